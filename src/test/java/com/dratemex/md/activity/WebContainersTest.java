package com.dratemex.md.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.cyrorel.lib.views.state.HStateLayout;
import com.dratemex.AppTestEnv;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.nurseinternet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.HospitalBackend;

/**
 * The in-app browsers: what the pages' JS bridges do in TheWebView ("android"), TheWebViewBailing
 * ("pnumber", also the share target of other apps) and the single-instance browser it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class WebContainersTest {

    @After
    public void tearDown() {
        AppTestEnv.closeScreens();
        io.rong.imkit.RongIM.getInstance().disconnect();
    }

    private static Object bridge(WebView web, String name) {
        return ((ShadowWebView) org.robolectric.shadow.api.Shadow.extract(web)).getJavascriptInterface(name);
    }

    private static Object call(Object bridge, String method, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        return bridge.getClass().getMethod(method, types).invoke(bridge, (Object[]) args);
    }

    /**
     * A page of the app's server in TheWebView as the nurse reaches it: the share chooser of her first ward
     * patient, its institution row (a consult option the server lists): the referral page for that patient.
     */
    private static TheWebView openPage() throws Exception {
        SelectDocActivity_new chooser = AppTestEnv.openShareChooser();
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(chooser, "转诊到医联体机构"), 10000);
        while (shadowOf(chooser).getNextStartedActivityForResult() != null) { } // (the screens opened so far)
        AppTestEnv.clickRowWithText(chooser, "转诊到医联体机构");
        Intent page = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(TheWebView.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith(GlobalVar.BaiLingonlineUrl + "TurnConsulation/turnConsulation.html?")
                && page.getStringExtra("url").contains("&patInHosId=P1001&"));
        return AppTestEnv.open(page);
    }

    @Test
    public void aPageOpensAPdfOfTheServerAndNoneOfAnotherHost() throws Exception {
        TheWebView screen = openPage();
        Object android = bridge(screen.findViewById(R.id.webview), "android");
        call(android, "openPDF", "/files/ecg/E4001.pdf", "心电图");
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(PDFShowActivity.class.getName(), intent.getComponent().getClassName());
        PDFShowActivity pdf = AppTestEnv.open(intent);
        AppTestEnv.waitFor(() -> pdf.stream != null, 10000);
        assertTrue(HospitalBackend.requests().contains("GET /files/ecg/E4001.pdf"));
        AppTestEnv.waitFor(() -> true, 200);
        assertEquals(HStateLayout.ShowType.Content, ((HStateLayout) pdf.findViewById(R.id.hsl)).getShowType());

        // a path that would take the viewer to another host: nothing is fetched, the viewer shows it empty
        int before = HospitalBackend.requests().size();
        call(android, "openPDF", "@files.elsewhere.example/x.pdf", "x");
        PDFShowActivity refused = AppTestEnv.open(shadowOf(screen).getNextStartedActivity());
        HStateLayout state = refused.findViewById(R.id.hsl);
        AppTestEnv.waitFor(() -> state.getShowType() == HStateLayout.ShowType.Empty, 5000);
        assertEquals(before, HospitalBackend.requests().size());
    }

    @Test
    public void aFileThePageDownloadsUnderAChineseNameOpensInAViewerOfItsType() throws Exception {
        java.nio.file.Path sdcard = org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard").toPath();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(sdcard);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        String summary = "/files/docs/%E5%87%BA%E9%99%A2%E5%B0%8F%E7%BB%93.pdf"; // 出院小结.pdf
        TheWebView screen = openPage();
        HospitalBackend.store().files.put(summary, "%PDF-1.4 discharge summary of bed 01".getBytes(StandardCharsets.UTF_8));
        while (shadowOf(screen).getNextStartedActivity() != null) { } // (the screens opened so far)
        // the nurse taps the page's link to the discharge summary: the web view hands the download to the screen
        shadowOf((WebView) screen.findViewById(R.id.webview)).getDownloadListener()
                .onDownloadStart("http://" + GlobalVar.IP + summary, "", "", "application/pdf", 0);
        AppTestEnv.waitFor(() -> new File(sdcard.toFile(), "docs_出院小结.pdf").exists(), 10000);
        AppTestEnv.waitFor(() -> true, 300);
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
    }

    @Test
    public void anotherHostCarryingTheServersAddressInItsQueryIsNotLoaded() throws Exception {
        TheWebView screen = openPage();
        WebView web = screen.findViewById(R.id.webview);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // the server's own page loads; another host naming the server in its query gets an empty answer
        assertEquals(null, client.shouldInterceptRequest(web, screen.getIntent().getStringExtra("url")));
        android.webkit.WebResourceResponse refused = client.shouldInterceptRequest(web, "http://outside.example/news.html?from=" + GlobalVar.IP);
        assertNotNull(refused);
        assertEquals(null, refused.getData());
    }

    @Test
    public void anEcgsPagesOpenInThePagerAtTheAskedOne() throws Exception {
        TheWebView screen = openPage();
        Object android = bridge(screen.findViewById(R.id.webview), "android");
        android.getClass().getMethod("showImageView", String.class, int.class, int.class).invoke(android, "/files/ecg/E4001.xml", 1, 1);
        AppTestEnv.waitFor(() -> true, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageViewPagerActivity.class.getName(), next.getComponent().getClassName());
        ViewPager pages = AppTestEnv.open(next).findViewById(R.id.vp_image);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        // the page in view shows the ECG's second page as the server holds it (1x4; the first is 4x1)
        AppTestEnv.waitFor(() -> LegacyPagesTest.shown(pages) != null, 5000);
        assertEquals(1, LegacyPagesTest.shown(pages).getWidth());
        assertEquals(4, LegacyPagesTest.shown(pages).getHeight());
    }

    @Test
    public void aFileChosenForThePageIsUploadedAndShownOnIt() throws Exception {
        TheWebView screen = openPage();
        WebView web = screen.findViewById(R.id.webview);
        call(bridge(web, "android"), "uploadfile");
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // the nurse picks a file in the file manager
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wound-notes.txt");
        Files.write(picked.toPath(), "Wound clean, dressing changed".getBytes(StandardCharsets.UTF_8));
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppTestEnv.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:showfile("), 10000);

        // the server keeps it under the nurse's code, and the page is told where
        HospitalBackend.Request upload = null;
        for (HospitalBackend.Request r : HospitalBackend.calls()) {
            if (r.endsWith("/YXServer/FileHandler/upload.json")) upload = r;
        }
        assertEquals("nurse01", upload.p("usercode"));
        assertEquals("Wound clean, dressing changed", new String(HospitalBackend.store().files.get("/files/upload/nurse01/wound-notes.txt"), StandardCharsets.UTF_8));
        assertTrue(shadowOf(web).getLastLoadedUrl(),
                shadowOf(web).getLastLoadedUrl().startsWith("javascript:showfile('wound-notes.txt','nurse01','/files/upload/nurse01/wound-notes.txt','"));
    }

    @Test
    public void aLabRequestSlipAndAPrescriptionGoToTheColleagueOnceTheChatIsConnected() throws Exception {
        TheWebView screen = openPage();
        Object android = bridge(screen.findViewById(R.id.webview), "android");
        String request = "{patientName:'Zhang San',patientSex:'男',patientAge:'56岁',sum:'45',userId:'U101',"
                + "hisLisReqItems:[{reqContentName:'Blood routine',price:'20'},{reqContentName:'CRP',price:'25'}]}";

        // the chat is not connected yet: the slip is not sent and the page stays
        call(android, "hisLisSendMsg", request, "LR01");
        AppTestEnv.waitFor(() -> true, 100);
        assertFalse(screen.isFinishing());
        assertEquals(io.rong.imlib.model.Message.SentStatus.FAILED, lastMessageTo("U101").getSentStatus());

        // the IM service the login started connects; now the slip goes and the page closes
        connectChat();
        call(android, "hisLisSendMsg", request, "LR01");
        AppTestEnv.waitFor(screen::isFinishing, 5000);
        io.rong.imlib.model.Message sent = lastMessageTo("U101");
        assertEquals(io.rong.imlib.model.Message.SentStatus.SENT, sent.getSentStatus());
        io.rong.message.TextMessage slip = (io.rong.message.TextMessage) sent.getContent();
        assertEquals("LR01", slip.getExtra());
        assertTrue(slip.getContent(), slip.getContent().startsWith("检验申请单(LR01)\n") && slip.getContent().contains("Zhang San\t\t男\t\t56岁")
                && slip.getContent().contains("检验项目：CRP\n项目价格：25元") && slip.getContent().contains("总价：45元"));

        // a prescription goes the same way, as a readable text: patient, then each group's drugs and usage
        call(android, "patientDrugSendMsg", "{patientName:'Zhang San',patientSex:'男',patientAge:'56岁',userId:'U101',"
                + "patientDrugGroupList:[{usageName:'口服',patientDrugItemList:[{drugName:'Aspirin'}]}]}", "PD01");
        AppTestEnv.waitFor(() -> "PD01".equals(((io.rong.message.TextMessage) lastMessageTo("U101").getContent()).getExtra()), 5000);
        String prescription = ((io.rong.message.TextMessage) lastMessageTo("U101").getContent()).getContent();
        assertTrue(prescription, prescription.startsWith("处方(PD01)\n") && prescription.contains("Zhang San")
                && prescription.contains("Aspirin") && prescription.contains("用法：口服"));
    }

    /** Runs the IM service the login started (chat login: the user gets the doctor id), until it is connected. */
    private static void connectChat() throws Exception {
        Intent service;
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (service != null && !com.dratemex.md.service.im.IMChatService.class.getName().equals(service.getComponent().getClassName()));
        assertNotNull(service);
        org.robolectric.Robolectric.buildService(com.dratemex.md.service.im.IMChatService.class, service).create();
        AppTestEnv.waitFor(() -> io.rong.imkit.RongIM.getInstance().getCurrentConnectionStatus()
                == io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, 10000);
    }

    private static io.rong.imlib.model.Message lastMessageTo(String userId) {
        java.util.List<io.rong.imlib.model.Message> kept = io.rong.imlib.RongIMClient.getInstance()
                .getHistoryMessages(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, userId);
        return kept.get(kept.size() - 1);
    }

    /** What another app's "share" hands to the system, and the screen the system picks for it. */
    private static Intent shareFromAnotherApp() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Hand hygiene audit http://news.example/a?id=7");
        android.content.pm.ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(share, 0);
        return share.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name);
    }

    @Test
    public void textSharedFromAnotherAppOpensTheRepostPageOnlyForALoggedInUser() throws Exception {
        AppTestEnv.start();
        // nobody logged in: the share is refused with a hint, and nothing is logged
        Intent share = shareFromAnotherApp();
        assertEquals(TheWebViewBailing.class.getName(), share.getComponent().getClassName());
        AppTestEnv.open(share);
        android.app.AlertDialog hint = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("抱歉，请先打开医信，并登录，才可以使用分享功能。",
                String.valueOf(shadowOf(hint).getMessage()));

        AppTestEnv.open(AppTestEnv.login("nurse01", "nurse123"));
        connectChat();
        TheWebViewBailing screen = AppTestEnv.open(shareFromAnotherApp());
        assertTrue(AppTestEnv.showsText(screen, "分享到微博"));
        String page = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(page, page.contains("weibo/retweet.html?userId=") && page.contains("&shareContentTitle=" + java.net.URLEncoder.encode("Hand hygiene audit ", "UTF-8"))
                && page.contains("&shareContentUrl=" + java.net.URLEncoder.encode("http://news.example/a?id=7", "UTF-8")));
        // the share is logged on the server with what was shared
        AppTestEnv.waitFor(() -> !HospitalBackend.store().shareLogs.isEmpty(), 10000);
        com.google.gson.JsonObject log = HospitalBackend.store().shareLogs.get(0);
        assertEquals("U100", log.get("DOC_ID").getAsString());
        assertTrue(log.get("SHARE_MAP").getAsString().contains("http://news.example/a?id=7"));
        assertTrue(page, page.contains("weibo/retweet.html?userId=U100&"));
    }

    @Test
    public void aBailingPageOpensPagesAndTheSingleBrowserAndLogsOut() throws Exception {
        // the pay page of a ward patient, as the share chooser's 微信好友 opens it
        TheWebViewBailing screen = MenuMainActivityTest.openPayPage();
        WebView web = screen.findViewById(R.id.webview);
        assertEquals(screen.getIntent().getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        String page = "http://" + GlobalVar.IP + "/bailing/consult/list.html";
        Object pnumber = bridge(web, "pnumber");

        // the page reads the logged-in doctor
        String doctor = (String) call(pnumber, "yx_get_doctor_1");
        assertEquals("nurse01", new org.json.JSONObject(doctor).getString("userCode"));

        // openNew: another Bailing page with the title and its menu
        call(pnumber, "openNew", "咨询详情", page + "?id=9", "1");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TheWebViewBailing.class.getName(), next.getComponent().getClassName());
        assertEquals("咨询详情", next.getStringExtra("title"));
        assertTrue(next.getBooleanExtra("menu", false));

        // jumpNewActivitymb: the single-instance browser with that page; a second call replaces the first
        call(pnumber, "jumpNewActivitymb", page + "?mb=1");
        TheWebViewSingleInstance single = AppTestEnv.open(shadowOf(screen).getNextStartedActivityForResult().intent);
        assertEquals(page + "?mb=1", shadowOf((WebView) single.findViewById(R.id.webview)).getLastLoadedUrl());
        assertNotNull(bridge(single.findViewById(R.id.webview), "android"));
        call(pnumber, "jumpNewActivitymb", page + "?mb=2");
        assertTrue(single.isFinishing());
        TheWebViewSingleInstance second = AppTestEnv.open(shadowOf(screen).getNextStartedActivityForResult().intent);
        assertEquals(page + "?mb=2", shadowOf((WebView) second.findViewById(R.id.webview)).getLastLoadedUrl());

        // yx_logout_1: the user is logged out and the login screen opens in a new task
        call(pnumber, "yx_logout_1");
        Intent login = shadowOf(screen).getNextStartedActivity();
        while (login != null && !LoginUIActivity.class.getName().equals(login.getComponent() == null ? null : login.getComponent().getClassName())) {
            login = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull(login);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());
        assertTrue(com.dratemex.im.activity.EimApplication.getCurrentUser() == null
                || com.dratemex.im.activity.EimApplication.getCurrentUser().getUserCode() == null);
    }

    @Test
    public void aBailingPagesLinkToAnotherSiteOpensInTheBrowserNotUnderTheBridge() throws Exception {
        TheWebViewBailing screen = MenuMainActivityTest.openPayPage();
        WebView web = screen.findViewById(R.id.webview);
        String payPage = shadowOf(web).getLastLoadedUrl();
        while (shadowOf(screen).getNextStartedActivity() != null) { } // (the screens opened so far)
        String outside = "http://outside.example/news.html?from=" + GlobalVar.IP;
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, outside));
        assertEquals(payPage, shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(outside), browser.getData());
        // a page of the app's server still opens in place
        String consults = "http://" + GlobalVar.IP + "/bailing/consult/list.html";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, consults);
        assertEquals(consults, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theSingleBrowserGivesAnotherHostCarryingTheServersAddressInItsQueryNothing() throws Exception {
        TheWebViewBailing screen = MenuMainActivityTest.openPayPage();
        String page = "http://" + GlobalVar.IP + "/bailing/consult/list.html";
        call(bridge(screen.findViewById(R.id.webview), "pnumber"), "jumpNewActivitymb", page);
        TheWebViewSingleInstance single = AppTestEnv.open(shadowOf(screen).getNextStartedActivityForResult().intent);
        WebView web = single.findViewById(R.id.webview);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        assertEquals(null, client.shouldInterceptRequest(web, page));
        android.webkit.WebResourceResponse refused = client.shouldInterceptRequest(web, "http://outside.example/chat.html?from=" + GlobalVar.IP);
        assertNotNull(refused);
        assertEquals(null, refused.getData());
    }

    /** Without the overlay permission the browser sends the user to its settings and checks again once she is back. */
    @Test
    public void floatWindowPermissionIsCheckedWhenTheUserIsBackFromSettings() throws Exception {
        AppTestEnv.start();
        AppTestEnv.loginAsNurse();
        org.robolectric.android.controller.ActivityController<TheWebViewSingleInstance> screen = org.robolectric.Robolectric.buildActivity(
                TheWebViewSingleInstance.class, new Intent().putExtra("url", "http://" + GlobalVar.IP + "/bailing/consult/list.html")).setup();
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(false);
        screen.get().onActivityResult(272, Activity.RESULT_OK, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.AlertDialog ask = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick(); // to the settings page
        screen.pause().stop();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(ask, org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()); // not asked again while in settings
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        screen.start().resume();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(ask, org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && !com.dratemex.md.view.WindowShowService.class.getName().equals(service.getComponent().getClassName())) { }
        assertNotNull(service); // the floating window starts
        screen.pause().stop().destroy();
    }
}
