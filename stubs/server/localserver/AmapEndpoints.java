/*
 * The AMap web service endpoints the code calls (reverse geocoding v3/geocode/regeo, live weather and, with
 * extensions=all, the forecast v3/weather/weatherInfo), answered from a small in-memory gazetteer of districts: an address is that of the district
 * whose centre is nearest the point (none beyond 100 km), the weather that held for the district the city code names.
 * The key is not checked.
 */
package localserver;

import static localserver.LocalServer.json;
import static localserver.LocalServer.map;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class AmapEndpoints {
    /** A district with its centre (GCJ-02) and its current weather, which a test may change. */
    public static final class Place {
        final String province, city, district, adcode, citycode;
        final double lat, lng;
        public String weather, windDirection, windPower;
        public int temperature, humidity;

        Place(String province, String city, String district, String adcode, String citycode, double lat, double lng,
              String weather, int temperature, String windDirection, String windPower, int humidity) {
            this.province = province;
            this.city = city;
            this.district = district;
            this.adcode = adcode;
            this.citycode = citycode;
            this.lat = lat;
            this.lng = lng;
            this.weather = weather;
            this.temperature = temperature;
            this.windDirection = windDirection;
            this.windPower = windPower;
            this.humidity = humidity;
        }
    }

    public static final List<Place> PLACES = Collections.unmodifiableList(Arrays.asList(
            new Place("安徽省", "合肥市", "蜀山区", "340104", "0551", 31.8512, 117.2612, "晴", 18, "东", "≤3", 55),
            new Place("安徽省", "合肥市", "包河区", "340111", "0551", 31.7930, 117.3097, "多云", 19, "东南", "≤3", 60),
            new Place("安徽省", "合肥市", "庐阳区", "340103", "0551", 31.8787, 117.2648, "晴", 18, "东", "≤3", 54),
            new Place("安徽省", "芜湖市", "镜湖区", "340202", "0553", 31.3404, 118.3850, "阴", 17, "北", "4", 70),
            new Place("安徽省", "蚌埠市", "蚌山区", "340303", "0552", 32.9172, 117.3676, "小雨", 14, "西北", "5", 85),
            new Place("安徽省", "淮南市", "田家庵区", "340403", "0554", 32.6473, 117.0000, "多云", 15, "北", "4", 66),
            new Place("安徽省", "马鞍山市", "雨山区", "340504", "0555", 31.6820, 118.4990, "阴", 17, "东北", "≤3", 72),
            new Place("安徽省", "安庆市", "迎江区", "340802", "0556", 30.5118, 117.0502, "晴", 21, "南", "≤3", 58),
            new Place("安徽省", "黄山市", "屯溪区", "341002", "0559", 29.6960, 118.3153, "雾", 16, "西", "≤3", 90),
            new Place("安徽省", "阜阳市", "颍州区", "341202", "0558", 32.8834, 115.8066, "晴", 16, "西北", "4", 50),
            new Place("北京市", "北京市", "东城区", "110101", "010", 39.9288, 116.4160, "晴", 12, "北", "4", 30)));

    private AmapEndpoints() {
    }

    public static void register() {
        LocalServer.route("/v3/geocode/regeo", AmapEndpoints::regeo);
        LocalServer.route("/v3/weather/weatherInfo", AmapEndpoints::weather);
    }

    private static MockResponse regeo(RecordedRequest request) {
        String[] location = LocalServer.params(request).getOrDefault("location", "").split(",");
        double lng, lat;
        try {
            lng = Double.parseDouble(location[0]);
            lat = Double.parseDouble(location[1]);
        } catch (RuntimeException e) {
            return json(map("status", "0", "info", "INVALID_PARAMS", "infocode", "20000"));
        }
        Place near = null;
        double best = 100_000;
        for (Place p : PLACES) {
            double d = metres(lat, lng, p.lat, p.lng);
            if (d < best) {
                best = d;
                near = p;
            }
        }
        // Empty address parts are sent as empty strings, where the live service often sends an
        // empty JSON array for an empty field.
        Map<String, Object> component = near == null
                ? map("country", "", "province", "", "city", "", "citycode", "", "district", "", "adcode", "", "township", "")
                : map("country", "中国", "province", near.province, "city", near.city, "citycode", near.citycode,
                "district", near.district, "adcode", near.adcode, "township", "");
        String address = near == null ? "" : near.province + (near.province.equals(near.city) ? "" : near.city) + near.district;
        return json(map("status", "1", "info", "OK", "infocode", "10000",
                "regeocode", map("formatted_address", address, "addressComponent", component)));
    }

    private static MockResponse weather(RecordedRequest request) {
        String city = LocalServer.params(request).getOrDefault("city", "");
        if ("all".equals(LocalServer.params(request).get("extensions"))) return forecast(city);
        List<Object> lives = new ArrayList<>();
        for (Place p : PLACES) {
            // A city-level code ending in 00, such as 340100, matches the first district whose
            // code starts with the same four digits (蜀山区 here). That district's weather is then
            // reported under the city name 合肥市, rather than a city-wide reading.
            if (!p.adcode.equals(city) && !(city.endsWith("00") && city.length() == 6 && p.adcode.startsWith(city.substring(0, 4)))) continue;
            lives.add(map("province", p.province, "city", city.equals(p.adcode) ? p.district : p.city, "adcode", city,
                    "weather", p.weather, "temperature", String.valueOf(p.temperature), "winddirection", p.windDirection,
                    "windpower", p.windPower, "humidity", String.valueOf(p.humidity),
                    "reporttime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            break;
        }
        return json(map("status", "1", "count", String.valueOf(lives.size()), "info", "OK", "infocode", "10000", "lives", lives));
    }

    /** The district's forecast: today and the next three days, each with its weather now. */
    private static MockResponse forecast(String city) {
        List<Object> forecasts = new ArrayList<>();
        for (Place p : PLACES) {
            // Only an exact district code matches here, so a city-level code such as 340100 yields
            // count 0 and no forecasts, unlike the live-weather branch above.
            if (!p.adcode.equals(city)) continue;
            List<Object> casts = new ArrayList<>();
            java.util.Calendar day = java.util.Calendar.getInstance();
            for (int i = 0; i < 4; i++, day.add(java.util.Calendar.DATE, 1)) {
                int week = (day.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
                // Every cast repeats the current weather and wind, with the day temperature 3
                // above the stored one and the night temperature 5 below it. For example, 18 gives
                // 21 and 13, so the four days never differ.
                casts.add(map("date", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), "week", String.valueOf(week),
                        "dayweather", p.weather, "nightweather", p.weather, "daytemp", String.valueOf(p.temperature + 3),
                        "nighttemp", String.valueOf(p.temperature - 5), "daywind", p.windDirection, "nightwind", p.windDirection,
                        "daypower", p.windPower, "nightpower", p.windPower));
            }
            forecasts.add(map("city", p.district, "adcode", p.adcode, "province", p.province,
                    "reporttime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "casts", casts));
        }
        return json(map("status", "1", "count", String.valueOf(forecasts.size()), "info", "OK", "infocode", "10000", "forecasts", forecasts));
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
