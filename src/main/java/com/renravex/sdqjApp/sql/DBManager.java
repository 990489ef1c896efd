/*
 * Stores bitmaps as PNG blobs in the pictures table and reads or deletes them, with DBHelper
 * supplying the database. Each method fetches a database from the helper into the shared db field
 * before using it, so each call replaces the handle the previous call left there.
 */
package com.renravex.sdqjApp.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.AbstractWindowedCursor;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class DBManager {

	private DBHelper dbHelper;
	private SQLiteDatabase db;
    
    
    public DBManager(Context mContext) {
        dbHelper = new DBHelper(mContext);
    }
    
    public void addPictures(ArrayList<Bitmap> bitmapArray) {
        db = dbHelper.getWritableDatabase();
        for (Bitmap bitmap : bitmapArray) {
            ContentValues values = new ContentValues();
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 100 has no effect on the bytes stored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            values.put("picture", os.toByteArray());
            // Every inserted row gets the same key_id, so a single later deletePicList call with
            // that value removes all of them together.
            values.put("key_id", "123456");
            db.insert(DBHelper.TABLE_NAME, null, values);
        }
        db.close();
    }

    public ArrayList<DemoBean> queryAll() {
        ArrayList<DemoBean> demoBeans = new ArrayList<>();
        db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(DBHelper.TABLE_NAME, new String[]{"picture", "key_id"}, null, null, null, null, null);
        // A 50,000,000-byte window replaces the cursor's default one, so a row holding a large
        // blob can be loaded whole.
        CursorWindow cursorWindow = new CursorWindow(DBHelper.TABLE_NAME, 50000000);
        ((AbstractWindowedCursor) cursor).setWindow(cursorWindow);
        byte[] in = null;
        String id = "";

        // One DemoBean is built from each row; an empty table gives an empty list.
        while (cursor.moveToNext()) {
            in = cursor.getBlob(cursor.getColumnIndex("picture"));
            id = cursor.getString(cursor.getColumnIndex("key_id"));
            Bitmap bitmap = BitmapFactory.decodeByteArray(in, 0, in.length);
            DemoBean demoBean = new DemoBean(bitmap, id);
            demoBeans.add(demoBean);
        }
        cursor.close();
        return demoBeans;
    }

    public void deletePicList(String id) {
        //从本地删除
        db = dbHelper.getWritableDatabase();
        String sql = "delete from " + DBHelper.TABLE_NAME + " where " + "key_id" + "=?";
        db.execSQL(sql, new Object[]{id});
    }
}
