package com.Evtezo.uav.pilot.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class Tower {
    @Id
    private Long id;
    private String lineID;
    private String name;
    private double longitude;
    private double latitude;
    private int pointstatus = -1; //航点状态 -1:初始状态
    private long createtime;
    private String date;

    @Generated(hash = 2024631335)
    public Tower(Long id, String lineID, String name, double longitude,
            double latitude, int pointstatus, long createtime, String date) {
        this.id = id;
        this.lineID = lineID;
        this.name = name;
        this.longitude = longitude;
        this.latitude = latitude;
        this.pointstatus = pointstatus;
        this.createtime = createtime;
        this.date = date;
    }

    @Generated(hash = 1076983068)
    public Tower() {
    }

    public Long getId() {
        return this.id;
    }

    public String getLineID() {
        return this.lineID;
    }

    public void setLineID(String lineID) {
        this.lineID = lineID;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public long getCreatetime() {
        return this.createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPointstatus() {
        return this.pointstatus;
    }

    public void setPointstatus(int status) {
        this.pointstatus = status;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
