/*
 * Lists the patients of the current department who have orders of this execution type for the date
 * in tv_time, loads one patient's orders when their row is expanded, and executes orders that are
 * picked from a dialog or scanned. A patient scan fills resultModelTemp and
 * adviceModel_nurseListTemp, and the next order scan reads both, so a patient must be scanned or
 * expanded before an order scan can execute. Every execution goes through executeMedicalAdvice,
 * which passes the certificate check, then real_executeMedicalAdvice, which calls the server and
 * resends on confirmable errors. EventBus events from the dialogs feed back in: OrderExecEventBus
 * and OrderVolumeEventBus start an execution, and AfterOrderVolumeEventBus clears the volume
 * prompt state. deptModelCache and the date text are read by every request, so changing either
 * changes what all later calls ask for.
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
import com.dratemex.md.util.Setting;
import com.dratemex.md.util.Util;
import com.dratemex.model.AdviceVolumeModel;
import com.dratemex.model.DeptModel;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.DoctorAdviceRecordNurseModel;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.model.ScanCodeResultModel;
import com.dratemex.model.event.AfterOrderVolumeEventBus;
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
 * 中药
 */
public class ChineseMedicineFragment extends BaseExeFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, View.OnClickListener {
    /**
     * Request code for SelectTimeActivity; onActivityResult only applies a result that carries
     * this code.
     */
    private static int REQUEST_SELECTTIME_CODE = 0x1;
    Madapter madapter;
    TextView tv_time;
    RecyclerViewSkeletonScreen skeletonScreen;

    /**
     * Orders of the patient whose row was last expanded. Each fetch resets it to an empty list,
     * and a successful response fills it. Order scans and showVolumeDialog read its first element
     * for the patient, drug and serious flag.
     */
    List<DoctorAdviceModel_Nurse> adviceModel_nurseListTemp;
    BottomSheetLayout bottomsheet;
    /**
     * Raw text of the last scanned code. showVolumeDialog uses it to find the executed order again
     * after success, and AfterOrderVolumeEventBus clears it.
     */
    String scanVolumeCode;
    /**
     * Last execution request that came from the order dialog. While it is non-null,
     * showVolumeDialog takes the order from it instead of from scanVolumeCode.
     */
    OrderExecEventBus volumeEvent;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_infusion;
    }

    /**
     * Filled from the launching intent's "classId" extra in initViewAndData.
     */
    String classId = "";
    /**
     * Department sent with every list, detail, scan and execute request. It starts as the user's
     * own department, and scanCode can replace it with another department the user holds. The
     * replacement stays in place for all later requests.
     */
    DeptModel deptModelCache = null;

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        // Must be set before the first list request at the end of this method, because that
        // request reads it.
        deptModelCache = EimApplication.getCurrentUser().getIsoUser();
        classId = getActivity().getIntent().getStringExtra("classId");
        RecyclerView rv_list = mContentView.findViewById(R.id.rv_list);
        tv_time = mContentView.findViewById(R.id.tv_time);
        bottomsheet = mContentView.findViewById(R.id.bottomsheet);
        // Defaults to today in SelectTimeActivity's format. This text is the date every request
        // sends.
        tv_time.setText(Util.getToday(SelectTimeActivity.dateformat));
        rv_list.setLayoutManager(new SmoothLinearLayoutManager(mContext));
        // The adapter starts with no data, then gets an empty list so it holds a non-null list
        // before the skeleton wraps it.
        madapter = new Madapter(null, getExeWorkType());
        madapter.bindToRecyclerView(rv_list);
        List<MultiItemEntity> entities = new ArrayList<>();
        madapter.setNewData(entities);
        // Ten frozen placeholder rows stay visible until the first patient-list response hides
        // them. The success, failure and error handlers all call hide.
        skeletonScreen =
                Skeleton.bind(rv_list)
                        .adapter(madapter)
                        .frozen(true)
                        .count(10)
                        .load(R.layout.patskeletonitem)
                        .show();
        // First load. The no-op callback variant is used because nothing has to follow it.
        getPatientInfoAndFluidNumAndExecuteNumList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Stops the pull indicator at once and does not wait for the reload; the list updates
        // whenever the response arrives.
        refreshLayout.finishRefresh();
        getPatientInfoAndFluidNumAndExecuteNumList();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.schedule_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected int getExeWorkType() {
        // Fixed work type for this fragment; the adapter, the record dialog and the after-volume
        // dialog receive it.
        return 17;
    }


    @Override
    protected String getExecType() {
        // Fixed execution type that the scan and execute requests send.
        return "15";
    }

    @Override
    public void setListener() {
        RefreshLayout refreshLayout = mContentView.findViewById(R.id.refreshLayout);
        // The fragment reuses the infusion layout, so this column is hidden for this list.
        View tv_outHospWay = mContentView.findViewById(R.id.tv_usageFrenques);
        tv_outHospWay.setVisibility(View.GONE);
        tv_time.setOnClickListener(this);
        madapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // tv_try exists only in the error view inflated by the failure handlers, so this branch is
        // the retry button.
        if (vid == R.id.tv_try) {
            getPatientInfoAndFluidNumAndExecuteNumList();
        } else if (vid == R.id.tv_time) {
            Intent intent = new Intent(getActivity(), SelectTimeActivity.class);
            // Sends the current date text so the picker opens on the date already shown.
            intent.putExtra("startDate", ((TextView) v).getText());
            startActivityForResult(intent, REQUEST_SELECTTIME_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECTTIME_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                String selectdate = data.getStringExtra("selectdate");
                // An empty returned date falls back to today, so tv_time never becomes blank.
                if (TextUtils.isEmpty(selectdate))
                    selectdate = Util.getToday(SelectTimeActivity.dateformat);
                tv_time.setText(selectdate);
                getPatientInfoAndFluidNumAndExecuteNumList();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // By the casts below, view type 0 is a patient row and type 1 is an order row under an
        // expanded patient.
        if (adapter.getItemViewType(position) == 0) {
            PatientModel_Nurse patientModel = (PatientModel_Nurse) adapter.getItem(position);
            // Tapping an expanded patient only collapses it and makes no request. Tapping a
            // collapsed patient selects it and fetches its orders.
            if (patientModel.isExpanded()) {
                adapter.collapse(position);
            } else {
                madapter.setSelect(true, position);
                // hasScanPat is false, so a successful fetch neither speaks a hint nor reopens the
                // scanner.
                getPatientMedicalAdviceDetailListByPatInHosCode(position, patientModel.getPatInHosCode(), false, "");
            }
        } else if (adapter.getItemViewType(position) == 1) {
            // The data list is read by the same adapter position, because order rows sit inline in
            // the flat list.
            DoctorAdviceModel_Nurse doctorAdviceModel_nurse = (DoctorAdviceModel_Nurse) madapter.getData().get(position);
            getRecordList(doctorAdviceModel_nurse);
        }
    }

    /**
     * 获取记录列表
     *
     * @param doctoradvicemodelNurse
     */
    private void getRecordList(DoctorAdviceModel_Nurse doctoradvicemodelNurse) {
        // Fetches the execution records of the tapped order by its recordAutoId. A non-one result
        // or an empty result still opens the execution dialog with an empty record list. Failures
        // fall through to the base callback only.
        CommonInterface.getChineseMedicineExecRecord(doctoradvicemodelNurse.getRecordAutoId(), new AppResultCallback<DoctorAdviceRecordNurseModel>(DoctorAdviceRecordNurseModel.class,
                false) {
            @Override
            public void onRespListSuccess(BaseModel<List<DoctorAdviceRecordNurseModel>> response) {
                if (response.isOne() && response.getData() != null && !response.getData().isEmpty()) {
                    DoctorAdviceExec(doctoradvicemodelNurse, response.getData());
                } else {
                    DoctorAdviceExec(doctoradvicemodelNurse, new ArrayList<>());
                }
            }
        });
    }


    /**
     * Saves the event first, so that after a successful execution showVolumeDialog can prompt for
     * intake for this same order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTendExec(OrderExecEventBus bus) {
        volumeEvent = bus;
        DoctorAdviceModel_Nurse doctorAdviceModel_nurse = bus.getDoctoradvicemodelNurse();
        ScanCodeResultModel scanCode = new ScanCodeResultModel();
        scanCode.setPatInHosId(doctorAdviceModel_nurse.getPatInHosId());
        // The baby fields are set only when babyId is non-empty and not "-1"; "-1" is treated the
        // same as empty.
        if (!TextUtils.isEmpty(doctorAdviceModel_nurse.getBabyId()) && !TextUtils.equals(doctorAdviceModel_nurse.getBabyId(), "-1")) {
            scanCode.setBabyCode("1");
            scanCode.setBabyId(doctorAdviceModel_nurse.getBabyId());
        }
        // A seriousFlag of "1" opens the volume dialog first, and execution then arrives later
        // through onEventExec(OrderVolumeEventBus). Any other flag executes at once with the order
        // main id and the default volume "0".
        if (TextUtils.equals("1", doctorAdviceModel_nurse.getSeriousFlag())) {
            if (HTTSLib.getInstance().isSupportTTS()) {
                HTTSLib.getInstance().speak("请输入入量", 0);
            } else {
                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_inputintake);
            }
            AdviceVolumeDialog.open(bus.getList(), 1, scanCode, doctorAdviceModel_nurse.getRecordAutoId(), doctorAdviceModel_nurse.getDrugId());
        } else {
            executeMedicalAdvice(scanCode, doctorAdviceModel_nurse.getOrderMainId(), doctorAdviceModel_nurse.getRecordAutoId(), doctorAdviceModel_nurse.getDrugId(), scanCode.getFlagCross());
        }
    }

    /**
     * 执行中药
     *
     * @param doctoradvicemodelNurse
     */
    public void DoctorAdviceExec(DoctorAdviceModel_Nurse doctoradvicemodelNurse, List<DoctorAdviceRecordNurseModel> doctoradviceRecordNurseModel) {
        // Only expanded patients are searched, because only their order rows are in the adapter
        // data.
        List<MultiItemEntity> patients = Stream.of(madapter.getData()).filter(s -> s instanceof PatientModel_Nurse).filter(s -> ((PatientModel_Nurse) s).isExpanded()).toList();
        // All orders that share the tapped recordAutoId are collected and passed to the dialog
        // together.
        List<DoctorAdviceModel_Nurse> doctoradvicemodelNurses = madapter.findDoctorAdviceModelByAutoId(patients, doctoradvicemodelNurse.getRecordAutoId());
        // Only the last match receives the fetched record list.
        DoctorAdviceModel_Nurse doctorAdviceModel_nurse = doctoradvicemodelNurses.get(doctoradvicemodelNurses.size() - 1);
        doctorAdviceModel_nurse.setRecordList(doctoradviceRecordNurseModel);
        DoctorAdviceExecDialog.open(doctoradvicemodelNurses, getExeWorkType(), getExecType(), getFragmentManager(), R.id.bottomsheet);
    }

    /**
     * 获取包含之前录入入量的病区患者列表
     */
    void getPatientInfoAndFluidNumAndExecuteNumList() {
        getPatientInfoAndFluidNumAndExecuteNumList(new ExecuteGetPatCallBack() {
            @Override
            public void getPatSuccess(List<MultiItemEntity> data) {

            }

            @Override
            public void getPatFaild() {

            }
        });
    }

    void getPatientInfoAndFluidNumAndExecuteNumList(ExecuteGetPatCallBack getPatCallBack) {
        // Resets the empty view to the normal one before each request, so an earlier error view
        // does not stay after a successful reload.
        madapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.custom_empty_view, null));
        String date = tv_time.getText() == null ? "" : tv_time.getText().toString();
        CommonInterface.getChineseMedicinePatInfoList(deptModelCache, date, new AppResultCallback<PatientModel_Nurse>(PatientModel_Nurse.class, false) {
            @Override
            public void onRespListSuccess(BaseModel response) {
                super.onRespListSuccess(response);
                skeletonScreen.hide();
                // Only an isOne response replaces the list and notifies the callback. Any other
                // response leaves the old rows shown.
                if (response.isOne()) {
                    // Drops patients that have no patInHosCode. Scan matching and scrolling look
                    // rows up by that code.
                    List<MultiItemEntity> adviceModel_nurseList = Stream.of((List<MultiItemEntity>) response.getData()).filter(p -> !TextUtils.isEmpty(((PatientModel_Nurse) p).getPatInHosCode())).collect(Collectors.toList());
                    madapter.setNewData(adviceModel_nurseList);
                    // Called after the new data is set, so a caller such as the department-switch
                    // path in scanCode sees the refreshed list.
                    getPatCallBack.getPatSuccess(adviceModel_nurseList);
                }
            }

            @Override
            public void onRespFailure(String errorCode, String errorMsg) {
                super.onRespFailure(errorCode, errorMsg);
                skeletonScreen.hide();
                // The failure view comes from the mvp module's layout. Its retry button routes to
                // this fragment's onClick, which reloads the list.
                View errorview = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                TextView tv_tryui = errorview.findViewById(R.id.tv_try);
                tv_tryui.setOnClickListener(ChineseMedicineFragment.this);
                tv_tryui.setVisibility(View.VISIBLE);
                madapter.setEmptyView(errorview);
                // Clearing the data makes the adapter show the error view in place of rows.
                madapter.setNewData(new ArrayList<>());
                TextView tv_hint = errorview.findViewById(R.id.tv_hint);
                tv_hint.setText(errorMsg);
            }

            @Override
            public void onError(Throwable throwable, boolean isNetWorkError) {
                super.onError(throwable, isNetWorkError);
                skeletonScreen.hide();
                View errorview = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                TextView tv_tryui = errorview.findViewById(R.id.tv_try);
                tv_tryui.setOnClickListener(ChineseMedicineFragment.this);
                tv_tryui.setVisibility(View.VISIBLE);
                madapter.setEmptyView(errorview);
                madapter.setNewData(new ArrayList<>());
                TextView tv_hint = errorview.findViewById(R.id.tv_hint);
                // A transport error shows a fixed interface-error string, while onRespFailure
                // shows the server's errorMsg.
                tv_hint.setText(R.string.interface_err);
            }
        });
    }

    /**
     * 展开收起时获取病人医嘱信息
     *
     * @param position
     * @param patcode
     * @param hasScanPat
     */
    void getPatientMedicalAdviceDetailListByPatInHosCode(int position, String patcode, boolean hasScanPat, String hint) {
        // Reset before the request, so an order scan made while the request is pending cannot use
        // the previous patient's orders. It stays empty if the response is not isOne.
        adviceModel_nurseListTemp = new ArrayList<>();
        // The target row is collapsed first, so the loop below reaches it through the non-expanded
        // branch and attaches the fresh orders. A negative position skips all list changes.
        if (position >= 0)
            madapter.collapse(position);

        String date = tv_time.getText() == null ? "" : tv_time.getText().toString();
        // Asks for the patient's orders for this department id and the date shown.
        CommonInterface.getChineseMedicineAdviceDetailListByPatInHosCode(patcode, deptModelCache.getDeptId(), date, new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class, false) {
            @Override
            public void onRespListSuccess(BaseModel response) {
                super.onRespListSuccess(response);
                if (response.isOne()) {
                    List<DoctorAdviceModel_Nurse> doctorAdviceModel_nurseList = (List<DoctorAdviceModel_Nurse>) response.getData();
                    adviceModel_nurseListTemp = doctorAdviceModel_nurseList;
                    if (position >= 0) {
                        // Walks from the end toward the start, so collapsing a later patient,
                        // which removes its child rows, does not shift the indexes still to visit.
                        // Every other expanded patient is collapsed, and only the target is
                        // expanded.
                        for (int i = madapter.getData().size(); i >= 0; i--) {
                            if (madapter.getItem(i) instanceof PatientModel_Nurse && ((PatientModel_Nurse) madapter.getItem(i)).isExpanded()) {
                                madapter.collapse(i);
                            } else if (i == position) {
                                ((PatientModel_Nurse) madapter.getItem(position)).setNewSubItems(doctorAdviceModel_nurseList);
                                // Resetting the same list refreshes the adapter before expand
                                // inserts the new child rows.
                                madapter.setNewData(madapter.getData());
                                madapter.expand(position);
                            }
                        }
                        // Maps each row to its patInHosCode, or "" for order rows, to find the
                        // patient's new index. Example: rows [patA, order, order, patB] give ["A",
                        // "", "", "B"], so patB's code gives index 3, and the list scrolls to it.
                        List<String> temp = Stream.of(madapter.getData()).map(p -> {
                            if (p instanceof PatientModel_Nurse)
                                return ((PatientModel_Nurse) p).getPatInHosCode();
                            return "";
                        }).collect(Collectors.toList());
                        int pos = temp.indexOf(patcode);
                        madapter.getRecyclerView().smoothScrollToPosition(pos);
                        String bedShowNo = ((PatientModel_Nurse) madapter.getItem(pos)).getBedShowNo();
                        String patName = ((PatientModel_Nurse) madapter.getItem(pos)).getPatName();
                    }
                    // With no orders, the user gets a tip and speech or a sound, and the method
                    // returns before any scanner jump.
                    if (doctorAdviceModel_nurseList == null || doctorAdviceModel_nurseList.size() == 0) {
                        String msg = "患者没有此类医嘱信息";
                        UtilTips.showTips(msg);
                        if (HTTSLib.getInstance().isSupportTTS()) {
                            HTTSLib.getInstance().speak(msg, 0);
                        } else {
                            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_patnothasadvice);
                        }
                        return;
                    } else {
                        // On the scan path, the hint from the scan response is shown and spoken,
                        // and ExecuteActivity reopens the scanner so the next scan can be an order
                        // code.
                        if (hasScanPat) {
                            UtilTips.showTips(hint);
                            if (HTTSLib.getInstance().isSupportTTS()) {
                                HTTSLib.getInstance().speak(hint, 0);
                            } else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_success);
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

    void executeMedicalAdvice(ScanCodeResultModel scanCode, String drugAdviceOrIndex, String adviceNoChargeSeries, String
            drugId, String flagCross) {
        // Executions with no entered intake send "0" as the volume.
        executeMedicalAdvice(scanCode, drugAdviceOrIndex, adviceNoChargeSeries, "0", drugId, flagCross);
    }

    // 执行单个或多个医嘱,执行前先进行ca认证
    void executeMedicalAdvice(ScanCodeResultModel scanCode, String drugAdviceOrIndex, String adviceNoChargeSeries, String inoutInputCapacity, String
            drugId, String flagCross) {
        // ca认证
        CertAuthUtil.getInstance().getAuthBeforeOpt(getActivity(), new AuthBeforeOptCallback() {
            // Only a passed certificate check reaches the server call. The first attempt sends
            // both ignore flags as false.
            @Override
            public void success(String tip) {
                real_executeMedicalAdvice(scanCode, drugAdviceOrIndex, adviceNoChargeSeries, inoutInputCapacity, drugId, false, false, flagCross);
            }

            @Override
            public void fail(String tip) {
                // A failed check shows its tip and executes nothing.
                UtilTips.showErrHintDialog(getActivity(), tip);
            }
        });
    }

    /**
     * Sends one execution for the date shown. If the server answers that the order was stopped or
     * has no plan, the user may confirm, and this method calls itself again with the matching
     * ignore flags set.
     */
    void real_executeMedicalAdvice(ScanCodeResultModel scanCode, String drugAdviceOrIndex, String adviceNoChargeSeries, String inoutInputCapacity, String
            drugId, boolean ignoreOrderStopContinue, boolean ignoreAdviceNoPlan, String flagCross) {
        String date = tv_time.getText() == null ? "" : tv_time.getText().toString();
        CommonInterface.executeChineseMedicineAdvice(deptModelCache, scanCode, drugAdviceOrIndex, adviceNoChargeSeries, getExecType(), date, inoutInputCapacity,
                drugId, ignoreOrderStopContinue, ignoreAdviceNoPlan, flagCross, new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class, true) {

                    @Override
                    public void onRespObjSuccess(BaseModel<DoctorAdviceModel_Nurse> response) {
                        super.onRespObjSuccess(response);
                        // On success the server message is spoken, or a success sound plays when
                        // TTS is unavailable.
                        if (response.isOne()) {
                            if (HTTSLib.getInstance().isSupportTTS()) {
                                HTTSLib.getInstance().speak(response.getMessage(), 0);
                            } else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_success);
                            }
                            UtilTips.showTips(response.getMessage());
                            // Local statuses are updated only while the adapter has a selected
                            // patient.
                            if (madapter.getSelect() != null) {
                                /*adviceNos查找左侧病人的所有医嘱，并设置左侧医嘱的状态，更新医嘱状态*/
                                AtomicInteger patPosition = new AtomicInteger(-1);
                                Stream.of(madapter.getData()).forEachIndexed((index, p) -> {
                                    if (p instanceof PatientModel_Nurse) {
                                        if (TextUtils.equals(scanCode.getPatInHosId(), ((PatientModel_Nurse) p).getPatInHosId())) {
                                            patPosition.set(index);
                                            Stream.of(((PatientModel_Nurse) p).getAdviceList()).forEach(adv -> {
                                                // adviceNoChargeSeries is a comma-separated list of
                                                // recordAutoIds. For "a1,a2", every order of the
                                                // matched patient whose id is a1 or a2 gets exec
                                                // status "35".
                                                if (Stream.of(adviceNoChargeSeries.split(",")).collect(Collectors.toList()).contains(adv.getRecordAutoId())) {
                                                    adv.setExecStatus("35");
                                                }
                                            });
                                        }
                                    }
                                });
                                // Collapsing, refreshing the execution counts and then expanding
                                // rebuilds the child rows, so they show the new status.
                                if (patPosition.get() >= 0 && ((PatientModel_Nurse) madapter.getData().get(patPosition.get())).isExpanded())
                                    madapter.collapse(patPosition.get());
                                madapter.refreshPatExeStatustimes();
                                if (patPosition.get() >= 0)
                                    madapter.expand(patPosition.get());
                            }
                            // A warning in the response is shown to the user; the callback is
                            // empty because nothing waits on it.
                            if (response.getData() != null)
                                ShowWarningDialog(response.getData(), () -> {
                                });
                            // Runs after every success, and returns at once unless intake is
                            // configured to be entered after execution.
                            showVolumeDialog();

                        } else if (TextUtils.equals(response.getCode(), ErrCode.OREDER_ADVICE_STOP.getErrCode())) {
                            // 该医嘱已停止
                            if (!TextUtils.isEmpty(response.getVoiceMessage())) {
                                // The voice message is spoken only when the server sent one.
                                // Otherwise no sound plays before the dialog.
                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak(response.getVoiceMessage(), 0);
                                } else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                                }
                            }
                            new MaterialDialog.Builder(getActivity())
                                    .title("温馨提示")
                                    .content(response.getMessage())
                                    .positiveText("执行")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> {
                                        // Confirming a stopped order resends with
                                        // ignoreOrderStopContinue true and ignoreAdviceNoPlan
                                        // false.
                                        real_executeMedicalAdvice(scanCode, drugAdviceOrIndex, adviceNoChargeSeries, inoutInputCapacity, drugId, true, false, flagCross);
                                        dialog.dismiss();
                                    })
                                    .onNegative((dialog, which) -> {
                                        dialog.dismiss();
                                    })
                                    .build().show();
                        } else if (TextUtils.equals(response.getCode(), ErrCode.OREDER_ADVICE_NOPLAN.getErrCode())) {
                            // 该医嘱无执行计划
                            if (!TextUtils.isEmpty(response.getVoiceMessage())) {
                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak(response.getVoiceMessage(), 0);
                                } else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                                }
                            }
                            new MaterialDialog.Builder(getActivity())
                                    .title("温馨提示")
                                    .content(response.getMessage())
                                    .positiveText("执行")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> {
                                        // Confirming a missing plan resends with both ignore flags
                                        // true, so a stop check on the resend cannot block it
                                        // again.
                                        real_executeMedicalAdvice(scanCode, drugAdviceOrIndex, adviceNoChargeSeries, inoutInputCapacity, drugId, true, true, flagCross);
                                        dialog.dismiss();
                                    })
                                    .onNegative((dialog, which) -> {
                                        dialog.dismiss();
                                    })
                                    .build().show();
                        } else {
                            if (!TextUtils.isEmpty(response.getVoiceMessage())) {
                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak(response.getVoiceMessage(), 0);
                                } else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
                                }
                            }
                            // Any other failure code ends the attempt with an error dialog and
                            // does not retry.
                            UtilTips.showErrHintDialog(getActivity(), response.getMessage());
                        }
                    }

                });
    }


    /**
     * 是否扣费
     *
     * @param scanCode
     * @param drugAdviceOrIndex
     * @param adviceNoChargeSeries
     * @param inoutInputCapacity
     * @param drugId
     * @param ignoreOrderStopContinue
     * @param ignoreAdviceNoPlan
     */
    void execCharge(ScanCodeResultModel scanCode, String drugAdviceOrIndex, String adviceNoChargeSeries, String
            inoutInputCapacity, String drugId, boolean ignoreOrderStopContinue, boolean ignoreAdviceNoPlan) {
        // Sends the patient id, not the full scan model, with the date shown.
        String date = tv_time.getText() == null ? "" : tv_time.getText().toString();
        CommonInterface.execCharge(deptModelCache, scanCode.getPatInHosId(), drugAdviceOrIndex, adviceNoChargeSeries,
                "0", date, inoutInputCapacity, drugId, ignoreOrderStopContinue, ignoreAdviceNoPlan,
                new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class) {
                    @Override
                    public void onRespObjSuccess(BaseModel<DoctorAdviceModel_Nurse> response) {
                        if (response.isOne()) {
                            // Local charge flags are updated only while the adapter holds a scan
                            // result.
                            if (madapter.getHasScan() != null) {
                                /*adviceNos查找左侧病人的所有医嘱，并设置左侧医嘱的状态，更新医嘱状态*/
                                AtomicInteger patPosition = new AtomicInteger(-1);
                                Stream.of(madapter.getData()).forEachIndexed((index, p) -> {
                                    if (p instanceof PatientModel_Nurse) {
                                        if (TextUtils.equals(scanCode.getPatInHosId(), ((PatientModel_Nurse) p).getPatInHosId())) {
                                            patPosition.set(index);
                                            Stream.of(((PatientModel_Nurse) p).getAdviceList()).forEach(adv -> {
                                                // The same comma-separated id matching as after
                                                // execution, but it copies the response's charge
                                                // flag onto each matched order.
                                                if (Stream.of(adviceNoChargeSeries.split(",")).collect(Collectors.toList()).contains(adv.getRecordAutoId())) {
                                                    adv.setCharge(response.getData().isCharge());
                                                }
                                            });
                                        }
                                    }
                                });
                                if (((PatientModel_Nurse) madapter.getData().get(patPosition.get())).isExpanded())
                                    madapter.collapse(patPosition.get());
                                madapter.expand(patPosition.get());
                            }
                        }
                    }
                });
    }

    void ShowWarningDialog(DoctorAdviceModel_Nurse doctorAdviceModel_nurse, InfusionFragment.WarningCallBack warningCallBack) {
        // With no warning text the callback runs at once. Otherwise it runs only after the user
        // closes the dialog, so follow-up work always happens after the warning.
        if (TextUtils.isEmpty(doctorAdviceModel_nurse.getWarningMessage())) {
            warningCallBack.completed();
        } else {
            new MaterialDialog.Builder(getActivity())
                    .content(doctorAdviceModel_nurse.getWarningMessage())
                    .positiveText("关闭")
                    .onPositive((dialog, which) -> {
                        warningCallBack.completed();
                        dialog.dismiss();
                    })
                    .build().show();
        }
    }

    // 扫枪
    @Override
    public void scanHander(ScanEventBus event) {
        super.scanHander(event);
        String code = event.getMessage();
        // Every scanner event goes to the server lookup first; the returned model decides between
        // the patient path and the order path.
        scanCode(code);
    }

    void scanCode(String code) {
        scanCode(code, new AppResultCallback<ScanCodeResultModel>(ScanCodeResultModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<ScanCodeResultModel> response) {
                super.onRespObjSuccess(response);
                // Only isSuccess counts here, whereas the other callbacks test isOne.
                if (response.isSuccess()) {
                    scanPatcodeOrAdviceCode(response.getData(), response.getMessage(), code);
                }
                else if (TextUtils.equals(response.getCode(), ErrCode.PAT_NOT_THIS_DEPT.getErrCode())) {
                    // 该患者是别的科室患者  判断有无权限
                    Optional<DeptModel> has = Stream.of(EimApplication.getCurrentUser().getIsoData()).filter(p -> {
                        // The first held department whose id matches is found here; it becomes
                        // deptModelCache only after the user confirms the dialog.
                        if (TextUtils.equals(p.getDeptId(), response.getData().getDeptId())) {
                            return true;
                        }
                        return false;
                    }).findFirst();
                    if (has.isPresent()) {
                        // The user holds this department, so after confirming, the list reloads
                        // for it and the same code is scanned again, this time against the new
                        // department id.
                        String msg = "此患者属于【"+response.getData().getDeptName()+"】，是否继续执行？";
                        new MaterialDialog.Builder(getActivity())
                                .title("提示")
                                .content(msg)
                                .positiveText("确定")
                                .negativeText("取消")
                                .onPositive((dialog, which) -> {
                                    deptModelCache = has.get();
                                    // The rescan waits for the reload to succeed, so the patient
                                    // row exists when the scan result matches against it.
                                    getPatientInfoAndFluidNumAndExecuteNumList(new ExecuteGetPatCallBack() {
                                        @Override
                                        public void getPatSuccess(List<MultiItemEntity> data) {
                                            scanCode(code);
                                        }

                                        @Override
                                        public void getPatFaild() {

                                        }
                                    });
                                })
                                .onNegative((dialog, which) -> {
                                    dialog.dismiss();
                                })
                                .build().show();
                    } else {
                        // The user does not hold the patient's department, so nothing executes.
                        String msg = "此患者属于【"+response.getData().getDeptName()+"】，您无权操作";
                        UtilTips.showErrHintDialog(getActivity(), "提示", msg);
                    }
                } else {
                    // Other failures show the message and speak the server's voice text, or play a
                    // fail sound when TTS is unavailable.
                    UtilTips.showErrHintDialog(getActivity(), response.getMessage());
                    if (!TextUtils.isEmpty(response.getVoiceMessage())) {
                        if (HTTSLib.getInstance().isSupportTTS()) {
                            HTTSLib.getInstance().speak(response.getVoiceMessage(), 0);
                        } else {
                            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
                        }
                    }
                }
            }
        });
    }

    void scanCode(String code, AppResultCallback<ScanCodeResultModel> appResultCallback) {
        // The lookup sends the code, the date shown, this fragment's execution type and the
        // current department id.
        CommonInterface.scanCode(code, tv_time.getText() == null ? "" : tv_time.getText().toString(), getExecType(), deptModelCache.getDeptId(), appResultCallback);
    }

    /**
     * Patient from the last patient scan, or from the loaded orders when they belong to another
     * patient. Later order scans use it as the scan model for the execution.
     */
    ScanCodeResultModel resultModelTemp = null;

    void scanPatcodeOrAdviceCode(ScanCodeResultModel scanCode, String message, String code) {
        List<MultiItemEntity> list = madapter.getData();
        scanVolumeCode = code;
        // Configured patient-code length. A missing or unparsable value leaves it at 0, and 0
        // turns off the length test below.
        int patBarCodeLength = 0;
        try {
            patBarCodeLength = Integer.parseInt(ConfigDao.query().getPat_in_hos_code_length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A code counts as a patient code if it starts with Setting.D1, or if its length equals
        // the configured length. For example, with a length of 10, any 10-character code is a
        // patient code. Every other code is treated as an order code.
        if (code.startsWith(Setting.D1) || (!code.startsWith(Setting.D1) && patBarCodeLength > 0 && code.length() == patBarCodeLength)) {
            resultModelTemp = scanCode;
            AtomicInteger patPosition = new AtomicInteger(-1);
            // Finds the first patient row whose patInHosCode matches the scanned patient's code.
            IntStream.range(0, list.size()).filter(i -> {
                MultiItemEntity multiItemEntity = list.get(i);
                boolean samePatient = multiItemEntity instanceof PatientModel_Nurse && TextUtils.equals(scanCode.getPatInHosCode(), ((PatientModel_Nurse) multiItemEntity).getPatInHosCode());
                if (samePatient) {
                    patPosition.set(i);
                    return true;
                }
                return false;
            }).findFirst();
            // A patient in the list is selected, scrolled to and expanded with the scan hint. A
            // patient not in the list only gets the message, and the scanner reopens.
            if (patPosition.get() >= 0) {
                madapter.setSelectAndHasScanAndScanCodeResult(scanCode, patPosition.get());
                madapter.getRecyclerView().smoothScrollToPosition(patPosition.get());
                getPatientMedicalAdviceDetailListByPatInHosCode(patPosition.get(), scanCode.getPatInHosCode(), true, message);
            } else {
                UtilTips.showTips(message);
                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak(message, 0);
                } else {
                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                }
                if (getActivity() instanceof ExecuteActivity) {
                    ((ExecuteActivity) getActivity()).jumpScanQRCode();
                }
            }
        } else {
            volumeEvent = null;
            // The patient comes from the last patient scan, but if orders are loaded, the first
            // loaded order's patient takes its place, and the scanned order gives the drug.
            String pat = resultModelTemp == null ? "" : resultModelTemp.getPatInHosId();
            String drugId = "";
            if (adviceModel_nurseListTemp != null && !adviceModel_nurseListTemp.isEmpty()) {
                pat = adviceModel_nurseListTemp.get(0).getPatInHosId();
                // A patient expanded by a tap, not by a scan, becomes the scanned patient here.
                if (resultModelTemp == null || !TextUtils.equals(resultModelTemp.getPatInHosId(), pat)) {
                    resultModelTemp = scanPatFromAdvice(adviceModel_nurseListTemp.get(0));
                }
                // Matches loaded orders against the code after regexPatientHandleReplace, the same
                // form later sent as the order id.
                List<DoctorAdviceModel_Nurse> doctorAdviceModel_nurses = Stream.of(adviceModel_nurseListTemp).filter(p -> TextUtils.equals(regexPatientHandleReplace(code), p.getRecordAutoId())).toList();
                DoctorAdviceModel_Nurse scannedAdvice = doctorAdviceModel_nurses.isEmpty() ? adviceModel_nurseListTemp.get(0) : doctorAdviceModel_nurses.get(0);
                drugId = scannedAdvice.getDrugId();
                String seriousFlag = scannedAdvice.getSeriousFlag();
                // Intake is asked before execution only when after-execution intake is not
                // configured and the order is serious. With the config set to "1",
                // showVolumeDialog asks after success.
                if (!TextUtils.equals(ConfigDao.query().is_exec_after_intake_sync(), "1")
                        && TextUtils.equals("1", seriousFlag)) {
                    if (HTTSLib.getInstance().isSupportTTS()) {
                        HTTSLib.getInstance().speak("请输入入量", 0);
                    } else {
                        SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_inputintake);
                    }
                    String finalDrugId = drugId;
                    // The dialog opens after 100 ms. The method returns without executing, and
                    // execution follows through onEventExec(OrderVolumeEventBus).
                    new Timer().schedule(new TimerTask() {
                        @Override  //run方法中的内容会在该延时后执行
                        public void run() {
                            AdviceVolumeDialog.open(doctorAdviceModel_nurses, 1, resultModelTemp, regexPatientHandleReplace(code), finalDrugId);
                        }
                    }, 100);
                    return;
                }

            }
            // An order scan with no known patient asks for the wristband and stops.
            if (TextUtils.isEmpty(pat)) {
                message = "请先扫描患者腕带";
                UtilTips.showTips(message);
                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak(message, 0);
                } else {
                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_scanwristbands);
                }
                return;
            }
            // An empty drugAdviceOrIndex, with the converted code as the id series, executes a
            // single scanned order.
            executeMedicalAdvice(resultModelTemp, "", regexPatientHandleReplace(code), drugId, scanCode.getFlagCross());
        }
    }


    void showVolumeDialog() {
        // After-execution intake is prompted only when the config value is exactly "1".
        if (!TextUtils.equals(ConfigDao.query().is_exec_after_intake_sync(), "1"))
            return;
        // An order started from the dialog is prompted from its saved event. A scanned order is
        // looked up again from scanVolumeCode in the loaded orders.
        if (volumeEvent != null) {
            DoctorAdviceModel_Nurse doctorAdviceModel_nurse = volumeEvent.getDoctoradvicemodelNurse();
            ScanCodeResultModel scanCode = new ScanCodeResultModel();
            scanCode.setPatInHosId(doctorAdviceModel_nurse.getPatInHosId());
            if (!TextUtils.isEmpty(doctorAdviceModel_nurse.getBabyId()) && !TextUtils.equals(doctorAdviceModel_nurse.getBabyId(), "-1")) {
                scanCode.setBabyCode("1");
                scanCode.setBabyId(doctorAdviceModel_nurse.getBabyId());
            }
            if (TextUtils.equals("1", doctorAdviceModel_nurse.getSeriousFlag())) {
                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak("请输入入量", 0);
                } else {
                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_inputintake);
                }
                // Unlike the pre-execution dialog, this one receives the fragment's work type.
                AdviceVolumeAfterDialog.open(volumeEvent.getList(), getExeWorkType(), scanCode, doctorAdviceModel_nurse.getRecordAutoId(), doctorAdviceModel_nurse.getDrugId());
            }
        } else {
            if (adviceModel_nurseListTemp == null || adviceModel_nurseListTemp.isEmpty())
                return;
            List<DoctorAdviceModel_Nurse> doctorAdviceModel_nurses = Stream.of(adviceModel_nurseListTemp).filter(p -> TextUtils.equals(regexPatientHandleReplace(scanVolumeCode), p.getRecordAutoId())).toList();
            DoctorAdviceModel_Nurse volumeAdvice = doctorAdviceModel_nurses.isEmpty() ? adviceModel_nurseListTemp.get(0) : doctorAdviceModel_nurses.get(0);
            String volumeDrugId = volumeAdvice.getDrugId();
            if (TextUtils.equals("1", volumeAdvice.getSeriousFlag())) {
                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak("请输入入量", 0);
                } else {
                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_inputintake);
                }
                new Timer().schedule(new TimerTask() {
                    @Override  //run方法中的内容会在该延时后执行
                    public void run() {
                        AdviceVolumeAfterDialog.open(doctorAdviceModel_nurses, getExeWorkType(), resultModelTemp, regexPatientHandleReplace(scanVolumeCode), volumeDrugId);
                    }
                }, 100);
            }
        }
    }

    // 输入了入量信息之后执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventExec(OrderVolumeEventBus bus) {
        // Fires once intake has been entered. The execution still passes the certificate check and
        // carries the entered volume.
        AdviceVolumeModel adviceVolumeModel = bus.getAdviceVolumeModel();
        executeMedicalAdvice(adviceVolumeModel.getScanPat(), "", adviceVolumeModel.getAdviceCode(), adviceVolumeModel.getVolume(), adviceVolumeModel.getDugId(), adviceVolumeModel.getFlagCross());
    }

    // 重置
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventExec(AfterOrderVolumeEventBus bus) {
        // Clears both sources, so the next showVolumeDialog cannot prompt again for an order that
        // is already done.
        scanVolumeCode = null;
        volumeEvent = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenExec(RefreshAdviceChargeEventBus bus) {
        // Only a successful charge marks matching order rows with charge "1", found by
        // recordAutoId, and then redraws the list.
        boolean isSuccess = bus.getSuccess();
        DoctorAdviceModel_Nurse doctorAdviceModel_nurse = bus.getDoctoradvicemodelNurse();

        if (isSuccess) {
            Stream.of(madapter.getData())
                    .forEach(p -> {
                        if (p instanceof DoctorAdviceModel_Nurse && TextUtils.equals(doctorAdviceModel_nurse.getRecordAutoId(), ((DoctorAdviceModel_Nurse) p).getRecordAutoId())) {
                            ((DoctorAdviceModel_Nurse) p).setCharge("1");
                        }
                    });
            madapter.notifyDataSetChanged();
        }

    }

    @Override
    public void scanHandlerQR(ScanEventBus event) {
        // QR scans use the same path as the hardware scanner.
        scanHander(event);
    }

    /**
     * mvp编程方式
     */
    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this fragment calls CommonInterface directly.
        return null;
    }
}
