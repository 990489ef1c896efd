/*
 * Stands in for the DJI SDK: the compass. A calibration goes from HORIZONTAL to VERTICAL to
 * SUCCESSFUL, one step each STEP_MS, as if the pilot turned the aircraft.
 */
package dji.sdk.flightcontroller;

import dji.common.error.DJIError;
import dji.common.flightcontroller.CompassCalibrationState;
import dji.common.flightcontroller.CompassState;
import dji.common.util.CommonCallbacks;
import dji.common.util.Sim;

public class Compass {
    public static final long STEP_MS = 5000;
    private CompassCalibrationState calibrationState = CompassCalibrationState.NOT_CALIBRATING;
    private CompassCalibrationState.Callback calibrationCallback;
    private final Runnable step = this::step;

    public boolean hasError() {
        // Fixed false here; the real compass reports whether its sensor has an error.
        return false;
    }

    public void setCompassStateCallback(CompassState.Callback callback) {
        // Sends one default CompassState and never updates it, where the real compass keeps
        // reporting.
        if (callback != null) Sim.post(() -> callback.onUpdate(new CompassState()));
    }

    public void setCalibrationStateCallback(CompassCalibrationState.Callback callback) {
        calibrationCallback = callback;
        setState(calibrationState);
    }

    private void setState(CompassCalibrationState state) {
        calibrationState = state;
        CompassCalibrationState.Callback callback = calibrationCallback;
        if (callback != null) Sim.post(() -> callback.onUpdate(state));
    }

    private void step() {
        setState(CompassCalibrationState.values()[calibrationState.ordinal() + 1]);
        if (calibrationState != CompassCalibrationState.SUCCESSFUL) Sim.post(step, STEP_MS);
    }

    public void startCalibration(CommonCallbacks.CompletionCallback callback) {
        if (calibrationState == CompassCalibrationState.HORIZONTAL || calibrationState == CompassCalibrationState.VERTICAL) {
            Sim.done(callback, DJIError.COMMON_SYSTEM_BUSY);
            return;
        }
        setState(CompassCalibrationState.HORIZONTAL);
        Sim.post(step, STEP_MS);
        Sim.done(callback, null);
    }

    public void stopCalibration(CommonCallbacks.CompletionCallback callback) {
        Sim.cancel(step);
        setState(CompassCalibrationState.NOT_CALIBRATING);
        Sim.done(callback, null);
    }
}
