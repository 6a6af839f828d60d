/*
 * Connects a Sonic session to one Android WebView. The SDK calls the load methods, and the client
 * forwards them to whatever view bindWebView last stored. Loads that arrive before a view is
 * bound, or after destory, are dropped with no error. destory both destroys the view and clears
 * the reference, so later loads do nothing.
 */
package com.dratemex.md.modules.js.rt;

import android.os.Bundle;
import android.webkit.WebView;

import com.tencent.sonic.sdk.SonicSessionClient;

import java.util.HashMap;

/**
 * SonicSessionClient implementation that forwards Sonic-SDK load requests to the bound WebView.
 */
public class SonicSessionClientImpl extends SonicSessionClient{
    /**
     * Set only by bindWebView and cleared by destory; every forwarding method reads it.
     */
    WebView mWebView ;

    /**
     * Must be called before the session starts loading, otherwise load requests are ignored.
     */
    public void bindWebView(WebView webView) {
        mWebView = webView;
    }

    /**
     * Loads the url in the bound WebView, if any.
     */
    @Override
    public void loadUrl(String url, Bundle extraData) {
        if(mWebView != null){
            mWebView.loadUrl(url);
        }
    }

    /**
     * Loads the data in the bound WebView, if any.
     */
    @Override
    public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if(mWebView != null){
            mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Override
    public void loadDataWithBaseUrlAndHeader(String s, String s1, String s2, String s3, String s4, HashMap<String, String> hashMap) {
        // The header map is not used; the call is handled like a plain loadDataWithBaseUrl.
        loadDataWithBaseUrl(s,s1, s2, s3, s4);
    }

    /**
     *  Just like WebView.reload();
     */
    public void reloadUrl(){
        if(mWebView != null){
            mWebView.reload();
        }
    }

    /**
     * Destroys the bound WebView and unbinds it.
     */
    public void destory(){
        if(mWebView != null){
            // The view is destroyed before the reference is cleared, so a second call finds null
            // and does nothing.
            mWebView.destroy();
            mWebView = null;
        }
    }

}
