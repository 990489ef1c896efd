/*
 * Unrelated static helpers used across the app: click throttling, angle range and bearing math,
 * reshaping server JSON into a common status/flag form, number and coordinate checks, and
 * fixed-decimal formatting. Only isFastClick keeps state, the last click time shared by all
 * callers.
 */
package com.peltavel.surveykit.utils;

import com.dji.mapkit.core.models.DJILatLng;

import dji.common.flightcontroller.FlightControllerState;
import dji.common.flightcontroller.LocationCoordinate3D;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 工具类
 */
public class Utils {
    /**
     * Milliseconds of the last isFastClick call; it starts at 0, so the very first call returns
     * true.
     */
    private static long lastClickTime;

    /**
     * 点击间隔判断：距上次点击不少于MIN_CLICK_DELAY_TIME时返回true
     **/
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = false;
        if (time - lastClickTime >= MIN_CLICK_DELAY_TIME)
            flag = true;
        // The timestamp is updated on every call, including rejected ones. After an accepted tap
        // at T, taps at T+1500 and T+3000 both return false, because each is measured from the tap
        // just before it.
        lastClickTime = time;
        return flag;
    }

    private static final int MIN_CLICK_DELAY_TIME = 2000;

    public static boolean adjustAirAngleIsValid(double angle) {
        // Half-open range: -180 is rejected while 180 is accepted.
        return (angle > -180.0f) && (angle <= 180.0f);
    }


    public static <T> List<T> copyList(List<T> oldList) {
        // Shallow copy: the new list holds the same element references, and a null list throws.
        return new ArrayList<T>(oldList);
    }

    /** 根据两点经纬度计算向量角度
     * @param lat_a A点纬度
     * @param lng_a A点经度
     * @param lat_b B点纬度
     * @param lng_b B点经度
     * @return double
     */
    public static double courseAngle(double lat_a, double lng_a, double lat_b, double lng_b) {
        // atan2 of the east and north components gives the initial heading from A to B, converted
        // to degrees in the range -180 to 180. The degrees passed in are turned into radians first.
        lat_a = Math.toRadians(lat_a);
        lat_b = Math.toRadians(lat_b);
        double diffLon = Math.toRadians(lng_b - lng_a);
        double b = Math.cos(lat_a) * Math.sin(lat_b) - Math.sin(lat_a) * Math.cos(lat_b) * Math.cos(diffLon);
        double a = Math.sin(diffLon) * Math.cos(lat_b);
        double djjd =  Math.atan2(a, b);
        double result = Math.toDegrees(djjd);
        return result;
    }

    /**
     * Rewrites a server response into one JSON object with a status field, where "0" means success
     * and "1" failure, and a flag field holding the message. Later rules can overwrite earlier
     * ones; msg is applied last, so its status decides. On any JSONException the text is returned
     * as it stood before the object rewrite.
     */
    public static String exchangeGsonBody(String gsonBody) {
        try {
            // For example, "[]" becomes {"downloadStatus":"2"}, which the downloadStatus rule
            // below turns into status 1 with the no-data flag.
            if (gsonBody.equals("[]")) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("downloadStatus", "2");
                gsonBody = jsonObject.toString();
            } else if (gsonBody.startsWith("[{")) {
                // An array of objects is reduced to its first element, which is marked successful;
                // any later elements are dropped.
                JSONObject object = new JSONArray(gsonBody).getJSONObject(0);
                object.put("flag", "数据请求成功");
                object.put("status", "0");
                gsonBody = object.toString();
            }

            JSONObject jsonObject = new JSONObject(gsonBody);
            boolean containKey1 = jsonObject.has("RT_F");
            boolean containKey2 = jsonObject.has("task");
            boolean containKey3 = jsonObject.has("downloadStatus");
            boolean containKey4 = jsonObject.has("msg");
            if (containKey1) {
                // RT_F is copied into status as text, whatever its JSON type.
                jsonObject.put("status", jsonObject.get("RT_F").toString());
            }
            if (containKey2) {
                // task是数组 解析正确
                if (jsonObject.get("task") instanceof JSONArray) {
                    jsonObject.put("flag", "数据请求成功");
                    jsonObject.put("status", "0");
                } else {
                    // task不是数组时 作为提示信息放入flag
                    String flag = jsonObject.getString("task");
                    jsonObject.put("flag", flag);
                    jsonObject.remove("task");
                }
            }
            if (containKey3) {
                String downStatus = jsonObject.getString("downloadStatus");
                if (downStatus.equals("1")) {
                    jsonObject.put("status", "0");
                } else {
                    jsonObject.put("status", "1");
                    jsonObject.put("flag", "暂无数据");
                }

            }
            if (containKey4) {
                jsonObject.put("flag", jsonObject.getString("msg"));
                // getString throws when no status key is present, and the catch then returns the
                // string from before this object was rewritten. A status of 200 maps to 0 and
                // anything else maps to 1.
                if (jsonObject.getString("status").equals("200")) {
                    jsonObject.put("status", "0");
                } else {
                    jsonObject.put("status", "1");
                }

            }
            gsonBody = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return gsonBody;
    }


    public static DJILatLng getLatLngBySpl(String lat_lng) {
        // Expects text such as "31.2_121.5". Text with no underscore throws
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String[] split = lat_lng.split("_");
        String lat = split[0];
        String lng = split[1];
        return new DJILatLng(Double.parseDouble(lat),Double.parseDouble(lng));
    }

    public static boolean isDouble(String str) {
        try {
            Double.parseDouble(str);
            // A value counts as a double only if it parses and contains a dot: "3.0" gives true,
            // while "3" and "1e5" give false.
            if (str.contains(".")) {
                return true;
            }
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isInteger(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static <T> boolean isNotNull(List<T> list) {
        return !(list == null || list.size() == 0);
    }

    public static <T> boolean isNull(List<T> list) {
        return list == null || list.size() == 0;
    }

    public static boolean isNumber(String str) {
        // Accepts integers within int range or decimals written with a dot; "3000000000" is
        // rejected by both checks.
        return Utils.isInteger(str) || Utils.isDouble(str);
    }

    public static boolean isPositionReasonable(FlightControllerState rcData) {
        if (rcData == null) {
            return false;
        } else {
            LocationCoordinate3D location = rcData.getAircraftLocation();
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            // Rejects NaN coordinates and any latitude or longitude of exactly 0.
            return !Double.isNaN(lat) && !Double.isNaN(lng) && lat != 0.0 && lng != 0.0;
        }
    }

    public static String save2Point(float f) {
        // The pattern "#.00" always shows two decimals and drops a zero integer part, using the
        // default locale's separator. For example, 0.5 formats as ".50" and 3.456 as "3.46".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        return decimalFormat.format(f);
    }
    public static String save4Point(double f) {
        // Same rule with four places: 0.5 gives ".5000".
        DecimalFormat decimalFormat = new DecimalFormat("#.0000");//构造方法的字符格式这里如果小数不足4位,会以0补足.
        return decimalFormat.format(f);
    }


}
