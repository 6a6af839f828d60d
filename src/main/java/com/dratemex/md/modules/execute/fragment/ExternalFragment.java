/*
 * Lists the patients who have external-use orders for a chosen date, lets the nurse filter them by
 * usage and frequency, and executes orders either by scanning a wristband and then an order code,
 * or through events sent by the order and volume dialogs. A wristband scan stores the patient in
 * resultModelTemp and loads that patient's orders into adviceModel_nurseListTemp, and a later
 * order-code scan reads both, so a wristband scan or a tap comes first. Every execution passes the
 * certificate check in executeMedicalAdvice and then goes to real_executeMedicalAdvice. On success
 * that method updates the rows, requests charging and may open the intake-volume dialog. The
 * config flag is_exec_after_intake_sync decides whether volume is asked before execution
 * (AdviceVolumeDialog) or after it (AdviceVolumeAfterDialog), and volumeEvent and scanVolumeCode
 * carry that state between the two steps.
 */
package com.dratemex.md.modules.execute.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Collectors;
import com.annimon.stream.IntStream;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.SelectTimeActivity;
import com.dratemex.md.dao.ConfigDao;
import com.dratemex.md.model.ErrCode;
import com.dratemex.md.modules.execute.ExecuteActivity;
import com.dratemex.md.modules.execute.ExecuteGetPatCallBack;
import com.dratemex.md.modules.execute.adapter.Madapter;
import com.dratemex.md.modules.execute.base.BaseExeFragment;
import com.dratemex.md.modules.execute.caauth.AuthBeforeOptCallback;
import com.dratemex.md.modules.execute.caauth.CertAuthUtil;
import com.dratemex.md.modules.execute.dialog.AdviceVolumeAfterDialog;
import com.dratemex.md.modules.execute.dialog.AdviceVolumeDialog;
import com.dratemex.md.modules.execute.dialog.DoctorAdviceExecDialog;
import com.dratemex.md.modules.execute.view.UsageFrenquesSelectView;
import com.dratemex.md.util.Setting;
import com.dratemex.md.util.Util;
import com.dratemex.model.AdviceVolumeModel;
import com.dratemex.model.DeptModel;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.DoctorAdviceRecordNurseModel;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.model.ScanCodeResultModel;
import com.dratemex.model.UsageAndFrequencyModel;
import com.dratemex.model.event.AfterOrderVolumeEventBus;
import com.dratemex.model.event.ExecuteEvent;
import com.dratemex.model.event.OrderExecEventBus;
import com.dratemex.model.event.OrderVolumeEventBus;
import com.dratemex.model.event.RefreshAdviceChargeEventBus;
import com.dratemex.model.event.ScanEventBus;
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
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is itself the listener for list item taps, pull-to-refresh, and view clicks from
 * the filter button, the date label and the retry button, so all user input is routed through this
 * one instance.
 */
public class ExternalFragment extends BaseExeFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, View.OnClickListener {


    /**
     * Usage and frequency filter ids; both start empty and only onEventUsageFrequency replaces
     * them, and every list and detail query sends whatever they hold at that moment.
     */
    private String usageIds = "";
    private String fqIds = "";
    /**
     * Its text is the query date read by every request in this class, so it must hold a date
     * before the first load runs.
     */
    TextView tv_time;
    /**
     * Read from the host activity's intent and sent only with the patient-list query; stays null
     * if the extra is absent.
     */
    String classId = "";

    RecyclerViewSkeletonScreen skeletonScreen;
    BottomSheetLayout bottomsheet;
    Madapter madapter;
    /**
     * Orders of the most recently loaded patient. It is replaced by a fresh empty list when each
     * detail request starts, so an order-code scan made before the response arrives finds no
     * orders.
     */
    List<DoctorAdviceModel_Nurse> adviceModel_nurseListTemp;
    /**
     * Department sent with every request; it starts as the user's iso department and is switched
     * by scanCode when a scanned patient belongs to another department the user also holds.
     */
    DeptModel deptModelCache = null;
    /**
     * Result of the last wristband scan, or the patient of the loaded orders when they belong to
     * another patient; order-code scans execute against this patient.
     */
    ScanCodeResultModel resultModelTemp = null;
    /**
     * Last scanned code, read by showVolumeDialog after a scan-driven execution and cleared by the
     * AfterOrderVolumeEventBus handler.
     */
    String scanVolumeCode;
    /**
     * Set only by onEventTendExec; while non-null, showVolumeDialog builds the after-execution
     * volume dialog from this event instead of from scan state.
     */
    OrderExecEventBus volumeEvent;
    /**
     * Request code matched in onActivityResult for the date picker.
     */
    private static int REQUEST_SELECTTIME_CODE = 1;

    /**
     * Execution type sent with scan lookups and passed to DoctorAdviceExecDialog.
     */
    @Override
    protected String getExecType() {
        return "12";
    }

    /**
     * Work type handed to the adapter, the exec dialog and the after-execution volume dialog.
     */
    @Override
    protected int getExeWorkType() {
        return 9;
    }

    /**
     * No presenter is used; every request goes straight through CommonInterface.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_infusion;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        deptModelCache = EimApplication.getCurrentUser().getIsoUser();
        classId = getActivity().getIntent().getStringExtra("classId");
        RecyclerView rv_list = (RecyclerView) mContentView.findViewById(R.id.rv_list);
        tv_time = (TextView) mContentView.findViewById(R.id.tv_time);
        bottomsheet = (BottomSheetLayout) mContentView.findViewById(R.id.bottomsheet);
        tv_time.setText(Util.getToday(SelectTimeActivity.dateformat));
        rv_list.setLayoutManager(new SmoothLinearLayoutManager(mContext));
        madapter = new Madapter(null, getExeWorkType());
        madapter.bindToRecyclerView(rv_list);
        List<MultiItemEntity> enties = new ArrayList<>();

        madapter.setNewData(enties);

        skeletonScreen = Skeleton.bind(rv_list)
                .adapter(madapter)
                .frozen(true)
                .count(10)
                .load(R.layout.patskeletonitem)
                .show();
        // First load uses the empty filter ids held by the fields.
        getPatientInfoAndFluidNumAndExecuteNumList(usageIds, fqIds);

    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh indicator is closed at once rather than when the request ends; the skeleton
        // is not shown again, so the old rows stay visible until new data replaces them.
        refreshLayout.finishRefresh();
        getPatientInfoAndFluidNumAndExecuteNumList(usageIds, fqIds);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.schedule_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void setListener() {
        RefreshLayout refreshLayout = (RefreshLayout) mContentView.findViewById(R.id.refreshLayout);
        View id_tv_right = mContentView.findViewById(R.id.tv_usageFrenques);
        id_tv_right.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        madapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View view) {
        // tv_try exists only inside the error view built when a load fails, so that branch is a
        // retry with the current filters.
        int id = view.getId();
        if (id == R.id.tv_try) {
            getPatientInfoAndFluidNumAndExecuteNumList(usageIds, fqIds);
        } else if (id == R.id.tv_usageFrenques) {
            // The usage and frequency options are cached under "KEY_UF_ORAL". With a cached value
            // the selector opens directly. Without one, getInfusionUsageAndFrequency fetches the
            // options, caches them and then opens the selector, so the server is asked only while
            // nothing is cached.
            Object uf = Hawk.get("KEY_UF_ORAL", null);
            if (null != uf) {
                UsageFrenquesSelectView usageFrenquesSelectView = new UsageFrenquesSelectView();
                Bundle bundle = new Bundle();
                bundle.putString("KEY_UF", "KEY_UF_ORAL");
                usageFrenquesSelectView.setArguments(bundle);
                usageFrenquesSelectView.show(getFragmentManager(), R.id.bottomsheet);
            } else {
                getInfusionUsageAndFrequency();
            }
        } else if (id == R.id.tv_time) {
            Intent intent2 = new Intent(getActivity(), SelectTimeActivity.class);
            // The current date text is passed so the picker starts on the date being shown.
            intent2.putExtra("startDate", ((TextView) view).getText());
            startActivityForResult(intent2, REQUEST_SELECTTIME_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result changes the date; cancelling the picker leaves the list and date as
        // they were.
        if (requestCode == REQUEST_SELECTTIME_CODE && resultCode == Activity.RESULT_OK) {
            String selectDate = data.getStringExtra("selectdate");
            // An empty selection falls back to today instead of sending an empty date to the
            // server.
            if (TextUtils.isEmpty(selectDate)) {
                selectDate = Util.getToday(SelectTimeActivity.dateformat);
            }
            tv_time.setText(selectDate);
            getPatientInfoAndFluidNumAndExecuteNumList(usageIds, fqIds);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // View type 0 is a patient row and type 1 an order row; other types are ignored.
        if (adapter.getItemViewType(position) == 0) {
            PatientModel_Nurse patientModel = (PatientModel_Nurse) adapter.getItem(position);
            // Tapping an expanded patient only collapses it locally. Tapping a collapsed one marks
            // it selected and reloads its orders from the server before expanding, with no spoken
            // broadcast.
            if (patientModel.isExpanded()) {
                adapter.collapse(position);
            } else {
                madapter.setSelect(true, position);
                getPatientMedicalAdviceDetailListByPatInHosCode(position, patientModel.getPatInHosCode(), false, "");
            }

        } else if (adapter.getItemViewType(position) == 1) {
            // The order row is read from the adapter's data by position, and its record auto id
            // drives the record lookup.
            DoctorAdviceModel_Nurse doctorAdviceModel_nurse = (DoctorAdviceModel_Nurse) madapter.getData().get(position);
            getRecordList(doctorAdviceModel_nurse);
        }

    }


    /**
     * Fetches the execution records of one order and always opens the exec dialog on a list
     * response. A non-success code, null data or an empty list all lead to an empty record list
     * rather than no dialog.
     */
    private void getRecordList(final DoctorAdviceModel_Nurse doctoradvicemodelNurse) {
        CommonInterface.getExternalExecRecord(doctoradvicemodelNurse.getRecordAutoId(), new AppResultCallback<DoctorAdviceRecordNurseModel>(DoctorAdviceRecordNurseModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<DoctorAdviceRecordNurseModel>> model) {
                if (model.isOne() && model.getData() != null && !model.getData().isEmpty()) {
                    DoctorAdviceExec(doctoradvicemodelNurse, model.getData());
                } else {
                    DoctorAdviceExec(doctoradvicemodelNurse, new ArrayList<>());
                }
            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTendExec(OrderExecEventBus bus) {
        // The event is kept so that showVolumeDialog, after a successful execution, can open the
        // after-execution volume dialog for this same order.
        volumeEvent = bus;
        DoctorAdviceModel_Nurse doctoradvicemodelNurse = bus.getDoctoradvicemodelNurse();
        // The patient passed to the server is built from the order itself rather than from a
        // wristband scan. A baby id that is empty or "-1" counts as no baby, so babyCode and
        // babyId are set only for a real baby id.
        ScanCodeResultModel scanPat = new ScanCodeResultModel();
        scanPat.setPatInHosId(doctoradvicemodelNurse.getPatInHosId());
        if (!TextUtils.isEmpty(doctoradvicemodelNurse.getBabyId()) && !TextUtils.equals(doctoradvicemodelNurse.getBabyId(), "-1")) {
            scanPat.setBabyCode("1");
            scanPat.setBabyId(doctoradvicemodelNurse.getBabyId());
        }
        // When the config flag is not "1", a serious-flag order asks for intake volume first. The
        // volume dialog's result comes back as OrderVolumeEventBus and is executed by onEventExec.
        // Every other case executes at once with volume "0".
        if (!TextUtils.equals(ConfigDao.query().is_exec_after_intake_sync(), "1")) {
            if (TextUtils.equals("1", doctoradvicemodelNurse.getSeriousFlag())) {
                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak("请输入入量", 0);
                } else {
                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_inputintake);
                }
                AdviceVolumeDialog.open(bus.getList(), 1
                        , scanPat, doctoradvicemodelNurse.getRecordAutoId(), doctoradvicemodelNurse.getDrugId());
            } else {
                executeMedicalAdvice(scanPat, doctoradvicemodelNurse.getOrderMainId(), doctoradvicemodelNurse.getRecordAutoId(), doctoradvicemodelNurse.getDrugId(), scanPat.getFlagCross());
            }
        } else {
            executeMedicalAdvice(scanPat, doctoradvicemodelNurse.getOrderMainId(), doctoradvicemodelNurse.getRecordAutoId(), doctoradvicemodelNurse.getDrugId(), scanPat.getFlagCross());
        }
    }

    /**
     * Gathers only the expanded patients and looks up the orders with the tapped record auto id
     * among them. The fetched records are attached to the last match, and the dialog receives the
     * whole matching list.
     */
    public void DoctorAdviceExec(DoctorAdviceModel_Nurse doctoradvicemodelNurse, List<DoctorAdviceRecordNurseModel> list) {
        List<MultiItemEntity> pat = Stream.of(madapter.getData()).filter(patmodel -> {
            return (patmodel instanceof PatientModel_Nurse) && (((PatientModel_Nurse) patmodel).isExpanded());
        }).toList();

        List<DoctorAdviceModel_Nurse> advices = madapter.findDoctorAdviceModelByAutoId(pat, doctoradvicemodelNurse.getRecordAutoId());
        advices.get(advices.size() - 1).setRecordList(list);
        DoctorAdviceExecDialog.open(advices, getExeWorkType(), getExecType(), getFragmentManager(), R.id.bottomsheet);
    }


    /**
     * Convenience overload whose callbacks do nothing, for loads whose result needs no follow-up.
     */
    void getPatientInfoAndFluidNumAndExecuteNumList(String usageid, String frequencyid) {
        getPatientInfoAndFluidNumAndExecuteNumList(usageid, frequencyid, new ExecuteGetPatCallBack() {
            @Override
            public void getPatSuccess(List<MultiItemEntity> multiItemEntity) {

            }

            @Override
            public void getPatFaild() {

            }
        });
    }

    void getPatientInfoAndFluidNumAndExecuteNumList(String usageid, String frequencyid, ExecuteGetPatCallBack callBack) {
        // The plain empty view is set before each request, so a successful but empty result shows
        // it. The failure and error paths then swap in the retry view.
        madapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.custom_empty_view, null));
        String time = tv_time.getText() == null ? "" : tv_time.getText().toString();
        CommonInterface.getExternalAdvicePatInfoList(deptModelCache, "", "", time, usageid, frequencyid, "", "0", classId, new AppResultCallback<PatientModel_Nurse>(PatientModel_Nurse.class, false) {
            @Override
            public void onRespListSuccess(BaseModel model) {
                super.onRespListSuccess(model);
                // The skeleton is hidden on success, failure and error alike, so the placeholder
                // never outlives the first response.
                skeletonScreen.hide();
                if (model.isOne()) {
                    // Patients with an empty in-hospital code are dropped. The callback fires only
                    // for an isOne response, so a non-success list response leaves the old rows
                    // and never calls back.
                    List<MultiItemEntity> patientsList = Stream.of((List<MultiItemEntity>) model.getData()).filter(x -> !TextUtils.isEmpty(((PatientModel_Nurse) x).getPatInHosCode())).collect(Collectors.toList());
                    madapter.setNewData(patientsList);
                    callBack.getPatSuccess(patientsList);

                }

            }

            @Override
            public void onRespFailure(String code, String message) {
                super.onRespFailure(code, message);
                skeletonScreen.hide();
                View view = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                TextView tv_try = view.findViewById(R.id.tv_try);
                tv_try.setOnClickListener(ExternalFragment.this);
                tv_try.setVisibility(View.VISIBLE);
                madapter.setEmptyView(view);
                madapter.setNewData(new ArrayList<>());
                TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
                tv_hint.setText(message);
            }

            @Override
            public void onError(Throwable e, boolean isNetWorkError) {
                super.onError(e, isNetWorkError);
                skeletonScreen.hide();
                View view = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                TextView tv_try = view.findViewById(R.id.tv_try);
                tv_try.setOnClickListener(ExternalFragment.this);
                tv_try.setVisibility(View.VISIBLE);
                madapter.setEmptyView(view);
                madapter.setNewData(new ArrayList<>());
                TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
                tv_hint.setText(R.string.interface_err);
            }
        });

    }


    /**
     * A negative position means refresh adviceModel_nurseListTemp only, without touching the list.
     * Otherwise the patient is collapsed first and re-expanded later with fresh orders. The query
     * uses the usageIds and fqIds fields, not any ids passed to the list loader.
     */
    void getPatientMedicalAdviceDetailListByPatInHosCode(int postion, String patInHosCode, boolean broadcastAfterDownloadData, String broadcastContent) {
        adviceModel_nurseListTemp = new ArrayList<>();
        if (postion >= 0) {
            madapter.collapse(postion);
        }
        String time = tv_time.getText() == null ? "" : tv_time.getText().toString();
        CommonInterface.getExternalMedicalAdviceDetailListByPatInHosCode(patInHosCode, deptModelCache.getDeptId(), "", "", time, usageIds, fqIds, "", "0", new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class, false) {
            @Override
            public void onRespListSuccess(BaseModel model) {
                super.onRespListSuccess(model);
                if (model.isOne()) {
                    List<DoctorAdviceModel_Nurse> listData = (List<DoctorAdviceModel_Nurse>) model.getData();
                    adviceModel_nurseListTemp = listData;
                    if (postion >= 0) {//需要展开
                        // Walks from the end toward the start, so collapsing an expanded patient
                        // only removes rows after it, which were already visited. The target
                        // position is reached before any row above it is collapsed, so its index
                        // is still valid when its orders are set and it is expanded.
                        for (int i = madapter.getData().size(); i >= 0; i--) {
                            if (madapter.getItem(i) instanceof PatientModel_Nurse && ((PatientModel_Nurse) madapter.getItem(i)).isExpanded()) {
                                madapter.collapse(i);//收缩
                            } else if (i == postion) {//展开
                                ((PatientModel_Nurse) madapter.getItem(postion)).setNewSubItems(listData);
                                madapter.setNewData(madapter.getData());//必须刷新
                                madapter.expand(postion);
                            }
                        }
                        // The target's row can move after patients above it collapse. For example,
                        // if patient A at 0 is expanded with 3 orders and B at 4 is tapped, B
                        // expands at 4, then A collapses, and B ends up at 1. Mapping rows to
                        // codes (with "" for non-patient rows) and using indexOf finds that new
                        // index for scrolling.
                        List<String> getPatListPatInHosCode = Stream.of(madapter.getData()).map(pat -> {
                            if (pat instanceof PatientModel_Nurse) {
                                return ((PatientModel_Nurse) pat).getPatInHosCode();
                            }
                            return "";
                        }).collect(Collectors.toList());
                        int currentScanPatPosition = getPatListPatInHosCode.indexOf(patInHosCode);
                        madapter.getRecyclerView().smoothScrollToPosition(currentScanPatPosition);
                        String currentScanBedShowNo = ((PatientModel_Nurse) madapter.getItem(currentScanPatPosition)).getBedShowNo();
                        String currentScanPatName = ((PatientModel_Nurse) madapter.getItem(currentScanPatPosition)).getPatName();
                    }
                    // No orders gives a tip and a voice prompt. Otherwise, only scan-driven loads
                    // (broadcastAfterDownloadData true) speak the scan message and reopen the
                    // scanner so the nurse can scan the order code next.
                    if (listData == null || listData.size() == 0) {
                        UtilTips.showTips("患者没有此类医嘱信息");
                        if (HTTSLib.getInstance().isSupportTTS()) {
                            HTTSLib.getInstance().speak("患者没有此类医嘱信息", 0);
                        } else {
                            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_patnothasadvice);
                        }
                    } else {
                        if (broadcastAfterDownloadData) {
                            UtilTips.showTips(broadcastContent);
                            if (HTTSLib.getInstance().isSupportTTS()) {
                                HTTSLib.getInstance().speak(broadcastContent, 0);
                            } else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_scanexternalcode);
                            }
                            if (getActivity() instanceof ExecuteActivity) {
                                ((ExecuteActivity) getActivity()).jumpScanQRCode();
                            }
                        }
                    }
                }

            }
        });

    }


    /**
     * Execution without a volume sends "0".
     */
    void executeMedicalAdvice(final ScanCodeResultModel scanPat, final String ordid, final String ordlsh, final String drugId, String flagCross) {
        executeMedicalAdvice(scanPat, ordid, ordlsh, "0", drugId, flagCross);
    }

    void executeMedicalAdvice(final ScanCodeResultModel scanPat, final String ordid, final String ordlsh, final String volume, final String drugId, String flagCross) {
        // Every execution passes the certificate check first; on success the returned userId is
        // not used, and the first attempt always has forceExecute and ignoreNoPlan false.
        CertAuthUtil.getInstance().getAuthBeforeOpt(getActivity(), new AuthBeforeOptCallback() {
            @Override
            public void success(String userId) {
                real_executeMedicalAdvice(scanPat, ordid, ordlsh, volume, drugId, false, false, flagCross);
            }

            @Override
            public void fail(String msg) {
                UtilTips.showErrHintDialog(getActivity(), msg);
            }
        });

    }

    /**
     * Sends the execution and handles the result. Success updates the rows, requests charging,
     * shows a warning and may ask for volume. The stop and no-plan codes offer a confirmed retry
     * with stronger flags, and any other code shows an error.
     */
    void real_executeMedicalAdvice(final ScanCodeResultModel scanPat, final String ordid, final String ordlsh,
                                   final String volume, final String drugId, final boolean forceExecute, final boolean ignoreNoPlan, String flagCross) {
        String time = tv_time.getText() == null ? "" : tv_time.getText().toString();

        CommonInterface.executeExternalMedicalAdvice(deptModelCache, scanPat, ordid, ordlsh, "0", time, volume, drugId, forceExecute, ignoreNoPlan, flagCross, new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<DoctorAdviceModel_Nurse>> model) {
                if (model.isOne()) {
                    if (HTTSLib.getInstance().isSupportTTS()) {
                        HTTSLib.getInstance().speak(model.getMessage(), 0);
                    } else {
                        SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_success);
                    }
                    UtilTips.showTips(model.getMessage());

                    // Runs only when the adapter has a selected patient. ordlsh may hold several
                    // ids joined by commas; with "A1,A2", every order of the scanned patient whose
                    // record auto id is A1 or A2 is marked "35".
                    if (null != madapter.getSelect()) {
                        AtomicInteger curSelectPatPosition = new AtomicInteger(-1);
                        Stream.of(madapter.getData()).forEachIndexed((index, multiItemEntity) -> {
                            if (multiItemEntity instanceof PatientModel_Nurse
                                    && TextUtils.equals(scanPat.getPatInHosId(),
                                    ((PatientModel_Nurse) multiItemEntity).getPatInHosId())) {
                                curSelectPatPosition.set(index);
                                PatientModel_Nurse curpatModel = (PatientModel_Nurse) multiItemEntity;
                                Stream.of(curpatModel.getAdviceList()).forEach(advice -> {
                                    if (Stream.of(ordlsh.split(",")).collect(Collectors.toList())
                                            .contains(advice.getRecordAutoId())) {
                                        advice.setExecStatus("35");
                                    }
                                });
                            }
                        });
                        // Collapsing before refreshing counts and expanding again redraws the
                        // patient's order rows with the new status.
                        if (curSelectPatPosition.get() >= 0 && ((PatientModel_Nurse) madapter.getData().get(curSelectPatPosition.get())).isExpanded()) {
                            madapter.collapse(curSelectPatPosition.get());
                        }
                        madapter.refreshPatExeStatustimes();
                        if (curSelectPatPosition.get() >= 0) {
                            madapter.expand(curSelectPatPosition.get());
                        }
                    }

                    // Charging is requested after every successful execution with the same ids,
                    // and always with both force flags false, even when the execution itself was a
                    // forced retry.
                    execCharge(scanPat, ordid, ordlsh, volume, drugId, false, false);
                    // Only the first returned item's warning is shown, and its callback does
                    // nothing further.
                    if (null != model.getData() && model.getData().size() > 0) {
                        ShowWarningDialog(model.getData().get(0), new InfusionFragment.WarningCallBack() {
                            @Override
                            public void completed() {
                            }
                        });
                    }
                    // Runs after every success; it returns at once unless the after-execution
                    // intake config is "1".
                    showVolumeDialog();
                } else {
                    // A stopped-order code asks for confirmation and retries with forceExecute
                    // true. The retry calls real_executeMedicalAdvice directly, so the certificate
                    // check is not repeated.
                    if (TextUtils.equals(model.getCode(), ErrCode.OREDER_ADVICE_STOP.getErrCode())) {
                        if (!TextUtils.isEmpty(model.getVoiceMessage())) {
                            if (HTTSLib.getInstance().isSupportTTS()) {
                                HTTSLib.getInstance().speak(model.getVoiceMessage(), 0);
                            } else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                            }
                        }
                        new MaterialDialog.Builder(getActivity())
                                .title("温馨提示")
                                .content(model.getMessage())
                                .positiveText("执行")
                                .negativeText("取消")
                                .onPositive((dialog1, which) -> {
                                    real_executeMedicalAdvice(
                                            scanPat,
                                            ordid,
                                            ordlsh,
                                            volume,
                                            drugId,
                                            true,
                                            false,
                                            flagCross);
                                    dialog1.dismiss();
                                })
                                .onNegative((dialog1, which) -> dialog1.dismiss())
                                .build()
                                .show();
                    } else if (TextUtils.equals(model.getCode(), ErrCode.OREDER_ADVICE_NOPLAN.getErrCode())) {
                        if (!TextUtils.isEmpty(model.getVoiceMessage())) {
                            if (HTTSLib.getInstance().isSupportTTS()) {
                                HTTSLib.getInstance().speak(model.getVoiceMessage(), 0);
                            } else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                            }
                        }
                        new MaterialDialog.Builder(getActivity())
                                .title("温馨提示")
                                .content(model.getMessage())
                                .positiveText("执行")
                                .negativeText("取消")
                                .onPositive((dialog1, which) -> {
                                    real_executeMedicalAdvice(
                                            scanPat,
                                            ordid,
                                            ordlsh,
                                            volume,
                                            drugId,
                                            true,
                                            true,
                                            flagCross);
                                    dialog1.dismiss();
                                })
                                .onNegative((dialog1, which) -> dialog1.dismiss())
                                .build()
                                .show();
                    } else {
                        // Any other failure code speaks the voice message if one is given and
                        // shows the message in an error dialog; nothing is retried.
                        if (!TextUtils.isEmpty(model.getVoiceMessage())) {
                            if (HTTSLib.getInstance().isSupportTTS()) {
                                HTTSLib.getInstance().speak(model.getVoiceMessage(), 0);
                            } else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
                            }
                        }
                        UtilTips.showErrHintDialog(getActivity(), model.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Applies the charge result to the rows. Only when the adapter holds a scan result are the
     * matching orders of the scanned patient updated, using the same comma-split ids as execution,
     * and the patient collapsed and expanded again to redraw them. Otherwise the rows are left as
     * they are.
     */
    void execCharge(final ScanCodeResultModel scanPat, final String ordid, final String ordlsh, final String volume, final String drugId, final boolean forceExecute, final boolean ignoreNoPlan) {
        String time = tv_time.getText() == null ? "" : tv_time.getText().toString();
        CommonInterface.execCharge(deptModelCache, scanPat.getPatInHosId(), ordid, ordlsh, "0", time, volume, drugId, forceExecute, ignoreNoPlan, new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class) {
            @Override
            public void onRespObjSuccess(BaseModel<DoctorAdviceModel_Nurse> model) {
                if (model.isOne()) {
                    if (null != madapter.getHasScan()) {
                        AtomicInteger curSelectPatPosition = new AtomicInteger(-1);
                        Stream.of(madapter.getData()).forEachIndexed((index, multiItemEntity) -> {
                            if (multiItemEntity instanceof PatientModel_Nurse
                                    && TextUtils.equals(scanPat.getPatInHosId(),
                                    ((PatientModel_Nurse) multiItemEntity).getPatInHosId())) {
                                curSelectPatPosition.set(index);
                                PatientModel_Nurse curpatModel = (PatientModel_Nurse) multiItemEntity;
                                Stream.of(curpatModel.getAdviceList()).forEach(advice -> {
                                    if (Stream.of(ordlsh.split(",")).collect(Collectors.toList())
                                            .contains(advice.getRecordAutoId())) {
                                        advice.setCharge(model.getData().isCharge());
                                    }
                                });

                            }
                        });
                        if (curSelectPatPosition.get() >= 0) {
                            if (((PatientModel_Nurse) madapter.getData().get(curSelectPatPosition.get())).isExpanded()) {
                                madapter.collapse(curSelectPatPosition.get());
                            }
                            madapter.expand(curSelectPatPosition.get());
                        }
                    }
                }
            }
        });
    }

    void ShowWarningDialog(DoctorAdviceModel_Nurse doctoradvicemodelNurse, InfusionFragment.WarningCallBack callBack) {
        // With no warning text the callback runs at once and no dialog is shown; otherwise it runs
        // when the dialog is closed.
        if (TextUtils.isEmpty(doctoradvicemodelNurse.getWarningMessage())) {
            callBack.completed();
            return;
        }
        new MaterialDialog.Builder(getActivity())
                .content(doctoradvicemodelNurse.getWarningMessage())
                .positiveText("关闭")
                .onPositive((dialog1, which) -> {
                    callBack.completed();
                    dialog1.dismiss();
                })
                .build()
                .show();
    }

    /**
     * Every usage group is marked selected before the options are cached, so the selector first
     * opens with all groups chosen. Later opens read the cache in onClick instead of calling this
     * again.
     */
    void getInfusionUsageAndFrequency() {
        CommonInterface.getExternalUsageAndFrequency(new AppResultCallback<UsageAndFrequencyModel>(UsageAndFrequencyModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<UsageAndFrequencyModel> model) {
                super.onRespObjSuccess(model);
                if (model.isOne()) {
                    Stream.of(model.getData().getUsageGroupList()).forEachIndexed((i, usageGroupModel) -> {
                        usageGroupModel.setHasSelected(true);
                    });
                    Hawk.put("KEY_UF_ORAL", model.getData());
                    UsageFrenquesSelectView usageFrenquesSelectView = new UsageFrenquesSelectView();
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_UF", "KEY_UF_ORAL");
                    usageFrenquesSelectView.setArguments(bundle);
                    usageFrenquesSelectView.show(getFragmentManager(), R.id.bottomsheet);
                }
            }
        });

    }


    @Override
    public void scanHander(ScanEventBus bus) {
        super.scanHander(bus);
        scanCode(bus.getMessage());
    }


    void scanCode(final String codeString) {
        // A successful lookup is routed to the wristband or order-code handling, and the code is
        // passed along so that step can tell which kind it is.
        scanCode(codeString, new AppResultCallback<ScanCodeResultModel>(ScanCodeResultModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<ScanCodeResultModel> model) {
                super.onRespObjSuccess(model);
                if (model.isSuccess()) {
                    scanPatcodeOrAdviceCode(model.getData(), model.getMessage(), codeString);
                } else if (TextUtils.equals(model.getCode(), ErrCode.PAT_NOT_THIS_DEPT.getErrCode())) {
                    // The patient belongs to another department. The matching department of the
                    // user is looked up here, and deptModelCache is switched to it only when the
                    // dialog is confirmed.
                    Optional<DeptModel> selectDeptModelOptional = Stream.of(EimApplication.getCurrentUser().getIsoData()).filter(x -> {
                        if (TextUtils.equals(x.getDeptId(), model.getData().getDeptId())) {
                            return true;
                        }
                        return false;
                    }).findFirst();
                    if (selectDeptModelOptional.isPresent()) {
                        String message = "此患者属于【" + model.getData().getDeptName() + "】，是否继续执行？";
                        new MaterialDialog.Builder(getActivity())
                                .title("提示")
                                .content(message)
                                .positiveText("确定")
                                .negativeText("取消")
                                .onPositive((dialog1, which) -> {
                                    deptModelCache = selectDeptModelOptional.get();
                                    // On confirmation the list is reloaded under the new
                                    // department, and after it succeeds the same code is scanned
                                    // again, now sent with the new department id.
                                    getPatientInfoAndFluidNumAndExecuteNumList(usageIds, fqIds, new ExecuteGetPatCallBack() {
                                        @Override
                                        public void getPatSuccess(List<MultiItemEntity> multiItemEntity) {
                                            scanCode(codeString);
                                        }

                                        @Override
                                        public void getPatFaild() {

                                        }
                                    });

                                })
                                .onNegative((dialog1, which) -> dialog1.dismiss())
                                .build()
                                .show();

                    } else {
                        // When the user holds no matching department, the message is shown and no
                        // state changes.
                        String message1 = "此患者属于【" + model.getData().getDeptName() + "】，您无权操作";
                        UtilTips.showErrHintDialog(getActivity(), "提示", message1);
                    }
                } else {
                    UtilTips.showErrHintDialog(getActivity(), model.getMessage());
                    if (!TextUtils.isEmpty(model.getVoiceMessage())) {
                        if (HTTSLib.getInstance().isSupportTTS()) {
                            HTTSLib.getInstance().speak(model.getVoiceMessage(), 0);
                        } else {
                            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
                        }
                    }
                }
            }
        });


    }


    /**
     * Scan lookup sends the code, the shown date, this fragment's execution type and the current
     * department id.
     */
    void scanCode(String scancode, AppResultCallback callback) {
        String time = tv_time.getText() == null ? "" : tv_time.getText().toString();
        CommonInterface.scanCode(scancode, time, getExecType(), deptModelCache.getDeptId(), callback);
    }


    void scanPatcodeOrAdviceCode(final ScanCodeResultModel scanPat, String Message, String scancode) {
        // The code is stored before classification so showVolumeDialog can later match it against
        // the loaded orders.
        List<MultiItemEntity> data = madapter.getData();
        scanVolumeCode = scancode;
        int patcodeLenght = 0;
        // A missing or non-numeric configured length leaves 0, so only the Setting.D1 prefix
        // identifies a wristband. With a length of "10", a 10-character code without the prefix
        // also counts as a wristband.
        try {
            String pat_in_hos_code_length = ConfigDao.query().getPat_in_hos_code_length();
            patcodeLenght = Integer.parseInt(pat_in_hos_code_length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (scancode.startsWith(Setting.D1) || (!scancode.startsWith(Setting.D1) && patcodeLenght > 0 && scancode.length() == patcodeLenght)) {//扫描了患者腕带
            resultModelTemp = scanPat;
            // The AtomicInteger carries the matched index out of the lambda, and findFirst stops
            // at the first patient whose code equals the scanned one.
            AtomicInteger integer = new AtomicInteger(-1);
            IntStream.range(0, data.size())
                    .filter(i -> {
                        boolean isMatch = false;
                        MultiItemEntity pat = data.get(i);
                        if (pat instanceof PatientModel_Nurse &&
                                TextUtils.equals(scanPat.getPatInHosCode(), ((PatientModel_Nurse) pat).getPatInHosCode())) {
                            isMatch = true;
                        }
                        if (isMatch) {
                            integer.set(i);
                        }
                        return isMatch;
                    }).findFirst();
            // A listed patient is selected, marked scanned, scrolled to and has its orders loaded
            // with the scan message broadcast. A patient not in the list still gets the message
            // spoken, and the scanner is reopened.
            if (integer.get() >= 0) {
                madapter.setSelectAndHasScanAndScanCodeResult(scanPat, integer.get());
                madapter.getRecyclerView().smoothScrollToPosition(integer.get());
                getPatientMedicalAdviceDetailListByPatInHosCode(integer.get(), scanPat.getPatInHosCode(), true, Message);
            } else {
                UtilTips.showTips(Message);
                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak(Message, 0);
                } else {
                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_scanliscode);
                }
                if (getActivity() instanceof ExecuteActivity) {
                    ((ExecuteActivity) getActivity()).jumpScanQRCode();
                }
            }
        } else {
            // The patient id comes from the last wristband scan, but a non-empty loaded order list
            // overrides it with its first order's patient; drugId comes from the order matching
            // the code, or from that first order when none matches.
            volumeEvent = null;
            String curScanPatInHosId = "";
            String drugId = "";
            if (resultModelTemp != null) {
                curScanPatInHosId = resultModelTemp.getPatInHosId();
            }
            if (adviceModel_nurseListTemp != null && !adviceModel_nurseListTemp.isEmpty()) {
                curScanPatInHosId = adviceModel_nurseListTemp.get(0).getPatInHosId();
                // A patient expanded by a tap, not by a wristband scan, becomes the scanned
                // patient here.
                if (resultModelTemp == null || !TextUtils.equals(resultModelTemp.getPatInHosId(), curScanPatInHosId)) {
                    resultModelTemp = scanPatFromAdvice(adviceModel_nurseListTemp.get(0));
                }
                // drugId and seriousFlag are taken from the order matching the code, or from the
                // first loaded order when none matches. The matching list is what the volume
                // dialog receives.
                List<DoctorAdviceModel_Nurse> adviceModel_nurseList = Stream.of(adviceModel_nurseListTemp)
                        .filter(x -> TextUtils.equals(regexPatientHandleReplace(scancode), x.getRecordAutoId())).toList();
                DoctorAdviceModel_Nurse scannedAdvice = adviceModel_nurseList.isEmpty() ? adviceModel_nurseListTemp.get(0) : adviceModel_nurseList.get(0);
                drugId = scannedAdvice.getDrugId();
                String seriousFlag = scannedAdvice.getSeriousFlag();
                if (!TextUtils.equals(ConfigDao.query().is_exec_after_intake_sync(), "1")) {
                    if (TextUtils.equals("1", seriousFlag)) {
                        if (HTTSLib.getInstance().isSupportTTS()) {
                            HTTSLib.getInstance().speak("请输入入量", 0);
                        } else {
                            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_inputintake);
                        }

                        String finalDrugId = drugId;
                        // The volume dialog opens from a Timer task 100 ms later. The early return
                        // leaves execution to the OrderVolumeEventBus the dialog produces.
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                AdviceVolumeDialog.open(adviceModel_nurseList, 1
                                        , resultModelTemp, regexPatientHandleReplace(scancode), finalDrugId);
                            }
                        }, 100);

                        return;
                    }
                }
            }
            // Without any known patient nothing is executed, and the nurse is prompted to scan a
            // wristband first.
            if (TextUtils.isEmpty(curScanPatInHosId)) {
                UtilTips.showTips("请先扫描患者腕带");
                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak("请先扫描患者腕带", 0);
                } else {
                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_scanwristbands);
                }
                return;
            }
            // Executes the scanned order for the last wristband patient, with an empty order id
            // and flagCross from this scan's result.
            executeMedicalAdvice(resultModelTemp, "", regexPatientHandleReplace(scancode), drugId, scanPat.getFlagCross());
        }
    }


    void showVolumeDialog() {
        // Only when volume is entered after execution does this do anything; otherwise volume was
        // already handled before execution.
        if (!TextUtils.equals(ConfigDao.query().is_exec_after_intake_sync(), "1")) {
            return;
        }
        // An execution started from the exec dialog event builds the patient from that order, with
        // the same baby rule as onEventTendExec. The dialog opens only for a serious-flag order.
        if (null != volumeEvent) {
            DoctorAdviceModel_Nurse doctoradvicemodelNurse = volumeEvent.getDoctoradvicemodelNurse();
            ScanCodeResultModel scanPat = new ScanCodeResultModel();
            scanPat.setPatInHosId(doctoradvicemodelNurse.getPatInHosId());
            if (!TextUtils.isEmpty(doctoradvicemodelNurse.getBabyId()) && !TextUtils.equals(doctoradvicemodelNurse.getBabyId(), "-1")) {
                scanPat.setBabyCode("1");
                scanPat.setBabyId(doctoradvicemodelNurse.getBabyId());
            }
            if (TextUtils.equals("1", doctoradvicemodelNurse.getSeriousFlag())) {
                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak("请输入入量", 0);
                } else {
                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_inputintake);
                }
                AdviceVolumeAfterDialog.open(volumeEvent.getList(), getExeWorkType()
                        , scanPat, doctoradvicemodelNurse.getRecordAutoId(), doctoradvicemodelNurse.getDrugId());
            }
        } else {
            // A scan-driven execution matches the last scanned code against the loaded orders and
            // decides on the matching order's serious flag, or the first order's when none matches.
            if (adviceModel_nurseListTemp == null || adviceModel_nurseListTemp.isEmpty()) {
                return;
            }
            List<DoctorAdviceModel_Nurse> adviceModel_nurseList = Stream.of(adviceModel_nurseListTemp)
                    .filter(x -> TextUtils.equals(regexPatientHandleReplace(scanVolumeCode), x.getRecordAutoId())).toList();
            DoctorAdviceModel_Nurse volumeAdvice = adviceModel_nurseList.isEmpty() ? adviceModel_nurseListTemp.get(0) : adviceModel_nurseList.get(0);
            String seriousFlag = volumeAdvice.getSeriousFlag();
            final String volumeDrugId = volumeAdvice.getDrugId();
            if (TextUtils.equals("1", seriousFlag)) {
                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak("请输入入量", 0);
                } else {
                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_inputintake);
                }
                // Opened from a Timer task after 100 ms, like the before-execution dialog in
                // scanPatcodeOrAdviceCode.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        AdviceVolumeAfterDialog.open(adviceModel_nurseList, getExeWorkType()
                                , resultModelTemp, regexPatientHandleReplace(scanVolumeCode), volumeDrugId);
                    }
                }, 100);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUsageFrequency(ExecuteEvent event) {
        // The new filter ids are stored so later detail queries and reloads keep using them, then
        // the list is reloaded.
        usageIds = event.getUsage();
        fqIds = event.getFrequency();
        getPatientInfoAndFluidNumAndExecuteNumList(event.getUsage(), event.getFrequency());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventExec(OrderVolumeEventBus bus) {
        AdviceVolumeModel adviceVolumeModel = bus.getAdviceVolumeModel();
        executeMedicalAdvice(
                adviceVolumeModel.getScanPat(),
                "",
                adviceVolumeModel.getAdviceCode(),
                adviceVolumeModel.getVolume(),
                adviceVolumeModel.getDugId(),
                adviceVolumeModel.getFlagCross());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventExec(AfterOrderVolumeEventBus bus) {
        // Clearing both after the after-execution volume step keeps a later execution from
        // reopening the dialog for an old order.
        scanVolumeCode = null;
        volumeEvent = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenExec(RefreshAdviceChargeEventBus bus) {
        boolean isCharge = bus.getSuccess();
        DoctorAdviceModel_Nurse doctoradvicemodelNurse = bus.getDoctoradvicemodelNurse();
        if (isCharge) {
            Stream.of(madapter.getData()).forEach(entity -> {
                if (entity instanceof DoctorAdviceModel_Nurse
                        && TextUtils.equals(doctoradvicemodelNurse.getRecordAutoId(),
                        ((DoctorAdviceModel_Nurse) entity).getRecordAutoId())) {
                    ((DoctorAdviceModel_Nurse) entity).setCharge("1");
                }
            });
            madapter.notifyDataSetChanged();
        }
    }

    @Override
    public void scanHandlerQR(ScanEventBus bus) {
        scanHander(bus);
    }
}
