/*
 * Flies a patrol of towers as a DJI waypoint mission. loadMultiMission flattens every tower's
 * points into one list, splits it into groups of at most 199 waypoints, and uploads the
 * lowest-keyed group. It also records each tower's last index in that flattened list. The shared
 * SDK listener handles progress: at each reached point it rewrites a resume record, and at a
 * tower's last point it closes that tower's patrol record and opens the next one. When a group
 * ends, the handler waits 5 s, then builds, uploads and starts the next group. The expected call
 * order is: construct on a Looper thread, set home, mission type, breakpoint and breakpoint info,
 * load, wait for onMissionPrepareDone, then call startWaypointMission.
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
import dji.common.mission.waypoint.Waypoint;
import dji.common.mission.waypoint.WaypointAction;
import dji.common.mission.waypoint.WaypointActionType;
import dji.common.mission.waypoint.WaypointExecutionProgress;
import dji.common.mission.waypoint.WaypointMission;
import dji.common.mission.waypoint.WaypointMissionDownloadEvent;
import dji.common.mission.waypoint.WaypointMissionExecuteState;
import dji.common.mission.waypoint.WaypointMissionExecutionEvent;
import dji.common.mission.waypoint.WaypointMissionFinishedAction;
import dji.common.mission.waypoint.WaypointMissionFlightPathMode;
import dji.common.mission.waypoint.WaypointMissionGotoWaypointMode;
import dji.common.mission.waypoint.WaypointMissionHeadingMode;
import dji.common.mission.waypoint.WaypointMissionUploadEvent;
import dji.common.mission.waypoint.WaypointTurnMode;
import dji.common.model.LocationCoordinate2D;
import dji.common.util.CommonCallbacks;
import dji.sdk.flightcontroller.FlightController;
import dji.sdk.mission.waypoint.WaypointMissionOperator;
import dji.sdk.mission.waypoint.WaypointMissionOperatorListener;
import dji.sdk.sdkmanager.DJISDKManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class OperatorV1 implements Operator {
    /**
     * Fetched lazily and cached by getWaypointMissionOperator; it stays null if the SDK threw, and
     * every caller checks for that.
     */
    private WaypointMissionOperator instance;
    /**
     * Subtracted from each point's absolute altitude to give the relative altitude the aircraft
     * flies. It is also subtracted from the highest point to pick the go-home height.
     */
    private float homelocation_altitude = 0;
    /**
     * The builder points at this same list. makeNewWaypointMission clears it at the start of every
     * group, so it only ever holds the group being flown.
     */
    private List<Waypoint> waypointList = new ArrayList<>();
    public WaypointMission.Builder waypointMissionBuilder;
    private LocationCoordinate2D mhomelocationCoordinate2D;
    /**
     * Groups not yet uploaded, keyed from 1 in flight order. Each group is removed as it is
     * loaded, so the map's size tells onExecutionFinish how many groups are still to come.
     */
    private Map<Integer, List<WayPointsPara>> map_Group = new TreeMap<Integer, List<WayPointsPara>>();
    /**
     * Sorted in descending order, and only its first element, the highest point, is read.
     */
    private List<Integer> lstHeights = new ArrayList<>();
    /**
     * All points of all towers in flight order. The group lists in map_Group are subList views of
     * it.
     */
    private List<WayPointsPara> lstPoints = new ArrayList<WayPointsPara>();
    private List<WayPointsPara> listing = new ArrayList<>();//当前执行的航点组
    /**
     * Applied only to the group that is the last one when built. Earlier groups get NO_ACTION, so
     * the aircraft hovers while the next group uploads.
     */
    private WaypointMissionFinishedAction finalWaypointMissionFinishedAction = null;
    private int maxheight = 0;
    private int totaltime = 0;
    /**
     * Key of the group currently uploaded or flying; 1 is the first group of the split.
     */
    private int minkey = 0;
    private float m_pointSpeed = 0;
    private float m_autoSpeed = 0;
    private float lidarAltitude = 0;
    private float channelAltitude = 0;
    /**
     * With 2, a finished group chains into the next one. setModleSwitch with any other value stops
     * the chaining, and a successful start sets it back to 2.
     */
    private int m_modeSwitch = 2;
    private MissionExecutionEvent myExecutionEvent;
    /**
     * Resume record passed through setBreakPoint. When non-null, loadMultiMission drops the part
     * already flown, and the fly to the first point uses POINT_TO_POINT instead of SAFELY.
     */
    private BreakPoint breakPoint;
    private BreakPointDaoUtil breakPointDaoUtil;
    /**
     * Template record filled by setCurrentMissionBreakPointInfo. It is updated and stored again at
     * every finished point.
     */
    private BreakPoint currentMissionBreakPoint;
    /**
     * breakPointTargetIndex is the offset of the current group's first waypoint within its group
     * as originally split. currentProgressIndex is the index in the whole mission where this run
     * starts. finishTargetIndex is the group-local index of the last point whose actions finished.
     */
    private int breakPointTargetIndex, currentProgressIndex, finishTargetIndex;
    private MissionType missionType;
    //mission record
    private List<FliedTower> fliedTowers = new ArrayList<>();
    /**
     * Adding this count to a group-local index gives the index into lstPoints that
     * FliedTower.lastIndex uses.
     */
    private int executedCount = 0;//1、已执行航点数2、所在组的执行航点偏移量
    private String fliedStartTime = "";
    private String fliedEndTime = "";
    private boolean isChannelVideoMode = false;
    private Activity mcontext;
    /**
     * Taken from the latest progress event, so it counts only the group currently uploaded.
     */
    private int totalWaypointCount;

    /**
     * The listener is registered at once, so operator events reach this instance even before a
     * mission is loaded.
     */
    public OperatorV1(Activity context) {
        mcontext = context;
        addListener();
    }

    private WaypointMissionOperatorListener eventNotificationListener = new WaypointMissionOperatorListener() {
        @Override
        public void onDownloadUpdate(WaypointMissionDownloadEvent downloadEvent) {
        }

        @Override
        public void onUploadUpdate(WaypointMissionUploadEvent uploadEvent) {
            if (uploadEvent == null)
                return;
            // Upload progress is forwarded only when the event carries progress data.
            if (uploadEvent.getProgress() != null) {
                int progra = uploadEvent.getProgress().uploadedWaypointIndex;
                int totalCount = uploadEvent.getProgress().totalWaypointCount;
                if (myExecutionEvent != null) {
                    myExecutionEvent.onUploadProgress(progra, totalCount);
                }
            }
        }

        @Override
        public void onExecutionUpdate(WaypointMissionExecutionEvent executionEvent) {

            // Forwarded before the null checks, so the caller receives every event, null included.
            if (myExecutionEvent != null) {
                myExecutionEvent.onMissionExecutionUpdate(executionEvent);
            }

            if (executionEvent == null) {
                return;
            }
            WaypointExecutionProgress executionProgress = executionEvent.getProgress();
            if (executionProgress == null) {
                return;
            }
            int targetIndex = executionProgress.targetWaypointIndex;// 即将飞往的航点
            totalWaypointCount = executionProgress.totalWaypointCount;
            WaypointMissionExecuteState state = executionProgress.executeState;
            // Reacts only once the actions at the target waypoint have finished. Here targetIndex
            // is the index within the current group, not the whole mission.
            if (state == WaypointMissionExecuteState.FINISHED_ACTION) {
                finishTargetIndex = targetIndex;
                //判断航点是否是断点
                checkIfIsBreakPoint();
                FliedTower fliedTower = isTowerLastPoint(finishTargetIndex);
                if (fliedTower != null) {//如果是杆塔的最后一个点
                    fliedEndTime = DateUti.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                    // arg1 = 1 makes the handler also open a patrol record for the following
                    // tower.
                    delayPost(fliedTower, 1);
                }
            }
        }

        @Override
        public void onExecutionFinish(DJIError djiError) {
            if (djiError != null) {
                FileUti.WriteLog("任务结束，" + djiError.getDescription());
            }

            try {
                // Groups still remain, chaining is on and the group ended without error, so the
                // next group is scheduled instead of ending the mission.
                if (djiError == null && map_Group.size() != 0 && m_modeSwitch == 2) {
                    // Exactly one group left means it is the final one, so WHAT_LAST_GROUP_MISSION
                    // builds it with the caller's finished action instead of NO_ACTION.
                    if (map_Group.size() == 1) {
                        // Chained groups are not trimmed, so checkIfIsBreakPoint adds no offset
                        // to the saved target index for the groups that follow.
                        breakPointTargetIndex = 0;
                        // The 5 s delay runs between the operator reporting the end and the next
                        // load and upload.
                        handler.sendEmptyMessageDelayed(WHAT_LAST_GROUP_MISSION, 5000);
                    } else {
                        breakPointTargetIndex = 0;
                        handler.sendEmptyMessageDelayed(WHAT_NEXT_GROUP_MISSION, 5000);
                    }

                } else {
                    // Reached when no groups remain, chaining was switched off or the group ended
                    // with an error. The mission is
                    // treated as over, and a tower left part-way gets its record closed.
                    if (myExecutionEvent != null) {
                        myExecutionEvent.onMissionExecutionFinish();
                    }
                    Helper.setResultToToast(mcontext, "任务完成: " + (djiError == null ? "成功!" : djiError.getDescription()));
                    FileUti.WriteLog("任务完成！" + (djiError != null ? djiError.getDescription() : "成功!"));
                    missionBreakFinish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                FileUti.WriteLog("onExecutionFinish异常");
            }
        }

        @Override
        public void onExecutionStart() {
        }
    };

    /**
     * Removes the listener that an earlier instance left registered, so only this instance's
     * listener gets operator events. It then stores this listener for the next instance to remove,
     * even when no operator is available.
     */
    private void addListener() {
        if (getWaypointMissionOperator() != null) {
            if (DJIApplication.getWkV1OperateListener() != null) {
                WaypointMissionOperatorListener listener = (WaypointMissionOperatorListener) DJIApplication.getWkV1OperateListener().get();
                if (listener != null) {
                    getWaypointMissionOperator().removeListener(listener);
                }
            }

            getWaypointMissionOperator().addListener(eventNotificationListener);
        }

        DJIApplication.setWkV1OperateListener(eventNotificationListener);
    }

    @Override
    public void setExecutionListenser(MissionExecutionEvent executionEvent) {
        myExecutionEvent = executionEvent;
    }


    /**
     * If the last finished point was a tower's final point, the record was already closed in
     * onExecutionUpdate. Otherwise the tower containing that point gets its record closed with
     * arg1 = 0, which opens no next record.
     */
    private void missionBreakFinish() {
        FliedTower isTowerLastPoint = isTowerLastPoint(finishTargetIndex);
        if (isTowerLastPoint != null) {
            // 已经更新过巡检记录
        } else {  // 在杆塔中间，更新不完整的巡检记录
            FliedTower fliedTower = getFliedTower(finishTargetIndex);
            if (fliedTower != null) {
                fliedEndTime = DateUti.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                delayPost(fliedTower, 0);
            }
        }
    }


    @Override
    public void setModleSwitch(int modelSwitch) {
        // Any value other than 2 ends the mission for the caller at once. onExecutionFinish will
        // then skip chaining the remaining groups.
        m_modeSwitch = modelSwitch;
        //当前模式为单组模式且未执行完当前子任务，那么将整个任务定义为用户中断
        if (modelSwitch != 2) {
            if (myExecutionEvent != null) {
                myExecutionEvent.onMissionExecutionFinish();
            }
        }
    }

    @Override
    public void setMissionType(MissionType type) {
        // Resetting isChannelVideoMode keeps the handler on the normal group-building path.
        missionType = type;
        isChannelVideoMode = false;
    }

    @Override
    public int getFlightTotalTime() {
        return totaltime;
    }

    @Override
    public void setHomelocationAltitude(LocationCoordinate2D homelocationCoordinate2D, float altitude) {
        mhomelocationCoordinate2D = homelocationCoordinate2D;
        this.homelocation_altitude = altitude;
    }


    /***
     * 估算任务飞行时间
     * @return totaltime
     */
    private int calulateAutoTime(Mission pathMission, LocationCoordinate2D home_lation_coordinate2d, float speed, float ascend_descend_Speed) {
        // Returns an estimate in seconds, or 0 if anything throws. Horizontal time is the
        // distance along all points divided by speed, plus 3 s per loaded point. Without a usable
        // home point the builder's distance is used, which holds only the group just uploaded.
        int total_time = 0;
        try {
            // Without a usable home point only the horizontal estimate is returned, e.g. 3000 m at
            // 5 m/s plus 100 points gives 600 + 300 = 900 s.
            if (home_lation_coordinate2d == null) {
                FileUti.WriteLog("calulateAutoTime:home坐标为空");
                float tm = (float) (this.waypointMissionBuilder.calculateTotalDistance() / speed + lstPoints.size() * 3);
                return (int) tm;
            } else if (!CoordinateUtil.checkGpsCoordination(home_lation_coordinate2d.getLatitude(), home_lation_coordinate2d.getLongitude())) {
                FileUti.WriteLog("calulateAutoTime:home坐标未通过检查：" + home_lation_coordinate2d.getLongitude() + "," + home_lation_coordinate2d.getLatitude());
                float tm = (float) (this.waypointMissionBuilder.calculateTotalDistance() / speed + lstPoints.size() * 3);
                return (int) tm;
            } else {
                // The legs from home to the first point and from the last point back home are
                // timed at the ascend speed.
                double startDistance = CoordinateUtil.getDistance(lstPoints.get(0).latitude, lstPoints.get(0).longitude, home_lation_coordinate2d.getLatitude(), home_lation_coordinate2d.getLongitude());
                double lastDistance = CoordinateUtil.getDistance(lstPoints.get(lstPoints.size() - 1).latitude, lstPoints.get(lstPoints.size() - 1).longitude, home_lation_coordinate2d.getLatitude(), home_lation_coordinate2d.getLongitude());
                double ascendDistance = (lstPoints.get(0).altitude - homelocation_altitude);
                // The climb is counted twice, as ascent and descent. E.g. 300 m out, 60 m climb
                // and 200 m back at 10 m/s gives (300 + 120 + 200) / 10 = 62 s.
                double verTime = (startDistance + ascendDistance * 2 + lastDistance) / ascend_descend_Speed;
                double horTime = getPointsDistance() / speed;
                return (int) (verTime + horTime + lstPoints.size() * 3);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
            FileUti.WriteLog("calulateAutoTime异常：" + e.getMessage());
            return (int) total_time;
        }
    }

    private double getPointsDistance() {
        double distance = 0;
        for (int i = 1; i < lstPoints.size(); i++) {
            distance += CoordinateUtil.getDistance(lstPoints.get(i - 1).latitude, lstPoints.get(i - 1).longitude, lstPoints.get(i).latitude, lstPoints.get(i).longitude);
        }
        return distance;
    }


    /**
     * Creates a fresh builder for each group. The given speed becomes both the auto and max flight
     * speed; makeNewWaypointMission passes the ascend speed here.
     */
    private void configWayPointMission(float speed, WaypointMissionFinishedAction action, boolean isGoSafeLv) {

        waypointMissionBuilder = new WaypointMission.Builder()
                .finishedAction(action)
                .autoFlightSpeed(speed)
                .maxFlightSpeed(speed);

        waypointMissionBuilder.headingMode(WaypointMissionHeadingMode.USING_WAYPOINT_HEADING);
        waypointMissionBuilder.flightPathMode(WaypointMissionFlightPathMode.NORMAL);
        // SAFELY is used only for a new mission's first group. A resumed mission or a chained
        // group flies straight to its first point.
        if (isGoSafeLv && breakPoint == null) {
            waypointMissionBuilder.gotoFirstWaypointMode(WaypointMissionGotoWaypointMode.SAFELY);
        } else {
            waypointMissionBuilder.gotoFirstWaypointMode(WaypointMissionGotoWaypointMode.POINT_TO_POINT);
        }

        waypointMissionBuilder.setGimbalPitchRotationEnabled(true);
        // The mission is exited if the remote-control signal is lost.
        waypointMissionBuilder.setExitMissionOnRCSignalLostEnabled(true);

    }


    /**
     * Any SDK exception is swallowed and null returned, so callers must handle null.
     */
    public WaypointMissionOperator getWaypointMissionOperator() {
        try {
            if (instance == null) {
                instance = DJISDKManager.getInstance().getMissionControl().getWaypointMissionOperator();
            }
        } catch (Exception e) {

        }

        return instance;
    }


    /**
     * The call is asynchronous; the outcome is only logged, and nothing waits on it.
     */
    public void setGoHomeHeight(FlightController flightController, int height) {
        if (flightController != null) {
            flightController.setGoHomeHeightInMeters(height, new CommonCallbacks.CompletionCallback() {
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

    /**
     * Takes headings in [-180, 180] and returns true when turning clockwise from current to target
     * is the short way. Within one half, clockwise means current <= target. Across halves, the
     * clockwise sweep is measured and accepted if it is at most 180. E.g. 170 to -170 gives 360 -
     * 340 = 20, so clockwise; 10 to -10 gives 340, so counter-clockwise. Out-of-range angles give
     * false.
     */
    private boolean isClockWise(int current_angle, int target_angle) {
        boolean flag = false;
        int na = -200;//不合法角度
        if ((current_angle >= 0 && current_angle <= 180 && target_angle >= 0 && target_angle <= 180)
                || (current_angle >= -180 && current_angle <= 0 && target_angle >= -180 && target_angle <= 0)) {
            if (current_angle <= target_angle) {
                flag = true;
            } else {
                flag = false;
            }
        } else if (current_angle >= 0 && current_angle <= 180 && target_angle >= -180 && target_angle <= 0) {
            na = 360 - (Math.abs(target_angle) + current_angle);
            if (na >= 0 && na <= 180) {
                flag = true;
            } else {
                flag = false;
            }
        } else if (current_angle >= -180 && current_angle <= 0 && target_angle >= 0 && target_angle <= 180) {
            na = Math.abs(current_angle) + target_angle;
            if (na >= 0 && na <= 180) {
                flag = true;
            } else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Heading carried from one built waypoint to the next, and across groups, since nothing here
     * resets it.
     */
    int heading = 0;//正北方向开始设置航向
    /**
     * Same as the overload below but leaves the turn mode at its default. makeNewWaypointMission
     * uses it only when the heading mode is not USING_WAYPOINT_HEADING.
     */
    private boolean makeAutoWaypoints(WayPointsPara para, float speed, float ascendSpeed) {

        try {
            Waypoint waypoint = new Waypoint(para.latitude, para.longitude, para.altitude);
            // Altitudes in WayPointsPara are absolute, while the waypoint needs height above home.
            waypoint.altitude = para.altitude - homelocation_altitude;
            // Photo points always use their own heading. Other points with heading 0 inherit the
            // last set heading, e.g. photo at 90 then a plain point at 0 flies at 90.
            if ("photo".equals(para.actionName)) {
                waypoint.heading = para.heading;
                heading = para.heading;
            } else if (para.heading == 0) {
                waypoint.heading = heading;
            } else {
                waypoint.heading = para.heading;
                heading = para.heading;
            }

            // Points flagged isLast fly at the ascend speed; all others fly at the point speed.
            if (para.isLast == 1) {
                waypoint.speed = ascendSpeed;
            } else {
                waypoint.speed = speed;
            }
            waypoint.gimbalPitch = para.pitch;
            //普通拍照动作
            if ("photo".equals(para.actionName)) {
                // Pause before the photo comes from stored setting STAYTIME (default 1 s) and is
                // converted to milliseconds. If the stored value does not parse, 1 s is used.
                float stay = 1;//暂停时长，单位：秒
                try
                {
                    stay = Float.parseFloat(SharedPreferencesUtil.getData("STAYTIME", 1.0F).toString());
                }
                catch (NumberFormatException ex) {}
                waypoint.addAction(new WaypointAction(WaypointActionType.STAY, (int) (stay * 1000)));
                waypoint.addAction(new WaypointAction(WaypointActionType.START_TAKE_PHOTO, 0));
                // Reset so that a failed parse of STAYTIME_AFTER also falls back to 1 s, not to
                // the earlier value.
                stay = 1;
                try
                {
                    stay = Float.parseFloat(SharedPreferencesUtil.getData("STAYTIME_AFTER", 2.0F).toString());
                }
                catch (NumberFormatException ex) {}
                waypoint.addAction(new WaypointAction(WaypointActionType.STAY, (int) (stay * 1000)));
            }
            // Appends to the shared list and pushes the list and its count to the builder each
            // time, so the builder always matches the list.
            if (waypointMissionBuilder != null) {
                this.waypointList.add(waypoint);
                waypointMissionBuilder.waypointList(this.waypointList).waypointCount(this.waypointList.size());
            } else {
                waypointMissionBuilder = new WaypointMission.Builder();
                this.waypointList.add(waypoint);
                waypointMissionBuilder.waypointList(this.waypointList).waypointCount(this.waypointList.size());
            }
        } catch (Exception e) {
            // Any failure drops only this point; callers ignore the return value.
            return false;
        }
        return true;

    }


    private boolean makeAutoWaypoints(WayPointsPara para, float speed, float ascendSpeed, int next_heading) {

        try {
            Waypoint waypoint = new Waypoint(para.latitude, para.longitude, para.altitude);
            waypoint.altitude = para.altitude - homelocation_altitude;
            if ("photo".equals(para.actionName)) {
                waypoint.heading = para.heading;
                heading = para.heading;
            } else if (para.heading == 0) {
                waypoint.heading = heading;
            } else {
                waypoint.heading = para.heading;
                heading = para.heading;
            }
            // The turn toward the next point's heading is chosen here. The current heading is the
            // one just resolved above, so an inherited heading counts too.
            boolean is_clock_wise = isClockWise(heading, next_heading);
            if (is_clock_wise) {
                waypoint.turnMode = WaypointTurnMode.CLOCKWISE;
            } else {
                waypoint.turnMode = WaypointTurnMode.COUNTER_CLOCKWISE;
            }
            if (para.isLast == 1) {
                waypoint.speed = ascendSpeed;
            } else {
                waypoint.speed = speed;
            }
            waypoint.gimbalPitch = para.pitch;
            if ("photo".equals(para.actionName)) {
                float stay = 1;//暂停时长，单位：秒
                try {
                    stay = Float.parseFloat(SharedPreferencesUtil.getData("STAYTIME", 1.0F).toString());
                } catch (NumberFormatException ex) {

                }
                waypoint.addAction(new WaypointAction(WaypointActionType.STAY, (int) (stay * 1000)));
                waypoint.addAction(new WaypointAction(WaypointActionType.START_TAKE_PHOTO, 0));
                stay = 1;
                try {
                    stay = Float.parseFloat(SharedPreferencesUtil.getData("STAYTIME_AFTER", 2.0F).toString());
                } catch (NumberFormatException ex) {

                }
                waypoint.addAction(new WaypointAction(WaypointActionType.STAY, (int) (stay * 1000)));
            }

            if (waypointMissionBuilder != null) {
                this.waypointList.add(waypoint);
                waypointMissionBuilder.waypointList(this.waypointList).waypointCount(this.waypointList.size());
            } else {
                waypointMissionBuilder = new WaypointMission.Builder();
                this.waypointList.add(waypoint);
                waypointMissionBuilder.waypointList(this.waypointList).waypointCount(this.waypointList.size());
            }

        } catch (Exception e) {
            return false;
        }
        return true;

    }


    /**
     * Validates, loads and uploads the builder's mission. Only a successful upload or retry posts
     * WHAT_UPLOADMISSION_FINISH, which starts the next step. Parameter or load errors stop here
     * with a toast and log entry.
     */
    private void uploadWayPointMissionEx() {

        DJIError error = waypointMissionBuilder.checkParameters();
        if (error != null) {
            Helper.setResultToToast(mcontext, "航点任务参数检查有误:" + error.getDescription());
            FileUti.WriteLog("航点任务参数检查有误:" + error.getDescription());
            return;
        }
        error = getWaypointMissionOperator().loadMission(waypointMissionBuilder.build());

        if (error == null) {
            String msg;
            // Group 1 is the first upload of a load; higher keys are chained groups.
            if (minkey == 1) {
                msg = "加载航线成功，正在上传……";
            } else {
                msg = "正在上传第" + minkey + "组航线……";
            }
            Helper.setResultToToast(mcontext, msg);
            FileUti.WriteLog(msg);
        } else {
            Helper.setResultToToast(mcontext, "加载航线失败 " + error.getDescription());
            FileUti.WriteLog("加载航线失败 " + error.getDescription());
            return;
        }
        getWaypointMissionOperator().uploadMission(new CommonCallbacks.CompletionCallback() {
            @Override
            public void onResult(DJIError error) {
                if (error == null) {
                    // The 500 ms delay moves the next step onto the handler rather than the SDK
                    // callback thread.
                    handler.sendEmptyMessageDelayed(WHAT_UPLOADMISSION_FINISH, 500);
                } else {
                    Helper.setResultToToast(mcontext, "航线上传失败: " + error.getDescription() + " 重试...");
                    FileUti.WriteLog("航线上传失败: " + error.getDescription() + ".Operator当前状态：" + getWaypointMissionOperator().getCurrentState().getName() + " .重试...");

                    // A single retry is made. A successful retry posts WHAT_UPLOADMISSION_FINISH
                    // like the first upload.
                    getWaypointMissionOperator().retryUploadMission(new CommonCallbacks.CompletionCallback() {
                        @Override
                        public void onResult(DJIError error) {
                            if (error != null) {
                                Helper.setResultToToast(mcontext, "航线重新上传失败: " + error.getDescription());
                                FileUti.WriteLog("航线重新上传失败: " + error.getDescription() + ".Operator当前状态：" + getWaypointMissionOperator().getCurrentState().getName());
                            } else {
                                FileUti.WriteLog("航线重新上传成功！ ");
                                handler.sendEmptyMessageDelayed(WHAT_UPLOADMISSION_FINISH, 500);
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Message codes for the handler: close or open patrol records, build the final group, build an
     * intermediate group, and react to a finished upload.
     */
    private static final int WHAT_FINISHMISSION = 1;
    private static final int WHAT_LAST_GROUP_MISSION = 2;
    private static final int WHAT_NEXT_GROUP_MISSION = 3;
    private static final int WHAT_UPLOADMISSION_FINISH = 4;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread. OperatorV1 must
     * therefore be created on a thread with a Looper, and all messages run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {


                case WHAT_FINISHMISSION:
                    FliedTower fliedTower = (FliedTower) msg.obj;
                    FileUti.WriteLog("上传巡检记录");
                    // The current record is closed with the end time stamped just before posting.
                    PatrolRecordManager.updateAndUploadPatrolRecord(mcontext, fliedEndTime);
                    if (msg.arg1 == 1) {
                        FliedTower fliedTowerNext = getNextFliedTower(fliedTower);
                        // Only at a tower's last point is the next tower's record opened. For the
                        // last tower, getNextFliedTower returns null and nothing is opened.
                        uploadPatrolRecord(fliedTowerNext);
                    }
                    break;
                case WHAT_LAST_GROUP_MISSION:
                    FileUti.WriteLog("正在构造最后一组航点");
                    if (isChannelVideoMode) {

                    } else {
                        makeNewWaypointMission(m_pointSpeed, m_autoSpeed, finalWaypointMissionFinishedAction, false);
                    }
                    break;
                case WHAT_NEXT_GROUP_MISSION:
                    FileUti.WriteLog("正在构造第" + (minkey + 1) + "组航点");
                    if (isChannelVideoMode) {

                    } else {
                        makeNewWaypointMission(m_pointSpeed, m_autoSpeed, WaypointMissionFinishedAction.NO_ACTION, false);
                    }
                    break;
                case WHAT_UPLOADMISSION_FINISH:
                    // After the first group, the caller decides when to start via
                    // onMissionPrepareDone. Later groups start automatically.
                    if (minkey == 1) {
                        if (myExecutionEvent != null) {
                            myExecutionEvent.onMissionPrepareDone();
                        }

                        Helper.setResultToToast(mcontext, "航线上传成功!");
                        FileUti.WriteLog("航线上传成功!");
                    } else {
                        Helper.setResultToToast(mcontext, "第" + minkey + "组航线上传成功!");
                        FileUti.WriteLog("第" + minkey + "组航线上传成功!");
                        startNextGroupWaypointMission();
                    }
                    break;
            }

        }
    };

    /**
     * Starts an already uploaded chained group. Unlike startWaypointMission, it leaves the start
     * time and patrol records alone.
     */
    public void startNextGroupWaypointMission() {
        if (getWaypointMissionOperator() == null) {
            return;
        }
        getWaypointMissionOperator().startMission(new CommonCallbacks.CompletionCallback() {
            @Override
            public void onResult(DJIError error) {
                if (error == null) {
                    if (myExecutionEvent != null) {
                        myExecutionEvent.startMissionSuccess(breakPoint);
                    }
                    // Restores chaining in case setModleSwitch turned it off.
                    m_modeSwitch = 2;//切换回组任务模式
                    Helper.setResultToToast(mcontext, "第" + minkey + "组任务开始成功！");
                    FileUti.WriteLog("第" + minkey + "组任务启动成功");
                } else {
                    Helper.setResultToToast(mcontext, "第" + minkey + "组任务开始失败:" + error.getDescription());
                    FileUti.WriteLog("第" + minkey + "组任务启动失败:" + error.getDescription());
                }
            }
        });
    }

    @Override
    public void startWaypointMission() {
        if (getWaypointMissionOperator() == null) {
            return;
        }
        if (handler != null) {
            // Drops any pending group-build or record messages from an earlier run before
            // starting.
            handler.removeCallbacksAndMessages(null);
        }
        getWaypointMissionOperator().startMission(new CommonCallbacks.CompletionCallback() {
            @Override
            public void onResult(DJIError error) {
                if (error == null) {
                    if (myExecutionEvent != null) {
                        myExecutionEvent.startMissionSuccess(breakPoint);
                    }
                    m_modeSwitch = 2;//切换回组任务模式
                    fliedStartTime = DateUti.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                    Helper.setResultToToast(mcontext, "任务启动成功！");
                    //新任务
                    if (executedCount == 0 && breakPoint == null) {
                        FliedTower fliedTower = fliedTowers.get(0);
                        uploadPatrolRecord(fliedTower);
                    }

                } else {
                    Helper.setResultToToast(mcontext, "任务启动失败:" + error.getDescription());
                    FileUti.WriteLog("任务启动失败:" + error.getDescription());
                }
            }
        });


    }


    /**
     * Builds and sends the opening patrol record (status "1") for a tower, using fliedStartTime as
     * its start. A NaN home coordinate is sent as 0.
     */
    private void uploadPatrolRecord(FliedTower fliedTower) {
        if (fliedTower == null) return;
        double homeLon = 0;
        double homeLat = 0;
        if (mhomelocationCoordinate2D != null) {
            homeLon = Double.isNaN(mhomelocationCoordinate2D.getLongitude()) ? 0 : mhomelocationCoordinate2D.getLongitude();
            homeLat = Double.isNaN(mhomelocationCoordinate2D.getLatitude()) ? 0 : mhomelocationCoordinate2D.getLatitude();
        }
        int photoNumber = getPhotoCount(fliedTower);
        PatrolRecord patrolRecord = null;
        //自动推荐巡检任务
        if (missionType == MissionType.AUTO_RECOMMEND) {
            // Auto-recommended missions take plan, task and type from the recommend constants; all
            // others take them from the pilot info.
            patrolRecord = PatrolRecordManager.getPatrolRecord(MyConst.pilotInfo.userId, fliedTower.pmsLineid, fliedTower.towerPara.running_tower_id,
                    fliedTower.towerPara.physical_id, fliedTower.voltage, fliedTower.linename,
                    fliedTower.towername, fliedTower.towerPara.tower_latitude, fliedTower.towerPara.tower_longitude, 0,
                    fliedStartTime, "1", //任务状态  任务开始上传1
                    photoNumber,//拍照数量
                    MyConst.recommendPlanId, MyConst.recommendTaskId, MyConst.recommendPlanType,
                    homeLat,
                    homeLon,
                    homelocation_altitude,
                    fliedTower.towerPara);
        } else {
            patrolRecord = PatrolRecordManager.getPatrolRecord(MyConst.pilotInfo.userId, fliedTower.pmsLineid, fliedTower.towerPara.running_tower_id,
                    fliedTower.towerPara.physical_id, fliedTower.voltage, fliedTower.linename,
                    fliedTower.towername, fliedTower.towerPara.tower_latitude, fliedTower.towerPara.tower_longitude, 0,
                    fliedStartTime, "1",  //任务状态  任务开始上传1
                    photoNumber,
                    MyConst.pilotInfo.planId, MyConst.pilotInfo.taskId, MyConst.pilotInfo.type,
                    homeLat,
                    homeLon,
                    homelocation_altitude,
                    fliedTower.towerPara);
        }

        PatrolRecordManager.saveAndUploadPatrolRecord(mcontext, patrolRecord);
    }

    /**
     * Counts the tower's points whose action is "photo", ignoring case. If reading a point throws,
     * the count so far is returned.
     */
    private int getPhotoCount(FliedTower tower) {
        if (tower == null) return 0;
        int count = 0;
        try {
            for (int index = 0; index < tower.towerPara.points.size(); index++) {
                if ("photo".equalsIgnoreCase(tower.towerPara.points.get(index).actionName)) {
                    count++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }


    @Override
    public void pauseWaypointMission() {
        if (getWaypointMissionOperator() == null) {
            return;
        }

        getWaypointMissionOperator().pauseMission(new CommonCallbacks.CompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
                Helper.setResultToToast(mcontext, "任务暂停: " + (djiError == null ? "成功" : djiError.getDescription()));
            }
        });
    }

    @Override
    public void resumeWaypointMission() {

        if (getWaypointMissionOperator() == null) {
            return;
        }

        getWaypointMissionOperator().resumeMission(new CommonCallbacks.CompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
                Helper.setResultToToast(mcontext, "任务恢复: " + (djiError == null ? "成功" : djiError.getDescription()));
            }
        });
    }

    @Override
    public void stopWaypointMission() {

        if (getWaypointMissionOperator() == null) {
            return;
        }

        getWaypointMissionOperator().stopMission(new CommonCallbacks.CompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
                Helper.setResultToToast(mcontext, "任务停止: " + (djiError == null ? "成功" : djiError.getDescription()));
            }
        });
    }


    /**
     * Resets the group state, builds towers and points from the mission, and checks there are at
     * least two points with valid coordinates. It then sets the go-home height, trims the groups
     * for a resume, and uploads the first group. Any exception is logged and the load is
     * abandoned.
     */
    @Override
    public void loadMultiMission(FlightController flightController, float pointSpeed, float ascendSpeed,
                                 WaypointMissionFinishedAction action, Mission tempMission) {

        try {
            m_modeSwitch = 2;
            lidarAltitude = 0;
            channelAltitude = 0;
            m_autoSpeed = ascendSpeed;
            finalWaypointMissionFinishedAction = action;

            lstHeights.clear();
            lstPoints.clear();
            map_Group.clear();
            fliedTowers.clear();

            // Towers that are null or have no point list are skipped and get no patrol record.
            for (TowerPara towerAndPoint : tempMission.towers) {
                if (towerAndPoint == null) continue;
                if (towerAndPoint.points != null) {
                    lstPoints.addAll(towerAndPoint.points);
                    FliedTower fliedTower = new FliedTower();
                    // lastIndex is cumulative over the whole mission, e.g. towers with 5 and 4
                    // points get lastIndex 4 and 8.
                    fliedTower.lastIndex = lstPoints.size() - 1;
                    fliedTower.pmsLineid = tempMission.pms_lineid;
                    fliedTower.pmsTowerid = towerAndPoint.running_tower_id;
                    fliedTower.linename = tempMission.linename;
                    fliedTower.towername = towerAndPoint.towername;
                    fliedTower.voltage = tempMission.vLevel;
                    fliedTower.towerPara = towerAndPoint;
                    fliedTowers.add(fliedTower);
                }
            }
            if (lstPoints.size() < 2) {
                Helper.setResultToToast(mcontext, "航点个数应至少为2");
                return;
            }

            //经纬度检查
            boolean checkIsOK = true;
            for (WayPointsPara wp : lstPoints) {
                if (!CoordinateUtil.checkGpsCoordination(wp.latitude, wp.longitude)) {
                    checkIsOK = false;
                    FileUti.WriteLog("loadMultiMission经纬度错误：" + wp.longitude + "," + wp.latitude);
                    break;
                }
            }
            if (!checkIsOK) {
                Helper.setResultToToast(mcontext, "航点经纬度错误！");
                return;
            }

            // Splits lstPoints into map_Group; the passed map argument is not used for the result.
            makeSubMission(lstPoints, map_Group);
            FileUti.WriteLog("划分为" + map_Group.size() + "个子任务");
            for (int i = 0; i < lstPoints.size(); i++) {
                lstHeights.add((int) Math.ceil(lstPoints.get(i).altitude));
            }

            Collections.sort(lstHeights, new Comparator<Integer>() {

                @Override
                public int compare(Integer o1, Integer o2) {
                    if (o1 < o2) {
                        return 1;
                    } else if (o1 > o2) {
                        return -1;
                    }

                    return 0;
                }
            });

            // The highest point sets the go-home height. E.g. 130.2 rounds up to 131, and with
            // home at 50 that gives ceil(81) = 81 m. Heights outside 21–499 m leave the aircraft
            // setting unchanged.
            int threshold = (int) Math.ceil((lstHeights.get(0) - homelocation_altitude));
            maxheight = threshold;
            if (threshold > 20 && threshold < 500) {
                setGoHomeHeight(flightController, threshold);
            }

            if (breakPoint != null) {
                currentProgressIndex = 0;
                //处理除断点组以外的组
                for (int i = 1; i < breakPoint.getMinKey(); i++) {
                    List<WayPointsPara> temp = map_Group.remove(i);
                    currentProgressIndex += temp.size();
                }

                //处理断点组
                breakPointTargetIndex = breakPoint.getTargetIndex();
                currentProgressIndex += breakPointTargetIndex;
                List<WayPointsPara> temp = map_Group.get(breakPoint.getMinKey());
                // The breakpoint group is trimmed to start at the saved target. If the target is
                // past its end, the group is kept whole.
                if (breakPointTargetIndex < temp.size()) {
                    temp = temp.subList(breakPointTargetIndex, temp.size());
                }
                // A mission needs at least two waypoints, so a one-point remainder is merged into
                // the next group or padded.
                if (temp.size() > 1)// 至少保证两个元素
                {
                    map_Group.put(breakPoint.getMinKey(), temp);
                } else {
                    List<WayPointsPara> next_temp = map_Group.get(breakPoint.getMinKey() + 1);
                    if (next_temp != null) {
                        // The remaining point is put in front of the next group, which then takes
                        // over as the first group to fly.
                        next_temp = new ArrayList<>(next_temp);
                        next_temp.addAll(0, temp);
                        map_Group.remove(breakPoint.getMinKey());
                        map_Group.put(breakPoint.getMinKey() + 1, next_temp);
                    } else {
                        //构造一个航点，保证最小子任务有两个航点
                        WayPointsPara wp = new WayPointsPara();
                        // The padding point is placed 1 m above the saved breakpoint position,
                        // with no action.
                        wp.longitude = breakPoint.getLongitude();
                        wp.latitude = breakPoint.getLatitude();
                        wp.altitude = breakPoint.getAltitude() + 1;
                        wp.pitch = -89;
                        wp.heading = 0;
                        wp.isLast = 0;
                        wp.actionName = "none";
                        wp.AimType = "续航点";
                        temp.add(wp);
                        map_Group.put(breakPoint.getMinKey(), temp);
                    }
                }
                FileUti.WriteLog("设置断点续航任务后map_Group.size:" + map_Group.size() + "temp.size" + temp.size());
            } else {
                currentProgressIndex = 0;
            }
            //第一次上传第一组航线
            if (map_Group.size() == 1) {
                // With a single group, that group gets the caller's finished action. Otherwise the
                // aircraft just hovers at the group's end.
                makeNewWaypointMission(pointSpeed, ascendSpeed, finalWaypointMissionFinishedAction, true);
            } else {
                makeNewWaypointMission(pointSpeed, ascendSpeed, WaypointMissionFinishedAction.NO_ACTION, true);
            }

            m_pointSpeed = pointSpeed;
            // Computed after the first upload, because the estimate reads the builder that
            // makeNewWaypointMission just filled.
            totaltime = calulateAutoTime(tempMission, mhomelocationCoordinate2D, pointSpeed, ascendSpeed);

        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteLog("加载航线异常");
            FileUti.WriteExceptionLog(e);
        }
    }

    /**
     * Takes the lowest-keyed group out of map_Group, builds its waypoints into a fresh builder,
     * and updates executedCount. It then records the group as listing and uploads it.
     */
    private void makeNewWaypointMission(float pointSpeed, float ascendSpeed, WaypointMissionFinishedAction action, boolean is_go_safelv) {
        // The old builder is also pointed at the emptied list before being replaced.
        waypointList.clear();
        if (waypointMissionBuilder != null) {
            waypointMissionBuilder.waypointList(waypointList);
        }
        // Mission-wide speed is the ascend speed; per-point speeds set in makeAutoWaypoints
        // override it.
        configWayPointMission(ascendSpeed, action, is_go_safelv);
        minkey = MapUtil.getMinKey(map_Group);

        List<WayPointsPara> value = new ArrayList<>();
        // If the key is missing, value stays empty.
        if (map_Group.size() > 0 && minkey > 0 && (map_Group.containsKey(minkey))) {
            value = map_Group.get(minkey);
            map_Group.remove(minkey);//每加载完一组后移除
        }
        //航向处理
        if (waypointMissionBuilder.getHeadingMode().equals(WaypointMissionHeadingMode.USING_WAYPOINT_HEADING)) {
            // Each point's turn direction is chosen toward the next point's heading. The last
            // point has no next point and uses 0.
            for (int i = 0; i < value.size() - 1; i++) {
                WayPointsPara wp = value.get(i);
                WayPointsPara next_wp = value.get(i + 1);
                makeAutoWaypoints(wp, pointSpeed, ascendSpeed, next_wp.heading);
            }
            //最后一个点
            WayPointsPara last_wp = value.get(value.size() - 1);
            makeAutoWaypoints(last_wp, pointSpeed, ascendSpeed, 0);
        } else {
            for (int i = 0; i < value.size(); i++) {
                makeAutoWaypoints(value.get(i), pointSpeed, ascendSpeed);
            }
        }


        // Moving to a later group adds the previous group's size, keeping executedCount + local
        // index equal to the index in lstPoints. The first group of a load starts from
        // currentProgressIndex.
        if (!is_go_safelv) {//计算已完成航点数
            if (listing != null) {
                executedCount += listing.size();
            }
        } else {
            executedCount = currentProgressIndex;
        }

        // Group-local indices from progress events are looked up in this list.
        listing = value;  //当前执行的航路点
        // The first waypoint of every group flies at the ascend speed, regardless of its isLast
        // flag.
        waypointMissionBuilder.getWaypointList().get(0).speed = ascendSpeed;
        uploadWayPointMissionEx();
    }


    /**
     * Splits src_list into groups of 199, numbered from 1. When the length is not a multiple of
     * 199, the second-to-last group gives up its last point, so the last group always has at least
     * two. E.g. 400 points give 199, 198 and 3; 200 points give 198 and 2; 398 points give two
     * groups of 199.
     */
    private void makeSubMission(List<WayPointsPara> src_list, Map<Integer, List<WayPointsPara>> dst_map) {
        try {

            map_Group.clear();

            int listSize = src_list.size();
            int maxSizeGroup = 199;
            int remainder = listSize % (maxSizeGroup);
            // Rounds up: 400 points give 400 / 199 = 2 plus 1 for the remainder of 2, so 3 groups.
            int groupNum = remainder > 0 ? listSize / (maxSizeGroup) + 1 : listSize / (maxSizeGroup);
            for (int i = 1; i <= groupNum; i++) {
                List<WayPointsPara> subList = null;
                if (remainder == 0) {
                    subList = src_list.subList((i - 1) * (maxSizeGroup), (maxSizeGroup) * i);
                } else {
                    if (i == groupNum) {//最后一组
                        if (i > 1) {
                            // Starts one point early to take the point removed from the group
                            // before it.
                            subList = src_list.subList((i - 1) * (maxSizeGroup) - 1, listSize);
                        } else {
                            subList = src_list.subList((i - 1) * (maxSizeGroup), listSize);
                        }
                    } else if (i == groupNum - 1) {   //保证最后一组不会分到两个航点
                        subList = src_list.subList((i - 1) * (maxSizeGroup), (maxSizeGroup) * i - 1);
                    } else {
                        subList = src_list.subList((i - 1) * (maxSizeGroup), (maxSizeGroup) * i);
                    }
                }
                FileUti.WriteLog("第" + i + "组任务航点个数:" + subList.size());
                map_Group.put(i, subList);
            }


        } catch (Exception e) {
            FileUti.WriteLog("makeSubMission:" + e.getMessage());
        }
    }


    /**
     * @param pointIndex 从0开始
     * @return
     */
    @Override
    public WayPointsPara getExecutingWayPoitPara(int pointIndex) {
        // pointIndex is relative to the current group; an index past its end gives null.
        if (listing != null && listing.size() > pointIndex) {
            return listing.get(pointIndex);
        }
        return null;
    }


    /**
     * Returns the first tower whose last index lies beyond the given point, which is the tower
     * still being flown. E.g. lastIndex 4 and 9 with global point 6 gives the second tower.
     */
    private FliedTower getFliedTower(int index) {
        try {
            for (int i = 0; i < fliedTowers.size(); i++) {
                FliedTower tower = fliedTowers.get(i);
                if (tower.lastIndex > (executedCount + index)) {
                    return tower;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the tower whose last point is exactly this group-local index shifted by
     * executedCount, or null.
     */
    private FliedTower isTowerLastPoint(int index) {
        try {
            for (int i = 0; i < fliedTowers.size(); i++) {
                FliedTower tower = fliedTowers.get(i);
                if (tower.lastIndex == (executedCount + index)) {
                    return tower;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param fliedTower
     * @return 注意：如果杆塔是最后一个航点，上传巡视记录时应该上传fliedTowers后一个杆塔
     */
    private FliedTower getNextFliedTower(FliedTower fliedTower) {
        // Returns the tower after the given one in flight order, or null for the last tower or a
        // single-tower mission.
        if (fliedTowers.size() == 1) {
            return null;
        }
        try {
            int index = fliedTowers.indexOf(fliedTower);
            if (fliedTowers.size() > index + 1) {
                return fliedTowers.get(index + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void setBreakPoint(BreakPoint breakPoint) {
        // Also creates the DAO that checkIfIsBreakPoint writes through, so this must be called,
        // even with null, before points are reached.
        breakPointDaoUtil = new BreakPointDaoUtil(mcontext);
        breakPointTargetIndex = 0;
        this.breakPoint = breakPoint;
    }

    @Override
    public void setCurrentMissionBreakPointInfo(String kmzPath, int modeIndex) {
        String userId = MyConst.pilotInfo.userId;
        // Only path, mode index and user are set here; the position fields are filled at each
        // reached point.
        currentMissionBreakPoint = new BreakPoint();
        currentMissionBreakPoint.setPath(kmzPath);
        currentMissionBreakPoint.setModeIndex(modeIndex);
        currentMissionBreakPoint.setUserId(userId);
    }


    /**
     * Keeps one resume record per mission path. The old row is deleted and a new one inserted that
     * points at the next waypoint. When the last point of the last group is reached, the row is
     * only deleted. Any exception is logged and the record is left as it is.
     */
    private void checkIfIsBreakPoint() {
        try {
            if (currentMissionBreakPoint == null) {
                FileUti.WriteLog("当前巡视任务信息未记录，不保存断点信息");
                return;
            }

            // No groups left and the last index of this upload reached means the mission is
            // complete.
            if (map_Group.size() == 0 && finishTargetIndex == totalWaypointCount - 1) {
                FileUti.WriteLog("当前任务已结束，清除任务执行记录");
                breakPointDaoUtil.delete(currentMissionBreakPoint.getPath());
                return;
            }


            //执行断点记录操作
            breakPointDaoUtil.delete(currentMissionBreakPoint.getPath());
            if (breakPoint != null) {
                // For a resumed group, listing starts at the saved offset, so it is added back.
                // E.g. finished point 10 at offset 150 saves target 161 in the original group.
                currentMissionBreakPoint.setTargetIndex((finishTargetIndex + breakPointTargetIndex) + 1);
            } else {
                currentMissionBreakPoint.setTargetIndex((finishTargetIndex) + 1);
            }
            currentMissionBreakPoint.setMinKey(minkey);
            WayPointsPara temp;
            if (finishTargetIndex + 1 < listing.size()) {
                // The position saved is that of the waypoint after the finished one, which is where a
                // resume will start.
                temp = listing.get(finishTargetIndex + 1);
            } else {
                // At the end of a group, a resume starts at the first waypoint of the next group.
                int nextKey = MapUtil.getMinKey(map_Group);
                currentMissionBreakPoint.setTargetIndex(0);
                currentMissionBreakPoint.setMinKey(nextKey);
                temp = map_Group.get(nextKey).get(0);
            }
            // 将下一个航路点作为断点位置
            currentMissionBreakPoint.setLatitude(temp.latitude);
            currentMissionBreakPoint.setLongitude(temp.longitude);
            currentMissionBreakPoint.setAltitude(temp.altitude);

            currentMissionBreakPoint.setBreakTime(DateUti.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
            boolean insert_flag = breakPointDaoUtil.insert(currentMissionBreakPoint);
            FileUti.WriteLog("航线执行记录存储结果:" + insert_flag);
        } catch (Exception e) {
            FileUti.WriteLog("checkIfIsBreakPoint：" + e.getMessage());
        }
    }

    /**
     * Asks the flight controller to return home and shows the result. Without a controller it only
     * shows a message.
     */
    private void goHome() {
        FlightController flightController = DJIApplication.getFlightController();
        if (flightController == null) {
            Helper.setResultToToast(mcontext, "无法返航，获取飞控实例失败");
            return;
        }
        flightController.startGoHome(new CommonCallbacks.CompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
                if (djiError == null) {
                    Helper.setResultToToast(mcontext, "开始返航");
                } else {
                    Helper.setResultToToast(mcontext, "无法返航:" + djiError.getDescription());
                }
            }
        });

    }

    @Override
    public int getCurrentProgressIndex() {
        // Set only by loadMultiMission: 0 for a fresh mission, otherwise the index in the whole
        // mission where the resumed run begins.
        return currentProgressIndex;
    }

    @Override
    public int getExecutedCount() {
        return executedCount;
    }

    /***
     *  0 正常结束 ，结束杆塔间航线，未更新巡检记录  一个巡检记录
     *  1 正常结束 ，结束杆塔航线，一个巡检记录结束， 新的巡检记录开始
     * @param fliedTower
     * @param i
     */
    private void delayPost(FliedTower fliedTower, int i) {
        // Despite the name, the message is queued without a delay. The record work still runs on
        // the handler's thread after the current callback returns.
        Message message = new Message();
        message.what = WHAT_FINISHMISSION;
        message.obj = fliedTower;
        message.arg1 = i;  //0 正常结束 1 结束杆塔航线
        handler.sendMessage(message);
    }
}
