/* Stands in for the DJI SDK: the stick mode of the remote controller. */
package dji.common.remotecontroller;

public enum AircraftMappingStyle {
    STYLE_1(1), STYLE_2(2), STYLE_3(3);

    private final int value;

    AircraftMappingStyle(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
