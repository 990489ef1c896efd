/*
 * Drives ChannelActivity in Robolectric at a landscape tablet size, against a local survey server
 * and a simulated aircraft. setUp sets process-wide static instances to null by reflection, saving
 * the SDK and mission control ones first. It also ends any open flight log and account
 * registration, initialises the preference stores and places the aircraft through system
 * properties. tearDown destroys the screen and restores the saved SDK instances. Helpers open the
 * screen with a token, tap list rows through their adapters, wait for plans and towers, and read
 * numbers out of text views. The tests cover plan listing, route planning, a full fine-check
 * flight, position posting, socket video and warning messages, the settings dialog, route edits
 * and diagnostics.
 */
package com.peltavel.torplan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dw.play.bean.UserInfo;
import com.dw.play.utils.ShareUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peltavel.surveykit.app.BaseApplication;
import com.peltavel.surveykit.common.MMKvUtils;
import com.peltavel.surveykit.common.SPUtils;
import com.peltavel.surveykit.constans.Constant;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dji.mapkit.core.maps.DJIMapImpl;
import com.dji.mapkit.core.models.DJILatLng;
import com.peltavel.surveykit.bean.TowerMessageBean;
import com.peltavel.torplan.R;
import com.peltavel.torplan.db.DBService;
import com.peltavel.torplan.db.TPGreenDaoManager;
import com.peltavel.torplan.dbmodel.FlyPosRecordBean;
import com.peltavel.torplan.manager.FlyLogManager;
import com.peltavel.torplan.manager.WayPointManager;
import com.peltavel.torplan.model.HandlerAccountModel;
import com.peltavel.torplan.model.MainModel;
import com.peltavel.torplan.ui.fragment.task.system.AirSetDialogFragment;

import com.peltavel.torplan.ws.WSManager;
import com.peltavel.torplan.widget.MyRadioGroup;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import dji.common.error.DJIError;
import dji.common.flightcontroller.ConnectionFailSafeBehavior;
import dji.common.flightcontroller.FlightMode;
import dji.common.remotecontroller.AircraftMappingStyle;
import dji.common.util.CommonCallbacks;
import dji.sdk.remotecontroller.RemoteController;
import dji.common.mission.waypoint.WaypointMissionState;
import dji.sdk.flightcontroller.FlightController;
import dji.sdk.products.Aircraft;
import dji.sdk.sdkmanager.DJISDKManager;
import dji.sdk.mission.MissionControl;
import dji.ux.widget.MapWidget;
import localserver.LocalServer;
import localserver.SurveyEndpoints;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestRunner;
import testsupport.Async;

@RunWith(AppTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w1024dp-h600dp-land")
public class ChannelActivityTest {

    @Before
    public void setUp() throws Exception {
        // one store, one socket and one aircraft per process: this test's screen works on this test's tor.db,
        // main looper and a newly connected aircraft; the other tests get back the aircraft they had
        sdk.setAccessible(true);
        // Saved before the loop below clears it, so tearDown can hand the previous SDK instance
        // back to other tests.
        sdkBefore = sdk.get(null);
        missions.setAccessible(true);
        missionsBefore = missions.get(null);
        // Sets each listed static field to null, including the two SDK fields just saved.
        for (Field single : new Field[]{TPGreenDaoManager.class.getDeclaredField("mInstance"), WSManager.class.getDeclaredField("wsManager"),
                WayPointManager.class.getDeclaredField("wayPointManager"), sdk, missions}) {
            single.setAccessible(true);
            single.set(null, null);
        }
        // a flight log an earlier test left open ends: this test's log starts at this test's take-off
        Field logging = FlyLogManager.class.getDeclaredField("isFlying");
        logging.setAccessible(true);
        // The flight log manager itself is kept and only its isFlying flag is reset on the shared
        // instance.
        logging.set(FlyLogManager.getInstance(), false);
        Field registering = HandlerAccountModel.class.getDeclaredField("isRegistrationInProgress");
        registering.setAccessible(true);
        ((AtomicBoolean) registering.get(HandlerAccountModel.getHandlerAccountModel())).set(false);
        ShareUtils.Companion.getInstance().initShare(RuntimeEnvironment.getApplication(), "sdqj");
        SPUtils.initContent(RuntimeEnvironment.getApplication());
        MMKV.initialize(RuntimeEnvironment.getApplication());
        // the aircraft stands beside the server's lines, in the region the route planner serves
        System.setProperty("dji.latitude", "32.998");
        System.setProperty("dji.longitude", "118.999");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * These lookups run when the test object is constructed, before setUp. field wraps the checked
     * lookup failure in an IllegalStateException so that it can be used in a field initialiser.
     */
    private final Field sdk = field(DJISDKManager.class, "instance");
    private Object sdkBefore;
    private final Field missions = field(MissionControl.class, "instance");
    private Object missionsBefore;

    private static Field field(Class<?> type, String name) {
        try {
            return type.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void tearDown() throws IllegalAccessException {
        // controller is null if open was never reached, so only a built screen is paused, stopped
        // and destroyed.
        if (controller != null) controller.pause().stop().destroy();
        // Runs work posted during destruction before the SDK singletons are swapped back.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        sdk.set(null, sdkBefore);
        missions.set(null, missionsBefore);
    }

    private ActivityController<ChannelActivity> controller;

    /**
     * The token travels as an intent extra, and the first test checks that it ends up in
     * ShareUtils.
     */
    private ChannelActivity open(String token) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class).putExtra("token", token);
        controller = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** A tap on a row, as the list's adapter gets it. */
    private static void tapRow(ChannelActivity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // SwipeRecyclerView wraps the adapter, so its original adapter is fetched to reach the
        // item click listener. The click is delivered straight to that listener, with no touch
        // event.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) (list instanceof SwipeRecyclerView ? ((SwipeRecyclerView) list).getOriginAdapter() : list.getAdapter());
        adapter.getOnItemClickListener().onItemClick(adapter, list, position);
    }

    private static int rows(ChannelActivity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Returns -1 while the list or its adapter is missing, which never equals any of the
        // counts waited for.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The screen with the page's token, the first plan picked for the given check and two of its tasks chosen. */
    private ChannelActivity planWithTwoTasks(int checkButton) throws InterruptedException {
        ChannelActivity activity = open("page-token");
        Async.waitFor(() -> rows(activity, R.id.rl_task_no_end) == 2);
        tapRow(activity, R.id.rl_task_no_end, 0);
        activity.findViewById(checkButton).performClick();
        Async.waitFor(() -> rows(activity, R.id.rlSelectTower) == 5);
        tapRow(activity, R.id.rlSelectTower, 0);
        Async.waitFor(() -> towers(activity) == 2);
        tapRow(activity, R.id.rlSelectTower, 1);
        Async.waitFor(() -> towers(activity) == 3);
        return activity;
    }

    private static int figure(ChannelActivity activity, int id, String pattern) {
        // The pattern's first group must match. The view's text is used as the assertion message,
        // so a failed match shows what was displayed.
        Matcher m = Pattern.compile(pattern).matcher(((TextView) activity.findViewById(id)).getText());
        assertTrue(((TextView) activity.findViewById(id)).getText().toString(), m.find());
        return Integer.parseInt(m.group(1));
    }

    private static int towers(ChannelActivity activity) {
        List<TowerMessageBean> towers = activity.getMainModel().getTowerMsgList();
        // A null tower list counts as zero, so waits on it keep polling instead of throwing.
        return towers == null ? 0 : towers.size();
    }

    private static DJIMapImpl map(ChannelActivity activity) {
        // Reaches the map implementation behind the widget so that polylines drawn on it can be
        // read.
        return (DJIMapImpl) ((MapWidget) activity.findViewById(R.id.map_widget)).getMap();
    }

    @Test
    public void theScreenListsTheUncompletedPlansWithThePagesToken() throws InterruptedException {
        ChannelActivity activity = open("page-token");
        Async.waitFor(() -> rows(activity, R.id.rl_task_no_end) == 2);
        assertEquals(2, rows(activity, R.id.rl_task_no_end));
        assertEquals("page-token", ShareUtils.Companion.getInstance().getToken());

        // the data panel's tabs: back from the KML tab, the power line data shows
        TabLayout tabs = activity.findViewById(R.id.tabTypeSwitch);
        // Selecting tab 1 and then tab 0 checks that going back to the first tab shows the power
        // line fragment again.
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(Constant.POWER_LINE_DATA).isVisible());
    }

    @Test
    public void aFastCheckOfTwoTasksPlansAClosedRouteRoundTheirTowers() throws InterruptedException {
        ChannelActivity activity = planWithTwoTasks(R.id.btnStatusLineEdit);
        MainModel model = activity.getMainModel();
        // The fast check button yields task type "5", while the fine check in the next test yields
        // "9".
        assertEquals("5", model.flyTaskType());
        assertEquals(List.of("1", "2", "3"), model.getTowerMsgList().stream().map(TowerMessageBean::getTowerNo).collect(Collectors.toList()));
        List<DJILatLng> route = map(activity).getPolylines().get(map(activity).getPolylines().size() - 1).points;
        // The last polyline drawn is the route. Its first and last points are equal, so the route
        // is closed.
        assertEquals(route.get(0), route.get(route.size() - 1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlScaleViewLeft).getVisibility());
        // the right-hand panel's figures: route length, photos, battery packs
        assertTrue(figure(activity, R.id.tvTotalDistance, "航线长度:(\\d+)m") > 300);
        assertTrue(figure(activity, R.id.tvFlyPoint, "拍照数:(\\d+)") > 0);
        assertTrue(figure(activity, R.id.tvFlyPath, "电池:(\\d+)块") >= 1);
    }

    @Test
    public void aFineCheckFliesFromTheCheckDialogPausesResumesAndReportsTheTask() throws InterruptedException {
        // Saved before the screen opens, so that the flight record posted at the end carries this
        // pilot name.
        ShareUtils.Companion.getInstance().saveUserInfo(new UserInfo("张三", "U001", "", "zhangsan", ""));
        ChannelActivity activity = planWithTwoTasks(R.id.btnRouteLineEdit);
        MainModel model = activity.getMainModel();
        assertEquals("9", model.flyTaskType());
        // once the aircraft has reported its home point, the start button plans and opens the check
        awaitAircraft(activity);
        ImageView start = activity.findViewById(R.id.imgStartFly);
        start.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The start tap is what creates autoDialogFragment, so it must be non-null here.
        assertNotNull(activity.autoDialogFragment);
        TextView status = activity.autoDialogFragment.getDialog().findViewById(R.id.tvFlyStatus);
        // Advances the looper clock ten seconds, running delayed work of the check dialog before
        // its status text is compared.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(activity.getString(R.string.str_start_ex), status.getText().toString());

        // Tapping the status starts the flight: the dialog hides and the start button's tag turns
        // to "pause".
        status.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.autoDialogFragment.isVisible());
        assertEquals("pause", start.getTag());
        activity.findViewById(R.id.imgBack).performClick();
        // While flying, the back button only shows a toast and does not leave the screen.
        assertEquals(activity.getString(R.string.str_no_allowed_out), ShadowToast.getTextOfLatestToast());
        String recordId = MMKvUtils.getTaskRecordId();
        // The flight's record id is kept so that the posted result and record can be matched to
        // this flight later.
        assertFalse(recordId.isEmpty());

        // the break point follows the reached waypoints
        for (int i = 0; i < 120 && TPGreenDaoManager.getInstance().queryBreakTask("P1001") == null; i++)
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Up to 120 simulated seconds are idled until a break point for plan P1001 is stored. Its
        // progress must then be above zero.
        assertTrue(TPGreenDaoManager.getInstance().queryBreakTask("P1001").getProgress() > 0);
        // The first tap pauses, giving the tag "startFly" and a paused mission operator. The
        // second tap resumes, giving the tag "pause" again.
        start.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("startFly", start.getTag());
        assertEquals(WaypointMissionState.EXECUTION_PAUSED, MissionControl.getInstance().getWaypointMissionOperator().getCurrentState());
        start.performClick();
        assertEquals("pause", start.getTag());

        // the screen hands the flight log at most one aircraft state each 400 ms of the wall clock: that much passes
        // each minute of the flight, so the log follows the route however fast the looper runs the aircraft
        for (int i = 0; i < 900 && model.isCompletedTask != 1; i++) {
            // Up to 900 simulated seconds until the model marks the task completed. Every 60th
            // round also sleeps 400 ms of real time, as the comment above explains.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (i % 60 == 0) Thread.sleep(400);
        }
        // this flight's result and record: the two requests run apart, and other tests post theirs too
        Async.waitFor(() -> Stream.of("saveTaskResult", "saveFlightRecord").allMatch(posted -> SurveyEndpoints.POSTED.getOrDefault(posted, List.of()).stream().anyMatch(body -> body.contains(recordId))));
        assertEquals("startFly", start.getTag());
        // The latest body is read, which the wait above ensures was posted after this flight's
        // record id was stored.
        JsonObject result = last("saveTaskResult");
        assertEquals("P1001", result.get("planeid").getAsString());
        // The two tasks chosen in planWithTwoTasks, in order.
        assertEquals("[\"P1001-T1\",\"P1001-T2\"]", result.get("channelTaskIds").toString());
        JsonObject record = last("saveFlightRecord");
        assertEquals(recordId, record.get("id").getAsString());
        assertEquals("SIM0000000001", record.get("uavSerialNo").getAsString());
        assertEquals("张三", record.get("pilot").getAsString());
        // the flight log of this flight
        assertTrue(record.get("distance").getAsFloat() > 100);
        assertFalse(record.get("startTime").getAsString().isEmpty());
        // The break point of plan P1001 is removed once the task completes.
        assertNull(TPGreenDaoManager.getInstance().queryBreakTask("P1001"));
    }

    private static JsonObject last(String posted) {
        // Parses the most recently posted body of the named endpoint as JSON.
        List<String> bodies = SurveyEndpoints.POSTED.get(posted);
        return new Gson().fromJson(bodies.get(bodies.size() - 1), JsonObject.class);
    }

    /** Until the screen shows the aircraft's telemetry: its flight controller reports to this screen. */
    private static void awaitAircraft(ChannelActivity activity) throws InterruptedException {
        TextView satellites = activity.findViewById(R.id.tvStallNumber);
        // The assertion repeats the wait's condition, so the test fails here if the wait ended
        // without telemetry.
        Async.waitFor(() -> satellites.getText().length() > 0);
        assertTrue(satellites.getText().length() > 0);
    }

    private static FlightController flightController() {
        // Treats the connected product as an Aircraft to reach its flight controller.
        return ((Aircraft) DJISDKManager.getInstance().getProduct()).getFlightController();
    }

    @Test
    public void whileFlyingThePositionIsPostedEveryFourSecondsAndTheLastOneKept() throws InterruptedException {
        ChannelActivity activity = open("page-token");
        awaitAircraft(activity);
        // Earlier tests' posts stay in the shared map, so this count is the baseline for two new
        // ones.
        int before = SurveyEndpoints.POSTED.getOrDefault("saveRealLocation", List.of()).size();
        // Starts the aircraft moving so that the screen sees it flying and posts positions.
        flightController().flyTo(33.001, 119.001, 40, 5, FlightMode.GPS_ATTI, null);
        // Each round advances one simulated second and sleeps 100 ms, for up to 100 rounds, until
        // at least two new positions have been posted.
        for (int i = 0; i < 100 && SurveyEndpoints.POSTED.getOrDefault("saveRealLocation", List.of()).size() < before + 2; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        assertTrue(SurveyEndpoints.POSTED.get("saveRealLocation").size() >= before + 2);
        JsonObject position = last("saveRealLocation");
        assertEquals("SIM0000000001", position.get("uavSerialNo").getAsString());
        // Even the target latitude 33.001 is within 0.005 of 32.998, so the check holds wherever
        // along the way the post was made.
        assertEquals(32.998, position.get("latitude").getAsDouble(), 0.005);
        // written in the store's own transaction thread
        FlyPosRecordBean[] kept = new FlyPosRecordBean[1];
        Async.waitFor(() -> (kept[0] = new DBService(activity).getLastPosRecord()) != null);
        assertEquals("SIM0000000001", kept[0].getUavSerNo());
        assertEquals(32.998, kept[0].getLatitude(), 0.005);
    }

    @Test
    public void thePlatformsSocketStartsAndStopsTheLiveVideoAndWarnsOnce() throws InterruptedException {
        // Cleared so that the wait below can only be satisfied by this screen's own socket.
        SurveyEndpoints.SOCKETS.clear();
        ChannelActivity activity = open("page-token");
        awaitAircraft(activity);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        TextView netStatus = activity.findViewById(R.id.tvNetStatus);
        Async.waitFor(() -> SurveyEndpoints.SOCKETS.containsKey("SIM0000000001") && netStatus.getText().length() > 0);
        // The screen's first socket message identifies the aircraft by its serial number, with
        // type "2".
        assertTrue(SurveyEndpoints.SOCKET_TEXTS.contains("{\"method\":\"init\",\"identifier\":\"SIM0000000001\",\"type\":\"2\"}"));
        assertEquals("连接成功", netStatus.getText().toString());

        // A video request with status "1" from web-7 must show the video panel and send web-7 a
        // reply.
        SurveyEndpoints.send("SIM0000000001", LocalServer.map("method", "video", "status", "1", "identifier", "web-7", "toIdentifier", "SIM0000000001"));
        Async.waitFor(() -> activity.findViewById(R.id.llVideoMsg).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llVideoMsg).getVisibility());
        Async.waitFor(() -> SurveyEndpoints.SOCKET_TEXTS.stream().anyMatch(t -> t.contains("\"toIdentifier\":\"web-7\"")));
        JsonObject reply = new Gson().fromJson(SurveyEndpoints.SOCKET_TEXTS.stream().filter(t -> t.contains("web-7")).findFirst().get(), JsonObject.class);
        // The reply's url ends in the aircraft's serial number, the stream the platform should
        // open.
        assertTrue(reply.get("url").getAsString().endsWith("/live/SIM0000000001"));
        // Status "0" from the same sender must hide the panel again.
        SurveyEndpoints.send("SIM0000000001", LocalServer.map("method", "video", "status", "0", "identifier", "web-7"));
        Async.waitFor(() -> activity.findViewById(R.id.llVideoMsg).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.llVideoMsg).getVisibility());

        Map<String, Object> warning = LocalServer.map("method", "warning", "type", "1", "identifier", "A-1", "distance", "35", "towerName", "#3", "pilotName", "张三");
        SurveyEndpoints.send("SIM0000000001", warning);
        Async.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(com.peltavel.surveykit.R.id.fly_alert_towerName) != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("#3", ((TextView) alert.findViewById(com.peltavel.surveykit.R.id.fly_alert_towerName)).getText().toString());
        alert.dismiss();
        // The same warning is sent again after the alert is dismissed. After 300 ms and an idle,
        // the latest dialog is still the dismissed one, so no second alert was shown.
        SurveyEndpoints.send("SIM0000000001", warning);
        Thread.sleep(300);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(alert, ShadowDialog.getLatestDialog());
    }

    /** A tap on a settings choice: the group sees the touch, then the button is checked. */
    private static void tapChoice(View root, int groupId, int buttonId) {
        ((ViewGroup) root.findViewById(groupId)).onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        root.findViewById(buttonId).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T read(Consumer<CommonCallbacks.CompletionCallbackWith<T>> getter) {
        // The callback may report later, so a one-element array carries the value out and the
        // looper is idled before reading it. A failure leaves the value null.
        Object[] box = new Object[1];
        getter.accept(new CommonCallbacks.CompletionCallbackWith<T>() {
            public void onSuccess(T value) {
                box[0] = value;
            }

            public void onFailure(DJIError error) {
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Unchecked cast: the array holds only what onSuccess stored, typed by the getter passed
        // in.
        return (T) box[0];
    }

    @Test
    public void theSettingsDialogSetsTheAircraftTheRemoteAndThePower() throws InterruptedException {
        ChannelActivity activity = open("page-token");
        awaitAircraft(activity);
        activity.findViewById(R.id.moreSet).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // the dialog this tap opened, whatever other dialog (loading, a warning) was shown after it
        Dialog settings = activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AirSetDialogFragment)
                .map(f -> ((AirSetDialogFragment) f).requireDialog()).findFirst().get();
        // Choices are looked up in the dialog window's view tree.
        View dialog = settings.getWindow().getDecorView();
        // Choosing hover for a lost remote link is read back from the flight controller as HOVER.
        tapChoice(dialog, R.id.rg_remote_link, R.id.rg_air_set_hover);
        assertEquals(ConnectionFailSafeBehavior.HOVER, read(flightController()::getConnectionFailSafeBehavior));
        EditText maxHeight = dialog.findViewById(R.id.tvMaxHeight);
        // 120 is accepted. 800 is refused with a toast and leaves the height at 120.
        maxHeight.setText("120");
        maxHeight.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(Integer.valueOf(120), read(flightController()::getMaxFlightHeight));
        maxHeight.setText("800");
        maxHeight.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(activity.getString(R.string.str_input_vaild_value), ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(120), read(flightController()::getMaxFlightHeight));

        // Switches to the remote page first. The Chinese mapping choice is then read back from the
        // remote controller as STYLE_3.
        tapChoice(dialog, R.id.rgSet, R.id.remote_button);
        tapChoice(dialog, R.id.rg_remote_model, R.id.rg_chinese);
        RemoteController remote = ((Aircraft) DJISDKManager.getInstance().getProduct()).getRemoteController();
        assertEquals(AircraftMappingStyle.STYLE_3, read(remote::getAircraftMappingStyle));
        // a tap on the checked button changes nothing and leaves no tap behind for a later check in code
        MyRadioGroup model = dialog.findViewById(R.id.rg_remote_model);
        tapChoice(dialog, R.id.rg_remote_model, R.id.rg_chinese);
        // Ends the repeated tap with an ACTION_UP, after which the group must report no pending
        // click.
        model.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(model.isClicked());

        tapChoice(dialog, R.id.rgSet, R.id.power_button);
        SeekBar threshold = dialog.findViewById(R.id.mySeekPowerAlert);
        // onStopTrackingTouch is called directly because setProgress alone does not act as a user
        // drag. A progress of 10 is read back from the aircraft as a threshold of 25.
        threshold.setProgress(10);
        Shadows.shadowOf(threshold).getOnSeekBarChangeListener().onStopTrackingTouch(threshold);
        assertEquals(Integer.valueOf(25), read(flightController()::getLowBatteryWarningThreshold));
    }

    private static void enter(ChannelActivity activity, int id, String value) {
        EditText field = activity.findViewById(id);
        field.setText(value);
        // The done action fires the field's editor listener, and idling runs the work it posts.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void routeEditsAreKeptPerTaskTypeAndReplanTheRoute() throws InterruptedException {
        ChannelActivity activity = planWithTwoTasks(R.id.btnStatusLineEdit);
        // Switches the tower fragment from the fast check to the fine check. The route length and
        // fly time shown next are the baselines for the edits.
        activity.getSupportFragmentManager().findFragmentByTag("SELECT_TOWER").getView().findViewById(R.id.btnRouteLineEdit).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        TextView length = activity.findViewById(R.id.tvAriPathLength), time = activity.findViewById(R.id.tvFlyTime);
        int routeLength = Integer.parseInt(length.getText().toString());
        String flyTime = time.getText().toString();

        // Speed 4 is stored for task type "5" only, while type "9" keeps 6. The route length stays
        // the same and the shown fly time grows.
        enter(activity, R.id.tvFlySpeed, "4");
        assertEquals(4, TPGreenDaoManager.getInstance().queryDBFlyParams("5").getAirSpeed());
        assertEquals(6, TPGreenDaoManager.getInstance().queryDBFlyParams("9").getAirSpeed());
        assertTrue(time.getText().toString().compareTo(flyTime) > 0);
        assertEquals(routeLength, Integer.parseInt(length.getText().toString()));

        // A tower distance of 60 is stored for type "5" and makes the planned route longer.
        enter(activity, R.id.tvProgressDistanceValue, "60");
        assertEquals(60, TPGreenDaoManager.getInstance().queryDBFlyParams("5").getTowerDistance());
        assertTrue(Integer.parseInt(length.getText().toString()) > routeLength);
    }

    @Test
    public void theAircraftsDiagnosticsShowInTheTitleWithTheirCount() throws InterruptedException {
        // The battery property is set before the screen opens and cleared in finally, so that
        // other tests run without it.
        System.setProperty("dji.battery", "10");
        try {
            ChannelActivity activity = open("page-token");
            awaitAircraft(activity);
            TextView title = activity.findViewById(R.id.tvModel);
            Async.waitFor(() -> title.getText().toString().equals("Battery low"));
            assertEquals("Battery low", title.getText().toString());
            assertEquals(Color.RED, title.getCurrentTextColor());
            // The badge is the second child of the title's parent and shows the number of
            // diagnostics, here 1.
            TextView badge = (TextView) ((ViewGroup) title.getParent()).getChildAt(1);
            assertEquals("1", badge.getText().toString());
            title.performClick();
            // Tapping the title opens a popup whose list holds one row per diagnostic.
            RecyclerView reasons = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvErrorRes);
            assertEquals(1, reasons.getAdapter().getItemCount());
        } finally {
            System.clearProperty("dji.battery");
        }
    }
}
