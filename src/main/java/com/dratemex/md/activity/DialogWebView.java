/*
 * Shows a web page full-screen, without the action bar. It syncs cookies for the URL from the
 * "url" extra, then loads it in a WebView with JavaScript and DOM storage on, zoom allowed and
 * caching off. Navigation is kept to the start page's host. Page scripts reach the activity
 * through the "android" object: they can finish it with or without RESULT_OK, or read stored
 * doctor advice text.
 */
package com.dratemex.md.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.view.MyWebView;
import com.dratemex.net.AppHttpUtils;
import com.dratemex.nurseinternet.R;

import org.xutils.common.util.LogUtil;

/**
 * dialog   webview，主要展示
 */
public class DialogWebView extends BaseActivity {
    MyWebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        getSupportActionBar().hide();
        final String url = getIntent().getStringExtra("url");
        // Runs before the page is loaded, so whatever AppHttpUtils sets up for this URL is in
        // place for the first request.
        AppHttpUtils.getInstance().synCookies(EimApplication.getInstance(), url);
        setContentView(R.layout.webview);
        webview = (MyWebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        /* 设置支持缩放 */
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDomStorageEnabled(true);// 开启DOM storage API功能
        // LOAD_NO_CACHE makes every load fetch from the network instead of the HTTP cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Page scripts see this object as window.android and can call only its
        // @JavascriptInterface methods.
        webview.addJavascriptInterface(new JavaScriptInterface(this), "android");
        webview.setWebViewClient(new MWebViewClient());
        webview.setWebChromeClient(new MWebChromeClient());
        LogUtil.d("---url--" + url);
        webview.loadUrl(url);
    }



    final class MWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Returning true always stops the WebView from navigating itself. A link is loaded
            // manually only when its host equals the start URL's host, ignoring case. Links to
            // other hosts do nothing, and so does any link when the extra is missing.
            String home = getIntent().getStringExtra("url");
            String host = home == null ? null : Uri.parse(home).getHost();
            if (host != null && url != null && host.equalsIgnoreCase(Uri.parse(url).getHost())) {
                webview.loadUrl(url);
            }
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }


    }

    class MWebChromeClient extends WebChromeClient {
        private View myView = null;
        private WebChromeClient.CustomViewCallback myCallback = null;

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Grants location to every requesting origin without asking; false means the grant is
            // not remembered.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);

        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                            long currentQuota, long estimatedSize, long totalUsedQuota,
                                            WebStorage.QuotaUpdater quotaUpdater) {
            // Allows twice the estimated size; an estimate of 5 MB gives a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }
    }

    public class JavaScriptInterface {
        Context mContext;
        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void resultOk() {
            Intent intent = new Intent();
            DialogWebView.this.setResult(RESULT_OK,intent);
            DialogWebView.this.finish();
        }
        @JavascriptInterface
        public void close(){
            DialogWebView.this.finish();
        }

        @JavascriptInterface
        public String getDocAdvice(){
            SharedPreferences batchSP = DialogWebView.this.getSharedPreferences( "copydocadvice", MODE_PRIVATE );
            return batchSP.getString("doctorAdviceInfos", "");
        }

    }
}
