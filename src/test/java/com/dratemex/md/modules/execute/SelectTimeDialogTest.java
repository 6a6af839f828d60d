package com.dratemex.md.modules.execute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.AppTestEnv;
import com.dratemex.md.activity.SelectTimeActivity;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.md.util.Util;
import com.dratemex.nurseinternet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import backend.HospitalBackend;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class SelectTimeDialogTest {

    @After
    public void tearDown() {
        AppTestEnv.closeScreens();
    }

    /** Lab collection opened from the apps with the search days three days and a custom range, once both are listed. */
    private static ExecuteActivity labCollectionWithACustomRange() throws Exception {
        AppTestEnv.start();
        HospitalBackend.store().isoConfig.add("nurseConfig", com.google.gson.JsonParser.parseString(
                "{\"lis_search_days\":\"[{\\\"value\\\":3,\\\"text\\\":\\\"三天\\\",\\\"isdefault\\\":true},"
                        + "{\\\"value\\\":-1,\\\"text\\\":\\\"自定义\\\",\\\"isdefault\\\":false}]\"}"));
        MainNewActivity main = AppTestEnv.loginAsNurse();
        ExecuteActivity exe = ExecuteActivityTest.openFromApps(main, "FUN_LIS");
        RecyclerView days = exe.findViewById(R.id.rv_menu);
        AppTestEnv.waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 2, 5000);
        return exe;
    }

    /** lab collection: the nurse picks the custom range, confirms the date sheet, and the orders are fetched for it */
    @Test
    public void theLabOrdersAreFetchedForTheRangeConfirmedInTheDateSheet() throws Exception {
        ExecuteActivity exe = labCollectionWithACustomRange();
        String today = Util.getToday(SelectTimeActivity.dateformat);
        AppTestEnv.waitFor(() -> lastLabQuery() != null, 5000);
        assertEquals(Util.getBeforeDay(SelectTimeActivity.dateformat, 2), lastLabQuery().p("startDate"));

        AppTestEnv.clickRowWithText(exe, "自定义");
        AppTestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_sure).performClick();

        AppTestEnv.waitFor(() -> today.equals(lastLabQuery().p("startDate")), 5000);
        assertEquals(today, lastLabQuery().p("endDate"));
    }

    @Test
    public void theDateSheetRebuiltWithTheScreenCloses() throws Exception {
        ExecuteActivity exe = labCollectionWithACustomRange();
        AppTestEnv.clickRowWithText(exe, "自定义");
        AppTestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        Dialog sheet = ShadowDialog.getLatestDialog();

        ExecuteActivityTest.turned(exe);
        AppTestEnv.waitFor(() -> true, 0);
        // the rebuilt sheet would have no one to hand the dates to, so it is not left open
        assertTrue(ShadowDialog.getLatestDialog() == sheet || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static HospitalBackend.Request lastLabQuery() {
        List<HospitalBackend.Request> lab = HospitalBackend.calls().stream()
                .filter(r -> r.params.containsKey("collectType") && r.params.containsKey("startDate"))
                .collect(Collectors.toList());
        return lab.isEmpty() ? null : lab.get(lab.size() - 1);
    }
}
