/*
 * Stands in for the DJI SDK: the value cache of the connected product. The simulated components
 * keep their state here (put), so a value read, set or listened to through a key is the
 * component's own state. Listeners hear each change on the main looper. An action key runs what its
 * component registered for it.
 */
package dji.keysdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import dji.common.error.DJIError;
import dji.common.util.Sim;
import dji.keysdk.callback.ActionCallback;
import dji.keysdk.callback.KeyListener;
import dji.keysdk.callback.SetCallback;

public class KeyManager {
    private static final KeyManager instance = new KeyManager();
    private final Map<DJIKey, Object> values = new HashMap<>();
    private final Map<DJIKey, List<KeyListener>> listeners = new HashMap<>();
    private final Map<DJIKey, Function<Object[], DJIError>> actions = new HashMap<>();

    public static KeyManager getInstance() {
        return instance;
    }

    public boolean isKeySupported(DJIKey key) {
        return values.containsKey(key) || actions.containsKey(key);
    }

    public Object getValue(DJIKey key) {
        return values.get(key);
    }

    public void setValue(DJIKey key, Object value, SetCallback callback) {
        if (!values.containsKey(key)) {
            if (callback != null) Sim.post(() -> callback.onFailure(DJIError.COMMON_UNSUPPORTED));
            return;
        }
        put(key, value);
        if (callback != null) Sim.post(callback::onSuccess);
    }

    public void performAction(DJIKey key, ActionCallback callback, Object... args) {
        Function<Object[], DJIError> action = actions.get(key);
        DJIError error = action == null ? DJIError.COMMON_UNSUPPORTED : action.apply(args);
        if (callback != null) Sim.post(() -> {
            if (error == null) callback.onSuccess();
            else callback.onFailure(error);
        });
    }

    public void addListener(DJIKey key, KeyListener listener) {
        listeners.computeIfAbsent(key, k -> new ArrayList<>()).add(listener);
    }

    public void removeListener(KeyListener listener) {
        for (List<KeyListener> l : listeners.values()) l.remove(listener);
    }

    /** Stand-in: a component stores its state under its key; listeners hear a change. */
    public void put(DJIKey key, Object value) {
        Object old = values.put(key, value);
        if (Objects.equals(old, value)) return;
        List<KeyListener> l = listeners.get(key);
        if (l != null) for (KeyListener listener : new ArrayList<>(l)) Sim.post(() -> listener.onValueChange(old, value));
    }

    /** Stand-in: a component offers an action under its key. */
    public void putAction(DJIKey key, Function<Object[], DJIError> action) {
        actions.put(key, action);
    }

    /** Stand-in: the product went away, so its values and actions go too. */
    public void clear() {
        values.clear();
        actions.clear();
    }
}
