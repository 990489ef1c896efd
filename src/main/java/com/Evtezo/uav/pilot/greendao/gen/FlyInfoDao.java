/*
 * Maps FlyInfo objects to rows of the SQLite table FLY_INFO through greenDAO's AbstractDao, keyed
 * by a nullable Long id. The Properties ordinals, the column order in createTable, the 1-based
 * bind positions in both bindValues methods and the 0-based cursor offsets in both readEntity
 * methods all describe the same twelve columns in the same order. Adding or moving a field
 * therefore means changing every one of them together. Writes pass through bindValues, reads
 * through readKey and readEntity, and after an insert updateKeyAfterInsert copies the new row id
 * back into the entity.
 */
package com.Evtezo.uav.pilot.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Evtezo.uav.pilot.greendao.FlyInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FLY_INFO".
*/
public class FlyInfoDao extends AbstractDao<FlyInfo, Long> {

    /**
     * Table name for this DAO; it must match the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "FLY_INFO";

    /**
     * Properties of entity FlyInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which is read at cursor offset plus ordinal
         * and bound at position ordinal plus one; the true flag marks _id as the primary key, and
         * every other column is a plain String.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TowerId = new Property(1, String.class, "towerId", false, "TOWER_ID");
        public final static Property P4r = new Property(2, String.class, "p4r", false, "P4R");
        public final static Property P4r_rem = new Property(3, String.class, "p4r_rem", false, "P4R_REM");
        public final static Property M2ea = new Property(4, String.class, "m2ea", false, "M2EA");
        public final static Property M2ea_rem = new Property(5, String.class, "m2ea_rem", false, "M2EA_REM");
        public final static Property M210 = new Property(6, String.class, "m210", false, "M210");
        public final static Property M210_rem = new Property(7, String.class, "m210_rem", false, "M210_REM");
        public final static Property M300 = new Property(8, String.class, "m300", false, "M300");
        public final static Property M300_rem = new Property(9, String.class, "m300_rem", false, "M300_REM");
        public final static Property Fly_time = new Property(10, String.class, "fly_time", false, "FLY_TIME");
        public final static Property Fly_mode = new Property(11, String.class, "fly_mode", false, "FLY_MODE");
    }


    public FlyInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor also passes the DaoSession to AbstractDao, while the one above passes only
     * the table config.
     */
    public FlyInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS "FLY_INFO", so
        // running it against an existing database leaves the table alone instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is typed and constrained (INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns
        // it when NULL is inserted); every other column is nullable TEXT with no default.
        db.execSQL("CREATE TABLE " + constraint + "\"FLY_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TOWER_ID\" TEXT," + // 1: towerId
                "\"P4R\" TEXT," + // 2: p4r
                "\"P4R_REM\" TEXT," + // 3: p4r_rem
                "\"M2EA\" TEXT," + // 4: m2ea
                "\"M2EA_REM\" TEXT," + // 5: m2ea_rem
                "\"M210\" TEXT," + // 6: m210
                "\"M210_REM\" TEXT," + // 7: m210_rem
                "\"M300\" TEXT," + // 8: m300
                "\"M300_REM\" TEXT," + // 9: m300_rem
                "\"FLY_TIME\" TEXT," + // 10: fly_time
                "\"FLY_MODE\" TEXT);"); // 11: fly_mode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a table that is not there does nothing instead of
        // raising an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FLY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FlyInfo entity) {
        // Clearing first resets every parameter to NULL, so a prepared statement reused for
        // another entity cannot keep an old value in a column whose field is now null and
        // therefore skipped below.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 as NULL, so SQLite picks the next AUTOINCREMENT value; a
        // non-null id is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String towerId = entity.getTowerId();
        if (towerId != null) {
            // Bind positions are 1-based while Properties ordinals are 0-based, so TOWER_ID
            // (ordinal 1) binds at position 2, and the same shift runs through to FLY_MODE
            // (ordinal 11) at position 12.
            stmt.bindString(2, towerId);
        }
 
        String p4r = entity.getP4r();
        if (p4r != null) {
            stmt.bindString(3, p4r);
        }
 
        String p4r_rem = entity.getP4r_rem();
        if (p4r_rem != null) {
            stmt.bindString(4, p4r_rem);
        }
 
        String m2ea = entity.getM2ea();
        if (m2ea != null) {
            stmt.bindString(5, m2ea);
        }
 
        String m2ea_rem = entity.getM2ea_rem();
        if (m2ea_rem != null) {
            stmt.bindString(6, m2ea_rem);
        }
 
        String m210 = entity.getM210();
        if (m210 != null) {
            stmt.bindString(7, m210);
        }
 
        String m210_rem = entity.getM210_rem();
        if (m210_rem != null) {
            stmt.bindString(8, m210_rem);
        }
 
        String m300 = entity.getM300();
        if (m300 != null) {
            stmt.bindString(9, m300);
        }
 
        String m300_rem = entity.getM300_rem();
        if (m300_rem != null) {
            stmt.bindString(10, m300_rem);
        }
 
        String fly_time = entity.getFly_time();
        if (fly_time != null) {
            stmt.bindString(11, fly_time);
        }
 
        String fly_mode = entity.getFly_mode();
        if (fly_mode != null) {
            stmt.bindString(12, fly_mode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FlyInfo entity) {
        // Same bindings as the DatabaseStatement overload, but on Android's SQLiteStatement; the
        // two must stay identical in order and null handling.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String towerId = entity.getTowerId();
        if (towerId != null) {
            stmt.bindString(2, towerId);
        }
 
        String p4r = entity.getP4r();
        if (p4r != null) {
            stmt.bindString(3, p4r);
        }
 
        String p4r_rem = entity.getP4r_rem();
        if (p4r_rem != null) {
            stmt.bindString(4, p4r_rem);
        }
 
        String m2ea = entity.getM2ea();
        if (m2ea != null) {
            stmt.bindString(5, m2ea);
        }
 
        String m2ea_rem = entity.getM2ea_rem();
        if (m2ea_rem != null) {
            stmt.bindString(6, m2ea_rem);
        }
 
        String m210 = entity.getM210();
        if (m210 != null) {
            stmt.bindString(7, m210);
        }
 
        String m210_rem = entity.getM210_rem();
        if (m210_rem != null) {
            stmt.bindString(8, m210_rem);
        }
 
        String m300 = entity.getM300();
        if (m300 != null) {
            stmt.bindString(9, m300);
        }
 
        String m300_rem = entity.getM300_rem();
        if (m300_rem != null) {
            stmt.bindString(10, m300_rem);
        }
 
        String fly_time = entity.getFly_time();
        if (fly_time != null) {
            stmt.bindString(11, fly_time);
        }
 
        String fly_mode = entity.getFly_mode();
        if (fly_mode != null) {
            stmt.bindString(12, fly_mode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice that starts at offset; checking isNull
        // first returns null for a NULL _id, since getLong alone would give 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FlyInfo readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so with offset 3 fly_mode comes from
        // cursor column 14; isNull is checked first because getString alone cannot tell NULL from
        // a stored value, and the argument order must match FlyInfo's constructor.
        FlyInfo entity = new FlyInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // towerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // p4r
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // p4r_rem
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // m2ea
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // m2ea_rem
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // m210
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // m210_rem
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // m300
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // m300_rem
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fly_time
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // fly_mode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FlyInfo entity, int offset) {
        // Refills an existing entity in place using the same offsets as above; every field is
        // overwritten, and a NULL column sets the field to null rather than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTowerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setP4r(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setP4r_rem(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setM2ea(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setM2ea_rem(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setM210(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setM210_rem(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setM300(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setM300_rem(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFly_time(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFly_mode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FlyInfo entity, long rowId) {
        // rowId is the id SQLite assigned on insert; because _id is INTEGER PRIMARY KEY it equals
        // the row id, so the entity now carries its database key for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FlyInfo entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(FlyInfo entity) {
        // An entity whose id is still null is treated as not yet stored in the table.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits greenDAO to run UPDATE statements for FlyInfo rows, which bind
        // values through the same bindValues methods above.
        return true;
    }
    
}
