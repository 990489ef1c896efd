/* Stands in for the DJI SDK: what one GNSS receiver of the RTK sees. */
package dji.common.flightcontroller;

public final class ReceiverInfo {
    private final int satelliteCount;

    public ReceiverInfo(int satelliteCount) {
        this.satelliteCount = satelliteCount;
    }

    public int getSatelliteCount() {
        return satelliteCount;
    }
}
