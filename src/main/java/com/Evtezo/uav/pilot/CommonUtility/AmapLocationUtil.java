/*
 * Wraps the AMap location client for a map screen. Continuous locating is started when the object
 * is constructed and ends with destroyLocation, and the latest fix is kept in _location. The AMap
 * camera is centred on the first fix only, until setFirstLoc re-arms it. The showLocation overloads move either the DJI map or
 * the AMap camera, and the getters convert the latest fix from GCJ-02 to WGS-84. Both maps are
 * passed in by the caller and held for the object's life.
 */
package com.Evtezo.uav.pilot.CommonUtility;

import android.content.Context;

import com.Evtezo.uav.pilot.CommonUtility.Util.CoordinateTransformUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.dji.mapkit.core.camera.DJICameraUpdateFactory;
import com.dji.mapkit.core.maps.DJIMap;
import com.dji.mapkit.core.models.DJICameraPosition;
import com.dji.mapkit.core.models.DJILatLng;

public class AmapLocationUtil {

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private DJIMap djimap = null;
    private AMap aMap = null;
    private AMapLocation _location = null;
    /**
     * Caches the instance returned by getInstance, which is this object; the cache belongs to this
     * object, not to the class.
     */
    private AmapLocationUtil _instance = null;
    private Context mcontext;
    /**
     * Stays true until the first non-null fix centres the AMap camera; setting it back to true
     * makes the next fix re-centre the camera.
     */
    private boolean _isFirstLoc = true;

    public AmapLocationUtil(Context context,DJIMap inputDjimap,AMap inputAmap){
        mcontext = context;
        djimap = inputDjimap;
        aMap = inputAmap;
        initLocation();
    }

    public void setFirstLoc(boolean firstLoc){
        this._isFirstLoc = firstLoc;
    }

    /**
     * Returns this object, so the existing location client is shared and no other is started.
     */
    public AmapLocationUtil getInstance(){
        if(this._instance==null){
            this._instance = this;
        }
        return this._instance;
    }

    public void initLocation(){
        // The option and listener are set before startLocation. Any exception is only printed, so
        // a failure part-way, such as a null aMap, can leave locating running without the location
        // style set.
        try{
            //初始化client
            locationClient = new AMapLocationClient(mcontext);
            //设置定位参数
            locationOption = getDefaultOption();
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(locationListener);
            locationClient.startLocation();
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(5);
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Stops locating and releases the client, as the map screen is destroyed.
     */
    public void destroyLocation(){
        if(locationClient != null){
            locationClient.onDestroy();
        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        // This 2000 ms interval sets how often locationListener receives fixes.
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // This is a static setter, so it applies to every AMapLocationClient in the process, not
        // just this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        return mOption;
    }

	/**
     * 定位监听
     */
	final AMapLocationListener locationListener = new AMapLocationListener() {
        // Null fixes are ignored. Every non-null fix replaces _location, but only the first after
        // arming moves the camera.
        @Override
        public void onLocationChanged(AMapLocation location) {
            if(location != null){
                _location = location;

                if(_isFirstLoc){
                    showLocation();
                    _isFirstLoc = false;
                }
            }
        }
    };
    /**
     * Moves the DJI map to the given point with the same zoom of 17 used by the AMap overload; an
     * exception, such as a null djimap, is only printed.
     */
    public void showLocation(double lat,double lng){
        try{
            DJILatLng latlng = new DJILatLng(lat,lng);
            DJICameraPosition cameraPosition = new DJICameraPosition(latlng, 17f, 1f, 1f);
            djimap.moveCamera(DJICameraUpdateFactory.newCameraPosition(cameraPosition));
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Uses the AMap camera, not the DJI map, and does nothing before the first fix arrives.
     */
    public void showLocation(){
        if(_location!=null){
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(_location.getLatitude(),_location.getLongitude()), 17f,0f,0f));
            aMap.moveCamera(cameraUpdate);
        }
    }

    /**
     * Moves the DJI map to the passed fix rather than the stored one; a null fix is ignored.
     */
    public void showLocation(AMapLocation location){
        if(location != null){
            DJILatLng latlng = new DJILatLng(location.getLatitude(),location.getLongitude());
            DJICameraPosition cameraPosition = new DJICameraPosition(latlng, 17f, 1f, 1f);
            djimap.moveCamera(DJICameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    public AMapLocation getLocation(){
    	return _location;
    }

	/*
     *  获取WGS84经纬度
     * */
    public double[] getWGS84LatLng() {
        // Returns zeros before the first fix, which callers cannot tell apart from a real position
        // at 0,0.
        if (_location == null) {
            return new double[]{0.0, 0.0};
        }
        double[] gcj02 = new double[]{_location.getLatitude(), _location.getLongitude()};
        // The util takes longitude first, so the stored latitude and longitude are passed in
        // reverse order; the result array is returned exactly as the util produces it.
        return CoordinateTransformUtil.gcj02towgs84(gcj02[1], gcj02[0]);
    }

    /*
     *  获取WGS84经纬度,椭球高
     * */
    public double[] getWGS84LatLngAndAltitude() {
        if (_location == null) {
            return new double[]{0.0, 0.0,0.0};
        }
        try{
            // Altitude passes through unchanged because only the horizontal coordinates are
            // converted; any exception during the conversion yields three zeros.
            double[] gcj02 = new double[]{_location.getLatitude(), _location.getLongitude(),_location.getAltitude()};
            double[] results = CoordinateTransformUtil.gcj02towgs84(gcj02[1], gcj02[0]);
            return new double[]{results[0],results[1],gcj02[2]};
        }catch(Exception e){
            return new double[]{0.0, 0.0,0.0};
        }
    }
}
