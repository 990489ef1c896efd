/*
 * Builds the waypoint route for tower patrol tasks and keeps it in step with tower selection,
 * flight parameters, the home point and saved resume progress. Tower lists and parameter sets
 * posted to the two LiveData fields reach updateFlyModelWay and updateDBFlyParams once
 * initChannelModeRecData has registered observers. Both lead to handlerSinglePatrolType, which
 * switches on the plan's task type, stores the route in djiLatLng and pushes it to systemModel.
 * sortAirRouteLine and startUpload hand routes or towers to channelActivity.showUpLoadMission, and
 * saveCurrentTaskProgressIndex records progress. handlerTowerAndDBLine and deleteBreakDown post
 * JSON reports. setSystemModel must run before any route update.
 */
package com.peltavel.torplan.model;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.dji.mapkit.core.models.DJILatLng;
import com.dw.play.utils.ShareUtils;
import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.base.BaseResult;
import com.peltavel.surveykit.base.NetReplyObserver;
import com.peltavel.surveykit.bean.TowerMessageBean;
import com.peltavel.surveykit.common.SPUtils;
import com.peltavel.surveykit.manager.MAPointManger;
import com.peltavel.surveykit.utils.Calculationutils;
import com.peltavel.surveykit.utils.ToastUtil;
import com.peltavel.surveykit.utils.Utils;
import com.peltavel.torplan.database.DBBreakGo;
import com.peltavel.torplan.database.DBFlyParams;
import com.peltavel.torplan.dbmodel.DBFlyLogBean;
import com.peltavel.torplan.manager.WayPointManager;
import com.peltavel.torplan.net.HttpManager;
import com.peltavel.torplan.ui.activity.ChannelActivity;
import com.peltavel.torplan.ui.fragment.task.main.SelectTowerFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ChannelModel extends AutoModel {
    /**
     * Tower lists posted here reach updateFlyModelWay after initChannelModeRecData;
     * updateHomeLocation also re-posts the current list to rebuild a type "9" route.
     */
    public final MutableLiveData<List<TowerMessageBean>> listMutableLiveData = new MutableLiveData<>();
    public final MutableLiveData<DBFlyParams> listMutableTowerDistance = new MutableLiveData<>();
    protected ChannelActivity channelActivity;
    protected List<TowerMessageBean> towerMessageBeans;
    /**
     * Last progress index written by saveCurrentTaskProgressIndex; -1000 is the reset value that
     * resetLastIndex restores, so any other position is written on the next save.
     */
    private int lastPoint = -1000;
    /**
     * Current route waypoints as returned by drawLines; null after flyOver, which makes
     * sortAirRouteLine refuse and updateHomeLocation skip resending for types other than "9".
     */
    private List<DJILatLng> djiLatLng;
    // 距离
    private int towerDistance;
    /**
     * One reused instance: each save overwrites its fields before insertOrUpdateBreakTask.
     */
    private final DBBreakGo dbBreakGo = new DBBreakGo();

    public ChannelModel(BaseActivity baseActivity) {
        super(baseActivity);
        channelActivity = (ChannelActivity) baseActivity;
    }

    public void resetLastIndex() {
        lastPoint = -1000;
    }

    /**
     * 单杆杆塔
     */
    private void handlerPointTower(DBFlyParams dbFlyParams) {
        // A null result means too few points, so djiLatLng keeps its previous route and nothing is
        // pushed.
        List<TowerMessageBean> towerMessageBeanList = MAPointManger.getLightTreeBalkPointArr(towerMessageBeans, dbFlyParams.getTowerDistance());
        if (towerMessageBeanList == null) {//点数不足
            return;
        }
        djiLatLng = drawLines(towerMessageBeanList, towerMessageBeans, 2);
        updateParams(djiLatLng);
    }

    /**
     * 双杆杆塔
     */
    private void handlerPointTower6(int towerDistance, DJILatLng location) {
        // The reordering below is applied to the list returned by Utils.copyList, not to the
        // towerMessageBeans field.
        List<TowerMessageBean> towerMessageBeanArrayList = Utils.copyList(towerMessageBeans);
        // With no saved resume point the towers are ordered by exchangePosition; otherwise
        // exchangePositionChange orders them relative to that point.
        if (location == null) {
            exchangePosition(towerMessageBeanArrayList);
        } else {
            exchangePositionChange(towerMessageBeanArrayList, location);
        }
        initCurrentPatrolSort(towerMessageBeanArrayList);
        List<TowerMessageBean> towerMessageBeanList = MAPointManger.getLightMorePointArr6(towerMessageBeanArrayList, towerDistance, 6);
        djiLatLng = drawLines(towerMessageBeanList, towerMessageBeanArrayList, 6);
        updateParams(djiLatLng);
    }

    private void drawLastPoint(List<DJILatLng> djiLatLngList) {
        // 获取到第一条航点的位置
        int lastIndex = getTaskProgress(currentPlan.getId());// 任务进度保存的点数，获取前面的点数
        if (lastIndex == 0) {
            return;
        }
        // For lastIndex 3 the marker goes on waypoint index 2 and the flown line covers indexes 0
        // to 2; the list needs at least lastIndex entries or get and subList throw.
        firstDjiLatLng = djiLatLngList.get(lastIndex - 1);// 配置第一个 航点
        drawLastPosition(firstDjiLatLng);
        // 绘制依赖线
        List<DJILatLng> latLngList = djiLatLngList.subList(0, lastIndex);
        drawHADRUNLine(latLngList);
    }

    private void drawTowerMark(List<TowerMessageBean> towerMessageBeanList) {
        // Clearing comes first, so a null or empty list leaves the map empty.
        clearMark();
        if (!Utils.isNotNull(towerMessageBeanList)) return;
        drawBounds(getDabLatLng(towerMessageBeanList));
        drawTower(towerMessageBeanList);
    }

    /**
     * Used without a null check by updateParams, updateDBFlyParams and updateFlyModelWay.
     */
    protected SystemModel systemModel;

    public void setSystemModel(SystemModel systemModel) {
        this.systemModel = systemModel;
    }

    private void updateParams(List<DJILatLng> djiLatLngList) {
        systemModel.updateParams(djiLatLngList, progress, flyTaskType(), getFlyAirLocationCoordinate2D());
    }

    public void updateNotifyParams() {
        // Resends the stored route with the current progress, without rebuilding it.
        systemModel.updateParams(djiLatLng, progress, flyTaskType(), getFlyAirLocationCoordinate2D());
    }

    /**
     * 在进入飞控页面的时候触发
     */
    public void handlerSinglePatrolType(DBFlyParams dbFlyParams) {
        String flyTaskType = currentPlan.getFlyTaskType();
        // Types other than "5", "9" and "3" match no case and leave the route untouched.
        switch (flyTaskType) {
            case "5"://单杆巡航
                handlerPointTower(dbFlyParams);
                break;
            case "9":// 双杆巡航
                towerDistance = dbFlyParams.getTowerDistance();
                DJILatLng djiLatLng = queryDBBreakGo(currentPlan.getId());
                handlerPointTower6(towerDistance, djiLatLng);
                // First flight of this plan: the resume marker and flown line are removed so
                // nothing from an earlier run stays on the map.
                if (djiLatLng == null) {// 首次
                    // 清除断点 绘制线数据
                    firstDjiLatLng = null;
                    removeHADRunLine();
                    removeLastPointMark();
                    return;
                }
                // With a saved resume point the rebuilt route is sorted from that point before the
                // flown part is drawn.
                List<DJILatLng> list = getSortDjiList(djiLatLng);
                drawLastPoint(list);
                break;
            case "3"://清线
                drawTowerMark(towerMessageBeans);
                break;
        }
    }

    // 更新返航点位置
    @Override
    public void updateHomeLocation() {
        // The route follows the home point only when towers are selected, a plan exists, the type
        // is not "3", no upload is running, isCompletedTask is not 0 and no resume point is saved.
        if (!Utils.isNotNull(towerMessageBeans)) return;//判断是否选择 清线杆塔
        if (currentPlan == null) return;
        if (currentPlan.getFlyTaskType().equals("3")) return;
        if (WayPointManager.getWayPointManager().isUpLoadMission()) return;//上传航点的时候不能变更航线的位置
        if (isCompletedTask != 0) {//正在执行的任务不能更新 返航点
            //是执行续飞任务则不更新航线
            DJILatLng latLng = queryDBBreakGo(currentPlan.getId());
            if (latLng != null) return;//不更新航线
            //更新当前的航线
            if (currentPlan.getFlyTaskType().equals("9")) listMutableLiveData.setValue(towerMessageBeans);
            else {
                if (djiLatLng == null || djiLatLng.size() <= 1) return;
                updateParams(djiLatLng);
            }
        }
    }

    /**
     * 结束飞行
     */
    public void flyOver() {
        djiLatLng = null;
    }

    /**
     * 监听杆塔数据
     */
    public void initChannelModeRecData() {
        // Both observers are tied to baseActivity's lifecycle and are removed again in onDestroy.
        listMutableLiveData.observe(baseActivity, this::updateFlyModelWay);
        listMutableTowerDistance.observe(baseActivity, this::updateDBFlyParams);
    }

    /**
     * 选择杆塔时候更新飞控界面的参数
     */
    public void updateFlyModelWay(List<TowerMessageBean> towerMessageBeans) {
        // Replaces the tower list; the route is then rebuilt with the parameters stored for the
        // current task type.
        this.towerMessageBeans = towerMessageBeans;
        updateFlyModelWay("9");
    }

    /**
     * 修改参数设置
     */
    public void updateDBFlyParams(DBFlyParams dbFlyParams) {
        // A full rebuild happens only when getIsUpdate is set; otherwise only time and power are
        // recalculated for the current progress.
        if (dbFlyParams.getIsUpdate()) { // 需要重新绘制线条
            handlerSinglePatrolType(dbFlyParams);
            return;
        }
        systemModel.calculationTimeAndPowerNumber(dbFlyParams, progress);
    }

    /**
     * 选择电子围栏的时候更新飞控界面的参数
     */
    public void updateFlyModelWay(String flyTaskType) {
        // A null tower list clears the map and drops the route.
        if (towerMessageBeans != null) {
            DBFlyParams dbFlyParams = systemModel.getDBFlyParams(flyTaskType());
            handlerSinglePatrolType(dbFlyParams);
        } else {
            clearMark();
            flyOver();
        }
    }

    /**
     * 航线
     */
    public List<TowerMessageBean> getTowerMsgList() {
        return towerMessageBeans;
    }

    /**
     * 对航线排序 防止在布线过程中 选择杆塔跟变更会置 两个功能产生冲突
     */
    public void sortAirRouteLine() {
        // Needs a known home location and a route of at least two points before anything is sorted
        // or uploaded.
        DJILatLng location = getLocationCoordinate2D();
        if (location == null) {
            ToastUtil.setResultToToast("返航点未更新");
            return;
        }
        if (djiLatLng == null || djiLatLng.size() < 2) {
            ToastUtil.setResultToToast("请至少选择2级塔");
            return;
        }
        DBBreakGo lastBreakGo = queryLastProgress(currentPlan.getId());
        // With no saved progress the flown markers are cleared and the route is sorted from the
        // current home location, with upload starting at index 0.
        if (lastBreakGo == null) { // 续飞点是空情况 按照最后一下进行排序 提前结束进行的判断
            clearBreakGoMarkLine();
            List<DJILatLng> djiLatLngList = getSortDjiList(location);
            channelActivity.showUpLoadMission(djiLatLngList, null, 0);
            return;
        }
        // The saved point is kept as a string and parsed by Utils.getLatLngBySpl.
        String homePoint = lastBreakGo.getLatLng();
        int lastIndex = lastBreakGo.getProgress();
        DJILatLng lastLatLng = Utils.getLatLngBySpl(homePoint);
        if (isNoChangeFlyLIne(lastBreakGo)) { // 续飞的点同当前的返航点的位置是一样的
            List<DJILatLng> djiLatLngList = getSortDjiList(lastLatLng);
            drawLastPoint(djiLatLngList);
            channelActivity.showUpLoadMission(djiLatLngList, null, lastIndex);
        } else {
            // The route is rebuilt from the saved point first because getSortDjiList reads
            // djiLatLng, which handlerPointTower6 replaces.
            handlerPointTower6(towerDistance, lastLatLng);
            List<DJILatLng> djiLatLngList = getSortDjiList(lastLatLng);
            drawLastPoint(djiLatLngList);
            channelActivity.showUpLoadMission(djiLatLngList, null, lastIndex);
        }
    }

    private List<DJILatLng> getSortDjiList(DJILatLng djiLatLng) {
        // Sorting is done on the result of copyListDJILatLng, ordered around the given point
        // according to the plan's task type.
        List<DJILatLng> djiLatLngList = Calculationutils.copyListDJILatLng(this.djiLatLng);
        return Calculationutils.sortLatLng(djiLatLngList, djiLatLng, currentPlan.getFlyTaskType());
    }

    // 上传航点
    public void startUpload() {
        DJILatLng location = getLocationCoordinate2D();
        if (location == null) {
            ToastUtil.setResultToToast("返航点未更新");
            return;
        }
        if (!Utils.isNotNull(towerMessageBeans)) {
            ToastUtil.setResultToToast("请选择杆塔");
            return;
        }
        // 更新续飞点
        queryCurrentTowersHomePoint(towerMessageBeans, dbTowerMessages -> channelActivity.showUpLoadMission(null, dbTowerMessages, 0));
    }

    protected void notifySelectTowerStatus() {
        // The fly log is stopped even when no tower selection fragment is present to refresh.
        flyLogManager.stopFly();
        SelectTowerFragment selectTowerFragment = getSelectTowerFragment();
        if (selectTowerFragment == null) return;
        selectTowerFragment.notifyAdapter();
    }

    private RequestBody convertMapToMediaBody(Map maps) {
        // org.json wraps List values as JSON arrays, so the id lists reach the body as arrays.
        JSONObject jsonObject = new JSONObject(maps);
        return RequestBody
                .create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
    }

    /**
     * 处理任务信号推送 修改任务的状态
     */
    public void handlerTowerAndDBLine(String startTime, String recordId) {
        // Posts notifySelectTowerStatus to the UI thread, which stops the fly log, before the
        // report is built.
        onQueryResult();
        List<String> towerIds = new ArrayList<>();
        List<String> taskIds = new ArrayList<>();
        Map<String, String> taskIdsMap = new HashMap<>();
        // Only the first tower of each task id is kept, so both lists stay parallel with one entry
        // per task: towers A(t1), B(t1), C(t2) give taskIds [t1, t2] and towerIds [A, C].
        for (int i = 0; i < towerMessageBeans.size(); i++) {
            TowerMessageBean messageBean = towerMessageBeans.get(i);
            if (taskIdsMap.containsKey(messageBean.getTaskId())) continue;
            taskIdsMap.put(messageBean.getTaskId(), messageBean.getTaskId());
            towerIds.add(messageBean.getTowerId());
            taskIds.add(messageBean.getTaskId());
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("channelTaskIds", taskIds);
        maps.put("channelTowerIds", towerIds);
        maps.put("starttime", startTime);
        // End time is taken when the report is sent.
        maps.put("endtime", Calculationutils.getString());
        maps.put("planeid", currentPlan.getId());
        maps.put("userid", ShareUtils.Companion.getInstance().getUserInfo().getUserId());
        maps.put("islatest", "1");
        maps.put("flymode", "1");
        maps.put("photonum", "");
        maps.put("recordId", recordId);
        maps.put("tourSubType", "1");
        maps.put("isOperated", "1");
        maps.put("opType", "1");
        maps.put("planType", "6");
        maps.put("taskStatus", "4");
        RequestBody requestBody = convertMapToMediaBody(maps);
        // The reply is ignored; errors are left to NetReplyObserver's own handling.
        HttpManager.getInstance().sendTaskResult(requestBody)
                .subscribe(new NetReplyObserver<BaseResult>(baseActivity.dialogViewModel) {
                    @Override
                    public void onReply(BaseResult baseResult) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 上传本地生成的飞行日志 主要是检测
     */
    public void deleteBreakDown(String recordId, String sn) {
        // Nothing is sent without selected towers; the first tower supplies the patrol unit id.
        if (towerMessageBeans == null || towerMessageBeans.size() == 0) return;
        TowerMessageBean messageBean = towerMessageBeans.get(0);
        // The saved resume state for this plan is removed before the request, whatever its
        // outcome.
        removeTaskIDAndLastFirstPosition(currentPlan.getId());
        DBFlyLogBean dbFlyLogBean = flyLogManager.getDbFlyLogBean();
        Map<String, Object> maps = new HashMap<>();
        maps.put("patrolType", "");
        maps.put("patrolUnit", messageBean.getYwdwId());
        maps.put("pilot", ShareUtils.Companion.getInstance().getUserInfo().getUserName());
        maps.put("startTime", dbFlyLogBean.getTakeOffTime());
        maps.put("endTime", Calculationutils.getString4());
        maps.put("startLongitude", "" + flyLogManager.longitude);
        maps.put("startLatitude", "" + flyLogManager.latitude);
        maps.put("maxHeight", flyLogManager.height);
        maps.put("distance", "" + dbFlyLogBean.getFlyDistance());
        maps.put("memo", "");
        maps.put("delFlag", "");
        maps.put("remarks", "1");
        maps.put("createBy", "");
        maps.put("patrolMode", "3");
        maps.put("extraTime", "");
        maps.put("pilotId", ShareUtils.Companion.getInstance().getUserInfo().getUserId());
        maps.put("maxAltitude", flyLogManager.height);// 飞行采集的最大高度
        maps.put("uavId", "");
        maps.put("uavSerialNo", sn);
        maps.put("totalTime", dbFlyLogBean.getFlyTime());
        maps.put("flyMode", "5");
        maps.put("id", recordId);
        Log.d("status===", messageBean.getYwdwId() + "  " + ShareUtils.Companion.getInstance().getUserInfo().getUserName() + "  " + ShareUtils.Companion.getInstance().getUserInfo().getUserId() + "  " + dbFlyLogBean.getFlyTime());
        RequestBody requestBody = convertMapToMediaBody(maps);
        HttpManager.getInstance().sendFlightRecord(requestBody)
                .subscribe(new NetReplyObserver<BaseResult>(baseActivity.dialogViewModel) {
                    @Override
                    public void onReply(BaseResult baseResult) {
                        Log.d("status===", "1111");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d("status===", "2222");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 生命周期 销毁注册的相关事件
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing both observers stops later posts from reaching this model.
        listMutableTowerDistance.removeObservers(baseActivity);
        listMutableLiveData.removeObservers(baseActivity);
        isCompletedTask = -1;
    }

    private void onQueryResult() {
        baseActivity.runOnUiThread(this::notifySelectTowerStatus);
    }

    public void saveCurrentTaskProgressIndex(int position) {
        // Only type "9" saves progress; saving is skipped without a home point, at position 0, or
        // when the position repeats the last save, so positions 4, 4, 5 cause two writes.
        if (currentPlan.getFlyTaskType().equals("9")) {
            if (TextUtils.isEmpty(BACK_HOME_POINT)) return;
            if (position == 0) return;
            if (position == lastPoint) return;
            lastPoint = position;
            dbBreakGo.setTaskId(currentPlan.getId());
            dbBreakGo.setLatLng(BACK_HOME_POINT);
            dbBreakGo.setTowerNumbers(towers);
            dbBreakGo.setProgress(position);
            dbBreakGo.setDepId(SPUtils.getEpId());
            dbBreakGo.setUserId(SPUtils.getUserId());
            greenManager.insertOrUpdateBreakTask(dbBreakGo);
            // Also updates the in-memory progress after the database write.
            setPatrolProgress(position);
        }
    }
}
