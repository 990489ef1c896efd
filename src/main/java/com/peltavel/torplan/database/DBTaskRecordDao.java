/*
 * Maps DBTaskRecord to the DBTASK_RECORD table, keyed by section id.
 */
package com.peltavel.torplan.database;

import com.peltavel.torplan.dbmodel.DBTaskRecord;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keyed by section id, so two records for the same section share one key regardless of day task or
 * user.
 */
public class DBTaskRecordDao extends TorDao<DBTaskRecord, String> {

    /**
     * Table name that createTable and dropTable work on.
     */
    public static final String TABLENAME = "DBTASK_RECORD";

    /**
     * Ordinals 0 to 12 fix each column's slot in the arrays of values and entity; adding a column
     * means a new ordinal here and a matching slot in both methods.
     */
    public static class Properties {
        /**
         * The true flag makes SECTION_ID the primary key.
         */
        public final static Property SectionId = new Property(0, String.class, "sectionId", true, "SECTION_ID");
        public final static Property RecordTime = new Property(1, String.class, "recordTime", false, "RECORD_TIME");
        public final static Property FlightPathType = new Property(2, String.class, "flightPathType", false, "FLIGHT_PATH_TYPE");
        public final static Property SectionPatrolType = new Property(3, String.class, "sectionPatrolType", false, "SECTION_PATROL_TYPE");
        public final static Property SectionStartTowerNo = new Property(4, String.class, "sectionStartTowerNo", false, "SECTION_START_TOWER_NO");
        public final static Property SectionEndTowerNo = new Property(5, String.class, "sectionEndTowerNo", false, "SECTION_END_TOWER_NO");
        public final static Property StartTowerId = new Property(6, String.class, "startTowerId", false, "START_TOWER_ID");
        public final static Property EndTowerId = new Property(7, String.class, "endTowerId", false, "END_TOWER_ID");
        public final static Property UavPilot = new Property(8, String.class, "uavPilot", false, "UAV_PILOT");
        public final static Property DayTaskId = new Property(9, String.class, "dayTaskId", false, "DAY_TASK_ID");
        public final static Property LineId = new Property(10, String.class, "lineId", false, "LINE_ID");
        public final static Property UserId = new Property(11, String.class, "userId", false, "USER_ID");
        public final static Property SectionStatus = new Property(12, String.class, "sectionStatus", false, "SECTION_STATUS");
    }

    public DBTaskRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Delegates to the overload inherited from TorDao, passing this DAO's class.
        createTable(db, ifNotExists, DBTaskRecordDao.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Drops by table name only.
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected Object[] values(DBTaskRecord entity) {
        // Thirteen String slots in ordinal order; since all share one type, swapping for example
        // StartTowerId and EndTowerId still compiles and stores each value in the other column.
        return new Object[]{entity.getSectionId(), entity.getRecordTime(), entity.getFlightPathType(), entity.getSectionPatrolType(), entity.getSectionStartTowerNo(), entity.getSectionEndTowerNo(), entity.getStartTowerId(), entity.getEndTowerId(), entity.getUavPilot(), entity.getDayTaskId(), entity.getLineId(), entity.getUserId(), entity.getSectionStatus()};
    }

    @Override
    protected DBTaskRecord entity(Object[] v) {
        // Reads slot i into the i-th constructor parameter, so the DBTaskRecord constructor's
        // parameter order must match the ordinals here; every slot must be a String or null.
        return new DBTaskRecord((String) v[0], (String) v[1], (String) v[2], (String) v[3], (String) v[4], (String) v[5], (String) v[6], (String) v[7], (String) v[8], (String) v[9], (String) v[10], (String) v[11], (String) v[12]);
    }
}
