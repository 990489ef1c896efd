/*
 * Stands in for the DJI SDK: names one value of one component, as a path like "Camera/0/Mode" or
 * "FlightController/0/RTK/0/RTKEnabled". Two keys with the same path are equal.
 */
package dji.keysdk;

public abstract class DJIKey {
    private final String path;

    protected DJIKey(String component, int index, String subComponent, String param) {
        path = component + "/" + index + (subComponent == null ? "" : "/" + subComponent + "/0") + "/" + param;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DJIKey && ((DJIKey) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
