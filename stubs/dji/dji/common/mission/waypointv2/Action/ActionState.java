/* Stands in for the DJI SDK: the state of the V2 actions. */
package dji.common.mission.waypointv2.Action;

public enum ActionState {
    DISCONNECTED, READY_TO_UPLOAD, UPLOADING, READY_TO_EXECUTE
}
