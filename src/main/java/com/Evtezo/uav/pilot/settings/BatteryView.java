/*
 * Lets the pilot view and change the aircraft's low and serious-low battery warning thresholds
 * with two sliders. When the view is attached, it reads both thresholds from the flight controller
 * and posts the results onto the sliders and labels. While a slider moves, its label shows
 * progress plus a fixed offset. When the slider is released, that offset value is written back to
 * the flight controller. The flight controller is fetched again for every read or write, and the
 * step is skipped when none is available.
 */
package com.Evtezo.uav.pilot.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Evtezo.uav.pilot.DJIApplication;
import com.Evtezo.uav.pilot.R;

import dji.common.error.DJIError;
import dji.common.util.CommonCallbacks;
import dji.sdk.flightcontroller.FlightController;

public class BatteryView extends LinearLayout {
    private TextView tvSevereLowPersent;
    private TextView tvLowPersent;

    private SeekBar severeLowSeekBar;
    private SeekBar lowSeekBar;

    /**
     * Reassigned from DJIApplication at the start of every read and write, so each SDK call uses
     * the current reference.
     */
    private FlightController flightController;

    public BatteryView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reading here rather than in the constructor refreshes the sliders every time the view is
        // reattached.
        getBatteryWarningThreshold();
    }

    private void initView(Context context) {
        this.setClickable(true);

        LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        factory.inflate(R.layout.setting_battery, this, true);

        tvSevereLowPersent = (TextView) findViewById(R.id.severe_low_battery_persent);
        tvLowPersent = (TextView) findViewById(R.id.low_battery_persent);

        severeLowSeekBar = (SeekBar) findViewById(R.id.severe_low_battery_seekbar);
        lowSeekBar = (SeekBar) findViewById(R.id.low_battery_seekbar);

        severeLowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Severe slider progress is kept 10 below the percentage, so progress 15 writes a
                // 25% threshold. Writing only on release sends one SDK call per drag rather than
                // one per step.
                setSeriousLowBatteryWarningThreshold(seekBar.getProgress() + 10);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The 10% offset is added to the label unless the slider's max is exactly 100, in
                // which case raw progress is shown.
                if (seekBar.getMax() != 100) {
                    tvSevereLowPersent.setText((progress + 10) + "%");
                } else {
                    tvSevereLowPersent.setText(progress + "%");
                }
            }
        });

        lowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // After the thresholds load (max 35), the severe slider's max follows the low
                // slider's progress. For example, low progress 20 (35%) limits severe progress to
                // 20.
                if (seekBar.getMax() == 35) {
                    severeLowSeekBar.setMax(seekBar.getProgress());
                }

                // Low slider progress is kept 15 below the percentage, so its 0..35 range maps to
                // 15..50%.
                setLowBatteryWarningThreshold(seekBar.getProgress() + 15);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar.getMax() == 35) {
                    tvLowPersent.setText((progress + 15) + "%");
                }else{
                    tvLowPersent.setText(progress + "%");
                }
            }
        });
    }

    private void getBatteryWarningThreshold() {
        flightController = DJIApplication.getFlightController();
        if (flightController == null) {
            return;
        }
        // Both maxima are set before the asynchronous reads. Until the low reading narrows it, low
        // covers 15..50% and severe covers 10..45%.
        lowSeekBar.setMax(35);
        severeLowSeekBar.setMax(35);

        flightController.getLowBatteryWarningThreshold(new CommonCallbacks.CompletionCallbackWith<Integer>() {
            @Override
            public void onSuccess(final Integer integer) {

                // The SDK result is handed back through post, so the widget updates run on the
                // view's UI thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        lowSeekBar.setProgress(integer - 15);
                        // Caps severe progress at the low threshold minus 15. For example, a 30%
                        // low threshold gives low progress 15 and severe max 15.
                        severeLowSeekBar.setMax(integer - 15);
                        tvLowPersent.setText(integer.toString());
                    }
                });
            }

            // On failure the sliders keep the values set above, and nothing is shown to the user.
            @Override
            public void onFailure(DJIError djiError) {

            }
        });


        flightController.getSeriousLowBatteryWarningThreshold(new CommonCallbacks.CompletionCallbackWith<Integer>() {
            @Override
            public void onSuccess(final Integer integer) {

                post(new Runnable() {
                    @Override
                    public void run() {
                        // Converts the percentage back to progress with the same 10 offset used
                        // when writing, e.g. 20% becomes progress 10.
                        severeLowSeekBar.setProgress(integer - 10);
                        tvSevereLowPersent.setText(integer.toString());
                    }
                });
            }

            @Override
            public void onFailure(DJIError djiError) {

            }
        });
    }

    private void setLowBatteryWarningThreshold(int value) {
        flightController = DJIApplication.getFlightController();
        if (flightController == null) {
            return;
        }

        // The result is ignored, so the slider stays where it was dragged whether or not the write
        // succeeds.
        flightController.setLowBatteryWarningThreshold(value, new CommonCallbacks.CompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {

            }
        });
    }

    private void setSeriousLowBatteryWarningThreshold(int value) {
        flightController = DJIApplication.getFlightController();
        if (flightController == null) {
            return;
        }

        flightController.setSeriousLowBatteryWarningThreshold(value, new CommonCallbacks.CompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {

            }
        });
    }
}
