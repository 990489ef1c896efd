/*
 * Holds one inspection record as plain strings, from identifiers and names through the record's
 * type, description, status and creation time to a captured position and sign-in address. Every
 * field is public and also has a getter and setter, so callers can read or write it either way and
 * reach the same state. Implementing Serializable lets a record be written out and read back
 * whole, for example when it is passed between Android components or stored for later upload.
 */
package com.renravex.sdqjApp.offlineUpload;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value, and records serialized earlier can then no longer be
 * read back.
 */
public class InspectionRecord implements Serializable {
    public String ins_id;
    public String ins_vol;
    public String ins_line_id;
    public String ins_line_name;
    public String ins_tower_id;
    public String ins_tower_name;
    public String ins_record_type;
    public String ins_record_dec;
    public String ins_pic_numone;
    /**
     * Kept as text with no format enforced here; whatever string the setter receives is stored as
     * is.
     */
    public String ins_record_createtime;
    public String ins_status;
    /**
     * The position values are strings too, so parsing them into numbers is left to whoever reads
     * them; null and empty values are both accepted.
     */
    public String longitude;
    public String latitude;
    public String signInAddress;

    public String getIns_id() {
        return ins_id;
    }

    public void setIns_id(String ins_id) {
        this.ins_id = ins_id;
    }

    public String getIns_vol() {
        return ins_vol;
    }

    public void setIns_vol(String ins_vol) {
        this.ins_vol = ins_vol;
    }

    public String getIns_line_id() {
        return ins_line_id;
    }

    public void setIns_line_id(String ins_line_id) {
        this.ins_line_id = ins_line_id;
    }

    public String getIns_line_name() {
        return ins_line_name;
    }

    public void setIns_line_name(String ins_line_name) {
        this.ins_line_name = ins_line_name;
    }

    public String getIns_tower_id() {
        return ins_tower_id;
    }

    public void setIns_tower_id(String ins_tower_id) {
        this.ins_tower_id = ins_tower_id;
    }

    public String getIns_tower_name() {
        return ins_tower_name;
    }

    public void setIns_tower_name(String ins_tower_name) {
        this.ins_tower_name = ins_tower_name;
    }

    public String getIns_record_type() {
        return ins_record_type;
    }

    public void setIns_record_type(String ins_record_type) {
        this.ins_record_type = ins_record_type;
    }

    public String getIns_record_dec() {
        return ins_record_dec;
    }

    public void setIns_record_dec(String ins_record_dec) {
        this.ins_record_dec = ins_record_dec;
    }

    public String getIns_pic_numone() {
        return ins_pic_numone;
    }

    public void setIns_pic_numone(String ins_pic_numone) {
        this.ins_pic_numone = ins_pic_numone;
    }

    public String getIns_record_createtime() {
        return ins_record_createtime;
    }

    public void setIns_record_createtime(String ins_record_createtime) {
        this.ins_record_createtime = ins_record_createtime;
    }

    public String getIns_status() {
        return ins_status;
    }

    public void setIns_status(String ins_status) {
        this.ins_status = ins_status;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getSignInAddress() {
        return signInAddress;
    }

    public void setSignInAddress(String signInAddress) {
        this.signInAddress = signInAddress;
    }
}
