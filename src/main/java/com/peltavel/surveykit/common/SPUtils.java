/*
 * Static wrapper over one private SharedPreferences file named by PREFERENCE_NAME, with typed
 * get/put pairs and named app settings such as login state, user ids, speeds and gimbal status.
 * Every call reopens the file through getSP using the shared context, which starts as the
 * application instance and can be swapped by initContent. Writes use commit, so they block until
 * stored and return whether the write succeeded.
 */
package com.peltavel.surveykit.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.peltavel.surveykit.app.BaseApplication;

/**
 * @功能:     SharedPreferences封装
 */


public class SPUtils {
    /**
     * Throws so the class is used only through its static members.
     */
    private SPUtils() {
        throw new UnsupportedOperationException("u can't fuck me...");
    }


    /**
     * Read when the class loads, and it must be non-null before any method without a Context
     * argument runs.
     */
    private static Context context = BaseApplication.baseApplication;

    /**
     * 保存在手机里面的文件名
     */
    public static String PREFERENCE_NAME = "ANDROID_UTIL_CODE";


    /**
     * 初始化
     */
    public static void initContent(Context context) {
        SPUtils.context = context;
    }

    /**
     * 保存boolean值到sp中
     */
    public static boolean putBoolean(String key, boolean value) {
        return getSP(context).edit().putBoolean(key, value).commit();
    }

    /**
     * 获取保存在sp中的boolean值
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * 获取保存在sp中的boolean值
     *
     * @param defaultValue 默认值
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSP(context).getBoolean(key, defaultValue);
    }

    /**
     * 保存String值到sp中
     */
    public static boolean putString(String key, String value) {
        return getSP(context).edit().putString(key, value).commit();
    }

    /**
     * 获取保存在sp中的String值
     */
    public static String getString(String key) {
        return getString(key, null);
    }

    /**
     * 获取保存在sp中的String值
     *
     * @param defaultValue 默认值
     */
    public static String getString(String key, String defaultValue) {
        return getSP(context).getString(key, defaultValue);
    }

    /**
     * 保存float值到sp中
     */
    public static boolean putFloat(String key, float value) {
        return getSP(context).edit().putFloat(key, value).commit();
    }

    /**
     * 获取保存在sp中的float值
     */
    public static float getFloat(String key) {
        return getFloat(key, -1.0f);
    }

    /**
     * 获取保存在sp中的float值
     *
     * @param defaultValue 默认值
     */
    public static float getFloat(String key, float defaultValue) {
        return getSP(context).getFloat(key, defaultValue);
    }

    /**
     * 保存int值到sp中
     */
    public static boolean putInt(String key, int value) {
        return getSP(context).edit().putInt(key, value).commit();
    }

    /**
     * 获取保存在sp中的int值
     *
     * @return 未保存时返回-1
     */
    public static int getInt(String key) {
        // Unset keys read as -1, so an unset key can't be told apart from a stored -1.
        return getInt(context, key, -1);
    }

    /**
     * 1.获取保存在sp中的int值，默认值 2.真后一个值+1
     */
    public static int getIntAndAddOne(String key) {
        // Returns the old value and stores that value plus one. On an unset key the first call
        // returns -1 and stores 0, and the next call returns 0 and stores 1.
        int value = getInt(context, key, -1);
        putInt(key, value + 1);
        return value;
    }

    /**
     * 获取保存在sp中的int值
     *
     * @param defaultValue
     *            默认值
     */
    public static int getInt(Context context, String key, int defaultValue) {
        // Uses the given context rather than the shared one.
        return getSP(context).getInt(key, defaultValue);
    }

    /**
     * 保存Long值到sp中
     */
    public static boolean putLong(String key, long value) {
        return getSP(context).edit().putLong(key, value).commit();
    }

    /**
     * 获取保存在sp中的Long值
     *
     * @return 未保存时返回-1
     */
    public static long getLong(String key) {
        return getLong(context, key, -1);
    }

    /**
     * 1.获取保存在sp中的long值，默认值 2.真后一个值+1
     */
    public static long getLongAndAddOne(String key) {
        // Counts the same way as getIntAndAddOne but with a long: an unset key returns -1 and
        // leaves 0 stored.
        long value = getLong(context, key, -1);
        putLong(key, value + 1);
        return value;
    }

    /**
     * 获取保存在sp中的long值
     *
     * @param defaultValue
     *            默认值
     */
    public static long getLong(Context context, String key, long defaultValue) {
        return getSP(context).getLong(key, defaultValue);
    }

    /**
     * 获取PREFERENCE_NAME对应的SharedPreferences
     */
    private static SharedPreferences getSP(Context context) {
        return context
                .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * False until putIsLogin(true) has run.
     */
    public static boolean isLogin() {
        return getBoolean("login");
    }

    public static void putIsLogin(boolean b){
        putBoolean("login", b);
    }

    public static void putEpId(String epId) {
        putString("epId", epId);
    }

    public static String getEpId() {
        return getString("epId", "");
    }

    public static void putUserId(String userId) {
        putString("userId", userId);
    }

    /**
     * Null when never stored, unlike getEpId, which defaults to the empty string.
     */
    public static String getUserId() {
        return getString("userId");
    }

    public static void putTowerFlyBottom(boolean flag) {
        putBoolean("flyModel",flag);
    }

    public static void putSpeed(int speed) {
        putInt("speed",speed);
    }

    public static void putOutSpeed(int outSpeed){
        putInt("outSpeed",outSpeed);
    }

    public static void putSWitchEnsure(boolean isEnsure) {
        putBoolean("isEnsure", isEnsure);
    }


    /**
     * Returns -1 if putSpeed never ran; getOutSpeed behaves the same way.
     */
    public static int getSpeed() {
        return getInt("speed");
    }

    public static int getOutSpeed() {
        return getInt("outSpeed");
    }

    public static boolean isSwitchEnsure() {
        return getBoolean("isEnsure", true);
    }

    /**
     * Reads the key that putTowerFlyBottom writes, and defaults to true when it is unset.
     */
    public static boolean isTowerBase() {
        return getBoolean("flyModel", true);
    }

    public static void putPanStatus(String status) {
        putString("pan", status);
    }

    private void putGimBalStatus(boolean f) {
        if (f) {
            putPanStatus("open");
        } else {
            putPanStatus("closed");
        }
    }

    /**
     * True only for the exact text open; a missing value, closed, or any other text gives false.
     */
    public static boolean isOpen() {
        String panStatus = getString("pan");
        if ("open".equals(panStatus)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True while the pan key was never written or is empty, that is, before any putPanStatus call
     * with text.
     */
    public static boolean isPanFirst() {
        String panStatus = getString("pan");
        if (TextUtils.isEmpty(panStatus)) {
            return true;
        } else {
            return false;
        }
    }

    public static void putHttpMsg(String httpMsg) {
        putString("http_msg", httpMsg);
    }

    /**
     * Null when no message was stored.
     */
    public static String getHttpMsg() {
        return getString("http_msg");
    }
}
