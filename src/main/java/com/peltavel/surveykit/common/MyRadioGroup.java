/*
 * RadioGroup that tells user taps from checks made in code. Intercepting a touch raises a flag,
 * and isUserClick returns it once and clears it, so callers should check it inside their
 * checked-change handler. A tap that changes nothing, such as one on the checked button, has its
 * flag lowered after the tap's click has run.
 */
package com.peltavel.surveykit.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RadioGroup;

/**
 * @功能:     区分用户点击与程序设置选中的RadioGroup
 */


public class MyRadioGroup extends RadioGroup {
    public boolean isUserClick;

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 判断是否时用户点击，针对程序设置是否选中的，一律没反应
     */
    public boolean isUserClick() {
        if (isUserClick) {
            isUserClick = false;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        isUserClick = true;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // The button posts its click as the touch ends, so this runs after it.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            post(() -> isUserClick = false);
        }
        return handled;
    }
}
