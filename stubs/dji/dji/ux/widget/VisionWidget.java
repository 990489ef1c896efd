/* Stands in for the DJI UX SDK: the vision system icon; obstacle sensing follows the collision avoidance setting. */
package dji.ux.widget;

import android.content.Context;
import android.util.AttributeSet;

import dji.keysdk.DJIKey;
import dji.keysdk.FlightControllerKey;
import dji.ux.base.FrameLayoutWidget;

public class VisionWidget extends FrameLayoutWidget {
    private boolean avoidance;

    public VisionWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void initKey() {
        addDependentKey(FlightControllerKey.createFlightAssistantKey(FlightControllerKey.COLLISION_AVOIDANCE_ENABLED));
    }

    @Override
    public void transformValue(Object value, DJIKey key) {
        avoidance = (Boolean) value;
    }

    @Override
    public void updateWidget(DJIKey key) {
        onIsVisionUsedChange(VisionSystemStatus.NORMAL, avoidance ? AvoidanceSensorStatus.ENABLED : AvoidanceSensorStatus.DISABLED);
    }

    /**
     * The status passed in is always NORMAL here, so CLOSED never occurs; only the collision
     * avoidance flag sets the activated state.
     */
    public void onIsVisionUsedChange(VisionSystemStatus visionSystemStatus, AvoidanceSensorStatus avoidanceSensorStatus) {
        setActivated(avoidanceSensorStatus == AvoidanceSensorStatus.ENABLED);
    }

    public enum VisionSystemStatus {
        NORMAL, CLOSED
    }

    public enum AvoidanceSensorStatus {
        ENABLED, DISABLED
    }
}
