/*
 * Pairs a vol_code with a vol_name as public strings, each reachable directly or through its
 * getter and setter.
 */
package com.renravex.sdqjApp.offlineUpload;

public class VolgradeInfo {
    public String vol_code;
    public String vol_name;

    public String getVol_name() {
        return vol_name;
    }

    public void setVol_name(String vol_name) {
        this.vol_name = vol_name;
    }

    public String getVol_code() {
        return vol_code;
    }

    public void setVol_code(String vol_code) {
        this.vol_code = vol_code;
    }
}
