/*
 * Wraps greenDAO access to PatrolRecord rows: plain insert, update and delete, queries that build
 * the download and upload work lists, and lookups of a tower's latest patrol. All calls use the
 * session of the shared DaoManager, which the constructor initialises. Download and upload states
 * are stored as the name() strings of DownloadingStatus and UploadingStatus, so renaming those
 * constants would stop stored rows from matching. Most queries catch failures, log them through
 * FileUti, and return an empty list or null.
 */
package com.Evtezo.uav.pilot.greendao.utility;

import android.content.Context;
import android.text.TextUtils;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.greendao.DaoManager;
import com.Evtezo.uav.pilot.greendao.PatrolRecord;
import com.Evtezo.uav.pilot.greendao.gen.PatrolRecordDao;
import com.Evtezo.uav.pilot.imgclassify.DownloadingStatus;
import com.Evtezo.uav.pilot.imgclassify.UploadingStatus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class PatrolRecordDaoUtil {
    private DaoManager mManager;

    public PatrolRecordDaoUtil(Context context) {
        // Same singleton as the other DAO utilities; init is given the context before any query
        // can run.
        this.mManager = DaoManager.getInstance();
        this.mManager.init(context);
    }

    public long insert(PatrolRecord patrolRecord) {
        long flag = -1;
        try {
            // Returns greenDAO's new row id, or -1 if the insert throws, so callers must check for
            // -1 before using the value as a key.
            flag = mManager.getDaoSession().getPatrolRecordDao().insert(patrolRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean update(PatrolRecord patrolRecord) {
        boolean flag = false;
        try {
            // Returns false when the update throws, for example when the record has no key.
            mManager.getDaoSession().update(patrolRecord);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean delete(PatrolRecord patrolRecord) {
        boolean flag = false;
        try {
            mManager.getDaoSession().delete(patrolRecord);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean deleteAll() {
        boolean flag = false;
        try {
            // Clears the whole PatrolRecord table. Image rows in PatrolImg are not touched by this
            // call.
            mManager.getDaoSession().deleteAll(PatrolRecord.class);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public List<PatrolRecord> queryAll() {
        // There is no try block, so database errors propagate to the caller.
        return mManager.getDaoSession().loadAll(PatrolRecord.class);
    }

    public List<PatrolRecord> queryDownloadList() {
        try {
            QueryBuilder<PatrolRecord> queryBuilder = mManager.getDaoSession().queryBuilder(PatrolRecord.class);
            // queryBuilder.or only builds the condition, and it takes effect because it is passed
            // to where below. Records in WAITING, DOWNLOADING, DOWNLOAD_ERROR or STOP match; any
            // other state, or a null one, is left out.
            WhereCondition whereCondition1 = queryBuilder.or(PatrolRecordDao.Properties.DownloadingStatus.eq(DownloadingStatus.WAITING.name())
                    , PatrolRecordDao.Properties.DownloadingStatus.eq(DownloadingStatus.DOWNLOADING.name())
                    , PatrolRecordDao.Properties.DownloadingStatus.eq(DownloadingStatus.DOWNLOAD_ERROR.name()),
                    PatrolRecordDao.Properties.DownloadingStatus.eq(DownloadingStatus.STOP.name()));
            // Sorted oldest DownloadingTime first. In SQLite ascending order, rows with a null
            // time come before all others.
            return queryBuilder.where(whereCondition1).orderAsc(PatrolRecordDao.Properties.DownloadingTime).list();
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return new ArrayList<>();
    }

    public List<PatrolRecord> queryUploadList() {
        try {
            QueryBuilder<PatrolRecord> queryBuilder = mManager.getDaoSession().queryBuilder(PatrolRecord.class);
            // The upload list matches five states: WAITING_UPLOAD, WAITING_DOWNLOAD,
            // UPLOADING_ERROR, UPLOADING and STOP. It is then ordered by UploadingTime, oldest
            // first.
            WhereCondition whereCondition1 = queryBuilder.or(PatrolRecordDao.Properties.UploadingStatus.eq(UploadingStatus.WAITING_UPLOAD.name())
                    , PatrolRecordDao.Properties.UploadingStatus.eq(UploadingStatus.WAITING_DOWNLOAD.name())
                    , PatrolRecordDao.Properties.UploadingStatus.eq(UploadingStatus.UPLOADING_ERROR.name()),
                    PatrolRecordDao.Properties.UploadingStatus.eq(UploadingStatus.UPLOADING.name()),
                    PatrolRecordDao.Properties.UploadingStatus.eq(UploadingStatus.STOP.name()));
            return queryBuilder.where(whereCondition1).orderAsc(PatrolRecordDao.Properties.UploadingTime).list();
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return new ArrayList<>();
    }

    public PatrolRecord queryById(long patrolId) {
        // Returns null when no record has this key. Errors are not caught.
        return mManager.getDaoSession().load(PatrolRecord.class, patrolId);
    }
    /**
     * 查询该杆塔最近一次的巡检记录
     * @param towerId 杆塔表的id
     */
    public PatrolRecord queryByTowerId(String towerId) {
        try {
            // Sorts this tower's records newest StartTime first and takes the first one. When none
            // match, get(0) throws; the exception is caught and logged, and the method returns
            // null.
            List<PatrolRecord> patrolRecords = mManager.getDaoSession().queryBuilder(PatrolRecord.class)
                    .where(PatrolRecordDao.Properties.TowerId.eq(towerId))
                    .orderDesc(PatrolRecordDao.Properties.StartTime)
                    .list();
            return patrolRecords.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return null;
    }

    /**
     * 查询该杆塔最近一次的自动巡检记录
     * @param towerId 杆塔表的id
     */
    public PatrolRecord queryByTowerIdAndAuto(String towerId) {
        try {
            // A null or empty towerId returns null without querying.
            if (TextUtils.isEmpty(towerId)) {
                return null;
            }
            // Only records whose FlyMode equals the string "1" are considered. As above, an empty
            // result returns null by way of the caught get(0) exception.
            List<PatrolRecord> patrolRecords = mManager.getDaoSession().queryBuilder(PatrolRecord.class)
                    .where(PatrolRecordDao.Properties.TowerId.eq(towerId)
                            ,PatrolRecordDao.Properties.FlyMode.eq("1"))
                    .orderDesc(PatrolRecordDao.Properties.StartTime)
                    .list();
            return patrolRecords.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return null;
    }

    public List<PatrolRecord> queryByStatus() {
        try {
            // Despite the name, no status is checked: the method returns every record that has a
            // StartTime, newest first.
            List<PatrolRecord> patrolRecords = mManager.getDaoSession().queryBuilder(PatrolRecord.class)
                    .where(PatrolRecordDao.Properties.StartTime.isNotNull())
                    .orderDesc(PatrolRecordDao.Properties.StartTime)
                    .list();
            return patrolRecords;
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return new ArrayList<>();
    }

    public List<PatrolRecord> queryBySerialNum(String serialNum) {
        try {
            QueryBuilder<PatrolRecord> queryBuilder = mManager.getDaoSession().queryBuilder(PatrolRecord.class);
            // Records with a null or empty SerialNumber are returned along with those matching
            // serialNum, all newest StartTime first.
            WhereCondition whereCondition1 = queryBuilder.or(PatrolRecordDao.Properties.SerialNumber.eq(serialNum),PatrolRecordDao.Properties.SerialNumber.isNull(),PatrolRecordDao.Properties.SerialNumber.eq(""));
            List<PatrolRecord> patrolRecords = queryBuilder.where(whereCondition1).orderDesc(PatrolRecordDao.Properties.StartTime).list();
            return patrolRecords;
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return new ArrayList<>();
    }
}
