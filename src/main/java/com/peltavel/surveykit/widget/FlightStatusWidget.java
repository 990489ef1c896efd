/*
 * Extends the DJI UX pre-flight status widget to pass each status change to one optional listener:
 * first the message text, then its status type. It also keeps the last seen status type and a
 * remembered message across calls, and both move on only while a listener is set.
 */
package com.peltavel.surveykit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import dji.ux.widget.PreFlightStatusWidget;

public class FlightStatusWidget extends PreFlightStatusWidget {

    public OnFlightStatusCallback onFlightStatusCallback;
    /**
     * Holds the message of the last change that went from GOOD to ERROR.
     */
    private String prePlayVideo;
    private StatusType preStatusType;

    public FlightStatusWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
    }

    @Override
    public void onStatusChange(String hms, StatusType type, boolean warning) {
        super.onStatusChange(hms, type, warning);
        if (onFlightStatusCallback != null) {
            onFlightStatusCallback.onFlightStatus(hms);
            onFlightStatusCallback.onFlightType(type);
            StatusType statusType = preStatusType;
            // The message is stored only on a GOOD to ERROR step whose text differs from the
            // stored one; e.g. GOOD then ERROR "X" stores "X", and a later GOOD then ERROR "X"
            // leaves it as it is.
            if (statusType != null && statusType == StatusType.GOOD && type == StatusType.ERROR && (TextUtils.isEmpty(prePlayVideo) || !prePlayVideo.equals(hms))) {
                prePlayVideo = hms;
            }
            // Set after the check, so the next call compares against this type; while no listener
            // is set it does not change, so steps seen then are not tracked.
            preStatusType = type;
        }
    }

    public void onListenerStatus(OnFlightStatusCallback onFlightStatusCallback) {
        this.onFlightStatusCallback = onFlightStatusCallback;
    }

    public interface OnFlightStatusCallback {
        void onFlightStatus(String str);

        void onFlightType(StatusType statusType);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
