/* Stands in for the DJI SDK: the camera settings' values. */
package dji.common.camera;

public class SettingsDefinitions {
    public enum CameraMode {
        SHOOT_PHOTO, MEDIA_DOWNLOAD
    }

    public enum FlatCameraMode {
        PHOTO_SINGLE
    }

    public enum ShootPhotoMode {
        SINGLE
    }

    public enum FileIndexMode {
        SEQUENCE, RESET
    }

    public enum PhotoFileFormat {
        JPEG
    }

    public enum StorageLocation {
        SDCARD(0), INTERNAL_STORAGE(1), UNKNOWN(255);

        private final int value;

        StorageLocation(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /** Exposure compensation from -4.0 to +4.0 EV in thirds, values 1 to 25. */
    public enum ExposureCompensation {
        N_4_0, N_3_7, N_3_3, N_3_0, N_2_7, N_2_3, N_2_0, N_1_7, N_1_3, N_1_0, N_0_7, N_0_3, N_0_0,
        P_0_3, P_0_7, P_1_0, P_1_3, P_1_7, P_2_0, P_2_3, P_2_7, P_3_0, P_3_3, P_3_7, P_4_0, UNKNOWN;

        public int value() {
            return this == UNKNOWN ? 0xFFFF : ordinal() + 1;
        }

        public static ExposureCompensation find(int value) {
            return value >= 1 && value <= 25 ? values()[value - 1] : UNKNOWN;
        }
    }

    public enum TapZoomState {
        IDLE
    }

    public enum ISO {
        AUTO, ISO_100, ISO_200, ISO_400, ISO_800, ISO_1600, ISO_3200, ISO_6400, UNKNOWN
    }

    /**
     * Holds only part of the DJI SDK's shutter speeds, whose list also runs to slower ones of
     * whole seconds; a speed outside this list cannot be named here.
     */
    public enum ShutterSpeed {
        SHUTTER_SPEED_1_8000, SHUTTER_SPEED_1_4000, SHUTTER_SPEED_1_2000, SHUTTER_SPEED_1_1000, SHUTTER_SPEED_1_500,
        SHUTTER_SPEED_1_250, SHUTTER_SPEED_1_125, SHUTTER_SPEED_1_60, SHUTTER_SPEED_1_30, SHUTTER_SPEED_1, UNKNOWN
    }

    public enum DisplayMode {
        VISUAL_ONLY(0), THERMAL_ONLY(2), PIP(3);

        private final int value;

        DisplayMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum ThermalPalette {
        WHITE_HOT, BLACK_HOT, RED_HOT, GREEN_HOT, RAINBOW, IRONBOW_1, ICE_FIRE, COLOR_1, COLOR_2, RAIN;

        public int value() {
            return ordinal();
        }
    }
}
