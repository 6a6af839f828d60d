package com.dratemex.md.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrorel.lib.views.state.HStateLayout;
import com.dratemex.AppTestEnv;
import com.dratemex.md.modules.patient.view.PatientDetailActivity;
import com.dratemex.nurseinternet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.HospitalBackend;

/**
 * The imaging-report PDF of a patient's record (PDFViewActivity). PDF pages are drawn by a native
 * engine (pdfium), which does not run on the JVM: the test checks what the viewer fetches and which
 * state it shows, not the drawn pages.
 */
@RunWith(RobolectricTestRunner.class)
public class FileViewersTest {

    @After
    public void tearDown() {
        AppTestEnv.closeScreens();
    }

    /** The nurse logs in and opens bed 01's record from the ward list (the record caches the patient). */
    private static PatientDetailActivity openRecordOfBed01() throws Exception {
        PatientInActivity ward = AppTestEnv.openWard();
        RecyclerView list = ward.findViewById(R.id.ptrl);
        list.getChildAt(0).findViewById(R.id.rl_pat).performClick();
        return AppTestEnv.open(shadowOf(ward).getNextStartedActivity());
    }

    @Test
    public void anImagingReportShowsItsFindingsAndOpensItsPdf() throws Exception {
        PatientDetailActivity record = openRecordOfBed01();
        // the record's imaging tab lists the patient's reports; the nurse taps the chest CT
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(record, "Chest CT"), 10000);
        AppTestEnv.clickRowWithText(record, "Chest CT");
        Activity report = AppTestEnv.open(shadowOf(record).getNextStartedActivity());
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(report, "Tech Wang"), 10000);
        String shown = AppTestEnv.shownText(report.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Zhang San") && shown.contains("Patchy shadows in the right lower lobe, no effusion.")
                && shown.contains("审核：Dr Chen") && shown.contains("报告：Dr Zhou"));

        // "联系执行人" dials the technician, "PDF报告详情" opens the report's PDF, fetched from the server
        AppTestEnv.clickText(report, "联系执行人");
        assertEquals("tel:13900000002", shadowOf(report).getNextStartedActivity().getDataString());
        AppTestEnv.clickText(report, "PDF报告详情");
        AppTestEnv.waitFor(() -> true, 0);
        Intent intent = shadowOf(report).getNextStartedActivity();
        assertEquals(PDFViewActivity.class.getName(), intent.getComponent().getClassName());
        PDFViewActivity pdf = AppTestEnv.open(intent);
        AppTestEnv.waitFor(() -> HospitalBackend.requests().contains("GET /files/pacs/R3002.pdf"), 10000);
        AppTestEnv.waitFor(() -> true, 300);
        assertTrue(AppTestEnv.showsText(pdf, "检查报告详情"));
        assertEquals(HStateLayout.ShowType.Content, ((HStateLayout) pdf.findViewById(R.id.hsl)).getShowType());
    }
}
