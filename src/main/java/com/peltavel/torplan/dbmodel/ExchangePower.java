/*
 * Pairs a line id with a station value as two plain strings, set by the two-argument constructor
 * or by the empty one plus setters, with no checks.
 */
package com.peltavel.torplan.dbmodel;

//交换的电源点
public class ExchangePower {
    private String lineId;
    private String dbLineStation;

    public ExchangePower(String lineId, String dbLineStation) {
        this.lineId = lineId;
        this.dbLineStation = dbLineStation;
    }

    public ExchangePower() {
    }

    public String getLineId() {
        return this.lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getDbLineStation() {
        return this.dbLineStation;
    }

    public void setDbLineStation(String dbLineStation) {
        this.dbLineStation = dbLineStation;
    }
}
