/*
 * Displays the detail of one PACS check report. The static open method puts the report into Hawk
 * and starts this activity from the most recently recorded activity. initViewAndData reads the
 * report back, hands it to the view model, asks for the detail, and overlays a watermark with the
 * current user's name and code.
 */
package com.dratemex.md.modules.patient.sub;

import android.content.Intent;
import android.os.Bundle;

import com.dratemex.EimMvpApp;
import com.dratemex.md.modules.patient.vm.InspectReportViewModel;
import com.dratemex.model.NHisPacsReportModel;
import com.dratemex.ns.BaseNurseActivity;
import com.dratemex.nurseinternet.databinding.ActInspectReportBinding;
import com.dratemex.utils.MVPUtils;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.core.HLibrary;

public class InspectReportActivity extends BaseNurseActivity<InspectReportViewModel, ActInspectReportBinding> {

    public static void open(NHisPacsReportModel pacsReportModel){
        // The report travels through Hawk under "cache_pacs_report" rather than as an Intent
        // extra, so it must be stored before the activity starts.
        Hawk.put("cache_pacs_report", pacsReportModel);
        Intent intent = new Intent(HLibrary.getLastActivity(), InspectReportActivity.class);
        HLibrary.getLastActivity().startActivity(intent);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        super.initViewAndData(savedInstanceState);
        // Reads the report stored by open. If the activity is started without open, this returns
        // whatever is stored under the key, or nothing.
        NHisPacsReportModel mNHisPacsReportModel = Hawk.get("cache_pacs_report");
        setSupportToolbar(bind.toolbar);
        viewModel.setPacsReportModel(mNHisPacsReportModel);
        viewModel.getPacsReprotDetail();
        setTitle("检查报告");
        // Watermarks the screen with the signed-in user's name and code, separated by a space.
        MVPUtils.showWaterMarkView(this, EimMvpApp.getCurrentUser().getIsoUser().getUserName() + " " + EimMvpApp.getCurrentUser().getIsoUser().getUserCode());
    }

    @Override
    public void setListener() {
        super.setListener();
    }

}
