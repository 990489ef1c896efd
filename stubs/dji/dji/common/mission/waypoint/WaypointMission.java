/* Stands in for the DJI SDK: a waypoint (V1) mission and its builder, which checks it. */
package dji.common.mission.waypoint;

import java.util.ArrayList;
import java.util.List;

import dji.common.error.DJIError;

public final class WaypointMission {
    public final List<Waypoint> waypointList;
    public final float autoFlightSpeed, maxFlightSpeed;
    public final WaypointMissionFinishedAction finishedAction;
    public final WaypointMissionGotoWaypointMode gotoFirstWaypointMode;
    public final boolean gimbalPitchRotationEnabled;
    private final int waypointCount;

    /**
     * The heading mode set on the builder is not carried into the mission here, unlike the DJI
     * SDK, whose mission keeps it.
     */
    private WaypointMission(Builder b) {
        waypointList = new ArrayList<>(b.waypointList);
        waypointCount = b.waypointCount;
        autoFlightSpeed = b.autoFlightSpeed;
        maxFlightSpeed = b.maxFlightSpeed;
        finishedAction = b.finishedAction;
        gotoFirstWaypointMode = b.gotoFirstWaypointMode;
        gimbalPitchRotationEnabled = b.gimbalPitchRotationEnabled;
    }

    public DJIError checkParameters() {
        if (waypointList.size() < 2) return new DJIError("A mission needs at least 2 waypoints");
        if (waypointCount != waypointList.size()) return new DJIError("The waypoint count does not match the waypoints");
        if (maxFlightSpeed < 2 || maxFlightSpeed > 15) return new DJIError("The max flight speed must be 2 to 15 m/s");
        if (Math.abs(autoFlightSpeed) > maxFlightSpeed) return new DJIError("The auto flight speed is above the max flight speed");
        for (Waypoint w : waypointList) {
            double lat = w.coordinate.getLatitude(), lng = w.coordinate.getLongitude();
            if (Double.isNaN(lat) || Math.abs(lat) > 90 || Double.isNaN(lng) || Math.abs(lng) > 180)
                return new DJIError("A waypoint's coordinate is invalid");
            if (w.altitude < -200 || w.altitude > 500) return new DJIError("A waypoint's altitude must be -200 to 500 m");
            if (w.speed < 0 || w.speed > 15) return new DJIError("A waypoint's speed must be 0 to 15 m/s");
        }
        return null;
    }

    public static class Builder {
        private List<Waypoint> waypointList = new ArrayList<>();
        private int waypointCount;
        private float autoFlightSpeed = 10, maxFlightSpeed = 15;
        private WaypointMissionFinishedAction finishedAction = WaypointMissionFinishedAction.NO_ACTION;
        private WaypointMissionHeadingMode headingMode = WaypointMissionHeadingMode.AUTO;
        private WaypointMissionGotoWaypointMode gotoFirstWaypointMode = WaypointMissionGotoWaypointMode.SAFELY;
        private boolean gimbalPitchRotationEnabled;

        public Builder addWaypoint(Waypoint waypoint) {
            if (waypoint != null) {
                waypointList.add(waypoint);
                waypointCount = waypointList.size();
            }
            return this;
        }

        public Builder waypointList(List<Waypoint> waypointList) {
            this.waypointList = new ArrayList<>(waypointList);
            return this;
        }

        public Builder waypointCount(int waypointCount) {
            this.waypointCount = waypointCount;
            return this;
        }

        public List<Waypoint> getWaypointList() {
            return waypointList;
        }

        public Builder autoFlightSpeed(float speed) {
            autoFlightSpeed = speed;
            return this;
        }

        public Builder maxFlightSpeed(float speed) {
            maxFlightSpeed = speed;
            return this;
        }

        public Builder finishedAction(WaypointMissionFinishedAction action) {
            finishedAction = action;
            return this;
        }

        public Builder headingMode(WaypointMissionHeadingMode mode) {
            headingMode = mode;
            return this;
        }

        public WaypointMissionHeadingMode getHeadingMode() {
            return headingMode;
        }

        /**
         * This stub ignores the mode, while the DJI SDK keeps it in the mission it builds.
         */
        public Builder flightPathMode(WaypointMissionFlightPathMode mode) {
            return this;
        }

        public Builder gotoFirstWaypointMode(WaypointMissionGotoWaypointMode mode) {
            gotoFirstWaypointMode = mode;
            return this;
        }

        /**
         * The flag is ignored here, while the DJI SDK keeps it in the built mission.
         */
        public Builder setExitMissionOnRCSignalLostEnabled(boolean enabled) {
            return this;
        }

        public Builder setGimbalPitchRotationEnabled(boolean enabled) {
            gimbalPitchRotationEnabled = enabled;
            return this;
        }

        /** The length of the path through the waypoints, in metres. */
        public float calculateTotalDistance() {
            double d = 0;
            for (int i = 1; i < waypointList.size(); i++) {
                Waypoint a = waypointList.get(i - 1), b = waypointList.get(i);
                d += dji.sdk.flightcontroller.FlightController.distance(a.coordinate.getLatitude(), a.coordinate.getLongitude(), a.altitude,
                        b.coordinate.getLatitude(), b.coordinate.getLongitude(), b.altitude);
            }
            return (float) d;
        }

        public DJIError checkParameters() {
            return build().checkParameters();
        }

        public WaypointMission build() {
            return new WaypointMission(this);
        }
    }
}
