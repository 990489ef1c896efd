package com.Evtezo.uav.pilot.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ToolPic {
    @Id(autoincrement = true)
    private Long id;
    private long toolId;
    private String url;
    @Generated(hash = -1286317657)
    public ToolPic(Long id, long toolId, String url) {
        this.id = id;
        this.toolId = toolId;
        this.url = url;
    }
    @Generated(hash = -704722482)
    public ToolPic() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public long getToolId() {
        return this.toolId;
    }
    public void setToolId(long toolId) {
        this.toolId = toolId;
    }
    public String getUrl() {
        return this.url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
