package com.Evtezo.uav.pilot.CommonUtility.Util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 功能：应用版本
 */
public class VersionUtil {
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
