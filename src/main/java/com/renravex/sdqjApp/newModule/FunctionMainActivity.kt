/*
 * Loads a provincial outline and several voltage-level line datasets from bundled JSON assets and
 * draws them on an AMap map, with a popup of switches that shows or hides each layer. The work
 * starts in onCreate: initMap reads and draws the outline on a background thread, then
 * initLineDate parses every line file into name-to-points maps and calls refreshLineData.
 * refreshLineData builds polylines and labels on the UI thread and files them in lineMap and
 * nameMap by voltage key. The popup's switch listeners write the sw flags and toggle visibility
 * through showOrHide. The map view's lifecycle is forwarded from the activity's callbacks.
 */
package com.renravex.sdqjApp.newModule

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Switch

import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.model.Text
import com.amap.api.maps.model.TextOptions
import com.dw.play.base.BaseMvvmActivity
import com.google.gson.Gson
import com.renravex.sdqjApp.R
import com.renravex.sdqjApp.utils.LocationUtils
import com.renravex.sdqjApp.utils.PixelTool

class FunctionMainActivity : BaseMvvmActivity() {


    /**
     * Each isCreated flag marks that its layer's polylines have already been added to the map, so
     * refreshLineData never draws that layer a second time.
     */
    private var isCreated110: Boolean = false
    private var isCreated200: Boolean = false
    private var isCreated500: Boolean = false
    private var isCreated800: Boolean = false
    private var isCreated1000: Boolean = false
    private var isCreated1100: Boolean = false
    private var isCreated500d: Boolean = false
    private var isCreated35: Boolean = false
    /**
     * Set once in onCreate and dereferenced with !! everywhere after, so no map work may run
     * before onCreate assigns it.
     */
    private var mMap: AMap? = null
    var mPopupWindow: PopupWindow? = null
    private val pathName = "www/static/js/anhui.geojson"
    private val pathName220 = "www/static/js/220ac.json"
    private val pathName500 = "www/static/js/500ac.json"
    private val pathName500dc = "www/static/js/500dc.json"
    private val pathName800dc = "www/static/js/800dc.json"
    private val pathName1000 = "www/static/js/1000ac.json"
    private val pathName1100dc = "www/static/js/1100dc.json"
    /**
     * Layer switch states; 1100, 1000 and 800 start on, so the first refreshLineData draws those
     * three and the popup opens with them checked.
     */
    private var sw1100 = true
    private var sw1000 = true
    private var sw800 = true
    private var sw500d = false
    private var sw500 = false
    private var sw200 = false
    private var sw110 = false
    private var sw35 = false
    /**
     * Keyed "1100", "1000", "800", "500d", "500" and "200" (note "500d" here against "500dc" passed to
     * createLine); the popup's switch listeners read these lists to toggle visibility.
     */
    private var lineMap: HashMap<String, ArrayList<Polyline>> = HashMap()
    /**
     * Line labels exist only for the 1100, 1000 and 800 layers, so only those keys are stored.
     */
    private var nameMap: HashMap<String, ArrayList<Text>> = HashMap()
    /**
     * Line name to its ordered points, filled by operaLineData from the matching asset file.
     */
    private var lineList_1100: HashMap<String, ArrayList<LatLng>> = HashMap()
    private var lineList_1000: HashMap<String, ArrayList<LatLng>> = HashMap()
    private var lineList_800: HashMap<String, ArrayList<LatLng>> = HashMap()
    private var lineList_500d: HashMap<String, ArrayList<LatLng>> = HashMap()
    private var lineList_500: HashMap<String, ArrayList<LatLng>> = HashMap()
    private var lineList_200: HashMap<String, ArrayList<LatLng>> = HashMap()
    private var lineList_110: HashMap<String, ArrayList<LatLng>> = HashMap()
    private var lineList_35: HashMap<String, ArrayList<LatLng>> = HashMap()
    /**
     * True while the operation area is collapsed to its short height.
     */
    private var isPush = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map view must get onCreate with the saved state before its map is read, and the
        // other lifecycle calls are forwarded below.
        findViewById<TextureMapView>(R.id.mMapView).onCreate(savedInstanceState)
        mMap = findViewById<TextureMapView>(R.id.mMapView).map
        mMap!!.removecache()
        initMap()
    }


    //初始化地图  增加轮廓
    private fun initMap() {
        // Asset reading and parsing run off the main thread; line data is loaded only after the
        // outline polygon has been added.
        Thread {
            val ac_data = JSONUtils.getJson(pathName, this)
            val latLngList = initLK(ac_data)
            // Transparent fill with a 2F red stroke draws only the border of the outline.
            mMap!!.addPolygon(
                PolygonOptions().addAll(latLngList)
                    .fillColor(Color.TRANSPARENT)
                    .strokeColor(Color.RED)
                    .strokeWidth(2F)
            )
            initLineDate() //初始化线路数据
        }.start()
    }


    //初始化所有线路数据
    private fun initLineDate() {
        // The six files are read and parsed in sequence; a missing or malformed file stops the
        // whole chain, so no line layer gets drawn.
        val lineStr1100 = JSONUtils.getJson(pathName1100dc, this)
        val lineStr1000 = JSONUtils.getJson(pathName1000, this)
        val lineStr800 = JSONUtils.getJson(pathName800dc, this)
        val lineStr500dc = JSONUtils.getJson(pathName500dc, this)
        val lineStr500 = JSONUtils.getJson(pathName500, this)
        val lineStr200 = JSONUtils.getJson(pathName220, this)
        val gson = Gson()
        val lineBean1100: LineBean = gson.fromJson(lineStr1100, LineBean::class.java)
        val lineBean1000: LineBean = gson.fromJson(lineStr1000, LineBean::class.java)
        val lineBean800: LineBean = gson.fromJson(lineStr800, LineBean::class.java)
        val lineBean500dc: LineBean = gson.fromJson(lineStr500dc, LineBean::class.java)
        val lineBean500: LineBean = gson.fromJson(lineStr500, LineBean::class.java)
        val lineBean200: LineBean = gson.fromJson(lineStr200, LineBean::class.java)
        // Each assignment replaces the field's map outright rather than merging into it.
        lineList_1100 = operaLineData(lineBean1100)
        lineList_1000 = operaLineData(lineBean1000)
        lineList_800 = operaLineData(lineBean800)
        lineList_500d = operaLineData(lineBean500dc)
        lineList_500 = operaLineData(lineBean500)
        lineList_200 = operaLineData(lineBean200)
        // Called last so that every lineList field is already filled when drawing begins.
        refreshLineData()
    }

    private fun refreshLineData() {
        // Map objects are created on the UI thread; when this is called from a switch listener,
        // which is already on the UI thread, runOnUiThread runs the block at once, so lineMap is
        // filled before the listener continues.
        runOnUiThread {
            // Each layer's lists keep what earlier calls drew, so a switch still reaches those lines.
            val list1100 = lineMap["1100"] ?: arrayListOf()
            val list1000 = lineMap["1000"] ?: arrayListOf()
            val list800 = lineMap["800"] ?: arrayListOf()
            val list500d = lineMap["500d"] ?: arrayListOf()
            val list500 = lineMap["500"] ?: arrayListOf()
            val list200 = lineMap["200"] ?: arrayListOf()
            val nameList1100 = nameMap["1100"] ?: arrayListOf()
            val nameList1000 = nameMap["1000"] ?: arrayListOf()
            val nameList800 = nameMap["800"] ?: arrayListOf()
            // A layer is drawn only when its switch is on and it has not been drawn yet; for
            // example, at first load sw1000 is true and isCreated1000 is false, so every 1000 line
            // gets a polyline and a label and the flag turns true.
            if (sw1000&& !isCreated1000 && lineList_1000.isNotEmpty()){
                isCreated1000 = true
                lineList_1000.forEach {
                    val createLineP = createLine(it.value, "1000")
                    val createText = createText(it.key, it.value)
                    // createLine returns null only for an unknown voltage key, and every key
                    // passed here is a known one.
                    list1000.add(createLineP!!)
                    nameList1000.add(createText)
                }
            }
            if (sw1100&& !isCreated1100 && lineList_1100.isNotEmpty()){
                isCreated1100 = true
                lineList_1100.forEach {
                    val createLineP = createLine(it.value, "1100")
                    val createText = createText(it.key, it.value)
                    list1100.add(createLineP!!)
                    nameList1100.add(createText)
                }
            }
            if (sw800&& !isCreated800 && lineList_800.isNotEmpty()){
                isCreated800 = true
                lineList_800.forEach {
                    val createLineP = createLine(it.value, "800")
                    val createText = createText(it.key, it.value)
                    list800.add(createLineP!!)
                    nameList800.add(createText)
                }
            }
            // The 500 DC, 500 AC and 200 layers get polylines but no labels.
            if (sw500d&& !isCreated500d && lineList_500d.isNotEmpty()){
                isCreated500d = true
                lineList_500d.forEach {
                    val createLineP = createLine(it.value, "500dc")
                    list500d.add(createLineP!!)
                }
            }
            if (sw500&& !isCreated500 && lineList_500.isNotEmpty()){
                isCreated500 = true
                lineList_500.forEach {
                    val createLineP = createLine(it.value, "500")
                    list500.add(createLineP!!)
                }
            }
            if (sw200&& !isCreated200 && lineList_200.isNotEmpty()){
                isCreated200 = true
                lineList_200.forEach {
                    val createLineP = createLine(it.value, "200")
                    list200.add(createLineP!!)
                }
            }
            // A layer skipped above still gets an entry holding an empty list, so lookups by these
            // keys find a list rather than null.
            lineMap["1100"] = list1100;lineMap["1000"] = list1000;lineMap["800"] = list800;
            lineMap["500d"] = list500d;lineMap["500"] = list500;lineMap["200"] = list200;
            nameMap["1100"] = nameList1100;nameMap["1000"] = nameList1000;nameMap["800"] = nameList800;
        }
    }



    //初始化安徽轮廓配置
    private fun initLK(jsonObject: String): ArrayList<LatLng> {
        // Expects GeoJSON with a "features" array; only the first feature is used, for both the
        // map center and the outline.
        val `object` = JSONObject.parseObject(jsonObject)
        val array: JSONArray = `object`.getJSONArray("features")
        val obj1: JSONObject = array.getJSONObject(0)
        val centerStr = obj1.getJSONObject("properties").getString("center")
        // The "center" string is cut by hand: longitude is the text after the first colon in the
        // part before the comma, and latitude is the part after the comma with its final character
        // dropped; for "a:117.2,31.8}" this gives lng 117.2 and lat 31.8.
        val lngStr = centerStr.split(",")[0].split(":")[1]
        val latStr = centerStr.split(",")[1].substring(0, centerStr.split(",")[1].length - 1)
        val centerLatLng = LatLng(latStr.toDouble(), lngStr.toDouble())
        val coordinates = obj1.getJSONObject("geometry").getJSONArray("coordinates")
        val latLngList: ArrayList<LatLng> = arrayListOf()
        // Zoom 7 is set first and then the view is centered on the parsed point.
        mMap!!.moveCamera(CameraUpdateFactory.zoomTo(7f)) //设置地图缩放比例
        mMap!!.moveCamera(CameraUpdateFactory.changeLatLng(centerLatLng)) //设置地图视图中心位置
        // Only the first polygon in coordinates is read, and every ring inside it is flattened
        // into a single point list in order.
        val array1 = coordinates.getJSONArray(0)
        for (i in 0 until array1.size) {
            val array2 = array1.getJSONArray(i)
            for (i1 in 0 until array2.size) {
                val array3 = array2.getJSONArray(i1)
                // GeoJSON stores each position as [lng, lat], while LatLng takes latitude first,
                // so the indices are swapped.
                val lat = array3[1].toString().toDouble()
                val lng = array3[0].toString().toDouble()
                latLngList.add(LatLng(lat, lng))
            }
        }
        return latLngList
    }


    //解析线路原始数据 返回对象集合
    private fun operaLineData(lineBean: LineBean): HashMap<String, ArrayList<LatLng>> {
        // Feature names become keys, so two features with the same xlmc leave only the later one's
        // points; HashMap iteration order then decides drawing order later.
        val lineMap: HashMap<String, ArrayList<LatLng>> = HashMap()
        val features = lineBean.features
        for (i in features.indices) {
            val coordinatesList = features[i].geometry.coordinates
            val latLngList: ArrayList<LatLng> = arrayListOf()
            for (j in coordinatesList.indices) {
                // As with the outline, each coordinate pair is [lng, lat] and is swapped for
                // LatLng.
                val lat = coordinatesList[j][1]
                val lng = coordinatesList[j][0]
                val latLng = LatLng(lat, lng)
                latLngList.add(latLng)
            }
            lineMap[features[i].properties.XLMC] = latLngList
        }
        return lineMap
    }


    //创建线路
    private fun createLine(latLngList: ArrayList<LatLng>, voltage: String): Polyline? {
        // Voltage key picks a color resource.
        val color = when (voltage) {
            "1100" -> {
                ContextCompat.getColor(this, R.color.color_1989fa)
            }
            "1000" -> {
                ContextCompat.getColor(this, R.color.teal_700)
            }
            "800" -> {
                ContextCompat.getColor(this, R.color.purple_200)
            }
            "500dc" -> {
                ContextCompat.getColor(this, R.color.colorPrimary)
            }
            "500" -> {
                ContextCompat.getColor(this, R.color.colorTian)
            }
            "200" -> {
                ContextCompat.getColor(this, R.color.standard_blue)
            }
            else -> {
                null
            }
        }
        // A polyline is added to the map only when the key matched; otherwise nothing is drawn and
        // null is returned.
        if (color != null) {
            return mMap!!.addPolyline(
                PolylineOptions()
                    .addAll(latLngList)
                    .color(color)
                    .width(12F)
            )
        }
        return null
    }


    //创建线路Text
    private fun createText(name: String, latLngList: ArrayList<LatLng>): Text {
        // The label sits at the middle point of the line by index: with 7 points, size/2 is 3, so
        // it goes on the fourth point.
        return mMap!!.addText(
            TextOptions().text(name).position(latLngList[latLngList.size / 2])
                .fontColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_1989fa
                    )
                )
                .backgroundColor(ContextCompat.getColor(this, R.color.transparent))
        )
    }


    override fun initData() {
    }


    override fun initView() {

        //点击定位
        findViewById<LinearLayout>(R.id.location_ll).setOnClickListener {
            initDw()
        }

        //推送按钮 切换操作区高度
        findViewById<LinearLayout>(R.id.push_ll).setOnClickListener {
            isPush = !isPush
            if (isPush) {
                //缩短操作区高度
                val params: ViewGroup.LayoutParams =
                    findViewById<LinearLayout>(R.id.opera_ll).layoutParams
                // Changing height on the existing params has no visible effect until the params
                // are set back on the view on the next line.
                params.height = PixelTool.dpToPx(this, 30)
                findViewById<LinearLayout>(R.id.opera_ll).layoutParams = params
            } else {
                //恢复操作区高度
                val params: ViewGroup.LayoutParams =
                    findViewById<LinearLayout>(R.id.opera_ll).layoutParams
                params.height = PixelTool.dpToPx(this, 240)
                findViewById<LinearLayout>(R.id.opera_ll).layoutParams = params
            }
        }

        //弹出图层选择
        findViewById<LinearLayout>(R.id.layer_ll).setOnClickListener {
          showPop()
        }
    }



    //初始化定位设置
    private fun initDw() {
        // Each location callback zooms to 15, centers on the reported point and adds a new marker;
        // markers from earlier calls are not removed here.
        LocationUtils.initLocation(this, object : LocationUtils.CallBackLocation {
            override fun callBack(lat: String, lon: String, addStr: String?) {
                mMap!!.moveCamera(CameraUpdateFactory.zoomTo(15f)) //设置地图缩放比例
                mMap!!.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(lat.toDouble(), lon.toDouble()))) //设置地图视图中心位置
                mMap!!.addMarker(MarkerOptions().position(LatLng(lat.toDouble(),lon.toDouble())))
            }

        })
    }

    //弹出图层选择框
    private fun showPop() {
        // A new popup and layout are built on every tap, so each opening starts from the current
        // sw field values.
        mPopupWindow = PopupWindow(this)
        val view = LayoutInflater.from(this).inflate(R.layout.layer_choose_layout, null)
        mPopupWindow!!.contentView = view
        mPopupWindow!!.isOutsideTouchable = true
        mPopupWindow!!.setOnDismissListener {
            mPopupWindow!!.dismiss()
        }


        val xlLl = view.findViewById<LinearLayout>(R.id.xl_ll)
        val lineLl = view.findViewById<LinearLayout>(R.id.line_ll)
        val qxLl = view.findViewById<LinearLayout>(R.id.qx_ll)
        val yjzbLl = view.findViewById<LinearLayout>(R.id.yjzb_ll)
        val inspectionLl = view.findViewById<LinearLayout>(R.id.inspection_ll)


        //设置弹出初始化设置
        val sw1100 = view.findViewById<Switch>(R.id.sw_1100)
        val sw1000 = view.findViewById<Switch>(R.id.sw_1000)
        val sw800 = view.findViewById<Switch>(R.id.sw_800)
        val sw500d = view.findViewById<Switch>(R.id.sw_500d)
        val sw500 = view.findViewById<Switch>(R.id.sw_500)
        val sw200 = view.findViewById<Switch>(R.id.sw_200)
        val sw110 = view.findViewById<Switch>(R.id.sw_110)
        val sw35 = view.findViewById<Switch>(R.id.sw_35)
        // Checked states are set before listeners are attached, so this setup triggers no layer
        // changes.
        sw1100.isChecked = this.sw1100
        sw1000.isChecked = this.sw1000
        sw800.isChecked = this.sw800
        sw500d.isChecked = this.sw500d
        sw500.isChecked = this.sw500
        sw200.isChecked = this.sw200
        sw110.isChecked = this.sw110
        sw35.isChecked = this.sw35

        //特高压线路点击
        xlLl.setOnClickListener {
            lineLl.visibility = View.VISIBLE
            qxLl.visibility = View.GONE
            yjzbLl.visibility = View.GONE
            inspectionLl.visibility = View.GONE
        }


        //1100线路
        sw1100.setOnCheckedChangeListener { buttonView, isChecked ->
            sw1100.isChecked = isChecked
            this.sw1100 = isChecked
            // Before refreshLineData has stored the "1100" entry, an empty list is used instead.
            showOrHide(isChecked, lineMap["1100"] ?: arrayListOf(),nameMap["1100"])
        }
        //1000线路
        sw1000.setOnCheckedChangeListener { buttonView, isChecked ->
            sw1000.isChecked = isChecked
            this.sw1000 = isChecked
            showOrHide(isChecked, lineMap["1000"] ?: arrayListOf(),nameMap["1000"])
        }
        //800线路
        sw800.setOnCheckedChangeListener { buttonView, isChecked ->
            sw800.isChecked = isChecked
            this.sw800 = isChecked
            showOrHide(isChecked, lineMap["800"] ?: arrayListOf(),nameMap["800"])
        }
        //500直流线路
        sw500d.setOnCheckedChangeListener { buttonView, isChecked ->
            sw500d.isChecked = isChecked
            this.sw500d = isChecked
            // Turning 500 DC on runs refreshLineData so its polylines exist before showOrHide
            // below; the isCreated500d flag keeps later toggles from drawing them again.
            if (this.sw500d) {
                refreshLineData()
            }
            showOrHide(isChecked, lineMap["500d"]!!,null)
        }
        //500交流线路
        sw500.setOnCheckedChangeListener { buttonView, isChecked ->
            sw500.isChecked = isChecked
            this.sw500 = isChecked
            // Same pattern as the 500 DC switch: the first time it is on, the layer is drawn, then
            // visibility is applied.
            if (this.sw500) {
                refreshLineData()
            }
            showOrHide(isChecked, lineMap["500"]!!,null)
        }
        //200线路
        sw200.setOnCheckedChangeListener { buttonView, isChecked ->
            this.sw200 = isChecked
            sw200.isChecked = isChecked
            if (this.sw200) {
                refreshLineData()
            }
            showOrHide(isChecked, lineMap["200"]!!,null)
        }
        //110线路
        sw110.setOnCheckedChangeListener { buttonView, isChecked ->
            sw110.isChecked = isChecked
            this.sw110 = isChecked
        }
        //35线路
        sw35.setOnCheckedChangeListener { buttonView, isChecked ->
            sw35.isChecked = isChecked
            this.sw35 = isChecked
        }

        // Popup height is the display height less 50dp, and the popup opens just below the title
        // bar.
        mPopupWindow!!.height = window.windowManager.defaultDisplay.height - PixelTool.dpToPx(this, 50)
        mPopupWindow!!.showAsDropDown(findViewById<RelativeLayout>(R.id.title_rl))
    }


    //展示或隐藏线路
    private fun showOrHide(boolean: Boolean, lineList: ArrayList<Polyline>,nameList: ArrayList<Text>?) {
        // Visibility is flipped on existing map objects; nothing is removed or recreated here.
        lineList.forEach {
            it.isVisible = boolean
        }
        // A null label list, as passed for the 500 and 200 layers, is skipped.
        nameList?.forEach {
            it.isVisible = boolean
        }
    }

    override fun initObservable() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_funnction_main_layout
    }




    override fun onDestroy() {
        super.onDestroy()
        // Forwarded after super.onDestroy so the map view releases its resources along with the
        // activity.
        findViewById<TextureMapView>(R.id.mMapView).onDestroy()
    }

    override fun onResume() {
        super.onResume()
        findViewById<TextureMapView>(R.id.mMapView).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<TextureMapView>(R.id.mMapView).onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Forwarding the saved state lets the map view restore itself through the onCreate call at
        // the top.
        findViewById<TextureMapView>(R.id.mMapView).onSaveInstanceState(outState)
    }

}
