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
import cn.rongcloud.MsgPushModel;
import cn.rongcloud.YXBaiLingFriendModel;
import cn.rongcloud.YXBaiLingModel;
import com.annimon.stream.Stream;
import com.cyrorel.lib.core.HLibrary;
import com.cyrorel.lib.core.utils.HDateUtils;
import com.cyrorel.lib.core.utils.HDeviceUtils;
import com.cyrorel.lib.core.utils.LogUtils;
import com.dratemex.EimMvpApp;
import com.dratemex.model.AdviceChargeModel;
import com.dratemex.model.AppMenuSetModel;
import com.dratemex.model.AppointDateModel;
import com.dratemex.model.AppointRoomModel;
import com.dratemex.model.AppointTimeModel;
import com.dratemex.model.AssSaveModel;
import com.dratemex.model.BabyInfoModel;
import com.dratemex.model.CaAuthServerNew;
import com.dratemex.model.CaResultModel;
import com.dratemex.model.CaseModel;
import com.dratemex.model.ChargeOrder;
import com.dratemex.model.ChatGroupVideoModel;
import com.dratemex.model.ChatMenuModel;
import com.dratemex.model.CheckReportModel;
import com.dratemex.model.ConfigModel;
import com.dratemex.model.ContactInterface;
import com.dratemex.model.ContactModel;
import com.dratemex.model.DeptModel;
import com.dratemex.model.DoctorAdviceModel;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.DoctorAdviceRecordNurseModel;
import com.dratemex.model.FriendModel;
import com.dratemex.model.GetJobTitle;
import com.dratemex.model.GroupDivideModel;
import com.dratemex.model.GroupMemberInfo;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.model.GroupModel;
import com.dratemex.model.HeartLineResultModel;
import com.dratemex.model.Hospital_model;
import com.dratemex.model.IOperateMenu;
import com.dratemex.model.InspectReportModel;
import com.dratemex.model.InviteUserModel;
import com.dratemex.model.OpinionCollectionModel;
import com.dratemex.model.OptDocModile;
import com.dratemex.model.PatHisModel;
import com.dratemex.model.PatMTModel;
import com.dratemex.model.PatMessage;
import com.dratemex.model.PatientModel;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.model.QRCodeModel;
import com.dratemex.model.RegisterAccountBLModel;
import com.dratemex.model.RegisterFlowModel;
import com.dratemex.model.ScanCodeResultModel;
import com.dratemex.model.ScoreTabModel;
import com.dratemex.model.UserModel;
import com.dratemex.model.VideoCateModel;
import com.dratemex.model.VideoDetailModel;
import com.dratemex.model.VoiceTextModel;
import com.dratemex.net.auth.AuthHeaderGen;
import com.dratemex.net.callback.AppRequestCallback;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.param.AppRequestParams;
import com.dratemex.net.param.ParamMap;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.utils.CommUtils;
import com.dratemex.utils.DateUtil;
import com.dratemex.utils.EventUtils;
import com.dratemex.utils.GlobalVar;
import com.dratemex.utils.HisUserAesUtil;
import com.dratemex.utils.IMEIUtil;
import com.dratemex.utils.UniqueIDUtils;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.http.body.FileBody;
import org.xutils.http.body.MultipartBody;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;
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
        params.put("hospitalName", deptModel.getHospitalName());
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
            url = GlobalVar.N_HIS_API_URL.substring(0, GlobalVar.N_HIS_API_URL.lastIndexOf(u.getPath()));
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
            url = GlobalVar.N_HIS_API_URL.substring(0, GlobalVar.N_HIS_API_URL.lastIndexOf(u.getPath()));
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
        // Sent with its own callback that forwards results to the caller's; on success the session
        // cookies are copied onto the department's area URL.
        AppHttpUtils.getInstance().postBody(params, new AppResultCallback<String>(String.class) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                AppHttpUtils.getInstance().synCookies(HLibrary.getInstance().getContext(), deptModel.getAreaUrl());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (callback != null)
                    callback.onError(ex, isOnCallback);
            }

            @Override
            public void onRespFailure(String code, String msg) {
                super.onRespFailure(code, msg);
                if (callback != null)
                    callback.onRespFailure(code, msg);
            }

            @Override
            public void onRespObjSuccess(BaseModel<String> objectBaseModel) {
                super.onRespObjSuccess(objectBaseModel);
                if (callback != null)
                    callback.onRespObjSuccess(objectBaseModel);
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


    /**
     * 宿主相关接口请求
     */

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
        GlobalVar.MobileDoctorBackStage = GlobalVar.HTTP + GlobalVar.IP + "/" + "MobileDoctorBackStage/";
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


    /**
     * 互联网专家平台接口
     */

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
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/SendMessageTemplate/GetDutyDocStatus.json";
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

    /*
     * Wraps each backend operation of the app in a static method that builds one request and hands it
     * off without returning anything. Each method joins a base address from GlobalVar with a path. The
     * base is OnLineDoctor for most calls, and MobileDoctorBackStage, N_HIS_API_URL or WXShareConfig
     * for a few. The method then fills an AppRequestParams or ParamMap with its arguments and passes
     * it, with the caller's callback, to the AppHttpUtils singleton through post, postBody or get.
     * Results reach the caller only through that callback, and the GlobalVar bases must be set before
     * any call.
     */
    /**
     * All members are static and no fields exist, so nothing carries over between requests: every call
     * builds a fresh params object. The only inputs besides the arguments are the GlobalVar values
     * read at call time.
     */

    /**
     * Sends the ids and message list to the favourites path under keys equal to the parameter
     * names. msgUIDList goes out as one string, so any joining of several message ids is up to the
     * caller. The typed callback is passed straight to AppHttpUtils and is the only way the
     * outcome is reported.
     */
    public static void requestCollectMessage(String doctorId, String userId, String consultId,
                                             String targetType, String chatType,
                                             String msgUIDList, final AppResultCallback<Object> resultCallback) {
        String url = GlobalVar.OnLineDoctor + "appConsultApi/addFavoritesChat";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("doctorId", doctorId);
        params.addParameter("userId", userId);
        params.addParameter("consultId", consultId);
        params.addParameter("targetType", targetType);
        params.addParameter("chatType", chatType);
        params.addParameter("msgUIDList", msgUIDList);
        AppHttpUtils.getInstance().post(params, resultCallback);
    }




    /**
     * Queries the media activity of one group. The parameter doctorld is sent under the key
     * doctorId, and the reply is bound to ChatGroupVideoModel through the callback's type.
     */
    public static void requestChatVideoStatus(String doctorld, String groupCode, final AppResultCallback<ChatGroupVideoModel> resultCallback) {
        String url = GlobalVar.OnLineDoctor + "appGroupApi/getMediaGroupActivity";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("doctorId", doctorld);
        params.addParameter("groupCode", groupCode);
        AppHttpUtils.getInstance().post(params, resultCallback);
    }

    /**
     * Starts a group call. doctorlds goes out under the key doctorIds, and callType is forwarded
     * as is. The format of both, such as how several ids are joined, is set by the caller and not
     * checked here.
     */
    public static void requestStartChatVideo(String doctorld, String groupCode, String doctorlds, String callType, final AppResultCallback<Object> resultCallback) {
        String url = GlobalVar.OnLineDoctor + "appGroupApi/applyMediaGroup";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("doctorId", doctorld);
        params.addParameter("groupCode", groupCode);
        params.addParameter("doctorIds", doctorlds);
        params.addParameter("callType",callType);
        AppHttpUtils.getInstance().post(params, resultCallback);
    }

    /**
     * Sends the user's answer to a media invitation. status is a plain string the server
     * interprets, and doctorld maps to the doctorId key like the other group calls.
     */
    public static void requestHandleChatVideoStatus(String doctorld, String groupCode, String status, final AppResultCallback<Object> resultCallback) {
        String url = GlobalVar.OnLineDoctor + "appGroupApi/handleMediaInvite";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("doctorId", doctorld);
        params.addParameter("groupCode", groupCode);
        params.addParameter("status", status);
        AppHttpUtils.getInstance().post(params, resultCallback);
    }

    /**
     * Asks to join an existing media group using the same doctorId and groupCode pair as the
     * status query, posted to a different path.
     */
    public static void requestApplyChatVideo(String doctorld, String groupCode, final AppResultCallback<Object> resultCallback) {
        String url = GlobalVar.OnLineDoctor + "appGroupApi/applyInMediaGroup";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("doctorId", doctorld);
        params.addParameter("groupCode", groupCode);
        AppHttpUtils.getInstance().post(params, resultCallback);
    }

    /**
     * Posts chat text, both ids and the isYG flag to the participle path. It uses the untyped
     * AppRequestCallback, so no model type is bound to the reply here.
     */
    public static void requestDrugParticiple(String chat,String doctorId,String userId, String isYG, final  AppRequestCallback requestCallback)
    {
        String url = GlobalVar.OnLineDoctor + "Participle/getDrugParticiple";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("chat",chat);
        params.addParameter("doctorId", doctorId);
        params.addParameter("userId", userId);
        params.addParameter("isYG",isYG);
        // This is the only request in the class with its own connect timeout, 5000. Every other
        // call leaves the timeout at whatever AppRequestParams uses by default.
        params.setConnectTimeout(5000);
        AppHttpUtils.getInstance().post(params, requestCallback);
    }

    /**
     * Sends one phones string for filtering against the doctor's roster. This is the only call
     * here that turns the loading dialog on, so the user sees progress while the list is checked.
     */
    public static void requestAddPhoneBookFilter(String doctorld, String phones, final AppResultCallback<ContactInterface> resultCallback) {
        String url = GlobalVar.OnLineDoctor + "DoctorRoster/appPhoneBookFilter";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("doctorId", doctorld);
        params.addParameter("phones", phones);
        params.setShowLoadingDialog(true);
        AppHttpUtils.getInstance().post(params, resultCallback);
    }

    /**
     * 白令登陆接口
     *
     * @param jobNumber
     */
    public static void requestExtLogin(String jobNumber, String hospitalCode, String name, String appType,
                                       final AppResultCallback<YXBaiLingModel> resultCallback) {
        // Exchanges job number, hospital code, name and app type for a YXBaiLingModel record. No
        // argument is checked before posting, so empty values are passed to AppRequestParams as
        // they are.
        String url = GlobalVar.OnLineDoctor + "api/account/getRyAccount";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("jobNumber", jobNumber);
        params.addParameter("hospitalCode", hospitalCode);
        params.addParameter("name",name);
        params.addParameter("appType",appType);
        AppHttpUtils.getInstance().post(params, resultCallback);
    }


    /**
     * 从融云服务器获取RCToken
     *
     * @param userId      用户ID
     * @param name        用户名
     * @param headAddress 头像地址
     * @param callBack
     */
    @Deprecated
    public static void getRongTokenInBackground(final String userId,final String name,final String headAddress, final AppRequestCallback callBack) {

        // 当前时间(秒)作为 Timestamp，随机数作为 Nonce，签名为 SHA1(AppSecret + Nonce + Timestamp)
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000));
        // Timestamp uses integer division, so milliseconds are dropped: 12345678 ms gives 12345.
        // Math.floor returns a double, so the nonce text keeps a decimal suffix: a draw of
        // 0.4829131 gives 482913.0, sent as the string "482913.0". Both strings are computed once
        // because the same text must appear in the headers and in the signature input.
        String random = String.valueOf(Math.floor(Math.random() * 1000000));
        // sha1 returns lowercase hex. If the digest cannot be created it returns an empty string,
        // and the request is still sent with that empty Signature header.
        String sign = sha1("YOUR_APP_SECRET" + random + timestamp);

        // Goes straight to the external token service instead of GlobalVar.OnLineDoctor, which is
        // why it carries its own key, timestamp, nonce and signature headers.
        AppRequestParams params = new AppRequestParams("http://api.cn.ronghub.com/user/getToken.json");

        params.addHeader("App-Key", "YOUR_APP_KEY");
        params.addHeader("Timestamp", timestamp);
        params.addHeader("Nonce", random);
        params.addHeader("Signature", sign);
        // The form content type and the utf-8 charset set next match how the body is sent: as form
        // fields added with addBodyParameter, of which userId is the only one.
        params.addHeader("Content-Type", "application/x-www-form-urlencoded");
        params.setCharset("utf-8");
        params.addBodyParameter("userId",userId);
        // With the dialog off the user sees no progress, and the caller learns the outcome only
        // through callBack.
        params.setShowLoadingDialog(false);
        AppHttpUtils.getInstance().post(params, callBack);
    }

    /**
     * SHA1 摘要，返回小写十六进制字符串
     *
     * @param strSrc
     * @return
     */
    private static String sha1(String strSrc) {
        // Collects two hex digits per digest byte. SHA-1 yields 20 bytes, so a successful call
        // returns 40 characters.
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            // getBytes uses the platform default charset, which is UTF-8 on Android, so non-ASCII
            // input is hashed as its UTF-8 bytes.
            digest.update(strSrc.getBytes());

            byte[] b = digest.digest();
            int ch = 0;
            for (int i = 0; i < b.length; i++) {
                // Java bytes are signed, so values above 127 arrive negative. Adding 256 maps them
                // back to 0..255: byte -1 becomes 255, printed as ff.
                ch = b[i];
                if (ch < 0) {
                    ch += 256;
                }
                // Integer.toHexString drops leading zeros, so bytes below 16 get an explicit 0 to
                // keep every byte two characters wide: 10 becomes 0a, not a.
                if (ch < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(ch));
            }
        } catch (Exception e) {

        }
        // The empty catch swallows any exception from getInstance, update or digest. All of these
        // come before any append, so in that case the returned string is empty.
        return sb.toString();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////// 登陆模块 ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 院内医护人员登录
     *
     * @param userCode
     * @param password
     * @param callBack
     */
    public static void requestInHosLogin(final String userCode, final String password, final AppRequestCallback callBack) {
        // Returns without calling callBack when the back-stage base is null or empty, so a caller
        // waiting on the callback gets no reply in that case.
        if (TextUtils.isEmpty(GlobalVar.MobileDoctorBackStage)) return;
        String url = GlobalVar.MobileDoctorBackStage + "Other/DocLogin.json";
        // Unlike the OnLineDoctor calls, this request is built as a ParamMap filled with put and
        // sent by postBody.
        ParamMap params = new ParamMap(url);

        params.put("userCode", userCode);
        params.put("password", password);

        params.setShowLoadingDialog(false);  // 不显示进度框
        // Hides the result message and passes 0 to setOkCode. This is the only request in the
        // class that sets an ok code, so its success check must not be assumed to match the
        // others.
        params.setShowResultMsg(false);
        params.setOkCode(0);
        AppHttpUtils.getInstance().postBody(params, callBack);
    }

    /**
     * 根据患者ID查询信息采集信息组ID
     *
     * @param patId
     * @param callBack
     */
    public static void infocollectGetPatGroupId(final String patId, final AppRequestCallback callBack) {
        // Uses the same null-or-empty guard as the login call: when N_HIS_API_URL is unset,
        // nothing is sent and callBack is never invoked.
        if (TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)) return;
        String url = GlobalVar.N_HIS_API_URL + "/pat/getPatInfoCollectGroupId";
        ParamMap params = new ParamMap(url);
        params.put("patId", patId);
        // All three N_HIS_API_URL calls pass setAuth(true), which none of the OnLineDoctor calls
        // do. Keep it when adding another call to this base.
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callBack);
    }

    /**
     * 根据就诊卡号查询就诊人信息
     *
     * @param patInHosCode
     * @param callBack
     */
    public static void infocollectGetPatInfoByCode(final String patInHosCode, final AppRequestCallback callBack) {
        if (TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)) return;
        // Looks up a patient by card code on the same guarded base, with patInHosCode as the only
        // field.
        String url = GlobalVar.N_HIS_API_URL + "/DocPatInfo/GetPatInfoByCode.json";
        ParamMap params = new ParamMap(url);
        params.put("patInHosCode", patInHosCode);
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callBack);
    }

    /**
     * 字典类型
     *
     * @param callBack
     */
    public static void infocollectPatDictionariesType(final AppRequestCallback callBack) {
        if (TextUtils.isEmpty(GlobalVar.N_HIS_API_URL)) return;
        String url = GlobalVar.N_HIS_API_URL + "/config/dict/get";
        ParamMap params = new ParamMap(url);
        // Both values are constants, platformType 1 and groupKey patInfoTypeDict. Every call
        // therefore asks for the same dictionary group, and the method takes only the callback.
        params.put("platformType", "1");
        params.put("groupKey", "patInfoTypeDict");
        params.setAuth(true);
        AppHttpUtils.getInstance().postBody(params, callBack);
    }



    /**
     * 保存快捷短语
     *
     * @param id,content,type,doctorId            保存快捷短语
     * @param resultCallback
     */
    public static void requestSaveShortMessage(String id,String content,String type,String doctorId,  final AppResultCallback<Object> resultCallback) {
        String url = GlobalVar.OnLineDoctor + "api/doctor/saveShortcutMessageInfo";
        AppRequestParams params = new AppRequestParams(url);

        // id, content and type keep their own names, but doctorId is sent under the lower-case key
        // doctorid rather than the doctorId key used elsewhere. Renaming it would change what the
        // server receives.
        params.addParameter("id",id);
        params.addParameter("content",content);
        params.addParameter("type",type);
        params.addParameter("doctorid",doctorId);

        AppHttpUtils.getInstance().post(params, resultCallback);
    }

    /**
     * 查询医生之间是否为固定会话,好友关系
     *
     * @param doctorId
     * @param userId
     * @param callBack
     */
    public static void requestConsultRelation(String doctorId, String userId, final AppRequestCallback callBack) {
        // Asks whether the doctor and user share a fixed session or friendship. The untyped
        // callback receives the reply with no model type bound.
        String url = GlobalVar.OnLineDoctor + "appConsultApi/getConsultRelation";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("doctorId", doctorId);
        params.addParameter("userId", userId);
        AppHttpUtils.getInstance().post(params, callBack);
    }










    /**
     * 查询皮试结果
     */
    public static void querySkinTestResult() {
        String url = GlobalVar.OnLineDoctor;
    }







    /**
     * 获取二维码信息
     *
     * @param codeStr
     * @param resultCallback
     */
    public static void requestScanQRCodeResult(String codeStr, final AppResultCallback<QRCodeModel> resultCallback) {
        // Uses the same OnLineDoctor base as the other calls, with a reply typed to QRCodeModel.
        String url = GlobalVar.OnLineDoctor + "Scan/openNewView";
        AppRequestParams params = new AppRequestParams(url);

        try {
            // The scanned text is URL-encoded as UTF-8 before it is added, so reserved characters
            // reach the server escaped: a&b becomes a%26b.
            params.addParameter("codeStr", URLEncoder.encode(codeStr, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        AppHttpUtils.getInstance().post(params, resultCallback);
    }




    /**
     * 医院医护人员获取RC的token
     *
     * @param doctorId
     * @param doctorName
     * @param headAddress
     */
    public static void getRCTokenInBackground(final String doctorId, final String doctorName, final String headAddress, final AppResultCallback<String> resultCallback) {
        // Gets the token through the application's own server rather than signing a request
        // locally. It sends id, name and avatar address as parameters, and the typed callback
        // receives a String.
        String url = GlobalVar.OnLineDoctor + "api/doctor/getInHosRCToken";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("doctorId", doctorId);
        params.addParameter("doctorName", doctorName);
        params.addParameter("headAddress", headAddress);
        AppHttpUtils.getInstance().post(params, resultCallback);
    }

    /**
     * 根据绑定账号获取成员相关信息
     *
     * @param jobNumber
     * @param hospitalCode
     * @param resultCallback
     */
    public static void requestBindInfoByJobNumberAndHospitalCode(final String jobNumber, final String hospitalCode, final AppResultCallback<YXBaiLingModel> resultCallback) {
        // Looks up the bound member record from the job number and hospital code pair. The reply
        // uses the same YXBaiLingModel callback type as requestExtLogin.
        String url = GlobalVar.OnLineDoctor + "api/doctor/newGetBindInfoByJobNumberAndHospitalCode";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("jobNumber", jobNumber);
        params.addParameter("hospitalCode", hospitalCode);
        AppHttpUtils.getInstance().post(params, resultCallback);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////// 登陆模块 ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 获取手机验证码
     *
     * @param phoneNo 手机号码
     * @param type    0 为手机注册，1 为手机登陆
     * @param callBack
     */
    public static void requestPhoneVerifyCode(String phoneNo, String type, final AppResultCallback<Object> callBack) {
        String url = GlobalVar.OnLineDoctor + "appDocInfo/getPhoneVerifyCode";
        AppRequestParams params = new AppRequestParams(url);
        // type is passed through unchecked, and per the method comment 0 and 1 select registration
        // and login.
        params.addParameter("phoneNo", phoneNo);
        params.addParameter("type", type);
        // setUseCookie(true) is set here and on the reset and verify calls that follow; these
        // three appDocInfo account calls are the only ones that set it.
        params.setUseCookie(true);
        AppHttpUtils.getInstance().post(params, callBack);
    }

    /**
     * 重置密码
     *
     * @param phoneNo
     * @param newPassword
     * @param oldPassword
     * @param resultCallback
     */
    public static void requestResetPwd(String phoneNo, String newPassword, String oldPassword, final AppResultCallback<Object> resultCallback) {
        String url = GlobalVar.OnLineDoctor + "appDocInfo/resetPwd";
        AppRequestParams params = new AppRequestParams(url);
        // Sends the phone number with the new and old passwords exactly as given; nothing is
        // transformed before posting.
        params.addParameter("phoneNo", phoneNo);
        params.addParameter("newPassword", newPassword);
        params.addParameter("oldPassword", oldPassword);
        params.setUseCookie(true);
        AppHttpUtils.getInstance().post(params, resultCallback);
    }

    /**
     * 验证原手机号码
     *
     * @param oldPhone 手机号码
     * @param code     验证码
     * @param callBack
     */
    public static void requestVerifyOldPhone(String oldPhone, String code, final AppResultCallback<Object> callBack) {
        String url = GlobalVar.OnLineDoctor + "appDocInfo/verifyOldPhone";
        AppRequestParams params = new AppRequestParams(url);
        // Sends the current phone with its verification code, with the same cookie setting as the
        // code request.
        params.addParameter("oldPhone", oldPhone);
        params.addParameter("code", code);
        params.setUseCookie(true);
        AppHttpUtils.getInstance().post(params, callBack);
    }

    /**
     * 查询问诊服务是否开启
     *
     * @param model
     * @param callBack
     */
    public static void requestConsultStatus(PatientModel model, String flagInHos, final AppRequestCallback callBack) {
        // The base comes from GlobalVar.WXShareConfig, and the query value is a JSON object
        // written already percent-encoded: %7B and %7D are the braces and %22 is a double quote.
        // With doctor D, ids P and O and flag F it decodes to
        // {"blDoctorId":"D","patInHosId":"P","outPatId":"O","flagInHos":"F","flagZY":"0"}. model
        // must not be null, since its getters are called while the string is built.
        String url = GlobalVar.WXShareConfig.getYXMiniServerIP() +
                "getConsultationStatus?param=%7B%22blDoctorId%22:%22" + EimMvpApp.getCurrentUser().getDoctorId() +
                "%22,%22patInHosId%22:%22" +
                model.getPatInHosId() + "%22,%22outPatId%22:%22" + model.getOutPatId() +
                "%22,%22flagInHos%22:%22" + flagInHos + "%22,%22flagZY%22:%220%22%7D";
        AppRequestParams params = new AppRequestParams(url);

        // Sent with get and no added parameters, since everything is already in the URL.
        AppHttpUtils.getInstance().get(params, callBack);
    }

    /**
     * 判断用户账号和HIS中账号是否一致
     *
     * @param callBack
     */
    public static void queryDoctorByJobNumberAndHosCode(String hospitalCode, String jobNumber, final AppRequestCallback callBack) {
        // Uses get, so hospitalCode and jobNumber are sent with a GET request by AppHttpUtils.
        // From here on most paths start with a slash before they are appended to OnLineDoctor.
        String url = GlobalVar.OnLineDoctor + "/personCenter/queryDoctorByJobNumberAndHosCode.html";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("hospitalCode", hospitalCode);
        params.addParameter("jobNumber", jobNumber);
        AppHttpUtils.getInstance().get(params, callBack);
    }

    /**
     * 用于医生手机号解绑
     *
     * @param phoneNo
     * @param callBack
     */
    public static void relieveDocBind(String phoneNo, final AppRequestCallback callBack) {
        // Unbinds a phone by number alone; no doctor id is sent.
        String url = GlobalVar.OnLineDoctor + "/personCenter/relieveDocBind.html";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("phoneNo", phoneNo);
        AppHttpUtils.getInstance().get(params, callBack);
    }

    /**
     * 用于修改分组成员 改名
     *
     * @param id       关注医生 id
     * @param callBack
     */
    public static void modifyGroupMember(String id, String name, final AppRequestCallback callBack) {
        // Renames a followed member by its record id, with the new name sent under the key name.
        String url = GlobalVar.OnLineDoctor + "/blAttenTionDoctor/modifyGroupMember.action";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("id", id);
        params.addParameter("name",name);
        AppHttpUtils.getInstance().get(params, callBack);
    }

    /**
     * 获取病人分组列表接口
     *
     * @param doctorId
     * @param callBack
     */
    public static void getPatientList(String doctorId, String userId, final AppRequestCallback callBack) {
        // Gets the patient group list for a doctor and user pair, using get like the other
        // follow-list calls.
        String url = GlobalVar.OnLineDoctor + "/blAttenTionDoctor/getPatientList.action";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("doctorId", doctorId);
        params.addParameter("userId", userId);
        AppHttpUtils.getInstance().get(params, callBack);
    }

    /**
     * 删除关注列表中的用户接口
     *
     * @param id       关注的医生ID
     * @param callBack
     */
    public static void delGroupMember(String id, final AppRequestCallback callBack) {
        // Deletes by record id only, the same kind of id the rename call takes.
        String url = GlobalVar.OnLineDoctor + "/blAttenTionDoctor/delGroupMember.action";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("id", id);
        AppHttpUtils.getInstance().get(params, callBack);
    }

    /**
     * 粉丝查询分组列表
     *
     * @param doctorId
     * @param callBack
     */
    public static void queryDocGroupList(String doctorId, final AppRequestCallback callBack) {
        // Lists the doctor's groups; the reply reaches the untyped callback with no model type
        // bound.
        String url = GlobalVar.OnLineDoctor + "/blAttenTionDoctor/queryDocGroupList.action";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("doctorId", doctorId);
        AppHttpUtils.getInstance().get(params, callBack);
    }

    /**
     * 粉丝保存分组接口
     *
     * @param doctorId
     * @param callBack
     */
    public static void fansSaveGroup(String doctorId, String groupName, final AppRequestCallback callBack) {
        // Creates a group with the given name for the doctor, sent with get like the other group
        // calls.
        String url = GlobalVar.OnLineDoctor + "/blAttenTionDoctor/saveGroup.action";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("doctorId", doctorId);
        params.addParameter("groupName", groupName);
        AppHttpUtils.getInstance().get(params, callBack);
    }

    /**
     * 获得组二维码url
     *
     * @param doctorId
     * @param groupId  分组id
     * @param callBack
     */
    public static void getDocGroupQrCodeUrl(String doctorId, String groupId, final AppRequestCallback callBack) {
        // Asks for the QR code URL of one group of one doctor through the untyped callback.
        String url = GlobalVar.OnLineDoctor + "/doctorQrCode/getDocGroupQrCodeUrl.action";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("doctorId", doctorId);
        params.addParameter("groupId", groupId);
        AppHttpUtils.getInstance().get(params, callBack);
    }

    /**
     * 门诊组名修改，名称不能重复
     *
     * @param callBack
     */
    public static void modifyGroup(String groupId, String groupName, final AppRequestCallback callBack) {
        // No uniqueness check is made here, so a duplicate-name result can only come back through
        // callBack.
        String url = GlobalVar.OnLineDoctor + "/blAttenTionDoctor/modifyGroup.action";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("groupId", groupId);
        params.addParameter("groupName", groupName);
        AppHttpUtils.getInstance().get(params, callBack);
    }

    /**
     * 门诊删除组
     *
     * @param doctorId
     * @param groupId
     * @param callBack
     */
    public static void delGroup(String doctorId, String groupId, final AppRequestCallback callBack) {
        // Deletes a group by doctor and group id together.
        String url = GlobalVar.OnLineDoctor + "/blAttenTionDoctor/delGroup.action";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("doctorId", doctorId);
        params.addParameter("groupId", groupId);
        AppHttpUtils.getInstance().get(params, callBack);
    }

    /**
     * 粉丝门诊查询组内用户列表接口
     *
     * @param doctorId
     * @param groupId
     * @param callBack
     */
    public static void queryGroupMemberList(String doctorId, String groupId, final AppRequestCallback callBack) {
        // Lists the members of one group for the doctor.
        String url = GlobalVar.OnLineDoctor + "/blAttenTionDoctor/queryGroupMemberList.action";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("doctorId", doctorId);
        params.addParameter("groupId", groupId);
        AppHttpUtils.getInstance().get(params, callBack);
    }

    /**
     * 粉丝门诊移动组接口
     *
     * @param doctorId
     * @param groupId
     * @param userId   用户ID、多个用,分隔
     * @param callBack
     */
    public static void moveGroupMember(String doctorId, String groupId, String userId, final AppRequestCallback callBack) {
        String url = GlobalVar.OnLineDoctor + "/blAttenTionDoctor/moveGroupMember.action";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("doctorId", doctorId);
        params.addParameter("groupId", groupId);
        // userId may hold several ids joined by commas, as the method comment notes, and is sent
        // unchanged.
        params.addParameter("userId", userId);
        AppHttpUtils.getInstance().get(params, callBack);
    }

    /**
     * 删除快捷短语
     *
     * @param id       快捷短语ID
     * @param callBack
     */
    public static void deleteShortcutMessage(String id, final AppRequestCallback callBack) {
        // Deletes a shortcut message by id on a different path from requestSaveShortMessage, which
        // creates or saves one.
        String url = GlobalVar.OnLineDoctor + "/blShortcutMessageController/deleteShortcutMessage.action";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("id", id);
        AppHttpUtils.getInstance().get(params, callBack);
    }

    public static void getPatOutInfo(String consultState, String time, final AppRequestCallback callBack) {
        String url = GlobalVar.OnLineDoctor + "/clinicConsultController/getConsultInfoByDoctorIdAndStatus.action";
        AppRequestParams params = new AppRequestParams(url);

        // The doctor id is not a parameter: it is read from GlobalVar.YXBaiLingDocID at call time,
        // so that value must be set first. Fields go into the body and are sent by postBody.
        params.addBodyParameter("doctorId", GlobalVar.YXBaiLingDocID);
        params.addBodyParameter("consultState", consultState);
        // One time value bounds both ends of the range: time T gives beginTime T and endTime T.
        // When time is null or empty, which TextUtils.isEmpty treats alike, neither bound is sent.
        if (!TextUtils.isEmpty(time)) {
            params.addBodyParameter("beginTime", time);
            params.addBodyParameter("endTime", time);
        }
        AppHttpUtils.getInstance().postBody(params, callBack);
    }

    /**
     * 获取白令医生的快捷语
     *
     * @param doctorId
     * @param callBack
     */
    public static void getMessagesByDoctorId(String doctorId, final AppRequestCallback callBack) {
        String url = GlobalVar.OnLineDoctor + "/blShortcutMessageController/getMessagesByDoctorId.action";
        AppRequestParams params = new AppRequestParams(url);

        // Sends the doctor id as a body field and returns the quick phrases through the untyped
        // callback.
        params.addBodyParameter("doctorId", doctorId);
        AppHttpUtils.getInstance().postBody(params, callBack);
    }

    /**
     * 根据患者id集合发送教育信息
     *
     * @param userId
     * @param publicNoCode
     * @param linkUrl
     * @param title
     * @param content
     * @param callBack
     */
    public static void sendEducationMsgToPatients(String userId, String publicNoCode, String linkUrl, String title,
                                                  String content, final AppRequestCallback callBack) {
        String url = GlobalVar.OnLineDoctor + "/appMessageApi/sendEducationMsgToPatients";
        AppRequestParams params = new AppRequestParams(url);

        // The link goes out under the key url, not linkUrl, while userId carries the patient set
        // as one string.
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("publicNoCode", publicNoCode);
        params.addBodyParameter("url", linkUrl);
        params.addBodyParameter("title", title);
        params.addBodyParameter("content", content);
        AppHttpUtils.getInstance().postBody(params, callBack);
    }

    /**
     * 医护提问真服务
     *
     * @param clinicId
     * @param addNumber
     * @param callBack
     */
    public static void addToAskNumber(String clinicId, String addNumber, final AppRequestCallback callBack) {
        String url = GlobalVar.OnLineDoctor + "/appConsultApi/addToAskNumber";
        AppRequestParams params = new AppRequestParams(url);

        // addNumber is a string passed as is, so any numeric parsing happens on the server.
        params.addBodyParameter("clinicId", clinicId);
        params.addBodyParameter("addNumber", addNumber);
        AppHttpUtils.getInstance().postBody(params, callBack);
    }

    /**
     * 新建白令群聊天-用户列表
     *
     * @param doctorId
     * @param callBack
     */
    public static void getConsultPatientByDoctorId(String doctorId, final AppRequestCallback callBack) {
        String url = GlobalVar.OnLineDoctor + "/consult/getConsultPatientByDoctorId.html";
        AppRequestParams params = new AppRequestParams(url);

        // Gets the users the doctor can add to a new group chat.
        params.addBodyParameter("doctorId", doctorId);
        AppHttpUtils.getInstance().postBody(params, callBack);
    }

    /**
     * 拉取上一次开药清单
     *
     * @param consultId
     * @param doctorId
     * @param userId
     * @param callBack
     */
    public static void getDrugsOfLastClinic(String consultId, String doctorId,
                                            String userId, final AppRequestCallback callBack) {
        String url = GlobalVar.OnLineDoctor + "/drugPlatForm/getDrugsOfLastClinic.action";
        AppRequestParams params = new AppRequestParams(url);

        // Takes the consult, doctor and user ids together to fetch the drug list of the last
        // clinic.
        params.addBodyParameter("consultId", consultId);
        params.addBodyParameter("doctorId", doctorId);
        params.addBodyParameter("userId", userId);
        AppHttpUtils.getInstance().postBody(params, callBack);
    }

    /**
     * @param configName
     * @param callBack
     */
    public static void getConfigValue(String configName, final AppRequestCallback callBack) {
        String url = GlobalVar.OnLineDoctor + "/appConfigApi/getConfigValue";
        AppRequestParams params = new AppRequestParams(url);

        // configName is added with addParameter yet sent by postBody. The same pairing is used by
        // the remaining calls down to getDoctorAcceptStatus, unlike the body-parameter calls
        // above.
        params.addParameter("configName", configName);
        AppHttpUtils.getInstance().postBody(params, callBack);
    }

    /**
     * 查询预约订单
     *
     * @param doctorId     医生id
     * @param type         0查询全部，1查询可预约未抢单（未关闭订单），2查询已预约订单（已抢单订单）,3查询已服务订单（已完成订单），4查询已失约订单
     * @param currentPage
     * @param pageSize
     * @param publicNoCode
     * @param callBack
     */
    public static void loadAppointList(String doctorId, String type, String currentPage,
                                       String pageSize, String publicNoCode, final AppRequestCallback callBack) {

        String url = GlobalVar.OnLineDoctor + "appConsultApi/loadAppointList";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("doctorId", doctorId);
        // type selects one of the filters listed in the method comment, 0 for all through 4 for
        // missed. currentPage and pageSize are strings, so any paging arithmetic stays with the
        // caller.
        params.addParameter("type", type);
        params.addParameter("currentPage", currentPage);
        params.addParameter("pageSize", pageSize);
        params.addParameter("publicNoCode", publicNoCode);
        AppHttpUtils.getInstance().postBody(params, callBack);
    }

    /**
     * @param doctorId
     * @param isOpen
     * @param callBack
     */
    public static void changeDoctorAcceptSwitch(String doctorId, String isOpen, final AppRequestCallback callBack) {

        String url = GlobalVar.OnLineDoctor + "/api/doctor/changeDoctorAcceptSwitch";
        AppRequestParams params = new AppRequestParams(url);

        params.addParameter("doctorId", doctorId);
        // isOpen is forwarded unchanged as the new switch value, and getDoctorAcceptStatus below
        // reads the state back.
        params.addParameter("isOpen", isOpen);
        AppHttpUtils.getInstance().postBody(params, callBack);
    }

    /**
     * 查询预约开关状态
     *
     * @param doctorId
     * @param callBack
     */
    public static void getDoctorAcceptStatus(String doctorId, final AppResultCallback callBack) {

        String url = GlobalVar.OnLineDoctor + "/api/doctor/getDoctorAcceptStatus";
        AppRequestParams params = new AppRequestParams(url);

        // The callback parameter is the raw AppResultCallback type, so no model type is bound for
        // the reply.
        params.addParameter("doctorId", doctorId);
        AppHttpUtils.getInstance().postBody(params, callBack);
    }

    /**
     * 验证手机号码修改
     *
     * @param code     验证码
     * @param phoneNo  手机号码
     * @param callback 回调 AppResultCallback
     */
    public static void changePhone(String code, String loginId, String phoneNo, AppResultCallback<Object> callback) {
        // Arguments are taken in the order code, loginId, phoneNo, which differs from the order of
        // the method comment's tags; callers passing three strings must keep this order. The form
        // content type is set with setHeader here, not addHeader as in the token call.
        String url = GlobalVar.OnLineDoctor + "/appDocInfo/changePhone";
        AppRequestParams params = new AppRequestParams(url);
        params.addParameter("phoneNo", phoneNo);
        params.addParameter("code", code);
        params.addParameter("loginId", loginId);
        params.setHeader("Content-Type", "application/x-www-form-urlencoded");
        AppHttpUtils.getInstance().post(params, callback);
    }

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
    /**
     * The suppression covers the methods whose callback parameters are declared as raw
     * AppResultCallback or AppRequestCallback types.
     */
    @SuppressWarnings("rawtypes")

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
            adressPrefix = GlobalVar.N_HIS_BASE_URL_NURSE.substring(0, GlobalVar.N_HIS_BASE_URL_NURSE.lastIndexOf(new URL(GlobalVar.N_HIS_BASE_URL_NURSE).getPath()));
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
            url = GlobalVar.N_HIS_API_URL.substring(0, GlobalVar.N_HIS_API_URL.lastIndexOf(new URL(GlobalVar.N_HIS_API_URL).getPath()));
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
    /**
     * Stateless apart from volumeParams; every method is static and returns void, with the outcome
     * delivered only through the callback passed in.
     */
    /**
     * Holds the execute-order fields from the most recent executeMedicalAdvice call, minus the
     * volume, so that execSyncIntakeVolume can resend them with a new volume. It is static and
     * shared by every caller, and cancelPatRefusesUse also clears it. The initial capacity of 16
     * only sizes the map and does not limit how many keys it can hold.
     */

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

    /**
     * Static state shared by requestExeOralMedicalAdvice, executeExternalMedicalAdvice and
     * executeChineseMedicineAdvice. Each of them clears it and then mirrors the exact fields it
     * posts, optional flags and babyId included only when set. So after any of those calls it
     * reflects just the latest execution, whichever order type it was. Because it is
     * package-visible and static, other code in com.dratemex.net sees whatever the last call
     * wrote. 16 is only the initial capacity.
     */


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
        params.add(new KeyValue("nurseName", model.getUserName()));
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

    /*
     * Wraps the app's server endpoints as static helpers. Each method builds a fresh request object
     * holding the target URL and named parameters, optionally marks it for authorization or hides the
     * loading dialog, and hands it to the AppHttpUtils singleton, which sends it and reports back
     * through the caller's callback. Base URLs come from GlobalVar fields read at call time, so
     * whatever those fields hold when a method runs decides which server is hit. No state is kept
     * between calls and no call order is required, but methods that read the current user or a
     * DeptModel need those objects populated first.
     */
    /**
     * Holds only static request builders and no fields. None of these methods waits for a response, so
     * results arrive later through the callback, and a method that returns early never invokes its
     * callback at all.
     */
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
    /**
     * Holds no fields, so every call reads the GlobalVar bases and the current user at the moment it
     * runs; nothing is cached between requests.
     */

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
                inter = GlobalVar.N_HIS_API_URL.substring(0, GlobalVar.N_HIS_API_URL.lastIndexOf(new URL(GlobalVar.N_HIS_API_URL).getPath())) + "/msun-yixin-app-wardmanage/config/checkIsOpenNurseWorkConfig";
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
            inter = GlobalVar.N_HIS_API_URL.substring(0, GlobalVar.N_HIS_API_URL.lastIndexOf(new URL(GlobalVar.N_HIS_API_URL).getPath()))  +   "/msun-yixin-app-wardmanage/characterChat/voiceInteraction";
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
                inter = GlobalVar.N_HIS_API_URL.substring(0, GlobalVar.N_HIS_API_URL.lastIndexOf(new URL(GlobalVar.N_HIS_API_URL).getPath())) + "/msun-yixin-app-wardmanage/nurseNeedDeal/updateNeedDealStatus";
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
            inter = GlobalVar.N_HIS_API_URL.substring(0, GlobalVar.N_HIS_API_URL.lastIndexOf(new URL(GlobalVar.N_HIS_API_URL).getPath())) + "/msun-yixin-app-wardmanage/nurseNeedDeal/executeNeedDealCharge";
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
            inter = GlobalVar.N_HIS_API_URL.substring(0, GlobalVar.N_HIS_API_URL.lastIndexOf(new URL(GlobalVar.N_HIS_API_URL).getPath())) + "/msun-yixin-app-wardmanage/advice/checkFeeDetails";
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
            inter = GlobalVar.N_HIS_API_URL.substring(0, GlobalVar.N_HIS_API_URL.lastIndexOf(new URL(GlobalVar.N_HIS_API_URL).getPath())) + "/msun-his-app-yixin-doctor/operPlan/GetOperPlanList";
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
