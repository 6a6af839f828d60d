package com.dratemex.md.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dratemex.AppTestEnv;
import com.dratemex.im.manager.WorkNoticeManager;
import com.dratemex.model.Notice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h4000dp") // a tall phone: every message row on screen
public class MessageShowActivityTest {

    @After
    public void tearDown() {
        AppTestEnv.closeScreens();
    }

    private static Notice notice(String title, String content, String time) {
        Notice notice = new Notice(3, "3", "system");
        notice.setTitle(title);
        notice.setContent(content);
        notice.setNoticeTime(time);
        return notice;
    }

    @Test
    public void aNoticeTypeShowsItsStoredMessagesOnly() throws Exception {
        AppTestEnv.start();
        AppTestEnv.open(AppTestEnv.login("nurse01", "nurse123"));
        // messages as the push client keeps them, and one of another title
        WorkNoticeManager.insertNoticeToDB(RuntimeEnvironment.getApplication(), notice("系统通知", "first notice", "2026-12-16 08:00:00"));
        WorkNoticeManager.insertNoticeToDB(RuntimeEnvironment.getApplication(), notice("系统通知", "second notice", "2026-12-16 08:05:00"));
        WorkNoticeManager.insertNoticeToDB(RuntimeEnvironment.getApplication(), notice("其他", "other notice", "2026-12-16 08:10:00"));

        // what the home page's notice strip starts for type 3 (HomeFragment)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageShowActivity.class)
                .putExtra("notice", notice("系统通知", "", "2026-12-16 08:05:00"));
        MessageShowActivity screen = AppTestEnv.open(intent);
        AppTestEnv.waitFor(() -> true, 0);
        String shown = AppTestEnv.shownText(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("first notice") && shown.contains("second notice"));
        assertTrue(shown, !shown.contains("other notice"));
    }
}
