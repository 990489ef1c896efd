/* Stands in for the DJI SDK: the state of a network RTK service plan. */
package dji.common.flightcontroller.rtk;

public enum NetworkServicePlanState {
    ACTIVATED
}
