/*
 * Maps FlightRecordDetail objects to rows of FLIGHT_RECORD_DETAIL for greenDAO's AbstractDao. It
 * creates and drops the table, binds the fourteen fields to statement parameters 1 to 14, and
 * rebuilds entities from cursor columns starting at an offset. The Properties ordinals, the CREATE
 * TABLE column order, the bind indexes and the cursor offsets are positional and must stay
 * aligned. Primitive fields are always written. The String and boxed Integer fields are bound only
 * when set, and they read back as null from NULL columns. Inserting stores the new row id on the
 * entity through updateKeyAfterInsert.
 */
package com.Evtezo.uav.pilot.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.Evtezo.uav.pilot.greendao.FlightRecordDetail;

public class FlightRecordDetailDao extends AbstractDao<FlightRecordDetail, Long> {

    /**
     * This is the same name createTable and dropTable quote in their SQL.
     */
    public static final String TABLENAME = "FLIGHT_RECORD_DETAIL";

    /**
     * Properties of entity FlightRecordDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * record_id is a primitive long in a NOT NULL column, so it is always bound, even when its
         * value is 0.
         */
        public final static Property Record_id = new Property(1, long.class, "record_id", false, "RECORD_ID");
        public final static Property Longitude = new Property(2, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(3, double.class, "latitude", false, "LATITUDE");
        public final static Property Altitude = new Property(4, double.class, "altitude", false, "ALTITUDE");
        public final static Property Distance = new Property(5, double.class, "distance", false, "DISTANCE");
        /**
         * battery_level, gps_satellite_count and rtkPosition are boxed Integers. Unlike the
         * primitive doubles, they can be absent, so they map to nullable INTEGER columns.
         */
        public final static Property Battery_level = new Property(6, Integer.class, "battery_level", false, "BATTERY_LEVEL");
        public final static Property Angle = new Property(7, double.class, "angle", false, "ANGLE");
        public final static Property Gps_mode = new Property(8, String.class, "gps_mode", false, "GPS_MODE");
        public final static Property Created_time = new Property(9, String.class, "created_time", false, "CREATED_TIME");
        public final static Property Gps_satellite_count = new Property(10, Integer.class, "gps_satellite_count", false, "GPS_SATELLITE_COUNT");
        public final static Property Mission_id = new Property(11, String.class, "mission_id", false, "MISSION_ID");
        public final static Property Height = new Property(12, double.class, "height", false, "HEIGHT");
        public final static Property RtkPosition = new Property(13, Integer.class, "rtkPosition", false, "RTK_POSITION");
    }


    public FlightRecordDetailDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor hands the session to AbstractDao unchanged.
     */
    public FlightRecordDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, re-running creation against an existing table is a no-op rather
        // than an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order must follow the Properties ordinals. Only the String and Integer fields
        // are left without NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FLIGHT_RECORD_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RECORD_ID\" INTEGER NOT NULL ," + // 1: record_id
                "\"LONGITUDE\" REAL NOT NULL ," + // 2: longitude
                "\"LATITUDE\" REAL NOT NULL ," + // 3: latitude
                "\"ALTITUDE\" REAL NOT NULL ," + // 4: altitude
                "\"DISTANCE\" REAL NOT NULL ," + // 5: distance
                "\"BATTERY_LEVEL\" INTEGER," + // 6: battery_level
                "\"ANGLE\" REAL NOT NULL ," + // 7: angle
                "\"GPS_MODE\" TEXT," + // 8: gps_mode
                "\"CREATED_TIME\" TEXT," + // 9: created_time
                "\"GPS_SATELLITE_COUNT\" INTEGER," + // 10: gps_satellite_count
                "\"MISSION_ID\" TEXT," + // 11: mission_id
                "\"HEIGHT\" REAL NOT NULL ," + // 12: height
                "\"RTK_POSITION\" INTEGER );"); // 13: rtkPosition
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FLIGHT_RECORD_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FlightRecordDetail entity) {
        // This resets all fourteen parameters to NULL, so fields skipped below because they are
        // null do not carry over values from the entity bound before.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields bind unconditionally, and each parameter index is the ordinal plus one;
        // for example, longitude (ordinal 2) binds at 3.
        stmt.bindLong(2, entity.getRecord_id());
        stmt.bindDouble(3, entity.getLongitude());
        stmt.bindDouble(4, entity.getLatitude());
        stmt.bindDouble(5, entity.getAltitude());
        stmt.bindDouble(6, entity.getDistance());
 
        Integer battery_level = entity.getBattery_level();
        // A null Integer leaves parameter 7 NULL, while a set value is widened to long for
        // bindLong.
        if (battery_level != null) {
            stmt.bindLong(7, battery_level);
        }
        stmt.bindDouble(8, entity.getAngle());
 
        String gps_mode = entity.getGps_mode();
        if (gps_mode != null) {
            stmt.bindString(9, gps_mode);
        }
 
        String created_time = entity.getCreated_time();
        if (created_time != null) {
            stmt.bindString(10, created_time);
        }
 
        Integer gps_satellite_count = entity.getGps_satellite_count();
        if (gps_satellite_count != null) {
            stmt.bindLong(11, gps_satellite_count);
        }
 
        String mission_id = entity.getMission_id();
        if (mission_id != null) {
            stmt.bindString(12, mission_id);
        }
        // height has ordinal 12 and therefore takes parameter 13, between mission_id and
        // rtkPosition.
        stmt.bindDouble(13, entity.getHeight());
 
        Integer rtkPosition = entity.getRtkPosition();
        if (rtkPosition != null) {
            stmt.bindLong(14, rtkPosition);
        }
    }

    /**
     * This overload applies the identical binding to an Android SQLiteStatement. Both overloads
     * must be kept in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FlightRecordDetail entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRecord_id());
        stmt.bindDouble(3, entity.getLongitude());
        stmt.bindDouble(4, entity.getLatitude());
        stmt.bindDouble(5, entity.getAltitude());
        stmt.bindDouble(6, entity.getDistance());
 
        Integer battery_level = entity.getBattery_level();
        if (battery_level != null) {
            stmt.bindLong(7, battery_level);
        }
        stmt.bindDouble(8, entity.getAngle());
 
        String gps_mode = entity.getGps_mode();
        if (gps_mode != null) {
            stmt.bindString(9, gps_mode);
        }
 
        String created_time = entity.getCreated_time();
        if (created_time != null) {
            stmt.bindString(10, created_time);
        }
 
        Integer gps_satellite_count = entity.getGps_satellite_count();
        if (gps_satellite_count != null) {
            stmt.bindLong(11, gps_satellite_count);
        }
 
        String mission_id = entity.getMission_id();
        if (mission_id != null) {
            stmt.bindString(12, mission_id);
        }
        stmt.bindDouble(13, entity.getHeight());
 
        Integer rtkPosition = entity.getRtkPosition();
        if (rtkPosition != null) {
            stmt.bindLong(14, rtkPosition);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // This reads _id from the first of this entity's columns and maps NULL to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FlightRecordDetail readEntity(Cursor cursor, int offset) {
        // The nullable Integer columns are checked with isNull first, because getInt returns a
        // primitive and cannot express NULL. As in the bind methods, column n corresponds to
        // Properties ordinal n; for example, with offset 2, rtkPosition is read from column 15.
        FlightRecordDetail entity = new FlightRecordDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // record_id
            cursor.getDouble(offset + 2), // longitude
            cursor.getDouble(offset + 3), // latitude
            cursor.getDouble(offset + 4), // altitude
            cursor.getDouble(offset + 5), // distance
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // battery_level
            cursor.getDouble(offset + 7), // angle
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // gps_mode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // created_time
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // gps_satellite_count
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mission_id
            cursor.getDouble(offset + 12), // height
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // rtkPosition
        );
        return entity;
    }
     
    /**
     * This refreshes an existing instance in place with the same offsets and null checks as the
     * constructor form, so every field is overwritten, including those that become null.
     */
    @Override
    public void readEntity(Cursor cursor, FlightRecordDetail entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecord_id(cursor.getLong(offset + 1));
        entity.setLongitude(cursor.getDouble(offset + 2));
        entity.setLatitude(cursor.getDouble(offset + 3));
        entity.setAltitude(cursor.getDouble(offset + 4));
        entity.setDistance(cursor.getDouble(offset + 5));
        entity.setBattery_level(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setAngle(cursor.getDouble(offset + 7));
        entity.setGps_mode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreated_time(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGps_satellite_count(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setMission_id(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setHeight(cursor.getDouble(offset + 12));
        entity.setRtkPosition(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
     }
    
    /**
     * This stores SQLite's new row id on the inserted entity, after which hasKey returns true.
     */
    @Override
    protected final Long updateKeyAfterInsert(FlightRecordDetail entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * This is null-safe: a null entity or an uninserted one both yield null.
     */
    @Override
    public Long getKey(FlightRecordDetail entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * This dereferences the entity without a check, so it requires a non-null argument.
     */
    @Override
    public boolean hasKey(FlightRecordDetail entity) {
        return entity.getId() != null;
    }

    /**
     * This marks the entity as mutable, which the key write-back and the in-place readEntity rely
     * on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
