/*
 * Typed getters and setters over the default MMKV store, one fixed key per setting, plus generic
 * JSON storage keyed by class name. The store is opened when the class loads, so MMKV must be
 * initialized before anything here is touched. Each getter chooses its own default, so an unset
 * key reads as the value passed in that call.
 */
package com.peltavel.surveykit.common;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @功能:     MMKV
 */


public class MMKvUtils {

    public static final String CREATE_TAB_FLAG = "CREATE_TAB_FLAG";
    public static final String NONE = "NONE";
    public static final String SELF = "SELF";
    public static final String SCREEN_CLOSE = "SCREEN_CLOSE";
    public static final String SCREEN_OPEN = "SCREEN_OPEN";


    private static final MMKV kv = MMKV.defaultMMKV();
    private static final String HOME_PATH = "HOME_PATH";
    private static final String FLY_MODEL = "FLY_MODEL";
    private static final String AUTO_DOWN_IMG = "AUTO_DOWN_IMG";
    private static final String BREAK_GO_MODEL = "BREAK_GO_MODEL";
    private static final String AUTO_PATH = "AUTO_PATH";
    private static final String FILTER_PHOTO = "FILTER_PHOTO";
    private static final String TRANSFER_IMG = "TRANSFER_IMG";
    private static final String RECORD_ID = "RECORD_ID";
    private static final String TASK_START_TIME = "TASK_START_TIME";
    private static final String SCREEN_RECORD = "SCREEN_RECORD";
    private static final String SCREEN_RECORD_LISTENER = "VISION_LISTENER";
    private static final String TAKE_OFF_TIME = "TAKE_OFF_TIME";
    private static final String TOWER_PATH_TYPE = "TOWER_PATH_TYPE";
    private static final String SHAKE = "shake";

    private static boolean isInit = false;
    private static boolean isAutoFocus = false;

    /**
     * Read-once: returns the stored path and deletes it, so a second call returns the empty string
     * until putAutoPath runs again.
     */
    public static String getClearAutoPath() {
        String key = kv.decodeString(AUTO_PATH, "");
        kv.removeValueForKey(AUTO_PATH);
        return key;
    }

    /**
     * Falls back to the built-in model list when the key was never written, and an empty stored
     * value gives an empty list. Only the whole string is trimmed and lowercased before splitting
     * on commas, so items keep any spaces beside commas. The returned list is fixed-size.
     */
    public static List<String> getFilterMobilePhoto() {
        String key = kv.getString(FILTER_PHOTO, "M2012K11C,M2011K2C,SM-G9910,M2102K1C");
        if (TextUtils.isEmpty(key)) {
            return new ArrayList<>();
        }
        key = key.trim().toLowerCase();
        String[] split = key.split(",");
        return Arrays.asList(split);
    }

    public static String getFlyModel() {
        return kv.decodeString(FLY_MODEL, NONE);
    }


    /**
     * Looks up the JSON under the class's fully qualified name, the same key putObject uses;
     * missing or empty data gives null.
     */
    public static <T> T getObject(Class<T> tClass) {
        String name = tClass.getName();
        String json = kv.decodeString(name, null);
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, tClass);
        }
        return null;
    }

    /**
     * The key comes from the caller; unset keys read as 0.
     */
    public static int getPatrolTowerProgress(String key) {
        return kv.getInt(key, 0);
    }

    public static String getScreenRecord() {
        return kv.decodeString(SCREEN_RECORD, NONE);
    }

    public static String getStringHomePath() {
        return kv.decodeString(HOME_PATH, "");
    }

    /**
     * Like the two getters below, passes no default, so an unset key gives null.
     */
    public static String getTakeOffTime() {
        return kv.decodeString(TAKE_OFF_TIME);
    }

    public static String getTaskRecordId() {
        return kv.decodeString(RECORD_ID);
    }

    public static String getTaskStartTime() {
        return kv.decodeString(TASK_START_TIME);
    }

    public static boolean isBreakGoModel() {
        return kv.decodeBool(BREAK_GO_MODEL, false);
    }

    public static boolean isCreateTableSucc() {
        boolean firstCreate = kv.decodeBool(CREATE_TAB_FLAG, false);
        return firstCreate;
    }

    public static boolean isOpenAutoDown() {
        return kv.decodeBool(AUTO_DOWN_IMG, true);
    }

    public static boolean isShakeEnable(){
        return kv.decodeBool(SHAKE,true);
    }

    /**
     * 录屏监听开关，默认开启
     */
    public static boolean isSwitchRecordListener() {
        return kv.decodeBool(SCREEN_RECORD_LISTENER, true);
    }

    public static boolean isSwitchTransferImg() {
        return kv.decodeBool(TRANSFER_IMG, false);
    }

    public static void openAutoDown(boolean f) {
        kv.encode(AUTO_DOWN_IMG, f);
    }

    public static void openShake(boolean b){
        kv.encode(SHAKE,b);
    }


    public static void putAutoPath(String path) {
        kv.encode(AUTO_PATH, path);
    }

    public static void putBreakGoModel(boolean b) {
        kv.encode(BREAK_GO_MODEL, b);
    }

    /**
     * Stores the raw comma-separated model text from the bean; parsing happens in
     * getFilterMobilePhoto.
     */
    public static void putFilterMobilePhoto(FilterBean bean) {
        String model = bean.getData().getModel();
        kv.putString(FILTER_PHOTO, model);
    }

    public static void putFlyModel(String str) {
        kv.encode(FLY_MODEL, str);
    }

    /**
     * The key is the runtime class name, so each class keeps one stored instance and a later put
     * overwrites it. An object of a subclass is stored under the subclass name, so getObject with
     * the parent class won't find it. Returns the MMKV write result.
     */
    public static boolean putObject(Object obj) {
        Class<?> tClass = obj.getClass();
        String name = tClass.getName();
        String json = new Gson().toJson(obj);
        return kv.encode(name, json);
    }

    public static void putPatrolProgress(String key, int percentage) {
        kv.putInt(key, percentage);
    }

    public static void putScreenRecord(String f) {
        kv.encode(SCREEN_RECORD, f);
    }

    public static void putStringHomePath(String str) {
        kv.encode(HOME_PATH, str);
    }

    /**
     * 传输图片 开关
     */
    public static void putSwitchTransferImg(boolean f) {
        kv.encode(TRANSFER_IMG, f);
    }

    public static void putTakeOffTime(String val) {
        kv.encode(TAKE_OFF_TIME, val);
    }

    public static void putTaskRecordId(String v) {
        kv.encode(RECORD_ID, v);
    }

    public static void putTaskStartTime(String v) {
        kv.encode(TASK_START_TIME, v);
    }


    public static void putTowerPathType(String type) {
        kv.encode(TOWER_PATH_TYPE, type);
    }

    /**
     * The net effect is that HOME_PATH is absent, so getStringHomePath returns its empty default.
     */
    public static void removeUploadParams() {
        kv.encode(HOME_PATH, "");
        kv.removeValueForKey(HOME_PATH);
    }


    /**
     * Only ever set to true here; nothing in this class clears it.
     */
    public static void saveCreateTableSucc() {
        kv.putBoolean(CREATE_TAB_FLAG, true);
    }
}
