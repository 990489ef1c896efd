/*
 * Collects a review opinion and submits an approval for the request named by the "number" and
 * "keyId" extras. initView reads both extras and wires the back and submit buttons. Submit sends
 * teamVerify "1" with the opinion text through EquipModel.examine. When examineDate reports code
 * 200, the screen finishes with result 102, which ApplyDetailActivity takes as a change and
 * reloads.
 */
package com.renravex.sdqjApp.appliance

import android.text.TextUtils
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ToastUtils
import com.dw.play.BaseBean
import com.dw.play.base.BaseMvvmActivity
import com.renravex.sdqjApp.R
import com.renravex.sdqjApp.ui.ActivityTitleBar
import kotlinx.android.synthetic.main.activity_approval.*

class ApprovalActivity : BaseMvvmActivity() {

    private var mViewModel: EquipModel? = null
    private var number =""
    private var keyId = ""

    override fun initData() {
    }

    override fun initView() {
        mViewModel = ViewModelProvider(this).get(EquipModel::class.java)
        // Both extras are required. A missing one makes the !! throw.
        number = intent.getStringExtra("number")!!
        keyId = intent.getStringExtra("keyId")!!
        findViewById<ActivityTitleBar>(R.id.approval_title).setBackListener(object :ActivityTitleBar.BackListener{
            override fun onBack() {
                finish()
            }

        })
        findViewById<TextView>(R.id.submit_approval).setOnClickListener {
           // Only an empty box is blocked. An opinion of spaces passes, since isEmpty checks
           // length only.
           if (TextUtils.isEmpty(approval_reason.text.toString())){
               ToastUtils.showShort("请输入审核意见")
               return@setOnClickListener
           }
            val map = HashMap<String,String?>()
            map["teamVerify"] = "1"
            map["number"] = number
            map["keyId"] = keyId
            map["teamVerifyContext"] = approval_reason.text.toString()
            mViewModel!!.examine(map)
        }
    }

    override fun initObservable() {
        //审批
        mViewModel!!.examineDate.observe(this,object : Observer<BaseBean<Any>> {
            override fun onChanged(t: BaseBean<Any>?) {
                // On a reply other than 200 the screen stays open and tells the failure, so the
                // user can submit again.
                if (t!!.code == 200){
                    ToastUtils.showShort("审核成功")
                    setResult(102)
                    finish()
                }else{
                    ToastUtils.showShort("审核失败")
                }
            }

        })
    }

    override fun getLayoutId() = R.layout.activity_approval
}
