/* Stands in for the DJI SDK: the steps of a compass calibration. */
package dji.common.flightcontroller;

public enum CompassCalibrationState {
    NOT_CALIBRATING, HORIZONTAL, VERTICAL, SUCCESSFUL, FAILED;

    public interface Callback {
        void onUpdate(CompassCalibrationState state);
    }
}
