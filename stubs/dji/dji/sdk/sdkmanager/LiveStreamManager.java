/*
 * Stands in for the DJI SDK: the live stream of the aircraft's video to an RTMP address. There is
 * no video here, so nothing is sent: startStream checks the address and the aircraft and marks the
 * stream live (status 1); stopStream ends it (status 2).
 */
package dji.sdk.sdkmanager;

import java.util.ArrayList;
import java.util.List;

import dji.common.util.Sim;
import dji.sdk.base.BaseProduct;

public class LiveStreamManager {
    private static final int STATUS_STREAMING = 1, STATUS_STOPPED = 2;
    private final List<OnLiveChangeListener> listeners = new ArrayList<>();
    private String liveUrl;
    private LiveVideoBitRateMode bitRateMode = LiveVideoBitRateMode.AUTO;
    private LiveStreamVideoSource videoSource = LiveStreamVideoSource.Primary;
    private boolean videoEncodingEnabled, audioMuted, streaming;
    private long startTime;

    public synchronized void registerListener(OnLiveChangeListener listener) {
        listeners.add(listener);
    }

    public synchronized void unregisterListener(OnLiveChangeListener listener) {
        listeners.remove(listener);
    }

    private synchronized void status(int status) {
        for (OnLiveChangeListener l : new ArrayList<>(listeners)) Sim.post(() -> l.onStatusChanged(status));
    }

    public void setLiveUrl(String url) {
        liveUrl = url;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveVideoBitRateMode(LiveVideoBitRateMode mode) {
        bitRateMode = mode;
    }

    public void setVideoSource(LiveStreamVideoSource source) {
        videoSource = source;
    }

    public void setVideoEncodingEnabled(boolean enabled) {
        videoEncodingEnabled = enabled;
    }

    public boolean isVideoEncodingEnabled() {
        return videoEncodingEnabled;
    }

    public void setAudioMuted(boolean muted) {
        audioMuted = muted;
    }

    public boolean isVideoStreamSpeedConfigurable() {
        return bitRateMode == LiveVideoBitRateMode.MANUAL;
    }

    /** 0 when the stream starts; -1 without an rtmp:// address, -2 without a connected aircraft, -3 when already live. */
    public synchronized int startStream() {
        BaseProduct product = DJISDKManager.getInstance().getProduct();
        if (liveUrl == null || !liveUrl.startsWith("rtmp://")) return -1;
        if (product == null || !product.isConnected()) return -2;
        if (streaming) return -3;
        streaming = true;
        startTime = System.currentTimeMillis();
        status(STATUS_STREAMING);
        return 0;
    }

    public synchronized void stopStream() {
        if (!streaming) return;
        streaming = false;
        status(STATUS_STOPPED);
    }

    public boolean isStreaming() {
        return streaming;
    }

    public long getStartTime() {
        return streaming ? startTime : 0;
    }

    /** Seconds the stream has been live. */
    public long getStreamTime() {
        return streaming ? (System.currentTimeMillis() - startTime) / 1000 : 0;
    }

    public int getLiveVideoBitRate() {
        return 0;
    }

    public float getLiveVideoFps() {
        return 0;
    }

    public int getLiveVideoCacheSize() {
        return 0;
    }

    public interface OnLiveChangeListener {
        void onStatusChanged(int status);
    }

    public enum LiveStreamVideoSource {
        Primary, Secondary
    }
}
