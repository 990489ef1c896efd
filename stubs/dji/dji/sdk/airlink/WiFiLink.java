/* Stands in for the DJI SDK: a Wi-Fi link. */
package dji.sdk.airlink;

import dji.sdk.base.BaseComponent;

public class WiFiLink extends BaseComponent {
    public WiFiLink(String serialNumber) {
        super(serialNumber);
    }
}
