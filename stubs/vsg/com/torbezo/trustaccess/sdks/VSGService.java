/*
 * Stand-in for the VPN client SDK's entry class, which is not served (stubs/vsg). It keeps the parameters the app
 * gives, runs each authentication step on a thread of its own through logic.AuthService against the gateway, and
 * knows whether the user is online. The native tunnel engine is not rebuilt: startNCTunnel asks CharonVpnService to
 * connect, as the SDK does, and then moves the tunnels to connected itself, which the engine would report.
 */
package com.torbezo.trustaccess.sdks;

import android.content.Context;
import android.os.Bundle;

import com.torbezo.trustaccess.sdks.data.profile.NcTunnelInfo;
import com.torbezo.trustaccess.sdks.data.profile.VpnProfile;
import com.torbezo.trustaccess.sdks.logic.AuthService;
import com.torbezo.trustaccess.sdks.logic.CharonVpnService;
import com.torbezo.trustaccess.sdks.logic.TunnelStateManager;

import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VSGService {
    public enum KeyCertType {
        KEYCERTTYPE_KEYNOTEXIST, KEYCERTTYPE_CERTNOTEXIST, KEYCERTTYPE_SM2_SIGN, KEYCERTTYPE_SM2_ENC,
        KEYCERTTYPE_SM2_SIGN_ENC, KEYCERTTYPE_RSA_SIGN, KEYCERTTYPE_RSA_ENC
    }

    public interface KeyCertStateListener {
        void keyCertState(KeyCertType keyCertType, int containerId);
    }

    private static final VSGService sInstance = new VSGService();
    private final ExecutorService mAuthThread = Executors.newSingleThreadExecutor();
    private final SortedSet<String> mNcTunnelLimitedAppList = new TreeSet<>();
    private KeyCertStateListener mKeyCertStateListener;
    private AuthService mAuthService;
    private String mSdkLogPath;
    private int mPort, mNcTunnelLimitedAppType;
    private boolean mShowDebugInfo;
    private volatile boolean mUserOnLine;

    public static VSGService getInstance() {
        return sInstance;
    }

    /** Access mode, gateway, port and log folder for the steps that follow. */
    public void commonParamInit(Context context, Bundle bundle) {
        mPort = Integer.parseInt(bundle.getString("key_port", "443"));
        mSdkLogPath = bundle.getString("key_sdklogpath");
        VpnProfile.getVpnProfile().setGateway(bundle.getString("key_gateway"));
        mAuthService = new AuthService(bundle.getString("key_gateway"), mPort);
    }

    public void authStart(Context context, Bundle bundle) {
        AuthService auth = mAuthService;
        mAuthThread.execute(() -> {
            if (auth.auth(bundle)) mUserOnLine = true;
        });
    }

    public boolean isUserOnLine() {
        return mUserOnLine;
    }

    /** Whether the profile gives the user a tunnel or a resource to use. */
    public boolean isHaveAccessResource() {
        VpnProfile p = VpnProfile.getVpnProfile();
        for (NcTunnelInfo info : p.getNcTunnelInfos()) if (info.getAuthority() == 1 && info.getStatus() == 1) return true;
        return !p.getDisplayWebResourceInfos().isEmpty() || !p.getTcpResourceInfos().isEmpty() || !p.getRemoteResourceInfos().isEmpty();
    }

    /** Brings up the named tunnel, or all with null. */
    public void startNCTunnel(Context context, String tunnelName) {
        CharonVpnService.start(context, tunnelName);
        TunnelStateManager manager = TunnelStateManager.getStateManager();
        if (tunnelName == null) manager.setTunnelsStartState();
        else manager.setTunnelState(tunnelName, TunnelStateManager.TunnelState.CONNECTING);
        for (NcTunnelInfo info : VpnProfile.getVpnProfile().getNcTunnelInfos())
            if (info.getTunnelState() == TunnelStateManager.TunnelState.CONNECTING)
                manager.setTunnelState(info.getName(), TunnelStateManager.TunnelState.CONNECTED);
    }

    /** Ends the session at the gateway and takes the tunnels down. */
    public <T> void logout(Context context, T callback) {
        if (!mUserOnLine) return;
        mUserOnLine = false;
        String sid = VpnProfile.getVpnProfile().getSessionId();
        AuthService auth = mAuthService;
        mAuthThread.execute(() -> auth.logout(sid));
        CharonVpnService.stop(context, null);
    }

    public void unregisterKeyCertStateListener() {
        mKeyCertStateListener = null;
    }

    public void setShowDebugInfo(boolean show) { mShowDebugInfo = show; }
    public boolean showDebugInfo() { return mShowDebugInfo; }
    public void setNcTunnelLimitedAppType(int type) { mNcTunnelLimitedAppType = type; }
    public int getNcTunnelLimitedAppType() { return mNcTunnelLimitedAppType; }
    public SortedSet<String> getNcTunnelLimitedAppList() { return mNcTunnelLimitedAppList; }
    public int getPort() { return mPort; }
    public String getSdkLogPath() { return mSdkLogPath; }
    public boolean isUseNotificate() { return true; }
    public String getNCActivityName() { return null; }
    public String getNCSessionName() { return "VPN"; }
    public int getNCNotificateID() { return 1; }
    public int getNotificateIcon() { return android.R.drawable.ic_lock_lock; }
    public int getLanguageType() { return 1; }
}
