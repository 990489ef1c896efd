/* Stands in for the DJI SDK: an execution event of a V2 action. */
package dji.common.mission.waypointv2.Action;

public interface ActionExecutionEvent {
    ActionExecutionProgress getProgress();
}
