/*
 * Builds the ongoing "recording" notification and cancels it later through one lazily created
 * shared instance. buildNotification must run before cancelNotify, because only buildNotification
 * fills the system NotificationManager field that cancelNotify uses. On Android 8.0+ it also
 * registers a silent, low-importance channel before building.
 */
package com.peltavel.surveykit.video.manger;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.peltavel.surveykit.R;
import com.peltavel.surveykit.app.BaseApplication;

public class NotificationManager {

    private static NotificationManager notificationManagerMain;

    private android.app.NotificationManager notificationManager = null;

    public static NotificationManager getNotFictionUtilsManager() {
        // The check and the creation happen under the class lock, so concurrent first callers all
        // get the same instance.
        synchronized (NotificationManager.class) {
            if (notificationManagerMain == null) {
                notificationManagerMain = new NotificationManager();
            }
        }
        return notificationManagerMain;
    }

    public android.app.Notification buildNotification() {
        Context context = BaseApplication.baseApplication;
        notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification notification = null;
        android.app.Notification.Builder builder;
        //给Android 8.0单独适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel ID comes from the package name, so every call registers the same channel
            // ID rather than adding new channels.
            String CHANNEL_ID = context.getPackageName() + "Screen_video";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.str_record), android.app.NotificationManager.IMPORTANCE_LOW);
            //设置通知出现时的闪灯（如果 android 设备支持的话）
            channel.enableLights(false);
            channel.setLightColor(Color.BLUE);
            //设置通知出现时的震动（如果 android 设备支持的话）
            channel.enableVibration(false);
            // Sound is cleared and vibration is reduced to a zero pattern, so the notification
            // appears without any sound or vibration.
            channel.setSound(null, null);
            channel.setVibrationPattern(new long[]{0});
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
            //设置通知
            builder = new android.app.Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new android.app.Notification.Builder(context);
        }
        // Any exception from the builder is swallowed, and the method then returns null, so
        // callers must handle a null notification.
        try {
            // setOngoing keeps the notification from being swiped away; PRIORITY_MIN only affects
            // versions before 8.0, where channel importance does not apply.
            builder.setSmallIcon(R.mipmap.icon)
                    .setPriority(Notification.PRIORITY_MIN)
                    .setOngoing(true)
                    .setContentTitle("视频录制中");
            notification = builder.build();
        } catch (Exception e) {

        }
        return notification;
    }

    public void cancelNotify() {
        // Removes whatever notification was posted under ID 2002 through the manager that
        // buildNotification stored.
        notificationManager.cancel(2002);
    }
}
