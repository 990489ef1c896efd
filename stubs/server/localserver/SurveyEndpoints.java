/*
 * The tower-plan REST server (NetUrl.BASE_URL, "panoDrone/..."): the logged-in user's flight plans,
 * kept in memory. Every call needs the "token" header the app sends (ShareUtils); without one the
 * reply is HTTP 401. Replies carry status "200" and a msg, which the app's
 * Utils.exchangeGsonBody turns into its status "0".
 */
package localserver;

import static localserver.LocalServer.json;
import static localserver.LocalServer.map;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class SurveyEndpoints {
    /** The flight plans: id, line, voltage, start time, plan type ("6" is a tower-plan flight). */
    public static final List<Map<String, Object>> PLANS = new CopyOnWriteArrayList<>();

    private SurveyEndpoints() {
    }

    public static void register() {
        PLANS.add(map("id", "P1001", "lineName", "220kV 汇东线", "voltageName", "220kV", "startTimeStr", "2024-05-06 09:00", "planType", "6"));
        PLANS.add(map("id", "P1002", "lineName", "110kV 港西线", "voltageName", "110kV", "startTimeStr", "2024-05-07 14:30", "planType", "6"));
        PLANS.add(map("id", "P2001", "lineName", "500kV 江南线", "voltageName", "500kV", "startTimeStr", "2024-05-08 08:00", "planType", "2"));
        LocalServer.route("/panoDrone/flightTask/th/pageAppMyFlightPlan", SurveyEndpoints::plans);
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
}
