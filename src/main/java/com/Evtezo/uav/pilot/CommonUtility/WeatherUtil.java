/*
 * The weather card of the map screen: the phone's position (AMap, GCJ-02) is turned into its
 * district code by AMap's reverse geocoding, then the district's live weather and its forecast
 * are asked of AMap's weather service and shown in a dialog, the forecast days in a WeatherCardView.
 */
package com.Evtezo.uav.pilot.CommonUtility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.ReqCallBack;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.RequestManager;
import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.RegeoInfo;
import com.Evtezo.uav.pilot.custom.WeatherForecastInfo;
import com.Evtezo.uav.pilot.custom.WeatherLiveInfo;
import com.Evtezo.uav.pilot.custom.view.WeatherCardView;
import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Locale;

public class WeatherUtil {
    private static final String AMAP_KEY = "YOUR_AMAP_KEY";
    private static final String URL_REGEO = "https://restapi.amap.com/v3/geocode/regeo";
    private static final String URL_WEATHER = "https://restapi.amap.com/v3/weather/weatherInfo";
    private static WeatherUtil instance;
    private Context mContext;
    private AmapLocationUtil amapLocationUtil;

    public static WeatherUtil getInstance(Context context, AmapLocationUtil amapLocationUtil) {
        if (instance == null) {
            instance = new WeatherUtil();
        }
        instance.mContext = context;
        instance.amapLocationUtil = amapLocationUtil;
        return instance;
    }

    public void requestRegeoInfo() {
        AMapLocation location = amapLocationUtil == null ? null : amapLocationUtil.getLocation();
        if (location == null) {
            Helper.setResultToToast(mContext, "未获取到当前位置，无法查询天气");
            return;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("location", String.format(Locale.US, "%.6f,%.6f", location.getLongitude(), location.getLatitude()));
        map.put("key", AMAP_KEY);
        RequestManager.getInstance(mContext).requestAsyn(URL_REGEO, 0, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                String adcode = null;
                try {
                    adcode = new Gson().fromJson(result, RegeoInfo.class).regeocode.addressComponent.adcode;
                } catch (Exception e) {
                    FileUti.WriteLog("解析地址编码异常：" + e.getMessage());
                }
                if (TextUtils.isEmpty(adcode)) {
                    Helper.setResultToToast(mContext, "未获取到当前位置的地址编码");
                } else {
                    requestWeather(adcode);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Helper.setResultToToast(mContext, "查询地址编码失败，" + errorMsg);
            }
        });
    }

    /** The live weather first, then the forecast; the dialog shows once both are in. */
    private void requestWeather(String adcode) {
        request(adcode, "base", live -> request(adcode, "all", forecast -> {
            try {
                Gson gson = new Gson();
                showWeather(gson.fromJson(live, WeatherLiveInfo.class), gson.fromJson(forecast, WeatherForecastInfo.class));
            } catch (Exception e) {
                Helper.setResultToToast(mContext, "天气数据解析异常");
            }
        }));
    }

    private interface OnResult {
        void onResult(String json);
    }

    private void request(String adcode, String extensions, OnResult onResult) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("key", AMAP_KEY);
        map.put("city", adcode);
        map.put("extensions", extensions);
        RequestManager.getInstance(mContext).requestAsyn(URL_WEATHER, 0, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                onResult.onResult(result);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Helper.setResultToToast(mContext, "查询天气失败，" + errorMsg);
            }
        });
    }

    private void showWeather(WeatherLiveInfo liveInfo, WeatherForecastInfo forecastInfo) {
        if (liveInfo.lives == null || liveInfo.lives.isEmpty()) {
            Helper.setResultToToast(mContext, "未查询到当前位置的天气");
            return;
        }
        WeatherLiveInfo.Live live = liveInfo.lives.get(0);
        Dialog dialog = new Dialog(mContext, R.style.dialog);
        dialog.setContentView(R.layout.dialog_weather);
        ((TextView) dialog.findViewById(R.id.weather_city)).setText(live.city);
        ((TextView) dialog.findViewById(R.id.weather_live)).setText(live.weather + "  " + live.temperature + "°C  "
                + live.winddirection + "风" + live.windpower + "级  湿度" + live.humidity + "%");
        ((TextView) dialog.findViewById(R.id.weather_time)).setText("发布时间：" + live.reporttime);
        if (forecastInfo.forecasts != null && !forecastInfo.forecasts.isEmpty()) {
            ((WeatherCardView) dialog.findViewById(R.id.weather_card)).setData(forecastInfo.forecasts.get(0).casts);
        }
        dialog.setOnDismissListener(d -> GeneralUtils.hideSystemUI((Activity) mContext));
        dialog.show();
    }
}
