/*
 * The tower-plan REST server (NetUrl.BASE_URL, "panoDrone/..."): the logged-in user's flight plans,
 * the tasks of a plan (one span of towers each) and their towers, and what the flight screen posts
 * (task results, flight records, real-time positions, RTK service plans), kept in memory. Every
 * call needs the "token" header the app sends (ShareUtils); without one the reply is HTTP 401.
 * Replies carry status "200" and a msg, which the app's Utils.exchangeGsonBody turns into its
 * status "0".
 * Also the flight screen's WebSocket server (HttpManager.WEB_SERVER, path "/ws"), a plain stand-in
 * of the platform that commands the aircraft: it keeps each app connection under the identifier
 * its "init" message names, keeps what the app sends, and sends the commands a test gives
 * (send: live video on or off, warnings).
 */
package localserver;

import static localserver.LocalServer.json;
import static localserver.LocalServer.map;

import com.google.gson.JsonObject;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class SurveyEndpoints {
    /** The flight plans: id, line, voltage, start time, plan type ("6" is a tower-plan flight). */
    public static final List<Map<String, Object>> PLANS = new CopyOnWriteArrayList<>();
    /** The towers of each line (plan id), in line order: in the region the app's route planner serves, near 33.0 N 119.0 E. */
    public static final Map<String, List<Map<String, Object>>> TOWERS = new ConcurrentHashMap<>();
    /** What the app posted: path (last segment) to the JSON bodies (text) in order. */
    public static final Map<String, List<String>> POSTED = new ConcurrentHashMap<>();
    /** The app connections by the identifier of their init message, and every text they sent. */
    public static final Map<String, WebSocket> SOCKETS = new ConcurrentHashMap<>();
    public static final List<String> SOCKET_TEXTS = new CopyOnWriteArrayList<>();

    private SurveyEndpoints() {
    }

    public static void register() {
        PLANS.add(map("id", "P1001", "lineName", "220kV 汇东线", "voltageName", "220kV", "startTimeStr", "2024-05-06 09:00", "planType", "6"));
        PLANS.add(map("id", "P1002", "lineName", "110kV 港西线", "voltageName", "110kV", "startTimeStr", "2024-05-07 14:30", "planType", "6"));
        PLANS.add(map("id", "P2001", "lineName", "500kV 江南线", "voltageName", "500kV", "startTimeStr", "2024-05-08 08:00", "planType", "2"));
        for (Map<String, Object> plan : PLANS) {
            List<Map<String, Object>> towers = new ArrayList<>();
            int line = PLANS.indexOf(plan);
            for (int i = 0; i < 6; i++) {
                double base = 30 + 2 * i;
                towers.add(map("towerId", plan.get("id") + "-G" + (i + 1), "orderNum", String.valueOf(i + 1), "towerName", "#" + (i + 1),
                        "lat", String.valueOf(33.0 + 0.0015 * i + 0.01 * line), "lon", String.valueOf(119.0 + 0.0010 * i),
                        "baseGC", String.valueOf(base), "headGC", String.valueOf(base + 45)));
            }
            TOWERS.put((String) plan.get("id"), towers);
        }
        String th = "/panoDrone/flightTask/th/";
        LocalServer.route(th + "pageAppMyFlightPlan", SurveyEndpoints::plans);
        LocalServer.route(th + "pageAppMyFlightTask", SurveyEndpoints::tasks);
        LocalServer.route(th + "listTowerInfoByTaskIds", SurveyEndpoints::towersOfTasks);
        for (String save : new String[]{th + "saveTaskResult", th + "saveFlightRecord", th + "saveRealLocation", "/uav/app/ios/user/rTKInsuranceInfo"})
            LocalServer.route(save, SurveyEndpoints::save);
        LocalServer.route("/ws", request -> new MockResponse().withWebSocketUpgrade(new Socket()));
    }

    private static boolean noToken(RecordedRequest request) {
        String token = request.getHeader("token");
        return token == null || token.isEmpty();
    }

    private static MockResponse plans(RecordedRequest request) {
        if (noToken(request)) return new MockResponse().setResponseCode(401).setBody("no token");
        JsonObject body = LocalServer.GSON.fromJson(LocalServer.body(request), JsonObject.class);
        JsonObject params = body != null && body.has("params") ? body.getAsJsonObject("params") : new JsonObject();
        String planType = params.has("planType") ? params.get("planType").getAsString() : null;
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> plan : PLANS) if (planType == null || planType.equals(plan.get("planType"))) data.add(plan);
        return json(map("status", "200", "msg", "查询成功", "data", data));
    }

    private static JsonObject bodyJson(RecordedRequest request) {
        JsonObject body = LocalServer.GSON.fromJson(LocalServer.body(request), JsonObject.class);
        return body == null ? new JsonObject() : body;
    }

    /** A task per span of the plan's line: from tower k to tower k+1. */
    private static List<Map<String, Object>> tasksOf(String planId) {
        List<Map<String, Object>> tasks = new ArrayList<>();
        List<Map<String, Object>> towers = TOWERS.get(planId);
        if (towers == null) return tasks;
        Map<String, Object> plan = null;
        for (Map<String, Object> p : PLANS) if (planId.equals(p.get("id"))) plan = p;
        for (int k = 0; k + 1 < towers.size(); k++) {
            tasks.add(map("id", planId + "-T" + (k + 1), "plan_id", planId, "tower_id", towers.get(k).get("towerId"),
                    "line_name", plan.get("lineName"), "flights_user", "飞手张三", "flights_userId", "U001", "ywdw", "输电运检一班", "ywdwId", "D001",
                    "task_status", "0", "start_time", plan.get("startTimeStr"), "plan_type", "6"));
        }
        return tasks;
    }

    private static MockResponse tasks(RecordedRequest request) {
        if (noToken(request)) return new MockResponse().setResponseCode(401).setBody("no token");
        JsonObject body = bodyJson(request);
        JsonObject params = body.has("params") ? body.getAsJsonObject("params") : new JsonObject();
        String planId = params.has("plan_id") ? params.get("plan_id").getAsString() : "";
        List<Map<String, Object>> tasks = tasksOf(planId);
        int size = body.has("pageSize") ? body.get("pageSize").getAsInt() : tasks.size();
        int from = Math.min(tasks.size(), (Math.max(1, body.has("pageNo") ? body.get("pageNo").getAsInt() : 1) - 1) * size);
        List<Map<String, Object>> page = new ArrayList<>(tasks.subList(from, Math.min(tasks.size(), from + size)));
        return json(map("status", "200", "msg", "查询成功", "count", tasks.size(), "data", map("taskData", page)));
    }

    /** The start and end towers of each asked task, in the order the ids were asked. */
    private static MockResponse towersOfTasks(RecordedRequest request) {
        if (noToken(request)) return new MockResponse().setResponseCode(401).setBody("no token");
        JsonArray ids = bodyJson(request).has("taskList") ? bodyJson(request).getAsJsonArray("taskList") : new JsonArray();
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonElement id : ids) {
            String taskId = id.getAsString();
            int dash = taskId.lastIndexOf("-T");
            if (dash < 0) continue;
            List<Map<String, Object>> towers = TOWERS.get(taskId.substring(0, dash));
            int k = Integer.parseInt(taskId.substring(dash + 2)) - 1;
            if (towers == null || k < 0 || k + 1 >= towers.size()) continue;
            Map<String, Object> start = towers.get(k), end = towers.get(k + 1);
            data.add(map("taskId", taskId, "towerId", start.get("towerId"), "orderNum", start.get("orderNum"), "towerName", start.get("towerName"),
                    "lat", start.get("lat"), "lon", start.get("lon"), "baseGC", start.get("baseGC"), "headGC", start.get("headGC"),
                    "towerEndId", end.get("towerId"), "endOrderNum", end.get("orderNum"), "towerEndName", end.get("towerName"),
                    "endLat", end.get("lat"), "endLon", end.get("lon"), "endBaseGC", end.get("baseGC"), "endHeadGC", end.get("headGC")));
        }
        return json(map("status", "200", "msg", "查询成功", "total", data.size(), "data", data));
    }

    /** Keeps a posted JSON body under the last segment of its path. */
    private static MockResponse save(RecordedRequest request) {
        if (noToken(request)) return new MockResponse().setResponseCode(401).setBody("no token");
        String path = request.getPath().split("\\?")[0];
        String name = path.substring(path.lastIndexOf('/') + 1);
        JsonObject body = bodyJson(request);
        POSTED.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>()).add(body.toString());
        return json(map("status", "200", "msg", "保存成功", "data", body.size()));
    }

    /** Sends a command to the app connected under this identifier; false when none is. */
    public static boolean send(String identifier, Map<String, Object> command) {
        WebSocket socket = SOCKETS.get(identifier);
        return socket != null && socket.send(LocalServer.GSON.toJson(command));
    }

    private static final class Socket extends WebSocketListener {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            SOCKET_TEXTS.add(text);
            JsonObject message = LocalServer.GSON.fromJson(text, JsonObject.class);
            if (message != null && message.has("method") && "init".equals(message.get("method").getAsString()) && message.has("identifier"))
                SOCKETS.put(message.get("identifier").getAsString(), webSocket);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            SOCKETS.values().remove(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            SOCKETS.values().remove(webSocket);
        }
    }
}
