/*
 * Shows a paged list of MyApprovalBean rows in a RecyclerView, filtered by one of four tabs, with
 * pull-to-refresh and load-more. changerView picks a tab, stores its code in teamVerify, empties
 * the list, resets pageNo and calls getDate, which builds a MyApplyBean request and asks
 * EquipModel for one page. Replies arrive through the myApprovalDate LiveData observed in
 * initObservable, which appends to the list the adapter shares and switches between the list and
 * the no_data view. Tapping a row opens ApplyDetailActivity with that row's key_id, and a return
 * with result code 101 reloads the current tab from page 1.
 */
package com.renravex.sdqjApp.appliance

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dw.play.BaseBean
import com.dw.play.OnItemClickListener
import com.dw.play.base.BaseMvvmActivity
import com.dw.play.bean.MyApprovalBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.renravex.sdqjApp.R
import com.renravex.sdqjApp.appliance.adapter.ApplyAdapter
import com.renravex.sdqjApp.appliance.bean.MyApplyBean
import com.renravex.sdqjApp.ui.ActivityTitleBar

class MyApplyActivity : BaseMvvmActivity() {
    /**
     * Set in initView and null before that; getDate and initObservable dereference it with !!, so
     * initView must run before either of them.
     */
    private var mViewModel: EquipModel? = null
    /**
     * One-based page index sent with each request. It is reset to 1 on a tab change, a refresh and
     * a reload after the detail screen, and raised by one on load-more.
     */
    private var pageNo = 1
    private var pageSize = 10
    /**
     * The adapter is built over this same list instance, so rows are changed here and then the
     * adapter is notified. Pages are appended, never replaced.
     */
    var myApprovalList: ArrayList<MyApprovalBean> = ArrayList()
    var mAdapter: ApplyAdapter = ApplyAdapter(this, myApprovalList)
    /**
     * Code of the selected tab, "1" to "4". Refresh, load-more and reload reuse it so they query
     * the same tab that changerView last chose.
     */
    private var teamVerify = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_my_apply
    }

    override fun initView() {
        mViewModel = ViewModelProvider(this).get(EquipModel::class.java)
        findViewById<ActivityTitleBar>(R.id.apply_title).setOperaListener(object : ActivityTitleBar.OperaListener {
            override fun submit() {
            }
        })
        findViewById<ActivityTitleBar>(R.id.apply_title).setBackListener(object : ActivityTitleBar.BackListener {
            override fun onBack() {
                finish()
            }
        })
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = (RecyclerView.VERTICAL)
        findViewById<RecyclerView>(R.id.date_recy).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.date_recy).adapter = mAdapter
        findViewById<RelativeLayout>(R.id.own_apply).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                changerView(1)
            }
        })
        findViewById<RelativeLayout>(R.id.wait_owner).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                changerView(2)
            }
        })
        findViewById<RelativeLayout>(R.id.approvaled).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                changerView(3)
            }
        })
        findViewById<RelativeLayout>(R.id.reduce_rl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                changerView(4)
            }
        })
        // Selects tab 1 at startup, which also sends the first request for page 1.
        changerView(1)
        findViewById<SmartRefreshLayout>(R.id.smart_layout).setOnRefreshListener(object : OnRefreshListener {
            public override fun onRefresh(it: RefreshLayout) {
                // The list is emptied before the request because the observer always appends what
                // arrives.
                pageNo = 1
                myApprovalList!!.clear()
                getDate(teamVerify)
            }
        })
        findViewById<SmartRefreshLayout>(R.id.smart_layout).setOnLoadMoreListener(object : OnLoadMoreListener {
            public override fun onLoadMore(it: RefreshLayout) {
                // Asks for the next page of the same tab and adds its rows below those already
                // shown. For example, after pages 1 and 2 of 10 rows each, pageNo becomes 3.
                pageNo++
                getDate(teamVerify)
            }
        })
        mAdapter.onItemClickListener = (object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                val intent = Intent(this@MyApplyActivity, ApplyDetailActivity::class.java)
                // The position indexes myApprovalList directly, which matches the adapter's rows
                // because both use the same list.
                intent.putExtra("keyId", myApprovalList.get(position).key_id)
                // Started for a result so that onActivityResult can reload the list when the
                // detail screen closes.
                startActivityForResult(intent, 101)
            }
        })
    }

    override fun initData() {
    }

    /**
     * Highlights the selected tab (1..4), resets paging and reloads the list.
     */
    private fun changerView(type: Int) {
        // The list is cleared before the request so that the observer's append starts from an
        // empty list.
        pageNo = 1
        myApprovalList!!.clear()
        // Each branch colours its own label with color_1989fa and shows its underline, and it sets
        // the other three labels to color_333 with their underlines gone. A value outside 1..4
        // changes no view and leaves teamVerify as it was, so the previous tab is loaded again.
        when (type) {
            1 -> {
                findViewById<TextView>(R.id.owner_apply)
                    .setTextColor(ContextCompat.getColor(this, R.color.color_1989fa))
                findViewById<View>(R.id.view_1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.owner_wait)
                    .setTextColor(ContextCompat.getColor(this, R.color.color_333))
                findViewById<View>(R.id.view_2).visibility = View.GONE
                findViewById<TextView>(R.id.approvaled_txt)
                    .setTextColor(ContextCompat.getColor(this, R.color.color_333))
                findViewById<View>(R.id.view_3).visibility = View.GONE
                findViewById<TextView>(R.id.bh_txt)
                    .setTextColor(ContextCompat.getColor(this, R.color.color_333))
                findViewById<View>(R.id.view_4).visibility = View.GONE
                teamVerify = "1"
            }
            2 -> {
                findViewById<TextView>(R.id.owner_apply)
                    .setTextColor(ContextCompat.getColor(this, R.color.color_333))
                findViewById<View>(R.id.view_1).visibility = View.GONE
                findViewById<TextView>(R.id.owner_wait)
                    .setTextColor(ContextCompat.getColor(this, R.color.color_1989fa))
                findViewById<View>(R.id.view_2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.approvaled_txt)
                    .setTextColor(ContextCompat.getColor(this, R.color.color_333))
                findViewById<View>(R.id.view_3).visibility = View.GONE
                findViewById<TextView>(R.id.bh_txt)
                    .setTextColor(ContextCompat.getColor(this, R.color.color_333))
                findViewById<View>(R.id.view_4).visibility = View.GONE
                teamVerify = "2"
            }
            3 -> {
                findViewById<TextView>(R.id.owner_apply)
                    .setTextColor(ContextCompat.getColor(this, R.color.color_333))
                findViewById<View>(R.id.view_1).visibility = View.GONE
                findViewById<TextView>(R.id.owner_wait)
                    .setTextColor(ContextCompat.getColor(this, R.color.color_333))
                findViewById<View>(R.id.view_2).visibility = View.GONE
                findViewById<TextView>(R.id.approvaled_txt)
                    .setTextColor(ContextCompat.getColor(this, R.color.color_1989fa))
                findViewById<View>(R.id.view_3).visibility = View.VISIBLE
                findViewById<TextView>(R.id.bh_txt)
                    .setTextColor(ContextCompat.getColor(this, R.color.color_333))
                findViewById<View>(R.id.view_4).visibility = View.GONE
                teamVerify = "3"
            }
            4 -> {
                findViewById<TextView>(R.id.owner_apply)
                    .setTextColor(ContextCompat.getColor(this, R.color.color_333))
                findViewById<View>(R.id.view_1).visibility = View.GONE
                findViewById<TextView>(R.id.owner_wait)
                    .setTextColor(ContextCompat.getColor(this, R.color.color_333))
                findViewById<View>(R.id.view_2).visibility = View.GONE
                findViewById<TextView>(R.id.approvaled_txt)
                    .setTextColor(ContextCompat.getColor(this, R.color.color_333))
                findViewById<View>(R.id.view_3).visibility = View.GONE
                findViewById<TextView>(R.id.bh_txt)
                    .setTextColor(ContextCompat.getColor(this, R.color.color_1989fa))
                findViewById<View>(R.id.view_4).visibility = View.VISIBLE
                teamVerify = "4"
            }
        }
        // This request always asks for page 1, because pageNo was reset above.
        getDate(teamVerify)
    }

    /**
     * Builds the request from the current pageNo and pageSize plus the tab filter and passes it to
     * getPageList. Nothing is returned here; the reply comes back through myApprovalDate.
     */
    private fun getDate(teamVerify: String) {
        val myApplyBean = MyApplyBean()
        val paramsBean = MyApplyBean.ParamsBean()
        myApplyBean.pageNo = pageNo
        myApplyBean.pageSize = pageSize
        // Tab 1 sets only status "1". Tab 2 sets both teamVerify and status to "0". Tabs 3 and 4
        // set only teamVerify, to "1" and "2". Any field not set keeps the ParamsBean default, and
        // any other code sends params with no field set.
        when (teamVerify) {
            "1" -> {
                paramsBean.status = "1"
            }
            "2" -> {
                paramsBean.teamVerify = "0"
                paramsBean.status = "0"
            }
            "3" -> {
                paramsBean.teamVerify = "1"
            }
            "4" -> {
                paramsBean.teamVerify = "2"
            }
        }
        myApplyBean.params = paramsBean
        mViewModel!!.getPageList(myApplyBean)
    }

    override fun initObservable() {
        // One observer handles every page reply, whether it came from a tab change, a refresh,
        // load-more or a reload.
        mViewModel!!.myApprovalDate.observe(this, object : Observer<BaseBean<ArrayList<MyApprovalBean>>> {
            public override fun onChanged(resultBean: BaseBean<ArrayList<MyApprovalBean>>) {
                if (resultBean.code == 200) {
                    // A reply after a reset fills the empty list with page 1. Any other reply adds
                    // a further page to the rows already there.
                    myApprovalList!!.addAll(resultBean.data)
                    // Emptiness is judged on the whole list, not on this page, so an empty later
                    // page keeps the earlier rows visible.
                    if (myApprovalList!!.size > 0) {
                        findViewById<View>(R.id.no_data).visibility = View.GONE
                        findViewById<SmartRefreshLayout>(R.id.smart_layout).visibility = View.VISIBLE
                        // notifyDataSetChanged is posted to the current thread's looper, so it
                        // runs after this callback returns.
                        Handler().post(object : Runnable {
                            override fun run() {
                                mAdapter.notifyDataSetChanged()
                            }
                        })
                    } else {
                        findViewById<View>(R.id.no_data).visibility = View.VISIBLE
                        findViewById<SmartRefreshLayout>(R.id.smart_layout).visibility = View.GONE
                    }
                } else {
                    // Any code other than 200 shows no_data and hides the list, even if earlier
                    // pages were already loaded.
                    findViewById<View>(R.id.no_data).visibility = View.VISIBLE
                    findViewById<SmartRefreshLayout>(R.id.smart_layout).visibility = View.GONE
                }
                // Both are called on every reply, so whichever indicator started the request is
                // stopped.
                findViewById<SmartRefreshLayout>(R.id.smart_layout).finishLoadMore()
                findViewById<SmartRefreshLayout>(R.id.smart_layout).finishRefresh()
            }
        })
    }

    /**
     * Only a result code of 101 reloads the current tab from page 1; any other result leaves the
     * list unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 101) {
            pageNo = 1
            myApprovalList!!.clear()
            getDate(teamVerify)
        }
    }
}
