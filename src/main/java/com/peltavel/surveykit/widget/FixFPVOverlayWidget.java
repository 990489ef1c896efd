/*
 * Adds a touch hook to the DJI FPV overlay that reports each finger-down event to a listener while
 * the shared focus flag is false. The flag is static, so resetFocus and resetTrue affect every
 * instance at once.
 */
package com.peltavel.surveykit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import dji.ux.widget.FPVOverlayWidget;

public class FixFPVOverlayWidget extends FPVOverlayWidget {

    private OnClickFpvOver onClickFpvOver;

    public FixFPVOverlayWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean isFocus = false;

    public static void resetFocus() {
        isFocus = false;
    }

    public static void resetTrue() {
        isFocus = true;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The listener is skipped while isFocus is true or no listener is set, but the base
            // widget still receives every event.
            if (null != onClickFpvOver && !isFocus) {
                onClickFpvOver.onEnable(event);
            }
        }
        // The base widget's return value is passed through unchanged, so this hook does not decide
        // whether the touch is consumed.
        return super.onTouch(v, event);
    }

    public void setOnListener(OnClickFpvOver onClickFpvOver) {
        this.onClickFpvOver = onClickFpvOver;
    }

    public interface OnClickFpvOver {
        void onEnable(MotionEvent event);
    }

}
