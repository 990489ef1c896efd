/*
 * Stores and reads BreakPoint rows by path through the DaoManager session. insert first removes
 * every row with the same path and then adds the new one. query returns the row for a path and
 * mode index that has the latest BreakTime.
 */
package com.Evtezo.uav.pilot.greendao.utility;

import android.content.Context;

import com.Evtezo.uav.pilot.greendao.BreakPoint;
import com.Evtezo.uav.pilot.greendao.DaoManager;
import com.Evtezo.uav.pilot.greendao.gen.BreakPointDao;

public class BreakPointDaoUtil {

    private DaoManager mManager;

    public BreakPointDaoUtil(Context context) {
        mManager = DaoManager.getInstance();
        mManager.init(context);
    }

    public boolean insert(BreakPoint breakPoint) {
        // This delete ignores modeIndex, so inserting for one mode also removes the stored rows of
        // every other mode with that path.
        delete(breakPoint.getPath());
        boolean flag = false;
        try {
            flag = mManager.getDaoSession().getBreakPointDao().insert(breakPoint) == -1 ? false : true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public void delete(String path) {
        try {
            // Runs a bulk SQL delete, so entities already loaded into the session are not detached
            // and may still be served from its cache. Exceptions are printed and swallowed.
            mManager.getDaoSession().getBreakPointDao().queryBuilder().where(BreakPointDao.Properties.Path.eq(path)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean delete(BreakPoint breakPoint) {
        boolean flag = false;
        try {
            //按照id删除
            mManager.getDaoSession().delete(breakPoint);

            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public BreakPoint query(String path,int modeIndex) {
        try {
            // The newest BreakTime wins. With no match, get(0) throws, which is caught and gives
            // null.
            return mManager.getDaoSession().queryBuilder(BreakPoint.class).
                    where(BreakPointDao.Properties.Path.eq(path), BreakPointDao.Properties.ModeIndex.eq(modeIndex))
                    .orderDesc(BreakPointDao.Properties.BreakTime).list().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
