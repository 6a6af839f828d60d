/*
 * Presenter for a nursing-care execution screen that loads patients, nursing item details, advice
 * lists and execution records through OutCommonInterface and passes filtered results to a
 * TendView. The one piece of shared state is the selected date, kept in Hawk under "tendDateTime"
 * and sent with the detail, project and execution requests. Executing an advice is a chain:
 * certificate authorization, then the server request, then a reminder set up by setNotice.
 * setNotice asks for notification permission, then floating-window permission, then may open the
 * battery-optimization settings. Each step runs only after the one before it succeeds.
 */
package com.dratemex.md.modules.execute.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.util.NoticeUtil;
import com.dratemex.md.http.OutCommonInterface;
import com.dratemex.md.modules.execute.ExecuteActivity;
import com.dratemex.md.modules.execute.ExecuteGetPatCallBack;
import com.dratemex.md.modules.execute.caauth.AuthBeforeOptCallback;
import com.dratemex.md.modules.execute.caauth.CertAuthUtil;
import com.dratemex.md.modules.execute.view.TendView;
import com.dratemex.md.util.Util;
import com.dratemex.model.DeptModel;
import com.dratemex.model.DeptUser;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.DoctorAdviceRecordNurseModel;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.model.PatientModel_Nurse_Project;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.utils.MVPUtils;
import com.dratemex.utils.SettingPermissionsUtil;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.htts.HTTSLib;

import java.util.ArrayList;
import java.util.List;

public class TendNewPresenter extends BasePresenter<TendView> {

    public TendNewPresenter(TendView baseView) {
        super(baseView);
    }

    /**
     * Returns the stored date, or today formatted as yyyy-MM-dd when nothing has been stored under
     * "tendDateTime". The stored value is kept by Hawk, so a date set earlier is still returned by
     * later presenter instances.
     */
    public String getDateTime() {
        return Hawk.get("tendDateTime", Util.getToday("yyyy-MM-dd"));
    }

    /**
     * No format check is done here, so whatever string is stored is sent as the date by every
     * request that calls getDateTime.
     */
    public void setDateTime(String date) {
        Hawk.put("tendDateTime", date);
    }

    /**
     * 获取护理项目详情(新)
     *
     * @param deptModel
     */
    public void getNursingItemsDetail(DeptModel deptModel, String PatId, String patcode, ExecuteGetPatCallBack callBack) {
        // deptModel must be non-null because its dept id is read before the request starts.
        OutCommonInterface.getNursingItemsDetailNew(deptModel.getDeptId(),getDateTime(), PatId, patcode, new AppResultCallback<PatientModel_Nurse>(PatientModel_Nurse.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<PatientModel_Nurse>> baseModel) {
                super.onRespListSuccess(baseModel);
                // Only a response where isOne() holds reaches the view and callBack. Patients with
                // a null or empty in-hospital code are dropped, so 5 records with 2 empty codes
                // deliver 3.
                if (baseModel.isOne()) {
                    List<PatientModel_Nurse> data = baseModel.getData();
                    List<PatientModel_Nurse> collect = Stream.of(data)
                            .filter(array -> !TextUtils.isEmpty(array.getPatInHosCode()))
                            .collect(Collectors.toList());
                    // The same filtered list goes to the view first and then to the caller's
                    // callBack.
                    getBaseView().onSuccessPatientModelNurseList((List) collect);
                    callBack.getPatSuccess((List) collect);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isNetWorkError) {
                super.onError(throwable, isNetWorkError);
                // Errors reach only the view; callBack is never told, so a caller waiting on it
                // gets nothing.
                getBaseView().onError(throwable);
            }
        });
    }

    /**
     * 获取护理项目详情(新)
     * 详情项目
     *
     * @param deptModel
     */
    public void getNursingItemsDetailProject(DeptModel deptModel, String PatId, String patcode) {
        // This is the project-level form of the query above and has no caller callback. Items are
        // filtered on a non-empty order id instead of the patient code.
        OutCommonInterface.getNursingItemsDetailProjectNew(deptModel.getDeptId(),getDateTime(), PatId, patcode, new AppResultCallback<PatientModel_Nurse_Project>(PatientModel_Nurse_Project.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<PatientModel_Nurse_Project>> baseModel) {
                super.onRespListSuccess(baseModel);
                if (baseModel.isOne()) {
                    List<PatientModel_Nurse_Project> data = baseModel.getData();
                    List<PatientModel_Nurse_Project> collect = Stream.of(data)
                            .filter(array -> !TextUtils.isEmpty(array.getOrderId()))
                            .collect(Collectors.toList());
                    getBaseView().onSuccessPatientModelNurseList((List) collect);
                }
            }

            @Override
            public void onRespFailure(String errCode, String errMsg) {
                super.onRespFailure(errCode, errMsg);
                // Unlike the patient query, a server-side failure is reported here through onFail
                // with the server's message.
                getBaseView().onFail(errMsg);
            }

            @Override
            public void onError(Throwable throwable, boolean isNetWorkError) {
                super.onError(throwable, isNetWorkError);
                getBaseView().onError(throwable);
            }
        });
    }

    /**
     * 执行医嘱(新)
     *
     */
    public void requestExecNursingAdvice(Activity activity, DeptModel deptModelCache, String patInhosId, String orderId, String orderPlanId, DoctorAdviceModel_Nurse doctorAdviceModel,String bedno,String patname, List<DeptUser> deptUsers) {
        // The execution request is sent only after the certificate authorization reports success;
        // nothing reaches the server before that.
        CertAuthUtil.getInstance().getAuthBeforeOpt(activity, new AuthBeforeOptCallback() {
            @Override
            public void success(String signValue) {
                // The operator's id and name come from deptModelCache, and the reminder interval
                // from the advice's nursing times. The date comes from the stored selection, so
                // executing under a past selected date sends that date.
                OutCommonInterface.requestExecNursingAdviceNew(deptModelCache.getDeptId(), patInhosId,
                        orderId, "2", deptModelCache.getUserId(), deptModelCache.getUserName(), orderPlanId, doctorAdviceModel.getNursingTimes(), getDateTime(),deptUsers,
                        new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class) {

                            @Override
                            public void onRespObjSuccess(BaseModel<DoctorAdviceModel_Nurse> baseModel) {
                                // On success the reminder is scheduled first and the list is
                                // refreshed next. The refresh receives both the original order id
                                // and the order id returned by the server, and only then is the
                                // message spoken. On failure the message is spoken and also passed
                                // to onFailure with the numeric code as a string.
                                if (baseModel.isOne()) {
                                    setNotice(activity, doctorAdviceModel.getNursingTimes(), bedno, patname);
                                    //刷新执行列表
                                    getBaseView().onSuccessExeRefreshAdvice(patInhosId, orderId, baseModel.getData().getOrderId(), baseModel.getData());
                                    getBaseView().onSuccessExecTTS(baseModel.getMessage());
                                } else {
                                    getBaseView().onExecTTS(baseModel.getMessage());
                                    getBaseView().onFailure(String.valueOf(baseModel.getCode()), baseModel.getMessage());
                                }
                            }
                        });
            }

            @Override
            public void fail(String message) {
                // A failed authorization only shows the dialog; no request is made and the view
                // callbacks are not called.
                UtilTips.showErrHintDialog(activity, message);
            }
        });
    }

    /**
     * Does nothing when nursingTimes is null or empty, so advices without an interval never
     * trigger permission prompts.
     */
    public void setNotice(Activity activity, String nursingTimes, String bedno, String patname) {
        if (!TextUtils.isEmpty(nursingTimes)) {
            //通知
            SettingPermissionsUtil.INSTANCE.requestPermission(activity, "护理设置提醒功能需要设置通知权限，请在设置页面开通知权限", "去设置",
                    "android.permission.NOTIFICATION_SERVICE", (b) -> {
                        if (b) {
                            // The interval falls back to 1 minute when nursingTimes is not an
                            // integer. For example "30" gives 30 and a delay of 1800 seconds,
                            // while "abc" gives 1 and 60 seconds.
                            int minute = 1;
                            try {
                                minute = Integer.parseInt(nursingTimes);
                            } catch (Exception e) {

                            }
                            // The scheduled reminder gets minute * 60 as its delay. The stored
                            // notice text gets the end time that Util.getEndTimeFormat computes
                            // from the same minute count, so both describe the same moment.
                            MVPUtils.tendNotifyStart(activity, "护理提醒", patname, bedno + "床" + patname + "的护理结果已到时，请注意查看！", "", minute * 60);
                            NoticeUtil.insertTendNotice(activity, "护理提醒", bedno + "床" + patname + "的护理结果" + Util.getEndTimeFormat(minute) + "到时，请注意查看");
                            //浮动窗口
                            SettingPermissionsUtil.INSTANCE.requestPermission(activity, "护理设置提醒功能需要设置浮动窗权限，请在设置页面开启弹窗权限", "去设置",
                                    Manifest.permission.SYSTEM_ALERT_WINDOW, (bb) -> {
                                        if (bb) {
                                            Intent intent = new Intent();
                                            String packageName = activity.getPackageName();
                                            // When the app is not exempt from battery
                                            // optimization, the system battery-optimization
                                            // settings list is opened. No package data is attached
                                            // to the intent, so the user must pick the app there.
                                            PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                                            boolean isIgnoring = pm.isIgnoringBatteryOptimizations(packageName);
                                            if (!isIgnoring) {
                                                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                                                activity.startActivity(intent);
                                            }
                                        } else {
                                            UtilTips.showTips("无法获取浮动窗权限，请到设置页面-应用-开启浮动窗权限");
                                        }
                                        // The permission callback's type requires a return value,
                                        // and null is returned from both branches.
                                        return null;
                                    });
                        } else {
                            UtilTips.showTips("无法获取通知权限，请到设置页面-应用-通知-开启通知权限");
                        }
                        return null;
                    });
        }
    }

    /**
     * 根据orderMainId获取护理详情信息（已执行的）
     */
    public void getOrderExecRecordByOrderMainId(DoctorAdviceModel_Nurse doctorAdviceModel) {
        // The view is always answered: a failed, null or empty response becomes an empty list. The
        // advice is passed back so the view can tell which advice the records belong to.
        OutCommonInterface.getOrderExecRecordByOrderMainId(doctorAdviceModel.getOrderMainId(), new AppResultCallback<DoctorAdviceRecordNurseModel>(DoctorAdviceRecordNurseModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<DoctorAdviceRecordNurseModel>> baseModel) {
                if (baseModel.isOne() && baseModel.getData() != null && !baseModel.getData().isEmpty()) {
                    getBaseView().onPatExeOrderList(doctorAdviceModel, baseModel.getData());
                } else {
                    getBaseView().onPatExeOrderList(doctorAdviceModel, new ArrayList<>());
                }
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取病人执行医嘱记录
    ///////////////////////////////////////////////////////////////////////////

    public void getNursingItemsAdviceListByPatInHosId(DeptModel deptModel, String patInHosId) {
        OutCommonInterface.getNursingItemsAdviceListByPatInHosId(deptModel.getDeptId(), patInHosId, new AppResultCallback<DoctorAdviceRecordNurseModel>(DoctorAdviceRecordNurseModel.class, false) {

            @Override
            public void onRespListSuccess(BaseModel<List<DoctorAdviceRecordNurseModel>> baseModel) {
                // Unlike the lookup by order main id, an empty or failed result is reported as a
                // failure with the server code and a fixed message, not as an empty list.
                if (baseModel.isOne() && baseModel.getData() != null && !baseModel.getData().isEmpty()) {

                    getBaseView().onSuccessPatExeOrderList(baseModel.getData());
                } else {
                    getBaseView().onFailure(String.valueOf(baseModel.getCode()), "没有护理执行记录");

                }
            }
        });
    }


    ///////////////////////////////////////////////////////////////////////////
    // 获取当前时间点的护理医嘱
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 获取当前时间点的护理医嘱(新)
     *
     * @param deptModel
     * @param patInHosId
     * @param scanMessage 扫描病人后提示并播报的内容
     */
    public void getNursingItemsAdviceListByPatInHosCode(Activity act, DeptModel deptModel, int position, String patInHosId, boolean is_Scanning, String bedno, String patname, String scanMessage, String execType) {
        // This query does not use the stored date. Its scope is set by dept, patient, bed, name
        // and execType.
        OutCommonInterface.getNursingItemsAdviceListByPatInHosCodeNew(deptModel.getDeptId(), patInHosId, bedno, patname, execType, new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class, false) {

            @Override
            public void onRespListSuccess(BaseModel<List<DoctorAdviceModel_Nurse>> baseModel) {
                if (baseModel.isOne() && baseModel.getData() != null && !baseModel.getData().isEmpty()) {

                    getBaseView().onSuccessAdviceList(position, baseModel.getData(), is_Scanning, patInHosId);

                    // For a scan, the message is both shown and spoken. Only when the host is an
                    // ExecuteActivity does the screen move on to the QR-code scan; other
                    // activities just get the list.
                    if (is_Scanning) {
                        UtilTips.showTips(scanMessage);
                        HTTSLib.getInstance().speak(scanMessage, 0);
                        if(act instanceof ExecuteActivity){
                            ((ExecuteActivity)act).jumpScanQRCode();
                        }
                    }
                } else {
                    // An empty list is treated as a failure here, so the view gets onFailure and
                    // not an empty onSuccessAdviceList.
                    getBaseView().onFailure(String.valueOf(baseModel.getCode()), "没有护理项目");
                }
            }
        });
    }


    /**
     * 获取当前时间点的护理医嘱(新)
     * 详情项目
     *
     * @param deptModel
     * @param patInHosId
     * @param scanMessage 扫描病人后提示并播报的内容
     */
    public void getNursingItemsAdviceListByPatInHosCodeProject(Activity act, DeptModel deptModel, int position, String patInHosId, String patInHosCode, boolean is_Scanning, String orderName, String orderCode, String scanMessage) {
        // The project form does use the stored date and narrows the result by order name and code.
        OutCommonInterface.getNursingItemsAdviceListByPatInHosCodeProjectNew(deptModel.getDeptId(), patInHosId, patInHosCode, getDateTime(), orderName, orderCode, new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class, false) {

            @Override
            public void onRespListSuccess(BaseModel<List<DoctorAdviceModel_Nurse>> baseModel) {
                if (baseModel.isOne() && baseModel.getData() != null && !baseModel.getData().isEmpty()) {

                    // This form passes patInHosCode back to the view as the identifier, while the
                    // form above passes patInHosId in the same position.
                    getBaseView().onSuccessAdviceList(position, baseModel.getData(), is_Scanning, patInHosCode);
                    if (is_Scanning) {
                        UtilTips.showTips(scanMessage);
                        HTTSLib.getInstance().speak(scanMessage, 0);
                        if(act instanceof ExecuteActivity){
                            ((ExecuteActivity)act).jumpScanQRCode();
                        }
                    }
                } else {
                    getBaseView().onFailure(String.valueOf(baseModel.getCode()), "没有护理项目");
                }
            }
        });
    }

}
