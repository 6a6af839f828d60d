/*
 * xUtils request parameters preset for this app's JSON API. Constructors set a JSON body type and
 * usually a Referer header, then, unless isBaseParam is false, initParams adds device fields, the
 * app-wide INIT_PARAMS entries and the stored token header. The remaining fields are per-request
 * flags, some of which AppRequestCallback reads to drive its loading dialog, and buildBodyContent
 * attaches the JSON body and returns this for chaining.
 */
package com.dratemex.net.param;

import android.os.Build;
import android.text.TextUtils;

import com.dratemex.EimMvpApp;
import com.dratemex.net.parse.GsonUtils;

import java.util.Map;
import java.util.Set;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

public class AppRequestParams extends RequestParams {

    /**
     * 是否显示请求过程等待加载框
     */
    private boolean showLoadingDialog = false;
    /**
     * 加载框是否可取消,默认可取消
     */
    private boolean cancelable = true;
    /**
     * 是否显示成功或失败的错误信息
     * 为false,则采用json串传入message及okCode判断
     */
    private boolean showResultMsg = false;
    /**
     * 所有请求成功码，默认不从带
     */
    private int okCode = -1;

    /**
     * 请求超时时间
     */
    private int timeout = 15;


    public AppRequestParams() {
        super();
        setBodyContentType("application/json");
        addHeader("Referer", "yixin");
        initParams();
    }

    public AppRequestParams(boolean isBaseParam) {
        super();
        setBodyContentType("application/json");
        addHeader("Referer", "yixin");
        if (isBaseParam) {
            initParams();
        }
    }

    public AppRequestParams(String uri) {
        super(uri);
        setBodyContentType("application/json");
        addHeader("Referer", "yixin");
        initParams();
    }

    /**
     * Unlike the other constructors, this one adds no Referer header.
     */
    public AppRequestParams(String uri, boolean isBaseParam) {
        super(uri);
        setBodyContentType("application/json");
        if (isBaseParam) {
            initParams();
        }
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * 基础参数设置
     */
    private void initParams() {
        try {
            addParameter("zyOs", "Android");
            addParameter("zyOsVersion", Build.VERSION.RELEASE);
            // Spaces in the model name become hyphens, e.g. "Pixel 7" becomes "Pixel-7".
            addParameter("zyModel", Build.MODEL.replaceAll(" ", "-"));
            addParameter("zyBrand",Build.BRAND);
            addParameter("appTypeFlag", "nurse");

            Set<String> keys = EimMvpApp.INIT_PARAMS.keySet();

            if(keys == null && keys.isEmpty()){
               return;
            }

            for (String key:keys) {
                String value = EimMvpApp.INIT_PARAMS.get(key);
                // Entries with an empty key or empty value are skipped rather than sent as blank
                // parameters.
                if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)){
                    continue;
                }
                addParameter(key, value);
            }
            // The token header is added last: the token the login keeps with the current user,
            // empty before a login; if any earlier step throws, this header is never added.
            addHeader("app-token-Authorization", EimMvpApp.getCurrentUser() == null || EimMvpApp.getCurrentUser().getToken() == null ? "" : EimMvpApp.getCurrentUser().getToken());

        } catch (Exception e) {
            // Failures are only logged, so the params keep whatever was added before the
            // exception.
            LogUtil.e(e.getMessage());
        }
    }


    public boolean isShowResultMsg() {
        return showResultMsg;
    }

    public int getOkCode() {
        return okCode;
    }


    public void setOkCode(int okCode) {
        this.okCode = okCode;
    }

    public void setShowResultMsg(boolean showResultMsg) {
        this.showResultMsg = showResultMsg;
    }


    public boolean isShowLoadingDialog() {
        return showLoadingDialog;
    }

    public void setShowLoadingDialog(boolean showLoadingDialog) {
        this.showLoadingDialog = showLoadingDialog;
    }


    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public AppRequestParams buildBodyContent(String sb) {
        LogUtil.d("----params: "+ sb);
        setBodyContent(sb);
        return this;
    }

    public AppRequestParams buildBodyContent(Map<String, Object> jsonParams) {
        // The map is serialized to a JSON string by GsonUtils, then set as the body exactly like
        // the string overload above.
        String sb = GsonUtils.bean2Json(jsonParams);
        LogUtil.d("----params: "+ sb);
        setBodyContent(sb);
        return this;
    }
}
