package com.bravifen;

import static com.bravifen.IMCIMServiceTest.ack;
import static com.bravifen.IMCIMServiceTest.login;
import static com.bravifen.IMCIMServiceTest.push;
import static org.junit.Assert.assertEquals;

import com.dratemex.AppTestEnv;
import com.dratemex.im.manager.WorkNoticeManager;
import com.dratemex.model.Notice;
import com.galvanix.cim.server.CIMLoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** CIM push: only titled chat messages become notices, and the server's read receipt marks a stored one handled. In a class of its own: the push client's singletons start empty in a new JVM. */
@RunWith(RobolectricTestRunner.class)
public class IMCIMStoredNoticesTest {

    @Before
    public void setUp() throws Exception {
        AppTestEnv.start();
        AppTestEnv.startPushServer();
    }

    @After
    public void tearDown() {
        AppTestEnv.stopPush();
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

    @Test
    public void onlyTitledChatMessagesAreStoredAndAReadReceiptMarksOneHandled() throws Exception {
        login();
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

}
