/*
 * Extends the DJI UX FPV overlay widget to tell one optional listener about every touch it
 * receives, then lets the parent handle the touch as usual.
 */
package com.peltavel.surveykit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import dji.ux.widget.FPVOverlayWidget;

public class MyFPVOverlayWidget extends FPVOverlayWidget {

    public OnClickFpvOver onClickFpvOver;

    public MyFPVOverlayWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Runs for every touch event, not only a tap, so down, move and up each call onEnable; the
        // parent's return value still decides whether the touch is consumed.
        if (this.onClickFpvOver != null) {
            this.onClickFpvOver.onEnable();
        }
        return super.onTouch(view, event);
    }

    public interface OnClickFpvOver {
        void onEnable();
    }

    public void setOnListener(OnClickFpvOver onClickFpvOver) {
        this.onClickFpvOver = onClickFpvOver;
    }
}
