/*
 * Shows toasts from any thread and reads the device's Android ID.
 */
package com.Evtezo.uav.pilot.CommonUtility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

/**
 * 功能：提示与设备信息
 */
public class Helper {
    /**
     * 在主线程显示提示
     */
    public static void setResultToToast(final Context context, final String string) {
        // Posting to the main looper lets background threads call this, since the Toast is then
        // shown on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Silences lint's warning about reading a hardware identifier.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
