/*
 * The danger and accident report endpoints of the tower-plan REST server (NetUrl.BASE_URL, "panoDrone/app/..."), kept in
 * memory: the towers with their WGS-84 positions (getTowerList answers those within 1 km of the posted WGS-84 point,
 * nearest first), the danger / accident types, the users by token (getUser), the danger points reported (addAccident)
 * and the accidents uploaded with their recording (uploadAccidents, multipart). Every call needs the "token" header;
 * an unknown one is HTTP 401. Replies carry code "200", or another code and a msg saying what is missing.
 */
package localserver;

import static localserver.LocalServer.json;
import static localserver.LocalServer.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class ReportEndpoints {
    /** The token a test or the start command saves (ShareUtils) to act as the user "zhangsan". */
    public static final String TOKEN = "report-token";
    public static final Map<String, Map<String, Object>> USERS = new ConcurrentHashMap<>();
    /** Towers: ssxlId, ssxlName (the line), towerId, towerName, longitude, latitude (WGS-84, as text). */
    public static final List<Map<String, Object>> TOWERS = new CopyOnWriteArrayList<>();
    public static final Map<String, String> TYPES = new ConcurrentHashMap<>();
    /** What addAccident and uploadAccidents received, in order (the upload's file as "file" and "fileSize"). */
    public static final List<Map<String, String>> DANGERS = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> ACCIDENTS = new CopyOnWriteArrayList<>();

    private ReportEndpoints() {
    }

    public static void register() {
        USERS.put(TOKEN, map("loginName", "zhangsan", "userName", "张三"));
        for (int i = 1; i <= 6; i++) {
            tower("X220", "220kV 汇东线", "HD" + i, "汇东线" + i + "号", 117.2560 + 0.003 * i, 31.8530 + 0.002 * i);
            tower("X110", "110kV 港西线", "GX" + i, "港西线" + i + "号", 117.3040 + 0.003 * i, 31.7950 - 0.002 * i);
        }
        String[] names = {"山火", "施工", "异物", "树障", "鸟害", "炸机"};
        for (int i = 0; i < names.length; i++) TYPES.put(String.valueOf(i + 1), names[i]);
        String b = "/panoDrone/app/";
        LocalServer.route(b + "getUser", r -> user(r) == null ? refused() : json(map("code", "200", "data", user(r))));
        LocalServer.route(b + "accident/getTowerList", ReportEndpoints::towers);
        LocalServer.route(b + "accident/getAccidentTypeList", ReportEndpoints::types);
        LocalServer.route(b + "accident/addAccident", ReportEndpoints::addAccident);
        LocalServer.route(b + "uploadAccidents", ReportEndpoints::upload);
    }

    private static void tower(String lineId, String line, String id, String name, double lng, double lat) {
        TOWERS.add(map("ssxlId", lineId, "ssxlName", line, "towerId", id, "towerName", name,
                "longitude", String.valueOf(lng), "latitude", String.valueOf(lat)));
    }

    private static Map<String, Object> user(RecordedRequest r) {
        return USERS.get(String.valueOf(r.getHeader("token")));
    }

    /** A reply with its code, also as the status the app's Utils.exchangeGsonBody reads beside msg. */
    private static MockResponse answer(String code, String msg) {
        return json(map("code", code, "status", code, "msg", msg));
    }

    private static MockResponse refused() {
        return new MockResponse().setResponseCode(401).setBody("未登录");
    }

    private static MockResponse towers(RecordedRequest r) {
        if (user(r) == null) return refused();
        Map<String, String> p = LocalServer.params(r);
        double lng, lat;
        try {
            lng = Double.parseDouble(p.get("longitude"));
            lat = Double.parseDouble(p.get("latitude"));
        } catch (RuntimeException e) {
            return answer("400", "缺少经纬度");
        }
        List<Map<String, Object>> near = new ArrayList<>();
        for (Map<String, Object> t : TOWERS) if (metres(t, lng, lat) <= 1000) near.add(t);
        near.sort((a, c) -> Double.compare(metres(a, lng, lat), metres(c, lng, lat)));
        return json(map("code", "200", "data", near));
    }

    private static double metres(Map<String, Object> t, double lng, double lat) {
        double tLat = Double.parseDouble((String) t.get("latitude")), tLng = Double.parseDouble((String) t.get("longitude"));
        double x = Math.toRadians(tLng - lng) * Math.cos(Math.toRadians((lat + tLat) / 2)), y = Math.toRadians(tLat - lat);
        return 6371000 * Math.hypot(x, y);
    }

    private static MockResponse types(RecordedRequest r) {
        if (user(r) == null) return refused();
        List<Object> data = new ArrayList<>();
        TYPES.keySet().stream().sorted().forEach(id -> data.add(map("typeId", id, "typeName", TYPES.get(id))));
        return json(map("code", "200", "data", data));
    }

    /** The first of the names that the fields lack, or null. */
    private static String missing(Map<String, String> fields, String... names) {
        for (String n : names) if (fields.get(n) == null || fields.get(n).trim().isEmpty()) return n;
        return null;
    }

    private static MockResponse addAccident(RecordedRequest r) {
        if (user(r) == null) return refused();
        Map<String, String> p = LocalServer.params(r);
        String lack = missing(p, "description", "latitude", "longitude", "typeId", "towerId");
        if (lack != null) return answer("400", "缺少" + lack);
        if (!TYPES.containsKey(p.get("typeId"))) return answer("400", "未知类型" + p.get("typeId"));
        if (TOWERS.stream().noneMatch(t -> t.get("towerId").equals(p.get("towerId")))) return answer("400", "未知杆塔");
        DANGERS.add(p);
        return answer("200", "上报成功");
    }

    private static MockResponse upload(RecordedRequest r) {
        if (user(r) == null) return refused();
        Map<String, String> parts = LocalServer.multipart(r);
        String lack = missing(parts, "loginAccount", "djAccount", "accidentType", "accidentName", "description", "solution");
        if (lack != null) return answer("400", "缺少" + lack);
        Map<String, String> accident = new ConcurrentHashMap<>();
        for (Map.Entry<String, String> e : parts.entrySet()) {
            if (!e.getKey().startsWith("file:")) accident.put(e.getKey(), e.getValue());
            else {
                accident.put("file", e.getKey().substring(5));
                accident.put("fileSize", String.valueOf(e.getValue().length()));
            }
        }
        if (!accident.containsKey("file")) return answer("400", "缺少file");
        ACCIDENTS.add(accident);
        return answer("200", "上传成功");
    }
}
