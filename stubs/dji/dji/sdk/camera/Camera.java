/*
 * Stands in for the DJI SDK: the camera of the simulated aircraft, with its lenses, its SD card
 * and its MediaManager. A shot (shootPhoto) in SHOOT_PHOTO mode adds a small JPEG file to the card
 * and tells the media file callback; formatting the card (the FORMAT_SD_CARD action) empties it.
 */
package dji.sdk.camera;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import dji.common.camera.SettingsDefinitions;
import dji.common.camera.StorageState;
import dji.common.camera.WatermarkSettings;
import dji.common.error.DJICameraError;
import dji.common.error.DJIError;
import dji.common.product.Model;
import dji.common.util.CommonCallbacks;
import dji.common.util.Sim;
import dji.keysdk.CameraKey;
import dji.keysdk.KeyManager;
import dji.sdk.base.BaseComponent;
import dji.sdk.base.BaseProduct;
import dji.sdk.media.MediaFile;
import dji.sdk.media.MediaManager;

/**
 * Keeps one camera's settings in its own fields and in KeyManager. The shoot-photo mode, photo
 * format, watermark and high-quality preview are only stored: shootPhoto always writes one JPEG
 * whatever they say, where a real DJI camera shoots and saves as these settings ask.
 */
public class Camera extends BaseComponent {
    public static final String DisplayNameZenmuseH20 = "Zenmuse H20";
    public static final String DisplayNameZenmuseH20T = "Zenmuse H20T";
    public static final String DisplayNameMavic2ZoomCamera = "Mavic 2 Zoom Camera";
    public static final String DisplayNameMavic2EnterpriseAdvancedCamera = "Mavic 2 Enterprise Advanced Camera";
    /**
     * A fixed card of 64 × 1024 = 65536 MB for every model; the real camera reports the card that
     * is inserted.
     */
    private static final long CARD_MB = 64 * 1024;

    private final BaseProduct product;
    private final int index;
    private final String displayName;
    private final List<Lens> lenses = new ArrayList<>();
    private final MediaManager mediaManager;
    private MediaFile.Callback mediaFileCallback;
    private StorageState.Callback storageStateCallback;
    private long usedBytes;
    private int nextIndex = 1;
    private SettingsDefinitions.FileIndexMode fileIndexMode = SettingsDefinitions.FileIndexMode.SEQUENCE;
    private SettingsDefinitions.ShootPhotoMode shootPhotoMode = SettingsDefinitions.ShootPhotoMode.SINGLE;
    private SettingsDefinitions.PhotoFileFormat photoFileFormat = SettingsDefinitions.PhotoFileFormat.JPEG;
    private WatermarkSettings watermarkSettings = new WatermarkSettings(false, false);
    private boolean highQualityPreview;

    public Camera(BaseProduct product, int index) {
        super(product.getModel().name() + "C" + index);
        this.product = product;
        this.index = index;
        Model model = product.getModel();
        displayName = model == Model.MATRICE_300_RTK ? DisplayNameZenmuseH20T : model == Model.MAVIC_2_ZOOM ? DisplayNameMavic2ZoomCamera
                : model == Model.MAVIC_2_ENTERPRISE_ADVANCED ? DisplayNameMavic2EnterpriseAdvancedCamera : model.getDisplayName() + " Camera";
        lenses.add(new Lens(index, 0, false));
        if (model == Model.MATRICE_300_RTK || model.getDisplayName().contains("Enterprise")) lenses.add(new Lens(index, 1, true));
        mediaManager = new MediaManager(index);
        KeyManager.getInstance().put(CameraKey.create(CameraKey.MODE, index), SettingsDefinitions.CameraMode.SHOOT_PHOTO);
        KeyManager.getInstance().put(CameraKey.create(CameraKey.HISTOGRAM_ENABLED, index), false);
        KeyManager.getInstance().put(CameraKey.create(CameraKey.COLOR_WAVEFORM_ENABLED, index), false);
        KeyManager.getInstance().putAction(CameraKey.create(CameraKey.FORMAT_SD_CARD, index), args -> formatSDCard());
    }

    public String getDisplayName() {
        return displayName;
    }

    public Lens getLens(int index) {
        return lenses.size() > 1 && index < lenses.size() ? lenses.get(index) : null;
    }

    public boolean isInterchangeableLensSupported() {
        // Fixed false here for any model; the real camera answers true for cameras that take
        // interchangeable lenses.
        return false;
    }

    public boolean isFlatCameraModeSupported() {
        return displayName.startsWith(DisplayNameZenmuseH20);
    }

    public boolean isMediaDownloadModeSupported() {
        // Fixed true for any model; the real camera answers per model.
        return true;
    }

    public MediaManager getMediaManager() {
        return mediaManager;
    }

    private void setModeNow(SettingsDefinitions.CameraMode mode, CommonCallbacks.CompletionCallback callback) {
        KeyManager.getInstance().put(CameraKey.create(CameraKey.MODE, index), mode);
        Sim.done(callback, null);
    }

    public void setMode(SettingsDefinitions.CameraMode mode, CommonCallbacks.CompletionCallback callback) {
        setModeNow(mode, callback);
    }

    public void enterPlayback(CommonCallbacks.CompletionCallback callback) {
        setModeNow(SettingsDefinitions.CameraMode.MEDIA_DOWNLOAD, callback);
    }

    public void exitPlayback(CommonCallbacks.CompletionCallback callback) {
        setModeNow(SettingsDefinitions.CameraMode.SHOOT_PHOTO, callback);
    }

    public void setFlatMode(SettingsDefinitions.FlatCameraMode mode, CommonCallbacks.CompletionCallback callback) {
        // The mode argument is ignored, and the camera is only put back in SHOOT_PHOTO; the real
        // call switches to the flat mode given.
        setModeNow(SettingsDefinitions.CameraMode.SHOOT_PHOTO, callback);
    }

    public void setShootPhotoMode(SettingsDefinitions.ShootPhotoMode mode, CommonCallbacks.CompletionCallback callback) {
        shootPhotoMode = mode;
        Sim.done(callback, null);
    }

    public void setPhotoFileFormat(SettingsDefinitions.PhotoFileFormat format, CommonCallbacks.CompletionCallback callback) {
        photoFileFormat = format;
        Sim.done(callback, null);
    }

    public void setWatermarkSettings(WatermarkSettings settings, CommonCallbacks.CompletionCallback callback) {
        watermarkSettings = settings;
        Sim.done(callback, null);
    }

    public void setFileIndexMode(SettingsDefinitions.FileIndexMode mode, CommonCallbacks.CompletionCallback callback) {
        fileIndexMode = mode;
        Sim.done(callback, null);
    }

    public void setHighQualityPreviewEnabled(boolean enabled, CommonCallbacks.CompletionCallback callback) {
        highQualityPreview = enabled;
        Sim.done(callback, null);
    }

    public void setExposureCompensation(SettingsDefinitions.ExposureCompensation compensation, CommonCallbacks.CompletionCallback callback) {
        lenses.get(0).setExposureCompensation(compensation, callback);
    }

    public void getStorageLocation(CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.StorageLocation> callback) {
        // Always the SD card here, even for models with internal storage, whose real camera can
        // report that instead.
        Sim.value(callback, SettingsDefinitions.StorageLocation.SDCARD);
    }

    /** Stand-in: the free space on the card, in MB. */
    public int getRemainingSpaceInMB() {
        return (int) (CARD_MB - usedBytes / (1024 * 1024));
    }

    private void storageChanged() {
        StorageState state = new StorageState(SettingsDefinitions.StorageLocation.SDCARD, getRemainingSpaceInMB());
        StorageState.Callback callback = storageStateCallback;
        if (callback != null) Sim.post(() -> callback.onUpdate(state));
        product.stateChanged();
    }

    public void setStorageStateCallBack(StorageState.Callback callback) {
        storageStateCallback = callback;
        storageChanged();
    }

    public void setMediaFileCallback(MediaFile.Callback callback) {
        mediaFileCallback = callback;
    }

    /** Stand-in: takes a single photo, as a mission's photo action does. */
    public DJIError shootPhoto() {
        if (KeyManager.getInstance().getValue(CameraKey.create(CameraKey.MODE, index)) != SettingsDefinitions.CameraMode.SHOOT_PHOTO)
            return DJICameraError.WRONG_MODE;
        int n = nextIndex++;
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.HSVToColor(new float[]{n * 37 % 360, 0.6f, 0.8f}));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        MediaFile file = new MediaFile(n, String.format(Locale.US, "DJI_%04d.JPG", n), date, jpeg.toByteArray());
        usedBytes += file.getFileSize();
        mediaManager.add(file);
        MediaFile.Callback callback = mediaFileCallback;
        if (callback != null) Sim.post(() -> callback.onNewFile(file));
        storageChanged();
        return null;
    }

    private DJIError formatSDCard() {
        mediaManager.clear();
        usedBytes = 0;
        if (fileIndexMode == SettingsDefinitions.FileIndexMode.RESET) nextIndex = 1;
        storageChanged();
        return null;
    }
}
