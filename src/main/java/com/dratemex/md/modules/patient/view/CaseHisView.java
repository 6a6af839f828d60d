/*
 * Contract through which case-history screens receive the loaded grouped history records.
 */
package com.dratemex.md.modules.patient.view;

import com.dratemex.base.IBaseView;
import com.dratemex.model.CaseHisGroupModel;

import java.util.List;

public interface CaseHisView extends IBaseView {
    void onSuccessGroupList(List<CaseHisGroupModel> list);
}
