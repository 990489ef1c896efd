/*
 * Maps AutoFlyTowers objects to rows of the AUTO_FLY_TOWERS SQLite table and back, as the
 * AbstractDao subclass for this entity. Properties fixes each field's ordinal and column name.
 * createTable lays the columns out in that same order. The two bindValues methods write an entity
 * into a statement at parameter ordinal plus one, and the readEntity methods read a row from a
 * cursor at offset plus ordinal. These four orderings form one shared contract, so a column added,
 * removed or moved must change in all of them at once, or values land in the wrong fields. After
 * an insert, updateKeyAfterInsert stores the new row id back into the entity so later updates and
 * deletes find the row by key.
 */
package com.Evtezo.uav.pilot.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Evtezo.uav.pilot.greendao.AutoFlyTowers;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AUTO_FLY_TOWERS".
*/
public class AutoFlyTowersDao extends AbstractDao<AutoFlyTowers, Long> {

    /**
     * Unquoted table name; it must match the quoted name in createTable and dropTable, since those
     * build their SQL from literals and not from this constant.
     */
    public static final String TABLENAME = "AUTO_FLY_TOWERS";

    /**
     * Properties of entity AutoFlyTowers.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, Java type, field name, a primary-key flag and the
         * column name. The ordinal is the cursor column read in readEntity and, plus one, the
         * statement parameter in bindValues. Id is the only key, stored in the _id column and
         * typed as a boxed Long so that null can mean the row has not been inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * String properties map to TEXT columns without NOT NULL, so a null field is stored as
         * NULL and comes back as null.
         */
        public final static Property LineName = new Property(1, String.class, "lineName", false, "LINE_NAME");
        public final static Property Towernames = new Property(2, String.class, "towernames", false, "TOWERNAMES");
        /**
         * Primitive int fields such as towerCount use int.class and map to INTEGER NOT NULL
         * columns, so they always carry a value and are bound and read without null checks.
         */
        public final static Property TowerCount = new Property(3, int.class, "towerCount", false, "TOWER_COUNT");
        public final static Property Longi_lati = new Property(4, String.class, "longi_lati", false, "LONGI_LATI");
        public final static Property Starttime = new Property(5, String.class, "starttime", false, "STARTTIME");
        public final static Property Endtime = new Property(6, String.class, "endtime", false, "ENDTIME");
        public final static Property SerialNumber = new Property(7, String.class, "serialNumber", false, "SERIAL_NUMBER");
        public final static Property JpgNames = new Property(8, String.class, "jpgNames", false, "JPG_NAMES");
        public final static Property NeedMediaInfo = new Property(9, String.class, "needMediaInfo", false, "NEED_MEDIA_INFO");
        /**
         * DownloadStatus is an int at ordinal 10, while Downloading_status at ordinal 20 is a
         * separate String column; nothing here derives one from the other, and the Upload and
         * Uploading pairs are likewise independent.
         */
        public final static Property DownloadStatus = new Property(10, int.class, "downloadStatus", false, "DOWNLOAD_STATUS");
        public final static Property ModeIndex = new Property(11, int.class, "modeIndex", false, "MODE_INDEX");
        public final static Property Lineid = new Property(12, String.class, "lineid", false, "LINEID");
        public final static Property Towerid = new Property(13, String.class, "towerid", false, "TOWERID");
        public final static Property Userid = new Property(14, String.class, "userid", false, "USERID");
        public final static Property Voltage = new Property(15, String.class, "voltage", false, "VOLTAGE");
        public final static Property Fliedtowerid = new Property(16, String.class, "fliedtowerid", false, "FLIEDTOWERID");
        public final static Property UploadStatus = new Property(17, int.class, "uploadStatus", false, "UPLOAD_STATUS");
        /**
         * Field names keep their mixed case, while column names are upper snake case, so
         * mediaInfoTHRM is stored in MEDIA_INFO_THRM; raw SQL must use the Property's column name,
         * not the field name.
         */
        public final static Property MediaInfoTHRM = new Property(18, String.class, "mediaInfoTHRM", false, "MEDIA_INFO_THRM");
        public final static Property MediaInfoZOOM = new Property(19, String.class, "mediaInfoZOOM", false, "MEDIA_INFO_ZOOM");
        public final static Property Downloading_status = new Property(20, String.class, "downloading_status", false, "DOWNLOADING_STATUS");
        public final static Property Downloading_time = new Property(21, String.class, "downloading_time", false, "DOWNLOADING_TIME");
        public final static Property Downloading_index = new Property(22, int.class, "downloading_index", false, "DOWNLOADING_INDEX");
        public final static Property Downloading_des = new Property(23, String.class, "downloading_des", false, "DOWNLOADING_DES");
        public final static Property Uploading_status = new Property(24, String.class, "uploading_status", false, "UPLOADING_STATUS");
        public final static Property Uploading_time = new Property(25, String.class, "uploading_time", false, "UPLOADING_TIME");
        public final static Property Uploading_index = new Property(26, int.class, "uploading_index", false, "UPLOADING_INDEX");
        public final static Property Uploading_des = new Property(27, String.class, "uploading_des", false, "UPLOADING_DES");
        public final static Property PlanId = new Property(28, String.class, "planId", false, "PLAN_ID");
        public final static Property TaskId = new Property(29, String.class, "taskId", false, "TASK_ID");
        public final static Property PlanType = new Property(30, String.class, "planType", false, "PLAN_TYPE");
        public final static Property PhysicalId = new Property(31, String.class, "physicalId", false, "PHYSICAL_ID");
        public final static Property StartJdGps = new Property(32, String.class, "startJdGps", false, "START_JD_GPS");
        public final static Property StartWdGps = new Property(33, String.class, "startWdGps", false, "START_WD_GPS");
        public final static Property StartAltitude = new Property(34, String.class, "startAltitude", false, "START_ALTITUDE");
        /**
         * RecordId has the last ordinal, 35, so a full row spans 36 cursor columns and bindValues
         * uses parameters 1 through 36; a new field would take ordinal 36.
         */
        public final static Property RecordId = new Property(35, String.class, "recordId", false, "RECORD_ID");
    }


    /**
     * Builds the DAO from a configuration alone, with no session attached.
     */
    public AutoFlyTowersDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO attached to a DaoSession as well as its configuration.
     */
    public AutoFlyTowersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing; with false, an existing
        // table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so
        // binding NULL for a new entity lets SQLite pick the next row id. The six int fields are
        // NOT NULL, while every String column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"AUTO_FLY_TOWERS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LINE_NAME\" TEXT," + // 1: lineName
                "\"TOWERNAMES\" TEXT," + // 2: towernames
                "\"TOWER_COUNT\" INTEGER NOT NULL ," + // 3: towerCount
                "\"LONGI_LATI\" TEXT," + // 4: longi_lati
                "\"STARTTIME\" TEXT," + // 5: starttime
                "\"ENDTIME\" TEXT," + // 6: endtime
                "\"SERIAL_NUMBER\" TEXT," + // 7: serialNumber
                "\"JPG_NAMES\" TEXT," + // 8: jpgNames
                "\"NEED_MEDIA_INFO\" TEXT," + // 9: needMediaInfo
                "\"DOWNLOAD_STATUS\" INTEGER NOT NULL ," + // 10: downloadStatus
                "\"MODE_INDEX\" INTEGER NOT NULL ," + // 11: modeIndex
                "\"LINEID\" TEXT," + // 12: lineid
                "\"TOWERID\" TEXT," + // 13: towerid
                "\"USERID\" TEXT," + // 14: userid
                "\"VOLTAGE\" TEXT," + // 15: voltage
                "\"FLIEDTOWERID\" TEXT," + // 16: fliedtowerid
                "\"UPLOAD_STATUS\" INTEGER NOT NULL ," + // 17: uploadStatus
                "\"MEDIA_INFO_THRM\" TEXT," + // 18: mediaInfoTHRM
                "\"MEDIA_INFO_ZOOM\" TEXT," + // 19: mediaInfoZOOM
                "\"DOWNLOADING_STATUS\" TEXT," + // 20: downloading_status
                "\"DOWNLOADING_TIME\" TEXT," + // 21: downloading_time
                "\"DOWNLOADING_INDEX\" INTEGER NOT NULL ," + // 22: downloading_index
                "\"DOWNLOADING_DES\" TEXT," + // 23: downloading_des
                "\"UPLOADING_STATUS\" TEXT," + // 24: uploading_status
                "\"UPLOADING_TIME\" TEXT," + // 25: uploading_time
                "\"UPLOADING_INDEX\" INTEGER NOT NULL ," + // 26: uploading_index
                "\"UPLOADING_DES\" TEXT," + // 27: uploading_des
                "\"PLAN_ID\" TEXT," + // 28: planId
                "\"TASK_ID\" TEXT," + // 29: taskId
                "\"PLAN_TYPE\" TEXT," + // 30: planType
                "\"PHYSICAL_ID\" TEXT," + // 31: physicalId
                "\"START_JD_GPS\" TEXT," + // 32: startJdGps
                "\"START_WD_GPS\" TEXT," + // 33: startWdGps
                "\"START_ALTITUDE\" TEXT," + // 34: startAltitude
                "\"RECORD_ID\" TEXT);"); // 35: recordId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table makes execSQL fail; with true it is a
        // no-op. All rows are lost either way, so createTable must run again before the DAO is
        // used.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUTO_FLY_TOWERS\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity through the library's DatabaseStatement
     * wrapper. The SQLiteStatement overload below must stay identical, because the two overloads
     * are separate write paths for the same table.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AutoFlyTowers entity) {
        // Clearing comes first because a statement can be reused across rows; any parameter left
        // unbound below then reads as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // Parameter indices are one-based, so the field with ordinal n goes to parameter n + 1. A
        // null id leaves parameter 1 NULL, which makes SQLite assign a fresh row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String lineName = entity.getLineName();
        if (lineName != null) {
            // A null lineName skips this call, so after clearBindings parameter 2 stays NULL,
            // LINE_NAME stores NULL, and readEntity turns it back into null.
            stmt.bindString(2, lineName);
        }
 
        String towernames = entity.getTowernames();
        if (towernames != null) {
            stmt.bindString(3, towernames);
        }
        // towerCount is a primitive, so it is always bound, even when zero, to satisfy its NOT
        // NULL column; ordinal 3 maps to parameter 4.
        stmt.bindLong(4, entity.getTowerCount());
 
        String longi_lati = entity.getLongi_lati();
        if (longi_lati != null) {
            stmt.bindString(5, longi_lati);
        }
 
        String starttime = entity.getStarttime();
        if (starttime != null) {
            stmt.bindString(6, starttime);
        }
 
        String endtime = entity.getEndtime();
        if (endtime != null) {
            stmt.bindString(7, endtime);
        }
 
        String serialNumber = entity.getSerialNumber();
        if (serialNumber != null) {
            stmt.bindString(8, serialNumber);
        }
 
        String jpgNames = entity.getJpgNames();
        if (jpgNames != null) {
            stmt.bindString(9, jpgNames);
        }
 
        String needMediaInfo = entity.getNeedMediaInfo();
        if (needMediaInfo != null) {
            stmt.bindString(10, needMediaInfo);
        }
        // downloadStatus and modeIndex, ordinals 10 and 11, go to parameters 11 and 12 between the
        // string fields. Binding them unconditionally keeps both NOT NULL constraints met.
        stmt.bindLong(11, entity.getDownloadStatus());
        stmt.bindLong(12, entity.getModeIndex());
 
        String lineid = entity.getLineid();
        if (lineid != null) {
            stmt.bindString(13, lineid);
        }
 
        String towerid = entity.getTowerid();
        if (towerid != null) {
            stmt.bindString(14, towerid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(15, userid);
        }
 
        String voltage = entity.getVoltage();
        if (voltage != null) {
            stmt.bindString(16, voltage);
        }
 
        String fliedtowerid = entity.getFliedtowerid();
        if (fliedtowerid != null) {
            stmt.bindString(17, fliedtowerid);
        }
        // uploadStatus, ordinal 17, goes to parameter 18 with no null check, like the other int
        // fields.
        stmt.bindLong(18, entity.getUploadStatus());
 
        String mediaInfoTHRM = entity.getMediaInfoTHRM();
        if (mediaInfoTHRM != null) {
            stmt.bindString(19, mediaInfoTHRM);
        }
 
        String mediaInfoZOOM = entity.getMediaInfoZOOM();
        if (mediaInfoZOOM != null) {
            stmt.bindString(20, mediaInfoZOOM);
        }
 
        String downloading_status = entity.getDownloading_status();
        if (downloading_status != null) {
            stmt.bindString(21, downloading_status);
        }
 
        String downloading_time = entity.getDownloading_time();
        if (downloading_time != null) {
            stmt.bindString(22, downloading_time);
        }
        // downloading_index, ordinal 22, goes to parameter 23 unconditionally; uploading_index at
        // ordinal 26 follows the same pattern at parameter 27 below.
        stmt.bindLong(23, entity.getDownloading_index());
 
        String downloading_des = entity.getDownloading_des();
        if (downloading_des != null) {
            stmt.bindString(24, downloading_des);
        }
 
        String uploading_status = entity.getUploading_status();
        if (uploading_status != null) {
            stmt.bindString(25, uploading_status);
        }
 
        String uploading_time = entity.getUploading_time();
        if (uploading_time != null) {
            stmt.bindString(26, uploading_time);
        }
        stmt.bindLong(27, entity.getUploading_index());
 
        String uploading_des = entity.getUploading_des();
        if (uploading_des != null) {
            stmt.bindString(28, uploading_des);
        }
 
        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(29, planId);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(30, taskId);
        }
 
        String planType = entity.getPlanType();
        if (planType != null) {
            stmt.bindString(31, planType);
        }
 
        String physicalId = entity.getPhysicalId();
        if (physicalId != null) {
            stmt.bindString(32, physicalId);
        }
 
        String startJdGps = entity.getStartJdGps();
        if (startJdGps != null) {
            stmt.bindString(33, startJdGps);
        }
 
        String startWdGps = entity.getStartWdGps();
        if (startWdGps != null) {
            stmt.bindString(34, startWdGps);
        }
 
        String startAltitude = entity.getStartAltitude();
        if (startAltitude != null) {
            stmt.bindString(35, startAltitude);
        }
 
        String recordId = entity.getRecordId();
        if (recordId != null) {
            // Parameter 36, for ordinal 35, is the highest index used, one parameter per table
            // column.
            stmt.bindString(36, recordId);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, written against the Android
     * SQLiteStatement. A change to one must be made to the other, or the two write paths store
     * different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AutoFlyTowers entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String lineName = entity.getLineName();
        if (lineName != null) {
            stmt.bindString(2, lineName);
        }
 
        String towernames = entity.getTowernames();
        if (towernames != null) {
            stmt.bindString(3, towernames);
        }
        stmt.bindLong(4, entity.getTowerCount());
 
        String longi_lati = entity.getLongi_lati();
        if (longi_lati != null) {
            stmt.bindString(5, longi_lati);
        }
 
        String starttime = entity.getStarttime();
        if (starttime != null) {
            stmt.bindString(6, starttime);
        }
 
        String endtime = entity.getEndtime();
        if (endtime != null) {
            stmt.bindString(7, endtime);
        }
 
        String serialNumber = entity.getSerialNumber();
        if (serialNumber != null) {
            stmt.bindString(8, serialNumber);
        }
 
        String jpgNames = entity.getJpgNames();
        if (jpgNames != null) {
            stmt.bindString(9, jpgNames);
        }
 
        String needMediaInfo = entity.getNeedMediaInfo();
        if (needMediaInfo != null) {
            stmt.bindString(10, needMediaInfo);
        }
        stmt.bindLong(11, entity.getDownloadStatus());
        stmt.bindLong(12, entity.getModeIndex());
 
        String lineid = entity.getLineid();
        if (lineid != null) {
            stmt.bindString(13, lineid);
        }
 
        String towerid = entity.getTowerid();
        if (towerid != null) {
            stmt.bindString(14, towerid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(15, userid);
        }
 
        String voltage = entity.getVoltage();
        if (voltage != null) {
            stmt.bindString(16, voltage);
        }
 
        String fliedtowerid = entity.getFliedtowerid();
        if (fliedtowerid != null) {
            stmt.bindString(17, fliedtowerid);
        }
        stmt.bindLong(18, entity.getUploadStatus());
 
        String mediaInfoTHRM = entity.getMediaInfoTHRM();
        if (mediaInfoTHRM != null) {
            stmt.bindString(19, mediaInfoTHRM);
        }
 
        String mediaInfoZOOM = entity.getMediaInfoZOOM();
        if (mediaInfoZOOM != null) {
            stmt.bindString(20, mediaInfoZOOM);
        }
 
        String downloading_status = entity.getDownloading_status();
        if (downloading_status != null) {
            stmt.bindString(21, downloading_status);
        }
 
        String downloading_time = entity.getDownloading_time();
        if (downloading_time != null) {
            stmt.bindString(22, downloading_time);
        }
        stmt.bindLong(23, entity.getDownloading_index());
 
        String downloading_des = entity.getDownloading_des();
        if (downloading_des != null) {
            stmt.bindString(24, downloading_des);
        }
 
        String uploading_status = entity.getUploading_status();
        if (uploading_status != null) {
            stmt.bindString(25, uploading_status);
        }
 
        String uploading_time = entity.getUploading_time();
        if (uploading_time != null) {
            stmt.bindString(26, uploading_time);
        }
        stmt.bindLong(27, entity.getUploading_index());
 
        String uploading_des = entity.getUploading_des();
        if (uploading_des != null) {
            stmt.bindString(28, uploading_des);
        }
 
        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(29, planId);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(30, taskId);
        }
 
        String planType = entity.getPlanType();
        if (planType != null) {
            stmt.bindString(31, planType);
        }
 
        String physicalId = entity.getPhysicalId();
        if (physicalId != null) {
            stmt.bindString(32, physicalId);
        }
 
        String startJdGps = entity.getStartJdGps();
        if (startJdGps != null) {
            stmt.bindString(33, startJdGps);
        }
 
        String startWdGps = entity.getStartWdGps();
        if (startWdGps != null) {
            stmt.bindString(34, startWdGps);
        }
 
        String startAltitude = entity.getStartAltitude();
        if (startAltitude != null) {
            stmt.bindString(35, startAltitude);
        }
 
        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(36, recordId);
        }
    }

    /**
     * Reads only the primary key from the row's first column at offset. A NULL _id gives null
     * rather than 0, so a missing key is never mistaken for row id 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AutoFlyTowers readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row, reading column offset + n for the field with ordinal
        // n. The offset lets the same layout be read when these columns do not start at the
        // cursor's first column. Arguments are passed by position, so their order must match the
        // AutoFlyTowers constructor. Key and String columns go through isNull so SQL NULL becomes
        // Java null, while int columns are read directly. For example, with offset 0, column 3
        // gives towerCount and column 35 gives recordId.
        AutoFlyTowers entity = new AutoFlyTowers(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // lineName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // towernames
            cursor.getInt(offset + 3), // towerCount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // longi_lati
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // starttime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // endtime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // serialNumber
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // jpgNames
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // needMediaInfo
            cursor.getInt(offset + 10), // downloadStatus
            cursor.getInt(offset + 11), // modeIndex
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // lineid
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // towerid
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // userid
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // voltage
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // fliedtowerid
            cursor.getInt(offset + 17), // uploadStatus
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // mediaInfoTHRM
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // mediaInfoZOOM
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // downloading_status
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // downloading_time
            cursor.getInt(offset + 22), // downloading_index
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // downloading_des
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // uploading_status
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // uploading_time
            cursor.getInt(offset + 26), // uploading_index
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // uploading_des
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // planId
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // taskId
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // planType
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // physicalId
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // startJdGps
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // startWdGps
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // startAltitude
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35) // recordId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AutoFlyTowers entity, int offset) {
        // Refreshes an existing entity in place instead of creating one, using the same offset +
        // ordinal mapping as the constructor path. Every field is overwritten, so changes to the
        // entity that were not saved are replaced by the row's values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLineName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTowernames(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // int columns are read with getInt and no null check, relying on the NOT NULL constraint
        // from createTable to guarantee a stored value.
        entity.setTowerCount(cursor.getInt(offset + 3));
        entity.setLongi_lati(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStarttime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEndtime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSerialNumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setJpgNames(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNeedMediaInfo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDownloadStatus(cursor.getInt(offset + 10));
        entity.setModeIndex(cursor.getInt(offset + 11));
        entity.setLineid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTowerid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUserid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVoltage(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFliedtowerid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUploadStatus(cursor.getInt(offset + 17));
        entity.setMediaInfoTHRM(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setMediaInfoZOOM(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDownloading_status(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDownloading_time(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDownloading_index(cursor.getInt(offset + 22));
        entity.setDownloading_des(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setUploading_status(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setUploading_time(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setUploading_index(cursor.getInt(offset + 26));
        entity.setUploading_des(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setPlanId(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setTaskId(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setPlanType(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setPhysicalId(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setStartJdGps(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setStartWdGps(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setStartAltitude(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        // recordId at offset + 35 is the last column read. A column added after it needs a setter
        // call here, a constructor argument in the method above, a bind in both bindValues
        // overloads and a column in createTable.
        entity.setRecordId(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AutoFlyTowers entity, long rowId) {
        // Receives the row id of a completed insert. Writing it into the entity is what makes
        // hasKey return true and lets later updates or deletes address the same row. Because _id
        // is an INTEGER PRIMARY KEY, it holds the row id itself, so the stored id and the returned
        // key are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AutoFlyTowers entity) {
        // Returns the entity's id, or null when either the entity or its id is null, so a null
        // result means no key is known.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AutoFlyTowers entity) {
        // True once the entity has an id, whether set by the caller or written back by
        // updateKeyAfterInsert. Unlike getKey, it expects a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Marks entities of this table as updatable, so rows can be updated and refreshed through
        // the _id key.
        return true;
    }
    
}
