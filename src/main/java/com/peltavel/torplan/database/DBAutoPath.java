/*
 * A route planned for one tower, kept per user and department: autoPath is the JSON of its
 * point list (AutoPathBean.TowerListBean.PointListBean).
 */
package com.peltavel.torplan.database;

public class DBAutoPath {
    private String towerId;
    private String userId;
    private String depId;
    private String autoPath;

    public DBAutoPath(String towerId, String userId, String depId, String autoPath) {
        this.towerId = towerId;
        this.userId = userId;
        this.depId = depId;
        this.autoPath = autoPath;
    }

    public DBAutoPath() {
    }

    public String getTowerId() {
        return towerId;
    }

    public String getUserId() {
        return userId;
    }

    public String getDepId() {
        return depId;
    }

    public String getAutoPath() {
        return autoPath;
    }
}
