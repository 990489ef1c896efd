/*
 * Mutable record of one section task within a day's task: which section and line, its start and
 * end towers by number and by id, the patrol and flight path types, the pilot, the owning user and
 * a status code. Every field is a string and nothing is validated. Type and status codes, times
 * and ids are therefore stored exactly as supplied.
 */
package com.peltavel.torplan.dbmodel;

//任务详情实体
public class DBTaskRecord {
    private String sectionId;//区段id
    /**
     * Kept as text; nothing here parses it.
     */
    private String recordTime;//记录时间
    private String flightPathType;//航线类型
    private String sectionPatrolType;//巡视类型
    /**
     * Tower numbers and the tower ids in startTowerId and endTowerId are separate fields; nothing
     * keeps a number and its id pointing at the same tower.
     */
    private String sectionStartTowerNo;//区段起始杆塔编号
    private String sectionEndTowerNo;//区段终止杆塔编号
    private String startTowerId;
    private String endTowerId;
    private String uavPilot;//执行人uid
    /**
     * Links this section to its day task by id only; no reference to another object is held.
     */
    private String dayTaskId;//父任务
    private String lineId;
    private String userId;
    /**
     * The status is text, so it must be compared with strings such as "1", not with the int 1, and
     * any other value is accepted.
     */
    private String sectionStatus;//区段任务状态 （0 待执行，1已执行，2已上传，3已过期）

    /**
     * Thirteen positional string parameters in field order; swapping two of them still compiles
     * and silently stores each in the other's field.
     */
    public DBTaskRecord(String sectionId, String recordTime,
                        String flightPathType, String sectionPatrolType,
                        String sectionStartTowerNo, String sectionEndTowerNo,
                        String startTowerId, String endTowerId, String uavPilot,
                        String dayTaskId, String lineId, String userId,
                        String sectionStatus) {
        this.sectionId = sectionId;
        this.recordTime = recordTime;
        this.flightPathType = flightPathType;
        this.sectionPatrolType = sectionPatrolType;
        this.sectionStartTowerNo = sectionStartTowerNo;
        this.sectionEndTowerNo = sectionEndTowerNo;
        this.startTowerId = startTowerId;
        this.endTowerId = endTowerId;
        this.uavPilot = uavPilot;
        this.dayTaskId = dayTaskId;
        this.lineId = lineId;
        this.userId = userId;
        this.sectionStatus = sectionStatus;
    }

    /**
     * Leaves every field null until set, including sectionStatus, which is then none of the four
     * listed codes.
     */
    public DBTaskRecord() {
    }

    public String getSectionId() {
        return this.sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getRecordTime() {
        return this.recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getFlightPathType() {
        return this.flightPathType;
    }

    public void setFlightPathType(String flightPathType) {
        this.flightPathType = flightPathType;
    }

    public String getSectionPatrolType() {
        return this.sectionPatrolType;
    }

    public void setSectionPatrolType(String sectionPatrolType) {
        this.sectionPatrolType = sectionPatrolType;
    }

    public String getSectionStartTowerNo() {
        return this.sectionStartTowerNo;
    }

    public void setSectionStartTowerNo(String sectionStartTowerNo) {
        this.sectionStartTowerNo = sectionStartTowerNo;
    }

    public String getSectionEndTowerNo() {
        return this.sectionEndTowerNo;
    }

    public void setSectionEndTowerNo(String sectionEndTowerNo) {
        this.sectionEndTowerNo = sectionEndTowerNo;
    }

    public String getStartTowerId() {
        return this.startTowerId;
    }

    public void setStartTowerId(String startTowerId) {
        this.startTowerId = startTowerId;
    }

    public String getEndTowerId() {
        return this.endTowerId;
    }

    public void setEndTowerId(String endTowerId) {
        this.endTowerId = endTowerId;
    }

    public String getUavPilot() {
        return this.uavPilot;
    }

    public void setUavPilot(String uavPilot) {
        this.uavPilot = uavPilot;
    }

    public String getDayTaskId() {
        return this.dayTaskId;
    }

    public void setDayTaskId(String dayTaskId) {
        this.dayTaskId = dayTaskId;
    }

    public String getLineId() {
        return this.lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSectionStatus() {
        return this.sectionStatus;
    }

    /**
     * Accepts any string or null; moves between states are not restricted here.
     */
    public void setSectionStatus(String sectionStatus) {
        this.sectionStatus = sectionStatus;
    }
}
