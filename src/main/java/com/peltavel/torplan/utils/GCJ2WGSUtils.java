/*
 * Coordinates for the map screens: the point a distance and bearing away from another, and the
 * conversion of a map (GCJ-02) point to WGS-84, the datum the tower server works in. Outside China
 * the two datums are the same.
 */
package com.peltavel.torplan.utils;

import com.Evtezo.uav.pilot.CommonUtility.Util.CoordinateTransformUtil;
import com.amap.api.maps.model.LatLng;

public class GCJ2WGSUtils {
    private static final double EARTH_RADIUS_KM = 6378.137;

    /**
     * The point distance kilometres from (longitude, latitude) along the bearing, in degrees
     * clockwise from north.
     */
    public static LatLng ConvertDistanceToLogLat(double longitude, double latitude, double distance, double bearing) {
        double lat = Math.toRadians(latitude), lng = Math.toRadians(longitude);
        double d = distance / EARTH_RADIUS_KM, b = Math.toRadians(bearing);
        double lat2 = Math.asin(Math.sin(lat) * Math.cos(d) + Math.cos(lat) * Math.sin(d) * Math.cos(b));
        double lng2 = lng + Math.atan2(Math.sin(b) * Math.sin(d) * Math.cos(lat), Math.cos(d) - Math.sin(lat) * Math.sin(lat2));
        return new LatLng(Math.toDegrees(lat2), Math.toDegrees(lng2));
    }

    public static LatLng GCJ2ToWGS84(LatLng latLng) {
        double[] wgs = CoordinateTransformUtil.gcj02towgs84(latLng.longitude, latLng.latitude);
        return new LatLng(wgs[1], wgs[0]);
    }
}
