/*
 * Wraps the app's server endpoints as static helpers. Each method builds a fresh request object
 * holding the target URL and named parameters, optionally marks it for authorization or hides the
 * loading dialog, and hands it to the AppHttpUtils singleton, which sends it and reports back
 * through the caller's callback. Base URLs come from GlobalVar fields read at call time, so
 * whatever those fields hold when a method runs decides which server is hit. No state is kept
 * between calls and no call order is required, but methods that read the current user or a
 * DeptModel need those objects populated first.
 */
package com.dratemex.net;
import android.text.TextUtils;
import cn.rongcloud.YXBaiLingFriendModel;

import com.annimon.stream.Stream;
import com.dratemex.EimMvpApp;
import com.dratemex.model.DeptModel;
import com.dratemex.model.GroupMemberInfo;
import com.dratemex.model.PatientModel;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.model.UserModel;
import com.dratemex.model.VideoCateModel;
import com.dratemex.model.VideoDetailModel;
import com.dratemex.net.auth.AuthHeaderGen;
import com.dratemex.net.callback.AppRequestCallback;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.param.AppRequestParams;
import com.dratemex.net.param.ParamMap;
import com.dratemex.utils.DateUtil;
import com.dratemex.utils.GlobalVar;
import com.cyrorel.lib.core.utils.HDateUtils;
import com.cyrorel.lib.core.utils.HDeviceUtils;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Holds only static request builders and no fields. None of these methods waits for a response, so
 * results arrive later through the callback, and a method that returns early never invokes its
 * callback at all.
 */
public class CommonInterface {
    public static void requestVideoList(
            String cateId
            , String doctorId
            , String deptId
            , String hospitalCode
            , int page
            , int limit
            , AppResultCallback<VideoCateModel> callback) {
        // The paging arguments are renamed on the wire: page goes out as pageNum and limit as
        // pageSize. A call with page 2 and limit 10 therefore asks the server for its second block
        // of ten videos.
        ParamMap paramMap = new ParamMap(GlobalVar.newAppServer + "aliYunVideoApi/getVideoList");
        paramMap.put("cateId", cateId);
        paramMap.put("pageNum", page);
        paramMap.put("pageSize", limit);
        paramMap.put("doctorId", doctorId);
        paramMap.put("deptId", deptId);
        paramMap.put("hospitalCode", hospitalCode);
        // Turns off the loading dialog for this list fetch. Only this method and
        // queryPatientByPatInHosId switch it off; every other request here keeps ParamMap's
        // default.
        paramMap.setShowLoadingDialog(false);
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }

    public static void requestVideoDetail(String videoId, AppResultCallback<VideoDetailModel> callback) {
        // No auth flag is set here or on the other requests aimed at newAppServer and
        // OnLineDoctor. setAuth(true) appears only on the endpoints built from the N_HIS base URLs
        // further down.
        ParamMap paramMap = new ParamMap(GlobalVar.newAppServer + "aliYunVideoApi/getVideoInfo");
        paramMap.put("videoId", videoId);
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }

    public static void requestAddressBook(String doctorId, AppResultCallback<YXBaiLingFriendModel> callback) {
        ParamMap paramMap = new ParamMap(GlobalVar.OnLineDoctor + "addressbook/getFriendsList");
        paramMap.put("doctorId", doctorId);
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }

    public static void requestGroupUserInfo(String groupCode, String doctorId, AppResultCallback<GroupMemberInfo> callback) {
        // Builds its parameters with AppRequestParams and addParameter instead of ParamMap, yet
        // still sends through postBody, so that route accepts both parameter types.
        AppRequestParams entity = new AppRequestParams(GlobalVar.OnLineDoctor + "appGroupApi/getMemberInfoByDocIdAndGroupCode");
        entity.addParameter("groupCode", groupCode);
        entity.addParameter("doctorId", doctorId);
        AppHttpUtils.getInstance().postBody(entity, callback);
    }

    public static void addTrackInfo(String userId,
                                    String userName,
                                    String phoneNo,
                                    String methodAffect,
                                    String requestUri,
                                    String type) {
        // Works as fire-and-forget: the null callback passed to postBody below means the caller
        // never learns whether the track record was stored.
        ParamMap paramMap = new ParamMap(GlobalVar.OnLineDoctor + "track/addTrackInfo");
        paramMap.put("userId", userId);
        paramMap.put("userName", userName);
        paramMap.put("phoneNo", phoneNo);
        paramMap.put("methodAffect", methodAffect);
        paramMap.put("requestUri", requestUri);
        paramMap.put("type", type);
        AppHttpUtils.getInstance().postBody(paramMap, null);
    }

    public static void requestBindBLAccountByJobNumberAndHospitalCode(String jobNumber, String hospitalCode, AppResultCallback<UserModel> callback) {
        String url = GlobalVar.OnLineDoctor + "api/doctor/getBindInfoByJobNumberAndHospitalCode";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("jobNumber", jobNumber);
        params.addParameter("hospitalCode", hospitalCode);
        // Sends with post rather than the postBody route most methods here take, so the parameters
        // go out however AppHttpUtils.post encodes them.
        AppHttpUtils.getInstance().post(params, callback);
    }

    /**
     * Copies every entry of the caller's map into the request, then adds a send timestamp and the
     * auth flag. As with addTrackInfo, no callback is given, so a failed report is never surfaced
     * to the caller.
     */
    public static void reportError(Map<String, String> paramMap) {
        ParamMap params = new ParamMap(GlobalVar.N_HIS_API_YXSERVER_URL + "errorlog/insertErrorLog");
        params.putAll(paramMap);
        // The timestamp is the device clock at send time formatted with a fixed pattern, not the
        // time the error happened, so a report sent late carries the later time.
        params.put("time", HDateUtils.format(System.currentTimeMillis(), "yyyy年MM月dd日 HH:mm:ss"));
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, null);
    }
    /**
     * minuteNumber is forwarded as the string it arrives as, with no parsing or range check on
     * this side.
     */
    public static void lengThenConsultTime(String minuteNumber, String consultInfoId, AppResultCallback<Object> callback) {
        String url = GlobalVar.OnLineDoctor + "appConsultApi/lengthenConsultTime";
        ParamMap params = new ParamMap(url);
        params.put("consultInfoId", consultInfoId);
        params.put("minuteNumber", minuteNumber);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    /**
     * Generic path for any endpoint: it takes a full URI and an arbitrary map and copies each
     * entry, in the map's iteration order, onto an AppRequestParams that is sent with post. No
     * auth flag or dialog setting is applied here, so the caller gets only what AppRequestParams
     * and post do by themselves.
     */
    public static void httprequest(String uri, Map<String,Object> params, AppResultCallback callback) {
        AppRequestParams requestParams = new AppRequestParams(uri);
        Stream.of(params).forEach((entry)->{
            requestParams.addParameter(entry.getKey(),entry.getValue());
        });
        AppHttpUtils.getInstance().post(requestParams,callback);
    }

    public static void getIsCheckPassWord(String checkType, AppResultCallback callback) {
        String url = GlobalVar.N_HIS_API_URL + "/gesturePassword/getIsCheckPassWord";
        ParamMap params = new ParamMap(url);
        params.put("checkType", checkType);
        // Dereferences the current user and its iso user without checks, so calling this before
        // those are set throws NullPointerException. The saveGesturePassword overload below has
        // the same requirement.
        params.put("userId", EimMvpApp.getCurrentUser().getIsoUser().getUserId());
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    /**
     * One of two saveGesturePassword overloads. This one targets
     * gesturePassword/saveGesturePassword and takes the user id from the current session. The
     * two-string overload targets account/saveGesturePassword and takes the account from its
     * argument.
     */
    public static void saveGesturePassword(String password, AppResultCallback callback) {
        String url = GlobalVar.N_HIS_API_URL + "/gesturePassword/saveGesturePassword";
        ParamMap params = new ParamMap(url);
        params.put("password", password);
        params.put("userId", EimMvpApp.getCurrentUser().getIsoUser().getUserId());
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void getSkinTestResultListByPatInHosCode(String deptId,String patInHosCode, AppResultCallback callback) {
        String url = GlobalVar.N_HIS_API_URL + "/infusion/getSkinTestResultListByPatInHosCode";
        ParamMap params = new ParamMap(url);
        params.put("deptId", deptId);
        params.put("patInHosCode", patInHosCode);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    /**
     * Reads the department, hospital and user ids from the DeptModel, so a null nurse throws
     * before any request is built.
     */
    public static void getGlobalList(DeptModel nurse,String isMedicalOrder, AppResultCallback callback) {
        String url = GlobalVar.N_HIS_API_URL + "/patGlobal/getGlobalList";
        ParamMap params = new ParamMap(url);
        params.put("deptId", nurse.getDeptId());
        params.put("hospitalCode", nurse.getHospitalId());
        // Sends the HIS base URL itself as apiDomain, so the server receives the same address this
        // request was built on. getInhospitalPatListByAudio fills this field from
        // N_HIS_BASE_URL_NURSE instead.
        params.put("apiDomain", GlobalVar.N_HIS_API_URL);
        params.put("queryParam", isMedicalOrder);
        params.put("userId", nurse.getUserId());

        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void getGlobalListByPatInHosCode(DeptModel nurse, String patInHosId, AppResultCallback callback) {
        String url = GlobalVar.N_HIS_API_URL + "/patGlobal/getGlobalListByPatInHosCode";
        ParamMap params = new ParamMap(url);
        params.put("deptId", nurse.getDeptId());
        params.put("queryParam", patInHosId);
        params.put("userId", nurse.getUserId());

        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void caAuthAddUserEnter(DeptModel nurse, AppResultCallback callback) {

        // In third-party mode the method returns before building anything and the callback is
        // never called, so a caller must not wait on that callback to finish a flow.
        // getNurseNotificationStatus follows the same rule.
        if(AppHttpUtils.getInstance().isThirdParty()){
            return;
        }

        String url = GlobalVar.N_HIS_API_YXSERVER_URL+ "caAuth/caAuthAddUserEnter";
        ParamMap params = new ParamMap(url);
        params.put("hisUserId", nurse.getUserGrayId());
        params.put("hospitalId", nurse.getHospitalId());
        params.put("userCode",nurse.getUserCode());

        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void bjCaGetAuthCode(String userId, AppResultCallback callback) {

        String url = GlobalVar.N_HIS_API_YXSERVER_URL+ "caAuth/bjCaGetAuthCode";
        ParamMap params = new ParamMap(url);
        params.put("userId", userId);

        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void ahCaGetCertInfo(String userUuid, AppResultCallback callback) {

        String url = GlobalVar.N_HIS_API_YXSERVER_URL+ "anHuiCaAuth/getCertInfo";
        ParamMap params = new ParamMap(url);
        params.put("userUuid", userUuid);

        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    /**
     * certInfo is put under certList as a raw List, which leaves its serialization to ParamMap and
     * AppHttpUtils.
     */
    public static void sdCaCertService(DeptModel nurse,String serviceType, List certInfo, AppResultCallback callback) {

        String url = GlobalVar.N_HIS_API_YXSERVER_URL+ "caAuth/sdCaCertService";
        ParamMap params = new ParamMap(url);
        params.put("serviceType", serviceType);
        params.put("hisUserId", nurse.getUserGrayId());
        params.put("certList", certInfo);

        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void caActiveToken(DeptModel nurse,String password, String phone, String authcode, AppResultCallback callback) {

        String url = GlobalVar.N_HIS_API_YXSERVER_URL+ "caAuth/caActiveToken";
        ParamMap params = new ParamMap(url);
        // Each argument is forwarded unchanged under the key it is put with: pinCode carries the
        // password argument, ip the phone argument and resultCode the authcode argument.
        params.put("hospitalId", nurse.getHospitalId());
        params.put("userCode", nurse.getUserCode());
        params.put("pinCode", password);
        params.put("hisUserId", nurse.getUserGrayId());
        params.put("ip",phone);
        params.put("resultCode", authcode);

        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void startAutoSign(DeptModel nurse,String phone, AppResultCallback callback) {

        String url = GlobalVar.N_HIS_API_YXSERVER_URL+ "caAuth/startAutoSign";
        ParamMap params = new ParamMap(url);
        params.put("userId", nurse.getUserGrayId());
        params.put("type", phone);
        // The ip value joins the user name, device brand and device model with underscores. For
        // user name "n1", brand "B" and model "M" it becomes "n1_B_M". getTokenStatus builds the
        // same value.
        params.put("ip", nurse.getUserName()+"_"+ HDeviceUtils.getDeviceBrand()+"_"+HDeviceUtils.getDeviceModel());

        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void getTokenStatus(DeptModel nurse,String phone, AppResultCallback callback) {

        String url = GlobalVar.N_HIS_API_YXSERVER_URL+ "caAuth/getTokenStatus";
        ParamMap params = new ParamMap(url);
        params.put("userId", nurse.getUserGrayId());
        params.put("type", phone);
        params.put("ip", nurse.getUserName()+"_"+ HDeviceUtils.getDeviceBrand()+"_"+HDeviceUtils.getDeviceModel());


        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void getInhospitalPatListByAudio(DeptModel nurse, String hospitalCode, String comfirmPat, String text, AppResultCallback callback) {

        String url = GlobalVar.N_HIS_API_URL + "pat/getInhospitalPatListByAudio";
        ParamMap params = new ParamMap(url);
        params.put("deptId", nurse.getDeptId());
        params.put("queryParam", hospitalCode);
        params.put("urlType",comfirmPat);
        params.put("text", text);
        params.put("userId", nurse.getUserGrayId());
        params.put("apiDomain",GlobalVar.N_HIS_BASE_URL_NURSE);

        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void sendMsgToClien(DeptModel nurse, String recoder, AppResultCallback callback) {

        String url = GlobalVar.N_HIS_API_YXSERVER_URL + "/websocket/sendMsgToClient";
        ParamMap params = new ParamMap(url);
        // appName and busiName are fixed literals. Only clientId, taken from the nurse's user
        // code, and the data string change from call to call.
        params.put("appName", "msun-his-app-yixin-server");
        params.put("busiName",  "sendAppInfo" );
        params.put("clientId", nurse.getUserCode());
        params.put("data", recoder);

        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }


    public static void getNurseNotificationStatus(DeptModel nurse, AppResultCallback callback) {

        if(AppHttpUtils.getInstance().isThirdParty()){
            return;
        }
        // Unlike saveNotification below, this read is skipped in third-party mode, and in that
        // mode the caller never gets a callback.
        String url = GlobalVar.N_HIS_API_SMART_URL + "/message/getNurseNotificationStatus";
        ParamMap params = new ParamMap(url);
        params.put("deptId", nurse.getDeptId());
        params.put("userSysId", nurse.getUserId());

        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void saveNotification(DeptModel nurse, AppResultCallback callback) {

        String url = GlobalVar.N_HIS_API_SMART_URL + "/message/saveNotification";
        ParamMap params = new ParamMap(url);
        params.put("deptId", nurse.getDeptId());
        params.put("userSysId", nurse.getUserId());

        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void caloginOut(DeptModel nurse, AppResultCallback callback) {

        String url = GlobalVar.N_HIS_API_YXSERVER_URL + "/caAuth/loginOut";
        ParamMap params = new ParamMap(url);
        params.put("userId", nurse.getUserGrayId());

        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void createPatientSignTask(DeptModel nurse,
                                             String patCardNo,
                                             String fileName,
                                             String idCardNo,
                                             String name,
                                             String nurseId,
                                             String pdfBase64,
                                             AppResultCallback callback) {

        String url = GlobalVar.N_HIS_API_YXSERVER_URL + "/caAuth/createPatientSignTask";
        ParamMap params = new ParamMap(url);
        params.put("patCardNo",patCardNo);
        params.put("fileName",fileName);
        params.put("idCardNo",idCardNo);
        params.put("deptId",nurse.getDeptId());
        params.put("patName",name);
        params.put("docName",nurse.getUserName());
        // productCode and fileType are fixed, so every task created here is tagged as a PDF.
        // businessDataId takes the nurseId argument, and the whole document travels inline as the
        // pdfBase64 string in a single request body.
        params.put("productCode","ZY");
        params.put("businessDataId",nurseId);
        params.put("fileType","pdf");
        params.put("pdfBase64",pdfBase64);

        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    /**
     * Takes an AppRequestCallback rather than an AppResultCallback, so postBody accepts both
     * callback types.
     */
    public static void updateOrderExecRecordIsPuncture(String patInHosId, String orderMainId, String orderPlanId, String isPuncture, AppRequestCallback callback) {
        String url = GlobalVar.N_HIS_API_URL + "/advice/updateOrderExecRecordIsPuncture";
        ParamMap params = new ParamMap(url);
        params.put("patInHosId", patInHosId);
        params.put("orderMainId", orderMainId);
        params.put("orderPlanId", orderPlanId);
        params.put("isPuncture", isPuncture);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    /**
     * Passes the request through untouched: the caller supplies the complete ParamMap, including
     * the URL and any auth flag, and nothing is added here.
     */
    public static void caUpload(ParamMap params, AppRequestCallback callback) {
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void queryPatientByPatInHosId(String patInHosId, AppResultCallback<PatientModel> callback) {
        // A null or empty id returns without sending and without calling the callback, so the
        // caller sees no result at all in that case.
        if (TextUtils.isEmpty(patInHosId)) {
            return;
        }
        String url = GlobalVar.N_HIS_API_URL + "/pat/getPatInfoByPatInHosId";
        ParamMap params = new ParamMap(url);
        params.put("patInHosId", patInHosId);
        params.setAuth(true);
        params.setShowLoadingDialog(false);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void getZyDispenseRecordSummary(DeptModel nurse, int recordType, AppResultCallback callback) {
        String url = GlobalVar.N_HIS_API_URL + "/drug/getZyDispenseRecordSummary";
        ParamMap params = new ParamMap(url);
        params.put("unitDeptId", nurse.getDeptId());
        // recordType is sent as an int, while most other values in this class are strings. The
        // detail and save calls below send the same key.
        params.put("recordType", recordType);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void getZyDispenseRecordDetailList(DeptModel nurse, String zyDispenseRecordCode, int recordType, AppResultCallback callback) {
        String url = GlobalVar.N_HIS_API_URL + "/drug/getZyDispenseRecordDetailList";
        ParamMap params = new ParamMap(url);
        params.put("unitDeptId", nurse.getDeptId());
        params.put("zyDispenseRecordCode", zyDispenseRecordCode);
        params.put("recordType", recordType);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void saveDrugReceiveRecord(DeptModel nurse, String zyDispenseRecordCode, String zyDispenseRecordId, List<String> zyDispenseRecordIds, int recordType, AppResultCallback callback) {
        String url = GlobalVar.N_HIS_API_URL + "/drug/saveDrugReceiveRecord";
        ParamMap params = new ParamMap(url);
        params.put("receiveDeptId", nurse.getDeptId());
        params.put("receiveDeptName", nurse.getDeptName());
        params.put("receiveNurseId", nurse.getUserId());
        params.put("receiveNurseName", nurse.getUserName());
        params.put("zyDispenseRecordCode", zyDispenseRecordCode);
        params.put("zyDispenseRecordId", zyDispenseRecordId);
        // Both the single record id and the list of ids are sent, so the server receives the one
        // and the many in the same request.
        params.put("zyDispenseRecordIds", zyDispenseRecordIds);
        params.put("recordType", recordType);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void getDischargedPatInfo(DeptModel nurse, String begTime, String endTime, boolean isInTime, String queryParam, String page, String searchType, AppResultCallback callback) {
        String url = GlobalVar.N_HIS_API_URL + "pat/getDischargedPatInfo";
        ParamMap params = new ParamMap(url);
        params.put("deptId", nurse.getDeptId());
        params.put("roleId", nurse.getRoleId());
        // selTime is written twice in this method. Both expressions choose SelPatInTime when
        // isInTime is true and SelPatOutTime otherwise, so the value sent is the same either way.
        params.put("selTime", isInTime ? "SelPatInTime" : "SelPatOutTime");
        params.put("queryParam", queryParam);
        // The page size is fixed at ten rows here, while page comes from the caller as a string.
        params.put("limit", "10");
        params.put("page", page);
        params.put("selTime", !isInTime ? "SelPatOutTime" : "SelPatInTime");
        params.put("txtBegTime", begTime);
        params.put("txtEndTime", endTime);
        params.put("userId", nurse.getUserId());
        params.put("searchType", searchType);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void getInfusionTourRecordList(DeptModel nurse, String startDate, String endDate, AppResultCallback callback) {
        String url = GlobalVar.N_HIS_API_URL + "infusionTour/getInfusionTourRecordList";
        ParamMap params = new ParamMap(url);
        params.put("deptId", nurse.getDeptId());
        // The date arguments are widened to whole days: a startDate and endDate of D become D
        // 00:00:00 and D 23:59:59. Both must be date-only strings, because a value that already
        // has a time part would get a second time appended. getNurseTourList does the same.
        params.put("startDate", startDate + " 00:00:00");
        params.put("endDate", endDate + " 23:59:59");
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void getNurseTourList(int page, DeptModel nurse, String startDate, String endDate, AppResultCallback callback) {
        String url = GlobalVar.N_HIS_API_URL + "nurseTour/getNurseTourList";
        ParamMap params = new ParamMap(url);
        params.put("userId", nurse.getUserId());
        params.put("startDate", startDate + " 00:00:00");
        params.put("endDate", endDate + " 23:59:59");
        // orderType, searchName, isHistory and type are fixed values. That leaves page, user,
        // department and the date range as the only inputs, and each page holds up to twenty
        // records.
        params.put("orderType", "0");
        params.put("searchName", "");
        params.put("deptId", nurse.getDeptId());
        params.put("isHistory", "");
        params.put("type", "巡视");
        params.put("page", page);
        params.put("limit", "20");
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    /**
     * This is the only method here that returns the Cancelable from postBody, so a caller can
     * abort the patient lookup, for example when its screen closes.
     */
    public static <T> Callback.Cancelable getPatInHospitalInfoZyc(final DeptModel nurse, String patInHosCode, AppResultCallback callback) {
        String url = GlobalVar.N_HIS_API_URL + "pat/getPatInHospitalInfoZyc";
        ParamMap params = new ParamMap(url);
        params.put("deptId", nurse.getDeptId());
        params.put("hospitalId", nurse.getHospitalId());
        params.put("patInHosCode", patInHosCode);
        params.put("userId", nurse.getUserId());
        params.setAuth(true);
        return AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void nurseTourItemSave(DeptModel dept, PatientModel_Nurse model, AppResultCallback callback) {
        String url = GlobalVar.N_HIS_API_URL + "nurseTour/nurseTourItemSave";
        ParamMap params = new ParamMap(url);
        // Staff fields come from dept, and userId and nurseId both carry dept.getUserId().
        // Department, patient, bed, room and ward fields come from the patient model.
        params.put("hospitalId", dept.getHospitalId());
        params.put("userId", dept.getUserId());
        params.put("nurseId", dept.getUserId());
        params.put("userName", dept.getUserName());
        params.put("deptId", model.getUnitDeptId());
        params.put("deptName", model.getUnitDeptName());
        params.put("patInHosId", model.getPatInHosId());
        params.put("patName", model.getPatName());
        params.put("bedNo", model.getBedNo());
        params.put("nursingClass", model.getNursingClass());
        params.put("sexName", model.getSexName());
        params.put("patInHosCode", model.getPatInHosCode());
        // createTime and tourTime are both stamped from the device clock at minute precision when
        // the request is built, not when the round itself took place.
        params.put("createTime", DateUtil.getToday("yyyy-MM-dd HH:mm"));
        params.put("tourTime", DateUtil.getToday("yyyy-MM-dd HH:mm"));
        params.put("bedOrderNo", model.getBedOrderNo());
        params.put("isSickroom", model.isSickroom());
        params.put("sickroomId", model.getSickroomId());
        params.put("roomNo", model.getRoomNo());
        params.put("patWardId", model.getPatWardId());
        params.put("params", "");
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void getPatHistory(final PatientModel p, AppResultCallback callback) {
        ParamMap params = new ParamMap(GlobalVar.N_HIS_API_URL + "pat/getPatHistory");
        // Maps the patient's outpatient code and id to medicalCardNumber and patId, and sends them
        // with the inpatient id and the ID card number.
        params.put("medicalCardNumber", p.getOutPatCode());
        params.put("patId", p.getOutPatId());
        params.put("patInHosId", p.getPatInHosId());
        params.put("idCard", p.getPatIDCard());
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void saveGesturePassword(String account, String gesturePassword, AppResultCallback callback) {

        String url = GlobalVar.N_HIS_API_URL + "account/saveGesturePassword";
        ParamMap params = new ParamMap(url);
        params.put("userAccount", account);
        params.put("gestures", gesturePassword);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void getGesturesByAccount(String account, AppResultCallback callback) {
        String url = GlobalVar.N_HIS_API_URL + "account/getGesturesByAccount";
        ParamMap params = new ParamMap(url);
        params.put("userAccount", account);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    /**
     * Goes straight to xUtils instead of AppHttpUtils, so it sets the Authorization header by hand
     * and enables cookies itself. Progress and the downloaded file are delivered through the given
     * PrepareCallback.
     */
    public static void downloadFile(String url, Callback.PrepareCallback callback) {
        RequestParams p = new RequestParams(url);
        p.addHeader("Authorization", AuthHeaderGen.getInstance().genAuthCode("null"));
        p.setUseCookie(true);
        x.http().get(p, callback);
    }
}
