/*
 * Runs the oral-medication execution screen. It loads the patients who have oral orders for the
 * chosen date and usage/frequency filter into an expandable list, opens a patient's orders on tap
 * or on a wristband scan, and submits execution after CA authorization. Scanning works in two
 * steps: a patient barcode stores resultModelTemp and loads that patient's orders into
 * adviceModel_nurseListTemp, and a later order barcode uses both to execute or to ask for intake
 * volume. A successful execution updates the matching rows, submits charges, shows any warning and
 * may prompt for intake afterwards. EventBus events from the batch, volume and filter views feed
 * back into the same execute and reload paths.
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
import com.dratemex.model.UsageGroupModel;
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
 * The fragment is its own listener for row taps, child-view taps, pull-to-refresh and plain view
 * clicks, so the callbacks below all run on the main thread and share the fields declared here.
 */
public class OralFragment extends BaseExeFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Container whose id is passed to every bottom-sheet view and dialog opened from this screen,
     * so they all attach to the same host.
     */
    BottomSheetLayout bottomsheet;
    /**
     * Holds one flat list mixing patient rows (view type 0) with the order rows of expanded
     * patients (view type 1). It also keeps selection and scan state, which getSelect and
     * getHasScan report back.
     */
    Madapter madapter;
    TextView tv_time;
    /**
     * Orders from the most recent per-patient detail load. It is reset to a new empty list at the
     * start of each load, and the scan and intake paths read index 0 for the patient id, drug id
     * and serious flag.
     */
    List<DoctorAdviceModel_Nurse> adviceModel_nurseListTemp;
    private static int REQUEST_SELECTTIME_CODE = 1;
    /**
     * Hawk key that keeps the patient id across the round trip to the signature web page, so
     * onActivityResult can tell the adapter which patient was signed.
     */
    public static final String SIGN_PAT_DATA = "sign_pat_data";
    public static int REQUEST_SIGN_CODE = 123;
    /**
     * Usage and frequency filter ids sent with every list and detail request. They start empty and
     * are replaced only by onEventUsageFrequency.
     */
    private String usageIds = "";
    private String fqIds = "";
    /**
     * Read from the host activity's intent; it is null when the extra is absent, and it is sent
     * only with the patient list request.
     */
    String classId = "";

    @Override
    protected int getExeWorkType() {//口服
        return 5;
    }

    @Override
    protected String getExecType() {//口服
        return "4";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_infusion;
    }


    DeptModel deptModelCache = null;//如果扫描到科室不是本科室的情况下，不跳转科室，直接获取对应科室的医嘱


    /**
     * Placeholder rows shown until the first patient list response; every callback of that request
     * hides it, whatever the outcome.
     */
    RecyclerViewSkeletonScreen skeletonScreen;

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        deptModelCache = EimApplication.getCurrentUser().getIsoUser();
        classId = getActivity().getIntent().getStringExtra("classId");
        RecyclerView recyclerView = mContentView.findViewById(R.id.rv_list);
        tv_time = mContentView.findViewById(R.id.tv_time);
        bottomsheet = mContentView.findViewById(R.id.bottomsheet);


        // Defaults to today in the picker's own format, so the picker and the requests agree on
        // the date text.
        tv_time.setText(Util.getToday(SelectTimeActivity.dateformat));

        recyclerView.setLayoutManager(new SmoothLinearLayoutManager(mContext));
        madapter = new Madapter(null, getExeWorkType());
        // The callback gets the patient's in-hospital id. It is stored in Hawk before the page
        // opens so the result handler can recover it when the page returns.
        madapter.setSignClickCallBack(s -> {
            //跳转到签字
            String url = GlobalVar.N_HIS_PAGE_URL_NURSE + "/sign/patSign.html?PatInHosId=" + s + "&SignWay=1&SignType=4";
            Hawk.put(SIGN_PAT_DATA, s);
            WebViewActivity.open(OralFragment.this, "", url, REQUEST_SIGN_CODE);
        });
        madapter.bindToRecyclerView(recyclerView);

        // An empty list gives the skeleton an adapter to wrap until real data replaces it.
        List<MultiItemEntity> datalist = new ArrayList<>();
        madapter.setNewData(datalist);
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(madapter)
                .frozen(true)
                .count(10)
                .load(R.layout.patskeletonitem)
                .show();

        // The first load runs with both filters still empty.
        getPatientInfoAndFluidNumAndExecuteNumList(usageIds, fqIds);

        madapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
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
        RefreshLayout refreshLayout = mContentView.findViewById(R.id.refreshLayout);
        mContentView.findViewById(R.id.tv_usageFrenques).setOnClickListener(this);
        tv_time.setOnClickListener(this);
        madapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_try) {
            getPatientInfoAndFluidNumAndExecuteNumList(usageIds, fqIds);
        } else if (id == R.id.tv_usageFrenques) {
            // The first tap fetches the options from the server and caches them under KEY_UF_ORAL.
            // Later taps open the selection view straight away, and the view reads the cached
            // model through the key passed as "KEY_UF".
            if (Hawk.get("KEY_UF_ORAL", null) == null) {
                getInfusionUsageAndFrequency();
            } else {
                UsageFrenquesSelectView usageFrenquesSelectView = new UsageFrenquesSelectView();
                Bundle bundle = new Bundle();
                bundle.putString("KEY_UF", "KEY_UF_ORAL");
                usageFrenquesSelectView.setArguments(bundle);
                usageFrenquesSelectView.show(getFragmentManager(), R.id.bottomsheet);
            }
        } else if (id == R.id.tv_time) {
            Intent intent = new Intent(getActivity(), SelectTimeActivity.class);
            // The picker receives the currently shown date so it can start from it.
            intent.putExtra("startDate", ((TextView) v).getText());
            intent.putExtra("exeWorkType", getExeWorkType());
            startActivityForResult(intent, REQUEST_SELECTTIME_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECTTIME_CODE && resultCode == Activity.RESULT_OK) {
            String seletedTime = data.getStringExtra("selectdate");
            if (TextUtils.isEmpty(seletedTime))
                seletedTime = Util.getToday(SelectTimeActivity.dateformat);
            tv_time.setText(seletedTime);
            getPatientInfoAndFluidNumAndExecuteNumList(usageIds, fqIds);

        } else if (requestCode == REQUEST_SIGN_CODE && resultCode == Activity.RESULT_OK) {
            //签字结束后，刷新扫描到的那个患者的信息
            madapter.setSignPatData((String) Hawk.get(SIGN_PAT_DATA));

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItemViewType(position) == 0) {//展开患者
            PatientModel_Nurse patientModel_nurse = (PatientModel_Nurse) adapter.getItem(position);
            if (!patientModel_nurse.isExpanded()) {
                //收起所有患者
                madapter.setSelect(true, position);
                // Passing false for showAudio means a tap never plays the scan prompt or reopens
                // the scanner; only a scan does that.
                getPatientMedicalAdviceDetailListByPatInHosCode(position, patientModel_nurse.getPatInHosCode(), false, "");
            } else {
                adapter.collapse(position);
            }
        } else if (adapter.getItemViewType(position) == 1) {//医嘱点击事件---获取护士可执行的状态
            // The position is used directly as an index into the adapter's data, which holds
            // patients and expanded orders in display order.
            DoctorAdviceModel_Nurse matadata = (DoctorAdviceModel_Nurse) madapter.getData().get(position);
            getRecordList(matadata);
        }
    }


    /**
     * Fetches the execution records for the tapped order's record id. When the reply is not isOne
     * or carries no data, an empty list is passed so the execution dialog still opens.
     */
    private void getRecordList(DoctorAdviceModel_Nurse doctoradvicemodelNurse) {
        CommonInterface.getExecOralRecord(doctoradvicemodelNurse.getRecordAutoId(),
                new AppResultCallback<DoctorAdviceRecordNurseModel>(DoctorAdviceRecordNurseModel.class,false) {
                    @Override
                    public void onRespListSuccess(BaseModel<List<DoctorAdviceRecordNurseModel>> resp) {
                        if (resp.isOne() && resp.getData() != null && !resp.getData().isEmpty()) {
                            DoctorAdviceExec(doctoradvicemodelNurse, resp.getData());
                        } else {
                            DoctorAdviceExec(doctoradvicemodelNurse, new ArrayList<>());
                        }
                    }
                });
    }


    /**
     * The last batch execution event. While it is non-null, showVolumeDialog takes its order and
     * list instead of the scan state, and AfterOrderVolumeEventBus clears it.
     */
    OrderExecEventBus volumeEvent;

    /**
     * 批量口服EVENGBUS接受事件
     *
     * @param tendOralManage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTendExec(OrderExecEventBus tendOralManage) {
        volumeEvent = tendOralManage;
        DoctorAdviceModel_Nurse recodeAutoId = volumeEvent.getDoctoradvicemodelNurse();
        ScanCodeResultModel scanpat = new ScanCodeResultModel();
        scanpat.setPatInHosId(recodeAutoId.getPatInHosId());
        if (!TextUtils.isEmpty(recodeAutoId.getBabyId()) && !TextUtils.equals(recodeAutoId.getBabyId(), "-1")) {
            scanpat.setBabyCode("1");
            scanpat.setBabyId(recodeAutoId.getBabyId());
        }
        if (!TextUtils.equals(ConfigDao.query().is_exec_after_intake_sync(), "1") && TextUtils.equals("1", recodeAutoId.getSeriousFlag())) {
            if (HTTSLib.getInstance().isSupportTTS()) {
                HTTSLib.getInstance().speak("请输入入量", 0);
            } else {
                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_inputintake);
            }
            AdviceVolumeDialog.open(volumeEvent.getList(), 1, scanpat, recodeAutoId.getRecordAutoId(), recodeAutoId.getDrugId());
        } else
            //直接提交
            executeMedicalAdvice(scanpat, recodeAutoId.getOrderMainId(), recodeAutoId.getRecordAutoId(), recodeAutoId.getDrugId(), scanpat.getFlagCross());
    }


    /**
     * 批量口服医费接受事件
     *
     * @param tendOralManage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenExec(RefreshAdviceChargeEventBus tendOralManage) {
        boolean success = tendOralManage.getSuccess();
        DoctorAdviceModel_Nurse recodeAutoId = tendOralManage.getDoctoradvicemodelNurse();
        if (success) {
            Stream.of(madapter.getData()).forEach(t -> {
                if (t instanceof DoctorAdviceModel_Nurse && TextUtils.equals(recodeAutoId.getRecordAutoId(), ((DoctorAdviceModel_Nurse) t).getRecordAutoId())) {
                    ((DoctorAdviceModel_Nurse) t).setCharge("1");
                }
            });
            madapter.notifyDataSetChanged();
        }
    }

    /**
     * 点击口服医嘱后，获取口服条目数据
     *
     * @param onclickModel
     * @param lists
     */
    public void DoctorAdviceExec(DoctorAdviceModel_Nurse onclickModel, List<DoctorAdviceRecordNurseModel> lists) {
        //获取到展开的患者
        List<MultiItemEntity> expandPatientlist = Stream.of(madapter.getData()).filter(t -> {
            if (t instanceof PatientModel_Nurse && ((PatientModel_Nurse) t).isExpanded())
                return true;
            else
                return false;
        }).toList();
        //通过recodeAutoId，把口服条目筛选出来
        List<DoctorAdviceModel_Nurse> list = madapter.findDoctorAdviceModelByAutoId(expandPatientlist, onclickModel.getRecordAutoId());
        //把执行记录放到最后一个医嘱中
        DoctorAdviceModel_Nurse needModels = list.get(list.size() - 1);
        needModels.setRecordList(lists);
        DoctorAdviceExecDialog.open(list, getExeWorkType(), getExecType(), getFragmentManager(), R.id.bottomsheet);

    }

    /**
     * Convenience overload for reloads that need no follow-up, so both callbacks do nothing.
     */
    void getPatientInfoAndFluidNumAndExecuteNumList(String useIds, String FQIds) {
        getPatientInfoAndFluidNumAndExecuteNumList(useIds, FQIds, new ExecuteGetPatCallBack() {
            @Override
            public void getPatSuccess(List<MultiItemEntity> patlist) {

            }

            @Override
            public void getPatFaild() {

            }
        });
    }

    /**
     * Sets the empty view first so a successful but empty reply still shows it. On isOne it drops
     * entries with an empty in-hospital code, replaces the adapter data and calls getPatSuccess; a
     * reply that is not isOne calls neither callback method. Failure and error both show a retry
     * view and clear the list.
     */
    void getPatientInfoAndFluidNumAndExecuteNumList(String useIds, String FQIds, ExecuteGetPatCallBack getPatCallBack) {

        madapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.custom_empty_view, null));

        // Null text becomes an empty date string rather than failing.
        String startdate = tv_time.getText() == null ? "" : tv_time.getText().toString();

        CommonInterface.requestOralPatientInfoAndFluidNumAndExecuteNumList(deptModelCache, "", "", startdate, useIds, FQIds, "", "0",classId,
                new AppResultCallback<PatientModel_Nurse>(PatientModel_Nurse.class,false) {
                    @Override
                    public void onRespListSuccess(BaseModel resp) {
                        super.onRespListSuccess(resp);
                        skeletonScreen.hide();
                        if (resp.isOne()) {
                            List<MultiItemEntity> datalist = (List<MultiItemEntity>) resp.getData();
                            // Each entry is cast to PatientModel_Nurse, so the reply is expected
                            // to hold only patients.
                            List<MultiItemEntity> patDatalist = Stream.of(datalist).filter(t -> {
                                if (!TextUtils.isEmpty(((PatientModel_Nurse) t).getPatInHosCode()))
                                    return true;
                                else
                                    return false;
                            }).collect(Collectors.toList());
                            // Replacing the data discards any expanded state, so after a reload
                            // every patient is collapsed.
                            madapter.setNewData(patDatalist);
                            getPatCallBack.getPatSuccess(patDatalist);
                        }
                    }

                    @Override
                    public void onRespFailure(String code, String msg) {
                        super.onRespFailure(code, msg);
                        skeletonScreen.hide();
                        // A new error view is inflated on each failure. Its hint shows the server
                        // message here, and the generic interface_err string in onError.
                        View widget = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                        TextView tv_try = widget.findViewById(R.id.tv_try);
                        tv_try.setOnClickListener(OralFragment.this);
                        tv_try.setVisibility(View.VISIBLE);
                        madapter.setEmptyView(widget);
                        madapter.setNewData(new ArrayList<>());
                        TextView tv_hint = widget.findViewById(R.id.tv_hint);
                        tv_hint.setText(msg);
                    }

                    @Override
                    public void onError(Throwable e, boolean isOnCallback) {
                        super.onError(e, isOnCallback);
                        skeletonScreen.hide();
                        View widget = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                        TextView tv_try = widget.findViewById(R.id.tv_try);
                        tv_try.setOnClickListener(OralFragment.this);
                        tv_try.setVisibility(View.VISIBLE);
                        madapter.setEmptyView(widget);
                        madapter.setNewData(new ArrayList<>());
                        TextView tv_hint = widget.findViewById(R.id.tv_hint);
                        tv_hint.setText(R.string.interface_err);
                    }
                });
    }

    /**
     * Raw text of the latest scan, whether patient or order. showVolumeDialog matches it against
     * record ids after regexPatientHandleReplace, and AfterOrderVolumeEventBus clears it.
     */
    String scanVolumeCode;

    /**
     * Clears adviceModel_nurseListTemp before the request. Until the reply arrives, an order scan
     * sees no loaded orders and falls back to resultModelTemp for the patient id. The tapped
     * patient is collapsed first so it can be re-expanded with fresh sub-items.
     */
    void getPatientMedicalAdviceDetailListByPatInHosCode(int possition, String patCode, boolean showAudio, String message) {
        adviceModel_nurseListTemp = new ArrayList<>();
        if (possition >= 0)
            madapter.collapse(possition);
        String startdate = tv_time.getText() == null ? "" : tv_time.getText().toString();
        // Sends only the department id, whereas the list request sends the whole department model.
        CommonInterface.requestOralPatientMedicalAdviceDetailListByPatInHosCode(patCode, deptModelCache.getDeptId(), "", "", startdate, usageIds, fqIds, "", "0",
                new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class,false) {
                    @Override
                    public void onRespListSuccess(BaseModel resp) {
                        super.onRespListSuccess(resp);
                        if (resp.isOne()) {
                            List<DoctorAdviceModel_Nurse> oralList = (List<DoctorAdviceModel_Nurse>) resp.getData();
                            // The stored list may be null when the reply carries no data; the
                            // checks further down and the scan path handle null.
                            adviceModel_nurseListTemp = oralList;
                            //只展开当前的患者
                            if (possition >= 0) {
                                // Walks backwards so that collapsing a later patient, which
                                // removes its child rows, does not shift the index of rows not yet
                                // visited. Patients above the target are collapsed after it
                                // expands, which moves it, so its new position is looked up again
                                // below.
                                for (int i = madapter.getData().size(); i >= 0; i--) {
                                    if (madapter.getItem(i) instanceof PatientModel_Nurse && ((PatientModel_Nurse) madapter.getItem(i)).isExpanded()) {
                                        madapter.collapse(i);
                                    } else if (i == possition) {
                                        ((PatientModel_Nurse) madapter.getItem(possition)).setNewSubItems(oralList);
                                        // Re-submits the adapter's own list after the new
                                        // sub-items are set, and only then expands the target.
                                        madapter.setNewData(madapter.getData());
                                        madapter.expand(possition);
                                    }
                                }
                                //获取到，定位到指定的患者
                                List<String> patcodes = Stream.of(madapter.getData()).map(t -> {
                                    if (t instanceof PatientModel_Nurse)
                                        return ((PatientModel_Nurse) t).getPatInHosCode();
                                    else
                                        return "";
                                }).collect(Collectors.toList());
                                int tempPossition = patcodes.indexOf(patCode);
                                madapter.getRecyclerView().smoothScrollToPosition(tempPossition);
                                String bedShowNo = ((PatientModel_Nurse) madapter.getItem(tempPossition)).getBedShowNo();
                                String patname = ((PatientModel_Nurse) madapter.getItem(tempPossition)).getPatName();
                            }
                            // A null or empty order list always triggers the "no such orders" tip
                            // and voice. Otherwise, only the scan path (showAudio true) shows the
                            // scan message, speaks it and asks the host to reopen the scanner for
                            // the order code.
                            if(oralList==null||oralList.size()==0){
                                UtilTips.showTips("患者没有此类医嘱信息");

                                // The same pattern appears throughout this file: speech through
                                // HTTSLib when the device supports it, otherwise a prerecorded
                                // sound from SoundPoolManager.
                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak("患者没有此类医嘱信息", 0);
                                } else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_patnothasadvice);
                                }
                            }

                            //需要自动弹出口服医嘱并弹出音频、窗口消息
                            else if(showAudio){//有此患者医嘱
                                UtilTips.showTips(message);

                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak(message, 0);
                                } else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_scanoralcode);
                                }
                                if (getActivity() instanceof ExecuteActivity)
                                    ((ExecuteActivity) getActivity()).jumpScanQRCode();
                            }

                        }
                    }
                });
    }

    /**
     * 执行口服
     *
     * @param scanPat
     * @param recordAutoId
     * @param drugId
     * @param flagCross
     */
    void executeMedicalAdvice(ScanCodeResultModel scanPat, String orderMainId, String recordAutoId, String drugId, String flagCross) {
        executeMedicalAdvice(scanPat, orderMainId, recordAutoId, "0", drugId, flagCross);
    }

    /**
     * 执行口服
     *
     * @param scanPat
     * @param recordAutoId
     * @param volume
     * @param drugId
     * @param flagCross
     */
    void executeMedicalAdvice(ScanCodeResultModel scanPat, String orderMainId, String recordAutoId, String volume, String drugId, String flagCross) {
        CertAuthUtil.getInstance().getAuthBeforeOpt(getActivity(), new AuthBeforeOptCallback() {
            @Override
            public void success(String pass) {
                real_executeMedicalAdvice(scanPat, orderMainId, recordAutoId, volume, drugId, false, false, false, flagCross);
            }

            @Override
            public void fail(String msg) {
                UtilTips.showErrHintDialog(getActivity(), msg);
            }
        });
    }

    /**
     * The three booleans are overrides for server checks. Each confirmable error code re-calls
     * this method with its own flag set true and the others kept as received. For example,
     * confirming OREDER_ADVICE_STOP resends with isContinue true; if the server then returns
     * OREDER_ADVICE_NOPLAN, the next call sends both isContinue and isContinueOvertimeNotToday
     * true.
     */
    void real_executeMedicalAdvice(ScanCodeResultModel scanPat, String orderMainId, String recordAutoId, String volume, String drugId, boolean isContinue, boolean isContinueOvertimeNotToday, boolean isContinueClosedLoopControl, String flagCross) {

        String startdate = tv_time.getText() == null ? "" : tv_time.getText().toString();

        CommonInterface.requestExeOralMedicalAdvice(deptModelCache, scanPat, orderMainId, recordAutoId, "0",

                startdate, volume, drugId, isContinue, isContinueOvertimeNotToday, isContinueClosedLoopControl, flagCross,
                new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class,false) {
                    @Override
                    public void onRespListSuccess(BaseModel<List<DoctorAdviceModel_Nurse>> resp) {
                        super.onRespListSuccess(resp);
                        if (resp.isOne()) {
                            // The server's success message is both spoken and shown as a tip.
                            if (HTTSLib.getInstance().isSupportTTS()) {
                                HTTSLib.getInstance().speak(resp.getMessage(), 0);
                            } else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_success);
                            }
                            UtilTips.showTips(resp.getMessage());
                            // This only runs while a patient is selected. It finds the scanned
                            // patient by in-hospital id and splits recordAutoId on commas, so a
                            // batch id such as "a,b" updates both rows. The AtomicInteger lets the
                            // lambda record the index, since a lambda cannot assign a local
                            // variable.
                            if (madapter.getSelect() != null) {
                                AtomicInteger atomicInteger = new AtomicInteger(-1);//设置一个默认值

                                //调用刷新方法
                                Stream.of(madapter.getData()).forEachIndexed((index, t) -> {
                                    if (t instanceof PatientModel_Nurse && TextUtils.equals(scanPat.getPatInHosId(), ((PatientModel_Nurse) t).getPatInHosId())) {
                                        atomicInteger.set(index);
                                        Stream.of(((PatientModel_Nurse) t).getAdviceList()).forEach(a -> {
                                            List<String> changeList = Stream.of(recordAutoId.split(",")).collect(Collectors.toList());
                                            if (changeList.contains(a.getRecordAutoId()))
                                                a.setExecStatus("35");
                                        });
                                    }
                                });
                                // Collapsing and expanding again rebuilds the patient's child rows
                                // so the new status shows; the per-patient counts are refreshed in
                                // between.
                                if (atomicInteger.get() >= 0 && ((PatientModel_Nurse) madapter.getData().get(atomicInteger.get())).isExpanded())
                                    madapter.collapse(atomicInteger.get());
                                madapter.refreshPatExeOralStatustimes();
                                if (atomicInteger.get() >= 0)
                                    madapter.expand(atomicInteger.get());
                            }

                            // Charges are submitted right after every successful execution, with
                            // the same ids and volume and both continue flags false.
                            execCharge(scanPat, orderMainId, recordAutoId, volume, drugId, false, false);
                            // Only the first returned order's warning is shown, and closing it
                            // triggers nothing further.
                            if (resp.getData() != null && resp.getData().size() > 0)
                                ShowWarningDialog(resp.getData().get(0), () -> {
                                });
                            // Runs last; it returns at once unless the after-execution intake
                            // config is "1".
                            showVolumeDialog();
                        } else if (TextUtils.equals(resp.getCode(), ErrCode.OREDER_ADVICE_STOP.getErrCode())) {
                            //弹框提醒可继续执行
                            if (!TextUtils.isEmpty(resp.getVoiceMessage())) {
                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak(resp.getVoiceMessage(), 0);
                                } else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                                }
                            }
                            // Positive retries with the stop override set, negative just closes,
                            // and on cancel the order stays unexecuted.
                            new MaterialDialog.Builder(getActivity())
                                    .title("温馨提示")
                                    .content(resp.getMessage())
                                    .positiveText("执行")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> {
                                        //再次调用执行接口，传递流程控制
                                        real_executeMedicalAdvice(scanPat, orderMainId, recordAutoId, volume, drugId, true, isContinueOvertimeNotToday, isContinueClosedLoopControl, flagCross);
                                        dialog.dismiss();
                                    })
                                    .onNegative((dialog, which) -> {
                                        dialog.dismiss();
                                    })
                                    .build()
                                    .show();
                        } else if (TextUtils.equals(resp.getCode(), ErrCode.OREDER_ADVICE_NOPLAN.getErrCode())) {
                            //弹框提醒可继续执行
                            if (!TextUtils.isEmpty(resp.getVoiceMessage())) {
                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak(resp.getVoiceMessage(), 0);
                                } else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                                }
                            }
                            // Same confirm-and-retry flow, this time setting the
                            // overtime-not-today flag.
                            new MaterialDialog.Builder(getActivity())
                                    .title("温馨提示")
                                    .content(resp.getMessage())
                                    .positiveText("执行")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> {
                                        //再次调用执行接口，传递流程控制
                                        real_executeMedicalAdvice(scanPat, orderMainId, recordAutoId, volume, drugId, isContinue, true, isContinueClosedLoopControl, flagCross);
                                        dialog.dismiss();
                                    })
                                    .onNegative((dialog, which) -> {
                                        dialog.dismiss();
                                    })
                                    .build()
                                    .show();
                        } else if (TextUtils.equals(resp.getCode(), ErrCode.CONTINUE_CLOSED_LOOP_CONTROL.getErrCode())) {
                            //弹框提醒可继续执行
                            if (!TextUtils.isEmpty(resp.getVoiceMessage())) {
                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak(resp.getVoiceMessage(), 0);
                                } else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                                }
                            }
                            // Same confirm-and-retry flow, this time setting the
                            // closed-loop-control flag.
                            new MaterialDialog.Builder(getActivity())
                                    .title("温馨提示")
                                    .content(resp.getMessage())
                                    .positiveText("执行")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> {
                                        //再次调用执行接口，传递流程控制
                                        real_executeMedicalAdvice(scanPat, orderMainId, recordAutoId, volume, drugId, isContinue, isContinueOvertimeNotToday, true, flagCross);
                                        dialog.dismiss();
                                    })
                                    .onNegative((dialog, which) -> {
                                        dialog.dismiss();
                                    })
                                    .build()
                                    .show();
                        } else if (TextUtils.equals(resp.getCode(), ErrCode.EXE_OVER_ONE_HOUR.getErrCode())) {
                            //弹框提醒
                            if (!TextUtils.isEmpty(resp.getVoiceMessage())) {
                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak(resp.getVoiceMessage(), 0);
                                } else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                                }
                            }
                            // Informational only: there is a single button and no retry, so the
                            // order is not executed by this reply.
                            new MaterialDialog.Builder(getActivity())
                                    .title("电子病历评级提醒")
                                    .content(resp.getMessage())
                                    .positiveText("确定")
                                    .onPositive((dialog, which) -> {
                                        dialog.dismiss();
                                    })
                                    .show();
                        } else {
                            // Any other code always shows the error dialog, and plays voice only
                            // when the server sent a voice message.
                            if (!TextUtils.isEmpty(resp.getVoiceMessage())) {
                                if (HTTSLib.getInstance().isSupportTTS()) {
                                    HTTSLib.getInstance().speak(resp.getVoiceMessage(), 0);
                                } else {
                                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
                                }
                            }
                            UtilTips.showErrHintDialog(getActivity(), resp.getMessage());
                        }
                    }
                });
    }

    /**
     * Prompts for intake after execution, only when the config is "1". This mirrors the
     * before-execution prompt, which runs only when the config is not "1", so exactly one of the
     * two applies. The batch event takes priority; otherwise the scan path's loaded orders are
     * filtered down to the scanned record.
     */
    void showVolumeDialog() {
        //录入入量
        if (!TextUtils.equals(ConfigDao.query().is_exec_after_intake_sync(), "1"))
            return;
        if (volumeEvent != null) {
            DoctorAdviceModel_Nurse recodeAutoId = volumeEvent.getDoctoradvicemodelNurse();
            ScanCodeResultModel scanpat = new ScanCodeResultModel();
            scanpat.setPatInHosId(recodeAutoId.getPatInHosId());
            // Same baby rule as the batch handler: an empty id or "-1" means the scan result
            // carries no baby fields.
            if (!TextUtils.isEmpty(recodeAutoId.getBabyId()) && !TextUtils.equals(recodeAutoId.getBabyId(), "-1")) {
                scanpat.setBabyCode("1");
                scanpat.setBabyId(recodeAutoId.getBabyId());
            }
            if (TextUtils.equals("1", recodeAutoId.getSeriousFlag())) {
                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak("请输入入量", 0);
                } else {
                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_inputintake);
                }
                AdviceVolumeAfterDialog.open(volumeEvent.getList(), getExeWorkType(), scanpat, recodeAutoId.getRecordAutoId(), recodeAutoId.getDrugId());
            }
        } else if (adviceModel_nurseListTemp != null && !adviceModel_nurseListTemp.isEmpty()) {
            List<DoctorAdviceModel_Nurse> adviceModel_nurseList = Stream.of(adviceModel_nurseListTemp).filter(t -> {
                if (TextUtils.equals(regexPatientHandleReplace(scanVolumeCode), t.getRecordAutoId()))
                    return true;
                else
                    return false;
            }).toList();
            // The serious flag is taken from the filtered match.
            if (!adviceModel_nurseList.isEmpty() && TextUtils.equals("1", adviceModel_nurseList.get(0).getSeriousFlag())) {
                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak("请输入入量", 0);
                } else {
                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_inputintake);
                }
                //延时弹出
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
     * 医费提交
     *
     * @param scanPat
     * @param recordAutoId
     * @param volume
     * @param drugId
     * @param isContinue
     * @param isContinueOvertimeNotToday
     */
    void execCharge(ScanCodeResultModel scanPat, String orderMainId, String recordAutoId, String volume, String drugId, boolean isContinue, boolean isContinueOvertimeNotToday) {
        String startdate = tv_time.getText() == null ? "" : tv_time.getText().toString();
        CommonInterface.execCharge(deptModelCache, scanPat.getPatInHosId(), orderMainId, recordAutoId, "0", startdate, volume, drugId, isContinue, isContinueOvertimeNotToday,
                new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class) {
                    @Override
                    public void onRespObjSuccess(BaseModel<DoctorAdviceModel_Nurse> resp) {
                        if (resp.isOne()) {
                            if (madapter.getHasScan() != null) {
                                AtomicInteger atomicInteger = new AtomicInteger(-1);//设置一个默认值

                                //调用刷新方法
                                Stream.of(madapter.getData()).forEachIndexed((index, t) -> {
                                    if (t instanceof PatientModel_Nurse && TextUtils.equals(scanPat.getPatInHosId(), ((PatientModel_Nurse) t).getPatInHosId())) {
                                        atomicInteger.set(index);
                                        Stream.of(((PatientModel_Nurse) t).getAdviceList()).forEach(a -> {
                                            List<String> changeList = Stream.of(recordAutoId.split(",")).collect(Collectors.toList());
                                            if (changeList.contains(a.getRecordAutoId()))
                                                a.setCharge(resp.getData().isCharge());
                                        });
                                    }
                                });
                                if (atomicInteger.get() >= 0 && ((PatientModel_Nurse) madapter.getData().get(atomicInteger.get())).isExpanded())
                                    madapter.collapse(atomicInteger.get());
                                if (atomicInteger.get() >= 0)
                                    madapter.expand(atomicInteger.get());
                            }
                        }
                    }
                });
    }


    /**
     * Calls completed at once when there is no warning text; otherwise completed runs only when
     * the user closes the dialog.
     */
    void ShowWarningDialog(DoctorAdviceModel_Nurse first, InfusionFragment.WarningCallBack warningCallBack) {
        if (TextUtils.isEmpty(first.getWarningMessage())) {
            warningCallBack.completed();
        } else {
            new MaterialDialog.Builder(getActivity())
                    .content(first.getWarningMessage())
                    .positiveText("关闭")
                    .onPositive((dialog, which) -> {
                        warningCallBack.completed();
                        dialog.dismiss();
                    })
                    .build()
                    .show();
        }
    }

    /**
     * Fetches the oral usage and frequency options. On the first fetch every usage group is marked
     * selected, the model is cached under KEY_UF_ORAL, and the same selection view opens that
     * onClick would open from the cache.
     */
    void getInfusionUsageAndFrequency() {
        CommonInterface.getOralUsageAndFrequency(
                new AppResultCallback<UsageAndFrequencyModel>(UsageAndFrequencyModel.class) {
                    @Override
                    public void onRespObjSuccess(BaseModel<UsageAndFrequencyModel> resp) {
                        super.onRespObjSuccess(resp);
                        if (resp.isOne()) {
                            //首次获取，默认全部选中
                            Stream.of(resp.getData().getUsageGroupList()).forEachIndexed((i, t) -> {
                                t.setHasSelected(true);
                            });
                            Hawk.put("KEY_UF_ORAL", resp.getData());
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
    public void scanHander(ScanEventBus scanEventBus) {
        super.scanHander(scanEventBus);
        scanCode(scanEventBus.getMessage());
    }

    /**
     * A success reply goes to the patient/order classifier. For PAT_NOT_THIS_DEPT, the patient's
     * department is searched for in the user's own department list. deptModelCache is switched
     * to it only when the user confirms the dialog.
     */
    void scanCode(String message) {
        scanCode(message, new AppResultCallback<ScanCodeResultModel>(ScanCodeResultModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<ScanCodeResultModel> resp) {
                super.onRespObjSuccess(resp);
                if (resp.isSuccess()) {
                    scanPatcodeOrAdviceCode(resp.getData(), resp.getMessage(), message);
                } else {
                    if (TextUtils.equals(resp.getCode(), ErrCode.PAT_NOT_THIS_DEPT.getErrCode())) {
                        //判断是否本院区的科室
                        Optional<DeptModel> optional = Stream.of(EimApplication.getCurrentUser().getIsoData()).filter(t -> {
                            if (TextUtils.equals(t.getDeptId(), resp.getData().getDeptId())) {
                                return true;
                            } else
                                return false;
                        }).findFirst();
                        if (optional.isPresent()) {
                            String hint = "此患者属于【" + resp.getData().getDeptName() + "】，是否继续执行？";
                            new MaterialDialog.Builder(getActivity())
                                    .title("提示")
                                    .content(hint)
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> {
                                        // On confirm, the list is reloaded under the switched
                                        // department and then the same text is scanned again. The
                                        // reload is needed so the patient row exists when
                                        // scanPatcodeOrAdviceCode looks for it. The rescan runs
                                        // only if the reload reply is isOne.
                                        deptModelCache = optional.get();
                                        getPatientInfoAndFluidNumAndExecuteNumList(usageIds, fqIds, new ExecuteGetPatCallBack() {
                                            @Override
                                            public void getPatSuccess(List<MultiItemEntity> patlist) {
                                                scanCode(message);
                                            }

                                            @Override
                                            public void getPatFaild() {

                                            }
                                        });
                                    })
                                    .onNegative((dialog, which) -> {
                                        dialog.dismiss();
                                    })
                                    .build()
                                    .show();
                        } else {
                            // A department outside the user's list only shows an error, and
                            // deptModelCache is left unchanged.
                            String hint = "此患者属于【" + resp.getData().getDeptName() + "】，您无权操作";
                            UtilTips.showErrHintDialog(getActivity(), "提示", hint);
                        }
                    } else {
                        UtilTips.showErrHintDialog(getActivity(), resp.getMessage());
                        if (!TextUtils.isEmpty(resp.getVoiceMessage())) {
                            if (HTTSLib.getInstance().isSupportTTS()) {
                                HTTSLib.getInstance().speak(resp.getVoiceMessage(), 0);
                            } else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * Sends the scanned text together with the shown date, the literal type "4" and the cached
     * department id.
     */
    void scanCode(String message, AppResultCallback appResultCallback) {
        CommonInterface.scanCode(message, tv_time.getText() == null ? "" : tv_time.getText().toString(), "4", deptModelCache.getDeptId(), appResultCallback);
    }


    /**
     * Patient from the latest patient-type scan, or from the loaded orders when they belong to
     * another patient. Order scans execute against it, and it is set even when that patient is not
     * in the current list.
     */
    ScanCodeResultModel resultModelTemp = null;

    /**
     * 扫描条形码后，获取对应的口服
     *
     * @param scanpat
     * @param message
     * @param adviceCode
     */
    void scanPatcodeOrAdviceCode(ScanCodeResultModel scanpat, String message, String adviceCode) {
        List<MultiItemEntity> datalist = madapter.getData();
        // Stored for every scan, so a later intake prompt matches against the most recent code.
        scanVolumeCode = adviceCode;
        int locationLength = 0;
        try {
            locationLength = Integer.parseInt(ConfigDao.query().getPat_in_hos_code_length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //扫描的是条形码
        //扫描的条形码长度不等于患者条形码长度的情况下，不定位到患者
        if (adviceCode.startsWith(Setting.D1) || (!adviceCode.startsWith(Setting.D1) && locationLength > 0 && adviceCode.length() == locationLength)) {
            resultModelTemp = scanpat;
            final AtomicInteger integer = new AtomicInteger(-1);

            // The filter records the matching index as a side effect, and findFirst stops at the
            // first patient row whose code matches.
            IntStream.range(0, datalist.size()).filter(t -> {
                boolean isMatch = false;
                MultiItemEntity m = datalist.get(t);
                if (m instanceof PatientModel_Nurse && TextUtils.equals(scanpat.getPatInHosCode(), ((PatientModel_Nurse) m).getPatInHosCode()))
                    isMatch = true;
                if (isMatch)
                    integer.set(t);
                return isMatch;
            }).findFirst();

            // When the patient is in the list, it is marked selected and scanned, the list scrolls
            // to it and its orders load with the scan prompt. Otherwise, the message is shown and
            // spoken, and the scanner is reopened.
            if (integer.get() >= 0) {
                madapter.setSelectAndHasScanAndScanCodeResult(scanpat, integer.get());
                madapter.getRecyclerView().smoothScrollToPosition(integer.get());
                getPatientMedicalAdviceDetailListByPatInHosCode(integer.get(), scanpat.getPatInHosCode(), true, message);
            } else {
                UtilTips.showTips(message);

                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak(message, 0);
                } else {
                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_scanliscode);
                }
                if (getActivity() instanceof ExecuteActivity)
                    ((ExecuteActivity) getActivity()).jumpScanQRCode();
            }
        } else {
            volumeEvent = null;
            // Takes the patient id from the stored patient scan. When orders are loaded, their
            // first entry overrides that id and the stored patient, and the scanned order supplies
            // the drug id.
            String patInHosId = "";
            if (resultModelTemp != null)
                patInHosId = resultModelTemp.getPatInHosId();
            String drugId = "";
            if (adviceModel_nurseListTemp != null && adviceModel_nurseListTemp.size() > 0) {
                patInHosId = adviceModel_nurseListTemp.get(0).getPatInHosId();
                if (resultModelTemp == null || !TextUtils.equals(resultModelTemp.getPatInHosId(), patInHosId))
                    resultModelTemp = scanPatFromAdvice(adviceModel_nurseListTemp.get(0));
                // Keeps only the loaded orders whose record id equals the scanned code after
                // regexPatientHandleReplace.
                List<DoctorAdviceModel_Nurse> adviceModel_nurseList = Stream.of(adviceModel_nurseListTemp).filter(t -> {
                    if (TextUtils.equals(regexPatientHandleReplace(adviceCode), t.getRecordAutoId()))
                        return true;
                    else
                        return false;
                }).toList();
                DoctorAdviceModel_Nurse scannedAdvice = adviceModel_nurseList.isEmpty() ? adviceModel_nurseListTemp.get(0) : adviceModel_nurseList.get(0);
                drugId = scannedAdvice.getDrugId();
                String seriousFlag = scannedAdvice.getSeriousFlag();
                // When intake comes before execution and the scanned order is serious, the method
                // opens the volume dialog and returns without executing. Execution with the
                // entered volume happens in onEventExec(OrderVolumeEventBus).
                if (!TextUtils.equals(ConfigDao.query().is_exec_after_intake_sync(), "1") && TextUtils.equals("1", seriousFlag)) {
                    if (HTTSLib.getInstance().isSupportTTS()) {
                        HTTSLib.getInstance().speak("请输入入量", 0);
                    } else {
                        SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_inputintake);
                    }
                    //延时弹出
                    String finalDrugId = drugId;
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            AdviceVolumeDialog.open(adviceModel_nurseList, 1, resultModelTemp, regexPatientHandleReplace(adviceCode), finalDrugId);
                        }
                    }, 100);
                    return;
                }
            }

            // With no patient id from either source, the user is told to scan the wristband first
            // and nothing is sent.
            if (TextUtils.isEmpty(patInHosId)) {
                UtilTips.showTips("请先扫描患者腕带");

                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak("请先扫描患者腕带", 0);
                } else {
                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_scanwristbands);
                }
                return;
            }

            // Sends an empty orderMainId, the record id taken from the scanned code, and this
            // scan's own cross flag.
            executeMedicalAdvice(resultModelTemp, "", regexPatientHandleReplace(adviceCode), drugId, scanpat.getFlagCross());

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUsageFrequency(ExecuteEvent useFrenqueseQueryEventBus) {
        usageIds = useFrenqueseQueryEventBus.getUsage();
        fqIds = useFrenqueseQueryEventBus.getFrequency();
        getPatientInfoAndFluidNumAndExecuteNumList(useFrenqueseQueryEventBus.getUsage(), useFrenqueseQueryEventBus.getFrequency());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventExec(OrderVolumeEventBus orderVolumeEventBus) {
        AdviceVolumeModel adviceVolumeModel = orderVolumeEventBus.getAdviceVolumeModel();
        executeMedicalAdvice(adviceVolumeModel.getScanPat(), "", adviceVolumeModel.getAdviceCode(), adviceVolumeModel.getVolume(), adviceVolumeModel.getDugId(), adviceVolumeModel.getFlagCross());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventExec(AfterOrderVolumeEventBus orderVolumeEventBus) {
        scanVolumeCode = null;
        volumeEvent = null;
    }

    @Override
    public void scanHandlerQR(ScanEventBus scanEventBus) {
        scanHander(scanEventBus);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_selfuse) {
            if (adapter.getItemViewType(position) == 1) {
                //自备处理
                String[] orderMainIds = new String[1];
                DoctorAdviceModel_Nurse oralAdvice = (DoctorAdviceModel_Nurse) madapter.getData().get(position);
                orderMainIds[0] = oralAdvice.getOrderMainId();
                String selfUseFlag;
                if (TextUtils.equals(oralAdvice.getSelfUseFlag(), "1"))
                    selfUseFlag = "0";
                else if (TextUtils.equals(oralAdvice.getSelfUseFlag(), "0"))
                    selfUseFlag = "1";
                else
                    selfUseFlag = "";
                CommonInterface.updateOralSelfUseFlag(orderMainIds, selfUseFlag, new AppResultCallback<String>(String.class,true) {
                    @Override
                    public void onRespObjSuccess(BaseModel<String> result) {
                        super.onRespObjSuccess(result);
                        if (result.isSuccess()) {
                            // On success, every row of that patient with the same orderMainId gets
                            // the new flag, and the patient is rebuilt the same way as after
                            // execution, with collapse, count refresh and expand.
                            if (madapter.getSelect() != null) {
                                AtomicInteger atomicInteger = new AtomicInteger(-1);//设置一个默认值
                                //调用刷新方法
                                Stream.of(madapter.getData()).forEachIndexed((index, t) -> {
                                    if (t instanceof PatientModel_Nurse && TextUtils.equals(oralAdvice.getPatInHosId(), ((PatientModel_Nurse) t).getPatInHosId())) {
                                        atomicInteger.set(index);
                                        Stream.of(((PatientModel_Nurse) t).getAdviceList()).forEach(oralAdviceItem -> {
                                            if (TextUtils.equals(oralAdviceItem.getOrderMainId(), oralAdvice.getOrderMainId()))
                                                oralAdviceItem.setSelfUseFlag(selfUseFlag);
                                        });
                                    }
                                });
                                if (((PatientModel_Nurse) madapter.getData().get(atomicInteger.get())).isExpanded())
                                    madapter.collapse(atomicInteger.get());
                                madapter.refreshPatExeOralStatustimes();
                                madapter.expand(atomicInteger.get());
                            }
                        }
                    }
                });

            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
