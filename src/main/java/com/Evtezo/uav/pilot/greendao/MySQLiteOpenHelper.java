/*
 * Opens the greenDAO database and, whenever the schema version changes, hands the whole upgrade to
 * MigrationHelper.migrate rather than the parent's upgrade. The anonymous listener gives that
 * helper a way to drop and recreate every table through DaoMaster, and the DAO class list tells it
 * which tables to carry across.
 */
package com.Evtezo.uav.pilot.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.Evtezo.uav.pilot.greendao.gen.AutoFlyTowersDao;
import com.Evtezo.uav.pilot.greendao.gen.BreakPointDao;
import com.Evtezo.uav.pilot.greendao.gen.DaoMaster;
import com.Evtezo.uav.pilot.greendao.gen.FlightRecordDao;
import com.Evtezo.uav.pilot.greendao.gen.FlightRecordDetailDao;
import com.Evtezo.uav.pilot.greendao.gen.LevelInfoDao;
import com.Evtezo.uav.pilot.greendao.gen.LineInfoDao;
import com.Evtezo.uav.pilot.greendao.gen.PatrolImgDao;
import com.Evtezo.uav.pilot.greendao.gen.PatrolRecordDao;
import com.Evtezo.uav.pilot.greendao.gen.StudyDao;
import com.Evtezo.uav.pilot.greendao.gen.StudyDetailDao;
import com.Evtezo.uav.pilot.greendao.gen.TowerDao;
import com.Evtezo.uav.pilot.greendao.gen.TowerInfoDao;
import com.Evtezo.uav.pilot.greendao.gen.TowerLineDao;
import com.Evtezo.uav.pilot.greendao.gen.UploadImgDao;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper{

    /**
     * Passes the database name and cursor factory unchanged to the greenDAO open helper.
     */
    public MySQLiteOpenHelper(Context context, String name , SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Only the tables behind the DAO classes listed after the listener are handed to the
        // migration, and MigrationHelper decides when each callback runs.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener(){
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                // ifNotExists comes from the helper and is passed through unchanged.
                DaoMaster.createAllTables(db, ifNotExists);
            }
            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                // ifExists likewise comes from the helper, so this only forwards the drop.
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, AutoFlyTowersDao.class, FlightRecordDao.class, FlightRecordDetailDao.class, StudyDetailDao.class, TowerDao.class, TowerLineDao.class,
                UploadImgDao.class, BreakPointDao.class, StudyDao.class, PatrolRecordDao.class, PatrolImgDao.class, LevelInfoDao.class, LineInfoDao.class,
                TowerInfoDao.class
        );
    }
}
