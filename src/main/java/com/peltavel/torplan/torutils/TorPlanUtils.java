/*
 * Static helpers for a drone patrol planner that work on patrol, tower and route data. They check
 * patrol completion, summarise tower ranges, drop repeated lines and flatten stored route paths
 * into one waypoint list. calculationValue uses that waypoint list and the AMap distance helpers
 * to estimate photo count, distance and flight time. It reads the live aircraft position from the
 * DjiBaseApplication flight controller state. The remaining methods list storage volume paths via
 * reflection and check DJI flight controller coordinates for NaN or zero values.
 */
package com.peltavel.torplan.torutils;

import android.content.Context;
import android.os.storage.StorageManager;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.model.LatLng;
import com.peltavel.surveykit.app.DjiBaseApplication;
import com.peltavel.surveykit.bean.AutoPathBean;
import com.peltavel.surveykit.bean.TowerMessageBean;
import com.peltavel.surveykit.utils.GsonUtil;
import com.peltavel.surveykit.utils.Utils;
import com.peltavel.torplan.bean.MyParamsBean;
import com.peltavel.torplan.database.DBAutoPath;
import com.peltavel.torplan.database.DBFlyParams;
import com.peltavel.torplan.database.DBLineToTowers;
import com.peltavel.torplan.dbmodel.DBLineTower;

import dji.common.flightcontroller.FlightControllerState;
import dji.common.flightcontroller.LocationCoordinate3D;
import dji.common.model.LocationCoordinate2D;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 自定义工具类
 */
public class TorPlanUtils {

    /**
     * Returns true only when every entry's status equals "1". An empty list therefore returns
     * true, and a null status throws NullPointerException.
     */
    public static boolean isPatrolOver(List<DBLineToTowers> list) {
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getStatus().equals("1")) {
                return false;
            }
        }
        return true;
    }

    /**
     * 返回本次巡检的起始杆塔号
     */
    public static String getStartTowerAndEndTower(List<TowerMessageBean> result){
        // Uses the first and last elements in list order, not the lowest and highest tower
        // numbers; for example, towers 12 through 18 give "12-18". An empty or null list throws
        // inside the try and yields "--".
        try {
            TowerMessageBean startTowerMessageBean = result.get(0);
            TowerMessageBean endTowerMessageBean = result.get(result.size()-1);
            String startTowerNO = startTowerMessageBean.getTowerNo();
            String endTowerNO = endTowerMessageBean.getTowerNo();

            return startTowerNO + "-" + endTowerNO;
        } catch (Exception e) {
            return "--";
        }
    }

    /**
     * Keeps the first tower seen for each distinct line name, in input order, and drops later
     * towers on the same line. A List is used for the lookup, so each contains call scans every
     * name stored so far.
     */
    public static List<DBLineTower> getDBLineTower(List<DBLineTower> lineTowers) {
        List<String> titleStr = new ArrayList<>();//存储线路名称
        List<DBLineTower> mLineTowers = new ArrayList<>();//按线路名称去重后的集合

        for (int i = 0; i < lineTowers.size(); i++) {
            DBLineTower mLineTower = lineTowers.get(i);
            String lineName = mLineTower.getLineName();
            if (!titleStr.contains(lineName)) {
                titleStr.add(lineName);
                mLineTowers.add(mLineTower);
            }
        }
        return mLineTowers;
    }

    /**
     * Copies tower ids in the same order, keeping duplicates and null ids.
     */
    public static List<String> getTowerIds(List<TowerMessageBean> mTowers) {
        List<String> towerIds = new ArrayList<>();
        for (int i = 0; i < mTowers.size(); i++) {
            TowerMessageBean towerMessageBean = mTowers.get(i);
            towerIds.add(towerMessageBean.getTowerId());
        }
        return towerIds;
    }

    /**
     * 获取航线规划的pointList数组
     */
    public static List<AutoPathBean.TowerListBean.PointListBean> getPointListBeans(List<DBAutoPath> list) {
        // Each stored record holds one path string, which is parsed into waypoints. The results
        // are appended in record order, giving one continuous route.
        List<AutoPathBean.TowerListBean.PointListBean> mPaths = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DBAutoPath dbAutoPath = list.get(i);
            List<AutoPathBean.TowerListBean.PointListBean> pointListBeans = GsonUtil.jsonToList(dbAutoPath.getAutoPath(), AutoPathBean.TowerListBean.PointListBean.class);
            mPaths.addAll(pointListBeans);
        }
        return mPaths;
    }

    /**
     * 计算航线规划的拍照数量、飞行距离和耗时,垂直速度按1.5m/s计
     */
    public static void calculationValue(List<AutoPathBean.TowerListBean.PointListBean> mPaths, MyParamsBean bean, float altitude, DBFlyParams mDBFlyParams) {
        // The distance from the aircraft to the first waypoint seeds both totals. inFlyDistance
        // then adds every leg, while mflyDistance adds only the legs that cross to a different
        // tower. The list must not be empty, because getDistanceByFirstPosition reads index 0.
        float flyDistance = getDistanceByFirstPosition(mPaths);
        double mflyDistance = flyDistance;
        double heightDifference = 0.0;
        float inFlyDistance = flyDistance;
        int maxPhotoNumber = 0;
        for (int i = 0; i < mPaths.size(); i++) {
            if (i == 0) {
                AutoPathBean.TowerListBean.PointListBean mPoint = mPaths.get(i);
                // Signed climb from the given altitude to the first waypoint; the later legs'
                // altitude changes are counted in their distances.
                heightDifference = mPoint.getAltitude() - altitude;
            } else {
                AutoPathBean.TowerListBean.PointListBean mPointLast = mPaths.get(i - 1);
                AutoPathBean.TowerListBean.PointListBean mPoint = mPaths.get(i);

                // getDistanceByPoint already adds the altitude change to the horizontal distance,
                // so each leg counts both.
                inFlyDistance += getDistanceByPoint(mPointLast, mPoint);
            }
            // Non-zero only when the next waypoint belongs to another tower; those legs are timed
            // at the out-of-route speed below.
            mflyDistance += calculationOutValue(i, mPaths);
            AutoPathBean.TowerListBean.PointListBean mPoint = mPaths.get(i);
            List<AutoPathBean.TowerListBean.PointListBean.CameraSetListBean> cameraSetListBeans = mPoint.getCameraSetList();
            if (Utils.isNotNull(cameraSetListBeans)) {
                maxPhotoNumber += cameraSetListBeans.size();
            }
        }

        // Allows 8.5 s per photo, plus tower-local distance at getAirSpeed, plus cross-tower
        // distance at getAirSpeedOutRoute, plus vertical time at 1.5 m/s. Example: 10 photos,
        // inFly 1200, mfly 400, speeds 10 and 20, heightDifference 15 gives 85 + 80 + 20 + 10 =
        // 195.
        int time = (int) (maxPhotoNumber * 8.5f + (inFlyDistance - mflyDistance) / mDBFlyParams.getAirSpeed() + mflyDistance / mDBFlyParams.getAirSpeedOutRoute() + heightDifference / 1.5);

        bean.setPhotoNumber(String.valueOf(maxPhotoNumber));
        bean.setFlyDistance(String.valueOf((int) (inFlyDistance + heightDifference)));
        bean.setFirstPointDistance(String.valueOf((int) flyDistance));
        bean.setFlyAirRouteTime(String.valueOf(time));
    }

    /**
     * 计算飞行器当前位置到第一个航点的距离
     */
    public static float getDistanceByFirstPosition(List<AutoPathBean.TowerListBean.PointListBean> mPaths) {
        // Needs a non-null flight controller state from the application, or it throws
        // NullPointerException. Waypoint coordinates are strings, so text that does not parse
        // throws NumberFormatException.
        AutoPathBean.TowerListBean.PointListBean mPoint = mPaths.get(0);
        FlightControllerState flightControllerState = DjiBaseApplication.getInstance().getFlightControllerState();
        LocationCoordinate3D mLocationCoordinate3D = flightControllerState.getAircraftLocation();
        DPoint dPointA = new DPoint(mLocationCoordinate3D.getLatitude(), mLocationCoordinate3D.getLongitude());
        DPoint dPointB = new DPoint(Double.parseDouble(mPoint.getLatitude()), Double.parseDouble(mPoint.getLongitude()));
        float firstDistance = CoordinateConverter.calculateLineDistance(dPointA, dPointB);
        return firstDistance;
    }

    /**
     * 计算两点之间的距离(水平距离加高度差)
     *
     * @return 单位米
     */
    public static int getDistanceByPoint(AutoPathBean.TowerListBean.PointListBean mPoint, AutoPathBean.TowerListBean.PointListBean mPointLast) {
        // The order of the two points does not matter: the horizontal distance is symmetric and
        // the altitude term is absolute. The sum is truncated, so 30.7 m plus a 10 m climb returns
        // 40.
        LatLng latLng = new LatLng(Double.parseDouble(mPoint.getLatitude()), Double.parseDouble(mPoint.getLongitude()));
        LatLng latLngLast = new LatLng(Double.parseDouble(mPointLast.getLatitude()), Double.parseDouble(mPointLast.getLongitude()));
        float distance = getDistanceByAmpLading(latLngLast, latLng);
        distance += Math.abs(mPointLast.getAltitude() - mPoint.getAltitude());
        return (int) distance;
    }

    /**
     * 获取两点之间的距离
     */
    public static float getDistanceByAmpLading(LatLng latLng, LatLng latLngLast) {
        DPoint dPointA = new DPoint(latLng.latitude, latLng.longitude);
        DPoint dPointB = new DPoint(latLngLast.latitude, latLngLast.longitude);
        float distance = CoordinateConverter.calculateLineDistance(dPointA, dPointB);
        return distance;
    }

    /**
     * 计算在杆塔之间的各端点距离
     */
    public static int calculationOutValue(int i, List<AutoPathBean.TowerListBean.PointListBean> mPaths) {
        AutoPathBean.TowerListBean.PointListBean mPoint = mPaths.get(i);
        // A next waypoint exists only when i + 1 is still a valid index, so the last index always
        // returns 0. A null tower id on the current point throws NullPointerException.
        if (i + 1 <= mPaths.size() - 1) {
            AutoPathBean.TowerListBean.PointListBean mPointNext = mPaths.get(i + 1);
            String towerId = mPointNext.getTowerId();
            if (!mPoint.getTowerId().equals(towerId)) {
                return getDistanceByPoint(mPoint, mPointNext);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * 获取sd卡路径
     */
    public static List<String> getSecondaryStoragePath() {
        try {
            // getVolumePaths is looked up by name at run time. Any failure, such as the method
            // being absent or the invoke throwing, returns null, so callers must check for null.
            StorageManager sm = (StorageManager) DjiBaseApplication.application.getSystemService(Context.STORAGE_SERVICE);
            Method getVolumePaths = sm.getClass().getMethod("getVolumePaths");
            Object invoke = getVolumePaths.invoke(sm);
            List<String> arrayList = Arrays.asList((String[]) invoke);
            return arrayList;
        } catch (Exception e) {
            return null;
        }
    }

    public static void configUrl() {
    }

    /**
     * 判断大疆集团的地图gps坐标是否合理
     */
    public static boolean isPositionReasonable(FlightControllerState state) {
        // Succeeds only when both the aircraft and home positions are present and pass
        // isRightValue.
        if (null == state) {
            return false;
        }

        LocationCoordinate3D airLocation = state.getAircraftLocation();
        if (null == airLocation) {
            return false;
        }

        LocationCoordinate2D homeLocation = state.getHomeLocation();
        if (null == homeLocation) {
            return false;
        }

        double pLat = airLocation.getLatitude();
        double pLon = airLocation.getLongitude();

        double hLat = homeLocation.getLatitude();
        double hLon = homeLocation.getLongitude();

        if (isRightValue(pLat, pLon) && isRightValue(hLat, hLon)) {
            return true;
        }

        return false;
    }

    /**
     * Same checks as isPositionReasonable, applied to the home location alone.
     */
    public static boolean isHomeLocationReasonable(FlightControllerState state) {
        if (null == state) {
            return false;
        }

        LocationCoordinate2D homeLocation = state.getHomeLocation();
        if (null == homeLocation) {
            return false;
        }

        double hLat = homeLocation.getLatitude();
        double hLon = homeLocation.getLongitude();

        if (isRightValue(hLat, hLon)) {
            return true;
        }

        return false;
    }

    /**
     * Same checks as isPositionReasonable, applied to the aircraft location alone.
     */
    public static boolean isAirLocationReasonable(FlightControllerState state) {
        if (null == state) {
            return false;
        }

        LocationCoordinate3D airLocation = state.getAircraftLocation();
        if (null == airLocation) {
            return false;
        }


        double pLat = airLocation.getLatitude();
        double pLon = airLocation.getLongitude();

        if (isRightValue(pLat, pLon)) {
            return true;
        }

        return false;
    }

    /**
     * A pair fails if either value is NaN or exactly 0, so an axis that reads exactly zero counts
     * as unset. For example, (NaN, 116.3) and (0.0, 116.3) both fail, while (39.9, 116.3) passes.
     * No latitude or longitude range is checked.
     */
    private static boolean isRightValue(double val0, double val1) {
        if (!Double.isNaN(val0) && !Double.isNaN(val1)) {
            if (val0 != 0d && val1 != 0d) {
                return true;
            }
        }
        return false;
    }
}
