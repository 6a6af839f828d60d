/*
 * Receives the WeChat SDK's result when this activity is launched, shows a toast matching the
 * result code and then closes. When a login authorization succeeds, it first passes the returned
 * code and url to EventUtils.postWeChatLogin.
 */
package com.dratemex.nurseinternet.wxapi;

import android.os.Bundle;
import android.widget.Toast;

import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.EventUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, GlobalVar.WXShareConfig.getWxAppKey(), false);
		api.registerApp(GlobalVar.WXShareConfig.getWxAppKey());
		// Makes the SDK read the launching intent and call back onReq or onResp, with this
		// activity as the event handler.
		api.handleIntent(getIntent(), this);
	}
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		int result = 0;

		// Every code maps to one string resource, so the toast always has text; codes other than
		// the three listed get the unknown message.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				result = R.string.errcode_success;
				//将认证返回的授权码code和url传出
				if(resp instanceof SendAuth.Resp){
					SendAuth.Resp r = (SendAuth.Resp) resp;
					String code = r.code;
					String url = r.url;
					EventUtils.postWeChatLogin(code,url);
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = R.string.errcode_cancel;
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = R.string.errcode_deny;
				break;
			default:
				result = R.string.errcode_unknown;
				break;
		}

		Toast.makeText(this, result, Toast.LENGTH_LONG).show();

		// Closes the activity after every response, whatever the code.
		finish();
	}


}
