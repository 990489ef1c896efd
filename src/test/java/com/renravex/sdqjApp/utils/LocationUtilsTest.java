/*
 * Drives LocationUtils.initLocation with fine location granted, collecting each callback's
 * latitude, longitude and address strings into a list so the answers can be counted. One test
 * places the device at a GPS fix and expects a single, map-shifted answer. The other never places
 * the device and expects no answer.
 */
package com.renravex.sdqjApp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import testsupport.AppTestRunner;
import testsupport.Phone;

@RunWith(AppTestRunner.class)
public class LocationUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One entry per callback, in order of arrival; JUnit makes a new instance for each test, so
     * the list starts empty every time.
     */
    private final List<String[]> answers = new ArrayList<>();

    private void locate() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationUtils.Companion.initLocation(app, (lat, lon, address) -> answers.add(new String[]{lat, lon, address}));
        // Runs the main looper's queued and delayed work over 30 seconds of simulated time, so any
        // location update and address callback has fired before the assertions run.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
    }

    @Test
    public void oneFixGivesItsMapPositionAndAddressOnce() {
        Phone.at(31.8530, 117.2560);

        locate();

        assertEquals(1, answers.size());
        double lat = Double.parseDouble(answers.get(0)[0]), lon = Double.parseDouble(answers.get(0)[1]);
        // AMap's GCJ-02 lies a few hundred metres from the GPS fix
        assertNotEquals(31.8530, lat, 1e-4);
        // Within 0.01 degrees, roughly a kilometre of latitude, so the answer is shifted but still
        // near the fix.
        assertEquals(31.8530, lat, 0.01);
        assertEquals(117.2560, lon, 0.01);
        assertEquals("安徽省合肥市蜀山区", answers.get(0)[2]);
    }

    @Test
    public void noFixNeverCallsBack() {
        locate();

        assertTrue(answers.isEmpty());
    }
}
