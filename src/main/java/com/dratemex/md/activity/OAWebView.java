/*
 * OA message opened from the message list: extras msgType and sourceId. A message that carries a
 * "url" extra is shown as that page (links stay inside it); otherwise its type and id are listed.
 */
package com.dratemex.md.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.view.MyWebView;
import com.dratemex.nurseinternet.R;

public class OAWebView extends BaseActivity {
    private MyWebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_webview);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = findViewById(R.id.title);
        initToolbar("OA");
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            findViewById(R.id.ll_info).setVisibility(View.GONE);
            webview = findViewById(R.id.webview);
            webview.setVisibility(View.VISIBLE);
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String u) {
                    view.loadUrl(u);
                    return true;
                }
            });
            webview.loadUrl(url);
            return;
        }
        ((TextView) findViewById(R.id.tv_type)).setText("类型：" + getIntent().getStringExtra("msgType"));
        ((TextView) findViewById(R.id.tv_code)).setText("编号：" + getIntent().getStringExtra("sourceId"));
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
