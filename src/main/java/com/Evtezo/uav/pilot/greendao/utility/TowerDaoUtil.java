/*
 * Wraps greenDAO create, read, update and delete calls for Tower rows behind methods that report
 * success as a boolean instead of throwing. Every method goes through the DaoSession of the shared
 * DaoManager, which the constructor obtains and initialises, so construction must happen before
 * any call. Write methods catch and print any exception and return false, while the query methods
 * let exceptions propagate to the caller.
 */
package com.Evtezo.uav.pilot.greendao.utility;

import android.content.Context;

import com.Evtezo.uav.pilot.greendao.DaoManager;
import com.Evtezo.uav.pilot.greendao.Tower;
import com.Evtezo.uav.pilot.greendao.gen.TowerDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 杆塔信息表
 */

public class TowerDaoUtil {
    private final static String TAG = TowerDaoUtil.class.getSimpleName();
    private DaoManager mManager;

    /**
     * Calls init with the given context on the DaoManager singleton every time a util is built;
     * all later methods assume the manager can hand out a session.
     */
    public TowerDaoUtil(Context context) {
        mManager = DaoManager.getInstance();
        mManager.init(context);
    }

    /**
     * 完成tower记录的插入
     *
     * @param tower
     * @return
     */
    public boolean insertTower(Tower tower) {
        boolean flag = false;
        try {
            // Success means the row id returned by insert is not -1; any thrown exception leaves
            // flag false.
            flag = mManager.getDaoSession().getTowerDao().insert(tower) != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 插入多条数据，在事务中操作
     *
     * @param towerLines 杆塔记录
     * @return
     */
    public boolean insertMultTower(final List<Tower> towerLines) {
        boolean flag = false;
        try {
            // All inserts run in one transaction, so an exception on any element rolls back the
            // whole batch and the method returns false; insertOrReplace overwrites rows whose key
            // already exists instead of failing on duplicates.
            mManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (Tower towerLine : towerLines) {
                        mManager.getDaoSession().insertOrReplace(towerLine);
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
     * 修改一条数据
     *
     * @param tower
     * @return
     */
    public boolean updateTower(Tower tower) {
        boolean flag = false;
        try {
            mManager.getDaoSession().update(tower);
            // flag only reports that update threw nothing; it does not check that a row with the
            // entity's key existed.
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除单条记录
     *
     * @param tower
     * @return
     */
    public boolean deleteTower(Tower tower) {
        boolean flag = false;
        try {
            //按照id删除
            mManager.getDaoSession().delete(tower);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除所有记录
     *
     * @return
     */
    public boolean deleteAll() {
        boolean flag = false;
        try {
            mManager.getDaoSession().deleteAll(Tower.class);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 查询所有记录
     *
     * @return
     */
    public List<Tower> queryAllTower() {
        return mManager.getDaoSession().loadAll(Tower.class);
    }

    /**
     * 根据主键id查询记录
     *
     * @param key
     * @return
     */
    public Tower queryTowerById(long key) {
        // load returns null when no row has this key.
        return mManager.getDaoSession().load(Tower.class, key);
    }

    /**
     * 使用native sql进行查询操作
     */
    public List<Tower> queryTowerByNativeSql(String sql, String[] conditions) {
        return mManager.getDaoSession().queryRaw(Tower.class, sql, conditions);
    }

    /**
     * 使用queryBuilder进行查询
     *
     * @return
     */
    public List<Tower> queryTowerByQueryBuilder(long id) {
        QueryBuilder<Tower> builder = mManager.getDaoSession().queryBuilder(Tower.class);
        return builder.where(TowerDao.Properties.Id.eq(id)).list();
    }

    /**
     * 通过线路ID查询杆塔信息
     *
     * @param lineID 线路ID
     * @return
     */
    public List<Tower> queryTowerByLineID(String lineID) {
        QueryBuilder<Tower> builder = mManager.getDaoSession().queryBuilder(Tower.class);
        // Exact match on LineID; the result is an empty list, not null, when nothing matches.
        return builder.where(TowerDao.Properties.LineID.eq(lineID)).list();
    }

}
