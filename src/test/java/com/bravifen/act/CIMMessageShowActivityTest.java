package com.bravifen.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.AppTestEnv;
import com.dratemex.im.manager.WorkNoticeManager;
import com.dratemex.model.Notice;
import com.dratemex.nurseinternet.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * One notice category's cached messages, opened as the home page's notice strip opens it (extra "notice"),
 * paged by the list adapter's load-more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class CIMMessageShowActivityTest {

    private static Notice pushed(int i) {
        Notice notice = new Notice(16, "APP_INFUSION_REMIND", "system");
        notice.setTitle("输液提醒");
        notice.setContent("message " + i);
        notice.setNoticeTime(String.format("2026-12-16 08:%02d:00", i));
        return notice;
    }

    @Test
    public void pagesTenAtATimeNewestFirstUntilAllAreShown() throws Exception {
        AppTestEnv.start();
        AppTestEnv.open(AppTestEnv.smartLogin("nurse01", "nurse123"));
        // 25 messages as the push client stores them, and one of another category
        for (int i = 1; i <= 25; i++) {
            WorkNoticeManager.insertCIMNoticeToDB(RuntimeEnvironment.getApplication(), pushed(i));
        }
        Notice other = pushed(99);
        other.setTitle("其他");
        WorkNoticeManager.insertCIMNoticeToDB(RuntimeEnvironment.getApplication(), other);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CIMMessageShowActivity.class).putExtra("notice", pushed(0));
        CIMMessageShowActivity screen = AppTestEnv.open(intent);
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
        AppTestEnv.open(AppTestEnv.smartLogin("nurse01", "nurse123"));
        Notice reminder = new Notice(-100000, "SKIN_TEST_REMIND", "system");
        reminder.setTitle("皮试提醒");
        reminder.setContent("3床皮试到时");
        reminder.setNoticeTime("2026-12-16 09:00:00");
        WorkNoticeManager.insertCIMNoticeToDB(RuntimeEnvironment.getApplication(), reminder);

        CIMMessageShowActivity screen = AppTestEnv.open(new Intent(RuntimeEnvironment.getApplication(), CIMMessageShowActivity.class).putExtra("notice", reminder));
        RecyclerView list = screen.findViewById(R.id.rv_list);
        AppTestEnv.waitFor(() -> AppTestEnv.texts(list).contains("3床皮试到时"), 3000);
        list.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.dratemex.md.modules.execute.ExecuteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FUN_SKIN_TEST", next.getStringExtra(com.dratemex.md.modules.execute.ExecuteActivity.TAB_INDEX));

        android.app.Activity skin = AppTestEnv.open(next);
        android.view.View root = skin.getWindow().getDecorView();
        AppTestEnv.waitFor(() -> AppTestEnv.texts(root).contains("Li Si"), 10000);   // the patient with a skin test
        backend.HospitalBackend.store().patient("P1002").addProperty("inPatName", "Zhao Liu");
        com.scwang.smartrefresh.layout.SmartRefreshLayout pull = skin.findViewById(R.id.refreshLayout);
        long t = android.os.SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 250, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 100, 500, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, 100, 500, 0));
        AppTestEnv.waitFor(() -> AppTestEnv.texts(root).contains("Zhao Liu"), 10000);
    }
}
