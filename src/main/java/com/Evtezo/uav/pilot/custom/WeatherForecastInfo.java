/*
 * Mirrors the weather-forecast JSON shown below. It holds a status code and a list of Forecast
 * entries, each for one area with its report time and one Cast entry per day. Every measurement is
 * kept as text, so temperatures and wind values must be parsed before any arithmetic.
 */
package com.Evtezo.uav.pilot.custom;

import java.io.Serializable;
import java.util.List;

/**
 * 天气预报
 */

public class WeatherForecastInfo implements Serializable {

//    {"status":"1","forecasts":[{"city":"冷水江市","casts":[{"date":"2021-09-23","week":"4","dayweather":"多云","nightweather":"晴","daytemp":"26","nighttemp":"13","daywind":"无持续风向","nightwind":"无持续风向","daypower":"1-3","nightpower":"1-3"},{"date":"2021-09-24","week":"5","dayweather":"多云","nightweather":"晴","daytemp":"28","nighttemp":"14","daywind":"无持续风向","nightwind":"无持续风向","daypower":"1-3","nightpower":"1-3"},{"date":"2021-09-25","week":"6","dayweather":"晴","nightweather":"晴","daytemp":"30","nighttemp":"15","daywind":"无持续风向","nightwind":"无持续风向","daypower":"1-3","nightpower":"1-3"},{"date":"2021-09-26","week":"7","dayweather":"晴","nightweather":"晴","daytemp":"30","nighttemp":"15","daywind":"无持续风向","nightwind":"无持续风向","daypower":"1-3","nightpower":"1-3"}],"reporttime":"2021-09-23 07:30:00","province":"湖南","adcode":"431382"}],"info":"OK","infocode":"10000"}

    public class Forecast implements Serializable {
        public String province;//省份
        public String city;//城市
        public String adcode;//区域编码
        public String reporttime;//数据发布时间
        public List<Cast> casts;
    }
    public class Cast implements Serializable {
        public String dayweather; //白天天气现象
        public String nightweather;//晚上天气现象
        public String daytemp;//白天温度
        public String nighttemp;//夜间温度
        public String daywind;//	白天风向
        public String nightwind;//晚上风向
        public String daypower;//白天风力
        public String nightpower;//晚上风力
        /**
         * Cast has no field for the sample's date key, so week is the only day marker kept.
         */
        public String week;//星期几
    }

    /**
     * This is an int although the sample carries "1" as text, so the parser must convert it. The
     * sample's info and infocode keys have no field here.
     */
    public int status;
    public List<Forecast> forecasts;


}
