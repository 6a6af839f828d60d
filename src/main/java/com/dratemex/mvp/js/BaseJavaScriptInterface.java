/*
 * Connects a WebView page to native Android features. Each @JavascriptInterface method takes a
 * string or JSON argument from the page and starts a native action: reminders, HTTP and upload
 * requests, chats and calls, camera and card scans, NFC, Bluetooth, recording, clipboard and
 * key-value storage. Results go back to the page through JsUtils callbacks. A constructor sets the
 * Fragment, Activity and WebView, and useContext and startActivityForResult choose among them.
 * Screens launched for a result are answered in onActivityReSult, which matches the request code
 * and calls the launching method's callback. Shared state includes jsMethodName, jsMethodNameMap,
 * the Bluetooth progress dialog and the back-navigation flag.
 */
package com.dratemex.mvp.js;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.annimon.stream.Stream;
import com.calypso.blue.BlueDialogHelper;
import com.calypso.bluelib.bean.MessageBean;
import com.calypso.bluelib.bean.SearchResult;
import com.calypso.bluelib.listener.OnConnectListener;
import com.calypso.bluelib.listener.OnReceiveMessageListener;
import com.calypso.bluelib.listener.OnSearchDeviceListener;
import com.calypso.bluelib.manage.BlueManager;
import com.calypso.bluelib.utils.TypeConversion;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gamerole.orcameralib.CameraActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.dratemex.EimMvpApp;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.model.ConsultResult;
import com.dratemex.model.ExtIntentModel;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.model.GroupModel;
import com.dratemex.model.HisLisReq;
import com.dratemex.model.HisPacsRequest;
import com.dratemex.model.HisPatientDrug;
import com.dratemex.model.HisTCMPatientDrug;
import com.dratemex.model.VideoRecordModle;
import com.dratemex.mvp.callback.PemCallback;
import com.dratemex.mvp.callback.WebLeftClickCallback;
import com.dratemex.mvp.dialog.tips.AlertNormalDialog;
import com.dratemex.mvp.plugin.mediaPreview.MediaPreviewActivity;
import com.dratemex.mvp.plugin.mediaPreview.MediaPreviewFragment;
import com.dratemex.mvp.plugin.nfc.IdataNfcActivity;
import com.dratemex.mvp.plugin.nfc.NfcReadIDCardActivity;
import com.dratemex.mvp.plugin.record.VideoRecordActivity;
import com.dratemex.mvp.plugin.sign.NewVueSignActivity;
import com.dratemex.mvp.service.CommRemindService;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.utils.AppManager;
import com.dratemex.utils.Base64BitmapUtil;
import com.dratemex.utils.BitmapUtils;
import com.dratemex.utils.CameraUtils;
import com.dratemex.utils.DeviceIdUtil;
import com.dratemex.utils.EventUtils;
import com.dratemex.utils.GlideEnginePhoto;
import com.dratemex.utils.JsUtils;
import com.dratemex.utils.MVPUtils;
import com.dratemex.utils.NetStateUtils;
import com.dratemex.utils.PermissionImp;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.PDialogUtils;
import com.dratemex.widget.interfaces.HtmlViewActivity;
import com.dratemex.widget.interfaces.RecordCallBack;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.zlylib.fileselectorlib.FileSelector;
import com.cyrorel.lib.core.HLibrary;
import com.cyrorel.lib.core.utils.HDeviceUtils;
import com.cyrorel.lib.core.utils.HSystemUtils;
import com.cyrorel.lib.core.utils.LogUtils;
import com.cyrorel.lib.dialog.DialogConfirmView;
import com.cyrorel.lib.htts.HTTSLib;

import im.modules.call.YXCallSelectMemberActivity;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.rong.callkit.R;
import io.rong.callkit.RongCallAction;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/***
 * 作为 js交互的一个基类，js交互一些公共的方法放在这里，其他页面继承这个
 */
public abstract class BaseJavaScriptInterface implements WebViewLifeInterface {
    private String gobackJsMethodName;
    public static int APP_BACK_CODE = 7777; //webview android返回回调 A页面调B页面 然后B页面返回A页面 startActivityForResult
    public static int REFRESH_CODE = 3333; //webview 刷新的时候 startActivityForResult
    public static int RTC_REQUEST_CODE = 6666; //rtc 视频 startActivityForResult
    public static int REFRESH_MB_CODE = 4444; //sdcard ActivityCompat 回调下， webview 刷新的时候 startActivityForResult
    public static int SCANCODE_REQUESTCODE = 123;//扫描，并且覆盖webview
    /**
     * JSRESULT values are request codes passed with startActivityForResult. onActivityReSult maps
     * JSRESULT_8, 9, 10, 11 and 12 to the NFC card, video recording, external intent, diagnosis
     * NFC and signature callbacks. yx_photograph_1 launches the camera with JSRESULT_4.
     */
    public static final int JSRESULT_1 = 1;
    public static final int JSRESULT_2 = 2;
    public static final int JSRESULT_3 = 3;
    public static final int JSRESULT_4 = 4;
    public static final int JSRESULT_5 = 5;
    public static final int JSRESULT_6 = 6;
    public static final int JSRESULT_7 = 7;
    public static final int JSRESULT_8 = 8;
    public static final int JSRESULT_9 = 9;
    public static final int JSRESULT_10 = 10;
    public static final int JSRESULT_11 = 11;
    public static final int JSRESULT_12 = 12;
    public static final int JSRESULT_13 = 13;

    public static final int UPLOAD_FILE_CODE = 10000;

    public static final int REQUEST_REFRESH_WEB_CODE = 5555;

    /**
     * Every CameraActivity launch in this class uses this one code: front, back, general, no-album
     * and album modes. The request code alone therefore does not show which mode produced a
     * result.
     */
    public static final int REQUEST_CODE_SCAN_CARD = 2500;//使用相机扫描卡

    public static final int REQUEST_SHAKE_SCANCODE = 124;//使用二维码扫描，并且跳转到新的h5页面

    public static final int REQ_START_RETURN_RESULT = 2600;//跳转页面并获取返回值

    /**
     * yx_use_policy_1 writes this key and KEY_USE_USER together. Both are true when the page
     * passes "1" and both are false for any other value.
     */
    public static final String KEY_USE_PRI = "KEY_USE_PRI";

    public static final String KEY_USE_USER = "KEY_USE_USER_PRI";

    /**
     * pickPdfFile passes this code to the file selector. It is not among the codes that
     * onActivityReSult in this class matches, so the selection is handled wherever the host
     * receives its activity results.
     */
    public static final int REQUEST_CODE_PDF_PICKER = 2700;//pdf文件选择

    /**
     * Callback name for card results, read and replaced through getJsMethodStr and setJsMethodStr.
     * It holds "putCardNo" until a caller sets another name.
     */
    protected String jsMethodStr = "putCardNo";
    /**
     * These locations are exposed through getters. Nothing in this class assigns imageUri or
     * uploadFilePath, so they stay null unless a subclass sets them.
     */
    protected Uri imageUri;
    protected Uri cropImageUri;
    protected String uploadFilePath = null;

    /**
     * js method name
     */
    public Map<String, String> jsMethodNameMap = new HashMap<>();

    public void setJsMethodStr(String jsMethodStr) {
        this.jsMethodStr = jsMethodStr;
    }

    /**
     * js msg name
     */
    private String jsMethodName;

    /**
     * Never returns null: a name that was never set reads as an empty string.
     */
    public String getJsMethodName() {
        return jsMethodName == null ? "" : jsMethodName;
    }

    /**
     * Many bridge methods set this to their own name on entry, so it usually holds the most recent
     * bridge call. yx_nativeTryGoBack_1, yx_register_screen_lock_notify and exeGoBackJsMethod use
     * the same field for a page callback, so the two uses overwrite each other.
     */
    public void setJsMethodName(String jsMethodName) {
        this.jsMethodName = jsMethodName;
    }

    /**
     * Returned by getTag. It is not assigned in this class, so it is null unless a subclass sets
     * it.
     */
    protected String mTag = null;

    /**
     * 当前页面是否可以finish activity  or goback
     */
    private boolean canGoBackOrClose = true;

    /**
     * Starts true and changes only through setCanGoBackOrClose. yx_nativeTryGoBack_1 calls that
     * setter with the page's canGoBack value, which is false when the key is absent.
     */
    public boolean isCanGoBackOrClose() {
        return canGoBackOrClose;
    }

    public void setCanGoBackOrClose(boolean canGoBackOrClose) {
        this.canGoBackOrClose = canGoBackOrClose;
    }

    /**
     * 用来回调是否goback 的js方法名字
     *
     * @param result
     */
    public void exeGoBackJsMethod(String result) {
        // Sends an OK callback carrying result to the name in jsMethodName, which
        // yx_nativeTryGoBack_1 took from the page. If another bridge call has set its own name
        // since then, the callback goes to that name instead.
        JsUtils.execCallback(webView, JsUtils.OK, result, jsMethodName);
    }

    public String getJsMethodStr() {
        return jsMethodStr;
    }

    /**
     * The one Bluetooth progress dialog. Each search or connect start replaces it. The
     * search-completed, connect-failed, new-line and read-error listeners dismiss the current one
     * only if it is still showing.
     */
    Dialog progressdialog;

    public String getFilePath() {
        return uploadFilePath;
    }

    public String getTag() {
        return mTag;
    }

    /**
     * webview 对应的fragment
     */
    protected Fragment wvf;
    /**
     * A 页面调B继续，然后B页面返回 webview的url地址
     */
    protected String mUrl;
    /**
     * webview 对应的activity
     */
    protected Activity atx;
    /**
     * Host activity used by most bridge calls. Both constructors set it to the same activity as
     * atx. With the Fragment constructor it is the fragment's activity at construction time, which
     * is null if the fragment is not yet attached.
     */
    protected Activity mCtx;
    /**
     * Target of every JsUtils callback in this class and of yx_clear_web_cache.
     */
    protected WebView webView;
    /**
     * Receives the finish-or-back choice from yx_finish_or_back_1. While it is null, that bridge
     * call does nothing.
     */
    private WebLeftClickCallback mWebLeftClickCallback;
    public static final int FILE_CHOOSER_RESULTCODE = 2001;
    public static final int PHOTO_REQUEST_CAMERA = 2000;// 相机拍照
    public static final int PHOTO_REQUEST_CUT = 3000;// 剪切结果
    public static final int TAKEPHO_REQUEST_CODE = 1111;/*拍照*/
    public static final int TAKE_PHOTO_CUT_CODE = 1112;//拍照剪切
    public static final int TAKE_PHOTO_CUT_RESULT_CODE = 1113;//拍照剪切返回
    public static final int PIC_EQUEST_CODE = 2222;/*选择图片*/
    public static final int PIC_REQUEST_CODE = 2223;/*选择图片*/


    protected File outputImage;
    protected Map<String, Class> classMap;

    /**
     * Leaves the fragment, activities and WebView null. Bridge methods that touch mCtx, atx or
     * webView need these fields assigned before the page calls in.
     */
    public BaseJavaScriptInterface() {

    }

    /**
     * Reads the fragment's activity once, here. startActivityForResult and useContext still prefer
     * the fragment later, so results of those launches reach the fragment when it is set.
     */
    public BaseJavaScriptInterface(Fragment wvf, WebView webView) {
        this.wvf = wvf;
        this.atx = wvf.getActivity();
        this.mCtx = wvf.getActivity();
        this.webView = webView;
    }

    /**
     * No fragment is kept in this form, so startActivityForResult sends results back to this
     * activity.
     */
    public BaseJavaScriptInterface(Activity activity, WebView webView) {
        this.atx = activity;
        this.mCtx = activity;
        this.webView = webView;
    }

    public WebLeftClickCallback getWebLeftClickCallback() {
        return mWebLeftClickCallback;
    }

    public void setWebLeftClickCallback(WebLeftClickCallback mWebLeftClickCallback) {
        this.mWebLeftClickCallback = mWebLeftClickCallback;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public BaseJavaScriptInterface setUrl(String mUrl) {
        this.mUrl = mUrl;
        return this;
    }

    /******************************************************************************************/

    /**
     * 设置闹钟
     *
     * @param data
     */
    @JavascriptInterface
    public void yx_alarm_1(String data) {
        // Expects JSON with title, content, url and times. times is a millisecond count handed to
        // MVPUtils.startMillisTimerNotify. A value under 1000 is rejected, and a missing value
        // defaults to 0, so it is rejected too: 999 fails and 1000 passes.
        setJsMethodName("yx_alarm_1");
        try {
            JSONObject jbData = new JSONObject(data);
            String title = jbData.optString("title");
            String content = jbData.optString("content");
            String url = jbData.optString("url");
            int mills = jbData.optInt("times", 0);

            // Both checks run before any permission request, so a bad time or empty content gets
            // an error callback at once. Content is required, but title and url may be empty.
            if (mills < 1000) {
                JsUtils.execCallback(webView, JsUtils.ERROR, "设置时间太短");
                return;
            }
            if (TextUtils.isEmpty(content)) {
                JsUtils.execCallback(webView, JsUtils.ERROR, "内容不能为空");
                return;
            }

            // Both permissions must be granted. The reminder data go as extras on an intent for
            // CommRemindService. The request code returned by MVPUtils.startMillisTimerNotify is
            // sent back as text; that number is what yx_cancelAlarm_1 expects as its id.
            XXPermissions.with(mCtx)
                    .permission("android.permission.NOTIFICATION_SERVICE", "android.permission.SCHEDULE_EXACT_ALARM")
                    .request((permissions, all) -> {
                if (all) {
                    //启动服务
                    Intent intent = new Intent(mCtx, CommRemindService.class);
                    intent.putExtra("title", title);
                    intent.putExtra("content", content);
                    intent.putExtra("url", url);
                    intent.putExtra("packageName", mCtx.getPackageName());
                    int requestCode = MVPUtils.startMillisTimerNotify(mCtx, intent, mills);
                    JsUtils.execCallback(webView, JsUtils.OK, requestCode + "");
                } else {
                    JsUtils.execCallback(webView, JsUtils.ERROR, "权限未开启");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 取消闹钟
     *
     * @param data
     */
    @JavascriptInterface
    public void yx_cancelAlarm_1(String data) {
        // Expects {"id": "..."} holding the number that yx_alarm_1 returned. The id is parsed as
        // an int and passed to MVPUtils.cancel with an intent for the same service class. A
        // non-numeric id throws NumberFormatException, which the catch only logs, so the page gets
        // no callback.
        setJsMethodName("yx_cancelAlarm_1");
        try {
            JSONObject jbData = new JSONObject(data);
            String id = jbData.optString("id");
            if (!TextUtils.isEmpty(id)) {
                int requestId = Integer.parseInt(id);
                Intent intent = new Intent(atx, CommRemindService.class);
                MVPUtils.cancel(mCtx, intent, requestId);
                JsUtils.execCallback(webView, JsUtils.OK, "取消闹铃提醒");
            } else {
                JsUtils.execCallback(webView, JsUtils.ERROR, "id不能为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统一httprequest请求方式
     */
    @JavascriptInterface
    public void yx_httprequest_1(String data) {
        // Takes a path and an optional param object. param is turned into a Map through Gson, and
        // an absent param becomes an empty map because "{}" is parsed instead.
        setJsMethodName("yx_httprequest_1");
        try {
            JSONObject jbData = new JSONObject(data);
            String path = jbData.optString("path");
            final JSONObject param = jbData.optJSONObject("param");

            // The page receives only the response message. On a response, isOk chooses OK or
            // ERROR; on a transport failure the result is always ERROR. The response data itself
            // is not passed back.
            CommonInterface.httprequest(path, GsonUtils.jsonOnlyObject(param == null ? "{}" : param.toString(), Map.class), new AppResultCallback<String>(String.class) {
                @Override
                public void onRespObjSuccess(BaseModel<String> t) {
                    super.onRespObjSuccess(t);
                    JsUtils.execCallback(webView, t.isOk() ? JsUtils.OK : JsUtils.ERROR, t.getMsg());
                }

                @Override
                public void onRespFailure(String code, String msg) {
                    super.onRespFailure(code, msg);
                    JsUtils.execCallback(webView, JsUtils.ERROR, msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * js动作交互，后续若有其他交互可继续收拢到该方法里，然后通过jsType 来区别
     */
    @JavascriptInterface
    public void yx_js_exchange_callback(String jsonStr){
        // Generic dispatcher: empty input is ignored. Otherwise jsType, jsMethod and jsExtra are
        // read, each defaulting to empty, and handed with the whole object to
        // handJsExchangeBackground. Invalid JSON only prints a stack trace.
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            LogUtils.d("----js交互:"+jsonStr);
            JSONObject json = new JSONObject(jsonStr);
            String jsType  = json.optString("jsType","");
            String jsMethod = json.optString("jsMethod");
            String jsExtra = json.optString("jsExtra");
            handJsExchangeBackground(json,jsType,jsMethod,jsExtra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing here, so every jsType is ignored unless a subclass overrides this. It runs on
     * the WebView's JavaScript bridge thread, not the UI thread, so an override that touches views
     * must switch threads itself.
     */
    public void handJsExchangeBackground(JSONObject jsonOfLu,String jsType,String jsMethod,String jsExtra){

    }


    /**
     * 用来h5页面来统一控制goback
     * 可以给以新增页面中使用
     *
     * @param json
     */
    @JavascriptInterface
    public void yx_nativeTryGoBack_1(String json) {
        // The page registers its back handling here: canGoBack goes to canGoBackOrClose, and
        // jsMethodName becomes the callback that exeGoBackJsMethod uses. It writes the shared
        // jsMethodName directly, so a later bridge call that sets its own name replaces this
        // callback.
        try {
            JSONObject jb = new JSONObject(json);
            boolean canGoback = jb.optBoolean("canGoBack");
            String jsmethodname = jb.optString("jsMethodName");
            setJsMethodName(jsmethodname);
            setCanGoBackOrClose(canGoback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //关闭所有打开的h5，
    @JavascriptInterface
    public void yx_closeAllH5_1(String data) {
        // Asks AppManager to finish opened H5 pages, passing the host activity's class. AppManager
        // decides which pages that covers.
        setJsMethodName("yx_closeAllH5_1");
        AppManager.getAppManager().finishOpenedH5(mCtx.getClass());
    }

    /**
     * Subclasses must supply these two navigations to the patient list and patient pages. The page
     * calls them like any other bridge method.
     */
    @JavascriptInterface
    public abstract void yx_toPatientListView_1(String data);

    @JavascriptInterface
    public abstract void yx_toPatientView_1(String data);

    /**
     * Returns the activity to launch from, in this order: the fragment's current activity, then
     * mCtx when it is a FragmentActivity, then atx. A set fragment wins even when it is detached,
     * in which case the result is null without trying the others. It returns null only when
     * nothing applies.
     */
    protected Activity useContext() {
        if (wvf != null) {
            return wvf.getActivity();
        }
        if (mCtx != null && mCtx instanceof FragmentActivity) {
            return (FragmentActivity) mCtx;
        }
        if (atx != null) {
            return atx;
        }
        return null;
    }

    @JavascriptInterface
    public void callAndroidNativeMethod(final String data) {
        // Only writes the raw argument to standard output. No native action follows.
        System.out.println("------------" + data);
    }

    @JavascriptInterface
    public void finish() {
        // Tries mCtx, then atx, then the fragment's activity. The instanceof test passes for any
        // non-null mCtx, and both constructors set mCtx and atx together, so the later branches
        // run only when mCtx was left null.
        setJsMethodName("finish");
        if (mCtx != null && mCtx instanceof Activity) {
            mCtx.finish();
        } else if (atx != null) {
            atx.finish();
        } else if (wvf != null) {
            wvf.getActivity().finish();
        }
    }

    /**
     * Empty here: a logout call from the page does nothing unless a subclass overrides it.
     */
    @JavascriptInterface
    public void yx_logout_1() {

    }

    /**
     * 刷新用户信息,由主页h5页面调用，因为主页的tab需要主页面来显示，然后就考虑直接调用这个,来刷新N多界面的菜单
     * 但是如果是全局请求用户信息，让后来更新主界面的用户信息，然后主界面的这个方法触发，来跟新其他界面的用户信息，这个就不好弄了
     */
    @JavascriptInterface
    public void yx_notifyUserInfo_1() {
        // The no-argument form delegates to the String overload, which sets the same name again
        // and does the work.
        setJsMethodName("yx_notifyUserInfo_1");
        yx_notifyUserInfo_1("");
    }

    @JavascriptInterface
    public void yx_notifyUserInfo_1(String data) {
        setJsMethodName("yx_notifyUserInfo_1");
        try {
            // The refresh is posted as the plain String event "yx_refresh_user" on the default
            // EventBus from the UI thread. EventBus delivers it to subscribers whose event
            // parameter type is String.
            mCtx.runOnUiThread(() -> {
                EventBus.getDefault().post("yx_refresh_user");
            });

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    @JavascriptInterface
    public void yx_pat_1() {
        // Sends the string stored in Hawk under "patientinfoStr" to the page's yx_pat_1 callback.
        // When the key is missing, Hawk's get gives null, which is passed on as is.
        String patient = (String) Hawk.get("patientinfoStr");
        JsUtils.execCallback(webView, JsUtils.OK, patient, "yx_pat_1");
    }

    /**
     * 跳转到单聊界面
     *
     * @param data
     */
    @JavascriptInterface
    public void JumpToTalk(String data, String method) {
        // Parses data into ConsultResult with Gson and opens a private RongIM conversation with
        // its user id, titled with its user name. The method argument is not read. A parse error,
        // or a null result from empty input, is caught and logged.
        setJsMethodName("JumpToTalk");
        try {
            Gson gson = new Gson();
            ConsultResult consultResult = gson.fromJson(data, new TypeToken<ConsultResult>() {
            }.getType());
            RongIM.getInstance().startConversation(mCtx, Conversation.ConversationType.PRIVATE,
                    consultResult.getUserId(), consultResult.getUserName());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

    }

    /**
     * Empty here, like jumpScanQrCode, yx_take_photo, yx_select_image, yx_start_page_for_result_1
     * and yx_shake_1. A call from the page does nothing unless a subclass overrides it.
     */
    @JavascriptInterface
    public void openPDF(String data) {

    }

    /**
     * js通知拉起原生扫描
     */
    @JavascriptInterface
    public void jumpScanQrCode(String jsMethod) {

    }

    /**
     * 自动打开手机相机拍照，并把结果回调给当前页面
     */
    @JavascriptInterface
    public void yx_silent_take_front_picture_1() {
        // Needs setSurfaceView to have been called; without a surface view the call returns
        // silently. The surface is made visible and its holder is passed to
        // CameraUtils.takePicture. The captured data string is logged by length and sent on the UI
        // thread to the page function autoTakePhotographCallBack.
        mCtx.runOnUiThread(() -> {
            if (surfaceView == null) return;
            surfaceView.setVisibility(View.VISIBLE);
            CameraUtils.takePicture(atx, surfaceView.getHolder(), data -> mCtx.runOnUiThread(() -> {
                LogUtil.e(data.length() + "");
                JsUtils.exeCallback(webView, "autoTakePhotographCallBack", data);
            }));
        });
    }


    /**
     * 处理跳转上传图片webview上面的 刷新回调处理，js通知webview刷新.
     */
    @JavascriptInterface
    public void yx_finish_1(String data) {
        // Sets RESULT_OK when isrefresh is the string "1" or the boolean true; two checks are
        // needed because optBoolean does not read "1" as true. jsRefresh true sets the result
        // again with jsData as an extra, replacing what was set before.
        try {
            JSONObject jb = new JSONObject(data);
            if (TextUtils.equals("1", jb.optString("isrefresh"))) {
                mCtx.setResult(Activity.RESULT_OK);
            }

            if (jb.optBoolean("isrefresh", false)) {
                mCtx.setResult(Activity.RESULT_OK);
            }

            //按照不同的jsData返回值
            if (jb.optBoolean("jsRefresh", false)) {
                Intent intent = new Intent();
                intent.putExtra("jsData", jb.optString("jsData"));
                mCtx.setResult(Activity.RESULT_OK, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the catch, so the page closes even when data is not valid JSON.
        useContext().finish();
    }

    @JavascriptInterface
    public void yx_finish_1() {
        // Closes without setting a result, so the opener sees any result set earlier, or
        // RESULT_CANCELED by default.
        useContext().finish();
    }

    /**
     * 处理跳转上传图片webview上面的 跳转相机拍照方法
     */
    @JavascriptInterface
    public void yx_photograph_1() {
        // Launches the system image-capture action with JSRESULT_4. No EXTRA_OUTPUT is given, so
        // the camera app returns at most a small bitmap in the result intent. The JSRESULT_4
        // result is not among the codes that onActivityReSult in this class handles.
        setJsMethodName("yx_photograph_1");
        Intent intent = new Intent();
        intent.putExtra("return-data", true);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivityForResult(intent, JSRESULT_4);
    }

    /**
     * Launches through the fragment when one is set, so the fragment's onActivityResult receives
     * the result; otherwise it launches through mCtx. With neither set, the intent is silently
     * dropped.
     */
    public void startActivityForResult(Intent intent, int rquestCode) {
        if (wvf != null) {
            wvf.startActivityForResult(intent, rquestCode);
        } else if (mCtx != null) {
            mCtx.startActivityForResult(intent, rquestCode);
        }
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public Uri getCropImageUri() {
        return cropImageUri;
    }

    public void setCropImageUri(Uri cropImageUri) {
        this.cropImageUri = cropImageUri;
    }

    @JavascriptInterface
    public void yx_take_photo() {

    }

    /**
     * 选择本地图片
     */
    @JavascriptInterface
    public void yx_select_image() {

    }

    @JavascriptInterface
    public void yx_jump_market_1() {
        setJsMethodName("yx_jump_market_1");
        try {
            Uri uri = Uri.parse("market://details?id=" + mCtx.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mCtx.startActivity(intent);
        } catch (Exception e) {
            UtilTips.showTips("暂时无法评分");
        }
    }

    /**
     * 调用扫描卡的扫描摄像头，传入type类型，然后底层去启动相应的orc识别，
     * 返回到上传webview中
     */
    @JavascriptInterface
    public void yx_scan_card_1(String data) {
        // type selects the flow: "1" ID card front, "2" back, "3" general scan, "4" album, "6"
        // yx_select_image, "7" yx_take_photo. "5" or any other value does nothing. showAlbum
        // defaults to true and matters only for "3". For example, {"type":"3","showAlbum":false}
        // opens the general camera in no-album mode.
        setJsMethodName("yx_scan_card_1");
        try {
            JSONObject jb = new JSONObject(data);
            String type = jb.optString("type");
            boolean showAlbum = jb.optBoolean("showAlbum", true);
            if (TextUtils.equals("1", type)) {
                yx_scan_front_card_1();
            } else if (TextUtils.equals("2", type)) {
                yx_scan_back_card_1();
            } else if (TextUtils.equals("3", type)) {
                if (showAlbum) {
                    yx_scan_hand_card_1();
                } else {
                    yx_scan_hand_card_no_album_1();
                }
            } else if (TextUtils.equals("4", type)) {
                yx_openAlbum_1();
            } else if (TextUtils.equals("6", type)) {
                yx_select_image();
            } else if (TextUtils.equals("7", type)) {
                yx_take_photo();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 100, then as Base64 with NO_WRAP so the text has no
     * line breaks and fits one JavaScript argument. A null bitmap or an IOException returns null.
     * toByteArray still works after close because closing a ByteArrayOutputStream has no effect.
     */
    public static String bitmapToBase64OneLine(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 扫描身份证正面
     */
    @JavascriptInterface
    public void yx_scan_front_card_1() {
        // Names a new file in the app's internal files directory after the current time in
        // milliseconds, such as 1234567890123.jpg, and passes its path as outputFilePath.
        // contentType selects the CameraActivity mode. The launch goes through useContext, which
        // returns an activity, so the activity receives REQUEST_CODE_SCAN_CARD even when a
        // fragment is set.
        Intent cction = new Intent(mCtx, CameraActivity.class);
        File file = new File(mCtx.getFilesDir(), System.currentTimeMillis() + ".jpg");
        cction.putExtra("outputFilePath", file.getAbsolutePath());
        cction.putExtra("contentType", "IDCardFront");
        useContext().startActivityForResult(cction, REQUEST_CODE_SCAN_CARD);
    }

    @JavascriptInterface
    public void yx_scan_back_card_1() {
        // Same flow as yx_scan_front_card_1, with contentType IDCardBack.
        Intent cction = new Intent(mCtx, CameraActivity.class);
        File file = new File(mCtx.getFilesDir(), System.currentTimeMillis() + ".jpg");
        cction.putExtra("outputFilePath", file.getAbsolutePath());
        cction.putExtra("contentType", "IDCardBack");
        useContext().startActivityForResult(cction, REQUEST_CODE_SCAN_CARD);
    }

    /**
     * 用来扫描一码通的二维码，然后调转到启动一个新的h5页面
     *
     * @param data
     */
    @JavascriptInterface
    public void yx_start_page_for_result_1(String data) {

    }

    /**
     * 在有返回值的js页面接受到返回值后传递给原生，设置结果并关闭当前页面
     */
    @JavascriptInterface
    public void yx_set_data_result_1(String data) {
        // Expects {"jsMethodName": ..., "data": ...}. Both values are copied as string extras into
        // a RESULT_OK result and the page closes, so the opener receives the callback name
        // together with the data. A parse failure is only logged, and the page stays open.
        try {
            JSONObject jbData = new JSONObject(data);
            String jsMethodName = jbData.optString("jsMethodName");
            String datastr = jbData.optString("data");
            Intent intent = new Intent();
            intent.putExtra("jsMethodName", jsMethodName);
            intent.putExtra("data", datastr);
            mCtx.setResult(Activity.RESULT_OK, intent);
            mCtx.finish();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * 相机通用扫描
     */
    @JavascriptInterface
    public void yx_scan_hand_card_1() {
        // General mode of the same camera flow. yx_scan_card_1 uses it for type "3" when showAlbum
        // is true.
        Intent cction = new Intent(mCtx, CameraActivity.class);
        File file = new File(mCtx.getFilesDir(), System.currentTimeMillis() + ".jpg");
        cction.putExtra("outputFilePath", file.getAbsolutePath());
        cction.putExtra("contentType", "general");
        useContext().startActivityForResult(cction, REQUEST_CODE_SCAN_CARD);
    }

    //不带相册的相机通用扫描
    public void yx_scan_hand_card_no_album_1() {
        // Lacks @JavascriptInterface, so the page cannot call it directly. In this class it is
        // reached through yx_scan_card_1 with type "3" and showAlbum false.
        Intent cction = new Intent(mCtx, CameraActivity.class);
        File file = new File(mCtx.getFilesDir(), System.currentTimeMillis() + ".jpg");
        cction.putExtra("outputFilePath", file.getAbsolutePath());
        cction.putExtra("contentType", "generalNoAlbum");
        useContext().startActivityForResult(cction, REQUEST_CODE_SCAN_CARD);
    }

    /**
     * 使用相机抽取出来的打开相册
     */
    @JavascriptInterface
    public void yx_openAlbum_1() {
        // Opens CameraActivity in album mode, so picking an existing image follows the same
        // output-file and request-code path as a capture.
        Intent cction = new Intent(mCtx, CameraActivity.class);
        File file = new File(mCtx.getFilesDir(), System.currentTimeMillis() + ".jpg");
        cction.putExtra("outputFilePath", file.getAbsolutePath());
        cction.putExtra("contentType", "album");
        useContext().startActivityForResult(cction, REQUEST_CODE_SCAN_CARD);
    }

    /**
     * 设置当前页面返回值为RESULT_OK并关闭
     */
    @JavascriptInterface
    public void finishCurrentActivity() {
        // Sends the intent that started this activity back as the RESULT_OK data, so the opener
        // gets its own extras back.
        mCtx.setResult(Activity.RESULT_OK, mCtx.getIntent());
        mCtx.finish();
    }

    /**
     * js 回调拨打电话方法
     *
     * @param data
     */
    @JavascriptInterface
    public void yx_callPhone_1(String data) {
        // type "1" places the call directly once CALL_PHONE is granted. Any other type opens the
        // dialer with the number filled in, which needs no permission. The direct path needs a
        // FragmentActivity host for RxPermissions; otherwise type "1" does nothing.
        try {
            final JSONObject jb = new JSONObject(data);
            String type = jb.optString("type");
            if (TextUtils.equals(type, "1")) {
                if (mCtx instanceof FragmentActivity) {
                    mCtx.runOnUiThread(() -> {
                        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) mCtx);
                        rxPermissions.request(Manifest.permission.CALL_PHONE)
                                .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {

                                    }

                                    @Override
                                    public void onNext(@NonNull Boolean aBoolean) {
                                        // onNext receives true only when CALL_PHONE is granted.
                                        // ACTION_CALL then dials phoneNo without a confirmation
                                        // screen, while a refusal shows a tip.
                                        if (aBoolean) {
                                            try {
                                                JSONObject jb = new JSONObject(data);
                                                Intent intent = new Intent(Intent.ACTION_CALL,
                                                        Uri.parse("tel:" + jb.optString("phoneNo")));
                                                mCtx.startActivity(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            UtilTips.showTips("请授予应用打电话的权限");
                                        }
                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    });

                }
            } else {
                // ACTION_DIAL shows the dialer with tel: followed by phoneNo, and the user starts
                // the call.
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + jb.optString("phoneNo")));
                    mCtx.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加聊天界面
     *
     * @param data
     */
    @JavascriptInterface
    public void JumpToUserTalk(String data) {
        // Like JumpToTalk, but the conversation starts from AppManager's current activity and is
        // titled with the patient name instead of the user name.
        try {
            Gson gson = new Gson();
            ConsultResult consultResult = gson.fromJson(data, new TypeToken<ConsultResult>() {
            }.getType());
            RongIM.getInstance().startConversation(AppManager.getAppManager().currentActivity(), Conversation.ConversationType.PRIVATE,
                    consultResult.getUserId(), consultResult.getPatientName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转单个界面，直接打开咨询
     */
    @JavascriptInterface
    public void JumpToUserTalk(String userID, String imgPath, String sex, String age, String patientName,
                               String isRgistered, final String onlyShowStyle, final String buttonType, final String onceCallNeedHangup) {
        // Only userID and patientName are used; the other seven arguments are ignored.
        RongIM.getInstance().startConversation(AppManager.getAppManager().currentActivity(), Conversation.ConversationType.PRIVATE,
                userID, patientName);
    }

    /**
     * 增加聊天界面
     *
     * @param data
     */
    @JavascriptInterface
    public void JumpToUserTalk(String data, String dataJsMethodName) {
        // Despite the parameter names, data is used as the target user id and dataJsMethodName as
        // the conversation title.
        RongIM.getInstance().startConversation(AppManager.getAppManager().currentActivity(), Conversation.ConversationType.PRIVATE,
                data, dataJsMethodName);

    }

    /**
     * 创建群聊，并自动跳转过去
     *
     * @param data
     */
    @JavascriptInterface
    public void yx_create_group_jump_chat_1(String data) {
        // Sends data unchanged to CommonInterface.createGroup. A response code of "1" opens a
        // group conversation with the returned group code and name. Any other code, or a request
        // failure, shows the message as a tip.
        CommonInterface.createGroup(data, new AppResultCallback<GroupModel>(GroupModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<GroupModel> t) {
                if (TextUtils.equals(t.getCode(), "1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("consultResultJson", "chat_group");
                    RongIM.getInstance().startConversation(mCtx, Conversation.ConversationType.GROUP, t.getData().getGroupCode(), t.getData().getGroupName());
                } else {
                    UtilTips.showTips(t.getMsg());
                }
            }

            @Override
            public void onRespFailure(String code, String msg) {
                UtilTips.showTips(msg);
            }
        });

    }

    @JavascriptInterface
    public void yx_jump_group_chat_1(String data) {
        // Expects {"targetId", "title"} and opens that group conversation. Empty input returns
        // without any callback.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jbData = new JSONObject(data);
            String targeId = jbData.optString("targetId");
            String title = jbData.optString("title");
            RongIM.getInstance().startConversation(mCtx, Conversation.ConversationType.GROUP, targeId, title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void yx_jump_chat_1(String data) {
        // Chat requires a doctor id on the current user. Without one, a tip says the phone number
        // is not registered or bound, and nothing opens. This check runs before the empty-data
        // check.
        if (TextUtils.isEmpty(EimMvpApp.getCurrentUser().getDoctorId())){
            UtilTips.showTips("手机号没有注册或绑定");
            return;
        }
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jbData = new JSONObject(data);
            String targeId = jbData.optString("targetId");
            String title = jbData.optString("title");
            RongIM.getInstance().startConversation(mCtx, Conversation.ConversationType.PRIVATE, targeId, title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 单一聊天处理，不改动jsMethodName；
     * 比如用在消息列表那种单聊的点进去；
     * 不用做什么userInfo 的确认，只负责传递个targetId 和title
     *
     * @param chatType 1 单聊，其他为群聊
     */
    @JavascriptInterface
    public void JumpToUserTalk(String targeId, String title, String chatType) {
        // Same doctor-id gate as yx_jump_chat_1. The conversation then starts from AppManager's
        // current activity rather than mCtx.
        if (TextUtils.isEmpty(EimMvpApp.getCurrentUser().getDoctorId())){
            UtilTips.showTips("手机号没有注册或绑定");
            return;
        }
        if (TextUtils.equals("1", chatType)) {
            RongIM.getInstance().startConversation(AppManager.getAppManager().currentActivity(), Conversation.ConversationType.PRIVATE,
                    targeId, title);
        } else {
            RongIM.getInstance().startConversation(AppManager.getAppManager().currentActivity(), Conversation.ConversationType.GROUP,
                    targeId, title);
        }

    }

    /**
     * 处方单发送到指定人，必须有处方id
     *
     * @param
     */
    @JavascriptInterface
    public void patientDrugSendMsg(String data, String patientDrugId) {
        //判断是否是中医处方
        String drugType = "";
        // drugType is read first, defaulting to empty when data is not valid JSON, because it
        // decides which model Gson parses. "1" selects HisTCMPatientDrug; any other value selects
        // HisPatientDrug.
        try {
            JSONObject jb = new JSONObject(data);
            drugType = jb.optString("drugType", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message message;
        if (!TextUtils.isEmpty(drugType) && drugType.equals("1")) {
            //中医处方处理
            Gson gson = new Gson();
            HisTCMPatientDrug hisPatientDrug = gson.fromJson(data, new TypeToken<HisTCMPatientDrug>() {
            }.getType());
            // Both branches build the same message: the model's toString becomes the text, and the
            // prescription id is set on the model and carried as the message extra. The model's
            // user id is the private-chat target.
            hisPatientDrug.setPatientDrugId(patientDrugId);
            String targetId = hisPatientDrug.getUserId();
            TextMessage textMessage = TextMessage.obtain(hisPatientDrug.toString());
            textMessage.setExtra(patientDrugId);
            message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, textMessage);
        } else {
            //西医处方处理
            Gson gson = new Gson();
            HisPatientDrug hisPatientDrug = gson.fromJson(data, new TypeToken<HisPatientDrug>() {
            }.getType());
            hisPatientDrug.setPatientDrugId(patientDrugId);
            String targetId = hisPatientDrug.getUserId();
            TextMessage textMessage = TextMessage.obtain(hisPatientDrug.toString());
            textMessage.setExtra(patientDrugId);
            message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, textMessage);
        }
        // The host page finishes only after the message is sent. A send error is not reported, so
        // the page stays open.
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                finish();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 申请单发送到指定人，必须有申请单id
     *
     * @param
     */
    @JavascriptInterface
    public void hisLisSendMsg(String data, String hisLisReqId) {
        // Same send-and-close flow as patientDrugSendMsg for a HisLisReq. The id goes into both
        // the model and the message extra, and the host finishes only after the message is sent.
        Gson gson = new Gson();
        HisLisReq hisLisReq = gson.fromJson(data, new TypeToken<HisLisReq>() {
        }.getType());
        hisLisReq.setHisLisReqId(hisLisReqId);
        String targetId = hisLisReq.getUserId();
        TextMessage textMessage = TextMessage.obtain(hisLisReq.toString());
        textMessage.setExtra(hisLisReqId);
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, textMessage);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                finish();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 检查单发送到指定人，必须有检查单id
     *
     * @param
     */
    @JavascriptInterface
    public void hisPacsSendMsg(String data, String hisPacsReqId) {
        // HisPacsRequest variant of the same flow, keyed by hisPacsReqId.
        Gson gson = new Gson();
        HisPacsRequest hisPacsRequest = gson.fromJson(data, new TypeToken<HisPacsRequest>() {
        }.getType());
        hisPacsRequest.setHisPacsReqId(hisPacsReqId);
        String targetId = hisPacsRequest.getUserId();
        TextMessage textMessage = TextMessage.obtain(hisPacsRequest.toString());
        textMessage.setExtra(hisPacsReqId);
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, textMessage);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                finish();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 健康宣教发到单聊，动态
     */
    @JavascriptInterface
    public void sendHealthEduMsg(String title, String content, String imgurl, String url) {
        // Sends nothing itself. The four values are returned as RESULT_OK extras and the page
        // closes, leaving any sending to whoever opened this page.
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("imgurl", imgurl);
        intent.putExtra("url", url);
        mCtx.setResult(Activity.RESULT_OK, intent);
        mCtx.finish();
    }


    @JavascriptInterface
    public void setResultOK() {
        // Only marks the result; the page stays open until something finishes it.
        if (null != mCtx) {
            mCtx.setResult(Activity.RESULT_OK);
        }
    }

    /**
     * finish当前界面并刷新被转发页面result_ok
     */
    @JavascriptInterface
    public void finishAndRefreshForwardWeb() {
        // Sets RESULT_OK with no data and closes the page.
        mCtx.setResult(Activity.RESULT_OK);
        mCtx.finish();
    }

    /**
     * 从剪切板获取文本
     *
     * @return
     */
    @JavascriptInterface
    public String getClipboardContent() {
        // Returns the value directly to JavaScript rather than through a callback. The clipboard
        // is read through AppManager's current activity. An empty clip, or a first item without
        // text such as an intent or URI item, gives an empty string. So does the null clip the
        // system returns on newer Android versions when the app lacks focus.
        ClipboardManager clipboard = (ClipboardManager)
                AppManager.getAppManager().currentActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        //从剪贴板管理器中获取内容，ClipData是一个很灵活的东西，既可以存放一个String,也可以存放一个Intent
        ClipData clipData = clipboard.getPrimaryClip();
        if (clipData == null || clipData.getItemCount() == 0) {
            return "";
        }
        //获取第一行第一条数据
        ClipData.Item firstItem = clipData.getItemAt(0);
        CharSequence text = firstItem.getText();
        return text == null ? "" : text.toString();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 位置信息
    ///////////////////////////////////////////////////////////////////////////

    @JavascriptInterface
    public void yx_start_location_1() {
        // Starts location on the UI thread through the first of atx, the fragment's activity or
        // mCtx that is a BaseExtActivity. If none is, nothing happens and the page is not told.
        setJsMethodName("yx_start_location_1");
        mCtx.runOnUiThread(() -> {
            if (null != atx && atx instanceof BaseExtActivity) {
                ((BaseExtActivity) atx).startLocationOne();
            } else if (null != wvf && wvf.getActivity() instanceof BaseExtActivity) {
                ((BaseExtActivity) wvf.getActivity()).startLocationOne();
            } else if (null != mCtx && mCtx instanceof BaseExtActivity) {
                ((BaseExtActivity) mCtx).startLocationOne();
            }
        });
    }


    /**
     * Kept for subclasses through the getter and setter; the getter turns null into an empty
     * string.
     */
    private String certifyId;

    public String getCertifyId() {
        return certifyId == null ? "" : certifyId;
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }

    @JavascriptInterface
    public void yx_shake_1(String data) {

    }

    @JavascriptInterface
    public void yx_showMenu_1(String data) {
        // Empty data posts an empty GroupMenuModel list on EventBus. Non-empty data that parses to
        // at least one item is posted as is. Data that fails to parse, or parses to an empty
        // array, posts nothing.
        if (!TextUtils.isEmpty(data)) {
            ArrayList<GroupMenuModel> menuArray = GsonUtils.jsonOnlyArrayList(data, GroupMenuModel.class);
            if (menuArray != null && !menuArray.isEmpty()) {
                EventBus.getDefault().post(menuArray);
            }
        } else {
            EventBus.getDefault().post(new ArrayList<GroupMenuModel>());
        }
    }

    @JavascriptInterface
    public void yx_showMenuYX_1(String data) {
        // Differs from yx_showMenu_1 only on empty input: here nothing is posted, so no event
        // reaches subscribers.
        if (!TextUtils.isEmpty(data)) {
            ArrayList<GroupMenuModel> menuArray = GsonUtils.jsonOnlyArrayList(data, GroupMenuModel.class);
            if (menuArray != null && !menuArray.isEmpty()) {
                EventBus.getDefault().post(menuArray);
            }
        }
    }

    @JavascriptInterface
    public void yx_send_text_message_1(String content, final String targetId) {
        // Sends content as a RongIM text message to a private chat. The two empty strings fill
        // sendMessage's push content and push data arguments. Only success is reported, as a tip;
        // send errors are silent.
        TextMessage myTextMessage = TextMessage.obtain(content);
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, myTextMessage);
        RongIM.getInstance().sendMessage(message, "", "", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                UtilTips.showTips("发送成功");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @JavascriptInterface
    public void yx_send_group_text_message_1(String content, final String targetId) {
        // Group form of the send above: identical except the conversation type is GROUP, so
        // targetId is a group id.
        TextMessage myTextMessage = TextMessage.obtain(content);
        Message message = Message.obtain(targetId, Conversation.ConversationType.GROUP, myTextMessage);
        RongIM.getInstance().sendMessage(message, "", "", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                UtilTips.showTips("发送成功");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }


    @JavascriptInterface
    public void yx_send_text_message_1(String content, String extra, final String targetId) {
        // The three-argument overloads attach extra to the text message before sending. The page
        // selects them by passing three arguments.
        TextMessage myTextMessage = TextMessage.obtain(content);
        myTextMessage.setExtra(extra);
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, myTextMessage);
        RongIM.getInstance().sendMessage(message, "", "", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                UtilTips.showTips("发送成功");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @JavascriptInterface
    public void yx_send_group_text_message_1(String content, String extra, final String targetId) {
        // Group form with extra; otherwise the same as the private version.
        TextMessage myTextMessage = TextMessage.obtain(content);
        myTextMessage.setExtra(extra);
        Message message = Message.obtain(targetId, Conversation.ConversationType.GROUP, myTextMessage);
        RongIM.getInstance().sendMessage(message, "", "", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                UtilTips.showTips("发送成功");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });

    }

    ///////////////////////////////////////////////////////////////////////////
    // 根据政策接口来请求
    ///////////////////////////////////////////////////////////////////////////

    /**
     * @param data "1" 表示同意使用政策
     */
    @JavascriptInterface
    public void yx_use_policy_1(String data) {
        // Only the exact string "1" counts as consent. Any other value, including null or "true",
        // stores false under both keys. EventUtils.postUsePolicy runs after either branch.
        if (TextUtils.equals("1", data)) {
            Hawk.put(KEY_USE_PRI, true);
            Hawk.put(KEY_USE_USER, true);

        } else {
            Hawk.put(KEY_USE_PRI, false);
            Hawk.put(KEY_USE_USER, false);
        }

        EventUtils.postUsePolicy();
    }

    /////////////////////////////RTC 音视频通话  start///////////////////////////////////////////////
    @JavascriptInterface
    public void yx_start_chat_video(String data) {
        // Needs a doctor id and valid JSON, and stores targetId through setTargetId before any
        // permission check. atx is cast to FragmentActivity for RxPermissions, so the host
        // activity must be one.
        if (TextUtils.isEmpty(EimMvpApp.getCurrentUser().getDoctorId())){
            UtilTips.showTips("手机号没有注册或绑定");
            return;
        }
        JSONObject jb;
        try {
            jb = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String targetId = jb.optString("targetId", "");
        setTargetId(targetId);

        FragmentActivity fragmentActivity = (FragmentActivity) atx;
        RxPermissions rxPermissions = new RxPermissions(fragmentActivity);
        // Permissions are requested on the UI thread, and granted is true only when both
        // RECORD_AUDIO and CAMERA are granted. A call already in progress, meaning a session with
        // a start time above 0, blocks the new call. The busy message shown matches the media type
        // of the ongoing call.
        atx.runOnUiThread(() -> rxPermissions
                .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .subscribe(granted -> {
                                if (!granted) {
                                    UtilTips.showTips("获取视频通话权限失败，请授予程序相机，录音权限");
                                    return;
                                }
                                //已在通话中则提示发起失败
                                RongCallClient callClient = RongCallClient.getInstance();
                                String tip = null;
                                boolean isBusy = false;
                                if (callClient != null) {
                                    RongCallSession session = callClient.getCallSession();
                                    if (session != null && session.getStartTime() > 0) {
                                        isBusy = true;
                                        tip = session.getMediaType() == RongCallCommon.CallMediaType.AUDIO
                                                ? fragmentActivity.getString(R.string.rc_voip_call_audio_start_fail)
                                                : fragmentActivity.getString(R.string.rc_voip_call_video_start_fail);
                                    }
                                }

                                if (isBusy) {
                                    UtilTips.showTips(tip);
                                    return;
                                }

                                // The call screen is started by an implicit action restricted to
                                // this package with setPackage. conversationType is the lower-case
                                // PRIVATE name, and callAction marks an outgoing call.
                                Intent videoIntent = new Intent("io.rong.intent.action.voip.SINGLEVIDEO");
                                videoIntent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US));
                                videoIntent.putExtra("targetId", targetId);
                                videoIntent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
                                videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                videoIntent.setPackage(atx.getPackageName());
                                atx.startActivity(videoIntent);
                            }, (Throwable throwable) -> {
                                UtilTips.showTips("获取视频通话权限失败，请授予程序相机，录音权限");
                                LogUtil.e(throwable.getMessage());
                            }
                )
        );

    }

    @JavascriptInterface
    public void yx_start_chat_audio(String data) {
        if (TextUtils.isEmpty(EimMvpApp.getCurrentUser().getDoctorId())){
            UtilTips.showTips("手机号没有注册或绑定");
            return;
        }
        JSONObject jb;
        try {
            jb = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String targetId = jb.optString("targetId", "");
        setTargetId(targetId);

        FragmentActivity fragmentActivity = (FragmentActivity) atx;
        RxPermissions rxPermissions = new RxPermissions(fragmentActivity);
        atx.runOnUiThread(() -> rxPermissions
                .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    // Unlike the video variant, only RECORD_AUDIO decides here. A denied camera
                    // still lets the audio call start, because isGranted is checked for the
                    // microphone alone.
                    if (!rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                        UtilTips.showTips("获取视频通话权限失败，请授予程序相机，录音权限");
                        return;
                    }
                    //已在通话中则提示发起失败
                    RongCallSession session = RongCallClient.getInstance().getCallSession();
                    String tip = null;
                    boolean isBusy = false;
                    if (session != null && session.getStartTime() > 0) {
                        isBusy = true;
                        tip = session.getMediaType() == RongCallCommon.CallMediaType.AUDIO
                                ? fragmentActivity.getString(R.string.rc_voip_call_audio_start_fail)
                                : fragmentActivity.getString(R.string.rc_voip_call_video_start_fail);
                    }

                    if (isBusy) {
                        UtilTips.showTips(tip);
                        return;
                    }

                    // Same launch as the video call, with the single-audio action instead.
                    Intent videoIntent = new Intent("io.rong.intent.action.voip.SINGLEAUDIO");
                    videoIntent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US));
                    videoIntent.putExtra("targetId", targetId);
                    videoIntent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
                    videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    videoIntent.setPackage(atx.getPackageName());
                    atx.startActivity(videoIntent);
                }, (Throwable throwable) -> {
                    LogUtil.e(throwable.getMessage());
                    UtilTips.showTips("获取视频通话权限失败，请授予程序相机，录音权限");
                })
        );

    }

    @JavascriptInterface
    public void yx_start_chat_group_video(String data) {
        if (TextUtils.isEmpty(EimMvpApp.getCurrentUser().getDoctorId())){
            UtilTips.showTips("手机号没有注册或绑定");
            return;
        }
        JSONObject jb;
        try {
            jb = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String targetId = jb.optString("targetId", "");
        setTargetId(targetId);

        // Group calls go through a member picker. The invitedMembers list holds only the current
        // user's id, and mediaType tells the picker the call is video. Request code 110 marks this
        // launch.
        Intent intentData = new Intent(atx, YXCallSelectMemberActivity.class);
        String currentUserId = RongIMClient.getInstance().getCurrentUserId();
        ArrayList<String> del = new ArrayList<>();
        del.add(currentUserId);
        intentData.putStringArrayListExtra("invitedMembers", del);
        intentData.putExtra("groupId", targetId);
        intentData.putExtra("conversationType", Conversation.ConversationType.GROUP.getValue());
        //联系人选择界面区分音频视频
        int mediaType = RongCallCommon.CallMediaType.VIDEO.getValue();
        intentData.putExtra("mediaType", mediaType);
        startActivityForResult(intentData, 110);

    }

    @JavascriptInterface
    public void yx_start_chat_group_audio(String data) {
        if (TextUtils.isEmpty(EimMvpApp.getCurrentUser().getDoctorId())){
            UtilTips.showTips("手机号没有注册或绑定");
            return;
        }
        JSONObject jb;
        try {
            jb = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String targetId = jb.optString("targetId", "");
        setTargetId(targetId);

        // Audio form of the group flow; only mediaType (AUDIO) and request code 111 differ.
        Intent intentData = new Intent(atx, YXCallSelectMemberActivity.class);
        String currentUserId = RongIMClient.getInstance().getCurrentUserId();
        ArrayList<String> del = new ArrayList<>();
        del.add(currentUserId);
        intentData.putStringArrayListExtra("invitedMembers", del);
        intentData.putExtra("conversationType", Conversation.ConversationType.GROUP.getValue());
        intentData.putExtra("groupId", targetId);
        //联系人选择界面区分音频视频
        int mediaType = RongCallCommon.CallMediaType.AUDIO.getValue();
        intentData.putExtra("mediaType", mediaType);
        startActivityForResult(intentData, 111);

    }

    /**
     * Preview surface for yx_silent_take_front_picture_1, supplied through setSurfaceView. A
     * silent capture makes it visible.
     */
    SurfaceView surfaceView;

    /**
     * Holds the target of the last of the four call methods. Each call overwrites it, even when
     * that call then fails its permission or busy check.
     */
    private String mTargetId;

    public String getTargetId() {
        return mTargetId;
    }

    public void setTargetId(String targeId) {
        mTargetId = targeId;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    /////////////////////////////RTC 音视频通话  end///////////////////////////////////////////////

    /**
     * 判断是否有该权限。主要为了排查手机是否有相应的权限，比如相机、麦克风等
     *
     * @param methodName 包含 permission 和回调名称 method 的json
     */
    @JavascriptInterface
    public void yx_check_permission(String methodName) {
        // Expects {"permission": <manifest name>, "method": <callback>} and answers "1" or "0"
        // without ever requesting the permission. For example,
        // {"permission":"android.permission.CAMERA","method":"onPerm"} calls onPerm("1") when the
        // camera is granted. No answer comes when atx is not a FragmentActivity or the JSON is
        // invalid.
        if (null != atx && atx instanceof FragmentActivity) {
            try {
                final JSONObject jb = new JSONObject(methodName);
                atx.runOnUiThread(() -> {
                    RxPermissions rxPermissions = new RxPermissions((FragmentActivity) atx);
                    boolean isHavePermission = rxPermissions.isGranted(jb.optString("permission", ""));
                    String value = isHavePermission ? "1" : "0";
                    JsUtils.exeCallback(webView, jb.optString("method", ""), value);
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断是否有相机权限
     *
     * @param methodName 回调名称
     */
    @JavascriptInterface
    public void yx_check_camera_permission(String methodName) {
        // Builds the JSON that yx_check_permission expects with CAMERA filled in. For example,
        // method "camCb" yields {"method":"camCb","permission":"android.permission.CAMERA"}.
        JSONObject jb = new JSONObject();
        try {
            jb.put("method", methodName);
            jb.put("permission", Manifest.permission.CAMERA);
            yx_check_permission(jb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转手机设置页面
     */
    @JavascriptInterface
    public void yx_go_system_setting() {
          // Opens this app's system detail settings on atx's UI thread, where permissions refused
          // earlier can be turned on.
          atx.runOnUiThread(() -> HSystemUtils.startAppDetailSettings());
    }

    @JavascriptInterface
    public void yx_sendFastReplyMsg_1(String content) {
        // Non-empty content becomes a RESULT_OK extra. Empty content closes the page without
        // setting a result.
        if (!TextUtils.isEmpty(content)) {
            Intent intent = new Intent();
            intent.putExtra("content", content);
            useContext().setResult(Activity.RESULT_OK, intent);
        }
        yx_finish_1();
    }

    @JavascriptInterface
    public void yx_finish_or_back_1(String data) {
        // Empty data or a parse failure both pass true; only an explicit {"finishOrBack": false}
        // passes false. The WebLeftClickCallback implementation decides what each value means.
        if (null != mWebLeftClickCallback) {
            if (TextUtils.isEmpty(data)) {
                mWebLeftClickCallback.setFinishOrBack(true);
            } else {
                try {
                    JSONObject jbData = new JSONObject(data);
                    boolean finishOrBack = jbData.optBoolean("finishOrBack", true);
                    mWebLeftClickCallback.setFinishOrBack(finishOrBack);
                } catch (Exception e) {
                    mWebLeftClickCallback.setFinishOrBack(true);
                }

            }
        }
    }

    @JavascriptInterface
    public void yx_clear_web_cache() {
        // WebView methods have to run on the UI thread, which is why runOnUiThread is used.
        // clearCache(true) also removes the disk cache, and clearHistory empties the back stack,
        // so the page cannot go back afterward.
        mCtx.runOnUiThread(() -> {
            if (null != webView) {
                webView.clearCache(true);
                webView.clearFormData();
                webView.clearHistory();
                webView.clearMatches();
            }
        });
    }

    //手机休眠或解锁
    @JavascriptInterface
    public void yx_register_screen_lock_notify(String data) {
        // Only stores the page's callback name in the shared jsMethodName. Lock and unlock events
        // are not observed in this class, and the next bridge call that sets its own name replaces
        // this value.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsData = new JSONObject(data);
                setJsMethodName(jsData.optString("method", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void yx_put_data(String key, String val) {
        // Stores val under key in Hawk's persistent storage; an empty key is ignored. yx_get_data
        // reads such a value once and then deletes it.
        if (!TextUtils.isEmpty(key)) {
            Hawk.put(key, val);
        }
    }

    @JavascriptInterface
    public void yx_put_data_1(String data) {
        // JSON form of yx_put_data. A missing key or val becomes an empty string, and unlike
        // yx_put_data an empty key is not skipped.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsData = new JSONObject(data);
                Hawk.put(jsData.optString("key", ""), jsData.optString("val", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public String yx_get_data(String key) {
        // Read-once: a stored value is returned and then deleted. For example,
        // yx_put_data("k","v") followed by yx_get_data("k") returns "v", and a second
        // yx_get_data("k") returns "".
        if (!TextUtils.isEmpty(key)) {
            if (Hawk.contains(key)) {
                String val = Hawk.get(key, "");
                Hawk.delete(key);
                return val;
            }
        }
        return "";
    }

    @JavascriptInterface
    public String yx_get_data_1(String data) {
        // Same read-once rule, but the value is both returned and sent to the yx_get_data_1
        // callback; a missing key gives the empty default.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsData = new JSONObject(data);
                String val = Hawk.get(jsData.optString("key", ""), "");
                Hawk.delete(jsData.optString("key", ""));

                JsUtils.execCallback(webView, JsUtils.OK, val, "yx_get_data_1");

                return val;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * A missing user or a null token gives an empty string rather than null.
     */
    @JavascriptInterface
    public String yx_get_token_auth_1(){
        // the token the login keeps with the current user
        return EimMvpApp.getCurrentUser() == null || EimMvpApp.getCurrentUser().getToken() == null ? "" : EimMvpApp.getCurrentUser().getToken();
    }

    @JavascriptInterface
    public void yx_alert(String data){
        // Shows a non-cancelable dialog built from title, content and buttonTitle on the UI
        // thread. The dialog's click listener sends an OK callback with empty data, so the page
        // learns when the user responded.
        if (TextUtils.isEmpty(data)) return;
        Log.e("------", data);
        try {
            JSONObject jsData = new JSONObject(data);
            String title = jsData.optString("title");
            String content = jsData.optString("content");
            String btn = jsData.optString("buttonTitle");
            useContext().runOnUiThread(()->{
                AlertNormalDialog dialog = new AlertNormalDialog(useContext());
                dialog.setOnClickListener(view -> JsUtils.execCallback(webView, JsUtils.OK, ""));
                dialog.setCloseable(false)
                    .setButtonText(btn)
                    .setContentText(content)
                    .setTitle(title);
                dialog.show();
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void yx_tts_1(String d){
        // message is required: getString throws when it is absent, and the catch ends the call.
        // With awaitCompletion true the text is queued behind speech already playing through
        // QUEUE_ADD; otherwise the library's default speak call is used.
        try {
            JSONObject jb = new JSONObject(d);
            String text = jb.getString("message");
            if(jb.optBoolean("awaitCompletion",false)){
                HTTSLib.getInstance().speak(text,TextToSpeech.QUEUE_ADD,null);
            }else
                HTTSLib.getInstance().speak(text);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

//触发录音
    @JavascriptInterface
    public void yx_recordComm_1(String data){
        try {
            JSONObject jb = new JSONObject(data);
            // The page's callback name is stored in jsMethodNameMap before the dialog opens, so
            // the recorded callback can read it back later. A second call before recording ends
            // replaces the name. Only an HtmlViewActivity host shows the dialog; other hosts get
            // no response.
            String js = jb.optString("jsMethodName");

            jsMethodNameMap.put("yx_recordComm_1",js);
            if(mCtx instanceof HtmlViewActivity){
                try {
                    ((HtmlViewActivity)mCtx).showRecordDialog(new RecordCallBack(){

                        @Override
                        public void recorded(Uri uri, long length) {
                            // Sends only the recording's URI path, not its length. Cancelling
                            // sends nothing.
                            String bridgeName = jsMethodNameMap.get("yx_recordComm_1");
                            JsUtils.execCallback(webView,JsUtils.OK,uri.getPath(),bridgeName);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }catch (Exception e){
                    LogUtil.e(e.getMessage());
                }
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * 触发浮动录音
     * @param data
     */
    @JavascriptInterface
    public void yx_recordFloat_1(String data){
        // Floating variant: the argument is ignored, and the result always goes to the fixed
        // yx_recordFloat_1 callback with the recording's URI path. The view is shown on the UI
        // thread.
        if(mCtx instanceof HtmlViewActivity){
            try {
                mCtx.runOnUiThread(()->{
                    ((HtmlViewActivity)mCtx).showRecordFloat(new RecordCallBack(){
                        @Override
                        public void recorded(Uri uri, long length) {
                            JsUtils.execCallback(webView,JsUtils.OK,uri.getPath(),"yx_recordFloat_1");
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                });
            }catch (Exception e){
                LogUtil.e(e.getMessage());
            }
        }
    }

    @JavascriptInterface
    public void yx_uploadLocalFile(String msg){
        // Expects url, paths as a JSON array written inside a string, such as
        // "[{\"path\":\"/x/a.jpg\"}]", and param. Each path becomes a File, and an empty list
        // returns early. param is required, because calling toString on a missing param throws
        // into the catch, which only logs.
        try {
            JSONObject jb = new JSONObject(msg);
            String url = jb.getString("url");
            String paths = jb.getString("paths");

            JSONArray array = new JSONArray(paths);
            List<File> fileList = new ArrayList<>();
            for(int i = 0;i< array.length();i++){
                JSONObject fj = array.getJSONObject(i);
                fileList.add(new File(fj.getString("path")));
            }
            if(fileList.size() == 0) return;

            final JSONObject param = jb.optJSONObject("param");

            CommonInterface.uploadFile(url, GsonUtils.jsonOnlyObject(param.toString(), Map.class), fileList, new AppResultCallback<String>(String.class) {
                @Override
                public void onRespObjSuccess(BaseModel<String> t) {
                    super.onRespObjSuccess(t);
                    // Only a response whose isOne is true reaches the page, carrying its data.
                    // Other outcomes are left to AppResultCallback's default handling.
                    if(t.isOne()){
                        JsUtils.execCallback(webView, JsUtils.OK, t.getData(),"yx_uploadLocalFile");
                    }
                }
            });
        }catch (Exception e){
            LogUtil.e(e.getMessage());
        }
    }

    @JavascriptInterface
    public void yx_uploadLocalFile_raw(String msg){
        // Same input as yx_uploadLocalFile. Here onSuccess sends the raw response string untouched
        // and onError sends the exception message, both to the yx_uploadLocalFile_raw callback.
        try {
            JSONObject jb = new JSONObject(msg);
            String url = jb.getString("url");
            String paths = jb.getString("paths");

            JSONArray array = new JSONArray(paths);
            List<File> fileList = new ArrayList<>();
            for(int i = 0;i< array.length();i++){
                JSONObject fj = array.getJSONObject(i);
                fileList.add(new File(fj.getString("path")));
            }
            if(fileList.size() == 0) return;

            final JSONObject param = jb.optJSONObject("param");

            CommonInterface.uploadFile(url, GsonUtils.jsonOnlyObject(param.toString(), Map.class), fileList, new AppResultCallback<String>(String.class) {
                @Override
                public void onError(Throwable e, boolean isOnCallback) {
                    super.onError(e, isOnCallback);
                    JsUtils.execCallback(webView, JsUtils.ERROR, e.getMessage(),"yx_uploadLocalFile_raw");
                }

                @Override
                public void onSuccess(String s) {
                    JsUtils.execCallback(webView, JsUtils.OK, s,"yx_uploadLocalFile_raw");
                }
            });
        }catch (Exception e){
            LogUtil.e(e.getMessage());
        }
    }

    @JavascriptInterface
    public void yx_setTitle_1(String msg){
        // The title changes only on an HtmlViewActivity host. A missing title key throws and is
        // only logged.
        if(mCtx instanceof HtmlViewActivity){
            try {
                JSONObject jb = new JSONObject(msg);
                String title = jb.getString("title");
                ((HtmlViewActivity)mCtx).onReplaceTitle(title);
            }catch (Exception e){
                LogUtil.e(e.getMessage());
            }
        }
    }

    @JavascriptInterface
    public void yx_nfcReadCard_1(){
        // Needs the storage group and READ_PHONE_STATE. When all are granted,
        // NfcReadIDCardActivity starts with JSRESULT_8, and onActivityReSult sends its IDCardInfo
        // extra to yx_nfcReadCard_1. A partial grant shows a tip, and a full denial reaches an
        // empty onDenied.
        XXPermissions.with(mCtx)
            .permission(PermissionImp.Group.STORAGE)
            .permission(Manifest.permission.READ_PHONE_STATE)
            .request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> perms, boolean all) {
                    if (all) {
                        useContext().startActivityForResult(new Intent(mCtx, NfcReadIDCardActivity.class),JSRESULT_8);
                    } else {
                        UtilTips.showTips("没有获得权限");
                    }
                }

                @Override
                public void onDenied(List<String> perms, boolean never) {

                }
            });
    }

    @JavascriptInterface
    public void yx_toSignView_1(){
        // Same permission gate as the NFC reader. NewVueSignActivity returns a signPath, which
        // onActivityReSult under JSRESULT_12 decodes and sends as one-line Base64 to
        // yx_toSignView_1.
        XXPermissions.with(mCtx)
            .permission(PermissionImp.Group.STORAGE)
            .permission(Manifest.permission.READ_PHONE_STATE)
            .request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> perms, boolean all) {
                    if (all) {
                        useContext().startActivityForResult(new Intent(mCtx, NewVueSignActivity.class),JSRESULT_12);
                    } else {
                        UtilTips.showTips("没有获得权限");
                    }
                }

                @Override
                public void onDenied(List<String> perms, boolean never) {

                }
        });


    }

    @JavascriptInterface
    public void yx_nfcReadCard_diagnosis_1(){

        // Diagnosis NFC reader behind the same gate. Its IDCardInfo comes back under JSRESULT_11
        // to yx_nfcReadCard_diagnosis_1.
        XXPermissions.with(mCtx)
            .permission(PermissionImp.Group.STORAGE)
            .permission(Manifest.permission.READ_PHONE_STATE)
            .request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> perms, boolean all) {
                    if (all) {
                        useContext().startActivityForResult(new Intent(mCtx, IdataNfcActivity.class),JSRESULT_11);
                    } else {
                        UtilTips.showTips("没有获得权限");
                    }
                }

                @Override
                public void onDenied(List<String> perms, boolean never) {

                }
            });
    }

    @JavascriptInterface
    public void yx_initTab_1(String val){
        try {
            // Empty input or a missing titles value hides the tab bar. Otherwise titles is split
            // on commas, so "Day,Week,Month" gives three tabs, and defalutposition, 0 when absent,
            // picks the first selected tab. Selecting tab 2 calls jsMethodName with "2", and
            // reselecting is ignored. Each step needs atx to be a BaseExtActivity, and any
            // exception is swallowed.
            if(TextUtils.isEmpty(val)){
                if(atx != null && atx instanceof BaseExtActivity){
                    atx.runOnUiThread(()->{
                        ((BaseExtActivity)atx).hidTab();
                    });
                }
                return;
            }

            JSONObject jb = new JSONObject(val);
            if(TextUtils.isEmpty(jb.optString("titles"))){
                if(atx != null && atx instanceof BaseExtActivity){
                    atx.runOnUiThread(()->{
                        ((BaseExtActivity)atx).hidTab();
                    });
                }
                return;
            }

            String[] titles = jb.optString("titles").split(",");
            int defalutposition = jb.optInt("defalutposition");
            String jsMethodName = jb.optString("jsMethodName");
            if(atx != null && atx instanceof BaseExtActivity){
                atx.runOnUiThread(()->{
                    ((BaseExtActivity)atx).initTab(defalutposition, new OnTabSelectListener() {
                        @Override
                        public void onTabSelect(int position) {
                            JsUtils.exeCallback(webView, jsMethodName, position+"");
                        }

                        @Override
                        public void onTabReselect(int position) {

                        }
                    },titles);
                });
            }

        }catch (Exception e){
        }
    }

    /**
     * 蓝牙连接设备读取数据，传入mac时直接连接，否则搜索设备
     * @param data
     */
    @JavascriptInterface
    public void yx_bluetooth_1(String data){
        // mac is optional: when present, that device is connected directly; when absent, devices
        // are searched and listed. The callback name is kept in jsMethodNameMap for the listeners
        // set in bluetooth, which fall back to yx_bluetooth_1_result when it is empty.
        try {
            JSONObject jb = new JSONObject(data);
            String mac = "";
            if(jb.has("mac")){
                mac = jb.getString("mac");
            }
            String js = jb.optString("jsMethodName");
            jsMethodNameMap.put("yx_bluetooth_1",js);
            BlueManager blueManager = BlueManager.getInstance(mCtx);
            RxPermissions rxPermissions = new RxPermissions((FragmentActivity) atx);
            String finalMac = mac;
            useContext().runOnUiThread(()->{
                // Below API level S (31), Bluetooth discovery is gated on coarse location; from S
                // on, the runtime BLUETOOTH_SCAN, BLUETOOTH_CONNECT and BLUETOOTH_ADVERTISE
                // permissions are requested instead. In both cases bluetooth runs only when all
                // are granted.
                if(Build.VERSION.SDK_INT<Build.VERSION_CODES.S){
                    XXPermissions.with(useContext())
                        .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> perms, boolean all) {
                                if (all) {
                                    bluetooth(blueManager, finalMac);
                                }else {
                                    UtilTips.showTips("没有权限");
                                }
                            }
                            @Override
                            public void onDenied(List<String> perms, boolean never) {

                            }

                        });
                }else{
                    XXPermissions.with(useContext())
                        .permission(Manifest.permission.BLUETOOTH_SCAN)
                        .permission(Manifest.permission.BLUETOOTH_CONNECT)
                        .permission(Manifest.permission.BLUETOOTH_ADVERTISE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> perms, boolean all) {
                                if (all) {
                                    bluetooth(blueManager, finalMac);
                                }else {
                                    UtilTips.showTips("没有权限");
                                }
                            }
                            @Override
                            public void onDenied(List<String> perms, boolean never) {

                            }

                        });
                }


            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void yx_closebluetooth_1(){
        // Closes the BlueManager instance obtained the same way as in yx_bluetooth_1.
        BlueManager blueManager = BlueManager.getInstance(mCtx);
        blueManager.close();
    }

    /**
     * Sets the search, connect and message listeners before starting, because the search or
     * connect begun at the end reports through them. Each call replaces the listeners.
     * requestEnableBt runs before the search or connection starts.
     */
    public void bluetooth(BlueManager blueManager,String mac){
        blueManager.setOnSearchDeviceListener(new OnSearchDeviceListener() {
            @Override
            public void onStartDiscovery() {
                progressdialog = new BlueDialogHelper().blueDialog(mCtx, "正在搜索设备..");
            }

            @Override
            public void onNewDeviceFound(BluetoothDevice device) {
            }

            @Override
            public void onSearchCompleted(List<SearchResult> bondedList, List<SearchResult> newList) {
                // Bonded devices are listed first, then newly found ones. In the device dialog, an
                // item click connects to that mac, the negative button closes the manager, and the
                // positive button shows a new progress dialog and searches again.
                List<SearchResult> lists = new ArrayList<>();
                lists.addAll(bondedList);
                lists.addAll(newList);
                if (progressdialog != null && progressdialog.isShowing()) {
                    progressdialog.dismiss();
                }
                new BlueDialogHelper() {

                    @Override
                    public void itemClick(String mac) {
                        super.itemClick(mac);
                        blueManager.connectDevice(mac);

                    }

                    @Override
                    public void ngativeClick() {
                        super.ngativeClick();
                        blueManager.close();
                    }

                    @Override
                    public void positiveClick() {
                        super.positiveClick();
                        progressdialog = new BlueDialogHelper().blueDialog(mCtx, "正在搜索设备..");
                        blueManager.searchDevices();

                    }
                }.blueDialogDevices(mCtx, lists);

            }

            @Override
            public void onError(Exception e) {
            }
        });

        blueManager.setOnConnectListener(new OnConnectListener() {
            @Override
            public void onConnectStart() {
                progressdialog = new BlueDialogHelper().blueDialog(mCtx, "正在获取数据");
            }

            @Override
            public void onConnectting() {

            }

            @Override
            public void onConectSuccess(String name) {
                // Right after connecting, a start-detect command built by TypeConversion is sent;
                // later data arrive through onNewLine.
                MessageBean messageBean = new MessageBean(TypeConversion.startDetect());
                blueManager.sendMessage(messageBean, true);
            }

            @Override
            public void onConnectFailed() {
                if (progressdialog != null && progressdialog.isShowing()) {
                    progressdialog.dismiss();
                }
                String methodName = jsMethodNameMap.get("yx_bluetooth_1");
                // Failure dismisses the progress dialog and reports ERROR with a fixed message. It
                // goes to the stored callback name, or to yx_bluetooth_1_result when none was
                // stored.
                JsUtils.execCallback(webView,JsUtils.ERROR,"蓝牙连接失败",TextUtils.isEmpty(methodName)?"yx_bluetooth_1_result":methodName);
            }

            @Override
            public void onError(Exception e) {

            }
        });

        blueManager.setOnReceiveMessageListener(new OnReceiveMessageListener() {

            @Override
            public void onProgressUpdate(String sender, int percent) {
            }

            @Override
            public void onNewLine(String content) {

                if (progressdialog != null && progressdialog.isShowing()) {
                    progressdialog.dismiss();
                }
                String methodName = jsMethodNameMap.get("yx_bluetooth_1");
                JsUtils.execCallback(webView,JsUtils.OK,"{weight:'"+content+"'}",TextUtils.isEmpty(methodName)?"yx_bluetooth_1_result":methodName);

            }
            @Override
            public void onDetectDataFinish() {

            }
            @Override
            public void onDetectDataUpdate(String param) {

            }
            @Override
            public void onError(Exception e) {

                if (progressdialog != null && progressdialog.isShowing()) {
                    progressdialog.dismiss();
                }
                String methodName = jsMethodNameMap.get("yx_bluetooth_1");
                // Read errors add the exception message to the fixed error text and use the same
                // callback-name fallback.
                JsUtils.execCallback(webView,JsUtils.ERROR,"蓝牙读取数据异常"+e.getMessage(),TextUtils.isEmpty(methodName)?"yx_bluetooth_1_result":methodName);
            }

            @Override
            public void onConnectionLost(Exception e) {

            }
        });
        blueManager.requestEnableBt();
        // An empty mac starts discovery, which leads to the device dialog; a given mac connects
        // directly and skips the dialog.
        if (TextUtils.isEmpty(mac)) {
            blueManager.searchDevices();
        } else {
            blueManager.connectDevice(mac);
        }
    }

    /**
     * 视频录制
     * @param data
     */
    @JavascriptInterface
    public void yx_videoRecordComm_1(String data){
        // Only WRITE_EXTERNAL_STORAGE gates recording. VideoRecordActivity returns under
        // JSRESULT_9, and onActivityReSult builds the VideoRecordModle from its extras.
        XXPermissions.with(mCtx)
            .permission( Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> perms, boolean all) {
                    if (all) {
                        Intent intentData = new Intent(mCtx, VideoRecordActivity.class);
                        useContext().startActivityForResult(intentData, JSRESULT_9);
                    } else {
                        UtilTips.showTips("无法获取到读写文件权限，请在手机系统设置里开启后再重试");
                    }
                }

                @Override
                public void onDenied(List<String> perms, boolean never) {

                }
            });

    }

    @JavascriptInterface
    public void yx_photos_preview_1(String data){
        // Passes the parsed photo list to MediaPreviewActivity through Hawk under
        // MEDIAPREVIEW_DATAKEY instead of intent extras, so the list is stored before the activity
        // starts.
        ArrayList<Photo> photos = GsonUtils.jsonOnlyArrayList(data, Photo.class);

        Hawk.put(MediaPreviewFragment.MEDIAPREVIEW_DATAKEY,photos);
        mCtx.startActivity(new Intent(mCtx, MediaPreviewActivity.class));
    }

    @JavascriptInterface
    public void yx_getExtForResult_1(String data){
       try {
           // Starts an activity by the explicit package and class from ExtIntentModel. Each param
           // value becomes a Bundle extra according to its runtime type: String, Boolean, Float
           // and Double are copied, a value of type Intent is parsed as an int, and other types
           // are skipped. Errors, including an unknown component, go to the page as ERROR.
           ExtIntentModel extIntentModel = GsonUtils.jsonOnlyObject(data, ExtIntentModel.class);
           ComponentName componentName = new ComponentName(extIntentModel.getPackageName(),
               extIntentModel.getClassName());
           Intent intentData = new Intent();
           Bundle bundle = new Bundle();
           Stream.of(extIntentModel.getParam()).forEach(v->{
               if(v.getValue() instanceof String){
                   bundle.putString(v.getKey(), (String) v.getValue());
               }else if(v.getValue() instanceof Intent){
                   bundle.putInt(v.getKey(),Integer.parseInt(v.getValue().toString()));
               }else if(v.getValue() instanceof Boolean){
                   bundle.putBoolean(v.getKey(),Boolean.parseBoolean(v.getValue().toString()));
               }else if(v.getValue() instanceof Float){
                   bundle.putFloat(v.getKey() ,Float.parseFloat(v.getValue().toString()) );
               }else if(v.getValue() instanceof Double){
                   bundle.putDouble(v.getKey(),Double.parseDouble(v.getValue().toString()) );
               }
           });
           intentData.putExtras(bundle);
           intentData.setComponent(componentName);
           useContext().startActivityForResult(intentData, JSRESULT_10);
       }catch (Exception e){
           JsUtils.execCallback(webView,JsUtils.ERROR, e.getMessage(),"yx_getExtForResult_1");
       }
    }


    @JavascriptInterface
    public boolean isPad(){
        // Returned straight to JavaScript as a boolean.
        return HDeviceUtils.isSafePad();
    }

    //是否为竖屏
    @JavascriptInterface
    public boolean isOrientation(){
        // true means portrait. The configuration comes from HLibrary's last activity, not from
        // this bridge's host.
        Resources mResources = HLibrary.getLastActivity().getResources();
        Configuration mConfiguration = mResources.getConfiguration();
         return mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT;

    }

    /**
     * These lifecycle hooks from WebViewLifeInterface are empty here, so the host's calls do
     * nothing unless a subclass overrides them.
     */
    @Override
    public void onCreate() {}

    @Override
    public void onResume() {}

    @Override
    public void onPause() {}

    @Override
    public void onNewIntent(Intent data) {}

    @Override
    public void onActivityReSult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Every branch except JSRESULT_10 reads data without a
        // null check, so those activities must return an intent. Each branch answers under the
        // name of the bridge method that launched it.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == JSRESULT_12){
                // The signature image at signPath is decoded and re-encoded as one-line Base64.
                String signpath = data.getStringExtra("signPath");
                Bitmap bitmap = BitmapFactory.decodeFile(signpath);
                String res = BitmapUtils.bitmapToBase64OneLine(bitmap);
                JsUtils.execCallback(webView,JsUtils.OK, res,"yx_toSignView_1");
            }else if(requestCode == JSRESULT_11){
                String info = data.getStringExtra("IDCardInfo");
                JsUtils.execCallback(webView,JsUtils.OK, info,"yx_nfcReadCard_diagnosis_1");
            }else if(requestCode == JSRESULT_8){
                String info = data.getStringExtra("IDCardInfo");
                JsUtils.execCallback(webView,JsUtils.OK, info,"yx_nfcReadCard_1");
            }else if(requestCode == JSRESULT_9){
                // dataType defaults to video when absent. Both types take their Base64 preview
                // from the bitmap stored in Hawk under videorecord_bitmap and differ only in the
                // type field, "image" or "video".
                int dataType = data.getIntExtra(VideoRecordActivity.INTENT_DATA_TYPE, VideoRecordActivity.RESULT_TYPE_VIDEO);
                String uriPath = data.getStringExtra(VideoRecordActivity.INTENT_PATH);
                VideoRecordModle videoRecordModle = new VideoRecordModle();
                videoRecordModle.setDataType(dataType);
                videoRecordModle.setPath(uriPath);
                if (dataType == VideoRecordActivity.RESULT_TYPE_PHOTO) {
                    videoRecordModle.setImgeBase64(BitmapUtils.bitmapToBase64OneLine((Bitmap) Hawk
                        .get("videorecord_bitmap")));
                    videoRecordModle.setType("image");
                } else {
                    videoRecordModle.setImgeBase64(BitmapUtils.bitmapToBase64OneLine((Bitmap) Hawk
                        .get("videorecord_bitmap")));
                    videoRecordModle.setType("video");
                }
                JsUtils.execCallback(webView, JsUtils.OK, GsonUtils.bean2Json(videoRecordModle),"yx_videoRecordComm_1");
            }else if(requestCode == JSRESULT_10){
                // Every returned extra is copied into a JSON object by key, so an external app's
                // result reaches the page as one JSON string. A null intent or empty extras give
                // {}.
                Bundle bundle = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
                Set<String> keys = bundle.keySet();
                JSONObject json = new JSONObject();
                Stream.of(keys).forEach(v->{
                    try {
                        json.put(v, bundle.get(v));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });

                JsUtils.execCallback(webView,JsUtils.OK, json.toString(),"yx_getExtForResult_1");
            }
        }
    }

    //检查网络是否在线
    @JavascriptInterface
    public void yx_check_net_in(){
        // The online check runs on a separate thread, and the answer, "1" or "0", is sent on the
        // UI thread to the default callback.
        new Thread(){
            @Override
            public void run() {
                boolean isOnline = NetStateUtils.isOnline();
                useContext().runOnUiThread(()->{
                    JsUtils.execCallback(webView, JsUtils.OK, isOnline?"1":"0");
                });
            }
        }.start();
    }

    @JavascriptInterface
    public String getDeviceId(){
        // Returned straight to JavaScript as a string.
        return DeviceIdUtil.getDeviceId(mCtx);
    }

    public void yx_multiple_picture(){
        useContext().runOnUiThread(()->{
            String[] sdPers = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R){
                sdPers = new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,};
            }
            PDialogUtils.showNestAuthorityReq(useContext(), "[医信]App 需要使用相机、存储权限才能进行拍照或者选择照片", new PemCallback() {
                @Override
                public void onClickConfirm(View v, DialogConfirmView view) {
                    if(view != null) super.onClickConfirm(v, view);
                    setJsMethodName("yx_multiple_picture");
                    try {
                        EasyPhotos.createAlbum(useContext(), false, false, GlideEnginePhoto.getInstance())
                            .setCount(9) // 参数说明：最大可选数，默认1
                            .setFileProviderAuthority(HSystemUtils.getPackageName() + ".FileProvider")
                            .setVideo(false)
                            .start(new SelectCallback() {
                                @Override public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                    //photos：返回已选择的图片集合
                                    //isOriginal:  true ->原图   false->压缩图
                                    if (photos != null && photos.size() > 0) {
                                        // Each photo is decoded, Base64-encoded and sent as its
                                        // own callback to yx_multiple_picture, so picking 3 photos
                                        // produces 3 calls.
                                        Stream.of(photos).forEach(v->{
                                            Bitmap bitmap = BitmapFactory.decodeFile(v.path);
                                            String base64 = Base64BitmapUtil.INSTANCE.bitmapToBase64OneLine(bitmap);
                                            JsUtils.execCallback(webView, JsUtils.OK, base64,"yx_multiple_picture");
                                        });
                                    }
                                }
                                @Override public void onCancel() {}
                            });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAlreadyDenyPemCallback() {
                    UtilTips.showTips("您拒绝了相机、存储权限，请到设置-应用管理-医信，开启权限");
                }
            }, sdPers);
        });
    }

    @JavascriptInterface
    public void pickPdfFile() {
        // After storage permission, opens a selector limited to one pdf or ofd file. useContext
        // must return an AppCompatActivity for the cast. The choice returns through the host's
        // activity result with REQUEST_CODE_PDF_PICKER, which onActivityReSult in this class does
        // not match.
        PDialogUtils.showNestAuthorityReq(useContext(), "[医信]App需要使用存储权限，来选择PDF文件", new PemCallback() {
            @Override
            public void onClickConfirm(View v, DialogConfirmView view) {
                if (v != null) super.onClickConfirm(v, view);
                FileSelector.from((AppCompatActivity) useContext())
                        .setMaxCount(1) // 参数说明：最大可选数，默认1
                        .setFileTypes("pdf", "ofd") // 参数说明：需要开放选择权限的文件类型
                        .setTitleColor(com.dratemex.mvp.R.color.ToolbarTitleColor) // 配置标题颜色
                        .setTitleLiftColor(com.dratemex.mvp.R.color.ToolbarTitleColor) // 配置标题左侧icon颜色
                        .setTitleRightColor(com.dratemex.mvp.R.color.ToolbarTitleColor) // 配置标题右侧文字颜色
                        .requestCode(REQUEST_CODE_PDF_PICKER) // 注意这里的requestCode也是文件选择器的特征码，用于在onActivityResult中获取选择结果
                        .start();
            }
        }, PDialogUtils.storage());
    }

    public void destroy() {}
}
