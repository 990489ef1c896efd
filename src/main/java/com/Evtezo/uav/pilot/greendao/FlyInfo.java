package com.Evtezo.uav.pilot.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 飞行过程实体
 */
@Entity
public class FlyInfo {
    @Id(autoincrement = true)
    private Long id;
//    点id
    private String towerId;
//    视拍飞行架次
    private String p4r;
    private String p4r_rem;
//    光拍飞行架次
    private String m2ea;
    private String m2ea_rem;
//    热成像飞行架次
    private String m210;
    private String m210_rem;
//    热成像飞行架次
    private String m300;
    private String m300_rem;
//    飞行时间
    private String fly_time;
//    飞行模式
    private String fly_mode;
    @Generated(hash = 1232424755)
    public FlyInfo(Long id, String towerId, String p4r, String p4r_rem, String m2ea,
            String m2ea_rem, String m210, String m210_rem, String m300,
            String m300_rem, String fly_time, String fly_mode) {
        this.id = id;
        this.towerId = towerId;
        this.p4r = p4r;
        this.p4r_rem = p4r_rem;
        this.m2ea = m2ea;
        this.m2ea_rem = m2ea_rem;
        this.m210 = m210;
        this.m210_rem = m210_rem;
        this.m300 = m300;
        this.m300_rem = m300_rem;
        this.fly_time = fly_time;
        this.fly_mode = fly_mode;
    }
    @Generated(hash = 1720085758)
    public FlyInfo() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getTowerId() {
        return this.towerId;
    }
    public void setTowerId(String towerId) {
        this.towerId = towerId;
    }
    public String getP4r() {
        return this.p4r;
    }
    public void setP4r(String p4r) {
        this.p4r = p4r;
    }
    public String getP4r_rem() {
        return this.p4r_rem;
    }
    public void setP4r_rem(String p4r_rem) {
        this.p4r_rem = p4r_rem;
    }
    public String getM2ea() {
        return this.m2ea;
    }
    public void setM2ea(String m2ea) {
        this.m2ea = m2ea;
    }
    public String getM2ea_rem() {
        return this.m2ea_rem;
    }
    public void setM2ea_rem(String m2ea_rem) {
        this.m2ea_rem = m2ea_rem;
    }
    public String getM210() {
        return this.m210;
    }
    public void setM210(String m210) {
        this.m210 = m210;
    }
    public String getM210_rem() {
        return this.m210_rem;
    }
    public void setM210_rem(String m210_rem) {
        this.m210_rem = m210_rem;
    }
    public String getM300() {
        return this.m300;
    }
    public void setM300(String m300) {
        this.m300 = m300;
    }
    public String getM300_rem() {
        return this.m300_rem;
    }
    public void setM300_rem(String m300_rem) {
        this.m300_rem = m300_rem;
    }
    public String getFly_time() {
        return this.fly_time;
    }
    public void setFly_time(String fly_time) {
        this.fly_time = fly_time;
    }
    public String getFly_mode() {
        return this.fly_mode;
    }
    public void setFly_mode(String fly_mode) {
        this.fly_mode = fly_mode;
    }
}
