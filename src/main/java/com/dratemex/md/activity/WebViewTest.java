/*
 * Shows a server-side image preview page for one patient visit in a WebView, and lets that page
 * call back into native code through a JavaScript bridge registered as "images". The start URL is
 * built in onCreate from the "outpatid" and "regid" intent extras plus a launch timestamp. Through
 * the bridge the page can close the activity, open an image pager for a list of image paths, or
 * pick between a 3D and a multi-planar reconstruction screen. A WebViewClient keeps link
 * navigation inside the view and blocks resource requests outside an allowlist of hosts and paths.
 * The back key calls the page's seriesBlockClose function when it exists and finishes otherwise;
 * the Up button always calls that function.
 */
package com.dratemex.md.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.TintBar;
import com.dratemex.md.util.Util;
import com.dratemex.md.view.MyWebView;
import com.dratemex.model.PatMenu;
import com.dratemex.model.webviewModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.pacs3D.MprActivity;
import com.dratemex.pacs3D.Pacs3DActivity;
import com.cyrorel.lib.core.utils.HResUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WebViewTest extends BaseActivity {
    AlertDialog alertdialog;
    private String url = "";
    String[] menuarray;
    Integer[] menuimageId;
    List<PatMenu> menulist;
    Button btn;
    EditText tv;
    /**
     * Static arrays, so they outlive this instance; params, imageinfo and imStrings are all
     * replaced on each bridge call that passes an image list.
     */
    public static String params[];
    public static String imageinfo[];
    public static String imStrings[];
    MyWebView webview;
    /**
     * Set once in onCreate and appended as the ts parameter, so each launch requests a URL that
     * differs from earlier launches.
     */
    long currentTimeStamp;
    /**
     * Created on the main thread when the activity is constructed. Bridge methods are invoked on a
     * WebView background thread, so they post all UI work through this handler.
     */
    Handler mHandler = new Handler();
    AdapterView.OnItemClickListener onitemClickListener = null;
    /**
     * This activity used as a Context by the bridge and the dialogs.
     */
    final Context myApp = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the light status bar is applied before the base class
        // sets up the window.
        TintBar.setStatusBarLightMode(this, true);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        currentTimeStamp = System.currentTimeMillis();

        // For outpatid "123" and regid "9" the query becomes ?OutPatId=123&&RegId=9&&ts=<millis>,
        // with doubled ampersands. A missing extra is concatenated as the text "null".
        url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/ExamineImagePreview/PACSImageView.html?OutPatId=" + getIntent().getStringExtra("outpatid") + "&&RegId=" + getIntent().getStringExtra("regid") + "&&ts=" + currentTimeStamp;
        webview = (MyWebView) findViewById(R.id.webview);
        btn = (Button) findViewById(R.id.btn);
        tv = (EditText) findViewById(R.id.et);
        // Puts the start URL in the edit field so it can be changed and reloaded with the button.
        tv.setText(url);

        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Loads the field's text exactly as typed, with no checks on it.
                webview.loadUrl(tv.getText().toString());
            }
        });

        actionBar.setTitle("影像浏览");
        actionBar.setHomeAsUpIndicator(com.dratemex.mvp.R.drawable.ic_back);
        actionBar.setBackgroundDrawable(new ColorDrawable(HResUtils.getIntColor(R.color.ToolbarBgColor)));

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        webview.setBackgroundColor(getResources().getColor(R.color.white));
        // An alpha of 200 out of 255 leaves the white background slightly translucent.
        webview.getBackground().setAlpha(200);
        webview.getSettings().setSupportZoom(true);
        // With multiple windows enabled, window.open calls from the page reach
        // ChromeClient.onCreateWindow.
        webview.getSettings().setSupportMultipleWindows(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webview.getSettings().setDomStorageEnabled(true);
        // 添加js交互接口类，并起别名 images
        webview.addJavascriptInterface(new JavaScriptInterface(myApp), "images");

        // Despite its name, MyWebChromeClient is the WebViewClient that handles navigation and
        // request filtering. ChromeClient handles JavaScript dialogs and new windows.
        webview.setWebViewClient(new MyWebChromeClient());
        webview.setWebChromeClient(new ChromeClient());

        Log.d("url", url);
        // The first load happens after the bridge and both clients are installed, so the page can
        // call into them from the start.
        webview.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button

            case android.R.id.home:
                // Up does not finish the activity here. It always calls the page's close function,
                // so closing is left to the page, which can call finish() through the bridge.
                webview.loadUrl("javascript:seriesBlockClose()");
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public class JavaScriptInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void finish() {
            WebViewTest.this.finish();
        }

        @JavascriptInterface
        public void clickOnAndroid(final String[] image, final int index, final int pivot, final int reference, final String OutPatId, final String RegId) {
            // The try covers only the work before posting. If image is null, image.length throws
            // here, the exception is caught and nothing opens. Exceptions raised inside the
            // Runnable are not caught by this block.
            try {
                params = new String[image.length];
                params = image;
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        Intent intent = new Intent();

                        // Only the index and the two ids travel as extras. The URL arrays are
                        // handed over through the static fields.
                        intent.putExtra("index", index);
                        intent.putExtra("OutPatId", OutPatId);
                        intent.putExtra("RegId", RegId);
                        imageinfo = new String[image.length];
                        imStrings = new String[image.length];
                        for (int i = 0; i < image.length; i++) {
                            imageinfo[i] =GlobalVar.HTTP + GlobalVar.IP +
                                    "/MobileDoctorBackStage/GetDicomFileMataInfo.json";
                            imStrings[i] = GlobalVar.HTTP + GlobalVar.IP +"/MobileDoctorBackStage/GetPatImgBase64s.json?"+"imgPath=" + image[i];
                        }
                        intent.putExtra("flag_WebViewTest", "I come frome WebViewTest activity");
                        intent.setClass(WebViewTest.this, ImageViewPagerActivity.class);
                        startActivity(intent);

                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void clickOnAndroid() {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    MyWebView webviewTent;
                    webviewTent = new MyWebView( myApp);
                    webviewTent.getSettings().setJavaScriptEnabled(true);
                    webviewTent.getSettings().setDefaultTextEncodingName("utf-8");
                    webviewTent.setBackgroundColor(getResources().getColor(R.color.white));
                    webviewTent.getSettings().setSupportZoom(true);
                    webviewTent.getSettings().setSupportMultipleWindows(true);
                    webviewTent.getSettings().setUseWideViewPort(true);
                    webviewTent.getSettings().setBuiltInZoomControls(true);
                    webviewTent.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
                    webviewTent.getSettings().setDomStorageEnabled(true);
                    webviewTent.loadUrl(url);
                }});
        }

        @JavascriptInterface
        public void clickpacs3d(final String patient_id,final String series_instance_uid,final String SERVER_ADDRESS,final  String inport,final String outport) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    menulist = new ArrayList<>();
                    menulist.add(new PatMenu("三维重建", R.drawable.invite));
                    menulist.add(new PatMenu("多平面重建", R.drawable.invite));
                    // Titles and icon ids sit in parallel arrays in menu order, so a dialog
                    // position maps straight to a case in the switch below.
                    menuarray = new String[menulist.size()];
                    menuimageId = new Integer[menulist.size()];
                    for (int i = 0; i < menulist.size(); i++) {
                        menuarray[i] = menulist.get(i).getMenuTitle();
                        menuimageId[i] = menulist.get(i).getImageId();
                    }
                    onitemClickListener = new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent();
                            switch (position) {
                                case 0:
                                    Bundle bundle = new Bundle();
                                    bundle.putString("patient_id", patient_id);
                                    bundle.putString("series_instance_uid", series_instance_uid);
                                    bundle.putString("SERVER_ADDRESS", SERVER_ADDRESS);
                                    bundle.putString("inport", inport);
                                    bundle.putString("outport", outport);
                                    intent.putExtras(bundle);
                                    intent.setClass(WebViewTest.this, Pacs3DActivity.class);
                                    startActivity(intent);
                                    break;
                                case 1:
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("patient_id", patient_id);
                                    bundle1.putString("series_instance_uid", series_instance_uid);
                                    bundle1.putString("SERVER_ADDRESS", SERVER_ADDRESS);
                                    bundle1.putString("inport", inport);
                                    bundle1.putString("outport", outport);
                                    intent.putExtras(bundle1);
                                    intent.setClass(WebViewTest.this, MprActivity.class);
                                    startActivity(intent);
                                    break;
                            }
                        }
                    };
                    // The dialog is shown only when Util.getDialog returns a non-null result.
                    alertdialog = Util.getDialog(WebViewTest.this, "选择", onitemClickListener, menuarray, menuimageId);
                    if (alertdialog != null) {
                        alertdialog.show();
                    }
                }});

        }

}

    class ChromeClient extends WebChromeClient {

        @Override
        public void onCloseWindow(WebView view) {
            super.onCloseWindow(view);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url,
                                   String message, final JsResult result) {
            // Returning true tells the WebView that the app handles the confirm. The page's
            // confirm() waits until the OK or Cancel button resolves the result.
            new AlertDialog.Builder(myApp)
                    .setTitle("App Titler")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();// 点击确定
                                }
                            })
                    .setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.cancel();
                                }
                            }).create().show();
           return true;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean userGesture, Message resultMsg) {
            // The popup gets a new WebView with JavaScript on and this same chrome client. The
            // WebView is passed back through the message's transport, and sendToTarget completes
            // the window creation.
            WebView newWebView = new WebView(WebViewTest.this);
            newWebView.getSettings().setJavaScriptEnabled(true);
            newWebView.setWebChromeClient(this);
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }
    }

    final class MyWebChromeClient extends WebViewClient {
        // 重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 如果不需要其他对点击链接事件的处理返回true，否则返回false
            view.loadUrl(url);
            // The link has already been loaded in this same view, so true stops the WebView from
            // handling the URL again.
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

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view,
                                                          String url) {
            // servers and sites are matched against the address's host, path names against its path
            String path = String.valueOf(Uri.parse(url).getPath());
            if (GlobalVar.wvmList != null) {
                if (!GlobalVar.isOnServer(url, GlobalVar.IP) && !GlobalVar.isOnServer(url, GlobalVar.ATMIP) ) {
                    for (webviewModel item : GlobalVar.wvmList) {
                        if (url.contains(item.getValue())) {
                            return super.shouldInterceptRequest(view, url);
                        }
                    }
                    // An empty response with null MIME type, encoding and data gives the page no
                    // content for that request.
                    return new WebResourceResponse(null, null, null);
                }
            } else {
                if (path.contains("MobileDoctorBackStage") || path.contains("DoctorCircle") || GlobalVar.isOnServer(url, GlobalVar.IP) || GlobalVar.isOnServer(url, GlobalVar.ATMIP) || GlobalVar.isOnServer(url, "o2o.vendor.example") || GlobalVar.isOnServer(url, "pinfo.partner.example") || path.contains("EMIS")) {
                    return super.shouldInterceptRequest(view, url);
                } else {
                    return new WebResourceResponse(null, null, null);
                }
            }
            return super.shouldInterceptRequest(view, url);
        }
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input. BitmapFactory returns null
     * when the decoded bytes are not an image.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }


    /**
     * Returns the external storage root as a string when the storage is mounted, and null
     * otherwise.
     */
    public  String getSDPath(){
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        if(sdCardExist)
        {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir == null ? null : sdDir.toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // evaluateJavascript returns its result JSON-encoded, so a function check comes back
            // as the string "true". The callback arrives asynchronously on the main thread.
            webview.evaluateJavascript("typeof seriesBlockClose === 'function'", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if ("true".equals(value)) {
                        webview.loadUrl("javascript:seriesBlockClose()");
                    } else {
                        finish();
                    }
                }
            });
            // Consumes the back key at once, so the default behaviour never finishes the activity;
            // the callback above decides instead. Other keys go to the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

}
