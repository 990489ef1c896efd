/* Stands in for the DJI UX SDK: the focus and metering switch, a plain view here. */
package dji.ux.widget;

import android.content.Context;
import android.util.AttributeSet;

import dji.ux.base.FrameLayoutWidget;

public class FocusExposureSwitchWidget extends FrameLayoutWidget {
    public FocusExposureSwitchWidget(Context context) {
        this(context, null, 0);
    }

    public FocusExposureSwitchWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusExposureSwitchWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
