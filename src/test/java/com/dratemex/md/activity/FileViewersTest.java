package com.dratemex.md.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrorel.lib.views.state.HStateLayout;
import com.dratemex.AppTestEnv;
import com.dratemex.md.modules.patient.sub.HeartLineFragment;
import com.dratemex.md.modules.patient.view.PatientDetailActivity;
import com.dratemex.nurseinternet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.HospitalBackend;

/**
 * The file viewers: the ECG and imaging-report PDFs of a patient's record (PDFShowActivity,
 * PDFViewActivity) and the attachment players of an uploaded-file list (PlayFileActivity,
 * ViewFileActivity). PDF pages are drawn by a native engine (pdfium), which does not run on the JVM:
 * these tests check what the viewers fetch and which state they show, not the drawn pages.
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
    public void anEcgOfThePatientOpensAsThePdfTheServerKeeps() throws Exception {
        openRecordOfBed01();
        // the ECG list of the patient in the record (HeartLineFragment), as a screen hosts it
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HeartLineFragment()).commitNow();
        ListView rows = host.findViewById(R.id.lv_list);
        AppTestEnv.waitFor(() -> rows.getAdapter().getCount() == 1, 10000);
        assertTrue(AppTestEnv.showsText(host, "12-lead resting ECG"));

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PDFShowActivity.class.getName(), intent.getComponent().getClassName());
        PDFShowActivity pdf = AppTestEnv.open(intent);
        // the detail names the ECG's file, which the viewer fetches from the server
        AppTestEnv.waitFor(() -> pdf.stream != null, 10000);
        assertEquals("/files/ecg/E4001.pdf", lastCall("getFileSource.json").p("url"));
        assertEquals(HStateLayout.ShowType.Content, ((HStateLayout) pdf.findViewById(R.id.hsl)).getShowType());
        assertTrue(AppTestEnv.showsText(pdf, "心电图"));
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

    @Test
    public void theAttachmentsOfAListOpenInTheirPlayers() throws Exception {
        AppTestEnv.start();
        java.util.List<org.robolectric.shadows.util.DataSource> asked = new java.util.ArrayList<>();
        // the device's media engine: it knows the length of whatever it is asked to play
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
            asked.add(source);
            return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0);
        });
        // a list of uploaded files as the server describes them: a document, a video and a recording
        com.dratemex.model.FileInfoModel upload = new com.google.gson.Gson().fromJson("{userName:'Nurse Li',userSuggestion:'See attachments',"
                + "fileList:[{fileAddress:'Upload/2026/plan.pdf',fileType:'1',fileName:'plan.pdf'},"
                + "{fileAddress:'Upload/2026/wound.mp4',fileType:'2',fileName:'wound.mp4'},"
                + "{fileAddress:'Upload/2026/handover.amr',fileType:'3',fileName:'handover.amr'}]}", com.dratemex.model.FileInfoModel.class);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        android.widget.ExpandableListView list = new android.widget.ExpandableListView(host);
        host.setContentView(list);
        list.setAdapter(new com.dratemex.md.adapter.UploadFileListAdapter(host, java.util.Collections.singletonList(upload)));
        list.expandGroup(0);
        AppTestEnv.waitFor(() -> list.getChildCount() == 4, 2000);
        String shown = AppTestEnv.shownText(list);
        assertTrue(shown, shown.contains("Nurse Li|See attachments|附件1: |plan.pdf|查看|附件2: |wound.mp4|播放|附件3: |handover.amr|播放|"));
        String base = "http://" + com.dratemex.md.util.GlobalVar.IP + "/MobileDoctorBackStage/Upload/2026/";

        // 查看: the document in the viewer's page
        list.getChildAt(1).findViewById(R.id.tv_play).performClick();
        Activity viewer = AppTestEnv.open(shadowOf(host).getNextStartedActivity());
        assertEquals(base + "plan.pdf", shadowOf((android.webkit.WebView) viewer.findViewById(R.id.webview)).getLastLoadedUrl());

        // 播放 on the video: the video view plays it from the server
        list.getChildAt(2).findViewById(R.id.tv_play).performClick();
        Activity video = AppTestEnv.open(shadowOf(host).getNextStartedActivity());
        assertEquals(base + "wound.mp4", shadowOf((android.widget.VideoView) video.findViewById(R.id.vv_video)).getVideoURIString());
        assertTrue(AppTestEnv.showsText(video, "wound.mp4"));

        // 播放 on the recording: the audio player starts it
        list.getChildAt(3).findViewById(R.id.tv_play).performClick();
        Activity audio = AppTestEnv.open(shadowOf(host).getNextStartedActivity());
        assertEquals(PlayFileActivity.class, audio.getClass());
        assertEquals(java.util.Collections.singletonList(org.robolectric.shadows.util.DataSource.toDataSource(base + "handover.amr")), asked);
        assertTrue(AppTestEnv.showsText(audio, "handover.amr"));
    }

    private static HospitalBackend.Request lastCall(String pathEnd) {
        HospitalBackend.Request found = null;
        for (HospitalBackend.Request r : HospitalBackend.calls()) {
            if (r.endsWith(pathEnd)) found = r;
        }
        return found;
    }
}
