/*
 * Stands in for the DJI SDK: the camera's photo list. The snapshots hold the files as of the last
 * refresh, which needs the camera in MEDIA_DOWNLOAD mode; a new photo makes the list INCOMPLETE.
 * The camera stores on its SD card only, so internal storage is empty.
 */
package dji.sdk.media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dji.common.camera.SettingsDefinitions;
import dji.common.error.DJICameraError;
import dji.common.util.CommonCallbacks;
import dji.common.util.Sim;
import dji.keysdk.CameraKey;
import dji.keysdk.KeyManager;

public class MediaManager {
    private final int cameraIndex;
    private final List<MediaFile> card = new ArrayList<>();
    private List<MediaFile> snapshot = new ArrayList<>();
    private final List<FileListStateListener> listeners = new ArrayList<>();

    public MediaManager(int cameraIndex) {
        this.cameraIndex = cameraIndex;
    }

    private void setState(FileListState state) {
        for (FileListStateListener l : new ArrayList<>(listeners)) Sim.post(() -> l.onFileListStateChange(state));
    }

    /** Stand-in: the camera took a photo. */
    public void add(MediaFile file) {
        card.add(file);
        setState(FileListState.INCOMPLETE);
    }

    /** Stand-in: the card was formatted. */
    public void clear() {
        card.clear();
        snapshot = new ArrayList<>();
        setState(FileListState.RESET);
    }

    public void addUpdateFileListStateListener(FileListStateListener listener) {
        listeners.add(listener);
    }

    public void removeFileListStateCallback(FileListStateListener listener) {
        listeners.remove(listener);
    }

    public void refreshFileListOfStorageLocation(SettingsDefinitions.StorageLocation location, CommonCallbacks.CompletionCallback callback) {
        if (KeyManager.getInstance().getValue(CameraKey.create(CameraKey.MODE, cameraIndex)) != SettingsDefinitions.CameraMode.MEDIA_DOWNLOAD) {
            Sim.done(callback, DJICameraError.WRONG_MODE);
            return;
        }
        setState(FileListState.SYNCING);
        if (location == SettingsDefinitions.StorageLocation.SDCARD) snapshot = new ArrayList<>(card);
        setState(FileListState.UP_TO_DATE);
        Sim.done(callback, null);
    }

    public List<MediaFile> getSDCardFileListSnapshot() {
        return new ArrayList<>(snapshot);
    }

    public List<MediaFile> getInternalStorageFileListSnapshot() {
        return Collections.emptyList();
    }

    public void stop(CommonCallbacks.CompletionCallback callback) {
        Sim.done(callback, null);
    }

    public void exitMediaDownloading() {
        KeyManager.getInstance().put(CameraKey.create(CameraKey.MODE, cameraIndex), SettingsDefinitions.CameraMode.SHOOT_PHOTO);
    }

    public interface FileListStateListener {
        void onFileListStateChange(FileListState state);
    }

    public enum FileListState {
        RESET, SYNCING, INCOMPLETE, UP_TO_DATE
    }
}
