/* Stands in for the DJI SDK: the remote controller battery pushed to its callback. */
package dji.common.remotecontroller;

public class BatteryState {
    private final int remainingChargeInPercent;

    public BatteryState(int remainingChargeInPercent) {
        this.remainingChargeInPercent = remainingChargeInPercent;
    }

    public int getRemainingChargeInPercent() {
        return remainingChargeInPercent;
    }

    public interface Callback {
        void onUpdate(BatteryState state);
    }
}
