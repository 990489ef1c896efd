/*
 * Application setup that runs before any activity: the shared-preferences helper is created in
 * attachBaseContext, and onCreate gives each non-main process its own WebView data directory and
 * then initialises the airspace utility.
 */
package com.Evtezo.uav.pilot;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.Evtezo.uav.pilot.CommonUtility.SharedPreferencesUtil;
import com.Evtezo.uav.pilot.custom.MyClass.AirSpaceUtil;

public class PilotApplication extends DJIApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called only for its side effect, with the "SHARE_DATA" name; it runs in
        // attachBaseContext so it happens before onCreate.
        SharedPreferencesUtil.getInstance(this, "SHARE_DATA");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        String processName = getApplicationContext().getPackageName();
        // From Android P on, WebView will not share one data directory between processes of the
        // same app, so only processes whose name differs from the package name get a suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = getProcessName(this);
            if (name != null && !processName.equals(name)) {
                WebView.setDataDirectorySuffix(name);
            }
        }

        //初始化空域工具
        AirSpaceUtil.getInstance().init(this);
    }

    /**
     * Finds this process's name by matching its pid among the running app processes; returns null
     * for a null context or when no entry matches.
     */
    private String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : mActivityManager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }
}
