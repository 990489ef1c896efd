/*
 * Callbacks registered through Operator.setExecutionListenser that report mission start with its
 * breakpoint, upload progress, readiness, action events, finish, and execution updates.
 */
package com.Evtezo.uav.pilot.mission;

import com.Evtezo.uav.pilot.greendao.BreakPoint;

import dji.common.mission.waypoint.WaypointMissionExecutionEvent;
import dji.common.mission.waypointv2.Action.ActionExecutionEvent;
import dji.common.mission.waypointv2.WaypointV2MissionExecutionEvent;

public interface MissionExecutionEvent {
    void startMissionSuccess(BreakPoint breakPoint);

    void onUploadProgress(int totalWaypointCount, int executedWaypointCount);

    void onMissionPrepareDone();

    void onMissionExecutionUpdate(WaypointMissionExecutionEvent event);

    /**
     * The overload for the v2 SDK event type; the overload above takes the v1 waypoint event.
     */
    void onMissionExecutionUpdate(WaypointV2MissionExecutionEvent event);

    void onMissionActionUpdate(ActionExecutionEvent event);

    void onMissionExecutionFinish();
}
