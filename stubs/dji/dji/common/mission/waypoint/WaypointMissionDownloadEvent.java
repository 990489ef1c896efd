/* Stands in for the DJI SDK: a download event of the waypoint (V1) mission operator; the stand-in sends none. */
package dji.common.mission.waypoint;

public class WaypointMissionDownloadEvent extends WaypointMissionEvent {
    private WaypointMissionDownloadEvent() {
    }
}
