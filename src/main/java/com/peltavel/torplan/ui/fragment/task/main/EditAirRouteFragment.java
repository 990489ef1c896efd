/*
 * Shows and edits the route flight parameters for the current task type, leaving nearly all the
 * logic to EditAirRouteModel. init loads the stored DBFlyParams for the host activity's task type
 * and passes them to the model with the MyParamsBean from the arguments. It then hooks up the
 * turn-mode and finish-action buttons and the all/per-tower radio group. EventBus events re-query
 * the params, replace the route params, refresh the sea height or update the finished action.
 * Registration happens in initView and ends in onDestroyView. init and updateFlyParams both use
 * the binding created in createViewDataBind, so they rely on that method having run first.
 */
package com.peltavel.torplan.ui.fragment.task.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peltavel.surveykit.base.BaseFragment;
import com.peltavel.surveykit.widget.MyListView;
import com.peltavel.torplan.R;
import com.peltavel.torplan.bean.MyParamsBean;
import com.peltavel.torplan.custom.CustomPopupWindow;
import com.peltavel.torplan.database.DBFlyParams;
import com.peltavel.torplan.databinding.FragmentEditAirRoutBinding;
import com.peltavel.torplan.db.TPGreenDaoManager;
import com.peltavel.torplan.even.NotifySeaEven;
import com.peltavel.torplan.even.UpdateFlyParamEven;
import com.peltavel.torplan.model.task.EditAirRouteModel;
import com.peltavel.torplan.ui.activity.ChannelActivity;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditAirRouteFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private FragmentEditAirRoutBinding fragmentEditAirRoutBinding;
    private DBFlyParams dbFlyParams;
    private EditAirRouteModel editAirRouteModel;
    private LinearLayout llAllSet;
    private MyListView myList;
    private TextView tvTurnModel, tvFinishedAction;
    private String dbTaskLine;
    /**
     * A single manager shared by all instances of this fragment, used for every parameter query.
     */
    private static final TPGreenDaoManager daoManager = TPGreenDaoManager.getInstance();

    public static EditAirRouteFragment getInstance() {
        return new EditAirRouteFragment();
    }

    @Override
    public void init() {
        Bundle arguments = getArguments();
        // The host must be a ChannelActivity, otherwise this cast throws ClassCastException.
        ChannelActivity fragmentActivity = (ChannelActivity) this.fragmentActivity;
        // Kept in a field so that later UpdateFlyParamEven events re-query the same task type.
        dbTaskLine = fragmentActivity.getMainModel().flyTaskType();
        editAirRouteModel = new EditAirRouteModel(fragmentActivity);
        // The stored params are loaded into the model before the route params are applied to it.
        updateFlyParams(dbTaskLine);
        // Throws NullPointerException when the arguments or the "MY_PARAM" entry are missing, so
        // this fragment must be created with that bundle.
        MyParamsBean myParamsBean = (MyParamsBean) Objects.requireNonNull(arguments).getSerializable("MY_PARAM");
        editAirRouteModel.updateRouteParams(Objects.requireNonNull(myParamsBean));
        TextView tvLineName = fragmentEditAirRoutBinding.tvLineName;
        tvFinishedAction = fragmentEditAirRoutBinding.tvFinishedAction;
        RadioGroup rgSet = fragmentEditAirRoutBinding.rgSet;
        llAllSet = fragmentEditAirRoutBinding.llAllSet;
        myList = fragmentEditAirRoutBinding.myList;
        tvTurnModel = fragmentEditAirRoutBinding.tvTurnModel;

        tvLineName.setText(myParamsBean.getLineName());


        fragmentEditAirRoutBinding.btnTurnModel.setOnClickListener(this);
        fragmentEditAirRoutBinding.btnActionTask.setOnClickListener(this);
        rgSet.setOnCheckedChangeListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFlyParamNotify(UpdateFlyParamEven even) {
        // The event's contents are ignored; any UpdateFlyParamEven triggers a fresh database read
        // and rebinds the model.
        updateFlyParams(dbTaskLine);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMyParam(MyParamsBean myParamsBean) {
        editAirRouteModel.updateRouteParams(myParamsBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifySeaHeight(NotifySeaEven even){
        editAirRouteModel.notifySeaHeight();
    }

    private void updateFlyParams(String flyTaskType) {
        // Replaces the field, so popups opened later receive the freshly loaded object.
        // initListener runs again on every reload.
        dbFlyParams = daoManager.queryDBFlyParams(flyTaskType);
        editAirRouteModel.initParam(dbFlyParams);
        editAirRouteModel.initListener(fragmentEditAirRoutBinding);
    }

    @Override
    public View createViewDataBind(LayoutInflater inflater, ViewGroup container) {
        fragmentEditAirRoutBinding = FragmentEditAirRoutBinding.inflate(inflater, container, false);
        return fragmentEditAirRoutBinding.getRoot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDBFlyParamEven(DBFlyParams dbFlyParams) {
        // Receives any DBFlyParams posted on the bus; only the model is updated, and the
        // dbFlyParams field keeps its old reference.
        editAirRouteModel.updateFinishedAction(dbFlyParams);
    }

    @Override
    public void initData(Context context) {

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

    @Override
    public void onClick(View v) {
        // Both popups are anchored to the clicked button's parent view.
        ViewGroup parent = (ViewGroup) v.getParent();
        // Only two buttons register this listener, so any view that is not btnActionTask is
        // treated as the turn-model button.
        if (v.getId() == R.id.btnActionTask) {
            new CustomPopupWindow(fragmentActivity, R.layout.tas_modek_finished, tvFinishedAction, dbFlyParams).showUp(parent);
        } else {
            new CustomPopupWindow(fragmentActivity, R.layout.view_tor_turm_mode, tvTurnModel, dbFlyParams).showUp(parent);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rbAll shows the shared settings block; any other choice shows the per-tower list and
        // refreshes the tower data in the model.
        if (checkedId == R.id.rbAll) {
            llAllSet.setVisibility(View.VISIBLE);
            myList.setVisibility(View.GONE);
        } else {
            llAllSet.setVisibility(View.GONE);
            myList.setVisibility(View.VISIBLE);
            editAirRouteModel.updateTowerMsg();
        }
    }
}
