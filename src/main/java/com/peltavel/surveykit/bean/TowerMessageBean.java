/*
 * Carries one tower's identity, task and position values, and orders towers by their order number
 * so that a list of them can be sorted with Collections.sort or kept in a sorted collection.
 * compareTo parses orderNum on every comparison. Each bean must therefore have a numeric orderNum
 * before sorting, or the sort throws.
 */
package com.peltavel.surveykit.bean;

import com.peltavel.surveykit.base.BaseResult;

public class TowerMessageBean extends BaseResult implements Comparable<TowerMessageBean> {

    private String towerId;
    private String towerName;
    private String towerNo;
    private String orderNum;
    private String lineId;
    private String taskId;
    private String flightsUser;
    private String flightsUserId;
    private String ywdwId;
    private String ywdw;

    /**
     * The numeric fields are primitive double, so unset values read 0.0 and cannot be told apart
     * from a real zero. longitude/latitude and gcjLongitude/gcjLatitude are separate pairs, and
     * nothing here converts one into the other.
     */
    private double nominalHeight;
    private double altitude;
    private double longitude;
    private double latitude;
    private double gcjLongitude;
    private double gcjLatitude;
    private double towerAltitude;

    /**
     * Orders beans by the numeric value of orderNum.
     */
    @Override
    public int compareTo(TowerMessageBean o) {
        // Parsing as float gives numeric rather than string order. For "3" against "12" the
        // difference is 3 - 12 = -9, so the result is -1 and "3" sorts first, where string order
        // would put "12" first. A null orderNum throws NullPointerException, and non-numeric text
        // throws NumberFormatException. Float keeps about seven digits, so "16777217" and
        // "16777216" both parse to 16777216 and compare as 0.
        float result = Float.parseFloat(this.orderNum) - Float.parseFloat(o.orderNum);
        // The float difference is folded to 1, 0 or -1 instead of being cast to int. A difference
        // such as 0.5, from "1.5" against "1", therefore still reads as greater instead of
        // truncating to 0.
        if (result > 0) {
            return 1;
        } else if (result == 0) {
            return 0;
        } else {
            return -1;
        }
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public String getFlightsUser() {
        return flightsUser;
    }

    public void setFlightsUser(String flightsUser) {
        this.flightsUser = flightsUser;
    }

    public String getFlightsUserId() {
        return flightsUserId;
    }

    public void setFlightsUserId(String flightsUserId) {
        this.flightsUserId = flightsUserId;
    }

    public double getGcjLatitude() {
        return gcjLatitude;
    }

    public void setGcjLatitude(double gcjLatitude) {
        this.gcjLatitude = gcjLatitude;
    }

    public double getGcjLongitude() {
        return gcjLongitude;
    }

    public void setGcjLongitude(double gcjLongitude) {
        this.gcjLongitude = gcjLongitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getNominalHeight() {
        return nominalHeight;
    }

    public void setNominalHeight(double nominalHeight) {
        this.nominalHeight = nominalHeight;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public double getTowerAltitude() {
        return towerAltitude;
    }

    public void setTowerAltitude(double towerAltitude) {
        this.towerAltitude = towerAltitude;
    }

    public String getTowerId() {
        return towerId;
    }

    public void setTowerId(String towerId) {
        this.towerId = towerId;
    }

    public String getTowerName() {
        return towerName;
    }

    public void setTowerName(String towerName) {
        this.towerName = towerName;
    }

    public String getTowerNo() {
        return towerNo;
    }

    public void setTowerNo(String towerNo) {
        this.towerNo = towerNo;
    }

    public String getYwdw() {
        return ywdw;
    }

    public void setYwdw(String ywdw) {
        this.ywdw = ywdw;
    }

    public String getYwdwId() {
        return ywdwId;
    }

    public void setYwdwId(String ywdwId) {
        this.ywdwId = ywdwId;
    }
}
