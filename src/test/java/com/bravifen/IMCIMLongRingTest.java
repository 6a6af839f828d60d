package com.bravifen;

import static com.bravifen.IMCIMServiceTest.ack;
import static com.bravifen.IMCIMServiceTest.login;
import static com.bravifen.IMCIMServiceTest.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dratemex.AppTestEnv;
import com.dratemex.md.activity.LoginUIActivity;
import com.galvanix.cim.server.CIMLoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** CIM push: a long-ring message alerts until its notification is tapped. In a class of its own: the push client's singletons start empty in a new JVM. */
@RunWith(RobolectricTestRunner.class)
public class IMCIMLongRingTest {

    @Before
    public void setUp() throws Exception {
        AppTestEnv.start();
        AppTestEnv.startPushServer();
    }

    @After
    public void tearDown() {
        AppTestEnv.stopPush();
    }

    @Test
    public void aLongRingMessageAlertsUntilItsNotificationIsTappedWhichReopensTheApp() throws Exception {
        LoginUIActivity login = login();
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
