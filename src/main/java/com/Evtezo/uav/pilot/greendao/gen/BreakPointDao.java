/*
 * Maps BreakPoint objects to rows of the BREAK_POINT table and back for greenDAO. Each column is
 * described in three places that must agree: the Properties ordinals, the column list in
 * createTable, and the positions used by bindValues and readEntity. The bind position is the
 * ordinal plus one, and the cursor column is offset plus the ordinal. AbstractDao drives the
 * calls: it binds an entity into a prepared statement on insert or update, then passes the new row
 * id to updateKeyAfterInsert, and rebuilds objects from cursors with readKey and readEntity.
 */
package com.Evtezo.uav.pilot.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Evtezo.uav.pilot.greendao.BreakPoint;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BREAK_POINT".
*/
public class BreakPointDao extends AbstractDao<BreakPoint, Long> {

    public static final String TABLENAME = "BREAK_POINT";

    /**
     * Properties of entity BreakPoint.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in a row. Id is the only primary key
         * property, and it maps to the "_id" column rather than an upper-case name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ModeIndex = new Property(1, int.class, "modeIndex", false, "MODE_INDEX");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property TargetIndex = new Property(3, int.class, "targetIndex", false, "TARGET_INDEX");
        public final static Property MinKey = new Property(4, int.class, "minKey", false, "MIN_KEY");
        public final static Property BreakTime = new Property(5, String.class, "breakTime", false, "BREAK_TIME");
        public final static Property UserId = new Property(6, String.class, "userId", false, "USER_ID");
        /**
         * Latitude and longitude are doubles but altitude is a float, so the REAL altitude column
         * is read back with getFloat and narrowed.
         */
        public final static Property Latitude = new Property(7, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(8, double.class, "longitude", false, "LONGITUDE");
        public final static Property Altitude = new Property(9, float.class, "altitude", false, "ALTITUDE");
    }


    public BreakPointDao(DaoConfig config) {
        super(config);
    }
    
    public BreakPointDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, and an existing
        // table is left alone; with false, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it NULL gets a new
        // row id from SQLite. Every int, double and float field is NOT NULL, while the String
        // fields may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BREAK_POINT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MODE_INDEX\" INTEGER NOT NULL ," + // 1: modeIndex
                "\"PATH\" TEXT," + // 2: path
                "\"TARGET_INDEX\" INTEGER NOT NULL ," + // 3: targetIndex
                "\"MIN_KEY\" INTEGER NOT NULL ," + // 4: minKey
                "\"BREAK_TIME\" TEXT," + // 5: breakTime
                "\"USER_ID\" TEXT," + // 6: userId
                "\"LATITUDE\" REAL NOT NULL ," + // 7: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 8: longitude
                "\"ALTITUDE\" REAL NOT NULL );"); // 9: altitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BREAK_POINT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BreakPoint entity) {
        // The statement is reused across entities, so its bindings are cleared first. Any nullable
        // field skipped below then stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves position 1 unbound, which binds NULL and lets AUTOINCREMENT choose the
        // key; a set id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getModeIndex());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        stmt.bindLong(4, entity.getTargetIndex());
        // Example: MinKey has ordinal 4, so it binds at position 5, and readEntity reads it back
        // from column offset + 4.
        stmt.bindLong(5, entity.getMinKey());
 
        String breakTime = entity.getBreakTime();
        if (breakTime != null) {
            stmt.bindString(6, breakTime);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
        stmt.bindDouble(8, entity.getLatitude());
        stmt.bindDouble(9, entity.getLongitude());
        stmt.bindDouble(10, entity.getAltitude());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BreakPoint entity) {
        // Does the same binding as the DatabaseStatement overload, but against the platform
        // SQLiteStatement; the two must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getModeIndex());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        stmt.bindLong(4, entity.getTargetIndex());
        stmt.bindLong(5, entity.getMinKey());
 
        String breakTime = entity.getBreakTime();
        if (breakTime != null) {
            stmt.bindString(6, breakTime);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
        stmt.bindDouble(8, entity.getLatitude());
        stmt.bindDouble(9, entity.getLongitude());
        stmt.bindDouble(10, entity.getAltitude());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, which is the first of this entity's columns. The offset is
        // nonzero when other columns come before these in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BreakPoint readEntity(Cursor cursor, int offset) {
        // Arguments follow the ordinal order. Nullable columns are checked with isNull, while NOT
        // NULL columns are read directly, so a NULL there would come back as 0.
        BreakPoint entity = new BreakPoint( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // modeIndex
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.getInt(offset + 3), // targetIndex
            cursor.getInt(offset + 4), // minKey
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // breakTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userId
            cursor.getDouble(offset + 7), // latitude
            cursor.getDouble(offset + 8), // longitude
            cursor.getFloat(offset + 9) // altitude
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BreakPoint entity, int offset) {
        // Refills an existing object instead of creating one, setting every field, including the
        // id, from the same column positions.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModeIndex(cursor.getInt(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTargetIndex(cursor.getInt(offset + 3));
        entity.setMinKey(cursor.getInt(offset + 4));
        entity.setBreakTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLatitude(cursor.getDouble(offset + 7));
        entity.setLongitude(cursor.getDouble(offset + 8));
        entity.setAltitude(cursor.getFloat(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BreakPoint entity, long rowId) {
        // After an insert, the row id from SQLite becomes the entity's id, so the object passed to
        // insert carries its key afterward.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BreakPoint entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BreakPoint entity) {
        // Unlike getKey, this dereferences entity, so a null entity throws NullPointerException.
        // An entity not yet inserted has a null id and reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
