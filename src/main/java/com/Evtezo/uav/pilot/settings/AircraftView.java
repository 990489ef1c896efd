/*
 * The aircraft page of the settings panel (SettingContent): the return-to-home height and the
 * height limit, each on a slider. When the view is attached it reads both from the flight
 * controller and posts them onto the sliders and labels; a released slider writes its value back.
 * Slider progress is kept 20 below the height in metres, so 0..480 covers 20..500 m. The flight
 * controller is fetched again for every read or write, and the step is skipped when none is
 * available.
 */
package com.Evtezo.uav.pilot.settings;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Evtezo.uav.pilot.CommonUtility.Helper;
import com.Evtezo.uav.pilot.DJIApplication;
import com.Evtezo.uav.pilot.R;

import dji.common.error.DJIError;
import dji.common.util.CommonCallbacks;
import dji.sdk.flightcontroller.FlightController;

/**
 * Only a Context constructor exists, so this view is built in code rather than from XML.
 */
public class AircraftView extends LinearLayout {
    /**
     * This is the offset between slider progress and metres; progress 100 means 120 m.
     */
    private static final int MIN_HEIGHT = 20;

    private TextView tvGoHomeHeight;
    private TextView tvMaxHeight;

    private SeekBar goHomeHeightSeekBar;
    private SeekBar maxHeightSeekBar;

    /**
     * The controller is fetched again before each use and stored here.
     */
    private FlightController flightController;

    public AircraftView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reading on every attach means reopening the page shows the aircraft's current values.
        getHeights();
    }

    private void initView(Context context) {
        // A clickable view consumes touches, so taps on empty parts of the panel don't reach views
        // beneath it.
        this.setClickable(true);

        LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this LinearLayout.
        factory.inflate(R.layout.setting_aircraft, this, true);

        tvGoHomeHeight = (TextView) findViewById(R.id.gohome_height);
        tvMaxHeight = (TextView) findViewById(R.id.max_height);
        goHomeHeightSeekBar = (SeekBar) findViewById(R.id.gohome_height_seekbar);
        maxHeightSeekBar = (SeekBar) findViewById(R.id.max_height_seekbar);

        goHomeHeightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows the slider live, including when getHeights calls setProgress.
                tvGoHomeHeight.setText((progress + MIN_HEIGHT) + "m");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is written only when the finger lifts, not at each step of the drag.
                setGoHomeHeight(seekBar.getProgress() + MIN_HEIGHT);
            }
        });

        maxHeightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvMaxHeight.setText((progress + MIN_HEIGHT) + "m");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setMaxFlightHeight(seekBar.getProgress() + MIN_HEIGHT);
            }
        });
    }

    private void getHeights() {
        flightController = DJIApplication.getFlightController();
        // Without a controller, the sliders keep whatever they showed.
        if (flightController == null) {
            return;
        }
        flightController.getGoHomeHeightInMeters(new CommonCallbacks.CompletionCallbackWith<Integer>() {
            @Override
            public void onSuccess(final Integer integer) {
                // post runs the update on the view's UI thread, where views may be changed.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A height of 120 m becomes progress 100; ProgressBar clamps a result
                        // below 0 to 0.
                        goHomeHeightSeekBar.setProgress(integer - MIN_HEIGHT);
                        tvGoHomeHeight.setText(integer + "m");
                    }
                });
            }

            @Override
            public void onFailure(DJIError djiError) {
            }
        });

        flightController.getMaxFlightHeight(new CommonCallbacks.CompletionCallbackWith<Integer>() {
            @Override
            public void onSuccess(final Integer integer) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        maxHeightSeekBar.setProgress(integer - MIN_HEIGHT);
                        tvMaxHeight.setText(integer + "m");
                    }
                });
            }

            @Override
            public void onFailure(DJIError djiError) {
            }
        });
    }

    private void setGoHomeHeight(int height) {
        flightController = DJIApplication.getFlightController();
        if (flightController == null) {
            return;
        }
        // The height is passed in metres, the slider progress plus 20.
        flightController.setGoHomeHeightInMeters(height, new CommonCallbacks.CompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
                showResult("返航高度", djiError);
            }
        });
    }

    private void setMaxFlightHeight(int height) {
        flightController = DJIApplication.getFlightController();
        if (flightController == null) {
            return;
        }
        flightController.setMaxFlightHeight(height, new CommonCallbacks.CompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
                showResult("限高", djiError);
            }
        });
    }

    /** A refused value is shown, and the slider goes back to what the aircraft keeps. */
    private void showResult(String name, DJIError djiError) {
        if (djiError == null) {
            // The toast needs the view's Context to be an Activity; the cast throws if it is not.
            Helper.setResultToToast((Activity) getContext(), name + "设置成功");
        } else {
            Helper.setResultToToast((Activity) getContext(), name + "设置失败：" + djiError.getDescription());
            getHeights();
        }
    }
}
