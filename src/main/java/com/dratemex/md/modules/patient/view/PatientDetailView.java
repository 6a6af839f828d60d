/*
 * Contract through which a patient detail screen receives its top-menu entries, either as grouped
 * menus with a basic role or as NHis config functions.
 */
package com.dratemex.md.modules.patient.view;

import com.dratemex.base.IBaseView;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.model.IsoConfigFunModel;

import java.util.List;

public interface PatientDetailView extends IBaseView {
    void onSuccessPatTopMenu(List<GroupMenuModel> dataObj, String basicRole);

    void onSuccessPatTopMenuNHis(List<IsoConfigFunModel> dataObj);
}
