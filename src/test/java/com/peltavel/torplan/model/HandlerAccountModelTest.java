/*
 * Runs the "SZCL" action of the Cordova plugin "VPNPlugins" from a main page started at fixed
 * coordinates. The first run has the DJI SDK singleton cleared, and the app registers and opens
 * ChannelActivity with the page token. The second run, once registered but with no account signed
 * in, only shows the login notice. The SDK instance is swapped by reflection and put back in
 * finally.
 */
package com.peltavel.torplan.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.peltavel.torplan.ui.activity.ChannelActivity;
import com.renravex.sdqjApp.MainActivity;

import dji.sdk.sdkmanager.DJISDKManager;

import org.apache.cordova.ShowActivityPluginTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import testsupport.AppTestRunner;
import testsupport.Cordova;

/** The page's SZCL: the DJI registration, then the tower-plan screen with the page's token. */
@RunWith(AppTestRunner.class)
public class HandlerAccountModelTest {

    @Test
    public void anUnregisteredAppRegistersAndOpensTheScreenWhileWithoutTheAccountOnlyTheLoginRuns() throws Exception {
        // an SDK not registered yet, put back afterwards for the other tests
        Field sdk = DJISDKManager.class.getDeclaredField("instance");
        sdk.setAccessible(true);
        // The current instance is kept so that finally can restore it even if an assertion fails.
        Object registered = sdk.get(null);
        // With the instance cleared, the model reports the app as unregistered, as checked before
        // the first exec.
        sdk.set(null, null);
        try {
            registerThenLogin();
        } finally {
            sdk.set(null, registered);
        }
    }

    private void registerThenLogin() {
        MainActivity page = ShowActivityPluginTest.startAt(31.8530, 117.2560);
        assertFalse(HandlerAccountModel.getHandlerAccountModel().isRegisterApp());
        // exec returns no immediate result; the registration and the screen launch are posted to
        // the main looper, which is idled next.
        assertTrue(Cordova.exec(page, "VPNPlugins", "SZCL", "page-token").isEmpty());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        Intent channel = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), channel.getComponent().getClassName());
        // The token passed to exec is forwarded as the "token" extra.
        assertEquals("page-token", channel.getStringExtra("token"));

        // registered, but the maker's account is not signed in: the login alone runs
        assertTrue(Cordova.exec(page, "VPNPlugins", "SZCL", "page-token").isEmpty());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("大疆账号未登录,RTK等功能将无法使用", ShadowToast.getTextOfLatestToast());
        // On the second run no new screen is started.
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
    }
}
