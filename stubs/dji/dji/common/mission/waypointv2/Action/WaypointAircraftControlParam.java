/* Stands in for the DJI SDK: an action on the aircraft itself. */
package dji.common.mission.waypointv2.Action;

public class WaypointAircraftControlParam {
    public final ActionTypes.AircraftControlType aircraftControlType;
    public final WaypointAircraftControlStartStopFlyParam flyControlParam;

    private WaypointAircraftControlParam(Builder b) {
        aircraftControlType = b.aircraftControlType;
        flyControlParam = b.flyControlParam;
    }

    public static final class Builder {
        private ActionTypes.AircraftControlType aircraftControlType;
        private WaypointAircraftControlStartStopFlyParam flyControlParam;

        public Builder setAircraftControlType(ActionTypes.AircraftControlType aircraftControlType) {
            this.aircraftControlType = aircraftControlType;
            return this;
        }

        public Builder setFlyControlParam(WaypointAircraftControlStartStopFlyParam flyControlParam) {
            this.flyControlParam = flyControlParam;
            return this;
        }

        public WaypointAircraftControlParam build() {
            return new WaypointAircraftControlParam(this);
        }
    }
}
