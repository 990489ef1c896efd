/*
 * A started service that works as a connectivity probe. About 30 seconds after it is created, and
 * then once a minute, it calls getUserInfo and logs whether the request succeeded, taking success
 * to mean the VPN is up. The runnable re-posts itself on the same handler until onDestroy removes
 * it. Binding is not supported.
 */
package com.Evtezo.uav.pilot;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.Evtezo.uav.pilot.CommonUtility.HttpUtil;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.ReqCallBack;

/**
 * VPN保活：定时请求用户信息，记录VPN连接状态
 */

public class VPNService extends Service {

    /**
     * Created while the service is constructed, on the main thread, so every check is posted to
     * the main looper.
     */
    private Handler handler=new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            HttpUtil.getUserInfo(VPNService.this, new ReqCallBack<Object>() {
                @Override
                public void onReqSuccess(Object result) {
                    Log.e("VPNService", "VPN连接正常");
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    Log.e("VPNService", "VPN已断开");
                }
            });
            //每分钟判断一次
            handler.postDelayed(this,1* 60 *1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("VPNService", "开始VPN保活服务");
        // The first check runs 30 s after creation, and each later one follows 60 s after the
        // previous one.
        handler.postDelayed(runnable,30*1000);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("VPNService", "结束VPN保活服务");
        try{
            // Removing the callback stops further checks; a request already in flight still
            // delivers its log line.
            handler.removeCallbacks(runnable);
            handler=null;
            runnable=null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
