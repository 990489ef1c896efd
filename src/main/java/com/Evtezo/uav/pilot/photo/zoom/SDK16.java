/*
 * Schedules a runnable on the view's next animation frame.
 */
package com.Evtezo.uav.pilot.photo.zoom;

import android.view.View;

public class SDK16 {
    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }
}
