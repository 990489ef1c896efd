/*
 * Tests the instrument list opened through Cordova action "YQYB", and DealInstrumentActivity
 * opened directly. The first test pages the list from 11 to 13 rows and checks that row 0's
 * maintenance button asks for request 103 with keyId I1 and enterType 1. It then records a
 * maintenance through the popup for a scanned code, and row 4 becomes "维保". The second test walks
 * the deal form through a missing person, an empty scan, an unknown code, a refusal, and a server
 * outage.
 */
package com.renravex.sdqjApp.appliance;

import static com.renravex.sdqjApp.appliance.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renravex.sdqjApp.R;

import org.apache.cordova.ShowActivityPluginTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestRunner;
import testsupport.Cordova;
import testsupport.ServerDown;

@RunWith(AppTestRunner.class)
public class InstrumentManageActivityTest {

    /** The page's YQYB. */
    @Test
    public void yqybPagesTheInstrumentsAndRecordsTheMaintenanceOfAScannedOne() {
        signIn("tester");
        InstrumentManageActivity a = open(InstrumentManageActivity.class, Cordova.opens(ShowActivityPluginTest.startAt(31.8530, 117.2560), "VPNPlugins", "YQYB"));
        RecyclerView list = a.findViewById(R.id.equipment_recy);
        await(() -> rows(a, R.id.equipment_recy) == 11);
        // The last loaded row is at index 10, so scrolling there lets the pull-up trigger loading
        // more.
        list.scrollToPosition(10);
        pullUp(a.findViewById(R.id.small_layout));
        await(() -> rows(a, R.id.equipment_recy) == 13);
        tapRow(list, 0, R.id.maintenance);
        Intent row = lastAsked(a, 103).intent;
        assertEquals("I1", row.getStringExtra("keyId"));
        assertEquals(1, row.getIntExtra("enterType", -1));

        a.findViewById(R.id.add_opera).performClick();
        popup().getContentView().findViewById(R.id.my_apply).performClick();
        // The popup's my_apply opens the deal screen under the same request code, 103, as a row's
        // maintenance button.
        DealInstrumentActivity deal = openAsked(a, 103, DealInstrumentActivity.class);
        assertEquals("维保人员", text(deal, R.id.person_txt));
        scan(deal, "YQ2005");
        assertEquals("YQ2005", text(deal, R.id.equip_code));
        deal.findViewById(R.id.choose_time).performClick();
        confirmTime();
        assertFalse(text(deal, R.id.choose_time).isEmpty());
        type(deal, R.id.user_name, "赵六");
        type(deal, R.id.approval_reason, "更换电池");
        deal.findViewById(R.id.submit_approval).performClick();
        await(deal::isFinishing);
        answer(a, deal);
        // After the result is answered, the list reloads to its first page of 11 rows, and row 4
        // now holds the maintained instrument.
        await(() -> rows(a, R.id.equipment_recy) == 11 && "维保".equals(cell(list, 4, R.id.equip_status)));
    }

    /** From the archive's popup the equipment is scanned and looked up (keyId "-1", type 0). */
    @Test
    public void aDealNeedsThePersonLooksUpTheScanAndStaysOnARefusal() throws Exception {
        signIn("tester");
        DealInstrumentActivity a = open(DealInstrumentActivity.class, new Intent(RuntimeEnvironment.getApplication(), DealInstrumentActivity.class)
                .putExtra("enterType", 1).putExtra("standType", 0).putExtra("keyId", "-1"));
        a.findViewById(R.id.submit_approval).performClick();
        assertEquals("请输入处置人员", toast());
        // An empty scan is rejected on the spot with a toast, so no wait is needed.
        scan(a, "");
        assertEquals("扫描到信息为空或格式不正确", toast());
        scan(a, "ZB9999");
        await(() -> "获取数据失败,请重试".equals(toast()));
        // A failed lookup leaves the equipment area hidden.
        assertEquals(View.GONE, a.findViewById(R.id.equip_rl).getVisibility());
        type(a, R.id.user_name, "赵六");
        a.findViewById(R.id.submit_approval).performClick();
        // With the person filled in but no equipment found, the submit still goes out and comes
        // back refused.
        await(() -> "处置失败".equals(toast()));
        scan(a, "ZB1009");
        await(() -> "ZB1009".equals(text(a, R.id.equip_code)));
        // with the server down, the failure is told too and the screen stays
        ShadowToast.reset();
        ServerDown.during("/panoDigital/tempinstrment/insertTools", () -> {
            a.findViewById(R.id.submit_approval).performClick();
            await(() -> "处置失败".equals(toast()));
        });
        assertFalse(a.isFinishing());
        a.findViewById(R.id.submit_approval).performClick();
        await(a::isFinishing);
    }
}
