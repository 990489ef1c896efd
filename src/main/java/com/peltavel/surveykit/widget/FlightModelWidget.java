/*
 * Extends the DJI UX flight mode widget so that each flight controller mode change updates the
 * widget as usual and is also passed, as the mode string, to one optional listener set through the
 * setter.
 */
package com.peltavel.surveykit.widget;

import android.content.Context;
import android.util.AttributeSet;

import dji.ux.widget.FlightModeWidget;

public class FlightModelWidget extends FlightModeWidget {

    public OnFlightModelCallBack onFlightModelCallBack;

    public FlightModelWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFlyControllerModeChange(String flyControllerMode) {
        // The parent update runs first, so the widget already shows the new mode when the listener
        // is told.
        super.onFlyControllerModeChange(flyControllerMode);
        if (onFlightModelCallBack != null) {
            onFlightModelCallBack.onFlightStatus(flyControllerMode);
        }
    }

    public void setOnFlightModelCallBack(OnFlightModelCallBack onFlightModelCallBack) {
        this.onFlightModelCallBack = onFlightModelCallBack;
    }

    public interface OnFlightModelCallBack {
        void onFlightStatus(String str);
    }
}
