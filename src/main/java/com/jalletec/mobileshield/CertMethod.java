/*
 * Gives static certificate operations over two backends and reports every outcome through
 * SDCAMobileshieldResultCallback as a CertResultVo. The methods without SIMK in their names
 * forward to the shared ISecurityService. They parse the JSON string it returns and turn a service
 * code of 200 into result code 0. Most of them answer on a new Thread. The SDCA_SIMK_ methods
 * drive the CISSSDK in cisssdk, which only SDCA_SIMK_init creates, so init must run first. Each
 * SIMK call replaces the shared progressListener, and some keep their last output in static
 * fields. Raw P1 signatures from the SIM key pass through getBase64Sign to become DER.
 */
package com.jalletec.mobileshield;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.asiainfo.sec.libciss.ciss.CISS;
import com.asiainfo.sec.libciss.ciss.CISSConfig;
import com.asiainfo.sec.libciss.ciss.CISSProgressListener;
import com.asiainfo.sec.libciss.ciss.CISSSDK;
import com.asiainfo.sec.libciss.ciss.impl.CISSSDKFramImpl;
import com.asiainfo.sec.libciss.framework.exception.CISSException;
import com.asiainfo.sec.libciss.simkey.entity.request.ConnectConfig;
import com.zayk.security.bean.SM2Cipher;
import com.zayk.security.bean.User;
import com.zayk.security.bean.UserInfoType;
import com.zayk.security.sdk.ISecurityService;
import com.zayk.security.sdk.SecuritySdKImpl;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 证书相关操作方法
 *
 */
public class CertMethod {
    /**
     * Log tag for the raw service responses that SDCA_saveCert and SDCA_createP10 write to the
     * error log.
     */
    private static final String TAG="SDCATest";
    /**
     * Set by SDCA_SIMK_init to the context it was given; it is shared static state, so a later
     * init replaces it.
     */
    public static Context context;
    /**
     * Holds the connection settings built by the most recent SIMK connect method; each connect
     * call overwrites it.
     */
    static ConnectConfig connectConfig;
    /**
     * Shared listener slot. Every SIMK method stores a fresh listener here before its SDK call, so
     * concurrent SIMK calls replace each other's listener in this field.
     */
    static CISSProgressListener progressListener;
    /**
     * One service instance is created at class load and used by every non-SIMK method and its
     * worker threads.
     */
    static ISecurityService service = new SecuritySdKImpl();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Passed to SDK public-key encryption and private-key decryption as their boolean key
     * argument. It starts true and no method here reassigns it. SDCA_readCert and
     * SDCA_SIMK_readCert each take a parameter of the same name, which shadows this field.
     */
    static boolean isSign = true;
    /**
     * Holds the Base64 text of the certificate last read by SDCA_SIMK_readCert.
     */
    static String cert ="";
    static String encCert=""; 
    /**
     * Holds the Base64 DER signature from the latest SIMK P1 signing call, with or without PIN.
     */
    static String p1signData="";
    /**
     * Holds the Base64 text of the latest SIMK P7 signature, with or without PIN.
     */
    static String p7signData="";

    /**
     * Assigned only by SDCA_SIMK_init. All SIMK methods dereference it without a check, so calling
     * them before a successful init throws NullPointerException.
     */
    private static CISSSDK cisssdk;


    /**
     * 获取用户列表
     *
     * @param callback 结果回调
     */
    public static void SDCA_getUserList(final SDCAMobileshieldResultCallback callback) {
        // Runs on the caller's thread, and the callback is invoked synchronously before this
        // method returns.
        CertResultVo certResultVo = new CertResultVo();
        try {
            String res = service.ZAYK_EnumCertByUser();
            int code = 0;
            String msg = "获取用户列表成功";
            // A null listing is folded into the empty string so that one check covers both cases.
            // Either case yields code 2 and an empty user list. Any non-empty string is passed
            // through unparsed as the user list with code 0.
            if (res == null) {
                res = "";
            }
            if ("".equals(res)) {
                code = 2;
                msg = "获取用户列表失败";
            }
            certResultVo.setResultCode(code);
            certResultVo.setResultMsg(msg);
            certResultVo.setUserList(res);
            callback.onResult(certResultVo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取证书详细信息
     *
     * @param infoType 证书信息类型，1=颁发者信息，2=证书序列号，3=签名算法OID，4=证书主体信息，
     *                 5=证书失效时间，6=证书生效时间
     * @param signCert 证书内容
     * @param callback 结果回调
     */
    public static void SDCA_getCertInfo(String username, int infoType, String signCert, final SDCAMobileshieldResultCallback callback) {
        String certInfo = "";
        try {
            // signCert must be Base64 text of the certificate bytes. A null or malformed value
            // throws here, and the broad catch below reports it with code -1.
            byte[] pByte = Base64.decode(signCert.getBytes(), Base64.DEFAULT);
            UserInfoType userInfoType = service.ZAYK_ParseCert(pByte);
            CertResultVo vo = new CertResultVo();
            // A null parse result is reported with code -1.
            if (userInfoType != null) {
                // infoType is turned into a string only so it can be switched on. A value outside
                // 1 to 6 matches no case, so certInfo stays empty, yet code 0 and the success
                // message are still returned. For example, infoType 7 gives code 0 with an empty
                // certInfo.
                switch ("" + infoType) {
                    case "1":
                        certInfo = userInfoType.getIssuerDN();
                        break;
                    case "2":
                        certInfo = userInfoType.getSerialNumber();
                        break;
                    case "3":
                        certInfo = userInfoType.getSigAlgOID();
                        break;
                    case "4":
                        certInfo = userInfoType.getSubjectDN();
                        break;
                    case "5":
                        // The validity dates are rendered with toString, so their text format is
                        // set by that type's toString rather than by a fixed pattern here.
                        certInfo = userInfoType.getNotAfter().toString();
                        break;
                    case "6":
                        certInfo = userInfoType.getNotBefore().toString();
                        break;
                }
                vo.setResultMsg("获取证书信息成功");
                vo.setResultCode(0);
                vo.setCertInfo(certInfo);
                callback.onResult(vo);
            } else {
                vo.setResultMsg("获取证书信息失败");
                vo.setResultCode(-1);
                callback.onResult(vo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CertResultVo vo = new CertResultVo();
            vo.setResultMsg("获取证书信息失败");
            vo.setResultCode(-1);
            callback.onResult(vo);
        }
    }

    /**
     * 初始化
     *
     * @param callback 结果回调
     */
    public static void SDCA_MKeyInterface(final String appKey, final String username, final String url, final Context context, final SDCAMobileshieldResultCallback callback) {
        // Initialization runs on a new thread. The method returns at once, and the callback later
        // fires on that worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CertResultVo certResultVo = new CertResultVo();
                try {
                    String str = service.ZAYK_Initialize(appKey, context, "1", url, username);
                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.getInt("code");
                    String msg = "";
                    // Code 200 becomes 0, with the message taken from data.result. Code 510 keeps
                    // its value and gets a fixed connection-failure message. Any other code keeps
                    // its value and takes msg from the response. For example, {"code":510} yields
                    // resultCode 510 without msg ever being read.
                    if (code == 200) {
                        msg = jsonObject.getJSONObject("data").getString("result");
                        code = 0;
                    } else if (code == 510) {
                        msg = "服务器连接失败";
                    } else {
                        msg = jsonObject.getString("msg");
                    }
                    certResultVo.setResultCode(code);
                    certResultVo.setResultMsg(msg);
                    callback.onResult(certResultVo);
                } catch (Exception e) {
                    e.printStackTrace();
                    certResultVo.setResultCode(500);
                    certResultVo.setResultMsg("初始化失败:" + e.getMessage());
                    callback.onResult(certResultVo);
                }
            }
        }).start();
    }


    /**
     * P1使用内部签名证书签名摘要数据
     *
     * @param plain    要签名的原文数据
     * @param username 用户名
     * @param pin      密码
     * @param callback 签名结果回调
     */
    public static void SDCA_signDatabyP1(final String plain, final String username, final String pin, final SDCAMobileshieldResultCallback callback) {
        // The result object is created on the caller's thread but filled and delivered on the
        // worker thread.
        final CertResultVo certResultVo = new CertResultVo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The 430 rejection applies only when Utils.isNumeric accepts the PIN and its
                // length is not 6. For example, "12345" is rejected here. A PIN that isNumeric
                // rejects skips this check and is passed to the service.
                if (Utils.isNumeric(pin) && pin.length() != 6) {
                    certResultVo.setResultCode(430);
                    certResultVo.setResultMsg("PIN码必须是6位数字");
                    callback.onResult(certResultVo);
                    return;
                }
                try {
                    // plain.getBytes() uses the platform default charset, which is UTF-8 on
                    // Android, so the service signs the UTF-8 bytes of plain.
                    String str = service.ZAYK_SignData(plain.getBytes(), username, pin);
                    JSONObject jsonObject = new JSONObject(str);
                    // The code is read as text and then parsed, which works whether the service
                    // sends a JSON number or a numeric string, since org.json turns either into
                    // text. A non-numeric code throws NumberFormatException, which ends in the
                    // catch below.
                    int code = Integer.parseInt(jsonObject.getString("code"));
                    String msg = "";
                    // On 200 the service's Base64 signValue is passed on unchanged and the code
                    // becomes 0. Any other code is returned as is, together with the service's
                    // msg.
                    if (code == 200) {
                        String signValue = jsonObject.getString("signValue");
                        certResultVo.setSignData(signValue);
                        msg = "P1签名成功";
                        code = 0;
                    } else {
                        msg = jsonObject.getString("msg");
                        if (msg == null) {
                            msg = "P1签名失败";
                        }
                    }
                    certResultVo.setResultCode(code);
                    certResultVo.setResultMsg(msg);
                    callback.onResult(certResultVo);
                } catch (Exception e) {
                    e.printStackTrace();
                    certResultVo.setResultCode(500);
                    certResultVo.setResultMsg("P1签名失败");
                    callback.onResult(certResultVo);
                }
            }
        }).start();
    }

    /**
     * P7使用内部签名证书签名摘要数据
     *
     * @param plain    要签名的原文数据
     * @param username 用户名
     * @param pin      密码
     * @param callback 签名结果回调函数
     */
    public static void SDCA_signDatabyP7(final String username, final String plain, final String pin, final SDCAMobileshieldResultCallback callback) {

        // The parameter order is username, plain, pin, which differs from the plain, username, pin
        // order of SDCA_signDatabyP1. Swapped arguments still compile because all three are
        // Strings.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CertResultVo certResultVo = new CertResultVo();

                // Same PIN rule as the P1 path: the check rejects only a numeric PIN whose length
                // is not six.
                if (Utils.isNumeric(pin) && pin.length() != 6) {
                    certResultVo.setResultCode(430);
                    certResultVo.setResultMsg("PIN码必须是6位数字");
                    callback.onResult(certResultVo);
                    return;
                }
                try {
                    String str = service.ZAYK_SignDataByP7(username, plain.getBytes(), pin);
                    JSONObject jsonObject = new JSONObject(str);
                    // Unlike the P1 path, the code is read with getInt. On failure the service
                    // code is kept and a fixed P7 failure message replaces the service's msg.
                    int code = jsonObject.getInt("code");
                    String msg = "";
                    if (code == 200) {
                        String signValue = jsonObject.getString("signValue");
                        certResultVo.setSignData(signValue);
                        msg = "P7签名成功";
                        code = 0;
                    } else {
                        msg = "P7签名失败";
                    }
                    certResultVo.setResultCode(code);
                    certResultVo.setResultMsg(msg);
                    callback.onResult(certResultVo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * 数字信封加密
     *
     * @param username 用户名
     * @param encCert  加密证书
     * @param plain    要加密的原文
     * @param callback 加密信息的回调函数
     */
    public static void SDCA_env_data(final String username, final String encCert, final String plain, final SDCAMobileshieldResultCallback callback) {
        // Runs on a worker thread. The service builds the envelope from encCert and the
        // default-charset bytes of plain.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CertResultVo certResultVo = new CertResultVo();
                try {
                    String str = service.ZAYK_P7EnvelopeEncode(encCert, plain.getBytes());
                    // A null or empty response is reported as 500 before any JSON parsing, so the
                    // parser never sees it.
                    if(str == null || "".equals(str)){
                        certResultVo.setResultCode(500);
                        certResultVo.setResultMsg("封装失败");
                        callback.onResult(certResultVo);
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(str);
                    // On 200 the P7Envelope field becomes the envelope data and the code becomes
                    // 0. msg is read for every code, so a response without msg throws, and no
                    // callback is made.
                    int code = Integer.parseInt(jsonObject.getString("code"));
                    if (code == 200) {
                        String resultMsg = jsonObject.getString("P7Envelope");
                        certResultVo.setEnvelopData(resultMsg);
                        code = 0;
                    }
                    String msg = jsonObject.getString("msg");
                    certResultVo.setResultCode(code);
                    certResultVo.setResultMsg(msg);
                    callback.onResult(certResultVo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 数字信封解密
     *
     * @param username     用户名
     * @param envelopeData 待解密的数字信封
     * @param pin          密码
     * @param callback     解密信息的回调函数
     */
    public static void SDCA_disenv_data(final String username, final String envelopeData, final String pin, final SDCAMobileshieldResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CertResultVo certResultVo = new CertResultVo();

                // Same PIN rule as the signing methods, checked before the service is called.
                if (Utils.isNumeric(pin) && pin.length() != 6) {
                    certResultVo.setResultCode(430);
                    certResultVo.setResultMsg("PIN码必须是6位数字");
                    callback.onResult(certResultVo);
                    return;
                }
                try {
                    String str = service.ZAYK_P7EnvelopeDecode(username, pin, envelopeData);
                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // The service's plain field passes through Utils.decodeData before it is
                        // stored, so the caller receives the decoded form, not the raw field.
                        String resultMsg = jsonObject.getString("plain");
                        certResultVo.setPlainData(Utils.decodeData(resultMsg));
                        code = 0;
                    }
                    // msg must be present in every response; if it is missing, the call throws and
                    // skips the callback.
                    String msg = jsonObject.getString("msg");
                    certResultVo.setResultCode(code);
                    certResultVo.setResultMsg(msg);
                    callback.onResult(certResultVo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 公钥加密
     *
     * @param username 用户名
     * @param encCert  加密证书
     * @param plain    要加密的原文
     * @param callback 加密信息的回调函数
     */
    public static void SDCA_pubKeyEncrypt(final String username, final String encCert, final String plain, final SDCAMobileshieldResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CertResultVo certResultVo = new CertResultVo();
                try {
                    // This service call returns an SM2Cipher object instead of JSON. Null is its
                    // only failure signal and maps to 400. Otherwise the cipher object is handed
                    // back as is, with code 0.
                    SM2Cipher sm2Cipher = service.ZAYK_SM2Encrypt(encCert, plain.getBytes());
                    int code = 0;
                    String msg = "";
                    if (sm2Cipher == null) {
                        code = 400;
                        msg = "加密失败！";
                    } else {
                        msg = "加密成功！";
                        certResultVo.setSm2Cipher(sm2Cipher);
                    }
                    certResultVo.setResultCode(code);
                    certResultVo.setResultMsg(msg);
                    callback.onResult(certResultVo);
                } catch (Exception e) {
                    certResultVo.setResultCode(500);
                    certResultVo.setResultMsg("解析json出错" + e.getMessage());
                    e.printStackTrace();
                    callback.onResult(certResultVo);
                }
            }
        }).start();
    }


    /**
     * 私钥解密
     *
     * @param username  用户名
     * @param sm2Cipher 解密信息
     * @param callback  解密后信息的回调函数
     */
    public static void SDCA_priKeyDecrypt(final String username, final SM2Cipher sm2Cipher, final SDCAMobileshieldResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CertResultVo certResultVo = new CertResultVo();
                // These defaults of 400, a failure message and empty plain text remain if the
                // service call or the JSON parse fails. The callback runs after the try block, so
                // it fires on every path.
                String msg = "解密失败";
                String plain = "";
                int code = 400;
                try {
                    String str = service.ZAYK_SM2Decrypt(username, sm2Cipher);
                    JSONObject jsonObject = new JSONObject(str);
                    // Fields are read in the order msg, code, plain, and an exception partway
                    // through keeps whatever was already read. For example, a response with code
                    // 500 and a msg but no plain field yields 500, that msg, and empty plain text.
                    msg = jsonObject.getString("msg");
                    code = jsonObject.getInt("code");
                    if (code == 200) {
                        code = 0;
                    }
                    // plain is read and passed through Utils.decodeData for any code, not only
                    // 200.
                    plain = jsonObject.getString("plain");
                    plain = Utils.decodeData(plain);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                certResultVo.setResultCode(code);
                certResultVo.setResultMsg(msg);
                certResultVo.setPlainData(plain);
                callback.onResult(certResultVo);
            }
        }).start();
    }


    /**
     * 校验PIN码是否正确
     *
     * @param pin      PIN码
     * @param username 用户名
     * @param callback 校验信息的回调函数
     */
    public static void SDCA_checkPin(final String pin, final String username, final SDCAMobileshieldResultCallback callback) {
        // Runs synchronously on the caller's thread, unlike most service methods here, so a slow
        // service blocks the caller.
        CertResultVo certResultVo = new CertResultVo();
        // The same numeric-length PIN rule applies before the service is asked.
        if (Utils.isNumeric(pin) && pin.length() != 6) {
            certResultVo.setResultCode(430);
            certResultVo.setResultMsg("PIN码必须是6位数字");
            callback.onResult(certResultVo);
            return;
        }
        try {
            String str = service.ZAYK_CheckPin(pin, username);
            JSONObject jsonObject = new JSONObject(str);
            // Code 200 maps to 0; any other code and the service's msg are passed through
            // unchanged.
            int code = Integer.parseInt(jsonObject.getString("code"));
            if (code == 200) {
                code = 0;
            }
            String msg = jsonObject.getString("msg");
            certResultVo.setResultCode(code);
            certResultVo.setResultMsg(msg);
            callback.onResult(certResultVo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 导入数字证书
     *
     * @param username     用户名
     * @param authCert     签名证书
     * @param encCert      加密证书
     * @param encPrivKey   加密证书的私钥
     * @param pin          密码
     * @param callback     导入状态的回调函数
     */
    public static void SDCA_saveCert(final String username, final String authCert, final String encCert, final String encPrivKey, final String pin, final SDCAMobileshieldResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CertResultVo certResultVo = new CertResultVo();
                // Same PIN rule, checked on the worker thread before anything is sent to the
                // service.
                if (Utils.isNumeric(pin) && pin.length() != 6) {
                    certResultVo.setResultCode(430);
                    certResultVo.setResultMsg("PIN码必须是6位数字");
                    callback.onResult(certResultVo);
                    return;
                }
                try {

                    // authCert, encCert and encPrivKey are forwarded as given; this method does no
                    // decoding or checking of them.
                    String str = service.ZAYK_ImportCert(username, authCert, encCert, encPrivKey,pin);
                    // The raw service response goes to the error log before the empty check.
                    Log.e(TAG,String.valueOf(str));
                    // A null or empty response is reported as 500 with an input-error message
                    // instead of being parsed.
                    if(str == null || "".equals(str)){
                        certResultVo.setResultMsg("入参有误");
                        certResultVo.setResultCode(500);
                        callback.onResult(certResultVo);
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        code = 0;
                    }
                    String msg = jsonObject.getString("msg");
                    certResultVo.setResultMsg(msg);
                    certResultVo.setResultCode(code);
                    callback.onResult(certResultVo);
                } catch (Exception e) {
                    certResultVo.setResultMsg("入参异常");
                    certResultVo.setResultCode(500);
                    callback.onResult(certResultVo);
                    e.printStackTrace();
                }

            }
        }).start();
    }


    /**
     * PIN码修改
     *
     * @param oldPIN   旧密码
     * @param newPIN   新密码
     * @param username 用户名
     * @param callback 密码修改状态的回调函数
     */
    public static void SDCA_modifyPIN(final String oldPIN, final String newPIN, final String username, final SDCAMobileshieldResultCallback callback) {
        // Runs on the caller's thread. Both PINs get the usual check, the old one first, so a bad
        // old PIN is reported even when the new one is also bad.
        try {
            CertResultVo certResultVo = new CertResultVo();
            if (Utils.isNumeric(oldPIN) && oldPIN.length() != 6) {
                certResultVo.setResultCode(430);
                certResultVo.setResultMsg("旧PIN码必须是6位数字");
                callback.onResult(certResultVo);
                return;
            }
            if (Utils.isNumeric(newPIN) && newPIN.length() != 6) {
                certResultVo.setResultCode(430);
                certResultVo.setResultMsg("新PIN码必须是6位数字");
                callback.onResult(certResultVo);
                return;
            }
            String str = service.ZAYK_ChangePin(oldPIN, newPIN, username);
            JSONObject jsonObject = new JSONObject(str);
            // Code 200 maps to 0. msg must be present, or the call ends in the catch with no
            // callback.
            int code = Integer.parseInt(jsonObject.getString("code"));
            String msg = jsonObject.getString("msg");
            if (code == 200) {
                code = 0;
            }
            certResultVo.setResultMsg(msg);
            certResultVo.setResultCode(code);
            callback.onResult(certResultVo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 重置PIN码
     *
     * @param newPIN   新密码
     * @param username 用户名
     * @param callback 密码重置状态的回调函数
     */
    public static void SDCA_resetPIN(final String newPIN, final String username, final SDCAMobileshieldResultCallback callback) {
        // Runs on a worker thread and takes no old PIN; only the new PIN is checked before the
        // service is called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CertResultVo certResultVo = new CertResultVo();
                    if (Utils.isNumeric(newPIN) && newPIN.length() != 6) {
                        certResultVo.setResultCode(430);
                        certResultVo.setResultMsg("新PIN码必须是6位数字");
                        callback.onResult(certResultVo);
                        return;
                    }
                    String str = service.ZAYK_ResetPin(newPIN, username);
                    JSONObject jsonObject = new JSONObject(str);
                    int code = Integer.parseInt(jsonObject.getString("code"));
                    String msg = jsonObject.getString("msg");
                    if (code == 200) {
                        code = 0;
                    }
                    certResultVo.setResultMsg(msg);
                    certResultVo.setResultCode(code);
                    callback.onResult(certResultVo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


    /**
     * 删除密钥
     *
     * @param username 用户名
     * @param callback 密钥删除状态的回调函数
     */
    public static void SDCA_deleteKey(String username, final SDCAMobileshieldResultCallback callback) {
        // Synchronous. Only JSONException is caught, so other runtime exceptions, such as
        // NumberFormatException from a non-numeric code, propagate to the caller.
        try {
            String str = service.ZAYK_DelCertByUser(username);
            JSONObject jsonObject = new JSONObject(str);
            int code = Integer.parseInt(jsonObject.getString("code"));
            String msg = jsonObject.getString("msg");
            if (code == 200) {
                code = 0;
            }
            CertResultVo certResultVo = new CertResultVo();
            certResultVo.setResultMsg(msg);
            certResultVo.setResultCode(code);
            callback.onResult(certResultVo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 读取证书
     *
     * @param userName 用户名
     * @param isSign   是否读取签名证书
     * @param callback 证书读取状态的回调函数
     */
    public static void SDCA_readCert(final String userName, final boolean isSign, final SDCAMobileshieldResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The isSign parameter shadows the static field; it only chooses between the sign
                // and enc certificate for the service lookup.
                String s = isSign ? "sign" : "enc";
                CertResultVo certResultVo = new CertResultVo();
                try {

                    String str = service.ZAYK_GetCert(userName, s);

                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.getInt("code");
                    // On 200 the cert field is stored as the user certificate. This msg is local
                    // to the if block and separate from the msg declared after it.
                    if (code == 200) {
                        code = 0;
                        String msg = jsonObject.getString("cert");
                        certResultVo.setUserCert(msg);
                    }
                    // msg is read for every code; if it is missing, the call throws and skips the
                    // callback.
                    String msg = jsonObject.getString("msg");
                    certResultVo.setResultCode(code);
                    certResultVo.setResultMsg(msg);
                    callback.onResult(certResultVo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 导出签名证书
     *
     * @param userName 用户名
     * @param callback 证书读取状态的回调函数
     */
    public static void SDCA_exportUserCert(final String userName, final SDCAMobileshieldResultCallback callback) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                CertResultVo certResultVo = new CertResultVo();
                try {
                    // Same lookup as SDCA_readCert with the sign certificate. The result goes into
                    // the sign-cert slot of CertResultVo instead of the user-cert slot.
                    String str = service.ZAYK_GetCert(userName, "sign");
                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        code = 0;
                        String msg = jsonObject.getString("cert");
                        certResultVo.setSignCert(msg);
                    }
                    String msg = jsonObject.getString("msg");
                    certResultVo.setResultCode(code);
                    certResultVo.setResultMsg(msg);
                    callback.onResult(certResultVo);
                } catch (Exception e) {
                    e.printStackTrace();
                    CertResultVo failVo = new CertResultVo();
                    failVo.setResultCode(500);
                    failVo.setResultMsg("导出签名证书失败");
                    callback.onResult(failVo);
                }
            }
        }).start();
    }

    /**
     * 导出加密证书
     *
     * @param userName 用户名
     * @param callback 证书读取状态的回调函数
     */
    public static void SDCA_exportExUserCert(final String userName, final SDCAMobileshieldResultCallback callback) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                CertResultVo certResultVo = new CertResultVo();
                try {
                    // Same lookup for the enc certificate, with the result stored in the enc-cert
                    // slot of CertResultVo.
                    String str = service.ZAYK_GetCert(userName, "enc");
                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        code = 0;
                        String msg = jsonObject.getString("cert");
                        certResultVo.setEncCert(msg);
                    }
                    String msg = jsonObject.getString("msg");
                    certResultVo.setResultCode(code);
                    certResultVo.setResultMsg(msg);
                    callback.onResult(certResultVo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 创建P10请求
     *
     * @param user     用户对象
     * @param pin      密码
     * @param callback 结果回调
     */
    public static void SDCA_createP10(final User user, final String pin, final SDCAMobileshieldResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CertResultVo certResultVo = new CertResultVo();
                try {

                    // Required fields are checked in this order: username, city, province,
                    // country, organization, unit. The first null or empty one ends the call with
                    // 500 and its own message, so each call reports at most one missing field. The
                    // PIN is not checked here.
                    if (user.getUserName() == null || "".equals(user.getUserName())) {
                        certResultVo.setResultCode(500);
                        certResultVo.setResultMsg("用户名为必填项");
                        callback.onResult(certResultVo);
                        return;
                    }
                    if (user.getCity() == null || "".equals(user.getCity())) {
                        certResultVo.setResultCode(500);
                        certResultVo.setResultMsg("使用者所在城市为必填项");
                        callback.onResult(certResultVo);
                        return;
                    }
                    if (user.getProvince() == null || "".equals(user.getProvince())) {
                        certResultVo.setResultCode(500);
                        certResultVo.setResultMsg("使用者所在省份为必填项");
                        callback.onResult(certResultVo);
                        return;
                    }
                    if (user.getCountryName() == null || "".equals(user.getCountryName())) {
                        certResultVo.setResultCode(500);
                        certResultVo.setResultMsg("使用者所在国家为必填项");
                        callback.onResult(certResultVo);
                        return;
                    }
                    if (user.getUserOrg() == null || "".equals(user.getUserOrg())) {
                        certResultVo.setResultCode(500);
                        certResultVo.setResultMsg("使用者所在组织为必填项");
                        callback.onResult(certResultVo);
                        return;
                    }
                    if (user.getUnitName() == null || "".equals(user.getUnitName())) {
                        certResultVo.setResultCode(500);
                        certResultVo.setResultMsg("使用者所在单位为必填项");
                        callback.onResult(certResultVo);
                        return;
                    }

                    // The user object and the PIN go to the service, and its JSON response is
                    // logged before parsing.
                    String str = service.ZAYK_EncodeReqInfo(user, pin);
                    Log.e(TAG,String.valueOf(str));
                    JSONObject jsonObject = new JSONObject(str);
                    int code = Integer.parseInt(jsonObject.getString("code"));
                    // On failure the service code is kept, with a fixed message and an empty P10
                    // value. Only on 200 are msg and p10Value read and the code set to 0.
                    String msg = "生成p10请求失败";
                    String p10value = "";

                    if (code == 200) {
                        msg = jsonObject.getString("msg");
                        p10value = jsonObject.getString("p10Value");
                        code = 0;
                    }
                    certResultVo.setResultCode(code);
                    certResultVo.setResultMsg(msg);
                    certResultVo.setP10(p10value);
                    callback.onResult(certResultVo);
                } catch (Exception e) {
                    e.printStackTrace();
                    certResultVo.setResultCode(500);
                    certResultVo.setResultMsg("生成p10请求失败");
                    callback.onResult(certResultVo);
                }
            }
        }).start();
    }


    /**
     * 初始化应用
     *
     * @param AppId        应用ID
     * @param AppKey       SDK的密钥
     * @param isRandomPin  是否需要随机PIN码
     * @param callback     初始化状态的回调函数
     */
    public static void SDCA_SIMK_init(final Context context, String AppId, String AppKey, boolean isRandomPin, final SDCAMobileshieldResultCallback callback) {
        // Runs synchronously. The calls happen in order: SDK init, the random-PIN setting, then
        // creation of cisssdk. If CISS.init throws, cisssdk is not reassigned, so any earlier
        // instance stays in place.
        final CertResultVo certResultVo = new CertResultVo();
        CertMethod.context = context;
        try {
            CISS.init(context, AppId, AppKey);
            CISSConfig.getInstance().setRandomPin(isRandomPin);
            cisssdk = new CISSSDKFramImpl(context);
            // The listener built here writes into this call's certResultVo; the first later SIMK
            // method replaces it in the shared field with its own.
            progressListener = new CISSProgressListener() {
                @Override
                public void onProgressListenNormal(String s) {
                    certResultVo.setResultCode(0);
                    certResultVo.setResultMsg(s);
                }

                @Override
                public void onProgressListenError(int i, String s) {
                    certResultVo.setResultCode(i);
                    certResultVo.setResultMsg(s);
                }
            };
        } catch (Exception e) {
            // Any exception is reported as 400 with its message, and the method returns before the
            // success result is sent.
            certResultVo.setResultCode(400);
            certResultVo.setResultMsg("SIMK初始化失败:" + e.getMessage());
            callback.onResult(certResultVo);
            return;
        }
        certResultVo.setResultCode(0);
        certResultVo.setResultMsg("初始化成功！");
        callback.onResult(certResultVo);
    }

    /**
     * 判断是否需要开启蓝牙
     *
     * @param context      Activity实例
     * @param callback     结果回调函数
     */
    public static void SDCA_SIMK_needOpenBle(Activity context, final SDCAMobileshieldResultCallback callback) {
        // The listener records the SDK's progress in certResultVo. callback receives that result
        // after the SDK call, or is called from the catch below with code 500.
        final CertResultVo certResultVo = new CertResultVo();
        progressListener = new CISSProgressListener() {
            @Override
            public void onProgressListenNormal(String s) {
                certResultVo.setResultCode(0);
                certResultVo.setResultMsg(s);
            }

            @Override
            public void onProgressListenError(int i, String s) {
                certResultVo.setResultCode(i);
                certResultVo.setResultMsg(s);
            }
        };
        try {
            cisssdk.needOpenBle(context, progressListener);
            callback.onResult(certResultVo);
        } catch (CISSException e) {
            e.printStackTrace();
            certResultVo.setResultMsg("判断出错！");
            certResultVo.setResultCode(500);
            callback.onResult(certResultVo);
        }
    }


    /**
     * 连接蓝牙key
     *
     * @param phoneNumber  蓝牙key所对应的手机号
     * @param callback     连接卡的回调
     */
    public static void SDCA_SIMK_conCardWithNo(Context context, String phoneNumber, final SDCAMobileshieldResultCallback callback) {
        final CertResultVo certResultVo = new CertResultVo();
        try {
            // The listener copies the SDK's progress code and message into certResultVo. The fixed
            // connect message set below replaces the message, while the code stays as the listener
            // left it.
            progressListener = new CISSProgressListener() {
                @Override
                public void onProgressListenNormal(String s) {
                    certResultVo.setResultCode(0);
                    certResultVo.setResultMsg(s);
                }

                @Override
                public void onProgressListenError(int i, String s) {
                    certResultVo.setResultCode(i);
                    certResultVo.setResultMsg(s);
                }
            };
            // The config enables OMA and BLE found by phone number and asks to be notified of the
            // connect result; it is kept in the static connectConfig.
            connectConfig = ConnectConfig.newBuilder()
                    .useOMA()
                    .useBleByPhone(phoneNumber)
                    .notifyConnectResult()
                    .build();
            boolean isConnected = cisssdk.connectSimKey(context, connectConfig, progressListener);
            // Only the message depends on the boolean result; no result code is set on either
            // branch.
            if (isConnected) {
                certResultVo.setResultMsg("连接卡成功！");
            } else {
                certResultVo.setResultMsg("连接卡失败！");
            }
            callback.onResult(certResultVo);
        } catch (Exception e) {
            // Any exception, including the NullPointerException from calling before
            // SDCA_SIMK_init, is reported as 400 with its message.
            certResultVo.setResultCode(400);
            certResultVo.setResultMsg("连接卡失败:" + e.getMessage());
            callback.onResult(certResultVo);
        }
    }


    /**
     * 连接蓝牙key
     *
     * @param mac      蓝牙mac
     * @param callback 连接卡的回调
     */
    public static void SDCA_SIMK_conCardWithMac(Context context, String mac, final SDCAMobileshieldResultCallback callback) {
        final CertResultVo certResultVo = new CertResultVo();
        try {
            progressListener = new CISSProgressListener() {
                @Override
                public void onProgressListenNormal(String s) {
                    certResultVo.setResultCode(0);
                    certResultVo.setResultMsg(s);
                }

                @Override
                public void onProgressListenError(int i, String s) {
                    certResultVo.setResultCode(i);
                    certResultVo.setResultMsg(s);
                }
            };
            // Same as the phone-number variant, but it locates the key by MAC and omits
            // notifyConnectResult.
            connectConfig = ConnectConfig.newBuilder()
                    .useOMA()
                    .useBleByMac(mac)
                    .build();
            boolean isConnected = cisssdk.connectSimKey(context, connectConfig, progressListener);
            if (isConnected) {
                certResultVo.setResultMsg("连接卡成功！");
            } else {
                certResultVo.setResultMsg("连接卡失败！");
            }
            callback.onResult(certResultVo);
        } catch (Exception e) {
            certResultVo.setResultCode(400);
            certResultVo.setResultMsg("连接卡失败:" + e.getMessage());
            callback.onResult(certResultVo);
        }
    }


    /**
     * 读取证书
     *
     * @param context
     * @param isSign   是否读取签名证书
     * @param callback 证书读取状态的回调函数
     */
    public static void SDCA_SIMK_readCert(Context context, boolean isSign, SDCAMobileshieldResultCallback callback) {
        final CertResultVo certResultVo = new CertResultVo();
        progressListener = new CISSProgressListener() {
            @Override
            public void onProgressListenNormal(String s) {
                certResultVo.setResultCode(0);
                certResultVo.setResultMsg(s);
            }

            @Override
            public void onProgressListenError(int i, String s) {
                certResultVo.setResultCode(i);
                certResultVo.setResultMsg(s);
            }
        };
        // The isSign parameter shadows the static field and selects which certificate the SDK
        // reads. No exception is caught in this method.
        byte[] encode = cisssdk.readCer(context, isSign, progressListener);
        // The raw bytes are Base64-encoded without line breaks and kept in the static cert. An
        // empty array encodes to the empty string, so a zero-length read ends in the failure
        // message.
        String result = encode == null ? "" : Base64.encodeToString(encode, Base64.NO_WRAP);
        cert = result;
        if (cert != null && !"".equals(cert)) {
            // On success the raw bytes and their Base64 text are both returned. No result code is
            // set here, so the code is whatever the listener recorded.
            certResultVo.setUserCertByte(encode);
            certResultVo.setUserCert(cert);
            certResultVo.setResultMsg("读取证书成功");
        } else {
            certResultVo.setResultMsg("读取证书失败");
        }
        callback.onResult(certResultVo);
    }


    /**
     * P1使用内部签名证书签名摘要数据
     *
     * @param context
     * @param plainData 要签名的原文数据
     * @param callback  签名结果回调
     */
    public static void SDCA_SIMK_signDatabyP1(Context context, String plainData, final SDCAMobileshieldResultCallback callback) {
        final CertResultVo certResultVo = new CertResultVo();
        progressListener = new CISSProgressListener() {
            @Override
            public void onProgressListenNormal(String s) {
                certResultVo.setResultCode(0);
                certResultVo.setResultMsg(s);
            }

            @Override
            public void onProgressListenError(int i, String s) {
                certResultVo.setResultCode(i);
                certResultVo.setResultMsg(s);
            }
        };
        // The literals 2 and 1 are passed to privSign as given. A null or empty result is treated
        // as failure.
        byte[] encode = cisssdk.privSign(context, plainData.getBytes(), 2, 1, progressListener);
        String msg = "";
        if (encode != null && encode.length != 0) {
            // The raw SDK signature is Base64-encoded and handed to getBase64Sign. That method
            // reads R and S from the first 64 bytes and returns the DER form in Base64.
            String encodeToString = Base64.encodeToString(encode, Base64.NO_WRAP);
            String base64Sign = getBase64Sign(encodeToString);
            p1signData = base64Sign;
            // signByte is the DER bytes decoded back from that Base64, so signByte and signData
            // carry the same DER signature in two forms.
            byte[] signByte = Base64.decode(base64Sign, Base64.NO_WRAP);
            certResultVo.setSignByte(signByte);
            certResultVo.setSignData(p1signData);
            msg = "P1签名成功！";
        } else {
            msg = "P1签名失败！";
        }
        certResultVo.setResultMsg(msg);
        callback.onResult(certResultVo);
    }



    /**
     * P1使用内部签名证书签名摘要数据 带PIN码
     *
     * @param context
     * @param plainData 要签名的原文数据
     * @param pin       密码
     * @param callback  签名结果回调
     */
    public static void SDCA_SIMK_signDatabyP1WithPIN(Context context, String plainData, String pin, final SDCAMobileshieldResultCallback callback) {
        final CertResultVo certResultVo = new CertResultVo();
        progressListener = new CISSProgressListener() {
            @Override
            public void onProgressListenNormal(String s) {
                certResultVo.setResultCode(0);
                certResultVo.setResultMsg(s);
            }

            @Override
            public void onProgressListenError(int i, String s) {
                certResultVo.setResultCode(i);
                certResultVo.setResultMsg(s);
            }
        };
        // Same flow as SDCA_SIMK_signDatabyP1, except that the PIN is passed in the position of
        // the trailing literal 1; output handling is identical.
        byte[] encode = cisssdk.privSignWithPIN(context, plainData.getBytes(), 2, pin, progressListener);
        String msg = "";
        if (encode != null && encode.length != 0) {
            String encodeToString = Base64.encodeToString(encode, Base64.NO_WRAP);
            String base64Sign = getBase64Sign(encodeToString);
            p1signData = base64Sign;
            byte[] signByte = Base64.decode(base64Sign, Base64.NO_WRAP);
            certResultVo.setSignByte(signByte);
            certResultVo.setSignData(p1signData);
            msg = "P1签名成功！";
        } else {
            msg = "P1签名失败！";
        }
        certResultVo.setResultMsg(msg);
        callback.onResult(certResultVo);
    }


    /**
     * P7使用内部签名证书签名摘要数据
     *
     * @param context
     * @param plainData 要签名的原文数据
     * @param isAttached 是否带原文签名
     * @param callback 签名结果回调函数
     */
    public static void SDCA_SIMK_signDatabyP7(Context context, String plainData, boolean isAttached, final SDCAMobileshieldResultCallback callback) {
        final CertResultVo certResultVo = new CertResultVo();
        progressListener = new CISSProgressListener() {
            @Override
            public void onProgressListenNormal(String s) {
                certResultVo.setResultCode(0);
                certResultVo.setResultMsg(s);
            }

            @Override
            public void onProgressListenError(int i, String s) {
                certResultVo.setResultCode(i);
                certResultVo.setResultMsg(s);
            }
        };
        // Unlike the P1 path, the SDK output is used as is and only Base64-encoded, with no DER
        // conversion. isAttached is forwarded to the SDK unchanged.
        byte[] encode = cisssdk.privSignP7(context, plainData.getBytes(), 2, 1, isAttached, progressListener);
        String msg = "";
        if (encode != null && encode.length != 0) {
            // The Base64 signature is also kept in the static p7signData.
            p7signData = Base64.encodeToString(encode, Base64.NO_WRAP);
            certResultVo.setSignData(p7signData);
            certResultVo.setSignByte(encode);
            msg = "P7签名成功！";
        } else {
            msg = "P7签名失败！";
        }
        certResultVo.setResultMsg(msg);
        callback.onResult(certResultVo);
    }



    /**
     * P7使用内部签名证书签名摘要数据  带PIN码
     *
     * @param context
     * @param plainData 要签名的原文数据
     * @param isAttached 是否带原文签名
     * @param callback 签名结果回调函数
     */
    public static void SDCA_SIMK_signDatabyP7WithPIN(Context context, String plainData, boolean isAttached, String pin, final SDCAMobileshieldResultCallback callback) {
        final CertResultVo certResultVo = new CertResultVo();
        progressListener = new CISSProgressListener() {
            @Override
            public void onProgressListenNormal(String s) {
                certResultVo.setResultCode(0);
                certResultVo.setResultMsg(s);
            }

            @Override
            public void onProgressListenError(int i, String s) {
                certResultVo.setResultCode(i);
                certResultVo.setResultMsg(s);
            }
        };
        // PIN variant of the P7 call; the checks and output handling match SDCA_SIMK_signDatabyP7.
        byte[] encode = cisssdk.privSignP7WithPIN(context, plainData.getBytes(), 2, pin, isAttached, progressListener);
        String msg = "";
        if (encode != null && encode.length != 0) {
            p7signData = Base64.encodeToString(encode, Base64.NO_WRAP);
            certResultVo.setSignData(p7signData);
            certResultVo.setSignByte(encode);
            msg = "P7签名成功！";
        } else {
            msg = "P7签名失败！";
        }
        certResultVo.setResultMsg(msg);
        callback.onResult(certResultVo);
    }


    /**
     * 公钥加密
     * @param context
     * @param plainData  要加密的原文数据
     * @param callback  加密信息的回调函数
     */
    public static void SDCA_SIMK_pubKeyEncrypt(Context context, String plainData, SDCAMobileshieldResultCallback callback) {
        final CertResultVo certResultVo = new CertResultVo();
        progressListener = new CISSProgressListener() {
            @Override
            public void onProgressListenNormal(String s) {
                certResultVo.setResultCode(0);
                certResultVo.setResultMsg(s);
            }

            @Override
            public void onProgressListenError(int i, String s) {
                certResultVo.setResultCode(i);
                certResultVo.setResultMsg(s);
            }
        };
        // The boolean key argument comes from the static isSign field, not from a parameter, so it
        // is true unless code outside this class changes it. The output is returned both raw and
        // as Base64 without line breaks.
        byte[] encode = cisssdk.pubKeyEncrypt(context, isSign, plainData.getBytes(), progressListener);
        String msg = "";
        if (encode != null && encode.length != 0) {
            certResultVo.setEncByte(encode);
            certResultVo.setEncData(Base64.encodeToString(encode, Base64.NO_WRAP));
            msg = "公钥加密成功！";
        } else {
            msg = "公钥加密失败！";

        }
        certResultVo.setResultMsg(msg);
        callback.onResult(certResultVo);
    }

    /**
     * 私钥解密
     * @param context
     * @param encData 加密信息
     * @param callback 解密后信息的回调函数
     */
    public static void SDCA_SIMK_priKeyDecrypt(Context context, String encData, SDCAMobileshieldResultCallback callback) {
        final CertResultVo certResultVo = new CertResultVo();
        progressListener = new CISSProgressListener() {
            @Override
            public void onProgressListenNormal(String s) {
                certResultVo.setResultCode(0);
                certResultVo.setResultMsg(s);
            }

            @Override
            public void onProgressListenError(int i, String s) {
                certResultVo.setResultCode(i);
                certResultVo.setResultMsg(s);
            }
        };
        // encData must be Base64 without line breaks. Malformed text makes Base64.decode throw
        // IllegalArgumentException, which is not caught here. The static isSign and the literal 1
        // go to the SDK as given.
        byte[] priKeyDecrypt = cisssdk.priKeyDecrypt(context, Base64.decode(encData, Base64.NO_WRAP), isSign, 1, progressListener);
        String msg = "";
        if (priKeyDecrypt != null && priKeyDecrypt.length != 0) {
            // The plaintext bytes become a String in the platform default charset, which is UTF-8
            // on Android.
            String unDecode = new String(priKeyDecrypt);
            certResultVo.setPlainData(unDecode);
            msg = "私钥解密成功！";
        } else {
            msg = "私钥解密失败！";

        }
        certResultVo.setResultMsg(msg);
        callback.onResult(certResultVo);
    }



    /**
     * 私钥解密  带PIN码
     * @param context
     * @param encData 加密信息
     * @param callback 解密后信息的回调函数
     */
    public static void SDCA_SIMK_priKeyDecryptWithPIN(Context context, String encData, String pin, SDCAMobileshieldResultCallback callback) {
        final CertResultVo certResultVo = new CertResultVo();
        progressListener = new CISSProgressListener() {
            @Override
            public void onProgressListenNormal(String s) {
                certResultVo.setResultCode(0);
                certResultVo.setResultMsg(s);
            }

            @Override
            public void onProgressListenError(int i, String s) {
                certResultVo.setResultCode(i);
                certResultVo.setResultMsg(s);
            }
        };
        // PIN variant of the decrypt call; input decoding and output handling are the same.
        byte[] priKeyDecrypt = cisssdk.priKeyDecryptWithPIN(context, Base64.decode(encData, Base64.NO_WRAP), isSign, pin, progressListener);
        String msg = "";
        if (priKeyDecrypt != null && priKeyDecrypt.length != 0) {
            String unDecode = new String(priKeyDecrypt);
            certResultVo.setPlainData(unDecode);
            msg = "私钥解密成功！";
        } else {
            msg = "私钥解密失败！";

        }
        certResultVo.setResultMsg(msg);
        callback.onResult(certResultVo);
    }



    /**
     * 数字信封加密
     * @param context
     * @param plainData 要加密的原文
     * @param encCert  加密证书
     * @param callback 加密信息的回调函数
     */
    public static void SDCA_SIMK_envelopEncrypt(Context context, String plainData, String encCert, SDCAMobileshieldResultCallback callback) {
        final CertResultVo certResultVo = new CertResultVo();
        progressListener = new CISSProgressListener() {
            @Override
            public void onProgressListenNormal(String s) {
                certResultVo.setResultCode(0);
                certResultVo.setResultMsg(s);
            }

            @Override
            public void onProgressListenError(int i, String s) {
                certResultVo.setResultCode(i);
                certResultVo.setResultMsg(s);
            }
        };

        // encCert is Base64-decoded before the call, so it must be plain Base64 of the
        // certificate. Text with header lines would fail to decode and throw.
        byte[] p7EnvelopEncrypt = cisssdk.p7EnvelopEncrypt(context, Base64.decode(encCert, Base64.NO_WRAP), plainData.getBytes(), progressListener);
        String msg = "";
        if (p7EnvelopEncrypt != null && p7EnvelopEncrypt.length != 0) {
            // The envelope is returned both as raw bytes and as Base64 without line breaks.
            certResultVo.setEnvelopByte(p7EnvelopEncrypt);
            String p7EnvelopStr = Base64.encodeToString(p7EnvelopEncrypt, Base64.NO_WRAP);
            certResultVo.setEnvelopData(p7EnvelopStr);
            msg = "数字信封成功！";
        } else {
            msg = "数字信封失败！";
        }
        certResultVo.setResultMsg(msg);
        callback.onResult(certResultVo);
    }


    /**
     * 数字信封解密
     * @param context
     * @param envelopeData 待解密的数字信封
     * @param callback 解密信息的回调函数
     */
    public static void SDCA_SIMK_envelopDecrypt(Context context, String envelopeData, SDCAMobileshieldResultCallback callback) {
        final CertResultVo certResultVo = new CertResultVo();
        progressListener = new CISSProgressListener() {
            @Override
            public void onProgressListenNormal(String s) {
                certResultVo.setResultCode(0);
                certResultVo.setResultMsg(s);
            }

            @Override
            public void onProgressListenError(int i, String s) {
                certResultVo.setResultCode(i);
                certResultVo.setResultMsg(s);
            }
        };
        // The false flag is passed to the SDK as given, and the envelope must be Base64 text. The
        // plaintext is decoded as UTF-8 explicitly, whereas SDCA_SIMK_priKeyDecrypt uses the
        // default charset.
        byte[] p7EnvelopeStr = cisssdk.p7EnvelopDecrypt(context, false, Base64.decode(envelopeData, Base64.NO_WRAP), progressListener);
        String msg = "";
        if (p7EnvelopeStr != null && p7EnvelopeStr.length != 0) {
            certResultVo.setPlainData(new String(p7EnvelopeStr, StandardCharsets.UTF_8));
            msg = "数字解封成功！";
        } else {
            msg = "数字解封失败！";
        }
        certResultVo.setResultMsg(msg);
        callback.onResult(certResultVo);
    }


    /**
     * 数字信封解密  带PIN码
     * @param context
     * @param envelopeData 待解密的数字信封
     * @param callback 解密信息的回调函数
     */
    public static void SDCA_SIMK_envelopDecryptWithPIN(Context context, String envelopeData, String pin, SDCAMobileshieldResultCallback callback) {
        final CertResultVo certResultVo = new CertResultVo();
        progressListener = new CISSProgressListener() {
            @Override
            public void onProgressListenNormal(String s) {
                certResultVo.setResultCode(0);
                certResultVo.setResultMsg(s);
            }

            @Override
            public void onProgressListenError(int i, String s) {
                certResultVo.setResultCode(i);
                certResultVo.setResultMsg(s);
            }
        };
        // PIN variant of the envelope decrypt; input decoding and UTF-8 output are the same.
        byte[] p7EnvelopeStr = cisssdk.p7EnvelopDecryptWithPIN(context, false, Base64.decode(envelopeData, Base64.NO_WRAP), pin, progressListener);
        String msg = "";
        if (p7EnvelopeStr != null && p7EnvelopeStr.length != 0) {
            certResultVo.setPlainData(new String(p7EnvelopeStr, StandardCharsets.UTF_8));
            msg = "数字解封成功！";
        } else {
            msg = "数字解封失败！";
        }
        certResultVo.setResultMsg(msg);
        callback.onResult(certResultVo);
    }


    /**
     * 修改PIN码
     * @param context
     * @param callback 密码修改状态的回调函数
     */
    public static void SDCA_SIMK_modifyPin(Context context, final SDCAMobileshieldResultCallback callback) {

        final CertResultVo certResultVo = new CertResultVo();
        progressListener = new CISSProgressListener() {
            @Override
            public void onProgressListenNormal(String s) {
                certResultVo.setResultCode(0);
                certResultVo.setResultMsg(s);
            }

            @Override
            public void onProgressListenError(int i, String s) {
                certResultVo.setResultCode(i);
                certResultVo.setResultMsg(s);
            }
        };
        // No PIN is passed from here. The boolean only selects the message, and the result code is
        // left as the listener set it.
        boolean res = cisssdk.modifyPin(context, progressListener);

        String msg = "";
        if(res){
            msg = "修改密码成功";
        }else {
            msg = "修改密码失败";
        }
        certResultVo.setResultMsg(msg);
        callback.onResult(certResultVo);
    }


    /**
     * 申请重置密码
     * @param context
     * @param callback 申请状态的回调函数
     */
    public static void SDCA_SIMK_applyResetPin(Context context, final SDCAMobileshieldResultCallback callback) {

        CertResultVo certResultVo;
        try {
            certResultVo =new CertResultVo();
            progressListener = new CISSProgressListener() {
                @Override
                public void onProgressListenNormal(String s) {
                    certResultVo.setResultCode(0);
                    certResultVo.setResultMsg(s);
                }

                @Override
                public void onProgressListenError(int i, String s) {
                    certResultVo.setResultCode(i);
                    certResultVo.setResultMsg(s);
                }
            };
            // Only CISSException is caught; it is printed and reported to the callback with code
            // 500.
            boolean res = cisssdk.applyResetUKeyPin(context, progressListener);
            String msg = "";
            if(res){
                msg = "提交申请成功";
            }else {
                msg = "提交申请失败";
            }
            certResultVo.setResultMsg(msg);
            callback.onResult(certResultVo);
        } catch (CISSException e) {
            e.printStackTrace();
            CertResultVo failVo = new CertResultVo();
            failVo.setResultCode(500);
            failVo.setResultMsg("提交申请失败");
            callback.onResult(failVo);
        }
    }


    /**
     * 重置密码
     * @param context
     * @param callback 密码重置状态的回调函数
     */
    public static void SDCA_SIMK_resetPin(Context context, final SDCAMobileshieldResultCallback callback) {

        final CertResultVo certResultVo = new CertResultVo();
        progressListener = new CISSProgressListener() {
            @Override
            public void onProgressListenNormal(String s) {
                certResultVo.setResultCode(0);
                certResultVo.setResultMsg(s);
            }

            @Override
            public void onProgressListenError(int i, String s) {
                certResultVo.setResultCode(i);
                certResultVo.setResultMsg(s);
            }
        };
        // Same pattern as SDCA_SIMK_modifyPin: the boolean selects the message and the listener
        // supplies the code.
        boolean res = cisssdk.resetPin(context, progressListener);

        String msg = "";
        if(res){
            msg = "重置密码成功";
        }else {
            msg = "重置密码失败";
        }
        certResultVo.setResultMsg(msg);
        callback.onResult(certResultVo);
    }



    /**
     * 直接将64字节原始数据转为 DER 格式，无需 Base64 解码
     */
    public static byte[] encodeSM2SignToDER(byte[] rawSign) throws IOException {
        // 分割 R 和 S（各 32 字节）
        BigInteger r = new BigInteger(1, extractBytes(rawSign, 0, 32));
        // BigInteger with signum 1 reads each half as unsigned, so a half starting with a byte of
        // 0x80 or more stays positive. rawSign needs at least 64 bytes, and any bytes after the
        // 64th are ignored.
        BigInteger s = new BigInteger(1, extractBytes(rawSign, 32, 32));

        // 构建 DER 序列
        ASN1EncodableVector v = new ASN1EncodableVector();
        // ASN1Integer writes the minimal two's-complement form: it adds a zero byte when the top
        // bit is set and drops leading zero bytes.
        v.add(new ASN1Integer(r));
        v.add(new ASN1Integer(s));

        // Worked size: two 32-byte halves with top bits clear give two INTEGERs of 2 plus 32 bytes
        // each. That is 68 bytes of content inside a 70-byte SEQUENCE. Each half with its top bit
        // set adds one byte, up to 72.
        return new DERSequence(v).getEncoded("DER");
    }

    // 字节数组切割工具方法
    private static byte[] extractBytes(byte[] source, int start, int length) {
        // Copies length bytes starting at start. If the source is too short, System.arraycopy
        // throws IndexOutOfBoundsException, so callers must supply a full 64-byte signature.
        byte[] result = new byte[length];
        System.arraycopy(source, start, result, 0, length);
        return result;
    }


    /**
     * 将Base64编码的SM2原始签名值(R||S)转为DER编码，再进行Base64编码
     * @param base64Sign
     * @return
     */
    public static String getBase64Sign(String base64Sign){
        // Input is Base64, without line breaks, of the raw R and S signature. Output is Base64 of
        // its DER encoding, or the empty string if DER encoding throws IOException.
        byte[] signdataBytes = null;
        try {
            // 解码Base64字符串
            signdataBytes = Base64.decode(base64Sign, Base64.NO_WRAP);
            // A decoded value shorter than 64 bytes throws from extractBytes. That exception is
            // not an IOException, so it escapes this method.
            byte[] derSign = encodeSM2SignToDER(signdataBytes);
            // 转换为16进制字符串
            String derSignStr = Utils.bytes2String(derSign);
            // The DER bytes pass through Utils.bytes2String and then Utils.StringtoBytes, so what
            // gets Base64-encoded is whatever StringtoBytes returns for bytes2String's output.
            byte[] DERSignBase64Byte=Utils.StringtoBytes(derSignStr);
            // 返回Base64编码
            return android.util.Base64.encodeToString(DERSignBase64Byte, android.util.Base64.NO_WRAP);
        } catch (IOException e) {
            // Only IOException from the DER encoder is caught here; after printing it, the method
            // falls through to return the empty string.
            e.printStackTrace();
        }
        return "";
    }
}
