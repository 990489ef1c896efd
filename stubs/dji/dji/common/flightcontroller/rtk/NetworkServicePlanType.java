/* Stands in for the DJI SDK: the kind of a network RTK service plan. */
package dji.common.flightcontroller.rtk;

public enum NetworkServicePlanType {
}
