/*
 * Checks the page's setToken action from start to finish. A Cordova call on the started launcher
 * saves the token. The queued LocationService intent is then picked out and run by hand. The
 * report it sends is read back from the local server's endpoint, keyed by the user id given to
 * setToken. The report's position and address come from the permissions and GPS fix that
 * ShowActivityPluginTest.startAt sets up.
 */
package com.renravex.sdqjApp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dw.play.utils.ShareUtils;
import com.renravex.sdqjApp.MainActivity;

import org.apache.cordova.ShowActivityPluginTest;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import localserver.LocateEndpoints;
import testsupport.AppTestRunner;
import testsupport.Cordova;

@RunWith(AppTestRunner.class)
public class LocationServiceTest {

    /** The page's setToken: the token and the user saved, then the service started that reports the user's position. */
    @Test
    public void setTokenSavesTheUserAndStartsTheReportsOfItsPosition() throws Exception {
        MainActivity main = ShowActivityPluginTest.startAt(31.8530, 117.2560);
        assertTrue(Cordova.exec(main, "VPNPlugins", "setToken", "t-1", "张三", "u-7", "合肥", "zhangsan", "1").isEmpty());
        assertEquals("t-1", ShareUtils.Companion.getInstance().getToken());
        // Services started during setup are queued ahead of this one, so entries are skipped until
        // the LocationService intent turns up. If it were never started, the queue would run out
        // and the loop would fail on a null intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!started.getComponent().getClassName().equals(LocationService.class.getName()))
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();

        // A started service is only recorded, not run, so it is built with the recorded intent and
        // given one start command by hand; startId 1 is its first start.
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);

        // Reporting happens off the test thread, so the test waits until the endpoint holds an
        // entry for the user id passed to setToken.
        assertTrue(Cordova.await(() -> LocateEndpoints.last("u-7") != null));
        JSONObject report = new JSONObject(LocateEndpoints.last("u-7"));
        assertEquals("zhangsan", report.getString("loginName"));
        // The 0.02 delta allows for the map-coordinate shift away from the 31.8530 fix.
        assertEquals(31.85, report.getDouble("lat"), 0.02);
        assertEquals("安徽省合肥市蜀山区", report.getString("address"));

        // once cleared, the next report reads a user with no fields, not a crash
        ShareUtils.Companion.getInstance().clearAll();
        // After clearAll, the stored user reads back with an empty string id, not null.
        assertEquals("", ShareUtils.Companion.getInstance().getUserInfo().getUserId());
    }
}
