/* Stands in for the DJI SDK's map kit: the smallest box around some points. */
package com.dji.mapkit.core.models;

public class DJILatLngBounds {
    public final DJILatLng southwest, northeast;

    private DJILatLngBounds(DJILatLng southwest, DJILatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static final class Builder {
        private double south = 90, west = 180, north = -90, east = -180;

        public Builder include(DJILatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }

        public DJILatLngBounds build() {
            if (south > north) throw new IllegalStateException("no included points");
            return new DJILatLngBounds(new DJILatLng(south, west), new DJILatLng(north, east));
        }
    }
}
