/*
 * Tests the form that moves equipment in and out of the warehouse, whose mode is set by the "type"
 * extra. The first test runs each of the four types through a photo, a scan (a repeat scan is
 * rejected), a phone number and an order number. It then checks which endpoint each type POSTs to:
 * type 0 is first sent with the server down, and type 2 is refused. The second test checks the
 * order of the validation toasts, and that only photo uploads reach the server.
 */
package com.renravex.sdqjApp.appliance;

import static com.renravex.sdqjApp.appliance.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renravex.sdqjApp.R;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;
import testsupport.ServerDown;

@RunWith(AppTestRunner.class)
public class NormalEquipApplyActivityTest {

    private static NormalEquipApplyActivity form(int type) {
        return open(NormalEquipApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NormalEquipApplyActivity.class).putExtra("type", type));
    }

    /** The archive's popup opens the form with type 0 (out), 1 (in), 2 (out by application), 3 (in by application). */
    @Test
    public void eachTypeUploadsItsPhotoLooksUpTheScanAndSubmitsToItsEndpoint() throws Exception {
        signIn("keeper");
        // Indexed by type; types 1 and 3 both post to inWareHouse.
        String[] endpoints = {"equipPlainly/wareHouse", "equipPlainly/inWareHouse", "wareHouse/saveWarehouse", "equipPlainly/inWareHouse"};
        for (int type = 0; type < 4; type++) {
            NormalEquipApplyActivity a = form(type);
            takePhoto(a);
            await(() -> rows(a, R.id.pic_recy) == 1);
            scan(a, "ZB1003");
            await(() -> rows(a, R.id.equipment_recy) == 1);
            // Scanning the same code again is refused, and the list stays at one row.
            scan(a, "ZB1003");
            await(() -> "重复扫描,请更换扫描二维码".equals(toast()));
            assertEquals(1, rows(a, R.id.equipment_recy));
            type(a, R.id.phone_num, "13800000000");
            type(a, R.id.apply_num, "SQ-none");
            if (type == 0) {
                // with the server down, the failure is told and the form stays
                ServerDown.during("/panoDigital/equipPlainly/wareHouse", () -> {
                    a.findViewById(R.id.ware_house_sub).performClick();
                    await(() -> "操作失败".equals(toast()));
                });
                assertFalse(a.isFinishing());
            }
            // The call count taken here limits the endpoint check to this submit's requests.
            int calls = LocalServer.calls().size();
            a.findViewById(R.id.ware_house_sub).performClick();
            String endpoint = "POST /panoDigital/" + endpoints[type];
            await(() -> LocalServer.calls().subList(calls, LocalServer.calls().size()).contains(endpoint));
            // Type 2 looks up "SQ-none", which names no approved application, so it gets the
            // failure toast and stays open.
            if (type == 2) {
                // no approved application has that number: the server refuses and the form stays
                await(() -> "操作失败".equals(toast()));
                assertFalse(a.isFinishing());
            } else {
                await(a::isFinishing);
            }
        }
    }

    @Test
    public void aMissingNumberPhotoOrEquipmentIsToldAndNothingIsSent() {
        signIn("keeper");
        NormalEquipApplyActivity a = form(2);
        int calls = LocalServer.calls().size();
        a.findViewById(R.id.ware_house_sub).performClick();
        // For type 2, the order number is the first field checked.
        assertEquals("请输入申请单编号", toast());
        type(a, R.id.apply_num, "SQ10001");
        a.findViewById(R.id.ware_house_sub).performClick();
        assertEquals("请上传图片", toast());
        takePhoto(a);
        await(() -> rows(a, R.id.pic_recy) == 1);
        a.findViewById(R.id.ware_house_sub).performClick();
        assertEquals("请选择装备", toast());
        // Every request since the count was taken must be a photo upload (uploadsinglefile), so
        // none of the refused submits reached the server.
        assertTrue(LocalServer.calls().subList(calls, LocalServer.calls().size()).stream().allMatch(c -> c.contains("uploadsinglefile")));
        assertFalse(a.isFinishing());
    }
}
