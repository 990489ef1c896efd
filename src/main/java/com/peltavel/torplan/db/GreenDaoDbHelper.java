/*
 * Opens the greenDAO database and, when the schema version increases, runs
 * GreenDaoCompatibleUpdateHelper over the ExchangePowerDao table with this helper as its callback.
 */
package com.peltavel.torplan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.peltavel.torplan.database.DaoMaster;
import com.peltavel.torplan.database.ExchangePowerDao;

import org.greenrobot.greendao.database.Database;

public class GreenDaoDbHelper extends DaoMaster.DevOpenHelper implements GreenDaoCompatibleUpdateHelper.GreenDaoCompatibleUpdateCallBack {

    public GreenDaoDbHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // Runs only when the version actually increases; equal versions skip the compatible
        // update.
        if(oldVersion < newVersion) {
            new GreenDaoCompatibleUpdateHelper().setCallBack(this).compatibleUpdate(db,ExchangePowerDao.class);
        }

    }

    @Override
    public void onUpgrade(Database database, int oldVersion, int newVersion) {

    }

    /**
     * Both callbacks are empty, so the helper's success and failure reports are discarded.
     */
    @Override
    public void onFinalSuccess() {

    }

    @Override
    public void onFailedLog(String s) {

    }
}
