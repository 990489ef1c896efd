/*
 * An airspace buffer: the polygon the page's script computes around a route. Two buffers with the
 * same vertices are the same buffer, so AirSpaceUtil keeps each one once.
 */
package com.Evtezo.uav.pilot.custom.MyClass;

import java.util.List;
import java.util.Objects;

public class AirSpaceBuffer {
    public List<Point> points;

    @Override
    public boolean equals(Object o) {
        return o instanceof AirSpaceBuffer && Objects.equals(((AirSpaceBuffer) o).points, points);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(points);
    }
}
