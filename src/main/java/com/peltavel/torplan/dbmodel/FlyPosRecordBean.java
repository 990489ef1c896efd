/*
 * The last recorded aircraft position as DBService reads it from tor.db: serial number, WGS-84
 * latitude and longitude, and the time it was recorded.
 */
package com.peltavel.torplan.dbmodel;

public class FlyPosRecordBean {
    private String uavSerNo;
    private double latitude;
    private double longitude;
    private String updateTime;

    public String getUavSerNo() {
        return uavSerNo;
    }

    public void setUavSerNo(String uavSerNo) {
        this.uavSerNo = uavSerNo;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
