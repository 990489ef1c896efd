/* Stands in for the DJI SDK: a trigger after another action, waiting so many seconds. */
package dji.common.mission.waypointv2.Action;

public class WaypointV2AssociateTriggerParam {
    public final int associateActionID;
    public final ActionTypes.AssociatedTimingType associateType;
    public final float waitingTime;

    private WaypointV2AssociateTriggerParam(Builder b) {
        associateActionID = b.associateActionID;
        associateType = b.associateType;
        waitingTime = b.waitingTime;
    }

    public static final class Builder {
        private int associateActionID;
        private ActionTypes.AssociatedTimingType associateType;
        private float waitingTime;

        public Builder setAssociateActionID(int associateActionID) {
            this.associateActionID = associateActionID;
            return this;
        }

        public Builder setAssociateType(ActionTypes.AssociatedTimingType associateType) {
            this.associateType = associateType;
            return this;
        }

        public Builder setWaitingTime(float waitingTime) {
            this.waitingTime = waitingTime;
            return this;
        }

        public WaypointV2AssociateTriggerParam build() {
            return new WaypointV2AssociateTriggerParam(this);
        }
    }
}
