/*
 * Binds a remote-controller settings screen to the shared parameter map from SystemParamsManager
 * and lets the user change the controller's stick mapping. init must run first, because it stores
 * the views, the manager, the map and the completion callback that the other methods use. initData
 * and updateSingle read stored values into the radio buttons and text views. setRgRemoteModel goes
 * the other way: it sends the chosen AircraftMappingStyle to the DJI remote controller and writes
 * the matching value back under "re_model".
 */
package com.peltavel.torplan.model.param;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peltavel.surveykit.app.DjiBaseApplication;
import com.peltavel.surveykit.utils.ToastUtil;
import com.peltavel.torplan.R;
import com.peltavel.torplan.bean.ParamsBean;
import com.peltavel.torplan.databinding.FragemntRemoteSetBinding;
import com.peltavel.torplan.manager.SystemParamsManager;
import com.peltavel.torplan.widget.MyRadioGroup;

import dji.common.error.DJIError;
import dji.common.remotecontroller.AircraftMappingStyle;
import dji.common.util.CommonCallbacks;
import dji.sdk.remotecontroller.RemoteController;

import java.text.MessageFormat;
import java.util.HashMap;

public class RemoteSetModel {

    private MyRadioGroup rgRemoteModel;
    private TextView tvRemotePower;
    private RadioButton rgChinese, rbJp, rgUs;
    private TextView tvRemoteFlyModel;

    /**
     * Shared map keyed by parameter name ("re_model", "power_remind", "flightModel"). It is only
     * read here; values are written through systemParamsManager.
     */
    private HashMap<String, ParamsBean> paramParamsBean;
    private SystemParamsManager systemParamsManager;

    /**
     * Built in init. It passes the result of setAircraftMappingStyle, error or null, to
     * systemParamsManager.handlerDjiError.
     */
    private CommonCallbacks.CompletionCallback<DJIError> completionCallback;

    /**
     * Every later method depends on the fields set here. The caller's listener receives the radio
     * group's check changes.
     */
    public void init(FragemntRemoteSetBinding binding, RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {

        rgRemoteModel = binding.rgRemoteModel;
        tvRemotePower = binding.tvRemotePower;
        rgChinese = binding.rgChinese;
        tvRemoteFlyModel = binding.tvRemoteFlyModel;
        rbJp = binding.rbJp;
        rgUs = binding.rgUs;

        systemParamsManager = SystemParamsManager.getSystemParamsManager();
        paramParamsBean = systemParamsManager.getParamParamsBean();

        rgRemoteModel.setOnCheckedChangeListener(onCheckedChangeListener);

        // 设置请求结果回调
        completionCallback = djiError -> systemParamsManager.handlerDjiError(djiError);

    }

    public void initData() {

        // Refreshes all three displayed values. Any key that is missing or has no value leaves its
        // view unchanged.
        updateSingle("re_model");
        updateSingle("power_remind");
        updateSingle("flightModel");

    }

    /**
     * 单独更新
     *
     * @param type
     */
    public void updateSingle(String type) {

        ParamsBean paramsBean = paramParamsBean.get(type);

        // An absent key or a null value returns early, so nothing is cleared.
        if (paramsBean == null || paramsBean.getValue() == null) return;

        Object value = paramsBean.getValue();

        switch (type) {
            case "re_model":

                handlerRemoteModel(value);

                break;

            case "power_remind":

                // For example, a stored value of 30 is shown as "30%".
                tvRemotePower.setText(MessageFormat.format("{0}%", value.toString()));

                break;

            case "flightModel":

                tvRemoteFlyModel.setText(value.toString());

                break;
        }

    }

    /**
     * 遥控器模式
     *
     * @param valuse
     */
    private void handlerRemoteModel(Object valuse) {
        // The checks are substring tests in the order 3, 2, 1. A value of "3" checks the Chinese
        // button, and a value with none of these digits checks nothing.
        String s = valuse.toString();

        if (s.contains("3")) {
            rgChinese.setChecked(true);
        } else if (s.contains("2")) {
            rgUs.setChecked(true);
        } else if (s.contains("1")) {
            rbJp.setChecked(true);
        }

    }

    /**
     * 遥控器模式设置
     *
     * @param checkedId
     */
    public void setRgRemoteModel(int checkedId) {
        // Returns at once unless isClicked() is true. retSet() then runs before the controller
        // check, so it also runs when no controller is connected.
        if (!rgRemoteModel.isClicked()) return;
        rgRemoteModel.retSet();

        RemoteController remoteController = DjiBaseApplication.getRemoteController();

        if (remoteController == null) {
            ToastUtil.setResultToToast("连接异常");
            return;
        }

        // rb_jp maps to STYLE_1 with "1", rg_us to STYLE_2 with the default "2", and rg_chinese to
        // STYLE_3 with "3". Any other id leaves style null and returns. These are the same digits
        // that handlerRemoteModel reads back.
        AircraftMappingStyle style = null;
        String value = "2";
        if (checkedId == R.id.rb_jp) {
            style = AircraftMappingStyle.STYLE_1;
            value = "1";
        } else if (checkedId == R.id.rg_us) {
            style = AircraftMappingStyle.STYLE_2;
        } else if (checkedId == R.id.rg_chinese) {
            style = AircraftMappingStyle.STYLE_3;
            value = "3";
        }

        if (style == null) return;

        // The stored value is written only after the controller confirms the change; otherwise
        // the buttons are reset to the stored value.
        final String chosen = value;
        remoteController.setAircraftMappingStyle(style, djiError -> {
            completionCallback.onResult(djiError);
            rgRemoteModel.post(() -> {
                if (djiError == null) {
                    systemParamsManager.setUpdateValueNoAction(chosen, "re_model");
                } else {
                    updateSingle("re_model");
                }
            });
        });

    }

}
