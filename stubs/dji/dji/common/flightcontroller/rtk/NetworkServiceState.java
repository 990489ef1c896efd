/* Stands in for the DJI SDK: the network RTK service state pushed to its callbacks. */
package dji.common.flightcontroller.rtk;

public class NetworkServiceState {
    private final NetworkServiceChannelState channelState;

    public NetworkServiceState(NetworkServiceChannelState channelState) {
        this.channelState = channelState;
    }

    public NetworkServiceChannelState getChannelState() {
        return channelState;
    }

    public interface Callback {
        void onNetworkServiceStateUpdate(NetworkServiceState state);
    }
}
