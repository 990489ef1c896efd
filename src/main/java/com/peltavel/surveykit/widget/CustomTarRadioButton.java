/*
 * Radio button of the settings dialog's tab bar (aircraft, remote, battery).
 */
package com.peltavel.surveykit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class CustomTarRadioButton extends AppCompatRadioButton {

    public CustomTarRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
