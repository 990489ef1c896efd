/* Stands in for the DJI SDK's map kit: a latitude and longitude in degrees. */
package com.dji.mapkit.core.models;

public class DJILatLng {
    public double latitude;
    public double longitude;

    public DJILatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
