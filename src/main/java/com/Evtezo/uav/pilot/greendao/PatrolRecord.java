package com.Evtezo.uav.pilot.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class PatrolRecord {
    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String patrolServerId;
    private long flyRecordId;
    private String flyRecordServerId;
    private String lineId;
    private String towerId;
    private String physicalId;
    private String lineName;
    private String towerName;
    private double longitude;
    private double latitude;
    private double altitude;
    private String voltage;
    private String startTime;
    private String endTime;
    private String serialNumber;
    private String flyMode;
    private int status;
    private int photoWaypointCount;
    private String planId;
    private String taskId;
    private String planType;
    private double startLng;
    private double startLat;
    private double startAltitude;
    private String downloadingStatus;
    private String downloadingTime;
    private String uploadingStatus;
    private String uploadingTime;
    private String towerLists;
    private String photoInfos;
    @Generated(hash = 813453614)
    public PatrolRecord(Long id, String userId, String patrolServerId, long flyRecordId, String flyRecordServerId, String lineId, String towerId, String physicalId, String lineName, String towerName, double longitude, double latitude, double altitude, String voltage, String startTime, String endTime, String serialNumber, String flyMode, int status, int photoWaypointCount, String planId, String taskId, String planType, double startLng, double startLat, double startAltitude, String downloadingStatus, String downloadingTime, String uploadingStatus, String uploadingTime, String towerLists, String photoInfos) {
        this.id = id;
        this.userId = userId;
        this.patrolServerId = patrolServerId;
        this.flyRecordId = flyRecordId;
        this.flyRecordServerId = flyRecordServerId;
        this.lineId = lineId;
        this.towerId = towerId;
        this.physicalId = physicalId;
        this.lineName = lineName;
        this.towerName = towerName;
        this.longitude = longitude;
        this.latitude = latitude;
        this.altitude = altitude;
        this.voltage = voltage;
        this.startTime = startTime;
        this.endTime = endTime;
        this.serialNumber = serialNumber;
        this.flyMode = flyMode;
        this.status = status;
        this.photoWaypointCount = photoWaypointCount;
        this.planId = planId;
        this.taskId = taskId;
        this.planType = planType;
        this.startLng = startLng;
        this.startLat = startLat;
        this.startAltitude = startAltitude;
        this.downloadingStatus = downloadingStatus;
        this.downloadingTime = downloadingTime;
        this.uploadingStatus = uploadingStatus;
        this.uploadingTime = uploadingTime;
        this.towerLists = towerLists;
        this.photoInfos = photoInfos;
    }
    @Generated(hash = -1618692952)
    public PatrolRecord() {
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
    public String getPatrolServerId() {
        return this.patrolServerId;
    }
    public void setPatrolServerId(String patrolServerId) {
        this.patrolServerId = patrolServerId;
    }
    public long getFlyRecordId() {
        return this.flyRecordId;
    }
    public void setFlyRecordId(long flyRecordId) {
        this.flyRecordId = flyRecordId;
    }
    public String getFlyRecordServerId() {
        return this.flyRecordServerId;
    }
    public void setFlyRecordServerId(String flyRecordServerId) {
        this.flyRecordServerId = flyRecordServerId;
    }
    public String getLineId() {
        return this.lineId;
    }
    public void setLineId(String lineId) {
        this.lineId = lineId;
    }
    public String getTowerId() {
        return this.towerId;
    }
    public void setTowerId(String towerId) {
        this.towerId = towerId;
    }
    public String getPhysicalId() {
        return this.physicalId;
    }
    public void setPhysicalId(String physicalId) {
        this.physicalId = physicalId;
    }
    public String getLineName() {
        return this.lineName;
    }
    public void setLineName(String lineName) {
        this.lineName = lineName;
    }
    public String getTowerName() {
        return this.towerName;
    }
    public void setTowerName(String towerName) {
        this.towerName = towerName;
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
    public double getAltitude() {
        return this.altitude;
    }
    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }
    public String getVoltage() {
        return this.voltage;
    }
    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }
    public String getStartTime() {
        return this.startTime;
    }
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public String getEndTime() {
        return this.endTime;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public String getSerialNumber() {
        return this.serialNumber;
    }
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
    public String getFlyMode() {
        return this.flyMode;
    }
    public void setFlyMode(String flyMode) {
        this.flyMode = flyMode;
    }
    public int getStatus() {
        return this.status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public int getPhotoWaypointCount() {
        return this.photoWaypointCount;
    }
    public void setPhotoWaypointCount(int photoWaypointCount) {
        this.photoWaypointCount = photoWaypointCount;
    }
    public String getPlanId() {
        return this.planId;
    }
    public void setPlanId(String planId) {
        this.planId = planId;
    }
    public String getTaskId() {
        return this.taskId;
    }
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
    public String getPlanType() {
        return this.planType;
    }
    public void setPlanType(String planType) {
        this.planType = planType;
    }
    public double getStartLng() {
        return this.startLng;
    }
    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }
    public double getStartLat() {
        return this.startLat;
    }
    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }
    public double getStartAltitude() {
        return this.startAltitude;
    }
    public void setStartAltitude(double startAltitude) {
        this.startAltitude = startAltitude;
    }
    public String getDownloadingStatus() {
        return this.downloadingStatus;
    }
    public void setDownloadingStatus(String downloadingStatus) {
        this.downloadingStatus = downloadingStatus;
    }
    public String getDownloadingTime() {
        return this.downloadingTime;
    }
    public void setDownloadingTime(String downloadingTime) {
        this.downloadingTime = downloadingTime;
    }
    public String getUploadingStatus() {
        return this.uploadingStatus;
    }
    public void setUploadingStatus(String uploadingStatus) {
        this.uploadingStatus = uploadingStatus;
    }
    public String getUploadingTime() {
        return this.uploadingTime;
    }
    public void setUploadingTime(String uploadingTime) {
        this.uploadingTime = uploadingTime;
    }
    public String getTowerLists() {
        return this.towerLists;
    }
    public void setTowerLists(String towerLists) {
        this.towerLists = towerLists;
    }
    public String getPhotoInfos() {
        return this.photoInfos;
    }
    public void setPhotoInfos(String photoInfos) {
        this.photoInfos = photoInfos;
    }
}
