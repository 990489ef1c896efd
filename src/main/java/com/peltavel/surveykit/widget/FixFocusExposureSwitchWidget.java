/*
 * Extends the DJI focus/exposure switch widget with a check that shows it once the connected
 * camera reports that it supports the focus mode key.
 */
package com.peltavel.surveykit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dji.keysdk.CameraKey;
import dji.keysdk.KeyManager;
import dji.ux.widget.FocusExposureSwitchWidget;

public class FixFocusExposureSwitchWidget extends FocusExposureSwitchWidget {
    public FixFocusExposureSwitchWidget(Context context) {
        super(context);
    }

    public FixFocusExposureSwitchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixFocusExposureSwitchWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void checkVisible() {
        // The key is created by its string name, "FocusMode".
        CameraKey focusModeKey = CameraKey.create("FocusMode");
        if (KeyManager
                .getInstance()
                .isKeySupported(focusModeKey)) {
            // The widget is only ever made visible here; if the key is unsupported, its current
            // visibility is left unchanged.
            setVisibility(View.VISIBLE);
        }
    }

}
