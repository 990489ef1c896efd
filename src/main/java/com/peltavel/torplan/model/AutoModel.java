/*
 * Adds one-tap mission execution on top of HomePathExcelModel: it keeps the current plan and its
 * towers, and persists per-plan progress in a shared DBChannelBean. startExTask loads or
 * initialises that record and hands it to upLoadDataModel. The camera media callback then stores
 * the first and latest photo index while takeStatus is 3, and setPatrolProgress stores the tower
 * progress. setCurrentDBLineAndTower must run before startExTask.
 */
package com.peltavel.torplan.model;

import com.peltavel.surveykit.app.DjiBaseApplication;
import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.bean.PlanListBean;
import com.peltavel.surveykit.bean.TaskListBean;
import com.peltavel.surveykit.bean.TowerMessageBean;
import com.peltavel.surveykit.listener.OnPointListResult;
import com.peltavel.torplan.dbmodel.DBChannelBean;

import dji.common.camera.SettingsDefinitions;
import dji.common.camera.WatermarkSettings;
import dji.sdk.camera.Camera;
import dji.sdk.media.MediaFile;

import java.util.List;

/**
 * 一键起飞逻辑
 */
public class AutoModel extends HomePathExcelModel {
    /**
     * 任务的所有塔
     */
    protected List<TaskListBean.DataBean.TaskDataBean> dbTaskLineList;

    protected PlanListBean.DataBean currentPlan;

    /**
     * One record per plan, reused in place, so upLoadDataModel and the persistence calls all see
     * the same object.
     */
    protected final DBChannelBean dbChannelBean = new DBChannelBean();
    private Camera camera;
    private String towerIdDbTask;

    public AutoModel(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * 飞行任务类型
     */
    public String flyTaskType() {
        if (currentPlan == null) {
            return null;
        }
        return currentPlan.getFlyTaskType();
    }

    /**
     * 监听图片改变
     */
    private final MediaFile.Callback callback = this::handlerMediaFile;

    /**
     * 任务执行中拍摄到照片时记录照片序号
     */
    private void handlerMediaFile(MediaFile mediaFile) {
        if (DjiBaseApplication.takeStatus != 3) {
            return;
        }
        // Start index 0 means no photo has been recorded yet. For example, photos 5, 6 and 7 give
        // start 5 and current 7.
        if (dbChannelBean.getStartPhotoIndex() == 0L) {
            dbChannelBean.setStartPhotoIndex(mediaFile.getIndex());
        }
        dbChannelBean.setCurrentPhotoIndex(mediaFile.getIndex());
        greenManager.insertChannelProgress(dbChannelBean);
    }

    /**
     * 设置当前的计划和杆塔
     *
     * @param currentPlan    当前的计划
     * @param dbTaskLineList 当前的线路的塔杆
     */
    public void setCurrentDBLineAndTower(PlanListBean.DataBean currentPlan,
                                         List<TaskListBean.DataBean.TaskDataBean> dbTaskLineList) {
        this.dbTaskLineList = dbTaskLineList;
        this.currentPlan = currentPlan;
    }

    /**
     * 开始执行任务时初始化任务
     */
    public void startExTask() {
        towerIdDbTask = currentPlan.getId();
        greenManager.queryChannelProgress(towerIdDbTask, dbChannelBean -> {
            // Needs a non-empty tower list and a plan set beforehand. The lambda parameter shadows
            // the field, which is why the field is reached through AutoModel.this.
            TaskListBean.DataBean.TaskDataBean dbTaskLine = dbTaskLineList.get(0);
            // No stored record means a fresh run, so progress and photo indices start at zero.
            if (dbChannelBean == null) {
                AutoModel.this.dbChannelBean.setId(towerIdDbTask);
                AutoModel.this.dbChannelBean.setProgress(0);
                AutoModel.this.dbChannelBean.setStartPhotoIndex(0L);
                AutoModel.this.dbChannelBean.setCurrentPhotoIndex(0L);
                AutoModel.this.dbChannelBean.setLineName(dbTaskLine.getLine_name());
                AutoModel.this.dbChannelBean.setTowerNo(towers);
                upLoadDataModel.setDBChannelBean(AutoModel.this.dbChannelBean);
                return;
            }
            // A stored record is copied into the shared bean so that a run resumes where it
            // stopped.
            AutoModel.this.dbChannelBean.setId(towerIdDbTask);
            AutoModel.this.dbChannelBean.setLineName(dbChannelBean.getLineName());
            AutoModel.this.dbChannelBean.setTowerNo(dbChannelBean.getTowerNo());
            AutoModel.this.dbChannelBean.setStartPhotoIndex(dbChannelBean.getStartPhotoIndex());
            AutoModel.this.dbChannelBean.setCurrentPhotoIndex(dbChannelBean.getCurrentPhotoIndex());
            AutoModel.this.dbChannelBean.setProgress(dbChannelBean.getProgress());
            upLoadDataModel.setDBChannelBean(AutoModel.this.dbChannelBean);
        });
    }

    /**
     * 获取本段航点信息
     */
    public void queryCurrentTowersHomePoint(List<TowerMessageBean> towers, OnPointListResult pointList) {
        greenManager.getListDBAutoPath(towers, pointList);
    }

    /**
     * 设置相机并监听拍摄的照片
     */
    public void setMediaListener() {
        // Detaches the callback from any previously used camera before switching to the current
        // one.
        if (camera != null) {
            camera.setMediaFileCallback(null);
        }
        camera = DjiBaseApplication.getCamera();
        if (camera == null) {
            return;
        }
        // The camera is set to single JPEG shots without watermarks and a reset file index. Each
        // setting call's result is ignored.
        WatermarkSettings watermarkSettings = new WatermarkSettings(false, false);
        camera.setShootPhotoMode(SettingsDefinitions.ShootPhotoMode.SINGLE, null);
        camera.setWatermarkSettings(watermarkSettings, null);
        camera.setFileIndexMode(SettingsDefinitions.FileIndexMode.RESET, null);
        camera.setPhotoFileFormat(SettingsDefinitions.PhotoFileFormat.JPEG, null);
        camera.setMediaFileCallback(callback);
        setCurrentVideoModelAndRegisterCamera();
    }

    /**
     * 移除飞行监听器
     */
    @Override
    public void removeFlyListener() {
        super.removeFlyListener();
        removeFlyLandListener();
        if (camera == null) {
            return;
        }
        camera.setMediaFileCallback(null);
    }

    /**
     * 巡检杆塔回调
     *
     * @param position 巡检进度
     */
    public void setPatrolProgress(int position) {
        // Every progress update is written through at once, so an interrupted run can resume from
        // it.
        dbChannelBean.setProgress(position);
        greenManager.insertChannelProgress(dbChannelBean);
    }

    /**
     * 删除当前任务的进度
     */
    @Override
    protected void deleteChannelProgress() {
        greenManager.deleteChannel(currentPlan.getId());
    }

}
