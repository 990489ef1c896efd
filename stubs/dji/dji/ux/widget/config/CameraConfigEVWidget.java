/* Stands in for the DJI UX SDK: the exposure compensation readout, a plain view here. */
package dji.ux.widget.config;

import android.content.Context;
import android.util.AttributeSet;

import dji.ux.base.FrameLayoutWidget;

public class CameraConfigEVWidget extends FrameLayoutWidget {
    public CameraConfigEVWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
