/*
 * Power settings page that puts a PowerSetModel on its layout and loads the current values into it
 * in initData. In init it registers as SystemParamsManager's power callback, and onAirSetKey then
 * passes each changed key to the model's updateSingle. onDestroyView clears that registration, so
 * updates stop once the views are gone.
 */
package com.peltavel.torplan.ui.fragment.task.system;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.peltavel.surveykit.base.BaseFragment;
import com.peltavel.surveykit.listener.OnAirSetListener;
import com.peltavel.torplan.databinding.FragemntPowerSetBinding;
import com.peltavel.torplan.manager.SystemParamsManager;
import com.peltavel.torplan.model.param.PowerSetModel;

public class PowerSetFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnAirSetListener {
    private FragemntPowerSetBinding fragemntPowerSetBinding;

    private PowerSetModel powerSetModel;

    public static PowerSetFragment getInstance() {
        return new PowerSetFragment();
    }

    @Override
    public void init() {
        // The model is created here, and initData dereferences it, so init has to run before
        // initData.
        powerSetModel = new PowerSetModel();
        powerSetModel.init(fragemntPowerSetBinding);
        SystemParamsManager.getSystemParamsManager().setPowerCallBackListener(this);
    }

    @Override
    public View createViewDataBind(LayoutInflater inflater, ViewGroup container) {
        fragemntPowerSetBinding = FragemntPowerSetBinding.inflate(inflater,container,false);
        return fragemntPowerSetBinding.getRoot();
    }



    @Override
    public void initData(Context context) {

        powerSetModel.initData();
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters with null so the manager no longer forwards keys to this page's model.
        SystemParamsManager.getSystemParamsManager().setPowerCallBackListener(null);
    }

    @Override
    public void onAirSetKey(String key) {
        powerSetModel.updateSingle(key);
    }
}
