/* Stands in for the DJI UX SDK: the flight mode readout, the mode as text. */
package dji.ux.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import dji.keysdk.DJIKey;
import dji.keysdk.FlightControllerKey;
import dji.ux.base.FrameLayoutWidget;

public class FlightModeWidget extends FrameLayoutWidget {
    private TextView text;
    private String mode;

    public FlightModeWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyle) {
        text = new TextView(context);
        addView(text);
    }

    @Override
    public void initKey() {
        addDependentKey(FlightControllerKey.create(FlightControllerKey.FLIGHT_MODE_STRING));
    }

    @Override
    public void transformValue(Object value, DJIKey key) {
        mode = (String) value;
    }

    @Override
    public void updateWidget(DJIKey key) {
        onFlyControllerModeChange(mode);
    }

    public void onFlyControllerModeChange(String flyControllerMode) {
        text.setText(flyControllerMode);
    }
}
