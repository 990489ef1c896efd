/* Stands in for the DJI SDK: the states of the waypoint V2 mission operator. */
package dji.common.mission.waypointv2;

public enum WaypointV2MissionState {
    DISCONNECTED, READY_TO_UPLOAD, UPLOADING, READY_TO_EXECUTE, EXECUTING, INTERRUPTED
}
