package com.Evtezo.uav.pilot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.uav.pilot.CommonUtility.CoordinateUtil;
import com.Evtezo.uav.pilot.CommonUtility.DateUti;
import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.GeneralUtils;
import com.Evtezo.uav.pilot.CommonUtility.Helper;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtil;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.ReqCallBack;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.RequestManager;
import com.Evtezo.uav.pilot.CommonUtility.SharedPreferencesUtil;
import com.Evtezo.uav.pilot.CommonUtility.TTS.BaiduOfflineTTS;
import com.Evtezo.uav.pilot.CommonUtility.UpLoad.UploadPhotoUtil;
import com.Evtezo.uav.pilot.CommonUtility.Util.DensityUtil;
import com.Evtezo.uav.pilot.CommonUtility.Util.MyConst;
import com.Evtezo.uav.pilot.custom.AttitudePara;
import com.Evtezo.uav.pilot.custom.ImgType;
import com.Evtezo.uav.pilot.custom.LiveManager;
import com.Evtezo.uav.pilot.custom.Mission;
import com.Evtezo.uav.pilot.custom.ProgressAdapter;
import com.Evtezo.uav.pilot.custom.ProgressInfo;
import com.Evtezo.uav.pilot.custom.RecommendTower;
import com.Evtezo.uav.pilot.custom.TemplateAdapter;
import com.Evtezo.uav.pilot.custom.TemplateInfo;
import com.Evtezo.uav.pilot.custom.TowerPara;
import com.Evtezo.uav.pilot.custom.WayPointsPara;
import com.Evtezo.uav.pilot.dialog.AutoWaypointSettingDialog;
import com.Evtezo.uav.pilot.dialog.HandTemplateDialog;
import com.Evtezo.uav.pilot.dialog.LoadingDialog;
import com.Evtezo.uav.pilot.dialog.MultiPlaneTaskDialog;
import com.Evtezo.uav.pilot.dialog.PreFlightCheckDialog;
import com.Evtezo.uav.pilot.dialog.SelectTowerDialog;
import com.Evtezo.uav.pilot.dialog.TipDialog;
import com.Evtezo.uav.pilot.greendao.BreakPoint;
import com.Evtezo.uav.pilot.greendao.PatrolRecord;
import com.Evtezo.uav.pilot.greendao.TowerInfo;
import com.Evtezo.uav.pilot.greendao.utility.BreakPointDaoUtil;
import com.Evtezo.uav.pilot.greendao.utility.FlyInfoDaoUtil;
import com.Evtezo.uav.pilot.imgclassify.ImgClassifyActivity;
import com.Evtezo.uav.pilot.mission.MissionControlUtil;
import com.Evtezo.uav.pilot.mission.MissionExecutionEvent;
import com.Evtezo.uav.pilot.mission.MissionType;
import com.Evtezo.uav.pilot.mission.PatrolImgManager;
import com.Evtezo.uav.pilot.mission.PatrolRecordManager;
import com.Evtezo.uav.pilot.netty.NettyClient;
import com.Evtezo.uav.pilot.netty.NettyGlobal;
import com.Evtezo.uav.pilot.netty.NettyListener;
import com.Evtezo.uav.pilot.netty.NettyType;
import com.Evtezo.uav.pilot.offline.OfflineActivity;
import com.Evtezo.uav.pilot.task.OnTaskSelectListener;
import com.Evtezo.uav.pilot.task.TaskInfo;
import com.Evtezo.uav.pilot.task.TaskListLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.navigation.NavigationView;

import dji.common.mission.waypoint.WaypointExecutionProgress;
import dji.common.mission.waypoint.WaypointMissionExecuteState;
import dji.common.mission.waypoint.WaypointMissionExecutionEvent;
import dji.common.mission.waypoint.WaypointMissionFinishedAction;
import dji.common.mission.waypoint.WaypointMissionState;
import dji.common.mission.waypointv2.Action.ActionExecutionEvent;
import dji.common.mission.waypointv2.Action.ActionExecutionProgress;
import dji.common.mission.waypointv2.WaypointV2ExecutionProgress;
import dji.common.mission.waypointv2.WaypointV2MissionExecutionEvent;
import dji.common.mission.waypointv2.WaypointV2MissionState;
import dji.sdk.media.MediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CancelAdapt;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * Implements NettyListener so the live-control channel reports its messages and connection changes
 * straight to this screen. CancelAdapt, together with the AutoSize.cancelAdapt call in onCreate,
 * keeps this screen out of automatic density scaling.
 */
public class CompleteWidgetActivity extends DJIActivity implements NettyListener, CancelAdapt {
    private ImageButton btn_pause,btn_stop;
    private LinearLayout ll_missioncontrol = null;
    private ImageButton btnBack, btnMenu;
    private TextView tv_mode;
    private BreakPointDaoUtil breakPointDaoUtil = null;
    private FlyInfoDaoUtil flyInfoDaoUtil;
    private NavigationView navigationView;
    /**
     * Tracks whether the running waypoint mission is paused. It is written only by the
     * updateMissionState overloads and selectMissionMode, and it decides whether the pause button
     * pauses or resumes.
     */
    private boolean isPause=false;
    /**
     * Set true when the mission reports its finish and false again on a successful start. While it
     * is true, the V2 state callback ignores late EXECUTING states, so the control bar cannot
     * reappear after the flight has ended.
     */
    private boolean missionFinish=false;

    // 巡检进度列表
    private List<TemplateInfo> templateInfos;
    /**
     * Holds one entry per waypoint, flattened across every tower of the loaded mission in order.
     * currentProgressIndex indexes into this list, so its order must match the order in which the
     * mission reports waypoints.
     */
    private List<ProgressInfo> progressInfos;
    private ProgressAdapter mProgressAdapter;
    private TemplateAdapter mTemplateAdapter;
    /**
     * Position in templateInfos for manual patrols. A value of -1 means no template is active, and
     * getCurrentTemplateInfo then returns null.
     */
    private int templateIndex = -1;
    /**
     * Index into progressInfos of the waypoint currently being flown, or -1 before any waypoint is
     * reached. updateProgressIndex sets it on the UI thread.
     */
    private int currentProgressIndex = -1;
    private RelativeLayout mRecyclerLayout;
    private RecyclerView mRecyclerView;

    // 巡检进度信息
    private LinearLayout progressInfoLayout;
    private TextView tvLineName, tvTowerName, tvWaypointCount, tvPhotoCount, tvRecordCount;

    // 视频直播
    private RelativeLayout liveLayout;
    private ImageView liveIcon;
    private TextView liveFPS, liveBitRate, liveTime;
    private Handler liveHandler = new Handler();
    /**
     * Refreshes frame rate, bit rate and stream time every 500 ms. The loop stops on its own once
     * LiveManager reports it is not streaming, and showLiveLayout(false) also removes it;
     * changeLiveIcon(0) starts it.
     */
    private Runnable liveRunnable = new Runnable() {
        @Override
        public void run() {
            if(!LiveManager.isStreaming()){
                return;
            }
            liveFPS.setText(LiveManager.getFps());
            liveBitRate.setText(LiveManager.getBitRate());
            String time = LiveManager.getLiveTime();
            liveTime.setText(time);
            liveHandler.postDelayed(this,500);
        }
    };
    // 平台是否正在远程控制直播推流
    private boolean isPlatformControlLive = false;

    //任务导航选择
    private  TaskListLayout taskListLayout;

    //航线任务执行的回调
    private MissionExecutionEvent missionEvent;
    //航线上传进度框
    private LoadingDialog uploadWaypointDialog;
    /**
     * Passed to showPreFlightDialog as its preMissionCheck flag. It is true for single-tower
     * automatic missions and false only for a multi-plane mission, where the value is set just
     * before loading.
     */
    private boolean isNotMultiPlane = true;

    // 断点续航距离
    private TextView tvBreakDistance;
    /**
     * The breakpoint whose distance from the aircraft is shown. It is assigned on the UI thread
     * right before breakDistanceRunnable is first posted.
     */
    private BreakPoint calBreakPoint;
    private Handler breakDistanceHandler = new Handler();
    /**
     * Recomputes the 3D distance from the aircraft to the resume point every 500 ms. The loop ends
     * once tvBreakDistance is hidden, which happens on stop, on finish, or when the first waypoint
     * is reached.
     */
    private Runnable breakDistanceRunnable = new Runnable() {
        @Override
        public void run() {
            if (tvBreakDistance.getVisibility() == View.GONE) {
                return;
            }
            double distance;
            // When rtkPositionSolution equals 3, the position comes from the MyConst fields.
            // Otherwise it uses the aircraft's own latitude and longitude, with altitude taken as
            // home altitude plus height above home, for example 40 + 25 = 65 m.
            if (MyConst.rtkPositionSolution == 3) {
                distance = CoordinateUtil.get3Distance(calBreakPoint.getLongitude(), calBreakPoint.getLatitude(), calBreakPoint.getAltitude(),
                        MyConst.longitude, MyConst.latitude, MyConst.altitude, true);
            } else {
                distance = CoordinateUtil.get3Distance(calBreakPoint.getLongitude(), calBreakPoint.getLatitude(), calBreakPoint.getAltitude(),
                        aircraft_longitude, aircraft_latitude, homelocation_altitude + aircraft_height, true);
            }
            // Rounds to one decimal place, so a distance of 12.345 is shown as 12.3.
            tvBreakDistance.setText("距离自动任务续航点" + String.format("%.1f", distance) + "米");
            breakDistanceHandler.postDelayed(this, 500);
        }
    };

    /**
     * Hides the system bars again whenever the window regains focus, for example after a dialog or
     * popup closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            GeneralUtils.hideSystemUI(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the opt-out from screen adaptation is in place before the
        // superclass builds anything.
        AutoSize.cancelAdapt(this);
        super.onCreate(savedInstanceState);
        // Resets the progress preview option to off on every launch, so an earlier session's
        // choice is not carried over.
        SharedPreferencesUtil.putData("open_progress_preview",false);
        initView();
        // Both DAO helpers are created here, before any mission can start. Later on,
        // executeTaskFlyline queries breakpoints and showPreFlightDialog saves flight info through
        // them.
        breakPointDaoUtil = new BreakPointDaoUtil(this);
        flyInfoDaoUtil = new FlyInfoDaoUtil(this);

        //航线任务执行的回调监听，请放在initView()方法之后
        initMissionListener();

        //创建巡检目录
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Creates the data directories off the main thread. It also sets the default
                // RTMP base address when none is saved, which startlive later extends with the
                // aircraft serial number.
                FileUti.makeDirs(FileUti.DATAFOLDERS);
                if (TextUtils.isEmpty((String) SharedPreferencesUtil.getData("RTMP", "")))
                    SharedPreferencesUtil.putData("RTMP","rtmp://203.0.113.10:18988/live");
            }
        }).start();
        // The speech engine is set up before any mission or live callback can call speakText.
        BaiduOfflineTTS.Initial(this);

        // Both receivers registered here are unregistered in onDestroy. They take this app's own
        // broadcasts only, so no other app can stop a mission.
        rtkBroadCastReceiver = new RTKBroadCastReceiver();
        IntentFilter rtkfilter = new IntentFilter();
        rtkfilter.addAction("evtezo.pilot.rtkused");
        ContextCompat.registerReceiver(this, rtkBroadCastReceiver, rtkfilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        showProgressReceiver = new ShowProgressReceiver();
        IntentFilter s_filter = new IntentFilter();
        s_filter.addAction("show_progress");
        ContextCompat.registerReceiver(this, showProgressReceiver, s_filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Opens the live-control channel at startup, so the platform can start or stop streaming
        // even before any mission begins.
        intLiveNest();

        //启动VPN
        startVPNService();

    }

    /**
     * Looks up all views, wires the progress RecyclerView and the task selection listener, and
     * sets the mode label from MyConst.pilotInfo.type. It assumes MyConst.pilotInfo is already
     * non-null, because it is dereferenced without a check.
     */
    private void initView() {
        btn_pause = (ImageButton) findViewById(R.id.btn_pause);
        btn_stop = (ImageButton) findViewById(R.id.btn_stop);
        ll_missioncontrol = (LinearLayout) findViewById(R.id.mission_control);
        tv_mode = (TextView) findViewById(R.id.tv_mode);
        btnBack = (ImageButton)findViewById(R.id.btn_back);
        btnMenu = (ImageButton)findViewById(R.id.btn_menu);
        navigationView = (NavigationView)findViewById(R.id.nav_view);

        progressInfos = new ArrayList<>();
        mRecyclerLayout = (RelativeLayout)findViewById(R.id.recyclerLayout);
        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The list always fills the same box, so item changes do not need to resize the
        // RecyclerView.
        mRecyclerView.setHasFixedSize(true);
        mProgressAdapter = new ProgressAdapter(this);
        mRecyclerView.setAdapter(mProgressAdapter);

        progressInfoLayout = (LinearLayout)findViewById(R.id.progressinfo_layout);
        tvLineName = (TextView)findViewById(R.id.progressinfo_linename);
        tvTowerName = (TextView)findViewById(R.id.progressinfo_towername);
        tvWaypointCount = (TextView)findViewById(R.id.progressinfo_waypointcount);
        tvPhotoCount = (TextView)findViewById(R.id.progressinfo_photocount);
        tvRecordCount = (TextView)findViewById(R.id.progressinfo_recordcount);

        liveLayout = (RelativeLayout)findViewById(R.id.live_layout);
        liveIcon = (ImageView)findViewById(R.id.live_icon);
        liveFPS = (TextView)findViewById(R.id.live_fps);
        liveBitRate = (TextView)findViewById(R.id.live_bitrate);
        liveTime = (TextView)findViewById(R.id.live_time);

        btnhandStop = (ImageButton)findViewById(R.id.btn_hand_stop);

        taskListLayout = (TaskListLayout) findViewById(R.id.task_layout);
        taskListLayout.setTaskSelectListener(new OnTaskSelectListener() {
            // Copies the chosen task into the global MyConst.pilotInfo, which the tip dialogs,
            // patrol records and route requests read later. It is refused while a mission is
            // executing, so the active task cannot change mid-flight.
            @Override
            public void onSelected(MissionType missionType, TaskInfo taskInfo) {
                if (isExecuting) {
                    Helper.setResultToToast(CompleteWidgetActivity.this, "正在执行任务中，不能切换任务模式");
                    return;
                }
                taskListLayout.setVisibility(View.GONE);
                CompleteWidgetActivity.this.missionType = missionType;
                MyConst.pilotInfo.planId = taskInfo.planId;
                MyConst.pilotInfo.taskId = taskInfo.taskId;
                MyConst.pilotInfo.lineId = taskInfo.lineId;
                MyConst.pilotInfo.lineName = taskInfo.lineName;
                MyConst.pilotInfo.towerId = taskInfo.towerId;
                MyConst.pilotInfo.towerName = taskInfo.towerName;
                MyConst.pilotInfo.physicalId = taskInfo.physicalId;
                MyConst.pilotInfo.vLevel = taskInfo.vLevel;
                MyConst.pilotInfo.type = taskInfo.planType;

                MyConst.pilotInfo.latitude = taskInfo.latitude;
                MyConst.pilotInfo.longitude = taskInfo.longitude;

                // The UI is reset before the tower info is fetched and before either confirmation
                // dialog opens.
                selectMissionMode();
                getTowerInfo();

                if(!TextUtils.isEmpty(MyConst.pilotInfo.type) && MyConst.pilotInfo.type.equals("4")){ //如果是保电巡视，则需要重新选择杆塔
                    boolean isAuto = missionType == MissionType.AUTO_TASK;
                    // The isAuto flag is passed through the tower dialog, so the matching
                    // automatic or manual confirmation follows once a tower is picked.
                    selectBaoDianTower(isAuto);
                }else{
                    if (missionType == MissionType.AUTO_TASK) {
                        showAutoTipDialog();
                    } else {
                        showHandTipDialog();
                    }
                }

            }
        });

        // The activity is the click listener for every button here. onClick dispatches on the view
        // id and hands unknown ids to the superclass.
        btn_pause.setOnClickListener(this);
        btn_stop.setOnClickListener(this);
        btnMenu.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnhandStop.setOnClickListener(this);

        // 侧边栏点击事件
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                int id = menuItem.getItemId();
                if (id == R.id.nav_select_mode) { // 切换任务模式
                    showPopupMenu(menuItem.getActionView());
                }
                else if(id == R.id.nav_videolive){ //视频直播
                    // Any exception while building the live popup is caught and reported as a
                    // toast, so the menu callback still returns true.
                    try{
                        showLivePopupMenu(menuItem.getActionView());
                    }catch (Exception ex){
                        ex.printStackTrace();
                        Helper.setResultToToast(CompleteWidgetActivity.this, "开启推流异常");
                    }
                }
                else if (id == R.id.nav_uploadvideo) { //视频上传
                    uploadVideo();
                }
                else if(id == R.id.multi_plane){ //多机协同
                    // The multi-plane entry uses the same executing guard as mode switching.
                    // selectMissionMode clears the map path and controls before the task dialog
                    // opens.
                    if (isExecuting) {
                        Helper.setResultToToast(CompleteWidgetActivity.this, "正在执行任务中，不能切换任务模式");
                    } else {
                        selectMissionMode();
                        showMultiPlaneTaskDialog();
                    }
                }
                else if (id == R.id.nav_img_classify) { //图像识别
                    Intent intent = new Intent(CompleteWidgetActivity.this, ImgClassifyActivity.class);
                    startActivity(intent);
                }
                else if(id == R.id.task_list) { //任务列表
                    // When a plan is already selected, the list for that plan is shown. Type "4"
                    // without a plan opens the tower-based list. Anything else falls back to type
                    // "1" with a null plan and the flag set to true.
                    if (MyConst.pilotInfo != null && !TextUtils.isEmpty(MyConst.pilotInfo.type) &&
                            !TextUtils.isEmpty(MyConst.pilotInfo.planId)) {
                        taskListLayout.show(MyConst.pilotInfo.type, MyConst.pilotInfo.planId, MyConst.pilotInfo.lineName, false);
                    } else if (MyConst.pilotInfo != null && !TextUtils.isEmpty(MyConst.pilotInfo.type) && MyConst.pilotInfo.type.equals("4")) {
                        taskListLayout.showBaoDian();
                    } else {
                        taskListLayout.show("1", null, "", true);
                    }
                }else if(id == R.id.offline) { //离线地图
                    Intent intent = new Intent(CompleteWidgetActivity.this, OfflineActivity.class);
                    // The result comes back in onActivityResult, where result code 101 starts an
                    // automatic mission and 102 starts a manual one.
                    startActivityIfNeeded(intent,REQUESTCODE_OFFLINE);
                }
                // The drawer stays open for mode selection and live streaming, because their
                // popups are anchored to the menu item view. Those popups close the drawer
                // themselves when one of their items is tapped.
                if (id != R.id.nav_select_mode) {
                    if (id != R.id.nav_videolive) {
                        mDrawerLayout.closeDrawer(GravityCompat.START); // 点击后关闭侧边栏
                    }

                }
                return true;
            }
        });

        //设置当前飞行模式
        if (!TextUtils.isEmpty(MyConst.pilotInfo.type)) {
            // When the type is empty, the mode label is left untouched. Any non-empty type other
            // than "1" to "5" falls through to the last label.
            if (MyConst.pilotInfo.type.equals("1"))
                tv_mode.setText("周期巡视");
            else if (MyConst.pilotInfo.type.equals("2"))
                tv_mode.setText("特殊巡视");
            else if (MyConst.pilotInfo.type.equals("3"))
                tv_mode.setText("故障巡视");
            else if (MyConst.pilotInfo.type.equals("4"))
                tv_mode.setText("保电巡视");
            else if (MyConst.pilotInfo.type.equals("5"))
                tv_mode.setText("三跨巡视");
            else
                tv_mode.setText("树障巡视");
        }

        tvBreakDistance = findViewById(R.id.break_distance);

    }

    /**
     * Request code for the offline-map screen. It is matched in onActivityResult together with
     * result codes 101 and 102.
     */
    private static final int REQUESTCODE_OFFLINE = 100;

    // 侧边栏选择模式
    private void showPopupMenu(View view) {
        // Shows the auto/manual mode popup below and to the right of the anchor, shifted 50 px
        // along x. Dismissing it hides the system bars again, and each item refuses to switch
        // while a mission is executing.
        QuickPopupBuilder.with(this)
                .contentView(R.layout.custom_popup_menu_layout)
                .config(new QuickPopupConfig().gravity(Gravity.BOTTOM | Gravity.RIGHT).offsetX(50).dismissOnOutSideTouch(true)
                        .dismissListener(new BasePopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                GeneralUtils.hideSystemUI(CompleteWidgetActivity.this);
                            }
                        })
                        .withClick(R.id.nav_auto_mode,new View.OnClickListener(){

                            @Override
                            public void onClick(View v) {
                                if (isExecuting) {
                                    Helper.setResultToToast(CompleteWidgetActivity.this, "正在执行任务中，不能切换任务模式");
                                    return;
                                }
                                mDrawerLayout.closeDrawer(GravityCompat.START); // 点击后关闭侧边栏
                                selectMissionMode();

                                // selectMissionMode does not read missionType, so setting it after
                                // the reset here, or before the reset in the manual branch, gives
                                // the same result.
                                missionType = MissionType.AUTO_TASK;
                                if(!TextUtils.isEmpty(MyConst.pilotInfo.type) && MyConst.pilotInfo.type.equals("4")) { //如果是保电巡视，则需要重新选择杆塔
                                    selectBaoDianTower(true);
                                }else {
                                    showAutoTipDialog();
                                }
                            }
                        },true)
                        .withClick(R.id.nav_hand_mode,new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                if (isExecuting) {
                                    Helper.setResultToToast(CompleteWidgetActivity.this, "正在执行任务中，不能切换任务模式");
                                    return;
                                }
                                mDrawerLayout.closeDrawer(GravityCompat.START); // 点击后关闭侧边栏
                                missionType = MissionType.HAND_TASK;
                                selectMissionMode();
                                if(!TextUtils.isEmpty(MyConst.pilotInfo.type) && MyConst.pilotInfo.type.equals("4")) { //如果是保电巡视，则需要重新选择杆塔
                                    selectBaoDianTower(false);
                                }else {
                                    showHandTipDialog();
                                }
                            }
                        },true)
                )
                .show(view);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i== R.id.btn_back) {
            finishActivity();
        } else if (i==R.id.btn_pause) {
            if(missionControlUtil==null){
                return;
            }
            // isPause follows the reported mission state, so one button alternates between pausing
            // and resuming.
            if (!isPause){
                missionControlUtil.pauseWaypointMission();
            }else{
                missionControlUtil.resumeWaypointMission();
            }
        } else if (i==R.id.btn_stop) {
            // isExecuting is cleared before the stop request, so mode switching is allowed again
            // even if the stop callback arrives later. The break-distance label is hidden, which
            // also ends its refresh loop.
            tvBreakDistance.setVisibility(View.GONE);
            isExecuting = false;
            if (missionControlUtil != null) {
                missionControlUtil.setModleSwitch(4);
                missionControlUtil.stopWaypointMission();
            }
            try {
                // The try around removeCallbacks keeps a stop tap from failing if the flight timer
                // fields are not ready yet.
                timehandler.removeCallbacks(timerunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (i==R.id.btn_menu) {
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            } else {//当drawerlayout处于隐藏状态时,将其打开
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        } else if(i==R.id.btn_hand_stop) {
            handModeStop();
        } else {
            // Any other id, such as buttons handled by the superclass, is passed on.
            super.onClick(v);
        }
    }

    //航线任务执行的回调
    private void initMissionListener(){
        // Builds the single mission callback object that initMissionControl attaches to every new
        // MissionControlUtil. Callbacks may arrive off the UI thread, which is why view changes
        // below go through runOnUiThread.
        missionEvent = new MissionExecutionEvent() {
            @Override
            public void onMissionPrepareDone() {
                //航线加载完成，显示预检对话框
                CompleteWidgetActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The upload dialog is closed here as well, in case the last
                        // upload-progress tick did not close it.
                        if (uploadWaypointDialog != null) {
                            uploadWaypointDialog.dismiss();
                            uploadWaypointDialog = null;
                        }
                        showPreFlightDialog(isNotMultiPlane);
                    }
                });
            }

            @Override
            public void startMissionSuccess(BreakPoint bp) {
                // This runs before the progress list is shown. For a resumed mission it restores
                // the original patrol and flight record ids and starts the distance readout.
                showBreakDistance(bp);
                try {
                    missionFinish = false;
                    //开始巡检
                    showProgressInfoLayout();
                    hadStartedMission();
                    isExecuting = true;
                    CompleteWidgetActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The mission's total flight time, in seconds, is formatted by
                                // DateUti.secToTime for the time label.
                                tv_flightTotalTime.setText(DateUti.secToTime(missionControlUtil.getFlightTotalTime()));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                FileUti.WriteExceptionLog(ex);
                            }
                        }
                    });
                    String taskName = "";
                    try {
                        // The log label is built from the line name and the first tower's name. If
                        // no mission or tower is present, it stays empty and only the start text
                        // is logged.
                        taskName = autoMissionPara.linename + " " + autoMissionPara.towers.get(0).towername;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    FileUti.WriteLog(taskName + "任务开始");
                    if ((boolean) SharedPreferencesUtil.getData("open_tts", true)) {
                        BaiduOfflineTTS.speakText("任务开始");
                    }
                    // The live-control channel is reconnected at mission start if it has dropped.
                    checkLiveNest();
                }
                catch (Exception ex){
                    FileUti.WriteLog("startMissionSuccess异常"+ex.getMessage());
                }
            }

            @Override
            public void onMissionExecutionFinish() {
                //航线结束
                missionFinish = true;
                isExecuting = false;
                hadFinishMission();
                timehandler.removeCallbacks(timerunnable);
            }

            @Override
            public void onMissionExecutionUpdate(WaypointMissionExecutionEvent event) {
                //航线执行中的回调
                if(event == null){
                    return;
                }
                // The state is applied before the progress check, so pause and resume icons update
                // even when no progress is attached.
                updateMissionState(event.getCurrentState());
                WaypointExecutionProgress progress = event.getProgress();
                if(progress == null){
                    return;
                }
                WaypointMissionExecuteState executeState = progress.executeState;
                // In the V1 path, a waypoint's actions starting moves the progress pointer, and
                // the actions finishing marks that entry done.
                int index = progress.targetWaypointIndex;
                if(executeState == WaypointMissionExecuteState.BEGIN_ACTION){
                    //当前航点开始执行
                    updateProgressIndex(index);
                }else if(executeState == WaypointMissionExecuteState.FINISHED_ACTION){
                    //当前航点执行结束
                    finishCurrentProgressIndex();
                }
            }

            @Override
            public void onMissionExecutionUpdate(WaypointV2MissionExecutionEvent event) {
                // The V2 path advances only when a waypoint is reached. The target index is
                // shifted down by one first, so a reported target of 3 moves the progress pointer
                // to waypoint 2.
                updateMissionState(event.getCurrentState());
                WaypointV2ExecutionProgress progress = event.getProgress();
                if(progress == null){
                    return;
                }
                progress.getExecuteState();
                boolean isReached = progress.isWaypointReached();
                int index = progress.getTargetWaypointIndex();
                if(isReached){
                    //当前航点开始执行
                    updateProgressIndex(index-1);
                }
            }

            @Override
            public void onMissionActionUpdate(ActionExecutionEvent event) {
                ActionExecutionProgress progress = event.getProgress();
                if(progress == null){
                    return;
                }
                // With action ids 1 to 8, only successful actions 4 and 8 mark a waypoint
                // finished. A failed action 4 leaves the current entry pending.
                int actionId = progress.getExecutionActionID();
                boolean isSuccess = progress.isSuccess();

                //actionId能被4整除且执行成功时，视为当前航点执行结束
                if(isSuccess && actionId%4 == 0){
                    finishCurrentProgressIndex();
                }
            }

            @Override
            public void onUploadProgress(final int progress, final int total) {
                //航线上传进度
                CompleteWidgetActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(uploadWaypointDialog == null){
                            uploadWaypointDialog = new LoadingDialog(CompleteWidgetActivity.this);
                            uploadWaypointDialog.setMessage("上传进度："+progress+"/"+total);
                            uploadWaypointDialog.show();
                        }
                        if(progress == total -1){
                            if (uploadWaypointDialog != null){
                                uploadWaypointDialog.dismiss();
                                uploadWaypointDialog = null;
                            }
                        }
                        else {
                            uploadWaypointDialog.updateMessage(CompleteWidgetActivity.this,"上传进度：" + progress + "/" + total);
                        }
                    }
                });
            }
        };
    }

    /**
     * Restores the ids of the patrol record tied to the breakpoint's path, so photos taken after
     * resuming attach to the original patrol and flight records. It then shows the distance
     * readout, but only for a breakpoint with real coordinates. Any exception hides the readout.
     */
    private void showBreakDistance(final BreakPoint breakPoint) {
        try {
            if(breakPoint != null){
                PatrolRecord patrolRecord = PatrolRecordManager.getDaoUtil(CompleteWidgetActivity.this).queryByTowerIdAndAuto(breakPoint.getPath());
                if(patrolRecord != null){
                    //恢复断点对应的巡检记录Id，用于上传图片到服务器
                    MyConst.patrolRecordID = patrolRecord.getId();
                    MyConst.flightRecordID = patrolRecord.getFlyRecordId();
                    MyConst.flightId = patrolRecord.getPatrolServerId();
                    MyConst.recordId = patrolRecord.getFlyRecordServerId();

                    FileUti.WriteLog("断点续航任务巡检记录本地Id：" + MyConst.patrolRecordID);
                    FileUti.WriteLog("断点续航任务飞行记录本地Id：" + MyConst.flightRecordID);
                    FileUti.WriteLog("断点续航任务巡检记录服务Id：" + MyConst.flightId);
                    FileUti.WriteLog("断点续航任务飞行记录服务Id：" + MyConst.recordId);
                }
            }

            // A null breakpoint, or a latitude or longitude that is 0 or NaN, means there is no
            // usable resume position, so no distance is shown.
            if(breakPoint == null || breakPoint.getLatitude() == 0 || breakPoint.getLongitude() == 0 || Double.isNaN(breakPoint.getLatitude()) || Double.isNaN(breakPoint.getLongitude())){
                return;
            }
            CompleteWidgetActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    calBreakPoint = breakPoint;
                    tvBreakDistance.setVisibility(View.VISIBLE);
                    breakDistanceHandler.post(breakDistanceRunnable);
                }
            });
        }
        catch(Exception ex){
            ex.printStackTrace();
            CompleteWidgetActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvBreakDistance.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * Both auto-live hooks are gated by the same open_auto_live preference, which defaults to on.
     */
    @Override
    protected void autoStartLive() {
        if((boolean)SharedPreferencesUtil.getData("open_auto_live",true)) {
            startlive();
        }
    }

    @Override
    protected void autoStopLive() {
        if((boolean)SharedPreferencesUtil.getData("open_auto_live",true)) {
            stoplive();
        }
    }


    /**
     * Replaces any earlier controller with a new MissionControlUtil and attaches the missionEvent
     * built in initMissionListener. That is why initMissionListener has to run first in onCreate.
     */
    @Override
    protected void initMissionControl() {
        try {
            if (missionControlUtil != null) {
                missionControlUtil = null;
            }
            //初始化航线飞行控制器
            missionControlUtil = new MissionControlUtil(this);
            //航线任务执行监听
            missionControlUtil.setExecutionListenser(missionEvent);
        } catch (Exception ex) {
            ex.printStackTrace();
            FileUti.WriteExceptionLog(ex);
        }
    }

    /*
     * 插入手动拍照点的影像数据（上传经纬度）
     * */
    @Override
    protected void insertPhotoSN(AttitudePara attitudePara, boolean durationRequest) {
        // This runs only for duration requests in manual modes. The serial number is the count of
        // visible-light images already stored for the current patrol record, so with 3 stored
        // photos the next report uses "3".
        if(!durationRequest){
            return;
        }
        if (missionType == MissionType.HAND_RECOMMEND || missionType == MissionType.HAND_TASK) {
            attitudePara.flyStatus = "1";
            attitudePara.photoStatus = "1";
            int photosn = PatrolImgManager.getImgDaoUtil(CompleteWidgetActivity.this).queryByPatrolIDAndType(MyConst.patrolRecordID , ImgType.VISIBLE.name()).size();
            attitudePara.photosn = String.valueOf(photosn);
            attitudePara.photoLatitude  = CompleteWidgetActivity.this.aircraft_latitude;
            attitudePara.photoLongitude = CompleteWidgetActivity.this.aircraft_longitude;
            // When no home altitude is known (0) but a manual one is set, the manual value is
            // used. For example, manual 50 plus height 30 gives 80; otherwise home altitude plus
            // height is used.
            if (CompleteWidgetActivity.this.homelocation_altitude == 0 && CompleteWidgetActivity.this.homelocation_altitude_manual > 0)
                attitudePara.photoAltitude = CompleteWidgetActivity.this.homelocation_altitude_manual + CompleteWidgetActivity.this.aircraft_height;
            else
                attitudePara.photoAltitude = CompleteWidgetActivity.this.homelocation_altitude + CompleteWidgetActivity.this.aircraft_height;
            HttpUtil.postRealLocation(CompleteWidgetActivity.this, attitudePara);
            FileUti.WriteLog("手动photoSN:" + photosn);
        }
    }

    /**
     * For V1 missions, EXECUTING shows the control bar if it is hidden and sets the pause icon.
     * EXECUTION_PAUSED sets the start icon and isPause, so the next tap resumes. Both keep
     * isExecuting true.
     */
    private void updateMissionState(final WaypointMissionState state){
        if(state == null){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(state == WaypointMissionState.EXECUTING) {
                    isExecuting = true;
                    if (ll_missioncontrol.getVisibility() == View.GONE) {
                        hadStartedMission();
                    }
                    btn_pause.setBackgroundResource(R.mipmap.auto_pause);
                isPause=false;
                }else if(state == WaypointMissionState.EXECUTION_PAUSED){
                    isExecuting = true;
                    btn_pause.setBackgroundResource(R.mipmap.starttask);
                isPause=true;
                }
            }
        });
    }

    /**
     * The V2 counterpart treats INTERRUPTED as paused. EXECUTING is ignored once missionFinish is
     * set, so a trailing state update cannot bring back the control bar.
     */
    private void updateMissionState(final WaypointV2MissionState state){
        if(state == null){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!missionFinish&&state == WaypointV2MissionState.EXECUTING) {
                    isExecuting = true;
                    if (ll_missioncontrol.getVisibility() == View.GONE) {
                        hadStartedMission();
                    }
                    btn_pause.setBackgroundResource(R.mipmap.auto_pause);
                isPause=false;
                }else if(state == WaypointV2MissionState.INTERRUPTED){
                    isExecuting = true;
                    btn_pause.setBackgroundResource(R.mipmap.starttask);
                isPause=true;
                }
            }
        });
    }

    /**
     * On disconnect, the online and flying states are re-reported with 5 retries each, and any
     * manual patrol is ended. If the automatic control bar was visible, the open patrol record is
     * closed with the current time before the superclass handles the disconnect.
     */
    @Override
    protected void productDisconnect() {
        //将巡检中设置为false
        isExecuting = false;
        updateIsFlyingRetryTimes = 5;
        updateIsFlying();

        updateIsOnlineRetryTimes = 5;
        updateIsOnline("0");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (btnhandStop.getVisibility() == View.VISIBLE) {
                    handModeStop();
                }
                if (ll_missioncontrol.getVisibility() == View.VISIBLE) {
                    ll_missioncontrol.setVisibility(View.GONE);
                    String endTime = DateUti.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                    PatrolRecordManager.updateAndUploadPatrolRecord(CompleteWidgetActivity.this, endTime);
                }
            }
        });

        super.productDisconnect();
    }

    /**
     * Only shows the control bar and sets the pause icon; the mission state flags are set by the
     * callers.
     */
    private void hadStartedMission() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ll_missioncontrol.setVisibility(View.VISIBLE);
                btn_pause.setBackgroundResource(R.mipmap.auto_pause);
            }
        });
    }

    /**
     * Hides the distance readout, control bar and progress list together at mission end.
     */
    private void hadFinishMission() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvBreakDistance.setVisibility(View.GONE);
                ll_missioncontrol.setVisibility(View.GONE);
                mRecyclerLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * On OK, flight info is saved for the first tower, the mission is started, and the
     * elapsed-time counter is reset to 0 and restarted. setCancelable(false) after show means the
     * dialog can only be left through its own buttons.
     */
    private void showPreFlightDialog(final boolean preMissionCheck){
        try {
            final PreFlightCheckDialog mPreFlightDialog = new PreFlightCheckDialog(this, R.style.AlertDialogTheme,preMissionCheck);
            mPreFlightDialog.setMyListenser(new PreFlightCheckDialog.OnMyListener() {
                @Override
                public void btnOKClick() {
                    //开始执行航线任务
                    try{
                        // A mission without towers throws here, and only the record save is
                        // skipped; the mission still starts.
                        flyInfoDaoUtil.save(autoMissionPara.towers.get(0).running_tower_id
                                ,DateUti.getCurrentTime("yyyy-MM-dd HH:mm:ss"),"自动模式");
                    }
                    catch(Exception ex){
                        ex.printStackTrace();
                    }
                    missionControlUtil.startWaypointMission();

                    // 启动时间统计
                    try {
                        seconds = 0;
                        timehandler.removeCallbacks(timerunnable);
                    } catch (Exception ex) {
                    }
                    timehandler.post(timerunnable);

                    mPreFlightDialog.dismiss();

                }
            });
            mPreFlightDialog.setCheckPara(mFlightController,gpsNum,modelSwitchIndex);
            mPreFlightDialog.show();
            mPreFlightDialog.setCancelable(false);
        }catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteLog("error:"+e.toString());
        }
    }

    /**
     * Loading dialog for the route request. It is created in getFlyline and dismissed through
     * dismissDialog on both failure and parse paths.
     */
    private LoadingDialog loadingDialog;
    private void dismissDialog(){
        if (loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Reports offline, stops streaming, unregisters both receivers, closes the live channel and
     * stops the VPN service before the superclass teardown. Everything runs inside one try, so an
     * exception in an earlier step skips the steps after it.
     */
    @Override
    protected void onDestroy() {
        try {
            breakDistanceHandler.removeCallbacks(breakDistanceRunnable);
            updateIsOnline("0");
            stoplive();
            if (rtkBroadCastReceiver != null)
                unregisterReceiver(rtkBroadCastReceiver);
            if(showProgressReceiver != null){
                unregisterReceiver(showProgressReceiver);
            }
            disconnectLiveNetty();
            //关闭VPN
            stopVPNService();
            super.onDestroy();
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    private void startlive() {
        // A base address ending in "live" gets the serial number appended, so ".../live" becomes
        // ".../live/SN123". Any other address is used as stored.
        if(SharedPreferencesUtil.getData("RTMP","")==null){
            return;
        }
        showLiveLayout(true);
        String rtmp = SharedPreferencesUtil.getData("RTMP","").toString();
        //检测末端有无live，有则补上机器号成直播地址
        if(rtmp.endsWith("live") && !TextUtils.isEmpty(DJIApplication.SERIAL_NUMBER)){
            rtmp += "/"+DJIApplication.SERIAL_NUMBER;
        }
        LiveManager.startLive(rtmp,true, new LiveManager.OnLiveResultListener() {
            @Override
            public void onSuccess(int status) {
                // The status code is passed to changeLiveIcon, where 0 starts the statistics loop
                // and anything else hides the panel. The online flag "1" is then reported with 5
                // retries.
                changeLiveIcon(status);
                //更新直播状态
                updateIsOnlineRetryTimes = 5;
                updateIsOnline("1");
                Helper.setResultToToast(CompleteWidgetActivity.this, "开始推流:"+LiveManager.geturl()+"成功！");
                FileUti.WriteLog("开始推流:"+LiveManager.geturl()+"成功！");
            }
            @Override
            public void onRetry(int status,int retry,int maxnum){
                // The toast reports the attempt counter against the maximum, for example attempt 2
                // of 3, together with the status code.
                String msg = "开始推流:"+LiveManager.geturl()+"失败！状态码："+status+",自动开始重推"+maxnum+"次，当前为第"+retry+"次";
                Helper.setResultToToast(CompleteWidgetActivity.this, msg);
                FileUti.WriteLog(msg);
            }
            @Override
            public void onFailed(int status) {
                changeLiveIcon(status);
                String msg = "开始推流:"+LiveManager.geturl()+"失败！状态码："+status;
                Helper.setResultToToast(CompleteWidgetActivity.this, msg);
                FileUti.WriteLog(msg);
            }
        });
    }

    /**
     * changeLiveIcon(1) always takes the hide branch, which resets the panel and removes the
     * statistics loop.
     */
    private void stoplive(){
        LiveManager.stopLive();
        changeLiveIcon(1);
        FileUti.WriteLog("已停止推流");
    }

    /**
     * Status 0 means the stream is up: the statistics loop starts and the animated icon runs. Any
     * other status hides the live panel.
     */
    private void changeLiveIcon(final int result){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(result == 0){
                    liveHandler.post(liveRunnable);
                    liveIcon.setBackgroundResource(R.drawable.live_anim);
                    AnimationDrawable ad = (AnimationDrawable)liveIcon.getBackground();
                    ad.start();
                }
                else{
                    showLiveLayout(false);
                }
            }
        });
    }

    /**
     * Resets the counters to zero before showing or hiding the panel. Hiding also removes the
     * pending statistics refresh and stops the icon animation.
     */
    private void showLiveLayout(final boolean isShow){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    liveTime.setText("00:00");
                    liveBitRate.setText("码率：0");
                    liveFPS.setText("帧率：0");
                    AnimationDrawable ad = (AnimationDrawable)liveIcon.getBackground();
                    if(isShow){
                        ad.start();
                        liveLayout.setVisibility(View.VISIBLE);
                    }
                    else{
                        liveHandler.removeCallbacks(liveRunnable);
                        ad.stop();
                        liveLayout.setVisibility(View.GONE);
                    }
                }
                catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the start drawer, then the end drawer, and only then tries to leave.
        // Returning false keeps the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 检查侧边栏是否打开，如果打开则关闭侧边栏
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            } else if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                mDrawerLayout.closeDrawer(GravityCompat.END);
            } else {
                finishActivity();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event); // 继续处理其他按键事件
    }

    /**
     * Warns that a manual patrol must be ended with the stop button; the dialog has no cancel
     * button.
     */
    public void showHandTip() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipDialog tipDialog = new TipDialog(CompleteWidgetActivity.this);
                tipDialog.setMessage("当前正在执行手动任务，请先点击左侧结束按钮结束当前任务！");
                tipDialog.setCancelBtnVisable(false);
                tipDialog.show();
            }
        });
    }

    /**
     * Leaving is blocked while the manual stop button is visible. Otherwise, flying and online
     * states are reported with 5 retries each, the timers and live stream are stopped, and the
     * activity finishes.
     */
    private void finishActivity() {
        if (btnhandStop.getVisibility() == View.VISIBLE) {
            showHandTip();
            return;
        }
        updateIsFlyingRetryTimes = 5;
        updateIsFlying();

        updateIsOnlineRetryTimes = 5;
        updateIsOnline("0");

        timehandler.removeCallbacks(timerunnable);
        sendAttiHanlder.removeCallbacks(sendAtti_Runnable);
        stoplive();
        FileUti.WriteLog("退出app,调用更新在线状态");
        showLiveLayout(false);
        finish();
    }

    /**
     * Records the controller's starting progress index, which updateProgressIndex adds to every
     * waypoint number. The list is shown only for automatic missions with open_show_progress
     * enabled.
     */
    private void showProgressInfoLayout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                defaultProgressIndex = missionControlUtil.getCurrentProgressIndex();
                if (missionType == MissionType.AUTO_RECOMMEND || missionType == MissionType.AUTO_TASK) {
                    boolean openProgress = (boolean)SharedPreferencesUtil.getData("open_show_progress",true);
                    if(openProgress) {
                        mRecyclerLayout.setVisibility(View.VISIBLE);
                        mRecyclerView.setAdapter(mProgressAdapter);
                        progressInfoLayout.setVisibility(View.VISIBLE);
                    }
                    else{
                        mRecyclerLayout.setVisibility(View.GONE);
                        progressInfoLayout.setVisibility(View.GONE);
                    }

                } else {
                    mRecyclerLayout.setVisibility(View.GONE);
                    progressInfoLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The last waypoint index handled, so repeated callbacks for the same waypoint do not speak or
     * report twice.
     */
    private int speakedIndex = -1;

    /**
     * The distance label is hidden on the first reached waypoint whatever the mode, because the
     * aircraft has left the resume point behind.
     */
    private void updateProgressIndex(final int waypointIndex) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvBreakDistance.setVisibility(View.GONE);
            }
        });
        if(speakedIndex == waypointIndex){
            return; //同一航点不再重复设值
        }
        speakedIndex = waypointIndex;
        if (missionType == MissionType.AUTO_RECOMMEND || missionType == MissionType.AUTO_TASK) {
            // The global position is the starting index plus the waypoints already executed plus
            // the index in the current segment. For example, 0 + 10 + 2 gives entry 12.
            final int index = defaultProgressIndex + missionControlUtil.getExecutedCount() + waypointIndex;
            if(currentProgressIndex == index){
                return; //同一航点不再重复设值
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentProgressIndex = index;
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager)mRecyclerView.getLayoutManager();
                    linearLayoutManager.scrollToPositionWithOffset(currentProgressIndex, DensityUtil.dip2px(CompleteWidgetActivity.this, 50));
                    // The list scrolls before this bounds check, so an index past the end still
                    // scrolls but speaks and reports nothing.
                    if (currentProgressIndex > progressInfos.size() - 1) return;
                    ProgressInfo progressInfo = progressInfos.get(currentProgressIndex);
                    String aimType = progressInfo.aimType;
                    boolean speaked = (boolean) SharedPreferencesUtil.getData("open_tts", true);
                    String actionName = progressInfo.actionName;
                    if (!TextUtils.isEmpty(actionName) && actionName.equalsIgnoreCase("photo")) {
                        if (speaked) {
                            BaiduOfflineTTS.speakText("到达" + aimType + "拍照");
                        }
                        //到达拍照点时上传拍照位置
                        if (currentProgressIndex > 0) {
                            int photosn = currentProgressIndex+1;
                            AttitudePara attitudePara = getAttitudePara();
                            attitudePara.flyStatus = "1";
                            attitudePara.photoStatus = "1";
                            attitudePara.photosn = String.valueOf(photosn);
                            attitudePara.photoLatitude  = CompleteWidgetActivity.this.aircraft_latitude;
                            attitudePara.photoLongitude = CompleteWidgetActivity.this.aircraft_longitude;
                            if (CompleteWidgetActivity.this.homelocation_altitude == 0 && CompleteWidgetActivity.this.homelocation_altitude_manual > 0)
                                attitudePara.photoAltitude = CompleteWidgetActivity.this.homelocation_altitude_manual + CompleteWidgetActivity.this.aircraft_height;
                            else
                                attitudePara.photoAltitude = CompleteWidgetActivity.this.homelocation_altitude + CompleteWidgetActivity.this.aircraft_height;
                            HttpUtil.postRealLocation(CompleteWidgetActivity.this, attitudePara);
                            FileUti.WriteLog("自动photoSN:" + photosn);
                        }
                    }else {
                        if (speaked) {
                            BaiduOfflineTTS.speakText("到达" + aimType);
                        }
                    }
                }
            });
        }
    }

    /**
     * Marks the current entry done. An index of -1 or past the end throws inside the try and is
     * only logged.
     */
    private void finishCurrentProgressIndex() {
        if (missionType == MissionType.AUTO_RECOMMEND || missionType == MissionType.AUTO_TASK) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        progressInfos.get(currentProgressIndex).status = 1;
                        mProgressAdapter.notifyItemChanged(currentProgressIndex);
                    } catch (Exception e) {
                        FileUti.WriteLog("finish刷新巡检进度异常" + e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Rebuilds progressInfos from every waypoint of every tower. Empty per-waypoint voltage level,
     * line and tower values fall back to the mission or tower values, every status starts at 0,
     * and waypoints whose action is "photo", in any case, are counted.
     */
    public void setProgressInfos(Mission mission) {
        if (mission == null) return;
        if (progressInfos == null) {
            progressInfos = new ArrayList<>();
        }
        try {
            progressInfos.clear();
            currentProgressIndex = -1;
            speakedIndex = -1;
            String towerNames = "";
            int photoCount = 0;
            for(int i=0;i<mission.towers.size();i++){
                TowerPara towerPara = mission.towers.get(i);
                // Tower names are collected with a trailing comma that is cut off below. Towers
                // "1#" and "2#" give "1#,2#,", which is shown as "1#,2#". No towers gives "--".
                if(!("," + towerNames).contains("," + towerPara.towername + ",")){
                    towerNames+=towerPara.towername+",";
                }
                String defaultlevel = mission.vLevel;
                String defaultline = mission.linename;
                String defaulttower = towerPara.towername;
                for (int j = 0; j < towerPara.points.size(); j++) {
                    WayPointsPara wayPointsPara = towerPara.points.get(j);
                    ProgressInfo progressInfo = new ProgressInfo();
                    progressInfo.aimType = wayPointsPara.AimType;
                    progressInfo.actionName = wayPointsPara.actionName;
                    progressInfo.level = TextUtils.isEmpty(wayPointsPara.dydj)?defaultlevel:wayPointsPara.dydj;
                    progressInfo.lineName = TextUtils.isEmpty(wayPointsPara.lineName)?defaultline:wayPointsPara.lineName;
                    progressInfo.towerName = TextUtils.isEmpty(wayPointsPara.towerName)?defaulttower:wayPointsPara.towerName;
                    progressInfo.serialNumber = wayPointsPara.SerialNumber;
                    progressInfo.status = 0;
                    progressInfos.add(progressInfo);
                    if("photo".equalsIgnoreCase(progressInfo.actionName)){
                        photoCount += 1;
                    }
                }
            }
            mProgressAdapter.setProgressInfos(progressInfos);
            mRecyclerView.smoothScrollToPosition(0);
            tvLineName.setText("线路：" + mission.linename);
            if(TextUtils.isEmpty(towerNames)){
                towerNames="--,";
            }
            tvTowerName.setText("杆塔：" + towerNames.substring(0,towerNames.length()-1));
            tvWaypointCount.setText("航点：" + progressInfos.size());
            tvPhotoCount.setText("拍照点：" + photoCount);
            tvRecordCount.setText("照片：0");
        } catch (Exception ex) {
            ex.printStackTrace();
            FileUti.WriteLog("设置巡检进度数据异常" + ex.getMessage());
        }
    }

    /**
     * Returns null for any index that is not inside the list, including the initial -1.
     */
    @Override
    protected ProgressInfo getCurrentProgressInfo() {
        try{
            return progressInfos.get(currentProgressIndex);
        }
        catch(Exception ex){
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    protected TemplateInfo getCurrentTemplateInfo() {
        try{
            if(templateIndex != -1 && templateInfos.size() > templateIndex){
                return templateInfos.get(templateIndex);
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Marks template entry index as done and scrolls to it. It then prompts for the next entry's
     * aim type, or announces that the template is complete when index is the last entry.
     */
    public void setCurrentHandProgerss(final int index) {
        if (templateInfos == null || mTemplateAdapter == null || templateInfos.size() <= index) {
            return;
        }
        templateInfos.get(index).status = 1;
        mTemplateAdapter.notifyItemChanged(index);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager)mRecyclerView.getLayoutManager();
        linearLayoutManager.scrollToPositionWithOffset(index, DensityUtil.dip2px(CompleteWidgetActivity.this, 50));
        if (templateInfos.size() > index + 1) {
            BaiduOfflineTTS.speakText("请前往" + templateInfos.get(index + 1).aimType);
        } else {
            BaiduOfflineTTS.speakText("手动巡检精细化模板已执行完毕");
        }
    }

    /**
     * Each new camera file refreshes the photo counter from the stored image count. In manual
     * modes, that count drives template progress; in automatic modes, the file is attached to the
     * current waypoint entry.
     */
    @Override
    public void setProgressMediaFile(final MediaFile mediaFile) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //更新巡检照片
                    List tempPhotoList = PatrolImgManager.getImgDaoUtil(CompleteWidgetActivity.this).queryByPatrolIDAndType(MyConst.patrolRecordID,ImgType.VISIBLE.name());
                    tvRecordCount.setText("照片：" + tempPhotoList.size());
                    if (missionType == MissionType.HAND_RECOMMEND || missionType == MissionType.HAND_TASK) {
                        // Without a template, or once more photos exist than template entries, the
                        // waypoint and photo labels follow the photo count instead.
                        if(templateInfos == null || templateInfos.size() == 0 || tempPhotoList.size() > templateInfos.size()) {
                            tvWaypointCount.setText("航点：" + tempPhotoList.size());
                            tvPhotoCount.setText("拍照点：" + tempPhotoList.size());
                        }
                        if(tempPhotoList != null && tempPhotoList.size() > 0){
                            // With 3 stored photos, entry 2 is marked done and templateIndex
                            // becomes 3, so getCurrentTemplateInfo returns the entry for the next
                            // shot.
                            templateIndex = tempPhotoList.size();
                            setCurrentHandProgerss(tempPhotoList.size() - 1);
                        }
                        String actionName = templateInfos != null && tempPhotoList.size() > 0 && templateInfos.size() >= tempPhotoList.size() ? templateInfos.get(tempPhotoList.size() - 1).aimType : "目标部件";
                        bianfeibianchuan(actionName, mediaFile.getFileName(), mediaFile.getDateCreated(), tempPhotoList.size());
                    }
                    if (missionType == MissionType.AUTO_RECOMMEND || missionType == MissionType.AUTO_TASK) {
                       // A file arriving before the first waypoint, or beyond the list, is not
                       // matched to any entry.
                       if (currentProgressIndex < 0 || currentProgressIndex > progressInfos.size() - 1) {
                           return;
                       }
                       bianfeibianchuan(progressInfos.get(currentProgressIndex),mediaFile.getFileName(),mediaFile.getDateCreated());
                       progressInfos.get(currentProgressIndex).mediaFile = mediaFile;
                       progressInfos.get(currentProgressIndex).status = 1;
                       mProgressAdapter.notifyItemChanged(currentProgressIndex);
                    }
                }
            });
        } catch (Exception ex) {
            FileUti.WriteLog("刷新巡检进度异常" + ex.getMessage());
        }
    }

    /*
     * 边飞边传照片信息
     * */
    private void bianfeibianchuan(ProgressInfo progressInfo,String filename,String datecreated) {
        //是否开启边飞边传开关
        boolean bianfei = (boolean) SharedPreferencesUtil.getData("open_bianfeibianchuan", false);
        // The upload is off unless open_bianfeibianchuan is set. It also needs a progress entry
        // and a server flight id; each missing item is logged and ends the upload.
        if (!bianfei) {
            FileUti.WriteLog("未开启边飞边传功能");
            return;
        }
        FileUti.WriteLog("边飞边传功能已开启");
        if (progressInfo == null) {
            FileUti.WriteLog("边飞边传失败，未获取到进度信息");
            return;
        }
        FileUti.WriteLog("边飞边传进度信息:" + progressInfo.aimType);
        String taskId = MyConst.flightId;
        if(TextUtils.isEmpty(taskId)){
            FileUti.WriteLog("边飞边传失败，未获取到巡检记录id");
            return;
        }
        FileUti.WriteLog("边飞边传巡视记录id:" + MyConst.flightId);
        String _level = TextUtils.isEmpty(progressInfo.level) ? "0kV" : progressInfo.level;
        String _linename = TextUtils.isEmpty(progressInfo.lineName) ? "未知线路" : progressInfo.lineName;
        String _towername = TextUtils.isEmpty(progressInfo.towerName) ? "未知杆塔" : progressInfo.towerName.replace("#", "") + "塔";
        String _actionName = TextUtils.isEmpty(progressInfo.aimType) ? "目标部件" : progressInfo.aimType;
        String _photoSN = progressInfo.serialNumber + "";

        // The name joins level, line, tower, aim type, the capture time with "-", ":" and spaces
        // removed, the serial number and the camera file name. For example, "yyyy-MM-dd HH:mm:ss"
        // becomes "yyyyMMddHHmmss", and tower "12#" becomes "12塔".
        String fileName = _level + "_" + _linename
                + "_" + _towername + "_" + _actionName + "_" + datecreated.replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "")
                + "_" + _photoSN + "-" + (DJIApplication.isP4R()?"Preview":"")  + filename;

        // The uploaded image is a screenshot of the live FPV view saved under the built name, not
        // the camera's own media file.
        File imgFile = FileUti.save2File(fpvWidget.getBitmap(), fileName);
        if(imgFile == null){
            FileUti.WriteLog("边飞边传失败，保存截图失败");
            return;
        }
        String deviceID = DJIApplication.SERIAL_NUMBER;
        UploadPhotoUtil.getInstance().uploadImage(RequestManager.BASE_POST_THUMBPICTRUE,imgFile.getAbsolutePath(), imgFile, taskId, deviceID,datecreated);
    }

    /*
     * 边飞边传照片信息（手动巡检）
     * */
    private void bianfeibianchuan(String result,String filename,String datecreated,int index) {
        //是否开启边飞边传开关
        boolean bianfei = (boolean) SharedPreferencesUtil.getData("open_bianfeibianchuan", false);
        // The manual variant takes its names from handTower, so it needs a started manual patrol
        // and a server flight id.
        if (!bianfei) {
            FileUti.WriteLog("未开启边飞边传功能");
            return;
        }
        if (handTower == null) {
            FileUti.WriteLog("边飞边传失败，未获取手动巡检信息");
            return;
        }
        String taskId = MyConst.flightId;
        if(TextUtils.isEmpty(taskId)){
            FileUti.WriteLog("边飞边传失败，未获取到巡检记录id");
            return;
        }
        String _level = TextUtils.isEmpty(handTower.dydj) ? "0kV" : handTower.dydj;
        String _linename = TextUtils.isEmpty(handTower.linename) ? "未知线路" : handTower.linename;
        String _towername = TextUtils.isEmpty(handTower.towername) ? "未知杆塔" : handTower.towername.replace("#","") + "塔";
        String _actionName = result;
        // index is the stored photo count, so the third photo is numbered 2.
        String _photoSN = (index-1) + "";
        String fileName = _level + "_" + _linename
                + "_" + _towername + "_" + _actionName + "_" + datecreated.replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "")
                + "_" + _photoSN + "-" + (DJIApplication.isP4R()?"Preview":"") + filename;

        File imgFile = FileUti.save2File(fpvWidget.getBitmap(), fileName);
        if(imgFile == null){
            return;
        }
        String deviceID = DJIApplication.SERIAL_NUMBER;
        UploadPhotoUtil.getInstance().uploadImage(RequestManager.BASE_POST_THUMBPICTRUE,imgFile.getAbsolutePath(), imgFile, taskId, deviceID,datecreated);
    }

    /**
     * Resets manual and automatic controls, the pause flag and the drawn flight path before a new
     * mode or task starts.
     */
    private void selectMissionMode() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btnhandStop.setVisibility(View.GONE);
                ll_missioncontrol.setVisibility(View.GONE);
                isPause=false;
                mapWidget.clearFlightPath();
            }
        });
    }

    /**
     * Re-selects a tower within the current line, then continues to the automatic or manual
     * confirmation. It checks the executing guard again, because a mission may have started while
     * the dialog was open.
     */
    private void selectBaoDianTower(final boolean isAuto) {
        //保电巡视需要重新选择杆塔
        SelectTowerDialog selectTowerDialog = new SelectTowerDialog(CompleteWidgetActivity.this, MyConst.pilotInfo.ywdwId,MyConst.pilotInfo.lineId,MyConst.pilotInfo.lineName);
        selectTowerDialog.setListener(new SelectTowerDialog.OnSelectFinishedListener() {
            @Override
            public void onSelected(String towerid, String physicalid, String towerName, double towerLatitude, double towerLongitude) {
                if (isExecuting) {
                    Helper.setResultToToast(CompleteWidgetActivity.this, "正在执行任务中，不能切换任务模式");
                    return;
                }
                MyConst.pilotInfo.towerId = towerid;
                MyConst.pilotInfo.towerName = towerName;
                MyConst.pilotInfo.physicalId = physicalid;
                MyConst.pilotInfo.latitude = towerLatitude;
                MyConst.pilotInfo.longitude = towerLongitude;

                if (isAuto) {
                    showAutoTipDialog();
                } else {
                    showHandTipDialog();
                }
            }
        });
        selectTowerDialog.show();
    }

    /**
     * 确认并开始自动巡检
     */
    private void showAutoTipDialog(){
        //当前无人机型号
        String aircraftName = DJIApplication.getAircraftName();
        // Mission start is refused when the aircraft name is empty or when the model code is -1,
        // -2 or -3, each with its own toast. The valid code is then sent along with the route
        // request.
        if(TextUtils.isEmpty(aircraftName)){
            Helper.setResultToToast(CompleteWidgetActivity.this, "获取无人机机型失败，请检查无人机连接状态");
            return;
        }
        final int value = DJIApplication.getUavModel();

        if(value == -1){
            Helper.setResultToToast(CompleteWidgetActivity.this, "获取无人机机型失败，请检查无人机连接状态");
            return;
        }
        if (value == -2) {
            Helper.setResultToToast(CompleteWidgetActivity.this, "获取无人机机型异常");
            return;
        }
        if (value == -3) {
            Helper.setResultToToast(CompleteWidgetActivity.this, "暂不支持"+aircraftName+"机型的自动航线");
            return;
        }
        // A line id and tower id are required, because the route is requested by tower id.
        if(MyConst.pilotInfo == null || TextUtils.isEmpty(MyConst.pilotInfo.lineId) || TextUtils.isEmpty(MyConst.pilotInfo.towerId)){
            Helper.setResultToToast(CompleteWidgetActivity.this, "从杆塔巡视进入无人机页面，请使用杆塔推荐功能");
            return;
        }
        TipDialog tipDialog = new TipDialog(CompleteWidgetActivity.this);
        tipDialog.setMessage("使用" + aircraftName + "执行"+MyConst.pilotInfo.lineName + MyConst.pilotInfo.towerName+"自动航线巡检任务?");
        tipDialog.setOnTipClickListener(new TipDialog.OnTipClickListener() {
            @Override
            public void onOk() {
                getFlyline(MyConst.pilotInfo.towerId, value);
            }

            @Override
            public void onCancel() {
            }
        });
        tipDialog.show();

    }

    /**
     * Shows a loading dialog, then requests the route for the tower and model code. Success goes
     * to parserFlyline and failure closes the dialog with a toast.
     */
    private void getFlyline(String towerid, int value) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("获取航线……");
        loadingDialog.show();
        HttpUtil.getFlightRoute(CompleteWidgetActivity.this, towerid, value + "", new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                parserFlyline((String)result);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                dismissDialog();
                Helper.setResultToToast(CompleteWidgetActivity.this, "获取自动巡检航线失败，" + errorMsg);
            }
        });
    }

    /**
     * Expects a JSON object with a "data" object that maps onto Mission. A null at any level, or
     * an exception, closes the dialog and shows a toast.
     */
    private void parserFlyline(String result) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(result);
            if (jsonObject == null) {
                FileUti.WriteLog("解析任务航线结果异常null");
                dismissDialog();
                Helper.setResultToToast(CompleteWidgetActivity.this, "获取到的自动巡检航线为空");
                return;
            }
            JSONObject data = jsonObject.getJSONObject("data");
            if (data == null) {
                FileUti.WriteLog("任务航线查询结果为空，没有航线");
                dismissDialog();
                Helper.setResultToToast(CompleteWidgetActivity.this, "获取到的自动巡检航线为空");
                return;
            }
            final Mission para = JSON.parseObject(data.toString(), Mission.class);
            if(para == null){
                FileUti.WriteLog("任务航线解析失败");
                dismissDialog();
                Helper.setResultToToast(CompleteWidgetActivity.this, "解析自动巡检航线异常");
                return;
            }
            // For a single-tower route, mission-level running_tower_id and physical_id fill that
            // tower's empty fields. The breakpoint lookup and flight-info save both key on the
            // tower's running_tower_id.
            if (!TextUtils.isEmpty(para.running_tower_id)) {
                if (para.towers.size() == 1 && TextUtils.isEmpty(para.towers.get(0).running_tower_id)) {
                    para.towers.get(0).running_tower_id = para.running_tower_id;
                }
            }
            if (!TextUtils.isEmpty(para.physical_id)) {
                if (para.towers.size() == 1 && TextUtils.isEmpty(para.towers.get(0).physical_id)) {
                    para.towers.get(0).physical_id = para.physical_id;
                }
            }
            dismissDialog();
            executeTaskFlyline(para);
        }catch (Exception ex){
            ex.printStackTrace();
            dismissDialog();
            Helper.setResultToToast(CompleteWidgetActivity.this, "解析自动巡检航线异常");
        }
    }

    /**
     * Requires a controller. On the UI thread it stores the mission in both the field and MyConst,
     * then looks up a breakpoint keyed by the first tower's running id and its waypoint count.
     */
    private void executeTaskFlyline(final Mission mission) {
        if(missionControlUtil == null){
            Helper.setResultToToast(CompleteWidgetActivity.this, "无人机未连接，请确认连接无人机");
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CompleteWidgetActivity.this.autoMissionPara = mission;
                MyConst.autoMissionPara = mission;
                mapWidget.clearFlightPath();
                try {
                    missionControlUtil.setCurrentMissionBreakPointInfo(mission.towers.get(0).running_tower_id,mission.towers.get(0).points.size());
                    BreakPoint bp = breakPointDaoUtil.query(mission.towers.get(0).running_tower_id, mission.towers.get(0).points.size());
                    showTaskWaypointSettingDialog(bp);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Helper.setResultToToast(CompleteWidgetActivity.this, "航线数据异常，请检查航线");
                }
            }
        });

    }

    /**
     * The progress list is rebuilt before loading, so it is ready when waypoint callbacks begin.
     * The open flag decides whether the breakpoint is used for resuming, and the mode is always
     * AUTO_TASK here.
     */
    private void showTaskWaypointSettingDialog(final BreakPoint bp) {
        final AutoWaypointSettingDialog mAutoWaypointSettingDialog = new AutoWaypointSettingDialog(this, R.style.AlertDialogTheme);
        mAutoWaypointSettingDialog.setBreakInfo(bp, MyConst.autoMissionPara);
        mAutoWaypointSettingDialog.setMyListenser(new AutoWaypointSettingDialog.OnMyListener() {
            @Override
            public void btnOKClick(float optSpeed, float maxSpeed, WaypointMissionFinishedAction actionID, boolean open) {
               setProgressInfos(MyConst.autoMissionPara);
                if (missionControlUtil != null) {
                    if (open) {
                        missionControlUtil.setBreakPoint(bp);
                    } else {
                        missionControlUtil.setBreakPoint(null);
                    }
                    missionControlUtil.setMyMode(MissionType.AUTO_TASK);
                    missionControlUtil.setHomelocationAltitude(homelocationCoordinate2D, homelocation_altitude);
                    isNotMultiPlane = true;
                    missionControlUtil.loadMultiMission(mFlightController, optSpeed, maxSpeed, actionID, MyConst.autoMissionPara);
                } else {
                    Helper.setResultToToast(CompleteWidgetActivity.this, "请确认无人机连接");
                }
            }
        });
        mAutoWaypointSettingDialog.show();
        mAutoWaypointSettingDialog.setCancelable(false);
    }

    /**
     * 选择手动巡检模板并开始手动巡检
     */
    private void showHandTipDialog(){
        // Needs both the flight controller and remote controller, an aircraft name, and a selected
        // line and tower. Template state is cleared before the dialog, so an earlier template
        // cannot carry over.
        if(mFlightController == null || remoteController == null){
            Helper.setResultToToast(CompleteWidgetActivity.this, "无人机未连接，请确认连接无人机");
            return;
        }
        //当前无人机型号
        final String aircraftName = DJIApplication.getAircraftName();
        if(TextUtils.isEmpty(aircraftName)){
            Helper.setResultToToast(CompleteWidgetActivity.this, "获取无人机机型失败，请检查无人机连接状态");
            return;
        }
        if (MyConst.pilotInfo == null || TextUtils.isEmpty(MyConst.pilotInfo.lineId) || TextUtils.isEmpty(MyConst.pilotInfo.towerId)) {
            Helper.setResultToToast(CompleteWidgetActivity.this, "从杆塔巡视进入无人机页面，请使用杆塔推荐功能");
            return;
        }
        templateInfos = null;
        templateIndex = -1;
        final HandTemplateDialog handTemplateDialog = new HandTemplateDialog(CompleteWidgetActivity.this,aircraftName, MyConst.pilotInfo.lineName, MyConst.pilotInfo.towerName,MyConst.pilotInfo.towerId);
        handTemplateDialog.setOnResultListener(new HandTemplateDialog.OnResultListener() {
            @Override
            public void onResult(String templateTitle, List<TemplateInfo> templateInfos) {
                FileUti.WriteLog("手动巡检使用的模板" + templateTitle + "拍照点个数：" + (templateInfos == null ? 0 : templateInfos.size()));
                CompleteWidgetActivity.this.templateInfos = templateInfos;
                executeTaskHand();
            }
        });
        handTemplateDialog.show();
    }

    /**
     * Starts a manual patrol from MyConst.pilotInfo. It sets up handTower for the upload names,
     * shows the stop button and counters, and shows the template list when one was chosen. It then
     * opens a patrol record and saves flight info.
     */
    private void executeTaskHand(){
        if ((boolean) SharedPreferencesUtil.getData("open_tts", true)) {
            BaiduOfflineTTS.speakText("手动巡检开始，结束请按左侧结束按钮");
        }
        FileUti.WriteLog(MyConst.pilotInfo.lineName+" "+MyConst.pilotInfo.towerName+"手动巡检开始");
        Helper.setResultToToast(CompleteWidgetActivity.this, "手动巡检开始，结束请按左侧结束按钮");
        CompleteWidgetActivity.this.handTower = new RecommendTower();
        CompleteWidgetActivity.this.handTower.dydj = MyConst.pilotInfo.vLevel;
        CompleteWidgetActivity.this.handTower.towername = MyConst.pilotInfo.towerName;
        CompleteWidgetActivity.this.handTower.linename = MyConst.pilotInfo.lineName;
        CompleteWidgetActivity.this.handTower.towerid = MyConst.pilotInfo.towerId;
        handTower.lineid = MyConst.pilotInfo.lineId;
        handTower.glwlid = MyConst.pilotInfo.physicalId;
        handTower.jd = MyConst.pilotInfo.longitude;
        handTower.wd = MyConst.pilotInfo.latitude;
        ll_missioncontrol.setVisibility(View.GONE);
        isExecuting = true;
        handStartTime = DateUti.getCurrentTime("yyyy-MM-dd HH:mm:ss");
        btnhandStop.setVisibility(View.VISIBLE);

        progressInfoLayout.setVisibility(View.VISIBLE);
        tvLineName.setText("线路：" + handTower.linename);
        tvTowerName.setText("杆塔：" + handTower.towername);
        tvWaypointCount.setText("航点：" + (templateInfos == null ? 0 : templateInfos.size()));
        tvPhotoCount.setText("拍照点：" + (templateInfos == null ? 0 : templateInfos.size()));
        tvRecordCount.setText("照片：0");

        if (templateInfos != null && templateInfos.size() > 0) {
            mRecyclerLayout.setVisibility(View.VISIBLE);
            if (mTemplateAdapter == null)
                mTemplateAdapter = new TemplateAdapter(CompleteWidgetActivity.this);
            mRecyclerView.setAdapter(mTemplateAdapter);
            mTemplateAdapter.setTemplateInfos(templateInfos);
            BaiduOfflineTTS.speakText("请前往" + templateInfos.get(0).aimType);
            templateIndex = 0;
        } else {
            mRecyclerLayout.setVisibility(View.GONE);
        }
        double latitude = 0, longitude = 0;
        if (homelocationCoordinate2D != null) {
            longitude = homelocationCoordinate2D.getLongitude();
            latitude = homelocationCoordinate2D.getLatitude();
        }
        // When no home location is known, or its latitude is 0 or NaN, the start position comes
        // from the WGS84 fallback of amapLocationUtil instead.
        if (latitude == 0 || Double.isNaN(latitude)) {
            //以下为通过高德获取地图经纬度，然后反算为wgs84
            double[] result = amapLocationUtil.getWGS84LatLngAndAltitude();
            longitude = result[0]; latitude = result[1];
        }
        // The patrol record takes its plan and task ids from MyConst.pilotInfo. The
        // recommended-tower path instead uses the MyConst recommend fields.
        PatrolRecord patrolRecord = PatrolRecordManager.getPatrolRecord(MyConst.pilotInfo.userId, MyConst.pilotInfo.lineId, MyConst.pilotInfo.towerId, MyConst.pilotInfo.physicalId, MyConst.pilotInfo.vLevel, MyConst.pilotInfo.lineName, MyConst.pilotInfo.towerName, MyConst.pilotInfo.latitude, MyConst.pilotInfo.longitude, 0, handStartTime, "5", 0, MyConst.pilotInfo.planId, MyConst.pilotInfo.taskId, MyConst.pilotInfo.type, latitude, longitude, homelocation_altitude, null);
        PatrolRecordManager.saveAndUploadPatrolRecord(CompleteWidgetActivity.this, patrolRecord);
        try {
            flyInfoDaoUtil.save(handTower.towerid, handStartTime, "手动模式");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starting progress index captured when a mission starts. It offsets every waypoint index in
     * updateProgressIndex.
     */
    private int defaultProgressIndex;
    /**
     * Handles tower-recommended and offline automatic missions. The mode is set to AUTO_RECOMMEND
     * before the settings dialog, which passes that mode on to the controller.
     */
    @Override
    public void onMarkerClickAuto(final Mission para) {
        super.onMarkerClickAuto(para);
        if (isExecuting) {
            Helper.setResultToToast(CompleteWidgetActivity.this, "正在执行任务中，不能切换任务模式");
            return;
        }
        if (missionControlUtil == null) {
            FileUti.WriteLog("执行杆塔推荐自动巡检任务时未连接无人机");
            Helper.setResultToToast(CompleteWidgetActivity.this, "无人机未连接，请确认连接无人机");
            return;
        }
        //设置为杆塔推荐自动模式
        missionType = MissionType.AUTO_RECOMMEND;
        selectMissionMode();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //根据断点判断如何开始航线
                autoMissionPara = para;
                MyConst.autoMissionPara = autoMissionPara;
                try {
                    MyConst.recommendTowerName = para.towers.get(0).towername;
                    missionControlUtil.setCurrentMissionBreakPointInfo(para.towers.get(0).running_tower_id,para.towers.get(0).points.size());
                    BreakPoint bp = breakPointDaoUtil.query(para.towers.get(0).running_tower_id, para.towers.get(0).points.size());
                    showAutoWaypointSettingDialog(bp);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Helper.setResultToToast(CompleteWidgetActivity.this, "航线数据异常，请检查航线");
                }
            }
        });
    }

    /**
     * Uses the current missionType and autoMissionPara. The progress list is built before
     * loadMultiMission, as in the task-based path.
     */
    private void showAutoWaypointSettingDialog(final BreakPoint bp) {
        final AutoWaypointSettingDialog mAutoWaypointSettingDialog = new AutoWaypointSettingDialog(this, R.style.AlertDialogTheme);
        mAutoWaypointSettingDialog.setBreakInfo(bp, MyConst.autoMissionPara);
        mAutoWaypointSettingDialog.setMyListenser(new AutoWaypointSettingDialog.OnMyListener() {
            @Override
            public void btnOKClick(float optSpeed, float maxSpeed, WaypointMissionFinishedAction actionID, boolean open) {
                if (missionControlUtil != null) {
                    if (open) {
                        missionControlUtil.setBreakPoint(bp);
                    } else {
                        missionControlUtil.setBreakPoint(null);
                    }
                    setProgressInfos(autoMissionPara);
                    missionControlUtil.setMyMode(missionType);
                    missionControlUtil.setHomelocationAltitude(homelocationCoordinate2D, homelocation_altitude);
                    isNotMultiPlane = true;
                    missionControlUtil.loadMultiMission(mFlightController, optSpeed, maxSpeed, actionID, autoMissionPara);
                } else {
                    Helper.setResultToToast(CompleteWidgetActivity.this, "请确认无人机连接");
                }
            }
        });
        mAutoWaypointSettingDialog.show();
        mAutoWaypointSettingDialog.setCancelable(false);
    }

    /**
     * Runs the manual flow for a tower picked on the map or in the offline screen. It checks the
     * same preconditions as the task path but skips the line and tower check, because the tower is
     * given.
     */
    @Override
    public void onMarkerClickHand(final RecommendTower para) {
        super.onMarkerClickHand(para);
        if(mFlightController == null || remoteController == null){
            Helper.setResultToToast(CompleteWidgetActivity.this, "无人机未连接，请确认连接无人机");
            return;
        }
        //当前无人机型号
        final String aircraftName = DJIApplication.getAircraftName();
        if(TextUtils.isEmpty(aircraftName)){
            Helper.setResultToToast(CompleteWidgetActivity.this, "获取无人机机型失败，请检查无人机连接状态");
            return;
        }
        templateInfos = null;
        templateIndex = -1;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final HandTemplateDialog handTemplateDialog = new HandTemplateDialog(CompleteWidgetActivity.this, aircraftName, para.linename, para.towername, para.towerid);
                handTemplateDialog.setOnResultListener(new HandTemplateDialog.OnResultListener() {
                    @Override
                    public void onResult(String templateTitle, List<TemplateInfo> templateInfos) {
                        FileUti.WriteLog("手动巡检使用的模板" + templateTitle + "拍照点个数：" + (templateInfos == null ? 0 : templateInfos.size()));
                        CompleteWidgetActivity.this.templateInfos = templateInfos;
                        executeRecommandHand(para);
                    }
                });
                handTemplateDialog.show();
            }
        });
    }

    /**
     * Same as executeTaskHand, except that handTower is the given tower and the mode is
     * HAND_RECOMMEND. The patrol record uses the MyConst recommend plan, task and type ids.
     */
    private void executeRecommandHand(RecommendTower para) {
        if((boolean)SharedPreferencesUtil.getData("open_tts",true)) {
            BaiduOfflineTTS.speakText("手动巡检开始，结束请按左侧结束按钮");
        }
        FileUti.WriteLog(para.linename+" "+para.towername+"手动巡检开始");
        Helper.setResultToToast(CompleteWidgetActivity.this, "手动巡检开始，结束请按左侧结束按钮");
        ll_missioncontrol.setVisibility(View.GONE);
        isExecuting = true;
        handTower = para;
        MyConst.recommendTowerName = handTower.towername;
        handStartTime = DateUti.getCurrentTime("yyyy-MM-dd HH:mm:ss");
        missionType = MissionType.HAND_RECOMMEND;
        btnhandStop.setVisibility(View.VISIBLE);
        progressInfoLayout.setVisibility(View.VISIBLE);
        tvLineName.setText("线路：" + para.linename);
        tvTowerName.setText("杆塔：" + para.towername);
        tvWaypointCount.setText("航点：" + (templateInfos == null ? 0 : templateInfos.size()));
        tvPhotoCount.setText("拍照点：" + (templateInfos == null ? 0 : templateInfos.size()));
        tvRecordCount.setText("照片：0");
        if (templateInfos != null && templateInfos.size() > 0) {
            mRecyclerLayout.setVisibility(View.VISIBLE);
            if (mTemplateAdapter == null)
                mTemplateAdapter = new TemplateAdapter(CompleteWidgetActivity.this);
            mRecyclerView.setAdapter(mTemplateAdapter);
            mTemplateAdapter.setTemplateInfos(templateInfos);
            BaiduOfflineTTS.speakText("请前往" + templateInfos.get(0).aimType);
            templateIndex = 0;
        } else {
            mRecyclerLayout.setVisibility(View.GONE);
        }
        double latitude = 0, longitude = 0;
        if (homelocationCoordinate2D != null) {
            longitude = homelocationCoordinate2D.getLongitude();
            latitude = homelocationCoordinate2D.getLatitude();
        }
        if (latitude == 0 || Double.isNaN(latitude)) {
            double[] result = amapLocationUtil.getWGS84LatLngAndAltitude();
            longitude = result[0]; latitude = result[1];
        }
        PatrolRecord patrolRecord = PatrolRecordManager.getPatrolRecord(MyConst.pilotInfo.userId, handTower.lineid, handTower.towerid, handTower.glwlid, handTower.dydj, handTower.linename, handTower.towername, handTower.wd, handTower.jd, 0, handStartTime, "5", 0, MyConst.recommendPlanId, MyConst.recommendTaskId, MyConst.recommendPlanType, latitude, longitude, homelocation_altitude, null);
        PatrolRecordManager.saveAndUploadPatrolRecord(CompleteWidgetActivity.this, patrolRecord);
        try {
            flyInfoDaoUtil.save(handTower.towerid, handStartTime, "手动模式");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ends the manual patrol: it hides its panels, logs the photo count, and closes and uploads
     * the patrol record with the end time. Any exception is only printed.
     */
    private void handModeStop() {
        try {
            templateIndex = -1;
            isExecuting = false;
            btnhandStop.setVisibility(View.GONE);
            progressInfoLayout.setVisibility(View.GONE);
            mRecyclerLayout.setVisibility(View.GONE);
            handEndTime = DateUti.getCurrentTime("yyyy-MM-dd HH:mm:ss");
            FileUti.WriteLog("手动模式结束，拍照数量为" + PatrolImgManager.getImgDaoUtil(CompleteWidgetActivity.this).queryByPatrolID(MyConst.patrolRecordID).size());
            PatrolRecordManager.updateAndUploadPatrolRecord(CompleteWidgetActivity.this, handEndTime);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A report that RTK is not in use stops a running waypoint mission and clears isExecuting. A
     * report that RTK is in use is ignored.
     */
    private class RTKBroadCastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null){
                return;
            }
            String action = intent.getAction();
            boolean rtk_used = intent.getBooleanExtra("rtk_used",false);
            if(action.equals("evtezo.pilot.rtkused")){
                if (!rtk_used) {
                    if (isExecuting && missionControlUtil != null) {
                        boolean speaked = (boolean) SharedPreferencesUtil.getData("open_tts", true);
                        if(speaked) {
                            BaiduOfflineTTS.speakText("RTK不可用，任务终止");
                        }
                        missionControlUtil.stopWaypointMission();
                        isExecuting = false;
                    }
                }
            }
        }
    }

    /**
     * Shows or hides the progress panels only while an automatic mission is executing. In any
     * other state, both panels are always hidden.
     */
    private class ShowProgressReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null){
                return;
            }
            String action = intent.getAction();
            boolean showProgress = intent.getBooleanExtra("showProgress",false);
            if(action.equals("show_progress")){
                if(isExecuting && (missionType ==MissionType.AUTO_TASK || missionType==MissionType.AUTO_RECOMMEND)) {
                    if (showProgress) {
                        mRecyclerLayout.setVisibility(View.VISIBLE);
                        mRecyclerView.setAdapter(mProgressAdapter);
                        progressInfoLayout.setVisibility(View.VISIBLE);

                    } else {
                        mRecyclerLayout.setVisibility(View.GONE);
                        progressInfoLayout.setVisibility(View.GONE);
                    }
                }
                else{
                    mRecyclerLayout.setVisibility(View.GONE);
                    progressInfoLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Both receivers are created and registered in onCreate and unregistered in onDestroy.
     */
    private RTKBroadCastReceiver rtkBroadCastReceiver;
    private ShowProgressReceiver showProgressReceiver;

    /**
     * Only messages from the live channel are handled; they are logged and then passed to
     * nettyLiveMessageResponse.
     */
    @Override
    public void onMessageResponse(NettyType nettyType, String dataStr) {
        if(nettyType == NettyType.live){
            FileUti.WriteLog("直播推流："+dataStr);
            nettyLiveMessageResponse(dataStr);
        }
    }

    /**
     * Connection status is handled on the UI thread, because the handler posts events and sends
     * the serial number.
     */
    @Override
    public void onServiceStatusConnectChanged(final NettyType nettyType, final int statusCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(nettyType == NettyType.live){
                    nettyLiveControlChange(statusCode);
                }
            }
        });
    }
    /**
     * Popup for manual start and stop of the stream. Stopping is refused while the platform
     * controls the stream, so a local tap cannot override it.
     */
    private void showLivePopupMenu(View view){
        QuickPopupBuilder.with(this)
                .contentView(R.layout.live_popup_menu_layout)
                .config(new QuickPopupConfig().gravity(Gravity.BOTTOM | Gravity.RIGHT).offsetX(50).dismissOnOutSideTouch(true)
                        .dismissListener(new BasePopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                GeneralUtils.hideSystemUI(CompleteWidgetActivity.this);
                            }
                        })
                        .withClick(R.id.nav_start_djilive,new View.OnClickListener(){

                            @Override
                            public void onClick(View v) {
                                mDrawerLayout.closeDrawer(GravityCompat.START); // 点击后关闭侧边栏
                                startlive();
                            }
                        },true)
                        .withClick(R.id.nav_stop_djilive,new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                if(isPlatformControlLive){
                                    boolean speaked = (boolean) SharedPreferencesUtil.getData("open_tts", true);
                                    if(speaked){
                                        BaiduOfflineTTS.speakText("平台正在远程控制直播推流，请勿关闭推流");
                                    }
                                    Helper.setResultToToast(CompleteWidgetActivity.this, "平台正在远程控制直播推流，请勿关闭推流");
                                    return;
                                }
                                mDrawerLayout.closeDrawer(GravityCompat.START); // 点击后关闭侧边栏
                                stoplive();

                            }
                        },true)
                )
                .show(view);
    }

    //检测直播推流服务连接情况，如果未连接则重启
    private void checkLiveNest(){
        // Reconnects only when the client is missing or not connected, so an open channel is never
        // reconnected.
        if(mNettyClient_Live == null || !mNettyClient_Live.getConnectStatus()){
            FileUti.WriteLog("任务开始，检测到远程直播推流服务未开启，重启服务");
            intLiveNest();
        }
    }
    /**
     * Client for the live-control channel. It is created lazily in intLiveNest and set to null in
     * disconnectLiveNetty.
     */
    private NettyClient mNettyClient_Live;

    //初始化直播推流服务
    public void intLiveNest() {

        // The client is created once and reused, and connect is called only when it is not already
        // connected.
        if (mNettyClient_Live == null) {
            mNettyClient_Live = new NettyClient(NettyType.live, "10.138.107.130", 18092);
            mNettyClient_Live.setListener(this);
        }

        if (!mNettyClient_Live.getConnectStatus()) {
            mNettyClient_Live.connect();
        }
    }

    /**
     * Disconnects and drops the client, clears the global flag, and posts status 2 so listeners
     * see the channel closed.
     */
    public void disconnectLiveNetty() {
        //移除旧的直播推流服务
        if (mNettyClient_Live != null) {
            if (mNettyClient_Live.getConnectStatus()) {
                mNettyClient_Live.disconnect();
            }
            mNettyClient_Live = null;
        }
        NettyGlobal.isConnectLiveNetty = false;
        FileUti.WriteLog("已关闭直播推流服务");
        DJIApplication.getEventBus().post(new LiveNettyEvent(2));
    }
    /**
     * Sends the serial number when it becomes known after the channel is already up. The connect
     * handler covers the opposite order.
     */
    @Override
    public void getSerialNumberSuccess(){
        if(mNettyClient_Live != null && mNettyClient_Live.getConnectStatus() && !TextUtils.isEmpty(DJIApplication.SERIAL_NUMBER)) {
            mNettyClient_Live.sendMsgToServer(DJIApplication.SERIAL_NUMBER);
        }
    }
    private void nettyLiveControlChange(int statusCode){
        if (mNettyClient_Live == null) {
            return;
        }

        // Status 1 marks the channel connected, sends the serial number if known, and posts the
        // event. Status 0 posts a failure event, while 2 and any other code are only logged.
        if (statusCode == 1) {

            NettyGlobal.isConnectLiveNetty = true; //连接成功
            FileUti.WriteLog("直播推流服务连接成功");
            if(!TextUtils.isEmpty(DJIApplication.SERIAL_NUMBER)){
                mNettyClient_Live.sendMsgToServer(DJIApplication.SERIAL_NUMBER);
            }

            DJIApplication.getEventBus().post(new LiveNettyEvent(statusCode));
        } else {
            NettyGlobal.isConnectLiveNetty = false; //连接失败
            if (statusCode == 0) {
                FileUti.WriteLog("直播推流服务连接失败");
                DJIApplication.getEventBus().post(new LiveNettyEvent(statusCode));
            } else if (statusCode == 2) {
                FileUti.WriteLog("直播推流服务连接断开");
            }
            else{
                FileUti.WriteLog("直播推流服务未连接");
            }
        }
    }

    /**
     * Carries a channel status code on the app event bus: 1 connected, 0 connect failed, and 2
     * closed by disconnectLiveNetty.
     */
    public static class LiveNettyEvent{
        private int statusCode;

        public LiveNettyEvent(int statusCode){
            this.statusCode = statusCode;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }
    }

    private void nettyLiveMessageResponse(String dataStr){
        boolean speaked = (boolean) SharedPreferencesUtil.getData("open_tts", true);

        // Only the exact strings "startlive" and "stoplive" act. They set isPlatformControlLive
        // before streaming changes, so the manual stop button is locked only while the platform
        // has started the stream.
        switch(dataStr){
            case "startlive":
                isPlatformControlLive = true;
                if(speaked){
                    BaiduOfflineTTS.speakText("平台远程控制开启直播推流");
                }
                startlive();
                break;
            case "stoplive":
                isPlatformControlLive = false;
                if(speaked) {
                    BaiduOfflineTTS.speakText("平台远程控制停止直播推流");
                }
                stoplive();
                break;
            default:break;
        }

    }

    //VPN服务
    private void startVPNService(){
        // Started in onCreate and stopped in onDestroy.
        Intent intent = new Intent(this,VPNService.class);
        startService(intent);
    }

    private void stopVPNService(){
        Intent intent = new Intent(this,VPNService.class);
        stopService(intent);
    }

    //选择多机协同任务
    private void showMultiPlaneTaskDialog(){
        // A multi-plane mission runs as AUTO_RECOMMEND with no breakpoint and with the recommend
        // ids cleared. isNotMultiPlane is set to false so the pre-flight dialog receives that
        // flag.
        MultiPlaneTaskDialog planeTaskDialog = new MultiPlaneTaskDialog(this);
        planeTaskDialog.setListener(new MultiPlaneTaskDialog.OnSelectFinishedListener() {
            @Override
            public void SelectFinished(Mission mission, float maxSpeed) {
                if(missionControlUtil == null){
                    Helper.setResultToToast(CompleteWidgetActivity.this, "无人机未连接，请确认连接无人机");
                    return;
                }
                if(mission == null){
                    Helper.setResultToToast(CompleteWidgetActivity.this, "未接收到多机协同任务");
                    return;
                }
                missionControlUtil.setHomelocationAltitude(homelocationCoordinate2D, homelocation_altitude);

                MyConst.autoMissionPara = mission;
                missionControlUtil.setBreakPoint(null); //多机任务不用根据断点计算

                missionType = MissionType.AUTO_RECOMMEND;
                setProgressInfos(mission);
                //多机协同任务清空任务Id
                MyConst.recommendTaskId = null;
                MyConst.recommendPlanId = null;
                MyConst.recommendPlanType = null;
                try {
                    MyConst.recommendTowerName = mission.towers.get(0).towername;
                    missionControlUtil.setMyMode(missionType);
                    isNotMultiPlane = false;
                    // The chosen speed fills the slot other callers use for optSpeed, with 15
                    // fixed in the next slot, and the finished action is always GO_HOME.
                    missionControlUtil.loadMultiMission(mFlightController, maxSpeed,15, WaypointMissionFinishedAction.GO_HOME, mission);

                }
                catch (Exception ex){
                    ex.printStackTrace();
                    FileUti.WriteLog("加载多机协同任务异常:"+ex.getMessage());
                    Helper.setResultToToast(CompleteWidgetActivity.this, "加载多机协同任务异常");
                }

            }
        });
        planeTaskDialog.show();
        planeTaskDialog.setCancelable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 101：离线自动任务；102：离线手动任务
        if(requestCode == REQUESTCODE_OFFLINE && resultCode == 101){
            if(data != null){
                try {
                    Mission mission = (Mission) data.getSerializableExtra("mission");
                    onMarkerClickAuto(mission);
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }
        else if(requestCode == REQUESTCODE_OFFLINE && resultCode == 102){
            // Result 102 carries a TowerInfo under "towreinfo", copied into a RecommendTower with
            // an empty glwlid. A null intent throws here and is only printed.
            try {
                TowerInfo towerInfo = (TowerInfo)data.getSerializableExtra("towreinfo");
                RecommendTower tower = new RecommendTower();
                tower.lineid = towerInfo.getLineId();
                tower.linename = towerInfo.getLineName();
                tower.towerid = towerInfo.getTowerId();
                tower.towername = towerInfo.getGTBH();
                tower.glwlid = "";
                tower.dydj = towerInfo.getLevel();
                onMarkerClickHand(tower);
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }
}
