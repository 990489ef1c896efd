/*
 * Navigation to a point in an installed map app (AMap, Baidu or Tencent) through each app's URI
 * scheme. The points are WGS-84 (the aircraft's own coordinates), so each app is told to convert
 * them. A start of 0, 0 means "from where the phone is".
 */
package com.peltavel.surveykit.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.peltavel.surveykit.app.BaseApplication;

public class MapUtil {
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    /**
     * Uses the application context, so it works without a screen; a package the package manager
     * cannot find counts as not installed.
     */
    private static boolean isInstalled(String packageName) {
        try {
            BaseApplication.baseApplication.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isGdMapInstalled() {
        return isInstalled(PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(PN_BAIDU_MAP);
    }

    public static boolean isTencentMapInstalled() {
        return isInstalled(PN_TENCENT_MAP);
    }

    /**
     * A null name becomes empty; any other name is percent-encoded, so spaces, & or | in it cannot
     * break the query.
     */
    private static String name(String name) {
        return name == null ? "" : Uri.encode(name);
    }

    /**
     * setPackage sends the intent only to that app, so no chooser appears; if the app is missing,
     * startActivity throws, so check installation first.
     */
    private static void open(Activity activity, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        activity.startActivity(intent);
    }

    /**
     * With a 0,0 start the slat, slon and sname part is left out; dev=1 marks the points as
     * needing conversion, and t=0 asks for a driving route.
     */
    public static void openGaoDeNavi(Activity activity, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        String uri = "amapuri://route/plan/?sourceApplication=" + activity.getPackageName()
                + (slat == 0 && slon == 0 ? "" : "&slat=" + slat + "&slon=" + slon + "&sname=" + name(sname))
                + "&dlat=" + dlat + "&dlon=" + dlon + "&dname=" + name(dname) + "&dev=1&t=0";
        open(activity, PN_GAODE_MAP, uri);
    }

    /**
     * A 0,0 start drops origin; coord_type=wgs84 applies to both points, e.g. a destination A1 at
     * 30.5,114.3 becomes destination=name:A1|latlng:30.5,114.3.
     */
    public static void openBaiDuNavi(Activity activity, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        String uri = "baidumap://map/direction?"
                + (slat == 0 && slon == 0 ? "" : "origin=name:" + name(sname) + "|latlng:" + slat + "," + slon + "&")
                + "destination=name:" + name(dname) + "|latlng:" + dlat + "," + dlon
                + "&coord_type=wgs84&mode=driving&src=" + activity.getPackageName();
        open(activity, PN_BAIDU_MAP, uri);
    }

    /**
     * Tencent needs a from value even without a start, so a 0,0 start sends the encoded text 我的位置
     * with no coordinates; coord_type=1 marks the points as GPS.
     */
    public static void openTencentMap(Activity activity, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        String uri = "qqmap://map/routeplan?type=drive"
                + (slat == 0 && slon == 0 ? "&from=" + name("我的位置") : "&from=" + name(sname) + "&fromcoord=" + slat + "," + slon)
                + "&to=" + name(dname) + "&tocoord=" + dlat + "," + dlon + "&coord_type=1&referer=" + activity.getPackageName();
        open(activity, PN_TENCENT_MAP, uri);
    }
}
