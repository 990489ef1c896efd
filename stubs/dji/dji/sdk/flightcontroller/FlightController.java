/*
 * Stands in for the DJI SDK: the flight controller of the simulated aircraft. It keeps the
 * aircraft's position, flight mode and settings. There is no physics: flyTo moves the aircraft in a
 * straight line at the given speed, one step each TICK_MS of the main looper's clock, and pushes a
 * FlightControllerState after each step and after each other change. getState reads the state now.
 */
package dji.sdk.flightcontroller;

import android.os.SystemClock;

import dji.common.error.DJIError;
import dji.common.error.DJIFlightControllerError;
import dji.common.flightcontroller.Attitude;
import dji.common.flightcontroller.ConnectionFailSafeBehavior;
import dji.common.flightcontroller.FlightControllerState;
import dji.common.flightcontroller.FlightMode;
import dji.common.flightcontroller.LocationCoordinate3D;
import dji.common.model.LocationCoordinate2D;
import dji.common.util.CommonCallbacks;
import dji.common.util.Sim;
import dji.keysdk.FlightControllerKey;
import dji.keysdk.KeyManager;
import dji.sdk.base.BaseComponent;
import dji.sdk.base.BaseProduct;

public class FlightController extends BaseComponent {
    public static final long TICK_MS = 500;
    private static final double METRES_PER_DEGREE = 111320;

    private final BaseProduct product;
    private final Compass compass = new Compass();
    private final FlightAssistant flightAssistant = new FlightAssistant();
    private final RTK rtk;
    private final Simulator simulator = new Simulator();
    private FlightControllerState.Callback stateCallback;

    private double latitude, longitude, yaw;
    private float altitude, vx, vy, vz;
    private boolean flying;
    private FlightMode flightMode = FlightMode.GPS_ATTI;
    private LocationCoordinate2D home;
    private final int satelliteCount = 20;
    private long takeoffAt;
    private int flightTime;

    private int goHomeHeight = 100, maxFlightHeight = 500, maxFlightRadius = 5000;
    private int lowBatteryWarning = 30, seriousLowBatteryWarning = 15;
    private boolean maxFlightRadiusLimitationEnabled, smartReturnToHomeEnabled = true, virtualStickModeEnabled;
    private ConnectionFailSafeBehavior connectionFailSafeBehavior = ConnectionFailSafeBehavior.GO_HOME;

    private double targetLatitude, targetLongitude;
    private float targetAltitude, speed;
    private Runnable arrived;
    private boolean holding;
    private final Runnable tick = this::tick;

    public FlightController(BaseProduct product, String serialNumber, boolean rtkSupported, double latitude, double longitude) {
        super(serialNumber);
        this.product = product;
        this.latitude = latitude;
        this.longitude = longitude;
        home = new LocationCoordinate2D(latitude, longitude);
        rtk = rtkSupported ? new RTK(this) : null;
    }

    /** Metres between two points, altitudes in metres. */
    public static double distance(double lat1, double lng1, double alt1, double lat2, double lng2, double alt2) {
        double north = (lat2 - lat1) * METRES_PER_DEGREE;
        double east = (lng2 - lng1) * METRES_PER_DEGREE * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        return Math.sqrt(north * north + east * east + (alt2 - alt1) * (alt2 - alt1));
    }

    public FlightControllerState getState() {
        // Pitch and roll are always zero and the satellite count is always 20 here, whereas the
        // DJI SDK reports what the aircraft measures.
        return new FlightControllerState(new LocationCoordinate3D(latitude, longitude, altitude), home, flightMode, flying,
                satelliteCount, new Attitude(0, 0, yaw), vx, vy, vz, flightTime, 0);
    }

    public void setStateCallback(FlightControllerState.Callback callback) {
        stateCallback = callback;
        // After this first post, the callback is called only from publish: each TICK_MS while
        // flying toward a target and not at all while idle. The DJI SDK instead pushes the state
        // about ten times a second.
        if (callback != null) Sim.post(() -> callback.onUpdate(getState()));
    }

    /** Stand-in: puts the state in the key cache and tells the state callback and the product. */
    public void publish() {
        KeyManager keys = KeyManager.getInstance();
        keys.put(FlightControllerKey.create(FlightControllerKey.IS_FLYING), flying);
        keys.put(FlightControllerKey.create(FlightControllerKey.FLIGHT_MODE_STRING), flightMode.name());
        keys.put(FlightControllerKey.create(FlightControllerKey.SATELLITE_COUNT), satelliteCount);
        keys.put(FlightControllerKey.create(FlightControllerKey.AIRCRAFT_LOCATION), new LocationCoordinate3D(latitude, longitude, altitude));
        if (stateCallback != null) stateCallback.onUpdate(getState());
        if (rtk != null) rtk.update();
        product.stateChanged();
    }

    /**
     * Stand-in: flies straight to the point at the speed (m/s) in the mode, taking off first when
     * on the ground, then runs arrived. A later flyTo replaces this one.
     */
    public void flyTo(double latitude, double longitude, float altitude, float speed, FlightMode mode, Runnable arrived) {
        if (!flying) {
            flying = true;
            takeoffAt = SystemClock.uptimeMillis();
        }
        targetLatitude = latitude;
        targetLongitude = longitude;
        targetAltitude = altitude;
        this.speed = Math.max(0.5f, Math.abs(speed));
        this.arrived = arrived;
        flightMode = mode;
        holding = false;
        Sim.cancel(tick);
        Sim.post(tick, TICK_MS);
        publish();
    }

    /** Stand-in: stops where the aircraft is (true) or flies on to its target (false). */
    public void hold(boolean hold) {
        if (hold == holding || arrived == null) return;
        holding = hold;
        Sim.cancel(tick);
        vx = vy = vz = 0;
        if (!hold) Sim.post(tick, TICK_MS);
        publish();
    }

    /** Stand-in: stops flying toward any target and hovers in the mode. */
    public void hover(FlightMode mode) {
        Sim.cancel(tick);
        arrived = null;
        holding = false;
        vx = vy = vz = 0;
        flightMode = mode;
        publish();
    }

    /** Stand-in: descends where it is and stops the motors on the ground. */
    public void land() {
        flyTo(latitude, longitude, 0, 3, FlightMode.AUTO_LANDING, () -> {
            flying = false;
            hover(FlightMode.GPS_ATTI);
        });
    }

    private void tick() {
        double d = distance(latitude, longitude, altitude, targetLatitude, targetLongitude, targetAltitude);
        double step = speed * TICK_MS / 1000.0;
        double f = d <= step ? 1 : step / d;
        double dLat = (targetLatitude - latitude) * f, dLng = (targetLongitude - longitude) * f;
        float dAlt = (float) ((targetAltitude - altitude) * f);
        double north = dLat * METRES_PER_DEGREE, east = dLng * METRES_PER_DEGREE * Math.cos(Math.toRadians(latitude));
        if (north != 0 || east != 0) yaw = Math.toDegrees(Math.atan2(east, north));
        latitude += dLat;
        longitude += dLng;
        altitude += dAlt;
        vx = (float) (north * 1000 / TICK_MS);
        vy = (float) (east * 1000 / TICK_MS);
        vz = -dAlt * 1000 / TICK_MS;
        flightTime = (int) ((SystemClock.uptimeMillis() - takeoffAt) / 1000);
        Runnable done = arrived;
        if (f >= 1) {
            arrived = null;
            vx = vy = vz = 0;
        } else {
            Sim.post(tick, TICK_MS);
        }
        publish();
        if (f >= 1 && done != null) done.run();
    }

    public void getHomeLocation(CommonCallbacks.CompletionCallbackWith<LocationCoordinate2D> callback) {
        Sim.value(callback, home);
    }

    public void startGoHome(CommonCallbacks.CompletionCallback callback) {
        if (!flying) {
            Sim.done(callback, new DJIFlightControllerError("The aircraft is not flying"));
            return;
        }
        float height = Math.max(altitude, goHomeHeight);
        LocationCoordinate2D h = home;
        flyTo(latitude, longitude, height, 5, FlightMode.GO_HOME,
                () -> flyTo(h.getLatitude(), h.getLongitude(), height, 10, FlightMode.GO_HOME, this::land));
        Sim.done(callback, null);
    }

    /**
     * Only the flag changes here and the call always succeeds. Nothing else in this class reads
     * virtualStickModeEnabled, unlike the DJI SDK, where the mode governs whether stick commands
     * take effect.
     */
    public void setVirtualStickModeEnabled(boolean enabled, CommonCallbacks.CompletionCallback callback) {
        virtualStickModeEnabled = enabled;
        Sim.done(callback, null);
    }

    private static DJIError inRange(int value, int min, int max) {
        return value < min || value > max ? new DJIFlightControllerError("The value must be " + min + " to " + max) : null;
    }

    public void getGoHomeHeightInMeters(CommonCallbacks.CompletionCallbackWith<Integer> callback) {
        Sim.value(callback, goHomeHeight);
    }

    public void setGoHomeHeightInMeters(int height, CommonCallbacks.CompletionCallback callback) {
        DJIError e = inRange(height, 20, maxFlightHeight);
        if (e == null) goHomeHeight = height;
        Sim.done(callback, e);
    }

    public void getMaxFlightHeight(CommonCallbacks.CompletionCallbackWith<Integer> callback) {
        Sim.value(callback, maxFlightHeight);
    }

    /**
     * The value is stored and bounds setGoHomeHeightInMeters, but flyTo never caps the altitude by
     * it. A real aircraft enforces its height limit in flight.
     */
    public void setMaxFlightHeight(int height, CommonCallbacks.CompletionCallback callback) {
        DJIError e = inRange(height, 20, 500);
        if (e == null) maxFlightHeight = height;
        Sim.done(callback, e);
    }

    public void getMaxFlightRadius(CommonCallbacks.CompletionCallbackWith<Integer> callback) {
        Sim.value(callback, maxFlightRadius);
    }

    public void setMaxFlightRadius(int radius, CommonCallbacks.CompletionCallback callback) {
        DJIError e = inRange(radius, 15, 8000);
        if (e == null) maxFlightRadius = radius;
        Sim.done(callback, e);
    }

    public void getMaxFlightRadiusLimitationEnabled(CommonCallbacks.CompletionCallbackWith<Boolean> callback) {
        Sim.value(callback, maxFlightRadiusLimitationEnabled);
    }

    public void setMaxFlightRadiusLimitationEnabled(boolean enabled, CommonCallbacks.CompletionCallback callback) {
        maxFlightRadiusLimitationEnabled = enabled;
        Sim.done(callback, null);
    }

    public void getLowBatteryWarningThreshold(CommonCallbacks.CompletionCallbackWith<Integer> callback) {
        Sim.value(callback, lowBatteryWarning);
    }

    public void setLowBatteryWarningThreshold(int percent, CommonCallbacks.CompletionCallback callback) {
        DJIError e = inRange(percent, Math.max(15, seriousLowBatteryWarning + 5), 50);
        if (e == null) lowBatteryWarning = percent;
        Sim.done(callback, e);
    }

    public void getSeriousLowBatteryWarningThreshold(CommonCallbacks.CompletionCallbackWith<Integer> callback) {
        Sim.value(callback, seriousLowBatteryWarning);
    }

    public void setSeriousLowBatteryWarningThreshold(int percent, CommonCallbacks.CompletionCallback callback) {
        DJIError e = inRange(percent, 10, lowBatteryWarning - 5);
        if (e == null) seriousLowBatteryWarning = percent;
        Sim.done(callback, e);
    }

    /** Stand-in: the battery percent below which the aircraft warns. */
    public int lowBatteryWarning() {
        return lowBatteryWarning;
    }

    public void getSmartReturnToHomeEnabled(CommonCallbacks.CompletionCallbackWith<Boolean> callback) {
        Sim.value(callback, smartReturnToHomeEnabled);
    }

    public void setSmartReturnToHomeEnabled(boolean enabled, CommonCallbacks.CompletionCallback callback) {
        smartReturnToHomeEnabled = enabled;
        Sim.done(callback, null);
    }

    public void getConnectionFailSafeBehavior(CommonCallbacks.CompletionCallbackWith<ConnectionFailSafeBehavior> callback) {
        Sim.value(callback, connectionFailSafeBehavior);
    }

    public void setConnectionFailSafeBehavior(ConnectionFailSafeBehavior behavior, CommonCallbacks.CompletionCallback callback) {
        DJIError e = behavior == null || behavior == ConnectionFailSafeBehavior.UNKNOWN ? DJIError.COMMON_PARAM_INVALID : null;
        if (e == null) connectionFailSafeBehavior = behavior;
        Sim.done(callback, e);
    }

    public Compass getCompass() {
        return compass;
    }

    public FlightAssistant getFlightAssistant() {
        return flightAssistant;
    }

    public boolean isRTKSupported() {
        return rtk != null;
    }

    public RTK getRTK() {
        return rtk;
    }

    public Simulator getSimulator() {
        return simulator;
    }
}
