/*
 * Stands in for the DJI SDK's map kit: makes camera moves. Fitting bounds centres them at the zoom
 * at which a tile's 360 degrees cover their larger span; the map draws nothing here, so the sizes
 * in pixels do not matter.
 */
package com.dji.mapkit.core.camera;

import com.dji.mapkit.core.models.DJICameraPosition;
import com.dji.mapkit.core.models.DJILatLng;
import com.dji.mapkit.core.models.DJILatLngBounds;

public final class DJICameraUpdateFactory {
    public static DJICameraUpdate newCameraPosition(DJICameraPosition position) {
        return now -> position;
    }

    public static DJICameraUpdate newLatLngBounds(DJILatLngBounds bounds, int width, int height, int padding) {
        double span = Math.max(1e-6, Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                bounds.northeast.longitude - bounds.southwest.longitude));
        DJILatLng centre = new DJILatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
                (bounds.northeast.longitude + bounds.southwest.longitude) / 2);
        float zoom = (float) Math.max(3, Math.min(20, Math.log(360 / span) / Math.log(2)));
        return now -> new DJICameraPosition(centre, zoom, now.tilt, now.bearing);
    }
}
