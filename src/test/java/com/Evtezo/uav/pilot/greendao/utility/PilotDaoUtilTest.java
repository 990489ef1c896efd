/*
 * Checks the database helper classes against the test application's store, with one test each for
 * break points, patrol records with their images, flight records with their details, per-tower fly
 * info, the offline level, line and tower lists, and an upgrade from an older schema. Each test
 * builds its helpers from the same application, writes rows through them and reads them back
 * through their query methods. The assertions therefore fix which rows a filter keeps, the order
 * they come back in, and how batch status updates move images between states. The private builders
 * at the end fill only the fields those queries read.
 */
package com.Evtezo.uav.pilot.greendao.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.Evtezo.uav.pilot.CommonUtility.DateUti;
import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.ImgStatusEnum;
import com.Evtezo.uav.pilot.custom.ImgType;
import com.Evtezo.uav.pilot.greendao.BreakPoint;
import com.Evtezo.uav.pilot.greendao.FlightRecord;
import com.Evtezo.uav.pilot.greendao.FlightRecordDetail;
import com.Evtezo.uav.pilot.greendao.FlyInfo;
import com.Evtezo.uav.pilot.greendao.LevelInfo;
import com.Evtezo.uav.pilot.greendao.LineInfo;
import com.Evtezo.uav.pilot.greendao.PatrolImg;
import com.Evtezo.uav.pilot.greendao.PatrolRecord;
import com.Evtezo.uav.pilot.greendao.TowerInfo;
import com.Evtezo.uav.pilot.imgclassify.DownloadingStatus;
import com.Evtezo.uav.pilot.imgclassify.UploadingStatus;
import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class PilotDaoUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void breakPointIsKeptOncePerPathAndFoundByMode() {
        BreakPointDaoUtil util = new BreakPointDaoUtil(app);
        assertTrue(util.insert(new BreakPoint(null, 0, "/m/a.json", 3, 0, "2024-05-01 10:00:00", "u1", 36.1, 117.2, 60f)));
        assertTrue(util.insert(new BreakPoint(null, 1, "/m/a.json", 5, 1, "2024-05-01 10:05:00", "u1", 36.1, 117.2, 60f)));

        // The second insert for the same path succeeds, and afterwards mode 0 finds nothing. So
        // the test expects one break point per path: the later insert replaces the earlier row
        // rather than adding beside it.
        assertNull(util.query("/m/a.json", 0));
        assertEquals(5, util.query("/m/a.json", 1).getTargetIndex());
        // Deletes by path alone, so the row goes whatever its mode.
        util.delete("/m/a.json");
        assertNull(util.query("/m/a.json", 1));
    }

    @Test
    public void patrolRecordsAndImagesBySerialTowerAndType() {
        PatrolRecordDaoUtil records = new PatrolRecordDaoUtil(app);
        PatrolImgDaoUtil imgs = new PatrolImgDaoUtil(app);
        // insert returns the new row id, and it becomes the patrol id of the images below. This is
        // the only record at T1 with fly mode "1", the one queryByTowerIdAndAuto must return.
        long auto = records.insert(record("T1", "1", "SN1", "2024-05-01 10:00:00"));
        // Same tower as the first record but fly mode "0", so the auto query skips it.
        records.insert(record("T1", "0", "SN1", "2024-05-02 10:00:00"));
        records.insert(record("T2", "1", "", "2024-05-03 10:00:00"));
        records.insert(record("T3", "1", "SN9", "2024-05-04 10:00:00"));

        assertEquals(auto, (long) records.queryByTowerIdAndAuto("T1").getId());
        // Three rows match: the two with "SN1" and the one with an empty serial. Only the "SN9"
        // row is left out. T2 comes first because it has the latest start time of the three, so
        // the list runs newest first.
        List<PatrolRecord> mine = records.queryBySerialNum("SN1");
        assertEquals(3, mine.size());
        assertEquals("T2", mine.get(0).getTowerId());

        imgs.insert(img(auto, ImgType.VISIBLE, "DJI_0001.JPG"));
        imgs.insert(img(auto, ImgType.THRM, "DJI_0001_T.JPG"));
        assertEquals(2, imgs.queryByPatrolID(auto).size());
        // The type is matched by the enum's name string, the same form the img builder stores.
        assertEquals("DJI_0001_T.JPG", imgs.queryByPatrolIDAndType(auto, ImgType.THRM.name()).get(0).getImgName());
        imgs.deleteByPatrolID(auto);
        assertTrue(imgs.queryByPatrolID(auto).isEmpty());
    }

    @Test
    public void downloadAndUploadQueuesWithBatchStatusUpdates() {
        PatrolRecordDaoUtil records = new PatrolRecordDaoUtil(app);
        PatrolImgDaoUtil imgs = new PatrolImgDaoUtil(app);
        // Only this record is waiting in both the download queue and the upload queue. The record
        // inserted after it sets neither status.
        PatrolRecord waiting = record("T1", "1", "SN1", "2024-05-01 10:00:00");
        waiting.setDownloadingStatus(DownloadingStatus.WAITING.name());
        waiting.setDownloadingTime("2024-05-01 11:00:00");
        waiting.setUploadingStatus(UploadingStatus.WAITING_DOWNLOAD.name());
        long id = records.insert(waiting);
        records.insert(record("T2", "1", "SN1", "2024-05-01 10:00:00"));
        assertEquals(1, records.queryDownloadList().size());
        assertEquals(id, (long) records.queryUploadList().get(0).getId());

        imgs.insert(img(id, ImgType.VISIBLE, "a.JPG"));
        imgs.insert(img(id, ImgType.ZOOM, "b.JPG"));
        List<PatrolImg> all = imgs.queryByPatrolID(id);
        // The images are updated through the list objects just read. Later calls pass sub-lists of
        // this same list to pick which images change.
        imgs.updateDownloaddingAndUploading(all);
        // Marks only the first image failed, with a reason, so the failure count below is 1.
        imgs.updateDownloadError(all.subList(0, 1), "断开");
        assertEquals(1, imgs.queryByPatrolIDAndDownloadingStatus(id, ImgStatusEnum.DownLoadFailure.ordinal()).size());
        // Moves this patrol's failed images back to Downloading. The count of 2 after it shows the
        // other image was already Downloading after the batch update above.
        imgs.updateFailureToDownloading(id);
        assertEquals(2, imgs.queryByPatrolIDAndDownloadingStatus(id, ImgStatusEnum.Downloading.ordinal()).size());

        // The upload side follows the same path: the second image fails, then
        // updateFailureToUploading puts both back in Uploading.
        imgs.updateUpLoadFailure(all.subList(1, 2), "超时");
        imgs.updateFailureToUploading(id);
        assertEquals(2, imgs.queryByPatrolIDAndUploadingStatus(id, ImgStatusEnum.Uploading.ordinal()).size());
        PatrolImg done = all.get(0);
        // Once the first image is marked UpLoadSuccess, queryUnUpload leaves it out, so "b.JPG"
        // heads the result.
        done.setUploadingStatus(ImgStatusEnum.UpLoadSuccess.ordinal());
        imgs.update(done);
        assertEquals("b.JPG", imgs.queryUnUpload(id).get(0).getImgName());
    }

    @Test
    public void flightRecordWithItsDetails() {
        FlightRecordDaoUtil records = new FlightRecordDaoUtil(app);
        FlightRecordDetailDaoUtil details = new FlightRecordDetailDaoUtil(app);
        FlightRecord record = new FlightRecord();
        record.setStart_time("2024-05-01 10:00:00");
        // insertEntity returns the new id, which is also what the details are keyed by.
        long id = records.insertEntity(record);
        assertTrue(id > 0);
        details.insert(detail(id, 12.5, 80.5, 110.25));
        details.insert(detail(id, 30, 120.5, 150.5));
        // A detail row of another record; its larger values must not leak into the aggregates
        // below.
        details.insert(detail(id + 1, 99, 999, 999));

        // Takes the larger of 80.5 and 120.5, ignoring the 999 that belongs to id + 1.
        assertEquals(120.5, details.getMaxHeight(id), 0);
        assertEquals(150.5, details.getMaxAltitude(id), 0);
        // Adds up this record's distances: 12.5 + 30 = 42.5. The 99 of the other record is not
        // included.
        assertEquals(42.5, details.getSumDistance(id), 0);
        // Updates through the same object that insertEntity wrote, whose id was set by that
        // insert.
        record.setServerId("77");
        records.update(record);
        assertEquals("77", records.queryById(id).getServerId());
    }

    @Test
    public void flyInfoPerTowerKeepsRouteAndFlightTime() {
        FlyInfoDaoUtil util = new FlyInfoDaoUtil(app);
        // The four-argument save puts a route path and a remark in the columns chosen by its
        // second argument, read back through getM300 and getM300_rem.
        util.save("T1", "M300", "/Mission/L/1/L_1_M300.json", "航线已下载");
        // The three-argument save writes the flight time and mode into the same tower's row. The
        // assertions below show the route path saved before is still there.
        util.save("T1", "2024-05-01 10:00:00", "自动模式");
        // A second tower whose route path is empty; only its remark is checked.
        util.save("T2", "P4R", "", "航线不存在");

        FlyInfo info = util.getFlyInfo("T1");
        assertEquals("/Mission/L/1/L_1_M300.json", info.getM300());
        assertEquals("航线已下载", info.getM300_rem());
        assertEquals("自动模式", info.getFly_mode());
        assertEquals("航线不存在", util.getFlyInfo("T2").getP4r_rem());
    }

    @Test
    public void offlineLevelsLinesTowersAndTheTowerSearch() {
        new LevelDaoUtil(app).save(JSON.parseArray("[{\"name\":\"交流110kV\",\"code\":\"25\"},{\"name\":\"交流500kV\",\"code\":\"35\"}]", LevelInfo.class));
        new LineDaoUtil(app).save(JSON.parseArray("[{\"lineId\":\"L1\",\"lineName\":\"济南一线\",\"dydj_name\":\"交流500kV\",\"dydj_code\":\"35\"},"
                + "{\"lineId\":\"L2\",\"lineName\":\"泰安二线\",\"dydj_name\":\"交流110kV\",\"dydj_code\":\"25\"}]", LineInfo.class));
        TowerInfoDaoUtil towers = new TowerInfoDaoUtil(app);
        towers.save(JSON.parseArray("[{\"lineId\":\"L1\",\"lineName\":\"济南一线\",\"towerId\":\"T2\",\"GTBH\":\"002\"},"
                + "{\"lineId\":\"L1\",\"lineName\":\"济南一线\",\"towerId\":\"T1\",\"GTBH\":\"001\"},"
                + "{\"lineId\":\"L2\",\"lineName\":\"泰安二线\",\"towerId\":\"T9\",\"GTBH\":\"009\"}]", TowerInfo.class));
        // Only T1 gets fly info, which is what the flown or not-flown status filter below tells
        // apart.
        new FlyInfoDaoUtil(app).save("T1", DateUti.getCurrentTime(), "自动模式");

        // The first level returned is the second one saved, so queryLevels does not keep insertion
        // order.
        assertEquals("交流500kV", new LevelDaoUtil(app).queryLevels().get(0).getName());
        assertEquals("L1", new LineDaoUtil(app).queryLines("交流500kV").get(0).getLineId());
        // T2 was saved first, yet "001" leads, so towers of a line come back ordered by GTBH.
        assertEquals("001", towers.queryTowers("L1").get(0).getGTBH());

        // The status filter takes its values from the tower_status string array, not from
        // constants.
        String[] status = app.getResources().getStringArray(R.array.tower_status);
        // Filters on level name, a fragment of the line name, and the status at index 1. Only T1
        // matches, the L1 tower with fly info. The level on the result is filled in from the
        // line's dydj_name.
        List<TowerInfo> flown = towers.queryTowers("交流500kV", "济南", "", status[1], "");
        assertEquals(1, flown.size());
        assertEquals("T1", flown.get(0).getTowerId());
        assertEquals("交流500kV", flown.get(0).getLevel());
        // The status at index 2 gives T2, the L1 tower without fly info.
        assertEquals("T2", towers.queryTowers("交流500kV", "", "", status[2], "").get(0).getTowerId());
        // Empty strings switch off each filter, so all three towers come back.
        assertEquals(3, towers.queryTowers("", "", "", "", "").size());

        // a list that cannot be inserted (two rows with one id) is refused whole: the caller hears of it, the towers stay
        assertThrows(RuntimeException.class, () -> towers.save(JSON.parseArray("[{\"id\":7,\"towerId\":\"T7\"},{\"id\":7,\"towerId\":\"T8\"}]", TowerInfo.class)));
        assertEquals(3, towers.queryTowers("", "", "", "", "").size());
    }

    @Test
    public void upgradeFromAnOlderSchemaKeepsTheRows() {
        // Writes the database file directly, with a patrol-record table that has only the old
        // columns, and stamps it with version 20. The next helper to open the store then has to
        // migrate it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("pilot.db"), null);
        old.execSQL("CREATE TABLE PATROL_RECORD (_id INTEGER PRIMARY KEY AUTOINCREMENT, TOWER_ID TEXT, LINE_NAME TEXT, START_TIME TEXT, STATUS INTEGER NOT NULL)");
        old.execSQL("INSERT INTO PATROL_RECORD (TOWER_ID, LINE_NAME, START_TIME, STATUS) VALUES ('T1', '济南一线', '2024-05-01 10:00:00', 3)");
        old.setVersion(20);
        old.close();

        // Building the helper opens the store and runs the upgrade. The old row comes back with
        // its values, and columns added later read as 0 or null.
        List<PatrolRecord> kept = new PatrolRecordDaoUtil(app).queryByStatus();
        assertEquals(1, kept.size());
        assertEquals("济南一线", kept.get(0).getLineName());
        assertEquals(3, kept.get(0).getStatus());
        assertEquals(0, kept.get(0).getPhotoWaypointCount());
        assertNull(kept.get(0).getTowerLists());
        // Inserting into another table after the upgrade shows that table exists as well.
        assertTrue(new BreakPointDaoUtil(app).insert(new BreakPoint()));
    }

    /**
     * Fills only the fields the patrol-record queries above filter on.
     */
    private static PatrolRecord record(String towerId, String flyMode, String serial, String start) {
        PatrolRecord record = new PatrolRecord();
        record.setTowerId(towerId);
        record.setFlyMode(flyMode);
        record.setSerialNumber(serial);
        record.setStartTime(start);
        return record;
    }

    private static PatrolImg img(long patrolId, ImgType type, String name) {
        PatrolImg img = new PatrolImg();
        img.setPatrolId(patrolId);
        // The image type is stored as the enum's name, which is what the type queries compare
        // against.
        img.setImgType(type.name());
        img.setImgName(name);
        return img;
    }

    /**
     * Links the detail to its flight record by record_id; the aggregate queries select details by
     * that value.
     */
    private static FlightRecordDetail detail(long recordId, double distance, double height, double altitude) {
        FlightRecordDetail detail = new FlightRecordDetail();
        detail.setRecord_id(recordId);
        detail.setDistance(distance);
        detail.setHeight(height);
        detail.setAltitude(altitude);
        return detail;
    }
}
