/* Stands in for the DJI SDK: an action of the gimbal. */
package dji.common.mission.waypointv2.Action;

import dji.common.gimbal.Rotation;

public class WaypointGimbalActuatorParam {
    public final ActionTypes.GimbalOperationType operationType;
    public final Rotation rotation;

    private WaypointGimbalActuatorParam(Builder b) {
        operationType = b.operationType;
        rotation = b.rotation;
    }

    public static final class Builder {
        private ActionTypes.GimbalOperationType operationType;
        private Rotation rotation;

        public Builder operationType(ActionTypes.GimbalOperationType operationType) {
            this.operationType = operationType;
            return this;
        }

        public Builder rotation(Rotation rotation) {
            this.rotation = rotation;
            return this;
        }

        public WaypointGimbalActuatorParam build() {
            return new WaypointGimbalActuatorParam(this);
        }
    }
}
