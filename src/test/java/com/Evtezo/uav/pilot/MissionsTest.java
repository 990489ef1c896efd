package com.Evtezo.uav.pilot;

import static com.Evtezo.uav.pilot.CompleteWidgetActivityTest.SERIAL;
import static com.Evtezo.uav.pilot.CompleteWidgetActivityTest.app;
import static com.Evtezo.uav.pilot.CompleteWidgetActivityTest.idle;
import static com.Evtezo.uav.pilot.CompleteWidgetActivityTest.openPlan;
import static com.Evtezo.uav.pilot.CompleteWidgetActivityTest.showing;
import static com.Evtezo.uav.pilot.CompleteWidgetActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Async.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.uav.pilot.CommonUtility.Util.MyConst;
import com.Evtezo.uav.pilot.custom.ImgType;
import com.Evtezo.uav.pilot.custom.Mission;
import com.Evtezo.uav.pilot.custom.TowerPara;
import com.Evtezo.uav.pilot.custom.WayPointsPara;
import com.Evtezo.uav.pilot.CommonUtility.SharedPreferencesUtil;
import com.Evtezo.uav.pilot.custom.HandTemplate;
import com.Evtezo.uav.pilot.dialog.AutoWaypointSettingDialog;
import com.Evtezo.uav.pilot.dialog.HandTemplateDialog;
import com.Evtezo.uav.pilot.dialog.LoadingDialog;
import com.Evtezo.uav.pilot.dialog.MultiPlaneTaskDialog;
import com.Evtezo.uav.pilot.dialog.SelectTowerDialog;
import com.Evtezo.uav.pilot.greendao.TowerInfo;
import com.Evtezo.uav.pilot.dialog.PreFlightCheckDialog;
import com.Evtezo.uav.pilot.dialog.TipDialog;
import com.Evtezo.uav.pilot.greendao.utility.BreakPointDaoUtil;
import com.Evtezo.uav.pilot.mission.PatrolImgManager;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import dji.common.mission.waypoint.WaypointMissionState;
import dji.common.mission.waypointv2.WaypointV2MissionState;
import dji.sdk.mission.MissionControl;
import dji.sdk.sdkmanager.DJISDKManager;
import dji.sdk.sdkmanager.LiveStreamManager;
import localserver.LiveNestServer;
import localserver.LocalServer;
import localserver.PilotEndpoints;
import testsupport.AppTestRunner;

/** The flight screen's missions, each from the control that starts it, flown by the DJI stand-in. */
@RunWith(AppTestRunner.class)
public class MissionsTest {

    @Before
    public void setUp() {
        CompleteWidgetActivityTest.prepare();
        PilotEndpoints.PATROL_RECORDS.clear();
        PilotEndpoints.REAL_LOCATIONS.clear();
    }

    /** The operators outlive a test: each test's mission ends before the next one loads its own. */
    @After
    public void tearDown() throws InterruptedException {
        MissionControl control = MissionControl.getInstance();
        fly(() -> !Arrays.asList(WaypointMissionState.EXECUTING, WaypointMissionState.EXECUTION_PAUSED)
                .contains(control.getWaypointMissionOperator().getCurrentState())
                && !Arrays.asList(WaypointV2MissionState.EXECUTING, WaypointV2MissionState.INTERRUPTED)
                .contains(control.getWaypointMissionV2Operator().getCurrentState()), 60);
    }

    /** Lets the aircraft fly (the looper clock moves) until the condition holds, at most the given seconds. */
    static void fly(BooleanSupplier done, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 2 && !done.getAsBoolean(); i++) {
            idle(500);
            waitFor(() -> true);
        }
        assertTrue("not within " + seconds + " s", done.getAsBoolean());
    }

    /** The drawer's mode popup, then its automatic or manual entry. */
    static void chooseMode(CompleteWidgetActivity a, int entry) {
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_select_mode, 0);
        idle(1000);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
    }

    /** Confirms the waypoint settings and, once the route is uploaded, the pre-flight check. */
    static void confirmAndStart(Dialog settings) throws InterruptedException {
        settings.findViewById(R.id.auto_dialog_waypointsetting_btn_ok).performClick();
        fly(() -> showing(PreFlightCheckDialog.class) != null, 40);
        idle(1300);
        Dialog check = showing(PreFlightCheckDialog.class);
        assertEquals(View.VISIBLE, check.findViewById(R.id.preflight_dialog_btn_ok).getVisibility());
        check.findViewById(R.id.preflight_dialog_btn_ok).performClick();
    }

    /** The mode menu's automatic mission on the plan's tower, confirmed; its waypoint settings. */
    static Dialog autoTask(CompleteWidgetActivity a) throws InterruptedException {
        chooseMode(a, R.id.nav_auto_mode);
        showing(TipDialog.class).findViewById(R.id.tip_ok).performClick();
        waitFor(() -> showing(AutoWaypointSettingDialog.class) != null);
        return showing(AutoWaypointSettingDialog.class);
    }

    @Test
    public void anAutoTaskFliesThePlansRouteTakesItsPhotosAndClosesItsPatrolRecord() throws Exception {
        CompleteWidgetActivity a = openPlan();
        Dialog settings = autoTask(a);
        assertEquals(View.GONE, settings.findViewById(R.id.layout_breakpoint).getVisibility()); // no break point yet
        assertEquals("T001", MyConst.autoMissionPara.towers.get(0).running_tower_id);
        confirmAndStart(settings);

        // started: the control bar, the progress list of the route's five points, the tower's patrol record opened
        waitFor(() -> PilotEndpoints.PATROL_RECORDS.size() == 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.mission_control).getVisibility());
        RecyclerView progress = a.findViewById(R.id.recyclerView);
        assertEquals(5, progress.getAdapter().getItemCount());
        Map<String, String> record = PilotEndpoints.PATROL_RECORDS.values().iterator().next();
        assertEquals("T001", record.get("towerId"));
        assertEquals("TK1001", record.get("taskId"));
        assertNull(record.get("outTime"));
        long patrolId = MyConst.patrolRecordID;

        fly(() -> a.findViewById(R.id.mission_control).getVisibility() == View.GONE, 120);
        // a photo at each point, the last one's as the progress ends; the positions of the points after the first posted
        assertEquals("塔基", a.getCurrentProgressInfo().aimType);
        fly(() -> a.getCurrentProgressInfo().status == 1, 10);
        assertNotNull(a.getCurrentProgressInfo().mediaFile);
        assertEquals(4, PilotEndpoints.REAL_LOCATIONS.stream().filter(l -> "1".equals(l.get("photoStatus"))).count());
        // the record closed on reaching the last point, with the photos stored for it by then; its task done
        waitFor(() -> record.get("outTime") != null);
        int stored = PatrolImgManager.getImgDaoUtil(a).queryByPatrolIDAndType(patrolId, ImgType.VISIBLE.name()).size();
        assertEquals(4, stored);
        assertEquals(String.valueOf(stored), record.get("picNum"));
        assertEquals("4", record.get("taskStatus"));
        assertEquals(View.GONE, a.findViewById(R.id.recyclerLayout).getVisibility());
    }

    /** A route of the given towers (their point counts) along a line north of the aircraft, a point a metre, photos at every 50th. */
    static Mission route(int... counts) {
        Mission m = new Mission();
        m.linename = "繁昌线";
        m.vLevel = "交流500kV";
        m.pms_lineid = "L500A";
        int n = 0;
        for (int t = 0; t < counts.length; t++) {
            TowerPara tower = new TowerPara();
            tower.running_tower_id = "T00" + (t + 1);
            tower.towername = (t + 1) + "#";
            tower.physical_id = "P00" + (t + 1);
            for (int i = 0; i < counts[t]; i++, n++) {
                WayPointsPara p = new WayPointsPara();
                p.latitude = 31.8512 + n / 111320.0;
                p.longitude = 117.2600;
                p.altitude = 30;
                p.pitch = -30;
                p.actionName = n % 50 == 0 ? "photo" : "none";
                p.AimType = "点" + n;
                tower.points.add(p);
            }
            m.towers.add(tower);
        }
        return m;
    }

    /** The number of route(...)'s point being flown, -1 before the first. */
    static int point(CompleteWidgetActivity a) {
        return a.getCurrentProgressInfo() == null ? -1 : Integer.parseInt(a.getCurrentProgressInfo().aimType.substring(1));
    }

    @Test
    public void anOfflineRouteOfOver199PointsFliesOnV1InChainedGroupsPausedAndResumed() throws Exception {
        System.setProperty("dji.model", "PHANTOM_4_RTK");
        try {
            CompleteWidgetActivity a = openPlan();
            // the offline screen's result 101: its route (two towers, 150 and 60 points), flown as a recommended mission
            shadowOf(a).callOnActivityResult(100, 101, new Intent().putExtra("mission", route(150, 60)));
            waitFor(() -> showing(AutoWaypointSettingDialog.class) != null);
            confirmAndStart(showing(AutoWaypointSettingDialog.class));
            waitFor(() -> PilotEndpoints.PATROL_RECORDS.size() == 1);
            assertEquals("T001", PilotEndpoints.PATROL_RECORDS.values().iterator().next().get("towerId"));

            // paused from the control bar: the aircraft holds until resumed
            fly(() -> point(a) >= 20, 60);
            a.findViewById(R.id.btn_pause).performClick();
            idle(100);
            assertEquals("任务暂停: 成功", CompleteWidgetActivityTest.toast());
            double held = a.mFlightController.getState().getAircraftLocation().getLatitude();
            idle(5000);
            assertEquals(held, a.mFlightController.getState().getAircraftLocation().getLatitude(), 1e-9);
            a.findViewById(R.id.btn_pause).performClick();
            idle(100);
            assertEquals("任务恢复: 成功", CompleteWidgetActivityTest.toast());

            // the first tower's record closed at its last point and the second's opened; the second group (past 198 points) chained
            fly(() -> PilotEndpoints.PATROL_RECORDS.size() == 2, 200);
            fly(() -> a.findViewById(R.id.mission_control).getVisibility() == View.GONE, 200);
            assertEquals("点209", a.getCurrentProgressInfo().aimType);
            waitFor(() -> PilotEndpoints.PATROL_RECORDS.values().stream().allMatch(r -> r.get("outTime") != null));
            assertTrue(PilotEndpoints.PATROL_RECORDS.values().stream().anyMatch(r -> "T002".equals(r.get("towerId"))));
        } finally {
            System.clearProperty("dji.model");
        }
    }

    @Test
    public void aStoppedMissionKeepsItsBreakPointAndTheNextRunResumesFromIt() throws Exception {
        CompleteWidgetActivity a = openPlan();
        confirmAndStart(autoTask(a));
        fly(() -> a.getCurrentProgressInfo() != null && "左相绝缘子".equals(a.getCurrentProgressInfo().aimType), 60);
        a.findViewById(R.id.btn_stop).performClick();
        idle(100);
        assertEquals("任务停止: 成功", CompleteWidgetActivityTest.toast());
        assertEquals(View.GONE, a.findViewById(R.id.mission_control).getVisibility());

        // the next run offers the break point: three of the five points flown
        Dialog settings = autoTask(a);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_breakpoint).getVisibility());
        assertEquals("3/5", text(settings, R.id.break_progress));
        settings.findViewById(R.id.auto_dialog_waypointsetting_btn_ok).performClick();
        Dialog tip = showing(TipDialog.class);
        assertEquals("即将使用断点续飞功能，请将无人机手飞到断点同一侧，注意安全", text(tip, R.id.tip_message));
        tip.findViewById(R.id.tip_ok).performClick();
        fly(() -> showing(PreFlightCheckDialog.class) != null, 40);
        idle(1300);
        showing(PreFlightCheckDialog.class).findViewById(R.id.preflight_dialog_btn_ok).performClick();
        // it flies on from the fourth point, and the finished mission leaves no break point
        fly(() -> a.getCurrentProgressInfo() != null && !"左相绝缘子".equals(a.getCurrentProgressInfo().aimType), 60);
        assertEquals("右相绝缘子", a.getCurrentProgressInfo().aimType);
        fly(() -> a.findViewById(R.id.mission_control).getVisibility() == View.GONE, 120);
        assertNull(new BreakPointDaoUtil(a).query("T001", 5));
    }

    /** The row at that position of a dialog's list, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void handStop(CompleteWidgetActivity a) throws InterruptedException {
        a.findViewById(R.id.btn_hand_stop).performClick();
        waitFor(() -> PilotEndpoints.PATROL_RECORDS.values().stream().allMatch(r -> r.get("outTime") != null));
        assertEquals(View.GONE, a.findViewById(R.id.btn_hand_stop).getVisibility());
    }

    @Test
    public void aManualTaskTakesAnEditedTemplateAndOpensAndClosesItsPatrolRecord() throws Exception {
        CompleteWidgetActivity a = openPlan();
        chooseMode(a, R.id.nav_hand_mode);
        Dialog d = showing(HandTemplateDialog.class);
        idle(600);
        RecyclerView list = d.findViewById(R.id.hand_recyclerView);
        assertEquals(11, list.getAdapter().getItemCount());
        // 交流单回直线模板's photo points from its asset file; the first deleted, one added, saved
        row(list, 3).findViewById(R.id.item_detail).performClick();
        assertEquals("交流单回直线模板", text(d, R.id.hand_title));
        assertEquals(12, list.getAdapter().getItemCount());
        d.findViewById(R.id.hand_edit).performClick();
        row(list, 0).findViewById(R.id.item_detail).performClick();
        row(list, 11).findViewById(R.id.clickView).performClick();
        d.findViewById(R.id.hand_edit).performClick();
        assertEquals("保存模板交流单回直线模板成功", CompleteWidgetActivityTest.toast());
        assertEquals(12, list.getAdapter().getItemCount());
        String saved = SharedPreferencesUtil.getStringData(HandTemplate.TEMPLATE_JLDZ);
        assertTrue(saved, saved.startsWith("塔头\n") && saved.endsWith("\n拍照点"));
        d.findViewById(R.id.hand_ok).performClick();

        // the plan's task patrolled by hand along the template; its record opened, then closed by the stop button
        waitFor(() -> PilotEndpoints.PATROL_RECORDS.size() == 1);
        Map<String, String> record = PilotEndpoints.PATROL_RECORDS.values().iterator().next();
        assertEquals("T001", record.get("towerId"));
        assertEquals("TK1001", record.get("taskId"));
        RecyclerView progress = a.findViewById(R.id.recyclerView);
        assertEquals(12, progress.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_hand_stop).getVisibility());
        handStop(a);

        // the offline screen's tower (result 102): its own route's photo points as the template, kept for the tower
        TowerInfo tower = new TowerInfo();
        tower.setLineId("L220A");
        tower.setLineName("蜀山一线");
        tower.setTowerId("T102");
        tower.setGTBH("2#");
        shadowOf(a).callOnActivityResult(100, 102, new Intent().putExtra("towreinfo", tower));
        d = showing(HandTemplateDialog.class);
        idle(600);
        waitFor(() -> showing(LoadingDialog.class) == null); // the tower's route fetched
        row(d.findViewById(R.id.hand_recyclerView), 2).findViewById(R.id.clickView).performClick();
        d.findViewById(R.id.hand_ok).performClick();
        assertEquals("塔全貌\n塔头\n左相绝缘子\n右相绝缘子\n塔基", SharedPreferencesUtil.getStringData("T102"));
        waitFor(() -> PilotEndpoints.PATROL_RECORDS.size() == 2);
        assertTrue(PilotEndpoints.PATROL_RECORDS.values().stream().anyMatch(r -> "T102".equals(r.get("towerId"))));
        assertEquals(5, progress.getAdapter().getItemCount());
        handStop(a);
        SharedPreferencesUtil.putData("T102", "");
        SharedPreferencesUtil.putData(HandTemplate.TEMPLATE_JLDZ, "");
    }

    static String rowName(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.item_name)).getText().toString();
    }

    @Test
    public void theTaskListTakesAPlansTaskOrA保电TowerToAManualOrAutomaticMission() throws Exception {
        CompleteWidgetActivity a = openPlan();
        NavigationView nav = a.findViewById(R.id.nav_view);
        RecyclerView list = a.findViewById(R.id.task_recyclerView);
        TextView title = a.findViewById(R.id.task_title);
        // the entry's plan: its towers' tasks; back to the plans of its type, the plan tapped again
        nav.getMenu().performIdentifierAction(R.id.task_list, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("繁昌线", title.getText().toString());
        a.findViewById(R.id.task_back).performClick();
        waitFor(() -> "周期巡视任务".equals(title.getText().toString()) && list.getAdapter().getItemCount() > 0);
        assertEquals("繁昌线", rowName(list, 0));
        row(list, 0).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("2#", rowName(list, 1));

        // a task by hand: the manual templates for its tower; another automatically: the route's tip
        row(list, 1).performClick();
        a.findViewById(R.id.task_hand).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.task_layout).getVisibility());
        Dialog hand = showing(HandTemplateDialog.class);
        assertTrue(text(hand, R.id.hand_tip).contains("繁昌线2#手动巡检任务"));
        hand.dismiss();
        nav.getMenu().performIdentifierAction(R.id.task_list, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        row(list, 2).performClick();
        a.findViewById(R.id.task_auto).performClick();
        assertEquals("使用Matrice 300 RTK执行繁昌线3#自动航线巡检任务?", text(showing(TipDialog.class), R.id.tip_message));
        showing(TipDialog.class).dismiss();

        // a 保电 entry: the 保电 tasks; the tower picked again from the task's line
        MyConst.pilotInfo.type = "4";
        MyConst.pilotInfo.planId = "";
        nav.getMenu().performIdentifierAction(R.id.task_list, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("保电巡视任务", title.getText().toString());
        assertEquals("包河二线", rowName(list, 0));
        row(list, 0).performClick();
        a.findViewById(R.id.task_hand).performClick();
        Dialog towers = showing(SelectTowerDialog.class);
        RecyclerView towerList = towers.findViewById(R.id.download_line_dialog_recyclerView);
        waitFor(() -> towerList.getAdapter().getItemCount() == 1);
        row(towerList, 0).performClick();
        towers.findViewById(R.id.download_line_dialog_btn_ok3).performClick();
        assertEquals("P201", MyConst.pilotInfo.physicalId);
        hand = showing(HandTemplateDialog.class);
        assertTrue(text(hand, R.id.hand_tip).contains("包河二线1#手动巡检任务"));
        hand.dismiss();
    }

    /** The drawer's live popup, then its start or stop entry. */
    static void live(CompleteWidgetActivity a, int entry) {
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_videolive, 0);
        idle(1000);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
    }

    @Test
    public void liveStreamsToTheSavedAddressFromTheDrawerAndAtThePlatformsCommand() throws Exception {
        CompleteWidgetActivity first = openPlan();
        first.findViewById(R.id.custom_live).performClick();
        Dialog custom = ShadowDialog.getLatestDialog();
        ((TextView) custom.findViewById(R.id.customlive_rtmp)).setText("rtmp://127.0.0.1:1935/live");
        custom.findViewById(R.id.customlive_ok).performClick();
        custom.dismiss();

        // the address outlasts the screen: the next one streams to it, under the aircraft's serial number
        LiveNestServer.CLIENTS.remove(SERIAL);
        ActivityController<CompleteWidgetActivity> next = Robolectric.buildActivity(CompleteWidgetActivity.class, CompleteWidgetActivityTest.enter(CompleteWidgetActivityTest.startPoilt())).setup();
        CompleteWidgetActivity a = next.get();
        LiveStreamManager stream = DJISDKManager.getInstance().getLiveStreamManager();
        try {
            waitFor(() -> a.mFlightController != null && LiveNestServer.CLIENTS.containsKey(SERIAL));
            idle(3100);
            live(a, R.id.nav_start_djilive);
            waitFor(() -> stream.isStreaming());
            assertEquals("开始推流:rtmp://127.0.0.1:1935/live/" + SERIAL + "成功！", CompleteWidgetActivityTest.toast());
            assertEquals(View.VISIBLE, a.findViewById(R.id.live_layout).getVisibility());
            live(a, R.id.nav_stop_djilive);
            idle(100);
            assertTrue(!stream.isStreaming() && a.findViewById(R.id.live_layout).getVisibility() == View.GONE);

            // the platform starts it over the live-control channel; the drawer may not stop it, the platform does
            assertTrue(LiveNestServer.send(SERIAL, "startlive"));
            waitFor(() -> stream.isStreaming());
            idle(100);
            live(a, R.id.nav_stop_djilive);
            assertEquals("平台正在远程控制直播推流，请勿关闭推流", CompleteWidgetActivityTest.toast());
            assertTrue(stream.isStreaming());
            LiveNestServer.send(SERIAL, "stoplive");
            waitFor(() -> !stream.isStreaming());
            idle(100);
            assertEquals(View.GONE, a.findViewById(R.id.live_layout).getVisibility());
        } finally {
            next.destroy();
            waitFor(() -> !LiveNestServer.CLIENTS.containsKey(SERIAL));
        }
    }

    @Test
    public void aMultiPlaneTaskStartsAtItsTakeOffAndItsPhotosGoUpWhileFlying() throws Exception {
        CompleteWidgetActivity a = openPlan();
        a.findViewById(R.id.bianfeibianchuan_switch).performClick(); // 边飞边传 on, in the settings' more page
        assertEquals(true, SharedPreferencesUtil.getData("open_bianfeibianchuan", false));
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.multi_plane, 0);
        Dialog d = showing(MultiPlaneTaskDialog.class);
        waitFor(() -> "MT01_精细化_繁昌线1#多机协同".equals(text(d, R.id.multi_plane_dialog_tv_currenttask)));
        Map<String, Object> task = PilotEndpoints.MULTI_TASKS.get(0);
        assertEquals(SERIAL, task.get("UAVNO"));
        int photos = PilotEndpoints.PHOTOS.size();
        // the platform marks it taken off: the next poll takes it, and it starts with no check to confirm
        int updates = calls("multiTask/update");
        task.put("istakeoff", 1);
        try {
            fly(() -> !d.isShowing() && a.findViewById(R.id.mission_control).getVisibility() == View.VISIBLE, 40);
            waitFor(() -> Integer.valueOf(2).equals(task.get("istakeoff")));
            idle(3000);
            assertEquals(updates + 1, calls("multiTask/update")); // taken once, whatever polls were still under way
            fly(() -> a.findViewById(R.id.mission_control).getVisibility() == View.GONE, 120);
            // a view of each photo point uploaded as it is taken, under the patrol record
            waitFor(() -> PilotEndpoints.PHOTOS.size() >= photos + 5);
            Map<String, String> first = PilotEndpoints.PHOTOS.get(photos);
            assertEquals("thumb", first.get("kind"));
            assertTrue(first.get("name"), first.get("name").startsWith("交流500kV_繁昌线_1塔_塔全貌_"));
            assertTrue(PilotEndpoints.PATROL_RECORDS.containsKey(first.get("patrolId")));
        } finally {
            task.put("istakeoff", 0);
        }
    }

    static int calls(String path) {
        return (int) LocalServer.calls().stream().filter(c -> c.contains(path)).count();
    }

    @Test
    public void aMultiPlaneTasksSilentCheckClosedAtOnceStartsNothing() throws Exception {
        CompleteWidgetActivity a = openPlan();
        // taken off, the task gets the silent check, closed before its delay: no mission starts
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.multi_plane, 0);
        Map<String, Object> task = PilotEndpoints.MULTI_TASKS.get(0);
        task.put("istakeoff", 1);
        try {
            fly(() -> showing(PreFlightCheckDialog.class) != null, 40);
            showing(PreFlightCheckDialog.class).findViewById(R.id.preflight_dialog_btn_close).performClick();
            idle(3000);
            assertEquals(View.GONE, a.findViewById(R.id.mission_control).getVisibility());
            assertTrue(PilotEndpoints.PATROL_RECORDS.isEmpty());
        } finally {
            task.put("istakeoff", 0);
        }
    }

    /** The settings panel's page of that icon, once it has read the aircraft. */
    static View page(CompleteWidgetActivity a, int icon) throws InterruptedException {
        idle(600); // a tap within 500 ms of the last one is dropped
        Thread.sleep(600);
        a.findViewById(icon).performClick();
        idle(100);
        return a.findViewById(R.id.framelayout_content);
    }

    static void stick(View rc, int tab) {
        rc.findViewById(tab).performClick();
        showing(TipDialog.class).findViewById(R.id.tip_ok).performClick();
        idle(100);
    }

    static void release(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle(100);
    }

    @Test
    public void theSettingsPagesSetTheSticksModeAndTheBatteryThresholdsOfTheAircraft() throws Exception {
        CompleteWidgetActivity a = openPlan();
        View rc = page(a, R.id.setting_rc);
        assertEquals("上升/下降", ((TextView) rc.findViewById(R.id.text1)).getText().toString()); // the aircraft's mode 2
        stick(rc, R.id.rc_japan);
        page(a, R.id.setting_battery);
        rc = page(a, R.id.setting_rc); // read again from the aircraft
        assertEquals("前进/后退", ((TextView) rc.findViewById(R.id.text1)).getText().toString());
        assertEquals("左转/右转", ((TextView) rc.findViewById(R.id.text2)).getText().toString());
        stick(rc, R.id.rc_usa);

        // the low battery warning: the slider's 15 % to 50 %, set on release, read back on the next visit
        View battery = page(a, R.id.setting_battery);
        SeekBar low = battery.findViewById(R.id.low_battery_seekbar);
        int before = a.mFlightController.lowBatteryWarning();
        assertEquals(before - 15, low.getProgress());
        release(low, 20);
        assertEquals(35, a.mFlightController.lowBatteryWarning());
        page(a, R.id.setting_rc);
        battery = page(a, R.id.setting_battery);
        assertEquals("35", ((TextView) battery.findViewById(R.id.low_battery_persent)).getText().toString());
        release(battery.findViewById(R.id.low_battery_seekbar), before - 15);
        assertEquals(before, a.mFlightController.lowBatteryWarning());
    }
}
