/*
 * Single shared entry point for the app's server requests. Most methods follow one path: build an
 * endpoint URL from a GlobalVar base address plus a fixed path, and wrap it in a ParamMap. They
 * then copy the arguments into named fields, mark the request as authenticated with setAuth(true),
 * and post it through the AppHttpUtils singleton. That singleton reports the typed result to the
 * supplied callback. These methods return the Callback.Cancelable handle so a caller can abort the
 * request; the login and inpatient-info lookups instead hand off to CommonInterface unchanged.
 */
package com.dratemex.ds;

import com.dratemex.base.ds.BaseMvpModel;
import com.dratemex.model.DeptModel;
import com.dratemex.model.GetPatientCashVo;
import com.dratemex.model.GetPatientCostByCreateTimeVo;
import com.dratemex.model.InBillRecordDetailVO;
import com.dratemex.model.InspectReportModel;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.model.SearchInspectionPacsReportDetailMessageVo;
import com.dratemex.model.SearchListReportDetailMessageVo;
import com.dratemex.net.AppHttpUtils;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppRequestCallback;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.param.ParamMap;
import com.dratemex.utils.GlobalVar;
import com.dratemex.utils.HisUserAesUtil;

import java.net.MalformedURLException;
import java.net.URL;

import org.xutils.common.Callback;

public class DataSourceRepo extends BaseMvpModel {

    private static DataSourceRepo mInstance = null;

    /**
     * Private, so instances come only from getInstance.
     */
    private DataSourceRepo() {
    }

    /**
     * Lazily creates the instance with a check, a lock on the class and a second check, so callers
     * racing on first use take the lock only while the instance is still null.
     */
    public static DataSourceRepo getInstance() {
        if (mInstance == null) {
            synchronized (DataSourceRepo.class) {
                if (mInstance == null) {
                    mInstance = new DataSourceRepo();
                    return mInstance;
                }
            }
        }
        return mInstance;
    }

    public void requestInHosLoginWard(String userCode, String bedNo, String pwd, boolean isAuth, final AppRequestCallback callback) {
        // Passes straight through to CommonInterface with the same callback; nothing is returned
        // to the caller.
        CommonInterface.requestInHosLogin_Ward(userCode, bedNo, pwd, isAuth, callback);
    }

    /**
     * 添加人脸信息
     * @param userCode
     * @param pwd
     * @param userface
     * @param callback
     */
    public void addUserFace(String userCode, String pwd, String userface, final AppResultCallback<Object> callback) {
        String tempurl = "";
        try {
            URL tempUrl = new URL(GlobalVar.N_HIS_BASE_URL_NURSE);
            String path = tempUrl.getPath();
            tempurl = GlobalVar.N_HIS_BASE_URL_NURSE.substring(0,GlobalVar.N_HIS_BASE_URL_NURSE.lastIndexOf(path));
            tempurl += "/msun-yixin-app-wardmanage/ward/addUserFace";
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        ParamMap param = new ParamMap(tempurl);
        param.put("userCode", userCode);
        // The password goes out only in the form returned by HisUserAesUtil.encrypt, not as the
        // plain argument.
        param.put("password", HisUserAesUtil.encrypt(pwd));
        param.put("fromUrl", GlobalVar.DOMAIN);
        param.put("apiDomain", GlobalVar.N_HIS_BASE_URL_NURSE);
        param.put("imageUrl", userface);
        param.setAuth(true);
        // Unlike the other posts, the returned handle is dropped, so the caller cannot cancel this
        // upload.
        AppHttpUtils.getInstance().postBody(param, callback);
    }

    public Callback.Cancelable getPatInHospitalInfoZyc(DeptModel dept, String pat_inhos_code, final AppResultCallback<PatientModel_Nurse> callback) {
        return CommonInterface.getPatInHospitalInfoZyc(dept, pat_inhos_code, callback);
    }


    /**
     * 进出床推送
     *
     * @param dept     科室
     * @param customer 机器id
     * @param patient  患者
     * @param callback 请求结果回调
     * @return 请求句柄
     */
    public Callback.Cancelable mindrayAdt(DeptModel dept, String customer, PatientModel_Nurse patient,
                                          final AppResultCallback<Object> callback) {

        // Both dept and patient are dereferenced to fill the fields, so neither may be null. pid
        // carries the inpatient code and vid the inpatient id; signId and signName come from the
        // user on the department model.
        String url = GlobalVar.N_HIS_API_URL + "mindray/adt";
        ParamMap param = new ParamMap(url);

        param.put("pid", patient.getPatInHosCode());
        param.put("vid", patient.getPatInHosId());
        param.put("name", patient.getPatName());
        param.put("bed", patient.getBedNo());
        param.put("department", patient.getDeptName());
        param.put("deviceid", customer);
        param.put("wardId", patient.getWardId());
        param.put("wardName", patient.getWardName());
        param.put("signId", dept.getUserCode());
        param.put("signName", dept.getUserName());

        param.setAuth(true);
        return AppHttpUtils.getInstance().postBody(param, callback);
    }

    /**
     * 获取患者缴纳时间列表
     */
    public Callback.Cancelable getPatCostList(String patInHosId, final AppResultCallback<GetPatientCostByCreateTimeVo> callback) {
        // The three cost queries differ only in the endpoint path, and each one sends patInHosId
        // alone.
        String url = GlobalVar.N_HIS_API_YXSERVER_URL + "cost/getPatCostList";
        ParamMap param = new ParamMap(url);
        param.put("patInHosId", patInHosId);
        param.setAuth(true);
        return AppHttpUtils.getInstance().postBody(param, callback);
    }

    /**
     * 获取患者按时间筛选的费用列表
     *
     * @param patInHosId
     * @return
     */
    public Callback.Cancelable getTotalCostList(String patInHosId, final AppResultCallback<InBillRecordDetailVO> callback) {
        String url = GlobalVar.N_HIS_API_YXSERVER_URL + "cost/getTotalCostList";
        ParamMap param = new ParamMap(url);
        param.put("patInHosId", patInHosId);
        param.setAuth(true);
        return AppHttpUtils.getInstance().postBody(param, callback);
    }


    /**
     * 获取患者费用列表
     */
    public Callback.Cancelable getPatCashList(String patInHosId, final AppResultCallback<GetPatientCashVo> callback) {
        String url = GlobalVar.N_HIS_API_YXSERVER_URL + "cost/getPatCashList";
        ParamMap param = new ParamMap(url);
        param.put("patInHosId", patInHosId);
        param.setAuth(true);
        return AppHttpUtils.getInstance().postBody(param, callback);
    }

    public Callback.Cancelable getLisReportDetail(InspectReportModel model, String cacheType, final AppResultCallback<SearchListReportDetailMessageVo> callback) {
        String url = GlobalVar.N_HIS_API_YXSERVER_URL + "/lis/getLisReportDetail";
        ParamMap param = new ParamMap(url);
        // reportType, time and id are read from the report model, which must be non-null; the isMz
        // field is filled from cacheType.
        param.put("reportType", model.getReportType());
        param.put("time", model.getTime());
        param.put("id", model.getId());
        param.put("isMz", cacheType);
        param.setAuth(true);
        return AppHttpUtils.getInstance().postBody(param, callback);
    }

    public Callback.Cancelable getPacsReprotDetail(String reportid, String RArptId, final AppResultCallback<SearchInspectionPacsReportDetailMessageVo> callback) {
        String url = GlobalVar.N_HIS_API_YXSERVER_URL + "/PACS/getPacsReprotDetail";
        ParamMap param = new ParamMap(url);
        // The report id is sent as id and RArptId as reportDetailId.
        param.put("id", reportid);
        param.put("reportDetailId", RArptId);
        param.setAuth(true);
        return AppHttpUtils.getInstance().postBody(param, callback);
    }
}
