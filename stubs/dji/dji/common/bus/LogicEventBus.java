/* Stands in for the DJI SDK: the bus of the SDK's logic events (the FPV tips). */
package dji.common.bus;

public class LogicEventBus {
    private static final EventBus<Object> instance = new EventBus<>();

    public static EventBus<Object> getInstance() {
        return instance;
    }
}
