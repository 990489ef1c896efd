/*
 * Wraps the DJI UX battery widget so that each battery percentage change reaches an optional
 * listener as well. The base widget handles the change first, and then the same value is
 * forwarded.
 */
package com.peltavel.surveykit.widget;

import android.content.Context;
import android.util.AttributeSet;

public class BatteryWidget extends dji.ux.widget.BatteryWidget {

    public OnBatteryCallBack onBatteryCallBack;

    public BatteryWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBatteryPercentageChange(int newPercentage) {
        super.onBatteryPercentageChange(newPercentage);
        // The listener is optional; with none set, only the base widget reacts.
        if (null != onBatteryCallBack) {
            onBatteryCallBack.onBatteryWidget(newPercentage);
        }
    }

    public void setOnBatteryCallBack(OnBatteryCallBack onBatteryCallBack) {
        this.onBatteryCallBack = onBatteryCallBack;
    }

    public interface OnBatteryCallBack {
        void onBatteryWidget(int num);
    }
}
