/* Stands in for the DJI SDK: told how a media file download goes. */
package dji.sdk.media;

import dji.common.error.DJIError;

public interface DownloadListener<E> {
    void onStart();

    void onRateUpdate(long total, long current, long persize);

    void onRealtimeDataUpdate(byte[] data, long position, boolean isLastPack);

    void onProgress(long total, long current);

    void onSuccess(E result);

    void onFailure(DJIError error);
}
