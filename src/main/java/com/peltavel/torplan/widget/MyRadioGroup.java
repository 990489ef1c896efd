/*
 * The settings' radio group that tells a user's tap from a check made in code: the survey kit's
 * MyRadioGroup raises the flag on a touch, isClicked reads it and retSet lowers it once the
 * change has been handled.
 */
package com.peltavel.torplan.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MyRadioGroup extends com.peltavel.surveykit.common.MyRadioGroup {

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isClicked() {
        return isUserClick;
    }

    public void retSet() {
        isUserClick = false;
    }
}
