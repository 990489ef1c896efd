/*
 * Subclass of the DJI UX ISO and EI camera config widget whose two overrides only call the parent,
 * so it behaves like the parent while giving a place to hook key updates and value conversion.
 */
package com.peltavel.surveykit.widget;

import android.content.Context;
import android.util.AttributeSet;

import dji.keysdk.DJIKey;
import dji.ux.widget.config.CameraConfigISOAndEIWidget;

public class MyCameraConfigISOAndEIWidget extends CameraConfigISOAndEIWidget {

    public MyCameraConfigISOAndEIWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updateWidget(DJIKey key) {
        super.updateWidget(key);
    }

    @Override
    public void transformValue(Object object, DJIKey key) {
        super.transformValue(object, key);
    }
}
