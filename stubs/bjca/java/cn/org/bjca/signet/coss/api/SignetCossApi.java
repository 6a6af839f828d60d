/* Stand-in for the BJCA certificate SDK (not served): a local soft certificate kept in the app's preferences, no CA server. */
package cn.org.bjca.signet.coss.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import cn.org.bjca.signet.coss.bean.CossGetCertResult;
import cn.org.bjca.signet.coss.bean.CossResultBase;
import cn.org.bjca.signet.coss.bean.CossSignResult;
import cn.org.bjca.signet.coss.enums.CertType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.EnumMap;
import java.util.Map;

/** Co-signing API: one local certificate, made by cossReqCertWithPin and guarded by its PIN. */
public class SignetCossApi {
    public static final String SUCCESS = "0x00000000";
    private static final String FAIL = "0x11000001";

    public interface GetCertCallBack {
        void onGetCertResult(CossGetCertResult result);
    }

    public interface ReqCertCallBack {
        void onReqCertResult(CossResultBase result);
    }

    public interface SignCallBack {
        void onSignResult(CossSignResult result);
    }

    private static SignetCossApi instance;
    private final String appId;
    private final String servUrl;
    private int showPrivacy;

    private SignetCossApi(String appId, String servUrl) {
        this.appId = appId;
        this.servUrl = servUrl;
    }

    public static synchronized SignetCossApi getCossApiInstance(String appId, String servUrl) {
        if (instance == null || !TextUtils.equals(instance.appId, appId) || !TextUtils.equals(instance.servUrl, servUrl)) {
            instance = new SignetCossApi(appId, servUrl);
        }
        return instance;
    }

    public SignetCossApi setShowPrivacyMode(Activity activity, int mode) {
        showPrivacy = mode;
        return this;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("bjca_coss_stand_in", Context.MODE_PRIVATE);
    }

    public void cossGetCert(Activity activity, String msspId, CertType type, GetCertCallBack callBack) {
        Map<CertType, String> map = new EnumMap<>(CertType.class);
        String cert = prefs(activity).getString("cert", null);
        if (cert != null) {
            map.put(CertType.SM2_SIGN_CERT, cert);
        }
        callBack.onGetCertResult(new CossGetCertResult(SUCCESS, "", map));
    }

    public void cossReqCertWithPin(Activity activity, String authCode, String pin, ReqCertCallBack callBack) {
        if (TextUtils.isEmpty(authCode) || TextUtils.isEmpty(pin)) {
            callBack.onReqCertResult(new CossResultBase(FAIL, "授权码或PIN为空"));
            return;
        }
        prefs(activity).edit().putString("cert", "SM2:" + digest(appId + authCode)).putString("pin", digest(pin)).apply();
        callBack.onReqCertResult(new CossResultBase(SUCCESS, ""));
    }

    public void cossSignWithPin(Activity activity, String msspId, String data, String pin, SignCallBack callBack) {
        SharedPreferences p = prefs(activity);
        String cert = p.getString("cert", null);
        if (cert == null) {
            callBack.onSignResult(new CossSignResult(FAIL, "本地没有证书", null));
        } else if (!TextUtils.equals(p.getString("pin", null), digest(pin))) {
            callBack.onSignResult(new CossSignResult(FAIL, "PIN码错误", null));
        } else {
            callBack.onSignResult(new CossSignResult(SUCCESS, "", digest(cert + (data == null ? "" : data))));
        }
    }

    private static String digest(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((s == null ? "" : s).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(d, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
