/*
 * Drives the flight screen end to end under Robolectric while local servers record what the app
 * reports. The static helpers build the page's entry into MixActivity, follow it to the intent
 * MixActivity starts, then open CompleteWidgetActivity from that intent and wait for the simulated
 * aircraft to connect. prepare() runs before each test and resets the shared state the assertions
 * read: the stored token, DJIApplication.SERIAL_NUMBER, the server's UAVS map and the phone and
 * aircraft positions. The tests then work one area of the screen at a time, entry, permissions,
 * navigation, map buttons, recommended towers, the drawer and connection reports, through clicks
 * and the looper's clock.
 */
package com.Evtezo.uav.pilot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Async.waitFor;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Evtezo.uav.pilot.CommonUtility.Util.CoordinateTransformUtil;
import com.Evtezo.uav.pilot.CommonUtility.Util.MyConst;
import com.Evtezo.uav.pilot.custom.Mission;
import com.Evtezo.uav.pilot.custom.TowerPara;
import com.Evtezo.uav.pilot.custom.WayPointsPara;
import com.Evtezo.uav.pilot.dialog.AutoWaypointSettingDialog;
import com.Evtezo.uav.pilot.dialog.GoMapDialog;
import com.Evtezo.uav.pilot.dialog.HandTemplateDialog;
import com.Evtezo.uav.pilot.dialog.MultiPlaneTaskDialog;
import com.Evtezo.uav.pilot.dialog.RecommendSettingDialog;
import com.Evtezo.uav.pilot.dialog.TipDialog;
import com.Evtezo.uav.pilot.dialog.TowerInfoDialog;
import com.Evtezo.uav.pilot.imgclassify.ImgClassifyActivity;
import com.amap.api.maps.AMap;
import com.dji.mapkit.core.maps.DJIMapImpl;
import com.dji.mapkit.core.models.annotations.DJIMarker;
import com.dw.play.bean.PoiltBean;
import com.dw.play.utils.ShareUtils;
import com.google.android.material.navigation.NavigationView;

import org.apache.cordova.ShowActivityPluginTest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dji.common.flightcontroller.FlightMode;
import dji.sdk.products.Aircraft;
import dji.sdk.sdkmanager.DJISDKManager;
import localserver.LiveNestServer;
import localserver.PilotEndpoints;
import testsupport.AppTestRunner;
import testsupport.Cordova;
import testsupport.Phone;

@RunWith(AppTestRunner.class)
public class CompleteWidgetActivityTest {
    /**
     * The serial number the simulated aircraft reports once connected; the server's UAVS map is
     * keyed by it.
     */
    static final String SERIAL = "SIM0000000001";
    /**
     * The permissions the entry screen asks for; the permission test checks the request holds
     * exactly this many.
     */
    static final String[] PERMISSIONS = {Manifest.permission.VIBRATE, Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WAKE_LOCK, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO};
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Clears the simulated aircraft's position so it does not carry over into other tests.
        System.clearProperty("dji.latitude");
        System.clearProperty("dji.longitude");
    }

    /** The plan's aircraft beside the phone at tower T001, the pilot's token, no aircraft known to the server yet. */
    @Before
    public void setUp() {
        prepare();
    }

    static void prepare() {
        System.setProperty("dji.latitude", "31.8510"); // the aircraft stands beside the phone
        System.setProperty("dji.longitude", "117.2600");
        // Stores the token the local server accepts, so requests made as the pilot succeed.
        ShareUtils.Companion.getInstance().initShare(app(), "pilot_test");
        ShareUtils.Companion.getInstance().saveToken(PilotEndpoints.TOKEN);
        // Empty until the aircraft connects; open() waits for it to be set.
        DJIApplication.SERIAL_NUMBER = "";
        // No UAV reports are left from earlier tests, so each assertion sees only this test's
        // reports.
        PilotEndpoints.UAVS.clear();
        Phone.at(31.8515, 117.2610); // beside tower T001 (WGS84)
    }

    static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task that falls due, delayed
        // ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What the page's startPoilt passes: the plan's task on tower T001 (its position in GCJ-02, as the page has it). */
    static PoiltBean startPoilt() {
        // Takes longitude then latitude and returns them in the same order, hence gcj[1] in the
        // latitude slot below.
        double[] gcj = CoordinateTransformUtil.wgs84togcj02(117.2612, 31.8512);
        return new PoiltBean("PL01", "TK1001", "L500A", "繁昌线", "1#", "T001", "P001", "交流500kV", "1",
                String.valueOf(gcj[1]), String.valueOf(gcj[0]));
    }

    /** MixActivity with the extra "bean", as VPNPlugins starts it, and the intent it goes on with. */
    static Intent enter(PoiltBean bean) throws InterruptedException {
        Intent entry = new Intent(app(), MixActivity.class);
        // A null bean starts MixActivity with no extra.
        if (bean != null) entry.putExtra("bean", bean);
        return enter(entry);
    }

    /** MixActivity from the page's call, and the intent it goes on with. */
    static Intent enter(String action, Object... args) throws InterruptedException {
        // Starts MixActivity as the page's VPNPlugins call would, from a page placed at the
        // phone's position.
        return enter(Cordova.opens(ShowActivityPluginTest.startAt(31.8515, 117.2610), "VPNPlugins", action, args));
    }

    static Intent enter(Intent entry) throws InterruptedException {
        MixActivity mix = Robolectric.buildActivity(MixActivity.class, entry).setup().get();
        // Gives MixActivity time for its delayed work, then waits until it has finished and handed
        // on.
        idle(600);
        waitFor(() -> mix.isFinishing());
        // The next activity it started: the intent the flight screen is opened with.
        return shadowOf(mix).getNextStartedActivity();
    }

    /** The flight screen from that intent, its map ready and the aircraft connected. */
    static CompleteWidgetActivity open(Intent intent) throws InterruptedException {
        CompleteWidgetActivity a = Robolectric.buildActivity(CompleteWidgetActivity.class, intent).setup().get();
        // Connected means both a flight controller and a serial number; the further 3.1 s of
        // looper time lets the screen's delayed start-up work run.
        waitFor(() -> a.mFlightController != null && !DJIApplication.SERIAL_NUMBER.isEmpty());
        idle(3100);
        return a;
    }

    /** The screen on the plan's tower, once that tower is marked. */
    static CompleteWidgetActivity openPlan() throws InterruptedException {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        CompleteWidgetActivity a = open(enter(startPoilt()));
        // The plan's tower marker appears asynchronously, so wait for exactly one.
        waitFor(() -> markers(a).size() == 1);
        return a;
    }

    static List<? extends DJIMarker> markers(CompleteWidgetActivity a) {
        return ((DJIMapImpl) a.djimap).getMarkers();
    }

    static String toast() {
        // Runs pending main-thread tasks first, so a toast posted from a callback is shown before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The dialog of that class on screen now; null when none. */
    static Dialog showing(Class<? extends Dialog> type) {
        // Only dialogs of that type that are still showing count; the first such is returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return d;
        return null;
    }

    private static Dialog weather() {
        // The weather dialog is recognised by its city view rather than by its class.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.weather_city) != null) return d;
        return null;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void startPoiltOpensTheFlightScreenOnThePlansTowerWithTheAircraftConnected() throws Exception {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        PoiltBean plan = startPoilt();
        // The same values startPoilt() builds, passed through the Cordova plugin instead of as an
        // extra.
        Intent next = enter("startPoilt", "PL01", "TK1001", "L500A", "繁昌线", "1#", "T001", "P001", "交流500kV", "1", plan.getLat(), plan.getLon());
        assertEquals(CompleteWidgetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u1001", next.getStringExtra("userId"));
        assertEquals("pms01", next.getStringExtra("ywdwId"));
        assertEquals("T001", next.getStringExtra("towerId"));
        // Defaults to true, so false here means the extra was set and the plan is online.
        assertFalse(next.getBooleanExtra("offline", true));

        CompleteWidgetActivity a = open(next);
        // The screen stores the pilot and the plan in the static MyConst.pilotInfo.
        assertEquals("张飞手", MyConst.pilotInfo.userName);
        assertEquals("PL01", MyConst.pilotInfo.planId);
        assertEquals(startPoilt().getLat(), String.valueOf(MyConst.pilotInfo.latitude));
        assertEquals("周期巡视", ((TextView) a.findViewById(R.id.tv_mode)).getText().toString());

        // registered and connected: the serial number, the online status under the pilot, the live-control channel
        assertEquals(SERIAL, DJIApplication.SERIAL_NUMBER);
        // The server is updated by a request of its own, so poll before reading.
        waitFor(() -> PilotEndpoints.UAVS.containsKey(SERIAL));
        assertEquals("1", PilotEndpoints.UAVS.get(SERIAL).get("onlineStatus"));
        assertEquals("u1001", PilotEndpoints.UAVS.get(SERIAL).get("pilotId"));
        waitFor(() -> LiveNestServer.CLIENTS.containsKey(SERIAL));
        assertTrue(LiveNestServer.CLIENTS.containsKey(SERIAL));

        // the plan's tower marked on the map, near enough for no warning; the phone's position uploaded
        waitFor(() -> markers(a).size() == 1);
        assertEquals("P001", markers(a).get(0).getTitle());
        assertEquals(31.8512, markers(a).get(0).getPosition().latitude, 1e-5);
        // The phone stands beside the tower, so no distance warning is shown.
        assertNull(showing(TipDialog.class));
        waitFor(() -> PilotEndpoints.POSITIONS.stream().anyMatch(p -> "u1001".equals(p.get("empId"))));
        // Counts this pilot's uploads so far, so the next check needs at least one new upload.
        int uploads = (int) PilotEndpoints.POSITIONS.stream().filter(p -> "u1001".equals(p.get("empId"))).count();
        // Five minutes of looper time, enough for the periodic position upload to run again.
        idle(5 * 60 * 1000);
        waitFor(() -> PilotEndpoints.POSITIONS.stream().filter(p -> "u1001".equals(p.get("empId"))).count() > uploads);
        Map<String, String> last = PilotEndpoints.POSITIONS.get(PilotEndpoints.POSITIONS.size() - 1);
        // The uploaded latitude is the phone's WGS84 fix, not the converted map position.
        assertEquals(31.8515, Double.parseDouble(last.get("lat")), 1e-4);
    }

    @Test
    public void smartPoiltIndexEntersWithoutAPlanAndAnOfflinePlanWithoutTheServer() throws Exception {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        // Token, pilot name and user id, and no plan.
        Intent smart = enter("smartPoiltIndex", PilotEndpoints.TOKEN, "张飞手", "u1001");
        assertEquals("u1001", smart.getStringExtra("userId"));
        // Without a plan the plan id is empty rather than missing.
        assertEquals("", smart.getStringExtra("planId"));
        CompleteWidgetActivity a = open(smart);
        assertEquals("无人机巡检", ((TextView) a.findViewById(R.id.tv_mode)).getText().toString());
        // Without a plan no tower is marked.
        assertTrue(markers(a).isEmpty());

        // A token the server rejects, to show that an offline plan does not depend on the server.
        ShareUtils.Companion.getInstance().saveToken("expired");
        PoiltBean offline = startPoilt();
        offline.setPlanId("offline");
        Intent next = enter(offline);
        // Plan id "offline" sets the offline flag, and no user id is passed on.
        assertTrue(next.getBooleanExtra("offline", false));
        assertNull(next.getStringExtra("userId"));
    }

    @Test
    public void aMissingPermissionKeepsTheEntryOpenUntilItIsGranted() throws Exception {
        // Built without granting PERMISSIONS, so the entry must ask for them.
        MixActivity mix = Robolectric.buildActivity(MixActivity.class,
                new Intent(app(), MixActivity.class).putExtra("bean", startPoilt())).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(mix).getLastRequestedPermission();
        assertEquals(PERMISSIONS.length, request.requestedPermissions.length);
        int[] results = new int[PERMISSIONS.length];
        // Index 3 of PERMISSIONS is WAKE_LOCK; -1 is PERMISSION_DENIED and the remaining zeros are
        // grants.
        results[3] = -1; // WAKE_LOCK denied
        mix.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertEquals("请确认已打开权限", toast());
        // One denial keeps the entry open and waiting.
        assertFalse(mix.isFinishing());

        // A later result granting only the denied permission is enough to move on; new int[1]
        // holds 0, PERMISSION_GRANTED.
        mix.onRequestPermissionsResult(request.requestCode, new String[]{Manifest.permission.WAKE_LOCK}, new int[1]);
        waitFor(() -> mix.isFinishing());
        assertEquals(CompleteWidgetActivity.class.getName(), shadowOf(mix).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void farFromTheTowerItOffersNavigationInTheMapApp() throws Exception {
        // Moves the phone about 8 km from tower T001, far enough for the distance warning.
        Phone.at(31.7930, 117.3097);
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installing the AMap app's package makes its icon usable in the choice of map apps.
        shadowOf(app().getPackageManager()).installPackage(amap);
        CompleteWidgetActivity a = openPlan();
        waitFor(() -> showing(TipDialog.class) != null);
        Dialog tip = showing(TipDialog.class);
        assertEquals("距离较远，请前往杆塔附近", text(tip, R.id.tip_message));
        // Confirming the tip opens the choice of map apps.
        tip.findViewById(R.id.tip_ok).performClick();

        showing(GoMapDialog.class).findViewById(R.id.icon_gaode).performClick();
        Intent nav = shadowOf(a).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        String uri = nav.getData().toString();
        assertTrue(uri, uri.startsWith("androidamap://route?sourceApplication=sdqjApp&"));
        // The destination is the plan's tower as stored in MyConst.pilotInfo.
        assertTrue(uri, uri.contains("dlat=" + MyConst.pilotInfo.latitude + "&dlon=" + MyConst.pilotInfo.longitude + "&dname="));
        // The destination name is the line name followed by the tower name.
        assertEquals("繁昌线1#", nav.getData().getQueryParameter("dname"));
    }

    @Test
    public void theProgressNamesEveryTowerAndCountsAPointWithoutAnAction() throws Exception {
        CompleteWidgetActivity a = openPlan();
        Mission mission = new Mission();
        mission.linename = "繁昌线";
        // Two towers, each with one waypoint and no action on it.
        for (String name : new String[]{"11#", "1#"}) {
            TowerPara tower = new TowerPara();
            tower.towername = name;
            tower.points.add(new WayPointsPara());
            mission.towers.add(tower);
        }
        a.setProgressInfos(mission);
        assertEquals("杆塔：11#,1#", ((TextView) a.findViewById(R.id.progressinfo_towername)).getText().toString());
        // Two waypoints, one per tower, though neither has an action.
        assertEquals("航点：2", ((TextView) a.findViewById(R.id.progressinfo_waypointcount)).getText().toString());
    }

    @Test
    public void mapButtonsCentreSwitchTheMapAndShowTheWeather() throws Exception {
        CompleteWidgetActivity a = openPlan();
        // Clicking the map widget shows the map's control bar.
        a.onViewClick(a.mapWidget);
        assertEquals(View.VISIBLE, a.findViewById(R.id.map_control).getVisibility());
        ArrayList<View> watermark = new ArrayList<>();
        // The watermark view is found by content description; exactly one carries that text.
        a.findViewById(android.R.id.content).findViewsWithText(watermark, "合肥供电公司张飞手", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, watermark.size());
        AMap aMap = (AMap) a.djimap.getMap();

        // The first press gives the normal map, the second the satellite one.
        a.findViewById(R.id.btn_mapswitch).performClick();
        assertEquals(AMap.MAP_TYPE_NORMAL, aMap.getMapType());
        a.findViewById(R.id.btn_mapswitch).performClick();
        assertEquals(AMap.MAP_TYPE_SATELLITE, aMap.getMapType());

        Aircraft aircraft = (Aircraft) DJISDKManager.getInstance().getProduct();
        // Flies the simulated aircraft north-east of its start; 60 s of looper time lets it
        // arrive.
        aircraft.getFlightController().flyTo(31.8530, 117.2630, 50, 15, FlightMode.GPS_ATTI, null);
        idle(60_000);
        a.findViewById(R.id.btn_loc_aircraft).performClick();
        assertEquals(31.8530, aMap.getCameraPosition().target.latitude, 1e-6);
        a.findViewById(R.id.btn_loc_homepoint).performClick();
        // The home point is where the aircraft started, latitude 31.8510.
        assertEquals(31.8510, aMap.getCameraPosition().target.latitude, 1e-6);
        a.findViewById(R.id.btn_loc_current).performClick();
        assertEquals(a.amapLocationUtil.getLocation().getLatitude(), aMap.getCameraPosition().target.latitude, 1e-9);

        a.findViewById(R.id.btn_restrict_area).performClick();
        // Turning the restricted and flyable areas off is reported in a toast.
        assertEquals("禁飞区、适航区已关闭", toast());

        a.findViewById(R.id.btn_weather).performClick();
        // three requests in a row (address code, live weather, forecast), then the dialog
        waitFor(() -> weather() != null, 20);
        Dialog weather = weather();
        assertEquals("蜀山区", text(weather, R.id.weather_city));
        assertTrue(text(weather, R.id.weather_live).startsWith("晴  18°C  东风"));
        assertEquals("13°C～21°C", text(weather, R.id.tv_day_temperature1));
        assertEquals("晴", text(weather, R.id.tv_weather_type3));
    }

    @Test
    public void leftTheScreenLocatesNoMore() throws Exception {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        // Keeps the controller so the lifecycle can be driven by hand.
        ActivityController<CompleteWidgetActivity> screen = Robolectric.buildActivity(CompleteWidgetActivity.class, enter(startPoilt())).setup();
        CompleteWidgetActivity a = screen.get();
        waitFor(() -> a.amapLocationUtil.getLocation() != null);
        screen.pause().stop().destroy();
        // Moves the phone; a util still locating would pick this fix up during the 10 s below.
        Phone.at(31.7930, 117.3097);
        idle(10_000);
        assertEquals(31.8515, a.amapLocationUtil.getWGS84LatLng()[1], 1e-4); // the last fix before it closed
    }

    @Test
    public void recommendedTowersAreMarkedAndATappedOneStartsAMission() throws Exception {
        CompleteWidgetActivity a = openPlan();
        a.findViewById(R.id.btn_recommend).performClick();
        Dialog settings = showing(RecommendSettingDialog.class);
        // The settings dialog names the connected aircraft type.
        assertEquals("M300", text(settings, R.id.aircraft_type));
        ((TextView) settings.findViewById(R.id.distance)).setText("1000");
        settings.findViewById(R.id.recommend_ok).performClick();
        waitFor(() -> markers(a).size() == 3);
        assertEquals(3, markers(a).size()); // T001, T002, T003 within 1000 m

        // Marker titles are the P ids, so P002 marks tower T002, listed as 2#.
        DJIMarker t002 = markers(a).stream().filter(m -> "P002".equals(m.getTitle())).findFirst().get();
        ((DJIMapImpl) a.djimap).clickMarker(t002);
        Dialog info = showing(TowerInfoDialog.class);
        LinearLayout rows = info.findViewById(R.id.towerinfo_list);
        // One row per tower under the tapped marker.
        assertEquals(1, rows.getChildCount());
        assertEquals("繁昌线 2#", ((TextView) rows.getChildAt(0).findViewById(R.id.towerinfo_name)).getText().toString());
        // Automatic sets a mission for that tower in the static MyConst.autoMissionPara and
        // assigns a recommended task id.
        rows.getChildAt(0).findViewById(R.id.towerinfo_auto).performClick();
        waitFor(() -> showing(AutoWaypointSettingDialog.class) != null);
        assertEquals("T002", MyConst.autoMissionPara.towers.get(0).running_tower_id);
        assertNotNull(MyConst.recommendTaskId);
        showing(AutoWaypointSettingDialog.class).dismiss();

        ((DJIMapImpl) a.djimap).clickMarker(t002);
        ((LinearLayout) showing(TowerInfoDialog.class).findViewById(R.id.towerinfo_list)).getChildAt(0)
                .findViewById(R.id.towerinfo_hand).performClick();
        // Manual flight opens the hand template dialog instead.
        waitFor(() -> showing(HandTemplateDialog.class) != null);
        showing(HandTemplateDialog.class).dismiss();

        ((DJIMapImpl) a.djimap).clickMarker(t002);
        // Clear removes only the tapped tower's marker: 3 become 2.
        showing(TowerInfoDialog.class).findViewById(R.id.towerinfo_clear).performClick();
        assertEquals(2, markers(a).size());
        ((DJIMapImpl) a.djimap).clickMarker(markers(a).get(0));
        // Clear all removes every remaining marker.
        showing(TowerInfoDialog.class).findViewById(R.id.towerinfo_clear_all).performClick();
        assertTrue(markers(a).isEmpty());
    }

    @Test
    public void theDrawerOpensTheScreensAndPanels() throws Exception {
        CompleteWidgetActivity a = openPlan();
        NavigationView nav = a.findViewById(R.id.nav_view);
        a.findViewById(R.id.btn_menu).performClick();
        // Image classification is started for a result.
        nav.getMenu().performIdentifierAction(R.id.nav_img_classify, 0);
        assertEquals(ImgClassifyActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // the offline screen, for request 100 (startActivityIfNeeded, which Robolectric does not record); its result 102 is in MissionsTest
        nav.getMenu().performIdentifierAction(R.id.offline, 0);

        // With no screen recording to upload, the item only shows a toast.
        nav.getMenu().performIdentifierAction(R.id.nav_uploadvideo, 0);
        assertEquals("没有可上传的录屏视频", toast());
        nav.getMenu().performIdentifierAction(R.id.task_list, 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.task_layout).getVisibility());
        nav.getMenu().performIdentifierAction(R.id.multi_plane, 0);
        showing(MultiPlaneTaskDialog.class).findViewById(R.id.multi_plane_dialog_btn_close).performClick(); // its polling ends with it

        // the mode popup, anchored on its item's action view: automatic asks to fly the plan's tower
        nav.getMenu().performIdentifierAction(R.id.nav_select_mode, 0);
        // One second of looper time lets the mode popup show.
        idle(1000);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.nav_auto_mode).performClick();
        // The confirmation names the aircraft model and the plan's line and tower.
        assertEquals("使用Matrice 300 RTK执行繁昌线1#自动航线巡检任务?", text(showing(TipDialog.class), R.id.tip_message));
    }

    @Test
    public void takeOffAndTheAircraftUnpluggedAndPluggedAgainAreReported() throws Exception {
        CompleteWidgetActivity a = openPlan();
        Aircraft aircraft = (Aircraft) DJISDKManager.getInstance().getProduct();
        // Flies the aircraft away from its start; after a second of looper time the server should
        // see flyStatus 1.
        aircraft.getFlightController().flyTo(31.8530, 117.2630, 40, 10, FlightMode.GPS_ATTI, null);
        idle(1000);
        waitFor(() -> "1".equals(PilotEndpoints.UAVS.get(SERIAL).get("flyStatus")));
        assertEquals("1", PilotEndpoints.UAVS.get(SERIAL).get("flyStatus"));
        waitFor(() -> PilotEndpoints.UAVS.get(SERIAL).get("location") != null);
        // The server also receives a place name for the aircraft.
        assertEquals("安徽省合肥市蜀山区", PilotEndpoints.UAVS.get(SERIAL).get("location"));

        // Drops the simulated link to the aircraft.
        DJISDKManager.getInstance().stopConnectionToProduct();
        idle(100);
        // The screen clears its flight controller on disconnection.
        assertNull(a.mFlightController);
        // the two reports go on requests of their own, in any order
        waitFor(() -> "0".equals(PilotEndpoints.UAVS.get(SERIAL).get("onlineStatus")) && "0".equals(PilotEndpoints.UAVS.get(SERIAL).get("flyStatus")));
        assertEquals("0", PilotEndpoints.UAVS.get(SERIAL).get("onlineStatus"));
        assertEquals("0", PilotEndpoints.UAVS.get(SERIAL).get("flyStatus"));

        // the remote controller plugged in again: the app's broadcast reaches the SDK through the receiver
        Robolectric.buildActivity(ApplicationActivity.class, new Intent(UsbManager.ACTION_USB_ACCESSORY_ATTACHED)).setup();
        // The SDK reconnects and the screen gets a flight controller again.
        waitFor(() -> a.mFlightController != null);
        assertNotNull(a.mFlightController);
        waitFor(() -> "1".equals(PilotEndpoints.UAVS.get(SERIAL).get("onlineStatus")));
        assertEquals("1", PilotEndpoints.UAVS.get(SERIAL).get("onlineStatus"));
    }
}
