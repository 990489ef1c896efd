/*
 * Maps DBUavPosition to the uav_tor_position table, one row per aircraft. The table and column
 * names are the ones DBService reads the last position with (lastTime is the updateTime column).
 */
package com.peltavel.torplan.database;

import com.peltavel.torplan.model.position.DBUavPosition;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * One row per aircraft serial number, so a newer position for the same aircraft uses the same key.
 */
public class DBUavPositionDao extends TorDao<DBUavPosition, String> {

    /**
     * Lower-case table name, unlike the other tables here.
     */
    public static final String TABLENAME = "uav_tor_position";

    public static class Properties {
        public final static Property UavSerNo = new Property(0, String.class, "uavSerNo", true, "uavSerNo");
        /**
         * Field lastTime maps to column updateTime; queries by column name must use updateTime.
         */
        public final static Property LastTime = new Property(1, String.class, "lastTime", false, "updateTime");
        /**
         * Latitude and longitude are double columns, not Strings.
         */
        public final static Property Latitude = new Property(2, double.class, "latitude", false, "latitude");
        public final static Property Longitude = new Property(3, double.class, "longitude", false, "longitude");
    }

    public DBUavPositionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Delegates to the overload inherited from TorDao, passing this DAO's class.
        createTable(db, ifNotExists, DBUavPositionDao.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected Object[] values(DBUavPosition entity) {
        // The doubles are autoboxed to Double in slots 2 and 3.
        return new Object[]{entity.getUavSerNo(), entity.getLastTime(), entity.getLatitude(), entity.getLongitude()};
    }

    @Override
    protected DBUavPosition entity(Object[] v) {
        // The (double) casts need Double objects: a null throws NullPointerException on unboxing,
        // and a Float or Integer throws ClassCastException.
        return new DBUavPosition((String) v[0], (String) v[1], (double) v[2], (double) v[3]);
    }
}
