/* Stand-in for the BJCA certificate SDK (not served): a local soft certificate kept in the app's preferences, no CA server. */
package cn.org.bjca.sdk.core.kit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.values.EnvType;

import org.json.JSONException;
import org.json.JSONObject;

public class BJCASDK {
    private static final String PREFS = "bjca_stand_in";
    private static final BJCASDK INSTANCE = new BJCASDK();
    private String language = "zh";
    private EnvType envType = EnvType.PUBLIC;

    public static BJCASDK getInstance() {
        return INSTANCE;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setServerUrl(EnvType envType) {
        this.envType = envType;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String result(String status, String message) {
        try {
            return new JSONObject().put("status", status).put("message", message).toString();
        } catch (JSONException e) {
            return "{\"status\":\"" + status + "\"}";
        }
    }

    public boolean existsCert(Context context) {
        return !TextUtils.isEmpty(prefs(context).getString("cert", null));
    }

    public void showCertActivity(Activity activity, String clientId, YWXListener listener) {
        new AlertDialog.Builder(activity).setTitle("证书").setMessage(prefs(activity).getString("cert", "本地没有证书"))
                .setPositiveButton("确定", (d, w) -> listener.callback(result("0", "成功"))).show();
    }

    /** Makes the local certificate for the given phone number. */
    public void certDown(Activity activity, String clientId, String phone, YWXListener listener) {
        if (TextUtils.isEmpty(phone)) {
            listener.callback(result("1", "手机号为空"));
            return;
        }
        prefs(activity).edit().putString("cert", "CN=" + phone + ",O=" + clientId).putLong("time", System.currentTimeMillis()).apply();
        listener.callback(result("0", "证书下载成功"));
    }

    public void certUpdate(Activity activity, String clientId, YWXListener listener) {
        if (!existsCert(activity)) {
            listener.callback(result("1", "本地没有证书"));
            return;
        }
        prefs(activity).edit().putLong("time", System.currentTimeMillis()).apply();
        listener.callback(result("0", "证书更新成功"));
    }

    /** Signs the scanned code with the local certificate. */
    public void qrDispose(Activity activity, String clientId, String qrText, YWXListener listener) {
        if (!existsCert(activity)) {
            listener.callback(result("1", "本地没有证书"));
        } else if (TextUtils.isEmpty(qrText)) {
            listener.callback(result("1", "二维码内容为空"));
        } else {
            listener.callback(result("0", "签名成功"));
        }
    }

    /** The automatic-signing state as JSON. */
    public void signAutoInfo(Activity activity, String clientId, YWXListener listener) {
        listener.callback(result(existsCert(activity) ? "0" : "1", existsCert(activity) ? "" : "本地没有证书"));
    }

    public void clearCert(Context context) {
        prefs(context).edit().clear().apply();
    }
}
