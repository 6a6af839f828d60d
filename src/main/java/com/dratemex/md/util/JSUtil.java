/*
 * Sends native results back into a WebView page by running a JavaScript snippet. The snippet
 * builds a result object with status, message and optionally func, and passes it to
 * __yxhtml5plus__.bridge.callbackFromNative when that object exists. The public execCallback
 * methods post the snippet to the WebView's thread. Errors thrown inside the page are caught and
 * logged to its console.
 */
package com.dratemex.md.util;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class JSUtil {

	/**
	 * Status codes placed in result.status. NO_RESULT has no initializer, so it is 0.
	 */
	public static int OK = 1;
	public static int NO_RESULT;
	public static int CLASS_NOT_FOUND_EXCEPTION = 2;
	public static int ILLEGAL_ACCESS_EXCEPTION = 3;
	public static int INSTANTIATION_EXCEPTION = 4;
	public static int MALFORMED_URL_EXCEPTION = 5;
	public static int IO_EXCEPTION = 6;
	public static int INVALID_ACTION = 7;
	public static int JSON_EXCEPTION = 8;
	public static int ERROR = 9;

	public final static String QUOTE = "\"";
	public final static String COMMA = ",";

	/**
	 * Text that parses as a JSON object is re-serialized and embedded as an object literal, so
	 * {"a":1} reaches the page as an object. Anything else is quoted and arrives as a string.
	 */
	private static String objectLiteral(String value) {
		try {
			return new JSONObject(value).toString();
		} catch (JSONException e) {
			return JSONObject.quote(value);
		}
	}

	private static String stringLiteral(String value) {
		// String.valueOf turns null into "null", so a null id becomes the JavaScript string
		// "null".
		return JSONObject.quote(String.valueOf(value));
	}

	private static void callbackWithFunc(String value, WebView paramWebView,
			int paramInt,String callbackId){
		// The '{' check picks the object form. objectLiteral still falls back to a quoted string
		// when the text is not valid JSON.
		if (value.startsWith("{")) {
			paramWebView.loadUrl("javascript:(function(w,n){try{var plus=w.__yxhtml5plus__;var result={};result.status=" + paramInt + ";result.message=" + objectLiteral(value) + ";result.func=" + stringLiteral(callbackId) + ";plus&&plus.bridge.callbackFromNative(result);}catch(e){console.error(e.stack)};})(window,navigator);");
		} else {
			paramWebView.loadUrl("javascript:(function(w,n){try{var plus=w.__yxhtml5plus__;var result={};result.status=" + paramInt + ";result.message=" + stringLiteral(value) + ";result.func=" + stringLiteral(callbackId) + ";plus&&plus.bridge.callbackFromNative(result);}catch(e){console.error(e.stack)};})(window,navigator);");
		}
	}

	/**
	 * Same as callbackWithFunc but without a func field; it also runs through loadUrl.
	 */
	private static void callbackWithLoadUrl(String value,
			WebView paramWebView,int status){
		if (value.startsWith("{")) {
			paramWebView.loadUrl("javascript:(function(w,n){try{var plus=w.__yxhtml5plus__;var result={};result.status=" + status + ";result.message=" + objectLiteral(value) + ";plus&&plus.bridge.callbackFromNative(result);}catch(e){console.error(e.stack)};})(window,navigator);");
		} else {
			paramWebView.loadUrl("javascript:(function(w,n){try{var plus=w.__yxhtml5plus__;var result={};result.status=" + status + ";result.message=" + stringLiteral(value) + ";plus&&plus.bridge.callbackFromNative(result);}catch(e){console.error(e.stack)};})(window,navigator);");
		}
	}

	/**
	 * H5调用回调通知
	 * @param paramWebView WebView
	 * @param status 结果状态码[OK=1/ERROR=9]
	 * @param value 回调的数据 {}==""
	 */
	public static void execCallback(final WebView paramWebView,final int status,final String value){
		// A null value sends nothing, so the page gets no callback.
		if (value == null) return;
		// WebView calls must run on its UI thread, so the script is posted rather than run on the
		// caller's thread.
		paramWebView.post(new Runnable() {
			@Override
			public void run() {
				if (value.startsWith("{")) {
					paramWebView.evaluateJavascript("javascript:(function(w,n){try{var plus=w.__yxhtml5plus__;var result={};result.status=" + status + ";result.message=" + objectLiteral(value) + ";plus&&plus.bridge.callbackFromNative(result);}catch(e){console.error(e.stack)};})(window,navigator);", new ValueCallback<String>() {

						@Override
						public void onReceiveValue(String value){
							// Logs whatever the script returns. The wrapper function returns
							// nothing, so this is normally "null".
							LogUtil.e(value);
						}
					});
				} else {
					paramWebView.evaluateJavascript("javascript:(function(w,n){try{var plus=w.__yxhtml5plus__;var result={};result.status=" + status + ";result.message=" + stringLiteral(value) + ";plus&&plus.bridge.callbackFromNative(result);}catch(e){console.error(e.stack)};})(window,navigator);", new ValueCallback<String>() {

						@Override
						public void onReceiveValue(String value){
							LogUtil.e(value);
						}
					});
				}
			}
		});
	}


	/**
	 * H5调用回调通知 通过函数名进行回调
	 *
	 * @param paramWebView WebView
	 * @param status 结果状态码[OK=1/ERROR=9]
	 * @param message 回调的数据 {}==""
	 * @param func 回调函数名
	 */
	public static void execCallback(final WebView paramWebView,final int status,final String message,final String func){
		// Same as the three-argument form plus result.func, which names the page function to call.
		// message must be non-null because startsWith is called on it, and the script result is
		// discarded.
		paramWebView.post(new Runnable() {
			@Override
			public void run() {
				if (message.startsWith("{")) {
					paramWebView.evaluateJavascript("javascript:(function(w,n){try{var plus=w.__yxhtml5plus__;var result={};result.status=" + status + ";result.message=" + objectLiteral(message) + ";result.func=" + stringLiteral(func) + ";plus&&plus.bridge.callbackFromNative(result);}catch(e){console.error(e.stack)};})(window,navigator);", null);
				} else {
					paramWebView.evaluateJavascript("javascript:(function(w,n){try{var plus=w.__yxhtml5plus__;var result={};result.status=" + status + ";result.message=" + stringLiteral(message) + ";result.func=" + stringLiteral(func) + ";plus&&plus.bridge.callbackFromNative(result);}catch(e){console.error(e.stack)};})(window,navigator);", null);
				}
			}
		});
	}
}
