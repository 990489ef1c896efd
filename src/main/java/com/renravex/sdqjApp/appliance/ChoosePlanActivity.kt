/*
 * Lets the user pick a work plan from a filtered list and return it to the caller. On start it
 * asks EquipModel for operating units, voltage levels, risk levels and plans. The first three
 * lists feed PopUtils filter popups, and each choice is stored in one of the filter bean fields.
 * getPlanDate turns those fields into a query map and reissues findOther after every filter
 * change. The getPlanDate LiveData then refills planList, and tapping a plan returns it under
 * "bean" with result code 104.
 */
package com.renravex.sdqjApp.appliance

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.dw.play.OnItemClickListener
import com.dw.play.base.BaseMvvmActivity
import com.dw.play.bean.DydjBean
import com.dw.play.bean.FxdjBean
import com.dw.play.bean.PlanBean
import com.dw.play.bean.PlanScreenBean
import com.renravex.sdqjApp.R
import com.renravex.sdqjApp.appliance.adapter.PlanAdapter
import com.renravex.sdqjApp.appliance.bean.ScreenBean
import com.renravex.sdqjApp.appliance.ui.PopUtils
import com.renravex.sdqjApp.ui.ActivityTitleBar
import kotlinx.android.synthetic.main.activity_choose_plan.*

class ChoosePlanActivity:BaseMvvmActivity() {

    private var mViewModel : EquipModel? = null

    // These lists are held as Any so that all three can go through PopUtils.showScreen. onCallBack
    // casts the picked item back according to its type number.
    private var screenList:ArrayList<Any> = ArrayList()
    private var dydjList:ArrayList<Any> = ArrayList()
    private var fxdjList:ArrayList<Any> = ArrayList()

    private var planList:ArrayList<PlanBean> = ArrayList()

    // The adapter shares planList, which the plan observer clears and refills in place.
    private var planAdapter:PlanAdapter = PlanAdapter(this,planList)

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_plan
    }

    override fun initData() {
    }

    override fun initView() {
        mViewModel = ViewModelProvider(this).get(EquipModel::class.java)

        val ms = LinearLayoutManager(this)
        ms.orientation = LinearLayoutManager.VERTICAL
        plan_recy.layoutManager = ms
        plan_recy.adapter = planAdapter
        mViewModel!!.officeList()
        mViewModel!!.getworkdydj()
        mViewModel!!.workPlanSelect()
        // The first load runs with no filters chosen, so the map holds only SOURCE.
        getPlanDate()
        initEvent()


    }

    private fun initEvent(){
        cancle.setOnClickListener {
            // Cancel returns 104 with no intent, so unlike a plan tap the caller receives no bean.
            setResult(104)
            finish()
        }
       plan_title.setBackListener(object :ActivityTitleBar.BackListener{
            override fun onBack() {
                finish()
            }

        })
        plan_title.setOperaListener(object :ActivityTitleBar.OperaListener{
            override fun submit() {
                // Opens the date-range popup; its result comes back through callBack.
                PopUtils.showPlanScreen(plan_rl,this@ChoosePlanActivity,callBack)
            }

        })
        ywdw_ll.setOnClickListener {
            // The 1, 2 or 3 passed here is echoed back as type, which tells onCallBack which
            // filter was chosen.
            PopUtils.showScreen(plan_rl,this,screenList,1,onCallBack)
        }
        dydj_ll.setOnClickListener {
            PopUtils.showScreen(plan_rl,this,dydjList,2,onCallBack)
        }
        fxdj_ll.setOnClickListener {
            PopUtils.showScreen(plan_rl,this,fxdjList,3,onCallBack)
        }
       planAdapter.onItemClickListener = (object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                val intent = Intent()
                intent.putExtra("bean",planList[position])
                setResult(104,intent)
                finish()
            }

        })
    }

    // These fields hold the current filter choices; a null field is left out of the query.
    private var screenBean:ScreenBean? = null
    private var planScreenBean:PlanScreenBean? = null
    private var dydjBean:DydjBean? = null
    private var fxdjBean:FxdjBean? = null

    private var callBack = object : PopUtils.ScreenCallBack{
        override fun callBack(bean: Any?) {
            // A null result changes neither the date filter nor the list.
            if (bean==null){
                return
            }
            screenBean = bean as ScreenBean
            //更新数据
            getPlanDate()
        }
    }

    private var onCallBack = object :PopUtils.PlanScreenCallBack{
        override fun callBack(bean: Any, type: Int) {
            // Each type stores its bean and updates its label, then reloads with all filters
            // combined. Any other type only reloads.
            if (type==1){
                //业务单位
                planScreenBean = bean as PlanScreenBean
                ywdw.text = planScreenBean!!.name
            }else if (type==2){
                //电压等级
                dydjBean = bean as DydjBean
                dydj.text = dydjBean!!.dydj
            }else if (type==3){
                //风险等级
                fxdjBean = bean as FxdjBean
                fxdj.text = fxdjBean!!.name
            }
            getPlanDate()
        }
    }

    override fun initObservable() {
        mViewModel!!.officeDate.observe(this, Observer {
            // The list is cleared before the check, so a failed response leaves the unit popup
            // empty rather than showing earlier entries.
            screenList.clear()
            if (it.code==200){
                screenList.addAll(it.data)
            }else{
                ToastUtils.showShort("获取运维单位失败")
            }
        })
        mViewModel!!.dydjDate.observe(this, Observer {
            if (it.code==200){
                // New entries are appended without clearing, so each successful response adds to
                // what is already held.
                dydjList.addAll(it.data)
            }else{
                ToastUtils.showShort("获取电压等级失败")
            }
        })
        mViewModel!!.fxdjDate.observe(this, Observer {
            if (it.code==200){
                fxdjList.addAll(it.data)
            }else{
                ToastUtils.showShort("获取电网风险失败")
            }
        })
        mViewModel!!.planDate.observe(this, Observer {
            if (it.code==200){
                //获取数据成功
                planList.clear()
                planList.addAll(it.data)
                // An empty result shows no_date instead of the list, and a failed response does
                // the same.
                if (planList.size>0){
                    no_date.visibility = View.GONE
                    plan_date_ll.visibility = View.VISIBLE
                    planAdapter.notifyDataSetChanged()
                }else{
                    no_date.visibility = View.VISIBLE
                    plan_date_ll.visibility = View.GONE
                }
            }else{
                no_date.visibility = View.VISIBLE
                plan_date_ll.visibility = View.GONE
                //获取数据失败
            }
            // Closes the loader opened by getPlanDate, whatever the result code.
            dismissLoading()
        })
    }

    private fun getPlanDate(){
        showLoading("获取数据中...")
        // For example, after a voltage level and a date range are chosen, the map holds SOURCE,
        // DYDJ, beginTime1 and endTime1 only.
        val map = HashMap<String,String>()
        planScreenBean?.let {
            map["CITYNAME"] = it.name
        }
        fxdjBean?.let {
            map["DWFX"] = it.name
        }
        map["SOURCE"] = "0"
        dydjBean?.let {
            map["DYDJ"] = it.dydj
        }
        screenBean?.let {
            map["beginTime1"] = it.startTime
            map["endTime1"] = it.endTime
        }
        mViewModel!!.findOther(map)

    }

}
