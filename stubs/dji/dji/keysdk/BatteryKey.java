/* Stands in for the DJI SDK: keys of the aircraft battery. */
package dji.keysdk;

public class BatteryKey extends DJIKey {
    public static final String CHARGE_REMAINING_IN_PERCENT = "ChargeRemainingInPercent";

    private BatteryKey(String param) {
        super("Battery", 0, null, param);
    }

    public static BatteryKey create(String param) {
        return new BatteryKey(param);
    }
}
