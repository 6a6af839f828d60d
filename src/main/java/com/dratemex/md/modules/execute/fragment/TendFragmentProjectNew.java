/*
 * Lists nursing orders grouped by nursing item for the execute screen. On start it shows a
 * skeleton list and asks the presenter for items filtered by department, classId, the chosen date
 * and nursingType; the presenter answers through onSuccessPatientModelNurseList, onError or
 * onFail. Tapping an item header loads its advices into onSuccessAdviceList, which expands them
 * under that header, and tapping an advice opens the execution dialog. EventBus events drive
 * execution, and onSuccessExeRefreshAdvice updates counts in place. Tabs and wristband scans swap
 * this fragment for TendFragmentNew or a fresh copy of itself through ExecuteActivity.
 */
package com.dratemex.md.modules.execute.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.dratemex.im.util.NoticeUtil;
import com.dratemex.md.activity.SelectTimeActivity;
import com.dratemex.md.modules.execute.ExecuteActivity;
import com.dratemex.md.modules.execute.adapter.DoctorAdviceRecordAdapter;
import com.dratemex.md.modules.execute.adapter.TabItemAdapter;
import com.dratemex.md.modules.execute.adapter.TabItemAdapter1;
import com.dratemex.md.modules.execute.adapter.TendAdapterProject;
import com.dratemex.md.modules.execute.base.BaseExeFragment;
import com.dratemex.md.modules.execute.dialog.DoctorAdviceExecDialog;
import com.dratemex.md.modules.execute.dialog.SelectCallbackDialog;
import com.dratemex.md.modules.execute.presenter.TendNewPresenter;
import com.dratemex.md.modules.execute.view.TendView;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.util.Setting;
import com.dratemex.md.util.Util;
import com.dratemex.model.DeptModel;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.DoctorAdviceRecordNurseModel;
import com.dratemex.model.NursingOrderExecPlanModel;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.model.PatientModel_Nurse_Project;
import com.dratemex.model.SelectDialogModel;
import com.dratemex.model.TabItemModel;
import com.dratemex.model.event.OrderExecEventBus;
import com.dratemex.model.event.RefreshContinueEventBus;
import com.dratemex.model.event.RemindEvent;
import com.dratemex.model.event.ScanEventBus;
import com.dratemex.model.event.SelectDialogEventBus;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.MVPUtils;
import com.dratemex.utils.SoundPoolManager;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.SmoothLinearLayoutManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrorel.lib.htts.HTTSLib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：护理项目
 * <p>
 */

public class TendFragmentProjectNew extends BaseExeFragment<TendNewPresenter> implements TendView,
        BaseQuickAdapter.OnItemClickListener, OnRefreshListener, View.OnClickListener {

    TendAdapterProject mAdapter;
    /**
     * Department taken from ExecuteActivity in initViewAndData and passed to every presenter
     * request.
     */
    DeptModel deptModelCache = null;
    /**
     * Kept so the success and failure callbacks can close the plan picker opened in
     * onEventTendExec(OrderExecEventBus).
     */
    SelectCallbackDialog selectCallbackDialog;
    RecyclerViewSkeletonScreen skeletonScreen;
    /**
     * Index of the selected filter tab, as a string, so "0" is the first tab; sent with every item
     * and advice request.
     */
    String nursingType = "0";
    TabItemAdapter1 allAdapter;
    /**
     * Matches the SelectTimeActivity result in onActivityResult.
     */
    private static final int REQUEST_SELECTTIME_CODE = 1;
    TextView tv_time;
    String classId;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_tend_projecgt;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        // The host is cast to ExecuteActivity, so this fragment only works inside that activity;
        // classId comes from the activity's intent.
        deptModelCache = ((ExecuteActivity) getActivity()).getDeptModelCache();
        classId = getActivity().getIntent().getStringExtra("classId");
        // 初始化recyclerView
        RecyclerView recyclerView = mContentView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new SmoothLinearLayoutManager(mContext));
        // The adapter starts with no data and then gets an empty list, so the skeleton screen has
        // a bound adapter to wrap.
        mAdapter = new TendAdapterProject(null, getExeWorkType());
        mAdapter.bindToRecyclerView(recyclerView);
        List<MultiItemEntity> patientModelList = new ArrayList<>();
        mAdapter.setNewData(patientModelList);

        // Ten frozen placeholder rows stay visible until a success or failure callback hides them.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(mAdapter)
                .frozen(true)
                .count(10)
                .load(R.layout.patskeletonitem)
                .show();
        getNursingItemsDetailProject();


        tv_time = mContentView.findViewById(R.id.tv_time);
        tv_time.setText(mPresenter.getDateTime());
        tv_time.setOnClickListener(this);
        RecyclerView rv_tab = mContentView.findViewById(R.id.rv_tab);
        rv_tab.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        TabItemAdapter tabItemAdapter = new TabItemAdapter(null);
        tabItemAdapter.bindToRecyclerView(rv_tab);
        tabItemAdapter.setOnItemClickListener(this);
        // The first tab is preselected because this fragment is the item view; taps go to
        // onItemClick, which swaps fragments.
        tabItemAdapter.setNewData(Arrays.asList(new TabItemModel("项目", true), new TabItemModel("患者", false)));

        RecyclerView rv_all = mContentView.findViewById(R.id.rv_all);
        rv_all.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Filter tabs whose tapped position becomes nursingType in onItemClick.
        rv_all.setAdapter(allAdapter = new TabItemAdapter1(
                Arrays.asList(new TabItemModel("全部", true), new TabItemModel("待执行", false))
        ));
        allAdapter.setOnItemClickListener(this);


        // Opening this screen stops the tend notification and marks tend notices as read.
        MVPUtils.tendNotifyStop(getActivity());
        NoticeUtil.setReadTendNotice(getActivity());
    }

    void getNursingItemsDetailProject() {
        // The empty view is set again on every load because onError and onFail replace it with a
        // retry view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_empty_view, null);
        mAdapter.setEmptyView(view);
        mPresenter.getNursingItemsDetailProject(deptModelCache, classId, nursingType);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The pull animation ends at once; the reload shows its own result through the presenter
        // callbacks.
        refreshLayout.finishRefresh();
        getNursingItemsDetailProject();
    }

    @Override
    protected TendNewPresenter createPresenter() {
        return new TendNewPresenter(this);
    }

    // 设置监听事件
    @Override
    public void setListener() {
        RefreshLayout refreshLayout = mContentView.findViewById(R.id.refreshLayout);
        mAdapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // One listener serves three adapters, told apart by their type.
        if (adapter instanceof TendAdapterProject) {
            // View type 0 is an item header; type 1 is an advice row under an expanded header.
            if (adapter.getItemViewType(position) == 0) {
                PatientModel_Nurse_Project patientModelNurse = (PatientModel_Nurse_Project) adapter.getItem(position);
                // An expanded header only collapses; otherwise it is marked selected and its
                // advices are requested with this position, which comes back to
                // onSuccessAdviceList.
                if (patientModelNurse.isExpanded()) {
                    adapter.collapse(position);
                } else {
                    mAdapter.setSelect(true, position);
                    mPresenter.getNursingItemsAdviceListByPatInHosCodeProject(getActivity(), deptModelCache, position, patientModelNurse.getOrderName(), patientModelNurse.getOrderId(), false, classId, nursingType, "");
                }
            } else if (adapter.getItemViewType(position) == 1) {
                DoctorAdviceModel_Nurse doctorAdviceModel_nurse = (DoctorAdviceModel_Nurse) mAdapter.getData().get(position);
                // An empty record list is passed, so the dialog opens without execution history.
                onPatExeOrderList(doctorAdviceModel_nurse, new ArrayList<>());
            }
        } else if (adapter instanceof TabItemAdapter) {
            // Position 0 replaces this fragment with a fresh copy, which reloads it; any other
            // position switches to the patient view.
            if (position == 0) {
                TendFragmentProjectNew tendFragmentProjectNew = new TendFragmentProjectNew();
                ((ExecuteActivity) getActivity()).replaceFragment(tendFragmentProjectNew);
            } else {
                TendFragmentNew tendFragmentNew = new TendFragmentNew();
                ((ExecuteActivity) getActivity()).replaceFragment(tendFragmentNew);
            }
        } else if (adapter instanceof TabItemAdapter1) {
            // Single selection: every tab is cleared and only the tapped one is marked.
            Stream.of(allAdapter.getData()).forEachIndexed((positionA, item) -> {
                item.setTabHasSelected(false);
                if (positionA == position) {
                    item.setTabHasSelected(true);
                }
            });
            allAdapter.notifyDataSetChanged();//修改完全部的完成状态之后，刷新数据
            // The list is emptied before reloading so rows from the previous filter do not linger;
            // tapping the second tab, for example, sets nursingType to "1".
            mAdapter.setNewData(new ArrayList<>());
            nursingType = position + "";
            getNursingItemsDetailProject();
        }
    }

    @Override
    public void scanHander(ScanEventBus event) {
        super.scanHander(event);
        // Only codes starting with Setting.D1 are treated as wristbands; anything else gets a tip
        // and spoken text, or the fail sound when TTS is unsupported.
        if (!event.getMessage().startsWith(Setting.D1)) {
            UtilTips.showTips("请扫描腕带");
            if (HTTSLib.getInstance().isSupportTTS()) {
                HTTSLib.getInstance().speak("请扫描腕带", 0);
            } else {
                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
            }
            return;
        }
        // A wristband scan is handed to the patient view, and the listener replays the event once
        // that fragment has loaded.
        TendFragmentNew tendFragmentNew = new TendFragmentNew();
        ((ExecuteActivity) getActivity()).replaceFragment(tendFragmentNew);
        tendFragmentNew.setTendLoadListener(() -> tendFragmentNew.scanHander(event));
    }

    @Override
    public void onSuccessExecTTS(String msg) {
        // Differs from onExecTTS only in the fallback sound played when TTS is unsupported.
        UtilTips.showTips(msg);
        if (HTTSLib.getInstance().isSupportTTS()) {
            HTTSLib.getInstance().speak(msg, 0);
        } else {
            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_success);
        }
    }

    @Override
    public void onExecTTS(String msg) {
        UtilTips.showTips(msg);
        if (HTTSLib.getInstance().isSupportTTS()) {
            HTTSLib.getInstance().speak(msg, 0);
        } else {
            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
        }
    }

    @Override
    public void onSuccessPatientModelNurseList(List<MultiItemEntity> patientModelNurseItemList) {
        skeletonScreen.hide();
        mAdapter.setNewData(patientModelNurseItemList);
    }

    @Override
    public void onError(Throwable msg) {
        // The retry view is installed before the list is emptied, so it shows at once; its tv_try
        // click reloads through onClick.
        skeletonScreen.hide();
        View view = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
        TextView butRetry = view.findViewById(R.id.tv_try);
        butRetry.setOnClickListener(this);
        butRetry.setVisibility(View.VISIBLE);
        mAdapter.setEmptyView(view);
        mAdapter.setNewData(new ArrayList<>());
        TextView tv = view.findViewById(R.id.tv_hint);
        tv.setText(R.string.interface_err);
    }

    @Override
    public void onFail(String msg) {
        // Same retry view as onError, but the hint shows the server's message instead of the fixed
        // interface error text.
        skeletonScreen.hide();
        View view = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
        TextView butRetry = view.findViewById(R.id.tv_try);
        butRetry.setOnClickListener(this);
        butRetry.setVisibility(View.VISIBLE);
        mAdapter.setEmptyView(view);
        mAdapter.setNewData(new ArrayList<>());
        TextView tv = view.findViewById(R.id.tv_hint);
        tv.setText(msg);
    }

    @Override
    public void onSuccessPatExeOrderList(List<DoctorAdviceRecordNurseModel> record) {
        // Shows the execution records as a list inside a dialog.
        new MaterialDialog.Builder(mContext)
                .adapter(new DoctorAdviceRecordAdapter(record, getExeWorkType()), new LinearLayoutManager(mContext))
                .build()
                .show();
    }

    @Override
    public void onPatExeOrderList(DoctorAdviceModel_Nurse doctorAdviceModel_Nurse, List<DoctorAdviceRecordNurseModel> record) {

        // Collects the expanded headers; the adapter then finds the advices among them that match
        // this orderMainId.
        List<MultiItemEntity> doctorAdviceModelList = Stream.of(mAdapter.getData()).filter(k -> k instanceof PatientModel_Nurse).filter(kk -> ((PatientModel_Nurse) kk).isExpanded()).toList();
        List<DoctorAdviceModel_Nurse> adviceList = mAdapter.findDoctorAdviceModelByList(doctorAdviceModelList, doctorAdviceModel_Nurse.getOrderMainId());
        // The records are attached only to the last matching advice.
        adviceList.get(adviceList.size() - 1).setRecordList(record);
        if (doctorAdviceModelList.size() > 0) {
            // Every matching advice takes its execution times from the first expanded header.
            PatientModel_Nurse_Project patientModelNurse_project = (PatientModel_Nurse_Project) doctorAdviceModelList.get(0);
            Stream.of(adviceList).forEach(k -> k.setExecutionTimes(patientModelNurse_project.getExecutionTimes()));
        }
        // Opens the execution sheet in the bottomsheet container with this fragment's work and
        // exec types.
        DoctorAdviceExecDialog.open(adviceList, getExeWorkType(), getExecType(), getFragmentManager(), R.id.bottomsheet);
    }

    @Override
    public void onFailPatExeOrderList(DoctorAdviceModel_Nurse doctorAdviceModel_Nurse, List<DoctorAdviceRecordNurseModel> record) {

    }

    @Override
    public void onSuccessAdviceList(int position, Object t, final boolean hasScan, String patInHosCode) {
        List<DoctorAdviceModel_Nurse> modelList = (List<DoctorAdviceModel_Nurse>) t;
        // Walking backwards means collapsing a header only removes rows after it, so the lower
        // indices, including position, stay valid.
        for (int i = mAdapter.getData().size(); i >= 0; i--) {
            if (mAdapter.getItem(i) instanceof PatientModel_Nurse_Project
                    && ((PatientModel_Nurse_Project) mAdapter.getItem(i)).isExpanded()) {
                // Any other open header is collapsed so only one item shows its advices at a time.
                mAdapter.collapse(i);
            } else if (i == position) {
                ((PatientModel_Nurse_Project) mAdapter.getItem(position)).setNewSubItems(modelList);
                // The header at position gets the new advices as children, the data is reset, and
                // then it is expanded.
                mAdapter.setNewData(mAdapter.getData());
                mAdapter.expand(position);
            }
        }
        // Non-header rows map to an empty string, so indexOf finds the first header whose
        // patInHosCode matches and the list scrolls to it.
        int scroll = Stream.of(mAdapter.getData()).map(k -> k instanceof PatientModel_Nurse_Project ? ((PatientModel_Nurse_Project) k).getPatInHosCode() : "").collect(Collectors.toList()).indexOf(patInHosCode);
        mAdapter.getRecyclerView().smoothScrollToPosition(scroll);
    }

    @Override
    public void onFailure(String msg, String msgfilter) {
        // A failed execution only closes the plan picker; the message is not shown here.
        if (selectCallbackDialog != null) {
            selectCallbackDialog.dismiss();
        }
    }

    @Override
    public void onSuccessExeRefreshAdvice(String orderExecPlanId, String orderMainId, String orderId, DoctorAdviceModel_Nurse d) {
        if (selectCallbackDialog != null) {
            selectCallbackDialog.dismiss();
        }
        // Nothing is updated unless a header has been selected.
        if (mAdapter.getSelect() != null) {
            // The lambda cannot assign a local, so the AtomicInteger carries out the index; it
            // ends as the last header whose orderId matches.
            AtomicInteger atomicInteger = new AtomicInteger(-1);
            Stream.of(mAdapter.getData()).forEachIndexed((index, item) -> {
                if (item instanceof PatientModel_Nurse_Project) {
                    PatientModel_Nurse_Project myPatientNursingItemVO = (PatientModel_Nurse_Project) item;
                    if (TextUtils.equals(orderId, myPatientNursingItemVO.getOrderId())) {
                        atomicInteger.set(index);
                        Stream.of(myPatientNursingItemVO.getAdviceList()).forEach(specificAdvice -> {
                            if (TextUtils.equals(specificAdvice.getOrderMainId(), orderMainId)) {
                                // The matching advice has its execution count raised and takes the
                                // plan list from the response.
                                specificAdvice.addExecTimes();
                                specificAdvice.setNursingOrderExecPlanVOS(d.getNursingOrderExecPlanVOS());
                            }
                        });
                    }
                }
            });
            // Collapsing, refreshing and expanding again makes the header's child rows redraw with
            // the new counts.
            if (atomicInteger.get() >= 0) {
                if (((PatientModel_Nurse_Project) mAdapter.getData().get(atomicInteger.get())).isExpanded()) {
                    mAdapter.collapse(atomicInteger.get());
                }
                mAdapter.refreshPatExetimes();
                mAdapter.expand(atomicInteger.get());
            }
        }
        // When the response carries a record sheet URL, the user is asked whether to open it.
        if (d != null && !TextUtils.isEmpty(d.getSheetUrl())) {
            showSureDialog("是否跳转至对应的记录单", d.getSheetUrl());
        }
    }

    public void showSureDialog(String content, String sheetUrl) {
        // Confirming opens the sheet URL in WebViewActivity; cancelling only closes the dialog.
        new MaterialDialog.Builder(mContext)
                .content(content)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    WebViewActivity.open(getActivity(), "", sheetUrl);
                })
                .onNegative((dialog, which) -> dialog.dismiss())
                .build()
                .show();
    }


    @Override
    public void onJumpScanQR() {
        // The QR scanner opens only when the host is ExecuteActivity.
        if (getActivity() instanceof ExecuteActivity) {
            ((ExecuteActivity) getActivity()).jumpScanQRCode();
        }
    }

    @Override
    public void scanHandlerQR(ScanEventBus event) {
        // QR scans go through the same wristband check and hand-off as hardware scans.
        scanHander(event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The retry button of the error view and the date label share this listener.
        if (id == R.id.tv_try) {
            getNursingItemsDetailProject();//刷新界面
        } else if (id == R.id.tv_time) {
            Intent starttime = new Intent(getActivity(), SelectTimeActivity.class);
            // The current label text is sent as startDate so the picker opens on the shown date.
            starttime.putExtra("startDate", ((TextView) v).getText());
            startActivityForResult(starttime, REQUEST_SELECTTIME_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECTTIME_CODE && resultCode == Activity.RESULT_OK) {
            String selectdate = data.getStringExtra("selectdate");
            // An empty result falls back to today's date in SelectTimeActivity's format.
            if (TextUtils.isEmpty(selectdate)) {
                selectdate = Util.getToday(SelectTimeActivity.dateformat);
            }
            // The label and the presenter's date are set before the reload so the request uses the
            // new date.
            tv_time.setText(selectdate);
            mPresenter.setDateTime(selectdate);
            getNursingItemsDetailProject();
        }
    }


    @Override
    protected String getExecType() {
        // String form of the exec type code 8, matching getExeWorkType.
        return "8";
    }

    @Override
    protected int getExeWorkType() {
        // Integer form of the same code, passed to the adapters and dialogs.
        return 8;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTendExec(OrderExecEventBus event) {
        DoctorAdviceModel_Nurse doctoradvicemodelNurse = event.getDoctoradvicemodelNurse();
        List<NursingOrderExecPlanModel> nursingOrderExecPlanVOS = doctoradvicemodelNurse.getNursingOrderExecPlanVOS();
        // With plans, only those whose planExecNurseId is empty are offered, and the chosen plan's
        // orderExecPlanId is sent as the plan id.
        if (nursingOrderExecPlanVOS != null && nursingOrderExecPlanVOS.size() > 0) {
            List<SelectDialogModel> list = Stream.of(nursingOrderExecPlanVOS).filter(item -> TextUtils.isEmpty(item.getPlanExecNurseId())).map(i -> new SelectDialogModel(i.getNurseOrderPlanStartTime(), i.getOrderExecPlanId())).collect(Collectors.toList());
            if (list != null && list.size() > 0) {
                // The dialog is stored so onSuccessExeRefreshAdvice and onFailure can dismiss it.
                selectCallbackDialog = SelectCallbackDialog.open("选择需要执行的计划", list, getFragmentManager(), R.id.bottomsheet1,
                        (dialog, position) -> mPresenter.requestExecNursingAdvice(getActivity(), deptModelCache, doctoradvicemodelNurse.getPatInHosId(), doctoradvicemodelNurse.getOrderMainId(), list.get(position).getCode(), doctoradvicemodelNurse, doctoradvicemodelNurse.getBedNo(), doctoradvicemodelNurse.getInPatName(), doctoradvicemodelNurse.getDeptUsers()));
            } else {
                UtilTips.showTips("没有可执行的计划");
            }
        } else {
            // An advice without a plan list is executed directly with an empty plan id.
            mPresenter.requestExecNursingAdvice(getActivity(), deptModelCache, doctoradvicemodelNurse.getPatInHosId(), doctoradvicemodelNurse.getOrderMainId(), "", doctoradvicemodelNurse, doctoradvicemodelNurse.getBedNo(), doctoradvicemodelNurse.getInPatName(), doctoradvicemodelNurse.getDeptUsers());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTendExec(RefreshContinueEventBus event) {
        // Re-requests the selected header's advices with its own hasScan flag.
        int selectIndex = mAdapter.getSelectIndex();
        PatientModel_Nurse_Project patientModelNurse = mAdapter.getSelect();
        // The header is collapsed first so onSuccessAdviceList can expand it again with fresh
        // children.
        if (patientModelNurse.isExpanded()) {
            mAdapter.collapse(selectIndex);
        }
        mPresenter.getNursingItemsAdviceListByPatInHosCodeProject(getActivity(), deptModelCache, selectIndex, patientModelNurse.getOrderName(), patientModelNurse.getOrderId(), patientModelNurse.getHasScan(), classId,
                nursingType, "");
    }

    /**
     * 监视项目、患者切换的。
     *
     * @param event
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTendExec(SelectDialogEventBus event) {
        // Code "1" recreates this item view; any other code switches to the patient view.
        if (TextUtils.equals(event.getItem().getCode(), "1")) {
            TendFragmentProjectNew tendFragmentNew = new TendFragmentProjectNew();
            ((ExecuteActivity) getActivity()).replaceFragment(tendFragmentNew);
        } else {
            TendFragmentNew tendFragmentNew = new TendFragmentNew();
            ((ExecuteActivity) getActivity()).replaceFragment(tendFragmentNew);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RemindEvent(RemindEvent remindEvent) {
        // Only the timeout event marks tend notices as read; other event types are ignored.
        if (TextUtils.equals(remindEvent.getEventType(), "EVENT_REMIND_TIME_OUT")) {
            NoticeUtil.setReadTendNotice(getActivity());
        }
    }
}
