/*
 * Starts repeating high-accuracy AMap location fixes with address lookup and passes each
 * successful fix to the caller's callback as a LocationBean. Both start methods set up the same
 * options and differ only in interval (20000 ms versus 10000 ms), and getLocationDl also calls
 * stopLocation before startLocation. The client and option live in companion fields shared by all
 * callers. Each start call overwrites them, so stopLocation acts on the client created last.
 * stopLocation needs a start call first.
 */
package com.renravex.sdqjApp.newModule

import android.content.Context
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption

class LocationUtils {

    /**
     * Both start methods pass only a LocationBean here, so a receiver can cast result to it.
     */
    interface CallBack {
        fun callBack(result: Any?)
    }

    companion object {
        /**
         * Set by each start method and read by stopLocation, so only the newest client is
         * reachable afterwards.
         */
        private var mLocationClient: AMapLocationClient? = null
        private var mLocationOption: AMapLocationClientOption? = null

        @Throws(Exception::class)
        fun getLocation(context: Context, callBack: CallBack) {
            mLocationClient?.stopLocation()
            mLocationClient?.onDestroy()
            mLocationClient = AMapLocationClient(context)
            //初始化定位参数
            mLocationOption = AMapLocationClientOption()
            mLocationOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            mLocationOption!!.setNeedAddress(true)
            // With one-shot mode off, fixes keep arriving at the set interval and the callback
            // fires each time until stopLocation.
            mLocationOption!!.isOnceLocation = false
            //设置是否等待设备wifi刷新
            mLocationOption!!.isOnceLocationLatest = false
            //设置定位间隔,单位毫秒
            mLocationOption!!.setInterval(20000)
            //给定位客户端对象设置定位参数
            mLocationClient!!.setLocationOption(mLocationOption)
            //设置定位回调监听
            mLocationClient!!.setLocationListener { location ->
                if (location.errorCode == 0) {
                    // Only fixes with errorCode 0 get here, and failed fixes are dropped without
                    // calling back. Double.toString turns, for example, 31.25 into "31.25".
                    val latitude = location.latitude.toString() + ""
                    val longitude = location.longitude.toString() + ""
                    val address = location.address
                    // Positional: latitude goes to lat, longitude to lnt, address to address.
                    val locationBean =
                        LocationBean(latitude, longitude, address)
                    callBack.callBack(locationBean)
                }
            }
            //启动定位
            mLocationClient!!.startLocation()
        }

        @Throws(Exception::class)
        fun getLocationDl(context: Context, callBack: CallBack) {
            mLocationClient?.stopLocation()
            mLocationClient?.onDestroy()
            mLocationClient = AMapLocationClient(context)
            //初始化定位参数
            mLocationOption = AMapLocationClientOption()
            mLocationOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            mLocationOption!!.setNeedAddress(true)
            mLocationOption!!.isOnceLocation = false
            //设置是否等待设备wifi刷新
            mLocationOption!!.isOnceLocationLatest = false
            //设置定位间隔,单位毫秒
            mLocationOption!!.setInterval(10000)
            //给定位客户端对象设置定位参数
            mLocationClient!!.setLocationOption(mLocationOption)
            //设置定位回调监听
            mLocationClient!!.setLocationListener { location ->
                if (location.errorCode == 0) {
                    val latitude = location.latitude.toString() + ""
                    val longitude = location.longitude.toString() + ""
                    val address = location.address
                    val locationBean =
                        LocationBean(latitude, longitude, address)
                    callBack.callBack(locationBean)
                }
            }
            // Stops the newly created client just before it is started.
            mLocationClient!!.stopLocation()
            //启动定位
            mLocationClient!!.startLocation()
        }

        fun stopLocation() {
            // Throws NullPointerException if neither getLocation nor getLocationDl has run,
            // because the client is still null.
            mLocationClient!!.stopLocation()
        }
    }
}
