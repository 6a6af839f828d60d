/*
 * Shows a web page, given as the fragment's "url" argument, inside a WebView and lets that page
 * call native features through a JavaScript bridge registered under the name "android".
 * initViewAndData configures the WebView and attaches three handlers: a WebViewClient that opens
 * link navigations in a separate TheWebView activity and blocks requests outside an allowed set of
 * servers, a chrome client that maps page dialogs and file choosers to native ones, and a download
 * listener. Results of launched screens return through onActivityResult, which routes on the
 * request code. Many bridge methods show a native dialog, then call a named JavaScript function in
 * the page with the user's choice.
 */
package com.dratemex.md.modules.patient.sub;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.client.android.CaptureActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.base.BaseExtFragment;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.CreateQRCodeAction;
import com.dratemex.md.activity.DynamicEcgActivity;
import com.dratemex.md.activity.ImageViewPagerActivity;
import com.dratemex.md.activity.MedicalCheckDetailsActivity;
import com.dratemex.md.activity.MedicalTestDetailsActivity;
import com.dratemex.md.activity.MenuMainActivity;
import com.dratemex.md.activity.TheWebView;
import com.dratemex.md.activity.WebViewTest;
import com.dratemex.md.modules.patient.presenter.HeartLinePresenter;
import com.dratemex.md.util.FileUtil;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.md.view.MyWebView;
import com.dratemex.model.DocLisReportModel;
import com.dratemex.model.DocPacsReportModel;
import com.dratemex.model.Group;
import com.dratemex.model.MessageRecieveSetting;
import com.dratemex.model.MyPatient;
import com.dratemex.model.PatMenu;
import com.dratemex.model.PatientModel;
import com.dratemex.model.TelephoneBoook;
import com.dratemex.model.webviewModel;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose fields are shared between the setup code, the bridge object and the result
 * handler. The pending chooser callbacks, url, patient and the WebView reference are read and
 * written from several of these paths.
 */
public class PathologyFragment extends BaseExtFragment {

    /**
     * Pending single-file callback from the legacy openFileChooser overloads. It is set when a
     * chooser opens, then delivered and cleared in onActivityResult under FILECHOOSER_RESULTCODE.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Pending multi-file callback from onShowFileChooser. onActivityResultAboveL delivers the
     * picked URIs, or null on cancel, and then clears it.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    MyWebView webview;
    /**
     * Address loaded at start, reloaded on rotation and after a successful 1112 result. refresh
     * replaces it and ToPatView sets it to null.
     */
    private String url = "";
    /**
     * One request code for every chooser the chrome client opens. Both callback kinds are resolved
     * by checking this code in onActivityResult.
     */
    public final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * Request code for the bridge's uploadfile picker. A successful result is resolved to a path
     * and posted to the upload endpoint.
     */
    public static final int UPLOAD_FILE_CODE = 10000;
    /**
     * Bound to the looper of the thread that creates the fragment. Bridge methods run on a WebView
     * background thread and post here to start activities.
     */
    Handler mHandler = new Handler();
    /**
     * Read only by showMenu, which skips hiding menu items while this is null.
     */
    Menu menutmp;
    /**
     * Download folder under the external storage root. DownloaderTask and writeToSDCard resolve
     * file names against it and refuse any name that resolves outside it.
     */
    String path = Environment.getExternalStorageDirectory() + "/appdata/download/";
    /**
     * Title taken from the arguments. It picks the ECG control layout and drives the
     * title-specific work in onPause and onDestroy. It can be null, and both of those methods
     * check for that first.
     */
    String titleForActionBar = "";
    /**
     * From the arguments; appended as a query parameter to the upload URL built in
     * onActivityResult.
     */
    String usercode = null;
    /**
     * Request code for the QR scanner started by inGroupConsultation. A successful scan's
     * "encoderesult" extra is passed into the page by signForGroupConsultation.
     */
    public static final int GROUP_CONSULSULTATION_FLAG = 2;
    String func = "";
    /**
     * The one progress dialog shown during downloads; null means none is showing. The dismiss
     * listener resets it so that a later download can create a new dialog.
     */
    private ProgressDialog mDialog;
    /**
     * Function info string stored by showMenu while on the UI thread.
     */
    String rightFuc = "";
    /**
     * Editable address field, prefilled with the start URL. btn loads whatever text it holds at
     * the moment of the tap.
     */
    EditText tv;
    Button btn;
    /**
     * Set in initViewAndData to "1" when the cached patient is flagged so. Otherwise it takes
     * GlobalVar.ismz when that differs from the empty string, and failing that the current user's
     * value.
     */
    private String ismzTmp = "";
    /**
     * Request code whose successful result carries a "results" string list. onResults passes the
     * first entry of that list to the page.
     */
    public static final int REQUEST_UI = 301;
    private ImageView iv;
    /**
     * Playback toggle state. While true, the next tap sends bf_onclick(0) and shows the stop icon;
     * every tap flips it.
     */
    private boolean isHuifang = true;
    /**
     * Playback control container. It is visible only for the "心电" title, and only when
     * GlobalVar.IsNewEcg is "2".
     */
    View fl_more;
    /**
     * Patient taken from the hosting activity's intent and replaced by the cached patient in
     * refresh. It is read when launching the ECG and report screens.
     */
    PatientModel patient;

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        // Views are looked up from mContentView before anything below uses them.
        fl_more = mContentView.findViewById(R.id.fl_more);
        webview = mContentView.findViewById(R.id.webview);
        iv = mContentView.findViewById(R.id.iv_1);
        tv = mContentView.findViewById(R.id.et);
        btn = mContentView.findViewById(R.id.btn);
        // getArguments must be non-null here; the fragment expects to be created with "usercode",
        // "title", "url" and "func" arguments.
        usercode = getArguments().getString("usercode");
        patient = (PatientModel) getActivity().getIntent().getSerializableExtra("patient");
        // GlobalVar.mCachePatient must be set. A null getIsMz makes the condition false, because
        // the fallback compares the constants "0" and "1". Example: getIsMz "1" gives "1". getIsMz
        // null with GlobalVar.ismz "2" gives "2".
        if (GlobalVar.mCachePatient.getIsMz() != null ? GlobalVar.mCachePatient.getIsMz().equals("1") : "0".equals("1")) {
            ismzTmp = "1";
        } else {
            if (!"".equals(GlobalVar.ismz)) {
                ismzTmp = GlobalVar.ismz;
            } else {
                ismzTmp = EimApplication.getCurrentUser().getIsMz();
            }
        }

        this.titleForActionBar = getArguments().getString("title");
        // A "url" argument is required, because url.contains below is called on it directly.
        this.url = getArguments().getString("url");
        this.func = getArguments().getString("func");
        // Shows the start address in the field so it can be edited and reloaded with the button.
        tv.setText(url);
        btn.setOnClickListener((v) -> {
            webview.loadUrl(tv.getText().toString());
        });
        // JavaScript has to be enabled before the first load, so that page script and calls on the
        // "android" bridge can run.
        webview.getSettings().setJavaScriptEnabled(true);
        // Pages from the portal host get the single-column layout. Every other page gets a wide
        // viewport scaled to fit the screen width.
        if (url.contains("portal.vendor.example")) {
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setLoadWithOverviewMode(true);
        }
        // Encoding used for pages that declare none.
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        // 不使用缓存
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The title is null-checked first because the argument may be absent. In the ECG branch,
        // the first setVisibility is overridden at once by the IsNewEcg check. Zoom controls and
        // DOM storage are enabled only for other titles.
        if (titleForActionBar != null && this.titleForActionBar.equals("心电")) {
            fl_more.setVisibility(View.VISIBLE);
            if (GlobalVar.IsNewEcg.equals("2")) {
                fl_more.setVisibility(View.VISIBLE);
            } else {
                fl_more.setVisibility(View.GONE);
            }
        } else {
            fl_more.setVisibility(View.GONE);
            //设置可以支持缩放
            webview.getSettings().setSupportZoom(true);
            //设置出现缩放工具
            webview.getSettings().setBuiltInZoomControls(true);
            // 启用DOM存储
            webview.getSettings().setDomStorageEnabled(true);
        }

        // Exposes a JavaScriptInterface to page script as window.android. Every
        // @JavascriptInterface method below can be called from the loaded page.
        webview.addJavascriptInterface(new JavaScriptInterface(getActivity()), "android");
        // MyWebChromeClient extends WebViewClient and handles navigation and request filtering.
        // mChromeClient handles dialogs, file choosers and fullscreen video.
        webview.setWebViewClient(new MyWebChromeClient());
        webview.setWebChromeClient(mChromeClient);
        // Downloads started by the page go to MyWebViewDownLoadListener, which starts a
        // DownloaderTask.
        webview.setDownloadListener(new MyWebViewDownLoadListener());
        // The first load comes after every handler is attached, so the initial page is already
        // subject to request filtering and link redirection.
        webview.loadUrl(url);
        // Each tap alternates between calling bf_onclick(0) and bf_onclick(1) in the page and
        // swaps the icon. isHuifang starts true, so the first tap sends 0 and shows the stop icon.
        fl_more.setOnClickListener((v) -> {
            if (isHuifang) {
                iv.setImageResource(R.drawable.ic_tingzhi);
                webview.loadUrl("javascript:bf_onclick(0)");
            } else {
                iv.setImageResource(R.drawable.ic_huifang);
                webview.loadUrl("javascript:bf_onclick(1)");

            }
            isHuifang = !isHuifang;
        });
        Log.v("webview_url", url);
    }

    @Override
    public void setListener() {
        // Only tv_dy gets a listener here, and onClickView checks the view id again.
        mContentView.findViewById(R.id.tv_dy).setOnClickListener(this::onClickView);
    }
    /**
     * Opens the dynamic ECG screen for the patient set at setup or by refresh.
     */
    private void onClickView(View v) {
        if (v.getId() == R.id.tv_dy) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), DynamicEcgActivity.class);
            intent.putExtra("patient", patient);
            getActivity().startActivity(intent);
        }
    }
    /**
     * Chrome client attached to the WebView. Alerts and prompts become tips with a cancelled
     * result, and confirms become a native OK/Cancel dialog. File-chooser callbacks are stored for
     * onActivityResult to resolve, and fullscreen video swaps the WebView out of its parent.
     */
    private WebChromeClient mChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The alert shows as a tip and is cancelled at once; returning true stops the WebView
            // from showing its own dialog.
            UtilTips.showTips(message);
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // OK confirms, while the Cancel button or backing out cancels. So confirm() in the
            // page returns true only when OK is pressed.
            new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> result.cancel())
                    .setOnCancelListener(dialog -> result.cancel())
                    .show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String prompt, JsPromptResult result) {
            // The prompt message shows as a tip and the result is cancelled, so prompt() in the
            // page gets null rather than typed text.
            UtilTips.showTips(message);
            result.cancel();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants geolocation to every origin that asks. The false third argument means the
            // grant is not retained, so this method runs again on the next request.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                            long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size; for example, an estimate of 5 MB sets the quota to
            // 10 MB.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        // 视频播放相关的方法
        private View myView = null;
        // myView is the fullscreen view that replaced the WebView. myCallback is non-null while
        // that view is shown.
        private CustomViewCallback myCallback = null;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // If a custom view is already recorded, this call only releases it and returns, so the
            // new view passed in is not shown.
            if (myCallback != null) {
                myCallback.onCustomViewHidden();
                myCallback = null;
                return;
            }

            // Swaps the WebView out of its parent for the fullscreen view, and onHideCustomView
            // reverses this. The WebView must still be attached to a ViewGroup parent when this
            // runs.
            ViewGroup parent = (ViewGroup) webview.getParent();
            parent.removeView(webview);
            parent.addView(view);
            myView = view;
            myCallback = callback;
            mChromeClient = this;
        }

        @Override
        public void onHideCustomView() {
            // Acts only while a custom view is recorded. It tells the WebView the view is hidden,
            // then puts the WebView back into the parent that held the custom view.
            if (myView != null) {
                if (myCallback != null) {
                    myCallback.onCustomViewHidden();
                    myCallback = null;
                }

                ViewGroup parent = (ViewGroup) myView.getParent();
                parent.removeView(myView);
                parent.addView(webview);
                myView = null;
            }
        }

        // Overloads looked up by name by older WebViews; they are not overrides. Each stores the
        // single-URI callback and opens a chooser for any content type from the hosting activity
        // under FILECHOOSER_RESULTCODE.
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mUploadMessage = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            PathologyFragment.this.getActivity().startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        // acceptType is ignored, so the chooser allows every type.
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            mUploadMessage = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            PathologyFragment.this.getActivity().startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        // acceptType and capture are ignored; the behaviour matches the one-argument overload.
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            PathologyFragment.this.getActivity().startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        // Returning true commits to invoking filePathCallback. onActivityResultAboveL does this
        // for a FILECHOOSER_RESULTCODE result, passing null when the pick is cancelled.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            PathologyFragment.this.getActivity().startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            return true;
        }
    };

    /**
     * Layout inflated for this fragment; it must contain every view id looked up in
     * initViewAndData and setListener.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.webview;
    }


    /**
     * Reloads the pathology list for the cached patient, and GlobalVar.mCachePatient must be set.
     * The address is the backstage base followed by the list page and patInHosId. Example: base B
     * and id 42 give B + "MobileDoctor/Pathology/PathologyList.html?patInHosId=42". The result is
     * stored in url, so a rotation reloads the same list.
     */
    public void refresh() {
        patient = GlobalVar.mCachePatient;
        url = GlobalVar.MobileDoctorBackStage + "MobileDoctor/Pathology/PathologyList.html?" + "patInHosId=" + patient.getPatInHosId();
        webview.loadUrl(url);
    }

    /**
     * A null title returns right after super. For the "消息设置" title, the receive settings are
     * reloaded on a new thread, because GetMessageReciveSetting does blocking network I/O. The
     * WebView reference is cleared after super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (this.titleForActionBar == null) {
            super.onDestroy();
            return;
        }
        if (this.titleForActionBar.equals("消息设置")) {
            new Thread(messageloadRun).start();
        }
        super.onDestroy();
        this.webview = null;
    }

    /**
     * Runs GetMessageReciveSetting off the main thread.
     */
    Runnable messageloadRun = new Runnable() {
        @Override
        public void run() {
            GetMessageReciveSetting();
        }
    };

    @Override
    public void onPause() {
        if (this.titleForActionBar == null) {
            super.onPause();
            return;
        }
        if (this.titleForActionBar.equals("新增长期医嘱") || this.titleForActionBar.endsWith("新增临时医嘱")) {
            Intent mTheWebView = new Intent();
            // Example: the title "新增长期医嘱" stores "1_1". A title that ends with "新增临时医嘱" but is not
            // the first title stores "1_2".
            GlobalVar.isBackFromTheWebViewForActivityDoctorAdvice = "1_" + (titleForActionBar.equals("新增长期医嘱") ? "1" : "2");
        }

        if (getActivity().getIntent().getStringExtra("flagFrom") != null && getActivity().getIntent().getStringExtra("flagFrom").equals("CaseControl")) {
            GlobalVar.toDoctorAdvice = "yes";
        }
        super.onPause();
    }

    /**
     * 检测横竖屏状态变化，同时处理
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Clears the page with empty HTML and then loads url again, so the page is laid out from
        // scratch for the new orientation.
        super.onConfigurationChanged(newConfig);
        webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webview.loadUrl(url);
    }

    /**
     * 显示加载进度框
     */
    private void showProgressDialog() {
        // Creates and shows a dialog only when none exists, so overlapping downloads share one
        // dialog. The dismiss listener clears mDialog whether the dialog is closed by
        // closeProgressDialog or cancelled with back.
        if (mDialog == null) {
            mDialog = new ProgressDialog(getActivity());
            mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mDialog.setMessage("正在加载 ，请等待...");
            mDialog.setIndeterminate(false);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mDialog = null;
                }
            });
            mDialog.show();
        }
    }

    /**
     * 关闭加载进度框
     */
    private void closeProgressDialog() {
        // Does nothing when no dialog exists; otherwise it dismisses the dialog and clears the
        // reference.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Starts one DownloaderTask per download the page triggers, but only while external storage is
     * mounted. Otherwise it shows a centred toast and drops the download. The file name comes from
     * the URL; userAgent, content disposition, MIME type and length are not read.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(final String url, final String userAgent,
                                    final String contentDisposition, final String mimetype, final long len) {
            if (!android.os.Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED)) {
                Toast toast = Toast.makeText(getActivity(), "需要SD卡。",
                        Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            new DownloaderTask().execute(url);
        }
    }

    /**
     * Web视图
     */
    final class MyWebChromeClient extends WebViewClient {
        /**
         * Every link navigation the page attempts is cancelled here by returning true, and
         * reopened in a new TheWebView activity with a fixed title. Link clicks therefore open in
         * another screen rather than in this WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent i = new Intent();
            i.setClass(getActivity(), TheWebView.class);
            i.putExtra("url", url);
            i.putExtra("hidetitle", false);
            i.putExtra("title", "居民健康档案");
            startActivity(i);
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

        /**
         * Acts as an allow-list for every request the WebView makes, subresources included, and
         * runs on a WebView background thread. Returning super lets the fetch proceed. An empty
         * WebResourceResponse with null type, encoding and data blocks the resource.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(
                WebView view, String url) {
            // servers and sites are matched against the address's host, path names against its path
            Uri page = Uri.parse(url);
            // String.valueOf turns a null path into the text "null", so the contains checks below
            // cannot throw.
            String path = String.valueOf(page.getPath());
            // With no configured list, a request passes when its path contains one of the three
            // backstage segments. It also passes when it is on either configured server or the
            // portal host, or when its host contains the partner host. Example: a script with path
            // "/lib.js" on any other host matches none of these and is blocked.
            if (GlobalVar.wvmList == null) {
                if (path.contains("MobileDoctorBackStage") || path.contains("DoctorCircle") || GlobalVar.isOnServer(url, GlobalVar.IP)
                        || GlobalVar.isOnServer(url, GlobalVar.ATMIP) || GlobalVar.isOnServer(url, "portal.vendor.example") || String.valueOf(page.getHost()).contains("info.partner.example")
                        || path.contains("EMIS")) {
                    return super.shouldInterceptRequest(view, url);
                } else {
                    return new WebResourceResponse(null, null, null);
                }
            } else {
                // With a configured list, the two app servers always pass. Any other URL passes
                // only if some entry's value occurs anywhere in it as a substring, query string
                // included.
                if (GlobalVar.isOnServer(url, GlobalVar.IP) || GlobalVar.isOnServer(url, GlobalVar.ATMIP)) {
                    return super.shouldInterceptRequest(view, url);
                } else {
                    for (webviewModel v : GlobalVar.wvmList) {
                        if (url.contains(v.getValue())) {
                            return super.shouldInterceptRequest(view, url);
                        }
                    }
                    return new WebResourceResponse(null, null, null);
                }
            }
        }


    }

    /**
     * Chrome client that shows confirms in a titled OK/Cancel dialog. It serves window.open
     * requests with a new WebView that reuses this client.
     */
    class ChromeClient extends WebChromeClient {
        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final android.webkit.JsResult result) {
            new AlertDialog.Builder(myApp).setTitle("App Titler").setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    }).create().show();
            return true;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Fulfils window.open by handing a new JavaScript-enabled WebView back through the
            // WebViewTransport in resultMsg. sendToTarget completes the handoff, and returning
            // true reports that a window was created.
            WebView newView = new WebView(PathologyFragment.this.getActivity());
            newView.getSettings().setJavaScriptEnabled(true);
            newView.setWebChromeClient(this);

            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newView);
            resultMsg.sendToTarget();

            return true;
        }
    }

    final Context myApp = this.getActivity();

    /**
     * Js回调
     */
    public class JavaScriptInterface {
        /**
         * Activity context given at construction; used to start the call intents and build
         * dialogs.
         */
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * 打开一个Web视图
         *
         * @param url   地址
         * @param title 标题
         */
        @JavascriptInterface
        public void openWebview(final String url, final String title) {
            // Bridge methods run on a WebView background thread, so the launch is posted to
            // mHandler before the private overload runs.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    openWebview(url, title, false);
                }
            });
        }

        /**
         * 打开一个WebView
         *
         * @param url
         * @param title
         * @param hidetitle
         */
        private void openWebview(String url, String title,
                                 boolean hidetitle) {
            // The title extra is added only when the title bar is shown; the public path passes
            // false, so the title is always sent.
            Intent i = new Intent();
            i.setClass(getActivity(), TheWebView.class);
            i.putExtra("url", url);
            i.putExtra("hidetitle", hidetitle);
            if (!hidetitle)
                i.putExtra("title", title);
            startActivity(i);
        }

        /**
         * 上传文件
         */
        @JavascriptInterface
        public void uploadfile() {
            // Started from the fragment under UPLOAD_FILE_CODE, so the result reaches this
            // fragment's onActivityResult, which resolves a path and calls uploadFile. If no app
            // can handle the chooser, showMessage is called instead.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            try {
                startActivityForResult(
                        Intent.createChooser(intent, "Select a File to Upload"),
                        UPLOAD_FILE_CODE);
            } catch (android.content.ActivityNotFoundException ex) {
                showMessage("Please install a File Manager.");
            }
        }

        @JavascriptInterface
        public void BaiDuVoice(String params) {
            new HashMap<String, Object>();
        }

        /**
         * 拨打手机
         *
         * @param shortphoneNum
         * @param phoneNum
         * @param params
         * @param title
         */
        @JavascriptInterface
        public void callPhone(final String shortphoneNum, final String phoneNum, String params, String title) {
            // phoneNum must be non-null, because equals is called on it directly. "0" marks a
            // missing number, and the short number may also be empty. Items are added main number
            // first, then short number.
            final List<PatMenu> menulist = new ArrayList<PatMenu>();
            if (!phoneNum.equals("0")) {
                menulist.add(new PatMenu("拨打号码" + phoneNum, R.drawable.phone));
            }
            if (!TextUtils.isEmpty(shortphoneNum) && !shortphoneNum.equals("0")) {
                menulist.add(new PatMenu("拨打号码" + shortphoneNum, R.drawable.phone));
            }

            // When both numbers are "0", the menu has one placeholder item, and tapping it does
            // nothing because case 0 returns early.
            if (phoneNum.equals("0") && shortphoneNum.equals("0")) {
                menulist.add(new PatMenu("电话号码暂未维护", R.drawable.phone));
            }
            String[] menuNameArray = new String[menulist.size()];
            Integer[] menuImgArray = new Integer[menulist.size()];
            for (int i = 0; i < menulist.size(); i++) {
                menuNameArray[i] = menulist.get(i).getMenuTitle();
                menuImgArray[i] = menulist.get(i).getImageId();
            }

            // A tap dismisses the shared alertdialog and then requests CALL_PHONE. The call intent
            // is tried whatever the grant result, and a SecurityException is only logged.
            android.widget.AdapterView.OnItemClickListener listener = new android.widget.AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                    if (PathologyFragment.this.alertdialog.isShowing()) {
                        PathologyFragment.this.alertdialog.dismiss();
                    }
                    new RxPermissions(getActivity()).request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
                        // Positions follow what was listed. When phoneNum is "0", item 0 is the
                        // short number, so case 0 dials shortphoneNum. Otherwise item 0 is
                        // phoneNum and item 1 the short number. Example: phone "0" and short
                        // "8123" give one item, and tapping it dials 8123.
                        switch (position) {
                            case 0:
                                if (phoneNum.equals("0") && shortphoneNum.equals("0")) {
                                    return;
                                }
                                if (phoneNum.equals("0") && !shortphoneNum.equals("0")) {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shortphoneNum));
                                    try {
                                        mContext.startActivity(intent);
                                    } catch (SecurityException e) {
                                        e.printStackTrace();
                                    }
                                    return;
                                }
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                                try {
                                    mContext.startActivity(intent);
                                } catch (SecurityException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shortphoneNum));
                                try {
                                    mContext.startActivity(i);
                                } catch (SecurityException e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                break;
                        }
                    });
                }
            };
            // The dialog is kept on the fragment so the item listener can dismiss it.
            // Util.getDialog builds it from the parallel name and icon arrays.
            PathologyFragment.this.alertdialog = Util.getDialog(PathologyFragment.this.getActivity(), title, listener, menuNameArray, menuImgArray);
            PathologyFragment.this.alertdialog.show();
        }

        /**
         * Overload that takes the numbers as a JSON array of phone book entries. The text
         * "undefined", unparsable JSON or an empty list each produce a single placeholder item.
         * Otherwise menu position i dials entry i, because items are added in list order.
         */
        @JavascriptInterface
        public void callPhone(String shortphoneNum, String title, String json) {

            final List<PatMenu> menulist = new ArrayList<PatMenu>();
            List<TelephoneBoook> listTmp = null;
            if (!"undefined".equals(json)) {
                try {
                    listTmp = GsonUtils.jsonOnlyArrayList(json, TelephoneBoook.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (listTmp != null && listTmp.size() > 0) {
                    for (TelephoneBoook tb : listTmp) {
                        menulist.add(new PatMenu("拨打号码" + tb.getTEL_NUMBER(), R.drawable.phone));
                    }
                } else {
                    menulist.add(new PatMenu("电话号码暂未维护", R.drawable.phone));
                }
            } else {
                menulist.add(new PatMenu("电话号码暂未维护", R.drawable.phone));
            }
            String[] menuNameArray = new String[menulist.size()];
            Integer[] menuImgArray = new Integer[menulist.size()];
            for (int i = 0; i < menulist.size(); i++) {
                menuNameArray[i] = menulist.get(i).getMenuTitle();
                menuImgArray[i] = menulist.get(i).getImageId();
            }
            // Effectively final copy so the listener lambda can read the parsed list. With the
            // placeholder menu it is null or empty, and a tap dials nothing.
            List<TelephoneBoook> finalListTmp = listTmp;
            android.widget.AdapterView.OnItemClickListener listener = new android.widget.AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                    if (PathologyFragment.this.alertdialog.isShowing()) {
                        PathologyFragment.this.alertdialog.dismiss();
                    }
                    new RxPermissions(getActivity()).request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
                        if (finalListTmp != null && finalListTmp.size() > 0) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + finalListTmp.get(position).getTEL_NUMBER()));
                            try {
                                mContext.startActivity(intent);
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            };
            PathologyFragment.this.alertdialog = Util.getDialog(PathologyFragment.this.getActivity(), title, listener, menuNameArray, menuImgArray);
            PathologyFragment.this.alertdialog.show();
        }

        /**
         * Last dialog built by the five-argument showDialog or by showSlideBar; the former's
         * button handler reads it to dismiss itself.
         */
        AlertDialog dialog;

        /**
         * 显示对话框
         *
         * @param title
         * @param content
         * @param positionStr
         * @param ngeStr
         * @param optiontype
         * @param param
         */
        @JavascriptInterface
        public void showDialog(String title, String content,
                               String positionStr, String ngeStr,
                               String optiontype, String param) {
            // The positive button calls dialogHaddle in the page with "1" and the negative button
            // with "0". optiontype and param are passed back unchanged inside single quotes. Each
            // loadUrl is posted to the WebView's thread.
            Util.getSureDialog(mContext, title, content, positionStr, ngeStr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    webview.post(new Runnable() {
                        @Override
                        public void run() {
                            webview.loadUrl("javascript:dialogHaddle('1','" + optiontype + "','" + param + "')");
                        }
                    });
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    webview.post(new Runnable() {
                        @Override
                        public void run() {
                            webview.loadUrl("javascript:dialogHaddle('0','" + optiontype + "','" + param + "')");
                        }
                    });
                }
            }).show();
        }

        @JavascriptInterface
        public void showDialog(String title, String content,
                               String positionStr, String finalFuncJs, String params) {
            // The single button only dismisses the dialog it belongs to, found through the dialog
            // field.
            dialog = Util.getSureDialog(mContext, title, content, positionStr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (JavaScriptInterface.this.dialog.isShowing()) {
                        JavaScriptInterface.this.dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }

        /**
         * Closes the hosting activity without setting a result.
         */
        @JavascriptInterface
        public void finish() {
            getActivity().finish();
        }

        @JavascriptInterface
        public void finishAndRefresh(final String type) {
            Intent i = new Intent();
            i.putExtra("OrderType", type);
            getActivity().setResult(getActivity().RESULT_OK, i);
            getActivity().finish();
        }

        /**
         * Opens the patient main screen for a MyPatient built from the page's ids, along with a
         * Group carrying getType. url is set to null, so later reloads from url on rotation or a
         * 1112 result no longer use the previous address.
         */
        @JavascriptInterface
        public void ToPatView(String InPatId, String PatInHosId, String PatMainDiagnoseId, String PatInHosCode, String OutPatId, String getType) {

            Intent intentToPatientMainActivity = new Intent();
            intentToPatientMainActivity.setClass(getActivity(),
                    MenuMainActivity.class);

            intentToPatientMainActivity.putExtra("patientId", PatInHosId);
            intentToPatientMainActivity.putExtra("patmaindiagnoseid",
                    PatMainDiagnoseId);

            Bundle bundle = new Bundle();
            MyPatient patient = new MyPatient();
            patient.setPAT_IN_HOS_ID(PatInHosId);
            patient.setPAT_IN_HOS_CODE(PatInHosCode);
            patient.setIN_PAT_ID(InPatId);
            patient.setOUT_PAT_ID(OutPatId);
            PathologyFragment.this.url = null;
            bundle.putSerializable("patient", patient);
            Group group = new Group();
            group.setGetType(getType);
            bundle.putSerializable("group", group);
            intentToPatientMainActivity.putExtras(bundle);
            startActivity(intentToPatientMainActivity);
        }

        /**
         * 弹出预警值设置框
         */
        @JavascriptInterface
        public void showSlideBar(String value, String maxValue) {
            // Both arguments must be integer text, because parseInt throws on anything else. They
            // set the seek bar's maximum and starting position, and the label follows the bar as
            // it moves. Both buttons only close the dialog.
            View viewCommnet = (LayoutInflater.from(PathologyFragment.this.getActivity())).inflate(R.layout.slidebar_view, null);
            dialog = new AlertDialog.Builder(PathologyFragment.this.getActivity())
                    .setTitle("请设置预警值").setView(viewCommnet).setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setNegativeButton("取 消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create();
            final SeekBar seekBar = (SeekBar) viewCommnet.findViewById(R.id.sbSetWarningValue);
            seekBar.setMax(Integer.parseInt(maxValue));
            seekBar.setProgress(Integer.parseInt(value));
            final TextView txtWarningValue = (TextView) viewCommnet.findViewById(R.id.txtWarningValue);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    txtWarningValue.setText(String.valueOf(progress));
                }
            });
            dialog.show();
        }

        /**
         * On OK, calls deletePatInfohtml with Id and PatInHosId inserted without quotes, so both
         * are expected as numeric text. For example, 12 and 34 give deletePatInfohtml(12,34).
         */
        @JavascriptInterface
        public void DeletePatInfo(final String Id, final String PatInHosId) {
            AlertDialog dialog = new AlertDialog.Builder(
                    PathologyFragment.this.getActivity())
                    .setTitle("删除采集资料")
                    .setMessage("确定要删除该采集资料？")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    webview.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            webview.loadUrl("javascript:deletePatInfohtml(" + Id + "," + PatInHosId + ")");
                                        }
                                    });
                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            }).show();
        }

        @JavascriptInterface
        public void commnetdialog() {
            // On publish, the text is read when the posted runnable runs and is passed to
            // savecomment as a JSON-quoted string. Cancel calls savemcd. The window's alpha is set
            // on the created dialog before it is shown.
            View viewCommnet = (LayoutInflater.from(PathologyFragment.this.getActivity())).inflate(R.layout.doctor_circle_comment, null);
            AlertDialog dialog = new AlertDialog.Builder(PathologyFragment.this.getActivity()).setView(viewCommnet)
                    .setPositiveButton("发表", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            webview.post(new Runnable() {
                                @Override
                                public void run() {
                                    String comment = ((EditText) viewCommnet.findViewById(R.id.mycomment)).getText().toString();
                                    // 转义评论内容，防止引号破坏脚本
                                    webview.loadUrl("javascript:savecomment(" + JSONObject.quote(comment) + ")");
                                }
                            });
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            webview.post(new Runnable() {
                                @Override
                                public void run() {
                                    webview.loadUrl("javascript:savemcd()");
                                }
                            });
                        }
                    }).create();
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.alpha = 0.9f;// 设置对话框的透明度
            dialogWindow.setAttributes(lp);
            dialog.show();
        }

        /**
         * Opens the image viewer on a one-element array at index 0, with the title bar hidden.
         */
        @JavascriptInterface
        public void fangda(final String path) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent();
                    i.putExtra("index", 0);
                    Bundle b = new Bundle();
                    String[] s = new String[]{path};
                    b.putStringArray("imagepath", s);
                    i.putExtras(b);
                    i.putExtra("hidetitle", true);
                    i.setClass(getActivity(),
                            ImageViewPagerActivity.class);
                    startActivity(i);
                }
            });
        }

        /**
         * Opens the viewer on the given array, starting at index, which should be a valid position
         * in img.
         */
        @JavascriptInterface
        public void fangda(final int index, final String[] img) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent();
                    i.putExtra("index", index);
                    Bundle b = new Bundle();
                    b.putStringArray("imagepath", img);
                    i.putExtras(b);
                    i.putExtra("hidetitle", true);
                    i.setClass(getActivity(),
                            ImageViewPagerActivity.class);
                    startActivity(i);
                }
            });
        }

        @JavascriptInterface
        public void collectfangda(final int index, final String[] img) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < img.length; i++) {
                        img[i] = GlobalVar.HTTP + GlobalVar.IP + img[i].replaceAll("\\\\", "/");
                    }
                    Intent i = new Intent();
                    i.putExtra("index", index);
                    Bundle b = new Bundle();
                    b.putStringArray("imagepath", img);
                    i.putExtras(b);
                    i.putExtra("hidetitle", true);
                    i.setClass(getActivity(),
                            ImageViewPagerActivity.class);
                    startActivity(i);
                }
            });
        }

        @JavascriptInterface
        public void CloseWindow() {
            // Shows a fixed toast and finishes the activity.
            Toast.makeText(PathologyFragment.this.getActivity(), "好友添加申请已发送,请耐心等待", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }

        /**
         * Same launch as ToPatView, but with the patient and group objects supplied by the caller.
         */
        @JavascriptInterface
        public void openPatientDetailInfo(String PatInHosId,
                                          String PatMainDiagnoseId, Serializable patient, Serializable group) {
            Intent intentToPatientMainActivity = new Intent();
            intentToPatientMainActivity.setClass(getActivity(), MenuMainActivity.class);
            intentToPatientMainActivity.putExtra("patientId", PatInHosId);
            intentToPatientMainActivity.putExtra("patmaindiagnoseid", PatMainDiagnoseId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("patient", patient);
            bundle.putSerializable("group", group);
            intentToPatientMainActivity.putExtras(bundle);
            startActivity(intentToPatientMainActivity);
        }

        /**
         * 调用二维码扫描
         */
        @JavascriptInterface
        public void inGroupConsultation() {
            // Started from the fragment, so its onActivityResult receives the scan under
            // GROUP_CONSULSULTATION_FLAG and forwards the "encoderesult" extra to the page.
            Intent p = new Intent();
            p.setClass(PathologyFragment.this.getActivity(), CaptureActivity.class);
            PathologyFragment.this.startActivityForResult(p, PathologyFragment.GROUP_CONSULSULTATION_FLAG);
        }

        /**
         * 回调页面跳转
         */
        @JavascriptInterface
        public void toloadwebview(final String url) {
            // Opens url in a new TheWebView with the title bar hidden.
            Intent i = new Intent();
            i.setClass(getActivity(), TheWebView.class);
            i.putExtra("url", url);
            i.putExtra("hidetitle", true);
            startActivity(i);
        }

        /**
         * Uses request code 1112, so a RESULT_OK from the opened screen makes onActivityResult
         * reload this page's url.
         */
        @JavascriptInterface
        public void startresultwebview(final String url, String title) {
            Intent i = new Intent();
            i.setClass(getActivity(), TheWebView.class);
            i.putExtra("url", url);
            i.putExtra("hidetitle", false);
            i.putExtra("title", title);
            PathologyFragment.this.startActivityForResult(i, 1112);
        }

        /**
         * Same as the two-argument form, and also passes func to the opened screen.
         */
        @JavascriptInterface
        public void startresultwebview(final String url, String title, String func) {
            Intent i = new Intent();
            i.setClass(getActivity(), TheWebView.class);
            i.putExtra("url", url);
            i.putExtra("hidetitle", false);
            i.putExtra("title", title);
            i.putExtra("func", func);
            PathologyFragment.this.startActivityForResult(i, 1112);
        }

        /**
         * Sets RESULT_OK with an empty intent and closes the activity; the overload with a type
         * also adds "OrderType".
         */
        @JavascriptInterface
        public void finishAndRefresh() {

            Intent i = new Intent();
            getActivity().setResult(getActivity().RESULT_OK, i);
            getActivity().finish();
        }

        /**
         * 显示菜单
         *
         * @param tmp
         * @param funInfoString
         */
        @JavascriptInterface
        public void showMenu(String tmp, String funInfoString) {
            // Menu items may only be changed on the UI thread, so both the hiding and the stored
            // function string run through runOnUiThread.
            final String rightFunc = funInfoString;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (menutmp != null) {
                        menutmp.findItem(R.id.edit_voice).setVisible(false);
                        menutmp.findItem(R.id.menu_more).setVisible(false);
                    }
                    PathologyFragment.this.rightFuc = rightFunc;
                }
            });
        }

        /**
         * 访问指定地址
         * @param urlload
         */
        @JavascriptInterface
        public void loadzhuye(final String urlload) {
            // Hands the address to handler from a new thread. handleMessage then loads it into the
            // WebView on the looper where handler was created.
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            Message m = new Message();
                            m.obj = urlload;
                            handler.sendMessage(m);
                        }
                    }).start();
        }

        @JavascriptInterface
        public void prompt(String msg) {
            Toast.makeText(PathologyFragment.this.getActivity(), msg, Toast.LENGTH_LONG).show();
        }

        @JavascriptInterface
        public void loadtijiao(String url) {

            Intent i = new Intent();
            // Prefixes the relative path with the feedback folder on the circle server. Example:
            // "list.html" becomes HTTP + DoctorCircleIP + "/DoctorCircle/Html/Feedback/list.html".
            url = GlobalVar.HTTP + GlobalVar.DoctorCircleIP + "/DoctorCircle/Html/Feedback/" + url;
            i.setClass(PathologyFragment.this.getActivity(), TheWebView.class);
            i.putExtra("url", url);
            i.putExtra("hidetitle", true);
            startActivity(i);
        }

        /**
         * Created when the interface object is built in initViewAndData, so messages run on that
         * thread's looper, where WebView calls are allowed.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message m) {
                webview.loadUrl(m.obj.toString());
            }
        };

        /**
         * 删除评论
         * @param commentId
         * @param circleId
         */
        @JavascriptInterface
        public void deleteComment(final String commentId, final String circleId) {
            // On OK, calls DelComment with both ids in single quotes. Cancel has no listener and
            // just closes the dialog.
            TextView tv = new TextView(PathologyFragment.this.getActivity());
            tv.setText("是否删除?");
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            new AlertDialog.Builder(PathologyFragment.this.getActivity())
                    .setTitle("提示：").setIcon(android.R.drawable.ic_dialog_info)
                    .setView(tv)
                    .setPositiveButton(
                            "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    webview.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            webview.loadUrl("javascript:DelComment('" + commentId + "','" + circleId + "')");
                                        }
                                    });
                                }
                            }).setNegativeButton("取消", null).show();
        }

        /**
         * 删除圈子
         * @param circleId
         */
        @JavascriptInterface
        public void deleteCircle(final String circleId) {
            // On OK, calls DeleteCircle with the id in single quotes. Cancel just closes the
            // dialog.
            TextView tv = new TextView(PathologyFragment.this.getActivity());
            tv.setText("是否删除?");
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            new AlertDialog.Builder(PathologyFragment.this.getActivity())
                    .setTitle("提示：").setIcon(android.R.drawable.ic_dialog_info)
                    .setView(tv)
                    .setPositiveButton(
                            "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    webview.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            webview.loadUrl("javascript:DeleteCircle('" + circleId + "')");
                                        }
                                    });
                                }
                            }).setNegativeButton("取消", null).show();
        }

        /**
         * 显示提示信息
         *
         * @param tishi
         */
        @JavascriptInterface
        public void tishi(String tishi) {
            Toast.makeText(PathologyFragment.this.getActivity(), tishi, Toast.LENGTH_SHORT).show();
        }

        /**
         * 门诊化验单
         * @param registrationId
         * @param queryType
         */
        @JavascriptInterface
        public void openMedicalTestDetailsMZ(final String registrationId, final String queryType) {
            // Wraps the registration id in a one-element list as KEYNO, passed as the "docLis"
            // extra along with the query type and the fragment's patient.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent _intent = new Intent();
                    _intent.setClass(
                            PathologyFragment.this.getActivity(),
                            MedicalTestDetailsActivity.class);
                    List<DocLisReportModel> docLis = new ArrayList<DocLisReportModel>();
                    DocLisReportModel m = new DocLisReportModel();
                    m.setKEYNO(registrationId);
                    docLis.add(m);
                    _intent.putExtra("docLis", (Serializable) docLis);
                    _intent.putExtra("QueryType", queryType);
                    _intent.putExtra("patient", patient);
                    startActivity(_intent);
                }
            });
        }

        /**
         * 门诊检查单
         * @param accessionnumber
         * @param hospitalId
         * @param queryType
         * @param rowid
         */
        @JavascriptInterface
        public void openMedicalCheckMZ(final String accessionnumber, final String hospitalId, final String queryType, final String rowid) {
            // patient must be non-null, because its outpatient id and name are read. Builds one
            // report entry whose registration id is the accession number, with a fixed body-part
            // label; the accession number is also sent as "regid".
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    List<DocPacsReportModel> docpacs = new ArrayList<DocPacsReportModel>();
                    Intent _intent = new Intent();

                    _intent.setClass(
                            PathologyFragment.this.getActivity(),
                            MedicalCheckDetailsActivity.class);

                    DocPacsReportModel m = new DocPacsReportModel();
                    m.setREGISTRATION_ID(accessionnumber);
                    m.setSTUDY_BODYPART("检查报告");
                    docpacs.add(m);
                    _intent.putExtra("docpacs", (Serializable) docpacs);
                    _intent.putExtra("outpatid", patient.getOutPatId());
                    _intent.putExtra("regid", accessionnumber);
                    _intent.putExtra("QueryType", queryType);
                    _intent.putExtra("InPatName", patient.getInPatName());
                    startActivity(_intent);
                }
            });
        }

        /**
         * 门诊影像单
         * @param hospitalId
         * @param queryType
         */
        @JavascriptInterface
        public void openMedicalImageMZ(final String hospitalId, final String queryType) {
            // Sends an empty outpatient id when the patient's id is null or empty, and passes
            // queryType as the "regid" extra.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intentToMionStudy = new Intent(PathologyFragment.this.getActivity(), WebViewTest.class);
                    intentToMionStudy.putExtra("outpatid", TextUtils.isEmpty(PathologyFragment.this.patient.getOutPatId()) ? "" : PathologyFragment.this.patient.getOutPatId());
                    intentToMionStudy.putExtra("regid", queryType);
                    startActivity(intentToMionStudy);
                }
            });
        }

        /**
         * 生成二维码
         * @param qrcode
         * @param text
         */
        @JavascriptInterface
        public void createQRCode(String qrcode, String text) {
            // Does nothing for a null or empty code; otherwise opens the QR screen with the code
            // and its caption text.
            if (!TextUtils.isEmpty(qrcode)) {
                Intent i = new Intent();
                i.setClass(PathologyFragment.this.getActivity(), CreateQRCodeAction.class);
                i.putExtra("QRCode", qrcode);
                i.putExtra("showMsg", text);
                startActivity(i);
            }
        }

        /**
         * 获取本机手机号
         */
        @JavascriptInterface
        public void getMyPhone() {
            // Reads the device line number natively and returns it by calling getMyPhoneNum in the
            // page. A null number is sent as an empty string.
            String myNumber = Util.getlineNumber(PathologyFragment.this.getActivity());
            myNumber = myNumber == null ? "" : myNumber;
            final String finalMyNumber = myNumber;
            webview.post(new Runnable() {
                @Override
                public void run() {
                    webview.loadUrl("javascript:getMyPhoneNum('" + finalMyNumber + "')");
                }
            });
        }
    }

    /**
     * 下载文件并保存到SD卡
     */
    private class DownloaderTask extends AsyncTask<String, Void, String> {

        public DownloaderTask() {
        }

        @Override
        protected String doInBackground(String... params) {
            // Builds the file name from the last two path segments joined by "_" and then
            // URL-decoded. Example: a URL ending "/files/2/report%20a.pdf" gives "2_report a.pdf".
            // The URL needs at least two "/"-separated segments.
            String url = params[0];
            String[] segments = url.split("/");
            String fileName = URLDecoder.decode(segments[segments.length - 2] + "_" + segments[segments.length - 1]);
            File directory = new File(path);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // A name whose canonical path falls outside the download folder, such as one decoding
            // to "a_../../x", returns null, so onPostExecute shows the error toast.
            if (!isInDirectory(directory, new File(directory, fileName))) {
                return null;
            }
            try {
                HttpClient client = new DefaultHttpClient();
                HttpResponse response = client.execute(new HttpGet(url));
                // Only HTTP 200 writes a file; any other status or any exception returns null.
                // Success means the file exists afterwards, because writeToSDCard reports failure
                // only by logging and deleting.
                if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                    InputStream input = response.getEntity().getContent();
                    writeToSDCard(fileName, input);
                    input.close();
                    return new File(path, fileName).exists() ? fileName : null;
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the UI thread. It closes the progress dialog and toasts the outcome. On
            // success it opens the saved file with the intent from FileUtil, and only logs when no
            // app handles that type.
            closeProgressDialog();
            if (result == null) {
                Toast toast = Toast.makeText(getActivity(), "连接错误！请稍后再试！", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            Toast toast = Toast.makeText(getActivity(), "已保存到SD卡。", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            File file = new File(path, result);
            Intent fileIntent = FileUtil.getFileIntent(getActivity(), file);
            try {
                startActivity(fileIntent);
            } catch (ActivityNotFoundException e) {
                Log.e("此类型无法打开", file.getName());
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog appears before the background work starts; onPostExecute closes
            // it.
            showProgressDialog();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Phone menu dialog from either callPhone overload; the item listener dismisses it before
     * placing a call.
     */
    AlertDialog alertdialog;

    /**
     * 回调消费事件
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Each request code is checked in turn instead of returning after the first match. The
        // multi-file callback is handled first. Under FILECHOOSER_RESULTCODE, a missing
        // single-file callback returns early and skips the later checks.
        if (mUploadCallbackAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, intent);
        }
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // A null intent or any result other than RESULT_OK delivers null, which the WebView
            // treats as a cancelled pick. The callback is then cleared.
            Uri result = intent == null || resultCode != getActivity().RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
        if (requestCode == GROUP_CONSULSULTATION_FLAG) {

            if (resultCode == this.getActivity().RESULT_OK) {
                this.signForGroupConsultation(intent
                        .getStringExtra("encoderesult"));
            }
        }
        // Request code 11 passes a successful result on to the activity's caller and finishes.
        if (requestCode == 11) {
            if (resultCode == this.getActivity().RESULT_OK) {
                getActivity().setResult(getActivity().RESULT_OK, intent);
                getActivity().finish();
            }
        }
        if (requestCode == REQUEST_UI) {
            if (resultCode == this.getActivity().RESULT_OK) {
                onResults(intent);
            }
        }
        // The picked document is resolved to a filesystem path. If that fails, the upload is
        // skipped with no message. usercode goes into the upload URL's query.
        if (requestCode == UPLOAD_FILE_CODE) {
            if (resultCode == this.getActivity().RESULT_OK) {
                if (intent == null) {
                    return;
                }
                String absolute_uri = FileUtil.getImageAbsolutePath(
                        getActivity(), intent);
                if (absolute_uri == null) {
                    return;
                }
                String uploadurl = GlobalVar.HTTP + GlobalVar.IP
                        + "/YXServer/FileHandler/upload.json?usercode="
                        + usercode;
                uploadFile(absolute_uri, uploadurl);
            }
        }
        // Results from startresultwebview reload the current page from url.
        if (requestCode == 1112) {
            if (resultCode == this.getActivity().RESULT_OK) {
                webview.loadUrl(url);
            }
        }
    }

    /**
     * Posted to the WebView's thread, since callers may not be on it. JSONObject.quote wraps the
     * scanned text as a JavaScript string literal, so a double quote inside it is
     * backslash-escaped.
     */
    public void signForGroupConsultation(final String encodeData) {
        webview.post(new Runnable() {
            @Override
            public void run() {
                // 转义扫码内容，防止破坏脚本
                webview.loadUrl("javascript:"
                        + "setDocQRCode(" + JSONObject.quote(encodeData) + ")");
            }
        });

    }

    /**
     * 确认会诊邀请
     */
    public void sureConsultation(String hzId) {
        // Posts the invitation id and the current user's ids as a JSON "RequestParam" field next
        // to plain form fields. When IsSucc is "1", it toasts the server message and has the page
        // reload its records through GetConsultationRecord; other values only toast. A reply
        // missing IsSucc, Message or reValue throws JSONException, which is logged with no toast.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        params.add("NurseId", GlobalVar.NURSEID);
        JSONObject requestParam = new JSONObject();
        try {
            requestParam.put("hzId", hzId);
            requestParam.put("userSysId", EimApplication.getCurrentUser().getUserSysId());
            requestParam.put("userId", EimApplication.getCurrentUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", requestParam.toString());
        client.post(GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/WebServiceTransit/SaveHzInvitedInfo.json", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObj = new JSONObject(responseString);
                    String success = jsonObj.getString("IsSucc");
                    String msg = jsonObj.getString("Message");
                    jsonObj.getString("reValue");
                    if ("1".equals(success)) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                        webview.post(new Runnable() {
                            @Override
                            public void run() {
                                webview.loadUrl("javascript:GetConsultationRecord()");
                            }
                        });
                    } else {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(getActivity(), getResources().getString(R.string.nonetwork), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 将输入流写入下载目录
     */
    public void writeToSDCard(String fileName, InputStream input) {
        // Refuses any name that resolves outside path, then copies the input in 2048-byte chunks.
        // On a FileNotFoundException or IOException the partial file is deleted. The caller owns
        // the input stream and closes it.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(path, fileName);
            if (!isInDirectory(new File(path), file)) {
                Log.i("tag", "Invalid file name.");
                return;
            }
            try (FileOutputStream fos = new FileOutputStream(file)) {
                byte[] buffer = new byte[2048];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    fos.write(buffer, 0, read);
                }
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                file.delete();
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
            }
        } else {
            Log.i("tag", "NO SDCard.");
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links, against the directory path
     * plus a separator. A sibling such as "download2" therefore does not count as inside
     * "download". Any IOException counts as outside.
     */
    private boolean isInDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Sends the first recognised string to TxtFromBaiDuVoice in the page, inside single quotes. A
     * missing or empty list sends nothing.
     */
    public void onResults(Intent data) {
        ArrayList<String> results = data.getStringArrayListExtra("results");
        if (results != null && results.size() > 0) {
            String val = results.get(0);
            webview.loadUrl("javascript:" + "TxtFromBaiDuVoice('" + val + "')");
        }
    }

    /**
     * Decodes Base64 text with default flags, then decodes the bytes as an image. Base64.decode
     * throws IllegalArgumentException on malformed input. BitmapFactory returns null for bytes
     * that are not a decodable image.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public String getSDPath() {
        File sdDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir.toString();
    }

    private void onActivityResultAboveL(int requestCode, int resultCode,
                                        Intent intent) {
        // Handles only FILECHOOSER_RESULTCODE while a multi-file callback is pending. With
        // RESULT_OK it collects every ClipData URI for multiple selection, but a single data URI,
        // when present, replaces that array. A cancel or a null intent passes null. Past the
        // guard, the callback is invoked once and then cleared.
        if (requestCode != FILECHOOSER_RESULTCODE
                || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
        return;
    }

    /**
     * Fills a speech-recognition intent with five sound resources and the "cmn-Hans-CN" language.
     * It sets a "vad" mode from type: "0" gives "search" and anything else gives "input". It also
     * adds a fixed integer "prop". type must be non-null.
     */
    public void bindParams(Intent intent, String type) {
        intent.putExtra("sound_start",
                com.dratemex.bd.asr.R.raw.bdspeech_recognition_start);
        intent.putExtra("sound_end",
                com.dratemex.bd.asr.R.raw.bdspeech_speech_end);
        intent.putExtra("sound_success",
                com.dratemex.bd.asr.R.raw.bdspeech_recognition_success);
        intent.putExtra("sound_error",
                com.dratemex.bd.asr.R.raw.bdspeech_recognition_error);
        intent.putExtra("sound_cancel",
                com.dratemex.bd.asr.R.raw.bdspeech_recognition_cancel);
        intent.putExtra("language",
                "cmn-Hans-CN");
        if (type.equals("0")) {
            intent.putExtra("vad", "search");
        } else {
            intent.putExtra("vad", "input");
        }
        intent.putExtra("prop", Integer.parseInt("10005"));
    }

    /**
     * 文件上传
     *
     * @param path
     * @param uploadUrl
     */
    public void uploadFile(final String path, String uploadUrl) {
        // Tells the page an upload began through showfilebegin, with the quoted file name, the
        // user code and a yyyyMMddHHmmss timestamp. This happens before the file checks. The same
        // timestamp goes to showfile on success, tying the two page calls together.
        final File file = new File(path);
        final String time = Util.getToday("yyyyMMddHHmmss");
        webview.loadUrl("javascript:showfilebegin(" + JSONObject.quote(file.getName()) + ",'" + EimApplication.getCurrentUser().getUserCode() + "','" + time + "')");

        if (!file.exists()) {
            showMessage("文件不存在");
            return;
        }
        // A zero-length file is refused with the same message as a missing one.
        if (file.length() <= 0) {
            // 文件长度为0跳过
            showMessage("文件不存在");
            return;
        }

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        try {
            // Putting a File adds it as a multipart part named "uploadfile".
            params.put("uploadfile", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        client.post(uploadUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    JSONObject jsonObj = new JSONObject(responseString);
                    String success = jsonObj.getString("IsSucc");
                    String msg = jsonObj.getString("Message");
                    String filename = jsonObj.getString("FileName");
                    String usercode = jsonObj.getString("usercode");
                    String filepath = jsonObj.getString("filepath");
                    // When IsSucc is "1", the page's showfile gets the server's file name, user
                    // code and path plus the start timestamp, each in single quotes. Otherwise the
                    // server message is shown. Missing keys throw JSONException, which is only
                    // logged.
                    if (success.equals("1")) {
                        webview.loadUrl("javascript:showfile(" + "'" + filename
                                + "','" + usercode
                                + "','" + filepath + "','" + time + "')");
                    } else {
                        showMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Returns before dividing when the total is zero. The kilobyte values use integer
                // division, so 1536 bytes gives 1.
                if (totalSize == 0)
                    return;
                int writtenKb = bytesWritten / 1024;
                int totalKb = totalSize / 1024;
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                // Any HTTP failure shows a fixed upload-failed tip.
                UtilTips.showTips("文件上传失败");
            }
        });
    }

    /**
     * 查询信息推送设置
     */
    public void GetMessageReciveSetting() {
        // Blocking GET, run from the thread started in onDestroy. When IsSucc is "1", Gson parses
        // the Result field into a list stored in GlobalVar.messageRecievelist, and a null result
        // is replaced with an empty list. Non-200 replies, empty bodies or bad JSON leave the
        // previous list in place.
        final String userId = EimApplication.getCurrentUser().getUserId();
        if (!userId.equals(null) && !userId.equals("")) {
            String get = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/SendMessageTemplate/getMessageReceiveSetting.json?UserID=" + userId;

            HttpGet httpRequest = new HttpGet(get);
            try {
                // 取得HttpResponse
                HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);

                // HttpStatus.SC_OK表示连接成功
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    // 取得返回的数据
                    String result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObj = new JSONObject(result);
                            String IsSucc = jsonObj.getString("IsSucc");
                            String Message = jsonObj.getString("Message");
                            String resultMsg = jsonObj.getString("Result");

                            if ("1".equals(IsSucc)) {
                                Gson gson = new Gson();
                                List<MessageRecieveSetting> list = gson.fromJson(resultMsg, new TypeToken<ArrayList<MessageRecieveSetting>>() {
                                }.getType());
                                GlobalVar.messageRecievelist = list;
                                if (GlobalVar.messageRecievelist == null || GlobalVar.messageRecievelist.size() == 0) {
                                    GlobalVar.messageRecievelist = new ArrayList<MessageRecieveSetting>();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This fragment uses no presenter, so null is returned to the base class.
     */
    @Override
    protected HeartLinePresenter createPresenter() {
        return null;
    }

    @Override
    public void onFailure(String desc, String code) {

    }
}
