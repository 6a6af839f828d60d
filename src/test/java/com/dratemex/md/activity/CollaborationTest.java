package com.dratemex.md.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dratemex.AppTestEnv;
import com.dratemex.nurseinternet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.HospitalBackend;
import backend.Store;

/** Ward rounds, consultations and prescription review, reached from the work notices that announce them. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h4000dp")
public class CollaborationTest {

    @After
    public void tearDown() {
        AppTestEnv.closeScreens();
    }

    /** Logs the nurse in, keeps a work notice that opens the given screen, and taps it in the notice list. */
    static Activity tapNotice(String requestParam) throws Exception {
        AppTestEnv.start();
        AppTestEnv.open(AppTestEnv.login("nurse01", "nurse123"));
        com.dratemex.model.Notice notice = new com.dratemex.model.Notice(3, "3", "system");
        notice.setTitle("工作动态");
        notice.setContent("about a patient");
        notice.setNoticeTime("2026-12-16 08:00:00");
        notice.setRequestParam(requestParam);
        com.dratemex.im.manager.WorkNoticeManager.insertNoticeToDB(org.robolectric.RuntimeEnvironment.getApplication(), notice);
        com.dratemex.model.Notice type = new com.dratemex.model.Notice(3, "3", "system");
        type.setTitle("工作动态");
        MessageShowActivity list = AppTestEnv.open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MessageShowActivity.class)
                .putExtra("notice", type));
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(list, "about a patient"), 5000);
        AppTestEnv.clickRowWithText(list, "about a patient");
        Intent[] next = new Intent[1];
        AppTestEnv.waitFor(() -> (next[0] = shadowOf(list).getNextStartedActivity()) != null && next[0].getComponent() != null, 10000);
        return AppTestEnv.open(next[0]);
    }

    @Test
    public void scanningAWristbandOnRoundsRecordsTheRoundAndListsIt() throws Exception {
        Activity rounds = tapNotice("{\"activity\":\"GoRoundsActivity\"}");
        assertEquals(GoRoundsActivity.class, rounds.getClass());
        rounds.findViewById(R.id.text_btn).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(rounds).getNextStartedActivityForResult();
        // the scanner reads the patient's wristband
        shadowOf(rounds).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("encoderesult", "ZY1002"));
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(rounds, "Li Si"), 10000);
        assertTrue(AppTestEnv.showsText(rounds, "02床"));
        assertEquals(1, HospitalBackend.store().wardRounds.size());
        assertEquals("P1002", HospitalBackend.store().wardRounds.get(0).get("patInHosId").getAsString());
    }

    @Test
    public void theNurseReadsAPrescriptionCommentAndAnswersIt() throws Exception {
        Activity screen = tapNotice(
                "{\"activity\":\"PrescriptionsComment\",\"dataSourceId\":\"PC01\",\"patInHosId\":\"P1001\"}");
        assertEquals(PrescriptionsComment.class, screen.getClass());
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(screen, "2.No skin test recorded"), 10000);
        assertTrue(AppTestEnv.showsText(screen, "1.Amoxicillin capsules: dose above the usual range"));
        assertTrue(AppTestEnv.showsText(screen, "Please confirm with the doctor."));

        ((EditText) screen.findViewById(R.id.comment)).setText("Dose checked with Dr Wang <ok>");
        screen.findViewById(R.id.summit_prescription).performClick();
        AppTestEnv.waitFor(() -> HospitalBackend.requests().toString().contains("SaveCommentFeedBack"), 10000);
        AppTestEnv.waitFor(() -> !Store.class.cast(HospitalBackend.store()).prescriptionComments.get(0)
                .get("feedBackMemo").getAsString().isEmpty(), 10000);
        assertEquals("Dose checked with Dr Wang <ok>",
                HospitalBackend.store().prescriptionComments.get(0).get("feedBackMemo").getAsString());
    }

    @Test
    public void aConsultationNoticeOpensTheServersMdtPageForThatPatient() throws Exception {
        Activity page = tapNotice("{\"activity\":\"YXWebView\",\"pageUrl\":\"/YXServer/Mdt/Mtd.html\","
                + "\"dataSourceId\":\"MDT7\",\"patInHosId\":\"P1002\",\"patInHosCode\":\"ZY1002\",\"inPatName\":\"Li Si\"}");
        assertEquals(YXWebView.class, page.getClass());
        AppTestEnv.waitFor(() -> true, 0);
        String url = shadowOf(AppTestEnv.first(page.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:" + HospitalBackend.port() + "/YXServer/Mdt/Mtd.html?"));
        assertTrue(url, url.contains("PatInHosId=P1002") && url.contains("PatInHosCode=ZY1002") && url.contains("Id=MDT7"));
    }

    @Test
    public void theConsultationsListShowsOnlyThoseOfTheChosenRole() throws Exception {
        Activity screen = tapNotice("{\"activity\":\"DiagnosisActivity\"}");
        assertEquals(DiagnosisActivity.class, screen.getClass());
        // raised or hosted by the nurse: none
        AppTestEnv.waitFor(() -> HospitalBackend.requests().toString().contains("selectConsultation"), 10000);
        AppTestEnv.waitFor(() -> true, 200);
        assertTrue(!AppTestEnv.showsText(screen, "Zhang San"));
        // the ones she is invited to
        screen.findViewById(R.id.diagnosis_tv_join).performClick();
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(screen, "关于Zhang San的会诊"), 10000);
        assertTrue(AppTestEnv.showsText(screen, "主持人: Doctor Wang"));
        assertTrue(AppTestEnv.showsText(screen, "会诊类型:科间"));
    }
}
