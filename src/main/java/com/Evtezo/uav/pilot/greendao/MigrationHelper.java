/*
 * Migration runs in three ordered phases over one database: it snapshots every old table, rebuilds
 * the schema through the listener, and then restores rows. The configs list carries the tables
 * that were actually snapshotted from the first phase to the third. A DAO whose table is absent is
 * left out of that list. Column matching is by exact column name.
 */
package com.Evtezo.uav.pilot.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：数据库升级，保留数据
 * Copies each given DAO's table into a temporary table, has the listener drop and recreate all
 * tables, then copies the rows back: columns present in both are kept, a new NOT NULL column of a
 * primitive type gets 0, a new nullable column NULL.
 */
public final class MigrationHelper {

    /**
     * migrate calls onDropAllTables with true first, then onCreateAllTables with false, so the
     * create step runs against a schema with those tables already dropped.
     */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            // A table missing from the old schema gets no snapshot; it ends up empty after the
            // listener creates it.
            if (!tableExists(db, config.tablename)) continue;
            configs.add(config);
            String temp = config.tablename + "_TEMP";
            // Removes any temp table left over from an interrupted run; otherwise CREATE TEMPORARY
            // TABLE fails because the name already exists.
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            db.execSQL("CREATE TEMPORARY TABLE \"" + temp + "\" AS SELECT * FROM \"" + config.tablename + "\"");
        }
        // This must follow every snapshot, since dropping earlier would lose the rows.
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (DaoConfig config : configs) {
            String temp = config.tablename + "_TEMP";
            List<String> old = columns(db, temp);
            StringBuilder into = new StringBuilder();
            StringBuilder select = new StringBuilder();
            for (Property property : config.properties) {
                String value;
                // Example: old columns A and B; the new entity has A, B, an int C and a String D.
                // The result is INSERT ("A","B","C") SELECT "A","B",0. D gets its column default.
                if (old.contains(property.columnName)) {
                    value = "\"" + property.columnName + "\"";
                } else if (property.type.isPrimitive()) {
                    value = "0";
                } else {
                    continue;
                }
                if (into.length() > 0) {
                    into.append(',');
                    select.append(',');
                }
                into.append('"').append(property.columnName).append('"');
                select.append(value);
            }
            // When no column qualifies, nothing is copied back, but the temp table is still
            // dropped.
            if (into.length() > 0) {
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + into + ") SELECT " + select + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> list = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        }
        return list;
    }
}
