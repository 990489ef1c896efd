/* Stands in for the DJI SDK: the result of KeyManager.performAction. */
package dji.keysdk.callback;

import dji.common.error.DJIError;

public interface ActionCallback {
    void onSuccess();

    void onFailure(DJIError error);
}
