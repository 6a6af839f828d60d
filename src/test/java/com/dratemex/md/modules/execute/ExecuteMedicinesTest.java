package com.dratemex.md.modules.execute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dratemex.AppTestEnv;
import com.dratemex.md.modules.execute.fragment.DrugsReceiveFragment;
import com.dratemex.md.modules.execute.fragment.DrugsReceivePivasFragment;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.nurseinternet.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.HospitalBackend;

/** Medicines on the ward: Chinese medicine given, infusions dispensed and audited, drugs received from the pharmacy. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class ExecuteMedicinesTest {

    @After
    public void closeScreens() {
        AppTestEnv.closeScreens();
    }

    static String shown(View root) {
        return AppTestEnv.shownText(root);
    }

    /** waits for the condition; on a time-out tells what the screen shows */
    static void await(android.app.Activity screen, java.util.function.BooleanSupplier condition) throws InterruptedException {
        try {
            AppTestEnv.waitFor(condition, 5000);
        } catch (AssertionError e) {
            throw new AssertionError("the screen shows: " + shown(screen.getWindow().getDecorView()), e);
        }
    }

    @Test
    public void nurseScansWristbandThenChineseMedicineLabelAndItIsExecuted() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        ExecuteActivity exe = ExecuteActivityTest.openFromApps(main, "FUN_CHINESE_MEDICINE");
        View list = exe.findViewById(R.id.fl_container);
        AppTestEnv.waitFor(() -> shown(list).contains("Zhang San"), 5000);

        ExecuteActivityTest.scan(exe, "D1ZY1001");
        AppTestEnv.waitFor(() -> shown(list).contains("Angelica decoction") && shown(list).contains("未执行"), 5000);
        ExecuteActivityTest.scan(exe, "OP2008");
        AppTestEnv.waitFor(() -> shown(list).contains("已执行") && shown(list).contains("1/1"), 5000);
        JsonObject order = HospitalBackend.store().order("O2008");
        assertEquals("35", order.get("execStatus").getAsString());
        assertEquals("Nurse Li", order.get("execNurse").getAsString());
        assertTrue(HospitalBackend.requests().contains("POST /msun-his-app-yixin-nurse/chineseMedicine/executeChineseMedicineAdvice"));
    }

    @Test
    public void nurseDispensesAnInfusionByItsLabelAndASecondNurseAuditsIt() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        ExecuteActivity exe = ExecuteActivityTest.openFromApps(main, "FUN_DISPENSING");
        View list = exe.findViewById(R.id.fl_container);
        AppTestEnv.waitFor(() -> shown(list).contains("Li Si") && shown(list).contains("0/1"), 5000);

        ExecuteActivityTest.scan(exe, "OP2009");   // the bag's label
        AppTestEnv.waitFor(() -> shown(list).contains("Cefuroxime 1.5g in 100ml") && shown(list).contains("已执行"), 5000);
        assertEquals("1", HospitalBackend.store().order("O2009").get("isDispensing").getAsString());
        assertEquals("0", HospitalBackend.store().order("O2009").get("auditStatus").getAsString());
        exe.finish();

        // the audit list counts the audited orders on their own: none yet
        ExecuteActivity audit = ExecuteActivityTest.openFromApps(main, "FUN_AUDIT_DISPENSING");
        View auditList = audit.findViewById(R.id.fl_container);
        AppTestEnv.waitFor(() -> shown(auditList).contains("Li Si") && shown(auditList).contains("0/1"), 5000);
        ExecuteActivityTest.scan(audit, "OP2009");
        AppTestEnv.waitFor(() -> shown(auditList).contains("已审核"), 5000);
        assertEquals("1", HospitalBackend.store().order("O2009").get("auditStatus").getAsString());
        assertEquals("Nurse Li", HospitalBackend.store().order("O2009").get("auditNurseName").getAsString());
        audit.finish();

        ExecuteActivity again = ExecuteActivityTest.openFromApps(main, "FUN_AUDIT_DISPENSING");
        await(again, () -> shown(again.findViewById(R.id.fl_container)).contains("1/1"));
    }

    @Test
    public void wardReceivesThePharmacysDrugsThenSwitchesToThePivasTabAndReceivesItsBags() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        ExecuteActivity exe = ExecuteActivityTest.openFromApps(main, "FUN_DRUG_RECEIVE");
        View screen = exe.findViewById(R.id.fl_container);
        AppTestEnv.waitFor(() -> shown(screen).contains("Nifedipine tablets"), 5000);
        assertTrue(exe.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof DrugsReceiveFragment);
        assertTrue(shown(screen).contains("发药单号：FY0001"));

        // nothing ticked: nothing is sent
        exe.findViewById(R.id.tv_menu).performClick();
        await(exe, () -> AppTestEnv.showsText(exe, "未选择接收的药品"));
        assertTrue(HospitalBackend.requests().stream().noneMatch(r -> r.endsWith("/drug/saveDrugReceiveRecord")));

        exe.findViewById(R.id.tv_allselect).performClick();
        exe.findViewById(R.id.tv_menu).performClick();   // 接收
        AppTestEnv.waitFor(() -> HospitalBackend.store().dispenseRecords.get(0).get("isReceive").getAsInt() == 1, 5000);
        JsonObject record = HospitalBackend.store().dispenseRecords.get(0);
        assertEquals(1, record.get("isReceive").getAsInt());
        assertEquals("Nurse Li", record.get("receiveNurseName").getAsString());
        assertEquals(0, HospitalBackend.store().dispenseRecords.get(1).get("isReceive").getAsInt());

        // the PIVAS tab swaps in its own screen, with the PIVAS records
        AppTestEnv.clickRowWithText(exe, "静配");
        AppTestEnv.waitFor(() -> exe.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof DrugsReceivePivasFragment
                && shown(exe.findViewById(R.id.fl_container)).contains("Cefuroxime 1.5g in 100ml"), 5000);
        assertTrue(shown(exe.findViewById(R.id.fl_container)).contains("JP0001"));
        exe.findViewById(R.id.tv_menu).performClick();   // receives the whole record
        AppTestEnv.waitFor(() -> HospitalBackend.store().dispenseRecords.get(1).get("isReceive").getAsInt() == 1, 5000);
        AppTestEnv.waitFor(() -> shown(exe.findViewById(R.id.fl_container)).contains("Nurse Li"), 5000);
    }
}
