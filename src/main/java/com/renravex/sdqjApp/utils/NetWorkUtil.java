/*
 * Answers connectivity questions: whether the VPN gateway answers within a second, and which
 * network is connected. The three methods other than isConnByServer read Android's
 * ConnectivityManager.
 */
package com.renravex.sdqjApp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torbezo.trustaccess.sdks.data.profile.VpnProfile;

import java.net.InetAddress;

/**
 * 网络状态工具
 */
public class NetWorkUtil {

    /**
     * VPN服务器是否可以连接
     */
    public static boolean isConnByServer() {
        String gateway = VpnProfile.getVpnProfile().getGateway();
        // No gateway in the VPN profile means there is no server to reach.
        if (gateway == null) {
            return false;
        }
        try {
            // Blocks for up to 1000 ms; an unknown host or any I/O error counts as unreachable.
            return InetAddress.getByName(gateway).isReachable(1000);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 当前连接的网络类型，没有网络时为-1
     */
    public static int getConnectedType(Context context) {
        NetworkInfo info = manager(context).getActiveNetworkInfo();
        // A network that is active but not connected is reported like no network.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = manager(context).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = manager(context).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    private static ConnectivityManager manager(Context context) {
        // Goes through the application context, so any Context the caller has will do.
        return (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
