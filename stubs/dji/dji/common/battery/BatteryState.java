/* Stands in for the DJI SDK: the aircraft battery state pushed to its callback. */
package dji.common.battery;

public class BatteryState {
    private final int chargeRemainingInPercent;
    private final float temperature;

    public BatteryState(int chargeRemainingInPercent, float temperature) {
        this.chargeRemainingInPercent = chargeRemainingInPercent;
        this.temperature = temperature;
    }

    public int getChargeRemainingInPercent() {
        return chargeRemainingInPercent;
    }

    public float getTemperature() {
        return temperature;
    }

    public interface Callback {
        void onUpdate(BatteryState state);
    }
}
