/*
 * The app's web container: one WebView with the JavaScript bridge (SonicJavaScriptInterface) under
 * the name given as "js_interface" (default "android"). The page address comes from the
 * arguments' "ext_url", or from the host activity's intent when the fragment has no arguments
 * (WebViewActivity declares it in its layout; the chat screen puts the address into its intent).
 * The xUtils login cookies are copied into the WebView before a page loads. Hosts call back into
 * the page through execCallback / execCallbackWithFuc / loadUrl(js function, value).
 */
package com.dratemex.md.modules.js;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.dratemex.base.BaseExtFragment;
import com.dratemex.base.BasePresenter;
import com.dratemex.md.util.JSUtil;
import com.dratemex.mvp.js.BaseJavaScriptInterface;
import com.dratemex.nurseinternet.R;
import com.dratemex.widget.interfaces.HtmlViewActivity;

import java.io.File;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

import org.xutils.http.cookie.DbCookieStore;

public class WebViewFragment extends BaseExtFragment<BasePresenter> {

    public WebView webView;
    public BaseJavaScriptInterface javaScriptInterface;
    /**
     * Pending file-chooser answer of the page; the host answers it for request code 2001.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;

    protected String mUrl;
    protected String mTitle;
    private ProgressBar pb_progress;
    private HtmlViewActivity mCallback;
    private Uri cropImageUri;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_web_view;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        webView = mContentView.findViewById(R.id.web_view);
        pb_progress = mContentView.findViewById(R.id.pb_progress);

        Bundle args = getArguments();
        Intent hostIntent = getActivity() == null ? null : getActivity().getIntent();
        mUrl = args != null ? args.getString(WebViewActivity.EXT_URL) : null;
        mTitle = args != null ? args.getString(WebViewActivity.EXT_TITLE) : null;
        if (args == null && hostIntent != null) {
            mUrl = hostIntent.getStringExtra(WebViewActivity.EXT_URL);
            mTitle = hostIntent.getStringExtra(WebViewActivity.EXT_TITLE);
        }
        String jsName = args != null ? args.getString("js_interface") : null;
        if (TextUtils.isEmpty(jsName) && hostIntent != null) {
            jsName = hostIntent.getStringExtra("js_interface");
        }
        if (TextUtils.isEmpty(jsName)) {
            jsName = "android";
        }

        initWebView();
        // WebViewActivity handles the activity results of the bridge itself
        if (getActivity() instanceof WebViewActivity) {
            javaScriptInterface = new SonicJavaScriptInterface(getActivity(), null, webView);
        } else {
            javaScriptInterface = new SonicJavaScriptInterface(this, null, webView);
        }
        javaScriptInterface.setUrl(mUrl);
        webView.addJavascriptInterface(javaScriptInterface, jsName);
        loadUrl();
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setUserAgentString(settings.getUserAgentString() + "yx_internet_nurse_android");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    return true;
                }
                if (url.startsWith("http") || url.startsWith("file")) {
                    syncCookies(url);
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pb_progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pb_progress.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb_progress.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Activity activity = getActivity();
                if (mCallback != null && activity != null
                        && activity.getIntent().getBooleanExtra(WebViewActivity.EXT_HTML_TITLE, false)) {
                    mCallback.onReplaceTitle(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
                mUploadCallbackAboveL = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try {
                    // WebViewActivity answers the chooser itself; other hosts leave it to this
                    // fragment's onActivityResult
                    if (getActivity() instanceof WebViewActivity) {
                        getActivity().startActivityForResult(intent, BaseJavaScriptInterface.FILE_CHOOSER_RESULTCODE);
                    } else {
                        startActivityForResult(intent, BaseJavaScriptInterface.FILE_CHOOSER_RESULTCODE);
                    }
                } catch (Exception e) {
                    mUploadCallbackAboveL = null;
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Copies the login cookies of the app's HTTP client into the WebView for the page's host.
     */
    private void syncCookies(String url) {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            Uri page = Uri.parse(url);
            List<HttpCookie> cookies = DbCookieStore.INSTANCE.get(new URI(page.getScheme(), page.getAuthority(), page.getPath(), null, null));
            for (HttpCookie cookie : cookies) {
                cookieManager.setCookie(url, cookie.getName() + "=" + cookie.getValue());
            }
            cookieManager.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerCallback(HtmlViewActivity callback) {
        this.mCallback = callback;
    }

    /**
     * Loads (again) the fragment's own page.
     */
    public void loadUrl() {
        if (webView == null || TextUtils.isEmpty(mUrl)) {
            return;
        }
        syncCookies(mUrl);
        webView.loadUrl(mUrl);
    }

    /**
     * Loads another page in this container.
     */
    public void loadUrl(String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        syncCookies(url);
        webView.loadUrl(url);
    }

    /**
     * Calls the page's JavaScript function with one string argument.
     */
    public void loadUrl(String jsMethod, String value) {
        if (webView == null || TextUtils.isEmpty(jsMethod)) {
            return;
        }
        String arg = value == null ? "" : value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "");
        webView.post(() -> webView.evaluateJavascript("javascript:" + jsMethod + "('" + arg + "')", null));
    }

    public void loadRichText(String richText) {
        if (webView == null) {
            return;
        }
        webView.loadDataWithBaseURL(null, richText == null ? "" : richText, "text/html", "utf-8", null);
    }

    public void refresh() {
        if (webView != null) {
            webView.reload();
        }
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    public void execCallback(String value) {
        JSUtil.execCallback(webView, JSUtil.OK, value);
    }

    public void execCallback(int status, String value) {
        JSUtil.execCallback(webView, status, value);
    }

    public void execCallbackWithFuc(String func, String value) {
        JSUtil.execCallback(webView, JSUtil.OK, value == null ? "" : value, func);
    }

    public void execErrCallbackWithFuc(String func, String value) {
        JSUtil.execCallback(webView, JSUtil.ERROR, value == null ? "" : value, func);
    }

    public Uri getCropImageUri() {
        return cropImageUri;
    }

    /**
     * Crops the photo the bridge just took (its image uri); the result comes back to the host as
     * request code 3000 and is read from getCropImageUri().
     */
    public void crop() {
        Uri source = javaScriptInterface.getImageUri();
        if (source == null || getActivity() == null) {
            execCallback(JSUtil.ERROR, "");
            return;
        }
        File out = new File(requireActivity().getExternalCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        cropImageUri = Uri.fromFile(out);
        javaScriptInterface.setCropImageUri(cropImageUri);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        try {
            requireActivity().startActivityForResult(intent, BaseJavaScriptInterface.PHOTO_REQUEST_CUT);
        } catch (Exception e) {
            execCallback(JSUtil.ERROR, "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // results of the bridge started from this fragment (hosts other than WebViewActivity)
        javaScriptInterface.onActivityReSult(requestCode, resultCode, data);
        if (requestCode == BaseJavaScriptInterface.FILE_CHOOSER_RESULTCODE && mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            mUploadCallbackAboveL = null;
        } else if (resultCode == Activity.RESULT_OK
                && (requestCode == BaseJavaScriptInterface.REQUEST_REFRESH_WEB_CODE || requestCode == 5000 || requestCode == 1000)) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // the base fragment keeps its view for the next onCreateView, so the page lives as long
        // as the fragment
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
