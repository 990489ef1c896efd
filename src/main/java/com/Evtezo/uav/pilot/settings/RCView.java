/*
 * Shows the remote controller's stick mode as three tabs (China, Japan, USA) with a four-entry
 * legend of which stick drives which motion. On attach, it reads the current mapping style and
 * highlights the matching tab and legend. Tapping another tab highlights it at once and asks for
 * confirmation. Confirming writes the style to the remote controller, and the legend and
 * currentStyle change only when that write succeeds. Cancelling or a failed write moves the
 * highlight back to currentStyle. Widget updates started from SDK callbacks go through post.
 */
package com.Evtezo.uav.pilot.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Evtezo.uav.pilot.DJIApplication;
import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.dialog.TipDialog;

import dji.common.error.DJIError;
import dji.common.remotecontroller.AircraftMappingStyle;
import dji.common.util.CommonCallbacks;
import dji.sdk.remotecontroller.RemoteController;

public class RCView extends LinearLayout implements View.OnClickListener {
    private TextView tvChina;
    private TextView tvJapan;
    private TextView tvUSA;

    private ImageView ivRCLeft1;
    private ImageView ivRCLeft2;
    private ImageView ivRCRight1;
    private ImageView ivRCRight2;

    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;

    /**
     * Assigned only in getAircraftMappingStyle. setAircraftMappingStyle depends on that earlier
     * assignment and treats null as a failed write.
     */
    private RemoteController remoteController;

    /**
     * Last style read from or written to the remote controller, and STYLE_2 (USA) until a read
     * succeeds. onClick compares taps against it, and setCurrentRCTab restores the highlight from
     * it.
     */
    private AircraftMappingStyle currentStyle = AircraftMappingStyle.STYLE_2;

    public RCView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-reading on attach keeps the tabs in step with the remote controller whenever the view
        // is shown again.
        getAircraftMappingStyle();
    }

    private void initView(Context context) {
        this.setClickable(true);

        LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        factory.inflate(R.layout.setting_rc, this, true);

        tvChina = (TextView) findViewById(R.id.rc_china);
        tvJapan = (TextView) findViewById(R.id.rc_japan);
        tvUSA = (TextView) findViewById(R.id.rc_usa);

        ivRCLeft1 = (ImageView) findViewById(R.id.rc_left_1);
        ivRCLeft2 = (ImageView) findViewById(R.id.rc_left_2);
        ivRCRight1 = (ImageView) findViewById(R.id.rc_right_1);
        ivRCRight2 = (ImageView) findViewById(R.id.rc_right_2);

        // The three tabs share this view's onClick, which tells them apart by view id.
        tvChina.setOnClickListener(this);
        tvJapan.setOnClickListener(this);
        tvUSA.setOnClickListener(this);

        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        text4 = (TextView) findViewById(R.id.text4);
    }

    private void getAircraftMappingStyle() {
        remoteController = DJIApplication.getRemoteController();
        if (remoteController == null) {
            return;
        }

        // The result arrives through the SDK callback, and setRCMode posts the redraw onto the
        // view's UI thread.
        remoteController.getAircraftMappingStyle(new CommonCallbacks.CompletionCallbackWith<AircraftMappingStyle>() {
            @Override
            public void onSuccess(AircraftMappingStyle aircraftMappingStyle) {
                setRCMode(aircraftMappingStyle);
            }

            // On failure currentStyle stays at its default, and no tab or legend update is made.
            @Override
            public void onFailure(DJIError djiError) {

            }
        });
    }

    /**
     * Used for the initial read, it records the style immediately and redraws both tab and legend.
     * STYLE_1 maps to Japan, STYLE_2 to USA and STYLE_3 to China. Any other value is stored but
     * leaves the widgets unchanged.
     */
    private void setRCMode(final AircraftMappingStyle style) {

        currentStyle = style;
        post(new Runnable() {
            @Override
            public void run() {
                if (style.value() == AircraftMappingStyle.STYLE_1.value()) {
                    setJapanRCLegend();
                    setJapanRCTab();
                } else if (style.value() == AircraftMappingStyle.STYLE_2.value()) {
                    setUSARCLegend();
                    setUSARCTab();
                } else if (style.value() == AircraftMappingStyle.STYLE_3.value()) {
                    setChinaRCLegend();
                    setChinaRCTab();
                }
            }
        });

    }

    /**
     * Used after a successful write. Only the legend is redrawn here, because onClick already
     * highlighted the tab; currentStyle is updated to the confirmed style.
     */
    private void setRCLegend(final AircraftMappingStyle style) {
        currentStyle = style;
        post(new Runnable() {
            @Override
            public void run() {
                if (style.value() == AircraftMappingStyle.STYLE_1.value()) {
                    setJapanRCLegend();
                } else if (style.value() == AircraftMappingStyle.STYLE_2.value()) {
                    setUSARCLegend();
                } else if (style.value() == AircraftMappingStyle.STYLE_3.value()) {
                    setChinaRCLegend();
                }
            }
        });

    }

    /**
     * Rolls the tab highlight back to currentStyle after a cancelled or failed switch. For
     * example, with currentStyle STYLE_2, a cancelled China tap re-highlights USA.
     */
    private void setCurrentRCTab() {
        post(new Runnable() {
            @Override
            public void run() {
                if (currentStyle.value() == AircraftMappingStyle.STYLE_1.value()) {
                    setJapanRCTab();
                } else if (currentStyle.value() == AircraftMappingStyle.STYLE_2.value()) {
                    setUSARCTab();
                } else if (currentStyle.value() == AircraftMappingStyle.STYLE_3.value()) {
                    setChinaRCTab();
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.rc_china) {
            // Tapping the mode already in effect does nothing, so no confirmation dialog appears.
            if (currentStyle.value() == AircraftMappingStyle.STYLE_3.value()) {
                return;
            }

            // The tab is highlighted before confirmation, while currentStyle still holds the old
            // style so the highlight can be restored.
            setChinaRCTab();
            showTipDilog(AircraftMappingStyle.STYLE_3);

        } else if (i == R.id.rc_japan) {
            if (currentStyle.value() == AircraftMappingStyle.STYLE_1.value()) {
                return;
            }
            setJapanRCTab();
            showTipDilog(AircraftMappingStyle.STYLE_1);

        } else if (i == R.id.rc_usa) {
            if (currentStyle.value() == AircraftMappingStyle.STYLE_2.value()) {
                return;
            }
            setUSARCTab();
            showTipDilog(AircraftMappingStyle.STYLE_2);

        }
    }

    /**
     * The message asks the pilot to confirm they are familiar with the chosen stick mode, because
     * switching changes the existing control logic. The chosen style is captured for the OK
     * handler.
     */
    private void showTipDilog(final AircraftMappingStyle style) {
        TipDialog dialog = new TipDialog(getContext());
        dialog.setMessage("请确认是否熟悉该摇杆模式操作，切换将改变原有控制逻辑，请谨慎操作。");

        dialog.setOnTipClickListener(new TipDialog.OnTipClickListener() {
            @Override
            public void onCancel() {
                // Cancelling never contacts the remote controller; only the tab highlight is
                // reverted.
                setCurrentRCTab();
            }

            @Override
            public void onOk() {
                setAircraftMappingStyle(style);
            }
        });
        dialog.show();
    }


    /**
     * The selected tab gets a white background and gray text, and the other two get transparent
     * backgrounds and white text. The Japan and USA variants follow the same pattern for their own
     * tab.
     */
    private void setChinaRCTab() {
        tvChina.setBackgroundColor(getResources().getColor(R.color.white));
        tvUSA.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvJapan.setBackgroundColor(getResources().getColor(R.color.transparent));

        tvJapan.setTextColor(getResources().getColor(R.color.white));
        tvUSA.setTextColor(getResources().getColor(R.color.white));
        tvChina.setTextColor(getResources().getColor(R.color.text_gray));

    }

    /**
     * China mode: the left images and labels show forward/back and left/right, and the right ones
     * show up/down and turn left/right.
     */
    private void setChinaRCLegend() {
        ivRCLeft1.setImageResource(R.mipmap.setting_ui_rc_mode_forward);
        ivRCLeft2.setImageResource(R.mipmap.setting_ui_rc_mode_move_left);
        ivRCRight1.setImageResource(R.mipmap.setting_ui_rc_mode_up);
        ivRCRight2.setImageResource(R.mipmap.setting_ui_rc_mode_turn_left);

        text1.setText("前进/后退");
        text2.setText("向左/向右");
        text3.setText("上升/下降");
        text4.setText("左转/右转");
    }

    private void setJapanRCTab() {
        tvChina.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvUSA.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvJapan.setBackgroundColor(getResources().getColor(R.color.white));

        tvJapan.setTextColor(getResources().getColor(R.color.text_gray));
        tvUSA.setTextColor(getResources().getColor(R.color.white));
        tvChina.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Japan mode: the left side shows forward/back and turning, and the right side shows up/down
     * and sideways movement.
     */
    private void setJapanRCLegend() {
        ivRCLeft1.setImageResource(R.mipmap.setting_ui_rc_mode_forward);
        ivRCLeft2.setImageResource(R.mipmap.setting_ui_rc_mode_turn_left);
        ivRCRight1.setImageResource(R.mipmap.setting_ui_rc_mode_up);
        ivRCRight2.setImageResource(R.mipmap.setting_ui_rc_mode_move_left);

        text1.setText("前进/后退");
        text2.setText("左转/右转");
        text3.setText("上升/下降");
        text4.setText("向左/向右");
    }

    private void setUSARCTab() {
        tvChina.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvUSA.setBackgroundColor(getResources().getColor(R.color.white));
        tvJapan.setBackgroundColor(getResources().getColor(R.color.transparent));

        tvJapan.setTextColor(getResources().getColor(R.color.white));
        tvUSA.setTextColor(getResources().getColor(R.color.text_gray));
        tvChina.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * USA mode: the left side shows up/down and turning, and the right side shows forward/back and
     * sideways movement.
     */
    private void setUSARCLegend() {
        ivRCLeft1.setImageResource(R.mipmap.setting_ui_rc_mode_up);
        ivRCLeft2.setImageResource(R.mipmap.setting_ui_rc_mode_turn_left);
        ivRCRight1.setImageResource(R.mipmap.setting_ui_rc_mode_forward);
        ivRCRight2.setImageResource(R.mipmap.setting_ui_rc_mode_move_left);

        text1.setText("上升/下降");
        text2.setText("左转/右转");
        text3.setText("前进/后退");
        text4.setText("向左/向右");
    }

    private void setAircraftMappingStyle(final AircraftMappingStyle style) {
        // Without a remote controller from the earlier read, the switch is abandoned and the
        // highlight returns to the current style.
        if (remoteController == null) {
            setCurrentRCTab();
            return;
        }


        remoteController.setAircraftMappingStyle(style, new CommonCallbacks.CompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
                // A null error means success, and only then does setRCLegend record the new style.
                // A failed write leaves currentStyle unchanged and reverts the tab.
                if (djiError == null) {
                    setRCLegend(style);
                } else {
                    setCurrentRCTab();
                }
            }
        });
    }

}
