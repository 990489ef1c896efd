/*
 * The model of the tower-plan screen on top of the route model: it runs the waypoint task from the
 * start/pause button and the pre-flight dialog. A tap on the button while no task executes sorts
 * the planned route and opens the check dialog; while a task executes it pauses or resumes the
 * mission (as does the remote controller's pause button). The operator listener shows the upload
 * progress in the dialog, reports each reached waypoint to the screen as task progress and, when
 * the mission finishes, marks the task completed and tells the screen the task is over.
 */
package com.peltavel.torplan.model;

import android.view.View;

import com.peltavel.surveykit.app.DjiBaseApplication;
import com.peltavel.surveykit.common.MMKvUtils;
import com.peltavel.surveykit.listener.OnAutoExecuteListener;
import com.peltavel.surveykit.utils.Calculationutils;
import com.peltavel.torplan.database.DBLineToTowers;
import com.peltavel.torplan.manager.WayPointManager;
import com.peltavel.torplan.model.param.AutoDialogCheckModel;
import com.peltavel.torplan.ui.activity.ChannelActivity;
import com.peltavel.torplan.ui.fragment.task.main.SelectTowerFragment;

import java.util.UUID;

import dji.common.error.DJIError;
import dji.common.mission.waypoint.WaypointExecutionProgress;
import dji.sdk.mission.waypoint.WaypointMissionOperatorListener;
import dji.common.mission.waypoint.WaypointMissionDownloadEvent;
import dji.common.mission.waypoint.WaypointMissionExecutionEvent;
import dji.common.mission.waypoint.WaypointMissionUploadEvent;

public class MainModel extends ChannelModel {
    //航线是否上传成功
    public boolean isSucceeded = false;
    private OnAutoExecuteListener autoExecuteListener;
    //续飞的进度
    private int taskProgress;
    private final WayPointManager wayPointManager = WayPointManager.getWayPointManager();

    public MainModel(ChannelActivity channelActivity) {
        super(channelActivity);
    }

    public void setAutoExecuteListener(OnAutoExecuteListener autoExecuteListener) {
        this.autoExecuteListener = autoExecuteListener;
    }

    public void setTaskProgress(int taskProgress) {
        this.taskProgress = taskProgress;
    }

    public int getTaskProgress() {
        return taskProgress;
    }

    /**
     * 开始按钮：未执行时规划航线并打开起飞检查，执行中暂停或继续
     */
    @Override
    public void onClick(View v) {
        if (isPauseAndResume()) {
            handlerImgFly();
        } else {
            sortAirRouteLine();
        }
    }

    public boolean isPauseAndResume() {
        return isCompletedTask == 0;
    }

    public void handlerImgFly() {
        if ("pause".equals(imgStartFly.getTag())) {
            wayPointManager.pauseMission();
            taskStop();
        } else {
            wayPointManager.resumeMission();
            startExecute();
        }
    }

    //取消起飞检查时取消航线上传
    public void cancelTask() {
        isSucceeded = false;
        wayPointManager.stopUpLoadMission();
    }

    /**
     * 任务开始执行：记录任务编号和开始时间，初始化任务进度
     */
    public void startRecordDBLineTask() {
        isCompletedTask = 0;
        MMKvUtils.putTaskRecordId(UUID.randomUUID().toString().replace("-", ""));
        MMKvUtils.putTaskStartTime(Calculationutils.getString());
        flyLogManager.getDbFlyLogBean().setTaskName(currentPlan.getLineName());
        flyLogManager.getDbFlyLogBean().setPatrolLine(currentPlan.getLineName());
        flyLogManager.getDbFlyLogBean().setPatrolType(flyTaskType());
        startExTask();
    }

    //飞行模式等检查项变化，刷新起飞检查
    public void notifyAutoFlyModel() {
        channelActivity.notifyAutoDialogFragment();
    }

    public void notifyCheckTowerPosition(DBLineToTowers dbLineToTowers) {
        SelectTowerFragment selectTowerFragment = getSelectTowerFragment();
        if (selectTowerFragment == null) return;
        selectTowerFragment.notifyTowerPosition(dbLineToTowers);
    }

    //航线上传结果
    public void uploadResultError(DJIError error) {
        isSucceeded = error == null;
        AutoDialogCheckModel checkModel = getAutoDialogCheckModel();
        if (checkModel != null) baseActivity.runOnUiThread(() -> checkModel.uploadResultError(error));
    }

    private AutoDialogCheckModel getAutoDialogCheckModel() {
        if (channelActivity.autoDialogFragment == null) return null;
        return channelActivity.autoDialogFragment.autoDialogCheckModel;
    }

    public WaypointMissionOperatorListener getWayPointMissionListener() {
        return wayPointMissionListener;
    }

    private final WaypointMissionOperatorListener wayPointMissionListener = new WaypointMissionOperatorListener() {
        @Override
        public void onDownloadUpdate(WaypointMissionDownloadEvent event) {
        }

        @Override
        public void onUploadUpdate(WaypointMissionUploadEvent event) {
            AutoDialogCheckModel checkModel = getAutoDialogCheckModel();
            if (checkModel == null || event.getProgress() == null) return;
            checkModel.updateProgressHomePoint(event.getProgress());
        }

        @Override
        public void onExecutionUpdate(WaypointMissionExecutionEvent event) {
            WaypointExecutionProgress executionProgress = event.getProgress();
            if (executionProgress == null || autoExecuteListener == null) return;
            // 续飞时航点从进度处截取，换算回整条航线的序号
            int index = executionProgress.targetWaypointIndex + Math.max(taskProgress - 1, 0);
            baseActivity.runOnUiThread(() -> autoExecuteListener.onWayPointIndex(index));
        }

        @Override
        public void onExecutionStart() {
            DjiBaseApplication.takeStatus = 3;
        }

        @Override
        public void onExecutionFinish(DJIError error) {
            DjiBaseApplication.takeStatus = 1;
            baseActivity.runOnUiThread(() -> {
                isCompletedTask = 1;
                if (autoExecuteListener == null) return;
                autoExecuteListener.onExecuteFinish();
                //中断的任务保留断点，完成的任务上报结果
                if (error == null) autoExecuteListener.onTaskOver();
            });
        }
    };
}
