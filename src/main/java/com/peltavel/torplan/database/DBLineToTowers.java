/*
 * One tower of a line for the logged-in user and a flight task type, as DBLineToTowersDao stores it
 * (uid is the key): position by GPS and as flown, heights, names, order on the line, task status
 * and times. checked marks the tower picked on the map and is not stored.
 */
package com.peltavel.torplan.database;

/**
 * Plain holder whose every value, coordinates and heights included, is a String, so nothing here
 * checks that a number is numeric or that a field is set.
 */
public class DBLineToTowers {
    /**
     * 32 stored fields, declared in the same order as the constructor's parameters; PID keeps its
     * upper-case name, which gives getPID and setPID.
     */
    private String uid, PID, userId, userRole, flytaskType, towerId, lineId, longitudeUav, nominalHeight, latitudeGPS, lineName, orderNum, latitudeUav, sectionId, longitudeGPS, userName, voltageGrade, sectionName, spanLength, towerType, towerNo, pylonPmsid, pylonHeight, towerNums, towerLandform, altitudeHeight, towerName, towerProp, status, startTime, endTime, depId;
    /**
     * Left out by both constructors, so every new or rebuilt instance starts unchecked (false);
     * transient also keeps it out of default Java serialization.
     */
    private transient boolean checked;

    /**
     * All 32 parameters are Strings passed by position, so the compiler cannot catch two swapped
     * arguments; watch the coordinates, which are spread out as longitudeUav (8th), latitudeGPS
     * (10th), latitudeUav (13th) and longitudeGPS (15th).
     */
    public DBLineToTowers(String uid, String PID, String userId, String userRole, String flytaskType, String towerId, String lineId, String longitudeUav, String nominalHeight, String latitudeGPS, String lineName, String orderNum, String latitudeUav, String sectionId, String longitudeGPS, String userName, String voltageGrade, String sectionName, String spanLength, String towerType, String towerNo, String pylonPmsid, String pylonHeight, String towerNums, String towerLandform, String altitudeHeight, String towerName, String towerProp, String status, String startTime, String endTime, String depId) {
        this.uid = uid;
        this.PID = PID;
        this.userId = userId;
        this.userRole = userRole;
        this.flytaskType = flytaskType;
        this.towerId = towerId;
        this.lineId = lineId;
        this.longitudeUav = longitudeUav;
        this.nominalHeight = nominalHeight;
        this.latitudeGPS = latitudeGPS;
        this.lineName = lineName;
        this.orderNum = orderNum;
        this.latitudeUav = latitudeUav;
        this.sectionId = sectionId;
        this.longitudeGPS = longitudeGPS;
        this.userName = userName;
        this.voltageGrade = voltageGrade;
        this.sectionName = sectionName;
        this.spanLength = spanLength;
        this.towerType = towerType;
        this.towerNo = towerNo;
        this.pylonPmsid = pylonPmsid;
        this.pylonHeight = pylonHeight;
        this.towerNums = towerNums;
        this.towerLandform = towerLandform;
        this.altitudeHeight = altitudeHeight;
        this.towerName = towerName;
        this.towerProp = towerProp;
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
        this.depId = depId;
    }

    /**
     * Leaves every field null and checked false; fill it through the setters.
     */
    public DBLineToTowers() {
    }

    /**
     * In-memory flag only: a freshly loaded copy of the same tower reads false.
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * Marking one tower does not clear the others; any single-choice rule must be kept by the
     * caller.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    /**
     * Together with userId it scopes the row to one user and one task type; stored as given.
     */
    public String getFlytaskType() {
        return flytaskType;
    }

    public void setFlytaskType(String flytaskType) {
        this.flytaskType = flytaskType;
    }

    public String getTowerId() {
        return towerId;
    }

    public void setTowerId(String towerId) {
        this.towerId = towerId;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    /**
     * Longitude of the position as flown; its partner is latitudeUav, not latitudeGPS.
     */
    public String getLongitudeUav() {
        return longitudeUav;
    }

    public void setLongitudeUav(String longitudeUav) {
        this.longitudeUav = longitudeUav;
    }

    public String getNominalHeight() {
        return nominalHeight;
    }

    public void setNominalHeight(String nominalHeight) {
        this.nominalHeight = nominalHeight;
    }

    /**
     * Latitude of the GPS position; its partner is longitudeGPS, which is declared further down.
     */
    public String getLatitudeGPS() {
        return latitudeGPS;
    }

    public void setLatitudeGPS(String latitudeGPS) {
        this.latitudeGPS = latitudeGPS;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    /**
     * Order on the line as text: compare it as a number, because as Strings "10" sorts before "2".
     */
    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getLatitudeUav() {
        return latitudeUav;
    }

    public void setLatitudeUav(String latitudeUav) {
        this.latitudeUav = latitudeUav;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getLongitudeGPS() {
        return longitudeGPS;
    }

    public void setLongitudeGPS(String longitudeGPS) {
        this.longitudeGPS = longitudeGPS;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVoltageGrade() {
        return voltageGrade;
    }

    public void setVoltageGrade(String voltageGrade) {
        this.voltageGrade = voltageGrade;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getSpanLength() {
        return spanLength;
    }

    public void setSpanLength(String spanLength) {
        this.spanLength = spanLength;
    }

    public String getTowerType() {
        return towerType;
    }

    public void setTowerType(String towerType) {
        this.towerType = towerType;
    }

    public String getTowerNo() {
        return towerNo;
    }

    public void setTowerNo(String towerNo) {
        this.towerNo = towerNo;
    }

    public String getPylonPmsid() {
        return pylonPmsid;
    }

    public void setPylonPmsid(String pylonPmsid) {
        this.pylonPmsid = pylonPmsid;
    }

    public String getPylonHeight() {
        return pylonHeight;
    }

    /**
     * Stored as given; null and empty strings pass through unchanged.
     */
    public void setPylonHeight(String pylonHeight) {
        this.pylonHeight = pylonHeight;
    }

    public String getTowerNums() {
        return towerNums;
    }

    public void setTowerNums(String towerNums) {
        this.towerNums = towerNums;
    }

    public String getTowerLandform() {
        return towerLandform;
    }

    public void setTowerLandform(String towerLandform) {
        this.towerLandform = towerLandform;
    }

    public String getAltitudeHeight() {
        return altitudeHeight;
    }

    public void setAltitudeHeight(String altitudeHeight) {
        this.altitudeHeight = altitudeHeight;
    }

    public String getTowerName() {
        return towerName;
    }

    public void setTowerName(String towerName) {
        this.towerName = towerName;
    }

    public String getTowerProp() {
        return towerProp;
    }

    public void setTowerProp(String towerProp) {
        this.towerProp = towerProp;
    }

    /**
     * No set of allowed values is enforced here; any String, or null, is kept.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }
}
