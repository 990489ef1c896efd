/*
 * Controls DJI SDK live streaming and reports stream stops over EventBus. init registers a status
 * listener when a connected product is present. startLiveShow(url) saves the URL and restarts the
 * stream on a background thread, and startLiveShow() restarts with the saved URL after a 3 second
 * pause. stopLiveShow both unregisters the listener and stops the stream, so init must run again
 * for STOP_VIDEO to be posted after a restart.
 */
package com.peltavel.surveykit.manager;

import android.os.SystemClock;
import android.text.TextUtils;

import com.peltavel.surveykit.app.DjiBaseApplication;
import com.peltavel.surveykit.even.VideoConnectStatus;

import dji.sdk.base.BaseProduct;
import dji.sdk.sdkmanager.DJISDKManager;
import dji.sdk.sdkmanager.LiveStreamManager;
import dji.sdk.sdkmanager.LiveVideoBitRateMode;

import org.greenrobot.eventbus.EventBus;

/**
 * 播放多媒体
 */
public class PlayMediaManager {

    private static final PlayMediaManager playMediaManager = new PlayMediaManager();

    public static PlayMediaManager getInstance() {
        return playMediaManager;
    }

    /**
     * Static and shared by both start methods; stays empty until startLiveShow(url) first runs.
     */
    private static String liveShowUrl = "";


    private boolean isLiveStreamManagerOn() {
        if (DJISDKManager.getInstance().getLiveStreamManager() == null) {
            return false;
        }
        return true;
    }

    public void init() {
        BaseProduct mProduct = DjiBaseApplication.getProductInstance();

        // Without a connected product the listener is not registered, so no stop events will be
        // posted.
        if (null == mProduct || !mProduct.isConnected()) {
            return;
        } else {
            if (isLiveStreamManagerOn()) {
                DJISDKManager.getInstance().getLiveStreamManager().registerListener(onLiveChangeListener);
            }
        }
    }

    public void onDetachedFromWindow() {
        if (isLiveStreamManagerOn()) {
            DJISDKManager.getInstance().getLiveStreamManager().unregisterListener(onLiveChangeListener);
        }
    }

    private final LiveStreamManager.OnLiveChangeListener onLiveChangeListener = connectStatus -> {
        // Only these two status codes count as a stop; all other statuses are ignored.
        if (connectStatus == -1 || connectStatus == 2) { //直播停止
            EventBus.getDefault().post(VideoConnectStatus.STOP_VIDEO);
        }
    };

    /**
     * 使用已保存的地址开始直播
     */
    public void startLiveShow() {
        if (TextUtils.isEmpty(liveShowUrl)) return;
        // Runs off the calling thread, so the 3000 ms sleep and SDK calls do not block the caller.
        Thread thread = new Thread() {
            @Override
            public void run() {
                stopLiveShow();
                // Pauses 3000 ms between stopping and restarting, unlike the overload that takes a
                // URL.
                SystemClock.sleep(3000);
                LiveStreamManager liveStreamManager = DJISDKManager.getInstance().getLiveStreamManager();
                if (liveStreamManager == null) return;
                liveStreamManager.setLiveUrl(liveShowUrl);
                liveStreamManager.setLiveVideoBitRateMode(LiveVideoBitRateMode.AUTO);
                liveStreamManager.setVideoEncodingEnabled(true);
                liveStreamManager.setAudioMuted(true);
                liveStreamManager.startStream();
            }
        };
        thread.start();
    }

    /**
     * 开始直播
     */
    public void startLiveShow(String url) {
        // Saved before the thread starts, so a later no-argument call can reuse it.
        PlayMediaManager.liveShowUrl = url;

        Thread thread = new Thread() {
            @Override
            public void run() {
                stopLiveShow();
                LiveStreamManager liveStreamManager = DJISDKManager.getInstance().getLiveStreamManager();
                if (liveStreamManager == null) return;
                liveStreamManager.setLiveUrl(liveShowUrl);
                liveStreamManager.setLiveVideoBitRateMode(LiveVideoBitRateMode.AUTO);
                liveStreamManager.setVideoEncodingEnabled(true);
                liveStreamManager.setAudioMuted(true);
                liveStreamManager.startStream();
            }
        };
        thread.start();
    }


    /**
     * 停止直播
     */
    public void stopLiveShow() {
        if (!isLiveStreamManagerOn()) {
            return;
        }
        onDetachedFromWindow();
        DJISDKManager.getInstance().getLiveStreamManager().stopStream();
    }



}
