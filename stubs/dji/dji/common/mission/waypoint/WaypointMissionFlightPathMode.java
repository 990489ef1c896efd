/* Stands in for the DJI SDK: how the aircraft flies between waypoints. */
package dji.common.mission.waypoint;

public enum WaypointMissionFlightPathMode {
    NORMAL
}
