/* Stands in for the DJI UX SDK: the SSD readout, a plain view here. */
package dji.ux.widget.config;

import android.content.Context;
import android.util.AttributeSet;

import dji.ux.base.FrameLayoutWidget;

public class CameraConfigSSDWidget extends FrameLayoutWidget {
    public CameraConfigSSDWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
