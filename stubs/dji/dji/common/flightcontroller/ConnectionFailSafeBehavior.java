/* Stands in for the DJI SDK: what the aircraft does when the remote controller signal is lost. */
package dji.common.flightcontroller;

public enum ConnectionFailSafeBehavior {
    HOVER(0), LANDING(1), GO_HOME(2), UNKNOWN(255);

    private final int value;

    ConnectionFailSafeBehavior(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ConnectionFailSafeBehavior find(int value) {
        for (ConnectionFailSafeBehavior b : values()) if (b.value == value) return b;
        return UNKNOWN;
    }
}
