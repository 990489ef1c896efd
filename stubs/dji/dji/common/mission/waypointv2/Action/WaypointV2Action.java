/* Stands in for the DJI SDK: a V2 waypoint action: an id, its trigger and its actuator. */
package dji.common.mission.waypointv2.Action;

public class WaypointV2Action {
    public final int actionID;
    public final WaypointTrigger trigger;
    public final WaypointActuator actuator;

    private WaypointV2Action(Builder b) {
        actionID = b.actionID;
        trigger = b.trigger;
        actuator = b.actuator;
    }

    public static final class Builder {
        private int actionID;
        private WaypointTrigger trigger;
        private WaypointActuator actuator;

        public Builder setActionID(int actionID) {
            this.actionID = actionID;
            return this;
        }

        public Builder setTrigger(WaypointTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setActuator(WaypointActuator actuator) {
            this.actuator = actuator;
            return this;
        }

        public WaypointV2Action build() {
            return new WaypointV2Action(this);
        }
    }
}
