package com.dw.play;

/**
 * The one setting that points every server address the code names at another machine.
 * The system property {@code sdqj.server} ("host:port") replaces the host and port of each HTTP, WebSocket and RTMP
 * address and of the VPN gateway; {@code sdqj.server.tcp} ("host:port") those of the raw TCP live-control servers.
 * Unset, the given addresses stand.
 */
public final class ServerSetting {
    public static final String SERVER = "sdqj.server";
    public static final String TCP_SERVER = "sdqj.server.tcp";

    private ServerSetting() {
    }

    /** The given URL with its scheme://host:port replaced by the setting's (https becomes http), path and query kept. */
    public static String url(String given) {
        String to = System.getProperty(SERVER);
        if (to == null || to.isEmpty() || given == null) return given;
        int schemeEnd = given.indexOf("://");
        if (schemeEnd < 0) return given;
        String scheme = given.substring(0, schemeEnd);
        if (scheme.equals("https")) scheme = "http";
        if (scheme.equals("wss")) scheme = "ws";
        int pathStart = given.indexOf('/', schemeEnd + 3);
        return scheme + "://" + to + (pathStart < 0 ? "/" : given.substring(pathStart));
    }

    public static String host(String given) {
        return part(SERVER, 0, given);
    }

    public static String port(String given) {
        return part(SERVER, 1, given);
    }

    public static String tcpHost(String given) {
        return part(TCP_SERVER, 0, given);
    }

    public static int tcpPort(int given) {
        return Integer.parseInt(part(TCP_SERVER, 1, String.valueOf(given)));
    }

    private static String part(String property, int index, String given) {
        String to = System.getProperty(property);
        if (to == null || to.isEmpty()) return given;
        return to.split(":")[index];
    }
}
