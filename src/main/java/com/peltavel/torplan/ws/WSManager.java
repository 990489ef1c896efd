/*
 * Keeps one WebSocket connection to the address from ComUrlUtils and reconnects on its own after
 * any disconnect or connect error. initConfig builds the socket, and WsListener callbacks drive
 * everything after that. onConnected sends the init frame and reports success to the activity
 * through a main-looper handler. onDisconnected and onConnectError route to resetConnect, which
 * schedules a retry. Incoming text frames go to pagerJson, which starts or stops the live video
 * stream or shows a warning dialog. The context is held weakly and must be a BaseActivity, which
 * receives serviceConnect status calls.
 */
package com.peltavel.torplan.ws;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.dialog.DialogManager;
import com.peltavel.surveykit.even.ServiceConnectStatus;
import com.peltavel.surveykit.even.VideoConnectStatus;
import com.peltavel.surveykit.manager.PlayMediaManager;
import com.peltavel.torplan.net.ComUrlUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WSManager {

    private WebSocket ws;
    private WeakReference<Context> wkContext;
    /**
     * Timeout in milliseconds passed to createSocket, used by both initConfig and the reconnect
     * task.
     */
    private final int CONNECT_TIMEOUT = 5000;
    private final int FRAME_QUEUE_SIZE = 5;
    private WsListener wsListener;
    private String serNumber;//设备序列号
    private static volatile WSManager wsManager;
    /**
     * Set true only in onConnected and cleared by both disconnect methods; resetConnectNoHandler
     * reads it to do nothing when no connection is up.
     */
    private boolean isConnected = false;
    /**
     * Delay in milliseconds before mResetConnectTask runs after a failure or forced reset.
     */
    private static final int DEL_TIME = 3000;

    private static final int CONNECT_SUCCESS = 0;
    private static final int CONNECT_FAILED = 1;
    /**
     * Dedupe record for warnings, keyed as "type_identifier". It stays null until the first
     * CONNECT_SUCCESS message is handled, and each later success replaces it with an empty map, so
     * every new connection shows warnings afresh.
     */
    private Map<String, String> typeMap = null;

    /**
     * Lazily creates the shared instance under a class lock; the constructor is public, so callers
     * can still build separate instances that share none of this state.
     */
    public static WSManager getInstanceWSManager() {
        if (wsManager == null) {
            synchronized (WSManager.class) {
                if (wsManager == null) {
                    wsManager = new WSManager();
                }
            }
        }
        return wsManager;
    }

    public void setSerNumber(String serNumber) {
        this.serNumber = serNumber;
    }

    public WSManager() {

    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CONNECT_SUCCESS) {
                typeMap = new HashMap<>();
            }
            Context context = wkContext.get();
            if (context == null) {
                return;
            }
            BaseActivity baseActivity = (BaseActivity) context;
            if (baseActivity.isFinishing()) {
                return;
            }
            if (msg.what == CONNECT_FAILED) {
                baseActivity.serviceConnect(ServiceConnectStatus.DISCONNECT);
            } else {
                baseActivity.serviceConnect(ServiceConnectStatus.CONNECTED);
            }
        }
    };

    /**
     * 初始化连接
     */
    public void initConfig(Context context) {
        // A fresh listener is made for each socket, so the disconnect methods detach exactly the
        // one attached here.
        wsListener = new WsListener();
        wkContext = new WeakReference<>(context);
        try {
            // connectAsynchronously returns at once, and the outcome arrives later through
            // onConnected or onConnectError. An IOException here is only printed, leaving ws at
            // its previous value with no retry scheduled.
            ws = new WebSocketFactory()
                    .createSocket(ComUrlUtils.getWebSockServer(), CONNECT_TIMEOUT)
                    .setFrameQueueSize(FRAME_QUEUE_SIZE)
                    .setMissingCloseFrameAllowed(false)
                    .addListener(wsListener)
                    .connectAsynchronously();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //解析字符串
    private void pagerJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String method = jsonObject.getString("method");
            String identifier;
            if (method.equals("video")) {
                if (jsonObject.getString("status").equals("1")) {
                    String url = ComUrlUtils.getRtmpServer(serNumber);
                    sendVideoMessage(jsonObject.getString("toIdentifier"), jsonObject.getString("identifier"), url);
                    PlayMediaManager.getInstance().startLiveShow(url);
                    EventBus.getDefault().post(VideoConnectStatus.CONNECTED);
                } else {
                    PlayMediaManager.getInstance().stopLiveShow();
                    EventBus.getDefault().post(VideoConnectStatus.STOP_VIDEO);
                }
            } else if (method.equals("warning")) {
                String type = jsonObject.getString("type");
                identifier = jsonObject.getString("identifier");
                // Warnings are moved onto the main thread because handleWarn shows dialogs; the
                // lambda captures this frame's json, identifier and type.
                handler.post(() -> handleWarn(json, identifier, type));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows at most one dialog per type and identifier pair per connection. Example: type "2" with
     * identifier "X" gives key "2_X", and a repeat is ignored. Types "2" and "3" share the
     * near-danger dialog, and any other type shows nothing but is still recorded.
     */
    private void handleWarn(String json, String identifier, String type) {
        if (typeMap.containsKey(type + "_" + identifier)) {
            return;
        }
        Context context = wkContext.get();
        if (context == null) {
            return;
        }
        BaseActivity baseActivity = (BaseActivity) context;
        switch (type) {
            case "1":
                DialogManager.showFlyAlertMessage(json, baseActivity);
                break;
            case "2":
                DialogManager.showNearDangerMessage(json, baseActivity);
                break;
            case "3":
                DialogManager.showNearDangerMessage(json, baseActivity);
                break;
            case "4":
                DialogManager.showEnterDangerMessage(json, baseActivity);
                break;
        }
        typeMap.put(type + "_" + identifier, type);

    }

    /**
     * 断开
     */
    public void disconnect() {
        if (ws != null) {
            ws.removeListener(wsListener);
            ws.disconnect();
            handler.removeCallbacksAndMessages(null);
            isConnected = false;
        }
    }

    /**
     * 断开重连
     */
    public void disconnectAgain() {
        // Same as disconnect but leaves handler tasks and messages in place; the reset paths use
        // it and schedule their own reconnect right after.
        if (ws != null) {
            ws.removeListener(wsListener);
            ws.disconnect();
            isConnected = false;
        }
    }

    /**
     * 仅在已连接时断开并延时重连
     */
    public void resetConnectNoHandler() {
        if (!isConnected) {
            return;
        }
        disconnectAgain();
        // Reports DISCONNECT to the activity before retrying. Removing the task and then posting
        // it keeps only one reconnect pending and restarts its 3000 ms delay.
        handler.sendEmptyMessage(CONNECT_FAILED);
        handler.removeCallbacks(mResetConnectTask);
        handler.postDelayed(mResetConnectTask, DEL_TIME);
    }

    /**
     * Called from listener callbacks on every disconnect or connect error, so failures retry every
     * DEL_TIME ms until onConnected cancels the task.
     */
    private void resetConnect() {
        disconnectAgain();
        handler.sendEmptyMessage(CONNECT_FAILED);
        handler.removeCallbacks(mResetConnectTask);
        handler.postDelayed(mResetConnectTask, DEL_TIME);
    }

    /**
     * 重新连接
     */
    private final Runnable mResetConnectTask = new Runnable() {
        @Override
        public void run() {
            try {
                wsListener = new WsListener();
                ws = new WebSocketFactory()
                        .createSocket(ComUrlUtils.getWebSockServer(), CONNECT_TIMEOUT)
                        .setFrameQueueSize(FRAME_QUEUE_SIZE)
                        .setMissingCloseFrameAllowed(false)
                        .addListener(wsListener)
                        .connectAsynchronously();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 设备向服务器发送：Init信息
     */
    public void sendMessage() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("method", "init");
            jsonObject.put("identifier", serNumber);
            jsonObject.put("type", "2");
            ws.sendText(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameters are placed crosswise: toIdentifier goes into "identifier" and identifier into
     * "toIdentifier", so the reply is addressed back to the sender of the request.
     */
    private void sendVideoMessage(String toIdentifier, String identifier, String url) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("method", "video");
            jsonObject.put("identifier", toIdentifier);
            jsonObject.put("toIdentifier", identifier);
            jsonObject.put("status", "1");
            jsonObject.put("url", url);
            jsonObject.put("type", "2");
            ws.sendText(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Socket通信的监听
     */
    class WsListener extends WebSocketAdapter {

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            resetConnect();
        }

        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            // Cancelling mResetConnectTask stops a queued retry from replacing this live socket,
            // and sending the init frame right after gives the server the device identifier on
            // every connection.
            isConnected = true;
            handler.removeCallbacks(mResetConnectTask);
            handler.sendEmptyMessage(CONNECT_SUCCESS);
            sendMessage();
        }

        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
            super.onConnectError(websocket, exception);
            resetConnect();
        }

        @Override
        public void onTextMessage(WebSocket websocket, String text) throws Exception {
            super.onTextMessage(websocket, text);
            pagerJson(text);
        }
    }
}
