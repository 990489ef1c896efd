package com.Evtezo.uav.pilot.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class LevelInfo {
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private String code;
    @Generated(hash = -1372638915)
    public LevelInfo(Long id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }
    @Generated(hash = -2028410205)
    public LevelInfo() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getCode() {
        return this.code;
    }
    public void setCode(String code) {
        this.code = code;
    }
}
