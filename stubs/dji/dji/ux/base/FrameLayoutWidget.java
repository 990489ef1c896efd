/*
 * Stands in for the DJI UX SDK: the base of its widgets, a plain FrameLayout. The constructor calls
 * initView; on attach the widget calls initKey and then, for each key it added with addDependentKey,
 * transformValue and updateWidget with the key's value now and after each change.
 */
package dji.ux.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.keysdk.callback.KeyListener;

public abstract class FrameLayoutWidget extends FrameLayout {
    private final List<DJIKey> keys = new ArrayList<>();
    private final List<KeyListener> listeners = new ArrayList<>();
    protected int keyIndex;

    public FrameLayoutWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    public void initView(Context context, AttributeSet attrs, int defStyle) {
    }

    public void initKey() {
    }

    public void transformValue(Object value, DJIKey key) {
    }

    public void updateWidget(DJIKey key) {
    }

    public boolean shouldTrack() {
        return false;
    }

    public boolean addDependentKey(DJIKey key) {
        if (keys.contains(key)) return false;
        keys.add(key);
        KeyListener listener = (oldValue, newValue) -> changed(newValue, key);
        listeners.add(listener);
        KeyManager.getInstance().addListener(key, listener);
        changed(KeyManager.getInstance().getValue(key), key);
        return true;
    }

    private void changed(Object value, DJIKey key) {
        if (value == null) return;
        transformValue(value, key);
        updateWidget(key);
    }

    public void updateKeyOnIndex(int keyIndex, int subKeyIndex) {
        this.keyIndex = keyIndex;
        if (isAttachedToWindow()) {
            dropKeys();
            initKey();
        }
    }

    private void dropKeys() {
        for (KeyListener l : listeners) KeyManager.getInstance().removeListener(l);
        listeners.clear();
        keys.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initKey();
    }

    @Override
    protected void onDetachedFromWindow() {
        dropKeys();
        super.onDetachedFromWindow();
    }
}
