package com.dratemex.mvp.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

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
        LoginUIActivity login = AppTestEnv.loginWith("nurse01", "nurse123");
        Robolectric.buildService(IMChatService.class, shadowOf(app).getNextStartedService()).create();
        AppTestEnv.waitFor(() -> RongIM.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, 10000);

        WebViewActivity.open(login, "", GlobalVar.N_HIS_PAGE_URL_NURSE + "/yixinward-vue/#/pages/index");
        web = AppTestEnv.open(shadowOf(login).getNextStartedActivity());
        webView = AppTestEnv.first(web.getWindow().getDecorView(), WebView.class);
        bridge = (BaseJavaScriptInterface) shadowOf(webView).getJavascriptInterface("android");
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

    /** A request with no param object goes out too, and the page gets its answer. */
    @Test
    public void pageProxiesARequestWithoutParams() throws Exception {
        bridge.yx_httprequest_1("{\"path\":\"" + GlobalVar.N_HIS_API_URL + "/account/getServerTime\"}");
        AppTestEnv.waitFor(() -> lastScript().contains("result.status="), 10000);
        assertTrue(lastScript(), lastScript().contains("result.message='操作成功'"));
    }

    /** The page asks for the login's token (yx_get_token_auth_1): it gets the one the login keeps. */
    @Test
    public void pageGetsTheLoginsToken() {
        String token = com.dratemex.im.activity.EimApplication.getCurrentUser().getToken();
        assertFalse(token == null || token.isEmpty());
        assertEquals(token, bridge.yx_get_token_auth_1());
    }

    /** The page sets its menu (yx_showMenu_1): the menu button lists the entries by name, and a tap answers the page with its position. */
    @Test
    public void pageMenuListsItsEntriesAndATapAnswersThePage() throws Exception {
        bridge.yx_showMenu_1("[{\"menuName\":\"交班记录\"},{\"menuName\":\"护理评估\"}]");
        AppTestEnv.waitFor(() -> web.findViewById(R.id.iv_menu).getVisibility() == View.VISIBLE, 2000);
        web.findViewById(R.id.iv_menu).performClick();
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(java.util.Arrays.asList("交班记录", "护理评估"), AppTestEnv.texts(menu.getWindow().getDecorView()));
        AppTestEnv.clickText(menu.getWindow().getDecorView(), "护理评估");
        AppTestEnv.waitFor(() -> lastScript().contains("result.func=\"yx_showMenu_1\""), 2000);
        assertTrue(lastScript(), lastScript().contains("result.message=\"1\""));
    }

    /** The page starts a voice call with a colleague: the call screen shows the kind of call, whom it calls and that it is calling. */
    @Test
    public void pageStartsAVoiceCallAndTheCallScreenShowsIt() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        bridge.yx_start_chat_audio("{\"targetId\":\"U200\"}");
        AppTestEnv.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5000);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals("io.rong.intent.action.voip.SINGLEAUDIO", call.getAction());
        call.setClassName(app, app.getPackageManager().resolveActivity(call, 0).activityInfo.name);
        Activity screen = AppTestEnv.open(call);
        // (no name of U200 is in the IM user cache yet: the screen shows the id)
        assertEquals(java.util.Arrays.asList("语音通话", "U200", "呼叫中…", "", "挂断"), AppTestEnv.texts(screen.getWindow().getDecorView()));
    }

    /** The page starts a group video call: the member picker names the call, asks for a pick, and hands back the picked colleague. */
    @Test
    public void pageStartsAGroupVideoCallWithThePickedColleague() throws Exception {
        com.google.gson.JsonObject g = com.google.gson.JsonParser.parseString(
                "{\"groupCode\":\"G7\",\"groupName\":\"Ward rounds\",\"members\":[\"U100\",\"U200\"]}").getAsJsonObject();
        HospitalBackend.store().groups.add(g);
        bridge.yx_start_chat_group_video("{\"targetId\":\"G7\"}");
        Activity picker = AppTestEnv.open(shadowOf(web).getNextStartedActivityForResult().intent);
        assertTrue(AppTestEnv.showsText(picker, "选择视频通话成员"));
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(picker, "Doctor Wang"), 10000);
        assertFalse("the caller is not offered", AppTestEnv.showsText(picker, "Nurse Li"));
        AppTestEnv.clickText(picker, "确定");
        assertFalse(picker.isFinishing());
        AppTestEnv.clickRowWithText(picker, "Doctor Wang");
        AppTestEnv.clickText(picker, "确定");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(java.util.Arrays.asList("U200"), shadowOf(picker).getResultIntent().getStringArrayListExtra("invited"));
    }

    @Test
    public void pageOpensAChatWithAColleague() throws Exception {
        bridge.yx_jump_chat_1("{\"targetId\":\"U200\",\"title\":\"Doctor Wang\"}");
        Intent chat = shadowOf(web).getNextStartedActivity();
        // the app's own chat screen (its manifest filter) opens on the colleague
        chat.setClassName(app, app.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        assertTrue(AppTestEnv.open(chat) instanceof com.dratemex.md.activity.ConversationActivity);
        AppTestEnv.waitFor(() -> HospitalBackend.calls().stream().anyMatch(r -> r.endsWith("/api/doctor/getDoctorInfoById")
                && "U200".equals(r.p("chatDoctorId"))), 10000);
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

    @Test
    public void withTheMicrophoneRefusedTheVoiceNoteButtonPlaysNothing() throws Exception {
        bridge.yx_recordComm_1("{\"jsMethodName\":\"onVoice\"}");
        AppTestEnv.waitFor(() -> web.findViewById(R.id.iv_action) != null, 3000);
        AppTestEnv.denyPermissionRequest(web);
        web.findViewById(R.id.iv_action).performClick(); // nothing was recorded to play
        AppTestEnv.waitFor(() -> true, 0);
        assertTrue(web.findViewById(R.id.iv_action).isEnabled());
    }

    private void grantStorageAndPhone() {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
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
    public void aSlowDragOffAPlayingVideoPausesIt() throws Exception {
        bridge.yx_photos_preview_1("[{\"name\":\"wound.jpg\",\"path\":\"/sdcard/DCIM/wound.jpg\",\"type\":\"image/jpeg\"},"
                + "{\"name\":\"gait.mp4\",\"path\":\"/sdcard/DCIM/gait.mp4\",\"type\":\"video/mp4\"}]");
        Activity preview = AppTestEnv.open(shadowOf(web).getNextStartedActivity());
        androidx.recyclerview.widget.RecyclerView pages = preview.findViewById(R.id.rv_photos);
        pages.scrollToPosition(1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        com.google.android.exoplayer2.SimpleExoPlayer player =
                ((com.dratemex.mvp.plugin.mediaPreview.adapter.MediaPreviewAdapter) pages.getAdapter()).getData().get(1).getPlayer();
        player.setPlayWhenReady(true);
        // the finger drags the video page most of the way off, rests, then lifts: no fling
        long t = android.os.SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int x = 120; x <= 300; x += 20) {
            t += 100;
            pages.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        t += 300;
        pages.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 300, 300, 0));
        pages.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 300, 300, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(player.getPlayWhenReady());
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
    /** The page asks for a handwritten signature: the signature pad (SingerView) refuses an empty pad, then hands the drawing back. */
    @Test
    public void pageGetsTheHandwrittenSignature() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        bridge.yx_toSignView_1();
        AppTestEnv.waitFor(() -> true, 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(12, asked.requestCode);
        Activity sign = AppTestEnv.open(asked.intent);
        androidx.appcompat.widget.Toolbar toolbar = sign.findViewById(R.id.toolbar);
        AppTestEnv.waitFor(() -> toolbar.getMenu().findItem(R.id.okpoint) != null, 2000);

        toolbar.getMenu().performIdentifierAction(R.id.okpoint, 0);   // 确定 on an empty pad
        AppTestEnv.waitFor(() -> true, 0);
        assertTrue(AppTestEnv.showsText(sign, "无签名，请先签名"));
        assertFalse(sign.isFinishing());

        View pad = sign.findViewById(R.id.singerview);
        long t = android.os.SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 30, 40, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 160, 90, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, 160, 90, 0));
        toolbar.getMenu().performIdentifierAction(R.id.okpoint, 0);
        AppTestEnv.waitFor(sign::isFinishing, 3000);
        Intent result = shadowOf(sign).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        assertTrue(new File(result.getStringExtra("signPath")).length() > 0);

        shadowOf(web).receiveResult(asked.intent, Activity.RESULT_OK, result);
        AppTestEnv.waitFor(() -> lastScript().contains("yx_toSignView_1"), 3000);
        assertTrue(lastScript(), lastScript().matches("(?s).*result.message='[A-Za-z0-9+/=]{8,}'.*"));
    }

    /**
     * The page picks a PDF: the storage permission is explained first (PDialogUtils); cancel does nothing, confirm
     * sends the user to the all-files setting, and once it is granted the file picker opens; granted before, no
     * explanation.
     */
    @Test
    public void pagePicksAPdfAfterTheStoragePermissionIsExplained() throws Exception {
        allFilesAccess(android.app.AppOpsManager.MODE_ERRORED);
        shadowOf(app).clearNextStartedActivities();
        bridge.pickPdfFile();
        AppTestEnv.waitFor(() -> true, 0);
        android.app.Dialog explainer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.List<String> shown = AppTestEnv.texts(explainer.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("[医信]App需要使用存储权限，来选择PDF文件"));
        AppTestEnv.clickText(explainer.getWindow().getDecorView(), "取消");
        AppTestEnv.waitFor(() -> true, 0);
        assertFalse(explainer.isShowing());
        assertEquals(null, shadowOf(web).peekNextStartedActivity());

        bridge.pickPdfFile();
        AppTestEnv.waitFor(() -> true, 0);
        explainer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AppTestEnv.clickText(explainer.getWindow().getDecorView(), "确定");
        AppTestEnv.waitFor(() -> true, 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
        allFilesAccess(android.app.AppOpsManager.MODE_ALLOWED);   // the user allows it and comes back
        shadowOf(web).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        AppTestEnv.waitFor(() -> true, 0);
        Intent picker = shadowOf(web).getNextStartedActivity();
        assertEquals("com.zlylib.fileselectorlib.ui.FileSelectorActivity", picker.getComponent().getClassName());

        // granted already: straight to the picker
        bridge.pickPdfFile();
        AppTestEnv.waitFor(() -> true, 0);
        Intent again = shadowOf(web).getNextStartedActivity();
        assertEquals(picker.getComponent(), again.getComponent());
    }

    /** The "all files access" setting of the app (Android 11+ storage), as the user sets it. */
    private void allFilesAccess(int mode) {
        // Robolectric's device has no external storage volume, which the all-files check looks at: one is added
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }
}
