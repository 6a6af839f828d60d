package com.dratemex.md.modules.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dratemex.AppTestEnv;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.md.modules.patient.view.PatientDetailActivity;
import com.dratemex.nurseinternet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.HospitalBackend;

/** A patient's record (opened by scanning the wristband on the main screen): its report details and orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PatientRecordTest {

    @After
    public void closeScreens() {
        AppTestEnv.closeScreens();
    }

    /** Logs the nurse in and scans the wristband on the main screen; returns the patient's record. */
    private static PatientDetailActivity recordOf(String wristband) throws Exception {
        MainNewActivity main = AppTestEnv.loginAsNurse();
        AppTestEnv.scanInto(main.findViewById(R.id.et_1), wristband);
        Intent[] next = new Intent[1];
        AppTestEnv.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null && next[0].getComponent() != null, 5000);
        assertEquals(PatientDetailActivity.class.getName(), next[0].getComponent().getClassName());
        return AppTestEnv.open(next[0]);
    }

    /** A patient without lab reports: the lab tab says so in its empty view. */
    @Test
    public void labTabOfAPatientWithoutReportsShowsItsEmptyView() throws Exception {
        AppTestEnv.start();
        PatientDetailActivity record = recordOf("D1ZY1002");
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(record, "暂无数据"), 5000);
        assertTrue(HospitalBackend.calls().stream().anyMatch(c -> c.path.endsWith("/report/getLisReportList")));
    }

    @Test
    public void ordersTabOfARecordKeepsItsPatientAfterAnotherPatientsRecordWasOpened() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        PatientDetailActivity[] records = new PatientDetailActivity[2];
        String[] wristbands = {"D1ZY1001", "D1ZY1002"};
        for (int i = 0; i < 2; i++) {
            AppTestEnv.scanInto(main.findViewById(R.id.et_1), wristbands[i]);
            Intent[] next = new Intent[1];
            AppTestEnv.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null && next[0].getComponent() != null, 5000);
            PatientDetailActivity record = records[i] = AppTestEnv.open(next[0]);
            AppTestEnv.waitFor(() -> !orderRows(record.getWindow().getDecorView()).isEmpty(), 5000);
        }
        // Zhang San's record, still open under Li Si's: its temporary orders
        records[0].findViewById(R.id.doctoradvice_short).performClick();
        java.util.List<String> names = new java.util.ArrayList<>();
        AppTestEnv.waitFor(() -> {
            names.clear();
            for (Object o : orderRows(records[0].getWindow().getDecorView())) {
                names.add(((com.dratemex.model.DoctorAdviceModel) o).getOrderName());
            }
            return names.contains("Chest CT") || names.contains("Penicillin skin test");
        }, 5000);
        assertTrue(names.toString(), names.contains("Chest CT"));
        assertFalse(names.toString(), names.contains("Penicillin skin test"));   // Li Si's
    }

    @Test
    public void ordersTabListsThePatientsLongTermOrders() throws Exception {
        AppTestEnv.start();
        PatientDetailActivity record = recordOf("D1ZY1001");
        ViewPager pages = record.findViewById(R.id.vp_content);
        AppTestEnv.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3, 5000);

        // the orders tab: Zhang San's orders, not Li Si's
        pages.setCurrentItem(2);
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(record, "Amoxicillin capsules"), 5000);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Object o : orderRows(record.getWindow().getDecorView())) {
            names.add(((com.dratemex.model.DoctorAdviceModel) o).getOrderName());
        }
        assertTrue(names.toString(), names.contains("Amoxicillin capsules") && names.contains("0.9% Sodium chloride 250ml"));
        assertFalse(names.toString(), names.contains("Level 2 nursing care"));
        assertFalse(names.toString(), names.contains("Chest CT"));   // a temporary order: not on the long-term tab
    }

    @Test
    public void ordersTabShowsTheDoseOfAnOrderWithoutPriceAndOneWhoseDoseIsNoNumber() throws Exception {
        AppTestEnv.start();
        com.google.gson.JsonObject asNeeded = com.google.gson.JsonParser.parseString("{\"kind\":\"oral\",\"orderMainId\":\"O2099\","
                + "\"insertTime\":\"2026-12-15 10:00:00\",\"orderPlanId\":\"OP2099\",\"patInHosId\":\"P1001\",\"orderName\":\"Paracetamol tablets\","
                + "\"dosageName\":\"1-2\",\"dosageUnit\":\"tab\",\"orderType\":\"1\",\"execStatus\":\"0\",\"execTimes\":0,\"barcode\":\"OP2099\"}").getAsJsonObject();
        HospitalBackend.store().orders.add(asNeeded);
        PatientDetailActivity record = recordOf("D1ZY1001");
        ViewPager pages = record.findViewById(R.id.vp_content);
        AppTestEnv.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3, 5000);
        pages.setCurrentItem(2);
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(record, "Paracetamol tablets"), 5000);
        // Amoxicillin's 0.5 g (the seed's orders carry no price or quantity)
        assertTrue(AppTestEnv.showsText(record, "0.5g"));
    }

    /** A web tab of the record fills the patient's integer age into its page address as a whole number. */
    @Test
    public void webTabFillsThePatientsAgeIntoItsPage() throws Exception {
        AppTestEnv.start();
        HospitalBackend.store().patients.get(0).addProperty("AGE", 56);
        com.google.gson.JsonObject vitals = new com.google.gson.JsonObject();
        vitals.addProperty("funKey", "FUN_VITALS");
        vitals.addProperty("functionName", "Vitals");
        vitals.addProperty("pageUrl", "Vitals.html?age={AGE}");
        HospitalBackend.store().isoConfig.getAsJsonObject("patientTopTab").getAsJsonArray("level1Fun").add(vitals);
        PatientDetailActivity record = recordOf("D1ZY1001");
        ViewPager pages = record.findViewById(R.id.vp_content);
        AppTestEnv.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4, 5000);
        String url = ((androidx.fragment.app.FragmentStatePagerAdapter) pages.getAdapter()).getItem(3).getArguments().getString("ext_url");
        assertTrue(url, url.endsWith("Vitals.html?age=56"));
    }

    /** D1ZY1001's record in a hospital whose patient tabs also show the costs, on its costs tab once the days are shown. */
    private static com.dratemex.md.modules.patient.sub.CostFragment costsTab() throws Exception {
        com.google.gson.JsonObject costs = new com.google.gson.JsonObject();
        costs.addProperty("funKey", "FUN_EXPENSES_INQUIRY_SHOW");
        costs.addProperty("functionName", "Costs");
        HospitalBackend.store().isoConfig.getAsJsonObject("patientTopTab").getAsJsonArray("level1Fun").add(costs);
        PatientDetailActivity record = recordOf("D1ZY1001");
        ViewPager pages = record.findViewById(R.id.vp_content);
        AppTestEnv.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4, 5000);
        pages.setCurrentItem(3);
        com.dratemex.md.modules.patient.sub.CostFragment[] tab = new com.dratemex.md.modules.patient.sub.CostFragment[1];
        AppTestEnv.waitFor(() -> {
            for (androidx.fragment.app.Fragment f : record.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.dratemex.md.modules.patient.sub.CostFragment && f.getView() != null) tab[0] = (com.dratemex.md.modules.patient.sub.CostFragment) f;
            }
            return tab[0] != null && AppTestEnv.shownText(tab[0].getView()).contains("2026-12-14");
        }, 5000);
        return tab[0];
    }

    @Test
    public void costsTabShowsTheChargesByDayTheirSumsAndThePrepayments() throws Exception {
        AppTestEnv.start();
        com.dratemex.md.modules.patient.sub.CostFragment tab = costsTab();
        PatientDetailActivity record = (PatientDetailActivity) tab.getActivity();
        // the days, newest first, with their sums and the sum of all; a day's charges open under it
        String days = AppTestEnv.shownText(tab.getView());
        assertTrue(days, days.contains("2026-12-15|合计：12.50|2026-12-14|合计：285.00|￥297.50"));
        AppTestEnv.clickRowWithText(record, "合计：285.00");   // the day's row (the imaging tab also shows a 2026-12-14 report)
        AppTestEnv.waitFor(() -> AppTestEnv.shownText(tab.getView()).contains("Chest CT"), 2000);
        String detail = AppTestEnv.shownText(tab.getView());
        assertTrue(detail, detail.contains("Chest CT|Radiology|2026-12-14 15:30:00|单价：￥260.00|数量：1|总价：￥260.00"));
        assertFalse(detail, detail.contains("Level 2 nursing care"));

        com.google.android.material.tabs.TabLayout kinds = tab.getView().findViewById(R.id.tabLayout);
        kinds.getTabAt(1).select();
        AppTestEnv.waitFor(() -> AppTestEnv.shownText(tab.getView()).contains("12.50*3"), 5000);
        assertTrue(AppTestEnv.shownText(tab.getView()).contains("37.50"));
        kinds.getTabAt(2).select();
        AppTestEnv.waitFor(() -> AppTestEnv.shownText(tab.getView()).contains("Bank card"), 5000);
        assertTrue(AppTestEnv.shownText(tab.getView()).contains("合计：2000.00"));
    }

    @Test
    public void costsTabKeepsTheChosenKindWhenAnEarlierKindAnswersLate() throws Exception {
        AppTestEnv.start();
        View tab = costsTab().getView();
        // the nurse taps the sums, the prepayments and the days again before the first two have come
        com.google.android.material.tabs.TabLayout kinds = tab.findViewById(R.id.tabLayout);
        kinds.getTabAt(1).select();
        kinds.getTabAt(2).select();
        kinds.getTabAt(0).select();
        AppTestEnv.waitFor(() -> com.orhanobut.hawk.Hawk.contains(com.dratemex.md.modules.patient.vm.CostViewModel.CACHE_COST_TOTAL)
                && com.orhanobut.hawk.Hawk.contains(com.dratemex.md.modules.patient.vm.CostViewModel.CACHE_COST_COST), 5000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        String days = AppTestEnv.shownText(tab);
        assertTrue(days, days.contains("2026-12-14|合计：285"));
        assertFalse(days, days.contains("12.50*3") || days.contains("Bank card"));
    }

    @Test
    public void documentsTabListsThePatientsDocumentsByGroup() throws Exception {
        AppTestEnv.start();
        com.google.gson.JsonObject docs = com.google.gson.JsonParser.parseString("{\"funKey\":\"FUN_GET_CASE_HISTORY_LIST\","
                + "\"functionName\":\"Documents\",\"getIsoConfigUrlVoList\":[{\"urlKey\":\"URL_GET_CASE_HISTORY_LIST\","
                + "\"url\":\"http://127.0.0.1/emr/getCaseHistoryGroupList\"}]}").getAsJsonObject();
        HospitalBackend.store().isoConfig.getAsJsonObject("patientTopTab").getAsJsonArray("level1Fun").add(docs);
        PatientDetailActivity record = recordOf("D1ZY1001");
        ViewPager pages = record.findViewById(R.id.vp_content);
        AppTestEnv.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4, 5000);
        pages.setCurrentItem(3);
        com.dratemex.md.modules.patient.sub.CaseHistoryFragment[] tab = new com.dratemex.md.modules.patient.sub.CaseHistoryFragment[1];
        AppTestEnv.waitFor(() -> {
            for (androidx.fragment.app.Fragment f : record.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.dratemex.md.modules.patient.sub.CaseHistoryFragment && f.getView() != null) {
                    tab[0] = (com.dratemex.md.modules.patient.sub.CaseHistoryFragment) f;
                }
            }
            return tab[0] != null && AppTestEnv.shownText(tab[0].getView()).contains("First progress note");
        }, 5000);
        String shown = AppTestEnv.shownText(tab[0].getView());
        assertTrue(shown, shown.contains("Admission|") && shown.contains("Admission record") && shown.contains("Progress notes|"));
        assertFalse(shown, shown.contains("Li Si"));
        assertTrue(HospitalBackend.calls().stream().anyMatch(c -> c.path.endsWith("/emr/getCaseHistoryGroupList") && "P1001".equals(c.p("param"))));
    }

    /** A smear report (page type 3) shows the smear memo of its row beside the filing memo. */
    @Test
    public void aSmearReportShowsItsSmearMemoAndItsFilingMemo() throws Exception {
        AppTestEnv.start();
        HospitalBackend.store().reports.add(com.google.gson.JsonParser.parseString("{\"kind\":\"lis\",\"reportNo\":\"L9001\","
                + "\"patInHosId\":\"P1001\",\"reportName\":\"Sputum smear\",\"time\":\"2026-12-15 11:00:00\",\"status\":\"1\","
                + "\"items\":[{\"itemName\":\"Smear\",\"pageType\":\"3\",\"smearMemo\":\"Gram-positive cocci\",\"filingMemo\":\"Filed by lab\"}]}").getAsJsonObject());
        PatientDetailActivity record = recordOf("D1ZY1001");
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(record, "Sputum smear"), 5000);
        AppTestEnv.clickRowWithText(record, "Sputum smear");
        android.app.Activity report = AppTestEnv.open(shadowOf(record).getNextStartedActivity());
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(report, "Filed by lab"), 5000);
        assertTrue(AppTestEnv.showsText(report, "Gram-positive cocci"));
    }

    /** The rows of the orders list (DoctorAdviceAdapter) under the view. */
    private static java.util.List<?> orderRows(View view) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView
                && ((androidx.recyclerview.widget.RecyclerView) view).getAdapter() instanceof com.dratemex.md.modules.patient.adapter.DoctorAdviceAdapter) {
            return ((com.dratemex.md.modules.patient.adapter.DoctorAdviceAdapter) ((androidx.recyclerview.widget.RecyclerView) view).getAdapter()).getData();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                java.util.List<?> rows = orderRows(((android.view.ViewGroup) view).getChildAt(i));
                if (!rows.isEmpty()) return rows;
            }
        }
        return java.util.Collections.emptyList();
    }
}
