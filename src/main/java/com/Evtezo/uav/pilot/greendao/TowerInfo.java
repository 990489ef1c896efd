package com.Evtezo.uav.pilot.greendao;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TowerInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id(autoincrement = true)
    private Long id;
    private String level;
    private String lineId;
    private String lineName;
    private String towerId;
    private String GTBH;
    private int type;
    @Generated(hash = -213265370)
    public TowerInfo(Long id, String level, String lineId, String lineName, String towerId, String GTBH, int type) {
        this.id = id;
        this.level = level;
        this.lineId = lineId;
        this.lineName = lineName;
        this.towerId = towerId;
        this.GTBH = GTBH;
        this.type = type;
    }
    @Generated(hash = 2020029525)
    public TowerInfo() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getLevel() {
        return this.level;
    }
    public void setLevel(String level) {
        this.level = level;
    }
    public String getLineId() {
        return this.lineId;
    }
    public void setLineId(String lineId) {
        this.lineId = lineId;
    }
    public String getLineName() {
        return this.lineName;
    }
    public void setLineName(String lineName) {
        this.lineName = lineName;
    }
    public String getTowerId() {
        return this.towerId;
    }
    public void setTowerId(String towerId) {
        this.towerId = towerId;
    }
    public String getGTBH() {
        return this.GTBH;
    }
    public void setGTBH(String GTBH) {
        this.GTBH = GTBH;
    }
    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type = type;
    }
}
