/*
 * Records the screen of an activity into an mp4 under the app's "xjb_screenRecord" folder (where
 * the accident upload screen lists recordings). startRecord starts the foreground service that
 * screen capture needs and asks the user for the capture; the activity hands the answer to
 * onActivityResult, which starts recording. stopRecordAndServer ends the file, the capture and the service;
 * startRecordScreen starts a new file with the capture already granted.
 */
package com.peltavel.surveykit.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.peltavel.surveykit.app.BaseApplication;

import java.io.File;

public class ScreenRecordHelper {
    /**
     * Lets onActivityResult pick out the capture answer; results with any other request code are
     * ignored.
     */
    private static final int REQUEST_CODE = 2002;
    private final Activity activity;
    private final MediaProjectionManager projectionManager;
    /**
     * Read only when a file starts, so a change applies to the next recording; sound capture also
     * needs the microphone permission.
     */
    private boolean recordAudio = true;
    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;

    public ScreenRecordHelper(Activity activity) {
        this.activity = activity;
        projectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    public void setRecordAudio(boolean recordAudio) {
        this.recordAudio = recordAudio;
    }

    public void startRecord() {
        // Does nothing while a recording is open.
        if (mediaRecorder != null) return;
        Intent service = new Intent(activity, ScreenRecordService.class);
        // From Android O the service must start in the foreground, and the platform then expects
        // it to call startForeground soon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) activity.startForegroundService(service);
        else activity.startService(service);
        // The system shows its capture consent dialog, and the activity must pass the answer to
        // onActivityResult here.
        activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) return;
        // A refused capture stops the service that startRecord started, so nothing keeps running.
        if (resultCode != Activity.RESULT_OK) {
            activity.stopService(new Intent(activity, ScreenRecordService.class));
            return;
        }
        // The projection is kept, so later startRecordScreen calls reuse the grant without asking
        // again.
        mediaProjection = projectionManager.getMediaProjection(resultCode, data);
        startRecordScreen();
    }

    public void startRecordScreen() {
        if (mediaProjection == null || mediaRecorder != null) return;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Sizes are rounded down to even numbers for the H.264 encoder, e.g. 1081 x 2341 becomes
        // 1080 x 2340.
        int width = metrics.widthPixels / 2 * 2, height = metrics.heightPixels / 2 * 2;
        File dir = activity.getExternalFilesDir(BaseApplication.SAVA_PATH);
        mediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs the sources set before the output format and the encoders and
            // size after it; any other order throws IllegalStateException.
            if (recordAudio) mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // The file is named after the current time in milliseconds, so each recording gets a
            // new file.
            mediaRecorder.setOutputFile(new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath());
            mediaRecorder.setVideoSize(width, height);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (recordAudio) mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Five bits per pixel each second, e.g. 1080 x 2340 gives 12,636,000 bit/s.
            mediaRecorder.setVideoEncodingBitRate(5 * width * height);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.prepare();
            // The recorder's input surface exists only after prepare; this display mirrors the
            // screen into it.
            virtualDisplay = mediaProjection.createVirtualDisplay("screen_record", width, height, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
            mediaRecorder.start();
        } catch (Exception e) {
            Log.e("ScreenRecordHelper", String.valueOf(e));
            // A failed setup drops the display and the recorder so that startRecordScreen can try
            // again; the projection stays granted.
            release();
        }
    }

    private void release() {
        if (virtualDisplay != null) virtualDisplay.release();
        virtualDisplay = null;
        if (mediaRecorder != null) mediaRecorder.release();
        mediaRecorder = null;
    }

    public void stopRecordAndServer() {
        if (mediaRecorder != null) {
            try {
                // stop throws when no valid data was recorded, e.g. right after start; the error
                // is logged and cleanup goes on.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.e("ScreenRecordHelper", String.valueOf(e));
            }
        }
        release();
        // Ending the projection ends the grant, so the next recording has to go through
        // startRecord and the consent dialog again.
        if (mediaProjection != null) mediaProjection.stop();
        mediaProjection = null;
        activity.stopService(new Intent(activity, ScreenRecordService.class));
    }
}
