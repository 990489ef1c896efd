/* Stands in for the DJI UX SDK: the ISO readout of the camera, as text. */
package dji.ux.widget.config;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import dji.common.camera.ExposureSettings;
import dji.keysdk.CameraKey;
import dji.keysdk.DJIKey;
import dji.ux.base.FrameLayoutWidget;

public class CameraConfigISOAndEIWidget extends FrameLayoutWidget {
    private TextView text;
    private String iso;

    public CameraConfigISOAndEIWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyle) {
        text = new TextView(context);
        addView(text);
    }

    @Override
    public void initKey() {
        addDependentKey(CameraKey.create(CameraKey.EXPOSURE_SETTINGS, keyIndex));
    }

    @Override
    public void transformValue(Object value, DJIKey key) {
        // The text is the ISO enum constant's name, not the formatted ISO and EI value the UX SDK
        // widget shows.
        iso = ((ExposureSettings) value).getISO().name();
    }

    @Override
    public void updateWidget(DJIKey key) {
        text.setText(iso);
    }
}
