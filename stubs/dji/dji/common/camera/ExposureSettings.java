/* Stands in for the DJI SDK: a lens' exposure, pushed to its callback and kept under its key. */
package dji.common.camera;

public class ExposureSettings {
    private final SettingsDefinitions.ISO iso;
    private final SettingsDefinitions.ShutterSpeed shutterSpeed;
    private final SettingsDefinitions.ExposureCompensation exposureCompensation;

    public ExposureSettings(SettingsDefinitions.ISO iso, SettingsDefinitions.ShutterSpeed shutterSpeed,
                            SettingsDefinitions.ExposureCompensation exposureCompensation) {
        this.iso = iso;
        this.shutterSpeed = shutterSpeed;
        this.exposureCompensation = exposureCompensation;
    }

    public SettingsDefinitions.ISO getISO() {
        return iso;
    }

    public SettingsDefinitions.ShutterSpeed getShutterSpeed() {
        return shutterSpeed;
    }

    public SettingsDefinitions.ExposureCompensation getExposureCompensation() {
        return exposureCompensation;
    }

    public interface Callback {
        void onUpdate(ExposureSettings settings);
    }
}
