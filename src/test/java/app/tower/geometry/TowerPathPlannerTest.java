package app.tower.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dji.mapkit.core.models.DJILatLng;
import com.peltavel.surveykit.bean.TowerMessageBean;
import com.peltavel.surveykit.utils.Calculationutils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class TowerPathPlannerTest {

    private static TowerMessageBean tower(double latitude, double longitude) {
        TowerMessageBean tower = new TowerMessageBean();
        tower.setLatitude(latitude);
        tower.setLongitude(longitude);
        return tower;
    }

    private static DJILatLng at(TowerMessageBean bean) {
        return new DJILatLng(bean.getLatitude(), bean.getLongitude());
    }

    @Test
    public void routeDistancesOrderAndPhotoSpacing() {
        DJILatLng a = new DJILatLng(32.0, 117.0), b = new DJILatLng(32.0, 117.01), c = new DJILatLng(32.01, 117.01), d = new DJILatLng(32.01, 117.0);
        // 0.01 degree of longitude at latitude 32: 1113.2 m x cos 32 = 944 m; of latitude: 1113 m
        assertEquals(944, Calculationutils.getDistanceByBwtLatLng(a, b));
        assertEquals(1113, Calculationutils.getDistanceByBwtLatLng(b, c));
        List<DJILatLng> route = Arrays.asList(a, b, c, d);
        int total = Calculationutils.distanceTotalDistance(route);
        assertEquals(944 + 1113 + 943, total, 2);
        // two waypoints reached: the leg a-b is flown, b-c-d is left
        assertEquals(944, Calculationutils.distanceHadRunningTotal(route, 2), 1);
        assertEquals(total - 944, Calculationutils.distanceNoRunningTotal(route, 2), 2);

        // a fine route is flown from the end nearer the home point, a fast loop from its nearest point
        DJILatLng home = new DJILatLng(32.011, 117.0);
        assertEquals(Arrays.asList(d, c, b, a), Calculationutils.sortLatLng(new ArrayList<>(route), home, "9"));
        assertEquals(Arrays.asList(d, a, b, c), Calculationutils.sortLatLng(new ArrayList<>(route), home, "5"));

        // 140 m up, a 24 mm-wide sensor behind a 24 mm lens covers 140 m; 80 % overlap leaves 28 m
        assertEquals(28.0, Calculationutils.get(140, 24, 24, 0.8f), 1e-4);
    }

    @Test
    public void buildTowerRouteGoesOutOneSideAndBackTheOther() {
        List<TowerMessageBean> towers = Arrays.asList(tower(32.0, 117.0), tower(32.002, 117.0), tower(32.004, 117.0));
        List<TowerMessageBean> route = TowerPathPlanner.buildTowerRoute(towers, 25);

        assertEquals(6, route.size());
        for (int i = 0; i < 3; i++) {
            // out along the west side past towers 1, 2, 3, back along the east side past 3, 2, 1
            assertTrue(route.get(i).getLongitude() < 117.0);
            assertTrue(route.get(5 - i).getLongitude() > 117.0);
        }
        assertTrue(route.get(0).getLatitude() < 32.0 && route.get(2).getLatitude() > 32.004);
        // beside the middle tower the lanes run 25 m off the line
        assertEquals(25, Calculationutils.getDistanceByBwtLatLng(at(route.get(1)), at(towers.get(1))), 1);
        assertEquals(25, Calculationutils.getDistanceByBwtLatLng(at(route.get(4)), at(towers.get(1))), 1);

        // a tower outside the planner's region refuses the whole list
        assertNull(TowerPathPlanner.buildTowerRoute(Arrays.asList(tower(32.0, 117.0), tower(39.9, 116.4)), 25));
        assertTrue(PolygonUtils.containsPoint(32.0, 117.0, PolygonUtils.polygonPoints));
    }

    @Test
    public void aPointOnTheRegionsLowerEdgeIsInside() {
        List<DJILatLng> square = Arrays.asList(new DJILatLng(0, 0), new DJILatLng(0, 1), new DJILatLng(1, 1), new DJILatLng(1, 0));
        assertTrue(PolygonUtils.containsPoint(0, 0.5, square));
    }
}
