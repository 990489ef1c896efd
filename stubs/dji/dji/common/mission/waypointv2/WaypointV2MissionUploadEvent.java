/* Stands in for the DJI SDK: an upload event of the V2 operator. */
package dji.common.mission.waypointv2;

public interface WaypointV2MissionUploadEvent {
    WaypointV2UploadProgress getProgress();
}
