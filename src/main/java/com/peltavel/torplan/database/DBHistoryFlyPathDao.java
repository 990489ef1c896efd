/*
 * Maps DBHistoryFlyPath to the DBHISTORY_FLY_PATH table, keyed by the sample time.
 */
package com.peltavel.torplan.database;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Long because the id is a time in milliseconds; two samples taken in the same
 * millisecond would share one key.
 */
public class DBHistoryFlyPathDao extends TorDao<DBHistoryFlyPath, Long> {

    public static final String TABLENAME = "DBHISTORY_FLY_PATH";

    public static class Properties {
        /**
         * The key column is named "_id" rather than after the field, unlike SER_NO and PATH.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property SerNo = new Property(1, String.class, "serNo", false, "SER_NO");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
    }

    public DBHistoryFlyPathDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Delegates to the overload inherited from TorDao, passing this DAO's class.
        createTable(db, ifNotExists, DBHistoryFlyPathDao.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected Object[] values(DBHistoryFlyPath entity) {
        // getId is autoboxed to a Long in slot 0.
        return new Object[]{entity.getId(), entity.getSerNo(), entity.getPath()};
    }

    @Override
    protected DBHistoryFlyPath entity(Object[] v) {
        // The (long) cast needs a Long in slot 0: an Integer throws ClassCastException, and a null
        // throws NullPointerException.
        return new DBHistoryFlyPath((long) v[0], (String) v[1], (String) v[2]);
    }
}
