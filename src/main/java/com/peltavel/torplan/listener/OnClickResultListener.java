/*
 * Callback for a settings panel that reports two raw integer seek-bar progress values, the DJI
 * loss-of-connection failsafe behavior and the waypoint-mission finished action chosen by the
 * user.
 */
package com.peltavel.torplan.listener;

import dji.common.flightcontroller.ConnectionFailSafeBehavior;
import dji.common.mission.waypoint.WaypointMissionFinishedAction;

public interface OnClickResultListener {

    void onSeekBarSpeed(int progress);    //速度

    void onSeekBarOutSpeed(int progress);

    void onLostSignEnable(ConnectionFailSafeBehavior behavior);

    void onFinishActionResult(WaypointMissionFinishedAction action);
}
