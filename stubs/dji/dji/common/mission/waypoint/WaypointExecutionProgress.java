/* Stands in for the DJI SDK: where a mission is; targetWaypointIndex counts from 0. */
package dji.common.mission.waypoint;

public class WaypointExecutionProgress {
    public int targetWaypointIndex;
    public int totalWaypointCount;
    public WaypointMissionExecuteState executeState;

    public WaypointExecutionProgress(int targetWaypointIndex, int totalWaypointCount, WaypointMissionExecuteState executeState) {
        this.targetWaypointIndex = targetWaypointIndex;
        this.totalWaypointCount = totalWaypointCount;
        this.executeState = executeState;
    }
}
