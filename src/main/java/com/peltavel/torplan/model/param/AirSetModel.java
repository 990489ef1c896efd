/*
 * Binds the aircraft settings screen to the flight controller, the local preferences and a shared
 * parameter map. init wires the views and listeners and restores saved choices. initData then
 * pushes every cached parameter into the views through updateSingle, so init must run first:
 * updateSingle reads paramParamsBean and the view fields that init sets. User edits go out through
 * the flight controller, and on a successful SDK callback the new value is written back through
 * SystemParamsManager. Fail-safe changes are also written to the database under taskType. View
 * updates from SDK callbacks go through handler, while preferences are read and written through
 * SPUtils and MMKvUtils.
 */
package com.peltavel.torplan.model.param;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peltavel.surveykit.app.DjiBaseApplication;
import com.peltavel.surveykit.common.CustomSwitchButton;
import com.peltavel.surveykit.common.MMKvUtils;
import com.peltavel.surveykit.common.SPUtils;
import com.peltavel.surveykit.dialog.DialogManager;
import com.peltavel.surveykit.listener.OnButtonEnsure;
import com.peltavel.surveykit.utils.ModuleVerificationUtil;
import com.peltavel.surveykit.utils.ToastUtil;
import com.peltavel.torplan.R;
import com.peltavel.torplan.bean.ParamsBean;
import com.peltavel.torplan.databinding.FragmentAirSetBinding;
import com.peltavel.torplan.db.TPGreenDaoManager;
import com.peltavel.torplan.even.UpdateFlyParamEven;
import com.peltavel.torplan.manager.SystemParamsManager;
import com.peltavel.torplan.model.MainModel;
import com.peltavel.torplan.ui.activity.ChannelActivity;
import com.peltavel.torplan.widget.MyRadioGroup;

import dji.common.error.DJIError;
import dji.common.flightcontroller.ConnectionFailSafeBehavior;
import dji.common.util.CommonCallbacks;
import dji.sdk.flightcontroller.FlightAssistant;
import dji.sdk.flightcontroller.FlightController;
import dji.sdk.products.Aircraft;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AirSetModel implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener, TextView.OnEditorActionListener, OnButtonEnsure {
    /**
     * Bound to the looper of the thread that builds this model, so the posts in setBackHome,
     * showLimitDistance and setFlyMaxHeight touch the edit texts on that thread rather than on
     * whichever thread runs the SDK callback.
     */
    private final Handler handler = new Handler(Looper.myLooper());
    private final SystemParamsManager systemParamsManager = SystemParamsManager.getSystemParamsManager();
    /**
     * Shared by setAdviceColl, lostModelHandler and onCheckedChanged; init sets it to forward
     * every SDK result, error or null, to SystemParamsManager.handlerDjiError.
     */
    private CommonCallbacks.CompletionCallback<DJIError> completionCallback;
    private EditText tvMaxHeight;
    private EditText tvMaxHomeHigh;
    private EditText tvLimitDistance;
    private TextView tvDistanceButton;
    private MyRadioGroup rgRemoteLink;
    private TextView tvSdM;
    private RadioButton rgGoHome, rgHover, rgLanding;
    private CustomSwitchButton btnSwitchExpand, btnSwitchAdvice;
    private ChannelActivity channelActivity;
    /**
     * Parameter cache keyed by names such as "MAX_HEIGHT" or "lostModel"; init takes it from
     * SystemParamsManager, and it is only read here.
     */
    private HashMap<String, ParamsBean> paramParamsBean;
    /**
     * Task type from the main model; when it is empty, fail-safe changes still reach the aircraft
     * but are not written to the database.
     */
    private String taskType;
    private TextView tvCompassStatus, tvCompassCalibration;
    private final TPGreenDaoManager daoManager = TPGreenDaoManager.getInstance();

    /**
     * Must run before initData and before any listener fires, because it fills every view field
     * and the callback those paths use.
     */
    public void init(FragmentAirSetBinding binding, ChannelActivity activity) {
        MainModel mainModel = activity.getMainModel();
        taskType = mainModel.flyTaskType();
        tvMaxHeight = binding.tvMaxHeight;
        tvMaxHomeHigh = binding.tvMaxHomeHigh;
        tvLimitDistance = binding.tvLimitDistance;
        tvDistanceButton = binding.tvDistanceLimit;
        rgRemoteLink = binding.rgRemoteLink;
        RadioGroup rgFlyModel = binding.rgFlyModel;
        tvSdM = binding.tvSdM;
        tvCompassStatus = binding.tvCompassStatus;
        rgGoHome = binding.rgGoHome;
        rgHover = binding.rgAirSetHover;
        rgLanding = binding.rgLanding;
        btnSwitchExpand = binding.btnSwitchExpand;
        btnSwitchAdvice = binding.btnSwitchAdvice;
        TextView tvFromatSd = binding.tvFromatSd;
        RadioButton rbTowerTop = binding.rbTowerTop;
        RadioButton rbTowerBase = binding.rbTowerBase;
        tvCompassCalibration = binding.tvCompassCalibration;
        //塔筒
        CustomSwitchButton btnSwitchEnsure = binding.btnSwitchEnsure;
        rgRemoteLink.setOnCheckedChangeListener(this);
        tvCompassCalibration.setOnClickListener(this);
        tvMaxHomeHigh.setOnEditorActionListener(this);
        tvMaxHeight.setOnEditorActionListener(this);
        tvLimitDistance.setOnEditorActionListener(this);
        tvFromatSd.setOnClickListener(this);
        // Each toggle sends the obstacle avoidance state to the aircraft through setAdviceColl.
        btnSwitchAdvice.setOnCheckedListener((isChecked -> {
            setAdviceColl(isChecked);
        }));

        paramParamsBean = systemParamsManager.getParamParamsBean();

        // Each toggle passes the new state straight to setPitchRange.
        btnSwitchExpand.setOnCheckedListener(systemParamsManager::setPitchRange);
        //塔筒确认 当前 高度
        btnSwitchEnsure.setChecked(SPUtils.isSwitchEnsure());
        btnSwitchEnsure.setOnCheckedListener((isChecked -> {
            SPUtils.putSWitchEnsure(isChecked);
            mainModel.getSeaHeightSuccess();
        }));

        //关于塔筒飞行相关的处理
        if(SPUtils.isTowerBase()){
            rbTowerBase.setChecked(true);
        }else{
            rbTowerTop.setChecked(true);
        }

        // Each user change stores the tower mode, true for base and false for top, then posts
        // UPDATE so subscribers can reload flight parameters.
        rgFlyModel.setOnCheckedChangeListener(((radioGroup, checkedId) -> {
            if(checkedId == R.id.rbTowerTop){
                SPUtils.putTowerFlyBottom(false);
            }else if(checkedId == R.id.rbTowerBase){
                SPUtils.putTowerFlyBottom(true);
            }
            EventBus.getDefault().post(UpdateFlyParamEven.UPDATE);
        }));

        completionCallback = systemParamsManager::handlerDjiError;
        tvDistanceButton.setOnClickListener(v -> {
            handlerDistanceButton();
        });

        //关于地图模式的处理
        MyRadioGroup rgMapModel = binding.rgMapModel;
        RadioButton flyAir = binding.flyAir;
        RadioButton self = binding.self;
        RadioButton none = binding.none;
        // A value other than the three known strings leaves no map mode button checked.
        String flyModel = MMKvUtils.getFlyModel();
        if ("NONE".equals(flyModel)) {
            none.setChecked(true);
        } else if ("SELF".equals(flyModel)) {
            self.setChecked(true);
        } else if ("CREATE_TAB_FLAG".equals(flyModel)) {
            flyAir.setChecked(true);
        }
        //改变地图模式
        rgMapModel.setOnCheckedChangeListener(((radioGroup, checkedId) -> {
            if(checkedId == R.id.flyAir){
                MMKvUtils.putFlyModel("CREATE_TAB_FLAG");
            }else if(checkedId == R.id.self){
                MMKvUtils.putFlyModel("SELF");
            }else if(checkedId == R.id.none){
                MMKvUtils.putFlyModel("NONE");
            }
            ToastUtil.setToast(R.string.str_set_successful);
            activity.moveMapStyle();
        }));

        CustomSwitchButton btnScreenRecordEnsure = binding.btnScreenRecordEnsure;
        String screenRecord = MMKvUtils.getScreenRecord();

        // "NONE" is treated like "SCREEN_OPEN", so the switch starts on; any other value leaves
        // the switch unchanged.
        if ("NONE".equals(screenRecord)) {
            btnScreenRecordEnsure.setChecked(true);
        } else if ("SCREEN_OPEN".equals(screenRecord)) {
            btnScreenRecordEnsure.setChecked(true);
        } else if ("SCREEN_CLOSE".equals(screenRecord)) {
            btnScreenRecordEnsure.setChecked(false);
        }

        btnScreenRecordEnsure.setOnCheckedListener(new CustomSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if (isChecked) {
                    //打开
                    MMKvUtils.putScreenRecord("SCREEN_OPEN");
                } else {
                    //关闭
                    MMKvUtils.putScreenRecord("SCREEN_CLOSE");
                }
            }
        });
    }

    /**
     * Toggles the radius limit based on the label's current text. A label equal to limit_distance
     * means limiting is on, so it is turned off and the label becomes not_limit_distance; any
     * other text turns limiting on. The label changes only after the SDK reports success. The new
     * state is saved under "LIMIT_DISTANCE_ENABLED" only after the SDK reports success; errors go
     * to handlerDjiError and nothing is saved.
     */
    public void handlerDistanceButton() {
        boolean onOff;
        if (tvDistanceButton.getText().toString().equals(DjiBaseApplication.getString(R.string.limit_distance))) {
            onOff = false;
        } else {
            onOff = true;
        }
        FlightController flightController = getFlightController();
        if (flightController == null) {
            return;
        }
        flightController.setMaxFlightRadiusLimitationEnabled(onOff, djiError -> {
            systemParamsManager.handlerDjiError(djiError);
            if (djiError != null) {
                return;
            }
            handler.post(() -> tvDistanceButton.setText(onOff ? R.string.limit_distance : R.string.not_limit_distance));
            systemParamsManager.setLimitDistanceAction(onOff, "LIMIT_DISTANCE_ENABLED");
        });
    }

    /**
     * Keeps the activity for limitFlyHeight and the SD card dialog, then refreshes each known key;
     * updateSingle skips keys missing from the cache.
     */
    public void initData(ChannelActivity channelActivity) {
        this.channelActivity =channelActivity;
        updateSingle("lostModel");
        updateSingle("MAX_HEIGHT");
        updateSingle("MAX_RADIUS");
        updateSingle("goHomeHeight");
        updateSingle("compassKeyError");
        updateSingle("SD_OUT");
        updateSingle("advice_air");
        updateSingle("gimBal_EXPAND");
        updateSingle("LIMIT_DISTANCE_ENABLED");
    }

    /**
     * description :避障开关
     */
    public void setAdviceColl(boolean isChecked) {
        FlightController flightController = getFlightController();
        if (flightController == null) {
            return;
        }
        // Either null check stops the change without sending anything; in the first case
        // getFlightController has already shown a toast.
        FlightAssistant flightAssistant = flightController.getFlightAssistant();
        if (flightAssistant == null) {
            return;
        }
        flightAssistant.setCollisionAvoidanceEnabled(isChecked, completionCallback);
    }

    /**
     * description :更新数据到界面上
     */
    public void updateSingle(String key) {
        // The casts follow each key: booleans for "advice_air", "compassKeyError", "gimBal_EXPAND"
        // and "LIMIT_DISTANCE_ENABLED", and an int for "lostModel". A value of another type throws
        // ClassCastException, and a null value throws when unboxed or converted to text. Unknown
        // keys do nothing.
        ParamsBean paramsBean = paramParamsBean.get(key);
        if (paramsBean == null) {
            return;
        }
        Object value = paramsBean.getValue();
        switch (key) {
            case "SD_OUT":
                CharSequence text = value.toString();
                tvSdM.setText(text);
                break;
            case "advice_air":
                btnSwitchAdvice.setChecked((boolean) value);
                break;
            case "lostModel":
                int valueInt = (int) value;
                lostModelHandler(valueInt);
                break;
            case "MAX_HEIGHT":
                tvMaxHeight.setText(value.toString());
                break;
            case "MAX_RADIUS":
                tvLimitDistance.setText(value.toString());
                break;
            case "goHomeHeight":
                tvMaxHomeHigh.setText(value.toString());
                break;
            case "compassKeyError":
                // true means the compass reports an error, which also shows the calibration
                // button; false hides that button while keeping its space in the layout.
                boolean compass = (boolean) value;
                tvCompassStatus.setText((compass ? "异常" : "正常"));
                tvCompassCalibration.setVisibility((compass ? View.VISIBLE : View.INVISIBLE));
                break;
            case "gimBal_EXPAND":
                btnSwitchExpand.setChecked((boolean) value);
                break;
            case "LIMIT_DISTANCE_ENABLED"://限远
                boolean limitDistance = (boolean) value;
                if (limitDistance) {
                    tvDistanceButton.setText("限远");
                } else {
                    tvDistanceButton.setText("不限远");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps the stored fail-safe code to a radio button. UNKNOWN is treated as unset: the aircraft
     * is told to return home, the database records that for the current task type, and the
     * return-home button is checked. A code matching none of the four leaves the group as it is.
     */
    private void lostModelHandler(int value) {
        if (ConnectionFailSafeBehavior.UNKNOWN.value() == value) {
            FlightController flightController = getFlightController();
            if (flightController == null) {
                return;
            }
            flightController.setConnectionFailSafeBehavior(ConnectionFailSafeBehavior.GO_HOME, completionCallback);
            if (!TextUtils.isEmpty(taskType))
                daoManager.updateDBFlyParams("返航", taskType);
            rgGoHome.setChecked(true);
        } else if (ConnectionFailSafeBehavior.HOVER.value() == value) {
            rgHover.setChecked(true);
        } else if (ConnectionFailSafeBehavior.LANDING.value() == value) {
            rgLanding.setChecked(true);
        } else if (ConnectionFailSafeBehavior.GO_HOME.value() == value) {
            rgGoHome.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only a change that rgRemoteLink flags as clicked is sent on. retSet runs before the
        // controller check, so the flag is cleared even when the aircraft is not connected.
        if (!rgRemoteLink.isClicked()) {
            return;
        }
        //重置
        rgRemoteLink.retSet();
        // Stays 0 if checkedId matches none of the three buttons, and that 0 is still passed to
        // setUpdateModelAction.
        int value = 0;
        FlightController flightController = getFlightController();
        if (flightController == null) {
            return;
        }
        if (checkedId == R.id.rg_air_set_hover) {
            value = ConnectionFailSafeBehavior.HOVER.value();
            flightController.setConnectionFailSafeBehavior(ConnectionFailSafeBehavior.HOVER, completionCallback);
            if (!TextUtils.isEmpty(taskType))
                daoManager.updateDBFlyParams("悬停", taskType);
        } else if (checkedId == R.id.rg_go_home) {
            value = ConnectionFailSafeBehavior.GO_HOME.value();
            flightController.setConnectionFailSafeBehavior(ConnectionFailSafeBehavior.GO_HOME, completionCallback);
            if (!TextUtils.isEmpty(taskType))
                daoManager.updateDBFlyParams("返航", taskType);
        } else if (checkedId == R.id.rg_landing) {
            value = ConnectionFailSafeBehavior.LANDING.value();
            flightController.setConnectionFailSafeBehavior(ConnectionFailSafeBehavior.LANDING, completionCallback);
            if (!TextUtils.isEmpty(taskType))
                daoManager.updateDBFlyParams("着陆", taskType);
        }
        // Records the chosen code right away; the SDK result reaches only handlerDjiError through
        // completionCallback, so the stored value does not wait for success.
        systemParamsManager.setUpdateModelAction(value, "lostModel");
    }

    /**
     * type selects the setting: 0 is maximum height, 1 is maximum radius and 2 is return-home
     * height, each in whole meters with inclusive bounds. For example, 501 with type 0 fails the
     * 20 to 500 check, so a toast is shown and nothing is sent. On success the field is refreshed
     * through handler and the value is saved without an action; on failure the SDK description is
     * shown.
     */
    private void updateAssertHelper(int type, TextView textView) {
        FlightController flightController = getFlightController();
        if (flightController == null) {
            showError("连接异常");
            return;
        }
        String editText = textView.getText().toString();
        if (TextUtils.isEmpty(editText)) {
            showError("请输入值");
            return;
        }
        // Integer.parseInt throws NumberFormatException for text that is not a whole number within
        // int range.
        final int value;
        try {
            value = Integer.parseInt(editText);
        } catch (NumberFormatException e) {
            showError(channelActivity.getString(R.string.str_input_vaild_value));
            return;
        }
        if (type == 0) {
            if (limitFlyHeight(value, 20, 500)) {
                return;
            }
            flightController.setMaxFlightHeight(value, djiError -> {
                if (djiError == null) {
                    setFlyMaxHeight(value);
                    systemParamsManager.setUpdateValueNoAction(value, "MAX_HEIGHT");
                } else {
                    showError(djiError.getDescription());
                }
            });
        } else if (type == 1) {
            if (limitFlyHeight(value, 15, 8000)) {
                return;
            }
            flightController.setMaxFlightRadius(value, djiError -> {
                if (djiError == null) {
                    showLimitDistance(value);
                    systemParamsManager.setUpdateValueNoAction(value, "MAX_RADIUS");
                } else {
                    showError(djiError.getDescription());
                }
            });
        } else if (type == 2) {
            if (limitFlyHeight(value, 20, 500)) {
                return;
            }
            flightController.setGoHomeHeightInMeters(value, djiError -> {
                if (djiError != null) {
                    showError(djiError.getDescription());
                } else {
                    setBackHome(value);
                    systemParamsManager.setUpdateValueNoAction(value, "goHomeHeight");
                }
            });
        }
    }

    /**
     * When the flight controller is unavailable, this shows a connection toast and returns null,
     * so callers need only a null check; otherwise the current product is cast to Aircraft.
     */
    private FlightController getFlightController() {
        boolean result = ModuleVerificationUtil.isFlightControllerAvailable();
        if (!result) {
            ToastUtil.showCenter(R.string.str_connected_error);
            return null;
        }
        return ((Aircraft) DjiBaseApplication.getProductInstance()).getFlightController();
    }

    /**
     * Returns true when the value is out of range, so the caller should stop. Both bounds are
     * allowed: 15 passes for 15 to 8000, while 14 does not.
     */
    private boolean limitFlyHeight(int height, int min, int max) {
        if (height < min || height > max) {
            showError(channelActivity.getString(R.string.str_input_vaild_value));
            return true;
        }
        return false;
    }

    /**
     * Formats the height, puts it in the field, moves the cursor to its end and toasts the success
     * message.
     */
    private void setBackHome(int height) {
        handler.post(() -> {
            showError("设置成功");
            String heightText = String.format("%d", height);
            tvMaxHomeHigh.setText(heightText);
            tvMaxHomeHigh.setSelection(heightText.length());
        });
    }

    /**
     * Same pattern for the radius field, run on handler because it is called from the SDK
     * callback.
     */
    private void showLimitDistance(int distance) {
        handler.post(() -> {
            String txt = String.valueOf(distance);
            tvLimitDistance.setText(txt);
            tvLimitDistance.setSelection(txt.length());
            showError("设置成功");
        });
    }

    /**
     * Used for success and failure messages alike; every string goes to the same result toast.
     */
    private void showError(String des) {
        ToastUtil.setResultToToast(des);
    }

    /**
     * Same pattern for the maximum height field, refreshed only after the SDK accepts the value.
     */
    private void setFlyMaxHeight(int height) {
        handler.post(() -> {
            String txt = String.valueOf(height);
            tvMaxHeight.setText(String.valueOf(height));
            tvMaxHeight.setSelection(txt.length());
            showError("设置成功");
        });
    }

    /**
     * Only the Done key is handled. false is returned so the editor's default handling for that
     * action still runs, and each field maps to its type code for updateAssertHelper.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            int id = v.getId();
            if (id == R.id.tvLimitDistance) {
                updateAssertHelper(1, v);
            }
            if (id == R.id.tvMaxHomeHigh) {
                updateAssertHelper(2, v);
            }
            if (id == R.id.tvMaxHeight) {
                updateAssertHelper(0, v);
            }
        }
        return false;
    }

    /**
     * Calibration starts immediately, while SD card formatting first asks for confirmation, with
     * this model as the confirm handler that ok() implements.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvCompassCalibration) {
            systemParamsManager.startCalibration();
        } else if (id == R.id.tvFromatSd) {
            DialogManager.deleteSDCardDialog(channelActivity, this);
        }
    }

    /**
     * Runs only when the SD card format dialog is confirmed.
     */
    @Override
    public void ok() {
        systemParamsManager.performActionSdkFormat();
    }
}
