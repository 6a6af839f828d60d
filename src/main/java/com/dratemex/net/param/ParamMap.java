/*
 * HashMap of request parameters that also carries request settings. The constructor seeds three
 * standard entries and stores the URL; the settings live in fields rather than entries, so they
 * never appear among the key/value pairs. setTimeout and setAuth return this so they can be
 * chained after construction.
 */
package com.dratemex.net.param;

import java.util.HashMap;

public class ParamMap extends HashMap<String, Object> {
    /**
     * Shared by every instance and empty until assigned; each map copies its current value in the
     * constructor, so it must be set before maps are built.
     */
    public static String versionName = "";

    private String url;
    /**
     * 是否显示请求过程等待加载框
     */
    private boolean showLoadingDialog = false;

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
     * 默认使用cookie
     */
    private boolean isUseCookie = true;

    private boolean isAuth = false;

    /**
     * 请求来源标识
     */
    private String clientType = "";

    /**
     * 请求超时时间
     */
    private int timeout = 15;

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public int getTimeout() {
        return timeout;
    }

    public ParamMap setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public boolean isUseCookie() {
        return isUseCookie;
    }

    public void setUseCookie(boolean useCookie) {
        isUseCookie = useCookie;
    }

    public int getOkCode() {
        return okCode;
    }

    public void setOkCode(int okCode) {
        this.okCode = okCode;
    }

    public boolean isShowLoadingDialog() {
        return showLoadingDialog;
    }

    public void setShowLoadingDialog(boolean showLoadingDialog) {
        this.showLoadingDialog = showLoadingDialog;
    }

    public boolean isShowResultMsg() {
        return showResultMsg;
    }

    public void setShowResultMsg(boolean showResultMsg) {
        this.showResultMsg = showResultMsg;
    }

    public ParamMap(String url) {
        super();
        put("zyOs", "Android");
        put("appTypeFlag", "nurse");
        // These seeded entries are ordinary map entries, so a later put with the same key
        // overwrites them.
        put("versionName",versionName);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isAuth() {
        return isAuth;
    }

    public ParamMap setAuth(boolean auth) {
        isAuth = auth;
        return this;
    }
}
