/*
 * Binds the battery settings panel. It shows the stored low-battery alert, current charge,
 * temperature and smart return-to-home state from the shared parameter map, and sends alert and
 * smart-return changes to the flight controller. init must run before initData. initData fills
 * each view through updateSingle and only then attaches the listeners, so the initial values do
 * not trigger them. Changes that are applied are written back into the same map.
 */
package com.peltavel.torplan.model.param;

import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peltavel.surveykit.app.DjiBaseApplication;
import com.peltavel.surveykit.common.CustomSwitchButton;
import com.peltavel.surveykit.utils.ModuleVerificationUtil;
import com.peltavel.surveykit.utils.ToastUtil;
import com.peltavel.torplan.bean.ParamsBean;
import com.peltavel.torplan.databinding.FragemntPowerSetBinding;
import com.peltavel.torplan.manager.SystemParamsManager;
import com.peltavel.torplan.widget.MySeekBar;

import dji.common.error.DJIError;
import dji.common.util.CommonCallbacks;
import dji.sdk.flightcontroller.FlightController;

import java.text.MessageFormat;
import java.util.Map;

public class PowerSetModel implements SeekBar.OnSeekBarChangeListener {
    /**
     * Main-thread handler used to show SDK error toasts from the completion callback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shared map keyed by parameter name; both display reads and write-backs go through it.
     */
    private Map<String, ParamsBean> paramParamsBean;

    private CustomSwitchButton switchSmartBack;
    private MySeekBar mySeekPowerAlert;
    private TextView tvAirPower, tvFlyTemp, tvLowerAlertValue;

    public void init(FragemntPowerSetBinding binding) {
        paramParamsBean = SystemParamsManager.getSystemParamsManager().getParamParamsBean();
        tvAirPower = binding.tvAirPower;
        tvFlyTemp = binding.tvFlyTemp;
        tvLowerAlertValue = binding.tvLowerAlertValue;
        mySeekPowerAlert = binding.mySeekPowerAlert;
        switchSmartBack = binding.switchSmartBack;
    }

    public void initData() {
        updateSingle("power_alert");
        updateSingle("power_number");
        updateSingle("POWER_TEMP");
        updateSingle("SMART_GO_HOME");
        mySeekPowerAlert.setOnSeekBarChangeListener(this);
        // Does nothing without a flight controller. The map is updated only when the SDK reports
        // success; otherwise the switch is restored from the map.
        switchSmartBack.setOnCheckedListener(isChecked -> {
            FlightController instance = getFlightController();
            if (instance == null) return;
            instance.setSmartReturnToHomeEnabled(isChecked, new CommonCallbacks.CompletionCallback() {
                @Override
                public void onResult(DJIError djiError) {
                    if (djiError == null) {
                        ParamsBean paramsBean = SystemParamsManager.getParamsBean("SMART_GO_HOME");
                        paramsBean.setValue(isChecked);
                        paramParamsBean.put("SMART_GO_HOME", paramsBean);
                    } else {
                        handler.post(() -> {
                            ToastUtil.setResultToToast(djiError.getDescription());
                            updateSingle("SMART_GO_HOME");
                        });
                    }
                }
            });
        });
    }


    /**
     * i is seek progress and the alert threshold is i + 15, e.g. progress 10 sets 25%. The label
     * changes first even when no controller is available; the map is updated only when the SDK
     * reports success.
     */
    public void setFlyLower(final int i) {
        tvLowerAlertValue.setText(MessageFormat.format("{0}%", i + 15));
        FlightController instance = getFlightController();
        if (instance == null) return;
        instance.setLowBatteryWarningThreshold(i + 15, new CommonCallbacks.CompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
                if (djiError == null) {
                    ParamsBean paramsBean = SystemParamsManager.getParamsBean("power_alert");
                    paramsBean.setValue(i + 15);
                    paramParamsBean.put("power_alert", paramsBean);
                } else {
                    handler.post(() -> ToastUtil.setResultToToast(djiError.getDescription()));
                }
            }
        });
    }

    /**
     * Null when the flight controller module is unavailable; callers then skip their SDK call.
     */
    private FlightController getFlightController() {
        if (!ModuleVerificationUtil.isFlightControllerAvailable()) return null;
        FlightController flightController = DjiBaseApplication.getFlightController();
        return flightController;
    }

    /**
     * Keys missing from the map are ignored. power_alert expects an Integer and maps 15..50% onto
     * seek range 0..35. POWER_TEMP is parsed as a float and truncated, e.g. "36.8" shows 36℃.
     * SMART_GO_HOME expects a Boolean.
     */
    public void updateSingle(String key) {
        ParamsBean param = paramParamsBean.get(key);
        if (param == null) return;
        Object value = param.getValue();
        switch (key) {
            case "power_alert":
                tvLowerAlertValue.setText(MessageFormat.format("{0}%", value.toString()));
                mySeekPowerAlert.setMax(35);
                mySeekPowerAlert.setProgress((Integer) value - 15);
                break;
            case "power_number":
                tvAirPower.setText(MessageFormat.format("{0}%", value.toString()));
                break;
            case "POWER_TEMP":
                int temTurn = (int) Float.parseFloat(value.toString());
                tvFlyTemp.setText(MessageFormat.format("{0}℃", temTurn));
                break;
            case "SMART_GO_HOME":
                switchSmartBack.setChecked((Boolean) value);
                break;
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Only releasing the bar applies the threshold; dragging alone changes nothing.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        setFlyLower(seekBar.getProgress());
    }
}
