/*
 * Tests the import application form against the local server. The first test fills the form step
 * by step. Picking the unit makes the form load teams and approvers. The equipment comes from
 * ChooseEquipActivity (request 100) and the plan from ChoosePlanActivity (request 104), which is
 * narrowed by unit and then by voltage. The form is sent once with saveOrder down and once with it
 * up. The second test checks the order of the validation toasts, and that cancelling the plan
 * chooser empties the plan and both times.
 */
package com.renravex.sdqjApp.appliance;

import static com.renravex.sdqjApp.appliance.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.renravex.sdqjApp.R;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;

import testsupport.AppTestRunner;
import testsupport.ServerDown;

@RunWith(AppTestRunner.class)
public class ImportEquipApplyActivityTest {

    /** The archive's popup (imported tab) opens the application form. */
    @Test
    public void anApplicationIsFilledFromUnitEquipmentAndPlanAndSaved() throws Exception {
        signIn("applicant-import");
        ImportEquipApplyActivity a = open(ImportEquipApplyActivity.class);
        EquipModel model = new ViewModelProvider(a).get(EquipModel.class);
        // The unit list can only be opened after the offices have arrived.
        await(() -> model.getOfficeDate().getValue() != null);
        a.findViewById(R.id.plan_ywdw).performClick();
        pick("城区运维");
        // Teams and approvers are loaded only after the unit is picked, so the test waits for both
        // before opening either list.
        await(() -> model.getGroupDate().getValue() != null && model.getApprovalDate().getValue() != null);
        a.findViewById(R.id.group).performClick();
        pick("城区运维检修2班");
        a.findViewById(R.id.approval).performClick();
        pick("城区运维审核人1");

        a.findViewById(R.id.equip).performClick();
        ChooseEquipActivity choose = openAsked(a, 100, ChooseEquipActivity.class);
        await(() -> rows(choose, R.id.choose_recy) == 3);
        RecyclerView types = choose.findViewById(R.id.choose_recy);
        tapRow(types, 1, R.id.equip_check);
        tapRow(types, 1, R.id.add);
        // After row 1 is checked and add is tapped twice, the form's field reads "验电器 数量：2".
        tapRow(types, 1, R.id.add);
        choose.findViewById(R.id.activity_opera).performClick();
        answer(a, choose);
        assertEquals("验电器 数量：2", text(a, R.id.equip));

        a.findViewById(R.id.choose_plan).performClick();
        ChoosePlanActivity plans = openAsked(a, 104, ChoosePlanActivity.class);
        EquipModel planModel = new ViewModelProvider(plans).get(EquipModel.class);
        // The test waits for the three unfiltered plans and for both filter option lists before
        // opening the filters.
        await(() -> rows(plans, R.id.plan_recy) == 3 && planModel.getOfficeDate().getValue() != null && planModel.getDydjDate().getValue() != null);
        plans.findViewById(R.id.ywdw_ll).performClick();
        pick("城区运维");
        // Each filter narrows the list: the unit takes it from 3 to 2, and the voltage takes it
        // from 2 to 1.
        await(() -> rows(plans, R.id.plan_recy) == 2);
        plans.findViewById(R.id.dydj_ll).performClick();
        pick("交流500kV");
        await(() -> rows(plans, R.id.plan_recy) == 1);
        tapRow(plans.findViewById(R.id.plan_recy), 0, R.id.plan_rl);
        answer(a, plans);
        assertEquals("JH-2024-002", text(a, R.id.choose_plan));
        // Choosing a plan fills the start time from that plan.
        assertEquals("2024-05-20 08:00:00", text(a, R.id.start_time));
        a.findViewById(R.id.end_time).performClick();
        confirmTime();
        // confirmTime picks the current time; both values use the fixed-width format yyyy-MM-dd
        // HH:mm:ss, so a string comparison orders them like times.
        assertTrue(text(a, R.id.end_time).compareTo("2024-05-20 08:00:00") > 0);

        type(a, R.id.reason, "五月检修");
        // with the server down, the failure is told and the form stays
        ServerDown.during("/panoDigital/wareHouse/saveOrder", () -> {
            a.findViewById(R.id.submit).performClick();
            await(() -> "发起申请失败".equals(toast()));
        });
        assertFalse(a.isFinishing());
        // The call count taken here limits the later check to requests made by this submit.
        int calls = LocalServer.calls().size();
        a.findViewById(R.id.submit).performClick();
        await(a::isFinishing);
        assertTrue(LocalServer.calls().subList(calls, LocalServer.calls().size()).contains("POST /panoDigital/wareHouse/saveOrder"));
    }

    @Test
    public void theFirstMissingFieldIsToldAndNoPlanClearsPlanAndTimes() {
        signIn("applicant-import");
        ImportEquipApplyActivity a = open(ImportEquipApplyActivity.class);
        a.findViewById(R.id.submit).performClick();
        // With nothing filled in, the first check the form makes is on the unit.
        assertEquals("请选择运维单位", toast());
        a.findViewById(R.id.end_time).performClick();
        // The end time picker will not open before a start time is chosen.
        assertEquals("请选择开始时间", toast());
        a.findViewById(R.id.start_time).performClick();
        confirmTime();

        a.findViewById(R.id.choose_plan).performClick();
        ChoosePlanActivity plans = openAsked(a, 104, ChoosePlanActivity.class);
        await(() -> rows(plans, R.id.plan_recy) == 3);
        plans.findViewById(R.id.activity_opera).performClick();
        View range = popup().getContentView();
        range.findViewById(R.id.end_date).performClick(); // before a start date
        confirmTime();
        range.findViewById(R.id.start_date).performClick();
        confirmTime();
        range.findViewById(R.id.end_date).performClick();
        confirmTime();
        range.findViewById(R.id.submit_ll).performClick();
        // After the range is submitted, no plan remains and the empty view shows.
        await(() -> plans.findViewById(R.id.no_date).getVisibility() == View.VISIBLE);
        plans.findViewById(R.id.cancle).performClick();
        answer(a, plans);
        // Joining the three texts asserts that all of them are empty in one check.
        assertEquals("", text(a, R.id.choose_plan) + text(a, R.id.start_time) + text(a, R.id.end_time));
    }
}
