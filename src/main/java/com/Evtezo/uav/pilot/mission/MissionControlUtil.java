/*
 * Gives the rest of the app one waypoint-mission entry point that hides which SDK mission API is
 * in use. The constructor chooses OperatorV2 when DJIApplication.isM300RTK() is true and
 * OperatorV1 otherwise. Every other method forwards its arguments unchanged to that operator and
 * returns its result. Any call order or state rules come from the chosen operator.
 */
package com.Evtezo.uav.pilot.mission;

import android.app.Activity;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.DJIApplication;
import com.Evtezo.uav.pilot.custom.Mission;
import com.Evtezo.uav.pilot.custom.WayPointsPara;
import com.Evtezo.uav.pilot.greendao.BreakPoint;

import dji.common.mission.waypoint.WaypointMissionFinishedAction;
import dji.common.model.LocationCoordinate2D;
import dji.sdk.flightcontroller.FlightController;

public class MissionControlUtil {

    /**
     * Fixed at construction. The choice is never re-checked, so a controller built before the
     * aircraft type is known keeps its first pick.
     */
    private Operator operator;

    /**
     * The activity is handed to the chosen operator, and the chosen version is logged as V2 or V1.
     */
    public MissionControlUtil(Activity activity) {
        if (DJIApplication.isM300RTK()) {
            FileUti.WriteLog("航线任务初始化为V2");
            operator = new OperatorV2(activity);
        } else {
            FileUti.WriteLog("航线任务初始化为V1");
            operator = new OperatorV1(activity);
        }
    }

    public void setExecutionListenser(MissionExecutionEvent listenser) {
        operator.setExecutionListenser(listenser);
    }

    public int getFlightTotalTime() {
        return operator.getFlightTotalTime();
    }

    public void setCurrentMissionBreakPointInfo(String missionName, int breakWayPointIndex) {
        operator.setCurrentMissionBreakPointInfo(missionName, breakWayPointIndex);
    }

    public void startWaypointMission() {
        operator.startWaypointMission();
    }

    public void setHomelocationAltitude(LocationCoordinate2D homeLocation, float missionAltitude) {
        operator.setHomelocationAltitude(homeLocation, missionAltitude);
    }

    public void setBreakPoint(BreakPoint breakPoint) {
        operator.setBreakPoint(breakPoint);
    }

    public void loadMultiMission(FlightController flightController, float newSpeed, float missionAltitude, WaypointMissionFinishedAction waypointMissionFinishedAction, Mission mission) {
        operator.loadMultiMission(flightController, newSpeed, missionAltitude, waypointMissionFinishedAction, mission);
    }

    /**
     * Forwards under the interface's name, setMissionType.
     */
    public void setMyMode(MissionType mode) {
        operator.setMissionType(mode);
    }

    public void pauseWaypointMission() {
        operator.pauseWaypointMission();
    }

    public void resumeWaypointMission() {
        operator.resumeWaypointMission();
    }

    public void setModleSwitch(int flag) {
        operator.setModleSwitch(flag);
    }

    public void stopWaypointMission() {
        operator.stopWaypointMission();
    }

    public WayPointsPara getExecutingWayPoitPara(int waypointIndex) {
        return operator.getExecutingWayPoitPara(waypointIndex);
    }

    public int getCurrentProgressIndex() {
        return operator.getCurrentProgressIndex();
    }

    public int getExecutedCount() {
        return operator.getExecutedCount();
    }
}
