/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry here serves: only what the app calls.
 * Scales the density of the given resources so that the screen's width (or height) spans sizeInDp.
 */
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float pixels = isBaseOnWidth ? system.widthPixels : system.heightPixels;
        float density = pixels / sizeInDp;
        setDensity(resources.getDisplayMetrics(), density, density * (system.scaledDensity / system.density));
    }

    static void setDensity(DisplayMetrics metrics, float density, float scaledDensity) {
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = scaledDensity;
    }
}
