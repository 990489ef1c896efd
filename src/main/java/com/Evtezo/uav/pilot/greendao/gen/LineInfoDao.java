/*
 * Converts LineInfo objects to rows of LINE_INFO and back through greenDAO, keyed by a Long _id
 * followed by four nullable text columns: lineId, lineName, dydj_name and dydj_code. createTable
 * and dropTable handle the schema. bindValues writes fields to statement indexes 1 to 5, skipping
 * nulls, and readKey and readEntity rebuild keys and entities from cursor columns offset to offset
 * + 4. The four text fields share a type, so swapping two of them in the column order would still
 * compile and would mix up stored values.
 */
package com.Evtezo.uav.pilot.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.Evtezo.uav.pilot.greendao.LineInfo;

public class LineInfoDao extends AbstractDao<LineInfo, Long> {

    public static final String TABLENAME = "LINE_INFO";

    /**
     * Properties of entity LineInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * LINE_ID is a plain TEXT column separate from the numeric _id primary key and has no
         * unique constraint, so two rows may carry the same lineId.
         */
        public final static Property LineId = new Property(1, String.class, "lineId", false, "LINE_ID");
        public final static Property LineName = new Property(2, String.class, "lineName", false, "LINE_NAME");
        /**
         * The property names keep their underscores, so the entity accessors are getDydj_name,
         * setDydj_name, getDydj_code and setDydj_code.
         */
        public final static Property Dydj_name = new Property(3, String.class, "dydj_name", false, "DYDJ_NAME");
        public final static Property Dydj_code = new Property(4, String.class, "dydj_code", false, "DYDJ_CODE");
    }


    public LineInfoDao(DaoConfig config) {
        super(config);
    }
    
    public LineInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "LINE_INFO"
        // (...), so calling it when the table already exists leaves that table and its rows
        // untouched.
        db.execSQL("CREATE TABLE " + constraint + "\"LINE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LINE_ID\" TEXT," + // 1: lineId
                "\"LINE_NAME\" TEXT," + // 2: lineName
                "\"DYDJ_NAME\" TEXT," + // 3: dydj_name
                "\"DYDJ_CODE\" TEXT );"); // 4: dydj_code
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LINE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LineInfo entity) {
        // Clears old bindings first, since each of the five values is bound only when non-null and
        // a skipped index must read as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String lineId = entity.getLineId();
        if (lineId != null) {
            stmt.bindString(2, lineId);
        }
 
        String lineName = entity.getLineName();
        if (lineName != null) {
            stmt.bindString(3, lineName);
        }
 
        String dydj_name = entity.getDydj_name();
        if (dydj_name != null) {
            stmt.bindString(4, dydj_name);
        }
 
        String dydj_code = entity.getDydj_code();
        if (dydj_code != null) {
            stmt.bindString(5, dydj_code);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LineInfo entity) {
        // Same logic as the DatabaseStatement overload above, for a plain SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String lineId = entity.getLineId();
        if (lineId != null) {
            stmt.bindString(2, lineId);
        }
 
        String lineName = entity.getLineName();
        if (lineName != null) {
            stmt.bindString(3, lineName);
        }
 
        String dydj_name = entity.getDydj_name();
        if (dydj_name != null) {
            stmt.bindString(4, dydj_name);
        }
 
        String dydj_code = entity.getDydj_code();
        if (dydj_code != null) {
            stmt.bindString(5, dydj_code);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LineInfo readEntity(Cursor cursor, int offset) {
        // Columns map by position: with offset 1, lineId is column 2 and dydj_code column 5.
        LineInfo entity = new LineInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // lineId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lineName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dydj_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // dydj_code
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LineInfo entity, int offset) {
        // Overwrites every field of the given entity, writing null wherever a column is NULL, so
        // nothing from its earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLineId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLineName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDydj_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDydj_code(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LineInfo entity, long rowId) {
        // The row id from the insert is written into the entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LineInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LineInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
