/*
 * Shortcuts that serialize a map to JSON and POST it as a UTF-8 request body through the client
 * from HttpsUtil, handing the reply to the caller's text handler. postBody takes any URL, while
 * postCreateGroupBody always targets createGroup.do on the specialist platform server.
 */
package com.dratemex.md.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.HttpsUtil;
import com.dratemex.net.parse.GsonUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 用于快捷调用异步请求
 * 
 */
public class AsyncUtils {

	/**
	 * 将map转为JSON作为请求体，以POST方式发送到url
	 */
	public static void postBody(Context context, String url,
			Map<String, String> map, TextHttpResponseHandler output) {
		AsyncHttpClient client = HttpsUtil.getHttpsClient();
		StringEntity se = null;
		try {
			// GsonUtils turns the map into a JSON object, so a single entry a→"1" becomes
			// {"a":"1"}.
			se = new StringEntity(GsonUtils.bean2Json(map), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The declared content type names JSON in UTF-8, matching the encoding used to build the
		// entity.
		client.post(context, url, se, "application/json;charset=UTF-8", output);
	}
	
	public static void postCreateGroupBody(Context context, Map<String, Object> map, TextHttpResponseHandler output) {
		AsyncHttpClient client = HttpsUtil.getHttpsClient();
		StringEntity se = null;
		try {
			se = new StringEntity(GsonUtils.bean2Json(map), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		client.post(context, GlobalVar.SpecialistPlatformServer + "DoctorRoster/createGroup.do", se, "application/json;charset=UTF-8", output);
	}
	
}
