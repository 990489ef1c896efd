/* Stands in for the DJI SDK: the coordinate system of the network RTK service. */
package dji.common.flightcontroller.rtk;

public enum CoordinateSystem {
    WGS84, CGCS2000
}
