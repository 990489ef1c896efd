package com.renravex.sdqjApp.defect;

import static com.renravex.sdqjApp.inspection.InspactionOffLineTest.cache;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renravex.sdqjApp.R;
import com.renravex.sdqjApp.appliance.bean.DefectUploadBean;
import com.renravex.sdqjApp.offlineUpload.HiddenDefectHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import localserver.OfflineEndpoints;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class DefectUploadActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static View row(DefectUploadActivity screen) {
        RecyclerView recy = screen.findViewById(R.id.defect_recy);
        recy.measure(0, 0);
        recy.layout(0, 0, 480, 1600);
        return recy.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void await(java.util.function.BooleanSupplier c) throws Exception {
        for (int i = 0; i < 500 && !c.getAsBoolean(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void storedDefectIsUploadedThenItsPhotosThenDeleted() throws Exception {
        cache(app);
        com.dw.play.utils.ShareUtils.Companion.getInstance().initShare(app, "userConfig");
        HiddenDefectHelper store = HiddenDefectHelper.getInstance(app, 2);
        DefectUploadBean defect = new DefectUploadBean("d1", "交流500kV", "L1", "500kV昌湖线", "L1-T2", "#002", "绝缘子", "绝缘子串", "绝缘子破损",
                "2024-05-01 10:00:00", "0", "", 0, 0);
        store.insertDefect(defect, "0", "严重");
        File sent = new File(app.getFilesDir(), "p1.jpg"), later = new File(app.getFilesDir(), "p2.jpg");
        Files.write(sent.toPath(), new byte[]{1, 2, 3});
        Files.write(later.toPath(), new byte[0]);
        store.insertPhoto("p1", "d1", sent.getPath(), "2024-05-01 10:00:00");
        store.insertPhoto("p2", "d1", later.getPath(), "2024-05-01 10:00:00");
        int files = OfflineEndpoints.FILES.size();
        DefectUploadActivity screen = Robolectric.buildActivity(DefectUploadActivity.class).setup().get();
        assertEquals("#002 绝缘子破损 严重 2", text(row(screen), R.id.gtmc) + " " + text(row(screen), R.id.qxms) + " "
                + text(row(screen), R.id.qxdj) + " " + text(row(screen), R.id.tv_fail));

        row(screen).findViewById(R.id.defect_upload).performClick();
        await(() -> "1".equals(store.queryDefect("0").get(0).get("sussessImg")));

        assertEquals("defect L1-T2 绝缘子破损", OfflineEndpoints.RECORDS.get(OfflineEndpoints.RECORDS.size() - 1).get("kind") + " "
                + OfflineEndpoints.RECORDS.get(OfflineEndpoints.RECORDS.size() - 1).get("defect_tower_id") + " "
                + OfflineEndpoints.RECORDS.get(OfflineEndpoints.RECORDS.size() - 1).get("defect_dec"));
        assertEquals("1 1", text(row(screen), R.id.tv_sucess) + " " + text(row(screen), R.id.tv_fail));
        Files.write(later.toPath(), new byte[]{4});
        row(screen).findViewById(R.id.defect_continue).performClick();
        await(() -> "0".equals(store.queryDefect("0").get(0).get("failImg")));
        assertEquals(files + 2, OfflineEndpoints.FILES.size());
        assertEquals(View.VISIBLE, row(screen).findViewById(R.id.linelayout_uploaded).getVisibility());

        row(screen).findViewById(R.id.llDelete).performClick();
        assertTrue(store.queryDefect("0").isEmpty());
        assertTrue(store.queryPhoto("d1", "1").isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_date).getVisibility());
    }
}
