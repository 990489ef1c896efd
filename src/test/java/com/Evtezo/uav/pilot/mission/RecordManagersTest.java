/*
 * Exercises the patrol and flight record managers end to end against the local endpoints. A patrol
 * record is saved and uploaded, which also yields a flight record on the server. An image and two
 * flight detail rows are then stored, and both records are closed and uploaded again. Ids pass
 * between the steps through MyConst static fields, so the calls must run in this order: later
 * steps rely on the ids the first upload left there.
 */
package com.Evtezo.uav.pilot.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.Evtezo.uav.pilot.CommonUtility.DateUti;
import com.Evtezo.uav.pilot.CommonUtility.Util.MyConst;
import com.Evtezo.uav.pilot.DJIApplication;
import com.Evtezo.uav.pilot.custom.ImgType;
import com.Evtezo.uav.pilot.custom.MyClass.MediaFileInfo;
import com.Evtezo.uav.pilot.custom.ProgressInfo;
import com.Evtezo.uav.pilot.greendao.FlightRecordDetail;
import com.Evtezo.uav.pilot.greendao.PatrolImg;
import com.Evtezo.uav.pilot.greendao.PatrolRecord;
import com.Evtezo.uav.pilot.greendao.utility.PatrolImgDaoUtil;
import com.dw.play.utils.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import localserver.PilotEndpoints;
import testsupport.AppTestRunner;

import static testsupport.Async.waitFor;

@RunWith(AppTestRunner.class)
public class RecordManagersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void patrolRecordOpenedWithItsImagesThenPostedAndClosed() throws Exception {
        // The shared-preference store is initialised and given the local server's token before any
        // upload runs.
        ShareUtils.Companion.getInstance().initShare(app, "pilot_test");
        ShareUtils.Companion.getInstance().saveToken(PilotEndpoints.TOKEN);
        // Constructed only for its side effect during setup; the instance is not kept.
        new PatrolImgDaoUtil(app);
        DJIApplication.SERIAL_NUMBER = "SN-REC";
        // Ids are reset so values left by another test in the same JVM cannot satisfy the checks
        // below.
        MyConst.flightRecordID = -1;
        MyConst.recordId = "";
        String taskId = null;
        // The task id comes from the endpoint fixture's task whose running_tower_id is T002; it
        // stays null if none matches.
        for (Map<String, Object> task : PilotEndpoints.TASKS) if ("T002".equals(task.get("running_tower_id"))) taskId = (String) task.get("id");

        PatrolRecord record = PatrolRecordManager.getPatrolRecord("u1001", "L500A", "T002", "P002", "交流500kV", "繁昌线", "2#",
                31.854, 117.265, 0, DateUti.getCurrentTime(), "1", 5, "PL01", taskId, "1", 31.8536, 117.2641, 36.5, null);
        PatrolRecordManager.saveAndUploadPatrolRecord(app, record);
        // The upload finishes asynchronously, so the test polls until MyConst.flightId holds the
        // patrol record's server id.
        waitFor(() -> MyConst.flightId != null && !MyConst.flightId.isEmpty());

        long patrolId = MyConst.patrolRecordID, flyId = MyConst.flightRecordID;
        String patrolServerId = MyConst.flightId, flyServerId = MyConst.recordId;
        // The server id must also have been written back to the local patrol row.
        assertEquals(patrolServerId, PatrolRecordManager.getPatrolRecord(app, patrolId).getPatrolServerId());
        Map<String, String> posted = PilotEndpoints.PATROL_RECORDS.get(patrolServerId);
        assertEquals("T002", posted.get("towerId"));
        assertEquals(flyServerId, posted.get("recordId"));
        assertEquals("SN-REC", PilotEndpoints.FLY_RECORDS.get(flyServerId).get("uavSerialNo"));

        MediaFileInfo info = new MediaFileInfo();
        info.fileName = "DJI_0001.JPG";
        info.createTime = "2024-05-01 10:00:05";
        ProgressInfo progress = new ProgressInfo();
        progress.level = "交流500kV";
        progress.lineName = "繁昌线";
        progress.towerName = "2#";
        progress.aimType = "塔头";
        progress.serialNumber = 2;
        // saveMediaInfo takes no patrol id, yet the image is read back by patrolId, so it attaches
        // to the record the earlier upload made current.
        PatrolImgManager.saveMediaInfo(app, info, progress, ImgType.VISIBLE.name());
        List<PatrolImg> imgs = PatrolImgManager.getPatrolImgs(app, patrolId, ImgType.VISIBLE.name());
        // The prefix joins level, line, the tower name with "#" turned into "塔", the aim type, the
        // create time's digits 20240501100005, then serial number 2 followed by "-".
        assertEquals("交流500kV_繁昌线_2塔_塔头_20240501100005_2-", imgs.get(0).getImgPrefix());

        // Two detail rows: distances 20.25 + 12.25 = 32.5 and heights 60.5 and 75.5, which feed
        // the totals checked below.
        FlyRecordManager.getDetailDaoUtil(app).insert(detail(flyId, patrolId, 20.25, 60.5));
        FlyRecordManager.getDetailDaoUtil(app).insert(detail(flyId, patrolId, 12.25, 75.5));
        PatrolRecordManager.updateAndUploadPatrolRecord(app, DateUti.getCurrentTime());
        FlyRecordManager.updateAndUploadFlyRecord(app);
        // Both maps are fetched once and then polled, so the closing uploads are expected to
        // update these same entries in place.
        Map<String, String> fly = PilotEndpoints.FLY_RECORDS.get(flyServerId);
        waitFor(() -> posted.containsKey("outTime") && "4".equals(posted.get("taskStatus")) && fly.containsKey("endTime"));

        // picNum counts the one saved image; the patrol distance is formatted to two decimals
        // ("32.50"), while the flight record keeps "32.5" and maxHeight is the larger of 60.5 and
        // 75.5.
        assertEquals("1", posted.get("picNum"));
        assertEquals("32.50", posted.get("distance"));
        assertEquals("75.5", fly.get("maxHeight"));
        assertEquals("32.5", fly.get("distance"));
        assertNotNull(PatrolRecordManager.getPatrolRecord(app, patrolId).getEndTime());
        // Closing the patrol record also updates the status of the matching task in the fixture.
        for (Map<String, Object> task : PilotEndpoints.TASKS) if (task.get("id").equals(taskId)) assertEquals("4", task.get("task_status"));
    }

    /**
     * Builds a detail row tied to both local ids; altitude is set 40 above height but is never
     * checked.
     */
    private static FlightRecordDetail detail(long flyId, long patrolId, double distance, double height) {
        FlightRecordDetail detail = new FlightRecordDetail();
        detail.setRecord_id(flyId);
        detail.setMission_id(String.valueOf(patrolId));
        detail.setDistance(distance);
        detail.setHeight(height);
        detail.setAltitude(height + 40);
        return detail;
    }
}
