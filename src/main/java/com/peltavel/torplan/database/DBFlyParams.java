/*
 * Holds one set of flight parameters, which DBFlyParamsDao stores as a row of DBFLY_PARAMS with id
 * as the primary key. Every field is read and written through a getter and setter pair. The full
 * constructor takes the values in the same order as the table columns, and the DAO uses it to
 * rebuild an instance from a cursor. The numeric fields are primitives, so they are never null and
 * default to 0; the text fields default to null and are stored as NULL.
 */
package com.peltavel.torplan.database;

public class DBFlyParams {
    //飞行参数Id
    private long id = 10000000L;
    //是否更新
    private boolean isUpdate;
    //飞行作业速度
    private int     airSpeed;
    //飞行高度
    private int     airAltitude;
    //作业航线重叠度
    private int     airCourseOverlap;
    //与杆塔距离
    private int     towerDistance;
    //转弯开票率
    private int     billRote;
    //作业点间飞行速度
    private int     airPoint;
    //喷施时间
    private int     plantTime;
    //飞行路径模式
    private String  flyPathMode;
    //结束动作
    private String  finishedAction;
    //转场飞行速度
    private int     airSpeedOutRoute;
    //失控连接动作
    private String  lostAction;
    //飞行用户ID
    private String  userId;
    //飞行单位
    private String  depId;
    //起飞基站
    private String  baseTakeOff;
    //与杆塔顶距离
    private int     airAltitudeByTowerTop;
    //侧向重叠
    private int     airSideOverlap;

    /**
     * This form leaves id at 10000000 and every int field at 0, so two instances built this way
     * share the same primary key until setId is called.
     */
    public DBFlyParams() {
    }

    /**
     * Parameter order matches the DBFLY_PARAMS column order that DBFlyParamsDao.readEntity passes
     * in. Swapping two int parameters here would silently load the wrong columns, because the
     * types would still line up.
     */
    public DBFlyParams(long id, boolean isUpdate, int airSpeed, int airAltitude,
            int airCourseOverlap, int towerDistance, int billRote, int airPoint,
            int plantTime, String flyPathMode, String finishedAction,
            int airSpeedOutRoute, String lostAction, String userId, String depId,
            String baseTakeOff, int airAltitudeByTowerTop, int airSideOverlap) {
        // Every argument is stored exactly as given with no range checks, so zero or negative
        // speeds, altitudes and overlaps are kept unchanged.
        this.id = id;
        this.isUpdate = isUpdate;
        this.airSpeed = airSpeed;
        this.airAltitude = airAltitude;
        this.airCourseOverlap = airCourseOverlap;
        this.towerDistance = towerDistance;
        this.billRote = billRote;
        this.airPoint = airPoint;
        this.plantTime = plantTime;
        this.flyPathMode = flyPathMode;
        this.finishedAction = finishedAction;
        this.airSpeedOutRoute = airSpeedOutRoute;
        this.lostAction = lostAction;
        this.userId = userId;
        this.depId = depId;
        this.baseTakeOff = baseTakeOff;
        this.airAltitudeByTowerTop = airAltitudeByTowerTop;
        this.airSideOverlap = airSideOverlap;
    }


    public long getId() {
        return this.id;
    }

    /**
     * DBFlyParamsDao also calls this after an insert to store the SQLite rowid, which equals the
     * bound id because _id is an INTEGER PRIMARY KEY.
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * DBFlyParamsDao calls this exact name, so renaming it means changing the DAO too. The value
     * is stored as 1 or 0 in an INTEGER column.
     */
    public boolean getIsUpdate() {
        return this.isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getAirSpeed() {
        return this.airSpeed;
    }

    public void setAirSpeed(int airSpeed) {
        this.airSpeed = airSpeed;
    }

    public int getAirAltitude() {
        return this.airAltitude;
    }

    public void setAirAltitude(int airAltitude) {
        this.airAltitude = airAltitude;
    }

    public int getAirCourseOverlap() {
        return this.airCourseOverlap;
    }

    public void setAirCourseOverlap(int airCourseOverlap) {
        this.airCourseOverlap = airCourseOverlap;
    }

    public int getTowerDistance() {
        return this.towerDistance;
    }

    public void setTowerDistance(int towerDistance) {
        this.towerDistance = towerDistance;
    }

    public int getBillRote() {
        return this.billRote;
    }

    public void setBillRote(int billRote) {
        this.billRote = billRote;
    }

    public int getAirPoint() {
        return this.airPoint;
    }

    public void setAirPoint(int airPoint) {
        this.airPoint = airPoint;
    }

    public int getPlantTime() {
        return this.plantTime;
    }

    public void setPlantTime(int plantTime) {
        this.plantTime = plantTime;
    }

    /**
     * A null value here is stored as SQL NULL and read back as null, unlike the int fields, which
     * always come back as numbers.
     */
    public String getFlyPathMode() {
        return this.flyPathMode;
    }

    public void setFlyPathMode(String flyPathMode) {
        this.flyPathMode = flyPathMode;
    }

    public String getFinishedAction() {
        return this.finishedAction;
    }

    public void setFinishedAction(String finishedAction) {
        this.finishedAction = finishedAction;
    }

    public int getAirSpeedOutRoute() {
        return this.airSpeedOutRoute;
    }

    public void setAirSpeedOutRoute(int airSpeedOutRoute) {
        this.airSpeedOutRoute = airSpeedOutRoute;
    }

    public String getLostAction() {
        return this.lostAction;
    }

    public void setLostAction(String lostAction) {
        this.lostAction = lostAction;
    }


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


    public String getBaseTakeOff() {
        return this.baseTakeOff;
    }


    public void setBaseTakeOff(String baseTakeOff) {
        this.baseTakeOff = baseTakeOff;
    }


    public int getAirAltitudeByTowerTop() {
        return this.airAltitudeByTowerTop;
    }


    public void setAirAltitudeByTowerTop(int airAltitudeByTowerTop) {
        this.airAltitudeByTowerTop = airAltitudeByTowerTop;
    }


    public int getAirSideOverlap() {
        return this.airSideOverlap;
    }


    public void setAirSideOverlap(int airSideOverlap) {
        this.airSideOverlap = airSideOverlap;
    }

}
