/*
 * Ties the schema together: it holds the schema version, creates or drops every entity table, and
 * registers each DAO class so greenDAO builds a DaoConfig for it. DaoSession later takes those
 * configs out of daoConfigMap by DAO class, so every DAO used by a session must be registered in
 * the constructor. The nested helpers open the database file: OpenHelper creates all tables on
 * first open, and DevOpenHelper handles a version change by dropping and recreating them.
 */
package com.Evtezo.uav.pilot.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 21): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helpers. When a stored database has a lower version,
     * the helper's onUpgrade runs, and in DevOpenHelper that wipes all tables.
     */
    public static final int SCHEMA_VERSION = 21;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call issues one CREATE TABLE. With ifNotExists false, a table that already exists
        // makes its call throw, and the tables after it are not created.
        AutoFlyTowersDao.createTable(db, ifNotExists);
        BreakPointDao.createTable(db, ifNotExists);
        FlightRecordDao.createTable(db, ifNotExists);
        FlightRecordDetailDao.createTable(db, ifNotExists);
        FlyInfoDao.createTable(db, ifNotExists);
        FormDao.createTable(db, ifNotExists);
        InOutDao.createTable(db, ifNotExists);
        InOutToolDao.createTable(db, ifNotExists);
        LevelInfoDao.createTable(db, ifNotExists);
        LineInfoDao.createTable(db, ifNotExists);
        PatrolImgDao.createTable(db, ifNotExists);
        PatrolRecordDao.createTable(db, ifNotExists);
        StudyDao.createTable(db, ifNotExists);
        StudyDetailDao.createTable(db, ifNotExists);
        ToolPicDao.createTable(db, ifNotExists);
        TowerDao.createTable(db, ifNotExists);
        TowerInfoDao.createTable(db, ifNotExists);
        TowerLineDao.createTable(db, ifNotExists);
        UploadImgDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, missing tables are skipped; with false, the first missing table
        // throws and the remaining drops do not run.
        AutoFlyTowersDao.dropTable(db, ifExists);
        BreakPointDao.dropTable(db, ifExists);
        FlightRecordDao.dropTable(db, ifExists);
        FlightRecordDetailDao.dropTable(db, ifExists);
        FlyInfoDao.dropTable(db, ifExists);
        FormDao.dropTable(db, ifExists);
        InOutDao.dropTable(db, ifExists);
        InOutToolDao.dropTable(db, ifExists);
        LevelInfoDao.dropTable(db, ifExists);
        LineInfoDao.dropTable(db, ifExists);
        PatrolImgDao.dropTable(db, ifExists);
        PatrolRecordDao.dropTable(db, ifExists);
        StudyDao.dropTable(db, ifExists);
        StudyDetailDao.dropTable(db, ifExists);
        ToolPicDao.dropTable(db, ifExists);
        TowerDao.dropTable(db, ifExists);
        TowerInfoDao.dropTable(db, ifExists);
        TowerLineDao.dropTable(db, ifExists);
        UploadImgDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opens or creates the named database through DevOpenHelper, so any schema version change
        // erases all stored data. The returned session uses the default Session identity scope.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's Database interface, so one constructor
        // serves both kinds of handle.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration builds this DAO's DaoConfig in daoConfigMap. Leaving one out makes the
        // matching daoConfigMap.get in DaoSession return null, and its clone() then throws.
        registerDaoClass(AutoFlyTowersDao.class);
        registerDaoClass(BreakPointDao.class);
        registerDaoClass(FlightRecordDao.class);
        registerDaoClass(FlightRecordDetailDao.class);
        registerDaoClass(FlyInfoDao.class);
        registerDaoClass(FormDao.class);
        registerDaoClass(InOutDao.class);
        registerDaoClass(InOutToolDao.class);
        registerDaoClass(LevelInfoDao.class);
        registerDaoClass(LineInfoDao.class);
        registerDaoClass(PatrolImgDao.class);
        registerDaoClass(PatrolRecordDao.class);
        registerDaoClass(StudyDao.class);
        registerDaoClass(StudyDetailDao.class);
        registerDaoClass(ToolPicDao.class);
        registerDaoClass(TowerDao.class);
        registerDaoClass(TowerInfoDao.class);
        registerDaoClass(TowerLineDao.class);
        registerDaoClass(UploadImgDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Every session receives the shared config map, but DaoSession clones the entries, so
        // sessions do not share entity caches.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // IdentityScopeType.None gives a session that keeps no entity cache, while Session caches
        // loaded entities for that session.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only when the database file is new, which is why ifNotExists is false
            // here.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Example: a database stored at version 20 and opened with version 21 has all nineteen
            // tables dropped, then onCreate recreates them empty.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
