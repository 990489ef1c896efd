/*
 * Shows a paged, vertically scrolling list of instruments and sends the user to
 * DealInstrumentActivity to open one or to start a new entry. initView wires up the list,
 * pull-to-refresh, load-more, the item clicks and a popup menu. initData asks InstrumentModel for
 * the first page, and initObservable appends each page that arrives through instrumentDate and
 * then ends the refresh and loading states. Paging state is held in pageNo and in instrumentList,
 * which the adapter reads directly, so every reload path resets pageNo to 1 and clears the list
 * before it requests again.
 */
package com.renravex.sdqjApp.appliance

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.dw.play.OnItemClick
import com.dw.play.base.BaseMvvmActivity
import com.dw.play.bean.InstrumentBean
import com.dw.play.bean.UpInstrumentBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.renravex.sdqjApp.R
import com.renravex.sdqjApp.appliance.adapter.InstrumentManagerAdapter
import com.renravex.sdqjApp.ui.ActivityTitleBar

import kotlinx.android.synthetic.main.activity_instrument_manage.*

class InstrumentManageActivity : BaseMvvmActivity() {

    private var mViewModel: InstrumentModel? = null
    private var pageNo = 1
    // Number of rows asked for per page; every request sends it unchanged.
    private var pageSize = 11
    // The adapter holds this same list by reference and is only notified of changes, so pages must
    // be added to it in place and it must never be reassigned.
    private var instrumentList = ArrayList<InstrumentBean>()
    private var mAdapter = InstrumentManagerAdapter(this, instrumentList)
    override fun initView() {
        // getInstrument and initObservable dereference mViewModel with !!, so initView has to run
        // before either of them.
        mViewModel = ViewModelProvider(this).get(InstrumentModel::class.java)
        var linerlayout = LinearLayoutManager(this)
        linerlayout.orientation = LinearLayoutManager.VERTICAL
        equipment_recy.layoutManager = linerlayout
        equipment_recy.adapter = mAdapter
        title_bar.setBackListener(object : ActivityTitleBar.BackListener {
            override fun onBack() {
                finish()
            }
        })
        add_opera.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showPop(add_opera, 0)
            }
        })
        small_layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                //刷新
                pageNo = 1
                instrumentList.clear()
                mAdapter.notifyDataSetChanged()
                getInstrument()
            }
        })
        small_layout.setOnLoadMoreListener(object : OnLoadMoreListener {
            // pageNo is advanced before the request so the observer appends the next page; after
            // pages 1 and 2 (22 rows), this asks for page 3.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                //加载更多
                pageNo++
                getInstrument()
            }
        })
        //子条目点击
        mAdapter.onItemClick = (object : OnItemClick {
            override fun onItemClick(obj: Any?, position: Int) {
                //position代表进入设备模块的类型
                var instrumentBean = obj as InstrumentBean
                val itent = Intent(
                    this@InstrumentManageActivity,
                    DealInstrumentActivity::class.java
                )
                // keyId carries the clicked row's equipId, while the popup entries send "-1";
                // request code 103 leads back to onActivityResult, which reloads when the result
                // code is 103.
                itent.putExtra("enterType", position)
                itent.putExtra("keyId", instrumentBean.equipId)
                itent.putExtra("standType", 1)
                startActivityForResult(itent, 103)
            }
        })
    }

    override fun initData() {
        getInstrument()
    }

    private fun getInstrument() {
        // The loading dialog shown here is dismissed by the observer in initObservable; the
        // request carries the current pageNo and pageSize with an empty ParamBean.
        showLoading("获取数据中...")
        var upInstrumentBean = UpInstrumentBean()
        upInstrumentBean.pageNo = pageNo
        upInstrumentBean.pageSize = pageSize
        upInstrumentBean.params = UpInstrumentBean.ParamBean()
        mViewModel!!.instrumentPage(upInstrumentBean)
    }

    override fun initObservable() {
        // Each emission is one page. On code 200 its rows are appended, and the list is shown only
        // if the accumulated list is non-empty; otherwise the no_date placeholder is shown. Any
        // other code hides the list only when no rows are held. Every path finishes both the refresh and load-more animations
        // and dismisses the loading dialog.
        mViewModel!!.instrumentDate.observe(this, Observer { bean ->
            if (bean.code == 200) {
                instrumentList.addAll(bean.data)
                if (instrumentList!!.size > 0) {
                    small_layout.visibility = View.VISIBLE
                    no_date.visibility = View.GONE
                    mAdapter!!.notifyDataSetChanged()
                } else {
                    small_layout.visibility = View.GONE
                    no_date.visibility = View.VISIBLE
                }
            } else if (instrumentList.isEmpty()) {
                small_layout.visibility = View.GONE
                no_date.visibility = View.VISIBLE
            }
            small_layout.finishRefresh()
            small_layout.finishLoadMore()
            dismissLoading()
        })


    }

    // Builds a new popup from item_pop_layout on every call: four items are hidden and the first
    // three are relabelled. The content is measured with unspecified specs so its size is known
    // before it is shown, and it is then placed centred over the anchor view.
    private fun showPop(view: View, position: Int) {
        mPopupWindow = PopupWindow(this)
        mPopupWindow!!.setOutsideTouchable(true)
        var contentView: View? = null
        contentView =
            LayoutInflater.from(this).inflate(R.layout.item_pop_layout, null)
        var launch_apply = contentView.findViewById(R.id.launch_apply) as TextView //发起申请
        var my_apply = contentView.findViewById(R.id.my_apply) as TextView //我的申请
        var laid_up = contentView.findViewById(R.id.laid_up) as TextView //归档
        var export = contentView.findViewById(R.id.export) as TextView //导出
        var shiyan = contentView.findViewById(R.id.shiyan) as TextView //试验
        var weibao = contentView.findViewById(R.id.weibao) as TextView //维保
        var baofei = contentView.findViewById(R.id.baofei) as TextView //报废
        export.visibility = View.GONE
        shiyan.visibility = View.GONE
        weibao.visibility = View.GONE
        baofei.visibility = View.GONE
        launch_apply.setText("试验")
        my_apply.setText("维保")
        laid_up.setText("报废")
        mPopupWindow!!.contentView = contentView
        mPopupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        contentView.measure(0, 0)
        mPopupWidth = contentView.measuredWidth
        mPopupHeight = contentView.measuredHeight
        var location: IntArray = IntArray(2)
        view.getLocationOnScreen(location)
        // The popup is centred on the anchor horizontally, with its bottom edge at the anchor's
        // top. With the anchor at x=900 and width 120 and a popup 200 wide and 300 tall, x = 900 +
        // 60 - 100 = 860 and y = anchorTop - 300.
        mPopupWindow!!.showAtLocation(
            view, Gravity.NO_GRAVITY,
            location[0] + view.width / 2 - mPopupWidth / 2, location[1] - mPopupHeight
        )
        // Each menu entry opens DealInstrumentActivity for a new record (keyId "-1", type 1) with
        // its own enterType of 0, 1 or 2, and closes the popup after launching.
        launch_apply.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val itent = Intent(
                    this@InstrumentManageActivity,
                    DealInstrumentActivity::class.java
                )
                itent.putExtra("enterType", 0)
                itent.putExtra("keyId", "-1")
                itent.putExtra("type", 1)
                itent.putExtra("standType", 1)
                startActivityForResult(itent, 103)
                dismissPop()
            }
        })
        my_apply.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val itent = Intent(
                    this@InstrumentManageActivity,
                    DealInstrumentActivity::class.java
                )
                itent.putExtra("enterType", 1)
                itent.putExtra("keyId", "-1")
                itent.putExtra("type", 1)
                itent.putExtra("standType", 1)
                startActivityForResult(itent, 103)
                dismissPop()
            }
        })
        laid_up.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val itent = Intent(
                    this@InstrumentManageActivity,
                    DealInstrumentActivity::class.java
                )
                itent.putExtra("enterType", 2)
                itent.putExtra("keyId", "-1")
                itent.putExtra("type", 1)
                itent.putExtra("standType", 1)
                startActivityForResult(itent, 103)
                dismissPop()
            }
        })


    }

    // Holds the most recent popup so dismissPop and onDestroy can close it; each showPop call
    // overwrites it.
    private var mPopupWindow //UI的popupwindow
            : PopupWindow? = null
    private var mPopupWidth = 0 //UI的popupwindow的宽度
    private var mPopupHeight //UI的popupwindow的高度
            = 0

    // The null check keeps this harmless when no popup has been shown yet.
    private fun dismissPop() {
        if (mPopupWindow != null) {
            mPopupWindow!!.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissPop()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_instrument_manage
    }


    // The back key finishes the activity here and the event is still passed on to the superclass.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with no Intent is ignored even if resultCode is 103, so the detail screen must
        // return data for the list to reload.
        if (data == null) {
            return
        }
        // Result code 103 triggers the same reset and reload as pull-to-refresh.
        when (resultCode) {
            103 -> {
                //仪器列表刷新
                pageNo = 1
                instrumentList.clear()
                mAdapter.notifyDataSetChanged()
                getInstrument()
            }
        }
    }
}
