/*
 * Builds waypoint missions from tower positions and flight settings, and drives the SDK's
 * WaypointMissionOperator through load, upload, start, pause, resume, stop and clear. One shared
 * instance keeps the operator, a weakly held listener and the resume progress between calls. Call
 * setHomeProgress before createWayPoint so the route is cut at the right tower. Pass the built
 * mission to startUploadMission, which also registers the listener, and call startMission once the
 * upload has finished. Pause, resume and listener removal also write
 * DjiBaseApplication.takeStatus, which AutoModel reads when it records photos.
 */
package com.peltavel.torplan.manager;

import android.widget.TextView;

import com.dji.mapkit.core.models.DJILatLng;
import com.peltavel.surveykit.app.DjiBaseApplication;
import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.bean.TowerMessageBean;
import com.peltavel.surveykit.common.SPUtils;
import com.peltavel.surveykit.listener.OnAutoExecuteListener;
import com.peltavel.surveykit.utils.DjiErrorUtils;
import com.peltavel.surveykit.utils.ToastUtil;
import com.peltavel.torplan.R;
import com.peltavel.torplan.database.DBFlyParams;
import com.peltavel.torplan.model.SystemModel;

import dji.common.error.DJIError;
import dji.common.mission.waypoint.Waypoint;
import dji.common.mission.waypoint.WaypointMission;
import dji.common.mission.waypoint.WaypointMissionFinishedAction;
import dji.common.mission.waypoint.WaypointMissionFlightPathMode;
import dji.common.mission.waypoint.WaypointMissionGotoWaypointMode;
import dji.common.mission.waypoint.WaypointMissionHeadingMode;
import dji.common.mission.waypoint.WaypointMissionState;
import dji.common.util.CommonCallbacks;
import dji.sdk.mission.MissionControl;
import dji.sdk.mission.waypoint.WaypointMissionOperator;
import dji.sdk.mission.waypoint.WaypointMissionOperatorListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * 任务航点
 */
public class WayPointManager {

    /**
     * Applied to every normal waypoint so that its actions give up after this many seconds.
     */
    private static final int ACTION_TIMEOUT_IN_SECONDS = 20;
    /**
     * Set by createWayPoint and read by getWayPointBuild, so they only hold valid values during or
     * after a createWayPoint call.
     */
    private int airSpeed, airAltitude, billRote;
    /**
     * Fetched lazily in startUploadMission or injected by setWayPointMissionOperator. Every
     * control method returns quietly while it is still null.
     */
    private WaypointMissionOperator waypointMissionOperator;
    private static WayPointManager wayPointManager;
    /**
     * Held weakly, so the listener stays registered only while its owner keeps a strong reference
     * to it.
     */
    private WeakReference<WaypointMissionOperatorListener> wkWaypointMissionOperatorListener;
    /**
     * One-based index of the tower to resume from. 0 and 1 both mean start from the first point.
     */
    private int progress;

    private WayPointManager() {
    }

    /**
     * Lazily created single instance, so that every caller shares the same operator, listener and
     * progress.
     */
    public static WayPointManager getWayPointManager() {
        if (wayPointManager == null) {
            wayPointManager = new WayPointManager();
        }
        return wayPointManager;
    }

    public void setHomeProgress(int progress) {
        this.progress = progress;
    }

    public WaypointMission createWayPoint(List<DJILatLng> homePoiList, DBFlyParams dbFlyParams, float baseH,
                                          HashMap<String, TowerMessageBean> towerMessageBeanHashMap) {
        // Converts progress to a list index. For example, progress 3 gives index 2, so the first
        // two points are skipped, while progress 0 or 1 keeps the whole list.
        int index = progress >= 1 ? progress - 1 : 0;
        homePoiList = homePoiList.subList(index, homePoiList.size());
        airSpeed = dbFlyParams.getAirSpeed();
        int airSpeedOutRoute = dbFlyParams.getAirSpeedOutRoute();
        airAltitude = dbFlyParams.getAirAltitude();
        // When the tower-base mode is off, the altitude is measured from the tower top instead.
        if (!SPUtils.isTowerBase()) {
            airAltitude = dbFlyParams.getAirAltitudeByTowerTop();
        }
        String finishedAction = dbFlyParams.getFinishedAction();
        billRote = dbFlyParams.getBillRote();
        boolean isLost = !dbFlyParams.getLostAction().equals("继续执行");
        // An unmatched text leaves this null, so the builder keeps its default finished action.
        WaypointMissionFinishedAction finishedActionEnum = null;
        switch (finishedAction) {
            case "返航":
                finishedActionEnum = WaypointMissionFinishedAction.GO_HOME;
                break;
            case "着陆":
                finishedActionEnum = WaypointMissionFinishedAction.AUTO_LAND;
                break;
            case "悬停":
                finishedActionEnum = WaypointMissionFinishedAction.NO_ACTION;
                break;
            case "返回起始点":
                finishedActionEnum = WaypointMissionFinishedAction.GO_FIRST_WAYPOINT;
                break;
            default:
                break;
        }
        WaypointMission.Builder waypointMissionBuilder = new WaypointMission.Builder();
        // Transit between waypoints uses the out-of-route speed. Each waypoint's own speed
        // (airSpeed) is set in getWayPointBuild.
        waypointMissionBuilder.autoFlightSpeed(airSpeedOutRoute);
        if (finishedActionEnum != null) {
            waypointMissionBuilder.finishedAction(finishedActionEnum);
        }
        waypointMissionBuilder.maxFlightSpeed(15f);

        WaypointMissionFlightPathMode flightPathMode = WaypointMissionFlightPathMode.NORMAL;

        waypointMissionBuilder.flightPathMode(flightPathMode);
        boolean isContinue = isLost;
        waypointMissionBuilder.setExitMissionOnRCSignalLostEnabled(isContinue);
        WaypointMissionGotoWaypointMode gotoWaypointMode = WaypointMissionGotoWaypointMode.SAFELY;
        waypointMissionBuilder.gotoFirstWaypointMode(gotoWaypointMode);
        waypointMissionBuilder.headingMode(WaypointMissionHeadingMode.AUTO);
        boolean gimbalPitchRotationEnabled = true;
        waypointMissionBuilder.setGimbalPitchRotationEnabled(gimbalPitchRotationEnabled);
        // A waypoint is added for each remaining tower. getWayPoint returns null when a point has
        // no entry in the tower map.
        for (int i = 0; i < homePoiList.size(); i++) {
            DJILatLng point = homePoiList.get(i);
            Waypoint wayPoint = getWayPoint(baseH, towerMessageBeanHashMap, point, 0);
            if (wayPoint != null) {
                waypointMissionBuilder.addWaypoint(wayPoint);
            }
        }
        // Adds one extra waypoint over the last tower, 1 metre above its normal height and with no
        // photo settings. The trimmed list must be non-empty here, because its last element is
        // read.
        Waypoint djiLatLngWaypoint = getWayPoint(baseH, towerMessageBeanHashMap, homePoiList.get(homePoiList.size() - 1), 1);
        if (djiLatLngWaypoint != null) {
            waypointMissionBuilder.addWaypoint(djiLatLngWaypoint);
        }
        return waypointMissionBuilder.build();
    }

    private Waypoint getWayPoint(float appTowerHeight, HashMap<String, TowerMessageBean> towerMessageBeanHashMap,
                                 DJILatLng point, int isStart) {
        double lat = point.latitude;
        double lng = point.longitude;
        // The key is the plain string join of the two doubles, for example "30.5-114.2", so the
        // map must be keyed with exactly the same number formatting.
        TowerMessageBean towerMessageBean = towerMessageBeanHashMap.get(lat + "-" + lng);
        if (towerMessageBean == null) {
            return null;
        }
        double propHeight = towerMessageBean.getTowerAltitude();
        if (!SPUtils.isTowerBase()) {
            propHeight = towerMessageBean.getNominalHeight();
        }
        // The tower height relative to the take-off height baseH. For example, a tower of 30 with
        // baseH 10 gives 20, which getWayPointBuild then adds to airAltitude.
        return getWayPointBuild(lat, lng, propHeight - appTowerHeight, isStart);
    }

    private Waypoint getWayPointBuild(double lat, double lng, double startH, float isStart) {
        float offset = isStart;
        // Altitude is airAltitude + startH + offset. For example, 50 + 20 + 0 gives 70 for a
        // normal point and 71 for the final extra point.
        Waypoint waypoint = new Waypoint(lat, lng, (float) (airAltitude + startH) + offset);
        if (isStart == 0) {
            waypoint.actionTimeoutInSeconds = ACTION_TIMEOUT_IN_SECONDS;
            waypoint.speed = airSpeed;
            waypoint.gimbalPitch = -billRote;
            float interDistance = SystemModel.getInterDistance();
            // The photo interval is never shorter than 2.2 × speed. At speed 5 the minimum is 11,
            // so a configured 8 becomes 11, while 15 stays 15.
            float defDistance = airSpeed * 2.2f;
            interDistance = interDistance <= defDistance ? defDistance : interDistance;
            waypoint.shootPhotoDistanceInterval = interDistance;
        }
        return waypoint;
    }

    /**
     * 添加监听器
     *
     * @param waypointMissionOperatorListener 监听接口
     */
    public void setWayPointMissionOperatorListener(final WaypointMissionOperatorListener waypointMissionOperatorListener) {
        // Unregisters the previous listener from the operator before replacing it, so an old
        // listener does not keep receiving events. The new one is only registered in
        // startUploadMission.
        if (waypointMissionOperator != null && wkWaypointMissionOperatorListener != null) {
            WaypointMissionOperatorListener missionOperatorListener = wkWaypointMissionOperatorListener.get();
            if (missionOperatorListener != null) {
                waypointMissionOperator.removeListener(missionOperatorListener);
            }
        }
        wkWaypointMissionOperatorListener = new WeakReference<>(waypointMissionOperatorListener);
    }

    /**
     * 加载并上传航点任务
     */
    public void startUploadMission(TextView showPaTxT, WaypointMission waypointMission, OnAutoExecuteListener listener,
                                   CommonCallbacks.CompletionCallback<DJIError> callback) {
        if (waypointMissionOperator == null) {
            waypointMissionOperator = MissionControl.getInstance().getWaypointMissionOperator();
        }
        WaypointMissionOperatorListener missionOperatorListener = wkWaypointMissionOperatorListener == null
                ? null : wkWaypointMissionOperatorListener.get();
        // Removing before adding prevents the same listener from being registered twice when
        // uploads repeat.
        if (missionOperatorListener != null) {
            waypointMissionOperator.removeListener(missionOperatorListener);
            waypointMissionOperator.addListener(missionOperatorListener);
        }
        // A mission in the RECOVERING state counts as already running, so success is reported and
        // nothing is reloaded.
        if (waypointMissionOperator.getCurrentState() == WaypointMissionState.RECOVERING) {
            ToastUtil.showCenter(R.string.str_task_had_go);
            listener.onExecuteSuccessful();
            return;
        }
        listener.onReadyUpload();
        showPaTxT.setText(R.string.str_ari_route_uploading);
        DJIError djiError = waypointMissionOperator.loadMission(waypointMission);
        if (djiError == null) {
            // Upload starts only from a ready state. In any other state the callback is not
            // invoked.
            if (WaypointMissionState.READY_TO_RETRY_UPLOAD.equals(waypointMissionOperator.getCurrentState()) ||
                    WaypointMissionState.READY_TO_UPLOAD.equals(waypointMissionOperator.getCurrentState())) {
                waypointMissionOperator.uploadMission(callback);
            }
        } else {
            if (callback != null) {
                callback.onResult(djiError);
            }
        }
    }

    /**
     * 开始飞行任务
     */
    public void startMission(BaseActivity activity, OnAutoExecuteListener listener) {
        if (waypointMissionOperator == null) {
            return;
        }
        waypointMissionOperator.startMission((djiError) -> DjiErrorUtils.handlerError(djiError, activity, listener));

    }

    /**
     * 取消上传飞行任务
     */
    public void stopUpLoadMission() {
        if (waypointMissionOperator == null) {
            return;
        }
        // Cancels only while an upload is in progress. The listener removal that follows also sets
        // takeStatus to 1.
        if (!isUpLoadMission()) {
            return;
        }
        waypointMissionOperator.cancelUploadingMission(null);
        removeListener();
    }

    /**
     * 结束飞行任务
     */
    public void stopMission(CommonCallbacks.CompletionCallback<DJIError> callBack) {
        if (waypointMissionOperator == null) {
            return;
        }
        waypointMissionOperator.stopMission(callBack);
    }

    /**
     * 停止飞行
     */
    public void clearMission() {
        if (waypointMissionOperator == null) {
            return;
        }
        // Clears, cancels any upload and stops, in that order, with null callbacks, so the results
        // of these calls are ignored.
        waypointMissionOperator.clearMission();
        waypointMissionOperator.cancelUploadingMission(null);
        waypointMissionOperator.stopMission(null);

    }

    /**
     * 暂停飞行任务
     */
    public void pauseMission() {
        if (waypointMissionOperator == null) {
            return;
        }
        // Leaving status 3 stops AutoModel from recording incoming photos while the mission is
        // paused.
        DjiBaseApplication.takeStatus = 4;
        waypointMissionOperator.pauseMission(null);
    }

    public void setWayPointMissionOperator(WaypointMissionOperator waypointMissionOperator) {
        this.waypointMissionOperator = waypointMissionOperator;
    }

    /**
     * 恢复任务
     */
    public void resumeMission() {
        if (waypointMissionOperator == null) {
            return;
        }
        // 3 is the value AutoModel's media callback requires before it records photo indices.
        DjiBaseApplication.takeStatus = 3;
        waypointMissionOperator.resumeMission(djiError -> {
        });
    }

    public void removeListener() {
        if (wkWaypointMissionOperatorListener == null) {
            return;
        }
        WaypointMissionOperatorListener missionOperatorListener = wkWaypointMissionOperatorListener.get();
        if (missionOperatorListener == null) {
            return;
        }
        if (waypointMissionOperator == null) {
            return;
        }
        DjiBaseApplication.takeStatus = 1;
        waypointMissionOperator.removeListener(missionOperatorListener);
    }

    public boolean isUpLoadMission() {
        if (waypointMissionOperator == null) {
            return false;
        }
        // True only while the operator reports UPLOADING. An operator that was never fetched
        // counts as not uploading.
        return waypointMissionOperator.getCurrentState() == WaypointMissionState.UPLOADING;
    }
}
