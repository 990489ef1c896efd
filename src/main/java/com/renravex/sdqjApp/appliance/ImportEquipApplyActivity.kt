/*
 * Builds and submits an equipment import application form. initView wires each field: unit, group
 * and reviewer come from PopUtils pick lists, equipment and plan come back from child activities
 * through onActivityResult, and times come from a date-time picker. Choosing a unit through
 * callBack triggers view-model requests whose LiveData replies, handled in initObservable, fill
 * the group and reviewer lists. Submit checks that every required field has text, then copies the
 * stored ids and the selected equipment into a SaveOrderBean for saveOrder. The screen closes on a
 * 200 reply.
 */
package com.renravex.sdqjApp.appliance

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.ToastUtils
import com.dw.play.base.BaseMvvmActivity
import com.dw.play.bean.ApprovalBean
import com.dw.play.bean.EquipBean
import com.dw.play.bean.GroupBean
import com.dw.play.bean.PlanBean
import com.dw.play.bean.PlanScreenBean
import com.renravex.sdqjApp.R
import com.renravex.sdqjApp.appliance.bean.SaveOrderBean
import com.renravex.sdqjApp.appliance.ui.PopUtils
import com.renravex.sdqjApp.ui.ActivityTitleBar

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * @desc:导入装备-发起申请
 */
class ImportEquipApplyActivity : BaseMvvmActivity() {
    /**
     * Assigned at the start of initView; initObservable also reads it, so it must run only after
     * initView.
     */
    private lateinit var mViewModel: EquipModel
    /**
     * These pick lists are filled only by the observers in initObservable and are handed by
     * reference to PopUtils.showScreen.
     */
    private var officeList : ArrayList<Any> = ArrayList()
    private var groupList : ArrayList<Any> = ArrayList()
    private var equipList: ArrayList<EquipBean> = ArrayList()
    private var approvalList : ArrayList<Any> = ArrayList()
    /**
     * The unit, team and reviewer ids go into the saved order, while the TextViews show only
     * names. Each id is set in callBack alongside its label.
     */
    private var unit: String = ""
    private var team: String = ""
    private var planStartTime: String = ""
    private var teamVerifyId: String = ""
    /**
     * Holds the id of the plan chosen in ChoosePlanActivity. It is reset to empty when that screen
     * returns without data.
     */
    private var planId: String = ""


    override fun initView() {
        mViewModel = ViewModelProvider(this).get(EquipModel::class.java)
        // Requests the units up front, because the unit list is the first pick and every later
        // list depends on it.
        mViewModel.officeList()
        findViewById<TextView>(R.id.plan_ywdw).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The number passed to showScreen matches the branch in callBack that handles the
                // pick: 1 for unit, 4 for group and 5 for reviewer.
                PopUtils.showScreen(findViewById<LinearLayout>(R.id.plan_ll),this@ImportEquipApplyActivity,officeList,1,callBack)
            }

        })

        findViewById<TextView>(R.id.group).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The group list is loaded only after a unit is chosen, so an empty unit label
                // means there is nothing yet to offer.
                var trim = findViewById<TextView>(R.id.plan_ywdw).text.toString()
                if(TextUtils.isEmpty(trim)){
                    ToastUtils.showShort("请先选择运维单位")
                    return
                }
                PopUtils.showScreen(findViewById<LinearLayout>(R.id.plan_ll),this@ImportEquipApplyActivity,groupList,4,callBack)
            }

        })

        findViewById<TextView>(R.id.equip).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var intent:Intent = Intent(this@ImportEquipApplyActivity,ChooseEquipActivity::class.java)
                // The result is read in onActivityResult, which branches on resultCode rather than
                // this request code. ChooseEquipActivity must therefore return result code 100.
                startActivityForResult(intent, 100)
            }

        })

        findViewById<TextView>(R.id.start_time).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // All six flags are on, so the picker offers year through second, matching the
                // pattern in getChooseDate.
                val pvTime = TimePickerBuilder(this@ImportEquipApplyActivity, OnTimeSelectListener { date, v -> //选中事件回调
                    findViewById<TextView>(R.id.start_time).text = getChooseDate(date)

                })
                    .setType(booleanArrayOf(true, true, true, true, true, true)).setOutSideCancelable(false) // 点击外部不消失
                    .build()
                pvTime.show()
            }

        })

        findViewById<TextView>(R.id.end_time).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {

                // The start time is required first because checkEnd parses it to compare against
                // the chosen end.
                var start = findViewById<TextView>(R.id.start_time).text.toString()
                if(TextUtils.isEmpty(start)){
                    ToastUtils.showShort("请选择开始时间")
                    return
                }
                val pvTime = TimePickerBuilder(this@ImportEquipApplyActivity, OnTimeSelectListener { date, v ->
                    //选中事件回调
                    var start = findViewById<TextView>(R.id.start_time).text.toString()
                    // The start text is read again inside the callback, so it reflects its value
                    // at selection time, not when the picker opened.
                    checkEnd(start, date)
                    if (SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(start)!!.time > date.time) return@OnTimeSelectListener
                    findViewById<TextView>(R.id.end_time).text = getChooseDate(date);
                })
                    .setType(booleanArrayOf(true, true, true, true, true, true)).setOutSideCancelable(false) // 点击外部不消失
                    .build()
                pvTime.show()
            }

        })

        findViewById<TextView>(R.id.choose_plan).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var intent:Intent = Intent(this@ImportEquipApplyActivity,ChoosePlanActivity::class.java)
                // ChoosePlanActivity must return result code 104 for the plan branch in
                // onActivityResult to run.
                startActivityForResult(intent, 104)
            }

        })

        findViewById<TextView>(R.id.approval).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var trim = findViewById<TextView>(R.id.plan_ywdw).text.toString()
                if(TextUtils.isEmpty(trim)){
                    ToastUtils.showShort("请先选择运维单位")
                    return
                }
                // The reviewer list, like the group list, is filled only after a unit has been
                // picked.
                PopUtils.showScreen(findViewById<LinearLayout>(R.id.plan_ll),this@ImportEquipApplyActivity,approvalList,5,callBack)
            }

        })

        findViewById<TextView>(R.id.submit).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Checks run in form order and stop at the first empty field, so only one toast
                // shows per tap.
                if(TextUtils.isEmpty(findViewById<TextView>(R.id.plan_ywdw).text.toString())){
                    ToastUtils.showShort("请选择运维单位")
                    return
                }
                if(TextUtils.isEmpty(findViewById<TextView>(R.id.group).text.toString())){
                    ToastUtils.showShort("请选择班组")
                    return
                }

                if(TextUtils.isEmpty(findViewById<TextView>(R.id.equip).text.toString())){
                    ToastUtils.showShort("请选择装备类型")
                    return
                }

                if(TextUtils.isEmpty(findViewById<TextView>(R.id.start_time).text.toString())){
                    ToastUtils.showShort("请选择开始时间")
                    return
                }

                if(TextUtils.isEmpty(findViewById<TextView>(R.id.end_time).text.toString())){
                    ToastUtils.showShort("请选择结束时间")
                    return
                }

                if(TextUtils.isEmpty(findViewById<TextView>(R.id.approval).text.toString())){
                    ToastUtils.showShort("请选择审核人")
                    return
                }
                if(TextUtils.isEmpty(findViewById<EditText>(R.id.reason).text.toString())){
                    ToastUtils.showShort("请输入申请缘由")
                    return
                }

                var bean = SaveOrderBean()
                bean.unit = unit
                bean.team = team
                bean.teamVerifyId = teamVerifyId
                // Only the start time, reason and remark are read from the views. Unit, team and
                // reviewer come from the stored ids.
                bean.planStartTime = findViewById<TextView>(R.id.start_time).text.toString()
                bean.reason = findViewById<EditText>(R.id.reason).text.toString()
                bean.remark = findViewById<EditText>(R.id.remark).text.toString()

                var equipments = ArrayList<SaveOrderBean.EquipMent>()
                for (i in equipList.indices){
                    // Only rows flagged select == 1 are sent. Each row carries its count as a
                    // string together with its type code.
                    if(equipList[i].select == 1){
                        var equipment = SaveOrderBean.EquipMent()
                        equipment.num = equipList[i].num.toString()
                        equipment.typeCode = equipList[i].code
                        equipments.add(equipment)
                    }
                }
                bean.equipment = equipments

                // The reply arrives through saveOrderDate in initObservable, which closes the
                // screen on success.
                mViewModel.saveOrder(bean)
            }
        })

        findViewById<ActivityTitleBar>(R.id.apply_title).setBackListener(object : ActivityTitleBar.BackListener {
            override fun onBack() {
                finish()
            }

        })

    }

    /**
     * A single callback serves all three pick lists. The list item is cast to the bean type that
     * matches the type number.
     */
    private var callBack = object :PopUtils.PlanScreenCallBack{
        override fun callBack(bean: Any, type: Int) {
            when(type){
                1 ->{
                    var planBean = bean as PlanScreenBean
                    findViewById<TextView>(R.id.plan_ywdw).text = planBean.name
                    unit = planBean.pmsId
                    team = ""
                    teamVerifyId = ""
                    findViewById<TextView>(R.id.group).text = ""
                    findViewById<TextView>(R.id.approval).text = ""
                    // A new unit triggers both dependent loads. Their replies replace the contents
                    // of groupList and approvalList in the observers.
                    mViewModel.gourpSelect(planBean.pmsId)
                    mViewModel.getReviewer(planBean.pmsId)
                }
                4 ->{
                    var groupBean = bean as GroupBean
                    findViewById<TextView>(R.id.group).text = groupBean.NAME
                    team = groupBean.id
                }
                5->{
                    var approvalBean = bean as ApprovalBean
                    findViewById<TextView>(R.id.approval).text = approvalBean.NAME
                    teamVerifyId = approvalBean.id
                }
            }
        }

    }

    /**
     * Formats a date as year-month-day hour:minute:second. For example, nine o'clock, five minutes
     * and three seconds in the morning gives a time part of "09:05:03".
     */
    fun getChooseDate( date:Date): String {
        val simpleDateFormatType = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val newTime = simpleDateFormatType.format(date)
        return newTime
    }


    /**
     * Parses the start text with the same pattern getChooseDate writes. SimpleDateFormat.parse
     * throws ParseException if the text does not match. For example, a start of 10:00:00 and an
     * end of 09:00:00 on the same day shows the toast.
     */
    fun checkEnd(start: String, end: Date) {
        var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var startdate = sdf.parse(start)
        if (startdate!!.time > end.time) {
            ToastUtils.showShort("开始时间不可大于结束时间")
            return
        }
    }

    /**
     * Each observer acts only on code 200. The office observer appends the data to its list; the
     * group and reviewer observers replace their list contents with the data.
     */
    override fun initObservable() {
        mViewModel.officeDate.observe(this, Observer {
            if(it.code == 200){
                officeList.addAll(it.data)
            }
        })
        mViewModel.groupDate.observe(this, Observer {
            if(it.code == 200){
                groupList.clear()
                groupList.addAll(it.data)
            }
        })
        mViewModel.approvalDate.observe(this,Observer{
            if(it.code == 200){
                approvalList.clear()
                approvalList.addAll(it.data)
            }

        })

        // Only a 200 reply shows the success toast and finishes. Any other code is told and leaves
        // the form open with its contents intact.
        mViewModel.saveOrderDate.observe(this,Observer{
            if(it.code == 200){
                ToastUtils.showShort("发起申请成功")
                finish()
            }else{
                ToastUtils.showShort("发起申请失败")
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_import_equip_apply
    }

    override fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The branch is chosen by resultCode alone. The child activity sets this code, and a null
        // Intent leaves the previous equipment untouched.
        if(resultCode == 100){
            if(null==data){
                return
            }
            // The list is replaced, not merged, so the latest selection from ChooseEquipActivity
            // is the only one kept for submit.
            equipList.clear()
            equipList.addAll(data!!.getParcelableArrayListExtra<EquipBean>("list")!!)
            Log.d("SQY", "onActivityResult: $equipList")
            var equipName = ""
            for (i in equipList.indices){
                if(equipList[i].select == 1){
                    // For example, selected items A with 2 and B with 3 build "A 数量：2,B 数量：3,",
                    // and the line below trims the final comma.
                    equipName = equipName + equipList[i].name + " 数量："+ equipList[i].num + ","
                }
            }
            // drop the trailing separator, if any item was selected
            findViewById<TextView>(R.id.equip).text = if (equipName.isNotEmpty()) equipName.subSequence(0,equipName.length -1) else equipName

        }
        // A 104 result without data clears the plan and both times. With data, it fills them from
        // the returned PlanBean.
        if(resultCode == 104){
            if(null==data){
                planId = ""
                findViewById<TextView>(R.id.choose_plan).text = ""
                findViewById<TextView>(R.id.start_time).text = ""
                findViewById<TextView>(R.id.end_time).text = ""
                return
            }

            // The plan's start and end values are written straight into the time fields. checkEnd
            // parses that start text later, so it needs the same pattern.
            var plan :PlanBean = data.getParcelableExtra("bean")!!
            planId = plan.id
            findViewById<TextView>(R.id.choose_plan).text  =  plan.gzph
            findViewById<TextView>(R.id.start_time).text  =  plan.jhkgsj
            findViewById<TextView>(R.id.end_time).text  =  plan.jhwgsj

        }
    }

}
