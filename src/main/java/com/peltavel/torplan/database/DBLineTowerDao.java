/*
 * Stores DBLineTower objects in a SQLite table of 26 TEXT columns keyed by the string TOWER_ID,
 * using greenDAO's AbstractDao, which calls the overrides below. createTable and dropTable manage
 * the schema. The two bindValues methods copy an entity's fields into a prepared insert or update
 * statement. The readEntity methods rebuild an entity from a cursor row. The same field order is
 * used four times: in Properties ordinals, in the CREATE column list, in the bind indexes (ordinal
 * plus one) and in the cursor offsets (ordinal plus offset), so a column added or moved in one
 * place must be moved in all four.
 */
package com.peltavel.torplan.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peltavel.torplan.dbmodel.DBLineTower;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DBLINE_TOWER".
*/
public class DBLineTowerDao extends AbstractDao<DBLineTower, String> {

    /**
     * Table name for queries built outside this class. createTable and dropTable spell the same
     * name inside their SQL strings, so renaming the table means editing those literals as well as
     * this constant.
     */
    public static final String TABLENAME = "DBLINE_TOWER";

    /**
     * Properties of entity DBLineTower.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position, and the third is the Java field
         * name. The boolean marks the primary key, and only TowerId sets it. Every property is
         * typed String.class, so a QueryBuilder condition on any column, even a height or a
         * coordinate, compares text values.
         */
        public final static Property TowerId = new Property(0, String.class, "towerId", true, "TOWER_ID");
        /**
         * Ordinal 1 puts lineId second in the CREATE list, at bind index 2 and at cursor offset +
         * 1; each later property follows the same pattern.
         */
        public final static Property LineId = new Property(1, String.class, "lineId", false, "LINE_ID");
        public final static Property LongitudeUav = new Property(2, String.class, "longitudeUav", false, "LONGITUDE_UAV");
        public final static Property NominalHeight = new Property(3, String.class, "nominalHeight", false, "NOMINAL_HEIGHT");
        public final static Property LatitudeGPS = new Property(4, String.class, "latitudeGPS", false, "LATITUDE_GPS");
        public final static Property LineName = new Property(5, String.class, "lineName", false, "LINE_NAME");
        public final static Property OrderNum = new Property(6, String.class, "orderNum", false, "ORDER_NUM");
        public final static Property LatitudeUav = new Property(7, String.class, "latitudeUav", false, "LATITUDE_UAV");
        public final static Property SectionId = new Property(8, String.class, "sectionId", false, "SECTION_ID");
        public final static Property LongitudeGPS = new Property(9, String.class, "longitudeGPS", false, "LONGITUDE_GPS");
        public final static Property UserName = new Property(10, String.class, "userName", false, "USER_NAME");
        public final static Property VoltageGrade = new Property(11, String.class, "voltageGrade", false, "VOLTAGE_GRADE");
        public final static Property SectionName = new Property(12, String.class, "sectionName", false, "SECTION_NAME");
        public final static Property SpanLength = new Property(13, String.class, "spanLength", false, "SPAN_LENGTH");
        public final static Property TowerType = new Property(14, String.class, "towerType", false, "TOWER_TYPE");
        public final static Property TowerNo = new Property(15, String.class, "towerNo", false, "TOWER_NO");
        /**
         * Ordinal 16 gives pylonPmsid bind index 17 and cursor offset + 16; a single gap or
         * duplicate in these numbers would shift every later field onto the wrong column.
         */
        public final static Property PylonPmsid = new Property(16, String.class, "pylonPmsid", false, "PYLON_PMSID");
        public final static Property PylonHeight = new Property(17, String.class, "pylonHeight", false, "PYLON_HEIGHT");
        public final static Property TowerNums = new Property(18, String.class, "towerNums", false, "TOWER_NUMS");
        public final static Property TowerLandform = new Property(19, String.class, "towerLandform", false, "TOWER_LANDFORM");
        public final static Property AltitudeHeight = new Property(20, String.class, "altitudeHeight", false, "ALTITUDE_HEIGHT");
        public final static Property TowerName = new Property(21, String.class, "towerName", false, "TOWER_NAME");
        public final static Property TowerProp = new Property(22, String.class, "towerProp", false, "TOWER_PROP");
        public final static Property Status = new Property(23, String.class, "status", false, "STATUS");
        public final static Property UserId = new Property(24, String.class, "userId", false, "USER_ID");
        /**
         * depId has the last ordinal, 25, so it uses bind index 26 and the final cursor column
         * offset + 25.
         */
        public final static Property DepId = new Property(25, String.class, "depId", false, "DEP_ID");
    }


    /**
     * Builds the DAO from the table configuration alone, without a session.
     */
    public DBLineTowerDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but also passes the owning DaoSession up to
     * AbstractDao.
     */
    public DBLineTowerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS "DBLINE_TOWER"
        // (", so calling it again on an existing table does nothing. With false, SQLite raises an
        // error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is TEXT, so numeric-looking values sort as text: ordering by ORDER_NUM puts
        // "10" before "9". TOWER_ID is declared PRIMARY KEY NOT NULL, so SQLite rejects a row
        // whose towerId was left unbound, and a second insert with the same towerId fails the
        // uniqueness of the key.
        db.execSQL("CREATE TABLE " + constraint + "\"DBLINE_TOWER\" (" + //
                "\"TOWER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: towerId
                "\"LINE_ID\" TEXT," + // 1: lineId
                "\"LONGITUDE_UAV\" TEXT," + // 2: longitudeUav
                "\"NOMINAL_HEIGHT\" TEXT," + // 3: nominalHeight
                "\"LATITUDE_GPS\" TEXT," + // 4: latitudeGPS
                "\"LINE_NAME\" TEXT," + // 5: lineName
                "\"ORDER_NUM\" TEXT," + // 6: orderNum
                "\"LATITUDE_UAV\" TEXT," + // 7: latitudeUav
                "\"SECTION_ID\" TEXT," + // 8: sectionId
                "\"LONGITUDE_GPS\" TEXT," + // 9: longitudeGPS
                "\"USER_NAME\" TEXT," + // 10: userName
                "\"VOLTAGE_GRADE\" TEXT," + // 11: voltageGrade
                "\"SECTION_NAME\" TEXT," + // 12: sectionName
                "\"SPAN_LENGTH\" TEXT," + // 13: spanLength
                "\"TOWER_TYPE\" TEXT," + // 14: towerType
                "\"TOWER_NO\" TEXT," + // 15: towerNo
                "\"PYLON_PMSID\" TEXT," + // 16: pylonPmsid
                "\"PYLON_HEIGHT\" TEXT," + // 17: pylonHeight
                "\"TOWER_NUMS\" TEXT," + // 18: towerNums
                "\"TOWER_LANDFORM\" TEXT," + // 19: towerLandform
                "\"ALTITUDE_HEIGHT\" TEXT," + // 20: altitudeHeight
                "\"TOWER_NAME\" TEXT," + // 21: towerName
                "\"TOWER_PROP\" TEXT," + // 22: towerProp
                "\"STATUS\" TEXT," + // 23: status
                "\"USER_ID\" TEXT," + // 24: userId
                "\"DEP_ID\" TEXT);"); // 25: depId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true gives DROP TABLE IF EXISTS "DBLINE_TOWER", which does nothing when the
        // table is absent. With false, dropping a missing table raises an SQLite error. All stored
        // rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBLINE_TOWER\"";
        db.execSQL(sql);
    }

    /**
     * Called by AbstractDao for inserts and updates through greenDAO's DatabaseStatement wrapper.
     * Positions are 1-based, so each field's bind index is its Properties ordinal plus one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBLineTower entity) {
        // Statements are reused across entities, and a null field below is skipped rather than
        // bound. Clearing first turns every skipped position into NULL; without it, the previous
        // entity's value at that position would be written again.
        stmt.clearBindings();
 
        // towerId goes to position 1, the TOWER_ID primary key. If it is null the position stays
        // NULL, and the NOT NULL constraint makes the statement fail.
        String towerId = entity.getTowerId();
        if (towerId != null) {
            stmt.bindString(1, towerId);
        }
 
        String lineId = entity.getLineId();
        if (lineId != null) {
            stmt.bindString(2, lineId);
        }
 
        String longitudeUav = entity.getLongitudeUav();
        if (longitudeUav != null) {
            stmt.bindString(3, longitudeUav);
        }
 
        String nominalHeight = entity.getNominalHeight();
        if (nominalHeight != null) {
            stmt.bindString(4, nominalHeight);
        }
 
        String latitudeGPS = entity.getLatitudeGPS();
        if (latitudeGPS != null) {
            stmt.bindString(5, latitudeGPS);
        }
 
        // Each block repeats the same rule: read the getter, and bind only when it is non-null.
        // For example, lineName has ordinal 5, so it is bound at 6.
        String lineName = entity.getLineName();
        if (lineName != null) {
            stmt.bindString(6, lineName);
        }
 
        String orderNum = entity.getOrderNum();
        if (orderNum != null) {
            stmt.bindString(7, orderNum);
        }
 
        String latitudeUav = entity.getLatitudeUav();
        if (latitudeUav != null) {
            stmt.bindString(8, latitudeUav);
        }
 
        String sectionId = entity.getSectionId();
        if (sectionId != null) {
            stmt.bindString(9, sectionId);
        }
 
        String longitudeGPS = entity.getLongitudeGPS();
        if (longitudeGPS != null) {
            stmt.bindString(10, longitudeGPS);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(11, userName);
        }
 
        String voltageGrade = entity.getVoltageGrade();
        if (voltageGrade != null) {
            stmt.bindString(12, voltageGrade);
        }
 
        String sectionName = entity.getSectionName();
        if (sectionName != null) {
            stmt.bindString(13, sectionName);
        }
 
        String spanLength = entity.getSpanLength();
        if (spanLength != null) {
            stmt.bindString(14, spanLength);
        }
 
        String towerType = entity.getTowerType();
        if (towerType != null) {
            stmt.bindString(15, towerType);
        }
 
        String towerNo = entity.getTowerNo();
        if (towerNo != null) {
            stmt.bindString(16, towerNo);
        }
 
        // pylonPmsid, ordinal 16, binds at 17. These indexes must match the order of the columns
        // in createTable, not the alphabetical order of the fields.
        String pylonPmsid = entity.getPylonPmsid();
        if (pylonPmsid != null) {
            stmt.bindString(17, pylonPmsid);
        }
 
        String pylonHeight = entity.getPylonHeight();
        if (pylonHeight != null) {
            stmt.bindString(18, pylonHeight);
        }
 
        String towerNums = entity.getTowerNums();
        if (towerNums != null) {
            stmt.bindString(19, towerNums);
        }
 
        String towerLandform = entity.getTowerLandform();
        if (towerLandform != null) {
            stmt.bindString(20, towerLandform);
        }
 
        String altitudeHeight = entity.getAltitudeHeight();
        if (altitudeHeight != null) {
            stmt.bindString(21, altitudeHeight);
        }
 
        String towerName = entity.getTowerName();
        if (towerName != null) {
            stmt.bindString(22, towerName);
        }
 
        String towerProp = entity.getTowerProp();
        if (towerProp != null) {
            stmt.bindString(23, towerProp);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(24, status);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(25, userId);
        }
 
        // Last position, 26, matching the 26 columns declared in createTable.
        String depId = entity.getDepId();
        if (depId != null) {
            stmt.bindString(26, depId);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, for Android's SQLiteStatement. A change to
     * one overload's indexes or fields must be copied to the other, or the two statement paths
     * would write different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBLineTower entity) {
        // Clears bindings for the same reason as the other overload: skipped null fields must
        // become NULL, not stale values.
        stmt.clearBindings();
 
        String towerId = entity.getTowerId();
        if (towerId != null) {
            stmt.bindString(1, towerId);
        }
 
        String lineId = entity.getLineId();
        if (lineId != null) {
            stmt.bindString(2, lineId);
        }
 
        String longitudeUav = entity.getLongitudeUav();
        if (longitudeUav != null) {
            stmt.bindString(3, longitudeUav);
        }
 
        String nominalHeight = entity.getNominalHeight();
        if (nominalHeight != null) {
            stmt.bindString(4, nominalHeight);
        }
 
        String latitudeGPS = entity.getLatitudeGPS();
        if (latitudeGPS != null) {
            stmt.bindString(5, latitudeGPS);
        }
 
        String lineName = entity.getLineName();
        if (lineName != null) {
            stmt.bindString(6, lineName);
        }
 
        String orderNum = entity.getOrderNum();
        if (orderNum != null) {
            stmt.bindString(7, orderNum);
        }
 
        String latitudeUav = entity.getLatitudeUav();
        if (latitudeUav != null) {
            stmt.bindString(8, latitudeUav);
        }
 
        String sectionId = entity.getSectionId();
        if (sectionId != null) {
            stmt.bindString(9, sectionId);
        }
 
        String longitudeGPS = entity.getLongitudeGPS();
        if (longitudeGPS != null) {
            stmt.bindString(10, longitudeGPS);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(11, userName);
        }
 
        String voltageGrade = entity.getVoltageGrade();
        if (voltageGrade != null) {
            stmt.bindString(12, voltageGrade);
        }
 
        String sectionName = entity.getSectionName();
        if (sectionName != null) {
            stmt.bindString(13, sectionName);
        }
 
        String spanLength = entity.getSpanLength();
        if (spanLength != null) {
            stmt.bindString(14, spanLength);
        }
 
        String towerType = entity.getTowerType();
        if (towerType != null) {
            stmt.bindString(15, towerType);
        }
 
        String towerNo = entity.getTowerNo();
        if (towerNo != null) {
            stmt.bindString(16, towerNo);
        }
 
        String pylonPmsid = entity.getPylonPmsid();
        if (pylonPmsid != null) {
            stmt.bindString(17, pylonPmsid);
        }
 
        String pylonHeight = entity.getPylonHeight();
        if (pylonHeight != null) {
            stmt.bindString(18, pylonHeight);
        }
 
        String towerNums = entity.getTowerNums();
        if (towerNums != null) {
            stmt.bindString(19, towerNums);
        }
 
        String towerLandform = entity.getTowerLandform();
        if (towerLandform != null) {
            stmt.bindString(20, towerLandform);
        }
 
        String altitudeHeight = entity.getAltitudeHeight();
        if (altitudeHeight != null) {
            stmt.bindString(21, altitudeHeight);
        }
 
        String towerName = entity.getTowerName();
        if (towerName != null) {
            stmt.bindString(22, towerName);
        }
 
        String towerProp = entity.getTowerProp();
        if (towerProp != null) {
            stmt.bindString(23, towerProp);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(24, status);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(25, userId);
        }
 
        // depId at 26 closes the list, as in the other overload.
        String depId = entity.getDepId();
        if (depId != null) {
            stmt.bindString(26, depId);
        }
    }

    /**
     * The key is the first column of the entity's block, at offset + 0. The offset lets a caller
     * read an entity whose columns start partway through a wider cursor row, for example at 26
     * when a row holds the columns of two DBLINE_TOWER entities one after the other. A NULL column
     * yields null rather than calling getString.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBLineTower readEntity(Cursor cursor, int offset) {
        // Constructor arguments are passed in column order, from offset + 0 (towerId) to offset +
        // 25 (depId). The DBLineTower constructor therefore has to take its 26 strings in exactly
        // this order. Each column is checked with isNull first, so SQL NULL becomes Java null.
        DBLineTower entity = new DBLineTower( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // towerId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // lineId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // longitudeUav
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nominalHeight
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // latitudeGPS
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lineName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // orderNum
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // latitudeUav
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sectionId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // longitudeGPS
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // voltageGrade
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sectionName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // spanLength
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // towerType
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // towerNo
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // pylonPmsid
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // pylonHeight
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // towerNums
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // towerLandform
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // altitudeHeight
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // towerName
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // towerProp
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // status
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // userId
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // depId
        );
        // Returns a new object each time; AbstractDao decides whether to reuse one it already
        // holds.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBLineTower entity, int offset) {
        // Refills an existing entity in place from the same columns, with the same offsets as the
        // constructor path. Every field is overwritten, so a NULL column clears a value the object
        // held before.
        entity.setTowerId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLineId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLongitudeUav(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNominalHeight(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLatitudeGPS(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLineName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrderNum(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLatitudeUav(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSectionId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLongitudeGPS(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVoltageGrade(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSectionName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSpanLength(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTowerType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTowerNo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPylonPmsid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPylonHeight(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTowerNums(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTowerLandform(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setAltitudeHeight(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTowerName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTowerProp(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setStatus(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setUserId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // Last setter, offset + 25. Adding a column means adding a setter call here and an
        // argument in the constructor path above.
        entity.setDepId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DBLineTower entity, long rowId) {
        // rowId is ignored because the key is the TEXT TOWER_ID column, not SQLite's integer
        // rowid. The key an entity carries after an insert is the towerId it already had.
        return entity.getTowerId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DBLineTower entity) {
        // A null entity gives a null key instead of a call on null.
        if(entity != null) {
            return entity.getTowerId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DBLineTower entity) {
        // Counts any non-null towerId as a key, without checking whether such a row exists in the
        // table.
        return entity.getTowerId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Reports to AbstractDao that DBLineTower objects can be changed in place, which
        // readEntity(Cursor, DBLineTower, int) relies on through its setters.
        return true;
    }
    
}
