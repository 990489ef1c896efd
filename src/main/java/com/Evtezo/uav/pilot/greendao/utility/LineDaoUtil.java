/*
 * Keeps a local copy of LineInfo rows. save replaces the whole table, getLineInfo finds one line
 * by LineId and LineName together, and queryLines lists the lines with a given Dydj_name, ordered
 * by Dydj_code descending.
 */
package com.Evtezo.uav.pilot.greendao.utility;

import android.content.Context;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.greendao.DaoManager;
import com.Evtezo.uav.pilot.greendao.LineInfo;
import com.Evtezo.uav.pilot.greendao.gen.LineInfoDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：线路操作类
 */
public class LineDaoUtil {
    private DaoManager mManager;
    public LineDaoUtil(Context context){
        mManager = DaoManager.getInstance();
        mManager.init(context);
    }

    public void save(List<LineInfo> lines) {
        try {
            // Same full replace as in LevelDaoUtil: if insertInTx fails, deleteAll is rolled back
            // with it, and the error is printed and thrown on.
            mManager.getDaoSession().runInTx(() -> {
                mManager.getDaoSession().getLineInfoDao().deleteAll();
                mManager.getDaoSession().getLineInfoDao().insertInTx(lines);
            });
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public LineInfo getLineInfo(String lineId, String lineName) {
        LineInfo lineInfo = null;
        try {
            // Both LineId and LineName must match. A miss returns null without logging, and a
            // query error also returns null after logging.
            List<LineInfo> list = mManager.getDaoSession().queryBuilder(LineInfo.class)
                    .where(LineInfoDao.Properties.LineId.eq(lineId),LineInfoDao.Properties.LineName.eq(lineName))
                    .list();
            if(list == null || list.size() == 0){
                return null;
            }
            lineInfo = list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return lineInfo;
    }

    public List<LineInfo> queryLines(String dydjName) {
        List<LineInfo> list = null;
        try {
            // Never returns null: a null or failed result becomes an empty list, so callers can
            // iterate directly.
            list = mManager.getDaoSession().queryBuilder(LineInfo.class)
                    .where(LineInfoDao.Properties.Dydj_name.eq(dydjName))
                    .orderDesc(LineInfoDao.Properties.Dydj_code)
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
