package com.bravifen.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.AppTestEnv;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.nurseinternet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A tap on a pushed message that names no page. In a class of its own: the push client's singletons start empty
 * in a new JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class CIMMessageShowActivityTapTest {

    @After
    public void tearDown() {
        AppTestEnv.stopPush();
        AppTestEnv.closeScreens();
    }

    @Test
    public void aReminderWithoutAPageOpensNothingWhenTapped() throws Exception {
        AppTestEnv.start();
        AppTestEnv.startPushServer();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        AppTestEnv.pushNotice(1, "{\"Title\":\"输液提醒\",\"MesageType\":\"16\",\"messageGroup\":\"输液提醒\",\"workContent\":\"message 1\","
                + "\"jidfrom\":\"system\",\"offline\":\"0\",\"remindType\":2,\"dataSourceType\":\"APP_INFUSION_REMIND\"}");
        AppTestEnv.clickTab(main, 0); // 消息
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(main, "输液提醒"), 5000);
        AppTestEnv.clickRowWithText(main, "输液提醒");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CIMMessageShowActivity.class.getName(), next.getComponent().getClassName());
        CIMMessageShowActivity screen = AppTestEnv.open(next);

        RecyclerView list = screen.findViewById(R.id.rv_list);
        AppTestEnv.waitFor(() -> AppTestEnv.texts(list).contains("message 1"), 3000);
        list.getChildAt(0).performClick();
        for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
            assertNotEquals(WebViewActivity.class.getName(), started.getComponent() == null ? null : started.getComponent().getClassName());
        }
    }
}
