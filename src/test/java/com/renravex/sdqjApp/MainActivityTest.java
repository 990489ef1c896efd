/*
 * Tests MainActivity's launch: its permission request, the version check against the local server,
 * the page load, and the update path, where an UpdateDialog downloads the APK that UpdateEndpoints
 * serves. Every activity built is kept in started, and any that is not yet destroyed is torn down
 * after each test. start grants the four permissions first, while launch leaves them ungranted so
 * that a test can feed onRequestPermissionsResult itself. The update tests clear static caches by
 * reflection and publish version "1" again in finally, so later tests see no update.
 */
package com.renravex.sdqjApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dw.UpdateDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;
import localserver.UpdateEndpoints;
import testsupport.AppTestRunner;
import testsupport.Cordova;

@RunWith(AppTestRunner.class)
public class MainActivityTest {
    /**
     * Listed in the order the grant results are fed to onRequestPermissionsResult.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    private MainActivity launch() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(c);
        return c.get();
    }

    private MainActivity start() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        return launch();
    }

    @After
    public void finish() {
        // Each activity still alive is paused, stopped and destroyed, so no activity carries over
        // into the next test.
        for (ActivityController<MainActivity> c : started) if (!c.get().isDestroyed()) c.pause().stop().destroy();
    }

    private static String page(MainActivity activity) {
        // Returns null until the Cordova web view exists. After that it returns the last URL the
        // shadow WebView loaded.
        return Cordova.webView(activity) == null ? null : shadowOf((WebView) Cordova.webView(activity).getView()).getLastLoadedUrl();
    }

    @Test
    public void launchAsksPermissionsThenChecksTheVersionThenLoadsThePage() {
        MainActivity activity = launch();
        // The first permission requested is WRITE_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Calls logged before this point are skipped, so only the calls made after the permission
        // result are searched for "GET /version".
        int calls = LocalServer.calls().size();
        // Request code 101 is passed with four results of 0, which is
        // PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(101, PERMISSIONS, new int[]{0, 0, 0, 0});

        assertTrue(Cordova.await(() -> page(activity) != null));
        assertTrue(LocalServer.calls().subList(calls, LocalServer.calls().size()).contains("GET /version"));
        assertEquals("https://localhost/index.html", page(activity));
        // A service whose class name ends in KeepLifeService is started as well.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName().endsWith("KeepLifeService"));
    }

    @Test
    public void deniedPermissionsStillLoadThePage() {
        MainActivity activity = launch();
        // The second permission is denied, and the page still loads.
        activity.onRequestPermissionsResult(101, PERMISSIONS, new int[]{0, PackageManager.PERMISSION_DENIED, 0, 0});
        assertTrue(Cordova.await(() -> page(activity) != null));
    }

    @Test
    public void newerVersionOffersTheUpdateDownloadsAndInstallsIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Publishes version "2" with release notes and a 5-byte APK, so the version check offers
        // an update.
        UpdateEndpoints.publish("2", "2.0", "修复了若干问题", new byte[]{1, 2, 3, 4, 5});
        Field instance = UpdateManager.class.getDeclaredField("mInstance"); // its APK path is of the first test's storage
        instance.setAccessible(true);
        // Setting the static instance to null makes the next use build a new UpdateManager for
        // this test's storage.
        instance.set(null, null);
        Field roots = FileProvider.class.getDeclaredField("sCache"); // and so are the roots the provider read
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        try {
            MainActivity activity = start();
            assertTrue(Cordova.await(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(com.dw.play.R.id.update_content) != null));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("修复了若干问题", ((TextView) dialog.findViewById(com.dw.play.R.id.update_content)).getText().toString());
            // The page is not loaded while the update dialog is showing.
            assertNull(page(activity));

            dialog.findViewById(com.dw.play.R.id.update_btn).performClick();
            // The download runs off the main thread, so the test waits for the install intent to
            // be started.
            assertTrue(Cordova.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The APK is handed over through a content URI whose authority is the app's
            // FileProvider.
            assertEquals("com.renravex.sdqjApp.provider", install.getData().getAuthority());
            File apk = new File(activity.getFilesDir(), "app-release.apk"); // the app's own files
            // The file holds exactly the 5 bytes that were published.
            assertEquals(5, Files.readAllBytes(apk.toPath()).length);
        } finally {
            // Version "1" with an empty APK is published again, so the next launch is not offered
            // an update.
            UpdateEndpoints.publish("1", "1.0", "", new byte[0]);
        }
    }

    @Test
    public void tappingTheUpdateNotesDownloadsThroughTheDialogItself() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "app-release.apk"); // the app's own files
        Field roots = FileProvider.class.getDeclaredField("sCache"); // the roots it read for an earlier test's storage
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The download flag is cleared, so isDown() being true afterwards shows that this tap
        // started the download.
        UpdateDialog.Companion.setDown(false);
        UpdateEndpoints.publish("3", "3.0", "<b>新版本</b>", new byte[]{9, 9, 9});
        try {
            start();
            assertTrue(Cordova.await(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(com.dw.play.R.id.update_content) != null));
            // The notes view is tapped instead of the update button.
            ShadowDialog.getLatestDialog().findViewById(com.dw.play.R.id.update_content).performClick();

            // the APK is written on the download's thread, which then installs it (not seen under Robolectric)
            assertTrue(Cordova.await(() -> apk.length() == 3));
            // The download flag is set by the time the 3-byte file is written.
            assertTrue(UpdateDialog.Companion.isDown());
        } finally {
            UpdateEndpoints.publish("1", "1.0", "", new byte[0]);
        }
    }
}
