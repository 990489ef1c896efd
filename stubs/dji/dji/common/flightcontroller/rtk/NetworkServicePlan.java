/* Stands in for the DJI SDK: one network RTK service plan. */
package dji.common.flightcontroller.rtk;

public class NetworkServicePlan {
    private NetworkServicePlan() {
    }

    public NetworkServicePlanType getPlanName() {
        return null;
    }

    public NetworkServicePlanState getPlanState() {
        return null;
    }

    public String getActivationDate() {
        return null;
    }

    public String getExpirationDate() {
        return null;
    }
}
