/*
 * Extends the DJI UX GPS signal widget so each satellite count change reaches one optional
 * listener as the text the widget shows, not as the raw count.
 */
package com.peltavel.surveykit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.peltavel.surveykit.R;

public class GPSSignalWidget extends dji.ux.widget.GPSSignalWidget {

    private OnGPSSignalCallBack onGPSSignalCallBack;

    public GPSSignalWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSatelliteNumberChange(int satelliteNumber) {
        super.onSatelliteNumberChange(satelliteNumber);
        // Read back from the satellite label after the parent has updated it, so the listener gets
        // the same text the user sees; this needs that view to be in the parent's layout.
        String charSequence = ((TextView) findViewById(R.id.textview_satellite_number)).getText().toString();
        if (onGPSSignalCallBack != null) {
            onGPSSignalCallBack.onGpsStatus(charSequence);
        }
    }


    public void setOnGpsSignalListener(OnGPSSignalCallBack onGPSSignalCallBack) {
        this.onGPSSignalCallBack = onGPSSignalCallBack;
    }

    public interface OnGPSSignalCallBack {
        void onGpsStatus(String str);
    }
}
