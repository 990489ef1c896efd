/* Stands in for the DJI SDK: whether the aircraft stops or flies on. */
package dji.common.mission.waypointv2.Action;

public class WaypointAircraftControlStartStopFlyParam {
    public final boolean startFly;

    private WaypointAircraftControlStartStopFlyParam(Builder b) {
        startFly = b.startFly;
    }

    public static final class Builder {
        private boolean startFly;

        public Builder setStartFly(boolean startFly) {
            this.startFly = startFly;
            return this;
        }

        public WaypointAircraftControlStartStopFlyParam build() {
            return new WaypointAircraftControlStartStopFlyParam(this);
        }
    }
}
