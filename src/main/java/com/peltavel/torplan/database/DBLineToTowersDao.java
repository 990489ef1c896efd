/*
 * Maps DBLineToTowers objects to and from rows of the SQLite table DBLINE_TO_TOWERS through
 * greenDAO's AbstractDao, with the String uid as primary key. Four lists must stay in step: the
 * Property ordinals, the column order in createTable, the 1-based bind slots in both bindValues
 * methods, and the cursor offsets in readKey and both readEntity methods. In all four, field n is
 * column n, bind slot n+1 and cursor column offset+n. Writes go from entity getters into a bound
 * statement, and reads go from a cursor into the constructor or the setters. Every column, the key
 * included, is TEXT and is read back with getString, so heights, coordinates and numbers stay
 * strings.
 */
package com.peltavel.torplan.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DBLINE_TO_TOWERS".
*/
public class DBLineToTowersDao extends AbstractDao<DBLineToTowers, String> {

    /**
     * createTable and dropTable write this name out as a quoted literal and do not read this
     * constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "DBLINE_TO_TOWERS";

    /**
     * Properties of entity DBLineToTowers.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal must equal the column's position in createTable and its cursor
         * offset in readEntity. Uid is the only Property flagged true, which matches "UID TEXT
         * PRIMARY KEY NOT NULL".
         */
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        /**
         * The field name keeps its capitals, so the entity accessors used below are getPID and
         * setPID, not getPid.
         */
        public final static Property PID = new Property(1, String.class, "PID", false, "PID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property UserRole = new Property(3, String.class, "userRole", false, "USER_ROLE");
        public final static Property FlytaskType = new Property(4, String.class, "flytaskType", false, "FLYTASK_TYPE");
        /**
         * Worked mapping: ordinal 5 gives column TOWER_ID, bind slot 6 in bindValues and cursor
         * column offset+5 in readEntity.
         */
        public final static Property TowerId = new Property(5, String.class, "towerId", false, "TOWER_ID");
        public final static Property LineId = new Property(6, String.class, "lineId", false, "LINE_ID");
        public final static Property LongitudeUav = new Property(7, String.class, "longitudeUav", false, "LONGITUDE_UAV");
        public final static Property NominalHeight = new Property(8, String.class, "nominalHeight", false, "NOMINAL_HEIGHT");
        public final static Property LatitudeGPS = new Property(9, String.class, "latitudeGPS", false, "LATITUDE_GPS");
        public final static Property LineName = new Property(10, String.class, "lineName", false, "LINE_NAME");
        /**
         * The value is stored as TEXT, so ordering by this column is lexical: "10" sorts before
         * "9", and "2" sorts after "10".
         */
        public final static Property OrderNum = new Property(11, String.class, "orderNum", false, "ORDER_NUM");
        public final static Property LatitudeUav = new Property(12, String.class, "latitudeUav", false, "LATITUDE_UAV");
        public final static Property SectionId = new Property(13, String.class, "sectionId", false, "SECTION_ID");
        public final static Property LongitudeGPS = new Property(14, String.class, "longitudeGPS", false, "LONGITUDE_GPS");
        public final static Property UserName = new Property(15, String.class, "userName", false, "USER_NAME");
        public final static Property VoltageGrade = new Property(16, String.class, "voltageGrade", false, "VOLTAGE_GRADE");
        public final static Property SectionName = new Property(17, String.class, "sectionName", false, "SECTION_NAME");
        public final static Property SpanLength = new Property(18, String.class, "spanLength", false, "SPAN_LENGTH");
        public final static Property TowerType = new Property(19, String.class, "towerType", false, "TOWER_TYPE");
        public final static Property TowerNo = new Property(20, String.class, "towerNo", false, "TOWER_NO");
        public final static Property PylonPmsid = new Property(21, String.class, "pylonPmsid", false, "PYLON_PMSID");
        public final static Property PylonHeight = new Property(22, String.class, "pylonHeight", false, "PYLON_HEIGHT");
        /**
         * The value is a String like every other field, and no count is computed from other rows
         * here.
         */
        public final static Property TowerNums = new Property(23, String.class, "towerNums", false, "TOWER_NUMS");
        public final static Property TowerLandform = new Property(24, String.class, "towerLandform", false, "TOWER_LANDFORM");
        public final static Property AltitudeHeight = new Property(25, String.class, "altitudeHeight", false, "ALTITUDE_HEIGHT");
        public final static Property TowerName = new Property(26, String.class, "towerName", false, "TOWER_NAME");
        public final static Property TowerProp = new Property(27, String.class, "towerProp", false, "TOWER_PROP");
        public final static Property Status = new Property(28, String.class, "status", false, "STATUS");
        public final static Property StartTime = new Property(29, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(30, String.class, "endTime", false, "END_TIME");
        /**
         * DepId is last with ordinal 31, so the table has 32 columns and binding stops at slot 32.
         * A new field would need ordinal 32, a column appended at the end of createTable, bind
         * slot 33 in both bindValues methods, and cursor offset+32 in both readEntity methods.
         */
        public final static Property DepId = new Property(31, String.class, "depId", false, "DEP_ID");
    }


    /**
     * Forwards the config to AbstractDao with no DaoSession attached.
     */
    public DBLineToTowersDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Forwards both the config and the owning session to AbstractDao. This class itself makes no
     * other use of the session.
     */
    public DBLineToTowersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ..." and does
        // nothing on an existing table. With false, SQLite raises an error if the table already
        // exists. The trailing space keeps the clause apart from the quoted name.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes each column's position for the cursor reads below, and the
        // numbers in the trailing comments are the Property ordinals. Only UID is NOT NULL. Every
        // other column accepts NULL, which is what a slot left unbound in bindValues stores.
        db.execSQL("CREATE TABLE " + constraint + "\"DBLINE_TO_TOWERS\" (" +
                "\"UID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uid
                "\"PID\" TEXT," + // 1: PID
                "\"USER_ID\" TEXT," + // 2: userId
                "\"USER_ROLE\" TEXT," + // 3: userRole
                "\"FLYTASK_TYPE\" TEXT," + // 4: flytaskType
                "\"TOWER_ID\" TEXT," + // 5: towerId
                "\"LINE_ID\" TEXT," + // 6: lineId
                "\"LONGITUDE_UAV\" TEXT," + // 7: longitudeUav
                "\"NOMINAL_HEIGHT\" TEXT," + // 8: nominalHeight
                "\"LATITUDE_GPS\" TEXT," + // 9: latitudeGPS
                "\"LINE_NAME\" TEXT," + // 10: lineName
                "\"ORDER_NUM\" TEXT," + // 11: orderNum
                "\"LATITUDE_UAV\" TEXT," + // 12: latitudeUav
                "\"SECTION_ID\" TEXT," + // 13: sectionId
                "\"LONGITUDE_GPS\" TEXT," + // 14: longitudeGPS
                "\"USER_NAME\" TEXT," + // 15: userName
                "\"VOLTAGE_GRADE\" TEXT," + // 16: voltageGrade
                "\"SECTION_NAME\" TEXT," + // 17: sectionName
                "\"SPAN_LENGTH\" TEXT," + // 18: spanLength
                "\"TOWER_TYPE\" TEXT," + // 19: towerType
                "\"TOWER_NO\" TEXT," + // 20: towerNo
                "\"PYLON_PMSID\" TEXT," + // 21: pylonPmsid
                "\"PYLON_HEIGHT\" TEXT," + // 22: pylonHeight
                "\"TOWER_NUMS\" TEXT," + // 23: towerNums
                "\"TOWER_LANDFORM\" TEXT," + // 24: towerLandform
                "\"ALTITUDE_HEIGHT\" TEXT," + // 25: altitudeHeight
                "\"TOWER_NAME\" TEXT," + // 26: towerName
                "\"TOWER_PROP\" TEXT," + // 27: towerProp
                "\"STATUS\" TEXT," + // 28: status
                "\"START_TIME\" TEXT," + // 29: startTime
                "\"END_TIME\" TEXT," + // 30: endTime
                "\"DEP_ID\" TEXT);"); // 31: depId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQLite error; with
        // true that case is skipped silently. Either way every stored row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBLINE_TO_TOWERS\"";
        db.execSQL(sql);
    }

    /**
     * Writes the entity's fields into a statement whose column list follows createTable order.
     * Slots are 1-based, so the field with ordinal n goes to slot n+1: uid goes to 1, towerId to 6
     * and depId to 32. A null field is simply not bound.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBLineToTowers entity) {
        // Statements are reused from entity to entity, so the old bindings must be cleared first.
        // Without this, a null field would keep the previous entity's value instead of being
        // written as NULL.
        stmt.clearBindings();
 
        // If uid is null, slot 1 stays NULL, and the NOT NULL constraint on UID makes SQLite
        // reject the row.
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        String PID = entity.getPID();
        if (PID != null) {
            stmt.bindString(2, PID);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String userRole = entity.getUserRole();
        if (userRole != null) {
            stmt.bindString(4, userRole);
        }
 
        String flytaskType = entity.getFlytaskType();
        if (flytaskType != null) {
            stmt.bindString(5, flytaskType);
        }
 
        // towerId has ordinal 5 and goes to slot 6, matching TOWER_ID's sixth position in
        // createTable.
        String towerId = entity.getTowerId();
        if (towerId != null) {
            stmt.bindString(6, towerId);
        }
 
        String lineId = entity.getLineId();
        if (lineId != null) {
            stmt.bindString(7, lineId);
        }
 
        String longitudeUav = entity.getLongitudeUav();
        if (longitudeUav != null) {
            stmt.bindString(8, longitudeUav);
        }
 
        String nominalHeight = entity.getNominalHeight();
        if (nominalHeight != null) {
            stmt.bindString(9, nominalHeight);
        }
 
        String latitudeGPS = entity.getLatitudeGPS();
        if (latitudeGPS != null) {
            stmt.bindString(10, latitudeGPS);
        }
 
        String lineName = entity.getLineName();
        if (lineName != null) {
            stmt.bindString(11, lineName);
        }
 
        String orderNum = entity.getOrderNum();
        if (orderNum != null) {
            stmt.bindString(12, orderNum);
        }
 
        // latitudeUav sits at slot 13, away from longitudeUav at slot 8, because slots follow the
        // ordinals and not the pairing of the names.
        String latitudeUav = entity.getLatitudeUav();
        if (latitudeUav != null) {
            stmt.bindString(13, latitudeUav);
        }
 
        String sectionId = entity.getSectionId();
        if (sectionId != null) {
            stmt.bindString(14, sectionId);
        }
 
        String longitudeGPS = entity.getLongitudeGPS();
        if (longitudeGPS != null) {
            stmt.bindString(15, longitudeGPS);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(16, userName);
        }
 
        String voltageGrade = entity.getVoltageGrade();
        if (voltageGrade != null) {
            stmt.bindString(17, voltageGrade);
        }
 
        String sectionName = entity.getSectionName();
        if (sectionName != null) {
            stmt.bindString(18, sectionName);
        }
 
        String spanLength = entity.getSpanLength();
        if (spanLength != null) {
            stmt.bindString(19, spanLength);
        }
 
        String towerType = entity.getTowerType();
        if (towerType != null) {
            stmt.bindString(20, towerType);
        }
 
        String towerNo = entity.getTowerNo();
        if (towerNo != null) {
            stmt.bindString(21, towerNo);
        }
 
        String pylonPmsid = entity.getPylonPmsid();
        if (pylonPmsid != null) {
            stmt.bindString(22, pylonPmsid);
        }
 
        // Heights and coordinates are bound with bindString like the other fields, so no numeric
        // parsing or validation happens on the way in.
        String pylonHeight = entity.getPylonHeight();
        if (pylonHeight != null) {
            stmt.bindString(23, pylonHeight);
        }
 
        String towerNums = entity.getTowerNums();
        if (towerNums != null) {
            stmt.bindString(24, towerNums);
        }
 
        String towerLandform = entity.getTowerLandform();
        if (towerLandform != null) {
            stmt.bindString(25, towerLandform);
        }
 
        String altitudeHeight = entity.getAltitudeHeight();
        if (altitudeHeight != null) {
            stmt.bindString(26, altitudeHeight);
        }
 
        String towerName = entity.getTowerName();
        if (towerName != null) {
            stmt.bindString(27, towerName);
        }
 
        String towerProp = entity.getTowerProp();
        if (towerProp != null) {
            stmt.bindString(28, towerProp);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(29, status);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(30, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(31, endTime);
        }
 
        // depId is the last column, at slot 32. Any field added later must be bound after this
        // one, in both overloads.
        String depId = entity.getDepId();
        if (depId != null) {
            stmt.bindString(32, depId);
        }
    }

    /**
     * Performs the same mapping as the DatabaseStatement overload, but for a raw Android
     * SQLiteStatement. The two bodies must be edited together, or one write path would store
     * shifted or missing columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBLineToTowers entity) {
        // Clears bindings for the same reason as the other overload, so a null field becomes NULL
        // instead of carrying over a stale value.
        stmt.clearBindings();
 
        // A null uid leaves slot 1 unbound here too, so the UID NOT NULL constraint rejects the
        // row.
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        String PID = entity.getPID();
        if (PID != null) {
            stmt.bindString(2, PID);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String userRole = entity.getUserRole();
        if (userRole != null) {
            stmt.bindString(4, userRole);
        }
 
        String flytaskType = entity.getFlytaskType();
        if (flytaskType != null) {
            stmt.bindString(5, flytaskType);
        }
 
        String towerId = entity.getTowerId();
        if (towerId != null) {
            stmt.bindString(6, towerId);
        }
 
        String lineId = entity.getLineId();
        if (lineId != null) {
            stmt.bindString(7, lineId);
        }
 
        String longitudeUav = entity.getLongitudeUav();
        if (longitudeUav != null) {
            stmt.bindString(8, longitudeUav);
        }
 
        String nominalHeight = entity.getNominalHeight();
        if (nominalHeight != null) {
            stmt.bindString(9, nominalHeight);
        }
 
        String latitudeGPS = entity.getLatitudeGPS();
        if (latitudeGPS != null) {
            stmt.bindString(10, latitudeGPS);
        }
 
        String lineName = entity.getLineName();
        if (lineName != null) {
            stmt.bindString(11, lineName);
        }
 
        String orderNum = entity.getOrderNum();
        if (orderNum != null) {
            stmt.bindString(12, orderNum);
        }
 
        String latitudeUav = entity.getLatitudeUav();
        if (latitudeUav != null) {
            stmt.bindString(13, latitudeUav);
        }
 
        String sectionId = entity.getSectionId();
        if (sectionId != null) {
            stmt.bindString(14, sectionId);
        }
 
        String longitudeGPS = entity.getLongitudeGPS();
        if (longitudeGPS != null) {
            stmt.bindString(15, longitudeGPS);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(16, userName);
        }
 
        String voltageGrade = entity.getVoltageGrade();
        if (voltageGrade != null) {
            stmt.bindString(17, voltageGrade);
        }
 
        String sectionName = entity.getSectionName();
        if (sectionName != null) {
            stmt.bindString(18, sectionName);
        }
 
        String spanLength = entity.getSpanLength();
        if (spanLength != null) {
            stmt.bindString(19, spanLength);
        }
 
        String towerType = entity.getTowerType();
        if (towerType != null) {
            stmt.bindString(20, towerType);
        }
 
        String towerNo = entity.getTowerNo();
        if (towerNo != null) {
            stmt.bindString(21, towerNo);
        }
 
        String pylonPmsid = entity.getPylonPmsid();
        if (pylonPmsid != null) {
            stmt.bindString(22, pylonPmsid);
        }
 
        String pylonHeight = entity.getPylonHeight();
        if (pylonHeight != null) {
            stmt.bindString(23, pylonHeight);
        }
 
        String towerNums = entity.getTowerNums();
        if (towerNums != null) {
            stmt.bindString(24, towerNums);
        }
 
        String towerLandform = entity.getTowerLandform();
        if (towerLandform != null) {
            stmt.bindString(25, towerLandform);
        }
 
        String altitudeHeight = entity.getAltitudeHeight();
        if (altitudeHeight != null) {
            stmt.bindString(26, altitudeHeight);
        }
 
        String towerName = entity.getTowerName();
        if (towerName != null) {
            stmt.bindString(27, towerName);
        }
 
        String towerProp = entity.getTowerProp();
        if (towerProp != null) {
            stmt.bindString(28, towerProp);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(29, status);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(30, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(31, endTime);
        }
 
        // Slot 32 is the last one and must stay aligned with DEP_ID, the final column in
        // createTable.
        String depId = entity.getDepId();
        if (depId != null) {
            stmt.bindString(32, depId);
        }
    }

    /**
     * Reads only the first column of the row layout that readEntity uses, so it sees the same
     * offset. A NULL UID yields null, not an empty string.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBLineToTowers readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity by passing 32 strings in ordinal order. Every parameter is a
        // String, so the compiler cannot catch two swapped arguments; only the order of these
        // lines ties them to the constructor. With offset 0 this reads columns 0 to 31. With
        // offset 10, uid comes from column 10 and depId from column 41. SQL NULL always becomes
        // Java null.
        DBLineToTowers entity = new DBLineToTowers(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // PID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userRole
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // flytaskType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // towerId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lineId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // longitudeUav
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // nominalHeight
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // latitudeGPS
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // lineName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // orderNum
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // latitudeUav
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sectionId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // longitudeGPS
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // userName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // voltageGrade
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // sectionName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // spanLength
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // towerType
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // towerNo
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // pylonPmsid
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // pylonHeight
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // towerNums
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // towerLandform
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // altitudeHeight
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // towerName
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // towerProp
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // status
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // startTime
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // endTime
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31) // depId
        );
        // The returned object is new on every call and is not linked to any earlier instance.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBLineToTowers entity, int offset) {
        // Overwrites every field of an existing entity from the cursor, uid included, so the
        // loaded row fully replaces the values in memory. NULL columns set fields to null instead
        // of leaving the old values in place.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserRole(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFlytaskType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTowerId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLineId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLongitudeUav(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNominalHeight(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLatitudeGPS(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLineName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOrderNum(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLatitudeUav(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // sectionId comes from offset+13, the same position SECTION_ID has in createTable and slot
        // 14 in bindValues.
        entity.setSectionId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLongitudeGPS(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUserName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setVoltageGrade(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSectionName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSpanLength(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTowerType(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTowerNo(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPylonPmsid(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPylonHeight(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTowerNums(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTowerLandform(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setAltitudeHeight(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setTowerName(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setTowerProp(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setStatus(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setStartTime(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setEndTime(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // depId is the last column, at offset+31. This setter list must follow the same order as
        // the constructor arguments in the other readEntity.
        entity.setDepId(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DBLineToTowers entity, long rowId) {
        // The rowId from SQLite is ignored because the key is the text uid and not the rowid. The
        // key after insert is whatever uid the entity already held, and nothing is written back
        // into the entity.
        return entity.getUid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DBLineToTowers entity) {
        // A null entity returns null instead of throwing. A non-null entity with no uid also
        // returns null.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DBLineToTowers entity) {
        // Unlike getKey, this does not check entity for null, so a null argument throws
        // NullPointerException. A non-null entity counts as keyed only when uid is set; an empty
        // string still counts as a key.
        return entity.getUid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true unconditionally, telling AbstractDao that entities of this type can be
        // updated in place.
        return true;
    }
    
}
