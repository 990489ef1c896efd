/*
 * Dialog that polls a server for a multi-plane cooperative task, shows its name, and hands the
 * parsed Mission plus a chosen speed to a listener. onCreate starts taskRunnable on the static
 * handler. Each run calls okGetTask and reposts itself after 1000 ms until OK or Close removes it.
 * Replies update taskID, taskName, istakeoff and autoMissionPara, and label changes are posted to
 * the main looper. When a reply flags takeoff, the poll clicks OK itself, which stops polling,
 * dismisses and delivers the mission, then reports the task ID through okUpdateTask.
 */
package com.Evtezo.uav.pilot.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.GeneralUtils;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtil;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.ReqCallBack;
import com.Evtezo.uav.pilot.CommonUtility.SharedPreferencesUtil;
import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.Mission;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class MultiPlaneTaskDialog extends Dialog {

    private Button btnClose;
    private Button btnOK;
    private TextView tv_Task;
    private SeekBar mseekbar_speed;
    private TextView tv_speed;

    private OnSelectFinishedListener mListener;
    private Activity mcontext;

    /**
     * Preferences key for the last chosen speed, stored as an int from 1 to 15.
     */
    private static final String KEY_MULTI_PLANE_SPEED = "multiplane_speed";

    /**
     * Static, so the polling runnable is queued on a handler shared by all instances. Only
     * removeCallbacks with this instance's runnable stops it.
     */
    static final Handler taskHandler = new Handler();

    private String taskID = "";
    private String taskName = "";
    private float pointSpeed = 0.0f;
    private Mission autoMissionPara = null;

    /**
     * Set to 1 when the latest reply flags takeoff. It forces the task to be reprocessed and
     * triggers the automatic OK.
     */
    private int istakeoff = 0;
    // Polls the server once a second for the current multi-plane task
    Runnable taskRunnable = new Runnable() {
        @Override
        public void run() {
            HttpUtil.okGetTask(mcontext, new ReqCallBack<Object>() {
                @Override
                public void onReqSuccess(Object result) {

                    // Any reply whose text contains "false" counts as a failure and is only
                    // logged; polling continues.
                    if (result == null || result.toString().contains("false")){
                        FileUti.WriteLog("获取多机协同任务失败：" + ( result != null?result.toString() : ""));
                        return;
                    }

                    try {
                        JSONObject jsonObject = JSONObject.parseObject(result.toString());
                        if (jsonObject == null){
                            return;
                        }

                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        if (jsonArray == null || jsonArray.size() == 0){
                            return;
                        }

                        // Only the first task in the result array is used.
                        JSONObject jtem = jsonArray.getJSONObject(0);
                        String planid = jtem.getString("ID");
                        istakeoff = jtem.getIntValue("istakeoff");
                        // Reprocess when no task is known, the ID changed, or takeoff is flagged.
                        // An unchanged ID with istakeoff 0 is skipped, so the label is not
                        // rewritten every second.
                        if (taskID == "" || !taskID.equals(planid) || istakeoff == 1) {
                            taskID = planid;
                            String flyline = jtem.getString("FLYLINE");

                            String planType ="精细化";

                            // If reading PLANETYPE throws, the default type label is kept.
                            try{
                                planType = jtem.getString("PLANETYPE");
                            } catch (Exception e) {}

                            String planname = jtem.getString("PLANNAME");
                            // Label prefix. For example, ID "7", type "X" and name "Line" display
                            // as "7_X_Line".
                            taskName = planid + "_" + planType + "_";

                            // FLYLINE holds the mission as JSON. If parsing throws, the outer
                            // catch leaves the previous mission in place. taskID is already
                            // updated, so the same ID is not retried unless istakeoff is 1.
                            Mission newpoint = JSON.parseObject(flyline, Mission.class);
                            autoMissionPara = newpoint;

                            new Handler(mcontext.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    tv_Task.setText(taskName + planname);
                                }
                            });

                            if (istakeoff == 1){
                                try {
                                    new Handler(mcontext.getMainLooper()).post(new Runnable() {
                                        public void run() {
                                            // Only the first of several flagged replies clicks;
                                            // the later ones find the dialog closed.
                                            if (!isShowing()) return;
                                            // Same path as a user tap: stops polling, dismisses
                                            // and calls the listener with the current mission and
                                            // speed.
                                            btnOK.performClick();
                                            HttpUtil.okUpdateTask(mcontext, taskID, new ReqCallBack<Object>() {
                                                @Override
                                                public void onReqSuccess(Object result) {
                                                    Log.e("duoji",result.toString());
                                                }

                                                @Override
                                                public void onReqFailed(String errorMsg) {

                                                }
                                            });
                                        }
                                    });
                                } catch (Exception ex){
                                    ex.printStackTrace();
                                }
                            } else {
                                FileUti.WriteLog("已获取到多机任务：" + taskName + planname);
                            }
                        }
                    } catch (Exception ex){
                        ex.printStackTrace();
                        FileUti.WriteLog(ex.getMessage());
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    FileUti.WriteLog("获取多机协同任务失败：" + errorMsg);
                }
            });

            // Rescheduled right after the request is issued, without waiting for its reply.
            taskHandler.postDelayed(this, 1000);
        }
    };

    public MultiPlaneTaskDialog(Activity a){
        super(a, R.style.AlertDialogTheme);
        this.mcontext = a;
    }

    public void setListener(OnSelectFinishedListener cb){
        mListener = cb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_multiplane);

        initiView();
        initiEvent();

        taskHandler.post(taskRunnable);
    }

    private void initiView(){
        tv_speed = (TextView) findViewById(R.id.multi_plane_dialog_tv_autoSpeed);
        tv_Task = (TextView) findViewById(R.id.multi_plane_dialog_tv_currenttask);
        btnOK = (Button) findViewById(R.id.multi_plane_dialog_btn_ok);
        btnClose = (Button) findViewById(R.id.multi_plane_dialog_btn_close);

        mseekbar_speed = (SeekBar) findViewById(R.id.multi_plane_dialog_seekbar_autoSpeed);

        // Seek bar progress is speed minus one, giving speeds 1 to 15. The default 2 maps to
        // progress 1.
        int storeSpeed = SharedPreferencesUtil.getIntData(KEY_MULTI_PLANE_SPEED, 2);
        mseekbar_speed.setMax(14);
        mseekbar_speed.setProgress(storeSpeed - 1);
        tv_speed.setText(String.valueOf(storeSpeed));
    }

    private void initiEvent() {
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speed is read back from the label, which holds the stored speed or progress + 1.
                pointSpeed = Float.parseFloat(tv_speed.getText().toString());

                taskHandler.removeCallbacks(taskRunnable);
                dismiss();

                // mListener must be set before OK is clicked, including the automatic click on
                // takeoff.
                mListener.SelectFinished(autoMissionPara, pointSpeed);
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskHandler.removeCallbacks(taskRunnable);
                dismiss();
            }
        });

        mseekbar_speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                tv_speed.setText("" + (i + 1));
                // Every change, including each step of a drag, is saved at once, so the next
                // dialog opens at the last speed.
                SharedPreferencesUtil.putData(KEY_MULTI_PLANE_SPEED, i + 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void dismiss() {
        GeneralUtils.hideSystemUI(mcontext);
        super.dismiss();
    }

    public interface OnSelectFinishedListener{
        void SelectFinished(Mission planDetail, float speed);
    }
}
