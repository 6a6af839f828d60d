/*
 * Hosts a WebViewFragment page under a toolbar and bridges it to native features. The static open
 * overloads pack the title, URL, title-following flag, toolbar visibility, JS interface name and
 * classId into an Intent, and most of them start this activity for a result from the current
 * activity. initViewAndData reads those extras back, wires the toolbar and the input field, looks
 * up the fragment and shows any pending menu. Activity results, NFC tags, location, shakes, typed
 * input and menu clicks are turned into calls on the fragment or into JSUtil/JsUtils callbacks.
 * Lifecycle events are forwarded to the fragment's javaScriptInterface, so the fragment must be
 * attached before any of these handlers run.
 */
package com.dratemex.md.modules.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lzf.easyfloat.enums.ShowPattern;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.md.activity.CutOutActivity;
import com.dratemex.md.modules.execute.util.NfcUtils;
import com.dratemex.md.modules.js.presenter.WebViewPresenter;
import com.dratemex.md.util.Base64BitmapUtil;
import com.dratemex.md.util.FileUtil;
import com.dratemex.md.util.JSUtil;
import com.dratemex.md.util.Setting;
import com.dratemex.md.util.Util;
import com.dratemex.md.util.listener.HAndFireBug;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.mvp.dialog.menu.MenuDialog;
import com.dratemex.mvp.js.BaseJavaScriptInterface;
import com.dratemex.mvp.plugin.record.RecordFloatManager;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.AppManager;
import com.dratemex.utils.GlideUtils;
import com.dratemex.utils.JsUtils;
import com.dratemex.utils.SensorManagerHelper;
import com.dratemex.widget.HToolbar;
import com.dratemex.widget.RecordingDialog;
import com.dratemex.widget.interfaces.HtmlViewActivity;
import com.dratemex.widget.interfaces.RecordCallBack;
import com.orhanobut.hawk.Hawk;
import com.zlylib.fileselectorlib.bean.EssFile;
import com.cyrorel.lib.core.utils.HResUtils;
import com.cyrorel.lib.dialog.TargetDialoger;
import com.cyrorel.lib.htts.HTTSLib;
import com.cyrorel.lib.htts.params.HTTSParams;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

/**
 * 和js互动界面,简单浏览器
 */
public class WebViewActivity extends BaseExtActivity<WebViewPresenter> implements HtmlViewActivity,View.OnClickListener{

    /**
     * Intent extra keys shared by the open overloads, which write them, and initViewAndData, which
     * reads them back; renaming one on only one side silently drops that setting.
     */
    public static final String EXT_TITLE = "ext_title";
    public static final String EXT_DATA_TYPE = "ext_data_type";
    public static final String EXT_URL = "ext_url";
    public static final String EXT_BACK_TYPE = "ext_finish";
    public static final String EXT_HTML_TITLE = "ext_html_title";
    public static final String EXT_SHOW_TITLE = "ext_show_title";
    public static final String EXT_ID = "ext_id";


    /**
     * 数据类型,0:url
     */
    protected int type;
    /**
     * Initial toolbar title from EXT_TITLE; it may later be replaced by the page title through
     * onReplaceTitle.
     */
    protected String title;
    protected String mUrl;
    /**
     * Read from EXT_SHOW_TITLE in initViewAndData; when false the toolbar container is shrunk to
     * the status bar height.
     */
    protected boolean showTitle = true;
    /**
     * Read from EXT_HTML_TITLE; it records whether the toolbar title should follow the page title.
     */
    protected boolean replaceTitle = false;

    /**
     * Taken from the "classId" extra; getClassId returns "" instead of null.
     */
    protected String classId;


    /**
     * Set in initViewAndData from the R.id.fg_web fragment; almost every handler below
     * dereferences it, so it must be set before clicks, key events or results arrive.
     */
    protected WebViewFragment mWebViewFragment;
    TextView tv_menu;
    ImageView iv_menu;
    /**
     * 打开简单浏览器
     *
     * @param context
     * @param title
     * @param url
     * @param htmlTitle <p>是否跟随网页title</p>
     */
    public static final void open(Context context, String title, String url,
                                  boolean htmlTitle) {
        // An empty URL or a null context launches nothing, so callers get no error and no new
        // screen.
        if (TextUtils.isEmpty(url) || context == null)
            return;
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXT_TITLE, title);
        intent.putExtra(EXT_URL, url);
        intent.putExtra(EXT_HTML_TITLE, htmlTitle);
        intent.putExtra(EXT_DATA_TYPE, 0);
        // This overload always sets the JS interface extra to "android"; the requestCode variant
        // for an Activity uses "pnumber" instead.
        intent.putExtra("js_interface", "android");
        context.startActivity(intent);
    }

    /**
     * Delegates with finish=true.
     */
    public static final void openJsAndroid(Context context, String title, String url,
                                           boolean htmlTitle, String interface1) {
        openJsAndroid(context, title, url, htmlTitle, true, interface1);
    }

    /**
     * The context argument is ignored: the launch goes through the current activity from
     * AppManager with request code 5000, which onActivityResult later treats as a refresh request.
     */
    public static final void openJsAndroid(Context context, String title, String url,
                                           boolean htmlTitle, boolean finish, String interface1) {
        open(title, url, htmlTitle, finish, true, interface1, 0, 5000, "");
    }

    /**
     * Convenience form that does not follow the page title (htmlTitle=false).
     */
    public static final void open(Context context, String title, String url) {
        open(context, title, url, false);
    }

    /**
     * Same extras as the plain open, but the activity is started for a result on the given
     * activity and the JS interface extra is "pnumber".
     */
    public static final void open(Activity activity, String title, String url, int requestCode) {
        if (TextUtils.isEmpty(url) || activity == null)
            return;
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(EXT_TITLE, title);
        intent.putExtra(EXT_URL, url);
        intent.putExtra(EXT_HTML_TITLE, false);
        intent.putExtra(EXT_DATA_TYPE, 0);
        intent.putExtra("js_interface", "pnumber");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variant: the intent is built from fragment.getActivity() and the result goes back
     * to the fragment's onActivityResult, not to the host activity.
     */
    public static final void open(Fragment fragment, String title, String url, int requestCode) {
        if (TextUtils.isEmpty(url) || fragment == null)
            return;
        Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
        intent.putExtra(EXT_TITLE, title);
        intent.putExtra(EXT_URL, url);
        intent.putExtra(EXT_HTML_TITLE, false);
        intent.putExtra(EXT_DATA_TYPE, 0);
        intent.putExtra("js_interface", "android");
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开h5页面
     *
     * @param title
     * @param url
     * @param hasFinish
     */
    public static final void open(String title, String url, boolean hasFinish) {
        // Follows the page title, shows the toolbar and uses request code 1000, which a RESULT_OK
        // return maps to a refresh of the calling page.
        open(title, url, true, hasFinish, true, null, 0, 1000, "");
    }
    public static final void open(String title, String url, boolean hasFinish, String classId) {
        open(title, url, true, hasFinish, true, null, 0, 1000,classId);
    }
    /**
     * Toolbar visibility can be changed from any thread because the change is posted to the UI
     * thread; it does nothing before mToolbar exists.
     */
    public void hideActionBar(final int visibilty){
        if(mToolbar!=null){
            runOnUiThread(() -> mToolbar.setVisibility(visibilty));
        }
    }
    public static final void open(String title, String url, boolean hasFinish,
                                  boolean showTitle) {
        open(title, url, true, hasFinish, showTitle, null, 0, 1000,"");
    }

    /**
     * 指定js接口名打开h5页面
     * @param title
     * @param url
     * @param interface1
     * @param hasFinish
     */
    public static final void open(String title, String url, String interface1, boolean hasFinish) {
        // Same as the three-argument form, but with a caller-chosen JS interface name.
        open(title, url, true, hasFinish, true, interface1, 0, 1000, "");
    }

    public static final void open(String title, String url, String interface1, boolean hasFinish, boolean showTitle) {
        open(title, url, true, hasFinish, showTitle, interface1, 0, 1000, "");
    }

    public static final void open(String title, String url, String interface1, boolean hasFinish, boolean showTitle, boolean htmlTitle) {
        open(title, url, htmlTitle, hasFinish, showTitle, interface1, 0, 500, "");
    }

    /**
     * Central launcher that the other overloads use. An empty URL returns early. The Intent is
     * built on, and started from, AppManager's current activity, so an activity must be in the
     * foreground. The JS interface extra is only added when interface1 is non-empty; otherwise the
     * fragment's default applies.
     */
    public static final void open(String title, String url,
                                  boolean htmlTitle,
                                  boolean finish,
                                  boolean showTitle,
                                  String interface1, int dataType, int requestCode,
                                  String classId) {
        if (TextUtils.isEmpty(url))
            return;
        Intent intent = new Intent(AppManager.getAppManager().currentActivity(), WebViewActivity.class);
        intent.putExtra(EXT_TITLE, title);
        intent.putExtra(EXT_URL, url);
        intent.putExtra(EXT_HTML_TITLE, htmlTitle);
        intent.putExtra(EXT_BACK_TYPE, finish);
        intent.putExtra(EXT_DATA_TYPE, dataType);
        intent.putExtra(EXT_SHOW_TITLE, showTitle);
        intent.putExtra("classId", classId);
        if (!TextUtils.isEmpty(interface1)) {
            intent.putExtra("js_interface", interface1);
        }
        AppManager.getAppManager().currentActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * 打开h5页面带菜单
     * @param url
     * @param menuJson
     */
    public static void openWithMenu(String url,String menuJson){
        // The menu JSON travels through Hawk storage rather than the Intent; initViewAndData of
        // the launched activity reads it, shows it and then clears it so later screens do not
        // inherit it.
        Hawk.put("webview_menu",menuJson);
        open("",url,true,true,true,"android", 0,5000,"");
    }

    /**
     * Uses request code 5000, so a RESULT_OK return refreshes the caller through the 5000/1000
     * branch of onActivityResult.
     */
    public static void open(String title, String url) {
        open(title, url, true, true
                , true, "android", 0, 5000,"");
    }
    public static void open(String title, String url,int requestCode) {
        open(title, url, true, true
                , true, "android", 0, requestCode,"");
    }
    public static void open(String title, String url,String interface1,int requestCode) {
        open(title, url, true, true
                , true, interface1, 0, requestCode,"");
    }

    /**
     * Resolves to the six-argument overload with hasFinish, showTitle and htmlTitle all true and
     * request code 500.
     */
    public static void open(String title, String url,String interface1) {
        open(title, url, interface1, true, true, true);
    }

    @Override
    protected WebViewPresenter createPresenter() {
        return new WebViewPresenter(this);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        // Sets up views and the text-to-speech engine first, then reads the launch extras. The
        // toolbar and input listeners are registered before mWebViewFragment is assigned; this
        // works because the lambdas read the field only when they fire. After the fragment is
        // found, the toolbar height and the menu are adjusted and the JS interface receives
        // onCreate.
        HAndFireBug.assistActivity(this);
        fl_container = findViewById(R.id.fl_container);
        ll_toolbar_container = findViewById(R.id.ll_toolbar_container);
        iv_menu = findViewById(R.id.iv_menu);
        tv_menu = findViewById(R.id.tv_menu);
        // TTS setup failures are caught and printed so that a missing speech engine cannot stop
        // the screen from opening.
        try {
            HTTSParams params = new HTTSParams();
            params.loc = Locale.getDefault();//设置语种，为Locale
            HTTSLib.getInstance().newInitSpeech(getActivity(), status -> {
                LogUtil.e("-------onInit: "+status);
            }).setParams(params);
        }catch (Exception e){
            e.printStackTrace();
        }

        Intent intent = getIntent();
        type = intent.getIntExtra(EXT_DATA_TYPE, 0);
        title = intent.getStringExtra(EXT_TITLE);
        mUrl = intent.getStringExtra(EXT_URL);
        classId = intent.getStringExtra("classId");
        showTitle = intent.getBooleanExtra(EXT_SHOW_TITLE, true);
        replaceTitle = intent.getBooleanExtra(EXT_HTML_TITLE, false);
        // finish() only schedules the close, so the rest of the setup still runs when a type-0
        // launch has no URL.
        if (type == 0 && TextUtils.isEmpty(mUrl)) {
            finish();
        }

        et_1 = findViewById(R.id.et_1);
        // Back arrow: if the page allows it, go back in the web history or close the screen when
        // there is none; otherwise the page's registered JS method is called with "1" so the page
        // can decide.
        initToolbar(title, (view) -> {
            if (mWebViewFragment.javaScriptInterface.isCanGoBackOrClose()) {
                if (mWebViewFragment.canGoBack())
                    mWebViewFragment.goBack();
                else
                    finish();
            } else {
                mWebViewFragment.execCallbackWithFuc(mWebViewFragment.javaScriptInterface.getJsMethodName(), "1");
            }

        });
        showInputLayout(et_1);
        // The close logo skips the web history: it closes directly when allowed, otherwise it
        // calls the JS method with "2", which lets the page tell close from back ("1").
        if(mToolbar instanceof HToolbar){
            ((HToolbar)mToolbar).setOnClickLogoListener(com.dratemex.mvp.R.drawable.ic_mvp_plugin_close_x,view -> {
                if(mWebViewFragment.javaScriptInterface.isCanGoBackOrClose()){
                    finish();
                }else {
                    mWebViewFragment.execCallbackWithFuc(mWebViewFragment.javaScriptInterface.getJsMethodName(),"2");
                }
            });
        }
            mWebViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.fg_web);
            mWebViewFragment.registerCallback(this);
            // With the title hidden, the toolbar container keeps only the status bar height so
            // that the page does not slide under the status bar. A FrameLayout.LayoutParams is
            // created when the view has no params yet.
            if (!showTitle) {
                ViewGroup.LayoutParams layoutParams = ll_toolbar_container.getLayoutParams();
                if(layoutParams != null){
                    layoutParams.height = mStatusBarHeight;
                }else {
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,mStatusBarHeight);
                }
                ll_toolbar_container.setLayoutParams(layoutParams);
            }
            mWebViewFragment.javaScriptInterface.onCreate();

            // A non-empty stored menu that parses to at least one item is shown and then cleared.
            // Without stored JSON, showMenu gets an empty list, which hides both menu views. JSON
            // that parses to null or to nothing shows no menu and stays stored.
            String menuJson = Hawk.get("webview_menu","");
            if(!TextUtils.isEmpty(menuJson)){
                ArrayList<GroupMenuModel> menuModels = GsonUtils.jsonOnlyArrayList(menuJson,GroupMenuModel.class);
                if(menuModels != null && !menuModels.isEmpty()){
                    runOnUiThread(() -> {
                        showMenu(menuModels);
                        Hawk.put("webview_menu","");
                    });
                }


            }else {
                runOnUiThread(() -> {
                    showMenu(new ArrayList<>());
                });
            }
    }



    /**
     * Sends text from the hardware or soft keyboard to the page under the name "scanInputResult"
     * and clears the field after each send, so the next input starts empty.
     */
    private void showInputLayout(EditText editText){
        // IME actions Done, Send, Go and Search submit the trimmed text; returning false leaves
        // the default editor action handling in place.
        editText.setOnEditorActionListener((textView, actionId, event) -> {
            //点击完成按钮逻辑实现
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH) {
                String str=editText.getText().toString().trim();
                mWebViewFragment.loadUrl("scanInputResult",str);
                editText.setText("");
            }
            return false;
        });
        // Enter key-up submits the text with line breaks removed and consumes the event, so the
        // newline never reaches the field.
        editText.setOnKeyListener((v, keyCode, event) -> {
            //edittext的输入事件回车判断
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                String str=editText.getText().toString().trim().replace("\n","");
                mWebViewFragment.loadUrl("scanInputResult",str);
                editText.setText("");
                return true;
            }
            return false;
        });

        // Forwards focus changes as "true"/"false" under "onFocusChange"; any exception is ignored
        // so focus handling cannot crash the screen.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    mWebViewFragment.loadUrl("onFocusChange",String.valueOf(hasFocus));
                }catch (Exception e){

                }

            }
        });

   }

    /**
     * 是否存在虚拟按键
     * @param wmManager
     * @return
     */
    public boolean isNavigationBarShow(WindowManager wmManager){
        // Compares the full physical size (getRealMetrics) with the area given to the app
        // (getMetrics); any surplus in height or width counts as a navigation bar. For example,
        // real 2340 against display 2214 gives 126 > 0, so it returns true.
        Display display = wmManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        //获取屏幕的真实高度。
        int realHeight=metrics.heightPixels;
        int realWidth=metrics.widthPixels;

        //获取屏幕的显示指标
        DisplayMetrics displayMetrics=new DisplayMetrics();
        display.getMetrics(displayMetrics);
        //获取应用可见区域的高度。
        int displayHeight=displayMetrics.heightPixels;
        int displayWidth=displayMetrics.widthPixels;

        //如果真实高度>可显示高度的话，那么说明存在虚拟按键
        return realHeight-displayHeight>0 || realWidth-displayWidth>0;
    }


    @Override
    public void setListener() {
        // Both menu views route to onClick and then to handleMenu; showEditText later swaps
        // tv_menu's listener and restores it.
        iv_menu.setOnClickListener(this);
        tv_menu.setOnClickListener(this);
    }

    /**
     * Passes the HTML string to the fragment and then logs it at debug level.
     */
    public void loadRichText(String richText){
        mWebViewFragment.loadRichText(richText);
        LogUtil.d(richText);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_web;
    }

    @Override
    public void onReplaceTitle(final String title) {
        if (TextUtils.isEmpty(title))
            return;
        if(title.contains("portal.example") || title.startsWith("http")){
            return;
        }
        runOnUiThread(() -> {
                mTitle.setText(title);
        });

    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, stops the shake listener only if one was created, and
        // releases TTS while ignoring errors, all before the base class tears down.
        EventBus.getDefault().unregister(this);
        if (Hawk.get("shake_scan", true) || mShakeHelper != null) {
            if(mShakeHelper != null){
                mShakeHelper.stop();
            }
        }
        try {
            HTTSLib.getInstance().releaseCurrentTTS();
        }catch (Exception e){

        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling follows the same rule as the back arrow. When the page allows closing, BACK
        // walks the web history first and other keys get default handling. When it does not, every
        // key press is swallowed and reported to the page's JS method with "1".
        if (mWebViewFragment.javaScriptInterface.isCanGoBackOrClose()) {
            if (keyCode == KeyEvent.KEYCODE_BACK && mWebViewFragment.canGoBack()) {
                mWebViewFragment.goBack();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }else {
            try {
                mWebViewFragment.execCallbackWithFuc(mWebViewFragment.javaScriptInterface.getJsMethodName(),"1");
            }catch (Exception e){

            }
            return true;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result first goes to the JS interface. APP_BACK_CODE then always calls the page's
        // handleBack() and returns, whatever the result code. Other codes are dispatched only for
        // RESULT_OK and RESULT_CANCELED; any other result code is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        mWebViewFragment.javaScriptInterface.onActivityReSult(requestCode, resultCode, data);
        if (requestCode == BaseJavaScriptInterface.APP_BACK_CODE) {
            mWebViewFragment.webView.loadUrl("javascript:handleBack()");
            return;
        }
        if (resultCode == RESULT_OK) {
            // Code 1 passes the "result" extra to the pending callback; with no such extra,
            // nothing is reported.
            if (requestCode == 1) {
                if (data.hasExtra("result")) {
                    String result = data.getStringExtra("result");
                    mWebViewFragment.execCallback(result);
                }
            } else if (requestCode == 2) {
                String encoderesult = data.getStringExtra("encoderesult");
                mWebViewFragment.execCallbackWithFuc("yx_scan_1",encoderesult);
            } else if (requestCode == 3) {
                // Code 3 reloads the page and then fires the pending callback with an empty
                // payload.
                mWebViewFragment.refresh();
                mWebViewFragment.execCallback("");
            } else if (requestCode == BaseJavaScriptInterface.JSRESULT_4) {
                //拍照
                if (data != null) {
                    // The camera's thumbnail arrives as a Bitmap in the "data" extra and is passed
                    // to the page as Base64.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Bitmap bitmap = bundle.getParcelable("data");
                        String s = Base64BitmapUtil.bitmapToBase64(bitmap);
                        mWebViewFragment.execCallback(s);
                    }
                }
            } else if (requestCode == 6) {
                //调用语音输入
                if (data != null) {
                    // Only the first recognised phrase is returned to the page.
                    List<String> results = data.getStringArrayListExtra("results");
                    if (results != null && results.size() > 0) {
                        mWebViewFragment.execCallback(results.get(0));
                    }
                }
            } else if (requestCode == 5) {
                // The returned activity chooses which JS function runs ("jsMethodName") and its
                // argument ("data"); with no function name, nothing is called.
                String jsMethodName = "";
                String result = "";
                if (data != null) {
                    jsMethodName = data.getStringExtra("jsMethodName");
                    if (!TextUtils.isEmpty(jsMethodName)) {
                        result = data.getStringExtra("data");
                        mWebViewFragment.loadUrl(jsMethodName, result);
                    }
                }
            } else if (requestCode == 7) {
                if(data != null){
                    String results = data.getStringExtra("paths");
                    mWebViewFragment.execCallback(results);
                }

            } else if(requestCode == 13){
                //直接从拍照返回,不操作
                String headPath = data.getStringExtra("outputFilePath");
                Bitmap bitmap = BitmapFactory.decodeFile(headPath);
            }else if(BaseJavaScriptInterface.PHOTO_REQUEST_CAMERA == requestCode){
                //开始剪裁
                mWebViewFragment.crop();
            }else if(BaseJavaScriptInterface.PHOTO_REQUEST_CUT == requestCode){
                //剪裁完成,读取剪裁后的图片
                if(data != null){
                    // The cropped image is read from the fragment's crop URI rather than from the
                    // returned Intent; try-with-resources closes the stream, and read errors are
                    // only printed.
                    try (InputStream cropStream = getContentResolver().openInputStream(mWebViewFragment.getCropImageUri())) {
                        Bitmap bitmap = BitmapFactory.decodeStream(cropStream);
                        String base64Bitmap = Base64BitmapUtil.bitmapToBase64(bitmap);
                        mWebViewFragment.execCallback(base64Bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == BaseJavaScriptInterface.SCANCODE_REQUESTCODE) {
                //平台扫码
                String path = data.getStringExtra("encoderesult");
                mWebViewFragment.loadUrl(path);
            } else if (requestCode == BaseJavaScriptInterface.TAKEPHO_REQUEST_CODE) {
                //拍照
                String absolutePath = mWebViewFragment.javaScriptInterface.getFilePath();
                if (null != absolutePath) {
                    Util.upLoadImage(absolutePath, mWebViewFragment.javaScriptInterface.getTag(), WebViewActivity.this, mWebViewFragment.webView);
                }
            } else if (requestCode == BaseJavaScriptInterface.PIC_EQUEST_CODE) {
                //相册选择
                if (null == data) return;
                try {
                    String absolutePath = FileUtil.getImageAbsolutePath(this, data);
                    if (null == absolutePath) return;
                    Util.upLoadImage(absolutePath, mWebViewFragment.javaScriptInterface.getTag(), WebViewActivity.this, mWebViewFragment.webView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == BaseJavaScriptInterface.FILE_CHOOSER_RESULTCODE) {
                // The WebView file chooser callback is answered with the parsed URIs and then set
                // to null, so the next chooser request starts fresh.
                if (null == mWebViewFragment.mUploadCallbackAboveL) return;
                mWebViewFragment.mUploadCallbackAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                //清理
                mWebViewFragment.mUploadCallbackAboveL = null;
            } else if (requestCode == BaseJavaScriptInterface.REQUEST_REFRESH_WEB_CODE) {
                mWebViewFragment.refresh();
            } else if (requestCode == BaseJavaScriptInterface.TAKE_PHOTO_CUT_CODE) {
                //拍照完发送裁剪图片
                String absolutePath = mWebViewFragment.javaScriptInterface.getFilePath();
                if (null != absolutePath) {
                    Intent intent = new Intent(mContext, CutOutActivity.class);
                    intent.putExtra("path",absolutePath);
                    startActivityForResult(intent,BaseJavaScriptInterface.TAKE_PHOTO_CUT_RESULT_CODE);
                }
            }else if(requestCode == BaseJavaScriptInterface.TAKE_PHOTO_CUT_RESULT_CODE){
                //裁剪完成返回图片路径
                String absolutePath = data.getStringExtra("data");
                if(absolutePath != null){
                    Util.upLoadImage(absolutePath, mWebViewFragment.javaScriptInterface.getTag(), WebViewActivity.this, mWebViewFragment.webView);
                }
            }else if(requestCode == BaseJavaScriptInterface.PIC_REQUEST_CODE){
                //相册裁剪
                if (null == data) return;
                try {
                    String absolutePath = FileUtil.getImageAbsolutePath(this, data);
                    if (null == absolutePath) return;
                    Intent intent = new Intent(mContext, CutOutActivity.class);
                    intent.putExtra("path",absolutePath);
                    startActivityForResult(intent,BaseJavaScriptInterface.TAKE_PHOTO_CUT_RESULT_CODE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(requestCode == 5000 || requestCode == 1000){
                //刷新
                mWebViewFragment.refresh();
            }else if(requestCode == BaseJavaScriptInterface.REQUEST_CODE_SCAN_CARD){
                // A scanned card image is read from "outputFilePath" and sent as single-line
                // Base64.
                if(data != null && data.hasExtra("outputFilePath")){
                    String headPath = data.getStringExtra("outputFilePath");
                    Bitmap bitmap = BitmapFactory.decodeFile(headPath);
                    String base64 = Base64BitmapUtil.bitmapToBase64OneLine(bitmap);
                    mWebViewFragment.execCallback(base64);
                }

            }else if(requestCode == BaseJavaScriptInterface.REQ_START_RETURN_RESULT){
                mWebViewFragment.loadUrl();
            }else if(requestCode == BaseJavaScriptInterface.REQUEST_CODE_PDF_PICKER) {
                if(data != null) {
                    // Only the first picked file is encoded; an empty selection reports an error
                    // to "pickPdfFile". With no data at all, the page gets no callback.
                    List<EssFile> files = data.getParcelableArrayListExtra( "extra_result_selection");
                    if (files != null && !files.isEmpty()) {
                        String baseString = com.dratemex.utils.Base64BitmapUtil.INSTANCE.file2Base64(files.get(0).getAbsolutePath());
                        JsUtils.execCallback(mWebViewFragment.webView,JsUtils.OK,baseString,"pickPdfFile");
                    } else {
                        JsUtils.execCallback(mWebViewFragment.webView,JsUtils.ERROR,"选择的文件为空","pickPdfFile");
                    }
                }

            }

        } else if (resultCode == RESULT_CANCELED) {
            // For cancellations, the listed request codes report JSUtil.ERROR with an empty
            // payload so the page's pending callback still completes.
            if (requestCode == 1) {
                mWebViewFragment.execCallback(JSUtil.ERROR, "");
            } else if (requestCode == 2) {
                mWebViewFragment.execCallback(JSUtil.ERROR, "");
            } else if (requestCode == 3) {
                mWebViewFragment.execCallback(JSUtil.ERROR, "");
            } else if (requestCode == BaseJavaScriptInterface.JSRESULT_4) {
                //拍照
                mWebViewFragment.execCallback(JSUtil.ERROR, "");
            } else if (requestCode == 6) {
                //调用语音输入
                mWebViewFragment.execCallback(JSUtil.ERROR, "");
            } else if (BaseJavaScriptInterface.PHOTO_REQUEST_CUT == requestCode) {
                //取消剪裁
                mWebViewFragment.execCallback(JSUtil.ERROR, "");
            } else if (BaseJavaScriptInterface.FILE_CHOOSER_RESULTCODE == requestCode) {
                // A cancelled file chooser must still be answered; parseResult then yields no
                // URIs, and the callback is cleared.
                if (null == mWebViewFragment.mUploadCallbackAboveL) return;
                mWebViewFragment.mUploadCallbackAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                //清理
                mWebViewFragment.mUploadCallbackAboveL = null;
            }else if (BaseJavaScriptInterface.PHOTO_REQUEST_CUT == requestCode){
                //取消
                mWebViewFragment.execCallback(JSUtil.ERROR, "");
            }
        }

    }


    /**
     * Returns the system navigation_bar_height dimension in pixels as a float, or 0 when the
     * resource does not exist (getIdentifier returns 0), whether or not a bar is shown.
     */
    public float getNavigationBarHeight() {
        float result = 0;
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimension(resourceId);
        }
        return result;
    }



    /**
     * 添加虚拟导航栏高度
     *
     * @return
     */
    public int getNavBarHeight(Activity activity) {
        // Uses the portrait or landscape dimension to match the current orientation. The value is
        // returned only when the resource exists, checkDeviceHasNavBar finds a size gap and
        // isNavigationBarVisible agrees; otherwise 0.
        Resources resources = getResources();
        int resourceId = resources.getIdentifier(isPortrait(activity) ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
        //获取NavigationBar的高度
        if (resourceId > 0 && checkDeviceHasNavBar(activity) && isNavigationBarVisible(activity)) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }


    /**
     * 判断横竖屏
     * @param context
     * @return
     */
    public static boolean isPortrait(Context context) {
        // Square or undefined orientations also count as not portrait.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 检查设备是否存在NavBar
     * @param activity
     * @return
     */
    public static  boolean checkDeviceHasNavBar(Activity activity) {
        // Same real-versus-app size comparison as isNavigationBarShow, but a height gap counts
        // only above 90 px while any width gap counts. For example, real height 2340 against
        // display 2260 gives 80, so it is false unless the widths differ.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        //获取屏幕的真实高度。
        int realHeight=metrics.heightPixels;
        int realWidth=metrics.widthPixels;


        //获取屏幕的显示指标
        DisplayMetrics displayMetrics=new DisplayMetrics();
        display.getMetrics(displayMetrics);
        //获取应用可见区域的高度。
        int displayHeight=displayMetrics.heightPixels;
        int displayWidth=displayMetrics.widthPixels;

        boolean hasNavigationBar = realWidth - displayWidth > 0 || realHeight-displayHeight > 90;
        LogUtil.e("----------HasNavBar- "+hasNavigationBar);
        LogUtil.e("----------HasNavBar- realHeight："+realHeight);
        LogUtil.e("----------HasNavBar- displayHeight："+displayHeight);
        return hasNavigationBar;
    }

    /**
     * 判断NavigationBar是否可见
     * @param activity
     * @return
     */
    public boolean isNavigationBarVisible(Activity activity) {
        boolean isVisible = false;
        // Landscape: visible when the real screen width differs from the content view width; with
        // no content view it stays false. Portrait: visible when the bottom of the visible frame
        // differs from the real height minus the status bar height. For example, 2340 − 80 = 2260
        // against a frame bottom of 2214 means visible.
        Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        View decorView = activity.getWindow().getDecorView();
        int orientation = activity.getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            View contentView = decorView.findViewById(android.R.id.content);
            if(contentView == null) return isVisible;
            isVisible = point.x != contentView.getWidth();
        } else {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            isVisible = rect.bottom != point.y - getStatusBarHeight();
        }
        return isVisible;
    }



    /**
     * Created lazily by startShakeListen and reused afterwards; onDestroy stops it only if it
     * exists.
     */
    private SensorManagerHelper mShakeHelper;
    /**
     * The last menu shown; handleMenu uses it to resolve clicks by position.
     */
    private List<GroupMenuModel> mMenuModels;
    private LinearLayout ll_toolbar_container;
    private View fl_container;
    private float navBarHeight = 0.f;


    /**
     * One item shows either its text or its icon and returns early. Several items show an ellipsis
     * icon that opens a dropdown. An empty or null list hides both views. In every path except the
     * single-text case, tv_menu ends up hidden.
     */
    public void showMenu(ArrayList<GroupMenuModel> arrayList){
            if (arrayList != null && !arrayList.isEmpty()) {
                this.mMenuModels = arrayList;
                if(arrayList.size() == 1){
                    GroupMenuModel model = arrayList.get(0);
                    //图片或文字显示
                    if(TextUtils.isEmpty(model.getMenuIcon())){
                        tv_menu.setVisibility(View.VISIBLE);
                        iv_menu.setVisibility(View.GONE);
                        tv_menu.setText(model.getMenuName());
                    }else {
                        iv_menu.setVisibility(View.VISIBLE);
                        tv_menu.setVisibility(View.GONE);
                        GlideUtils.loadImageView(model.getMenuIcon(),iv_menu);

                    }
                                   return;
                }else {
                    iv_menu.setImageResource(com.dratemex.mvp.R.drawable.ic_ellipsis_hor);
                    iv_menu.setVisibility(View.VISIBLE);
                }
            }else {
                iv_menu.setVisibility(View.GONE);
            }
        tv_menu.setVisibility(View.GONE);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainHandleMenu(ArrayList<GroupMenuModel> arrayList){
        if(arrayList != null && !arrayList.isEmpty()){
            this.mMenuModels = arrayList;
            if(arrayList.size() == 1){
                GroupMenuModel model = arrayList.get(0);
                //图片或文字显示
                if(TextUtils.isEmpty(model.getMenuIcon())){
                    tv_menu.setVisibility(View.VISIBLE);
                    iv_menu.setVisibility(View.GONE);
                    tv_menu.setText(model.getMenuName());
                }else {
                    iv_menu.setVisibility(View.VISIBLE);
                    tv_menu.setVisibility(View.GONE);
                    GlideUtils.loadImageView(model.getMenuIcon(),iv_menu);

                }
                return;
            }else {
                iv_menu.setImageResource(com.dratemex.mvp.R.drawable.ic_ellipsis_hor);
                iv_menu.setVisibility(View.VISIBLE);
                tv_menu.setVisibility(View.GONE);
            }
        }else {
            iv_menu.setVisibility(View.GONE);
            tv_menu.setVisibility(View.GONE);
        }
    }

    /**
     * Presenter callbacks are required by the base class; this screen does nothing with them.
     */
    @Override
    public void onSuccess(BaseModel t) {

    }

    @Override
    public void onFailure(String code, String message) {

    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_menu || id == R.id.tv_menu){
            handleMenu();
        }
    }

    /**
     * A menu item with a jump URL opens it in a new WebViewActivity (request code 5000, so this
     * page refreshes on return). An item without one reports its index, e.g. "1" for the second
     * item, to the page's "yx_showMenu_1" callback.
     */
    private void handleMenu(){
        if(mMenuModels != null && !mMenuModels.isEmpty()){
            if(mMenuModels.size() == 1){
                String url = mMenuModels.get(0).getJumpUrl();
                if(!TextUtils.isEmpty(url)){
                    open("",url);
                }else {
                    JSUtil.execCallback(mWebViewFragment.webView,JSUtil.OK,String.valueOf(0),"yx_showMenu_1");
                }
            }else {
                MenuDialog menuDialog = new MenuDialog(this,mMenuModels);
                menuDialog.setOnClickPositionViewListener((str, position) -> {
                    //跳转该url
                    String url = mMenuModels.get(position).getJumpUrl();
                    if(!TextUtils.isEmpty(url)){
                        open("",url);
                    }else {
                        JSUtil.execCallback(mWebViewFragment.webView,JSUtil.OK,String.valueOf(position),"yx_showMenu_1");
                    }
                });
                // The dropdown is anchored to iv_menu at its bottom-right outside.
                menuDialog.target().show(iv_menu, TargetDialoger.Position.BottomOutsideRight);
            }
        }
    }

    @Override
    public void notifyLocationChangeCallback(int status, Location location){
        // On success the page receives JSON with "longitude" and "latitude" as strings; a null
        // location sends ERROR with the empty map serialised.
        Map<String,String> dataMap = new HashMap<>();
        if(location != null){
            double longitude=location.getLongitude();          //获取经度
            double latitude=location.getLatitude();            //获取纬度
            dataMap.put("longitude",String.valueOf(longitude));
            dataMap.put("latitude",String.valueOf(latitude));
            JSUtil.execCallback(mWebViewFragment.webView,JSUtil.OK, GsonUtils.bean2Json(dataMap));

        }else {
            JSUtil.execCallback(mWebViewFragment.webView,JSUtil.ERROR, GsonUtils.bean2Json(dataMap));
        }
    }

    @Override
    public void showRecordDialog(RecordCallBack callBack) {
        // The recording sheet is shown in the R.id.bottomsheet container, and its results go
        // straight to the caller's RecordCallBack.
        RecordingDialog recordingDialog = new RecordingDialog();
        recordingDialog.setCallBack(callBack);
        recordingDialog.show(getSupportFragmentManager(), R.id.bottomsheet);
    }
    @Override
    public void showRecordFloat(RecordCallBack callBack) {
        // Shows a floating recorder with ShowPattern.ALL_TIME; results go to the given callback.
        RecordFloatManager recordFloatManager = new RecordFloatManager(this,ShowPattern.ALL_TIME,callBack);
        recordFloatManager.show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // NFC tag intents arrive here; the JS interface sees every new intent first, and any error
        // while reading the tag is caught and printed.
        super.onNewIntent(intent);
        mWebViewFragment.javaScriptInterface.onNewIntent(intent);
        try {
            if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
                //获取Tag对象
                Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                String[] techList = tag.getTechList();
                String tts = "";
                // Scans the tag's tech list for the first MifareClassic or Ndef entry. For
                // ["NfcA","MifareClassic"], NfcA clears the flag, then MifareClassic sets it and
                // stops the loop, so resolveIntent runs. An empty list leaves the flag true but
                // tts empty, so neither reader runs.
                boolean haveMifareClassic = true;
                for (int i = 0; i < techList.length; i++) {
                    tts = techList[i].replace("android.nfc.tech.", "");
                    if (tts.equals("MifareClassic") || tts.equals("Ndef")) {
                        haveMifareClassic = true;
                        break;
                    }
                    haveMifareClassic = false;
                }
                if (haveMifareClassic) {
                    //处理NFC短卡以及长卡
                    if (tts.equals("MifareClassic")) {
                        resolveIntent(intent);
                    } else if (tts.equals("Ndef")){
                        readNDEF(intent);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads the tag through NfcUtils and prefixes Setting.D1 unless it is already present. The
     * value is then shown in et_1 and sent to the page as scanInputResult, the same path typed
     * input takes.
     */
    void resolveIntent(Intent intent) {
        String result = new NfcUtils(WebViewActivity.this).readMessage(intent);
        if(!TextUtils.isEmpty(result)){
            if(!result.startsWith(Setting.D1)){
                result = Setting.D1 + result;
            }

            et_1.setText(result);
            mWebViewFragment.loadUrl("scanInputResult", result);
        }
    }

    /**
     * Decodes the first record of each NDEF message; a later message overwrites the result of an
     * earlier one, so only the last message counts.
     */
    void readNDEF(Intent intent) {
        NdefMessage[] messages = null;
        //得到NDEF消息
        Parcelable[] rawmsgs = intent
                .getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (rawmsgs != null) {
            messages = new NdefMessage[rawmsgs.length];
            for (int i = 0; i < rawmsgs.length; i++)
                messages[i] = (NdefMessage) rawmsgs[i];
        }
        String result = "";
        if (messages != null) {
            try {
                for(int i = 0; i < messages.length; i++) {
                    NdefRecord record = messages[i].getRecords()[0];
                    if (record != null) {
                        byte[] bytes = record.getPayload();
                        // NFC Forum text record: the status byte holds the language code length in
                        // bits 0–5 and UTF-16 in bit 7. For payload 02 'e' 'n' 'h' 'i', langLen is
                        // 2 and the encoding is UTF-8, so the text is read from offset 3 with
                        // length 2, giving "hi".
                        if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT) && bytes.length > 0) {
                            int langLen = bytes[0] & 0x3F;
                            String enc = (bytes[0] & 0x80) == 0 ? "UTF-8" : "UTF-16";
                            result = new String(bytes, 1 + langLen, bytes.length - 1 - langLen, enc);
                        } else if (record.getTnf() != NdefRecord.TNF_EXTERNAL_TYPE && record.toUri() != null) {
                            result = record.toUri().toString();
                        } else {
                            result = new String(bytes, "UTF-8");
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Same D1 prefixing and page delivery as resolveIntent.
        if (!TextUtils.isEmpty(result)) {
            if (!result.startsWith(Setting.D1)) {
                result = Setting.D1 + result;
            }
            et_1.setText(result);
            mWebViewFragment.loadUrl("scanInputResult", result);
        }
    }

    @Override
    protected void onResume() {
        // Resumes the JS interface and moves focus back to et_1 while keeping the soft keyboard
        // hidden, so key input goes to the field; then NfcUtils.checkNFC runs.
        super.onResume();
        //重新获取焦点
        mWebViewFragment.javaScriptInterface.onResume();
        et_1.setFocusable(true);
        et_1.setFocusableInTouchMode(true);
        et_1.requestFocus();
        hideSoftKeyBoard(et_1);
        NfcUtils.checkNFC(this);
    }

    /**
     * The input field that collects scanner or keyboard text for scanInputResult; setEditTextFocus
     * and showEditText do nothing until it is bound.
     */
    EditText et_1;

    public void setEditTextFocus(){
        if(et_1 == null) return;
        et_1.setFocusable(true);
        et_1.setFocusableInTouchMode(true);
        et_1.requestFocus();
        hideSoftKeyBoard(et_1);
    }
    /**
     * Replaces the title with the input field and turns tv_menu into a "执行" (execute) button that
     * submits the text. Hiding reverses this and gives tv_menu back its menu click listener.
     */
    public void showEditText(boolean show){
        if(et_1 == null) return;

        if(show){
            mTitle.setVisibility(View.GONE);
            et_1.setVisibility(View.VISIBLE);
            // Width is the screen width minus two action-bar heights and 25 dp; height is the
            // action bar height minus 32 px. For example, 1080 − 2×168 − 75 = 669 and 168 − 32 =
            // 136.
            int h = HResUtils.getActionBarHeight();
            int w = HResUtils.getDisplayWidth() - h * 2 - HResUtils.dp2px(25.0F);
            ViewGroup.LayoutParams layoutParams = et_1.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = h - 32;
            et_1.setLayoutParams(layoutParams);
            et_1.requestFocus();
            hideSoftKeyBoard(et_1);
            tv_menu.setVisibility(View.VISIBLE);
            tv_menu.setText("执行");
            tv_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str=et_1.getText().toString().trim();
                    mWebViewFragment.loadUrl("scanInputResult",str);
                    et_1.setText("");
                }
            });
        }else {
            mTitle.setVisibility(View.VISIBLE);
            et_1.setVisibility(View.GONE);
            tv_menu.setVisibility(View.GONE);
            tv_menu.setText("");
            tv_menu.setOnClickListener(this);
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the JS interface together with the activity.
        mWebViewFragment.javaScriptInterface.onPause();
    }


    /**
     * Runs only while the "shake_scan" setting is on (default on). A repeated call reuses the
     * helper and updates its threshold, and each detected shake reports "成功" (success) to
     * "yx_shake_1". When the setting is off, the page gets an error callback telling the user to
     * enable it.
     */
    public void startShakeListen(int speed) {
        if (Hawk.get("shake_scan", true)) {
            if(mShakeHelper == null){
                mShakeHelper = new SensorManagerHelper(this);
            }
            mShakeHelper.setOnShakeListener(() -> {
                mWebViewFragment.execCallbackWithFuc("yx_shake_1","成功");
            });
            mShakeHelper.setThreshold(speed);
            mShakeHelper.startListen();
        }else {
            mWebViewFragment.execErrCallbackWithFuc("yx_shake_1","没有开启此功能,设置->摇一摇开关");
        }

    }

    /**
     * Returns "" rather than null, so callers can use the value without a null check.
     */
    public String getClassId() {
        return classId ==null?"":classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * Returns "" when no URL was passed.
     */
    public String getmUrl() {
        return mUrl ==null?"":mUrl;
    }
}
