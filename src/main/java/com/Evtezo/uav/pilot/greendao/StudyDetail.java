package com.Evtezo.uav.pilot.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class StudyDetail {
    @Id
    private Long ID;
    private long towerID;    //巡检目标ID
    private double home_longitude;
    private double home_latitude;
    private String aircraft_name;
    private double aircraft_longitude;
    private double aircraft_latitude;
    private double aircraft_altitude;
    private double base_longitude;
    private double base_latitude;
    private double base_altitude;
    private double aircraft_yaw;
    private double aircraft_pitch;
    private double aircraft_roll;
    private double gimbal_yaw;
    private double gimbal_pitch;
    private double gimbal_roll;

    private int is_ensure;

    private int point_type;//位置类型
    private String aimType;//巡检内容类型的名称
    private long createtime;//创建时间
    private String date;//学习日期

    @Generated(hash = 104326203)
    public StudyDetail(Long ID, long towerID, double home_longitude,
            double home_latitude, String aircraft_name, double aircraft_longitude,
            double aircraft_latitude, double aircraft_altitude,
            double base_longitude, double base_latitude, double base_altitude,
            double aircraft_yaw, double aircraft_pitch, double aircraft_roll,
            double gimbal_yaw, double gimbal_pitch, double gimbal_roll,
            int is_ensure, int point_type, String aimType, long createtime,
            String date) {
        this.ID = ID;
        this.towerID = towerID;
        this.home_longitude = home_longitude;
        this.home_latitude = home_latitude;
        this.aircraft_name = aircraft_name;
        this.aircraft_longitude = aircraft_longitude;
        this.aircraft_latitude = aircraft_latitude;
        this.aircraft_altitude = aircraft_altitude;
        this.base_longitude = base_longitude;
        this.base_latitude = base_latitude;
        this.base_altitude = base_altitude;
        this.aircraft_yaw = aircraft_yaw;
        this.aircraft_pitch = aircraft_pitch;
        this.aircraft_roll = aircraft_roll;
        this.gimbal_yaw = gimbal_yaw;
        this.gimbal_pitch = gimbal_pitch;
        this.gimbal_roll = gimbal_roll;
        this.is_ensure = is_ensure;
        this.point_type = point_type;
        this.aimType = aimType;
        this.createtime = createtime;
        this.date = date;
    }

    @Generated(hash = 389638464)
    public StudyDetail() {
    }

    public Long getID() {
        return this.ID;
    }

    public long getTowerID() {
        return this.towerID;
    }

    public void setTowerID(long towerID) {
        this.towerID = towerID;
    }

    public double getHome_longitude() {
        return this.home_longitude;
    }

    public void setHome_longitude(double home_longitude) {
        this.home_longitude = home_longitude;
    }

    public double getHome_latitude() {
        return this.home_latitude;
    }

    public void setHome_latitude(double home_latitude) {
        this.home_latitude = home_latitude;
    }

    public String getAircraft_name() {
        return this.aircraft_name;
    }

    public void setAircraft_name(String aircraft_name) {
        this.aircraft_name = aircraft_name;
    }

    public double getAircraft_longitude() {
        return this.aircraft_longitude;
    }

    public void setAircraft_longitude(double aircraft_longitude) {
        this.aircraft_longitude = aircraft_longitude;
    }

    public double getAircraft_latitude() {
        return this.aircraft_latitude;
    }

    public void setAircraft_latitude(double aircraft_latitude) {
        this.aircraft_latitude = aircraft_latitude;
    }

    public double getAircraft_altitude() {
        return this.aircraft_altitude;
    }

    public void setAircraft_altitude(double aircraft_altitude) {
        this.aircraft_altitude = aircraft_altitude;
    }

    public double getBase_longitude() {
        return this.base_longitude;
    }

    public void setBase_longitude(double base_longitude) {
        this.base_longitude = base_longitude;
    }

    public double getBase_latitude() {
        return this.base_latitude;
    }

    public void setBase_latitude(double base_latitude) {
        this.base_latitude = base_latitude;
    }

    public double getBase_altitude() {
        return this.base_altitude;
    }

    public void setBase_altitude(double base_altitude) {
        this.base_altitude = base_altitude;
    }

    public double getAircraft_yaw() {
        return this.aircraft_yaw;
    }

    public void setAircraft_yaw(double aircraft_yaw) {
        this.aircraft_yaw = aircraft_yaw;
    }

    public double getAircraft_pitch() {
        return this.aircraft_pitch;
    }

    public void setAircraft_pitch(double aircraft_pitch) {
        this.aircraft_pitch = aircraft_pitch;
    }

    public double getAircraft_roll() {
        return this.aircraft_roll;
    }

    public void setAircraft_roll(double aircraft_roll) {
        this.aircraft_roll = aircraft_roll;
    }

    public double getGimbal_yaw() {
        return this.gimbal_yaw;
    }

    public void setGimbal_yaw(double gimbal_yaw) {
        this.gimbal_yaw = gimbal_yaw;
    }

    public double getGimbal_pitch() {
        return this.gimbal_pitch;
    }

    public void setGimbal_pitch(double gimbal_pitch) {
        this.gimbal_pitch = gimbal_pitch;
    }

    public double getGimbal_roll() {
        return this.gimbal_roll;
    }

    public void setGimbal_roll(double gimbal_roll) {
        this.gimbal_roll = gimbal_roll;
    }

    public long getCreatetime() {
        return this.createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public int getPoint_type() {
        return point_type;
    }

    public void setPoint_type(int point_type) {
        this.point_type = point_type;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIs_ensure() {
        return this.is_ensure;
    }

    public void setIs_ensure(int is_ensure) {
        this.is_ensure = is_ensure;
    }

    public String getAimType() {
        return this.aimType;
    }

    public void setAimType(String aimType) {
        this.aimType = aimType;
    }
}
