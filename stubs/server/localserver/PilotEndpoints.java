/*
 * Stand-in for the pilot module's REST server: the endpoints behind RequestManager's BASE_* addresses (path
 * /uav/...). It keeps voltage levels, lines and towers, users, plans and tasks, 保电 tasks and multi-plane tasks in
 * memory, computes routes per tower and aircraft model from the tower's position, and stores what the app posts:
 * online and flying status, positions, airspace alarms, patrol and flight records, real locations, photos and videos.
 * A missing required field or an unknown record is an HTTP error.
 */
package localserver;

import static localserver.LocalServer.GSON;
import static localserver.LocalServer.body;
import static localserver.LocalServer.json;
import static localserver.LocalServer.map;
import static localserver.LocalServer.multipart;
import static localserver.LocalServer.params;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class PilotEndpoints {
    /** A tower of the ledger (WGS84). */
    public static final class Tower {
        public final String towerId, gtbh, lineId, physicalId, spec, shape;
        public final double lat, lng;
        public final boolean hasRoute;

        Tower(String towerId, String gtbh, String lineId, String physicalId, double lat, double lng, String spec, String shape, boolean hasRoute) {
            this.towerId = towerId;
            this.gtbh = gtbh;
            this.lineId = lineId;
            this.physicalId = physicalId;
            this.lat = lat;
            this.lng = lng;
            this.spec = spec;
            this.shape = shape;
            this.hasRoute = hasRoute;
        }
    }

    public static final String TOKEN = "pilot-token";
    public static final Map<String, Map<String, Object>> USERS = new ConcurrentHashMap<>();
    /** level name to code; line id to {lineId, lineName, dydj_name, dydj_code}. */
    public static final Map<String, String> LEVELS = Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    public static final Map<String, Map<String, Object>> LINES = Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    public static final List<Tower> TOWERS = new CopyOnWriteArrayList<>();
    public static final List<Map<String, Object>> PLANS = new CopyOnWriteArrayList<>();
    public static final List<Map<String, Object>> TASKS = new CopyOnWriteArrayList<>();
    public static final List<Map<String, Object>> BAODIAN = new CopyOnWriteArrayList<>();
    public static final List<Map<String, Object>> MULTI_TASKS = new CopyOnWriteArrayList<>();
    /** Posted by the app. */
    public static final Map<String, Map<String, String>> UAVS = new ConcurrentHashMap<>();
    public static final Map<String, Map<String, String>> PATROL_RECORDS = new ConcurrentHashMap<>();
    public static final Map<String, Map<String, String>> FLY_RECORDS = new ConcurrentHashMap<>();
    public static final List<Map<String, String>> PHOTOS = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> VIDEOS = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> POSITIONS = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> ALARMS = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> REAL_LOCATIONS = new CopyOnWriteArrayList<>();
    private static final AtomicInteger IDS = new AtomicInteger(1000);

    private PilotEndpoints() {
    }

    public static void register() {
        seed();
        String b = "/uav/";
        LocalServer.route(b + "uav/updateIsOnline", r -> status(r, "onlineStatus", "location", "areatype", "pilotId", "pilotName"));
        LocalServer.route(b + "uav/updateIsFlying", r -> status(r, "flyStatus"));
        LocalServer.route(b + "uav/realLocation", r -> store(REAL_LOCATIONS, params(r), "recordId"));
        LocalServer.route(b + "app/position/insert", r -> store(POSITIONS, params(r), "empId"));
        LocalServer.route(b + "airspace/alarm", r -> store(ALARMS, params(r), "uavno"));
        LocalServer.route(b + "patrol/record", r -> record(PATROL_RECORDS, params(r), "inTime"));
        LocalServer.route(b + "fly/record", r -> record(FLY_RECORDS, params(r), "startTime"));
        LocalServer.route(b + "user/info", PilotEndpoints::userInfo);
        LocalServer.route(b + "offline/dydj", r -> levels());
        LocalServer.route(b + "offline/line", r -> json(map("code", 200, "data", new ArrayList<>(LINES.values()))));
        LocalServer.route(b + "offline/tower", r -> offlineTowers());
        LocalServer.route(b + "tower/getTowers", PilotEndpoints::nearTowers);
        LocalServer.route(b + "tower/info", PilotEndpoints::towerInfo);
        LocalServer.route(b + "tower/task", PilotEndpoints::towerTask);
        LocalServer.route(b + "flight/route", PilotEndpoints::route);
        LocalServer.route(b + "task/flightId", PilotEndpoints::taskStatus);
        LocalServer.route(b + "plan/list", PilotEndpoints::plans);
        LocalServer.route(b + "task/list", PilotEndpoints::tasks);
        LocalServer.route(b + "baodian/list", r -> json(map("code", 200, "data", BAODIAN)));
        LocalServer.route(b + "baodian/towers", PilotEndpoints::baodianTowers);
        LocalServer.route(b + "multiTask/query", PilotEndpoints::multiQuery);
        LocalServer.route(b + "multiTask/update", PilotEndpoints::multiUpdate);
        LocalServer.route(b + "patrol/picture", r -> photo(r, "patrolId"));
        LocalServer.route(b + "patrol/thumbPicture", r -> photo(r, "taskId"));
        LocalServer.route(b + "video/upload", PilotEndpoints::videoUpload);
        LocalServer.route(b + "video/info", PilotEndpoints::videoInfo);
    }

    private static void seed() {
        USERS.put(TOKEN, map("userId", "u1001", "userName", "张飞手", "companyPmsId", "pms01", "companyName", "合肥供电公司",
                "deptId", "d01", "deptName", "输电运检班", "companyId", "c01"));
        LEVELS.put("交流500kV", "37");
        LEVELS.put("交流220kV", "36");
        line("L500A", "繁昌线", "交流500kV");
        line("L220A", "蜀山一线", "交流220kV");
        line("L220B", "包河二线", "交流220kV");
        TOWERS.add(new Tower("T001", "1#", "L500A", "P001", 31.8512, 117.2612, "耐张", "双回", true));
        TOWERS.add(new Tower("T002", "2#", "L500A", "P002", 31.8540, 117.2650, "直线", "双回", true));
        TOWERS.add(new Tower("T003", "3#", "L500A", "P003", 31.8568, 117.2688, "直线", "单回", false));
        TOWERS.add(new Tower("T101", "1#", "L220A", "P101", 31.8787, 117.2648, "耐张", "单回", true));
        TOWERS.add(new Tower("T102", "2#", "L220A", "P102", 31.8810, 117.2690, "直线", "单回", true));
        TOWERS.add(new Tower("T201", "1#", "L220B", "P201", 31.7930, 117.3097, "耐张", "单回", true));
        PLANS.add(map("id", "PL01", "planType", "1", "lineId", "L500A", "lineName", "繁昌线", "startTimeStr", "2024-05-01", "endTimeStr", "2024-12-31"));
        PLANS.add(map("id", "PL02", "planType", "2", "lineId", "L220A", "lineName", "蜀山一线", "startTimeStr", "2024-05-01", "endTimeStr", "2024-12-31"));
        for (Tower t : TOWERS) {
            String plan = t.lineId.equals("L500A") ? "PL01" : t.lineId.equals("L220A") ? "PL02" : null;
            if (plan != null) task(plan, t);
        }
        BAODIAN.add(map("id", "BD01", "lineId", "L220B", "lineName", "包河二线", "startTimeStr", "2024-06-01", "endTimeStr", "2024-06-03",
                "powerGradeName", "一级", "tourContent", "保电特巡", "planTypeName", "保电", "taskTypeName", "专业", "voltageGradeName", "交流220kV"));
        Tower first = TOWERS.get(0);
        MULTI_TASKS.add(map("ID", "MT01", "UAVNO", "", "istakeoff", 0, "PLANETYPE", "精细化", "PLANNAME", "繁昌线1#多机协同",
                "FLYLINE", GSON.toJson(mission(first, "2"))));
    }

    private static void line(String lineId, String name, String level) {
        LINES.put(lineId, map("lineId", lineId, "lineName", name, "dydj_name", level, "dydj_code", LEVELS.get(level)));
    }

    private static Map<String, Object> task(String planId, Tower t) {
        Map<String, Object> line = LINES.get(t.lineId);
        Map<String, Object> plan = null;
        for (Map<String, Object> p : PLANS) if (p.get("id").equals(planId)) plan = p;
        Map<String, Object> task = map("id", "TK" + IDS.incrementAndGet(), "plan_id", planId, "planTypeCode", plan.get("planType"),
                "plan_type", "1".equals(plan.get("planType")) ? "精细化巡视" : "通道巡视", "task_status", "0",
                "line_id", t.lineId, "line_name", line.get("lineName"), "running_tower_id", t.towerId, "tower_id", t.gtbh,
                "glwlgt", t.physicalId, "dydjs", line.get("dydj_name"), "lat", t.lat, "lon", t.lng,
                "start_time", plan.get("startTimeStr"), "end_time", plan.get("endTimeStr"), "tour_content", "杆塔本体、绝缘子、金具");
        TASKS.add(task);
        return task;
    }

    private static Tower tower(String towerId) {
        for (Tower t : TOWERS) if (t.towerId.equals(towerId)) return t;
        return null;
    }

    private static MockResponse error(int http, String msg) {
        return new MockResponse().setResponseCode(http).setHeader("Content-Type", "application/json;charset=UTF-8")
                .setBody(GSON.toJson(map("code", http, "msg", msg)));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String str(Map<?, ?> m, String key) {
        Object v = m.get(key);
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return v == null ? null : String.valueOf(v);
    }

    private static Map<?, ?> jsonBody(RecordedRequest r) {
        Map<?, ?> m = GSON.fromJson(body(r), Map.class);
        return m == null ? Collections.emptyMap() : m;
    }

    private static MockResponse status(RecordedRequest r, String... keys) {
        Map<String, String> p = params(r);
        String serial = p.get("uavSerialNo");
        if (empty(serial)) return error(400, "缺少无人机序列号");
        Map<String, String> uav = UAVS.computeIfAbsent(serial, k -> new ConcurrentHashMap<>());
        for (String k : keys) if (p.get(k) != null) uav.put(k, p.get(k));
        return json(map("code", 200, "msg", "成功", "result", serial));
    }

    private static MockResponse store(List<Map<String, String>> into, Map<String, String> p, String required) {
        if (empty(p.get(required))) return error(400, "缺少" + required);
        into.add(p);
        return json(map("code", 200, "msg", "成功", "result", into.size()));
    }

    /** Without id: a new record, its id in "result"; with id: that record updated. */
    private static MockResponse record(Map<String, Map<String, String>> records, Map<String, String> p, String required) {
        String id = p.remove("id");
        if (!empty(id)) {
            Map<String, String> old = records.get(id);
            if (old == null) return error(404, "记录不存在：" + id);
            old.putAll(p);
        } else {
            if (empty(p.get(required))) return error(400, "缺少" + required);
            id = String.valueOf(IDS.incrementAndGet());
            records.put(id, new ConcurrentHashMap<>(p));
        }
        return json(map("code", 200, "msg", "成功", "result", id));
    }

    private static MockResponse userInfo(RecordedRequest r) {
        Map<String, Object> user = USERS.get(String.valueOf(r.getHeader("token")));
        if (user == null) return error(401, "未登录");
        return json(map("code", 200, "data", user));
    }

    private static MockResponse levels() {
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, String> e : LEVELS.entrySet()) data.add(map("name", e.getKey(), "code", e.getValue()));
        return json(map("code", 200, "data", data));
    }

    private static MockResponse offlineTowers() {
        List<Object> data = new ArrayList<>();
        for (Tower t : TOWERS) data.add(map("lineId", t.lineId, "lineName", LINES.get(t.lineId).get("lineName"), "towerId", t.towerId, "GTBH", t.gtbh));
        return json(map("code", 200, "data", data));
    }

    /** Towers within the distance of the point, nearest first, of the voltage levels asked for (none asked: all). */
    private static MockResponse nearTowers(RecordedRequest r) {
        Map<String, String> p = params(r);
        double lng = Double.parseDouble(p.get("lng")), lat = Double.parseDouble(p.get("lat"));
        double within = Double.parseDouble(p.get("distance"));
        String levels = p.get("dydj");
        List<Map<String, Object>> result = new ArrayList<>();
        for (Tower t : TOWERS) {
            Map<String, Object> line = LINES.get(t.lineId);
            double d = distance(lat, lng, t.lat, t.lng);
            if (d > within || (!empty(levels) && !levels.contains(String.valueOf(line.get("dydj_name"))))) continue;
            result.add(map("towerid", t.towerId, "towername", t.gtbh, "lineid", t.lineId, "linename", line.get("lineName"),
                    "glwlid", t.physicalId, "gtxz", "直线".equals(t.spec) ? "1" : "0", "dydj", line.get("dydj_name"), "distance", String.valueOf(Math.round(d)),
                    "wd", t.lat, "jd", t.lng, "hasflyline", t.hasRoute ? 1 : 0));
        }
        result.sort((a, c) -> Long.compare(Long.parseLong((String) a.get("distance")), Long.parseLong((String) c.get("distance"))));
        return json(map("code", 200, "result", result));
    }

    private static MockResponse towerInfo(RecordedRequest r) {
        Tower t = tower(str(jsonBody(r), "tower_id"));
        if (t == null) return error(404, "杆塔不存在");
        return json(map("code", 200, "data", map("towerSpec", t.spec, "towerShape", t.shape, "routeFlag", t.hasRoute ? "1" : null)));
    }

    /** The tower's open task of the plan type; a recommended flight with none gets a new one. */
    private static MockResponse towerTask(RecordedRequest r) {
        Map<?, ?> body = jsonBody(r);
        Tower t = tower(str(body, "tower_id"));
        if (t == null) return error(404, "杆塔不存在");
        String planType = str(body, "plan_type");
        for (Map<String, Object> task : TASKS) {
            if (t.towerId.equals(task.get("running_tower_id")) && planType.equals(task.get("planTypeCode")) && !"4".equals(task.get("task_status")))
                return json(map("code", 200, "data", map("task_id", task.get("id"), "planId", task.get("plan_id"), "planType", planType)));
        }
        String planId = "PL" + IDS.incrementAndGet();
        PLANS.add(map("id", planId, "planType", planType, "lineId", t.lineId, "lineName", LINES.get(t.lineId).get("lineName"),
                "startTimeStr", "", "endTimeStr", ""));
        Map<String, Object> task = task(planId, t);
        return json(map("code", 200, "data", map("task_id", task.get("id"), "planId", planId, "planType", planType)));
    }

    private static MockResponse route(RecordedRequest r) {
        Map<?, ?> body = jsonBody(r);
        Tower t = tower(str(body, "towerId"));
        if (t == null || !t.hasRoute) return json(map("code", 200, "msg", "没有航线"));
        return json(map("code", 200, "data", mission(t, str(body, "uavModel"))));
    }

    /** A route of one tower: photo points around it, higher for the larger aircraft (model code 1 M210, 2 M300, 3 M2EA). */
    private static Map<String, Object> mission(Tower t, String model) {
        Map<String, Object> line = LINES.get(t.lineId);
        String[] aims = {"塔全貌", "塔头", "左相绝缘子", "右相绝缘子", "塔基"};
        double[][] offsets = {{-30, 0, 45}, {-12, 0, 38}, {-10, -8, 32}, {-10, 8, 32}, {-15, 0, 12}};
        double lift = "1".equals(model) || "2".equals(model) ? 5 : 0;
        List<Object> points = new ArrayList<>();
        for (int i = 0; i < aims.length; i++) {
            double lat = t.lat + offsets[i][0] / 111320.0;
            double lng = t.lng + offsets[i][1] / (111320.0 * Math.cos(Math.toRadians(t.lat)));
            points.add(map("SerialNumber", i + 1, "AimType", aims[i], "towerName", t.gtbh, "lineName", line.get("lineName"),
                    "lineId", t.lineId, "towerId", t.towerId, "actionName", "photo", "heading", 0, "pitch", i == 0 ? -30 : -15,
                    "dydj", line.get("dydj_name"), "altitude", offsets[i][2] + lift, "latitude", lat, "longitude", lng,
                    "latitude_Aim", t.lat, "longitude_Aim", t.lng, "altitude_Aim", offsets[i][2] - 5, "isLast", i == aims.length - 1 ? 1 : 0));
        }
        return map("linename", line.get("lineName"), "vLevel", line.get("dydj_name"), "towercount", 1, "tasktype", "精细化",
                "pms_lineid", t.lineId, "running_tower_id", t.towerId, "physical_id", t.physicalId, "uavmodel", model,
                "towers", Collections.singletonList(map("running_tower_id", t.towerId, "towername", t.gtbh, "physical_id", t.physicalId,
                        "tower_latitude", t.lat, "tower_longitude", t.lng, "points", points)));
    }

    /** The task of a posted patrol record takes the status given. */
    private static MockResponse taskStatus(RecordedRequest r) {
        Map<?, ?> body = jsonBody(r);
        Map<String, String> record = PATROL_RECORDS.get(String.valueOf(str(body, "flightId")));
        if (record == null) return error(404, "巡检记录不存在");
        record.put("taskStatus", str(body, "taskStatus"));
        for (Map<String, Object> task : TASKS) if (task.get("id").equals(record.get("taskId"))) task.put("task_status", str(body, "taskStatus"));
        return json(map("code", 200, "msg", "成功"));
    }

    private static MockResponse plans(RecordedRequest r) {
        Map<?, ?> params = (Map<?, ?>) jsonBody(r).get("params");
        String planType = params == null ? null : str(params, "planType");
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> plan : PLANS) {
            if (planType != null && !planType.equals(plan.get("planType"))) continue;
            int todo = 0;
            for (Map<String, Object> task : TASKS) if (plan.get("id").equals(task.get("plan_id")) && !"4".equals(task.get("task_status"))) todo++;
            Map<String, Object> row = new java.util.LinkedHashMap<>(plan);
            row.put("todoTaskTotal", todo);
            data.add(row);
        }
        return json(map("code", 200, "data", data));
    }

    private static MockResponse tasks(RecordedRequest r) {
        Map<?, ?> params = (Map<?, ?>) jsonBody(r).get("params");
        String planId = params == null ? null : str(params, "plan_id");
        if (empty(planId)) return error(400, "缺少plan_id");
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> task : TASKS) if (planId.equals(task.get("plan_id"))) data.add(task);
        return json(map("code", 200, "data", map("taskData", data)));
    }

    private static MockResponse baodianTowers(RecordedRequest r) {
        Map<String, String> p = params(r);
        String name = p.get("towerName") == null ? "" : p.get("towerName");
        List<Object> data = new ArrayList<>();
        for (Tower t : TOWERS) {
            if (!t.lineId.equals(p.get("lineId")) || !t.gtbh.contains(name)) continue;
            data.add(map("GTBH", t.gtbh, "lineName", LINES.get(t.lineId).get("lineName"), "lat", t.lat, "lng", t.lng,
                    "dept_name", "输电运检班", "office_id", p.get("companyId"), "OBJ_ID", t.towerId, "glwlgt", t.physicalId, "user_id", ""));
        }
        return json(map("code", 200, "data", data));
    }

    /** The aircraft's multi-plane tasks not yet taken off; an unassigned one goes to the first aircraft that asks. */
    private static MockResponse multiQuery(RecordedRequest r) {
        String serial = params(r).get("uavSerialNo");
        if (empty(serial)) return error(400, "缺少无人机序列号");
        List<Object> result = new ArrayList<>();
        for (Map<String, Object> task : MULTI_TASKS) {
            if ("".equals(task.get("UAVNO"))) task.put("UAVNO", serial);
            if (serial.equals(task.get("UAVNO")) && !Integer.valueOf(2).equals(task.get("istakeoff"))) result.add(task);
        }
        return json(map("code", 200, "result", result));
    }

    private static MockResponse multiUpdate(RecordedRequest r) {
        Map<String, String> p = params(r);
        for (Map<String, Object> task : MULTI_TASKS) {
            if (task.get("ID").equals(p.get("id"))) {
                task.put("istakeoff", Integer.parseInt(p.get("istakeoff")));
                return json(map("code", 200, "msg", "成功"));
            }
        }
        return error(404, "任务不存在");
    }

    /** A photo of a posted patrol record: kept with its fields, name and size. */
    private static MockResponse photo(RecordedRequest r, String recordKey) {
        Map<String, String> parts = multipart(r);
        String record = parts.get(recordKey);
        if (empty(record) || !PATROL_RECORDS.containsKey(record)) return json(map("success", false, "msg", "巡检记录不存在"));
        Map<String, String> photo = file(parts);
        if (photo == null) return json(map("success", false, "msg", "没有照片"));
        photo.put("patrolId", record);
        photo.put("kind", recordKey.equals("taskId") ? "thumb" : "patrol");
        PHOTOS.add(photo);
        return json(map("success", true, "msg", "上传成功"));
    }

    private static MockResponse videoUpload(RecordedRequest r) {
        Map<String, String> video = file(multipart(r));
        if (video == null) return json(map("code", 500, "msg", "没有文件"));
        video.put("fileUrl", "/uav/files/video/" + IDS.incrementAndGet() + ".mp4");
        VIDEOS.add(video);
        return json(map("code", 200, "data", map("fileUrl", video.get("fileUrl"), "saveType", "1")));
    }

    private static MockResponse videoInfo(RecordedRequest r) {
        Map<?, ?> body = jsonBody(r);
        for (Map<String, String> video : VIDEOS) {
            if (video.get("fileUrl").equals(str(body, "videoUrl"))) {
                if (empty(str(body, "record_id"))) return json(map("code", 500, "msg", "缺少飞行记录"));
                video.put("recordId", str(body, "record_id"));
                video.put("urlType", str(body, "urlType"));
                return json(map("code", 200, "msg", "成功"));
            }
        }
        return json(map("code", 500, "msg", "视频不存在"));
    }

    /** The fields of a multipart body with its one file as "name" (UTF-8) and "size". */
    private static Map<String, String> file(Map<String, String> parts) {
        Map<String, String> out = new ConcurrentHashMap<>();
        for (Map.Entry<String, String> e : parts.entrySet()) {
            if (e.getKey().startsWith("file:")) {
                out.put("name", new String(e.getKey().substring(5).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                out.put("size", String.valueOf(e.getValue().length()));
            } else {
                out.put(e.getKey(), e.getValue());
            }
        }
        return out.containsKey("name") ? out : null;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.sin(Math.toRadians(lat1 - lat2) / 2), b = Math.sin(Math.toRadians(lng1 - lng2) / 2);
        return 2 * 6378137.0 * Math.asin(Math.sqrt(a * a + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * b * b));
    }
}
