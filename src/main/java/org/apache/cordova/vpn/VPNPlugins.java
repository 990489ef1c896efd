/*
 * Serves as the Cordova bridge that turns JavaScript calls into native work, with execute choosing
 * a branch by comparing the action string. Most branches read positional arguments from the
 * JSONArray, pack them into Intent extras or beans, and start a native screen from the host
 * activity. Several branches cast the host activity to MainActivity to read status values or
 * change the VPN restart flag. VPN sessions are started through AuthTypeUtil and ended through
 * VSGService, both when the plugin is destroyed and on the closeVPN action. Some branches answer
 * through the stored callback field, while others only launch a screen.
 */
package org.apache.cordova.vpn;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.Evtezo.uav.pilot.MixActivity;
import com.blankj.utilcode.util.ThreadUtils;
import com.dw.play.bean.PoiltBean;
import com.dw.play.bean.UserInfo;
import com.dw.play.utils.ErroUtils;
import com.dw.play.utils.ShareUtils;
import com.peltavel.surveykit.listener.OnLoginSuccessFul;
import com.peltavel.surveykit.utils.MapUtil;
import com.peltavel.torplan.db.DBService;
import com.peltavel.torplan.dbmodel.FlyPosRecordBean;
import com.peltavel.torplan.model.HandlerAccountModel;
import com.peltavel.torplan.ui.activity.AccidentUploadActivity;
import com.peltavel.torplan.ui.activity.ChannelActivity;
import com.peltavel.torplan.ui.activity.DangerReportActivity;
import com.peltavel.torplan.utils.UavStatusUtils;
import com.peltavel.torplan.widget.BottomDialog;
import com.torbezo.trustaccess.sdks.VSGService;
import com.renravex.sdqjApp.MainActivity;
import com.renravex.sdqjApp.appliance.ApplianceInfoActivity;
import com.renravex.sdqjApp.appliance.InstrumentManageActivity;
import com.renravex.sdqjApp.defect.DefectActivity;
import com.renravex.sdqjApp.hiddentrouble.HiddenTroubleActivity;
import com.renravex.sdqjApp.inspection.InspactionOffLine;
import com.renravex.sdqjApp.myapplication.activity.CalculateRouteActivity;
import com.renravex.sdqjApp.myapplication.bean.TowerGpsBean;
import com.renravex.sdqjApp.newModule.FunnctionWebViewActivity;
import com.renravex.sdqjApp.service.LocationService;
import com.renravex.sdqjApp.utils.AuthTypeUtil;
import com.renravex.sdqjApp.ydxj.QuickInspectionActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 处理来自HTML 页面
 *
 */
public class VPNPlugins extends CordovaPlugin {
    /**
     * Log tag built from the class's simple name, so renaming the class changes what these log
     * lines show.
     */
    private String TAG = VPNPlugins.class.getSimpleName();
    /**
     * execute overwrites context on every call, so a branch that answers through it replies on the
     * callback of the call that is running now. context1 is only read by mHandler.
     */
    private CallbackContext context, context1;

    String ip = "";
    String port = "";
    String file = "";
    String password = "";


    /**
     * When the plugin is destroyed, the VSGService session is logged out for the current activity,
     * so the VPN does not outlive the page.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "退出VPN");
        VSGService.getInstance().logout(cordova.getActivity(), null);

    }

    /**
     * 检查权限
     */
    private List<String> mPermissionList = new ArrayList<>();
    /**
     * The storage permissions that permissionRequest checks before both VPN connect actions.
     */
    private String[] mExternalStoragePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Compares the action against each name in turn and runs the first branch that matches. A
     * branch that returns true tells Cordova it handled the action. Returning false makes Cordova
     * report the action as invalid to the JavaScript caller.
     */
    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // Saved so that branches calling context.success answer this call. Each new call replaces
        // it.
        this.context = callbackContext;
        if ("connectVPN".equals(action)) {
            // Only asks for any storage permission that is missing and does not wait for the
            // user's answer, so the connection goes ahead either way.
            permissionRequest(mExternalStoragePermissions);
            // fails early when the argument is missing
            args.getString(0);
            // The connectivity check runs on Cordova's thread pool, and success is sent at once.
            // The reply means the connection has started, not that it is up.
            cordova.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    AuthTypeUtil.checkNetworkConnectivity(cordova.getActivity());

                    Log.i(TAG, "连接服务器");
                }
            });
            context.success("正在初始化VPn");
            return true;
        } else if ("connectVPNUsernameAndPassword".equals(action)) {
            permissionRequest(mExternalStoragePermissions);
            // fails early when the argument is missing
            args.getString(0);
            // The credentials go into static fields on AuthTypeUtil before the check is queued, so
            // both are set before the background task starts. A missing second argument throws
            // JSONException and leaves the username already set.
            AuthTypeUtil.vpnUsername = args.getString(0);
            AuthTypeUtil.vpnPassword = args.getString(1);
            cordova.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // Assumes the host activity is MainActivity. Any other activity type would
                    // throw ClassCastException inside the pooled task.
                    MainActivity activity = (MainActivity) cordova.getActivity();
                    // Unlike connectVPN, this branch hops from the pool thread back to the UI
                    // thread before running the connectivity check.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AuthTypeUtil.checkNetworkConnectivity(activity);
                        }
                    });

                    Log.i(TAG, "连接服务器");
                }
            });
            context.success("正在初始化VPN");
            return true;
        } else if ("getMessage".equals(action)) {

            MainActivity activity = (MainActivity) cordova.getActivity();
            // Sends the two MainActivity values joined by a comma. For example, true and "timeout"
            // are sent as "true,timeout".
            callbackContext.success(activity.getErrorSuccess() + "," + activity.getErrorInfo());
            Log.d("zhangsan", "快到碗里来");
            return true;

        } else if ("setToken".equals(action)) {
            // The token is saved first, then the user info from arguments 1 to 5. If fewer than
            // six arguments arrive, JSONException is thrown after the token has already been
            // stored.
            ShareUtils.Companion.getInstance().saveToken(args.getString(0));

            UserInfo userInfo = new UserInfo();
            userInfo.setUserName(args.getString(1));
            userInfo.setUserId(args.getString(2));
            userInfo.setCityName(args.getString(3));
            userInfo.setLoginName(args.getString(4));
            userInfo.setDianlanValue(args.getString(5));

            ShareUtils.Companion.getInstance().saveUserInfo(userInfo);

            // LocationService is started only after the token and user info have been saved.
            cordova.getActivity().startService(new Intent(cordova.getActivity(), LocationService.class));
            return true;
        } else if ("startPoilt".equals(action)) {
            // Eleven positional arguments, indexes 0 to 10, passed to the PoiltBean constructor in
            // the same order. Adding or reordering one means changing the JavaScript caller too.
            String taskId = args.getString(0);
            String taskCode = args.getString(1);
            String taskTypeName = args.getString(2);
            String taskType = args.getString(3);
            String taskEndTime = args.getString(4);
            String taskStartTime = args.getString(5);
            String poilyVoltage = args.getString(6);
            String keyId = args.getString(7);
            String poilyType = args.getString(8);
            String taskCharger = args.getString(9);
            String uavId = args.getString(10);

            PoiltBean poiltBean = new PoiltBean(taskId, taskCode, taskTypeName, taskType, taskEndTime, taskStartTime, poilyVoltage,
                    keyId, poilyType, taskCharger, uavId);

            Intent intent = new Intent(cordova.getActivity(), MixActivity.class);
            // MixActivity receives the whole task as the "bean" extra.
            intent.putExtra("bean", poiltBean);
            cordova.getActivity().startActivity(intent);
            return true;
        } else if ("shareWeChat".equals(action)) {

            String shareParams = args.getString(0);
            Log.i(TAG, shareParams);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            // A non-empty path only sets a type and stream when it names an existing regular file.
            // A path that matches no such file leaves the intent with neither. The file goes out
            // through the app's FileProvider, with read access for the app that takes it.
            if (shareParams != null && !shareParams.equals("")) {
                File file = new File(shareParams);
                if (file.exists() && file.isFile()) {
                    shareIntent.setType("image/jpg");
                    Uri uri = FileProvider.getUriForFile(cordova.getActivity(), "com.renravex.sdqjApp.provider", file);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } else {
                shareIntent.setType("text/plain");
            }
            // NEW_TASK is set on the inner intent before it is wrapped in the chooser.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cordova.getActivity().startActivity(Intent.createChooser(shareIntent, "分享"));
            return true;
        } else if ("closeVPN".equals(action)) {
            // Runs on the pool thread. The MainActivity restart flag is turned off before logging
            // out.
            cordova.getThreadPool().execute(() -> {
                Log.i(TAG + "李四", (VSGService.getInstance() == null)+"");
                ((MainActivity) cordova.getActivity()).setRestartVpn(false);
                if (VSGService.getInstance() != null) {
                    VSGService.getInstance().logout(cordova.getActivity(), null);
                    Log.i(TAG + "李四", "退出成功");
                }
                Log.i(TAG + "李四", "未走退出成功");
                // The process ends with status 1 whether or not a logout happened, so this action
                // never sends a reply to JavaScript.
                System.exit(1);

            });
            return true;
        } else if ("network".equals(action)) {
            MainActivity activity = (MainActivity) cordova.getActivity();
            // Returns whatever network status MainActivity is holding at this moment.
            context.success(activity.getNetworkStatus());
            return true;
        } else if ("quickInspection".equals(action)) {

            MainActivity activity = (MainActivity) cordova.getActivity();
            Intent intent = new Intent(activity, QuickInspectionActivity.class);
            // enterType is passed through unchanged as an extra for QuickInspectionActivity.
            String enterType = args.getString(0);
            intent.putExtra("enterType", enterType);
            activity.startActivity(intent);
            return true;
        } else if ("serverStatus".equals(action)) {
            MainActivity activity = (MainActivity) cordova.getActivity();
            context.success(activity.getServerStatus());
            return true;
        } else if ("SZCL".equals(action)) {
            // There are three paths. If the app is not registered, registration starts, and the
            // success listener opens the channel screen. If it is registered and logged in, the
            // channel screen opens at once. Otherwise only a login is started.
            HandlerAccountModel handlerAccountModel = getHandlerAccountModel();

            UavStatusUtils.handlerUavConnectStatus();
            if (!handlerAccountModel.isRegisterApp()) {
                // The listener keeps hold of args, so the token is read when registration
                // succeeds, not at call time.
                handlerAccountModel.setRegistration(cordova.getActivity(), new OnLoginSuccessFul() {
                    @Override
                    public void onLoginSuccess() {
                        pushChannelActivity(args);
                    }
                });
                return true;
            }
            if (handlerAccountModel.isLoginSuccess()) {
                pushChannelActivity(args);
            } else {
                // Only starts the login. ChannelActivity is not opened by this call.
                handlerAccountModel.loginAccount(cordova.getActivity());
            }
            return true;
        } else if ("WXDSB".equals(action)) {
            MainActivity activity = (MainActivity) cordova.getActivity();
            Intent intent = new Intent(activity, DangerReportActivity.class);
            cordova.getActivity().startActivity(intent);
            return true;
        } else if ("OfflineUpload".equals(action)) {
            MainActivity activity = (MainActivity) cordova.getActivity();
            Intent intent = new Intent(activity, InspactionOffLine.class);
            cordova.getActivity().startActivity(intent);
            return true;
        } else if ("offLineHidden".equals(action)) {
            MainActivity activity = (MainActivity) cordova.getActivity();
            Intent intent = new Intent(activity, HiddenTroubleActivity.class);
            cordova.getActivity().startActivity(intent);
            return true;
        } else if ("offLineDefect".equals(action)) {
            MainActivity activity = (MainActivity) cordova.getActivity();
            Intent intent = new Intent(activity, DefectActivity.class);
            cordova.getActivity().startActivity(intent);
            return true;
        } else if ("WRJCZ".equals(action)) {
            MainActivity cordovaActivity = (MainActivity) cordova.getActivity();

            // Confirm type 0 navigates to the last recorded UAV position, and type 1 opens
            // accident upload. Any other type does nothing.
            BottomDialog bottomDialog = new BottomDialog(cordovaActivity);
            bottomDialog.setOnConfirmListener(new BottomDialog.OnConfirmListener() {
                @Override
                public void onConfirmClick(int type) {
                    switch (type) {
                        // open the map navigation to the last UAV position
                        case 0:
                            DBService dbService = new DBService(cordova.getActivity());

                            // Reads the most recent position record from the local database. With
                            // no record, the user gets a toast and nothing is opened.
                            FlyPosRecordBean posBean = dbService.getLastPosRecord();

                            if (posBean == null) {
                                Toast.makeText(cordova.getActivity(), "未查询到无人机的位置！", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            double uavLat = posBean.getLatitude();
                            double uavLon = posBean.getLongitude();
                            //判断是否安装高德地图
                            if (MapUtil.isGdMapInstalled()) {
                                // The installed map apps are tried in a fixed order, and the first
                                // one found gets the UAV coordinates as its destination. A toast
                                // appears only when none of the three is installed.
                                MapUtil.openGaoDeNavi(cordovaActivity, 0, 0, null, uavLat, uavLon, "");
                            } else if (MapUtil.isBaiduMapInstalled()) {
                                MapUtil.openBaiDuNavi(cordovaActivity, 0, 0, null, uavLat, uavLon, "");
                            } else if (MapUtil.isTencentMapInstalled()) {
                                MapUtil.openTencentMap(cordovaActivity, 0, 0, null, uavLat, uavLon, "");
                            } else {
                                Toast.makeText(cordovaActivity, "尚未安装高德、百度、腾讯地图", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        // upload an accident report
                        case 1:
                            Intent intent = new Intent(cordovaActivity, AccidentUploadActivity.class);
                            cordova.getActivity().startActivity(intent);
                            break;
                    }
                }
            });
            bottomDialog.show();
            return true;
        } else if ("showZb".equals(action)) {
            Intent intent = new Intent(cordova.getActivity(), ApplianceInfoActivity.class);
            cordova.getActivity().startActivity(intent);
            return true;

        } else if ("YQYB".equals(action)) {
            Intent intent = new Intent(cordova.getActivity(), InstrumentManageActivity.class);
            cordova.getActivity().startActivity(intent);
            return true;
        } else if ("showDl".equals(action)) {
            // Opens the shared web view screen with type 1, plus city, userName and loginName
            // taken from arguments 0 to 2.
            Intent intent = new Intent(cordova.getActivity(), FunnctionWebViewActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("city", args.getString(0));
            intent.putExtra("userName", args.getString(1));
            intent.putExtra("loginName", args.getString(2));
            cordova.getActivity().startActivity(intent);
            return true;
        } else if ("writeError".equals(action)) {
            // The three arguments are passed in order to ErroUtils.writeTxtToFile.
            ErroUtils.Companion.writeTxtToFile(args.getString(0), args.getString(1), args.getString(2));
            return true;
        } else if ("moveInspection".equals(action)) {
            Context context = cordova.getActivity();
            String mobile = args.getString(0);
            // The literal text "null" counts as missing, just like an empty string. The user sees
            // a toast, and Cordova gets false.
            if (TextUtils.isEmpty(mobile) || mobile.equals("null")) {
                Toast.makeText(context, "请联系管理员，完善用户手机号！", Toast.LENGTH_SHORT).show();
                return false;
            }
            Intent intent = new Intent();
            intent.putExtra("mobile", mobile);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The intent is made explicit with a component in another app's package. If that app
            // is absent, startActivity throws ActivityNotFoundException.
            ComponentName cm = new ComponentName("com.semdo.app.ydxj", "com.semdo.app.ydxj.MainActivity");
            intent.setComponent(cm);
            intent.setComponent(cm);
            context.startActivity(intent);
            return true;
        } else if ("jsWeb".equals(action)) {
            String web = args.getString(0);
            Intent intent = new Intent(cordova.getActivity(), FunnctionWebViewActivity.class);
            intent.putExtra("url", web);
            cordova.getActivity().startActivity(intent);
            return true;
        } else if ("checkAppInstalled".equals(action)) {
            String packageName = args.getString(0);
            Context context = cordova.getActivity();
            // Decides by scanning the installed package list for an exact package name match.
            boolean flag = checkAppInstalled(context, packageName);
            // "true" is sent before the mobile number is checked, so the later false return
            // happens after the caller has already been answered.
            if (flag)
                this.context.success("true");
            else {
                // For an app that is not installed, the caller gets "false" and the launch is
                // skipped.
                this.context.success("false");
                return false;
            }
            String mobile = args.getString(1);
            if (TextUtils.isEmpty(mobile) || mobile.equals("null")) {
                Toast.makeText(context, "请联系管理员，完善用户手机号！", Toast.LENGTH_SHORT).show();
                return false;
            }
            Intent intent = new Intent();
            intent.putExtra("mobile", mobile);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cm = new ComponentName("com.semdo.app.ydxj", "com.semdo.app.ydxj.MainActivity");
            intent.setComponent(cm);
            context.startActivity(intent);
            return true;
        } else if ("navitionNative".equals(action)) {
            Context context = cordova.getActivity();
            // Builds the tower record from arguments 0 to 4. Latitude and longitude stay strings,
            // exactly as received.
            TowerGpsBean towerGpsBean = new TowerGpsBean();
            towerGpsBean.setVoltageLevelName(args.getString(0));
            towerGpsBean.setLineName(args.getString(1));
            towerGpsBean.setTowerName(args.getString(2));
            towerGpsBean.setGdLatitude(args.getString(3));
            towerGpsBean.setGdLongitude(args.getString(4));
            Bundle bundle = new Bundle();
            // CalculateRouteActivity receives the bean as a Serializable under the "station" key.
            bundle.putSerializable("station", towerGpsBean);
            Intent intent = new Intent(context, CalculateRouteActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
            return true;
        } else if ("smartPoiltIndex".equals(action)) {
            // Argument order differs from setToken: 0 is the token, 1 is the user name and 2 is
            // the user ID.
            String token = args.getString(0);
            ShareUtils.Companion.getInstance().saveToken(token);

            UserInfo userInfo = new UserInfo();
            userInfo.setUserId(args.getString(2));
            userInfo.setUserName(args.getString(1));
            ShareUtils.Companion.getInstance().saveUserInfo(userInfo);

            // Every field is an empty string, so MixActivity opens with no task details.
            PoiltBean poiltBean = new PoiltBean("", "", "", "", "", "", "", "",
                    "", "", "");

            Intent intent = new Intent(cordova.getActivity(), MixActivity.class);
            intent.putExtra("bean", poiltBean);
            cordova.getActivity().startActivity(intent);
            return true;

        } else if ("requestCremar".equals(action)) {
            // The camera permission is requested only when Android says no rationale is needed.
            // The reply is always "false", whatever the user decides.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(cordova.getActivity(),
                    Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(cordova.getActivity(),
                        new String[]{Manifest.permission.CAMERA}, 0);
            }
            context.success("false");
            return false;
        }

        // Unknown actions end here with false.
        return false;
    }


    /**
     * Gives the HandlerAccountModel instance from its static accessor.
     */
    private HandlerAccountModel getHandlerAccountModel() {
        return HandlerAccountModel.getHandlerAccountModel();
    }

    /**
     * If argument 0 is missing, the stack trace is printed and token stays null. ChannelActivity
     * is still started, with a null "token" extra.
     */
    private void pushChannelActivity(JSONArray args) {
        String token = null;
        try {
            token = args.getString(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("token====", token + "   token2==" + ShareUtils.Companion.getInstance().getToken());
        Intent intent = new Intent(cordova.getActivity(), ChannelActivity.class);
        intent.putExtra("token", token);
        cordova.getActivity().startActivity(intent);
    }

    /**
     * An empty or null name gives false. Otherwise, the app counts as present if the package
     * manager finds its ApplicationInfo, and NameNotFoundException is turned into false.
     */
    private boolean checkApkExist(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 检查APP应用是否已经安装
     */
    private boolean checkAppInstalled(Context context, String packageName) {

        // An empty name returns false before the installed package list is fetched.
        if (packageName.isEmpty()) {

            return false;
        }
        PackageManager pm = context.getPackageManager();
        // Flags 0 asks for basic PackageInfo only, which is enough to compare package names.
        List<PackageInfo> packgeInfos = pm.getInstalledPackages(0);
        if (packgeInfos.isEmpty()) {

            return false;

        }
        // A linear scan that stops at the first exact, case-sensitive match.
        for (int i = 0; i < packgeInfos.size(); i++) {
            if (packageName.equals(packgeInfos.get(i).packageName)) {
                return true;

            }
        }
        return false;

    }

    /**
     * Reads "lat", "lon" and "address" from the message's data bundle and replies on context1. For
     * example, 30.5, 114.3 and "Depot" are sent as "30.5,114.3,Depot". A missing key gives 0.0 or
     * null.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d("SQY", "handleMessage: ");
            Log.d("SQY", "handleMessage:  context.isFinished()  " + context1.isFinished());
            double lat = msg.getData().getDouble("lat");
            double lng = msg.getData().getDouble("lon");
            String address = msg.getData().getString("address");

            context1.success(lat + "," + lng + "," + address);
            super.handleMessage(msg);
        }
    };

    /**
     * The list is cleared first so that earlier calls do not pile up. Only permissions not yet
     * granted are requested, with request code 1. If all are granted, no dialog appears.
     */
    private void permissionRequest(String[] permission) {
        mPermissionList.clear();
        for (int i = 0; i < permission.length; i++) {
            if (ContextCompat.checkSelfPermission(cordova.getContext(), permission[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission[i]);
            }
        }
        if (!mPermissionList.isEmpty()) {
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);
            ActivityCompat.requestPermissions(cordova.getActivity(), permissions, 1);
        }
    }

    /**
     * FLAG_SECURE stops the activity window from appearing in screenshots, screen recordings and
     * non-secure displays.
     */
    private void forbidden() {
        //设置不可见
        cordova.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Clears FLAG_SECURE so the window can be captured again.
     */
    private void unForbindden() {
        //取消不可见
        cordova.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
}
