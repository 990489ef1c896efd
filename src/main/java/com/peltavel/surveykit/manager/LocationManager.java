/*
 * Wraps an AMap location client as a lazily created singleton that sends continuous high-accuracy
 * fixes to one OnChangeLocation callback. Calls are expected in order: setLocationOption registers
 * the callback, startLocation builds and starts a client, then stopLocation or destroyLocation
 * ends it. Every successful fix goes to onLocationChange. The first one since creation or the last
 * destroyLocation is also converted to a DJILatLng and sent to onFirstLocationSuccess.
 */
package com.peltavel.surveykit.manager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dji.mapkit.core.models.DJILatLng;
import com.peltavel.surveykit.app.DjiBaseApplication;
import com.peltavel.surveykit.utils.Calculationutils;

/**
 * 高德地图位置管理类
 */
public class LocationManager {


    private static LocationManager locationManager;

    private LocationManager() { }


    public static LocationManager getLocationManager() {
        if (locationManager == null) {
            locationManager = new LocationManager();
        }
        return locationManager;
    }

    /**
     * Guards onFirstLocationSuccess so it fires once; only destroyLocation resets it, not
     * startLocation.
     */
    private boolean isFirstLocation = false;

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private OnChangeLocation onChangeLocation;

    /**
     * Does nothing when no client exists; otherwise stops and releases the client and drops both
     * references so a later start begins fresh.
     */
    public void destroyLocation() {
        if (null != locationClient) {
            isFirstLocation = false;
            stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }


    public AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(true);//设置gps优先
        mOption.setHttpTimeOut(10000);//设置网络请求超时时间
        mOption.setInterval(10000);//设置定位间隔
        mOption.setNeedAddress(false);//不返回逆地理地址信息
        mOption.setOnceLocation(false);//持续定位
        mOption.setOnceLocationLatest(false);//不等待wifi刷新
        // This setter is static, so the HTTP protocol applies to every AMap client in the process.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(true);//使用传感器
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(true); //使用缓存定位
        return mOption;
    }

    /**
     * Each call builds a new client and options, replacing any previous client reference.
     */
    public void initLocation() {
        try {
            //初始化client
            locationClient = new AMapLocationClient(DjiBaseApplication.application);
            locationOption = getDefaultOption();
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(locationListener);
        } catch (Throwable throwable) {
            // 构造client时声明的受检异常原样抛出
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 设置坐标改变回调
     * @param onChangeLocation 回调
     */
    public void setLocationOption(OnChangeLocation onChangeLocation) {
        // Must be set before startLocation, since the listener calls it on every successful fix.
        this.onChangeLocation = onChangeLocation;
    }

    /**
     *
     * 地图回传坐标
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                // Fixes with a nonzero error code are ignored, so callbacks see only successful
                // locations.
                int errorCode = location.getErrorCode();
                if (errorCode == 0) {
                    if (!isFirstLocation) {
                        isFirstLocation = true;
                        DJILatLng location1 = Calculationutils.getDJILatLng(location.getLatitude(), location.getLongitude());
                        onChangeLocation.onFirstLocationSuccess(location1);
                    }
                    onChangeLocation.onLocationChange(location);
                }

            }
        }


    };

    /**
     * 开始定位
     */
    public void startLocation() {
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // 设置定位参数
        initLocation();
        // Reapplies the options just set by initLocation, then starts continuous location.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Requires an existing client, so call only after startLocation or initLocation.
        locationClient.stopLocation();
    }

    /**
     * Rethrows any throwable unchanged, checked ones included. T is inferred as unchecked at the
     * call site and the cast is erased, so no throws clause is needed. The RuntimeException return
     * type only lets callers write throw; it never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }


    public interface OnChangeLocation {
        void onLocationChange(AMapLocation location);

        void onFirstLocationSuccess(DJILatLng latLng);
    }
}
