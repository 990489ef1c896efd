/*
 * Base for screen models that follow the live aircraft: it registers itself as the flight
 * controller's state callback, throttles the updates and turns them into hooks that subclasses
 * override. These include take-off and landing transitions, the end of a flight through
 * auto-landing or go-home, home point changes and per-update UI refreshes. UI work is routed
 * through a main-looper Handler keyed by message codes, while uploading and flight logging go to
 * UpLoadDataModel and FlyLogManager. It also orders a tower list by which end is nearer the
 * aircraft and builds the tower-ID string used to tell whether a saved interrupted task still
 * matches. setFlyListener starts this and onDestroy tears it down.
 */
package com.peltavel.torplan.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dji.mapkit.core.models.DJILatLng;
import com.peltavel.surveykit.app.DjiBaseApplication;
import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.bean.TowerMessageBean;
import com.peltavel.surveykit.common.SPUtils;
import com.peltavel.surveykit.manager.FlightListenerManager;
import com.peltavel.surveykit.utils.Calculationutils;
import com.peltavel.torplan.database.DBBreakGo;
import com.peltavel.torplan.db.TPGreenDaoManager;
import com.peltavel.torplan.manager.AutoExManager;
import com.peltavel.torplan.manager.FlyLogManager;
import com.peltavel.torplan.manager.SystemParamsManager;
import com.peltavel.torplan.manager.WayPointManager;
import com.peltavel.torplan.model.base.RTKConfigModel;
import com.peltavel.torplan.model.position.UpLoadDataModel;
import com.peltavel.torplan.torutils.TorPlanUtils;
import com.peltavel.torplan.ui.fragment.task.main.SelectTowerFragment;

import dji.common.flightcontroller.FlightControllerState;
import dji.common.flightcontroller.FlightMode;
import dji.common.flightcontroller.GPSSignalLevel;
import dji.common.flightcontroller.LocationCoordinate3D;
import dji.common.model.LocationCoordinate2D;
import dji.sdk.flightcontroller.FlightController;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;

/**
 * 公共继承
 */
public abstract class TorBaseModel extends RTKConfigModel implements FlightControllerState.Callback {
    public static final int INIT_STATUS = 0;
    public static final int GOOD = 3;
    public static final int WARNING = 2;
    public static final int LOST_LINK = 8;
    public static final int MAP_INIT = 2;
    public static final int FPV_INIT = 3;

    /**
     * Message codes handled by handler together with MAP_INIT, FPV_INIT and LOST_LINK; these five
     * must stay distinct. GOOD and WARNING share values with the init codes but are not dispatched
     * here.
     */
    public static final int WHAT_NOTIFY_VIDEO_SHOW_HIDE = 0;
    public static final int WHAT_REAL_DATA = 1;

    private static final int DELAY_TIME_MAP_INT = 100;

    private static final int DELAY_TIME_FPV = 1000;
    /**
     * 上次检测时间
     */
    private long lastTime = 0;
    /**
     * 飞机控制者
     */
    private FlightController flightController;
    public static int PRE_STATUS = -1;
    /**
     * 返航点
     */
    protected String BACK_HOME_POINT =  "";
    /**
     * 塔杆排序
     */
    protected String towers =  "";

    /**
     * 飞行状态
     */
    protected int flyValue = -1000;
    private final AutoExManager autoExManager;
    protected final UpLoadDataModel upLoadDataModel;
    protected final FlyLogManager flyLogManager;
    private FlightControllerState flightControllerState;
    /**
     * Take-off altitude typed in by the user; getSEA_HEIGHT returns it only while the manual
     * switch is on.
     */
    public float SEA_HEIGHT = -1;
    private int seaHeightStatus = -1;
    private boolean isFly = false;
    private LocationCoordinate2D homeLocation;
    /**
     * Runs on the main thread, so callbacks from the flight controller post here to touch views.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_NOTIFY_VIDEO_SHOW_HIDE:
                    handlerConnectView();
                    break;
                case WHAT_REAL_DATA:
                    // Reads the field rather than a message argument, so it handles the newest
                    // state, which may be later than the one that posted this message.
                    updateFlyRealParam(flightControllerState);
                    break;
                case MAP_INIT:
                    mapInit();
                    break;
                case FPV_INIT:
                    fpvStatusInit();
                    break;
                case LOST_LINK:
                    upLoadDataModel.uploadLostData();
                    break;
                default:
                    break;
            }
        }
    };

    protected final FlightListenerManager listenerManager;
    private final SystemParamsManager paramsManager;
    private final DjiBaseApplication mainApplication;

    public TorBaseModel(BaseActivity baseActivity) {
        super(baseActivity);
        listenerManager = FlightListenerManager.getFlightListenerManager();
        paramsManager = SystemParamsManager.getSystemParamsManager();
        autoExManager = AutoExManager.getAutoExManager();
        mainApplication = DjiBaseApplication.getInstance();
        upLoadDataModel = new UpLoadDataModel();
        flyLogManager = FlyLogManager.getInstance();
    }

    public float getSEA_HEIGHT() {
        // Priority order: RTK on gives the application's aircraft height; otherwise the manual
        // value when that switch is on; otherwise the take-off altitude from the flight
        // controller. Before the first state update arrives, it falls back to the application's
        // aircraft height.
        if (isRtkOpen()) {
            //判断rtk是否开启
            return DjiBaseApplication.AIRCRAFT_HIGH;
        }
        //手动输入起飞点高度
        if (SPUtils.isSwitchEnsure()) {
            return SEA_HEIGHT;
        } else {
            //获取起飞点高度
            if (flightControllerState == null) {
                return DjiBaseApplication.AIRCRAFT_HIGH;
            }
            return flightControllerState.getTakeoffLocationAltitude();
        }
    }

    public void setSEA_HEIGHT(float SEA_HEIGHT) {
        this.SEA_HEIGHT = SEA_HEIGHT;
    }

    /**
     * 更改状态
     */
    protected void sendVideoConnectStatus() {
        handler.sendEmptyMessage(WHAT_NOTIFY_VIDEO_SHOW_HIDE);
    }

    /**
     * 添加飞行监听
     */
    public void setFlyListener() {
        // Detaches this callback from the previous controller before fetching the current one, so
        // a reconnect cannot leave two controllers reporting to it.
        setFlyLandListener();
        if (flightController != null) {
            flightController.setStateCallback(null);
        }

        flightController = DjiBaseApplication.getFlightController();
        // With no connected controller, only the fly-status listener is set; error checks and the
        // socket start on a later call that finds one.
        if (flightController == null) {
            return;
        }

        flightController.setStateCallback(this);
        //自动检测
        setAutoOnErrorListener();
        //初始化Socket
        initWebSocket();
    }

    /**
     * 实时信息返回
     *
     * @param flightControllerState 飞控状态
     */
    @Override
    public void onUpdate(FlightControllerState flightControllerState) {
        // The state is stored before the throttle, so getters and the handler always see the
        // newest update even when this one is skipped.
        this.flightControllerState = flightControllerState;

        long time = System.currentTimeMillis() - lastTime;

        // Processes at most one update per 400 ms; everything below runs at that reduced rate.
        if (time < 400) {
            return;
        }
        lastTime = System.currentTimeMillis();
        boolean isFlying = flightControllerState.isFlying();
        FlightMode flightMode = flightControllerState.getFlightMode();

        // isFly remembers the previous reading, so takeOff and land fire once per transition
        // rather than on every update while flying or grounded.
        if (isFlying) {
            if (!isFly) {
                isFly = true;
                takeOff();
                paramsManager.setGimBalIsExpandOpen();
            }
            flyLogManager.updateFlyDistance(flightControllerState);
        }

        if (!isFlying) {
            if (isFly) {
                isFly = false;
                land();
            }
        }

        handlerFlyStatusBtn(flightMode);
        /*上传数据*/
        uploadRealData(flightControllerState);
        mainApplication.setFlightControllerState(flightControllerState);

        handler.sendEmptyMessage(WHAT_REAL_DATA);

        GPSSignalLevel gpsSignalLevel = flightControllerState.getGPSSignalLevel();
        autoExManager.setGPSSignalLevel(gpsSignalLevel);

            // Any change of home point is pushed to the UI on the main thread; the method then
            // returns early, skipping the altitude check below for this update.
            boolean isChanged = adjustIsChangeHomeLocation(flightControllerState.getHomeLocation());
            if (isChanged) {
                handler.post(this::updateHomeLocation);
                //获取真实高度
                askSeaHeight();
                return;
            }

        if (seaHeightStatus == 1) {
            //获取真实高度
            askSeaHeight();
        }
    }

    /**
     * Ignores repeated reports of the same mode. Because flyValue starts at -1000, the first mode
     * reported normally counts as a change. Entering auto-landing or go-home calls
     * updateBtnStatus, which does nothing unless a subclass overrides it.
     */
    private void handlerFlyStatusBtn(FlightMode flyMode) {
        if (flyMode == null) {
            return;
        }
        int value = flyMode.value();
        if (value == flyValue) {
            return;
        }
        flyValue = value;
        if (value == FlightMode.AUTO_LANDING.value() || value == FlightMode.GO_HOME.value()) {
            //结束飞行
            updateBtnStatus();
        }
    }

    protected void updateBtnStatus() {

    }

    /**
     * 移除飞行监听
     */
    public void removeFlyListener() {
        if (flightController != null) {
            flightController.setStateCallback(null);
        }
        disConnectWebSocket();
        removeErrorListener();
    }

    /**
     * Map setup runs after 100 ms and FPV setup after 1000 ms, both on the main thread through
     * handler.
     */
    public void delayedHandler() {
        handler.sendEmptyMessageDelayed(MAP_INIT, DELAY_TIME_MAP_INT);
        handler.sendEmptyMessageDelayed(FPV_INIT, DELAY_TIME_FPV);
    }

    public void onDestroy() {
        // Pending handler messages are cleared before listeners are removed, so no delayed init or
        // lost-link upload runs after teardown.
        cancelDisposable();
        handler.removeCallbacksAndMessages(null);
        removeFlyListener();
        listenerManager.onDestroy();
        WayPointManager.getWayPointManager().removeListener();
        closedRtk();
    }

    public abstract void fpvStatusInit();

    public abstract void mapInit();

    protected abstract void handlerConnectView();

    /**
     * 开始飞行
     */
    protected void takeOff() {

    }

    /**
     * 飞行结束
     */
    protected void land() {
        //飞行结束
    }

    protected void updateFlyRealParam(FlightControllerState djiFlightControllerState) {

    }

    /**
     * 获取真实海拔高度
     */
    private void askSeaHeight() {
        seaHeightStatus = 0;
    }

    /**
     * 获取真实海拔高度成功
     */
    protected void getSeaHeightSuccess() {
    }

    protected void updateHomeLocation() {

    }

    /**
     * Returns the aircraft's current position, but only when TorPlanUtils.isHomeLocationReasonable
     * accepts the stored state; otherwise it returns null.
     */
    protected DJILatLng getLocationCoordinate2D() {
        boolean homeLocationReasonable = TorPlanUtils.isHomeLocationReasonable(flightControllerState);
        if (!homeLocationReasonable) {
            return null;
        }
        LocationCoordinate3D locationCoordinate3D = flightControllerState.getAircraftLocation();
        return new DJILatLng(locationCoordinate3D.getLatitude(),
                locationCoordinate3D.getLongitude());

    }

    /**
     * 返回飞机的实时经纬度
     * @return 飞机经纬度
     */
    protected DJILatLng getFlyAirLocationCoordinate2D() {
        boolean airLocationReasonable = TorPlanUtils.isAirLocationReasonable(flightControllerState);
        if (!airLocationReasonable) {
            return null;
        }
        LocationCoordinate3D locationCoordinate3D = flightControllerState.getAircraftLocation();
        double latitude = locationCoordinate3D.getLatitude();
        double longitude = locationCoordinate3D.getLongitude();

        return new DJILatLng(latitude, longitude);

    }

    public void uploadRealData(FlightControllerState stateProxy) {
        upLoadDataModel.upLoadFlightData(stateProxy, baseActivity);
    }

    /**
     * The lost-link upload is queued on the main thread unless the connection was closed on
     * purpose (isOnlyClose true).
     */
    protected void handlerLostConnected(boolean isOnlyClose) {
        if (!isOnlyClose) {
            //如果是退出，掉线状态不用记录
            handler.sendEmptyMessage(LOST_LINK);
        }
    }

    public void upLostData() {
        upLoadDataModel.uploadLostData();
    }

    public SelectTowerFragment getSelectTowerFragment() {
        return getFragmentByTag("SELECT_TOWER", SelectTowerFragment.class);
    }

    /**
     * Puts the tower nearer the aircraft first: if the aircraft is 800 m from the first tower and
     * 200 m from the last, the list is reversed in place. On equal distances the order is kept.
     * The list must not be empty; with one tower, start and last are the same, so nothing changes.
     * Without a position the order is untouched and BACK_HOME_POINT is cleared.
     */
    protected void exchangePosition(List<TowerMessageBean> list) {
        DJILatLng point = getLocationCoordinate2D();
        int size = list.size() - 1;
        TowerMessageBean start = list.get(0);
        TowerMessageBean last = list.get(size);
        if (point != null) {
            BACK_HOME_POINT = point.getLatitude() + "_" + point.getLongitude();
            DJILatLng startLL = getLatLngByTower(start);
            DJILatLng lastLL = getLatLngByTower(last);
            double distance = Math.abs(Calculationutils.getDistanceByBwtLatLng(startLL, point));
            double distance2 = Math.abs(Calculationutils.getDistanceByBwtLatLng(lastLL, point));
            boolean b = distance > distance2;
            if (b) {
                Collections.reverse(list);
            }
        } else {
            BACK_HOME_POINT = "";
        }
    }

    /**
     * Same ordering as exchangePosition, but uses the position passed in instead of the aircraft's
     * live location.
     */
    protected void exchangePositionChange(List<TowerMessageBean> list, DJILatLng point) {
        int size = list.size() - 1;
        TowerMessageBean start = list.get(0);
        TowerMessageBean last = list.get(size);
        if (point != null) {
            BACK_HOME_POINT = point.getLatitude() + "_" + point.getLongitude();
            DJILatLng startLL = getLatLngByTower(start);
            DJILatLng lastLL = getLatLngByTower(last);
            double distance = Math.abs(Calculationutils.getDistanceByBwtLatLng(startLL, point));
            double distance2 = Math.abs(Calculationutils.getDistanceByBwtLatLng(lastLL, point));
            boolean b = distance > distance2;
            if (b) {
                Collections.reverse(list);
            }
        } else {
            BACK_HOME_POINT = "";
        }

    }

    private DJILatLng getLatLngByTower(TowerMessageBean bean) {
        double latitude = bean.getLatitude();
        double longitude = bean.getLongitude();
        return new DJILatLng(latitude, longitude);
    }

    /**
     * 是否需要更改HomePOINT
     * @param homeLocation 坐标
     * @return true 改变
     */
    public boolean adjustIsChangeHomeLocation(LocationCoordinate2D homeLocation) {
        // NaN coordinates are ignored and not stored, so the next valid home point still counts as
        // the first. The first valid point always reports a change. After that the stored point is
        // replaced each time and compared exactly: any difference in latitude or longitude returns
        // true.
        double longitude = homeLocation.getLongitude();
        double latitude = homeLocation.getLatitude();

        if (Double.isNaN(longitude) || Double.isNaN(latitude)) {
            return false;
        }
        if (this.homeLocation == null) {
            this.homeLocation = homeLocation;
            return true;
        }
        double lat = this.homeLocation.getLatitude();
        double lon = this.homeLocation.getLongitude();
        this.homeLocation = homeLocation;
        return lat != latitude || lon != longitude;
    }

    protected void initCurrentPatrolSort(List<TowerMessageBean> list) {
        // Rebuilds the string from scratch each time: IDs A, B and C give "A___B___C"; an empty
        // list leaves it empty.
        resetTower();
        for (int i = 0; i < list.size(); i++) {
            TowerMessageBean messageBean = list.get(i);
            messageBean.getTowerNo();
            if (i == 0) {
                towers = messageBean.getTowerId();
            } else {
                towers =  MessageFormat.format("{0}{1}{2}", towers, "___", messageBean.getTowerId());
            }
        }
    }

    private void resetTower() {
        towers = "";
    }

    protected DBBreakGo queryLastProgress(String id) {
        return  TPGreenDaoManager.getInstance().queryBreakTask(id);
    }

    /**
     * A saved interrupted task matches only if its tower string equals the current one exactly, so
     * a reordered or changed route counts as different.
     */
    public boolean isNoChangeFlyLIne(DBBreakGo breakGo) {
        String towerNumbers = breakGo.getTowerNumbers();
        return towers.equals(towerNumbers);
    }

    /**
     * 更改飞机状态
     */
    protected void setFlyLandListener() {
        upLoadDataModel.setListenerFlyStatus();
    }

    /**
     * 移除飞机状态
     */
    protected void removeFlyLandListener() {
        upLoadDataModel.removeAllLister();
    }
}
