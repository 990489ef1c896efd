/*
 * Wraps the FlightRecord table through the DaoManager session. It provides an insert that returns
 * the new row id, plus update, delete, clear and load by key; each write catches exceptions
 * instead of throwing.
 */
package com.Evtezo.uav.pilot.greendao.utility;

import android.content.Context;

import com.Evtezo.uav.pilot.greendao.DaoManager;
import com.Evtezo.uav.pilot.greendao.FlightRecord;

public class FlightRecordDaoUtil {
    private static final String TAG = FlightRecordDaoUtil.class.getSimpleName();
    private DaoManager mManager;

    public FlightRecordDaoUtil(Context context) {
        mManager = DaoManager.getInstance();
        mManager.init(context);
    }

    /**
     * 插入单条记录
     *
     * @param mission
     * @return 插入的行id，失败返回-1
     */
    public long insertEntity(FlightRecord mission) {
        // Starts at -1 so that a failed insert, whose exception is caught below, returns -1
        // instead of a row id. FlightRecordDetailDaoUtil.queryByQueryBuilderEx treats that -1 as
        // "no record" and returns an empty list.
        long flag = -1;
        try {
            flag = mManager.getDaoSession().getFlightRecordDao().insert(mission);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Returns true when update throws nothing. An entity with no key makes greenDAO throw, which
     * gives false.
     */
    public boolean update(FlightRecord flightrecord) {
        boolean flag = false;
        try {
            mManager.getDaoSession().update(flightrecord);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean delete(FlightRecord flightrecord) {
        boolean flag = false;
        try {
            mManager.getDaoSession().delete(flightrecord);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean deleteAll() {
        boolean flag = false;
        try {
            mManager.getDaoSession().deleteAll(FlightRecord.class);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public FlightRecord queryById(long id)
    {
        // load returns null when no row has this key. Exceptions are not caught here.
        return mManager.getDaoSession().load(FlightRecord.class, id);
    }
}
