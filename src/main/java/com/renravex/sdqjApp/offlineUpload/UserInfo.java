/*
 * Carries a user's identity, login time and company details as public string fields with matching
 * getters and setters, so either route reads and writes the same values. Unlike InspectionRecord
 * it does not implement Serializable, so it cannot go through Java serialization as is.
 */
package com.renravex.sdqjApp.offlineUpload;

public class UserInfo {
    public String user_id;
    public String user_name;
    /**
     * The login time is stored as whatever string the caller sets; nothing here parses or checks
     * it.
     */
    public String user_login_time;
    public String user_company_name;
    public String user_company_id;
    public String user_company_pmsid;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_login_time() {
        return user_login_time;
    }

    public void setUser_login_time(String user_login_time) {
        this.user_login_time = user_login_time;
    }

    public String getUser_company_name() {
        return user_company_name;
    }

    public void setUser_company_name(String user_company_name) {
        this.user_company_name = user_company_name;
    }

    public String getUser_company_id() {
        return user_company_id;
    }

    public void setUser_company_id(String user_company_id) {
        this.user_company_id = user_company_id;
    }

    public String getUser_company_pmsid() {
        return user_company_pmsid;
    }

    public void setUser_company_pmsid(String user_company_pmsid) {
        this.user_company_pmsid = user_company_pmsid;
    }
}
