/* Stands in for the DJI UX SDK: the aperture readout, a plain view here. */
package dji.ux.widget.config;

import android.content.Context;
import android.util.AttributeSet;

import dji.ux.base.FrameLayoutWidget;

public class CameraConfigApertureWidget extends FrameLayoutWidget {
    public CameraConfigApertureWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
