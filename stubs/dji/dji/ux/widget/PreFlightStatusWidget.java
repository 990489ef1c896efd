/* Stands in for the DJI UX SDK: the pre-flight status bar, showing the FPV tip messages as text. */
package dji.ux.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import dji.common.bus.LogicEventBus;
import dji.internal.logics.FPVTipLogic;
import dji.internal.logics.LogicManager;
import dji.internal.logics.Message;
import dji.thirdparty.rx.Subscription;
import dji.ux.base.FrameLayoutWidget;

/**
 * The status type and blink flag are ignored here, so only the title text changes; the UX SDK bar
 * also colours itself by status.
 */
public class PreFlightStatusWidget extends FrameLayoutWidget {
    private TextView text;
    private Subscription subscription;

    public PreFlightStatusWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyle) {
        text = new TextView(context);
        addView(text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscription = LogicEventBus.getInstance().register(FPVTipLogic.FPVTipEvent.class).subscribe(e -> {
            Message m = e.getMessage();
            onStatusChange(m.getTitle(), StatusType.valueOf(m.getType().name()), m.shouldBlink());
        }, error -> {
        });
        LogicManager.getInstance().startFPVTipLogic();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (subscription != null) subscription.unsubscribe();
        super.onDetachedFromWindow();
    }

    public void onStatusChange(String status, StatusType type, boolean blink) {
        text.setText(status);
    }

    public enum StatusType {
        OFFLINE, GOOD, WARNING, ERROR
    }
}
