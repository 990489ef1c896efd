/*
 * Drives the pre-flight check dialog for an automatic waypoint mission. It shows route figures,
 * lets the user pick the two route speeds, the mission-finished action and the lost-link action,
 * and then uploads and starts the mission. init wires the views and at once calls
 * startUploadMission. After that, tvFlyStatus works as a two-state button: the text set by
 * uploadResultError decides whether the next tap starts the mission or retries the upload. Each
 * choice is written into the shared dbFlyParams row, mirrored into AutoExManager for the grid, and
 * forwarded to the OnClickResultListener. The row reaches the database only through
 * insertOrUpdate.
 */
package com.peltavel.torplan.model.param;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dji.mapkit.core.models.DJILatLng;
import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.bean.AutoPathBean;
import com.peltavel.surveykit.bean.TowerMessageBean;
import com.peltavel.surveykit.listener.OnAutoExecuteListener;
import com.peltavel.surveykit.model.BaseModel;
import com.peltavel.surveykit.utils.ToastUtil;
import com.peltavel.torplan.R;
import com.peltavel.torplan.adapter.CheckProjectAdapter;
import com.peltavel.torplan.bean.MyParamsBean;
import com.peltavel.torplan.database.DBFlyParams;
import com.peltavel.torplan.databinding.FragmentDialogCheckAutoBinding;
import com.peltavel.torplan.db.TPGreenDaoManager;
import com.peltavel.torplan.listener.OnClickResultListener;
import com.peltavel.torplan.manager.AutoExManager;
import com.peltavel.torplan.manager.WayPointManager;
import com.peltavel.torplan.model.MainModel;
import com.peltavel.torplan.torutils.TorPlanUtils;
import com.peltavel.torplan.ui.activity.ChannelActivity;
import com.peltavel.torplan.utils.PPUtils;
import com.peltavel.torplan.widget.MySeekBar;

import dji.common.error.DJIError;
import dji.common.flightcontroller.ConnectionFailSafeBehavior;
import dji.common.mission.waypoint.WaypointMission;
import dji.common.mission.waypoint.WaypointMissionFinishedAction;
import dji.common.mission.waypoint.WaypointUploadProgress;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AutoDialogCheckModel extends BaseModel implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    private final TPGreenDaoManager daoManager = TPGreenDaoManager.getInstance();
    /**
     * Parameter row for the current task type, loaded once in the constructor; every setting
     * change below edits this instance in memory until it is persisted.
     */
    private final DBFlyParams dbFlyParams;
    private View fly_lost_link_model;
    private View.OnClickListener onClickListener;
    private OnClickResultListener onClickResultListener;
    private final OnAutoExecuteListener autoExecuteListener;
    //计数返回，等待执行，执行中，执行完成isSucceeded，正在执行时不允许点击。
    private TextView tvPhotoNumber, tvFlyTime, tvDistance, tvTotalDistance, tvHomeNumber, tvFlyStatus;
    private final MainModel mainModel;
    private View viewFlyCheckParam, dialog_check_back_model;
    /**
     * Lost-link action as it stood just before the latest popup click; null until the first click,
     * and compared by isShouldUploadHomePath.
     */
    private String lostAction;
    private TextView tvProgressOutValue, tvProgressValue;
    private GridViewWithHeaderAndFooter autoGird;
    private final AutoExManager autoExManager;
    private final HashMap<String, TowerMessageBean> towerMessageBeanHashMap;
    private MyParamsBean myParamsBean;
    private List<DJILatLng> djiLatLngs;
    private List<AutoPathBean.TowerListBean.PointListBean> pointListBeanList;
    private CheckProjectAdapter checkProjectAdapter;
    /**
     * Resume progress handed to the WayPointManager and shown beside the point count; because init
     * uploads immediately, it must be set before init to apply to the first upload.
     */
    private int taskProgress;


    /**
     * Requires a ChannelActivity, since the cast fails for any other BaseActivity; the listener,
     * main model and tower map are taken from it once here.
     */
    public AutoDialogCheckModel(BaseActivity activity) {
        super(activity);
        ChannelActivity channelActivity = (ChannelActivity) activity;
        autoExecuteListener = channelActivity.getOnAutoExecuteListener();
        mainModel = channelActivity.getMainModel();
        dbFlyParams = daoManager.queryDBFlyParams(mainModel.flyTaskType());
        autoExManager = AutoExManager.getAutoExManager();
        towerMessageBeanHashMap = mainModel.getTowerMessageBeanHashMap();
    }


    /**
     * initOnClickEven must run before this, because initLostAction and initAutoFinishAction attach
     * whatever onClickListener holds at that moment; the method ends by starting the mission
     * upload.
     */
    public void init(FragmentDialogCheckAutoBinding binding, MyParamsBean myParamsBean
            , List<DJILatLng> djiLatLngs, List<AutoPathBean.TowerListBean.PointListBean> pointListBeanList) {
        this.myParamsBean = myParamsBean;
        this.djiLatLngs = djiLatLngs;
        this.pointListBeanList = pointListBeanList;
        this.fly_lost_link_model = View.inflate(baseActivity, R.layout.dialog_tor_fly_lost_link, null);
        this.dialog_check_back_model = View.inflate(baseActivity, R.layout.dialog_tor_check_back_model, null);
        this.viewFlyCheckParam = View.inflate(baseActivity, R.layout.view_torplant_fly_check_param, null);

        MySeekBar speedOutSeekBar = binding.speedOutSeekBar;
        MySeekBar speedSeekBar = binding.speedSeekBar;

        tvFlyStatus = binding.tvFlyStatus;
        tvProgressOutValue = binding.tvProgressOutValue;
        tvProgressValue = binding.tvProgressValue;

        autoGird = binding.autoGird;
        registerOutSeekBar(speedOutSeekBar);
        registerInSeekBar(speedSeekBar);
        initFlyCheckParam();//飞行参数
        initLostAction();//中断动作
        initAutoFinishAction();//航线飞完动作
        initGridView();
        tvFlyStatus.setOnClickListener(this);
        startUploadMission();

    }


    public void setTaskProgress(int taskProgress) {
        this.taskProgress = taskProgress;
    }

    private void initGridView() {
        List listNotifyData = autoExManager.getListNotifyData(mainModel.flyTaskType());
        // A grid item tagged 0 opens the finish-action popup and one tagged 1 opens the lost-link
        // popup, both anchored at the tapped view; any other tag does nothing.
        checkProjectAdapter = new CheckProjectAdapter(baseActivity, listNotifyData, v -> {
            Integer tag = (Integer) v.getTag();
            if (tag == 0) {
                PPUtils.getPp(dialog_check_back_model, v);
            } else if (tag == 1) {
                PPUtils.getPp(fly_lost_link_model, v);
            }
        });
        autoGird.addFooterView(viewFlyCheckParam);
        autoGird.setAdapter(checkProjectAdapter);

    }

    public void initGridViewValue() {
        // The returned list is discarded; only the list the adapter already holds is redrawn.
        autoExManager.getListNotifyData(mainModel.flyTaskType());
        checkProjectAdapter.notifyDataSetChanged();
    }

    private void initFlyCheckParam() {
        tvPhotoNumber = viewFlyCheckParam.findViewById(R.id.tvPhotoNumber);
        tvHomeNumber = viewFlyCheckParam.findViewById(R.id.tvHomeNumber);
        tvDistance = viewFlyCheckParam.findViewById(R.id.tvDistance);
        tvTotalDistance = viewFlyCheckParam.findViewById(R.id.tvTotalDistance);
        tvFlyTime = viewFlyCheckParam.findViewById(R.id.tvFlyTime);
    }

    //更新飞行参数
    private void initParams() {
        String photoNumber;
        // When djiLatLngs is present, the photo count shows "--" and the point count may carry the
        // resume progress, e.g. 20 points at progress 5 give "20(进度:5)"; otherwise both counts
        // come from pointListBeanList and the bean.
        if (djiLatLngs != null) {
            photoNumber = "--";
            if (taskProgress != 0) {
                tvHomeNumber.setText(MessageFormat.format("{0}", djiLatLngs.size() + "(进度:" + taskProgress + ")"));
            } else {
                tvHomeNumber.setText(MessageFormat.format("{0}", djiLatLngs.size()));
            }
        } else {
            photoNumber = myParamsBean.getPhotoNumber();
            tvHomeNumber.setText(MessageFormat.format("{0}", pointListBeanList.size()));
        }
        // A flown distance of "0" shows the total alone; any other value is appended, e.g. total
        // 800 and flown 300 give "800(已巡300)".
        if ("0".equals(myParamsBean.getHadRunningDistance())) {
            tvTotalDistance.setText(MessageFormat.format("{0}", myParamsBean.getFlyDistance()));
        } else {
            tvTotalDistance.setText(MessageFormat.format("{0}(已巡{1})", myParamsBean.getFlyDistance(), myParamsBean.getHadRunningDistance()));
        }
        tvPhotoNumber.setText(photoNumber);
        tvFlyTime.setText(myParamsBean.getFlyAirRouteTime());
        tvDistance.setText(myParamsBean.getFirstPointDistance());
    }

    /**
     * 设置航线完成动作和失联动作的点击监听
     */
    public void initOnClickEven(OnClickResultListener onClickResultListener) {
        this.onClickResultListener = onClickResultListener;
        // Each button stores its choice in dbFlyParams, mirrors it into AutoExManager so the grid
        // text changes, and forwards the matching SDK value; "继续执行" forwards null instead of a
        // ConnectionFailSafeBehavior.
        onClickListener = v -> {
            PPUtils.closePP();
            // Snapshot taken before the branches below can overwrite the lost action, so
            // isShouldUploadHomePath can compare the old and new choice.
            lostAction = dbFlyParams.getLostAction();
            int i = v.getId();
            if (i == R.id.btnAutoBack) {
                autoExManager.setValue("完成动作", "返航");
                dbFlyParams.setFinishedAction("返航");
                onClickResultListener.onFinishActionResult(WaypointMissionFinishedAction.GO_HOME);
            } else if (i == R.id.btnAutoDown) {
                autoExManager.setValue("完成动作", "着陆");
                dbFlyParams.setFinishedAction("着陆");
                onClickResultListener.onFinishActionResult(WaypointMissionFinishedAction.AUTO_LAND);
            } else if (i == R.id.btnAutoNoAction) {
                dbFlyParams.setFinishedAction("悬停");
                autoExManager.setValue("完成动作", "悬停");
                onClickResultListener.onFinishActionResult(WaypointMissionFinishedAction.NO_ACTION);
            } else if (i == R.id.btnAutoBackFirstPoint) {
                autoExManager.setValue("完成动作", "返回起始点");
                dbFlyParams.setFinishedAction("返回起始点");
                onClickResultListener.onFinishActionResult(WaypointMissionFinishedAction.GO_FIRST_WAYPOINT);
            } else if (i == R.id.tvStop) {
                dbFlyParams.setLostAction("悬停");
                autoExManager.setValue("失联动作", "悬停");
                onClickResultListener.onLostSignEnable(ConnectionFailSafeBehavior.HOVER);
            } else if (i == R.id.tvDown) {
                dbFlyParams.setLostAction("着陆");
                autoExManager.setValue("失联动作", "着陆");
                onClickResultListener.onLostSignEnable(ConnectionFailSafeBehavior.LANDING);
            } else if (i == R.id.tvBack) {
                dbFlyParams.setLostAction("返航");
                autoExManager.setValue("失联动作", "返航");
                onClickResultListener.onLostSignEnable(ConnectionFailSafeBehavior.GO_HOME);
            } else if (i == R.id.tvCountFly) {
                dbFlyParams.setLostAction("继续执行");
                autoExManager.setValue("失联动作", "继续执行");
                onClickResultListener.onLostSignEnable(null);
            }
            // Redraws the grid so the new choice appears in its row.
            checkProjectAdapter.notifyDataSetChanged();
        };
    }

    //失联动作
    private void initLostAction() {
        View tvStop = fly_lost_link_model.findViewById(R.id.tvStop);
        View tvDown = fly_lost_link_model.findViewById(R.id.tvDown);
        View tvBack = fly_lost_link_model.findViewById(R.id.tvBack);
        View tvCountFly = fly_lost_link_model.findViewById(R.id.tvCountFly);
        tvStop.setOnClickListener(onClickListener);
        tvDown.setOnClickListener(onClickListener);
        tvBack.setOnClickListener(onClickListener);
        tvCountFly.setOnClickListener(onClickListener);
    }

    public void registerOutSeekBar(MySeekBar seekBar) {
        // Range 0..14 maps to speeds 1..15 through the +1 offset used here and in the listeners;
        // e.g. a stored speed of 8 sets progress 7.
        seekBar.setMax(14);
        int airSpeedOutRoute = dbFlyParams.getAirSpeedOutRoute();
        seekBar.setProgress(airSpeedOutRoute - 1);
        tvProgressOutValue.setText(String.format(getString(R.string.str_d_s), airSpeedOutRoute, getString(R.string.str_speed_unit)));
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void registerInSeekBar(MySeekBar seekBar) {
        // Same 1..15 mapping as the out-route bar, applied to the in-route speed.
        seekBar.setMax(14);
        int airSpeed = dbFlyParams.getAirSpeed();
        seekBar.setProgress(airSpeed - 1);
        tvProgressValue.setText(String.format(getString(R.string.str_d_s), airSpeed, getString(R.string.str_speed_unit)));
        seekBar.setOnSeekBarChangeListener(this);
    }

    private void initAutoFinishAction() {
        View btnAutoBack = dialog_check_back_model.findViewById(R.id.btnAutoBack);
        View btnAutoBackFirstPoint = dialog_check_back_model.findViewById(R.id.btnAutoBackFirstPoint);
        View btnAutoDown = dialog_check_back_model.findViewById(R.id.btnAutoDown);
        View btnAutoNoAction = dialog_check_back_model.findViewById(R.id.btnAutoNoAction);

        btnAutoBack.setOnClickListener(onClickListener);
        btnAutoBackFirstPoint.setOnClickListener(onClickListener);
        btnAutoNoAction.setOnClickListener(onClickListener);
        btnAutoDown.setOnClickListener(onClickListener);
    }


    /**
     * Only updates the label while dragging; nothing is saved until onStopTrackingTouch. Any bar
     * other than speedOutSeekBar is treated as the in-route speed bar.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.speedOutSeekBar) {
            tvProgressOutValue.setText(String.format(getString(R.string.str_d_s), (progress + 1), getString(R.string.str_speed_unit)));
        } else {
            tvProgressValue.setText(String.format(getString(R.string.str_d_s), (progress + 1), getString(R.string.str_speed_unit)));
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Converts progress back to a speed, e.g. progress 4 stores 5, then saves it to the row
        // and the database and notifies the listener.
        int i = seekBar.getProgress() + 1;
        if (seekBar.getId() == R.id.speedOutSeekBar) {
            dbFlyParams.setAirSpeedOutRoute(i);
            onClickResultListener.onSeekBarOutSpeed(i);
        } else {
            dbFlyParams.setAirSpeed(i);
            onClickResultListener.onSeekBarSpeed(i);
        }
        updateFlyParam();
    }

    private void updateFlyParam() {
        daoManager.insertOrUpdate(dbFlyParams);
    }


    /**
     * Clears mainModel.isSucceeded, recomputes and redisplays the route figures, then builds the
     * mission from a freshly queried row rather than the dbFlyParams field. tvFlyStatus is locked
     * and the upload started only when checkParameters reports no error. The upload outcome
     * arrives through mainModel::uploadResultError. An invalid mission only shows a toast and
     * leaves the label as it was.
     */
    public void startUploadMission() {
        mainModel.isSucceeded = false;
        updateFlyParams();
        float SEA_HEIGHT = mainModel.getSEA_HEIGHT();
        String s = mainModel.flyTaskType();
        DBFlyParams dbFlyParams = this.daoManager.queryDBFlyParams(s);
        buildWayPointManager().setHomeProgress(this.taskProgress);
        WaypointMission waypointMission = buildWayPointManager().createWayPoint(djiLatLngs, dbFlyParams, SEA_HEIGHT, this.towerMessageBeanHashMap);
        DJIError error = waypointMission.checkParameters();
        if (error == null) {
            tvFlyStatus.setClickable(false);
            buildWayPointManager().setWayPointMissionOperatorListener(mainModel.getWayPointMissionListener());
            buildWayPointManager().startUploadMission(tvFlyStatus, waypointMission, autoExecuteListener
                    , mainModel::uploadResultError);
        } else {
            ToastUtil.setResultToToast(error.getDescription());
        }
    }

    public void updateDBFlypapers() {
        daoManager.insertOrUpdate(dbFlyParams);
    }

    /**
     * True when exactly one of the saved lost action and the last-click snapshot is "继续执行", i.e.
     * the choice moved into or out of continue mode. E.g. 继续执行 then 悬停 gives true, while 悬停 then
     * 着陆 gives false. Before any click the snapshot is null, so a saved "继续执行" alone yields true.
     */
    public boolean isShouldUploadHomePath() {
        String scanLostAction = dbFlyParams.getLostAction();
        if ("继续执行".equals(scanLostAction) || "继续执行".equals(this.lostAction)) {
            return !"继续执行".equals(scanLostAction) || !"继续执行".equals(this.lostAction);
        } else {
            return false;
        }
    }

    /**
     * 根据当前模块飞行飞行参数
     */
    private void updateFlyParams() {
        // A non-null djiLatLngs selects the main-model update; otherwise the figures are computed
        // from the point list. Both paths end in initParams, which reads myParamsBean and the
        // lists.
        if (djiLatLngs != null) {
            mainModel.updateNotifyParams();
        } else {
            TorPlanUtils.calculationValue(pointListBeanList, myParamsBean, mainModel.getSEA_HEIGHT(), dbFlyParams);
        }
        initParams();
    }


    @Override
    public void onClick(View v) {
        // The label doubles as state: the start text means the upload succeeded, so a tap starts
        // the mission and locks the label. Any other text, such as the failure text, retries the
        // upload.
        if (tvFlyStatus.getText().toString().equals(getString(R.string.str_start_ex))) {
            tvFlyStatus.setText(R.string.str_exing);
            tvFlyStatus.setClickable(false);
            buildWayPointManager().startMission(baseActivity, autoExecuteListener);
        } else {
            startUploadMission();
        }
    }

    public void updateProgressHomePoint(WaypointUploadProgress waypointUploadProgress) {
        // Integer percentage of uploaded waypoints, e.g. index 3 of 12 gives 25. Once the label
        // shows the start text, late progress events are ignored so they cannot overwrite it; the
        // text is set on the UI thread.
        int i = (100 * waypointUploadProgress.uploadedWaypointIndex) / waypointUploadProgress.totalWaypointCount;
        String string = tvFlyStatus.getText().toString();
        if (!getString(R.string.str_start_ex).equals(string)) {
            baseActivity.runOnUiThread(() -> tvFlyStatus.setText(MessageFormat.format(getString(R.string.str_upload_progress), i)));
        }
    }

    public void uploadResultError(DJIError error) {
        // Null means success and turns the label into the start button, while any error shows the
        // failure text. Either way the label becomes tappable again, so onClick can start or
        // retry.
        tvFlyStatus.setClickable(true);
        if (error == null) {
            tvFlyStatus.setText(R.string.str_start_ex);
        } else {
            tvFlyStatus.setText(R.string.str_upload_fail);
        }
    }

    public void updateFinishedAction() {
        // Publishes the shared row on the default EventBus for its subscribers.
        EventBus.getDefault().post(dbFlyParams);
    }

    private WayPointManager buildWayPointManager() {
        return WayPointManager.getWayPointManager();
    }


}
