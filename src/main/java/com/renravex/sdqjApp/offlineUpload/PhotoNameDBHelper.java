/*
 * Keeps an offline SQLite store on external storage: inspection records, their photos, and the
 * voltage-grade, line and tower lists used to pick them. Callers get the shared helper from
 * getInstance and then call one method at a time. Each method opens the single shared connection
 * through openWriteLink or openReadLink when the db field is null or closed, runs its statements,
 * and closes that connection before returning. Lines and towers arrive as JSON arrays through
 * insertLine and insertTower and leave as name lists or lists of maps. Photos link to records by
 * pic_ins_id = ins_id, and the queries split both by a status column read as 0 or 1.
 */
package com.renravex.sdqjApp.offlineUpload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;
import android.util.Log;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.MessageEvent;

/**
 * Extends SQLiteOpenHelper so the platform runs onCreate the first time the database file is
 * opened at the path given to super. Every data method below runs on the one db field, so calls
 * that overlap on different threads share a connection that any of them may close.
 */
public class PhotoNameDBHelper extends SQLiteOpenHelper {

    /**
     * Shared instance set by getInstance. openWriteLink and openReadLink fetch the database
     * through this static field rather than through this, so getInstance must have run before any
     * query, insert or count on any instance.
     */
    public static PhotoNameDBHelper photoNameDBHelper;
    private static final String TAG = "PhotoNameDBHelper";
    /**
     * An absolute path, so SQLiteOpenHelper opens the file at the root of external storage instead
     * of the app's private database folder. Storage must be mounted and writable before the first
     * open.
     */
    public static final String DB_NAME = Environment.getExternalStorageDirectory().toString() + "/OffRecord.db";

    /**
     * Version used by the one-argument constructor, which getInstance picks when it is given a
     * version of zero or below.
     */
    public static int DB_VERSION = 1;
    /**
     * Table names. onCreate and the count, select and join queries also spell several of these
     * names as literals, so a constant and its literal must name the same table.
     */
    public static final String VOLGREAD_NAME  = "tb_bas_vol";
    public static final String LINE_NAME = "tb_bas_line";
    public static final String USER_NAME = "tb_bas_user";
    public static final String TOWER_NAME = "tb_bas_tower";
    public static final String PHOTO_NAME = "tb_bas_photo";
    public static final String RECODE_NAME = "tb_bas_recode";
    private static final String MISSION_NAME = FileUti.MISSIONFOLDER+"/Mission.db";
    private Context context;
    /**
     * The one connection shared by every method. Each method reopens it when it is null or closed
     * and closes it again before returning, so nothing holds it between calls.
     */
    private SQLiteDatabase db = null;

    /**
     * Opens DB_NAME at DB_VERSION with the default cursor factory.
     */
    public PhotoNameDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    /**
     * Same file as the one-argument constructor, but at the version the caller gives. A version
     * above the one stored in the file reaches onUpgrade.
     */
    public PhotoNameDBHelper(Context context, int version) {
        super(context, DB_NAME, null, version);
    }

    /**
     * Lets a caller choose another file name and cursor factory. openWriteLink and openReadLink
     * still read through the static instance, so the file that gets used is the one behind
     * photoNameDBHelper.
     */
    public PhotoNameDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Creates the instance only once; later calls return it whatever arguments they pass. For
     * example, a first call getInstance(ctx, 0) builds it at DB_VERSION 1, a first call
     * getInstance(ctx, 2) builds it at version 2, and any later call returns that first instance
     * unchanged.
     */
    public static PhotoNameDBHelper getInstance(Context context, int version) {
        if (photoNameDBHelper == null && version > 0) {
            photoNameDBHelper = new PhotoNameDBHelper(context, version);
        } else if (photoNameDBHelper == null) {
            photoNameDBHelper = new PhotoNameDBHelper(context);
        }
        return photoNameDBHelper;
    }

    //打开数据库得读写连接
    public  SQLiteDatabase openWriteLink(){
        if (db == null || !db.isOpen()) {
            db = photoNameDBHelper.getWritableDatabase();
        }

        return db;
    }

    /**
     * 打开数据读连接
     * @return
     */
    public SQLiteDatabase openReadLink() {
        // Returns the already open db as is, even if it came from openWriteLink, and fetches a
        // readable database only when db is null or closed.
        if (db == null || !db.isOpen()) {
            db = photoNameDBHelper.getReadableDatabase();
        }
        return db;
    }

    //关闭数据库连接
    public void closeLink(){
        // Setting db to null after closing it makes the next open call fetch a new connection
        // instead of touching the closed one.
        if(db!=null&&db.isOpen()){
            db.close();
            db = null;
        }
    }

    /**
     * Runs once, when the file has no schema yet. Every statement uses IF NOT EXISTS, so running
     * it against tables that already exist changes nothing.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Record table: every column is VARCHAR and there is no key or unique rule, so inserting
        // the same ins_id twice stores two rows. Because the status column has text affinity, the
        // later comparisons ins_status = 0 and = 1 match the stored text '0' and '1'.
        db.execSQL("CREATE TABLE IF NOT EXISTS " +RECODE_NAME+
                "(ins_id VARCHAR," +
                "ins_vol VARCHAR," +//电压等级
                "ins_line_id VARCHAR," +//线路id
                "ins_line_name VARCHAR," +//线路名称
                "ins_tower_id VARCHAR," +//杆塔id
                "ins_tower_name VARCHAR," +//杆塔名称
                "ins_record_type VARCHAR," +//巡视类型
                "ins_record_dec VARCHAR," +//备注
                "ins_pic_numone VARCHAR," +//图片一
                "ins_record_createtime VARCHAR," +//创建时间
                "ins_status VARCHAR,"+//上传状态
                "longitude VARCHAR,"+//经度
                "latitude VARCHAR,"+ //维度
                "signInAddress VARCHAR"+ //拍照地址
                ");");

        //线路
            db.execSQL("CREATE TABLE IF NOT EXISTS tb_bas_line" +
                    "(line_id VARCHAR," +//线路id
                    "line_name VARCHAR," +//线路名称
                    "vol_code VARCHAR" +
                    ");");

        //杆塔
        db.execSQL("CREATE TABLE IF NOT EXISTS tb_bas_tower" +
                "(tower_id VARCHAR," +//杆塔id
                "tower_name VARCHAR," +//杆塔name
                "line_id VARCHAR" +
                ");");

        //用户
        db.execSQL("CREATE TABLE IF NOT EXISTS tb_bas_user" +
                "(user_id VARCHAR," +//用户id
                "user_name VARCHAR," +  //用户name
                "user_login_time VARCHAR," + //登录成功时间
                "user_company_name VARCHAR," + // 公司name
                "user_company_id VARCHAR," + //公司ID
                "user_company_pmsid VARCHAR" + // 公司pmsid
                ");");

      //电压等级
        db.execSQL("CREATE TABLE IF NOT EXISTS " + VOLGREAD_NAME +
                "(vol_code VARCHAR," +//电压等级code
                "vol_name VARCHAR" +//电压等级名称
                ");");

        //图片表
        String sql = "CREATE TABLE IF NOT EXISTS " + PHOTO_NAME +
                "(pic_id VARCHAR," +//图片id
                "line_id VARCHAR," +//线路id
                "line_name VARCHAR," +//线路名称
                "tower_id VARCHAR," +//杆塔id
                "tower_name VARCHAR," +//杆塔名称
                "pic_url VARCHAR," +//图片url
                "create_time VARCHAR," +//创建时间
                "pic_position VARCHAR," +//图片位置
                "pic_ins_id VARCHAR,"+//巡视记录id
                "pic_status VARCHAR,"+ //上传状态
                "signInAddress VARCHAR"+ //拍照地址
                ");";
        // Photo table: pic_ins_id holds the ins_id of the record the photo belongs to, and the
        // record queries group and join on this column.
        db.execSQL(sql);
    }

    /**
     * The body is empty, so a higher version passed to getInstance changes the stored version
     * number but leaves the existing tables and their columns as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 删除所有数据
     */
    public int deleteAll(){
        // Clears the voltage, line and tower reference tables in one transaction, so they are
        // emptied together. Records, photos and users are left untouched.
        if (db == null || ! db.isOpen())
            openWriteLink();
        db.beginTransaction();
        int result = 0;// 被删除的行数
        // Each delete overwrites result, so the value returned is the number of tower rows
        // removed; the "1=1" clause matches every row.
        result = db.delete(VOLGREAD_NAME, "1=1",null);
        result = db.delete(LINE_NAME, "1=1",null);
        result = db.delete(TOWER_NAME, "1=1",null);
        db.setTransactionSuccessful();
        db.endTransaction();
        // Closes the shared connection here, so the next call reopens it.
        db.close();
        System.out.println(new Date()+"正在删除");
        return result;
    }

    /**
     * 插入图片
     * @param info
     * @param user_ID 用户ID
     * @return
     */
    public long insert(PhotoInfo info,String user_ID){
        // Stays -1 only if the insert fails, because SQLiteDatabase.insert returns -1 on error and
        // otherwise the new rowid.
        long id = -1;
        if (db == null || ! db.isOpen()) {
            openWriteLink();
        }
        // Every column comes from the PhotoInfo getters. A null getter value is stored as SQL
        // NULL, and the query maps then hold null for that key.
        ContentValues cv = new ContentValues();
        db.beginTransaction();
        cv.put("pic_id", info.getPic_id());
        cv.put("line_id", info.getLine_id());
        cv.put("line_name", info.getLine_name());
        cv.put("tower_id", info.getTower_id());
        cv.put("tower_name", info.getTower_name());
        cv.put("pic_url", info.getPic_url());
        cv.put("create_time", info.getCreate_time());
        cv.put("pic_position", info.getPic_position());
        cv.put("pic_ins_id", info.getPic_ins_id());
        cv.put("pic_status", info.getPic_status());
        cv.put("signInAddress",info.getSignInAddress());
        // cv always holds eleven keys, so the null-column argument is never used to build an empty
        // row.
        id = db.insert(PHOTO_NAME, "", cv);//插入
        db.setTransactionSuccessful();
        db.endTransaction();
        // Ends the transaction before closing; closing first would leave the insert uncommitted.
        db.close();

        return id;
    }

    /**
     * 获取电压等级
     * @return
     */
    public List<Map<String,String>> queryVolInfo(String user_ID) {

        // Opens the write connection even for this read, matching the other query methods.
        if (db == null || ! db.isOpen()){
            openWriteLink();
        }
        List<Map<String,String>> list = new ArrayList<>();
        // user_ID is placed as the whole WHERE condition, not compared to a column, so callers
        // must pass a complete SQL condition such as "1=1".
        String sql = String.format("select vol_code, vol_name from %s where %s;",VOLGREAD_NAME,user_ID);
        db.beginTransaction();
        Cursor cursor= db.rawQuery(sql, null);
        while (cursor.moveToNext()){
            Map<String,String> map = new HashMap<>();
            String vol_code= cursor.getString(cursor.getColumnIndex("vol_code"));
            String vol_name = cursor.getString(cursor.getColumnIndex("vol_name"));
            // Result maps use the keys "code" and "name", not the column names.
            map.put("code", vol_code);
            map.put("name", vol_name);
            list.add(map);
        }
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return list;

    }

    /**
     * 获取线路信息
     * @return
     */
    public List<Map<String,String>> queryLineInfo(String user_ID) {

        if (db == null || ! db.isOpen()){
            openWriteLink();
        }
        List<Map<String,String>> list = new ArrayList<>();
        // As in queryVolInfo, user_ID is the full WHERE condition text.
        String sql = String.format("select line_id, line_name, vol_code from %s where %s;",LINE_NAME,user_ID);
        db.beginTransaction();
        Cursor cursor= db.rawQuery(sql, null);
        while (cursor.moveToNext()){
            Map<String,String> map = new HashMap<>();
            String line_id= cursor.getString(cursor.getColumnIndex("line_id"));
            String line_name = cursor.getString(cursor.getColumnIndex("line_name"));
            // Each map carries only "id" and "name"; vol_code is read by the query but is not
            // copied into the map.
            map.put("id", line_id);
            map.put("name", line_name);
            list.add(map);
        }
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return list;

    }

    /**
     * 获取某条线路表的杆塔信息
     */
    public List<Map<String,String>> queryTowerInfo(String user_ID){
        if (db == null || !db.isOpen()){
            openWriteLink();
        }
        List<Map<String,String>> list = new ArrayList<>();
        // user_ID is the complete WHERE condition, so filtering towers by line means passing text
        // such as line_id = '...'.
        String sql = String.format("select tower_id,tower_name, line_id from %s where %s;",TOWER_NAME,user_ID);
        db.beginTransaction();
        Cursor cursor= db.rawQuery(sql, null);
        while (cursor.moveToNext()){
            Map<String,String> map = new HashMap<>();
            String id = cursor.getString(cursor.getColumnIndex("tower_id"));
            String name = cursor.getString(cursor.getColumnIndex("tower_name"));
            String line_id = cursor.getString(cursor.getColumnIndex("line_id"));
            // Keys are "id", "name" and "line_id", so callers can group towers by line without a
            // second query.
            map.put("id", id);
            map.put("name", name);
            map.put("line_id" ,line_id);
            list.add(map);
        }
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return list;
    }

    /**
     * 记录一个巡视记录
     * @param user_ID 标识
     */
    public long insertRecode(InspectionRecord record,String user_ID){
        if (db == null || !db.isOpen()){
            openWriteLink();
        }
        long id = -1;
        db.beginTransaction();
        // Fourteen values, one per column of the record table, so the row is complete whatever the
        // record holds.
        ContentValues values = new ContentValues();
        values.put("ins_id", record.getIns_id());
        values.put("ins_vol", record.getIns_vol());
        values.put("ins_line_id", record.getIns_line_id());
        values.put("ins_line_name", record.getIns_line_name());
        values.put("ins_tower_id", record.getIns_tower_id());
        values.put("ins_tower_name", record.getIns_tower_name());
        values.put("ins_record_type", record.getIns_record_type());
        values.put("ins_record_dec",record.getIns_record_dec());
        values.put("ins_pic_numone", record.getIns_pic_numone());
        values.put("ins_record_createtime", record.getIns_record_createtime());
        values.put("ins_status",record.getIns_status());
        values.put("longitude", record.getLongitude());
        values.put("latitude", record.getLatitude());
        values.put("signInAddress", record.getSignInAddress());
        // The new row takes its status from the record itself. Only rows with status 0 show up in
        // queryRecodeInfo and queryRecodeByTimeAndPage, and only rows with status 1 in
        // queryRecodeByTimeAndPageDown.
        id = db.insert(RECODE_NAME, "", values);
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return id;
    }

    /**
     * 插入电压等级
     * @param info
     * @return
     */
    public long insertVol(VolgradeInfo info){
        // Single insert with no transaction of its own; SQLite commits it right away.
        if (db == null || ! db.isOpen()){
            openWriteLink();
        }

        long id = -1;
        ContentValues cv = new ContentValues();
        cv.put("vol_code", info.getVol_code());
        cv.put("vol_name", info.getVol_name());
        // Returns the rowid or -1. The connection is closed either way.
        id = db.insert(VOLGREAD_NAME, "", cv);
        db.close();
        return id;
    }


    /**
     * 插入线路
     * @param arrary
     */
    public long insertLine(final JSONArray arrary) {
        // Bulk-inserts lines. The returned id is never reassigned, so the method always returns -1
        // and callers learn of success only through lineSize or later queries.
        if (db == null || !db.isOpen()){
            openWriteLink();
        }
        long id=-1;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (db.isOpen()){
                    // One compiled statement is reused for every element, rebinding its three
                    // parameters each time instead of parsing SQL once per row.
                    SQLiteStatement stat = db.compileStatement("insert into " + LINE_NAME + "(line_id, line_name, vol_code) values(?,?,?)");
                    // Wrapping all rows in one transaction gives a single commit, and an exception
                    // before setTransactionSuccessful rolls the whole batch back.
                    db.beginTransaction(); // 手动设置开始事务
                    System.out.println("开始时间:" + System.currentTimeMillis());
                    for(int i = 0; i < arrary.size(); i++) {
                        JSONObject object = arrary.getJSONObject(i);
                        // Each JSON object must carry lineId, lineName and dydj_code. A missing
                        // key makes getString return null, and bindString throws on a null value.
                        stat.bindString(1, object.getString("lineId"));
                        stat.bindString(2, object.getString("lineName"));
                        stat.bindString(3, object.getString("dydj_code"));
                        stat.executeInsert();
                    }
                    // Commits the batch, then closes the shared connection so the next method call
                    // reopens it.
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    db.close();
                    Log.e("ganmm","获取线路信息结束");
                    System.out.println("结束时间:" + System.currentTimeMillis());
                }else {
                    onOpen(db);
                }
            }
        };
        // Runs on the caller's thread: every other method uses and closes the same db, so a thread of its own
        // found it closed under it.
        runnable.run();
       return id;
    }


    /**
     * 插入线路下的杆塔
     * @param array
     * @return
     */
    public long insertTower(JSONArray array) {
        // Bulk-inserts towers the same way insertLine inserts lines, then announces completion on
        // the EventBus.
        if (db == null || !db.isOpen()){
            openWriteLink();
        }
        long id = -1;
        if (db.isOpen()) {
            // One compiled insert is reused for each array element, and the whole batch runs in a
            // single transaction for one commit.
            SQLiteStatement stat = db.compileStatement("insert into " + TOWER_NAME + "(tower_id,tower_name,line_id) values(?,?,?)");
            db.beginTransaction(); // 手动设置开始事务
            System.out.println("开始时间:"+System.currentTimeMillis());
            for(int i = 0; i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                stat.bindString(1,object.getString("towerId"));
                // Prefers GTBH as the stored tower name and falls back to towerName only when GTBH
                // is absent or null. For example, {"towerId":"t1","towerName":"N1"} stores "N1",
                // and adding "GTBH":"G7" stores "G7". towerId and lineId must be present, since
                // bindString rejects null.
                stat.bindString(2,object.getString("GTBH")==null?object.getString("towerName"):object.getString("GTBH"));
                stat.bindString(3,object.getString("lineId"));
                stat.executeInsert();
            }

            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            Log.e("ganmm","获取杆塔信息结束");
            System.out.println("结束时间:"+System.currentTimeMillis());
            // Posted only on the success path, after the commit and the close, so a subscriber
            // that reads towers on receipt sees the whole batch. Subscribers tell this event apart
            // by getMessage returning "insertTowerEnd"; the channel, future and address are all
            // null.
            EventBus.getDefault().post(new MessageEvent() {
                @Override
                public ChannelFuture getFuture() {
                    return null;
                }
                @Override
                public Channel getChannel() {
                    return null;
                }

                @Override
                public Object getMessage() {
                    return "insertTowerEnd";
                }

                @Override
                public SocketAddress getRemoteAddress() {
                    return null;
                }
            });
        }else {
            onOpen(db);
        }
        // Always -1, whichever branch ran.
        return -1;
    }


    /**
     * Pages through records with status 0, fifteen at a time, newest first. user_Id does not enter
     * the query.
     */
    public List<Map<String,String>> queryRecodeInfo(String offSet,String user_Id){
        if (db == null || ! db.isOpen()){
            openWriteLink();
        }
        List<Map<String,String>> list = new ArrayList<>();
        // Paging example: offSet "0" returns rows 1–15 and "15" returns rows 16–30, in descending
        // ins_record_createtime order compared as text.
        String sql = String.format("select ins_id, ins_vol, ins_line_id, ins_line_name, ins_tower_id, ins_tower_name, " +
                "ins_record_type, ins_record_dec,ins_pic_numone, ins_record_createtime, ins_status, " +
                "longitude, latitude, signInAddress from %s  where ins_status = 0 order by ins_record_createtime desc " +
                "limit 15 offset ?;"
                ,RECODE_NAME);
        db.beginTransaction();
        // The offset is bound as a string; SQLite converts integer-looking text in OFFSET, so the
        // caller must pass digits.
        Cursor cursor= db.rawQuery(sql, new String[]{String.valueOf(offSet)});
        while (cursor.moveToNext()){
            Map<String,String> map = new HashMap<>();
            String ins_id= cursor.getString(cursor.getColumnIndex("ins_id"));
            String ins_vol = cursor.getString(cursor.getColumnIndex("ins_vol"));
            String ins_line_id = cursor.getString(cursor.getColumnIndex("ins_line_id"));
            String ins_line_name = cursor.getString(cursor.getColumnIndex("ins_line_name"));
            String ins_tower_id = cursor.getString(cursor.getColumnIndex("ins_tower_id"));
            String ins_tower_name = cursor.getString(cursor.getColumnIndex("ins_tower_name"));
            String ins_recode_type= cursor.getString(cursor.getColumnIndex("ins_record_type"));
            String ins_recode_dec= cursor.getString(cursor.getColumnIndex("ins_record_dec"));
            String ins_pic_numone = cursor.getString(cursor.getColumnIndex("ins_pic_numone"));
            String ins_record_createtime = cursor.getString(cursor.getColumnIndex("ins_record_createtime"));
            String ins_status = cursor.getString(cursor.getColumnIndex("ins_status"));
            String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
            String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
            String signInAddress = cursor.getString(cursor.getColumnIndex("signInAddress"));
            map.put("ins_id",ins_id);
            map.put("ins_vol",ins_vol);
            map.put("ins_line_id",ins_line_id);
            map.put("ins_line_name",ins_line_name);
            map.put("ins_tower_id",ins_tower_id);
            map.put("ins_tower_name", ins_tower_name);
            // The map key is spelled ins_recode_type although the column is ins_record_type, and
            // the same holds for ins_recode_dec, so readers of the map must use these spellings.
            map.put("ins_recode_type",ins_recode_type);
            map.put("ins_recode_dec",ins_recode_dec);
            map.put("ins_pic_numone",ins_pic_numone);
            map.put("ins_record_createtime",ins_record_createtime);
            map.put("ins_status",ins_status);
            map.put("longitude",longitude);
            map.put("latitude",latitude);
            map.put("signInAddress",signInAddress);
            list.add(map);
        }
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return list;
    }

    /**
     * 返回所有图片信息
     * @return
     */
    public List<Map<String,String>> queryPhotoInfo(String user_ID){
        // Gathers the status-0 photos of several records in one call and one transaction.
        if (db == null || ! db.isOpen()){
            openWriteLink();
        }
        List<Map<String,String>> list = new ArrayList<>();
        db.beginTransaction();
        // user_ID must be a JSON array text of record ids. For ["a","b"] the loop runs two queries
        // and the list holds all of a's photos, newest first, followed by all of b's.
        JSONArray array = JSONArray.parseArray(user_ID);
        for ( int i = 0 ;i<array.size();i++){
             String sql = String.format("select pic_id,line_id,line_name,tower_id,tower_name,pic_url," +
                             "create_time,pic_position,pic_ins_id, pic_status, signInAddress from %s where pic_status = 0 and pic_ins_id = ? " +
                             "order by create_time desc;"
                        ,PHOTO_NAME);
             // The id is bound as a parameter, so ids containing quotes are passed safely into the
             // comparison.
             Cursor cursor= db.rawQuery(sql, new String[]{String.valueOf(array.getString(i))});
             while (cursor.moveToNext()){
                Map<String,String> map = new HashMap<>();
                String pic_id = cursor.getString(cursor.getColumnIndex("pic_id"));
                String line_id = cursor.getString(cursor.getColumnIndex("line_id"));
                String line_name = cursor.getString(cursor.getColumnIndex("line_name"));
                String tower_id = cursor.getString(cursor.getColumnIndex("tower_id"));
                String tower_name = cursor.getString(cursor.getColumnIndex("tower_name"));
                String pic_url = cursor.getString(cursor.getColumnIndex("pic_url"));
                String create_time= cursor.getString(cursor.getColumnIndex("create_time"));
                String pic_position = cursor.getString(cursor.getColumnIndex("pic_position"));
                String pic_ins_id = cursor.getString(cursor.getColumnIndex("pic_ins_id"));
                String pic_status = cursor.getString(cursor.getColumnIndex("pic_status"));
                String signInAddress = cursor.getString(cursor.getColumnIndex("signInAddress"));
                map.put("pic_id", pic_id);
                map.put("line_id", line_id);
                map.put("line_name", line_name);
                map.put("tower_id", tower_id);
                map.put("tower_name", tower_name);
                map.put("pic_url", pic_url);
                map.put("create_time", create_time);
                map.put("pic_position", pic_position);
                map.put("pic_ins_id", pic_ins_id);
                map.put("pic_status", pic_status);
                map.put("signInAddress",signInAddress);
                list.add(map);
            }
            cursor.close();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return list;
    }

    /**
     * 更新图片上传状态
     */
    public int updataPhotoStatus(String user_ID,String arrayFilePath){
        // Parses the JSON array of photo ids first. Text that does not parse throws here, before
        // any connection is opened.
        JSONArray array = JSONArray.parseArray(arrayFilePath);
        if (db == null || ! db.isOpen()){
            openWriteLink();
        }
        db.beginTransaction();
        for (int i = 0;i<array.size();i++){
            String sql = String.format("update %s set pic_status = ? where pic_id = ?;",PHOTO_NAME);
            // user_ID is written as the new pic_status for each id. For example, user_ID "1" with
            // ["p1","p2"] sets both photos to '1', which queryPhotoInfo then skips and which
            // counts as sussessImg in queryRecodeByTimeAndPage.
            db.execSQL(sql, new Object[]{String.valueOf(user_ID), String.valueOf(array.getString(i))});
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        // Returns 1 however many rows matched, including none.
        return 1;
    }

    /**
     * Sets the status of a single record: user_ID is the new ins_status value and recodes_id is
     * the ins_id to match. It returns 1 even when no row matched.
     */
    public int updataRecodeStatus(String user_ID,String recodes_id){
        if (db == null || ! db.isOpen()){
            openWriteLink();
        }
        db.beginTransaction();
        String sql = String.format("update %s set ins_status = ? where ins_id = ?;",RECODE_NAME);
        db.execSQL(sql, new Object[]{String.valueOf(user_ID), String.valueOf(recodes_id)});
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return 1;
    }

    /**
     * Only opens the write connection, on a new thread, and returns 1 at once without waiting for
     * it.
     */
    public int updataImg(JSONArray array){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (db == null || !db.isOpen())
                    openWriteLink();
            }
        }).start();
        return 1;
    }

    /**
     * count(*) always yields exactly one row, so moveToFirst succeeds and an empty table returns
     * 0.
     */
    public int volSize(){
        if (db == null || !db.isOpen()){
            openWriteLink();
        }
        int count =0;
        Cursor cursor = db.rawQuery("select count(*) from tb_bas_vol ",new String[]{});
        cursor.moveToFirst();
        count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count;
    }


    /**
     * Same single-row count as volSize, over the line table.
     */
    public int lineSize(){
        if (db == null || !db.isOpen()){
            openWriteLink();
        }
        int count =0;
        Cursor cursor = db.rawQuery("select count(*) from tb_bas_line ",new String[]{});
        cursor.moveToFirst();
        count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Same single-row count as volSize, over the tower table.
     */
    public int towerSize(){
        if (db == null || !db.isOpen()){
            openWriteLink();
        }
        int count =0;
        Cursor cursor = db.rawQuery("select count(*) from tb_bas_tower ",new String[]{});
        cursor.moveToFirst();
        count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count;
    }

    /**
     * 查询电压等级
     */
    public List<String> selectVol(String user_ID){
        // Builds the list shown to pick a voltage grade, with a prompt at index 0 followed by one
        // name per row.
        List<String> list = new ArrayList<>();
        if (db == null || ! db.isOpen()){
            openWriteLink();
        }
        // vol_code is VARCHAR, so the sort is by text: codes "9" and "10" come out as "9", "10",
        // because '9' is greater than '1'.
        String sql = String.format("select vol_code, vol_name from %s where 1=1 order by vol_code desc;",VOLGREAD_NAME);
        Cursor cursor = db.rawQuery(sql,null);
        // The prompt is added first, so index i ≥ 1 in the list matches the (i-1)th row of the
        // sorted query.
        list.add("请选择电压等级");
        while (cursor.moveToNext()){
            String vol_name = cursor.getString(cursor.getColumnIndex("vol_name"));
            list.add(vol_name);
        }
        cursor.close();
        db.close();
        return list;
    }

    //查询电压等级下的线路
    public List<String> selectLineByVol(String vol_code){
        // Returns only line names for one vol_code. The caller keeps the position-to-line match
        // itself, since ids are not returned.
        List<String> list = new ArrayList<>();
        if (db == null || !db.isOpen()){
            openReadLink();
        }
        String sql = String.format("select line_name from %s where 1=1 and vol_code = ?;",LINE_NAME);
        // vol_code is bound as a parameter and compared as text against the stored code.
        Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(vol_code)});
        db.beginTransaction();
        while (cursor.moveToNext()){
            String line_name = cursor.getString(cursor.getColumnIndex("line_name"));
            list.add(line_name);
        }
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return list;
    }

    /**
     * Same filter as selectLineByVol but returns maps keyed "name" and "id", so a selected entry
     * carries its line_id.
     */
    public List<Map<String,String>> selectLineListByVol(String vol_code){
        List<Map<String,String>> list = new ArrayList<>();
        if (db == null || !db.isOpen()){
            openReadLink();
        }
        String sql = String.format("select line_id,line_name from %s where 1=1 and vol_code = ?;",LINE_NAME);
        Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(vol_code)});
        db.beginTransaction();
        while (cursor.moveToNext()){
            Map<String,String> map = new HashMap<>();
            String line_name = cursor.getString(cursor.getColumnIndex("line_name"));
            String line_id = cursor.getString(cursor.getColumnIndex("line_id"));
            map.put("name",line_name);
            map.put("id",line_id);
            list.add(map);
        }
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return list;
    }

    //查询线路下的杆塔
    public List<String> selectTowerByLine(String line_id){
        // Tower names sort as text, so "10" comes before "9". This order is what a caller indexing
        // into the list must follow.
        List<String> list = new ArrayList<>();
        if (db == null || !db.isOpen()){
            openWriteLink();
        }
        String sql = String.format("select tower_name from %s where 1=1 and line_id = ? order by tower_name asc;",TOWER_NAME);
        Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(line_id)});

        while (cursor.moveToNext()){
            String tower_name = cursor.getString(cursor.getColumnIndex("tower_name"));
            list.add(tower_name);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Same order as selectTowerByLine, with the tower id kept next to each name under the keys
     * "name" and "id".
     */
    public List<Map<String,String>> selectTowerListByLine(String line_id){
        List<Map<String,String>> list = new ArrayList<>();
        if (db == null || !db.isOpen()){
            openWriteLink();
        }
        String sql = String.format("select tower_id,tower_name from %s where 1=1 and line_id = ? order by tower_name asc;",TOWER_NAME);
        Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(line_id)});

        while (cursor.moveToNext()){
            Map<String,String> map = new HashMap<>();
            String tower_name = cursor.getString(cursor.getColumnIndex("tower_name"));
            String tower_id = cursor.getString(cursor.getColumnIndex("tower_id"));
            map.put("name",tower_name);
            map.put("id",tower_id);
            list.add(map);
        }
        cursor.close();
        db.close();
        return list;
    }

    //查询所有的线路
    public List<String> selectAllLine(){
        // Returns every line name, with no filter and no set order.
        List<String> list = new ArrayList<>();
        if (db == null || !db.isOpen()){
            openWriteLink();
        }
        String sql = String.format("select line_name from %s where 1=1;",LINE_NAME);
        Cursor cursor = db.rawQuery(sql,null);
        db.beginTransaction();
        while (cursor.moveToNext()){
            String line_name = cursor.getString(cursor.getColumnIndex("line_name"));
            list.add(line_name);
        }
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return list;
    }

    /**
     * Pages through status-0 records, twenty at a time, whose creation time lies between startTime
     * and endTime inclusive. Each record carries counts of its photos by status.
     */
    public List<Map<String,String>> queryRecodeByTimeAndPage(String offSet,String startTime,String endTime){
        if (db == null || ! db.isOpen()){
            openWriteLink();
        }
        List<Map<String,String>> list = new ArrayList<>();
        // Each LEFT JOIN counts the photos of a record for one status; ifnull turns a missing
        // group into 0. For example, a record with three photos at 0 and two at 1 gets failImg 3
        // and sussessImg 2, and a record with no photos gets 0 and 0. The time bounds compare as
        // text, so they work as a date range only when every time shares one sortable format.
        String sql = String.format("select ins_id, ins_vol, ins_line_id, ins_line_name, ins_tower_id, ins_tower_name, " +
                        "ins_record_type, ins_record_dec,ins_pic_numone, ins_record_createtime, ins_status, " +
                        "longitude, latitude, signInAddress, ifnull( b.num, 0 ) as failImg,  ifnull( c.num, 0 ) as sussessImg " +
                        " from %s as recode " +
                        "LEFT JOIN " +
                        "( SELECT count( 1 ) num, pic_ins_id FROM tb_bas_photo WHERE pic_status = 0 GROUP BY pic_ins_id ) b ON recode.ins_id = b.pic_ins_id " +
                        "LEFT JOIN" +
                        " ( SELECT count( 1 ) num, pic_ins_id FROM tb_bas_photo WHERE pic_status = 1 GROUP BY pic_ins_id ) c ON recode.ins_id = c.pic_ins_id " +
                        "where ins_status = 0 and ? <= ins_record_createtime " +
                        "and ins_record_createtime <= ? order by ins_record_createtime desc " +
                        "limit 20 offset ?;"
                ,RECODE_NAME);
        db.beginTransaction();
        // The parameters bind in order of their ? marks: start, end, then offset.
        Cursor cursor= db.rawQuery(sql, new String[]{String.valueOf(startTime), String.valueOf(endTime), String.valueOf(offSet)});
        while (cursor.moveToNext()){
            Map<String,String> map = new HashMap<>();
            String ins_id= cursor.getString(cursor.getColumnIndex("ins_id"));
            String ins_vol = cursor.getString(cursor.getColumnIndex("ins_vol"));
            String ins_line_id = cursor.getString(cursor.getColumnIndex("ins_line_id"));
            String ins_line_name = cursor.getString(cursor.getColumnIndex("ins_line_name"));
            String ins_tower_id = cursor.getString(cursor.getColumnIndex("ins_tower_id"));
            String ins_tower_name = cursor.getString(cursor.getColumnIndex("ins_tower_name"));
            String ins_recode_type= cursor.getString(cursor.getColumnIndex("ins_record_type"));
            String ins_recode_dec= cursor.getString(cursor.getColumnIndex("ins_record_dec"));
            String ins_pic_numone = cursor.getString(cursor.getColumnIndex("ins_pic_numone"));
            String ins_record_createtime = cursor.getString(cursor.getColumnIndex("ins_record_createtime"));
            String ins_status = cursor.getString(cursor.getColumnIndex("ins_status"));
            String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
            String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
            String signInAddress = cursor.getString(cursor.getColumnIndex("signInAddress"));
            String failImg = cursor.getString(cursor.getColumnIndex("failImg"));
            // Both counts are read as strings, so the map holds text such as "0".
            String sussessImg = cursor.getString(cursor.getColumnIndex("sussessImg"));
            map.put("ins_id",ins_id);
            map.put("ins_vol",ins_vol);
            map.put("ins_line_id",ins_line_id);
            map.put("ins_line_name",ins_line_name);
            map.put("ins_tower_id",ins_tower_id);
            map.put("ins_tower_name", ins_tower_name);
            map.put("ins_recode_type",ins_recode_type);
            map.put("ins_recode_dec",ins_recode_dec);
            map.put("ins_pic_numone",ins_pic_numone);
            map.put("ins_record_createtime",ins_record_createtime);
            map.put("ins_status",ins_status);
            map.put("longitude",longitude);
            map.put("latitude",latitude);
            map.put("signInAddress",signInAddress);
            map.put("failImg",failImg);
            map.put("sussessImg",sussessImg);
            list.add(map);
        }
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return list;
    }


    /**
     * 返回一条巡视记录下的图片信息
     * @return
     */
    public List<Map<String,String>> queryPhotoByTimeAndPage(String user_ID,String startTime,String endTime){
        // Photos for several record ids within a time range, of any status, unlike queryPhotoInfo,
        // which keeps only status 0.
        if (db == null || ! db.isOpen()){
            openWriteLink();
        }
        List<Map<String,String>> list = new ArrayList<>();
        db.beginTransaction();
        // user_ID is a JSON array text of record ids. The results come grouped by id in array
        // order, each group newest first.
        JSONArray array = JSONArray.parseArray(user_ID);
        for ( int i = 0 ;i<array.size();i++){
            String sql = String.format("select pic_id,line_id,line_name,tower_id,tower_name,pic_url," +
                    "create_time,pic_position,pic_ins_id, pic_status, signInAddress from %s where " +
                    " pic_ins_id = ? and ? <= create_time and create_time <= ? " +
                    " order by create_time desc;"
                    ,PHOTO_NAME);

            Cursor cursor= db.rawQuery(sql, new String[]{String.valueOf(array.getString(i)), String.valueOf(startTime), String.valueOf(endTime)});
            while (cursor.moveToNext()){
                Map<String,String> map = new HashMap<>();
                String pic_id = cursor.getString(cursor.getColumnIndex("pic_id"));
                String line_id = cursor.getString(cursor.getColumnIndex("line_id"));
                String line_name = cursor.getString(cursor.getColumnIndex("line_name"));
                String tower_id = cursor.getString(cursor.getColumnIndex("tower_id"));
                String tower_name = cursor.getString(cursor.getColumnIndex("tower_name"));
                String pic_url = cursor.getString(cursor.getColumnIndex("pic_url"));
                String create_time= cursor.getString(cursor.getColumnIndex("create_time"));
                String pic_position = cursor.getString(cursor.getColumnIndex("pic_position"));
                String pic_ins_id = cursor.getString(cursor.getColumnIndex("pic_ins_id"));
                String pic_status = cursor.getString(cursor.getColumnIndex("pic_status"));
                String signInAddress = cursor.getString(cursor.getColumnIndex("signInAddress"));
                map.put("pic_id", pic_id);
                map.put("line_id", line_id);
                map.put("line_name", line_name);
                map.put("tower_id", tower_id);
                map.put("tower_name", tower_name);
                map.put("pic_url", pic_url);
                map.put("create_time", create_time);
                map.put("pic_position", pic_position);
                map.put("pic_ins_id", pic_ins_id);
                map.put("pic_status", pic_status);
                map.put("signInAddress",signInAddress);
                list.add(map);
            }
            cursor.close();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

        return list;
    }


    /**
     * Same paging as queryRecodeByTimeAndPage, twenty rows per page, but only for records with
     * status 1, and with no photo counts.
     */
    public List<Map<String,String>> queryRecodeByTimeAndPageDown(String offSet,String startTime,String endTime){
        if (db == null || ! db.isOpen()){
            openWriteLink();
        }
        List<Map<String,String>> list = new ArrayList<>();
        String sql = String.format("select ins_id, ins_vol, ins_line_id, ins_line_name, ins_tower_id, ins_tower_name, " +
                "ins_record_type, ins_record_dec,ins_pic_numone, ins_record_createtime, ins_status, " +
                "longitude, latitude, signInAddress from %s  where ins_status = 1 and ?<= ins_record_createtime " +
                "and ins_record_createtime <= ? order by ins_record_createtime desc " +
                "limit 20 offset ?;"
                ,RECODE_NAME);
        db.beginTransaction();
        Cursor cursor= db.rawQuery(sql, new String[]{String.valueOf(startTime), String.valueOf(endTime), String.valueOf(offSet)});
        while (cursor.moveToNext()){
            Map<String,String> map = new HashMap<>();
            String ins_id= cursor.getString(cursor.getColumnIndex("ins_id"));
            String ins_vol = cursor.getString(cursor.getColumnIndex("ins_vol"));
            String ins_line_id = cursor.getString(cursor.getColumnIndex("ins_line_id"));
            String ins_line_name = cursor.getString(cursor.getColumnIndex("ins_line_name"));
            String ins_tower_id = cursor.getString(cursor.getColumnIndex("ins_tower_id"));
            String ins_tower_name = cursor.getString(cursor.getColumnIndex("ins_tower_name"));
            String ins_recode_type= cursor.getString(cursor.getColumnIndex("ins_record_type"));
            String ins_recode_dec= cursor.getString(cursor.getColumnIndex("ins_record_dec"));
            String ins_pic_numone = cursor.getString(cursor.getColumnIndex("ins_pic_numone"));
            String ins_record_createtime = cursor.getString(cursor.getColumnIndex("ins_record_createtime"));
            String ins_status = cursor.getString(cursor.getColumnIndex("ins_status"));
            String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
            String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
            String signInAddress = cursor.getString(cursor.getColumnIndex("signInAddress"));
            map.put("ins_id",ins_id);
            map.put("ins_vol",ins_vol);
            map.put("ins_line_id",ins_line_id);
            map.put("ins_line_name",ins_line_name);
            map.put("ins_tower_id",ins_tower_id);
            map.put("ins_tower_name", ins_tower_name);
            map.put("ins_recode_type",ins_recode_type);
            map.put("ins_recode_dec",ins_recode_dec);
            map.put("ins_pic_numone",ins_pic_numone);
            map.put("ins_record_createtime",ins_record_createtime);
            map.put("ins_status",ins_status);
            map.put("longitude",longitude);
            map.put("latitude",latitude);
            map.put("signInAddress",signInAddress);
            list.add(map);
        }
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return list;
    }


    /**
     * 返回一条巡视记录下的图片信息
     * @return
     */
    public List<Map<String,String>> queryPhotoByTimeAndPageDown(String user_ID,String startTime,String endTime){
        // Runs the same per-id query as queryPhotoByTimeAndPage, returning photos of any status
        // within the time range for each id in the JSON array.
        if (db == null || ! db.isOpen()){
            openWriteLink();
        }
        List<Map<String,String>> list = new ArrayList<>();
        db.beginTransaction();
        JSONArray array = JSONArray.parseArray(user_ID);
        for ( int i = 0 ;i<array.size();i++){
            String sql = String.format("select pic_id,line_id,line_name,tower_id,tower_name,pic_url," +
                            "create_time,pic_position,pic_ins_id, pic_status, signInAddress from %s where " +
                            " pic_ins_id = ? and ? <= create_time and create_time <= ? " +
                            "order by create_time desc;"
                    ,PHOTO_NAME);
            Cursor cursor= db.rawQuery(sql, new String[]{String.valueOf(array.getString(i)), String.valueOf(startTime), String.valueOf(endTime)});
            while (cursor.moveToNext()){
                Map<String,String> map = new HashMap<>();
                String pic_id = cursor.getString(cursor.getColumnIndex("pic_id"));
                String line_id = cursor.getString(cursor.getColumnIndex("line_id"));
                String line_name = cursor.getString(cursor.getColumnIndex("line_name"));
                String tower_id = cursor.getString(cursor.getColumnIndex("tower_id"));
                String tower_name = cursor.getString(cursor.getColumnIndex("tower_name"));
                String pic_url = cursor.getString(cursor.getColumnIndex("pic_url"));
                String create_time= cursor.getString(cursor.getColumnIndex("create_time"));
                String pic_position = cursor.getString(cursor.getColumnIndex("pic_position"));
                String pic_ins_id = cursor.getString(cursor.getColumnIndex("pic_ins_id"));
                String pic_status = cursor.getString(cursor.getColumnIndex("pic_status"));
                String signInAddress = cursor.getString(cursor.getColumnIndex("signInAddress"));
                map.put("pic_id", pic_id);
                map.put("line_id", line_id);
                map.put("line_name", line_name);
                map.put("tower_id", tower_id);
                map.put("tower_name", tower_name);
                map.put("pic_url", pic_url);
                map.put("create_time", create_time);
                map.put("pic_position", pic_position);
                map.put("pic_ins_id", pic_ins_id);
                map.put("pic_status", pic_status);
                map.put("signInAddress",signInAddress);
                list.add(map);
            }
            cursor.close();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return list;
    }

    /**
     * 更新指定id为insId的记录的地址
     * @param insId
     * @param address
     * @return
     */
    public int updataImgRecodeAddress(String insId,String address){
        // Both updates share one transaction, so the record and all of its photos end up with the
        // same address or neither changes. It returns 1 whether or not rows matched.
        if (db == null || !db.isOpen()){
            openWriteLink();
        }
        db.beginTransaction();
        String sqlPhoto = String.format("update %s set signInAddress = ? where pic_ins_id = ?;",PHOTO_NAME);
        String sqlRecode = String.format("update %s set signInAddress = ? where ins_id = ?;",RECODE_NAME);
        // Photos are matched on pic_ins_id, so every photo of the record changes, not one photo.
        db.execSQL(sqlPhoto, new Object[]{String.valueOf(address), String.valueOf(insId)});
        db.execSQL(sqlRecode, new Object[]{String.valueOf(address), String.valueOf(insId)});
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return 1;
    }

    //查询所有的线路编码及的
    public List<Map<String,String>> selectAllLineAndCode(){
        // Every line, with no order, keyed by the column names line_name and line_id, unlike the
        // "id" and "name" keys of the other line queries.
        List<Map<String,String>> list = new ArrayList<>();
        if (db == null || !db.isOpen()){
            openReadLink();
        }
        String sql = String.format("select line_name,line_id from %s where 1=1 ;",LINE_NAME);
        Cursor cursor = db.rawQuery(sql,null);
        db.beginTransaction();
        while (cursor.moveToNext()){
            Map<String,String> map = new HashMap<>();
            String line_name = cursor.getString(cursor.getColumnIndex("line_name"));
            String line_id = cursor.getString(cursor.getColumnIndex("line_id"));
            map.put("line_name",line_name);
            map.put("line_id",line_id);
            list.add(map);
        }
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return list;
    }


    /**
     * Every tower in text order of tower_name, keyed by column name together with its line_id, so
     * callers can filter by line in memory.
     */
    public List<Map<String,String>> selectAllTowerAndCode(){
        List<Map<String,String>> list = new ArrayList<>();
        if (db == null || !db.isOpen()){
            openWriteLink();
        }
        String sql = String.format("select tower_name,tower_id,line_id from %s where 1=1 " +
                " order by tower_name asc;",TOWER_NAME);
        Cursor cursor = db.rawQuery(sql,null);
        while (cursor.moveToNext()){
            Map<String,String> map = new HashMap<>();
            String tower_name = cursor.getString(cursor.getColumnIndex("tower_name"));
            String tower_id = cursor.getString(cursor.getColumnIndex("tower_id"));
            String line_id = cursor.getString(cursor.getColumnIndex("line_id"));
            map.put("tower_name",tower_name);
            map.put("tower_id",tower_id);
            map.put("line_id",line_id);
            list.add(map);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Deletes photos and records created at or before time in one transaction, whatever their
     * status. Like the other time filters, it compares text, so time must share the stored format.
     * For example, every row stamped with an earlier or equal string goes.
     */
    public void deleteRecode(String time){
        if (db == null || !db.isOpen()){
            openWriteLink();
        }
        db.beginTransaction();
        String sqlPhoto = String.format("delete from %s where create_time <= ?;",PHOTO_NAME);
        String sqlRecode = String.format("delete from %s where ins_record_createtime <= ?;",RECODE_NAME);
        // Photos go first, then records; both sit in the same transaction, so a failure in either
        // leaves both tables unchanged.
        db.execSQL(sqlPhoto, new Object[]{String.valueOf(time)});
        db.execSQL(sqlRecode, new Object[]{String.valueOf(time)});
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }
}
