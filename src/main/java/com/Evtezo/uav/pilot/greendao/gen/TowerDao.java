/*
 * Stores Tower objects in the SQLite table TOWER, each with a line id, a name, longitude and
 * latitude, a point status and creation fields. Writes go through bindValues, which fills a reused
 * statement in column order. Reads go through readKey and readEntity, which pull the same columns
 * from a cursor starting at a given offset. updateKeyAfterInsert, getKey and hasKey keep the
 * entity's id in step with its row, so greenDAO can later update, refresh or delete it.
 */
package com.Evtezo.uav.pilot.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.Evtezo.uav.pilot.greendao.Tower;

public class TowerDao extends AbstractDao<Tower, Long> {

    public static final String TABLENAME = "TOWER";

    /**
     * Properties of entity Tower.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LineID = new Property(1, String.class, "lineID", false, "LINE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * Both coordinates are primitive doubles in NOT NULL REAL columns, so they are always
         * bound and are read back without a null check.
         */
        public final static Property Longitude = new Property(3, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(4, double.class, "latitude", false, "LATITUDE");
        public final static Property Pointstatus = new Property(5, int.class, "pointstatus", false, "POINTSTATUS");
        public final static Property Createtime = new Property(6, long.class, "createtime", false, "CREATETIME");
        public final static Property Date = new Property(7, String.class, "date", false, "DATE");
    }


    public TowerDao(DaoConfig config) {
        super(config);
    }
    
    public TowerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Here _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so for an unbound id SQLite picks
        // one more than the largest id in the table and may reuse the id of a deleted last row.
        db.execSQL("CREATE TABLE " + constraint + "\"TOWER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LINE_ID\" TEXT," + // 1: lineID
                "\"NAME\" TEXT," + // 2: name
                "\"LONGITUDE\" REAL NOT NULL ," + // 3: longitude
                "\"LATITUDE\" REAL NOT NULL ," + // 4: latitude
                "\"POINTSTATUS\" INTEGER NOT NULL ," + // 5: pointstatus
                "\"CREATETIME\" INTEGER NOT NULL ," + // 6: createtime
                "\"DATE\" TEXT );"); // 7: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes SQLite report an error; with
        // true, the call does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOWER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Tower entity) {
        // Without this reset, a Tower with a null name inserted after one that has a name would
        // keep the earlier name.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String lineID = entity.getLineID();
        if (lineID != null) {
            stmt.bindString(2, lineID);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // Bind parameters are one-based, one higher than the Properties ordinals: longitude has
        // ordinal 3 and binds to parameter 4.
        stmt.bindDouble(4, entity.getLongitude());
        stmt.bindDouble(5, entity.getLatitude());
        // The int pointstatus is widened to long for binding and is read back with getInt.
        stmt.bindLong(6, entity.getPointstatus());
        stmt.bindLong(7, entity.getCreatetime());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(8, date);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Tower entity) {
        // Makes the same bindings as the DatabaseStatement overload, for a plain Android
        // SQLiteStatement; the two must keep the same indices.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String lineID = entity.getLineID();
        if (lineID != null) {
            stmt.bindString(2, lineID);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindDouble(4, entity.getLongitude());
        stmt.bindDouble(5, entity.getLatitude());
        stmt.bindLong(6, entity.getPointstatus());
        stmt.bindLong(7, entity.getCreatetime());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(8, date);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Tower readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position, so their order must match Tower's constructor as well
        // as the column order.
        Tower entity = new Tower( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // lineID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getDouble(offset + 3), // longitude
            cursor.getDouble(offset + 4), // latitude
            cursor.getInt(offset + 5), // pointstatus
            cursor.getLong(offset + 6), // createtime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Tower entity, int offset) {
        // Overwrites all eight fields of an existing instance in place instead of building a new
        // one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLineID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLongitude(cursor.getDouble(offset + 3));
        entity.setLatitude(cursor.getDouble(offset + 4));
        entity.setPointstatus(cursor.getInt(offset + 5));
        entity.setCreatetime(cursor.getLong(offset + 6));
        entity.setDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Tower entity, long rowId) {
        // Stores the new row id in the entity and returns it as the key; for example, an insert
        // that yields row 12 leaves getId() at 12.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Tower entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Tower entity) {
        // Expects a non-null entity; AbstractDao.save uses it to choose between update and insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
