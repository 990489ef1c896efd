/*
 * Replacement for Android-PickerView (com.bigkoo.pickerview), which no registry here serves: the time picker's answer.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
