/*
 * Stand-in for a class of the VPN client SDK that is not served (stubs/vsg): keeps each tunnel's state in the
 * profile's NcTunnelInfo and tells the registered listeners of each change on the main thread.
 */
package com.torbezo.trustaccess.sdks.logic;

import android.os.Handler;
import android.os.Looper;

import com.torbezo.trustaccess.sdks.data.profile.NcTunnelInfo;
import com.torbezo.trustaccess.sdks.data.profile.VpnProfile;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class TunnelStateManager {
    public enum TunnelState {DISABLED, CONNECTING, CONNECTED, DISCONNECTING, CONNECTTIMEOUT}

    public enum TunnelErrorState {NO_ERROR, AUTH_FAILED, GENERIC_ERROR, TUNNELIPV4VIRTUALIPNOTEXIST, TUNNELIPV6VIRTUALIPNOTEXIST}

    public interface TunnelStateListener {
        void tunnelSuccessCallback(String tunnelId, TunnelState state);

        void tunnelFailedCallback(String tunnelId, TunnelErrorState state);
    }

    private static final TunnelStateManager sManager = new TunnelStateManager();
    private final CopyOnWriteArrayList<TunnelStateListener> mListeners = new CopyOnWriteArrayList<>();

    public static TunnelStateManager getStateManager() {
        return sManager;
    }

    public void registerListener(TunnelStateListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void unregisterListener(TunnelStateListener listener) {
        mListeners.remove(listener);
    }

    public void setTunnelState(String name, TunnelState state) {
        NcTunnelInfo info = VpnProfile.getVpnProfile().getNcTunnelInfoByName(name);
        if (info == null || info.getTunnelState() == state) return;
        info.setTunnelState(state);
        if (state == TunnelState.CONNECTED) info.setTunnelErrorState(TunnelErrorState.NO_ERROR);
        post(() -> {
            for (TunnelStateListener l : mListeners) l.tunnelSuccessCallback(name, state);
        });
    }

    public void setTunnelErrorState(String name, TunnelErrorState error) {
        NcTunnelInfo info = VpnProfile.getVpnProfile().getNcTunnelInfoByName(name);
        if (info == null) return;
        info.setTunnelErrorState(error);
        post(() -> {
            for (TunnelStateListener l : mListeners) l.tunnelFailedCallback(name, error);
        });
    }

    public void setAllTunnelState(TunnelState state) {
        for (NcTunnelInfo info : new ArrayList<>(VpnProfile.getVpnProfile().getNcTunnelInfos())) setTunnelState(info.getName(), state);
    }

    /** The tunnels the user may use start connecting; the others stay disabled. */
    public void setTunnelsStartState() {
        for (NcTunnelInfo info : new ArrayList<>(VpnProfile.getVpnProfile().getNcTunnelInfos()))
            if (info.getAuthority() == 1 && info.getStatus() == 1) setTunnelState(info.getName(), TunnelState.CONNECTING);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
