/*
 * Upgrades tables without losing their rows: each table is renamed aside, created again from its
 * DAO, given back the values of the columns the old and new forms share, and the old copy is
 * dropped. A table that does not exist yet is only created. The callback hears of the end or of
 * the first failure, which undoes the whole upgrade.
 */
package com.peltavel.torplan.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GreenDaoCompatibleUpdateHelper {
    private GreenDaoCompatibleUpdateCallBack callBack;

    public interface GreenDaoCompatibleUpdateCallBack {
        void onFinalSuccess();

        void onFailedLog(String errorMsg);
    }

    public GreenDaoCompatibleUpdateHelper setCallBack(GreenDaoCompatibleUpdateCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @SafeVarargs
    public final void compatibleUpdate(SQLiteDatabase sqliteDatabase, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqliteDatabase);
        db.beginTransaction();
        try {
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                String table = new DaoConfig(db, daoClass).tablename;
                String temp = table + "_TEMP";
                List<String> oldColumns = columns(db, table);
                if (!oldColumns.isEmpty()) db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
                if (oldColumns.isEmpty()) continue;
                List<String> shared = new ArrayList<>(columns(db, table));
                shared.retainAll(oldColumns);
                String names = "\"" + TextUtils.join("\",\"", shared) + "\"";
                if (!shared.isEmpty()) db.execSQL("INSERT INTO \"" + table + "\" (" + names + ") SELECT " + names + " FROM \"" + temp + "\"");
                db.execSQL("DROP TABLE \"" + temp + "\"");
            }
            db.setTransactionSuccessful();
            if (callBack != null) callBack.onFinalSuccess();
        } catch (Exception e) {
            if (callBack != null) callBack.onFailedLog(String.valueOf(e));
        } finally {
            db.endTransaction();
        }
    }

    private static List<String> columns(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            return Arrays.asList(cursor.getColumnNames());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
