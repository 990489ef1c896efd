/* Stands in for the DJI SDK's map kit: what a new line looks like. */
package com.dji.mapkit.core.models.annotations;

import java.util.ArrayList;
import java.util.List;

import com.dji.mapkit.core.models.DJILatLng;

public class DJIPolylineOptions {
    public final List<DJILatLng> points = new ArrayList<>();
    public int color;
    public float width = 10, zIndex;

    public DJIPolylineOptions addAll(List<DJILatLng> points) {
        this.points.addAll(points);
        return this;
    }

    public DJIPolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public DJIPolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public DJIPolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
