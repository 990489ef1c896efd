/*
 * Runs the main channel screen: a map with side fragment panels, where drone, location, map,
 * permission and EventBus callbacks are passed on to MainModel and SystemModel, which do the work.
 * onCreate saves the intent token for HttpManager, builds both models in a fixed order, starts the
 * map, shows the index fragment and asks for permissions; once permissions succeed, SDK
 * registration starts. When the map is ready, it sets up flight path drawing and click listeners
 * and only then starts location updates. The auto-execution dialog runs showUpLoadMission, then
 * onExecuteSuccessful or onExecuteFailed, then closeAutoFragment; onTaskOver reads and clears the
 * task record id and start time kept in MMKV. Map lifecycle calls are forwarded to the MapWidget.
 */
package com.peltavel.torplan.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.dji.mapkit.core.maps.DJIMap;
import com.dji.mapkit.core.models.DJILatLng;
import com.dji.mapkit.core.models.annotations.DJIMarker;
import com.dw.play.utils.AppUtils;
import com.dw.play.utils.ShareUtils;
import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.bean.AutoPathBean;
import com.peltavel.surveykit.bean.PlanListBean;
import com.peltavel.surveykit.bean.TaskListBean;
import com.peltavel.surveykit.bean.TowerMessageBean;
import com.peltavel.surveykit.common.MMKvUtils;
import com.peltavel.surveykit.even.ProConnectStatus;
import com.peltavel.surveykit.even.ServiceConnectStatus;
import com.peltavel.surveykit.even.VideoConnectStatus;
import com.peltavel.surveykit.listener.OnAutoExecuteListener;
import com.peltavel.surveykit.listener.OnUpdatePositionResult;
import com.peltavel.surveykit.listener.UavConnectStatusListener;
import com.peltavel.surveykit.manager.DataHandlerManager;
import com.peltavel.surveykit.manager.LocationManager;
import com.peltavel.surveykit.manager.PermissionManager;
import com.peltavel.surveykit.utils.ToastUtil;
import com.peltavel.torplan.R;
import com.peltavel.torplan.bean.MyParamsBean;
import com.peltavel.torplan.database.DBLineToTowers;
import com.peltavel.torplan.databinding.ActivityTorplantMainBinding;
import com.peltavel.torplan.even.NotifyAutoFlyParam;
import com.peltavel.torplan.even.UpdateFlyParamEven;
import com.peltavel.torplan.listener.OnClosedListener;
import com.peltavel.torplan.listener.OnUpdateQueryOnResult;
import com.peltavel.torplan.manager.DialogManager;
import com.peltavel.torplan.manager.SystemParamsManager;
import com.peltavel.torplan.model.HandlerAccountModel;
import com.peltavel.torplan.model.MainModel;
import com.peltavel.torplan.model.SystemModel;
import com.peltavel.torplan.model.task.TaskManagerNoEndModel;
import com.peltavel.torplan.net.HttpManager;
import com.peltavel.torplan.ui.fragment.task.main.EditAirRouteFragment;
import com.peltavel.torplan.ui.fragment.task.main.IndexFragment;
import com.peltavel.torplan.ui.fragment.task.main.MyParamsFragment;
import com.peltavel.torplan.ui.fragment.task.main.SelectAirRouteFragment;
import com.peltavel.torplan.ui.fragment.task.main.TaskManagerNoEndFragment;
import com.peltavel.torplan.ui.fragment.task.system.AirSetDialogFragment;
import com.peltavel.torplan.ui.fragment.task.system.AutoDialogFragment;

import dji.ux.widget.MapWidget;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通道主界面
 */
public class ChannelActivity extends BaseActivity implements UavConnectStatusListener, MapWidget.OnMapReadyListener, DJIMap.OnMapClickListener, LocationManager.OnChangeLocation, OnAutoExecuteListener, OnClosedListener, DJIMap.OnMarkerClickListener, OnUpdatePositionResult, OnUpdateQueryOnResult, PermissionManager.OnPermissionListener {
    /**
     * Created in onCreate and shared with other code through getMainModel; nearly every callback
     * below hands its work to it.
     */
    private MainModel mainModel;
    /**
     * Null until showUpLoadMission first runs. onExecuteSuccessful, closeAutoFragment and
     * closedFlyPreFragment use it without a null check, so they depend on that call having
     * happened first.
     */
    public AutoDialogFragment autoDialogFragment;
    /**
     * Assigned only in showSetAir; closed() dismisses it and so expects showSetAir to have run.
     */
    private AirSetDialogFragment airSetDialogFragment;

    /**
     * The four panel fragments are created once in onCreate and reused; isAdded checks further
     * down keep a fragment from being added twice.
     */
    private IndexFragment indexFragment;
    private MyParamsFragment myParamsFragment;
    private EditAirRouteFragment editAirRouteFragment;
    private SelectAirRouteFragment selectAirRouteFragment;

    private ActivityTorplantMainBinding activityMainBinding;

    private HandlerAccountModel handlerAccountModel;
    private SystemModel systemModel;

    //当前状态
    private final SystemParamsManager systemParamsManager = SystemParamsManager.getSystemParamsManager();

    /**
     * Read from the launching intent's "token" extra and also copied into HttpManager.toke.
     */
    private String token;

    private MapWidget mapWidget;

    private View llVideoMsg;
    private TextView tvNetStatus;

    private ImageView imgMapStyle;
    /**
     * Holds the current map type as its int value; it starts at NORMAL and changeMapStyle switches
     * it between NORMAL and HYBRID.
     */
    private int mapType = DJIMap.MapType.NORMAL.getValue();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.isAppStarted = true;
        activityMainBinding = ActivityTorplantMainBinding.inflate(layoutInflater);
        token = getIntent().getStringExtra("token");
        // The token is stored before either model is built, so model setup already finds it in
        // HttpManager and in ShareUtils, where the requests' token header is read.
        HttpManager.toke = token;
        if (token != null) ShareUtils.Companion.getInstance().saveToken(token);
        setContentView(activityMainBinding.getRoot());
        tvNetStatus = activityMainBinding.tvNetStatus;
        llVideoMsg = activityMainBinding.llVideoMsg;
        mapWidget = activityMainBinding.mapWidget;
        imgMapStyle = activityMainBinding.imgMapStyle;
        mainModel = new MainModel(this);
        systemModel = new SystemModel(this);
        // SystemModel gets the binding before initLocation and checkUavConnectStatus run; this
        // activity is its location listener.
        systemModel.setActivityMainBinding(activityMainBinding);
        systemModel.initLocation(this);
        systemModel.checkUavConnectStatus();
        // MainModel binds its views first, then receives systemModel, and only then registers its
        // listeners.
        mainModel.initView(activityMainBinding);
        mainModel.setSystemModel(systemModel);
        mainModel.setOnListener();
        //地图加载
        mapWidget.initAMap(this);
        mapWidget.onCreate(savedInstanceState);
        mainModel.initRtkView(activityMainBinding.getRoot());
        mainModel.initUavParams();
        // The container ids for the main, right-hand and line-data panels are registered with the
        // base activity before the first switchFragment call.
        setFragmentResId(R.id.system_fragment);
        setFragmentRightResId(R.id.fl_right_params);
        setLineDataResId(R.id.fb_power_data);
        indexFragment = IndexFragment.getIndexFragment();
        switchFragment(indexFragment, "index");
        myParamsFragment = new MyParamsFragment();
        editAirRouteFragment = new EditAirRouteFragment();
        selectAirRouteFragment = new SelectAirRouteFragment();
        mainModel.initChannelModeRecData();
        handlerAccountModel = HandlerAccountModel.getHandlerAccountModel();
        // This activity is the permission listener; onPermissionSuccess starts SDK registration.
        PermissionManager.getPermissionManager().requestAllPermission(this, this);
    }

    public TaskManagerNoEndFragment getTaskManagerNoEndFragment() {
        return indexFragment.getTaskManagerNoEndFragment();
    }

    /**
     * Returns null when the index fragment has no task manager fragment yet, so callers must check
     * for null.
     */
    public TaskManagerNoEndModel getTaskManagerNoEndModel() {
        TaskManagerNoEndFragment taskManagerNoEndFragment = getTaskManagerNoEndFragment();
        if (taskManagerNoEndFragment == null)
            return null;
        return taskManagerNoEndFragment.taskManagerNoEndModel;
    }

    @Override
    public boolean isEvenBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void productConnect(ProConnectStatus status) {
        // On FAILED it removes the flight listeners, the parameter-check failure listener and RTK;
        // any other status makes systemModel check the connection again.
        if (status == ProConnectStatus.FAILED) {
            mainModel.removeFlyListener();
            systemParamsManager.removeFailListener();
            mainModel.closedRtk();
        } else {
            systemModel.checkUavConnectStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyAutoFlyModel(NotifyAutoFlyParam autoFlyParam) {
        if (autoFlyParam == NotifyAutoFlyParam.NOTIFY_AUTO_FLY_PARAM) {
            mainModel.notifyAutoFlyModel();
        } else if (autoFlyParam == NotifyAutoFlyParam.NOTIFY_PAUSE) {
            // A pause notice only toggles the fly button when mainModel says pause/resume is
            // allowed; other event values are ignored.
            if (!mainModel.isPauseAndResume()) return;
            mainModel.handlerImgFly();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFlyParamNotify(UpdateFlyParamEven eventBus) {
        // The event's content is not read; the same fixed argument is always passed.
        mainModel.updateFlyModelWay("9");
    }

    @Override
    public void onCameraModuleAvailable() {
        mainModel.setMediaListener();
        //可见光聚焦
        mainModel.checkVisibleFocus();
    }

    @Override
    public void onFlightControllerAvailable() {
        // Attaches flight listeners and starts the parameter checks that productConnect and
        // onDestroy later undo with removeFailListener.
        mainModel.setFlyListener();
        systemParamsManager.startCheck();
        //检查RTK参数
        mainModel.checkRtkParam();
        //处理当前可见还是热飞显示
        mainModel.handlerShowVisibleOrHot();
    }

    @Override
    public boolean isNeedRecordVideo() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recording stops and lost data is uploaded before the models are cancelled and destroyed;
        // the map widget and location updates stop last.
        stopRecord();
        systemParamsManager.removeFailListener();
        mainModel.upLostData();
        systemModel.cancel();
        mainModel.onDestroy();
        mapWidget.onDestroy();
        systemModel.stopLocation();
    }

    @Override
    public void onMapReady(DJIMap djiMap) {
        // Sets up the red flight path, 6 wide, and sends marker clicks back to this activity.
        mapWidget.setFlightPathVisible(true);
        mapWidget.setFlightPathWidth(6f);
        mapWidget.setFlightPathColor(Color.RED);
        mapWidget.setOnMarkerClickListener(this);
        mapWidget.setMapCenterLock(MapWidget.MapCenterLock.NONE);
        mainModel.setMapLoadListener();
        djiMap.setOnMapClickListener(this);
        // Location starts only after the map is ready, so onFirstLocationSuccess has a map to draw
        // on.
        systemModel.startLocation();
        moveMapStyle();
    }

    public void moveMapStyle() {
        mainModel.setMapMoveModelStyle();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapWidget.onResume();
        // Permissions are checked again on every resume, with this activity as listener.
        PermissionManager.getPermissionManager().checkAllPermission(this, this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapWidget.onLowMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapWidget.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapWidget.onSaveInstanceState(outState);
    }

    @Override
    public void onMapClick(DJILatLng djiLatLng) {
        mainModel.onViewClick(mapWidget);
    }

    @Override
    public void onFirstLocationSuccess(DJILatLng latLng) {
        systemModel.drawSelfLocation(latLng, mapWidget);
        systemModel.moveCenterZoom();
    }

    @Override
    public void onLocationChange(AMapLocation aMapLocation) {
        systemModel.moveLocationChange(aMapLocation);
    }

    //清空图层
    public void clearMap(View view) {
        mainModel.clearMark();
        mainModel.clearPowerLine();
    }

    //创建飞行任务
    public void createTask(View view) {
        mainModel.createTask(selectAirRouteFragment);
    }

    public void imgBackFragment(View view) {
        onBackPressed();
    }

    public void tvBackChooseLine(View view) {
        onBackPressed();
    }

    public void imgBackFragmentLine(View view) {
        onBackPressed();
    }

    public void tvBackChooseTower(View view) {
        // When isCompletedTask is 0, the user sees a toast and stays on the screen.
        if (mainModel.isCompletedTask == 0) {
            ToastUtil.setResultToToast(getString(R.string.str_no_allowed_out));
            return;
        }
        onBackPressed();
    }

    public void rlScaleView(View view) {
        systemModel.startValueAnimator(false, null);
    }

    //显示当前任务详情
    public void switchToEditFragment(String name) {
        // If the edit panel is already showing, a repeat call only toggles the panel's expansion.
        if (editAirRouteFragment.isAdded()) {
            systemModel.handlerIsShouldExpand();
            return;
        }
        systemModel.showView();
        MyParamsBean myParamsBean = systemModel.getMyParamsBean();
        myParamsBean.setLineName(name);
        // The back image gets a tag other than str_back, so the next tap on it takes the else
        // branch of imgBackView and returns to the params panel instead of leaving.
        activityMainBinding.imgBack.setImageResource(R.mipmap.icon_left_back_head);
        activityMainBinding.imgBack.setTag(getString(R.string.str_home_edit));
        systemModel.startValueAnimator(false, null);
        Bundle bundle = new Bundle();
        // The line name is set on the shared MyParamsBean, which is passed under "MY_PARAM".
        bundle.putSerializable("MY_PARAM", myParamsBean);
        replaceFragment(editAirRouteFragment, bundle);
    }

    public void switchMyParamsFragment() {
        // Arguments are set only when the fragment is not yet added; if it is added, the panel's
        // expansion is toggled.
        if (myParamsFragment.isAdded()) {
            systemModel.handlerIsShouldExpand();
            return;
        }
        systemModel.showView();
        Bundle bundle = new Bundle();
        bundle.putSerializable("MY_PARAM", systemModel.getParamsBean());
        myParamsFragment.setArguments(bundle);
        replaceFragment(myParamsFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void imgBackView(View view) {
        // The view's tag picks the action, so it must not be null. str_back means leave the
        // screen, which is blocked while isCompletedTask is 0. Any other tag, such as
        // str_home_edit from switchToEditFragment, shows MyParamsFragment and resets the tag to
        // str_back, so a second tap leaves.
        String tag = view.getTag().toString();
        if (tag.equals(getString(R.string.str_back))) {
            if (mainModel.isCompletedTask == 0) {
                ToastUtil.showCenter(R.string.str_no_allowed_out);
                return;
            }
            onBackPressed();
            // Recording stops after the back navigation, on the same path as onDestroy.
            stopRecord();
        } else {
            ImageView imageView = (ImageView) view;
            imageView.setTag(getString(R.string.str_back));
            imageView.setImageResource(R.mipmap.ic_home);
            replaceFragment(myParamsFragment);
            systemModel.startValueAnimator(false, null);
        }
    }


    public void rlScaleViewLeft(View view) {
        systemModel.startRightValueAnimator(false, null);
    }

    public void showSetAir(View view) {
        airSetDialogFragment = AirSetDialogFragment.getAirSetDialogFragment();
        airSetDialogFragment.showNow(getSupportFragmentManager(), null);
    }

    public void showUpLoadMission(List<DJILatLng> latLngList, List<AutoPathBean.TowerListBean.PointListBean> pathTowerList, int iconId) {
        // A second call while the dialog is visible does nothing, so no duplicate dialog appears.
        if (autoDialogFragment != null && autoDialogFragment.isVisible()) return;
        mainModel.resetLastIndex();
        MyParamsBean myParamsBean = systemModel.getMyParamsBean();
        autoDialogFragment = AutoDialogFragment.getInstance();
        mainModel.setTaskProgress(iconId);
        // This activity becomes the auto-execute listener, so the results come back to
        // onExecuteSuccessful, onExecuteFailed, onExecuteFinish, onWayPointIndex and onTaskOver
        // below.
        mainModel.setAutoExecuteListener(this);
        autoDialogFragment.setMyParam(myParamsBean, latLngList);
        autoDialogFragment.setAutoPointPath(myParamsBean, pathTowerList);
        autoDialogFragment.showNow(getSupportFragmentManager(), null);
    }

    public OnAutoExecuteListener getOnAutoExecuteListener() {
        return this;
    }

    public void notifyAutoDialogFragment() {
        // Does nothing when the dialog was never created or is hidden.
        if (autoDialogFragment == null) return;
        if (!autoDialogFragment.isVisible()) return;
        autoDialogFragment.notifyValue();
    }


    public void closed(View view) {
        airSetDialogFragment.dismiss();
    }

    public void closedFlyPreFragment(View view) {
        // The pending task is cancelled in the model before the dialog closes.
        mainModel.cancelTask();
        autoDialogFragment.dismiss();
    }

    @Override
    public void onClosed(int number) {
    }

    @Override
    public void onExecuteSuccessful() {
        // Execution and DB line recording start only if the dialog is still visible; the dialog is
        // closed either way.
        if (autoDialogFragment.isVisible()) {
            mainModel.startExecute();
            mainModel.startRecordDBLineTask();
        }
        closeAutoFragment();
    }

    //自动航线完成回调
    @Override
    public void onExecuteFinish() {
        mainModel.taskStop();
    }

    @Override
    public void onWayPointIndex(int index) {
        // Each reached waypoint index is saved through the model as the task progress.
        mainModel.saveCurrentTaskProgressIndex(index);
    }

    //任务完成后执行的任务
    @Override
    public void onTaskOver() {
        // Both stored values are read and then cleared to empty, so a later task does not reuse
        // them; the local copies are what get processed.
        String taskRecordId = MMKvUtils.getTaskRecordId();
        MMKvUtils.putTaskRecordId("");
        String taskStartTime = MMKvUtils.getTaskStartTime();
        MMKvUtils.putTaskStartTime("");
        mainModel.handlerTowerAndDBLine(taskStartTime, taskRecordId);
        // The breakdown record is deleted only after a serial number comes back and is not empty.
        DataHandlerManager.getInstance().getSerNumberCallback(serNumber -> {
            if (TextUtils.isEmpty(serNumber)) return;
            mainModel.deleteBreakDown(taskRecordId, serNumber);
        });
    }

    @Override
    public void onExecuteFailed() {
        // The dialog is closed before the task is stopped, the same order as in
        // onExecuteSuccessful.
        closeAutoFragment();
        mainModel.taskStop();
    }

    @Override
    public void onResult(String result) {
    }

    private void closeAutoFragment() {
        // Does nothing when the dialog is hidden, so it is fine to call it twice on the success
        // path.
        if (!autoDialogFragment.isVisible()) return;
        autoDialogFragment.dismiss();
        // Runs both panel animators with true and this activity.
        systemModel.startRightValueAnimator(true, this);
        systemModel.startValueAnimator(true, this);
    }

    @Override
    public void onReadyUpload() {
    }

    public void setCurrentDBLineAndTower(PlanListBean.DataBean lineBean, List<TaskListBean.DataBean.TaskDataBean> taskDataBean) {
        mainModel.setCurrentDBLineAndTower(lineBean, taskDataBean);
    }

    public void btnBack(View view) {
        onBackPressed();
    }

    public MainModel getMainModel() {
        return mainModel;
    }

    public void moveCenter(View view) {
        systemModel.moveCenterZoom();
    }

    public void changeMapStyle(View view) {
        // Any value other than NORMAL switches back to NORMAL; the icon is updated with each
        // switch.
        if (mapType == DJIMap.MapType.NORMAL.getValue()) {
            mapWidget.getMap().setMapType(DJIMap.MapType.HYBRID);
            mapType = DJIMap.MapType.HYBRID.getValue();
            imgMapStyle.setImageResource(R.mipmap.icon_map_staill);
        } else {
            mapWidget.getMap().setMapType(DJIMap.MapType.NORMAL);
            mapType = DJIMap.MapType.NORMAL.getValue();
            imgMapStyle.setImageResource(R.mipmap.icon_style_map);
        }
    }

    @Override
    public void onUpdateFail() {

    }

    @Override
    public boolean onMarkerClick(DJIMarker marker) {
        Object tag = marker.getTag();
        // Markers without a tag are ignored. A String tag is shown as a toast, and any other tag
        // is treated as a TowerMessageBean for the tower dialog. The method always returns false.
        if (tag == null) return false;
        //电塔图标详情
        if (tag instanceof String) {
            ToastUtil.setResultToToast(tag.toString());
            return false;
        } else {
            Log.d("status===", "杆塔点击了");
            TowerMessageBean towerMessageBean = (TowerMessageBean) tag;
            // This activity is passed as the dialog's callback, so onResultFailed can receive the
            // query map and the tower.
            DialogManager.getInstance().disTowerMsg(this, towerMessageBean, this);
            return false;
        }
    }

    @Override
    public void onResultFailed(Map<String, String> map, TowerMessageBean towerMessageBean) {
        // The tower query runs with this activity as result listener; onUpdateQueryResult then
        // passes the DBLineToTowers on to notifyCheckTowerPosition.
        mainModel.queryLineTower(this, map, towerMessageBean);
    }

    @Override
    public void onUpdateQueryResult(DBLineToTowers dbLineToTowers) {
        mainModel.notifyCheckTowerPosition(dbLineToTowers);
    }

    public void checkLightScan(View view) {

    }

    public void checkLightScanMore(View view) {
        // The clicked button's parent container is hidden before the route-selection fragment
        // opens.
        View parent = (View) view.getParent();
        parent.setVisibility(View.GONE);
        jumpSelectAirRoute();
    }

    public void jumpSelectAirRoute() {
        // The isAdded guard keeps the same fragment from being pushed twice; checkAutoPatrol opens
        // it with the same tag but a different argument and has no such guard.
        if (selectAirRouteFragment.isAdded()) return;
        switchPopStackFragment(selectAirRouteFragment, "select_line", "9");
    }

    public void checkAutoPatrol(View view) {
        View parent = (View) view.getParent();
        parent.setVisibility(View.GONE);
        switchPopStackFragment(selectAirRouteFragment, "select_line", "3");
    }

    @Override
    public void serviceConnect(ServiceConnectStatus status) {
        if (status == ServiceConnectStatus.CONNECTED) {
            // On CONNECTED the success text is hidden again after 2000 ms through the base
            // handler; any other status hides it at once.
            tvNetStatus.setText("连接成功");
            handler.postDelayed(() -> tvNetStatus.setVisibility(View.GONE), 2000);
        } else {
            tvNetStatus.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoConnectStatus(VideoConnectStatus connectStatus) {
        // Only STOP_VIDEO hides the video message; every other status shows it.
        if (connectStatus == VideoConnectStatus.STOP_VIDEO) {
            llVideoMsg.setVisibility(View.GONE);
        } else {
            llVideoMsg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPermissionSuccess() {
        // Runs each time the permission check succeeds, including after the check in onResume.
        handlerAccountModel.startSDKRegistration(this, false);
    }
}
