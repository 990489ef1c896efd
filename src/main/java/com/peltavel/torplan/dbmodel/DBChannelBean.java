/*
 * Mutable record of one channel's photo progress: an id, a progress code, a start and a current
 * photo index, and the tower number and line name they belong to. Values go in through the full
 * constructor, or through the empty one plus setters, and nothing is checked or derived.
 */
package com.peltavel.torplan.dbmodel;

//状态实体
public class DBChannelBean {
    private String id;
    /**
     * 任务状态 1-执行，2-完成
     */
    private int progress;
    //当前照片下标
    private long startPhotoIndex;//开始单号照传
    /**
     * Kept independently of startPhotoIndex; nothing here keeps the current index at or above the
     * start index.
     */
    private long currentPhotoIndex;//当前照传

    private String towerNo;//杆塔号（NO）
    private String lineName;

    public String getTowerNo() {
        return towerNo;
    }

    public void setTowerNo(String towerNo) {
        this.towerNo = towerNo;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    /**
     * Copies all six arguments as given, so a progress outside 1 and 2 is stored unchanged.
     */
    public DBChannelBean(String id, int progress, long startPhotoIndex,
            long currentPhotoIndex, String towerNo, String lineName) {
        this.id = id;
        this.progress = progress;
        this.startPhotoIndex = startPhotoIndex;
        this.currentPhotoIndex = currentPhotoIndex;
        this.towerNo = towerNo;
        this.lineName = lineName;
    }

    /**
     * Leaves id, towerNo and lineName null and the numbers at 0, so progress reads 0 until it is
     * set.
     */
    public DBChannelBean() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getStartPhotoIndex() {
        return this.startPhotoIndex;
    }

    public void setStartPhotoIndex(long startPhotoIndex) {
        this.startPhotoIndex = startPhotoIndex;
    }

    public long getCurrentPhotoIndex() {
        return this.currentPhotoIndex;
    }

    public void setCurrentPhotoIndex(long currentPhotoIndex) {
        this.currentPhotoIndex = currentPhotoIndex;
    }

    @Override
    public String toString() {
        return "DBChannelBean{" +
                "id='" + id + '\'' +
                ", progress=" + progress +
                ", startPhotoIndex=" + startPhotoIndex +
                ", currentPhotoIndex=" + currentPhotoIndex +
                ", towerNo='" + towerNo + '\'' +
                ", lineName='" + lineName + '\'' +
                '}';
    }
}
