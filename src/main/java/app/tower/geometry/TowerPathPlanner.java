/*
 * Turns an ordered list of towers into a flight route of points offset to either side of the line
 * through them. buildTowerRoute rejects the list if any tower lies outside a fixed boundary kept
 * in PolygonUtils.polygonPoints. It then turns w_distance into Mercator units, projects towers
 * with toMercator, and asks getBalkListMa for normal and diagonal offsets of the span before and
 * after each tower. lineIntersection joins the shifted spans into corner points, and
 * createTowerPair and createTowerBean convert each side pair back to latitude and longitude. The
 * pairs are finally interleaved out along one side and back along the other.
 */
package app.tower.geometry;

import com.dji.mapkit.core.models.DJILatLng;
import com.peltavel.surveykit.bean.LightTreeBalkBean;
import com.peltavel.surveykit.bean.TowerMessageBean;
import com.peltavel.surveykit.utils.Calculationutils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All members are static; the only state they share is the PolygonUtils.polygonPoints list that
 * buildTowerRoute fills and reads.
 */
public class TowerPathPlanner {
    /**
     * 输入塔信息，得到所有点的航迹
     * 有点不在区域内或塔数少于两个时返回null
     */
    public static List<TowerMessageBean> buildTowerRoute(List<TowerMessageBean> list,int w_distance){
        // 判断所有输入点都在多边形里，如果不是return null
        for (int i = 0; i < list.size(); i++) {

            TowerMessageBean towerMessageBean = list.get(i);

            double latitude = towerMessageBean.getLatitude();
            double longitude = towerMessageBean.getLongitude();

            // The boundary is rebuilt only when the shared list does not hold exactly 61 vertices,
            // as on first use or after another caller changed it; otherwise the existing list is
            // reused, so after the first tower this check does nothing.
            if(PolygonUtils.polygonPoints.size() != 61){

                // Clearing first stops a partly filled or foreign list from mixing with the fixed
                // vertices below.
                PolygonUtils.polygonPoints.clear();

                PolygonUtils.addPoint(34.680713,116.443799);
                PolygonUtils.addPoint(34.51171,116.613819);
                PolygonUtils.addPoint(34.416495,116.976314);
                PolygonUtils.addPoint(34.162057,117.114255);
                PolygonUtils.addPoint(34.095671,117.396552);
                PolygonUtils.addPoint(34.063787,117.621106);
                PolygonUtils.addPoint(33.898862,117.778295);
                PolygonUtils.addPoint(33.762959,117.771879);
                PolygonUtils.addPoint(33.768293,118.211364);
                PolygonUtils.addPoint(33.359315,118.115127);
                PolygonUtils.addPoint(33.176926,118.262691);
                PolygonUtils.addPoint(32.969939,118.330057);
                PolygonUtils.addPoint(32.767861,118.413463);
                PolygonUtils.addPoint(33.050642,118.99089);
                PolygonUtils.addPoint(32.846052,119.22186);
                PolygonUtils.addPoint(32.546396,119.250731);
                PolygonUtils.addPoint(32.416503,119.087127);
                PolygonUtils.addPoint(32.538283,118.731048);
                PolygonUtils.addPoint(32.226741,118.7118);
                PolygonUtils.addPoint(31.952242,118.46479);
                PolygonUtils.addPoint(31.775149,118.654058);
                PolygonUtils.addPoint(31.704181,118.825385);
                PolygonUtils.addPoint(31.413365,118.928991);
                PolygonUtils.addPoint(31.335314,119.349512);
                PolygonUtils.addPoint(31.137295,119.672521);
                PolygonUtils.addPoint(30.635195,119.489686);
                PolygonUtils.addPoint(30.567,119.355607);
                PolygonUtils.addPoint(30.351611,119.447025);
                PolygonUtils.addPoint(30.2569,119.221528);
                PolygonUtils.addPoint(30.183172,118.983842);
                PolygonUtils.addPoint(29.924691,118.947275);
                PolygonUtils.addPoint(29.617864,118.679116);
                PolygonUtils.addPoint(29.347294,118.191555);
                PolygonUtils.addPoint(29.490627,117.899019);
                PolygonUtils.addPoint(29.607267,117.423647);
                PolygonUtils.addPoint(29.755524,117.26519);
                PolygonUtils.addPoint(29.511845,116.655739);
                PolygonUtils.addPoint(29.686718,116.570416);
                PolygonUtils.addPoint(29.961658,116.771535);
                PolygonUtils.addPoint(29.766105,116.241312);
                PolygonUtils.addPoint(29.924691,115.997532);
                PolygonUtils.addPoint(30.766203,115.656239);
                PolygonUtils.addPoint(30.980672,115.778129);
                PolygonUtils.addPoint(31.392557,115.26619);
                PolygonUtils.addPoint(31.802644,115.564821);
                PolygonUtils.addPoint(31.854425,115.820791);
                PolygonUtils.addPoint(32.396364,115.83298);
                PolygonUtils.addPoint(32.34489,115.516065);
                PolygonUtils.addPoint(32.591699,115.150395);
                PolygonUtils.addPoint(32.83783,115.101639);
                PolygonUtils.addPoint(32.981093,114.821291);
                PolygonUtils.addPoint(33.21085,114.912709);
                PolygonUtils.addPoint(33.17515,115.205245);
                PolygonUtils.addPoint(33.521338,115.296663);
                PolygonUtils.addPoint(33.62797,115.540443);
                PolygonUtils.addPoint(33.987512,115.509971);
                PolygonUtils.addPoint(34.133932,115.729373);
                PolygonUtils.addPoint(33.992565,116.040193);
                PolygonUtils.addPoint(33.810462,116.21084);
                PolygonUtils.addPoint(33.972351,116.52166);
                PolygonUtils.addPoint(34.506406,116.034099);
            }

            // containsPoint takes latitude before longitude, and it counts vertices and borders as
            // inside.
            boolean b = PolygonUtils.containsPoint(latitude, longitude, PolygonUtils.polygonPoints);

            // A single tower outside the boundary rejects the whole list, even after earlier
            // towers passed.
            if(!b){
                return null;
            }
        }

        // Holds one entry per tower, in tower order, each a two-bean list from createTowerPair:
        // index 0 is on the left of the direction of travel and index 1 on the right.
        List<List<TowerMessageBean>> twoTests = new ArrayList<>();

        // 查找第一个塔，寻找交点，输出两个点的航迹
        // w_h  棋盘格的宽高，换算到墨卡托坐标下的长度
        double w_h = w_distance;

        // 当前塔两侧的两个点
        double[] ptA = {0,0};
        // ptA and ptD carry over between towers: each new corner comes from a line starting at the
        // previous ptA or ptD, so the first-pair block must set them before any intersection runs.
        double[] ptD = {0,0};

        // 依次循环 每个塔的两个点存储成一个list
        // 连接相邻点 得到所有航迹


        if(list.size()!=0){

            TowerMessageBean towerMessageBeanStart = list.get(0);

            DJILatLng pt32 = new DJILatLng(towerMessageBeanStart.getLatitude(),towerMessageBeanStart.getLongitude());

            // 用第一个塔附近的实际距离与墨卡托距离之比换算输入距离
            DJILatLng a = new DJILatLng(pt32.getLatitude()+0.01f,pt32.getLongitude()+0.01f);
            // Ground distance of a step of 0.01 degree in both latitude and longitude from the
            // first tower, as an int in the units Calculationutils returns.
            int distanceByBwtLatLng = Calculationutils.getDistanceByBwtLatLng(pt32, a);

            double[] merA = toMercator(a.getLongitude(), a.getLatitude());
            double[] mer32 = toMercator(pt32.longitude, pt32.latitude);

            // Straight-line length of the same step in Mercator units.
            double dis = Math.sqrt(Math.pow((merA[0] - mer32[0]), 2) + Math.pow((merA[1] - mer32[1]), 2));
            // Ground units per Mercator unit near the first tower; e.g. a step measuring 1000 on
            // the ground and 1200 in Mercator gives w_dis ≈ 0.833, so w_distance 10 becomes w_h
            // 12.
            float w_dis = (float)(distanceByBwtLatLng/dis);

            // Only the first tower's position sets the scale, so every offset in the route uses
            // this one conversion.
            w_h = (float)w_distance/w_dis;
        }

        for (int i = 0; i < list.size(); i++) {

            // Tower 0 has no predecessor; it is handled as the before tower when i is 1.
            if(i==0){
                continue;
            }

            TowerMessageBean towerMessageBeanBefore = list.get(i-1);
            TowerMessageBean towerMessageBean = list.get(i);

            double[] mercatorBefore = toMercator(towerMessageBeanBefore.getLongitude(), towerMessageBeanBefore.getLatitude());

            double[] mercatorU = toMercator(towerMessageBean.getLongitude(), towerMessageBean.getLatitude());
            // Stays {0,0} for the last tower; the mercatorD[0] == 0 test below uses that to choose
            // the end-of-route branch.
            double[] mercatorD = {0,0};

            if(!(i == (list.size()-1))){
                TowerMessageBean towerMessageBeanNext = list.get(i+1);
                mercatorD = toMercator(towerMessageBeanNext.getLongitude(), towerMessageBeanNext.getLatitude());
            }

            // 三个点两条边
            // 计算两条边的偏移量与方向角

            LightTreeBalkBean balkL = getBalkListMa(mercatorBefore,mercatorU,w_h);
            // balkL describes the span arriving at tower i and balkR the span leaving it; on the
            // last tower balkR is measured toward {0,0} and only balkL is read.
            LightTreeBalkBean balkR = getBalkListMa(mercatorU,mercatorD,w_h);

            // Runs once, on the first pass: it places the pair beside tower 0 one step behind it
            // and one step to each side, using balkL's diagonal offsets, and seeds ptA and ptD.
            if(twoTests.size() == 0){
                // 根据获取的角 输出两个点坐标
                ptA = new double[]{balkL.getRw() + mercatorBefore[0], balkL.getRh() + mercatorBefore[1]};
                ptD = new double[]{balkL.getLw() + mercatorBefore[0], balkL.getLh() + mercatorBefore[1]};

                List<TowerMessageBean> twoList = createTowerPair(ptA,ptD,towerMessageBeanBefore.getAltitude(), towerMessageBeanBefore.getTowerAltitude(),towerMessageBeanBefore.getNominalHeight());
                twoTests.add(twoList);
            }


            // Last tower: the pair is mirrored from balkL's diagonals through the tower, so ptB
            // and ptC sit one step past it and one step to the left and right. With exactly two
            // towers this runs on the same pass as the first-pair block.
            if(mercatorD[0] == 0){
                // 根据获取的角 输出两个点坐标
                double[] ptB = new double[]{mercatorU[0] - balkL.getLw(), mercatorU[1] - balkL.getLh()};
                double[] ptC = new double[]{mercatorU[0] - balkL.getRw(), mercatorU[1] - balkL.getRh()};

                List<TowerMessageBean> twoList = createTowerPair(ptB,ptC,towerMessageBean.getAltitude(),towerMessageBean.getTowerAltitude(),towerMessageBean.getNominalHeight());
                twoTests.add(twoList);
            }
            else {
                // 寻找直线交点
                ptA = lineIntersection(ptA,new double[]{balkL.getW() + mercatorU[0],balkL.getH() + mercatorU[1]},
                        new double[]{balkR.getW() + mercatorU[0],balkR.getH() + mercatorU[1]},
                        new double[]{balkR.getW() + mercatorD[0],balkR.getH() + mercatorD[1]});

                // Both corners use the same construction. The line from the carried-over point to
                // the current tower shifted by balkL's normal (plus for ptA, minus for ptD) is
                // intersected with the next span shifted by balkR's normal. This gives the point
                // where the two offset tracks meet beside tower i.
                ptD = lineIntersection(ptD,new double[]{mercatorU[0]-balkL.getW(),mercatorU[1]-balkL.getH()},
                        new double[]{mercatorU[0]-balkR.getW(),mercatorU[1]-balkR.getH()},
                        new double[]{mercatorD[0]-balkR.getW(),mercatorD[1]-balkR.getH()});

                // 返回交点
                List<TowerMessageBean> towerMessageBeans = createTowerPair(ptA, ptD, towerMessageBean.getAltitude(), towerMessageBean.getTowerAltitude(), towerMessageBean.getNominalHeight());
                twoTests.add(towerMessageBeans);
            }
        }


        // Empty only when the list had fewer than two towers, since the first pass always adds a
        // pair.
        if(twoTests.size() != 0){
            // 按蛇形顺序交错输出各塔两侧的点
            List<TowerMessageBean> towerMessageBeanList = new ArrayList<>();

            List<List<TowerMessageBean>> twoTestsBack = new ArrayList<>();
            twoTestsBack.addAll(twoTests);

            // The reversed copy lets the second side walk from the last tower back to the first.
            Collections.reverse(twoTestsBack);

            List<TowerMessageBean> towerMessageBeanBefore1 = twoTests.get(0);

            // The outer loop runs over the two sides and the inner loop over towers. With three
            // towers T1..T3 the route is T1[0], T2[0], T3[0], then T3[1], T2[1], T1[1]: out along
            // the left track and back along the right.
            for (int i = 0; i < towerMessageBeanBefore1.size(); i++) {

                for (int j = 0; j < twoTests.size(); j++) {
                    if(i%2 == 0){
                        List<TowerMessageBean> towerMessageBeanNext2 = twoTests.get(j);
                        towerMessageBeanList.add(towerMessageBeanNext2.get(i));
                    }
                    else {
                        List<TowerMessageBean> towerMessageBeanNext2 = twoTestsBack.get(j);
                        towerMessageBeanList.add(towerMessageBeanNext2.get(i));
                    }
                }
            }

            return towerMessageBeanList;
        }

        // Reached for an empty or single-tower list.
        return null;
    }

    /**
     * Inverts toMercator, using 20037508.34, the x that longitude 180 maps to there. x maps back
     * to longitude linearly; y goes through 2·atan(exp(y·π/20037508.34)) − π/2, and
     * 57.29577951308232 turns radians into degrees, so (0, 0) gives latitude 0, longitude 0. The
     * three height values are stored unchanged.
     */
    public static TowerMessageBean createTowerBean(double[] ptd,double altitude, double towerAltitude,double nominalHeight) {

        TowerMessageBean bean = new TowerMessageBean();
        // 墨卡托坐标转经纬度
        double[] ptAa = {
                ptd[0] / 20037508.34 * 180,
                (Math.atan(Math.exp(ptd[1] / 20037508.34 * 180 * Math.PI / 180)) * 2 - Math.PI / 2) * 57.29577951308232
        };

        bean.setLongitude(ptAa[0]);
        bean.setLatitude(ptAa[1]);

        bean.setAltitude(altitude);
        bean.setNominalHeight(nominalHeight);
        bean.setTowerAltitude(towerAltitude);
        return bean;
    }

    /**
     * π / (180 / degree) equals degree·π/180. For degree 0, 180/0 is Infinity in double arithmetic
     * and π/Infinity is 0, so zero still yields 0.
     */
    public static double toRadians(double degree) {
        double rad = Math.PI / (180 / degree);
        return rad;
    }

    /**
     * 根据两点构成的边，计算两侧的偏移量与方向角
     * @return 偏移量与方向角
     */
    public static LightTreeBalkBean getBalkListMa(double[] ptA,double[] ptB,double wdistance){
        // (v1, v2) is the span vector from ptA to ptB in Mercator units; its signs pick one of the
        // eight branches below.
        double v1 = ptB[0] - ptA[0];
        double v2 = ptB[1] - ptA[1];

        // When the points coincide, every branch test fails and all returned values stay 0.
        double dist = Math.sqrt(Math.pow(v1, 2) + Math.pow(v2, 2));

        // AB夹角
        double abjiajiao = Math.atan2(Math.abs(v2), Math.abs(v1));
        // Angle of the span from the x axis in degrees, folded into 0–90 by using absolute
        // components; each branch restores the quadrant through signs. E.g. v = (3, −4) gives
        // about 53.13.
        double abjiajiao2 = abjiajiao * 180 / Math.PI;

        abjiajiao2 = Math.abs(abjiajiao2);

        // Length of a diagonal that runs wdistance along the span and wdistance across it, i.e.
        // wdistance·√2; e.g. 10 gives about 14.14.
        double dis32 = Math.sqrt(Math.pow(wdistance, 2) + Math.pow(wdistance, 2));

        double direction1 = 0;
        double direction2 = 0;

        double h = 0;
        double w = 0;
        double y = 0;
        double x = 0;

        double rh = 0;
        double rw = 0;

        double lh = 0;
        double lw = 0;

        double a1 = 0;

        double a2 = 0;

        // In the four quadrant branches, direction1 is the span's angle from +x in degrees (−180
        // to 180) and direction2 is that angle plus 90, wrapped; for v = (3, −4) they are −53.13
        // and 36.87.
        if(v1>0 && v2 <0){
            direction1 = -abjiajiao2;
            direction2 = 90 - abjiajiao2;

            h = (wdistance * Math.abs(v2))/dist;
            w = (wdistance * Math.abs(v1))/dist;

            // The 45-degree split only changes which trigonometric form is used. Both halves put R
            // at the span angle +135 degrees and L at −135 degrees, each dis32 long.
            if(abjiajiao2 >= 45){

                y = Math.sin(toRadians(135 - abjiajiao2)) * dis32;
                x = Math.cos(toRadians(135 - abjiajiao2)) * dis32;

                rh = y;
                rw = x;

                y = Math.sin(toRadians(abjiajiao2-45)) * dis32;
                x = -Math.cos(toRadians(abjiajiao2-45)) * dis32;

                lh = y;
                lw = x;

                a2 = 225-abjiajiao2;

            }

            else {
                y = Math.sin(toRadians(abjiajiao2+45)) * dis32;
                x = Math.cos(toRadians(abjiajiao2+45)) * -dis32;

                rh = y;
                rw = x;

                y = Math.sin(toRadians(45-abjiajiao2)) * -dis32;
                x = Math.cos(toRadians(45-abjiajiao2)) * -dis32;

                lh = y;
                lw = x;

                a2 = -135-abjiajiao2;
            }

            a1 = 45-abjiajiao2;
        }
        else if (v1<0 && v2 >0){
            direction1 = 180-abjiajiao2;
            direction2 = -90-abjiajiao2;

            h = (-wdistance * Math.abs(v2))/dist;
            w = (-wdistance * Math.abs(v1))/dist;

            if(abjiajiao2 >= 45){
                y = Math.sin(toRadians(135 - abjiajiao2)) * -dis32;
                x = Math.cos(toRadians(135 - abjiajiao2)) * -dis32;

                rh = y;
                rw = x;

                y = -dis32 * Math.sin(toRadians(abjiajiao2 - 45));
                x = dis32 * Math.cos(toRadians(abjiajiao2 - 45));

                lh = y;
                lw = x;

                a1 = 225-abjiajiao2;
            }

            else {
                y = -dis32*Math.sin(toRadians(abjiajiao2+45));
                x = Math.cos(toRadians(abjiajiao2+45)) * dis32;

                rh = y;
                rw = x;

                y = Math.sin(toRadians(45 - abjiajiao2)) * dis32;
                x = Math.cos(toRadians(45 - abjiajiao2)) * dis32;

                lh = y;
                lw = x;

                a1 = -135-abjiajiao2;
            }
            a2 = 45-abjiajiao2;
        }
        else if (v1>0 && v2 >0){
            direction1 = abjiajiao2;
            direction2 = 90 + abjiajiao2;

            h = (-wdistance * Math.abs(v2))/dist;
            w = (wdistance * Math.abs(v1))/dist;

            if(abjiajiao2 >= 45){

                y = -dis32 * Math.sin(toRadians(abjiajiao2 - 45));
                x = -dis32 * Math.cos(toRadians(abjiajiao2 - 45));

                rh = y;
                rw = x;

                y = -dis32 * Math.sin(toRadians(135 - abjiajiao2));
                x = dis32 * Math.cos(toRadians(135 - abjiajiao2));

                lh = y;
                lw = x;
            }

            else {
                y = dis32 * Math.sin(toRadians(45 - abjiajiao2));
                x = -dis32 * Math.cos(toRadians(45 - abjiajiao2));

                rh = y;
                rw = x;

                y = -dis32 * Math.sin(toRadians(abjiajiao2 + 45));
                x = -dis32 * Math.cos(toRadians(abjiajiao2 + 45));

                lh = y;
                lw = x;
            }

            a1 = 45+abjiajiao2;
            a2 = abjiajiao2 - 135;
        }
        else if(v1<0 && v2 <0){
            direction1 = abjiajiao2+(-180);
            direction2 = abjiajiao2+(-90);

            h = (wdistance * Math.abs(v2))/dist;
            w = (-wdistance * Math.abs(v1))/dist;

            if(abjiajiao2 >= 45){
                y = Math.sin(toRadians(abjiajiao2 - 45)) * dis32;
                x = Math.cos(toRadians(abjiajiao2 - 45)) * dis32;

                rh = y;
                rw = x;

                y = Math.sin(toRadians(135 - abjiajiao2)) * dis32;
                x = -Math.cos(toRadians(135 - abjiajiao2)) * dis32;

                lh = y;
                lw = x;
            }

            else {
                y = Math.sin(toRadians(45 - abjiajiao2)) * -dis32;
                x = Math.cos(toRadians(45 - abjiajiao2)) * dis32;

                rh = y;
                rw = x;

                y = Math.sin(toRadians(abjiajiao2 + 45)) * dis32;
                x = Math.cos(toRadians(abjiajiao2 + 45)) * dis32;

                lh = y;
                lw = x;
            }

            a2 = abjiajiao2+45;
            a1 = abjiajiao2-135;
        }

        else if (v1 == 0 && v2>0){

            // On an axis the same offsets are written directly with components of ±wdistance. Here
            // the span points along +y, so R is (−wdistance, −wdistance), behind and to the left,
            // and L is (wdistance, −wdistance), behind and to the right.
            h = -wdistance;
            w = 0;

            direction1 = -90;
            direction2 = 180;

            rh = h;
            rw = h;

            lh = h;
            lw = wdistance;

            a1 = 135;
            a2 = -135;
        }

        else if (v1 == 0 && v2<0){
            w = 0;
            h = wdistance;

            rh = h;
            rw = h;

            direction1 = 90;
            direction2 = 0;

            lh = rw;
            lw = -wdistance;

            a1 = -45;
            a2 = 45;
        }

        else if (v2 == 0 && v1>0){

            lh = -wdistance;
            lw = -wdistance;

            h = 0;
            w = wdistance;

            direction1 = 180;
            direction2 = 90;

            rh = wdistance;
            rw = -wdistance;

            a1 = 45;
            a2 = 135;
        }

        else if (v2 == 0 && v1<0) {
            rh = -wdistance;
            rw = wdistance;

            lh = wdistance;
            lw = wdistance;

            w = -wdistance;

            direction1 = 0;
            direction2 = -90;

            a1 = -135;
            a2 = -45;
        }

        LightTreeBalkBean lightTreeBalkBean = new LightTreeBalkBean();

        // W receives h and H receives w, so in every branch (getW, getH) is wdistance·(−v2,
        // v1)/dist, the normal to the left of travel scaled to wdistance; e.g. v = (3, 4) with
        // wdistance 10 gives W = −8, H = 6.
        lightTreeBalkBean.setW(h);
        lightTreeBalkBean.setH(w);

        // R is one step back along the span plus one step to the left, and L is one step back plus
        // one to the right. buildTowerRoute adds these at a span's start and subtracts them at its
        // end.
        lightTreeBalkBean.setRw(rw);
        lightTreeBalkBean.setRh(rh);

        lightTreeBalkBean.setLw(lw);
        lightTreeBalkBean.setLh(lh);

        lightTreeBalkBean.setDirection1(direction1);
        lightTreeBalkBean.setDirection2(direction2);

        lightTreeBalkBean.setAircraftYaw1(a1);
        lightTreeBalkBean.setAircraftYaw2(a2);

        return lightTreeBalkBean;
    }

    /**
     * Always returns two beans, ptA's first and ptD's second, sharing all three height values; the
     * interleaving in buildTowerRoute depends on that size and order.
     */
    public static List<TowerMessageBean> createTowerPair(double[] ptA,double[] ptD,double altitude, double towerAltitude,double nominalHeight) {
        List<TowerMessageBean> twoTest = new ArrayList<>();

        for (int j = 0; j < 2; j++) {
            TowerMessageBean bean = null;
            if(j == 0){
                bean = createTowerBean(ptA,altitude,towerAltitude,nominalHeight);
            }
            else {
                bean = createTowerBean(ptD,altitude,towerAltitude,nominalHeight);
            }

            twoTest.add(bean);
        }

        return twoTest;
    }


    /**
     * Spherical Mercator: x is linear in longitude, so 180 degrees maps to 20037508.34. y is
     * ln(tan((90 + lat)·π/360)), converted to degrees and scaled the same way, so latitude 0 gives
     * y = 0 because tan(π/4) = 1.
     */
    public static double[] toMercator(double lng, double lat) {

        double x = lng * 20037508.34 / 180;

        double y = Math.log(Math.tan((90 + lat) * Math.PI / 360)) / (Math.PI / 180);

        y = y * 20037508.34 / 180;

        return new double[]{x, y};
    }

    /**
     * 直线交点，第一条直线过pt1 pt2，第二条直线过pt3 pt4
     * @return 交点坐标
     */
    public static double[] lineIntersection(double[] pt1,double[] pt2,double[] pt3,double[] pt4){

        double  x1 = pt1[0],  x2 = pt2[0],  x3 = pt3[0],  x4 = pt4[0];

        double  y1 = pt1[1],  y2 = pt2[1],  y3 = pt3[1],  y4 = pt4[1];

        double k1,b1,k2,b2,x1n,y1n ;
        // With x1 == x2 or x3 == x4 these double divisions yield Infinity or NaN rather than
        // throwing; the branches below only use the slope of a line that is not vertical.
        k1 = (y1 - y2)/(x1 - x2);
        k2 = (y3 - y4)/(x3 - x4);
        //计算得到点斜式的系数
        b1 = y1- k1*x1;
        b2 = y4- k2*x4;
        //构造初始的返回数据
        double[] mercatorN = {0,0};
        if (x1 == x2 && x3 !=x4)   //如果相交直线，有一条直线x1=x2,另一条x3!=x4;
        {
            mercatorN[0]= x1;
            mercatorN[1]= k2*x1+b2;  //结果.x=x1;利用点斜式计算出交点的y
        }
        else if(x3 == x4&& x1!=x2) //如果相交直线，有一条直线x3=x4,另一条x1!=x2;
        {
            mercatorN[0]= x3;
            mercatorN[1]= k1*x3+b1;  //结果.x=x3;利用点斜式计算出交点的y
        }else if(x3 == x4&& x1 == x2)  //如果相交直线，两条直线都是与x轴垂直
        {
            if(x2 != x3 || y1!=y2 ||y2!=y3 ||y3!=y4) {  //不是完全重合的点时返回坐标(x3,y3)，否则返回(0,0)
                mercatorN[0]= x3;
                mercatorN[1]= y3;
            }
        }
        else if(y1 == y2 &&y3!=y4)  //如果第一条直线与x轴平行，另一条不平行
        {
            mercatorN[0]= (y1-b2)/k2;
            mercatorN[1]= y1;  //结果.y=y1;
        }
        else if(y3 == y4 &&y1!=y2)  //如果第二条直线与x轴平行，另一条不平行
        {
            mercatorN[0]= (y4-b1)/k1;
            mercatorN[1]= y4;  //结果.y=y4;
        }
        else if(y3 == y4 && y1 == y2)  //如果是两条直线都是与x轴平行
        {
            if(x1 != x2 || x2!=x3 || x3!=x4 ||y1!=y2 ||y2!=y3 ||y3!=y4) {  //不是完全重合的点时返回坐标(x3,y3)，否则返回(0,0)
                mercatorN[0]=x3;
                mercatorN[1]=y3;
            }
        }
        else if(k1 == k2)   //如果两条直线都不与x,y轴平行，但是斜率相同，则视为平行线
        {
            // Parallel lines, including the same line, return pt3. In buildTowerRoute this happens
            // when three towers lie on one line: the corner lands at pt3, which is the middle
            // tower shifted by the next span's normal.
            mercatorN[0]=x3;
            mercatorN[1]=y3;  //返回结果为(x3,y3)
        }
        else
        {
            x1n = (b2-b1)/(k1-k2);       //使用点斜式计算
            y1n = k2*x1n+b2;
            mercatorN[0]=x1n;
            mercatorN[1]=y1n;
        }
        return mercatorN;
    }
}
