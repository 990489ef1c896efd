/* Stands in for the DJI SDK: keys of the flight controller and of its RTK and flight assistant. */
package dji.keysdk;

public class FlightControllerKey extends DJIKey {
    public static final String IS_FLYING = "IsFlying";
    public static final String FLIGHT_MODE_STRING = "FlightModeString";
    public static final String SATELLITE_COUNT = "SatelliteCount";
    public static final String AIRCRAFT_LOCATION = "AircraftLocation";
    public static final String RTK_STATE = "RTKState";
    public static final String IS_RTK_CONNECTED = "IsRTKConnected";
    public static final String RTK_ENABLED = "RTKEnabled";
    public static final String COLLISION_AVOIDANCE_ENABLED = "CollisionAvoidanceEnabled";
    public static final String LANDING_PROTECTION_ENABLED = "LandingProtectionEnabled";
    public static final String RTH_OBSTACLE_AVOIDANCE_ENABLED = "RTHObstacleAvoidanceEnabled";

    private FlightControllerKey(String subComponent, String param) {
        super("FlightController", 0, subComponent, param);
    }

    public static FlightControllerKey create(String param) {
        return new FlightControllerKey(null, param);
    }

    public static FlightControllerKey createRTKKey(String param) {
        return new FlightControllerKey("RTK", param);
    }

    public static FlightControllerKey createFlightAssistantKey(String param) {
        return new FlightControllerKey("FlightAssistant", param);
    }
}
