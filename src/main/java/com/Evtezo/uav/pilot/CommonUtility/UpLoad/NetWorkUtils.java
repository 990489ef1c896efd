/*
 * Says whether the device has an active network that is connected; no ConnectivityManager or no
 * active network both give false.
 */
package com.Evtezo.uav.pilot.CommonUtility.UpLoad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 功能：网络状态
 */
public class NetWorkUtils {
    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
