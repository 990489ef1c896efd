/*
 * Keeps a local copy of the LevelInfo list. save replaces the whole table, getLevelInfo finds one
 * level by Name, and the list readers order all levels by Code descending; queryFilterLevels also
 * puts an unsaved LevelInfo named "不限" in front.
 */
package com.Evtezo.uav.pilot.greendao.utility;

import android.content.Context;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.greendao.DaoManager;
import com.Evtezo.uav.pilot.greendao.LevelInfo;
import com.Evtezo.uav.pilot.greendao.gen.LevelInfoDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：级别数据处理
 */
public class LevelDaoUtil {
    private DaoManager mManager;
    public LevelDaoUtil(Context context){
        mManager = DaoManager.getInstance();
        mManager.init(context);
    }

    public void save(List<LevelInfo> levels) {
        try {
            // Clearing and then inserting makes save a full replace, not a merge; the two steps
            // share one transaction, so if insertInTx throws, the old rows stay and the error is
            // printed and thrown on.
            mManager.getDaoSession().runInTx(() -> {
                mManager.getDaoSession().getLevelInfoDao().deleteAll();
                mManager.getDaoSession().getLevelInfoDao().insertInTx(levels);
            });
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public LevelInfo getLevelInfo(String name) {
        LevelInfo info = null;
        try {
            // If several levels share a Name, the first row returned wins, as no order is set; an
            // empty result returns null without logging.
            List<LevelInfo> list = mManager.getDaoSession().queryBuilder(LevelInfo.class)
                    .where(LevelInfoDao.Properties.Name.eq(name))
                    .list();
            if(list == null || list.size() == 0){
                return null;
            }
            info = list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return info;
    }

    public List<LevelInfo> queryFilterLevels() {
        // The extra entry is built before the try so both the normal and the error path can put it
        // first; it has only a name and is not stored by this method.
        LevelInfo info = new LevelInfo();
        info.setName("不限");
        try {
            List<LevelInfo> list = mManager.getDaoSession().queryBuilder(LevelInfo.class)
                    .orderDesc(LevelInfoDao.Properties.Code)
                    .list();
            if(list == null){
                list = new ArrayList<>();
            }
            // Levels with Code 3, 2 and 1 yield "不限", 3, 2, 1; after a failure the list holds only
            // "不限".
            list.add(0,info);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
            List<LevelInfo> list = new ArrayList<>();
            list.add(0,info);
            return list;
        }
    }

    public List<LevelInfo> queryLevels() {
        List<LevelInfo> list = null;
        try {
            list = mManager.getDaoSession().queryBuilder(LevelInfo.class)
                    .orderDesc(LevelInfoDao.Properties.Code)
                    .list();
            if(list == null){
                list = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
            list = new ArrayList<>();
        }
        return list;
    }
}
