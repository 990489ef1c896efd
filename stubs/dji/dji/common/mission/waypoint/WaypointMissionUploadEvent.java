/* Stands in for the DJI SDK: an upload event of the waypoint (V1) mission operator. */
package dji.common.mission.waypoint;

public final class WaypointMissionUploadEvent extends WaypointMissionEvent {
    private final WaypointUploadProgress progress;

    public WaypointMissionUploadEvent(WaypointUploadProgress progress) {
        this.progress = progress;
    }

    public WaypointUploadProgress getProgress() {
        return progress;
    }
}
