package com.Evtezo.uav.pilot.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class LineInfo {
    @Id(autoincrement = true)
    private Long id;
    private String lineId;
    private String lineName;
    private String dydj_name;
    private String dydj_code;
    @Generated(hash = 1537865702)
    public LineInfo(Long id, String lineId, String lineName, String dydj_name, String dydj_code) {
        this.id = id;
        this.lineId = lineId;
        this.lineName = lineName;
        this.dydj_name = dydj_name;
        this.dydj_code = dydj_code;
    }
    @Generated(hash = 753784479)
    public LineInfo() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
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
    public String getDydj_name() {
        return this.dydj_name;
    }
    public void setDydj_name(String dydj_name) {
        this.dydj_name = dydj_name;
    }
    public String getDydj_code() {
        return this.dydj_code;
    }
    public void setDydj_code(String dydj_code) {
        this.dydj_code = dydj_code;
    }
}
