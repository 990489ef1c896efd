/*
 * Holds one process-wide greenDAO session over "tor.db" and wraps reads and writes for flight
 * parameters, flight logs, upload records, route matching, breakpoint tasks, flight history, the
 * last aircraft position and channel upload progress. Most writes and some reads are queued on a
 * fresh AsyncSession and run in a transaction off the caller's thread. Void methods therefore
 * return before the data is stored, and callers cannot assume ordering against the synchronous
 * reads. Rows owned by a user are stamped with SPUtils.getUserId() and getEpId(), and the log and
 * route queries filter on that same pair, so changing the logged-in user changes what is visible.
 */
package com.peltavel.torplan.db;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.peltavel.surveykit.app.BaseApplication;
import com.peltavel.surveykit.bean.TowerMessageBean;
import com.peltavel.surveykit.common.SPUtils;
import com.peltavel.surveykit.listener.OnPointListResult;
import com.peltavel.surveykit.utils.Utils;
import com.peltavel.torplan.database.DBAutoPathDao;
import com.peltavel.torplan.database.DBBreakGo;
import com.peltavel.torplan.database.DBBreakGoDao;
import com.peltavel.torplan.database.DBChannelBeanDao;
import com.peltavel.torplan.database.DBFlyLogBeanDao;
import com.peltavel.torplan.database.DBFlyParams;
import com.peltavel.torplan.database.DBFlyParamsDao;
import com.peltavel.torplan.database.DBHistoryFlyPath;
import com.peltavel.torplan.database.DaoMaster;
import com.peltavel.torplan.database.DaoSession;
import com.peltavel.torplan.database.FlightUploadRecordData;
import com.peltavel.torplan.database.FlightUploadRecordDataDao;
import com.peltavel.torplan.dbmodel.DBChannelBean;
import com.peltavel.torplan.dbmodel.DBFlyLogBean;
import com.peltavel.torplan.listener.DBChannelProgressListener;
import com.peltavel.torplan.listener.OnQueryFlyLog;
import com.peltavel.torplan.model.position.DBUavPosition;
import com.peltavel.torplan.torutils.TorPlanUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;

/**
 * 拓普版本greenDao数据库管理类
 */
public class TPGreenDaoManager {

    /**
     * Set once by getInstance; the constructor builds the helper, the writable database and the
     * session a single time for the process.
     */
    private static volatile TPGreenDaoManager mInstance;
    private DaoSession mDaoSession;
    private final Gson gson = new Gson();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private SQLiteDatabase writableDatabase;

    /**
     * Called only from getInstance while mInstance is still null, so both guards pass. The session
     * is built from the helper's writable database, and opening it triggers creation or upgrade
     * through GreenDaoDbHelper.
     */
    private TPGreenDaoManager() {
        if (mInstance == null) {
            GreenDaoDbHelper mHelper = new GreenDaoDbHelper(BaseApplication.baseApplication, "tor.db");
            if (writableDatabase == null) {
                writableDatabase = mHelper.getWritableDatabase();
            }
            mDaoSession = new DaoMaster(writableDatabase).newSession();
        }
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock after the first call, and
     * the second check inside the lock keeps two threads from building two managers.
     */
    public static TPGreenDaoManager getInstance() {
        if (mInstance == null) {
            synchronized (TPGreenDaoManager.class) {
                if (mInstance == null) {
                    mInstance = new TPGreenDaoManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each call starts a new AsyncSession; runInTx on it runs the lambda on a background thread
     * inside a database transaction.
     */
    private AsyncSession getArynSession() {
        return mDaoSession.startAsyncSession();
    }


    /**
     * 异步修改taskType任务参数的失联动作
     */
    public void updateDBFlyParams(String lostAction, String taskType) {
        // Reads the stored or default parameters for taskType inside the transaction and writes
        // them back with the new lost action. A task type with no row therefore gets a full
        // default row saved.
        getArynSession().runInTx(() -> {
            final DBFlyParams dbFlyParams = queryDBFlyParams(taskType);
            dbFlyParams.setLostAction(lostAction);
            mDaoSession.getDBFlyParamsDao().insertOrReplace(dbFlyParams);
        });
    }

    /**
     * 查询taskType任务参数，无记录时返回默认参数
     */
    public DBFlyParams queryDBFlyParams(String taskType) {
        return queryFlyTaskParams(taskType);
    }

    /**
     * taskType must be a decimal integer string, because Integer.parseInt throws
     * NumberFormatException otherwise; the parsed value is the row id.
     */
    private DBFlyParams queryFlyTaskParams(String taskType) {
        int mTaskType = Integer.parseInt(taskType);
        final DBFlyParams unique = mDaoSession.getDBFlyParamsDao().queryBuilder()
                .where(DBFlyParamsDao.Properties.Id.eq(mTaskType))
                .unique();
        if (unique != null) {
            return unique;
        } else {
            // The default is built in memory and not saved; it is stored only when a caller writes
            // it, as updateDBFlyParams does.
            final DBFlyParams dbFlyParams = new DBFlyParams();
            // Only "9" and "5" get speed, altitude, tower-top altitude and BillRote values; any
            // other type keeps DBFlyParams' own values for those fields. For example, "5" with no
            // stored row yields id 5, speed 8, altitude 140, tower-top 100 and BillRote 90.
            switch (taskType) {
                case "9":
                    dbFlyParams.setAirSpeed(6);
                    dbFlyParams.setAirAltitude(90);
                    dbFlyParams.setAirAltitudeByTowerTop(45);
                    dbFlyParams.setBillRote(90);
                    break;
                case "5":
                    dbFlyParams.setAirSpeed(8);
                    dbFlyParams.setAirAltitude(140);
                    dbFlyParams.setAirAltitudeByTowerTop(100);
                    dbFlyParams.setBillRote(90);
                    break;
            }
            // Common defaults for every type; both the finished action and the lost action are set
            // to 返航.
            dbFlyParams.setId(mTaskType);
            dbFlyParams.setTowerDistance(25);
            dbFlyParams.setAirCourseOverlap(80);
            dbFlyParams.setAirSpeedOutRoute(10);
            dbFlyParams.setUserId(SPUtils.getUserId());
            dbFlyParams.setDepId(SPUtils.getEpId());
            dbFlyParams.setFlyPathMode("0");
            dbFlyParams.setFinishedAction("返航");
            dbFlyParams.setLostAction("返航");
            return dbFlyParams;
        }
    }

    /**
     * Overwrites the caller's user and department ids with the current ones before replacing,
     * synchronously on the calling thread.
     */
    public void insertOrUpdate(DBFlyParams dbFlyParams) {
        dbFlyParams.setUserId(SPUtils.getUserId());
        dbFlyParams.setDepId(SPUtils.getEpId());
        mDaoSession.getDBFlyParamsDao().insertOrReplace(dbFlyParams);

    }

    public void insertFlyLog(DBFlyLogBean mDBFlyLogBean) {
        mDBFlyLogBean.setUserId(SPUtils.getUserId());
        mDBFlyLogBean.setDepId(SPUtils.getEpId());
        mDaoSession.getDBFlyLogBeanDao().insertOrReplace(mDBFlyLogBean);
    }

    /**
     * The ids are read before queuing, so the query uses the user who is active at call time; the
     * result is delivered on the activity's UI thread.
     */
    public void queryFlyLog(OnQueryFlyLog onQueryFlyLog, FragmentActivity context) {
        String userId = SPUtils.getUserId();
        String epId = SPUtils.getEpId();
        getArynSession().runInTx(() -> {
            List<DBFlyLogBean> list = mDaoSession.getDBFlyLogBeanDao().queryBuilder()
                    .where(DBFlyLogBeanDao.Properties.UserId.eq(userId), DBFlyLogBeanDao.Properties.DepId.eq(epId))
                    .list();
            context.runOnUiThread(() -> onQueryFlyLog.onResult(list));
        });
    }

    /**
     * 根据序列号查询上传记录
     */
    public FlightUploadRecordData queryUploadFlightRecord(String mFlightTaskSerialNo) {
        // unique() gives null when no record has this serial number.
        return mDaoSession.getFlightUploadRecordDataDao().queryBuilder()
                .where(FlightUploadRecordDataDao.Properties.SerialNo.eq(mFlightTaskSerialNo))
                .unique();
    }

    /**
     * 插入一条上传记录
     */
    public void insertFlightRecord(FlightUploadRecordData flightUploadRecordData) {
        getArynSession().runInTx(() -> mDaoSession.getFlightUploadRecordDataDao().insertOrReplace(flightUploadRecordData));
    }

    /**
     * 根据杆塔号在本地匹配航线
     *
     * @param allselectListMsg
     * @param onPointListResult
     */
    public void getListDBAutoPath(List<TowerMessageBean> allselectListMsg, OnPointListResult onPointListResult) {
        // Matches stored routes whose TowerId is among the selected towers' ids and that belong to
        // the current user and department. It converts them with TorPlanUtils and hands the list
        // to the main looper through handler.
        getArynSession().runInTx(() -> {
            final String epId = SPUtils.getEpId();
            final String userId = SPUtils.getUserId();
            List<String> towerIds = TorPlanUtils.getTowerIds(allselectListMsg);
            List dbAutoPathList = mDaoSession.getDBAutoPathDao().queryBuilder()
                    .where(
                            DBAutoPathDao.Properties.TowerId.in(towerIds)
                            , DBAutoPathDao.Properties.UserId.eq(userId)
                            , DBAutoPathDao.Properties.DepId.eq(epId)
                    )
                    .list();
            List pointListBeans = TorPlanUtils.getPointListBeans(dbAutoPathList);
            handler.post(() -> onPointListResult.OnPointListResult(pointListBeans));
        });
    }

    /**
     * 查询断点续飞任务
     *
     * @param taskId 任务id
     */
    public DBBreakGo queryBreakTask(String taskId) {
        // Synchronous lookup; returns null when no breakpoint task has this taskId.
        return mDaoSession.getDBBreakGoDao().queryBuilder()
                .where(
                        DBBreakGoDao.Properties.TaskId.eq(taskId)
                ).unique();
    }


    /**
     * 增加或修改断点续飞任务
     */
    public void insertOrUpdateBreakTask(DBBreakGo dbBreakGo) {
        getArynSession().runInTx(() -> mDaoSession.getDBBreakGoDao().insertOrReplace(dbBreakGo));
    }

    /**
     * 删除断点续飞任务
     */
    public void removeTaskId(String taskId) {
        getArynSession().runInTx(() -> {
            // The task is looked up and deleted inside the same transaction.
            final DBBreakGo dbBreakGo = queryBreakTask(taskId);
            mDaoSession.getDBBreakGoDao().delete(dbBreakGo);

        });
    }


    /**
     * 插入一条历史飞行记录（航线）
     */
    public void insertFlightItemData(DBHistoryFlyPath dbHistoryFlyPath) {
        getArynSession().runInTx(() -> mDaoSession.getDBHistoryFlyPathDao().insertOrReplace(dbHistoryFlyPath));
    }




    /**
     * 更新最后一次飞机位置点
     */
    public void insertOrUpdateLastPosition(DBUavPosition dbUavPosition) {
        getArynSession().runInTx(() -> mDaoSession.getDBUavPositionDao().insertOrReplace(dbUavPosition));
    }


    /**
     * 查询飞机最后一次位置点
     */
    public DBUavPosition queryLastPoint() {
        // No ordering or filter is applied, so this returns whichever row the query lists first,
        // or null when Utils.isNotNull rejects the list.
        final List<DBUavPosition> list = mDaoSession.getDBUavPositionDao().queryBuilder().list();
        if (Utils.isNotNull(list)) {
            return list.get(0);
        } else {
            return null;
        }
    }


    /**
     * 根据通道id查询数据库中该通道上传进度
     */
    public void queryChannelProgress(String entranceId, DBChannelProgressListener mDbChannelProgressListener) {
        getArynSession().runInTx(() -> {
            DBChannelBean unique = mDaoSession.getDBChannelBeanDao().queryBuilder()
                    .where(DBChannelBeanDao.Properties.Id.eq(entranceId))
                    .unique();
            // The listener is called on the async session's background thread, not posted to the
            // UI thread, and receives null when no channel matches.
            mDbChannelProgressListener.onResult(unique);
        });
    }

    /**
     * 更新数据库通道上传进度
     */
    public void insertChannelProgress(DBChannelBean mDBChannelBean) {
        getArynSession().runInTx(() -> mDaoSession.getDBChannelBeanDao().insertOrReplace(mDBChannelBean));

    }

    /**
     * 删除通道数据
     */
    public void deleteChannel(String channelId) {
        getArynSession().runInTx(() -> deleteUavChannel(channelId));
    }

    /**
     * Queries every row with this id and deletes them in one batch; an empty list deletes nothing.
     */
    private void deleteUavChannel(String channelId) {
        final DBChannelBeanDao dbChannelBeanDao = mDaoSession.getDBChannelBeanDao();
        List<DBChannelBean> list = dbChannelBeanDao
                .queryBuilder()
                .where(DBChannelBeanDao.Properties.Id.eq(channelId))
                .list();
        dbChannelBeanDao.deleteInTx(list);
    }
}
