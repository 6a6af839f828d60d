package com.bravifen.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.AppTestEnv;
import com.dratemex.md.modules.execute.ExecuteActivity;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.nurseinternet.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.HospitalBackend;

/**
 * One notice category's messages, opened from its row on the main screen's messages tab, paged by the list's
 * load-more; the skin-test reminder a started skin test leaves there opens the skin tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class CIMMessageShowActivityTest {

    private ActivityController<MainNewActivity> home;

    @After
    public void tearDown() {
        if (home != null) home.pause().stop().destroy();
        AppTestEnv.stopPush();
        AppTestEnv.closeScreens();
    }

    /** The messages tab's row of that title tapped: the screen it opens, opened. */
    private static CIMMessageShowActivity openRow(MainNewActivity main, String title) throws Exception {
        AppTestEnv.clickTab(main, 0); // 消息
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(main, title), 5000);
        AppTestEnv.clickRowWithText(main, title);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CIMMessageShowActivity.class.getName(), next.getComponent().getClassName());
        return AppTestEnv.open(next);
    }

    @Test
    public void pagesTenAtATimeNewestFirstUntilAllAreShown() throws Exception {
        AppTestEnv.start();
        AppTestEnv.startPushServer();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        // the hospital's system pushes 25 infusion reminders, a minute apart, and one of another group
        long hourAgo = System.currentTimeMillis() - 3600_000;
        for (int i = 1; i <= 26; i++) {
            String group = i == 26 ? "其他" : "输液提醒";
            AppTestEnv.pushNotice(i, "{\"Title\":\"" + group + "\",\"MesageType\":\"16\",\"messageGroup\":\"" + group
                    + "\",\"workContent\":\"message " + (i == 26 ? 99 : i) + "\",\"jidfrom\":\"system\",\"offline\":\"0\",\"remindType\":2,"
                    + "\"dataSourceType\":\"" + (i == 26 ? "APP_OTHER" : "APP_INFUSION_REMIND") + "\"}", hourAgo + i * 60_000L);
        }

        CIMMessageShowActivity screen = openRow(main, "输液提醒");
        RecyclerView list = screen.findViewById(R.id.rv_list);
        AppTestEnv.waitFor(() -> AppTestEnv.texts(list).contains("message 25"), 3000);
        assertTrue(AppTestEnv.texts(list).contains("message 16"));
        assertTrue(!AppTestEnv.texts(list).contains("message 15"));

        // the last row in view asks for the next page (after the screen's 100 ms delay)
        for (int shown : new int[]{20, 25, 25}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            AppTestEnv.waitFor(() -> true, 0);
            assertEquals(shown, ((CIMMessageShowActivity.CIMMessageAdapter) list.getAdapter()).getData().size());
        }
        assertTrue(AppTestEnv.texts(list).contains("message 1"));
        assertTrue(!AppTestEnv.texts(list).contains("message 99"));
        // all shown: the load-more row is gone
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void aSkinTestReminderOpensTheSkinTestsWhichAPullRefreshes() throws Exception {
        AppTestEnv.start();
        home = Robolectric.buildActivity(MainNewActivity.class, AppTestEnv.login("nurse01", "nurse123")).setup();
        MainNewActivity main = home.get();
        // the nurse starts Li Si's skin test (bed 02), 20 minutes, from the apps tab's 皮试
        Intent skinTests = AppTestEnv.tapAppMenu(main, "FUN_SKIN_TEST");
        home.pause().stop();
        ExecuteActivity exe = AppTestEnv.open(skinTests);
        AppTestEnv.waitFor(() -> AppTestEnv.shownText(exe.getWindow().getDecorView()).contains("Li Si"), 5000);
        AppTestEnv.scanInto(exe.findViewById(R.id.et_1), "D1ZY1002");
        AppTestEnv.waitFor(() -> HospitalBackend.requests().toString().contains("querySkinTestAdviceListByPatInHosCode"), 5000);
        AppTestEnv.scanInto(exe.findViewById(R.id.et_1), "OP2004");
        AppTestEnv.waitFor(() -> AppTestEnv.shownText(exe.getWindow().getDecorView()).contains("保存"), 5000);
        exe.findViewById(R.id.tv_wait_time_unit).performClick();   // minutes
        exe.findViewById(R.id.tv_submit).performClick();
        AppTestEnv.waitFor(() -> "1".equals(HospitalBackend.store().order("O2004").get("execStatus").getAsString()), 5000);
        // the sheet closes once the app has set the reminder
        AppTestEnv.waitFor(() -> !AppTestEnv.showsText(exe, "保存"), 5000);
        exe.finish(); // back to the main screen
        home.restart().resume();

        CIMMessageShowActivity screen = openRow(main, "皮试提醒");
        RecyclerView list = screen.findViewById(R.id.rv_list);
        AppTestEnv.waitFor(() -> String.join("|", AppTestEnv.texts(list)).contains("Li Si的皮试结果"), 3000);
        list.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExecuteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FUN_SKIN_TEST", next.getStringExtra(ExecuteActivity.TAB_INDEX));

        android.app.Activity skin = AppTestEnv.open(next);
        android.view.View root = skin.getWindow().getDecorView();
        AppTestEnv.waitFor(() -> AppTestEnv.texts(root).contains("Li Si"), 10000);   // the patient with a skin test
        HospitalBackend.store().patient("P1002").addProperty("inPatName", "Zhao Liu");
        com.scwang.smartrefresh.layout.SmartRefreshLayout pull = skin.findViewById(R.id.refreshLayout);
        long t = android.os.SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 250, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 100, 500, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, 100, 500, 0));
        AppTestEnv.waitFor(() -> AppTestEnv.texts(root).contains("Zhao Liu"), 10000);
    }
}
