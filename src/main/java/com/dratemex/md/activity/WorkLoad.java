/*
 * Loads the page named by the "url" intent extra in a WebView with JavaScript on and caching off,
 * keeping link navigation inside that view. JavaScript alerts and prompts become short native
 * messages and are cancelled straight away, while a confirm gets a native OK/Cancel dialog.
 */
package com.dratemex.md.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.view.MyWebView;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;

public class WorkLoad extends BaseActivity {
    MyWebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workload);
        actionBar.setTitle("工作量查询");
        webview = (MyWebView) findViewById(R.id.webview);
        // The launching intent must carry extras, and its "url" entry is the page to load.
        String url=getIntent().getExtras().getString("url");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {// 当要加载url时，让其在当前webview加载url
                view.loadUrl(url);
                return true;
            }
        });

        WebSettings webSettings=webview.getSettings();
        // LOAD_NO_CACHE makes every load fetch from the network instead of a cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
                // The alert text is shown as a tip, and the result is cancelled at once so the
                // page's script continues without waiting.
                UtilTips.showTips(message);
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {
                new AlertDialog.Builder(WorkLoad.this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                result.cancel();
                            }
                        })
                        .show();
                return true;
            }

            @Override
            public boolean onJsPrompt(final WebView view, final String url, final String message, final String defaultValue, final JsPromptResult result) {
                // The prompt's message is shown, and the cancelled result makes window.prompt
                // return null to the page.
                BaseNoActionbarActivity.showMessage(message);
                result.cancel();
                return true;
            }
        });
        // Loads the page after both clients are installed, so the first navigation goes through
        // them.
        webview.loadUrl(url);

    }
}
