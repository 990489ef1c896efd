/*
 * A vertex of an airspace buffer as the page's script returns it.
 */
package com.Evtezo.uav.pilot.custom.MyClass;

import java.util.Objects;

public class Point {
    public double lat;
    public double lon;

    @Override
    public boolean equals(Object o) {
        return o instanceof Point && ((Point) o).lat == lat && ((Point) o).lon == lon;
    }

    @Override
    public int hashCode() {
        return Objects.hash(lat, lon);
    }
}
