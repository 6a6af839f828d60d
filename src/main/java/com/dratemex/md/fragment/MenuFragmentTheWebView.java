/*
 * Hosts one web page in a WebView and acts as the native side of that page. The URL and page title
 * come from the fragment arguments. Page script calls into JavaScriptInterface (registered as
 * "android") to open other screens, show dialogs, dial numbers, pick and upload files or sign out.
 * Native code answers by loading "javascript:" URLs into the same webview. The chrome client
 * stores the page's file-chooser callback and onActivityResult later answers it, so those two must
 * stay paired. The view client sends every link click to a new TheWebView screen and returns empty
 * responses for requests that are not on its allowlist.
 */
package com.dratemex.md.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.view.MenuInflater;
import android.view.MenuItem;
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.client.android.CaptureActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.CreateQRCodeAction;
import com.dratemex.md.activity.DynamicEcgActivity;
import com.dratemex.md.activity.ImageViewPagerActivity;
import com.dratemex.md.activity.LoginUIActivity;
import com.dratemex.md.activity.MedicalCheckDetailsActivity;
import com.dratemex.md.activity.MedicalTestDetailsActivity;
import com.dratemex.md.activity.MenuMainActivity;
import com.dratemex.md.activity.TheWebView;
import com.dratemex.md.activity.WebViewTest;
import com.dratemex.md.base.BaseFragment;
import com.dratemex.md.dao.CacheModeDao;
import com.dratemex.md.service.im.IMChatService;
import com.dratemex.md.util.FileUtil;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.HttpsUtil;
import com.dratemex.md.util.Util;
import com.dratemex.md.view.MyWebView;
import com.dratemex.model.DocLisReportModel;
import com.dratemex.model.DocPacsReportModel;
import com.dratemex.model.Group;
import com.dratemex.model.MessageRecieveSetting;
import com.dratemex.model.MyPatient;
import com.dratemex.model.PatMenu;
import com.dratemex.model.TelephoneBoook;
import com.dratemex.model.webviewModel;
import com.dratemex.net.AppHttpUtils;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.functions.Consumer;
import io.rong.imkit.RongIM;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuFragmentTheWebView extends BaseFragment {
    /**
     * Request code shared by all four chooser entry points in mChromeClient; onActivityResult uses
     * it to find both the single-Uri callback and the Uri-array callback.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Request code for the QR scanner that inGroupConsultation starts; on RESULT_OK the scanner's
     * "encoderesult" extra is passed to signForGroupConsultation.
     */
    public static final int GROUP_CONSULSULTATION_FLAG = 2;
    /**
     * Pending single-Uri chooser callback, set by the openFileChooser overloads; onActivityResult
     * answers it once (null on cancel) and clears it so a later result cannot answer it twice.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Pending Uri-array chooser callback, set by onShowFileChooser and answered then cleared in
     * onActivityResultAboveL.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    MenuMainActivity mActivity;
    /**
     * Address of the current page: set from the "url" argument, rewritten with the patient's ids
     * by refresh, and reloaded after a configuration change or a RESULT_OK for request 1112.
     */
    private String url = "";
    /**
     * Bound to the looper of the thread that builds the fragment; bridge methods post work here
     * because WebView calls them on a background thread of its own.
     */
    Handler mHandler = new Handler();
    /**
     * Holds the menu only after onCreateOptionsMenu inflates the ECG items; onOptionsItemSelected
     * flips their visibility through it.
     */
    Menu mMenu;
    /**
     * showMenu hides two items through this menu only when it is non-null.
     */
    Menu menutmp;
    /**
     * Latest phone-number picker built by either callPhone overload; the item-click listener
     * closes the dialog through this field.
     */
    AlertDialog alertdialog;
    WebChromeClient.CustomViewCallback mCallBack = null;
    View videoView;
    /**
     * Download folder under the external storage root; DownloaderTask creates it, while
     * writeToSDCard writes files into the storage root itself.
     */
    String path = Environment.getExternalStorageDirectory() + "/appfiles/download/";
    /**
     * btn and tv form an address bar: pressing the button loads whatever text is in tv.
     */
    Button btn;
    EditText tv;
    /**
     * Patient context: taken from the host intent in initViewAndData and replaced by
     * GlobalVar.myPatient on refresh; the medical-detail bridge methods and the ECG menu read it.
     */
    MyPatient patient;
    /**
     * From the "title" argument; onPause and onDestroy check it against fixed titles to choose
     * side effects, and test it for null first.
     */
    String titleForActionBar = "";
    /**
     * From the "usercode" argument and appended to the upload URL in onActivityResult.
     */
    String usercode = null;
    String func = "";
    /**
     * Set by showMenu from page script.
     */
    String rightFuc = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call onCreateOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        setHasOptionsMenu(true);
        // The fragment needs its arguments Bundle; getArguments() returning null would throw here.
        usercode = getArguments().getString("usercode");
        getArguments().getBoolean("hidetitle", false);
        // Builds and configures the view tree and starts the first page load.
        return initViewAndData(inflater);
    }

    @Override
    public void refresh() {
        // Updates any patient-id query parameters in url to the current global patient and
        // reloads. For example, "page?PatInHosId=5&OutPatId=7" with ids 9 and 3 becomes
        // "page?PatInHosId=9&OutPatId=3".
        super.refresh();
        patient = GlobalVar.myPatient;
        // "?" is a regex metacharacter, so it sits in a character class to split on the literal
        // question mark. Without a query string the array has one element and the loop is skipped.
        String[] urlParts = url.split("[?]");
        if (urlParts.length > 1) {
            // Each "name=value" pair is tested by substring, so a parameter name that merely
            // contains a key also matches that key.
            String[] urlValues = urlParts[1].split("&");
            for (int i = 0; i < urlValues.length; i++) {
                if (urlValues[i].contains("PatInHosId")) {
                    url = url.replaceAll(urlValues[i], "PatInHosId=" + patient.getPAT_IN_HOS_ID());
                }
                if (urlValues[i].contains("OutPatId")) {
                    url = url.replaceAll(urlValues[i], "OutPatId=" + patient.getOUT_PAT_ID());
                }
                if (urlValues[i].contains("PatInHosCode")) {
                    url = url.replaceAll(urlValues[i], "PatInHosCode=" + patient.getPAT_IN_HOS_CODE());
                }
                if (urlValues[i].contains("InPatId")) {
                    url = url.replaceAll(urlValues[i], "InPatId=" + patient.getIN_PAT_ID());
                }
            }
        }
        // Reloads even when nothing was rewritten, so refresh always re-fetches the page; webview
        // must already exist, so initViewAndData must have run.
        webview.loadUrl(url);
        Log.i("fragmenttheweb", url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Reads the arguments, configures the webview, attaches the script bridge, the chrome client,
     * the view client and the download listener, then loads url; onCreateView returns the view
     * built here.
     */
    private View initViewAndData(LayoutInflater inflater) {
        boolean isShow = getArguments().getBoolean("isshow", false);
        boolean hidetitle = getArguments().getBoolean("hidetitle", false);
        // Read from the host activity's intent rather than from the arguments; it is null when
        // that extra is absent.
        patient= (MyPatient) getActivity().getIntent().getSerializableExtra("patient");
        // Inflated without a parent; the fragment framework attaches the returned view.
        View v = inflater.inflate(R.layout.webview, null);
        titleForActionBar = getArguments().getString("title");

        url = getArguments().getString("url");
        // Runs before the first loadUrl, so whatever it sets up for this url is in place for the
        // first request.
        AppHttpUtils.getInstance().synCookies(EimApplication.getInstance(), url);
        func = getArguments().getString("func");
        webview = v.findViewById(R.id.webview);
        btn = v.findViewById(R.id.btn);
        tv = v.findViewById(R.id.et);
        // Seeds the address bar with the starting URL so it can be edited and reloaded.
        tv.setText(url);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Loads the typed text as-is; nothing checks the address first.
                webview.loadUrl(tv.getText().toString());
            }

        });
        // Script must be on both for page code that calls the "android" bridge and for the native
        // "javascript:" calls made in this class.
        webview.getSettings().setJavaScriptEnabled(true);//支持js

        // Hosts whose URL contains the fixed vendor string get single-column layout; every other
        // page gets a wide viewport scaled to fit the screen.
        if (url.contains("o2o.vendor.example")) {
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应手机
        } else {
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setLoadWithOverviewMode(true);
        }
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        // No cache: each load, including reloads from refresh, goes to the network.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setSupportZoom(true);//支持webview缩放
        webview.getSettings().setBuiltInZoomControls(true);
        // DOM storage enabled for pages that use localStorage or sessionStorage.
        webview.getSettings().setDomStorageEnabled(true);
        // Page script reaches the inner class as window.android; only methods marked
        // @JavascriptInterface are visible to it.
        webview.addJavascriptInterface(new JavaScriptInterface(getActivity()), "android");
        // The attached object is a WebViewClient despite its name: it reroutes link navigation and
        // filters resource requests.
        webview.setWebViewClient(new MyWebChromeClient());
        // 设置setWebChromeClient对象
        webview.setWebChromeClient(mChromeClient);
        // Links the WebView treats as downloads are handed to DownloaderTask instead of being
        // rendered.
        webview.setDownloadListener(new MyWebViewDownLoadListener());
        // Loaded after every client is attached, so the first page already goes through the
        // request filter and the script bridge.
        webview.loadUrl(url);

        return v;
    }

    /**
     * Assigned in initViewAndData and nulled in onDestroy; most methods here assume it is set.
     */
    MyWebView webview;

    /**
     * Chrome client for the page: script dialogs, geolocation, storage quota, full-screen views
     * and file choosers.
     */
    private WebChromeClient mChromeClient = new WebChromeClient() {
        // myView is the full-screen view shown in place of webview; myCallback is the one WebView
        // gave with it.
        private View myView = null;
        private CustomViewCallback myCallback = null;

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // An alert becomes a native tip; cancelling the result lets the page's alert() return
            // at once, and returning true stops the default WebView dialog.
            UtilTips.showTips(message);
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // Each way out of the dialog settles the JsResult exactly once: OK confirms, while
            // Cancel and back-press both cancel, so the page's confirm() never hangs.
            new AlertDialog.Builder(view.getContext())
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
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // The message is shown as a tip and the prompt is cancelled, so the page's prompt()
            // receives null instead of text.
            UtilTips.showTips(message);
            result.cancel();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants location to every origin that asks; retain=false means the grant is not
            // stored and the question comes back next time.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize,
                                            long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size; for example, 5 MB estimated gives a 10 MB quota.
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            // When a full-screen view is already held, a second request only reports the held one
            // as hidden and returns without showing the new view.
            if (myCallback != null) {
                myCallback.onCustomViewHidden();
                myCallback = null;
                return;
            }

            // Swaps the WebView out of its parent and puts the full-screen view in its place; the
            // parent must be a ViewGroup or the cast fails.
            ViewGroup parent = (ViewGroup) webview.getParent();
            parent.removeView(webview);
            parent.addView(view);
            myView = view;
            myCallback = callback;
            mChromeClient = this;
        }

        @Override
        public void onHideCustomView() {
            // Does nothing unless a custom view is shown; otherwise it tells WebView the view is
            // gone and puts webview back into the parent that held the custom view.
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

        // 通用的文件选择方法
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // The three openFileChooser overloads carry no @Override; each stores the single-Uri
            // callback and opens the same any-type chooser, ignoring acceptType and capture.
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            getActivity().startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            getActivity().startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            getActivity().startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // fileChooserParams are ignored, so every pick allows any MIME type; returning true
            // promises that filePathCallback will be answered, which onActivityResultAboveL does.
            mUploadCallbackAboveL = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            // Started through the activity, not the fragment, so the result first reaches the
            // activity's onActivityResult and gets here only if the activity forwards it.
            getActivity().startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            return true;
        }

    };// 为WebView配置客户端


    final Context myApp = getActivity();

    class ChromeClient extends WebChromeClient {
        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(myApp)
                    .setTitle("App Titler")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            })
                    .setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.cancel();
                                }
                            })
                    .create()
                    .show();
            return true;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // A window the page opens gets a fresh script-enabled WebView with this chrome client;
            // the WebViewTransport in resultMsg hands it back and sendToTarget completes the
            // exchange.
            WebView newWebView = new WebView(getActivity());
            newWebView.getSettings().setJavaScriptEnabled(true);
            newWebView.setWebChromeClient(this);
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }
    }

    /**
     * WebView下载文件监听
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            // Without mounted external storage the download is refused with a centred toast;
            // otherwise each download runs in its own new task.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Toast toast = Toast.makeText(getActivity(), "需要SD卡。", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            } else {
                new DownloaderTask().execute(url);
            }
        }
    }

    @Override
    public void onDestroy() {
        // A null title skips both title checks, which would otherwise throw on equals.
        if (titleForActionBar == null) {
            super.onDestroy();
            return;
        }
        // For this one settings title, message-receive settings are fetched on a new thread
        // because GetMessageReciveSetting does blocking HTTP; the thread outlives the fragment and
        // only writes GlobalVar.
        if (titleForActionBar.equals("消息设置")) {
            Thread thread = new Thread(messageloadRun);
            thread.start();
        }
        super.onDestroy();
        // Cleared after super.onDestroy, so callbacks that arrive later see a null webview.
        webview = null;
    }

    @Override
    public void onPause() {
        if (titleForActionBar == null) {
            super.onPause();
            return;
        }
        // Records which of the two order-entry pages is being left: "1_1" for the long-term title,
        // "1_2" for the other, in a global read elsewhere.
        if (titleForActionBar.equals("新增长期医嘱") || titleForActionBar.endsWith("新增临时医嘱")) {
            Intent intent = new Intent();
            GlobalVar.isBackFromTheWebViewForActivityDoctorAdvice = "1_"
                    + (titleForActionBar.equals("新增长期医嘱") ? "1" : "2");
        }
        // When the host was opened with flagFrom "CaseControl", a global flag is set to "yes" each
        // time the fragment pauses.
        if (getActivity().getIntent().getStringExtra("flagFrom") != null
                && getActivity().getIntent().getStringExtra("flagFrom").equals("CaseControl")) {
            GlobalVar.toDoctorAdvice = "yes";
        }
        super.onPause();
    }

    /**
     * Wraps GetMessageReciveSetting so onDestroy can run it on a background thread.
     */
    Runnable messageloadRun = new Runnable() {

        @Override
        public void run() {
            GetMessageReciveSetting();
        }
    };

    /**
     * Downloads one URL off the main thread and returns the saved file name relative to the
     * external storage root, or null on any failure; pre and post steps drive the progress dialog
     * and the result toast.
     */
    private class DownloaderTask extends AsyncTask<String, Void, String> {

        public DownloaderTask() {
        }

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            // The name joins the last two path segments. For example, ".../files/42/a%20b.pdf"
            // gives "42_a%20b.pdf", which decodes to "42_a b.pdf". A query string stays attached
            // to the last segment.
            String[] url_1 = url.split("/");
            String fileName = url_1[url_1.length - 2] + "_" + url_1[url_1.length - 1];
            // The single-argument decode uses the platform default charset and also turns "+" into
            // a space.
            fileName = URLDecoder.decode(fileName);
            // 创建存放下载文件的文件夹。
            File fPath = new File(path);
            // mkdir makes only the last directory level, so it fails quietly if the parent folder
            // is missing.
            if (!fPath.exists()) {
                fPath.mkdir();
            }
            try {
                File sdRoot = Environment.getExternalStorageDirectory();
                // The decoded name may contain "../" from "%2F" escapes; any name that resolves
                // outside the storage root makes the task return null before any request is sent.
                if (!isInsideFolder(sdRoot, new File(sdRoot, fileName))) {
                    return null;
                }
                // Blocking GET, which is fine here on the background thread; any status other than
                // 200 falls through to null.
                HttpClient httpclient = new DefaultHttpClient();
                HttpGet httpget = new HttpGet(url);
                HttpResponse response = httpclient.execute(httpget);
                if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                    HttpEntity entity = response.getEntity();
                    InputStream inputStream = entity.getContent();
                    // writeToSDCard reports no failure and deletes partial files, so the existence
                    // check below is the only signal that the write worked.
                    writeToSDCard(fileName, inputStream);
                    inputStream.close();
                    if (!new File(sdRoot, fileName).exists()) {
                        return null;
                    }
                    return fileName;
                }
            } catch (Exception e) {
                // Any exception, including the IOException from canonical paths, ends as null and
                // the connection-error toast.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog closes before the result is checked, so it goes away on success and on
            // failure alike.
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
            // Opens the saved file with an intent chosen by FileUtil; when no installed app
            // handles the type, only a log entry is written.
            File file = new File(Environment.getExternalStorageDirectory(), result);
            Intent intent = FileUtil.getFileIntent(getActivity(), file);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e("此类型无法打开", file.getName());
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the spinner is showing before the
            // request starts.
            showProgressDialog();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * The one progress dialog; null whenever none is showing.
     */
    private ProgressDialog mDialog;

    private void showProgressDialog() {
        // Shows at most one dialog at a time. Back can cancel it but an outside touch cannot, and
        // the dismiss listener clears the field so the next call builds a new one.
        if (mDialog == null) {
            mDialog = new ProgressDialog(getActivity());
            mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mDialog.setMessage("正在加载 ，请等待...");
            mDialog.setIndeterminate(false);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    mDialog = null;
                }
            });
            mDialog.show();
        }
    }

    private void closeProgressDialog() {
        // Safe to call twice: after the first dismiss the field is null and the second call does
        // nothing.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * 扫描二维码，完成会诊签名
     *
     * @param hzId
     */

    public void signForGroupConsultation(final String hzId) {
        // Posted to the webview's thread because it can be called from a result callback.
        // JSONObject.quote turns the id into a JS string literal, so ab"c becomes "ab\"c" and a
        // null id becomes "null".
        webview.post(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl("javascript:setDocQRCode(" + JSONObject.quote(String.valueOf(hzId)) + ")");
            }
        });
    }

    /**
     * 确认会诊
     *
     * @param hzId
     */
    public void sureConsultation(String hzId) {
        // Posts a form with user, hospital and nurse ids plus a JSON RequestParam. On IsSucc "1"
        // it shows the server message and asks the page to reload its records through
        // GetConsultationRecord.
        AsyncHttpClient client = HttpsUtil.getHttpsClient();
        RequestParams params = new RequestParams();
        params.add("UserID", GlobalVar.LOGINUSER.getUserId());
        params.add("HospitalId", GlobalVar.LOGINUSER.getHospitalId());
        params.add("NurseId", GlobalVar.NURSEID);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hzId", hzId);
            jsonObject.put("userSysId", GlobalVar.LOGINUSER.getUserSysId());
            jsonObject.put("userId", GlobalVar.LOGINUSER.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", jsonObject.toString());
        // Endpoint assembled from the global scheme and host values plus a fixed service path.
        String url_dn = GlobalVar.HTTP + GlobalVar.IP
                + "/MobileDoctorBackStage/WebServiceTransit/SaveHzInvitedInfo.json";
        client.post(url_dn, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                try {
                    // getString throws when a key is missing, so a reply without "reValue" lands
                    // in the catch block, with no toast and no page reload, even on success.
                    JSONObject obj = new JSONObject(res);
                    String succ = obj.getString("IsSucc");
                    String errMsg = obj.getString("Message");
                    String value = obj.getString("reValue");
                    if ("1".equals(succ)) {
                        Toast.makeText(getActivity(), errMsg, Toast.LENGTH_LONG).show();
                        webview.post(new Runnable() {
                            @Override
                            public void run() {
                                webview.loadUrl("javascript:GetConsultationRecord()");
                            }
                        });

                    } else {
                        Toast.makeText(getActivity(), errMsg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable e) {
                // Any transport or HTTP failure shows the generic no-network text from resources.
                Toast.makeText(getActivity(), getResources().getString(R.string.nonetwork), Toast.LENGTH_LONG)
                        .show();
            }
        });
    }

    /**
     * 把inputStream通过outputStream写入到SD卡中
     *
     * @param fileName    文件名
     * @param inputStream 文件流
     */
    public void writeToSDCard(String fileName, InputStream inputStream) {
        // Copies inputStream into a file of that name directly under the external storage root. On
        // a missing card or a bad name it returns without writing; on an I/O error it deletes the
        // partial file. The caller closes inputStream.
        String SDPath;
        // 判断SD卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            // 获取SD卡根目录
            SDPath = Environment.getExternalStorageDirectory() + "";
        } else {
            Log.i("tag", "NO SDCard.");
            return;
        }
        File file = new File(SDPath, fileName);
        FileOutputStream os = null;
        try {
            // Same containment check DownloaderTask makes, repeated because this public method can
            // be called with any name.
            if (!isInsideFolder(new File(SDPath), file)) {
                Log.i("tag", "Invalid file name.");
                return;
            }
            os = new FileOutputStream(file);
            // Copies in 2 KB blocks until read returns -1; the final short block is written with
            // its real length j.
            byte[] b = new byte[2048];
            int j = 0;
            while ((j = inputStream.read(b)) != -1) {
                os.write(b, 0, j);
            }
            os.flush();
            // Closed here and again in finally; a second close on a FileOutputStream does nothing.
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The partial file is removed so a caller's exists() check sees failure.
            file.delete();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Canonical paths resolve "." and ".." before comparing. The trailing separator stops a
     * sibling such as "/sdcard2/x" from matching base "/sdcard". For example,
     * "/sdcard/a/../../etc" resolves to "/etc" and returns false.
     */
    private static boolean isInsideFolder(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return target.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Request code onActivityResult checks to pass a voice-recognition result to onResults.
     */
    public static final int REQUEST_UI = 301;

    /**
     * Only the first recognised string is used; it is put between single quotes in a call to the
     * page's voice-text function, and an empty or missing list does nothing.
     */
    public void onResults(Intent data) {
        ArrayList<String> results = data.getStringArrayListExtra("results");
        if (results != null && results.size() > 0) {
            String tmp = results.get(0);
            webview.loadUrl("javascript:TxtFromBaiDuVoice('" + tmp + "')");

        }
    }

    /**
     * Fills a recognition intent with sound resources, a fixed language tag, a detection mode and
     * a fixed integer "prop". vadType "0" gives "search" and any other value gives "input"; a null
     * vadType throws.
     */
    public void bindParams(Intent intent, String vadType) {
        intent.putExtra("sound_start", com.dratemex.bd.asr.R.raw.bdspeech_recognition_start);
        intent.putExtra("sound_end", com.dratemex.bd.asr.R.raw.bdspeech_speech_end);
        intent.putExtra("sound_success", com.dratemex.bd.asr.R.raw.bdspeech_recognition_success);
        intent.putExtra("sound_error", com.dratemex.bd.asr.R.raw.bdspeech_recognition_error);
        intent.putExtra("sound_cancel", com.dratemex.bd.asr.R.raw.bdspeech_recognition_cancel);
        String language;
        language = "cmn-Hans-CN";// 普通话
        intent.putExtra("language", language);
        // 设置检测模式
        if (vadType.equals("0")) {
            intent.putExtra("vad", "search");
        } else {
            intent.putExtra("vad", "input");
        }

        String prop = "10005";
        int _prop = Integer.parseInt(prop);
        intent.putExtra("prop", _prop);
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input; decodeByteArray returns
     * null when the bytes are not an image.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Returns the storage root as a string, or null when external storage is not mounted.
     */
    public String getSDPath() {
        File sdDir = null;
        // 判断SD卡是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir == null ? null : sdDir.toString();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The title comes from the same "title" argument. The ECG menu is inflated only for the
        // ECG title with IsNewEcg "1" or "2"; in every other case mMenu stays unset.
        Serializable title = getArguments().getSerializable("title");
        if ("心电".equals(title) && ("1".equals(GlobalVar.IsNewEcg) || "2".equals(GlobalVar.IsNewEcg))) {
            inflater.inflate(R.menu.ecgmenu, menu);
            mMenu = menu;
            // Starts with restart visible and repause hidden; each press in onOptionsItemSelected
            // swaps the two.
            mMenu.findItem(R.id.action_restart).setVisible(true);
            mMenu.findItem(R.id.action_repause).setVisible(false);
            // The dynamic-ECG item appears only when IsNewEcg is "2".
            if (GlobalVar.IsNewEcg.equals("2")) {
                mMenu.findItem(R.id.action_dynamic).setVisible(true);
            } else {
                mMenu.findItem(R.id.action_dynamic).setVisible(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Restart calls the page's bf_onclick(0) and repause calls bf_onclick(1); the visible
        // button flips each time so only one of them shows. These ids exist only when the ECG menu
        // was inflated.
        if (id == R.id.action_restart) {
            webview.loadUrl("javascript:bf_onclick(0)");
            mMenu.findItem(R.id.action_restart).setVisible(false);
            mMenu.findItem(R.id.action_repause).setVisible(true);
        } else if (id == R.id.action_repause) {
            webview.loadUrl("javascript:bf_onclick(1)");
            mMenu.findItem(R.id.action_restart).setVisible(true);
            mMenu.findItem(R.id.action_repause).setVisible(false);
        } else if (id == R.id.action_dynamic) {
            // Opens the dynamic ECG screen with the current patient, which may be null.
            Intent intent = new Intent();
            intent.setClass(getActivity(), DynamicEcgActivity.class);
            intent.putExtra("patient", patient);
            getActivity().startActivity(intent);
        }

        // Items are handled above and still passed to super, so its return value is what the menu
        // system receives.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Clears the page before reloading url, so the page lays out again for the new size. This
        // runs only when the activity handles configuration changes itself instead of being
        // recreated.
        webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webview.loadUrl(url);
        // 屏幕的方向：纵向或横向
        int orientation = newConfig.orientation;
    }

    public class JavaScriptInterface {

        AlertDialog dialog;
        Context mContext;
        /**
         * Created with the interface in initViewAndData, so it runs on that thread and loadzhuye
         * can load msg.obj there.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                webview.loadUrl(msg.obj.toString());
            }
        };

        /**
         * Instantiate the interface and set the context
         */
        JavaScriptInterface(Context c) {
            // The activity passed in from initViewAndData; it is used to start calls and build the
            // sure-dialogs.
            mContext = c;
        }

        /**
         * 退出登录并返回登录界面
         */
        @JavascriptInterface
        public void yx_logout_1() {
            // Signs out in order: clear the cached user, stop the chat service, disconnect chat,
            // start the login screen with a cleared task so back cannot return, then close this
            // activity.
            Activity context = getActivity();
            CacheModeDao.currentUserLogout();
            context.stopService(new Intent(context, IMChatService.class));
            RongIM.getInstance().disconnect();
            Intent intent = new Intent(context, LoginUIActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            finish();
        }

        /**
         * 打开网页
         *
         * @param url
         * @param title
         */
        @JavascriptInterface
        public void openWebview(final String url, final String title) {
            // Always opens with the title shown; the launch is posted to mHandler so startActivity
            // runs on the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    JavaScriptInterface.this.openWebview(url, title, false);
                }
            });

        }

        /**
         * Not annotated, so page script cannot reach it; when hidetitle is true the title extra is
         * left out.
         */
        private void openWebview(String url, String title, boolean hidetitle) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), TheWebView.class);
            intent.putExtra("url", url);
            intent.putExtra("hidetitle", hidetitle);
            if (!hidetitle) {
                intent.putExtra("title", title);
            }
            startActivity(intent);
        }

        @JavascriptInterface
        public void uploadfile() {
            // Uses the fragment's startActivityForResult, so the result comes straight to
            // onActivityResult as UPLOAD_FILE_CODE, which resolves the path and uploads it.
            // Without a file manager a message is shown instead.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), UPLOAD_FILE_CODE);
            } catch (android.content.ActivityNotFoundException ex) {
                showMessage("Please install a File Manager.");
            }
        }

        /**
         * 语音识别
         *
         * @param txtId
         */
        @JavascriptInterface
        public void BaiDuVoice(String txtId) {
            HashMap<String, Object> params = new HashMap<String, Object>();
        }

        /**
         * 调用界面拨打电话
         *
         * @param shortphoneNum
         */
        @JavascriptInterface
        public void callPhone(final String shortphoneNum, final String phoneNum, String remark, String title) {
            // Builds picker rows: the main number unless it is "0", the short number unless it is
            // empty or "0", and a placeholder when both are "0". For example, ("12","555") gives
            // rows 555 then 12.
            List<PatMenu> menuList = new ArrayList<PatMenu>();
            if (!phoneNum.equals("0")) {
                menuList.add(new PatMenu("拨打号码" + phoneNum, R.drawable.phone));
            }
            if (!TextUtils.isEmpty(shortphoneNum) && !shortphoneNum.equals("0")) {
                menuList.add(new PatMenu("拨打号码" + shortphoneNum, R.drawable.phone));
            }
            if (phoneNum.equals("0") && shortphoneNum.equals("0")) {
                menuList.add(new PatMenu("电话号码暂未维护", R.drawable.phone));
            }

            // Parallel arrays of row titles and icons, in the same order as menuList, for
            // Util.getDialog.
            String[] btnString = new String[menuList.size()];
            Integer[] imageId = new Integer[menuList.size()];
            for (int i = 0; i < menuList.size(); i++) {
                btnString[i] = menuList.get(i).getMenuTitle();
                imageId[i] = menuList.get(i).getImageId();
            }

            android.widget.AdapterView.OnItemClickListener o = new android.widget.AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Closes the picker, then asks for CALL_PHONE. The granted flag is not read; a
                    // denied permission shows up as the SecurityException caught below.
                    if (alertdialog.isShowing()) {
                        alertdialog.dismiss();
                    }
                    RxPermissions rxPermissions = new RxPermissions(getActivity());
                    rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Throwable {
                            // Row 0 is the main number when one is listed and otherwise the short
                            // number, so the first branch dials the short number when the main
                            // number is "0". A placeholder row also sits at position 0, and since
                            // both numbers are "0" there, neither branch dials.
                            switch (position) {
                                case 0:
                                    if (phoneNum.equals("0") && !shortphoneNum.equals("0")) {//直接拨打短号
                                        Intent i = new Intent(Intent.ACTION_CALL,
                                                Uri.parse("tel:" + shortphoneNum));//启动打电话应用界面
                                        try {
                                            mContext.startActivity(i);
                                        } catch (SecurityException se) {
                                            se.printStackTrace();
                                        }
                                    } else if (!phoneNum.equals("0")) {//拨打电话
                                        Intent i = new Intent(Intent.ACTION_CALL,
                                                Uri.parse("tel:" + phoneNum));//启动打电话应用界面
                                        try {
                                            mContext.startActivity(i);
                                        } catch (SecurityException se) {
                                            se.printStackTrace();
                                        }
                                    }
                                    break;
                                // A second row exists only when both numbers were listed, and it
                                // is always the short number.
                                case 1://短号
                                    Intent i = new Intent(Intent.ACTION_CALL,
                                            Uri.parse("tel:" + shortphoneNum));//启动打电话应用界面
                                    try {
                                        mContext.startActivity(i);
                                    } catch (SecurityException se) {
                                        se.printStackTrace();
                                    }
                                    break;
                            }
                        }
                    });
                }
            };
            // Kept in alertdialog so the click listener above can close it.
            alertdialog = Util.getDialog(getActivity(), title, o, btnString, imageId);
            alertdialog.show();

        }

        /**
         * 调用界面拨打电话
         *
         * @param phoneNum
         */
        @JavascriptInterface
        public void callPhone(final String phoneNum, String title, String list) {
            // Second overload: the numbers arrive as a JSON list of TelephoneBoook. The literal
            // "undefined", which is what an undefined script argument becomes, and an unparsable
            // or empty list all give a single placeholder row.
            List<TelephoneBoook> telList = null;
            List<PatMenu> menuList = new ArrayList<PatMenu>();
            if (!"undefined".equals(list)) {
                try {
                    telList = gson.fromJson(list, new TypeToken<ArrayList<TelephoneBoook>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (telList != null && telList.size() > 0) {
                    for (TelephoneBoook m : telList) {
                        String tel_number = m.getTEL_NUMBER();
                        menuList.add(new PatMenu("拨打号码" + tel_number, R.drawable.phone));
                    }
                } else {
                    menuList.add(new PatMenu("电话号码暂未维护", R.drawable.phone));
                }
            } else {
                menuList.add(new PatMenu("电话号码暂未维护", R.drawable.phone));
            }
            String[] btnString = new String[menuList.size()];
            Integer[] imageId = new Integer[menuList.size()];
            for (int i = 0; i < menuList.size(); i++) {
                btnString[i] = menuList.get(i).getMenuTitle();
                imageId[i] = menuList.get(i).getImageId();
            }

            // The click listener needs a final copy. It is null or empty exactly when the
            // placeholder is shown, so a click on the placeholder dials nothing.
            final List<TelephoneBoook> listTmp = telList;
            android.widget.AdapterView.OnItemClickListener o = new android.widget.AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    if (alertdialog.isShowing()) {
                        alertdialog.dismiss();
                    }
                    RxPermissions rxPermissions = new RxPermissions(getActivity());
                    rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Throwable {
                            // Rows were built one per list entry in order, so the clicked position
                            // indexes straight into listTmp.
                            if (listTmp != null && listTmp.size() > 0) {
                                // Dials only if CALL_PHONE is granted at that moment; otherwise
                                // the click does nothing.
                                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    Intent i = new Intent(Intent.ACTION_CALL,
                                            Uri.parse("tel:" + listTmp.get(position).getTEL_NUMBER()));// 启动打电话应用界面
                                    mContext.startActivity(i);
                                }
                            }
                        }
                    });
                }
            };
            alertdialog = Util.getDialog(getActivity(), title, o, btnString, imageId);
            alertdialog.show();

        }

        /**
         * 显示确认信息框
         *
         * @param title
         * @param message
         * @param surebtn
         * @param cancelBtn
         * @param optionType
         * @param params
         */
        @JavascriptInterface
        public void showDialog(String title, String message, String surebtn, String cancelBtn, final String optionType,
                               final String params) {
            // Two-button dialog; both buttons call the page's dialogHaddle with '1' for confirm or
            // '0' for cancel, echoing optionType and params in single quotes. For example, confirm
            // with ("del","7") runs dialogHaddle('1','del','7').
            Dialog dialog = Util.getSureDialog(mContext, title, message, surebtn, cancelBtn, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            webview.post(new Runnable() {
                                @Override
                                public void run() {
                                    webview.loadUrl("javascript:dialogHaddle('1','" + optionType + "','" + params + "')");
                                }
                            });
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            webview.post(new Runnable() {
                                @Override
                                public void run() {
                                    webview.loadUrl("javascript:dialogHaddle('0','" + optionType + "','" + params + "')");
                                }
                            });
                        }
                    });
            dialog.show();
        }

        /**
         * 确认信息框，点击确认后直接消失
         *
         * @param title
         * @param message
         * @param btnName
         */
        @JavascriptInterface
        public void showDialog(String title, String message, String btnName, String optionType, String params) {
            // One-button dialog kept in the interface's dialog field so its own listener can close
            // it; no page callback follows.
            dialog = Util.getSureDialog(mContext, title, message, btnName, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();

        }

        /**
         * 关闭界面
         */
        @JavascriptInterface
        public void finish() {
            // Closes the host activity, not just this fragment.
            getActivity().finish();
        }

        @JavascriptInterface
        public void finishAndRefresh(String ordertype) {
            // Returns RESULT_OK with the OrderType extra so the screen that started this one can
            // refresh for that order type.
            Intent intent = new Intent();
            intent.putExtra("OrderType", ordertype);
            getActivity().setResult(getActivity().RESULT_OK, intent);
            getActivity().finish();
        }

        /**
         * @param InPatId
         * @param PatInHosId
         * @param patMainDiagnoseId
         * @param PatInHosCode
         * @param OutPatId
         * @param group
         */
        @JavascriptInterface
        public void ToPatView(String InPatId, String PatInHosId, String patMainDiagnoseId, String PatInHosCode,
                              String OutPatId, String group) {
            // Rebuilds a minimal patient from the four ids and a group holding only its type, then
            // opens the patient main screen; PatInHosId is also sent as "patientId".
            Intent intent = new Intent();
            intent.setClass(getActivity(), MenuMainActivity.class);
            intent.putExtra("patientId", PatInHosId);
            intent.putExtra("patmaindiagnoseid", patMainDiagnoseId);
            Bundle bundle = new Bundle();
            MyPatient patient = new MyPatient();
            patient.setPAT_IN_HOS_ID(PatInHosId);
            patient.setPAT_IN_HOS_CODE(PatInHosCode);
            patient.setIN_PAT_ID(InPatId);
            patient.setOUT_PAT_ID(OutPatId);
            bundle.putSerializable("patient", patient);
            Group group2 = new Group();
            group2.setGetType(group);
            bundle.putSerializable("group", group2);
            intent.putExtras(bundle);
            startActivity(intent);
        }


        @JavascriptInterface
        public void showImageView(final String ecgXmlFileUrl, final int tmp, final int length) {

            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Makes length+1 image URLs, one per page numbered from 1; for example, length
                    // 2 gives pages 1, 2 and 3. tmp picks the page shown first. ecgXmlFileUrl goes
                    // into the query JSON without escaping.
                    Intent intent = new Intent();
                    intent.putExtra("index", tmp);
                    Bundle bundle = new Bundle();
                    String[] image = new String[length + 1];
                    for (int i = 0; i < length + 1; i++) {
                        image[i] = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/EcgInfo/GetEcgOneImgBase64s.json?HospitalId=" + GlobalVar.LOGINUSER.getHospitalId() + "&RequestParam={\"ecgXmlFileUrl\":\"" + ecgXmlFileUrl + "\",\"pageNum\":\"" + (i + 1) + "\"}&UserID=" + GlobalVar.LOGINUSER.getUserId();
                    }
                    bundle.putStringArray("imagepath", image);
                    intent.putExtras(bundle);
                    intent.putExtra("hidetitle", true);
                    intent.setClass(getActivity(), ImageViewPagerActivity.class);
                    startActivity(intent);
                }
            });

        }

        /**
         * 显示Slidebar
         *
         * @param value
         * @param max
         */
        @JavascriptInterface
        public void showSlideBar(String value, String max) {
            // Both buttons only close the dialog, so the chosen value is not sent anywhere.
            // Integer.parseInt throws on non-numeric max or value. The label updates only after
            // the first drag, because setProgress runs before the listener is attached.
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View vTmp = inflater.inflate(R.layout.slidebar_view, null);
            dialog = new AlertDialog.Builder(getActivity()).setTitle("请设置预警值").setView(vTmp)
                    .setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setNegativeButton("取 消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create();
            final SeekBar sbSetWarningValue = (SeekBar) vTmp.findViewById(R.id.sbSetWarningValue);
            // 设置最大值
            sbSetWarningValue.setMax(Integer.parseInt(max));
            // 设置默认值
            sbSetWarningValue.setProgress(Integer.parseInt(value));
            final TextView txtWarningValue = (TextView) vTmp.findViewById(R.id.txtWarningValue);
            // 当SeekBar滑块进行拖动时的事件
            sbSetWarningValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // 改变后显示滑块值
                    txtWarningValue.setText(String.valueOf(progress));
                }
            });
            dialog.show();
        }

        /**
         * 删除采集资料
         *
         * @param Id
         * @param PatInHosId
         */
        @JavascriptInterface
        public void DeletePatInfo(final String Id, final String PatInHosId) {
            // On OK, the ids go into deletePatInfohtml without quotes, so the page receives them
            // as script expressions; for example, ids 12 and 34 give deletePatInfohtml(12,34).
            AlertDialog.Builder build = new AlertDialog.Builder(getActivity()).setTitle("删除采集资料")
                    .setMessage("确定要删除该采集资料？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            webview.post(new Runnable() {

                                @Override
                                public void run() {
                                    webview.loadUrl("javascript:deletePatInfohtml(" + Id + "," + PatInHosId + ")");
                                }
                            });
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            build.show();
        }

        /**
         * 显示评论输入框
         */
        @JavascriptInterface
        public void commnetdialog() {
            // Publish reads the comment text when pressed and passes it quoted to the page's
            // savecomment; Cancel calls savemcd. Both run through webview.post.
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.doctor_circle_comment, null);
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setView(view)
                    .setPositiveButton("发表", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            webview.post(new Runnable() {
                                @Override
                                public void run() {
                                    EditText mycomment = (EditText) view.findViewById(R.id.mycomment);
                                    String comment = mycomment.getText().toString();
                                    webview.loadUrl("javascript:savecomment(" + JSONObject.quote(comment) + ")");
                                }
                            });
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            webview.post(new Runnable() {
                                @Override
                                public void run() {
                                    webview.loadUrl("javascript:savemcd()");
                                }
                            });
                        }
                    })
                    .create();
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // 0.9 alpha makes the comment dialog slightly see-through; it is set on the window
            // attributes before show.
            params.alpha = 0.9F;
            window.setAttributes(params);
            alertDialog.show();

        }

        /**
         * 放大展示图片
         *
         * @param uri 图片的下载地址
         */
        @JavascriptInterface
        public void fangda(final String uri) {
            // One image opened at index 0 in the pager screen, with the title hidden.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.putExtra("index", 0);
                    Bundle bundle = new Bundle();
                    String[] image = new String[1];
                    image[0] = uri;
                    bundle.putStringArray("imagepath", image);
                    intent.putExtras(bundle);
                    intent.putExtra("hidetitle", true);
                    intent.setClass(getActivity(), ImageViewPagerActivity.class);
                    startActivity(intent);
                }
            });
        }

        /**
         * 放大展示多张图片
         *
         * @param index     当前图片编号
         * @param imagepath 所有图片下载地址
         */
        @JavascriptInterface
        public void fangda(final int index, final String[] imagepath) {
            // Opens the pager on the given index over the full list of image URLs.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.putExtra("index", index);
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("imagepath", imagepath);
                    intent.putExtras(bundle);
                    intent.putExtra("hidetitle", true);
                    intent.setClass(getActivity(), ImageViewPagerActivity.class);
                    startActivity(intent);
                }
            });
        }

        /**
         * 先将image变更为域名路径，然后放大展示多张图片
         *
         * @param index     当前图片编号
         * @param imagepath 所有图片相对路径
         */
        @JavascriptInterface
        public void collectfangda(final int index, final String[] imagepath) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Rewrites the array in place: each backslash becomes "/" and the global
                    // scheme and host go in front. For example, "\Upload\a.jpg" becomes
                    // HTTP+IP+"/Upload/a.jpg". The regex "\\\\" matches one backslash.
                    for (int i = 0; i < imagepath.length; i++) {
                        imagepath[i] = GlobalVar.HTTP + GlobalVar.IP + imagepath[i].replaceAll("\\\\", "/");
                    }

                    Intent intent = new Intent();
                    intent.putExtra("index", index);
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("imagepath", imagepath);
                    intent.putExtras(bundle);
                    intent.putExtra("hidetitle", true);
                    intent.setClass(getActivity(), ImageViewPagerActivity.class);
                    startActivity(intent);
                }
            });
        }

        /**
         * 关闭弹出窗口
         */
        @JavascriptInterface
        public void CloseWindow() {
            // Shows a fixed "request sent" message, then closes the host activity.
            Toast.makeText(getActivity(), "好友添加申请已发送,请耐心等待", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }

        @JavascriptInterface
        public void openPatientDetailInfo(String PatInHosId, String InPatId, Serializable patient, Serializable group) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), MenuMainActivity.class);
            intent.putExtra("patientId", PatInHosId);
            intent.putExtra("patmaindiagnoseid", InPatId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("patient", patient);
            bundle.putSerializable("group", group);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        /**
         * 会诊签名
         */
        @JavascriptInterface
        public void inGroupConsultation() {
            // Opens the QR scanner; the result comes back to onActivityResult as
            // GROUP_CONSULSULTATION_FLAG.
            Intent intent = new Intent();
            intent.setClass(getActivity(), CaptureActivity.class);
            startActivityForResult(intent, GROUP_CONSULSULTATION_FLAG);
        }

        @JavascriptInterface
        public void toloadwebview(String URL) {
            // Opens the URL in a new web screen with the title hidden.
            Intent intent = new Intent();
            intent.setClass(getActivity(), TheWebView.class);
            intent.putExtra("url", URL);
            intent.putExtra("hidetitle", true);
            startActivity(intent);
        }

        /**
         * 打开网页并等待返回结果
         *
         * @param URL
         * @param sTitle
         */
        @JavascriptInterface
        public void startresultwebview(String URL, String sTitle) {
            // Request 1112 pairs with finishAndRefresh in the child page: a RESULT_OK reply makes
            // onActivityResult reload url here.
            Intent intent = new Intent();
            intent.setClass(getActivity(), TheWebView.class);
            intent.putExtra("url", URL);
            intent.putExtra("hidetitle", false);
            intent.putExtra("title", sTitle);
            startActivityForResult(intent, 1112);
        }

        /**
         * 跳转并携带参数
         *
         * @param URL
         * @param sTitle
         * @param func
         */
        @JavascriptInterface
        public void startresultwebview(String URL, String sTitle, String func) {
            // Same as the two-argument form, with an extra "func" that the child screen reads from
            // its arguments.
            Intent intent = new Intent();
            intent.setClass(getActivity(), TheWebView.class);
            intent.putExtra("url", URL);
            intent.putExtra("hidetitle", false);
            intent.putExtra("title", sTitle);
            intent.putExtra("func", func);
            startActivityForResult(intent, 1112);
        }

        @JavascriptInterface
        public void finishAndRefresh() {
            // Same as the one-argument form, without an OrderType extra.
            Intent intent = new Intent();
            getActivity().setResult(getActivity().RESULT_OK, intent);
            getActivity().finish();
        }

        @JavascriptInterface // 注解声明要与android交互的js函数
        public void showMenu(final String text, final String rightFuc) {
            // Runs on the main thread because menu items are views; it hides two items only if
            // menutmp is set and always stores rightFuc.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (menutmp != null) {
                        menutmp.findItem(R.id.edit_voice).setVisible(false);
                        menutmp.findItem(R.id.menu_more).setVisible(false);
                    }
                    MenuFragmentTheWebView.this.rightFuc = rightFuc;
                }
            });
        }

        @JavascriptInterface
        public void loadzhuye(final String loadzhuye) {
            // The new thread only posts a message; the interface's handler then loads msg.obj as a
            // URL on the thread that built the interface.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Message msg = new Message();
                    msg.obj = loadzhuye;
                    handler.sendMessage(msg);
                }
            }).start();
        }

        @JavascriptInterface
        public void prompt(String value) {
            // Long toast; tishi below shows the same kind of message as a short one.
            Toast.makeText(getActivity(), value, Toast.LENGTH_LONG).show();
        }

        @JavascriptInterface
        public void loadtijiao(String url) {
            Intent intent = new Intent();
            // The argument is a path relative to the feedback folder, for example "a.html" becomes
            // HTTP+DoctorCircleIP+"/DoctorCircle/Html/Feedback/a.html".
            String urlReal = GlobalVar.HTTP + GlobalVar.DoctorCircleIP + "/DoctorCircle/Html/Feedback/" + url;
            intent.setClass(getActivity(), TheWebView.class);
            intent.putExtra("url", urlReal);
            intent.putExtra("hidetitle", true);
            startActivity(intent);
        }

        /**
         * 删除评论
         *
         * @param mcd_id
         * @param circle_id
         */
        @JavascriptInterface
        public void deleteComment(final String mcd_id, final String circle_id) {
            // Confirm dialog with a 19sp message; OK calls the page's DelComment with both ids in
            // single quotes, and Cancel just closes.
            TextView messageView = new TextView(getActivity());
            messageView.setText("是否删除?");
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
            messageView.setGravity(Gravity.CENTER_VERTICAL);
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示：")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setView(messageView)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            webview.post(new Runnable() {
                                @Override
                                public void run() {
                                    webview.loadUrl("javascript:DelComment('" + mcd_id + "','" + circle_id + "')");
                                }
                            });
                        }
                    })
                    .setNegativeButton("取消", null).show();
        }

        /**
         * 删除圈子
         *
         * @param fkValue
         */
        @JavascriptInterface
        public void deleteCircle(final String fkValue) {
            // Same pattern as deleteComment, calling the page's DeleteCircle with the one id.
            TextView messageView = new TextView(getActivity());
            messageView.setText("是否删除?");
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
            messageView.setGravity(Gravity.CENTER_VERTICAL);

            new AlertDialog.Builder(getActivity())
                    .setTitle("提示：")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setView(messageView)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            webview.post(new Runnable() {
                                @Override
                                public void run() {
                                    webview.loadUrl("javascript:DeleteCircle('" + fkValue + "')");
                                }
                            });
                        }
                    })
                    .setNegativeButton("取消", null).show();

        }

        /**
         * 弹出消息
         *
         * @param value
         */
        @JavascriptInterface
        public void tishi(String value) {
            // Short toast version of prompt.
            Toast.makeText(getActivity(), value, Toast.LENGTH_SHORT).show();
        }

        /**
         * 门诊化验详情
         */
        @JavascriptInterface
        public void openMedicalTestDetailsMZ(final String keyNo, final String queryType) {
            // The detail screen takes a list, so keyNo is wrapped in a one-item DocLisReportModel
            // list and sent with QueryType and the current patient.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MedicalTestDetailsActivity.class);
                    List<DocLisReportModel> list = new ArrayList<DocLisReportModel>();
                    DocLisReportModel docLisReportModel = new DocLisReportModel();
                    docLisReportModel.setKEYNO(keyNo);
                    list.add(docLisReportModel);
                    intent.putExtra("docLis", (Serializable) list);
                    intent.putExtra("QueryType", queryType);
                    intent.putExtra("patient",patient );
                    startActivity(intent);
                }
            });
        }

        /**
         * 门诊检查详情
         */
        @JavascriptInterface
        public void openMedicalCheckMZ(final String regId, final String InPatId, final String queryType,
                                       final String outwebview) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Builds a one-item report list with the registration id and a fixed body-part
                    // label. The out-patient id and name come from patient, which must be non-null
                    // here.
                    List<DocPacsReportModel> list = new ArrayList<DocPacsReportModel>();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MedicalCheckDetailsActivity.class);
                    DocPacsReportModel data = new DocPacsReportModel();
                    data.setREGISTRATION_ID(regId);
                    data.setSTUDY_BODYPART("检查报告");
                    list.add(data);
                    intent.putExtra("docpacs", (Serializable) list);
                    intent.putExtra("outpatid", patient.getOUT_PAT_ID());
                    intent.putExtra("regid", regId);
                    intent.putExtra("QueryType", queryType);
                    intent.putExtra("InPatName", patient.getIN_PAT_NAME());
                    startActivity(intent);
                }
            });
        }

        /**
         * 门诊影像详情
         */
        @JavascriptInterface
        public void openMedicalImageMZ(final String InPatId, final String regId) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // An empty or null out-patient id is sent as "" so the extra is never null.
                    Intent intent = new Intent(getActivity(), WebViewTest.class);
                    String outpatid=TextUtils.isEmpty(patient.getOUT_PAT_ID())?"":patient.getOUT_PAT_ID();
                    intent.putExtra("outpatid", outpatid);
                    intent.putExtra("regid", regId);
                    startActivity(intent);
                }
            });
        }


        /**
         * 生成并显示二维码
         *
         * @param QrCode
         * @param showMsg
         */
        @JavascriptInterface
        public void createQRCode(String QrCode, String showMsg) {

            // An empty or null code opens nothing.
            if (!TextUtils.isEmpty(QrCode)) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CreateQRCodeAction.class);
                intent.putExtra("QRCode", QrCode);
                intent.putExtra("showMsg", showMsg);
                startActivity(intent);
            }
        }

        /**
         * 获取手机本机号码
         */
        @JavascriptInterface
        public void getMyPhone() {
            // A null line number is sent to the page as an empty string inside
            // getMyPhoneNum('...').
            String myphone = Util.getlineNumber(getActivity());
            if (myphone == null) myphone = "";
            final String myphoneNum = myphone;
            webview.post(new Runnable() {
                @Override
                public void run() {
                    webview.loadUrl("javascript:getMyPhoneNum('" + myphoneNum + "')");
                }
            });
        }
    }

    final class MyWebChromeClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link the page navigates to opens a new TheWebView with a fixed title instead
            // of loading here; returning true cancels the in-place load. loadUrl calls made by
            // this class do not pass through here.
            Intent intent = new Intent();
            intent.setClass(getActivity(), TheWebView.class);
            intent.putExtra("url", url);
            intent.putExtra("hidetitle", false);
            intent.putExtra("title", "居民健康档案");
            startActivity(intent);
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

        //WebViewClient类中有一个方法：shouldInterceptRequest，这个方法可以对WebView发出的请求进行拦截
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // servers and sites are matched against the address's host, path names against its path
            String path = String.valueOf(Uri.parse(url).getPath());
            // Request allowlist. With GlobalVar.wvmList set, a request loads only if it is on the
            // IP or ATMIP server or its URL contains a listed value. Without the list it loads if
            // its path has one of three fixed segments or it is on IP, ATMIP or one of two fixed
            // hosts. Anything else gets an empty response.
            if(GlobalVar.wvmList!=null){
                if(GlobalVar.isOnServer(url, GlobalVar.IP)||GlobalVar.isOnServer(url, GlobalVar.ATMIP)){
                    return super.shouldInterceptRequest(view, url);
                }else{
                    for(webviewModel wvm:GlobalVar.wvmList){
                        if (url.contains(wvm.getValue())) {
                            return super.shouldInterceptRequest(view, url);
                        }
                    }
                    // A response with null type, encoding and data stands in for the resource, so
                    // the request never reaches the network. For example, a script from an
                    // unlisted host loads as nothing.
                    return new WebResourceResponse(null, null, null);
                }
            }else {
                if (path.contains("MobileDoctorBackStage") || path.contains("DoctorCircle")
                        || GlobalVar.isOnServer(url, GlobalVar.IP) || GlobalVar.isOnServer(url, GlobalVar.ATMIP) || GlobalVar.isOnServer(url, "o2o.vendor.example")
                        || GlobalVar.isOnServer(url, "pinfo.partner.example") || path.contains("EMIS")) {
                    return super.shouldInterceptRequest(view, url);
                }
            }
            return new WebResourceResponse(null, null, null);
        }
    }

    /**
     * Request code for files picked through uploadfile.
     */
    public static final int UPLOAD_FILE_CODE = 10000;

    /**
     * Each request code is tested with its own if, not else-if, so every branch below is checked
     * for each result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 文件选择器回调
        if (mUploadCallbackAboveL != null) {
            // Handled first whenever the array callback is pending; that method itself ignores
            // codes other than FILECHOOSER_RESULTCODE.
            onActivityResultAboveL(requestCode, resultCode, intent);
        }

        // The single-Uri callback must get exactly one value: the picked Uri on RESULT_OK with
        // data, otherwise null, then the field is cleared.
        if (requestCode == MenuFragmentTheWebView.FILECHOOSER_RESULTCODE) {
            // 这个是判断文件上传的代码
            if (mUploadMessage == null) {
                return;
            }
            Uri result = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        }
        //会诊签名扫描二维码返回
        if (requestCode == GROUP_CONSULSULTATION_FLAG) {
            if (resultCode == Activity.RESULT_OK) {
                // The scanner returns the consultation id under "encoderesult", and that id goes
                // to the page through signForGroupConsultation.
                String hzuuid = intent.getStringExtra("encoderesult");
                signForGroupConsultation(hzuuid);
            }
        }

        // For request 11, RESULT_OK is passed up with the same intent and this screen closes.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

        }
        // 百度语音
        if (requestCode == REQUEST_UI) {
            // The recognition screen's results go to the page through onResults.
            if (resultCode == Activity.RESULT_OK) {
                onResults(intent);
            }
        }

        if (requestCode == UPLOAD_FILE_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent == null) {
                    return;
                }
                // FileUtil turns the picked content into an absolute file path; when it cannot,
                // the upload is skipped without a message.
                String filePath = FileUtil.getImageAbsolutePath(getActivity(), intent);
                if (filePath == null) {
                    return;
                }
                uploadFile(filePath, GlobalVar.HTTP + GlobalVar.IP + "/YXServer/FileHandler/upload.json?usercode=" + usercode);
            }
        }
        if (requestCode == 1112
        ) {
            if (resultCode == Activity.RESULT_OK) {
                // The child page opened with request 1112 reported success, so the current page is
                // reloaded.
                webview.loadUrl(url);
            }
        }
    }

    /**
     * 处理onShowFileChooser选择文件后的返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // Answers the array callback only for the chooser's request code, so results for other
        // codes leave it pending.
        if (requestCode != FILECHOOSER_RESULTCODE
                || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;

        // On cancel, or with no data, results stays null, and WebView reads a null answer as
        // cancel.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {

                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                // A multi-select pick fills one Uri per clip item. A non-null data string then
                // replaces that array with a single Uri, so the single result wins when both are
                // present.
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

        // Cleared right after answering so a later result cannot call the same callback again.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    /**
     * Blocking HTTP GET, called from messageloadRun on a background thread. An empty user id
     * returns at once.
     */
    public void GetMessageReciveSetting() {
        String userId = GlobalVar.LOGINUSER.getUserId();
        if (userId.equals(null) || userId.equals(""))
            return;

        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/SendMessageTemplate/getMessageReceiveSetting.json?UserID=" + userId;

        HttpGet httpGet = new HttpGet(url);
        try {
            HttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(httpGet);
            // On 200 the body needs IsSucc, Message and Result keys or the JSONException path
            // returns quietly. On "1" the Result list replaces GlobalVar.messageRecievelist, and a
            // null or empty parse becomes an empty list so readers never see null after a success.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) { // 请求获取数据成功
                String result = EntityUtils.toString(response.getEntity(), "UTF-8");

                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        String success = jsonObj.getString("IsSucc");
                        String msg = jsonObj.getString("Message");
                        String reValue = jsonObj.getString("Result");
                        if ("1".equals(success)) {
                            Type listTypes = new TypeToken<ArrayList<MessageRecieveSetting>>() {
                            }.getType();
                            Gson gson = new Gson();
                            GlobalVar.messageRecievelist = gson.fromJson(reValue, listTypes);
                            if (GlobalVar.messageRecievelist == null || GlobalVar.messageRecievelist.size() == 0) {
                                GlobalVar.messageRecievelist = new ArrayList<MessageRecieveSetting>();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Network and other errors are only printed; the global list keeps its previous value.
            e.printStackTrace();
        }
    }

    /**
     * Tells the page an upload is starting, checks the file, sends it as multipart field
     * "uploadfile", then reports the server's reply to the page or as a message.
     */
    public void uploadFile(String path, String url) {
        final File file = new File(path);
        final String time = Util.getToday("yyyyMMddHHmmss");
        // The page is told before the file is checked, so it sees a start even when the file turns
        // out to be missing. The same 14-digit time goes to both page calls so the page can match
        // start and finish.
        webview.loadUrl("javascript:showfilebegin(" + JSONObject.quote(file.getName()) + ",'" + GlobalVar.LOGINUSER.getUserCode() + "','" + time + "')");
        // A missing file or a file of length 0 ends here with a message and no request.
        if (!file.exists() || file.length() == 0) {
            showMessage("文件不存在");
            return;
        }
        AsyncHttpClient client = HttpsUtil.getHttpsClient();
        RequestParams params = new RequestParams();
        try {
            params.put("uploadfile", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        client.post(url, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // 文件上传成功后处理
                try {
                    // getString throws when any of the five keys is missing, so such a reply is
                    // only printed and the page never gets showfile.
                    JSONObject obj = new JSONObject(responseString);
                    String succ = obj.getString("IsSucc");
                    String errMsg = obj.getString("Message");
                    String fileName = obj.getString("FileName");
                    String userCode = obj.getString("usercode");
                    String filePath = obj.getString("filepath");
                    // Success passes the server's file name, user code and stored path, plus the
                    // start time, to the page's showfile.
                    if (succ.equals("1")) {//上传成功
                        webview.loadUrl("javascript:showfile('" + fileName + "','" + userCode + "','" + filePath + "','" + time + "')");
                    } else {
                        showMessage(errMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
                if (totalSize == 0) return;
                int writed = bytesWritten / (1024);
                int maxLength = totalSize / 1024;
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Any transport or HTTP failure ends as a fixed upload-failed message.
                showMessage("上传失败");
            }
        });
    }

    public static void downloadFile(String URL) {
        // Sends a GET through the shared HTTPS client; only a failure gives the user feedback.
        AsyncHttpClient client = HttpsUtil.getHttpsClient();
        client.get(URL, new BinaryHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                // 文件下载失败后处理
                showMessage("下载失败");
            }
        });
    }
}
