/*
 * Maps FlightRecord objects to rows of the FLIGHT_RECORD SQLite table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. The two bindValues overloads write the entity's
 * seventeen fields into statement parameters 1 to 17. readKey and the readEntity methods rebuild
 * values from cursor columns starting at a given offset. Several things are purely positional and
 * must stay aligned: the Properties ordinals, the CREATE TABLE column order, the bind indexes and
 * the cursor offsets. After an insert, updateKeyAfterInsert stores the new row id on the entity,
 * so later getKey and hasKey calls see it.
 */
package com.Evtezo.uav.pilot.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.Evtezo.uav.pilot.greendao.FlightRecord;

/**
 * The key type is Long, matching the nullable _id column; an entity whose id is null has not been
 * stored yet.
 */
public class FlightRecordDao extends AbstractDao<FlightRecord, Long> {

    /**
     * This is the same table name that createTable and dropTable quote in their SQL.
     */
    public static final String TABLENAME = "FLIGHT_RECORD";

    /**
     * Properties of entity FlightRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which equals the cursor offset used in
         * readEntity and is one less than the bind index used in bindValues. For example, Id has
         * ordinal 0 and binds to parameter 1. Only Id is flagged as the primary key, and it maps
         * to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Start_time = new Property(2, String.class, "start_time", false, "START_TIME");
        public final static Property Created_time = new Property(3, String.class, "created_time", false, "CREATED_TIME");
        public final static Property End_time = new Property(4, String.class, "end_time", false, "END_TIME");
        /**
         * Primitive-typed properties such as latitude correspond to NOT NULL columns in
         * createTable, while the String properties correspond to nullable TEXT columns.
         */
        public final static Property Latitude = new Property(5, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(6, double.class, "longitude", false, "LONGITUDE");
        public final static Property Altitude = new Property(7, double.class, "altitude", false, "ALTITUDE");
        public final static Property Product_name = new Property(8, String.class, "product_name", false, "PRODUCT_NAME");
        public final static Property Product_serial_number = new Property(9, String.class, "product_serial_number", false, "PRODUCT_SERIAL_NUMBER");
        public final static Property FlyMode = new Property(10, String.class, "flyMode", false, "FLY_MODE");
        public final static Property PlanId = new Property(11, String.class, "planId", false, "PLAN_ID");
        public final static Property ServerId = new Property(12, String.class, "serverId", false, "SERVER_ID");
        public final static Property Total_time = new Property(13, int.class, "total_time", false, "TOTAL_TIME");
        public final static Property Distance = new Property(14, double.class, "distance", false, "DISTANCE");
        /**
         * max_height is a float in the entity but a REAL column, so it is widened to double when
         * bound and narrowed back with getFloat when read.
         */
        public final static Property Max_height = new Property(15, float.class, "max_height", false, "MAX_HEIGHT");
        public final static Property MaxAltitude = new Property(16, double.class, "maxAltitude", false, "MAX_ALTITUDE");
    }


    public FlightRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor passes the session through to AbstractDao unchanged.
     */
    public FlightRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals. Because _id uses
        // AUTOINCREMENT, an id left unbound on insert receives a fresh row id from SQLite that is
        // not reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"FLIGHT_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"START_TIME\" TEXT," + // 2: start_time
                "\"CREATED_TIME\" TEXT," + // 3: created_time
                "\"END_TIME\" TEXT," + // 4: end_time
                "\"LATITUDE\" REAL NOT NULL ," + // 5: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 6: longitude
                "\"ALTITUDE\" REAL NOT NULL ," + // 7: altitude
                "\"PRODUCT_NAME\" TEXT," + // 8: product_name
                "\"PRODUCT_SERIAL_NUMBER\" TEXT," + // 9: product_serial_number
                "\"FLY_MODE\" TEXT," + // 10: flyMode
                "\"PLAN_ID\" TEXT," + // 11: planId
                "\"SERVER_ID\" TEXT," + // 12: serverId
                "\"TOTAL_TIME\" INTEGER NOT NULL ," + // 13: total_time
                "\"DISTANCE\" REAL NOT NULL ," + // 14: distance
                "\"MAX_HEIGHT\" REAL NOT NULL ," + // 15: max_height
                "\"MAX_ALTITUDE\" REAL NOT NULL );"); // 16: maxAltitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FLIGHT_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FlightRecord entity) {
        // Statements are reused across entities, so clearing first resets every parameter to NULL.
        // Without this, a field skipped below for being null would keep the previous entity's
        // value; for example, a record with no userId would be written with the last record's
        // userId.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets SQLite choose the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindString(3, start_time);
        }
 
        String created_time = entity.getCreated_time();
        if (created_time != null) {
            stmt.bindString(4, created_time);
        }
 
        String end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindString(5, end_time);
        }
        // Primitive getters cannot return null, so these values are bound unconditionally, which
        // satisfies the NOT NULL columns.
        stmt.bindDouble(6, entity.getLatitude());
        stmt.bindDouble(7, entity.getLongitude());
        stmt.bindDouble(8, entity.getAltitude());
 
        String product_name = entity.getProduct_name();
        if (product_name != null) {
            stmt.bindString(9, product_name);
        }
 
        String product_serial_number = entity.getProduct_serial_number();
        if (product_serial_number != null) {
            stmt.bindString(10, product_serial_number);
        }
 
        String flyMode = entity.getFlyMode();
        if (flyMode != null) {
            stmt.bindString(11, flyMode);
        }
 
        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(12, planId);
        }
 
        String serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindString(13, serverId);
        }
        // total_time is an int but is bound through bindLong, the only integer binding the
        // statement offers.
        stmt.bindLong(14, entity.getTotal_time());
        stmt.bindDouble(15, entity.getDistance());
        stmt.bindDouble(16, entity.getMax_height());
        stmt.bindDouble(17, entity.getMaxAltitude());
    }

    /**
     * This overload performs the same binding for a raw Android SQLiteStatement. Its indexes and
     * null checks must change together with the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FlightRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindString(3, start_time);
        }
 
        String created_time = entity.getCreated_time();
        if (created_time != null) {
            stmt.bindString(4, created_time);
        }
 
        String end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindString(5, end_time);
        }
        stmt.bindDouble(6, entity.getLatitude());
        stmt.bindDouble(7, entity.getLongitude());
        stmt.bindDouble(8, entity.getAltitude());
 
        String product_name = entity.getProduct_name();
        if (product_name != null) {
            stmt.bindString(9, product_name);
        }
 
        String product_serial_number = entity.getProduct_serial_number();
        if (product_serial_number != null) {
            stmt.bindString(10, product_serial_number);
        }
 
        String flyMode = entity.getFlyMode();
        if (flyMode != null) {
            stmt.bindString(11, flyMode);
        }
 
        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(12, planId);
        }
 
        String serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindString(13, serverId);
        }
        stmt.bindLong(14, entity.getTotal_time());
        stmt.bindDouble(15, entity.getDistance());
        stmt.bindDouble(16, entity.getMax_height());
        stmt.bindDouble(17, entity.getMaxAltitude());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, and a NULL _id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FlightRecord readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so a query can place them
        // after other columns. For example, with offset 5, userId is read from column 6 and
        // maxAltitude from column 21.
        FlightRecord entity = new FlightRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // start_time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // created_time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // end_time
            cursor.getDouble(offset + 5), // latitude
            cursor.getDouble(offset + 6), // longitude
            cursor.getDouble(offset + 7), // altitude
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // product_name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // product_serial_number
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // flyMode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // planId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // serverId
            cursor.getInt(offset + 13), // total_time
            cursor.getDouble(offset + 14), // distance
            cursor.getFloat(offset + 15), // max_height
            cursor.getDouble(offset + 16) // maxAltitude
        );
        return entity;
    }
     
    /**
     * This overwrites every field of an existing entity in place, using the same offsets and null
     * handling as the constructor form, so an instance can be refreshed without creating a new
     * one.
     */
    @Override
    public void readEntity(Cursor cursor, FlightRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStart_time(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreated_time(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnd_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLatitude(cursor.getDouble(offset + 5));
        entity.setLongitude(cursor.getDouble(offset + 6));
        entity.setAltitude(cursor.getDouble(offset + 7));
        entity.setProduct_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProduct_serial_number(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFlyMode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPlanId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setServerId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTotal_time(cursor.getInt(offset + 13));
        entity.setDistance(cursor.getDouble(offset + 14));
        // max_height is read with getFloat to match the entity's float field.
        entity.setMax_height(cursor.getFloat(offset + 15));
        entity.setMaxAltitude(cursor.getDouble(offset + 16));
     }
    
    /**
     * This receives SQLite's row id for the inserted row. Storing it on the entity makes hasKey
     * return true and gives later updates and deletes the key they need.
     */
    @Override
    protected final Long updateKeyAfterInsert(FlightRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * This returns null both for a null entity and for one that has not been inserted yet.
     */
    @Override
    public Long getKey(FlightRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity, so callers must pass a non-null one.
     */
    @Override
    public boolean hasKey(FlightRecord entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true reports the entity as mutable; updateKeyAfterInsert and the in-place
     * readEntity both depend on its setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
