/*
 * Handles only the "dingwei" action, starting a single high-accuracy AMap location request on the
 * host MainActivity. When the fix arrives, the listener reads its coordinates, accuracy and
 * address details into locals. On a successful fix it then finishes the JavaScript callback with
 * the fixed string "成功"; a failed fix finishes it with an error instead. Nothing here stores the
 * location for later calls.
 */
package org.apache.cordova.location;

import android.util.Log;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.renravex.sdqjApp.MainActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class LocationPlugins extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext context) throws JSONException {
        Log.d("SQY", "execute: action LocationPlugins  " + action);
        if (action.equals("dingwei")) {
            Log.d("SQY", "execute: dingwei");
            MainActivity main = (MainActivity) this.cordova.getActivity();
            Log.d("SQY", "execute: callbackContext.isFinished() " + context.isFinished());

            AMapLocationClient mLocationClient = null;
            try {
                //初始化client
                mLocationClient = new AMapLocationClient(main);
            } catch (Exception e) {
                e.printStackTrace();
                context.error(String.valueOf(e.getMessage()));
                return true;
            }
            //设置定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            // Because the request is once-only, the listener fires for a single fix, so the
            // success below is sent once.
            mLocationOption.setOnceLocation(true);
            // Takes the most accurate fix gathered within the request rather than the first one.
            mLocationOption.setOnceLocationLatest(true);
            //设置定位监听
            AMapLocationClient client = mLocationClient;
            mLocationClient.setLocationListener(loc -> {
                client.stopLocation();
                client.onDestroy();
                if (loc == null || loc.getErrorCode() != 0) {
                    context.error(loc == null ? "定位失败" : loc.getErrorInfo());
                    return;
                }
                int type = loc.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                double latitude = loc.getLatitude();//获取纬度
                double longitude = loc.getLongitude();//获取经度
                float accuracy = loc.getAccuracy();//获取精度信息
                String address = loc.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                String country = loc.getCountry();//国家信息
                String province = loc.getProvince();//省信息
                String city = loc.getCity();//城市信息
                String district = loc.getDistrict();//城区信息
                String street = loc.getStreet();//街道信息
                String streetNum = loc.getStreetNum();//街道门牌号信息
                String cityCode = loc.getCityCode();//城市编码
                String adCode = loc.getAdCode();//地区编码
                String AoiName = loc.getAoiName();//获取当前定位点的AOI信息
                String buildingId = loc.getBuildingId();//获取当前室内定位的建筑物Id
                String floor = loc.getFloor();//获取当前室内定位的楼层
                int gpsAccuracyStatus = loc.getGpsAccuracyStatus();//获取GPS的当前状态
                Log.d("SQY", "execute: callbackContext.isFinished() 2 " + context.isFinished());
                // Finishes the callback, so this context can't carry any further results after
                // this point.
                context.success("成功");
            });
            // The mode and options are set before startLocation below begins the request.
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
            return true;
        }
        return false;
    }
}
