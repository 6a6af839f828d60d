/*
 * Presenter for the skin test screen that sends each request through OutCommonInterface and
 * reports results to SkinTestView via getBaseView(). The patient list is filtered and sent to both
 * the view and a caller-supplied callback. Advice lists, fetched by patient internal id or by
 * patInHosCode, go to the view along with the caller's position and scan flag. Plan-id lookup
 * skips the view and goes straight to the caller's callback.
 */
package com.dratemex.md.modules.execute.presenter;

import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.dratemex.base.BasePresenter;
import com.dratemex.md.http.OutCommonInterface;
import com.dratemex.md.modules.execute.ExecuteGetPatCallBack;
import com.dratemex.md.modules.execute.view.SkinTestView;
import com.dratemex.model.DeptModel;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

import java.util.List;

/**
 * Function: 皮试
 */
public class SkinTestPresenter extends BasePresenter<SkinTestView> {

    public SkinTestPresenter(SkinTestView view) {
        super(view);
    }
    //获取皮试执行患者列表



    public void getSkinTestPatListByDeptId(DeptModel mDeptModel , int pageIndex , String search, int len , final ExecuteGetPatCallBack callBack) {
        // mDeptModel must be non-null, because getDeptId is called on it. The page index and page
        // length are sent as strings, for example page 2 and length 20 become "2" and "20".
        OutCommonInterface.getSkinTestPatListByDeptId( mDeptModel.getDeptId(), String.valueOf(pageIndex), search, String.valueOf(len), new AppResultCallback<PatientModel_Nurse>(PatientModel_Nurse.class, false) {

            @Override
            public void onStart() {
                // Tells the view the request has started, before any response arrives.
                getBaseView().onPatListStart();
            }

            @Override
            public void onRespListSuccess(BaseModel reslutModel) {
                // Only a response whose isOne() is true reaches the view and callBack; otherwise
                // this override does nothing.
                if(reslutModel.isOne()){
                    // Drops patients whose patInHosCode is null or empty. If three patients come
                    // back and one has an empty code, the view and callBack each receive two.
                    List<PatientModel_Nurse> models = Stream.of((List<PatientModel_Nurse>) reslutModel.getData())
                            .filter(entity -> !TextUtils.isEmpty(entity.getPatInHosCode()))
                            .collect(Collectors.toList());
                    // The view is updated first, then callBack gets the same filtered list, so
                    // callBack must be non-null for a successful response.
                    getBaseView().onSuccessPatList((List) models);
                    callBack.getPatSuccess((List) models);
                }
            }

            @Override
            public void onRespFailure(String code, String msg) {
                // Base failure handling runs before the view is told, and the view receives only
                // the message text.
                super.onRespFailure(code, msg);
                getBaseView().onFailPatList(msg);
            }

            @Override
            public void onError(Throwable e, boolean isNetWorkError) {
                super.onError(e, isNetWorkError);
                getBaseView().onErrorPatList(e);
            }
        });
    }

    //获取皮试医嘱列表

    /**
     * 获取皮试医嘱列表（用患者内部号）
     *
     * @param mDeptModel
     */
    public void getSkinTestPatAdviceList(DeptModel mDeptModel,final  int position,final String patInHosId , final boolean hasScanPat, String key_code,final int notNurseExec ) {
        // notNurseExec is sent as text, for example 1 becomes "1". Only responses where isOne() is
        // true reach the view; failures and errors are left to AppResultCallback's own handling.
        OutCommonInterface.getSkinTestPatAdviceList(mDeptModel.getDeptId(), patInHosId,"" + notNurseExec, new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class, false) {

            @Override
            public void onRespListSuccess(BaseModel reslutModel) {
                super.onRespListSuccess(reslutModel);
                if(reslutModel.isOne()){
                    List<DoctorAdviceModel_Nurse> listData = (List<DoctorAdviceModel_Nurse>) reslutModel.getData();

                    // position, hasScanPat and patInHosId are passed back unchanged with the list,
                    // which is not filtered the way the patient list is.
                    getBaseView().onSuccessPatAdviceList(position, listData, hasScanPat, patInHosId);
                }
            }

        });
    }

    public void getSkinTestPatAdviceListByPatInHosCode(DeptModel mDeptModel,final  int position,final String patInHosCode , final boolean hasScanPat,final int notNurseExec ) {
        // Same flow as the internal-id lookup, but keyed by patInHosCode, which is sent in the
        // slot where the other method sends patInHosId.
        OutCommonInterface.getSkinTestPatAdviceListByPatInHosCode(mDeptModel.getDeptId(), patInHosCode,"" + notNurseExec, new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class, false) {

            @Override
            public void onRespListSuccess(BaseModel reslutModel) {
                super.onRespListSuccess(reslutModel);
                if(reslutModel.isOne()){
                    List<DoctorAdviceModel_Nurse> listData = (List<DoctorAdviceModel_Nurse>) reslutModel.getData();

                    getBaseView().onSuccessPatAdviceList(position, listData, hasScanPat, patInHosCode);
                }
            }
        });
    }

    public void getOrderMainIdByPlanId(String scanCode,AppResultCallback<DoctorAdviceModel_Nurse> callback) {
        // Passes straight through, so the caller's callback alone receives every result and no
        // view method is called.
        OutCommonInterface.getOrderMainIdByPlanId(scanCode,callback);
    }
}
