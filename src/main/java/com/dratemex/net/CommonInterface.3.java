package com.dratemex.net;
import android.text.TextUtils;
import com.dratemex.model.ChatMenuModel;
import com.dratemex.model.ConfigModel;
import com.dratemex.model.ContactInterface;
import com.dratemex.model.ContactModel;
import com.dratemex.model.FriendModel;
import com.dratemex.model.GetJobTitle;
import com.dratemex.model.GroupDivideModel;
import com.dratemex.model.GroupModel;
import com.dratemex.model.HeartLineResultModel;
import com.dratemex.model.Hospital_model;
import com.dratemex.model.IOperateMenu;
import com.dratemex.model.OpinionCollectionModel;
import com.dratemex.model.OptDocModile;
import com.dratemex.model.RegisterAccountBLModel;
import com.dratemex.model.RegisterFlowModel;
import com.dratemex.model.UserModel;
import com.dratemex.model.VoiceTextModel;
import com.dratemex.net.callback.AppRequestCallback;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.param.AppRequestParams;
import com.dratemex.net.param.ParamMap;
import com.dratemex.utils.EventUtils;
import com.dratemex.utils.GlobalVar;

import java.io.File;
import java.io.IOException;
import org.xutils.common.util.LogUtil;
import org.xutils.http.body.FileBody;

/**
 * 互联网专家平台接口
 */
public class CommonInterface {

    /**
     * 获取病历分组列表
     *
     * @param type
     * @param param
     * @param callback
     */
    public static void requestCaseHistoryNewList(String type, String param, AppResultCallback callback) {
        if (TextUtils.isEmpty(GlobalVar.MobileDoctorBackStage)) {
            return;
        }
        String url = GlobalVar.MobileDoctorBackStage + "Other/GetCaseHistoryGroupList.json";
        ParamMap requestParams = new ParamMap(url);
        requestParams.put("type", type);
        requestParams.put("param", param);
        AppHttpUtils.getInstance().postBody(requestParams, callback);
    }

    /**
     * 获取心电列表
     *
     * @param type
     * @param param
     * @param callback
     */
    public static void requestHeartLineList(String type, String param, AppResultCallback<HeartLineResultModel> callback) {
        if (TextUtils.isEmpty(GlobalVar.MobileDoctorBackStage)) {
            return;
        }
        String url = GlobalVar.MobileDoctorBackStage + "Other/GetCardiogramList.json";
        ParamMap requestParams = new ParamMap(url);
        requestParams.put("type", type);
        requestParams.put("param", param);
        AppHttpUtils.getInstance().postBody(requestParams, callback);
    }

    public static void requestHeartLineDetail(String id, AppResultCallback<HeartLineResultModel> callback) {
        if (TextUtils.isEmpty(GlobalVar.MobileDoctorBackStage)) {
            return;
        }
        String url = GlobalVar.MobileDoctorBackStage + "Other/GetCardiogramDetail.json";
        ParamMap requestParams = new ParamMap(url);
        requestParams.put("id", id);
        AppHttpUtils.getInstance().postBody(requestParams, callback);
    }

    /**
     * 获取意见征鸠信息
     *
     * @param hospitalCode 医院编码
     * @param doctorId     医生id
     * @param callback
     */
    public static void requestOpinionCollectionByDoctorId(String hospitalCode, String doctorId,
                                                          AppResultCallback<OpinionCollectionModel> callback) {
        String url = GlobalVar.OnLineDoctor + "OpinionCollection/getOpinionCollectionByDoctorId.do";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("hospitalCode", hospitalCode);
        if (!TextUtils.isEmpty(doctorId)) {
            params.addParameter("doctorId", doctorId);
        }
        params.setUseCookie(true); //使用Cookie验证
        AppHttpUtils.getInstance().post(params, callback);
    }

    /**
     * 将语音文件转换为文字，并发送到接收者处
     *
     * @param targetId 接收的用户id
     * @param pathname 语音文件路径
     */
    public static void convertVoice2Text(String targetId, String pathname) {
        if (TextUtils.isEmpty(pathname)) {
            LogUtil.e("传入的语音文件路径为空");
            return;
        }
        String url = GlobalVar.OnLineDoctor + "AudioUtil/AudioToCharByBaidu";
        AppRequestParams params = new AppRequestParams(url);
        params.setUseCookie(true); //使用Cookie验证
        FileBody fileBody = null;
        try {
            fileBody = new FileBody(new File(pathname));
        } catch (IOException e) {
            e.printStackTrace();
        }
        params.setRequestBody(fileBody);
        AppHttpUtils.getInstance().post(params, new AppResultCallback<VoiceTextModel>(VoiceTextModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<VoiceTextModel> baseModel) {
                if (baseModel.isOne()) {
                    EventUtils.postVoiceText(targetId, baseModel.getData());
                } else {
                    LogUtil.e("---------语音转文字失败----");
                }
            }

            @Override
            public void onRespFailure(String code, String msg) {

            }
        });
    }

    /**
     * 根据语音文件路径转文字
     *
     * @param speechPath 音频文件路径
     * @param callback   回调
     */
    public static void convertVoice2Text(String speechPath, String docId, AppResultCallback<VoiceTextModel> callback) {
        if (TextUtils.isEmpty(speechPath)) {
            LogUtil.e("传入的语音文件路径为空");
            return;
        }
        String url = GlobalVar.OnLineDoctor + "AudioUtil/AudioToCharByBaidu";
        AppRequestParams params = new AppRequestParams(url);
        FileBody fileBody = null;
        try {
            fileBody = new FileBody(new File(speechPath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        params.setRequestBody(fileBody);
        params.setUseCookie(true); //使用Cookie验证
        params.addBodyParameter("doctorId", docId);
        AppHttpUtils.getInstance().post(params, callback);
    }


    /**
     * 获取联系人列表信息1，带科室的
     *
     * @param callback 请求回掉
     */
    public static void requestContactList1(String doctorId, AppResultCallback<ContactModel> callback) {
        String url = GlobalVar.SpecialistPlatformServer + "DoctorRoster/getFriendsList.do";
        ParamMap requestParams = new ParamMap(url);
        requestParams.put("doctorId", doctorId);
        AppHttpUtils.getInstance().postBody(requestParams, callback);
    }

    /**
     * 获取联系人信息3
     *
     * @param doctorId
     */
    public static void requestContactList3(String doctorId, String likeName, AppResultCallback<ContactModel> callback) {
        String url = GlobalVar.OnLineDoctor + "addressbook/getFriendsForAddToGroup";
        ParamMap requestParams = new ParamMap(url);
        if (!TextUtils.isEmpty(doctorId)) {
            requestParams.put("doctorId", doctorId);
        }
        requestParams.put("likeName", likeName);
        requestParams.setUseCookie(true); //使用Cookie验证
        AppHttpUtils.getInstance().postBody(requestParams, callback);
    }

    /**
     * 搜索建群时 数据展示
     *
     * @param likeName
     * @param callback
     */
    public static void requestContactList4(String doctorId, String likeName, AppResultCallback<FriendModel> callback) {
        String url = GlobalVar.OnLineDoctor + "addressbook/getFriendsForAddToGroup";
        ParamMap requestParams = new ParamMap(url);
        if (!TextUtils.isEmpty(doctorId)) {
            requestParams.put("doctorId", doctorId);
        }
        requestParams.put("likeName", likeName);
        requestParams.setUseCookie(true); //使用Cookie验证
        AppHttpUtils.getInstance().postBody(requestParams, callback);
    }

    /**
     * 获取联系人信息新接口
     *
     * @param doctorId
     * @param callback
     */
    public static void requestContactList5(String doctorId, AppResultCallback<Hospital_model> callback) {
        String url = GlobalVar.SpecialistPlatformServer + "doctorManage/getGroupForNewByDoctorId";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("doctorId", doctorId);
        params.addHeader("content-Type", "application/json;charset=UTF-8");
        params.setUseCookie(true);
        AppHttpUtils.getInstance().post(params, callback);
    }

    /**
     * 请求联系人列表
     *
     * @param docId    当前登录医生的id
     * @param callback 请求回调
     */
    public static void requestContactList2(String docId, AppResultCallback<String> callback) {
        String url = GlobalVar.WXShareConfig.getYXMiniServerIP() + "/getFriendsByDocId";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("docId", docId);
        params.addHeader("Content-Type", "application/json");
        AppHttpUtils.getInstance().get(params, callback);
    }

    /**
     * 获取扫码登录的uuid码
     *
     * @param loginId      网页中生成的登陆的id码
     * @param scanDoctorId APP中登录的医师id码
     * @param callback
     */
    public static void requestScanLoginUUID(String loginId, String scanDoctorId, AppResultCallback<String> callback) {
        String url = GlobalVar.OnLineDoctor + "login/scanLogin";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("loginId", loginId);
        params.addParameter("scanDoctorId", scanDoctorId);
        params.addParameter("appType", "2");
        params.setUseCookie(true);
        AppHttpUtils.getInstance().post(params, callback);
    }

    //扫码登录
    public static void requestScanLogin(String loginId, String loginCheck, String actionType, AppResultCallback<Object> callback) {
        String url = GlobalVar.OnLineDoctor + "login/scanLoginConfirm";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("loginId", loginId); //网页中生成的登陆的id码
        params.addParameter("loginCheck", loginCheck);
        params.addParameter("actionType", actionType); //确认登录的类型
        params.setUseCookie(true);
        AppHttpUtils.getInstance().post(params, callback);
    }

    /**
     * 手动扫码确认登录
     *
     * @param code     用户扫码的code值
     * @param userInfo 当前登录用户信息
     */
    public static void sureQrLogin(String code, UserModel userInfo,
                                   AppResultCallback callback) {
        if (TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)) {
            if (callback != null) {
                callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
            }
            return;
        }
        String url = GlobalVar.N_HIS_API_URL + "/account/sureQrLogin";
        ParamMap params = new ParamMap(url);
        params.put("code", code);//医生网页显示的CODE值
        params.put("userName", userInfo.getUserCode());//当前用户账号
        params.put("passwd", userInfo.getPassword());//当前用户密码
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    /**
     * 手动扫码确认登录
     *
     * @param code         用户扫码的code值
     * @param userInfo     当前登录用户信息
     */
    public static void reAuthLogin(String code, UserModel userInfo, AppResultCallback callback) {
        if (TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)) {
            if (callback != null) {
                callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
            }
            return;
        }
        String url = GlobalVar.N_HIS_API_URL + "account/reAuthLogin";
        ParamMap params = new ParamMap(url);
        params.put("code", code);//医生网页显示的CODE值
        params.put("userName", userInfo.getUserCode());//当前用户账号
        params.put("passwd", userInfo.getPassword());//当前用户密码
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }


    //获取用户信息
    public static void requestUserInfo(String doctorId, AppRequestCallback callback) {
        String url = GlobalVar.OnLineDoctor + "api/doctor/getDoctorInfoByDocId";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("doctorId", doctorId); //医生ID
        AppHttpUtils.getInstance().post(params, callback);
    }

    /**
     * 是否开通慢病获取的远程接口
     *
     * @param hospitalCode 医院代码
     * @param callback
     */
    public static void requestChronicDisease(String hospitalCode, AppRequestCallback callback) {
        String url = GlobalVar.BaiLingNcdWsServer + "/hospitalInterface/checkHospitalIn";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("hospitalcode", hospitalCode);
        AppHttpUtils.getInstance().post(params, callback);
    }

    /**
     * 获取用户注册配置（地址）
     */
    public static void requestRegisterConfig(AppResultCallback<ConfigModel> callback) {
        String url = GlobalVar.OnLineDoctor + "appConfigApi/getConfigValue";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("configName", "mini.DocRegisterUrl");
        params.setUseCookie(true); //使用Cookie验证
        AppHttpUtils.getInstance().post(params, callback);
    }

    // 获取验证码
    public static void requestRegisterCode(String phoneNo, AppResultCallback<RegisterFlowModel> callback) {
        String url = GlobalVar.OnLineDoctor + "appConfigApi/getLoginVerifyCode";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("phoneNo", phoneNo); //手机号
        params.setUseCookie(true); //使用Cookie验证
        AppHttpUtils.getInstance().post(params, callback);
    }

    // 从口令界面的登陆接口
    public static void requestLoginByVerifyCode(String phoneNo, String verifyCode, AppResultCallback<UserModel> callback) {
        String url = GlobalVar.OnLineDoctor + "appConfigApi/loginByVerifyCode";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("phoneNo", phoneNo); //手机号
        params.addParameter("verifyCode", verifyCode); // 验证码
        params.addParameter("isDeptGroup",1);
        params.setUseCookie(true); //使用Cookie验证
        AppHttpUtils.getInstance().post(params, callback);
    }

    // 检测验证码是否有效
    public static void requestCheckInviteCode(String phoneNo, String inviteCode, AppResultCallback<String> callback) {
        String url = GlobalVar.OnLineDoctor + "api/register/checkInviteCode";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("phoneNo", phoneNo); //手机号
        params.addParameter("inviteCode", inviteCode); // 验证码
        params.setUseCookie(true); //使用Cookie验证
        AppHttpUtils.getInstance().post(params, callback);
    }

    // 获取职称
    public static void requestJobTitle(String phoneNo, AppResultCallback<GetJobTitle> callback) {
        String url = GlobalVar.OnLineDoctor + "appConfigApi/getJobTitle";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("phoneNo", phoneNo); //手机号
        params.setUseCookie(true); //使用Cookie验证
        AppHttpUtils.getInstance().post(params, callback);
    }

    // 完善个人信息注册
    public static void requestRegisterDoctor(String phoneNo, String password, String inviteCode, String docName,
                                             String sex, String hospitalCode, String hospitalName, String firstDeptId,
                                             String secondDeptId, String whetherBlHospital, String rank, String firstClinicalSpecId,
                                             String secondClinicalSpecId, String registerId, String doctorId,
                                             AppResultCallback<Object> callback) {
        String url = GlobalVar.OnLineDoctor + "api/register/register";
        AppRequestParams params = new AppRequestParams(url);
        params.addBodyParameter("phoneNo", phoneNo);
        params.addBodyParameter("password", password);
        params.addBodyParameter("inviteCode", inviteCode); //邀请码
        params.addBodyParameter("docName", docName); //姓名
        params.addBodyParameter("sex", sex); //性别
        params.addBodyParameter("hospitalCode", hospitalCode);  //医院代码
        params.addBodyParameter("hospitalName", hospitalName); //医院名称
        params.addBodyParameter("firstDeptId", firstDeptId); //一级科室ID
        params.addBodyParameter("secondDeptId", secondDeptId);//二级科室ID
        params.addBodyParameter("rank", rank); //职称
        params.addBodyParameter("whetherBlHospital", whetherBlHospital);
        params.addBodyParameter("firstClinicalSpecId", firstClinicalSpecId);//第一临床专业ID
        params.addBodyParameter("secondClinicalSpecId", secondClinicalSpecId);//第二临床专业ID
        params.addBodyParameter("registerId", registerId);
        params.addBodyParameter("doctorId", doctorId);
        params.setUseCookie(true); //使用Cookie验证
        AppHttpUtils.getInstance().post(params, callback);
    }

    //百灵医生注册
    public static void requestRegisterDoctorAccount(String phoneNo, String password, AppResultCallback<RegisterAccountBLModel> callback) {
        String url = GlobalVar.OnLineDoctor + "/api/register/registerBlAccount";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("phoneNo", phoneNo);
        params.addParameter("password", password);
        params.setUseCookie(true); //使用Cookie验证
        AppHttpUtils.getInstance().post(params, callback);
    }

    /**
     * 检查版本更新
     *
     * @param versionNo  当前版本号
     * @param sourceFlag 来源平台
     * @param callback   回调接口
     */
    public static void requestCheckUpdateApp(String versionNo, String sourceFlag,
                                             AppRequestCallback callback) {
        String url = GlobalVar.WXShareConfig.getYXMiniServerIP() + "getVersionInfo_New";
        AppRequestParams requestParams = new AppRequestParams(url);
        requestParams.addHeader("Content-Type", "application/json");
        requestParams.addQueryStringParameter("versionNo", versionNo);
        requestParams.addQueryStringParameter("flag_source", sourceFlag);
        AppHttpUtils.getInstance().get(requestParams, callback);
    }

    /**
     * 获取近期所加入的所有群
     *
     * @param doctorId
     * @param callback
     */
    public static void requestInGroups(String doctorId, AppResultCallback<GroupModel> callback) {
        String url = GlobalVar.OnLineDoctor + "appGroupApi/getInGroups";
        AppRequestParams params = new AppRequestParams(url);
        if (!TextUtils.isEmpty(doctorId)) {
            params.addParameter("doctorId", doctorId);
        }
        params.setUseCookie(true);
        AppHttpUtils.getInstance().post(params, callback);
    }

    /**
     * 获取咨询建议菜单
     *
     * @param doctorId  请求人ID
     * @param userId    咨询对象ID
     * @param consultId 咨询患者ID
     * @param callback  请求回调
     */
    public static void requestChatOperateMenu(String doctorId, String userId, String consultId,
                                              String hospitalCode, String isYG, String appType, AppResultCallback<IOperateMenu> callback) {
        String url = GlobalVar.OnLineDoctor + "appConfigApi/getChatOperateMenu";
        AppRequestParams params = new AppRequestParams(url);
        if (!TextUtils.isEmpty(doctorId)) {
            params.addParameter("doctorId", doctorId);
        }
        params.addParameter("userId", userId);
        params.addParameter("consultId", consultId);
        params.addParameter("hospitalCode", hospitalCode);
        params.addParameter("isYG", isYG);
        params.addParameter("appType", appType); //来源平台
        params.setUseCookie(true); //使用Cookie验证
        AppHttpUtils.getInstance().post(params, callback);
    }


    /**
     * 接受好友
     *
     * @param doctorId
     * @param friendId
     */
    public static void requestAcceptFriend(String doctorId, String friendId, AppResultCallback<Object> callback) {
        String url = GlobalVar.OnLineDoctor + "addressbook/acceptFriend";
        ParamMap params = new ParamMap(url);
        params.put("doctorId", doctorId);
        params.put("friendId", friendId);
        params.setUseCookie(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    //获取邀请好友列表
    public static void requestInviteFriend(String doctorId, AppResultCallback<FriendModel> callback) {
        String url = GlobalVar.OnLineDoctor + "addressbook/getInviteMy";
        ParamMap params = new ParamMap(url);
        params.put("doctorId", doctorId);
        params.setUseCookie(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    /**
     * 获取出诊表
     *
     * @param doctorId 我的id
     * @param district
     */
    public static void requestSelectConsultOptList(String doctorId, String district, AppResultCallback<OptDocModile> callback) {
        String url = GlobalVar.OnLineDoctor + "appConfigApi/getConsultOptList";
        AppRequestParams params = new AppRequestParams(url);
        if (!TextUtils.isEmpty(doctorId)) {
            params.addParameter("doctorId", doctorId);
        }
        params.addParameter("district", district);
        params.addHeader("content-Type", "application/json;charset=UTF-8");
        params.setUseCookie(true);
        AppHttpUtils.getInstance().post(params, callback);
    }


    /**
     * 给群消息定位时，从后台查询相关信息，包括头像
     *
     * @param groupId
     * @param callback
     */
    public static void requestGroupMembersInfoByGroupId(String groupId, AppRequestCallback callback) {
        String url = GlobalVar.SpecialistPlatformServer + "doctorGroupManage/getGroupMembersInfoByGroupId";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("groupId", groupId);
        params.addHeader("content-Type", "application/json;charset=UTF-8");
        params.setUseCookie(true);
        AppHttpUtils.getInstance().post(params, callback);
    }

    /**
     * 获取当前医生值班状态
     *
     * @param userSysId  当前医生的编号
     * @param hospitalId 当前抢单的住院标识
     * @param callback   回调
     */
    public static void requestDutyDocStatus(String userSysId, String hospitalId, AppRequestCallback callback) {
        String url = "http://" + GlobalVar.IP + "/MobileDoctorBackStage/SendMessageTemplate/GetDutyDocStatus.json";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("UserSysId", userSysId);
        params.addParameter("HospitalId", hospitalId);
        params.setUseCookie(true);
        AppHttpUtils.getInstance().post(params, callback);
    }

    /**
     * 搜索医生对象信息
     *
     * @param doctorId 我的id
     * @param likeName  搜索的关键字
     * @param callback
     */
    public static void requestSearchDoctor(String doctorId, String likeName, AppResultCallback<FriendModel> callback) {
        String url = GlobalVar.OnLineDoctor + "api/doctor/searchDortor";
        AppRequestParams params = new AppRequestParams(url);
        params.addHeader("content-Type", "application/json;charset=UTF-8");
        params.addParameter("doctorId", doctorId);
        params.addParameter("likeName", likeName);
        AppHttpUtils.getInstance().post(params, callback);
    }

    /**
     * 添加医生到通讯录
     *
     * @param doctorId 我的id
     * @param friendId 对方id
     * @param callback
     */
    public static void requestAddDoctor(String doctorId, String friendId, AppResultCallback<Object> callback) {
        String url = GlobalVar.OnLineDoctor + "addressbook/addFriend";
        ParamMap params = new ParamMap(url);
        params.put("doctorId", doctorId);
        params.put("friendId", friendId);
        params.put("createType", "1");
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    /**
     * 将医生从通讯录中删除
     *
     * @param doctorId
     * @param friendId
     * @param callback
     */
    public static void requestRelieveFriend(String doctorId, String friendId, AppResultCallback<Object> callback) {
        String url = GlobalVar.OnLineDoctor + "addressbook/delFriend";
        ParamMap params = new ParamMap(url);
        params.put("doctorId", doctorId);
        params.put("friendId", friendId);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    /**
     * 获取聊天中功能菜单
     *
     * @param doctorId      请求人
     * @param targetId      聊天内容接收人
     * @param chatType      聊天类型
     * @param flagHealthEdu 患者健康助手
     * @param isInHos       是否住院
     * @param callback      请求回调
     */
    public static void requestChatMenu(String doctorId, String targetId,
                                       String chatType, String flagHealthEdu, String isInHos,
                                       String deptName, String deptCode, String jobTitle,
                                       AppResultCallback<ChatMenuModel> callback) {
        String url = GlobalVar.OnLineDoctor + "appConfigApi/getChatMenu";
        AppRequestParams params = new AppRequestParams(url);
        params.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        if (!TextUtils.isEmpty(doctorId)) {
            params.addParameter("doctorId", doctorId);
        }
        params.addParameter("chatType", chatType);
        params.addParameter("flagHealthEdu", flagHealthEdu);
        params.addParameter("targetId", targetId);
        params.addParameter("isInHos", isInHos);
        params.addParameter("deptName", deptName); //科室名称
        params.addParameter("deptId", deptCode); //科室代码
        params.addParameter("postTitle", jobTitle); //职称
        AppHttpUtils.getInstance().post(params, callback);
    }

    public static void requestChatMenu(String doctorId, String targetId,
                                       String chatType, AppResultCallback<ChatMenuModel> callback) {
        requestChatMenu(doctorId, targetId, chatType, "0", "0", "", "", "", callback);
    }

    /**
     * 获取通讯录信息
     *
     * @param doctorId 医师ID
     * @param likeName 搜索关键字
     * @param callback 请求回调
     */
    public static void requestAllContactList(String doctorId, String likeName, AppResultCallback<ContactInterface> callback) {
        String url = GlobalVar.OnLineDoctor + "addressbook/getFriendsAddressBook";
        ParamMap requestParams = new ParamMap(url);
        requestParams.put("doctorId", doctorId);
        requestParams.put("likeName", likeName);
        AppHttpUtils.getInstance().postBody(requestParams, callback);
    }

    /**
     * 从通讯录中搜索医生
     *
     * @param doctorId 请求登录医生的id
     * @param likeName 包含的关键字
     * @param callback 请求回调
     */
    public static void requestSearchContactList(String doctorId, String likeName, AppResultCallback<ContactModel> callback) {
        String url = GlobalVar.OnLineDoctor + "DoctorRoster/getFriendsAddressBookByLike";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("doctorId", doctorId);
        params.addParameter("likeName", likeName); //搜索关键字
        params.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        AppHttpUtils.getInstance().post(params, callback);
    }

    /**
     * 获取近期所加入的所有群
     *
     * @param doctorId
     * @param callback
     */
    public static void requestInGroupsNew(String doctorId, AppResultCallback<GroupDivideModel> callback) {
        String url = GlobalVar.OnLineDoctor + "appGroupApi/getInGroupsNew";
        AppRequestParams params = new AppRequestParams(url);
        if (!TextUtils.isEmpty(doctorId)) {
            params.addParameter("doctorId", doctorId);
        }
        params.setUseCookie(true);
        AppHttpUtils.getInstance().post(params, callback);
    }
}
