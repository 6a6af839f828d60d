/*
 * Contract through which report screens receive two kinds of lists: inspection reports and NHis
 * PACS reports.
 */
package com.dratemex.md.modules.patient.view;

import com.dratemex.base.IBaseView;
import com.dratemex.model.InspectReportModel;
import com.dratemex.model.NHisPacsReportModel;

import java.util.List;

public interface InspectReportView extends IBaseView {
    void onSuccessInspectList(List<InspectReportModel> list);

    void onSuccessNHisPacsList(List<NHisPacsReportModel> dataObj);
}
