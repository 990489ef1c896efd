/*
 * The logged-in user kept in tor.db: id, name and department.
 */
package com.peltavel.torplan.dbmodel;

public class DBUserMsg {
    private String userId;
    private String userName;
    private String epId;

    public DBUserMsg(String userId, String userName, String epId) {
        this.userId = userId;
        this.userName = userName;
        this.epId = epId;
    }

    public DBUserMsg() {
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getEpId() {
        return epId;
    }
}
