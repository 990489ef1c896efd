/*
 * Callbacks tracking an automatic waypoint mission from upload through each waypoint to success,
 * failure or completion.
 */
package com.peltavel.surveykit.listener;

public interface OnAutoExecuteListener {
    /**
     * 准备上传航点
     */
    void onReadyUpload();

    /**
     * 执行中
     * @param index 当前航点
     */
    void onWayPointIndex(int index);

    /**
     * 执行完成
     */
    void onExecuteFinish();

    /**
     * 执行失败
     */
    void onExecuteFailed();

    /**
     * 任务完成
     */
    void onTaskOver();

    /**
     * 执行成功
     */
    void onExecuteSuccessful();
}
