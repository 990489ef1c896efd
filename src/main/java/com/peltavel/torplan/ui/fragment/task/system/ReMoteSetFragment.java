/*
 * Remote controller settings page built around a RemoteSetModel. init creates the model, hands it
 * this fragment along with the binding, and registers as SystemParamsManager's remote callback.
 * Changes on the radio group reach setRgRemoteModel with the checked view id. Key updates from the
 * manager reach updateSingle. onDestroyView clears the registration with the same manager
 * reference.
 */
package com.peltavel.torplan.ui.fragment.task.system;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.peltavel.surveykit.base.BaseFragment;
import com.peltavel.surveykit.listener.OnAirSetListener;
import com.peltavel.torplan.databinding.FragemntRemoteSetBinding;
import com.peltavel.torplan.manager.SystemParamsManager;
import com.peltavel.torplan.model.param.RemoteSetModel;

public class ReMoteSetFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnAirSetListener {
    private FragemntRemoteSetBinding fragemntRemoteSetBinding;
    private RemoteSetModel remoteSetModel;
    /**
     * This reference is fetched in init, not when the field is declared, and onDestroyView uses it
     * to unregister. It is therefore set only after init has run.
     */
    private SystemParamsManager systemParamsManager;

    public static ReMoteSetFragment getInstance() {

        return new ReMoteSetFragment();
    }

    @Override
    public void init() {
        remoteSetModel = new RemoteSetModel();
        systemParamsManager = SystemParamsManager.getSystemParamsManager();
        // The model receives this fragment, which implements the click and checked-change listener
        // interfaces.
        remoteSetModel.init(fragemntRemoteSetBinding,this);
        systemParamsManager.setRemoteCallBackListener(this);
    }

    @Override
    public View createViewDataBind(LayoutInflater inflater, ViewGroup container) {
        fragemntRemoteSetBinding = FragemntRemoteSetBinding.inflate(inflater,container,false);
        return fragemntRemoteSetBinding.getRoot();
    }

    @Override
    public void initData(Context context) {
        remoteSetModel.initData();
    }

    @Override
    public void initView() {

    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {


        // The raw checked view id is forwarded, and the model decides which remote mode it stands
        // for.
        remoteSetModel.setRgRemoteModel(checkedId);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        systemParamsManager.setRemoteCallBackListener(null);
    }

    @Override
    public void onAirSetKey(String key) {

        remoteSetModel.updateSingle(key);
    }
}
