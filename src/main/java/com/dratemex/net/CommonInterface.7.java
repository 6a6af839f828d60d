/*
 * Builds and sends HTTP POST requests for nursing work on medical orders: order detail lookups,
 * per-patient order lists, order execution, LIS specimen and inspection lists, multipart file
 * uploads, an app version check, drip-device binding and a grouped video list. Each method follows
 * the same path: it forms an endpoint URL from a base address in GlobalVar, fills a ParamMap (or,
 * for uploads, a multipart body) with the caller's values plus some fixed literals, and hands it
 * to the AppHttpUtils singleton's postBody together with the caller's callback, which receives the
 * outcome. The LIS methods (except execChargeForLis) pick a configured interface address instead
 * of the default base when AppHttpUtils reports third-party mode. The three order-execution
 * methods also copy every field they send into the static volumeParams map, which they clear and
 * refill on every call.
 */
package com.dratemex.net;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.dratemex.EimMvpApp;
import com.dratemex.model.DeptModel;
import com.dratemex.model.DoctorAdviceRecordNurseModel;
import com.dratemex.model.ScanCodeResultModel;
import com.dratemex.net.auth.AuthHeaderGen;
import com.dratemex.net.callback.AppRequestCallback;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.param.AppRequestParams;
import com.dratemex.net.param.ParamMap;
import com.dratemex.utils.GlobalVar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.xutils.common.util.KeyValue;
import org.xutils.http.body.MultipartBody;

public class CommonInterface {

    /**
     * Static state shared by requestExeOralMedicalAdvice, executeExternalMedicalAdvice and
     * executeChineseMedicineAdvice. Each of them clears it and then mirrors the exact fields it
     * posts, optional flags and babyId included only when set. So after any of those calls it
     * reflects just the latest execution, whichever order type it was. Because it is
     * package-visible and static, other code in com.dratemex.net sees whatever the last call
     * wrote. 16 is only the initial capacity.
     */
    static Map<String, Object> volumeParams = new HashMap<>(16);


    /**
     * @param orderPlanId  医嘱计划Id
     * @param callback
     * 口服医嘱详情
     */
    public static void getExecOralRecord(String orderPlanId, final AppResultCallback<DoctorAdviceRecordNurseModel> callback) {
        // The endpoint is the default HIS base address plus a fixed path. Only the plan id is
        // sent, and the typed callback receives the parsed DoctorAdviceRecordNurseModel.
        String url = GlobalVar.N_HIS_API_URL + "/oral/getOralExecRecord" ;
        ParamMap params = new ParamMap(url);
        params.put("orderPlanId", orderPlanId);
        // setAuth(true) is set on the ParamMap before posting here and in every other ParamMap
        // request in this class except requestVideoListGroup.
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }


    /**
    * @param dateTime 日期
    * @param orderType 医嘱类型
    * @param patInHosCode
    * @param orderMainId 主医嘱Id
    * @param callback
    *获取医嘱计划列表（医嘱排期列表）
    */
    public static void getOralAdvicePlanListAndOrderExecRecordList(String dateTime, String orderType, String patInHosCode, String orderMainId, final AppResultCallback callback) {
        String url = GlobalVar.N_HIS_API_URL + "/oral/getOralAdvicePlanListAndOrderExecRecordList";
        ParamMap params = new ParamMap(url);
        // The department is taken from the logged-in user, not from a parameter. If
        // getCurrentUser() or getIsoUser() returns null, a NullPointerException is thrown here and
        // no request is sent.
        DeptModel model = EimMvpApp.getCurrentUser().getIsoUser();
        params.put("dateTime", dateTime);
        params.put("orderType", orderType);
        params.put("deptId", model.getDeptId());
        params.put("patInHosCode", patInHosCode);
        params.put("orderMainId", orderMainId);
        params.setAuth(true);
        // The raw AppResultCallback has no type argument, so the caller decides how to read the
        // combined plan list and execution record list.
        AppHttpUtils.getInstance().postBody(params, callback);
    }







    /**
     * @param orderPlanId
     * @param callback
     * 外治法  根据医嘱计划Id获取医嘱详情
     */
    public static void getExternalExecRecord(String orderPlanId, final AppResultCallback<DoctorAdviceRecordNurseModel> callback) {
        // Same request shape as getExecOralRecord: one orderPlanId field and the same result
        // model. Only the external-treatment path prefix differs.
        String url = GlobalVar.N_HIS_API_URL + "/external/getExternalExecRecord" ;
        ParamMap params = new ParamMap(url);
        params.put("orderPlanId", orderPlanId);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    /**
     * @param orderPlanId
     * @param callback
     * 中药  根据医嘱计划Id获取医嘱详情
     */
    public static void getChineseMedicineExecRecord(String orderPlanId, final AppResultCallback<DoctorAdviceRecordNurseModel> callback) {
        // Same single-field request again, sent to the Chinese-medicine path, so one callback type
        // serves all three order categories.
        String url = GlobalVar.N_HIS_API_URL + "/chineseMedicine/getChineseMedicineExecRecord" ;
        ParamMap params = new ParamMap(url);
        params.put("orderPlanId", orderPlanId);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    /*****************************************oral-medical-advice 口服医嘱*******************************************************/

    /**
     * @param patInHosCode
     * @param deptId
     * @param isLis
     * @param isPacs
     * @param dateTime     日期
     * @param usageIds     用法，,分割
     * @param frequencyIds 频率，,分割
     * @param orderMainId
     * @param orderType
     * @param callback
     */
    public static void requestOralPatientMedicalAdviceDetailListByPatInHosCode(String patInHosCode, String deptId, String isLis, String isPacs, String dateTime,
                                                                               String usageIds, String frequencyIds, String orderMainId, String orderType,
                                                                               final AppRequestCallback callback) {
        // Every argument is forwarded unchanged under a key of the same name. usageIds and
        // frequencyIds stay as comma-joined strings, so the caller must join them; this method
        // never splits or validates them.
        String url = GlobalVar.N_HIS_API_URL + "/oral/getOralMedicalAdviceDetailListByPatInHosCode" ;
        ParamMap params = new ParamMap(url);
        params.put("patInHosCode", patInHosCode);
        params.put("isLis", isLis);
        params.put("isPacs", isPacs);
        params.put("dateTime", dateTime);
        params.put("usageIds", usageIds);
        params.put("frequencyIds", frequencyIds);
        params.put("orderMainId", orderMainId);
        params.put("orderType", orderType);
        params.put("deptId", deptId);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void getOralMedicalAdviceDetailListByPatInHosCodeNew(String patInHosCode, String deptId, String isLis, String isPacs, String dateTime,
                                                                       String usageIds, String frequencyIds, String orderMainId, String orderType,
                                                                       final AppRequestCallback callback) {
        // Sends the same nine fields as requestOralPatientMedicalAdviceDetailListByPatInHosCode;
        // only the path differs. A field added to one request needs to be added to the other if
        // both endpoints are to receive it.
        String url = GlobalVar.N_HIS_API_URL + "/oral/getOralMedicalAdviceDetailListByPatInHosCodeNew" ;
        ParamMap params = new ParamMap(url);
        params.put("patInHosCode", patInHosCode);
        params.put("isLis", isLis);
        params.put("isPacs", isPacs);
        params.put("dateTime", dateTime);
        params.put("usageIds", usageIds);
        params.put("frequencyIds", frequencyIds);
        params.put("orderMainId", orderMainId);
        params.put("orderType", orderType);
        params.put("deptId", deptId);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }


    /*****************************************external-medical-advice 外治医嘱*******************************************************/

    /**
     * @param patInHosCode
     * @param deptId
     * @param isLis
     * @param isPacs
     * @param dateTime     日期
     * @param usageIds     用法，,分割
     * @param frequencyIds 频率，,分割
     * @param orderMainId
     * @param orderType
     * @param callback
     */
    public static void getExternalMedicalAdviceDetailListByPatInHosCode(String patInHosCode, String deptId, String isLis, String isPacs, String dateTime,
                                                                        String usageIds, String frequencyIds, String orderMainId, String orderType,
                                                                        final AppRequestCallback callback) {

        // Same nine-field body as the oral list requests, posted under the external-treatment
        // path.
        String url = GlobalVar.N_HIS_API_URL + "/external/getExternalMedicalAdviceDetailListByPatInHosCode" ;
        ParamMap params = new ParamMap(url);
        params.put("patInHosCode", patInHosCode);
        params.put("isLis", isLis);
        params.put("isPacs", isPacs);
        params.put("dateTime", dateTime);
        params.put("usageIds", usageIds);
        params.put("frequencyIds", frequencyIds);
        params.put("orderMainId", orderMainId);
        params.put("orderType", orderType);
        params.put("deptId", deptId);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }


    /*****************************************medicine 中药*******************************************************/

    /**
     * @param patInHosCode
     * @param deptId
     * @param callback
     */
    public static void getChineseMedicineAdviceDetailListByPatInHosCode(String patInHosCode, String deptId, String dateTime, final AppRequestCallback callback) {
        // The Chinese-medicine list takes only patient code, date and department. There are no
        // usage, frequency or LIS/PACS filters, unlike the oral and external lists.
        String url = GlobalVar.N_HIS_API_URL + "/chineseMedicine/getChineseMedicineAdviceDetailListByPatInHosCode" ;
        ParamMap params = new ParamMap(url);
        params.put("patInHosCode", patInHosCode);
        params.put("dateTime", dateTime);
        params.put("deptId", deptId);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }


    /*****************************************execute-medical-advice 口服医嘱执行医嘱*******************************************************/

        /**
         * @param model             用户deptModel
         * @param scanResult        住院主代码model
         * @param orderMainId       医嘱id
         * @param recordAutoId      记录执行时间表id
         * @param exeType           执行类型
         * @param dateTime          日期
         * @param volume            量
         * @param drugId            药id
         * @param isContinue        持续，为false时不传此项
         * @param isContinueNoToday
         * @param flagCross         交叉执行标识
         */
    public static void requestExeOralMedicalAdvice(DeptModel model, ScanCodeResultModel scanResult,
                                                         String orderMainId, String recordAutoId, String exeType, String dateTime,
                                                         String volume, String drugId, boolean isContinue, boolean isContinueNoToday,
                                                   boolean isContinueClosedLoopControl, String flagCross,
                                                         AppRequestCallback callback) {
        // The map is cleared first so that flags from an earlier call do not carry over. For
        // example, a call with isContinue=true leaves isContinue="1" in the map; a later call with
        // isContinue=false would still show it without this clear.
        volumeParams.clear();
        String url = GlobalVar.N_HIS_API_URL + "/oral/executeOralMedicalAdvice";
        ParamMap params = new ParamMap(url);
        // User identity fields come from the passed DeptModel, not from
        // EimMvpApp.getCurrentUser(), so the caller controls which user is recorded as executing.
        params.put("deptId", model.getDeptId());
        params.put("userId", model.getUserId());
        params.put("userName", model.getUserName());
        params.put("roleId", model.getRoleId());
        params.put("patInHosId", scanResult.getPatInHosId());
        params.put("orderMainId", orderMainId);
        params.put("recordAutoId", recordAutoId);
        // status "35" and sourceType "2" are fixed literals in every execution request in this
        // class, LIS execution and charging included.
        params.put("status", "35");
        params.put("exeType", exeType);
        params.put("sourceType", "2");
        params.put("dateTime", dateTime);
        params.put("volume", volume);
        params.put("drugId", drugId);
        params.put("flagCross", flagCross);

        // This block must stay key-for-key and value-for-value identical to the params block
        // above, because volumeParams is meant to mirror exactly what was sent.
        volumeParams.put("deptId", model.getDeptId());
        volumeParams.put("userId", model.getUserId());
        volumeParams.put("userName", model.getUserName());
        volumeParams.put("roleId", model.getRoleId());
        volumeParams.put("patInHosId", scanResult.getPatInHosId());
        volumeParams.put("orderMainId", orderMainId);
        volumeParams.put("recordAutoId", recordAutoId);
        volumeParams.put("status", "35");
        volumeParams.put("exeType", exeType);
        volumeParams.put("sourceType", "2");
        volumeParams.put("dateTime", dateTime);
        volumeParams.put("volume", volume);
        volumeParams.put("drugId", drugId);
        volumeParams.put("flagCross", flagCross);

        // The optional flags are added only when true, and then as the string "1". When false the
        // key is left out entirely, not sent as "0", in both params and volumeParams.
        if (isContinue) {
            params.put("isContinue", "1");
            volumeParams.put("isContinue", "1");
        }
        if (isContinueNoToday) {
            params.put("isContinueNoToday", "1");
            volumeParams.put("isContinueNoToday", "1");
        }
        // isContinueClosedLoopControl exists only for oral execution; the external and
        // Chinese-medicine execute methods have no such parameter.
        if (isContinueClosedLoopControl) {
            params.put("isContinueClosedLoopControl", "1");
            volumeParams.put("isContinueClosedLoopControl", "1");
        }
        // TextUtils.equals tolerates null, so babyId is added only when isBabyCode() returns
        // exactly "1". Null or any other value leaves babyId out of both maps.
        if (TextUtils.equals(scanResult.isBabyCode(),"1")){
            params.put("babyId",scanResult.getBabyId());
            volumeParams.put("babyId",scanResult.getBabyId());
        }
        params.setAuth(true);
        // volumeParams is filled before posting but never attached to the request; only params is
        // sent.
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    /*****************************************execute-medical-advice 外治医嘱执行*******************************************************/
    /**
     * @param model
     * @param scanResult
     * @param orderMainId
     * @param recordAutoId
     * @param exeType          执行类型
     * @param dateTime
     * @param volume
     * @param drugId
     * @param isContinue       持续，为false时不传此项
     * @param isContinueNoToday
     * @param flagCross        交叉执行标识
     * @param callback
     */
    public static void executeExternalMedicalAdvice(DeptModel model, ScanCodeResultModel scanResult,
                                                          String orderMainId, String recordAutoId, String exeType, String dateTime,
                                                          String volume, String drugId, boolean isContinue, boolean isContinueNoToday,
                                                          String flagCross, AppRequestCallback callback) {
        // Same flow as requestExeOralMedicalAdvice: clear the shared map, build params, mirror it,
        // then add optional flags and babyId. The only difference is that there is no
        // closed-loop-control flag.
        volumeParams.clear();
        String url = GlobalVar.N_HIS_API_URL + "/external/executeExternalMedicalAdvice";
        ParamMap params = new ParamMap(url);
        params.put("deptId", model.getDeptId());
        params.put("userId", model.getUserId());
        params.put("userName", model.getUserName());
        params.put("roleId", model.getRoleId());
        params.put("patInHosId", scanResult.getPatInHosId());
        params.put("orderMainId", orderMainId);
        params.put("recordAutoId", recordAutoId);
        params.put("status", "35");
        params.put("exeType", exeType);
        params.put("sourceType", "2");
        params.put("dateTime", dateTime);
        params.put("volume", volume);
        params.put("drugId", drugId);
        params.put("flagCross", flagCross);

        volumeParams.put("deptId", model.getDeptId());
        volumeParams.put("userId", model.getUserId());
        volumeParams.put("userName", model.getUserName());
        volumeParams.put("roleId", model.getRoleId());
        volumeParams.put("patInHosId", scanResult.getPatInHosId());
        volumeParams.put("orderMainId", orderMainId);
        volumeParams.put("recordAutoId", recordAutoId);
        volumeParams.put("status", "35");
        volumeParams.put("exeType", exeType);
        volumeParams.put("sourceType", "2");
        volumeParams.put("dateTime", dateTime);
        volumeParams.put("volume", volume);
        volumeParams.put("drugId", drugId);
        volumeParams.put("flagCross", flagCross);

        // As in oral execution, each true flag adds "1" to both maps and a false flag adds
        // nothing.
        if (isContinue) {
            params.put("isContinue", "1");
            volumeParams.put("isContinue", "1");

        }
        if (isContinueNoToday) {
            params.put("isContinueNoToday", "1");
            volumeParams.put("isContinueNoToday", "1");
        }
        // Baby handling matches the other execute methods: babyId is added only when the scan
        // result's baby code equals "1".
        if (TextUtils.equals(scanResult.isBabyCode(),"1")){
            params.put("babyId",scanResult.getBabyId());
            volumeParams.put("babyId",scanResult.getBabyId());
        }
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    /*****************************************execute-medical-advice 中药执行医嘱*******************************************************/

    public static void executeChineseMedicineAdvice(DeptModel model, ScanCodeResultModel scanResult,
                                                          String orderMainId, String recordAutoId, String exeType, String dateTime,
                                                          String volume, String drugId, boolean isContinue, boolean isContinueNoToday,
                                                          String flagCross, AppRequestCallback callback) {
        // Clearing before filling matters here too. This method shares volumeParams with the oral
        // and external execute methods, so a leftover isContinueClosedLoopControl from an oral
        // call would otherwise remain.
        volumeParams.clear();
        String url = GlobalVar.N_HIS_API_URL + "/chineseMedicine/executeChineseMedicineAdvice";
        ParamMap params = new ParamMap(url);
        // The keys are added in a different order from the other execute methods, but the key set
        // and fixed literals are the same as in executeExternalMedicalAdvice.
        params.put("dateTime", dateTime);
        params.put("patInHosId", scanResult.getPatInHosId());
        params.put("orderMainId", orderMainId);
        params.put("roleId", model.getRoleId());
        params.put("deptId", model.getDeptId());
        params.put("recordAutoId", recordAutoId);
        params.put("userName", model.getUserName());
        params.put("userId", model.getUserId());
        params.put("volume", volume);
        params.put("sourceType", "2");
        params.put("flagCross", flagCross);
        params.put("status", "35");
        params.put("exeType", exeType);
        params.put("drugId", drugId);


        // This mirror block lists keys in the oral/external order, not the order used for params
        // above; only the key/value content has to match.
        volumeParams.put("deptId", model.getDeptId());
        volumeParams.put("userId", model.getUserId());
        volumeParams.put("userName", model.getUserName());
        volumeParams.put("roleId", model.getRoleId());
        volumeParams.put("patInHosId", scanResult.getPatInHosId());
        volumeParams.put("orderMainId", orderMainId);
        volumeParams.put("recordAutoId", recordAutoId);
        volumeParams.put("status", "35");
        volumeParams.put("exeType", exeType);
        volumeParams.put("sourceType", "2");
        volumeParams.put("dateTime", dateTime);
        volumeParams.put("volume", volume);
        volumeParams.put("drugId", drugId);
        volumeParams.put("flagCross", flagCross);

        if (isContinue) {
            params.put("isContinue", "1");
            volumeParams.put("isContinue", "1");
        }
        if (isContinueNoToday) {
            params.put("isContinueNoToday", "1");
            volumeParams.put("isContinueNoToday", "1");
        }
        if (TextUtils.equals(scanResult.isBabyCode(),"1")){
            params.put("babyId",scanResult.getBabyId());
            volumeParams.put("babyId",scanResult.getBabyId());
        }
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    /*****************************************execute-medical-advice LIS执行医嘱*******************************************************/

    public static void getLisItemAdviceList(DeptModel model, int collectType, String orderType, String startDate, String endDate, String classId,
                                            AppRequestCallback callback) {
        // In third-party mode the address is looked up under the key URL_GET_LIS_ITEM_ADVICE_LIST
        // from AppHttpUtils; otherwise the default HIS base plus the LIS path is used. The body
        // fields are the same in both cases.
        String url = AppHttpUtils.getInstance().isThirdParty() ?
                AppHttpUtils.getInstance().getInterfaceAddress("URL_GET_LIS_ITEM_ADVICE_LIST") : GlobalVar.N_HIS_API_URL + "/lis/getLisItemAdviceList";
        ParamMap params = new ParamMap(url);
        params.put("deptId", model.getDeptId());
        params.put("orderType", orderType);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        // collectType is put as an int, not converted to a string as the flags are; how it is
        // serialised is left to ParamMap.
        params.put("collectType", collectType);
        params.put("classId", classId);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }


    /**
     * 获取病人列表
     *
     * @param model
     * @param callback
     */
    public static void getLisCheckPatList(DeptModel model, String startDate, String endDate, AppRequestCallback callback) {
        // In third-party mode this method resolves the same interface key as getLisItemAdviceList,
        // so both calls go to the same configured address and differ only in the fields sent.
        String url = AppHttpUtils.getInstance().isThirdParty() ?
                AppHttpUtils.getInstance().getInterfaceAddress("URL_GET_LIS_ITEM_ADVICE_LIST") : GlobalVar.N_HIS_API_URL + "/lis/getLisCheckPatList";
        ParamMap params = new ParamMap(url);
        params.put("deptId", model.getDeptId());
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    /*****************************************execute-medical-advice 检查项目执行医嘱*******************************************************/
    public static void getInspectItemAdviceList(DeptModel model, String orderType, String startDate, String endDate, String classId,
                                                AppRequestCallback callback) {
        // Inspection requests always use the default HIS base. There is no third-party branch,
        // unlike the LIS methods.
        String url = GlobalVar.N_HIS_API_URL + "/inspect/getInspectItemAdviceList";
        ParamMap params = new ParamMap(url);
        params.put("deptId", model.getDeptId());
        params.put("orderType", orderType);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("classId", classId);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void getLisItemAdviceDetailListByPatInHosCode(int collectType, String patInHosCode, String deptId, String dateTime,
                                                                String orderMainId, String orderType, String startDate, String endDate,
                                                                AppRequestCallback callback) {
        // The third-party address comes from its own key,
        // URL_GET_LIS_ITEM_ADVICE_DETAIL_LIST_BY_PATINHOSCODE. Both routes receive the same eight
        // fields.
        String url = AppHttpUtils.getInstance().isThirdParty() ? AppHttpUtils.getInstance().getInterfaceAddress("URL_GET_LIS_ITEM_ADVICE_DETAIL_LIST_BY_PATINHOSCODE")
                : GlobalVar.N_HIS_API_URL + "/lis/getLisItemAdviceDetailListByPatInHosCode";
        ParamMap params = new ParamMap(url);
        params.put("patInHosCode", patInHosCode);
        params.put("dateTime", dateTime);
        params.put("orderMainId", orderMainId);
        params.put("orderType", orderType);
        params.put("deptId", deptId);
        // collectType is sent as the int passed in, matching how getLisItemAdviceList and
        // execLisItemAdvice send it.
        params.put("collectType", collectType);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void getInspectItemAdviceDetailListByPatInHosId(String patInHosId, String deptId, String orderType, String startDate,
                                                                  String endDate, AppRequestCallback callback) {
        // This lookup is keyed by patInHosId, while the LIS detail list is keyed by patInHosCode.
        // Callers must pass the matching identifier for each.
        String url = GlobalVar.N_HIS_API_URL + "/inspect/getInspectItemAdviceDetailListByPatInHosId";
        ParamMap params = new ParamMap(url);
        params.put("patInHosId", patInHosId);
        params.put("orderType", orderType);
        params.put("deptId", deptId);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void execLisItemAdvice(int collectType, DeptModel model, ScanCodeResultModel scanResult, String barcode, String startDate, String endDate,
                                         String patId, boolean isContinue, boolean isHuimeiContinue, AppRequestCallback callback) {
        // LIS execution can also be redirected through URL_EXEC_LIS_ITEM_ADVICE in third-party
        // mode. Unlike the order execute methods, it does not touch volumeParams.
        String url = AppHttpUtils.getInstance().isThirdParty() ? AppHttpUtils.getInstance().getInterfaceAddress("URL_EXEC_LIS_ITEM_ADVICE")
                : GlobalVar.N_HIS_API_URL + "/lis/execLisItemAdvice";
        ParamMap params = new ParamMap(url);
        params.put("deptId", model.getDeptId());
        params.put("userId", model.getUserId());
        params.put("userName", model.getUserName());
        params.put("roleId", model.getRoleId());
        params.put("patInHosId", scanResult.getPatInHosId());
        params.put("barcode", barcode);
        params.put("status", "35");
        params.put("sourceType", "2");
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("collectType", collectType);
        params.put("patId", patId);
        // The two continuation flags are independent. Each is sent as "1" only when true, and both
        // can be present at once.
        if (isContinue)
            params.put("isContinue", "1");
        if (isHuimeiContinue)
            params.put("isHuimeiContinue", "1");
        // Same baby rule as order execution: babyId is sent only when the scan result's baby code
        // is "1".
        if (TextUtils.equals(scanResult.isBabyCode(),"1")){
            params.put("babyId",scanResult.getBabyId());
        }
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }


    /**
     * Takes patInHosId as a plain string rather than a ScanCodeResultModel, so this request never
     * carries babyId. It always uses the default HIS base, even in third-party mode.
     */
    public static void execChargeForLis(int collectType, DeptModel model, String patInHosId, String barcode, String startDate, String endDate,
                                        String patId, boolean isContinue, AppRequestCallback callback) {
        String url = GlobalVar.N_HIS_API_URL + "/lis/execChargeForLis";
        ParamMap params = new ParamMap(url);
        params.put("deptId", model.getDeptId());
        params.put("userId", model.getUserId());
        params.put("userName", model.getUserName());
        params.put("roleId", model.getRoleId());
        params.put("patInHosId", patInHosId);
        params.put("barcode", barcode);
        params.put("status", "35");
        params.put("sourceType", "2");
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("collectType", collectType);
        params.put("patId", patId);
        if (isContinue)
            params.put("isContinue", "1");
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void uploadFile(DeptModel model, String patId, String requestUrl,
                                  List<File> files, AppRequestCallback callback) {
        // Every file becomes its own multipart part under the same key "file", in list order. An
        // empty list gives a body with only the form fields. A null list throws at files.size().
        List<KeyValue> params = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            params.add(new KeyValue("file", files.get(i)));
        }
        params.add(new KeyValue("nurseId", model.getUserId()));
        params.add(new KeyValue("nurseName", model.getUserId()));
        // handoverStatus, saveState, groupId and hospitalCode are fixed values for every upload
        // made through this overload; only the user, patient and hospital fields vary.
        params.add(new KeyValue("handoverStatus", "0"));
        params.add(new KeyValue("saveState", "0"));
        params.add(new KeyValue("patId", patId));
        params.add(new KeyValue("hospitalId", model.getHospitalId()));
        params.add(new KeyValue("groupId", ""));
        params.add(new KeyValue("hospitalCode", "-1"));
        // Uses the xUtils MultipartBody with the UTF-8 charset. The URL is taken from the caller
        // as-is, not built from GlobalVar.
        MultipartBody multipartBody = new MultipartBody(params,"UTF-8");
        AppRequestParams requestParams = new AppRequestParams(requestUrl);
        requestParams.setRequestBody(multipartBody);
        // Uploads do not use ParamMap.setAuth. They set the Authorization header directly from
        // AuthHeaderGen, passing the four-character string "null", not a Java null.
        requestParams.addHeader("Authorization", AuthHeaderGen.getInstance().genAuthCode("null"));
        AppHttpUtils.getInstance().postBody(requestParams, callback);
    }
    /**
     * param fields 表单其他字段
     */
    public static void uploadFile(String requestUrl, Map<String,Object> fields,
                                  List<File> files, AppRequestCallback callback) {
        // File parts are added before the extra fields, so every file part precedes the form
        // fields in the body.
        List<KeyValue> params = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            params.add(new KeyValue("file", files.get(i)));
        }
        // Stream.of over the map walks its entries in the map's own iteration order. Each value
        // goes in as an Object, so a caller can pass strings or other values KeyValue accepts.
        Stream.of(fields).forEach(entry ->{
            params.add(new KeyValue(entry.getKey(), entry.getValue()));
        });
        MultipartBody multipartBody = new MultipartBody(params,"UTF-8");
        AppRequestParams requestParams = new AppRequestParams(requestUrl);
        requestParams.setRequestBody(multipartBody);
        // Authorization is set the same way as in the other upload overloads.
        requestParams.addHeader("Authorization", AuthHeaderGen.getInstance().genAuthCode("null"));
        AppHttpUtils.getInstance().postBody(requestParams, callback);
    }


    /**
     * param fields 表单其他字段
     */
    public static void uploadFile(String requestUrl, Map<String,Object> fields,String fileKey,
                                  List<File> files, AppRequestCallback callback) {
        List<KeyValue> params = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            // Same as the previous overload, except the caller chooses the part name for all
            // files. For example, fileKey "images" with two files gives two parts both named
            // "images".
            params.add(new KeyValue(fileKey, files.get(i)));
        }
        Stream.of(fields).forEach(entry ->{
            params.add(new KeyValue(entry.getKey(), entry.getValue()));
        });
        MultipartBody multipartBody = new MultipartBody(params,"UTF-8");
        AppRequestParams requestParams = new AppRequestParams(requestUrl);
        requestParams.setRequestBody(multipartBody);
        requestParams.addHeader("Authorization", AuthHeaderGen.getInstance().genAuthCode("null"));
        // All three uploads post through the same postBody method as the ParamMap requests, using
        // AppRequestParams with a preset body.
        AppHttpUtils.getInstance().postBody(requestParams, callback);
    }


    public static void checkIsUpdateAppByVersion(String versionNo, String versionCode, final AppResultCallback callback) {
        // In third-party mode the method returns before building a request, so the callback is
        // never invoked. Callers waiting on it must not rely on a reply in that mode.
        if(AppHttpUtils.getInstance().isThirdParty()){
            return;
        }
        // The path is appended directly to N_HIS_API_URL with nothing inserted between, so the
        // resulting URL depends on how that base string ends.
        String url = GlobalVar.N_HIS_API_URL + "version/checkIsUpdateAppByVersion";
        ParamMap params = new ParamMap(url);
        params.put("versionNo", versionNo);
        params.put("versionCode", versionCode);
        // flagSource is a fixed "1"; only the version name and code come from the caller.
        params.put("flagSource", "1");
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void getDripList(String deptId,AppRequestCallback callback) {
        // Drip requests use a separate base, N_HIS_API_SMART_URL, not the HIS base used above.
        String url = GlobalVar.N_HIS_API_SMART_URL + "/drip/getDripList";
        ParamMap params = new ParamMap(url);
        params.put("deptId", deptId);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static final void bindingDrip(String bedId, String bedNo, String deptId, String drugOrderId, String imagineAmount, String imagineSpeed, String userSysId, final AppResultCallback callback) {
        // All seven values are strings forwarded unchanged; amount and speed are not parsed or
        // range-checked here.
        String url = GlobalVar.N_HIS_API_SMART_URL + "/drip/bindingDrip";
        ParamMap params = new ParamMap(url);
        params.put("bedId", bedId);
        params.put("bedNo", bedNo);
        params.put("deptId", deptId);
        params.put("drugOrderId", drugOrderId);
        params.put("imagineAmount", imagineAmount);
        params.put("imagineSpeed", imagineSpeed);
        params.put("userSysId", userSysId);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void requestVideoListGroup(int carouselNum, int cateListNum, int recentNum, String doctorId,
                                             String deptId, String hospitalCode, AppResultCallback callback) {
        // The video list goes to GlobalVar.newAppServer, a third base address, with the path
        // appended directly.
        ParamMap params = new ParamMap(GlobalVar.newAppServer + "aliYunVideoApi/getVideoListByGroup");
        // The server field name is carouseNum even though the parameter is carouselNum; the key
        // has to stay as written for the server to match it.
        params.put("carouseNum", carouselNum);
        params.put("cateListNum", cateListNum);
        params.put("recentNum", recentNum);
        params.put("doctorId", doctorId);
        params.put("deptId", deptId);
        params.put("hospitalCode", hospitalCode);
        // This is the only request here that turns off the loading dialog and does not call
        // setAuth(true).
        params.setShowLoadingDialog(false);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

}
