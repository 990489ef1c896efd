/*
 * Maps DBFlyParams objects to rows of the DBFLY_PARAMS table for greenDAO, keyed by the long
 * column _id. createTable and dropTable manage the schema. bindValues writes an entity's eighteen
 * fields into a statement when AbstractDao inserts or updates it, and readKey and readEntity
 * rebuild instances from cursor rows. The property ordinal, the column position in createTable,
 * the bind index (ordinal plus one) and the cursor offset (offset plus ordinal) must stay aligned
 * across every method. A new field therefore has to go into all of them in the same slot.
 */
package com.peltavel.torplan.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Long, boxed from the primitive id. Because _id is declared INTEGER PRIMARY KEY,
 * SQLite also uses it as the table's rowid.
 */
public class DBFlyParamsDao extends AbstractDao<DBFlyParams, Long> {

    public static final String TABLENAME = "DBFLY_PARAMS";

    /**
     * Properties of entity DBFlyParams.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the key flag maps id to the column named _id, unlike the upper-case names
         * of the other columns. IsUpdate is typed boolean here but stored as an INTEGER column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property IsUpdate = new Property(1, boolean.class, "isUpdate", false, "IS_UPDATE");
        public final static Property AirSpeed = new Property(2, int.class, "airSpeed", false, "AIR_SPEED");
        public final static Property AirAltitude = new Property(3, int.class, "airAltitude", false, "AIR_ALTITUDE");
        public final static Property AirCourseOverlap = new Property(4, int.class, "airCourseOverlap", false, "AIR_COURSE_OVERLAP");
        public final static Property TowerDistance = new Property(5, int.class, "towerDistance", false, "TOWER_DISTANCE");
        public final static Property BillRote = new Property(6, int.class, "billRote", false, "BILL_ROTE");
        public final static Property AirPoint = new Property(7, int.class, "airPoint", false, "AIR_POINT");
        public final static Property PlantTime = new Property(8, int.class, "plantTime", false, "PLANT_TIME");
        public final static Property FlyPathMode = new Property(9, String.class, "flyPathMode", false, "FLY_PATH_MODE");
        public final static Property FinishedAction = new Property(10, String.class, "finishedAction", false, "FINISHED_ACTION");
        public final static Property AirSpeedOutRoute = new Property(11, int.class, "airSpeedOutRoute", false, "AIR_SPEED_OUT_ROUTE");
        public final static Property LostAction = new Property(12, String.class, "lostAction", false, "LOST_ACTION");
        public final static Property UserId = new Property(13, String.class, "userId", false, "USER_ID");
        public final static Property DepId = new Property(14, String.class, "depId", false, "DEP_ID");
        public final static Property BaseTakeOff = new Property(15, String.class, "baseTakeOff", false, "BASE_TAKE_OFF");
        public final static Property AirAltitudeByTowerTop = new Property(16, int.class, "airAltitudeByTowerTop", false, "AIR_ALTITUDE_BY_TOWER_TOP");
        public final static Property AirSideOverlap = new Property(17, int.class, "airSideOverlap", false, "AIR_SIDE_OVERLAP");
    }


    /**
     * Both constructors only pass their arguments up to AbstractDao; the second also hands over
     * the DaoSession.
     */
    public DBFlyParamsDao(DaoConfig config) {
        super(config);
    }

    public DBFlyParamsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS "DBFLY_PARAMS", so
        // running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every primitive field gets an INTEGER NOT NULL column, while the six String fields are
        // plain nullable TEXT columns.
        db.execSQL("CREATE TABLE " + constraint + "\"DBFLY_PARAMS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"IS_UPDATE\" INTEGER NOT NULL ," + // 1: isUpdate
                "\"AIR_SPEED\" INTEGER NOT NULL ," + // 2: airSpeed
                "\"AIR_ALTITUDE\" INTEGER NOT NULL ," + // 3: airAltitude
                "\"AIR_COURSE_OVERLAP\" INTEGER NOT NULL ," + // 4: airCourseOverlap
                "\"TOWER_DISTANCE\" INTEGER NOT NULL ," + // 5: towerDistance
                "\"BILL_ROTE\" INTEGER NOT NULL ," + // 6: billRote
                "\"AIR_POINT\" INTEGER NOT NULL ," + // 7: airPoint
                "\"PLANT_TIME\" INTEGER NOT NULL ," + // 8: plantTime
                "\"FLY_PATH_MODE\" TEXT," + // 9: flyPathMode
                "\"FINISHED_ACTION\" TEXT," + // 10: finishedAction
                "\"AIR_SPEED_OUT_ROUTE\" INTEGER NOT NULL ," + // 11: airSpeedOutRoute
                "\"LOST_ACTION\" TEXT," + // 12: lostAction
                "\"USER_ID\" TEXT," + // 13: userId
                "\"DEP_ID\" TEXT," + // 14: depId
                "\"BASE_TAKE_OFF\" TEXT," + // 15: baseTakeOff
                "\"AIR_ALTITUDE_BY_TOWER_TOP\" INTEGER NOT NULL ," + // 16: airAltitudeByTowerTop
                "\"AIR_SIDE_OVERLAP\" INTEGER NOT NULL );"); // 17: airSideOverlap
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing makes execSQL throw; with true the
        // call does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBFLY_PARAMS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBFlyParams entity) {
        // Clearing first makes each skipped null String bind as NULL, instead of keeping a value
        // left over from an earlier entity on a reused statement.
        stmt.clearBindings();
        // The id is always bound, including the 10000000 default, so an insert writes that exact
        // _id rather than letting SQLite pick one. A second row with the same id conflicts with
        // the primary key.
        stmt.bindLong(1, entity.getId());
        // true is stored as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(2, entity.getIsUpdate() ? 1L : 0L);
        stmt.bindLong(3, entity.getAirSpeed());
        stmt.bindLong(4, entity.getAirAltitude());
        stmt.bindLong(5, entity.getAirCourseOverlap());
        stmt.bindLong(6, entity.getTowerDistance());
        stmt.bindLong(7, entity.getBillRote());
        stmt.bindLong(8, entity.getAirPoint());
        stmt.bindLong(9, entity.getPlantTime());
 
        // Null text fields are skipped, so their columns stay NULL after clearBindings. The int
        // bound at index 12 sits between these text fields and must keep its place.
        String flyPathMode = entity.getFlyPathMode();
        if (flyPathMode != null) {
            stmt.bindString(10, flyPathMode);
        }
 
        String finishedAction = entity.getFinishedAction();
        if (finishedAction != null) {
            stmt.bindString(11, finishedAction);
        }
        stmt.bindLong(12, entity.getAirSpeedOutRoute());
 
        String lostAction = entity.getLostAction();
        if (lostAction != null) {
            stmt.bindString(13, lostAction);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(14, userId);
        }
 
        String depId = entity.getDepId();
        if (depId != null) {
            stmt.bindString(15, depId);
        }
 
        String baseTakeOff = entity.getBaseTakeOff();
        if (baseTakeOff != null) {
            stmt.bindString(16, baseTakeOff);
        }
        stmt.bindLong(17, entity.getAirAltitudeByTowerTop());
        stmt.bindLong(18, entity.getAirSideOverlap());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBFlyParams entity) {
        // Binds the same values as the DatabaseStatement overload, but to a raw Android
        // SQLiteStatement; the two bodies must be kept identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(3, entity.getAirSpeed());
        stmt.bindLong(4, entity.getAirAltitude());
        stmt.bindLong(5, entity.getAirCourseOverlap());
        stmt.bindLong(6, entity.getTowerDistance());
        stmt.bindLong(7, entity.getBillRote());
        stmt.bindLong(8, entity.getAirPoint());
        stmt.bindLong(9, entity.getPlantTime());
 
        String flyPathMode = entity.getFlyPathMode();
        if (flyPathMode != null) {
            stmt.bindString(10, flyPathMode);
        }
 
        String finishedAction = entity.getFinishedAction();
        if (finishedAction != null) {
            stmt.bindString(11, finishedAction);
        }
        stmt.bindLong(12, entity.getAirSpeedOutRoute());
 
        String lostAction = entity.getLostAction();
        if (lostAction != null) {
            stmt.bindString(13, lostAction);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(14, userId);
        }
 
        String depId = entity.getDepId();
        if (depId != null) {
            stmt.bindString(15, depId);
        }
 
        String baseTakeOff = entity.getBaseTakeOff();
        if (baseTakeOff != null) {
            stmt.bindString(16, baseTakeOff);
        }
        stmt.bindLong(17, entity.getAirAltitudeByTowerTop());
        stmt.bindLong(18, entity.getAirSideOverlap());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed because _id is NOT NULL; getLong's primitive result is boxed
        // into the returned Long.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBFlyParams readEntity(Cursor cursor, int offset) {
        // Arguments follow the DBFlyParams constructor order, which matches the column order. For
        // example, AIR_SPEED_OUT_ROUTE at ordinal 11 is read from offset + 11 and passed as the
        // twelfth argument.
        DBFlyParams entity = new DBFlyParams( //
            cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // isUpdate
            cursor.getInt(offset + 2), // airSpeed
            cursor.getInt(offset + 3), // airAltitude
            cursor.getInt(offset + 4), // airCourseOverlap
            cursor.getInt(offset + 5), // towerDistance
            cursor.getInt(offset + 6), // billRote
            cursor.getInt(offset + 7), // airPoint
            cursor.getInt(offset + 8), // plantTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // flyPathMode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // finishedAction
            cursor.getInt(offset + 11), // airSpeedOutRoute
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // lostAction
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // userId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // depId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // baseTakeOff
            cursor.getInt(offset + 16), // airAltitudeByTowerTop
            cursor.getInt(offset + 17) // airSideOverlap
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBFlyParams entity, int offset) {
        // Overwrites every field of an existing instance, including id, using the same per-column
        // rules as the constructing form.
        entity.setId(cursor.getLong(offset + 0));
        // A stored 1 gives true and a stored 0 gives false; any other non-zero short also reads as
        // true.
        entity.setIsUpdate(cursor.getShort(offset + 1) != 0);
        entity.setAirSpeed(cursor.getInt(offset + 2));
        entity.setAirAltitude(cursor.getInt(offset + 3));
        entity.setAirCourseOverlap(cursor.getInt(offset + 4));
        entity.setTowerDistance(cursor.getInt(offset + 5));
        entity.setBillRote(cursor.getInt(offset + 6));
        entity.setAirPoint(cursor.getInt(offset + 7));
        entity.setPlantTime(cursor.getInt(offset + 8));
        entity.setFlyPathMode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFinishedAction(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAirSpeedOutRoute(cursor.getInt(offset + 11));
        entity.setLostAction(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUserId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDepId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBaseTakeOff(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAirAltitudeByTowerTop(cursor.getInt(offset + 16));
        entity.setAirSideOverlap(cursor.getInt(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBFlyParams entity, long rowId) {
        // Writes the SQLite rowid back into the entity. Because _id is the rowid and is always
        // bound, this value equals the id that was inserted.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBFlyParams entity) {
        // A null entity gives a null key; otherwise the primitive id is boxed, so a non-null
        // entity never has a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DBFlyParams entity) {
        // Always throws, whatever the argument, so callers must not use hasKey with this DAO.
        // Since id is a primitive long, every entity already carries a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations for this entity type.
        return true;
    }
    
}
