/*
 * Stand-in for the ZAYK security SDK (not served). The CA service and the SM2 key store are not
 * here: initialisation reports that the server cannot be reached (510), the store holds no user
 * certificate (404 for every key operation, an empty user list), SM2 encryption gives null.
 * Certificates are parsed for real (X.509).
 */
package com.zayk.security.sdk;

import android.content.Context;

import com.zayk.security.bean.SM2Cipher;
import com.zayk.security.bean.User;
import com.zayk.security.bean.UserInfoType;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SecuritySdKImpl implements ISecurityService {

    private static String reply(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).toString();
        } catch (JSONException e) {
            return "{\"code\":" + code + "}";
        }
    }

    private static String noCert(String userName) {
        return reply(404, "用户证书不存在: " + userName);
    }

    @Override
    public String ZAYK_Initialize(String appKey, Context context, String type, String url, String userName) {
        return reply(510, "服务器连接失败");
    }

    @Override
    public String ZAYK_EnumCertByUser() {
        return "";
    }

    @Override
    public UserInfoType ZAYK_ParseCert(byte[] cert) {
        try {
            X509Certificate x = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(cert));
            return new UserInfoType(x.getIssuerDN().getName(), x.getSerialNumber().toString(16), x.getSigAlgOID(),
                    x.getSubjectDN().getName(), x.getNotBefore(), x.getNotAfter());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String ZAYK_SignData(byte[] plain, String userName, String pin) {
        return noCert(userName);
    }

    @Override
    public String ZAYK_SignDataByP7(String userName, byte[] plain, String pin) {
        return noCert(userName);
    }

    @Override
    public String ZAYK_P7EnvelopeEncode(String encCert, byte[] plain) {
        return reply(400, "加密证书无效");
    }

    @Override
    public String ZAYK_P7EnvelopeDecode(String userName, String pin, String envelopeData) {
        return noCert(userName);
    }

    @Override
    public SM2Cipher ZAYK_SM2Encrypt(String encCert, byte[] plain) {
        return null;
    }

    @Override
    public String ZAYK_SM2Decrypt(String userName, SM2Cipher cipher) {
        return noCert(userName);
    }

    @Override
    public String ZAYK_CheckPin(String pin, String userName) {
        return noCert(userName);
    }

    @Override
    public String ZAYK_ImportCert(String userName, String authCert, String encCert, String encPrivKey, String pin) {
        return reply(510, "服务器连接失败");
    }

    @Override
    public String ZAYK_ChangePin(String oldPin, String newPin, String userName) {
        return noCert(userName);
    }

    @Override
    public String ZAYK_ResetPin(String newPin, String userName) {
        return noCert(userName);
    }

    @Override
    public String ZAYK_DelCertByUser(String userName) {
        return noCert(userName);
    }

    @Override
    public String ZAYK_GetCert(String userName, String type) {
        return noCert(userName);
    }

    @Override
    public String ZAYK_EncodeReqInfo(User user, String pin) {
        return reply(510, "服务器连接失败");
    }
}
