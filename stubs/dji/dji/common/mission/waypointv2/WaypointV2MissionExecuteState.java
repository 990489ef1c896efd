/* Stands in for the DJI SDK: what the aircraft is doing in a V2 mission. */
package dji.common.mission.waypointv2;

public enum WaypointV2MissionExecuteState {
    MOVING, HOLDING, FINISHED
}
