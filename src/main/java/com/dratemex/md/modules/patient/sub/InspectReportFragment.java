/*
 * Loads and lists the current patient's PACS reports and refreshes them on swipe. initViewAndData
 * takes the patient and group from the fragment arguments, or from the GlobalVar cache when they
 * are absent. It derives a request type and id from the patient's isMz flag and asks the presenter
 * for reports. The presenter answers through onSuccessNHisPacsList or onFailure, which fill the
 * adapter and stop the refresh spinner that setListener turned on. onRefresh repeats the same
 * request with the stored type and param.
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
import com.dratemex.md.modules.patient.adapter.NHisPacsReportAdapter;
import com.dratemex.md.modules.patient.presenter.InspectReportPresenter;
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

public class InspectReportFragment extends BaseExtFragment<InspectReportPresenter> implements InspectReportView, SwipeRefreshLayout.OnRefreshListener {
    Group group;
    HAutoEmptyStateLayout hsl;
    RecyclerView rv_list;
    TextView tv_start;
    SwipeRefreshLayout srl;

    private NHisPacsReportAdapter mAdapter;
    /**
     * Set only to 1 in this class, so every successful response replaces the whole list.
     */
    private int page = 1;
    /**
     * Request type passed to the presenter: 2 when isMZ is true, otherwise 1; kept so onRefresh
     * can send the same request.
     */
    private int type;
    /**
     * Registration id or in-hospital id, chosen together with type.
     */
    private String param;
    private boolean isMZ;
    PatientModel patient;
    SkeletonScreen mSkeletonScreen;

    @Override
    protected InspectReportPresenter createPresenter() {
        return new InspectReportPresenter(this);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceStated) {
        rv_list = mContentView.findViewById(R.id.rv_list);
        tv_start = mContentView.findViewById(R.id.tv_start);
        srl = mContentView.findViewById(R.id.srl);
        hsl = mContentView.findViewById(R.id.hsl);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // getSerializable gives null for a missing key, so each value can still be null here
            // and falls through to the GlobalVar fallbacks below.
            patient = (PatientModel) bundle.getSerializable("patient");
            group = (Group) bundle.getSerializable("group");
        }
        // patient must be non-null after this line, because getIsMz is called on it below without
        // a check.
        if (patient == null) patient = GlobalVar.mCachePatient;
        if (group == null) {
            group = GlobalVar.group;
        }

        rv_list.setLayoutManager(new LinearLayoutManager(mContext));

        // Anything other than the exact string "0" counts as outpatient, including null: "0" gives
        // type 1 with getPatInHosId, while "1" or null gives type 2 with getRegisterId.
        isMZ = !TextUtils.equals("0", patient.getIsMz());
        mAdapter = new NHisPacsReportAdapter(mContext, !TextUtils.equals("0", patient.getIsMz()));
        rv_list.setAdapter(mAdapter);

        type = isMZ ? 2 : 1;
        param = isMZ ? patient.getRegisterId() : patient.getPatInHosId();
        // The first load starts before setListener runs; its answer arrives in
        // onSuccessNHisPacsList or onFailure.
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
        // The spinner shows the request already sent from initViewAndData and is turned off only
        // in the callbacks.
        srl.setRefreshing(true);
        tv_start.setOnClickListener(v -> {
            // The link depends on the user kind: NHis users get a page template with placeholders,
            // other users get a query-string page only when not OHis and isomerism is set, and
            // everyone else gets no action.
            if (EimApplication.getCurrentUser().isNHis()) {
                // String.replace changes every copy of each placeholder and throws if a
                // replacement value is null.
                WebViewActivity.open("检查申请",
                        (GlobalVar.N_HIS_PAGE_URL + GlobalVar.FUN_PASS_APPLY_PAGE)
                                .replace("{deptId}", EimApplication.getCurrentUser().getDeptId())
                                .replace("{userId}", EimApplication.getCurrentUser().getUserId())
                                .replace("{patInHosId}", patient.getPatInHosId())
                                .replace("{hospitalId}", patient.getHospitalId()), 1);
            } else if (!EimApplication.getCurrentUser().isOHis() && EimApplication.getCurrentUser().isIsomerism()) {
                // The values are joined as plain text, so a null field shows up as the word "null"
                // in the query.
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
        // The message and interface name are ignored; every failure ends the refresh and shows the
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
        // Because page is always 1, the old rows are cleared before the new ones are added.
        if (page == 1) {
            mAdapter.clear();
        }
        // With a null list the adapter stays cleared, the spinner stops and the empty state shows.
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
        // Resetting page makes the next response clear the list instead of adding to it.
        page = 1;
        mPresenter.requestInspectReportNHis(type, param);
    }

}
