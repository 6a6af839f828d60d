/*
 * Builds JavaScript snippets that pass a status code and a message from native code to the page's
 * bridge at window.__yxhtml5plus__.bridge.callbackFromNative, and runs them in a WebView. A
 * message that starts with "{" is placed inline as an object literal; any other message is wrapped
 * in single quotes. The public execCallback overloads post to the WebView and use
 * evaluateJavascript, and the overloads with funcId also set result.func.
 */
package com.dratemex.utils;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.xutils.common.util.LogUtil;

public class JsUtils {

    public static final String COMMA = ",";

    public static final String QUOTE = "\"";
    /**
     * Status codes a caller passes as statusCode or k; the page sees them as result.status.
     */
    public static int NO_RESULT = 0;
    public static int OK = 1;
    public static int CLASS_NOT_FOUND_EXCEPTION = 2;
    public static int ILLEGAL_ACCESS_EXCEPTION = 3;
    public static int INSTANTIATION_EXCEPTION = 4;
    public static int MALFORMED_URL_EXCEPTION = 5;
    public static int IO_EXCEPTION = 6;
    public static int INVALID_ACTION = 7;
    public static int JSON_EXCEPTION = 8;
    public static int ERROR = 9;
    public static int START = 10;

    /**
     * 转义放入JS单引号字符串中的内容
     */
    private static String escapeJs(String value) {
        // null comes back unchanged, and string concatenation then writes it as the text null
        // inside the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again; for example it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * 加载JS返回调 参数为字符串参数
     */
    private static void loadCallbackScript(String data, WebView webView, int code) {
        // A leading "{" selects object mode, where the text is inserted without quotes as a
        // JavaScript literal.
        if (data.startsWith("{")) {
            webView.loadUrl("javascript:(function(w,n){try{var plus=w.__yxhtml5plus__;var result={};result.status=" + code + ";result.message=" + data + ";plus&&plus.bridge.callbackFromNative(result);}catch(e){console.error(e.stack)};})(window,navigator);");
        } else {
            webView.loadUrl("javascript:(function(w,n){try{var plus=w.__yxhtml5plus__;var result={};result.status=" + code + ";result.message='" + data + "';plus&&plus.bridge.callbackFromNative(result);}catch(e){console.error(e.stack)};})(window,navigator);");
        }
    }



    /**
     * Posting to the WebView makes evaluateJavascript run on its UI thread from whatever thread
     * calls this; the script's return value is only logged. data must not be null, because
     * startsWith is called on it.
     */
    public static void execCallback(WebView webView, int statusCode, String data) {
        webView.post(() -> {
            // Example: data {"a":1} gives result.message={"a":1}, an object, while data ok gives
            // result.message='ok', a string.
            if (data.startsWith("{")) {
                webView.evaluateJavascript("javascript:(function(w,n){try{var plus=w.__yxhtml5plus__;var result={};result.status=" + statusCode + ";result.message=" + data + ";plus&&plus.bridge.callbackFromNative(result);}catch(e){console.error(e.stack)};})(window,navigator);", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        LogUtil.e(s);
                    }
                });
            } else {
                webView.evaluateJavascript("javascript:(function(w,n){try{var plus=w.__yxhtml5plus__;var result={};result.status=" + statusCode + ";result.message='" + escapeJs(data) + "';plus&&plus.bridge.callbackFromNative(result);}catch(e){console.error(e.stack)};})(window,navigator);",new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        LogUtil.e(s);
                    }
                });
            }
        });
    }

    /**
     * Same as the five-argument form, with a callback that ignores the script's value.
     */
    public static void execCallback(WebView webView, int statusCode, String data, String funcId) {
        execCallback(webView, statusCode, data, funcId,s -> {

        });
    }

    private static void loadCallbackScriptWithFunc(String data, WebView webView, int code, String funcId) {
        if (data.startsWith("{")) {
            webView.loadUrl("javascript:(function(w,n){try{var plus=w.__yxhtml5plus__;var result={};result.status=" + code + ";result.message=" + data + ";result.func='" + funcId + "';plus&&plus.bridge.callbackFromNative(result);}catch(e){console.error(e.stack)};})(window,navigator);");
        } else {
            webView.loadUrl("javascript:(function(w,n){try{var plus=w.__yxhtml5plus__;var result={};result.status=" + code + ";result.message='" + data + "';result.func='" + funcId + "';plus&&plus.bridge.callbackFromNative(result);}catch(e){console.error(e.stack)};})(window,navigator);");
        }
    }

    /**
     * webview中执行的方法
     *
     * @param funcId 原组件中传入的webview参数的callbackId值
     * @param data   原组件中返回给webview的数据
     */
    public static void execCallback(WebView webview, int k, String data, String funcId, ValueCallback<String> callback) {
        // funcId is escaped in both branches and added as result.func; callback receives the
        // evaluateJavascript result on the UI thread.
        webview.post(() -> {
            if (data.startsWith("{")) {
                webview.evaluateJavascript("javascript:(function(w,n){try{var plus=w.__yxhtml5plus__;var result={};result.status=" + k + ";result.message=" + data + ";result.func='" + escapeJs(funcId) + "';plus&&plus.bridge.callbackFromNative(result);}catch(e){console.error(e.stack)};})(window,navigator);", callback);
            } else {
                webview.evaluateJavascript("javascript:(function(w,n){try{var plus=w.__yxhtml5plus__;var result={};result.status=" + k + ";result.message='" + escapeJs(data) + "';result.func='" + escapeJs(funcId) + "';plus&&plus.bridge.callbackFromNative(result);}catch(e){console.error(e.stack)};})(window,navigator);", callback);
            }
        });
    }

    /**
     * 执行js方法  主要用于原生调用js
     */
    public static void exeCallback(WebView webview, String callbackFunction, String jsonStr) {
        // Calls the named page function with jsonStr as one single-quoted string; callbackFunction
        // is inserted as given. Unlike execCallback, this does not post, so it has to be called on
        // the WebView's UI thread.
        webview.evaluateJavascript("javascript:" + callbackFunction + "('" + escapeJs(jsonStr) + "')", s -> {

        });
    }
}
