/*
 * Runs VPNPlugins actions against a launcher built before each test and torn down after it,
 * collecting replies through Cordova.exec. call returns every reply; reply requires exactly one OK
 * reply and gives its message. Results of getMessage, network and serverStatus are kept by
 * background threads, so they are polled with Cordova.await. exitAskedBy catches closeVPN's
 * System.exit through a SecurityManager, so the status can be read without the JVM ending.
 */
package org.apache.cordova.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.core.content.FileProvider;

import com.dw.play.ServerSetting;
import com.renravex.sdqjApp.MainActivity;
import com.renravex.sdqjApp.utils.NetWorkUtil;
import com.torbezo.trustaccess.sdks.VSGService;
import com.torbezo.trustaccess.sdks.data.profile.VpnProfile;
import com.torbezo.trustaccess.sdks.logic.CharonVpnService;

import org.apache.cordova.PluginResult;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import localserver.VpnGatewayEndpoints;
import testsupport.AppTestRunner;
import testsupport.Cordova;

/** The page's plain VPNPlugins actions, played through the launcher's plugin manager as cordova.exec does. */
@RunWith(AppTestRunner.class)
public class VPNPluginsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void start() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        assertTrue(Cordova.await(() -> Cordova.webView(main) != null));
    }

    @After
    public void finish() {
        // If a test leaves the launcher destroyed, its lifecycle is not run again.
        if (!main.isDestroyed()) controller.pause().stop().destroy();
    }

    private List<PluginResult> call(String action, Object... args) {
        return Cordova.exec(main, "VPNPlugins", action, args);
    }

    /** The call's one reply, which is no error. */
    private String reply(String action, Object... args) {
        List<PluginResult> replies = call(action, args);
        // Exactly one reply, and with status OK; any other count or status fails here.
        assertEquals(1, replies.size());
        assertEquals(PluginResult.Status.OK.ordinal(), replies.get(0).getStatus());
        return Cordova.message(replies.get(0));
    }

    @Test
    public void theUsersPasswordBringsTheTunnelUpAndCloseVpnLogsOutBeforeTheExit() throws Exception {
        // This first reply only says that initialization has started; the outcome is read later
        // through getMessage.
        assertEquals("正在初始化VPN", reply("connectVPNUsernameAndPassword", "sdqj", "sdqj@123"));
        // Initialization runs off the test thread and then asks for VPN consent through an
        // activity started for a result.
        assertTrue(Cordova.await(() -> shadowOf(main).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult consent = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(0, consent.requestCode); // VpnService.prepare: the user allows the VPN
        // Answering RESULT_OK gives the consent, which lets the tunnel setup go on.
        shadowOf(main).receiveResult(consent.intent, Activity.RESULT_OK, null);
        assertTrue(Cordova.await(() -> reply("getMessage").equals("true,VPN初始化成功，点击登录按钮登录")));
        assertTrue(VpnGatewayEndpoints.online("sdqj"));
        // Earlier services are queued ahead of the tunnel's, so the loop below skips to
        // CharonVpnService's intent.
        Intent tunnel = shadowOf(app).getNextStartedService();
        while (!tunnel.getComponent().getClassName().equals(CharonVpnService.class.getName())) tunnel = shadowOf(app).getNextStartedService();
        assertTrue(tunnel.getBooleanExtra("key_CharonVpnService_is_connect", false));
        assertTrue(Cordova.await(() -> reply("serverStatus").equals("true")));

        // Set first so that closeVPN can be seen clearing it.
        main.setRestartVpn(true);
        // The logout URL is built before closeVPN runs, while the session id is still set.
        String logout = "GET /vsg/logout?sid=" + VpnProfile.getVpnProfile().getSessionId();
        // closeVPN sends no reply and asks for exactly one exit, with status 1.
        assertEquals(1, exitAskedBy(() -> assertTrue(call("closeVPN").isEmpty())));
        assertFalse(main.isRestartVpn());
        assertFalse(VSGService.getInstance().isUserOnLine());
        assertTrue(Cordova.await(() -> LocalServer.calls().contains(logout)));
    }

    /** Runs the call with System.exit held back (the exit ends the call's task there), and gives the status asked for. */
    private static int exitAskedBy(Runnable call) throws Exception {
        // The future carries the exit status from whichever thread asks for it back to the test
        // thread.
        CompletableFuture<Integer> asked = new CompletableFuture<>();
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check passes, so swapping in this manager leaves ordinary
            // code unaffected.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                asked.complete(status);
                // Throwing blocks the exit and unwinds the task that asked for it.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            call.run();
            // Waits up to 10 seconds; if no exit is asked for in that time, get throws a
            // TimeoutException and the test fails.
            return asked.get(10, TimeUnit.SECONDS);
        } finally {
            // The earlier manager is put back even when the call or the wait throws.
            System.setSecurityManager(before);
        }
    }

    @Test
    public void aWrongPasswordGivesTheGatewaysMessage() {
        reply("connectVPNUsernameAndPassword", "sdqj", "wrong");
        assertTrue(Cordova.await(() -> reply("getMessage").equals("false,用户名或密码错误")));
    }

    @Test
    public void connectVpnReportsAnUnreachableGateway() {
        // The server property is saved and restored so the unreachable address does not carry into
        // later tests.
        String server = System.getProperty(ServerSetting.SERVER);
        // Points the connection at loopback port 1 so that the gateway connection fails.
        System.setProperty(ServerSetting.SERVER, "127.0.0.1:1");
        try {
            assertEquals("正在初始化VPn", reply("connectVPN", "x"));
            assertTrue(Cordova.await(() -> reply("getMessage").equals("false,连接VPN服务器失败，请验证网络是否正常")));
        } finally {
            System.setProperty(ServerSetting.SERVER, server);
        }
    }

    @Test
    public void networkAndServerStatusAreWhatTheStatusThreadsKeep() {
        // The expected value is the connected type and the mobile and Wi-Fi flags joined by
        // commas; the status thread's copy can lag, hence the wait.
        String network = NetWorkUtil.getConnectedType(main) + "," + NetWorkUtil.isMobileConnected(main) + "," + NetWorkUtil.isWifiConnected(main);
        assertTrue(Cordova.await(() -> reply("network").equals(network)));
        assertTrue(Cordova.await(() -> reply("serverStatus").equals("false"))); // no VPN session
    }

    @Test
    public void shareWeChatOffersAPictureOrText() throws Exception {
        File picture = new File(app.getFilesDir(), "share.jpg");
        Files.write(picture.toPath(), new byte[]{1});
        // FileProvider caches its path roots in a static map; clearing it makes the provider read
        // them again for this test's files directory.
        Field roots = FileProvider.class.getDeclaredField("sCache"); // the roots it read for an earlier test's storage
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // opens gives the intent the action started, here a chooser wrapping the share intent.
        Intent chooser = Cordova.opens(main, "VPNPlugins", "shareWeChat", picture.getPath());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/jpg", share.getType());
        // a content URI of the app's provider, which the chosen app may read; no file URI leaves the app
        assertEquals(FileProvider.getUriForFile(app, "com.renravex.sdqjApp.provider", picture), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // An empty path shares plain text instead of a picture.
        share = Cordova.opens(main, "VPNPlugins", "shareWeChat", "").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
    }

    @Test
    public void writeErrorAppendsALineToTheFile() throws Exception {
        File dir = new File(app.getFilesDir(), "log");
        assertTrue(call("writeError", "first", dir.getPath(), "error.txt").isEmpty());
        assertTrue(call("writeError", "second", dir.getPath(), "error.txt").isEmpty());
        // Each call appends its text plus CRLF; the directory is never created by the test before
        // the first write.
        assertEquals("first\r\nsecond\r\n", new String(Files.readAllBytes(new File(dir, "error.txt").toPath()), "UTF-8"));
    }

    @Test
    public void theInspectionAppOpensWithTheMobileNumberWhenItIsInstalledAndTheNumberKnown() {
        // The activity is started with the number as its mobile extra even before the package is
        // installed.
        Intent moved = Cordova.opens(main, "VPNPlugins", "moveInspection", "13800000000");
        assertEquals("com.semdo.app.ydxj.MainActivity", moved.getComponent().getClassName());
        assertEquals("13800000000", moved.getStringExtra("mobile"));

        // Before the package is installed, the answer is false and nothing starts.
        assertEquals("false", reply("checkAppInstalled", "com.semdo.app.ydxj", "13800000000"));
        assertNull(shadowOf(main).getNextStartedActivity());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.semdo.app.ydxj";
        // Registering a PackageInfo with the shadow package manager is what makes the package
        // count as installed.
        shadowOf(app.getPackageManager()).installPackage(installed);
        assertEquals("true", reply("checkAppInstalled", "com.semdo.app.ydxj", "13800000000"));
        assertEquals("13800000000", shadowOf(main).getNextStartedActivity().getStringExtra("mobile"));

        // a user without a mobile number: told so, nothing opened
        assertEquals("true", reply("checkAppInstalled", "com.semdo.app.ydxj", "null"));
        assertEquals("请联系管理员，完善用户手机号！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void requestCremarAsksForTheCamera() {
        // Without the camera permission the reply is false, and a runtime request for CAMERA
        // follows.
        assertEquals("false", reply("requestCremar"));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
    }
}
