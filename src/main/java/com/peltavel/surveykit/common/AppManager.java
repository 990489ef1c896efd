/*
 * Keeps the open activities in the order they were created, so code without a screen of its own
 * can reach the one on top.
 */
package com.peltavel.surveykit.common;

import android.app.Activity;

import java.util.Stack;

public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.remove(activity);
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The activity created last and not yet destroyed, or null when none is open.
     */
    public Activity getPeekActivity() {
        return activityStack.isEmpty() ? null : activityStack.peek();
    }
}
