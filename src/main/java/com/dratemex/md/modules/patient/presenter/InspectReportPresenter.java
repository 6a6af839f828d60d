/*
 * Requests a patient's inspection reports through the standard call, keyed by patType and param.
 * The InspectReportView gets a list of report models or a failure code and message.
 */
package com.dratemex.md.modules.patient.presenter;

import com.dratemex.base.BasePresenter;
import com.dratemex.md.http.OutCommonInterface;
import com.dratemex.md.modules.patient.view.InspectReportView;
import com.dratemex.model.NHisPacsReportModel;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class InspectReportPresenter extends BasePresenter<InspectReportView> {

    public InspectReportPresenter(InspectReportView baseView) {
        super(baseView);
    }

    public void requestInspectReportNHis(int patType, String param) {
        OutCommonInterface.requestPatInspectReportNHis(patType, param, new AppResultCallback<NHisPacsReportModel>(NHisPacsReportModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<NHisPacsReportModel>> baseModel) {
                // After the parent handling, only a response that passes isOne reaches the view. A
                // null list is replaced by a new empty one, so the view never has to check for
                // null.
                super.onRespListSuccess(baseModel);

                if (baseModel.isOne()) {
                    List<NHisPacsReportModel> list = baseModel.getData();
                    if (list!=null){
                        getBaseView().onSuccessNHisPacsList(list);
                    }else{
                        getBaseView().onSuccessNHisPacsList(new ArrayList<NHisPacsReportModel>());
                    }

                }
            }

            @Override
            public void onRespFailure(String code, String msg) {
                // Server failures pass their code and message straight to the view.
                getBaseView().onFailure(String.valueOf(code), msg);
            }
        });
    }

}
