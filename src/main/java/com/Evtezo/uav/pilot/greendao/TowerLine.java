package com.Evtezo.uav.pilot.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TowerLine {
    @Id
    private Long ID;
    private String lineID;
    @Generated(hash = -166556648)
    public TowerLine(Long ID, String lineID) {
        this.ID = ID;
        this.lineID = lineID;
    }
    @Generated(hash = 1660596724)
    public TowerLine() {
    }
    public Long getID() {
        return this.ID;
    }
    public void setID(Long ID) {
        this.ID = ID;
    }
    public String getLineID() {
        return this.lineID;
    }
    public void setLineID(String lineID) {
        this.lineID = lineID;
    }
}
