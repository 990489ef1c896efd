/*
 * Holds a task's detail result as plain mutable state: top-level counters and loosely typed slots,
 * plus a list of DataBean records that each describe a start side and an end side of tower values.
 * Every field has one getter and one setter that read or assign it directly, with no validation,
 * conversion or copying. Calls can therefore come in any order, and the last value set wins.
 */
package com.peltavel.surveykit.bean;

import com.peltavel.surveykit.base.BaseResult;

import java.util.List;

public class TaskDetailMessageBean extends BaseResult {

    /**
     * count, rows, data2 and data1 are typed Object, so they accept any value and are null until
     * set. A caller reading them must check or cast the runtime type itself.
     */
    private Object count;
    private Object rows;
    private Object data2;
    private Object data1;
    /**
     * total is a primitive int, so a bean whose setTotal was never called reports 0 rather than
     * null. A 0 here therefore cannot tell an empty result from an unset one.
     */
    private int total;
    /**
     * data stays null until setData is called. setData keeps the very list passed in, so later
     * changes to that list show through getData.
     */
    private List<DataBean> data;

    public Object getCount() {
        return count;
    }

    public void setCount(Object count) {
        this.count = count;
    }

    public Object getRows() {
        return rows;
    }

    public void setRows(Object rows) {
        this.rows = rows;
    }

    public Object getData2() {
        return data2;
    }

    public void setData2(Object data2) {
        this.data2 = data2;
    }

    public Object getData1() {
        return data1;
    }

    public void setData1(Object data1) {
        this.data1 = data1;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each record pairs fields with an end-prefixed twin, for example lat with endLat, lon with
     * endLon, geo with endGeo, orderNum with endOrderNum and towerId with towerEndId. One record
     * thus carries values for both ends, and nothing here keeps the two sides consistent.
     */
    public static class DataBean {

        private String endBaseGC;
        private String endGeo;
        private String baseGC;
        private String endOrderNum;
        private String headGC;
        private String taskId;
        private String towerEndName;
        private String towerStartEnd;
        private String towerId;
        private String endHeadGC;
        /**
         * Coordinates and order numbers are held as String and never parsed here, so any text is
         * stored exactly as given. Numeric use needs the reader to parse them and to handle null
         * or non-numeric text.
         */
        private String lat;
        private String geo;
        private String orderNum;
        private String lon;
        private String towerName;
        /**
         * id is the one Object-typed field in the record. Unlike taskId and towerId it may hold
         * any type, so callers must not assume a String.
         */
        private Object id;
        private String endLon;
        private String towerEndId;
        private String endLat;


        public String getEndBaseGC() {
            return endBaseGC;
        }

        public void setEndBaseGC(String endBaseGC) {
            this.endBaseGC = endBaseGC;
        }

        public String getEndGeo() {
            return endGeo;
        }

        public void setEndGeo(String endGeo) {
            this.endGeo = endGeo;
        }

        public String getBaseGC() {
            return baseGC;
        }

        public void setBaseGC(String baseGC) {
            this.baseGC = baseGC;
        }

        public String getEndOrderNum() {
            return endOrderNum;
        }

        public void setEndOrderNum(String endOrderNum) {
            this.endOrderNum = endOrderNum;
        }

        public String getHeadGC() {
            return headGC;
        }

        public void setHeadGC(String headGC) {
            this.headGC = headGC;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getTowerEndName() {
            return towerEndName;
        }

        public void setTowerEndName(String towerEndName) {
            this.towerEndName = towerEndName;
        }

        public String getTowerStartEnd() {
            return towerStartEnd;
        }

        public void setTowerStartEnd(String towerStartEnd) {
            this.towerStartEnd = towerStartEnd;
        }

        public String getTowerId() {
            return towerId;
        }

        public void setTowerId(String towerId) {
            this.towerId = towerId;
        }

        public String getEndHeadGC() {
            return endHeadGC;
        }

        public void setEndHeadGC(String endHeadGC) {
            this.endHeadGC = endHeadGC;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getGeo() {
            return geo;
        }

        public void setGeo(String geo) {
            this.geo = geo;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getTowerName() {
            return towerName;
        }

        public void setTowerName(String towerName) {
            this.towerName = towerName;
        }

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public String getEndLon() {
            return endLon;
        }

        public void setEndLon(String endLon) {
            this.endLon = endLon;
        }

        public String getTowerEndId() {
            return towerEndId;
        }

        public void setTowerEndId(String towerEndId) {
            this.towerEndId = towerEndId;
        }

        public String getEndLat() {
            return endLat;
        }

        public void setEndLat(String endLat) {
            this.endLat = endLat;
        }
    }
}
