package com.dratemex.md.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dratemex.AppTestEnv;
import com.dratemex.md.modules.js.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.HospitalBackend;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // a tall phone: the whole settings list on screen
public class AboutYixinActitiyTest {

    @After
    public void tearDown() {
        AppTestEnv.closeScreens();
    }

    @Test
    public void aboutShowsTheVersionChecksForUpdatesAndOpensTheVersionNotes() throws Exception {
        int port = AppTestEnv.start();
        Activity main = AppTestEnv.open(AppTestEnv.login("nurse01", "nurse123"));
        ISettingActivity settings = AppTestEnv.open(new Intent(main, ISettingActivity.class));
        AppTestEnv.clickRowWithText(settings, "关于医信");
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutYixinActitiy.class.getName(), next.getComponent().getClassName());
        AboutYixinActitiy about = AppTestEnv.open(next);
        assertTrue(AppTestEnv.showsText(about, "4.63.0"));
        AppTestEnv.waitFor(() -> HospitalBackend.requests().toString().contains("version/checkIsUpdateAppByVersion"), 10000);
        // no newer version on the server: the row carries no "新版本" label
        assertTrue(!AppTestEnv.showsText(about, "新版本"));

        AppTestEnv.clickRowWithText(about, "功能介绍");
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(String.valueOf(page.getExtras()),
                String.valueOf(page.getExtras()).contains("http://127.0.0.1:" + port + "/yixinnurse-vue/#/pages/versionDetails/versionDetails"));
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedDownloadedAndThenInstalled() throws Exception {
        int port = AppTestEnv.start();
        // as on a device, the public Downloads folder lies in the external storage (Robolectric keeps them apart)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(android.os.Environment
                .getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        com.google.gson.JsonObject published = new com.google.gson.JsonObject();
        published.addProperty("version", "128");
        published.addProperty("appVersion", "4.64.0");
        published.addProperty("showVersion", "4.64.0");
        published.addProperty("hasUpdate", true);
        published.addProperty("appReleaseNotes", "Faster ward list");
        String apkUrl = "http://127.0.0.1:" + port + "/download/nurse-4.64.0.apk";
        published.addProperty("downloadUrl", apkUrl);
        Activity main = AppTestEnv.open(AppTestEnv.login("nurse01", "nurse123"));
        ISettingActivity settings = AppTestEnv.open(new Intent(main, ISettingActivity.class));
        // the app is up to date: a check says so and offers nothing
        AppTestEnv.clickRowWithText(settings, "关于医信");
        AboutYixinActitiy current = AppTestEnv.open(shadowOf(settings).getNextStartedActivity());
        AppTestEnv.clickRowWithText(current, "检查更新");
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(current, "已是最新版本"), 10000);
        assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() == null);

        HospitalBackend.store().appUpdate = published;
        AppTestEnv.clickRowWithText(settings, "关于医信");
        AboutYixinActitiy about = AppTestEnv.open(shadowOf(settings).getNextStartedActivity());
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(about, "新版本 4.64.0"), 10000);

        AppTestEnv.clickRowWithText(about, "检查更新");
        AppTestEnv.waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        android.app.AlertDialog offer = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 4.64.0", String.valueOf(shadowOf(offer).getTitle()));
        assertEquals("Faster ward list", String.valueOf(shadowOf(offer).getMessage()));
        offer.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestEnv.waitFor(() -> true, 0);

        // the download of the server's APK runs in the system's download manager ...
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowDownloadManager downloads = shadowOf(app.getSystemService(android.app.DownloadManager.class));
        assertEquals(1, downloads.getRequestCount());
        long id = 0;
        while (downloads.getRequest(id) == null) {
            id++;
        }
        org.robolectric.shadows.ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        assertEquals(apkUrl, request.getUri().toString());
        // ... and when it has finished, the installer opens on the downloaded file
        request.setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id));
        AppTestEnv.waitFor(() -> true, 0);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("医信.apk", install.getData().getLastPathSegment());
    }
}
