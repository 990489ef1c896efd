/*
 * Converts density-independent pixels to screen pixels for the current display.
 */
package com.renravex.sdqjApp.utils;

import android.content.Context;

public class PixelTool {
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
