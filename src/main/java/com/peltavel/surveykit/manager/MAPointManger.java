/*
 * Builds tower inspection routes on top of TowerPathPlanner.buildTowerRoute.
 * getLightTreeBalkPointArr returns that route unchanged. getLightMorePointArr6 pairs the first
 * half of the route with the reversed second half and places evenly spaced copies of each left
 * tower on the line to its partner. It then joins the left half, four lanes of copies in
 * alternating direction, and the original second half into one back-and-forth path.
 */
package com.peltavel.surveykit.manager;

import app.tower.geometry.PolygonUtils;
import app.tower.geometry.TowerPathPlanner;

import com.dji.mapkit.core.models.DJILatLng;
import com.peltavel.surveykit.bean.TowerMessageBean;
import com.peltavel.surveykit.utils.GsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *
 * 航线管理类
 */
public class MAPointManger {


    /**
     * 塔更多的点
     */
    public static List<TowerMessageBean> getLightMorePointArr6(List<TowerMessageBean> pathPlanningPoint, int findStationIndex, int pointTypeAndCount) {
        List<TowerMessageBean> points = TowerPathPlanner.buildTowerRoute(pathPlanningPoint, findStationIndex);
        if (points == null) {
            return null;
        }
        // Example with 6 points: round is 3, left is p0 p1 p2 and reversed right is p5 p4 p3,
        // giving pairs p0-p5, p1-p4, p2-p3. With an odd size the middle point falls in the right
        // half and stays unpaired.
        int round = points.size() / 2;
        List<TowerMessageBean> leftPointList = points.subList(0, round);
        List<TowerMessageBean> rightPointList = points.subList(round, points.size());
        // Copied before the reverse below, because reversing the subList view reverses those
        // elements inside points too; the copy keeps the original order for the route's tail.
        List<TowerMessageBean> currentTwoList = new ArrayList<>(rightPointList);
        Collections.reverse(rightPointList); // 倒序排列

        List<TowerMessageBean> oneList = new ArrayList<>();
        List<TowerMessageBean> twoList = new ArrayList<>();
        List<TowerMessageBean> threeList = new ArrayList<>();
        List<TowerMessageBean> fourList = new ArrayList<>();

        // Copies per pair, placed at fractions i/(pointType+1) from left tower to partner. Lanes
        // read indexes 0 to 3, so pointTypeAndCount must be at least 6; extra copies are computed
        // but not used.
        int pointType = pointTypeAndCount - 2; // other points

        for (int x = 0; x < leftPointList.size(); x++) {
            TowerMessageBean towerBean = leftPointList.get(x);
            TowerMessageBean towerBean1 = rightPointList.get(x);
            List<DJILatLng> polygonPoints = PolygonUtils.polygonPoints;
            List<TowerMessageBean> otherPointList = new ArrayList<>();

            DJILatLng koc = new DJILatLng(towerBean.getLatitude(), towerBean.getLongitude());
            DJILatLng destLoc = new DJILatLng(towerBean1.getLatitude(), towerBean1.getLongitude());

            for (int i = 1; i <= pointType; i++) {
                double lat = 0, lng = 0;
                int pointCount = pointType + 1;

                // Each branch covers one relative position of the towers, and all yield the point
                // i/pointCount of the way from koc to destLoc. Example with pointType 4, koc
                // longitude 10, destLoc longitude 5, i 1: lng = 5 + 5/5*4 = 9, one fifth of the
                // way.
                if (koc.longitude >= destLoc.longitude && koc.latitude > destLoc.latitude) { // 当前电塔在上面
                    // 经度的差除以点数 * 点里面的距离
                    lng = koc.longitude - (koc.longitude - destLoc.longitude) / (pointType + 1) * i;
                    lat = koc.latitude - (koc.latitude - destLoc.latitude) / (pointType + 1) * i;
                } else if (koc.longitude <= destLoc.longitude && koc.latitude < destLoc.latitude) { // 当前电塔在在下面
                    lng = koc.longitude + (destLoc.longitude - koc.longitude) / (pointType + 1) * i;
                    lat = koc.latitude + (destLoc.latitude - koc.latitude) / (pointType + 1) * i;
                } else if (koc.longitude > destLoc.longitude && koc.latitude < destLoc.latitude) { // 当前电塔在右下
                    lat = koc.latitude + (destLoc.latitude - koc.latitude) / pointCount * i;
                    lng = destLoc.longitude + (koc.longitude - destLoc.longitude) / pointCount * (pointType + 1 - i);
                } else if (koc.longitude < destLoc.longitude && koc.latitude > destLoc.latitude) { // 当前电塔在左上
                    lat = koc.latitude - (koc.latitude - destLoc.latitude) / pointCount * i;
                    lng = koc.longitude + (destLoc.longitude - koc.longitude) / pointCount * i;
                } else if (koc.longitude > destLoc.longitude && koc.latitude == destLoc.latitude) { // 在右边,纬度相同，最后也是相同
                    lat = koc.latitude + (destLoc.latitude - koc.latitude) / pointCount * i;
                    lng = destLoc.longitude + (koc.longitude - destLoc.longitude) / pointCount * (pointType + 1 - i);
                } else if (koc.longitude < destLoc.longitude && koc.latitude == destLoc.latitude) { // 在左边，纬度相同,最后纬度也是相同
                    lat = koc.latitude - (koc.latitude - destLoc.latitude) / pointCount * i;
                    lng = koc.longitude + (destLoc.longitude - koc.longitude) / pointCount * i;
                }
                // Written onto the source bean itself before copying, so the source tower and all
                // its copies carry the finite value.
                if (Double.isNaN(towerBean.getNominalHeight())) {
                    towerBean.setNominalHeight(-1000000.0);
                }

                // A JSON round trip gives each copy its own tower fields; only its coordinates are
                // then replaced.
                TowerMessageBean towerMessageBean = GsonUtil.GsonToBean(GsonUtil.GsonString(towerBean), TowerMessageBean.class);
                towerMessageBean.setLatitude(lat);
                towerMessageBean.setLongitude(lng);

                otherPointList.add(towerMessageBean);
            }
            oneList.add(otherPointList.get(0));
            twoList.add(otherPointList.get(1));
            threeList.add(otherPointList.get(2));
            fourList.add(otherPointList.get(3));

        }

        // The left half ends at its last tower, so lane 1 is reversed to start beside it. Lanes
        // then alternate so each starts where the previous ended, and lane 4 ends beside the first
        // right-half tower.
        Collections.reverse(oneList); // 倒序
        leftPointList.addAll(oneList); // 路径
        leftPointList.addAll(twoList); //路径
        Collections.reverse(threeList); // 倒序反转
        leftPointList.addAll(threeList); //路径
        leftPointList.addAll(fourList);
        leftPointList.addAll(currentTwoList); //后半部分原顺序的塔点


        // Returns the subList view of the planner's list, grown in place through that view.
        return leftPointList;
    }

    /**
     * 获取排列好的塔点位
     *
     * @param pathPlanningPoint 航点
     * @param findStationIndex    塔方位索引
     * @return 排列好的航点
     */
    public static List<TowerMessageBean> getLightTreeBalkPointArr(List<TowerMessageBean> pathPlanningPoint, int findStationIndex) {
        return TowerPathPlanner.buildTowerRoute(pathPlanningPoint, findStationIndex);
    }

}
