/* Stands in for the DJI SDK: an action at a waypoint; for STAY the parameter is milliseconds. */
package dji.common.mission.waypoint;

public class WaypointAction {
    public WaypointActionType actionType;
    public int actionParam;

    public WaypointAction(WaypointActionType actionType, int actionParam) {
        this.actionType = actionType;
        this.actionParam = actionParam;
    }
}
