/* Stands in for the DJI SDK: keys of a camera (index 0 unless given). */
package dji.keysdk;

public class CameraKey extends DJIKey {
    public static final String MODE = "Mode";
    public static final String EXPOSURE_SETTINGS = "ExposureSettings";
    public static final String FORMAT_SD_CARD = "FormatSDCard";
    public static final String HISTOGRAM_ENABLED = "HistogramEnabled";
    public static final String COLOR_WAVEFORM_ENABLED = "ColorWaveformEnabled";

    private CameraKey(String param, int index) {
        super("Camera", index, null, param);
    }

    public static CameraKey create(String param) {
        return new CameraKey(param, 0);
    }

    public static CameraKey create(String param, int index) {
        return new CameraKey(param, index);
    }
}
