/*
 * Subclasses the DJI UX camera controls widget without changing it: every constructor and
 * updateKeyOnIndex pass straight to the parent, so it behaves exactly like CameraControlsWidget.
 */
package com.Evtezo.uav.pilot.custom.view;

import android.content.Context;
import android.util.AttributeSet;

import dji.ux.widget.controls.CameraControlsWidget;

public class MCameraControlsWidget extends CameraControlsWidget {


    public MCameraControlsWidget(Context context) {
        super(context);
    }

    public MCameraControlsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MCameraControlsWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void updateKeyOnIndex(int keyIndex, int cameraIndex) {
        super.updateKeyOnIndex(keyIndex, cameraIndex);
    }

}
