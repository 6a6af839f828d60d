/*
 * Builds request parameters for the app's hospital and online-doctor backends and hands each
 * request to the shared AppHttpUtils singleton. Every URL is a GlobalVar base address plus an
 * endpoint path, so these bases must be set, usually at login, before the calls are useful. Most
 * methods check their base first and either return silently or report failure code "500" through
 * the callback. The longest chain is selectedSystem: after the server accepts the chosen
 * department it syncs cookies, requests CA authentication data, probes connectivity with
 * getYunBeat, and stores the resulting CA settings in Hawk for other code to read.
 */
package com.dratemex.net;

import android.os.Build;
import android.text.TextUtils;
import com.dratemex.EimMvpApp;
import com.dratemex.model.CaAuthServerNew;
import com.dratemex.model.CaResultModel;
import com.dratemex.model.DeptModel;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.model.PatHisModel;
import com.dratemex.model.PatientModel;
import com.dratemex.model.UserModel;
import com.dratemex.net.callback.AppRequestCallback;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.param.AppRequestParams;
import com.dratemex.net.param.ParamMap;
import com.dratemex.utils.CommUtils;
import com.dratemex.utils.GlobalVar;
import com.dratemex.utils.IMEIUtil;
import com.dratemex.utils.UniqueIDUtils;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.core.HLibrary;
import com.cyrorel.lib.core.utils.HDateUtils;
import com.cyrorel.lib.core.utils.LogUtils;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import org.xutils.http.cookie.DbCookieStore;

public class CommonInterface {

    static Map<String, Object> volumeParams = new HashMap<>(16);

    public static void testLogin() {

        // Posts a fixed user code and password with a loading dialog and a null callback, so
        // nothing here acts on the response.
        String url = GlobalVar.MobileDoctorBackStage + ("Other/DocLogin.json");
        ParamMap params = new ParamMap(url);
        params.put("userCode", "000");
        params.put("password", "1");
        params.setShowLoadingDialog(true);
        params.setOkCode(0);
        AppHttpUtils.getInstance().postBody(params, null);
    }

    //获取用户头像
    public static void getAvatarUrl(String doctorId, AppRequestCallback callback) {
        // Builds AppRequestParams and sends it with post(), unlike the ParamMap plus postBody()
        // style most methods below use.
        String url = GlobalVar.OnLineDoctor + ("api/doctor/getUserInfo");

        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("userId", doctorId);
        AppHttpUtils.getInstance().post(params, callback);
    }

    public static void requestPatientBedList(String type, String patInHosIds, String checkOutPat, String deptId, String userId, String userRole, AppResultCallback<PatientModel> callback) {
        // With no MobileDoctorBackStage base configured the method returns without sending
        // anything and never calls the callback, so callers get no failure notice; the sibling
        // methods with the same guard behave the same way.
        if (TextUtils.isEmpty(GlobalVar.MobileDoctorBackStage)) return;
        String url = GlobalVar.MobileDoctorBackStage + ("Other/GetPatBedInfo.json");
        ParamMap params = new ParamMap(url);
        params.setShowLoadingDialog(false);
        params.put("type", type);
        params.put("deptId", deptId);
        params.put("userId", userId);
        params.put("roleId", userRole);
        // Null or empty patInHosIds goes out as "", and a missing checkOutPat defaults to "0", so
        // both keys are always present in the body.
        params.put("patInHosIds", TextUtils.isEmpty(patInHosIds) ? "" : patInHosIds);
        params.put("checkOutPat", TextUtils.isEmpty(checkOutPat) ? "0" : checkOutPat);

        params.setOkCode(0);
        // Marks the request with setAuth(true); requestOutPatientBedList below sends the same
        // parameters to its own endpoint without this flag.
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void requestOutPatientBedList(String type, String patInHosIds, String checkOutPat, String deptId, String userId, String userRole, AppResultCallback<PatientModel> callback) {
        if (TextUtils.isEmpty(GlobalVar.MobileDoctorBackStage)) return;
        // Same parameters and defaults as requestPatientBedList; only the endpoint path differs
        // and setAuth is not called.
        String url = GlobalVar.MobileDoctorBackStage + ("Other/GetOutPatientList.json");
        ParamMap params = new ParamMap(url);
        params.setShowLoadingDialog(false);
        params.put("type", type);
        params.put("deptId", deptId);
        params.put("userId", userId);
        params.put("roleId", userRole);
        params.put("patInHosIds", TextUtils.isEmpty(patInHosIds) ? "" : patInHosIds);
        params.put("checkOutPat", TextUtils.isEmpty(checkOutPat) ? "0" : checkOutPat);

        params.setOkCode(0);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void requestLogin(String inHosAcount, String inHosPassword, AppRequestCallback callback) {
        if (TextUtils.isEmpty(GlobalVar.MobileDoctorBackStage)) return;
        // Uses the same DocLogin endpoint as testLogin, but with caller-supplied credentials and
        // with the loading dialog and result message both turned off, so the caller's callback
        // must report any outcome to the user.
        String url = GlobalVar.MobileDoctorBackStage + ("Other/DocLogin.json");
        ParamMap params = new ParamMap(url);
        params.put("userCode", inHosAcount);
        params.put("password", inHosPassword);
        params.setShowLoadingDialog(false);
        params.setShowResultMsg(false);
        params.setOkCode(0);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void requestLoginInternet(String phoneNo, String password, AppResultCallback<UserModel> callback) {
        //登录请求之前先清除所有cookie
        DbCookieStore.INSTANCE.removeAll();
        AppRequestParams params = new AppRequestParams(GlobalVar.OnLineDoctor + "appConfigApi/getLoginInfo");
        params.addParameter("phoneNo", phoneNo);
        params.addParameter("password", password);
        params.addParameter("isDeptGroup", 1);
        // The unique device ID, the IMEI and the SIM line number are sent with the credentials, so
        // the server receives the device identity along with them.
        params.addParameter("mac", UniqueIDUtils.getUniqueID());
        params.addParameter("imeis", CommUtils.getimei());
        params.addParameter("phoneCardNums", CommUtils.getlineNumber());
        params.setShowLoadingDialog(false);
        params.setShowResultMsg(false);
        // This backend is given success code 1, while the MobileDoctorBackStage calls here use 0.
        params.setOkCode(1);
        // A retry count of zero means a failed login is reported once and the credentials are not
        // posted again automatically.
        params.setMaxRetryCount(0);
        AppHttpUtils.getInstance().post(params, callback);
    }

    public static void selectedSystem(DeptModel deptModel, AppResultCallback<Object> callback) {
        String url;
        // The third-party mode takes its address prefix from AppHttpUtils; otherwise N_HIS_API_URL
        // must be configured, and an empty value is reported as failure "500" without sending.
        if (!AppHttpUtils.getInstance().isThirdParty()) {
            if (TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)) {
                if (callback != null)
                    callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
                return;
            }
            url = GlobalVar.N_HIS_API_URL + "/account/selectedSystem";
        } else {
            url = AppHttpUtils.getInstance().getAdressPrefix() + "login/selectedSystem";
        }
        ParamMap params = new ParamMap(url);
        params.put("isMz", deptModel.getIsMZ());
        params.put("deptId", deptModel.getDeptId());
        params.put("userSysId", deptModel.getUserId());
        params.put("hospitalId", deptModel.getHospitalId());
        params.put("orgId", deptModel.getOrgId());
        params.put("hospitalName ", deptModel.getHospitalName());
        params.put("token", deptModel.getToken());
        params.put("userGrayId", deptModel.getUserGrayId());
        params.setAuth(true);
        // The wrapper callback forwards errors, failures and object success to the caller, and
        // keeps onSuccess for the CA follow-up steps, which the caller does not see.
        AppHttpUtils.getInstance().postBody(params, new AppResultCallback<Object>(Object.class) {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callback.onError(ex, isOnCallback);
            }

            @Override
            public void onRespFailure(String code, String msg) {
                super.onRespFailure(code, msg);
                callback.onRespFailure(code, msg);
            }


            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Copies the session cookies onto N_HIS_PAGE_URL, presumably so pages loaded from
                // that address share the session this call just set up.
                AppHttpUtils.getInstance().synCookies(HLibrary.getInstance().getContext(), GlobalVar.N_HIS_PAGE_URL);

                // Clearing both Hawk keys before the CA request means readers see no CA model and
                // no error message until the request below finishes, instead of values left over
                // from an earlier department.
                Hawk.put("CaResultModel", null);
                Hawk.put("CaResultErrMessage", "");
                //获取CA鉴权信息
                CommonInterface.caAuthAddUserEnter(deptModel, new AppResultCallback<CaResultModel>(CaResultModel.class) {
                    @Override
                    public void onRespObjSuccess(BaseModel<CaResultModel> objectBaseModel) {
                        super.onRespObjSuccess(objectBaseModel);
                        if (objectBaseModel.isSuccess()) {
                            CaResultModel caResultModel = objectBaseModel.getData();
                            // The server message is stored in GlobalVar.CA_AUTH_FAIL even when the
                            // CA response counts as success.
                            GlobalVar.CA_AUTH_FAIL = objectBaseModel.getMessage();
                            // When there is no new-style CA server and no inner-network SDK URL,
                            // there is nothing to choose between, so the model is stored straight
                            // away in the else branch.
                            if (caResultModel.getCaAuthServerNew() != null || !TextUtils.isEmpty(caResultModel.getAndroidAppSdkUrlInnerNet())) {//包含内网地址时需判断使用内网还是外网
                                //请求失败时改用内网地址
                                getYunBeat(new AppResultCallback<Object>(Object.class) {
                                    @Override
                                    public void onRespFailure(String code, String msg) {
                                        // onRespFailure and onError do the same thing: each
                                        // switches the CA server to the inner URL and the SDK URL
                                        // to its inner-network form, wherever those exist, before
                                        // the model is stored.
                                        if (caResultModel.getCaAuthServerNew() != null) {
                                            CaAuthServerNew caAuthServerNew = caResultModel.getCaAuthServerNew();
                                            caResultModel.setCaAuthServer(caAuthServerNew.getInnerUrl());
                                        }
                                        if (!TextUtils.isEmpty(caResultModel.getAndroidAppSdkUrlInnerNet()))
                                            caResultModel.setAndroidAppSdkUrl(caResultModel.getAndroidAppSdkUrlInnerNet());
                                        Hawk.put("CaResultModel", caResultModel);
                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        if (caResultModel.getCaAuthServerNew() != null) {
                                            CaAuthServerNew caAuthServerNew = caResultModel.getCaAuthServerNew();
                                            caResultModel.setCaAuthServer(caAuthServerNew.getInnerUrl());
                                        }
                                        if (!TextUtils.isEmpty(caResultModel.getAndroidAppSdkUrlInnerNet()))
                                            caResultModel.setAndroidAppSdkUrl(caResultModel.getAndroidAppSdkUrlInnerNet());
                                        Hawk.put("CaResultModel", caResultModel);
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        super.onSuccess(result);
                                        // A successful getYunBeat keeps the model's original
                                        // addresses unchanged. Until one of these three callbacks
                                        // runs, Hawk's CaResultModel stays null.
                                        Hawk.put("CaResultModel", caResultModel);
                                    }
                                });
                            } else {
                                Hawk.put("CaResultModel", objectBaseModel.getData());
                            }
                        } else {
                            // A CA response that does not count as success stores its message
                            // under CaResultErrMessage and leaves CaResultModel null.
                            Hawk.put("CaResultErrMessage", objectBaseModel.getMessage());
                            LogUtils.i(objectBaseModel.getMessage());
                        }
                    }

                    @Override
                    public void onRespFailure(String code, String msg) {
                        super.onRespFailure(code, msg);
                        // A transport-level failure is stored the same way as a rejected response,
                        // so readers only need to check the one key.
                        Hawk.put("CaResultErrMessage", msg);
                    }
                });
            }

            @Override
            public void onRespObjSuccess(BaseModel<Object> objectBaseModel) {
                super.onRespObjSuccess(objectBaseModel);
                callback.onRespObjSuccess(objectBaseModel);
            }
        });
    }

    public static void getAlManageBedsByUserld(AppResultCallback callback) {
        if (TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)) {
            if (callback != null)
                callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
            return;
        }
        String url;
        // Fallback URL, kept only if N_HIS_API_URL cannot be parsed as a URL.
        url = GlobalVar.N_HIS_API_URL + "nurseWorkBeds/getAllManageBedsByUserId";
        try {
            URL u = new URL(GlobalVar.N_HIS_API_URL);
            url = GlobalVar.N_HIS_API_URL.replace(u.getPath(), "");
            // The result is posted with no body parameters; only the URL and setAuth(true) select
            // what the server returns.
            url += "/msun-yixin-app-wardmanage/nurseWorkBeds/getAllManageBedsByUserId";
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ParamMap params = new ParamMap(url);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void queryNurseNeedDealList(String startTime, String endTime, AppResultCallback callback) {
        if (TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)) {
            if (callback != null)
                callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
            return;
        }
        String url;
        // The base URL is rewritten the same way as in getAlManageBedsByUserld, and the plain
        // concatenation is kept only if parsing fails.
        url = GlobalVar.N_HIS_API_URL + "nurseNeedDeal/queryNurseNeedDealList";
        try {
            URL u = new URL(GlobalVar.N_HIS_API_URL);
            url = GlobalVar.N_HIS_API_URL.replace(u.getPath(), "");
            url += "/msun-yixin-app-wardmanage/nurseNeedDeal/queryNurseNeedDealList";
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ParamMap params = new ParamMap(url);
        params.put("msgStatus", "0");
        params.put("queryType", "0");
        // Asks for page 1 with a page size of 1, so at most one pending item is returned, together
        // with whatever count fields the response carries, between the given start and end times.
        params.put("pageNum", "1");
        params.put("pageSize", "1");
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    //调用公共卫生是否可以进去接口
    public static void publicHealthSelectApp(DeptModel deptModel, AppResultCallback<String> callback) {
        // Unlike the calls to N_HIS_API_URL, this one checks the OnLineDoctor base, and it reports
        // failure "500" in the same way when that base is empty.
        if (TextUtils.isEmpty(GlobalVar.OnLineDoctor)) {
            if (callback != null)
                callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
            return;
        }
        String url = GlobalVar.OnLineDoctor + "appConfigApi/publicHealthSelectApp";
        ParamMap params = new ParamMap(url);
        params.put("areaUrl", deptModel.getAreaUrl());
        params.put("deptId", deptModel.getDeptId());
        params.put("appId", deptModel.getAppId());
        params.put("identityId", deptModel.getIdentityId());
        params.put("token", deptModel.getToken());
        params.put("secret", deptModel.getSecret());
        // The hospital code comes from the logged-in user, not from deptModel, so
        // EimMvpApp.getCurrentUser() must be non-null when this runs.
        params.put("hospitalCode", EimMvpApp.getCurrentUser().getBailingHospitalCode());//医院编码
        params.setAuth(true);
        // Sent with its own callback rather than the caller's; on success the session cookies are
        // copied onto the department's area URL.
        AppHttpUtils.getInstance().postBody(params, new AppResultCallback<String>(String.class) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                AppHttpUtils.getInstance().synCookies(HLibrary.getInstance().getContext(), deptModel.getAreaUrl());
            }
        });

    }

    //保存用户信息
    public static void saveBlUserInfo(DeptModel deptModel, AppResultCallback<String> callback) {
        // Does nothing in third-party mode, before the base check, so the callback is not called
        // either way.
        if (AppHttpUtils.getInstance().isThirdParty()) {
            return;
        }
        if (TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)) {
            if (callback != null)
                callback.onRespFailure("500", "服务器未配置接口地址，请联系服务器管理员");
            return;
        }
        String url = GlobalVar.N_HIS_API_URL + "/account/saveBlUserInfo";

        ParamMap params = new ParamMap(url);
        params.put("hospitalId", deptModel.getHospitalId());
        params.put("userCode", deptModel.getUserCode());
        params.put("userName", deptModel.getUserName());
        // The bl fields combine the department's user with the logged-in user's doctor, messaging,
        // phone and hospital identifiers, so a current user must exist.
        params.put("blDoctorId", EimMvpApp.getCurrentUser().getDoctorId());
        params.put("blMessageId", EimMvpApp.getCurrentUser().getMessagingId());
        params.put("blPhoneNo", EimMvpApp.getCurrentUser().getPhoneNo());
        params.put("blHospitalCode", EimMvpApp.getCurrentUser().getHospitalCode());
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, new AppResultCallback<String>(String.class) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

            }
        });
    }

    public static void verfyUser(String loginId, String userId, String loginName, String imeiType, AppResultCallback<String> callback) {
        String url = GlobalVar.N_HIS_API_URL + "/account/checkUser";
        ParamMap params = new ParamMap(url);
        params.put("userCode", loginId);
        params.put("userId", userId);
        params.put("userName", loginName);
        // Sends the unique device ID, both IMEI slots and the device model from Build.MODEL along
        // with the user, so the server can match the account to this handset.
        params.put("mac", UniqueIDUtils.getUniqueID());
        params.put("imei1", IMEIUtil.getIMEI1());
        params.put("imei2", IMEIUtil.getIMEI2());
        params.put("equipmentName", Build.MODEL);
        params.put("type", imeiType);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }


    //查询当前科室待抄录医嘱数量
    public static void getNoChangeNurseOrderNum(String deptId, AppResultCallback<String> callback) {
        // Built directly from N_HIS_API_URL with no empty check, unlike selectedSystem and the
        // ward-management calls.
        String url = GlobalVar.N_HIS_API_URL + "/changeNurseOrderController/getNoChangeNurseOrderNum";
        ParamMap params = new ParamMap(url);
        params.put("deptId", deptId);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }


    /**
     * 废弃
     *
     * @param jobNumber
     * @param inHosPassword
     * @param phoneNo
     * @param zipCode
     * @param callback
     */
    @Deprecated
    public static void requestBindJobNumber(String jobNumber, String inHosPassword, String phoneNo, String zipCode, AppResultCallback<UserModel> callback) {
        // Superseded request; it posts to the OnLineDoctor base with success code 1 and result
        // messages shown.
        AppRequestParams params = new AppRequestParams(GlobalVar.OnLineDoctor + ("api/doctor/bindInhos"));
        params.addParameter("phoneNo", phoneNo);
        params.addParameter("password", inHosPassword);
        params.addParameter("jobNumber", jobNumber);
        params.addParameter("hospitalCode", zipCode);
        params.setShowLoadingDialog(false);
        params.setShowResultMsg(true);
        params.setOkCode(1);
        AppHttpUtils.getInstance().post(params, callback);
    }

    /**
     * 通过手机号绑定工号
     *
     * @param doctorId
     * @param inHosPassWord
     * @param jobNumber
     * @param zipCode
     * @param callback
     * @deprecated
     */
    @Deprecated
    public static void requestBindJobPassword(String inHosPassWord, String doctorId, String jobNumber, String zipCode, AppResultCallback<Object> callback) {
        // Also superseded. Unlike requestBindJobNumber it expects success code 0, even though it
        // posts to the same OnLineDoctor base.
        AppRequestParams params = new AppRequestParams(GlobalVar.OnLineDoctor + ("personCenter/yxLoginByPhoneNo.html"));
        params.addParameter("doctorId", doctorId);
        params.addParameter("inHosPassword", inHosPassWord);
        params.addParameter("jobNumber", jobNumber);
        params.addParameter("hospitalCode", zipCode);
        params.setShowLoadingDialog(false);
        params.setShowResultMsg(true);
        params.setOkCode(0);
        AppHttpUtils.getInstance().post(params, callback);
    }

    //获取科室列表
    public static void requestDeptList(String userId, AppRequestCallback callback) {
        if (TextUtils.isEmpty(GlobalVar.MobileDoctorBackStage)) return;
        String url = GlobalVar.MobileDoctorBackStage + ("Other/GetMyDepts.json");
        ParamMap params = new ParamMap(url);
        // A null or empty userId is sent as "", so the key is always present.
        params.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
        params.setOkCode(0);
        AppHttpUtils.getInstance().postBody(params, callback);

    }

    //获取科室病人总数
    public static void requestDeptPatCount(String doctorId, String deptId, AppRequestCallback callback) {
        if (TextUtils.isEmpty(GlobalVar.MobileDoctorBackStage)) return;
        // Both ids are normalised to "" before being put, and doctorId is sent under the key
        // "userId".
        doctorId = TextUtils.isEmpty(doctorId) ? "" : doctorId;
        deptId = TextUtils.isEmpty(deptId) ? "" : deptId;
        String url = GlobalVar.MobileDoctorBackStage + ("Other/GetDeptPatCount.json");
        ParamMap params = new ParamMap(url);
        params.put("userId", doctorId);
        params.put("deptId", deptId);
        params.setOkCode(0);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }


    //获取科室病人统计数据
    public static void getPatientInfoStatisticalData(String deptId, String deptName, AppRequestCallback callback) {
        // Posted to N_HIS_API_URL with auth and the department's id and name; there is no
        // empty-base guard here.
        String url = GlobalVar.N_HIS_API_URL + "/pat/getPatientInfoStatisticalData";
        ParamMap params = new ParamMap(url);
        params.put("deptId", deptId);
        params.put("deptName", deptName);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    /**
     * 获取科室动态信息
     *
     * @param deptId         科室code
     * @param deptName       科室名称
     * @param startPatinTime 开始住院时间
     * @param endPatinTime 结束住院时间
     * @param callback       请求回调
     */
    public static void getDeptDynamics(String deptId, String deptName, String startPatinTime, String endPatinTime, AppRequestCallback callback) {
        String url = GlobalVar.N_HIS_API_URL + "/pat/getDeptDynamics";
        ParamMap params = new ParamMap(url);
        params.put("deptId", deptId);
        params.put("deptName", deptName);
        // searchDate is always today on the device clock, formatted for example as "2024-03-05";
        // only the admission time range comes from the caller.
        params.put("searchDate", HDateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd"));
        params.put("searchType", 1);//查询类别; 1:当前登录科室动态；2:其他科室转入；3:转入转出其他科室
        params.put("startPatinTime", startPatinTime);
        params.put("endPatinTime", endPatinTime);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void requestPatientOutBedList(String type, String patInHosId, String deptId, String userId, String userRole, AppResultCallback<PatientModel> callback) {
        if (TextUtils.isEmpty(GlobalVar.MobileDoctorBackStage)) return;
        String url = GlobalVar.MobileDoctorBackStage + ("Other/GetOutPatInfo.json");
        ParamMap params = new ParamMap(url);
        params.setShowLoadingDialog(false);
        // An empty type is sent as "" rather than left out.
        params.put("type", TextUtils.isEmpty(type) ? "" : type);
        params.put("deptId", deptId);
        params.put("userId", userId);
        params.put("roleId", userRole);
        // The admission id is sent under the key "putText", and an empty id becomes "" so the key
        // is always present.
        if (!TextUtils.isEmpty(patInHosId))
            params.put("putText", patInHosId);
        else
            params.put("putText", "");
        params.setOkCode(0);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    //获取历史住院信息
    public static void requestPatHisList(String idCard, String mdcardNo, AppResultCallback<PatHisModel> callback) {
        if (TextUtils.isEmpty(GlobalVar.MobileDoctorBackStage)) return;
        // Both identifiers default to "", so a search by only one of them still sends both keys;
        // this request shows a loading dialog, unlike most here.
        idCard = TextUtils.isEmpty(idCard) ? "" : idCard;
        mdcardNo = TextUtils.isEmpty(mdcardNo) ? "" : mdcardNo;
        String url = GlobalVar.MobileDoctorBackStage + ("Other/GetPatHistory.json");
        ParamMap params = new ParamMap(url);
        params.setShowLoadingDialog(true);
        params.put("idCard", idCard);
        params.put("medicalCardNumber", mdcardNo);
        params.setOkCode(0);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

    public static void requestPatGroupMenu(String userId, String deptId, String isMZ, String userType, String musunOrgId, String orgVal, AppResultCallback<GroupMenuModel> callback) {
        if (TextUtils.isEmpty(GlobalVar.MobileDoctorBackStage)) return;
        String url = GlobalVar.MobileDoctorBackStage + ("Other/GetGroupMenu.json");
        ParamMap params = new ParamMap(url);
        params.setShowLoadingDialog(false);
        params.put("userId", userId);
        params.put("deptId", deptId);
        params.put("isMZ", isMZ);
        // Caller values are renamed for the server: userType goes out as bailingTypes, musunOrgId
        // as bailingVal_doc, and orgVal as bailingIsImagingDept.
        params.put("bailingTypes", userType);
        params.put("bailingVal_doc", musunOrgId);
        params.put("bailingIsImagingDept", orgVal);
        params.setOkCode(0);
        AppHttpUtils.getInstance().postBody(params, callback);
    }

}
