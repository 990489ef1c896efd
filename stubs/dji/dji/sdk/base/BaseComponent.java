/* Stands in for the DJI SDK: one part of the connected product; its listener hears when it goes with its product. */
package dji.sdk.base;

import dji.common.util.CommonCallbacks;
import dji.common.util.Sim;

public abstract class BaseComponent {
    private final String serialNumber;
    private ComponentListener componentListener;

    protected BaseComponent(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void getSerialNumber(CommonCallbacks.CompletionCallbackWith<String> callback) {
        Sim.value(callback, serialNumber);
    }

    public void setComponentListener(ComponentListener listener) {
        componentListener = listener;
    }

    /** Stand-in: the part was unplugged with its product. */
    void disconnect() {
        ComponentListener listener = componentListener;
        if (listener != null) Sim.post(() -> listener.onConnectivityChange(false));
    }

    public interface ComponentListener {
        void onConnectivityChange(boolean isConnected);
    }
}
