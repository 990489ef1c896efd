/*
 * Maps StudyDetail objects to the STUDY_DETAIL table via greenDAO, keyed by a Long ID stored in
 * _id. Each row holds a towerID, home, aircraft and base positions, aircraft and gimbal yaw, pitch
 * and roll, two ints (is_ensure and point_type), a long createtime and three nullable strings:
 * twenty-two columns in all. createTable and dropTable manage the schema. The bindValues overloads
 * copy these fields into statement indexes 1 to 22, and readKey and readEntity read them back from
 * cursor columns offset to offset + 21. Most columns are primitive and NOT NULL, so only ID,
 * aircraft_name, aimType and date are ever null-checked.
 */
package com.Evtezo.uav.pilot.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.Evtezo.uav.pilot.greendao.StudyDetail;

public class StudyDetailDao extends AbstractDao<StudyDetail, Long> {

    public static final String TABLENAME = "STUDY_DETAIL";

    /**
     * Properties of entity StudyDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The property and its accessors use the upper-case name ID, so the entity is read and
         * written with getID and setID rather than getId.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        /**
         * A primitive long on a NOT NULL INTEGER column, bound and read with no null check.
         */
        public final static Property TowerID = new Property(1, long.class, "towerID", false, "TOWER_ID");
        /**
         * Each double property maps to a NOT NULL REAL column, bound with bindDouble and read with
         * getDouble.
         */
        public final static Property Home_longitude = new Property(2, double.class, "home_longitude", false, "HOME_LONGITUDE");
        public final static Property Home_latitude = new Property(3, double.class, "home_latitude", false, "HOME_LATITUDE");
        public final static Property Aircraft_name = new Property(4, String.class, "aircraft_name", false, "AIRCRAFT_NAME");
        public final static Property Aircraft_longitude = new Property(5, double.class, "aircraft_longitude", false, "AIRCRAFT_LONGITUDE");
        public final static Property Aircraft_latitude = new Property(6, double.class, "aircraft_latitude", false, "AIRCRAFT_LATITUDE");
        public final static Property Aircraft_altitude = new Property(7, double.class, "aircraft_altitude", false, "AIRCRAFT_ALTITUDE");
        public final static Property Base_longitude = new Property(8, double.class, "base_longitude", false, "BASE_LONGITUDE");
        public final static Property Base_latitude = new Property(9, double.class, "base_latitude", false, "BASE_LATITUDE");
        public final static Property Base_altitude = new Property(10, double.class, "base_altitude", false, "BASE_ALTITUDE");
        public final static Property Aircraft_yaw = new Property(11, double.class, "aircraft_yaw", false, "AIRCRAFT_YAW");
        public final static Property Aircraft_pitch = new Property(12, double.class, "aircraft_pitch", false, "AIRCRAFT_PITCH");
        public final static Property Aircraft_roll = new Property(13, double.class, "aircraft_roll", false, "AIRCRAFT_ROLL");
        public final static Property Gimbal_yaw = new Property(14, double.class, "gimbal_yaw", false, "GIMBAL_YAW");
        public final static Property Gimbal_pitch = new Property(15, double.class, "gimbal_pitch", false, "GIMBAL_PITCH");
        public final static Property Gimbal_roll = new Property(16, double.class, "gimbal_roll", false, "GIMBAL_ROLL");
        public final static Property Is_ensure = new Property(17, int.class, "is_ensure", false, "IS_ENSURE");
        public final static Property Point_type = new Property(18, int.class, "point_type", false, "POINT_TYPE");
        public final static Property AimType = new Property(19, String.class, "aimType", false, "AIM_TYPE");
        /**
         * createtime is a long stored in an INTEGER column, while date alongside it is free TEXT.
         */
        public final static Property Createtime = new Property(20, long.class, "createtime", false, "CREATETIME");
        public final static Property Date = new Property(21, String.class, "date", false, "DATE");
    }


    public StudyDetailDao(DaoConfig config) {
        super(config);
    }
    
    public StudyDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Here _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite gives a new row
        // max(rowid) + 1 and may reuse ids: with rows 1 to 5, deleting row 5 and inserting again
        // yields id 5, where an AUTOINCREMENT table would yield 6.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDY_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: ID
                "\"TOWER_ID\" INTEGER NOT NULL ," + // 1: towerID
                "\"HOME_LONGITUDE\" REAL NOT NULL ," + // 2: home_longitude
                "\"HOME_LATITUDE\" REAL NOT NULL ," + // 3: home_latitude
                "\"AIRCRAFT_NAME\" TEXT," + // 4: aircraft_name
                "\"AIRCRAFT_LONGITUDE\" REAL NOT NULL ," + // 5: aircraft_longitude
                "\"AIRCRAFT_LATITUDE\" REAL NOT NULL ," + // 6: aircraft_latitude
                "\"AIRCRAFT_ALTITUDE\" REAL NOT NULL ," + // 7: aircraft_altitude
                "\"BASE_LONGITUDE\" REAL NOT NULL ," + // 8: base_longitude
                "\"BASE_LATITUDE\" REAL NOT NULL ," + // 9: base_latitude
                "\"BASE_ALTITUDE\" REAL NOT NULL ," + // 10: base_altitude
                "\"AIRCRAFT_YAW\" REAL NOT NULL ," + // 11: aircraft_yaw
                "\"AIRCRAFT_PITCH\" REAL NOT NULL ," + // 12: aircraft_pitch
                "\"AIRCRAFT_ROLL\" REAL NOT NULL ," + // 13: aircraft_roll
                "\"GIMBAL_YAW\" REAL NOT NULL ," + // 14: gimbal_yaw
                "\"GIMBAL_PITCH\" REAL NOT NULL ," + // 15: gimbal_pitch
                "\"GIMBAL_ROLL\" REAL NOT NULL ," + // 16: gimbal_roll
                "\"IS_ENSURE\" INTEGER NOT NULL ," + // 17: is_ensure
                "\"POINT_TYPE\" INTEGER NOT NULL ," + // 18: point_type
                "\"AIM_TYPE\" TEXT," + // 19: aimType
                "\"CREATETIME\" INTEGER NOT NULL ," + // 20: createtime
                "\"DATE\" TEXT );"); // 21: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDY_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudyDetail entity) {
        // Clearing comes first because ID, aircraft_name, aimType and date are bound only when
        // non-null; any skipped index must revert to NULL rather than keep a value from an earlier
        // bind.
        stmt.clearBindings();
 
        // A null ID leaves index 1 unbound, so SQLite picks the row id on insert.
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        // From here every primitive is bound unconditionally; the bind index is ordinal + 1, so
        // towerID at ordinal 1 goes to index 2 and home_longitude at ordinal 2 to index 3.
        stmt.bindLong(2, entity.getTowerID());
        stmt.bindDouble(3, entity.getHome_longitude());
        stmt.bindDouble(4, entity.getHome_latitude());
 
        String aircraft_name = entity.getAircraft_name();
        if (aircraft_name != null) {
            stmt.bindString(5, aircraft_name);
        }
        stmt.bindDouble(6, entity.getAircraft_longitude());
        stmt.bindDouble(7, entity.getAircraft_latitude());
        stmt.bindDouble(8, entity.getAircraft_altitude());
        stmt.bindDouble(9, entity.getBase_longitude());
        stmt.bindDouble(10, entity.getBase_latitude());
        stmt.bindDouble(11, entity.getBase_altitude());
        stmt.bindDouble(12, entity.getAircraft_yaw());
        stmt.bindDouble(13, entity.getAircraft_pitch());
        stmt.bindDouble(14, entity.getAircraft_roll());
        stmt.bindDouble(15, entity.getGimbal_yaw());
        stmt.bindDouble(16, entity.getGimbal_pitch());
        stmt.bindDouble(17, entity.getGimbal_roll());
        // The two ints, is_ensure and point_type, are widened to long and bound at indexes 18 and
        // 19.
        stmt.bindLong(18, entity.getIs_ensure());
        stmt.bindLong(19, entity.getPoint_type());
 
        String aimType = entity.getAimType();
        if (aimType != null) {
            stmt.bindString(20, aimType);
        }
        // createtime is already a long and goes to index 21 as is.
        stmt.bindLong(21, entity.getCreatetime());
 
        String date = entity.getDate();
        if (date != null) {
            // Index 22 is the last parameter, for ordinal 21.
            stmt.bindString(22, date);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudyDetail entity) {
        // Same sequence as the DatabaseStatement overload, for Android's SQLiteStatement; both
        // must change together.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        stmt.bindLong(2, entity.getTowerID());
        stmt.bindDouble(3, entity.getHome_longitude());
        stmt.bindDouble(4, entity.getHome_latitude());
 
        String aircraft_name = entity.getAircraft_name();
        if (aircraft_name != null) {
            stmt.bindString(5, aircraft_name);
        }
        stmt.bindDouble(6, entity.getAircraft_longitude());
        stmt.bindDouble(7, entity.getAircraft_latitude());
        stmt.bindDouble(8, entity.getAircraft_altitude());
        stmt.bindDouble(9, entity.getBase_longitude());
        stmt.bindDouble(10, entity.getBase_latitude());
        stmt.bindDouble(11, entity.getBase_altitude());
        stmt.bindDouble(12, entity.getAircraft_yaw());
        stmt.bindDouble(13, entity.getAircraft_pitch());
        stmt.bindDouble(14, entity.getAircraft_roll());
        stmt.bindDouble(15, entity.getGimbal_yaw());
        stmt.bindDouble(16, entity.getGimbal_pitch());
        stmt.bindDouble(17, entity.getGimbal_roll());
        stmt.bindLong(18, entity.getIs_ensure());
        stmt.bindLong(19, entity.getPoint_type());
 
        String aimType = entity.getAimType();
        if (aimType != null) {
            stmt.bindString(20, aimType);
        }
        stmt.bindLong(21, entity.getCreatetime());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(22, date);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read; offset + 0 is where this entity's columns start in the
        // cursor row, which can be past 0 when the cursor holds other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StudyDetail readEntity(Cursor cursor, int offset) {
        // Values are passed to the constructor in column order; with offset 5, ID comes from
        // column 5, gimbal_roll from 21 and date from 26.
        StudyDetail entity = new StudyDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.getLong(offset + 1), // towerID
            cursor.getDouble(offset + 2), // home_longitude
            cursor.getDouble(offset + 3), // home_latitude
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // aircraft_name
            cursor.getDouble(offset + 5), // aircraft_longitude
            cursor.getDouble(offset + 6), // aircraft_latitude
            cursor.getDouble(offset + 7), // aircraft_altitude
            cursor.getDouble(offset + 8), // base_longitude
            cursor.getDouble(offset + 9), // base_latitude
            cursor.getDouble(offset + 10), // base_altitude
            cursor.getDouble(offset + 11), // aircraft_yaw
            cursor.getDouble(offset + 12), // aircraft_pitch
            cursor.getDouble(offset + 13), // aircraft_roll
            cursor.getDouble(offset + 14), // gimbal_yaw
            cursor.getDouble(offset + 15), // gimbal_pitch
            cursor.getDouble(offset + 16), // gimbal_roll
            cursor.getInt(offset + 17), // is_ensure
            cursor.getInt(offset + 18), // point_type
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // aimType
            cursor.getLong(offset + 20), // createtime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudyDetail entity, int offset) {
        // Overwrites all twenty-two fields of the given entity, putting null into ID,
        // aircraft_name, aimType or date where the column is NULL.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTowerID(cursor.getLong(offset + 1));
        entity.setHome_longitude(cursor.getDouble(offset + 2));
        entity.setHome_latitude(cursor.getDouble(offset + 3));
        entity.setAircraft_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAircraft_longitude(cursor.getDouble(offset + 5));
        entity.setAircraft_latitude(cursor.getDouble(offset + 6));
        entity.setAircraft_altitude(cursor.getDouble(offset + 7));
        entity.setBase_longitude(cursor.getDouble(offset + 8));
        entity.setBase_latitude(cursor.getDouble(offset + 9));
        entity.setBase_altitude(cursor.getDouble(offset + 10));
        entity.setAircraft_yaw(cursor.getDouble(offset + 11));
        entity.setAircraft_pitch(cursor.getDouble(offset + 12));
        entity.setAircraft_roll(cursor.getDouble(offset + 13));
        entity.setGimbal_yaw(cursor.getDouble(offset + 14));
        entity.setGimbal_pitch(cursor.getDouble(offset + 15));
        entity.setGimbal_roll(cursor.getDouble(offset + 16));
        entity.setIs_ensure(cursor.getInt(offset + 17));
        entity.setPoint_type(cursor.getInt(offset + 18));
        entity.setAimType(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // Read as a long with getLong, matching the INTEGER column and the bindLong at index 21.
        entity.setCreatetime(cursor.getLong(offset + 20));
        entity.setDate(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StudyDetail entity, long rowId) {
        // Stores the insert's row id through setID, so getKey and hasKey see it afterwards.
        entity.setID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudyDetail entity) {
        if(entity != null) {
            // Returns null for a null entity and for one whose ID has not been set.
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudyDetail entity) {
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
