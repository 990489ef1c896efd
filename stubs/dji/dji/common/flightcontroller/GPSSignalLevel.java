/* Stands in for the DJI SDK: GPS signal quality, 0 (none) to 5 (strong). */
package dji.common.flightcontroller;

public enum GPSSignalLevel {
    LEVEL_0, LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4, LEVEL_5;

    public int value() {
        return ordinal();
    }
}
