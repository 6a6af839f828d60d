/*
 * Lists a patient's check reports through the Mz-specific presenter and adapter, with
 * pull-to-refresh. initViewAndData resolves the patient and group from the arguments or the global
 * cache, derives the request type and id from the outpatient flag, and issues the first request.
 * The view callbacks then fill the adapter and stop the spinner. Unlike the inpatient variant, the
 * tv_start click always opens the N-HIS application page whatever kind of user is signed in.
 */
package com.dratemex.md.modules.patient.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratemex.base.BaseExtFragment;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.modules.patient.adapter.CheckReportMzAdapter;
import com.dratemex.md.modules.patient.presenter.CheckReportMzPresenter;
import com.dratemex.md.modules.patient.view.CheckReportView;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.Group;
import com.dratemex.model.InspectReportModel;
import com.dratemex.model.PatientModel;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.cyrorel.lib.views.HAutoEmptyStateLayout;

import java.util.List;

public class CheckReportMzFragment extends BaseExtFragment<CheckReportMzPresenter> implements CheckReportView,
        SwipeRefreshLayout.OnRefreshListener{

    RecyclerView rv_list;
    TextView tv_start;
    SwipeRefreshLayout srl;
    HAutoEmptyStateLayout hsl;

    private CheckReportMzAdapter mAdapter;
    /**
     * Never advanced in this class, so the page == 1 check always holds and each result replaces
     * the rows.
     */
    private int page = 1;
    private int type;
    private boolean isMZ;
    private String param;

    PatientModel patient;
    Group group;

    @Override
    protected CheckReportMzPresenter createPresenter() {
        return new CheckReportMzPresenter(this);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        rv_list = (RecyclerView) mContentView.findViewById(R.id.rv_list);
        tv_start = (TextView) mContentView.findViewById(R.id.tv_start);
        srl = (SwipeRefreshLayout) mContentView.findViewById(R.id.srl);
        hsl = (HAutoEmptyStateLayout) mContentView.findViewById(R.id.hsl);
        Bundle args = getArguments();
        if(args != null){
            patient = ((PatientModel) args.getSerializable("patient"));
            group = ((Group) args.getSerializable("group"));
        }
        // A patient is required from the arguments or GlobalVar.mCachePatient, since getIsMz is
        // called on it a few lines below.
        if(patient == null){
            patient = GlobalVar.mCachePatient;
        }
        if(group == null){
            group = GlobalVar.group;
        }

        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        // Only the exact string "0" selects inpatient mode (type 1, PatInHosId). Anything else,
        // null included, selects type 2 with the RegisterId.
        isMZ = !TextUtils.equals("0", patient.getIsMz());
        type = isMZ ? 2 : 1;
        mAdapter = new CheckReportMzAdapter(mContext, !TextUtils.equals("0", patient.getIsMz()));
        rv_list.setAdapter(mAdapter);
        param = isMZ ? patient.getRegisterId() : patient.getPatInHosId();
        mPresenter.requestCheckReportNHis(type, param);
        if(group != null && (TextUtils.equals("2", group.getGetType()) ||
                TextUtils.equals("1", group.getGetType()))){
            tv_start.setVisibility(View.GONE);
        }else{
            tv_start.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        // Starts the spinner for the request sent in initViewAndData; the success and failure
        // callbacks stop it.
        srl.setRefreshing(true);
        srl.setOnRefreshListener(this);
        tv_start.setOnClickListener(v->{
            // Fills the {deptId}, {userId}, {patInHosId} and {hospitalId} placeholders of the
            // N-HIS template. The patient's stay id is used here even when the list was loaded by
            // register id.
            WebViewActivity.open("检验申请",
                    (GlobalVar.N_HIS_PAGE_URL + GlobalVar.FUN_LIS_APPLY_PAGE)
                            .replace("{deptId}", EimApplication.getCurrentUser().getDeptId())
                            .replace("{userId}", EimApplication.getCurrentUser().getUserId())
                            .replace("{patInHosId}", patient.getPatInHosId())
                            .replace("{hospitalId}", patient.getHospitalId()), 1);
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_inspect_report;
    }

    @Override
    public void onFailure(String code, String msg) {
        srl.setRefreshing(false);

    }

    @Override
    public void onRefresh() {
        // Repeats the initial request with the same type and param. The spinner is cleared right
        // away rather than when the response arrives.
        page = 1;
        mPresenter.requestCheckReportNHis(type, param);
        srl.setRefreshing(false);
    }

    @Override
    public void onSuccessInspectList(List<InspectReportModel> checkReportModels) {
        // With page fixed at 1, old rows are cleared before the new ones are added, so a repeated
        // refresh does not duplicate entries.
        if(page == 1){
            mAdapter.clear();
        }
        mAdapter.addAll(checkReportModels);
        srl.setRefreshing(false);
        hsl.autoEmpty();
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public <T> void onSuccess(BaseModel<T> result) {

    }
}
