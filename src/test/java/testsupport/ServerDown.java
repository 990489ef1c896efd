package testsupport;

import java.lang.reflect.Field;
import java.util.Map;

import localserver.LocalServer;
import okhttp3.mockwebserver.MockResponse;

/** Runs a step while the local server answers one path with an HTTP error, as a server that is down would. */
public final class ServerDown {
    public interface Step {
        void run() throws Exception;
    }

    private ServerDown() {
    }

    @SuppressWarnings("unchecked")
    public static void during(String path, Step step) throws Exception {
        Field field = LocalServer.class.getDeclaredField("ROUTES");
        field.setAccessible(true);
        Map<String, LocalServer.Handler> routes = (Map<String, LocalServer.Handler>) field.get(null);
        LocalServer.Handler served = routes.get(path);
        LocalServer.route(path, r -> new MockResponse().setResponseCode(503));
        try {
            step.run();
        } finally {
            routes.put(path, served);
        }
    }
}
