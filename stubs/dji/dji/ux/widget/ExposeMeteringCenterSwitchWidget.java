/* Stands in for the DJI UX SDK: the metering switch, a plain view here. */
package dji.ux.widget;

import android.content.Context;
import android.util.AttributeSet;

import dji.ux.base.FrameLayoutWidget;

public class ExposeMeteringCenterSwitchWidget extends FrameLayoutWidget {
    public ExposeMeteringCenterSwitchWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
