package com.Evtezo.uav.pilot.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class FlightRecordDetail {

    @Id(autoincrement = true)
//    主键
    private Long id;

//    航线id
    private long  record_id;

//    经度
    private double longitude;

//    纬度
    private double latitude;

//    海拔高度，
    private double altitude;

//    与home点距离米数
    private double distance;

//    电池电量
    private Integer battery_level;

//    飞行方向角度
    private double angle;

//    定位模式
    private String gps_mode;

//    记录时间
    private String created_time;

//    卫星数量
    private Integer  gps_satellite_count;

//    任务id
    private String mission_id;

//    飞行高度，
    private double height;

//    定位方式
    private Integer rtkPosition;
    @Generated(hash = 1009305355)
    public FlightRecordDetail(Long id, long record_id, double longitude, double latitude,
            double altitude, double distance, Integer battery_level, double angle,
            String gps_mode, String created_time, Integer gps_satellite_count,
            String mission_id, double height, Integer rtkPosition) {
        this.id = id;
        this.record_id = record_id;
        this.longitude = longitude;
        this.latitude = latitude;
        this.altitude = altitude;
        this.distance = distance;
        this.battery_level = battery_level;
        this.angle = angle;
        this.gps_mode = gps_mode;
        this.created_time = created_time;
        this.gps_satellite_count = gps_satellite_count;
        this.mission_id = mission_id;
        this.height = height;
        this.rtkPosition = rtkPosition;
    }

    @Generated(hash = 1070229393)
    public FlightRecordDetail() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getRecord_id() {
        return record_id;
    }

    public void setRecord_id(long record_id) {
        this.record_id = record_id;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public Integer getBattery_level() {
        return battery_level;
    }

    public void setBattery_level(Integer battery_level) {
        this.battery_level = battery_level;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public String getGps_mode() {
        return gps_mode;
    }

    public void setGps_mode(String gps_mode) {
        this.gps_mode = gps_mode;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public Integer getGps_satellite_count() {
        return gps_satellite_count;
    }

    public void setGps_satellite_count(Integer gps_satellite_count) {
        this.gps_satellite_count = gps_satellite_count;
    }

    public String getMission_id() {
        return mission_id;
    }

    public void setMission_id(String mission_id) {
        this.mission_id = mission_id;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public Integer getRtkPosition() {
        return rtkPosition;
    }

    public void setRtkPosition(Integer rtkPosition) {
        this.rtkPosition = rtkPosition;
    }
}
