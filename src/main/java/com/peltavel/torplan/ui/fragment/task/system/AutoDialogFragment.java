/*
 * Full-screen dialog that checks and uploads a waypoint mission. Callers get it from getInstance
 * and, before it is shown, pass route data through setMyParam (coordinates) or setAutoPointPath
 * (tower points). onCreateView inflates the layout, and init hands that data, together with the
 * host activity's task progress, to a new AutoDialogCheckModel. init also registers this fragment
 * as the model's click listener. Each listener callback in this class ends by asking the model to
 * upload the mission again, except the lost-signal one, which does so only under one condition.
 */
package com.peltavel.torplan.ui.fragment.task.system;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dji.mapkit.core.models.DJILatLng;
import com.peltavel.surveykit.base.BaseDialogFragment;
import com.peltavel.surveykit.bean.AutoPathBean;
import com.peltavel.torplan.bean.MyParamsBean;
import com.peltavel.torplan.databinding.FragmentDialogCheckAutoBinding;
import com.peltavel.torplan.listener.OnClickResultListener;
import com.peltavel.torplan.manager.SystemParamsManager;
import com.peltavel.torplan.model.param.AutoDialogCheckModel;
import com.peltavel.torplan.ui.activity.ChannelActivity;

import dji.common.flightcontroller.ConnectionFailSafeBehavior;
import dji.common.mission.waypoint.WaypointMissionFinishedAction;

import java.util.List;

public class AutoDialogFragment extends BaseDialogFragment implements OnClickResultListener {
    private final SystemParamsManager systemParamsManager = SystemParamsManager.getSystemParamsManager();
    private FragmentDialogCheckAutoBinding fragmentDialogCheckAutoBinding;

    public AutoDialogCheckModel autoDialogCheckModel;

    private MyParamsBean myParamsBean;

    private List<DJILatLng> latLags;

    private List<AutoPathBean.TowerListBean.PointListBean> pointListBeanList;

    /**
     * The public no-argument constructor lets the system recreate this dialog; callers use getInstance.
     */
    public AutoDialogFragment() {
    }

    public static AutoDialogFragment getInstance() {
        return new AutoDialogFragment();
    }

    protected void init() {

        // If the fragment is not attached, init stops early and autoDialogCheckModel stays null.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        ChannelActivity channelActivity = (ChannelActivity) activity;
        autoDialogCheckModel = new AutoDialogCheckModel(channelActivity);
        autoDialogCheckModel.initOnClickEven(this);
        // The task progress comes from ChannelActivity's main model and is set before init builds
        // the view.
        autoDialogCheckModel.setTaskProgress(channelActivity.getMainModel().getTaskProgress());
        // Any list the caller did not set is passed as null. setMyParam leaves pointListBeanList
        // null, and setAutoPointPath leaves latLags null.
        autoDialogCheckModel.init(fragmentDialogCheckAutoBinding,myParamsBean, latLags, pointListBeanList);
    }

    /**
     * These fields are read only once, by init during onCreateView, so they must be set before the
     * dialog is shown.
     */
    public void setMyParam(MyParamsBean myParamsBean, List<DJILatLng> latLags) {

        this.myParamsBean = myParamsBean;
        this.latLags  = latLags;
    }

    /**
     * 统筹巡线的路径
     * @param myParamsBean
     * @param pointListBeanList
     */
    public void setAutoPointPath(MyParamsBean myParamsBean, List<AutoPathBean.TowerListBean.PointListBean> pointListBeanList) {
        this.myParamsBean = myParamsBean;
        this.pointListBeanList = pointListBeanList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL together with the Dialog_FullScreen theme makes the dialog fill the screen.
        setStyle(BaseDialogFragment.STYLE_NORMAL, com.peltavel.torplan.R.style.Dialog_FullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before init, because init passes it to the model.
        View view = createViewDataBind(inflater, container);
        init();
        return view;
    }


    protected View createViewDataBind(LayoutInflater inflater, ViewGroup container) {
        fragmentDialogCheckAutoBinding = FragmentDialogCheckAutoBinding.inflate(inflater,container,false);
        return fragmentDialogCheckAutoBinding.getRoot();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnDismissListener(this);
            dialog.setOnCancelListener(this);
        }
    }

    protected void initData(Context context) {
    }

    protected void initView() {

    }

    @Override
    public void onFinishActionResult(WaypointMissionFinishedAction waypointMissionFinishedAction) {

        // The upload is started before the finished action is updated, in that order.
        autoDialogCheckModel.startUploadMission();
        autoDialogCheckModel.updateFinishedAction();
    }

    @Override
    public void onLostSignEnable(ConnectionFailSafeBehavior connectionFailSafeBehavior) {

        // Flight parameters are saved on every call. The lost-signal behaviour is sent to
        // SystemParamsManager only when one was chosen, and the mission is uploaded again only
        // when the model says the home path needs it.
        autoDialogCheckModel.updateDBFlypapers();

        if(connectionFailSafeBehavior != null){
            // The manager receives the DJI enum's value(), not the enum itself.
            systemParamsManager.startLostModel(connectionFailSafeBehavior.value());
        }

        if(!autoDialogCheckModel.isShouldUploadHomePath()){
            return;
        }

        autoDialogCheckModel.startUploadMission();
    }

    /**
     * Both speed sliders lead to the same new upload of the mission.
     */
    @Override
    public void onSeekBarSpeed(int progress) {
        autoDialogCheckModel.startUploadMission();
    }

   @Override
    public void onSeekBarOutSpeed(int progress) {
       autoDialogCheckModel.startUploadMission();
    }

    /**
     * Refreshes the grid values through the model. This needs init to have created
     * autoDialogCheckModel.
     */
    public void  notifyValue(){
        autoDialogCheckModel.initGridViewValue();
    }
}
