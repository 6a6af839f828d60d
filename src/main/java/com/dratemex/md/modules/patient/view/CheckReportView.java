/*
 * Contract through which check-report screens receive the loaded list of inspection reports.
 */
package com.dratemex.md.modules.patient.view;

import com.dratemex.base.IBaseView;
import com.dratemex.model.InspectReportModel;

import java.util.List;

public interface CheckReportView extends IBaseView {
    void onSuccessInspectList(List<InspectReportModel> list);
}
