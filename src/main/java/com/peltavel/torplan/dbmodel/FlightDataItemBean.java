/*
 * Mutable record of one photo taken in flight: photo number, tower, position, height, time, speed,
 * angle and battery level, plus major type, opid and device type. All values are kept as strings
 * exactly as supplied, except totalNumber, the only int. Parsing and units are left to callers.
 */
package com.peltavel.torplan.dbmodel;

public class FlightDataItemBean {
    /**
     * 照片编号
     */
    private String photoNumber;
    /**
     * 杆塔id
     */
    private String towerId;
    /**
     * 经度
     */
    private String longitude;
    /**
     * 纬度
     */
    private String latitude;

    /**
     * 高度
     */
    private String rHeight;

    /**
     * 拍摄时间
     */
    private String recordTime;

    /**
     * 飞行速度
     */
    private String speed;

    /**
     * 飞行角度
     */
    private String angle;

    /**
     * 无人机电池电量
     */
    private String batteryLevel;

    /**
     * 专业类型
     */
    private String majorType;
    /**
     * 巡视类型
     */
    private String opid;
    /**
     * 无人机型号
     */
    private String deviceType;
    /**
     * 游标下标
     */
    private int totalNumber;

    /**
     * Reads 0 until setTotalNumber is called, since it is a primitive int.
     */
    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getMajorType() {
        return majorType;
    }

    public void setMajorType(String majorType) {
        this.majorType = majorType;
    }

    public String getOpid() {
        return opid;
    }

    public void setOpid(String opid) {
        this.opid = opid;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * photoNumber and towerId are independent strings; nothing here links a photo to a tower
     * record.
     */
    public String getPhotoNumber() {
        return photoNumber;
    }

    public void setPhotoNumber(String photoNumber) {
        this.photoNumber = photoNumber;
    }

    public String getTowerId() {
        return towerId;
    }

    public void setTowerId(String towerId) {
        this.towerId = towerId;
    }

    /**
     * Longitude and latitude are stored as separate strings; nothing here parses them or checks
     * their range.
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Returns the height text as stored; no unit is attached or converted.
     */
    public String getRHeight() {
        return rHeight;
    }

    public void setRHeight(String rHeight) {
        this.rHeight = rHeight;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getAngle() {
        return angle;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    /**
     * Battery level is also text, so a caller must parse it before comparing it with a threshold.
     */
    public String getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }
}
