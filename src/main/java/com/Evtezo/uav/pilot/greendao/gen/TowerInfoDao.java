/*
 * Persists TowerInfo records in the SQLite table TOWER_INFO; each carries a level, a line id and
 * line name, a tower id, GTBH and a numeric type. The schema methods build their SQL from quoted
 * names. bindValues writes fields into a cleared statement, and the readEntity pair reads the same
 * seven columns back from a cursor. The row id SQLite assigns flows back into the entity through
 * updateKeyAfterInsert, and getKey and hasKey then report it.
 */
package com.Evtezo.uav.pilot.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.Evtezo.uav.pilot.greendao.TowerInfo;

public class TowerInfoDao extends AbstractDao<TowerInfo, Long> {

    public static final String TABLENAME = "TOWER_INFO";

    /**
     * Properties of entity TowerInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Level = new Property(1, String.class, "level", false, "LEVEL");
        public final static Property LineId = new Property(2, String.class, "lineId", false, "LINE_ID");
        public final static Property LineName = new Property(3, String.class, "lineName", false, "LINE_NAME");
        public final static Property TowerId = new Property(4, String.class, "towerId", false, "TOWER_ID");
        public final static Property GTBH = new Property(5, String.class, "GTBH", false, "GTBH");
        /**
         * type is a primitive int, so it maps to a NOT NULL column and has no null case on either
         * read or write.
         */
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
    }


    public TowerInfoDao(DaoConfig config) {
        super(config);
    }
    
    public TowerInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true, the SQL starts CREATE TABLE IF NOT EXISTS "TOWER_INFO", so
        // repeating it on an existing schema is a no-op. AUTOINCREMENT keeps deleted ids from
        // being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"TOWER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LEVEL\" TEXT," + // 1: level
                "\"LINE_ID\" TEXT," + // 2: lineId
                "\"LINE_NAME\" TEXT," + // 3: lineName
                "\"TOWER_ID\" TEXT," + // 4: towerId
                "\"GTBH\" TEXT," + // 5: GTBH
                "\"TYPE\" INTEGER NOT NULL );"); // 6: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOWER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TowerInfo entity) {
        // Clearing is needed because each null string below is simply skipped, and a skipped
        // parameter must read as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // An entity without an id leaves parameter 1 unbound, letting SQLite assign the key on
            // insert.
            stmt.bindLong(1, id);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(2, level);
        }
 
        String lineId = entity.getLineId();
        if (lineId != null) {
            stmt.bindString(3, lineId);
        }
 
        String lineName = entity.getLineName();
        if (lineName != null) {
            stmt.bindString(4, lineName);
        }
 
        String towerId = entity.getTowerId();
        if (towerId != null) {
            stmt.bindString(5, towerId);
        }
 
        String GTBH = entity.getGTBH();
        if (GTBH != null) {
            stmt.bindString(6, GTBH);
        }
        // type goes to parameter 7, the last column, and is bound on every call.
        stmt.bindLong(7, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TowerInfo entity) {
        // Mirrors the overload above for Android's SQLiteStatement; any change to one binding must
        // be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(2, level);
        }
 
        String lineId = entity.getLineId();
        if (lineId != null) {
            stmt.bindString(3, lineId);
        }
 
        String lineName = entity.getLineName();
        if (lineName != null) {
            stmt.bindString(4, lineName);
        }
 
        String towerId = entity.getTowerId();
        if (towerId != null) {
            stmt.bindString(5, towerId);
        }
 
        String GTBH = entity.getGTBH();
        if (GTBH != null) {
            stmt.bindString(6, GTBH);
        }
        stmt.bindLong(7, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the key column at the given offset as a Long, or null when that column holds
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TowerInfo readEntity(Cursor cursor, int offset) {
        // Every string column is null-checked before reading. Only type, declared NOT NULL, is
        // read directly, from column offset + 6; for example, that is column 6 when the offset is
        // 0.
        TowerInfo entity = new TowerInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // level
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lineId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lineName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // towerId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // GTBH
            cursor.getInt(offset + 6) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TowerInfo entity, int offset) {
        // Refills an existing instance using the same columns and offsets as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLevel(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLineId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLineName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTowerId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGTBH(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TowerInfo entity, long rowId) {
        // Writes the row id assigned by SQLite into the entity, so that hasKey turns true and
        // later updates target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TowerInfo entity) {
        // Unlike hasKey, this tolerates a null entity and returns null for it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TowerInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because the entity's setters are used in place, as updateKeyAfterInsert and
        // the second readEntity show.
        return true;
    }
    
}
