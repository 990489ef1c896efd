/* Stands in for the DJI SDK: the spotlight of the accessory mount. */
package dji.sdk.accessory.spotlight;

import dji.sdk.base.BaseComponent;

public class Spotlight extends BaseComponent {
    public Spotlight(String serialNumber) {
        super(serialNumber);
    }
}
