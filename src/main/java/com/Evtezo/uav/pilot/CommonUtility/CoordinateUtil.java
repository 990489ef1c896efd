/*
 * Checks WGS84 coordinates, converts them to the GCJ-02 frame that AMap uses, and measures
 * great-circle distance in meters, optionally combined with a height difference.
 */
package com.Evtezo.uav.pilot.CommonUtility;

import android.content.Context;

import com.Evtezo.uav.pilot.CommonUtility.Util.CoordinateTransformUtil;
import com.amap.api.maps.model.LatLng;

/**
 * 功能：坐标检查、转换与距离（米）
 */
public class CoordinateUtil {
    /**
     * WGS84 equatorial radius in meters; every distance below scales linearly with it.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * WGS84 转高德坐标
     */
    public static LatLng convert84ToAmap(Context context, LatLng latLng) {
        double[] gcj = CoordinateTransformUtil.wgs84togcj02(latLng.longitude, latLng.latitude);
        // The transform takes and returns longitude first, while LatLng takes latitude first,
        // hence the swapped indices.
        return new LatLng(gcj[1], gcj[0]);
    }

    /**
     * 经纬度是否可用：在范围内且不为0,0
     */
    public static boolean checkGpsCoordination(double latitude, double longitude) {
        return Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180 && !(latitude == 0 && longitude == 0);
    }

    /**
     * 两点球面距离
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = Math.sin((radLat1 - radLat2) / 2);
        double b = Math.sin(Math.toRadians(lng1 - lng2) / 2);
        // Haversine formula: one degree of latitude along a meridian gives a = sin(0.5°) ≈
        // 0.0087265 and b = 0, so 2 × 6378137 × asin(0.0087265) ≈ 111319 m.
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a * a + Math.cos(radLat1) * Math.cos(radLat2) * b * b));
    }

    /**
     * 两点距离，withAltitude 为true时计入高差
     */
    public static double get3Distance(double lng1, double lat1, double alt1, double lng2, double lat2, double alt2, boolean withAltitude) {
        // The parameter order here is longitude before latitude, unlike getDistance; a flat 30 m
        // with a 40 m height difference gives 50 m.
        double flat = getDistance(lat1, lng1, lat2, lng2);
        if (!withAltitude) return flat;
        double high = alt1 - alt2;
        return Math.sqrt(flat * flat + high * high);
    }
}
