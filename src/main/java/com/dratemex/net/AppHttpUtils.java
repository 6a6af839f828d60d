/*
 * Routes the app's HTTP calls through xUtils' x.http(). Each asynchronous method swaps a null
 * callback for an empty one, lets the callback check the params and calls its onStart. It also
 * sets a connect timeout, adds the global headers from EimMvpApp.HTTP_HEADER and logs the params
 * when a Hawk flag allows, then posts or gets. The synchronous variants skip the callback and
 * logging and block for a typed result. Map-based posts copy loading, message, url, ok-code,
 * cookie and optional Authorization settings from a ParamMap. The remaining methods copy xUtils
 * cookies into the WebView CookieManager and build server addresses from the base URL and data
 * cached in Hawk.
 */
package com.dratemex.net;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.dratemex.EimMvpApp;
import com.dratemex.model.AppHospitalInfoMdodel;
import com.dratemex.model.IsoConfigUrlModel;
import com.dratemex.model.MineMenuNHisModel;
import com.dratemex.net.auth.AuthHeaderGen;
import com.dratemex.net.callback.AppRequestCallback;
import com.dratemex.net.param.AppRequestParams;
import com.dratemex.net.param.ParamMap;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.utils.GlobalVar;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.net.HttpCookie;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

public class AppHttpUtils {

    /**
     * Created lazily by getInstance. It is the class's only field, so the instance itself holds no
     * request state.
     */
    private static AppHttpUtils mInstance;

    /**
     * Double-checked locking: the lock is only taken while the instance is still null. The second
     * check stops two threads that both passed the first one from creating two instances.
     */
    public static AppHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (AppHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new AppHttpUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * POST 请求，callback 为空时使用空实现
     */
    public <T> Callback.Cancelable post(AppRequestParams params, AppRequestCallback callback) {
        // A null callback is replaced by an empty implementation so the calls below need no null
        // checks; the response is then ignored.
        callback = callback == null ? new AppRequestCallback() {
            @Override
            public void onRespFailure(String errCode, String errMsg) {
            }

            @Override
            public void onRawRespSuccess(String result) {
            }
        } : callback;
        // The callback sees the params before they are sent, and onStart runs first. x.http().post
        // returns a Cancelable at once, and the result arrives later through the callback.
        callback.checkRequestParams(params);
        callback.onStart();
        // Fixed 15 000 ms connect timeout that overrides any value the caller set. get() takes its
        // timeout from params instead.
        params.setConnectTimeout(15 * 1000);
        addHeader(params);
        setLogcat(params.toString());
        return x.http().post(params, callback);
    }

    /**
     * POST 请求，callback 为空时使用空实现
     */
    public <T> Callback.Cancelable postBody(AppRequestParams params, AppRequestCallback callback) {
        callback = callback == null ? new AppRequestCallback() {
            @Override
            public void onRespFailure(String errCode, String errMsg) {
            }

            @Override
            public void onRawRespSuccess(String result) {
            }
        } : callback;
        callback.checkRequestParams(params);
        params.setConnectTimeout(15 * 1000);
        addHeader(params);
        // Same steps as post, except onStart runs after the timeout and headers are set.
        callback.onStart();
        setLogcat(params.toString());
        return x.http().post(params, callback);
    }

    /**
     * 以 map 构建请求体的 POST 请求
     */
    public <T> Callback.Cancelable postBody(Map<String, Object> map, AppRequestCallback callback) {
        callback = callback == null ? new AppRequestCallback() {
            @Override
            public void onRespFailure(String errCode, String errMsg) {
            }

            @Override
            public void onRawRespSuccess(String result) {
            }
        } : callback;
        AppRequestParams params = new AppRequestParams(false);

        // The settings a ParamMap carries next to its body fields are copied onto params. For a
        // plain Map, only cookie use is turned on.
        if (map instanceof ParamMap) {
            ParamMap paramMap = (ParamMap) map;
            params.setShowLoadingDialog(paramMap.isShowLoadingDialog());
            params.setShowResultMsg(paramMap.isShowResultMsg());
            params.setUri(paramMap.getUrl());
            params.setOkCode(paramMap.getOkCode());
            params.setUseCookie(paramMap.isUseCookie());
            if (paramMap.isAuth()) {
                // The Authorization value is generated from the Gson JSON of the whole map, the
                // same map buildBodyContent turns into the body.
                String json = GsonUtils.bean2Json(map);
                params.addHeader("Authorization", AuthHeaderGen.getInstance().genAuthCode(json));
            }
            // This variant takes the ParamMap's timeout instead of the fixed 15 s connect timeout
            // the other posts set.
            params.setTimeout((paramMap).getTimeout());
        } else {
            params.setUseCookie(true);
        }
        params.buildBodyContent(map);
        addHeader(params);
        callback.checkRequestParams(params);
        callback.onStart();
        setLogcat(params.toString());
        return x.http().post(params, callback);
    }


    /**
     * 以 json 字符串作为请求体的 POST 请求
     *
     * @param url      请求接口的url
     * @param bodyJson 提交的json形式的body
     * @param callback 回调
     */
    public <T> Callback.Cancelable postBody(String url, String bodyJson, AppRequestCallback callback) {
        callback = callback == null ? new AppRequestCallback() {
            @Override
            public void onRespFailure(String errCode, String errMsg) {
            }

            @Override
            public void onRawRespSuccess(String result) {
            }
        } : callback;
        AppRequestParams params = new AppRequestParams();
        // The JSON text is used as the body as given; this variant always turns cookies on.
        params.buildBodyContent(bodyJson);
        params.setUri(url);
        params.setUseCookie(true);
        params.setConnectTimeout(15 * 1000);
        addHeader(params);
        callback.checkRequestParams(params);
        callback.onStart();
        setLogcat(params.toString());
        return x.http().post(params, callback);
    }


    /**
     * GET 请求，超时时间取自 params（秒）
     */
    public <T> Callback.Cancelable get(AppRequestParams params, AppRequestCallback callback) {
        callback = callback == null ? new AppRequestCallback() {
            @Override
            public void onRespFailure(String errCode, String errMsg) {
            }

            @Override
            public void onRawRespSuccess(String result) {
            }
        } : callback;
        callback.checkRequestParams(params);
        // The params timeout is in seconds, so a timeout of 30 gives a 30 000 ms connect timeout.
        params.setConnectTimeout(params.getTimeout() * 1000);
        addHeader(params);
        callback.onStart();
        setLogcat(params.toString());
        return x.http().get(params, callback);
    }

    /**
     * Blocks the calling thread until the response is parsed into resultType, so it must run off
     * the main thread, where Android forbids network access. Errors are thrown rather than sent to
     * a callback, and nothing is logged.
     */
    public <T> T getSync(AppRequestParams params, Class<T> resultType) throws Throwable {
        params.setConnectTimeout(15 * 1000);
        addHeader(params);
        return x.http().getSync(params, resultType);
    }

    public <T> T postSync(AppRequestParams params, Class<T> resultType) throws Throwable {
        params.setConnectTimeout(15 * 1000);
        addHeader(params);
        return x.http().postSync(params, resultType);
    }

    /**
     * Synchronous form of postBody(Map) with the same ParamMap copying and Authorization header.
     * It uses a fixed 15 s timeout instead of the ParamMap timeout, and for a plain Map it leaves
     * cookie use unchanged.
     */
    public <T> T postBodySync(Map<String, Object> map, Class<T> resultType) throws Throwable {
        AppRequestParams params = new AppRequestParams();
        if (map instanceof ParamMap) {
            ParamMap paramMap = (ParamMap) map;
            params.setShowLoadingDialog(paramMap.isShowLoadingDialog());
            params.setShowResultMsg(paramMap.isShowResultMsg());
            params.setUri(paramMap.getUrl());
            params.setOkCode(paramMap.getOkCode());
            params.setUseCookie(paramMap.isUseCookie());
            if (paramMap.isAuth()) {
                String json = GsonUtils.bean2Json(map);
                params.addHeader("Authorization", AuthHeaderGen.getInstance().genAuthCode(json));
            }
        }
        params.buildBodyContent(map);
        params.setConnectTimeout(15 * 1000);
        addHeader(params);
        return x.http().postSync(params, resultType);
    }

    public <T> T postBodySync(AppRequestParams params, Class<T> resultType) throws Throwable {
        params.setConnectTimeout(15 * 1000);
        addHeader(params);
        return x.http().postSync(params, resultType);
    }

    /**
     * Hands params straight to xUtils with no global headers, timeout or logging.
     */
    public Callback.Cancelable getFile(RequestParams params, Callback.ProgressCallback<File> callback) {
        return x.http().get(params, callback);
    }

    /**
     * 下载文件
     *
     * @param url      请求路径
     * @param pass     下载文件路径
     * @param callback callback
     * @return Cancelable
     */
    public Callback.Cancelable getFile(String url, String pass, Callback.ProgressCallback<File> callback) {
        // The download is saved at the file path pass. The request is logged, but it gets no
        // global headers because it goes through getFile(params).
        AppRequestParams params = new AppRequestParams(url);
        params.setSaveFilePath(pass);
        params.setAutoRename(true);
        setLogcat(params.toString());
        return getFile(params, callback);
    }

    /**
     * 同步到cookies
     *
     * @param context 上下文
     * @param url     页面地址
     */
    public void synCookies(Context context, String url) {
        // Replaces the WebView cookies with xUtils' stored cookies for one host. All existing
        // WebView cookies are removed first, then each stored cookie whose domain equals the url's
        // host exactly is set as name=value. A cookie stored for a dotted or parent domain does
        // not match; path and expiry are not copied. Any exception is only logged.
        try {
            LogUtil.e(url);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookies(null);

            List<HttpCookie> httpCookies = DbCookieStore.INSTANCE.getCookies();

            String host = getDomain(url);
            for (int i = 0; i < httpCookies.size(); i++) {
                HttpCookie httpCookie = httpCookies.get(i);
                if ((TextUtils.equals(host, httpCookie.getDomain()))) {
                    String cookieString = httpCookie.getName() + "=" + httpCookie.getValue();
                    LogUtil.e(host + ", " + cookieString);
                    cookieManager.setCookie(host, cookieString);
                }
            }

            // Writes the cookies to persistent storage so a WebView opened right after this call
            // sees them.
            cookieManager.flush();

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }


    }

    /**
     * Returns only the host: port, path and query are dropped. A url that fails to parse gives an
     * empty string after its stack trace is printed.
     */
    public static String getDomain(String url) {
        URL URL;
        String domain = "";
        try {
            URL = new URL(url);
            domain = URL.getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return domain;
    }

    /**
     * 添加请求头
     *
     * @param params 请求参数
     */
    public static void addHeader(AppRequestParams params) {
        // Adds every entry of EimMvpApp.HTTP_HEADER whose key and value are both non-empty. A null
        // params or an empty map adds nothing.
        if (params != null) {
            if (EimMvpApp.HTTP_HEADER.isEmpty()) {
                return;
            }
            Set<String> set = EimMvpApp.HTTP_HEADER.keySet();
            if (set != null || !set.isEmpty()) {
                for (String key : set) {
                    String value = EimMvpApp.HTTP_HEADER.get(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        params.addHeader(key, value);
                    }
                }
            }
        }
    }

    void setLogcat(String logcat) {
        // Logging is off unless the Hawk flag logcat_float_show was stored as true.
        boolean isShowNurseLogcat = Hawk.get("logcat_float_show", false);
        if (isShowNurseLogcat) {
            LogUtil.d("nurseLogcat：" + logcat);
        }
    }

    /**
     * Makes sure the nurse base url ends in a slash, then appends thirdTransfer/ when the stored
     * hospital's ipType is "10". For example, a base of host/nurse becomes host/nurse/, or
     * host/nurse/thirdTransfer/ for such a hospital. When no hospital is stored, a new
     * AppHospitalInfoMdodel is checked instead.
     */
    public String getAdressPrefix() {
        String url = GlobalVar.N_HIS_BASE_URL_NURSE;
        if (!GlobalVar.N_HIS_BASE_URL_NURSE.endsWith("/")) {
            url = GlobalVar.N_HIS_BASE_URL_NURSE + "/";
        }
        if (TextUtils.equals(Hawk.get("selecthos_appHospitalInfoModel", new AppHospitalInfoMdodel()).getIpType(), "10")) {
            return url + "thirdTransfer/";
        }
        return url;
    }

    /**
     * Uses the same ipType test as getAdressPrefix; keep the two in step so both report the same
     * choice.
     */
    public boolean isThirdParty() {
        return TextUtils.equals(Hawk.get("selecthos_appHospitalInfoModel", new AppHospitalInfoMdodel()).getIpType(), "10");
    }

    public String getHospitalCode() {
        return Hawk.get("selecthos_appHospitalInfoModel", new AppHospitalInfoMdodel()).getHospitalCode();
    }

    /**
     * Looks up a server path by key in the cached menu. The url entries of level-1 functions are
     * searched before those of level-2 functions, and the first matching urlKey wins. The match is
     * appended to the nurse base url without adding a slash; a missing cache or no match returns
     * an empty string.
     */
    public String getInterfaceAddress(String urlKey) {
        MineMenuNHisModel mineMenuNHisModel = Hawk.get("APPlY_MENU_CAHE", null);
        if (mineMenuNHisModel == null) {
            return "";
        }
        List<IsoConfigUrlModel> isoConfigUrlModels =
                Stream.of(mineMenuNHisModel.getLevel1Fun()).flatMap(item -> Stream.of(item.getGetIsoConfigUrlVoList())).collect(Collectors.toList());

        isoConfigUrlModels.addAll(
                Stream.of(mineMenuNHisModel.getLevel2Fun()).flatMap(item -> Stream.of(item.getGetIsoConfigUrlVoList())).collect(Collectors.toList()));

        // A lambda cannot assign a local variable, so filter stores the match in an
        // AtomicReference. findFirst drives the lazy stream and stops after the first match, and
        // its own return value is not used.
        AtomicReference<String> url = new AtomicReference<>("");
        Stream.of(isoConfigUrlModels).filter(item -> {
            if (TextUtils.equals(urlKey, item.getUrlKey())) {
                url.set(item.getUrl());
                return true;
            }
            return false;
        }).findFirst();
        if (!url.get().isEmpty()) {
            return GlobalVar.N_HIS_BASE_URL_NURSE + url;
        }

        return "";
    }
}
