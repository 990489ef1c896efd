/*
 * Maps `Study` objects to rows of the SQLite table STUDY through greenDAO's `AbstractDao`, keyed
 * by the nullable `Long` column `_id`. Each `Properties` entry's ordinal is that field's column
 * position. `createTable` lays the columns out in the same order. `bindValues` writes fields to
 * statement parameters at ordinal plus one, and both `readEntity` methods read cursor column
 * offset plus ordinal. Because all four places share one column order, a column added, removed or
 * moved must change in every one of them at once. After an insert, the new row id is copied back
 * into the entity, so `getKey` and `hasKey` see it from then on.
 */
package com.Evtezo.uav.pilot.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Evtezo.uav.pilot.greendao.Study;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STUDY".
 */
public class StudyDao extends AbstractDao<Study, Long> {

    /**
     * Must equal the quoted table name that `createTable` and `dropTable` write into their SQL
     * themselves, since neither method reads this constant.
     */
    public static final String TABLENAME = "STUDY";

    /**
     * Properties of entity Study.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal that the binding and reading code relies on,
         * and `true` marks this as the primary key. Its column is `_id` rather than ID, so queries
         * must use this property's column name, not the field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Linename = new Property(1, String.class, "linename", false, "LINENAME");
        public final static Property Lineid = new Property(2, String.class, "lineid", false, "LINEID");
        public final static Property Towername = new Property(3, String.class, "towername", false, "TOWERNAME");
        public final static Property Towerid = new Property(4, String.class, "towerid", false, "TOWERID");
        public final static Property Level = new Property(5, String.class, "level", false, "LEVEL");
        /**
         * Primitive `double` and `int` properties match the NOT NULL columns in `createTable`, and
         * the read methods fetch them with no `isNull` check.
         */
        public final static Property Longitude = new Property(6, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(7, double.class, "latitude", false, "LATITUDE");
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
        public final static Property Createtime = new Property(9, String.class, "createtime", false, "CREATETIME");
        public final static Property Template = new Property(10, String.class, "template", false, "TEMPLATE");
        /**
         * The field `uavModel` is stored in column `UAV_MODEL`, and `missionType` in
         * `MISSION_TYPE`. Every other field name is simply upper-cased.
         */
        public final static Property UavModel = new Property(11, String.class, "uavModel", false, "UAV_MODEL");
        public final static Property Uploadstatus = new Property(12, int.class, "uploadstatus", false, "UPLOADSTATUS");
        public final static Property MissionType = new Property(13, String.class, "missionType", false, "MISSION_TYPE");
        public final static Property Starttowerid = new Property(14, String.class, "starttowerid", false, "STARTTOWERID");
        public final static Property Starttowername = new Property(15, String.class, "starttowername", false, "STARTTOWERNAME");
        public final static Property Endtowerid = new Property(16, String.class, "endtowerid", false, "ENDTOWERID");
        public final static Property Endtowername = new Property(17, String.class, "endtowername", false, "ENDTOWERNAME");
        public final static Property Startlongitude = new Property(18, double.class, "startlongitude", false, "STARTLONGITUDE");
        public final static Property Startlatitude = new Property(19, double.class, "startlatitude", false, "STARTLATITUDE");
        public final static Property Endlongitude = new Property(20, double.class, "endlongitude", false, "ENDLONGITUDE");
        public final static Property Endlatitude = new Property(21, double.class, "endlatitude", false, "ENDLATITUDE");
    }


    /**
     * Builds the DAO from a `DaoConfig` alone, with no session passed to the superclass.
     */
    public StudyDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the `DaoSession` to the superclass, which keeps a reference to it.
     */
    public StudyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Picks the optional clause. For example, `ifNotExists` true yields `CREATE TABLE IF NOT
        // EXISTS "STUDY" (...`, while false makes the statement fail if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order. `AUTOINCREMENT` on `_id` makes SQLite hand out a
        // new, never-reused id whenever an insert leaves `_id` NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LINENAME\" TEXT," + // 1: linename
                "\"LINEID\" TEXT," + // 2: lineid
                "\"TOWERNAME\" TEXT," + // 3: towername
                "\"TOWERID\" TEXT," + // 4: towerid
                "\"LEVEL\" TEXT," + // 5: level
                "\"LONGITUDE\" REAL NOT NULL ," + // 6: longitude
                "\"LATITUDE\" REAL NOT NULL ," + // 7: latitude
                "\"STATUS\" INTEGER NOT NULL ," + // 8: status
                "\"CREATETIME\" TEXT," + // 9: createtime
                "\"TEMPLATE\" TEXT," + // 10: template
                "\"UAV_MODEL\" TEXT," + // 11: uavModel
                "\"UPLOADSTATUS\" INTEGER NOT NULL ," + // 12: uploadstatus
                "\"MISSION_TYPE\" TEXT," + // 13: missionType
                "\"STARTTOWERID\" TEXT," + // 14: starttowerid
                "\"STARTTOWERNAME\" TEXT," + // 15: starttowername
                "\"ENDTOWERID\" TEXT," + // 16: endtowerid
                "\"ENDTOWERNAME\" TEXT," + // 17: endtowername
                "\"STARTLONGITUDE\" REAL NOT NULL ," + // 18: startlongitude
                "\"STARTLATITUDE\" REAL NOT NULL ," + // 19: startlatitude
                "\"ENDLONGITUDE\" REAL NOT NULL ," + // 20: endlongitude
                "\"ENDLATITUDE\" REAL NOT NULL );"); // 21: endlatitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, `ifExists` true gives `DROP TABLE IF EXISTS "STUDY"`, which does nothing
        // when the table is missing. False makes the drop fail in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Study entity) {
        // The statement may be reused across entities. Clearing first means any nullable field
        // skipped below is bound as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite stores NULL there and assigns the next
        // autoincrement id. The value is then returned as `rowId` to `updateKeyAfterInsert`.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String linename = entity.getLinename();
        if (linename != null) {
            stmt.bindString(2, linename);
        }
 
        String lineid = entity.getLineid();
        if (lineid != null) {
            stmt.bindString(3, lineid);
        }
 
        String towername = entity.getTowername();
        if (towername != null) {
            stmt.bindString(4, towername);
        }
 
        String towerid = entity.getTowerid();
        if (towerid != null) {
            stmt.bindString(5, towerid);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(6, level);
        }
        // Primitive fields are always bound, at index ordinal plus one. For example, longitude has
        // ordinal 6 and is bound at 7, and status has ordinal 8 and is bound at 9.
        stmt.bindDouble(7, entity.getLongitude());
        stmt.bindDouble(8, entity.getLatitude());
        stmt.bindLong(9, entity.getStatus());
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(10, createtime);
        }
 
        String template = entity.getTemplate();
        if (template != null) {
            stmt.bindString(11, template);
        }
 
        String uavModel = entity.getUavModel();
        if (uavModel != null) {
            stmt.bindString(12, uavModel);
        }
        // The upload status always has a value, so it fills NOT NULL parameter 13 with no null
        // check.
        stmt.bindLong(13, entity.getUploadstatus());
 
        String missionType = entity.getMissionType();
        if (missionType != null) {
            stmt.bindString(14, missionType);
        }
 
        String starttowerid = entity.getStarttowerid();
        if (starttowerid != null) {
            stmt.bindString(15, starttowerid);
        }
 
        String starttowername = entity.getStarttowername();
        if (starttowername != null) {
            stmt.bindString(16, starttowername);
        }
 
        String endtowerid = entity.getEndtowerid();
        if (endtowerid != null) {
            stmt.bindString(17, endtowerid);
        }
 
        String endtowername = entity.getEndtowername();
        if (endtowername != null) {
            stmt.bindString(18, endtowername);
        }
        // The four endpoint coordinates fill parameters 19 to 22 and are always written. This
        // covers ordinals 18 to 21, the last columns in `createTable`.
        stmt.bindDouble(19, entity.getStartlongitude());
        stmt.bindDouble(20, entity.getStartlatitude());
        stmt.bindDouble(21, entity.getEndlongitude());
        stmt.bindDouble(22, entity.getEndlatitude());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Study entity) {
        // Same binding as the `DatabaseStatement` overload, for a raw Android `SQLiteStatement`.
        // Any change to the column order must be made in both overloads.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String linename = entity.getLinename();
        if (linename != null) {
            stmt.bindString(2, linename);
        }
 
        String lineid = entity.getLineid();
        if (lineid != null) {
            stmt.bindString(3, lineid);
        }
 
        String towername = entity.getTowername();
        if (towername != null) {
            stmt.bindString(4, towername);
        }
 
        String towerid = entity.getTowerid();
        if (towerid != null) {
            stmt.bindString(5, towerid);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(6, level);
        }
        stmt.bindDouble(7, entity.getLongitude());
        stmt.bindDouble(8, entity.getLatitude());
        stmt.bindLong(9, entity.getStatus());
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(10, createtime);
        }
 
        String template = entity.getTemplate();
        if (template != null) {
            stmt.bindString(11, template);
        }
 
        String uavModel = entity.getUavModel();
        if (uavModel != null) {
            stmt.bindString(12, uavModel);
        }
        stmt.bindLong(13, entity.getUploadstatus());
 
        String missionType = entity.getMissionType();
        if (missionType != null) {
            stmt.bindString(14, missionType);
        }
 
        String starttowerid = entity.getStarttowerid();
        if (starttowerid != null) {
            stmt.bindString(15, starttowerid);
        }
 
        String starttowername = entity.getStarttowername();
        if (starttowername != null) {
            stmt.bindString(16, starttowername);
        }
 
        String endtowerid = entity.getEndtowerid();
        if (endtowerid != null) {
            stmt.bindString(17, endtowerid);
        }
 
        String endtowername = entity.getEndtowername();
        if (endtowername != null) {
            stmt.bindString(18, endtowername);
        }
        stmt.bindDouble(19, entity.getStartlongitude());
        stmt.bindDouble(20, entity.getStartlatitude());
        stmt.bindDouble(21, entity.getEndlongitude());
        stmt.bindDouble(22, entity.getEndlatitude());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column, read at `offset`. A NULL `_id` gives a null key
        // instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Study readEntity(Cursor cursor, int offset) {
        // The entity's columns may start part-way through a row, so column i is read at offset
        // plus i. With offset 0, latitude comes from column 7; with offset 3, it comes from column
        // 10. Nullable columns pass through `isNull`, so NULL becomes a Java null rather than a
        // converted value.
        Study entity = new Study(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // linename
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lineid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // towername
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // towerid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // level
            cursor.getDouble(offset + 6), // longitude
            cursor.getDouble(offset + 7), // latitude
            cursor.getInt(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createtime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // template
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // uavModel
            cursor.getInt(offset + 12), // uploadstatus
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // missionType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // starttowerid
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // starttowername
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // endtowerid
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // endtowername
            cursor.getDouble(offset + 18), // startlongitude
            cursor.getDouble(offset + 19), // startlatitude
            cursor.getDouble(offset + 20), // endlongitude
            cursor.getDouble(offset + 21) // endlatitude
        );
        // The object is newly created on each call, so the caller owns it.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Study entity, int offset) {
        // Refreshes an existing object in place, using the same offset and ordinal mapping as the
        // constructor-based `readEntity`. Every field is overwritten, including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLinename(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLineid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTowername(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTowerid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLevel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLongitude(cursor.getDouble(offset + 6));
        entity.setLatitude(cursor.getDouble(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setCreatetime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTemplate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUavModel(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUploadstatus(cursor.getInt(offset + 12));
        entity.setMissionType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStarttowerid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStarttowername(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setEndtowerid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setEndtowername(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setStartlongitude(cursor.getDouble(offset + 18));
        entity.setStartlatitude(cursor.getDouble(offset + 19));
        entity.setEndlongitude(cursor.getDouble(offset + 20));
        entity.setEndlatitude(cursor.getDouble(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Study entity, long rowId) {
        // Copies the id SQLite assigned back into the entity, so later `getKey` and `hasKey` calls
        // see the stored row. The same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Study entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Study entity) {
        // The entity must not be null, since `getId` is called directly. An entity whose id is
        // still null counts as having no key, as before its first insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the superclass run update statements for stored `Study` rows.
        return true;
    }
    
}
