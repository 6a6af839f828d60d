package com.dratemex.md.modules.execute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.AppTestEnv;
import com.dratemex.md.modules.execute.dialog.SkinTestExecDialog;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.nurseinternet.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.HospitalBackend;

/** On a phone-sized screen: a patient's expanded skin tests and their result entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ExecuteOnPhoneScreenTest {

    @After
    public void closeScreens() {
        AppTestEnv.closeScreens();
    }

    static String shown(View root) {
        return AppTestEnv.shownText(root);
    }

    static View sheetOf(ExecuteActivity exe, Class<? extends Fragment> type) {
        for (Fragment f : exe.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f.getView();
        }
        return null;
    }

    @Test
    public void nurseOpensAStartedSkinTestUnderItsPatientAndRecordsItsResult() throws Exception {
        AppTestEnv.start();
        // a skin test started 20 minutes ago
        JsonObject test = HospitalBackend.store().order("O2004");
        test.addProperty("execStatus", "1");
        test.addProperty("skinTestTimes", "20");
        test.addProperty("skinTestTimesUnit", "m");
        test.addProperty("operNurseName", "Nurse Li");
        test.addProperty("operateDateTime", "2026-12-16 09:00:00");
        MainNewActivity main = AppTestEnv.loginAsNurse();
        ExecuteActivity exe = ExecuteActivityTest.openFromApps(main, "FUN_SKIN_TEST");
        RecyclerView list = exe.findViewById(R.id.rv_list);
        AppTestEnv.waitFor(() -> shown(list).contains("Li Si"), 5000);

        // the patient's row opens onto her skin test: drawn on the screen, under the row
        AppTestEnv.clickRowWithText(exe, "Li Si");
        ExecuteMedicinesTest.await(exe, () -> list.getChildCount() == 2 && shown(list.getChildAt(1)).contains("Penicillin skin test"));
        assertTrue(list.getChildAt(1).getTop() < list.getHeight());

        AppTestEnv.clickRowWithText(exe, "Penicillin skin test");
        View[] sheet = new View[1];
        AppTestEnv.waitFor(() -> (sheet[0] = sheetOf(exe, SkinTestExecDialog.class)) != null && shown(sheet[0]).contains("阳性(+)"), 5000);
        assertTrue(shown(sheet[0]).contains("提交结果"));

        // no result chosen: nothing is recorded
        sheet[0].findViewById(R.id.tv_submit).performClick();
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(exe, "没有选择皮试结果"), 5000);
        assertTrue(HospitalBackend.requests().stream().noneMatch(r -> r.endsWith("/infusion/updateSkinTestResult")));

        AppTestEnv.clickRowWithText(exe, "阴性(-)");
        sheet[0].findViewById(R.id.tv_submit).performClick();
        AppTestEnv.waitFor(() -> "0".equals(valueOf(HospitalBackend.store().order("O2004"), "skinTestResult")), 5000);
        assertEquals("Nurse Li", HospitalBackend.store().order("O2004").get("resultNurseName").getAsString());
        // the sheet closes and the list, fetched again, shows the result under the patient (still opened)
        ExecuteMedicinesTest.await(exe, () -> sheetOf(exe, SkinTestExecDialog.class) == null && shown(list).contains("阴性(-)"));
    }

    private static String valueOf(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }
}
