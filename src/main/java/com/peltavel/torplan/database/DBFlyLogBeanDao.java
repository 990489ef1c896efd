/*
 * Maps DBFlyLogBean objects to rows of the DBFLY_LOG_BEAN table for greenDAO, keyed by the text
 * column UID. createTable and dropTable manage the schema. AbstractDao calls bindValues to copy an
 * entity's fields into insert or update statements, and it calls readKey and readEntity to rebuild
 * entities from query cursors. Four things must agree: the Properties ordinals, the column order
 * in createTable, the bind indices (ordinal plus one) and the cursor offsets (offset plus
 * ordinal). Adding or reordering a field therefore means changing all four places together.
 */
package com.peltavel.torplan.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peltavel.torplan.dbmodel.DBFlyLogBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is String, so identity and lookups go through uid rather than the SQLite rowid.
 */
public class DBFlyLogBeanDao extends AbstractDao<DBFlyLogBean, String> {

    public static final String TABLENAME = "DBFLY_LOG_BEAN";

    /**
     * Properties of entity DBFlyLogBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make uid the key column. Each ordinal below is both
         * the column position in createTable and the cursor offset: FlyDistance has ordinal 4, is
         * bound at index 5, and is read at offset + 4.
         */
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property TaskName = new Property(1, String.class, "taskName", false, "TASK_NAME");
        public final static Property FlyTime = new Property(2, String.class, "flyTime", false, "FLY_TIME");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property FlyDistance = new Property(4, float.class, "flyDistance", false, "FLY_DISTANCE");
        public final static Property PatrolLine = new Property(5, String.class, "patrolLine", false, "PATROL_LINE");
        public final static Property PatrolType = new Property(6, String.class, "patrolType", false, "PATROL_TYPE");
        public final static Property Status = new Property(7, String.class, "status", false, "STATUS");
        public final static Property TakeOffTime = new Property(8, String.class, "takeOffTime", false, "TAKE_OFF_TIME");
        public final static Property DepId = new Property(9, String.class, "depId", false, "DEP_ID");
        public final static Property StartTimeStamp = new Property(10, long.class, "startTimeStamp", false, "START_TIME_STAMP");
    }


    /**
     * Both constructors only pass their arguments up to AbstractDao; the second also hands over
     * the DaoSession.
     */
    public DBFlyLogBeanDao(DaoConfig config) {
        super(config);
    }

    public DBFlyLogBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "DBFLY_LOG_BEAN",
        // so calling it when the table already exists does nothing instead of raising an SQLite
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBFLY_LOG_BEAN\" (" + //
                "\"UID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uid
                "\"TASK_NAME\" TEXT," + // 1: taskName
                "\"FLY_TIME\" TEXT," + // 2: flyTime
                "\"USER_ID\" TEXT," + // 3: userId
                "\"FLY_DISTANCE\" REAL NOT NULL ," + // 4: flyDistance
                "\"PATROL_LINE\" TEXT," + // 5: patrolLine
                "\"PATROL_TYPE\" TEXT," + // 6: patrolType
                "\"STATUS\" TEXT," + // 7: status
                "\"TAKE_OFF_TIME\" TEXT," + // 8: takeOffTime
                "\"DEP_ID\" TEXT," + // 9: depId
                "\"START_TIME_STAMP\" INTEGER NOT NULL );"); // 10: startTimeStamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw; with true the
        // call does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBFLY_LOG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBFlyLogBean entity) {
        // Clearing first leaves every index this method skips as NULL. Without it, a statement
        // reused for several rows would keep the previous entity's value for a field that is now
        // null.
        stmt.clearBindings();
 
        String uid = entity.getUid();
        // A null uid is left unbound, so the NOT NULL primary-key column rejects the insert; uid
        // must be set before the entity is saved.
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        String taskName = entity.getTaskName();
        if (taskName != null) {
            stmt.bindString(2, taskName);
        }
 
        String flyTime = entity.getFlyTime();
        if (flyTime != null) {
            stmt.bindString(3, flyTime);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
        // flyDistance and startTimeStamp are primitives, so they are always bound and always
        // satisfy their NOT NULL columns. The float is widened to double here and narrowed back by
        // getFloat on read.
        stmt.bindDouble(5, entity.getFlyDistance());
 
        String patrolLine = entity.getPatrolLine();
        if (patrolLine != null) {
            stmt.bindString(6, patrolLine);
        }
 
        String patrolType = entity.getPatrolType();
        if (patrolType != null) {
            stmt.bindString(7, patrolType);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }
 
        String takeOffTime = entity.getTakeOffTime();
        if (takeOffTime != null) {
            stmt.bindString(9, takeOffTime);
        }
 
        String depId = entity.getDepId();
        if (depId != null) {
            stmt.bindString(10, depId);
        }
        stmt.bindLong(11, entity.getStartTimeStamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBFlyLogBean entity) {
        // Binds the same values as the DatabaseStatement overload, but to a raw Android
        // SQLiteStatement. The two bodies must stay identical, or rows written through each path
        // will differ.
        stmt.clearBindings();
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        String taskName = entity.getTaskName();
        if (taskName != null) {
            stmt.bindString(2, taskName);
        }
 
        String flyTime = entity.getFlyTime();
        if (flyTime != null) {
            stmt.bindString(3, flyTime);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
        stmt.bindDouble(5, entity.getFlyDistance());
 
        String patrolLine = entity.getPatrolLine();
        if (patrolLine != null) {
            stmt.bindString(6, patrolLine);
        }
 
        String patrolType = entity.getPatrolType();
        if (patrolType != null) {
            stmt.bindString(7, patrolType);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }
 
        String takeOffTime = entity.getTakeOffTime();
        if (takeOffTime != null) {
            stmt.bindString(9, takeOffTime);
        }
 
        String depId = entity.getDepId();
        if (depId != null) {
            stmt.bindString(10, depId);
        }
        stmt.bindLong(11, entity.getStartTimeStamp());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns null, not an empty string, when the UID column holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBFlyLogBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, and each nullable text column yields null when the
        // cursor holds NULL. The offset lets this entity's columns start at any position in a
        // wider row.
        DBFlyLogBean entity = new DBFlyLogBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // taskName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // flyTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.getFloat(offset + 4), // flyDistance
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // patrolLine
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // patrolType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // takeOffTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // depId
            cursor.getLong(offset + 10) // startTimeStamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBFlyLogBean entity, int offset) {
        // Refills an existing entity in place with the same per-column rules as the constructing
        // form, overwriting every field including uid.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTaskName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFlyTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFlyDistance(cursor.getFloat(offset + 4));
        entity.setPatrolLine(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPatrolType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTakeOffTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDepId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStartTimeStamp(cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DBFlyLogBean entity, long rowId) {
        // The rowId from SQLite is ignored because the key is the caller-supplied uid, not the
        // rowid; the entity is left unchanged.
        return entity.getUid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DBFlyLogBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DBFlyLogBean entity) {
        // The entity must be non-null here because getUid is called on it directly; an entity
        // counts as keyed as soon as uid is non-null.
        return entity.getUid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations on this table's entities.
        return true;
    }
    
}
