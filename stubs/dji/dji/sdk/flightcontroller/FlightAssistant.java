/* Stands in for the DJI SDK: the obstacle sensing settings, kept under their keys. */
package dji.sdk.flightcontroller;

import dji.common.util.CommonCallbacks;
import dji.common.util.Sim;
import dji.keysdk.FlightControllerKey;
import dji.keysdk.KeyManager;

public class FlightAssistant {
    FlightAssistant() {
        // All three settings start on here, and each set always succeeds; the DJI SDK reads each
        // setting from the aircraft and can report errors.
        for (String k : new String[]{FlightControllerKey.COLLISION_AVOIDANCE_ENABLED, FlightControllerKey.LANDING_PROTECTION_ENABLED,
                FlightControllerKey.RTH_OBSTACLE_AVOIDANCE_ENABLED}) set(k, true, null);
    }

    private void get(String param, CommonCallbacks.CompletionCallbackWith<Boolean> callback) {
        Sim.value(callback, (Boolean) KeyManager.getInstance().getValue(FlightControllerKey.createFlightAssistantKey(param)));
    }

    private void set(String param, boolean enabled, CommonCallbacks.CompletionCallback callback) {
        KeyManager.getInstance().put(FlightControllerKey.createFlightAssistantKey(param), enabled);
        Sim.done(callback, null);
    }

    public void getCollisionAvoidanceEnabled(CommonCallbacks.CompletionCallbackWith<Boolean> callback) {
        get(FlightControllerKey.COLLISION_AVOIDANCE_ENABLED, callback);
    }

    public void setCollisionAvoidanceEnabled(boolean enabled, CommonCallbacks.CompletionCallback callback) {
        set(FlightControllerKey.COLLISION_AVOIDANCE_ENABLED, enabled, callback);
    }

    public void getLandingProtectionEnabled(CommonCallbacks.CompletionCallbackWith<Boolean> callback) {
        get(FlightControllerKey.LANDING_PROTECTION_ENABLED, callback);
    }

    public void setLandingProtectionEnabled(boolean enabled, CommonCallbacks.CompletionCallback callback) {
        set(FlightControllerKey.LANDING_PROTECTION_ENABLED, enabled, callback);
    }

    public void getRTHObstacleAvoidanceEnabled(CommonCallbacks.CompletionCallbackWith<Boolean> callback) {
        get(FlightControllerKey.RTH_OBSTACLE_AVOIDANCE_ENABLED, callback);
    }

    public void setRTHObstacleAvoidanceEnabled(boolean enabled, CommonCallbacks.CompletionCallback callback) {
        set(FlightControllerKey.RTH_OBSTACLE_AVOIDANCE_ENABLED, enabled, callback);
    }
}
