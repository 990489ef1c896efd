package com.renravex.sdqjApp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 保活服务：MainActivity启动后常驻，被系统回收后重新拉起
 */
public class KeepLifeService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
