/*
 * Stands in for the DJI SDK: a photo on the camera's card. A file made by the Builder finds its
 * data on the connected camera by index and size. Fetching needs the camera in MEDIA_DOWNLOAD mode;
 * fetchFileData writes the photo to dir/name plus the file's extension (dir/fileName when name is
 * null) and answers with that path.
 */
package dji.sdk.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

import dji.common.camera.SettingsDefinitions;
import dji.common.error.DJICameraError;
import dji.common.error.DJIError;
import dji.common.util.CommonCallbacks;
import dji.common.util.Sim;
import dji.keysdk.CameraKey;
import dji.keysdk.KeyManager;
import dji.sdk.base.BaseProduct;
import dji.sdk.sdkmanager.DJISDKManager;

public class MediaFile implements Serializable {
    private final int index;
    private String fileName;
    private final long fileSize;
    private final String dateCreated;
    private final MediaType mediaType;
    private transient byte[] data;
    private transient Bitmap preview;

    /** Stand-in: a photo the camera has just taken. */
    public MediaFile(int index, String fileName, String dateCreated, byte[] data) {
        this.index = index;
        this.fileName = fileName;
        this.dateCreated = dateCreated;
        this.data = data;
        fileSize = data.length;
        mediaType = MediaType.JPEG;
    }

    private MediaFile(Builder b) {
        index = b.index;
        fileName = b.fileName;
        fileSize = b.fileSize;
        mediaType = b.mediaType;
        dateCreated = null;
    }

    public int getIndex() {
        return index;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public Bitmap getPreview() {
        return preview;
    }

    /** The photo's data, when the camera holds it and is in MEDIA_DOWNLOAD mode; else why not. */
    private Object data() {
        BaseProduct product = DJISDKManager.getInstance().getProduct();
        if (product == null || !product.isConnected()) return DJICameraError.NOT_CONNECTED;
        if (KeyManager.getInstance().getValue(CameraKey.create(CameraKey.MODE)) != SettingsDefinitions.CameraMode.MEDIA_DOWNLOAD)
            return DJICameraError.WRONG_MODE;
        if (data == null) {
            for (MediaFile f : product.getCamera().getMediaManager().getSDCardFileListSnapshot())
                if (f.index == index && f.fileSize == fileSize) data = f.data;
        }
        return data != null ? data : DJICameraError.NO_SUCH_FILE;
    }

    public void fetchPreview(CommonCallbacks.CompletionCallback callback) {
        Object d = data();
        if (d instanceof byte[]) {
            Bitmap full = BitmapFactory.decodeByteArray((byte[]) d, 0, ((byte[]) d).length);
            preview = full == null ? null : Bitmap.createScaledBitmap(full, Math.max(1, full.getWidth() / 4), Math.max(1, full.getHeight() / 4), true);
        }
        Sim.done(callback, d instanceof byte[] ? null : (DJIError) d);
    }

    public void fetchFileData(File dir, String name, DownloadListener<String> listener) {
        Object d = data();
        if (!(d instanceof byte[])) {
            Sim.post(() -> listener.onFailure((DJIError) d));
            return;
        }
        byte[] bytes = (byte[]) d;
        String extension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
        File file = new File(dir, name == null ? fileName : name + extension);
        DJIError error = null;
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            error = new DJIError("Writing " + file + " failed: " + e.getMessage());
        }
        DJIError failed = error;
        // The file is already written, on the caller's thread, before any listener call. Rate and
        // progress each come once, with the whole size, and onRealtimeDataUpdate is never called.
        // The DJI SDK reports progress as chunks arrive.
        Sim.post(() -> {
            listener.onStart();
            listener.onRateUpdate(bytes.length, bytes.length, bytes.length);
            listener.onProgress(bytes.length, bytes.length);
            if (failed == null) listener.onSuccess(file.getAbsolutePath());
            else listener.onFailure(failed);
        });
    }

    public interface Callback {
        void onNewFile(MediaFile file);
    }

    public enum MediaType {
        /**
         * Only JPEG is known here, so find maps every value but 0 to UNKNOWN. The DJI SDK's
         * MediaType also lists video and raw types.
         */
        JPEG(0), UNKNOWN(255);

        private final int value;

        MediaType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static MediaType find(int value) {
            return value == 0 ? JPEG : UNKNOWN;
        }
    }

    public static final class Builder {
        private int index;
        private String fileName;
        private long fileSize;
        private MediaType mediaType = MediaType.UNKNOWN;

        public Builder index(int index) {
            this.index = index;
            return this;
        }

        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder fileSize(long fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        public Builder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public MediaFile build() {
            return new MediaFile(this);
        }
    }
}
