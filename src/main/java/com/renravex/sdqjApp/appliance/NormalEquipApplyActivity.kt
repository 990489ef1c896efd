/*
 * Runs a warehouse check-out or check-in form. The launch type sets the labels and decides whether
 * an application number row is shown. Each camera photo is uploaded at once, and each scanned QR
 * code is looked up through EquipModel and added to the equipment list unless it is already there.
 * On submit the form is checked, the uploaded file records and scanned items are copied into a
 * request bean, and one of three EquipModel calls is made based on type. Replies arrive through
 * the LiveData observed in initObservable, and a success closes the screen. mViewModel is created
 * in initView and dereferenced with !! in initObservable, so initView has to run first.
 */
package com.renravex.sdqjApp.appliance

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.dw.play.BaseBean
import com.dw.play.OnItemClickListener
import com.dw.play.base.BaseMvvmActivity
import com.dw.play.bean.EquipInfoBean
import com.dw.play.bean.FileBean
import com.dw.play.utils.GlideEngine
import com.dw.play.utils.UploadUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.renravex.sdqjApp.R
import com.renravex.sdqjApp.appliance.adapter.EquipAdapter
import com.renravex.sdqjApp.appliance.adapter.NormalPicAdapter
import com.renravex.sdqjApp.appliance.bean.ImportWareBean
import com.renravex.sdqjApp.appliance.bean.QrCodeBean
import com.renravex.sdqjApp.appliance.bean.WareHouseBean
import com.renravex.sdqjApp.ui.ActivityTitleBar
import kotlinx.android.synthetic.main.activity_normal_equip_apply.*
import java.io.File

class NormalEquipApplyActivity : BaseMvvmActivity() {
    private var mViewModel: EquipModel? = null
    /**
     * Launch mode read from the "type" extra. 0 and 1 are check-out and check-in without an
     * application number, 2 is check-out with one, and 3, 8, 9 and 10 are check-in with one.
     */
    private var type = 0
    // 1: the application number is passed in and locked
    private var from = 0
    /**
     * imageList and imageFileList are parallel lists: index i in each refers to the same photo.
     * imageList holds the local media shown in the grid, and imageFileList holds the record the
     * server returned for that upload. They are only appended together and removed by the same
     * index.
     */
    private var imageList: ArrayList<LocalMedia> = ArrayList()
    private var imageFileList:ArrayList<FileBean> = ArrayList()
    /**
     * Scanned equipment, kept unique by equipCode through the check in the getParentMessage
     * observer.
     */
    private var scanList = ArrayList<QrCodeBean>()
    /**
     * Both adapters keep references to these list objects, so changes only show after
     * notifyDataSetChanged, and assigning a new list to the field would detach it from its
     * adapter.
     */
    private var mAdapter: NormalPicAdapter = NormalPicAdapter(this, imageList)
    private var equipAdapter = EquipAdapter(this, scanList)
    /**
     * Application number from the "sqbm" extra, read only when from is 1.
     */
    private var sqbm = ""
    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_normal_equip_apply
    }

    override fun initView() {
        mViewModel = ViewModelProvider(this).get(EquipModel::class.java)
        type = intent.getIntExtra("type", 0)
        from = intent.getIntExtra("from", 0)
        // With from == 1 the number is filled in and the field is made uneditable. The !! throws
        // if the extra is missing. Any other value leaves the field open for input.
        if (from == 1) {
            sqbm = intent.getStringExtra("sqbm")!!
            apply_num.setText(sqbm)
            apply_num.setEnabled(false)
            apply_num.setFocusableInTouchMode(false)
            apply_num.setFocusable(false)
        } else {
            apply_num.setEnabled(true)
            apply_num.setFocusableInTouchMode(true)
            apply_num.setFocusable(true)
        }
        // Photo thumbnails are laid out five per row.
        val layoutManager = GridLayoutManager(this, 5)
        pic_recy.setLayoutManager(layoutManager)
        pic_recy.setAdapter(mAdapter)
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        equipment_recy.setLayoutManager(mLayoutManager)
        equipment_recy.setAdapter(equipAdapter)
        initEvent()
        // Only the labels and the visibility of the application row apply_ll change here. That row
        // is hidden for types 0 and 1 and shown for the rest, and any type not listed keeps the
        // layout's defaults.
        when (type) {
            0 -> {
                equip_titile.setTitleName("装备出库")
                phone_txt.setText("领用人手机号")
                ck_txt.setText("出库图片")
                ware_house_sub.setText("出库提交")
                take_p.setText("出库拍照")
                apply_ll.setVisibility(View.GONE)
            }
            1 -> {
                equip_titile.setTitleName("装备入库")
                phone_txt.setText("归还人手机号")
                ck_txt.setText("入库图片")
                apply_ll.setVisibility(ViewGroup.GONE)
                ware_house_sub.setText("入库提交")
                take_p.setText("入库拍照")
            }
            2 -> {
                equip_titile.setTitleName("装备出库")
                phone_txt.setText("领用人手机号")
                ware_house_sub.setText("出库提交")
                ck_txt.setText("出库图片")
                take_p.setText("出库拍照")
                apply_ll.setVisibility(ViewGroup.VISIBLE)
            }
            3 -> {
                equip_titile.setTitleName("装备入库")
                phone_txt.setText("归还人手机号")
                ck_txt.setText("入库图片")
                ware_house_sub.setText("入库提交")
                take_p.setText("入库拍照")
                apply_ll.setVisibility(ViewGroup.VISIBLE)
            }
            8->{
                equip_titile.setTitleName("装备入库")
                phone_txt.setText("归还人手机号")
                ck_txt.setText("入库图片")
                ware_house_sub.setText("入库提交")
                take_p.setText("入库拍照")
                apply_ll.setVisibility(ViewGroup.VISIBLE)
            }
            9->{
                equip_titile.setTitleName("装备入库")
                phone_txt.setText("归还人手机号")
                ck_txt.setText("入库图片")
                ware_house_sub.setText("入库提交")
                take_p.setText("入库拍照")
                apply_ll.setVisibility(ViewGroup.VISIBLE)
            }
            10 -> {
                equip_titile.setTitleName("装备入库")
                phone_txt.setText("归还人手机号")
                ck_txt.setText("入库图片")
                ware_house_sub.setText("入库提交")
                take_p.setText("入库拍照")
                apply_ll.setVisibility(ViewGroup.VISIBLE)
            }
        }
    }

    private fun initEvent() {
        equip_titile.setBackListener(object : ActivityTitleBar.BackListener{
            override fun onBack() {
                finish()
            }

        })
        mAdapter.onItemCLick = (object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Removing the same index from both lists keeps each preview matched to its
                // uploaded record.
                imageList.removeAt(position)
                imageFileList.removeAt(position)
                mAdapter.notifyDataSetChanged()
            }
        })

        equipAdapter.onItemClick = (object : OnItemClickListener{
            override fun onItemClick(position: Int) {
                // Tapping an equipment row removes it, so the same code can be scanned again
                // afterwards.
                scanList.removeAt(position)
                equipAdapter.notifyDataSetChanged()
            }

        })

        // Opens the camera with request code 1101. The captured file is handled in
        // onActivityResult.
        take_photo.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View) {
                PictureSelector.create(this@NormalEquipApplyActivity)
                    .openCamera(PictureMimeType.ofAll())
                    .loadImageEngine(GlideEngine.getInstance())
                    .isCompress(true)
                    .forResult(1101)
            }

        })

        ware_house_sub.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Checks run in this order: application number (types 2, 3, 8, 9 and 10), then at least
                // one photo, then at least one item. The first failure shows a toast and stops the
                // submit. The phone field is never checked and may be sent as an empty string.
                if (type == 2 || type == 3 || type == 8 || type == 9 || type == 10) {
                    if (TextUtils.isEmpty(apply_num.getText().toString())) {
                        ToastUtils.showShort("请输入申请单编号")
                        return
                    }
                }
                if (imageList.size <= 0) {
                    ToastUtils.showShort("请上传图片")
                    return
                }

                if (scanList.size <= 0) {
                    ToastUtils.showShort("请选择装备")
                    return
                }

                val wareHouseBean = WareHouseBean()
                val list: java.util.ArrayList<WareHouseBean.PicBean> =
                    java.util.ArrayList<WareHouseBean.PicBean>()
                // Picture entries come from imageFileList, which holds the server URL and save
                // type, and not from the local imageList.
                for (i in imageFileList.indices) {
                    list.add(
                        WareHouseBean.PicBean(imageFileList[i].fileUrl,imageFileList[i].saveType)
                    )
                }
                wareHouseBean.picUrls = list

                val eqList: java.util.ArrayList<WareHouseBean.EqiupMents> =
                    java.util.ArrayList<WareHouseBean.EqiupMents>()
                // Each scanned equipCode is sent as equipmentId, together with its name.
                for (bean in scanList){
                    val eqiupMents = WareHouseBean.EqiupMents()
                    eqiupMents.equipmentId = bean.equipCode
                    eqiupMents.equipmentName = bean.equipName
                    eqList.add(eqiupMents)
                }
                wareHouseBean.equipments = eqList

                // Types 0 and 1 set bean type 1, and types 2, 3, 8, 9 and 10 set type 0. Check-outs
                // store the phone as receiverPhone and check-ins as returnerPhone.
                when (type) {
                    0 -> {
                        wareHouseBean.type = 1
                        wareHouseBean.receiverPhone = phone_num.getText().toString()
                    }
                    1 -> {
                        wareHouseBean.type = 1
                        wareHouseBean.returnerPhone = phone_num.getText().toString()
                    }
                    2 -> {
                        wareHouseBean.type = 0
                        wareHouseBean.receiverPhone = phone_num.getText().toString()
                        wareHouseBean.orderId = (apply_num.getText().toString())
                    }
                    3, 8, 9, 10 -> {
                        wareHouseBean.type = 0
                        wareHouseBean.returnerPhone = phone_num.getText().toString()
                        wareHouseBean.orderId = (apply_num.getText().toString())
                    }
                }
                // Type 2 sends an ImportWareBean built from the same inputs, with equipCode placed
                // in parentId, and the wareHouseBean is not used. Type 0 goes to wareHouse, and
                // every other type goes to inWareHouse.
                if (type == 2) {
                    val importWareBean = ImportWareBean()
                    importWareBean.receivePhone = phone_num.getText().toString()
                    importWareBean.orderId = apply_num.getText().toString()
                    val wareList =
                        java.util.ArrayList<ImportWareBean.WarehouseBean>()
                    for (ware in scanList) {
                        val wareHouseBean1 = ImportWareBean.WarehouseBean();
                        wareHouseBean1.parentId = ware.equipCode
                        wareHouseBean1.equipmentName = ware.equipName
                        wareList.add(wareHouseBean1)
                    }
                    importWareBean.warehouseInfoDetails = wareList
                    val digitalList: java.util.ArrayList<ImportWareBean.DigitalFiles> =
                        java.util.ArrayList<ImportWareBean.DigitalFiles>()
                    for (i in imageFileList.indices) {
                        digitalList.add(
                            ImportWareBean.DigitalFiles(imageFileList[i].fileUrl,imageFileList[i].saveType)
                        )
                    }
                    importWareBean.digitalFiles = digitalList
                    mViewModel!!.saveWarehouse(importWareBean)
                } else if (type == 0) {
                    mViewModel!!.wareHouse(wareHouseBean)
                } else {
                    mViewModel!!.inWareHouse(wareHouseBean)
                }
            }

        })

        // Starts the QR scanner screen with request code 1001. The scanned text comes back in
        // onActivityResult.
        scan_txt.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View) {
                val intent = Intent(this@NormalEquipApplyActivity, CustomizeActivity::class.java)
                startActivityForResult(intent, 1001)
            }

        })
    }

    /**
     * Repeats the submit handler's three checks and shows the first failing message. It returns
     * nothing, so a caller cannot tell whether the checks passed.
     */
    private fun showToast(type: Int) {
        if (type == 2 || type == 3) {
            if (TextUtils.isEmpty(apply_num.getText().toString())) {
                ToastUtils.showShort("请输入申请单编号")
                return
            }
        }
        if (imageList.size <= 0) {
            ToastUtils.showShort("请上传图片")
            return
        }
        if (scanList.size <= 0) {
            ToastUtils.showShort("请选择装备")
        }
    }

    override fun initObservable() {
        // The three submit observers behave the same: code 200 shows success and closes the
        // screen, and any other code shows a failure toast and leaves the form filled so it can be
        // sent again.
        mViewModel!!.wareHouseDate.observe(this,object : Observer<BaseBean<Any>>{
            override fun onChanged(datas: BaseBean<Any>) {
                if (datas.code == 200) {
                    ToastUtils.showShort("操作成功")
                    finish()
                } else {
                    ToastUtils.showShort("操作失败")
                }
            }

        })

        mViewModel!!.inWareHouseDate.observe(this,object : Observer<BaseBean<Any>>{
            override fun onChanged(datas: BaseBean<Any>) {
                if (datas.code == 200) {
                    ToastUtils.showShort("操作成功")
                    finish()
                } else {
                    ToastUtils.showShort("操作失败")
                }
            }

        })

        mViewModel!!.saveWarehouseDate.observe(this,object : Observer<BaseBean<Any>>{
            override fun onChanged(datas: BaseBean<Any>) {
                if (datas.code == 200) {
                    ToastUtils.showShort("操作成功")
                    setResult(103)
                    finish()
                } else {
                    ToastUtils.showShort("操作失败")
                }
            }

        })

        // Handles the lookup started by a scan, using only the first element of data. If its
        // number already equals an equipCode in scanList, it is rejected. For example, scanning
        // the same tag twice makes the second lookup find the match and show the duplicate toast,
        // and the list keeps one entry. An empty data list or a non-200 code shows the retry
        // message.
        mViewModel!!.parentMessage.observe(this,object : Observer<BaseBean<ArrayList<EquipInfoBean>>>{
            override fun onChanged(dataBeans: BaseBean<ArrayList<EquipInfoBean>>) {
                if (dataBeans.code == 200) {
                    if (dataBeans.data.size > 0) {
                        val dataBean: EquipInfoBean = dataBeans.data[0]
                        var isHave = false
                        for (item in scanList) {
                            if (item.equipCode == dataBean.number) {
                                isHave = true
                            }
                        }
                        if (isHave) {
                            ToastUtils.showShort("重复扫描,请更换扫描二维码")
                            return
                        }
                        val qrCodeBean = QrCodeBean()
                        // The !! throws if the lookup returned a null number or name.
                        qrCodeBean.equipCode = dataBean.number!!
                        qrCodeBean.equipName = dataBean.equipmentName!!
                        scanList.add(qrCodeBean)
                        equipAdapter.notifyDataSetChanged()
                    } else {
                        ToastUtils.showShort("获取数据失败,请重试")
                    }
                } else {
                    ToastUtils.showShort("获取数据失败,请重试")
                }
            }

        })
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null Intent ends handling for both the camera and the scanner, so a cancelled capture
        // or scan changes nothing.
        if (data == null) return
        if (requestCode == 1101) {
            // The loading dialog stays up until the upload callback dismisses it, which happens on
            // both success and failure.
            showLoading("图片上传中...")
            val result: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)!!
                // Only the first returned media item is used. Its compressed path is preferred
                // when it is non-empty, otherwise realPath is used.
                val realpath = if(TextUtils.isEmpty(result[0].compressPath)){
                    result[0].realPath
                }else{
                    result[0].compressPath
                }

            val file = File(realpath)
            // Callback type 0 means success, with a FileBean as the message. Both lists are
            // appended only then, which keeps them aligned. Any other type carries an error string
            // that is shown as a toast, and neither list changes.
            UploadUtils.Upload(file, object : UploadUtils.CallBack{
                override fun callBack(type: Int, message: Any) {
                    if (type == 0) {
                        Log.d("SQY", "callBack: $message")
                        imageList.add(result[0])
                        imageFileList.add(message as FileBean)
                        mAdapter.notifyDataSetChanged()
                        ToastUtils.showShort("上次图片成功")
                    } else {
                        ToastUtils.showShort(message as String?)
                    }
                    this@NormalEquipApplyActivity.dismissLoading()
                }

            })

        }

        // The scan result is matched on resultCode 1001, not on requestCode. A non-empty "result"
        // string is passed to queryparentmessage, and its reply arrives in the getParentMessage
        // observer. A Bundle with no extras is ignored without a message.
        if (resultCode == 1001) {
            val extras: Bundle? = data.extras
            if (extras != null) {
                val result: String? = extras.getString("result")
                if (!TextUtils.isEmpty(result)) {
                    mViewModel!!.queryparentmessage(result!!)
                } else {
                    ToastUtils.showShort("扫描到信息为空或格式不正确")
                }
            }
        }
    }
}
