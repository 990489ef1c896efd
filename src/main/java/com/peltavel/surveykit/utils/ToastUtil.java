/*
 * Shows short toasts using the application context and keeps at most one alive. Each show method
 * cancels and drops the toast held in mToast before creating a new one, so rapid calls replace
 * messages instead of queuing them. hideToast cancels whatever toast is current.
 */
package com.peltavel.surveykit.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.peltavel.surveykit.app.DjiBaseApplication;

/**
 * Description : Toast工具类
 */
public class ToastUtil {

    /**
     * The toast currently showing, or null once hidden; shared by every method here.
     */
    private static Toast mToast;

    public static void hideToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    public static void setResultToToast(String result) {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(DjiBaseApplication.application, result, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    public static void setToast(int rid) {
        hideToast();
        mToast = Toast.makeText(DjiBaseApplication.application, rid, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();

    }

    /**
     * Same as showCenter but leaves the gravity unchanged, so the toast uses the platform's
     * default position.
     */
    public static void showBottom(int rid) {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(DjiBaseApplication.application, rid, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void showCenter(int rid) {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(DjiBaseApplication.application, rid, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }
}
