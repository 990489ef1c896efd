/*
 * Stands in for the DJI SDK: one lens of a camera. Lens 0 keeps its settings under the camera's
 * keys, another lens under keys of its own. A thermal lens has a palette; a visual lens focuses.
 */
package dji.sdk.camera;

import android.graphics.Point;

import dji.common.camera.ExposureSettings;
import dji.common.camera.SettingsDefinitions;
import dji.common.error.DJIError;
import dji.common.util.CommonCallbacks;
import dji.common.util.Sim;
import dji.keysdk.CameraKey;
import dji.keysdk.KeyManager;

public class Lens {
    private final int cameraIndex, index;
    private final boolean thermal;
    private ExposureSettings.Callback exposureSettingsCallback;

    Lens(int cameraIndex, int index, boolean thermal) {
        this.cameraIndex = cameraIndex;
        this.index = index;
        this.thermal = thermal;
        put(CameraKey.EXPOSURE_SETTINGS, new ExposureSettings(SettingsDefinitions.ISO.AUTO,
                SettingsDefinitions.ShutterSpeed.SHUTTER_SPEED_1_500, SettingsDefinitions.ExposureCompensation.N_0_0));
        put("AELock", false);
        put("DisplayMode", thermal ? SettingsDefinitions.DisplayMode.THERMAL_ONLY : SettingsDefinitions.DisplayMode.VISUAL_ONLY);
        if (thermal) put("ThermalPalette", SettingsDefinitions.ThermalPalette.WHITE_HOT);
        else put("FocusMode", "AUTO");
    }

    private CameraKey key(String param) {
        return CameraKey.create(index == 0 ? param : param + "Lens" + index, cameraIndex);
    }

    private void put(String param, Object value) {
        KeyManager.getInstance().put(key(param), value);
    }

    @SuppressWarnings("unchecked")
    private <T> T get(String param) {
        return (T) KeyManager.getInstance().getValue(key(param));
    }

    private ExposureSettings exposure() {
        return get(CameraKey.EXPOSURE_SETTINGS);
    }

    public void setExposureCompensation(SettingsDefinitions.ExposureCompensation compensation, CommonCallbacks.CompletionCallback callback) {
        if (compensation == null || compensation == SettingsDefinitions.ExposureCompensation.UNKNOWN) {
            Sim.done(callback, DJIError.COMMON_PARAM_INVALID);
            return;
        }
        ExposureSettings now = new ExposureSettings(exposure().getISO(), exposure().getShutterSpeed(), compensation);
        put(CameraKey.EXPOSURE_SETTINGS, now);
        ExposureSettings.Callback c = exposureSettingsCallback;
        if (c != null) Sim.post(() -> c.onUpdate(now));
        Sim.done(callback, null);
    }

    public void getExposureCompensation(CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.ExposureCompensation> callback) {
        Sim.value(callback, exposure().getExposureCompensation());
    }

    public void getISO(CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.ISO> callback) {
        Sim.value(callback, exposure().getISO());
    }

    public void getShutterSpeed(CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.ShutterSpeed> callback) {
        Sim.value(callback, exposure().getShutterSpeed());
    }

    public void setExposureSettingsCallback(ExposureSettings.Callback callback) {
        exposureSettingsCallback = callback;
        ExposureSettings now = exposure();
        if (callback != null) Sim.post(() -> callback.onUpdate(now));
    }

    public void setAELock(boolean lock, CommonCallbacks.CompletionCallback callback) {
        put("AELock", lock);
        Sim.done(callback, null);
    }

    public void getAELock(CommonCallbacks.CompletionCallbackWith<Boolean> callback) {
        Sim.value(callback, get("AELock"));
    }

    public void setDisplayMode(SettingsDefinitions.DisplayMode mode, CommonCallbacks.CompletionCallback callback) {
        put("DisplayMode", mode);
        Sim.done(callback, null);
    }

    public void getDisplayMode(CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.DisplayMode> callback) {
        Sim.value(callback, get("DisplayMode"));
    }

    public void setThermalPalette(SettingsDefinitions.ThermalPalette palette, CommonCallbacks.CompletionCallback callback) {
        if (thermal) put("ThermalPalette", palette);
        Sim.done(callback, thermal ? null : DJIError.COMMON_UNSUPPORTED);
    }

    public void getThermalPalette(CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.ThermalPalette> callback) {
        if (thermal) Sim.value(callback, get("ThermalPalette"));
        else Sim.fail(callback, DJIError.COMMON_UNSUPPORTED);
    }

    public void setSpotMeteringTarget(Point point, CommonCallbacks.CompletionCallback callback) {
        boolean valid = point != null && point.x >= 0 && point.x < 12 && point.y >= 0 && point.y < 8;
        if (valid) put("SpotMeteringTarget", new Point(point));
        Sim.done(callback, valid ? null : DJIError.COMMON_PARAM_INVALID);
    }

    public void setTapZoomStateCallback(TapZoomStateCallback callback) {
        // Reports IDLE once and never again, because no tap zoom ever runs here; the real lens
        // reports each change of tap zoom state.
        if (callback != null) Sim.post(() -> callback.onUpdate(SettingsDefinitions.TapZoomState.IDLE));
    }

    public interface TapZoomStateCallback {
        void onUpdate(SettingsDefinitions.TapZoomState state);
    }
}
