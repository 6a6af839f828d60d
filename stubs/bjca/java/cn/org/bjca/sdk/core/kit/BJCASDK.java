/* Stand-in for the BJCA certificate SDK (not served): a local soft certificate kept in the app's preferences, no CA server. */
package cn.org.bjca.sdk.core.kit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import cn.org.bjca.sdk.core.values.EnvType;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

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

    /** Makes the local certificate for the given phone number: a new EC key pair, the private key kept in the preferences. */
    public void certDown(Activity activity, String clientId, String phone, YWXListener listener) {
        if (TextUtils.isEmpty(phone)) {
            listener.callback(result("1", "手机号为空"));
            return;
        }
        KeyPair pair;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(256);
            pair = generator.generateKeyPair();
        } catch (Exception e) {
            listener.callback(result("1", "证书生成失败"));
            return;
        }
        prefs(activity).edit().putString("cert", "CN=" + phone + ",O=" + clientId)
                .putString("publicKey", Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP))
                .putString("privateKey", Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP))
                .putLong("time", System.currentTimeMillis()).apply();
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

    /** Signs the scanned code with the local certificate's private key (SHA256withECDSA); the signature is in the result and kept as "lastSignature". */
    public void qrDispose(Activity activity, String clientId, String qrText, YWXListener listener) {
        String key = prefs(activity).getString("privateKey", null);
        if (!existsCert(activity) || key == null) {
            listener.callback(result("1", "本地没有证书"));
            return;
        }
        if (TextUtils.isEmpty(qrText)) {
            listener.callback(result("1", "二维码内容为空"));
            return;
        }
        try {
            Signature signer = Signature.getInstance("SHA256withECDSA");
            signer.initSign(KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP))));
            signer.update(qrText.getBytes(StandardCharsets.UTF_8));
            String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
            prefs(activity).edit().putString("lastSignature", signature).apply();
            listener.callback(new JSONObject(result("0", "签名成功")).put("signature", signature).toString());
        } catch (Exception e) {
            listener.callback(result("1", "签名失败"));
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
