/* Stands in for the DJI SDK's map kit: where the map looks, how close and from what angle. */
package com.dji.mapkit.core.models;

public class DJICameraPosition {
    public final DJILatLng target;
    public final float zoom, tilt, bearing;

    public DJICameraPosition(DJILatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    public static final DJICameraPosition fromLatLngZoom(DJILatLng target, float zoom) {
        return new DJICameraPosition(target, zoom, 0, 0);
    }
}
