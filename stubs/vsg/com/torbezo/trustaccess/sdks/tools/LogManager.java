/*
 * Stand-in for a class of the VPN client SDK that is not served (stubs/vsg): the SDK's debug log, written to logcat
 * while VSGService.showDebugInfo() is on.
 */
package com.torbezo.trustaccess.sdks.tools;

import android.util.Log;

import com.torbezo.trustaccess.sdks.VSGService;

public class LogManager {
    public static void writeDebugLog(String msg) {
        if (VSGService.getInstance().showDebugInfo()) Log.d("VSGService", msg);
    }
}
