/*
 * Shared base screen for patient lists. initViewAndData finds the RecyclerView and
 * SwipeRefreshLayout, reads the title and patient type from the launching Intent, and attaches
 * whatever adapter a subclass returns from setAdapter. setListener then wires the toolbar menu and
 * pull-to-refresh back to this activity. Refreshing is switched on at start-up, and within this
 * class only onFailure switches it off, so subclasses that load data must stop the spinner in
 * their own success handling.
 */
package com.dratemex.md.modules.patient.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.md.modules.patient.presenter.PatientListPresenter;
import com.dratemex.md.modules.patient.view.PatientListView;
import com.dratemex.model.PatMTModel;
import com.dratemex.model.PatientModel;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public abstract class BasePatientActivity extends BaseExtActivity<PatientListPresenter>
        implements PatientListView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Patient category taken from the "patientType" extra; stays 1 when the Intent carries none.
     */
    protected int type = 1;

    protected RecyclerView ptrl;    //RecyclerView
    protected SwipeRefreshLayout srl;   //下拉刷新

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        ptrl = (RecyclerView) findViewById(R.id.ptrl);
        srl = (SwipeRefreshLayout) findViewById(R.id.srl);
        srl.setColorSchemeColors(getResources().getColor(com.dratemex.mvp.R.color.SwipeRefreshColor));

        String title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("patientType", 1);
        initToolbar(title, null);

        ptrl.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        ptrl.setLayoutManager(new LinearLayoutManager(this));
        // Row layout and data are decided by the subclass's adapter, which is attached after the
        // divider and layout manager are set.
        ptrl.setAdapter(setAdapter());

        // This only shows the spinner. setRefreshing(true) does not call onRefresh, so the first
        // load must be started elsewhere.
        srl.setRefreshing(true);    //首次刷新
    }

    @Override
    protected PatientListPresenter createPresenter() {
        return new PatientListPresenter(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_patient;
    }

    @Override
    public void setListener() {
        mToolbar.setOnMenuItemClickListener(this);

        srl.setOnRefreshListener(this);
    }

    @Override
    public void onPatientListSuccess(List<PatientModel> list) {

    }

    @Override
    public void onPatientMTListSuccess(List<PatMTModel> list) {

    }

    @Override
    public void onFailure(String code, String msg) {
        // Stops the spinner on any failure so the user can pull to retry.
        srl.setRefreshing(false);
    }

    @Override
    public <T> void onSuccess(BaseModel<T> baseModel) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Called once from initViewAndData after ptrl and srl have been found, so implementations may
     * use those fields.
     */
    protected abstract BaseQuickAdapter setAdapter();
}
