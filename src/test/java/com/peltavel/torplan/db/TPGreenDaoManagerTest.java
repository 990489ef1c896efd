/*
 * Exercises the tor plan greenDAO manager on a real tor.db. It covers fly parameters per task type
 * with their defaults, flight logs, upload records, break points, history paths, channel progress,
 * the auto paths of chosen towers, and the last UAV position as read back by DBService. Writes are
 * queued off the caller's thread, so each check polls with await. Several checks read through a
 * second DaoSession opened on the same file to see what was stored. setUp resets the singleton and
 * stores user "u1" and department "d1", which show up on the rows the manager writes.
 */
package com.peltavel.torplan.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.peltavel.surveykit.app.BaseApplication;
import com.peltavel.surveykit.bean.AutoPathBean;
import com.peltavel.surveykit.bean.TowerMessageBean;
import com.peltavel.surveykit.common.SPUtils;
import com.peltavel.torplan.database.DBAutoPath;
import com.peltavel.torplan.database.DBBreakGo;
import com.peltavel.torplan.database.DBFlyParams;
import com.peltavel.torplan.database.DBHistoryFlyPath;
import com.peltavel.torplan.database.DaoMaster;
import com.peltavel.torplan.database.DaoSession;
import com.peltavel.torplan.database.FlightUploadRecordData;
import com.peltavel.torplan.dbmodel.DBChannelBean;
import com.peltavel.torplan.dbmodel.DBFlyLogBean;
import com.peltavel.torplan.dbmodel.FlyPosRecordBean;
import com.peltavel.torplan.model.position.DBUavPosition;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(application = BaseApplication.class)
public class TPGreenDaoManagerTest {
    private Application app;
    /**
     * Rebuilt for each test, because setUp clears the singleton first.
     */
    private TPGreenDaoManager manager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // SPUtils is initialized before the ids are put, and the written rows are later checked
        // for these values.
        SPUtils.initContent(app);
        SPUtils.putUserId("u1");
        SPUtils.putEpId("d1");
        // one manager per process: start each test on this test's tor.db
        Field instance = TPGreenDaoManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // With the static field null, getInstance builds a new manager.
        instance.set(null, null);
        manager = TPGreenDaoManager.getInstance();
    }

    /** Writes are queued off the caller's thread; results posted to the main thread need it idled. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps, about 5 seconds, idling the main looper each
        // round so that posted results run; the final assert fails the test if the condition never
        // became true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void flyParamsPerTaskTypeWithTheirDefaults() throws InterruptedException {
        // Task types "5", "9" and "3" each read their own default row.
        DBFlyParams fast = manager.queryDBFlyParams("5"), fine = manager.queryDBFlyParams("9"), clear = manager.queryDBFlyParams("3");
        assertEquals(Arrays.asList(8, 140, 100), Arrays.asList(fast.getAirSpeed(), fast.getAirAltitude(), fast.getAirAltitudeByTowerTop()));
        assertEquals(Arrays.asList(6, 90, 45), Arrays.asList(fine.getAirSpeed(), fine.getAirAltitude(), fine.getAirAltitudeByTowerTop()));
        // Type "3" has id 3, an air speed of 0, and its own tower distance and overlap.
        assertEquals(Arrays.asList(3L, 0, 25, 80), Arrays.asList(clear.getId(), clear.getAirSpeed(), clear.getTowerDistance(), clear.getAirCourseOverlap()));

        fine.setAirSpeed(12);
        manager.insertOrUpdate(fine);
        manager.updateDBFlyParams("悬停", "5");
        // Seeing "悬停" on type 5 shows that the queued update has run; the earlier insertOrUpdate
        // was queued before it.
        await(() -> "悬停".equals(manager.queryDBFlyParams("5").getLostAction()));
        assertEquals(12, manager.queryDBFlyParams("9").getAirSpeed());
        // The change to type 9's speed leaves type 5 at 8, so the two rows are stored separately.
        assertEquals(8, manager.queryDBFlyParams("5").getAirSpeed());
        // The saved row carries the user id "u1" set in setUp.
        assertEquals("u1", manager.queryDBFlyParams("9").getUserId());
    }

    @Test
    public void flightRecordsBreakPointsAndChannelProgress() throws InterruptedException {
        manager.insertFlyLog(new DBFlyLogBean("log1", "汇东线", "600", null, 1200f, "汇东线", "9", "1", "09:00", null, 1L));
        List<DBFlyLogBean> logs = new CopyOnWriteArrayList<>();
        // The log is read back through a callback, which is given a FragmentActivity.
        manager.queryFlyLog(logs::addAll, Robolectric.buildActivity(FragmentActivity.class).setup().get());
        await(() -> logs.size() == 1);
        // The log was inserted without a department, and it reads back with "d1", the department
        // set in setUp.
        assertEquals("d1", logs.get(0).getDepId());

        FlightUploadRecordData record = new FlightUploadRecordData("deptId", "userName", "31.2", "121.5", "userId", "SN1", "20240506090000", "28");
        manager.insertFlightRecord(record);
        await(() -> manager.queryUploadFlightRecord("SN1") != null);
        // An unknown serial number gives null.
        assertNull(manager.queryUploadFlightRecord("SN2"));

        manager.insertOrUpdateBreakTask(new DBBreakGo("task1", "31.2_121.5", "t1___t2", 3, "d1", "u1"));
        await(() -> manager.queryBreakTask("task1") != null);
        assertEquals(3, manager.queryBreakTask("task1").getProgress());
        manager.removeTaskId("task1");
        // removeTaskId deletes the break point, so the lookup turns null.
        await(() -> manager.queryBreakTask("task1") == null);

        manager.insertFlightItemData(new DBHistoryFlyPath(1715000000000L, "SN1", "{\"speed\":\"5.0\"}"));
        DaoSession other = new DaoMaster(new GreenDaoDbHelper(app, "tor.db").getWritableDatabase()).newSession();
        // The history path is counted through the second session on tor.db.
        await(() -> other.getDBHistoryFlyPathDao().count() == 1);

        manager.insertChannelProgress(new DBChannelBean("c1", 1, 100, 120, "T7", "汇东线"));
        List<DBChannelBean> found = new CopyOnWriteArrayList<>();
        await(() -> {
            // The query is repeated on every poll round because a single call could run before the
            // queued insert; null results are skipped.
            manager.queryChannelProgress("c1", bean -> { if (bean != null) found.add(bean); });
            return !found.isEmpty();
        });
        // The stored progress reads back with current photo index 120.
        assertEquals(120, found.get(0).getCurrentPhotoIndex());
        manager.deleteChannel("c1");
        // The delete is checked through the second session.
        await(() -> other.getDBChannelBeanDao().count() == 0);
    }

    @Test
    public void autoPathsOfTheSelectedTowers() throws InterruptedException {
        DaoSession other = new DaoMaster(new GreenDaoDbHelper(app, "tor.db").getWritableDatabase()).newSession();
        // Each point has two empty camera settings, and %s is filled with the tower id.
        String point = "{\"latitude\":\"31.2\",\"longitude\":\"121.5\",\"altitude\":60,\"towerId\":\"%s\",\"cameraSetList\":[{},{}]}";
        other.getDBAutoPathDao().insert(new DBAutoPath("T1", "u1", "d1", "[" + String.format(point, "T1") + "]"));
        other.getDBAutoPathDao().insert(new DBAutoPath("T2", "u1", "d1", "[" + String.format(point, "T2") + "," + String.format(point, "T2") + "]"));
        // T1 and T2 are stored for user u1, while T3 is stored for u2.
        other.getDBAutoPathDao().insert(new DBAutoPath("T3", "u2", "d1", "[" + String.format(point, "T3") + "]"));
        List<TowerMessageBean> towers = new ArrayList<>();
        // Towers T2 and T3 are selected; T1 is left out.
        for (String id : new String[]{"T2", "T3"}) {
            TowerMessageBean tower = new TowerMessageBean();
            tower.setTowerId(id);
            towers.add(tower);
        }
        List<AutoPathBean.TowerListBean.PointListBean> points = new CopyOnWriteArrayList<>();
        manager.getListDBAutoPath(towers, points::addAll);
        // Only T2's two points come back; T3's row, stored for u2, adds none.
        await(() -> points.size() == 2);
        assertEquals("T2", points.get(1).getTowerId());
        // Each point keeps both of its camera settings.
        assertEquals(2, points.get(0).getCameraSetList().size());
    }

    @Test
    public void lastPositionReadBackByDBService() throws InterruptedException {
        manager.insertOrUpdateLastPosition(new DBUavPosition("SN1", "2024-05-06 09:00:00", 31.2, 121.5));
        // Two positions are written under different serial numbers; SN2 is written second and
        // carries the later update time.
        manager.insertOrUpdateLastPosition(new DBUavPosition("SN2", "2024-05-06 09:30:00", 31.3, 121.6));
        DaoSession other = new DaoMaster(new GreenDaoDbHelper(app, "tor.db").getWritableDatabase()).newSession();
        // Waits until both rows have reached the file before DBService reads it.
        await(() -> other.getDBUavPositionDao().count() == 2);
        FlyPosRecordBean last = new DBService(app).getLastPosRecord();
        // getLastPosRecord returns SN2's position with its coordinates and time.
        assertEquals("SN2", last.getUavSerNo());
        assertEquals(31.3, last.getLatitude(), 1e-9);
        assertEquals(121.6, last.getLongitude(), 1e-9);
        assertEquals("2024-05-06 09:30:00", last.getUpdateTime());
        // the first read closes the database it opened; the next one opens it again
        assertEquals("SN2", new DBService(app).getLastPosRecord().getUavSerNo());
    }
}
