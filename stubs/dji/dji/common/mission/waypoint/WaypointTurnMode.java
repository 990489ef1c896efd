/* Stands in for the DJI SDK: which way the aircraft turns to a waypoint's heading. */
package dji.common.mission.waypoint;

public enum WaypointTurnMode {
    CLOCKWISE, COUNTER_CLOCKWISE
}
