/*
 * Mutable record of one tower on a power line, with ids, names, two pairs of coordinates, heights
 * and ownership data, plus a task type and station fields that only setters fill. Coordinates,
 * heights and the order number are all held as strings. Its one behaviour is compareTo, which
 * parses orderNum as a float on both sides, so a list of towers sorts in ascending numeric order
 * along the line.
 */
package com.peltavel.torplan.dbmodel;

public class DBLineTower implements Comparable<DBLineTower> {
    /**
     * type is not a constructor parameter; it starts at 0 and changes only through setType.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    //任务类型
    private int type = 0;

    /**
     * Leaves every string null, so orderNum is null and compareTo on such an instance throws a
     * NullPointerException from Float.parseFloat until setOrderNum is called.
     */
    public DBLineTower() {
    }

    /**
     * Sets 26 string fields in parameter-list order; startTower, endTower, lineNumber,
     * voltageGradeNumber and type are not among them and stay null or 0.
     */
    public DBLineTower(String towerId, String lineId, String longitudeUav,
            String nominalHeight, String latitudeGPS, String lineName,
            String orderNum, String latitudeUav, String sectionId,
            String longitudeGPS, String userName, String voltageGrade,
            String sectionName, String spanLength, String towerType,
            String towerNo, String pylonPmsid, String pylonHeight,
            String towerNums, String towerLandform, String altitudeHeight,
            String towerName, String towerProp, String status, String userId,
            String depId) {
        this.towerId = towerId;
        this.lineId = lineId;
        this.longitudeUav = longitudeUav;
        this.nominalHeight = nominalHeight;
        this.latitudeGPS = latitudeGPS;
        this.lineName = lineName;
        this.orderNum = orderNum;
        this.latitudeUav = latitudeUav;
        this.sectionId = sectionId;
        this.longitudeGPS = longitudeGPS;
        this.userName = userName;
        this.voltageGrade = voltageGrade;
        this.sectionName = sectionName;
        this.spanLength = spanLength;
        this.towerType = towerType;
        this.towerNo = towerNo;
        this.pylonPmsid = pylonPmsid;
        this.pylonHeight = pylonHeight;
        this.towerNums = towerNums;
        this.towerLandform = towerLandform;
        this.altitudeHeight = altitudeHeight;
        this.towerName = towerName;
        this.towerProp = towerProp;
        this.status = status;
        this.userId = userId;
        this.depId = depId;
    }

    /**
     * startTower and endTower are filled only by these setters, never by a constructor.
     */
    public String getStartTower() {
        return startTower;
    }

    public void setStartTower(String startTower) {
        this.startTower = startTower;
    }

    public String getEndTower() {
        return endTower;
    }

    public void setEndTower(String endTower) {
        this.endTower = endTower;
    }

    public String getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(String lineNumber) {
        this.lineNumber = lineNumber;
    }

    /**
     * Boxes the primitive field into a Float, so the getter never returns null, while passing null
     * to the setter throws a NullPointerException when it is unboxed.
     */
    public Float getVoltageGradeNumber() {
        return voltageGradeNumber;
    }

    public void setVoltageGradeNumber(Float voltageGradeNumber) {
        this.voltageGradeNumber = voltageGradeNumber;
    }

    /**
     * Every field below is a string except voltageGradeNumber, and none is parsed anywhere in this
     * class except orderNum inside compareTo.
     */
    private String towerId;//杆塔id
    private String lineId;//线路id
    private String startTower;
    private String endTower;
    /**
     * The Uav and GPS coordinate pairs are stored separately; neither is derived from or checked
     * against the other.
     */
    private String longitudeUav;//对时GPS经度
    private String nominalHeight;
    private String latitudeGPS;//电力平台GPS纬度
    private String lineName;//线路名称
    /**
     * Must hold text that Float.parseFloat accepts, such as "12" or "12.5", because compareTo
     * parses it; anything else throws a NumberFormatException during sorting.
     */
    private String orderNum;//杆塔所属线路中顺序
    private String latitudeUav;//对时GPS纬度
    private String sectionId;//区段id
    private String longitudeGPS;//电力平台GPS经度
    private String userName;
    private String voltageGrade;
    private String sectionName;
    private String spanLength;
    private String towerType;
    private String towerNo;//杆塔号（NO）
    private String pylonPmsid;
    private String pylonHeight;//铁塔高度（米）
    private String towerNums;
    private String towerLandform;
    private String altitudeHeight;//杆塔海拔
    private String towerName;
    private String towerProp;
    private String status;
    private String userId;
    private String depId;

    //按orderNum升序
    @Override
    public int compareTo(DBLineTower towerObj) {
        // Both order numbers are compared as floats, not as text, so "9" sorts before "10" even
        // though the string "10" is smaller.
        float num1 = Float.parseFloat(towerObj.getOrderNum());
        float num2 = Float.parseFloat(orderNum);
        // Example: this tower has orderNum "10" and the other has "9", so num2 is 10, num1 is 9
        // and the result is 1, placing this tower after the other, which gives ascending order.
        if (num2 > num1) {
            return 1;
        } else if (num2 == num1) {
            return 0;
        } else {
            return -1;
        }
    }

    //变电站信息
    private String lineNumber;
    /**
     * A primitive float, so it reads 0.0 until setVoltageGradeNumber is called.
     */
    private float voltageGradeNumber;//电压等级

    public String getTowerId() {
        return this.towerId;
    }

    public void setTowerId(String towerId) {
        this.towerId = towerId;
    }

    public String getLineId() {
        return this.lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getLongitudeUav() {
        return this.longitudeUav;
    }

    public void setLongitudeUav(String longitudeUav) {
        this.longitudeUav = longitudeUav;
    }

    public String getNominalHeight() {
        return this.nominalHeight;
    }

    public void setNominalHeight(String nominalHeight) {
        this.nominalHeight = nominalHeight;
    }

    public String getLatitudeGPS() {
        return this.latitudeGPS;
    }

    public void setLatitudeGPS(String latitudeGPS) {
        this.latitudeGPS = latitudeGPS;
    }

    public String getLineName() {
        return this.lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    /**
     * Returns the raw string, so callers that compare it as text get a different order from
     * compareTo.
     */
    public String getOrderNum() {
        return this.orderNum;
    }

    /**
     * Changing orderNum on a tower already sorted into a list does not reorder that list; it must
     * be sorted again.
     */
    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getLatitudeUav() {
        return this.latitudeUav;
    }

    public void setLatitudeUav(String latitudeUav) {
        this.latitudeUav = latitudeUav;
    }

    public String getSectionId() {
        return this.sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getLongitudeGPS() {
        return this.longitudeGPS;
    }

    public void setLongitudeGPS(String longitudeGPS) {
        this.longitudeGPS = longitudeGPS;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVoltageGrade() {
        return this.voltageGrade;
    }

    public void setVoltageGrade(String voltageGrade) {
        this.voltageGrade = voltageGrade;
    }

    public String getSectionName() {
        return this.sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getSpanLength() {
        return this.spanLength;
    }

    public void setSpanLength(String spanLength) {
        this.spanLength = spanLength;
    }

    public String getTowerType() {
        return this.towerType;
    }

    public void setTowerType(String towerType) {
        this.towerType = towerType;
    }

    public String getTowerNo() {
        return this.towerNo;
    }

    public void setTowerNo(String towerNo) {
        this.towerNo = towerNo;
    }

    public String getPylonPmsid() {
        return this.pylonPmsid;
    }

    public void setPylonPmsid(String pylonPmsid) {
        this.pylonPmsid = pylonPmsid;
    }

    public String getPylonHeight() {
        return this.pylonHeight;
    }

    public void setPylonHeight(String pylonHeight) {
        this.pylonHeight = pylonHeight;
    }

    public String getTowerNums() {
        return this.towerNums;
    }

    public void setTowerNums(String towerNums) {
        this.towerNums = towerNums;
    }

    public String getTowerLandform() {
        return this.towerLandform;
    }

    public void setTowerLandform(String towerLandform) {
        this.towerLandform = towerLandform;
    }

    public String getAltitudeHeight() {
        return this.altitudeHeight;
    }

    public void setAltitudeHeight(String altitudeHeight) {
        this.altitudeHeight = altitudeHeight;
    }

    public String getTowerName() {
        return this.towerName;
    }

    public void setTowerName(String towerName) {
        this.towerName = towerName;
    }

    public String getTowerProp() {
        return this.towerProp;
    }

    public void setTowerProp(String towerProp) {
        this.towerProp = towerProp;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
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
}
