/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry here serves: only what the app calls.
 * cancelAdapt gives a screen back the system density.
 */
package me.jessyan.autosize;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSize {
    private AutoSize() {
    }

    public static void cancelAdapt(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        AutoSizeCompat.setDensity(activity.getResources().getDisplayMetrics(), system.density, system.scaledDensity);
    }
}
