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
import com.dratemex.im.manager.WorkNoticeManager;
import com.dratemex.md.activity.LoginUIActivity;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.model.Notice;
import com.dratemex.nurseinternet.R;
import com.galvanix.cim.sdk.android.model.Message;
import com.galvanix.cim.sdk.android.model.SentBody;
import com.galvanix.cim.server.CIMLoopbackServer;

import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.HospitalBackend;

/** CIM push: the client started at login binds on the push server, acknowledges a pushed message, the notice shows, and opening it reports its group read. */
@RunWith(RobolectricTestRunner.class)
public class IMCIMServiceTest {

    private static final String ACCOUNT = "nurse01-H001-sdfbvhrybdffd6723212asd-2";

    /** Each test runs as a fresh process: the push client's singletons start empty. */
    private static void freshProcess() throws Exception {
        setStatic(IMCIMService.class, "singleInstance");
        for (String f : new String[]{"connectManager", "receiver", "mainHandler"}) {
            setStatic(com.galvanix.cim.sdk.android.CIMPushManager.class, f);
        }
    }

    private static void setStatic(Class<?> c, String field) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        freshProcess();
        AppTestEnv.start();
        HospitalBackend.store().captchaRequired = false;
        HospitalBackend.store().cimHost = "127.0.0.1";
        HospitalBackend.store().cimPort = CIMLoopbackServer.start(0);
    }

    @After
    public void tearDown() {
        IMCIMService.getInstance().onDestroy();
        CIMLoopbackServer.stop();
    }

    private LoginUIActivity login() throws Exception {
        return AppTestEnv.loginWith("nurse01", "nurse123");
    }

    private static Message push(long id, String action, String content) {
        Message m = new Message();
        m.setId(id);
        m.setAction(action);
        m.setContent(content);
        m.setReceiver(ACCOUNT);
        m.setCreateNoticeTime(System.currentTimeMillis());
        return m;
    }

    /** The handle status the notice store keeps for a message. */
    private static String handleStatus(String msgId) {
        android.database.sqlite.SQLiteDatabase db = com.dratemex.md.util.SqliteDBHelper.getInstance(RuntimeEnvironment.getApplication(),
                com.dratemex.im.activity.EimApplication.getCurrentUser().getCacheDBName()).getReadableDatabase();
        try (android.database.Cursor c = db.rawQuery("select " + com.dratemex.model.DBMsg.HANDLESTATUS.getValue() + " from msundoc_message where "
                + com.dratemex.model.DBMsg.MSGID.getValue() + "=?", new String[]{msgId})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static SentBody ack(String messageId) {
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
        AppTestEnv.waitFor(() -> CIMLoopbackServer.boundAccounts().contains(ACCOUNT), 10000);
        MainNewActivity main = AppTestEnv.open(shadowOf(login).getNextStartedActivity());
        main.onTabSelect(0); // 消息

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

    @Test
    public void onlyTitledChatMessagesAreStoredAndAReadReceiptMarksOneHandled() throws Exception {
        login();
        AppTestEnv.waitFor(() -> CIMLoopbackServer.boundAccounts().contains(ACCOUNT), 10000);
        CIMLoopbackServer.push(push(60, "2", "{\"MesageType\":\"20\",\"workContent\":\"no title\",\"offline\":\"0\"}"));
        CIMLoopbackServer.push(push(61, "7", "{\"Title\":\"other\",\"workContent\":\"other action\"}"));
        CIMLoopbackServer.push(push(62, "2", "{\"Title\":\"fwd\",\"MesageType\":\"16\",\"dataSourceType\":\"need_deal_send_message_to_yixin\",\"workContent\":\"forwarded\"}"));
        AppTestEnv.waitFor(() -> CIMLoopbackServer.requests().stream().filter(b -> "client_is_receive".equals(b.getKey())).count() == 3, 5000);
        IMCIMService.getInstance().getExecutorService().submit(() -> { }).get();
        List<Notice> notices = WorkNoticeManager.getNoticesFromDBPage(RuntimeEnvironment.getApplication());
        assertEquals(0, notices.size());

        // a stored notice is marked handled by the server's read receipt (action 3) for its message id
        CIMLoopbackServer.push(push(70, "2", "{\"Title\":\"Transfer\",\"MesageType\":\"20\",\"messageGroup\":\"Transfer\","
                + "\"workContent\":\"Bed 02 transfers out\",\"offline\":\"1\",\"dataSourceType\":\"transfer\"}"));
        AppTestEnv.waitFor(() -> ack("70") != null, 5000);
        IMCIMService.getInstance().getExecutorService().submit(() -> { }).get();
        assertEquals("0", handleStatus("cim70"));
        CIMLoopbackServer.push(push(71, "3", "{\"messageId\":\"70\"}"));
        AppTestEnv.waitFor(() -> ack("71") != null, 5000);
        assertEquals("1", handleStatus("cim70"));
    }

    @Test
    public void aLongRingMessageAlertsUntilItsNotificationIsTappedWhichReopensTheApp() throws Exception {
        LoginUIActivity login = login();
        AppTestEnv.waitFor(() -> CIMLoopbackServer.boundAccounts().contains(ACCOUNT), 10000);
        android.app.Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedService() != null) { } // the services the login started
        // the device's alarm sound, which the alert loops
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(app,
                android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_ALARM)),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        // remindType 3: a long ring, which the alert service carries
        assertEquals(1, CIMLoopbackServer.push(push(58, "2", "{\"Title\":\"Critical value\",\"MesageType\":\"20\","
                + "\"messageGroup\":\"Critical value\",\"workContent\":\"Bed 02 potassium 6.8\",\"jidfrom\":\"his\","
                + "\"jidto\":\"nurse01\",\"offline\":\"0\",\"dataSourceType\":\"lis\",\"remindType\":3}")));
        AppTestEnv.waitFor(() -> ack("58") != null, 5000);
        IMCIMService.getInstance().getExecutorService().submit(() -> { }).get(); // the notice is stored
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // then the alert
        android.content.Intent[] alert = new android.content.Intent[1];
        AppTestEnv.waitFor(() -> (alert[0] = shadowOf(app).getNextStartedService()) != null, 5000);
        assertEquals(com.dratemex.md.service.CimMessageNoticeService.class.getName(), alert[0].getComponent().getClassName());
        com.dratemex.md.service.CimMessageNoticeService service =
                Robolectric.buildService(com.dratemex.md.service.CimMessageNoticeService.class, alert[0]).create().startCommand(0, 1).get();
        android.app.NotificationManager nm = app.getSystemService(android.app.NotificationManager.class);
        android.app.Notification shown = shadowOf(nm).getNotification(0);
        assertEquals("Critical value", String.valueOf(shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)));
        assertTrue(String.valueOf(shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)).contains("Bed 02 potassium 6.8"));

        // the user taps it while the app is in the background: the app comes back at its start screen
        android.app.ActivityManager.RunningAppProcessInfo background = new android.app.ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        background.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(android.app.ActivityManager.class)).setProcesses(java.util.Collections.singletonList(background));
        shown.contentIntent.send();
        android.content.Intent tap = shadowOf(app).getNextStartedService();
        assertEquals("stop_ring", tap.getStringExtra("data"));
        while (shadowOf(app).getNextStartedActivity() != null) { }
        service.onStartCommand(tap, 0, 2);
        assertEquals(com.dratemex.md.activity.INWelcome.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
