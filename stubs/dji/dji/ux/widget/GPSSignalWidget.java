/* Stands in for the DJI UX SDK: the GPS readout; it shows the satellite count in the UX SDK's own layout. */
package dji.ux.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import dji.keysdk.DJIKey;
import dji.keysdk.FlightControllerKey;
import dji.ux.base.FrameLayoutWidget;

public class GPSSignalWidget extends FrameLayoutWidget {
    private int satellites;

    public GPSSignalWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater.from(context).inflate(dji.ux.R.layout.widget_gps_signal, this, true);
    }

    @Override
    public void initKey() {
        addDependentKey(FlightControllerKey.create(FlightControllerKey.SATELLITE_COUNT));
    }

    @Override
    public void transformValue(Object value, DJIKey key) {
        satellites = (Integer) value;
    }

    @Override
    public void updateWidget(DJIKey key) {
        onSatelliteNumberChange(satellites);
    }

    /**
     * Only the satellite count is shown; the UX SDK widget also shows signal strength from the GPS
     * signal level, which this stub never reads.
     */
    public void onSatelliteNumberChange(int satelliteNumber) {
        ((TextView) findViewById(dji.ux.R.id.textview_satellite_number)).setText(String.valueOf(satelliteNumber));
    }
}
