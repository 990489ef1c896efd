/*
 * Shared contract for the two waypoint-mission back ends, OperatorV1 and OperatorV2, that
 * MissionControlUtil chooses between. It covers loading a mission with speed, altitude and finish
 * action, starting, pausing, resuming, stopping, breakpoints, home and altitude, mode, and
 * progress queries.
 */
package com.Evtezo.uav.pilot.mission;

import com.Evtezo.uav.pilot.custom.Mission;
import com.Evtezo.uav.pilot.custom.WayPointsPara;
import com.Evtezo.uav.pilot.greendao.BreakPoint;

import dji.common.mission.waypoint.WaypointMissionFinishedAction;
import dji.common.model.LocationCoordinate2D;
import dji.sdk.flightcontroller.FlightController;

public interface Operator {

    void setExecutionListenser(MissionExecutionEvent listenser);

    int getFlightTotalTime();

    void setCurrentMissionBreakPointInfo(String missionName, int breakWayPointIndex);

    void startWaypointMission();

    void setHomelocationAltitude(LocationCoordinate2D homeLocation, float missionAltitude);

    void setBreakPoint(BreakPoint breakPoint);

    void loadMultiMission(FlightController flightController, float newSpeed, float missionAltitude, WaypointMissionFinishedAction waypointMissionFinishedAction, Mission mission);

    void setMissionType(MissionType mode);

    void pauseWaypointMission();

    void resumeWaypointMission();

    void setModleSwitch(int flag);

    void stopWaypointMission();

    /**
     * Takes a waypoint index and returns that waypoint's parameters from the executing mission.
     */
    WayPointsPara getExecutingWayPoitPara(int waypointIndex);

    int getCurrentProgressIndex();

    int getExecutedCount();
}
