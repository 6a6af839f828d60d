/*
 * Adds an end-consultation button to the chat extension panel. A tap reads the current order ID
 * from ConfigUtil and, if one is stored, sends a GET to the specialist platform's endConsult
 * endpoint. A response whose JSON "code" is 1 shows a toast and posts MessageEvent(1, "") on the
 * default EventBus, so subscribers can react to the ended consultation.
 */
package com.dratemex.md.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.im.util.ConfigUtil;
import com.dratemex.md.eventbus.MessageEvent;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.HttpsUtil;
import com.dratemex.nurseinternet.R;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 结束订单
 */

public class EndOrderPLugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.icon_rongyun_endorder);
    }

    @Override
    public String obtainTitle(Context context) {
        return "结束问诊";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        endOrder();
    }


    /**
     * This plugin starts no activity for a result, so nothing arrives here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void endOrder() {
        String OrderID = (String) ConfigUtil.getInstance().get("CURRENT_ORDER_ID", "");
        // Without a stored order ID the tap does nothing and shows no message.
        if (TextUtils.isEmpty(OrderID)) {
            return;
        }
        String url = GlobalVar.SpecialistPlatformServer + "consultExpertsOrder/endConsult?orderId=" + OrderID;
        // The order ID travels in the query string, so RequestParams stays empty; the header is
        // added to the client that HttpsUtil returns.
        AsyncHttpClient client = HttpsUtil.getHttpsClient();
        client.addHeader("Content-Type", "application/json");
        client.get(url, new RequestParams(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            // A failed request shows a toast so the user can tap again.
            @Override
            public void onFailure(int arg0, Header[] headers, String arg1,
                                  Throwable arg2) {
                Toast.makeText(EimApplication.getInstance(), "结束失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                // A body that is not valid JSON throws inside this try, is caught, and ends with
                // no message.
                try {
                    JSONObject jObject = new JSONObject(responseString);
                    // A missing "code" defaults to 0, so only an explicit 1 counts as success; any
                    // other code ends with no message.
                    int result = jObject.optInt("code", 0);
                    if (result == 1) {
                        Toast.makeText(EimApplication.getInstance(), "结束成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.END_ORDER, ""));
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
