/*
 * Maps FlightUploadRecordData to the FLIGHT_UPLOAD_RECORD_DATA table, keyed by serial number.
 */
package com.peltavel.torplan.database;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is String because SERIAL_NO is the key. TorDao does the binding, reading and table
 * creation from the Properties below.
 */
public class FlightUploadRecordDataDao extends TorDao<FlightUploadRecordData, String> {

    public static final String TABLENAME = "FLIGHT_UPLOAD_RECORD_DATA";

    /**
     * Each ordinal is the column's position in the table, in the cursor row and in the
     * values/entity arrays, so these three must stay in step with the constructor.
     */
    public static class Properties {
        public final static Property CompanyId = new Property(0, String.class, "companyId", false, "COMPANY_ID");
        public final static Property Operator = new Property(1, String.class, "operator", false, "OPERATOR");
        public final static Property StartLatitude = new Property(2, String.class, "startLatitude", false, "START_LATITUDE");
        public final static Property StartLongitude = new Property(3, String.class, "startLongitude", false, "START_LONGITUDE");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
        /**
         * The only property with primaryKey set, giving "SERIAL_NO" TEXT PRIMARY KEY NOT NULL.
         */
        public final static Property SerialNo = new Property(5, String.class, "serialNo", true, "SERIAL_NO");
        public final static Property StartTime = new Property(6, String.class, "startTime", false, "START_TIME");
        public final static Property Duration = new Property(7, String.class, "duration", false, "DURATION");
    }

    public FlightUploadRecordDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * GreenDaoCompatibleUpdateHelper finds this method reflectively as createTable(Database,
     * boolean), so its signature must not change.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, FlightUploadRecordDataDao.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected Object[] values(FlightUploadRecordData entity) {
        // A null value is left unbound after clearBindings, so it is stored as NULL.
        return new Object[]{entity.getCompanyId(), entity.getOperator(), entity.getStartLatitude(), entity.getStartLongitude(), entity.getUserId(), entity.getSerialNo(), entity.getStartTime(), entity.getDuration()};
    }

    @Override
    protected FlightUploadRecordData entity(Object[] v) {
        // TorDao.read gives a String or null for each String column, so a NULL column comes back
        // as a null field.
        return new FlightUploadRecordData((String) v[0], (String) v[1], (String) v[2], (String) v[3], (String) v[4], (String) v[5], (String) v[6], (String) v[7]);
    }
}
