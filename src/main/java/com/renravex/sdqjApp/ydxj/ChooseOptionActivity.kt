/*
 * One picker screen serves three lists, chosen by the enterType extra: voltage grades (0), lines
 * for a voltage grade (1) or towers for a line (2). initView reads the mode and wires the list and
 * its click handling. initData titles the screen and asks YdxjNormalModel for the matching data,
 * and initObservable fills normalList from whichever LiveData answers. A tapped item goes back to
 * the caller as a Parcelable "bean" extra with result code 101, 102 or 103 by kind, and the screen
 * then closes. initData branches on enterType, which is set in initView.
 */
package com.renravex.sdqjApp.ydxj

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.dw.play.OnItemClick
import com.dw.play.base.BaseMvvmActivity
import com.dw.play.inspection.DydjBean
import com.dw.play.inspection.LineBean
import com.dw.play.inspection.TowerBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.renravex.sdqjApp.R
import com.renravex.sdqjApp.ui.ActivityTitleBar
import com.renravex.sdqjApp.ydxj.viewModel.YdxjNormalModel

/**
 * 选择线路级别及名称、杆塔编号
 */
class ChooseOptionActivity : BaseMvvmActivity() {
    private var enterType = 0//0 级别列表  1 线路列表 2 杆塔列表
    private var mViewModel: YdxjNormalModel? = null
    private var dydj = ""//电压等级
    private var lineId = ""//线路Id
    /**
     * Holds beans of whichever kind the mode loads, hence Any. The adapter keeps this same
     * instance, so addAll plus notifyDataSetChanged updates what is shown.
     */
    private var normalList: ArrayList<Any> = ArrayList()
    private var normalAdapter = ChooseOptionAdapter(this, normalList)

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_options
    }

    override fun initView() {
        // A missing extra defaults to 0, the voltage-grade list.
        enterType = intent.getIntExtra("enterType", 0)
        mViewModel = ViewModelProvider(this).get(YdxjNormalModel::class.java)
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.option_recy).layoutManager = manager
        findViewById<RecyclerView>(R.id.option_recy).adapter = normalAdapter
        normalAdapter.onItemClickListener = (object :OnItemClick{
            override fun onItemClick(position: Any?, type: Int) {
                val intent = Intent()
                // The adapter reports the clicked item and a type code. Each branch casts the item
                // to the bean class for that code, so the code must match the item's class or the
                // cast throws.
                when(type){
                    0 ->{
                        intent.putExtra("bean",position as DydjBean)
                        setResult(101,intent)
                    }
                    1 ->{
                        intent.putExtra("bean", position as LineBean)
                        setResult(102,intent)
                    }
                    2 ->{
                        intent.putExtra("bean",position as TowerBean)
                        setResult(103,intent)
                    }
                }
                // The picker closes after any click; a type outside 0 to 2 finishes with no result
                // set.
                finish()
            }
        })

        findViewById<ActivityTitleBar>(R.id.title_bar).setBackListener(object :ActivityTitleBar.BackListener{
            // Backing out finishes without setResult, so the caller receives a null data intent.
            override fun onBack() {
                finish()
            }
        })
    }

    override fun initData() {
        when(enterType){
            0 ->{
                findViewById<ActivityTitleBar>(R.id.title_bar).setTitleName("选择电压等级")
                // Each branch shows a loading dialog that is dismissed only when an observer
                // receives data.
                showLoading("获取数据中...")
                mViewModel!!.getCompanyDydjList()
            }
            1 ->{
                findViewById<ActivityTitleBar>(R.id.title_bar).setTitleName("选择线路名称")
                showLoading("获取数据中...")
                // If the extra is absent, toString() on null gives the text "null", and that text
                // becomes the voltageGrade query value.
                dydj = intent.getStringExtra("dydj").toString()
                getLineList()
            }
            2 ->{
                findViewById<ActivityTitleBar>(R.id.title_bar).setTitleName("选择杆塔编号")
                showLoading("获取数据中...")
                // As with dydj, an absent extra turns into the text "null" here.
                lineId = intent.getStringExtra("lineId").toString()
                getTowerLine()
            }
        }
    }

    /**
     * Queries the towers that belong to the lineId taken from the launching intent.
     */
    private fun getTowerLine(){
        val map = HashMap<String,Any>()
        map["lineId"] = lineId
        mViewModel!!.getCompanyTowerList(map)
    }

    private fun getLineList(){
        val map = HashMap<String,Any>()
        // The voltageGrade filter carries the caller's dydj value unchanged.
        map["voltageGrade"] = dydj
        mViewModel!!.getCompanyLineList(map)
    }

    override fun initObservable() {
        // Success means code 200. Each result replaces the contents of normalList.
        mViewModel!!.dydjDate.observe(this, Observer {bean ->
            if (bean.code == 200){
                normalList.clear()
                normalList.addAll(bean.data)
                // A successful but empty result shows the no_date placeholder in place of the
                // list, as a failed call does, minus the toast.
                if (normalList.size > 0){
                    // The adapter's type is set to the current mode before it redraws.
                    normalAdapter.type = enterType
                    normalAdapter.notifyDataSetChanged()
                    findViewById<View>(R.id.no_date).visibility = View.GONE
                    findViewById<SmartRefreshLayout>(R.id.smart_layout).visibility = View.VISIBLE
                }else{
                    findViewById<View>(R.id.no_date).visibility = View.VISIBLE
                    findViewById<SmartRefreshLayout>(R.id.smart_layout).visibility = View.GONE
                }
            }else{
                ToastUtils.showShort("访问数据失败")

                findViewById<View>(R.id.no_date).visibility = View.VISIBLE
                findViewById<SmartRefreshLayout>(R.id.smart_layout).visibility = View.GONE
            }
            // Runs on every delivery, success or failure, so the loading dialog and any refresh or
            // load-more in progress always end.
            dismissLoading()
            findViewById<SmartRefreshLayout>(R.id.smart_layout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.smart_layout).finishLoadMore()
        })
        // Same handling as the voltage-grade observer, here for line results in mode 1.
        mViewModel!!.lineDate.observe(this, Observer { bean ->
            if (bean.code == 200){
                normalList.clear()
                normalList.addAll(bean.data)
                if (normalList.size > 0){
                    findViewById<View>(R.id.no_date).visibility = View.GONE
                    findViewById<SmartRefreshLayout>(R.id.smart_layout).visibility = View.VISIBLE
                    normalAdapter.type = enterType
                    normalAdapter.notifyDataSetChanged()
                }else{
                    findViewById<View>(R.id.no_date).visibility = View.VISIBLE
                    findViewById<SmartRefreshLayout>(R.id.smart_layout).visibility = View.GONE
                }
            }else{
                ToastUtils.showShort("访问数据失败")

                findViewById<View>(R.id.no_date).visibility = View.VISIBLE
                findViewById<SmartRefreshLayout>(R.id.smart_layout).visibility = View.GONE
            }
            dismissLoading()
            findViewById<SmartRefreshLayout>(R.id.smart_layout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.smart_layout).finishLoadMore()
        })
        // Same handling again, for tower results in mode 2.
        mViewModel!!.towerDate.observe(this, Observer { bean ->
            if (bean.code == 200){
                normalList.clear()
                normalList.addAll(bean.data)
                if (normalList.size > 0){
                    findViewById<View>(R.id.no_date).visibility = View.GONE
                    findViewById<SmartRefreshLayout>(R.id.smart_layout).visibility = View.VISIBLE
                    normalAdapter.type = enterType
                    normalAdapter.notifyDataSetChanged()
                }else{
                    findViewById<View>(R.id.no_date).visibility = View.VISIBLE
                    findViewById<SmartRefreshLayout>(R.id.smart_layout).visibility = View.GONE
                }
            }else{
                ToastUtils.showShort("访问数据失败")

                findViewById<View>(R.id.no_date).visibility = View.VISIBLE
                findViewById<SmartRefreshLayout>(R.id.smart_layout).visibility = View.GONE
            }
            dismissLoading()
            findViewById<SmartRefreshLayout>(R.id.smart_layout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.smart_layout).finishLoadMore()
        })
    }
}
