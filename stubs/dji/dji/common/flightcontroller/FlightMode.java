/* Stands in for the DJI SDK: the flight controller's mode. */
package dji.common.flightcontroller;

public enum FlightMode {
    GPS_ATTI, AUTO_TAKEOFF, ASSISTED_TAKEOFF, GPS_WAYPOINT, GO_HOME, AUTO_LANDING, ATTI_LANDING, CONFIRM_LANDING, UNKNOWN;

    public int value() {
        return ordinal();
    }
}
