package com.Evtezo.uav.pilot.greendao;

import android.content.Context;

import com.Evtezo.uav.pilot.greendao.gen.DaoMaster;
import com.Evtezo.uav.pilot.greendao.gen.DaoSession;

/**
 * 功能：数据库管理类，全局一个会话
 * The database opens through MySQLiteOpenHelper, so a schema change keeps the rows it migrates.
 */
public class DaoManager {
    private static final String DB_NAME = "pilot.db";
    private static volatile DaoManager manager;
    private Context context;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    public static DaoManager getInstance() {
        if (manager == null) {
            synchronized (DaoManager.class) {
                if (manager == null) {
                    manager = new DaoManager();
                }
            }
        }
        return manager;
    }

    /**
     * Holds the application context; the database is opened on first use, and opened anew when
     * another application context comes in.
     */
    public synchronized void init(Context context) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (this.context != app) {
            this.context = app;
            if (daoMaster != null) {
                daoMaster.getDatabase().close();
            }
            daoMaster = null;
            daoSession = null;
        }
    }

    public synchronized DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, DB_NAME, null);
            daoMaster = new DaoMaster(helper.getWritableDb());
        }
        return daoMaster;
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = getDaoMaster().newSession();
        }
        return daoSession;
    }
}
