/*
 * Contract through which a patient list screen receives patient lists, MT patient lists, and the
 * department-wide patient count response.
 */
package com.dratemex.md.modules.patient.view;

import com.dratemex.base.IBaseView;
import com.dratemex.model.GetDeptPatCountAllModel;
import com.dratemex.model.PatMTModel;
import com.dratemex.model.PatientModel;
import com.dratemex.net.model.BaseModel;

import java.util.List;

public interface PatientListView extends IBaseView {
    void onPatientListSuccess(List<PatientModel> list);

    void onSuccessDeptPatCountAll(BaseModel<GetDeptPatCountAllModel> body);

    void onPatientMTListSuccess(List<PatMTModel> list);
}
