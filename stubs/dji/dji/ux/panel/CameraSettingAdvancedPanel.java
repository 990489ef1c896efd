/* Stands in for the DJI UX SDK: the advanced camera settings panel, a plain view here. */
package dji.ux.panel;

import android.content.Context;
import android.util.AttributeSet;

import dji.ux.base.FrameLayoutWidget;

public class CameraSettingAdvancedPanel extends FrameLayoutWidget {
    public CameraSettingAdvancedPanel(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
