/* Stands in for the DJI SDK: the accessory mount of an Enterprise aircraft, with beacon, speaker and spotlight. */
package dji.sdk.accessory;

import dji.sdk.accessory.beacon.Beacon;
import dji.sdk.accessory.speaker.Speaker;
import dji.sdk.accessory.spotlight.Spotlight;
import dji.sdk.base.BaseComponent;

public class AccessoryAggregation extends BaseComponent {
    private final Beacon beacon;
    private final Speaker speaker;
    private final Spotlight spotlight;

    public AccessoryAggregation(String serialNumber) {
        super(serialNumber);
        beacon = new Beacon(serialNumber + "1");
        speaker = new Speaker(serialNumber + "2");
        spotlight = new Spotlight(serialNumber + "3");
    }

    public Beacon getBeacon() {
        return beacon;
    }

    public Speaker getSpeaker() {
        return speaker;
    }

    public Spotlight getSpotlight() {
        return spotlight;
    }
}
