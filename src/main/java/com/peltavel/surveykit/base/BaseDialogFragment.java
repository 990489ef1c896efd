/*
 * Dialog fragment base that scales its layout to a 1024dp design width and keeps the host activity
 * in a field set during onCreate.
 */
package com.peltavel.surveykit.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import me.jessyan.autosize.internal.CustomAdapt;

public class BaseDialogFragment extends DialogFragment implements CustomAdapt {
    public Activity activity;

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        return 1024.0F;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }
}
