package com.dratemex.md.modules.vte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.AppTestEnv;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.md.modules.patient.view.PatientDetailActivity;
import com.dratemex.md.modules.scheduledSurgery.ScheduledSurgeryActivity;
import com.dratemex.model.PatientModel;
import com.dratemex.nurseinternet.R;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.HospitalBackend;

/** The ward tools of the apps tab: the surgery schedule and the VTE risk assessment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WardToolsTest {

    @After
    public void closeScreens() {
        AppTestEnv.closeScreens();
    }

    @Test
    public void nurseReadsTodaysAndTomorrowsSurgeriesOfHerWardAndOpensAPatient() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        Intent open = AppTestEnv.tapAppMenu(main, "FUN_OPERATION_SCHEDULING_NURSE");
        assertEquals(ScheduledSurgeryActivity.class.getName(), open.getComponent().getClassName());
        ScheduledSurgeryActivity plans = AppTestEnv.open(open);
        View screen = plans.getWindow().getDecorView();
        AppTestEnv.waitFor(() -> AppTestEnv.shownText(screen).contains("Appendectomy"), 5000);
        String today = AppTestEnv.shownText(screen);
        assertTrue(today, today.contains("Internal Medicine Ward 1") && today.contains("Zhang San") && today.contains("手术中"));
        assertFalse(today, today.contains("Debridement"));

        plans.findViewById(R.id.tvTomorrow).performClick();
        AppTestEnv.waitFor(() -> AppTestEnv.shownText(screen).contains("Debridement of the foot"), 5000);
        String tomorrow = AppTestEnv.shownText(screen);
        assertTrue(tomorrow, tomorrow.contains("Wang Wu") && tomorrow.contains("麻已排"));
        assertFalse(tomorrow, tomorrow.contains("Appendectomy"));

        // today's, filtered to finished surgeries: none; to started ones: the appendectomy
        plans.findViewById(R.id.tvToday).performClick();
        AppTestEnv.waitFor(() -> AppTestEnv.shownText(screen).contains("Appendectomy"), 5000);
        plans.findViewById(R.id.tv_menu).performClick();
        AppTestEnv.waitFor(() -> AppTestEnv.shownText(screen).contains("手术已完成"), 2000);
        AppTestEnv.clickRowWithText(plans, "手术已完成");
        AppTestEnv.waitFor(() -> HospitalBackend.calls().stream().anyMatch(c -> c.body.contains("[27,")), 5000);
        AppTestEnv.waitFor(() -> !AppTestEnv.shownText(screen).contains("Appendectomy"), 5000);
        plans.findViewById(R.id.tv_menu).performClick();
        AppTestEnv.waitFor(() -> AppTestEnv.shownText(screen).contains("手术已开始"), 2000);
        AppTestEnv.clickRowWithText(plans, "手术已开始");
        AppTestEnv.waitFor(() -> AppTestEnv.shownText(screen).contains("Appendectomy"), 5000);

        // the patient block of the row opens that patient's record
        RecyclerView list = plans.findViewById(R.id.rvList);
        list.getChildAt(0).findViewById(R.id.rlPat).performClick();
        Intent[] next = new Intent[1];
        AppTestEnv.waitFor(() -> (next[0] = shadowOf(plans).getNextStartedActivity()) != null && next[0].getComponent() != null, 5000);
        assertEquals(PatientDetailActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("ZY1001", ((PatientModel) Hawk.get("patientinfo")).getPatInHosCode());
    }

    @Test
    public void tomorrowTappedWhileTheUnitListsNoWardAsksForNothing() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        Intent open = AppTestEnv.tapAppMenu(main, "FUN_OPERATION_SCHEDULING_NURSE");
        HospitalBackend.store().depts.clear();   // the ward lookup of the nurse's unit comes back empty
        ScheduledSurgeryActivity plans = AppTestEnv.open(open);
        AppTestEnv.waitFor(() -> HospitalBackend.calls().stream().anyMatch(c -> c.path.endsWith("/dept/findDeptByUnitDeptId")), 5000);
        plans.findViewById(R.id.tvTomorrow).performClick();
        AppTestEnv.waitFor(() -> true, 0);
        assertFalse(HospitalBackend.calls().stream().anyMatch(c -> c.path.endsWith("/operPlan/GetOperPlanList")));
    }

    @Test
    public void nurseScoresAPatientsVteRiskSavesItAndDeletesIt() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        Intent open = AppTestEnv.tapAppMenu(main, "FUN_VTE");
        assertEquals(VtePatActivity.class.getName(), open.getComponent().getClassName());
        VtePatActivity patients = AppTestEnv.open(open);
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(patients, "Wang Wu"), 5000);
        AppTestEnv.clickRowWithText(patients, "Zhang San");
        // the ward's score tables, to choose from
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(patients, "Caprini"), 5000);
        AppTestEnv.clickRowWithText(patients, "Caprini");
        Intent formIntent = shadowOf(patients).getNextStartedActivity();
        assertEquals(VteFormActivity.class.getName(), formIntent.getComponent().getClassName());
        VteFormActivity form = AppTestEnv.open(formIntent);
        View screen = form.getWindow().getDecorView();

        // no assessment yet: the nurse starts one, picks 61-74 and a major operation: 4 points, high risk
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(form, "暂无记录,是否新建记录"), 5000);
        AppTestEnv.clickText(form, "确定");
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(form, "61-74岁"), 5000);
        assertTrue(AppTestEnv.shownText(screen).contains("患者: Zhang San"));
        AppTestEnv.clickRowWithText(form, "61-74岁");
        AppTestEnv.clickRowWithText(form, "大手术");
        assertTrue(AppTestEnv.shownText(screen), AppTestEnv.shownText(screen).contains("4分(高危)"));
        form.findViewById(R.id.tvSave).performClick();
        AppTestEnv.waitFor(() -> !HospitalBackend.store().vteRecords.isEmpty(), 5000);
        JsonObject saved = HospitalBackend.store().vteRecords.get(0);
        assertEquals("P1001", saved.get("inHosId").getAsString());
        assertEquals("4", saved.get("totalScore").getAsString());
        assertEquals("高危", saved.get("risk").getAsString());
        assertEquals("V12", saved.getAsJsonObject("items").get("I1").getAsString());
        assertEquals("Nurse Li", saved.get("assessUsername").getAsString());

        // the saved record is shown again (its time, its score), and can be deleted
        AppTestEnv.waitFor(() -> form.findViewById(R.id.tvDel).isShown(), 5000);
        assertTrue(AppTestEnv.shownText(screen).contains(saved.get("assessTime").getAsString()));
        form.findViewById(R.id.tvDel).performClick();
        AppTestEnv.clickText(form, "确定");
        AppTestEnv.waitFor(() -> HospitalBackend.store().vteRecords.isEmpty(), 5000);
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(form, "暂无记录,是否新建记录"), 5000);
    }

    @Test
    public void aBlankAssessmentAddedAfterASavedOneIsSavedWithoutItsScoreAndRisk() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        VtePatActivity patients = AppTestEnv.open(AppTestEnv.tapAppMenu(main, "FUN_VTE"));
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(patients, "Zhang San"), 5000);
        AppTestEnv.clickRowWithText(patients, "Zhang San");
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(patients, "Caprini"), 5000);
        AppTestEnv.clickRowWithText(patients, "Caprini");
        VteFormActivity form = AppTestEnv.open(shadowOf(patients).getNextStartedActivity());
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(form, "暂无记录,是否新建记录"), 5000);
        AppTestEnv.clickText(form, "确定");
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(form, "61-74岁"), 5000);
        AppTestEnv.clickRowWithText(form, "61-74岁");
        AppTestEnv.clickRowWithText(form, "大手术");
        form.findViewById(R.id.tvSave).performClick();
        AppTestEnv.waitFor(() -> form.findViewById(R.id.tvDel).isShown() && form.findViewById(R.id.tvSave).isEnabled(), 5000);

        // the saved 4 points (high risk) are shown; the nurse adds a blank assessment and saves it untouched
        form.findViewById(R.id.tvAdd).performClick();
        android.widget.TextView score = form.findViewById(R.id.tvScore);
        AppTestEnv.waitFor(() -> "0分".contentEquals(score.getText()) && form.findViewById(R.id.tvSave).isEnabled(), 5000);
        form.findViewById(R.id.tvSave).performClick();
        AppTestEnv.waitFor(() -> HospitalBackend.store().vteRecords.size() == 2, 5000);
        JsonObject blank = HospitalBackend.store().vteRecords.get(0);
        assertEquals("0", blank.get("totalScore").getAsString());
        assertEquals("", blank.get("risk").getAsString());
    }
}
