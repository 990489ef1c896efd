/* Stands in for the DJI SDK: the aircraft's video and control link; the Matrice 210 family uses Lightbridge, the others OcuSync. */
package dji.sdk.airlink;

import dji.common.product.Model;
import dji.sdk.base.BaseComponent;

public class AirLink extends BaseComponent {
    private final OcuSyncLink ocuSyncLink;
    private final LightbridgeLink lightbridgeLink;

    public AirLink(Model model, String serialNumber) {
        super(serialNumber);
        boolean lightbridge = model.name().startsWith("MATRICE_210");
        ocuSyncLink = lightbridge ? null : new OcuSyncLink(serialNumber);
        lightbridgeLink = lightbridge ? new LightbridgeLink(serialNumber) : null;
    }

    public OcuSyncLink getOcuSyncLink() {
        return ocuSyncLink;
    }

    public LightbridgeLink getLightbridgeLink() {
        return lightbridgeLink;
    }

    public WiFiLink getWiFiLink() {
        return null;
    }
}
