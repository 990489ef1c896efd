/*
 * Gathers flight controller, remote controller, battery, camera, compass and gimbal readings from
 * the drone SDK and keeps each one as a ParamsBean in one static map keyed by string. Each change
 * is published to one of three listeners (general, remote, power) on the top activity's UI thread,
 * and only the key is passed, so listeners read the value back through getParamParamsBean. The
 * call order is startCheck, then initParamListener to build the callback objects, then
 * executeFlightController, which first detaches the callbacks from the previously held devices and
 * then registers on the current ones. Several readings are also copied into AutoExManager's
 * self-check entries, and the class drives the compass calibration dialog, gimbal pitch extension,
 * failsafe changes, SD formatting and dial-driven exposure compensation.
 */
package com.peltavel.torplan.manager;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavel.surveykit.app.DjiBaseApplication;
import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.common.AppManager;
import com.peltavel.surveykit.common.DensityUtil;
import com.peltavel.surveykit.common.SPUtils;
import com.peltavel.surveykit.listener.OnAirSetListener;
import com.peltavel.surveykit.utils.ModuleVerificationUtil;
import com.peltavel.surveykit.utils.ToastUtil;
import com.peltavel.torplan.R;
import com.peltavel.torplan.bean.ParamsBean;
import com.peltavel.torplan.even.NotifyAutoFlyParam;

import dji.common.battery.BatteryState;
import dji.common.camera.ExposureSettings;
import dji.common.camera.SettingsDefinitions;
import dji.common.camera.StorageState;
import dji.common.error.DJIError;
import dji.common.flightcontroller.ConnectionFailSafeBehavior;
import dji.common.remotecontroller.AircraftMappingStyle;
import dji.common.remotecontroller.HardwareState;
import dji.common.util.CommonCallbacks;
import dji.keysdk.CameraKey;
import dji.keysdk.KeyManager;
import dji.keysdk.callback.ActionCallback;
import dji.sdk.battery.Battery;
import dji.sdk.camera.Camera;
import dji.sdk.flightcontroller.Compass;
import dji.sdk.flightcontroller.FlightAssistant;
import dji.sdk.flightcontroller.FlightController;
import dji.sdk.gimbal.Gimbal;
import dji.sdk.remotecontroller.RemoteController;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * A single shared instance, created lazily by getSystemParamsManager; the cached parameters live
 * in the static map rather than in the instance.
 */
public class SystemParamsManager {
    public static volatile SystemParamsManager systemParamsManager;
    /**
     * Last battery percentage seen by batteryCallback, used so only changes are published.
     */
    private int chargeRemainingInPercent;
    private final CameraKey sd_card_format = CameraKey.create(CameraKey.FORMAT_SD_CARD);
    private final CameraKey cameraKeyIso = CameraKey.create(CameraKey.EXPOSURE_SETTINGS);
    private CommonCallbacks.CompletionCallbackWith<Boolean> flyAcceptationCallbackWith;
    private final AutoExManager autoExManager;

    /**
     * Shared parameter cache for every reader. A key enters it only when one of the publish
     * methods or setUpdateValueNoAction stores its bean.
     */
    private static final HashMap<String, ParamsBean> map = new HashMap<>();
    private RemoteController remoteController;
    private FlightController flightController;
    private Battery airBattery;
    private Camera camera;
    private Compass compass;
    private Gimbal gimbal;
    private BatteryState.Callback batteryCallback;
    private dji.common.remotecontroller.BatteryState.Callback remainingCallback;
    private OnAirSetListener onAirSetListener;
    private OnAirSetListener onAirRemoteSetListener;
    private OnAirSetListener onAirPowerSetListener;
    private WeakReference<TextView> wKtvTitle;
    private WeakReference<ImageView> wKimg_compass_step;

    private Dialog dialogTowerMsg;
    /**
     * -1000 marks "no reading yet" so the first switch position read after registration is
     * published unless the switch reports that exact number; removeListener resets it.
     */
    private int flightModelValue = -1000;
    /**
     * Last right-dial value handled, with the same -1000 starting mark as flightModelValue.
     */
    private int valueLast = -1000;
    /**
     * Name of the last compass calibration state handled, so repeated callbacks with the same
     * state do not redraw the dialog.
     */
    public String currentStep = "";
    /**
     * Remaining SD space, in MB, at the last published value; 0 means nothing has been published
     * since the last removeListener.
     */
    private int lastRemindSpace = 0;
    private boolean isPhantom4Rtk;
    private CommonCallbacks.CompletionCallbackWith<Integer> lowPowerAlert;
    /**
     * Last battery temperature, truncated to whole degrees, so only whole-degree changes are
     * published.
     */
    private float temperature;

    private SystemParamsManager() {
        autoExManager = AutoExManager.getAutoExManager();
    }

    /**
     * Double-checked locking: the field is tested again inside the lock.
     */
    public static SystemParamsManager getSystemParamsManager() {
        if (null == systemParamsManager) {
            synchronized (SystemParamsManager.class) {
                if (null == systemParamsManager) {
                    systemParamsManager = new SystemParamsManager();
                }
            }
        }
        return systemParamsManager;
    }

    /**
     * The self-check parameters are reset before any callback can write to them. initParamListener
     * must run before executeFlightController because getAirParams and the collision-avoidance
     * query pass the callback fields it builds.
     */
    public void startCheck() {
        autoExManager.initAutoFlightParam();
        initParamListener();
        //设置相关模块的监听
        getBaseActivity().runOnUiThread(this::executeFlightController);
    }

    public void setCallBackListener(OnAirSetListener onAirSetListener) {
        this.onAirSetListener = onAirSetListener;
    }

    public void setRemoteCallBackListener(OnAirSetListener onAirRemoteSetListener) {
        this.onAirRemoteSetListener = onAirRemoteSetListener;
    }

    public void setPowerCallBackListener(OnAirSetListener onAirPowerSetListener) {
        this.onAirPowerSetListener = onAirPowerSetListener;
    }

    /**
     * Builds the callback objects once per startCheck. The same instances are later handed to the
     * SDK and removed again by removeListener.
     */
    private void initParamListener() {
        flyAcceptationCallbackWith = new CommonCallbacks.CompletionCallbackWith<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                ParamsBean bean = getParamsBean("advice_air");
                bean.setValue(aBoolean);
                // Collision avoidance goes through the power channel, not the general one.
                onChargeNext(bean);
            }

            @Override
            public void onFailure(DJIError djiError) {

            }
        };
        // Remote-controller battery updates go to onUpdate, which publishes under "power_remind"
        // on the remote channel.
        remainingCallback = this::onUpdate;
        batteryCallback = (djiBatteryState) -> {
            if (djiBatteryState == null) return;
            //电池温度
            float temperature1 = (int) djiBatteryState.getTemperature();
            if (temperature1 != temperature) {
                temperature = temperature1;
                getPowerTemp(temperature1);
            }
            //电池剩余电量
            int chargeRemainingInPercent = djiBatteryState.getChargeRemainingInPercent();
            if (this.chargeRemainingInPercent != chargeRemainingInPercent) {
                this.chargeRemainingInPercent = chargeRemainingInPercent;
                // The percentage is also mirrored into a static on the application class so code
                // outside this manager can read it.
                DjiBaseApplication.BATTY_POWER = this.chargeRemainingInPercent;
                getPowerNumber(this.chargeRemainingInPercent);
            }
        };
        lowPowerAlert = new CommonCallbacks.CompletionCallbackWith<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                getAlertPowerNumber(integer);
            }

            @Override
            public void onFailure(DJIError djiError) {

            }
        };
    }

    /**
     * Each of these small helpers fetches or creates the bean for a fixed key, sets the value and
     * publishes it on one channel. Which channel is used decides which listener hears about it.
     */
    private void getRemotePower(Object value) {
        ParamsBean bean = getParamsBean("power_remind");
        bean.setValue(value);
        onRemoteNext(bean);
    }

    private void getPowerNumber(int value) {
        ParamsBean bean = getParamsBean("power_number");
        bean.setValue(value);
        onChargeNext(bean);
        //自检
        autoExManager.setValue("飞行器电量", String.valueOf(value));
    }

    private void getPowerTemp(Object value) {
        ParamsBean bean = getParamsBean("POWER_TEMP");
        bean.setValue(value);
        onChargeNext(bean);
    }

    private void getAlertPowerNumber(Object value) {
        ParamsBean bean = getParamsBean("power_alert");
        bean.setValue(value);
        onChargeNext(bean);
    }

    private void getEnableLimit(Object value) {
        ParamsBean bean = getParamsBean("LIMIT_DISTANCE_ENABLED");
        bean.setValue(value);
        onChargeNext(bean);
    }

    /**
     * This runs on the UI thread when called from startCheck. removeListener has to come first
     * while the fields still point at the old devices, otherwise their callbacks would keep
     * firing. getCompassStatus sets the compass field that startListenerCalibration needs, and
     * cameraModuleAvailable sets the camera field that setIsoValue needs.
     */
    public void executeFlightController() {
        removeListener();
        remoteController = DjiBaseApplication.getRemoteController();
        flightController = DjiBaseApplication.getFlightController();
        airBattery = DjiBaseApplication.getAirBattery();
        // Only the Phantom 4 RTK case enables the right-dial exposure control in handlerRightDial.
        isPhantom4Rtk = ModuleVerificationUtil.IS_PHANTOM_4_RTK();
        //不同的设备有不同控制参数，不是所有设备都支持部分参数设置
        getCompassStatus();
        getRemoteListener();
        getFlightListener(remoteController);
        getMaxFlightHeightListener(flightController);
        getMaxFlightRadListener(flightController);
        getLostConnectionListener(flightController);
        getBackHomeHeight(flightController);
        startListenerCalibration();
        cameraModuleAvailable();
        getSmartBackHome();
        FlightAssistant fc;
        if (flightController != null && (fc = flightController.getFlightAssistant()) != null) {
            //避障功能
            fc.getCollisionAvoidanceEnabled(flyAcceptationCallbackWith);
        }
        gimbal = DjiBaseApplication.getProductInstance().getGimbal();
        //云台展开
        setGimBalIsExpandOpen();
        //电池
        getAirParams();
        //获取限远状态
        getEnableLimit();
    }

    private void getAirParams() {
        if (flightController != null) {
            flightController.getLowBatteryWarningThreshold(lowPowerAlert);
        }
        if (remoteController != null) {
            remoteController.setChargeRemainingCallback(remainingCallback);
        }
        if (airBattery != null) {
            airBattery.setStateCallback(batteryCallback);
        }
    }

    /**
     * Never turns the extension off. It is enabled when the pan-first preference is set or when
     * the stored open flag is true, and otherwise the gimbal's current state is left as it is.
     */
    public void setGimBalIsExpandOpen() {
        //云台兼容性判断
        if (null == gimbal) return;
        if (SPUtils.isPanFirst()) {
            setPitchRange(true);
            return;
        }
        //判断扩展是否开启
        boolean isOpen = SPUtils.isOpen();
        if (isOpen) {
            setPitchRange(true);
        }
    }

    /**
     * The state is saved as "open" or "closed" before the SDK call, and the bean is published
     * whatever the SDK result is, because the completion callback is null.
     */
    public void setPitchRange(boolean isOpen) {
        if (null == gimbal) return;
        SPUtils.putPanStatus(isOpen ? "open" : "closed");
        gimbal.setPitchRangeExtensionEnabled(isOpen, null);
        ParamsBean bean = getParamsBean("gimBal_EXPAND");
        bean.setValue(isOpen);
        onNext(bean);
    }

    /**
     * Publishes the compass error flag once at once and then on every state callback where the
     * flag changes. The callback compares against the same bean object that was published, so the
     * map and the comparison always agree.
     */
    private void getCompassStatus() {
        if (flightController == null) return;
        compass = flightController.getCompass();
        if (null == compass) return;
        boolean hasError = flightController.getCompass().hasError();
        ParamsBean bean = getParamsBean("compassKeyError");
        bean.setValue(hasError);
        onNext(bean);
        //自检
        autoExManager.setValue("指南针", getString(hasError ? R.string.str_no_ok : R.string.str_ok));
        // The lambda reads the compass field, which is fine because the field was just assigned.
        // The bean captured here holds a Boolean, so the cast to boolean cannot meet another type
        // through this path.
        compass.setCompassStateCallback(compassState -> {
            boolean newHasError = compass.hasError();
            boolean value = (boolean) bean.getValue();
            if (isSameError(value, newHasError)) return;
            bean.setValue(newHasError);
            onNext(bean);
            //自检
            autoExManager.setValue("指南针", getString(newHasError ? R.string.str_no_ok : R.string.str_ok));
        });
    }

    private boolean isSameError(boolean lastError, boolean hasError) {
        return lastError == hasError;
    }

    /**
     * The activity is captured when the callback is registered, so UI work goes to that activity
     * even if another one is on top later.
     */
    private void startListenerCalibration() {
        final BaseActivity context = getBaseActivity();
        if (ModuleVerificationUtil.isCompassAvailable()) {
            if (null == compass) return;
            compass.setCalibrationStateCallback(state -> {
                String name = state.name();
                if (TextUtils.isEmpty(name)) return;
                // SDK callbacks repeat the same state. The deduplication means the dialog text
                // changes only when the calibration step really moves on.
                if (name.equals(currentStep)) return;
                currentStep = name;
                context.runOnUiThread(() -> calibrationCompass(name));
            });
        }
    }

    private void getSmartBackHome() {
        if (null == flightController) return;
        flightController.getSmartReturnToHomeEnabled(new CommonCallbacks.CompletionCallbackWith<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                ParamsBean paramsBean = getParamsBean("SMART_GO_HOME");
                paramsBean.setValue(aBoolean);
                onChargeNext(paramsBean);
            }

            @Override
            public void onFailure(DJIError error) {

            }
        });
    }

    private void getBackHomeHeight(FlightController flightController) {
        if (null == flightController) return;
        flightController.getGoHomeHeightInMeters(new CommonCallbacks.CompletionCallbackWith<Integer>() {
            @Override
            public void onSuccess(Integer aInteger) {
                setUpdateModelAction(aInteger, "goHomeHeight");
            }

            @Override
            public void onFailure(DJIError error) {

            }
        });
    }

    private void getLostConnectionListener(FlightController flightController) {
        if (null == flightController) return;
        flightController.getConnectionFailSafeBehavior(
                new CommonCallbacks.CompletionCallbackWith<ConnectionFailSafeBehavior>() {
                    @Override
                    public void onSuccess(ConnectionFailSafeBehavior behavior) {
                        // Publishes the behaviour's numeric value, which is the same index
                        // startLostModel accepts, so the display shows a value from one range
                        // either way.
                        int index = behavior.value();
                        setUpdateModelAction(index, "lostModel");
                    }

                    @Override
                    public void onFailure(DJIError error) {

                    }
                });
    }

    /////////////////////////////////////////////////////////////////////////////////////数据显示监听
    public void setUpdateModelAction(Object value, String key) {
        ParamsBean bean = getParamsBean(key);
        bean.setValue(value);
        onNext(bean);
    }

    /**
     * Stores the value without notifying anyone. Listeners see it only the next time they read the
     * map.
     */
    public void setUpdateValueNoAction(Object value, String key) {
        ParamsBean bean = getParamsBean(key);
        bean.setValue(value);
        synchronized (map) {
            map.put(bean.getKey(), bean);
        }
    }

    public void setLimitDistanceAction(Object value, String key) {
        ParamsBean bean = getParamsBean(key);
        bean.setValue(value);
        onNext(bean);
    }
    /////////////////////////////////////////////////////////////////////////////////////数据显示监听

    ///////////////////////////////////////////////////////////////////////////////////////飞行器数据改变监听
    public void startLostModel(int index) {
        if (ModuleVerificationUtil.isFlightControllerAvailable()) {
            ConnectionFailSafeBehavior async = ConnectionFailSafeBehavior.find(index);
            flightController.setConnectionFailSafeBehavior(async, djiError -> handlerDjiError(djiError));
            setUpdateModelAction(index, "lostModel");
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////飞行器数据改变监听

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////初始化参数监听
    public void getEnableLimit() {
        if (null == flightController) return;
        flightController.getMaxFlightRadiusLimitationEnabled(
                new CommonCallbacks.CompletionCallbackWith<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        getEnableLimit(aBoolean);
                    }

                    @Override
                    public void onFailure(DJIError djiError) {

                    }
                }
        );
    }

    /**
     * A null error means the SDK call worked. The toast says either "settings succeeded" or
     * "settings failed" and runs on the top activity's UI thread.
     */
    public void handlerDjiError(DJIError djiError) {
        getBaseActivity().runOnUiThread(() -> {
            if (null == djiError) {
                ToastUtil.setResultToToast("设置成功");
            } else {
                ToastUtil.setResultToToast("设置失败");
            }
        });
    }

    /**
     * Returns the cached bean if there is one, otherwise a new keyed bean that is not yet in the
     * map. Example: the first getParamsBean("MAX_HEIGHT") makes a detached bean, and after onNext
     * the next call returns that same object. Cached beans are shared and mutable, so setting a
     * value changes it for every reader before any notification.
     */
    public static ParamsBean getParamsBean(String key) {
        ParamsBean bean;
        synchronized (map) {
            bean = map.get(key);
        }
        if (bean == null) {
            bean = new ParamsBean();
            bean.setKey(key);
        }
        return bean;
    }

    private void getMaxFlightRadListener(FlightController mFlightController) {
        if (null == mFlightController) return;
        mFlightController.getMaxFlightRadius(new CommonCallbacks.CompletionCallbackWith<Integer>() {
            @Override
            public void onSuccess(Integer aInteger) {
                setUpdateModelAction(aInteger, "MAX_RADIUS");
            }

            @Override
            public void onFailure(DJIError error) {

            }
        });
    }

    private void getMaxFlightHeightListener(FlightController mFlightController) {
        if (null == mFlightController) return;
        mFlightController.getMaxFlightHeight(new CommonCallbacks.CompletionCallbackWith<Integer>() {
            @Override
            public void onSuccess(Integer aInteger) {
                setUpdateModelAction(aInteger, "MAX_HEIGHT");
            }

            @Override
            public void onFailure(DJIError error) {

            }
        });
    }

    /**
     * General channel. The bean is cached even when no listener is set, so late listeners can
     * still read it.
     */
    private void onNext(ParamsBean bean) {
        if (null == bean) return;
        synchronized (map) {
            map.put(bean.getKey(), bean);
        }
        if (null == onAirSetListener) return;
        getBaseActivity().runOnUiThread(() -> onAirSetListener.onAirSetKey(bean.getKey()));
    }

    /**
     * Remote channel, for flight mode switch, stick mapping and controller battery. Beans without
     * a key are dropped, so null is never used as a map key.
     */
    private void onRemoteNext(ParamsBean bean) {
        if (null == bean || null == bean.getKey()) return;
        synchronized (map) {
            map.put(bean.getKey(), bean);
        }
        if (null == onAirRemoteSetListener) return;
        getBaseActivity().runOnUiThread(() -> onAirRemoteSetListener.onAirSetKey(bean.getKey()));
    }

    /**
     * Power channel, for aircraft battery, temperature, low-battery threshold, smart return,
     * collision avoidance and distance limit. The same null checks apply as on the remote channel.
     */
    private void onChargeNext(ParamsBean bean) {
        if (null == bean || null == bean.getKey()) return;
        synchronized (map) {
            map.put(bean.getKey(), bean);
        }
        if (null == onAirPowerSetListener) return;
        getBaseActivity().runOnUiThread(() -> onAirPowerSetListener.onAirSetKey(bean.getKey()));
    }

    /**
     * One hardware callback serves three handlers. Each one deduplicates or filters on its own, so
     * most callbacks change nothing.
     */
    private void getFlightListener(RemoteController remoteController) {
        if (null == remoteController) return;
        remoteController.setHardwareStateCallback(hardwareState -> {
            //飞行模式开关
            handlerPSwitch(hardwareState);
            //相机调节
            handlerRightDial(isPhantom4Rtk, hardwareState);
            //暂停按钮的监听
            handlerPauseIsClicked(hardwareState);
        });
    }

    private void handlerPauseIsClicked(HardwareState hardwareState) {
        HardwareState.Button pauseButton = hardwareState.getPauseButton();
        if (null == pauseButton) return;
        if (!pauseButton.isClicked()) return;
        // An event is posted on every callback that reports the button clicked, with no
        // deduplication here.
        EventBus.getDefault().post(NotifyAutoFlyParam.NOTIFY_PAUSE);
    }

    private void handlerRightDial(boolean isPhantom4Rtk, HardwareState hardwareState) {
        if (!isPhantom4Rtk) return;
        HardwareState.RightDial rightDial = hardwareState.getRightDial();
        if (rightDial == null) return;
        int value = rightDial.getValue();
        if (valueLast == value) return;
        valueLast = value;
        //控制相机
        setIsoValue(value);
    }

    /**
     * The dial's amount is reduced to a single step of plus or minus one and added to the exposure
     * compensation value the camera currently reports. The sum is capped at 25 and turned back
     * into an enum. Example: the dial reads 3, so the step is +1; a current value of 10 gives
     * find(11). A zero reading does nothing.
     */
    private void setIsoValue(int value) {
        if (camera == null) return;
        if (value == 0) return;
        if (value > 0) value = 1;
        if (value < 0) value = -1;
        // Reads the exposure settings from the key cache rather than asking the camera, so nothing
        // happens until that key has a value.
        ExposureSettings exposureSettings = (ExposureSettings) KeyManager.getInstance().getValue(cameraKeyIso);
        if (null == exposureSettings) return;
        value += exposureSettings.getExposureCompensation().value();
        if (value < 0) value = 1;
        value = value > 25 ? 25 : value;
        SettingsDefinitions.ExposureCompensation exposureCompensation = SettingsDefinitions.ExposureCompensation.find(value);
        camera.setExposureCompensation(exposureCompensation, null);
    }

    /**
     * The raw position is used only for deduplication. What is published and written to the
     * self-check entry is the mode name that ModuleVerificationUtil.getFlightModel gives back.
     */
    private void handlerPSwitch(HardwareState hardwareState) {
        HardwareState.FlightModeSwitch flightModeSwitch = hardwareState.getFlightModeSwitch();
        if (flightModeSwitch == null) return;
        int value = flightModeSwitch.value();
        if (value == flightModelValue) return;
        flightModelValue = value;
        String modelOfP3 = ModuleVerificationUtil.getFlightModel(flightModeSwitch);
        ParamsBean bean = getParamsBean("flightModel");
        bean.setValue(modelOfP3);
        onRemoteNext(bean);
        //自检
        autoExManager.setValue("飞行模式", modelOfP3);
    }

    private void getRemoteListener() {
        if (remoteController == null) return;
        remoteController.getAircraftMappingStyle(new CommonCallbacks.CompletionCallbackWith<AircraftMappingStyle>() {
            @Override
            public void onSuccess(AircraftMappingStyle aircraftMappingStyle) {
                String s = aircraftMappingStyle.name();
                ParamsBean bean = getParamsBean("re_model");
                bean.setValue(s);
                onRemoteNext(bean);
            }

            @Override
            public void onFailure(DJIError error) {
            }
        });
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////相机监听

    public void cameraModuleAvailable() {
        camera = DjiBaseApplication.getProductInstance().getCamera();
        if (camera == null) return;
        camera.setStorageStateCallBack(iChangeableLensStorageState -> {
            SettingsDefinitions.StorageLocation location = iChangeableLensStorageState.getStorageLocation();
            if (!camera.isInterchangeableLensSupported()) {
                handlerSdOut(iChangeableLensStorageState, location);
            } else {
                if (location.value() == SettingsDefinitions.StorageLocation.INTERNAL_STORAGE.value()) {
                    int remainingSpaceInMB = iChangeableLensStorageState.getRemainingSpaceInMB();
                    setUpdateModelAction(remainingSpaceInMB, "SD_IN");
                } else {
                    handlerSdOut(iChangeableLensStorageState, location);
                }
            }
        });

    }

    /**
     * The first card reading after a reset is always published. After that, a reading is published
     * only when free space has dropped by at least 60 MB since the last one. Example: last 5000,
     * now 4950 gives a difference of 50, so it is skipped; now 4930 gives 70, so it is published
     * and 4930 is kept. A rise in free space gives a negative difference and is skipped.
     */
    private void handlerSdOut(StorageState iChangeableLensStorageState, SettingsDefinitions.StorageLocation location) {
        if (location.value() == SettingsDefinitions.StorageLocation.SDCARD.value()) {
            int remainingSpaceInMB = iChangeableLensStorageState.getRemainingSpaceInMB();
            if (lastRemindSpace == 0) {
                lastRemindSpace = remainingSpaceInMB;
                setFullSdValue(remainingSpaceInMB);
            } else {
                int i = lastRemindSpace - remainingSpaceInMB;
                if (i < 60) return;
                lastRemindSpace = remainingSpaceInMB;
                setFullSdValue(remainingSpaceInMB);
            }
        }
    }

    private void setFullSdValue(int value) {
        autoExManager.setValue("SD卡容量", String.valueOf(value));
        ParamsBean bean = getParamsBean("SD_OUT");
        bean.setValue(value);
        onNext(bean);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////相机监听
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////指南针校准
    public void startCalibration() {
        if (compass == null) return;
        compass.startCalibration(null);
    }

    /**
     * Maps calibration state names to dialog content. The horizontal and vertical steps and
     * failure bring the dialog up if needed and set text and image. Success shows a message and
     * then closes the dialog, and the not-calibrating state only closes it. Any exception, such as
     * a view reference never being set, is swallowed.
     */
    private void calibrationCompass(String status) {
        try {
            if (status.equals("HORIZONTAL")) {
                adjustDisplay();
                TextView ktvTitle = wKtvTitle.get();
                ImageView img_compass_step = wKimg_compass_step.get();
                if (null == img_compass_step || null == ktvTitle) return;
                ktvTitle.setText(R.string.compass_step);
                img_compass_step.setImageResource(R.mipmap.icon_compass_step);
            } else if (status.equals("VERTICAL")) {
                adjustDisplay();
                TextView ktvTitle = wKtvTitle.get();
                ImageView img_compass_step = wKimg_compass_step.get();
                if (null == img_compass_step || null == ktvTitle) return;
                img_compass_step.setImageResource(R.mipmap.icon_compass_step2);
                ktvTitle.setText(R.string.compass_step2);
            } else if (status.contains("SUCCESSFUL")) {
                adjustDisplay();
                TextView ktvTitle = wKtvTitle.get();
                if (null != ktvTitle) {
                    ktvTitle.setText(R.string.compass_success);
                }
                closeDialog();
            } else if (!TextUtils.isEmpty(status) && status.contains("NOT_CALIBRATING")) {
                closeDialog();
            } else if (!TextUtils.isEmpty(status) && status.contains("FAILED")) {
                adjustDisplay();
                TextView ktvTitle = wKtvTitle.get();
                if (null == ktvTitle) return;
                ktvTitle.setText(R.string.compass_stepfail);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The field is cleared so that the next adjustDisplay builds a new dialog.
     */
    private void closeDialog() {
        if (dialogTowerMsg != null) {
            dialogTowerMsg.dismiss();
            dialogTowerMsg = null;
        }
    }

    /**
     * A new dialog is built when none exists or when the one held was dismissed. Example: after
     * the close button hides it, the field still holds the dismissed dialog, isShowing is false,
     * so the next step makes a fresh one.
     */
    private void adjustDisplay() {
        if (dialogTowerMsg == null) {
            dialogCompass();
        } else {
            if (!dialogTowerMsg.isShowing()) {
                dialogCompass();
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////指南针校准
    public void performActionSdkFormat() {
        getBaseActivity().showLoadingDialog();
        KeyManager.getInstance().performAction(sd_card_format, new ActionCallback() {
            @Override
            public void onSuccess() {
                getBaseActivity().disDialog();
            }

            @Override
            public void onFailure(DJIError djiError) {
                getBaseActivity().disDialog();
            }
        }, new Object[]{});
    }

    /**
     * Assumes the activity at the top of AppManager's stack is a BaseActivity; if not, the cast
     * throws.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) AppManager.getInstance().getPeekActivity();
    }

    /**
     * The views are held only through weak references, so the manager does not keep them alive
     * after the dialog is gone. The window is set to 400 dp wide with no dimming behind it.
     */
    private void dialogCompass() {
        final BaseActivity context = getBaseActivity();
        View inflate = View.inflate(context, R.layout.dialog_compass_calibration, null);
        TextView tvTitle = inflate.findViewById(R.id.tvTitle);
        wKtvTitle = new WeakReference<>(tvTitle);
        ImageView img_compass_step = inflate.findViewById(R.id.img_compass_step);
        img_compass_step.setImageResource(R.mipmap.icon_compass_step);
        wKimg_compass_step = new WeakReference<>(img_compass_step);
        dialogTowerMsg = new Dialog(context, R.style.AlertDialogStyle);
        dialogTowerMsg.setContentView(inflate);
        dialogTowerMsg.show();
        WindowManager.LayoutParams layoutParams = dialogTowerMsg.getWindow().getAttributes();
        layoutParams.width = DensityUtil.dip2px(DjiBaseApplication.application, 400);
        layoutParams.dimAmount = 0;
        dialogTowerMsg.getWindow().setAttributes(layoutParams);
        // Both buttons dismiss the dialog and stop calibration on the compass, just in opposite
        // order, and both leave the field set for adjustDisplay to replace.
        inflate.findViewById(R.id.imgClose).setOnClickListener(v -> {
            dialogTowerMsg.dismiss();
            stopCalibration();
        });
        inflate.findViewById(R.id.tvCancel).setOnClickListener(v -> {
            stopCalibration();
            dialogTowerMsg.dismiss();
        });
    }

    private void stopCalibration() {
        if (compass == null) return;
        compass.stopCalibration(null);
    }

    /**
     * Returns the live static map itself, so changes made by callers are seen by this manager as
     * well.
     */
    public HashMap<String, ParamsBean> getParamParamsBean() {
        return map;
    }

    public void removeFailListener() {
        removeListener();
    }

    /**
     * Detaches every callback this manager registered on the devices it still holds and resets the
     * change-detection marks. Only the ones tied to the remote controller are reset when there is
     * a controller. Query callbacks, such as the height and radius getters, are one-shot and need
     * no removal.
     */
    private void removeListener() {
        lastRemindSpace = 0;
        if (remoteController != null) {
            flightModelValue = -1000;
            valueLast = -1000;
            remoteController.setChargeRemainingCallback(null);
            remoteController.setHardwareStateCallback(null);
        }
        if (camera != null) camera.setStorageStateCallBack(null);
        if (compass != null) {
            compass.setCalibrationStateCallback(null);
            compass.setCompassStateCallback(null);
        }
        if (airBattery != null) {
            airBattery.setStateCallback(null);
        }
    }

    public String getString(int resourcesId) {
        return DjiBaseApplication.getString(resourcesId);
    }

    /**
     * A null state is ignored; otherwise the controller's battery percentage is published through
     * getRemotePower.
     */
    private void onUpdate(dji.common.remotecontroller.BatteryState batteryState) {
        if (null == batteryState) return;
        getRemotePower(batteryState.getRemainingChargeInPercent());
    }

}
