/*
 * The flight record of one aircraft (by serial number): who flew it, where and when it started and
 * how long it has lasted in seconds.
 */
package com.peltavel.torplan.database;

/**
 * Stored by FlightUploadRecordDataDao with serialNo as the primary key, so the table holds at most
 * one row per aircraft. Every column is nullable TEXT except SERIAL_NO, which is NOT NULL.
 */
public class FlightUploadRecordData {
    private String companyId;
    private String operator;
    private String startLatitude;
    private String startLongitude;
    private String userId;
    /**
     * Key of the row: TorDao.getKey reads it as column value 5, and a null serialNo makes hasKey
     * false.
     */
    private String serialNo;
    private String startTime;
    private String duration;

    /**
     * Parameter order is the DAO's column order, ordinals 0 to 7. FlightUploadRecordDataDao.entity
     * passes v[0] to v[7] straight in, so reordering these parameters would put values into the
     * wrong fields.
     */
    public FlightUploadRecordData(String companyId, String operator, String startLatitude, String startLongitude, String userId, String serialNo, String startTime, String duration) {
        this.companyId = companyId;
        this.operator = operator;
        this.startLatitude = startLatitude;
        this.startLongitude = startLongitude;
        this.userId = userId;
        this.serialNo = serialNo;
        this.startTime = startTime;
        this.duration = duration;
    }

    /**
     * Lets a record be filled through the setters.
     */
    public FlightUploadRecordData() {
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public String getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
