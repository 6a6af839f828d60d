/*
 * Hosts a WebView screen that loads the address passed in the launching intent and lets page
 * script drive native features through a JavaScript bridge registered as "pnumber". Through that
 * bridge a page can read the current user, open further WebView screens, start RongIM chats, pick
 * or take photos for upload, scan QR codes, log in and finish with a result. When launched by an
 * ACTION_SEND share, it builds a title and link from the intent extras and loads a share page,
 * using either stored rules or common extra keys. getLayoutResId reads the extras, including url,
 * so it must run before initViewAndData loads anything. The bridge and chrome client store state
 * in fields (upload callback, photo path, tag, script function names), and onActivityResult later
 * reads it to send results back into the page as javascript: URLs.
 */
package com.dratemex.md.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.rongcloud.ShareDialog;
import cn.rongcloud.YXBaiLingModel;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.client.android.CaptureActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.im.util.ConfigUtil;
import com.dratemex.md.dao.CacheModeDao;
import com.dratemex.md.modules.share.ShareActivity;
import com.dratemex.md.service.im.IMChatService;
import com.dratemex.md.util.FileUtil;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.HttpsUtil;
import com.dratemex.md.util.StringUtil;
import com.dratemex.md.util.Util;
import com.dratemex.md.util.WxShareUtils;
import com.dratemex.md.util.listener.HAndFireBug;
import com.dratemex.md.view.MyWebView;
import com.dratemex.model.ConsultResult;
import com.dratemex.model.MyPatient;
import com.dratemex.model.ShareDataModel;
import com.dratemex.model.ShareRuleModel;
import com.dratemex.model.TalkModel;
import com.dratemex.model.UserModel;
import com.dratemex.net.AppHttpUtils;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.EventUtils;
import com.dratemex.utils.UtilTips;
import com.cyrorel.lib.core.HLibrary;
import com.cyrorel.lib.core.utils.HFileUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.common.NetUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Returns no presenter and leaves setListener and onFailure empty; its setup happens in the
 * overridden getLayoutResId and initViewAndData(Bundle).
 */
public class TheWebViewBailing extends BaseExtActivity {

    /**
     * Request code used by jumpNewActivity; when the child screen finishes with RESULT_OK,
     * onActivityResult reloads this page.
     */
    public static int REFRESH_CODE = 3333;
    /**
     * Request code used by jumpNewActivitymb; on RESULT_OK, the title, content, imgurl and url
     * returned by the child are passed to the page's vedioFill function.
     */
    public static int REFRESH_MB_CODE = 4444;
    /**
     * Request code for the CaptureActivity scan started by jumpScanQrCode; the scanned text is
     * passed to the script function named in jsMethodStr.
     */
    static public int SCANCODE_REQUESTCODE = 123;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 200;
    /**
     * Name of a page script function, set by showMenu; onOptionsItemSelected calls it as
     * javascript:name() for any menu item other than home and share.
     */
    protected String fucName;
    /**
     * Set in onCreateOptionsMenu; showMenu dereferences it, so the options menu must already exist
     * when the page calls showMenu.
     */
    protected Menu mMenu;
    /**
     * Error panel that showWebViewError shows in place of the WebView; tapping it hides the panel
     * and reloads url.
     */
    private View ll_error;
    private ProgressDialog mDialog;
    /**
     * Shared by all three openFileChooser variants and by onShowFileChooser, so onActivityResult
     * cannot tell them apart and delivers only to mUploadCallbackAboveL.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * Request code for the gallery pick in selectImg; the chosen image is resolved to a file path
     * and uploaded with Tag.
     */
    private static final int PIC_EQUEST_CODE = 2222;
    /**
     * Request code for the camera capture in selectImg; the result intent carries no image, so the
     * upload uses the path stored in uploadFilePath.
     */
    private static final int TAKEPHO_REQUEST_CODE = 1111;

    /**
     * Holds the single-Uri callback given by the openFileChooser variants.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Set by onShowFileChooser and cleared after onActivityResult hands it the chooser result, so
     * each callback is answered once.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    AlertDialog alertdialog;
    /**
     * Page address from the "url" extra, set in getLayoutResId; getStringExtra returns null when
     * the extra is absent, which replaces this "" default. It is also the host that
     * shouldOverrideUrlLoading keeps in this view, the retry target of the error panel, and the
     * ORDER_URL saved by JumpToPatientTalk.
     */
    String url = "";
    String _title = "";
    String _content = "";
    String _url = "";
    /**
     * Copied from the "_patInHosId" extra; the payment receiver compares a broadcast's patInHosId
     * with it to decide whether this screen should finish with a result.
     */
    String _patInHosId = "";
    String _patName = "";
    String _outPatId = "";
    String _patSex = "";
    String _patAge = "";
    String _patDiagnose = "";
    protected MyWebView webview;
    //存储文件的路径
    public static String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dratemex/nurseinternet/files/bailing/";
    /**
     * Created in getLayoutResId and registered in onResume; pushReceiverRegistered keeps it from
     * being registered twice across repeated resumes.
     */
    private PushBroadcasstReceiver1 pushReceiver = null;
    private boolean pushReceiverRegistered = false;
    /**
     * Tag given by the page to selectImg and passed to Util.upLoadImage with the chosen or
     * captured image.
     */
    private String Tag = "";
    /**
     * Full path of the pending camera photo, set before the camera starts because the capture
     * result does not report where the image went.
     */
    String uploadFilePath = null;
    String ordertype = "";
    /**
     * Script function that receives the scan result; it starts as putCardNo and is replaced by
     * each jumpScanQrCode call.
     */
    private String jsMethodStr = "putCardNo";
    public static final int GROUP_CONSULSULTATION_FLAG = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The platform requires enableSlowWholeDocumentDraw to be called before any WebView is
        // created in the process; it lets capturePicture in getSnapshot record the whole page
        // rather than only the visible part.
        super.onCreate(savedInstanceState);
        checkSdkVersion();
    }

    /**
     * 生成微页面快照
     */
    protected void getSnapshot() {
        // capturePicture records the full document; width or height is 0 when nothing has been
        // laid out yet, and in that case no snapshot or dialog is produced.
        Picture picture = webview.capturePicture();
        int width = picture.getWidth();
        int height = picture.getHeight();
        if (width > 0 && height > 0) {
            // ARGB_8888 uses four bytes per pixel, so a 1080 by 5000 page needs about 21.6 MB for
            // this bitmap.
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            picture.draw(canvas);
            // Naming the PNG by the current millisecond keeps successive snapshots in the disk
            // cache folder from overwriting one another.
            String fileMsg = HFileUtils.getDiskCacheDir() + "/" + System.currentTimeMillis() + ".png";
            FileUtil.saveBitmap(fileMsg, bmp);
            final ShareDialog shareDialog = new ShareDialog(this, false);
            shareDialog.setOnClickListener((parent, p2) -> {
                // Position 0 sends the in-memory bitmap through WxShareUtils, with any exception
                // ignored; position 1 opens ShareActivity with the saved file path wrapped in an
                // "img" ShareDataModel.
                if (p2 == 0) {  //微信分享
                    try {
                        WxShareUtils.sharePic(this, GlobalVar.WXShareConfig.getWxAppKey(), bmp);
                    } catch (Exception e) {
                    }
                } else if (p2 == 1) { //内部分享
                    ShareDataModel model = new ShareDataModel("img", fileMsg);
                    Intent intent = new Intent(getActivity(), ShareActivity.class);
                    intent.putExtra("data", model);
                    startActivity(intent);
                }
            });
            shareDialog.show();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem m) {
        // Runs this activity's own option handling first, then still lets the base class handle
        // the same item.
        onOptionsItemSelected(m);
        return super.onMenuItemClick(m);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            int result = grantResults[0];
        }
    }


    private void checkSdkVersion() {
        // 快照需要绘制整个页面
        WebView.enableSlowWholeDocumentDraw();
    }

    /**
     * Builds the screen, configures the WebView and loads url; if the launch intent is an
     * ACTION_SEND share it then loads a share page built from the extras, and last it wires the
     * error panel's retry.
     */
    private void initViewAndData() {

        setContentView(R.layout.act_webview_bailing);
        HAndFireBug.assistActivity(this);

        //判断是否是由百灵跳入的
        boolean hidetitle = getIntent().getBooleanExtra("hidetitle", false);
        if (hidetitle) {
            mToolbar.setVisibility(View.GONE);
        }
        //设置title
        String title = getIntent().getStringExtra("title");
        initToolbar(title);
        ll_error = findViewById(R.id.ll_error);
        webview = (MyWebView) findViewById(R.id.webview);

        // 启用javascript
        webview.getSettings().setJavaScriptEnabled(true);
        // Wide viewport plus overview mode makes a page with a wide layout start zoomed out to fit
        // the screen width.
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        // 设置编码格式
        webview.getSettings().setDefaultTextEncodingName("UTF-8");

        // LOAD_NO_CACHE makes every load go to the network, so offline loads fail and the error
        // panel is shown.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above this lets an https page load http subresources; older versions
            // allow mixed content by default.
            webview.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Page script reaches the JavaScriptInterface methods through a global object named
        // pnumber; only methods marked @JavascriptInterface are visible.
        webview.addJavascriptInterface(new JavaScriptInterface(this), "pnumber");
        // MyWebChromeClient is the WebViewClient that filters link navigation and reports load
        // errors; mChromeClient below handles dialogs, fullscreen video and file choosers.
        webview.setWebViewClient(new MyWebChromeClient());
        webview.setWebChromeClient(mChromeClient);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is turned on only when HLibrary.isDebug returns
            // true.
            WebView.setWebContentsDebuggingEnabled(HLibrary.isDebug());
        }

        // When url is null nothing loads here; with no network the error panel is shown, and the
        // page loads only when the user taps it.
        if (url != null) {
            if (NetUtils.isNetWorkAvailable(this)) {
                webview.loadUrl(url);
            } else {
                showWebViewError();
            }

            Log.i("thewebview_url", url);
        }

        //判断是否是分享链接，如果是则特殊处理
        Intent intent = getIntent(); // gets the previously created intent
        Bundle extras = intent.getExtras();

        // A share from another app arrives as ACTION_SEND; the rest of this block turns its extras
        // into a title and link and replaces the page with a share page.
        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            mTitle.setText("分享到微博");
            //判断当前用户是否已登录
            SharedPreferences sharedPreferences;
            // Sharing needs a logged-in user, whose user code names the preferences file read
            // below; without one a dialog finishes the screen, and the early return also skips the
            // error-panel listener at the end of the method.
            if (EimApplication.getCurrentUser() != null) {
                sharedPreferences =
                        getSharedPreferences("BaiLing" + EimApplication.getCurrentUser().getUserCode(), Context.MODE_PRIVATE);
                String BailingModelJson = sharedPreferences.getString("BaiLingDoc", "");
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(R.drawable.im_resend_press);
                builder.setTitle("医信");
                builder.setMessage("抱歉，请先打开医信，并登录，才可以使用分享功能。");
                builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                builder.show();
                return;
            }

            try {
                // The raw extras are logged to the server first; any exception, such as one from a
                // null current user field, is ignored so the share continues.
                saveShareLog(EimApplication.getCurrentUser().getDoctorId(), EimApplication.getCurrentUser().getDocName(), extras.toString());
            } catch (Exception ee) {
            }

            //读取内置的分享规则
            String builtInShareData = sharedPreferences.getString("shareRule", "");

            String shareTitle = "";
            String shareWebUrl = "";
            // Each lookup sits in its own try because extras.get returns null for an absent key
            // and toString then throws, which simply leaves the title empty for the next attempt.
            if (builtInShareData == null || builtInShareData.equals("")) { //没有内置规则时从常见字段中取标题和链接
                try {
                    shareTitle = extras.get("summary").toString();
                } catch (Exception eee) {
                }
                if (shareTitle.equals("")) {
                    try {
                        shareTitle = extras.get("android.intent.extra.SUBJECT").toString();
                    } catch (Exception eee) {
                    }
                }
                if (shareTitle.equals("")) {
                    try {
                        if (extras.get("android.intent.extra.TEXT").toString().split("http")[0].length() < 20) {
                            shareTitle = extras.get("android.intent.extra.TEXT").toString().split("http")[0];
                        } else {
                            shareTitle = extras.get("android.intent.extra.TEXT").toString().split("http")[0].substring(0, 20);
                        }

                    } catch (Exception eee) {
                    }
                }
                if (shareTitle.equals("")) {
                    shareTitle = EimApplication.getCurrentUser().getDocName() + "医生分享的文章";
                }

                // The link comes first from any extra whose key ends in "url" (case-insensitive)
                // and does not contain "img"; the first non-empty value wins, in the Bundle's
                // key-set order.
                for (String key : extras.keySet()) { //优先取以url结尾的key
                    if (key.toLowerCase().endsWith("url")) {
                        if (!key.toLowerCase().contains("img")) { //分享文件中可能有图片链接，所以排除
                            shareWebUrl = extras.get(key).toString();
                            if (!shareWebUrl.equals("")) {
                                break;
                            }
                        }
                    }
                }

                if (shareWebUrl.equals("")) {  //没有结束的再往里面找
                    try {
                        // Takes weixin_text from its first "http" onward; when it holds no "http",
                        // indexOf gives -1, substring(-1) throws, and the exception leaves the
                        // link empty for the next fallback.
                        shareWebUrl = extras.get("weixin_text").toString().substring(extras.get("weixin_text").toString().indexOf("http"));
                    } catch (Exception ee) {
                    }
                }
                if (shareWebUrl.equals("")) {
                    try {
                        shareWebUrl = extras.get("android.intent.extra.TEXT").toString().substring(extras.get("android.intent.extra.TEXT").toString().indexOf("http"));
                    } catch (Exception ee) {
                    }
                }
            } else { //内置的分享文件处理
                String strTitle = "";
                String strUrl = "";

                try {
                    // The stored rule is a JSON object whose "title" and "url" values are JSON
                    // array strings of ShareRuleModel; a missing key throws, leaving that string
                    // empty.
                    JSONObject obj = new JSONObject(builtInShareData);

                    strTitle = obj.get("title").toString();
                    strUrl = obj.get("url").toString();
                } catch (Exception e) {
                }

                //解析转换http传递过来的内置规则
                List<ShareRuleModel> shareRuleListTitle = new ArrayList<ShareRuleModel>();
                try {
                    Type type = new TypeToken<ArrayList<ShareRuleModel>>() {
                    }.getType();
                    Gson gson = new Gson();
                    // Gson returns null for empty input, and a parse error is only logged, so in
                    // both cases the rule list ends up empty and no title rule applies.
                    shareRuleListTitle = gson.fromJson(strTitle, type);
                    if (shareRuleListTitle == null) {
                        shareRuleListTitle = new ArrayList<ShareRuleModel>();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<ShareRuleModel> shareRuleListUrl = new ArrayList<ShareRuleModel>();
                try {
                    Type type = new TypeToken<ArrayList<ShareRuleModel>>() {
                    }.getType();
                    Gson gson = new Gson();
                    shareRuleListUrl = gson.fromJson(strUrl, type);
                    if (shareRuleListUrl == null) {
                        shareRuleListUrl = new ArrayList<ShareRuleModel>();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                //判断key值是否存在
                Set<String> keySets = extras.keySet();
                // Rules are tried in order and the first that yields a title stops the loop.
                // key_operate "equals" needs an exact extra key; "endswith" and "contains" scan
                // all keys. A rule whose value_operate is neither "equals" nor "split" is passed
                // over.
                for (ShareRuleModel model : shareRuleListTitle) {
                    if (model.getkey_operate().equals("equals")) {  //判断是否包含key值
                        if (extras.containsKey(model.getkey().toString())) {
                            if (model.getvalue_operate().equals("equals")) {
                                shareTitle = extras.get(model.getkey().toString()).toString();
                                break;
                            } else if (model.getvalue_operate().equals("split")) {
                                String strTemp = extras.get(model.getkey().toString()).toString().split(model.getvalue_split_code().toString())[Integer.parseInt(model.getvalue_split_position())];
                                if (!model.getvalue_split_position().equals("0")) {
                                    strTemp = model.getvalue_split_code().toString() + strTemp;
                                }
                                if (!model.getvalue_split_length().equals("")) { //判断是否有最大文章长度
                                    int intLength = Integer.parseInt(model.getvalue_split_length());
                                    if (strTemp.length() > intLength) {
                                        strTemp = strTemp.substring(0, intLength) + "...";
                                    }
                                }
                                shareTitle = strTemp;
                                break;
                            }
                        }
                    } else if (model.getkey_operate().equals("endswith")) {
                        for (String key : keySets) {
                            if (!model.getkey_split_code().toString().equals("")) {
                                // Extra keys are lowercased before matching but key_split_code is
                                // not, so a rule code with capitals never matches; keys that
                                // contain any comma-separated key_except entry are skipped.
                                if (key.toLowerCase().endsWith(model.getkey_split_code().toString())) {
                                    boolean boolExtra = false;
                                    if (!model.getkey_except().toString().equals("")) {
                                        for (int i = 0; i < model.getkey_except().toString().split(",").length; i++) {
                                            if (key.toLowerCase().contains(model.getkey_except().toString().split(",")[i])) {
                                                boolExtra = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!boolExtra) {
                                        shareTitle = extras.get(key).toString();
                                        break;
                                    }
                                }
                            }
                        }
                        // Ends the rule loop once a key match has produced a title; otherwise the
                        // next rule is tried.
                        if (!shareTitle.equals("")) {
                            break;
                        }
                    } else if (model.getkey_operate().equals("contains")) {
                        for (String key : keySets) {
                            if (!model.getkey_split_code().toString().equals("")) {
                                if (key.toLowerCase().contains(model.getkey_split_code().toString())) {
                                    boolean boolExtra = false;
                                    if (!model.getkey_except().toString().equals("")) {
                                        for (int i = 0; i < model.getkey_except().toString().split(",").length; i++) {
                                            if (key.toLowerCase().contains(model.getkey_except().toString().split(",")[i])) {
                                                boolExtra = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!boolExtra) {
                                        shareTitle = extras.get(key).toString();
                                        break;
                                    }
                                }
                            }
                        }
                        if (!shareTitle.equals("")) {
                            break;
                        }
                    }
                }

                if (shareTitle.equals("")) {
                    shareTitle = EimApplication.getCurrentUser().getDocName() + "医生分享的文章";
                }

                // URL rules follow the same matching as the title rules above, including the "..."
                // truncation when value_split_length is set.
                for (ShareRuleModel model : shareRuleListUrl) {
                    if (model.getkey_operate().equals("equals")) {  //判断是否包含key值
                        if (extras.containsKey(model.getkey().toString())) {
                            if (model.getvalue_operate().equals("equals")) {
                                shareWebUrl = extras.get(model.getkey().toString()).toString();
                                break;
                            } else if (model.getvalue_operate().equals("split")) {
                                String strTemp = extras.get(model.getkey().toString()).toString().split(model.getvalue_split_code().toString())[Integer.parseInt(model.getvalue_split_position())];
                                if (!model.getvalue_split_position().equals("0")) {
                                    strTemp = model.getvalue_split_code().toString() + strTemp;
                                }
                                if (!model.getvalue_split_length().equals("")) { //判断是否有最大文章长度
                                    int intLength = Integer.parseInt(model.getvalue_split_length());
                                    if (strTemp.length() > intLength) {
                                        strTemp = strTemp.substring(0, intLength) + "...";
                                    }
                                }
                                shareWebUrl = strTemp;
                                break;
                            }
                        }
                    } else if (model.getkey_operate().equals("endswith")) {
                        for (String key : keySets) {
                            if (!model.getkey_split_code().toString().equals("")) {
                                if (key.toLowerCase().endsWith(model.getkey_split_code().toString())) {
                                    boolean boolExtra = false;
                                    if (!model.getkey_except().toString().equals("")) {
                                        for (int i = 0; i < model.getkey_except().toString().split(",").length; i++) {
                                            if (key.toLowerCase().contains(model.getkey_except().toString().split(",")[i])) {
                                                boolExtra = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!boolExtra) {
                                        shareWebUrl = extras.get(key).toString();
                                        break;
                                    }
                                }
                            }
                        }
                        if (!shareWebUrl.equals("")) {
                            break;
                        }
                    } else if (model.getkey_operate().equals("contains")) {
                        for (String key : keySets) {
                            if (!model.getkey_split_code().toString().equals("")) {
                                if (key.toLowerCase().contains(model.getkey_split_code().toString())) {
                                    boolean boolExtra = false;
                                    if (!model.getkey_except().toString().equals("")) {
                                        for (int i = 0; i < model.getkey_except().toString().split(",").length; i++) {
                                            if (key.toLowerCase().contains(model.getkey_except().toString().split(",")[i])) {
                                                boolExtra = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!boolExtra) {
                                        shareWebUrl = extras.get(key).toString();
                                        break;
                                    }
                                }
                            }
                        }
                        if (!shareWebUrl.equals("")) {
                            break;
                        }
                    }
                }
            }

            // Without a link nothing can be shared, so a dialog ends the screen when the user taps
            // its button.
            if (shareWebUrl.equals("")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(R.drawable.im_resend_press);
                builder.setTitle("医信");
                builder.setMessage("抱歉，不能分享！");
                builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                builder.show();

                return;
            }

            try {
                // Encoding makes both values fit as query parameters, e.g. "a b&c" becomes
                // "a+b%26c"; if encoding throws, the raw text is used.
                shareWebUrl = URLEncoder.encode(shareWebUrl, "UTF-8");
                shareTitle = URLEncoder.encode(shareTitle, "UTF-8");
            } catch (Exception eex) {
            }

            SharedPreferences settings = getSharedPreferences("WXShareConfig", MODE_PRIVATE);
            // The share server base comes from the "WXShareConfig" preferences, with a fixed
            // fallback when the stored value is empty.
            String YXMiniServerIP = settings.getString("YXMiniServerIP", "");
            if (TextUtils.isEmpty(YXMiniServerIP)) {
                YXMiniServerIP = "https://share.example/miniserver/";
            }
            if (!TextUtils.isEmpty(YXMiniServerIP)) {
                // Declared as a local, this url hides the field, so the error panel's retry and
                // the host check in shouldOverrideUrlLoading still use the address from the
                // launching intent.
                String url = (YXMiniServerIP + "weibo/retweet.html?userId=" + EimApplication.getCurrentUser().getDoctorId() + "&userName=" + Uri.encode(EimApplication.getCurrentUser().getDocName())
                        + "&userHead=" + Uri.encode(EimApplication.getCurrentUser().getHead_Address()) + "&shareContentTitle=" + shareTitle + "&shareContentUrl=" + shareWebUrl
                        + "&hospitalCode=" + "" + "&publicNoCode=" + EimApplication.getCurrentUser().getPublicNoCode());


                webview.loadUrl(url);
            }
        }

        // Retry shows the WebView again before loading; with an empty url the panel just
        // disappears and the blank view stays.
        ll_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webview.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(url)) {
                    webview.loadUrl(url);
                }
            }
        });
    }

    final Context myApp = this;

    /**
     * Handles page dialogs, geolocation prompts, storage quota, fullscreen video and file
     * choosing; WebView calls these on the main thread.
     */
    private WebChromeClient mChromeClient = new WebChromeClient() {

        // myView and myCallback hold the fullscreen view and its callback between onShowCustomView
        // and onHideCustomView.
        private View myView = null;
        private CustomViewCallback myCallback = null;

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The message becomes a tip and the alert is cancelled at once, so the page's alert()
            // returns without waiting for the user; returning true tells WebView no dialog of its
            // own is needed.
            UtilTips.showTips(message);
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // The page's confirm() stays blocked until result.confirm or result.cancel is called:
            // OK gives true, the neutral button and cancel give false.
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setTitle("对话框");
            b.setMessage(message);
            b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            b.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            });
            b.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            // Consuming every key, back included, means the back key neither dismisses this dialog
            // nor reaches the cancel listener.
            b.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.v("onJsConfirm", "keyCode==" + keyCode + "event=" + event);
                    return true;
                }
            });

            b.create().show();

            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {

            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setTitle("对话框");
            b.setMessage(message);
            final EditText et = new EditText(view.getContext());
            et.setSingleLine();

            et.setText(defaultValue);
            b.setView(et);
            b.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm(et.getText().toString());
                }
            });
            b.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            });
            b.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.v("onJsPrompt", "keyCode==" + keyCode + "event=" + event);
                    return true;
                }
            });
            b.create().show();

            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants location to every requesting origin; retain=false means the grant lasts only
            // for this use, so the origin is asked again later.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
                                            long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size, e.g. a 5 MB estimate gives a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        // 全屏视频：用视频视图替换webview
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A request that comes while a view is already fullscreen only ends the old one
            // through its callback and returns without showing the new view.
            if (myCallback != null) {
                myCallback.onCustomViewHidden();
                myCallback = null;
                return;
            }
            // The video view takes the WebView's place in the same parent, so the layout of the
            // parent decides how large the video appears.
            ViewGroup parent = (ViewGroup) webview.getParent();
            parent.removeView(webview);
            parent.addView(view);
            myView = view;
            myCallback = callback;
            TheWebViewBailing.this.mChromeClient = this;
        }

        // 退出全屏：把webview放回原位
        @Override
        public void onHideCustomView() {
            // addView without an index appends, so if the parent holds other children the WebView
            // comes back at the end of its child list.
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

        // 以下openFileChooser不属于公开API，由WebView按名称调用
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            // WebView calls these variants by name, so they cannot carry @Override; all three
            // ignore acceptType and capture and offer every file type.
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture){
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult( Intent.createChooser( i, "File Chooser" ), FILECHOOSER_RESULTCODE );

        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Available from API 21; fileChooserParams is ignored. Returning true commits the app
            // to calling filePathCallback once, which onActivityResult does even when the user
            // cancels.
            mUploadCallbackAboveL = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
            return true;
        }

    };

    /**
     * 提供给网页调用的接口
     */
    public class JavaScriptInterface {
        /**
         * The activity itself, used as context for intents and dialogs.
         */
        Context mContext;

        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public String yx_get_doctor_1() {
            return GsonUtils.bean2Json(EimApplication.getCurrentUser());
        }

        @JavascriptInterface
        public void yx_logout_1() {
            // Clears the cached user, stops the chat service and disconnects RongIM before showing
            // login; NEW_TASK with CLEAR_TASK removes every screen of the task, so back cannot
            // return into a logged-in screen.
            Activity activity = TheWebViewBailing.this;
            CacheModeDao.currentUserLogout();
            stopService(new Intent(TheWebViewBailing.this, IMChatService.class));
            RongIM.getInstance().disconnect();
            Intent intent = new Intent(TheWebViewBailing.this, LoginUIActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            TheWebViewBailing.this.finish();
        }

        @JavascriptInterface
        public void showMenu(String menuName, String fuction) {
            // For example showMenu("Save", "save") hides share and shows an item titled Save;
            // tapping it then runs javascript:save() through onOptionsItemSelected.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMenu.findItem(R.id.share).setVisible(false);
                    mMenu.findItem(R.id.the_menu).setVisible(true);
                    mMenu.findItem(R.id.the_menu).setTitle(menuName);
                    fucName = fuction;
                }
            });
        }

        @JavascriptInterface
        public void jumpScanQrCode(String method) {
            // The method name is stored before the scan starts because onActivityResult uses it
            // later to return the scanned text.
            jsMethodStr=method;
            Intent intent = new Intent();
            intent.setClass(mContext, CaptureActivity.class);
            startActivityForResult(intent, SCANCODE_REQUESTCODE);
        }


        @JavascriptInterface
        public void openNew(String title, String url) {
            // Opens another instance of this screen, so a chain of openNew calls stacks screens
            // that the back key unwinds one at a time.
            Intent n = new Intent(TheWebViewBailing.this, TheWebViewBailing.class);
            n.putExtra("title", title);
            n.putExtra("url", url);
            startActivity(n);
        }

        @JavascriptInterface
        public void openNew(String title, String url, String menu) {
            Intent n = new Intent(TheWebViewBailing.this, TheWebViewBailing.class);
            n.putExtra("title", title);
            n.putExtra("url", url);
            // Only "1" sets the menu extra, which makes onCreateOptionsMenu show the share item
            // that triggers getSnapshot.
            if (TextUtils.equals("1", menu)) {
                n.putExtra("menu", true);
            }
            startActivity(n);
        }

        @JavascriptInterface
        public String getDoctorId() {
            // Reads the "BaiLingDoc" JSON stored under the current user's code. An empty value
            // makes Gson return null and the method return ""; a parse error leaves the newly
            // created model, whose doctor id is returned.
            SharedPreferences sharedPreferences =
                    getSharedPreferences("BaiLing" + EimApplication.getCurrentUser().getUserCode(), Context.MODE_PRIVATE);
            String BailingModelJson = sharedPreferences.getString("BaiLingDoc", "");

            YXBaiLingModel yxBailingModel = new YXBaiLingModel();
            try {
                Type type = new TypeToken<YXBaiLingModel>() {
                }.getType();
                Gson gson = new Gson();
                yxBailingModel = gson.fromJson(BailingModelJson, type);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return yxBailingModel == null ? "" : yxBailingModel.getDoctorId();
        }

        @JavascriptInterface
        public void JumpToTalk(String result) {
            try {
                TalkModel model = null;
                Type type = new TypeToken<TalkModel>() {
                }.getType();
                Gson gson = new Gson();
                model = gson.fromJson(result, type);
                // The conversation type is stored under ConfigUtil key "1"; "1" opens a private
                // chat, any other value a group chat.
                ConfigUtil.getInstance().put("1", model.getConversatioType());
                if ("1".equals(model.getConversatioType())) {
                    // The chat opens on HLibrary.getLastActivity(), and the user or group info is
                    // then given to ConfigUtil and to RongIM's cache so the chat shows the given
                    // name and avatar. Malformed JSON makes model null, and the outer catch
                    // silently drops the call.
                    RongIM.getInstance().startConversation(HLibrary.getLastActivity(), Conversation.ConversationType.PRIVATE,
                            model.getTargetId(), model.getName());
                    UserInfo userInfo = new UserInfo(model.getTargetId(), model.getName(), Uri.parse(model.getHeadurl()));
                    ConfigUtil.getInstance().setUserInfo(userInfo);
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                } else {
                    RongIM.getInstance().startConversation(HLibrary.getLastActivity(), Conversation.ConversationType.GROUP,
                            model.getTargetId(), model.getName());
                    Group group = new Group(model.getTargetId(), model.getName(), Uri.parse(model.getHeadurl()));
                    ConfigUtil.getInstance().setGroupInfo(group);
                    RongIM.getInstance().refreshGroupInfoCache(group);
                }
                try {
                    ConfigUtil.getInstance().put("", model.getDoctorsId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void JumpToPatientTalk(String outPatId, String patInHosId, String registerId, String patAge, String conversatioType, String patName, String consultTitle, String consultContent, String consultUrl, String doctorsId,
                                      String targetId, String headUrl
        ) {

            try {
                ConfigUtil.getInstance().put("1", conversatioType);
                if ("1".equals(conversatioType)) {
                    RongIM.getInstance().startConversation(HLibrary.getLastActivity(), Conversation.ConversationType.PRIVATE, targetId, patName);
                    UserInfo userInfo = new UserInfo(targetId, patName, Uri.parse(headUrl));
                    ConfigUtil.getInstance().setUserInfo(userInfo);
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                } else {
                    RongIM.getInstance().startConversation(HLibrary.getLastActivity(), Conversation.ConversationType.GROUP, targetId, patName);
                    Group group = new Group(targetId, patName, Uri.parse(headUrl));
                    ConfigUtil.getInstance().setGroupInfo(group);
                    RongIM.getInstance().refreshGroupInfoCache(group);
                }

                ConfigUtil.getInstance().put("ORDER_URL", url);
                ConfigUtil.getInstance().put("", doctorsId);
                finishCurrentActivity();
            } catch (Exception e) {

            }
        }

        @JavascriptInterface
        public void JumpToPatientTalk(String outPatId, String patInHosId, String doctorsId, String patAge, String conversatioType, String patName, String consultTitle, String consultContent, String consultUrl) {

            try {
                ConfigUtil.getInstance().put("1", conversatioType);
                if ("1".equals(conversatioType)) {
                    String targetId = "zj_" + patInHosId + "_" + doctorsId;
                    RongIM.getInstance().startConversation(TheWebViewBailing.this, Conversation.ConversationType.PRIVATE, targetId, patName);
                    UserInfo userInfo = new UserInfo(targetId, patName, null);
                    ConfigUtil.getInstance().setUserInfo(userInfo);
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                } else {
                    String targetId = "zj_" + patInHosId + "_" + doctorsId;
                    RongIM.getInstance().startConversation(TheWebViewBailing.this, Conversation.ConversationType.GROUP, targetId, patName);
                    Group group = new Group(targetId, patName, null);
                    ConfigUtil.getInstance().setGroupInfo(group);
                    RongIM.getInstance().refreshGroupInfoCache(group);
                }

                ConfigUtil.getInstance().put("ORDER_URL", url);
                finishCurrentActivity();
            } catch (Exception e) {

            }
        }

        @JavascriptInterface
        public void JumpToUserTalk(String result) {
            try {
                ConsultResult ConsultResult = null;
                Type type = new TypeToken<ConsultResult>() {
                }.getType();
                Gson gson = new Gson();
                ConsultResult = gson.fromJson(result, type);
                RongIM.getInstance().startConversation(TheWebViewBailing.this, Conversation.ConversationType.PRIVATE,
                        ConsultResult.getUserId(), ConsultResult.getPatientName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void JumpToUserTalk(String userId, String id, String mzZyId, String patientAge, String name, String title, String summary, String content, String url) {
            RongIM.getInstance().startConversation(TheWebViewBailing.this, Conversation.ConversationType.PRIVATE, userId, name);
        }

        @JavascriptInterface
        public void JumpToUserTalk(String userId, String name) {
            RongIM.getInstance().startConversation(TheWebViewBailing.this, Conversation.ConversationType.PRIVATE, userId, name);
        }

        @JavascriptInterface
        public void jumpNewActivityAndFinishOldActivity(String url) {
            Intent n = new Intent();
            n = new Intent(TheWebViewBailing.this, TheWebViewBailing.class);
            n.putExtra("title", "咨询记录");
            n.putExtra("url", url);
            startActivity(n);
            finish();
        }

        @JavascriptInterface
        public void outsideConsultation(String patInHosId, String outPatId){
        }

        @JavascriptInterface
        public void jumpNewActivity(String url) {
            Intent n = new Intent();
            n = new Intent(TheWebViewBailing.this, TheWebViewBailing.class);
            n.putExtra("title", "");
            n.putExtra("url", url);
            startActivityForResult(n, REFRESH_CODE);
        }

        @JavascriptInterface
        public void jumpNewActivitymb(String url) {
            // Finishing the existing TheWebViewSingleInstance first keeps at most one of those
            // screens open; swipe-back is turned off for the new one.
            if (TheWebViewSingleInstance.mActivity != null) {
                TheWebViewSingleInstance.mActivity.finish();
            }
            Intent n = new Intent();
            n = new Intent(TheWebViewBailing.this, TheWebViewSingleInstance.class);
            n.putExtra("title", "");
            n.putExtra("url", url);
            n.putExtra("isSupportSwipeBack", false);
            startActivityForResult(n, REFRESH_MB_CODE);
        }

        @JavascriptInterface
        public void unbindBLAccount() {
            // Clearing BaiLingDoc makes later getDoctorId calls return ""; commit writes before
            // the screen reports RESULT_OK and finishes.
            SharedPreferences sharedPreferences =
                    getSharedPreferences("BaiLing" + EimApplication.getCurrentUser().getUserCode(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("BaiLingDoc", "");
            editor.commit();

            setResult(RESULT_OK);
            finish();
        }

        @JavascriptInterface
        public void saveAutoReply(String doctorId, String isAutoReply) {
            // Settings go into a file named after the doctor id, so each doctor keeps a separate
            // auto-reply flag.
            SharedPreferences preferences = getSharedPreferences("AutoReply" + doctorId, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("doctorId", doctorId);
            editor.putString("isAutoReply", isAutoReply);
            editor.commit();
        }

        @JavascriptInterface
        public void selectImg(String TYPE, String tag) {

            // Stored before the dialog opens because the upload in onActivityResult happens after
            // the camera or gallery returns.
            Tag = tag;
            String[] items = new String[]{"拍照", "相册"};
            new MaterialDialog.Builder(mContext).items(items).itemsCallback(new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(  );
                            //用时间戳使每次的照片名称都不一样，避免覆盖
                            String uniqueId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                            String fileName = uniqueId + ".jpg";
                            FileUtil.checkDir(fileDir);
                            //要保存到的文件夹和名字
                            File file = new File(fileDir, fileName);
                            uploadFilePath = fileDir + fileName;
                            Uri uri;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                uri = FileProvider.getUriForFile(TheWebViewBailing.this, "com.dratemex.nurseinternet.FileProvider", file);
                            }else{
                                uri = Uri.fromFile(file);
                            }
                            // Because the camera writes to EXTRA_OUTPUT, its result intent has no
                            // image data and the saved uploadFilePath is used instead.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            intent.setAction("android.media.action.IMAGE_CAPTURE");
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            startActivityForResult(intent, TAKEPHO_REQUEST_CODE);
                            break;
                        case 1:
                            Intent intent2 = new Intent(
                                    Intent.ACTION_GET_CONTENT);
                            intent2.setType("image/*");
                            intent2.addCategory(Intent.CATEGORY_OPENABLE);

                            // If no app can pick content, ActivityNotFoundException is logged and
                            // nothing else happens.
                            try {
                                startActivityForResult(
                                        Intent.createChooser(intent2,
                                                "Select a File to Upload"),
                                        PIC_EQUEST_CODE);
                            } catch (ActivityNotFoundException ex) {
                                ex.printStackTrace();
                            }
                            break;
                    }
                }
            }).show();
        }

        @JavascriptInterface
        public void finishCurrentActivity() {
            // Returns the launching intent as result data with RESULT_OK, which makes a parent
            // started with REFRESH_CODE reload its page.
            setResult(RESULT_OK, getIntent());
            finish();
        }

        @JavascriptInterface
        public void NetDocSubmitAuth(String val_doc) {
            // Sets the value through both setters and caches the user again; with no current user
            // the exception is only logged.
            try {
                UserModel uerModel = EimApplication.getCurrentUser();
                uerModel.setVal_doc(val_doc);
                uerModel.setValDoc(val_doc);
                CacheModeDao.cacheCurrentUser(uerModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void registerComplete(final String userName, final String password) {
            CommonInterface.requestLoginInternet(userName, password, new AppResultCallback<UserModel>(UserModel.class) {

                @Override
                public void onRespObjSuccess(BaseModel<UserModel> response) {
                    if (response.isOne()) {
                        UserModel userModel = response.getData();
                        if (userModel != null) {
                            if (!StringUtil.isEmpty(userModel.getFrontEndIpAddr())) {
                                GlobalVar.HTTP = "http://";
                                GlobalVar.IP = userModel.getFrontEndIpAddr();
                                GlobalVar.MobileDoctorBackStage = GlobalVar.HTTP + userModel.getFrontEndIpAddr() + "/MobileNurseBackStage/";
                            }
                            // The password is stored in the model before it is cached.
                            userModel.setPassword(password);
                            // A bound account (isBind "1") with a front-end address goes on to the
                            // in-hospital login; any other account is cached, starts the chat
                            // service, opens MainActivity, posts the web-login event and finishes.
                            if (!StringUtil.isEmpty(userModel.getFrontEndIpAddr()) && TextUtils.equals("1", userModel.getIsBind())) {
                                loginInternalHos(userModel, userModel.getJobNumber(), userModel.getInHosPassword());
                            } else {
                                CacheModeDao.cacheCurrentUser(userModel);
                                // 开启服务
                                Intent service = new Intent(getApplicationContext(),
                                        IMChatService.class);
                                startService(service);
                                Intent intent = new Intent();
                                intent.setClass(TheWebViewBailing.this, MainActivity.class);
                                startActivity(intent);
                                EventUtils.postWebLogin();
                                finish();
                            }

                        } else {
                            UtilTips.showTips("登录获取的数据为空");
                        }
                    } else {
                        UtilTips.showTips("用户名或密码错误");
                    }
                }

                @Override
                public void onRespFailure(String errorCode, String errorMsg) {

                }
            });
        }

        // android跳转到另一个Activity 并传递参数
        @JavascriptInterface
        public void toPatientView(final String patientId, final String SEX_NAME, final String PAT_IN_HOS_ID, final String IN_PAT_NAME, final String PAT_AGE, final String OUT_PAT_ID, final String REGISTER_ID, final String ISMZ) {

            // The patient is passed both as the serializable "patient" extra and through
            // GlobalVar.myPatient, with patmaindiagnoseid fixed at "-1".
            Intent n = new Intent();
            n.setClass(TheWebViewBailing.this, MenuMainActivity.class);
            n.putExtra("patientId", patientId);
            n.putExtra("patmaindiagnoseid", "-1");
            MyPatient mypatient = new MyPatient();
            Bundle bundle = new Bundle();
            mypatient.setISMZ(ISMZ);
            mypatient.setSEX_NAME(SEX_NAME);
            mypatient.setPAT_IN_HOS_ID(PAT_IN_HOS_ID);
            mypatient.setOUT_PAT_ID(OUT_PAT_ID);
            mypatient.setIN_PAT_NAME(IN_PAT_NAME);
            mypatient.setPAT_AGE(PAT_AGE);
            mypatient.setREGISTER_ID(REGISTER_ID);
            bundle.putSerializable("patient", mypatient);
            n.putExtras(bundle);
            GlobalVar.myPatient = mypatient;
            startActivity(n);
        }

        @JavascriptInterface
        public String getClipboardContent() {  //获取剪切板里面的内容
            // Returns the first clip item's text, or "" when there is no clip, no item, or the
            // item holds no text.
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = cmb.getPrimaryClip();
            if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
                return "";
            }
            return clip.getItemAt(0).getText().toString();
        }

        @JavascriptInterface
        public void freeShare() {
            // Returns the order extras from the launch intent with isFree true; the payment
            // receiver returns the same extras with isFree false.
            Intent data = new Intent();
            data.putExtra("orderNo", getIntent().getStringExtra("orderNo"));
            data.putExtra("optType", getIntent().getStringExtra("optType"));
            data.putExtra("isFree", true);
            setResult(Activity.RESULT_OK, data);
            finish();
        }

        @JavascriptInterface
        public void toWeb(String title, String url) {
            Intent n = new Intent();
            n = new Intent(TheWebViewBailing.this, TheWebViewBailing.class);
            n.putExtra("title", title);
            n.putExtra("url", url);
            startActivity(n);
        }

        @JavascriptInterface
        public void sendReply(String replyContent) {
            // Hands the reply text back to the caller in the result intent and closes this screen.
            Intent data = new Intent();
            data.putExtra("replyContent", replyContent);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onFailure(String err_code, String msg_desc) {

    }

    /**
     * Second login with in-hospital credentials after registerComplete. On success its department,
     * user, role and hospital fields are copied onto the internet user, which is cached. Users
     * with a department go to MainActivity, others to ChooseDeptName to pick one.
     */
    private void loginInternalHos(final UserModel userModel, String jobNumber, String inHosPassword) {
        CommonInterface.requestLogin(jobNumber, inHosPassword,
                new AppResultCallback<UserModel>(UserModel.class) {

                    @Override
                    public void onRespObjSuccess(BaseModel<UserModel> response) {
                        if (response.isOk()) {
                            UserModel data = response.getData();
                            if (data != null) {
                                userModel.setDeptId(data.getDeptId());
                                userModel.setUserId(data.getUserId());
                                userModel.setUserName(data.getUserName());
                                userModel.setUserCode(data.getUserCode());
                                userModel.setDeptName(data.getDeptName());
                                userModel.setIdCard(data.getIdCard());
                                userModel.setRoleId(data.getRoleId());
                                userModel.setIsMz(data.getIsMz());
                                userModel.setHospitalId(data.getHospitalId());
                                CacheModeDao.cacheCurrentUser(userModel);
                            }
                            CacheModeDao.cacheCurrentUser(userModel);

                            Intent service = new Intent(getApplicationContext(), IMChatService.class);
                            startService(service);

                            Intent intent = new Intent();
                            if (!TextUtils.isEmpty(userModel.getDeptId())) {  //初始化科室
                                intent.setClass(TheWebViewBailing.this, MainActivity.class);
                            } else {
                                intent.setClass(TheWebViewBailing.this, ChooseDeptName.class);
                            }

                            startActivity(intent);
                            finish();

                        } else {
                            // A failed in-hospital login still enters MainActivity, but the user
                            // is marked unbound (isBind "0") with the bind tip flagged for
                            // display.
                            userModel.setShowBindTips(true);
                            userModel.setIsBind("0");
                            CacheModeDao.cacheCurrentUser(userModel);

                            Intent service = new Intent(getApplicationContext(), IMChatService.class);
                            startService(service);

                            Intent intent = new Intent();
                            intent.setClass(TheWebViewBailing.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        // Posted after either branch has started the next screen; a network
                        // failure goes to the empty onRespFailure, and no event is posted.
                        EventUtils.postWebLogin();
                    }

                    @Override
                    public void onRespFailure(String errorCode, String errorMsg) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int arg0, int resultCode, Intent intent) {
        super.onActivityResult(arg0, resultCode, intent);

        // parseResult returns null when the chooser is cancelled; it must still be delivered so
        // the page can open the chooser again. The early return ends the whole method, which is
        // harmless since this code matches no other branch.
        if (arg0 == FILECHOOSER_RESULTCODE) {
            if (mUploadCallbackAboveL == null) {
                return;
            }
            mUploadCallbackAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            mUploadCallbackAboveL = null;
        }

        if (arg0 == PIC_EQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String returnPhoto = null;
            //当用户放弃选择相册时，data为空指针，此处必须先判断
            if (intent == null) {
                return;
            }
            try {
                // Turns the picked content URI into a file path; a null path ends the method
                // without uploading.
                returnPhoto = FileUtil.getImageAbsolutePath(this, intent);
                if (returnPhoto == null) {
                    return;
                }

                Util.upLoadImage(returnPhoto, Tag, this, webview);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (arg0 == TAKEPHO_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String returnPhoto = null;
            // 拍照取的图片没有返回值
            try {
                // The camera branch reads the path saved by selectImg because the camera result
                // carries no data.
                returnPhoto = uploadFilePath;
                if (returnPhoto != null) {
                    Util.upLoadImage(returnPhoto, Tag, this, webview);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (arg0 == REFRESH_CODE && resultCode == RESULT_OK) {
            webview.reload();
        } else if (arg0 == REFRESH_MB_CODE && resultCode == RESULT_OK) {
            try {
                String title = intent.getStringExtra("title");
                String _content = intent.getStringExtra("content");
                String _imgurl = intent.getStringExtra("imgurl");
                String _url = intent.getStringExtra("url");
                // JSONObject.quote makes each value a quoted, escaped script string: content He
                // said "hi" becomes "He said \"hi\"", and null becomes "".
                webview.loadUrl("javascript:vedioFill(" + JSONObject.quote(_content) + "," + JSONObject.quote(_imgurl) + "," + JSONObject.quote(title) + "," + JSONObject.quote(_url) + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (arg0 == SCANCODE_REQUESTCODE && resultCode == RESULT_OK) {
            String positiveButton = intent.getStringExtra("encoderesult");
            // 扫码内容作为JS字符串字面量传入，避免脚本注入
            this.webview.loadUrl("javascript:" + jsMethodStr + "(" + JSONObject.quote(positiveButton) + ")");
        }
    }

    private void showWebViewError() {
        // Hides the WebView rather than loading an error page into it, so the error panel's retry
        // can show it again as it was.
        webview.setVisibility(View.GONE);
        ll_error.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before the WebView is destroyed; nulling the field
        // afterwards keeps later callbacks from touching a destroyed view.
        unregisterReceiver(pushReceiver);
        if (webview != null) {
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
        webview = null;
    }

    @Override
    public void initViewAndData(Bundle bundle) {
        // Delegates to the private initViewAndData, which relies on the fields set in
        // getLayoutResId.
        initViewAndData();
    }

    @Override
    public int getLayoutResId() {
        // All extras are read here, before the layout is built; AppHttpUtils.synCookies is given
        // url before any load starts.
        url = getIntent().getStringExtra("url");
        AppHttpUtils.getInstance().synCookies(EimApplication.getInstance(), url);
        _title = getIntent().getStringExtra("_title");
        _content = getIntent().getStringExtra("_content");
        _url = getIntent().getStringExtra("_url");
        _patInHosId = getIntent().getStringExtra("_patInHosId");
        _patName = getIntent().getStringExtra("_patName");
        _outPatId = getIntent().getStringExtra("_outPatId");
        _patSex = getIntent().getStringExtra("_patSex");
        _patAge = getIntent().getStringExtra("_patAge");
        _patDiagnose = getIntent().getStringExtra("_patDiagnose");
        // Created here but registered only in onResume, so payment broadcasts are received only
        // after the screen has resumed.
        pushReceiver = new PushBroadcasstReceiver1();
        return R.layout.act_webview_bailing;
    }

    final class MyWebChromeClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 本应用服务器和本页所开网页主机上的新网页在当前界面显示；其他站点的网页交给浏览器打开，不带本页的 pnumber 接口
            if (URLUtil.isNetworkUrl(url) && !GlobalVar.isOnServer(url, GlobalVar.IP) && !GlobalVar.isOnServer(url, GlobalVar.ATMIP)
                    && !GlobalVar.isOnServer(url, Uri.parse(String.valueOf(TheWebViewBailing.this.url)).getHost())) {
                try {
                    // External links open in whatever app handles ACTION_VIEW; if none exists the
                    // exception is logged and the link does nothing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            // Offline navigation shows the error panel instead of trying the load.
            if (NetUtils.isNetWorkAvailable(TheWebViewBailing.this)) {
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
            String webTitle = view.getTitle();
            if (!TextUtils.isEmpty(webTitle)) {
                try {
                    if (url.contains(webTitle) || webTitle.contains("http")) {
                        mTitle.setText("");
                    } else {
                        mTitle.setText(webTitle);
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load without asking the user.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The platform's default for this API 23 callback calls the older onReceivedError
            // below for main-frame errors, so any main-frame error shows the panel; the check
            // after it also shows the panel for subresources that failed because the device went
            // offline.
            super.onReceivedError(view, request, error);
            if (TextUtils.equals("net::ERR_INTERNET_DISCONNECTED", error.getDescription())) {
                showWebViewError();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Called directly only on versions before API 23 (and via super above), and only for
            // main-frame errors; any such error shows the panel.
            super.onReceivedError(view, errorCode, description, failingUrl);
            showWebViewError();
        }
    }

    /**
     * 将InputStream写入SDCard
     *
     * @param fileName 文件名
     * @param input    输入流
     */
    public void writeToSDCard(String fileName, InputStream input) {
        //判断手机是否安装了SDCard
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = Environment.getExternalStorageDirectory();
            File realFile = new File(file, fileName);
            try (FileOutputStream output = new FileOutputStream(realFile)) {
                byte[] buffer = new byte[2048];
                int len = 0;
                while ((len = input.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                }
                output.flush();
                output.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.i("tag", "NO SDCard.");
        }
    }

    public class PushBroadcasstReceiver1 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles the "pay_sucess" broadcast. When its patInHosId matches this screen's
            // patient and blDoctorId equals the current doctor id, the screen returns the order
            // extras with isFree false. Otherwise, a non-empty consultationId makes the page run
            // paySuccess().
            if (intent.getAction().equals("pay_sucess")) {
                String type = intent.getStringExtra("blDoctorId");
                String patInHosId = intent.getStringExtra("patInHosId");
                String payAmount = intent.getStringExtra("payAmount");
                String outTradeNo = intent.getStringExtra("outTradeNo");
                String conSultId = intent.getStringExtra("consultationId");
                if (patInHosId.equals(_patInHosId) && type.equals(EimApplication.getCurrentUser().getDoctorId())) {
                    Intent data = new Intent();
                    data.putExtra("isFree", false);
                    data.putExtra("orderNo", getIntent().getStringExtra("orderNo"));
                    data.putExtra("optType", getIntent().getStringExtra("optType"));
                    TheWebViewBailing.this.setResult(Activity.RESULT_OK, data);
                    finish();
                } else {
                    if (conSultId != null && !conSultId.equals("")) {
                        webview.loadUrl("javascript:paySuccess()");
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        if (webview != null) {
            // WebView.onPause pauses extra work such as animations and geolocation but not
            // JavaScript timers.
            webview.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("pay_sucess");

        if (!pushReceiverRegistered) {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; the flag keeps
            // the receiver registered from the first resume until onDestroy.
            ContextCompat.registerReceiver(this, pushReceiver, localIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            pushReceiverRegistered = true;
        }

        if (webview != null) {
            webview.onResume();
        }
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes, share takes the page snapshot, and every other item calls the function
        // set by showMenu, so showMenu must have run first.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.share) {
            getSnapshot();
        } else {
            webview.loadUrl("javascript:" + fucName + "()");
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items start hidden; the "menu" extra from openNew reveals share, and showMenu can
        // later reveal the_menu.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        menu.findItem(R.id.share).setVisible(false);
        menu.findItem(R.id.the_menu).setVisible(false);
        if (getIntent().getBooleanExtra("menu", false)) {
            menu.findItem(R.id.the_menu).setVisible(false);
            menu.findItem(R.id.share).setVisible(true);
        }
        this.mMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Posts the consultation id with the current user's ids as form fields plus a JSON
     * RequestParam. IsSucc "1" shows the server message and refreshes the page's record list
     * through GetConsultationRecord(); any other value only shows the message.
     */
    public void sureConsultation(String id) {   //同意会诊
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID",  EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId",  EimApplication.getCurrentUser().getHospitalId());
        params.add("NurseId", GlobalVar.NURSEID);

        JSONObject obj = new JSONObject();
        try {
            obj.put("hzId", id);
            obj.put("userSysId", EimApplication.getCurrentUser().getUserSysId());
            obj.put("userId",  EimApplication.getCurrentUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", obj.toString());
        client.post(GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/WebServiceTransit/SaveHzInvitedInfo.json", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String arg2) {
                try {
                    JSONObject obj = new JSONObject(arg2);
                    String success = obj.getString("IsSucc");
                    String msg = obj.getString("Message");
                    // getString throws when "reValue" is absent, so such a response shows no toast
                    // even when IsSucc is "1".
                    String json = obj.getString("reValue");
                    if ("1".equals(success)) {
                        Toast.makeText(TheWebViewBailing.this, msg, Toast.LENGTH_LONG).show();
                        // The script call is posted to the WebView so it runs on the main thread.
                        webview.post(new Runnable() {
                            @Override
                            public void run() {
                                webview.loadUrl("javascript:GetConsultationRecord()");
                            }
                        });
                    } else {
                        Toast.makeText(TheWebViewBailing.this, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Every transport failure shows the same no-network message, whatever the cause.
                Toast.makeText(TheWebViewBailing.this, getResources().getString(R.string.nonetwork), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void onResults(Bundle results) {
        ArrayList<String> nbest = results
                .getStringArrayList("results_recognition");
        // Passes the top recognition result to the page; results_recognition must hold at least
        // one entry.
        webview.loadUrl("javascript:TxtFromBaiDuVoice('" + nbest.get(0) + "')");
    }

    public void bindParams(Intent intent, String speechEndTime) {

        // Sets the sound cues and Mandarin language for a recognition intent; speechEndTime "0"
        // chooses the "search" vad mode, any other value "input".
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
        if (speechEndTime.equals("0")) {
            intent.putExtra("vad", "search");
        } else {
            intent.putExtra("vad", "input");
        }

        int prop = Integer.parseInt("10005");
        if (prop != -1) {
            intent.putExtra("prop",
                    prop);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history and closes the screen only when there is
        // nothing left to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void saveShareLog(String doctorId, String docName, String shareMap) {
        // Uses the server base from GlobalVar.WXShareConfig, not the value in the WXShareConfig
        // preferences that initViewAndData reads.
        String YXMiniServerIP = GlobalVar.WXShareConfig.getYXMiniServerIP() + "twitter/saveShareLog";

        AsyncHttpClient client = HttpsUtil.getHttpsClient();
        client.addHeader("Content-Type", "application/json");

        RequestParams params = new RequestParams();
        JSONObject obj = new JSONObject();
        try {
            obj.put("DOC_ID", doctorId);
            obj.put("DOC_NAME", docName);
            obj.put("SHARE_MAP", shareMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The log is sent as a single "infoJson" form field holding the doctor id, name and raw
        // extras text.
        params.add("infoJson", obj.toString());
        client.post(YXMiniServerIP, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                // The response fields are parsed but not used, and failures are ignored, so
                // logging never affects the share flow.
                try {
                    JSONObject obj = new JSONObject(arg2);
                    String success = obj.getString("success");
                    String mag = obj.getString("msg");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2,
                                  Throwable arg3) {
            }
        });
    }
}
