/* Stands in for the DJI SDK: whether a network RTK service plan is bound to the aircraft. */
package dji.common.flightcontroller.rtk;

public enum NetworkServiceAccountState {
    BOUND, NOT_BOUND
}
