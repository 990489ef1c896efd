/* Stands in for the DJI SDK: the aircraft battery; its charge comes from the setting dji.battery (percent). */
package dji.sdk.battery;

import dji.common.battery.BatteryState;
import dji.common.util.Sim;
import dji.keysdk.BatteryKey;
import dji.keysdk.KeyManager;
import dji.sdk.base.BaseComponent;
import dji.sdk.base.BaseProduct;

public class Battery extends BaseComponent {
    private final int charge;

    public Battery(BaseProduct product) {
        super(product.getModel().name() + "B");
        charge = Integer.parseInt(Sim.setting("battery", "100"));
        KeyManager.getInstance().put(BatteryKey.create(BatteryKey.CHARGE_REMAINING_IN_PERCENT), charge);
    }

    /** Stand-in: the charge left now, in percent. */
    public int getChargeRemainingInPercent() {
        return charge;
    }

    public void setStateCallback(BatteryState.Callback callback) {
        BatteryState state = new BatteryState(charge, 25);
        if (callback != null) Sim.post(() -> callback.onUpdate(state));
    }
}
