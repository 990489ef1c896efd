/*
 * Maps PatrolRecord objects to rows of the PATROL_RECORD SQLite table for the greenDAO framework,
 * which calls these methods when it inserts, updates, loads and keys entities. Writes go from the
 * entity's getters through bindValues into numbered statement slots that start at 1. Reads go from
 * a cursor, column by column from a starting offset, into either a new PatrolRecord or an existing
 * one. The column order in createTable, the ordinals in Properties, the bind slots and the cursor
 * offsets must stay in step, because every access is by position rather than by name. SQLite
 * assigns the numeric primary key on insert, and the DAO copies it back into the entity.
 */
package com.Evtezo.uav.pilot.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Evtezo.uav.pilot.greendao.PatrolRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PATROL_RECORD".
*/
public class PatrolRecordDao extends AbstractDao<PatrolRecord, Long> {

    /**
     * The same table name also appears as separate quoted literals in createTable and dropTable,
     * so renaming the table means changing all three places together.
     */
    public static final String TABLENAME = "PATROL_RECORD";

    /**
     * Properties of entity PatrolRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, whether it is the primary key,
         * and the column name. The ordinal is the column's position: Id at 0 is read from cursor
         * offset + 0 and bound to statement slot 1. The key column is named _id, the name Android
         * cursor adapters expect for row ids.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property PatrolServerId = new Property(2, String.class, "patrolServerId", false, "PATROL_SERVER_ID");
        /**
         * Properties with primitive types, such as long here, mark columns that createTable
         * declares NOT NULL and that bindValues always binds. The boxed String columns, by
         * contrast, may be left empty.
         */
        public final static Property FlyRecordId = new Property(3, long.class, "flyRecordId", false, "FLY_RECORD_ID");
        public final static Property FlyRecordServerId = new Property(4, String.class, "flyRecordServerId", false, "FLY_RECORD_SERVER_ID");
        public final static Property LineId = new Property(5, String.class, "lineId", false, "LINE_ID");
        public final static Property TowerId = new Property(6, String.class, "towerId", false, "TOWER_ID");
        public final static Property PhysicalId = new Property(7, String.class, "physicalId", false, "PHYSICAL_ID");
        public final static Property LineName = new Property(8, String.class, "lineName", false, "LINE_NAME");
        public final static Property TowerName = new Property(9, String.class, "towerName", false, "TOWER_NAME");
        public final static Property Longitude = new Property(10, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(11, double.class, "latitude", false, "LATITUDE");
        public final static Property Altitude = new Property(12, double.class, "altitude", false, "ALTITUDE");
        public final static Property Voltage = new Property(13, String.class, "voltage", false, "VOLTAGE");
        public final static Property StartTime = new Property(14, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(15, String.class, "endTime", false, "END_TIME");
        public final static Property SerialNumber = new Property(16, String.class, "serialNumber", false, "SERIAL_NUMBER");
        public final static Property FlyMode = new Property(17, String.class, "flyMode", false, "FLY_MODE");
        public final static Property Status = new Property(18, int.class, "status", false, "STATUS");
        public final static Property PhotoWaypointCount = new Property(19, int.class, "photoWaypointCount", false, "PHOTO_WAYPOINT_COUNT");
        public final static Property PlanId = new Property(20, String.class, "planId", false, "PLAN_ID");
        public final static Property TaskId = new Property(21, String.class, "taskId", false, "TASK_ID");
        public final static Property PlanType = new Property(22, String.class, "planType", false, "PLAN_TYPE");
        public final static Property StartLng = new Property(23, double.class, "startLng", false, "START_LNG");
        public final static Property StartLat = new Property(24, double.class, "startLat", false, "START_LAT");
        public final static Property StartAltitude = new Property(25, double.class, "startAltitude", false, "START_ALTITUDE");
        public final static Property DownloadingStatus = new Property(26, String.class, "downloadingStatus", false, "DOWNLOADING_STATUS");
        public final static Property DownloadingTime = new Property(27, String.class, "downloadingTime", false, "DOWNLOADING_TIME");
        public final static Property UploadingStatus = new Property(28, String.class, "uploadingStatus", false, "UPLOADING_STATUS");
        public final static Property UploadingTime = new Property(29, String.class, "uploadingTime", false, "UPLOADING_TIME");
        /**
         * TowerLists and PhotoInfos are plain TEXT columns; this DAO copies them as opaque strings
         * and never parses their contents.
         */
        public final static Property TowerLists = new Property(30, String.class, "towerLists", false, "TOWER_LISTS");
        public final static Property PhotoInfos = new Property(31, String.class, "photoInfos", false, "PHOTO_INFOS");
    }


    /**
     * Builds the DAO from configuration alone, with no DaoSession passed to AbstractDao.
     */
    public PatrolRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the owning DaoSession to AbstractDao along with the configuration.
     */
    public PatrolRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing. With false, SQLite raises an
        // error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order defines positions 0 to 31, which readEntity reads by offset and
        // bindValues fills as slots 1 to 32. Adding a column in the middle shifts every later
        // position in all of those methods. AUTOINCREMENT on _id stops SQLite from reusing the ids
        // of deleted rows. The NOT NULL columns are exactly those backed by primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"PATROL_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"PATROL_SERVER_ID\" TEXT," + // 2: patrolServerId
                "\"FLY_RECORD_ID\" INTEGER NOT NULL ," + // 3: flyRecordId
                "\"FLY_RECORD_SERVER_ID\" TEXT," + // 4: flyRecordServerId
                "\"LINE_ID\" TEXT," + // 5: lineId
                "\"TOWER_ID\" TEXT," + // 6: towerId
                "\"PHYSICAL_ID\" TEXT," + // 7: physicalId
                "\"LINE_NAME\" TEXT," + // 8: lineName
                "\"TOWER_NAME\" TEXT," + // 9: towerName
                "\"LONGITUDE\" REAL NOT NULL ," + // 10: longitude
                "\"LATITUDE\" REAL NOT NULL ," + // 11: latitude
                "\"ALTITUDE\" REAL NOT NULL ," + // 12: altitude
                "\"VOLTAGE\" TEXT," + // 13: voltage
                "\"START_TIME\" TEXT," + // 14: startTime
                "\"END_TIME\" TEXT," + // 15: endTime
                "\"SERIAL_NUMBER\" TEXT," + // 16: serialNumber
                "\"FLY_MODE\" TEXT," + // 17: flyMode
                "\"STATUS\" INTEGER NOT NULL ," + // 18: status
                "\"PHOTO_WAYPOINT_COUNT\" INTEGER NOT NULL ," + // 19: photoWaypointCount
                "\"PLAN_ID\" TEXT," + // 20: planId
                "\"TASK_ID\" TEXT," + // 21: taskId
                "\"PLAN_TYPE\" TEXT," + // 22: planType
                "\"START_LNG\" REAL NOT NULL ," + // 23: startLng
                "\"START_LAT\" REAL NOT NULL ," + // 24: startLat
                "\"START_ALTITUDE\" REAL NOT NULL ," + // 25: startAltitude
                "\"DOWNLOADING_STATUS\" TEXT," + // 26: downloadingStatus
                "\"DOWNLOADING_TIME\" TEXT," + // 27: downloadingTime
                "\"UPLOADING_STATUS\" TEXT," + // 28: uploadingStatus
                "\"UPLOADING_TIME\" TEXT," + // 29: uploadingTime
                "\"TOWER_LISTS\" TEXT," + // 30: towerLists
                "\"PHOTO_INFOS\" TEXT);"); // 31: photoInfos
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping a table that is already gone succeeds quietly;
        // false makes SQLite fail when the table is absent. Either way, all stored patrol records
        // are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PATROL_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Copies one entity into a prepared greenDAO DatabaseStatement for insert or update. Each slot
     * number is the Property ordinal plus one, because statement parameters count from 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PatrolRecord entity) {
        // The statement is reused across entities, so it is cleared first. Without this, a
        // nullable field skipped below would keep the value bound for the previous entity instead
        // of becoming SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, which lets SQLite choose the next row id on insert. A
            // set id writes that exact key.
            stmt.bindLong(1, id);
        }
 
        // Each nullable text field is bound only when it is set; otherwise its slot stays NULL
        // from clearBindings. For example, a null userId leaves slot 2 empty.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String patrolServerId = entity.getPatrolServerId();
        if (patrolServerId != null) {
            stmt.bindString(3, patrolServerId);
        }
        // flyRecordId is a primitive long, so it is always bound and its NOT NULL column never
        // receives NULL.
        stmt.bindLong(4, entity.getFlyRecordId());
 
        String flyRecordServerId = entity.getFlyRecordServerId();
        if (flyRecordServerId != null) {
            stmt.bindString(5, flyRecordServerId);
        }
 
        String lineId = entity.getLineId();
        if (lineId != null) {
            stmt.bindString(6, lineId);
        }
 
        String towerId = entity.getTowerId();
        if (towerId != null) {
            stmt.bindString(7, towerId);
        }
 
        String physicalId = entity.getPhysicalId();
        if (physicalId != null) {
            stmt.bindString(8, physicalId);
        }
 
        String lineName = entity.getLineName();
        if (lineName != null) {
            stmt.bindString(9, lineName);
        }
 
        String towerName = entity.getTowerName();
        if (towerName != null) {
            stmt.bindString(10, towerName);
        }
        // Coordinates are always bound as doubles into their NOT NULL REAL columns; slots 11 to 13
        // correspond to ordinals 10 to 12.
        stmt.bindDouble(11, entity.getLongitude());
        stmt.bindDouble(12, entity.getLatitude());
        stmt.bindDouble(13, entity.getAltitude());
 
        String voltage = entity.getVoltage();
        if (voltage != null) {
            stmt.bindString(14, voltage);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(15, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(16, endTime);
        }
 
        String serialNumber = entity.getSerialNumber();
        if (serialNumber != null) {
            stmt.bindString(17, serialNumber);
        }
 
        String flyMode = entity.getFlyMode();
        if (flyMode != null) {
            stmt.bindString(18, flyMode);
        }
        // status and photoWaypointCount are ints widened to long for binding into INTEGER columns.
        stmt.bindLong(19, entity.getStatus());
        stmt.bindLong(20, entity.getPhotoWaypointCount());
 
        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(21, planId);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(22, taskId);
        }
 
        String planType = entity.getPlanType();
        if (planType != null) {
            stmt.bindString(23, planType);
        }
        // Start coordinates are always written, like the other double fields; they fill slots 24
        // to 26.
        stmt.bindDouble(24, entity.getStartLng());
        stmt.bindDouble(25, entity.getStartLat());
        stmt.bindDouble(26, entity.getStartAltitude());
 
        String downloadingStatus = entity.getDownloadingStatus();
        if (downloadingStatus != null) {
            stmt.bindString(27, downloadingStatus);
        }
 
        String downloadingTime = entity.getDownloadingTime();
        if (downloadingTime != null) {
            stmt.bindString(28, downloadingTime);
        }
 
        String uploadingStatus = entity.getUploadingStatus();
        if (uploadingStatus != null) {
            stmt.bindString(29, uploadingStatus);
        }
 
        String uploadingTime = entity.getUploadingTime();
        if (uploadingTime != null) {
            stmt.bindString(30, uploadingTime);
        }
 
        String towerLists = entity.getTowerLists();
        if (towerLists != null) {
            stmt.bindString(31, towerLists);
        }
 
        String photoInfos = entity.getPhotoInfos();
        if (photoInfos != null) {
            // photoInfos fills slot 32, the last parameter, matching the 32nd and final column in
            // createTable.
            stmt.bindString(32, photoInfos);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but for a raw Android
     * SQLiteStatement. The two must be changed together, or writes through the two paths will
     * store different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PatrolRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String patrolServerId = entity.getPatrolServerId();
        if (patrolServerId != null) {
            stmt.bindString(3, patrolServerId);
        }
        stmt.bindLong(4, entity.getFlyRecordId());
 
        String flyRecordServerId = entity.getFlyRecordServerId();
        if (flyRecordServerId != null) {
            stmt.bindString(5, flyRecordServerId);
        }
 
        String lineId = entity.getLineId();
        if (lineId != null) {
            stmt.bindString(6, lineId);
        }
 
        String towerId = entity.getTowerId();
        if (towerId != null) {
            stmt.bindString(7, towerId);
        }
 
        String physicalId = entity.getPhysicalId();
        if (physicalId != null) {
            stmt.bindString(8, physicalId);
        }
 
        String lineName = entity.getLineName();
        if (lineName != null) {
            stmt.bindString(9, lineName);
        }
 
        String towerName = entity.getTowerName();
        if (towerName != null) {
            stmt.bindString(10, towerName);
        }
        stmt.bindDouble(11, entity.getLongitude());
        stmt.bindDouble(12, entity.getLatitude());
        stmt.bindDouble(13, entity.getAltitude());
 
        String voltage = entity.getVoltage();
        if (voltage != null) {
            stmt.bindString(14, voltage);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(15, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(16, endTime);
        }
 
        String serialNumber = entity.getSerialNumber();
        if (serialNumber != null) {
            stmt.bindString(17, serialNumber);
        }
 
        String flyMode = entity.getFlyMode();
        if (flyMode != null) {
            stmt.bindString(18, flyMode);
        }
        stmt.bindLong(19, entity.getStatus());
        stmt.bindLong(20, entity.getPhotoWaypointCount());
 
        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(21, planId);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(22, taskId);
        }
 
        String planType = entity.getPlanType();
        if (planType != null) {
            stmt.bindString(23, planType);
        }
        stmt.bindDouble(24, entity.getStartLng());
        stmt.bindDouble(25, entity.getStartLat());
        stmt.bindDouble(26, entity.getStartAltitude());
 
        String downloadingStatus = entity.getDownloadingStatus();
        if (downloadingStatus != null) {
            stmt.bindString(27, downloadingStatus);
        }
 
        String downloadingTime = entity.getDownloadingTime();
        if (downloadingTime != null) {
            stmt.bindString(28, downloadingTime);
        }
 
        String uploadingStatus = entity.getUploadingStatus();
        if (uploadingStatus != null) {
            stmt.bindString(29, uploadingStatus);
        }
 
        String uploadingTime = entity.getUploadingTime();
        if (uploadingTime != null) {
            stmt.bindString(30, uploadingTime);
        }
 
        String towerLists = entity.getTowerLists();
        if (towerLists != null) {
            stmt.bindString(31, towerLists);
        }
 
        String photoInfos = entity.getPhotoInfos();
        if (photoInfos != null) {
            stmt.bindString(32, photoInfos);
        }
    }

    /**
     * Reads only the primary key from the first of this entity's columns. offset is where those
     * columns begin in the cursor row, and a NULL id returns null rather than a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity by reading all 32 columns relative to offset, in constructor-parameter
     * order. For example, with offset 0, photoInfos comes from column 31; with offset 10, where
     * ten other columns come first in a joined row, it comes from column 41.
     */
    @Override
    public PatrolRecord readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so they become Java null. Primitive columns are
        // read directly, which relies on their NOT NULL constraint.
        PatrolRecord entity = new PatrolRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // patrolServerId
            cursor.getLong(offset + 3), // flyRecordId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // flyRecordServerId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lineId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // towerId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // physicalId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lineName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // towerName
            cursor.getDouble(offset + 10), // longitude
            cursor.getDouble(offset + 11), // latitude
            cursor.getDouble(offset + 12), // altitude
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // voltage
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // startTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // endTime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // serialNumber
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // flyMode
            cursor.getInt(offset + 18), // status
            cursor.getInt(offset + 19), // photoWaypointCount
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // planId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // taskId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // planType
            cursor.getDouble(offset + 23), // startLng
            cursor.getDouble(offset + 24), // startLat
            cursor.getDouble(offset + 25), // startAltitude
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // downloadingStatus
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // downloadingTime
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // uploadingStatus
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // uploadingTime
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // towerLists
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31) // photoInfos
        );
        return entity;
    }
     
    /**
     * Fills an existing entity in place instead of creating a new one, using the same offsets as
     * the constructor path. Every field is overwritten, including the id.
     */
    @Override
    public void readEntity(Cursor cursor, PatrolRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPatrolServerId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFlyRecordId(cursor.getLong(offset + 3));
        entity.setFlyRecordServerId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLineId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTowerId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhysicalId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLineName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTowerName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLongitude(cursor.getDouble(offset + 10));
        entity.setLatitude(cursor.getDouble(offset + 11));
        entity.setAltitude(cursor.getDouble(offset + 12));
        entity.setVoltage(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStartTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEndTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSerialNumber(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFlyMode(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setStatus(cursor.getInt(offset + 18));
        entity.setPhotoWaypointCount(cursor.getInt(offset + 19));
        entity.setPlanId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTaskId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPlanType(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setStartLng(cursor.getDouble(offset + 23));
        entity.setStartLat(cursor.getDouble(offset + 24));
        entity.setStartAltitude(cursor.getDouble(offset + 25));
        entity.setDownloadingStatus(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setDownloadingTime(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setUploadingStatus(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setUploadingTime(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setTowerLists(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setPhotoInfos(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
     }
    
    /**
     * After an insert, the row id that SQLite assigned is written back into the entity, so a later
     * update or delete of this object targets the correct row. The same value is returned as the
     * key.
     */
    @Override
    protected final Long updateKeyAfterInsert(PatrolRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity gives a null key rather than an exception.
     */
    @Override
    public Long getKey(PatrolRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity whose id is still null counts as having no key, as it does before its first insert
     * unless an id was set by hand. Unlike getKey, this method expects a non-null entity.
     */
    @Override
    public boolean hasKey(PatrolRecord entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets these entities be changed through the DAO's update calls, not only
     * inserted and deleted.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
