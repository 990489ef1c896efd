/*
 * The last position of an aircraft (by serial number) and the time it was recorded
 * (yyyy-MM-dd HH:mm:ss), written while it flies and read to navigate to it after a loss.
 */
package com.peltavel.torplan.model.position;

public class DBUavPosition {
    private String uavSerNo;
    private String lastTime;
    private double latitude;
    private double longitude;

    public DBUavPosition(String uavSerNo, String lastTime, double latitude, double longitude) {
        this.uavSerNo = uavSerNo;
        this.lastTime = lastTime;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public DBUavPosition() {
    }

    public String getUavSerNo() {
        return uavSerNo;
    }

    public void setUavSerNo(String uavSerNo) {
        this.uavSerNo = uavSerNo;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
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
}
