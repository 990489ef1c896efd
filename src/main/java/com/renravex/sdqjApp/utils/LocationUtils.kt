/*
 * Performs a single high-accuracy location fix through a client held in the companion object. It
 * delivers latitude, longitude and address as strings to a CallBackLocation. If the fix carries no
 * address, it issues an asynchronous reverse-geocode request and reports the formatted address
 * from that result instead. The client is stopped after the first result, whether or not it
 * succeeded. Failed fixes never reach the callback.
 */
package com.renravex.sdqjApp.utils

import android.content.Context
import android.text.TextUtils
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult

class LocationUtils{
    companion object{
        /**
         * Shared by all callers; every initLocation call replaces it with a new client.
         */
        var mLocationClient: AMapLocationClient? = null
        var mLocationOption: AMapLocationClientOption? = null
        /**
         * This call configures the client, registers the listener and starts it, so callers need
         * no separate start call.
         */
        fun initLocation(context: Context, callBackLocation: CallBackLocation) {
            mLocationClient?.onDestroy()
            mLocationClient = AMapLocationClient(context.applicationContext)
            mLocationOption = AMapLocationClientOption()
            //设置定位模式为高精度模式
            mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            //设置为true，就会返回地址信息
            mLocationOption!!.isNeedAddress = true
            //设置是否只定位一次
            mLocationOption!!.isOnceLocation = true
            //单次定位时优先返回最近的定位结果
            mLocationOption!!.isOnceLocationLatest = true
            // The search object is created up front so the listener closure can reuse it for
            // reverse geocoding.
            val search =  GeocodeSearch(context.applicationContext)
            //给定位客户端对象设置定位参数
            mLocationClient!!.setLocationOption(mLocationOption)
            //设置定位监听
            mLocationClient!!.setLocationListener( object : AMapLocationListener {
                override fun onLocationChanged(amapLocation: AMapLocation) {
                    if (amapLocation.errorCode == AMapLocation.LOCATION_SUCCESS) {
                        // A null or empty address triggers the reverse-geocode fallback; otherwise
                        // the fix's own address is reported directly.
                        if (TextUtils.isEmpty(amapLocation.address)) {
                            val point = LatLonPoint(amapLocation.latitude, amapLocation.longitude)
                            // 第一参数表示经纬度，第二参数表示范围多少米，第三参数表示坐标系
                            val query = RegeocodeQuery(point, 200f, "autonavi")
                            search.getFromLocationAsyn(query)// 异步逆地理编码请求
                            search.setOnGeocodeSearchListener( object : GeocodeSearch.OnGeocodeSearchListener {
                                override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, i: Int) {
                                    // The coordinates come from the original fix, not the geocode
                                    // result, so only the address differs between the two
                                    // branches.
                                    val geoLat = amapLocation.latitude.toString()
                                    val geoLng = amapLocation.longitude.toString()
                                    val regeocodeAddress = regeocodeResult?.regeocodeAddress
                                    val address = regeocodeAddress?.formatAddress
                                    callBackLocation.callBack(geoLat, geoLng, address)
                                }

                                override fun onGeocodeSearched(geocodeResult: GeocodeResult?, i: Int) {
                                }
                            })
                        } else {
                            callBackLocation.callBack(amapLocation.latitude.toString(),
                                amapLocation.longitude.toString(), amapLocation.address)
                        }
                    }
                    // This runs for successes and failures alike. It reads the shared field at
                    // that moment, so if initLocation ran again in the meantime, the newer client
                    // is the one stopped.
                    mLocationClient!!.stopLocation()
                }
            }
            )
            //启动定位
            mLocationClient!!.startLocation()
        }
    }
    /**
     * lat and lon arrive as Double.toString text, so 30.5 arrives as "30.5".
     */
    interface CallBackLocation {
        fun callBack(lat: String, lon: String, address: String?)
    }
}
