/*
 * Maps ExchangePower objects to the EXCHANGE_POWER table, which has a text primary key LINE_ID and
 * a nullable text column DB_LINE_STATION. greenDAO calls createTable and dropTable through
 * DaoMaster, bindValues when writing an entity, and readKey and readEntity when turning cursor
 * rows back into objects. The key is the lineId string rather than the SQLite row id, so the
 * session cache and updates are keyed by it.
 */
package com.peltavel.torplan.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peltavel.torplan.dbmodel.ExchangePower;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EXCHANGE_POWER".
*/
public class ExchangePowerDao extends AbstractDao<ExchangePower, String> {

    public static final String TABLENAME = "EXCHANGE_POWER";

    /**
     * Properties of entity ExchangePower.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 and 1 match the cursor offsets used in readEntity and are one less than
         * the 1-based bind indexes. true marks LineId as the primary key.
         */
        public final static Property LineId = new Property(0, String.class, "lineId", true, "LINE_ID");
        public final static Property DbLineStation = new Property(1, String.class, "dbLineStation", false, "DB_LINE_STATION");
    }


    public ExchangePowerDao(DaoConfig config) {
        super(config);
    }
    
    public ExchangePowerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LINE_ID is declared NOT NULL. A null lineId leaves index 1 unbound, so SQLite rejects
        // that insert.
        db.execSQL("CREATE TABLE " + constraint + "\"EXCHANGE_POWER\" (" + //
                "\"LINE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: lineId
                "\"DB_LINE_STATION\" TEXT);"); // 1: dbLineStation
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXCHANGE_POWER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExchangePower entity) {
        // clearBindings runs first because the statement is reused across rows. Without it, a null
        // field would keep the earlier row's value: an entity with a null dbLineStation saved
        // after one with "A" would also store "A".
        stmt.clearBindings();
 
        String lineId = entity.getLineId();
        if (lineId != null) {
            stmt.bindString(1, lineId);
        }
 
        String dbLineStation = entity.getDbLineStation();
        if (dbLineStation != null) {
            stmt.bindString(2, dbLineStation);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExchangePower entity) {
        stmt.clearBindings();
 
        String lineId = entity.getLineId();
        if (lineId != null) {
            stmt.bindString(1, lineId);
        }
 
        String dbLineStation = entity.getDbLineStation();
        if (dbLineStation != null) {
            stmt.bindString(2, dbLineStation);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, which is nonzero when its
        // columns follow other columns in a query.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ExchangePower readEntity(Cursor cursor, int offset) {
        ExchangePower entity = new ExchangePower( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // lineId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // dbLineStation
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ExchangePower entity, int offset) {
        entity.setLineId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDbLineStation(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ExchangePower entity, long rowId) {
        return entity.getLineId();
    }
    
    @Override
    public String getKey(ExchangePower entity) {
        if(entity != null) {
            return entity.getLineId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExchangePower entity) {
        return entity.getLineId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allowing updates means update() rewrites an existing row matched by LINE_ID.
        return true;
    }
    
}
