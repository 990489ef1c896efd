/*
 * Stands in for the DJI SDK: the network RTK service. A custom service transmits once it is started
 * with a caster's address, port and mount point; the maker's own service needs a purchased plan, and
 * no plan is bound here, so it reports ACCOUNT_ERROR.
 */
package dji.sdk.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dji.common.error.DJIError;
import dji.common.error.DJIFlightControllerError;
import dji.common.flightcontroller.rtk.CoordinateSystem;
import dji.common.flightcontroller.rtk.NetworkServiceAccountState;
import dji.common.flightcontroller.rtk.NetworkServiceChannelState;
import dji.common.flightcontroller.rtk.NetworkServicePlansState;
import dji.common.flightcontroller.rtk.NetworkServiceSettings;
import dji.common.flightcontroller.rtk.NetworkServiceState;
import dji.common.flightcontroller.rtk.ReferenceStationSource;
import dji.common.util.CommonCallbacks;
import dji.common.util.Sim;
import dji.sdk.base.BaseProduct;
import dji.sdk.flightcontroller.RTK;
import dji.sdk.products.Aircraft;
import dji.sdk.sdkmanager.DJISDKManager;

public class RTKNetworkServiceProvider {
    private static RTKNetworkServiceProvider instance;
    private final List<NetworkServiceState.Callback> callbacks = new ArrayList<>();
    private NetworkServiceChannelState channelState = NetworkServiceChannelState.DISABLED;
    private CoordinateSystem coordinateSystem = CoordinateSystem.WGS84;
    private NetworkServiceSettings customSettings;

    public static synchronized RTKNetworkServiceProvider getInstance() {
        if (instance == null) instance = new RTKNetworkServiceProvider();
        return instance;
    }

    /** Stand-in: the state of the data channel now. */
    public NetworkServiceChannelState getChannelState() {
        return channelState;
    }

    private static RTK rtk() {
        BaseProduct product = DJISDKManager.getInstance().getProduct();
        return product instanceof Aircraft ? ((Aircraft) product).getFlightController().getRTK() : null;
    }

    private void setChannelState(NetworkServiceChannelState state) {
        channelState = state;
        NetworkServiceState s = new NetworkServiceState(state);
        for (NetworkServiceState.Callback c : callbacks) Sim.post(() -> c.onNetworkServiceStateUpdate(s));
        RTK rtk = rtk();
        if (rtk != null) rtk.update();
    }

    public void setCustomNetworkSettings(NetworkServiceSettings settings) {
        customSettings = settings;
    }

    public void startNetworkService(CommonCallbacks.CompletionCallback callback) {
        RTK rtk = rtk();
        NetworkServiceChannelState state;
        // TRANSMITTING is reached without contacting the caster or checking the user name and
        // password in the settings, whereas the SDK's service has to connect to the caster first
        // and can fail there.
        if (rtk == null) state = NetworkServiceChannelState.AIRCRAFT_DISCONNECTED;
        else if (rtk.getSource() == ReferenceStationSource.NETWORK_RTK) state = NetworkServiceChannelState.ACCOUNT_ERROR;
        else if (rtk.getSource() != ReferenceStationSource.CUSTOM_NETWORK_SERVICE) state = NetworkServiceChannelState.DISABLED;
        else if (customSettings == null || customSettings.ip == null || customSettings.ip.isEmpty() || customSettings.port <= 0
                || customSettings.mountPoint == null || customSettings.mountPoint.isEmpty())
            state = NetworkServiceChannelState.INVALID_REQUEST;
        else state = NetworkServiceChannelState.TRANSMITTING;
        setChannelState(state);
        Sim.done(callback, state == NetworkServiceChannelState.TRANSMITTING ? null
                : new DJIFlightControllerError("The network RTK service did not start: " + state));
    }

    public void stopNetworkService(CommonCallbacks.CompletionCallback callback) {
        setChannelState(NetworkServiceChannelState.DISABLED);
        Sim.done(callback, null);
    }

    public void getNetworkServiceOrderPlans(CommonCallbacks.CompletionCallbackWith<NetworkServicePlansState> callback) {
        if (rtk() == null) Sim.fail(callback, DJIError.COMMON_DISCONNECTED);
        else Sim.value(callback, new NetworkServicePlansState(NetworkServiceAccountState.NOT_BOUND, Collections.emptyList()));
    }

    public void getNetworkServiceCoordinateSystem(CommonCallbacks.CompletionCallbackWith<CoordinateSystem> callback) {
        Sim.value(callback, coordinateSystem);
    }

    public void setNetworkServiceCoordinateSystem(CoordinateSystem coordinateSystem, CommonCallbacks.CompletionCallback callback) {
        this.coordinateSystem = coordinateSystem;
        Sim.done(callback, null);
    }

    public void addNetworkServiceStateCallback(NetworkServiceState.Callback callback) {
        callbacks.add(callback);
        NetworkServiceState s = new NetworkServiceState(channelState);
        Sim.post(() -> callback.onNetworkServiceStateUpdate(s));
    }

    public void removeNetworkServiceStateCallback(NetworkServiceState.Callback callback) {
        callbacks.remove(callback);
    }
}
