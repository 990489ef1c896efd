/* Stands in for the DJI SDK: the gimbal; its pitch goes from -90 to 0 degrees, to +30 with the range extension. */
package dji.sdk.gimbal;

import dji.common.error.DJIError;
import dji.common.gimbal.Rotation;
import dji.common.util.CommonCallbacks;
import dji.common.util.Sim;
import dji.sdk.base.BaseComponent;

public class Gimbal extends BaseComponent {
    private boolean pitchRangeExtension;
    private float pitch, yaw;

    public Gimbal(String serialNumber) {
        super(serialNumber);
    }

    public void setPitchRangeExtensionEnabled(boolean enabled, CommonCallbacks.CompletionCallback callback) {
        pitchRangeExtension = enabled;
        Sim.done(callback, null);
    }

    /** Stand-in: turns the gimbal as a mission's gimbal action does; Float.MAX_VALUE leaves an axis. */
    public DJIError rotate(Rotation rotation) {
        if (rotation.pitch != Float.MAX_VALUE) {
            if (rotation.pitch < -90 || rotation.pitch > (pitchRangeExtension ? 30 : 0)) return DJIError.COMMON_PARAM_INVALID;
            pitch = rotation.pitch;
        }
        if (rotation.yaw != Float.MAX_VALUE) yaw = rotation.yaw;
        return null;
    }
}
