/*
 * Small view helpers of the tower-plan screens.
 */
package com.peltavel.torplan.utils;

import android.text.InputFilter;
import android.widget.EditText;

public class CommonUtils {

    /**
     * Keeps spaces and line breaks out of what is typed or pasted into the field.
     */
    public static void setEditTextSpace(EditText editText) {
        InputFilter noSpace = (source, start, end, dest, dstart, dend) -> {
            String text = source.subSequence(start, end).toString();
            String kept = text.replaceAll("\\s", "");
            return kept.equals(text) ? null : kept;
        };
        editText.setFilters(new InputFilter[]{noSpace});
    }
}
