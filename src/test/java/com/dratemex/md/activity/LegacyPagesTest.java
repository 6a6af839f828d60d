package com.dratemex.md.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.dratemex.AppTestEnv;
import com.dratemex.nurseinternet.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import backend.HospitalBackend;

/** Older md pages opened with their callers' Intents: exam pictures, the shift handover, case discussions. */
@RunWith(RobolectricTestRunner.class)
public class LegacyPagesTest {

    @After
    public void tearDown() {
        AppTestEnv.closeScreens();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theExamPagesPicturesOpenInThePagerAtTheTappedOne() throws Exception {
        AppTestEnv.start();
        AppTestEnv.open(AppTestEnv.login("nurse01", "nurse123"));
        // as the exam list's long press opens the exam's picture page (CheckUpActivity)
        WebViewTest exam = AppTestEnv.open(new Intent(RuntimeEnvironment.getApplication(), WebViewTest.class)
                .putExtra("outpatid", "O1001").putExtra("regid", "R3002"));
        Object images = ((ShadowWebView) org.robolectric.shadow.api.Shadow.extract(exam.findViewById(R.id.webview))).getJavascriptInterface("images");
        images.getClass().getMethod("clickOnAndroid", String[].class, int.class, int.class, int.class, String.class, String.class)
                .invoke(images, new String[]{"/files/pacs/R3002/1.png", "/files/pacs/R3002/2.png"}, 1, 0, 0, "O1001", "R3002");
        AppTestEnv.waitFor(() -> true, 0);
        Intent next = shadowOf(exam).getNextStartedActivity();
        assertEquals(ImageViewPagerActivity.class.getName(), next.getComponent().getClassName());
        ImageViewPagerActivity pager = AppTestEnv.open(next);
        ViewPager pages = pager.findViewById(R.id.vp_image);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        // the page in view shows the tapped picture as the server holds it (2x3; the first is 3x2)
        AppTestEnv.waitFor(() -> shown(pages) != null, 5000);
        assertEquals(2, shown(pages).getWidth());
        assertEquals(3, shown(pages).getHeight());
    }

    /** The picture of the page scrolled into view; null until it has one. */
    static Bitmap shown(ViewPager pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            ImageView page = (ImageView) pages.getChildAt(i);
            if (page.getWidth() > 0 && page.getLeft() == pages.getScrollX() && page.getDrawable() instanceof BitmapDrawable) {
                return ((BitmapDrawable) page.getDrawable()).getBitmap();
            }
        }
        return null;
    }

    @Test
    public void theShiftHandoverOpensTheNursePageInTheAppsWebContainer() throws Exception {
        AppTestEnv.start();
        AppTestEnv.open(AppTestEnv.login("nurse01", "nurse123"));
        HandOverActivity page = AppTestEnv.open(new Intent(RuntimeEnvironment.getApplication(), HandOverActivity.class));
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        AppTestEnv.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 5000);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/MobileNurse/NurseHandOver/TakeOver.html"));
    }

    private static JsonObject discussion(String id, String patient, String operDocId) {
        JsonObject d = new JsonObject();
        d.addProperty("caseDiscussionId", id);
        d.addProperty("discussionName", "疑难病例讨论");
        d.addProperty("discussionStatus", "1");
        d.addProperty("discussionContent", "Fever of unknown origin");
        d.addProperty("discussionTime", "2027-01-15 10:00");
        d.addProperty("operDocId", operDocId);
        d.addProperty("discussionHost", operDocId);
        d.addProperty("patInHosName", patient);
        return d;
    }

    @Test
    public void caseDiscussionsListTheDoctorsOwnAndOpenOntoTheirMaterials() throws Exception {
        AppTestEnv.start();
        AppTestEnv.open(AppTestEnv.login("nurse01", "nurse123"));
        HospitalBackend.store().caseDiscussions.add(discussion("CD1", "Zhang San", "U100"));
        HospitalBackend.store().caseDiscussions.add(discussion("CD2", "Li Si", "U200"));
        CaseDiscussActivity list = AppTestEnv.open(new Intent(RuntimeEnvironment.getApplication(), CaseDiscussActivity.class));
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(list, "关于Zhang San的疑难病例讨论"), 10000);
        assertFalse(AppTestEnv.showsText(list, "Li Si"));
        assertFalse(AppTestEnv.showsText(list, "录音"));
        AppTestEnv.clickRowWithText(list, "关于Zhang San");
        AppTestEnv.waitFor(() -> true, 0);
        assertTrue(AppTestEnv.showsText(list, "图片") && AppTestEnv.showsText(list, "录音")
                && AppTestEnv.showsText(list, "视频") && AppTestEnv.showsText(list, "文字"));
    }

    @Test
    public void aConsultationsDetailButtonAndRowOpenItsRecord() throws Exception {
        AppTestEnv.start();
        AppTestEnv.open(AppTestEnv.login("nurse01", "nurse123"));
        HospitalBackend.store().consultations.add(com.google.gson.JsonParser.parseString("{\"id\":\"C09\",\"patInHosId\":\"P1001\","
                + "\"type\":\"2\",\"status\":\"1\",\"time\":\"2027-01-15 10:00\",\"hostUserId\":\"U100\",\"operUserId\":\"U100\"}").getAsJsonObject());
        DiagnosisActivity list = AppTestEnv.open(new Intent(RuntimeEnvironment.getApplication(), DiagnosisActivity.class));
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(list, "关于Zhang San的会诊"), 10000);
        list.findViewById(R.id.dg_office_diagnosis_detail).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(DiagnosisNoteShowActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(detail, 0) != null);
        assertTrue(AppTestEnv.showsText(AppTestEnv.open(detail), "显示病号"));
        // so does a tap on the row itself
        list.findViewById(R.id.diagnoiss_ll_visit).performClick();
        assertEquals(DiagnosisNoteShowActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDoctorPickerListsTheRosterItIsOpenedOn() throws Exception {
        AppTestEnv.start();
        AppTestEnv.open(AppTestEnv.login("nurse01", "nurse123"));
        // as the patient page's selectDoc (BasePatientFragment) opens it
        android.os.Bundle extras = new android.os.Bundle();
        extras.putSerializable("Showdoctorlist", new java.util.ArrayList<com.dratemex.model.MyDoctorModel>());
        CaseDiscussDocSearchActivity_new picker = AppTestEnv.open(new Intent(RuntimeEnvironment.getApplication(), CaseDiscussDocSearchActivity_new.class).putExtras(extras));
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(picker, "Doctor Wang"), 10000);
    }

    @Test
    public void aCollectedInformationMessageMarkedHandledReloadsThePageThatShowedIt() throws Exception {
        AppTestEnv.start();
        AppTestEnv.open(AppTestEnv.login("nurse01", "nurse123"));
        TheWebView page = AppTestEnv.open(new Intent(RuntimeEnvironment.getApplication(), TheWebView.class)
                .putExtra("url", "http://" + com.dratemex.md.util.GlobalVar.IP + "/MobileDoctor/InfoCollect/List.html").putExtra("title", "信息采集"));
        WebView web = page.findViewById(R.id.webview);
        Object bridge = ((ShadowWebView) org.robolectric.shadow.api.Shadow.extract(web)).getJavascriptInterface("android");
        bridge.getClass().getMethod("showCollection", String.class, String.class).invoke(bridge, "入院评估单", "MRC-7");
        AppTestEnv.waitFor(() -> true, 0);
        Intent open = shadowOf(page).getNextStartedActivityForResult().intent;
        InfoCollectHandlerActivity message = AppTestEnv.open(open);
        assertTrue(AppTestEnv.showsText(message, "入院评估单") && AppTestEnv.showsText(message, "MRC-7"));
        message.findViewById(R.id.btn_handled).performClick();
        assertTrue(message.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(message).getResultCode());
        web.loadUrl("about:blank"); // (the page went on meanwhile)
        shadowOf(page).receiveResult(open, shadowOf(message).getResultCode(), shadowOf(message).getResultIntent());
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/MobileDoctor/InfoCollect/List.html"));
    }

    @Test
    public void theEcgCurveIsOfThePatientTheRecordHandsOver() throws Exception {
        AppTestEnv.start();
        AppTestEnv.open(AppTestEnv.login("nurse01", "nurse123"));
        com.dratemex.md.util.GlobalVar.myPatient = null; // no patient of the older screens
        com.dratemex.model.PatientModel patient = new com.google.gson.Gson().fromJson(HospitalBackend.store().patient("P1002"), com.dratemex.model.PatientModel.class);
        // as the record's ECG button (PathologyFragment) opens it
        DynamicEcgActivity ecg = AppTestEnv.open(new Intent(RuntimeEnvironment.getApplication(), DynamicEcgActivity.class).putExtra("patient", patient));
        String url = shadowOf((WebView) ecg.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("/MobileDoctor/Canvas/DrawEcgLine.html?") && url.contains("&PatInHosId=P1002&OutPatId=" + patient.getOutPatId() + "&"));
    }

    @Test
    public void aHospitalOnHttpsGetsTheVitalSignsScreenOverTls() throws Exception {
        AppTestEnv.start();
        AppTestEnv.open(AppTestEnv.login("nurse01", "nurse123"));
        try (java.net.ServerSocket server = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            server.setSoTimeout(10000);
            // the hospital's gateway saved as https (as GatewaySettingActivity saves it)
            com.dratemex.model.GatewayModel gateway = com.orhanobut.hawk.Hawk.get("gateway_domain_value");
            gateway.setBasePath("https://127.0.0.1:" + server.getLocalPort() + "/gateway");
            com.orhanobut.hawk.Hawk.put("gateway_domain_value", gateway);
            com.dratemex.utils.GlobalVar.assignBaseUrl();
            // as the patient menu's 护理记录 opens it (MenuFragmentPatientsView)
            AppTestEnv.open(new Intent(RuntimeEnvironment.getApplication(), NursingActivity.class).putExtra("patientId", "P1001"));
            try (java.net.Socket request = server.accept()) {
                // a TLS handshake record, not the 'P' of a clear-text POST
                assertEquals(0x16, request.getInputStream().read());
            }
        }
    }
}
