/*
 * Runs the infusion tab of the execution screen. It loads the ward's patients for the chosen date
 * and usage/frequency filter, merges drip data into them, and expands one patient into its advice
 * rows when the row is tapped or the wristband is scanned. Scanned codes are first resolved by the
 * server. A wristband code selects the patient and loads its advices into
 * adviceModel_nurseListTemp. A later advice code is checked against skin-test results and intake
 * rules, then goes through certificate authorization and the execute request. Replies that need
 * confirmation call real_executeMedicalAdvice again with one continue flag set. Dialogs report
 * back through EventBus subscribers, and several values pass between screens through Hawk keys.
 */
package com.dratemex.md.modules.execute.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Collectors;
import com.annimon.stream.IntStream;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.SelectTimeActivity;
import com.dratemex.md.dao.ConfigDao;
import com.dratemex.md.model.ErrCode;
import com.dratemex.md.modules.execute.ExecuteActivity;
import com.dratemex.md.modules.execute.ExecuteGetPatCallBack;
import com.dratemex.md.modules.execute.ScanPatCallBack;
import com.dratemex.md.modules.execute.adapter.Madapter;
import com.dratemex.md.modules.execute.adapter.UsageAdapter;
import com.dratemex.md.modules.execute.base.BaseExeInputFragment;
import com.dratemex.md.modules.execute.caauth.AuthBeforeOptCallback;
import com.dratemex.md.modules.execute.caauth.CertAuthUtil;
import com.dratemex.md.modules.execute.dialog.AdviceStopStatsDialog;
import com.dratemex.md.modules.execute.dialog.AdviceVolumeAfterDialog;
import com.dratemex.md.modules.execute.dialog.AdviceVolumeDialog;
import com.dratemex.md.modules.execute.dialog.DoctorAdviceExecDialog;
import com.dratemex.md.modules.execute.dialog.InfusionAlarmDialog;
import com.dratemex.md.modules.execute.dialog.SkinTestHintDialog;
import com.dratemex.md.modules.execute.dialog.SureDialog;
import com.dratemex.md.modules.execute.view.UsageFrenquesSelectView;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Setting;
import com.dratemex.md.util.Util;
import com.dratemex.model.AdviceVolumeModel;
import com.dratemex.model.ApplySectionModel;
import com.dratemex.model.DeptModel;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.DoctorAdviceRecordNurseModel;
import com.dratemex.model.Drip_Nurse;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.model.QuerySkinTestResultModel;
import com.dratemex.model.ScanCodeResultModel;
import com.dratemex.model.UsageAndFrequencyModel;
import com.dratemex.model.UsageGroupModel;
import com.dratemex.model.YXNurseConfigModel;
import com.dratemex.model.event.AfterOrderVolumeEventBus;
import com.dratemex.model.event.ExecuteEvent;
import com.dratemex.model.event.InfusionOrderCancelRefusesEventBus;
import com.dratemex.model.event.InfusionOrderExecEventBus;
import com.dratemex.model.event.OrderStopStatsEventBus;
import com.dratemex.model.event.OrderVolumeEventBus;
import com.dratemex.model.event.RefreshAdviceChargeEventBus;
import com.dratemex.model.event.ScanEventBus;
import com.dratemex.model.event.SureDialogEventBus;
import com.dratemex.model.event.SuspendExecEventBus;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.SoundPoolManager;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.SmoothLinearLayoutManager;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrorel.lib.htts.HTTSLib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 执行单-输液
 */
public class InfusionFragment extends BaseExeInputFragment
        implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener
        , View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Request code for the date picker. onActivityResult matches it to apply the picked date and
     * reload the list with the current filters.
     */
    private static final int REQUEST_SELECTTIME_CODE = 1;
    /**
     * Expandable adapter holding patient rows (view type 0) and advice rows (view type 1) in one
     * flat list. Most server callbacks here locate rows by their index in this list, so indexes
     * change whenever a patient is expanded or collapsed.
     */
    Madapter madapter;
    /**
     * Patient row last tapped in the list; onItemClick reassigns it before loading that patient's
     * advices.
     */
    PatientModel_Nurse entity;
    /**
     * Lookup result of the last wristband scan. Advice scans are refused while it is null, and it
     * is passed as the patient to every execute request that starts from a scan.
     */
    ScanCodeResultModel scanPat;
    TextView tv_time, tv_usage_all;
    /**
     * Skin-test results for the last scanned patient. It is replaced with an empty list before
     * each fetch, so an advice scan made while the request is pending finds no positive results
     * rather than the previous patient's.
     */
    List<QuerySkinTestResultModel> skinTestList;
    /**
     * Adapter for the horizontal usage tabs. Its items are the usage groups of the model cached
     * under the Hawk key KEY_UF_INFUSION.
     */
    UsageAdapter usageAdapter;
    /**
     * Bottom sheet container handed to AdviceStopStatsDialog; the other dialogs receive only its
     * view id.
     */
    BottomSheetLayout bottomsheet;
    /**
     * Request code for the signature web page. On RESULT_OK, the patient id stored under
     * SIGN_PAT_DATA is passed to the adapter.
     */
    public static int REQUEST_SIGN_CODE = 123;
    /**
     * Hawk key holding the patInHosId whose signature page was opened, because the page's result
     * intent is not read for it.
     */
    public static final String SIGN_PAT_DATA = "sign_pat_data";

    @Override
    public int getLayoutResId() {
        // Layout holding the usage tab row, the date label, the refresh layout, the patient list
        // and the bottom sheet looked up in initViewAndData.
        return R.layout.fragment_infusion_tab;
    }

    /**
     * Usage and frequency id filters set by the last ExecuteEvent. They start empty, as the first
     * load sends, and every later reload and advice fetch reuses them.
     */
    private String usageIds = "", fqIds = "";
    /**
     * Taken from the host activity's intent extra "classId" and sent unchanged with every patient
     * list request.
     */
    String classId = "";
    /**
     * Department sent with most requests. It starts as the current user's department and is
     * replaced when a scanned patient belongs to another department that the user can open.
     */
    DeptModel deptModelCache = null;

    /**
     * Placeholder rows shown over the patient list while a list request runs. Every response path
     * of that request hides it again.
     */
    SkeletonScreen skeletonScreen;

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        // Read once per view creation; later it changes only through the department check in
        // scanCode.
        deptModelCache = EimApplication.getCurrentUser().getIsoUser();
        // A missing extra leaves classId null, and that null is what the list request receives.
        classId = getActivity().getIntent().getStringExtra("classId");

        RecyclerView rv_list = (RecyclerView) mContentView.findViewById(R.id.rv_list);
        tv_time = (TextView) mContentView.findViewById(R.id.tv_time);
        tv_usage_all = (TextView) mContentView.findViewById(R.id.tv_usage_all);
        bottomsheet = (BottomSheetLayout) mContentView.findViewById(R.id.bottomsheet);
        // Defaults to today in the picker's format. This label's text is the operationTime sent by
        // every request here, so it has to be set before the first load below.
        tv_time.setText(Util.getToday(SelectTimeActivity.dateformat));
        rv_list.setLayoutManager(new SmoothLinearLayoutManager(mContext));
        madapter = new Madapter(null, getExeWorkType());
        // The patient id is stored in Hawk before the page opens, because onActivityResult reads
        // it from there and not from the result intent.
        madapter.setSignClickCallBack(patInHosId -> {
            String url = GlobalVar.N_HIS_PAGE_URL_NURSE +
                    "/sign/patSign.html?PatInHosId=" + patInHosId + "&SignWay=1&SignType=1";
            Hawk.put(SIGN_PAT_DATA, patInHosId);
            WebViewActivity.open(this, "", url, REQUEST_SIGN_CODE);
        });
        // Opens the skin-test hint for one advice's order main id inside the bottom sheet.
        madapter.setSkintestClickCallBack(orderMainId -> {
            SkinTestHintDialog.open(orderMainId, getFragmentManager(), R.id.bottomsheet);
        });
        // Bound with an empty list first so the skeleton has an adapter to wrap before any data
        // arrives.
        madapter.bindToRecyclerView(rv_list);
        List<MultiItemEntity> multiItemEntityList = new ArrayList<>();
        madapter.setNewData(multiItemEntityList);
        // Ten frozen placeholder rows stand in for the list until the first response calls hide().
        skeletonScreen = Skeleton.bind(rv_list)
                .adapter(madapter)
                .frozen(true)
                .count(10)
                .load(R.layout.patskeletonitem)
                .show();
        RecyclerView rv_tab = (RecyclerView) mContentView.findViewById(R.id.rv_tab);
        rv_tab.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        usageAdapter = new UsageAdapter(null);
        usageAdapter.bindToRecyclerView(rv_tab);
        // The fragment listens to both adapters; onItemClick tells them apart with instanceof
        // before using view types.
        usageAdapter.setOnItemClickListener(this);
        // Both requests are started together. The patient list starts unfiltered, with empty usage
        // and frequency, whatever the tabs later show.
        getInfusionUsageAndFrequency();
        getPatientInfoAndFluidNumAndExecuteNumList("", "");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The pull indicator closes at once. The skeleton shown by the reload gives the progress
        // feedback instead.
        refreshLayout.finishRefresh();
        // The reload keeps the current usage and frequency filters and the date in tv_time.
        getPatientInfoAndFluidNumAndExecuteNumList(usageIds, fqIds);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.schedule_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void setListener() {
        // Relies on tv_time and madapter already being created by initViewAndData; if they are
        // not, the calls below throw.
        RefreshLayout refreshlayout = (RefreshLayout) mContentView.findViewById(R.id.refreshLayout);
        tv_time.setOnClickListener(this);
        madapter.setOnItemClickListener(this);
        madapter.setOnItemChildClickListener(this);
        refreshlayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // tv_try is the retry button on the error view built by the list request's failure
        // callbacks. If the usage tabs loaded, only the list is reloaded with the current filters.
        // Otherwise both startup requests run again with empty filters, as on first load.
        if (id == R.id.tv_try) {
            if (usageAdapter.getData().size() > 0) {
                getPatientInfoAndFluidNumAndExecuteNumList(usageIds, fqIds);
            } else {
                getInfusionUsageAndFrequency();
                getPatientInfoAndFluidNumAndExecuteNumList("", "");
            }
        } else if (id == R.id.tv_time) {
            Intent mIntent = new Intent(getActivity(), SelectTimeActivity.class);
            mIntent.putExtra("startDate", ((TextView) view).getText());    //跳转带参数，上一个时间选择框所选择的时间；
            // The picked date comes back through onActivityResult under the "selectdate" extra.
            startActivityForResult(mIntent, REQUEST_SELECTTIME_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECTTIME_CODE && resultCode == Activity.RESULT_OK) {
            String selectdate = data.getStringExtra("selectdate");    //此时选择框时间更新为刚才重新选择的时间；
            // A missing or empty date falls back to today, so operationTime is never blank after
            // the picker returns.
            if (TextUtils.isEmpty(selectdate)) {
                selectdate = Util.getToday(SelectTimeActivity.dateformat);
            }
            tv_time.setText(selectdate);
            // Reload for the new date keeps the usage and frequency filters.
            getPatientInfoAndFluidNumAndExecuteNumList(usageIds, fqIds);
        } else if (requestCode == REQUEST_SIGN_CODE && resultCode == Activity.RESULT_OK) {
            // Restores the patient id saved when the signature page was opened.
            madapter.setSignPatData(Hawk.get(SIGN_PAT_DATA));
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Each of the three buttons acts only on patient rows (view type 0); clicks on advice rows
        // are ignored.
        if (view.getId() == R.id.tv_partol) {
            if (adapter.getItemViewType(position) == 0) {
                PatientModel_Nurse entity = (PatientModel_Nurse) adapter.getItem(position);
                // Looks up the patrol menu entry, code "FUN_NURSETOUR", in the execution menu
                // cached under "EXE_MENU", so the new screen gets its configured name. The patient
                // code is stored under "infusion_patrol_patinhoscode" only in this branch.
                Optional op = Stream.of((List<ApplySectionModel>) Hawk.get("EXE_MENU")).filter(applySection -> applySection.t != null && TextUtils.equals(applySection.t.getMenuCode(), "FUN_NURSETOUR")).findFirst();
                if (op.isPresent()) {
                    GroupMenuModel model = ((ApplySectionModel) op.get()).t;
                    Hawk.put("infusion_patrol_patinhoscode", entity.getPatInHosCode());
                    ExecuteActivity.openNew(getActivity(), model.getMenuCode(), model.getMenuName());
                } else {
                    // When no such menu entry is cached, the patrol screen opens with a fixed
                    // title and no stored patient code.
                    ExecuteActivity.openNew(getActivity(), "FUN_NURSETOUR", "巡视");
                }
            }
        } else if (view.getId() == R.id.tv_singlechannel) {
            if (adapter.getItemViewType(position) == 0) {
                PatientModel_Nurse entity = (PatientModel_Nurse) adapter.getItem(position);
                // The channel type set here is read back through getHasScan() as the first
                // argument of the execute and cancel requests. "1" is also what they send when no
                // scanned patient exists.
                entity.setInfusionChannelType("1");
                adapter.notifyItemChanged(position);
            }
        } else if (view.getId() == R.id.tv_dualchannel) {
            if (adapter.getItemViewType(position) == 0) {
                PatientModel_Nurse entity = (PatientModel_Nurse) adapter.getItem(position);
                entity.setInfusionChannelType("2");
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tab tap marks only the tapped usage group as both selected and tab-selected, writes
        // the model back to Hawk, and opens the selector on the same key. The selector's choice
        // arrives later as an ExecuteEvent.
        if (adapter instanceof UsageAdapter) {
            // Greys the "all" label; its own click handler turns it red.
            tv_usage_all.setTextColor(getResources().getColor(R.color.blacktext4));
            UsageAndFrequencyModel usageAndFrequencyModel = Hawk.get("KEY_UF_INFUSION");
            Stream.of(usageAndFrequencyModel.getUsageGroupList())
                    .forEachIndexed((index, value) -> {
                        if (index == position) {
                            value.setHasSelected(true);
                            value.setTabHasSelected(true);
                        } else {
                            value.setHasSelected(false);
                            value.setTabHasSelected(false);
                        }
                    });
            adapter.setNewData(usageAndFrequencyModel.getUsageGroupList());
            Hawk.put("KEY_UF_INFUSION", usageAndFrequencyModel);
            UsageFrenquesSelectView.open("KEY_UF_INFUSION", getFragmentManager(), R.id.bottomsheet);
        } else if (adapter.getItemViewType(position) == 0) {
            entity = (PatientModel_Nurse) adapter.getItem(position);
            // Tapping an expanded patient collapses it. Tapping a collapsed one marks it selected
            // and loads fresh advices instead of showing cached children. hasScan is false, so no
            // spoken feedback and no scanner jump follow.
            if (entity.isExpanded()) {
                adapter.collapse(position);
            } else {
                madapter.setSelect(true, position);
                getPatientMedicalAdviceDetailListByPatInHosCode(position, entity.getPatInHosCode(), false, true, "");
            }
        } else if (adapter.getItemViewType(position) == 1) {
            // Tapping an advice row fetches its execution records and then opens the detail dialog
            // through DoctorAdviceExec.
            final DoctorAdviceModel_Nurse entity = (DoctorAdviceModel_Nurse) madapter.getData().get(position);
            getRecordList(entity);
        }
    }

    /**
     * Every reply ends in the dialog. An unsuccessful reply or empty data becomes an empty record
     * list, so the dialog still opens.
     */
    private void getRecordList(DoctorAdviceModel_Nurse entity) {
        CommonInterface.getExecRecord(entity.getRecordAutoId(), new AppResultCallback<DoctorAdviceRecordNurseModel>(DoctorAdviceRecordNurseModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<DoctorAdviceRecordNurseModel>> value) {
                if (value.isOne()) {
                    if (value.getData() != null && !value.getData().isEmpty()) {
                        DoctorAdviceExec(entity, value.getData());
                    } else {
                        DoctorAdviceExec(entity, new ArrayList<DoctorAdviceRecordNurseModel>());
                    }
                } else {
                    DoctorAdviceExec(entity, new ArrayList<DoctorAdviceRecordNurseModel>());
                }
            }
        });
    }

    /**
     * Advices from the most recent per-patient advice fetch. Advice scans use it for the drug id,
     * the seriousness flag and the intake list. It becomes an empty list at the start of each
     * fetch and holds the server list once the reply succeeds.
     */
    List<DoctorAdviceModel_Nurse> adviceModel_nurseListTemp;

    public void DoctorAdviceExec(DoctorAdviceModel_Nurse doctorAdviceModel_nurse, List<DoctorAdviceRecordNurseModel> recordList) {
        // Only expanded patients are searched, so the advice must belong to a patient whose rows
        // are open.
        List adapterLists = Stream.of(madapter.getData()).filter(f -> f instanceof PatientModel_Nurse && ((PatientModel_Nurse) f).isExpanded()).toList();
        List<DoctorAdviceModel_Nurse> adviceModelList = madapter.findDoctorAdviceModelByAutoId(adapterLists, doctorAdviceModel_nurse.getRecordAutoId());
        // Records go onto the last advice returned for the record id, and the whole returned list
        // goes to the dialog. Example: if the lookup returns [A, B], B carries the records and the
        // dialog opens with both.
        adviceModelList.get(adviceModelList.size() - 1).setRecordList(recordList);
        DoctorAdviceExecDialog.open(adviceModelList, getExeWorkType(), getExecType(), getFragmentManager(), R.id.bottomsheet);
    }


    /**
     * 获取患者信息及液体数、执行数
     */
    void getPatientInfoAndFluidNumAndExecuteNumList(String usages, String frequencys) {
        // Overload with empty callbacks, used by plain reloads that need no follow-up.
        getPatientInfoAndFluidNumAndExecuteNumList(usages, frequencys, new ExecuteGetPatCallBack() {
            @Override
            public void getPatSuccess(List<MultiItemEntity> patients) {

            }

            @Override
            public void getPatFaild() {

            }
        });

    }

    /**
     * Loads the patient rows for tv_time's date and the given filters and replaces the adapter
     * data. It serves the first load, refresh, retry, filter changes, the department switch and
     * the wristband fallback. The callback tells scan flows whether the reload worked.
     */
    void getPatientInfoAndFluidNumAndExecuteNumList(String usages, String frequencys, ExecuteGetPatCallBack executeGetPatCallBack) {
        // Resets the empty view to the normal placeholder on every call, replacing any error view
        // with a retry button left by an earlier failure.
        madapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.custom_empty_view, null));
        skeletonScreen.show();
        String operationTime = tv_time.getText() == null ? "" : tv_time.getText().toString();
        CommonInterface.getPatientInfoAndFluidNumAndExecuteNumList(deptModelCache,
                "", "", operationTime, usages, frequencys,
                "", "0", classId,
                new AppResultCallback<PatientModel_Nurse>(PatientModel_Nurse.class, false) {
                    @Override
                    public void onRespListSuccess(BaseModel value) {
                        skeletonScreen.hide();
                        super.onRespListSuccess(value);
                        if (value.isOne()) {
                            List<PatientModel_Nurse> patientModel_nurseList = (List<PatientModel_Nurse>) value.getData();
                            // Rows without a patInHosCode are dropped, because scans and advice
                            // fetches find patients by that code. The callback receives the same
                            // filtered list.
                            List patientModel_nurseList_notice = Stream.of(patientModel_nurseList)
                                    .filter(f -> !TextUtils.isEmpty(f.getPatInHosCode())).collect(Collectors.toList());
                            madapter.setNewData(patientModel_nurseList_notice);
                            // Drip data is requested only after the rows are in the adapter, since
                            // getDripList merges into whatever the adapter holds when its reply
                            // arrives.
                            getDripList();
                            executeGetPatCallBack.getPatSuccess(patientModel_nurseList_notice);
                        } else {
                            // On an unsuccessful reply only the callback hears about it; the
                            // adapter keeps its previous rows.
                            executeGetPatCallBack.getPatFaild();
                        }
                    }

                    @Override
                    public void onRespFailure(String code, String message) {
                        super.onRespFailure(code, message);
                        skeletonScreen.hide();

                        // Builds an error view with a visible retry button whose clicks reach
                        // onClick as tv_try. The list is emptied so this view is what shows.
                        View view = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                        TextView tv_try = (TextView) view.findViewById(R.id.tv_try);
                        tv_try.setOnClickListener(InfusionFragment.this);
                        tv_try.setVisibility(View.VISIBLE);
                        madapter.setEmptyView(view);
                        madapter.setNewData(new ArrayList<>());
                        // The callback is told before the hint text is filled in; both happen in
                        // the same main-thread pass.
                        executeGetPatCallBack.getPatFaild();
                        TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
                        tv_hint.setText(message);
                    }

                    @Override
                    public void onError(Throwable e, boolean isNetWorkError) {
                        super.onError(e, isNetWorkError);
                        skeletonScreen.hide();

                        View view = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                        TextView tv_try = (TextView) view.findViewById(R.id.tv_try);
                        tv_try.setOnClickListener(InfusionFragment.this);
                        tv_try.setVisibility(View.VISIBLE);
                        madapter.setEmptyView(view);
                        madapter.setNewData(new ArrayList<>());
                        executeGetPatCallBack.getPatFaild();
                        TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
                        // Network and exception errors show a fixed resource text rather than any
                        // server message.
                        tv_hint.setText(R.string.interface_err);
                    }
                });
    }

    /**
     * 获取床位与绑定点滴详情
     * 拼接到适配器患者数据上
     */
    void getDripList() {
        // Indexes drip records by bed display number and sets each patient's drip from the entry
        // whose key equals its bed number. Patients without an entry receive null, which clears a
        // drip left from an earlier load. The rebuilt list holds the same objects and is set again
        // to redraw.
        CommonInterface.getDripList(deptModelCache.getDeptId(), new AppResultCallback<Drip_Nurse>(Drip_Nurse.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<Drip_Nurse>> value) {
                super.onRespListSuccess(value);
                if (value.isOne()) {
                    Map<String, Drip_Nurse> dripMap = Stream.of(value.getData()).collect(Collectors.toMap(key -> key.getBedShowNo(), value1 -> value1));
                    List<MultiItemEntity> multiItemEntityList = Stream.of(madapter.getData()).map(x -> {
                        if (x instanceof PatientModel_Nurse) {
                            PatientModel_Nurse patientModel_nurse = (PatientModel_Nurse) x;
                            patientModel_nurse.setDripNurse(dripMap.get(patientModel_nurse.getBedNo()));
                        }
                        return x;
                    }).collect(Collectors.toList());
                    madapter.setNewData(multiItemEntityList);
                }
            }
        });
    }

    /**
     * Continuation run after the puncture question closes on either button, or at once when no
     * question is needed.
     */
    interface PuncTureCallBack {
        void completed();
    }


    /**
     * Continuation run after the warning dialog is closed, or at once when the reply has no
     * warning.
     */
    interface WarningCallBack {
        void completed();
    }


    /**
     * Fetches one patient's advices for the current date and filters and stores them in
     * adviceModel_nurseListTemp. When hasPat is true, that patient becomes the only expanded row
     * and the list scrolls to it. hasScan adds the scan feedback: tip, speech or sound, and a
     * request to ExecuteActivity to reopen the scanner. A failed fetch is reported only when
     * hasScan is true.
     */
    void getPatientMedicalAdviceDetailListByPatInHosCode(int position, String patInHosCode,
                                                         boolean hasScan, boolean hasPat, String message) {
        // Cleared before the request, so an advice scan that arrives before the reply finds no
        // advices from the previous patient.
        adviceModel_nurseListTemp = new ArrayList<>();
        if (hasPat) {
            // The target is collapsed first so that, in the loop below, it reaches the branch that
            // sets and expands its new children.
            madapter.collapse(position);
        }
        String operationTime = tv_time.getText() == null ? "" : tv_time.getText().toString();
        CommonInterface.getPatientMedicalAdviceDetailListByPatInHosCode(patInHosCode,
                deptModelCache.getDeptId(), "", "", operationTime, usageIds,
                fqIds, "", "0", new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class, false) {
                    @Override
                    public void onRespListSuccess(BaseModel<List<DoctorAdviceModel_Nurse>> value) {
                        super.onRespListSuccess(value);
                        if (value.isOne()) {
                            List<DoctorAdviceModel_Nurse> adviceModel_nurseList = value.getData();
                            adviceModel_nurseListTemp = adviceModel_nurseList;
                            if (hasPat) {
                                // Walks from the end so the target is expanded while its index is
                                // still valid. Collapsing a patient below it does not move it, and
                                // patients above it are collapsed only after it has been expanded.
                                for (int i = madapter.getData().size(); i >= 0; i--) {
                                    if (madapter.getItem(i) instanceof PatientModel_Nurse
                                            && ((PatientModel_Nurse) madapter.getItem(i)).isExpanded()) {
                                        madapter.collapse(i);
                                    } else if (i == position) {
                                        ((PatientModel_Nurse) madapter.getItem(position)).setNewSubItems(adviceModel_nurseList);
                                        // Setting the same list again makes the adapter redraw
                                        // before the children are inserted by expand.
                                        madapter.setNewData(madapter.getData());
                                        madapter.expand(position);
                                    }
                                }

                                // Finds the patient's new index by code after the collapses,
                                // because rows above it may have shrunk. If the code is missing,
                                // indexOf gives -1.
                                List<String> patInHosCodes = Stream.of(madapter.getData()).map(x -> {
                                    if (x instanceof PatientModel_Nurse) {
                                        return ((PatientModel_Nurse) x).getPatInHosCode();
                                    }
                                    return "";
                                }).collect(Collectors.toList());
                                int index = patInHosCodes.indexOf(patInHosCode);
                                madapter.getRecyclerView().smoothScrollToPosition(index);

                            }
                            // Scan feedback: the scan's message is shown and spoken, and
                            // ExecuteActivity is asked to open the scanner again for the advice
                            // code.
                            if (hasScan) {
                                UtilTips.showTips(message);
                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak(message, TextToSpeech.QUEUE_FLUSH);
                                } else {
                                    // Devices without text-to-speech play a fixed prompt sound
                                    // instead of speaking the message.
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_scaninfusioncode);
                                }
                                if (getActivity() instanceof ExecuteActivity) {
                                    ((ExecuteActivity) getActivity()).jumpScanQRCode();
                                }
                            }
                        } else {
                            // A failed advice fetch shows the server message only when it came
                            // from a scan; list taps fail silently.
                            if (hasScan) {
                                UtilTips.showErrHintDialog(getActivity(), value.getMessage());
                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak(value.getMessage(), TextToSpeech.QUEUE_FLUSH);
                                } else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 皮试结果列表
     */
    void getSkinTestResultListByPatInHosCode(String patInHosCode) {
        // Emptied before the request, so the positive-result check during the request sees
        // nothing.
        skinTestList = new ArrayList<>();
        CommonInterface.getSkinTestResultListByPatInHosCode(deptModelCache.getDeptId(), patInHosCode,
                new AppResultCallback<QuerySkinTestResultModel>(QuerySkinTestResultModel.class) {
                    @Override
                    public void onRespListSuccess(BaseModel<List<QuerySkinTestResultModel>> value) {
                        super.onRespListSuccess(value);
                        // Any unsuccessful reply leaves an empty list, so the later
                        // positive-result check finds no match.
                        if (value.isSuccess()) {
                            skinTestList = value.getData();
                        } else {
                            skinTestList = new ArrayList<>();
                        }
                    }
                });
    }

    void executeMedicalAdvice(ScanCodeResultModel scanPat,
                              String orderMainId, String recordAutoId,
                              String drugId, String flagCross, String isPatRefusesUse) {
        // Scan paths have no entered volume, so "0" is sent as the volume.
        executeMedicalAdvice(scanPat, orderMainId, recordAutoId, "0", drugId, flagCross, isPatRefusesUse);
    }

    void executeMedicalAdvice(ScanCodeResultModel scanPat,
                              String orderMainId, String recordAutoId, String toatalVolume,
                              String drugId, String flagCross, String isPatRefusesUse) {
        // Every execution first passes certificate authorization. Only on success does the request
        // go out, with all three continue flags false; a failure shows its message and sends
        // nothing.
        CertAuthUtil.getInstance().getAuthBeforeOpt(getActivity(), new AuthBeforeOptCallback() {
            @Override
            public void success(String s) {
                boolean isContinue = false, isContinueNoToday = false, isContinueClosedLoopControl = false;
                real_executeMedicalAdvice(scanPat, orderMainId, recordAutoId, toatalVolume, drugId,
                        isContinue, isContinueNoToday, isContinueClosedLoopControl, flagCross, isPatRefusesUse);
            }

            @Override
            public void fail(String s) {
                UtilTips.showErrHintDialog(getActivity(), s);
            }
        });
    }

    /**
     * Last advice row updated by an execute, cancel or charge reply. The drip binding after the
     * warning dialog reads it, so it holds whatever reply wrote it last.
     */
    DoctorAdviceModel_Nurse doctorAdviceModel_nurse_tmp = null;

    //真的执行处理
    void real_executeMedicalAdvice(ScanCodeResultModel scanPat,
                                   String orderMainId, String recordAutoId, String volume,
                                   String drugId, boolean isContinue, boolean isContinueNoToday, boolean isContinueClosedLoopControl,
                                   String flagCross, String isPatRefusesUse) {
        // Sends the execute request with the chosen continue flags. On success it updates the
        // advice row, redraws the patient, may bind a drip and announces what is left. Some error
        // codes open a confirm dialog that calls this method again with one more flag set to true.
        // Example: the stop code, then the user taps "执行", gives a second request with isContinue
        // true and the other flags unchanged.
        String operationTime = tv_time.getText() == null ? "" : tv_time.getText().toString();
        PatientModel_Nurse patientModel_nurse_temp_ = madapter.getHasScan();
        // Held true while the request is pending and set back to false in the success, failure and
        // error callbacks.
        Hawk.put("infusion_exeing_cache", true);
        // Clearing the wristband flag means that, with only_one_pat_one_infusion set to "1", the
        // next advice scan needs a new wristband scan first.
        hasScanPat = false;
        // The channel type comes from the scanned patient row; when there is none, "1" is sent.
        CommonInterface.executeMedicalAdvice(patientModel_nurse_temp_ == null ? "1" : patientModel_nurse_temp_.getInfusionChannelType(), deptModelCache,
                scanPat, orderMainId, recordAutoId,
                "0", operationTime, volume, drugId, isContinue, isContinueNoToday, isContinueClosedLoopControl,
                flagCross, isPatRefusesUse,
                new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class) {
                    @Override
                    public void onRespObjSuccess(BaseModel<DoctorAdviceModel_Nurse> value) {
                        super.onRespObjSuccess(value);
                        Hawk.put("infusion_exeing_cache", false);
                        if (value.isOne()) {
                            // Charging follows only when the reply is neither a restore nor a
                            // patient refusal, both marked by "1".
                            if (!TextUtils.equals(value.getData().isInfusionRestoreFunction(), "1") && !TextUtils.equals("1", value.getData().isPatRefusesUse())) {
                                execCharge(scanPat, orderMainId, recordAutoId, volume, drugId, false, false);
                            }
                            //执行成功刷新当前开始判断用
                            PatientModel_Nurse patientModel_nurse_temp = madapter.getSelect();
                            if (patientModel_nurse_temp != null) {
                                // The row update and re-expansion below run only when the reply's
                                // isLastDay is not "1".
                                if (!TextUtils.equals(value.getData().isLastDay(), "1")) {
                                    //非末瓶 执行完未执行
                                    //更新后关闭展开
                                    AtomicInteger next_dex = new AtomicInteger(-1);
                                    // Finds the patient by scanPat's patInHosId. On the advice
                                    // with the replied record id it sets exec status "35", copies
                                    // nurse, time and finish flag from the reply, and stores the
                                    // refused flag sent with the request.
                                    Stream.of(madapter.getData())
                                            .forEachIndexed((indexNotice, itemNotice) -> {
                                                if (itemNotice instanceof PatientModel_Nurse) {
                                                    if (TextUtils.equals(scanPat.getPatInHosId(), ((PatientModel_Nurse) itemNotice).getPatInHosId())) {
                                                        next_dex.set(indexNotice);
                                                        Stream.of(((PatientModel_Nurse) itemNotice).getAdviceList()).forEach(itemDoctorModel -> {
                                                            if (TextUtils.equals(itemDoctorModel.getRecordAutoId(), value.getData().getRecordAutoId())) {
                                                                itemDoctorModel.setExecStatus("35");
                                                                itemDoctorModel.setExecNurse(value.getData().getExecNurse());
                                                                itemDoctorModel.setExecTime(value.getData().getExecTime());
                                                                itemDoctorModel.setFlagFinish(value.getData().getFlagFinish());
                                                                itemDoctorModel.setPatRefusesUse(isPatRefusesUse);
                                                                doctorAdviceModel_nurse_tmp = itemDoctorModel;
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                    // Collapse then expand rebuilds the visible children from the
                                    // updated advice list. refreshPatExeStatustimes runs while the
                                    // patient is collapsed, before the children come back.
                                    if (((PatientModel_Nurse) madapter.getData().get(next_dex.get())).isExpanded()) {
                                        madapter.collapse(next_dex.get());
                                    }

                                    madapter.refreshPatExeStatustimes();
                                    madapter.expand(next_dex.get());
                                    //展开后滚动到刚执行的医嘱
                                    List<String> recordAutoIdList = Stream.of(madapter.getData()).map(x -> {
                                        if (x instanceof DoctorAdviceModel_Nurse) {
                                            return ((DoctorAdviceModel_Nurse) x).getRecordAutoId();
                                        }
                                        return "";
                                    }).collect(Collectors.toList());
                                    // The executed advice's index in the flat list is known only
                                    // after expansion. It is used to copy the suspend flag,
                                    // scroll, and mark that row selected and scanned.
                                    int index = recordAutoIdList.indexOf(value.getData().getRecordAutoId());
                                    ((DoctorAdviceModel_Nurse) madapter.getData().get(index)).setSuspend(value.getData().isSuspend());
                                    madapter.getRecyclerView().smoothScrollToPosition(index);
                                    //滚动后进行选中
                                    madapter.setChildSelectAndHasScan(true, index);
                                }

                                // After the warning closes, the drip binding dialog opens
                                // according to open_drip_dept: empty or "-1" turns it off, "all"
                                // turns it on for every department, and anything else is a comma
                                // list of department ids. Example: "12,15" with department "15"
                                // opens the binding dialog.
                                ShowWarningDialog(value.getData(), () -> {
                                    //有配置按照配置进行绑定
                                    final YXNurseConfigModel config = ConfigDao.query();
                                    if (!TextUtils.isEmpty(config.getOpen_drip_dept())
                                            && !TextUtils.equals("-1", config.getOpen_drip_dept())) {
                                        String[] arr = config.getOpen_drip_dept().split(",");
                                        if (TextUtils.equals(config.getOpen_drip_dept(), "all")
                                                || Arrays.asList(arr).contains(deptModelCache.getDeptId())) {
                                            binddrip(patientModel_nurse_temp, doctorAdviceModel_nurse_tmp);
                                        }
                                    }
                                });

                            }

                            String message = value.getMessage();
                            // May prompt for intake after execution; see showVolumeDialog for its
                            // conditions.
                            showVolumeDialog();
                            // With bottle-count broadcast set to "1", the selected patient's
                            // unexecuted infusion advices (exeType "1", status not "35") are
                            // examined. If any has order status "50", the reply message is spoken,
                            // the stop-stats dialog opens with the choices saved for this patient
                            // and date, and the method returns before the summary below.
                            if (TextUtils.equals(ConfigDao.query().is_bottle_count_surplus_broadcast(), "1")
                                    && madapter.getSelect() != null) {
                                List<DoctorAdviceModel_Nurse> inFusionPat_temp = Stream.of(madapter.getSelect().getAdviceList())
                                        .filter(f -> TextUtils.equals(f.getExeType(), "1")
                                                && !TextUtils.equals(f.getExecStatus(), "35"))
                                        .collect(Collectors.toList());
                                List<DoctorAdviceModel_Nurse> inFusionStops = Stream.of(inFusionPat_temp)
                                        .filter(f -> TextUtils.equals(f.getOrderStatus(), "50"))
                                        .collect(Collectors.toList());
                                if (inFusionStops != null && inFusionStops.size() > 0) {
                                    if (HTTSLib.getInstance().isSupportTTS()) {
                                        HTTSLib.getInstance().speak(message, TextToSpeech.QUEUE_ADD);
                                    } else {
                                        SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_success);
                                    }
                                    // Key made of "orderStopStats", the patInHosId and
                                    // operationTime, written by onEventOrderStopStats. A missing
                                    // key gives null.
                                    List<String> MorePatInfo = Hawk.get("orderStopStats" + madapter.getSelect().getPatInHosId() + operationTime, null);
                                    AdviceStopStatsDialog.open(madapter.getSelect(), inFusionStops, MorePatInfo, 1, value.getData().getExeType(), getFragmentManager(), R.id.bottomsheet, bottomsheet);
                                    return;
                                }
                                // Bottles are counted by distinct record id. Example: remaining
                                // advices with record ids R1, R1 and R2 give "剩余2瓶未执行".
                                Map<String, List<DoctorAdviceModel_Nurse>> inFusionStopGroup = Stream.of(inFusionPat_temp)
                                        .collect(Collectors.groupingBy(DoctorAdviceModel_Nurse::getRecordAutoId));
                                int inFusion_patIds = inFusionStopGroup.size();
                                if (inFusion_patIds > 0) {
                                    message += " 剩余" + inFusion_patIds + "瓶未执行";
                                } else if (TextUtils.equals(value.getData().getExeType(), "1")) {
                                    message += "该患者已完成所有输液";
                                }
                            }
                            // Appends a completion note when no unexecuted advice of the replied
                            // exeType remains. Infusion ("1") is handled above when the broadcast
                            // config is on, so here it applies only when that config is off. Types
                            // "2", "3" and "13" each check their own type.
                            if (madapter.getSelect() == null) {

                            } else if (TextUtils.equals(value.getData().getExeType(), "1")) {
                                if (TextUtils.equals(ConfigDao.query().is_bottle_count_surplus_broadcast(), "1")) {

                                } else {
                                    List<DoctorAdviceModel_Nurse> inFusion_temp = Stream.of(madapter.getSelect().getAdviceList())
                                            .filter(f -> TextUtils.equals(f.getExeType(), "1")
                                                    && !TextUtils.equals(f.getExecStatus(), "35"))
                                            .collect(Collectors.toList());
                                    if (inFusion_temp != null && inFusion_temp.isEmpty()) {
                                        message += "该患者已完成所有输液";
                                    }
                                }
                            } else if (TextUtils.equals(value.getData().getExeType(), "2")) {
                                List<DoctorAdviceModel_Nurse> Injection_temp = Stream.of(madapter.getSelect().getAdviceList())
                                        .filter(f -> TextUtils.equals(f.getExeType(), "2")
                                                && !TextUtils.equals(f.getExecStatus(), "35"))
                                        .collect(Collectors.toList());
                                if (Injection_temp != null && Injection_temp.isEmpty()) {
                                    message += "该患者已完成所有注射";
                                }
                            } else if (TextUtils.equals(value.getData().getExeType(), "3")) {
                                List<DoctorAdviceModel_Nurse> atomization_temp = Stream.of(madapter.getSelect().getAdviceList())
                                        .filter(f -> TextUtils.equals(f.getExeType(), "3")
                                                && !TextUtils.equals(f.getExecStatus(), "35"))
                                        .collect(Collectors.toList());
                                if (atomization_temp != null && atomization_temp.isEmpty()) {
                                    message += "该患者已完成所有雾化";
                                }
                            } else if (TextUtils.equals(value.getData().getExeType(), "13")) {
                                List<DoctorAdviceModel_Nurse> instill_temp = Stream.of(madapter.getSelect().getAdviceList())
                                        .filter(f -> TextUtils.equals(f.getExeType(), "13")
                                                && !TextUtils.equals(f.getExecStatus(), "35"))
                                        .collect(Collectors.toList());
                                if (instill_temp != null && instill_temp.isEmpty()) {
                                    message += "该患者已完成所有泵入";
                                }
                            }
                            // The final message is spoken with QUEUE_FLUSH, so it cuts off the
                            // text queued earlier with QUEUE_ADD, and it is also shown as a tip.
                            if (HTTSLib.getInstance().isSupportTTS()) {
                                HTTSLib.getInstance().speak(message, TextToSpeech.QUEUE_FLUSH);
                            } else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_success);
                            }
                            UtilTips.showTips(message);
                        } else if (TextUtils.equals(value.getCode(), ErrCode.OREDER_ADVICE_STOP.getErrCode())) {
                            if (!TextUtils.isEmpty(value.getVoiceMessage())) {
                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak(value.getVoiceMessage(), TextToSpeech.QUEUE_FLUSH);
                                } else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                                }
                            }
                            MaterialDialog dialog1 = new MaterialDialog.Builder(getActivity())
                                    .title("温馨提示")
                                    .content(value.getMessage())
                                    .positiveText("执行")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> {
                                        real_executeMedicalAdvice(scanPat, orderMainId, recordAutoId,
                                                volume, drugId, true, isContinueNoToday, isContinueClosedLoopControl,
                                                flagCross, "0");
                                        dialog.dismiss();
                                    }).onNegative((dialog, which) -> {
                                        dialog.dismiss();
                                    }).build();
                            dialog1.show();
                        } else if (TextUtils.equals(value.getCode(), ErrCode.OREDER_ADVICE_NOPLAN.getErrCode())) {
                            if (!TextUtils.isEmpty(value.getVoiceMessage())) {
                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak(value.getVoiceMessage(), TextToSpeech.QUEUE_FLUSH);
                                } else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                                }
                            }
                            MaterialDialog dialog1 = new MaterialDialog.Builder(getActivity())
                                    .title("温馨提示")
                                    .content(value.getMessage())
                                    .positiveText("执行")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> {
                                        real_executeMedicalAdvice(scanPat, orderMainId, recordAutoId,
                                                volume, drugId, isContinue, true, isContinueClosedLoopControl,
                                                flagCross, "0");
                                        dialog.dismiss();
                                    }).onNegative((dialog, which) -> {
                                        dialog.dismiss();
                                    }).build();
                            dialog1.show();
                        } else if (TextUtils.equals(value.getCode(), ErrCode.CONTINUE_CLOSED_LOOP_CONTROL.getErrCode())) {
                            if (!TextUtils.isEmpty(value.getVoiceMessage())) {
                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak(value.getVoiceMessage(), TextToSpeech.QUEUE_FLUSH);
                                } else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                                }
                            }
                            MaterialDialog dialog1 = new MaterialDialog.Builder(getActivity())
                                    .title("温馨提示")
                                    .content(value.getMessage())
                                    .positiveText("执行")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> {
                                        real_executeMedicalAdvice(scanPat, orderMainId, recordAutoId,
                                                volume, drugId, isContinue, isContinueNoToday, true,
                                                flagCross, "0");
                                        dialog.dismiss();
                                    }).onNegative((dialog, which) -> {
                                        dialog.dismiss();
                                    }).build();
                            dialog1.show();
                        } else if (TextUtils.equals(value.getCode(), ErrCode.EXE_OVER_ONE_HOUR.getErrCode())) {
                            if (!TextUtils.isEmpty(value.getVoiceMessage())) {
                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak(value.getVoiceMessage(), TextToSpeech.QUEUE_FLUSH);
                                } else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                                }
                            }
                            MaterialDialog dialog1 = new MaterialDialog.Builder(getActivity())
                                    .title("电子病历评级提醒")
                                    .content(value.getMessage())
                                    .positiveText("确定")
                                    .onPositive((dialog, which) -> {
                                        dialog.dismiss();
                                    }).build();
                            dialog1.show();
                        } else {
                            if (!TextUtils.isEmpty(value.getVoiceMessage())) {
                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak(value.getVoiceMessage(), TextToSpeech.QUEUE_FLUSH);
                                } else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
                                }
                            }
                            UtilTips.showErrHintDialog(getActivity(), value.getMessage());
                        }
                    }

                    @Override
                    public void onRespFailure(String code, String message) {
                        // Failure and error reset the in-flight key but show nothing extra here
                        // beyond what the base callback does.
                        super.onRespFailure(code, message);
                        Hawk.put("infusion_exeing_cache", false);
                    }

                    @Override
                    public void onError(Throwable e, boolean isNetWorkError) {
                        super.onError(e, isNetWorkError);
                        Hawk.put("infusion_exeing_cache", false);
                    }
                });
    }

    //取消拒绝用药
    void cancelPatRefusesUse(ScanCodeResultModel scanPat,
                             String orderMainId, String recordAutoId, String volume,
                             String drugId, boolean isContinue, boolean isContinueNoToday, boolean isContinueClosedLoopControl,
                             String flagCross, String isPatRefusesUse) {
        // Same request shape as an execution, but without the authorization step and without
        // setting the in-flight key first. On success the advice goes back to status "25" and
        // suspend "-1", takes the passed refused flag, and the patient is re-expanded and scrolled
        // to as after an execution.
        String operationTime = tv_time.getText() == null ? "" : tv_time.getText().toString();
        PatientModel_Nurse patientModel_nurse_temp_ = madapter.getHasScan();
        hasScanPat = false;
        CommonInterface.cancelPatRefusesUse(patientModel_nurse_temp_ == null ? "1" : patientModel_nurse_temp_.getInfusionChannelType(), deptModelCache,
                scanPat, orderMainId, recordAutoId,
                "0", operationTime, volume, drugId, isContinue, isContinueNoToday, isContinueClosedLoopControl,
                flagCross, isPatRefusesUse,
                new AppResultCallback<Object>(Object.class) {
                    @Override
                    public void onRespObjSuccess(BaseModel<Object> value) {
                        super.onRespObjSuccess(value);
                        // The server message is shown as a tip for every reply, successful or not.
                        UtilTips.showTips(value.getMessage());
                        if (value.isOne()) {
                            //执行成功刷新当前开始判断用
                            if (HTTSLib.getInstance().isSupportTTS()) {
                                HTTSLib.getInstance().speak(value.getMessage(), TextToSpeech.QUEUE_FLUSH);
                            } else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_success);
                            }
                            PatientModel_Nurse patientModel_nurse_temp = madapter.getSelect();
                            if (patientModel_nurse_temp != null) {
                                //重置最初状态
                                //更新后关闭展开
                                AtomicInteger next_dex = new AtomicInteger(-1);
                                Stream.of(madapter.getData())
                                        .forEachIndexed((indexNotice, itemNotice) -> {
                                            if (itemNotice instanceof PatientModel_Nurse) {
                                                if (TextUtils.equals(scanPat.getPatInHosId(), ((PatientModel_Nurse) itemNotice).getPatInHosId())) {
                                                    next_dex.set(indexNotice);
                                                    Stream.of(((PatientModel_Nurse) itemNotice).getAdviceList()).forEach(itemDoctorModel -> {
                                                        if (TextUtils.equals(itemDoctorModel.getRecordAutoId(), recordAutoId)) {
                                                            itemDoctorModel.setExecStatus("25");
                                                            // Two refused-flag calls in a row: the later one
                                                            // wins, so the stored value is isPatRefusesUse,
                                                            // which is "0" from onInfusionOrderCancelRefuses.
                                                            itemDoctorModel.setPatRefusesUse("0");
                                                            itemDoctorModel.setSuspend("-1");
                                                            itemDoctorModel.setPatRefusesUse(isPatRefusesUse);
                                                            doctorAdviceModel_nurse_tmp = itemDoctorModel;
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                if (((PatientModel_Nurse) madapter.getData().get(next_dex.get())).isExpanded()) {
                                    madapter.collapse(next_dex.get());
                                }

                                madapter.refreshPatExeStatustimes();
                                madapter.expand(next_dex.get());
                                //展开后滚动到该医嘱
                                List<String> recordAutoIdList = Stream.of(madapter.getData()).map(x -> {
                                    if (x instanceof DoctorAdviceModel_Nurse) {
                                        return ((DoctorAdviceModel_Nurse) x).getRecordAutoId();
                                    }
                                    return "";
                                }).collect(Collectors.toList());
                                // The row is found by the request's record id, since this reply
                                // carries no advice data.
                                int index = recordAutoIdList.indexOf(recordAutoId);
                                madapter.getRecyclerView().smoothScrollToPosition(index);
                                //滚动后进行选中
                                madapter.setChildSelectAndHasScan(false, index);
                            }

                        }
                    }

                    @Override
                    public void onRespFailure(String code, String message) {
                        super.onRespFailure(code, message);
                        Hawk.put("infusion_exeing_cache", false);
                    }

                    @Override
                    public void onError(Throwable e, boolean isNetWorkError) {
                        super.onError(e, isNetWorkError);
                        Hawk.put("infusion_exeing_cache", false);
                    }
                });
    }

    private void showVolumeDialog() {
        // Runs only when is_exec_after_intake_sync is "1"; this is the after-execution intake
        // prompt, paired with the immediate execute branch in ScanPatcodeOrAdviceCode.
        if (!TextUtils.equals(ConfigDao.query().is_exec_after_intake_sync(), "1")) {
            return;
        }
        // Requires a scan code and result to be stored and the scan not to be a recovery
        // operation, where recovery is marked by "1".
        if (scanVolumePat != null && !TextUtils.isEmpty(scanVolumeCode) && !TextUtils.equals(scanVolumePat.isRecoveryOperation(), "1")) {
            if (adviceModel_nurseListTemp != null && !adviceModel_nurseListTemp.isEmpty()) {
                List<DoctorAdviceModel_Nurse> adviceModel_nurseList = Stream.of(adviceModel_nurseListTemp)
                        .filter(f -> TextUtils.equals(regexPatientHandleReplace(scanVolumeCode), f.getRecordAutoId())).toList();
                // The seriousness check reads the scanned advice, so the prompt follows whether
                // that advice is flagged "1".
                if (TextUtils.equals("1", adviceModel_nurseList.size() > 0 ? adviceModel_nurseList.get(0).getSeriousFlag() : "")) {
                    if (HTTSLib.getInstance().isSupportTTS()) {
                        HTTSLib.getInstance().speak("请输入入量", TextToSpeech.QUEUE_FLUSH);
                    } else {
                        SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_inputintake);
                    }
                    // The dialog opens 100 ms later on the Timer's background thread, after the
                    // spoken prompt has started.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            AdviceVolumeAfterDialog.open(adviceModel_nurseList, 1, scanPat, regexPatientHandleReplace(scanVolumeCode), adviceModel_nurseList.get(0).getDrugId());
                        }
                    }, 100);
                }
            }
        }
    }

    /**
     * 计费
     */
    void execCharge(ScanCodeResultModel scanPat,
                    String orderMainId, String recordAutoId, String volume,
                    String drugId, boolean isContinue, boolean isContinueNoToday) {
        // Charges an executed advice. On a successful reply, and only while a scanned patient row
        // exists and isLastDay is not "1", the charge flag is copied onto the matching advice and
        // the patient is collapsed and expanded to redraw.
        String operationTime = tv_time.getText() == null ? "" : tv_time.getText().toString();
        CommonInterface.execCharge(deptModelCache, scanPat.getPatInHosId(),
                orderMainId, recordAutoId, "0", operationTime,
                volume, drugId, isContinue, isContinueNoToday,
                new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class) {
                    @Override
                    public void onRespObjSuccess(BaseModel<DoctorAdviceModel_Nurse> value) {
                        if (value.isOne()) {
                            if (madapter.getHasScan() == null) {
                                return;
                            }
                            if (!TextUtils.equals(value.getData().isLastDay(), "1")) {
                                //更新后关闭展开
                                AtomicInteger next_dex = new AtomicInteger(-1);
                                Stream.of(madapter.getData())
                                        .forEachIndexed((indexNotice, itemNotice) -> {
                                            if (itemNotice instanceof PatientModel_Nurse) {
                                                if (TextUtils.equals(scanPat.getPatInHosId(), ((PatientModel_Nurse) itemNotice).getPatInHosId())) {
                                                    next_dex.set(indexNotice);
                                                    Stream.of(((PatientModel_Nurse) itemNotice).getAdviceList()).forEach(itemDoctorModel -> {
                                                        if (TextUtils.equals(itemDoctorModel.getRecordAutoId(), value.getData().getRecordAutoId())) {
                                                            itemDoctorModel.setCharge(value.getData().isCharge());
                                                            doctorAdviceModel_nurse_tmp = itemDoctorModel;
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                if (((PatientModel_Nurse) madapter.getData().get(next_dex.get())).isExpanded()) {
                                    madapter.collapse(next_dex.get());
                                }

                                madapter.refreshPatExeStatustimes();
                                madapter.expand(next_dex.get());
                            }
                        }
                    }
                });
    }

    void ShowWarningDialog(DoctorAdviceModel_Nurse advice_nurse_info, WarningCallBack warningCallBack) {
        // With no warning text the continuation runs at once. Otherwise it runs when the user
        // presses the dialog's single close button.
        if (TextUtils.isEmpty(advice_nurse_info.getWarningMessage())) {
            warningCallBack.completed();
        } else {
            MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                    .content(advice_nurse_info.getWarningMessage())
                    .positiveText("关闭")
                    .onPositive((dialog1, which) -> {
                        warningCallBack.completed();
                        dialog1.dismiss();
                    }).build();
            dialog.show();
        }
    }

    void ShowPuncTureDilog(DoctorAdviceModel_Nurse advice_nurse_info, PuncTureCallBack puncTureCallBack) {
        // Asks only when isTipsPuncture is "1". Confirming sends puncture "1" and continues
        // without waiting for the reply; cancelling continues with no request.
        if (TextUtils.equals(advice_nurse_info.isTipsPuncture(), "1")) {
            MaterialDialog dialog_infusion_puncture = new MaterialDialog.Builder(getActivity())
                    .content("是否为穿刺")
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive((dialog, which) -> {
                        updateOrderExecRecordIsPuncture(advice_nurse_info, "1");
                        dialog.dismiss();
                        puncTureCallBack.completed();
                    }).onNegative((dialog, which) -> {
                        dialog.dismiss();
                        puncTureCallBack.completed();
                    }).build();
            dialog_infusion_puncture.show();
        } else {
            puncTureCallBack.completed();
        }
    }

    /**
     * 输液穿刺
     *
     * @param isPuncture 是否穿刺 0：否；1：是
     */
    void updateOrderExecRecordIsPuncture(DoctorAdviceModel_Nurse advice_nurse_info, String isPuncture) {
        // Nothing beyond the base callback handles the reply, so the screen is not updated after
        // the puncture is recorded.
        CommonInterface.updateOrderExecRecordIsPuncture(advice_nurse_info.getPatInHosId(),
                advice_nurse_info.getOrderMainId(), advice_nurse_info.getRecordAutoId(), isPuncture,
                new AppResultCallback<String>(String.class) {
                    @Override
                    public void onRespObjSuccess(BaseModel<String> value) {
                        super.onRespObjSuccess(value);
                    }
                });
    }

    /**
     * 输液完成
     */
    void updateOrderExecRecordFlagFinish(String code, String patInHosId, String time) {
        // Marks an advice finished after the SureDialog confirmation. On success, and only while a
        // scanned patient row exists, the suspend and finish flags are copied onto the row found
        // by record id and that single row is redrawn. The row has to be visible, that is, under
        // an expanded patient.
        CommonInterface.updateOrderExecRecordFlagFinish(code, patInHosId, time,
                new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class) {
                    @Override
                    public void onRespObjSuccess(BaseModel<DoctorAdviceModel_Nurse> value) {
                        super.onRespObjSuccess(value);
                        if (value.isSuccess()) {
                            PatientModel_Nurse patientModel_nurse_temp = madapter.getHasScan();
                            if (patientModel_nurse_temp != null) {
                                AtomicInteger currentpat_index = new AtomicInteger(-1);
                                Stream.of(madapter.getData())
                                        .forEachIndexed((indexNotice, itemNotice) -> {
                                            //指定循环到当前患者
                                            if (itemNotice instanceof PatientModel_Nurse
                                                    && TextUtils.equals(patInHosId, ((PatientModel_Nurse) itemNotice).getPatInHosId())) {
                                                currentpat_index.set(indexNotice);
                                            }
                                        });
                                List<String> recordAutoIdList = Stream.of(madapter.getData()).map(x -> {
                                    if (x instanceof DoctorAdviceModel_Nurse) {
                                        return ((DoctorAdviceModel_Nurse) x).getRecordAutoId();
                                    }
                                    return "";
                                }).collect(Collectors.toList());
                                int index = recordAutoIdList.indexOf(value.getData().getRecordAutoId());
                                if (index >= 0) {
                                    ((DoctorAdviceModel_Nurse) madapter.getData().get(index)).setSuspend(value.getData().isSuspend());
                                    ((DoctorAdviceModel_Nurse) madapter.getData().get(index)).setFlagFinish(value.getData().getFlagFinish());
                                    madapter.notifyItemChanged(index);
                                }
                            }
                            // The success tip is shown even when there is no scanned patient and
                            // the row is left unchanged.
                            UtilTips.showTips(value.getMessage());
                        }
                    }

                    @Override
                    public void onRespFailure(String code, String message) {
                        super.onRespFailure(code, message);
                        UtilTips.showTips(message);
                    }

                    @Override
                    public void onError(Throwable e, boolean isNetWorkError) {
                        super.onError(e, isNetWorkError);
                        // Exceptions show a fixed network-or-service message instead of any
                        // detail.
                        UtilTips.showTips("网络或服务异常,请检查网络或重试");
                    }
                });
    }

    /**
     * 扫描
     */
    void scanCode(String code, AppResultCallback callBack) {
        // Raw lookup of a scanned code for the current date and department. Reading the reply is
        // left to the callback.
        String operationTime = tv_time.getText() == null ? "" : tv_time.getText().toString();
        CommonInterface.scanCode(code, operationTime, "0",
                deptModelCache.getDeptId(), callBack);
    }

    /**
     * 暂停/恢复执行单
     */
    void suspendOrderAndSaveRecord(List<DoctorAdviceModel_Nurse> doctoradvicemodelNurses, String isSuspend) {
        // Only the first advice's record id and the flag are sent. On success, the flag is applied
        // to every advice in the list that belongs to the first advice's patient. Example: [A, B]
        // sends a request for A, and both A and B rows then show isSuspend. The list must not be
        // empty.
        CommonInterface.suspendOrderAndSaveRecord(doctoradvicemodelNurses.get(0).getRecordAutoId(), isSuspend, new AppResultCallback<String>(String.class, true) {
            @Override
            public void onRespObjSuccess(BaseModel<String> value) {
                super.onRespObjSuccess(value);
                if (value.isSuccess()) {
                    UtilTips.showTips(value.getMessage());
                    AtomicInteger currentpat_index = new AtomicInteger(-1);
                    Stream.of(madapter.getData())
                            .forEachIndexed((indexNotice, itemNotice) -> {
                                //指定循环到当前患者
                                if (itemNotice instanceof PatientModel_Nurse
                                        && TextUtils.equals(doctoradvicemodelNurses.get(0).getPatInHosId(), ((PatientModel_Nurse) itemNotice).getPatInHosId())) {
                                    currentpat_index.set(indexNotice);
                                    Stream.of(((PatientModel_Nurse) itemNotice).getAdviceList()).forEach(itemDoctorModel -> {
                                        Stream.of(doctoradvicemodelNurses).forEach(itemChangeStart -> {
                                            if (TextUtils.equals(itemDoctorModel.getRecordAutoId(), itemChangeStart.getRecordAutoId())) {
                                                itemDoctorModel.setSuspend(isSuspend);
                                            }
                                        });
                                    });
                                }
                            });

                    // Collapse and expand redraw the patient's children with the new suspend
                    // values.
                    if (((PatientModel_Nurse) madapter.getData().get(currentpat_index.get())).isExpanded()) {
                        madapter.collapse(currentpat_index.get());
                    }
                    madapter.expand(currentpat_index.get());
                }
            }
        });
    }

    /**
     * 输液滴速弹窗
     */
    void binddrip(PatientModel_Nurse patientModel, DoctorAdviceModel_Nurse doctorAdviceModel_nurse) {
        // The patient and advice reach InfusionAlarmDialog through Hawk keys written before show,
        // so the dialog can read them when it starts.
        InfusionAlarmDialog dialog = new InfusionAlarmDialog();
        Hawk.put("infusionalarm_data", patientModel);
        Hawk.put("infusionalarm_order_data", doctorAdviceModel_nurse);
        dialog.show(getFragmentManager(), R.id.bottomsheet);
    }

    /**
     * 病房用法列表
     */
    void getInfusionUsageAndFrequency() {
        // Loads the usage groups, caches the whole model under KEY_UF_INFUSION for onItemClick and
        // the selector, and shows the tabs. The "all" label becomes visible and clickable only
        // after a successful load.
        CommonInterface.getInfusionUsageAndFrequency(new AppResultCallback<UsageAndFrequencyModel>(UsageAndFrequencyModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<UsageAndFrequencyModel> value) {
                super.onRespObjSuccess(value);
                if (value.isOne()) {
                    tv_usage_all.setVisibility(View.VISIBLE);
                    List<UsageGroupModel> usageGroupModelList = value.getData().getUsageGroupList();
                    Hawk.put("KEY_UF_INFUSION", value.getData());
                    usageAdapter.setNewData(usageGroupModelList);
                    // The "all" label clears the tab highlight, marks every group selected in the
                    // cached model, saves it back, and opens the selector.
                    tv_usage_all.setOnClickListener(v -> {
                        tv_usage_all.setTextColor(getResources().getColor(R.color.redtext6));
                        Stream.of(usageAdapter.getData())
                                .forEachIndexed((index, value1) -> {
                                    value1.setTabHasSelected(false);
                                });
                        usageAdapter.notifyDataSetChanged();
                        UsageAndFrequencyModel usageAndFrequencyModel = Hawk.get("KEY_UF_INFUSION");
                        Stream.of(usageAndFrequencyModel.getUsageGroupList())
                                .forEachIndexed((index, value1) -> {
                                    value1.setHasSelected(true);
                                });
                        Hawk.put("KEY_UF_INFUSION", usageAndFrequencyModel);
                        UsageFrenquesSelectView.open("KEY_UF_INFUSION", getFragmentManager(), R.id.bottomsheet);
                    });
                }
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void openCapture() {

    }

    @Override
    public void scanHander(ScanEventBus scan) {
        // Base handling runs first, then the code is sent to the server.
        super.scanHander(scan);
        scanCode(scan.getMessage());
    }

    void scanCode(String code) {
        // Resolves a scanned code through the server. On success it shows the skin-test and
        // allergen summary when flagged, then routes the code. A patient from another department
        // asks first, and only if the user has that department. Any other failure shows and speaks
        // the server's messages.
        this.scanCode(code, new AppResultCallback<ScanCodeResultModel>(ScanCodeResultModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<ScanCodeResultModel> value) {
                super.onRespObjSuccess(value);
                if (value.isSuccess()) {
                    if (TextUtils.equals(value.getData().isSkinTestAndAllergenRecord(), "1")) {
                        // Builds the summary: a "皮试信息:" block of order name plus result, then
                        // allergen and symptom lines, each joined by newlines. The tip shows in
                        // both branches whenever the flag is "1", even with empty text.
                        String suggestTips = "";
                        if (value.getData().getSkinTestList() != null) {
                            suggestTips += "皮试信息:" + Stream.of(value.getData().getSkinTestList())
                                    .map(x -> x.getOrderName() + x.getSkinTestResult())
                                    .collect(Collectors.joining("\n"));
                            suggestTips += "\n";
                        }
                        if (value.getData().getAllergenRecordList() != null) {
                            suggestTips += Stream.of(value.getData().getAllergenRecordList())
                                    .map(x -> "过敏源：" + x.getDictAllergenName() + " " + "症状：" + x.getDictAllergenReactionName())
                                    .collect(Collectors.joining("\n"));
                            UtilTips.showTipsLong(suggestTips);
                        } else {
                            UtilTips.showTipsLong(suggestTips);
                        }
                    }
                    // Routing happens after the summary in every success case.
                    ScanPatcodeOrAdviceCode(value.getData(), value.getMessage(), code);
                } else if (TextUtils.equals(value.getCode(), ErrCode.PAT_NOT_THIS_DEPT.getErrCode())) {
                    String tipspatcodedept = "";
                    // The matching department is assigned to deptModelCache when the user
                    // confirms, so later requests use it from that point on.
                    Optional<DeptModel> deptModelOptional = Stream.of(EimApplication.getCurrentUser().getIsoData())
                            .filter(deptModelCache1 -> {
                                if (TextUtils.equals(deptModelCache1.getDeptId(), value.getData().getDeptId())) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }).findFirst();
                    if (deptModelOptional.isPresent()) {
                        tipspatcodedept = "此患者属于【" + value.getData().getDeptName() + "】，是否继续执行？";
                        MaterialDialog dialog_doctoradvice_exec = new MaterialDialog.Builder(getActivity())
                                .title("提示")
                                .content(tipspatcodedept)
                                .positiveText("确定")
                                .negativeText("取消")
                                .onPositive((dialog, which) -> {
                                    deptModelCache = deptModelOptional.get();
                                    // Confirming reloads the list under the new department and
                                    // scans the same code again once the reload succeeds, so the
                                    // second lookup is sent with that department.
                                    getPatientInfoAndFluidNumAndExecuteNumList(usageIds, fqIds, new ExecuteGetPatCallBack() {
                                        @Override
                                        public void getPatSuccess(List<MultiItemEntity> patients) {
                                            scanCode(code);
                                        }

                                        @Override
                                        public void getPatFaild() {

                                        }
                                    });
                                }).onNegative((dialog, which) -> {
                                    dialog.dismiss();
                                }).build();
                        dialog_doctoradvice_exec.show();
                    } else {
                        // Departments the user does not have end in a notice, and nothing is
                        // executed.
                        tipspatcodedept = "此患者属于【" + value.getData().getDeptName() + "】，您无权操作";
                        UtilTips.showErrHintDialog(getActivity(), "提示", tipspatcodedept);
                    }
                } else {
                    UtilTips.showErrHintDialog(getActivity(), value.getMessage());
                    if (!TextUtils.isEmpty(value.getVoiceMessage())) {
                        if (HTTSLib.getInstance().isSupportTTS()) {
                            HTTSLib.getInstance().speak(value.getVoiceMessage(), TextToSpeech.QUEUE_FLUSH);
                        } else {
                            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
                        }
                    }
                }
            }
        });
    }

    /**
     * True after a wristband scan and false after each execute or cancel request is sent. With
     * only_one_pat_one_infusion set to "1", advice scans are refused while it is false.
     */
    boolean hasScanPat = false;
    /**
     * Raw code of the most recent scan, of any kind, read by showVolumeDialog after an execution.
     */
    String scanVolumeCode;
    /**
     * Lookup result of the most recent scan, read by showVolumeDialog for its recovery-operation
     * check.
     */
    ScanCodeResultModel scanVolumePat;

    /**
     * Decides whether the code is a wristband or an advice and acts on it. A wristband code starts
     * with Setting.D1, or its length equals a positive pat_in_hos_code_length. Example: config
     * "10" and a 10-character code without the prefix counts as a wristband. Everything else is an
     * advice code, which goes through the finish check, the skin test, intake and execution.
     */
    private void ScanPatcodeOrAdviceCode(final ScanCodeResultModel value, String message, String code) {
        List<MultiItemEntity> motems = madapter.getData();
        int length = 0;
        scanVolumePat = value;
        scanVolumeCode = code;
        // A missing or unparseable length leaves 0, so only the prefix test applies.
        try {
            length = Integer.parseInt(ConfigDao.query().getPat_in_hos_code_length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (code.startsWith(Setting.D1) || (!code.startsWith(Setting.D1) && length > 0 && (code.length() == length))) {
            //扫描的是患者腕带
            hasScanPat = true;
            ScanCodeResultModel finalValue = value;
            scanPat = value;
            // Finds the patient, marks and scrolls to it when present, and then fetches its
            // advices with scan feedback.
            ScanHasPat(length, motems, value, new ScanPatCallBack() {
                @Override
                public void hasPat(boolean hasPat, AtomicInteger dex) {
                    if (hasPat) {
                        madapter.setSelectAndHasScanAndScanCodeResult(finalValue, dex.get());
                        madapter.getRecyclerView().smoothScrollToPosition(dex.get());
                    }
                    getPatientMedicalAdviceDetailListByPatInHosCode(dex.get(), scanPat.getPatInHosCode(),
                            true, hasPat, message);
                }

                @Override
                public void hintMsg(String msg) {
                    UtilTips.showTips(msg);
                }
            });
            // Skin-test results are requested alongside the advice fetch and are ready only when
            // their own reply arrives.
            getSkinTestResultListByPatInHosCode(value.getPatInHosCode());
        } else if (TextUtils.equals(ConfigDao.query().getOnly_one_pat_one_infusion(), "1") && !hasScanPat) {
            madapter.setAllNotSelectAndHasScan();
            UtilTips.showErrHintDialog(getActivity(), "提示", "请先扫描患者腕带");
            if (HTTSLib.getInstance().isSupportTTS()) {
                HTTSLib.getInstance().speak("请先扫描患者腕带", TextToSpeech.QUEUE_FLUSH);
            }
        } else {
            // When the lookup marks isCheckFinish as "1", the user is asked to finish the advice
            // instead of executing it. Confirmation comes back as a SureDialogEventBus.
            if(TextUtils.equals(value.isCheckFinish(), "1")){
                SureDialog.open("确定完成医嘱?", message,
                        regexPatientHandleReplace(code), value.getPatInHosId(), tv_time.getText().toString(),
                        getFragmentManager(), R.id.bottomsheet);
                return;
            }
            // The drug id is taken from the fetched advice matching the scanned code, and is
            // empty when none matches.
            String drugId = adviceModel_nurseListTemp != null ? Stream.of(adviceModel_nurseListTemp)
                    .filter(f -> TextUtils.equals(regexPatientHandleReplace(code), f.getRecordAutoId()))
                    .findFirst().map(DoctorAdviceModel_Nurse::getDrugId).orElse("") : "";
            if (scanPat == null) {
                UtilTips.showErrHintDialog(getActivity(), "提示", "请先扫描患者腕带");
                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak("请先扫描患者腕带", TextToSpeech.QUEUE_FLUSH);
                } else {
                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_scanwristbands);
                }
            } else {
                //判断皮试
                Optional<QuerySkinTestResultModel> ple = Stream.of(skinTestList)
                        .filter(x -> Arrays.binarySearch(new String[]{"2", "3", "4"}, x.getSkinTestResult()) >= 0
                                && TextUtils.equals(x.getOrderMainId(), madapter.getOrderMainIdByPlanId(adviceModel_nurseListTemp, regexPatientHandleReplace(code))))
                        .findFirst();

                if (!ple.isEmpty()) {
                    UtilTips.showErrHintDialog(getActivity(), "皮试结果为阳性");
                    if (HTTSLib.getInstance().isSupportTTS()) {
                        HTTSLib.getInstance().speak("皮试结果为阳性", TextToSpeech.QUEUE_FLUSH);
                    } else {
                        SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_skintestresultpositive);
                    }
                } else {
                    // With after-execution intake sync set to "1", or for a recovery operation,
                    // execution starts at once; any intake prompt comes later from
                    // showVolumeDialog.
                    if (TextUtils.equals(ConfigDao.query().is_exec_after_intake_sync(), "1") ||
                            TextUtils.equals(value.isRecoveryOperation(), "1")) {
                        executeMedicalAdvice(scanPat, "",
                                regexPatientHandleReplace(code), drugId, value.getFlagCross(), "0");
                    } else {
                        //重大项目入量验证
                        if (this.adviceModel_nurseListTemp != null && this.adviceModel_nurseListTemp.size() > 0) {
                            // If the scanned advice is flagged serious with "1", intake is
                            // asked before execution. The dialog answers with an
                            // OrderVolumeEventBus, which runs the execution with the entered
                            // volume.
                            List<DoctorAdviceModel_Nurse> adviceModel_nurseList = Stream.of(adviceModel_nurseListTemp)
                                    .filter(f -> TextUtils.equals(regexPatientHandleReplace(code), f.getRecordAutoId())).toList();
                            if (TextUtils.equals("1", adviceModel_nurseList.size() > 0 ? adviceModel_nurseList.get(0).getSeriousFlag() : "")) {
                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak("请输入入量", TextToSpeech.QUEUE_FLUSH);
                                } else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_inputintake);
                                }
                                new Timer().schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        AdviceVolumeDialog.open(adviceModel_nurseList, 1, scanPat, regexPatientHandleReplace(code), drugId);
                                    }
                                }, 100);

                            } else {
                                executeMedicalAdvice(scanPat, "",
                                        regexPatientHandleReplace(code), drugId,
                                        value.getFlagCross(), "0");
                            }

                        } else {
                            // With no fetched advices there is no seriousness flag to check, so
                            // execution starts directly.
                            executeMedicalAdvice(scanPat, "",
                                    regexPatientHandleReplace(code), drugId,
                                    value.getFlagCross(), "0");
                        }
                    }
                }
            }

        }

    }

    //扫描患者
    private void ScanHasPat(int length, List<MultiItemEntity> motems, ScanCodeResultModel value,
                            ScanPatCallBack scanPatCallBack) {
        // Searches the current rows by patInHosCode, and dex records the first match. If there is
        // no match and the lookup has a patInHosId, the list is reloaded and hasPat reports
        // whether the patient is now present, with dex set to its new row. Without an id, only the hint is
        // shown.
        AtomicInteger dex = new AtomicInteger(-1);
        IntStream.range(0, motems.size())
                .filter(value1 -> {
                    MultiItemEntity multiItemEntity = motems.get(value1);
                    boolean isEqualsPatientModel =
                            (multiItemEntity instanceof PatientModel_Nurse
                                    && TextUtils.equals(value.getPatInHosCode(), ((PatientModel_Nurse) multiItemEntity).getPatInHosCode()));
                    if (isEqualsPatientModel) {
                        dex.set(value1);
                    }
                    return isEqualsPatientModel;
                })
                .findFirst();

        if (dex.get() < 0) {
            if (!TextUtils.isEmpty(value.getPatInHosId())) {
                getPatientInfoAndFluidNumAndExecuteNumList(usageIds, fqIds, new ExecuteGetPatCallBack() {
                    @Override
                    public void getPatSuccess(List<MultiItemEntity> patients) {
                        IntStream.range(0, patients.size())
                                .filter(i -> patients.get(i) instanceof PatientModel_Nurse && TextUtils.equals(((PatientModel_Nurse) patients.get(i)).getPatInHosCode(), value.getPatInHosCode()))
                                .findFirst().ifPresent(dex::set);
                        boolean hasPat = dex.get() >= 0;
                        scanPatCallBack.hasPat(hasPat, dex);
                    }

                    @Override
                    public void getPatFaild() {
                        UtilTips.showErrHintDialog(getActivity(), "未获取到数据");
                    }
                });
            } else {
                scanPatCallBack.hintMsg("没有腕带");
            }
        } else {
            scanPatCallBack.hasPat(true, dex);
        }
    }


    /**
     * 停嘱统计暂停执行单
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOrderStopStats(OrderStopStatsEventBus value) {
        // Receives the stop-stats dialog's choices. Record ids of checked rows are saved under a
        // per-patient, per-date key so the dialog reopens with them, and the remaining count is
        // then announced.
        String operationTime = tv_time.getText() == null ? "" : tv_time.getText().toString();
        PatientModel_Nurse patientModel_nurse = value.getPatient();
        List<String> morePatInfo = Stream.of(value.getList())
                .filter(f -> f.getClientFlagCheck())
                .map(x -> x.getRecordAutoId())
                .collect(Collectors.toList());
        Hawk.put("orderStopStats" + patientModel_nurse.getPatInHosId() + operationTime, morePatInfo);
        infusionStatsHint(patientModel_nurse, morePatInfo, value.getExeType());
    }

    /**
     * Counts unexecuted infusion advices (exeType "1", status not "35"). Those with order status
     * "50" count only if checked. Example: R1 at "50" and checked, R2 at "50" and unchecked, and
     * R3 normal give R1 and R3, so "剩余2瓶未执行".
     */
    void infusionStatsHint(PatientModel_Nurse patientModel_nurse, List<String> morePatInfo, String exeType) {
        List<DoctorAdviceModel_Nurse> inFusionStops = Stream.of(patientModel_nurse.getAdviceList())
                .filter(f -> TextUtils.equals(f.getExeType(), "1")
                        && !TextUtils.equals(f.getExecStatus(), "35")
                        && (!TextUtils.equals(f.getOrderStatus(), "50")
                        || morePatInfo.contains(f.getRecordAutoId()))
                )
                .collect(Collectors.toList());
        Map<String, List<DoctorAdviceModel_Nurse>> inFusionStopGroup = Stream.of(inFusionStops)
                .collect(Collectors.groupingBy(DoctorAdviceModel_Nurse::getRecordAutoId));
        int inFusion_patIds = inFusionStopGroup.size();
        String message = "";
        // When nothing remains and exeType is not "1", the message stays empty.
        if (inFusion_patIds > 0) {
            message += "剩余" + inFusion_patIds + "瓶未执行";
        } else if (TextUtils.equals(exeType, "1")) {
            message = "该患者已完成所有输液";
        }
        if (HTTSLib.getInstance().isSupportTTS()) {
            HTTSLib.getInstance().speak(message, TextToSpeech.QUEUE_FLUSH);
        } else {
            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_success);
        }
        UtilTips.showTips(message);
    }

    /**
     * 设置用法与频次
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUsageFrequency(ExecuteEvent value) {
        // The new filters are kept for every later reload and advice fetch. The list is cleared
        // first so old rows do not show during the request.
        usageIds = value.getUsage();
        fqIds = value.getFrequency();
        madapter.setNewData(new ArrayList<>());
        getPatientInfoAndFluidNumAndExecuteNumList(value.getUsage(), value.getFrequency());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTendExec(SuspendExecEventBus value) {
        // Suspension changes from a dialog are passed straight to the server call.
        suspendOrderAndSaveRecord(value.getDoctoradvicemodelNurses(), value.isSuspend());
    }

    /**
     * 完成执行
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenExec(SureDialogEventBus value) {
        // Only a confirmed SureDialog finishes the advice; a cancelled one does nothing.
        if (value.getSure()) {
            updateOrderExecRecordFlagFinish(value.getCode(), value.getPatInHosId(), value.getTime());
        }
    }

    /**
     * 刷新计费
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenExec(RefreshAdviceChargeEventBus value) {
        // Sets charge "1" on every row in the adapter's flat data with the same record id and
        // redraws the whole list. Nothing changes on a failed charge.
        boolean success = value.getSuccess();
        DoctorAdviceModel_Nurse doctorAdviceModel_nurse = value.getDoctoradvicemodelNurse();
        if (success) {
            Stream.of(madapter.getData())
                    .forEach(f -> {
                        if (f instanceof DoctorAdviceModel_Nurse
                                && TextUtils.equals(doctorAdviceModel_nurse.getRecordAutoId(), ((DoctorAdviceModel_Nurse) f).getRecordAutoId())) {
                            ((DoctorAdviceModel_Nurse) f).setCharge("1");
                        }
                    });
            madapter.notifyDataSetChanged();
        }
    }

    /**
     * 输液医嘱执行弹窗回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventExec(OrderVolumeEventBus value) {
        // Reply from the intake dialog opened by ScanPatcodeOrAdviceCode. The execution still goes
        // through authorization and carries the entered volume.
        AdviceVolumeModel adviceVolumeModel = value.getAdviceVolumeModel();
        executeMedicalAdvice(adviceVolumeModel.getScanPat(), "",
                adviceVolumeModel.getAdviceCode(), adviceVolumeModel.getVolume(),
                adviceVolumeModel.getDugId(), adviceVolumeModel.getFlagCross(), "0");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventExec(AfterOrderVolumeEventBus value) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfusionOrderExec(InfusionOrderExecEventBus value) {
        // Builds a minimal scan result from the selected patient, so a patient must be selected.
        // The baby fields are set when the advice's baby id is neither empty nor "-1". The
        // execution is then sent with the refused flag "1".
        ScanCodeResultModel scanCodeResultModel = new ScanCodeResultModel();
        scanCodeResultModel.setPatInHosId(madapter.getSelect().getPatInHosId());
        scanCodeResultModel.setPatInHosCode(madapter.getSelect().getPatInHosCode());
        if (!TextUtils.isEmpty(value.getDoctoradvicemodelNurse().getBabyId()) &&
                !TextUtils.equals(value.getDoctoradvicemodelNurse().getBabyId(), "-1")) {
            scanCodeResultModel.setBabyCode("1");
            scanCodeResultModel.setBabyId(value.getDoctoradvicemodelNurse().getBabyId());
        }
        executeMedicalAdvice(scanCodeResultModel, value.getDoctoradvicemodelNurse().getOrderMainId(),
                value.getDoctoradvicemodelNurse().getRecordAutoId(), value.getDoctoradvicemodelNurse().getDrugId(),
                scanCodeResultModel.getFlagCross(), "1");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfusionOrderCancelRefuses(InfusionOrderCancelRefusesEventBus value) {
        // Same construction as the execution event, then a cancel with volume "0" and all continue
        // flags false.
        ScanCodeResultModel scanCodeResultModel = new ScanCodeResultModel();
        scanCodeResultModel.setPatInHosId(madapter.getSelect().getPatInHosId());
        scanCodeResultModel.setPatInHosCode(madapter.getSelect().getPatInHosCode());
        if (!TextUtils.isEmpty(value.getDoctoradvicemodelNurse().getBabyId()) &&
                !TextUtils.equals(value.getDoctoradvicemodelNurse().getBabyId(), "-1")) {
            scanCodeResultModel.setBabyCode("1");
            scanCodeResultModel.setBabyId(value.getDoctoradvicemodelNurse().getBabyId());
        }
        cancelPatRefusesUse(scanCodeResultModel, value.getDoctoradvicemodelNurse().getOrderMainId(),
                value.getDoctoradvicemodelNurse().getRecordAutoId(), "0", value.getDoctoradvicemodelNurse().getDrugId(),
                false, false, false,
                scanCodeResultModel.getFlagCross(), "0");
    }

    @Override
    public void scanHandlerQR(ScanEventBus scan) {
        // QR scans follow exactly the same path as other scans.
        scanHander(scan);
    }

    @Override
    protected String getExecType() {
        // Passed to the detail dialog together with getExeWorkType().
        return "0";
    }

    @Override
    protected int getExeWorkType() {
        // Also given to the adapter when it is created in initViewAndData.
        return 1;
    }

    @Override
    public void onKeyboardShow(int height) {
        super.onKeyboardShow(height);
        // The bottom margin is the keyboard height minus the status bar height, so the lower rows
        // stay above the keyboard. Example: 900 px and 60 px give 840 px. The list's parent must
        // use LinearLayout parameters for the cast to work.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) madapter.getRecyclerView().getLayoutParams();
        layoutParams.setMargins(0, 0, 0, height - getStatusBarHeight());
        madapter.getRecyclerView().setLayoutParams(layoutParams);
    }

    @Override
    public void onKeyboardHide(int height) {
        super.onKeyboardHide(height);
        // Removes the margin added while the keyboard was shown.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) madapter.getRecyclerView().getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        madapter.getRecyclerView().setLayoutParams(layoutParams);
    }


}
