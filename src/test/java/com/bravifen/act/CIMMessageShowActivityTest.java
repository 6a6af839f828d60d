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
}
