/*
 * Stand-in for the app's servers (REST, WebSocket, the VPN gateway, the AMap web service): one small HTTP server on
 * this machine, serving every endpoint the code calls from in-memory data, each reply computed from the request.
 * Started by the tests (testsupport.AppTestRunner) and by the start command; it sets the setting
 * com.dw.play.ServerSetting reads, so that every server address the code names points here.
 * Each module adds its endpoints in a class of its own, listed in MODULES.
 */
package localserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class LocalServer {
    /** The modules' endpoint classes: each has a public static void register(). */
    private static final String[] MODULES = {
            "localserver.AmapEndpoints",
            "localserver.SurveyEndpoints",
            "localserver.OfflineEndpoints",
            "localserver.PilotEndpoints",
            "localserver.UpdateEndpoints",
            "localserver.VpnGatewayEndpoints",
            "localserver.LocateEndpoints",
            "localserver.EquipEndpoints",
            "localserver.ReportEndpoints",
            "localserver.VideoEndpoints",
            "localserver.QuickEndpoints",
            "localserver.LiveNestServer",
    };

    public interface Handler {
        MockResponse handle(RecordedRequest request) throws Exception;
    }

    public static final Gson GSON = new Gson();
    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static final List<String> CALLS = new ArrayList<>();
    private static MockWebServer server;

    private LocalServer() {
    }

    /** Starts the server once per JVM and points the app's server addresses at it. */
    public static synchronized void start() {
        if (server != null) return;
        try {
            for (String m : MODULES) Class.forName(m).getMethod("register").invoke(null);
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return LocalServer.dispatch(request);
                }
            });
            server.start(0);
        } catch (Exception e) {
            throw new IllegalStateException("local server did not start", e);
        }
        System.setProperty("sdqj.server", "127.0.0.1:" + server.getPort());
    }

    /** Adds an endpoint: a path without its query, or a prefix ending in "*". */
    public static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    /** The paths called so far, with their query, in order. */
    public static synchronized List<String> calls() {
        return new ArrayList<>(CALLS);
    }

    static MockResponse dispatch(RecordedRequest request) {
        String full = request.getPath();
        synchronized (LocalServer.class) {
            CALLS.add(request.getMethod() + " " + full);
        }
        String path = full.contains("?") ? full.substring(0, full.indexOf('?')) : full;
        Handler h = ROUTES.get(path);
        if (h == null) {
            String best = null;
            for (String k : ROUTES.keySet())
                if (k.endsWith("*") && path.startsWith(k.substring(0, k.length() - 1)) && (best == null || k.length() > best.length())) best = k;
            if (best != null) h = ROUTES.get(best);
        }
        if (h == null) return new MockResponse().setResponseCode(404).setBody("no endpoint " + path);
        try {
            return h.handle(request);
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    // ---- helpers for the modules' endpoints ----

    /** A 200 reply whose body is the JSON of the given value. */
    public static MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8")
                .setBody(body instanceof String ? (String) body : GSON.toJson(body));
    }

    /** An ordered map built from key, value pairs. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    /** The query parameters, and for a urlencoded POST its form fields. */
    public static Map<String, String> params(RecordedRequest request) {
        Map<String, String> m = new LinkedHashMap<>();
        String full = request.getPath();
        if (full.contains("?")) decode(full.substring(full.indexOf('?') + 1), m);
        String type = request.getHeader("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) decode(body(request), m);
        return m;
    }

    public static String body(RecordedRequest request) {
        return request.getBody().clone().readString(StandardCharsets.UTF_8);
    }

    /** The parts of a multipart body: name (or file name) to content, as text. */
    public static Map<String, String> multipart(RecordedRequest request) {
        Map<String, String> parts = new LinkedHashMap<>();
        String type = request.getHeader("Content-Type");
        if (type == null || !type.contains("boundary=")) return parts;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = request.getBody().clone().readString(StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher f = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String key = f.find() ? "file:" + f.group(1) : n.find() ? n.group(1) : "part" + parts.size();
            parts.put(key, key.startsWith("file:") ? content : new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return parts;
    }

    private static void decode(String q, Map<String, String> into) {
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
                into.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
