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
}
