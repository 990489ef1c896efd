/* Stands in for the DJI SDK: what a V2 action does. */
package dji.common.mission.waypointv2.Action;

public class WaypointActuator {
    public final ActionTypes.ActionActuatorType actuatorType;
    public final WaypointAircraftControlParam aircraftControlActuatorParam;
    public final WaypointGimbalActuatorParam gimbalActuatorParam;
    public final WaypointCameraActuatorParam cameraActuatorParam;

    private WaypointActuator(Builder b) {
        actuatorType = b.actuatorType;
        aircraftControlActuatorParam = b.aircraftControlActuatorParam;
        gimbalActuatorParam = b.gimbalActuatorParam;
        cameraActuatorParam = b.cameraActuatorParam;
    }

    public static final class Builder {
        private ActionTypes.ActionActuatorType actuatorType;
        private WaypointAircraftControlParam aircraftControlActuatorParam;
        private WaypointGimbalActuatorParam gimbalActuatorParam;
        private WaypointCameraActuatorParam cameraActuatorParam;

        public Builder setActuatorType(ActionTypes.ActionActuatorType actuatorType) {
            this.actuatorType = actuatorType;
            return this;
        }

        public Builder setAircraftControlActuatorParam(WaypointAircraftControlParam aircraftControlActuatorParam) {
            this.aircraftControlActuatorParam = aircraftControlActuatorParam;
            return this;
        }

        public Builder setGimbalActuatorParam(WaypointGimbalActuatorParam gimbalActuatorParam) {
            this.gimbalActuatorParam = gimbalActuatorParam;
            return this;
        }

        public Builder setCameraActuatorParam(WaypointCameraActuatorParam cameraActuatorParam) {
            this.cameraActuatorParam = cameraActuatorParam;
            return this;
        }

        public WaypointActuator build() {
            return new WaypointActuator(this);
        }
    }
}
