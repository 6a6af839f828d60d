package com.dratemex.net;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.dratemex.model.AppMenuSetModel;
import com.dratemex.model.BabyInfoModel;
import com.dratemex.model.CaseModel;
import com.dratemex.model.CheckReportModel;
import com.dratemex.model.DoctorAdviceModel;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.model.GroupModel;
import com.dratemex.model.InspectReportModel;
import com.dratemex.model.PatMTModel;
import com.dratemex.model.UserModel;
import com.dratemex.net.callback.AppRequestCallback;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.param.AppRequestParams;
import com.dratemex.net.param.ParamMap;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.utils.GlobalVar;
import java.util.List;

/**
 * 宿主相关接口请求
 */
public class CommonInterface {

    /**
     * 获取所有患者项菜单数据
     *
     * @param userModel
     * @param appResultCallback
     */
    public static void requestAllPatGroupMenu(UserModel userModel, AppResultCallback<GroupMenuModel> appResultCallback) {
        String url = GlobalVar.OnLineDoctor + "appConfigApi/getAPPPatientMenu.do";
        AppRequestParams appRequestParams = new AppRequestParams(url);
        appRequestParams.addParameter("userId", userModel.getUserId());
        appRequestParams.addParameter("deptId", userModel.getDeptId());
        appRequestParams.addParameter("isMZ", userModel.getIsMz());
        appRequestParams.addParameter("bailingTypes", userModel.getTypes());
        appRequestParams.addParameter("bailingVal_doc", userModel.getVal_doc());
        appRequestParams.addParameter("bailingIsImagingDept", userModel.getIsImagingDept());
        appRequestParams.addParameter("phoneNo", userModel.getPhoneNo());
        appRequestParams.addParameter("password", userModel.getPassword());
        appRequestParams.addParameter("deptName", userModel.getDeptName());
        appRequestParams.addParameter("rolePermission", userModel.getRolePermission());
        appRequestParams.addParameter("idCard", userModel.getIdCard());
        appRequestParams.addParameter("roleId", userModel.getRoleId());
        appRequestParams.addParameter("userName", userModel.getUserName());
        appRequestParams.addParameter("userCode", userModel.getUserCode());
        appRequestParams.addParameter("userInfo", GsonUtils.bean2Json(userModel));
        appRequestParams.setUseCookie(true);
        AppHttpUtils.getInstance().post(appRequestParams, appResultCallback);
    }

    /**
     * 获取所有患者项菜单数据---云平台--获取APP功能配置（新接口）
     *
     * @param userModel
     * @param appRequestCallback
     */
    public static void requestAllPatGroupMenuV2(UserModel userModel, AppRequestCallback appRequestCallback) {
        String url = GlobalVar.OnLineDoctor + "appConfigApi/getAPPPatientMenu/v2.do";
        AppRequestParams appRequestParams = new AppRequestParams(url);
        appRequestParams.addHeader("Content-Type", "application/x-www-form-urlencoded");
        appRequestParams.addParameter("deptId", userModel.getDeptId());
        appRequestParams.addParameter("isMZ", userModel.getIsMz());
        appRequestParams.addParameter("phoneNo", userModel.getPhoneNo());
        appRequestParams.addParameter("password", userModel.getPassword());
        appRequestParams.addParameter("deptName", userModel.getDeptName());
        appRequestParams.addParameter("userInfo", GsonUtils.bean2Json(userModel));
        appRequestParams.setUseCookie(true);
        AppHttpUtils.getInstance().post(appRequestParams, appRequestCallback);
    }

    /**
     * 获取门诊病历详情
     *
     * @param patNo
     * @param startTime
     * @param appResultCallback
     */
    public static void requestPatCaseHis(String patNo, String startTime, AppResultCallback<String> appResultCallback) {
        if (TextUtils.isEmpty(GlobalVar.MobileDoctorBackStage)) {
            return;
        }
        String url = GlobalVar.MobileDoctorBackStage + "Other/GetCaseHistoryDetail.json";
        ParamMap paramMap = new ParamMap(url);
        patNo = TextUtils.isEmpty(patNo) ? "" : patNo;
        startTime = TextUtils.isEmpty(startTime) ? "" : startTime;
        paramMap.put("id", patNo);
        paramMap.put("param", startTime);
        paramMap.setOkCode(0);
        AppHttpUtils.getInstance().postBody(paramMap, appResultCallback);
    }

    /**
     * type 1住院 2门诊  返回检查报告 无病人的检查报告
     *
     * @param type
     * @param startTime
     * @param appResultCallback
     */
    public static void requestPatInspectReport(int type, String startTime, String patType, AppResultCallback<InspectReportModel> appResultCallback) {
        if (TextUtils.isEmpty(GlobalVar.MobileDoctorBackStage)) {
            return;
        }
        String url = GlobalVar.MobileDoctorBackStage + "Other/GetPacsReportList.json";
        ParamMap paramMap = new ParamMap(url);
        paramMap.put("patType", patType);
        paramMap.put("type", String.valueOf(type));
        paramMap.put("param", startTime);
        paramMap.setOkCode(0);
        AppHttpUtils.getInstance().postBody(paramMap, appResultCallback);
    }

    /**
     * 获取检验报告
     *
     * @param type
     * @param startTime
     * @param appResultCallback
     */
    public static void requestPatCheckReport(int type, String startTime, String patType, AppResultCallback<CheckReportModel> appResultCallback) {
        if (TextUtils.isEmpty(GlobalVar.MobileDoctorBackStage)) {
            return;
        }
        String url = GlobalVar.MobileDoctorBackStage + "Other/GetDocLisReportList.json";
        startTime = TextUtils.isEmpty(startTime) ? "" : startTime;
        ParamMap paramMap = new ParamMap(url);
        paramMap.setShowLoadingDialog(false);
        paramMap.setShowResultMsg(false);
        paramMap.put("patType", patType);
        paramMap.put("param", startTime);
        paramMap.put("type", String.valueOf(type));
        paramMap.setOkCode(0);
        AppHttpUtils.getInstance().postBody(paramMap, appResultCallback);
    }

    /**
     * @see com.dratemex.model.DoctorAdviceModel
     */
    @Deprecated
    public static void requestPatOrderTrackRecord(String patType, String startTime,
                                                  AppResultCallback<DoctorAdviceModel> appResultCallback) {
        if (TextUtils.isEmpty(GlobalVar.MobileDoctorBackStage)) {
            return;
        }
        startTime = TextUtils.isEmpty(startTime) ? "" : startTime;
        String url = GlobalVar.MobileDoctorBackStage + "Other/GetDocOrderList.json";
        ParamMap paramMap = new ParamMap(url);
        paramMap.setShowLoadingDialog(false);
        paramMap.put("param", startTime);
        paramMap.put("type", patType);
        paramMap.setOkCode(0);
        AppHttpUtils.getInstance().postBody(paramMap, appResultCallback);
    }

    /**
     * 获取检查预约跟踪-住院医嘱跟踪/检验申请跟踪/门诊检查跟踪
     *
     * @param patType           patType 1住院 2门诊
     * @param orderTrackingType qxyy 检查预约跟踪  zyyz 住院医嘱跟踪 jysq 检验申请跟踪  ckjc 门诊检查跟踪
     * @see com.dratemex.model.DoctorAdviceModel
     */
    public static void requestPatOrderTrackRecord(String patType,
                                                  String orderTrackingType, String startTime,
                                                  AppResultCallback<Object> appResultCallback) {
        if (TextUtils.isEmpty(GlobalVar.MobileDoctorBackStage)) {
            return;
        }
        startTime = TextUtils.isEmpty(startTime) ? "" : startTime;
        patType = TextUtils.isEmpty(patType) ? "" : patType;
        orderTrackingType = TextUtils.isEmpty(orderTrackingType) ? "" : orderTrackingType;
        String url = GlobalVar.MobileDoctorBackStage + "Other/GetDocOrderList.json";
        ParamMap paramMap = new ParamMap(url);
        paramMap.setShowLoadingDialog(false);
        paramMap.put("param", startTime);
        paramMap.put("type", patType);
        paramMap.put("orderType", orderTrackingType);
        paramMap.setOkCode(0);
        AppHttpUtils.getInstance().postBody(paramMap, appResultCallback);
    }

    /**
     * 获取新生儿信息列表
     *
     * @param patientCode
     * @param appResultCallback
     */
    public static void getBabyInfoList(String patientCode, AppResultCallback appResultCallback) {
        String url = GlobalVar.N_HIS_API_URL + "/pat/getBabyInfoList";
        ParamMap paramMap = new ParamMap(url);
        paramMap.put("patInHosId", patientCode);
        paramMap.setAuth(true);//添加身份认证信息
        AppHttpUtils.getInstance().postBody(paramMap, appResultCallback);
    }

    /**
     * 获取婴幼儿青少年
     *
     * @param patientCode
     * @param appResultCallback
     */
    public static void requestBabyInfoList(String patientCode, AppResultCallback<BabyInfoModel> appResultCallback) {
        String url = GlobalVar.N_HIS_API_URL + GlobalVar.URL_BABY_ADVICE_INFO_LIST;
        ParamMap paramMap = new ParamMap(url);
        paramMap.put("patInHosId", patientCode);
        paramMap.setAuth(true);//添加身份认证信息
        AppHttpUtils.getInstance().postBody(paramMap, appResultCallback);
    }

    /**
     * 通过患者住院号获取病情信息（包括入院，出院日期和诊断）
     *
     * @param patientCode
     * @param appResultCallback
     */
    public static void getPatCondition(String patientCode, AppResultCallback appResultCallback) {
        String url = GlobalVar.N_HIS_API_YXSERVER_URL + "/pat/getPatCondition";
        ParamMap paramMap = new ParamMap(url);
        paramMap.put("patInHosId", patientCode);
        paramMap.setAuth(true);//添加身份认证信息
        AppHttpUtils.getInstance().postBody(paramMap, appResultCallback);
    }

    /**
     * 获取图片的Base64数据，请求前按GlobalVar.IP重设MobileDoctorBackStage
     *
     * @param imgPath
     * @param appResultCallback
     */
    public static void requestImageBase64(String imgPath, AppResultCallback<String> appResultCallback) {
        if (TextUtils.isEmpty(GlobalVar.IP)) {
            return;
        }
        GlobalVar.MobileDoctorBackStage = "http://" + GlobalVar.IP + "/" + "MobileDoctorBackStage/";
        String url = GlobalVar.MobileDoctorBackStage + "Other/GetImgBase64.json";
        ParamMap paramMap = new ParamMap(url);
        paramMap.setShowLoadingDialog(false);
        paramMap.put("imgPath", imgPath);
        paramMap.setOkCode(0);
        AppHttpUtils.getInstance().postBody(paramMap, appResultCallback);
    }

    /**
     * 云平台1.0获取用于the-his平台相关的App首页的参数
     *
     * @param doctorType   0普通医生 1院士专家
     * @param hospitalCode
     * @param appResultCallback
     */
    public static void requestGroupMenu(String doctorType, String hospitalCode,
                                        AppResultCallback<GroupMenuModel> appResultCallback) {
        if (TextUtils.isEmpty(GlobalVar.MobileDoctorBackStage)) {
            return;
        }
        String url = GlobalVar.MobileDoctorBackStage + "/Other/GetMenu.json";
        ParamMap paramMap = new ParamMap(url);
        paramMap.setShowLoadingDialog(false);
        paramMap.put("type", doctorType);
        paramMap.put("hospitalCode", hospitalCode);
        paramMap.setOkCode(0);
        AppHttpUtils.getInstance().postBody(paramMap, appResultCallback);
    }

    /**
     * @param doctorId
     * @param hospitalCode
     * @param appResultCallback
     */
    public static void requestConsultOptList(String doctorId, String hospitalCode,
                                             AppResultCallback<GroupMenuModel> appResultCallback) {
        if (TextUtils.isEmpty(GlobalVar.MobileDoctorBackStage)) {
            return;
        }
        String url = GlobalVar.MobileDoctorBackStage + "/Other/GetMenu.json";
        AppRequestParams paramMap = new AppRequestParams(url);
        paramMap.setShowLoadingDialog(false);
        paramMap.addParameter("doctorId", doctorId);
        paramMap.addParameter("district", hospitalCode);
        paramMap.setOkCode(0);
        AppHttpUtils.getInstance().post(paramMap, appResultCallback);
    }

    /**
     * 绑定HIS密码
     *
     * @param inHosPassword
     * @param doctorId
     * @param hospitalCode
     * @param jobNumber
     * @param appResultCallback
     */
    @Deprecated
    public static void requestSaveInHosPassword(String inHosPassword, String doctorId, String hospitalCode,
                                                String jobNumber, AppResultCallback<Object> appResultCallback) {
        String url = GlobalVar.OnLineDoctor + "appConfigApi/saveInHosPassword";
        AppRequestParams appRequestParams = new AppRequestParams(url);
        appRequestParams.setShowLoadingDialog(false);
        if (!TextUtils.isEmpty(doctorId)){
            appRequestParams.addParameter("doctorId", doctorId);
        }
        appRequestParams.addParameter("hospitalCode", hospitalCode);
        appRequestParams.addParameter("jobNumber", jobNumber);
        appRequestParams.addParameter("inHosPassword", inHosPassword);
        appRequestParams.setOkCode(0);
        appRequestParams.setUseCookie(true);
        AppHttpUtils.getInstance().post(appRequestParams, appResultCallback);
    }

    /**
     * 首次登陆绑定his账号初始密码(云平台-判断是否绑定his系统)
     *
     * @param phoneNo
     * @param blPassword
     * @param userCode
     * @param inHosPassword
     * @param responseCallback
     */
    public static void requestLoginBindInHos(String phoneNo, String blPassword, String userCode,
                                             String inHosPassword,
                                             AppResultCallback responseCallback) {
        String url = GlobalVar.OnLineDoctor + "appConfigApi/loginBindInHos";
        AppRequestParams appRequestParams = new AppRequestParams(url);
        appRequestParams.addParameter("phoneNo", phoneNo);
        appRequestParams.addParameter("blPassword", blPassword);
        appRequestParams.addParameter("userCode", userCode);
        appRequestParams.addParameter("inHosPassword", inHosPassword);
        appRequestParams.addParameter("isDeptGroup", 1);
        appRequestParams.setUseCookie(true);
        AppHttpUtils.getInstance().post(appRequestParams, responseCallback);
    }

    /**
     * 重新绑定密码
     *
     * @param doctorId
     * @param jobNumber
     * @param password
     * @param responseCallback
     */
    public static void requestReBindInHos(String doctorId, String jobNumber, String password,
                                          AppResultCallback responseCallback) {
        String url = GlobalVar.OnLineDoctor + "appConfigApi/changeInHosPassword";
        AppRequestParams appRequestParams = new AppRequestParams(url);
        appRequestParams.addParameter("doctorId", doctorId);
        appRequestParams.addParameter("jobNumber", jobNumber);
        appRequestParams.addParameter("inHosPassword", password);
        appRequestParams.addParameter("isDeptGroup", 1);
        appRequestParams.setUseCookie(true);
        AppHttpUtils.getInstance().post(appRequestParams, responseCallback);
    }

    /**
     * 获取门诊（挂号收费）病历列表
     *
     * @param patNo
     * @param startTime
     * @param appResultCallback
     */
    public static void requestCaseHistoryList(String patNo, String startTime, AppResultCallback<CaseModel> appResultCallback) {
        if (TextUtils.isEmpty(GlobalVar.MobileDoctorBackStage)) {
            return;
        }
        String url = GlobalVar.MobileDoctorBackStage + "Other/GetCaseHistoryList.json";
        ParamMap paramMap = new ParamMap(url);
        paramMap.put("type", patNo);
        paramMap.put("param", startTime);
        AppHttpUtils.getInstance().postBody(paramMap, appResultCallback);
    }

    /**
     * 获取小程序类型配置表
     *
     * @param requestCallback
     */
    public static void requestMiniConsultTypeUrlConfig(AppRequestCallback requestCallback) {
        String url = GlobalVar.WXShareConfig.getYXMiniServerIP() + "getConfig";
        AppRequestParams appRequestParams = new AppRequestParams(url);
        appRequestParams.addParameter("configName", "mini.ConsultTypeUrl");
        appRequestParams.addHeader("Content-Type", "application/json");
        AppHttpUtils.getInstance().get(appRequestParams, requestCallback);
    }

    /**
     * 获取业务平台菜单配置
     *
     * @param requestCallback
     */
    public static void requestUrlConfig(String configName, AppRequestCallback requestCallback) {
        String url = GlobalVar.WXShareConfig.getYXMiniServerIP() + "getConfig";
        AppRequestParams appRequestParams = new AppRequestParams(url);
        appRequestParams.addParameter("configName", configName);
        appRequestParams.addHeader("Content-Type", "application/json");
        AppHttpUtils.getInstance().get(appRequestParams, requestCallback);
    }

    /**
     * 获取插件列表数据
     *
     * @param userModel
     * @param appResultCallback
     */
    public static void requestAppPlugins(UserModel userModel,
                                         AppResultCallback<AppMenuSetModel> appResultCallback) {
        String url = GlobalVar.OnLineDoctor + "appConfigApi/getAPPMenu.do";
        AppRequestParams appRequestParams = new AppRequestParams(url);
        appRequestParams.setUseCookie(true);
        appRequestParams.addParameter("phoneNo", userModel.getPhoneNo());
        appRequestParams.addParameter("doctorId", userModel.getDoctorId());
        appRequestParams.addParameter("password", userModel.getPassword());
        appRequestParams.addParameter("userInfo", GsonUtils.bean2Json(userModel));
        AppHttpUtils.getInstance().post(appRequestParams, appResultCallback);
    }

    /**
     * 获取用于会诊专家/获取关联模块需要的数据方法
     *
     * @param userModel
     * @param appResultCallback
     */
    public static void requestAppSettingPlugins(UserModel userModel,
                                                AppResultCallback<GroupMenuModel> appResultCallback) {
        String url = GlobalVar.OnLineDoctor + "appConfigApi/getAPPSettingMenu.do";
        AppRequestParams appRequestParams = new AppRequestParams(url);
        appRequestParams.addParameter("phoneNo", userModel.getPhoneNo());
        appRequestParams.addParameter("password", userModel.getPassword());
        appRequestParams.addParameter("deptName", userModel.getDeptName());
        appRequestParams.addParameter("userId", userModel.getUserId());
        appRequestParams.addParameter("userCode", userModel.getUserCode());
        appRequestParams.addParameter("rolePermission", userModel.getVal_doc());
        appRequestParams.addParameter("isMZ", userModel.getIsMz());
        appRequestParams.addParameter("roleId", userModel.getRoleId());
        appRequestParams.addParameter("deptId", userModel.getDeptId());
        appRequestParams.addParameter("userName", userModel.getDocName());
        appRequestParams.addParameter("uerInfo", GsonUtils.bean2Json(userModel));
        appRequestParams.addParameter("idCard", "");
        appRequestParams.setUseCookie(true);
        AppHttpUtils.getInstance().post(appRequestParams, appResultCallback);
    }

    /**
     * 发送单聊消息
     *
     * @param content
     * @param doctorId
     * @param fromDoctorId
     * @param title
     * @param appRequestCallback
     */
    public static void requestSendSingleMsg(String content, String doctorId, String fromDoctorId,
                                            String title,
                                            AppRequestCallback appRequestCallback) {
        String url = GlobalVar.OnLineDoctor + "appMessageApi/sendSingleMsg";
        AppRequestParams appRequestParams = new AppRequestParams(url);
        content = TextUtils.isEmpty(content) ? "" : content;
        doctorId = TextUtils.isEmpty(doctorId) ? "" : doctorId;
        title = TextUtils.isEmpty(title) ? "" : title;
        appRequestParams.addBodyParameter("content", content);
        if (!TextUtils.isEmpty(doctorId)){
            appRequestParams.addBodyParameter("doctorId", doctorId);
        }
        appRequestParams.addBodyParameter("fromDoctorId", fromDoctorId);
        appRequestParams.addBodyParameter("title", title);
        appRequestParams.addBodyParameter("messageFlag", "request_help");
        appRequestParams.addBodyParameter("extra", "");
        appRequestParams.addBodyParameter("redirectUri", "");
        appRequestParams.setUseCookie(true);
        AppHttpUtils.getInstance().postBody(appRequestParams, appRequestCallback);
    }

    /**
     * 获取MT待会诊列表
     *
     * @param startTime
     * @param endTime
     * @param appResultCallback
     */
    public static void requestMTPacs(String startTime, String endTime, AppResultCallback<PatMTModel> appResultCallback) {
        if (TextUtils.isEmpty(GlobalVar.MobileDoctorBackStage)) {
            return;
        }
        String url = GlobalVar.MobileDoctorBackStage + "Other/GetPacsListForImagingDept.json";
        ParamMap paramMap = new ParamMap(url);
        paramMap.put("startTime", startTime);
        paramMap.put("endTime", endTime);
        AppHttpUtils.getInstance().postBody(paramMap, appResultCallback);
    }

    /**
     * createGroup 创建会诊群组（云平台-创建咨询会话组）
     */
    public static void createGroup(String body,
                                   AppResultCallback<GroupModel> appResultCallback) {
        String url = GlobalVar.OnLineDoctor + "appGroupApi/createGroup";
        AppHttpUtils.getInstance().postBody(url, body, appResultCallback);
    }

    /**
     * getGroupInfo 获取会诊群组信息
     */
    public static void getGroupInfo(String groupCode, String doctorId,
                                    AppResultCallback appResultCallback) {
        String url = GlobalVar.OnLineDoctor + "appGroupApi/getGroupInfo";
        AppRequestParams appRequestParams = new AppRequestParams(url);
        appRequestParams.setShowLoadingDialog(false);
        if (!TextUtils.isEmpty(doctorId)){
            appRequestParams.addParameter("doctorId", doctorId);
        }
        appRequestParams.addParameter("groupCode", groupCode);
        appRequestParams.setUseCookie(true);
        AppHttpUtils.getInstance().post(appRequestParams, appResultCallback);
    }

    /**
     * @displayName 获取@群成员
     * @function 获取@群成员
     */
    public static void getAtGroupMemberList(String groupCode, String optDocId,
                                            AppResultCallback appResultCallback) {
        String url = GlobalVar.OnLineDoctor + "appGroupApi/getAtGroupMemberList";
        AppRequestParams appRequestParams = new AppRequestParams(url);
        appRequestParams.setShowLoadingDialog(false);
        appRequestParams.addParameter("optUserId", optDocId);
        appRequestParams.addParameter("groupCode", groupCode);
        appRequestParams.setUseCookie(true);
        AppHttpUtils.getInstance().post(appRequestParams, appResultCallback);
    }

    /**
     * @displayName 获取单聊的信息
     */
    public static void getDoctorInfoById(String doctorId, String tagetDoctorId,
                                         AppResultCallback appResultCallback) {
        String url = GlobalVar.OnLineDoctor + "api/doctor/getDoctorInfoById";
        AppRequestParams appRequestParams = new AppRequestParams(url);
        appRequestParams.setShowLoadingDialog(false);
        if (!TextUtils.isEmpty(doctorId)){
            appRequestParams.addParameter("doctorId", doctorId);
        }
        appRequestParams.addParameter("chatDoctorId", tagetDoctorId);
        appRequestParams.setUseCookie(true);
        AppHttpUtils.getInstance().post(appRequestParams, appResultCallback);
    }

    /**
     * @displayName 获取疑难病例的群组
     * @function 获取疑难病例的群组
     */
    public static void getGroupInfoSpec(String groupId, String userId, AppResultCallback appResultCallback) {
        String url = GlobalVar.SpecialistPlatformServer + "doctorGroupManage/getGroupInfoByGroupId";
        AppRequestParams appRequestParams = new AppRequestParams(url);
        appRequestParams.setShowLoadingDialog(false);
        appRequestParams.addParameter("groupId", groupId);
        appRequestParams.addParameter("doctorId", userId);
        AppHttpUtils.getInstance().post(appRequestParams, appResultCallback);
    }


    /**
     * @param groupCode
     * @displayName 修改讨论组名称
     * @function 修改讨论组名称
     */
    public static void updateGroupName(String groupCode, String groupName, String doctorId,
                                       AppResultCallback appResultCallback) {
        String url = GlobalVar.OnLineDoctor + "appGroupApi/updateGroupName";
        AppRequestParams appRequestParams = new AppRequestParams(url);
        appRequestParams.setShowLoadingDialog(false);
        appRequestParams.addParameter("optDocId", doctorId);
        appRequestParams.addParameter("groupCode", groupCode);
        appRequestParams.addParameter("groupName", groupName);
        appRequestParams.setOkCode(0);
        appRequestParams.setUseCookie(true);
        AppHttpUtils.getInstance()
                .post(appRequestParams, appResultCallback);
    }

    /**
     * @param groupCode
     * @displayName 修改讨论组成员自己的昵称
     * @function 修改讨论组成员自己的昵称
     */
    public static void updateGroupNickname(String groupCode, String nickName, String doctorId,
                                           AppResultCallback appResultCallback) {
        String url = GlobalVar.OnLineDoctor + "appGroupApi/updateGroupNickname";
        AppRequestParams appRequestParams = new AppRequestParams(url);
        appRequestParams.setShowLoadingDialog(false);
        appRequestParams.addParameter("optDocId", doctorId);
        appRequestParams.addParameter("groupCode", groupCode);
        appRequestParams.addParameter("nickName", nickName);
        appRequestParams.setOkCode(0);
        appRequestParams.setUseCookie(true);
        AppHttpUtils.getInstance()
                .post(appRequestParams, appResultCallback);
    }

    /**
     * @displayName 退出讨论组
     * @function 退出讨论组
     */
    public static void quitGroup(String groupCode, String doctorId, AppResultCallback responseCallback) {
        String url = GlobalVar.OnLineDoctor + "appGroupApi/quitGroup";
        AppRequestParams appRequestParams = new AppRequestParams(url);
        appRequestParams.setShowLoadingDialog(false);
        if (!TextUtils.isEmpty(doctorId)){
            appRequestParams.addParameter("doctorId", doctorId);
        }
        appRequestParams.addParameter("groupCode", groupCode);
        appRequestParams.setOkCode(0);
        appRequestParams.setUseCookie(true);
        AppHttpUtils.getInstance().post(appRequestParams, responseCallback);
    }

    /**
     * @displayName 讨论组新增群成员
     * @function 讨论组新增群成员
     */
    public static void addGroupMembers(List<String> list, String groupCode,
                                       String doctorId, AppResultCallback responseCallback) {
        String url = GlobalVar.OnLineDoctor + "appGroupApi/addGroupMembers";
        AppRequestParams appRequestParams = new AppRequestParams(url);
        appRequestParams.setShowLoadingDialog(false);
        appRequestParams.addParameter("optDocId", doctorId);
        appRequestParams.addParameter("groupCode", groupCode);
        appRequestParams.buildBodyContent(new Gson().toJson(list));
        appRequestParams.setUseCookie(true);
        AppHttpUtils.getInstance().post(appRequestParams, responseCallback);
    }

    public static void getIpList(int devType, AppResultCallback responseCallback) {
        String url = GlobalVar.OnLineDoctor + "ipConfig/getList";
        AppRequestParams appRequestParams = new AppRequestParams(url);
        appRequestParams.setShowLoadingDialog(false);
        appRequestParams.addParameter("type", 2);
        appRequestParams.addParameter("debug", devType);
        AppHttpUtils.getInstance().get(appRequestParams, responseCallback);
    }

    public static void getYunHisClientInfoList(String latitude, String longitude,
                                               String searchKey, AppResultCallback responseCallback) {
        String url = GlobalVar.OnLineDoctor1 + "appLoginIp/getYunHisClientInfoList";
        AppRequestParams appRequestParams = new AppRequestParams(url);
        appRequestParams.setShowLoadingDialog(false);
        appRequestParams.addParameter("clientType", 2);
        appRequestParams.addParameter("latitude", latitude);
        appRequestParams.addParameter("longitude", longitude);
        appRequestParams.addParameter("searchName", searchKey);
        AppHttpUtils.getInstance().get(appRequestParams, responseCallback);
    }

    public static void getYunBeat(AppResultCallback responseCallback) {
        String url = GlobalVar.OnLineDoctor1 + "heart/beat";
        AppRequestParams appRequestParams = new AppRequestParams(url);
        appRequestParams.setShowLoadingDialog(false);
        appRequestParams.setConnectTimeout(2000);
        appRequestParams.setReadTimeout(2000);
        AppHttpUtils.getInstance().get(appRequestParams, responseCallback);
    }

    /**
     * 通过his编码获取ip list
     *
     * @param searchCode
     * @param responseCallback
     */
    public static void getApploginIpByHospitalCode(String searchCode,
                                                   AppResultCallback responseCallback) {
        String url = GlobalVar.OnLineDoctor1 + "appLoginIp/getApploginIpByHospitalCode";
        ParamMap paramMap = new ParamMap(url);
        paramMap.put("openClient", 2);
        paramMap.put("searchCode", searchCode);
        AppHttpUtils.getInstance().postBody(paramMap, responseCallback);
    }

    /**
     * 讨论组-移除群成员
     *
     * @param memberIdLists
     * @param groupCode
     * @param doctorId
     */
    public static void reduceGroupMembers(List<String> memberIdLists, String groupCode,
                                          String doctorId, AppResultCallback responseCallback) {
        String url = GlobalVar.OnLineDoctor + "appGroupApi/reduceGroupMembers";
        AppRequestParams appRequestParams = new AppRequestParams(url);
        appRequestParams.setShowLoadingDialog(false);
        appRequestParams.addParameter("optDocId", doctorId);
        appRequestParams.addParameter("groupCode", groupCode);
        appRequestParams.buildBodyContent(new Gson().toJson(memberIdLists));
        appRequestParams.setUseCookie(true);
        AppHttpUtils.getInstance().post(appRequestParams, responseCallback);
    }

    /**
     * 保存评论的分数
     *
     * @param hosCode
     * @param hosName
     * @param doctorId
     * @param name
     * @param phoneNo
     * @param evaluation
     * @param appRequestCallback
     */
    public static void requestOpinionCollection(String hosCode, String hosName, String doctorId,
                                                String name, String phoneNo, String evaluation,
                                                AppRequestCallback appRequestCallback) {
        String url = GlobalVar.OnLineDoctor + "OpinionCollection/saveOpinionCollection.do";
        AppRequestParams appRequestParams = new AppRequestParams(url);
        appRequestParams.addParameter("appType", "1");
        appRequestParams.addParameter("hospitalCode", hosCode);
        appRequestParams.addParameter("hospitalName", hosName);
        if (!TextUtils.isEmpty(doctorId)){
            appRequestParams.addParameter("doctorId", doctorId);
        }
        appRequestParams.addParameter("doctorName", name);
        appRequestParams.addParameter("doctorPhone", phoneNo);
        appRequestParams.addParameter("evaluateType", evaluation);
        appRequestParams.setUseCookie(true);
        AppHttpUtils.getInstance().post(appRequestParams, appRequestCallback);
    }
}
