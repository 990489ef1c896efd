/* Stands in for the DJI UX SDK: the remaining flight time bar, a plain view here. */
package dji.ux.widget;

import android.content.Context;
import android.util.AttributeSet;

import dji.ux.base.FrameLayoutWidget;

public class RemainingFlightTimeWidget extends FrameLayoutWidget {
    public RemainingFlightTimeWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
