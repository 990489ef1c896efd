/* Stands in for the DJI SDK: the speaker of the accessory mount. */
package dji.sdk.accessory.speaker;

import dji.sdk.base.BaseComponent;

public class Speaker extends BaseComponent {
    public Speaker(String serialNumber) {
        super(serialNumber);
    }
}
