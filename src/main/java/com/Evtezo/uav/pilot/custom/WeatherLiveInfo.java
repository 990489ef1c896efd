/*
 * Mirrors the live-weather JSON shown below: an int status and a list of Live readings, each with
 * area, report time and weather values kept as text.
 */
package com.Evtezo.uav.pilot.custom;

import java.io.Serializable;
import java.util.List;

/**
 * 实时天气
 */

public class WeatherLiveInfo implements Serializable {
    //    {"status":"1","lives":[{"province":"湖南","city":"冷水江市","adcode":"431382","weather":"阴","temperature":"30","winddirection":"东","windpower":"≤3","humidity":"77","reporttime":"2021-09-21 18:00:47"}],"info":"OK","infocode":"10000"}

    public class Live implements Serializable {
        public String province;
        public String city;
        public String adcode;
        public String weather;
        public String temperature;
        public String winddirection; //风向
        /**
         * Held as text because values can be ranges, as the sample shows.
         */
        public String windpower; //风力
        public String humidity; //湿度
        public String reporttime;

    }
    public int status;
    public List<Live> lives;
}
