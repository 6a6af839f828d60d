/*
 * View contract extending IBaseView. Its callbacks deliver error and failure results,
 * DoctorAdviceRecordNurseModel record lists (some paired with the DoctorAdviceModel_Nurse they
 * belong to), a paged result, MultiItemEntity rows, two string results, a refresh result carrying
 * old and new status codes, and a request to open the scanner.
 */
package com.dratemex.md.modules.execute.view;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratemex.base.IBaseView;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.DoctorAdviceRecordNurseModel;

import java.util.List;

public interface TendView extends IBaseView {


    void onError(Throwable e);

    void onFailPatExeOrderList(DoctorAdviceModel_Nurse model, List<DoctorAdviceRecordNurseModel> list);

    void onPatExeOrderList(DoctorAdviceModel_Nurse model, List<DoctorAdviceRecordNurseModel> list);

    void onSuccessPatExeOrderList(List<DoctorAdviceRecordNurseModel> list);

    /**
     * object is untyped, so the receiver must cast it to whatever the caller delivers for that
     * page.
     */
    void onSuccessAdviceList(int page, Object object, boolean hasMore,String msg);

    void onSuccessPatientModelNurseList(List<MultiItemEntity> list);

    void onFail(String msg);

    void onSuccessExecTTS(String s);

    void onExecTTS(String execCode);

    void onSuccessExeRefreshAdvice(String execCode, String statuesOrderCode, String newStatuesOrderCode, DoctorAdviceModel_Nurse model);

    void onJumpScanQR();
}
