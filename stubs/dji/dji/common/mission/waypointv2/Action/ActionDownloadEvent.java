/* Stands in for the DJI SDK: a download event of the V2 actions; the stand-in sends none. */
package dji.common.mission.waypointv2.Action;

public interface ActionDownloadEvent {
}
