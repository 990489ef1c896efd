/*
 * Wraps greenDAO operations on TowerLine rows through the shared DaoManager session, returning
 * booleans for writes and entities or lists for reads. Writes catch and print exceptions and
 * return false. The plain loads and raw query let exceptions propagate, while the LineID lookup
 * and the descending ID list catch them and return a fallback instead.
 */
package com.Evtezo.uav.pilot.greendao.utility;

import android.content.Context;

import com.Evtezo.uav.pilot.greendao.DaoManager;
import com.Evtezo.uav.pilot.greendao.TowerLine;
import com.Evtezo.uav.pilot.greendao.gen.TowerLineDao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 线路信息表
 */

public class TowerLineDaoUtil {
    private final static String TAG = TowerLineDaoUtil.class.getSimpleName();
    private DaoManager mManager;

    public TowerLineDaoUtil(Context context) {
        mManager = DaoManager.getInstance();
        mManager.init(context);
    }

    /**
     * 完成towerLine记录的插入
     *
     * @param towerLine
     * @return
     */
    public boolean insert(TowerLine towerLine) {
        boolean flag = false;
        try {
            // False when insert yields -1 or throws.
            flag = mManager.getDaoSession().getTowerLineDao().insert(towerLine) != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 修改一条数据
     *
     * @param towerLine
     * @return
     */
    public boolean update(TowerLine towerLine) {
        boolean flag = false;
        try {
            mManager.getDaoSession().update(towerLine);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除单条记录
     *
     * @param towerLine
     * @return
     */
    public boolean delete(TowerLine towerLine) {
        boolean flag = false;
        try {
            //按照id删除
            mManager.getDaoSession().delete(towerLine);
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
            mManager.getDaoSession().deleteAll(TowerLine.class);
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
    public List<TowerLine> queryAllTowerLine() {
        return mManager.getDaoSession().loadAll(TowerLine.class);
    }

    /**
     * 根据主键id查询记录
     *
     * @param key
     * @return
     */
    public TowerLine queryTowerLineById(long key) {
        // load returns null when no row has this numeric key, unlike the String overload below.
        return mManager.getDaoSession().load(TowerLine.class, key);
    }

    /**
     * 根据线路ID来查询线路信息，这一只考虑一个线路ID只能查询到一条线路信息
     *
     * @param key
     * @return
     */
    public TowerLine queryTowerLineById(String key) {
        try {
            // Takes the first row matching LineID; with no match get(0) throws, and the catch
            // turns that or any other error into a new empty TowerLine, so callers never get null
            // and must check its fields to detect a miss.
            return mManager.getDaoSession().queryBuilder(TowerLine.class)
                    .where(TowerLineDao.Properties.LineID.eq(key))
                    .list().get(0);
        } catch (Exception e) {
            return new TowerLine();
        }
    }

    /**
     * 使用native sql进行查询操作
     */
    public List<TowerLine> queryTowerLineByNativeSql(String sql, String[] conditions) {
        // sql is appended after the SELECT ... FROM part that queryRaw builds for the table, with
        // its ? placeholders bound from conditions in order.
        return mManager.getDaoSession().queryRaw(TowerLine.class, sql, conditions);
    }

    /**
     * 获取线路列表，按照ID倒序
     * @return
     */
    public List<TowerLine> queryTowerLineAllDes() {
        try {
            QueryBuilder<TowerLine> builder =  mManager.getDaoSession().queryBuilder(TowerLine.class);
            Property propertyID  = TowerLineDao.Properties.ID;
            // Only rows with a non-null ID are returned, highest ID first; any error returns null,
            // so callers must handle null as well as an empty list.
            return builder.where(propertyID.isNotNull())
                    .orderDesc(TowerLineDao.Properties.ID).list();
        } catch (Exception e) {
            return null;
        }
    }

}
