package com.Evtezo.uav.pilot.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class Study {
    @Id(autoincrement = true)
    private Long id;
    private String linename;
    private String lineid;
    private String towername;
    private String towerid;
    private String level;
    private double longitude;
    private double latitude;
    private int status;
    private String createtime;
    private String template;
    private String uavModel;
    private int uploadstatus;
    private String missionType;
    private String starttowerid;
    private String starttowername;
    private String endtowerid;
    private String endtowername;
    private double startlongitude;
    private double startlatitude;
    private double endlongitude;
    private double endlatitude;
    @Generated(hash = -1325655946)
    public Study(Long id, String linename, String lineid, String towername, String towerid, String level, double longitude, double latitude, int status, String createtime, String template, String uavModel, int uploadstatus, String missionType, String starttowerid, String starttowername, String endtowerid, String endtowername, double startlongitude, double startlatitude, double endlongitude, double endlatitude) {
        this.id = id;
        this.linename = linename;
        this.lineid = lineid;
        this.towername = towername;
        this.towerid = towerid;
        this.level = level;
        this.longitude = longitude;
        this.latitude = latitude;
        this.status = status;
        this.createtime = createtime;
        this.template = template;
        this.uavModel = uavModel;
        this.uploadstatus = uploadstatus;
        this.missionType = missionType;
        this.starttowerid = starttowerid;
        this.starttowername = starttowername;
        this.endtowerid = endtowerid;
        this.endtowername = endtowername;
        this.startlongitude = startlongitude;
        this.startlatitude = startlatitude;
        this.endlongitude = endlongitude;
        this.endlatitude = endlatitude;
    }
    @Generated(hash = 666810445)
    public Study() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getLinename() {
        return this.linename;
    }
    public void setLinename(String linename) {
        this.linename = linename;
    }
    public String getLineid() {
        return this.lineid;
    }
    public void setLineid(String lineid) {
        this.lineid = lineid;
    }
    public String getTowername() {
        return this.towername;
    }
    public void setTowername(String towername) {
        this.towername = towername;
    }
    public String getTowerid() {
        return this.towerid;
    }
    public void setTowerid(String towerid) {
        this.towerid = towerid;
    }
    public String getLevel() {
        return this.level;
    }
    public void setLevel(String level) {
        this.level = level;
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
    public int getStatus() {
        return this.status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public String getCreatetime() {
        return this.createtime;
    }
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
    public String getTemplate() {
        return this.template;
    }
    public void setTemplate(String template) {
        this.template = template;
    }
    public String getUavModel() {
        return this.uavModel;
    }
    public void setUavModel(String uavModel) {
        this.uavModel = uavModel;
    }
    public int getUploadstatus() {
        return this.uploadstatus;
    }
    public void setUploadstatus(int uploadstatus) {
        this.uploadstatus = uploadstatus;
    }
    public String getMissionType() {
        return this.missionType;
    }
    public void setMissionType(String missionType) {
        this.missionType = missionType;
    }
    public String getStarttowerid() {
        return this.starttowerid;
    }
    public void setStarttowerid(String starttowerid) {
        this.starttowerid = starttowerid;
    }
    public String getStarttowername() {
        return this.starttowername;
    }
    public void setStarttowername(String starttowername) {
        this.starttowername = starttowername;
    }
    public String getEndtowerid() {
        return this.endtowerid;
    }
    public void setEndtowerid(String endtowerid) {
        this.endtowerid = endtowerid;
    }
    public String getEndtowername() {
        return this.endtowername;
    }
    public void setEndtowername(String endtowername) {
        this.endtowername = endtowername;
    }
    public double getStartlongitude() {
        return this.startlongitude;
    }
    public void setStartlongitude(double startlongitude) {
        this.startlongitude = startlongitude;
    }
    public double getStartlatitude() {
        return this.startlatitude;
    }
    public void setStartlatitude(double startlatitude) {
        this.startlatitude = startlatitude;
    }
    public double getEndlongitude() {
        return this.endlongitude;
    }
    public void setEndlongitude(double endlongitude) {
        this.endlongitude = endlongitude;
    }
    public double getEndlatitude() {
        return this.endlatitude;
    }
    public void setEndlatitude(double endlatitude) {
        this.endlatitude = endlatitude;
    }
}
