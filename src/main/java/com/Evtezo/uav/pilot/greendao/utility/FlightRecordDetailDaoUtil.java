/*
 * Reads and writes FlightRecordDetail rows, each tied to a flight record by Record_id, through the
 * DaoManager session, and derives per-record statistics from them. Batches are written in one
 * transaction with insertOrReplace, and lookups filter by Record_id or Id. Maximum altitude and
 * height come from a descending sort that takes the first row, while total distance is added up in
 * Java. Errors are caught, logged with FileUti.WriteExceptionLog where shown, and turned into
 * false, null, an empty list or 0, depending on the method.
 */
package com.Evtezo.uav.pilot.greendao.utility;

import android.content.Context;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.greendao.DaoManager;
import com.Evtezo.uav.pilot.greendao.FlightRecordDetail;
import com.Evtezo.uav.pilot.greendao.gen.FlightRecordDetailDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class FlightRecordDetailDaoUtil {
    private static final String TAG =FlightRecordDetailDaoUtil.class.getSimpleName();
    private DaoManager mManager;

    public FlightRecordDetailDaoUtil(Context context) {
        mManager = DaoManager.getInstance();
        mManager.init(context);
    }

    /**
     * 插入单条记录
     *
     * @param flightrecorddetail
     * @return 是否插入成功
     */
    public boolean insert(FlightRecordDetail flightrecorddetail) {
        boolean flag = false;
        try {
            flag = mManager.getDaoSession().getFlightRecordDetailDao().insert(flightrecorddetail) == -1 ? false : true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 插入多条记录
     * @param flightrecorddetails
     * @return
     */
    public boolean insertMult(final List<FlightRecordDetail> flightrecorddetails) {
        boolean flag = false;
        try {
            // runInTx wraps all inserts in one transaction, so an exception rolls back the whole
            // batch and is caught below, leaving flag false. insertOrReplace overwrites rows whose
            // key already exists instead of failing.
            mManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    // An empty list commits nothing and still returns true.
                    for (FlightRecordDetail flightrecorddetail : flightrecorddetails) {
                        mManager.getDaoSession().insertOrReplace(flightrecorddetail);
                    }
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean update(FlightRecordDetail flightrecorddetail) {
        boolean flag = false;
        try {
            mManager.getDaoSession().update(flightrecorddetail);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean delete(FlightRecordDetail flightrecorddetail) {
        boolean flag = false;
        try {
            //按照id删除
            mManager.getDaoSession().delete(flightrecorddetail);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean deleteAll() {
        boolean flag = false;
        try {
            mManager.getDaoSession().deleteAll(FlightRecordDetail.class);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public List<FlightRecordDetail> queryAll() {
        return mManager.getDaoSession().loadAll(FlightRecordDetail.class);
    }

    public FlightRecordDetail queryById(long id) {
        return mManager.getDaoSession().load(FlightRecordDetail.class, id);
    }

    /**
     * 使用sql来进行查询，约定表名  表的字段都带了占位符？，conditions就是去替换？，和条件没有关系
     *
     * @param sql
     * @param conditions
     * @return 查询条件
     */
    public List<FlightRecordDetail> queryByNativeSql(String sql, String[] conditions) {
        return mManager.getDaoSession().queryRaw(FlightRecordDetail.class, sql, conditions);
    }

    public List<FlightRecordDetail> queryByQueryBuilder(long waypoint_id) {
        try {
            QueryBuilder qb = mManager.getDaoSession().queryBuilder(FlightRecordDetail.class);
            // Filters on the Id property, not on a waypoint column. It returns null on an
            // exception rather than an empty list.
            return qb.where(FlightRecordDetailDao.Properties.Id.eq(waypoint_id)).list();
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return null;
    }

    public List<FlightRecordDetail> queryByQueryBuilderEx(long mission_id) {
        // -1 is the value FlightRecordDaoUtil.insertEntity returns on failure, so it
        // short-circuits to an empty list without querying.
        if (mission_id == -1)
            return new ArrayList<>();
        try {
            // Sorted with the newest Id first. Every path out of this method returns a list, never
            // null.
            List<FlightRecordDetail> list = mManager.getDaoSession().queryBuilder(FlightRecordDetail.class)
                    .where(FlightRecordDetailDao.Properties.Record_id.eq(mission_id))
                    .orderDesc(FlightRecordDetailDao.Properties.Id)
                    .list();

            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return new ArrayList<>();
    }

    public  List<FlightRecordDetail> queryByRecordID(long record_id){
        try {
            // Uses the same Record_id filter as queryByQueryBuilderEx but leaves the result
            // unordered. It returns null on an exception.
            return  mManager.getDaoSession().queryBuilder(FlightRecordDetail.class)
                    .where(FlightRecordDetailDao.Properties.Record_id.eq(record_id))
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return null;

    }

    public double getMaxAltitude(long record_id)
    {
        try {
            QueryBuilder qb = mManager.getDaoSession().queryBuilder(FlightRecordDetail.class);
            // Sorting by Altitude descending and taking the first row gives the maximum. If the
            // record has no non-null altitude, get(0) throws and the catch returns 0, the same
            // value as a real zero maximum.
            double altitude = ((FlightRecordDetail) qb
                    .where(qb.and(FlightRecordDetailDao.Properties.Altitude.isNotNull(),
                            FlightRecordDetailDao.Properties.Record_id.eq(record_id)))
                    .orderDesc(FlightRecordDetailDao.Properties.Altitude)
                    .list().get(0)).getAltitude();
            // The float cast drops precision before the value widens back to double; for example,
            // 123.456789 comes back as about 123.45679.
            return (float) altitude;
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return 0;

    }

    public double getMaxHeight(long record_id)
    {
        try {
            QueryBuilder qb = mManager.getDaoSession().queryBuilder(FlightRecordDetail.class);
            // Uses the same maximum-by-sort approach as getMaxAltitude on Height, including the 0
            // fallback and the float rounding.
            double height = ((FlightRecordDetail) qb
                    .where(qb.and(FlightRecordDetailDao.Properties.Height.isNotNull(),
                            FlightRecordDetailDao.Properties.Record_id.eq(record_id)))
                    .orderDesc(FlightRecordDetailDao.Properties.Height)
                    .list().get(0)).getHeight();
            return (float) height;
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return 0;

    }

    public double getSumDistance(long record_id)
    {
        try {
            // Loads every detail row of the record and adds their Distance values in Java. For
            // distances of 10.5, 20 and 4.5 the result is 35.0, and a record with no rows gives 0.
            List<FlightRecordDetail> detailList = mManager.getDaoSession().queryBuilder(FlightRecordDetail.class)
                            .where(FlightRecordDetailDao.Properties.Record_id.eq(record_id)).list();
            double sumDistance=0;
            for (FlightRecordDetail flightrecorddetail:detailList)
            {
                sumDistance+=flightrecorddetail.getDistance();
            }
           return  sumDistance;

        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return 0;

    }

    public double getSumDistance(long record_id,String mission_id)
    {
        try {
            // Works like the single-argument overload but also requires Mission_id to equal the
            // given string, so only that mission's rows are summed.
            List<FlightRecordDetail> detailList = mManager.getDaoSession().queryBuilder(FlightRecordDetail.class)
                    .where(FlightRecordDetailDao.Properties.Record_id.eq(record_id),
                            FlightRecordDetailDao.Properties.Mission_id.eq(mission_id)).list();
            double sumDistance=0;
            for (FlightRecordDetail flightrecorddetail:detailList)
            {
                sumDistance+=flightrecorddetail.getDistance();
            }
            return  sumDistance;

        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return 0;

    }

}
