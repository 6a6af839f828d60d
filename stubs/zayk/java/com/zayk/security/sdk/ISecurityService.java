/*
 * Stand-in for the ZAYK security SDK (not served): the soft-certificate service. Most calls
 * answer a JSON string {"code":..., "msg":..., ...}; 200 means success.
 */
package com.zayk.security.sdk;

import android.content.Context;

import com.zayk.security.bean.SM2Cipher;
import com.zayk.security.bean.User;
import com.zayk.security.bean.UserInfoType;

import org.json.JSONException;

public interface ISecurityService {

    String ZAYK_Initialize(String appKey, Context context, String type, String url, String userName);

    String ZAYK_EnumCertByUser() throws JSONException;

    UserInfoType ZAYK_ParseCert(byte[] cert);

    String ZAYK_SignData(byte[] plain, String userName, String pin);

    String ZAYK_SignDataByP7(String userName, byte[] plain, String pin);

    String ZAYK_P7EnvelopeEncode(String encCert, byte[] plain);

    String ZAYK_P7EnvelopeDecode(String userName, String pin, String envelopeData);

    SM2Cipher ZAYK_SM2Encrypt(String encCert, byte[] plain);

    String ZAYK_SM2Decrypt(String userName, SM2Cipher cipher);

    String ZAYK_CheckPin(String pin, String userName);

    String ZAYK_ImportCert(String userName, String authCert, String encCert, String encPrivKey, String pin);

    String ZAYK_ChangePin(String oldPin, String newPin, String userName);

    String ZAYK_ResetPin(String newPin, String userName);

    String ZAYK_DelCertByUser(String userName);

    String ZAYK_GetCert(String userName, String type);

    String ZAYK_EncodeReqInfo(User user, String pin);
}
