/*
 * Gives each unit of database work its own set of the thirteen DAOs together with their entity
 * caches. The constructor clones every DaoConfig from the master's map, gives each clone an
 * identity scope of the requested type, builds one DAO per clone bound to this session, and maps
 * each entity class to its DAO. That order matters: configs must be initialised before the DAOs
 * that use them are built. Callers reach the DAOs through the getters, and clear() empties every
 * cache at once without closing anything.
 */
package com.peltavel.torplan.database;

import com.peltavel.torplan.dbmodel.DBChannelBean;
import com.peltavel.torplan.dbmodel.DBFlyLogBean;
import com.peltavel.torplan.dbmodel.DBLineTower;
import com.peltavel.torplan.dbmodel.DBTaskRecord;
import com.peltavel.torplan.dbmodel.DBUserMsg;
import com.peltavel.torplan.dbmodel.ExchangePower;
import com.peltavel.torplan.model.position.DBUavPosition;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the master's configs. Each holds this session's identity
     * scope for one table, so two sessions never share cached entities.
     */
    private final DaoConfig dBAutoPathDaoConfig;
    private final DaoConfig dBBreakGoDaoConfig;
    private final DaoConfig dBFlyParamsDaoConfig;
    private final DaoConfig dBHistoryFlyPathDaoConfig;
    private final DaoConfig dBLineToTowersDaoConfig;
    private final DaoConfig flightUploadRecordDataDaoConfig;
    private final DaoConfig dBChannelBeanDaoConfig;
    private final DaoConfig dBFlyLogBeanDaoConfig;
    private final DaoConfig dBLineTowerDaoConfig;
    private final DaoConfig dBTaskRecordDaoConfig;
    private final DaoConfig dBUserMsgDaoConfig;
    private final DaoConfig exchangePowerDaoConfig;
    private final DaoConfig dBUavPositionDaoConfig;

    /**
     * Each DAO is created once in the constructor and never replaced, so every getter returns the
     * same instance for the life of the session.
     */
    private final DBAutoPathDao dBAutoPathDao;
    private final DBBreakGoDao dBBreakGoDao;
    private final DBFlyParamsDao dBFlyParamsDao;
    private final DBHistoryFlyPathDao dBHistoryFlyPathDao;
    private final DBLineToTowersDao dBLineToTowersDao;
    private final FlightUploadRecordDataDao flightUploadRecordDataDao;
    private final DBChannelBeanDao dBChannelBeanDao;
    private final DBFlyLogBeanDao dBFlyLogBeanDao;
    private final DBLineTowerDao dBLineTowerDao;
    private final DBTaskRecordDao dBTaskRecordDao;
    private final DBUserMsgDao dBUserMsgDao;
    private final ExchangePowerDao exchangePowerDao;
    private final DBUavPositionDao dBUavPositionDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Stores the database that every DAO of this session runs its statements against.
        super(db);

        // The clone comes first so initIdentityScope changes only this session's copy and leaves
        // the master's shared config untouched. If DaoMaster did not register DBAutoPathDao, get
        // returns null here and clone throws.
        dBAutoPathDaoConfig = daoConfigMap.get(DBAutoPathDao.class).clone();
        dBAutoPathDaoConfig.initIdentityScope(type);

        dBBreakGoDaoConfig = daoConfigMap.get(DBBreakGoDao.class).clone();
        dBBreakGoDaoConfig.initIdentityScope(type);

        dBFlyParamsDaoConfig = daoConfigMap.get(DBFlyParamsDao.class).clone();
        dBFlyParamsDaoConfig.initIdentityScope(type);

        dBHistoryFlyPathDaoConfig = daoConfigMap.get(DBHistoryFlyPathDao.class).clone();
        dBHistoryFlyPathDaoConfig.initIdentityScope(type);

        dBLineToTowersDaoConfig = daoConfigMap.get(DBLineToTowersDao.class).clone();
        dBLineToTowersDaoConfig.initIdentityScope(type);

        flightUploadRecordDataDaoConfig = daoConfigMap.get(FlightUploadRecordDataDao.class).clone();
        flightUploadRecordDataDaoConfig.initIdentityScope(type);

        dBChannelBeanDaoConfig = daoConfigMap.get(DBChannelBeanDao.class).clone();
        dBChannelBeanDaoConfig.initIdentityScope(type);

        dBFlyLogBeanDaoConfig = daoConfigMap.get(DBFlyLogBeanDao.class).clone();
        dBFlyLogBeanDaoConfig.initIdentityScope(type);

        dBLineTowerDaoConfig = daoConfigMap.get(DBLineTowerDao.class).clone();
        dBLineTowerDaoConfig.initIdentityScope(type);

        dBTaskRecordDaoConfig = daoConfigMap.get(DBTaskRecordDao.class).clone();
        dBTaskRecordDaoConfig.initIdentityScope(type);

        dBUserMsgDaoConfig = daoConfigMap.get(DBUserMsgDao.class).clone();
        dBUserMsgDaoConfig.initIdentityScope(type);

        exchangePowerDaoConfig = daoConfigMap.get(ExchangePowerDao.class).clone();
        exchangePowerDaoConfig.initIdentityScope(type);

        dBUavPositionDaoConfig = daoConfigMap.get(DBUavPositionDao.class).clone();
        dBUavPositionDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope. Passing this links
        // each DAO back to the session that owns it.
        dBAutoPathDao = new DBAutoPathDao(dBAutoPathDaoConfig, this);
        dBBreakGoDao = new DBBreakGoDao(dBBreakGoDaoConfig, this);
        dBFlyParamsDao = new DBFlyParamsDao(dBFlyParamsDaoConfig, this);
        dBHistoryFlyPathDao = new DBHistoryFlyPathDao(dBHistoryFlyPathDaoConfig, this);
        dBLineToTowersDao = new DBLineToTowersDao(dBLineToTowersDaoConfig, this);
        flightUploadRecordDataDao = new FlightUploadRecordDataDao(flightUploadRecordDataDaoConfig, this);
        dBChannelBeanDao = new DBChannelBeanDao(dBChannelBeanDaoConfig, this);
        dBFlyLogBeanDao = new DBFlyLogBeanDao(dBFlyLogBeanDaoConfig, this);
        dBLineTowerDao = new DBLineTowerDao(dBLineTowerDaoConfig, this);
        dBTaskRecordDao = new DBTaskRecordDao(dBTaskRecordDaoConfig, this);
        dBUserMsgDao = new DBUserMsgDao(dBUserMsgDaoConfig, this);
        exchangePowerDao = new ExchangePowerDao(exchangePowerDaoConfig, this);
        dBUavPositionDao = new DBUavPositionDao(dBUavPositionDaoConfig, this);

        // registerDao maps an entity class to its DAO. The session's generic entity methods
        // inherited from AbstractDaoSession use this map to find the DAO from the object's class,
        // so an entity left out here cannot go through them.
        registerDao(DBAutoPath.class, dBAutoPathDao);
        registerDao(DBBreakGo.class, dBBreakGoDao);
        registerDao(DBFlyParams.class, dBFlyParamsDao);
        registerDao(DBHistoryFlyPath.class, dBHistoryFlyPathDao);
        registerDao(DBLineToTowers.class, dBLineToTowersDao);
        registerDao(FlightUploadRecordData.class, flightUploadRecordDataDao);
        registerDao(DBChannelBean.class, dBChannelBeanDao);
        registerDao(DBFlyLogBean.class, dBFlyLogBeanDao);
        registerDao(DBLineTower.class, dBLineTowerDao);
        registerDao(DBTaskRecord.class, dBTaskRecordDao);
        registerDao(DBUserMsg.class, dBUserMsgDao);
        registerDao(ExchangePower.class, exchangePowerDao);
        registerDao(DBUavPosition.class, dBUavPositionDao);
    }
    
    /**
     * Empties every table's identity scope, so later loads read rows fresh from the database
     * instead of returning cached objects. Objects already handed out keep their current field
     * values.
     */
    public void clear() {
        dBAutoPathDaoConfig.clearIdentityScope();
        dBBreakGoDaoConfig.clearIdentityScope();
        dBFlyParamsDaoConfig.clearIdentityScope();
        dBHistoryFlyPathDaoConfig.clearIdentityScope();
        dBLineToTowersDaoConfig.clearIdentityScope();
        flightUploadRecordDataDaoConfig.clearIdentityScope();
        dBChannelBeanDaoConfig.clearIdentityScope();
        dBFlyLogBeanDaoConfig.clearIdentityScope();
        dBLineTowerDaoConfig.clearIdentityScope();
        dBTaskRecordDaoConfig.clearIdentityScope();
        dBUserMsgDaoConfig.clearIdentityScope();
        exchangePowerDaoConfig.clearIdentityScope();
        dBUavPositionDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the session-bound instance, whose loads go through this session's cache for the
     * table.
     */
    public DBAutoPathDao getDBAutoPathDao() {
        return dBAutoPathDao;
    }

    public DBBreakGoDao getDBBreakGoDao() {
        return dBBreakGoDao;
    }

    public DBFlyParamsDao getDBFlyParamsDao() {
        return dBFlyParamsDao;
    }

    public DBHistoryFlyPathDao getDBHistoryFlyPathDao() {
        return dBHistoryFlyPathDao;
    }

    public DBLineToTowersDao getDBLineToTowersDao() {
        return dBLineToTowersDao;
    }

    public FlightUploadRecordDataDao getFlightUploadRecordDataDao() {
        return flightUploadRecordDataDao;
    }

    public DBChannelBeanDao getDBChannelBeanDao() {
        return dBChannelBeanDao;
    }

    public DBFlyLogBeanDao getDBFlyLogBeanDao() {
        return dBFlyLogBeanDao;
    }

    public DBLineTowerDao getDBLineTowerDao() {
        return dBLineTowerDao;
    }

    public DBTaskRecordDao getDBTaskRecordDao() {
        return dBTaskRecordDao;
    }

    public DBUserMsgDao getDBUserMsgDao() {
        return dBUserMsgDao;
    }

    public ExchangePowerDao getExchangePowerDao() {
        return exchangePowerDao;
    }

    public DBUavPositionDao getDBUavPositionDao() {
        return dBUavPositionDao;
    }

}
