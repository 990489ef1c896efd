/* Stands in for the DJI SDK: one V2 waypoint; altitude in metres above the take-off point. */
package dji.common.mission.waypointv2;

import dji.common.model.LocationCoordinate2D;

public class WaypointV2 {
    public final LocationCoordinate2D coordinate;
    public final float altitude, heading, autoFlightSpeed;
    public final boolean usingWaypointAutoFlightSpeed;

    private WaypointV2(Builder b) {
        coordinate = b.coordinate;
        altitude = (float) b.altitude;
        heading = b.heading;
        autoFlightSpeed = b.autoFlightSpeed;
        usingWaypointAutoFlightSpeed = b.usingWaypointAutoFlightSpeed;
    }

    public static final class Builder {
        private LocationCoordinate2D coordinate;
        private double altitude;
        private float heading, autoFlightSpeed;
        private boolean usingWaypointAutoFlightSpeed;

        public Builder setCoordinate(LocationCoordinate2D coordinate) {
            this.coordinate = coordinate;
            return this;
        }

        public Builder setAltitude(double altitude) {
            this.altitude = altitude;
            return this;
        }

        public Builder setHeading(float heading) {
            this.heading = heading;
            return this;
        }

        public Builder setAutoFlightSpeed(float speed) {
            autoFlightSpeed = speed;
            return this;
        }

        public Builder setUsingWaypointAutoFlightSpeed(boolean using) {
            usingWaypointAutoFlightSpeed = using;
            return this;
        }

        /**
         * This and the next three setters ignore their argument, so the waypoint keeps no heading,
         * path or turn mode or damping distance; the DJI SDK's waypoint stores each.
         */
        public Builder setHeadingMode(WaypointV2MissionTypes.WaypointV2HeadingMode mode) {
            return this;
        }

        public Builder setFlightPathMode(WaypointV2MissionTypes.WaypointV2FlightPathMode mode) {
            return this;
        }

        public Builder setTurnMode(WaypointV2MissionTypes.WaypointV2TurnMode mode) {
            return this;
        }

        public Builder setDampingDistance(float distance) {
            return this;
        }

        public WaypointV2 build() {
            return new WaypointV2(this);
        }
    }
}
