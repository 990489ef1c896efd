/*
 * Builds empty offline stores with the cached libraries, then opens DefectActivity from the intent
 * the page's VPNPlugins "offLineDefect" action yields. It fills voltage, line, tower and a camera
 * photo through the shared helpers, picks part, place and description, and submits. Then it reads
 * back through HiddenDefectHelper that exactly one record sits in the "0" list, carrying its
 * library grade and status "0", together with its photo, and that the "1" list holds nothing.
 */
package com.renravex.sdqjApp.defect;

import static com.renravex.sdqjApp.inspection.InspactionOffLineTest.cache;
import static com.renravex.sdqjApp.inspection.InspactionOffLineTest.fill;
import static com.renravex.sdqjApp.inspection.InspactionOffLineTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.renravex.sdqjApp.MainActivity;
import com.renravex.sdqjApp.R;
import com.renravex.sdqjApp.offlineUpload.HiddenDefectHelper;

import org.apache.cordova.ShowActivityPluginTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import testsupport.AppTestRunner;
import testsupport.Cordova;

@RunWith(AppTestRunner.class)
public class DefectActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void defectFromTheLibraryIsStoredUnuploadedWithItsGrade() {
        cache(app);
        MainActivity main = ShowActivityPluginTest.startAt(31.8530, 117.2560);
        DefectActivity screen = Robolectric.buildActivity(DefectActivity.class, Cordova.opens(main, "VPNPlugins", "offLineDefect")).setup().get();
        // An empty description is typed here, so the stored description can only come from the
        // library pick below.
        fill(screen, "");
        // Position 1 in each of the three spinners yields 绝缘子, 绝缘子串 and 绝缘子破损, as the expected
        // string shows; the cached description row 绝缘子破损 carries the grade 严重 that the stored
        // defect must repeat.
        pick(screen, R.id.choose_part, 1);
        pick(screen, R.id.choose_place, 1);
        pick(screen, R.id.choose_describe, 1);
        screen.findViewById(R.id.submit_btn).performClick();

        assertTrue(screen.isFinishing());
        List<Map<String, String>> defects = HiddenDefectHelper.getInstance(app, 2).queryDefect("0");
        assertEquals(1, defects.size());
        Map<String, String> d = defects.get(0);
        // The eight fields are joined with single spaces so one comparison checks voltage, line,
        // tower name, part, place, description, grade and status "0" together.
        assertEquals("交流500kV 500kV昌湖线 #002 绝缘子 绝缘子串 绝缘子破损 严重 0", String.join(" ", d.get("defect_vol"), d.get("defect_line_name"),
                d.get("defect_tower_name"), d.get("defect_parts"), d.get("defect_position"), d.get("defect_dec"), d.get("defectrGradeName"), d.get("defect_status")));
        // The photo path is the one the camera result in fill hands back, stored under the
        // defect's id with photo status "0".
        assertEquals("/sdcard/DCIM/p1.jpg", HiddenDefectHelper.getInstance(app, 2).queryPhoto(d.get("defect_id"), "0").get(0).get("pic_url"));
        // The "1" list is the one hidden dangers go to, so the submission must not leak into it.
        assertTrue(HiddenDefectHelper.getInstance(app, 2).queryDefect("1").isEmpty());
    }
}
