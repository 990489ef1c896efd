/*
 * Holds one station's tower list as plain data. A LineDataBean carries station-level text (station
 * name, office, download status) and a list of nested TowerBean records, one per tower, with line,
 * section, position, height and status values. Nothing here computes or checks anything, and every
 * value is kept as a String, even ones that read as numbers or coordinates. Parsing, validation
 * and null handling therefore fall to whoever reads the fields. Objects are filled through setters
 * and read through getters in any order.
 */
package com.peltavel.torplan.bean;

import java.util.List;

/**
 * A fresh instance has every field null, including the tower list, so callers must not assume
 * getTower returns a list until setTower has run.
 */
public class LineDataBean {

    private String stationName;
    private String office;
    /**
     * Kept as free text; no values are defined or checked in this class.
     */
    private String downloadStatus;
    /**
     * The list reference is stored and returned as is, with no copy. Edits made through getTower
     * change the list this bean holds, and that list may be shared with whoever passed it to
     * setTower.
     */
    private List<TowerBean> tower;

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public List<TowerBean> getTower() {
        return tower;
    }

    public void setTower(List<TowerBean> tower) {
        this.tower = tower;
    }

    /**
     * Declared static, so a TowerBean can be created and used on its own without an enclosing
     * LineDataBean. Each tower carries its own lineId and lineName, so one station's list may mix
     * towers from different lines; nothing here groups or checks them.
     */
    public static class TowerBean {

        private String lineId;
        private String lineName;
        private String towerNo;
        private String towerName;
        private String sectionId;
        private String towerId;
        private String sectionName;
        private String towerType;
        private String towerProp;
        /**
         * Order is held as text, so sorting on this value directly is lexical and puts "10" before
         * "9". Convert it to a number first when ordering towers.
         */
        private String orderNum;
        private String status;
        private String userName;
        private String voltageGrade;
        /**
         * Like the height fields below, this length is a String that may be null, empty or
         * non-numeric, so parse it defensively before doing arithmetic.
         */
        private String spanLength;
        /**
         * Two coordinate pairs are stored side by side, the Uav pair and the GPS pair. They are
         * independent fields; nothing here keeps them in agreement or picks one over the other.
         */
        private String latitudeUav;
        private String longitudeUav;
        private String latitudeGPS;
        private String longitudeGPS;
        private String altitudeHeight;
        private String nominalHeight;
        private String towerLandform;
        private String towerNums;
        private String pylonPmsid;
        private String pylonHeight;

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

        public String getLatitudeGPS() {
            return latitudeGPS;
        }

        public void setLatitudeGPS(String latitudeGPS) {
            this.latitudeGPS = latitudeGPS;
        }

        public String getLineId() {
            return lineId;
        }

        public void setLineId(String lineId) {
            this.lineId = lineId;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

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

        public String getTowerId() {
            return towerId;
        }

        public void setTowerId(String towerId) {
            this.towerId = towerId;
        }

        /**
         * Status is raw text, and no fixed set of allowed values is enforced here. The setter
         * accepts any string, including null.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
