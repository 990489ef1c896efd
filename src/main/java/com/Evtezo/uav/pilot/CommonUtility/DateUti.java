/*
 * Formats and parses time strings with SimpleDateFormat in the default locale, and renders
 * durations in seconds as clock text.
 */
package com.Evtezo.uav.pilot.CommonUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 功能：时间工具
 */
public class DateUti {
    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentTime() {
        return getCurrentTime(PATTERN);
    }

    public static String getCurrentTime(String pattern) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转 "yyyy-MM-dd"
     */
    public static String formatTimeToDate(String time) throws ParseException {
        // Throws ParseException when the text does not match PATTERN; only the date part survives
        // the second format.
        Date date = new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(time);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    public static long dateToStamp(String time, String pattern) throws ParseException {
        // Milliseconds since the epoch, with the text read in the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
    }

    /**
     * 秒转 "mm:ss"，满一小时转 "HH:mm:ss"
     */
    public static String secToTime(int seconds) {
        if (seconds <= 0) return "00:00";
        int hour = seconds / 3600;
        // 3725 s gives 1 h, 62 % 60 = 2 min and 5 s, so "01:02:05"; 125 s gives "02:05".
        int minute = seconds / 60 % 60;
        int second = seconds % 60;
        return hour > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second)
                : String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
