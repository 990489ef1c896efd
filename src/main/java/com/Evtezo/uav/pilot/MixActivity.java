/*
 * An entry screen that checks a fixed set of runtime permissions and then routes the user to
 * CompleteWidgetActivity, either in offline mode or with user and plan details. onCreate starts
 * checkAndRequestPermissions, which either schedules goNext after a short delay or asks the system
 * for what is missing. In the second case, onRequestPermissionsResult calls goNext once nothing is
 * missing. goNext reads the "bean" extra; with a real plan it fetches user info, and
 * parserUserInfo builds the launch extras from that response and the bean. missingPermission is
 * the state shared between the check and the result callback.
 */
package com.Evtezo.uav.pilot;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.Helper;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtil;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.ReqCallBack;
import com.Evtezo.uav.pilot.CommonUtility.Util.VersionUtil;
import com.alibaba.fastjson.JSONObject;
import com.dw.play.bean.PoiltBean;
import com.dw.play.utils.AppUtils;
import com.rmondjone.xrecyclerview.progressindicator.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implementing CancelAdapt, together with the AutoSize.cancelAdapt call in onCreate, keeps the
 * AutoSize screen adaptation off for this screen.
 */
public class MixActivity extends Activity implements CancelAdapt {
    private static  final String TAG= MixActivity.class.getName();
    private static final int REQUEST_PERMISSION_CODE = 12345;
    /**
     * Each entry is checked in this order, and the ones not yet granted are collected into
     * missingPermission, keeping this order.
     */
    private final String[] REQUIRED_PERMISSION_LIST = new String[] {
            Manifest.permission.VIBRATE, Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.WAKE_LOCK, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO
    };

    /**
     * Filled by checkAndRequestPermissions and trimmed by onRequestPermissionsResult; the result
     * callback calls goNext only when the list is empty.
     */
    private List<String> missingPermission = new ArrayList<>();
    private AtomicBoolean isRegistrationInProgress = new AtomicBoolean(false);
    private Handler mHandler = null;
    private  String netTime="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AutoSize.cancelAdapt(this);

        // Sets the shared static flag before the layout is inflated or any permission work begins.
        AppUtils.isAppStarted = true;
        setContentView(R.layout.activity_mix);
        AVLoadingIndicatorView avi = findViewById(R.id.avi);
        avi.setIndicatorId(17);
        // Navigation is driven from here; onCreate never calls goNext directly.
        checkAndRequestPermissions();

        FileUti.WriteLog("当前App版本："+ VersionUtil.getAppVersionName(this));
    }

    private void checkAndRequestPermissions() {
        // Check for permissions
        for (String eachPermission : REQUIRED_PERMISSION_LIST) {
            if (ContextCompat.checkSelfPermission(this, eachPermission) != PackageManager.PERMISSION_GRANTED) {
                missingPermission.add(eachPermission);
            }
        }

        // Request for missing permissions
        if (missingPermission.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goNext();
                }
            }, 500);
        } else {
            // The answer arrives asynchronously in onRequestPermissionsResult under
            // REQUEST_PERMISSION_CODE.
            ActivityCompat.requestPermissions(this,
                    missingPermission.toArray(new String[missingPermission.size()]),
                    REQUEST_PERMISSION_CODE);
        }
    }

    /**
     * Result of runtime permission request
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Check for granted permission and remove from missing list
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // permissions and grantResults are parallel arrays; each granted entry is removed by
            // name. For example, requesting [A, B] and getting [GRANTED, DENIED] leaves [B].
            for (int i = grantResults.length - 1; i >= 0; i--) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    missingPermission.remove(permissions[i]);
                }
            }
        }
        // If all permissions are granted, continue
        if (missingPermission.isEmpty()) {
            // Reached for any request code, but proceeds only when every collected permission has
            // been granted.
            goNext();
        } else {
            // On a denial the activity stays open with a toast, and nothing asks for the
            // permissions again.
            Helper.setResultToToast(this, "请确认已打开权限");
        }
    }

    private void goNext(){
        //无计划或离线计划时以离线模式进入应用
        Parcelable parcelableExtra = getIntent().getParcelableExtra("bean");
        // A missing bean or a plan id of "offline" both lead to offline mode, and no network call
        // is made.
        if(parcelableExtra==null||((PoiltBean)parcelableExtra).getPlanId().equals("offline")){
            Intent intent = new Intent();
            intent.putExtra("offline",true);
            intent.setClass(MixActivity.this, CompleteWidgetActivity.class);
            // CLEAR_TOP and NEW_TASK start the target as the top of its task, and finish() removes
            // this screen so Back does not return to it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        }else{
            // The online path is asynchronous; the activity stays visible until the callback
            // either launches the next screen or finishes.
            HttpUtil.getUserInfo(MixActivity.this, new ReqCallBack<Object>() {
                @Override
                public void onReqSuccess(Object result) {
                    parserUserInfo(result.toString());
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // On a failed request the error is shown and the activity closes without
                    // launching anything.
                    Helper.setResultToToast(MixActivity.this, errorMsg);
                    finish();
                }
            });
        }
    }

    private void parserUserInfo(String userInfo){
        try{
            // Only a response whose "code" is 200 launches the next screen; any other code shows
            // an error and closes the activity.
            JSONObject object = JSONObject.parseObject(userInfo);
            if(object.getIntValue("code") == 200){
                JSONObject data = object.getJSONObject("data");

                // Each field is copied only when its key is present, under a renamed extra name;
                // for example, "deptId" becomes "departmentId" and "companyId" becomes "teamId".
                Intent intent = new Intent();
                // 用户信息
                if (data.containsKey("userId")) {
                    intent.putExtra("userId", data.getString("userId"));
                }
                if (data.containsKey("userName")) {
                    intent.putExtra("userName", data.getString("userName"));
                }
                if (data.containsKey("companyPmsId")) {
                    intent.putExtra("ywdwId", data.getString("companyPmsId"));
                }
                if (data.containsKey("companyName")) {
                    intent.putExtra("ywdwName", data.getString("companyName"));
                }
                if (data.containsKey("deptId")) {
                    intent.putExtra("departmentId", data.getString("deptId"));
                }
                if (data.containsKey("deptName")) {
                    intent.putExtra("departmentName", data.getString("deptName"));
                }
                if (data.containsKey("companyId")) {
                    intent.putExtra("teamId", data.getString("companyId"));
                }
                if (data.containsKey("deptName")) {
                    intent.putExtra("teamName", data.getString("deptName"));
                }

                // 巡视计划信息
                Parcelable parcelableExtra = getIntent().getParcelableExtra("bean");
                // goNext only gets here with a non-null bean whose plan id is not "offline", so
                // these plan extras are normally filled in.
                if(parcelableExtra!=null){
                    PoiltBean poiltBean = (PoiltBean) parcelableExtra;
                    intent.putExtra("planId", poiltBean.getPlanId());
                    intent.putExtra("taskId", poiltBean.getTaskId());
                    intent.putExtra("lineId", poiltBean.getLineId());
                    intent.putExtra("lineName", poiltBean.getLineName());
                    intent.putExtra("towerId", poiltBean.getRuningTowerId());
                    intent.putExtra("towerName", poiltBean.getTowerName());
                    intent.putExtra("physicalId", poiltBean.getGlwgt());
                    intent.putExtra("vLevel", poiltBean.getDydjs());
                    intent.putExtra("type", poiltBean.getPlanType());
                    intent.putExtra("latitude", poiltBean.getLat());
                    intent.putExtra("longitude", poiltBean.getLon());
                }
                // Marks this as an online launch, as opposed to the true value set on the offline
                // path.
                intent.putExtra("offline",false);
                intent.setClass(MixActivity.this, CompleteWidgetActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }else{
                Helper.setResultToToast(this,"查询用户信息失败");
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
            Helper.setResultToToast(this,"查询用户信息失败");
            finish();
        }
    }
}
