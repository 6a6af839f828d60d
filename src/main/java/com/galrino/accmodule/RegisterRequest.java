/*
 * Asks the server whether an auth code is registered for this device and converts the JSON reply
 * into an AccResult. It posts to REGISTER_URL with the code and the Base64 device id as path
 * segments. A network error, an empty reply or malformed JSON becomes a failure with a message; a
 * rspCode of "success" becomes success.
 */
package com.galrino.accmodule;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterRequest implements AccConstants {

    private Context context;
    private String authCode;
    private String errorMsg;

    public RegisterRequest(Context context, String authCode) {
        this.context = context;
        this.authCode = authCode;
    }

    /**
     * 检查注册
     *
     * @return 结果判断
     */
    public AccResult checkRegistration() {
        // String.valueOf turns a null code into the text "null" in the path.
        String urlPath = REGISTER_URL + "/" +
                String.valueOf(authCode) + "/" +
                AccUtils.getDeviceId2(context);

        String result = null;

        try {
            result = AccUtils.postRequest(urlPath);
        } catch (IOException e) {
            Log.e(TAG, "请求异常");
            // An empty string sends the flow into the "query failed" branch below.
            result = "";
        }

        boolean success = false;

        if (!TextUtils.isEmpty(result)) {
            JSONObject jsObj = null;

            try {
                jsObj = new JSONObject(result);
                // getString throws JSONException when a key is missing, so a reply without rspDesc
                // fails even if rspCode is success.
                String rspCode = jsObj.getString("rspCode");
                String rspDesc = jsObj.getString("rspDesc");

                // Surrounding spaces and letter case are ignored, so " SUCCESS " also counts as
                // success.
                if (rspCode.trim().equalsIgnoreCase("success")) {
                    success = true;
                } else {
                    success = false;
                    errorMsg = rspDesc;
                }
            } catch (JSONException e) {
                success = false;
                errorMsg = e.toString();
            }
        } else {
            success = false;
            errorMsg = "授权信息查询异常";
        }

        // On success errorMsg is not set here, so it stays null unless an earlier call on this
        // instance set it.
        return new AccResult(success, errorMsg);
    }

}
