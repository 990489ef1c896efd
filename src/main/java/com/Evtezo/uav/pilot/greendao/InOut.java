package com.Evtezo.uav.pilot.greendao;

import java.util.List;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

@Entity
public class InOut {
    @Id(autoincrement = true)
    private Long id;
    private String keyId;
    private String userid;
    private int type;
    private String createtime;
    @Transient
    private List<InOutTool> tools;
    @Generated(hash = 1039698663)
    public InOut(Long id, String keyId, String userid, int type, String createtime) {
        this.id = id;
        this.keyId = keyId;
        this.userid = userid;
        this.type = type;
        this.createtime = createtime;
    }
    @Generated(hash = 920567678)
    public InOut() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getKeyId() {
        return this.keyId;
    }
    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }
    public String getUserid() {
        return this.userid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getCreatetime() {
        return this.createtime;
    }
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
    public List<InOutTool> getTools() {
        return this.tools;
    }
    public void setTools(List<InOutTool> tools) {
        this.tools = tools;
    }
}
