/*
 * Shows the parameter values of a MyParamsBean for the current fly task type, which MyParamsModel
 * renders into the binding. The first values come from the "MY_PARAM" argument. Afterwards, any
 * MyParamsBean posted on the default EventBus re-renders the view. The fragment registers in
 * initView and unregisters in onDestroyView.
 */
package com.peltavel.torplan.ui.fragment.task.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltavel.surveykit.base.BaseFragment;
import com.peltavel.torplan.bean.MyParamsBean;
import com.peltavel.torplan.databinding.FragmentMyParamsBinding;
import com.peltavel.torplan.model.MainModel;
import com.peltavel.torplan.model.task.MyParamsModel;
import com.peltavel.torplan.ui.activity.ChannelActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyParamsFragment extends BaseFragment {
    private FragmentMyParamsBinding myParamsBinding;
    private MainModel mainModel;
    private MyParamsModel paramsModel;

    public static MyParamsFragment getInstance() {
        return new MyParamsFragment();
    }

    @Override
    public void init() {
        paramsModel = new MyParamsModel(fragmentActivity);
        // The host must be a ChannelActivity. mainModel is cached so that each update can read the
        // current flyTaskType.
        mainModel = ((ChannelActivity)fragmentActivity).getMainModel();
        Bundle arguments = getArguments();
        // Missing arguments or a missing bean leave the view unfilled without an error; an event
        // can still fill it later.
        if(arguments==null) return;
        MyParamsBean myParamsBean = (MyParamsBean) arguments.getSerializable("MY_PARAM");
        if (myParamsBean == null)return;
        paramsModel.initData(myParamsBinding,myParamsBean,mainModel.flyTaskType());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMyParam(MyParamsBean myParamsBean) {
        // The task type is read fresh on every event rather than cached from init.
        paramsModel.initData(myParamsBinding,myParamsBean,mainModel.flyTaskType());
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public View createViewDataBind(LayoutInflater inflater, ViewGroup container) {
        myParamsBinding = FragmentMyParamsBinding.inflate(inflater, container, false);
        return myParamsBinding.getRoot();
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
