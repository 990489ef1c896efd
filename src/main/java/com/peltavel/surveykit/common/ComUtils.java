/*
 * Static helpers used across the app: text emptiness, the app's debuggable flag, readable file
 * sizes, RxJava thread switching, relative-time text, JSON flattening and main-thread checks.
 * Several of them read the application singleton or the AutoSize config, and the table-created
 * flag is read and written through MMKvUtils.
 */
package com.peltavel.surveykit.common;

import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.peltavel.surveykit.app.BaseApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.Map;

import me.jessyan.autosize.AutoSizeConfig;

public class ComUtils {

    public static final String DEA_NAME = "航线第一个点";
    private static final long year = 3600000L * 24 * 31 * 12;
    private static final long month = 3600000L * 24 * 31;
    private static final long day = 3600000L * 24;
    private static final long hour = 3600000L;
    private static final long minute = 60000L;


    public static boolean isEmpty(CharSequence str) {
        return null == str || str.length() == 0 || TextUtils.isEmpty(str);
    }

    /**
     * Subtracts, takes 64537 off any difference of 64538 or more, then drops the sign. For
     * example, 70000 and 1000 give 69000, which is cut to 4463, while 1000 and 70000 give -69000,
     * which is left as is and returned as 69000.
     */
    public static long getBwtNumber(long number, long number2) {
        long result = number - number2;
        if (result >= 64538) result -= 64537;
        return Math.abs(result);
    }

    public static boolean isDebug() {
        ApplicationInfo info = BaseApplication.baseApplication.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String formatSize(long totalMemoryFromFiles) {
        return Formatter.formatFileSize(BaseApplication.baseApplication, totalMemoryFromFiles);
    }

    public static <T> Observable<T> setScheduler(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Counts months as 31 days and years as 372 days, picks the largest unit strictly exceeded and
     * floors the count. So 40 days gives 1 month, and exactly one hour is not over an hour, so it
     * gives 60 minutes. A future date gives a negative gap and the just-now text, and null gives
     * null.
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return null;
        }
        long diff = new Date().getTime() - date.getTime();
        long r = 0;
        if (diff > year) {
            r = (diff / year);
            return r + "年前";
        }
        if (diff > month) {
            r = (diff / month);
            return r + "个月前";
        }
        if (diff > day) {
            r = (diff / day);
            return r + "天前";
        }
        if (diff > hour) {
            r = (diff / hour);
            return r + "个小时前";
        }
        if (diff > minute) {
            r = (diff / minute);
            return r + "分钟前";
        }
        return "刚刚";
    }

    // 表是否已创建成功
    public static boolean isCreateTableSucc() {
        return MMKvUtils.isCreateTableSucc();
    }

    public static void creteTableSucc() {
       MMKvUtils.saveCreateTableSucc();
    }

    // 获取初始屏幕宽度(dp)
    public static long getScreenWidthDP() {
        return AutoSizeConfig.getInstance().getInitScreenWidthDp();
    }


    /**
     * Gson writes a field holding JSON text, such as [1,2], as a quoted string. Each string value
     * that parses as a JSON array or object is put back as that raw array or object, and every
     * other string keeps its normal escaping.
     */
    public static String replaceUnit(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(unwrapJsonText(gson.toJsonTree(obj)));
    }

    private static JsonElement unwrapJsonText(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(unwrapJsonText(entry.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, unwrapJsonText(array.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if ((s.startsWith("[") && s.endsWith("]")) || (s.startsWith("{") && s.endsWith("}"))) {
                try {
                    JsonElement parsed = new Gson().fromJson(s, JsonElement.class);
                    if (parsed != null && (parsed.isJsonArray() || parsed.isJsonObject())) {
                        return parsed;
                    }
                } catch (JsonParseException ignored) {
                }
            }
        }
        return e;
    }


    /**
     * Only moves subscription to the io pool, so results arrive on an io thread rather than the
     * main one.
     */
    public static <T> Observable<T> setSchedulerIO(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io());
    }

    public static <T> Observable<T> setSchedulerMain(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static boolean isMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        Looper myLooper = Looper.myLooper();
        return mainLooper == myLooper;
    }
}
