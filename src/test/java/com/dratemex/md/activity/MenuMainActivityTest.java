package com.dratemex.md.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dratemex.AppTestEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.HospitalBackend;

/** The old patient record (MenuMainActivity and its tabs), reached from the Bailing pay page of a patient. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h4000dp")
public class MenuMainActivityTest {

    @After
    public void tearDown() {
        AppTestEnv.closeScreens();
    }

    /**
     * The Bailing pay page of the nurse's first ward patient (Zhang San), as she reaches it: the
     * workbench's 本科患者 tile, the patient's long-press menu, share, 微信好友 (a consult to be paid).
     */
    static TheWebViewBailing openPayPage() throws Exception {
        SelectDocActivity_new chooser = AppTestEnv.openShareChooser();
        while (shadowOf(chooser).getNextStartedActivityForResult() != null) { } // (the screens opened so far)
        AppTestEnv.clickRowWithText(chooser, "微信好友");
        AppTestEnv.waitFor(() -> shadowOf(chooser).peekNextStartedActivityForResult() != null, 10000);
        return AppTestEnv.open(shadowOf(chooser).getNextStartedActivityForResult().intent);
    }

    /** The pay page shows the patient's record through its "pnumber" bridge. */
    static Activity openRecord() throws Exception {
        TheWebViewBailing page = openPayPage();
        Object bridge = shadowOf((android.webkit.WebView) page.findViewById(com.dratemex.nurseinternet.R.id.webview)).getJavascriptInterface("pnumber");
        String[] args = {"PID1001", "男", "P1001", "Zhang San", "56岁", "", "", "0"};
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        bridge.getClass().getMethod("toPatientView", types).invoke(bridge, (Object[]) args);
        return AppTestEnv.open(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void thePatientsRecordShowsTheStayAndItsLongTermOrders() throws Exception {
        Activity record = openRecord();
        assertEquals(MenuMainActivity.class, record.getClass());
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(record, "本次(2026-12-10 09:30:00)"), 10000);
        // the orders tab: the patient's long-term orders, as the server keeps them
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(record, "Amoxicillin capsules"), 10000);
        String shown = AppTestEnv.shownText(record.getWindow().getDecorView());
        assertTrue(shown, shown.contains("0.9% Sodium chloride 250ml"));
        // each order's own time (not the admission's)
        assertTrue(shown, shown.contains("2026-12-10 10:00:00") && shown.contains("2026-12-10 10:05:00"));
        assertTrue(shown, !shown.contains("Chest CT") && !shown.contains("Level 2 nursing care"));
    }

    @Test
    public void fromTheLabTabTheNurseOpensAReportPageForThatReportAndPatient() throws Exception {
        Activity record = openRecord();
        // the fifth tab: lab reports (GetDocLisReportList.json)
        androidx.viewpager.widget.ViewPager pager = record.findViewById(com.dratemex.nurseinternet.R.id.pager);
        pager.setCurrentItem(4);
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(record, "Blood routine"), 10000);
        assertTrue(!AppTestEnv.showsText(record, "Blood glucose")); // another patient's report
        AppTestEnv.clickRowWithText(record, "Blood routine");
        Intent next = shadowOf(record).getNextStartedActivity();
        assertEquals(MedicalTestDetailsActivity.class.getName(), next.getComponent().getClassName());

        // the report page of the server, for this report and this patient
        MedicalTestDetailsActivity report = AppTestEnv.open(next);
        AppTestEnv.waitFor(() -> true, 0);
        android.webkit.WebView page = AppTestEnv.first(report.getWindow().getDecorView(), android.webkit.WebView.class);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("127.0.0.1:" + HospitalBackend.port() + "/MobileDoctorBackStage/MobileDoctor/DocLisReport/DocLisReportDetail.html?"));
        assertTrue(url, url.contains("KeyNo=L3003") && url.contains("InPatName=Zhang San"));
    }

    /** The orders tab deletes a selected order once the user has drawn her gesture (a 300dp-wide phone: a square pattern). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w300dp-h4000dp")
    public void anOrderIsDeletedOnlyAfterTheUserDrawsHerGesture() throws Exception {
        Activity record = openRecord();
        HospitalBackend.store().legacyGestures.put(com.dratemex.im.activity.EimApplication.getCurrentUser().getUserId(),
                com.dratemex.md.util.Util.GetMD5String("0125"));
        ((androidx.viewpager.widget.ViewPager) record.findViewById(com.dratemex.nurseinternet.R.id.pager)).setCurrentItem(1);
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(record, "Amoxicillin capsules"), 10000);
        AppTestEnv.clickRowWithText(record, "Amoxicillin capsules");
        record.findViewById(com.dratemex.nurseinternet.R.id.delet).performClick();
        while (shadowOf(record).getNextStartedActivityForResult() != null) { } // (the screens opened so far)
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestEnv.waitFor(() -> shadowOf(record).peekNextStartedActivityForResult() != null, 10000);
        Intent asked = shadowOf(record).getNextStartedActivityForResult().intent;
        DrawUnlockGesturePasswordActivity unlock = AppTestEnv.open(asked);
        assertTrue(AppTestEnv.showsText(record, "Amoxicillin capsules")); // not before the gesture
        AppTestEnv.drawPattern(unlock.findViewById(com.dratemex.nurseinternet.R.id.gesturepwd_unlock_lockview), 0, 1, 2, 5);
        assertTrue(unlock.isFinishing());
        shadowOf(record).receiveResult(asked, shadowOf(unlock).getResultCode(), shadowOf(unlock).getResultIntent());
        AppTestEnv.waitFor(() -> !AppTestEnv.showsText(record, "Amoxicillin capsules"), 10000);
        assertTrue(AppTestEnv.showsText(record, "0.9% Sodium chloride 250ml"));
    }

    @Test
    public void theRecordTabListsThePatientsDocumentsAndOpensOne() throws Exception {
        Activity record = openRecord();
        ((androidx.viewpager.widget.ViewPager) record.findViewById(com.dratemex.nurseinternet.R.id.pager)).setCurrentItem(2);
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(record, "First progress note"), 10000);
        assertTrue(AppTestEnv.showsText(record, "Admission record"));
        assertTrue(!AppTestEnv.showsText(record, "Admission record of Li Si"));
        AppTestEnv.clickRowWithText(record, "First progress note");
        Intent next = shadowOf(record).getNextStartedActivity();
        assertEquals(MedicalViewPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("First progress note", next.getStringExtra("title"));
        assertEquals("Zhang San", next.getStringExtra("patName"));
    }

    @Test
    public void theNurseHidesAndShowsARecordTabInTheTabChooserAndTheRecordFollows() throws Exception {
        Activity record = openRecord();
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(record, "医嘱"), 10000);
        androidx.viewpager.widget.ViewPager pager = record.findViewById(com.dratemex.nurseinternet.R.id.pager);
        int tabs = pager.getAdapter().getCount();
        for (int round = 0; round < 2; round++) { // hide the orders tab, then show it again
            record.findViewById(com.dratemex.nurseinternet.R.id.top_menu_add).performClick();
            org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(record).getNextStartedActivityForResult();
            assertEquals(TopMenuSelectActivity.class.getName(), chooser.intent.getComponent().getClassName());
            TopMenuSelectActivity select = AppTestEnv.open(chooser.intent);
            AppTestEnv.clickRowWithText(select, "医嘱");
            select.finish();
            shadowOf(record).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
            AppTestEnv.waitFor(() -> true, 0);
            java.util.List<String> strip = AppTestEnv.texts(record.findViewById(com.dratemex.nurseinternet.R.id.my_recycler_view));
            assertEquals(strip.toString(), round == 0 ? tabs - 1 : tabs, pager.getAdapter().getCount());
            assertEquals(strip.toString(), round == 1, strip.contains("医嘱"));
        }
        // the pages follow the tabs: the second page is the orders tab again
        pager.setCurrentItem(1);
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(record, "Amoxicillin capsules"), 10000);
    }

    /** The tab the finger reaches in the record's tab strip, scrolled into view. */
    static void tapTab(Activity record, int position) throws Exception {
        androidx.recyclerview.widget.RecyclerView strip = record.findViewById(com.dratemex.nurseinternet.R.id.my_recycler_view);
        strip.scrollToPosition(position);
        AppTestEnv.waitFor(() -> strip.findViewHolderForAdapterPosition(position) != null, 2000);
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppTestEnv.waitFor(() -> true, 0);
    }

    /** Having opened the last tab, the nurse hides a tab in the tab chooser; a tab she taps then opens. */
    @Test
    public void aTabTappedAfterTheChooserHidOneOpensThatTab() throws Exception {
        Activity record = openRecord();
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(record, "医嘱"), 10000);
        androidx.viewpager.widget.ViewPager pager = record.findViewById(com.dratemex.nurseinternet.R.id.pager);
        int tabs = pager.getAdapter().getCount();
        tapTab(record, tabs - 1);
        assertEquals(tabs - 1, pager.getCurrentItem());
        record.findViewById(com.dratemex.nurseinternet.R.id.top_menu_add).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(record).getNextStartedActivityForResult();
        TopMenuSelectActivity select = AppTestEnv.open(chooser.intent);
        AppTestEnv.clickRowWithText(select, "医嘱");
        select.finish();
        shadowOf(record).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        AppTestEnv.waitFor(() -> true, 0);
        assertEquals(tabs - 1, pager.getAdapter().getCount());
        tapTab(record, 1);
        assertEquals(1, pager.getCurrentItem());
    }

    /** The record's web tab (the treatment timeline) lets its page set the menu (showMenu). */
    @Test
    public void theTimelineTabsPageSetsItsMenu() throws Exception {
        Activity record = openRecord();
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(record, "医嘱"), 10000);
        androidx.viewpager.widget.ViewPager pager = record.findViewById(com.dratemex.nurseinternet.R.id.pager);
        int last = pager.getAdapter().getCount() - 1;
        tapTab(record, last);
        android.webkit.WebView page = null;
        for (android.webkit.WebView w : webViews(pager, new java.util.ArrayList<>())) {
            if (String.valueOf(shadowOf(w).getLastLoadedUrl()).contains("/TreatTimeLine/TreatTimeLine.html?")) page = w;
        }
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        bridge.getClass().getMethod("showMenu", String.class, String.class).invoke(bridge, "保存", "save()");
        AppTestEnv.waitFor(() -> true, 0);
        assertEquals(last, pager.getCurrentItem());
    }

    /** The web views under v (the pager keeps its neighbouring pages too). */
    static java.util.List<android.webkit.WebView> webViews(android.view.View v, java.util.List<android.webkit.WebView> out) {
        if (v instanceof android.webkit.WebView) out.add((android.webkit.WebView) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) webViews(((android.view.ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

}
