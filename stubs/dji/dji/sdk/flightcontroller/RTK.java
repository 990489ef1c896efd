/*
 * Stands in for the DJI SDK: the RTK of the flight controller. It gets corrections while it is
 * enabled and its reference station source sends them: a base station always, the network services
 * while RTKNetworkServiceProvider transmits. With corrections its solution is FIXED_POINT.
 */
package dji.sdk.flightcontroller;

import java.util.ArrayList;
import java.util.List;

import dji.common.flightcontroller.FlightControllerState;
import dji.common.flightcontroller.PositioningSolution;
import dji.common.flightcontroller.RTKState;
import dji.common.flightcontroller.rtk.LocationStandardDeviation;
import dji.common.flightcontroller.rtk.NetworkServiceChannelState;
import dji.common.flightcontroller.rtk.ReferenceStationSource;
import dji.common.model.LocationCoordinate2D;
import dji.common.util.CommonCallbacks;
import dji.common.util.Sim;
import dji.keysdk.FlightControllerKey;
import dji.keysdk.KeyManager;
import dji.sdk.network.RTKNetworkServiceProvider;

public class RTK {
    private final FlightController flightController;
    private RTKState.Callback stateCallback;
    private ReferenceStationSource source = ReferenceStationSource.NONE;
    private final List<ReferenceStationSource.Callback> sourceCallbacks = new ArrayList<>();

    RTK(FlightController flightController) {
        this.flightController = flightController;
        KeyManager.getInstance().put(FlightControllerKey.createRTKKey(FlightControllerKey.RTK_ENABLED), false);
    }

    private boolean enabled() {
        return Boolean.TRUE.equals(KeyManager.getInstance().getValue(FlightControllerKey.createRTKKey(FlightControllerKey.RTK_ENABLED)));
    }

    public void setRtkEnabled(boolean enabled, CommonCallbacks.CompletionCallback callback) {
        KeyManager.getInstance().put(FlightControllerKey.createRTKKey(FlightControllerKey.RTK_ENABLED), enabled);
        update();
        Sim.done(callback, null);
    }

    public void getRtkEnabled(CommonCallbacks.CompletionCallbackWith<Boolean> callback) {
        Sim.value(callback, enabled());
    }

    public void setStateCallback(RTKState.Callback callback) {
        stateCallback = callback;
        update();
    }

    /** Stand-in: where the corrections come from now. */
    public ReferenceStationSource getSource() {
        return source;
    }

    public void setReferenceStationSource(ReferenceStationSource source, CommonCallbacks.CompletionCallback callback) {
        this.source = source;
        for (ReferenceStationSource.Callback c : sourceCallbacks) Sim.post(() -> c.onReferenceStationSourceUpdate(source));
        update();
        Sim.done(callback, null);
    }

    public void addReferenceStationSourceCallback(ReferenceStationSource.Callback callback) {
        sourceCallbacks.add(callback);
        ReferenceStationSource now = source;
        Sim.post(() -> callback.onReferenceStationSourceUpdate(now));
    }

    /** Stand-in: works out the RTK state from the aircraft's and tells its key and callback. */
    public void update() {
        // Corrections give FIXED_POINT at once, with fixed deviations of 0.02 or 1.5 metres. A
        // real RTK receiver needs time to converge and can report other solutions first.
        boolean corrected = enabled() && (source == ReferenceStationSource.BASE_STATION
                || source != ReferenceStationSource.NONE
                && RTKNetworkServiceProvider.getInstance().getChannelState() == NetworkServiceChannelState.TRANSMITTING);
        FlightControllerState s = flightController.getState();
        LocationCoordinate2D home = s.getHomeLocation();
        float deviation = corrected ? 0.02f : 1.5f;
        RTKState state = new RTKState(corrected, !enabled() ? PositioningSolution.NONE
                : corrected ? PositioningSolution.FIXED_POINT : PositioningSolution.SINGLE_POINT,
                corrected ? home : null, 0, new LocationCoordinate2D(s.getAircraftLocation().getLatitude(),
                s.getAircraftLocation().getLongitude()), s.getAircraftLocation().getAltitude(), 0,
                enabled() ? s.getSatelliteCount() : 0, new LocationStandardDeviation(deviation, deviation, 2 * deviation));
        KeyManager keys = KeyManager.getInstance();
        keys.put(FlightControllerKey.createRTKKey(FlightControllerKey.IS_RTK_CONNECTED), corrected);
        keys.put(FlightControllerKey.createRTKKey(FlightControllerKey.RTK_STATE), state);
        RTKState.Callback callback = stateCallback;
        if (callback != null) Sim.post(() -> callback.onUpdate(state));
    }
}
