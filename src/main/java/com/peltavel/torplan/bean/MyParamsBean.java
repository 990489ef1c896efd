/*
 * Carries flight and progress figures for one line as a Serializable value object: distances,
 * photo and tower counts, route time, a point value and an integer progress. It has plain getters
 * and setters and no logic.
 */
package com.peltavel.torplan.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding
 * or removing fields then stops instances written with the older shape from being read back.
 */
public class MyParamsBean implements Serializable {

    private String hadRunningDistance;    //已执行的距离
    private String lineName;
    private String photoNumber;
    private String flyDistance;
    private String powerNumber; //电塔数
    private String flyAirRouteTime;
    private String point;
    /**
     * Kept as an int, unlike the other figures; no range is enforced.
     */
    private int progress; //进度
    /**
     * Only this text field starts with a value, "0"; the others start null and progress starts at
     * 0.
     */
    private String firstPointDistance="0";

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getHadRunningDistance() {
        return hadRunningDistance;
    }

    public void setHadRunningDistance(String hadRunningDistance) {
        this.hadRunningDistance = hadRunningDistance;
    }

    public String getPhotoNumber() {
        return photoNumber;
    }

    public void setPhotoNumber(String photoNumber) {
        this.photoNumber = photoNumber;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getFlyDistance() {
        return flyDistance;
    }

    public void setFlyDistance(String flyDistance) {
        this.flyDistance = flyDistance;
    }

    public String getPowerNumber() {
        return powerNumber;
    }

    public void setPowerNumber(String powerNumber) {
        this.powerNumber = powerNumber;
    }

    public String getFlyAirRouteTime() {
        return flyAirRouteTime;
    }

    public void setFlyAirRouteTime(String flyAirRouteTime) {
        this.flyAirRouteTime = flyAirRouteTime;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getFirstPointDistance() {
        return firstPointDistance;
    }

    public void setFirstPointDistance(String firstPointDistance) {
        this.firstPointDistance = firstPointDistance;
    }
}
