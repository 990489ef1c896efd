/*
 * Records a trial, maintenance or scrap action against a piece of equipment, and sends it through
 * InstrumentModel.insertTools. The "enterType" extra picks which of the three the screen is for
 * and sets the labels to match. When the "keyId" extra is "-1", the equipment comes from a scan
 * instead. CustomizeActivity returns the scanned text to onActivityResult, which either takes it
 * as the id directly or looks it up through EquipModel.parentMessage, and both paths fill
 * equipmentId. Submitting only needs a person name, and success closes the screen with result code
 * 103.
 */
package com.renravex.sdqjApp.appliance

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.dw.play.base.BaseMvvmActivity
import com.renravex.sdqjApp.R
import com.renravex.sdqjApp.ui.ActivityTitleBar
import kotlinx.android.synthetic.main.activity_deal_instrument.*
import java.text.SimpleDateFormat
import java.util.Date

class DealInstrumentActivity : BaseMvvmActivity() {

    //试验0 维保1 报废2
    private var entryType = 0
    /**
     * Sent unchanged as "stand_type" in the submit parameters.
     */
    private var standType = 0
    /**
     * Chooses how a scan result is handled: 1 uses the scanned text itself as the equipment id,
     * and any other value queries EquipModel for the equipment.
     */
    private var type = 0
    /**
     * The value "-1" makes insetTools send equipmentId as key_id instead of this value.
     */
    private var keyId = ""
    /**
     * Filled only by a scan, either directly or from the first record of the query, so it stays
     * empty until a scan succeeds.
     */
    private var equipmentId = ""

    private var mViewModel: InstrumentModel? = null
    private var mViewModel1: EquipModel? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_deal_instrument
    }

    override fun initView() {
        mViewModel = ViewModelProvider(this).get(InstrumentModel::class.java)
        mViewModel1 = ViewModelProvider(this).get(EquipModel::class.java)

        // The extra key is "enterType", not "entryType", so callers must use that spelling or the
        // screen falls back to trial mode (0).
        entryType = intent.getIntExtra("enterType", 0)
        standType = intent.getIntExtra("standType", 0)
        type = intent.getIntExtra("type", 0)
        keyId = intent.getStringExtra("keyId")!!
        var title = "试验处置"

        // Any value other than 0 or 1 falls into the scrap branch, so an unexpected entry type is
        // treated as scrap.
        when (entryType) {
            0 -> {
                title = "试验处置"
                person_txt.text = "试验人员"
                remark_txt.text = "试验内容"
                time_txt.text = "试验时间"
            }
            1 -> {
                title = "维保处置"
                person_txt.text = "维保人员"
                remark_txt.text = "维保内容"
                time_txt.text = "维保时间"
            }
            else -> {
                title = "报废处置"
                person_txt.text = "报废人员"
                remark_txt.text = "报废描述"
                time_txt.text = "报废时间"
            }
        }
        title_bar.setTitleName(title)
        title_bar.setBackListener(object : ActivityTitleBar.BackListener {
            override fun onBack() {
                finish()
            }
        })

        scan_txt.setOnClickListener {
            val intent = Intent(this@DealInstrumentActivity, CustomizeActivity::class.java)
            startActivityForResult(intent, 1001)
        }
        submit_approval.setOnClickListener {
            // Only the person name is checked, so time and content may be submitted empty; the
            // time is empty if the picker was never used.
            if (TextUtils.isEmpty(user_name.text.toString())) {
                ToastUtils.showShort("请输入处置人员")
            } else {
                insetTools()
            }
        }
        choose_time.setOnClickListener {
            //时间选择器
            val pvTime = TimePickerBuilder(
                this@DealInstrumentActivity,
                OnTimeSelectListener { date, v ->
                    choose_time.text = getChooseDate(date)
                })
                .setOutSideCancelable(false) //点击外面不取消
                .setType(booleanArrayOf(true, true, true, true, true, true)).build()
            pvTime.show()
        }
    }

    fun getChooseDate(date: Date): String {
        // HH gives a 24-hour clock, so an afternoon time at two o'clock is written as 14, not 02.
        var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val rechageTimeStr: String = sdf.format(date)
        return rechageTimeStr
    }

    private fun insetTools() {
        val params = HashMap<String, String>()
        // For example, keyId "-1" with a scanned equipmentId "A1" sends key_id "A1", while keyId
        // "7" sends "7" and ignores any scan.
        if (keyId.equals("-1")) {
            params["key_id"] = equipmentId
        } else {
            params["key_id"] = keyId
        }
        params["manage_type"] = entryType.toString()
        params["stand_type"] = standType.toString()
        params["time"] = choose_time.text.toString()
        params["user_name"] = user_name.text.toString()
        params["content"] = approval_reason.text.toString()
        mViewModel!!.insertTools(params)
    }

    override fun initData() {

    }

    override fun initObservable() {
        // Uses the view models created in initView, so initView must run before this method.
        mViewModel!!.toolsBean.observe(this, Observer { toolsBean ->
            if (toolsBean.code == 200) {
                // 103 tells the caller that a record was created.
                setResult(103, Intent())
                finish()
            } else {
                ToastUtils.showShort("处置失败")
            }
        })
        mViewModel1!!.parentMessage.observe(this, Observer { equipBean ->
            if (equipBean.code == 200) {

                // Only the first record is used, and its keyId must be non-null or the !! throws.
                if (equipBean.data.size > 0) {
                    val bean = equipBean.data[0]
                    equip_rl.visibility = View.VISIBLE;
                    equip_name.text = bean.equipmentName
                    equip_code.text = bean.number
                    equipmentId = bean.keyId!!
                } else {
                    equip_rl.visibility = View.GONE
                    ToastUtils.showShort("获取数据失败,请重试")
                }
            } else {
                equip_rl.visibility = View.GONE
                ToastUtils.showShort("获取数据失败,请重试")
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null)
            return
        // Checks the result code rather than the request code, so CustomizeActivity must finish
        // with 1001 for the scan to be handled.
        if (resultCode == 1001) {
            /*处理扫描结果（在界面上显示）*/
            val bundle = data?.extras
            if (bundle != null) {
                val result = bundle.getString("result")
                Log.d("SQY", "result" + result)
                if (!TextUtils.isEmpty(result)) {
                    if (type == 1) {
                        equip_rl.visibility = View.VISIBLE
                        equip_name.setText("仪器仪表")
                        equip_code.setText(result)
                        equipmentId = result!!
                    } else {
                        // The answer comes back through the parentMessage observer, which sets
                        // equipmentId or hides the equipment row.
                        mViewModel1!!.queryparentmessage(result!!)
                    }
                } else {
                    ToastUtils.showShort("扫描到信息为空或格式不正确")
                }
            }
        }
    }
}
