package testsupport;

import java.lang.reflect.Field;
import java.util.Map;

import localserver.LocalServer;

/** Runs a step while the local server has no endpoint at one path, as a server that is down would answer (HTTP 404). */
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
        Map<String, Object> routes = (Map<String, Object>) field.get(null);
        Object served = routes.remove(path);
        try {
            step.run();
        } finally {
            routes.put(path, served);
        }
    }
}
