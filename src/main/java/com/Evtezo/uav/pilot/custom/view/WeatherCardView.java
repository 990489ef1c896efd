/*
 * Shows a three-slot weather forecast card inflated from view_weather_card, filling each slot's
 * icon, temperature range and weather text from a list of WeatherForecastInfo.Cast. setData stores
 * the list and calls notifyData, which puts list entries 1 to 3 into slots 0 to 2, skips entry 0,
 * and labels the third slot with the weekday of entry 3. Icons come from getDayWeatherIconResID, a
 * static lookup from the Chinese weather text to a mipmap resource.
 */
package com.Evtezo.uav.pilot.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.WeatherForecastInfo;

import java.util.ArrayList;
import java.util.List;

public class WeatherCardView extends RelativeLayout {

    private View rootView;
    /**
     * Public arrays indexed by slot 0 to 2; initView fills them, and because they are public,
     * outside code can read or replace them directly.
     */
    public ImageView[] ivWeatherIcons = new ImageView[3];
    public TextView[] tvDayTemperatures = new TextView[3];
    public TextView[] tvWeatherTypes = new TextView[3];
    /**
     * Only the third slot has a day label field; the first two slots have none here.
     */
    public TextView tvWeatherDay;
    /**
     * Starts empty, so calling notifyData before setData returns without touching the views.
     */
    private List<WeatherForecastInfo.Cast> mWeatherList = new ArrayList<>();

    public WeatherCardView(Context context) {
        this(context, null);
    }

    public WeatherCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, the inflated layout becomes a child of this view and the call
        // returns this view, so the findViewById calls in initView search that layout.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_weather_card,this,true);
        initView();
    }

    private void initView() {
        ImageView ivWeatherIcon1 = rootView.findViewById(R.id.iv_weather_icon1);
        TextView tvDayTemperature1 = rootView.findViewById(R.id.tv_day_temperature1);
        TextView tvWeatherType1 = rootView.findViewById(R.id.tv_weather_type1);
        ivWeatherIcons[0] = ivWeatherIcon1;
        tvDayTemperatures[0] = tvDayTemperature1;
        tvWeatherTypes[0] = tvWeatherType1;

        ImageView ivWeatherIcon2 = rootView.findViewById(R.id.iv_weather_icon2);
        TextView tvDayTemperature2 = rootView.findViewById(R.id.tv_day_temperature2);
        TextView tvWeatherType2 = rootView.findViewById(R.id.tv_weather_type2);
        ivWeatherIcons[1] = ivWeatherIcon2;
        tvDayTemperatures[1] = tvDayTemperature2;
        tvWeatherTypes[1] = tvWeatherType2;

        tvWeatherDay = rootView.findViewById(R.id.tv_weather_day3);
        ImageView ivWeatherIcon3 = rootView.findViewById(R.id.iv_weather_icon3);
        TextView tvDayTemperature3 = rootView.findViewById(R.id.tv_day_temperature3);
        TextView tvWeatherType3 = rootView.findViewById(R.id.tv_weather_type3);
        ivWeatherIcons[2] = ivWeatherIcon3;
        tvDayTemperatures[2] = tvDayTemperature3;
        tvWeatherTypes[2] = tvWeatherType3;
    }


    public void setData(List<WeatherForecastInfo.Cast> castList){
        // The list is kept by reference, so later changes to it appear on the next notifyData
        // call.
        mWeatherList = castList;
        notifyData();
    }

    public void notifyData(){
        // Fewer than three entries leaves every slot as it was, and null is handled the same way.
        if(mWeatherList == null || mWeatherList.size() < 3){
            return;
        }
        int size = mWeatherList.size();
        // 第一项为当天，之后最多填充三个卡片
        for (int i = 1; i < size && i <= ivWeatherIcons.length; i++) {
            WeatherForecastInfo.Cast weatherToday = mWeatherList.get(i);
            // Shows the night value, then the day value, each followed by °C and joined by a wide
            // tilde.
            tvDayTemperatures[i - 1].setText(weatherToday.nighttemp + "°C～" + weatherToday.daytemp + "°C");
            tvWeatherTypes[i - 1].setText(weatherToday.dayweather);
            // Text that matches nothing in the lookup gives id 0, which is not a resource id, so
            // the icon_none image is shown in that case.
            int iconResId = getDayWeatherIconResID(weatherToday.dayweather);
            ivWeatherIcons[i - 1].setImageDrawable(getResources().getDrawable(iconResId != 0 ? iconResId : R.mipmap.icon_none));
        }
        String week = "大后天";
        // Any exception while reading entry 3 or converting its week, such as a short list or a
        // null week field, falls back to the default label set above.
        try{
            WeatherForecastInfo.Cast weatherTomorrow = mWeatherList.get(3);
            week = getWeek(weatherTomorrow.week);
        }catch (Exception e){
            week = "大后天";
        }
        tvWeatherDay.setText(week);
    }

    /**
     * Maps the strings 1 to 7 to the weekday names Monday to Sunday. Anything else, such as 0 or a
     * padded number, returns the same default label that notifyData uses, and a null argument
     * throws, which notifyData catches.
     */
    private String getWeek(String week) {
        if (week.equals("1")) {
            return "星期一";
        } else if (week.equals("2")) {
            return "星期二";
        } else if (week.equals("3")) {
            return "星期三";
        } else if (week.equals("4")) {
            return "星期四";
        } else if (week.equals("5")) {
            return "星期五";
        } else if (week.equals("6")) {
            return "星期六";
        } else if (week.equals("7")) {
            return "星期日";
        }
        return "大后天";
    }

    /**
     * Checked in order against exact matches, so only the listed strings match. Many descriptions
     * share one icon; for example, every wind strength maps to icon_wind. Returns 0 when nothing
     * matches.
     */
    public static int getDayWeatherIconResID(String weatherString) {
        int id = 0;
        if ("晴".equals(weatherString)) {
            id = R.mipmap.icon_sunshine;// 晴
        } else if ("多云".equals(weatherString)) {
            id = R.mipmap.icon_cloudy;// 多云
        } else if ("少云".equals(weatherString)) {
            id = R.mipmap.icon_cloudy;// 多云
        } else if ("晴间多云".equals(weatherString)) {
            id = R.mipmap.icon_cloudy;// 多云
        } else if ("阴".equals(weatherString)) {
            id = R.mipmap.icon_overcast;// 阴天
        } else if ("大风".equals(weatherString)) {
            id = R.mipmap.icon_wind;// 大风
        } else if ("有风".equals(weatherString)) {
            id = R.mipmap.icon_wind;// 大风
        } else if ("平静".equals(weatherString)) {
            id = R.mipmap.icon_wind;// 大风
        } else if ("微风".equals(weatherString)) {
            id = R.mipmap.icon_wind;// 大风
        } else if ("和风".equals(weatherString)) {
            id = R.mipmap.icon_wind;// 大风
        } else if ("清风".equals(weatherString)) {
            id = R.mipmap.icon_wind;// 大风
        } else if ("强风/劲风".equals(weatherString)) {
            id = R.mipmap.icon_wind;// 大风
        } else if ("疾风".equals(weatherString)) {
            id = R.mipmap.icon_wind;// 大风
        } else if ("烈风".equals(weatherString)) {
            id = R.mipmap.icon_wind;// 大风
        } else if ("风暴".equals(weatherString)) {
            id = R.mipmap.icon_wind;// 大风
        } else if ("狂爆风".equals(weatherString)) {
            id = R.mipmap.icon_wind;// 大风
        } else if ("飓风".equals(weatherString)) {
            id = R.mipmap.icon_wind;// 大风
        } else if ("热带风暴".equals(weatherString)) {
            id = R.mipmap.icon_wind;// 大风
        } else if ("龙卷风".equals(weatherString)) {
            id = R.mipmap.icon_wind;// 大风
        } else if ("霾".equals(weatherString)) {
            id = R.mipmap.icon_smog;// 霾
        } else if ("中度霾".equals(weatherString)) {
            id = R.mipmap.icon_smog_moderate;// 中度霾
        } else if ("重度霾".equals(weatherString)) {
            id = R.mipmap.icon_smog_heavy;// 重度霾
        } else if ("严重霾".equals(weatherString)) {
            id = R.mipmap.icon_smog_severe;// 严重霾
        } else if ("阵雨".equals(weatherString)) {
            id = R.mipmap.icon_shower;// 阵雨
        } else if ("强阵雨".equals(weatherString)) {
            id = R.mipmap.icon_shower;// 阵雨
        } else if ("雷阵雨".equals(weatherString)) {
            id = R.mipmap.icon_thundershower;// 雷阵雨
        } else if ("强雷阵雨".equals(weatherString)) {
            id = R.mipmap.icon_thundershower;// 雷阵雨
        } else if ("雷阵雨并伴有冰雹".equals(weatherString)) {
            id = R.mipmap.icon_thunder_hail;// 冰雹
        } else if ("极端降雨".equals(weatherString)) {
            id = R.mipmap.icon_thunder_hail;// 冰雹
        } else if ("小雨".equals(weatherString)) {
            id = R.mipmap.icon_rain_light;// 白天小雨
        } else if ("毛毛雨/细雨".equals(weatherString)) {
            id = R.mipmap.icon_rain_light;// 白天小雨
        } else if ("雨".equals(weatherString)) {
            id = R.mipmap.icon_rain_light;// 小雨
        } else if ("中雨".equals(weatherString)) {
            id = R.mipmap.icon_rain_moderate;// 白天中雨
        } else if ("小雨-中雨".equals(weatherString)) {
            id = R.mipmap.icon_rain_moderate;// 白天中雨
        } else if ("大雨".equals(weatherString)) {
            id = R.mipmap.icon_rain_heavy;// 白天大雨
        } else if ("中雨-大雨".equals(weatherString)) {
            id = R.mipmap.icon_rain_heavy;// 白天大雨
        } else if ("暴雨".equals(weatherString)) {
            id = R.mipmap.icon_rain_storm;// 暴雨
        } else if ("大雨-暴雨".equals(weatherString)) {
            id = R.mipmap.icon_rain_storm;// 暴雨
        } else if ("大暴雨".equals(weatherString)) {
            id = R.mipmap.icon_rain_downpour;// 大暴雨
        } else if ("暴雨-大暴雨".equals(weatherString)) {
            id = R.mipmap.icon_rain_downpour;// 大暴雨
        } else if ("特大暴雨".equals(weatherString)) {
            id = R.mipmap.icon_rain_heavy_downpour;// 特大暴雨
        } else if ("大暴雨-特大暴雨".equals(weatherString)) {
            id = R.mipmap.icon_rain_heavy_downpour;// 特大暴雨
        } else if ("雨雪天气".equals(weatherString)) {
            id = R.mipmap.icon_rain_and_snow;// 雨雪天气
        } else if ("雨夹雪".equals(weatherString)) {
            id = R.mipmap.icon_rain_and_snow;// 雨夹雪
        } else if ("阵雨加雪".equals(weatherString)) {
            id = R.mipmap.icon_rain_and_snow;// 雨夹雪
        } else if ("冻雨".equals(weatherString)) {
            id = R.mipmap.icon_rain_ice;// 冻雨
        } else if ("雪".equals(weatherString)) {
            id = R.mipmap.icon_snow;// 雪
        } else if ("阵雪".equals(weatherString)) {
            id = R.mipmap.icon_snow_shower;// 阵雪
        } else if ("小雪".equals(weatherString)) {
            id = R.mipmap.icon_snow_light;// 小雪
        } else if ("中雪".equals(weatherString)) {
            id = R.mipmap.icon_snow;// 中雪
        } else if ("小雪-中雪".equals(weatherString)) {
            id = R.mipmap.icon_snow;// 中雪
        } else if ("大雪".equals(weatherString)) {
            id = R.mipmap.icon_snow_heavy;// 大雪
        } else if ("中雪-大雪".equals(weatherString)) {
            id = R.mipmap.icon_snow_heavy;// 大雪
        } else if ("暴雪".equals(weatherString)) {
            id = R.mipmap.icon_snow_heayfall;// 暴雪
        } else if ("大雪-暴雪".equals(weatherString)) {
            id = R.mipmap.icon_snow_heayfall;// 暴雪
        } else if ("浮尘".equals(weatherString)) {
            id = R.mipmap.icon_fly_ash;
        } else if ("扬沙".equals(weatherString)) {
            id = R.mipmap.icon_sand_blowing;
        } else if ("沙尘暴".equals(weatherString)) {
            id = R.mipmap.icon_dust_storms;
        } else if ("强沙尘暴".equals(weatherString)) {
            id = R.mipmap.icon_strong_sandstorm;
        } else if (weatherString.contains("雾")) {
            id = R.mipmap.icon_fog;
        } else if ("未知".equals(weatherString)) {
            id = R.mipmap.icon_none;
        } else if ("冷".equals(weatherString)) {
            id = R.mipmap.icon_none;
        } else if ("热".equals(weatherString)) {
            id = R.mipmap.icon_none;
        }
        return id;
    }
}
