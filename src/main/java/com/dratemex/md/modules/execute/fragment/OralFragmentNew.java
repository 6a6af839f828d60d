/*
 * Runs a nurse's oral-medication execution screen. It loads the day's patients into an expandable
 * list, expands a patient into their advice on a tap or a wristband scan, and executes advice
 * after certificate authorization. The text of tv_time is the date sent with every request, and
 * usageIds/fqIds filter the lists. resultModelTemp and adviceModel_nurseListTemp remember the last
 * scanned patient and their loaded advice, so a later advice-barcode scan runs against them.
 * Special server reply codes reopen a confirm dialog and retry with an extra continue flag, and
 * EventBus handlers feed in execution requests, volume entries, filter changes and charge results.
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
import com.dratemex.md.modules.execute.adapter.OralNewAdapter;
import com.dratemex.md.modules.execute.base.BaseExeFragment;
import com.dratemex.md.modules.execute.caauth.AuthBeforeOptCallback;
import com.dratemex.md.modules.execute.caauth.CertAuthUtil;
import com.dratemex.md.modules.execute.dialog.AdviceVolumeAfterDialog;
import com.dratemex.md.modules.execute.dialog.AdviceVolumeDialog;
import com.dratemex.md.modules.execute.dialog.DoctorAdviceExecDialog;
import com.dratemex.md.modules.execute.dialog.DoctorAdviceExecNewDialog;
import com.dratemex.md.modules.execute.listener.PlanExeCallBack;
import com.dratemex.md.modules.execute.view.UsageFrenquesSelectView;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.util.GlobalVar;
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
 * The fragment is its own item-click, child-click, view-click and refresh listener.
 * initViewAndData and setListener register it with the adapter, the filter and date views and the
 * refresh layout.
 */
public class OralFragmentNew extends BaseExeFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Request code for the date picker. onActivityResult compares against it to tell a date result
     * from a signing result.
     */
    private static int REQUEST_SELECTTIME_CODE = 1;
    /**
     * Usage filter ids. Empty until an ExecuteEvent sets them; the patient list and advice detail
     * requests both send them.
     */
    private String usageIds = "";
    /**
     * Frequency filter ids. Set together with usageIds and sent alongside them.
     */
    private String fqIds = "";


    /**
     * Hawk key that holds the patient id handed to the signing page. onActivityResult reads it
     * back, because the web page result carries no id of its own.
     */
    public static final String SIGN_PAT_DATA = "sign_pat_data";

    /**
     * Request code for the signing web page, matched in onActivityResult.
     */
    public static int REQUEST_SIGN_CODE = 123;

    /**
     * Read from the host activity's intent and passed unchanged to every patient list request.
     */
    String classId = "";


    /**
     * Its text is the working date: every list, record, scan and execution request reads it as the
     * date parameter.
     */
    TextView tv_time;
    OralNewAdapter madapter;
    /**
     * Last execution request received over EventBus. When non-null, showVolumeDialog takes its
     * advice instead of the scan path; AfterOrderVolumeEventBus clears it.
     */
    OrderExecEventBus volumeEvent;
    /**
     * Raw text of the last scanned code. showVolumeDialog passes it through
     * regexPatientHandleReplace and uses the result as the record id.
     */
    String scanVolumeCode;
    /**
     * Advice of the patient most recently loaded. It is reset to an empty list when each detail
     * request starts and replaced on success. Its first item supplies the patient id and drug id
     * for advice-barcode scans.
     */
    List<DoctorAdviceModel_Nurse> adviceModel_nurseListTemp;
    /**
     * Scan result of the last wristband scan, or the patient of the loaded advice when it belongs
     * to another patient. Advice-barcode executions and the scan-path volume dialog use it as the
     * patient.
     */
    ScanCodeResultModel resultModelTemp = null;
    BottomSheetLayout bottomsheet;
    /**
     * Department sent with requests. It starts as the user's current department and is replaced in
     * scanCode when a scanned patient belongs to another department the user holds.
     */
    DeptModel deptModelCache = null;

    /**
     * Placeholder rows shown until the first patient list response, success or failure, hides
     * them.
     */
    RecyclerViewSkeletonScreen skeletonScreen;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_infusion;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        // Must be set before the first list request below, because that request and every later
        // scan read deptModelCache.
        deptModelCache = EimApplication.getCurrentUser().getIsoUser();
        classId = getActivity().getIntent().getStringExtra("classId");
        RecyclerView recyclerView = mContentView.findViewById(R.id.rv_list);
        tv_time = mContentView.findViewById(R.id.tv_time);
        bottomsheet = mContentView.findViewById(R.id.bottomsheet);
        // The date defaults to today, so the first load shows today's patients.
        tv_time.setText(Util.getToday(SelectTimeActivity.dateformat));

        recyclerView.setLayoutManager(new SmoothLinearLayoutManager(mContext));
        madapter = new OralNewAdapter(null, getExeWorkType());
        // Signing flow: store the patient id in Hawk, then open the signing page for a result. On
        // RESULT_OK, onActivityResult reads the id back and hands it to the adapter.
        madapter.setSignClickCallBack(patInHosId -> {
            String url = GlobalVar.N_HIS_PAGE_URL_NURSE + "/sign/patSign.html?PatInHosId=" + patInHosId + "&SignWay=1&SignType=4";

            Hawk.put(SIGN_PAT_DATA, patInHosId);
            WebViewActivity.open(this, "", url, REQUEST_SIGN_CODE);
        });
        madapter.bindToRecyclerView(recyclerView);
        //添加骨架屏
        ArrayList<MultiItemEntity> objects = new ArrayList<>();
        madapter.setNewData(objects);
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(madapter)
                .frozen(true)
                .count(10)
                .load(R.layout.patskeletonitem)
                .show();

        // First load with the empty default filters.
        getPatientInfoAndFluidNumAndExecuteNumList(usageIds, fqIds);
        madapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The refresh indicator closes at once; the reload that follows runs asynchronously and
        // updates the list when it answers.
        refreshlayout.finishRefresh();
        getPatientInfoAndFluidNumAndExecuteNumList(usageIds, fqIds);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.schedule_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void setListener() {
        RefreshLayout refreshLayout = mContentView.findViewById(R.id.refreshLayout);
        mContentView.findViewById(R.id.tv_usageFrenques).setOnClickListener(this);
        tv_time.setOnClickListener(this);
        madapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        // The retry button id comes from the error view that the list request inflates on failure;
        // its click lands here and reloads with the current filters.
        int id = v.getId();
        if (id == R.id.tv_try) {
            getPatientInfoAndFluidNumAndExecuteNumList(usageIds, fqIds);
        } else if (id == R.id.tv_usageFrenques) {
            // Usage/frequency options are cached in Hawk under "KEY_UF_ORAL". If cached, the
            // selection sheet opens straight away with that key. Otherwise
            // getInfusionUsageAndFrequency fetches and caches them, then opens the same sheet.
            if (Hawk.get("KEY_UF_ORAL", null) != null) {
                UsageFrenquesSelectView usageFrenquesView = new UsageFrenquesSelectView();
                Bundle bundle = new Bundle();
                bundle.putString("KEY_UF", "KEY_UF_ORAL");
                usageFrenquesView.setArguments(bundle);
                usageFrenquesView.show(getFragmentManager(), R.id.bottomsheet);
            } else {
                getInfusionUsageAndFrequency();
            }
        } else if (id == R.id.tv_time) {
            Intent intent0 = new Intent(getActivity(), SelectTimeActivity.class);
            // The current date text is passed so the picker starts on the date already shown.
            intent0.putExtra("startDate", ((TextView) v).getText());
            intent0.putExtra("exeWorkType", getExeWorkType());
            startActivityForResult(intent0, REQUEST_SELECTTIME_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECTTIME_CODE && resultCode == Activity.RESULT_OK) {
            // An empty selection falls back to today rather than leaving tv_time blank, since
            // every request sends that text.
            String newDate = data.getStringExtra("selectdate");
            if (TextUtils.isEmpty(newDate)) {
                newDate = Util.getToday(SelectTimeActivity.dateformat);
            }
            tv_time.setText(newDate);
            getPatientInfoAndFluidNumAndExecuteNumList(usageIds, fqIds);
        } else if (requestCode == REQUEST_SIGN_CODE && resultCode == Activity.RESULT_OK) {
            // The id stored before the signing page opened is passed to the adapter to mark that
            // patient's signing state.
            String string = Hawk.get(SIGN_PAT_DATA);
            madapter.setSignPatData(string);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; all network calls go straight through CommonInterface.
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // View type 0 rows are patients and type 1 rows are advice, as the casts show. Tapping an
        // expanded patient collapses it. Otherwise the patient is marked selected and its advice
        // is loaded, and the expansion happens when that request succeeds.
        if (adapter.getItemViewType(position) == 0) {
            PatientModel_Nurse patientModelNurse = (PatientModel_Nurse) adapter.getItem(position);
            if (patientModelNurse.isExpanded()) {
                adapter.collapse(position);
            } else {
                madapter.setSelect(true, position);
                getPatientMedicalAdviceDetailListByPatInHosCode(position, patientModelNurse.getPatInHosCode(), false, "");
            }
        } else if (adapter.getItemViewType(position) == 1) {

            //医嘱
            PatientModel_Nurse patientModelNurse = madapter.getSelect();

            DoctorAdviceModel_Nurse doctoradvicemodelNurse = (DoctorAdviceModel_Nurse) madapter.getData().get(position);

            getRecordList(doctoradvicemodelNurse, patientModelNurse);
        }
    }

    /**
     * 获取医嘱执行计划及执行记录
     */
    private void getRecordList(DoctorAdviceModel_Nurse doctoradvicemodelNurse, PatientModel_Nurse patientModelNurse) {
        // Uses an empty date if the view text is null; the page is always "0".
        String sttsttime = tv_time.getText() == null ? "" : tv_time.getText().toString();
        String page = "0";

        CommonInterface.getOralAdvicePlanListAndOrderExecRecordList(sttsttime, page, patientModelNurse.getPatInHosCode()
                , doctoradvicemodelNurse.getOrderMainId(), new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class, false) {

            @Override
            public void onRespListSuccess(BaseModel<List<DoctorAdviceModel_Nurse>> response) {
                // Collects the selected patient's advice sharing this row's orderMainId. On
                // success the dialog shows them with the server's plans and records. Its execute
                // callback runs executeMedicalAdvice for the chosen liquid with volume "0" and the
                // patient's flagCross.
                List<DoctorAdviceModel_Nurse> adviceModels = Stream.of(madapter.getSelect().getAdviceList()).filter(i -> TextUtils.equals(doctoradvicemodelNurse.getOrderMainId(), i.getOrderMainId())).toList();
                if (response.isSuccess()) {
                    DoctorAdviceExecNewDialog.open(adviceModels, response.getData(), getExeWorkType(), getFragmentManager(), R.id.bottomsheet, new PlanExeCallBack() {
                        @Override
                        public void execute(DoctorAdviceExecNewDialog doctorAdviceExecNewDialog, DoctorAdviceModel_Nurse selectedLiquid) {
                            ScanCodeResultModel scanCodeResultModel = new ScanCodeResultModel();
                            scanCodeResultModel.setPatInHosId(patientModelNurse.getPatInHosId());
                            executeMedicalAdvice(scanCodeResultModel, selectedLiquid.getOrderMainId(), selectedLiquid.getRecordAutoId(), selectedLiquid.getDrugId(), patientModelNurse.getFlagCross());
                        }
                    });
                } else {
                    // When the server reports failure, the dialog still opens, using advice found
                    // in the expanded patients' rows, but with no execute callback.
                    List patients = Stream.of(madapter.getData()).filter(i -> {
                        return i instanceof PatientModel_Nurse && ((PatientModel_Nurse) i).isExpanded();
                    }).toList();
                    DoctorAdviceExecNewDialog.open(adviceModels, madapter.findDoctorAdviceModelByAutoId(patients, doctoradvicemodelNurse.getOrderMainId()), getExeWorkType(), getFragmentManager(), R.id.bottomsheet);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTendExec(OrderExecEventBus event) {
        // Stored so that showVolumeDialog, after a successful execution, knows which advice the
        // intake volume is for.
        volumeEvent = event;
        DoctorAdviceModel_Nurse doctoradvicemodelNurse = event.getDoctoradvicemodelNurse();
        ScanCodeResultModel scanPat = new ScanCodeResultModel();
        scanPat.setPatInHosId(doctoradvicemodelNurse.getPatInHosId());
        //判断是否为婴儿医嘱
        if (!TextUtils.isEmpty(doctoradvicemodelNurse.getBabyId()) && !TextUtils.equals(doctoradvicemodelNurse.getBabyId(), "-1")) {
            scanPat.setBabyCode("1");
            scanPat.setBabyId(doctoradvicemodelNurse.getBabyId());
        }

        // If intake is not recorded after execution (config flag not "1") and the advice is
        // serious (flag "1"), the volume is asked for first. A spoken or sound prompt plays, then
        // AdviceVolumeDialog opens, and execution happens later in
        // onEventExec(OrderVolumeEventBus). Otherwise execution starts now with volume "0".
        if (!TextUtils.equals(ConfigDao.query().is_exec_after_intake_sync(), "1") && TextUtils.equals("1", doctoradvicemodelNurse.getSeriousFlag())) {
            if (HTTSLib.getInstance().isSupportTTS()) {
                HTTSLib.getInstance().speak("请输入入量", TextToSpeech.QUEUE_FLUSH);
            } else {
                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_inputintake);
            }
            AdviceVolumeDialog.open(event.getList(), 1, scanPat, doctoradvicemodelNurse.getRecordAutoId(), doctoradvicemodelNurse.getDrugId());
        } else {
            executeMedicalAdvice(scanPat, doctoradvicemodelNurse.getOrderMainId(), doctoradvicemodelNurse.getRecordAutoId(), doctoradvicemodelNurse.getDrugId(), scanPat.getFlagCross());
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenExec(RefreshAdviceChargeEventBus event) {
        // On a successful charge, every loaded advice row with the same recordAutoId is marked
        // charged "1" and the list redrawn. A failed charge changes nothing.
        boolean success = event.getSuccess();
        DoctorAdviceModel_Nurse doctoradvicemodelNurse = event.getDoctoradvicemodelNurse();

        if (success) {
            Stream.of(madapter.getData()).forEach(i -> {
                if (i instanceof DoctorAdviceModel_Nurse && TextUtils.equals(doctoradvicemodelNurse.getRecordAutoId(), ((DoctorAdviceModel_Nurse) i).getRecordAutoId())) {
                    ((DoctorAdviceModel_Nurse) i).setCharge("1");
                }
            });


            madapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the execution dialog for advice found by recordAutoId among expanded patients. The
     * given records are attached to the last match found.
     */
    public void DoctorAdviceExec(DoctorAdviceModel_Nurse doctoradvicemodelNurse, List<DoctorAdviceRecordNurseModel> recordNurseModels) {

        List patients = Stream.of(madapter.getData()).filter(i -> {
            return i instanceof PatientModel_Nurse && ((PatientModel_Nurse) i).isExpanded();
        }).toList();
        List<DoctorAdviceModel_Nurse> adviceModels = madapter.findDoctorAdviceModelByAutoId(patients, doctoradvicemodelNurse.getRecordAutoId());
        adviceModels.get(adviceModels.size() - 1).setRecordList(recordNurseModels);
        DoctorAdviceExecDialog.open(adviceModels, getExeWorkType(), getExecType(), getFragmentManager(), R.id.bottomsheet);
    }

    /**
     * Overload for callers that need no result; both callbacks do nothing.
     */
    void getPatientInfoAndFluidNumAndExecuteNumList(String usage, String frequency) {
        getPatientInfoAndFluidNumAndExecuteNumList(usage, frequency, new ExecuteGetPatCallBack() {
            @Override
            public void getPatSuccess(List<MultiItemEntity> patients) {

            }

            @Override
            public void getPatFaild() {

            }
        });
    }

    void getPatientInfoAndFluidNumAndExecuteNumList(String usage, String frequency, ExecuteGetPatCallBack callBack) {
        // The plain empty view is restored before each request, because the failure paths replace
        // it with a retry view.
        madapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.custom_empty_view, null));
        String sttsttime = tv_time.getText() == null ? "" : tv_time.getText().toString();
        String page = "0";
        CommonInterface.requestOralPatientInfoAndFluidNumAndExecuteNumList(deptModelCache,
                "", "", sttsttime, usage, frequency, "", page, classId, new AppResultCallback<PatientModel_Nurse>(PatientModel_Nurse.class, false) {


                    @Override
                    public void onRespListSuccess(BaseModel model) {
                        super.onRespListSuccess(model);
                        skeletonScreen.hide();
                        // Only an isOne reply updates the list, and only this path reports to the
                        // callback. Patients with an empty PatInHosCode are dropped, since scan
                        // matching and advice loading key on that code.
                        if (model.isOne()) {
                            List<PatientModel_Nurse> patientModel_nurseList = (List<PatientModel_Nurse>) model.getData();
                            List patients = Stream.of(patientModel_nurseList).filter(i -> !TextUtils.isEmpty(i.getPatInHosCode())).collect(Collectors.toList());
                            madapter.setNewData(patients);
                            callBack.getPatSuccess(patients);
                        }
                    }

                    @Override
                    public void onRespFailure(String errCode, String msg) {
                        super.onRespFailure(errCode, msg);
                        skeletonScreen.hide();
                        // On a server failure the retry view becomes the empty view, the list is
                        // cleared so that view shows, and the hint shows the server's message.
                        View view = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                        TextView tv_try = view.findViewById(R.id.tv_try);
                        tv_try.setOnClickListener(OralFragmentNew.this);
                        tv_try.setVisibility(View.VISIBLE);
                        madapter.setEmptyView(view);
                        madapter.setNewData(new ArrayList<MultiItemEntity>());
                        ((TextView) view.findViewById(R.id.tv_hint)).setText(msg);
                    }

                    @Override
                    public void onError(Throwable t, boolean errCode) {
                        super.onError(t, errCode);
                        skeletonScreen.hide();
                        // On a transport error the same retry view is shown, with a fixed error
                        // string instead of a server message.
                        View view = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                        TextView tv_try = view.findViewById(R.id.tv_try);
                        tv_try.setOnClickListener(OralFragmentNew.this);
                        tv_try.setVisibility(View.VISIBLE);
                        madapter.setEmptyView(view);
                        madapter.setNewData(new ArrayList<MultiItemEntity>());
                        ((TextView) view.findViewById(R.id.tv_hint)).setText(R.string.interface_err);
                    }
                });

    }

    void getPatientMedicalAdviceDetailListByPatInHosCode(int position, String patInHosCode, boolean hasScanPat, String msg) {
        // The previous patient's advice is dropped at once. Until this request answers, an advice
        // scan finds an empty list and falls back to resultModelTemp for the patient.
        adviceModel_nurseListTemp = new ArrayList<>();
        // A negative position loads the advice without touching the adapter. Otherwise the target
        // is collapsed first, so the loop below treats it as not expanded.
        if (position >= 0)
            madapter.collapse(position);
        String sttsttime = tv_time.getText() == null ? "" : tv_time.getText().toString();
        String page = "0";

        CommonInterface.getOralMedicalAdviceDetailListByPatInHosCodeNew(patInHosCode, deptModelCache.getDeptId(), "", "", sttsttime, usageIds,
                fqIds, "", page, new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class, false) {


                    @Override
                    public void onRespListSuccess(BaseModel model) {
                        super.onRespListSuccess(model);
                        if (model.isOne()) {
                            List<DoctorAdviceModel_Nurse> data = (List<DoctorAdviceModel_Nurse>) model.getData();
                            adviceModel_nurseListTemp = data;
                            if (position >= 0) {

                                // Walks from the end so that collapsing a row only removes rows
                                // after it, and indices below the cursor stay valid. Example: A at
                                // 0 expanded with advice at 1–3, B at 4, C at 5; tapping C hits
                                // i=5 first and expands C, then at i=0 collapses A, which moves C
                                // to index 2.
                                for (int i = madapter.getData().size() - 1; i >= 0; i--) {
                                    if (madapter.getItem(i) instanceof PatientModel_Nurse && ((PatientModel_Nurse) madapter.getItem(i)).isExpanded()) {
                                        madapter.collapse(i);
                                    } else if (i == position) {
                                        ((PatientModel_Nurse) madapter.getItem(position)).setNewSubItems(data);
                                        // Resetting the data to the same list refreshes the
                                        // adapter's view of the new sub items before expand runs.
                                        madapter.setNewData(madapter.getData());
                                        madapter.expand(position);
                                    }
                                }


                                // The target's index is found again by PatInHosCode, because
                                // collapsing earlier patients may have shifted it (C moves from 5
                                // to 2 in the example above). Advice rows map to "", so they never
                                // match.
                                int pos = Stream.of(madapter.getData())
                                        .map(i -> {
                                            if (i instanceof PatientModel_Nurse) {
                                                return ((PatientModel_Nurse) i).getPatInHosCode();
                                            } else {
                                                return "";
                                            }
                                        })
                                        .collect(Collectors.toList())
                                        .indexOf(patInHosCode);
                                madapter.getRecyclerView().smoothScrollToPosition(pos);
                                PatientModel_Nurse tempPatient = (PatientModel_Nurse) madapter.getItem(pos);
                                tempPatient.getBedShowNo();
                                tempPatient.getPatName();
                            }
                            // An empty advice list gives a spoken notice. When the load came from
                            // a wristband scan, the server message is shown and spoken, and an
                            // ExecuteActivity host reopens its scanner for the advice barcode.
                            if (data == null || data.size() == 0) {
                                UtilTips.showTips("患者没有此类医嘱信息");
                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak("患者没有此类医嘱信息", TextToSpeech.QUEUE_FLUSH);
                                } else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_patnothasadvice);
                                }
                            } else if (hasScanPat) {
                                UtilTips.showTips(msg);
                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak(msg, TextToSpeech.QUEUE_FLUSH);
                                } else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_scanoralcode);
                                }
                                if (getActivity() instanceof ExecuteActivity) {
                                    ((ExecuteActivity) getActivity()).jumpScanQRCode();
                                }
                            }
                        }
                    }


                });

    }


    /**
     * Overload for executions without an entered volume: volume is sent as "0".
     */
    void executeMedicalAdvice(ScanCodeResultModel scanPat, String orderMainId, String adviceCode, String drugId, String flagCross) {
        executeMedicalAdvice(scanPat, orderMainId, adviceCode, "0", drugId, flagCross);
    }

    void executeMedicalAdvice(final ScanCodeResultModel scanpat, final String orderMainId, final String recordAutoId, final String volume, final String drugId, final String flagCross) {
        // Every execution waits for certificate authorization first. The seal data is not
        // forwarded, all continue flags start false, and on failure the error is shown and nothing
        // is sent.
        CertAuthUtil.getInstance().getAuthBeforeOpt(getActivity(), new AuthBeforeOptCallback() {
            @Override
            public void success(String sealData) {
                real_executeMedicalAdvice(scanpat, orderMainId, recordAutoId, volume, drugId, false, false, false, flagCross);
            }

            @Override
            public void fail(String errMessage) {
                UtilTips.showErrHintDialog(getActivity(), errMessage);
            }
        });
    }

    void real_executeMedicalAdvice(final ScanCodeResultModel scanpat, final String orderMainId, final String recordAutoId,
                                   final String volume, final String drugId, boolean isContinue, boolean isContinueNoToday, boolean isContinueClosedLoopControl, String flagCross) {
        // Uses an empty date if the view text is null; the page is "0".
        String sttsttime = tv_time.getText() == null ? "" : tv_time.getText().toString();
        String page = "0";


        CommonInterface.requestExeOralMedicalAdvice(deptModelCache, scanpat, orderMainId, recordAutoId, page, sttsttime, volume, drugId, isContinue, isContinueNoToday, isContinueClosedLoopControl, flagCross, new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<DoctorAdviceModel_Nurse>> model) {
                super.onRespListSuccess(model);
                // On isOne, the server message is spoken (or a success sound played) and shown as
                // a tip.
                if (model.isOne()) {

                    if (HTTSLib.getInstance().isSupportTTS()) {
                        HTTSLib.getInstance().speak(model.getMessage(), TextToSpeech.QUEUE_FLUSH);
                    } else {
                        SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_success);
                    }
                    UtilTips.showTips(model.getMessage());


                    //重新计算执行次数
                    if (madapter.getSelect() != null) {
                        // Raises the displayed execution count. It finds the patient row whose
                        // PatInHosId matches the scan model and adds one to OrderExecCount on each
                        // of its advice with the first returned OrderMainId, e.g. "2" becomes "3".
                        // A non-numeric count is left unchanged.
                        if (model.getData() != null && model.getData().size() > 0) {

                            AtomicInteger currentPat = new AtomicInteger(-1);
                            Stream.of(madapter.getData()).forEachIndexed(((index, i) -> {
                                if (i instanceof PatientModel_Nurse && TextUtils.equals(scanpat.getPatInHosId(),
                                        ((PatientModel_Nurse) i).getPatInHosId())) {
                                    currentPat.set(index);
                                    Stream.of(((PatientModel_Nurse) i).getAdviceList()).forEach(item -> {
                                        if (TextUtils.equals(item.getOrderMainId(), model.getData().get(0).getOrderMainId())) {
                                            try {
                                                item.setOrderExecCount(Integer.valueOf(item.getOrderExecCount()) + 1 + "");
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            }));
                            // Collapse, recompute, then expand rebuilds the patient's visible
                            // advice rows from the updated counts.
                            if (currentPat.get() >= 0 && ((PatientModel_Nurse) madapter.getData().get(currentPat.get())).isExpanded()) {
                                madapter.collapse(currentPat.get());
                            }
                            madapter.computePatExeTimes();
                            if (currentPat.get() >= 0) madapter.expand(currentPat.get());

                        }
                    }

                    // A warning from the first returned item is shown in a dialog; its completion
                    // callback does nothing.
                    if (model.getData() != null && model.getData().size() > 0) {
                        ShowWarningDialog(model.getData().get(0), new InfusionFragment.WarningCallBack() {
                            @Override
                            public void completed() {
                            }
                        });
                    }
                    // After every success, showVolumeDialog checks whether intake must be recorded
                    // now that execution is done.
                    showVolumeDialog();
                } else if (TextUtils.equals(model.getCode(), ErrCode.OREDER_ADVICE_STOP.getErrCode())) {
                    if (!TextUtils.isEmpty(model.getVoiceMessage())) {
                        if (HTTSLib.getInstance().isSupportTTS()) {
                            HTTSLib.getInstance().speak(model.getVoiceMessage(), TextToSpeech.QUEUE_FLUSH);
                        } else {
                            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                        }
                    }
                    MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                            .title("温馨提示")
                            .content(model.getMessage())
                            .positiveText("执行")
                            .negativeText("取消")
                            .onPositive((dialog, which) -> {
                                real_executeMedicalAdvice(scanpat, orderMainId, recordAutoId, volume, drugId, true, isContinueNoToday, isContinueClosedLoopControl, flagCross);
                                dialog.dismiss();
                            })
                            .onNegative((dialog, which) -> {
                                dialog.dismiss();
                            })
                            .build();
                    materialDialog.show();
                } else if (TextUtils.equals(model.getCode(), ErrCode.OREDER_ADVICE_NOPLAN.getErrCode())) {
                    if (!TextUtils.isEmpty(model.getVoiceMessage())) {
                        if (HTTSLib.getInstance().isSupportTTS()) {
                            HTTSLib.getInstance().speak(model.getVoiceMessage(), TextToSpeech.QUEUE_FLUSH);
                        } else {
                            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                        }
                    }
                    MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                            .title("温馨提示")
                            .content(model.getMessage())
                            .positiveText("执行")
                            .negativeText("取消")
                            .onPositive((dialog, which) -> {
                                real_executeMedicalAdvice(scanpat, orderMainId, recordAutoId, volume, drugId, isContinue, true, isContinueClosedLoopControl, flagCross);
                                dialog.dismiss();
                            })
                            .onNegative((dialog, which) -> {
                                dialog.dismiss();
                            })
                            .build();
                    materialDialog.show();
                } else if (TextUtils.equals(model.getCode(), ErrCode.CONTINUE_CLOSED_LOOP_CONTROL.getErrCode())) {
                    if (!TextUtils.isEmpty(model.getVoiceMessage())) {
                        if (HTTSLib.getInstance().isSupportTTS()) {
                            HTTSLib.getInstance().speak(model.getVoiceMessage(), TextToSpeech.QUEUE_FLUSH);
                        } else {
                            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                        }
                    }
                    MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                            .title("温馨提示")
                            .content(model.getMessage())
                            .positiveText("执行")
                            .negativeText("取消")
                            .onPositive((dialog, which) -> {
                                real_executeMedicalAdvice(scanpat, orderMainId, recordAutoId, volume, drugId, isContinue, isContinueNoToday, true, flagCross);
                                dialog.dismiss();
                            })
                            .onNegative((dialog, which) -> {
                                dialog.dismiss();
                            })
                            .build();
                    materialDialog.show();
                } else if (TextUtils.equals(model.getCode(), ErrCode.EXE_OVER_ONE_HOUR.getErrCode())) {
                    if (!TextUtils.isEmpty(model.getVoiceMessage())) {
                        if (HTTSLib.getInstance().isSupportTTS()) {
                            HTTSLib.getInstance().speak(model.getVoiceMessage(), TextToSpeech.QUEUE_FLUSH);
                        } else {
                            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                        }
                    }
                    MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                            .title("电子病历评级提醒")
                            .content(model.getMessage())
                            .positiveText("确定")
                            .onPositive((dialog, which) -> {
                                dialog.dismiss();
                            }).show();
                } else {
                    // Any other code speaks the voice message if present (or plays the failure
                    // sound) and shows the message in an error dialog.
                    if (!TextUtils.isEmpty(model.getVoiceMessage())) {
                        if (HTTSLib.getInstance().isSupportTTS()) {
                            HTTSLib.getInstance().speak(model.getVoiceMessage(), TextToSpeech.QUEUE_FLUSH);
                        } else {
                            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
                        }
                    }
                    UtilTips.showErrHintDialog(getActivity(), model.getMessage());
                }
            }

        });
    }


    void showVolumeDialog() {
        // Intake after execution applies only when the config flag is "1"; otherwise this does
        // nothing.
        if (!TextUtils.equals(ConfigDao.query().is_exec_after_intake_sync(), "1")) {
            return;
        }

        // Event path: the advice comes from the stored OrderExecEventBus, and only serious advice
        // (flag "1") opens the after-execution volume dialog.
        if (volumeEvent != null) {
            DoctorAdviceModel_Nurse doctoradvicemodelNurse = volumeEvent.getDoctoradvicemodelNurse();
            ScanCodeResultModel scanPat = new ScanCodeResultModel();
            scanPat.setPatInHosId(doctoradvicemodelNurse.getPatInHosId());
            //判断是否为婴儿医嘱
            if (!TextUtils.isEmpty(doctoradvicemodelNurse.getBabyId()) && !TextUtils.equals(doctoradvicemodelNurse.getBabyId(), "-1")) {
                scanPat.setBabyCode("1");
                scanPat.setBabyId(doctoradvicemodelNurse.getBabyId());
            }

            if (TextUtils.equals("1", doctoradvicemodelNurse.getSeriousFlag())) {
                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak("请输入入量", TextToSpeech.QUEUE_FLUSH);
                } else {
                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_inputintake);
                }
                AdviceVolumeAfterDialog.open(volumeEvent.getList(), getExeWorkType(), scanPat, doctoradvicemodelNurse.getRecordAutoId(), doctoradvicemodelNurse.getDrugId());
            }


        } else {
            // Scan path: keeps the loaded advice whose recordAutoId equals the processed scan
            // code. The serious flag is read from the first matched advice.
            List<DoctorAdviceModel_Nurse> adviceModel_nurseList = Stream.of(adviceModel_nurseListTemp != null ? adviceModel_nurseListTemp : new ArrayList<DoctorAdviceModel_Nurse>())
                    .filter(i -> TextUtils.equals(regexPatientHandleReplace(scanVolumeCode), i.getRecordAutoId()))
                    .toList();
            //如果重疾病人 显示输入入量对话框
            if (adviceModel_nurseList.size() > 0 && TextUtils.equals("1", adviceModel_nurseList.get(0).getSeriousFlag())) {
                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak("请输入入量", TextToSpeech.QUEUE_FLUSH);
                } else {
                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_inputintake);
                }
                // The dialog opens from a Timer thread after a 100 ms delay, with resultModelTemp
                // as the patient.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        AdviceVolumeAfterDialog.open(adviceModel_nurseList, getExeWorkType(), resultModelTemp, regexPatientHandleReplace(scanVolumeCode), adviceModel_nurseList.get(0).getDrugId());
                    }
                }, 100);
            }
        }
    }


    /**
     * Charges advice through the server with page "0" and the current date. On success, and only
     * when the adapter holds a scan, it raises the matched advice's execution count like an
     * execution does, but uses addPatExeTimes before re-expanding.
     */
    void execCharge(ScanCodeResultModel scanPat, String orderIdList, String recordAutoId, String volume, String drugId, boolean isContinue, boolean isContinueNoToday) {
        String sttsttime = tv_time.getText() == null ? "" : tv_time.getText().toString();

        CommonInterface.execCharge(deptModelCache, scanPat.getPatInHosId(), orderIdList, recordAutoId, "0", sttsttime, volume, drugId, isContinue, isContinueNoToday, new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class) {
            @Override
            public void onRespObjSuccess(BaseModel<DoctorAdviceModel_Nurse> model) {
                if (model.isOne() && madapter.getHasScan() != null) {

                    AtomicInteger currentPat = new AtomicInteger(-1);
                    Stream.of(madapter.getData()).forEachIndexed(((index, i) -> {
                        if (i instanceof PatientModel_Nurse && TextUtils.equals(scanPat.getPatInHosId(),
                                ((PatientModel_Nurse) i).getPatInHosId())) {
                            currentPat.set(index);
                            Stream.of(((PatientModel_Nurse) i).getAdviceList()).forEach(item -> {
                                if (TextUtils.equals(item.getOrderMainId(), model.getData().getOrderMainId())) {
                                    try {
                                        item.setOrderExecCount(Integer.valueOf(item.getOrderExecCount()) + 1 + "");
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }));
                    if (((PatientModel_Nurse) madapter.getData().get(currentPat.get())).isExpanded()) {
                        madapter.collapse(currentPat.get());
                    }
                    madapter.addPatExeTimes();
                    madapter.expand(currentPat.get());


                }
            }
        });

    }

    /**
     * An advice without a warning completes immediately. Otherwise completion waits for the
     * dialog's close button.
     */
    void ShowWarningDialog(DoctorAdviceModel_Nurse adviceItem, InfusionFragment.WarningCallBack callBack) {
        if (TextUtils.isEmpty(adviceItem.getWarningMessage())) {
            callBack.completed();
        } else {
            MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                    .content(adviceItem.getWarningMessage())
                    .positiveText("关闭")
                    .onPositive((dialog, which) -> {
                        callBack.completed();
                        dialog.dismiss();
                    })
                    .build();
            materialDialog.show();
        }
    }


    /**
     * Fetches the oral usage and frequency options. Every usage group is marked selected before
     * caching, so the first display starts with all groups chosen, and later taps read the Hawk
     * cache instead of calling the server.
     */
    void getInfusionUsageAndFrequency() {
        CommonInterface.getOralUsageAndFrequency(new AppResultCallback<UsageAndFrequencyModel>(UsageAndFrequencyModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<UsageAndFrequencyModel> model) {
                super.onRespObjSuccess(model);
                if (model.isOne()) {
                    Stream.of(model.getData().getUsageGroupList())
                            .forEachIndexed((index, value) -> {
                                value.setHasSelected(true);
                            });
                    Hawk.put("KEY_UF_ORAL", model.getData());
                    UsageFrenquesSelectView usageFrenquesView = new UsageFrenquesSelectView();
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_UF", "KEY_UF_ORAL");
                    usageFrenquesView.setArguments(bundle);
                    usageFrenquesView.show(getFragmentManager(), R.id.bottomsheet);
                }
            }
        });
    }


    @Override
    public void scanHander(ScanEventBus event) {
        super.scanHander(event);
        String msg = event.getMessage();
        scanCode(msg);
    }

    void scanCode(final String code) {
        // A successful lookup goes to scanPatcodeOrAdviceCode with the original code. Any other
        // reply except a wrong-department one is shown and spoken as an error.
        scanCode(code, new AppResultCallback<ScanCodeResultModel>(ScanCodeResultModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<ScanCodeResultModel> model) {
                super.onRespObjSuccess(model);
                if (model.isSuccess()) {
                    scanPatcodeOrAdviceCode(model.getData(), model.getMessage(), code);
                } else if (TextUtils.equals(model.getCode(), ErrCode.PAT_NOT_THIS_DEPT.getErrCode())) {
                    List<DeptModel> oldDepts = EimApplication.getCurrentUser().getIsoData();
                    // Searches the user's departments for the patient's. The match is written into
                    // deptModelCache only when the user confirms.
                    Optional<DeptModel> isFind = Stream.of(oldDepts).filter(i -> {
                        if (TextUtils.equals(i.getDeptId(), model.getData().getDeptId())) {
                            return true;
                        } else {
                            return false;
                        }
                    }).findFirst();
                    if (isFind.isPresent()) {
                        //当前用户有该患者所在科室的权限
                        String content = "此患者属于【" + model.getData().getDeptName() + "】，是否继续执行？";
                        MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                                .title("提示")
                                .content(content).positiveText("确定")
                                .negativeText("取消")
                                .onPositive((dialog, which) -> {
                                    // On confirmation, the patient list reloads under the new
                                    // department and the same code is scanned again once that list
                                    // has arrived.
                                    deptModelCache = isFind.get();
                                    getPatientInfoAndFluidNumAndExecuteNumList(usageIds, fqIds, new ExecuteGetPatCallBack() {
                                        @Override
                                        public void getPatSuccess(List<MultiItemEntity> list) {
                                            scanCode(code);
                                        }

                                        @Override
                                        public void getPatFaild() {
                                        }
                                    });
                                }).onNegative((dialog, which) -> {
                                    dialog.dismiss();
                                }).show();
                    } else {
                        // The patient's department is not among the user's, so only a
                        // no-permission notice is shown.
                        String message = "此患者属于【" + model.getData().getDeptName() + "】，您无权操作";
                        UtilTips.showErrHintDialog(getActivity(), "提示", message);
                    }

                } else {
                    UtilTips.showErrHintDialog(getActivity(), model.getMessage());
                    if (!TextUtils.isEmpty(model.getVoiceMessage())) {
                        if (HTTSLib.getInstance().isSupportTTS()) {
                            HTTSLib.getInstance().speak(model.getVoiceMessage(), TextToSpeech.QUEUE_FLUSH);
                        } else {
                            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
                        }
                    }
                }
            }
        });
    }

    void scanCode(String code, AppResultCallback callback) {
        // The lookup sends the code, the current date, this screen's exec type and the current
        // department id.
        String sttsttime = tv_time.getText() == null ? "" : tv_time.getText().toString();
        String type = getExecType();
        String deptId = deptModelCache.getDeptId();
        CommonInterface.scanCode(code, sttsttime, type, deptId, callback);
    }

    /**
     * 扫描患者腕带 或者 医嘱条码
     */
    void scanPatcodeOrAdviceCode(ScanCodeResultModel scanCode, String msg, String scanVolumeCode) {
        // This is the adapter's live data list, so positions found here index the adapter
        // directly.
        List<MultiItemEntity> patients = madapter.getData();

        // Stored before the branch so both the wristband and advice paths leave it for
        // showVolumeDialog.
        this.scanVolumeCode = scanVolumeCode;
        int codeLength = 0;
        // An unset or non-numeric configured length leaves codeLength at 0, which turns off the
        // length rule below.
        try {
            codeLength = Integer.parseInt(ConfigDao.query().getPat_in_hos_code_length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A code is a wristband if it starts with Setting.D1, or if a length is configured and the
        // code has exactly that length. With length 10, a 10-character code is a wristband and an
        // 11-character one is an advice barcode.
        if (scanVolumeCode.startsWith(Setting.D1)
                || (!scanVolumeCode.startsWith(Setting.D1) && codeLength > 0 && scanVolumeCode.length() == codeLength)) {
            //扫描的是腕带
            resultModelTemp = scanCode;
            AtomicInteger position = new AtomicInteger(-1);
            // Finds the first patient row with the scanned PatInHosCode; the filter records its
            // index as a side effect.
            IntStream.range(0, patients.size()).filter(i -> {
                if (patients.get(i) instanceof PatientModel_Nurse && TextUtils.equals(scanCode.getPatInHosCode(),
                        ((PatientModel_Nurse) patients.get(i)).getPatInHosCode())) {
                    position.set(i);
                    return true;
                } else {
                    return false;
                }
            }).findFirst();
            // A listed patient is marked selected and scanned, scrolled to and expanded.
            // hasScanPat is true, so a successful load prompts for the advice barcode.
            if (position.get() >= 0) {
                madapter.setSelectAndHasScanAndScanCodeResult(scanCode, position.get());
                madapter.getRecyclerView().smoothScrollToPosition(position.get());
                getPatientMedicalAdviceDetailListByPatInHosCode(position.get(), scanCode.getPatInHosCode(), true, msg);

            } else {
                // The patient is not in the current list: the message is shown and spoken, and an
                // ExecuteActivity host returns to its scanner.
                UtilTips.showTips(msg);
                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak(msg, TextToSpeech.QUEUE_FLUSH);
                } else {
                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_scanliscode);
                }
                if (getActivity() instanceof ExecuteActivity) {
                    ((ExecuteActivity) getActivity()).jumpScanQRCode();
                }

            }
        } else {
            volumeEvent = null;
            // Advice barcode: the patient comes from the last wristband scan, or from the first
            // loaded advice when one exists; the scanned advice supplies the drug id.
            String currentPatId = resultModelTemp != null ? resultModelTemp.getPatInHosId() : "";
            String drugId = "";
            if (adviceModel_nurseListTemp != null && adviceModel_nurseListTemp.size() > 0) {
                currentPatId = adviceModel_nurseListTemp.get(0).getPatInHosId();
                drugId = Stream.of(adviceModel_nurseListTemp).filter(i -> TextUtils.equals(regexPatientHandleReplace(scanVolumeCode), i.getRecordAutoId()))
                        .findFirst().orElse(adviceModel_nurseListTemp.get(0)).getDrugId();
                // A patient expanded by a tap, not by a wristband scan, becomes the scanned
                // patient here.
                if (resultModelTemp == null || !TextUtils.equals(resultModelTemp.getPatInHosId(), currentPatId)) {
                    resultModelTemp = scanPatFromAdvice(adviceModel_nurseListTemp.get(0));
                }
            }
            // With no patient from either source, the nurse is asked to scan a wristband first and
            // nothing executes.
            if (TextUtils.isEmpty(currentPatId)) {
                UtilTips.showTips("请先扫描患者腕带");
                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak("请先扫描患者腕带", TextToSpeech.QUEUE_FLUSH);
                } else {
                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_scanwristbands);
                }
                return;
            }
            // Executes with an empty orderMainId and the processed scan code as the record id, so
            // the server finds the advice from the barcode.
            executeMedicalAdvice(resultModelTemp, "", regexPatientHandleReplace(scanVolumeCode), drugId, scanCode.getFlagCross());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUsageFrequency(ExecuteEvent event) {
        // The filters are stored first so that refresh, date changes and advice loads reuse them;
        // then the list reloads with them.
        usageIds = event.getUsage();
        fqIds = event.getFrequency();

        getPatientInfoAndFluidNumAndExecuteNumList(event.getUsage(), event.getFrequency());
    }

    /**
     * 获取入量对话框传过来的数据
     * 然后 提交服务器执行
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventExec(OrderVolumeEventBus event) {
        // The entered volume replaces the default "0". orderMainId is empty and the advice code is
        // the record id, the same as a barcode execution.
        AdviceVolumeModel adviceVolumeModel = event.getAdviceVolumeModel();
        executeMedicalAdvice(adviceVolumeModel.getScanPat(), "", adviceVolumeModel.getAdviceCode(), adviceVolumeModel.getVolume(), adviceVolumeModel.getDugId(), adviceVolumeModel.getFlagCross());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventExec(AfterOrderVolumeEventBus event) {
        // Clears the execution state once the after-execution volume is done, so the next
        // showVolumeDialog starts without a stored event.
        scanVolumeCode = null;
        volumeEvent = null;
    }

    @Override
    public void scanHandlerQR(ScanEventBus scanEventBus) {
        scanHander(scanEventBus);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The self-use toggle only acts on advice rows. The flag flips "1"→"0" and "0"→"1", and
        // any other value is sent as "".
        if (view.getId() == R.id.tv_selfuse) {
            if (adapter.getItemViewType(position) == 1) {
                DoctorAdviceModel_Nurse advice = (DoctorAdviceModel_Nurse) madapter.getData().get(position);
                String adviceIds = advice.getOrderMainId();
                String selfUseFlag = "0";
                if (TextUtils.equals(advice.getSelfUseFlag(), "1")) {
                    selfUseFlag = "0";
                } else if (TextUtils.equals(advice.getSelfUseFlag(), "0")) {
                    selfUseFlag = "1";
                } else {
                    selfUseFlag = "";
                }
                String finalSelfUseFlag = selfUseFlag;
                // Only a successful update changes the local flag. The owning patient's rows are
                // then rebuilt by collapsing, recomputing and expanding.
                CommonInterface.updateOralSelfUseFlag(new String[]{adviceIds}, selfUseFlag, new AppResultCallback<String>(String.class, true) {
                    @Override
                    public void onRespObjSuccess(BaseModel<String> model) {
                        super.onRespObjSuccess(model);
                        if (model.isSuccess()) {

                            if (madapter.getSelect() != null) {

                                AtomicInteger currentPat = new AtomicInteger(-1);
                                Stream.of(madapter.getData()).forEachIndexed(((index, i) -> {
                                    if (i instanceof PatientModel_Nurse && TextUtils.equals(advice.getPatInHosId(),
                                            ((PatientModel_Nurse) i).getPatInHosId())) {
                                        currentPat.set(index);
                                        Stream.of(((PatientModel_Nurse) i).getAdviceList()).forEach(item -> {
                                            if (TextUtils.equals(item.getOrderMainId(), advice.getOrderMainId())) {
                                                item.setSelfUseFlag(finalSelfUseFlag);
                                            }
                                        });
                                    }
                                }));
                                if (((PatientModel_Nurse) madapter.getData().get(currentPat.get())).isExpanded()) {
                                    madapter.collapse(currentPat.get());
                                }
                                madapter.computePatExeTimes();
                                madapter.expand(currentPat.get());

                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    protected int getExeWorkType() {
        return 5;
    }

    @Override
    protected String getExecType() {
        return "4";
    }

}
