/*
 * Maps UploadImg objects to rows of the UPLOAD_IMG SQLite table for greenDAO's AbstractDao, which
 * calls the methods here. createTable and dropTable manage the schema. bindValues fills insert and
 * update statements. readKey and readEntity rebuild objects from a cursor row, and
 * updateKeyAfterInsert writes the new row id back into the object. Four orders must agree: the
 * ordinals in Properties, the column order in CREATE TABLE, the 1-based bind indexes and the
 * cursor offsets. Changing one without the others puts values into the wrong columns.
 */
package com.Evtezo.uav.pilot.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.Evtezo.uav.pilot.greendao.UploadImg;

/**
 * The key is the boxed Long _id, so a null id marks an entity that has no row yet.
 */
public class UploadImgDao extends AbstractDao<UploadImg, Long> {

    public static final String TABLENAME = "UPLOAD_IMG";

    /**
     * Properties of entity UploadImg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's ordinal and equals its cursor offset; true
         * marks Id as the primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * lineID and status are primitives, so their columns are NOT NULL and are read back
         * without a null check.
         */
        public final static Property LineID = new Property(1, long.class, "lineID", false, "LINE_ID");
        public final static Property DirName = new Property(2, String.class, "dirName", false, "DIR_NAME");
        public final static Property ImgName = new Property(3, String.class, "imgName", false, "IMG_NAME");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property CreateTime = new Property(5, String.class, "createTime", false, "CREATE_TIME");
    }


    public UploadImgDao(DaoConfig config) {
        super(config);
    }
    
    public UploadImgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the call succeeds on a database that already holds the table
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, SQLite never hands out the id of a deleted row again.
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_IMG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LINE_ID\" INTEGER NOT NULL ," + // 1: lineID
                "\"DIR_NAME\" TEXT," + // 2: dirName
                "\"IMG_NAME\" TEXT," + // 3: imgName
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"CREATE_TIME\" TEXT );"); // 5: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the call throws if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_IMG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UploadImg entity) {
        // A null field is skipped rather than bound, so this clearing step is what turns it into
        // SQL NULL. Without it, a reused statement would keep the previous entity's value at that
        // index.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // If the id is null, parameter 1 stays NULL and SQLite assigns the next rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each bind index is the Property ordinal plus one; lineID has ordinal 1, so it goes to
        // parameter 2.
        stmt.bindLong(2, entity.getLineID());
 
        String dirName = entity.getDirName();
        if (dirName != null) {
            stmt.bindString(3, dirName);
        }
 
        String imgName = entity.getImgName();
        if (imgName != null) {
            stmt.bindString(4, imgName);
        }
        stmt.bindLong(5, entity.getStatus());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
    }

    /**
     * This does the same binding as the DatabaseStatement overload, but on Android's raw
     * SQLiteStatement; the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UploadImg entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLineID());
 
        String dirName = entity.getDirName();
        if (dirName != null) {
            stmt.bindString(3, dirName);
        }
 
        String imgName = entity.getImgName();
        if (imgName != null) {
            stmt.bindString(4, imgName);
        }
        stmt.bindLong(5, entity.getStatus());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so offset + 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UploadImg readEntity(Cursor cursor, int offset) {
        // The arguments must follow the order of UploadImg's constructor parameters, which matches
        // the column order.
        UploadImg entity = new UploadImg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // lineID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dirName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imgName
            cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // createTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UploadImg entity, int offset) {
        // This overload fills an existing object instead of creating one, so the caller's
        // references stay valid.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLineID(cursor.getLong(offset + 1));
        entity.setDirName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImgName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UploadImg entity, long rowId) {
        // The rowId SQLite returned from the insert becomes the entity's id, so later updates and
        // deletes find the row; for example, the first insert into an empty table gives 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UploadImg entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UploadImg entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the DAO update stored rows and refresh entities in place.
        return true;
    }
    
}
