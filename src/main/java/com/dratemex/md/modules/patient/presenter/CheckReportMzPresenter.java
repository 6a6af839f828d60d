/*
 * Requests a patient's check reports through the Mz form of the check report call, keyed by
 * reportType and param. The single object in the response is turned into a report list for the
 * CheckReportView.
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

public class CheckReportMzPresenter extends BasePresenter<CheckReportView> {

    public CheckReportMzPresenter(CheckReportView baseView) {
        super(baseView);
    }

    public void requestCheckReportNHis(int reportType, String param) {
        OutCommonInterface.requestPatCheckReportNHisMz(reportType, param, new AppResultCallback<CheckReportModel>(CheckReportModel.class) {
            @Override
            public void onRespFailure(String code, String msg) {
                getBaseView().onFailure(String.valueOf(code), msg);
            }

            @Override
            public void onRespObjSuccess(BaseModel<CheckReportModel> baseModel) {
                // When isOne holds, the report list is taken from the data object. A null data
                // object is sent as a new empty list, while a null report list inside the data is
                // passed on as it is.
                if (baseModel.isOne()) {
                    InspectReportModel data = baseModel.getData();
                    if (data != null) {
                        getBaseView().onSuccessInspectList(data.getReport());
                    } else {
                        getBaseView().onSuccessInspectList(new ArrayList<>());
                    }
                } else {
                    // Any other response is reported with the server's own code and message.
                    getBaseView().onFailure(String.valueOf(baseModel.getCode()), baseModel.getMsg());
                }
            }
        });
    }
}
