/*
 * Checks that LocationPlugins' dingwei replies later with an OK result and its success message,
 * once the launcher started at a GPS fix has a location.
 */
package org.apache.cordova.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renravex.sdqjApp.MainActivity;

import org.apache.cordova.PluginResult;
import org.apache.cordova.ShowActivityPluginTest;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import testsupport.AppTestRunner;
import testsupport.Cordova;

@RunWith(AppTestRunner.class)
public class LocationPluginsTest {

    @Test
    public void dingweiAnswersOnceTheFixComes() {
        MainActivity activity = ShowActivityPluginTest.startAt(31.8530, 117.2560);
        List<PluginResult> replies = Cordova.exec(activity, "LocationPlugins", "dingwei");
        // The reply list fills in after exec returns, so it is awaited before index 0 is read.
        assertTrue(Cordova.await(() -> !replies.isEmpty()));
        assertEquals(PluginResult.Status.OK.ordinal(), replies.get(0).getStatus());
        assertEquals("成功", Cordova.message(replies.get(0)));
    }
}
