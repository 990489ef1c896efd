/*
 * Checks the screen that uploads stored defects and hidden dangers. Records are seeded straight
 * into HiddenDefectHelper, and the screen is opened the way the page opens it: OfflinePlugin is
 * run, and the intent it starts is built into an activity. The tests click the buttons of the
 * first list row and wait on the store's columns. They then compare what reached the local
 * OfflineEndpoints lists, the store's statuses and the row's counters. The first test walks one
 * defect through upload, a partly failed photo pass, a continued pass and deletion. The second
 * shows that the hidden-danger list shows and sends only kind "1".
 */
package com.renravex.sdqjApp.defect;

import static com.renravex.sdqjApp.inspection.InspactionOffLineTest.cache;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renravex.sdqjApp.MainActivity;
import com.renravex.sdqjApp.R;
import com.renravex.sdqjApp.appliance.bean.DefectUploadBean;
import com.renravex.sdqjApp.offlineUpload.HiddenDefectHelper;

import org.apache.cordova.ShowActivityPluginTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import localserver.OfflineEndpoints;
import testsupport.AppTestRunner;
import testsupport.Cordova;

@RunWith(AppTestRunner.class)
public class DefectUploadActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A RecyclerView in Robolectric creates no view holders until it is measured and laid out, so
     * without the fixed 480 by 1600 layout the holder for position 0 would be null; each call lays
     * out again so a row rebound after a click is read fresh.
     */
    private static View row(DefectUploadActivity screen) {
        RecyclerView recy = screen.findViewById(R.id.defect_recy);
        recy.measure(0, 0);
        recy.layout(0, 0, 480, 1600);
        return recy.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The upload screen the page opens with OfflinePlugin's action, from the intent the plugin starts. */
    static DefectUploadActivity open(String action) throws ClassNotFoundException {
        // The plugin is run from a started MainActivity; the assertion requires the exec call to
        // hand back nothing, and the screen is then taken from the next activity intent the main
        // shadow recorded.
        MainActivity main = ShowActivityPluginTest.startAt(31.8530, 117.2560);
        assertTrue(Cordova.exec(main, "OfflinePlugin", action).isEmpty());
        Intent started = shadowOf(main).getNextStartedActivity();
        // asSubclass throws ClassCastException when the plugin starts a class not derived from
        // DefectUploadActivity, so a wrong target fails here rather than later.
        return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(DefectUploadActivity.class), started)
                .setup().get();
    }

    @Test
    public void storedDefectIsUploadedThenItsPhotosThenDeleted() throws Exception {
        cache(app);
        HiddenDefectHelper store = HiddenDefectHelper.getInstance(app, 2);
        DefectUploadBean defect = new DefectUploadBean("d1", "交流500kV", "L1", "500kV昌湖线", "L1-T2", "#002", "绝缘子", "绝缘子串", "绝缘子破损",
                "2024-05-01 10:00:00", "0", "", 0, 0);
        // The second argument "0" files the record in the defect list that queryDefect("0") reads,
        // and 严重 is its grade text.
        store.insertDefect(defect, "0", "严重");
        // Two photos for d1: p1 has three bytes of content and p2 starts empty, which is what
        // makes p2 fail in the first upload pass.
        File sent = new File(app.getFilesDir(), "p1.jpg"), later = new File(app.getFilesDir(), "p2.jpg");
        Files.write(sent.toPath(), new byte[]{1, 2, 3});
        Files.write(later.toPath(), new byte[0]);
        store.insertPhoto("p1", "d1", sent.getPath(), "2024-05-01 10:00:00");
        store.insertPhoto("p2", "d1", later.getPath(), "2024-05-01 10:00:00");
        // The count is taken before opening the screen, so the later check counts only files this
        // test sends.
        int files = OfflineEndpoints.FILES.size();
        DefectUploadActivity screen = open("defectUpload");
        // Before any upload the row shows tower name, description, grade and a failed-photo
        // counter of 2, one for each stored photo.
        assertEquals("#002 绝缘子破损 严重 2", text(row(screen), R.id.gtmc) + " " + text(row(screen), R.id.qxms) + " "
                + text(row(screen), R.id.qxdj) + " " + text(row(screen), R.id.tv_fail));

        row(screen).findViewById(R.id.defect_upload).performClick();
        // sussessImg turning "1" in the store is the sign that the first pass over the photos has
        // ended.
        Cordova.await(() -> "1".equals(store.queryDefect("0").get(0).get("sussessImg")));

        // The newest entry of RECORDS is the defect just sent, so its kind, tower id and
        // description are read from the last index.
        assertEquals("defect L1-T2 绝缘子破损", OfflineEndpoints.RECORDS.get(OfflineEndpoints.RECORDS.size() - 1).get("kind") + " "
                + OfflineEndpoints.RECORDS.get(OfflineEndpoints.RECORDS.size() - 1).get("defect_tower_id") + " "
                + OfflineEndpoints.RECORDS.get(OfflineEndpoints.RECORDS.size() - 1).get("defect_dec"));
        // After the first pass one photo counts as sent and one as failed: p1 went through and the
        // empty p2 did not.
        assertEquals("1 1", text(row(screen), R.id.tv_sucess) + " " + text(row(screen), R.id.tv_fail));
        // Giving p2 one byte lets the continue button's second pass send it.
        Files.write(later.toPath(), new byte[]{4});
        row(screen).findViewById(R.id.defect_continue).performClick();
        // failImg reaching "0" means no photo of the defect is left unsent.
        Cordova.await(() -> "0".equals(store.queryDefect("0").get(0).get("failImg")));
        // Two new files in all: p1 in the first pass and p2 in the continued one.
        assertEquals(files + 2, OfflineEndpoints.FILES.size());
        assertEquals(View.VISIBLE, row(screen).findViewById(R.id.linelayout_uploaded).getVisibility());

        // Deleting removes the defect row and its uploaded photos, and the list then falls back to
        // the no_date view.
        row(screen).findViewById(R.id.llDelete).performClick();
        assertTrue(store.queryDefect("0").isEmpty());
        assertTrue(store.queryPhoto("d1", "1").isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_date).getVisibility());
    }

    @Test
    public void hiddenUploadListsTheHiddenDangersAndSendsThemToTheirEndpoint() throws Exception {
        cache(app);
        HiddenDefectHelper store = HiddenDefectHelper.getInstance(app, 2);
        // h1 goes into the "1" list and d2 into the "0" list with grade 危急, so the hidden upload
        // screen must show one row and leave d2 alone.
        store.insertDefect(new DefectUploadBean("h1", "交流500kV", "L1", "500kV昌湖线", "L1-T1", "#001", "施工作业", "吊车施工", "吊车在线下",
                "2024-05-02 10:00:00", "0", "", 0, 0), "1", "");
        store.insertDefect(new DefectUploadBean("d2", "交流500kV", "L1", "500kV昌湖线", "L1-T1", "#001", "导线", "导线本体", "导线断股",
                "2024-05-02 11:00:00", "0", "", 0, 0), "0", "危急");
        DefectUploadActivity screen = open("hiddenUpload");
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.defect_recy)).getAdapter().getItemCount());
        assertEquals("吊车施工", text(row(screen), R.id.qxbw));

        row(screen).findViewById(R.id.defect_upload).performClick();
        // await's result is asserted, so a status that never turns "1" fails the test instead of
        // reading a stale store.
        assertTrue(Cordova.await(() -> "1".equals(store.queryDefect("1").get(0).get("defect_status"))));
        Map<String, String> sent = OfflineEndpoints.RECORDS.get(OfflineEndpoints.RECORDS.size() - 1);
        assertEquals("hidden h1 吊车在线下", sent.get("kind") + " " + sent.get("id") + " " + sent.get("defect_dec"));
        // The defect d2 keeps status "0", showing that the hidden upload sent only the hidden
        // danger.
        assertEquals("0", store.queryDefect("0").get(0).get("defect_status"));
    }
}
