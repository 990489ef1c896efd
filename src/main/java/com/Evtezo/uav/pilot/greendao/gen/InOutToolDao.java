/*
 * Stores InOutTool objects in the IN_OUT_TOOL table through greenDAO, keyed by a Long _id.
 * createTable and dropTable add and remove the table. bindValues writes id, inoutId and parentId
 * to statement indexes 1 to 3, and readEntity reads them back from cursor columns offset to offset
 * + 2. That shared order ties the Properties ordinals, the column list, the bind indexes and the
 * cursor positions together.
 */
package com.Evtezo.uav.pilot.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.Evtezo.uav.pilot.greendao.InOutTool;

public class InOutToolDao extends AbstractDao<InOutTool, Long> {

    public static final String TABLENAME = "IN_OUT_TOOL";

    /**
     * Properties of entity InOutTool.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A primitive long, matching the NOT NULL INOUT_ID column, so it is never treated as
         * absent when written or read.
         */
        public final static Property InoutId = new Property(1, long.class, "inoutId", false, "INOUT_ID");
        public final static Property ParentId = new Property(2, String.class, "parentId", false, "PARENT_ID");
    }


    public InOutToolDao(DaoConfig config) {
        super(config);
    }
    
    public InOutToolDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"IN_OUT_TOOL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"INOUT_ID\" INTEGER NOT NULL ," + // 1: inoutId
                "\"PARENT_ID\" TEXT );"); // 2: parentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this builds DROP TABLE IF EXISTS "IN_OUT_TOOL", which does nothing
        // when the table is missing; with false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IN_OUT_TOOL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InOutTool entity) {
        // Clearing matters because id and parentId are bound only when non-null; otherwise their
        // slots would keep whatever the statement last held.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Always bound, so an inoutId of 0 is stored as 0, never as NULL.
        stmt.bindLong(2, entity.getInoutId());
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(3, parentId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InOutTool entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getInoutId());
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(3, parentId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public InOutTool readEntity(Cursor cursor, int offset) {
        // Only inoutId is read without an isNull check, since its column cannot hold NULL; the
        // other two fall back to null.
        InOutTool entity = new InOutTool( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // inoutId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // parentId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, InOutTool entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInoutId(cursor.getLong(offset + 1));
        entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(InOutTool entity, long rowId) {
        // The insert's row id becomes the entity's id, which is what getKey and hasKey report
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(InOutTool entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(InOutTool entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
