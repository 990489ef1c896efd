/*
 * Holds startAt, which other test classes call to start the launcher at a GPS fix, and checks
 * ShowActivityPlugin's dingwei and getAddress actions. Each launcher started is kept in STARTED
 * and destroyed by this class's @After. The tests reset the static MainActivity.object: dingwei
 * fills it with the fix and its address, and getAddress reads it back.
 */
package org.apache.cordova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.renravex.sdqjApp.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTestRunner;
import testsupport.Cordova;
import testsupport.Phone;

@RunWith(AppTestRunner.class)
public class ShowActivityPluginTest {

    /**
     * Static so that the static startAt can record its controllers for finish to destroy.
     */
    private static final List<ActivityController<MainActivity>> STARTED = new ArrayList<>();

    @After
    public void finish() {
        for (ActivityController<MainActivity> c : STARTED) c.destroy();
        STARTED.clear();
    }

    /** The launcher started with its permissions and the page loaded, with a GPS fix at the given place. */
    public static MainActivity startAt(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        // Location, storage and phone-state permissions are granted before setup so the launcher's
        // startup finds them in place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Phone.at(lat, lon);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Returns only once the Cordova web view exists, so callers can exec plugin actions
        // straight away.
        Cordova.await(() -> Cordova.webView(activity) != null);
        controller.pause().stop(); // off the VPN state listeners; the plugins work as well
        STARTED.add(controller);
        return activity;
    }

    @Test
    public void dingweiThenGetAddressGivesTheFixAndItsAddress() throws Exception {
        MainActivity activity = startAt(31.8530, 117.2560);
        // Cleared so that the wait below only passes on this call's fix.
        MainActivity.object = null;
        List<PluginResult> located = Cordova.exec(activity, "ShowActivityPlugin", "dingwei");
        assertTrue(Cordova.await(() -> MainActivity.object != null && MainActivity.object.has("address")));
        // dingwei sends no reply of its own; its result is the filled static object.
        assertTrue(located.isEmpty());

        List<PluginResult> address = Cordova.exec(activity, "ShowActivityPlugin", "getAddress");
        // PluginResult keeps its status as an int, so it is compared with the enum's ordinal.
        assertEquals(PluginResult.Status.OK.ordinal(), address.get(0).getStatus());
        JSONObject fix = new JSONObject(address.get(0).getMessage());
        assertEquals(31.85, fix.getDouble("lat"), 0.02);
        assertEquals(117.25, fix.getDouble("lon"), 0.02);
        assertEquals("安徽省合肥市蜀山区", fix.getString("address"));
    }

    @Test
    public void getAddressBeforeAnyFixSendsNothing() {
        MainActivity activity = startAt(31.8530, 117.2560);
        MainActivity.object = null;
        // With no fix stored, getAddress sends no reply at all rather than an error.
        assertTrue(Cordova.exec(activity, "ShowActivityPlugin", "getAddress").isEmpty());
    }
}
