/* Stands in for the DJI SDK: the remote controller, its stick mode, switches and battery. */
package dji.sdk.remotecontroller;

import dji.common.error.DJIError;
import dji.common.product.Model;
import dji.common.remotecontroller.AircraftMappingStyle;
import dji.common.remotecontroller.BatteryState;
import dji.common.remotecontroller.HardwareState;
import dji.common.util.CommonCallbacks;
import dji.common.util.Sim;
import dji.sdk.base.BaseComponent;

public class RemoteController extends BaseComponent {
    private AircraftMappingStyle mappingStyle = AircraftMappingStyle.STYLE_2;
    private final HardwareState hardwareState;

    public RemoteController(Model model, String serialNumber) {
        super(serialNumber);
        boolean consumer = model == Model.MAVIC_PRO || model == Model.Spark || model == Model.MAVIC_AIR;
        hardwareState = new HardwareState(consumer ? HardwareState.FlightModeSwitch.POSITION_TWO
                : HardwareState.FlightModeSwitch.POSITION_THREE, false, 0);
    }

    public void getAircraftMappingStyle(CommonCallbacks.CompletionCallbackWith<AircraftMappingStyle> callback) {
        Sim.value(callback, mappingStyle);
    }

    public void setAircraftMappingStyle(AircraftMappingStyle style, CommonCallbacks.CompletionCallback callback) {
        if (style != null) mappingStyle = style;
        Sim.done(callback, style == null ? DJIError.COMMON_PARAM_INVALID : null);
    }

    public void setHardwareStateCallback(HardwareState.HardwareStateCallback callback) {
        // Posts one fixed state once; the DJI SDK keeps calling back as the switches and sticks
        // change.
        if (callback != null) Sim.post(() -> callback.onUpdate(hardwareState));
    }

    public void setChargeRemainingCallback(BatteryState.Callback callback) {
        if (callback != null) Sim.post(() -> callback.onUpdate(new BatteryState(100)));
    }
}
