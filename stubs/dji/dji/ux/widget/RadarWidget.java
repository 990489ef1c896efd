/* Stands in for the DJI UX SDK: the obstacle radar, a plain view here. */
package dji.ux.widget;

import android.content.Context;
import android.util.AttributeSet;

import dji.ux.base.FrameLayoutWidget;

public class RadarWidget extends FrameLayoutWidget {
    public RadarWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
