/* Stands in for the DJI SDK: how far a mission upload has got. */
package dji.common.mission.waypoint;

public class WaypointUploadProgress {
    public int uploadedWaypointIndex;
    public int totalWaypointCount;

    public WaypointUploadProgress(int uploadedWaypointIndex, int totalWaypointCount) {
        this.uploadedWaypointIndex = uploadedWaypointIndex;
        this.totalWaypointCount = totalWaypointCount;
    }
}
