/* Stands in for the DJI SDK's map kit: what a new area looks like. */
package com.dji.mapkit.core.models.annotations;

import java.util.ArrayList;
import java.util.List;

import com.dji.mapkit.core.models.DJILatLng;

public class DJIPolygonOptions {
    public final List<DJILatLng> points = new ArrayList<>();
    public int fillColor;
    public float strokeWidth = 10;

    public DJIPolygonOptions addAll(List<DJILatLng> points) {
        this.points.addAll(points);
        return this;
    }

    public DJIPolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public DJIPolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }
}
