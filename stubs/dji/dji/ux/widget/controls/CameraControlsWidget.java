/* Stands in for the DJI UX SDK: the camera control bar; it opens and closes its settings panels. */
package dji.ux.widget.controls;

import android.content.Context;
import android.util.AttributeSet;

import dji.ux.base.FrameLayoutWidget;

public class CameraControlsWidget extends FrameLayoutWidget {
    private boolean advancedPanelVisible, exposurePanelVisible;

    public CameraControlsWidget(Context context) {
        this(context, null, 0);
    }

    public CameraControlsWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraControlsWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdvancedPanelVisibility(boolean visible) {
        advancedPanelVisible = visible;
    }

    public void setExposurePanelVisibility(boolean visible) {
        exposurePanelVisible = visible;
    }
}
