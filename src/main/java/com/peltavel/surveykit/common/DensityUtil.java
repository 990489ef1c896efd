/*
 * Converts dp to pixels and gives the screen size in pixels, from the context's display metrics.
 */
package com.peltavel.surveykit.common;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static long getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static long getScreenHigh(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
