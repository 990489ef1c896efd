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
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.uav.pilot.CommonUtility.Util.MyConst;
import com.Evtezo.uav.pilot.custom.ImgType;
import com.Evtezo.uav.pilot.dialog.AutoWaypointSettingDialog;
import com.Evtezo.uav.pilot.dialog.PreFlightCheckDialog;
import com.Evtezo.uav.pilot.dialog.TipDialog;
import com.Evtezo.uav.pilot.mission.PatrolImgManager;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;
import java.util.function.BooleanSupplier;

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
        fly(() -> showing(PreFlightCheckDialog.class) != null, 20);
        idle(1300);
        Dialog check = showing(PreFlightCheckDialog.class);
        assertEquals(View.VISIBLE, check.findViewById(R.id.preflight_dialog_btn_ok).getVisibility());
        check.findViewById(R.id.preflight_dialog_btn_ok).performClick();
    }

    @Test
    public void anAutoTaskFliesThePlansRouteTakesItsPhotosAndClosesItsPatrolRecord() throws Exception {
        CompleteWidgetActivity a = openPlan();
        chooseMode(a, R.id.nav_auto_mode);
        showing(TipDialog.class).findViewById(R.id.tip_ok).performClick();
        waitFor(() -> showing(AutoWaypointSettingDialog.class) != null);
        Dialog settings = showing(AutoWaypointSettingDialog.class);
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
}
