/*
 * Reports the user's position to the server as fixes come in, about once a minute while the
 * service runs. onStartCommand builds one AMap location client on the first start and returns
 * early on later starts, so repeated starts never stack clients. Each good fix becomes a JSON body
 * of the stored user's identity, the coordinates and the address, posted through
 * LoginService.signLocate on an IO thread with its result only logged. onDestroy stops and
 * releases the client.
 */
package com.renravex.sdqjApp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.dw.play.ApiManager;
import com.dw.play.LoginService;
import com.dw.play.bean.UserInfo;
import com.dw.play.utils.ShareUtils;

import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录后定时上报人员位置（签到）
 */
public class LocationService extends Service {
    private static final String TAG = "LocationService";
    private AMapLocationClient mLocationClient;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A client already exists from an earlier start, so keep it and ask to be recreated if the
        // service is killed.
        if (mLocationClient != null) {
            return START_STICKY;
        }
        try {
            mLocationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            Log.e(TAG, "定位初始化失败", e);
            // Without a client there is nothing to report, so the system is told not to recreate
            // the service.
            return START_NOT_STICKY;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(60 * 1000);
        // Needed so that location.getAddress() below has a value to send.
        option.setNeedAddress(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(location -> {
            // Fixes carrying an error code are dropped, so only successful positions reach the
            // server.
            if (location == null || location.getErrorCode() != 0) {
                return;
            }
            // Read on every fix, so the identity sent follows whichever user is stored at that
            // moment.
            UserInfo userInfo = ShareUtils.Companion.getInstance().getUserInfo();
            JSONObject body = new JSONObject();
            try {
                body.put("userId", userInfo.getUserId());
                body.put("userName", userInfo.getUserName());
                body.put("loginName", userInfo.getLoginName());
                body.put("cityName", userInfo.getCityName());
                body.put("lat", location.getLatitude());
                body.put("lon", location.getLongitude());
                body.put("address", location.getAddress());
            } catch (JSONException e) {
                return;
            }
            ApiManager.Companion.getInstance().create(LoginService.class)
                    .signLocate(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), body.toString()))
                    .subscribeOn(Schedulers.io())
                    .subscribe(bean -> Log.i(TAG, "位置上报：" + bean.getCode()), e -> Log.e(TAG, "位置上报失败", e));
        });
        mLocationClient.startLocation();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where client construction failed and mLocationClient stayed null.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
