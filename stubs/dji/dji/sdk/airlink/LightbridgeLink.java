/* Stands in for the DJI SDK: a Lightbridge link. */
package dji.sdk.airlink;

import dji.sdk.base.BaseComponent;

public class LightbridgeLink extends BaseComponent {
    public LightbridgeLink(String serialNumber) {
        super(serialNumber);
    }
}
