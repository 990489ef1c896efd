/* Stands in for the DJI SDK: which V2 action ran and whether it worked. */
package dji.common.mission.waypointv2.Action;

public interface ActionExecutionProgress {
    int getExecutionActionID();

    boolean isSuccess();
}
