/*
 * One report to choose in SelectReportAdapter's list: its name.
 */
package com.peltavel.torplan.model;

public class SelectReportModel {
    private String name;

    public SelectReportModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
