/* Stands in for the DJI UX SDK: the thermal palette picker, a plain view here. */
package dji.ux.widget;

import android.content.Context;
import android.util.AttributeSet;

import dji.ux.base.FrameLayoutWidget;

public class ThermalPaletteWidget extends FrameLayoutWidget {
    public ThermalPaletteWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
