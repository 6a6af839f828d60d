/*
 * Hosts the patient cost screen. The view model loads the costs, and this fragment switches which
 * parts of the layout are visible by tab. Stored cost entries are dropped on entry and on
 * pull-down refresh, and the selected tab position is passed to the view model.
 */
package com.dratemex.md.modules.patient.sub;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.dratemex.md.modules.patient.vm.CostViewModel;
import com.dratemex.model.PatientModel;
import com.dratemex.ns.BaseNurseFragment;
import com.dratemex.nurseinternet.databinding.FragCostBinding;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.views.def.PullToRefreshView;

public class CostFragment extends BaseNurseFragment<CostViewModel, FragCostBinding> implements PullToRefreshView.OnRefreshCallback {
    PatientModel mPatientModel;

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        super.initViewAndData(savedInstanceState);
        // Removes the three cost entries stored in Hawk before loading, so no value kept under
        // these keys is read for this screen.
        Hawk.delete("cache_cost_detail");
        Hawk.delete("cache_cost_total");
        Hawk.delete("cache_cost_cost");
        // Reads the current patient from Hawk. The default is the field itself, which is still
        // null at this point, so a missing entry leaves the patient null.
        mPatientModel = Hawk.get("patientinfo", mPatientModel);
        viewModel.setPatientModel(mPatientModel);
        viewModel.getPatCost();
        this.bind.ptr.setMode(PullToRefreshView.Mode.PULL_FROM_HEADER);
    }

    @Override
    public void setListener() {
        super.setListener();
        bind.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 1 shows the totals bar, and tab 2 hides the container. For example, tab 0
                // gives llTotal GONE with rlContainer VISIBLE, and tab 2 gives llTotal GONE with
                // rlContainer GONE.
                int position = tab.getPosition();
                viewModel.setCurrentPosition(position);
                bind.llTotal.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                bind.rlContainer.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        bind.ptr.setOnRefreshCallback(this);
    }

    @Override
    public void onRefreshingFromHeader(PullToRefreshView view) {
        Hawk.delete("cache_cost_detail");
        Hawk.delete("cache_cost_total");
        Hawk.delete("cache_cost_cost");
        // Stops the header spinner immediately, then passes the currently selected tab to the view
        // model again after the stored entries are cleared.
        bind.ptr.stopRefreshing();
        viewModel.setCurrentPosition(this.bind.tabLayout.getSelectedTabPosition());
    }

    @Override
    public void onRefreshingFromFooter(PullToRefreshView view) {

    }
}
