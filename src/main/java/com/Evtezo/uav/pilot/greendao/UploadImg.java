package com.Evtezo.uav.pilot.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class UploadImg {
    @Id(autoincrement = true)
    private Long id;
    private long lineID;
    private String dirName;
    private String imgName;
    private int status;
    private String createTime;
    @Generated(hash = -1724218852)
    public UploadImg(Long id, long lineID, String dirName, String imgName, int status, String createTime) {
        this.id = id;
        this.lineID = lineID;
        this.dirName = dirName;
        this.imgName = imgName;
        this.status = status;
        this.createTime = createTime;
    }
    @Generated(hash = -1410305042)
    public UploadImg() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public long getLineID() {
        return this.lineID;
    }
    public void setLineID(long lineID) {
        this.lineID = lineID;
    }
    public String getDirName() {
        return this.dirName;
    }
    public void setDirName(String dirName) {
        this.dirName = dirName;
    }
    public String getImgName() {
        return this.imgName;
    }
    public void setImgName(String imgName) {
        this.imgName = imgName;
    }
    public int getStatus() {
        return this.status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public String getCreateTime() {
        return this.createTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
