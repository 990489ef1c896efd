/*
 * Offline store of the hidden-danger and defect libraries that OfflinePlugin pulls (big and small hidden-danger
 * categories; defect parts, places and descriptions), and of the hidden dangers and defects recorded offline with
 * their photos until the upload screens send them. Same shape as PhotoNameDBHelper: one file on external storage,
 * a shared instance, read and write links. A record's defect_type is "0" for a defect and "1" for a hidden danger;
 * defect_status and pic_status are "0" until uploaded and "1" after.
 */
package com.renravex.sdqjApp.offlineUpload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.renravex.sdqjApp.appliance.bean.DefectBjBean;
import com.renravex.sdqjApp.appliance.bean.DefectBwBean;
import com.renravex.sdqjApp.appliance.bean.DefectMsBean;
import com.renravex.sdqjApp.appliance.bean.DefectUploadBean;
import com.renravex.sdqjApp.appliance.bean.HiddenDlBean;
import com.renravex.sdqjApp.appliance.bean.HiddenXlBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses SQLiteOpenHelper with one static instance and one shared database handle, which
 * openWriteLink and openReadLink reopen when it is closed and closeLink drops. The library tables
 * are filled one row at a time and read back through selectHidden and selectDefectLibrary; record
 * and photo rows are linked by pic_defect_id = defect_id. Every read goes through query(), which
 * turns each row into a map of strings keyed by column name or alias, so callers look up values by
 * those names. Status changes are plain updates by id.
 */
public class HiddenDefectHelper extends SQLiteOpenHelper {

    /**
     * Set on the first getInstance call; later calls return it whatever context or version they
     * pass.
     */
    public static HiddenDefectHelper hiddenDefectHelper;
    /**
     * Because this is an absolute path, SQLiteOpenHelper opens this file rather than one in the
     * app's database folder.
     */
    public static final String DB_NAME = Environment.getExternalStorageDirectory().toString() + "/HiddenDefect.db";
    public static final String HIDDEN_XL = "tb_hidden_xl";
    public static final String HIDDEN_DL = "tb_hidden_dl";
    public static final String DEFECT_MS = "tb_defect_ms";
    public static final String DEFECT_BW = "tb_defect_bw";
    public static final String DEFECT_BJ = "tb_defect_bj";
    public static final String DEFECT_RECODE = "tb_defect_recode";
    public static final String DEFECT_PHOTO = "tb_defect_photo";
    /**
     * One handle for every method; whichever open method runs first creates it, and the other open
     * method reuses it while it stays open.
     */
    private SQLiteDatabase db = null;

    public HiddenDefectHelper(Context context, int version) {
        super(context, DB_NAME, null, version);
    }

    public static HiddenDefectHelper getInstance(Context context, int version) {
        if (hiddenDefectHelper == null) {
            hiddenDefectHelper = new HiddenDefectHelper(context, version);
        }
        return hiddenDefectHelper;
    }

    //打开数据库得读写连接
    public SQLiteDatabase openWriteLink() {
        // Goes through the static instance, which is this object once getInstance has made it.
        if (db == null || !db.isOpen()) {
            db = hiddenDefectHelper.getWritableDatabase();
        }
        return db;
    }

    public SQLiteDatabase openReadLink() {
        if (db == null || !db.isOpen()) {
            db = hiddenDefectHelper.getReadableDatabase();
        }
        return db;
    }

    //关闭数据库连接
    public void closeLink() {
        if (db != null && db.isOpen()) {
            db.close();
            // Setting the field to null makes the next open call create a new handle.
            db = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A small category points to its big category when its ptypeValue equals the big
        // category's typeValue, which is how selectHidden finds the small categories.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + HIDDEN_XL + "(name VARCHAR, ptypeValue VARCHAR, typeValue VARCHAR, pName VARCHAR);");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + HIDDEN_DL + "(name VARCHAR, typeValue VARCHAR);");
        for (String table : new String[]{DEFECT_MS, DEFECT_BW, DEFECT_BJ}) {
            // The three tables share one column set, so insertDefectLibrary and
            // selectDefectLibrary take the table name as a parameter.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + "(id VARCHAR, name VARCHAR, level VARCHAR, del_flag VARCHAR, parentId VARCHAR);");
        }
        // There is no key or unique constraint, so rows with the same defect_id are all stored and
        // are then updated or deleted together.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DEFECT_RECODE +
                "(defect_id VARCHAR," +
                "defect_type VARCHAR," +//0缺陷 1隐患
                "defect_vol VARCHAR," +
                "defect_line_id VARCHAR," +
                "defect_line_name VARCHAR," +
                "defect_tower_id VARCHAR," +
                "defect_tower_name VARCHAR," +
                "defect_parts VARCHAR," +//缺陷部件/隐患大类
                "defect_position VARCHAR," +//缺陷部位/隐患小类
                "defect_dec VARCHAR," +//缺陷描述/隐患描述
                "defectr_grade_name VARCHAR," +//缺陷等级
                "defect_createtime VARCHAR," +
                "defect_status VARCHAR," +//上传状态
                "signInAddress VARCHAR);");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DEFECT_PHOTO +
                "(pic_id VARCHAR, pic_defect_id VARCHAR, pic_url VARCHAR, create_time VARCHAR, pic_status VARCHAR);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 删除所有基础库数据（离线记录保留）
     */
    public int deleteAll() {
        openWriteLink();
        int result = 0;
        for (String table : new String[]{HIDDEN_XL, HIDDEN_DL, DEFECT_MS, DEFECT_BW, DEFECT_BJ}) {
            // Adds up the rows removed from the five library tables; the record and photo tables
            // are left untouched.
            result += db.delete(table, null, null);
        }
        return result;
    }

    public long insertDefectMs(DefectMsBean bean) {
        return insertDefectLibrary(DEFECT_MS, bean.getId(), bean.getName(), bean.getLevel(), bean.getDel_flag(), bean.getParentId());
    }

    public long insertDefectBw(DefectBwBean bean) {
        return insertDefectLibrary(DEFECT_BW, bean.getId(), bean.getName(), bean.getLevel(), bean.getDel_flag(), bean.getParentId());
    }

    public long insertDefectBj(DefectBjBean bean) {
        return insertDefectLibrary(DEFECT_BJ, bean.getId(), bean.getName(), bean.getLevel(), bean.getDel_flag(), bean.getParentId());
    }

    private long insertDefectLibrary(String table, String id, String name, String level, String delFlag, String parentId) {
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("name", name);
        cv.put("level", level);
        cv.put("del_flag", delFlag);
        cv.put("parentId", parentId);
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
        return openWriteLink().insert(table, "", cv);
    }

    public long insertHiddenXl(HiddenXlBean bean) {
        ContentValues cv = new ContentValues();
        cv.put("name", bean.getName());
        cv.put("ptypeValue", bean.getPtypeValue());
        cv.put("typeValue", bean.getTypeValue());
        cv.put("pName", bean.getpName());
        return openWriteLink().insert(HIDDEN_XL, "", cv);
    }

    public long insertHiddenDl(HiddenDlBean bean) {
        ContentValues cv = new ContentValues();
        cv.put("name", bean.getName());
        cv.put("typeValue", bean.getTypeValue());
        return openWriteLink().insert(HIDDEN_DL, "", cv);
    }

    /**
     * 隐患大类，或某大类下的隐患小类（id、name）
     */
    public List<Map<String, String>> selectHidden(String ptypeValue) {
        if (ptypeValue == null) {
            // typeValue is aliased to id so both levels give rows with id and name. Sorting is by
            // text, so "10" comes before "2".
            return query("select typeValue as id, name from " + HIDDEN_DL + " order by typeValue;");
        }
        return query("select typeValue as id, name from " + HIDDEN_XL + " where ptypeValue = ? order by typeValue;", ptypeValue);
    }

    /**
     * 缺陷部件（parentId 为空），或某部件下的部位、某部位下的描述（id、name、level）
     */
    public List<Map<String, String>> selectDefectLibrary(String table, String parentId) {
        if (parentId == null) {
            // Only rows whose del_flag is '0' are returned.
            return query("select id, name, level from " + table + " where del_flag = '0' order by id;");
        }
        return query("select id, name, level from " + table + " where del_flag = '0' and parentId = ? order by id;", parentId);
    }

    /**
     * 记录一条离线缺陷或隐患
     */
    public long insertDefect(DefectUploadBean bean, String type, String gradeName) {
        ContentValues cv = new ContentValues();
        cv.put("defect_id", bean.getDefect_id());
        cv.put("defect_type", type);
        cv.put("defect_vol", bean.getDefect_vol());
        cv.put("defect_line_id", bean.getDefect_line_id());
        cv.put("defect_line_name", bean.getDefect_line_name());
        cv.put("defect_tower_id", bean.getDefect_tower_id());
        cv.put("defect_tower_name", bean.getDefect_tower_name());
        cv.put("defect_parts", bean.getDefect_parts());
        cv.put("defect_position", bean.getDefect_position());
        cv.put("defect_dec", bean.getDefect_dec());
        cv.put("defectr_grade_name", gradeName);
        cv.put("defect_createtime", bean.getDefect_createtime());
        // The status comes from the bean as given, whereas insertPhoto always sets "0".
        cv.put("defect_status", bean.getDefect_status());
        cv.put("signInAddress", bean.getSignInAddress());
        return openWriteLink().insert(DEFECT_RECODE, "", cv);
    }

    public long insertPhoto(String picId, String defectId, String url, String time) {
        ContentValues cv = new ContentValues();
        cv.put("pic_id", picId);
        cv.put("pic_defect_id", defectId);
        cv.put("pic_url", url);
        cv.put("create_time", time);
        cv.put("pic_status", "0");
        return openWriteLink().insert(DEFECT_PHOTO, "", cv);
    }

    /**
     * 某类型的离线记录，新的在前，带未上传(failImg)、已上传(sussessImg)图片数
     */
    public List<Map<String, String>> queryDefect(String type) {
        // Correlated subqueries count each record's photos by status; a record with two unsent
        // photos and one sent photo gets failImg "2" and sussessImg "1", as strings from query().
        // Rows come out by createtime text in descending order.
        return query("select recode.*, defectr_grade_name as defectrGradeName," +
                " (select count(1) from " + DEFECT_PHOTO + " where pic_defect_id = defect_id and pic_status = '0') as failImg," +
                " (select count(1) from " + DEFECT_PHOTO + " where pic_defect_id = defect_id and pic_status = '1') as sussessImg" +
                " from " + DEFECT_RECODE + " as recode where defect_type = ? order by defect_createtime desc;", type);
    }

    public List<Map<String, String>> queryPhoto(String defectId, String status) {
        return query("select * from " + DEFECT_PHOTO + " where pic_defect_id = ? and pic_status = ?;", defectId, status);
    }

    /**
     * Returns the number of rows changed, which is 0 when no row has that id.
     */
    public int updataDefectStatus(String defectId, String status) {
        ContentValues cv = new ContentValues();
        cv.put("defect_status", status);
        return openWriteLink().update(DEFECT_RECODE, cv, "defect_id = ?", new String[]{defectId});
    }

    public int updataPhotoStatus(String picId, String status) {
        ContentValues cv = new ContentValues();
        cv.put("pic_status", status);
        return openWriteLink().update(DEFECT_PHOTO, cv, "pic_id = ?", new String[]{picId});
    }

    public void deleteDefect(String defectId) {
        // Photo rows are deleted first, then the record, both through the handle that
        // openWriteLink has just set.
        openWriteLink().delete(DEFECT_PHOTO, "pic_defect_id = ?", new String[]{defectId});
        db.delete(DEFECT_RECODE, "defect_id = ?", new String[]{defectId});
    }

    private List<Map<String, String>> query(String sql, String... args) {
        List<Map<String, String>> list = new ArrayList<>();
        // rawQuery binds args to the ? placeholders in order; queries without placeholders pass no
        // args.
        Cursor cursor = openReadLink().rawQuery(sql, args);
        while (cursor.moveToNext()) {
            Map<String, String> map = new HashMap<>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // getString returns each value as text and leaves SQL nulls as null; if two
                // columns share a name, the later one overwrites the earlier one in the map.
                map.put(cursor.getColumnName(i), cursor.getString(i));
            }
            list.add(map);
        }
        // Closes only the cursor; the database handle stays open for the next call.
        cursor.close();
        return list;
    }
}
