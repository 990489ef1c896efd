/* Stands in for the DJI SDK: the standard deviation of the RTK position, in metres. */
package dji.common.flightcontroller.rtk;

public class LocationStandardDeviation {
    private final float stdLatitude, stdLongitude, stdAltitude;

    public LocationStandardDeviation(float stdLatitude, float stdLongitude, float stdAltitude) {
        this.stdLatitude = stdLatitude;
        this.stdLongitude = stdLongitude;
        this.stdAltitude = stdAltitude;
    }

    public float getStdLatitude() {
        return stdLatitude;
    }

    public float getStdLongitude() {
        return stdLongitude;
    }

    public float getStdAltitude() {
        return stdAltitude;
    }
}
