/* Stands in for the DJI SDK: how the aircraft flies to the first waypoint. */
package dji.common.mission.waypoint;

public enum WaypointMissionGotoWaypointMode {
    SAFELY, POINT_TO_POINT
}
