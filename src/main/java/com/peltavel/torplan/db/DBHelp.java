/*
 * Opens the app's tor.db database file (the one greenDAO writes) and keeps the handle in a static
 * field that all callers share, opening it lazily on the first request and again after a caller
 * has closed it. If the file is absent or opening fails, the shared handle stays null and
 * getInstance returns null.
 */
package com.peltavel.torplan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;

public class DBHelp {
    private static final String TAG = "DBHelp";
    private File file = null;
    private static SQLiteDatabase sqlite;

    private boolean mIsInitializing = false;

    private Context mContext;

    private DBHelp(Context context) {
        mContext = context;
        file = context.getDatabasePath("tor.db");
        if (file.exists()){
            try {
                sqlite = SQLiteDatabase.openOrCreateDatabase(file, null);
            }catch (Exception e){
                Log.e(TAG, "Failed to open database " + file, e);
            }
        }
    }

    public static void init(Context context) {
        new DBHelp(context);
    }

    public static SQLiteDatabase getInstance(Context context) {
        if (sqlite == null || !sqlite.isOpen()) {
            init(context);
        }
        return sqlite;
    }
}
