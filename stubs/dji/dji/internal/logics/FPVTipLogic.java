/*
 * Stands in for the DJI SDK: works out the tip the FPV view shows (disconnected, weak GPS, low
 * battery, in flight or ready) from the product's state and posts it on the LogicEventBus whenever
 * it changes while started, on the main looper.
 */
package dji.internal.logics;

import java.util.ArrayList;
import java.util.List;

import dji.common.bus.LogicEventBus;
import dji.common.util.Sim;
import dji.keysdk.BatteryKey;
import dji.keysdk.DJIKey;
import dji.keysdk.FlightControllerKey;
import dji.keysdk.KeyManager;
import dji.keysdk.ProductKey;
import dji.keysdk.callback.KeyListener;
import dji.sdk.base.BaseProduct;
import dji.sdk.products.Aircraft;
import dji.sdk.sdkmanager.DJISDKManager;

public class FPVTipLogic {
    private static final FPVTipLogic instance = new FPVTipLogic();
    private final KeyListener listener = (oldValue, newValue) -> post(false);
    private final List<DJIKey> keys = new ArrayList<>();
    private Message last;

    public static FPVTipLogic getInstance() {
        return instance;
    }

    private Message message() {
        BaseProduct product = DJISDKManager.getInstance().getProduct();
        if (!(product instanceof Aircraft) || !product.isConnected()) return new Message(Message.Type.OFFLINE, "Disconnected", "");
        Aircraft aircraft = (Aircraft) product;
        if (aircraft.getFlightController().getState().getSatelliteCount() < 8)
            return new Message(Message.Type.WARNING, "Weak GPS signal", "Fly with care");
        if (aircraft.getBattery().getChargeRemainingInPercent() < aircraft.getFlightController().lowBatteryWarning())
            return new Message(Message.Type.ERROR, "Low battery", "Return to home");
        return aircraft.getFlightController().getState().isFlying() ? new Message(Message.Type.GOOD, "In flight (GPS)", "")
                : new Message(Message.Type.GOOD, "Ready to go (GPS)", "");
    }

    private void post(boolean always) {
        Message now = message();
        if (!always && now.equals(last)) return;
        last = now;
        Sim.post(() -> LogicEventBus.getInstance().post(new FPVTipEvent(now)));
    }

    public void init() {
        if (keys.isEmpty()) {
            keys.add(ProductKey.create(ProductKey.CONNECTION));
            keys.add(FlightControllerKey.create(FlightControllerKey.IS_FLYING));
            keys.add(FlightControllerKey.create(FlightControllerKey.SATELLITE_COUNT));
            keys.add(BatteryKey.create(BatteryKey.CHARGE_REMAINING_IN_PERCENT));
            for (DJIKey k : keys) KeyManager.getInstance().addListener(k, listener);
        }
        post(true);
    }

    public void destroy() {
        KeyManager.getInstance().removeListener(listener);
        keys.clear();
    }

    public static final class FPVTipEvent {
        private final Message message;

        FPVTipEvent(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }
}
