package com.dratemex.md.modules.execute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;


import com.dratemex.AppTestEnv;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.nurseinternet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import backend.HospitalBackend;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")   // a tall screen: a patient's expanded orders all on it
public class ExecuteActivityTest {

    /** From the main screen's apps tab, taps the menu item of the code; returns the screen it opens. */
    static ExecuteActivity openFromApps(MainNewActivity main, String menuCode) throws Exception {
        Intent next = AppTestEnv.tapAppMenu(main, menuCode);
        assertNotNull(next);
        assertEquals(ExecuteActivity.class.getName(), next.getComponent().getClassName());
        return AppTestEnv.open(next);
    }

    /** The screen the system builds anew when the device is turned with exe open. */
    static ExecuteActivity turned(ExecuteActivity exe) throws Exception {
        exe.recreate();
        AppTestEnv.waitFor(() -> com.cyrorel.lib.manager.HAppManager.getInstance().currentActivity() instanceof ExecuteActivity
                && com.cyrorel.lib.manager.HAppManager.getInstance().currentActivity() != exe, 5000);
        return (ExecuteActivity) com.cyrorel.lib.manager.HAppManager.getInstance().currentActivity();
    }

    static void scan(ExecuteActivity exe, String code) {
        AppTestEnv.scanInto(exe.findViewById(R.id.et_1), code);
    }

    static String shown(View root) {
        return AppTestEnv.shownText(root);
    }

    /** Taps the order's row and presses execute on the order sheet that opens. */
    static void executeFromSheet(ExecuteActivity exe, String order) throws Exception {
        AppTestEnv.clickRowWithText(exe, order);
        View[] sheet = new View[1];
        AppTestEnv.waitFor(() -> (sheet[0] = ExecuteOnPhoneScreenTest.sheetOf(exe, com.dratemex.md.modules.execute.dialog.DoctorAdviceExecDialog.class)) != null, 5000);
        sheet[0].findViewById(R.id.tv_submit).performClick();
    }

    /** Enters 20 on the intake sheet once it shows and submits it. */
    static void enterIntake(ExecuteActivity exe) throws Exception {
        android.widget.EditText[] intake = new android.widget.EditText[1];
        ExecuteMedicinesTest.await(exe, () -> (intake[0] = exe.getWindow().getDecorView().findViewById(R.id.et_volume)) != null && intake[0].isShown());
        intake[0].setText("20");
        ((View) intake[0].getParent()).findViewById(R.id.tv_submit).performClick();
    }

    @After
    public void closeScreens() {
        AppTestEnv.closeScreens();
    }

    @Test
    public void nurseScansWristbandThenBottleAndTheInfusionIsExecuted() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        ExecuteActivity exe = openFromApps(main, "FUN_INFUSION");
        AppTestEnv.waitFor(() -> shown(exe.findViewById(R.id.fl_container)).contains("Zhang San"), 5000);

        scan(exe, "D1ZY1001");   // the wristband of bed 01
        AppTestEnv.waitFor(() -> shown(exe.findViewById(R.id.fl_container)).contains("0.9% Sodium chloride 250ml"), 5000);
        assertTrue(shown(exe.findViewById(R.id.fl_container)).contains("未执行"));

        scan(exe, "OP2002");     // the label on the bottle
        AppTestEnv.waitFor(() -> shown(exe.findViewById(R.id.fl_container)).contains("已执行"), 5000);
        JsonObject order = HospitalBackend.store().order("O2002");
        assertEquals("35", order.get("execStatus").getAsString());
        assertEquals("Nurse Li", order.get("execNurse").getAsString());
        assertTrue(shown(exe.findViewById(R.id.fl_container)).contains("Nurse Li " + order.get("execTime").getAsString()));

        // the next list, opened afresh, counts it executed: 1 of 1
        exe.finish();
        ExecuteActivity again = openFromApps(main, "FUN_INFUSION");
        AppTestEnv.waitFor(() -> shown(again.findViewById(R.id.fl_container)).contains("1/1"), 5000);
    }

    @Test
    public void theSecondBottleScannedIsExecutedWithItsOwnDrug() throws Exception {
        AppTestEnv.start();
        JsonObject saline = HospitalBackend.store().order("O2002");
        saline.addProperty("drugId", "DRUG-NACL");
        JsonObject glucose = saline.deepCopy();
        glucose.addProperty("orderMainId", "O2010");
        glucose.addProperty("orderPlanId", "OP2010");
        glucose.addProperty("barcode", "OP2010");
        glucose.addProperty("orderName", "5% Glucose 250ml");
        glucose.addProperty("drugId", "DRUG-GLU");
        HospitalBackend.store().orders.add(glucose);
        MainNewActivity main = AppTestEnv.loginAsNurse();
        ExecuteActivity exe = openFromApps(main, "FUN_INFUSION");
        AppTestEnv.waitFor(() -> shown(exe.findViewById(R.id.fl_container)).contains("Zhang San"), 5000);

        scan(exe, "D1ZY1001");
        AppTestEnv.waitFor(() -> shown(exe.findViewById(R.id.fl_container)).contains("5% Glucose 250ml"), 5000);
        scan(exe, "OP2010");     // the second bottle's label
        AppTestEnv.waitFor(() -> "35".equals(HospitalBackend.store().order("O2010").get("execStatus").getAsString()), 5000);
        HospitalBackend.Request sent = HospitalBackend.calls().stream().filter(c -> c.endsWith("/advice/executeMedicalAdvice")).findFirst().get();
        assertEquals("DRUG-GLU", sent.p("drugId"));
    }

    @Test
    public void aSeriousBottleScannedByItsLabelAsksForTheIntakeAndIsExecutedWithIt() throws Exception {
        AppTestEnv.start();
        JsonObject saline = HospitalBackend.store().order("O2002");
        saline.addProperty("seriousFlag", "1");
        saline.addProperty("drugId", "DRUG-NACL");
        MainNewActivity main = AppTestEnv.loginAsNurse();
        ExecuteActivity exe = openFromApps(main, "FUN_INFUSION");
        AppTestEnv.waitFor(() -> shown(exe.findViewById(R.id.fl_container)).contains("Zhang San"), 5000);
        scan(exe, "D1ZY1001");
        AppTestEnv.waitFor(() -> shown(exe.findViewById(R.id.fl_container)).contains("未执行"), 5000);

        scan(exe, "OP2002");     // the intake sheet is opened from a timer
        enterIntake(exe);
        AppTestEnv.waitFor(() -> "35".equals(HospitalBackend.store().order("O2002").get("execStatus").getAsString()), 5000);
    }

    @Test
    public void aSeriousOralOrderAsksForTheIntakeFromItsSheetAndIsExecutedWithIt() throws Exception {
        AppTestEnv.start();
        JsonObject syrup = HospitalBackend.store().order("O2001");
        syrup.addProperty("seriousFlag", "1");   // intake is entered before a serious order is executed
        syrup.addProperty("dosageName", "适量");   // taken "as needed", in millilitres
        syrup.addProperty("dosageUnit", "ml");
        syrup.addProperty("drugId", "D3001");
        MainNewActivity main = AppTestEnv.loginAsNurse();
        ExecuteActivity exe = openFromApps(main, "FUN_ORAL");
        View list = exe.findViewById(R.id.fl_container);
        AppTestEnv.waitFor(() -> shown(list).contains("Zhang San"), 5000);
        scan(exe, "D1ZY1001");
        AppTestEnv.waitFor(() -> shown(list).contains("Amoxicillin capsules"), 5000);

        executeFromSheet(exe, "Amoxicillin capsules");
        // the intake sheet comes up; the nurse enters what the patient took and submits it
        enterIntake(exe);
        AppTestEnv.waitFor(() -> "35".equals(HospitalBackend.store().order("O2001").get("execStatus").getAsString()), 5000);
    }

    @Test
    public void nurseScansWristbandThenOralLabelAndTheOralOrderIsExecuted() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        ExecuteActivity exe = openFromApps(main, "FUN_ORAL");
        View list = exe.findViewById(R.id.fl_container);
        AppTestEnv.waitFor(() -> shown(list).contains("Zhang San"), 5000);

        scan(exe, "D1ZY1001");
        AppTestEnv.waitFor(() -> shown(list).contains("Amoxicillin capsules"), 5000);
        assertTrue(shown(list).contains("未执行"));

        scan(exe, "OP2001");
        AppTestEnv.waitFor(() -> shown(list).contains("已执行"), 5000);
        assertTrue(shown(list).contains("1/1"));
        assertEquals("35", HospitalBackend.store().order("O2001").get("execStatus").getAsString());
        assertTrue(HospitalBackend.requests().contains("POST /msun-his-app-yixin-nurse/oral/executeOralMedicalAdvice"));
        assertTrue(shown(list), shown(list).contains("医嘱时间：2026-12-10 10:00:00") && shown(list).contains("0.5g"));

        // the same label again: refused, the order stays executed once
        scan(exe, "OP2001");
        ExecuteMedicinesTest.await(exe, () -> HospitalBackend.requests().stream().filter(r -> r.endsWith("/oral/executeOralMedicalAdvice")).count() == 2);
        AppTestEnv.waitFor(() -> true, 0);
        assertEquals(1, HospitalBackend.store().order("O2001").get("execTimes").getAsInt());
    }

    @Test
    public void nurseTapsAnOralOrderWithPresetTimesAndExecutesItFromItsSheet() throws Exception {
        AppTestEnv.start();
        com.google.gson.JsonArray times = new com.google.gson.JsonArray();   // the order's preset administration times
        times.add("08:00");
        times.add("12:00");
        times.add("18:00");
        HospitalBackend.store().order("O2001").add("executionTimes", times);
        MainNewActivity main = AppTestEnv.loginAsNurse();
        ExecuteActivity exe = openFromApps(main, "FUN_ORAL");
        View list = exe.findViewById(R.id.fl_container);
        AppTestEnv.waitFor(() -> shown(list).contains("Zhang San"), 5000);
        scan(exe, "D1ZY1001");
        AppTestEnv.waitFor(() -> shown(list).contains("Amoxicillin capsules"), 5000);

        // the nurse taps the order's row; its sheet opens and she taps its execute button
        executeFromSheet(exe, "Amoxicillin capsules");
        AppTestEnv.waitFor(() -> "35".equals(HospitalBackend.store().order("O2001").get("execStatus").getAsString()), 5000);
        assertEquals("Nurse Li", HospitalBackend.store().order("O2001").get("execNurse").getAsString());
    }

    @Test
    public void nurseStartsASkinTestFromItsLabel() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        ExecuteActivity exe = openFromApps(main, "FUN_SKIN_TEST");
        View screen = exe.getWindow().getDecorView();
        AppTestEnv.waitFor(() -> shown(screen).contains("Li Si"), 5000);

        scan(exe, "D1ZY1002");   // bed 02's wristband
        AppTestEnv.waitFor(() -> HospitalBackend.requests().toString().contains("querySkinTestAdviceListByPatInHosCode"), 5000);
        scan(exe, "OP2004");     // the skin-test label: its sheet opens
        AppTestEnv.waitFor(() -> shown(screen).contains("Penicillin skin test") && shown(screen).contains("保存"), 5000);

        exe.findViewById(R.id.tv_wait_time_unit).performClick();   // minutes: 20
        exe.findViewById(R.id.tv_submit).performClick();
        AppTestEnv.waitFor(() -> "1".equals(HospitalBackend.store().order("O2004").get("execStatus").getAsString()), 5000);
        assertEquals("Nurse Li", HospitalBackend.store().order("O2004").get("execNurse").getAsString());
        // the row counts the started test at once; its orders, with wait time and nurse, come with a second request
        AppTestEnv.waitFor(() -> shown(exe.findViewById(R.id.fl_container)).contains("用时:20分钟"), 5000);
        String shown = shown(exe.findViewById(R.id.fl_container));
        assertTrue(shown, shown.contains("1/1") && shown.contains("用时:20分钟") && shown.contains("Nurse Li"));
    }

    @Test
    public void nurseCollectsALabSampleByItsTubeLabel() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        ExecuteActivity exe = openFromApps(main, "FUN_LIS");
        View list = exe.findViewById(R.id.fl_container);
        AppTestEnv.waitFor(() -> shown(list).contains("Wang Wu"), 5000);

        scan(exe, "D1ZY1003");   // bed 03's wristband
        AppTestEnv.waitFor(() -> shown(list).contains("Blood glucose") && shown(list).contains("未执行"), 5000);

        scan(exe, "OP2005");     // the tube's barcode
        AppTestEnv.waitFor(() -> shown(list).contains("1/1") && shown(list).contains("已执行"), 5000);
        JsonObject order = HospitalBackend.store().order("O2005");
        assertEquals("35", order.get("execStatus").getAsString());
        assertEquals("1", order.get("isCharge").getAsString());
    }

    @Test
    public void aLabelBeforeAnyWristbandAndAnUnknownCodeAreRefusedAndExecuteNothing() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        ExecuteActivity exe = openFromApps(main, "FUN_INFUSION");
        AppTestEnv.waitFor(() -> shown(exe.findViewById(R.id.fl_container)).contains("Zhang San"), 5000);

        scan(exe, "OP2002");      // the bottle, no wristband scanned yet
        AppTestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先扫描患者腕带"), 5000);
        ShadowDialog.getLatestDialog().dismiss();

        scan(exe, "XX9999");      // a code the hospital does not know
        AppTestEnv.waitFor(() -> shown(exe.getWindow().getDecorView()).contains("未识别的条码"), 5000);

        assertEquals("0", HospitalBackend.store().order("O2002").get("execStatus").getAsString());
        assertTrue(HospitalBackend.requests().stream().noneMatch(r -> r.endsWith("/advice/executeMedicalAdvice")));
    }

    @Test
    public void aHospitalWithTheNewInfusionAndOralSummaryStylesGetsThoseScreensAndTheyExecute() throws Exception {
        AppTestEnv.start();
        HospitalBackend.store().isoConfig.add("nurseConfig", com.google.gson.JsonParser.parseString(
                "{\"is_open_new_infusion_style\":\"1\",\"is_open_oral_advice_summary\":\"1\"}"));
        MainNewActivity main = AppTestEnv.loginAsNurse();
        ExecuteActivity exe = openFromApps(main, "FUN_INFUSION");
        assertTrue(exe.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof com.dratemex.md.modules.execute.fragment.InfusionFragmentNew);
        View list = exe.findViewById(R.id.fl_container);
        AppTestEnv.waitFor(() -> shown(list).contains("Zhang San"), 5000);
        scan(exe, "D1ZY1001");
        AppTestEnv.waitFor(() -> shown(list).contains("0.9% Sodium chloride 250ml") && shown(list).contains("0/1"), 5000);
        scan(exe, "OP2002");
        AppTestEnv.waitFor(() -> shown(list).contains("1/1"), 5000);
        assertEquals("35", HospitalBackend.store().order("O2002").get("execStatus").getAsString());
        exe.finish();

        ExecuteActivity oral = openFromApps(main, "FUN_ORAL");
        assertTrue(oral.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof com.dratemex.md.modules.execute.fragment.OralFragmentNew);
        View oralList = oral.findViewById(R.id.fl_container);
        AppTestEnv.waitFor(() -> shown(oralList).contains("Zhang San"), 5000);
        scan(oral, "D1ZY1001");
        AppTestEnv.waitFor(() -> shown(oralList).contains("Amoxicillin capsules"), 5000);
        scan(oral, "OP2001");
        AppTestEnv.waitFor(() -> "35".equals(HospitalBackend.store().order("O2001").get("execStatus").getAsString()), 5000);
        assertEquals("Nurse Li", HospitalBackend.store().order("O2001").get("execNurse").getAsString());
        AppTestEnv.waitFor(() -> shown(oralList).contains("1/1"), 5000);
    }
}
