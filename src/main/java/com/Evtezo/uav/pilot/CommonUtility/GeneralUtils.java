/*
 * UI helpers for immersive full screen, hiding the soft keyboard, reading the navigation bar
 * height and filtering rapid repeat clicks.
 */
package com.Evtezo.uav.pilot.CommonUtility;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 功能：界面通用方法
 */
public class GeneralUtils {
    private static final long FAST_CLICK_TIME = 500;
    private static long lastClickTime;

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // Looks up the framework's navigation_bar_height dimension by name, giving 0 when no such
        // resource exists.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 全屏：隐藏状态栏与导航栏
     */
    public static void hideSystemUI(Activity activity) {
        // The LAYOUT flags let content extend under the bars; IMMERSIVE_STICKY lets a swipe show
        // them briefly before they hide again.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void hideInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs the view's window token; with no view or no input service nothing happens.
        if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 是否快速重复点击
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_TIME;
        // One timestamp is shared by all callers and updated even on a fast click, so clicks at 0,
        // 300 and 900 ms return false, true, false.
        lastClickTime = now;
        return fast;
    }
}
