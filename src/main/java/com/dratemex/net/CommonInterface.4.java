/*
 * Wraps each backend operation of the app in a static method that builds one request and hands it
 * off without returning anything. Each method joins a base address from GlobalVar with a path. The
 * base is OnLineDoctor for most calls, and MobileDoctorBackStage, N_HIS_API_URL or WXShareConfig
 * for a few. The method then fills an AppRequestParams or ParamMap with its arguments and passes
 * it, with the caller's callback, to the AppHttpUtils singleton through post, postBody or get.
 * Results reach the caller only through that callback, and the GlobalVar bases must be set before
 * any call.
 */
package com.dratemex.net;
import android.text.TextUtils;
import cn.rongcloud.YXBaiLingModel;
import com.dratemex.EimMvpApp;
import com.dratemex.model.ChatGroupVideoModel;
import com.dratemex.model.ContactInterface;
import com.dratemex.model.PatientModel;
import com.dratemex.model.QRCodeModel;
import com.dratemex.net.callback.AppRequestCallback;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.param.AppRequestParams;
import com.dratemex.net.param.ParamMap;
import com.dratemex.utils.GlobalVar;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * All members are static and no fields exist, so nothing carries over between requests: every call
 * builds a fresh params object. The only inputs besides the arguments are the GlobalVar values
 * read at call time.
 */
public class CommonInterface {

    /**
     * Sends the ids and message list to the favourites path under keys equal to the parameter
     * names. msgUIDList goes out as one string, so any joining of several message ids is up to the
     * caller. The typed callback is passed straight to AppHttpUtils and is the only way the
     * outcome is reported.
     */
    public static void requestCollectMessage(String doctorId, String userId, String consultId,
                                             String targetType, String chatType,
                                             String msgUIDList, final AppResultCallback<Object> resultCallback) {
        String url = GlobalVar.OnLineDoctor + "appConsultApi/addFavoritesChat";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("doctorId", doctorId);
        params.addParameter("userId", userId);
        params.addParameter("consultId", consultId);
        params.addParameter("targetType", targetType);
        params.addParameter("chatType", chatType);
        params.addParameter("msgUIDList", msgUIDList);
        AppHttpUtils.getInstance().post(params, resultCallback);
    }




    /**
     * Queries the media activity of one group. The parameter doctorld is sent under the key
     * doctorId, and the reply is bound to ChatGroupVideoModel through the callback's type.
     */
    public static void requestChatVideoStatus(String doctorld, String groupCode, final AppResultCallback<ChatGroupVideoModel> resultCallback) {
        String url = GlobalVar.OnLineDoctor + "appGroupApi/getMediaGroupActivity";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("doctorId", doctorld);
        params.addParameter("groupCode", groupCode);
        AppHttpUtils.getInstance().post(params, resultCallback);
    }

    /**
     * Starts a group call. doctorlds goes out under the key doctorIds, and callType is forwarded
     * as is. The format of both, such as how several ids are joined, is set by the caller and not
     * checked here.
     */
    public static void requestStartChatVideo(String doctorld, String groupCode, String doctorlds, String callType, final AppResultCallback<Object> resultCallback) {
        String url = GlobalVar.OnLineDoctor + "appGroupApi/applyMediaGroup";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("doctorId", doctorld);
        params.addParameter("groupCode", groupCode);
        params.addParameter("doctorIds", doctorlds);
        params.addParameter("callType",callType);
        AppHttpUtils.getInstance().post(params, resultCallback);
    }

    /**
     * Sends the user's answer to a media invitation. status is a plain string the server
     * interprets, and doctorld maps to the doctorId key like the other group calls.
     */
    public static void requestHandleChatVideoStatus(String doctorld, String groupCode, String status, final AppResultCallback<Object> resultCallback) {
        String url = GlobalVar.OnLineDoctor + "appGroupApi/handleMediaInvite";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("doctorId", doctorld);
        params.addParameter("groupCode", groupCode);
        params.addParameter("status", status);
        AppHttpUtils.getInstance().post(params, resultCallback);
    }

    /**
     * Asks to join an existing media group using the same doctorId and groupCode pair as the
     * status query, posted to a different path.
     */
    public static void requestApplyChatVideo(String doctorld, String groupCode, final AppResultCallback<Object> resultCallback) {
        String url = GlobalVar.OnLineDoctor + "appGroupApi/applyInMediaGroup";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("doctorId", doctorld);
        params.addParameter("groupCode", groupCode);
        AppHttpUtils.getInstance().post(params, resultCallback);
    }

    /**
     * Posts chat text, both ids and the isYG flag to the participle path. It uses the untyped
     * AppRequestCallback, so no model type is bound to the reply here.
     */
    public static void requestDrugParticiple(String chat,String doctorId,String userId, String isYG, final  AppRequestCallback requestCallback)
    {
        String url = GlobalVar.OnLineDoctor + "Participle/getDrugParticiple";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("chat",chat);
        params.addParameter("doctorId", doctorId);
        params.addParameter("userId", userId);
        params.addParameter("isYG",isYG);
        // This is the only request in the class with its own connect timeout, 5000. Every other
        // call leaves the timeout at whatever AppRequestParams uses by default.
        params.setConnectTimeout(5000);
        AppHttpUtils.getInstance().post(params, requestCallback);
    }

    /**
     * Sends one phones string for filtering against the doctor's roster. This is the only call
     * here that turns the loading dialog on, so the user sees progress while the list is checked.
     */
    public static void requestAddPhoneBookFilter(String doctorld, String phones, final AppResultCallback<ContactInterface> resultCallback) {
        String url = GlobalVar.OnLineDoctor + "DoctorRoster/appPhoneBookFilter";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("doctorId", doctorld);
        params.addParameter("phones", phones);
        params.setShowLoadingDialog(true);
        AppHttpUtils.getInstance().post(params, resultCallback);
    }

    /**
     * 白令登陆接口
     *
     * @param jobNumber
     */
    public static void requestExtLogin(String jobNumber, String hospitalCode, String name, String appType,
                                       final AppResultCallback<YXBaiLingModel> resultCallback) {
        // Exchanges job number, hospital code, name and app type for a YXBaiLingModel record. No
        // argument is checked before posting, so empty values are passed to AppRequestParams as
        // they are.
        String url = GlobalVar.OnLineDoctor + "api/account/getRyAccount";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("jobNumber", jobNumber);
        params.addParameter("hospitalCode", hospitalCode);
        params.addParameter("name",name);
        params.addParameter("appType",appType);
        AppHttpUtils.getInstance().post(params, resultCallback);
    }


    /**
     * 从融云服务器获取RCToken
     *
     * @param userId      用户ID
     * @param name        用户名
     * @param headAddress 头像地址
     * @param callBack
     */
    @Deprecated
    public static void getRongTokenInBackground(final String userId,final String name,final String headAddress, final AppRequestCallback callBack) {

        // 当前时间(秒)作为 Timestamp，随机数作为 Nonce，签名为 SHA1(AppSecret + Nonce + Timestamp)
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000));
        // Timestamp uses integer division, so milliseconds are dropped: 12345678 ms gives 12345.
        // Math.floor returns a double, so the nonce text keeps a decimal suffix: a draw of
        // 0.4829131 gives 482913.0, sent as the string "482913.0". Both strings are computed once
        // because the same text must appear in the headers and in the signature input.
        String random = String.valueOf(Math.floor(Math.random() * 1000000));
        // sha1 returns lowercase hex. If the digest cannot be created it returns an empty string,
        // and the request is still sent with that empty Signature header.
        String sign = sha1("YOUR_APP_SECRET" + random + timestamp);

        // Goes straight to the external token service instead of GlobalVar.OnLineDoctor, which is
        // why it carries its own key, timestamp, nonce and signature headers.
        AppRequestParams params = new AppRequestParams("http://api.cn.ronghub.com/user/getToken.json");

        params.addHeader("App-Key", "YOUR_APP_KEY");
        params.addHeader("Timestamp", timestamp);
        params.addHeader("Nonce", random);
        params.addHeader("Signature", sign);
        // The form content type and the utf-8 charset set next match how the body is sent: as form
        // fields added with addBodyParameter, of which userId is the only one.
        params.addHeader("Content-Type", "application/x-www-form-urlencoded");
        params.setCharset("utf-8");
        params.addBodyParameter("userId",userId);
        // With the dialog off the user sees no progress, and the caller learns the outcome only
        // through callBack.
        params.setShowLoadingDialog(false);
        AppHttpUtils.getInstance().post(params, callBack);
    }

    /**
     * SHA1 摘要，返回小写十六进制字符串
     *
     * @param strSrc
     * @return
     */
    private static String sha1(String strSrc) {
        // Collects two hex digits per digest byte. SHA-1 yields 20 bytes, so a successful call
        // returns 40 characters.
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest df = MessageDigest.getInstance("SHA1");
            // getBytes uses the platform default charset, which is UTF-8 on Android, so non-ASCII
            // input is hashed as its UTF-8 bytes.
            df.update(strSrc.getBytes());

            byte[] b = df.digest();
            int ch = 0;
            for (int i = 0; i < b.length; i++) {
                // Java bytes are signed, so values above 127 arrive negative. Adding 256 maps them
                // back to 0..255: byte -1 becomes 255, printed as ff.
                ch = b[i];
                if (ch < 0) {
                    ch += 256;
                }
                // Integer.toHexString drops leading zeros, so bytes below 16 get an explicit 0 to
                // keep every byte two characters wide: 10 becomes 0a, not a.
                if (ch < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(ch));
            }
        } catch (Exception e) {

        }
        // The empty catch swallows any exception from getInstance, update or digest. All of these
        // come before any append, so in that case the returned string is empty.
        return sb.toString();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////// 登陆模块 ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 院内医护人员登录
     *
     * @param userCode
     * @param password
     * @param callBack
     */
    public static void requestInHosLogin(final String userCode, final String password, final AppRequestCallback callBack) {
        // Returns without calling callBack when the back-stage base is null or empty, so a caller
        // waiting on the callback gets no reply in that case.
        if (TextUtils.isEmpty(GlobalVar.MobileDoctorBackStage)) return;
        String url = GlobalVar.MobileDoctorBackStage + "Other/DocLogin.json";
        // Unlike the OnLineDoctor calls, this request is built as a ParamMap filled with put and
        // sent by postBody.
        ParamMap params = new ParamMap(url);

        params.put("userCode", userCode);
        params.put("password", password);

        params.setShowLoadingDialog(false);  // 不显示进度框
        // Hides the result message and passes 0 to setOkCode. This is the only request in the
        // class that sets an ok code, so its success check must not be assumed to match the
        // others.
        params.setShowResultMsg(false);
        params.setOkCode(0);
        AppHttpUtils.getInstance().postBody(params, callBack);
    }

    /**
     * 根据患者ID查询信息采集信息组ID
     *
     * @param patId
     * @param callBack
     */
    public static void infocollectGetPatGroupId(final String patId, final AppRequestCallback callBack) {
        // Uses the same null-or-empty guard as the login call: when N_HIS_API_URL is unset,
        // nothing is sent and callBack is never invoked.
        if (TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)) return;
        String url = GlobalVar.N_HIS_API_URL + "/pat/getPatInfoCollectGroupId";
        ParamMap params = new ParamMap(url);
        params.put("patId", patId);
        // All three N_HIS_API_URL calls pass setAuth(true), which none of the OnLineDoctor calls
        // do. Keep it when adding another call to this base.
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callBack);
    }

    /**
     * 根据就诊卡号查询就诊人信息
     *
     * @param patInHosCode
     * @param callBack
     */
    public static void infocollectGetPatInfoByCode(final String patInHosCode, final AppRequestCallback callBack) {
        if (TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)) return;
        // Looks up a patient by card code on the same guarded base, with patInHosCode as the only
        // field.
        String url = GlobalVar.N_HIS_API_URL + "/DocPatInfo/GetPatInfoByCode.json";
        ParamMap params = new ParamMap(url);
        params.put("patInHosCode", patInHosCode);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callBack);
    }

    /**
     * 字典类型
     *
     * @param callBack
     */
    public static void infocollectPatDictionariesType(final AppRequestCallback callBack) {
        if (TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)) return;
        String url = GlobalVar.N_HIS_API_URL + "/config/dict/get";
        ParamMap params = new ParamMap(url);
        // Both values are constants, platformType 1 and groupKey patInfoTypeDict. Every call
        // therefore asks for the same dictionary group, and the method takes only the callback.
        params.put("platformType", "1");
        params.put("groupKey", "patInfoTypeDict");
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callBack);
    }



    /**
     * 保存快捷短语
     *
     * @param id,content,type,doctorId            保存快捷短语
     * @param resultCallback
     */
    public static void requestSaveShortMessage(String id,String content,String type,String doctorId,  final AppResultCallback<Object> resultCallback) {
        String url = GlobalVar.OnLineDoctor + "api/doctor/saveShortcutMessageInfo";
        AppRequestParams params = new AppRequestParams(url);

        // id, content and type keep their own names, but doctorId is sent under the lower-case key
        // doctorid rather than the doctorId key used elsewhere. Renaming it would change what the
        // server receives.
        params.addParameter("id",id);
        params.addParameter("content",content);
        params.addParameter("type",type);
        params.addParameter("doctorid",doctorId);

        AppHttpUtils.getInstance().post(params, resultCallback);
    }

    /**
     * 查询医生之间是否为固定会话,好友关系
     *
     * @param doctorId
     * @param userId
     * @param callBack
     */
    public static void requestConsultRelation(String doctorId, String userId, final AppRequestCallback callBack) {
        // Asks whether the doctor and user share a fixed session or friendship. The untyped
        // callback receives the reply with no model type bound.
        String url = GlobalVar.OnLineDoctor + "appConsultApi/getConsultRelation";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("doctorId", doctorId);
        params.addParameter("userId", userId);
        AppHttpUtils.getInstance().post(params, callBack);
    }










    /**
     * 查询皮试结果
     */
    public static void querySkinTestResult() {
        String url = GlobalVar.OnLineDoctor;
    }







    /**
     * 获取二维码信息
     *
     * @param codeStr
     * @param resultCallback
     */
    public static void requestScanQRCodeResult(String codeStr, final AppResultCallback<QRCodeModel> resultCallback) {
        // Uses the same OnLineDoctor base as the other calls, with a reply typed to QRCodeModel.
        String url = GlobalVar.OnLineDoctor + "Scan/openNewView";
        AppRequestParams params = new AppRequestParams(url);

        try {
            // The scanned text is URL-encoded as UTF-8 before it is added, so reserved characters
            // reach the server escaped: a&b becomes a%26b.
            params.addParameter("codeStr", URLEncoder.encode(codeStr, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        AppHttpUtils.getInstance().post(params, resultCallback);
    }




    /**
     * 医院医护人员获取RC的token
     *
     * @param doctorId
     * @param doctorName
     * @param headAddress
     */
    public static void getRCTokenInBackground(final String doctorId, final String doctorName, final String headAddress, final AppResultCallback<String> resultCallback) {
        // Gets the token through the application's own server rather than signing a request
        // locally. It sends id, name and avatar address as parameters, and the typed callback
        // receives a String.
        String url = GlobalVar.OnLineDoctor + "api/doctor/getInHosRCToken";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("doctorId", doctorId);
        params.addParameter("doctorName", doctorName);
        params.addParameter("headAddress", headAddress);
        AppHttpUtils.getInstance().post(params, resultCallback);
    }

    /**
     * 根据绑定账号获取成员相关信息
     *
     * @param jobNumber
     * @param hospitalCode
     * @param resultCallback
     */
    public static void requestBindInfoByJobNumberAndHospitalCode(final String jobNumber, final String hospitalCode, final AppResultCallback<YXBaiLingModel> resultCallback) {
        // Looks up the bound member record from the job number and hospital code pair. The reply
        // uses the same YXBaiLingModel callback type as requestExtLogin.
        String url = GlobalVar.OnLineDoctor + "api/doctor/newGetBindInfoByJobNumberAndHospitalCode";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("jobNumber", jobNumber);
        params.addParameter("hospitalCode", hospitalCode);
        AppHttpUtils.getInstance().post(params, resultCallback);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////// 登陆模块 ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 获取手机验证码
     *
     * @param phoneNo 手机号码
     * @param type    0 为手机注册，1 为手机登陆
     * @param callBack
     */
    public static void requestPhoneVerifyCode(String phoneNo, String type, final AppResultCallback<Object> callBack) {
        String url = GlobalVar.OnLineDoctor + "appDocInfo/getPhoneVerifyCode";
        AppRequestParams params = new AppRequestParams(url);
        // type is passed through unchecked, and per the method comment 0 and 1 select registration
        // and login.
        params.addParameter("phoneNo", phoneNo);
        params.addParameter("type", type);
        // setUseCookie(true) is set here and on the reset and verify calls that follow; these
        // three appDocInfo account calls are the only ones that set it.
        params.setUseCookie(true);
        AppHttpUtils.getInstance().post(params, callBack);
    }

    /**
     * 重置密码
     *
     * @param phoneNo
     * @param newPassword
     * @param oldPassword
     * @param resultCallback
     */
    public static void requestResetPwd(String phoneNo, String newPassword, String oldPassword, final AppResultCallback<Object> resultCallback) {
        String url = GlobalVar.OnLineDoctor + "appDocInfo/resetPwd";
        AppRequestParams params = new AppRequestParams(url);
        // Sends the phone number with the new and old passwords exactly as given; nothing is
        // transformed before posting.
        params.addParameter("phoneNo", phoneNo);
        params.addParameter("newPassword", newPassword);
        params.addParameter("oldPassword", oldPassword);
        params.setUseCookie(true);
        AppHttpUtils.getInstance().post(params, resultCallback);
    }

    /**
     * 验证原手机号码
     *
     * @param oldPhone 手机号码
     * @param code     验证码
     * @param callBack
     */
    public static void requestVerifyOldPhone(String oldPhone, String code, final AppResultCallback<Object> callBack) {
        String url = GlobalVar.OnLineDoctor + "appDocInfo/verifyOldPhone";
        AppRequestParams params = new AppRequestParams(url);
        // Sends the current phone with its verification code, with the same cookie setting as the
        // code request.
        params.addParameter("oldPhone", oldPhone);
        params.addParameter("code", code);
        params.setUseCookie(true);
        AppHttpUtils.getInstance().post(params, callBack);
    }

    /**
     * 查询问诊服务是否开启
     *
     * @param model
     * @param callBack
     */
    public static void requestConsultStatus(PatientModel model, String flagInHos, final AppRequestCallback callBack) {
        // The base comes from GlobalVar.WXShareConfig, and the query value is a JSON object
        // written already percent-encoded: %7B and %7D are the braces and %22 is a double quote.
        // With doctor D, ids P and O and flag F it decodes to
        // {"blDoctorId":"D","patInHosId":"P","outPatId":"O","flagInHos":"F","flagZY":"0"}. model
        // must not be null, since its getters are called while the string is built.
        String url = GlobalVar.WXShareConfig.getYXMiniServerIP() +
                "getConsultationStatus?param=%7B%22blDoctorId%22:%22" + EimMvpApp.getCurrentUser().getDoctorId() +
                "%22,%22patInHosId%22:%22" +
                model.getPatInHosId() + "%22,%22outPatId%22:%22" + model.getOutPatId() +
                "%22,%22flagInHos%22:%22" + flagInHos + "%22,%22flagZY%22:%220%22%7D";
        AppRequestParams params = new AppRequestParams(url);

        // Sent with get and no added parameters, since everything is already in the URL.
        AppHttpUtils.getInstance().get(params, callBack);
    }

    /**
     * 判断用户账号和HIS中账号是否一致
     *
     * @param callBack
     */
    public static void queryDoctorByJobNumberAndHosCode(String hospitalCode, String jobNumber, final AppRequestCallback callBack) {
        // Uses get, so hospitalCode and jobNumber are sent with a GET request by AppHttpUtils.
        // From here on most paths start with a slash before they are appended to OnLineDoctor.
        String url = GlobalVar.OnLineDoctor + "/personCenter/queryDoctorByJobNumberAndHosCode.html";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("hospitalCode", hospitalCode);
        params.addParameter("jobNumber", jobNumber);
        AppHttpUtils.getInstance().get(params, callBack);
    }

    /**
     * 用于医生手机号解绑
     *
     * @param phoneNo
     * @param callBack
     */
    public static void relieveDocBind(String phoneNo, final AppRequestCallback callBack) {
        // Unbinds a phone by number alone; no doctor id is sent.
        String url = GlobalVar.OnLineDoctor + "/personCenter/relieveDocBind.html";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("phoneNo", phoneNo);
        AppHttpUtils.getInstance().get(params, callBack);
    }

    /**
     * 用于修改分组成员 改名
     *
     * @param id       关注医生 id
     * @param callBack
     */
    public static void modifyGroupMember(String id, String name, final AppRequestCallback callBack) {
        // Renames a followed member by its record id, with the new name sent under the key name.
        String url = GlobalVar.OnLineDoctor + "/blAttenTionDoctor/modifyGroupMember.action";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("id", id);
        params.addParameter("name",name);
        AppHttpUtils.getInstance().get(params, callBack);
    }

    /**
     * 获取病人分组列表接口
     *
     * @param doctorId
     * @param callBack
     */
    public static void getPatientList(String doctorId, String userId, final AppRequestCallback callBack) {
        // Gets the patient group list for a doctor and user pair, using get like the other
        // follow-list calls.
        String url = GlobalVar.OnLineDoctor + "/blAttenTionDoctor/getPatientList.action";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("doctorId", doctorId);
        params.addParameter("userId", userId);
        AppHttpUtils.getInstance().get(params, callBack);
    }

    /**
     * 删除关注列表中的用户接口
     *
     * @param id       关注的医生ID
     * @param callBack
     */
    public static void delGroupMember(String id, final AppRequestCallback callBack) {
        // Deletes by record id only, the same kind of id the rename call takes.
        String url = GlobalVar.OnLineDoctor + "/blAttenTionDoctor/delGroupMember.action";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("id", id);
        AppHttpUtils.getInstance().get(params, callBack);
    }

    /**
     * 粉丝查询分组列表
     *
     * @param doctorId
     * @param callBack
     */
    public static void queryDocGroupList(String doctorId, final AppRequestCallback callBack) {
        // Lists the doctor's groups; the reply reaches the untyped callback with no model type
        // bound.
        String url = GlobalVar.OnLineDoctor + "/blAttenTionDoctor/queryDocGroupList.action";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("doctorId", doctorId);
        AppHttpUtils.getInstance().get(params, callBack);
    }

    /**
     * 粉丝保存分组接口
     *
     * @param doctorId
     * @param callBack
     */
    public static void fansSaveGroup(String doctorId, String groupName, final AppRequestCallback callBack) {
        // Creates a group with the given name for the doctor, sent with get like the other group
        // calls.
        String url = GlobalVar.OnLineDoctor + "/blAttenTionDoctor/saveGroup.action";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("doctorId", doctorId);
        params.addParameter("groupName", groupName);
        AppHttpUtils.getInstance().get(params, callBack);
    }

    /**
     * 获得组二维码url
     *
     * @param doctorId
     * @param groupId  分组id
     * @param callBack
     */
    public static void getDocGroupQrCodeUrl(String doctorId, String groupId, final AppRequestCallback callBack) {
        // Asks for the QR code URL of one group of one doctor through the untyped callback.
        String url = GlobalVar.OnLineDoctor + "/doctorQrCode/getDocGroupQrCodeUrl.action";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("doctorId", doctorId);
        params.addParameter("groupId", groupId);
        AppHttpUtils.getInstance().get(params, callBack);
    }

    /**
     * 门诊组名修改，名称不能重复
     *
     * @param callBack
     */
    public static void modifyGroup(String groupId, String groupName, final AppRequestCallback callBack) {
        // No uniqueness check is made here, so a duplicate-name result can only come back through
        // callBack.
        String url = GlobalVar.OnLineDoctor + "/blAttenTionDoctor/modifyGroup.action";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("groupId", groupId);
        params.addParameter("groupName", groupName);
        AppHttpUtils.getInstance().get(params, callBack);
    }

    /**
     * 门诊删除组
     *
     * @param doctorId
     * @param groupId
     * @param callBack
     */
    public static void delGroup(String doctorId, String groupId, final AppRequestCallback callBack) {
        // Deletes a group by doctor and group id together.
        String url = GlobalVar.OnLineDoctor + "/blAttenTionDoctor/delGroup.action";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("doctorId", doctorId);
        params.addParameter("groupId", groupId);
        AppHttpUtils.getInstance().get(params, callBack);
    }

    /**
     * 粉丝门诊查询组内用户列表接口
     *
     * @param doctorId
     * @param groupId
     * @param callBack
     */
    public static void queryGroupMemberList(String doctorId, String groupId, final AppRequestCallback callBack) {
        // Lists the members of one group for the doctor.
        String url = GlobalVar.OnLineDoctor + "/blAttenTionDoctor/queryGroupMemberList.action";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("doctorId", doctorId);
        params.addParameter("groupId", groupId);
        AppHttpUtils.getInstance().get(params, callBack);
    }

    /**
     * 粉丝门诊移动组接口
     *
     * @param doctorId
     * @param groupId
     * @param userId   用户ID、多个用,分隔
     * @param callBack
     */
    public static void moveGroupMember(String doctorId, String groupId, String userId, final AppRequestCallback callBack) {
        String url = GlobalVar.OnLineDoctor + "/blAttenTionDoctor/moveGroupMember.action";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("doctorId", doctorId);
        params.addParameter("groupId", groupId);
        // userId may hold several ids joined by commas, as the method comment notes, and is sent
        // unchanged.
        params.addParameter("userId", userId);
        AppHttpUtils.getInstance().get(params, callBack);
    }

    /**
     * 删除快捷短语
     *
     * @param id       快捷短语ID
     * @param callBack
     */
    public static void deleteShortcutMessage(String id, final AppRequestCallback callBack) {
        // Deletes a shortcut message by id on a different path from requestSaveShortMessage, which
        // creates or saves one.
        String url = GlobalVar.OnLineDoctor + "/blShortcutMessageController/deleteShortcutMessage.action";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("id", id);
        AppHttpUtils.getInstance().get(params, callBack);
    }

    public static void getPatOutInfo(String consultState, String time, final AppRequestCallback callBack) {
        String url = GlobalVar.OnLineDoctor + "/clinicConsultController/getConsultInfoByDoctorIdAndStatus.action";
        AppRequestParams params = new AppRequestParams(url);

        // The doctor id is not a parameter: it is read from GlobalVar.YXBaiLingDocID at call time,
        // so that value must be set first. Fields go into the body and are sent by postBody.
        params.addBodyParameter("doctorId", GlobalVar.YXBaiLingDocID);
        params.addBodyParameter("consultState", consultState);
        // One time value bounds both ends of the range: time T gives beginTime T and endTime T.
        // When time is null or empty, which TextUtils.isEmpty treats alike, neither bound is sent.
        if (!TextUtils.isEmpty(time)) {
            params.addBodyParameter("beginTime", time);
            params.addBodyParameter("endTime", time);
        }
        AppHttpUtils.getInstance().postBody(params, callBack);
    }

    /**
     * 获取白令医生的快捷语
     *
     * @param doctorId
     * @param callBack
     */
    public static void getMessagesByDoctorId(String doctorId, final AppRequestCallback callBack) {
        String url = GlobalVar.OnLineDoctor + "/blShortcutMessageController/getMessagesByDoctorId.action";
        AppRequestParams params = new AppRequestParams(url);

        // Sends the doctor id as a body field and returns the quick phrases through the untyped
        // callback.
        params.addBodyParameter("doctorId", doctorId);
        AppHttpUtils.getInstance().postBody(params, callBack);
    }

    /**
     * 根据患者id集合发送教育信息
     *
     * @param userId
     * @param publicNoCode
     * @param linkUrl
     * @param title
     * @param content
     * @param callBack
     */
    public static void sendEducationMsgToPatients(String userId, String publicNoCode, String linkUrl, String title,
                                                  String content, final AppRequestCallback callBack) {
        String url = GlobalVar.OnLineDoctor + "/appMessageApi/sendEducationMsgToPatients";
        AppRequestParams params = new AppRequestParams(url);

        // The link goes out under the key url, not linkUrl, while userId carries the patient set
        // as one string.
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("publicNoCode", publicNoCode);
        params.addBodyParameter("url", linkUrl);
        params.addBodyParameter("title", title);
        params.addBodyParameter("content", content);
        AppHttpUtils.getInstance().postBody(params, callBack);
    }

    /**
     * 医护提问真服务
     *
     * @param clinicId
     * @param addNumber
     * @param callBack
     */
    public static void addToAskNumber(String clinicId, String addNumber, final AppRequestCallback callBack) {
        String url = GlobalVar.OnLineDoctor + "/appConsultApi/addToAskNumber";
        AppRequestParams params = new AppRequestParams(url);

        // addNumber is a string passed as is, so any numeric parsing happens on the server.
        params.addBodyParameter("clinicId", clinicId);
        params.addBodyParameter("addNumber", addNumber);
        AppHttpUtils.getInstance().postBody(params, callBack);
    }

    /**
     * 新建白令群聊天-用户列表
     *
     * @param doctorId
     * @param callBack
     */
    public static void getConsultPatientByDoctorId(String doctorId, final AppRequestCallback callBack) {
        String url = GlobalVar.OnLineDoctor + "/consult/getConsultPatientByDoctorId.html";
        AppRequestParams params = new AppRequestParams(url);

        // Gets the users the doctor can add to a new group chat.
        params.addBodyParameter("doctorId", doctorId);
        AppHttpUtils.getInstance().postBody(params, callBack);
    }

    /**
     * 拉取上一次开药清单
     *
     * @param consultId
     * @param doctorId
     * @param userId
     * @param callBack
     */
    public static void getDrugsOfLastClinic(String consultId, String doctorId,
                                            String userId, final AppRequestCallback callBack) {
        String url = GlobalVar.OnLineDoctor + "/drugPlatForm/getDrugsOfLastClinic.action";
        AppRequestParams params = new AppRequestParams(url);

        // Takes the consult, doctor and user ids together to fetch the drug list of the last
        // clinic.
        params.addBodyParameter("consultId", consultId);
        params.addBodyParameter("doctorId", doctorId);
        params.addBodyParameter("userId", userId);
        AppHttpUtils.getInstance().postBody(params, callBack);
    }

    /**
     * @param configName
     * @param callBack
     */
    public static void getConfigValue(String configName, final AppRequestCallback callBack) {
        String url = GlobalVar.OnLineDoctor + "/appConfigApi/getConfigValue";
        AppRequestParams params = new AppRequestParams(url);

        // configName is added with addParameter yet sent by postBody. The same pairing is used by
        // the remaining calls down to getDoctorAcceptStatus, unlike the body-parameter calls
        // above.
        params.addParameter("configName", configName);
        AppHttpUtils.getInstance().postBody(params, callBack);
    }

    /**
     * 查询预约订单
     *
     * @param doctorId     医生id
     * @param type         0查询全部，1查询可预约未抢单（未关闭订单），2查询已预约订单（已抢单订单）,3查询已服务订单（已完成订单），4查询已失约订单
     * @param currentPage
     * @param pageSize
     * @param publicNoCode
     * @param callBack
     */
    public static void loadAppointList(String doctorId, String type, String currentPage,
                                       String pageSize, String publicNoCode, final AppRequestCallback callBack) {

        String url = GlobalVar.OnLineDoctor + "appConsultApi/loadAppointList";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("doctorId", doctorId);
        // type selects one of the filters listed in the method comment, 0 for all through 4 for
        // missed. currentPage and pageSize are strings, so any paging arithmetic stays with the
        // caller.
        params.addParameter("type", type);
        params.addParameter("currentPage", currentPage);
        params.addParameter("pageSize", pageSize);
        params.addParameter("publicNoCode", publicNoCode);
        AppHttpUtils.getInstance().postBody(params, callBack);
    }

    /**
     * @param doctorId
     * @param isOpen
     * @param callBack
     */
    public static void changeDoctorAcceptSwitch(String doctorId, String isOpen, final AppRequestCallback callBack) {

        String url = GlobalVar.OnLineDoctor + "/api/doctor/changeDoctorAcceptSwitch";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("doctorId", doctorId);
        // isOpen is forwarded unchanged as the new switch value, and getDoctorAcceptStatus below
        // reads the state back.
        params.addParameter("isOpen", isOpen);
        AppHttpUtils.getInstance().postBody(params, callBack);
    }

    /**
     * 查询预约开关状态
     *
     * @param doctorId
     * @param callBack
     */
    public static void getDoctorAcceptStatus(String doctorId, final AppResultCallback callBack) {

        String url = GlobalVar.OnLineDoctor + "/api/doctor/getDoctorAcceptStatus";
        AppRequestParams params = new AppRequestParams(url);

        // The callback parameter is the raw AppResultCallback type, so no model type is bound for
        // the reply.
        params.addParameter("doctorId", doctorId);
        AppHttpUtils.getInstance().postBody(params, callBack);
    }

    /**
     * 验证手机号码修改
     *
     * @param code     验证码
     * @param phoneNo  手机号码
     * @param callback 回调 AppResultCallback
     */
    public static void changePhone(String code, String loginId, String phoneNo, AppResultCallback<Object> callback) {
        // Arguments are taken in the order code, loginId, phoneNo, which differs from the order of
        // the method comment's tags; callers passing three strings must keep this order. The form
        // content type is set with setHeader here, not addHeader as in the token call.
        String url = GlobalVar.OnLineDoctor + "/appDocInfo/changePhone";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("phoneNo", phoneNo);
        params.addParameter("code", code);
        params.addParameter("loginId", loginId);
        params.setHeader("Content-Type", "application/x-www-form-urlencoded");
        AppHttpUtils.getInstance().post(params, callback);
    }
}
