package com.Evtezo.uav.pilot.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class BreakPoint {
    @Id(autoincrement = true)
    private Long id;
    private int modeIndex;
    private String path;
    private int targetIndex;
    private int minKey;
    private String breakTime;
    private String userId;
    private double latitude;
    private double longitude;
    private float altitude;
    @Generated(hash = 547559956)
    public BreakPoint(Long id, int modeIndex, String path, int targetIndex, int minKey, String breakTime, String userId, double latitude, double longitude, float altitude) {
        this.id = id;
        this.modeIndex = modeIndex;
        this.path = path;
        this.targetIndex = targetIndex;
        this.minKey = minKey;
        this.breakTime = breakTime;
        this.userId = userId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }
    @Generated(hash = -1070634606)
    public BreakPoint() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public int getModeIndex() {
        return this.modeIndex;
    }
    public void setModeIndex(int modeIndex) {
        this.modeIndex = modeIndex;
    }
    public String getPath() {
        return this.path;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public int getTargetIndex() {
        return this.targetIndex;
    }
    public void setTargetIndex(int targetIndex) {
        this.targetIndex = targetIndex;
    }
    public int getMinKey() {
        return this.minKey;
    }
    public void setMinKey(int minKey) {
        this.minKey = minKey;
    }
    public String getBreakTime() {
        return this.breakTime;
    }
    public void setBreakTime(String breakTime) {
        this.breakTime = breakTime;
    }
    public String getUserId() {
        return this.userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public double getLatitude() {
        return this.latitude;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    public double getLongitude() {
        return this.longitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    public float getAltitude() {
        return this.altitude;
    }
    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }
}
