/*
 * On every broadcast it receives, builds a WeChat open SDK API object and registers the app key
 * from the global share config.
 */
package com.dratemex.md.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratemex.md.util.GlobalVar;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp(GlobalVar.WXShareConfig.getWxAppKey());
	}
}
