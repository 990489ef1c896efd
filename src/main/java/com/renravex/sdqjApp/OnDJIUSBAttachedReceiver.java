/*
 * Handles a USB-attached broadcast. If the app has not started, it launches the app's launcher
 * activity; otherwise it re-broadcasts DJISDKManager's USB accessory attached action so the
 * running app receives it.
 */
package com.renravex.sdqjApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dw.play.utils.AppUtils;

import dji.sdk.sdkmanager.DJISDKManager;

public class OnDJIUSBAttachedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(!AppUtils.isAppStarted) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // NEW_TASK is required to start an activity from a receiver context; the other flags
            // bring an existing task forward.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                          | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                                          | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(launchIntent);
        } else {
            Intent attachedIntent = new Intent();
            attachedIntent.setAction(DJISDKManager.USB_ACCESSORY_ATTACHED);
            context.sendBroadcast(attachedIntent);
        }

    }
}
