/*
 * Stand-in for MMKV (com.tencent:mmkv), whose store is native code: the default instance, kept in the running
 * application's SharedPreferences, with the members the app calls. As with MMKV, initialize must come first.
 */
package com.tencent.mmkv;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static boolean initialized;

    private MMKV() {
    }

    public static String initialize(Context context) {
        initialized = true;
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (!initialized) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV();
    }

    /**
     * Values live in the app's mmkv.default SharedPreferences, not in MMKV's own files, so entries
     * that MMKV itself stored are not seen here.
     */
    private static SharedPreferences prefs() {
        return ActivityThread.currentApplication().getSharedPreferences("mmkv.default", Context.MODE_PRIVATE);
    }

    public boolean encode(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void removeValueForKey(String key) {
        prefs().edit().remove(key).commit();
    }

    public String getString(String key, String defaultValue) {
        return decodeString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    /**
     * Unlike MMKV, whose put methods return the instance itself, this returns an already committed
     * editor, so puts chained on it are lost without another commit.
     */
    public SharedPreferences.Editor putString(String key, String value) {
        return written(prefs().edit().putString(key, value));
    }

    public SharedPreferences.Editor putInt(String key, int value) {
        return written(prefs().edit().putInt(key, value));
    }

    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        return written(prefs().edit().putBoolean(key, value));
    }

    private static SharedPreferences.Editor written(SharedPreferences.Editor editor) {
        editor.commit();
        return editor;
    }
}
