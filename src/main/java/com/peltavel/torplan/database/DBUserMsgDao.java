/*
 * Maps DBUserMsg to the DBUSER_MSG table, keyed by user id.
 */
package com.peltavel.torplan.database;

import com.peltavel.torplan.dbmodel.DBUserMsg;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * One row per user id with the user's name and epId.
 */
public class DBUserMsgDao extends TorDao<DBUserMsg, String> {

    public static final String TABLENAME = "DBUSER_MSG";

    /**
     * Ordinals 0 to 2 fix the slots used by values and entity; all three columns are Strings.
     */
    public static class Properties {
        /**
         * The true flag makes USER_ID the primary key, so each user id has one row.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property EpId = new Property(2, String.class, "epId", false, "EP_ID");
    }

    public DBUserMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Delegates to the overload inherited from TorDao, passing this DAO's class.
        createTable(db, ifNotExists, DBUserMsgDao.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Drops by table name only.
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected Object[] values(DBUserMsg entity) {
        // Slots follow the ordinals: user id, user name, epId.
        return new Object[]{entity.getUserId(), entity.getUserName(), entity.getEpId()};
    }

    @Override
    protected DBUserMsg entity(Object[] v) {
        // Each slot must hold a String or null; the constructor receives them in ordinal order.
        return new DBUserMsg((String) v[0], (String) v[1], (String) v[2]);
    }
}
