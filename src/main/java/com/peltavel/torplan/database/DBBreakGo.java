/*
 * Where a fine (type 9) task stopped, to resume it: the home point it was planned from
 * ("lat_lng"), the ids of its towers joined by "___" and the number of waypoints flown.
 */
package com.peltavel.torplan.database;

public class DBBreakGo {
    private String taskId;
    private String latLng;
    private String towerNumbers;
    private int progress;
    private String depId;
    private String userId;

    public DBBreakGo(String taskId, String latLng, String towerNumbers, int progress, String depId, String userId) {
        this.taskId = taskId;
        this.latLng = latLng;
        this.towerNumbers = towerNumbers;
        this.progress = progress;
        this.depId = depId;
        this.userId = userId;
    }

    public DBBreakGo() {
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getLatLng() {
        return latLng;
    }

    public void setLatLng(String latLng) {
        this.latLng = latLng;
    }

    public String getTowerNumbers() {
        return towerNumbers;
    }

    public void setTowerNumbers(String towerNumbers) {
        this.towerNumbers = towerNumbers;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
