/*
 * Settings step shown before an automatic waypoint flight: it loads the two speeds and the finish
 * action from shared preferences, lets the pilot adjust them, and writes every change straight
 * back to preferences. On confirmation it hands the values to the registered OnMyListener. When a
 * breakpoint has been passed in, it also shows how far the earlier run got and offers to resume
 * from there, asking for a second confirmation through a TipDialog. setMyListenser and
 * setBreakInfo must both be called before show(), because onCreate reads the breakpoint and the OK
 * path calls the listener without a null check.
 */
package com.Evtezo.uav.pilot.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.GeneralUtils;
import com.Evtezo.uav.pilot.CommonUtility.Helper;
import com.Evtezo.uav.pilot.CommonUtility.SharedPreferencesUtil;
import com.Evtezo.uav.pilot.DJIApplication;
import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.Mission;
import com.Evtezo.uav.pilot.custom.TowerPara;
import com.Evtezo.uav.pilot.custom.WayPointsPara;
import com.Evtezo.uav.pilot.greendao.BreakPoint;

import dji.common.mission.waypoint.WaypointMissionFinishedAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class AutoWaypointSettingDialog extends Dialog implements CancelAdapt {

    /**
     * The two speed keys store ints; the finish-action key stores a WaypointMissionFinishedAction
     * name() string.
     */
    private static final String KEY_WAYPOINT_SPEED = "waypoint_speed";
    private static final String KEY_AUTO_SPEED = "auto_speed";
    private static final String KEY_FINISHED_ACTION = "finished_action";

    private Activity mcontext;
    private OnMyListener myListener;

    private RadioGroup rgFinished;
    private Button btnOK, btnClose;
    private SeekBar seekBar_pointspeed;
    private SeekBar seekBar_autospeed;
    private TextView tv_waypointSpeed;
    private TextView tv_autoSpeed;
    /**
     * Set in initiView from preferences, kept in step with the radio group by its change listener,
     * and passed out by setOk.
     */
    private WaypointMissionFinishedAction waypointMissionFinishedAction;

    /**
     * Filled only inside setOk by parsing the speed labels, so both stay 0 until OK is pressed.
     */
    private float waypointSpeed = 0.0f;
    private float autoSpeed = 0.0f;
    private BreakPoint breakPoint; // 断点信息
    private Mission mission; // 任务信息

    private TextView tvBreakProgress;
    private LinearLayout breakPointLayout;
    private AppCompatCheckBox cb_useBreakPoint;

    /**
     * The Activity is kept because dismiss hides its system UI and the tip dialog and toasts are
     * built on it.
     */
    public AutoWaypointSettingDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.mcontext = context;
    }

    public void setMyListenser(OnMyListener listener) {
        this.myListener = listener;
    }

    // 传入断点信息和任务信息
    public void setBreakInfo(BreakPoint breakPoint, Mission mission){
        // breakPoint decides whether the resume section appears; mission must be non-null whenever
        // breakPoint is, because showProgress iterates mission.towers.
        this.breakPoint=breakPoint;
        this.mission=mission;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A failure anywhere in layout or view setup is only printed, so the dialog can still
        // appear partly initialised.
        try {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.auto_dialog_waypointsetting);
            // initiView must run before initiEvent: seek bar progress and the radio selection are
            // restored while no listeners exist, so restoring them does not rewrite the
            // preferences.
            initiView();
            initiEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initiView() {
        btnClose = (Button) findViewById(R.id.auto_dialog_waypointsetting_btn_close);
        btnOK = (Button) findViewById(R.id.auto_dialog_waypointsetting_btn_ok);
        rgFinished = (RadioGroup) findViewById(R.id.auto_rg_finished);
        tv_waypointSpeed = (TextView) findViewById(R.id.auto_dialog_waypointsetting_tv_waypointSpeed);
        tv_autoSpeed = (TextView) findViewById(R.id.auto_dialog_waypointsetting_tv_autoSpeed);
        seekBar_pointspeed = (SeekBar) findViewById(R.id.auto_dialog_seekbar_waypointSpeed);
        seekBar_autospeed = (SeekBar) findViewById(R.id.auto_dialog_seekbar_autoSpeed);

        // Waypoint speed range is 1..15, i.e. progress 0..14 plus one; the default 3 gives
        // progress 2, and the listener reverses this with progress + 1.
        int waypointSpeed = SharedPreferencesUtil.getIntData(KEY_WAYPOINT_SPEED, 3);
        tv_waypointSpeed.setText(String.valueOf(waypointSpeed));
        seekBar_pointspeed.setMax(14);
        seekBar_pointspeed.setProgress(waypointSpeed - 1);

        // Auto speed range is 2..15, i.e. progress 0..13 plus two; the default 6 gives progress 4.
        int autoSpeed = SharedPreferencesUtil.getIntData(KEY_AUTO_SPEED, 6);
        tv_autoSpeed.setText(String.valueOf(autoSpeed));
        seekBar_autospeed.setMax(13);
        seekBar_autospeed.setProgress(autoSpeed - 2);

        // The stored value is compared by enum name; any unrecognised string falls through to the
        // last branch and selects GO_HOME, the same as the default.
        String action = SharedPreferencesUtil.getStringData(KEY_FINISHED_ACTION, WaypointMissionFinishedAction.GO_HOME.name());
        if (action.equals(WaypointMissionFinishedAction.GO_HOME.name())) {
            rgFinished.check(R.id.auto_finishGoHome);
            waypointMissionFinishedAction = WaypointMissionFinishedAction.GO_HOME;
        } else if (action.equals(WaypointMissionFinishedAction.NO_ACTION.name())) {
            rgFinished.check(R.id.auto_finishNone);
            waypointMissionFinishedAction = WaypointMissionFinishedAction.NO_ACTION;
        } else if (action.equals(WaypointMissionFinishedAction.GO_FIRST_WAYPOINT.name())) {
            rgFinished.check(R.id.auto_finishToFirst);
            waypointMissionFinishedAction = WaypointMissionFinishedAction.GO_FIRST_WAYPOINT;
        } else {
            rgFinished.check(R.id.auto_finishGoHome);
            waypointMissionFinishedAction = WaypointMissionFinishedAction.GO_HOME;
        }

        tvBreakProgress = findViewById(R.id.break_progress); // 断点进度
        breakPointLayout = findViewById(R.id.layout_breakpoint); // 断点布局
        cb_useBreakPoint = findViewById(R.id.cb_use_breakpoint);
        // Resume is preselected each time the dialog is built, so OK leads to the confirmation tip
        // unless the pilot unticks it.
        cb_useBreakPoint.setChecked(true);

        // The OK handler reads this visibility to decide whether resume can apply at all.
        if(breakPoint!=null){
            breakPointLayout.setVisibility(View.VISIBLE);
            showProgress();
        } else {
            breakPointLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the "done/total" label; total counts all waypoints across towers, skipping null
     * towers and towers without points.
     */
    private void showProgress(){
        // 汇总所有杆塔的航点
        List<WayPointsPara> towerPoints = new ArrayList<>();
        for (TowerPara tower : mission.towers) {
            if(tower==null||tower.points==null){
                continue;
            }

            towerPoints.addAll(tower.points);
        }

        // When DJIApplication.isM300RTK() is true, the target index is read as one-based over the
        // whole flattened list, so index 1 shows 0 done.
        boolean m300RTK =DJIApplication.isM300RTK();
        if(m300RTK){
            tvBreakProgress.setText((breakPoint.getTargetIndex()-1) + "/" + towerPoints.size());
            return;
        }

        // Otherwise minKey is the group number of a 199-point sub-mission and targetIndex a
        // position inside it. Example: groups of 199, 198 and 53 points with minKey 3 and
        // targetIndex 10 give 199 + 198 + 10, so the label reads 407/450.
        int process = 0;
        try {
            // 拆分
            Map<Integer, List<WayPointsPara>> maps = makeSubMission(towerPoints);

            // 累加断点所在分组之前各组的航点数量
            for(int i = 1; i< breakPoint.getMinKey(); i++){
                process+=maps.get(i).size();
            }

            // 后面再加当前点数量
            process += breakPoint.getTargetIndex();
        } catch (Exception e) {
            // On failure, whatever was summed so far is still shown.
            e.printStackTrace();
        }

        tvBreakProgress.setText(process + "/" + towerPoints.size());
    }

    // 将航点列表按每组199个拆分为子任务，键为从1开始的组号
    private Map<Integer, List<WayPointsPara>> makeSubMission(List<WayPointsPara> missionList) {
        Map<Integer, List<WayPointsPara>> bigMissionMap = new TreeMap<>();
        try {
            int missionSize = missionList.size();
            // The group count is the ceiling of size / 199: 450 points leaves 450 % 199 = 52, so
            // 450 / 199 + 1 = 3 groups; 398 points gives exactly 2; an empty list gives 0 groups
            // and an empty map.
            int size = 199;
            int groupSize = missionSize % size;
            int missionNum;

            if (groupSize > 0) {
                missionNum = missionSize / size + 1;
            } else {
                missionNum = missionSize / size;
            }
            List<WayPointsPara> smallMissionList;

            for (int groupId = 1; groupId <= missionNum; groupId++) {
                //最核心的一段，把大任务列表分割成小任务列表
                if (groupSize == 0) {
                    if (groupId == 1) {
                        smallMissionList = missionList.subList((groupId - 1) * size, groupId * size);
                    } else {
                        smallMissionList = missionList.subList((groupId - 1) * size, groupId * size);
                    }
                } else {
                    // With a remainder, the boundary between the last two groups moves one point
                    // earlier: the second-to-last group ends at g*199-1 and the last starts at
                    // that same index, so every point is still covered once. For 450 points this
                    // gives 199, 198 and 53; with a single group the whole list is taken.
                    if (groupId == missionNum) {
                        if (groupId > 1) {
                            smallMissionList = missionList.subList((groupId - 1) * size - 1, missionSize);
                        } else {
                            smallMissionList = missionList.subList((groupId - 1) * size, missionSize);
                        }
                    } else {
                        if (groupId == (missionNum - 1)) {
                            smallMissionList = missionList.subList((groupId - 1) * size, groupId * size - 1);
                        } else {
                            smallMissionList = missionList.subList((groupId - 1) * size, groupId * size);
                        }
                    }
                }

                // subList returns views backed by missionList, so that list must not be
                // structurally changed while the map is in use.
                FileUti.WriteLog("第" + groupId + "组任务航点个数:" + smallMissionList.size());
                bigMissionMap.put(groupId, smallMissionList);
            }
        } catch (Exception e) {
            // The groups built before the failure are still returned.
            FileUti.WriteLog("makeSubMission:" + e.getMessage());
        }
        return bigMissionMap;
    }

    private void initiEvent() {
        // OK按钮
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resume is requested only when the section is visible (a breakpoint exists) and
                // the box is ticked; otherwise OK goes straight to setOk(false).
                int visible = breakPointLayout.getVisibility();
                boolean check = cb_useBreakPoint.isChecked();
                if(visible == View.VISIBLE && check) { // 如果选中了断点续飞,提示用户
                    showUseBreakPointTip();
                } else {
                    setOk(false);
                }
            }
        });

        // close按钮
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 完成动作
        rgFinished.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.auto_finishNone) {
                    waypointMissionFinishedAction = WaypointMissionFinishedAction.NO_ACTION;
                } else if (checkedId == R.id.auto_finishGoHome) {
                    waypointMissionFinishedAction = WaypointMissionFinishedAction.GO_HOME;
                } else if (checkedId == R.id.auto_finishToFirst) {
                    waypointMissionFinishedAction = WaypointMissionFinishedAction.GO_FIRST_WAYPOINT;
                }

                // Each selection is saved at once, so it persists even if the dialog is closed
                // without OK.
                SharedPreferencesUtil.putData(KEY_FINISHED_ACTION, waypointMissionFinishedAction.name());
            }
        });

        // 绕塔速度seekbar
        seekBar_pointspeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label holds the speed rather than the raw progress, because setOk later
                // parses the label text.
                tv_waypointSpeed.setText("" + (progress + 1));
                SharedPreferencesUtil.putData(KEY_WAYPOINT_SPEED, progress + 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // 塔间速度seekbar
        seekBar_autospeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The offset of 2 matches setProgress(autoSpeed - 2) in initiView.
                tv_autoSpeed.setText("" + (progress + 2));
                SharedPreferencesUtil.putData(KEY_AUTO_SPEED, progress + 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Only this tip's OK leads to setOk(true); cancel does nothing, so the settings dialog stays
     * open.
     */
    private void showUseBreakPointTip() { // 使用断点续飞提示
        TipDialog dialog = new TipDialog(mcontext);
        dialog.setMessage("即将使用断点续飞功能，请将无人机手飞到断点同一侧，注意安全");
        dialog.setMessageTextColor(Color.RED);
        dialog.setOnTipClickListener(new TipDialog.OnTipClickListener() {
            @Override
            public void onOk() {
                setOk(true);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    private void setOk(boolean bps) {
        // Dismissed first, so the dialog closes even when the check below fails and the listener
        // is not called.
        dismiss();

        // The labels always hold an integer written by initiView or a seek bar listener.
        waypointSpeed = Float.parseFloat(tv_waypointSpeed.getText().toString());
        autoSpeed = Float.parseFloat(tv_autoSpeed.getText().toString());

        // Example: waypoint speed 8 with auto speed 6 is rejected with a toast; 6 with 6 passes.
        if (autoSpeed < waypointSpeed) {
            Helper.setResultToToast(mcontext, "塔间速度必须大于等于绕塔速度");
            return;
        }

        myListener.btnOKClick(waypointSpeed, autoSpeed, waypointMissionFinishedAction, bps);
    }

    @Override
    public void dismiss() {
        // Every close path, including the close button and setOk, passes through here and calls
        // hideSystemUI on the owning Activity.
        GeneralUtils.hideSystemUI(mcontext);
        super.dismiss();
    }

    /**
     * Receives the confirmed waypoint and auto speeds (auto never below waypoint), the finish
     * action, and whether to resume from the breakpoint.
     */
    public interface OnMyListener {
        void btnOKClick(float pointSpeed, float autoSpeed, WaypointMissionFinishedAction finishedAction, boolean bps);
    }

}
