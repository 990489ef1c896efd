/* Stands in for the DJI SDK: what the aircraft does at a waypoint. */
package dji.common.mission.waypoint;

public enum WaypointActionType {
    STAY, START_TAKE_PHOTO
}
