/*
 * Maps DBChannelBean to the DBCHANNEL_BEAN table, keyed by channel id.
 */
package com.peltavel.torplan.database;

import com.peltavel.torplan.dbmodel.DBChannelBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * One row per channel id, holding two photo counters and the tower and line it belongs to.
 */
public class DBChannelBeanDao extends TorDao<DBChannelBean, String> {

    public static final String TABLENAME = "DBCHANNEL_BEAN";

    /**
     * Ordinals 0 to 5 fix the slots used by values and entity; slot 1 is an int and slots 2 and 3
     * are longs, not Strings.
     */
    public static class Properties {
        /**
         * The true flag makes ID the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Progress = new Property(1, int.class, "progress", false, "PROGRESS");
        public final static Property StartPhotoIndex = new Property(2, long.class, "startPhotoIndex", false, "START_PHOTO_INDEX");
        public final static Property CurrentPhotoIndex = new Property(3, long.class, "currentPhotoIndex", false, "CURRENT_PHOTO_INDEX");
        public final static Property TowerNo = new Property(4, String.class, "towerNo", false, "TOWER_NO");
        public final static Property LineName = new Property(5, String.class, "lineName", false, "LINE_NAME");
    }

    public DBChannelBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Delegates to the overload inherited from TorDao, passing this DAO's class.
        createTable(db, ifNotExists, DBChannelBeanDao.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected Object[] values(DBChannelBean entity) {
        // Autoboxing turns progress into an Integer and both photo indexes into Longs, the exact
        // wrapper types entity casts back from.
        return new Object[]{entity.getId(), entity.getProgress(), entity.getStartPhotoIndex(), entity.getCurrentPhotoIndex(), entity.getTowerNo(), entity.getLineName()};
    }

    @Override
    protected DBChannelBean entity(Object[] v) {
        // The primitive casts unbox: slot 1 must be an Integer and slots 2 and 3 Longs; a wrong
        // wrapper throws ClassCastException and a null throws NullPointerException.
        return new DBChannelBean((String) v[0], (int) v[1], (long) v[2], (long) v[3], (String) v[4], (String) v[5]);
    }
}
