/*
 * Stands in for the DJI SDK; not part of its API. The stand-in's one clock and its settings: every
 * callback of the simulated aircraft is posted on the main looper from here, so a Robolectric test
 * drives the aircraft by idling or advancing the main looper. Settings are the system properties
 * "dji.<name>": dji.model (a Model name, default MATRICE_300_RTK), dji.latitude and dji.longitude
 * (where the aircraft stands), dji.serial, dji.battery (percent).
 */
package dji.common.util;

import android.os.Handler;
import android.os.Looper;

import dji.common.error.DJIError;

public final class Sim {
    private static Handler handler;

    private Sim() {
    }

    private static Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void post(Runnable r) {
        handler().post(r);
    }

    public static void post(Runnable r, long delayMillis) {
        handler().postDelayed(r, delayMillis);
    }

    public static void cancel(Runnable r) {
        handler().removeCallbacks(r);
    }

    public static String setting(String name, String def) {
        return System.getProperty("dji." + name, def);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void done(CommonCallbacks.CompletionCallback callback, DJIError error) {
        if (callback != null) post(() -> callback.onResult(error));
    }

    public static <T> void value(CommonCallbacks.CompletionCallbackWith<T> callback, T value) {
        if (callback != null) post(() -> callback.onSuccess(value));
    }

    public static void fail(CommonCallbacks.CompletionCallbackWith<?> callback, DJIError error) {
        if (callback != null) post(() -> callback.onFailure(error));
    }
}
