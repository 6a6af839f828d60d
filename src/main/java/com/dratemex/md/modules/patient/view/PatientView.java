/*
 * Contract through which the patient screen receives app menu sections, all patient group
 * sections, grouped menus, and the department-wide patient count response.
 */
package com.dratemex.md.modules.patient.view;

import com.dratemex.base.IBaseView;
import com.dratemex.model.ApplySectionModel;
import com.dratemex.model.GetDeptPatCountAllModel;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.net.model.BaseModel;

import java.util.List;

public interface PatientView extends IBaseView {

    void onSuccessAppMenu(List<ApplySectionModel> list);

    void onSuccessAllPatGroupMenu(List<ApplySectionModel> list);

    void onSuccessDeptPatCountAll(BaseModel<GetDeptPatCountAllModel> body);

    void onSuccessGroupMenu(List<GroupMenuModel> list);
}
