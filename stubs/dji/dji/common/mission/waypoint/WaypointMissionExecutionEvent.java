/* Stands in for the DJI SDK: an execution event of the waypoint (V1) mission operator. */
package dji.common.mission.waypoint;

public final class WaypointMissionExecutionEvent extends WaypointMissionEvent {
    private final WaypointMissionState currentState;
    private final WaypointExecutionProgress progress;

    public WaypointMissionExecutionEvent(WaypointMissionState currentState, WaypointExecutionProgress progress) {
        this.currentState = currentState;
        this.progress = progress;
    }

    public WaypointMissionState getCurrentState() {
        return currentState;
    }

    public WaypointExecutionProgress getProgress() {
        return progress;
    }
}
