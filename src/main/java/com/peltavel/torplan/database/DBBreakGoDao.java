/*
 * Maps DBBreakGo to the DBBREAK_GO table, keyed by task id.
 */
package com.peltavel.torplan.database;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * One resume record per task id: a later save for the same task uses the same key.
 */
public class DBBreakGoDao extends TorDao<DBBreakGo, String> {

    public static final String TABLENAME = "DBBREAK_GO";

    /**
     * The ordinals 0 to 5 fix each column's slot in values and entity; Progress is the only int
     * column.
     */
    public static class Properties {
        /**
         * The true flag makes TASK_ID the primary key.
         */
        public final static Property TaskId = new Property(0, String.class, "taskId", true, "TASK_ID");
        public final static Property LatLng = new Property(1, String.class, "latLng", false, "LAT_LNG");
        public final static Property TowerNumbers = new Property(2, String.class, "towerNumbers", false, "TOWER_NUMBERS");
        public final static Property Progress = new Property(3, int.class, "progress", false, "PROGRESS");
        public final static Property DepId = new Property(4, String.class, "depId", false, "DEP_ID");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
    }

    public DBBreakGoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Delegates to the overload inherited from TorDao, passing this DAO's class.
        createTable(db, ifNotExists, DBBreakGoDao.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected Object[] values(DBBreakGo entity) {
        // getProgress is autoboxed to an Integer in slot 3; the others are Strings in ordinal
        // order.
        return new Object[]{entity.getTaskId(), entity.getLatLng(), entity.getTowerNumbers(), entity.getProgress(), entity.getDepId(), entity.getUserId()};
    }

    @Override
    protected DBBreakGo entity(Object[] v) {
        // The (int) cast on slot 3 needs an Integer there: a Long throws ClassCastException and a
        // null throws NullPointerException on unboxing.
        return new DBBreakGo((String) v[0], (String) v[1], (String) v[2], (int) v[3], (String) v[4], (String) v[5]);
    }
}
