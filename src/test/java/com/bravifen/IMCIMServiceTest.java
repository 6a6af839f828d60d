package com.bravifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.AppTestEnv;
import com.dratemex.md.activity.LoginUIActivity;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.nurseinternet.R;
import com.galvanix.cim.sdk.android.model.Message;
import com.galvanix.cim.sdk.android.model.SentBody;
import com.galvanix.cim.server.CIMLoopbackServer;

import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * CIM push: the client started at login binds on the push server, acknowledges a pushed message, the notice shows, and opening it
 * reports its group read. The push client's singletons live as long as the process, so each further case has a class of its own
 * (surefire runs each class in a new JVM): IMCIMStoredNoticesTest, IMCIMLongRingTest.
 */
@RunWith(RobolectricTestRunner.class)
public class IMCIMServiceTest {

    static final String ACCOUNT = "nurse01-H001-sdfbvhrybdffd6723212asd-2";

    @Before
    public void setUp() throws Exception {
        AppTestEnv.start();
        AppTestEnv.startPushServer();
    }

    @After
    public void tearDown() {
        AppTestEnv.stopPush();
    }

    /** Logs the nurse in on the login screen; returns it once her push client is bound on the push server. */
    static LoginUIActivity login() throws Exception {
        LoginUIActivity login = AppTestEnv.loginWith("nurse01", "nurse123");
        AppTestEnv.waitFor(() -> CIMLoopbackServer.boundAccounts().contains(ACCOUNT), 10000);
        return login;
    }

    static Message push(long id, String action, String content) {
        Message m = new Message();
        m.setId(id);
        m.setAction(action);
        m.setContent(content);
        m.setReceiver(ACCOUNT);
        m.setCreateNoticeTime(System.currentTimeMillis());
        return m;
    }

    static SentBody ack(String messageId) {
        for (SentBody b : CIMLoopbackServer.requests()) {
            if ("client_is_receive".equals(b.getKey()) && messageId.equals(b.get("messageId"))) {
                return b;
            }
        }
        return null;
    }

    @Test
    public void pushedMessageIsAcknowledgedAndShowsInTheMessagesTab() throws Exception {
        LoginUIActivity login = login();
        MainNewActivity main = AppTestEnv.open(shadowOf(login).getNextStartedActivity());
        AppTestEnv.clickTab(main, 0); // 消息

        assertEquals(1, CIMLoopbackServer.push(push(57, "2", "{\"Title\":\"Skin test due\",\"MesageType\":\"20\","
                + "\"messageGroup\":\"Skin test\",\"workContent\":\"Bed 01 skin test at 10:00\",\"jidfrom\":\"his\","
                + "\"jidto\":\"nurse01\",\"offline\":\"0\",\"dataSourceType\":\"skin\",\"remindType\":2}")));
        AppTestEnv.waitFor(() -> ack("57") != null, 5000); // the broadcast of the arrival runs on the main looper
        SentBody ack = ack("57");
        assertEquals("57", ack.get("messageId"));
        IMCIMService.getInstance().getExecutorService().submit(() -> { }).get(); // the notice is stored
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // then the list refresh and the ring
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(main, "Bed 01 skin test at 10:00"), 5000);
        assertTrue(AppTestEnv.showsText(main, "Skin test"));

        // the nurse opens the notice: its message group is reported read to the push server and the category opens
        AppTestEnv.clickRowWithText(main, "Bed 01 skin test at 10:00");
        AppTestEnv.waitFor(() -> CIMLoopbackServer.requests().stream().anyMatch(b -> "client_is_read_by_message_group".equals(b.getKey())), 5000);
        SentBody read = CIMLoopbackServer.requests().stream().filter(b -> "client_is_read_by_message_group".equals(b.getKey())).findFirst().get();
        assertEquals("Skin test", read.get("messageGroup"));
        assertEquals("his", read.get("jidfrom"));
        assertEquals("nurse01", read.get("jidto"));
        assertEquals(com.bravifen.act.CIMMessageShowActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
