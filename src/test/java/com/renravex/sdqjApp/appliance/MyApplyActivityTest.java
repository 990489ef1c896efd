/*
 * Tests the applications list, its detail screen and the review steps against the local server.
 * Each test first files an application through EquipModel.saveOrder under an applicant token.
 * Because the server tells users apart only by token, the order of the signIn calls decides who
 * acts. detail() opens a tab and taps the applicant's row (request 101). The tests cover approval
 * with the server down and then up, the QR code, checkout through NormalEquipApplyActivity
 * (request 103), a race between two tabs, and rejection.
 */
package com.renravex.sdqjApp.appliance;

import static com.renravex.sdqjApp.appliance.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renravex.sdqjApp.R;
import com.renravex.sdqjApp.appliance.bean.SaveOrderBean;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;
import testsupport.ServerDown;

@RunWith(AppTestRunner.class)
public class MyApplyActivityTest {

    /** An application as ImportEquipApplyActivity saves it. */
    private static void file(String applicant) {
        signIn(applicant);
        SaveOrderBean order = new SaveOrderBean();
        order.setUnit("PMS02");
        order.setTeam("PMS02-G1");
        order.setTeamVerifyId("PMS02-R1");
        order.setReason("借用");
        order.getEquipment().add(new SaveOrderBean.EquipMent("T03", "1"));
        EquipModel model = new EquipModel(RuntimeEnvironment.getApplication());
        // saveOrder replies asynchronously; waiting for its LiveData makes sure the application
        // exists before any list is opened.
        model.saveOrder(order);
        await(() -> model.getSaveOrderDate().getValue() != null);
    }

    /** Opens the application the applicant filed from the tab, as the list's row tap does. */
    private static ApplyDetailActivity detail(MyApplyActivity list, int tab, String applicant) {
        list.findViewById(tab).performClick();
        RecyclerView rows = list.findViewById(R.id.date_recy);
        // Tapping a tab reloads from the server, so the applicant's row is awaited before its
        // index is used.
        await(() -> rowWith(rows, R.id.apply_name, applicant) >= 0);
        tapRow(rows, rowWith(rows, R.id.apply_name, applicant), R.id.apply_rl);
        ApplyDetailActivity detail = openAsked(list, 101, ApplyDetailActivity.class);
        // A non-empty order number shows that the detail has loaded.
        await(() -> !text(detail, R.id.ddbh).isEmpty());
        return detail;
    }

    /** The archive's popup opens my applications; a reviewer approves one, shows its code and checks it out. */
    @Test
    public void aReviewerApprovesShowsTheCodeAndChecksOutAndTheListsFollow() throws Exception {
        file("applicant-wang");
        signIn("reviewer-li");
        MyApplyActivity list = open(MyApplyActivity.class);
        // The wait_owner tab lists the applications waiting for the signed-in reviewer.
        ApplyDetailActivity detail = detail(list, R.id.wait_owner, "applicant-wang");
        assertEquals("未审核", text(detail, R.id.status));
        String number = text(detail, R.id.ddbh);
        detail.findViewById(R.id.right_txt).performClick();
        ApprovalActivity approval = openAsked(detail, 102, ApprovalActivity.class);
        type(approval, R.id.approval_reason, "同意");
        // with the server down, the failure is told and the screen stays
        ServerDown.during("/panoDigital/wareHouse/examine", () -> {
            approval.findViewById(R.id.submit_approval).performClick();
            await(() -> "审核失败".equals(toast()));
        });
        assertFalse(approval.isFinishing());
        approval.findViewById(R.id.submit_approval).performClick();
        await(approval::isFinishing);
        answer(detail, approval);
        await(() -> "已审核".equals(text(detail, R.id.status)));

        detail.findViewById(R.id.left_txt).performClick();
        Intent code = lastAsked(detail, -1).intent;
        // The code picture's path is built from the order number shown in the detail.
        assertEquals("qrcode/" + number + ".png", code.getStringExtra("codeUrl"));
        open(QrCodePicActivity.class, code);
        // QrCodePicActivity fetches the picture through ioReadImage with that path, which the
        // server's call log confirms.
        await(() -> LocalServer.calls().stream().anyMatch(c -> c.startsWith("GET /panoSystem/image/ioReadImage?imagePath=qrcode/" + number)));

        detail.findViewById(R.id.right_txt).performClick();
        NormalEquipApplyActivity out = openAsked(detail, 103, NormalEquipApplyActivity.class);
        // The checkout form receives the order number already filled in and locked.
        assertEquals(number, text(out, R.id.apply_num));
        assertFalse(out.findViewById(R.id.apply_num).isEnabled());
        takePhoto(out);
        await(() -> rows(out, R.id.pic_recy) == 1);
        scan(out, "ZB1007");
        await(() -> rows(out, R.id.equipment_recy) == 1);
        out.findViewById(R.id.ware_house_sub).performClick();
        await(out::isFinishing);
        int calls = LocalServer.calls().size();
        answer(detail, out);
        // Answering the detail screen with the checkout's result makes it reload, which shows up
        // as a getPageList POST after the count taken.
        await(() -> LocalServer.calls().subList(calls, LocalServer.calls().size()).contains("POST /panoDigital/wareHouse/getPageList"));

        detail.findViewById(R.id.title_back).performClick();
        answer(list, detail);
        RecyclerView rows = list.findViewById(R.id.date_recy);
        // Once approved, the application leaves the waiting list and appears under the approved
        // tab.
        await(() -> rowWith(rows, R.id.apply_name, "applicant-wang") < 0);
        list.findViewById(R.id.approvaled).performClick();
        await(() -> rowWith(rows, R.id.apply_name, "applicant-wang") >= 0);
    }

    @Test
    public void aTabTappedWhileAnotherLoadsListsItsOwnRowsAlone() {
        file("applicant-qian");
        MyApplyActivity list = open(MyApplyActivity.class);
        RecyclerView rows = list.findViewById(R.id.date_recy);
        await(() -> rowWith(rows, R.id.apply_name, "applicant-qian") >= 0);
        int calls = LocalServer.calls().size();
        list.findViewById(R.id.own_apply).performClick();
        list.findViewById(R.id.approvaled).performClick(); // before the first tab's reply
        // This waits until at least one tab request has gone out.
        await(() -> LocalServer.calls().size() > calls);
        // A fixed 1.5-second wait gives a late reply from the first tab time to land; if it were
        // shown, the unapproved application would wrongly appear under the approved tab.
        long settled = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > settled);
        assertEquals(-1, rowWith(rows, R.id.apply_name, "applicant-qian")); // not yet approved
    }

    @Test
    public void theApplicantCannotReviewTheOwnAndARejectionListsUnderRejected() {
        file("applicant-zhao");
        ApplyDetailActivity own = detail(open(MyApplyActivity.class), R.id.own_apply, "applicant-zhao");
        // The applicant sees no review buttons on their own application.
        assertEquals(View.GONE, own.findViewById(R.id.opera_ll).getVisibility());

        signIn("reviewer-li");
        ApplyDetailActivity detail = detail(open(MyApplyActivity.class), R.id.wait_owner, "applicant-zhao");
        // For the reviewer, the left button reads "驳回" and rejects the application directly,
        // without opening another screen.
        assertEquals("驳回", text(detail, R.id.left_txt));
        detail.findViewById(R.id.left_txt).performClick();
        await(() -> "已驳回".equals(text(detail, R.id.status)));

        signIn("applicant-zhao");
        MyApplyActivity list = open(MyApplyActivity.class);
        // The application is looked for under reduce_rl after the rejection.
        list.findViewById(R.id.reduce_rl).performClick();
        RecyclerView rows = list.findViewById(R.id.date_recy);
        await(() -> rowWith(rows, R.id.apply_name, "applicant-zhao") >= 0);
    }
}
