/*
 * Shows base data by putting a BaseDataModel on its layout and loading the data as soon as init
 * runs. queryBaseDataLoad lets the owner repeat the load later. It has no null check, so it
 * depends on init having created the model.
 */
package com.peltavel.torplan.ui.fragment.task.system;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltavel.surveykit.base.BaseFragment;
import com.peltavel.torplan.databinding.FragmentBaseDataBinding;
import com.peltavel.torplan.model.BaseDataModel;

public class BaseDateFragment extends BaseFragment {

    private BaseDataModel baseDataModel;
    private FragmentBaseDataBinding baseDataBinding;

    public static BaseDateFragment getInstance() {
        return new BaseDateFragment();
    }

    @Override
    public void init() {

        baseDataModel = new BaseDataModel(fragmentActivity);
        baseDataModel.init(baseDataBinding);
        // First load, made once the model has its binding.
        baseDataModel.queryBaseDataLoad();
    }

    public void queryBaseDataLoad(){

        baseDataModel.queryBaseDataLoad();
    }

    @Override
    public View createViewDataBind(LayoutInflater inflater, ViewGroup container) {
        baseDataBinding = FragmentBaseDataBinding.inflate(inflater,container,false);
        return baseDataBinding.getRoot();
    }

    @Override
    public void initData(Context context) {


    }


    @Override
    public void initView() {


    }
}
