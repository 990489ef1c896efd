/*
 * Shows a paged, pull-to-refresh list of equipment records fetched through EquipModel, with two
 * tabs that switch the importType filter sent with each request. getEqupDate builds each request
 * from pageNo, pageSize and importType. Results arrive through the equipParsenDate LiveData
 * observed in initObservable and are appended to mList, the same list the adapter displays. Every
 * path that restarts the list (tab switch, pull-down refresh, a result of 103 from a child screen)
 * resets pageNo to 1 and clears mList before requesting, while load-more only increments pageNo so
 * pages pile up. A popup anchored above the add button opens apply, return and instrument screens,
 * and its options and extras depend on the current tab.
 */
package com.renravex.sdqjApp.appliance

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dw.play.BaseBean
import com.dw.play.OnItemClick
import com.dw.play.base.BaseMvvmActivity
import com.dw.play.bean.ZbBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.renravex.sdqjApp.R
import com.renravex.sdqjApp.appliance.bean.TestBean
import com.renravex.sdqjApp.ui.ActivityTitleBar

/**
 * @desc 设备档案Activity
 */
class ApplianceInfoActivity : BaseMvvmActivity() {

    /**
     * Assigned in initView. getEqupDate and initObservable dereference it with !!, so it must be
     * assigned before either of them runs.
     */
    private var mViewModel: EquipModel? = null

    //0 未导入 1已导入
    private var type = 0
    /**
     * One-based page index sent with each request. It is reset to 1 whenever the list is rebuilt
     * and incremented by load-more.
     */
    private var pageNo = 1
    private var pageSize = 10

    /**
     * The same instance is handed to mAdapter, so clearing or appending here changes what the
     * adapter shows once it is notified.
     */
    private var mList = ArrayList<ZbBean>()

    /**
     * Sent as params.importType and always set opposite to type: tab type 0 sends 1, tab type 1
     * sends 0. The initial values match the first tab.
     */
    private  var importType = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_appliance_info
    }

    override fun initView() {
        mViewModel = ViewModelProvider(this@ApplianceInfoActivity).get(EquipModel::class.java)
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.equipment_recy).layoutManager = manager
        findViewById<RecyclerView>(R.id.equipment_recy).adapter = mAdapter
        // Requests the first page for the initial tab as soon as the list is wired up.
        getEqupDate()
        findViewById<SmartRefreshLayout>(R.id.small_layout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNo = 1
                // Clearing before the request keeps the observer's addAll from appending the new
                // page 1 after the old rows.
                mList.clear()
                getEqupDate()
            }
        })
        findViewById<SmartRefreshLayout>(R.id.small_layout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // mList is kept here, so the rows for page 2 are appended after the 10 rows of
                // page 1.
                pageNo += 1
                getEqupDate()
            }
        })
        initEvent()
    }

    /**
     * The view model receives the filled bean, and the rows come back later through
     * equipParsenDate, not as a return value.
     */
    private fun getEqupDate() {
        val bean = TestBean()
        bean.pageNo = pageNo
        bean.pageSize = pageSize
        val param = TestBean.Params()
        param.importType = importType
        bean.params = param
        mViewModel!!.reviseequipparent(bean)
    }

    private var mPopupWindow: PopupWindow? = null
    private var mPopupWidth = 0
    private var mPopupHeight = 0

    private fun initEvent() {
        findViewById<ImageView>(R.id.add_opera).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Passes the current tab so the popup shows that tab's options and sends that
                // tab's extras.
                showPop(findViewById(R.id.add_opera), type)
            }
        })
        findViewById<ActivityTitleBar>(R.id.title_bar).setBackListener(object : ActivityTitleBar.BackListener {
            override fun onBack() {
                finish()
            }
        })

        mAdapter.onItemClick = (object : OnItemClick {
            override fun onItemClick(bean: Any?, position: Int) {
                // The cast assumes the adapter delivers ZbBean items. position is the row's tapped
                // action (0 test, 1 maintenance, 2 scrap), sent as enterType, and request code 103
                // ties into onActivityResult.
                val bean1 = bean as ZbBean
                val intent = Intent(this@ApplianceInfoActivity, DealInstrumentActivity::class.java)
                intent.putExtra("enterType", position)
                intent.putExtra("keyId", bean1.keyId)
                intent.putExtra("standType", 0)
                startActivityForResult(intent, 103)
            }
        })

        findViewById<TextView>(R.id.normal_tab).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Switching tabs changes the filter pair, closes any open popup and reloads from
                // page 1 with an empty list.
                type = 0
                importType = 1
                findViewById<TextView>(R.id.normal_tab).setTextColor(ContextCompat.getColor(this@ApplianceInfoActivity, R.color.color_1989fa))
                findViewById<TextView>(R.id.import_tab).setTextColor(ContextCompat.getColor(this@ApplianceInfoActivity, R.color.color_333))
                dismissPop()
                mList.clear()
                pageNo = 1
                getEqupDate()
            }
        })

        findViewById<TextView>(R.id.import_tab).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                type = 1
                importType = 0
                findViewById<TextView>(R.id.normal_tab).setTextColor(ContextCompat.getColor(this@ApplianceInfoActivity, R.color.color_333))
                findViewById<TextView>(R.id.import_tab).setTextColor(ContextCompat.getColor(this@ApplianceInfoActivity, R.color.color_1989fa))
                dismissPop()
                pageNo = 1
                mList.clear()
                getEqupDate()
            }
        })
        findViewById<ActivityTitleBar>(R.id.title_bar).setOperaListener(object : ActivityTitleBar.OperaListener {
            override fun submit() {

            }
        })
    }

    /**
     * Declared after mList, so mList already holds its list when this initializer runs, because
     * property initializers execute in declaration order.
     */
    private var mAdapter = ApplianceAdapter(this@ApplianceInfoActivity, mList)

    override fun initObservable() {
        mViewModel!!.equipParsenDate.observe(this@ApplianceInfoActivity, object : Observer<BaseBean<ArrayList<ZbBean>>> {
            override fun onChanged(bean: BaseBean<ArrayList<ZbBean>>) {
                // Only code 200 appends rows. Any other code shows the empty view but leaves mList
                // unchanged.
                if (bean.code == 200) {
                    mList.addAll(bean.data)
                    // Checks the accumulated list, not just this page. If page 2 comes back empty
                    // while page 1 had 10 rows, the list stays visible.
                    if (mList.size > 0) {
                        mAdapter!!.notifyDataSetChanged()
                        findViewById<View>(R.id.no_date).visibility = View.GONE
                        findViewById<SmartRefreshLayout>(R.id.small_layout).visibility = View.VISIBLE
                    } else {
                        findViewById<View>(R.id.no_date).visibility = View.VISIBLE
                        findViewById<SmartRefreshLayout>(R.id.small_layout).visibility = View.GONE
                    }
                } else {
                    findViewById<View>(R.id.no_date).visibility = View.VISIBLE
                    findViewById<SmartRefreshLayout>(R.id.small_layout).visibility = View.GONE
                }
                // Both finish calls run for every response, so whichever indicator started
                // (refresh or load-more) stops regardless of the outcome.
                findViewById<SmartRefreshLayout>(R.id.small_layout).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.small_layout).finishLoadMore()
            }
        })
    }

    override fun initData() {
    }

    /**
     * Builds a new PopupWindow on every call and replaces the reference, so dismissPop only
     * reaches the most recent one.
     */
    private fun showPop(view: View, type: Int) {
        mPopupWindow = PopupWindow(this@ApplianceInfoActivity)
        mPopupWindow!!.isOutsideTouchable = true
        val popView = LayoutInflater.from(this@ApplianceInfoActivity).inflate(R.layout.item_pop_layout, null)
        val launchApply = popView.findViewById<TextView>(R.id.launch_apply)
        val myApply = popView.findViewById<TextView>(R.id.my_apply)
        val lidUp = popView.findViewById<TextView>(R.id.laid_up)
        val export = popView.findViewById<TextView>(R.id.export)

        val shiyan = popView.findViewById<TextView>(R.id.shiyan)
        val weibao = popView.findViewById<TextView>(R.id.weibao)
        val baofei = popView.findViewById<TextView>(R.id.baofei)

        // The launch-apply and my-apply entries appear only on tab type 1.
        if (type == 0) {
            launchApply.visibility = View.GONE
            myApply.visibility = View.GONE
        } else {
            launchApply.visibility = View.VISIBLE
            myApply.visibility = View.VISIBLE
        }
        mPopupWindow!!.contentView = popView
        mPopupWindow!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        // A measure spec of 0 means unspecified, so the view reports its natural content size even
        // though it has not been laid out yet.
        popView.measure(0, 0)
        mPopupWidth = popView.measuredWidth
        mPopupHeight = popView.measuredHeight
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Centers the popup horizontally over the anchor and sets its bottom edge at the anchor's
        // top. For example, an anchor at x=900 with width 100 and a popup 300 wide gives x = 900 +
        // 50 - 150 = 800.
        mPopupWindow!!.showAtLocation(view, 0, location[0] + view.width / 2 - mPopupWidth / 2, location[1] - mPopupHeight)

        export.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@ApplianceInfoActivity, NormalEquipApplyActivity::class.java)
                // Uses the type given when the popup was built: tab 0 sends type 0 and tab 1 sends
                // type 2. Any other value adds no extra.
                when (type) {
                    0 ->
                        intent.putExtra("type", 0)
                    //领用
                    1 -> {
                        intent.putExtra("type", 2)
                    }
                }
                startActivity(intent)
                dismissPop()
            }
        })
        //领用申请
        launchApply.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val intent = Intent(this@ApplianceInfoActivity, ImportEquipApplyActivity::class.java)
                startActivity(intent)
                dismissPop()
            }
        })
        //我的申请
        myApply.setOnClickListener {
            dismissPop()
            val intent = Intent(this@ApplianceInfoActivity, MyApplyActivity::class.java)
            startActivity(intent)
        }
        //归还
        lidUp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@ApplianceInfoActivity, NormalEquipApplyActivity::class.java)
                when (type) {
                    // Tab 0 sends type 1 and tab 1 sends type 3, so the four values separate
                    // export and return on each tab.
                    0 -> intent.putExtra("type", 1)
                    1 -> {
                        intent.putExtra("type", 3)
                    }
                }
                startActivity(intent)
                dismissPop()
            }
        })

        shiyan.setOnClickListener {
            val intent = Intent(this@ApplianceInfoActivity, DealInstrumentActivity::class.java)
            intent.putExtra("enterType", 0)
            intent.putExtra("standType", 0)
            // These entries pass keyId "-1" with enterType 0, 1 or 2, while a row click passes the
            // row's own keyId. All of them use request code 103.
            intent.putExtra("keyId", "-1")
            startActivityForResult(intent, 103)
            dismissPop()
        }

        weibao.setOnClickListener {
            val intent = Intent(this@ApplianceInfoActivity, DealInstrumentActivity::class.java)
            intent.putExtra("enterType", 1)
            intent.putExtra("standType", 0)
            intent.putExtra("keyId", "-1")
            startActivityForResult(intent, 103)
            dismissPop()
        }

        baofei.setOnClickListener {
            val intent = Intent(this@ApplianceInfoActivity, DealInstrumentActivity::class.java)
            intent.putExtra("enterType", 2)
            intent.putExtra("standType", 0)
            intent.putExtra("keyId", "-1")
            startActivityForResult(intent, 103)
            dismissPop()
        }
    }

    /**
     * Does nothing if no popup has been created yet, and dismissing one already closed is
     * harmless.
     */
    private fun dismissPop() {
        if (mPopupWindow != null) {
            mPopupWindow!!.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the popup so its window is not left attached to an activity that is going away.
        dismissPop()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key finishes the activity, and the event is still passed on to super.
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without a data Intent is ignored, even when its code is 103.
        data ?: return
        // Tests resultCode rather than requestCode, so any child that returns 103 along with data
        // triggers a reload from page 1.
        if (resultCode == 103) {  //提交后刷新页面
            pageNo = 1
            mList.clear()
            getEqupDate()
        }
    }
}
