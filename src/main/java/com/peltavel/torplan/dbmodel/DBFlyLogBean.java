/*
 * Mutable record for one flight log: task identity, pilot and department, distance, patrol line
 * and type, status and times. Every time except startTimeStamp is kept as a string, so parsing and
 * formatting are left to the caller. The class only stores, returns and prints these values.
 */
package com.peltavel.torplan.dbmodel;

//飞行日志实体
public class DBFlyLogBean {
    //飞行任务的tid
    private String uid;
    //任务名称
    private String taskName;
    //飞行时间
    private String flyTime;
    //飞行用户id
    private String userId;
    //飞行距离
    private float flyDistance;
    //架空线路id
    private String patrolLine;
    //巡视类型id
    private String patrolType;
    //任务状态
    private String status;
    //起飞时间
    private String takeOffTime;
    //部门id
    private String depId;
    //开始执行任务时间
    private long startTimeStamp;

    /**
     * Arguments are positional and most are strings, so swapping two of them, such as flyTime and
     * takeOffTime, still compiles and stores each in the other's field.
     */
    public DBFlyLogBean(String uid, String taskName, String flyTime,
            String userId, float flyDistance, String patrolLine,
            String patrolType, String status, String takeOffTime, String depId,
            long startTimeStamp) {
        this.uid = uid;
        this.taskName = taskName;
        this.flyTime = flyTime;
        this.userId = userId;
        this.flyDistance = flyDistance;
        this.patrolLine = patrolLine;
        this.patrolType = patrolType;
        this.status = status;
        this.takeOffTime = takeOffTime;
        this.depId = depId;
        this.startTimeStamp = startTimeStamp;
    }

    /**
     * Leaves every string null, flyDistance at 0.0 and startTimeStamp at 0 until the setters run.
     */
    public DBFlyLogBean() {
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTaskName() {
        return this.taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getFlyTime() {
        return this.flyTime;
    }

    public void setFlyTime(String flyTime) {
        this.flyTime = flyTime;
    }

    /**
     * A primitive float, so an unset distance reads 0.0 rather than null.
     */
    public float getFlyDistance() {
        return this.flyDistance;
    }

    public void setFlyDistance(float flyDistance) {
        this.flyDistance = flyDistance;
    }

    public String getPatrolLine() {
        return this.patrolLine;
    }

    public void setPatrolLine(String patrolLine) {
        this.patrolLine = patrolLine;
    }

    public String getPatrolType() {
        return this.patrolType;
    }

    public void setPatrolType(String patrolType) {
        this.patrolType = patrolType;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTakeOffTime() {
        return this.takeOffTime;
    }

    public void setTakeOffTime(String takeOffTime) {
        this.takeOffTime = takeOffTime;
    }

    /**
     * The only numeric time field; it is a long and no unit is checked here, unlike the string
     * flyTime and takeOffTime.
     */
    public long getStartTimeStamp() {
        return this.startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    @Override
    public String toString() {
        // Prints nine of the eleven fields; userId and depId are left out, so two logs that differ
        // only in those print the same text.
        return "DBFlyLogBean{" +
                "uid='" + uid + '\'' +
                ", taskName='" + taskName + '\'' +
                ", flyTime='" + flyTime + '\'' +
                ", flyDistance=" + flyDistance +
                ", patrolLine='" + patrolLine + '\'' +
                ", patrolType='" + patrolType + '\'' +
                ", status='" + status + '\'' +
                ", takeOffTime='" + takeOffTime + '\'' +
                ", startTimeStamp=" + startTimeStamp +
                '}';
    }

    /**
     * userId and depId have their accessors after toString, but they are ordinary fields set by
     * the full constructor like the rest.
     */
    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDepId() {
        return this.depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }
}
