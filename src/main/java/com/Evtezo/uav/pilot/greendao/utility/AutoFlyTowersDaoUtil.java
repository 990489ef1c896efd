/*
 * Wraps greenDAO access to the AutoFlyTowers table through the session that DaoManager supplies.
 * It offers inserts, updates and deletes, plus filtered and ordered queries that build the
 * download and upload work lists. Each instance calls DaoManager.getInstance() and init with the
 * context in its constructor, so that step has run before any method is called. Write methods
 * report failure as false instead of throwing. Most queries catch exceptions, log them with
 * FileUti.WriteExceptionLog and return an empty list, but a few return null instead, as noted at
 * each.
 */
package com.Evtezo.uav.pilot.greendao.utility;

import android.content.Context;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.custom.ImgStatusEnum;
import com.Evtezo.uav.pilot.greendao.AutoFlyTowers;
import com.Evtezo.uav.pilot.greendao.DaoManager;
import com.Evtezo.uav.pilot.greendao.gen.AutoFlyTowersDao;
import com.Evtezo.uav.pilot.imgclassify.DownloadingStatus;
import com.Evtezo.uav.pilot.imgclassify.UploadingStatus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class AutoFlyTowersDaoUtil {
    private static final String TAG = AutoFlyTowersDaoUtil.class.getSimpleName();
    private DaoManager mManager;

    public AutoFlyTowersDaoUtil(Context context) {
        mManager = DaoManager.getInstance();
        mManager.init(context);
    }

    public boolean insert(AutoFlyTowers cloudAutoFlyTowers) {
        boolean flag = false;
        try {
            // greenDAO's insert returns the new row id. A result of -1 maps to false, and any
            // exception thrown by the insert is caught and also gives false.
            flag = mManager.getDaoSession().getAutoFlyTowersDao().insert(cloudAutoFlyTowers) == -1 ? false : true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Returns true whenever update throws nothing. An entity with no key makes greenDAO throw,
     * which is caught here and yields false.
     */
    public boolean update(AutoFlyTowers cloudAutoFlyTowers) {
        boolean flag = false;
        try {
            mManager.getDaoSession().update(cloudAutoFlyTowers);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean delete(AutoFlyTowers cloudAutoFlyTowers) {
        boolean flag = false;
        try {
            //按照id删除
            mManager.getDaoSession().delete(cloudAutoFlyTowers);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean deleteAll() {
        boolean flag = false;
        try {
            mManager.getDaoSession().deleteAll(AutoFlyTowers.class);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Loads every row with no filter or order. Exceptions propagate to the caller, unlike in the
     * filtered queries below.
     */
    public List<AutoFlyTowers> queryAll() {
        return mManager.getDaoSession().loadAll(AutoFlyTowers.class);
    }

    public List<AutoFlyTowers> queryDownloadServiceList() {
        try {
            QueryBuilder qb = mManager.getDaoSession().queryBuilder(AutoFlyTowers.class);
            // Matches rows whose Downloading_status text equals WAITING or DOWNLOADING and whose
            // Endtime is set, with the newest Downloading_time first. Statuses are stored as enum
            // name() strings, so renaming a DownloadingStatus constant stops existing rows from
            // matching.
            return qb
                    .where(qb.or(qb.and(AutoFlyTowersDao.Properties.Downloading_status.eq(DownloadingStatus.WAITING.name()), AutoFlyTowersDao.Properties.Endtime.isNotNull()),
                            qb.and(AutoFlyTowersDao.Properties.Downloading_status.eq(DownloadingStatus.DOWNLOADING.name()), AutoFlyTowersDao.Properties.Endtime.isNotNull())))
                    .orderDesc(AutoFlyTowersDao.Properties.Downloading_time)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return new ArrayList<>();
    }


    public List<AutoFlyTowers> queryDownloadList() {
        try {
            QueryBuilder qb = mManager.getDaoSession().queryBuilder(AutoFlyTowers.class);
            // Uses the same filter as queryDownloadServiceList and adds DOWNLOAD_ERROR and STOP.
            // The result is sorted by ascending Downloading_time instead of descending.
            return qb
                    .where(qb.or(qb.and(AutoFlyTowersDao.Properties.Downloading_status.eq(DownloadingStatus.WAITING.name()), AutoFlyTowersDao.Properties.Endtime.isNotNull()),
                            qb.and(AutoFlyTowersDao.Properties.Downloading_status.eq(DownloadingStatus.DOWNLOADING.name()), AutoFlyTowersDao.Properties.Endtime.isNotNull()),
                            qb.and(AutoFlyTowersDao.Properties.Downloading_status.eq(DownloadingStatus.DOWNLOAD_ERROR.name()), AutoFlyTowersDao.Properties.Endtime.isNotNull()),
                            qb.and(AutoFlyTowersDao.Properties.Downloading_status.eq(DownloadingStatus.STOP.name()), AutoFlyTowersDao.Properties.Endtime.isNotNull())))
                    .orderAsc(AutoFlyTowersDao.Properties.Downloading_time)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return new ArrayList<>();
    }

    public List<AutoFlyTowers> queryUploadList() {
        try {
            QueryBuilder qb = mManager.getDaoSession().queryBuilder(AutoFlyTowers.class);
            // Matches five UploadingStatus names, each also requiring a non-null Endtime, sorted
            // by ascending Uploading_time. As with downloads, the column holds the constant names,
            // so renaming a constant affects matching.
            return qb
                    .where(qb.or(qb.and(AutoFlyTowersDao.Properties.Uploading_status.eq(UploadingStatus.WAITING_UPLOAD.name()), AutoFlyTowersDao.Properties.Endtime.isNotNull()),
                            qb.and(AutoFlyTowersDao.Properties.Uploading_status.eq(UploadingStatus.WAITING_DOWNLOAD.name()), AutoFlyTowersDao.Properties.Endtime.isNotNull()),
                            qb.and(AutoFlyTowersDao.Properties.Uploading_status.eq(UploadingStatus.UPLOADING_ERROR.name()), AutoFlyTowersDao.Properties.Endtime.isNotNull()),
                            qb.and(AutoFlyTowersDao.Properties.Uploading_status.eq(UploadingStatus.UPLOADING.name()), AutoFlyTowersDao.Properties.Endtime.isNotNull()),
                            qb.and(AutoFlyTowersDao.Properties.Uploading_status.eq(UploadingStatus.STOP.name()), AutoFlyTowersDao.Properties.Endtime.isNotNull())
                    ))
                    .orderAsc(AutoFlyTowersDao.Properties.Uploading_time)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return new ArrayList<>();
    }

    public AutoFlyTowers queryById(long id) {
        return mManager.getDaoSession().load(AutoFlyTowers.class, id);
    }

    /**
     * Hands the raw clause and its ? arguments straight to queryRaw. There is no exception
     * handling, so SQL errors reach the caller.
     */
    public List<AutoFlyTowers> queryByNativeSql(String sql, String[] conditions) {
        return mManager.getDaoSession().queryRaw(AutoFlyTowers.class, sql, conditions);
    }

    public AutoFlyTowers queryByTowerId(String towerId) {
        try {
            // Several rows may share a tower id, and the one with the latest Starttime wins. With
            // no match, get(0) throws IndexOutOfBoundsException, which is caught and logged, and
            // null is returned; callers must handle null for an unknown tower.
            return mManager.getDaoSession().queryBuilder(AutoFlyTowers.class)
                    .where(AutoFlyTowersDao.Properties.Towerid.eq(towerId))
                    .orderDesc(AutoFlyTowersDao.Properties.Starttime)
                    .list()
                    .get(0);
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return null;
    }

    /**
     * Here DownloadStatus is an int column compared with the given number, not a status name. An
     * exception returns null rather than an empty list.
     */
    public List<AutoFlyTowers> queryByQueryBuilderEx(int downloadStatus) {
        try {
            return mManager.getDaoSession().queryBuilder(AutoFlyTowers.class)
                    .where(AutoFlyTowersDao.Properties.DownloadStatus.eq(downloadStatus))
                    .orderDesc(AutoFlyTowersDao.Properties.Starttime)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return null;
    }

    public List<AutoFlyTowers> queryByStatus() {
        try {
            // Rows are excluded when DownloadStatus equals ImgStatusEnum.Delete.ordinal(), so the
            // stored number depends on the enum's declaration order; reordering that enum changes
            // which rows count as deleted. Rows without an Endtime are also skipped.
            return mManager.getDaoSession().queryBuilder(AutoFlyTowers.class)
                    .where(AutoFlyTowersDao.Properties.DownloadStatus.notEq(ImgStatusEnum.Delete.ordinal()), AutoFlyTowersDao.Properties.Endtime.isNotNull())
                    .orderDesc(AutoFlyTowersDao.Properties.Starttime)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return new ArrayList<>();
    }

    public List<AutoFlyTowers> queryBySerialNum(String serialNum) {
        try {
            // Applies the same filter as queryByStatus, narrowed to one SerialNumber, with the
            // newest Starttime first. An unknown serial yields an empty list.
            return mManager.getDaoSession().queryBuilder(AutoFlyTowers.class)
                    .where(AutoFlyTowersDao.Properties.DownloadStatus.notEq(ImgStatusEnum.Delete.ordinal()),
                            AutoFlyTowersDao.Properties.SerialNumber.eq(serialNum),
                            AutoFlyTowersDao.Properties.Endtime.isNotNull())
                    .orderDesc(AutoFlyTowersDao.Properties.Starttime)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return new ArrayList<>();
    }

    public List<AutoFlyTowers> queryAllNotUpload() {
        try {
            // Selects rows whose UploadStatus equals 0, with the newest Starttime first. This int
            // column is separate from the Uploading_status text that queryUploadList uses.
            return mManager.getDaoSession().queryBuilder(AutoFlyTowers.class)
                    .where(AutoFlyTowersDao.Properties.UploadStatus.eq(0))
                    .orderDesc(AutoFlyTowersDao.Properties.Starttime)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return new ArrayList<>();
    }

}
