/*
 * Samples NetSpeed for the app's own uid on a java.util.Timer thread and sends each reading to the
 * given Handler, whose looper decides where it is handled. The setters affect only the next
 * startSpeedTimer: the first reading comes after delayTime ms, then one every periodTime ms, 1000
 * by default.
 */
package com.Evtezo.uav.pilot.CommonUtility;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：定时取网速，以消息 what = NET_SPEED_TIMER_DEFAULT，obj = 网速文字 发给handler
 */
public class NetSpeedTimer {
    public static final int NET_SPEED_TIMER_DEFAULT = 101010;
    private final int uid;
    private final NetSpeed netSpeed;
    private final Handler handler;
    private long delayTime = 1000;
    private long periodTime = 1000;
    private Timer timer;

    public NetSpeedTimer(Context context, NetSpeed netSpeed, Handler handler) {
        this.uid = context.getApplicationInfo().uid;
        this.netSpeed = netSpeed;
        this.handler = handler;
    }

    public NetSpeedTimer setDelayTime(long delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public NetSpeedTimer setPeriodTime(long periodTime) {
        this.periodTime = periodTime;
        return this;
    }

    public void startSpeedTimer() {
        // A running timer is stopped first, so a restart does not leave two timers sending
        // readings.
        stopSpeedTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread; the message only joins the handler's queue from here.
                Message message = handler.obtainMessage(NET_SPEED_TIMER_DEFAULT, netSpeed.getNetSpeed(uid));
                handler.sendMessage(message);
            }
        }, delayTime, periodTime);
    }

    public void stopSpeedTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
