package com.Evtezo.uav.pilot.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class Form {
    @Id(autoincrement = true)
    private Long id;
    private String formCode;
    private String userid;
    private String shenpiid;
    private String shenpiStatus;
    private String createtime;
    @Generated(hash = -855153749)
    public Form(Long id, String formCode, String userid, String shenpiid, String shenpiStatus, String createtime) {
        this.id = id;
        this.formCode = formCode;
        this.userid = userid;
        this.shenpiid = shenpiid;
        this.shenpiStatus = shenpiStatus;
        this.createtime = createtime;
    }
    @Generated(hash = -222670223)
    public Form() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getFormCode() {
        return this.formCode;
    }
    public void setFormCode(String formCode) {
        this.formCode = formCode;
    }
    public String getUserid() {
        return this.userid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
    public String getShenpiid() {
        return this.shenpiid;
    }
    public void setShenpiid(String shenpiid) {
        this.shenpiid = shenpiid;
    }
    public String getShenpiStatus() {
        return this.shenpiStatus;
    }
    public void setShenpiStatus(String shenpiStatus) {
        this.shenpiStatus = shenpiStatus;
    }
    public String getCreatetime() {
        return this.createtime;
    }
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
