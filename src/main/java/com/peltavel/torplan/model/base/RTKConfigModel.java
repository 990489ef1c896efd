/*
 * Drives network RTK for the aircraft and mirrors its state into a panel of text views and the
 * AutoExManager "RTK" value. checkRtkParam starts the chain on the handler: initRtkParam reads the
 * RTK module, and the aircraft's enabled flag then picks startOpenRtk or closeOpenRtk. A
 * successful switch to the network reference source registers the state callbacks built in
 * initUavParams. Those callbacks only store the newest RTKState or channel state and post a
 * message, so all view updates run on the handler's looper. initUavParams and initRtkView must
 * both run before checkRtkParam, because the later steps use the callbacks and views they set.
 */
package com.peltavel.torplan.model.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peltavel.surveykit.app.DjiBaseApplication;
import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.common.CustomSwitchButton;
import com.peltavel.surveykit.utils.ModuleVerificationUtil;
import com.peltavel.surveykit.utils.Utils;
import com.peltavel.torplan.R;
import com.peltavel.torplan.even.RtkStatusEven;
import com.peltavel.torplan.manager.AutoExManager;
import com.peltavel.torplan.manager.NetToServerManager;
import com.peltavel.torplan.model.HandlerAccountModel;

import dji.common.error.DJIError;
import dji.common.flightcontroller.RTKState;
import dji.common.flightcontroller.rtk.CoordinateSystem;
import dji.common.flightcontroller.rtk.LocationStandardDeviation;
import dji.common.flightcontroller.rtk.NetworkServiceChannelState;
import dji.common.flightcontroller.rtk.NetworkServicePlan;
import dji.common.flightcontroller.rtk.NetworkServicePlansState;
import dji.common.flightcontroller.rtk.NetworkServiceState;
import dji.common.flightcontroller.rtk.ReferenceStationSource;
import dji.common.model.LocationCoordinate2D;
import dji.common.util.CommonCallbacks;
import dji.sdk.flightcontroller.FlightController;
import dji.sdk.flightcontroller.RTK;
import dji.sdk.network.RTKNetworkServiceProvider;
import dji.sdk.sdkmanager.DJISDKManager;

import java.text.MessageFormat;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class RTKConfigModel extends BasePowerDataLineModel {
    private final static int DELAY_TIME = 1000;
    private static final int DELAY_TIME_RESET_CONNECTED_TIME = 3000;
    private static final int RTK_NOTIFY = 1;
    private static final int NOTIFY_NET_WORD = 2;
    private static final int RTK_OPEN_STATUS = 4;
    private static final int RTK_IS_CAN_AGAIN_CONNECTED = 5;
    private static final int RTK_INT = 6;
    /**
     * Status text that the RTK_IS_CAN_AGAIN_CONNECTED message compares against tvRtkStatus, so the
     * retry fires only when the last fallback branch of showRtkServer wrote exactly this string.
     */
    private static final String RTK_IS_NOT_USED = "RTK信号差,正在连接中....";
    /**
     * Sentinel returned by getAirSeaHeight when RTK data is not in use; callers must test for it
     * rather than treat it as a height.
     */
    public static final int VALID_SEA_HEIGHT = -1000000;

    /**
     * Last seen isRTKBeingUsed value, kept so CONNECTED and DISCONNECT events are posted once per
     * change instead of on every state update.
     */
    private boolean historyRtkIsUsed = false;

    private TextView tvTakeOffHigh, rtkStatellite, rtkType, tvRtkStatus, tvMobileStatellite, tvMobileLatitude,
            tvMobileLongtitude, tvNetLatitude, tvNetLongitude, tvMobileAltitude, tvNetAltitude, tvStdValue, tvRtkUsed,
            tvConnectReset;

    private View contentRtkSet, rtkSet;
    private RTK rtk;
    private CustomSwitchButton switchRtkStatus;
    private RTKState rtkState;
    private NetworkServiceState.Callback networkService;
    private RTKState.Callback rtKCallback;
    private RTKNetworkServiceProvider serviceProvider;
    private FlightController flightController;
    private NetworkServiceChannelState serviceStateChannelState;

    /**
     * Bound to the constructing thread's looper; requireNonNull throws if that thread has none.
     * Every SDK callback funnels through here, so view writes happen on that thread.
     */
    private final Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RTK_NOTIFY) {
                // notifyUi writes the positioning solution into tvRtkStatus and showRtkServer then
                // overwrites it, so the service-status text is what stays visible.
                notifyUi(rtkState);
                showRtkServer();
            } else if (msg.what == NOTIFY_NET_WORD) {
                showRtkServer();
            } else if (msg.what == RTK_OPEN_STATUS) {
                boolean obj = (boolean) msg.obj;
                if (obj) {
                    startOpenRtk();
                } else {
                    closeOpenRtk();
                }
            } else if (msg.what == RTK_IS_CAN_AGAIN_CONNECTED) {
                // The label doubles as state: only the "unknown channel, data not used" message
                // triggers a reconnect.
                String status = tvRtkStatus.getText().toString();
                if (status.equals(RTK_IS_NOT_USED)) {
                    startOpenRtk();
                }
            } else if (msg.what == RTK_INT) {
                initRtkParam();
            }
        }
    };

    /**
     * Last text pushed by setDataStatus; compared before each write so AutoExManager is only
     * updated when the used/unusable state flips. It is reset to null on disconnect, so the next
     * update writes again.
     */
    private String rtkStatus;
    private final AutoExManager autoExManager = AutoExManager.getAutoExManager();

    public RTKConfigModel(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void initUavParams() {
        //监听rtk状态信息
        rtKCallback = rtkState -> {
            this.rtkState = rtkState;
            handler.sendEmptyMessage(RTK_NOTIFY);
        };
        //监听网络服务状态回调
        networkService = networkServiceState -> {
            if (networkServiceState == null) {
                return;
            }
            this.serviceStateChannelState = networkServiceState.getChannelState();
            handler.sendEmptyMessage(NOTIFY_NET_WORD);
        };
    }

    public void setRtkStatus(String status) {
    }

    private void showRtkServer() {
        // Until both callbacks have delivered at least once, connecting text is shown and the
        // event and AutoExManager updates are skipped.
        if (serviceStateChannelState == null || rtkState == null) {
            tvRtkStatus.setText("服务连接中,RTK数据未使用");
            return;
        }
        boolean beingUsed = rtkState.isRTKBeingUsed();
        if (beingUsed) {
            if (!historyRtkIsUsed) {
                historyRtkIsUsed = true;
                EventBus.getDefault().post(RtkStatusEven.CONNECTED);
            }
            if (TextUtils.isEmpty(rtkStatus) || !rtkStatus.equals("数据使用中")) {
                setDataStatus("数据使用中", "使用中");
            }
        } else {
            if (historyRtkIsUsed) {
                historyRtkIsUsed = false;
                EventBus.getDefault().post(RtkStatusEven.DISCONNECT);
            }
            if (TextUtils.isEmpty(rtkStatus) || !rtkStatus.equals("数据不可用")) {
                setDataStatus("数据不可用", "不可用");
            }
        }
        // Entering CONNECTING cancels the pending 3 s retry, so a service that has begun
        // connecting is not restarted under it.
        if (serviceStateChannelState == NetworkServiceChannelState.CONNECTING) {// 1.服务连接中
            handler.removeMessages(RTK_IS_CAN_AGAIN_CONNECTED);
            if (beingUsed) {
                tvRtkStatus.setText("服务连接中,RTK数据使用中");
            } else {
                tvRtkStatus.setText("服务连接中,RTK数据未使用");
            }
        } else {
            if (serviceStateChannelState == NetworkServiceChannelState.TRANSMITTING) {//2.服务连接成功
                if (beingUsed) {
                    tvRtkStatus.setText("服务连接成功,RTK数据使用中");
                } else {
                    tvRtkStatus.setText("服务连接成功,RTK数据未使用");
                }
            } else if (serviceStateChannelState == NetworkServiceChannelState.DISABLED) {//3.服务不可用
                if (beingUsed) {
                    tvRtkStatus.setText("服务不可用,RTK数据使用中");
                } else {
                    tvRtkStatus.setText("服务不可用,RTK数据未使用");
                }
            } else if (serviceStateChannelState == NetworkServiceChannelState.LOGIN_FAILURE) {//4.账号登录失败
                if (beingUsed) {
                    tvRtkStatus.setText("账号登录失败,RTK数据使用中");
                } else {
                    tvRtkStatus.setText("账号登录失败,RTK数据未使用");
                }
            } else if (serviceStateChannelState == NetworkServiceChannelState.NETWORK_NOT_REACHABLE) {//5.网络异常
                if (beingUsed) {
                    tvRtkStatus.setText("网络异常,RTK数据使用中");
                } else {
                    tvRtkStatus.setText("网络异常,RTK数据未使用");
                }
            } else {
                // Any other channel state reads as a network fault while data is used; otherwise
                // the RTK_IS_NOT_USED text is shown, which the delayed retry looks for.
                if (beingUsed) {
                    tvRtkStatus.setText("网络异常,RTK数据使用中");
                } else {
                    tvRtkStatus.setText(RTK_IS_NOT_USED);
                }
            }
        }
    }

    /**
     * Caches the status, publishes it under the "RTK" key and passes the short form to
     * setRtkStatus.
     */
    private void setDataStatus(String status, String valueStatus) {
        rtkStatus = status;
        autoExManager.setValue("RTK", status);
        setRtkStatus(valueStatus);
    }

    private void rtkOtherError() {
        autoExManager.setValue("RTK", "不可用");
    }

    /**
     * Base station altitude from the latest state, or 0 before any state has arrived.
     */
    public float flyRtk() {
        if (rtkState == null) {
            return 0;
        }
        return rtkState.getBaseStationAltitude();
    }

    /**
     * Must run before checkRtkParam: isRtkSupportedHandler and the handler touch these views, and
     * the switch listener is what turns RTK on or off later.
     */
    public void initRtkView(View root) {
        rtkSet = root.findViewById(R.id.tv_flight_model);
        contentRtkSet = root.findViewById(R.id.rtkSet);
        tvTakeOffHigh = root.findViewById(R.id.takeOffHighSea);
        tvRtkStatus = root.findViewById(R.id.tvRtkStatus);
        tvMobileStatellite = root.findViewById(R.id.mobileSatellite);
        rtkType = root.findViewById(R.id.rtkType);
        rtkStatellite = root.findViewById(R.id.rtkSatellite);
        switchRtkStatus = root.findViewById(R.id.switchRtkStatus);
        tvMobileLatitude = root.findViewById(R.id.tvMobileLatitude);
        tvMobileLongtitude = root.findViewById(R.id.tvMobileLongitude);
        tvRtkUsed = root.findViewById(R.id.tvRtkUsed);
        tvNetLatitude = root.findViewById(R.id.tvNetLatitude);
        tvNetLongitude = root.findViewById(R.id.tvNetLongitude);
        tvMobileAltitude = root.findViewById(R.id.tvMobileAltitude);
        tvNetAltitude = root.findViewById(R.id.tvNetAltitude);
        tvStdValue = root.findViewById(R.id.tvStdValue);
        tvConnectReset = root.findViewById(R.id.tvConnectReset);
        onClick();
        switchRtkStatus.setOnCheckedListener(this::handlerRtkEnable);
    }

    //动态开启rtk网络服务
    private void handlerRtkEnable(boolean isChecked) {
        if (rtk == null) {
            return;
        }
        // The completion updates the global flag and schedules start or close 1 s later; removing
        // any queued RTK_OPEN_STATUS first means quick toggles only act on the last one.
        rtk.setRtkEnabled(isChecked, djiError -> {
            if (djiError != null) {
                return;
            }
            DjiBaseApplication.ENABLE_RTK = isChecked;
            Message message = Message.obtain();
            message.what = RTK_OPEN_STATUS;
            message.obj = isChecked;
            handler.removeMessages(RTK_OPEN_STATUS);
            handler.sendMessageDelayed(message, DELAY_TIME);
        });
    }

    /**
     * Start sequence: mark connecting, start the network service, then switch the reference
     * source, whose success registers the callbacks. Also reached from resetConnect and the retry
     * message, so it can run many times.
     */
    private void startOpenRtk() {
        setRtkStatus(baseActivity.getString(R.string.str_enable_rtk));
        startOpenRtkStatus();
        serviceProvider.startNetworkService(null);
        setRtkSource(rtk);
        //rtk启动3s后判断UI检测服务状态，状态由其他转换为连接中再切换为连接成功或连接失败才可以再次初始化状态
        handler.sendEmptyMessageDelayed(RTK_IS_CAN_AGAIN_CONNECTED, DELAY_TIME_RESET_CONNECTED_TIME);
    }

    private void startOpenRtkStatus() {
        autoExManager.setValue("RTK", baseActivity.getString(R.string.str_rtk_connecting));
    }

    /**
     * Also used when the aircraft reports RTK disabled at start-up; closedRtk does nothing if the
     * RTK module was never obtained.
     */
    public void closeOpenRtk() {
        closedRtk();
        setRtkStatus("关闭");
        autoExManager.setValue("RTK", baseActivity.getString(R.string.str_rtk_no_open));
    }

    private void onClick() {
        rtkSet.setOnClickListener(view -> {
            if (contentRtkSet.getVisibility() == View.GONE) {
                contentRtkSet.setVisibility(View.VISIBLE);
            } else {
                contentRtkSet.setVisibility(View.GONE);
            }
        });
        tvConnectReset.setOnClickListener(view -> resetConnect());
    }

    /**
     * Entry point: queues RTK_INT so initRtkParam runs on the handler thread, then starts the
     * account login.
     */
    public void checkRtkParam() {
        handler.sendEmptyMessage(RTK_INT);
        HandlerAccountModel.getHandlerAccountModel().loginAccount(baseActivity);
    }

    /**
     * Returns early without network RTK or RTK support, leaving rtk and serviceProvider unset.
     */
    private void initRtkParam() {
        flightController = ModuleVerificationUtil.getFlightController();
        boolean isRtkSupported = isRtkSupportedHandler();
        if (!ModuleVerificationUtil.isNetRtkAvailable() || !isRtkSupported) {
            return;
        }
        rtk = flightController.getRTK();
        serviceProvider = DJISDKManager.getInstance().getRTKNetworkServiceProvider();
        // Network service coordinates are requested in WGS84 before the enabled state and plans
        // are read.
        serviceProvider.setNetworkServiceCoordinateSystem(CoordinateSystem.WGS84, null);
        getRtkActivityTime();
        rtk.getRtkEnabled(new CommonCallbacks.CompletionCallbackWith<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // The SDK answer is posted back to the handler because handlerRtkStatus touches
                // the switch and views.
                handler.post(() -> handlerRtkStatus(aBoolean));
            }

            @Override
            public void onFailure(DJIError djiError) {
                setRtkNetError();
            }
        });
    }

    private void getRtkActivityTime() {
        serviceProvider.getNetworkServiceOrderPlans(new CommonCallbacks.CompletionCallbackWith<NetworkServicePlansState>() {
            @Override
            public void onSuccess(NetworkServicePlansState networkServicePlansState) {
                handlerActivityTime(networkServicePlansState);
            }

            @Override
            public void onFailure(DJIError djiError) {

            }
        });
    }

    /**
     * Sends the plan state to the server, then shows the dates of the first ACTIVATED plan; when
     * none is activated the loop leaves the last plan in the variable, and with an empty list it
     * assigns nothing.
     */
    private void handlerActivityTime(NetworkServicePlansState networkServicePlansState) {
        NetToServerManager.getNetToServerManager().putRtkMsgToServer(networkServicePlansState);
        List<NetworkServicePlan> plans = networkServicePlansState.getPlans();
        NetworkServicePlan networkServicePlan = null;
        for (int i = 0; i < plans.size(); i++) {
            networkServicePlan = plans.get(i);
            // Matches by enum name, e.g. plans [EXPIRED, ACTIVATED, EXPIRED] stop at index 1.
            if (networkServicePlan.getPlanState().name().equals("ACTIVATED")) {
                break;
            }
        }
        if (networkServicePlan != null) {
            setRtkUsedTime(networkServicePlan);
            return;
        }
        if (Utils.isNull(plans)) {
            return;
        }
        networkServicePlan = plans.get(plans.size() - 1);
        setRtkUsedTime(networkServicePlan);
    }

    /**
     * Also makes the panel toggle clickable only when RTK is supported, so the detail panel cannot
     * be opened otherwise.
     */
    private boolean isRtkSupportedHandler() {
        boolean isRtkSupported = isRtkSupported();
        //是否支持RTK
        rtkSet.setClickable(isRtkSupported);
        return isRtkSupported;
    }

    public boolean isRtkSupported() {
        if (flightController != null) {
            return flightController.isRTKSupported();
        }
        return false;
    }

    /**
     * Mirrors the aircraft's reported enabled state: true checks the switch and starts the
     * service, false runs the close path.
     */
    private void handlerRtkStatus(Boolean aBoolean) {
        DjiBaseApplication.ENABLE_RTK = aBoolean;
        if (aBoolean) {//检测rtk开启状态
            initSwitchButton();
        } else {
            closeOpenRtk();
        }
    }

    private void initSwitchButton() {
        switchRtkStatus.setChecked(true);
        startOpenRtk();
    }

    /**
     * Manual reconnect from tvConnectReset; does nothing before initRtkParam has fetched the
     * RTK module and the network service provider.
     */
    public void resetConnect() {
        if (rtk != null && serviceProvider != null) {
            startOpenRtk();
        }
    }

    public boolean isRtkEnable() {
        if (rtkState == null) {
            return false;
        }
        return rtkState.isRTKBeingUsed();
    }

    /**
     * Runs on an SDK callback thread, so the text is set via runOnUiThread; dates A and B show as
     * "A——B".
     */
    private void setRtkUsedTime(NetworkServicePlan networkServicePlan) {
        String activationDate = networkServicePlan.getActivationDate();
        String expirationDate = networkServicePlan.getExpirationDate();
        baseActivity.runOnUiThread(() -> tvRtkUsed.setText(MessageFormat.format("{0}——{1}",
                activationDate, expirationDate)));
    }

    /**
     * Reads the global flag set by handlerRtkStatus and the switch callback, not live RTK state.
     */
    public boolean isRtkOpen() {
        return DjiBaseApplication.ENABLE_RTK;
    }

    public boolean isRTKCANUser() {
        if (rtkState == null) {
            return false;
        }
        return rtkState.isRTKBeingUsed();
    }

    //设置回调,监听rtk状态信息
    private void setRtkCallBack() {
        // Clearing then setting, and removing before adding, keeps a single registration even
        // though startOpenRtk can run repeatedly.
        rtk.setStateCallback(null);
        rtk.setStateCallback(rtKCallback);
        serviceProvider.removeNetworkServiceStateCallback(networkService);
        serviceProvider.addNetworkServiceStateCallback(networkService);
    }

    private void setRtkSource(RTK rtk) {
        // Only a successful switch to NETWORK_RTK registers the state callbacks; a failure just
        // marks RTK unusable in AutoExManager.
        rtk.setReferenceStationSource(ReferenceStationSource.NETWORK_RTK, djiError -> {
            if (djiError == null) {
                startOpenNetServer();
            } else {
                setRtkNetError();
            }
        });
    }

    private void setRtkNetError() {
        baseActivity.runOnUiThread(this::rtkOtherError);
    }

    private void startOpenNetServer() {
        setRtkCallBack();
    }

    /**
     * 断开RTK连接
     */
    private void disConnectNetWordRTK() {
        // Detaches both callbacks, stops the service and clears every queued handler message,
        // including pending retries, open/close requests and RTK_INT.
        rtk.setStateCallback(null);
        rtkStatus = null;
        rtkState = null;
        if (historyRtkIsUsed) {
            historyRtkIsUsed = false;
            EventBus.getDefault().post(RtkStatusEven.DISCONNECT);
        }
        serviceProvider.removeNetworkServiceStateCallback(networkService);
        serviceProvider.stopNetworkService(null);
        handler.removeCallbacksAndMessages(null);
    }

    public void closedRtk() {
        if (rtk == null) {
            return;
        }
        disConnectNetWordRTK();
    }

    private void notifyUi(RTKState rtkState) {
        LocationCoordinate2D baseStationLoc = rtkState.getBaseStationLocation();
        LocationCoordinate2D mobileStationLoc = rtkState.getMobileStationLocation();
        double baseLati = baseStationLoc.getLatitude();
        double baseLong = baseStationLoc.getLongitude();
        double mobileLati = mobileStationLoc.getLatitude();
        double mobileLong = mobileStationLoc.getLongitude();
        // Satellites summed over BeiDou, Galileo, GPS and GLONASS, e.g. 10+5+12+3 = 30 for the
        // base station.
        int baseValue = rtkState.getBaseStationReceiverBeiDouInfo().getSatelliteCount() + rtkState.getBaseStationReceiverGalileoInfo().getSatelliteCount() + rtkState.getBaseStationReceiverGPSInfo().getSatelliteCount() + rtkState.getBaseStationReceiverGLONASSInfo().getSatelliteCount();//基站卫星数
        int mobileValue = rtkState.getMobileStationReceiver1BeiDouInfo().getSatelliteCount() + rtkState.getMobileStationReceiver1GalileoInfo().getSatelliteCount() + rtkState.getMobileStationReceiver1GLONASSInfo().getSatelliteCount() + rtkState.getMobileStationReceiver1GPSInfo().getSatelliteCount();//移动基站卫星数
        float baseAltitude = rtkState.getBaseStationAltitude();
        String rtkPosition = rtkState.getPositioningSolution().name();
        LocationStandardDeviation standardDeviation = rtkState.getMobileStationStandardDeviation();
        float mobileAltitude = rtkState.getMobileStationAltitude();
        float standardHeight = standardDeviation.getStdAltitude();
        float standardLatitu = standardDeviation.getStdLatitude();
        float standardLont = standardDeviation.getStdLongitude();
        // Take-off altitude is published globally on every update, even when the label below is
        // not refreshed.
        DjiBaseApplication.AIRCRAFT_HIGH = rtkState.getTakeOffAltitude();
        if (isRtkEnable()) {
            tvTakeOffHigh.setText(Utils.save2Point(rtkState.getTakeOffAltitude()));
        }

        // Detail fields are skipped while the toggle view is hidden, but the take-off height above
        // was still updated.
        if (rtkSet.getVisibility() == View.GONE) {
            return;
        }
        rtkType.setText(rtkPosition);
        tvMobileStatellite.setText(String.valueOf(mobileValue));
        rtkStatellite.setText(String.valueOf(baseValue));
        tvNetLatitude.setText(String.valueOf(baseLati));
        tvNetLongitude.setText(String.valueOf(baseLong));
        tvMobileLatitude.setText(String.valueOf(mobileLati));
        tvMobileLongtitude.setText(String.valueOf(mobileLong));
        tvNetAltitude.setText(String.valueOf(baseAltitude));
        tvMobileAltitude.setText(String.valueOf(mobileAltitude));
        tvRtkStatus.setText(rtkState.getPositioningSolution().name());
        tvStdValue.setText(String.format("%s\n%s\n%s", standardHeight, standardLatitu, standardLont));
    }

    /**
     * Sea-level height as take-off altitude plus the flight controller's relative altitude, e.g.
     * 52.0 + 30.5 = 82.5; returns VALID_SEA_HEIGHT when RTK data is not in use.
     */
    public float getAirSeaHeight() {
        if (isRTKCANUser()) {
            float altitude = getAltitude();
            return rtkState.getTakeOffAltitude() + altitude;
        }
        return VALID_SEA_HEIGHT;
    }

    private float getAltitude() {
        return DjiBaseApplication.getInstance().getFlightControllerState().getAircraftLocation().getAltitude();
    }
}
