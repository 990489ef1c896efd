/* Stands in for the DJI UX SDK: the AE lock button; a tap turns the camera's AE lock over. */
package dji.ux.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dji.common.error.DJIError;
import dji.keysdk.CameraKey;
import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.keysdk.callback.SetCallback;
import dji.ux.base.FrameLayoutWidget;

public class AutoExposureLockWidget extends FrameLayoutWidget implements View.OnClickListener {
    private boolean locked;

    public AutoExposureLockWidget(Context context) {
        this(context, null, 0);
    }

    public AutoExposureLockWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoExposureLockWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private CameraKey key() {
        return CameraKey.create("AELock", keyIndex);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyle) {
        setOnClickListener(this);
    }

    @Override
    public void initKey() {
        addDependentKey(key());
    }

    @Override
    public void transformValue(Object value, DJIKey key) {
        if (key.equals(key())) locked = (Boolean) value;
    }

    @Override
    public void updateWidget(DJIKey key) {
        setSelected(locked);
    }

    @Override
    public void onClick(View v) {
        KeyManager.getInstance().setValue(key(), !locked, new SetCallback() {
            @Override
            public void onSuccess() {
                onAELockActionResult(null);
            }

            @Override
            public void onFailure(DJIError error) {
                onAELockActionResult(error);
            }
        });
    }

    public void onAELockActionResult(DJIError error) {
    }
}
