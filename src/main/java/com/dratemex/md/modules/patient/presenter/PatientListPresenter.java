/*
 * Loads the data behind the patient list screens: bed lists, out-patient and discharged-state
 * lists, consultations, MT exam lists and department head counts, each reported to
 * PatientListView. Every request reads its ids from EimApplication's current user when it is
 * called. The older requests use that user's own ids and check isOk(). The NHis requests use the
 * iso user's ids and check isOne(). queryIsoFunctionConfig never calls the view; it only updates
 * the shared URL_DEPT_COUNT setting.
 */
package com.dratemex.md.modules.patient.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.http.OutCommonInterface;
import com.dratemex.md.modules.patient.view.PatientListView;
import com.dratemex.model.GetDeptPatCountAllModel;
import com.dratemex.model.IsoConfigFunModel;
import com.dratemex.model.PatMTModel;
import com.dratemex.model.PatientListMenuModel;
import com.dratemex.model.PatientModel;
import com.dratemex.net.AppHttpUtils;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppRequestCallback;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.param.AppRequestParams;
import com.dratemex.utils.GlobalVar;

import java.util.List;

public class PatientListPresenter extends BasePresenter<PatientListView> {

    public PatientListPresenter(PatientListView baseView) {
        super(baseView);
    }

    /**
     * 获取患者列表
     * @param page
     */
    public void getPatientList(int page){
        CommonInterface.requestPatientBedList(String.valueOf(page), "-1", null
                , EimApplication.getCurrentUser().getDeptId()
                , EimApplication.getCurrentUser().getUserId(), EimApplication.getCurrentUser().getRoleId(), new AppResultCallback<PatientModel>(PatientModel.class,false) {
                    @Override
                    public void onRespFailure(String code, String desc) {
                        getBaseView().onFailure(String.valueOf(code),desc);
                    }

                    @Override
                    public void onRespListSuccess(BaseModel<List<PatientModel>> response) {
                        if(response.isOk()){
                            getBaseView().onPatientListSuccess(response.getData());
                        }

                    }
                });
    }
    /**
     * 获取患者列表
     * @param page
     */
    public void getPatientOutList(int page,String state){
        CommonInterface.requestPatientOutBedList(String.valueOf(page), state
                , EimApplication.getCurrentUser().getDeptId()
                , EimApplication.getCurrentUser().getUserId(), EimApplication.getCurrentUser().getRoleId(), new AppResultCallback<PatientModel>(PatientModel.class,false) {
                    @Override
                    public void onRespFailure(String code, String desc) {
                        getBaseView().onFailure(String.valueOf(code),desc);
                    }

                    @Override
                    public void onRespListSuccess(BaseModel<List<PatientModel>> response) {
                        if(response.isOk()){
                            getBaseView().onPatientListSuccess(response.getData());
                        }else {
                            getBaseView().onFailure(String.valueOf(response.getCode()),response.getMsg());
                        }

                    }
                });
    }

    /**
     * 获取在线会诊患者列表
     *
     * @param consultState
     */
    public void getPatientOutStateList(String consultState,AppRequestCallback callback) {
        String url = GlobalVar.OnLineDoctor + "clinicConsultController/getConsultInfoByDoctorIdAndStatus.action";
        AppRequestParams params = new AppRequestParams(url);
        params.addBodyParameter("doctorId", EimApplication.getCurrentUser().getDoctorId());
        params.addBodyParameter("consultState", consultState);
        AppHttpUtils.getInstance().post(params,callback);
    }
    /**
     * 获取MT患者列表
     * @param startDate
     * @param endDate
     */
    public void getPatientMTList(String startDate,String endDate){
        // Appends " 00:00:00" to startDate and " 23:59:59" to endDate. Going by the values rather
        // than the names, endTime holds the start of the range and startTime the end, and they are
        // passed to requestMTPacs in that order.
        String endTime = startDate+ " 00:00:00";
        String startTime = endDate + " 23:59:59";

        CommonInterface.requestMTPacs(endTime , startTime, new AppResultCallback<PatMTModel>(PatMTModel.class,false) {
            @Override
            public void onRespFailure(String code, String desc) {
                getBaseView().onFailure(String.valueOf(code),desc);
            }

            @Override
            public void onRespListSuccess(BaseModel<List<PatMTModel>> response) {
                if(response.isOk()){
                    getBaseView().onPatientMTListSuccess(response.getData());
                }else {
                    // A non-OK response is reported with the fixed code "5000" instead of the
                    // response's own code.
                    getBaseView().onFailure("5000",response.getMsg());
                }

            }
        });
    }

    /**
     * Requests config type "4". On an isOne() response it takes the first level-one entry whose
     * key is FUN_DEPT_DYNAMIC or FUN_DEPT_DYNAMIC_NURSE. Failures are ignored.
     */
    public void queryIsoFunctionConfig() {
        CommonInterface.queryIsoFunctionConfig(EimApplication.getCurrentUser(), "4", new AppResultCallback<PatientListMenuModel>(PatientListMenuModel.class,true) {
            @Override
            public void onRespObjSuccess(BaseModel<PatientListMenuModel> response) {
                super.onRespObjSuccess(response);
                if(response.isOne()){
                    PatientListMenuModel data = response.getData();
                    IsoConfigFunModel countModel = Stream.of(data.getLevel1Fun()).filter(count -> TextUtils.equals(count.getFunKey(), "FUN_DEPT_DYNAMIC")||TextUtils.equals(count.getFunKey(), "FUN_DEPT_DYNAMIC_NURSE")).findFirst().orElse(null);
                    // URL_DEPT_COUNT is overwritten only when the entry's pageUrl is non-empty, so
                    // an empty pageUrl leaves the previous URL in place.
                    if(countModel != null && !TextUtils.isEmpty(countModel.getPageUrl())){
                        // The name is fully qualified because this file imports a different
                        // GlobalVar, from com.dratemex.utils.
                        com.dratemex.md.util.GlobalVar.URL_DEPT_COUNT = countModel.getPageUrl();
                    }
                }

            }

            @Override
            public void onRespFailure(String code, String desc) {

            }
        });
    }

    /**
     * Hides tvBack and shows the skeleton before any request starts. The current user's isMZ()
     * then chooses the out-patient or the in-patient bed list. Both send the iso user's dept, user
     * and role ids and handle results the same way.
     */
    public void getPatientListNHis(TextView tvBack, RecyclerViewSkeletonScreen skeleton, int page) {
        tvBack.setVisibility(View.GONE);
        skeleton.show();
        if(EimApplication.getCurrentUser().isMZ()){
            OutCommonInterface.requestOutPatBedListNHis(String.valueOf(page), "-1", null
                    , EimApplication.getCurrentUser().getIsoUser().getDeptId()
                    , EimApplication.getCurrentUser().getIsoUser().getUserId()
                    , EimApplication.getCurrentUser().getIsoUser().getRoleId(), new AppResultCallback<PatientModel>(PatientModel.class,false) {
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // After the base handling, any error passed to onError reaches the
                            // view as code "-1" with a fixed network-error message.
                            super.onError(ex, isOnCallback);
                            getBaseView().onFailure("-1","网络异常或服务异常\n请检查网络或稍后重试");
                        }
                        @Override
                        public void onRespFailure(String code, String desc) {
                            getBaseView().onFailure(String.valueOf(code),desc);
                        }

                        @Override
                        public void onRespListSuccess(BaseModel<List<PatientModel>> response) {
                            // Only isOne() responses are forwarded; any other response gives the
                            // view no callback.
                            if(response.isOne()){
                                getBaseView().onPatientListSuccess(response.getData());
                            }

                        }
                    });
        }else{
            OutCommonInterface.requestPatientBedListNHis(String.valueOf(page), "-1", null
                    , EimApplication.getCurrentUser().getIsoUser().getDeptId()
                    , EimApplication.getCurrentUser().getIsoUser().getUserId()
                    , EimApplication.getCurrentUser().getIsoUser().getRoleId(), new AppResultCallback<PatientModel>(PatientModel.class,false) {
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            super.onError(ex, isOnCallback);
                            getBaseView().onFailure("-1","网络异常或服务异常\n请检查网络或稍后重试");
                        }
                        @Override
                        public void onRespFailure(String code, String desc) {
                            getBaseView().onFailure(String.valueOf(code),desc);
                        }

                        @Override
                        public void onRespListSuccess(BaseModel<List<PatientModel>> response) {
                            if(response.isOne()){
                                getBaseView().onPatientListSuccess(response.getData());
                            }

                        }
                    });
        }

    }

    /**
     * Requests counts for the iso user's dept id and name through a raw-body callback and does the
     * parsing itself.
     */
    public void getPatientInfoStatisticalData() {
        CommonInterface.getPatientInfoStatisticalData(EimApplication.getCurrentUser().getIsoUser().getDeptId(), EimApplication.getCurrentUser().getIsoUser().getDeptName(),new AppRequestCallback() {
            @Override
            public void onRawRespSuccess(String respBody) {
                // The TypeToken keeps the full generic type BaseModel<GetDeptPatCountAllModel>,
                // which a plain class literal would lose. Gson returns null for an empty body,
                // which is why the result is null-checked.
                BaseModel<GetDeptPatCountAllModel> model = new Gson().fromJson(respBody, new TypeToken<BaseModel<GetDeptPatCountAllModel>>() {
                }.getType());
                if(model != null && model.isOne()){
                    model.setAction("");
                    getBaseView().onSuccessDeptPatCountAll(model);
                }
            }
            @Override
            public void onRespFailure(String code, String desc) {
                // Failure text is shown through showMessage instead of onFailure.
                getBaseView().showMessage(desc);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }
}
