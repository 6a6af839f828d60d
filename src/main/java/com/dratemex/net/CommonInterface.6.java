/*
 * Builds and posts authenticated requests to the hospital information system for nursing order
 * work: looking up patients and orders, executing, charging, suspending and finishing orders,
 * dispensing, checking, and lab barcodes. Each method picks a URL, fills a ParamMap with named
 * fields, marks it with setAuth(true) and hands it to AppHttpUtils.postBody together with the
 * caller's callback, so results arrive only through that callback. Some methods swap the default
 * URL for a configured interface address when AppHttpUtils reports a third-party setup. The one
 * piece of shared state is volumeParams, which executeMedicalAdvice fills and execSyncIntakeVolume
 * later replays, so those two calls must happen in that order.
 */
package com.dratemex.net;
import android.text.TextUtils;
import com.dratemex.EimMvpApp;
import com.dratemex.model.DeptModel;
import com.dratemex.model.ScanCodeResultModel;
import com.dratemex.net.callback.AppRequestCallback;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.param.ParamMap;
import com.dratemex.utils.GlobalVar;
import java.util.HashMap;
import java.util.Map;

/**
 * Stateless apart from volumeParams; every method is static and returns void, with the outcome
 * delivered only through the callback passed in.
 */
public class CommonInterface {
    /**
     * Holds the execute-order fields from the most recent executeMedicalAdvice call, minus the
     * volume, so that execSyncIntakeVolume can resend them with a new volume. It is static and
     * shared by every caller, and cancelPatRefusesUse also clears it. The initial capacity of 16
     * only sizes the map and does not limit how many keys it can hold.
     */
    static Map<String, Object> volumeParams = new HashMap<>(16);

    /**
     * 根据住院号查询详细医嘱信息
     */
    public static void getPatientMedicalAdviceDetailListByPatInHosCode(String patInHosCode, String deptId, String isLis,
                                                                       String isPacs, String dateTime, String usageIds, String frequencyIds,
                                                                       String orderMainId, String orderType,
                                                                       AppRequestCallback callback) {
        // The URL defaults to the HIS base address plus a fixed path. In a third-party setup the
        // whole URL is replaced by the address looked up under the given key, not appended to the
        // base.
        String url = GlobalVar.N_HIS_API_URL + "/advice/getPatientMedicalAdviceDetailListByPatInHosCode";
        if (AppHttpUtils.getInstance().isThirdParty()) {
            url = AppHttpUtils.getInstance().getInterfaceAddress("URL_GET_PATIENT_MEDICAL_ADVICE_DETAIL_LIST_BY_PATINHOSCODE");
        }

        // Every field is added even when its argument is null. Whether null values reach the
        // request body depends on ParamMap and AppHttpUtils.
        ParamMap map = new ParamMap(url);
        map.put("patInHosCode", patInHosCode);
        map.put("isLis", isLis);
        map.put("isPacs", isPacs);
        map.put("dateTime", dateTime);
        map.put("usageIds", usageIds);
        map.put("frequencyIds", frequencyIds);
        map.put("orderMainId", orderMainId);
        map.put("orderType", orderType);
        map.put("deptId", deptId);
        // Every request in this class sets auth to true before posting, so no call here goes out
        // without it.
        map.setAuth(true);
        // postBody only sends the request. The result is handled by the callback, so callers must
        // not expect the data when this method returns.
        AppHttpUtils.getInstance().postBody(map, callback);
    }

    /**
     * 根据住院号查询详细医嘱信息（新接口）
     */
    public static void getPatientMedicalAdviceDetailListByPatInHosCodeNew(String patInHosCode, String deptId, String isLis,
                                                                          String isPacs, String dateTime, String usageIds, String frequencyIds,
                                                                          String orderMainId, String orderType,
                                                                          AppRequestCallback callback) {
        // Same fields and order as the method above; only the default path differs. In a
        // third-party setup both methods look up the same interface key.
        String url = GlobalVar.N_HIS_API_URL + "/advice/getPatientMedicalAdviceDetailListByPatInHosCodeNew";
        if (AppHttpUtils.getInstance().isThirdParty()) {
            url = AppHttpUtils.getInstance().getInterfaceAddress("URL_GET_PATIENT_MEDICAL_ADVICE_DETAIL_LIST_BY_PATINHOSCODE");
        }

        ParamMap map = new ParamMap(url);
        map.put("patInHosCode", patInHosCode);
        map.put("isLis", isLis);
        map.put("isPacs", isPacs);
        map.put("dateTime", dateTime);
        map.put("usageIds", usageIds);
        map.put("frequencyIds", frequencyIds);
        map.put("orderMainId", orderMainId);
        map.put("orderType", orderType);
        map.put("deptId", deptId);
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }


    /**
     * 执行医嘱，并保存参数供同步摄入量时使用
     *
     * @param patInHosId             患者主键Id
     * @param orderMainId            医嘱主键Id
     * @param recordAutoId           执行表Id
     * @param dateTime               执行时间
     * @param exeType                执行类型
     */
    public static void executeMedicalAdvice(String infusionChannelType, DeptModel deptModel, ScanCodeResultModel scanCodeResultModel, String orderMainId,
                                            String recordAutoId, String exeType, String dateTime, String volume, String drugId,
                                            boolean isContinue, boolean isContinueNoToday, boolean isContinueClosedLoopControl, String flagCross,
                                            String isPatRefusesUse,AppRequestCallback callback) {
        // Only this method and the path-lookup methods that check isThirdParty switch to a
        // configured address; execCharge and cancelPatRefusesUse always use the default base URL.
        String url = GlobalVar.N_HIS_API_URL + "/advice/executeMedicalAdvice";
        if (AppHttpUtils.getInstance().isThirdParty()) {
            url = AppHttpUtils.getInstance().getInterfaceAddress("URL_EXECUTE_MEDICAL_ADVICE");
        }
        ParamMap map = new ParamMap(url);
        // Clearing first means fields left over from an earlier call, such as isContinue or
        // babyId, do not carry over into a later execSyncIntakeVolume. If deptModel or
        // scanCodeResultModel is null, the next lines throw after this clear, which leaves
        // volumeParams empty.
        volumeParams.clear();
        map.put("deptId", deptModel.getDeptId());
        map.put("userId", deptModel.getUserId());
        map.put("userName", deptModel.getUserName());
        map.put("roleId", deptModel.getRoleId());
        map.put("patInHosId", scanCodeResultModel.getPatInHosId());
        map.put("orderMainId", orderMainId);
        map.put("recordAutoId", recordAutoId);
        // The request always sends status "35" and sourceType "2", whatever the caller passes;
        // neither value is a parameter.
        map.put("status", "35");
        map.put("exeType", exeType);//操作类型
        map.put("sourceType", "2");
        map.put("dateTime", dateTime);
        map.put("volume", volume);
        map.put("drugId", drugId);
        map.put("flagCross", flagCross);
        map.put("infusionChannelType", infusionChannelType);
        map.put("isPatRefusesUse", isPatRefusesUse);

        // Mirrors the request fields into volumeParams, except volume. execSyncIntakeVolume
        // supplies its own volume when it replays these fields.
        volumeParams.put("deptId", deptModel.getDeptId());
        volumeParams.put("userId", deptModel.getUserId());
        volumeParams.put("userName", deptModel.getUserName());
        volumeParams.put("roleId", deptModel.getRoleId());
        volumeParams.put("patInHosId", scanCodeResultModel.getPatInHosId());
        volumeParams.put("orderMainId", orderMainId);
        volumeParams.put("recordAutoId", recordAutoId);
        volumeParams.put("status", "35");
        volumeParams.put("exeType", exeType);//操作类型
        volumeParams.put("sourceType", "2");
        volumeParams.put("dateTime", dateTime);
        volumeParams.put("drugId", drugId);
        volumeParams.put("flagCross", flagCross);
        volumeParams.put("infusionChannelType", infusionChannelType);
        volumeParams.put("isPatRefusesUse", isPatRefusesUse);

        // Boolean flags are sent only as "1" when true; when false the key is left out rather than
        // sent as "0". For example, isContinue=true with isContinueNoToday=false adds only
        // isContinue="1". The same keys are copied into volumeParams so the replay matches.
        if (isContinue) {
            map.put("isContinue", "1");
            volumeParams.put("isContinue", "1");
        }
        if (isContinueNoToday) {
            map.put("isContinueNoToday", "1");
            volumeParams.put("isContinueNoToday", "1");
        }
        if (isContinueClosedLoopControl) {
            map.put("isContinueClosedLoopControl", "1");
            volumeParams.put("isContinueClosedLoopControl", "1");
        }
        // TextUtils.equals tolerates null, so a null isBabyCode result counts as not "1" and
        // babyId is simply left out instead of throwing.
        if (TextUtils.equals(scanCodeResultModel.isBabyCode(), "1")) {
            map.put("babyId", scanCodeResultModel.getBabyId());
            volumeParams.put("babyId", scanCodeResultModel.getBabyId());
        }
        map.setAuth(true);
        // volumeParams is fully rebuilt before the request is sent and does not depend on whether
        // the request succeeds, so execSyncIntakeVolume can replay it even after a failed
        // execution.
        AppHttpUtils.getInstance().postBody(map, callback);
    }

    /**
     * 设置患者拒绝使用或取消拒绝使用
     */
    public static void cancelPatRefusesUse(String infusionChannelType, DeptModel deptModel, ScanCodeResultModel scanCodeResultModel, String orderMainId,
                                            String recordAutoId, String exeType, String dateTime, String volume, String drugId,
                                            boolean isContinue, boolean isContinueNoToday, boolean isContinueClosedLoopControl, String flagCross,
                                            String isPatRefusesUse,AppRequestCallback callback) {
        // Always uses the default base URL; there is no third-party lookup for this path.
        String url = GlobalVar.N_HIS_API_URL + "/advice/cancelPatRefusesUse";
        ParamMap map = new ParamMap(url);
        // volumeParams is cleared here but not refilled. After this call, execSyncIntakeVolume
        // sends only volume until executeMedicalAdvice runs again.
        volumeParams.clear();
        map.put("deptId", deptModel.getDeptId());
        map.put("userId", deptModel.getUserId());
        map.put("userName", deptModel.getUserName());
        map.put("roleId", deptModel.getRoleId());
        map.put("patInHosId", scanCodeResultModel.getPatInHosId());
        map.put("orderMainId", orderMainId);
        map.put("recordAutoId", recordAutoId);
        // Sends an empty status where executeMedicalAdvice sends "35". The continuation booleans
        // and babyId are accepted as parameters but never added to this request.
        map.put("status", "");
        map.put("exeType", exeType);//操作类型
        map.put("sourceType", "2");
        map.put("dateTime", dateTime);
        map.put("volume", volume);
        map.put("drugId", drugId);
        map.put("flagCross", flagCross);
        map.put("infusionChannelType", infusionChannelType);
        map.put("isPatRefusesUse", isPatRefusesUse);
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }

    /**
     * 同步摄入量，使用上次执行医嘱时保存的参数
     */
    public static void execSyncIntakeVolume(String volume, AppRequestCallback callback) {
        // Depends on executeMedicalAdvice having run earlier in the process. If it has not,
        // volumeParams is empty and the request carries only volume.
        String url = GlobalVar.N_HIS_API_URL + "/advice/execSyncIntakeVolume";
        ParamMap map = new ParamMap(url);
        // putAll copies the saved fields into this request, so later changes to volumeParams do
        // not alter a request that has already been built.
        map.putAll(volumeParams);
        // Put after putAll so this volume is the one sent; volumeParams never holds a volume key
        // of its own.
        map.put("volume", volume);
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }

    /**
     * @param patInHosId             患者Id
     * @param orderMainId            医嘱Id
     * @param recordAutoId           执行记录Id
     * @param exeType                执行类型
     * @param dateTime               执行时间
     * @param isContinue             是否是持续执行
     * @param isContinueNoToday      明日持续执行
     */
    public static void execCharge(DeptModel deptModel, String patInHosId, String orderMainId,
                                  String recordAutoId, String exeType, String dateTime, String volume, String drugId,
                                  boolean isContinue, boolean isContinueNoToday, AppRequestCallback callback) {
        // Same user, order and status fields as executeMedicalAdvice, but the patient id is passed
        // in directly, volumeParams is left untouched, and there is no closed-loop flag or baby
        // handling.
        String url = GlobalVar.N_HIS_API_URL + "/advice/execCharge";
        ParamMap map = new ParamMap(url);
        map.put("deptId", deptModel.getDeptId());
        map.put("userId", deptModel.getUserId());
        map.put("userName", deptModel.getUserName());
        map.put("roleId", deptModel.getRoleId());
        map.put("patInHosId", patInHosId);
        map.put("orderMainId", orderMainId);
        map.put("recordAutoId", recordAutoId);
        // Fixed status "35", the same value executeMedicalAdvice sends.
        map.put("status", "35");

        map.put("exeType", exeType);//操作类型
        map.put("sourceType", "2");
        map.put("dateTime", dateTime);
        map.put("volume", volume);
        map.put("drugId", drugId);
        // As elsewhere, a false flag omits the key entirely instead of sending "0".
        if (isContinue) {
            map.put("isContinue", "1");
        }
        if (isContinueNoToday) {
            map.put("isContinueNoToday", "1");
        }
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }

    /**
     * 暂停医嘱并保存记录
     */
    public static void suspendOrderAndSaveRecord(String orderPlanId, String isSuspend, AppRequestCallback callback) {
        // Operator identity is read from the current user rather than passed in.
        // EimMvpApp.getCurrentUser() must therefore already hold a logged-in user, or the lookups
        // below fail before the request is sent.
        String url = GlobalVar.N_HIS_API_URL + "/infusion/suspendOrderAndSaveRecord";
        if (AppHttpUtils.getInstance().isThirdParty()) {
            url = AppHttpUtils.getInstance().getInterfaceAddress("URL_SUSPEND_ORDER");
        }
        ParamMap map = new ParamMap(url);
        map.put("orderPlanId", orderPlanId);
        map.put("isSuspend", isSuspend);
        // All three operator fields come from the same DeptModel: operUserSysId takes getUserId,
        // while operUserId takes getUserGrayId.
        map.put("operUserSysId", EimMvpApp.getCurrentUser().getIsoUser().getUserId());
        map.put("operUserName", EimMvpApp.getCurrentUser().getIsoUser().getUserName());
        map.put("operUserId", EimMvpApp.getCurrentUser().getIsoUser().getUserGrayId());
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }

    /**
     * 标记执行记录完成
     */
    public static void updateOrderExecRecordFlagFinish(String orderPlanId, String patInHosId, String dateTime, AppRequestCallback callback) {
        // Marks completion for one plan. The finishing nurse is always the current user, never a
        // parameter.
        String url = GlobalVar.N_HIS_API_URL + "/advice/updateOrderExecRecordFlagFinish";
        if (AppHttpUtils.getInstance().isThirdParty()) {
            url = AppHttpUtils.getInstance().getInterfaceAddress("URL_FINISH_ORDER");
        }
        ParamMap map = new ParamMap(url);
        // flagFinish is put as the integer 1, not the string "1" that the other flags in this
        // class use.
        map.put("flagFinish", 1);//任务是否完成
        map.put("orderPlanId", orderPlanId);
        map.put("patInHosId", patInHosId);
        map.put("dateTime", dateTime);
        map.put("finishNurseId", EimMvpApp.getCurrentUser().getIsoUser().getUserId());
        map.put("finishNurseName", EimMvpApp.getCurrentUser().getIsoUser().getUserName());
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }

    /**
     * 根据扫描类型和条码查询病人信息
     */
    public static void scanCode(String scanCode, String dateTime, String execType, String deptId, AppRequestCallback callback) {
        // Returns patient data through the callback for the scanned code. execType, dateTime and
        // deptId are passed through unchanged.
        String url = GlobalVar.N_HIS_API_URL + "/advice/scanCode";
        if (AppHttpUtils.getInstance().isThirdParty()) {
            url = AppHttpUtils.getInstance().getInterfaceAddress("URL_SCAN_CODE");
        }
        ParamMap map = new ParamMap(url);
        map.put("scanCode", scanCode);
        map.put("dateTime", dateTime);
        map.put("deptId", deptId);
        map.put("execType", execType);
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }

    /**
     * 批量修改自备药医嘱标志服务
     */
    public static void updateOralSelfUseFlag(String[] orderMainIdList, String selfUseFlag, AppRequestCallback callback) {
        // Changes the flag for many orders in one request; there is no third-party lookup for this
        // path.
        String url = GlobalVar.N_HIS_API_URL + "/oral/updateOralSelfUseFlag";
        ParamMap map = new ParamMap(url);
        // The array is put as a single value, so how the list is serialised depends on ParamMap
        // and the HTTP layer. An empty array still sends a request.
        map.put("orderMainIdList", orderMainIdList);
        map.put("selfUseFlag", selfUseFlag);
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }

    /**
     * 查询输液频率和用法
     */
    public static void getInfusionUsageAndFrequency(AppRequestCallback callback) {
        // A request with no business fields, only the URL and auth. The infusion lookup is the
        // only one of the three usage and frequency queries that honours a third-party address.
        String url = GlobalVar.N_HIS_API_URL + "/infusion/getInfusionUsageAndFrequency";
        if (AppHttpUtils.getInstance().isThirdParty()) {
            url = AppHttpUtils.getInstance().getInterfaceAddress("URL_GET_INFUSION_USAGE_AND_FREQUENCY");
        }
        ParamMap map = new ParamMap(url);
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }

    /**
     * 查询口服频率和用法
     */
    public static void getOralUsageAndFrequency(AppRequestCallback callback) {
        // Oral usage and frequency lookup, always at the default base URL.
        String url = GlobalVar.N_HIS_API_URL + "/oral/getOralUsageAndFrequency";
        ParamMap map = new ParamMap(url);
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }

    /**
     * 查询外用频率和用法
     */
    public static void getExternalUsageAndFrequency(AppRequestCallback callback) {
        // External-use usage and frequency lookup, also always at the default base URL.
        String url = GlobalVar.N_HIS_API_URL + "/external/getExternalUsageAndFrequency";
        ParamMap map = new ParamMap(url);
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }

    /**
     * 根据orderPlanId查询执行详情
     */
    public static void getExecRecord(String orderPlanId, AppRequestCallback callback) {
        // Looks up execution detail for one plan id, with a third-party interface key of its own.
        String url = GlobalVar.N_HIS_API_URL + "/advice/getExecRecord";
        if (AppHttpUtils.getInstance().isThirdParty()) {
            url = AppHttpUtils.getInstance().getInterfaceAddress("URL_GET_EXEC_RECORD");
        }
        ParamMap map = new ParamMap(url);
        map.put("orderPlanId", orderPlanId);
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }

    /**
     * 查询未打印条码数量
     */
    public static void getUnPrintBarCodeNum(AppRequestCallback callback) {
        // The department comes from the current user, so the count is limited to that user's
        // department.
        String url = GlobalVar.N_HIS_API_URL + "/lis/getUnPrintBarCodeNum";
        ParamMap map = new ParamMap(url);
        // Needs a current user with a department; a missing user fails here before anything is
        // posted.
        map.put("deptId", EimMvpApp.getCurrentUser().getIsoUser().getDeptId());
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }

    /**
     * 查询条码明细
     */
    public static void getLisCheckRecord(String barcode, AppRequestCallback callback) {
        // In a third-party setup this uses the same interface key as getExecRecord, so both calls
        // go to one configured address.
        String url = GlobalVar.N_HIS_API_URL + "/lis/getLisCheckRecord";
        if (AppHttpUtils.getInstance().isThirdParty()) {
            url = AppHttpUtils.getInstance().getInterfaceAddress("URL_GET_EXEC_RECORD");
        }
        ParamMap map = new ParamMap(url);
        map.put("barcode", barcode);
        map.put("deptId", EimMvpApp.getCurrentUser().getIsoUser().getDeptId());
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }

    /**
     * 查询发放病人信息
     */
    public static void getDispensingPatAdviceList(String deptId, String dispensingType, String selType, String startDate, AppRequestCallback callback) {
        // All filters are caller-supplied and sent as given. The meaning of each value is left to
        // the server.
        String url = GlobalVar.N_HIS_API_URL + "/dispensing/getDispensingPatAdviceList";
        ParamMap map = new ParamMap(url);
        map.put("deptId", deptId);
        map.put("dispensingType", dispensingType);
        map.put("selType", selType);
        map.put("startDate", startDate);
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }

    /**
     * 科室发药
     *
     * @param patInHosId         患者ID
     * @param orderMainId        医嘱ID
     * @param orderPlanId        计划ID
     * @param dispensingType     发药类型
     * @param exeTime            执行时间
     * @param orderPlanDate      计划执行时间
     * @param isContinue         是否持续执行
     * @param isContinueNoToday  是否明日持续执行
     */
    public static void execDispensing(DeptModel deptModel, String patInHosId, String orderMainId, String orderPlanId, String flagHand, String dispensingType,
                                        String exeTime, String orderPlanDate, boolean isContinue, boolean isContinueNoToday,
                                        boolean isContinueClosedLoopControl,AppRequestCallback callback) {
        // Unlike executeMedicalAdvice, the nurse fields are named exeNurseId and exeNurseName and
        // deptName is included. volumeParams is not touched.
        String url = GlobalVar.N_HIS_API_URL + "/dispensing/execDispensing";
        ParamMap map = new ParamMap(url);
        map.put("patInHosId", patInHosId);
        map.put("orderMainId", orderMainId);
        map.put("orderPlanId", orderPlanId);
        map.put("deptId", deptModel.getDeptId());
        map.put("deptName", deptModel.getDeptName());
        // The executing nurse is the DeptModel user passed in, not necessarily the logged-in user.
        map.put("exeNurseId", deptModel.getUserId());
        map.put("exeNurseName", deptModel.getUserName());
        map.put("flagHand", flagHand);
        map.put("dispensingType", dispensingType);
        map.put("exeTime", exeTime);
        map.put("orderPlanDate", orderPlanDate);//执行计划时间

        // Each true flag adds its key as "1"; with all three false, none of these keys is sent.
        if (isContinue) {
            map.put("isContinue", "1");
        }
        if (isContinueNoToday) {
            map.put("isContinueNoToday", "1");
        }
        if (isContinueClosedLoopControl) {
            map.put("isContinueClosedLoopControl", "1");
        }
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }

    /**
     * 审核摆药
     *
     * @param orderMainId 医嘱ID
     * @param orderPlanId 计划ID
     */
    public static void auditDispensing(DeptModel deptModel, String orderMainId, String orderPlanId, String isContinue, AppRequestCallback callback) {
        // Here isContinue is a String and is always put, unlike the boolean flags elsewhere that
        // are added only when true.
        String url = GlobalVar.N_HIS_API_URL + "/dispensing/auditDispensing";
        ParamMap map = new ParamMap(url);
        map.put("orderMainId", orderMainId);
        map.put("orderPlanId", orderPlanId);
        map.put("auditNurseId", deptModel.getUserId());
        map.put("auditNurseName", deptModel.getUserName());
        // The caller's value is forwarded unchanged, so a null or "0" still produces the key in
        // the request.
        map.put("isContinue", isContinue);
        map.put("deptId", deptModel.getDeptId());
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }

    /**
     * 根据计划ID查询发药记录
     */
    public static void getDispensingRecord(String orderPlanId, AppRequestCallback callback) {
        // Returns the dispensing record for one plan id.
        String url = GlobalVar.N_HIS_API_URL + "/dispensing/getDispensingRecord";
        ParamMap map = new ParamMap(url);
        map.put("orderPlanId", orderPlanId);
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }

    /**
     * 根据计划Id查询全部发药执行记录
     */
    public static void getDispensingAllExecRecord(String orderPlanId, AppRequestCallback callback) {
        // Same single plan-id request shape as getDispensingRecord; only the path differs.
        String url = GlobalVar.N_HIS_API_URL + "/dispensing/getDispensingAllExecRecord";
        ParamMap map = new ParamMap(url);
        map.put("orderPlanId", orderPlanId);
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }

    /*
     * 描述：查询核对次数集合
     */
    public static void getCheckTimes(String deptId, String checkType, String checkDate, AppResultCallback callback) {
        // Takes an AppResultCallback rather than AppRequestCallback, yet it is passed to the same
        // postBody.
        String url = GlobalVar.N_HIS_API_URL + "/check/getCheckTimes";
        ParamMap map = new ParamMap(url);
        map.put("deptId", deptId);
        map.put("checkType", checkType);
        map.put("checkDate", checkDate);
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }

    /**
     * Lists the orders to check for a department, check record, batch, times and date, with every
     * filter sent as given.
     */
    public static void getCheckPatAdviceListByDeptId(String deptId, String checkType, String checkRecordId, String infusionBatchId, String times, String checkDate, AppRequestCallback callback) {
        String url = GlobalVar.N_HIS_API_URL + "/check/getCheckPatAdviceListByDeptId";
        ParamMap map = new ParamMap(url);
        map.put("deptId", deptId);
        map.put("checkRecordId", checkRecordId);
        map.put("infusionBatchId", infusionBatchId);
        map.put("checkType", checkType);
        map.put("times", times);
        map.put("checkDate", checkDate);
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }

    /**
     * Fetches nurse details by system user id, for example to find a second checker.
     */
    public static void getNurseInfoByUserSysId(String userSysId, AppRequestCallback callback) {
        String url = GlobalVar.N_HIS_API_URL + "/user/getNurseInfoByUserSysId";
        ParamMap map = new ParamMap(url);
        map.put("userSysId", userSysId);
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }

    /*
     * 描述：执行核对，可带第二核对者
     */
    public static void execCheck(DeptModel deptModel, String checkRecordId, String infusionBatchId, String times, String checkType, String patInHosId,
                                 String orderMainId, String orderPlanId, String flagHand,
                                 String secondCheckNurseId, String secondCheckNurseName,
                                 boolean isContinueNoToday, boolean isContinue, boolean isContinueClosedLoopControl,
                                 String checkDate, Map<String, String> continueExecType, AppRequestCallback callback) {
        // The parameter map is named request here, but it is built and posted like every other
        // method in the class.
        String url = GlobalVar.N_HIS_API_URL + "/check/execCheck";
        ParamMap request = new ParamMap(url);
        request.put("checkRecordId", checkRecordId);
        request.put("infusionBatchId", infusionBatchId);
        request.put("deptId", deptModel.getDeptId());
        request.put("deptName", deptModel.getDeptName());
        request.put("checkType", checkType);
        request.put("times", times);
        request.put("patInHosId", patInHosId);
        request.put("orderMainId", orderMainId);
        request.put("orderPlanId", orderPlanId);
        request.put("exeNurseId", deptModel.getUserId());
        request.put("exeNurseName", deptModel.getUserName());
        request.put("flagHand", flagHand);
        // The second-checker fields are always sent; a null or empty id simply means no second
        // checker from this side.
        request.put("secondCheckNurseId", secondCheckNurseId);
        request.put("secondCheckNurseName", secondCheckNurseName);

        // Same convention as the other execute calls: each true flag adds "1", a false one omits
        // its key.
        if (isContinueNoToday) {
            request.put("isContinueNoToday", "1");
        }
        if (isContinue) {
            request.put("isContinue", "1");
        }

        if (isContinueClosedLoopControl) {
            request.put("isContinueClosedLoopControl", "1");
        }
        // checkDate is put after the flags, which changes only the insertion order, not the
        // content of the request.
        request.put("checkDate", checkDate);
        // The whole map is nested as one value under continueExecType. Its shape on the wire
        // depends on ParamMap and the HTTP layer.
        request.put("continueExecType", continueExecType);
        request.setAuth(true);
        AppHttpUtils.getInstance().postBody(request, callback);
    }

    /**
     * 核对检验条码对应的医嘱
     */
    public static void checkedLisItemAdvice(String barcodeID, AppRequestCallback callback) {
        // The user and department are taken from the logged-in user rather than passed in, so this
        // needs a current user to exist.
        DeptModel deptModel = EimMvpApp.getCurrentUser().getIsoUser();
        String url = GlobalVar.N_HIS_API_URL + "/lis/checkedLisItemAdvice";
        ParamMap map = new ParamMap(url);
        map.put("deptId", deptModel.getDeptId());
        map.put("userId", deptModel.getUserId());
        map.put("userName", deptModel.getUserName());
        map.put("barcode", barcodeID);
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }

    /*
     * 描述：查询执行记录单次核对结果
     */
    public static void getCheckRecordByOrderPlanId(String orderPlanId, String checkRecordId, AppRequestCallback callback) {
        // Asks for the result of one check for a plan, identified by both the plan id and the
        // check record id.
        String url = GlobalVar.N_HIS_API_URL + "/check/getCheckRecordByOrderPlanId";
        ParamMap map = new ParamMap(url);
        map.put("orderPlanId", orderPlanId);
        map.put("checkRecordId", checkRecordId);
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }

    /**
     * 请求口服医嘱患者信息
     *
     * @param isLis        是否含有检验
     * @param isPacs       是否含有检查
     * @param usageIds     执行用法
     * @param frequencyIds 执行频率
     * @param patInHosIds  患者Id
     */
    public static void requestOralPatientInfoAndFluidNumAndExecuteNumList(DeptModel deptModel, String isLis, String isPacs, String dateTime, String usageIds, String frequencyIds, String patInHosIds, String orderType, String classId, AppRequestCallback callback) {
        // The oral and external patient-list requests send the same nine fields; only the path
        // differs. The department comes from the passed DeptModel.
        String url = GlobalVar.N_HIS_API_URL + "/oral/getOralAdvicePatInfoList";
        ParamMap map = new ParamMap(url);
        map.put("deptId", deptModel.getDeptId());
        map.put("isLis", isLis);
        map.put("isPacs", isPacs);
        map.put("dateTime", dateTime);
        map.put("usageIds", usageIds);
        map.put("frequencyIds", frequencyIds);
        map.put("patInHosIds", patInHosIds);
        map.put("orderType", orderType);
        map.put("classId", classId);
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }


    /**
     * 请求外用医嘱患者信息
     */
    public static void getExternalAdvicePatInfoList(DeptModel deptModel, String isLis, String isPacs, String dateTime, String usageIds, String frequencyIds, String patInHosIds, String orderType, String classId, AppRequestCallback callback) {
        // Same field set as the oral request above, sent to the external-use path.
        String url = GlobalVar.N_HIS_API_URL + "/external/getExternalAdvicePatInfoList";
        ParamMap map = new ParamMap(url);
        map.put("deptId", deptModel.getDeptId());
        map.put("isLis", isLis);
        map.put("isPacs", isPacs);
        map.put("dateTime", dateTime);
        map.put("usageIds", usageIds);
        map.put("frequencyIds", frequencyIds);
        map.put("patInHosIds", patInHosIds);
        map.put("orderType", orderType);
        map.put("classId", classId);
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }

    /**
     * 请求中草药医嘱患者信息
     */
    public static void getChineseMedicinePatInfoList(DeptModel deptModel, String dateTime, AppRequestCallback callback) {
        // Sends only the department and date, with none of the filters the oral and external lists
        // take.
        String url = GlobalVar.N_HIS_API_URL + "/chineseMedicine/getChineseMedicinePatInfoList";
        ParamMap map = new ParamMap(url);
        map.put("deptId", deptModel.getDeptId());
        map.put("dateTime", dateTime);
        map.setAuth(true);
        AppHttpUtils.getInstance().postBody(map, callback);
    }


}
