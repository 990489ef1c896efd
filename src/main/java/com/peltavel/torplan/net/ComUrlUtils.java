/*
 * Builds full endpoint strings from the server fields in NetUrl and HttpManager; each call reads
 * them afresh, so values changed at runtime apply on the next call.
 */
package com.peltavel.torplan.net;

import android.text.TextUtils;

public class ComUrlUtils {

    public static String getRealUploadUrl(){
        return NetUrl.BASE_URL_HTTP+"app/ios/user/droneRealLocationData";
    }

    public static String getAppPathRoute(){
        return NetUrl.BASE_URL_HTTP+"app/ios/user/saveAppFlightPath";
    }

    public static String getRtkServer() {
        return NetUrl.BASE_URL_HTTP + "app/ios/user/rTKInsuranceInfo";
    }

    public static String getWebSockServer() {
        return HttpManager.WEB_SERVER;
    }

    public static String getRtmpServer(String host) {
        return HttpManager.VIDEO_SERVER + "/" + host;
    }

    public static boolean isWsError() {
        // True for a null or empty socket address, or one equal to "w".
        return TextUtils.isEmpty(HttpManager.WEB_SERVER) || HttpManager.WEB_SERVER.equals("w");
    }

}
