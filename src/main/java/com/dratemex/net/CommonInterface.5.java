/*
 * Builds and sends the app's HTTP requests to the hospital backends. Each static method builds an
 * endpoint URL from base addresses held in GlobalVar, packs its arguments into a ParamMap or
 * AppRequestParams, and hands it to the AppHttpUtils singleton. The result then arrives
 * asynchronously through the supplied callback. Several methods first check that both the base
 * address and the endpoint path are configured, and otherwise report a "500" failure to the
 * callback without any network call. The two login flows can clear the persistent cookie store
 * before sending, and some URLs switch to a third-party address prefix when AppHttpUtils reports
 * third-party mode; the class keeps no state of its own.
 */
package com.dratemex.net;
import android.text.TextUtils;

import cn.rongcloud.MsgPushModel;
import com.google.gson.Gson;
import com.dratemex.model.DeptModel;
import com.dratemex.model.InviteUserModel;
import com.dratemex.model.PatMessage;
import com.dratemex.model.PatientModel;
import com.dratemex.model.UserModel;
import com.dratemex.net.callback.AppRequestCallback;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.param.AppRequestParams;
import com.dratemex.net.param.ParamMap;
import com.dratemex.utils.CommUtils;
import com.dratemex.utils.GlobalVar;
import com.dratemex.utils.HisUserAesUtil;
import com.dratemex.utils.UniqueIDUtils;
import java.net.MalformedURLException;
import java.net.URL;
import org.xutils.common.util.LogUtil;
import org.xutils.http.cookie.DbCookieStore;

/**
 * The suppression covers the methods whose callback parameters are declared as raw
 * AppResultCallback or AppRequestCallback types.
 */
@SuppressWarnings("rawtypes")
public class CommonInterface {

    /**
     * 获取可授权科室列表
     * @param hospitalId 院区Id。当前用户登陆所在院区ID。
     * @param categoryId 类别ID。科室类别ID。
     * @param callback
     */
    public static void getDeptInfoList(String hospitalId,String categoryId, final AppResultCallback<InviteUserModel> callback) {
        // Both the base address and the endpoint path must be non-empty; TextUtils.isEmpty also
        // treats null as empty, so an unset value lands in the else branch instead of building a
        // request.
        if (!TextUtils.isEmpty(GlobalVar.URL_GET_DEPTINFO_LIST) && !TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)) {
            // The two strings are joined with no separator added, so any slash between host and
            // path must already be part of one of the configured values.
            String url = GlobalVar.N_HIS_API_URL +GlobalVar.URL_GET_DEPTINFO_LIST;
            ParamMap paramMap = new ParamMap(url);
            paramMap.put("hospitalId", hospitalId);
            paramMap.put("categoryId", categoryId);
            // Marks the request for authentication handling, which the unguarded calls further
            // down, such as pushRCMessage, never set.
            paramMap.setAuth(true);
            // The method returns right after handing off the map; the server's answer reaches the
            // caller only through callback.
            AppHttpUtils.getInstance().postBody(paramMap, callback);
        } else {
            // With a null callback the missing-configuration case is dropped without any signal to
            // the caller.
            if (callback != null)
                callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
        }
    }
    /**
     *
     * @param type 0获取自己科室医生列表，1：获取自己科室护士列表
     * @param deptId
     * @param callback
     */
    public static void getOneselfDeptDocOrNurList(String type,String deptId, final AppResultCallback<InviteUserModel> callback) {
        // Same guard as getDeptInfoList, here keyed on URL_GET_OWN_LIST, so an unconfigured
        // endpoint fails locally with "500".
        if (!TextUtils.isEmpty(GlobalVar.URL_GET_OWN_LIST) && !TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)) {
            String url = GlobalVar.N_HIS_API_URL +GlobalVar.URL_GET_OWN_LIST;
            ParamMap paramMap = new ParamMap(url);
            // type is forwarded exactly as given; nothing here restricts it to the values listed
            // in the javadoc.
            paramMap.put("type", type);
            paramMap.put("deptId", deptId);
            paramMap.setAuth(true);
            AppHttpUtils.getInstance().postBody(paramMap, callback);
        } else {
            if (callback != null)
                callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
        }
    }

    /**
     *  收藏患者
     * @param patId
     * @param patCode
     * @param registerId
     * @param isMz
     * @param userId
     * @param userName
     * @param deptId
     * @param deptName
     * @param roleId
     * @param detailJson
     * @param callback
     */
    public static void requestCollectPatient(String patId, String patCode, String registerId, String isMz, String userId
            , String userName, String deptId, String deptName, String roleId, PatientModel detailJson, final AppResultCallback<Object> callback) {
        // The collect request is only built when URL_COLLECT_PAT and N_HIS_API_URL are both
        // configured.
        if (!TextUtils.isEmpty(GlobalVar.URL_COLLECT_PAT) && !TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)) {
            String url = GlobalVar.N_HIS_API_URL + GlobalVar.URL_COLLECT_PAT;
            ParamMap paramMap = new ParamMap(url);
            paramMap.put("patId", patId);
            paramMap.put("patCode", patCode);
            paramMap.put("registerId", registerId);
            paramMap.put("isMz", isMz);
            paramMap.put("userId", userId);
            paramMap.put("userName", userName);
            paramMap.put("deptId", deptId);
            paramMap.put("deptName", deptName);
            paramMap.put("roleId", roleId);
            // The patient model is serialized to a JSON string with Gson before it goes into the
            // map, so the server receives text rather than a nested object; a null model is
            // written as the JSON literal null.
            paramMap.put("detailJson", new Gson().toJson(detailJson));
            paramMap.setAuth(true);
            AppHttpUtils.getInstance().postBody(paramMap, callback);
        } else {
            // Unconfigured endpoint: fail locally through the callback, if one was given.
            if (callback != null)
                callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
        }
    }

    /**
     *  取消收藏患者
     * @param patIds
     * @param userId
     * @param callback
     */
    public static void requestCancelCollectPatient(String patIds, String userId, final AppResultCallback<Object> callback) {
        // patIds travels as one string, so any joining of several ids has to happen before this
        // call.
        if (!TextUtils.isEmpty(GlobalVar.URL_CANCEL_COLLECT_PAT) && !TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)) {
            String url = GlobalVar.N_HIS_API_URL + GlobalVar.URL_CANCEL_COLLECT_PAT;
            ParamMap paramMap = new ParamMap(url);
            paramMap.put("patIds", patIds);
            paramMap.put("userId", userId);
            paramMap.setAuth(true);
            AppHttpUtils.getInstance().postBody(paramMap, callback);
        } else {
            if (callback != null)
                callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
        }
    }

    /**
     *  取消关注
     * @param patIds
     * @param userId
     * @param callback
     */
    public static void requestCancelFollowPatient(String patIds, String userId, final AppResultCallback<Object> callback) {
        // Same payload shape as requestCancelCollectPatient; only the configured endpoint differs.
        if (!TextUtils.isEmpty(GlobalVar.URL_CANCEL_FOLLOW_PAT) && !TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)) {
            String url = GlobalVar.N_HIS_API_URL + GlobalVar.URL_CANCEL_FOLLOW_PAT;
            ParamMap paramMap = new ParamMap(url);
            paramMap.put("patIds", patIds);
            paramMap.put("userId", userId);
            paramMap.setAuth(true);
            AppHttpUtils.getInstance().postBody(paramMap, callback);
        } else {
            if (callback != null)
                callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
        }
    }

    /**
     *  移除我的患者
     * @param patIds
     * @param userId
     * @param deptId
     * @param callback
     */
    public static void requestCancelMyPatient(String patIds,String userId,String deptId,  final AppResultCallback<Object> callback) {
        // Unlike the other removal calls, this one also scopes the request by deptId.
        if (!TextUtils.isEmpty(GlobalVar.URL_REMOVE_MY_PAT) && !TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)) {
            String url = GlobalVar.N_HIS_API_URL + GlobalVar.URL_REMOVE_MY_PAT;
            ParamMap paramMap = new ParamMap(url);
            paramMap.put("patIds", patIds);
            paramMap.put("userId", userId);
            paramMap.put("deptId", deptId);
            paramMap.setAuth(true);
            AppHttpUtils.getInstance().postBody(paramMap, callback);
        } else {
            if (callback != null)
                callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
        }
    }
    /**
     *  添加我的患者
     * @param patId
     * @param patCode
     * @param registerId
     * @param isMz
     * @param userId
     * @param userName
     * @param deptId
     * @param deptName
     * @param roleId
     * @param detailJson
     * @param callback
     */
    public static void requestMyPatient(String patId, String patCode, String registerId, String isMz, String userId
            , String userName, String deptId, String deptName, String roleId, PatientModel detailJson,final AppResultCallback<Object> callback) {
        // The payload matches requestCollectPatient field for field, including the Gson-serialized
        // detailJson, so a change to one payload shape usually has to be made in both.
        if (!TextUtils.isEmpty(GlobalVar.URL_ADD_MY_PAT) && !TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)) {
            String url = GlobalVar.N_HIS_API_URL + GlobalVar.URL_ADD_MY_PAT;
            ParamMap paramMap = new ParamMap(url);
            paramMap.put("patId", patId);
            paramMap.put("patCode", patCode);
            paramMap.put("registerId", registerId);
            paramMap.put("isMz", isMz);
            paramMap.put("userId", userId);
            paramMap.put("userName", userName);
            paramMap.put("deptId", deptId);
            paramMap.put("deptName", deptName);
            paramMap.put("roleId", roleId);
            paramMap.put("detailJson", new Gson().toJson(detailJson));
            paramMap.setAuth(true);
            AppHttpUtils.getInstance().postBody(paramMap,callback);
        } else {
            if (callback != null)
                callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
        }
    }

    /**
     * 扫一扫--云H后台发送融云消息通知移动方：审批接口
     * @param targetIds     自己人id
     * @param hospitalCode  医院加密
     */
    public static void pushRCMessage(String targetIds,String attentionPatVsDocId,String doctorName,String hospitalName,
                                     String hospitalCode,String patientName,String invUserId, String doctorId,final AppResultCallback<Object> callback) {
        // No configuration guard runs here, and the fixed path has no leading slash, so
        // newAppServer is expected to end with "/".
        String url =GlobalVar.newAppServer + "v2/push/sendInviteFollowMsg";
        ParamMap paramMap = new ParamMap(url);
        paramMap.put("targetIds", targetIds);
        paramMap.put("attentionPatVsDocId",attentionPatVsDocId);
        paramMap.put("doctorName", doctorName);
        paramMap.put("hospitalName", hospitalName);
        paramMap.put("hospitalCode",hospitalCode);
        paramMap.put("patientName",patientName);
        paramMap.put("invUserId",invUserId);
        paramMap.put("doctorId", doctorId);
        // Sent without setAuth, unlike the guarded patient calls above.
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }

    /**
     *  提交换组信息录音
     * @param nurseId   --护士id
     * @param nurseName --护士名
     * @param handoverStatus   --0 未交班,1 已交班,2 未接班,3 已接班
     * @param patId     --患者id
     * @param hospitalId
     * @param groupId   --换组组别
     * @param saveState  --0:保存草稿，1：保存
     * @param callback
     */
    public static void submitHandOverMic_n(String nurseId,String nurseName,String handoverStatus,String saveState,String patId,
                                           String hospitalId,String groupId,String hospitalCode, final AppResultCallback<Object> callback){
        // The fixed path starts with "/", so N_HIS_API_URL is expected to have no trailing slash
        // for this call.
        String url = GlobalVar.N_HIS_API_URL + "/upload/submitHandOverMic";
        ParamMap paramMap  = new ParamMap(url);
        paramMap.put("nurseId",nurseId);
        paramMap.put("nurseName",nurseName);
        paramMap.put("handoverStatus",handoverStatus);
        paramMap.put("saveState",saveState);
        paramMap.put("patId",patId);
        paramMap.put("hospitalId",hospitalId);
        paramMap.put("groupId",groupId);
        paramMap.put("hospitalCode",hospitalCode);
        // No setAuth and no configuration check; every argument is forwarded unchanged.
        AppHttpUtils.getInstance().postBody(paramMap,callback);
    }

    /**
     * 判断是否可以进行交班
     * @param nurseId
     * @param callback
     */
    public static void checkFinishHandOve_n(String nurseId, final AppResultCallback<Object> callback){
        // Only the nurse id is sent; the answer on whether handover may proceed is interpreted by
        // the callback.
        String url = GlobalVar.N_HIS_API_URL + "/handover/checkFinishHandOve";
        ParamMap paramMap  = new ParamMap(url);
        paramMap.put("nurseId",nurseId);
        AppHttpUtils.getInstance().postBody(paramMap,callback);
    }

    /**
     * 换组信息_提交
     * @param HandOverSchedulingId  --交接班类型id
     * @param nurseId               --护士id
     * @param nurseName             --护士姓名
     * @param saveState             --状态，【0：保存草稿，1：保存】
     * @param handoverStatus        --状态，【0:未交班  1:已交班  2:未接班  3:已接班】
     * @param messageList           --任务
     * @param callback
     */
    public static void submitHandOver_n(String HandOverSchedulingId,String nurseId,String nurseName,String saveState, String handoverStatus,
                                      PatMessage messageList,final AppResultCallback<Object> callback){
        // Like the other handover calls, this one builds its URL from N_HIS_API_URL without
        // checking that it is configured.
        String url = GlobalVar.N_HIS_API_URL + "/handover/submitHandOver";
        ParamMap paramMap  = new ParamMap(url);
        // The capitalized argument is sent under the camel-case key "handOverSchedulingId".
        paramMap.put("handOverSchedulingId",HandOverSchedulingId);
        paramMap.put("nurseId",nurseId);
        paramMap.put("nurseName",nurseName);
        paramMap.put("saveState",saveState);
        paramMap.put("handoverStatus",handoverStatus);
        // messageList is put into the map as a PatMessage object, not pre-serialized like
        // detailJson above, so its encoding is left to ParamMap and AppHttpUtils.
        paramMap.put("messageList",messageList);
        AppHttpUtils.getInstance().postBody(paramMap,callback);
    }

    /**
     * 登录成功后推送消息token
     * @param MsgPushToken
     * @param userModel
     * @param callback
     */
    public static void loginPushToken(MsgPushModel MsgPushToken, UserModel userModel,
                                 final AppResultCallback callback) {
        // With no push token the method returns without touching the callback, so callers get
        // neither success nor failure in that case.
        if (MsgPushToken == null || TextUtils.isEmpty(MsgPushToken.getToken())) {
            return;
        }
        // userModel is dereferenced here without a null check, so callers must pass a non-null
        // model.
        LogUtil.d("MsgPushToken" + MsgPushToken + " usercode:" + userModel.getUserCode());
        // This endpoint uses a separate base, N_HIS_API_YXSERVER_URL, rather than N_HIS_API_URL.
        String url =GlobalVar.N_HIS_API_YXSERVER_URL+ "/user/setDocClientInfo";
        ParamMap paramMap = new ParamMap(url);
        paramMap.put("userCode", userModel.getUserCode());
        paramMap.put("clientId", MsgPushToken.getToken());
        paramMap.put("hospitalId", userModel.getHospitalId());
        // The platform type is taken from the push model's manufacturer value.
        paramMap.put("platformType", MsgPushToken.getManufacturer());
        // appType is always sent as "doctor", whatever the caller's role.
        paramMap.put("appType", "doctor");
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }

    /**
     * 工号登录+密码（护士端）
     */
    public static void requestInHosLogin_NHIS(String userName, String password,String answer,String sessionId, AppRequestCallback callback) {
        // The short overload always passes isClear true, so every login through it wipes stored
        // cookies first.
        requestInHosLogin_NHIS(userName, password,answer,sessionId, true, callback);
    }

    /**
     * isClear decides whether cookies from an earlier session are discarded before logging in.
     */
    public static void requestInHosLogin_NHIS(String userName, String password,String answer,String sessionId, boolean isClear, AppRequestCallback callback) {
        if (isClear) {
            // Cookies are removed before the request is built, so the login never carries cookies
            // from a previous session when isClear is true.
            DbCookieStore.INSTANCE.removeAll();
        }
        // callback is invoked directly here, so this overload requires a non-null callback.
        if (TextUtils.isEmpty(GlobalVar.N_HIS_BASE_URL_NURSE)) {
            callback.onRespFailure("-1", "请设置http域名");
            return;
        }
        String url = GlobalVar.N_HIS_BASE_URL_NURSE + "/account/login";
        if (GlobalVar.N_HIS_BASE_URL_NURSE.endsWith("/")) {
            url = GlobalVar.N_HIS_BASE_URL_NURSE + "account/login";
        }
        // In third-party mode the URL from the branches above is replaced entirely by the prefix
        // plus "login/nurseLogin".
        if (AppHttpUtils.getInstance().isThirdParty()) {
            url = AppHttpUtils.getInstance().getAdressPrefix() + "login/nurseLogin";
        }
        AppRequestParams requestParams = new AppRequestParams(url);
        requestParams.addParameter("userName", userName);
        // The password is passed through HisUserAesUtil.encrypt first; the argument as given is
        // never put into the parameters.
        requestParams.addParameter("password", HisUserAesUtil.encrypt(password));
        requestParams.addParameter("fromUrl", GlobalVar.DOMAIN);
        // apiDomain is always the nurse base URL, even when the request itself goes to the
        // third-party prefix.
        requestParams.addParameter("apiDomain", GlobalVar.N_HIS_BASE_URL_NURSE);
        requestParams.addParameter("isDeptGroup", "1");
        // The device identifiers (unique id, IMEI and line number) come from utility calls made at
        // send time.
        requestParams.addParameter("mac", UniqueIDUtils.getUniqueID());
        requestParams.addParameter("imeis", CommUtils.getimei());
        requestParams.addParameter("phoneCardNums", CommUtils.getlineNumber());
        // hospitalId is filled from the hospital code held by AppHttpUtils, not from a caller
        // argument.
        requestParams.addParameter("hospitalId", AppHttpUtils.getInstance().getHospitalCode());
        requestParams.addParameter("answer", answer);
        requestParams.addParameter("sessionId", sessionId);
        requestParams.setTimeout(5);
        // This login goes out through get with AppRequestParams, while most calls here use
        // postBody with a ParamMap.
        AppHttpUtils.getInstance().get(requestParams, callback);
    }

    /**
     * Requests the image code for login from the nurse base URL, using the same empty-URL check as
     * requestInHosLogin_NHIS.
     */
    public static void getImgCode(AppRequestCallback callback){
        if (TextUtils.isEmpty(GlobalVar.N_HIS_BASE_URL_NURSE)) {
            callback.onRespFailure("-1", "请设置http域名");
            return;
        }
        String url = GlobalVar.N_HIS_BASE_URL_NURSE + "/account/getImgCode/login";
        // Same trailing-slash rule as the NHIS login, so exactly one "/" separates base and path.
        if (GlobalVar.N_HIS_BASE_URL_NURSE.endsWith("/")) {
            url = GlobalVar.N_HIS_BASE_URL_NURSE + "account/getImgCode/login";
        }
        AppRequestParams requestParams = new AppRequestParams(url);
        requestParams.setTimeout(5);
        // No parameters are added; the request carries only the URL and the timeout.
        AppHttpUtils.getInstance().post(requestParams, callback);
    }



    /**
     * 工号登录+密码（护士端）
     *
     * @param userName     账号
     * @param password     密码
     * @param callback
     */
    public static void requestInHosLogin_WARD(String userName, String password, AppRequestCallback callback) {
        // The upper-case WARD entry delegates to requestInHosLogin_Ward with no user image and
        // isClear true.
        requestInHosLogin_Ward(userName, password, "", true, callback);
    }

    /**
     * Ward login, sent to the host of the nurse base URL with a fixed ward-manage path.
     */
    public static void requestInHosLogin_Ward(String userName, String password, String userImageUrl, boolean isClear, AppRequestCallback callback) {
        if (isClear) {
            DbCookieStore.INSTANCE.removeAll();
        }
        String adressPrefix = "";
        String url = "";
        try {
            adressPrefix = GlobalVar.N_HIS_BASE_URL_NURSE.replace(new URL(GlobalVar.N_HIS_BASE_URL_NURSE).getPath(), "");
            url = adressPrefix + "/msun-yixin-app-wardmanage/ward/login";
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        ParamMap paramMap = new ParamMap(url);
        // Empty user names and passwords are left out of the map rather than sent as blank values.
        if (!TextUtils.isEmpty(userName))
            paramMap.put("userName", userName);
        if (!TextUtils.isEmpty(password))
            paramMap.put("password", HisUserAesUtil.encrypt(password));
        paramMap.put("fromUrl", GlobalVar.DOMAIN);
        // apiDomain is rebuilt from the derived host plus the ward-manage path, not taken from
        // GlobalVar directly.
        paramMap.put("apiDomain", adressPrefix + "/msun-yixin-app-wardmanage");
        paramMap.put("isDeptGroup", "1");
        paramMap.put("mac", UniqueIDUtils.getUniqueID());
        paramMap.put("imeis", CommUtils.getimei());
        paramMap.put("phoneCardNums", CommUtils.getlineNumber());
        paramMap.put("hospitalId", AppHttpUtils.getInstance().getHospitalCode());
        // The userImageUrl argument is sent unchanged under the key "userImageBase64", and only
        // when it is non-empty.
        if (!TextUtils.isEmpty(userImageUrl))
            paramMap.put("userImageBase64", userImageUrl);
        paramMap.setTimeout(5);
        // Unlike the NHIS login, the ward login is posted as a body through postBody.
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }

    /**
     * 护士获取病人班级列表信息
     * @param type 0-登录取班级列表时必传 ,1-切换班组时传递,2-切换病区时-传递
     * @param callback
     */
    public static void getPatBedInfoListForNurse_Ward(String type,  AppRequestCallback callback){
        String url = "";
        try {
            // Same host extraction as the ward login, but based on N_HIS_API_URL; on a malformed
            // URL the catch leaves url empty.
            url = GlobalVar.N_HIS_API_URL.replace(new URL(GlobalVar.N_HIS_API_URL).getPath(),"");
            url = url + "/msun-yixin-app-wardmanage/pat/getPatBedInfoListForNurse";
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ParamMap paramMap = new ParamMap(url);
        // type is forwarded as given; its meaning per value is decided server-side.
        paramMap.put("type",type);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap,callback);
    }

    /**
     * 护士第一次登录调用此接口用来发送验证码（标准版用）
     * @param userCode
     * @param jobNumbers
     * @param callback
     */
    public static void loginForInHosNurse(String userCode,String jobNumbers, AppResultCallback callback)
    {
        // OnLineDoctor is joined to a path without a leading slash, so that base is expected to
        // end with "/"; the userCode argument is sent under the key "hospitalCode".
        ParamMap paramMap = new ParamMap(GlobalVar.OnLineDoctor + "nurseApi/loginForInHosNurse");
        paramMap.put("hospitalCode", userCode);
        paramMap.put("jobNumber", jobNumbers);
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }

    /**
     * 调用接口返回群组列表
     * @param doctorId
     * @param callback
     */
    public static void getAudioChatGroupList(String doctorId,AppResultCallback callback){
        // Uses AppRequestParams with post instead of the ParamMap and postBody pair used by its
        // neighbours.
        AppRequestParams prams = new AppRequestParams(GlobalVar.OnLineDoctor + "appGroupApi/getAudioChatGroupList");
        prams.addParameter("doctorId",doctorId);
        AppHttpUtils.getInstance().post(prams, callback);
    }

    /**
     * 调用接口传入电话号码和 智能登录的验证码将其返回 token等参数（标准版用）
     * @param hospitalCode
     * @param jobNumber
     * @param phoneNo
     * @param verifyCode
     * @param nurseName
     * @param password
     * @param callback
     */
    public static void nurseBindBailing(String hospitalCode, String jobNumber, String phoneNo, String verifyCode, String nurseName, String password, AppResultCallback callback){
        // The password argument goes out as given here, without the HisUserAesUtil.encrypt step
        // used by the login calls.
        ParamMap paramMap = new ParamMap(GlobalVar.OnLineDoctor + "nurseApi/nurseBindBailing");
        paramMap.put("hospitalCode",hospitalCode);
        paramMap.put("jobNumber",jobNumber);
        paramMap.put("bailingPhoneNo",phoneNo);
        paramMap.put("code",verifyCode);
        paramMap.put("nurseName",nurseName);
        paramMap.put("password",password);
        AppHttpUtils.getInstance().postBody(paramMap,callback);
    }

    /**
     * 添加新用户，本接口添加的是护士（标准版用）
     * @param token
     * @param phoneNo
     * @param passAuth
     * @param hospitalCode
     * @param userModel
     * @param deptModel
     * @param callback
     */
    public static void registerBailingAccountAndRoleInfo(String token, String phoneNo, String passAuth,
                                                  String hospitalCode, UserModel userModel, DeptModel deptModel,AppResultCallback callback){
        // The token argument is sent under the key "code", matching the key that nurseBindBailing
        // uses for the verification code.
        ParamMap paramMap = new ParamMap(GlobalVar.OnLineDoctor + "DoctorRegister/registerBailingAccountAndRoleInfo");
        paramMap.put("code",token);
        // If the user has no head image address, a fixed default nurse avatar address is sent
        // instead of an empty value.
        paramMap.put("headImageUrl",TextUtils.isEmpty(userModel.getHeadAddress())? "https://assets.example/icon/defaultNurseHeader.png" : userModel.getHeadAddress());
        paramMap.put("hospitalCode",hospitalCode);
        paramMap.put("hospitalName",deptModel.getHospitalName());
        paramMap.put("jobNumber",deptModel.getUserCode());
        // jobTitleCode, roleCode, sex and the empty secondClinicalSpecId are fixed values, not
        // read from the models.
        paramMap.put("jobTitleCode", "1811");
        // The key "passAuth" always receives false, while the passAuth argument is sent under
        // "password" next to the model's inHosPassword.
        paramMap.put("passAuth", false);
        paramMap.put("password",passAuth);
        paramMap.put("inHosPassword", userModel.getInHosPassword());
        paramMap.put("phoneNo",phoneNo);
        paramMap.put("roleCode","1801");
        paramMap.put("secondClinicalSpecId","");
        paramMap.put("sex","0");
        // Hospital name, job number and user name come from deptModel, not from userModel, so both
        // models must be non-null.
        paramMap.put("userName",deptModel.getUserName());
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }

    /**
     *护士端获取科室列表
     * @param userId
     * @param callback
     */
    public static void requestDeptList_NHIS(String userId, AppResultCallback callback) {
        // type is fixed to "1" for this department query; no configuration guard runs before the
        // URL is built.
        String url = GlobalVar.N_HIS_API_URL + "/dept/getMyDeptsList";
        ParamMap paramMap = new ParamMap(url);
        paramMap.put("userId", userId);
        paramMap.put("type", "1");
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }

    /**
     * 获取护士端功能
     * @param userModel
     * @param type
     * @param callback
     */
    public  static void queryIsoFunctionConfig(UserModel userModel,String type,AppRequestCallback callback){
        // Third-party mode swaps in the prefix plus a transfer-page path; otherwise the path is
        // appended to N_HIS_API_URL without a leading slash, unlike most N_HIS_API_URL paths here.
        String url = AppHttpUtils.getInstance().isThirdParty()? AppHttpUtils.getInstance().getAdressPrefix() + "transferPage/getBindPageList" : GlobalVar.N_HIS_API_URL + "isoMate/queryIsoFunctionConfig";
        ParamMap paramMap = new ParamMap(url);
        // getIsoUser() is called without a null check, so the user model must already carry its
        // iso user.
        paramMap.put("hospitalCode",userModel.getIsoUser().getHospitalId());
        paramMap.put("apiDomain",GlobalVar.N_HIS_BASE_URL_NURSE);
        paramMap.put("roleId",userModel.getIsoUser().getRoleId());
        paramMap.put("type",type);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap,callback);
    }

    /**
     * 获取使用人数较多的功能
     * @param userModel
     * @param callback
     */
    public static void getRecommendIsoFunctionConfig(UserModel userModel,AppRequestCallback callback){
        String url = GlobalVar.N_HIS_API_URL + "isoMate/getRecommendIsoFunctionConfig";
        ParamMap paramMap = new ParamMap(url);
        // The iso user is read once and reused for every field below.
        DeptModel deptModel = userModel.getIsoUser();
        paramMap.put("hospitalCode",deptModel.getHospitalId());
        paramMap.put("apiDomain",GlobalVar.N_HIS_BASE_URL_NURSE);
        paramMap.put("roleId",deptModel.getRoleId());
        paramMap.put("deptId",deptModel.getDeptId());
        paramMap.put("userSysId",deptModel.getUserId());
        // type is put as the integer 3, not a string as in queryIsoFunctionConfig.
        paramMap.put("type",3);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap,callback);
    }

    /**
     * 根据权限获取应用菜单
     * @param userModel
     * @param callback
     */
    public static void getApplyMenu(UserModel userModel,AppRequestCallback callback){
        // Only the hospital code is sent; permission filtering of the menu happens server-side.
        String url = GlobalVar.N_HIS_API_URL + "/isoMate/getApplyMenu";
        ParamMap paramMap = new ParamMap(url);
        paramMap.put("hospitalCode",userModel.getIsoUser().getHospitalId());
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap,callback);
    }

    /**
     * Requests the department's patient list together with fluid and execution counts, filtered by
     * the passed ids and flags.
     */
    public static void getPatientInfoAndFluidNumAndExecuteNumList(DeptModel deptModel,String isLis,String isPacs,
                                                                  String dateTime,String usageIds,String frequencyIds,
                                                                  String patInHosIds,String orderType,String classId,
                                                                  AppRequestCallback callback){
        // In third-party mode the address is looked up by this string key through
        // getInterfaceAddress instead of being built from N_HIS_API_URL.
        String url = AppHttpUtils.getInstance().isThirdParty()? AppHttpUtils.getInstance().getInterfaceAddress("URL_GET_PATIENT_INFO_AND_FLUID_NUM_AND_EXECUTE_NUM_LIST") : GlobalVar.N_HIS_API_URL + "/pat/getPatientInfoAndFluidNumAndExecuteNumList";
        ParamMap paramMap = new ParamMap(url);
        paramMap.put("deptId",deptModel.getDeptId());
        paramMap.put("isLis",isLis);
        paramMap.put("isPacs",isPacs);
        paramMap.put("dateTime",dateTime);
        paramMap.put("usageIds",usageIds);
        paramMap.put("frequencyIds",frequencyIds);
        paramMap.put("patInHosIds",patInHosIds);
        paramMap.put("orderType",orderType);
        paramMap.put("classId",classId);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap,callback);
    }

    /**
     * 获取护士执行计划三级嵌套数据接口
     * @param deptModel
     * @param dateTime
     * @param orderTypes
     * @param patInHosCodes
     * @param orderMainIds
     * @param callback
     */
    public static void  getAdvicePlanListAndOrderExecRecordList(DeptModel deptModel,String dateTime, String orderTypes, String patInHosCodes, String orderMainIds,AppRequestCallback callback){
        // The plural arguments are sent under singular keys: orderTypes as orderType,
        // patInHosCodes as patInHosCode and orderMainIds as orderMainId.
        String url = GlobalVar.N_HIS_API_URL + "/advice/getAdvicePlanListAndOrderExecRecordList";
        ParamMap paramMap = new ParamMap(url);
        paramMap.put("dateTime",dateTime);
        paramMap.put("orderType",orderTypes);
        paramMap.put("deptId",deptModel.getDeptId());
        paramMap.put("patInHosCode",patInHosCodes);
        paramMap.put("orderMainId",orderMainIds);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap,callback);
    }

}
