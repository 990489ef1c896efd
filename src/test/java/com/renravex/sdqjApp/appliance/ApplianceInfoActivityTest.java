/*
 * Drives the archive list opened through the Cordova plugin "VPNPlugins" with the action "showZb",
 * against the local server. The test pages the list from 10 to 12 rows and switches to the
 * imported tab, which shows 3 rows. It then checks the add popup's entries and scraps the first
 * imported row through DealInstrumentActivity, after which that row reads "弃用". Replies come back
 * on the io thread, so every count is awaited rather than asserted at once.
 */
package com.renravex.sdqjApp.appliance;

import static com.renravex.sdqjApp.appliance.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renravex.sdqjApp.R;

import org.apache.cordova.ShowActivityPluginTest;
import org.junit.Test;
import org.junit.runner.RunWith;

import testsupport.AppTestRunner;
import testsupport.Cordova;

@RunWith(AppTestRunner.class)
public class ApplianceInfoActivityTest {

    /** The page's showZb. */
    @Test
    public void showZbPagesBothTabsOpensTheApplicationsAndRecordsAScrap() {
        signIn("archive");
        ApplianceInfoActivity a = open(ApplianceInfoActivity.class, Cordova.opens(ShowActivityPluginTest.startAt(31.8530, 117.2560), "VPNPlugins", "showZb"));
        RecyclerView list = a.findViewById(R.id.equipment_recy);
        await(() -> rows(a, R.id.equipment_recy) == 10);
        // Scrolling to the last loaded row puts the list at its end, so the pull-up loads more; 10
        // becoming 12 means the second page held 2 rows.
        list.scrollToPosition(9);
        pullUp(a.findViewById(R.id.small_layout));
        await(() -> rows(a, R.id.equipment_recy) == 12);

        a.findViewById(R.id.import_tab).performClick();
        await(() -> rows(a, R.id.equipment_recy) == 3);
        a.findViewById(R.id.add_opera).performClick();
        assertEquals(View.VISIBLE, popup().getContentView().findViewById(R.id.launch_apply).getVisibility());
        popup().getContentView().findViewById(R.id.my_apply).performClick();
        // Request code -1 means the screen was started with a plain start, not for a result.
        assertEquals(MyApplyActivity.class.getName(), lastAsked(a, -1).intent.getComponent().getClassName());
        a.findViewById(R.id.add_opera).performClick();
        popup().getContentView().findViewById(R.id.laid_up).performClick();
        assertEquals(3, lastAsked(a, -1).intent.getIntExtra("type", -1));

        tapRow(list, 0, R.id.scrap);
        // The scrap button starts request 103 with the row's keyId, here E13 for the first
        // imported row.
        Intent asked = lastAsked(a, 103).intent;
        assertEquals("E13", asked.getStringExtra("keyId"));
        DealInstrumentActivity deal = open(DealInstrumentActivity.class, asked);
        assertEquals("报废人员", text(deal, R.id.person_txt));
        type(deal, R.id.user_name, "王五");
        deal.findViewById(R.id.submit_approval).performClick();
        await(deal::isFinishing);
        // Handing back the deal screen's result makes the list reload; the count staying at 3
        // shows the reload replaced the rows rather than appending to them.
        answer(a, deal);
        await(() -> rows(a, R.id.equipment_recy) == 3 && "弃用".equals(cell(list, 0, R.id.equip_status)));
    }
}
