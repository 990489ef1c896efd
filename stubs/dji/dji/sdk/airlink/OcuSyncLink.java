/* Stands in for the DJI SDK: an OcuSync link; it sends the video of the source assigned to the primary channel. */
package dji.sdk.airlink;

import dji.common.airlink.PhysicalSource;
import dji.common.error.DJIError;
import dji.common.util.CommonCallbacks;
import dji.common.util.Sim;
import dji.sdk.base.BaseComponent;

public class OcuSyncLink extends BaseComponent {
    private PhysicalSource primary = PhysicalSource.MAIN_CAM, secondary = PhysicalSource.FPV_CAM;

    public OcuSyncLink(String serialNumber) {
        super(serialNumber);
    }

    public void assignSourceToPrimaryChannel(PhysicalSource primary, PhysicalSource secondary, CommonCallbacks.CompletionCallback callback) {
        if (primary == null || primary == secondary) {
            Sim.done(callback, DJIError.COMMON_PARAM_INVALID);
            return;
        }
        this.primary = primary;
        this.secondary = secondary;
        Sim.done(callback, null);
    }
}
