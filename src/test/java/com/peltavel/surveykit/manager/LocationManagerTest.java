/*
 * Checks that the location manager reports a fix at each update interval, passes the first fix a
 * second time as a DJILatLng, and reports nothing after destroyLocation. The phone's location
 * service is driven through Robolectric's ShadowLocationManager. The main looper is idled, or its
 * clock advanced, so that the scheduled updates are delivered.
 */
package com.peltavel.surveykit.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.dji.mapkit.core.models.DJILatLng;
import com.peltavel.surveykit.app.DjiBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class LocationManagerTest {
    /**
     * Builds a GPS-provider fix stamped with the current time.
     */
    private static Location gps(double lat, double lng) {
        Location l = new Location(android.location.LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    @Test
    public void aFixEachIntervalTheFirstAlsoAsDjiPointUntilDestroyed() {
        Application app = RuntimeEnvironment.getApplication();
        // Fine-location permission is granted, and the application is handed to
        // DjiBaseApplication, before the manager is created.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DjiBaseApplication.getInstance().setApplication(app);
        ShadowLocationManager phone = shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        List<AMapLocation> fixes = new ArrayList<>();
        List<DJILatLng> firsts = new ArrayList<>();
        LocationManager manager = LocationManager.getLocationManager();
        manager.setLocationOption(new LocationManager.OnChangeLocation() {
            @Override
            public void onLocationChange(AMapLocation location) {
                fixes.add(location);
            }

            @Override
            public void onFirstLocationSuccess(DJILatLng latLng) {
                firsts.add(latLng);
            }
        });

        // A fix is simulated before starting, so one is available at once.
        phone.simulateLocation(gps(31.850, 117.260));
        manager.startLocation();
        ShadowLooper.idleMainLooper();
        phone.simulateLocation(gps(31.870, 117.280));
        // Advancing the clock 10 seconds lets the next interval deliver the second simulated fix.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        assertEquals(2, fixes.size());
        // The second report carries the latest simulated fix, at latitude 31.870, checked within
        // 0.01.
        assertEquals(31.870, fixes.get(1).getLatitude(), 0.01);
        assertEquals(1, firsts.size());
        // Only one first-location point arrives, and it has the first fix's latitude, checked to
        // 1e-9.
        assertEquals(fixes.get(0).getLatitude(), firsts.get(0).getLatitude(), 1e-9);

        manager.destroyLocation();
        // Another 60 seconds after destroyLocation brings no more fixes.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(2, fixes.size());
    }
}
