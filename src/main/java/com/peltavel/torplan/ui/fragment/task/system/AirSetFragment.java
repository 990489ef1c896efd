/*
 * Aircraft settings page that puts an AirSetModel on its layout and loads the current values into
 * it in initData. In init it registers with the shared SystemParamsManager singleton, and
 * onAirSetKey then passes each changed key to the model's updateSingle. onDestroyView clears the
 * registration, so the manager stops calling into a page whose views are gone.
 */
package com.peltavel.torplan.ui.fragment.task.system;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltavel.surveykit.base.BaseFragment;
import com.peltavel.surveykit.listener.OnAirSetListener;
import com.peltavel.torplan.databinding.FragmentAirSetBinding;
import com.peltavel.torplan.manager.SystemParamsManager;
import com.peltavel.torplan.model.param.AirSetModel;
import com.peltavel.torplan.ui.activity.ChannelActivity;

public class AirSetFragment extends BaseFragment implements OnAirSetListener {
    private FragmentAirSetBinding fragmentAirSetDialogBinding;

    /**
     * Both the registration and the unregistration go through this same singleton instance.
     */
    private final SystemParamsManager systemParamsManager = SystemParamsManager.getSystemParamsManager();

    private AirSetModel airSetModel;

    public static AirSetFragment getAirSetFragment() {
        return new AirSetFragment();
    }

    @Override
    public void init() {


        airSetModel = new AirSetModel();
        // The host activity must be a ChannelActivity, or this cast throws ClassCastException.
        airSetModel.init(fragmentAirSetDialogBinding,(ChannelActivity)fragmentActivity);
        systemParamsManager.setCallBackListener(this);
    }

    @Override
    public View createViewDataBind(LayoutInflater inflater, ViewGroup container) {
        fragmentAirSetDialogBinding = FragmentAirSetBinding.inflate(inflater,container,false);
        return fragmentAirSetDialogBinding.getRoot();
    }

    @Override
    public void initData(Context context) {


        // This uses the inherited context field rather than fragmentActivity, with the same
        // ChannelActivity cast. It also dereferences airSetModel, so it relies on init having run.
        airSetModel.initData((ChannelActivity)this.context);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null detaches this page so that later key updates no longer reach its model.
        systemParamsManager.setCallBackListener(null);
    }

    @Override
    public void onAirSetKey(String key) {

        airSetModel.updateSingle(key);
    }


}
