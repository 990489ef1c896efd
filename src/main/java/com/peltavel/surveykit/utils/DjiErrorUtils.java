/*
 * Reports the result of starting a waypoint mission to the screen's listener on the UI thread: no
 * error is a successful start, an error is toasted and reported as a failed start.
 */
package com.peltavel.surveykit.utils;

import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.listener.OnAutoExecuteListener;

import dji.common.error.DJIError;

public class DjiErrorUtils {

    public static void handlerError(DJIError djiError, BaseActivity activity, OnAutoExecuteListener listener) {
        activity.runOnUiThread(() -> {
            if (djiError == null) {
                listener.onExecuteSuccessful();
            } else {
                ToastUtil.setResultToToast(djiError.getDescription());
                listener.onExecuteFailed();
            }
        });
    }
}
