/*
 * Maps InOut objects to rows of the IN_OUT table and back, as a greenDAO AbstractDao keyed by a
 * Long row id. The static createTable and dropTable methods manage the schema. The two bindValues
 * overloads copy an entity's fields into an insert or update statement, and readKey and the
 * readEntity pair rebuild keys and objects from cursor rows. Every part relies on one column order
 * (id, keyId, userid, type, createtime), so the Properties ordinals, the CREATE TABLE list, the
 * 1-based bind indexes and the cursor offsets must change together.
 */
package com.Evtezo.uav.pilot.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.Evtezo.uav.pilot.greendao.InOut;

public class InOutDao extends AbstractDao<InOut, Long> {

    public static final String TABLENAME = "IN_OUT";

    /**
     * Properties of entity InOut.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is both cursor column offset + 0 and bind index 1; the true flag marks this
         * property as the primary key held in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property KeyId = new Property(1, String.class, "keyId", false, "KEY_ID");
        public final static Property Userid = new Property(2, String.class, "userid", false, "USERID");
        /**
         * A primitive int, which is why TYPE is NOT NULL and why bindValues and readEntity handle
         * it with no null check.
         */
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Createtime = new Property(4, String.class, "createtime", false, "CREATETIME");
    }


    public InOutDao(DaoConfig config) {
        super(config);
    }
    
    public InOutDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space lets the clause sit straight before the quoted name: true gives
        // CREATE TABLE IF NOT EXISTS "IN_OUT" (...), and false gives CREATE TABLE "IN_OUT" (...).
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"IN_OUT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY_ID\" TEXT," + // 1: keyId
                "\"USERID\" TEXT," + // 2: userid
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"CREATETIME\" TEXT );"); // 4: createtime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IN_OUT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InOut entity) {
        // The null checks below skip binding absent fields, so clearing first is what makes them
        // land as NULL; without it a reused statement would keep the previous entity's value at
        // that index.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 unbound, so on insert the AUTOINCREMENT _id column supplies a
        // fresh value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String keyId = entity.getKeyId();
        if (keyId != null) {
            stmt.bindString(2, keyId);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }
        stmt.bindLong(4, entity.getType());
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(5, createtime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InOut entity) {
        // Same bindings as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // the two must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String keyId = entity.getKeyId();
        if (keyId != null) {
            stmt.bindString(2, keyId);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }
        stmt.bindLong(4, entity.getType());
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(5, createtime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public InOut readEntity(Cursor cursor, int offset) {
        // Reads column offset + n for property n; with offset 2, id comes from column 2, keyId
        // from 3 and type from 5.
        InOut entity = new InOut( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // keyId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userid
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // createtime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, InOut entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setCreatetime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(InOut entity, long rowId) {
        // Stores the row id the insert produced on the entity, so later updates and deletes
        // through this DAO address that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(InOut entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(InOut entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
