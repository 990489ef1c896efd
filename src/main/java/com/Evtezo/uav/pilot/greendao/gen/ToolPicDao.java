/*
 * Maps ToolPic objects to rows of the SQLite table TOOL_PIC through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, and the two bindValues overloads copy an entity
 * into an insert or update statement. readKey and the two readEntity methods turn cursor rows back
 * into objects. After an insert, greenDAO hands the new row id to updateKeyAfterInsert. Column
 * order is shared by Properties, the CREATE TABLE text, bind indices and cursor offsets, so these
 * must change together.
 */
package com.Evtezo.uav.pilot.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.Evtezo.uav.pilot.greendao.ToolPic;

public class ToolPicDao extends AbstractDao<ToolPic, Long> {

    /**
     * Must stay equal to the quoted name in createTable and dropTable, which spell it out instead
     * of using this constant.
     */
    public static final String TABLENAME = "TOOL_PIC";

    /**
     * Properties of entity ToolPic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal is the offset readEntity adds to the cursor position, and _id is the column
         * SQLite treats as the rowid alias.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ToolId = new Property(1, long.class, "toolId", false, "TOOL_ID");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
    }


    public ToolPicDao(DaoConfig config) {
        super(config);
    }
    
    public ToolPicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TOOL_PIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TOOL_ID\" INTEGER NOT NULL ," + // 1: toolId
                "\"URL\" TEXT );"); // 2: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOOL_PIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ToolPic entity) {
        // The statement is reused, so clearing first makes every skipped null field bind as NULL
        // rather than as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so the AUTOINCREMENT key gets a new rowid that SQLite
            // never hands out twice, even after deletes.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getToolId());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ToolPic entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getToolId());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ToolPic readEntity(Cursor cursor, int offset) {
        // Offset is where this entity's columns begin in the cursor: with offset 3, id is read
        // from column 3, toolId from 4 and url from 5. toolId skips the null check because its
        // column is NOT NULL.
        ToolPic entity = new ToolPic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // toolId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // url
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ToolPic entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToolId(cursor.getLong(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ToolPic entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ToolPic entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ToolPic entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
