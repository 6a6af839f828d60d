package com.dratemex.md.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.AppTestEnv;
import com.dratemex.md.modules.patient.view.PatientDetailActivity;
import com.dratemex.model.PatientModel;
import com.dratemex.nurseinternet.R;
import com.orhanobut.hawk.Hawk;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.HospitalBackend;

@RunWith(RobolectricTestRunner.class)
public class PatientInActivityTest {

    @org.junit.After
    public void tearDown() {
        AppTestEnv.closeScreens();
    }

    @Test
    public void fromTheRecordANurseOpensALabReportAndSeesItsItems() throws Exception {
        PatientInActivity ward = AppTestEnv.openWard();
        RecyclerView list = ward.findViewById(R.id.ptrl);
        assertTrue(AppTestEnv.showsText(ward, "01"));
        list.getChildAt(0).findViewById(R.id.rl_pat).performClick();
        assertEquals("01", ((PatientModel) Hawk.get("patientinfo")).getBedNo());
        PatientDetailActivity record = AppTestEnv.open(shadowOf(ward).getNextStartedActivity());
        // its tabs are the ones configured for this patient: the patient goes with the question
        AppTestEnv.waitFor(() -> HospitalBackend.requests().toString().contains("getIsoConfigFunVoResponseResult"), 10000);
        HospitalBackend.Request tabs = null;
        for (HospitalBackend.Request r : HospitalBackend.calls()) {
            if (r.endsWith("/isoconfig/getIsoConfigFunVoResponseResult")) tabs = r;
        }
        assertTrue(tabs.body, tabs.body.contains("\"patInHosId\":\"P1001\"") && tabs.body.contains("\"type\":\"2\""));


        // the record's first tab lists the patient's lab reports; the nurse taps one
        androidx.fragment.app.Fragment[] labTab = new androidx.fragment.app.Fragment[1];
        AppTestEnv.waitFor(() -> {
            for (androidx.fragment.app.Fragment f : record.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.dratemex.md.modules.patient.sub.CheckReportFragment && f.getView() != null) labTab[0] = f;
            }
            return labTab[0] != null;
        }, 10000);
        RecyclerView reports = labTab[0].getView().findViewById(R.id.rv_list);
        AppTestEnv.waitFor(() -> reports.getChildCount() > 0, 10000);
        assertTrue(AppTestEnv.showsText(record, "Blood routine"));
        reports.getChildAt(0).performClick();
        Intent next = shadowOf(record).getNextStartedActivity();
        assertEquals(com.dratemex.md.modules.patient.sub.CheckReportDetailActivity.class.getName(), next.getComponent().getClassName());

        // the report screen shows each item with its result, unit and range, as the lab stored them
        Activity report = AppTestEnv.open(next);
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(report, "HGB"), 10000);
        String shown = AppTestEnv.shownText(report.getWindow().getDecorView());
        assertTrue(shown, shown.contains("WBC|") && shown.contains("12.6") && shown.contains("10^9/L") && shown.contains("3.5--9.5"));
        assertTrue(shown, shown.contains("131") && shown.contains("g/L"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h4000dp") // a tall phone: every row of the sheet on screen
    public void theDetailSheetShowsThePatientWithTheirDietAndDialsTheirPhone() throws Exception {
        PatientInActivity ward = AppTestEnv.openWard();
        RecyclerView list = ward.findViewById(R.id.ptrl);
        list.getChildAt(0).findViewById(R.id.tv_detail).performClick();
        // the diet comes from the patient's diet order (pat/getPatDietOrderInfo)
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(ward, "Low-salt diet"), 10000);
        assertTrue(AppTestEnv.showsText(ward, "ZY1001"));
        assertTrue(AppTestEnv.showsText(ward, "Pneumonia"));
        // the nurse scrolls the sheet down to the phone row and taps it
        for (androidx.fragment.app.Fragment f : ward.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.dratemex.md.dialog.patient.PatientDetailDialog) {
                ((RecyclerView) f.getView().findViewById(R.id.rv_list)).scrollToPosition(10);
            }
        }
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(ward, "13800000001"), 2000);
        AppTestEnv.clickRowWithText(ward, "13800000001");
        Intent dial = shadowOf(ward).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void searchingDischargedPatientsFindsThemOnlyInTheirDischargeDates() throws Exception {
        PatientInActivity ward = AppTestEnv.openWard();
        ward.findViewById(R.id.iv_menu).performClick();
        Intent searchIntent = shadowOf(ward).getNextStartedActivity();
        assertEquals(OutPatSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        OutPatSearchActivity search = AppTestEnv.open(searchIntent);
        RecyclerView found = search.findViewById(R.id.rv_pats);

        // admitted today: nobody of that name
        ((android.widget.EditText) search.findViewById(R.id.et_search)).setText("Zhao");
        search.findViewById(R.id.tv_search).performClick();
        AppTestEnv.waitFor(() -> HospitalBackend.requests().toString().contains("getDischargedPatInfo"), 10000);
        AppTestEnv.waitFor(() -> true, 200);
        assertTrue(!AppTestEnv.showsText(search, "Zhao Liu"));

        // discharged between 25 Nov and 5 Dec 2026, the dates she turns the picker's wheels to
        ((android.view.View) AppTestEnv.exactText(search.getWindow().getDecorView(), "出院时间").getParent().getParent()).performClick();
        search.findViewById(R.id.tv_time_select_start).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(search).getNextStartedActivityForResult();
        SelectTimeActivity picker = AppTestEnv.open(pick.intent);
        turnWheelsTo(picker, 2026, 11, 25);
        picker.findViewById(R.id.et_seldate_end).performClick();
        turnWheelsTo(picker, 2026, 12, 5);
        picker.findViewById(R.id.tv_sure).performClick();
        shadowOf(search).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("2026-11-25", ((android.widget.TextView) search.findViewById(R.id.tv_time_select_start)).getText().toString());
        search.findViewById(R.id.tv_search).performClick();
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(search, "Zhao Liu"), 10000);
        assertEquals(1, found.getAdapter().getItemCount());
    }

    /** Drags the date picker's year, month and day wheels, one row at a time, to the date. */
    private static void turnWheelsTo(Activity picker, int... date) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // (laid out)
        java.util.List<android.widget.NumberPicker> wheels = new java.util.ArrayList<>();
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>(java.util.List.of(picker.getWindow().getDecorView()));
        while (!views.isEmpty()) {
            android.view.View v = views.poll();
            if (v instanceof android.widget.NumberPicker) wheels.add((android.widget.NumberPicker) v);
            else if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) views.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        for (int w = 0; w < 3; w++) {
            android.widget.NumberPicker wheel = wheels.get(w);
            int steps = date[w] - wheel.getValue();
            int row = Math.round(wheel.getHeight() / 3f), sign = steps > 0 ? -1 : 1;
            int x = wheel.getWidth() / 2, y = wheel.getHeight() / 2;
            long t = android.os.SystemClock.uptimeMillis();
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            y += sign * (android.view.ViewConfiguration.get(picker).getScaledTouchSlop() + 1);
            // slowly (a second a row): no fling
            for (int i = 0; i <= Math.abs(steps); i++, y += sign * row) {
                wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t += 1000, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
            }
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, x, y - sign * row, 0));
        }
    }

    @Test
    public void theGlobalSearchFindsPatientsAndAppsByName() throws Exception {
        AppTestEnv.start();
        Activity main = AppTestEnv.open(AppTestEnv.login("nurse01", "nurse123"));
        SearchActivity.open(main); // the home page's search box
        SearchActivity search = AppTestEnv.open(shadowOf(main).getNextStartedActivity());
        com.dratemex.md.view.searchview.SearchView box = search.findViewById(R.id.sv_search);

        box.getEt_search().setText("Li");
        box.getEt_search().onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(search, "Li Si"), 10000);
        assertTrue(!AppTestEnv.showsText(search, "Zhang San"));
        AppTestEnv.clickRowWithText(search, "Li Si");
        Intent record = shadowOf(search).getNextStartedActivity();
        assertEquals(PatientDetailActivity.class.getName(), record.getComponent().getClassName());

        // an app of the nursing group opens its execution screen
        box.getEt_search().setText("口服");
        box.getEt_search().onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(search, "应用"), 10000);
        assertTrue(!AppTestEnv.showsText(search, "Li Si"));
        RecyclerView results = search.findViewById(R.id.rv_list);
        for (int i = 0; i < results.getChildCount(); i++) {
            if (AppTestEnv.texts(results.getChildAt(i)).contains("口服")) results.getChildAt(i).performClick();
        }
        Intent app = shadowOf(search).getNextStartedActivity();
        while (app != null && app.getComponent() == null) { // (a permission request is not a screen)
            app = shadowOf(search).getNextStartedActivity();
        }
        assertEquals(com.dratemex.md.modules.execute.ExecuteActivity.class.getName(), app.getComponent().getClassName());
    }

    @Test
    public void theLongPressMenuOffersTheServersFunctionsAndOpensOrdersAndMediaCollection() throws Exception {
        PatientInActivity ward = AppTestEnv.openWard();
        RecyclerView list = ward.findViewById(R.id.ptrl);
        list.getChildAt(0).findViewById(R.id.rl_pat).performLongClick();
        // the patient functions configured on the server (isoMate/queryIsoFunctionConfig)
        AppTestEnv.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && AppTestEnv.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Lab reports"), 10000);
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.ll_tjjf).performClick();
        AppTestEnv.waitFor(() -> true, 0);
        Intent orders = shadowOf(ward).getNextStartedActivity();
        assertEquals(com.dratemex.md.modules.js.WebViewActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + HospitalBackend.port() + "/yixinnurse-vue/#/pages/DoctorOrder/DoctorOrder", orders.getStringExtra("ext_url"));
        assertEquals("P1001", ((PatientModel) Hawk.get("patientinfo")).getPatInHosId());
        assertTrue(!menu.isShowing());

        list.getChildAt(0).findViewById(R.id.rl_pat).performLongClick();
        AppTestEnv.waitFor(() -> true, 0);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ll_cjdmt).performClick();
        Intent collect = shadowOf(ward).getNextStartedActivity();
        assertEquals(InfoCollection.class.getName(), collect.getComponent().getClassName());
        assertEquals("Zhang San", ((PatientModel) collect.getSerializableExtra("patient")).getInPatName());

        // a photo taken there opens full screen from the grid (which hands the pager a file:// address)
        InfoCollection media = AppTestEnv.open(collect);
        media.findViewById(R.id.crame).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(media).getNextStartedActivityForResult();
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.intent.getAction())) camera = shadowOf(media).getNextStartedActivityForResult();
        android.net.Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the camera writes a 2x3 photo there
        ImageIO.write(new BufferedImage(2, 3, BufferedImage.TYPE_INT_RGB), "jpg", new File(media.fileDir, output.getLastPathSegment()));
        shadowOf(media).receiveResult(camera.intent, Activity.RESULT_OK, null);
        GridView grid = media.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ImageViewPagerActivity pager = AppTestEnv.open(shadowOf(media).getNextStartedActivity());
        ViewGroup pages = pager.findViewById(R.id.vp_image);
        AppTestEnv.waitFor(() -> ((ImageView) pages.getChildAt(0)).getDrawable() != null, 5000);
        Drawable shown = ((ImageView) pages.getChildAt(0)).getDrawable();
        assertEquals(2 / 3.0, shown.getIntrinsicWidth() / (double) shown.getIntrinsicHeight(), 0.01); // the photo's shape
    }
}
