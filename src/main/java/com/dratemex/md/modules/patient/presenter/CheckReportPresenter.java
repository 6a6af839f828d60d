/*
 * Requests a patient's check reports by reportType and param and gives the CheckReportView a
 * report list or a failure. Unlike the Mz presenter, every successful response yields a non-null
 * list.
 */
package com.dratemex.md.modules.patient.presenter;

import com.dratemex.base.BasePresenter;
import com.dratemex.md.http.OutCommonInterface;
import com.dratemex.md.modules.patient.view.CheckReportView;
import com.dratemex.model.CheckReportModel;
import com.dratemex.model.InspectReportModel;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

import java.util.ArrayList;

public class CheckReportPresenter extends BasePresenter<CheckReportView> {
    public CheckReportPresenter(CheckReportView baseView) {
        super(baseView);
    }

    public void requestCheckReportNHis(int reportType, String param) {
        OutCommonInterface.requestPatCheckReportNHis(reportType, param, new AppResultCallback<CheckReportModel>(CheckReportModel.class){

            @Override
            public void onRespFailure(String code, String msg) {
                getBaseView().onFailure(String.valueOf(code), msg);
            }

            @Override
            public void onRespObjSuccess(BaseModel<CheckReportModel> baseModel) {
                if (baseModel.isOne()) {
                    InspectReportModel data = baseModel.getData();
                    if (data!=null){
                        // A report list that is null or empty is replaced by a new empty list. For
                        // example, data whose report is null gives an empty list, and a report of
                        // size 3 is passed through unchanged.
                        if (data.getReport()!=null && data.getReport().size()>0){
                            getBaseView().onSuccessInspectList(data.getReport());
                        }else{
                            getBaseView().onSuccessInspectList(new ArrayList<>());
                        }
                    }else{
                        getBaseView().onSuccessInspectList(new ArrayList<>());
                    }

                } else {
                    getBaseView().onFailure(String.valueOf(baseModel.getCode()), baseModel.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only delegates to the callback's own error handling; the view is not told about
                // the error here.
                super.onError(ex, isOnCallback);
            }
        });
    }

}
