/*
 * Maps Form objects to rows of the FORM table for greenDAO's AbstractDao. Every column except _id
 * is nullable TEXT. Each of the five String fields is therefore bound only when non-null and read
 * back as null from a NULL column, which keeps writing and reading symmetric. Properties ordinal n
 * is also cursor offset n and bind parameter n + 1. An insert leaves the id NULL for SQLite to
 * assign, and updateKeyAfterInsert copies that row id back onto the Form.
 */
package com.Evtezo.uav.pilot.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.Evtezo.uav.pilot.greendao.Form;

public class FormDao extends AbstractDao<Form, Long> {

    public static final String TABLENAME = "FORM";

    /**
     * Properties of entity Form.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property and maps to _id. The column names given here are the
         * same strings used in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FormCode = new Property(1, String.class, "formCode", false, "FORM_CODE");
        public final static Property Userid = new Property(2, String.class, "userid", false, "USERID");
        public final static Property Shenpiid = new Property(3, String.class, "shenpiid", false, "SHENPIID");
        public final static Property ShenpiStatus = new Property(4, String.class, "shenpiStatus", false, "SHENPI_STATUS");
        public final static Property Createtime = new Property(5, String.class, "createtime", false, "CREATETIME");
    }


    public FormDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor forwards the session to AbstractDao unchanged.
     */
    public FormDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, creating the table again is skipped instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FORM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FORM_CODE\" TEXT," + // 1: formCode
                "\"USERID\" TEXT," + // 2: userid
                "\"SHENPIID\" TEXT," + // 3: shenpiid
                "\"SHENPI_STATUS\" TEXT," + // 4: shenpiStatus
                "\"CREATETIME\" TEXT );"); // 5: createtime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping an absent FORM table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Form entity) {
        // Clearing is required because statements are reused. Otherwise a null formCode, for
        // example, would leave the previous Form's value in parameter 2.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving parameter 1 unbound for a null id lets AUTOINCREMENT supply the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String formCode = entity.getFormCode();
        if (formCode != null) {
            stmt.bindString(2, formCode);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }
 
        String shenpiid = entity.getShenpiid();
        if (shenpiid != null) {
            stmt.bindString(4, shenpiid);
        }
 
        String shenpiStatus = entity.getShenpiStatus();
        if (shenpiStatus != null) {
            stmt.bindString(5, shenpiStatus);
        }
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(6, createtime);
        }
    }

    /**
     * This overload mirrors the DatabaseStatement version for a raw SQLiteStatement, and its
     * indexes must match it.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Form entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String formCode = entity.getFormCode();
        if (formCode != null) {
            stmt.bindString(2, formCode);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }
 
        String shenpiid = entity.getShenpiid();
        if (shenpiid != null) {
            stmt.bindString(4, shenpiid);
        }
 
        String shenpiStatus = entity.getShenpiStatus();
        if (shenpiStatus != null) {
            stmt.bindString(5, shenpiStatus);
        }
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(6, createtime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // This returns null rather than 0 when the _id column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Form readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull because all six fields are nullable. A non-zero
        // offset shifts every index; for example, offset 3 reads formCode from column 4.
        Form entity = new Form( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // formCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shenpiid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // shenpiStatus
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // createtime
        );
        return entity;
    }
     
    /**
     * This overwrites all six fields of an existing Form in place, using the same offsets as the
     * constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, Form entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFormCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShenpiid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShenpiStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreatetime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /**
     * This writes the row id assigned by SQLite back onto the Form, so it counts as stored
     * afterwards.
     */
    @Override
    protected final Long updateKeyAfterInsert(Form entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * This yields null for a null Form as well as for one that has not been inserted.
     */
    @Override
    public Long getKey(Form entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * This requires a non-null Form, since it calls getId directly.
     */
    @Override
    public boolean hasKey(Form entity) {
        return entity.getId() != null;
    }

    /**
     * This declares Form mutable, as the key write-back and the in-place readEntity require.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
