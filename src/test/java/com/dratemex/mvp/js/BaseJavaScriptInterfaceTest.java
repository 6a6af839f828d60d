package com.dratemex.mvp.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import java.io.File;

import com.dratemex.AppTestEnv;
import com.dratemex.md.activity.LoginUIActivity;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.service.im.IMChatService;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlobalVar;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import backend.HospitalBackend;

/** The H5 bridge: a page in the app's web screen calls the "android" object and gets its callback. */
@RunWith(RobolectricTestRunner.class)
public class BaseJavaScriptInterfaceTest {

    private Application app;
    private WebView webView;
    private BaseJavaScriptInterface bridge;
    private Activity web;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTestEnv.start();
        HospitalBackend.store().captchaRequired = false;
        LoginUIActivity login = Robolectric.buildActivity(LoginUIActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_username)).setText("nurse01");
        ((EditText) login.findViewById(R.id.login_et_password)).setText("nurse123");
        login.findViewById(R.id.sbtn_login).performClick();
        AppTestEnv.waitFor(login::isFinishing, 10000);
        Robolectric.buildService(IMChatService.class, shadowOf(app).getNextStartedService()).create();
        AppTestEnv.waitFor(() -> RongIM.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, 10000);

        WebViewActivity.open(login, "", GlobalVar.N_HIS_PAGE_URL_NURSE + "/yixinward-vue/#/pages/index");
        web = AppTestEnv.open(shadowOf(login).getNextStartedActivity());
        webView = find(web.getWindow().getDecorView());
        bridge = (BaseJavaScriptInterface) shadowOf(webView).getJavascriptInterface("android");
    }

    private static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    private String lastScript() {
        ShadowWebView shadow = shadowOf(webView);
        return String.valueOf(shadow.getLastEvaluatedJavascript());
    }

    @Test
    public void pageStoresAndReadsDataAndGetsTheCallback() throws Exception {
        bridge.yx_put_data_1("{\"key\":\"bedNo\",\"val\":\"01\"}");
        assertEquals("01", bridge.yx_get_data_1("{\"key\":\"bedNo\"}"));
        AppTestEnv.waitFor(() -> lastScript().contains("result.func='yx_get_data_1'"), 2000);
        assertTrue(lastScript().contains("result.status=1;result.message='01'"));
        // read once: the value is gone
        assertEquals("", bridge.yx_get_data_1("{\"key\":\"bedNo\"}"));
    }

    @Test
    public void pageProxiesARequestAndGetsTheServersAnswer() throws Exception {
        bridge.yx_httprequest_1("{\"path\":\"" + GlobalVar.N_HIS_API_URL + "/account/getServerTime\",\"param\":{\"deptId\":\"D01\"}}");
        AppTestEnv.waitFor(() -> lastScript().contains("result.status="), 10000);
        assertTrue(HospitalBackend.requests().contains("POST /msun-his-app-yixin-nurse/account/getServerTime"));
        // the server's message comes back; its code "1" is not the "0" this bridge reports as OK
        assertTrue(lastScript(), lastScript().contains("result.status=9;result.message='操作成功'"));
    }

    @Test
    public void pageOpensAChatWithAColleague() throws Exception {
        bridge.yx_jump_chat_1("{\"targetId\":\"U200\",\"title\":\"Doctor Wang\"}");
        Intent chat = shadowOf(web).getNextStartedActivity();
        assertEquals("rong", chat.getData().getScheme());
        assertEquals("U200", chat.getData().getQueryParameter("targetId"));
        assertEquals("private", chat.getData().getLastPathSegment());
    }

    @Test
    public void pageHasTextSpoken() throws Exception {
        bridge.yx_tts_1("{\"message\":\"Bed 01 infusion finished\"}");
        android.speech.tts.TextToSpeech tts = com.cyrorel.lib.htts.HTTSLib.getInstance().getTextToSpeech();
        assertEquals("Bed 01 infusion finished", org.robolectric.shadow.api.Shadow.<org.robolectric.shadows.ShadowTextToSpeech>extract(tts).getLastSpokenText());
    }

    @Test
    public void pageRecordsAVoiceNoteAndGetsItsPath() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        bridge.yx_recordComm_1("{\"jsMethodName\":\"onVoice\"}");
        AppTestEnv.waitFor(() -> web.findViewById(R.id.iv_action) != null, 3000);
        File clip = new File(com.dratemex.utils.FileUtil.getDiskCacheDir(app), "temp.aac");
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(app, android.net.Uri.fromFile(clip)),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        web.findViewById(R.id.iv_action).performClick(); // stop
        AppTestEnv.waitFor(() -> web.findViewById(R.id.tv_send).isEnabled(), 3000);
        web.findViewById(R.id.tv_send).performClick();
        AppTestEnv.waitFor(() -> lastScript().contains("result.func='onVoice'"), 3000);
        assertTrue(lastScript(), lastScript().contains("result.message='" + clip.getPath() + "'"));
    }

    private void grantStorageAndPhone() {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
    }

    private static void stroke(View pad, float[][] points) {
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, action, points[i][0], points[i][1], 0));
        }
    }

    @Test
    public void pageGetsTheDrawnSignatureAndAnEmptyPadIsRefused() throws Exception {
        grantStorageAndPhone();
        bridge.yx_toSignView_1();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(12, request.requestCode);
        com.dratemex.mvp.plugin.sign.NewVueSignActivity sign = AppTestEnv.open(request.intent);
        android.view.Menu menu = new androidx.appcompat.view.menu.MenuBuilder(sign);
        sign.onCreateOptionsMenu(menu);
        android.view.MenuItem done = menu.findItem(com.dratemex.mvp.R.id.okpoint);

        sign.onMenuItemClick(done); // nothing drawn yet
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(sign, "无签名，请先签名"), 3000);
        assertTrue(!sign.isFinishing());
        View pad = sign.findViewById(R.id.singerview);
        stroke(pad, new float[][]{{20, 20}, {80, 60}, {160, 120}, {200, 140}});
        sign.findViewById(R.id.cleanpoint).performClick(); // wiped: refused again
        sign.onMenuItemClick(done);
        assertTrue(!sign.isFinishing());

        stroke(pad, new float[][]{{20, 20}, {80, 60}, {160, 120}, {200, 140}});
        sign.onMenuItemClick(done);
        assertTrue(sign.isFinishing());
        Intent result = shadowOf(sign).getResultIntent();
        File signed = new File(result.getStringExtra("signPath"));
        assertTrue(signed.getPath(), signed.isFile() && signed.length() > 0);
        shadowOf(web).receiveResult(request.intent, Activity.RESULT_OK, result);
        AppTestEnv.waitFor(() -> lastScript().contains("result.func='yx_toSignView_1'"), 3000);
        // the page gets the signature as a one-line base64 image
        assertTrue(lastScript(), lastScript().matches("(?s).*result.status=1;result.message='[A-Za-z0-9+/=]{40,}'.*"));
    }

    @Test
    public void withoutAnNfcReaderBothCardScreensSaySoAndReturnNothing() throws Exception {
        grantStorageAndPhone();
        org.robolectric.shadows.ShadowNfcAdapter.setNfcHardwareExists(false); // a device without NFC
        bridge.yx_nfcReadCard_diagnosis_1();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(11, request.requestCode);
        Activity visitCard = AppTestEnv.open(request.intent);
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(visitCard, "NFC功能不可用"), 3000);
        assertEquals(null, shadowOf(visitCard).getResultIntent());

        bridge.yx_nfcReadCard_1();
        request = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(8, request.requestCode);
        Activity idCard = AppTestEnv.open(request.intent);
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(idCard, "NFC功能不可用,无法识别身份证"), 3000);
        assertEquals(null, shadowOf(idCard).getResultIntent());
    }

    @Test
    public void pagePreviewsPhotosAndVideosAndATapOnAPhotoClosesThePreview() throws Exception {
        bridge.yx_photos_preview_1("[{\"name\":\"wound.jpg\",\"path\":\"/sdcard/DCIM/wound.jpg\",\"type\":\"image/jpeg\"},"
                + "{\"name\":\"gait.mp4\",\"path\":\"/sdcard/DCIM/gait.mp4\",\"type\":\"video/mp4\"}]");
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(com.dratemex.mvp.plugin.mediaPreview.MediaPreviewActivity.class.getName(), next.getComponent().getClassName());
        Activity preview = AppTestEnv.open(next);
        androidx.recyclerview.widget.RecyclerView pages = preview.findViewById(R.id.rv_photos);
        assertEquals(2, pages.getAdapter().getItemCount());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View photo = pages.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, photo.findViewById(R.id.iv_photo).getVisibility());
        assertEquals(View.GONE, photo.findViewById(R.id.iv_video).getVisibility());
        pages.scrollToPosition(1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View video = pages.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_video).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.iv_photo).getVisibility());

        photo.findViewById(R.id.iv_photo).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void pageSetsAReminderThatLaterNotifiesAndTooShortOrEmptyOnesAreRefused() throws Exception {
        bridge.yx_alarm_1("{\"title\":\"Bed 01\",\"content\":\"Check the drip\",\"times\":500}");
        AppTestEnv.waitFor(() -> lastScript().contains("result.status=9;result.message='设置时间太短'"), 3000);
        bridge.yx_alarm_1("{\"title\":\"Bed 01\",\"content\":\"\",\"times\":60000}");
        AppTestEnv.waitFor(() -> lastScript().contains("result.status=9;result.message='内容不能为空'"), 3000);
        android.app.AlarmManager alarms = app.getSystemService(android.app.AlarmManager.class);
        assertEquals(null, shadowOf(alarms).getNextScheduledAlarm());

        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true); // the user allows exact alarms
        long before = System.currentTimeMillis();
        bridge.yx_alarm_1("{\"title\":\"Bed 01\",\"content\":\"Check the drip\",\"times\":60000}");
        AppTestEnv.waitFor(() -> lastScript().contains("result.status=1"), 3000);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertTrue(alarm.triggerAtTime >= before + 60000 && alarm.triggerAtTime <= System.currentTimeMillis() + 60000);

        // the alarm goes off (the device's alarm sound rings): the reminder service posts the notification
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(app,
                android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_ALARM)),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(com.dratemex.mvp.service.CommRemindService.class.getName(), fired.getComponent().getClassName());
        org.robolectric.Robolectric.buildService(com.dratemex.mvp.service.CommRemindService.class, fired).create().startCommand(0, 1);
        android.app.NotificationManager nm = app.getSystemService(android.app.NotificationManager.class);
        android.app.Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Bed 01", shadowOf(shown).getContentTitle().toString());
        assertEquals("Check the drip", shadowOf(shown).getContentText().toString());
    }
}
