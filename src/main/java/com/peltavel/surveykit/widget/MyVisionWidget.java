/*
 * Extends the DJI UX vision widget to pass each vision system and avoidance sensor status change
 * to one optional listener. It also stops errors thrown while the parent updates from a key from
 * reaching the caller.
 */
package com.peltavel.surveykit.widget;

import android.content.Context;
import android.util.AttributeSet;

import dji.keysdk.DJIKey;
import dji.ux.widget.VisionWidget;

public class MyVisionWidget extends VisionWidget {
    private OnStateChange onStateChange;

    public MyVisionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onIsVisionUsedChange(VisionSystemStatus visionSystemStatus, AvoidanceSensorStatus avoidanceSensorStatus) {
        super.onIsVisionUsedChange(visionSystemStatus, avoidanceSensorStatus);
        if (onStateChange != null) {
            // The third argument is always 0 here.
            onStateChange.onIsVisionUsedChange(visionSystemStatus, avoidanceSensorStatus, 0);
        }
    }

    @Override
    public void updateWidget(DJIKey djiKey) {
        // Any Exception from the parent's update is caught and dropped, so it does not propagate;
        // whatever part of the update ran before the throw stays as it is.
        try {
            super.updateWidget(djiKey);
        } catch (Exception e) {
        }
    }

    public interface OnStateChange {
        void onIsVisionUsedChange(VisionSystemStatus visionSystemStatus, AvoidanceSensorStatus avoidanceSensorStatus, int i);
    }

    public void setOnStateChange(OnStateChange onStateChange) {
        this.onStateChange = onStateChange;
    }
}
