/*
 * Wraps greenDAO access to StudyDetail rows on the shared DaoManager session: single and batch
 * writes, deletes, and lookups by key, ID, TowerID or raw SQL. Single writes report success as a
 * boolean by catching and printing exceptions, and the batch insert runs inside one transaction.
 * Unlike PatrolImgDaoUtil, the list queries here return null rather than an empty list when they
 * fail, so callers must check for null.
 */
package com.Evtezo.uav.pilot.greendao.utility;

import android.content.Context;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.greendao.DaoManager;
import com.Evtezo.uav.pilot.greendao.StudyDetail;
import com.Evtezo.uav.pilot.greendao.gen.StudyDetailDao;

import java.util.List;

public class StudyDetailDaoUtil {
    private static final String TAG = StudyDetailDaoUtil.class.getSimpleName();
    private DaoManager mManager;

    public StudyDetailDaoUtil(Context context) {
        this.mManager = DaoManager.getInstance();
        this.mManager.init(context);
    }
    /**
     * 完成StudyDetail记录的插入
     */
    public boolean insert(StudyDetail studyDetail) {
        boolean flag = false;
        try {
            // Success means the returned row id is not -1. Any exception is caught and printed,
            // and the method returns false.
            flag = mManager.getDaoSession().getStudyDetailDao().insert(studyDetail) != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 在一个事务中批量插入或替换StudyDetail记录
     */
    public boolean insertMult(final List<StudyDetail> lst) {
        boolean flag = false;
        try {
            // runInTx wraps every insertOrReplace in one transaction. If any item throws, the
            // transaction is rolled back, the exception is caught, and false is returned with none
            // of the list saved. Rows whose keys already exist are overwritten.
            mManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for(StudyDetail studyDetail : lst) {
                        mManager.getDaoSession().insertOrReplace(studyDetail);
                    }
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
    /**
     * 完成studyDetail记录的更新操作
     */
    public boolean update(StudyDetail studyDetail) {
        boolean flag = false;
        try {
            // Returns false if update throws, for example when the entity has no key.
            mManager.getDaoSession().update(studyDetail);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除StudyDetail的单条记录
     */
    public boolean delete(StudyDetail studyDetail) {
        boolean flag = false;
        try {
            mManager.getDaoSession().delete(studyDetail);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除StudyDetail的所有记录
     */
    public boolean deleteAll() {
        boolean flag = false;
        try {
            // Clears the whole StudyDetail table, whatever study or tower the rows belong to.
            mManager.getDaoSession().deleteAll(StudyDetail.class);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 查询StudyDetail的所有记录
     */
    public List<StudyDetail> queryAll() {
        // Unguarded: database errors propagate to the caller.
        return mManager.getDaoSession().loadAll(StudyDetail.class);
    }

    /**
     * 根据StudyDetail的rowId查询记录表中的某一行
     */
    public StudyDetail queryById(long rowId) {
        // Returns null when no row has this key.
        return mManager.getDaoSession().load(StudyDetail.class, rowId);
    }

    /**
     * 原生态SQL语句查询
     */
    public List<StudyDetail> queryByNativeSql(String condition, String[] args) {
        // greenDAO appends condition to its own SELECT for this table, so condition should start
        // with a clause such as WHERE. Its ? placeholders are bound from args in order. Errors are
        // not caught here.
        return mManager.getDaoSession().queryRaw(StudyDetail.class, condition, args);
    }

    /**
     * 按ID查询StudyDetail记录
     */
    public List<StudyDetail> queryByQueryBuilder(long id) {
        try {
            // Filters on the ID property and returns every matching row: an empty list when none
            // match, and null when the query throws.
            List<StudyDetail> patrolRecords = mManager.getDaoSession().queryBuilder(StudyDetail.class)
                    .where(StudyDetailDao.Properties.ID.eq(id))
                    .list();
            return patrolRecords;
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return null;
    }

    /**
     * 按TowerID查询StudyDetail记录，按创建时间升序
     */
    public List<StudyDetail> queryByTowerid(long towerId) {
        try {
            // Returns this tower's details oldest Createtime first, or null when the query fails.
            List<StudyDetail> patrolRecords = mManager.getDaoSession().queryBuilder(StudyDetail.class)
                    .where(StudyDetailDao.Properties.TowerID.eq(towerId))
                    .orderAsc(StudyDetailDao.Properties.Createtime)
                    .list();
            return patrolRecords;
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return null;
    }

    public void deleteByStudyId(long studyDetailId) {
        try {
            // Despite the parameter name, this deletes every row whose TowerID equals the
            // argument. Loaded entities stay in the session cache, and failures are only printed,
            // not written to the FileUti log.
            mManager.getDaoSession().queryBuilder(StudyDetail.class)
                    .where(StudyDetailDao.Properties.TowerID.eq(studyDetailId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
