/*
 * Runs a tower-patrol flight as one or more waypoint V2 missions. loadMultiMission joins every
 * tower's points into one ordered list and records where each tower ends. It splits that list into
 * numbered groups in map_Group, then builds and uploads the lowest-numbered group. When the
 * mission upload reaches READY_TO_UPLOAD, the action listener uploads the per-point gimbal, hover,
 * photo and resume actions. After that succeeds, a handler message either reports that preparation
 * is done (first group) or starts the next group at once. Progress callbacks store a resume
 * record, post patrol records at tower boundaries, and schedule the next group 5 s after a group's
 * final point.
 */
package com.Evtezo.uav.pilot.mission;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.Evtezo.uav.pilot.CommonUtility.CoordinateUtil;
import com.Evtezo.uav.pilot.CommonUtility.DateUti;
import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.Helper;
import com.Evtezo.uav.pilot.CommonUtility.MapUtil;
import com.Evtezo.uav.pilot.CommonUtility.SharedPreferencesUtil;
import com.Evtezo.uav.pilot.CommonUtility.Util.MyConst;
import com.Evtezo.uav.pilot.DJIApplication;
import com.Evtezo.uav.pilot.custom.FliedTower;
import com.Evtezo.uav.pilot.custom.Mission;
import com.Evtezo.uav.pilot.custom.TowerPara;
import com.Evtezo.uav.pilot.custom.WayPointsPara;
import com.Evtezo.uav.pilot.greendao.BreakPoint;
import com.Evtezo.uav.pilot.greendao.PatrolRecord;
import com.Evtezo.uav.pilot.greendao.utility.BreakPointDaoUtil;

import dji.common.error.DJIError;
import dji.common.error.DJIWaypointV2Error;
import dji.common.gimbal.Rotation;
import dji.common.gimbal.RotationMode;
import dji.common.mission.waypoint.WaypointMissionFinishedAction;
import dji.common.mission.waypointv2.Action.ActionDownloadEvent;
import dji.common.mission.waypointv2.Action.ActionExecutionEvent;
import dji.common.mission.waypointv2.Action.ActionExecutionProgress;
import dji.common.mission.waypointv2.Action.ActionState;
import dji.common.mission.waypointv2.Action.ActionTypes;
import dji.common.mission.waypointv2.Action.ActionUploadEvent;
import dji.common.mission.waypointv2.Action.WaypointActuator;
import dji.common.mission.waypointv2.Action.WaypointAircraftControlParam;
import dji.common.mission.waypointv2.Action.WaypointAircraftControlStartStopFlyParam;
import dji.common.mission.waypointv2.Action.WaypointCameraActuatorParam;
import dji.common.mission.waypointv2.Action.WaypointGimbalActuatorParam;
import dji.common.mission.waypointv2.Action.WaypointReachPointTriggerParam;
import dji.common.mission.waypointv2.Action.WaypointTrajectoryTriggerParam;
import dji.common.mission.waypointv2.Action.WaypointTrigger;
import dji.common.mission.waypointv2.Action.WaypointV2Action;
import dji.common.mission.waypointv2.Action.WaypointV2AssociateTriggerParam;
import dji.common.mission.waypointv2.WaypointV2;
import dji.common.mission.waypointv2.WaypointV2ExecutionProgress;
import dji.common.mission.waypointv2.WaypointV2Mission;
import dji.common.mission.waypointv2.WaypointV2MissionDownloadEvent;
import dji.common.mission.waypointv2.WaypointV2MissionExecutionEvent;
import dji.common.mission.waypointv2.WaypointV2MissionState;
import dji.common.mission.waypointv2.WaypointV2MissionTypes;
import dji.common.mission.waypointv2.WaypointV2MissionUploadEvent;
import dji.common.model.LocationCoordinate2D;
import dji.common.util.CommonCallbacks;
import dji.sdk.flightcontroller.FlightController;
import dji.sdk.mission.MissionControl;
import dji.sdk.mission.waypoint.WaypointV2ActionListener;
import dji.sdk.mission.waypoint.WaypointV2MissionOperator;
import dji.sdk.mission.waypoint.WaypointV2MissionOperatorListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * One instance serves one Activity; the constructor registers this instance's listeners on the
 * shared mission operator, replacing those of any earlier instance.
 */
public class OperatorV2 implements Operator{
    /**
     * Kept in fields and also stored in DJIApplication, so that the next instance can find and
     * remove them before adding its own.
     */
    private WaypointV2MissionOperatorListener waypointV2MissionOperatorListener;
    private WaypointV2ActionListener waypointV2ActionListener;
    private Activity mcontext;
    /**
     * Cached mission operator, fetched lazily by getWaypointV2MissionOperator; it stays null if
     * fetching fails.
     */
    private WaypointV2MissionOperator instance;
    /**
     * A fresh builder is created by configWayPointMission for every group, so this always
     * describes the group being uploaded.
     */
    public WaypointV2Mission.Builder waypointV2MissionBuilder;
    /**
     * Home coordinate and altitude come from setHomelocationAltitude; waypoint altitudes are
     * absolute and have homelocation_altitude subtracted, so the setter must run before loading.
     */
    private LocationCoordinate2D mhomelocationCoordinate2D;
    private float homelocation_altitude=0;
    private List<WaypointV2> waypointList = new ArrayList<>();
    /**
     * Groups keyed from 1 in ascending order; makeNewWaypointMission removes each group as it
     * builds it, so the size counts groups not yet built (0 means the current group is the last).
     */
    private Map<Integer, List<WayPointsPara>> map_Group = new TreeMap<>();
    /**
     * Ceiled altitudes of all points, sorted descending, so element 0 gives the highest point for
     * the go-home height.
     */
    private List<Integer> lstHeights = new ArrayList<>();
    /**
     * Every tower's points in tower order; index i here is the global waypoint index that
     * FliedTower.lastIndex is counted against.
     */
    private List<WayPointsPara> lstPoints = new ArrayList<>();
    /**
     * Points of the group currently uploaded; list index equals the waypoint index in the uploaded
     * mission and in the action list built from it.
     */
    private List<WayPointsPara> listing = new ArrayList<>();
    /**
     * Finished action the caller asked for; only the last group gets it, earlier groups get
     * NO_ACTION.
     */
    private WaypointMissionFinishedAction finalWaypointMissionFinishedAction = null;
    private int maxheight=0;
    private int totaltime = 0;// 任务总时长
    /**
     * Last heading actually set by makeAutoWaypoints; it carries across calls so that a non-photo
     * point with heading 0 reuses it.
     */
    int heading;
    //当前任务的断点记录
    private BreakPoint currentMissionBreakPoint;
    /**
     * Resume record given to setBreakPoint; when non-null, loading skips completed points and the
     * first group flies to its first point POINT_TO_POINT.
     */
    private BreakPoint breakPoint;
    /**
     * Created only in setBreakPoint; checkIfIsBreakPoint uses it to delete and insert resume
     * records.
     */
    private BreakPointDaoUtil breakPointDaoUtil;
    /**
     * Number of the group currently built or flown; 1 is the first group of a load, which matters
     * for the toasts.
     */
    private int minkey = 0;// 当前执行的分组号
    /**
     * True while the group being built or uploaded is the first one of a load (including a
     * resumed load); only that group waits for startWaypointMission.
     */
    private boolean isFirstGroup = false;
    /**
     * Point and auto speeds are saved so the handler can build later groups with the same values.
     */
    private float m_pointSpeed = 0;
    private float m_autoSpeed = 0;
    private float lidarAltitude = 0;// 激光高度
    private float channelAltitude = 0;
    private float channelDistance = 0;
    private float channelTime = 0;
    /**
     * Chooses which plan, task and type IDs uploadPatrolRecord puts into a patrol record.
     */
    private MissionType missionType;
    /**
     * Remote-controller mode reported through setModleSwitch; any value other than 2 ends a
     * running mission from the app side.
     */
    private int m_modeSwitch = 2;
    /**
     * 巡检记录
     */
    //巡点集合
    private List<FliedTower> fliedTowers = new ArrayList<>();
    //已执行航点总数
    private int executedCount = 0;
    //执行任务开始时间
    private String fliedStartTime = "";
    //执行任务结束时间
    private String fliedEndTime = "";

    /**
     * Cleared and rebuilt from listing on every action upload.
     */
    private List<WaypointV2Action> waypointV2ActionList = new ArrayList<>();
    /**
     * Offset added to a reached index when the resume index is stored; set from the break point on
     * resume, and to 1 before each later group.
     */
    private int breakPointTargetIndex;// 断点的航点序号
    /**
     * Number of points skipped by a resume (whole earlier groups plus the target index inside the
     * resume group); 0 for a fresh mission.
     */
    private int currentProgressIndex;
    /**
     * Size of the current group; progress events are compared against it to detect the end of the
     * group.
     */
    private int totalWaypointCount;//单组航点数量
    /**
     * True only between a successful startWaypointMission and the mission's finish or stop;
     * setModleSwitch uses it to decide whether to close the patrol record.
     */
    private boolean hasStartMission = false;

    /**
     * Caller's listener; every use checks it for null, so callbacks are optional.
     */
    private MissionExecutionEvent myExecutionEvent;


    /**
     * Listeners are registered here, so the mission operator must already be available; otherwise
     * only a log line is written and no progress callbacks arrive.
     */
    public OperatorV2(Activity context) {
        this.mcontext=context;
        addListener();
    }

    /**
     * 设置任务类型
     */
    @Override
    public void setMissionType(MissionType missionType) {
        this.missionType = missionType;
    }




    /**
     * Builds the mission and action listeners, then swaps them in for the ones a previous instance
     * recorded in DJIApplication, so events are not handled twice by old instances.
     */
    private void addListener() {
        waypointV2MissionOperatorListener =new WaypointV2MissionOperatorListener() {
            @Override
            public void onDownloadUpdate(WaypointV2MissionDownloadEvent waypointV2MissionDownloadEvent) {

            }

            @Override
            public void onUploadUpdate(WaypointV2MissionUploadEvent event) {
                if (event == null) {
                    return;
                }
                if (event.getProgress() != null) {
                    // The last uploaded index is zero-based, so adding 1 gives a count: index 9 of
                    // 20 points is reported as "10/20".
                    int executed = event.getProgress().getLastUploadedWaypointIndex() + 1;
                    int total = event.getProgress().getTotalWaypointCount();
                    FileUti.WriteLog("航线上传进度：" + executed + "/" + total);
                    if (myExecutionEvent != null) {
                        myExecutionEvent.onUploadProgress(executed, total);
                    }
                }

            }

            @Override
            public void onExecutionUpdate(WaypointV2MissionExecutionEvent waypointV2MissionExecutionEvent) {
                if (waypointV2MissionExecutionEvent == null) {
                    return;
                }
                if (myExecutionEvent != null) {
                    // The raw event is forwarded before any filtering, so the caller sees every
                    // update, including repeated ones.
                    myExecutionEvent.onMissionExecutionUpdate(waypointV2MissionExecutionEvent);
                }
                WaypointV2ExecutionProgress progress = waypointV2MissionExecutionEvent.getProgress();
                if (progress == null) {
                    return;
                }
                int targetWaypointIndex = progress.getTargetWaypointIndex();
                boolean isWaypointReached = progress.isWaypointReached();
                // lastTimes2 counts consecutive events whose target index equals the group size.
                // For targets 5, 5, 5 with a group size of 5 it becomes 1, 2, 3, and only the
                // first event gets past the check below, so the end-of-group handling runs once.
                if (targetWaypointIndex != totalWaypointCount) {
                    lastTimes2 = 0;
                } else {
                    lastTimes2++;
                }
                if (lastTimes2 > 1) {
                    return;
                }
                // A reached point updates finishTargetIndex, saves a resume record pointing at the
                // following point, and closes the patrol record when a tower boundary is hit.
                if (isWaypointReached) {
                    finishTargetIndex = targetWaypointIndex;
                    checkIfIsBreakPoint();
                    // Matches when executedCount plus this index equals a tower's cumulative
                    // lastIndex.
                    FliedTower flyedTowerItem=isTowerLastPoint(targetWaypointIndex);
                    if(flyedTowerItem!=null){//到达杆塔最后一个航点
                        //执行结束后更新巡检记录并上传巡检记录
                        fliedEndTime=DateUti.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                        // arg 1 makes the handler also open a record for the next tower after
                        // uploading this one.
                        delayPost(flyedTowerItem,1);
                    }
                    // Treated as the end of the group when the reached index equals the group
                    // size; missionExecutionFinish then decides between finishing and building the
                    // next group.
                    if(finishTargetIndex == totalWaypointCount){//一组航点任务结束
                        missionExecutionFinish();
                    }
                }
            }

            @Override
            public void onExecutionStart() {

            }

            @Override
            public void onExecutionFinish(DJIWaypointV2Error djiWaypointV2Error) {
                // A mission finish reported by the operator is only logged; group changes are
                // driven by the progress events above.
                if (djiWaypointV2Error != null) {
                    FileUti.WriteLog("任务结束，" + djiWaypointV2Error.getDescription());
                }
            }

            @Override
            public void onExecutionStopped() {

            }
        };
        // The action state reports READY_TO_UPLOAD once the mission itself has uploaded, and that
        // is what makes uploadWaypointAction build actions from the current listing.
        waypointV2ActionListener=new WaypointV2ActionListener() {
            @Override
            public void onUploadUpdate(ActionUploadEvent event) {
                FileUti.WriteLog("动作回调" + event.getCurrentState().name());
                if (event.getCurrentState().equals(ActionState.READY_TO_UPLOAD)) {
                    uploadWaypointAction();
                }
                if (event.getPreviousState() == ActionState.UPLOADING) {
                    if (event.getCurrentState() == ActionState.READY_TO_EXECUTE) {
                    }
                }
            }

            @Override
            public void onDownloadUpdate(ActionDownloadEvent event) {

            }

            @Override
            public void onExecutionUpdate(ActionExecutionEvent event) {
                if (event == null) {
                    return;
                }
                if (myExecutionEvent != null) {
                    myExecutionEvent.onMissionActionUpdate(event);
                }
                ActionExecutionProgress progress = event.getProgress();
                if (progress == null) {
                    return;
                }
                int executionActionID = progress.getExecutionActionID();
                boolean isSuccess = progress.isSuccess();

            }

            @Override
            public void onExecutionStart(int i) {

            }

            @Override
            public void onExecutionFinish(int i, DJIWaypointV2Error djiWaypointV2Error) {

            }
        };
        // Any exception while swapping listeners is logged and swallowed, and the constructor
        // still completes.
        try {
            if (getWaypointV2MissionOperator() == null) {
                FileUti.WriteLog("waypointV2MissionOperator null");
            } else {
                // Holds the listener that an earlier instance registered; get() can return null,
                // in which case there is nothing to remove.
                if (DJIApplication.getWkV2OperateListener() != null) {
                    WaypointV2MissionOperatorListener operatorListener = (WaypointV2MissionOperatorListener) DJIApplication.getWkV2OperateListener().get();
                    if (operatorListener != null) {
                        getWaypointV2MissionOperator().removeWaypointListener(operatorListener);
                    }
                }
                if (DJIApplication.getWkV2ActionListener() != null) {
                    WaypointV2ActionListener actionListener = (WaypointV2ActionListener) DJIApplication.getWkV2ActionListener().get();
                    if (actionListener != null) {
                        getWaypointV2MissionOperator().removeActionListener(actionListener);
                    }
                }
                // Registering these and recording them in DJIApplication together keeps the stored
                // references matching the listeners actually attached.
                getWaypointV2MissionOperator().addWaypointEventListener(waypointV2MissionOperatorListener);
                getWaypointV2MissionOperator().addActionListener(waypointV2ActionListener);
                DJIApplication.setWkV2OperateListener(waypointV2MissionOperatorListener);
                DJIApplication.setWkV2ActionListener(waypointV2ActionListener);
            }
        } catch (Exception ex) {
            FileUti.WriteLog("waypointV2MissionOperator 异常:" + ex.getMessage());
        }

    }

    /**
     * Index of the last reached waypoint in the current group, updated by progress events and read
     * by checkIfIsBreakPoint and missionBreakFinish.
     */
    private int finishTargetIndex;//任务结束时当前航点索引号


    //航点总数，矫正处理
    private int lastTimes2 = 0;

    //航线断开 保存断点信息
    private void missionBreakFinish() {
        //执行结束后更新巡检记录并上传巡检记录
        if(isTowerLastPoint(finishTargetIndex)==null) {//最后一基杆塔不再一起上传
            FliedTower flyedTowerItem = getFliedTower(finishTargetIndex);
            if (flyedTowerItem != null) {
                fliedEndTime = DateUti.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                delayPost(flyedTowerItem, 0);
            }
        }
    }

    /**
     * Sends at once, not delayed; routing through the handler keeps the record upload and any
     * follow-up record on the handler's thread.
     */
    private void delayPost(FliedTower obj,int upload) {
        Message msg=new Message();
        msg.what=WHAT_FINISHMISSION;
        msg.arg1=upload;// 1: 接着创建下一基杆塔的巡检记录
        msg.obj=obj;
        handler.sendMessage(msg);
    }

    /**
     * Called once per group. An empty map_Group means every group has flown, so the caller is told
     * the mission finished. Otherwise the next group is built 5 s later; the last one gets the
     * caller's finished action, earlier ones get NO_ACTION.
     */
    private void missionExecutionFinish() {
        hasStartMission = false;
        //单组航点飞行完成
        try {
            if (map_Group.size() == 0) {
                if (myExecutionEvent != null) {
                    myExecutionEvent.onMissionExecutionFinish();
                }
                Helper.setResultToToast(mcontext,"任务完成成功");
                FileUti.WriteLog("任务完成！");
            } else {
                if (map_Group.size() == 1) {//最后一组航点
                    // Before a later group, the stored resume index becomes finishTargetIndex + 1
                    // + 1 (this offset plus one) in checkIfIsBreakPoint, whether or not the flight
                    // started from a resume.
                    breakPointTargetIndex = 1;
                    handler.sendEmptyMessageDelayed(WHAT_LAST_GROUP_MISSION, 5000);
                } else {//非最后一组航点
                    breakPointTargetIndex = 1;
                    handler.sendEmptyMessageDelayed(WHAT_NEXT_GROUP_MISSION, 5000);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            FileUti.WriteLog("onExecutionFinish异常");
        }
    }
    private static final int WHAT_FINISHMISSION = 1;
    private static final int WHAT_LAST_GROUP_MISSION=2;
    private static final int WHAT_NEXT_GROUP_MISSION=3;
    private static final int WHAT_UPLOADMISSION_FINISH = 4;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates this object, so the
     * instance must be built on a thread with a Looper, such as the UI thread.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_LAST_GROUP_MISSION://最后一组航点
                    FileUti.WriteLog("正在构造最后一组航点");
                    // isFirst is false, so later groups always fly to their first point
                    // POINT_TO_POINT instead of SAFELY.
                    makeNewWaypointMission(m_pointSpeed, m_autoSpeed,
                            finalWaypointMissionFinishedAction, false);
                    break;
                case WHAT_NEXT_GROUP_MISSION://非最后一组航点
                    FileUti.WriteLog("正在构造第" + (minkey + 1) + "组航点");
                    makeNewWaypointMission(m_pointSpeed, m_autoSpeed,
                            WaypointMissionFinishedAction.NO_ACTION, false);
                    break;
                case WHAT_FINISHMISSION:
                    FliedTower flyedTowerItem = (FliedTower) msg.obj;
                    FileUti.WriteLog("上传巡检记录");
                    // Closes the current record using the shared fliedEndTime, which the caller
                    // set just before posting.
                    PatrolRecordManager.updateAndUploadPatrolRecord(mcontext,fliedEndTime);
                    if(msg.arg1 == 1){
                        FliedTower next=getNextFliedTower(flyedTowerItem);
                        // getNextFliedTower returns null after the last tower, and
                        // uploadPatrolRecord then returns without doing anything.
                        uploadPatrolRecord(next);
                    }
                    break;
                case WHAT_UPLOADMISSION_FINISH:
                    // The first group only reports that it is ready; the caller starts it with
                    // startWaypointMission. Every later group starts automatically once its
                    // actions have uploaded.
                    if (isFirstGroup) {
                        if (myExecutionEvent != null) {
                            myExecutionEvent.onMissionPrepareDone();
                        }
                    } else {
                        startNextGroupWaypointMission();
                    }
                    break;
                case 5:
                    if (myExecutionEvent != null) {
                        myExecutionEvent.onMissionPrepareDone();
                    }
                    break;

            }
        }
    };

    /**
     * 获取航点任务执行器
     */
    public WaypointV2MissionOperator getWaypointV2MissionOperator() {
        // Any exception from fetching the operator is logged and null is returned; every caller
        // checks for null first.
        try {
            if (instance == null) {
                instance = MissionControl.getInstance().getWaypointMissionV2Operator();
            }
        }catch (Exception ex){
            FileUti.WriteExceptionLog(ex);
        }
        return instance;
    }

    /**
     * 航点任务配置参数
     */
    private void configWayPointMission(float speed, WaypointMissionFinishedAction finishedAction, boolean isMainPlan) {
        // Maps the version-1 finished action to its V2 form; anything other than NO_ACTION or
        // GO_FIRST_WAYPOINT becomes GO_HOME.
        WaypointV2MissionTypes.MissionFinishedAction missionFinishedAction;
        if (finishedAction.equals(WaypointMissionFinishedAction.NO_ACTION)) {
            missionFinishedAction = WaypointV2MissionTypes.MissionFinishedAction.NO_ACTION;
        } else if (finishedAction.equals(WaypointMissionFinishedAction.GO_FIRST_WAYPOINT)) {
            missionFinishedAction = WaypointV2MissionTypes.MissionFinishedAction.GO_FIRST_WAYPOINT;
        } else {
            missionFinishedAction = WaypointV2MissionTypes.MissionFinishedAction.GO_HOME;
        }
        waypointV2MissionBuilder = new WaypointV2Mission.Builder();

        // The mission ID is random in 0–65534, and auto and maximum speed are the same value. The
        // mission exits if the RC signal is lost, and runs once.
        waypointV2MissionBuilder
                .setMissionID(new Random().nextInt(65535))//随机生成航线ID
                .setFinishedAction(missionFinishedAction)//设置任务结束后的动作
                .setAutoFlightSpeed(speed)//设置自动飞行速度
                .setMaxFlightSpeed(speed)//设置飞行最大速度
                .setExitMissionOnRCSignalLostEnabled(true)
                .setRepeatTimes(1);
        // SAFELY applies only to the first group of a fresh mission; a resumed mission and every
        // later group fly POINT_TO_POINT to their first waypoint.
        if(isMainPlan && breakPoint == null){
            waypointV2MissionBuilder.setGotoFirstWaypointMode(WaypointV2MissionTypes.MissionGotoWaypointMode.SAFELY);
        }else{
            waypointV2MissionBuilder.setGotoFirstWaypointMode(WaypointV2MissionTypes.MissionGotoWaypointMode.POINT_TO_POINT);
        }
    }
    /**
     * 加载多组航点任务
     */
    @Override
    public void loadMultiMission(FlightController controller, float pointSpeed, float autoSpeed, WaypointMissionFinishedAction finishedAction, Mission mission) {
        // Resets per-load state, joins the tower points, validates them, splits them into groups,
        // applies any resume point and uploads the first remaining group. Every exception is
        // logged and swallowed, so a failure leaves nothing uploaded and the caller is not told.
        try {
            lidarAltitude = 0f;
            channelAltitude = 0f;
            m_autoSpeed = autoSpeed;
            finalWaypointMissionFinishedAction = finishedAction;
            lstHeights.clear();
            lstPoints.clear();
            map_Group.clear();
            fliedTowers.clear();
            List<WayPointsPara> allSutiablePoints = new ArrayList<>();
            // lastIndex is the running point count, so towers with 3 and 4 points get lastIndex 3
            // and 7; the second tower's points sit at global indices 3–6.
            for(TowerPara tempaPara:mission.towers) {
                // A null tower, or one without points, is skipped and gets no FliedTower entry.
                if(tempaPara == null || tempaPara.points == null)
                    continue;
                lstPoints.addAll(tempaPara.points);
                FliedTower tempFliedTower = new FliedTower();
                tempFliedTower.lastIndex = lstPoints.size();
                tempFliedTower.pmsLineid = mission.pms_lineid;
                tempFliedTower.pmsTowerid = tempaPara.running_tower_id;
                tempFliedTower.linename = mission.linename;
                tempFliedTower.towername = tempaPara.towername;
                tempFliedTower.voltage = mission.vLevel;
                tempFliedTower.towerPara = tempaPara;
                fliedTowers.add(tempFliedTower);
            }
            // Fewer than two points in total stops loading with a toast; nothing is uploaded.
            if (lstPoints.size() < 2) {
                Helper.setResultToToast(mcontext,"航点个数应至少为2");
                return;
            }else{
                boolean isOk = true;
                for(WayPointsPara tmpPara:lstPoints){
                    // A single point with invalid coordinates rejects the whole mission.
                    if(!CoordinateUtil.checkGpsCoordination(tmpPara.latitude, tmpPara.longitude)){
                        isOk = false;
                        break;
                    }
                }
                if(!isOk){
                    Helper.setResultToToast(mcontext,"航点经纬度错误！");
                    return;
                }
            }
            makeSubMission(lstPoints, map_Group);
            FileUti.WriteLog("划分为" + map_Group.size() + "个子任务");
            for (int ii = 0; ii < lstPoints.size(); ii++) {
                lstHeights.add((int) Math.ceil(lstPoints.get(ii).altitude));
            }
            //高度降序排序
            Collections.sort(lstHeights, new Comparator<Integer>() {
                // Descending order, so index 0 holds the highest ceiled altitude.
                public int compare(Integer arg0, Integer arg1) {
                    if(arg0 < arg1) {
                        return 1;
                    }else if(arg0 > arg1) {
                        return -1;
                    }
                    return 0;
                }
            });
            // Example: highest point 120.2 m gives 121; with home at 30 m, ceil(91) gives a
            // go-home height of 91 m.
            maxheight = (int) Math.ceil(lstHeights.get(0) - homelocation_altitude);
            // Only heights strictly between 20 and 500 m are applied; otherwise the controller's
            // current go-home height is left unchanged.
            if (maxheight > 20 && maxheight < 500) {
                setGoHomeHeight(controller, maxheight);
            }

            //航线更新
            List<WayPointsPara> temp;
            // Resume: whole groups before the break point's group are removed and their sizes
            // added to currentProgressIndex, then the resume group is cut at the stored target
            // index.
            if (breakPoint != null) {
                currentProgressIndex = 0;
                for (int i = 1; i < breakPoint.getMinKey(); i++) {
                    List<WayPointsPara> temp_Pre;
                    temp_Pre = map_Group.remove(i);
                    currentProgressIndex += temp_Pre.size();
                }
                // The stored target is one past the next point (checkIfIsBreakPoint adds one to the
                // reported target, which already names the next point).
                breakPointTargetIndex = breakPoint.getTargetIndex() - 1;
                // Example: group 1 had 65534 points, the break point is in group 2 at target 10,
                // so currentProgressIndex becomes 65543.
                currentProgressIndex += breakPointTargetIndex;
                temp = map_Group.get(breakPoint.getMinKey());
                // The group is trimmed only when the target is inside it; a target at or past its
                // end leaves it whole.
                if (breakPointTargetIndex < temp.size()) {
                    temp = temp.subList(breakPointTargetIndex, temp.size());
                }
                // A mission needs at least two points. If only one remains, it is prepended to the
                // next group; when there is no next group, a point at the break location 1 m
                // higher is appended instead.
                if (temp.size() > 1) {
                    map_Group.put(breakPoint.getMinKey(), temp);
                } else {
                    List<WayPointsPara> lastTemp;
                    if (map_Group.get(breakPoint.getMinKey() + 1) != null) {
                        lastTemp = new ArrayList<>(map_Group.get(breakPoint.getMinKey() + 1));
                        lastTemp.addAll(0, temp);
                        map_Group.remove(breakPoint.getMinKey());
                        map_Group.put(breakPoint.getMinKey() + 1, lastTemp);
                    } else {
                        // Added point with pitch -89, heading 0 and no photo action, so it only
                        // adds position.
                        WayPointsPara mPara=new WayPointsPara();
                        mPara.longitude=breakPoint.getLongitude();
                        mPara.latitude=breakPoint.getLatitude();
                        mPara.altitude=breakPoint.getAltitude()+1;
                        mPara.pitch=-89;
                        mPara.heading=0;
                        mPara.isLast=0;
                        mPara.actionName="none";
                        mPara.AimType="续航点";
                        temp.add(mPara);
                        map_Group.put(breakPoint.getMinKey(), temp);
                    }
                }
                FileUti.WriteLog("设置断点续航任务后map_Group.size:" + map_Group.size() + "temp.size" + temp.size());
            } else {
                currentProgressIndex = 0;
            }
            // A single group takes the caller's finished action; with more groups the first one
            // uses NO_ACTION so the next group can follow.
            if (map_Group.size() == 1) {
                makeNewWaypointMission(pointSpeed, autoSpeed, finishedAction, true);
            } else {
                makeNewWaypointMission(pointSpeed, autoSpeed, WaypointMissionFinishedAction.NO_ACTION, true);
            }
            // Saved after the first group is built; the handler uses it for later groups.
            m_pointSpeed = pointSpeed;
        } catch (Exception ex) {
            ex.printStackTrace();
            FileUti.WriteExceptionLog(ex);
        }
    }

    /**
     * 航点划分
     */
    private void makeSubMission(List<WayPointsPara> awayPoints, Map<Integer, List<WayPointsPara>> map_G) {
        // Cuts the points into groups of at most 65535 and writes them to map_Group, whatever map
        // is passed. With 70000 points: modN 4465, align 2; group 1 is 0–65533 (65534 points) and
        // group 2 is 65534–69999 (4466 points). When there is a remainder, the next-to-last group
        // ends one point early and the last group starts there.
        try {
            map_Group.clear();
            int totalWaypointcount=awayPoints.size();
            List<WayPointsPara> temp = null;
            int modN = totalWaypointcount % 65535;
            // Ceiling division: 65535 points give one group, 65536 give two.
            int align = (modN > 0) ? (totalWaypointcount / 65535 + 1) : (totalWaypointcount / 65535);
            for (int i = 1; i <= align; i++) {
                if (modN == 0) {
                    temp = awayPoints.subList((i - 1) * 65535, 65535 * i);
                } else {
                    if (i == align) {//最后一组
                        if (i > 1) {
                            temp = awayPoints.subList((i - 1) * 65535 - 1, totalWaypointcount);
                        } else {
                            temp = awayPoints.subList((i - 1) * 65535, totalWaypointcount);
                        }
                    } else if (i == align - 1) {
                        temp = awayPoints.subList((i - 1) * 65535, 65535 * i - 1);
                    } else {
                        temp = awayPoints.subList((i - 1) * 65535, 65535 * i);
                    }
                }
                map_Group.put(i, temp);
            }

        } catch (Exception ex) {
            // A failure is logged only; map_Group keeps whatever groups were added before it.
            FileUti.WriteLog("makeSubMission:"+ex.getMessage());
        }

    }

    /**
     * 构造航点
     */
    private void makeNewWaypointMission(float pointSpeed, float autoSpeed, WaypointMissionFinishedAction finishedAction, boolean isFirst) {
        waypointList.clear();
        if(waypointV2MissionBuilder!=null) {
            waypointV2MissionBuilder.addwaypoints(waypointList);
        }
        // Starts a new builder for this group with the finished action passed in and this group's
        // go-to-first mode.
        configWayPointMission(autoSpeed, finishedAction, isFirst);
        isFirstGroup = isFirst;
        List<WayPointsPara> temp = new ArrayList<>();

        // The smallest remaining key is taken and removed, so groups are consumed in ascending
        // order.
        minkey = MapUtil.getMinKey(map_Group);
        if (map_Group.size() > 0) {
            if (minkey > 0) {
                if (map_Group.containsKey(minkey)) {
                    temp = map_Group.get(minkey);
                    map_Group.remove(minkey);
                }
            }
        }
        // Each point gets the next point's heading so that its turn direction can be chosen; the
        // last point compares against 0.
        for (int ii = 0; ii < temp.size() - 1; ii++) {
            WayPointsPara r = temp.get(ii);
            WayPointsPara nextR = temp.get(ii + 1);
            int nextHeading = nextR.heading;
            makeAutoWaypoints(r, pointSpeed, autoSpeed,nextHeading);
        }
        makeAutoWaypoints(temp.get(temp.size() - 1), pointSpeed, autoSpeed,0);
        // executedCount gains the previous group's size, so executedCount plus a group index gives
        // the global index used by the tower lookups. Example: after a 65534-point group 1,
        // waypoint 4 of group 2 is global 65538. Group 1 resets it to 0.
        if (minkey > 1) {
            if (listing != null) {
                executedCount += listing.size();
            }
        } else {
            executedCount = 0;
        }
        // From here, listing is the current group; the action upload and the resume records read
        // it.
        listing = temp;
        totalWaypointCount=temp.size();//单组航点数量
        FileUti.WriteLog("本次任务加载航点数:" + totalWaypointCount);
        uploadWayPointMissionEx();
    }

    /**
     * 创建航点
     */
    private boolean makeAutoWaypoints(WayPointsPara para, float speed,float lastSpeed,int nextHeading)
    {
        // Altitude is relative to home; the aircraft flies straight and stops at each point with a
        // custom heading. The turn direction and final speed are chosen below.
        boolean result=true;
        try {
            WaypointV2.Builder waypointBuilder= new WaypointV2.Builder()
                    .setCoordinate(new LocationCoordinate2D(para.latitude, para.longitude))//设置经纬度
                    .setAltitude(para.altitude - homelocation_altitude)// 设置相对于home点的高度
                    .setHeading(para.heading)//设置航点朝向
                    .setUsingWaypointAutoFlightSpeed(true)
                    .setAutoFlightSpeed(speed)//设置自动飞行速度
                    .setDampingDistance(1.5f)
                    .setFlightPathMode(WaypointV2MissionTypes.WaypointV2FlightPathMode.GOTO_POINT_STRAIGHT_LINE_AND_STOP)//设置航线路径模式
                    .setHeadingMode(WaypointV2MissionTypes.WaypointV2HeadingMode.WAYPOINT_CUSTOM);//设置航点朝向模式
            // A photo point always uses its own heading. Any other point with heading 0 inherits
            // the last one set, so headings 90 (photo), 0, 45 become 90, 90, 45.
            if ("photo".equals(para.actionName)) {
                waypointBuilder.setHeading(para.heading);//设置航点朝向
                heading = para.heading;
            } else {
                if (para.heading == 0) {
                    waypointBuilder.setHeading(heading);//设置航点朝向
                } else {
                    waypointBuilder.setHeading(para.heading);//设置航点朝向
                    heading = para.heading;
                }
            }
            // Turn direction from this point's effective heading towards the next point's heading.
            if(isClockWise(heading, nextHeading)){
                waypointBuilder.setTurnMode(WaypointV2MissionTypes.WaypointV2TurnMode.CLOCKWISE);
            }else{
                waypointBuilder.setTurnMode(WaypointV2MissionTypes.WaypointV2TurnMode.COUNTER_CLOCKWISE);
            }

            // Points marked isLast use the auto speed passed as lastSpeed; all others use the
            // point speed.
            if (para.isLast == 1) {
                waypointBuilder.setAutoFlightSpeed(lastSpeed);//设置自动飞行速度
            } else {
                waypointBuilder.setAutoFlightSpeed(speed);//设置自动飞行速度
            }
            if(waypointV2MissionBuilder!= null){
                waypointV2MissionBuilder.addWaypoint(waypointBuilder.build());
            }
        }catch (Exception e){
            // Any builder exception leaves this point out of the mission and returns false.
            result=false;
        }
        return result;
    }

    /**
     * 判断转弯方向
     */
    private boolean isClockWise(int prevHeading, int currHeading){
        // Headings are expected in -180..180. Examples: 10→100 gives 90, so clockwise; 170→-170
        // gives 360-340=20, clockwise; -10→-100 gives -90, counter-clockwise. Values outside the
        // range keep -200 and give counter-clockwise.
        int angle=-200;
        if(prevHeading >=0 && prevHeading <=180 && currHeading >=0 && currHeading <=180){
            angle=currHeading-prevHeading;
        }else if(prevHeading >=-180 && prevHeading <=0 && currHeading >=-180 && currHeading <=0){
            angle=currHeading-prevHeading;
        }else if(prevHeading >=0 && prevHeading <=180 && currHeading >=-180 && currHeading <=0){
            angle=360-(Math.abs(currHeading)+prevHeading);
        }else if(prevHeading >=-180 && prevHeading <=0 && currHeading >=0 && currHeading <=180){
            angle=Math.abs(prevHeading)+currHeading;
        }
        //angle>0:顺时针    angle<0:逆时针
        return (angle>=0 && angle<=180);
    }

    /**
     * 上传航点
     */
    private void uploadWayPointMissionEx() {
        // Parameter errors stop here with a toast. Otherwise the mission is loaded and then
        // uploaded; actions follow separately, once the action listener sees READY_TO_UPLOAD.
        WaypointV2Mission mission = waypointV2MissionBuilder.build();
        DJIError djiError=mission.checkParameters();
        if(djiError!=null){
            Helper.setResultToToast(mcontext,"航点任务参数检查有误:"+djiError.getDescription());
            FileUti.WriteLog("航点任务参数检查有误:"+djiError.getDescription());
            return;
        }
        getWaypointV2MissionOperator().loadMission(mission, new CommonCallbacks.CompletionCallback<DJIWaypointV2Error>() {
            @Override
            public void onResult(final DJIWaypointV2Error djiError) {
                if (djiError == null) {
                    String msg="";
                    // minkey 1 marks the first group of a load, and the message is worded for it.
                    if (minkey == 1) {
                        msg = "加载航线成功，正在上传……";
                    } else {
                        msg = "正在上传第" + minkey + "组航线……";
                    }
                    Helper.setResultToToast(mcontext, msg);
                    FileUti.WriteLog(msg);
                    getWaypointV2MissionOperator().uploadMission(new CommonCallbacks.CompletionCallback() {
                        @Override
                        public void onResult(DJIError error) {
                            if (error == null) {
                                FileUti.WriteLog("航线上传成功");
                                Helper.setResultToToast(mcontext, "航线上传成功！");
                            } else {
                                Helper.setResultToToast(mcontext, "航线上传失败: " + error.getDescription());
                                FileUti.WriteLog("航线上传失败: " + error.getDescription());
                            }
                        }
                    });
                } else {
                    Helper.setResultToToast(mcontext,"加载航线失败 " + djiError.getDescription());
                    FileUti.WriteLog("加载航线失败 " + djiError.getDescription());
                }
            }
        });
    }

    //执行下一组航线
    public void startNextGroupWaypointMission() {
        // Used for automatically started groups; unlike startWaypointMission it does not set
        // hasStartMission or start a patrol record.
        if (getWaypointV2MissionOperator() == null) {
            return;
        }
        getWaypointV2MissionOperator().startMission(new CommonCallbacks.CompletionCallback<DJIWaypointV2Error>() {
            @Override
            public void onResult(DJIWaypointV2Error djiError) {
                if (djiError == null) {
                    if (myExecutionEvent != null) {
                        myExecutionEvent.startMissionSuccess(breakPoint);
                    }
                    Helper.setResultToToast(mcontext, "第" + minkey + "组任务启动成功！");
                    FileUti.WriteLog("第" + minkey + "组任务启动成功");
                } else {
                    Helper.setResultToToast(mcontext, "第" + minkey + "组任务启动失败:" + djiError.getDescription());
                    FileUti.WriteLog("第" + minkey + "组任务启动失败:" + djiError.getDescription());
                }
            }
        });
    }

    /**
     * 启动航点任务
     */
    @Override
    public void startWaypointMission() {
        // Starts the group that is already uploaded. On success it marks the mission started,
        // stamps the start time and opens the first tower's patrol record.
        if (getWaypointV2MissionOperator() == null) {
            return;
        }
        getWaypointV2MissionOperator().startMission(new CommonCallbacks.CompletionCallback<DJIWaypointV2Error>() {
            @Override
            public void onResult(DJIWaypointV2Error djiError) {
                if (djiError == null) {
                    hasStartMission = true;
                    if (myExecutionEvent != null) {
                        myExecutionEvent.startMissionSuccess(breakPoint);
                    }
                    //开始执行任务后开始属性值赋值
                    fliedStartTime=DateUti.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                    Helper.setResultToToast(mcontext, "任务启动成功！");

                    //开始执行任务后创建巡检记录并上传巡检记录
                    if(executedCount==0&&breakPoint==null) {//第一条开始执行时开始飞行第一条执行记录
                        FliedTower flyedTowerItem = fliedTowers.get(0);
                        uploadPatrolRecord(flyedTowerItem);
                    }
                } else {
                    Helper.setResultToToast(mcontext, "任务启动失败:" + djiError.getDescription());
                    FileUti.WriteLog("任务启动失败:" + djiError.getDescription());
                }
            }

        });

    }

    /**
     * Opens a patrol record for one tower using the shared start time; a missing or NaN home
     * coordinate is sent as 0.
     */
    private void uploadPatrolRecord(FliedTower tempFliedTower){
        if(tempFliedTower==null){
            return;
        }
        PatrolRecord mPatrolRecord=null;
        double home_longitude=0;
        double home_latitude=0;
        if (mhomelocationCoordinate2D != null) {
            if (!Double.isNaN(mhomelocationCoordinate2D.getLongitude())) {
                home_longitude = mhomelocationCoordinate2D.getLongitude();
            }
            if (!Double.isNaN(mhomelocationCoordinate2D.getLatitude())) {
                home_latitude = mhomelocationCoordinate2D.getLatitude();
            }
        }
        int takephotos = getPhotoCount(tempFliedTower);
        // Recommended missions take plan, task and type from the recommend constants; all others
        // take them from the pilot info.
        if(missionType == MissionType.AUTO_RECOMMEND){
            mPatrolRecord=PatrolRecordManager.getPatrolRecord(MyConst.pilotInfo.userId,
                    tempFliedTower.pmsLineid,//pms_lineid
                    tempFliedTower.towerPara.running_tower_id,//running_tower_id
                    tempFliedTower.towerPara.physical_id,//physical_id
                    tempFliedTower.voltage,//voltage
                    tempFliedTower.linename,//linename
                    tempFliedTower.towername,//towername
                    tempFliedTower.towerPara.tower_latitude,//tower_latitude
                    tempFliedTower.towerPara.tower_longitude,//tower_longitude
                    0,//tower_height
                    fliedStartTime,//startTime
                    "1",//status
                    takephotos,//photoCount
                    MyConst.recommendPlanId,//planid
                    MyConst.recommendTaskId,//taskid
                    MyConst.recommendPlanType,//type
                    home_latitude,//home_latitude
                    home_longitude,//home_longitude
                    homelocation_altitude,//aircraftHeight
                    tempFliedTower.towerPara);
        }else{
            mPatrolRecord=PatrolRecordManager.getPatrolRecord(MyConst.pilotInfo.userId,
                    tempFliedTower.pmsLineid,//pms_lineid
                    tempFliedTower.towerPara.running_tower_id,//running_tower_id
                    tempFliedTower.towerPara.physical_id,//physical_id
                    tempFliedTower.voltage,//voltage
                    tempFliedTower.linename,//linename
                    tempFliedTower.towername,//towername
                    tempFliedTower.towerPara.tower_latitude,//tower_latitude
                    tempFliedTower.towerPara.tower_longitude,//tower_longitude
                    0,//tower_height
                    fliedStartTime,//startTime
                    "1",//status
                    takephotos,//photoCount
                    MyConst.pilotInfo.planId,//planid
                    MyConst.pilotInfo.taskId,//taskid
                    MyConst.pilotInfo.type,//type
                    home_latitude,//home_latitude
                    home_longitude,//home_longitude
                    homelocation_altitude,//aircraftHeight
                    tempFliedTower.towerPara);
        }
        PatrolRecordManager.saveAndUploadPatrolRecord(mcontext,mPatrolRecord);
    }

    /**
     * 单基杆塔拍照个数
     */
    private int getPhotoCount(FliedTower flyedTowerItem){
        if(flyedTowerItem==null){
            return 0;
        }
        int count=0;
        try {
            for (int i = 0; i < flyedTowerItem.towerPara.points.size(); i++) {
                if("photo".equalsIgnoreCase(flyedTowerItem.towerPara.points.get(i).actionName)){
                    count++;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return count;
    }

    /**
     * 暂停航点任务
     */
    @Override
    public void pauseWaypointMission() {
        // The interrupt runs on the UI thread; the result is only shown as a toast, and no state
        // changes here.
        if (getWaypointV2MissionOperator() == null) {
            return;
        }
        mcontext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWaypointV2MissionOperator().interruptMission(new CommonCallbacks.CompletionCallback<DJIWaypointV2Error>() {
                    @Override
                    public void onResult(DJIWaypointV2Error djiError) {
                        Helper.setResultToToast(mcontext,"任务暂停: " + (djiError == null ? "成功" : djiError.getDescription()));
                    }
                });
            }
        });
    }

    /**
     * 恢复航点任务
     */
    @Override
    public void resumeWaypointMission() {
        if (getWaypointV2MissionOperator() == null) {
            return;
        }
        mcontext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Recovering only from INTERRUPTED; in any other state nothing happens and no
                // toast is shown.
                if (getWaypointV2MissionOperator().getCurrentState().equals(WaypointV2MissionState.INTERRUPTED)) {
                    getWaypointV2MissionOperator().recoverMission(new CommonCallbacks.CompletionCallback<DJIWaypointV2Error>() {
                        @Override
                        public void onResult(DJIWaypointV2Error djiError) {
                            Helper.setResultToToast(mcontext,"任务恢复: " + (djiError == null ? "成功" : djiError.getDescription()));
                        }
                    });
                }
            }
        });
    }

    /**
     * 停止航点任务
     */
    @Override
    public void stopWaypointMission() {
        if (getWaypointV2MissionOperator() == null) {
            return;
        }
        mcontext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A stop is sent only while executing or interrupted; in other states the call
                // does nothing.
                if (getWaypointV2MissionOperator().getCurrentState().equals(WaypointV2MissionState.EXECUTING)
                        || getWaypointV2MissionOperator().getCurrentState().equals(WaypointV2MissionState.INTERRUPTED))
                    getWaypointV2MissionOperator().stopMission(new CommonCallbacks.CompletionCallback<DJIWaypointV2Error>() {
                        @Override
                        public void onResult(DJIWaypointV2Error djiError) {
                            Helper.setResultToToast(mcontext,"任务停止: " + (djiError == null ? "成功" : djiError.getDescription()));
                            // Only a successful stop ends the mission locally and closes the
                            // patrol record of the tower in progress.
                            if (djiError == null) {
                                hasStartMission = false;
                                if (myExecutionEvent != null) {
                                    myExecutionEvent.onMissionExecutionFinish();
                                }
                                FileUti.WriteLog("任务停止！");
                                missionBreakFinish();
                            }
                        }
                    });
            }
        });
    }
    /**
     * 上传航点动作
     */
    private void uploadWaypointAction() {
        // For point 0, IDs 1–4 stop the aircraft, set the gimbal pitch, take a photo if the point
        // asks for one, and then restart flight. Every later point ii uses IDs 4ii+1..4ii+4.
        // Example: ii=2 gives 9 pitch gimbal while flying 1→2, 10 stop on reaching 2, 11 photo, 12
        // restart.
        if (getWaypointV2MissionOperator() == null) {
            return;
        }
        waypointV2ActionList.clear();
        float stayTime = 1f;
        float stayTime_after = 1f;
        try {
            // Waits before the photo and before restarting come from preferences (defaults 1 s and
            // 2 s); a value that fails to parse falls back to 1 s for both.
            stayTime = Float.parseFloat(SharedPreferencesUtil.getData("STAYTIME", 1f).toString());
        } catch (NumberFormatException e) {
        }
        try {
            stayTime_after = Float.parseFloat(SharedPreferencesUtil.getData("STAYTIME_AFTER", 2f).toString());
        } catch (NumberFormatException e) {
        }
        // Reach trigger on waypoint 0 with auto-terminate count 0; with the actuator below it
        // halts the aircraft there.
        WaypointTrigger trigger_reach = new WaypointTrigger.Builder()
                .setTriggerType(ActionTypes.ActionTriggerType.REACH_POINT)
                .setReachPointParam(new WaypointReachPointTriggerParam.Builder().setStartIndex(0)
                        .setAutoTerminateCount(0).build()).build();
        WaypointActuator actuator_control = new WaypointActuator.Builder()
                .setActuatorType(ActionTypes.ActionActuatorType.AIRCRAFT_CONTROL)
                .setAircraftControlActuatorParam(new WaypointAircraftControlParam.Builder()
                .setAircraftControlType(ActionTypes.AircraftControlType.START_STOP_FLY)
                .setFlyControlParam(new WaypointAircraftControlStartStopFlyParam.Builder().setStartFly(false).build())
                .build()).build();
        WaypointV2Action action1 = new WaypointV2Action.Builder().setActionID(1).setTrigger(trigger_reach)
                .setActuator(actuator_control).build();
        waypointV2ActionList.add(action1);

        // Starts as soon as action 1 finishes, with no wait.
        WaypointTrigger trigger_prepare = new WaypointTrigger.Builder()
                .setTriggerType(ActionTypes.ActionTriggerType.ASSOCIATE)
                .setAssociateParam(new WaypointV2AssociateTriggerParam.Builder().setAssociateActionID(1)
                        .setAssociateType(ActionTypes.AssociatedTimingType.AFTER_FINISHED)
                        .setWaitingTime(0)
                        .build())
                .build();

        // The gimbal is rotated to the first point's pitch as an absolute angle over 1 s.
        WaypointActuator actuator1 = new WaypointActuator.Builder()
                .setActuatorType(ActionTypes.ActionActuatorType.GIMBAL)
                .setGimbalActuatorParam(new WaypointGimbalActuatorParam.Builder()
                        .operationType(ActionTypes.GimbalOperationType.ROTATE_GIMBAL)//设置控制操作类型
                        .rotation(new Rotation.Builder()
                                .mode(RotationMode.ABSOLUTE_ANGLE)
                                .pitch(listing.get(0).pitch)
                                .roll(Float.MAX_VALUE)
                                .yaw(Float.MAX_VALUE)
                                .time(1.0)
                                .build())
                        .build())
                .build();
        WaypointV2Action action2 = new WaypointV2Action.Builder().setActionID(2).setTrigger(trigger_prepare)
                .setActuator(actuator1).build();
        waypointV2ActionList.add(action2);
        // Tracks the action that the restart waits on: 2, or 3 when point 0 takes a photo.
        int lastActionID=2;
        if ("photo".equals(listing.get(0).actionName)) {
            WaypointTrigger trigger_photo0 = new WaypointTrigger.Builder()
                    .setTriggerType(ActionTypes.ActionTriggerType.ASSOCIATE)
                    .setAssociateParam(new WaypointV2AssociateTriggerParam.Builder().setAssociateActionID(2)
                            .setAssociateType(ActionTypes.AssociatedTimingType.AFTER_FINISHED)
                            .setWaitingTime(stayTime)
                            .build())
                    .build();
            WaypointActuator actuator_photo0 = new WaypointActuator.Builder()
                    .setActuatorType(ActionTypes.ActionActuatorType.CAMERA)
                    .setCameraActuatorParam(new WaypointCameraActuatorParam.Builder()
                            .setCameraOperationType(ActionTypes.CameraOperationType.SHOOT_SINGLE_PHOTO)
                            .build())
                    .build();
            WaypointV2Action action_photo0 = new WaypointV2Action.Builder().setActionID(3).setTrigger(trigger_photo0)
                    .setActuator(actuator_photo0).build();
            waypointV2ActionList.add(action_photo0);
            lastActionID=3;
        }
        WaypointTrigger trigger_ready = new WaypointTrigger.Builder()
                .setTriggerType(ActionTypes.ActionTriggerType.ASSOCIATE)
                .setAssociateParam(new WaypointV2AssociateTriggerParam.Builder().setAssociateActionID(lastActionID)
                        .setAssociateType(ActionTypes.AssociatedTimingType.AFTER_FINISHED)
                        .setWaitingTime(stayTime_after)
                        .build())
                .build();
        WaypointActuator actuator_start = new WaypointActuator.Builder()
                .setActuatorType(ActionTypes.ActionActuatorType.AIRCRAFT_CONTROL)
                .setAircraftControlActuatorParam(new WaypointAircraftControlParam.Builder()
                        .setAircraftControlType(ActionTypes.AircraftControlType.START_STOP_FLY)
                        .setFlyControlParam(new WaypointAircraftControlStartStopFlyParam.Builder().setStartFly(true).build())
                        .build()).build();
        WaypointV2Action action_start = new WaypointV2Action.Builder().setActionID(4).setTrigger(trigger_ready)
                .setActuator(actuator_start).build();
        waypointV2ActionList.add(action_start);

        // Starts at 1 because point 0 was handled above; a one-point listing only gets actions
        // 1–4.
        for (int ii = 1; ii < listing.size(); ii++) {
            WayPointsPara p = listing.get(ii);
            // Four IDs are reserved per point so that IDs never collide; when there is no photo,
            // 4ii+3 is left unused.
            int actionID_prepare=ii*4+1;
            int actionID_control_start=ii*4+2;
            int actionID_photo0=ii*4+3;
            int actionID_control_end=ii*4+4;
            //飞向航点途中调整云台俯仰角

            WaypointTrigger waypointTrigger_trajectory0 = new WaypointTrigger.Builder()
                    .setTriggerType(ActionTypes.ActionTriggerType.TRAJECTORY)
                    .setTrajectoryParam(new WaypointTrajectoryTriggerParam.Builder().setStartIndex(ii - 1)
                            .setEndIndex(ii)
                            .build())
                    .build();
            // While flying from ii-1 to ii, the gimbal moves to this point's pitch, so it is in
            // place on arrival.
            WaypointActuator actuator_prepare_head = new WaypointActuator.Builder()
                    .setActuatorType(ActionTypes.ActionActuatorType.GIMBAL)
                    .setGimbalActuatorParam(new WaypointGimbalActuatorParam.Builder()
                            .operationType(ActionTypes.GimbalOperationType.AIRCRAFT_CONTROL_GIMBAL)//设置控制操作类型
                            .rotation(new Rotation.Builder()
                                    .mode(RotationMode.ABSOLUTE_ANGLE)
                                    .pitch(p.pitch)
                                    .roll(Float.MAX_VALUE)
                                    .yaw(Float.MAX_VALUE)
                                    .time(1.0)
                                    .build())
                            .build())
                    .build();
            WaypointV2Action action_prepareHeading = new WaypointV2Action.Builder()
                    .setActionID(actionID_prepare)
                    .setTrigger(waypointTrigger_trajectory0)
                    .setActuator(actuator_prepare_head)
                    .build();
            waypointV2ActionList.add(action_prepareHeading);

            //悬停
            waypointTrigger_trajectory0 = new WaypointTrigger.Builder()
                    .setTriggerType(ActionTypes.ActionTriggerType.REACH_POINT)
                    .setReachPointParam(new WaypointReachPointTriggerParam.Builder().setStartIndex(ii)
                            .setAutoTerminateCount(ii)
                            .build())
                    .build();
            // Reach trigger at point ii (start ii, auto-terminate ii) with a stop-flight actuator
            // holds the aircraft at the point.
            actuator_prepare_head = new WaypointActuator.Builder()
                    .setActuatorType(ActionTypes.ActionActuatorType.AIRCRAFT_CONTROL)
                    .setAircraftControlActuatorParam(new WaypointAircraftControlParam.Builder()
                            .setAircraftControlType(ActionTypes.AircraftControlType.START_STOP_FLY)
                            .setFlyControlParam(new WaypointAircraftControlStartStopFlyParam.Builder()
                                    .setStartFly(false).build())
                            .build())
                    .build();
            action_prepareHeading = new WaypointV2Action.Builder().setActionID(actionID_control_start)
                    .setTrigger(waypointTrigger_trajectory0).setActuator(actuator_prepare_head).build();
            waypointV2ActionList.add(action_prepareHeading);

            // Without a photo the restart follows the stop directly; with one, the photo waits
            // stayTime after the stop and the restart waits on the photo.
            lastActionID=actionID_control_start;
            if ("photo".equals(p.actionName)) {
                WaypointTrigger waypointTrigger_trajectory = new WaypointTrigger.Builder()
                        .setTriggerType(ActionTypes.ActionTriggerType.ASSOCIATE)
                        .setAssociateParam(new WaypointV2AssociateTriggerParam.Builder().setAssociateActionID(actionID_control_start)
                                .setAssociateType(ActionTypes.AssociatedTimingType.AFTER_FINISHED)
                                .setWaitingTime(stayTime)
                                .build())
                        .build();
                WaypointActuator actuator_photo = new WaypointActuator.Builder()
                        .setActuatorType(ActionTypes.ActionActuatorType.CAMERA)
                        .setCameraActuatorParam(new WaypointCameraActuatorParam.Builder()
                                .setCameraOperationType(ActionTypes.CameraOperationType.SHOOT_SINGLE_PHOTO)
                                .build())
                        .build();
                WaypointV2Action action_photo = new WaypointV2Action.Builder().setActionID(actionID_photo0)
                        .setTrigger(waypointTrigger_trajectory).setActuator(actuator_photo).build();
                waypointV2ActionList.add(action_photo);
                lastActionID=actionID_photo0;
            }
            // Flight restarts stayTime_after seconds after the stop or the photo.
            WaypointTrigger waypointTrigger_trajectory2 = new WaypointTrigger.Builder()
                    .setTriggerType(ActionTypes.ActionTriggerType.ASSOCIATE)
                    .setAssociateParam(new WaypointV2AssociateTriggerParam.Builder().setAssociateActionID(lastActionID)
                            .setAssociateType(ActionTypes.AssociatedTimingType.AFTER_FINISHED)
                            .setWaitingTime(stayTime_after)
                            .build())
                    .build();
            WaypointActuator actuator_prepare_head_new = new WaypointActuator.Builder()
                    .setActuatorType(ActionTypes.ActionActuatorType.AIRCRAFT_CONTROL)
                    .setAircraftControlActuatorParam(new WaypointAircraftControlParam.Builder()
                            .setAircraftControlType(ActionTypes.AircraftControlType.START_STOP_FLY)
                            .setFlyControlParam(new WaypointAircraftControlStartStopFlyParam.Builder().setStartFly(true).build())
                            .build()).build();
            WaypointV2Action action_start_new = new WaypointV2Action.Builder().setActionID(actionID_control_end)
                    .setTrigger(waypointTrigger_trajectory2).setActuator(actuator_prepare_head_new).build();
            waypointV2ActionList.add(action_start_new);
        }


        // Success schedules WHAT_UPLOADMISSION_FINISH 3 s later; the handler then reports
        // readiness for group 1 or starts a later group. A failure only shows a toast, so the
        // chain stops there.
        getWaypointV2MissionOperator().uploadWaypointActions(waypointV2ActionList, new CommonCallbacks.CompletionCallback<DJIWaypointV2Error>() {
            @Override
            public void onResult(DJIWaypointV2Error djiError) {
                if (djiError != null) {
                    Helper.setResultToToast(mcontext,"上传动作失败!" + djiError.getDescription());
                    FileUti.WriteLog("上传动作失败" + djiError.getDescription());
                } else {
                    Helper.setResultToToast(mcontext,"上传动作成功!");
                    FileUti.WriteLog("上传动作成功" + waypointV2ActionList.size());
                    handler.sendEmptyMessageDelayed(WHAT_UPLOADMISSION_FINISH, 3000);
                }
            }
        });
    }


    /**
     * 设置家点高程
     */
    @Override
    public void setHomelocationAltitude(LocationCoordinate2D homeLocation,float homelocation_altitude) {
        // Read when waypoints are built and records made, so it has to be set before
        // loadMultiMission.
        this.mhomelocationCoordinate2D = homeLocation;
        this.homelocation_altitude = homelocation_altitude;
    }

    /**
     * 设置断点信息
     */
    @Override
    public void setBreakPoint(BreakPoint breakPoint) {
        // Also creates the DAO that checkIfIsBreakPoint needs; a null break point means a fresh
        // mission.
        this.breakPointDaoUtil=new BreakPointDaoUtil(mcontext);
        breakPointTargetIndex = 0;
        this.breakPoint = breakPoint;
    }

    @Override
    public void setModleSwitch(int modeSwitch) {
        // Value 4 is ignored entirely and does not replace the stored mode.
        if (modeSwitch == 4) return;
        m_modeSwitch = modeSwitch;
        // Leaving mode 2 during a started mission clears the flag, reports the finish and closes
        // the tower in progress. If no mission was started, the finish is still reported, but no
        // record is touched.
        if (m_modeSwitch != 2 && hasStartMission) {
            hasStartMission = false;
            if (myExecutionEvent != null) {
                myExecutionEvent.onMissionExecutionFinish();
            }
            Helper.setResultToToast(mcontext,"任务结束 ");
            FileUti.WriteLog("任务结束！");
            missionBreakFinish();
        } else if (m_modeSwitch != 2) {
            if (myExecutionEvent != null) {
                myExecutionEvent.onMissionExecutionFinish();
            }
        }
    }

    @Override
    public  WayPointsPara getExecutingWayPoitPara(int nums) {
        // Index is within the current group; an index outside it returns null.
        if (listing != null && listing.size() > nums) {
            return listing.get(nums);
        }
        return null;
    }

    @Override
    public int getCurrentProgressIndex() {
        // Points skipped by a resume, computed in loadMultiMission.
        return currentProgressIndex;
    }

    @Override
    public int getExecutedCount() {
        return executedCount;
    }

    /**
     * 设置返航高度
     */
    public void setGoHomeHeight(FlightController controller, final int height) {
        // With a null controller nothing is set and nothing is logged.
        if (controller != null) {
            controller.setGoHomeHeightInMeters(height, new CommonCallbacks.CompletionCallback() {
                @Override
                public void onResult(DJIError djiError) {
                    if (djiError == null) {
                        FileUti.WriteLog("waypoint：返航高度设置成功:" + height + "m");
                    } else {
                        FileUti.WriteLog("waypoint：返航高度" + height + "m设置失败：" + djiError.getDescription());
                    }
                }
            });
        }
    }

    @Override
    public void setExecutionListenser(MissionExecutionEvent missionExecutionEvent) {
        this.myExecutionEvent = missionExecutionEvent;
    }

    @Override
    public int getFlightTotalTime() {
        return totaltime;
    }
    @Override
    public void setCurrentMissionBreakPointInfo(String missionGuid,int missionModeIndex){
        String userId=MyConst.pilotInfo.userId;
        currentMissionBreakPoint=new BreakPoint();
        currentMissionBreakPoint.setPath(missionGuid);
        currentMissionBreakPoint.setModeIndex(missionModeIndex);
        currentMissionBreakPoint.setUserId(userId);
    }

    /**
     * Keeps one resume record per path by deleting the old one before each insert. When the last
     * group reaches its final index, the record is deleted and not rewritten, so a completed
     * mission leaves no resume point.
     */
    private void checkIfIsBreakPoint() {
        try {
            if(currentMissionBreakPoint==null){
                return;
            }
            if(map_Group.size()==0){//最后一组
                if(finishTargetIndex==totalWaypointCount-1){
                    FileUti.WriteLog("当前任务已结束，清除任务执行记录");
                    breakPointDaoUtil.delete(currentMissionBreakPoint.getPath());
                    return;
                }
            }
            breakPointDaoUtil.delete(currentMissionBreakPoint.getPath());
            if (breakPoint != null) {
                // A resumed group adds its offset. Example: resumed at target 10, reaching index 4
                // stores 15, which is original index 14's successor in the uncut group.
                currentMissionBreakPoint.setTargetIndex(finishTargetIndex + breakPointTargetIndex + 1);
            } else {
                currentMissionBreakPoint.setTargetIndex(finishTargetIndex + 1);
            }
            // Group number stored with the index, so loadMultiMission can drop earlier groups on
            // resume.
            currentMissionBreakPoint.setMinKey(minkey);
            // The stored position is the next waypoint's, where flight would continue.
            WayPointsPara p;
            if (finishTargetIndex + 1 < listing.size()) {
                p = listing.get(finishTargetIndex + 1);
            } else {
                // End of a non-last group: flight continues at the first point of the next group.
                int nextKey = MapUtil.getMinKey(map_Group);
                currentMissionBreakPoint.setTargetIndex(1);
                currentMissionBreakPoint.setMinKey(nextKey);
                p = map_Group.get(nextKey).get(0);
            }
            currentMissionBreakPoint.setLatitude(p.latitude);
            currentMissionBreakPoint.setLongitude(p.longitude);
            currentMissionBreakPoint.setAltitude(p.altitude);
            currentMissionBreakPoint.setBreakTime(DateUti.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
            FileUti.WriteLog(currentMissionBreakPoint.toString());
            FileUti.WriteLog("航线执行记录存储结果:" + breakPointDaoUtil.insert(currentMissionBreakPoint));
        } catch (Exception ex) {
            FileUti.WriteLog("检查是否为断点异常："+ex.getMessage());
        }

    }

    /**
     * 获取执行中航点所属杆塔信息
     */
    private FliedTower getFliedTower(int towerPoint){
        FliedTower towerItem=null;
        try {
            for (int i = 0; i < fliedTowers.size(); i++) {
                FliedTower tempFliedTower=fliedTowers.get(i);
                if(tempFliedTower.lastIndex>executedCount+towerPoint) {
                    return tempFliedTower;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return towerItem;
    }

    /**
     * 判断当前航点是否为杆最后一个航点
     */
    private FliedTower isTowerLastPoint(int towerPoint){
        // Matches only when the global index equals a tower's lastIndex exactly; for example
        // executedCount 0 and reached index 3 match the tower with lastIndex 3.
        FliedTower towerItem=null;
        try {
            for (int i = 0; i < fliedTowers.size(); i++) {
                FliedTower tempFliedTower=fliedTowers.get(i);
                if(tempFliedTower.lastIndex==executedCount+towerPoint) {
                    return tempFliedTower;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return towerItem;
    }

    /**
     * 获取执行中航点所属下一个杆塔信息
     */
    private  FliedTower  getNextFliedTower(FliedTower flyedTower){
        // A single tower has no next; otherwise the tower after the given one, or null after the
        // last tower.
        if(fliedTowers.size()==1){
            return null;
        }
        try {
            int index=fliedTowers.indexOf(flyedTower);
            if( fliedTowers.size()>index+1){
                return fliedTowers.get(index+1);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }



}
