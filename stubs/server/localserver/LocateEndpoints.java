/*
 * Stand-in for the app's main server's position report (stubs/server): POST panoMiddleground/app/locate takes the
 * JSON the app's LocationService sends after the page's setToken, keeps the last position of each user in memory
 * and answers in the app's BaseBean form. A report without a user or a position is refused (code 500).
 */
package localserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LocateEndpoints {
    private static final Map<String, JsonObject> LAST = new ConcurrentHashMap<>();

    private LocateEndpoints() {
    }

    public static void register() {
        LocalServer.route("/panoMiddleground/app/locate", request -> {
            JsonObject report = JsonParser.parseString(LocalServer.body(request)).getAsJsonObject();
            if (!report.has("userId") || !report.has("lat") || !report.has("lon"))
                return LocalServer.json(LocalServer.map("code", 500, "msg", "缺少人员或位置", "data", null));
            LAST.put(report.get("userId").getAsString(), report);
            return LocalServer.json(LocalServer.map("code", 200, "msg", "签到成功", "data", null));
        });
    }

    /** The last report of a user as JSON text, or null. */
    public static String last(String userId) {
        JsonObject report = LAST.get(userId);
        return report == null ? null : report.toString();
    }
}
