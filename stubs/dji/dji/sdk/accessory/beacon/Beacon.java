/* Stands in for the DJI SDK: the beacon of the accessory mount. */
package dji.sdk.accessory.beacon;

import dji.sdk.base.BaseComponent;

public class Beacon extends BaseComponent {
    public Beacon(String serialNumber) {
        super(serialNumber);
    }
}
