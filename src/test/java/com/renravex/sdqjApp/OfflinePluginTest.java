/*
 * Tests the actions of OfflinePlugin over two SQLite stores. PhotoNameDBHelper (version 1) holds
 * records, photos, voltages, lines and towers, and HiddenDefectHelper (version 2) holds the
 * hidden-danger and defect libraries. Before each test, cache(app) is called and a main page is
 * started. reply runs an action and asserts that its first reply is OK, and data reads the "data"
 * array from that reply. The listing tests fill the stores with known rows. The refill tests then
 * wait until the row counts match, because each table arrives on a request of its own.
 */
package com.renravex.sdqjApp;

import static com.renravex.sdqjApp.inspection.InspactionOffLineTest.cache;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.renravex.sdqjApp.offlineUpload.HiddenDefectHelper;
import com.renravex.sdqjApp.offlineUpload.PhotoNameDBHelper;

import org.apache.cordova.PluginResult;
import org.apache.cordova.ShowActivityPluginTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import testsupport.AppTestRunner;
import testsupport.Cordova;
import testsupport.ServerDown;

@RunWith(AppTestRunner.class)
public class OfflinePluginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void start() {
        cache(app);
        main = ShowActivityPluginTest.startAt(31.8530, 117.2560);
    }

    private String reply(String action, Object... args) {
        List<PluginResult> replies = Cordova.exec(main, "OfflinePlugin", action, args);
        // Only the first reply is checked and read; later replies are ignored.
        assertEquals(PluginResult.Status.OK.ordinal(), replies.get(0).getStatus());
        return Cordova.message(replies.get(0));
    }

    private JSONArray data(String action, Object... args) {
        return JSON.parseObject(reply(action, args)).getJSONArray("data");
    }

    private static List<String> column(JSONArray rows, String key) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) values.add(rows.getJSONObject(i).getString(key));
        return values;
    }

    /** Records r0..r21 made on 1..22 May, r0 uploaded; photos p1 (unsent) and p2 (sent) of r1, p3 of r2. */
    private void records() {
        SQLiteDatabase db = PhotoNameDBHelper.getInstance(app, 1).openWriteLink();
        // Twenty-two records, r0 to r21, dated 1 to 22 May. Only r0 has ins_status "1".
        for (int i = 0; i < 22; i++)
            db.execSQL("insert into tb_bas_recode (ins_id, ins_tower_id, ins_record_createtime, ins_status) values (?, 'L1-T1', ?, ?)",
                    new Object[]{"r" + i, String.format("2024-05-%02d 10:00:00", i + 1), i == 0 ? "1" : "0"});
        db.execSQL("insert into tb_bas_photo (pic_id, pic_ins_id, create_time, pic_status) values ('p1', 'r1', '2024-05-02 10:00:00', '0'),"
                + "('p2', 'r1', '2024-05-02 11:00:00', '1'), ('p3', 'r2', '2024-05-03 10:00:00', '0')");
    }

    @Test
    public void recordsAndPhotosOfATimeRangeByPageUploadedOrNot() {
        records();
        String from = "2024-05-01 00:00:00", to = "2024-05-31 23:59:59";

        // recodeList lists records with status "0", newest first, 20 to a page. Page 1 is r21 down
        // to r2, and page 2 holds only r1. The status "1" record, r0, appears only in
        // recodeListDown.
        JSONArray first = data("recodeList", from, to, "1");
        assertEquals(20, first.size());
        assertEquals("r21", first.getJSONObject(0).getString("ins_id"));
        JSONArray second = data("recodeList", from, to, "2");
        assertEquals("[r1]", column(second, "ins_id").toString());
        // Record r1 has one unsent photo (p1) and one sent photo (p2), so failImg and sussessImg
        // are both 1.
        assertEquals("1 1", second.getJSONObject(0).getString("failImg") + " " + second.getJSONObject(0).getString("sussessImg"));
        // The range 3 to 4 May gives r3 (4 May) and then r2 (3 May).
        assertEquals("[r3, r2]", column(data("recodeList", "2024-05-03 00:00:00", "2024-05-04 23:59:59", "1"), "ins_id").toString());
        assertEquals("[r0]", column(data("recodeListDown", from, to, "1"), "ins_id").toString());
        assertTrue(data("recodeListDown", from, to, "2").isEmpty());

        // Photos are selected by a JSON array of record ids, and both sent and unsent photos are
        // returned.
        assertEquals("[p2, p1, p3]", column(data("photoList", from, to, "[\"r1\",\"r2\"]"), "pic_id").toString());
        // With the range starting on 3 May, photoListDown returns only p3.
        assertEquals("[p3]", column(data("photoListDown", "2024-05-03 00:00:00", to, "[\"r1\",\"r2\"]"), "pic_id").toString());
    }

    @Test
    public void statusesAreSetByIdAndARecordIsDeletedWithItsPhotos() {
        records();
        String from = "2024-05-01 00:00:00", to = "2024-05-31 23:59:59";

        // Each status update answers {"data":1}. Photo ids are passed as a JSON array, and a
        // record id is passed as plain text.
        assertEquals("{\"data\":1}", reply("updataImgStatus", "[\"p1\",\"p3\"]", "1"));
        assertEquals("{\"data\":1}", reply("updataRecodeStatus", "r1", "1"));

        // Once r1 has status "1", recodeListDown lists it before r0, newest first, and both of its
        // photos now have status 1.
        assertEquals("[r1, r0]", column(data("recodeListDown", from, to, "1"), "ins_id").toString());
        assertEquals("[1, 1]", column(data("photoList", from, to, "[\"r1\"]"), "pic_status").toString());

        // Deleting r1 also removes its photos, while r2's photo p3 stays.
        assertTrue(Cordova.exec(main, "OfflinePlugin", "deleteRecodeAndPhoto", "r1").isEmpty());
        assertEquals("[r0]", column(data("recodeListDown", from, to, "1"), "ins_id").toString());
        assertTrue(data("photoList", from, to, "[\"r1\"]").isEmpty());
        assertEquals("[p3]", column(data("photoList", from, to, "[\"r2\"]"), "pic_id").toString());
    }

    /** A voltage and a defect part the server no longer has. */
    private void stale() {
        // The voltage row goes into the record store, and the part row goes into the library
        // store, so a refill test can tell which stores were cleared.
        PhotoNameDBHelper.getInstance(app, 1).openWriteLink().execSQL("insert into tb_bas_vol values ('99','旧电压')");
        HiddenDefectHelper.getInstance(app, 2).openWriteLink().execSQL("insert into tb_defect_bj values ('9','旧部件库','','0','')");
    }

    private static int lines(PhotoNameDBHelper store) {
        // Opens the write link before querying, just as every read of the store in these tests
        // does.
        store.openWriteLink();
        return store.selectAllLineAndCode().size();
    }

    private static List<Map<String, String>> towers(PhotoNameDBHelper store) {
        store.openWriteLink();
        return store.selectAllTowerAndCode();
    }

    /** Voltages, lines and towers all in: each comes on a request of its own, in any order. */
    private static boolean refilled(PhotoNameDBHelper store) {
        store.openWriteLink();
        // Three voltages (one of them the "请选择电压等级" entry), three lines and nine towers. The stale
        // voltage would make the count four.
        return store.selectVol("").size() == 3 && lines(store) == 3 && towers(store).size() == 9;
    }

    @Test
    public void offLineDataSaveAsksThenRefillsBothStoresFromTheServer() {
        PhotoNameDBHelper store = PhotoNameDBHelper.getInstance(app, 1);
        HiddenDefectHelper library = HiddenDefectHelper.getInstance(app, 2);
        stale();

        assertTrue(Cordova.exec(main, "OfflinePlugin", "offLineDataSave").isEmpty());
        // The action asks for confirmation first; nothing is refilled until the positive button is
        // tapped.
        Cordova.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否缓存离线数据?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the loading dialog shows until the towers are in, then the voltages and lines may still come
        assertTrue(Cordova.await(() -> ShadowDialog.getShownDialogs().contains(main.loadingDialog) && !main.loadingDialog.isShowing()));
        assertTrue(Cordova.await(() -> refilled(store)));

        assertEquals(9, towers(store).size());
        store.openWriteLink();
        // Only the three voltages from the server remain, so the stale voltage "99" was cleared.
        assertEquals("[请选择电压等级, 交流500kV, 交流220kV]", store.selectVol("").toString());
        store.openWriteLink();
        assertEquals(2, store.selectLineListByVol("37").size());
        // the five libraries come on requests of their own: wait for each
        assertTrue(Cordova.await(() -> library.selectHidden(null).size() == 2 && library.selectHidden("1").size() == 2
                && library.selectDefectLibrary(HiddenDefectHelper.DEFECT_BJ, null).size() == 2
                && library.selectDefectLibrary(HiddenDefectHelper.DEFECT_BW, "1").size() == 1
                && library.selectDefectLibrary(HiddenDefectHelper.DEFECT_MS, "11").size() == 2));
        // The parts library holds only the two parts from the server, so the stale part was
        // cleared as well.
        assertEquals("[施工作业, 树竹生长]", column(library.selectHidden(null)));
        assertEquals("[吊车施工, 挖掘机施工]", column(library.selectHidden("1")));
        assertEquals("[绝缘子, 导线]", column(library.selectDefectLibrary(HiddenDefectHelper.DEFECT_BJ, null)));
        assertEquals("[绝缘子串]", column(library.selectDefectLibrary(HiddenDefectHelper.DEFECT_BW, "1")));
        assertEquals("[绝缘子破损:严重, 绝缘子污秽:一般]", library.selectDefectLibrary(HiddenDefectHelper.DEFECT_MS, "11").stream()
                .map(m -> m.get("name") + ":" + m.get("level")).collect(java.util.stream.Collectors.toList()).toString());
    }

    /**
     * Overload for a list of rows; it joins their "name" values into a bracketed list.
     */
    private static String column(List<Map<String, String>> rows) {
        List<String> names = new ArrayList<>();
        for (Map<String, String> row : rows) names.add(row.get("name"));
        return names.toString();
    }

    @Test
    public void aTowerPullThatFailsEndsTheWaitAndSaysSo() throws Exception {
        // Only the tower request fails. The failure toast is what ends the wait.
        ServerDown.during("/mobileBackstage/common/dropDownNew/offlineTower", () -> {
            Cordova.exec(main, "OfflinePlugin", "offLineDataSave");
            Cordova.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(Cordova.await(() -> ShadowToast.showedToast("杆塔缓存失败！！！")));
        });
        // The loading dialog was shown and then dismissed even though the tower pull failed.
        assertTrue(ShadowDialog.getShownDialogs().contains(main.loadingDialog) && !main.loadingDialog.isShowing());
    }

    @Test
    public void saveLineAndTowerRefillsOnlyVoltageLineAndTower() {
        PhotoNameDBHelper store = PhotoNameDBHelper.getInstance(app, 1);
        stale();

        // saveLineAndTower answers nothing back to the page and asks for no confirmation.
        assertTrue(Cordova.exec(main, "OfflinePlugin", "saveLineAndTower").isEmpty());
        // the store is cleared on a thread of its own: touch it only once the towers are in (work
        // left by earlier tests may toast after it)
        assertTrue(Cordova.await(() -> ShadowToast.showedToast("缓存完成！！！")));
        assertTrue(Cordova.await(() -> refilled(store)));
        assertEquals(9, towers(store).size());

        store.openWriteLink();
        assertEquals("[请选择电压等级, 交流500kV, 交流220kV]", store.selectVol("").toString());
        // The stale part is still in the parts library, so this action refills only the voltage,
        // line and tower data.
        assertEquals("[绝缘子, 导线, 旧部件库]", column(HiddenDefectHelper.getInstance(app, 2).selectDefectLibrary(HiddenDefectHelper.DEFECT_BJ, null)));
    }
}
