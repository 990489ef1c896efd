package com.Evtezo.uav.pilot.greendao;

import java.util.List;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

@Entity
public class InOutTool {
    @Id(autoincrement = true)
    private Long id;
    private long inoutId;
    private String parentId;
    @Transient
    private List<ToolPic> picUrls;
    @Generated(hash = -1565502313)
    public InOutTool(Long id, long inoutId, String parentId) {
        this.id = id;
        this.inoutId = inoutId;
        this.parentId = parentId;
    }
    @Generated(hash = 354583141)
    public InOutTool() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public long getInoutId() {
        return this.inoutId;
    }
    public void setInoutId(long inoutId) {
        this.inoutId = inoutId;
    }
    public String getParentId() {
        return this.parentId;
    }
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
    public List<ToolPic> getPicUrls() {
        return this.picUrls;
    }
    public void setPicUrls(List<ToolPic> picUrls) {
        this.picUrls = picUrls;
    }
}
