/*
 * Gives one unit of work its own DAO for each entity type. The constructor copies each DAO's
 * DaoConfig out of the map built by DaoMaster and gives the copy an identity scope of the
 * requested type. It then builds the DAO on that copy with this session as owner and registers the
 * DAO under its entity class. The copied configs stay in fields so clear() can empty every
 * identity scope at once, and the getters hand out the same DAO objects for the life of the
 * session.
 */
package com.Evtezo.uav.pilot.greendao.gen;

import com.Evtezo.uav.pilot.greendao.AutoFlyTowers;
import com.Evtezo.uav.pilot.greendao.BreakPoint;
import com.Evtezo.uav.pilot.greendao.FlightRecord;
import com.Evtezo.uav.pilot.greendao.FlightRecordDetail;
import com.Evtezo.uav.pilot.greendao.FlyInfo;
import com.Evtezo.uav.pilot.greendao.Form;
import com.Evtezo.uav.pilot.greendao.InOut;
import com.Evtezo.uav.pilot.greendao.InOutTool;
import com.Evtezo.uav.pilot.greendao.LevelInfo;
import com.Evtezo.uav.pilot.greendao.LineInfo;
import com.Evtezo.uav.pilot.greendao.PatrolImg;
import com.Evtezo.uav.pilot.greendao.PatrolRecord;
import com.Evtezo.uav.pilot.greendao.Study;
import com.Evtezo.uav.pilot.greendao.StudyDetail;
import com.Evtezo.uav.pilot.greendao.ToolPic;
import com.Evtezo.uav.pilot.greendao.Tower;
import com.Evtezo.uav.pilot.greendao.TowerInfo;
import com.Evtezo.uav.pilot.greendao.TowerLine;
import com.Evtezo.uav.pilot.greendao.UploadImg;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding one DAO per entity of the schema.
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the master's configs. Each holds this session's identity
     * scope for one table, so entities cached here are not seen by other sessions.
     */
    private final DaoConfig autoFlyTowersDaoConfig;
    private final DaoConfig breakPointDaoConfig;
    private final DaoConfig flightRecordDaoConfig;
    private final DaoConfig flightRecordDetailDaoConfig;
    private final DaoConfig flyInfoDaoConfig;
    private final DaoConfig formDaoConfig;
    private final DaoConfig inOutDaoConfig;
    private final DaoConfig inOutToolDaoConfig;
    private final DaoConfig levelInfoDaoConfig;
    private final DaoConfig lineInfoDaoConfig;
    private final DaoConfig patrolImgDaoConfig;
    private final DaoConfig patrolRecordDaoConfig;
    private final DaoConfig studyDaoConfig;
    private final DaoConfig studyDetailDaoConfig;
    private final DaoConfig toolPicDaoConfig;
    private final DaoConfig towerDaoConfig;
    private final DaoConfig towerInfoDaoConfig;
    private final DaoConfig towerLineDaoConfig;
    private final DaoConfig uploadImgDaoConfig;

    /**
     * One DAO per entity, created once in the constructor; the fields are final and never
     * replaced.
     */
    private final AutoFlyTowersDao autoFlyTowersDao;
    private final BreakPointDao breakPointDao;
    private final FlightRecordDao flightRecordDao;
    private final FlightRecordDetailDao flightRecordDetailDao;
    private final FlyInfoDao flyInfoDao;
    private final FormDao formDao;
    private final InOutDao inOutDao;
    private final InOutToolDao inOutToolDao;
    private final LevelInfoDao levelInfoDao;
    private final LineInfoDao lineInfoDao;
    private final PatrolImgDao patrolImgDao;
    private final PatrolRecordDao patrolRecordDao;
    private final StudyDao studyDao;
    private final StudyDetailDao studyDetailDao;
    private final ToolPicDao toolPicDao;
    private final TowerDao towerDao;
    private final TowerInfoDao towerInfoDao;
    private final TowerLineDao towerLineDao;
    private final UploadImgDao uploadImgDao;

    /**
     * daoConfigMap must contain an entry for every DAO class used below, and DaoMaster's
     * constructor registers them. A missing entry makes get return null, and clone then throws
     * NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The superclass keeps the database handle that this session and its DAOs work against.
        super(db);

        // Cloning comes before initIdentityScope, so the scope is set on this session's own copy
        // rather than on the config shared through the master's map.
        autoFlyTowersDaoConfig = daoConfigMap.get(AutoFlyTowersDao.class).clone();
        // With IdentityScopeType.Session, loading the same key twice in this session returns the
        // same cached object. With None, no cache is kept and every load builds a new object.
        autoFlyTowersDaoConfig.initIdentityScope(type);

        breakPointDaoConfig = daoConfigMap.get(BreakPointDao.class).clone();
        breakPointDaoConfig.initIdentityScope(type);

        flightRecordDaoConfig = daoConfigMap.get(FlightRecordDao.class).clone();
        flightRecordDaoConfig.initIdentityScope(type);

        flightRecordDetailDaoConfig = daoConfigMap.get(FlightRecordDetailDao.class).clone();
        flightRecordDetailDaoConfig.initIdentityScope(type);

        flyInfoDaoConfig = daoConfigMap.get(FlyInfoDao.class).clone();
        flyInfoDaoConfig.initIdentityScope(type);

        formDaoConfig = daoConfigMap.get(FormDao.class).clone();
        formDaoConfig.initIdentityScope(type);

        inOutDaoConfig = daoConfigMap.get(InOutDao.class).clone();
        inOutDaoConfig.initIdentityScope(type);

        inOutToolDaoConfig = daoConfigMap.get(InOutToolDao.class).clone();
        inOutToolDaoConfig.initIdentityScope(type);

        levelInfoDaoConfig = daoConfigMap.get(LevelInfoDao.class).clone();
        levelInfoDaoConfig.initIdentityScope(type);

        lineInfoDaoConfig = daoConfigMap.get(LineInfoDao.class).clone();
        lineInfoDaoConfig.initIdentityScope(type);

        patrolImgDaoConfig = daoConfigMap.get(PatrolImgDao.class).clone();
        patrolImgDaoConfig.initIdentityScope(type);

        patrolRecordDaoConfig = daoConfigMap.get(PatrolRecordDao.class).clone();
        patrolRecordDaoConfig.initIdentityScope(type);

        studyDaoConfig = daoConfigMap.get(StudyDao.class).clone();
        studyDaoConfig.initIdentityScope(type);

        studyDetailDaoConfig = daoConfigMap.get(StudyDetailDao.class).clone();
        studyDetailDaoConfig.initIdentityScope(type);

        toolPicDaoConfig = daoConfigMap.get(ToolPicDao.class).clone();
        toolPicDaoConfig.initIdentityScope(type);

        towerDaoConfig = daoConfigMap.get(TowerDao.class).clone();
        towerDaoConfig.initIdentityScope(type);

        towerInfoDaoConfig = daoConfigMap.get(TowerInfoDao.class).clone();
        towerInfoDaoConfig.initIdentityScope(type);

        towerLineDaoConfig = daoConfigMap.get(TowerLineDao.class).clone();
        towerLineDaoConfig.initIdentityScope(type);

        uploadImgDaoConfig = daoConfigMap.get(UploadImgDao.class).clone();
        uploadImgDaoConfig.initIdentityScope(type);

        autoFlyTowersDao = new AutoFlyTowersDao(autoFlyTowersDaoConfig, this);
        // Built on its cloned config, so BreakPointDao's inserts and loads use this session's
        // BreakPoint cache, keyed by the Long id.
        breakPointDao = new BreakPointDao(breakPointDaoConfig, this);
        flightRecordDao = new FlightRecordDao(flightRecordDaoConfig, this);
        flightRecordDetailDao = new FlightRecordDetailDao(flightRecordDetailDaoConfig, this);
        flyInfoDao = new FlyInfoDao(flyInfoDaoConfig, this);
        formDao = new FormDao(formDaoConfig, this);
        inOutDao = new InOutDao(inOutDaoConfig, this);
        inOutToolDao = new InOutToolDao(inOutToolDaoConfig, this);
        levelInfoDao = new LevelInfoDao(levelInfoDaoConfig, this);
        lineInfoDao = new LineInfoDao(lineInfoDaoConfig, this);
        patrolImgDao = new PatrolImgDao(patrolImgDaoConfig, this);
        patrolRecordDao = new PatrolRecordDao(patrolRecordDaoConfig, this);
        studyDao = new StudyDao(studyDaoConfig, this);
        studyDetailDao = new StudyDetailDao(studyDetailDaoConfig, this);
        toolPicDao = new ToolPicDao(toolPicDaoConfig, this);
        towerDao = new TowerDao(towerDaoConfig, this);
        towerInfoDao = new TowerInfoDao(towerInfoDaoConfig, this);
        towerLineDao = new TowerLineDao(towerLineDaoConfig, this);
        uploadImgDao = new UploadImgDao(uploadImgDaoConfig, this);

        // Maps each entity class to its DAO, so the session's generic methods, such as
        // insert(entity) or load(Class, key), find the right DAO from the object's class. An
        // entity class not registered here cannot be handled through those methods.
        registerDao(AutoFlyTowers.class, autoFlyTowersDao);
        registerDao(BreakPoint.class, breakPointDao);
        registerDao(FlightRecord.class, flightRecordDao);
        registerDao(FlightRecordDetail.class, flightRecordDetailDao);
        registerDao(FlyInfo.class, flyInfoDao);
        registerDao(Form.class, formDao);
        registerDao(InOut.class, inOutDao);
        registerDao(InOutTool.class, inOutToolDao);
        registerDao(LevelInfo.class, levelInfoDao);
        registerDao(LineInfo.class, lineInfoDao);
        registerDao(PatrolImg.class, patrolImgDao);
        registerDao(PatrolRecord.class, patrolRecordDao);
        registerDao(Study.class, studyDao);
        registerDao(StudyDetail.class, studyDetailDao);
        registerDao(ToolPic.class, toolPicDao);
        registerDao(Tower.class, towerDao);
        registerDao(TowerInfo.class, towerInfoDao);
        registerDao(TowerLine.class, towerLineDao);
        registerDao(UploadImg.class, uploadImgDao);
    }
    
    /**
     * Empties every table's identity scope. Afterwards, loads read rows from the database again
     * and return new objects, even for keys that were loaded before.
     */
    public void clear() {
        // Only the copies held by this session are cleared, so other sessions keep their caches.
        autoFlyTowersDaoConfig.clearIdentityScope();
        breakPointDaoConfig.clearIdentityScope();
        flightRecordDaoConfig.clearIdentityScope();
        flightRecordDetailDaoConfig.clearIdentityScope();
        flyInfoDaoConfig.clearIdentityScope();
        formDaoConfig.clearIdentityScope();
        inOutDaoConfig.clearIdentityScope();
        inOutToolDaoConfig.clearIdentityScope();
        levelInfoDaoConfig.clearIdentityScope();
        lineInfoDaoConfig.clearIdentityScope();
        patrolImgDaoConfig.clearIdentityScope();
        patrolRecordDaoConfig.clearIdentityScope();
        studyDaoConfig.clearIdentityScope();
        studyDetailDaoConfig.clearIdentityScope();
        toolPicDaoConfig.clearIdentityScope();
        towerDaoConfig.clearIdentityScope();
        towerInfoDaoConfig.clearIdentityScope();
        towerLineDaoConfig.clearIdentityScope();
        uploadImgDaoConfig.clearIdentityScope();
    }

    /**
     * Getters return the DAOs made in the constructor, so repeated calls give the same instance,
     * tied to this session's identity scope.
     */
    public AutoFlyTowersDao getAutoFlyTowersDao() {
        return autoFlyTowersDao;
    }

    public BreakPointDao getBreakPointDao() {
        return breakPointDao;
    }

    public FlightRecordDao getFlightRecordDao() {
        return flightRecordDao;
    }

    public FlightRecordDetailDao getFlightRecordDetailDao() {
        return flightRecordDetailDao;
    }

    public FlyInfoDao getFlyInfoDao() {
        return flyInfoDao;
    }

    public FormDao getFormDao() {
        return formDao;
    }

    public InOutDao getInOutDao() {
        return inOutDao;
    }

    public InOutToolDao getInOutToolDao() {
        return inOutToolDao;
    }

    public LevelInfoDao getLevelInfoDao() {
        return levelInfoDao;
    }

    public LineInfoDao getLineInfoDao() {
        return lineInfoDao;
    }

    public PatrolImgDao getPatrolImgDao() {
        return patrolImgDao;
    }

    public PatrolRecordDao getPatrolRecordDao() {
        return patrolRecordDao;
    }

    public StudyDao getStudyDao() {
        return studyDao;
    }

    public StudyDetailDao getStudyDetailDao() {
        return studyDetailDao;
    }

    public ToolPicDao getToolPicDao() {
        return toolPicDao;
    }

    public TowerDao getTowerDao() {
        return towerDao;
    }

    public TowerInfoDao getTowerInfoDao() {
        return towerInfoDao;
    }

    public TowerLineDao getTowerLineDao() {
        return towerLineDao;
    }

    /**
     * Last of the per-entity getters. A new entity type needs a config field, a DAO field, a clone
     * and init, construction, a registerDao call, a clear line and a getter like this one, plus
     * its registration and table calls in DaoMaster.
     */
    public UploadImgDao getUploadImgDao() {
        return uploadImgDao;
    }

}
