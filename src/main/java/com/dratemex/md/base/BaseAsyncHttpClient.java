/*
 * HTTP client wrapper whose constructor stores a context in a static field, which the static
 * getAPNType reads to classify the active connection. The overridden post methods run that check
 * before handing the request to the parent client.
 */
package com.dratemex.md.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class BaseAsyncHttpClient extends AsyncHttpClient {
	/**
	 * Shared by all instances and overwritten by each constructor, so getAPNType throws a
	 * NullPointerException if no instance has been built yet.
	 */
	static Context context;
	private static final int NONET = -1;// 无网络
	private static final int WIFI = 1;// WIFI网络
	private static final int CMWAP = 2;// 移动网络（非cmnet）
	private static final int CMNET = 3;// 移动cmnet网络

	public BaseAsyncHttpClient(Context contet) {
		context = contet;

	}

	/**
	 * 获取当前网络状态类型
	 * 
	 * @return 整数
	 */
	public static int getAPNType() {
		// 结果返回值
		int netType = -1;

		// 获取系统的连接服务
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// 获取当前活动网络的连接情况
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo == null) {
			return NONET;
		} else {
			int nType = networkInfo.getType();
			// Mobile links are split by their extra info: "CMNET" lower-cases to "cmnet" and
			// yields 3, while anything else, including null, yields 2. Types other than mobile or
			// Wi-Fi keep the initial -1, the same value as no network.
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				Log.e("networkInfo.getExtraInfo()",
						"networkInfo.getExtraInfo() is "
								+ networkInfo.getExtraInfo());
				String extraInfo = networkInfo.getExtraInfo();
				if (extraInfo != null && extraInfo.toLowerCase().equals("cmnet")) {
					netType = CMNET;
				} else {
					netType = CMWAP;
				}
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				netType = WIFI;
			}
		}

		return netType;
	}

	@Override
	public RequestHandle post(Context context, String url, Header[] headers,
			HttpEntity entity, String contentType,
			ResponseHandlerInterface responseHandler) {

		getAPNType();

		return super.post(context, url, headers, entity, contentType,
				responseHandler);
	}

	// 方法太多。根据需要继续重写

	public RequestHandle post(String url, String contentType,
			RequestParams params, ResponseHandlerInterface responseHandler) {
		getAPNType();
		return super.post(null, url, params, responseHandler);
	}

}
