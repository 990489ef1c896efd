/*
 * Draws and clears DJI map overlays for an inspection route: route points with distance labels and
 * tower markers, power-grid tower lines read from the database, a moving position marker and the
 * already flown track. Each overlay kind is held in its own list or field, so clearMark wipes the
 * route overlays, clearPowerLine wipes the grid overlays, and the resume markers are removed
 * separately. setMapWidget must be called before any drawing or clearing method, since they all
 * dereference mapWidget. The class also remembers which tower uids were checked for one task id,
 * reads breakpoint-resume progress from the database, and shows a fragment from a two-tab layout.
 */
package com.peltavel.torplan.model.base;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dji.mapkit.core.camera.DJICameraUpdateFactory;
import com.dji.mapkit.core.models.DJIBitmapDescriptor;
import com.dji.mapkit.core.models.DJIBitmapDescriptorFactory;
import com.dji.mapkit.core.models.DJILatLng;
import com.dji.mapkit.core.models.DJILatLngBounds;
import com.dji.mapkit.core.models.annotations.DJIMarker;
import com.dji.mapkit.core.models.annotations.DJIMarkerOptions;
import com.dji.mapkit.core.models.annotations.DJIPolyline;
import com.dji.mapkit.core.models.annotations.DJIPolylineOptions;
import com.google.android.material.tabs.TabLayout;
import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.bean.TowerMessageBean;
import com.peltavel.surveykit.constans.Constant;
import com.peltavel.surveykit.utils.Calculationutils;
import com.peltavel.surveykit.utils.Utils;
import com.peltavel.torplan.R;
import com.peltavel.torplan.database.DBBreakGo;
import com.peltavel.torplan.database.DBLineToTowers;
import com.peltavel.torplan.databinding.ViewDataKmlBinding;
import com.peltavel.torplan.db.TPGreenDaoManager;
import com.peltavel.torplan.dbmodel.DBLineTower;
import com.peltavel.torplan.ui.fragment.task.main.PowerLineDataFragment;

import dji.ux.widget.MapWidget;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class BasePowerDataLineModel extends BaseCreateTaskModel implements TabLayout.OnTabSelectedListener {

    private ViewDataKmlBinding viewDataKml;
    private MapWidget mapWidget;
    private PowerLineDataFragment powerLineDataFragment = PowerLineDataFragment.getPowerLineDataFragment();
    /**
     * Colors for the grid lines, the planned route line and the flown route line respectively.
     */
    private static final int POWER_LINE_COLOR = Color.parseColor("#d4237a");
    private static final int HOME_LINE_COLOR = Color.parseColor("#4fd6f9");
    private static final int HAD_RUN_COLOR = Color.parseColor("#a4a39f");
    //地图上标记的点位
    private final List<DJIMarker> mListDJILatLng = new ArrayList<>();
    //电网下的点位
    private final List<DJIMarker> powerLineData = new ArrayList<>();
    //存放航线上的杆塔的点位
    private final HashMap<String, TowerMessageBean> towerMessageBeanHashMap = new HashMap<>();
    //选择或显示的航线
    private DJIPolyline djiPolyline;
    //选择电网后显示的连线
    private final List<DJIPolyline> mPowerDjiPolyLineList = new ArrayList<>();
    private DJIPolylineOptions polylineOptions;
    //存放已勾选的巡检杆塔记录，以备列表刷新状态
    private final List<String> checkedTower = new ArrayList<>();
    //地图上移动的点位
    private DJIMarker lastPointMark;

    private final List<DJILatLng> latLagBounds = new ArrayList<>();

    /**
     * Returns the field itself, so callers see and can change the model's live map.
     */
    public HashMap<String, TowerMessageBean> getTowerMessageBeanHashMap() {
        return towerMessageBeanHashMap;
    }

    public BasePowerDataLineModel(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void setMapWidget(MapWidget mapWidget) {
        this.mapWidget = mapWidget;
    }

    /**
     * 画线
     *
     * @param towerMessageBeans 画线的数据
     * @param taskType          任务方式，为2时首尾闭合
     * @param towerBeans        已经设置完管塔参数的数据
     */
    public List<DJILatLng> drawLines(List<TowerMessageBean> towerMessageBeans, List<TowerMessageBean> towerBeans, int taskType) {
        // Old route overlays and the coordinate map are cleared first, so repeated calls never
        // stack routes on the map.
        clearMark();
        towerMessageBeanHashMap.clear();
        List<DJILatLng> mList = new ArrayList<>();
        //画点
        for (int i = 0; i < towerMessageBeans.size(); i++) {
            TowerMessageBean towerMessageBean = towerMessageBeans.get(i);
            double latitude = towerMessageBean.getLatitude();
            double longitude = towerMessageBean.getLongitude();
            mList.add(new DJILatLng(latitude, longitude));
            towerMessageBeanHashMap.put(latitude + "-" + longitude, towerMessageBean);
        }
        //画点位及相邻点的距离
        drawLinePoint(mList, taskType);
        List<DJILatLng> dabLatLng = getDabLatLng(towerMessageBeans);
        // The bounds list holds every coordinate at least twice; duplicates leave the computed
        // bounds unchanged.
        dabLatLng.addAll(mList);
        //聚焦到比例尺
        drawBounds(dabLatLng);
        polylineOptions = new DJIPolylineOptions()
                .addAll(mList)
                .width(5)
                .zIndex(-1)
                //初始化地图画线的颜色
                .color(HOME_LINE_COLOR);
        djiPolyline = mapWidget.getMap().addPolyline(polylineOptions);
        // Tower markers come from towerBeans, which can differ from the list that defines the
        // route points.
        drawTower(towerBeans);
        return mList;
    }

    /**
     * Builds a new list, so callers such as drawLines can append to it without touching the beans.
     */
    protected List<DJILatLng> getDabLatLng(List<TowerMessageBean> towerMessageBeans) {
        List<DJILatLng> mList = new ArrayList<>();
        for (int i = 0; i < towerMessageBeans.size(); i++) {
            TowerMessageBean towerMessageBean = towerMessageBeans.get(i);
            double latitude = towerMessageBean.getLatitude();
            double longitude = towerMessageBean.getLongitude();
            mList.add(new DJILatLng(latitude, longitude));
        }
        return mList;
    }

    protected void drawBounds(List<DJILatLng> mList) {
        // The dp_247 dimension is passed for all three integer arguments of newLatLngBounds.
        mapWidget.getMap().animateCamera(DJICameraUpdateFactory.newLatLngBounds(getLatLngBounds(mList), dp_247, dp_247, dp_247));
    }

    /**
     * This initializer runs after the superclass constructor has returned, so resources is already
     * set when getDimension reads it.
     */
    private final int dp_247 = getDimension(R.dimen.dp_247);
    private final DJIBitmapDescriptor circlePoint = DJIBitmapDescriptorFactory.fromResource(R.mipmap.icon_circle_point);
    private final DJIBitmapDescriptor lastPoint = DJIBitmapDescriptorFactory.fromResource(R.mipmap.icon_last_point);

    /**
     * Example: three points with taskType 2 become four entries, giving four circle markers (the
     * first point twice) and three distance labels, one per consecutive pair.
     */
    private void drawLinePoint(List<DJILatLng> mList, int taskType) {
        //闭合点
        if (taskType == 2) {
            // This mutates the caller's list rather than a copy.
            mList.add(mList.get(0));
        }
        for (int i = 0; i < mList.size(); i++) {
            DJILatLng djiLatLng = mList.get(i);
            //画自定义小圆点
            drawMySelfMarker(djiLatLng);
            if (i != 0) {
                DJILatLng mDjiLatLng = mList.get(i - 1);
                // The distance label is placed at the point Calculationutils.bwtLatLangBy2Point
                // returns for the pair, which is passed as midLatLng.
                int distance = Calculationutils.getDistanceByBwtLatLng1(djiLatLng, mDjiLatLng);
                drawTowerDistance(distance, Calculationutils.bwtLatLangBy2Point(djiLatLng, mDjiLatLng));
            }
        }
    }

    /**
     * One shared options object serves all these markers; each call overwrites its position and
     * icon before adding, while draggable stays false.
     */
    private final DJIMarkerOptions markerOptions = new DJIMarkerOptions().draggable(false);

    private void drawTowerDistance(int middleDistance, DJILatLng midLatLng) {
        // A label view is inflated for each segment and rendered into a bitmap icon showing the
        // distance in metres.
        View markerDis = View.inflate(baseActivity, R.layout.view_tor_line_distance, null);
        ((TextView) markerDis.findViewById(R.id.tvDistance)).setText(MessageFormat.format("{0}m", middleDistance));
        DJIBitmapDescriptor distance = DJIBitmapDescriptorFactory.fromView(markerDis);
        DJIMarker marker = mapWidget.getMap().addMarker(
                markerOptions.position(midLatLng).icon(distance)
        );
        mListDJILatLng.add(marker);
    }

    private void drawMySelfMarker(DJILatLng djiLatLng) {
        DJIMarker marker = mapWidget.getMap()
                .addMarker(markerOptions.position(djiLatLng).icon(circlePoint));
        mListDJILatLng.add(marker);
    }

    private final List<DJILatLng> towerLineLinkedLatLngs = new ArrayList<>();

    /**
     * Draws each inner list as one grid line of nail markers joined by a polyline, after removing
     * any grid overlays drawn before.
     */
    public void drawTowerLineData(List<List<DBLineTower>> dbLineTowers) {
        clearPowerLine();
        latLagBounds.clear();
        for (int i = 0; i < dbLineTowers.size(); i++) {
            // The shared point list is cleared for every line, so each polyline holds only that
            // line's towers.
            towerLineLinkedLatLngs.clear();
            List<DBLineTower> dbLineTower = dbLineTowers.get(i);
            for (int j = 0; j < dbLineTower.size(); j++) {
                DBLineTower lineTower = dbLineTower.get(j);
                View view = View.inflate(baseActivity, R.layout.tor_layout_tower_msg, null);
                ((ImageView) view.findViewById(R.id.imgTower)).setImageResource(R.mipmap.icon_map_nail);
                ((TextView) view.findViewById(R.id.tvTowerNumber)).setText(lineTower.getTowerNo());
                String latitudeGPS = lineTower.getLatitudeGPS();
                String longitudeGPS = lineTower.getLongitudeGPS();
                // Towers whose GPS strings are not numeric get no marker and are left out of both
                // the polyline and the bounds.
                if (Utils.isNumber(latitudeGPS) && Utils.isNumber(longitudeGPS)) {
                    double lat = Double.parseDouble(latitudeGPS);
                    double lon = Double.parseDouble(longitudeGPS);
                    DJILatLng position = new DJILatLng(lat, lon);
                    latLagBounds.add(position);
                    DJIMarker marker = mapWidget.getMap().addMarker(
                            markerOptions.position(position).icon(DJIBitmapDescriptorFactory.fromView(view))
                    );
                    powerLineData.add(marker);
                    towerLineLinkedLatLngs.add(position);
                }
            }
            DJIPolyline djiPolyline = mapWidget.getMap().addPolyline(
                    new DJIPolylineOptions().width(4f)
                            .color(POWER_LINE_COLOR)
                            .addAll(towerLineLinkedLatLngs)
            );
            mPowerDjiPolyLineList.add(djiPolyline);
            // latLagBounds is cleared only once, before the loop, so the camera call after the
            // last line frames every valid tower of all lines.
            drawBounds(latLagBounds);
        }
    }

    /**
     * Removes only the grid polylines and markers; route overlays drawn by drawLines stay on the
     * map.
     */
    public void clearPowerLine() {
        for (int i = 0; i < mPowerDjiPolyLineList.size(); i++) {
            DJIPolyline djiPolyline = mPowerDjiPolyLineList.get(i);
            djiPolyline.remove();
        }
        mPowerDjiPolyLineList.clear();
        clearPowerLineMark();
    }

    //画一系列的管塔
    protected void drawTower(List<TowerMessageBean> towerMessageBeans) {
        for (int i = 0; i < towerMessageBeans.size(); i++) {
            View viewTower = View.inflate(baseActivity, R.layout.tor_layout_tower_msg, null);
            //获取自定义图标中的Marker文本框，并设置塔杆名称
            TextView towerNumber = viewTower.findViewById(R.id.tvTowerNumber);
            TowerMessageBean towerMessage = towerMessageBeans.get(i);
            //将Marker设置为自定义
            towerNumber.setText(towerMessage.getTowerNo());
            DJIBitmapDescriptor converter = DJIBitmapDescriptorFactory.fromView(viewTower);
            DJILatLng latLng = new DJILatLng(towerMessage.getLatitude(), towerMessage.getLongitude());
            DJIMarker marker = mapWidget.getMap().addMarker(new DJIMarkerOptions()
                    .zIndex(10)
                    .position(latLng)
                    .draggable(false)
                    .icon(converter));
            // The bean is attached as the marker tag, so code holding the marker can read the
            // tower data back.
            marker.setTag(towerMessage);
            mListDJILatLng.add(marker);
        }
    }

    //清除地图标记
    public void clearMark() {
        // Removes the route line, every route marker, the widget's flight path and the moving
        // marker; grid overlays stay on the map.
        removeDjiPolyLine();
        for (int i = 0; i < mListDJILatLng.size(); i++) {
            DJIMarker marker = mListDJILatLng.get(i);
            marker.remove();
        }
        mListDJILatLng.clear();
        mapWidget.clearFlightPath();
        removeLastPointMark();
    }

    public void clearPowerLineMark() {
        for (int i = 0; i < powerLineData.size(); i++) {
            DJIMarker marker = powerLineData.get(i);
            marker.remove();
        }
        powerLineData.clear();
    }

    //使得所有点都居中
    private DJILatLngBounds getLatLngBounds(List<DJILatLng> djiLatLngList) {
        DJILatLngBounds.Builder builder = new DJILatLngBounds.Builder();
        //只有一个点的时候，补一个相同的点
        if (djiLatLngList.size() == 1) {
            djiLatLngList.add(djiLatLngList.get(0));
        }
        for (int i = 0; i < djiLatLngList.size(); i++) {
            DJILatLng referenceLatLng = djiLatLngList.get(i);
            builder.include(referenceLatLng);
        }
        return builder.build();
    }

    public void removeDjiPolyLine() {
        // The null check and reset make a second call do nothing.
        if (djiPolyline != null) {
            djiPolyline.remove();
            djiPolyline = null;
        }
    }


    public void setViewDataKml(ViewDataKmlBinding viewDataKml) {
        this.viewDataKml = viewDataKml;
        // The tabs are built as soon as the binding arrives, so viewDataKml must not be null here.
        initKmlPowerData();
    }

    private void initKmlPowerData() {
        TabLayout tabTypeSwitch = viewDataKml.tabTypeSwitch;
        tabTypeSwitch.setTabMode(TabLayout.MODE_SCROLLABLE);
        TabLayout.Tab powerLineData = tabTypeSwitch.newTab();
        TabLayout.Tab inputKml = tabTypeSwitch.newTab();
        powerLineData.setText(R.string.str_power_line_data);
        inputKml.setText(R.string.str_kml_file);
        tabTypeSwitch.addTab(powerLineData);
        tabTypeSwitch.addTab(inputKml);
        // The first tab is selected before the listener is registered, so this initial selection
        // never reaches onTabSelected.
        Objects.requireNonNull(tabTypeSwitch.getTabAt(0)).select();
        tabTypeSwitch.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        final int position = tab.getPosition();
        // Only the first tab is handled here; selecting the second tab does nothing in this class.
        if (position == 0) {
            baseActivity.addFragmentWithNoStatus(powerLineDataFragment, Constant.POWER_LINE_DATA);
        }
    }

    /**
     * 将选择的巡检任务保存
     */
    public void saveCheckTower(List<DBLineToTowers> lineToTowers) {
        // Replaces the saved selection: on a list rejected by Utils.isNotNull the task id is reset
        // and no uids are kept.
        checkedTower.clear();
        if (!Utils.isNotNull(lineToTowers)) {
            dbTaskId = "";
            return;
        }
        // The task id is taken from the first entry only, on the assumption that every entry
        // shares the same PID.
        dbTaskId = lineToTowers.get(0).getPID();
        for (int i = 0; i < lineToTowers.size(); i++) {
            DBLineToTowers task = lineToTowers.get(i);
            // Only uids are kept, which updateDBLineStatus later matches against a freshly loaded
            // list.
            checkedTower.add(task.getUid());
        }
    }

    //将选中的杆塔列表勾选状态作出更新
    public void updateDBLineStatus(List<DBLineToTowers> dbLineToTowers) {
        //对不同点击列表不做操作
        if (!dbLineToTowers.get(0).getPID().equals(dbTaskId)) {
            return;
        }
        for (int i = 0; i < dbLineToTowers.size(); i++) {
            DBLineToTowers task = dbLineToTowers.get(i);
            String uid = task.getUid();
            boolean isCheck = checkedTower.contains(uid);
            // Example: with saved uids {u1, u3}, a list of u1, u2 and u3 gets checked set to true,
            // false and true.
            task.setChecked(isCheck);
        }
    }

    private String dbTaskId = "";

    /**
     * True only when the list is accepted by Utils.isNotNull and its first entry's PID equals the
     * saved task id.
     */
    public boolean isTaskChecked(List<DBLineToTowers> lineToTowers) {
        if (!Utils.isNotNull(lineToTowers)) {
            return false;
        }
        return lineToTowers.get(0).getPID().equals(dbTaskId);
    }

    /**
     * 地图上一个移动点
     *
     * @param djiLatLng 位置
     */
    protected void drawLastPosition(DJILatLng djiLatLng) {
        // Only one moving marker exists at a time; the previous one is removed before the new
        // position is drawn.
        if (lastPointMark != null) {
            lastPointMark.remove();
            lastPointMark = null;
        }
        lastPointMark = mapWidget.getMap().addMarker(new DJIMarkerOptions().position(djiLatLng)
                .draggable(false)
                .icon(lastPoint));
    }

    protected void removeLastPointMark() {
        if (lastPointMark != null) {
            lastPointMark.remove();
            lastPointMark = null;
        }
    }

    private DJIPolyline djiPolylineHADRun;

    //画已经飞过的路线
    public void drawHADRUNLine(List<DJILatLng> mList) {
        // The previous flown-route line is removed first, so only the latest track is shown.
        if (djiPolylineHADRun != null) {
            djiPolylineHADRun.remove();
            djiPolylineHADRun = null;
        }
        djiPolylineHADRun = mapWidget.getMap().addPolyline(new DJIPolylineOptions()
                .width(5)
                .color(HAD_RUN_COLOR)
                .addAll(mList));
    }

    //清除已经跑合过的线
    protected void removeHADRunLine() {
        if (djiPolylineHADRun != null) {
            djiPolylineHADRun.remove();
            djiPolylineHADRun = null;
        }
    }

    /**
     * Clears the resume overlays (moving marker and flown line) but neither the planned route nor
     * the grid.
     */
    protected void clearBreakGoMarkLine() {
        removeLastPointMark();
        removeHADRunLine();
    }

    /**
     * 中断恢复的播放
     */
    public DBBreakGo getDbBreakGo(String taskId) {
        // Returns whatever the database manager finds for the task id; callers below treat null as
        // no saved breakpoint.
        return TPGreenDaoManager.getInstance().queryBreakTask(taskId);
    }

    protected int getTaskProgress(String taskId) {
        DBBreakGo dbBreakGo = TPGreenDaoManager.getInstance().queryBreakTask(taskId);
        // With no stored breakpoint the task counts as starting from progress 0.
        if (dbBreakGo == null) {
            return 0;
        } else {
            return dbBreakGo.getProgress();
        }
    }

    protected DJILatLng firstDjiLatLng = null;
    protected int progress = 0;

    /**
     * Besides returning the stored position, this sets the progress field as a side effect: 0 with
     * no record, otherwise the stored value.
     */
    public DJILatLng queryDBBreakGo(String taskId) {
        DBBreakGo dbBreakGo = getDbBreakGo(taskId);
        if (dbBreakGo == null) {
            progress = 0;
            return null;
        } else {
            progress = dbBreakGo.getProgress();
            // The stored position is a string, converted to coordinates by Utils.getLatLngBySpl.
            return Utils.getLatLngBySpl(dbBreakGo.getLatLng());
        }
    }

    /**
     * Only firstDjiLatLng is reset; progress keeps its last value.
     */
    public void clearBreakDown() {
        firstDjiLatLng = null;
    }

    //移除页面状态，不移除航线，在各各页面作出实际的移除操作
    public void removeTaskIDAndLastFirstPosition(String uid) {
        clearBreakDown();
        removeTaskId(uid);
    }

    //移除页面状态
    public void removeTaskIDAndRemovePageLineMark(String uid) {
        // Unlike removeTaskIDAndLastFirstPosition, this also removes the moving marker and the
        // flown line, but the planned route stays.
        clearBreakGoMarkLine();
        clearBreakDown();
        removeTaskId(uid);
    }

    public void removeTaskId(String uid) {
        // The database entry is removed first, then the deleteChannelProgress hook runs.
        greenManager.removeTaskId(uid);
        deleteChannelProgress();
    }

    //由子类去删除航线进度
    protected void deleteChannelProgress() {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
