/*
 * Stand-in for a class of the VPN client SDK that is not served (stubs/vsg): holds the authentication state that
 * VSGService moves through, with the last error, and tells the registered listeners of each change on the main thread.
 */
package com.torbezo.trustaccess.sdks.logic;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public class AuthStateManager {
    public enum AuthState {
        USER_SESSION_NOT_FOUND, CONNECTING_SEVER, CONNECTING_SERVER_SUCCESS, NEED_PASSWORD_AUTH, NEED_CERT_AUTH,
        NEED_DYNAMIC_TOKEN, NEED_TERMINAL_AUTH, NEED_COMMIT_TERMINAL_INFO, AUTH_SUCCESS, GET_INTERGRATION_XML_SUCCESS,
        MODIFY_PASSWD_SUCCESS, CHECK_SESSION, CHECK_SESSION_SUCCESS
    }

    public interface AuthStateListener {
        void authStateChanged();
    }

    private static final AuthStateManager sManager = new AuthStateManager();
    private final CopyOnWriteArrayList<AuthStateListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile AuthState mAuthState = AuthState.USER_SESSION_NOT_FOUND;
    private volatile int mAuthErrorCode;
    private volatile String mAuthErrorMsg = "";

    public static AuthStateManager getStateManager() {
        return sManager;
    }

    public void registerListener(AuthStateListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void unregisterListener(AuthStateListener listener) {
        mListeners.remove(listener);
    }

    public AuthState getAuthState() {
        return mAuthState;
    }

    public int getAuthErrorCode() {
        return mAuthErrorCode;
    }

    public String getAuthErrorMsg() {
        return mAuthErrorMsg;
    }

    /** Moves to the state (null: stays) with the error (code 0 is none), and tells the listeners. */
    void setAuthState(AuthState state, int errorCode, String errorMsg) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (state != null) mAuthState = state;
            mAuthErrorCode = errorCode;
            mAuthErrorMsg = errorMsg == null ? "" : errorMsg;
            for (AuthStateListener l : mListeners) l.authStateChanged();
        });
    }
}
