/*
 * Foreground service that screen capture needs while ScreenRecordHelper records: it shows the
 * "recording" notification (id 2002) for as long as it runs.
 */
package com.peltavel.surveykit.video;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import com.peltavel.surveykit.video.manger.NotificationManager;

/**
 * Runs as a started service only: onBind hands out no binder, so the foreground state lasts from
 * the first start until the service is stopped.
 */
public class ScreenRecordService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The startForeground overload that takes a service type exists from Android 10 (Q), and
        // media projection there needs a foreground service of that type, so older releases use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(2002, NotificationManager.getNotFictionUtilsManager().buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(2002, NotificationManager.getNotFictionUtilsManager().buildNotification());
        }
        // Not sticky: if the system kills the process, the service is not recreated without a new
        // start.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Drops the foreground state and its notification before the app's own NotificationManager
        // (not the platform class) is asked to cancel.
        stopForeground(true);
        NotificationManager.getNotFictionUtilsManager().cancelNotify();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
