/* Stands in for the DJI SDK: a download event of the V2 operator; the stand-in sends none. */
package dji.common.mission.waypointv2;

public interface WaypointV2MissionDownloadEvent {
}
