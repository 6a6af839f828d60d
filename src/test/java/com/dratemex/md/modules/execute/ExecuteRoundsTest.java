package com.dratemex.md.modules.execute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dratemex.AppTestEnv;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.nurseinternet.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.HospitalBackend;

/** Ward rounds: nurse patrols, infusion patrols, exam orders and their reports. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class ExecuteRoundsTest {

    @After
    public void closeScreens() {
        AppTestEnv.closeScreens();
    }

    static String shown(View root) {
        return AppTestEnv.shownText(root);
    }

    /** The web page the screen opened next (its ext_url), or "" when none. */
    static String nextPage(ExecuteActivity exe) {
        Intent next = shadowOf(exe).getNextStartedActivity();
        while (next != null && (next.getComponent() == null || !WebViewActivity.class.getName().equals(next.getComponent().getClassName()))) {
            next = shadowOf(exe).getNextStartedActivity();
        }
        return next == null ? "" : String.valueOf(next.getStringExtra("ext_url"));
    }

    @Test
    public void nursePatrolsAPatientByHerWristbandAndThePatrolIsListed() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        ExecuteActivity exe = ExecuteActivityTest.openFromApps(main, "FUN_NURSETOUR");
        View list = exe.findViewById(R.id.fl_container);
        AppTestEnv.waitFor(() -> HospitalBackend.requests().toString().contains("/nurseTour/getNurseTourList"), 5000);
        AppTestEnv.waitFor(() -> true, 0);
        assertTrue(shown(list), !shown(list).contains("Li Si"));

        ExecuteActivityTest.scan(exe, "D1ZY1002");
        ExecuteMedicinesTest.await(exe, () -> shown(list).contains("Li Si") && shown(list).contains("ZY1002"));
        assertTrue(shown(list), !shown(list).contains("待巡视"));   // just patrolled
        JsonObject tour = HospitalBackend.store().tours.get(HospitalBackend.store().tours.size() - 1);
        assertEquals("P1002", tour.get("patInHosId").getAsString());
        assertEquals("Nurse Li", tour.get("userName").getAsString());

        // a code the hospital does not know patrols no one
        int tours = HospitalBackend.store().tours.size();
        ExecuteActivityTest.scan(exe, "D1ZY9999");
        AppTestEnv.waitFor(() -> HospitalBackend.requests().stream().filter(r -> r.endsWith("/pat/getPatInHospitalInfoZyc")).count() == 2, 5000);
        AppTestEnv.waitFor(() -> true, 0);
        assertEquals(tours, HospitalBackend.store().tours.size());
        assertTrue(HospitalBackend.requests().stream().filter(r -> r.endsWith("/nurseTour/nurseTourItemSave")).count() == 1);
    }

    @Test
    public void infusionPatrolsAreListedAndABottlesLabelOpensItsPatrolForm() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        ExecuteActivity exe = ExecuteActivityTest.openFromApps(main, "FUN_INFUSION_TOUR");
        View list = exe.findViewById(R.id.fl_container);
        ExecuteMedicinesTest.await(exe, () -> shown(list).contains("0.9% Sodium chloride 250ml") && shown(list).contains("Zhang San"));

        ExecuteActivityTest.scan(exe, "OP2002");
        String page = nextPage(exe);
        assertTrue(page, page.contains("/yixinnurse-vue/#/pages/TourTransfusion/TourTransfusionForm?orderExecPlanId=OP2002"));
        assertTrue(page, page.startsWith("http://127.0.0.1:" + HospitalBackend.port()));
    }

    /** The nurse opens the exam screen from the apps tab and expands Zhang San: his exam orders show. */
    private static ExecuteActivity examsOfZhangSan() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        ExecuteActivity exe = ExecuteActivityTest.openFromApps(main, "FUN_INSPECT");
        View list = exe.findViewById(R.id.fl_container);
        ExecuteMedicinesTest.await(exe, () -> shown(list).contains("Zhang San"));

        AppTestEnv.clickRowWithText(exe, "Zhang San");
        ExecuteMedicinesTest.await(exe, () -> shown(list).contains("Chest CT"));
        return exe;
    }

    @Test
    public void examOrdersOpenUnderTheirPatientAndAReportedExamOpensItsReport() throws Exception {
        ExecuteActivity exe = examsOfZhangSan();
        AppTestEnv.clickRowWithText(exe, "Chest CT");
        String page = nextPage(exe);
        assertTrue(page, page.contains("/yixindoctor-vue/#/pages/PACSView/PACSView?id=R3002&hospitalId=H001"));
    }

    @Test
    public void nurseChecksAnOrderByItsLabelAndTheCheckIsCounted() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        ExecuteActivity exe = ExecuteActivityTest.openFromApps(main, "FUN_CHECK");
        View list = exe.findViewById(R.id.fl_container);
        ExecuteMedicinesTest.await(exe, () -> shown(list).contains("Zhang San") && shown(list).contains("第1次"));

        ExecuteActivityTest.scan(exe, "OP2007");   // the order's label
        AppTestEnv.waitFor(() -> "1".equals(HospitalBackend.store().order("O2007").has("isChecked")
                ? HospitalBackend.store().order("O2007").get("isChecked").getAsString() : ""), 5000);
        assertEquals("Nurse Li", HospitalBackend.store().order("O2007").get("checkNurseName").getAsString());
        AppTestEnv.waitFor(() -> shown(list).contains("已执行"), 5000);
        exe.finish();

        ExecuteActivity again = ExecuteActivityTest.openFromApps(main, "FUN_CHECK");
        ExecuteMedicinesTest.await(again, () -> shown(again.findViewById(R.id.fl_container)).contains("1/1"));
    }

    /** Taps the row of the shown list dialog (date, room or time picker) that reads the text. */
    static void pick(String text) {
        View row = null;
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        while (!views.isEmpty() && row == null) {
            View v = views.poll();
            if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) row = v;
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                views.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
    }

    @Test
    public void nurseBooksAnExamForItsFirstFreeSlotAndTheListShowsTheBooking() throws Exception {
        ExecuteActivity exe = examsOfZhangSan();
        View list = exe.findViewById(R.id.fl_container);

        AppTestEnv.clickText(exe, "预约");
        ExecuteMedicinesTest.await(exe, () -> AppTestEnv.showsText(exe, "请选择日期"));
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        AppTestEnv.clickText(exe, "请选择日期");
        pick(today);
        ExecuteMedicinesTest.await(exe, () -> AppTestEnv.showsText(exe, "请选择诊室"));
        AppTestEnv.clickText(exe, "请选择诊室");
        pick("CT Room 1");
        ExecuteMedicinesTest.await(exe, () -> AppTestEnv.showsText(exe, "08:00-09:00"));
        AppTestEnv.clickText(exe, "确认预约");

        ExecuteMedicinesTest.await(exe, () -> HospitalBackend.store().order("O2007").has("appointInfo"));
        JsonObject booking = HospitalBackend.store().order("O2007").getAsJsonObject("appointInfo");
        assertEquals(today + " 08:00-09:00", booking.get("appointTime").getAsString());
        assertEquals("PID1001", booking.get("patId").getAsString());
        // the list is loaded again: the exam now offers change and cancel, with its time
        ExecuteMedicinesTest.await(exe, () -> !shown(list).contains("Chest CT"));
        AppTestEnv.clickRowWithText(exe, "Zhang San");
        ExecuteMedicinesTest.await(exe, () -> shown(list).contains("预约时间:" + today + " 08:00-09:00") && shown(list).contains("取消预约"));
    }

    @Test
    public void nurseTurnsToARoomWhoseTimesDoNotLoadAndCannotBookItAtTheFirstRoomsTime() throws Exception {
        ExecuteActivity exe = examsOfZhangSan();
        com.google.gson.JsonArray rooms = HospitalBackend.store().hospital.getAsJsonArray("appointRooms");
        JsonObject room2 = rooms.get(0).getAsJsonObject().deepCopy();
        room2.addProperty("roomId", "RM2");
        room2.addProperty("roomName", "CT Room 2");
        rooms.add(room2);

        AppTestEnv.clickText(exe, "预约");
        ExecuteMedicinesTest.await(exe, () -> AppTestEnv.showsText(exe, "请选择日期"));
        AppTestEnv.clickText(exe, "请选择日期");
        pick(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        ExecuteMedicinesTest.await(exe, () -> AppTestEnv.showsText(exe, "请选择诊室"));
        AppTestEnv.clickText(exe, "请选择诊室");
        pick("CT Room 1");
        ExecuteMedicinesTest.await(exe, () -> AppTestEnv.showsText(exe, "08:00-09:00"));

        rooms.remove(room2);   // CT Room 2 closes meanwhile: its times no longer load
        AppTestEnv.clickText(exe, "CT Room 1");
        pick("CT Room 2");
        ExecuteMedicinesTest.await(exe, () -> HospitalBackend.requests().stream().filter(r -> r.endsWith("/stdAppointment/queryMtTimeGroup")).count() == 2);
        AppTestEnv.waitFor(() -> true, 0);
        assertTrue(!AppTestEnv.exactText(exe.getWindow().getDecorView(), "确认预约").isEnabled());
    }

    @Test
    public void nurseClosesTheBookingSheetBeforeItsDatesLoadAndNoErrorShows() throws Exception {
        ExecuteActivity exe = examsOfZhangSan();
        com.flipboard.bottomsheet.BottomSheetLayout sheets = exe.findViewById(R.id.bottomsheet);
        AppTestEnv.exactText(exe.getWindow().getDecorView(), "预约").performClick();
        while (!sheets.isSheetShowing()) shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        // she taps beside the sheet before the bookable dates answer
        sheets.getChildAt(sheets.indexOfChild(sheets.getSheetView()) - 1).performClick();
        ExecuteMedicinesTest.await(exe, () -> HospitalBackend.requests().stream().anyMatch(r -> r.endsWith("/stdAppointment/getMtAppointableRoom")));
        Thread.sleep(300);
        AppTestEnv.waitFor(() -> true, 0);
        assertTrue(!sheets.isSheetShowing());
        assertTrue(!AppTestEnv.showsText(exe, "json解析失败"));
    }
}
