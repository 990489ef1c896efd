/*
 * Builds the settings "more" panel: a root list in a scroll view that slides to status, live and
 * about subpages, plus a row of on/off switches whose states are loaded from SharedPreferencesUtil
 * at construction and written back on every tap. Each time the window becomes visible, initData
 * posts a refresh of the account, activation, version and live-service displays, most of which are
 * filled in by DJI SDK callbacks marshalled back to the UI thread. pushView and popView share
 * preView and showView to swap the root list with one subpage, and the host calls backPress to
 * return and setLiveNettyStatus to report the outcome of a live-service start that setLiveNetty
 * began. Camera selection in the spinner reassigns the primary and secondary video sources on the
 * air link.
 */
package com.Evtezo.uav.pilot.settings;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.Helper;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtil;
import com.peltavel.surveykit.utils.ModuleVerificationUtil;
import com.Evtezo.uav.pilot.CommonUtility.SharedPreferencesUtil;
import com.Evtezo.uav.pilot.CommonUtility.Util.VersionUtil;
import com.Evtezo.uav.pilot.CompleteWidgetActivity;
import com.Evtezo.uav.pilot.DJIApplication;
import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.dialog.CustomLiveDialog;
import com.Evtezo.uav.pilot.dialog.LoadingDialog;
import com.Evtezo.uav.pilot.dialog.SelectFolderDialog;
import com.Evtezo.uav.pilot.netty.NettyGlobal;
import com.blankj.utilcode.util.PathUtils;

import dji.common.airlink.PhysicalSource;
import dji.common.error.DJIError;
import dji.common.realname.AircraftBindingState;
import dji.common.realname.AppActivationState;
import dji.common.useraccount.UserAccountState;
import dji.common.util.CommonCallbacks;
import dji.sdk.airlink.AirLink;
import dji.sdk.airlink.OcuSyncLink;
import dji.sdk.flightcontroller.FlightController;
import dji.sdk.products.Aircraft;
import dji.sdk.realname.AppActivationManager;
import dji.sdk.sdkmanager.DJISDKManager;
import dji.sdk.useraccount.UserAccountManager;

/**
 * Must be created with an Activity context; the host receives title changes through OnViewChange
 * and drives back navigation and live-service results through the public methods.
 */
public class MoreView extends LinearLayout implements View.OnClickListener {

    /**
     * Subpages that pushView shows in place of preView; only one is visible at a time.
     */
    private LinearLayout statusView, liveView, aboutView;
    /**
     * The root settings list; it is hidden while a subpage is shown and restored by popView.
     */
    private View preView;
    /**
     * Subpage most recently shown by pushView; popView hides it, so popView relies on a prior
     * pushView having set it.
     */
    private View showView;

    private RelativeLayout djiStatus, live, about,djiAccountLayout;

    /**
     * btnLogin's label also serves as the login state that onClick reads to choose between logging
     * in and logging out.
     */
    private TextView tvLoginStatus, tvDjiAccount,tvActiveStatus, tvBindStatus, tvAppVersion, tvMSDKVersion, tvRcSerialNum, tvAircraftSerialNum, tvDeviceId, btnLogin;


    private ImageView ivAttitude, ivProgessPreview, ivShowProgress, ivAutolive, ivBianFeiBianChuan, ivAirWarning, ivScreenRecord, ivDanger, ivCustomLive;

    private ImageView ivLiveNetty;
    /**
     * Each flag mirrors the preference of the same switch and is flipped in memory before being
     * stored, so icon, flag and stored value stay in step.
     */
    private boolean openShowProgress, openAutolive, openBianFeiBianChuan, openAirWarning, openScreenRecord, openDanger;
    private ImageView ivTTS;
    private boolean openTTS;

    private boolean openAttitude;
    private boolean openProgessPreview;
    private Spinner cameraPosition;
    private SpinnerAdapter cameraPositionAdapter;

    private ObjectAnimator pushInAnimator;
    private ObjectAnimator pushOutAnimator;
    private ObjectAnimator popInAnimator;
    private ObjectAnimator popOutAnimator;
    private OnViewChange onViewChange;
    public FlightController mFlightController = null;
    private View djiAccountLine;
    private TextView tvRecordLocation,tvRecordLocationChange;
    private LoadingDialog loadingDialog;
    private Activity activity;

    /**
     * Lets the host change its title to the resource id of the page now shown.
     */
    public interface OnViewChange {
        void onUpdate(int titleRid);
    }

    public MoreView(Context context) {
        super(context);
        // The cast throws if the view is inflated from a non-Activity context; the activity is
        // needed for toasts, dialogs and runOnUiThread.
        activity = (Activity) context;
        initView(context);
        // Animators are loaded after inflation; pushView and popView only retarget and start them.
        setupInAnimations();
    }

    private void initView(Context context) {
        // Being clickable keeps touches on empty areas of the panel from reaching views underneath
        // it.
        setClickable(true);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated layout to this view, so every findViewById below searches that
        // layout.
        inflater.inflate(R.layout.setting_more, this, true);

        ivCustomLive = findViewById(R.id.custom_live);
        ivCustomLive.setOnClickListener(this);

        ivAttitude = findViewById(R.id.attitude_switch);
        ivAttitude.setOnClickListener(this);

        ivProgessPreview = findViewById(R.id.progress_preview_switch);
        ivProgessPreview.setOnClickListener(this);

        ivShowProgress = findViewById(R.id.show_progress_switch);
        ivShowProgress.setOnClickListener(this);

        ivAutolive = findViewById(R.id.autolive_switch);
        ivAutolive.setOnClickListener(this);

        ivBianFeiBianChuan = findViewById(R.id.bianfeibianchuan_switch);
        ivBianFeiBianChuan.setOnClickListener(this);

        ivAirWarning = findViewById(R.id.airwarning_switch);
        ivAirWarning.setOnClickListener(this);

        ivScreenRecord = findViewById(R.id.screen_record_switch);
        ivScreenRecord.setOnClickListener(this);

        ivDanger = findViewById(R.id.danger_switch);
        ivDanger.setOnClickListener(this);

        ivTTS = findViewById(R.id.tts_switch);
        ivTTS.setOnClickListener(this);

        djiStatus = findViewById(R.id.dji_status);
        djiStatus.setOnClickListener(this);

        live = findViewById(R.id.live);
        live.setOnClickListener(this);

        about = findViewById(R.id.about);
        about.setOnClickListener(this);

        // These account rows have no click listener; they are shown or hidden by the login-state
        // code depending on whether an account name is available.
        djiAccountLayout = findViewById(R.id.dji_account_layout);

        djiAccountLine = findViewById(R.id.dji_account_line);

        ivLiveNetty = findViewById(R.id.livenetty_switch);
        ivLiveNetty.setOnClickListener(this);

        // The cast checks that the root of the list is a ScrollView even though the field is typed
        // as a plain View.
        preView = (ScrollView) findViewById(R.id.preview);
        statusView = findViewById(R.id.status_view);
        liveView = findViewById(R.id.live_view);
        aboutView = findViewById(R.id.about_view);

        tvLoginStatus = findViewById(R.id.app_login_status);
        btnLogin = findViewById(R.id.app_login);
        btnLogin.setOnClickListener(this);
        tvDjiAccount = findViewById(R.id.dji_account);
        tvActiveStatus = findViewById(R.id.dji_active_status);
        tvBindStatus = findViewById(R.id.dji_bind_status);
        tvAppVersion = findViewById(R.id.app_version);
        tvMSDKVersion = findViewById(R.id.msdk_version);
        tvAircraftSerialNum = findViewById(R.id.aircraft_serialnumber);
        tvRcSerialNum = findViewById(R.id.rc_serialnumber);
        tvDeviceId = findViewById(R.id.device_id);

        // Defaults apply when nothing is stored yet: progress preview and open_bianfeibianchuan
        // start off, every other switch starts on.
        openAttitude = (Boolean) SharedPreferencesUtil.getData("open_attitude", true);
        openProgessPreview = (Boolean) SharedPreferencesUtil.getData("open_progress_preview", false);
        openShowProgress = (Boolean) SharedPreferencesUtil.getData("open_show_progress", true);
        openAutolive = (Boolean) SharedPreferencesUtil.getData("open_auto_live", true);
        openBianFeiBianChuan = (Boolean) SharedPreferencesUtil.getData("open_bianfeibianchuan", false);
        openAirWarning = (Boolean) SharedPreferencesUtil.getData("open_airwarning", true);
        openScreenRecord = (Boolean) SharedPreferencesUtil.getData("open_screen_record", true);
        openDanger = (Boolean) SharedPreferencesUtil.getData("open_danger", true);
        openTTS = (Boolean) SharedPreferencesUtil.getData("open_tts", true);

        // Icons are painted only after all flags are loaded; the live-service icon reads a shared
        // flag instead of a preference.
        setAttitudeIcon();
        setProPreviewIcon();
        setShowProgressIcon();
        setAutoLiveIcon();
        setBianFeiBianChuanIcon();
        setAirWarningIcon();
        setLiveNettyIcon();
        setScreenRecordIcon();
        setDangerIcon();
        setTTSIcon();

        cameraPosition = findViewById(R.id.camera_position);
        cameraPositionAdapter = new SpinnerAdapter(getContext(), getResources().getStringArray(R.array.camera_position));
        cameraPosition.setAdapter(cameraPositionAdapter);
        // Spinner also reports its initial selection, so the listener and its source assignment
        // run once after layout even without user input.
        cameraPosition.setOnItemSelectedListener(onItemSelectedListener);
        tvRecordLocation = findViewById(R.id.record_location);
        tvRecordLocationChange = findViewById(R.id.record_location_change);
        tvRecordLocationChange.setOnClickListener(this);
        // Shows the stored recording folder, falling back to a folder under external storage; a
        // folder picked later through the dialog only changes this label.
        String recordPath =  (String) SharedPreferencesUtil.getStringData("record_path", PathUtils.getExternalStoragePath() + "/智慧输电");
        tvRecordLocation.setText(recordPath);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Refreshes every time the panel's window becomes visible, so status read from the SDK is
        // current whenever the panel is opened.
        if (visibility == VISIBLE) {
            initData();
        }
    }

    public void initData() {
        // Posting defers the refresh to the UI thread's queue, after the current visibility change
        // finishes.
        post(new Runnable() {
            @Override
            public void run() {
                initUserAccountState();
                initAppActivationManager();
                initVersionInfo();
                setLiveNettyIcon();
            }
        });
    }


    /**
     * Only ever sets the positive labels; a state other than activated or bound leaves whatever
     * text the labels already had.
     */
    private void initAppActivationManager() {

        AppActivationManager appActivationManager = DJISDKManager.getInstance().getAppActivationManager();
        // When the SDK has no activation manager both labels are left untouched.
        if (appActivationManager != null) {

            /**
             * 应用激活状态
             */
            try {
                AppActivationState appActivationState = appActivationManager.getAppActivationState();

                if (appActivationState != null && appActivationState.equals(AppActivationState.ACTIVATED)) {
                    tvActiveStatus.setText("已激活");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            /**
             * 无人机绑定状态
             */

            try {
                AircraftBindingState aircraftBindingState = appActivationManager.getAircraftBindingState();
                if (aircraftBindingState != null && aircraftBindingState.equals(AircraftBindingState.BOUND)) {
                    tvBindStatus.setText("已绑定");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Maps the SDK's account state to the status label, the button label and the account rows;
     * logged-in states also fetch the account name, which decides whether the rows are shown.
     */
    private void initUserAccountState() {

        try {
            // A null state makes the equals call below throw, which lands in the catch and shows
            // the logged-out display.
            UserAccountState userAccountState = UserAccountManager.getInstance().getUserAccountState();

            if (userAccountState.equals(UserAccountState.AUTHORIZED)) {
                tvLoginStatus.setText("已登录并解锁授权区域");
                btnLogin.setText("退出");

                // Both logged-in states fetch the name; the rows become visible only when that
                // fetch succeeds.
                getDJIAccountName();
            } else if (userAccountState.equals(UserAccountState.NOT_AUTHORIZED)) {
                tvLoginStatus.setText("已登录但未解锁授权区域");
                btnLogin.setText("退出");
                getDJIAccountName();
            } else if (userAccountState.equals(UserAccountState.NOT_LOGGED_IN)) {
                tvLoginStatus.setText("未登录");
                btnLogin.setText("登录");
                djiAccountLayout.setVisibility(GONE);
                djiAccountLine.setVisibility(GONE);
            } else {
                tvLoginStatus.setText("未登录");
                btnLogin.setText("登录");
                djiAccountLayout.setVisibility(GONE);
                djiAccountLine.setVisibility(GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            tvLoginStatus.setText("未登录");
            btnLogin.setText("登录");
            djiAccountLayout.setVisibility(GONE);
            djiAccountLine.setVisibility(GONE);
        }

    }

    /**
     * Fetches the account name asynchronously; both outcomes hop to the UI thread because the SDK
     * callback may run on another thread.
     */
    private void getDJIAccountName() {
        UserAccountManager.getInstance().getLoggedInDJIUserAccountName(new CommonCallbacks.CompletionCallbackWith<String>() {
            @Override
            public void onSuccess(String s) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        djiAccountLayout.setVisibility(VISIBLE);
                        djiAccountLine.setVisibility(VISIBLE);
                        tvDjiAccount.setText(s);
                    }
                });

            }

            @Override
            public void onFailure(DJIError djiError) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        djiAccountLayout.setVisibility(GONE);
                        djiAccountLine.setVisibility(GONE);
                    }
                });
            }
        });
    }

    /**
     * One listener serves every clickable child, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dji_status) {
            // Status is re-read before the page slides in so it shows the current account and
            // activation state.
            initUserAccountState();
            initAppActivationManager();
            pushView(statusView);
            if (onViewChange != null) onViewChange.onUpdate(R.string.setting_djiaccount);
        } else if (id == R.id.live) {
            pushView(liveView);
            if (onViewChange != null) onViewChange.onUpdate(R.string.setting_live);
        } else if (id == R.id.custom_live) {
            showCustomLiveDialog();
        } else if (id == R.id.attitude_switch) {
            setAttitude();
        } else if (id == R.id.progress_preview_switch) {
            setProPreview();
        } else if (id == R.id.show_progress_switch) {
            setShowProgress();
        } else if (id == R.id.autolive_switch) {
            setAutoLive();
        } else if (id == R.id.bianfeibianchuan_switch) {
            setBianFeiBianChuan();
        } else if (id == R.id.airwarning_switch) {
            setAirWarning();
        } else if (id == R.id.about) {
            initVersionInfo();
            pushView(aboutView);
            if (onViewChange != null) onViewChange.onUpdate(R.string.setting_about);
        } else if (id == R.id.app_login) {
            // Compares against the login label that initUserAccountState and logoutAccount set;
            // any other label, such as the logout label, triggers logout.
            if (btnLogin.getText().toString().equals("登录")) {
                loginAccount();
            } else {
                logoutAccount();
            }
        } else if (id == R.id.livenetty_switch) {
            setLiveNetty();
        } else if (id == R.id.screen_record_switch) {
            setScreenRecord();
        } else if (id == R.id.danger_switch) {
            setDanger();
        } else if (id == R.id.tts_switch) {
            setTTS();
        } else if (id == R.id.record_location_change) {
            // The chosen folder updates only the label here; it is not written to preferences in
            // this method.
            SelectFolderDialog dialog = new SelectFolderDialog(activity);
            dialog.setOnSelectListener(new SelectFolderDialog.OnSelectListener() {
                @Override
                public void onSelect(String data) {
                    tvRecordLocation.setText(data);
                }
            });
            dialog.show();
        }
    }

    /**
     * Turns virtual-stick mode off on the flight controller, logging and toasting the outcome, or
     * only toasts when no flight controller is available.
     */
    private void closeVirtualstick() {
        if (ModuleVerificationUtil.isFlightControllerAvailable()) {
            DJIApplication.getAircraftInstance().getFlightController().setVirtualStickModeEnabled(false, new CommonCallbacks.CompletionCallback() {
                @Override
                public void onResult(DJIError djiError) {
                    if (djiError != null) {
                        FileUti.WriteLog("关闭虚拟摇杆，获取遥控器控制权失败：" + djiError.getDescription());
                        Helper.setResultToToast(activity, "获取遥控器控制权失败");
                    } else {
                        FileUti.WriteLog("关闭虚拟摇杆，获取遥控器控制权成功");
                        Helper.setResultToToast(activity, "获取遥控器控制权成功");
                    }
                }

            });

        } else {
            Helper.setResultToToast(activity, "请连接无人机后操作");
        }

    }

    /**
     * Does nothing unless the aircraft is one of the two models DJIApplication checks for and the
     * aircraft, air link and OcuSync link all exist.
     */
    public void assignSourceToPrimaryChannel(int position) {
        if (!(DJIApplication.isM300RTK() || DJIApplication.isM210RTK())) {
            return;
        }
        Aircraft aircraft = DJIApplication.getAircraftInstance();
        if (aircraft == null) {
            return;
        }
        AirLink airLink = aircraft.getAirLink();
        if (airLink == null) {
            return;
        }
        OcuSyncLink ocuSyncLink = airLink.getOcuSyncLink();
        if (ocuSyncLink == null) {
            return;
        }
        // Starts at LEFT_CAM so positions outside 0 to 4 fall back to the left camera.
        PhysicalSource mPrimarySource = PhysicalSource.LEFT_CAM;
        PhysicalSource mSecondarySource;

        // Spinner position picks the primary source: for example position 1 gives FPV_CAM and
        // position 3 gives RIGHT_CAM.
        if (position == 0) {
            mPrimarySource = PhysicalSource.LEFT_CAM;
        } else if (position == 1) {
            mPrimarySource = PhysicalSource.FPV_CAM;
        } else if (position == 2) {
            mPrimarySource = PhysicalSource.MAIN_CAM;
        } else if (position == 3) {
            mPrimarySource = PhysicalSource.RIGHT_CAM;
        } else if (position == 4) {
            mPrimarySource = PhysicalSource.TOP_CAM;
        }

        // The secondary source must differ from the primary: FPV_CAM is used unless FPV is already
        // primary, in which case LEFT_CAM is used; so position 1 yields FPV and LEFT, position 2
        // yields MAIN and FPV.
        if (mPrimarySource == PhysicalSource.FPV_CAM) {
            mSecondarySource = PhysicalSource.LEFT_CAM;
        } else {
            mSecondarySource = PhysicalSource.FPV_CAM;
        }

        // The outcome is only written to the log; the spinner shows the new choice whether or not
        // the assignment succeeds.
        ocuSyncLink.assignSourceToPrimaryChannel(mPrimarySource, mSecondarySource, new CommonCallbacks.CompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
                if (djiError == null) {
                    FileUti.WriteLog("分配主视频和辅助视频源成功");

                } else {
                    FileUti.WriteLog("分配主视频和辅助视频源结果：" + djiError.getDescription());

                }
            }
        });


    }

    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Tells the adapter which row is selected before reassigning the source.
            cameraPositionAdapter.setSelect(position);
            // Selecting from a spinner dropdown can bring back the system bars, so they are hidden
            // again on every selection or dismissal.
            hideBottomUIMenu();

            assignSourceToPrimaryChannel(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            hideBottomUIMenu();
        }
    };

    /**
     * Push slides the subpage in from the right while the list fades; pop fades the list back in
     * while the subpage slides out to the right.
     */
    private void setupInAnimations() {
        pushInAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(getContext(), R.animator.slide_in_right);
        pushOutAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(getContext(), R.animator.fade_out);
        popInAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(getContext(), R.animator.fade_in);
        popOutAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(getContext(), R.animator.slide_out_right);
        // Only the fade-out of the list is delayed, by 200 ms, so the incoming subpage starts
        // moving first.
        pushOutAnimator.setStartDelay(200);
    }

    private void pushView(View view) {
        // Returns early if the subpage is already showing, so repeated taps neither restart
        // animations nor change showView.
        if (view.getVisibility() == VISIBLE) return;
        showView = view;

        pushOutAnimator.setTarget(preView);
        pushOutAnimator.start();
        // The list is set to gone right after its animation starts, and the subpage is made
        // visible before its slide-in starts.
        preView.setVisibility(GONE);

        showView.setVisibility(VISIBLE);
        pushInAnimator.setTarget(showView);
        pushInAnimator.start();
    }

    /**
     * Assumes a subpage was pushed; it reverses pushView by restoring preView and hiding showView.
     */
    private void popView() {
        preView.setVisibility(VISIBLE);
        popInAnimator.setTarget(preView);
        popInAnimator.start();

        popOutAnimator.setTarget(showView);
        popOutAnimator.start();
        showView.setVisibility(GONE);
    }

    /**
     * Opens a dialog on every tap; nothing in this view reads its result.
     */
    private void showCustomLiveDialog() {
        CustomLiveDialog dialog = new CustomLiveDialog(getContext());
        dialog.show();
    }

    private void setAttitude() {
        openAttitude = !openAttitude;
        setAttitudeIcon();
        SharedPreferencesUtil.putData("open_attitude", openAttitude);
        Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();

        // Only turning the switch off sends the value "-1" through HttpUtil.okUpdateIsFlying;
        // turning it on sends nothing.
        if (!openAttitude) HttpUtil.okUpdateIsFlying(activity, "-1", null);
    }

    private void setProPreview() {
        openProgessPreview = !openProgessPreview;
        setProPreviewIcon();
        SharedPreferencesUtil.putData("open_progress_preview", openProgessPreview);
        Toast.makeText(activity, "缩略图设置成功", Toast.LENGTH_SHORT).show();
    }

    private void setShowProgress() {
        openShowProgress = !openShowProgress;
        setShowProgressIcon();
        SharedPreferencesUtil.putData("open_show_progress", openShowProgress);
        // Unlike the other switches, this one also broadcasts the new value under the
        // "show_progress" action with the "showProgress" extra so other components can react at
        // once.
        Intent intent = new Intent("show_progress");
        intent.putExtra("showProgress", openShowProgress);
        activity.sendBroadcast(intent);
        Toast.makeText(activity, "巡检进度设置成功", Toast.LENGTH_SHORT).show();
    }

    private void setAutoLive() {
        openAutolive = !openAutolive;
        setAutoLiveIcon();
        SharedPreferencesUtil.putData("open_auto_live", openAutolive);
        Toast.makeText(activity, "自动推流设置成功", Toast.LENGTH_SHORT).show();
    }

    private void setBianFeiBianChuan() {
        openBianFeiBianChuan = !openBianFeiBianChuan;
        setBianFeiBianChuanIcon();
        SharedPreferencesUtil.putData("open_bianfeibianchuan", openBianFeiBianChuan);
        Toast.makeText(activity, "边飞边传设置成功", Toast.LENGTH_SHORT).show();
    }

    private void setAirWarning() {
        openAirWarning = !openAirWarning;
        setAirWarningIcon();
        SharedPreferencesUtil.putData("open_airwarning", openAirWarning);
        Toast.makeText(activity, "空域预警设置成功", Toast.LENGTH_SHORT).show();
    }

    private void setScreenRecord() {
        openScreenRecord = !openScreenRecord;
        setScreenRecordIcon();
        SharedPreferencesUtil.putData("open_screen_record", openScreenRecord);
        Toast.makeText(activity, "屏幕录制设置成功", Toast.LENGTH_SHORT).show();
    }

    private void setDanger() {
        openDanger = !openDanger;
        setDangerIcon();
        SharedPreferencesUtil.putData("open_danger", openDanger);
        Toast.makeText(activity, "危险预警设置成功", Toast.LENGTH_SHORT).show();
    }

    private void setTTS() {
        openTTS = !openTTS;
        setTTSIcon();
        SharedPreferencesUtil.putData("open_tts", openTTS);
        Toast.makeText(activity, "语音播报提示设置成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Each icon method repaints one switch from its flag: the active image when on, the inactive
     * image when off.
     */
    private void setAttitudeIcon() {
        if (openAttitude) {
            ivAttitude.setImageResource(R.mipmap.switch_active);
        } else {
            ivAttitude.setImageResource(R.mipmap.switch_inactive);
        }
    }

    private void setProPreviewIcon() {
        if (openProgessPreview) {
            ivProgessPreview.setImageResource(R.mipmap.switch_active);
        } else {
            ivProgessPreview.setImageResource(R.mipmap.switch_inactive);
        }
    }

    private void setShowProgressIcon() {
        if (openShowProgress) {
            ivShowProgress.setImageResource(R.mipmap.switch_active);
        } else {
            ivShowProgress.setImageResource(R.mipmap.switch_inactive);
        }
    }

    private void setAutoLiveIcon() {
        if (openAutolive) {
            ivAutolive.setImageResource(R.mipmap.switch_active);
        } else {
            ivAutolive.setImageResource(R.mipmap.switch_inactive);
        }
    }

    private void setBianFeiBianChuanIcon() {
        if (openBianFeiBianChuan) {
            ivBianFeiBianChuan.setImageResource(R.mipmap.switch_active);
        } else {
            ivBianFeiBianChuan.setImageResource(R.mipmap.switch_inactive);
        }
    }

    private void setAirWarningIcon() {
        if (openAirWarning) {
            ivAirWarning.setImageResource(R.mipmap.switch_active);
        } else {
            ivAirWarning.setImageResource(R.mipmap.switch_inactive);
        }
    }

    private void setScreenRecordIcon() {
        if (openScreenRecord) {
            ivScreenRecord.setImageResource(R.mipmap.switch_active);
        } else {
            ivScreenRecord.setImageResource(R.mipmap.switch_inactive);
        }
    }

    private void setDangerIcon() {
        if (openDanger) {
            ivDanger.setImageResource(R.mipmap.switch_active);
        } else {
            ivDanger.setImageResource(R.mipmap.switch_inactive);
        }
    }

    private void setTTSIcon() {
        if (openTTS) {
            ivTTS.setImageResource(R.mipmap.switch_active);
        } else {
            ivTTS.setImageResource(R.mipmap.switch_inactive);
        }
    }

    /**
     * Reads the shared connection flag from NettyGlobal rather than a preference, so the icon
     * follows the live service's actual state.
     */
    private void setLiveNettyIcon() {
        try {
            if (NettyGlobal.isConnectLiveNetty) {
                ivLiveNetty.setImageResource(R.mipmap.switch_active);
            } else {
                ivLiveNetty.setImageResource(R.mipmap.switch_inactive);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The service can only be started here, not stopped; starting requires the host to be
     * CompleteWidgetActivity, and the loading dialog stays up until setLiveNettyStatus dismisses
     * it.
     */
    private void setLiveNetty() {
        if (NettyGlobal.isConnectLiveNetty) {
            Helper.setResultToToast(activity, "无法手动关闭此服务");
        } else {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.show();
            ((CompleteWidgetActivity) activity).intLiveNest();
        }
    }

    /**
     * Without a pending dialog the status is ignored and the icon is simply redrawn from the
     * shared flag; with one, 0 means connection failed, 1 started and 2 closed, and each updates
     * the shared flag, icon and toast.
     */
    public void setLiveNettyStatus(int status) {
        if (loadingDialog == null) {
            setLiveNettyIcon();
            return;
        }
        // The dialog is dismissed before the switch, so a status outside 0 to 2 still clears it
        // but changes nothing else.
        dismissDialog();

        switch (status) {
            case 0:
                NettyGlobal.isConnectLiveNetty = false;
                ivLiveNetty.setImageResource(R.mipmap.switch_inactive);
                Helper.setResultToToast(activity, "远程直播推流服务连接失败");
                break;
            case 1:
                NettyGlobal.isConnectLiveNetty = true;
                ivLiveNetty.setImageResource(R.mipmap.switch_active);
                Helper.setResultToToast(activity, "远程直播推流服务开启成功");
                break;
            case 2:
                NettyGlobal.isConnectLiveNetty = false;
                ivLiveNetty.setImageResource(R.mipmap.switch_inactive);
                Helper.setResultToToast(activity, "远程直播推流服务已关闭");
                break;
        }
    }

    /**
     * Clearing the field afterwards is what makes the next setLiveNettyStatus without a started
     * request take the icon-only path.
     */
    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Host-driven back navigation: returns to the root list and restores the root title; assumes a
     * subpage is showing.
     */
    public void backPress() {
        popView();
        if (onViewChange != null) onViewChange.onUpdate(R.string.setting_more);
    }

    public void setOnViewChange(OnViewChange onViewChange) {
        this.onViewChange = onViewChange;
    }

    /**
     * Opens the SDK's login flow; on success only the two logged-in states refresh the display on
     * the UI thread, and the failure toast appears only when DJIApplication still reports no
     * logged-in account.
     */
    private void loginAccount() {
        try {
            UserAccountManager.getInstance().logIntoDJIUserAccount(activity,
                    new CommonCallbacks.CompletionCallbackWith<UserAccountState>() {
                        @Override
                        public void onSuccess(final UserAccountState userAccountState) {
                            if (userAccountState.equals(UserAccountState.AUTHORIZED) || userAccountState.equals(UserAccountState.NOT_AUTHORIZED)) {

                                Helper.setResultToToast(activity, "登录大疆账号成功");
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        initUserAccountState();
                                    }
                                });

                            }
                        }

                        @Override
                        public void onFailure(DJIError djiError) {
                            if (!DJIApplication.isDJIAccountLogged())
                                Helper.setResultToToast(activity, "大疆账号未登录,RTK等功能将无法使用");
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * On success applies the same logged-out display as initUserAccountState on the UI thread; on
     * failure only a toast is shown and the labels keep their logged-in text.
     */
    private void logoutAccount() {
        try {
            UserAccountManager.getInstance().logoutOfDJIUserAccount(new CommonCallbacks.CompletionCallback() {
                @Override
                public void onResult(final DJIError djiError) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (djiError == null) {

                                Helper.setResultToToast(activity, "退出大疆账号成功");
                                tvLoginStatus.setText("未登录");
                                btnLogin.setText("登录");
                                djiAccountLayout.setVisibility(GONE);
                                djiAccountLine.setVisibility(GONE);
                            } else {
                                Helper.setResultToToast(activity, "退出大疆账号失败");
                            }

                        }
                    });

                }

            });
        } catch (Exception e) {

        }


    }

    /**
     * App version, device id and SDK version are set at once; the two serial numbers arrive later
     * through callbacks.
     */
    private void initVersionInfo() {
        tvAppVersion.setText(VersionUtil.getAppVersionName(activity));
        tvDeviceId.setText(Helper.getDeviceId(activity));
        tvMSDKVersion.setText(DJISDKManager.getInstance().getSDKVersion());
        getRCVersion();
        getAircraftSerialNumber();
    }

    /**
     * Requests the remote controller's serial number; on failure, or if the request throws, the
     * label keeps its previous text.
     */
    private void getRCVersion() {
        try {
            DJIApplication.getRemoteController().getSerialNumber(new CommonCallbacks.CompletionCallbackWith<String>() {
                @Override
                public void onSuccess(final String s) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            tvRcSerialNum.setText(s);
                        }
                    });

                }

                @Override
                public void onFailure(DJIError djiError) {

                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Requests the aircraft serial number; failures and exceptions leave the label and
     * DJIApplication.SERIAL_NUMBER unchanged.
     */
    private void getAircraftSerialNumber() {
        try {
            DJIApplication.getFlightController().getSerialNumber(new CommonCallbacks.CompletionCallbackWith<String>() {
                @Override
                public void onSuccess(final String s) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            tvAircraftSerialNum.setText(s);
                        }
                    });

                    // Stored on the callback's thread straight away, while the label update waits
                    // for the posted runnable.
                    DJIApplication.SERIAL_NUMBER = s;
                }

                @Override
                public void onFailure(DJIError djiError) {

                }
            });
        } catch (Exception e) {

        }

    }


    /**
     * From API 19 it applies immersive-sticky flags that hide the navigation and status bars and
     * lay content out beneath them; API 11 and below are left unchanged.
     */
    private void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            ((Activity) activity).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            ((Activity) activity).getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }
}
