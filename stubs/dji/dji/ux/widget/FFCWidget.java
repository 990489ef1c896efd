/* Stands in for the DJI UX SDK: the thermal camera's flat field correction button, a plain view here. */
package dji.ux.widget;

import android.content.Context;
import android.util.AttributeSet;

import dji.ux.base.FrameLayoutWidget;

public class FFCWidget extends FrameLayoutWidget {
    public FFCWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
