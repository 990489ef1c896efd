/* Stands in for the DJI SDK: told of the V2 actions' events. */
package dji.sdk.mission.waypoint;

import dji.common.error.DJIWaypointV2Error;
import dji.common.mission.waypointv2.Action.ActionDownloadEvent;
import dji.common.mission.waypointv2.Action.ActionExecutionEvent;
import dji.common.mission.waypointv2.Action.ActionUploadEvent;

public interface WaypointV2ActionListener {
    void onDownloadUpdate(ActionDownloadEvent event);

    void onUploadUpdate(ActionUploadEvent event);

    void onExecutionUpdate(ActionExecutionEvent event);

    void onExecutionStart(int actionId);

    void onExecutionFinish(int actionId, DJIWaypointV2Error error);
}
