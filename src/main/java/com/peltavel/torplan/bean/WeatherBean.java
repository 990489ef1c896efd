/*
 * Reply of the AMap live weather service: status "1" and infocode "10000" mark success, and lives
 * holds the current weather of the requested district.
 */
package com.peltavel.torplan.bean;

import java.util.List;

public class WeatherBean {
    private String status;
    private String infocode;
    private List<LiveWeather> lives;

    public String getStatus() {
        return status;
    }

    public String getInfocode() {
        return infocode;
    }

    public List<LiveWeather> getLives() {
        return lives;
    }

    public static class LiveWeather {
        private String weather;
        private String temperature;
        private String winddirection;
        private String windpower;
        private String humidity;

        public String getWeather() {
            return weather;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getWinddirection() {
            return winddirection;
        }

        public String getWindpower() {
            return windpower;
        }

        public String getHumidity() {
            return humidity;
        }
    }
}
