/* Stands in for the DJI SDK: a waypoint V2 mission and its builder. */
package dji.common.mission.waypointv2;

import java.util.ArrayList;
import java.util.List;

import dji.common.error.DJIError;

public class WaypointV2Mission {
    public final List<WaypointV2> waypoints;
    public final float autoFlightSpeed, maxFlightSpeed;
    public final WaypointV2MissionTypes.MissionFinishedAction finishedAction;

    private WaypointV2Mission(Builder b) {
        waypoints = new ArrayList<>(b.waypoints);
        autoFlightSpeed = b.autoFlightSpeed;
        maxFlightSpeed = b.maxFlightSpeed;
        finishedAction = b.finishedAction;
    }

    public DJIError checkParameters() {
        if (waypoints.size() < 2) return new DJIError("A mission needs at least 2 waypoints");
        if (maxFlightSpeed < 2 || maxFlightSpeed > 15) return new DJIError("The max flight speed must be 2 to 15 m/s");
        if (Math.abs(autoFlightSpeed) > maxFlightSpeed) return new DJIError("The auto flight speed is above the max flight speed");
        for (WaypointV2 w : waypoints) {
            if (w.coordinate == null || Math.abs(w.coordinate.getLatitude()) > 90 || Math.abs(w.coordinate.getLongitude()) > 180)
                return new DJIError("A waypoint's coordinate is invalid");
            if (w.altitude < -200 || w.altitude > 500) return new DJIError("A waypoint's altitude must be -200 to 500 m");
            if (w.autoFlightSpeed < 0 || w.autoFlightSpeed > 15) return new DJIError("A waypoint's speed must be 0 to 15 m/s");
        }
        return null;
    }

    public static class Builder {
        private final List<WaypointV2> waypoints = new ArrayList<>();
        private float autoFlightSpeed = 10, maxFlightSpeed = 15;
        private WaypointV2MissionTypes.MissionFinishedAction finishedAction = WaypointV2MissionTypes.MissionFinishedAction.NO_ACTION;

        /**
         * This and the next three setters ignore their argument, so the mission keeps no ID,
         * repeat count, RC signal lost setting or go-to-first-waypoint mode, unlike the DJI SDK,
         * where the built mission holds each.
         */
        public Builder setMissionID(long id) {
            return this;
        }

        public Builder setRepeatTimes(int times) {
            return this;
        }

        public Builder setExitMissionOnRCSignalLostEnabled(boolean enabled) {
            return this;
        }

        public Builder setGotoFirstWaypointMode(WaypointV2MissionTypes.MissionGotoWaypointMode mode) {
            return this;
        }

        public Builder setMaxFlightSpeed(float speed) {
            maxFlightSpeed = speed;
            return this;
        }

        public Builder setAutoFlightSpeed(float speed) {
            autoFlightSpeed = speed;
            return this;
        }

        public Builder setFinishedAction(WaypointV2MissionTypes.MissionFinishedAction action) {
            finishedAction = action;
            return this;
        }

        public Builder addWaypoint(WaypointV2 waypoint) {
            waypoints.add(waypoint);
            return this;
        }

        public Builder addwaypoints(List<WaypointV2> waypoints) {
            this.waypoints.addAll(waypoints);
            return this;
        }

        public WaypointV2Mission build() {
            return new WaypointV2Mission(this);
        }
    }
}
