/*
 * Reads and writes TowerInfo rows through the shared DaoManager session. save replaces the table
 * with a given list. One queryTowers overload builds a filtered raw SQL join of TOWER_INFO with
 * LINE_INFO and FLY_INFO, and the other loads one line's towers through a query builder. Both
 * queries swallow exceptions and return an empty list rather than null.
 */
package com.Evtezo.uav.pilot.greendao.utility;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.Evtezo.uav.pilot.CommonUtility.DateUti;
import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.greendao.DaoManager;
import com.Evtezo.uav.pilot.greendao.TowerInfo;
import com.Evtezo.uav.pilot.greendao.gen.TowerInfoDao;

import java.util.ArrayList;
import java.util.List;

public class TowerInfoDaoUtil {
    private DaoManager mManager;

    public TowerInfoDaoUtil(Context context) {
        mManager = DaoManager.getInstance();
        mManager.init(context);
    }

    /**
     * Deletes every existing row and inserts the new list in one transaction, so the table ends up
     * holding exactly lines. A failed insert rolls the delete back, and the error is printed and
     * thrown on to the caller.
     */
    public void save(List<TowerInfo> lines) {
        try {
            mManager.getDaoSession().runInTx(() -> {
                mManager.getDaoSession().getTowerInfoDao().deleteAll();
                mManager.getDaoSession().getTowerInfoDao().insertInTx(lines);
            });
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 杆塔台账量统计查询
     *
     * @param dydjName
     * @param lineName
     * @param TowerLineGTBH 本站杆塔编号
     * @param status        查询状态
     * @param date          查询日期
     * @return
     */
    public List<TowerInfo> queryTowers(String dydjName, String lineName, String TowerLineGTBH, String status, String date) {
        try {
            StringBuilder SQL = new StringBuilder();
            // 查询参数，按占位符顺序绑定
            List<String> args = new ArrayList<>();
            SQL.append("select l.dydj_name,t.line_id,t.line_name,t.tower_id,t.gtbh ");
            // where 1=1 lets every optional filter below start with and; each filter appends its ?
            // placeholder and its argument together, so the order of args always matches the SQL.
            SQL.append(" from TOWER_INFO t INNER JOIN LINE_INFO l ON t.LINE_ID = l.LINE_ID where 1=1 ");

            if (!TextUtils.isEmpty(dydjName)) {
                SQL.append(" and l.DYDJ_NAME = ?");
                args.add(dydjName);
            }
            if (!TextUtils.isEmpty(lineName)) {
                SQL.append(" and l.LINE_NAME like ? ");
                // Line name and tower number filters are substring matches: a lineName of A binds
                // as %A%.
                args.add("%" + lineName + "%");
            }
            if (!TextUtils.isEmpty(TowerLineGTBH)) {
                SQL.append(" and t.GTBH like ? ");
                args.add("%" + TowerLineGTBH + "%");
            }
            //查询日期格式
            String tmp = "yyyy-MM";
            if(!TextUtils.isEmpty(status)) {
                if(TextUtils.isEmpty(date)){
                    // A status with no date defaults the date to the current year and month in
                    // yyyy-MM form, which the LIKE below matches anywhere inside FLY_TIME.
                    date = DateUti.getCurrentTime(tmp);
                }
                // Only this exact status string keeps towers that have a FLY_INFO row for the
                // date; any other non-empty status keeps the towers that have none.
                if(status.equals("本月已巡")){
                    SQL.append(" and t.TOWER_ID IN ( SELECT TOWER_ID FROM FLY_INFO WHERE FLY_TIME LIKE ?) ");
                } else {
                    SQL.append(" and t.TOWER_ID NOT IN ( SELECT TOWER_ID FROM FLY_INFO WHERE FLY_TIME LIKE ?) ");
                }
                args.add("%" + date + "%");
            } else {
                // Without a status, a given date still limits the result to towers flown on it,
                // and an empty date adds no fly filter at all.
                if (!TextUtils.isEmpty(date)) {
                    SQL.append(" and t.TOWER_ID IN ( SELECT TOWER_ID FROM FLY_INFO WHERE FLY_TIME LIKE ?) ");
                    args.add("%" + date + "%");
                }
            }


            Cursor cursor = mManager.getDaoSession().getTowerInfoDao().getDatabase()
                    .rawQuery(SQL.toString(), args.toArray(new String[0]));
            List<TowerInfo> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                TowerInfo info = new TowerInfo();
                // Column indexes follow the select list: level from dydj_name, then line id, line
                // name, tower id and gtbh; reordering the select needs these changed too.
                info.setLevel(cursor.getString(0));
                info.setLineId(cursor.getString(1));
                info.setLineName(cursor.getString(2));
                info.setTowerId(cursor.getString(3));
                info.setGTBH(cursor.getString(4));
                info.setType(2);
                list.add(info);
            }
            cursor.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 根据线路编号获取杆塔列表
     *
     * @param lineId 线路编号
     * @return
     */
    public List<TowerInfo> queryTowers(String lineId) {
        List<TowerInfo> list = null;
        try {
            // Sorted by GTBH ascending; a null result or any error becomes an empty list, and
            // errors are also written to the exception log through FileUti.
            list = mManager.getDaoSession().queryBuilder(TowerInfo.class)
                    .where(TowerInfoDao.Properties.LineId.eq(lineId))
                    .orderAsc(TowerInfoDao.Properties.GTBH)
                    .list();
            if (list == null) {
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
