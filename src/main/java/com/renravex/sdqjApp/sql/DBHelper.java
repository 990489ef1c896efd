/*
 * Opens the app's SQLite database through SQLiteOpenHelper and, when the database is first
 * created, builds the single pictures table that DBManager reads and writes.
 */
package com.renravex.sdqjApp.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库
 */
public class DBHelper extends SQLiteOpenHelper {
    
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, not onCreate, on devices that
     * already hold the database.
     */
    private static final int DB_VERSION = 1;
    
    private static final String DB_NAME = "zhsd.db";
    
    //表名
    public static final String TABLE_NAME = "pictures";
    
    public DBHelper(Context context) {
        
        super(context, DB_NAME, null, DB_VERSION);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        // key_id is the column DBManager groups and deletes pictures by; id only numbers the rows.
        String sql = "create table if not exists " + TABLE_NAME + "( "
                + "id integer primary key AUTOINCREMENT ,"
                + "key_id varchar ,"
                + "picture BLOB "
                + ");";
        
        db.execSQL(sql);
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    
    }
    
}
