/*
 * Shows a swipe-refreshable list of one patient's check reports. initViewAndData takes the patient
 * and group from the fragment arguments, or from the global cache when an argument is missing. It
 * then derives the request type and identifier from the patient's outpatient flag and asks the
 * presenter for the first page. The presenter answers through onSuccessInspectList or onFailure,
 * and both hide the refresh spinner. The tv_start button opens an application web page whose URL
 * depends on the kind of system the current user belongs to.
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
import com.dratemex.md.modules.patient.adapter.CheckReportAdapter;
import com.dratemex.md.modules.patient.presenter.CheckReportPresenter;
import com.dratemex.md.modules.patient.view.CheckReportView;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.Group;
import com.dratemex.model.InspectReportModel;
import com.dratemex.model.PatientModel;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.cyrorel.lib.views.HAutoEmptyStateLayout;

import java.util.List;

public class CheckReportFragment extends BaseExtFragment<CheckReportPresenter> implements CheckReportView,
        SwipeRefreshLayout.OnRefreshListener{

    RecyclerView rv_list;
    HAutoEmptyStateLayout hsl;
    SwipeRefreshLayout srl;
    TextView tv_start;

    private CheckReportAdapter mAdapter;
    /**
     * Only ever set to 1 in this class, so every successful response replaces the list instead of
     * appending to it.
     */
    private int page = 1;
    private int type;
    private boolean isMZ;
    /**
     * Identifier sent with every request: the register id for outpatients, the inpatient-stay id
     * otherwise. It is fixed once in initViewAndData and reused unchanged by onRefresh.
     */
    private String param;

    PatientModel patient;
    Group group;

    @Override
    protected CheckReportPresenter createPresenter() {
        return new CheckReportPresenter(this);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        rv_list = (RecyclerView) mContentView.findViewById(R.id.rv_list);
        hsl = (HAutoEmptyStateLayout) mContentView.findViewById(R.id.hsl);
        srl = (SwipeRefreshLayout) mContentView.findViewById(R.id.srl);
        tv_start = (TextView) mContentView.findViewById(R.id.tv_start);
        Bundle args = getArguments();
        if(args != null){
            patient = ((PatientModel) args.getSerializable("patient"));
            group = ((Group) args.getSerializable("group"));
        }
        // Falls back to the globally cached patient. One of the two sources must supply a patient,
        // because getIsMz is called on it below without a null check.
        if(patient == null){
            patient = GlobalVar.mCachePatient;
        }
        if(group == null){
            group = GlobalVar.group;
        }

        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        // Any flag other than "0", null included, counts as outpatient. For example "0" gives isMZ
        // false, type 1 and the PatInHosId, while "1" gives isMZ true, type 2 and the RegisterId.
        isMZ = !TextUtils.equals("0", patient.getIsMz());
        type = isMZ ? 2 : 1;
        mAdapter = new CheckReportAdapter(mContext, !TextUtils.equals("0", patient.getIsMz()));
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
        // Shows the spinner for the load already started in initViewAndData; onSuccessInspectList
        // or onFailure turns it off again.
        srl.setRefreshing(true);
        srl.setOnRefreshListener(this);
        tv_start.setOnClickListener(v->{
            // N-HIS users get the configured page template with its {deptId}, {userId},
            // {patInHosId} and {hospitalId} placeholders replaced by the current user's and
            // patient's values.
            if(EimApplication.getCurrentUser().isNHis()) {
                WebViewActivity.open("检验申请",
                        (GlobalVar.N_HIS_PAGE_URL + GlobalVar.FUN_LIS_APPLY_PAGE)
                                .replace("{deptId}", EimApplication.getCurrentUser().getDeptId())
                                .replace("{userId}", EimApplication.getCurrentUser().getUserId())
                                .replace("{patInHosId}", patient.getPatInHosId())
                                .replace("{hospitalId}", patient.getHospitalId()), 1);
            }else if(!EimApplication.getCurrentUser().isOHis() && EimApplication.getCurrentUser().isIsomerism()){
                // 异构医政检验申请单，传入患者和用户参数
                WebViewActivity.open("检验申请",
                        GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/ReqBill/LisReqBill.html?"
                                + "InPatId=" + patient.getInPatId() + "&PatInHosId=" + patient.getPatInHosId() + "&PatInHosCode=" + patient.getPatInHosCode()
                                + "&UserID=" + EimApplication.getCurrentUser().getUserId() + "&UserSysID=" + EimApplication.getCurrentUser().getUserSysId()
                                + "&HospitalId=" + EimApplication.getCurrentUser().getHospitalId() +  "&UserName=" + EimApplication.getCurrentUser().getUserName()
                        , 1);
            }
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
        // Resets paging so that the response clears the adapter before adding rows. The spinner is
        // hidden at once instead of waiting for the response.
        page = 1;
        mPresenter.requestCheckReportNHis(type, param);
        srl.setRefreshing(false);
    }

    @Override
    public void onSuccessInspectList(List<InspectReportModel> checkReportModels) {
        if(page == 1){
            mAdapter.clear();
        }
        mAdapter.addAll(checkReportModels);
        srl.setRefreshing(false);
        // Lets the empty-state layout switch to its empty view when the adapter ends up with no
        // rows.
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
