/*
 * Drives the offline tower screen under Robolectric through its whole flow. The first open caches
 * voltage levels, lines and towers from the local server and sets the offline_data flag to 1. Taps
 * then drill from level rows to line rows to tower rows. Manager mode selects and downloads
 * routes, and a swipe-menu action finishes the screen with a result code and an extra. Helpers
 * idle the main looper before reading the list and pick the newest dialog of a type. They also
 * space taps past the screen's double-tap guard, so the test steps run in a fixed order.
 */
package com.Evtezo.uav.pilot.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Async.waitFor;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.Evtezo.uav.pilot.CommonUtility.DateUti;
import com.Evtezo.uav.pilot.CommonUtility.GeneralUtils;
import com.Evtezo.uav.pilot.CommonUtility.SharedPreferencesUtil;
import com.Evtezo.uav.pilot.CommonUtility.Util.MyConst;
import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.Mission;
import com.Evtezo.uav.pilot.dialog.SingleDateDialog;
import com.Evtezo.uav.pilot.dialog.TipDialog;
import com.Evtezo.uav.pilot.greendao.TowerInfo;
import com.Evtezo.uav.pilot.greendao.utility.FlyInfoDaoUtil;
import com.dw.play.utils.ShareUtils;
import com.yanzhenjie.recyclerview.SwipeMenuView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

import localserver.PilotEndpoints;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class OfflineActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clearing the static last-click time lets the first tap of this test pass the 500 ms
        // guard.
        ReflectionHelpers.setStaticField(GeneralUtils.class, "lastClickTime", 0L); // a last tap of an earlier test
        ShareUtils.Companion.getInstance().initShare(app, "pilot_test");
        ShareUtils.Companion.getInstance().saveToken(PilotEndpoints.TOKEN);
        SharedPreferencesUtil.getInstance(app, SharedPreferencesUtil.SHARE_DATA);
        // Setting offline_data to 0 makes the screen cache the server data again; the tests wait
        // for it to turn back to 1.
        SharedPreferencesUtil.putData("offline_data", 0);
    }

    /** As the flight screen's drawer opens it (request code 100). */
    private OfflineActivity open() {
        // setup() drives the activity through create, start and resume, so its loading starts
        // before this returns.
        return Robolectric.buildActivity(OfflineActivity.class, new Intent(app, OfflineActivity.class)).setup().get();
    }

    /** The list, laid out after what the screen last did. */
    private static SwipeRecyclerView list(OfflineActivity a) {
        // Posted work, such as adapter updates after a tap, runs during this 50 ms idle; without
        // it the view holders below may not exist yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return a.findViewById(R.id.offline_recyclerview);
    }

    private static View row(OfflineActivity a, int position) {
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The last dialog of the type shown (work other tests left running may show dialogs of its own). */
    private static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches from the end so the most recently shown matching dialog wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) if (type.isInstance(dialogs.get(i))) return type.cast(dialogs.get(i));
        return null;
    }

    private static String message() {
        TipDialog tip = shown(TipDialog.class);
        // Returns "" when no TipDialog is shown, so waitFor can poll message() before any dialog
        // appears without a null pointer.
        return tip == null ? "" : text(tip.getWindow().getDecorView(), R.id.tip_message);
    }

    private static void ok() {
        shown(TipDialog.class).findViewById(R.id.tip_ok).performClick();
    }

    private static void tap(View v) throws InterruptedException {
        // the screen drops a tap within 500 ms of the last, timed by System.currentTimeMillis, which
        // Robolectric may answer from its own clock
        Thread.sleep(510);
        // Both the real clock and Robolectric's clock are moved forward, whichever one the guard
        // reads.
        ShadowSystemClock.advanceBy(Duration.ofMillis(510));
        v.performClick();
    }

    /** Taps the item of a tower row's swipe menu: 0 manual, 1 automatic. */
    private static void swipeMenu(View row, int item) {
        menu(row).getChildAt(item).performClick();
    }

    private static SwipeMenuView menu(View v) {
        // A SwipeMenuView with no children is skipped; the search is depth first and returns the
        // first populated menu.
        if (v instanceof SwipeMenuView && ((SwipeMenuView) v).getChildCount() > 0) return (SwipeMenuView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            SwipeMenuView found = menu(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void firstOpenCachesTheServersTowersThenRoutesAreDownloadedAndOneReturnedAsMission() throws Exception {
        OfflineActivity a = open();
        // The cache runs asynchronously; the flag turning to 1 marks its end.
        waitFor(() -> SharedPreferencesUtil.getIntData("offline_data", 0) == 1);
        assertEquals("缓存数据完成：电压等级数据缓存成功,线路数据缓存成功,杆塔数据缓存成功", message());
        // The top level shows two voltage-level rows.
        assertEquals(2, list(a).getAdapter().getItemCount());
        assertEquals("交流500kV", text(row(a, 0), R.id.item_level));

        // Each tap on row 0 opens the next level down: first lines, then the line's three towers.
        tap(row(a, 0));
        assertEquals("繁昌线", text(row(a, 0), R.id.item_linename));
        tap(row(a, 0));
        assertEquals(3, list(a).getAdapter().getItemCount());
        assertEquals("1#", text(row(a, 0), R.id.item_towername));

        tap(a.findViewById(R.id.offline_manager));
        tap(a.findViewById(R.id.offline_manager_allselect));
        assertEquals("已选中3条", ((TextView) a.findViewById(R.id.offline_close)).getText().toString());
        // Download asks for confirmation through a TipDialog, which ok() accepts.
        tap(a.findViewById(R.id.offline_manager_download));
        ok();
        waitFor(() -> message().startsWith("下载完成"));
        // Of the three towers chosen, two routes download and one fails.
        assertEquals("下载完成：共选择下载3基，成功2基，失败1基。", message());
        FlyInfoDaoUtil flyInfos = new FlyInfoDaoUtil(app);
        // The successful route is stored as a file on disk, and the failed tower's record carries
        // the failure remark.
        assertTrue(new File(flyInfos.getFlyInfo("T001").getM210()).exists());
        assertEquals("航线不存在", flyInfos.getFlyInfo("T003").getM210_rem());
        shown(TipDialog.class).dismiss();
        // Closing manager mode redraws the rows, which now show the route state.
        tap(a.findViewById(R.id.offline_close));
        assertEquals("航线已下载", text(row(a, 0), R.id.item_flyline));

        // Item 1 is the automatic action; after confirmation the screen returns result 101 with a
        // Mission built from the tower.
        swipeMenu(row(a, 0), 1);
        ok();
        waitFor(() -> a.isFinishing());
        assertEquals(101, shadowOf(a).getResultCode());
        Mission mission = (Mission) shadowOf(a).getResultIntent().getSerializableExtra("mission");
        assertEquals("T001", mission.towers.get(0).running_tower_id);
        assertEquals("1", mission.uavmodel);
        assertNotNull(MyConst.recommendTaskId);
        assertEquals("1", MyConst.recommendPlanType);
    }

    /**
     * Runs a second test of the screen with a tower already flown today.
     */
    @Test
    public void searchByThisMonthsStatusAndDateThenManualInspectionReturnsTheTower() throws Exception {
        // The first open only fills the cache; a second screen is opened after a flight record
        // exists for T102.
        open();
        waitFor(() -> SharedPreferencesUtil.getIntData("offline_data", 0) == 1);
        new FlyInfoDaoUtil(app).save("T102", DateUti.getCurrentTime(), "手动模式");

        OfflineActivity a = open();
        assertEquals(2, list(a).getAdapter().getItemCount());
        ((Spinner) a.findViewById(R.id.offline_filter_status)).setSelection(1);
        tap(a.findViewById(R.id.offline_filter_date));
        // Confirming the date dialog without changes picks today, which matches the flight record
        // saved above.
        shown(SingleDateDialog.class).findViewById(R.id.dialog_date_ok).performClick(); // the calendar starts on today
        String today = DateUti.getCurrentTime("yyyy-MM-dd");
        assertEquals(today, ((TextView) a.findViewById(R.id.offline_filter_date)).getText().toString());
        tap(a.findViewById(R.id.offline_search));
        // The search result arrives asynchronously, so the test waits for the list to shrink to
        // one row.
        waitFor(() -> list(a).getAdapter().getItemCount() == 1);
        View row = row(a, 0);
        assertEquals("2#", text(row, R.id.item_towername));
        assertEquals("已巡", text(row, R.id.item_status));

        // Item 0 is the manual action; it returns result 102 with the TowerInfo under the
        // "towreinfo" key.
        swipeMenu(row, 0);
        ok();
        waitFor(() -> a.isFinishing());
        assertEquals(102, shadowOf(a).getResultCode());
        TowerInfo tower = (TowerInfo) shadowOf(a).getResultIntent().getSerializableExtra("towreinfo");
        assertEquals("T102", tower.getTowerId());
        assertEquals("蜀山一线", tower.getLineName());
    }
}
