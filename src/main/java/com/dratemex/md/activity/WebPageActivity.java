/* Screens of this package that show one web page: loadPage puts a WebView (links stay inside it) under the title. */
package com.dratemex.md.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratemex.md.view.MyWebView;

abstract class WebPageActivity extends SimplePageActivity {
    protected MyWebView webview;

    protected void loadPage(String title, String url) {
        webview = new MyWebView(this);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String u) {
                view.loadUrl(u);
                return true;
            }
        });
        setPage(title, webview);
        if (url != null && !url.isEmpty()) {
            webview.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webview != null) webview.destroy();
        super.onDestroy();
    }
}
