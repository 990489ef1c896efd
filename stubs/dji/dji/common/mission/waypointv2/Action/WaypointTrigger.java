/* Stands in for the DJI SDK: what sets a V2 action off. */
package dji.common.mission.waypointv2.Action;

public class WaypointTrigger {
    public final ActionTypes.ActionTriggerType triggerType;
    public final WaypointReachPointTriggerParam reachPointParam;
    public final WaypointTrajectoryTriggerParam trajectoryParam;
    public final WaypointV2AssociateTriggerParam associateParam;

    private WaypointTrigger(Builder b) {
        triggerType = b.triggerType;
        reachPointParam = b.reachPointParam;
        trajectoryParam = b.trajectoryParam;
        associateParam = b.associateParam;
    }

    public static final class Builder {
        private ActionTypes.ActionTriggerType triggerType;
        private WaypointReachPointTriggerParam reachPointParam;
        private WaypointTrajectoryTriggerParam trajectoryParam;
        private WaypointV2AssociateTriggerParam associateParam;

        public Builder setTriggerType(ActionTypes.ActionTriggerType triggerType) {
            this.triggerType = triggerType;
            return this;
        }

        public Builder setReachPointParam(WaypointReachPointTriggerParam reachPointParam) {
            this.reachPointParam = reachPointParam;
            return this;
        }

        public Builder setTrajectoryParam(WaypointTrajectoryTriggerParam trajectoryParam) {
            this.trajectoryParam = trajectoryParam;
            return this;
        }

        public Builder setAssociateParam(WaypointV2AssociateTriggerParam associateParam) {
            this.associateParam = associateParam;
            return this;
        }

        public WaypointTrigger build() {
            return new WaypointTrigger(this);
        }
    }
}
