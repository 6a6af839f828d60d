/*
 * Builds and sends the app's HTTP requests to two back ends: a base address in
 * GlobalVar.OnLineDoctor and a hospital system addressed through GlobalVar.N_HIS_API_URL and its
 * configured path fields. Each static method reads the GlobalVar address fields at call time and
 * usually checks that the needed ones are non-empty. It then copies its arguments into an
 * AppRequestParams or ParamMap under the server's key names and hands that to the AppHttpUtils
 * singleton. No method returns data: the response, or a local "500" failure for missing
 * configuration, reaches the caller only through the callback. GlobalVar therefore has to be
 * filled before any of these calls. Some methods also read the current logged-in user at call
 * time.
 */
package com.dratemex.md.http;

import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.dratemex.EimMvpApp;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.dao.ConfigDao;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.model.CaseModel;
import com.dratemex.model.CheckReportModel;
import com.dratemex.model.CheckTypeModel;
import com.dratemex.model.DeptUser;
import com.dratemex.model.DeptUserParam;
import com.dratemex.model.DoctorAdviceModel;
import com.dratemex.model.DoctorAdviceRecordNurseModel;
import com.dratemex.model.IsoConfigModel;
import com.dratemex.model.PatHisModel;
import com.dratemex.model.PatientMenuModel;
import com.dratemex.model.PatientModel;
import com.dratemex.model.SkinTestResultModel;
import com.dratemex.model.UserModel;
import com.dratemex.model.YXNurseConfigModel;
import com.dratemex.net.AppHttpUtils;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppRequestCallback;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.param.AppRequestParams;
import com.dratemex.net.param.ParamMap;
import com.cyrorel.lib.core.utils.HDateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共接口
 */
public class OutCommonInterface extends CommonInterface {
    /**
     * 获取验证码
     */
    public static void requestVerifyCode(String linkUsPhoneNumber, AppResultCallback<Object> callback) {
        // A thin wrapper: the request itself is built by the inherited requestPhoneVerifyCode, and
        // this method only fixes its second argument to "1".
        requestPhoneVerifyCode(linkUsPhoneNumber,"1",callback);
    }

    /**
     * 重置密码
     */

    public static void requestResetPassword(String linkUsPhoneNumber, String userPassword, String verCode, AppResultCallback<Object> callback) {
        // Uses the OnLineDoctor base with AppRequestParams, addParameter and post, not the
        // ParamMap/setAuth/postBody pattern the hospital-system calls use. No auth flag is set
        // here.
        String url = GlobalVar.OnLineDoctor + "appDocInfo/forgotPwd";
        AppRequestParams requestParams = new AppRequestParams(url);
        requestParams.addParameter("phoneNo", linkUsPhoneNumber);
        requestParams.addParameter("newPwd", userPassword);
        requestParams.addParameter("verCode", verCode);
        AppHttpUtils.getInstance().post(requestParams, callback);
    }

    /**
     * 解绑
     */
    public static void requestUnBindHosCode(String linkUsPhoneNumber, AppResultCallback<Object> callback) {
        // Only the phone number identifies which binding to remove. No other account data is sent.
        String url = GlobalVar.OnLineDoctor + "api/doctor/relieveDocBind";
        AppRequestParams requestParams = new AppRequestParams(url);
        requestParams.addParameter("phoneNo", linkUsPhoneNumber);
        AppHttpUtils.getInstance().post(requestParams, callback);
    }

    /**
     * 功能配置集成 (废弃)
     */
    @Deprecated
    public static void requestIsoConfigByHospitalCode(String hospitalCode, AppResultCallback<IsoConfigModel> callback) {
        // Still sends a live request. It posts just the hospital code to the OnLineDoctor base,
        // and the @Deprecated marker only makes callers get a compiler warning.
        String url = GlobalVar.OnLineDoctor + "isoconfig/getIsoConfigByHospitalCode";
        AppRequestParams requestParams = new AppRequestParams(url);
        requestParams.addParameter("hospitalCode", hospitalCode);
        AppHttpUtils.getInstance().post(requestParams, callback);
    }

    /**
     * 查询医生在床病人信息
     */
    public static void requestPatientBedListNHis(String sourceNum, String selWord, String isAllPat, String deptId, String sourceDocCode, String roleId, AppResultCallback<PatientModel> callback) {


        String url = "";
        // There are two ways to get the address. In third-party mode the full URL is looked up by
        // the key "URL_GET_IN_HOS_PAT", and the GlobalVar check below is skipped. Otherwise the
        // URL is N_HIS_API_URL followed by FUN_INHOS_PAT_LIST.
        if (AppHttpUtils.getInstance().isThirdParty()) {
            url  = AppHttpUtils.getInstance().getInterfaceAddress("URL_GET_IN_HOS_PAT");
        } else {
            // Both the base and the path must be non-empty. If either is missing, the callback
            // gets code "500" with the configuration message and no request is sent. With a null
            // callback the call does nothing at all.
            if (TextUtils.isEmpty(GlobalVar.FUN_INHOS_PAT_LIST) || TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)) {
                if (callback != null) {
                    callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
                }
                return;
            }

             url = GlobalVar.N_HIS_API_URL + GlobalVar.FUN_INHOS_PAT_LIST;
        }


        // The patient list is loaded with no loading dialog. The key "type" carries sourceNum as
        // given.
        ParamMap paramMap = new ParamMap(url);
        paramMap.setShowLoadingDialog(false);
        paramMap.put("type", sourceNum);

        /**
         * 必填(病区ID)
         */
        paramMap.put("deptId", deptId);
        /**
         * 必填(登录者工号)
         */
        paramMap.put("userId", sourceDocCode);
        paramMap.put("roleId", roleId);
        // selWord is the patInHosIds filter. Null or empty becomes "", so the key is always
        // present in the body.
        paramMap.put("patInHosIds", TextUtils.isEmpty(selWord) ? "" : selWord);
        // isAllPat defaults to "0". For example, null gives "0" and "1" stays "1". selType is
        // always "1" for this query.
        paramMap.put("checkOutPat", TextUtils.isEmpty(isAllPat) ? "0" : isAllPat);
        paramMap.put("selType", "1");
        // The auth flag is set on every ParamMap request in this file except the OnLineDoctor call
        // in getIsoConfigFunVoResponseResult.
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }

    /**
     * 获取住院主管医生
     */
    public static void getPatInChargeDocInfo (List<String> patInChargeDocIds,AppResultCallback callback){
        // Only the base address is checked, because the path "pat/getPatInChargeDocInfo" is fixed
        // in code.
        if (TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)) {
            if (callback != null) {
                callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
            }
            return;
        }

        String url = GlobalVar.N_HIS_API_URL + "pat/getPatInChargeDocInfo";


        ParamMap paramMap = new ParamMap(url);
        paramMap.setShowLoadingDialog(false);
        // The list is sent as the array returned by toArray(), so patInChargeDocIds must not be
        // null. An empty list sends an empty array.
        paramMap.put("patInChargeDocIds",patInChargeDocIds.toArray());
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }




    /**
     * 查询门诊在等待就诊病人信息
     */
    public static void requestOutPatBedListNHis(String sourceNum, String selWord, String isAllPat, String deptId, String sourceDocCode, String roleId, AppResultCallback<PatientModel> callback) {

        // This is the outpatient twin of the in-hospital list. It has no third-party branch and
        // always needs both URL_OUT_PAT_LIST and the base address.
        if (TextUtils.isEmpty(GlobalVar.URL_OUT_PAT_LIST) || TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)) {
            if (callback != null) {
                callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
            }
            return;
        }

        String url = GlobalVar.N_HIS_API_URL + GlobalVar.URL_OUT_PAT_LIST;


        ParamMap paramMap = new ParamMap(url);
        paramMap.setShowLoadingDialog(false);

        paramMap.put("type", sourceNum);

        /**
         * 必填(病区ID)
         */
        paramMap.put("deptId", deptId);
        /**
         * 必填(登录者工号)
         */
        paramMap.put("userId", sourceDocCode);
        paramMap.put("roleId", roleId);
        // putText is always sent as an empty string.
        paramMap.put("putText", "");
        paramMap.put("patInHosIds", TextUtils.isEmpty(selWord) ? "" : selWord);
        paramMap.put("checkOutPat", TextUtils.isEmpty(isAllPat) ? "0" : isAllPat);
        // The date window is today on the device clock. If today formats as D, startDate is "D
        // 00:00:00" and endDate is "D 23:59:59". A wrong device date or time zone therefore shifts
        // which day is queried.
        String date = HDateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd");
        paramMap.put("startDate", date+" 00:00:00");
        paramMap.put("endDate",date+" 23:59:59");
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }

    /**
     * 批量查询住院病人标签
     */
    public static void batchQueryPatLabels(String deptId, String type, AppResultCallback callback){
        // There is no configuration guard here. The URL is the base address followed by the fixed
        // path, and deptId and type are passed through unchanged.
        String url = GlobalVar.N_HIS_API_URL + "pat/batchQueryPatLabels";


        ParamMap paramMap = new ParamMap(url);
        paramMap.put("deptId",deptId);
        paramMap.put("type",type);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }


    /**
     * 查询所有床位 按标准名称分类统计
     */
    public static void getBedBrandInfoStatistical(String deptId, AppResultCallback callback){
        // The only input is deptId. Grouping the beds by standard name is left to the server.
        String url = GlobalVar.N_HIS_API_URL + "pat/getBedBrandInfoStatistical";


        ParamMap paramMap = new ParamMap(url);
        paramMap.put("deptId",deptId);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }

    /**
     * 查询点击病人的操作项目
     */
    public static void getIsoConfigFunVoResponseResult(String type, PatientModel patientModel, UserModel docInformation, AppResultCallback<PatientMenuModel> callback) {
        // Whole model objects go into the body: the patient under "patInfo" and the operator under
        // "operate". They are sent to the OnLineDoctor base without setAuth.
        String url = GlobalVar.OnLineDoctor + "isoconfig/getIsoConfigFunVoResponseResult";

        ParamMap paramMap = new ParamMap(url);
        paramMap.setShowLoadingDialog(false);
        paramMap.put("patInfo", patientModel);

        paramMap.put("operate", docInformation);
        paramMap.put("type", type);
        AppHttpUtils.getInstance().postBody(paramMap, callback);

    }


    /**
     * PACS检查列表
     */
    public static void requestPatInspectReportNHis(int type, String param, AppResultCallback callback) {

        // The PACS list address is a complete URL taken from GlobalVar, not joined to
        // N_HIS_API_URL, so only that one field is checked.
        if (TextUtils.isEmpty(GlobalVar.URL_GET_PACS_REPORT_LIST)) {
            if (callback != null) {
                callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
            }
            return;
        }
        String url = GlobalVar.URL_GET_PACS_REPORT_LIST;
        ParamMap paramMap = new ParamMap(url);
        // The int type is sent as text. For example, 2 becomes "2". param is passed on as given,
        // including null.
        paramMap.put("type", String.valueOf(type));
        paramMap.put("param", param);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }

    /**
     * Outpatient twin of requestPatInspectReportNHis. The body is identical; only the GlobalVar
     * field holding the full URL differs.
     */
    public static void requestPatInspectReportNHisMZ(int type, String param, AppResultCallback callback) {

        if (TextUtils.isEmpty(GlobalVar.URL_GET_PACS_REPORT_LIST_MZ)) {
            if (callback != null) {
                callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
            }
            return;
        }
        String url = GlobalVar.URL_GET_PACS_REPORT_LIST_MZ;
        ParamMap paramMap = new ParamMap(url);
        paramMap.put("type", String.valueOf(type));
        paramMap.put("param", param);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }


    /**
     * 查询检验列表
     */
    public static void requestPatCheckReportNHis(int type, String param, AppResultCallback<CheckReportModel> callback) {

        if (TextUtils.isEmpty(GlobalVar.URL_GET_LIS_REPORT_LIST)) {
            if (callback != null) {
                callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
            }
            return;
        }
        String url = GlobalVar.URL_GET_LIS_REPORT_LIST;
        // A null or empty param is sent as "". Unlike the PACS list, the loading dialog and the
        // result message are both switched off below.
        param = TextUtils.isEmpty(param) ? "" : param;


        ParamMap paramMap = new ParamMap(url);

        paramMap.setShowLoadingDialog(false);
        paramMap.setShowResultMsg(false);
        paramMap.put("param", param);
        paramMap.put("type", String.valueOf(type));
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }

    /**
     * Outpatient twin of requestPatCheckReportNHis. The payload and display flags are the same,
     * and the address comes from URL_GET_LIS_REPORT_LIST_MZ.
     */
    public static void requestPatCheckReportNHisMz(int type, String param, AppResultCallback<CheckReportModel> callback) {

        if (TextUtils.isEmpty(GlobalVar.URL_GET_LIS_REPORT_LIST_MZ)) {
            if (callback != null) {
                callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
            }
            return;
        }
        String url = GlobalVar.URL_GET_LIS_REPORT_LIST_MZ;
        param = TextUtils.isEmpty(param) ? "" : param;


        ParamMap paramMap = new ParamMap(url);

        paramMap.setShowLoadingDialog(false);
        paramMap.setShowResultMsg(false);
        paramMap.put("param", param);
        paramMap.put("type", String.valueOf(type));
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }





    /**
     * 查询患者所有医嘱
     */
    public static void requestPatOrderTrackRecordNHis(String type, String orderType, String param, String sortType, String babyId, String orderLimit, int pageNum, AppResultCallback<DoctorAdviceModel> callback) {

        // The full URL comes straight from GlobalVar. Only that field is checked, not
        // N_HIS_API_URL.
        if (TextUtils.isEmpty(GlobalVar.URL_GET_MEDICAL_ADVICE_LIST)) {
            if (callback != null) {
                callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
            }
            return;
        }
        // param, type and orderType are changed from null or empty to "". sortType, babyId and
        // orderLimit are passed on as received, so they may be null.
        param = TextUtils.isEmpty(param) ? "" : param;
        type = TextUtils.isEmpty(type) ? "" : type;
        orderType = TextUtils.isEmpty(orderType) ? "" : orderType;
        String url = GlobalVar.URL_GET_MEDICAL_ADVICE_LIST;


        ParamMap paramMap = new ParamMap(url);

        paramMap.setShowLoadingDialog(false);
        paramMap.put("param", param);
        paramMap.put("type", type);
        paramMap.put("orderType", orderType);
        paramMap.put("sortType", sortType);
        // The page number is sent as an int under the key "pageNum2", not "pageNum".
        paramMap.put("pageNum2", pageNum);
        paramMap.put("babyId", babyId);
        paramMap.put("orderLimit", orderLimit);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }

    /**
     * 删除医嘱接口
     */
    public static void deleteMedicalAdviceNHis(List<DoctorAdviceModel> data, UserModel operate, PatientModel patInfo, String orderType, AppResultCallback callback) {
        // The configuration check runs before the data check. A null list fails with "数据为空", but
        // an empty list still sends a request with two empty id lists.
        if (TextUtils.isEmpty(GlobalVar.URL_DELETE_DOCADVICE) || TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)) {
            if (callback != null) {
                callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
            }
            return;
        }
        if (data == null) {
            if (callback != null) {
                callback.onRespFailure("500", "数据为空");
            }
            return;
        }
        // Two lists are built from the selection. orderMainId keeps each group id once, in
        // first-seen order. docOrderId keeps every detail id, including duplicates. For example,
        // rows (A,1),(A,2),(B,3) give [A,B] and [1,2,3].
        List<String> orderMainId = new ArrayList<>();
        List<String> docOrderId = new ArrayList<>();
        for (DoctorAdviceModel doctorAdvice : data) {
            if (!orderMainId.contains(doctorAdvice.getOrderMainId())) {
                orderMainId.add(doctorAdvice.getOrderMainId());
            }

            docOrderId.add(doctorAdvice.getDocOrderId());
        }


        String url = GlobalVar.N_HIS_API_URL + GlobalVar.URL_DELETE_DOCADVICE;


        ParamMap paramMap = new ParamMap(url);
        paramMap.setShowLoadingDialog(false);

        // operate and patInfo are read directly, so both must be non-null. The operator's id,
        // department and role all come from the same UserModel.
        paramMap.put("userId", operate.getUserId()); // 操作员编号
        paramMap.put("deptName", operate.getDeptName()); // 科室名
        paramMap.put("deptId", operate.getDeptId()); // 科室编码
        paramMap.put("userName", operate.getUserName()); // 使用者名称
        paramMap.put("patInHosId", patInfo.getPatInHosId());//病人住院号
        // Delete and sign always send babyId "-1". Only cancelMedicalAdvice takes babyId from its
        // caller.
        paramMap.put("babyId", "-1");  //婴儿id
        paramMap.put("orderType", orderType);
        paramMap.put("roleId", operate.getRoleId()); // 角色编码
        // operateTime is the device's current time, formatted with a full date-time pattern at the
        // moment the request is built.
        paramMap.put("operateTime", Util.getToday("yyyy-MM-dd HH:mm:ss")); // 当前时间
        paramMap.put("memo", "");//为空即可
        paramMap.put("field_1", "");//为空即可
        paramMap.put("orderMainIdList", orderMainId); // 医嘱组号
        paramMap.put("orderIdList", docOrderId); // 医嘱明细号
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, callback);

    }
    /**
     * 签收医嘱
     */
    public static void signMedicalAdviceNHis(List<DoctorAdviceModel> data, UserModel operate, PatientModel patInfo, String orderType, AppResultCallback callback) {
        // Signing sends exactly the same payload as deleteMedicalAdviceNHis; only the path field
        // URL_SIGN_DOCADVICE differs. If one payload changes, the other should be changed to
        // match.
        if (TextUtils.isEmpty(GlobalVar.URL_SIGN_DOCADVICE) || TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)) {
            if (callback != null) {
                callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
            }
            return;
        }

        if (data == null) {
            if (callback != null) {
                callback.onRespFailure("500", "数据为空");
            }
            return;
        }

        List<String> orderMainId = new ArrayList<>();
        List<String> docOrderId = new ArrayList<>();
        // Same grouping as in delete: group ids without repeats, and detail ids one per selected
        // row.
        for (DoctorAdviceModel doctorAdvice : data) {
            if (!orderMainId.contains(doctorAdvice.getOrderMainId())) {
                orderMainId.add(doctorAdvice.getOrderMainId());
            }

            docOrderId.add(doctorAdvice.getDocOrderId());
        }


        String url = GlobalVar.N_HIS_API_URL + GlobalVar.URL_SIGN_DOCADVICE;


        ParamMap paramMap = new ParamMap(url);
        paramMap.setShowLoadingDialog(false);

        paramMap.put("userId", operate.getUserId()); // 操作员编号
        paramMap.put("deptName", operate.getDeptName()); // 科室名
        paramMap.put("deptId", operate.getDeptId()); // 科室编码
        paramMap.put("userName", operate.getUserName()); // 使用者名称
        paramMap.put("patInHosId", patInfo.getPatInHosId());//病人住院号
        paramMap.put("babyId", "-1");  //婴儿id
        paramMap.put("orderType", orderType);
        paramMap.put("roleId", operate.getRoleId()); // 角色编码
        paramMap.put("operateTime", Util.getToday("yyyy-MM-dd HH:mm:ss")); // 当前时间
        paramMap.put("memo", "");//为空即可
        paramMap.put("field_1", "");//为空即可
        paramMap.put("orderMainIdList", orderMainId); // 医嘱组号
        paramMap.put("orderIdList", docOrderId); // 医嘱明细号
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, callback);

    }


    //停止医嘱接口
    public static void cancelMedicalAdvice(List<DoctorAdviceModel> data, UserModel operate, PatientModel patInfo, String orderType,
                                           String stopType, String orderCancelState, String babyId,
                                           AppResultCallback callback) {
        // The path field is named URl_CANCLE_DOCADVICE as it stands in GlobalVar. Both it and the
        // base must be non-empty.
        if (TextUtils.isEmpty(GlobalVar.URl_CANCLE_DOCADVICE) || TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)) {
            if (callback != null) {
                callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
            }
            return;
        }

        if (data == null) {
            if (callback != null) {
                callback.onRespFailure("500", "数据为空");
            }
            return;
        }

        List<String> orderMainId = new ArrayList<>();
        List<String> docOrderId = new ArrayList<>();
        for (DoctorAdviceModel doctorAdvice : data) {
            if (!orderMainId.contains(doctorAdvice.getOrderMainId())) {
                orderMainId.add(doctorAdvice.getOrderMainId());
            }

            docOrderId.add(doctorAdvice.getDocOrderId());
        }


        String url = GlobalVar.N_HIS_API_URL + GlobalVar.URl_CANCLE_DOCADVICE;


        ParamMap paramMap = new ParamMap(url);

        paramMap.setShowLoadingDialog(false);

        paramMap.put("userId", operate.getUserId()); // 操作员编号
        paramMap.put("deptName", operate.getDeptName()); // 科室名
        paramMap.put("deptId", operate.getDeptId()); // 科室编码
        paramMap.put("userName", operate.getUserName()); // 使用者名称
        paramMap.put("patInHosId", patInfo.getPatInHosId());//病人住院号
        // babyId comes from the caller here, where delete and sign use the fixed "-1".
        paramMap.put("babyId", babyId);  //婴儿id
        paramMap.put("orderType", orderType);
        paramMap.put("roleId", operate.getRoleId()); // 角色编码
        paramMap.put("operateTime", Util.getToday("yyyy-MM-dd HH:mm:ss")); // 当前时间
        paramMap.put("memo", "");//为空即可
        paramMap.put("field_1", "");//为空即可
        paramMap.put("orderMainIdList", orderMainId); // 医嘱组号
        paramMap.put("orderIdList", docOrderId); // 医嘱明细号
        // stopType and orderCancelState are the two fields added to the shared delete/sign
        // payload. Both are passed on unchanged.
        paramMap.put("stopType", stopType); // 停止类型
        paramMap.put("orderCancelState", orderCancelState);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }


    /**
     * 查询病历列表
     */
    public static void requestCaseHistoryNewListNHis(String type, String param, AppResultCallback<CaseModel> callback) {
        // Both case-history methods post to the same URL_GET_CASE_HISTORY_LIST address.
        if (TextUtils.isEmpty(GlobalVar.URL_GET_CASE_HISTORY_LIST)) {
            if (callback != null) {
                callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
            }
            return;
        }
        String url = GlobalVar.URL_GET_CASE_HISTORY_LIST;

        ParamMap paramMap = new ParamMap(url);
        paramMap.put("type", type);
        paramMap.put("param", param);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }

    /**
     * 病历目录检索
     */
    public static void getCaseHistoryGroupList(String type, String param, String babyId, AppResultCallback callback) {
        // Uses the same address as requestCaseHistoryNewListNHis. It differs only by adding babyId
        // and a fixed parentId of "6".
        if (TextUtils.isEmpty(GlobalVar.URL_GET_CASE_HISTORY_LIST)) {
            if (callback != null) {
                callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
            }
            return;
        }
        String url = GlobalVar.URL_GET_CASE_HISTORY_LIST;

        ParamMap paramMap = new ParamMap(url);
        paramMap.put("type", type);

        paramMap.put("babyId", babyId);
        paramMap.put("param", param);
        paramMap.put("parentId", "6");
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }

    /**
     * 既往病历查阅清单
     */
    public static void requestPatHisListNHis(String patInHosId, String idCard, String medicalCardNumber,
                                             AppResultCallback<PatHisModel> callback) {

        // Needs both the base and the URL_GET_PAT_HISTORY path. Unlike the patient lists, this
        // request explicitly turns the loading dialog on.
        if (TextUtils.isEmpty(GlobalVar.URL_GET_PAT_HISTORY) || TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)) {
            if (callback != null) {
                callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
            }
            return;
        }
        String url = GlobalVar.N_HIS_API_URL + GlobalVar.URL_GET_PAT_HISTORY;
        // idCard and medicalCardNumber are changed from null or empty to "", but patInHosId is
        // sent as received.
        idCard = TextUtils.isEmpty(idCard) ? "" : idCard;
        medicalCardNumber = TextUtils.isEmpty(medicalCardNumber) ? "" : medicalCardNumber;
        ParamMap paramMap = new ParamMap(url);
        paramMap.setShowLoadingDialog(true);
        paramMap.put("idCard", idCard);
        paramMap.put("medicalCardNumber", medicalCardNumber);
        paramMap.put("patInHosId", patInHosId);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }


    /**
     * 邀请医生
     */
    public static void requestInviteDoctorFollowPatient(String patId,
                                                        String patNumber,
                                                        String regNumber,
                                                        String isMedical,
                                                        String inviteId,
                                                        String inviteName,
                                                        String inviterDeptId,
                                                        String inviterDeptName,
                                                        String inviterRoleCode,
                                                        String acceptId,
                                                        String acceptName,
                                                        String acceptDeptId,
                                                        String acceptDeptName,
                                                        String acceptRoleCode,
                                                        String detailJson,
                                                        AppResultCallback<Object> callback) {

        // There is no configuration guard. Argument names differ from the body keys: patNumber
        // goes to patCode, regNumber to registerId and isMedical to isMz, the invite* fields go to
        // inv*, and the accept* fields go to att*. detailJson is sent as a string, not parsed.
        String url = GlobalVar.N_HIS_API_URL + "/pat/management/attention/apply";
        ParamMap requestParams = new ParamMap(url);
        requestParams.put("patId", patId);
        requestParams.put("patCode", patNumber);
        requestParams.put("registerId", regNumber);
        requestParams.put("isMz", isMedical);
        requestParams.put("invUserId", inviteId);
        requestParams.put("invUserName", inviteName);
        requestParams.put("invDeptId", inviterDeptId);
        requestParams.put("invDeptName", inviterDeptName);
        requestParams.put("invRoleId", inviterRoleCode);
        requestParams.put("attUserId", acceptId);
        requestParams.put("attUserName", acceptName);
        requestParams.put("attDeptId", acceptDeptId);
        requestParams.put("attDeptName", acceptDeptName);
        requestParams.put("attRoleId", acceptRoleCode);
        requestParams.put("detailJson", detailJson);
        requestParams.setAuth(true);
        AppHttpUtils.getInstance().postBody(requestParams, callback);
    }

    /**
     * 获取护理项目待执行列表
     * /nursing/getNursingItemsPatListByDeptId
     */
    public static void getNursingItemsDetailNew(String deptId, String time, String nurseId, String ward, AppRequestCallback callback) {
        // Pending-nursing query with searchType "2". getNursingItemsDetailProjectNew is identical
        // apart from searchType "1". nurseId is sent as classId and ward as nursingType. The
        // result arrives through an AppRequestCallback.
        String url = GlobalVar.N_HIS_API_URL + "/nursing/getNursingItemsPatListByDeptId";

        ParamMap paramMap = new ParamMap(url);
        /** 护士站id */
        paramMap.put("unitDeptId", deptId);
        /** 检索类型 */
        paramMap.put("searchType", "2");
        /** 搜索关键字 */
        paramMap.put("searchText", "");
        /** 执行时间 */
        paramMap.put("dateTime", time);
        /** 执行班次 */
        paramMap.put("classId", nurseId);
        /** 执行类别 */
        paramMap.put("nursingType", ward);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, callback);

    }

    /**
     * 获取护理项目待执行列表
     * /nursing/getNursingItemsPatListByDeptId
     */
    public static void getNursingItemsDetailProjectNew(String deptId, String time, String nurseId, String ward, AppRequestCallback callback) {
        // Same endpoint and fields as getNursingItemsDetailNew; only searchType is "1" instead of
        // "2".
        String url = GlobalVar.N_HIS_API_URL + "/nursing/getNursingItemsPatListByDeptId";

        ParamMap paramMap = new ParamMap(url);
        /** 护士站id */
        paramMap.put("unitDeptId", deptId);
        /** 检索类型 */
        paramMap.put("searchType", "1");
        /** 搜索关键字 */
        paramMap.put("searchText", "");
        /** 执行时间 */
        paramMap.put("dateTime", time);
        /** 执行班次 */
        paramMap.put("classId", nurseId);
        /** 执行类别 */
        paramMap.put("nursingType", ward);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, callback);

    }

    /**
     * 护理执行接口
     * /nursing/execNursingAdvice
     */
    public static void requestExecNursingAdviceNew(String deptId, String patInHosId, String orderMainId, String type, String userId, String userName, String orderPlanId, String nursingTimes, String exeTime, AppRequestCallback callback) {
        // Forwards to the full overload with a null helper list, so cooperativeExecutorList is
        // left out of the body.
        requestExecNursingAdviceNew(deptId, patInHosId, orderMainId, type, userId, userName, orderPlanId, nursingTimes, exeTime, null, callback);
    }

    /**
     * 护理执行接口
     * /nursing/execNursingAdvice
     */
    public static void requestExecNursingAdviceNew(String deptId, String patInHosId, String orderMainId, String type, String userId, String userName, String orderPlanId, String nursingTimes, String exeTime, List<DeptUser> nurseUserList, AppRequestCallback callback) {
        String url = GlobalVar.N_HIS_API_URL + "/nursing/execNursingAdvice";

        ParamMap paramMap = new ParamMap(url);
        paramMap.put("patInHosId", patInHosId);
        paramMap.put("orderMainId", orderMainId);
        /** 计划id */
        paramMap.put("orderPlanId", orderPlanId);
        /** 医嘱类型 */
        paramMap.put("sourceType", type);
        /** 执行护士姓名 */
        paramMap.put("exeNurseName", userName);
        /** 执行护士id */
        paramMap.put("exeNurseId", userId);
        /** 执行科室id */
        paramMap.put("exeDeptId", deptId);
        /** 护理次数 */
        paramMap.put("nursingTimes", nursingTimes);
        /** 执行时间串 */
        paramMap.put("dateTime",exeTime);
        // The helper list is added only when it is non-null and non-empty, so an empty list leaves
        // the key absent rather than sending []. Each DeptUser is turned into a DeptUserParam from
        // its userSysId and userName.
        if (nurseUserList != null && nurseUserList.size() > 0) {
            paramMap.put("cooperativeExecutorList", Stream.of(nurseUserList).map((nurse) -> new DeptUserParam(nurse.getUserSysId(), nurse.getUserName())).collect(Collectors.toList()));
        }


        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }

    /**
     * 根据医嘱组id查询护理记录
     * /nursing/getOrderExecRecordByOrderMainId
     */
    public static void getOrderExecRecordByOrderMainId(String orderMainId, AppRequestCallback callback) {
        // The only field sent is the order group id.
        String url = GlobalVar.N_HIS_API_URL + "/nursing/getOrderExecRecordByOrderMainId";

        ParamMap paramMap = new ParamMap(url);
        /** 根据医嘱组id */
        paramMap.put("orderMainId", orderMainId);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }


    /**
     * 护理项目表格新接口
     */
    public static void getNursingItemsAdviceListByPatInHosId(String sourceDeptId, String sourceBriefNo, AppResultCallback<DoctorAdviceRecordNurseModel> callback) {
        // The old and "New" table endpoints take the same two fields. Here sourceBriefNo is sent
        // under patInHosIds and sourceDeptId under unitDeptId.
        String url = GlobalVar.N_HIS_API_URL + "/nursing/getNursingItemsAdviceListByPatInHosId";
        ParamMap requestParams = new ParamMap(url);
        requestParams.put("patInHosIds", sourceBriefNo);
        requestParams.put("unitDeptId", sourceDeptId);
        requestParams.setAuth(true);
        AppHttpUtils.getInstance().postBody(requestParams, callback);
    }

    /**
     * 护理项目表格新接口
     */
    public static void getNursingItemsAdviceListByPatInHosIdNew(String deptId, String patInHosId, AppResultCallback<DoctorAdviceRecordNurseModel> callback) {
        // Same fields as getNursingItemsAdviceListByPatInHosId, posted to the path ending in
        // "New".
        String url = GlobalVar.N_HIS_API_URL + "/nursing/getNursingItemsAdviceListByPatInHosIdNew";
        ParamMap requestParams = new ParamMap(url);
        requestParams.put("patInHosIds", patInHosId);
        requestParams.put("unitDeptId", deptId);
        requestParams.setAuth(true);
        AppHttpUtils.getInstance().postBody(requestParams, callback);
    }

    /**
     * 根据病区id和住院号获取护理项目列表
     * /nursing/getNursingItemsAdviceListByPatInHosCode
     */
    public static void getNursingItemsAdviceListByPatInHosCodeNew(String deptId, String patInHosId, String time,String classId, String ward, AppRequestCallback callback) {
        // The argument named patInHosId is sent under the key patInHosCode. This query uses
        // searchType "2".
        String url = GlobalVar.N_HIS_API_URL + "/nursing/getNursingItemsAdviceListByPatInHosCode";
        ParamMap requestParams = new ParamMap(url);
        /** 住院号 */
        requestParams.put("patInHosCode",patInHosId);
        /** 病区id */
        requestParams.put("unitDeptId",deptId);
        /** 检索类型 */
        requestParams.put("searchType", "2");
        /** 搜索关键字 */
        requestParams.put("searchText", "");
        /** 执行时间 */
        requestParams.put("dateTime", time);
        /** 执行班次 */
        requestParams.put("classId", classId);
        /** 执行类别 */
        requestParams.put("nursingType", ward);
        requestParams.setAuth(true);
        AppHttpUtils.getInstance().postBody(requestParams, callback);
    }

    /**
     * 根据病区id和住院号获取护理项目列表
     * /nursing/getNursingItemsAdviceListByPatInHosCode
     */
    public static void getNursingItemsAdviceListByPatInHosCodeProjectNew(String deptId, String orderName,String patInHosId, String time,String classId, String ward, AppRequestCallback callback) {
        // Same endpoint as the method above, with orderName added and searchType "1". The
        // patInHosId argument again goes under patInHosCode.
        String url = GlobalVar.N_HIS_API_URL + "/nursing/getNursingItemsAdviceListByPatInHosCode";
        ParamMap requestParams = new ParamMap(url);
        /** 住院号 */
        requestParams.put("patInHosCode",patInHosId);
        /** 医嘱名称 */
        requestParams.put("orderName",orderName);
        /** 病区id */
        requestParams.put("unitDeptId",deptId);
        /** 检索类型 */
        requestParams.put("searchType", "1");
        /** 搜索关键字 */
        requestParams.put("searchText", "");
        /** 执行时间 */
        requestParams.put("dateTime", time);
        /** 执行班次 */
        requestParams.put("classId", classId);
        /** 执行类别 */
        requestParams.put("nursingType", ward);
        requestParams.setAuth(true);
        AppHttpUtils.getInstance().postBody(requestParams, callback);
    }


    /**
     * 皮试待执行列表（区分护士站和病区）
     * /infusion/getSkinTestPatListByDeptId
     */
    public static void getSkinTestPatListByDeptId(String deptId, String type, String nurseId, String isCrossDept, AppRequestCallback callback) {
        // Argument names map to different keys: type goes to isToday, nurseId to classId and
        // isCrossDept to crossPatFlag.
        String url = GlobalVar.N_HIS_API_URL + "/infusion/getSkinTestPatListByDeptId";
        ParamMap requestParams = new ParamMap(url);
        requestParams.put("deptId", deptId);
        requestParams.put("isToday", type);
        requestParams.put("classId", nurseId);
        requestParams.put("crossPatFlag", isCrossDept);
        requestParams.setAuth(true);
        AppHttpUtils.getInstance().postBody(requestParams, callback);
    }

    /**
     * 查询皮试医嘱详情接口
     * /infusion/querySkinTestAdviceListByPatInHosId
     */
    public static void getSkinTestPatAdviceList(String deptId, String patInHosId, String isAll, AppRequestCallback callback) {
        // The isAll argument is sent under isToday, the same key the pending-list query fills from
        // its type argument.
        String url = GlobalVar.N_HIS_API_URL + "/infusion/querySkinTestAdviceListByPatInHosId";
        ParamMap requestParams = new ParamMap(url);
        requestParams.put("deptId", deptId);
        requestParams.put("patInHosId", patInHosId);
        requestParams.put("isToday", isAll);
        requestParams.setAuth(true);
        AppHttpUtils.getInstance().postBody(requestParams, callback);
    }

    /**
     * 通过住院号查询皮试医嘱详情接口
     * /infusion/querySkinTestAdviceListByPatInHosCode
     */
    public static void getSkinTestPatAdviceListByPatInHosCode(String deptId, String patInHosCode, String isAll, AppRequestCallback callback) {
        // Same fields as getSkinTestPatAdviceList, except the patient is identified by
        // patInHosCode instead of patInHosId.
        String url = GlobalVar.N_HIS_API_URL + "/infusion/querySkinTestAdviceListByPatInHosCode";
        ParamMap requestParams = new ParamMap(url);
        requestParams.put("deptId", deptId);
        requestParams.put("patInHosCode", patInHosCode);
        requestParams.put("isToday", isAll);
        requestParams.setAuth(true);
        AppHttpUtils.getInstance().postBody(requestParams, callback);
    }

    /**
     * 根据执行单id获取医嘱组号
     * /infusion/getOrderMainIdByPlanId
     */
    public static void getOrderMainIdByPlanId(String orderExecPlanId, AppRequestCallback callback) {
        // Looks up the order group for a single execution-plan id.
        String url = GlobalVar.N_HIS_API_URL + "/infusion/getOrderMainIdByPlanId";
        ParamMap requestParams = new ParamMap(url);
        requestParams.put("orderExecPlanId", orderExecPlanId);
        requestParams.setAuth(true);
        AppHttpUtils.getInstance().postBody(requestParams, callback);
    }

    /**
     * 获取皮测方式列表
     * /infusion/getSkinTestResultConfig
     */
    public static void getSkinTestResultList(AppResultCallback<SkinTestResultModel> callback) {
        // No business fields are sent, only the auth flag.
        String url = GlobalVar.N_HIS_API_URL + "/infusion/getSkinTestResultConfig";
        ParamMap requestParams = new ParamMap(url);
        requestParams.setAuth(true);
        AppHttpUtils.getInstance().postBody(requestParams, callback);
    }

    /**
     * 获取检验方式列表
     * /check/getCheckTypeConfig
     */
    public static void getCheckTypeList(AppResultCallback<CheckTypeModel> callback) {
        String url = GlobalVar.N_HIS_API_URL + "/check/getCheckTypeConfig";
        ParamMap requestParams = new ParamMap(url);
        // deptId is read from the current user's IsoUser when the call is made, so a logged-in
        // user must already be set on EimMvpApp.
        requestParams.put("deptId", EimMvpApp.getCurrentUser().getIsoUser().getDeptId());
        requestParams.setAuth(true);
        AppHttpUtils.getInstance().postBody(requestParams, callback);
    }

    /**
     * 执行皮试
     * /infusion/execSkinTestAdvice
     */
    public static void requestExecSkinTest(String deptId, String nurseId, String nurseName, String patInHosId, String orderMainId, String skinTestResult, String exeType, String sourceType, String skinTestTimesUnit, String babyId, String patTag, AppResultCallback<Object> callback) {
        // Key mapping: nurseId goes to userId, nurseName to userName, and skinTestResult to
        // skinTestTimes.
        String url = GlobalVar.N_HIS_API_URL + "/infusion/execSkinTestAdvice";
        ParamMap requestParams = new ParamMap(url);
        /** 科室ID */
        requestParams.put("deptId", deptId);
        /** 操作员姓名 */
        requestParams.put("userName", nurseName);
        /** 患者住院流水号 */
        requestParams.put("patInHosId", patInHosId);
        /** 医嘱组号 */
        requestParams.put("orderMainId", orderMainId);
        /** 操作员编码 */
        requestParams.put("userId", nurseId);
        /** 皮试编码 */
        requestParams.put("skinTestTimes", skinTestResult);
        /** 执行类型 */
        requestParams.put("exeType", exeType);
        /** 来源类型 */
        requestParams.put("sourceType", sourceType);
        /** 单位 */
        requestParams.put("skinTestTimesUnit", skinTestTimesUnit);
        /** 婴儿id */
        if (TextUtils.equals(patTag, "1")) {
            // babyId is sent only when patTag is exactly "1". TextUtils.equals returns false for a
            // null patTag, so in every other case the key is absent.
            requestParams.put("babyId", babyId);
        }
        requestParams.setAuth(true);
        AppHttpUtils.getInstance().postBody(requestParams, callback);
    }

    /**
     * 皮试收费
     * /infusion/execChargeForSkinTest
     */
    public static void execChargeForSkinTest(String deptId, String nurseId, String nurseName, String patInHosId, String orderMainId, String skinTestResult, String exeType, String sourceType, String skinTestTimesUnit, AppResultCallback callback) {
        // Charging sends the same fields as requestExecSkinTest except babyId. It has no patTag
        // parameter, and the callback is untyped.
        String url = GlobalVar.N_HIS_API_URL + "/infusion/execChargeForSkinTest";
        ParamMap requestParams = new ParamMap(url);
        /** 科室ID */
        requestParams.put("deptId", deptId);
        /** 操作员姓名 */
        requestParams.put("userName", nurseName);
        /** 患者住院号 */
        requestParams.put("patInHosId", patInHosId);
        /** 医嘱组号 */
        requestParams.put("orderMainId", orderMainId);
        /** 操作员编码 */
        requestParams.put("userId", nurseId);
        /** 皮试编码 */
        requestParams.put("skinTestTimes", skinTestResult);
        /** 执行类型 */
        requestParams.put("exeType", exeType);
        /** 来源类型 */
        requestParams.put("sourceType", sourceType);
        /** 单位 */
        requestParams.put("skinTestTimesUnit", skinTestTimesUnit);
        requestParams.setAuth(true);
        AppHttpUtils.getInstance().postBody(requestParams, callback);
    }

    /**
     * 更新皮试结果，包括录入医嘱
     * /infusion/updateSkinTestResult
     */
    public static void updateExecSkinTest(String nurseId, String nurseName, String patInHosId, String orderMainId, String skinTestResult, String checkType, String deptId, String doctorId, String inDocOrderId, AppResultCallback<Object> callback) {
        // Key mapping: skinTestResult goes to skinResult, checkType to signDeptName, deptId to
        // signDeptId and doctorId to checkNurseId. No exeType or sourceType is sent.
        String url = GlobalVar.N_HIS_API_URL + "/infusion/updateSkinTestResult";
        ParamMap requestParams = new ParamMap(url);
        /** 操作员姓名 */
        requestParams.put("userName", nurseName);
        /** 患者住院号 */
        requestParams.put("patInHosId", patInHosId);
        /** 医嘱组号 */
        requestParams.put("orderMainId", orderMainId);
        /** 操作员编码 */
        requestParams.put("userId", nurseId);
        /** 皮试编码 */
        requestParams.put("skinResult", skinTestResult);
        /** 皮试人所在部门 */
        requestParams.put("signDeptName", checkType);
        /** 皮试人所在科室编码 */
        requestParams.put("signDeptId", deptId);
        /** 核对护士id */
        requestParams.put("checkNurseId", doctorId);
        /** 医嘱id */
        requestParams.put("inDocOrderId", inDocOrderId);
        requestParams.setAuth(true);
        AppHttpUtils.getInstance().postBody(requestParams, callback);
    }

    /**
     * Loads the nurse configuration list and stores it locally before the caller sees it.
     */
    public static final void getYXNurseConfigList(AppResultCallback<YXNurseConfigModel> callBack){
        // In third-party mode the method returns before any request is made, and callBack gets
        // code "500" with the configuration message.
        if (AppHttpUtils.getInstance().isThirdParty()){
            if (callBack != null) {
                callBack.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
            }
            return;
        }
        String listUrl = GlobalVar.N_HIS_API_URL + "/config/getYxConfiglist";

        ParamMap paramMap = new ParamMap(listUrl);
        // The user id comes from EimApplication.getCurrentUser(), so a logged-in user must be set
        // there before this call.
        paramMap.put("userId", EimApplication.getCurrentUser().getIsoUser().getUserId());
        paramMap.setAuth(true);
        // The caller's callback is wrapped in an anonymous one that overrides onRespObjSuccess and
        // forwards failures to callBack. The data is written through ConfigDao even when callBack
        // is null.
        AppHttpUtils.getInstance().postBody(paramMap, new AppResultCallback<YXNurseConfigModel>(YXNurseConfigModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<YXNurseConfigModel> model) {
                // 先缓存配置，再回调
                ConfigDao.insertOrUpdate(model.getData());
                if (callBack != null) {
                    callBack.onRespObjSuccess(model);
                }
            }

            @Override
            public void onRespFailure(String code, String msg) {
                super.onRespFailure(code, msg);
                if (callBack != null) {
                    callBack.onRespFailure(code, msg);
                }
            }
        });
    }
}
