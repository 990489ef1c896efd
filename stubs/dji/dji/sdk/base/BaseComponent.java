/* Stands in for the DJI SDK: one part of the connected product. */
package dji.sdk.base;

import dji.common.util.CommonCallbacks;
import dji.common.util.Sim;

public abstract class BaseComponent {
    private final String serialNumber;

    protected BaseComponent(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void getSerialNumber(CommonCallbacks.CompletionCallbackWith<String> callback) {
        Sim.value(callback, serialNumber);
    }
}
