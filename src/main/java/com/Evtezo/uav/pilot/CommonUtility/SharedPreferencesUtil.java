/*
 * Stores and reads app settings in one private SharedPreferences file, which every method reaches
 * through the static field sp. getInstance must run once before any other call, or sp is still
 * null. Simple values are written by matching the runtime class name to the editor's typed
 * setters. Every other object, list or map is stored as a Gson JSON string under its key and
 * parsed back on read. The key constants name the settings kept in that file.
 */
package com.Evtezo.uav.pilot.CommonUtility;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharedPreferencesUtil {
    
    /**
     * Holds the single instance; it is never read again, so it only marks that sp was already set
     * up.
     */
    private static SharedPreferencesUtil util;
    /**
     * Shared by every static method; set only by the constructor, so it stays null until
     * getInstance runs.
     */
    private static SharedPreferences sp;
    public static final String SHARE_DATA = "SHARE_DATA";
    public static final String Web_IP = "Web_IP";
    public static final String Web_Port = "Web_Port";
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String LAST_VIDEO_PATH = "video_path";
    public static final String LAST_VIDEO_RECORDID = "video_recordId";
    public static final String OPEN_TTS = "open_tts";
    public static final String OPEN_DANGER = "open_danger";
    public static final String OPEN_SCREENRECORD = "open_screen_record";
    public static final String OPEN_AIRWARNING = "open_airwarning";
    public static final String OPEN_BIANFEIBIANCHUAN = "open_bianfeibianchuan";
    public static final String OPEN_AUTO_LIVE = "open_auto_live";
    public static final String WEATHER_LIVE_INFO = "LIVEINFO";
    public static final String WEATHER_FORCAST_INFO = "FORCASTINFO";
    public static final String WEATHER_LIVE_DATE = "LIVEDATE";
    public static final String WEATHER_FORCAST_DATE = "FORCASTDATE";
    public static final String FLIGHT_RECORD_QUERY_TIME = "fr_querytime";
    public static final String CUSTOM_RTK_PORT = "CUSTOM_RTK_PORT";
    public static final String CUSTOM_RTK_HOST = "CUSTOM_RTK_HOST";
    public static final String CUSTOM_RTK_USER = "CUSTOM_RTK_USER";
    public static final String CUSTOM_RTK_PWD = "CUSTOM_RTK_PWD";
    public static final String CUSTOM_RTK_MOUNTPOINT = "CUSTOM_RTK_MOUNTPOINT";
    public static final String INOUT_REQUESTTIME = "inout_requesttime";
    public static final String OPEN_PROGRESS_PREVIEW = "open_progress_preview";
    public static final String RTMP = "RTMP";
    public static final String RECORD_PATH = "record_path";
    public static final String OPEN_ATTITUDE = "open_attitude";
    public static final String OPEN_SHOW_PROGRESS = "open_show_progress";
    public static final String STAYTIME_AFTER = "STAYTIME_AFTER";
    public static final String STAYTIME = "STAYTIME";

    private SharedPreferencesUtil(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call opens a file; later calls with a different fileName are ignored and keep
     * the first file.
     */
    public static void getInstance(Context context, String fileName) {
        if (util == null){
            util = new SharedPreferencesUtil(context, fileName);
        }

    }

  


    /**
     * 存储基本数据
     */
    public static boolean putData(String key, Object data) {
        boolean isSucceed = true;
        // The editor is taken before the null check, but a null value returns false without ever
        // calling apply, so nothing is written.
        SharedPreferences.Editor editor = sp.edit();

        if (data == null)
            return false;

        // The dispatch uses the simple class name, so any type not listed, such as Double, falls
        // to the JSON branch; 1.5 is stored as the string "1.5".
        String type = data.getClass().getSimpleName();

        try {
            switch (type) {
                case "Boolean":
                    editor.putBoolean(key, (Boolean) data);
                    break;
                case "Long":
                    editor.putLong(key, (Long) data);
                    break;
                case "Float":
                    editor.putFloat(key, (Float) data);
                    break;
                case "String":
                    editor.putString(key, (String) data);
                    break;
                case "Integer":
                    editor.putInt(key, (Integer) data);
                    break;
                default:
                    Gson gson = new Gson();
                    String json = gson.toJson(data);
                    editor.putString(key, json);
                    break;
            }
        } catch (Exception e) {
            FileUti.WriteLog("putdata:"+e.getMessage());
            isSucceed = false;
        }
        // apply writes to disk asynchronously, so the returned flag only says whether the put step
        // failed, not whether the value reached storage.
        editor.apply();
        return isSucceed;
    }

    /**
     * 取出基本数据
     */
    public static Object getData(String key, Object defaultData) {

        // defaultData must not be null, because its runtime class picks both the getter and the
        // Gson target type.
        String type = defaultData.getClass().getSimpleName();

        Object result = defaultData;
        try {
            switch (type) {
                case "Boolean":
                    result = sp.getBoolean(key, (Boolean) defaultData);
                    break;
                case "Long":
                    result = sp.getLong(key, (Long) defaultData);
                    break;
                case "Float":
                    result = sp.getFloat(key, (Float) defaultData);
                    break;
                case "String":
                    result = sp.getString(key, (String) defaultData);
                    break;
                case "Integer":
                    result = sp.getInt(key, (Integer) defaultData);
                    break;
                default:
                    Gson gson = new Gson();
                    // In the JSON branch, a missing key or a stored empty string leaves the
                    // default in place; otherwise the stored text is parsed as the default's
                    // class, so a stored "1.5" read with a Double default gives 1.5.
                    String json = sp.getString(key, "");
                    if (!json.equals("") && json.length() > 0) {
                        result = gson.fromJson(json, defaultData.getClass());
                    }
                    break;
            }
        } catch (Exception e) {
            // A stored value of another type, such as a String read with a Boolean default, makes
            // the typed getter throw, so the caller gets null rather than the default.
            result = null;
            e.printStackTrace();
        }
        return result;
    }

    public static String getStringData(String key){
        // Returns null when the key is absent.
        return getStringData(key, null);
    }

    public static String getStringData(String key, String defalutvalue){

        return sp.getString(key, defalutvalue);
    }

    public static int getIntData(String key, int defaultData){

        return sp.getInt(key, defaultData);

    }




    /**
     * 存储泛型list
     */
    public static <T> boolean putListData(String key, List<T> dataList) {
        // Starts false and becomes true only after the JSON text has been put, so any exception
        // while building the array makes the method return false.
        boolean isSucceed = false;
        SharedPreferences.Editor editor = sp.edit();
        JsonArray jsonArray = new JsonArray();
        // The element type comes from the first element, outside the try block, so the list must
        // be non-null; an empty list takes the default branch and is stored as "[]". Later
        // elements must share that class, or the cast throws and the method returns false. For
        // example, Integers 1 and 2 are stored as "[1,2]".
        String type = dataList.isEmpty() ? "" : dataList.get(0).getClass().getSimpleName();
        try {
            switch (type) {
                case "Boolean":
                    for (int i = 0; i < dataList.size(); i++) {
                        jsonArray.add((Boolean) dataList.get(i));
                    }
                    break;
                case "Long":
                    for (int i = 0; i < dataList.size(); i++) {
                        jsonArray.add((Long) dataList.get(i));
                    }
                    break;
                case "Float":
                    for (int i = 0; i < dataList.size(); i++) {
                        jsonArray.add((Float) dataList.get(i));
                    }
                    break;
                case "String":
                    for (int i = 0; i < dataList.size(); i++) {
                        jsonArray.add((String) dataList.get(i));
                    }
                    break;
                case "Integer":
                    for (int i = 0; i < dataList.size(); i++) {
                        jsonArray.add((Integer) dataList.get(i));
                    }
                    break;
                default:
                    Gson gson = new Gson();
                    for (int i = 0; i < dataList.size(); i++) {
                        jsonArray.add(gson.toJsonTree(dataList.get(i)));
                    }
                    break;
            }

            editor.putString(key, jsonArray.toString());
            isSucceed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // apply still runs after a failure, but the editor then has no pending change for this
        // key.
        editor.apply();
        return isSucceed;
    }

    /**
     * 取出泛型list
     */
    public static <T> List<T> getListData(String key, Class<T> type) {
        List<T> list = new ArrayList<T>();
        // A missing key or a stored empty string gives an empty list, never null.
        String json = sp.getString(key, "");
        if (!json.equals("") && json.length() > 0) {
            Gson gson = new Gson();
            JsonParser jp = new JsonParser();
            // The stored text must be a JSON array, as putListData writes; parse errors are not
            // caught and reach the caller.
            JsonArray jsonArray = jp.parse(json).getAsJsonArray();
            for (JsonElement je : jsonArray)
                list.add(gson.fromJson(je, type));
        }

        return list;
    }




    /**
     * 存储泛型HashMap<K, V>
     */
    public static <K, V> boolean putHashMapData(String key, Map<K, V> dataMap) {

        boolean isSucceed = true;
        SharedPreferences.Editor editor = sp.edit();
        try {
            Gson gson = new Gson();
            // Gson writes the map as one JSON object, so non-string keys end up as their string
            // forms.
            String json = gson.toJson(dataMap);
            editor.putString(key, json);
        } catch (Exception e) {
            e.printStackTrace();
            isSucceed = false;
        }
        editor.apply();
        return isSucceed;
    }

    /**
     * 取出泛型HashMap<K, V>
     */
    public static <V> HashMap<String, V> getHashMapData(String key,
                                                        Class<V> type) {
        HashMap<String, V> map = null;
        String json = sp.getString(key, "");
        map = new HashMap<String, V>();
        // Gives an empty map, never null, when the key was never stored.
        if (json.equals("")) {
            return map;
        }
        Gson gson = new Gson();
        JsonParser jp = new JsonParser();
        JsonObject jsonObject = jp.parse(json).getAsJsonObject();

        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            // Each value is cast to a JSON object, so only maps whose values serialize to objects
            // can be read back. A map stored as {"a":"x"} makes the cast throw.
            JsonObject jo = (JsonObject) entry.getValue();
            // Keys stay strings whatever key type the map had when it was stored, and each value
            // is converted to the requested class.
            map.put(entry.getKey(), gson.fromJson(jo, type));
        }

        return map;
    }

}
