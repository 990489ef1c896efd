/*
 * Maps DBAutoPath to the DBAUTO_PATH table, keyed by tower id.
 */
package com.peltavel.torplan.database;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Rows are keyed by tower id alone, so paths that different users or departments plan for the same
 * tower share one key.
 */
public class DBAutoPathDao extends TorDao<DBAutoPath, String> {

    public static final String TABLENAME = "DBAUTO_PATH";

    /**
     * Ordinals 0 to 3 give each column's slot in the arrays built by values and read by entity.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key column.
         */
        public final static Property TowerId = new Property(0, String.class, "towerId", true, "TOWER_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property DepId = new Property(2, String.class, "depId", false, "DEP_ID");
        public final static Property AutoPath = new Property(3, String.class, "autoPath", false, "AUTO_PATH");
    }

    public DBAutoPathDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Delegates to the overload inherited from TorDao, passing this DAO's class.
        createTable(db, ifNotExists, DBAutoPathDao.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected Object[] values(DBAutoPath entity) {
        // Slot order must match the Property ordinals; because every slot is a String, swapping
        // two of them still compiles and runs.
        return new Object[]{entity.getTowerId(), entity.getUserId(), entity.getDepId(), entity.getAutoPath()};
    }

    @Override
    protected DBAutoPath entity(Object[] v) {
        // Reads the slots back by the same ordinals; each must hold a String or null.
        return new DBAutoPath((String) v[0], (String) v[1], (String) v[2], (String) v[3]);
    }
}
