/*
 * Wraps an AMap location client that reports a fix every 10 seconds in high-accuracy mode. Each
 * successful fix, except those of location type 4 or 9, becomes a LocationBean that is passed to
 * the callback. If offline saving is on and a save path is set, the fix is also appended to a
 * per-day text file. The client is built in init, and startLocation and stopLocation only toggle
 * it. The day file name is fixed when the manager is constructed.
 */
package com.renravex.sdqjApp.utils

import androidx.fragment.app.FragmentActivity
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class LocationManager(
    context: FragmentActivity?,
    private val offlineSavePath: String?,
    locationCallBack: LocationCallBack?
) {
    private var mLocationClient: AMapLocationClient? = null
    private var mLocationListener: AMapLocationListener? = null
    /**
     * This is off by default. Both this property and isSaveOfflineLocation() set it, and
     * saveOfflineLocation checks it on every fix.
     */
    var isSaveOfflineLocation = false //是否保存离线坐标

    private var DATE_FORMAT = SimpleDateFormat("yyyyMMdd")
    private var todayName: String? = null

    companion object {
        private val TAG = LocationManager::class.java.simpleName
    }

    init {
        // Fixes that are null or have a nonzero errorCode are ignored silently, with no callback.
        mLocationListener = AMapLocationListener { aMapLocation ->
            if (aMapLocation != null) {
                if (aMapLocation.errorCode == 0) {
                    val gpsStatus = aMapLocation.gpsAccuracyStatus //获取GPS状态信号强弱
                    val locationType = aMapLocation.locationType //获取当前定位类型
                    // This diagnostic text becomes locationDetail. It is built before the type
                    // check below, so discarded fixes build it too.
                    val sb = "卫星信号强度：" + gpsStatus + "  定位类型：" + locationType +
                            "  精度：" + aMapLocation.accuracy +
                            "  gps搜星数：" + aMapLocation.satellites +
                            "  可信度：" + aMapLocation.trustedLevel +
                            "  速度：" + aMapLocation.speed
                    // Fixes of type 4 or 9 return here, so they reach neither the callback nor the
                    // offline file.
                    if (locationType == 4 || locationType == 9) return@AMapLocationListener
                    val bean =
                        LocationBean().apply {
                            time = aMapLocation.time
                            latitude = aMapLocation.latitude
                            longitude = aMapLocation.longitude
                            address = aMapLocation.address
                            locationDetail = sb
                        }
                    // The callback runs before the file write, so an exception thrown by it skips
                    // saving that fix.
                    locationCallBack!!.onLocationInfo(bean)
                    //离线坐标保存
                    saveOfflineLocation(aMapLocation.latitude, aMapLocation.longitude)
                }
            }
        }
        val date = DATE_FORMAT.format(Date())
        // This is computed once, so every fix from this instance goes to the file of the day it
        // was created: offlineSavePath, then the separator, then eight yyyyMMdd digits, then .txt.
        todayName = File.separator + date + ".txt"
        if (mLocationClient == null) {
            mLocationClient = AMapLocationClient(context)
            val mLocationOption = AMapLocationClientOption()
            //设置定位模式为高精度模式
            mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            //设置定位间隔,单位毫秒
            mLocationOption.interval = (10 * 1000).toLong()
            //开启手机传感器辅助定位
            mLocationOption.setSensorEnable(true)
            //给定位客户端对象设置定位参数
            mLocationClient!!.setLocationOption(mLocationOption)
            //设置定位监听
            mLocationClient!!.setLocationListener(mLocationListener)
        }
    }

    /**
     * 是否保存离线坐标
     *
     * @param saveOfflineLocation
     */
    fun isSaveOfflineLocation(saveOfflineLocation: Boolean) {
        isSaveOfflineLocation = saveOfflineLocation
    }

    private fun saveOfflineLocation(lat: Double, lon: Double) {
        // offlineSavePath must be non-null here. A blank path disables saving even when the flag
        // is on.
        if (offlineSavePath!!.isNotBlank() && isSaveOfflineLocation) {
            val path = offlineSavePath + todayName
            val file = File(path)
            try {
                if (!file.exists()) {
                    file.createNewFile()
                }
                // Each record is seconds since the epoch, latitude, longitude and a semicolon,
                // with no newline, for example "<seconds>,30.5,114.3;". Records therefore run
                // together on one line.
                val sb = (System.currentTimeMillis() / 1000).toString() + "," + lat + "," + lon + ";"
                // The file is opened in append mode and closed after a single write. An
                // IOException is only printed, so a failed write loses that record but does not
                // stop location updates.
                val fileWriter = FileWriter(path, true)
                fileWriter.use { it.write(sb) }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 开始定位
     */
    fun startLocation() {
        // Fixes arrive later through the listener set in init, not as a return value.
        this.mLocationClient!!.startLocation()
    }

    /**
     * 停止定位
     */
    fun stopLocation() {
        this.mLocationClient!!.stopLocation()
    }

    interface LocationCallBack {
        fun onLocationInfo(locationBean: LocationBean?)
    }

    class LocationBean {
        var time: Long? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var address: String? = null
        var locationDetail: String? = null
    }
}
