/*
 * Stand-in for the VPN gateway (stubs/server), as stubs/vsg's VSGService speaks to it under /vsg/: check answers the
 * connectivity check, auth checks the user name and password it is given against the accounts kept here and opens a
 * session, intergration hands that session's user the integration profile as INTERGRATION_INFO XML (a tunnel with a
 * virtual IP, its routes and DNS), logout closes the session. Not the vendor's protocol.
 */
package localserver;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;

public final class VpnGatewayEndpoints {
    /** The gateway's error code for a wrong user name or password. */
    public static final int ERROR_USER_OR_PASSWORD = 0x20000003;
    private static final Map<String, String> USERS = new ConcurrentHashMap<>();
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();

    private VpnGatewayEndpoints() {
    }

    public static void register() {
        USERS.put("sdqj", "sdqj@123");
        LocalServer.route("/vsg/check", request -> response(0, "ok", ""));
        LocalServer.route("/vsg/auth", request -> {
            Map<String, String> form = LocalServer.params(request);
            if (!"authenticatetype_usernamepassword".equals(form.get("key_authtype")))
                return response(0x20000001, "不支持的认证方式：" + form.get("key_authtype"), "");
            String user = form.get("key_username");
            if (user == null || !form.getOrDefault("key_password", "").equals(USERS.get(user)))
                return response(ERROR_USER_OR_PASSWORD, "用户名或密码错误", "");
            String sid = UUID.randomUUID().toString();
            SESSIONS.put(sid, user);
            return response(0, "ok", sid);
        });
        LocalServer.route("/vsg/intergration", request -> {
            String sid = LocalServer.params(request).get("sid");
            String user = sid == null ? null : SESSIONS.get(sid);
            if (user == null) return response(0x20000002, "会话不存在", "");
            int host = 10 + Math.abs(user.hashCode() % 200);
            return xml("<INTERGRATION_INFO><VERSION major=\"1\" minor=\"0\"/>"
                    + "<USER name=\"" + user + "\" type=\"0\" internet-access=\"1\" modify_flag=\"0\"/>"
                    + "<SESSION id=\"" + sid + "\" collect_machineinfo=\"0\" detect_interval=\"30\"/>"
                    + "<RESOURCE_LIST><NC_RESOURCE><TUNNEL tunnel-name=\"nc_" + user + "\" negotiate-mode=\"0\" display=\"1\" status=\"1\" authority=\"1\" family=\"4\">"
                    + "<EXTENSIONS><PRIVATE-IP addr=\"172.16.0." + host + "\"/><DNS addr=\"172.16.0.1\"/>"
                    + "<SECURED-ROUTE name=\"intranet\"><ROUTE addr=\"10.138.0.0/16\"/><ROUTE addr=\"10.139.0.0/16\"/></SECURED-ROUTE></EXTENSIONS>"
                    + "</TUNNEL></NC_RESOURCE></RESOURCE_LIST>"
                    + "<INTRANET_LIST><ITEM ip=\"10.138.0.0\" mask=\"255.255.0.0\"/><ITEM ip=\"10.139.0.0\" mask=\"255.255.0.0\"/></INTRANET_LIST>"
                    + "<DNS_INFO><DOMAIN_HOST dnssrv=\"172.16.0.1\"/><HOST_LIST><HOST_ITEM host=\"sdqj.intranet\" ip=\"10.138.107.141\"/></HOST_LIST></DNS_INFO>"
                    + "</INTERGRATION_INFO>");
        });
        LocalServer.route("/vsg/logout", request -> {
            String sid = LocalServer.params(request).get("sid");
            return response(sid != null && SESSIONS.remove(sid) != null ? 0 : 0x20000002, "logout", "");
        });
    }

    /** Whether a session of this user is open. */
    public static boolean online(String user) {
        return SESSIONS.containsValue(user);
    }

    private static MockResponse response(int code, String msg, String sid) {
        return xml("<RESPONSE><RESULT code=\"" + code + "\" msg=\"" + msg + "\" sid_name=\"" + sid + "\"/></RESPONSE>");
    }

    private static MockResponse xml(String body) {
        return new MockResponse().setHeader("Content-Type", "text/xml;charset=UTF-8").setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body);
    }
}
