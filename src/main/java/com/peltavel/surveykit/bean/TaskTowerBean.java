/*
 * Holds one tower result: three String header fields and a list of TowerBean entries, each giving
 * a tower's line, section, position and height values. Every accessor reads or assigns one field
 * directly, with no parsing, validation or copying. The bean therefore stores exactly what its
 * setters receive, and the tower order is the order of the list passed to setTower.
 */
package com.peltavel.surveykit.bean;

import com.peltavel.surveykit.base.BaseResult;

import java.util.List;

public class TaskTowerBean extends BaseResult {

    /**
     * downloadStatus, office and stationName are plain Strings and are null until set. Nothing
     * here interprets downloadStatus or limits it to fixed values.
     */
    private String downloadStatus;
    private String office;
    private String stationName;
    /**
     * setTower keeps the given list reference, so adding to or sorting that list later changes
     * what getTower returns. It is null until set.
     */
    private List<TowerBean> tower;

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public List<TowerBean> getTower() {
        return tower;
    }

    public void setTower(List<TowerBean> tower) {
        this.tower = tower;
    }

    /**
     * All twenty-four fields are String, even those whose names suggest numbers, such as
     * altitudeHeight, spanLength, pylonHeight and nominalHeight. Any arithmetic needs the reader
     * to parse them and to handle null or non-numeric text.
     */
    public static class TowerBean {

        private String voltageGrade;
        private String towerType;
        private String altitudeHeight;
        /**
         * Two independent coordinate pairs are kept: latitudeUav with longitudeUav, and
         * latitudeGPS with longitudeGPS. Neither pair is derived from the other here, so setting
         * one leaves the other unchanged.
         */
        private String latitudeUav;
        private String lineName;
        private String userName;
        private String towerProp;
        private String latitudeGPS;
        private String sectionName;
        /**
         * sectionId and lineId are separate identifiers, each with a matching name field,
         * sectionName and lineName. No code here keeps a name consistent with its id.
         */
        private String sectionId;
        private String longitudeUav;
        private String pylonPmsid;
        private String lineId;
        private String towerName;
        /**
         * towerNo, towerNums, towerName and towerId are four separate values, and no link between
         * them is enforced.
         */
        private String towerNo;
        private String status;
        private String spanLength;
        private String towerId;
        private String pylonHeight;
        private String towerNums;
        private String towerLandform;
        private String nominalHeight;
        private String longitudeGPS;
        /**
         * orderNum is a String, and nothing in this class sorts by it. TowerMessageBean is the
         * bean that compares order numbers numerically.
         */
        private String orderNum;

        public String getVoltageGrade() {
            return voltageGrade;
        }

        public void setVoltageGrade(String voltageGrade) {
            this.voltageGrade = voltageGrade;
        }

        public String getTowerType() {
            return towerType;
        }

        public void setTowerType(String towerType) {
            this.towerType = towerType;
        }

        public String getAltitudeHeight() {
            return altitudeHeight;
        }

        public void setAltitudeHeight(String altitudeHeight) {
            this.altitudeHeight = altitudeHeight;
        }

        public String getLatitudeUav() {
            return latitudeUav;
        }

        public void setLatitudeUav(String latitudeUav) {
            this.latitudeUav = latitudeUav;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getTowerProp() {
            return towerProp;
        }

        public void setTowerProp(String towerProp) {
            this.towerProp = towerProp;
        }

        public String getLatitudeGPS() {
            return latitudeGPS;
        }

        public void setLatitudeGPS(String latitudeGPS) {
            this.latitudeGPS = latitudeGPS;
        }

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public String getSectionId() {
            return sectionId;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public String getLongitudeUav() {
            return longitudeUav;
        }

        public void setLongitudeUav(String longitudeUav) {
            this.longitudeUav = longitudeUav;
        }

        /**
         * Returned exactly as stored; pylonPmsid is held apart from towerId and is never derived
         * from it.
         */
        public String getPylonPmsid() {
            return pylonPmsid;
        }

        public void setPylonPmsid(String pylonPmsid) {
            this.pylonPmsid = pylonPmsid;
        }

        public String getLineId() {
            return lineId;
        }

        public void setLineId(String lineId) {
            this.lineId = lineId;
        }

        public String getTowerName() {
            return towerName;
        }

        public void setTowerName(String towerName) {
            this.towerName = towerName;
        }

        public String getTowerNo() {
            return towerNo;
        }

        public void setTowerNo(String towerNo) {
            this.towerNo = towerNo;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Accepts any String, including null; status has no fixed set of values in this class.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getSpanLength() {
            return spanLength;
        }

        public void setSpanLength(String spanLength) {
            this.spanLength = spanLength;
        }

        public String getTowerId() {
            return towerId;
        }

        public void setTowerId(String towerId) {
            this.towerId = towerId;
        }

        public String getPylonHeight() {
            return pylonHeight;
        }

        public void setPylonHeight(String pylonHeight) {
            this.pylonHeight = pylonHeight;
        }

        /**
         * Returns towerNums untouched. Because it is a String, it may hold any text, not only a
         * count.
         */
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

        public String getNominalHeight() {
            return nominalHeight;
        }

        public void setNominalHeight(String nominalHeight) {
            this.nominalHeight = nominalHeight;
        }

        public String getLongitudeGPS() {
            return longitudeGPS;
        }

        public void setLongitudeGPS(String longitudeGPS) {
            this.longitudeGPS = longitudeGPS;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }
    }
}
