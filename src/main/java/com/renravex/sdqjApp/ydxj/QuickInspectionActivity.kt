/*
 * Drives a patrol-record screen where the user picks a voltage grade, line and tower, photographs
 * inspection items and submits the record. The three selections come either from
 * ChooseOptionActivity or from a tower in the nearby-tower list the view model returns for the
 * current location fix. Location callbacks fill lat, lng and signinAddress, which both the
 * nearby-tower request and the submitted map read. Choosing a tower by either path requests its
 * defects and hidden dangers, and their LiveData results refill the two lists. Photos are taken
 * through PictureSelector, marked on the tapped item, and then uploaded separately.
 */
package com.renravex.sdqjApp.ydxj

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.blankj.utilcode.util.ToastUtils
import com.dw.play.OnItemListener
import com.dw.play.base.BaseMvvmActivity
import com.dw.play.bean.NearTowerBean
import com.dw.play.inspection.DydjBean
import com.dw.play.inspection.InspectionItemBean
import com.dw.play.inspection.LineBean
import com.dw.play.inspection.TowerBean
import com.dw.play.utils.GlideEngine
import com.dw.play.utils.UploadUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.renravex.sdqjApp.R
import com.renravex.sdqjApp.appliance.ui.PopUtils
import com.renravex.sdqjApp.ui.ActivityTitleBar
import com.renravex.sdqjApp.utils.LocationUtils
import com.renravex.sdqjApp.ydxj.viewModel.YdxjNormalModel
import kotlinx.android.synthetic.main.activity_quick_inspection.*
import java.io.File

class QuickInspectionActivity : BaseMvvmActivity() {
    /**
     * Selects the title in initView: 0 quick patrol, 1 special patrol, 2 fault patrol, 3
     * power-guarantee patrol. Types 1 and 2 also call setOperaVisible(-1), and any other value
     * leaves the title as it is.
     */
    private var enterType = 0
    private var mViewModel: YdxjNormalModel? = null
    /**
     * Sent as "lineId" in the nearby-tower request built by getLocation(1).
     */
    private var lineId = ""

    //巡检事项
    private var inspectionItemList = ArrayList<InspectionItemBean>()
    /**
     * Bitmaps decoded from photos whose upload callback reported a non-zero type; this class only
     * appends to it.
     */
    private var errorFileList = ArrayList<Bitmap>()
    /**
     * The adapter holds this same list instance, so addAll plus notifyDataSetChanged refreshes the
     * grid; assigning a new list to the field would leave the adapter on the old one.
     */
    private var mAdapter = InspectionItemAdapter(this, inspectionItemList)
    /**
     * Index of the item whose photo is being taken, set on item click and read when request 1101
     * returns; -1 until the first click.
     */
    private var currentPosition = -1

    /**
     * Replaced wholesale by chooser results, or overwritten field by field from a NearTowerBean
     * picked in the popup.
     */
    private var chooseDydj = DydjBean()
    private var chooseLineId = LineBean()
    private var chooseTower = TowerBean()

    /**
     * Each adapter keeps the list instance it was built with, so the observers clear and refill
     * these lists in place.
     */
    private var defectList = ArrayList<Any>()
    private var defectAdapter = DefectAdapter(this, defectList)

    private var hiddenList = ArrayList<Any>()
    private var hiddenAdapter = DefectAdapter(this, hiddenList)

    private var lat = ""
    private var lng = ""

    /**
     * Sent unchanged under the same keys in the saveRecord map.
     */
    private var planId = ""
    private var taskId = ""
    private var defectIds = ""
    private var dangerIds = ""
    private var signInTime = ""
    private var distance = ""
    private var signinGbLongitude = ""
    private var signinGbLatitude = ""
    private var signinAddress = ""

    private var fileList = ArrayList<FileBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_quick_inspection
    }


    /**
     * The view model is assigned first because initData and initObservable dereference it with !!.
     */
    override fun initView() {
        mViewModel = ViewModelProvider(this).get(YdxjNormalModel::class.java)
        // VPNPlugins.quickInspection hands the page's type on as a String extra.
        enterType = intent.getStringExtra("enterType")?.toIntOrNull() ?: 0


        // Type 0 only fills the address and coordinates; it does not query nearby towers.
        getLocation(0)

        when (enterType) {
            0 -> {
                title_bar.setTitleName("快速巡视")
            }
            1 -> {
                title_bar.setTitleName("特殊巡视")
                title_bar.setOperaVisible(-1)

            }
            2 -> {
                title_bar.setTitleName("故障巡视")
                title_bar.setOperaVisible(-1)

            }
            3 -> {
                title_bar.setTitleName("保电巡视")

            }
        }


        // Inspection items are laid out four per row.
        val layoutManager = GridLayoutManager(this, 4)
        inspection_item.layoutManager = layoutManager
        inspection_item.adapter = mAdapter

        initEvent()

        val layoutManager2 = LinearLayoutManager(this)
        layoutManager2.orientation = LinearLayoutManager.VERTICAL
        defect_recy.layoutManager = layoutManager2
        defect_recy.adapter = defectAdapter
        hidden_recy.layoutManager = LinearLayoutManager(this)
        hidden_recy.adapter = hiddenAdapter
    }

    /**
     * Each call starts a new LocationUtils request. Only type 1 turns the fix into a getNearTower
     * query, whose answer reaches the nearTowerDate observer.
     */
    private fun getLocation(type: Int) {
        LocationUtils.initLocation(this, object : LocationUtils.CallBackLocation {
            override fun callBack(lat: String, lon: String, address: String?) {
                address_txt.text = address
                signinAddress = address ?: ""

                this@QuickInspectionActivity.lat = lat
                lng = lon

                if (type == 1) {
                    val map = HashMap<String, Any>()
                    map["lat"] = this@QuickInspectionActivity.lat
                    map["lng"] = this@QuickInspectionActivity.lng
                    map["lineId"] = lineId
                    mViewModel!!.getNearTower(map)
                }

            }
        })
    }

    private fun initEvent() {
        title_bar.setBackListener(object : ActivityTitleBar.BackListener {
            override fun onBack() {
                finish()
            }

        })
        // Refresh only re-reads the position and address.
        refresh_address.setOnClickListener {
            getLocation(0)
        }
        // The loading dialog opened here is dismissed by the nearTowerDate observer once the tower
        // answer arrives, whether it succeeded or not.
        title_bar.setOperaListener(object : ActivityTitleBar.OperaListener {
            override fun submit() {
                showLoading("获取中...")
                getLocation(1)
            }

        })

        add_hidden.setOnClickListener {
            val ite = Intent(this, AddNewHiddenActivity::class.java)

            startActivityForResult(ite, 104)
        }
        add_defect.setOnClickListener {
            val ite = Intent(this, AddNewDefectActivity::class.java)

            startActivityForResult(ite, 105)
        }
        // ChooseOptionActivity is opened with enterType 0, 1 or 2 for voltage grade, line and
        // tower respectively.
        choose_dydj.setOnClickListener {
            val ite = Intent(this, ChooseOptionActivity::class.java)
            ite.putExtra("enterType", 0)
            startActivityForResult(ite, 101)
        }
        // The line chooser receives the chosen voltage grade as its "dydj" filter, or "" when none
        // is set.
        choose_line.setOnClickListener {
            val ite = Intent(this, ChooseOptionActivity::class.java)
            ite.putExtra("enterType", 1)
            ite.putExtra(
                "dydj",
                if (TextUtils.isEmpty(chooseDydj.voltageGrade)) "" else chooseDydj.voltageGrade
            )
            startActivityForResult(ite, 102)
        }

        choose_tower.setOnClickListener {
            // Towers are listed per line, so a line must be chosen before the tower chooser can
            // open.
            if (TextUtils.isEmpty(chooseLineId.lineId)) {
                ToastUtils.showShort("请先选择线路")
                return@setOnClickListener
            }
            val ite = Intent(this, ChooseOptionActivity::class.java)
            ite.putExtra("enterType", 2)
            ite.putExtra(
                "lineId",
                if (TextUtils.isEmpty(chooseLineId.lineId)) "" else chooseLineId.lineId
            )
            startActivityForResult(ite, 103)
        }

        // A tap remembers the position and opens the camera with compression on; the photo comes
        // back under request code 1101.
        mAdapter.onItemClickListener = (object : OnItemListener {
            override fun onItemClick(any: Any?, position: Int) {
                currentPosition = position
                PictureSelector.create(this@QuickInspectionActivity).openCamera(
                    PictureMimeType.ofImage()
                )
                    .loadImageEngine(GlideEngine.getInstance())
                    .isCompress(true)
                    .forResult(1101)
            }

        })
        // Validation reads the TextView labels rather than the beans, so selections made through
        // the chooser and through the popup both pass, since both set the labels.
        submit_btn.setOnClickListener {
            if (TextUtils.isEmpty(choose_dydj.text.toString())) {
                ToastUtils.showShort("请选择电压等级")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(choose_line.text.toString())) {
                ToastUtils.showShort("请选择线路")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(choose_tower.text.toString())) {
                ToastUtils.showShort("请选择杆塔")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                ToastUtils.showShort("定位中，请稍后")
                return@setOnClickListener
            }

            val map = HashMap<String, Any>()
            map["planId"] = planId//计划ID
            map["taskId"] = taskId//任务ID
            map["defectIds"] = defectIds//缺陷ID
            map["dangerIds"] = dangerIds//隐患ID
            map["signInTime"] = signInTime//签到时间
            // Distance is computed at submit time from the current fix and the chosen tower.
            map["distance"] = getDistance()//距离
            map["signinGbLongitude"] = lng//经度
            map["signinGbLatitude"] = lat//纬度
            map["signinAddress"] = signinAddress
            map["tourContent"] = remark_txt.text.toString()
            map["fileList"] = fileList//上传附件信息列表

            mViewModel!!.saveRecord(map)
        }
    }

    /**
     * Returns the straight-line distance in metres from AMapUtils as a Float string, for example
     * "153.7". The lat and lng strings must parse as doubles, and the tower's lat and lng must be
     * non-null, or this throws.
     */
    private fun getDistance(): String {
        //通过设备位置和杆塔计算距离
        val startLatLng = LatLng(lat.toDouble(), lng.toDouble())
        val endLatLng = LatLng(chooseTower.lat!!.toDouble(), chooseTower.lng!!.toDouble())
        return if (TextUtils.isEmpty(AMapUtils.calculateLineDistance(startLatLng, endLatLng).toString())) {
            "100"
        } else AMapUtils.calculateLineDistance(startLatLng, endLatLng).toString()
    }

    /**
     * Loads the inspection items shown in the grid.
     */
    override fun initData() {
        mViewModel!!.getInspectionItem()
    }

    override fun initObservable() {
        // On success the items are appended rather than replaced; otherwise the server message is
        // shown.
        mViewModel!!.inspectionItemDate.observe(this, Observer {
            if (it.code == 200) {
                inspectionItemList.addAll(it.data)
                mAdapter.notifyDataSetChanged()
            } else {
                ToastUtils.showShort(it.msg)
            }
        })



        //附近杆塔
        mViewModel!!.nearTowerDate.observe(this, Observer {
            // A successful answer opens popup type 6 listing the towers. Picking one copies its
            // voltage, line and tower fields into the three selections and labels, then requests
            // that tower's defects and hidden dangers.
            val listData = ArrayList<Any>()
            if (it.code == 200) {
                listData.addAll(it.data)

                PopUtils.showScreen(ll, this, listData, 6, object : PopUtils.PlanScreenCallBack {
                    override fun callBack(bean: Any, type: Int) {
                        val mType = (bean as NearTowerBean)

                        chooseDydj.voltageGradeName = mType.voltageName
                        chooseDydj.voltageGrade = mType.voltageId

                        chooseLineId.lineId = mType.lineId
                        chooseLineId.lineName = mType.XLMC

                        chooseTower.GTBH = mType.GTBH
                        chooseTower.OBJ_ID = mType.OBJ_ID
                        chooseTower.office_id = mType.office_id
                        chooseTower.lat = mType.lat
                        chooseTower.lng = mType.lng

                        choose_dydj.text = mType.voltageName
                        choose_line.text = mType.XLMC
                        choose_tower.text = mType.GTBH


                        // These are the same tower queries the tower-chooser result issues, keyed
                        // by OBJ_ID as "towerId".
                        val map = HashMap<String, Any>()
                        map["towerId"] = "${chooseTower.OBJ_ID}"
                        mViewModel!!.getDefectRecordByTower(map)
                        mViewModel!!.getHiddenDangerByTower(map)
                    }
                })
            } else {
                ToastUtils.showShort(it.msg)
            }
            dismissLoading()
        })



        // The list is cleared before the code check, so a failed response leaves it empty.
        mViewModel!!.defectDate.observe(this, Observer {
            defectList.clear()
            if (it.code == 200) {
                defectList.addAll(it.data)
                defectAdapter.type = 0
                defectAdapter.notifyDataSetChanged()
            } else {
                defectAdapter.notifyDataSetChanged()
                ToastUtils.showShort(it.msg)
            }
        })
        mViewModel!!.hiddenDate.observe(this, Observer {
            hiddenList.clear()
            if (it.code == 200) {
                hiddenList.addAll(it.data)
                hiddenAdapter.type = 1
                hiddenAdapter.notifyDataSetChanged()
            } else {
                ToastUtils.showShort(it.msg)
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A picker closed without a result returns null data, and every branch below reads data.
        if (data == null) {
            return
        }

        // The compressed path is used when present, otherwise the real path. The item shows the
        // photo and takePhoto = 1 before the upload finishes.
        if (requestCode == 1101) { //拍照
            showLoading("图片上传中...")
            val selectList = PictureSelector.obtainMultipleResult(data)
            val mPath =
                if (TextUtils.isEmpty(selectList[0].compressPath)) selectList[0].realPath else selectList[0].compressPath
            var file = File(mPath)


            inspectionItemList[currentPosition].imagePic = mPath
            inspectionItemList[currentPosition].takePhoto = 1

            mAdapter.notifyDataSetChanged()

            val fileName = mPath
            // Type 0 means success, and the uploaded file's path joins the record's attachments.
            // Any other type treats message as error text and keeps a bitmap decoded from the
            // photo path; loading is dismissed either way.
            UploadUtils.Upload(file, object : UploadUtils.CallBack {
                override fun callBack(type: Int, message: Any) {
                    if (type == 0) {
                        Log.d("SQY", "callBack: $message")
                        fileList.add(FileBean(fliePath = (message as com.dw.play.bean.FileBean).fileUrl))
                        ToastUtils.showShort("上次图片成功")
                    } else {
                        errorFileList.add(BitmapFactory.decodeFile(fileName))
                        ToastUtils.showShort(message as String)
                    }
                    dismissLoading()
                }
            })
        }

        // Chooser results are dispatched on resultCode: 101 carries a DydjBean, 102 a LineBean and
        // 103 a TowerBean, each under the "bean" extra.
        when (resultCode) {
            101 -> {
                //选择电压等级
                chooseDydj = data.getParcelableExtra<Parcelable>("bean") as DydjBean
                choose_dydj.text = chooseDydj.voltageGradeName

            }
            102 -> {
                //选择选择线路
                val line = data.getParcelableExtra<Parcelable>("bean") as LineBean
                if (line.lineId != chooseLineId.lineId) {
                    chooseTower = TowerBean()
                    choose_tower.text = ""
                }
                chooseLineId = line
                choose_line.text = chooseLineId.lineName
            }
            103 -> {
                // Choosing a tower also fetches its defects and hidden dangers, the same queries
                // the nearby-tower popup issues.
                chooseTower = data.getParcelableExtra<Parcelable>("bean") as TowerBean
                choose_tower.text = chooseTower.GTBH

                val map = HashMap<String, Any>()
                map["towerId"] = "${chooseTower.OBJ_ID}"
                mViewModel!!.getDefectRecordByTower(map)
                mViewModel!!.getHiddenDangerByTower(map)
            }

        }
    }
}
