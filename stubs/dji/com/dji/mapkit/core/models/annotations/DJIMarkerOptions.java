/* Stands in for the DJI SDK's map kit: what a new marker looks like. */
package com.dji.mapkit.core.models.annotations;

import com.dji.mapkit.core.models.DJIBitmapDescriptor;
import com.dji.mapkit.core.models.DJILatLng;

public class DJIMarkerOptions {
    public DJILatLng position;
    public DJIBitmapDescriptor icon;
    public String title;
    public boolean draggable, flat, visible = true;
    public int zIndex;
    public float anchorU = 0.5f, anchorV = 1;

    public DJIMarkerOptions position(DJILatLng position) {
        this.position = position;
        return this;
    }

    public DJIMarkerOptions icon(DJIBitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public DJIMarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public DJIMarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public DJIMarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public DJIMarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public DJIMarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public DJIMarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }
}
