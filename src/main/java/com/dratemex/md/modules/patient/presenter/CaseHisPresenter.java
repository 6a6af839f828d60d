/*
 * Loads a patient's case history groups for a visit and department through OutCommonInterface. The
 * result reaches a CaseHisView either as a group list or as a failure code and message.
 */
package com.dratemex.md.modules.patient.presenter;

import com.dratemex.base.BasePresenter;
import com.dratemex.md.http.OutCommonInterface;
import com.dratemex.md.modules.patient.view.CaseHisView;
import com.dratemex.model.CaseHisGroupModel;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

import java.util.List;

public class CaseHisPresenter extends BasePresenter<CaseHisView> {


    public CaseHisPresenter(CaseHisView baseView) {
        super(baseView);
    }


    public void requestCaseHistoryListNHis(String patId, String visitNo, String deptCode) {
        // Null patId and visitNo are sent as empty strings; deptCode is passed as it is.
        patId = patId == null ? "" : patId;
        visitNo = visitNo == null ? "" : visitNo;
        OutCommonInterface.getCaseHistoryGroupList(patId, visitNo, deptCode, new AppResultCallback<CaseHisGroupModel>(CaseHisGroupModel.class, false) {
            @Override
            public void onRespFailure(String code, String msg) {
                getBaseView().onFailure(String.valueOf(code), msg);
            }

            @Override
            public void onRespListSuccess(BaseModel<List<CaseHisGroupModel>> baseModel) {
                // Parent handling runs first, then isOne is checked. When it holds, the data list,
                // which may be null, goes to onSuccessGroupList; otherwise the server's code and
                // message go to onFailure.
                super.onRespListSuccess(baseModel);

                if (baseModel.isOne()) {
                    getBaseView().onSuccessGroupList(baseModel.getData());
                } else {
                    getBaseView().onFailure(String.valueOf(baseModel.getCode()), baseModel.getMsg());
                }
            }
        });
    }
}
