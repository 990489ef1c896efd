/* Stands in for the DJI UX SDK: the manual focus control, a plain view here. */
package dji.ux.widget;

import android.content.Context;
import android.util.AttributeSet;

import dji.ux.base.FrameLayoutWidget;

public class ManualFocusWidget extends FrameLayoutWidget {
    public ManualFocusWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
