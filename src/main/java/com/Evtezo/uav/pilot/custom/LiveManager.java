/*
 * Drives DJI SDK live streaming from static state shared by all callers. startLive stores the URL,
 * mute flag and listener, then a background thread configures LiveStreamManager and calls
 * startStream. The return code is posted to a main-looper Handler, so checkLiveResult and every
 * listener callback run on the main thread. A non-zero code triggers stopLive and another attempt
 * until the retry budget is used up; the getters fall back to fixed text or false once the manager
 * is cleared.
 */
package com.Evtezo.uav.pilot.custom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;

import dji.sdk.sdkmanager.DJISDKManager;
import dji.sdk.sdkmanager.LiveStreamManager;

public class LiveManager {
    /**
     * Cached SDK manager; stopLive nulls it, so the next attempt fetches it again from
     * DJISDKManager.
     */
    private static LiveStreamManager live;
    private static LiveStreamManager.LiveStreamVideoSource currentVideoSource = LiveStreamManager.LiveStreamVideoSource.Primary;
    private static boolean audioMuted;
    private static OnLiveResultListener mListener;
    private static String liveUrl;
    private static int result = -1111;
    private static int live_generation = 0;

    /**
     * Reset to 0 by the public startLive and raised once per retry; with a maximum of 3, a stream
     * gets at most four startStream calls before onFailed.
     */
    private static int retry_startlive_times=0;//已经重试次数
    private static int retry_startlive_maxtimes=3;//最大尝试次数

    /**
     * Bound to the main looper so results produced on the worker thread reach checkLiveResult on
     * the UI thread; what 1 is the only message it handles.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    int ret = msg.arg1;
                    checkLiveResult(ret);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Each call replaces the listener, URL and mute flag used by every later retry, and restarts
     * the retry count.
     */
    public static void startLive(String url, boolean muted, OnLiveResultListener onLiveResultListener) {
        retry_startlive_times = 0;
        mListener = onLiveResultListener;
        liveUrl = url;
        audioMuted = muted;

        startLive();
    }

    private static void startLive(){
        final int generation;
        synchronized (LiveManager.class) {
            generation = live_generation;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                LiveStreamManager manager;
                synchronized (LiveManager.class) {
                    if (generation != live_generation) {
                        return;
                    }
                    if (live == null) {
                        live = DJISDKManager.getInstance().getLiveStreamManager();
                    }
                    manager = live;
                }
                try {
                    manager.setVideoSource(currentVideoSource);// primary/secondary
                    manager.setLiveUrl(liveUrl);//url
                    manager.setVideoEncodingEnabled(true);//开启视频编码
                    manager.setAudioMuted(audioMuted);//是否静音

                    result = manager.startStream();//开始视频推流

                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = result;

                    handler.sendMessage(msg);
                }catch (Exception ex){
                    FileUti.WriteLog("推流异常："+ex.getMessage());
                    result = -1111;
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = result;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    private static void checkLiveResult(int ret){
        if (ret==0){
            if (mListener!=null){
                mListener.onSuccess(ret);
            }
        }else{
            // Trace with a maximum of 3: failures one to three each call onRetry with counts 1, 2
            // and 3 and try again; the fourth failure calls onFailed.
            if (retry_startlive_times>=retry_startlive_maxtimes){
                if (mListener!=null){
                    mListener.onFailed(ret);
                }
                return;
            }
            retry_startlive_times++;

            if (mListener!=null){
                mListener.onRetry(ret,retry_startlive_times,retry_startlive_maxtimes);
            }
            // The stream is stopped and the manager dropped before the next attempt runs on a new
            // thread.
            stopLive();
            startLive();
        }
    }

    public static void stopLive(){
        synchronized (LiveManager.class) {
            live_generation++;
            if (live!=null){
                live.stopStream();//停止推流
                live = null;
            }
        }
    }

    public static String geturl(){
        if (live!=null) {
            return live.getLiveUrl();
        }else{
            return "";
        }
    }

    public static String getInfo(){
        if (live!=null){
            return  "isVideoStreamSpeedConfigurable:"+live.isVideoStreamSpeedConfigurable()+" isVideoEncodingEnabled:"+
                    live.isVideoEncodingEnabled()+" isStreaming:"+live.isStreaming()+
                    " 码率："+live.getLiveVideoBitRate()+" Fps:"+live.getLiveVideoFps()+
                    " VideoCacheSize:"+live.getLiveVideoCacheSize()+" getStreamTime:"+
                    live.getStreamTime()+" getStartTime:"+live.getStartTime();
        }
        return "liveinfo error";
    }

    public static boolean isStreaming(){
        if (live==null){
            return false;
        }else{
            return live.isStreaming();
        }
    }

    /**
     * 获取码率
     */
    public static String getBitRate(){
        if (live!=null){
            return "码率："+live.getLiveVideoBitRate();
        }
        return "码率：0";
    }
    /**
     * 获取帧率
     */
    public static String getFps(){
        if (live!=null){
            try {
                return "帧率："+String.format("%.1f",live.getLiveVideoFps());
            }catch (Exception ex){
                return "帧率：0";
            }
        }
        return "帧率：0";
    }

    /**
     * 获取直播时长
     */
    public static String getLiveTime(){
        if (live!=null){
            try {
                // The value is split as seconds into minutes and remainder, so 125 gives 02:05;
                // minutes above 99 print with more digits.
                long time = live.getStreamTime();
                long minute = time/60;
                long second = time-60*((minute));
                return String.format("%02d",minute)+":"+String .format("%02d",second);
            }catch (Exception ex){

            }
        }
        return "00:00";
    }

    /**
     * 获取视频码率帧率信息
     */
    public static String getRateInfo(){
        if (live!=null){
            return " 码率："+ live.getLiveVideoBitRate()+" Fps:"+ live.getLiveVideoFps();
        }
        return "liveinfo error";
    }

    /**
     * Callbacks arrive on the main thread via the handler; onRetry receives the failing code, the
     * retries made so far and the retry limit.
     */
    public interface OnLiveResultListener{
        public void onSuccess(int resule);
        public void onFailed(int result);
        public void onRetry(int result,int status,int maxstatus);//已重试次数，最大重试次数
    }
}
