/*
 * Robolectric tests for how the app handles the accessory-attached broadcast. Each test sends that
 * broadcast to the app's own package, runs the main looper, and checks the reaction chosen by the
 * static flag AppUtils.isAppStarted. With the flag false the app starts MainActivity; with it true
 * the app passes the event on as DJISDKManager.USB_ACCESSORY_ATTACHED. The flag is shared static
 * state, so each test sets it first.
 */
package com.renravex.sdqjApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dw.play.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import dji.sdk.sdkmanager.DJISDKManager;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class OnDJIUSBAttachedReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void attach() {
        // setPackage keeps delivery to the app's own receivers, and idling the main looper is what
        // makes the receiver run before the asserts.
        app.sendBroadcast(new Intent("com.Evtezo.uav.pilot.ACCESSORY_ATTACHED").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void attachBeforeTheDroneScreensStartsTheApp() {
        AppUtils.isAppStarted = false;
        attach();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void attachWhileStartedTellsTheDjiSdk() {
        AppUtils.isAppStarted = true;
        try {
            attach();
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            // Only the last broadcast is checked, because the recorded list also holds the attach
            // intent the test sent itself.
            assertEquals(DJISDKManager.USB_ACCESSORY_ATTACHED, sent.get(sent.size() - 1).getAction());
        } finally {
            // Puts the flag back to false even if the assert fails, so later tests begin from the
            // not-started state.
            AppUtils.isAppStarted = false;
        }
    }
}
