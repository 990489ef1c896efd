/*
 * One sample of a flight's track: the aircraft's serial number and the JSON of the sample
 * (FlightDataItemBean), keyed by the time it was taken in milliseconds.
 */
package com.peltavel.torplan.database;

public class DBHistoryFlyPath {
    private long id;
    private String serNo;
    private String path;

    public DBHistoryFlyPath(long id, String serNo, String path) {
        this.id = id;
        this.serNo = serNo;
        this.path = path;
    }

    public DBHistoryFlyPath() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSerNo() {
        return serNo;
    }

    public void setSerNo(String serNo) {
        this.serNo = serNo;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
