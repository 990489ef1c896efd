/*
 * Small fragment that gives its binding to PowerLineDataModel and lets the model load and show the
 * power line data.
 */
package com.peltavel.torplan.ui.fragment.task.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltavel.surveykit.base.BaseFragment;
import com.peltavel.torplan.databinding.FragmentDataLineBinding;
import com.peltavel.torplan.model.task.PowerLineDataModel;

public class PowerLineDataFragment extends BaseFragment {
    private FragmentDataLineBinding fragmentDataLineBinding;
    private PowerLineDataModel powerLineDataModel;

    public static PowerLineDataFragment getPowerLineDataFragment() {
        return new PowerLineDataFragment();
    }

    @Override
    public void init() {
        // The model exists only after init, so calling notifyPowerLine earlier throws
        // NullPointerException.
        powerLineDataModel = new PowerLineDataModel(fragmentActivity);
        // The views are bound before data is loaded into them.
        powerLineDataModel.initView(fragmentDataLineBinding);
        powerLineDataModel.initData();
    }

    public void notifyPowerLine(){
        // Lets callers reload the data by rerunning the same initData as init.
        powerLineDataModel.initData();
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void initView() {

    }

    @Override
    public View createViewDataBind(LayoutInflater inflater, ViewGroup container) {
        fragmentDataLineBinding = FragmentDataLineBinding.inflate(inflater,container,false);
        return fragmentDataLineBinding.getRoot();
    }
}
