/* Stands in for the DJI UX SDK: the exposure settings panel, a plain view here. */
package dji.ux.panel;

import android.content.Context;
import android.util.AttributeSet;

import dji.ux.base.FrameLayoutWidget;

public class CameraSettingExposurePanel extends FrameLayoutWidget {
    public CameraSettingExposurePanel(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
