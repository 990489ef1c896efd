/*
 * Reads the most recent aircraft position row from the database that DBHelp supplies and maps it
 * into a FlyPosRecordBean; both construction and the query hold the DBService class lock.
 */
package com.peltavel.torplan.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.peltavel.torplan.dbmodel.FlyPosRecordBean;

public class DBService {
    private static final String TAG = "DBService";
    private SQLiteDatabase db;
    /**
     * 获取数据库对象
     * @param context
     */
    public DBService(Context context) {
        synchronized (DBService.class) {
            db = DBHelp.getInstance(context);
        }
    }

    public FlyPosRecordBean getLastPosRecord(){
        Cursor cursor = null;
        FlyPosRecordBean bean = null;
        synchronized (DBService.class) {
            try {
                // Ordering by updateTime descending with limit 1 gives at most one row, and the
                // loop returns on its first pass. A missing table, a missing column or a null db
                // ends in the catch, and the method then returns null.
                cursor = db.rawQuery("SELECT * FROM uav_tor_position order by updateTime desc limit 1 ;", null);
                while (cursor.moveToNext()){
                    bean = new FlyPosRecordBean();
                    bean.setUavSerNo(cursor.getString(cursor.getColumnIndex("uavSerNo")));
                    bean.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
                    bean.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
                    bean.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));
                    return bean;
                }
            }catch (Exception e){
                Log.e(TAG, "getLastPosRecord query failed", e);
            }finally {
                if (cursor!=null){
                    cursor.close();
                }
                // The database is closed and db is cleared on every path, whether or not a row was
                // found.
                if (db != null){
                    db.close();
                    db=null;
                }
            }
            return null;
        }
    }
}
