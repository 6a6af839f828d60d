/*
 * Shows a lab report detail screen. open stores the report model in Hawk and starts the activity
 * from HLibrary.getLastActivity(). initViewAndData reads the model back, hands it to
 * CheckReportDetailViewModel and asks for the detail. setListener switches which layout sections
 * are visible as the view model's pageTypeEvent changes. A watermark with the current user's name
 * and code is drawn over the screen.
 */
package com.dratemex.md.modules.patient.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dratemex.EimMvpApp;
import com.dratemex.md.modules.patient.vm.CheckReportDetailViewModel;
import com.dratemex.model.InspectReportModel;
import com.dratemex.ns.BaseNurseActivity;
import com.dratemex.nurseinternet.databinding.FragCheckReportDetailBinding;
import com.dratemex.utils.MVPUtils;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.core.HLibrary;

public class CheckReportDetailActivity extends BaseNurseActivity<CheckReportDetailViewModel, FragCheckReportDetailBinding> {


    InspectReportModel model;

    /**
     * Needs no Context because it launches from the last tracked activity. The model is stored
     * under a fixed Hawk key, so opening two reports quickly keeps only the later one.
     */
    public static final void open(InspectReportModel model) {
        Intent intent = new Intent(HLibrary.getLastActivity(), CheckReportDetailActivity.class);
        Hawk.put("cache_lis_detail", model);
        HLibrary.getLastActivity().startActivity(intent);
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        super.initViewAndData(savedInstanceState);
        // Reads the same key that open wrote, so this screen depends on open having run first.
        model = Hawk.get("cache_lis_detail");
        setSupportToolbar(bind.included.toolbar);
        setTitle("检验报告");
        // The model is set on the view model before the detail request is made.
        viewModel.setLisReportModel(model);
        viewModel.getLisReportDetail();

        MVPUtils.showWaterMarkView(this, EimMvpApp.getCurrentUser().getIsoUser().getUserName() + " " + EimMvpApp.getCurrentUser().getIsoUser().getUserCode());

    }

    @Override
    public void setListener() {
        super.setListener();
        // 0 or null hides all five views. 1 and 2 show the type-1 section with rvList, but only 1
        // also hides rvListPageType4. 3 shows only the type-3 section and leaves both lists as
        // they were. 4 shows the type-4 section, its list and hsv, and hides rvList. Any other
        // value leaves visibility unchanged.
        viewModel.pageTypeEvent.observe(this, integer -> {
            if(integer == null || integer == 0){
                bind.llPageType1.setVisibility(View.GONE);
                bind.llPageType3.setVisibility(View.GONE);
                bind.llPageType4.setVisibility(View.GONE);
                bind.rvList.setVisibility(View.GONE);
                bind.hsv.setVisibility(View.GONE);
            }else if(integer == 2){
                bind.llPageType1.setVisibility(View.VISIBLE);
                bind.rvList.setVisibility(View.VISIBLE);
                bind.llPageType3.setVisibility(View.GONE);
                bind.llPageType4.setVisibility(View.GONE);
                bind.hsv.setVisibility(View.GONE);
            } else if (integer == 3) {
                bind.llPageType1.setVisibility(View.GONE);
                bind.llPageType3.setVisibility(View.VISIBLE);
                bind.llPageType4.setVisibility(View.GONE);
                bind.hsv.setVisibility(View.GONE);
            }else if(integer ==1){
                bind.llPageType1.setVisibility(View.VISIBLE);
                bind.rvList.setVisibility(View.VISIBLE);
                bind.llPageType3.setVisibility(View.GONE);
                bind.llPageType4.setVisibility(View.GONE);
                bind.rvListPageType4.setVisibility(View.GONE);
                bind.hsv.setVisibility(View.GONE);
            }else if(integer == 4){
                bind.llPageType1.setVisibility(View.GONE);
                bind.llPageType3.setVisibility(View.GONE);
                bind.llPageType4.setVisibility(View.VISIBLE);
                bind.rvListPageType4.setVisibility(View.VISIBLE);
                bind.rvList.setVisibility(View.GONE);
                bind.hsv.setVisibility(View.VISIBLE);
            }
        });

    }
}
