/* Stands in for the DJI SDK: the RTK positioning solution. */
package dji.common.flightcontroller;

public enum PositioningSolution {
    NONE, SINGLE_POINT, FIXED_POINT, UNKNOWN
}
