/*
 * Adapts the Sonic SDK's host hooks to this app. Request cookies come from the xUtils
 * DbCookieStore, while response cookies go into the WebView CookieManager, so the two stores are
 * never synced here. Toasts, error notices and log calls are dropped. Every URL counts as a Sonic
 * URL and the network is always reported as valid. Background tasks each get a new thread. Cache
 * data is returned to the WebView as a WebResourceResponse.
 */
package com.dratemex.md.modules.js.rt;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;

import com.tencent.sonic.sdk.SonicRuntime;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.io.InputStream;
import java.net.HttpCookie;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.xutils.http.cookie.DbCookieStore;

/**
 * Runtime used by the Sonic-SDK to communicate with the host app:
 * cookies, user agent, threads and web resource responses.
 */
public class HostSonicRuntime extends SonicRuntime {
    /**
     * Base user agent given by the caller; getUserAgent appends the app suffix to it on every
     * call.
     */
    String ua;

    public HostSonicRuntime(Context context,String userAgent) {
        super(context);
        this.ua = userAgent;
    }

    @Override
    public void showToast(CharSequence text, int duration) {

    }


    /**
     * Builds the cookie header value for the url from the stored cookies whose domain
     * equals the url's host.
     * @param url The url is request url.
     */
    @Override
    public String getCookie(String url){
        // Reads the whole cookie store on each call and filters in memory, so the cost grows with
        // the store size.
        List<HttpCookie> cookies = DbCookieStore.INSTANCE.getCookies();
        // A URL that fails to parse gives an empty host, because getDomain catches the exception.
        String domain = getDomain(url);
        String sCookie = "";
        for (int i = 0; i < cookies.size(); i++) {
            HttpCookie cookie = cookies.get(i);
            // The domain must equal the host exactly, so a cookie stored for a parent domain or
            // with a leading dot is not sent.
            if (TextUtils.equals(domain, cookie.getDomain())) {
                String ck = cookie.getName() + "=" + cookie.getValue();
                // Each match is put in front of the previous ones, so the order is reversed and
                // every pair ends in a semicolon, e.g. cookies a=1 then b=2 give "b=2;a=1;".
                sCookie = ck + ";" + sCookie;
            }
        }
        return sCookie;
    }

    private String getDomain(String url) {
        String domain = "";
        try {
            URL u = new URL(url);
            domain = u.getHost();
        }catch (Exception e){
            e.printStackTrace();
        }
        return domain;
    }

    /**
     * Stores the response cookies for the url in the WebView cookie manager.
     * @param url The url is response url.
     * @param cookies The cookies to set for the url.
     * @return false if the url is empty or there are no cookies.
     */
    @Override
    public boolean setCookie(String url, List<String> cookies) {
        // An empty url returns false before the cookie list is read; a null or empty list also
        // returns false.
        if(TextUtils.isEmpty(url)) return false;
        if(cookies != null && cookies.size() > 0){
            CookieManager cm = CookieManager.getInstance();
            for(String cookie : cookies){
                cm.setCookie(url, cookie);
            }
            return true;
        }
        return false;
    }

    /**
     * Every url is treated as a Sonic url.
     */
    @Override
    public boolean isSonicUrl(String url) {
        return true;
    }

    /**
     * Errors are not reported.
     * @param client The client is the notify target.
     * @param errorMessage is the content of error.
     * @param errorCode is the error level.
     */
    @Override
    public void notifyError(SonicSessionClient client, String errorMessage, int errorCode) {

    }

    /**
     * User agent with the app suffix appended.
     */
    @Override
    public String getUserAgent() {
        // The suffix is joined with no separator, so a base of "X" gives
        // "Xyx_internet_nurse_android".
        return ua+"yx_internet_nurse_android";
    }

    /**
     * Fixed account name passed to the Sonic-SDK.
     */
    @Override
    public String getCurrentUserAccount() {
        return "sonic-zzh-master";
    }

    /**
     * The network is always treated as available.
     */
    @Override
    public boolean isNetworkValid() {
        return true;
    }

    /**
     * Wraps the Sonic local cache data in a WebResourceResponse.
     * @param mimeType   - The mime type of web resource.
     * @param encoding   - The encoding of web resource.
     * @param data       - The data of web resource.
     * @param response   - The web response headers.
     */
    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> response) {
        WebResourceResponse resourceResponse = new WebResourceResponse(mimeType, encoding, data);
        // Sonic's response headers are attached as given, so the WebView sees the cached page with
        // the headers Sonic recorded.
        resourceResponse.setResponseHeaders(response);
        return resourceResponse;
    }

    /**
     * Use new thread to execute runnable.
     * @param runnable the task which must be executed.
     * @param delayMillis is ignored; the task starts at once.
     */
    @Override
    public void postTaskToThread(Runnable runnable, long delayMillis) {
        // Each call makes its own thread named SonicThread with no pooling, so many posts mean
        // many threads running at once.
        Thread thread = new Thread(runnable , "SonicThread");
        thread.start();
    }

    /**
     * Log output from the SDK is discarded whatever the level.
     */
    @Override
    public void log(String tag, int level, String message) {
    }
}
