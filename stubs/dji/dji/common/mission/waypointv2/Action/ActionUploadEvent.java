/* Stands in for the DJI SDK: an upload event of the V2 actions. */
package dji.common.mission.waypointv2.Action;

public interface ActionUploadEvent {
    ActionState getPreviousState();

    ActionState getCurrentState();
}
