/*
 * Activity layer that keeps its own isStarted flag and registers with AppManager again after
 * BaseCustomActivity's onCreate has already registered the same activity. onDestroy reverses both
 * steps.
 */
package com.peltavel.surveykit.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.peltavel.surveykit.common.AppManager;

public class BaseLibActivity extends BaseCustomActivity {
    public static boolean isStarted;//是否已经启动

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isStarted = true;
        AppManager.getInstance().addActivity(this);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isStarted = false;
        AppManager.getInstance().removeActivity(this);
    }
}
