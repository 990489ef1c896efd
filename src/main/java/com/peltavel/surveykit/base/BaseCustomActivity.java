/*
 * Root activity class that registers each activity with AppManager for its lifetime and can record
 * the screen through ScreenRecordHelper. A recorder exists only when a subclass returns true from
 * isNeedRecordVideo on Lollipop or later. startRecord and startRealRecord also respect the stored
 * screen-record setting, and onActivityResult passes results back to the helper.
 */
package com.peltavel.surveykit.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.peltavel.surveykit.common.AppManager;
import com.peltavel.surveykit.common.MMKvUtils;
import com.peltavel.surveykit.video.ScreenRecordHelper;

public class BaseCustomActivity extends FragmentActivity {
    private ScreenRecordHelper screenRecordHelper;
    /**
     * Static, so it reflects the last activity created or destroyed, not whether any activity is
     * running.
     */
    public static boolean isStarted;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded only when a helper exists and data is non-null.
        if (data!=null&&screenRecordHelper != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            screenRecordHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        isStarted = true;
        if (isNeedRecordVideo()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Audio recording is turned off. Without this helper the field stays null, and
                // every record method does nothing.
                screenRecordHelper = new ScreenRecordHelper(this);
                screenRecordHelper.setRecordAudio(false);
            }
        }
    }

    /**
     * 是否需要录屏
     */
    public boolean isNeedRecordVideo() {
        return false;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        isStarted = false;
        AppManager.getInstance().removeActivity(this);
    }

    /**
     * 开始录制页面
     */
    public void startRecord() {
        // A stored "SCREEN_CLOSE" setting turns recording off.
        if (MMKvUtils.getScreenRecord().equals("SCREEN_CLOSE")) {
            return;
        }
        if (screenRecordHelper == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.d("startRecord==", "视频录制");

            screenRecordHelper.startRecord();
        }

    }

    public void startRealRecord() {
        if (MMKvUtils.getScreenRecord().equals("SCREEN_CLOSE")) {
            return;
        }
        if (screenRecordHelper == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            screenRecordHelper.startRecordScreen();
        }

    }

    /**
     * 停止录制页面
     */
    public void stopRecord() {
        // Stopping ignores the stored setting, so a recording can still be stopped after the
        // setting is switched off.
        if (screenRecordHelper == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            screenRecordHelper.stopRecordAndServer();
        }
    }

}
