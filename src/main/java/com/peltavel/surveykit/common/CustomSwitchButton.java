/*
 * Switch that reports only user-driven toggles. Any touch sets a flag, and the checked-change
 * callback forwards to the listener only while that flag is set, clearing it as it does, so
 * setChecked calls from code stay silent.
 */
package com.peltavel.surveykit.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * @功能:     自定义开关按钮
 */
public class CustomSwitchButton extends Switch implements CompoundButton.OnCheckedChangeListener {

    private OnCheckedChangeListener onCheckedChangeListener;
    //标志用户是否进行了点击
    private boolean isUserClicked = false;

    public CustomSwitchButton(Context context) {
        super(context);
    }

    public CustomSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Set on every touch event, before the switch toggles.
        isUserClicked = true;
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (onCheckedChangeListener == null) {
            return;
        }
        if (!isUserClicked) {
            return;
        }
        isUserClicked = false;
        onCheckedChangeListener.onCheckedChanged(isChecked);
    }

    /**
     * Registers this view as its own platform listener, so a later setOnCheckedChangeListener call
     * would replace it and stop all forwarding.
     */
    public void setOnCheckedListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
        setOnCheckedChangeListener(this);
    }
}
