/*
 * Shows the page whose address arrives in the "url" extra in a WebView. It puts the page title in
 * the action bar and lets resource requests through only to allowed servers. Page script can call
 * a bridge named "android": three of its methods turn JSON into model objects, send them as
 * private RongIM text messages and close the screen once a send succeeds. It also runs
 * WindowShowService, a floating window. Opening the sliding pane starts it and, when the overlay
 * permission is held, moves the task to the back. A broadcast reopens the permission dialog, and
 * finish or a new intent stops the service.
 */
package com.dratemex.md.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import cn.jake.share.frdialog.dialog.FRDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.dao.CacheModeDao;
import com.dratemex.md.modules.js.SonicJavaScriptInterface;
import com.dratemex.md.modules.js.rt.SonicSessionClientImpl;
import com.dratemex.md.service.im.IMChatService;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.RomUtils;
import com.dratemex.md.view.MyWebView;
import com.dratemex.md.view.WindowShowService;
import com.dratemex.model.HisLisReq;
import com.dratemex.model.HisPacsRequest;
import com.dratemex.model.HisPatientDrug;
import com.dratemex.model.HisTCMPatientDrug;
import com.dratemex.model.webviewModel;
import com.dratemex.mvp.R;
import com.dratemex.net.AppHttpUtils;
import com.dratemex.utils.UtilTips;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.common.NetUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

@SuppressLint("NewApi")
@SuppressWarnings({"deprecation", "JavascriptInterface"})
public class TheWebViewSingleInstance extends BaseActivity {
    // Action that MyReceiver listens for; it is registered with RECEIVER_NOT_EXPORTED, so only
    // broadcasts from inside this app reach it.
    public final static String BROAD_CAST_NAME = "window_broad_cast";
    public final static String ARTICLE_JUMP_URL = "article_jump_url"; //资讯中进入文章内页跳转的链接
    MyWebView webview;
    // Set to the live instance in onCreate and reset in onDestroy; it is null before the first
    // onCreate and after onDestroy.
    public static Activity mActivity;
    // Address of the page, taken from the "url" extra; the error view's click handler loads it
    // again.
    String url;
    private String TAG = "TheWebViewSingleInstance";
    View ll_error;

    @Override
    protected boolean isSupportSwipeBack() {
        // Swipe-back stays on unless the caller passes "isSupportSwipeBack" as false.
        return getIntent().getBooleanExtra("isSupportSwipeBack", true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity=this;
        if (getIntent().getStringExtra("title") != null) {
            actionBar.setTitle(getIntent().getStringExtra("title"));
        }
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        // With no url extra, onCreate returns before setContentView, so webview, ll_error and
        // receiver stay null for this instance.
        if (TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            Log.e(TAG, "没传url");
            return;
        }
        url = getIntent().getStringExtra("url");

        //同步Cookies
        AppHttpUtils.getInstance().synCookies(EimApplication.getInstance(), url);
        setContentView(com.dratemex.nurseinternet.R.layout.webview);

        // 延迟将内容区高度设为屏幕高度
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Handler was made on the main thread, so this already runs there and
                // runOnUiThread runs the block at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        View v = findViewById(android.R.id.content);
                        ViewGroup.LayoutParams lp = v.getLayoutParams();
                        if (lp != null) {
                            // Forces the content area to the full display height in pixels, for
                            // example 1920 on a 1080x1920 screen, one second after creation.
                            lp.height = getResources().getDisplayMetrics().heightPixels;
                            v.setLayoutParams(lp);
                        }
                    }
                });
            }
        }, 1000);

        LogUtil.e("------ " + url);

        ll_error = findViewById(com.dratemex.nurseinternet.R.id.ll_error);
        webview = (MyWebView) findViewById(com.dratemex.nurseinternet.R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        // LOAD_NO_CACHE sends every load to the network, which is why the network is checked
        // before each loadUrl here.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setDomStorageEnabled(true);

        // The page reaches this bridge as window.android; no Sonic session client is given.
        webview.addJavascriptInterface(new JavaScriptInterface(this, null, webview), "android");
        webview.setWebViewClient(new MWebViewClient());
        webview.setWebChromeClient(new MWebChromeClient());


        if (url != null) {
            // Loads the page only while a network is available; otherwise it shows the error view
            // without trying.
            if (NetUtils.isNetWorkAvailable(this)) {
                webview.loadUrl(url);
            } else {
                showWebViewError();
            }
            Log.i("thewebview_url", url);
        } else {
            url = "";
        }
        Log.i("thewebview_url", url);

        receiver = new MyReceiver();
        // Tapping the error view brings back the WebView and retries url; there is no network
        // check here, so a failed retry goes through onReceivedError again.
        ll_error.setOnClickListener(v -> {
            webview.setVisibility(View.VISIBLE);
            ll_error.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(url)) {
                webview.loadUrl(url);
            }
        });
    }

    // Hides the WebView and shows the error view; only the error view's click listener reverses
    // this.
    private void showWebViewError() {
        webview.setVisibility(View.GONE);
        ll_error.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as isSupportSwipeBack, read the new extras;
        // the page is not reloaded with the new url.
        setIntent(intent);

        // Bringing this instance to the front stops the floating window that setSpDate started.
        stopService(new Intent(this, WindowShowService.class));
    }

    // ————————————————————————————————————— 悬浮窗 —————————————————————————————————————————————
    private MyReceiver receiver;

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // mReceiverTag stops double registration and double unregistration, so the receiver
            // listens only between onResume and onPause.
            if (!mReceiverTag) {
                mReceiverTag = true; // 标志位   标志已经注册成功
                IntentFilter filter = new IntentFilter();
                filter.addAction(BROAD_CAST_NAME);
                ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean mReceiverTag = false;   // 广播接收者标识

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (mReceiverTag) {
                mReceiverTag = false;
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (BROAD_CAST_NAME.equals(intent.getAction())) {//过滤器
                // The broadcast only opens the permission dialog; what the intent carries is not
                // read.
                showDialog();
            }
        }
    }

    private class MWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (NetUtils.isNetWorkAvailable(TheWebViewSingleInstance.this)) {
                webview.loadUrl(url);
            } else {
                showWebViewError();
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

            String title = view.getTitle();

            if (!TextUtils.isEmpty(title)) {
                try {
                    if (url.contains(title) || title.contains("http")) {
                        actionBar.setTitle("");
                    } else {
                        actionBar.setTitle(title);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // servers and sites are matched against the address's host, path names against its path
            Uri page = Uri.parse(url);
            String path = String.valueOf(page.getPath());
            // With a server-supplied wvmList, a request passes if it is on GlobalVar.IP or ATMIP,
            // or if its full address contains any list value. Without the list, a fixed set of
            // path names and hosts is used.
            if (GlobalVar.wvmList != null) {
                if (GlobalVar.isOnServer(url, GlobalVar.IP) || GlobalVar.isOnServer(url, GlobalVar.ATMIP)) {
                    return super.shouldInterceptRequest(view, url);
                }
                for (webviewModel w : GlobalVar.wvmList) {
                    // This is a substring test on the whole address, so a value found in the query
                    // string also lets the request through.
                    if (url.contains(w.getValue())) {
                        return super.shouldInterceptRequest(view, url);
                    }
                }
                // A response with null MIME type, encoding and data gives the WebView an empty
                // body for any request not allowed above.
                return new WebResourceResponse(null, null, null);
            } else {
                // Fallback rules: the path contains one of three fixed names, or the request is on
                // IP, ATMIP or a fixed host, or the host contains a fixed name.
                if (path.contains("MobileDoctorBackStage") || path.contains("DoctorCircle") ||
                        GlobalVar.isOnServer(url, GlobalVar.IP) || GlobalVar.isOnServer(url, GlobalVar.ATMIP) ||
                        GlobalVar.isOnServer(url, "o2o.vendor.example") || String.valueOf(page.getHost()).contains("partnerhealth") || path.contains("EMIS")) {
                    return super.shouldInterceptRequest(view, url);
                }
                return new WebResourceResponse(null, null, null);
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // On this newer callback, which also reports failed subresources, only the
            // disconnected-network error replaces the page with the error view.
            if (TextUtils.equals("net::ERR_INTERNET_DISCONNECTED", error.getDescription())) {
                showWebViewError();
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The older callback shows the error view for any error code.
            showWebViewError();
        }
    }

    private class MWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            UtilTips.showTips(message);
            // The alert is shown as a tip and cancelled at once, so the page's alert() returns
            // without waiting for the user.
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            // confirm() waits for the user: OK confirms, and Cancel or dismissing the dialog
            // cancels, so the JsResult is always settled.
            new AlertDialog.Builder(TheWebViewSingleInstance.this)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> result.cancel())
                    .setOnCancelListener(dialog -> result.cancel())
                    .show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, final JsPromptResult result) {

            UtilTips.showTips(message);
            // Cancelling the prompt makes the page's prompt() return null; no input is collected.
            result.cancel();
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returning false even for home leaves the item open to any other handler.
        return false;
    }

    /**
     * 关闭浮窗
     */
    @Override
    public void finish() {
        super.finish();
        // Every exit path, including the bridge's finish and logout, stops the floating-window
        // service here.
        stopService(new Intent(this, WindowShowService.class));
    }

    // No "url" extra is added, so onCreate returns early; FLAG_ACTIVITY_NEW_TASK lets contexts
    // that are not activities start it.
    public static void start(Context context) {
        Intent intent = new Intent(context, TheWebViewSingleInstance.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void setSpDate() {
        // The service is always started; only when isShowWindow is true does the task go to the
        // back and the pane close, leaving the floating window.
        startService(new Intent(this, WindowShowService.class));
        if (isShowWindow) {
            moveTaskToBack(true);
            slidingPaneLayout.closePane();
        }
    }

    /**
     * 弹出提示框
     */
    private void showDialog() {
        // The positive button asks RomUtils for the permission and checks again 500 ms after its
        // callback. If it is still denied the dialog opens again, so it repeats until the
        // permission is granted or the user declines. The negative button closes the screen.
        new FRDialog.MDBuilder(this).setTitle("悬浮窗权限")
                .setMessage("您的手机没有授予悬浮窗权限，请开启后再试")
                .setPositiveContentAndListener("现在去开启", v -> {
                    //开启悬浮窗
                    RomUtils.applyPermission(this, () -> {
                        new Handler().postDelayed(() -> {
                            //判断悬浮窗权限
                            if (!RomUtils.checkFloatWindowPermission(this)) {
                                showDialog();
                            } else {
                                isShowWindow = true;
                                setSpDate();
                            }
                        }, 500);
                    });
                    return true;
                })
                .setNegativeContentAndListener("暂不开启", v -> {
                    finish();
                    return true;
                })
                .create().show();
    }

    // Set to true only once the overlay permission is confirmed; setSpDate reads it.
    private boolean isShowWindow;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivity=null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history; the null check covers the early return in
        // onCreate.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview != null && webview.canGoBack()) {
            webview.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPanelOpened(View view) {
        super.onPanelOpened(view);
        // Opening the pane always starts the service through setSpDate; the check only decides
        // whether the task also moves to the back.
        if (RomUtils.checkFloatWindowPermission(this)) {
            isShowWindow = true;
            setSpDate();
        } else {
            isShowWindow = false;
            setSpDate();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code for the floating-window permission screen, as its comment says; other
        // request codes are ignored here.
        int REQUEST_CODE_FLOAT_WINDOW = 272;//悬浮窗权限
        if (requestCode == REQUEST_CODE_FLOAT_WINDOW) {
            //判断悬浮窗权限
            if (!RomUtils.checkFloatWindowPermission(this)) {
                showDialog();
            } else {
                isShowWindow = true;
                setSpDate();
            }
        }
    }

    public class JavaScriptInterface extends SonicJavaScriptInterface {
        Context mContext;

        public JavaScriptInterface(
                Activity context,
                SonicSessionClientImpl sessionClient,
                WebView webView
        ) {
            super(context, sessionClient, webView);
        }

        @Override
        @android.webkit.JavascriptInterface
        public void yx_logout_1() {
            // Logout order: clear the cached user, stop the IM service, disconnect RongIM, then
            // start login with CLEAR_TASK and NEW_TASK so the old back stack is removed.
            CacheModeDao.currentUserLogout();
            stopService(new Intent(TheWebViewSingleInstance.this, IMChatService.class));
            RongIM.getInstance().disconnect();
            Intent reLogin = new Intent(TheWebViewSingleInstance.this, LoginUIActivity.class);
            reLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(reLogin);
            finish();
        }

        @Override
        @android.webkit.JavascriptInterface
        public void patientDrugSendMsg(String object, String patientDrugId) {
            String uid;
            String txt;
            HisPatientDrug patientDrug;
            HisTCMPatientDrug tcmPatientDrug;

            String drugType = "";
            try {
                JSONObject jsonObject = new JSONObject(object);
                // drugType is read on its own first; if parsing fails it stays "", so the non-TCM
                // model is used.
                drugType = jsonObject.getString("drugType");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only drugType "1" selects the TCM model; any other value or a missing value uses
            // HisPatientDrug.
            if (!TextUtils.isEmpty(drugType) && drugType.equals("1")) {
                tcmPatientDrug = new Gson().fromJson(object, new TypeToken<HisTCMPatientDrug>() {
                }.getType());
                // The patientDrugId argument replaces whatever the JSON held, and it is also
                // attached as the message extra below.
                tcmPatientDrug.setPatientDrugId(patientDrugId);
                uid = tcmPatientDrug.getUserId();
                txt = tcmPatientDrug.toString();
            } else {
                patientDrug = new Gson().fromJson(object, new TypeToken<HisPatientDrug>() {
                }.getType());
                patientDrug.setPatientDrugId(patientDrugId);
                uid = patientDrug.getUserId();
                txt = patientDrug.toString();
            }

            // The message body is the model's toString, and it is sent as a private conversation
            // to the model's userId.
            TextMessage myTextMessage = TextMessage.obtain(txt);
            myTextMessage.setExtra(patientDrugId);
            Message message = Message.obtain(uid, Conversation.ConversationType.PRIVATE, myTextMessage);

            RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                }

                @Override
                public void onSuccess(Message message) {
                    // The screen closes only after a successful send; onError does nothing, so the
                    // page stays open if sending fails.
                    JavaScriptInterface.this.finish();
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                }
            });
        }

        @Override
        @android.webkit.JavascriptInterface
        public void hisLisSendMsg(String object, String hisLisReqId) {
            String uid;
            String txt;
            HisLisReq hisLisReq;
            hisLisReq = new Gson().fromJson(object, new TypeToken<HisLisReq>() {
            }.getType());
            // Same flow as patientDrugSendMsg with one model type: the id argument overrides the
            // JSON, goes into the extra, and success closes the screen.
            hisLisReq.setHisLisReqId(hisLisReqId);
            uid = hisLisReq.getUserId();
            txt = hisLisReq.toString();
            TextMessage myTextMessage = TextMessage.obtain(txt);
            myTextMessage.setExtra(hisLisReqId);
            Message message = Message.obtain(uid, Conversation.ConversationType.PRIVATE, myTextMessage);
            RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                }

                @Override
                public void onSuccess(Message message) {
                    JavaScriptInterface.this.finish();
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                }
            });
        }

        @Override
        @android.webkit.JavascriptInterface
        public void hisPacsSendMsg(String object, String hisPacsReqId) {
            String uid;
            String txt;
            HisPacsRequest hisPacsRequest;
            hisPacsRequest = new Gson().fromJson(object, new TypeToken<HisPacsRequest>() {
            }.getType());
            // Same send-and-close flow, for imaging requests keyed by hisPacsReqId.
            hisPacsRequest.setHisPacsReqId(hisPacsReqId);
            uid = hisPacsRequest.getUserId();
            txt = hisPacsRequest.toString();
            TextMessage myTextMessage = TextMessage.obtain(txt);
            myTextMessage.setExtra(hisPacsReqId);
            Message message = Message.obtain(uid, Conversation.ConversationType.PRIVATE, myTextMessage);
            RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                }

                @Override
                public void onSuccess(Message message) {
                    JavaScriptInterface.this.finish();
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                }
            });
        }

        @Override
        @android.webkit.JavascriptInterface
        public void sendHealthEduMsg(String title, String content, String picUrl, String detailUrl) {
            // The four values return to the caller under the keys "title", "content", "imgurl" and
            // "url"; a caller gets them only if it started this screen for a result.
            Intent intent = new Intent();
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("imgurl", picUrl);
            intent.putExtra("url", detailUrl);
            TheWebViewSingleInstance.this.setResult(RESULT_OK, intent);
            // This call resolves to the bridge's own finish, which closes the activity.
            finish();
        }

        @Override
        @android.webkit.JavascriptInterface
        public void setDrugSignPic(String picUrl) {
            // Updates only the in-memory current user; nothing here saves it.
            EimApplication.getCurrentUser().setDrugSignPic(picUrl);
        }

        @Override
        @android.webkit.JavascriptInterface
        public void finish() {
            TheWebViewSingleInstance.this.finish();
        }
    }
}
