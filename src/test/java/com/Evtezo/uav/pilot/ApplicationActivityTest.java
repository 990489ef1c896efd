/*
 * Checks ApplicationActivity as the entry point for a USB accessory. The manifest routes
 * ACTION_USB_ACCESSORY_ATTACHED to it, and it turns that intent into the app's own
 * ACCESSORY_ATTACHED broadcast, addressed to this package, and finishes at once. Any other launch
 * only finishes and sends nothing.
 */
package com.Evtezo.uav.pilot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.usb.UsbManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testsupport.AppTestRunner;
import org.robolectric.Shadows;

import java.util.List;

@RunWith(AppTestRunner.class)
public class ApplicationActivityTest {

    @Test
    public void accessoryAttachedBecomesTheAppBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        Intent attach = new Intent(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);
        // Resolves through the manifest, so this fails if the activity's intent filter goes.
        List<ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(attach, 0);
        assertEquals(ApplicationActivity.class.getName(), handlers.get(0).activityInfo.name);

        ApplicationActivity activity = Robolectric.buildActivity(ApplicationActivity.class, attach).setup().get();

        // Robolectric records every broadcast sent through the application, in order.
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        assertEquals("com.Evtezo.uav.pilot.ACCESSORY_ATTACHED", sent.get(0).getAction());
        // explicit to the app, so that the receiver its manifest declares gets it on Android 8 and later
        assertEquals(app.getPackageName(), sent.get(0).getPackage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anotherLaunchOnlyFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        // A plain MAIN launch, the case with no accessory attached.
        ApplicationActivity activity = Robolectric.buildActivity(ApplicationActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();

        assertTrue(Shadows.shadowOf(app).getBroadcastIntents().isEmpty());
        assertTrue(activity.isFinishing());
    }
}
