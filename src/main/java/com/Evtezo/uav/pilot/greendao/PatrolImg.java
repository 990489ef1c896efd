package com.Evtezo.uav.pilot.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 巡护图片实体
 */
@Entity
public class PatrolImg {
    @Id(autoincrement = true)
//    主键id
    private Long id;

//    巡护记录id
    private Long patrolId;

//    图片类型
    private String imgType;

//    媒体文件信息
    private String mediaInfo;

//    图片前缀
    private String imgPrefix;

//    图片地址
    private String imgPath;

//    图片原始名称
    private String imgName;

//    图片是否下载
    private int status;

//    备注
    private String rem;

//    创建时间
    private String createTime;

//    下载状态
    private int downloadingStatus;

//    上传状态
    private int uploadingStatus;

//    下载信息
    private String downloadingRem;

//    上传信息
    private String uploadingRem;
    @Generated(hash = 513892677)
    public PatrolImg(Long id, Long patrolId, String imgType, String mediaInfo,
            String imgPrefix, String imgPath, String imgName, int status, String rem,
            String createTime, int downloadingStatus, int uploadingStatus,
            String downloadingRem, String uploadingRem) {
        this.id = id;
        this.patrolId = patrolId;
        this.imgType = imgType;
        this.mediaInfo = mediaInfo;
        this.imgPrefix = imgPrefix;
        this.imgPath = imgPath;
        this.imgName = imgName;
        this.status = status;
        this.rem = rem;
        this.createTime = createTime;
        this.downloadingStatus = downloadingStatus;
        this.uploadingStatus = uploadingStatus;
        this.downloadingRem = downloadingRem;
        this.uploadingRem = uploadingRem;
    }
    @Generated(hash = 691934682)
    public PatrolImg() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public Long getPatrolId() {
        return this.patrolId;
    }
    public void setPatrolId(Long patrolId) {
        this.patrolId = patrolId;
    }

    public String getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(String mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public String getImgPrefix() {
        return imgPrefix;
    }

    public void setImgPrefix(String imgPrefix) {
        this.imgPrefix = imgPrefix;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRem() {
        return rem;
    }

    public void setRem(String rem) {
        this.rem = rem;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }
    public int getDownloadingStatus() {
        return this.downloadingStatus;
    }
    public void setDownloadingStatus(int downloadingStatus) {
        this.downloadingStatus = downloadingStatus;
    }
    public int getUploadingStatus() {
        return this.uploadingStatus;
    }
    public void setUploadingStatus(int uploadingStatus) {
        this.uploadingStatus = uploadingStatus;
    }
    public String getDownloadingRem() {
        return this.downloadingRem;
    }
    public void setDownloadingRem(String downloadingRem) {
        this.downloadingRem = downloadingRem;
    }
    public String getUploadingRem() {
        return this.uploadingRem;
    }
    public void setUploadingRem(String uploadingRem) {
        this.uploadingRem = uploadingRem;
    }
}
