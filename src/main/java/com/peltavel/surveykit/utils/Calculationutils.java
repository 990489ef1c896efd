/*
 * Distances and time strings for route planning: ground distance between two points (haversine on
 * the WGS-84 equatorial radius, in metres), route lengths flown and still to fly for a waypoint
 * progress, the order a route is flown from a given point, and the distance between photos for a
 * camera, altitude and overlap.
 */
package com.peltavel.surveykit.utils;

import com.dji.mapkit.core.models.DJILatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Calculationutils {
    private static final double EARTH_RADIUS = 6378137.0;

    public static DJILatLng getDJILatLng(double latitude, double longitude) {
        return new DJILatLng(latitude, longitude);
    }

    private static double distance(DJILatLng a, DJILatLng b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /**
     * Whole metres, fraction dropped.
     */
    public static int getDistanceByBwtLatLng(DJILatLng a, DJILatLng b) {
        return (int) distance(a, b);
    }

    /**
     * Metres rounded to the nearest whole metre, for the distance labels on the map.
     */
    public static int getDistanceByBwtLatLng1(DJILatLng a, DJILatLng b) {
        return (int) Math.round(distance(a, b));
    }

    /**
     * The point halfway between a and b.
     */
    public static DJILatLng bwtLatLangBy2Point(DJILatLng a, DJILatLng b) {
        return new DJILatLng((a.getLatitude() + b.getLatitude()) / 2, (a.getLongitude() + b.getLongitude()) / 2);
    }

    public static List<DJILatLng> copyListDJILatLng(List<DJILatLng> list) {
        List<DJILatLng> copy = new ArrayList<>();
        for (DJILatLng latLng : list) copy.add(new DJILatLng(latLng.getLatitude(), latLng.getLongitude()));
        return copy;
    }

    /**
     * Orders a route to be flown from the given point: the loop of a fast task ("5") starts at its
     * point nearest to it; any other route is flown from the end nearer to it. The list is
     * reordered in place and returned.
     */
    public static List<DJILatLng> sortLatLng(List<DJILatLng> list, DJILatLng point, String type) {
        if (point == null || list.size() < 2) return list;
        if ("5".equals(type)) {
            int nearest = 0;
            for (int i = 1; i < list.size(); i++)
                if (distance(list.get(i), point) < distance(list.get(nearest), point)) nearest = i;
            Collections.rotate(list, -nearest);
        } else if (distance(list.get(list.size() - 1), point) < distance(list.get(0), point)) {
            Collections.reverse(list);
        }
        return list;
    }

    /**
     * Length in metres of the legs between points from and to - 1.
     */
    private static double legs(List<DJILatLng> list, int from, int to) {
        double total = 0;
        for (int i = from + 1; i < Math.min(to, list.size()); i++) total += distance(list.get(i - 1), list.get(i));
        return total;
    }

    public static int distanceTotalDistance(List<DJILatLng> list) {
        return (int) legs(list, 0, list.size());
    }

    /**
     * Metres flown once progress waypoints are reached (waypoints 0 to progress - 1).
     */
    public static int distanceHadRunningTotal(List<DJILatLng> list, int progress) {
        return (int) legs(list, 0, progress);
    }

    /**
     * Metres still to fly from the last waypoint reached (progress - 1) to the end.
     */
    public static float distanceNoRunningTotal(List<DJILatLng> list, int progress) {
        return (float) legs(list, Math.max(progress - 1, 0), list.size());
    }

    /**
     * Distance between photos: the ground length one photo covers at this altitude (altitude
     * times sensor width over focal length) less the overlap share (0 to 1).
     */
    public static double get(float altitude, float width, float focusLength, float overlap) {
        return altitude * width / focusLength * (1 - overlap);
    }

    /**
     * Seconds as hours:minutes:seconds, e.g. 3725 gives "01:02:05".
     */
    public static String formatDateTime(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    public static String getString() {
        return now("yyyy-MM-dd HH:mm:ss");
    }

    public static String getString4() {
        return now("yyyy-MM-dd HH:mm");
    }

    public static String getStringDate() {
        return now("yyyyMMddHHmmss");
    }
}
