package com.dratemex.md.modules.execute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dratemex.AppTestEnv;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.nurseinternet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.HospitalBackend;

/** External-use and nursing-item orders, executed from the apps tab by wristband then label. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class ExecuteMoreKindsTest {

    @After
    public void closeScreens() {
        AppTestEnv.closeScreens();
    }

    @Test
    public void nurseScansWristbandThenExternalLabelAndTheExternalOrderIsExecuted() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        ExecuteActivity exe = ExecuteActivityTest.openFromApps(main, "FUN_EXTERNAL");
        View list = exe.findViewById(R.id.fl_container);
        AppTestEnv.waitFor(() -> ExecuteActivityTest.shown(list).contains("Wang Wu"), 5000);

        ExecuteActivityTest.scan(exe, "D1ZY1003");   // bed 03's wristband
        AppTestEnv.waitFor(() -> ExecuteActivityTest.shown(list).contains("Iodophor disinfection"), 5000);
        assertTrue(ExecuteActivityTest.shown(list).contains("未执行"));

        ExecuteActivityTest.scan(exe, "OP2006");
        AppTestEnv.waitFor(() -> ExecuteActivityTest.shown(list).contains("已执行"), 5000);
        assertEquals("35", HospitalBackend.store().order("O2006").get("execStatus").getAsString());
        assertEquals("Nurse Li", HospitalBackend.store().order("O2006").get("execNurse").getAsString());
        assertTrue(HospitalBackend.requests().contains("POST /msun-his-app-yixin-nurse/external/executeExternalMedicalAdvice"));
    }

    @Test
    public void nurseTapsThePatientThenScansTheExternalLabelAndItIsExecutedForThatPatient() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        ExecuteActivity exe = ExecuteActivityTest.openFromApps(main, "FUN_EXTERNAL");
        View list = exe.findViewById(R.id.fl_container);
        AppTestEnv.waitFor(() -> ExecuteActivityTest.shown(list).contains("Wang Wu"), 5000);

        AppTestEnv.clickRowWithText(exe, "Wang Wu");   // no wristband: her row opened by a tap
        AppTestEnv.waitFor(() -> ExecuteActivityTest.shown(list).contains("Iodophor disinfection"), 5000);
        ExecuteActivityTest.scan(exe, "OP2006");
        ExecuteMedicinesTest.await(exe, () -> "35".equals(HospitalBackend.store().order("O2006").get("execStatus").getAsString()));
        assertTrue(HospitalBackend.calls().stream().anyMatch(c -> c.endsWith("/external/executeExternalMedicalAdvice") && "P1003".equals(c.p("patInHosId"))));
    }

    @Test
    public void nurseScansWristbandThenExecutesTheNursingItem() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        ExecuteActivity exe = ExecuteActivityTest.openFromApps(main, "FUN_NURSING_ITEM_SEARCH");
        View screen = exe.getWindow().getDecorView();
        AppTestEnv.waitFor(() -> ExecuteActivityTest.shown(screen).contains("Level 2 nursing care"), 5000);

        ExecuteActivityTest.scan(exe, "D1ZY1002");   // bed 02's wristband
        AppTestEnv.waitFor(() -> ExecuteActivityTest.shown(screen).contains("Li Si"), 5000);

        // nursing items are not scanned by label: the nurse taps the order's row
        AppTestEnv.waitFor(() -> ExecuteActivityTest.shown(screen).contains("Level 2 nursing care"), 5000);
        AppTestEnv.clickRowWithText(exe, "Level 2 nursing care");
        // the order's sheet opens; the nurse taps its execute button
        View[] sheet = new View[1];
        AppTestEnv.waitFor(() -> {
            for (androidx.fragment.app.Fragment f : exe.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.dratemex.md.modules.execute.dialog.DoctorAdviceExecDialog && f.getView() != null) sheet[0] = f.getView();
            }
            return sheet[0] != null && sheet[0].findViewById(R.id.tv_submit).getVisibility() == View.VISIBLE;
        }, 5000);
        sheet[0].findViewById(R.id.tv_submit).performClick();
        AppTestEnv.waitFor(() -> "35".equals(HospitalBackend.store().order("O2003").get("execStatus").getAsString()), 5000);
        assertEquals("Nurse Li", HospitalBackend.store().order("O2003").get("execNurse").getAsString());
        assertTrue(HospitalBackend.requests().toString().contains("/nursing/execNursingAdvice"));
    }

    /** Li Si's nursing item sheet, opened from her row after her wristband is scanned. */
    private static View nursingItemSheet(ExecuteActivity exe) throws Exception {
        AppTestEnv.waitFor(() -> ExecuteActivityTest.shown(exe.getWindow().getDecorView()).contains("Level 2 nursing care"), 5000);
        ExecuteActivityTest.scan(exe, "D1ZY1002");
        AppTestEnv.waitFor(() -> ExecuteActivityTest.shown(exe.getWindow().getDecorView()).contains("Li Si"), 5000);
        AppTestEnv.waitFor(() -> ExecuteActivityTest.shown(exe.getWindow().getDecorView()).contains("Level 2 nursing care"), 5000);
        AppTestEnv.clickRowWithText(exe, "Level 2 nursing care");
        View[] sheet = new View[1];
        AppTestEnv.waitFor(() -> (sheet[0] = ExecuteOnPhoneScreenTest.sheetOf(exe, com.dratemex.md.modules.execute.dialog.DoctorAdviceExecDialog.class)) != null
                && sheet[0].findViewById(R.id.rl_cooperate).getVisibility() == View.VISIBLE, 5000);
        return sheet[0];
    }

    /** The colleague picker the sheet's cooperate row opens, or null when it is not open. */
    private static View colleaguePicker(ExecuteActivity exe) {
        androidx.fragment.app.Fragment f = exe.getSupportFragmentManager().findFragmentByTag("CooperateSelectFragment");
        return f == null ? null : f.getView();
    }

    @Test
    public void nurseClosesTheColleaguePickerWhileItTriesAgainToLoad() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        ExecuteActivity exe = ExecuteActivityTest.openFromApps(main, "FUN_NURSING_ITEM_SEARCH");
        View sheet = nursingItemSheet(exe);
        // the gateway answers the colleague list with an error page
        HospitalBackend.store().files.put("/msun-his-app-yixin-nurse/dept/getAllUsersByDeptId", "<html>502 Bad Gateway</html>".getBytes());
        sheet.findViewById(R.id.rl_cooperate).performClick();
        // the colleague list does not load: the picker offers to try again
        AppTestEnv.waitFor(() -> colleaguePicker(exe) != null && colleaguePicker(exe).findViewById(R.id.tv_try) != null, 5000);
        View picker = colleaguePicker(exe);
        picker.findViewById(R.id.tv_try).performClick();
        picker.findViewById(R.id.tv_back).performClick();   // closed before the second try fails
        AppTestEnv.waitFor(() -> HospitalBackend.requests().stream().filter(r -> r.endsWith("/dept/getAllUsersByDeptId")).count() == 2, 5000);
        Thread.sleep(300);
        AppTestEnv.waitFor(() -> colleaguePicker(exe) == null, 5000);
        assertTrue(sheet.isShown());
    }

    @Test
    public void colleaguePickerRebuiltWithTheScreenClosesAndOpensAgainFromTheSheet() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        ExecuteActivity exe = ExecuteActivityTest.openFromApps(main, "FUN_NURSING_ITEM_SEARCH");
        nursingItemSheet(exe).findViewById(R.id.rl_cooperate).performClick();
        AppTestEnv.waitFor(() -> colleaguePicker(exe) != null, 5000);

        ExecuteActivity again = ExecuteActivityTest.turned(exe);
        View[] sheet = new View[1];
        AppTestEnv.waitFor(() -> (sheet[0] = ExecuteOnPhoneScreenTest.sheetOf(again, com.dratemex.md.modules.execute.dialog.DoctorAdviceExecDialog.class)) != null, 5000);
        // the rebuilt picker knows neither the sheet nor the earlier picks, so it is not left open
        assertTrue(colleaguePicker(again) == null);
        sheet[0].findViewById(R.id.rl_cooperate).performClick();
        AppTestEnv.waitFor(() -> colleaguePicker(again) != null, 5000);
    }
}
