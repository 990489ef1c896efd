/* Stands in for the DJI SDK: the network RTK service plans bound to the aircraft. */
package dji.common.flightcontroller.rtk;

import java.util.List;

public class NetworkServicePlansState {
    private final NetworkServiceAccountState state;
    private final List<NetworkServicePlan> plans;

    public NetworkServicePlansState(NetworkServiceAccountState state, List<NetworkServicePlan> plans) {
        this.state = state;
        this.plans = plans;
    }

    public NetworkServiceAccountState getState() {
        return state;
    }

    public List<NetworkServicePlan> getPlans() {
        return plans;
    }
}
