/*
 * Stand-in for a class of the VPN client SDK that is not served (stubs/vsg): runs one authentication step against the
 * gateway and moves AuthStateManager with its answer. The gateway's protocol is not the vendor's: the step's bundle
 * goes as a form to <gateway>/vsg/auth (the check to /vsg/check), the gateway answers with a RESPONSE XML, and after
 * a successful login the integration profile comes as INTERGRATION_INFO XML from /vsg/intergration, parsed by
 * VsgXmlParser into VpnProfile. stubs/server's VpnGatewayEndpoints is that gateway.
 */
package com.torbezo.trustaccess.sdks.logic;

import android.os.Bundle;

import com.torbezo.trustaccess.sdks.data.profile.VpnProfile;
import com.torbezo.trustaccess.sdks.logic.AuthStateManager.AuthState;
import com.torbezo.trustaccess.sdks.tools.LogManager;
import com.torbezo.trustaccess.sdks.tools.VsgXmlParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AuthService {
    /** The SDK's own code for a gateway it cannot reach. */
    public static final int ERROR_CONNECT_SERVER = 0x8FFFFFFC;
    private static final byte[] KEY = new byte[16], IV = new byte[16];
    private static int versionMajor, pwdChangeType, userAuthType;

    static {
        new SecureRandom().nextBytes(KEY);
        new SecureRandom().nextBytes(IV);
    }

    public static void setVersionMajor(int major) { versionMajor = major; }
    public static void setPwdChangeType(int type) { pwdChangeType = type; }
    public static void setUserAuthType(int type) { userAuthType = type; }

    /** AES-CBC with this process's key: encrypts, or with decrypt set decrypts (kept SSO passwords). */
    public static byte[] aesCbcEncry(byte[] data, boolean decrypt) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(decrypt ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private final String mBaseUrl;
    private final AuthStateManager mStateManager = AuthStateManager.getStateManager();

    public AuthService(String gateway, int port) {
        mBaseUrl = "http://" + gateway + ":" + port + "/vsg/";
    }

    /** Runs the step the bundle's key_authtype names; returns true once the user is logged in with a profile. */
    public boolean auth(Bundle bundle) {
        String type = bundle.getString("key_authtype", "");
        try {
            if (type.equals("authenticatetype_checknetworkconnectivity")) {
                mStateManager.setAuthState(AuthState.CONNECTING_SEVER, 0, null);
                HashMap<String, String> reply = VsgXmlParser.parseVsgXml(request("check", null));
                if (!"0".equals(reply.get(VsgXmlParser.VsgResponseKeys.RESPONSE_CODE))) throw new IllegalStateException("check");
                mStateManager.setAuthState(AuthState.CONNECTING_SERVER_SUCCESS, 0, null);
                return false;
            }
            StringBuilder form = new StringBuilder();
            for (String key : bundle.keySet())
                form.append(form.length() == 0 ? "" : "&").append(key).append('=').append(URLEncoder.encode(String.valueOf(bundle.get(key)), "UTF-8"));
            HashMap<String, String> reply = VsgXmlParser.parseVsgXml(request("auth", form.toString()));
            int code = Integer.parseInt(reply.get(VsgXmlParser.VsgResponseKeys.RESPONSE_CODE));
            if (code != 0) {
                mStateManager.setAuthState(null, code, reply.get(VsgXmlParser.VsgResponseKeys.RESPONSE_MSG));
                return false;
            }
            String sid = reply.get(VsgXmlParser.VsgResponseKeys.RESPONSE_SID_NAME);
            mStateManager.setAuthState(AuthState.AUTH_SUCCESS, 0, null);
            byte[] xml = request("intergration?sid=" + URLEncoder.encode(sid, "UTF-8"), null);
            VsgXmlParser.parseVsgXml(xml);
            VpnProfile.getVpnProfile().setIntergrationXml(new String(xml, "UTF-8"));
            mStateManager.setAuthState(AuthState.GET_INTERGRATION_XML_SUCCESS, 0, null);
            return true;
        } catch (Exception e) {
            LogManager.writeDebugLog("auth " + type + " failed: " + e);
            mStateManager.setAuthState(null, ERROR_CONNECT_SERVER, "connect VPN server failed");
            return false;
        }
    }

    public void logout(String sessionId) {
        try {
            request("logout?sid=" + URLEncoder.encode(sessionId, "UTF-8"), null);
        } catch (Exception e) {
            LogManager.writeDebugLog("logout failed: " + e);
        }
        mStateManager.setAuthState(AuthState.USER_SESSION_NOT_FOUND, 0, null);
    }

    private byte[] request(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(mBaseUrl + path).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(10000);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        if (c.getResponseCode() != 200) throw new IllegalStateException("HTTP " + c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            return bytes.toByteArray();
        } finally {
            c.disconnect();
        }
    }
}
