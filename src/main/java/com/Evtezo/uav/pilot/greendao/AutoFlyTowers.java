package com.Evtezo.uav.pilot.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class AutoFlyTowers {
    @Id(autoincrement = true)
    private Long id;
    private String lineName;
    private String towernames;
    private int towerCount;
    private String longi_lati;
    private String starttime;
    private String endtime;
    private String serialNumber;
    private String jpgNames;
    private String needMediaInfo;
    private int downloadStatus;
    private int modeIndex;
    private String lineid;
    private String towerid;
    private String userid;
    private String voltage;
    private String fliedtowerid;
    private int uploadStatus;
    private String mediaInfoTHRM;
    private String mediaInfoZOOM;
    private String downloading_status;
    private String downloading_time;
    private int downloading_index;
    private String downloading_des;
    private String uploading_status;
    private String uploading_time;
    private int uploading_index;
    private String uploading_des;
    private String planId;
    private String taskId;
    private String planType;
    private String physicalId;
    private String startJdGps;
    private String startWdGps;
    private String startAltitude;
    private String recordId;
    @Generated(hash = 1832309602)
    public AutoFlyTowers(Long id, String lineName, String towernames, int towerCount, String longi_lati, String starttime, String endtime, String serialNumber, String jpgNames, String needMediaInfo, int downloadStatus, int modeIndex, String lineid, String towerid, String userid, String voltage, String fliedtowerid, int uploadStatus, String mediaInfoTHRM, String mediaInfoZOOM, String downloading_status, String downloading_time, int downloading_index, String downloading_des, String uploading_status, String uploading_time, int uploading_index, String uploading_des, String planId, String taskId, String planType, String physicalId, String startJdGps, String startWdGps, String startAltitude, String recordId) {
        this.id = id;
        this.lineName = lineName;
        this.towernames = towernames;
        this.towerCount = towerCount;
        this.longi_lati = longi_lati;
        this.starttime = starttime;
        this.endtime = endtime;
        this.serialNumber = serialNumber;
        this.jpgNames = jpgNames;
        this.needMediaInfo = needMediaInfo;
        this.downloadStatus = downloadStatus;
        this.modeIndex = modeIndex;
        this.lineid = lineid;
        this.towerid = towerid;
        this.userid = userid;
        this.voltage = voltage;
        this.fliedtowerid = fliedtowerid;
        this.uploadStatus = uploadStatus;
        this.mediaInfoTHRM = mediaInfoTHRM;
        this.mediaInfoZOOM = mediaInfoZOOM;
        this.downloading_status = downloading_status;
        this.downloading_time = downloading_time;
        this.downloading_index = downloading_index;
        this.downloading_des = downloading_des;
        this.uploading_status = uploading_status;
        this.uploading_time = uploading_time;
        this.uploading_index = uploading_index;
        this.uploading_des = uploading_des;
        this.planId = planId;
        this.taskId = taskId;
        this.planType = planType;
        this.physicalId = physicalId;
        this.startJdGps = startJdGps;
        this.startWdGps = startWdGps;
        this.startAltitude = startAltitude;
        this.recordId = recordId;
    }
    @Generated(hash = 237100068)
    public AutoFlyTowers() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getLineName() {
        return this.lineName;
    }
    public void setLineName(String lineName) {
        this.lineName = lineName;
    }
    public String getTowernames() {
        return this.towernames;
    }
    public void setTowernames(String towernames) {
        this.towernames = towernames;
    }
    public int getTowerCount() {
        return this.towerCount;
    }
    public void setTowerCount(int towerCount) {
        this.towerCount = towerCount;
    }
    public String getLongi_lati() {
        return this.longi_lati;
    }
    public void setLongi_lati(String longi_lati) {
        this.longi_lati = longi_lati;
    }
    public String getStarttime() {
        return this.starttime;
    }
    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }
    public String getEndtime() {
        return this.endtime;
    }
    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
    public String getSerialNumber() {
        return this.serialNumber;
    }
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
    public String getJpgNames() {
        return this.jpgNames;
    }
    public void setJpgNames(String jpgNames) {
        this.jpgNames = jpgNames;
    }
    public String getNeedMediaInfo() {
        return this.needMediaInfo;
    }
    public void setNeedMediaInfo(String needMediaInfo) {
        this.needMediaInfo = needMediaInfo;
    }
    public int getDownloadStatus() {
        return this.downloadStatus;
    }
    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
    public int getModeIndex() {
        return this.modeIndex;
    }
    public void setModeIndex(int modeIndex) {
        this.modeIndex = modeIndex;
    }
    public String getLineid() {
        return this.lineid;
    }
    public void setLineid(String lineid) {
        this.lineid = lineid;
    }
    public String getTowerid() {
        return this.towerid;
    }
    public void setTowerid(String towerid) {
        this.towerid = towerid;
    }
    public String getUserid() {
        return this.userid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
    public String getVoltage() {
        return this.voltage;
    }
    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }
    public String getFliedtowerid() {
        return this.fliedtowerid;
    }
    public void setFliedtowerid(String fliedtowerid) {
        this.fliedtowerid = fliedtowerid;
    }
    public int getUploadStatus() {
        return this.uploadStatus;
    }
    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
    public String getMediaInfoTHRM() {
        return this.mediaInfoTHRM;
    }
    public void setMediaInfoTHRM(String mediaInfoTHRM) {
        this.mediaInfoTHRM = mediaInfoTHRM;
    }
    public String getMediaInfoZOOM() {
        return this.mediaInfoZOOM;
    }
    public void setMediaInfoZOOM(String mediaInfoZOOM) {
        this.mediaInfoZOOM = mediaInfoZOOM;
    }
    public String getDownloading_status() {
        return this.downloading_status;
    }
    public void setDownloading_status(String downloading_status) {
        this.downloading_status = downloading_status;
    }
    public String getDownloading_time() {
        return this.downloading_time;
    }
    public void setDownloading_time(String downloading_time) {
        this.downloading_time = downloading_time;
    }
    public int getDownloading_index() {
        return this.downloading_index;
    }
    public void setDownloading_index(int downloading_index) {
        this.downloading_index = downloading_index;
    }
    public String getDownloading_des() {
        return this.downloading_des;
    }
    public void setDownloading_des(String downloading_des) {
        this.downloading_des = downloading_des;
    }
    public String getUploading_status() {
        return this.uploading_status;
    }
    public void setUploading_status(String uploading_status) {
        this.uploading_status = uploading_status;
    }
    public String getUploading_time() {
        return this.uploading_time;
    }
    public void setUploading_time(String uploading_time) {
        this.uploading_time = uploading_time;
    }
    public int getUploading_index() {
        return this.uploading_index;
    }
    public void setUploading_index(int uploading_index) {
        this.uploading_index = uploading_index;
    }
    public String getUploading_des() {
        return this.uploading_des;
    }
    public void setUploading_des(String uploading_des) {
        this.uploading_des = uploading_des;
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
    public String getPhysicalId() {
        return this.physicalId;
    }
    public void setPhysicalId(String physicalId) {
        this.physicalId = physicalId;
    }
    public String getStartJdGps() {
        return this.startJdGps;
    }
    public void setStartJdGps(String startJdGps) {
        this.startJdGps = startJdGps;
    }
    public String getStartWdGps() {
        return this.startWdGps;
    }
    public void setStartWdGps(String startWdGps) {
        this.startWdGps = startWdGps;
    }
    public String getStartAltitude() {
        return this.startAltitude;
    }
    public void setStartAltitude(String startAltitude) {
        this.startAltitude = startAltitude;
    }
    public String getRecordId() {
        return this.recordId;
    }
    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
