/* Stands in for the DJI SDK: where the aircraft heads during a mission. */
package dji.common.mission.waypoint;

public enum WaypointMissionHeadingMode {
    AUTO, USING_WAYPOINT_HEADING
}
