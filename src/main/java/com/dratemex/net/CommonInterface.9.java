/*
 * Builds and sends the app's HTTP requests to the hospital system. Each static method composes an
 * endpoint URL from a base held in GlobalVar. It fills a ParamMap with body fields taken from its
 * arguments and from the logged-in user returned by EimMvpApp.getCurrentUser().getIsoUser(), calls
 * setAuth(true) and hands the map to the AppHttpUtils singleton's postBody, whose callback
 * receives the reply. Most URLs are appended to N_HIS_API_URL; several strip that base down to
 * scheme and host and add another service prefix, and the client-config calls use
 * N_HIS_API_YXSERVER_URL, while downloadApk alone fetches a file from a caller-given URL. The
 * examination-appointment methods share one apply detail and request channel: query rooms, then
 * time groups, then book, change or cancel.
 */
package com.dratemex.net;
import android.text.TextUtils;
import com.dratemex.EimMvpApp;
import com.dratemex.model.AdviceChargeModel;
import com.dratemex.model.AppointDateModel;
import com.dratemex.model.AppointRoomModel;
import com.dratemex.model.AppointTimeModel;
import com.dratemex.model.AssSaveModel;
import com.dratemex.model.ChargeOrder;
import com.dratemex.model.DeptModel;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.PatientModel;
import com.dratemex.model.ScoreTabModel;
import com.dratemex.net.callback.AppRequestCallback;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.param.ParamMap;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.utils.DateUtil;
import com.dratemex.utils.GlobalVar;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Holds no fields, so every call reads the GlobalVar bases and the current user at the moment it
 * runs; nothing is cached between requests.
 */
public class CommonInterface {

    /**
     * 下载新版本apk
     */
    public static Callback.Cancelable downloadApk(String url, String saveFilePath, Callback.ProgressCallback<File> progressCallback) {
        // The url is used exactly as given, with no base prepended; the file is written to
        // saveFilePath and progressCallback gets the xUtils progress and completion events.
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(saveFilePath);
        // Returning the Cancelable lets the caller abort the transfer; every other method here
        // returns nothing and cannot be cancelled from this class.
        return AppHttpUtils.getInstance().getFile(params, progressCallback);
    }

    /**
     * 获取检查项目可约的日期
     * @param inOrderInfo
     * @param startDate
     * @param resultCallback
     */
    public static void getMtAppointableRoom(DoctorAdviceModel_Nurse inOrderInfo,String startDate,AppResultCallback resultCallback) {
        String inter = GlobalVar.N_HIS_API_URL + "stdAppointment/getMtAppointableRoom";
        ParamMap paramMap = new ParamMap(inter);
        // applyDetailId comes from the order's in-order id here and in execMtAppoint, whereas
        // changeMtAppoint takes it from the existing appointment record.
        paramMap.put("applyDetailId", inOrderInfo.getInOrderId());
        // days is always sent as the string "7"; callers can vary only startDate.
        paramMap.put("days", "7");
        paramMap.put("hospitalId", EimMvpApp.getCurrentUser().getIsoUser().getHospitalId());
        paramMap.put("orgId", EimMvpApp.getCurrentUser().getIsoUser().getOrgId());
        paramMap.put("patId", inOrderInfo.getPatId());
        paramMap.put("projectName", inOrderInfo.getApplyProjectName());
        // Every appointment call in this class sends this same requestChannel literal, so changing
        // it means changing all five methods.
        paramMap.put("requestChannel", "mt_yixin_nurse_a");
        paramMap.put("startDate", startDate);
        paramMap.put("extraParam", "");
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, resultCallback);
    }

    /**
     * 获取可约时间段
     * @param inOrderInfo
     * @param roomId 检查单id
     * @param selectedDate 选择的日期
     * @param resultCallback
     */
    public static void queryMtTimeGroup(DoctorAdviceModel_Nurse inOrderInfo,String roomId,String selectedDate,AppResultCallback resultCallback) {
        String inter = GlobalVar.N_HIS_API_URL + "/stdAppointment/queryMtTimeGroup";
        ParamMap paramMap = new ParamMap(inter);
        paramMap.put("applyDetailId", inOrderInfo.getInOrderId());
        paramMap.put("hospitalId", EimMvpApp.getCurrentUser().getIsoUser().getHospitalId());
        paramMap.put("orgId", EimMvpApp.getCurrentUser().getIsoUser().getOrgId());
        paramMap.put("projectName", inOrderInfo.getApplyProjectName());
        paramMap.put("requestChannel", "mt_yixin_nurse_a");
        // roomId and selectedDate narrow the query to one room on one day; execMtAppoint later
        // sends the same two keys, filled from the chosen room and date models.
        paramMap.put("roomId", roomId);
        paramMap.put("selectedDate", selectedDate);
        paramMap.put("extraParam", "");
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, resultCallback);
    }

    /**
     * 执行检查预约
     * @param inOrderInfo,{@link DoctorAdviceModel_Nurse} 检查项目信息
     * @param cateDateModel,{@link AppointDateModel} 检查日期
     * @param projectCateModel,{@link AppointRoomModel} 检查单
     * @param timeModel,{@link AppointTimeModel} 导诊时间
     * @param resultCallback
     */
    public static void execMtAppoint(DoctorAdviceModel_Nurse inOrderInfo,
                                   AppointDateModel cateDateModel,
                                   AppointRoomModel projectCateModel,
                                   AppointTimeModel timeModel,
                                   AppResultCallback resultCallback) {
        String inter = GlobalVar.N_HIS_API_URL + "stdAppointment/execMtAppoint";
        ParamMap paramMap = new ParamMap(inter);
        // hospitalId, idCard and orgId are read from the logged-in user, not from the order;
        // patient and project come from inOrderInfo.
        paramMap.put("hospitalId", EimMvpApp.getCurrentUser().getIsoUser().getHospitalId());
        paramMap.put("idCard", EimMvpApp.getCurrentUser().getIsoUser().getIdCard());
        paramMap.put("projectName", inOrderInfo.getApplyProjectName());
        paramMap.put("applyDetailId", inOrderInfo.getInOrderId());
        paramMap.put("orgId", EimMvpApp.getCurrentUser().getIsoUser().getOrgId());
        paramMap.put("patId", inOrderInfo.getPatId());

        // The slot being booked is split across three models: the room model supplies roomId, the
        // date model supplies selectedDate, and the time model supplies the times, plan and
        // scheduling ids and the source id.
        paramMap.put("roomId", projectCateModel.getRoomId());
        paramMap.put("selectedDate", cateDateModel.getDate());

        paramMap.put("startTime", timeModel.getStartTime());
        paramMap.put("endTime", timeModel.getEndTime());
        paramMap.put("planTimeId", timeModel.getPlanTimeId());
        paramMap.put("planTimeName", timeModel.getPlanTimeName());
        paramMap.put("schedulingId", timeModel.getSchedulingId());

        // List.of builds an immutable one-element list and throws NullPointerException if
        // getSourceId() yields null, so a time model without a source id fails here before any
        // request is sent.
        paramMap.put("sourceIdList", List.of(timeModel.getSourceId()));
        paramMap.put("requestChannel", "mt_yixin_nurse_a");
        // A new booking has no previous appointment, so recordId, oldAppointmentInfoId and tradeNo
        // are sent as empty strings rather than left out.
        paramMap.put("recordId","");
        paramMap.put("oldAppointmentInfoId","");
        paramMap.put("tradeNo","");
        paramMap.put("extraParam", "");
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, resultCallback);
    }

    /**
     * 修改检查预约
     * @param inOrderInfo,{@link DoctorAdviceModel_Nurse} 检查项目信息
     * @param cateDateModel,{@link AppointDateModel} 检查日期
     * @param projectCateModel,{@link AppointRoomModel} 检查单
     * @param timeModel,{@link AppointTimeModel} 导诊时间
     * @param resultCallback
     */
    public static void changeMtAppoint(DoctorAdviceModel_Nurse inOrderInfo,
                                     AppointDateModel cateDateModel,
                                     AppointRoomModel projectCateModel,
                                     AppointTimeModel timeModel,
                                     AppResultCallback resultCallback) {
        String inter = GlobalVar.N_HIS_API_URL + "stdAppointment/changeMtAppoint";
        ParamMap paramMap = new ParamMap(inter);
        paramMap.put("hospitalId", EimMvpApp.getCurrentUser().getIsoUser().getHospitalId());
        paramMap.put("idCard", EimMvpApp.getCurrentUser().getIsoUser().getIdCard());
        paramMap.put("projectName", inOrderInfo.getApplyProjectName());
        // Unlike execMtAppoint, applyDetailId is read through getAppointInfo(), so inOrderInfo
        // must already carry an appointment; a null getAppointInfo() throws NullPointerException
        // here.
        paramMap.put("applyDetailId", inOrderInfo.getAppointInfo().getApplyDetailId());
        paramMap.put("orgId", EimMvpApp.getCurrentUser().getIsoUser().getOrgId());
        paramMap.put("patId", inOrderInfo.getPatId());

        paramMap.put("roomId", projectCateModel.getRoomId());
        paramMap.put("selectedDate", cateDateModel.getDate());

        paramMap.put("startTime", timeModel.getStartTime());
        paramMap.put("endTime", timeModel.getEndTime());
        paramMap.put("planTimeId", timeModel.getPlanTimeId());
        paramMap.put("planTimeName", timeModel.getPlanTimeName());
        paramMap.put("schedulingId", timeModel.getSchedulingId());

        // As in execMtAppoint, exactly one source id is sent per call.
        paramMap.put("sourceIdList", List.of(timeModel.getSourceId()));
        paramMap.put("requestChannel", "mt_yixin_nurse_a");
        paramMap.put("recordId","");
        // oldAppointmentInfoId names the booking being replaced; apart from where applyDetailId
        // comes from, it is the only body field that differs from execMtAppoint.
        paramMap.put("oldAppointmentInfoId",inOrderInfo.getAppointInfo().getAppointmentInfoId());
        paramMap.put("extraParam", "");
        paramMap.put("tradeNo","");
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, resultCallback);
    }

    /**
     * 取消检查预约
     * @param inOrderInfo,{@link DoctorAdviceModel_Nurse} 检查项目信息
     * @param resultCallback
     */
    public static void cancelMtAppoint(DoctorAdviceModel_Nurse inOrderInfo,AppResultCallback resultCallback) {
        String inter = GlobalVar.N_HIS_API_URL + "stdAppointment/cancelMtAppoint";
        ParamMap paramMap = new ParamMap(inter);
        // Cancelling needs only the existing appointment id plus user and patient identity; no
        // room, date or time model is involved, but getAppointInfo() must again be non-null.
        paramMap.put("appointmentInfoId", inOrderInfo.getAppointInfo().getAppointmentInfoId());
        paramMap.put("hospitalId", EimMvpApp.getCurrentUser().getIsoUser().getHospitalId());
        paramMap.put("idCard", EimMvpApp.getCurrentUser().getIsoUser().getIdCard());
        paramMap.put("orgId", EimMvpApp.getCurrentUser().getIsoUser().getOrgId());
        paramMap.put("patId", inOrderInfo.getPatId());
        paramMap.put("requestChannel", "mt_yixin_nurse_a");
        paramMap.put("recordId","");
        // recordId and remarks are always empty, so this client never sends a cancellation reason.
        paramMap.put("remarks","");
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, resultCallback);
    }

        /**
         * 获取头部提示语句
         * @param resultCallback
         */
    public static void getAlarmReminder(AppResultCallback resultCallback) {
        // Apart from whatever setAuth(true) adds, the body has no fields of its own.
        String inter = GlobalVar.N_HIS_API_URL + "record/getAlarmReminder";
        ParamMap paramMap = new ParamMap(inter);
        paramMap.setAuth(true);//带不带登陆参数的影响
        AppHttpUtils.getInstance().postBody(paramMap, resultCallback);
    }

    /**
     * 获取科室下所有用户
     * @param deptModel
     * @param resultCallback
     */
    public static void getAllUsersByDeptId(DeptModel deptModel,AppResultCallback resultCallback) {
        String inter = GlobalVar.N_HIS_API_URL + "dept/getAllUsersByDeptId";
        ParamMap paramMap = new ParamMap(inter);
        paramMap.put("deptId", deptModel.getDeptId());
        // type is always the string "0"; only deptId varies, and it comes from the deptModel
        // argument.
        paramMap.put("type", "0");
        paramMap.setAuth(true);//带不带登陆参数的影响
        AppHttpUtils.getInstance().postBody(paramMap, resultCallback);
    }

    /**
     * 查询护理配置信息
     * @param resultCallback
     */
    public static void checkIsOpenNurseWorkConfig(AppResultCallback resultCallback) {
        // inter starts empty and is replaced only when the base URL parses.
        String inter = "";
        // An empty or null base stops here: the callback, if there is one, gets code "500" with a
        // message asking to contact the server administrator, and no request is made; with a null
        // callback the call simply returns.
        if (TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)){
            if (resultCallback!=null)
                resultCallback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
            return;
        }else {
            try {
                inter = GlobalVar.N_HIS_API_URL.replace(new URL(GlobalVar.N_HIS_API_URL).getPath(), "") + "/msun-yixin-app-wardmanage/config/checkIsOpenNurseWorkConfig";
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        ParamMap paramMap = new ParamMap(inter);
        paramMap.setAuth(true);//带不带登陆参数的影响
        AppHttpUtils.getInstance().postBody(paramMap, resultCallback);
    }

    /**
     * 获取执行医嘱收费记录
     * @param orderPlanId
     * @param exeType
     * @param resultCallback
     */
    public static void getExecChargeRecordList(String orderPlanId, String  exeType,AppResultCallback resultCallback) {
        String inter = GlobalVar.N_HIS_API_URL + "/advice/getExecChargeRecordList";
        ParamMap paramMap = new ParamMap(inter);
        // orderPlanId and exeType are forwarded unchanged; reExecChargeRecord later takes one
        // charge record model and sends its execChargeRecordId.
        paramMap.put("orderPlanId", orderPlanId);
        paramMap.put("exeType", exeType);
        paramMap.setAuth(true);//带不带登陆参数的影响
        AppHttpUtils.getInstance().postBody(paramMap, resultCallback);
    }

    /**
     * 重新执行收费
     * @param user
     * @param item
     * @param resultCallback
     */
    public static void reExecChargeRecord(DeptModel user, AdviceChargeModel item,AppResultCallback resultCallback) {
        String inter = GlobalVar.N_HIS_API_URL + "/advice/reExecChargeRecord";
        ParamMap paramMap = new ParamMap(inter);
        // The charge is attributed to the nurse passed as user, whose id and name are sent; the
        // logged-in user is not consulted here.
        paramMap.put("execChargeRecordId", item.getExecChargeRecordId());
        paramMap.put("chargeNurseId", user.getUserId());
        paramMap.put("chargeNurseName", user.getUserName());

        paramMap.setAuth(true);//带不带登陆参数的影响
        AppHttpUtils.getInstance().postBody(paramMap, resultCallback);
    }

    /**
     * 护士机器人
     * @param resultCallback
     */
    public static void voiceInteraction(DeptModel deptModel,String voiceFileInfoId,String message,AppResultCallback resultCallback) {
        // This first value is a fallback and is kept only if the base cannot be parsed below;
        // otherwise it is overwritten.
        String inter = GlobalVar.N_HIS_API_URL + "characterChat/voiceInteraction";
        //这个接口需要独立请求
        try {
            // Rebuilds the URL on the host root with the ward-management prefix, discarding the
            // base's own path.
            inter = GlobalVar.N_HIS_API_URL.replace(new URL(GlobalVar.N_HIS_API_URL).getPath(),"")  +   "/msun-yixin-app-wardmanage/characterChat/voiceInteraction";
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ParamMap paramMap = new ParamMap(inter);
        // hospitalId comes from the deptModel argument rather than from the logged-in user.
        paramMap.put("hospitalId",deptModel.getHospitalId());
        // voiceFileInfoId and message are forwarded as given; neither is checked for null or empty
        // here.
        paramMap.put("voiceFileInfoId", voiceFileInfoId);
        paramMap.put("message",message);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, resultCallback);
    }


    /**
     * 护士机器人 //修改机器人的待处理状态
     * @param resultCallback
     */
    public static void updateNeedDealStatus(String infusionChannelType,
                                            String recordAutoId,
                                            String barCode,
                                            String patInHosCode,
                                            String usageName,
                                            AppResultCallback resultCallback) {
        // Same guard as checkIsOpenNurseWorkConfig: with no base the callback gets an immediate
        // "500" failure and no request is made.
        if (TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)){
            if (resultCallback!=null)
                resultCallback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
            return;
        }
        // Fallback URL under the normal base; it is replaced by the host-root form whenever the
        // base parses.
        String inter = GlobalVar.N_HIS_API_URL + "nurseNeedDeal/updateNeedDealStatus";
            try {
                inter = GlobalVar.N_HIS_API_URL.replace(new URL(GlobalVar.N_HIS_API_URL).getPath(), "") + "/msun-yixin-app-wardmanage/nurseNeedDeal/updateNeedDealStatus";
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        ParamMap paramMap = new ParamMap(inter);
        // Each argument maps one to one onto the body key of the same name; nothing is derived or
        // validated.
        paramMap.put("recordAutoId",recordAutoId);
        paramMap.put("patInHosCode",patInHosCode);
        paramMap.put("usageName",usageName);
        paramMap.put("barCode",barCode);
        paramMap.put("infusionChannelType",infusionChannelType);

        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, resultCallback);
    }

    /**
     * 护士机器人  执行收费
     * @param resultCallback
     */
    public static void executeNeedDealCharge(String actionType,
                                             String orderExecPlanId,
                                             String barCodeList,
                                             String oneChargeUniqueMark,
                                             List<ChargeOrder> chargeInfos,
                                             AppResultCallback resultCallback) {
        // Fallback under the normal base, overwritten by the host-root form below when the base
        // parses.
        String inter = GlobalVar.N_HIS_API_URL + "nurseNeedDeal/executeNeedDealCharge";
        try {
            inter = GlobalVar.N_HIS_API_URL.replace(new URL(GlobalVar.N_HIS_API_URL).getPath(), "") + "/msun-yixin-app-wardmanage/nurseNeedDeal/executeNeedDealCharge";
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ParamMap paramMap = new ParamMap(inter);
        paramMap.put("actionType",actionType);
        // chargeInfos goes out as the list of ChargeOrder objects itself, so what reaches the
        // server depends on how those objects are serialized for the body.
        paramMap.put("chargeInfos",chargeInfos);
        paramMap.put("orderExecPlanId",orderExecPlanId);
        // The barCodeList argument is a single String sent under the key barCode, unlike
        // checkFeeDetails, which sends a real list under barCodeList.
        paramMap.put("barCode",barCodeList);
        paramMap.put("oneChargeUniqueMark",oneChargeUniqueMark);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, resultCallback);
    }

    /**
     * 护士机器人  校验费用明细
     * @param resultCallback
     */
    public static void checkFeeDetails(List<String> barCodeList, List<String> orderExecPlanIdList, AppResultCallback resultCallback) {
        String inter = "";
        try {
            // Targets the advice path of the ward-management service at the host root.
            inter = GlobalVar.N_HIS_API_URL.replace(new URL(GlobalVar.N_HIS_API_URL).getPath(), "") + "/msun-yixin-app-wardmanage/advice/checkFeeDetails";
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ParamMap paramMap = new ParamMap(inter);
        // Both lists are forwarded as given under their own keys.
        paramMap.put("barCodeList",barCodeList);
        paramMap.put("orderExecPlanIdList",orderExecPlanIdList);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, resultCallback);
    }

    /**
     * 获取患者饮食信息
     * @param patInHosCode
     * @param resultCallback
     */
    public static void getPatDietOrderInfo(String patInHosCode, AppResultCallback resultCallback) {
        String inter = GlobalVar.N_HIS_API_URL + "/pat/getPatDietOrderInfo";
        ParamMap paramMap = new ParamMap(inter);
        // The server key takes a list of ids, so the single code is wrapped by Arrays.asList into
        // a fixed-size one-element list; a null code becomes a list holding null.
        paramMap.put("patInHosIds", Arrays.asList(patInHosCode));
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, resultCallback);
    }

    /**
     * 编辑延长时长
     * @param orderMainId
     * @param type
     * @param Callback
     */
    public static void editContinuedTime(String orderMainId,String type,AppRequestCallback Callback) {
        // Takes an AppRequestCallback rather than an AppResultCallback, so the postBody overload
        // for that callback type handles the reply; getServerTime, findDeptByUnitDeptId and
        // getOperPlanList do the same.
        String inter = GlobalVar.N_HIS_API_URL + "/nursing/editContinuedTime";
        ParamMap paramMap = new ParamMap(inter);
        paramMap.put("orderMainId", orderMainId);
        paramMap.put("type", type);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, Callback);
    }

    /**
     * 获取服务器时间
     * @param resultCallback
     */
    public static void getServerTime(AppRequestCallback resultCallback) {
        // No body fields; the server's time comes back through the callback.
        String inter = GlobalVar.N_HIS_API_URL + "/account/getServerTime";
        ParamMap paramMap = new ParamMap(inter);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, resultCallback);
    }

    /**
     * 根据单元科室id查询科室
     * @param resultCallback
     */
    public static void findDeptByUnitDeptId(AppRequestCallback resultCallback) {
        String inter = GlobalVar.N_HIS_API_URL + "/dept/findDeptByUnitDeptId";
        ParamMap paramMap = new ParamMap(inter);
        // unitDeptId is the logged-in user's deptId, so the lookup always concerns the current
        // user's own department.
        paramMap.put("unitDeptId",EimMvpApp.getCurrentUser().getIsoUser().getDeptId());
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, resultCallback);
    }

    /**
     * 手术申请单
     * @param resultCallback
     */
    public static void getOperPlanList(String beginDate,
                                       String endDate,
                                       String patDeptId,
                                       List<Integer> applyStatusList,
                                       AppRequestCallback resultCallback) {
        String inter = "";
        try {
            // Unlike the ward-management calls, this one goes to a doctor-app service prefix at
            // the host root.
            inter = GlobalVar.N_HIS_API_URL.replace(new URL(GlobalVar.N_HIS_API_URL).getPath(),"") + "/msun-his-app-yixin-doctor/operPlan/GetOperPlanList";
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ParamMap paramMap = new ParamMap(inter);
        paramMap.put("beginDate", beginDate);
        paramMap.put("endDate", endDate);
        // Paging is fixed, so only the first page of at most 20 plans is requested and callers
        // never see more than 20, whatever the date range.
        paramMap.put("pageNum", 1);
        paramMap.put("pageSize", 20);
        paramMap.put("patDeptId", patDeptId);
        // patType is always "1"; applyStatusList is sent unchanged as the status filter.
        paramMap.put("patType", "1");

        paramMap.put("applyStatusList", applyStatusList);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, resultCallback);
    }
    /**
     * 获取配置信息
     * @param clientConfigVsList
     * @param callback
     */
    public static void getClientConfigVsListByUserId(List clientConfigVsList, AppResultCallback callback) {
        // Uses the separate N_HIS_API_YXSERVER_URL base, as does
        // updateClientConfigVsSelectedValueByUserId.
        String inter = GlobalVar.N_HIS_API_YXSERVER_URL + "/clientConfig/getClientConfigVsListByUserId";
        DeptModel currentUser = EimMvpApp.getCurrentUser().getIsoUser();

        ParamMap paramMap = new ParamMap(inter);
        // userId is the user's gray id, not getUserId(); the update call sends the same gray id,
        // so reads and writes name the same user.
        paramMap.put("userId", currentUser.getUserGrayId());
        paramMap.put("userName", currentUser.getUserName());
        paramMap.put("hospitalId", currentUser.getHospitalId());
        paramMap.put("hospitalName", currentUser.getHospitalName());
        // clientType is always "2"; clientConfigVsList is a raw List passed through unchanged.
        paramMap.put("clientType", "2");
        paramMap.put("clientConfigVsList", clientConfigVsList);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }

    /**
     * 更新配置选中值
     * @param configCode
     * @param selectedValue
     * @param callback
     */
    public static void updateClientConfigVsSelectedValueByUserId(String configCode, String selectedValue, AppResultCallback callback) {
        String inter = GlobalVar.N_HIS_API_YXSERVER_URL + "/clientConfig/updateClientConfigVsSelectedValueByUserId";
        DeptModel currentUser = EimMvpApp.getCurrentUser().getIsoUser();

        ParamMap paramMap = new ParamMap(inter);
        paramMap.put("configCode", configCode);
        paramMap.put("selectedValue", selectedValue);
        paramMap.put("userId", currentUser.getUserGrayId());
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }

    /**
     * 通过状态查询病人列表
     * @param callback
     */
    public static void queryPatList(AppResultCallback callback) {
        String inter = GlobalVar.N_HIS_API_URL + "/recordSheet/queryPatList";
        DeptModel currentUser = EimMvpApp.getCurrentUser().getIsoUser();

        ParamMap paramMap = new ParamMap(inter);
        // type, selType and checkOutPat are fixed strings; only the user and department vary, and
        // both come from the logged-in user.
        paramMap.put("type", "1");
        paramMap.put("selType", "1");
        paramMap.put("userId", currentUser.getUserId());
        paramMap.put("deptId", currentUser.getDeptId());
        paramMap.put("checkOutPat", "0");
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, callback);
    }

    /**
     * 批量获取患者VTE标签
     * @param patInHosIds
     */
    public static void batchQueryPatVteLabels(List<String> patInHosIds, AppResultCallback resultCallback) {
        String inter = GlobalVar.N_HIS_API_URL + "/pat/batchQueryPatVteLabels";
        DeptModel currentUser = EimMvpApp.getCurrentUser().getIsoUser();

        ParamMap paramMap = new ParamMap(inter);
        // deptId comes from the logged-in user, while the patient ids come from the caller.
        paramMap.put("deptId", currentUser.getDeptId());
        paramMap.put("patInHosIdList", patInHosIds);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, resultCallback);
    }

    /**
     * 获取病区的筛查情况
     * @param resultCallback
     */
    public static void getScoreWardRefByWardId(PatientModel patientModel, AppResultCallback resultCallback) {
        String inter = GlobalVar.N_HIS_API_URL + "/vte/getScoreWardRefByWardId";
        DeptModel currentUser = EimMvpApp.getCurrentUser().getIsoUser();

        ParamMap paramMap = new ParamMap(inter);
        // hisOrgId and orgId are both filled from getOrgId(), so the two keys always carry the
        // same value.
        paramMap.put("hisOrgId", currentUser.getOrgId());
        paramMap.put("hospitalId", currentUser.getHospitalId());
        paramMap.put("orgId", currentUser.getOrgId());
        paramMap.put("userId", currentUser.getUserId());

        // Only the ward comes from the patient; every other field identifies the current user.
        paramMap.put("wardId", patientModel.getWardId());
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, resultCallback);
    }

    /**
     * 查看待评估情况
     * @param resultCallback
     */
    public static void getAssessmentWaitByPatInHosId(PatientModel patientModel, ScoreTabModel selectScore, AppResultCallback resultCallback) {
        String inter = GlobalVar.N_HIS_API_URL + "/vte/getAssessmentWaitByPatInHosId";
        DeptModel currentUser = EimMvpApp.getCurrentUser().getIsoUser();

        ParamMap paramMap = new ParamMap(inter);
        paramMap.put("orgId", currentUser.getOrgId());
        paramMap.put("patInHosId", patientModel.getPatInHosId());
        paramMap.put("scoringTabId", selectScore.getScoringTabId());
        // The window runs from getPatInTime() to the last second of today, built from the device's
        // current date formatted yyyy-MM-dd plus " 23:59:59".
        paramMap.put("fromTime", patientModel.getPatInTime());
        paramMap.put("toTime", DateUtil.getToday("yyyy-MM-dd") + " 23:59:59");
        // hisOrgId again repeats orgId, as in getScoreWardRefByWardId.
        paramMap.put("hisOrgId", currentUser.getOrgId());
        paramMap.put("hospitalId", currentUser.getHospitalId());
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, resultCallback);
    }

    /**
     * 获取评估表单
     * @param resultCallback
     */
    public static void getAssessmentFormByTabId(PatientModel patientModel, ScoreTabModel selectScore,String waitId, AppResultCallback resultCallback) {
        String inter = GlobalVar.N_HIS_API_URL + "/vte/getAssessmentFormByTabId";
        DeptModel currentUser = EimMvpApp.getCurrentUser().getIsoUser();

        ParamMap paramMap = new ParamMap(inter);
        paramMap.put("hospitalId", currentUser.getHospitalId());
        paramMap.put("hisOrgId", currentUser.getOrgId());
        paramMap.put("scoringTabId",selectScore.getScoringTabId());
        paramMap.put("patInHosId", patientModel.getPatInHosId());
        paramMap.put("wardId", patientModel.getWardId());
        // waitId ties the form to a pending assessment record, the same kind of id that
        // delAssmentWait takes.
        paramMap.put("waitId",waitId);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, resultCallback);
    }

    /**
     * 删除未评估记录
     * @param waitId
     * @param resultCallback
     */
    public static void delAssmentWait(String waitId, AppResultCallback resultCallback) {
        String inter = GlobalVar.N_HIS_API_URL + "/vte/delAssmentWait";
        DeptModel currentUser = EimMvpApp.getCurrentUser().getIsoUser();

        ParamMap paramMap = new ParamMap(inter);
        // The update time and updater are stamped on the client: the device clock formatted to the
        // second, and the user's gray id.
        paramMap.put("hisUpdateTime", DateUtil.getToday("yyyy-MM-dd HH:mm:ss"));
        paramMap.put("hisUpdaterId", currentUser.getUserGrayId());
        paramMap.put("waitId", waitId);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, resultCallback);
    }

    /**
     * 保存待评估情况
     * @param assSaveModel
     * @param resultCallback
     */
    public static void saveAssessmentWait(AssSaveModel assSaveModel, AppResultCallback resultCallback) {
        String inter = GlobalVar.N_HIS_API_URL + "/vte/saveAssessmentWait";

        ParamMap paramMap = new ParamMap(inter);
        // putAll copies every entry that GsonUtils.Object2Map yields for the model, so the body's
        // keys come from that conversion rather than being listed here, and no user fields are
        // added.
        paramMap.putAll(GsonUtils.Object2Map(assSaveModel));
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, resultCallback);
    }

    /**
     * 查询病区占用及空闲床位
     * @param wardId
     * @param resultCallback
     */
    public static void findUseOrFreeBedByDept(String wardId, AppResultCallback resultCallback) {
        String inter = GlobalVar.N_HIS_API_URL + "/bed/findUseOrFreeBedByDept";
        DeptModel currentUser = EimMvpApp.getCurrentUser().getIsoUser();

        ParamMap paramMap = new ParamMap(inter);
        // deptId and userId belong to the current user; wardId is the caller's choice.
        paramMap.put("deptId", currentUser.getDeptId());
        paramMap.put("userId", currentUser.getUserId());
        paramMap.put("wardId", wardId);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, resultCallback);
    }

    /**
     * 更换床位
     * @param patInHosId
     * @param bedId
     * @param oldBedId
     * @param wardId
     * @param resultCallback
     */
    public static void changeBed(String patInHosId, String bedId, String oldBedId, String wardId, AppResultCallback resultCallback) {
        String inter = GlobalVar.N_HIS_API_URL + "/bed/changeBed";

        ParamMap paramMap = new ParamMap(inter);
        // Both the new bedId and oldBedId are sent, so the caller must know the patient's current
        // bed; nothing here checks that the two differ.
        paramMap.put("patInHosId", patInHosId);
        paramMap.put("bedId", bedId);
        paramMap.put("oldBedId", oldBedId);
        paramMap.put("wardId", wardId);
        paramMap.setAuth(true);
        AppHttpUtils.getInstance().postBody(paramMap, resultCallback);
    }

}
