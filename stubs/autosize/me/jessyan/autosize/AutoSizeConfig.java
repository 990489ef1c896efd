/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry here serves: only what the app calls.
 * The screen size in dp as the system gives it, before any adaptation.
 */
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public int getInitScreenWidthDp() {
        DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
        return (int) (m.widthPixels / m.density);
    }
}
