/* Stands in for the DJI SDK: told when the value under a key changes. */
package dji.keysdk.callback;

public interface KeyListener {
    void onValueChange(Object oldValue, Object newValue);
}
