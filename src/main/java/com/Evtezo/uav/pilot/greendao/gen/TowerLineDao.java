/*
 * Maps TowerLine objects, which hold only an ID key and a line id string, to the SQLite table
 * TOWER_LINE. It covers schema SQL, statement binding, cursor reading and key handling, and it
 * reads and writes the key through getID and setID.
 */
package com.Evtezo.uav.pilot.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.Evtezo.uav.pilot.greendao.TowerLine;

public class TowerLineDao extends AbstractDao<TowerLine, Long> {

    public static final String TABLENAME = "TOWER_LINE";

    /**
     * Properties of entity TowerLine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property is named ID in Java but is stored in the _id column.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property LineID = new Property(1, String.class, "lineID", false, "LINE_ID");
    }


    public TowerLineDao(DaoConfig config) {
        super(config);
    }
    
    public TowerLineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no AUTOINCREMENT here, so a missing ID gets one more than the current largest,
        // and the id of a deleted last row can come back.
        db.execSQL("CREATE TABLE " + constraint + "\"TOWER_LINE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: ID
                "\"LINE_ID\" TEXT );"); // 1: lineID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOWER_LINE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TowerLine entity) {
        // Both fields are nullable objects. After clearing, an entity with neither set binds two
        // NULLs, and SQLite fills in the key.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String lineID = entity.getLineID();
        if (lineID != null) {
            stmt.bindString(2, lineID);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TowerLine entity) {
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String lineID = entity.getLineID();
        if (lineID != null) {
            stmt.bindString(2, lineID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TowerLine readEntity(Cursor cursor, int offset) {
        // With offset 0, the ID comes from column 0 and lineID from column 1; a NULL in either
        // becomes null.
        TowerLine entity = new TowerLine( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // lineID
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TowerLine entity, int offset) {
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLineID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TowerLine entity, long rowId) {
        // Sets the new row id on the entity and returns the same value as the key; for example,
        // row 7 makes getID() return 7.
        entity.setID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TowerLine entity) {
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TowerLine entity) {
        // Dereferences entity directly, so callers must pass a non-null TowerLine.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
