/*
 * Shows one approval request, looked up by the "keyId" extra, and lets the reviewer reject it,
 * approve it, show its QR code or go on to check it out. initView reads the key, creates
 * EquipModel, asks for the record through getPageList and wires the buttons. initObservable fills
 * the views whenever myApprovalDate emits, and it reloads after examineDate reports a rejection.
 * The bean field holds the last loaded record. Both buttons branch on its teamVerify text. Every
 * successful change sets isDate, so leaving through the back button returns result 101 to the
 * caller.
 */
package com.renravex.sdqjApp.appliance

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ToastUtils
import com.dw.play.BaseBean
import com.dw.play.base.BaseMvvmActivity
import com.dw.play.bean.MyApprovalBean
import com.renravex.sdqjApp.R
import com.renravex.sdqjApp.appliance.bean.MyApplyBean
import com.renravex.sdqjApp.ui.ActivityTitleBar
import kotlinx.android.synthetic.main.activity_apply_detail.*

class ApplyDetailActivity : BaseMvvmActivity() {

    //复用我的审批中的参数
    private var bean: MyApprovalBean? = null
    // Created in initView and force-unwrapped everywhere else, so initObservable only works if the
    // base class calls initView first.
    private var mViewModel: EquipModel? = null
    private var keyId = ""

    // Becomes true after a rejection, or after a child screen returns result 102 or 103. It stays
    // true for the life of this screen.
    private var isDate = false

    override fun initData() {
    }

    override fun initView() {
        // A missing "keyId" extra makes the !! throw before anything is shown.
        keyId = intent.getStringExtra("keyId")!!
        mViewModel = ViewModelProvider(this).get(EquipModel::class.java)
        getDetail()
        initEvent()
    }

    private fun initEvent() {
        findViewById<ActivityTitleBar>(R.id.detail_title).setBackListener(object :ActivityTitleBar.BackListener{
            override fun onBack() {
                if (isDate) setResult(101)
                finish()
            }

        })

        findViewById<TextView>(R.id.copy_txt).setOnClickListener {
             // Copies whatever ddbh shows. After a load this is bean.number; before that it is the
             // layout's own text.
             CopyUtils.copy(ddbh.text.toString(),this@ApplyDetailActivity)
        }

        //左边按钮，未审核时驳回（驳回参数是0），已审核时显示二维码
        left_txt.setOnClickListener {
            if (bean ==null){
                ToastUtils.showShort("未获取到审批单")
                return@setOnClickListener
            }
            // A teamVerify value other than the two labels matches no branch, so the click does
            // nothing.
            when(bean!!.teamVerify){
                "未审核"->{
                    val map = HashMap<String,String?>()
                    // A rejection sends teamVerify "0" with the record's key_id. The reply comes
                    // back on examineDate, handled in initObservable.
                    map["teamVerify"] = "0"
                    map["keyId"] = bean!!.key_id
                    mViewModel!!.examine(map)
                }
                "已审核"->{
                    startActivity(Intent(this,QrCodePicActivity::class.java).apply {
                        putExtra("codeUrl",bean!!.codeUrl)
                        putExtra("transfer_oss",bean!!.transfer_oss)
                    })
                }
            }
        }

        //右边按钮，未审核时审批，已审核时出库
        right_txt.setOnClickListener {
            if (bean ==null){
                ToastUtils.showShort("未获取到审批单")
                return@setOnClickListener
            }
            when(bean!!.teamVerify){
                "未审核"->{
                    // Request code 102. ApprovalActivity finishes with result 102 after a
                    // successful review, which onActivityResult checks.
                    startActivityForResult(Intent(this,ApprovalActivity::class.java).apply {
                        putExtra("number",bean!!.number)
                        putExtra("keyId",bean!!.key_id)
                    },102)
                }
                "已审核"->{
                    startActivityForResult(Intent(this,NormalEquipApplyActivity::class.java).apply {
                        putExtra("type",2)
                        putExtra("from",1)
                        putExtra("sqbm",bean!!.number)
                    },103)
                }
            }
        }
    }

    // Asks for page 1 with page size 1, filtered by keyId, so only the first match is shown. It
    // runs at start and again after every successful change to refresh the screen.
    private fun getDetail(){
        //复用我的申请接口
        val query = MyApplyBean()
        val params = MyApplyBean.ParamsBean()
        query.pageNo = 1
        query.pageSize = 1
        params.keyId = keyId
        query.params = params
        mViewModel!!.getPageList(query)
    }

    override fun initObservable() {
        //使用我的审批的结构
        mViewModel!!.myApprovalDate.observe(this,object :
            Observer<BaseBean<ArrayList<MyApprovalBean>>> {
            override fun onChanged(t: BaseBean<ArrayList<MyApprovalBean>>?) {
                if (t!!.code==200){
                    // An empty list returns early and leaves the previous bean and the views
                    // unchanged.
                    if (t.data.isEmpty())return
                    bean = t.data[0]
                    // TextUtils.isEmpty treats null as empty, so a null field shows as "" here.
                    // The three fields below are assigned as they come.
                    ywdw.text = if (TextUtils.isEmpty(bean!!.unit)) "" else bean!!.unit
                    department.text = if (TextUtils.isEmpty(bean!!.team)) "" else bean!!.team
                    fq_date.text = if (TextUtils.isEmpty(bean!!.createTime)) "" else bean!!.createTime
                    approval_reason.text = if (TextUtils.isEmpty(bean!!.reason)) "" else bean!!.reason
                    use_time.text = if (TextUtils.isEmpty(bean!!.planStartTime)) "" else bean!!.planStartTime
                    approval_person.text = bean!!.teamVerifyName
                    status.text = bean!!.teamVerify
                    approval_time.text = bean!!.teamVerifyTime

                    ddbh.text = bean!!.number

                    // teamVerify and status together pick the buttons. For example, "未审核" with
                    // status "1" hides opera_ll. Any other teamVerify leaves the buttons as they
                    // were from the last load.
                    when(bean!!.teamVerify){
                        "未审核"->{
                            //审核状态为0才能驳回或者审批
                            if (bean!!.status=="0") {
                                opera_ll.visibility = View.VISIBLE
                                left_txt.text = "驳回"
                                right_txt.text = "审核"
                            }else{
                                opera_ll.visibility = View.GONE
                            }
                        }
                        "已审核"->{
                            // 出库 二维码
                            opera_ll.visibility = View.VISIBLE
                            left_txt.text = "二维码"
                            right_txt.text = "出库"

                        }
                    }


                }else{
                    ToastUtils.showShort("获取数据失败")
                }
            }
        })

        //审批-驳回
        mViewModel!!.examineDate.observe(this,object :Observer<BaseBean<Any>>{
            override fun onChanged(t: BaseBean<Any>?) {
                if (t!!.code == 200){
                    // Only code 200 reloads. Any other reply on examineDate is told as a failed
                    // rejection.
                    isDate = true
                    ToastUtils.showShort("驳回成功")
                    getDetail()
                }else{
                    ToastUtils.showShort("驳回失败")
                }
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Compares resultCode, not requestCode. Any child that finishes with 102 or 103 triggers a
        // reload.
        if (resultCode == 102 ||resultCode == 103){
            isDate = true
            getDetail()
        }
    }

    override fun getLayoutId() = R.layout.activity_apply_detail
}
