/* Stands in for the DJI SDK: how far a V2 upload has got. */
package dji.common.mission.waypointv2;

public interface WaypointV2UploadProgress {
    int getLastUploadedWaypointIndex();

    int getTotalWaypointCount();
}
