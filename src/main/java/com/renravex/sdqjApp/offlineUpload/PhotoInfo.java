/*
 * One photo of an offline inspection record, a row of PhotoNameDBHelper's tb_bas_photo: pic_ins_id is the ins_id of
 * its record, pic_status "0" until the page has uploaded it and "1" after.
 */
package com.renravex.sdqjApp.offlineUpload;

public class PhotoInfo {
    public String pic_id;
    public String line_id;
    public String line_name;
    public String tower_id;
    public String tower_name;
    public String pic_url;
    public String create_time;
    public String pic_position;
    public String pic_ins_id;
    public String pic_status;
    public String signInAddress;

    public String getPic_id() {
        return pic_id;
    }

    public String getLine_id() {
        return line_id;
    }

    public String getLine_name() {
        return line_name;
    }

    public String getTower_id() {
        return tower_id;
    }

    public String getTower_name() {
        return tower_name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPic_position() {
        return pic_position;
    }

    public String getPic_ins_id() {
        return pic_ins_id;
    }

    public String getPic_status() {
        return pic_status;
    }

    public String getSignInAddress() {
        return signInAddress;
    }
}
