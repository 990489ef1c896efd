/* Stands in for the DJI SDK: an execution event of the V2 operator. */
package dji.common.mission.waypointv2;

public interface WaypointV2MissionExecutionEvent {
    WaypointV2MissionState getCurrentState();

    WaypointV2ExecutionProgress getProgress();
}
