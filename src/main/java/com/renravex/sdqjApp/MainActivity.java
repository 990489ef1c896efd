/*
 * Hosts the Cordova web app and drives a VPN login through VSGService before and while the page
 * runs. onCreate starts a keep-alive service, registers the tunnel and EventBus listeners, asks
 * for storage, location and phone-state permissions, and starts two polling threads that record
 * server reachability and network type about once a second. Once permissions are granted,
 * getVersion checks for an app update and either downloads and installs it or loads the launch
 * URL. Auth and tunnel callbacks write a progress message into error and a flag into vpnSuccess,
 * read through getErrorInfo and getErrorSuccess; a successful resource fetch leads through
 * prepareVPNService to startNCTunnel. A repeating location client keeps the latest accepted fix as
 * JSON in the static object field.
 */
package com.renravex.sdqjApp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.VpnService;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.ToastUtils;
import com.dw.UpdateDialog;
import com.dw.play.ApiManager;
import com.dw.play.BaseBean;
import com.dw.play.ServerSetting;
import com.dw.play.UpdateService;
import com.dw.play.bean.UpdateBean;
import com.torbezo.trustaccess.sdks.VSGService;
import com.torbezo.trustaccess.sdks.logic.AuthStateManager;
import com.torbezo.trustaccess.sdks.logic.TunnelStateManager;
import com.renravex.sdqjApp.utils.AuthTypeUtil;
import com.renravex.sdqjApp.utils.LoadingDialog;
import com.renravex.sdqjApp.utils.NetWorkUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.LOG;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jboss.netty.channel.MessageEvent;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to three SDK sources with different lifetimes: the tunnel listener is held from onCreate
 * to onDestroy, the auth listener from onStart to onStop, and the key/cert listener is
 * unregistered inside keyCertState on its first call.
 */
public class MainActivity extends CordovaActivity implements TunnelStateManager.TunnelStateListener,
        VSGService.KeyCertStateListener, AuthStateManager.AuthStateListener {

    /**
     * Latest readable VPN progress or error text, read through getErrorInfo. It is overwritten by
     * auth, tunnel and activity-result steps, and keeps its "connecting to server" text until the
     * first of them runs.
     */
    private String error = "正在连接服务器";
    /**
     * Paired with error: true while the connection is progressing or up, false after a reported
     * auth error or an unsupported VPN service.
     */
    private boolean vpnSuccess = false;
    public boolean isFlag = false;
    public static String TAG = "gannn";
    Map<String, String> map = new HashMap<>();
    /**
     * Latest accepted location as JSON with lat, lon, type and address keys, written by the
     * listener in initLocation. It stays null until the first accepted fix. Being static, it can
     * be read without a reference to this activity.
     */
    public static JSONObject object;
    public String ipEquar = "";
    /**
     * Holds "true" or "false" from the last VSGService online check, refreshed by the first
     * polling thread in onCreate.
     */
    private String serverStatus = "";
    /**
     * Three values joined by commas, in the order connected type, mobile connected, wifi
     * connected, refreshed by the second polling thread.
     */
    private String networkStatus = "";

    public String getNetworkStatus() {
        return networkStatus;
    }

    public void setNetworkStatus(String networkStatus) {
        this.networkStatus = networkStatus;
    }

    public String getServerStatus() {
        return serverStatus;
    }

    public void setServerStatus(String serverStatus) {
        this.serverStatus = serverStatus;
    }

    private boolean isRestartVpn = false;

    public boolean isRestartVpn() {
        return isRestartVpn;
    }

    public void setRestartVpn(boolean restartVpn) {
        isRestartVpn = restartVpn;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

            // Started with a plain startService; onDestroy does not stop it.
            startService(new Intent(this, KeepLifeService.class));

        // The auth manager is fetched here but gets this activity as its listener only in onStart,
        // so auth callbacks arrive only while the activity is started.
        mStateManager = AuthStateManager.getStateManager();

        mTunnelStateManager = TunnelStateManager.getStateManager();
        // This registration lasts until onDestroy, so tunnel callbacks keep arriving while the
        // activity is in the background.
        mTunnelStateManager.registerListener(this);
        // Needed for EventMain to receive MessageEvent posts; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Must be set before EventMain runs, since EventMain calls hide on it without a null
        // check.
        loadingDialog = LoadingDialog.getInstance(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        ArrayList<String> permlists = new ArrayList<>();

        permlists.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permlists.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permlists.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permlists.add(Manifest.permission.READ_PHONE_STATE);
        // Starts the chain that leads to getVersion and, through it, to the web page; see
        // requestPermission.
        requestPermission(permlists);

        Bundle bundle = getIntent().getExtras();
        // Cordova's start-in-background extra sends the task to the back right after creation,
        // while the rest of onCreate still runs.
        if (bundle != null && bundle.getBoolean("cdvStartInBackground", false)) {
            moveTaskToBack(true);
        }
        //判断服务器连接状态
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Loops until onDestroy clears threadsRunning; the field is volatile, so the main
                // thread's write is seen here.
                while (threadsRunning) {

                    LOG.i(TAG, NetWorkUtil.isConnByServer() + "服务器状态");

                    boolean flag = (VSGService.getInstance().isUserOnLine());

                    LOG.i(TAG, NetWorkUtil.isConnByServer() + "服务是否正常");
                    // Counts consecutive failed online checks; a single success resets both the
                    // counter and isRecoon.
                    if (!flag) {
                        reConn++;
                    } else {
                        isRecoon = isRecoon;
                        isRecoon = false;

                        reConn = 0;

                    }
                    // Example: checks fail at 1 s, 2 s and 3 s, so reConn reaches 3, isRecoon
                    // becomes true and the counter restarts at 0. Further failures raise isRecoon
                    // again every three checks until a success clears it.
                    if (reConn >= 3) {
                        isRecoon = true;
                        LOG.i(TAG, "检测到3次服务器连接失败，启动VPN重连机制");
                        reConn = 0;
                    }
                    // Stored as text through the setter, e.g. "false".
                    setServerStatus(flag + "");
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        }).start();
        //判断网络连接状态
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (threadsRunning) {
                    // The manager is looked up again on every pass of the loop.
                    final ConnectivityManager manager =
                            (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); // 流量状态

                    NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);   // Wifi状态

                    // Mobile data is checked before Wi-Fi, so when both report connected only the
                    // mobile branch runs and prints the first non-loopback IPv4 address.
                    if (mobNetInfo != null && mobNetInfo.isConnected()) { //流量

                        String localip = getLocalIpAddress();
                        System.out.println("本地ip-----" + localip);

                    } else if (wifiNetInfo != null && wifiNetInfo.isConnected()) { //wifi网络
                        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        // WifiInfo gives the address as an int with the first octet in the low
                        // byte; intToIp turns it into dotted form.
                        int wifiIp = wifiInfo.getIpAddress();
                        String wifi_ip = intToIp(wifiIp);
                        System.out.println("wifi_ip地址为------" + wifi_ip);
                    }


                    LOG.i(TAG, NetWorkUtil.getConnectedType(MainActivity.this) + "");
                    LOG.i(TAG, NetWorkUtil.isMobileConnected(MainActivity.this) + "移动网络");

                    LOG.i(TAG, NetWorkUtil.isWifiConnected(MainActivity.this) + "wifi");

                    // Calls NetWorkUtil again instead of reusing the logged values, so the stored
                    // string reflects a second reading taken moments later.
                    setNetworkStatus(NetWorkUtil.getConnectedType(MainActivity.this) + "," +
                            NetWorkUtil.isMobileConnected(MainActivity.this) + "," +
                            NetWorkUtil.isWifiConnected(MainActivity.this));
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }


            }
        }).start();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on every start and removed on every stop, so auth callbacks follow the
        // visible lifetime of the activity.
        mStateManager.registerListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != mStateManager) {
            mStateManager.unregisterListener(this);
        }
    }

    /**
     * requestPermission
     *
     * @param permsArray 权限列表
     */
    protected void requestPermission(ArrayList<String> permsArray) {
        // Collects only the permissions not yet granted. If any remain, it asks for them with
        // Request_Code and the answer arrives in onRequestPermissionsResult; otherwise it runs
        // grande and initLocation at once. Below API 23 the whole body is skipped, so this path
        // starts neither getVersion nor a page load.
        ArrayList<String> requests = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 23) {

            for (String s : permsArray) {
                //只有当该权限未被获得的情况下才再次申请
                if (ContextCompat.checkSelfPermission(MainActivity.this, s) !=
                        PackageManager.PERMISSION_GRANTED) {
                    requests.add(s);
                }
            }

            if (!requests.isEmpty()) {//存在未被允许的权限
                String[] results = new String[requests.size()];
                Log.d("当前获取到的results", String.valueOf(results));
                //进来后直接动态获取全部权限
                ActivityCompat.requestPermissions(MainActivity.this, requests.toArray(results), Request_Code);
            } else {
                // Every permission is already held, so the update check and location start run at
                // once, without a dialog.
                grande();
                initLocation();
            }
        }
    }

    //权限被允许后执行后续功能
    protected void grande() {

        // getVersion is the only follow-up, and the web page is loaded from inside it.
        getVersion();
    }

    //被拒绝执行的代码
    protected void denied() {
        // After any denial the launch URL loads directly, skipping the update check.
        this.loadUrl(this.launchUrl);
    }


    // 定义一个标识码,相当于int number
    private int Request_Code = 101;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only Request_Code is handled here. The phone-state request in permissionRequest uses
        // code 1 and gets no follow-up from this method.
        if (requestCode == Request_Code) {
            // An empty grantResults, as when the request is interrupted, runs neither branch, so
            // no page is loaded from here.
            if (grantResults.length > 0) {
                ArrayList<Integer> integers = new ArrayList<>();
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        integers.add(result);
                    }
                }
                Log.d("SQY", "onRequestPermissionsResult: " + integers.toString());
                // One denied entry is enough to take the denied path. Example: grantResults {0,
                // -1, 0, 0} collects [-1] and calls denied.
                if (!integers.isEmpty()) {
                    denied();
                } else {
                    // This path does not start location itself; that is left to initLocation in
                    // onResume.
                    grande();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        LOG.d(TAG, "被唤醒");
        LOG.d(TAG, "mStateManager == null" + (mStateManager == null));
        LOG.d(TAG, "mTunnelStateManager == null" + (mTunnelStateManager == null));
        super.onResume();
        // Managers are re-fetched and registered only when null; normally onCreate has set both
        // and onStart has registered the auth listener.
        if (null == mStateManager) {
            mStateManager = AuthStateManager.getStateManager();
            mStateManager.registerListener(this);
        }
        if (null == mTunnelStateManager) {
            mTunnelStateManager = TunnelStateManager.getStateManager();
            mTunnelStateManager.registerListener(this);
        }
        // Runs on every resume; initLocation tears down any earlier client first, so only one
        // client keeps running.
        initLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Ends both polling loops at their next check, up to about one second later.
        threadsRunning = false;
        LOG.d(TAG, "CordovaActivity.onDestroy()");

        // Resets the filter state that the location listener in initLocation uses.
        pointCount = 0;
        Accuracy = 0;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }

        map.clear();
        Log.i(TAG, "退出VPN");
        if (null != mTunnelStateManager) {
            mTunnelStateManager.unregisterListener(this);
        }

        if (VSGService.getInstance() != null) {
            // Logs the VSG session out when the activity is destroyed.
            VSGService.getInstance().logout(this, null);
        }
    }

    /**
     * 注册mStateManager广播监听器，返回的握手信息都经过该监听器返回
     */
    @Override
    public void authStateChanged() {
        Log.i(TAG, "返回参数");
        // Reads state and error code from the manager. A nonzero code is handled by
        // reportErrorState and ends the call, so the state switch only runs when the code is 0.
        AuthStateManager.AuthState state = mStateManager.getAuthState();
        int errcode = mStateManager.getAuthErrorCode();

        Log.i(TAG, "----state:" + state + ",errcode:" + Integer.toHexString(errcode));

        if (reportErrorState(errcode)) {
            return;
        }
        switch (state) {
            case USER_SESSION_NOT_FOUND:
                Log.i(TAG, "USER_SESSION_NOT_FOUND");
                break;
            case NEED_PASSWORD_AUTH://需要进行用户名密码认证

                AuthTypeUtil.userPasswordAuth(this, false);

                break;
            case NEED_CERT_AUTH://需要进行客户端证书认证

                AuthTypeUtil.certificateAuth(this, false);
                break;

            case NEED_DYNAMIC_TOKEN://需要进行动态口令认证

                Intent dtIntent = new Intent(this, DynamicTokenActivity.class);
                startActivity(dtIntent);
                break;
            case NEED_TERMINAL_AUTH://需要进行终端版本检测

                // Asks for READ_PHONE_STATE if it is missing, but the terminal check below starts
                // without waiting for the answer.
                permissionRequest(mReadPhoneStatePermissions);
                AuthTypeUtil.terminalAuth(this, false);
                break;
            case NEED_COMMIT_TERMINAL_INFO://需要提交终端版本信息

                Log.i(TAG, "提交终端信息");
                AuthTypeUtil.commitTerminalInfoAuth(this, false);
                break;

            case CONNECTING_SEVER://正在连接VPN服务器

                error = "连接VPN服务器";
                vpnSuccess = true;
                Log.i(TAG, "连接VPN服务器");
                break;

            case CONNECTING_SERVER_SUCCESS://已连接VPN服务器

                error = "连接VPN服务器成功";
                vpnSuccess = true;
                Log.i(TAG, "连接VPN服务器成功");
                //直接进行用户名密码认证
                AuthTypeUtil.userPasswordAuth(this, false);

                break;

            case AUTH_SUCCESS://认证成功

                error = "VPN认证成功";
                vpnSuccess = true;
                Log.i(TAG, "VPN认证成功");
                break;

            case GET_INTERGRATION_XML_SUCCESS://获取VPN可访问资源成功

                error = "获取VPN可访问资源成功";
                vpnSuccess = true;
                Log.i(TAG, "获取VPN可访问资源成功");
                // The tunnel is prepared only when the SDK reports at least one accessible
                // resource; otherwise a "no accessible resources" toast is shown and the flow
                // stops here.
                if (VSGService.getInstance().isHaveAccessResource()) {
                        prepareVPNService();

                } else {
                    Toast.makeText(getApplicationContext(), "没有可访问的资源", Toast.LENGTH_SHORT).show();
                }

                break;

            case MODIFY_PASSWD_SUCCESS://修改密码成功
                Toast.makeText(getApplicationContext(), "修改密码成功", Toast.LENGTH_SHORT).show();

                break;

            case CHECK_SESSION:
                Log.i(TAG, "验证CHECK_SESSION是否正常");
                break;

            case CHECK_SESSION_SUCCESS:
                Log.i(TAG, "CHECK_SESSION_SUCCESS");
                break;

            default:
                break;
        }
    }

    /**
     * Request code for the system VPN consent screen; prepareVPNService also passes it when it
     * calls onActivityResult directly.
     */
    private final int PREPARE_VPN_SERVICE = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.i(TAG, "" + requestCode);
        // Codes 50, 18, 33 and 34 go to CordovaActivity for plugin results. Any other code except
        // PREPARE_VPN_SERVICE is dropped without calling super.
        switch (requestCode) {
            case 50:
            case 18:
            case 33:
            case 34:
                super.onActivityResult(requestCode, resultCode, intent);//参考CordovaPlugin.onActivityResult()
                break;
            case PREPARE_VPN_SERVICE:
                // The tunnel starts only when the consent screen returned RESULT_OK; a cancel
                // leaves error and vpnSuccess unchanged.
                if (RESULT_OK == resultCode) {

                    VSGService.getInstance().startNCTunnel(this, null);
                    error = "VPN初始化成功";
                    vpnSuccess = true;
                    Log.i(TAG, "VPN初始化成功");
                }
                break;

            default:
                break;
        }

    }

    private void prepareVPNService() {

        Intent intent = null;
        try {
            // VpnService.prepare returns an Intent when the user still has to consent, and null
            // when this app already holds VPN rights. An IllegalStateException is recorded as the
            // VPN service being unsupported.
            intent = VpnService.prepare(MainActivity.this);
        } catch (IllegalStateException e) {
            vpnSuccess = false;
            error = "不支持VpnService";
            Log.i(TAG, "不支持VpnService");
            return;
        }

        // With no consent needed, the else branch calls onActivityResult directly with RESULT_OK,
        // so the tunnel starts at once without a dialog.
        if (intent != null) {
            try {
                startActivityForResult(intent, PREPARE_VPN_SERVICE);
            } catch (ActivityNotFoundException e) {
                vpnSuccess = false;
                error = "不支持vpn";
                Log.i(TAG, "不支持vpn");

            }
        } else {
            // 已经有VPN权限，直接拉起隧道
            onActivityResult(PREPARE_VPN_SERVICE, Activity.RESULT_OK, null);
        }

    }


    private String[] mReadPhoneStatePermissions = new String[]{Manifest.permission.READ_PHONE_STATE};
    private List<String> mPermissionList = new ArrayList<>();

    private void permissionRequest(String[] permissions) {
        // Cleared on each call so entries from an earlier check are not requested again.
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }

        if (!mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            // Uses request code 1, which onRequestPermissionsResult does not act on.
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
        }

    }

    /**
     * 错误信息上报
     *
     * @param errcode
     * @return true 表示有错误发生
     */
    private boolean reportErrorState(int errcode) {

        // Zero means no error. Any other value sets vpnSuccess to false and replaces error, with a
        // fixed network hint for one SDK code and the SDK's own message for all others. Returning
        // true tells authStateChanged to skip its state switch.
        if (errcode == 0) {
            return false;
        }

        String errmsg = mStateManager.getAuthErrorMsg();
        switch (errcode) {
            case -1879048196://连接VPN服务器失败
                vpnSuccess = false;
                error = "连接VPN服务器失败，请验证网络是否正常";
                Log.i(TAG, "连接VPN服务器失败，请验证网络是否正常");

                break;
            default:
                vpnSuccess = false;
                error = errmsg;
                Log.i(TAG, errmsg);
                break;
        }

        return true;
    }

    @Override
    public void keyCertState(VSGService.KeyCertType keyCertType, int containerId) {

        // Unregisters before handling, so one registration yields one report. Each case only shows
        // a toast, and the dual-certificate and RSA cases include the container number.
        VSGService.getInstance().unregisterKeyCertStateListener();
        switch (keyCertType) {
            case KEYCERTTYPE_KEYNOTEXIST:
                Toast.makeText(getApplicationContext(), "key 不存在！", Toast.LENGTH_SHORT).show();
                break;
            case KEYCERTTYPE_CERTNOTEXIST:
                Toast.makeText(getApplicationContext(), "证书不存在！", Toast.LENGTH_SHORT).show();
                break;
            case KEYCERTTYPE_SM2_SIGN:
                Toast.makeText(getApplicationContext(), "国密签名证书存在", Toast.LENGTH_SHORT).show();
                break;
            case KEYCERTTYPE_SM2_ENC:
                Toast.makeText(getApplicationContext(), "国密加密证书存在", Toast.LENGTH_SHORT).show();
                break;
            case KEYCERTTYPE_SM2_SIGN_ENC:
                Toast.makeText(getApplicationContext(), "国密双证书存在，容器号：" + containerId, Toast.LENGTH_SHORT).show();
                break;
            case KEYCERTTYPE_RSA_SIGN:
                Toast.makeText(getApplicationContext(), "国际签名证书存在，容器号：" + containerId, Toast.LENGTH_SHORT).show();
                break;
            case KEYCERTTYPE_RSA_ENC:
                Toast.makeText(getApplicationContext(), "国际加密证书存在，容器号：" + containerId, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Public read-only view of the progress text.
     */
    public String getErrorInfo() {
        return error;
    }

    /**
     * Public read-only view of the progress flag paired with getErrorInfo.
     */
    public boolean getErrorSuccess() {
        return vpnSuccess;
    }

    /**
     * Counter of consecutive failed online checks, written only by the first polling thread.
     */
    private int reConn = 0;
    /**
     * Written on the main thread in onDestroy and read by both polling threads, hence volatile.
     */
    private volatile boolean threadsRunning = true;


    /**
     * 成功回调
     *
     * @param tunnelId
     * @param state
     */
    @Override
    public void tunnelSuccessCallback(String tunnelId, TunnelStateManager.TunnelState state) {
        Log.i(TAG, "tunnelstate:" + state);
        // DISABLED starts the VPN again, CONNECTING, CONNECTED and DISCONNECTING keep vpnSuccess
        // true with their own messages, and CONNECTTIMEOUT only shows a toast.
        switch (state) {

            case DISABLED://关闭

                vpnSuccess = false;
                error = "VPN资源未连接";
                // Re-running prepareVPNService asks the system for VPN rights again and, if they
                // are already held, restarts the tunnel at once, so a closed tunnel is brought
                // back.
                prepareVPNService();
                Log.i(TAG, error);
                break;
            case CONNECTING://连接中

                vpnSuccess = true;
                error = "VPN资源连接中";
                Log.i(TAG, "VPN资源连接中");

                break;
            case CONNECTED://已连接

                vpnSuccess = true;
                error = "VPN初始化成功，点击登录按钮登录";
                Log.i(TAG, "VPN初始化成功，点击登录按钮登录");

                break;
            case DISCONNECTING://拆除连接

                vpnSuccess = true;
                error = "VPN资源断开连接中";
                Log.i(TAG, "VPN资源断开连接中");
                break;
            case CONNECTTIMEOUT://超时

                // A timeout only shows a "gateway unreachable" toast; error and vpnSuccess keep
                // their previous values.
                Toast.makeText(this, "网关不可达", Toast.LENGTH_SHORT).show();

                break;

            default:
                break;
        }
    }

    /**
     * 失败回调
     *
     * @param tunnelId
     * @param state
     */
    @Override
    public void tunnelFailedCallback(String tunnelId, TunnelStateManager.TunnelErrorState state) {
        // Failures only show toasts: a specific one for AUTH_FAILED, and the state's name for the
        // rest. error and vpnSuccess are not touched.
        switch (state) {
            case AUTH_FAILED:
                Toast.makeText(this, "用户认证失败！", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(this, "其他错误：" + state, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private AuthStateManager mStateManager;
    // 隧道状态管理
    private TunnelStateManager mTunnelStateManager = null;
    /**
     * Raised by the first polling thread after three failed checks in a row and cleared by the
     * next successful one.
     */
    boolean isRecoon = false;


    public void forbidden() {
        // FLAG_SECURE blocks screenshots and keeps the window off non-secure displays until
        // unForbindden clears it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public void unForbindden() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * 连接标志位
     */
    public static int vpnStatus;

    /**
     * Writes the static field through the instance, so every reader of MainActivity.vpnStatus sees
     * the same value.
     */
    public void setStatus(int vpnStatus) {
        this.vpnStatus = vpnStatus;
    }

    private void Navigation() {
        // Opens the map app with a route intent when its package directory exists, and otherwise
        // opens its download page in a browser. A malformed route URI is only printed.
        try {
            Intent i = Intent.getIntent("androidamap://route?sourceApplication=输电全景&slat=&slon=&sname=当前位置&dlat=&dlon=&dname=车的位置&dev=0&m=0&t=1");
            //如果安装了客户端的话
            if (isApplicationInstall("com.autonavi.minimap")) {
                startActivity(i);
                Toast.makeText(this, "高德地图正在启动", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "高德地图没有安装", Toast.LENGTH_SHORT).show();
                //需要下载安装高德地图
                Intent i2 = new Intent();
                i2.setData(Uri.parse("http://daohang.amap.com/index.php?id=201&CustomID=C021100013023"));
                i2.setAction("android.intent.action.VIEW");
                startActivity(i2);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private boolean isApplicationInstall(String packageName) { // packageName是APP包名
        // Installation is judged only by whether the package's data directory exists at that path.
        File file = new File("/data/data/" + packageName);
        return file.exists();
    }

    //声明AMapLocationClient类对象--获取对象经纬度
    AMapLocationClient mlocationClient;
    //声明AMapLocationClientOption对象--设置定位参数
    AMapLocationClientOption mLocationOption = null;

    /**
     * 初始化定位
     */
    public void initLocation() {
        // Stops and destroys any earlier client before creating a new one, so repeated calls from
        // requestPermission and onResume leave a single client. It configures repeating fixes
        // every 1000 ms in battery-saving mode without cache, then the listener filters each fix
        // and writes the accepted one to object.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        //初始化client
        try {
            mlocationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);

        mLocationOption.setNeedAddress(true);
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);
        //设置是否开启缓存
        mLocationOption.setLocationCacheEnable(false);
        // If the constructor throws, geocodeSearch stays null.
        GeocodeSearch geocodeSearch = null;
        try {
            geocodeSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // One JSONObject per initLocation call is reused for every fix, and object points at it.
        // Keys are overwritten in place, so an old address stays until a new one is written.
        JSONObject object1 = new JSONObject();
        GeocodeSearch finalGeocodeSearch = geocodeSearch;
        mlocationClient.setLocationListener(aMapLocation -> {
            if (aMapLocation != null) {
                // Only error code 0 counts. Types 1, 5 and 6 pass the next check; any other type,
                // such as 2 or 4 from the table, is ignored and does not advance pointCount.
                if (aMapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    //以下返回类型说明，
                    // 值	含义	网络定位结果说明
                    //1	GPS定位结果	通过设备GPS定位模块返回的定位结果，认为是准确的。
                    //2	前次定位结果	网络定位请求低于1秒、或两次定位之间设备位置变化非常小时返回，设备位移通过传感器感知。
                    //4	缓存定位结果	返回一段时间前设备在同样的位置缓存下来的网络定位结果。
                    //5	Wifi定位结果	属于模糊定位，Wifi定位失败的时候，高德会根据设备周围的Wifi熟点以及Wifi信号强度返回一个位置作为参考
                    //6	基站定位结果	属于模糊定位，GPS和Wifi定位失败的时候，返回基站定位结果保证用户可以正常使用核心定位
                    if (aMapLocation.getLocationType() == 1 ||
                            aMapLocation.getLocationType() == 5 ||
                            aMapLocation.getLocationType() == 6) {

                        pointCount++;
                        // GPS and Wi-Fi fixes, the first fix of each ten-fix cycle, and any fix
                        // while object is null replace the stored location. A cell fix otherwise
                        // replaces it only if its accuracy radius is smaller. Example: with
                        // Accuracy 500, a cell fix at 300 is stored and Accuracy becomes 300; a
                        // later cell fix at 800 is dropped.
                        if (object != null && pointCount != 1 &&
                                aMapLocation.getLocationType() != 1 &&
                                aMapLocation.getLocationType() != 5) {
                            if (aMapLocation.getLocationType() == 6 && Accuracy > aMapLocation.getAccuracy()) {

                                try {
                                    Accuracy = aMapLocation.getAccuracy();
                                    // Without an address, the point is reverse geocoded within 200
                                    // m. The answer arrives later through the listener and only
                                    // then writes address, so lat, lon and type are published in
                                    // object first.
                                    if (TextUtils.isEmpty(aMapLocation.getAddress())) {
                                        LatLonPoint latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                                        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                                        finalGeocodeSearch.getFromLocationAsyn(query);
                                        finalGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                                            @Override
                                            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                                // A failed or empty reverse-geocode result leaves
                                                // whatever address the shared object already held.
                                                if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                                                    return;
                                                }
                                                try {
                                                    object1.put("address", regeocodeResult.getRegeocodeAddress().getFormatAddress());
                                                } catch (JSONException e) {
                                                    //记录日志
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                                            }
                                        });
                                    } else {
                                        object1.put("address", aMapLocation.getAddress());

                                    }
                                    object1.put("lat", aMapLocation.getLatitude());
                                    object1.put("lon", aMapLocation.getLongitude());
                                    object1.put("type", aMapLocation.getLocationType());
                                    object = object1;

                                } catch (JSONException e) {
                                    //记录日志
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Same storing steps as the cell-fix branch above, but with no
                            // accuracy comparison.
                            try {
                                Accuracy = aMapLocation.getAccuracy();
                                if (TextUtils.isEmpty(aMapLocation.getAddress())) {
                                    LatLonPoint latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                                    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                                    finalGeocodeSearch.getFromLocationAsyn(query);
                                    finalGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                                        @Override
                                        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                            if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                                                return;
                                            }
                                            try {
                                                object1.put("address", regeocodeResult.getRegeocodeAddress().getFormatAddress());
                                            } catch (JSONException e) {
                                                //记录日志
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                                        }
                                    });
                                } else {
                                    object1.put("address", aMapLocation.getAddress());

                                }
                                object1.put("lat", aMapLocation.getLatitude());
                                object1.put("lon", aMapLocation.getLongitude());
                                object1.put("type", aMapLocation.getLocationType());
                                object = object1;

                            } catch (JSONException e) {
                                //记录日志
                                e.printStackTrace();
                            }
                        }

                        // Example: after the tenth accepted fix, pointCount returns to 0. The next
                        // accepted fix then has pointCount 1 and is stored even if it is a less
                        // accurate cell fix.
                        if (pointCount == 10) {
                            pointCount = 0;
                        }
                    }


                }
            }
        });
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * Accuracy radius of the last stored fix, compared against new cell fixes; onDestroy resets it
     * to 0.
     */
    private float Accuracy = 0;
    /**
     * Counts accepted fixes from 1 to 10 within a cycle; onDestroy resets it.
     */
    private int pointCount = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed without calling super, so it never closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public interface CallBackLocation {
        /**
         * Shape for handing a fix back as latitude, longitude and address.
         */
        void callBack(double lat, double lon, String address);
    }

    /**
     * Upper bound of the progress bar in showProgressDialog, so progress reads directly as a
     * percentage.
     */
    private int MAX_PROGRESS = 100;
    private ProgressBar progress_bar;
    private TextView process_txt, upload_num, all_num, message_xt;
    private Dialog progressDialog;

    /**
     * 获取版本
     */
    private void getVersion() {
           // The base URL is passed through ServerSetting.url. The version list is fetched on an
           // IO thread and handled on the main thread. If no install follows, as when there is no
           // update, the user declines or the request fails, launchUrl is loaded.
           String baseUrl = ServerSetting.url("http://203.0.113.10:7092/");
        Log.d("当前进入下载流程>>>>>>>>>>>",baseUrl);
        ApiManager.Companion.getInstance().create(UpdateService.class, baseUrl)
                .getapplastversioninfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<ArrayList<UpdateBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<ArrayList<UpdateBean>> baseBean) {
                        // Only the first entry of the returned list is used; its version_code is
                        // parsed as a long for checkUpdate.
                        UpdateBean data = baseBean.getData().get(0);
                        //验证更新条件
                        boolean isUpdate = UpdateManager.Companion.getInstance(MainActivity.this)
                                .checkUpdate(Long.parseLong(data.getVersion_code()));
                        if (isUpdate) {
                            // The first click handler downloads and installs the update; the
                            // second closes the dialog and loads the page.
                            UpdateDialog.Companion.showUpdate(MainActivity.this, data.getVersion_content(), v -> {
                                Log.e("没有进入的出错","这边下载的逻辑到底,在这边首次没进入");
                                UpdateManager.Companion.getInstance(MainActivity.this).uploadApk(new DownLoadListener() {
                                    @Override
                                    public void onStart(long fileSize) {
                                    }

                                    @Override
                                    public void onProcess(int process, long fileSize, long completeFileSize) {
                                        // Progress updates are moved to the UI thread before the
                                        // dialog is touched.
                                        runOnUiThread(() -> {
                                             UpdateDialog.Companion.setProgress(process, fileSize, completeFileSize);
                                        });
                                    }

                                    @Override
                                    public void onFinish(String filePath) {
                                        runOnUiThread(() -> {
                                            ToastUtils.showShort("下载成功，准备安装");
                                             UpdateDialog.Companion.dismissDialog();
                                            // After the download the dialog closes and the
                                            // installer opens; this path does not load the web
                                            // page.
                                            installApk(filePath);

                                        });

                                    }

                                    @Override
                                    public void onFialed(String msg) {
                                        runOnUiThread(() -> {
                                            ToastUtils.showShort(msg);
                                        });
                                    }
                                });
                            }, v -> {
                                 UpdateDialog.Companion.dismissDialog();
                                loadUrl(launchUrl);
                            });
                        } else {
                            Log.i("没有进入之后的进入","现在在UpdateManager外面");
                            loadUrl(launchUrl);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed version request still loads the page, so the app stays usable
                        // without the update server.
                        loadUrl(launchUrl);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //点击下载安装包执行
    final void installApk(String apk) {

        // From Android 7.0 the file is shared through the FileProvider authority with a read
        // grant, since a plain file URI cannot be handed to another app there. Older versions get
        // the file URI directly.
        File file = new File(apk);
        Uri uri = Uri.fromFile(file);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// Android 7.0 +
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(MainActivity.this, "com.renravex.sdqjApp.provider", file), "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * 显示进度条
     */
    // type值 1为下载
    private void showProgressDialog(int type) {
        Log.d("这是安装包下载路径, 不知道有没有进来","heihei");
        // Only type 1 builds the dialog, and type is also passed to the Dialog constructor as its
        // theme argument. Width is the display width divided by 1.5, e.g. 1080 px gives 720. The
        // dialog cannot be cancelled by the user.
        if (type == 1) {
            progressDialog = new Dialog(this, type);
            View view = LayoutInflater.from(this).inflate(R.layout.progress_dialog_layout, null);
            int width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() / 1.5);
            int height = LinearLayout.LayoutParams.WRAP_CONTENT;
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.gravity = Gravity.CENTER;
            progressDialog.setContentView(view, params);
            progress_bar = view.findViewById(R.id.progress_bar);
            process_txt =  view.findViewById(R.id.process_txt);
            upload_num =view.findViewById(R.id.upload_num);
            all_num =  view.findViewById(R.id.all_num);
            message_xt = view.findViewById(R.id.message_xt);
            message_xt.setText("安装包下载中...");
            upload_num.setVisibility(View.GONE);
            all_num.setVisibility(View.GONE);
            progress_bar.setProgress(0);
            process_txt.setText("0%");
            progress_bar.setMax(MAX_PROGRESS);
            progressDialog.show();
        }
    }


    //    系统方法  获取ip地址
    public String getLocalIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address with a fixed prefix, in the order the
            // interfaces are listed. It returns "" when there is none or on SocketException.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return "本机的ip是：" + inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("IpTag", "获取本地ip地址失败");
            ex.printStackTrace();
        }
        return  "";
    }

    public static String intToIp(int i) {

        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMain(MessageEvent messageEvent) {
        // Runs on the main thread. Only the message "insertTowerEnd" acts, with a "cache complete"
        // toast and hiding the loading dialog; other messages are ignored.
        Object msg = messageEvent.getMessage();
        if ("insertTowerEnd".equals(msg)) {
            Toast.makeText(this,"缓存完成！！！",Toast.LENGTH_SHORT).show();

            loadingDialog.hide();
        }
    }

    public LoadingDialog loadingDialog = null;
    public void showDialog() {
         // Shows the shared loading dialog; EventMain hides it once the insertTowerEnd event
         // arrives.
         loadingDialog.show();
    }
}
