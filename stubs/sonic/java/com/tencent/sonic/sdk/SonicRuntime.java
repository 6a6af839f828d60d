// Stand-in for VasSonic (com.tencent.sonic.sdk): what the host app supplies to the Sonic web-page accelerator:
// cookies, user agent, network state, responses, threads and logging. The app only subclasses it; no Sonic engine
// runs in this build, so pages load straight through the WebView.
package com.tencent.sonic.sdk;

import android.content.Context;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public abstract class SonicRuntime {

    protected final Context context;

    public SonicRuntime(Context context) {
        if (context == null) {
            throw new NullPointerException("context must not be null!");
        }
        this.context = context;
    }

    public abstract void showToast(CharSequence text, int duration);

    public abstract String getCookie(String url);

    public abstract boolean setCookie(String url, List<String> cookies);

    public abstract boolean isSonicUrl(String url);

    public abstract void notifyError(SonicSessionClient client, String url, int errorCode);

    public abstract String getUserAgent();

    public abstract String getCurrentUserAccount();

    public abstract boolean isNetworkValid();

    public abstract Object createWebResourceResponse(String mimeType, String encoding, InputStream data,
            Map<String, String> headers);

    public abstract void postTaskToThread(Runnable task, long delayMillis);

    public abstract void log(String tag, int level, String message);
}
