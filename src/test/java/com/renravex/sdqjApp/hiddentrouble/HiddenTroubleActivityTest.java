/*
 * Opens HiddenTroubleActivity from the intent of the page's VPNPlugins "offLineHidden" action over
 * freshly cached stores. It fills voltage, line, tower, description and photo with the shared fill
 * helper, then picks a category and a subcategory and submits. It then checks that the screen
 * finishes and that exactly one record lands in the "1" list with status "0". The test also reads
 * back the chosen categories, the typed description and the camera photo.
 */
package com.renravex.sdqjApp.hiddentrouble;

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
public class HiddenTroubleActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void hiddenDangerOfTheChosenCategoriesIsStoredUnuploaded() {
        cache(app);
        MainActivity main = ShowActivityPluginTest.startAt(31.8530, 117.2560);
        HiddenTroubleActivity screen = Robolectric.buildActivity(HiddenTroubleActivity.class, Cordova.opens(main, "VPNPlugins", "offLineHidden")).setup().get();
        // Unlike the defect form, the description here is typed, and it must come back unchanged
        // as defect_description.
        fill(screen, "吊车在线下作业");
        // Position 1 in the category spinner yields 施工作业, and position 1 in the subcategory
        // spinner, which is filtered by that category, yields 吊车施工.
        pick(screen, R.id.choose_dl, 1);
        pick(screen, R.id.choose_xl, 1);
        screen.findViewById(R.id.submit_btn).performClick();

        assertTrue(screen.isFinishing());
        List<Map<String, String>> dangers = HiddenDefectHelper.getInstance(app, 2).queryDefect("1");
        assertEquals(1, dangers.size());
        Map<String, String> d = dangers.get(0);
        // L1-T2 is the tower id behind #002, which fill picks at spinner position 2 under line L1.
        assertEquals("500kV昌湖线 L1-T2 施工作业 吊车施工 吊车在线下作业 0", String.join(" ", d.get("defect_line_name"),
                d.get("defect_tower_id"), d.get("defect_parts"), d.get("defect_position"), d.get("defect_dec"), d.get("defect_status")));
        assertEquals("/sdcard/DCIM/p1.jpg", HiddenDefectHelper.getInstance(app, 2).queryPhoto(d.get("defect_id"), "0").get(0).get("pic_url"));
    }
}
