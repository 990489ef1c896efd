/* Stands in for the DJI UX SDK: the aircraft battery readout, the percent as text. */
package dji.ux.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import dji.keysdk.BatteryKey;
import dji.keysdk.DJIKey;
import dji.ux.base.FrameLayoutWidget;

public class BatteryWidget extends FrameLayoutWidget {
    private TextView text;
    private int percent;

    public BatteryWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyle) {
        text = new TextView(context);
        addView(text);
    }

    @Override
    public void initKey() {
        addDependentKey(BatteryKey.create(BatteryKey.CHARGE_REMAINING_IN_PERCENT));
    }

    @Override
    public void transformValue(Object value, DJIKey key) {
        percent = (Integer) value;
    }

    @Override
    public void updateWidget(DJIKey key) {
        onBatteryPercentageChange(percent);
    }

    public void onBatteryPercentageChange(int percentage) {
        text.setText(percentage + "%");
    }
}
