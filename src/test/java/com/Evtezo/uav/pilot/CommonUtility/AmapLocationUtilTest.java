/*
 * Checks AmapLocationUtil against a faked phone fix. Before any fix it reports 0,0; after one it
 * reports the WGS84 position as longitude then latitude, while its own location and the map camera
 * use the converted position.
 */
package com.Evtezo.uav.pilot.CommonUtility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import testsupport.AppTestRunner;
import testsupport.Phone;

@RunWith(AppTestRunner.class)
public class AmapLocationUtilTest {
    @Test
    public void theLatestFixAsWgs84LngLatAndTheMapCentredOnTheFirst() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The fake GPS fix, in WGS84; it reaches the util only once the main looper runs.
        Phone.at(31.8530, 117.2560);
        AMap map = new MapView(app).getMap();

        AmapLocationUtil util = new AmapLocationUtil(app, null, map);
        assertArrayEquals(new double[]{0, 0}, util.getWGS84LatLng(), 0);
        // One second of looper time lets the first fix arrive.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        double[] wgs84 = util.getWGS84LatLng();
        // Index 0 is the longitude and index 1 the latitude.
        assertEquals(117.2560, wgs84[0], 1e-4);
        assertEquals(31.8530, wgs84[1], 1e-4);
        // the map shows AMap's GCJ-02, some hundred metres off the GPS fix
        assertNotEquals(31.8530, util.getLocation().getLatitude(), 1e-4);
        // The camera was moved to the util's converted location, not to the raw fix.
        assertEquals(util.getLocation().getLatitude(), map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(17f, map.getCameraPosition().zoom, 0);
    }
}
