/*
 * Exercises the inspection screen that the page's quickInspection call opens; enterType decides
 * which title it shows. The tests walk the picker flow. Each picker button starts
 * ChooseOptionActivity with its own request code: 101 for the voltage grade, 102 for the line, 103
 * for the tower. The choice is handed back, and once a tower is set the screen loads that tower's
 * defects and hidden dangers. Screens helpers wait, tap rows and read cells.
 * QuickEndpoints.RECORDS and LocalServer.calls show what actually reached the server.
 */
package com.renravex.sdqjApp.ydxj;

import static com.renravex.sdqjApp.appliance.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.renravex.sdqjApp.MainActivity;
import com.renravex.sdqjApp.R;

import localserver.LocalServer;
import localserver.QuickEndpoints;

import org.apache.cordova.ShowActivityPluginTest;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

import testsupport.AppTestRunner;
import testsupport.Cordova;
import testsupport.ServerDown;

@RunWith(AppTestRunner.class)
public class QuickInspectionActivityTest {

    /** The screen from the page's quickInspection, the device at a GPS fix in Hefei, its items loaded. */
    private QuickInspectionActivity screen(String enterType) {
        signIn("patrol");
        MainActivity main = ShowActivityPluginTest.startAt(31.8530, 117.2560);
        QuickInspectionActivity a = open(QuickInspectionActivity.class, Cordova.opens(main, "VPNPlugins", "quickInspection", enterType));
        // The screen counts as ready once six inspection item rows are shown and the address has
        // arrived, since the tests read both.
        await(() -> rows(a, R.id.inspection_item) == 6 && !text(a, R.id.address_txt).isEmpty());
        return a;
    }

    /** Picks the option in the chooser the screen asked for, and hands the choice back. */
    private static ChooseOptionActivity choose(Activity from, int request, String option) {
        // Takes the chooser that the screen started with this request code, so a wrong code fails
        // here rather than at a later assertion.
        ChooseOptionActivity c = openAsked(from, request, ChooseOptionActivity.class);
        // Options load asynchronously, so the list is awaited before a row is looked up by its
        // text.
        await(() -> rows(c, R.id.option_recy) > 0);
        RecyclerView list = c.findViewById(R.id.option_recy);
        tapRow(list, rowWith(list, R.id.item_option, option), R.id.item_option);
        answer(from, c);
        // Returned so callers can count the options the chooser offered.
        return c;
    }

    @Test
    public void aTowerChosenThroughThePickersIsPhotographedAndItsRecordSaved() throws Exception {
        // enterType "0" gives the quick inspection title.
        QuickInspectionActivity a = screen("0");
        assertEquals("快速巡视", text(a, R.id.activity_title));
        a.findViewById(R.id.choose_dydj).performClick();
        choose(a, 101, "交流500kV");
        a.findViewById(R.id.choose_line).performClick();
        assertEquals(2, rows(choose(a, 102, "500kV昌湖线"), R.id.option_recy)); // the 500kV lines only
        a.findViewById(R.id.choose_tower).performClick();
        choose(a, 103, "#001");
        // Setting the tower is what starts the defect and hidden-danger loads; the expected counts
        // come from the local server's data for #001.
        await(() -> rows(a, R.id.defect_recy) == 2);
        assertEquals("缺陷部件：绝缘子 、缺陷部位：绝缘子串、缺陷描述：绝缘子破损、缺陷等级：严重", cell(a.findViewById(R.id.defect_recy), 0, R.id.item_name));
        await(() -> rows(a, R.id.hidden_recy) == 1);
        assertEquals("隐患大类：施工作业 、隐患小类：吊车施工、隐患等级：重大", cell(a.findViewById(R.id.hidden_recy), 0, R.id.item_name));

        RecyclerView items = a.findViewById(R.id.inspection_item);
        // Tapping the image button of the third item, position 2, starts the picture picker with
        // request code 1101.
        tapRow(items, 2, R.id.img_item);
        PictureSelectorActivity camera = openAsked(a, 1101, PictureSelectorActivity.class);
        // The picker asks for a capture with request code 1. That request is answered with an 8x8
        // bitmap in the data extra before the picker's own result goes back to the screen.
        shadowOf(camera).receiveResult(lastAsked(camera, 1).intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        answer(a, camera);
        // The upload is awaited through its toast before the server calls are checked.
        await(() -> "上次图片成功".equals(toast()));
        assertTrue(LocalServer.calls().contains("POST /panoSystem/file/uploadsinglefile"));
        // The delete button becomes visible on the row once its photo is attached; the list is
        // laid out first so the view holder at position 2 can be found.
        assertEquals(View.VISIBLE, laidOut(items).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_delete).getVisibility());

        type(a, R.id.remark_txt, "绝缘子破损未处理");
        // with the server down, the failed save is told
        ServerDown.during("/mobileBackstage/appTourRecord/saveRecord", () -> {
            a.findViewById(R.id.submit_btn).performClick();
            await(() -> String.valueOf(toast()).contains("404"));
        });
        // Counting after the failed attempt makes the next new entry the record from the retry.
        int saved = QuickEndpoints.RECORDS.size();
        a.findViewById(R.id.submit_btn).performClick();
        await(() -> QuickEndpoints.RECORDS.size() > saved);
        Map<String, String> record = QuickEndpoints.RECORDS.get(saved);
        assertEquals("绝缘子破损未处理", record.get("tourContent"));
        // The whole file list is the failure message, so a mismatch shows what was actually sent.
        assertTrue(record.get("fileList"), record.get("fileList").contains("fliePath=app_equip/")); // the photo, as uploaded
        assertEquals(text(a, R.id.address_txt), record.get("signinAddress"));
        // the fix (GCJ-02) lies some 150 m from the first tower of 500kV昌湖线
        float distance = Float.parseFloat(record.get("distance"));
        // A 50 to 300 m window allows for the coordinate shift around the expected 150 m.
        assertTrue(distance + " m", distance > 50 && distance < 300);
    }

    @Test
    public void aNearbyTowerFillsTheVoltageLineAndTowerAndListsItsDefects() {
        // enterType "3" gives a different title from "0" and "1".
        QuickInspectionActivity a = screen("3");
        assertEquals("保电巡视", text(a, R.id.activity_title));
        // The title bar's action button lists nearby towers in a popup instead of going through
        // the pickers.
        a.findViewById(R.id.activity_opera).performClick();
        await(() -> popup() != null && popup().isShowing());
        // the towers of 500kV昌湖线 and 500kV繁昌线, within 3 km; 220kV河湾线 is 9 km away
        assertEquals(6, ((RecyclerView) popup().getContentView().findViewById(R.id.screen_recy)).getAdapter().getItemCount());
        // A single entry labelled as line---tower fills all three fields, which are checked next.
        pick("500kV昌湖线---#001");
        assertEquals("交流500kV", text(a, R.id.choose_dydj));
        assertEquals("500kV昌湖线", text(a, R.id.choose_line));
        assertEquals("#001", text(a, R.id.choose_tower));
        await(() -> rows(a, R.id.defect_recy) == 2);
    }

    @Test
    public void aTowerBeforeItsLineOrASaveWithNoChoiceIsToldAndNothingIsSent() {
        // enterType "1" gives the third title.
        QuickInspectionActivity a = screen("1");
        assertEquals("特殊巡视", text(a, R.id.activity_title));
        a.findViewById(R.id.choose_tower).performClick();
        // Without a chosen line, the tower picker shows a toast and opens no chooser.
        assertEquals("请先选择线路", toast());
        int saved = QuickEndpoints.RECORDS.size();
        a.findViewById(R.id.submit_btn).performClick();
        // The voltage grade is the first field checked on save; an empty one stops the save with a
        // toast.
        assertEquals("请选择电压等级", toast());
        assertEquals(saved, QuickEndpoints.RECORDS.size());
        // Neither the tower click nor the save started any activity.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aHiddenDangerTakesRowsOfALineAndItsStartAndEndTowers() {
        QuickInspectionActivity a = screen("0");
        a.findViewById(R.id.add_defect).performClick();
        // The add-defect button starts AddNewDefectActivity with request 105; only that start is
        // checked.
        openAsked(a, 105, AddNewDefectActivity.class);
        a.findViewById(R.id.add_hidden).performClick();
        AddNewHiddenActivity h = openAsked(a, 104, AddNewHiddenActivity.class);
        RecyclerView lines = h.findViewById(R.id.hidden_line);
        // The hidden-danger form starts with one empty line row.
        assertEquals(1, rows(h, R.id.hidden_line));
        tapRow(lines, 0, R.id.start_tower);
        assertEquals("请先选择线路", toast());

        tapRow(lines, 0, R.id.line_name);
        assertEquals(3, rows(choose(h, 102, "220kV河湾线"), R.id.option_recy)); // no voltage grade: every line
        tapRow(lines, 0, R.id.start_tower);
        choose(h, 103, "#001");
        tapRow(lines, 0, R.id.end_tower);
        choose(h, 103, "#003");
        assertEquals("220kV河湾线 #001 #003", cell(lines, 0, R.id.line_name) + " " + cell(lines, 0, R.id.start_tower) + " " + cell(lines, 0, R.id.end_tower));

        // In this form, the voltage-grade button adds a line row, so there are now two.
        h.findViewById(R.id.choose_dydj).performClick();
        assertEquals(2, rows(h, R.id.hidden_line));
        // Deleting the filled first row leaves the new empty row at position 0.
        tapRow(lines, 0, R.id.item_delete);
        assertEquals("", cell(lines, 0, R.id.line_name));
        // Deleting the only remaining row is refused, so one line row always stays.
        tapRow(lines, 0, R.id.item_delete);
        assertEquals("至少保留一条线路杆塔", toast());
        assertEquals(1, rows(h, R.id.hidden_line));
    }
}
