package com.dratemex.md.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dratemex.AppTestEnv;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.nurseinternet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class TheWebViewTest {

    @After
    public void tearDown() {
        AppTestEnv.closeScreens();
    }

    @Test
    public void showsTheServersPageAndItsJsOpensTheNextPage() throws Exception {
        AppTestEnv.start();
        AppTestEnv.open(AppTestEnv.login("nurse01", "nurse123"));
        // as the "me" page opens a workload page (url on the app's server, title)
        String page = "http://" + GlobalVar.IP + "/MobileDoctor/DocWorkloadStatistics/docWorkList.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TheWebView.class)
                .putExtra("url", page).putExtra("title", "工作量统计");
        TheWebView screen = AppTestEnv.open(intent);
        WebView web = screen.findViewById(R.id.webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // the page calls android.openWebview(url, title): a new browser with that page and title
        Object bridge = ((ShadowWebView) org.robolectric.shadow.api.Shadow.extract(web)).getJavascriptInterface("android");
        bridge.getClass().getMethod("openWebview", String.class, String.class).invoke(bridge, page + "?day=1", "明细");
        AppTestEnv.waitFor(() -> true, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TheWebView.class.getName(), next.getComponent().getClassName());
        assertEquals(page + "?day=1", next.getStringExtra("url"));
        assertEquals("明细", next.getStringExtra("title"));
    }
}
