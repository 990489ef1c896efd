/* Stands in for the DJI SDK: where a V2 mission is; waypoint indices count from 1. */
package dji.common.mission.waypointv2;

public interface WaypointV2ExecutionProgress {
    int getTargetWaypointIndex();

    boolean isWaypointReached();

    WaypointV2MissionExecuteState getExecuteState();
}
