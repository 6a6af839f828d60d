/*
 * Shows a patient's medical document list in grouped, expandable form with pull-to-refresh, plus a
 * horizontal baby strip and an optional link to a picture page. initViewAndData resolves group,
 * patient and id from the arguments or GlobalVar, builds the list, then starts three independent
 * loads. setData asks CaseHisPresenter for documents, which answers through onSuccessGroupList or
 * onFailure. setBaby and setCondition call CommonInterface directly. The babyId picked in the
 * strip is sent with every later document request.
 */
package com.dratemex.md.modules.patient.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratemex.base.BaseExtFragment;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.modules.patient.adapter.CaseHisGroupAdapter;
import com.dratemex.md.modules.patient.adapter.DoctorAdviceBabyAdapter;
import com.dratemex.md.modules.patient.presenter.CaseHisPresenter;
import com.dratemex.md.modules.patient.view.CaseHisView;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.BabyInfoModel;
import com.dratemex.model.CaseHisGroupModel;
import com.dratemex.model.CaseHisModel;
import com.dratemex.model.Group;
import com.dratemex.model.PatConditionModel;
import com.dratemex.model.PatientModel;
import com.dratemex.mvp.plugin.pdf.PDFViewerActivity;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.decoration.SpaceVerItemDecoration;
import com.cyrorel.lib.views.HAutoEmptyStateLayout;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 病历文书列表界面
 */
public class CaseHistoryFragment extends BaseExtFragment<CaseHisPresenter> implements CaseHisView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Empty-state container; autoEmpty runs after every success and failure so it can show or hide
     * the empty view.
     */
    HAutoEmptyStateLayout hsl;
    RecyclerView rv_baby_list;
    TextView tv_condition;

    Group group;
    private PatientModel myPatient;
    private String patientId, ismzTmp="";

    private SwipeRefreshLayout srl;
    private RecyclerView rv_list;
    private CaseHisGroupAdapter mCaseHisGroupAdapter;

    public static final String FILE_NAME = "demo_filename",
            LIC = "demo_lic";

    /**
     * Empty string selects the adult patient. Baby row clicks change it, refresh resets it, and
     * onRefresh keeps it.
     */
    String babyId = "";

    @Override
    protected CaseHisPresenter createPresenter() {
        return new CaseHisPresenter(this);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        hsl = mContentView.findViewById(R.id.hsl);
        rv_baby_list = mContentView.findViewById(R.id.rv_baby_list);
        tv_condition = mContentView.findViewById(R.id.tv_condition);
        // 下拉刷新
        srl = mContentView.findViewById(R.id.srl);
        //文书列表
        rv_list = mContentView.findViewById(R.id.rv_list);

        final Bundle bd = getArguments();
        if (null != bd) {
            group = (Group) bd.getSerializable("group");
            myPatient = (PatientModel) bd.getSerializable("patient");
            patientId = bd.getString("patientId");
        }
        // A missing group becomes a new Group with getType "1", so group is non-null from here on
        // and the later fallback to GlobalVar.group does not apply.
        if (null == group) {
            group = new Group();
            group.setGetType("1");
        }
        // myPatient must end up non-null, because getPatInHosId is called on it without a check
        // here and in setBaby and setCondition.
        if (null == myPatient) {
            myPatient = GlobalVar.mCachePatient;
        }
        if (null == group) {
            group = GlobalVar.group;
        }
        if (TextUtils.isEmpty(patientId)) {
            patientId = myPatient.getPatInHosId();
        }


        //判断患者为门诊或住院
        if ((GlobalVar.mCachePatient.getIsMz() == null ? "0" : GlobalVar.mCachePatient.getIsMz()).equals("1"))
            ismzTmp = "1";
        else if (!"".equals(GlobalVar.ismz))
            ismzTmp = GlobalVar.ismz;
        else
            ismzTmp = EimApplication.getCurrentUser().getIsMz();


        rv_list.addItemDecoration(new SpaceVerItemDecoration(1));
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data. onSuccessGroupList fills it with setNewData.
        mCaseHisGroupAdapter = new CaseHisGroupAdapter(null);
        rv_list.setAdapter(mCaseHisGroupAdapter);
        srl.setRefreshing(false);

        setData();
        setBaby();
        setCondition();
    }

    void setCondition() {
        // Hidden first. It becomes visible only when the response succeeds and
        // isAllowTakePicOfMrpf is 1, so a failed call leaves it hidden.
        tv_condition.setVisibility(View.GONE);
        CommonInterface.getPatCondition(myPatient.getPatInHosId(), new AppResultCallback<PatConditionModel>(PatConditionModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<PatConditionModel> resp) {
                super.onRespObjSuccess(resp);
                if (resp.isSuccess() && resp.getData().isAllowTakePicOfMrpf() == 1) {
                    tv_condition.setVisibility(View.VISIBLE);
                    tv_condition.setOnClickListener(v -> {
                        try {
                            // Keeps only the scheme, host and port of N_HIS_API_URL by cutting
                            // its trailing path, then appends the fixed page route. For example, a
                            // base whose path is /api loses /api. A malformed URL is caught and
                            // printed, so the click then does nothing.
                            String fullPath = new URL(GlobalVar.N_HIS_API_URL).getPath();
                            String url = GlobalVar.N_HIS_API_URL.substring(0, GlobalVar.N_HIS_API_URL.lastIndexOf(fullPath)) + "/yixindoctor-vue/#/pages/medicalPicture/medicalPicture";
                            WebViewActivity.open(getActivity(), "", url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

                }
            }
        });
    }

    void setBaby() {
        DoctorAdviceBabyAdapter mDoctorAdviceBabyAdapter = new DoctorAdviceBabyAdapter();
        rv_baby_list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rv_baby_list.setAdapter(mDoctorAdviceBabyAdapter);
        // Clears every selection and stores the row's id, which is empty for the adult row. It
        // then marks only this row and reloads the documents for it.
        mDoctorAdviceBabyAdapter.setOnItemClickListener((adapter, view, position) -> {
            BabyInfoModel mBabyInfoModel = mDoctorAdviceBabyAdapter.getItem(position);
            mDoctorAdviceBabyAdapter.setNoneSelected();
            babyId = mBabyInfoModel.getBabyId();
            mBabyInfoModel.setSelected(true);
            mDoctorAdviceBabyAdapter.notifyDataSetChanged();
            setData();
        });
        CommonInterface.requestBabyInfoList(myPatient.getPatInHosId(), new AppResultCallback<BabyInfoModel>(BabyInfoModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<BabyInfoModel>> resp) {
                if (resp.isSuccess()) {
                    List<BabyInfoModel> list;
                    // When babies exist, a first row with the patient's name and an empty id is
                    // added and preselected, matching the initial empty babyId. With no babies,
                    // the strip is hidden. An unsuccessful response changes nothing.
                    if (resp.getData() != null && !resp.getData().isEmpty()) {
                        list = new ArrayList<>();

                        // 有婴儿时 第一行显示大人的姓名
                        BabyInfoModel model = new BabyInfoModel();
                        model.setBabyName(myPatient.getInPatName());
                        model.setBabyId("");
                        model.setSelected(true);
                        list.add(model);
                        list.addAll(resp.getData());
                    } else {
                        list = resp.getData();
                    }
                    if (list != null && !list.isEmpty()) {
                        rv_baby_list.setVisibility(View.VISIBLE);
                        mDoctorAdviceBabyAdapter.setNewData(list);
                    } else rv_baby_list.setVisibility(View.GONE);


                }
            }
        });
    }

    @Override
    public void setListener() {
        mCaseHisGroupAdapter.setOnItemClickListener(this);
        // 下拉刷新监听
        srl.setOnRefreshListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_case_his;
    }

    @Override
    public void onFailure(String code, String msg) {
        srl.setRefreshing(false);
        hsl.autoEmpty();
    }

    /**
     * Re-reads patient and group from GlobalVar. babyId is reset to the adult patient and the baby
     * strip is reloaded for the new patient.
     */
    public void refresh() {
        myPatient = GlobalVar.mCachePatient;
        patientId = myPatient.getPatInHosId();
        group = GlobalVar.group;
        babyId = "";

        setData();
        setBaby();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 reloads whatever the result code is.
        if (requestCode == 100) {
            setData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        srl.setRefreshing(true);
        setData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter ad, View view, int position) {
        if (ad instanceof CaseHisGroupAdapter) {
            // Only rows whose item type is 1 respond. Any other item type does nothing.
            if (((MultiItemEntity) (ad.getItem(position))).getItemType() == 1) {

                CaseHisModel mCaseHisModel_ = (CaseHisModel) mCaseHisGroupAdapter.getItem(position);

                // For urlType "2", a non-empty PDF link opens the PDF viewer. Otherwise a
                // non-empty url opens the web view, and if neither exists a tip is shown. Every
                // other urlType substitutes the document id into FUN_CASE_CONTENT_PAGE.
                if (TextUtils.equals("2", mCaseHisModel_.getUrlType())) {
                    if (!TextUtils.isEmpty(mCaseHisModel_.getKnowNotePdf())) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PDFViewerActivity.class);
                        intent.putExtra("url", mCaseHisModel_.getKnowNotePdf());
                        intent.putExtra("title", mCaseHisModel_.getTitle());
                        intent.putExtra("type", 1);
                        requireActivity().startActivity(intent);
                    } else if (!TextUtils.isEmpty(mCaseHisModel_.getUrl()))
                        WebViewActivity.open(getActivity(), mCaseHisModel_.getTitle(), mCaseHisModel_.getUrl());
                    else UtilTips.showTips("暂无数据");
                } else {
                    String url = GlobalVar.FUN_CASE_CONTENT_PAGE.replace("{documentId}", mCaseHisModel_.getDocumentId());
                    WebViewActivity.open(getActivity(), mCaseHisModel_.getTitle(), url);
                }

            }
        }
    }

    // 刷新页面数据
    void setData() {
        // Reads myPatient. A flag of "0" sends type "1" with the in-hospital id. Any other flag,
        // including null, sends type "2" with the register id.
        boolean isInPatient = TextUtils.equals("0", myPatient.getIsMz());
        String patientType = isInPatient ? "1" : "2";
        String param = isInPatient ? myPatient.getPatInHosId() : myPatient.getRegisterId();

        mPresenter.requestCaseHistoryListNHis(patientType, param, babyId);
    }

    @Override
    public void onSuccessGroupList(List<CaseHisGroupModel> list) {
        srl.setRefreshing(false);
        if (null == mCaseHisGroupAdapter)
            mCaseHisGroupAdapter = new CaseHisGroupAdapter(null);
        // The double cast through Object is required because a List of CaseHisGroupModel does not
        // convert directly to a List of MultiItemEntity. expandAll then opens every group so
        // documents show without a tap.
        mCaseHisGroupAdapter.setNewData((List<MultiItemEntity>) (Object) list);
        mCaseHisGroupAdapter.expandAll();
        hsl.autoEmpty();
    }


}
