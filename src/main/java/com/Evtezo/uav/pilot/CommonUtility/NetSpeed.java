/*
 * Turns a uid's traffic counters into speed text, from the change in its received plus sent bytes
 * since the previous call.
 */
package com.Evtezo.uav.pilot.CommonUtility;

import android.net.TrafficStats;

import java.util.Locale;

/**
 * 功能：网速，两次取值之间本应用收发的字节数
 */
public class NetSpeed {
    private long lastBytes = -1;
    private long lastTime;

    public String getNetSpeed(int uid) {
        long bytes = Math.max(TrafficStats.getUidRxBytes(uid), 0) + Math.max(TrafficStats.getUidTxBytes(uid), 0);
        long now = System.currentTimeMillis();
        long speed = 0;
        if (lastBytes >= 0 && now > lastTime) {
            // E.g. 3072 bytes in 1500 ms gives 2048, shown as 2.0KB/s; the first call gives 0B/s.
            speed = (bytes - lastBytes) * 1000 / (now - lastTime);
        }
        lastBytes = bytes;
        lastTime = now;
        return speed >= 1024 ? String.format(Locale.US, "%.1fKB/s", speed / 1024.0) : speed + "B/s";
    }
}
