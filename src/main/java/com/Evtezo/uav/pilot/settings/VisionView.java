/*
 * A settings panel that shows four switches for the aircraft's vision features and keeps three of
 * them in step with the flight controller through the DJI SDK. Each switch has a boolean field and
 * a matching icon method. The field can be changed by a click, by a one-time read on attach, or by
 * a KeyManager listener. Every icon method reads the field later on the UI thread, so the last
 * write wins. Listeners are registered in onAttachedToWindow and removed in onDetachedFromWindow.
 * Clicks that turn collision avoidance or landing protection off ask for confirmation before
 * anything is written to the aircraft.
 */
package com.Evtezo.uav.pilot.settings;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.Evtezo.uav.pilot.CommonUtility.Helper;
import com.Evtezo.uav.pilot.DJIApplication;
import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.dialog.TipDialog;

import dji.common.error.DJIError;
import dji.common.util.CommonCallbacks;
import dji.keysdk.DJIKey;
import dji.keysdk.FlightControllerKey;
import dji.keysdk.KeyManager;
import dji.keysdk.callback.KeyListener;
import dji.sdk.flightcontroller.FlightAssistant;
import dji.sdk.flightcontroller.FlightController;

/**
 * 视觉系统设置
 */
public class VisionView extends ScrollView implements View.OnClickListener{
    /**
     * Stays null when the context is not an Activity. It is passed to TipDialog and to every
     * result toast.
     */
    private Activity mActivity;
    /**
     * All four flags start true and are read by the posted icon runnables. The SDK reads, key
     * listeners and clicks all overwrite them, so no single source owns them.
     */
    private boolean collisionAvoidanceEnabled = true;   // 前视感知
    private boolean radarFlag = true;                   // 全向雷达
    private boolean  landingProtectionEnabled= true;    // 视觉定位
    private boolean  rthObstacleAvoidanceEnabled = true; // 智能返航

    private ImageView switchCollisionAvoidance;         // 前视感知
    private ImageView radarSwitch;                      // 全向雷达
    private ImageView switchLandingProtection;          // 视觉定位
    private ImageView switchRTHObstacleAvoidance;       // 智能返航

    /**
     * Rebuilt by initKey on every attach. They stay null if KeyManager was unavailable.
     */
    private DJIKey collisionAvoidanceKey;               // 前视感知key
    private DJIKey landingProtectionKey;                // 视觉定位key
    private DJIKey rthObstacleAvoidanceKey;             // 智能返航key

    /**
     * removeListener checks each of these for null, because they stay null when initKey returned
     * early.
     */
    private KeyListener collisionAvoidanceListener;     // 前视感知监听
    private KeyListener landingProtectionListener;      // 视觉定位监听
    private KeyListener rthObstacleAvoidanceListener;   // 智能返航监听

    /**
     * Fetched on attach, or lazily on the first click if it was still null. While it is null,
     * every set and tip method returns without doing anything.
     */
    private FlightAssistant flightAssistant;

    public VisionView(Context context) {
        super(context);
        // A non-Activity context makes the cast throw ClassCastException. It is caught here, so
        // construction goes on with mActivity null.
        try {
            mActivity = (Activity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Views are inflated in the constructor, so the switch ImageViews exist before any
        // listener or SDK callback posts an icon update.
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listeners are registered before the initial reads. Both paths write the same fields and
        // redraw the same icons, so their order of arrival does not matter.
        initKey();
        initFlightAssistant();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops listeners from writing into a view that is off screen. The
        // next attach builds fresh listeners.
        removeListener();
    }

    /**
     * 初始化视图
     * @param context
     */
    private void initView(Context context) {
        // A clickable root consumes touches on empty areas of the panel instead of letting them
        // fall through to views behind it.
        setClickable(true);

        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's children go directly under this ScrollView and the
        // findViewById calls below can find them.
        layoutInflater.inflate(R.layout.setting_vision, this, true);
        switchCollisionAvoidance = findViewById(R.id.collision_avoidance_switch);
        radarSwitch = findViewById(R.id.radar_switch);
        switchLandingProtection = findViewById(R.id.landing_protection_switch);
        switchRTHObstacleAvoidance = findViewById(R.id.obstacle_avoidance_switch);
        switchCollisionAvoidance.setOnClickListener(this);
        radarSwitch.setOnClickListener(this);
        switchLandingProtection.setOnClickListener(this);
        switchRTHObstacleAvoidance.setOnClickListener(this);
    }

    private void initKey() {
        // With no KeyManager, neither the keys nor the listeners are created, and the view relies
        // only on initFlightAssistant's reads.
        if (KeyManager.getInstance() == null) {
            return;
        }
        collisionAvoidanceKey = FlightControllerKey.createFlightAssistantKey(FlightControllerKey.COLLISION_AVOIDANCE_ENABLED);
        landingProtectionKey = FlightControllerKey.createFlightAssistantKey(FlightControllerKey.LANDING_PROTECTION_ENABLED);
        rthObstacleAvoidanceKey = FlightControllerKey.createFlightAssistantKey(FlightControllerKey.RTH_OBSTACLE_AVOIDANCE_ENABLED);

        collisionAvoidanceListener = new KeyListener() {
            @Override
            public void onValueChange(Object o, Object newValue) {
                // instanceof is false for null, so a null or non-Boolean update leaves the flag
                // and icon as they were.
                if (newValue instanceof Boolean) {
                    collisionAvoidanceEnabled = (Boolean) newValue;
                    setCollisionAvoidanceIcon();
                }
            }
        };

        landingProtectionListener = new KeyListener() {
            @Override
            public void onValueChange(Object o, Object newValue) {
                if (newValue instanceof Boolean) {
                    landingProtectionEnabled = (Boolean) newValue;
                    setLandingProtectionIcon();
                }
            }
        };

        rthObstacleAvoidanceListener = new KeyListener() {
            @Override
            public void onValueChange(Object o, Object newValue) {
                if (newValue instanceof Boolean) {
                    rthObstacleAvoidanceEnabled = (Boolean) newValue;
                    setRTHObstacleAvoidanceIcon();
                }
            }
        };

        // Each listener pushes later value changes for its key into the matching flag and icon.
        KeyManager.getInstance().addListener(collisionAvoidanceKey, collisionAvoidanceListener);
        KeyManager.getInstance().addListener(landingProtectionKey, landingProtectionListener);
        KeyManager.getInstance().addListener(rthObstacleAvoidanceKey, rthObstacleAvoidanceListener);
    }

    private void removeListener() {
        if (KeyManager.getInstance() == null) {
            return;
        }
        if (collisionAvoidanceListener != null) {
            KeyManager.getInstance().removeListener(collisionAvoidanceListener);
        }
        if (landingProtectionListener != null) {
            KeyManager.getInstance().removeListener(landingProtectionListener);
        }
        if (rthObstacleAvoidanceListener != null) {
            KeyManager.getInstance().removeListener(rthObstacleAvoidanceListener);
        }
    }

    @Override
    public void onClick(View view) {
        // Covers a flight controller that was not yet available when the view was attached.
        if (flightAssistant == null) {
            FlightController flightController = DJIApplication.getFlightController();
            if (flightController != null) {
                flightAssistant = flightController.getFlightAssistant();
            }
        }
        int vId = view.getId();
        if (flightAssistant == null && vId != R.id.radar_switch) {
            return;
        }
        if (vId == R.id.collision_avoidance_switch) {
            // The flag and icon flip at once, before the aircraft confirms. If the later write
            // fails, a toast is shown and the flag and icon go back to the previous value.
            collisionAvoidanceEnabled = !collisionAvoidanceEnabled;
            setCollisionAvoidanceIcon();
            boolean finalEnabled = collisionAvoidanceEnabled;
            // Only turning the feature off asks for confirmation. Example: true becomes false, the
            // icon shows inactive, and the dialog opens. If flightAssistant is null, the click is
            // ignored and nothing changes.
            if (finalEnabled==false){
                showSetCollisionAvoidanceTip(finalEnabled);
            }else {
                setCollisionAvoidanceEnable(finalEnabled);
            }
        } else if (vId == R.id.radar_switch) {
            // Only the local flag and its icon change here. No key or SDK call uses radarFlag.
            radarFlag = !radarFlag;
            setRadar();
        }else if (vId == R.id.landing_protection_switch) {
            landingProtectionEnabled = !landingProtectionEnabled;
            setLandingProtectionIcon();
            boolean finalEnabled = landingProtectionEnabled;
            if (finalEnabled==false){
                showLandingProtectionTip(finalEnabled);
            }else {
                setLandingProtection(finalEnabled);
            }

        } else if (vId == R.id.obstacle_avoidance_switch) {
            // Return-to-home obstacle avoidance is written in both directions without
            // confirmation.
            rthObstacleAvoidanceEnabled = !rthObstacleAvoidanceEnabled;
            setRTHObstacleAvoidanceIcon();
            setRTHObstacleAvoidance(rthObstacleAvoidanceEnabled);
        }
    }

    /**
     * 设置前视感知icon
     */
    private void setCollisionAvoidanceIcon() {
        // post queues the redraw on the view's UI thread, so SDK and listener callbacks arriving
        // on other threads can call this method.
        post(new Runnable() {
            @Override
            public void run() {
                if (collisionAvoidanceEnabled) {
                    switchCollisionAvoidance.setImageResource(R.mipmap.switch_active);
                } else {
                    switchCollisionAvoidance.setImageResource(R.mipmap.switch_inactive);
                }
            }
        });

    }
    /**
     * 设置雷达
     */
    private void setRadar() {
        post(new Runnable() {
            @Override
            public void run() {
                if (radarFlag) {
                    radarSwitch.setImageResource(R.mipmap.switch_active);
                } else {
                    radarSwitch.setImageResource(R.mipmap.switch_inactive);
                }
            }
        });

    }
    /**
     * 设置视觉定位icon
     */
    private void setLandingProtectionIcon() {
        post(new Runnable() {
            @Override
            public void run() {
                if (landingProtectionEnabled) {
                    switchLandingProtection.setImageResource(R.mipmap.switch_active);
                } else {
                    switchLandingProtection.setImageResource(R.mipmap.switch_inactive);
                }
            }
        });

    }

    /**
     * 设置智能返航icon
     */
    private void setRTHObstacleAvoidanceIcon() {
        post(new Runnable() {
            @Override
            public void run() {
                if (rthObstacleAvoidanceEnabled) {
                    switchRTHObstacleAvoidance.setImageResource(R.mipmap.switch_active);
                } else {
                    switchRTHObstacleAvoidance.setImageResource(R.mipmap.switch_inactive);
                }
            }
        });

    }

    /**
     * 初始化实例
     */
    private void initFlightAssistant() {
        // Reads the current value of each of the three features once. These calls are
        // asynchronous, so the icons update whenever each callback returns.
        FlightController flightController = DJIApplication.getFlightController();
        if (flightController == null) {
            return;
        }
        flightAssistant = flightController.getFlightAssistant();
        if (flightAssistant == null) {
            return;
        }
        // On failure the flag keeps whatever value it had before, which is the initial true if
        // nothing else has set it.
        flightAssistant.getCollisionAvoidanceEnabled(new CommonCallbacks.CompletionCallbackWith<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                collisionAvoidanceEnabled = aBoolean;
                setCollisionAvoidanceIcon();
            }

            @Override
            public void onFailure(DJIError djiError) {

            }
        } );
        flightAssistant.getLandingProtectionEnabled(new CommonCallbacks.CompletionCallbackWith<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                landingProtectionEnabled = aBoolean;
                setLandingProtectionIcon();
            }

            @Override
            public void onFailure(DJIError djiError) {

            }
        });
        flightAssistant.getRTHObstacleAvoidanceEnabled(new CommonCallbacks.CompletionCallbackWith<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                rthObstacleAvoidanceEnabled = aBoolean;
                setRTHObstacleAvoidanceIcon();
            }

            @Override
            public void onFailure(DJIError djiError) {

            }
        });
    }

    /**
     * onClick calls this only with enabled false. Cancel restores the flag to !enabled (true) and
     * redraws the icon, while OK sends false to the aircraft.
     */
    private void showSetCollisionAvoidanceTip(final boolean enabled) {
        if (flightAssistant == null) {
            return;
        }
        // The dialog is built on mActivity, which is null if the constructor's cast failed.
        TipDialog tipDialog = new TipDialog(mActivity);
        tipDialog.setMessage("关闭前视感知系统后，飞行器将不会在侦测到障碍物时自动减速和悬停。请确认是否关闭？");
        tipDialog.setOnTipClickListener(new TipDialog.OnTipClickListener() {
            @Override
            public void onCancel() {
                collisionAvoidanceEnabled = !enabled;
                setCollisionAvoidanceIcon();
            }

            @Override
            public void onOk() {
                // The flag already holds the new value from onClick, so OK only has to send it.
                setCollisionAvoidanceEnable(enabled);
            }
        });
        tipDialog.show();
    }

    private void setCollisionAvoidanceEnable(final boolean enabled) {
        if (flightAssistant == null) {
            return;
        }
        // The result arrives asynchronously. A null error means success. Either way a toast
        // follows, and on failure the flag and icon are rolled back.
        flightAssistant.setCollisionAvoidanceEnabled(enabled, new CommonCallbacks.CompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
                if (djiError == null) {
                    Helper.setResultToToast(mActivity,"设置成功");
                } else {
                    collisionAvoidanceEnabled = !enabled;
                    setCollisionAvoidanceIcon();
                    Helper.setResultToToast(mActivity,"设置失败："+djiError.getDescription());
                }
            }
        });
    }

    /**
     * Works the same way as showSetCollisionAvoidanceTip, but for landing protection. Cancel puts
     * landingProtectionEnabled back to true.
     */
    private void showLandingProtectionTip(final boolean enabled) {
        if (flightAssistant == null) {
            return;
        }
        TipDialog tipDialog = new TipDialog(mActivity);
        tipDialog.setMessage("关闭后，飞行器将无法在室内低空定高悬停，且降落速度保护将无法正常运行" +
                "（高速着陆可能导致机体受损，请注意着陆速度）。请确认是否关闭视觉定位系统？");
        tipDialog.setOnTipClickListener(new TipDialog.OnTipClickListener() {
            @Override
            public void onCancel() {
                landingProtectionEnabled = !enabled;
                setLandingProtectionIcon();
            }

            @Override
            public void onOk() {
                setLandingProtection(enabled);
            }
        });
        tipDialog.show();
    }

    /**
     * Sends the value already shown on the switch. Success or failure is reported through a
     * toast using mActivity, and a failure rolls the flag and icon back.
     */
    private void setLandingProtection(final boolean enabled) {
        if (flightAssistant == null) {
            return;
        }
        flightAssistant.setLandingProtectionEnabled(enabled, new CommonCallbacks.CompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
                if (djiError == null) {
                    Helper.setResultToToast(mActivity,"设置成功");
                } else {
                    landingProtectionEnabled = !enabled;
                    setLandingProtectionIcon();
                    Helper.setResultToToast(mActivity,"设置失败："+ djiError.getDescription());
                }
            }
        });
    }

    /**
     * Called directly from onClick with the flipped flag. A failure puts the flag and icon back
     * to the previous state.
     */
    private void setRTHObstacleAvoidance(final boolean enabled) {
        if (flightAssistant == null) {
            return;
        }
        flightAssistant.setRTHObstacleAvoidanceEnabled(enabled, new CommonCallbacks.CompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
                if (djiError == null) {
                    Helper.setResultToToast(mActivity,"设置成功");
                } else {
                    rthObstacleAvoidanceEnabled = !enabled;
                    setRTHObstacleAvoidanceIcon();
                    Helper.setResultToToast(mActivity,"设置失败："+djiError.getDescription());
                }
            }
        });
    }
}
