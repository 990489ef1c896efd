/* Stands in for the DJI SDK: what the aircraft is doing in a mission. */
package dji.common.mission.waypoint;

public enum WaypointMissionExecuteState {
    MOVING, BEGIN_ACTION, FINISHED_ACTION, PAUSED
}
