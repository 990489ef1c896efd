package com.Evtezo.uav.pilot.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class FlightRecord {
    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String start_time;
    private String created_time;
    private String end_time;
    private double latitude;
    private double longitude;
    private double altitude;
    private String product_name;
    private String product_serial_number;
    private String flyMode;
    private String planId;
    private String serverId;
    private int total_time;
    private double distance;
    private float max_height;
    private double maxAltitude;
    @Generated(hash = -983027622)
    public FlightRecord(Long id, String userId, String start_time, String created_time, String end_time, double latitude, double longitude, double altitude, String product_name, String product_serial_number, String flyMode, String planId, String serverId, int total_time, double distance, float max_height, double maxAltitude) {
        this.id = id;
        this.userId = userId;
        this.start_time = start_time;
        this.created_time = created_time;
        this.end_time = end_time;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.product_name = product_name;
        this.product_serial_number = product_serial_number;
        this.flyMode = flyMode;
        this.planId = planId;
        this.serverId = serverId;
        this.total_time = total_time;
        this.distance = distance;
        this.max_height = max_height;
        this.maxAltitude = maxAltitude;
    }
    @Generated(hash = -574199963)
    public FlightRecord() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getUserId() {
        return this.userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getStart_time() {
        return this.start_time;
    }
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
    public String getCreated_time() {
        return this.created_time;
    }
    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }
    public String getEnd_time() {
        return this.end_time;
    }
    public void setEnd_time(String end_time) {
        this.end_time = end_time;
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
    public double getAltitude() {
        return this.altitude;
    }
    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }
    public String getProduct_name() {
        return this.product_name;
    }
    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }
    public String getProduct_serial_number() {
        return this.product_serial_number;
    }
    public void setProduct_serial_number(String product_serial_number) {
        this.product_serial_number = product_serial_number;
    }
    public String getFlyMode() {
        return this.flyMode;
    }
    public void setFlyMode(String flyMode) {
        this.flyMode = flyMode;
    }
    public String getPlanId() {
        return this.planId;
    }
    public void setPlanId(String planId) {
        this.planId = planId;
    }
    public String getServerId() {
        return this.serverId;
    }
    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
    public int getTotal_time() {
        return this.total_time;
    }
    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }
    public double getDistance() {
        return this.distance;
    }
    public void setDistance(double distance) {
        this.distance = distance;
    }
    public float getMax_height() {
        return this.max_height;
    }
    public void setMax_height(float max_height) {
        this.max_height = max_height;
    }
    public double getMaxAltitude() {
        return this.maxAltitude;
    }
    public void setMaxAltitude(double maxAltitude) {
        this.maxAltitude = maxAltitude;
    }
}
