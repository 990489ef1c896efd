/*
 * Sets up the greenDAO database for schema version 4 by listing thirteen DAO classes in three
 * places that must stay in step: the table creation order, the table drop order and the
 * constructor's registrations. The constructor records one DaoConfig per DAO class in the
 * inherited daoConfigMap. Each newSession call passes that map to a DaoSession, which builds the
 * actual DAOs. The OpenHelper subclasses hook these static table methods into Android's open
 * lifecycle: onCreate builds every table, and DevOpenHelper's onUpgrade drops and rebuilds them
 * all.
 */
package com.peltavel.torplan.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 4): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The constructors and both open helpers pass this number on. When a stored database has a
     * lower version, DatabaseOpenHelper calls onUpgrade, and with DevOpenHelper that erases every
     * row.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each table is created by its own statement. With ifNotExists false, a table that already
        // exists makes the statement fail, so this form suits only an empty database.
        DBAutoPathDao.createTable(db, ifNotExists);
        DBBreakGoDao.createTable(db, ifNotExists);
        DBFlyParamsDao.createTable(db, ifNotExists);
        DBHistoryFlyPathDao.createTable(db, ifNotExists);
        DBLineToTowersDao.createTable(db, ifNotExists);
        FlightUploadRecordDataDao.createTable(db, ifNotExists);
        DBChannelBeanDao.createTable(db, ifNotExists);
        DBFlyLogBeanDao.createTable(db, ifNotExists);
        DBLineTowerDao.createTable(db, ifNotExists);
        DBTaskRecordDao.createTable(db, ifNotExists);
        DBUserMsgDao.createTable(db, ifNotExists);
        ExchangePowerDao.createTable(db, ifNotExists);
        DBUavPositionDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DBAutoPathDao.dropTable(db, ifExists);
        DBBreakGoDao.dropTable(db, ifExists);
        DBFlyParamsDao.dropTable(db, ifExists);
        DBHistoryFlyPathDao.dropTable(db, ifExists);
        DBLineToTowersDao.dropTable(db, ifExists);
        FlightUploadRecordDataDao.dropTable(db, ifExists);
        DBChannelBeanDao.dropTable(db, ifExists);
        DBFlyLogBeanDao.dropTable(db, ifExists);
        DBLineTowerDao.dropTable(db, ifExists);
        DBTaskRecordDao.dropTable(db, ifExists);
        DBUserMsgDao.dropTable(db, ifExists);
        ExchangePowerDao.dropTable(db, ifExists);
        DBUavPositionDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file. A new file runs onCreate; a file stored at an
        // older version runs the drop-all onUpgrade before the session exists.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface so both constructors
        // share one setup path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // registerDaoClass stores a DaoConfig under each DAO class. DaoSession looks up every one
        // of these keys, so a class added there but not here makes the lookup return null and the
        // clone call throw.
        super(db, SCHEMA_VERSION);
        registerDaoClass(DBAutoPathDao.class);
        registerDaoClass(DBBreakGoDao.class);
        registerDaoClass(DBFlyParamsDao.class);
        registerDaoClass(DBHistoryFlyPathDao.class);
        registerDaoClass(DBLineToTowersDao.class);
        registerDaoClass(FlightUploadRecordDataDao.class);
        registerDaoClass(DBChannelBeanDao.class);
        registerDaoClass(DBFlyLogBeanDao.class);
        registerDaoClass(DBLineTowerDao.class);
        registerDaoClass(DBTaskRecordDao.class);
        registerDaoClass(DBUserMsgDao.class);
        registerDaoClass(ExchangePowerDao.class);
        registerDaoClass(DBUavPositionDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The default session uses the Session identity scope, so an entity loaded twice by the
        // same key comes back as the same cached object within that session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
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
            // false is correct because onCreate runs only when the database has no schema yet.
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
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so a table missing from the old schema does not abort the drop.
            // onCreate then rebuilds empty tables, so all stored data is lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
