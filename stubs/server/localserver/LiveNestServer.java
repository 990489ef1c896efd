/*
 * Stand-in for the live-control netty server (netty.Const.HOST_NEST_LIVE:TCP_PORT_NEST_LIVE), which commands the
 * app's live stream: a line-based TCP server on this machine, whose address register() puts in the TCP setting
 * com.dw.play.ServerSetting reads. A client's first line other than the heartbeat ({'type':0}) is its aircraft's
 * serial number; send(serial, "startlive" | "stoplive") tells that aircraft's app to start or stop its stream.
 */
package localserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LiveNestServer {
    /** Aircraft serial number to the connection of its app. */
    public static final Map<String, PrintWriter> CLIENTS = new ConcurrentHashMap<>();

    private LiveNestServer() {
    }

    public static void register() throws IOException {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread serve = new Thread(() -> serve(socket));
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "live-nest-server");
        accept.setDaemon(true);
        accept.start();
        System.setProperty("sdqj.server.tcp", "127.0.0.1:" + server.getLocalPort());
    }

    private static void serve(Socket socket) {
        String serial = null;
        PrintWriter out = null;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            out = new PrintWriter(socket.getOutputStream(), true);
            for (String line; (line = in.readLine()) != null; ) {
                if (serial == null && !line.trim().isEmpty() && !line.contains("'type':0")) {
                    serial = line.trim();
                    CLIENTS.put(serial, out);
                }
            }
        } catch (IOException ignored) {
        } finally {
            if (serial != null) CLIENTS.remove(serial, out);
        }
    }

    /** Sends the command to the app of the aircraft; false when that app is not connected. */
    public static boolean send(String serial, String command) {
        PrintWriter out = CLIENTS.get(serial);
        if (out == null) return false;
        out.print(command + "\n");
        out.flush();
        return true;
    }
}
