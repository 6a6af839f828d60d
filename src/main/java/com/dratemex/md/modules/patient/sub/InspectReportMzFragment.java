/*
 * Shows the PACS report list for the current patient, using the Mz-specific presenter and adapter,
 * and reloads it when the user pulls to refresh. The patient and group come from the fragment
 * arguments, with GlobalVar as the fallback. The patient's isMz value decides both the request
 * type and which id is sent. The presenter reports back through onSuccessNHisPacsList or
 * onFailure, and only these two callbacks end the refresh spinner that setListener starts.
 * onRefresh sends the stored type and param again.
 */
package com.dratemex.md.modules.patient.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ethanhua.skeleton.SkeletonScreen;
import com.dratemex.base.BaseExtFragment;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.modules.patient.adapter.NHisPacsReportMzAdapter;
import com.dratemex.md.modules.patient.presenter.InspectReportMzPresenter;
import com.dratemex.md.modules.patient.view.InspectReportView;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.Group;
import com.dratemex.model.InspectReportModel;
import com.dratemex.model.NHisPacsReportModel;
import com.dratemex.model.PatientModel;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.cyrorel.lib.views.HAutoEmptyStateLayout;
import com.cyrorel.lib.views.state.HStateLayout;

import java.util.List;

public class InspectReportMzFragment extends BaseExtFragment<InspectReportMzPresenter> implements InspectReportView, SwipeRefreshLayout.OnRefreshListener {
    Group group;
    HAutoEmptyStateLayout hsl;
    RecyclerView rv_list;
    TextView tv_start;
    SwipeRefreshLayout srl;

    private NHisPacsReportMzAdapter mAdapter;
    /**
     * Holds 1 throughout the shown code, so each response replaces rather than extends the list.
     */
    private int page = 1;
    /**
     * 2 when isMZ holds, else 1; stored so that a refresh repeats the initial request exactly.
     */
    private int type;
    /**
     * getRegisterId for outpatients, getPatInHosId otherwise.
     */
    private String param;
    private boolean isMZ;
    PatientModel patient;
    SkeletonScreen mSkeletonScreen;

    @Override
    protected InspectReportMzPresenter createPresenter() {
        return new InspectReportMzPresenter(this);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceStated) {
        hsl = mContentView.findViewById(R.id.hsl);
        srl = mContentView.findViewById(R.id.srl);
        tv_start = mContentView.findViewById(R.id.tv_start);
        rv_list = mContentView.findViewById(R.id.rv_list);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys give null, which the GlobalVar fallbacks below replace.
            patient = (PatientModel) bundle.getSerializable("patient");
            group = (Group) bundle.getSerializable("group");
        }
        // The code below dereferences patient without checking, so one of the two sources must
        // supply it.
        if (patient == null) patient = GlobalVar.mCachePatient;
        if (group == null) {
            group = GlobalVar.group;
        }

        rv_list.setLayoutManager(new LinearLayoutManager(mContext));

        // Only the exact string "0" means not outpatient: isMz "0" gives type 1 with the
        // in-hospital id, while any other value, null included, gives type 2 with the registration
        // id.
        isMZ = !TextUtils.equals("0", patient.getIsMz());
        mAdapter = new NHisPacsReportMzAdapter(mContext, !TextUtils.equals("0", patient.getIsMz()));
        rv_list.setAdapter(mAdapter);

        type = isMZ ? 2 : 1;
        param = isMZ ? patient.getRegisterId() : patient.getPatInHosId();

        // The initial request is issued here, before the refresh listener exists; its result
        // reaches the same callbacks a refresh uses.
        mPresenter.requestInspectReportNHis(type, param);

        // the apply button stays hidden in every case
        if (group != null && (TextUtils.equals("2", group.getGetType()) || TextUtils.equals("1", group.getGetType()))) {
            tv_start.setVisibility(View.GONE);
        } else {
            tv_start.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        srl.setOnRefreshListener(this);
        // The spinner stands for the request already sent in initViewAndData and stays on until a
        // callback clears it.
        srl.setRefreshing(true);
        tv_start.setOnClickListener(v -> {
            // NHis users get a page template with filled-in placeholders; other users get a
            // query-string page only when they are not OHis and isomerism is set; anyone else gets
            // no action.
            if (EimApplication.getCurrentUser().isNHis()) {
                // Every occurrence of each placeholder is replaced, and a null replacement value
                // makes String.replace throw.
                WebViewActivity.open("检查申请",
                        (GlobalVar.N_HIS_PAGE_URL + GlobalVar.FUN_PASS_APPLY_PAGE)
                                .replace("{deptId}", EimApplication.getCurrentUser().getDeptId())
                                .replace("{userId}", EimApplication.getCurrentUser().getUserId())
                                .replace("{patInHosId}", patient.getPatInHosId())
                                .replace("{hospitalId}", patient.getHospitalId()), 1);
            } else if (!EimApplication.getCurrentUser().isOHis() && EimApplication.getCurrentUser().isIsomerism()) {
                // Each field is appended as text, so a null value appears as "null" in the query
                // string.
                WebViewActivity.open("检查申请",
                        GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/ReqBill/LisReqBill.html?" +
                                "InPatId=" + patient.getInPatId() +
                                "&PatInHosId=" + patient.getPatInHosId() +
                                "&PatInHosCode=" + patient.getPatInHosCode() +
                                "&UserID=" + EimApplication.getCurrentUser().getUserId() +
                                "&UserSysID=" + EimApplication.getCurrentUser().getUserSysId() +
                                "&HospitalId=" + EimApplication.getCurrentUser().getHospitalId() +
                                "&UserName=" + EimApplication.getCurrentUser().getUserName(), 1);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_inspect_report;
    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void showMessage(String message) {

    }


    @Override
    public void onFailure(String message, String interfaceName) {
        // Any failure, whatever its message, stops the spinner and switches the layout to its
        // empty state.
        srl.setRefreshing(false);
        hsl.setShowType(HStateLayout.ShowType.Empty);
    }

    @Override
    public <T> void onSuccess(BaseModel<T> nSioModel) {

    }

    @Override
    public void onSuccessInspectList(List<InspectReportModel> list) {

    }

    @Override
    public void onSuccessNHisPacsList(List<NHisPacsReportModel> list) {
        // With page fixed at 1, this clear runs on every response, so the list always shows only
        // the latest result.
        if (page == 1) {
            mAdapter.clear();
        }
        // A null list returns right after the clear, leaving no rows, stopping the spinner and
        // showing the empty state.
        if (list == null) {
            srl.setRefreshing(false);
            hsl.setShowType(HStateLayout.ShowType.Empty);
            return;
        }
        mAdapter.addAll(list);
        srl.setRefreshing(false);
        hsl.autoEmpty();
    }

    @Override
    public void onRefresh() {
        // Setting page back to 1 ensures the response clears the old rows first.
        page = 1;
        mPresenter.requestInspectReportNHis(type, param);
    }

}
