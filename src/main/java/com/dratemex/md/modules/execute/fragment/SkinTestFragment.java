/*
 * Runs the skin-test worklist: a list of patients for the current department, where each patient
 * row expands into its skin-test orders, filtered by a day/all menu and an own/cross-department
 * menu. Loads go through SkinTestPresenter, which answers through the SkinTestView callbacks:
 * onPatListStart, onSuccessPatList, onFailPatList, onErrorPatList and onSuccessPatAdviceList. A
 * scanned code either selects a patient by wristband or, once a patient is selected, resolves an
 * order and opens SkinTestExecDialog in the bottom sheet, passing its data under Hawk keys.
 * EventBus events then update execution and charge status in place. The filter fields,
 * deptModelCache and isBabyCode are shared by every request the fragment makes.
 */
package com.dratemex.md.modules.execute.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.dratemex.im.activity.EimApplication;
import com.dratemex.im.util.NoticeUtil;
import com.dratemex.md.dao.ConfigDao;
import com.dratemex.md.http.OutCommonInterface;
import com.dratemex.md.model.ErrCode;
import com.dratemex.md.modules.execute.ExecuteActivity;
import com.dratemex.md.modules.execute.ExecuteGetPatCallBack;
import com.dratemex.md.modules.execute.adapter.ExecuteMenuTypeAdapter;
import com.dratemex.md.modules.execute.adapter.SkinTestAdapter;
import com.dratemex.md.modules.execute.base.BaseExeFragment;
import com.dratemex.md.modules.execute.dialog.SkinTestExecDialog;
import com.dratemex.md.modules.execute.model.LisMenuTypeSection;
import com.dratemex.md.modules.execute.presenter.SkinTestPresenter;
import com.dratemex.md.modules.execute.view.SkinTestView;
import com.dratemex.md.util.Setting;
import com.dratemex.model.DeptModel;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.model.ScanCodeResultModel;
import com.dratemex.model.event.RefreshAdviceChargeEventBus;
import com.dratemex.model.event.RemindEvent;
import com.dratemex.model.event.ScanEventBus;
import com.dratemex.model.event.SkinTestEvent;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.SoundPoolManager;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.SmoothLinearLayoutManager;
import com.dratemex.widget.decoration.SpaceVerItemDecoration;
import com.orhanobut.hawk.Hawk;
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
 * Serves as the presenter's SkinTestView and as the listener for list item clicks, pull-to-refresh
 * and the retry button; the generic parameter binds the base fragment to the presenter built in
 * createPresenter.
 */
public class SkinTestFragment extends BaseExeFragment<SkinTestPresenter> implements BaseQuickAdapter
        .OnItemClickListener, OnRefreshListener, View.OnClickListener, SkinTestView {
    /**
     * Holds one flat mixed list: patient rows (view type 0) and, under an expanded patient, that
     * patient's order rows (view type 1).
     */
    SkinTestAdapter mAdapter;
    // 1当日 0全部
    int collectType = 1;
    //是否跨科
    int crossPatFlag = 0;
    /**
     * Placeholder rows shown while the patient list loads; each pat-list callback hides them.
     */
    RecyclerViewSkeletonScreen skeletonScreen;
    /**
     * Read from the host activity's intent and passed unchanged to every patient-list request; it
     * is null if the extra is absent.
     */
    String classId = "";
    //当前登录用户所在科室
    DeptModel deptModelCache = null;
    /**
     * Baby flag copied from the last wristband scan result and written under the
     * EXTRA_DATA_IS_BABY key before an order dialog opens; starts as "0".
     */
    String isBabyCode = "0";
    /**
     * Sheet that hosts SkinTestExecDialog; the scan paths dismiss it before selecting a patient or
     * opening a new dialog.
     */
    BottomSheetLayout bottomsheet;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_skin_test;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        // Seeds the department from the logged-in user; a cross-department scan can later replace
        // it.
        deptModelCache = EimApplication.getCurrentUser().getIsoUser();
        // 初始化数据
        RecyclerView RvList = mContentView.findViewById(R.id.rv_list);
        bottomsheet = mContentView.findViewById(R.id.bottomsheet);
        RvList.setLayoutManager(new SmoothLinearLayoutManager(mContext));
        // The adapter starts with an empty list so the skeleton can wrap it before any data
        // arrives.
        mAdapter = new SkinTestAdapter(null);
        mAdapter.bindToRecyclerView(RvList);
        List<MultiItemEntity> empty = new ArrayList<>();
        mAdapter.setNewData(empty);
        // Shows 10 frozen placeholder rows over the same adapter until a pat-list callback hides
        // them.
        skeletonScreen = Skeleton.bind(RvList)
                .adapter(mAdapter)
                .frozen(true)
                .count(10)
                .load(R.layout.patskeletonitem)
                .show();
        Intent intent = getActivity().getIntent();
        // 得到数据
        classId = intent.getStringExtra("classId");
        // The first load starts before the menus are built; the menus only change collectType and
        // crossPatFlag and then reload.
        getSkinTestPatListByDeptId();
        initExeMenu();
        initCrossMenu();
    }

    /**
     * Reloads with a callback that does nothing, for callers that only need the list refreshed:
     * menus, pull-to-refresh and retry.
     */
    void getSkinTestPatListByDeptId() {
        getSkinTestPatListByDeptId(new ExecuteGetPatCallBack() {
            @Override
            public void getPatSuccess(List<MultiItemEntity> newData) {

            }

            @Override
            public void getPatFaild() {

            }
        });
    }

    void getSkinTestPatListByDeptId(ExecuteGetPatCallBack callback) {
        // Resets the empty view to the plain one before each load, replacing the error view with
        // its retry button that a failed load may have installed.
        mAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.custom_empty_view, null));
        // Sends the current collectType, classId and crossPatFlag; results come back through the
        // view callbacks and through callback.
        mPresenter.getSkinTestPatListByDeptId(deptModelCache, collectType, classId, crossPatFlag, callback);
    }

    /**
     * The entry with value 1 is preselected, matching collectType's initial value of 1.
     */
    void initExeMenu() {
        RecyclerView typeList = mContentView.findViewById(R.id.rv_menu);
        typeList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        typeList.addItemDecoration(new SpaceVerItemDecoration(10));
        List<LisMenuTypeSection> typeSectionList = Arrays.asList(
                new LisMenuTypeSection(1, "当日", true),
                new LisMenuTypeSection(0, "全部"));
        ExecuteMenuTypeAdapter typeAdapter = new ExecuteMenuTypeAdapter(typeSectionList);
        typeAdapter.bindToRecyclerView(typeList);
        typeAdapter.setNewData(typeSectionList);
        // Selecting clears every flag, marks the tapped entry, rebinds the menu, stores its value
        // in collectType and reloads; tapping the already-selected entry reloads too.
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<LisMenuTypeSection> newData = adapter.getData();
            Stream.of(newData).forEach(e -> e.setIsdefault(false));
            newData.get(position).setIsdefault(true);
            adapter.setNewData(newData);
            collectType = ((LisMenuTypeSection) adapter.getItem(position)).getValue();
            getSkinTestPatListByDeptId();
        });
    }

    /**
     * The entry with value 0 is preselected, matching crossPatFlag's initial 0; value 1 requests
     * cross-department patients.
     */
    void initCrossMenu() {
        RecyclerView rvCross = mContentView.findViewById(R.id.rvCross);
        rvCross.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvCross.addItemDecoration(new SpaceVerItemDecoration(10));
        List<LisMenuTypeSection> typeSectionList = Arrays.asList(
                new LisMenuTypeSection(0, "本科", true),
                new LisMenuTypeSection(1, "跨科"));
        ExecuteMenuTypeAdapter typeAdapter = new ExecuteMenuTypeAdapter(typeSectionList);
        typeAdapter.bindToRecyclerView(rvCross);
        typeAdapter.setNewData(typeSectionList);
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<LisMenuTypeSection> newData = adapter.getData();
            Stream.of(newData).forEach(e -> e.setIsdefault(false));
            newData.get(position).setIsdefault(true);
            adapter.setNewData(newData);
            crossPatFlag = ((LisMenuTypeSection) adapter.getItem(position)).getValue();
            getSkinTestPatListByDeptId();
        });
    }

    @Override
    public void onPatListStart() {
        // The null check guards calls made before initViewAndData has built the skeleton.
        if (skeletonScreen != null)
            skeletonScreen.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The pull indicator is stopped right away rather than when the reload finishes.
        refreshLayout.finishRefresh();
        getSkinTestPatListByDeptId();
    }

    @Override
    protected SkinTestPresenter createPresenter() {
        return new SkinTestPresenter(this);
    }

    @Override
    public void setListener() {
        // Needs mAdapter, which initViewAndData creates.
        RefreshLayout refreshLayout = mContentView.findViewById(R.id.refreshLayout);
        mAdapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the retry button of the error empty view registers this listener, in onFailPatList
        // and onErrorPatList.
        switch (v.getId()) {
            case R.id.tv_try://失败重试
                getSkinTestPatListByDeptId();
                break;
        }
    }
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (baseQuickAdapter.getItemViewType(position) == 0) {
            PatientModel_Nurse patientModelNurse = (PatientModel_Nurse) baseQuickAdapter.getItem(position);
            if (patientModelNurse.isExpanded())
                baseQuickAdapter.collapse(position);
            else {
                mAdapter.setSelect(true, position);
                mPresenter.getSkinTestPatAdviceList(deptModelCache, position, patientModelNurse.getPatInHosId(),
                        false, patientModelNurse.getPatInHosCode(), collectType);
            }
        } else if (baseQuickAdapter.getItemViewType(position) == 1) {

            DoctorAdviceModel_Nurse adviceModel = (DoctorAdviceModel_Nurse) mAdapter.getData().get(position);
            SkinTestExecDialog dialog = new SkinTestExecDialog();
            // An order whose exec status is "0" opens nothing; any other status opens the dialog.
            if (!TextUtils.equals("0", adviceModel.getExecStatus())) {
                // Gathers the expanded patients so the adapter can find every order row that
                // shares this orderMainId.
                List nurses = Stream.of(mAdapter.getData())
                        .filter(e -> e instanceof PatientModel_Nurse && ((PatientModel_Nurse) e).isExpanded())
                        .toList();
                List<DoctorAdviceModel_Nurse> doctorAdviceModel_nurses = mAdapter.findDoctorAdviceModelByList(nurses, adviceModel.getOrderMainId());
                adviceModel.setPatientName(adviceModel.getPatientName());
                // The data is put into Hawk before show(); the wristband-scan path writes the same
                // keys.
                Hawk.put("skin_test_patient_extra_data", doctorAdviceModel_nurses);
                Hawk.put("skin_test_patient_advice_extra_data", adviceModel);
                Hawk.put("exectype_data", getExecType());
                dialog.show(getFragmentManager(), R.id.bottomsheet);
            }
        }
    }

    @Override
    protected int getExeWorkType() {
        // Both values are fixed for this screen; "5" also appears as a literal in the scan and
        // charge requests.
        return 6;
    }

    @Override
    protected String getExecType() {
        return "5";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventExeSkinTestResult(SkinTestEvent event) {
        if (mAdapter.getSelect() != null) {
            // AtomicInteger serves as a mutable holder the lambda can write; -1 means no match,
            // and if several rows match, the last one wins.
            AtomicInteger selectIndex = new AtomicInteger(-1);
            Stream.of(mAdapter.getData()).forEachIndexed((position, value) -> {
                if (value instanceof PatientModel_Nurse) {
                    if (TextUtils.equals(event.getPatInHosId(), ((PatientModel_Nurse) value).getPatInHosId())) {
                        selectIndex.set(position);
                        // The status is changed on the patient's own advice list, so the change
                        // holds even while the row is collapsed.
                        Stream.of(((PatientModel_Nurse) value).getAdviceList()).forEach(advice -> {
                            if (TextUtils.equals(advice.getOrderMainId(), event.getOrderMainId())) {
                                advice.setExecStatus("1");
                            }
                        });
                    }
                }
            });
            PatientModel_Nurse patientModel = (PatientModel_Nurse) mAdapter.getData().get(selectIndex.get());
            if (patientModel.isExpanded()) {
                // Collapses before re-requesting so the fresh order rows replace the old ones
                // instead of stacking under them.
                mAdapter.collapse(selectIndex.get());
            }
            mAdapter.setSelect(true, selectIndex.get());
            mPresenter.getSkinTestPatAdviceList(deptModelCache, selectIndex.get(), patientModel.getPatInHosId(), false, patientModel.getPatInHosCode(), collectType);
            mAdapter.refreshPatExeStatus();
            mAdapter.expand(selectIndex.get());
            if (event.isExecuteOrder()) {
                // The record id from the event is sent as the order code of the charge.
                execChargeForSkinTest(event, event.getPatInHosId(), event.getSkinTestTimes(), event.getSkinTestTimesUnit(), event.getRecordid());
            }
        }
    }

    /**
     * Sends the charge with the department and user from deptModelCache and the fixed codes "5"
     * and "2". On success it copies isCharge() from the response into the matching order's exec
     * status, then collapses and re-requests that patient's orders so the list shows the server's
     * state.
     */
    void execChargeForSkinTest(SkinTestEvent event, String patInHosId, String execTimes, String execUnit, String orderCode) {
        OutCommonInterface.execChargeForSkinTest(deptModelCache.getDeptId(), deptModelCache.getUserId(), deptModelCache.getUserName(),
                patInHosId, orderCode, execTimes, "5",
                "2", execUnit,
                new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class) {
                    @Override
                    public void onRespObjSuccess(BaseModel<DoctorAdviceModel_Nurse> model) {
                        // Skipped if the selection was cleared while the request was in flight.
                        if (mAdapter.getSelect() != null) {
                            AtomicInteger selectIndex = new AtomicInteger(-1);
                            Stream.of(mAdapter.getData()).forEachIndexed((position, value) -> {
                                if (value instanceof PatientModel_Nurse) {
                                    if (TextUtils.equals(event.getPatInHosId(), ((PatientModel_Nurse) value).getPatInHosId())) {
                                        selectIndex.set(position);
                                        Stream.of(((PatientModel_Nurse) value).getAdviceList()).forEach(advice -> {
                                            if (TextUtils.equals(advice.getOrderMainId(), event.getOrderMainId())) {
                                                advice.setExecStatus(model.getData().isCharge());
                                            }
                                        });
                                    }
                                }
                            });
                            PatientModel_Nurse patientModel = (PatientModel_Nurse) mAdapter.getData().get(selectIndex.get());
                            if (patientModel.isExpanded()) {
                                mAdapter.collapse(selectIndex.get());
                            }
                            mPresenter.getSkinTestPatAdviceList(deptModelCache, selectIndex.get(), patientModel.getPatInHosId(), false, patientModel.getPatInHosCode(), collectType);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenExec(RefreshAdviceChargeEventBus event) {
        // Only a successful charge is handled; every order row whose recordAutoId matches is set
        // to charged "1", and the whole list is redrawn.
        boolean isSuccess = event.getSuccess();
        DoctorAdviceModel_Nurse nurseDoctorAdviceModel = event.getDoctoradvicemodelNurse();
        if (isSuccess) {
            Stream.of(mAdapter.getData()).forEach(patientModel -> {
                if (patientModel instanceof DoctorAdviceModel_Nurse) {
                    // The recordAutoId values compared here are set to the scanned plan code in
                    // the order-scan path below.
                    if (TextUtils.equals(nurseDoctorAdviceModel.getRecordAutoId(), ((DoctorAdviceModel_Nurse) patientModel).getRecordAutoId())) {
                        ((DoctorAdviceModel_Nurse) patientModel).setCharge("1");
                    }
                }
            });
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RemindEvent(RemindEvent event) {
        // Only the remind-timeout event type is acted on; other remind events are ignored.
        if (TextUtils.equals(event.getEventType(), "EVENT_REMIND_TIME_OUT")) {
            NoticeUtil.setReadSKinTestNotice(getActivity());
        }
    }

    @Override
    public void scanHander(ScanEventBus bus) {
        super.scanHander(bus);
        scanCode(bus.getMessage());
    }

    void scanCode(String code) {
        // The server result has three outcomes: success goes to scanPatcodeOrAdviceCode; a patient
        // from another department leads to a switch prompt; anything else shows the server message
        // with voice feedback.
        scanCode(code, new AppResultCallback<ScanCodeResultModel>(ScanCodeResultModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<ScanCodeResultModel> model) {
                super.onRespObjSuccess(model);
                if (model.isSuccess())
                    scanPatcodeOrAdviceCode(model.getData(), model.getMessage(), code);
                else if (TextUtils.equals(model.getCode(), ErrCode.PAT_NOT_THIS_DEPT.getErrCode())) {
                    // The first matching department is found here; deptModelCache is switched to
                    // it only when the user confirms, so the reload and rescan below run against
                    // that department.
                    Optional<DeptModel> result = Stream.of(EimApplication.getCurrentUser().getIsoData()).filter(e -> {
                        if (TextUtils.equals(e.getDeptId(), model.getData().getDeptId())) {
                            return true;
                        }
                        return false;
                    }).findFirst();
                    if (result.isPresent()) {
                        // The prompt names the patient's department and asks the user to confirm
                        // before continuing.
                        String hintContent = String.format("%s%s%s", "此患者属于【", model.getData().getDeptName(), "】，是否继续执行？");
                        new MaterialDialog.Builder(getActivity())
                                .title("提示")
                                .content(hintContent)
                                .positiveText("确定")
                                .negativeText("取消")
                                .onPositive((dialog, which) -> {
                                    deptModelCache = result.get();
                                    // Reloads the list for the new department and rescans only
                                    // after that succeeds, so the patient row exists when the
                                    // rescan looks for it.
                                    getSkinTestPatListByDeptId(new ExecuteGetPatCallBack() {
                                        @Override
                                        public void getPatSuccess(List<MultiItemEntity> newData) {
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
                                .build()
                                .show();
                    } else {
                        // No department of the current user matches, so an error is shown instead
                        // of switching.
                        String hintContent = String.format("%s%s%s", "此患者属于【", model.getData().getDeptName(), "】，您无权操作");
                        UtilTips.showErrHintDialog(getActivity(), "提示", hintContent);
                    }
                } else {
                    UtilTips.showErrHintDialog1(getActivity(), model.getMessage());
                    // Voice feedback only when the server supplied a voice message: spoken text if
                    // TTS is supported, otherwise a fixed failure sound.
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

    void scanCode(String code, AppResultCallback subscriber) {
        // Always scans against the current deptModelCache with exec type "5" and an empty second
        // argument.
        CommonInterface.scanCode(code, "",
                "5", deptModelCache.getDeptId(), subscriber);
    }

    /**
     * Decides whether the code is a wristband. It counts as one if it starts with Setting.D1, or
     * if its length equals the configured inpatient code length. With a configured length of "10",
     * a 10-character code without the prefix selects a patient; any other code is treated as an
     * order code.
     */
    void scanPatcodeOrAdviceCode(ScanCodeResultModel model, String msg, String scanCode) {
        int scanPatCodeLength = 0;
        List<MultiItemEntity> patientModelNurses = mAdapter.getData();
        try {
            // A missing or non-numeric config value falls back to 0, which turns the length rule
            // off so only the prefix counts.
            scanPatCodeLength = Integer.parseInt(ConfigDao.query().getPat_in_hos_code_length());
        } catch (Exception e) {
            e.printStackTrace();
            scanPatCodeLength = 0;
        }
        if (scanCode.startsWith(Setting.D1) || (!scanCode.startsWith(Setting.D1) && scanPatCodeLength > 0 && scanCode.length() == scanPatCodeLength)) {
            // Closes any open order dialog, because a new wristband switches the patient.
            if (bottomsheet.isShown()) {
                bottomsheet.dismissSheet();
            }
            isBabyCode = model.isBabyCode();

            AtomicInteger selected = new AtomicInteger(-1);
            // The filter stores the matching position as a side effect, and findFirst stops at the
            // first patient row whose inpatient code matches.
            IntStream.range(0, patientModelNurses.size()).filter(position -> {
                MultiItemEntity entity = patientModelNurses.get(position);
                boolean isHas = entity instanceof PatientModel_Nurse && TextUtils.equals(model.getPatInHosCode(), ((PatientModel_Nurse) entity).getPatInHosCode());
                if (isHas) {
                    selected.set(position);
                }
                return isHas;
            }).findFirst();
            if (selected.get() < 0) {
                //无此患者
                UtilTips.showErrHintDialog1(getActivity(), "皮试无此患者");
                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak("皮试无此患者", TextToSpeech.QUEUE_FLUSH);
                } else {
                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_skintestnotpat);
                }
                return;
            }

            // Records the scan result on the adapter; the order branch later reads the scanned
            // patient back through getHasScan.
            mAdapter.setSelectAndHasScanAndScanCodeResult(model, selected.get());
            mAdapter.getRecyclerView().smoothScrollToPosition(selected.get());
            // The isScan=true flag makes onSuccessPatAdviceList open the activity's scanner
            // afterward; the code goes through regexPatientHandleReplace first.
            mPresenter.getSkinTestPatAdviceListByPatInHosCode(deptModelCache, selected.get(), regexPatientHandleReplace(scanCode), true, collectType);
            UtilTips.showTips(msg);
            if (HTTSLib.getInstance().isSupportTTS()) {
                HTTSLib.getInstance().speak(msg, TextToSpeech.QUEUE_FLUSH);
            } else {
                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_scanskintestcode);
            }
        } else {
            // Order-code path: it needs a patient selected by a wristband scan.
            PatientModel_Nurse finalPatientModelNurse = mAdapter.getHasScan();
            Optional<Fragment> dialogFragmentOpt = Stream.of(getFragmentManager().getFragments()).filter(e -> e instanceof SkinTestExecDialog).findFirst();
            SkinTestExecDialog dialogFragment = null;
            if (dialogFragmentOpt.isPresent()) {
                dialogFragment = ((SkinTestExecDialog) dialogFragmentOpt.get());
            }
            // If an exec dialog is already showing in the sheet and has executed, the code is
            // handed to that dialog instead of starting a new order.
            if (dialogFragment != null && dialogFragment.hasExeced() && bottomsheet.isSheetShowing()) {
                dialogFragment.handleScanCode(scanCode);
                return;
            }
            if (finalPatientModelNurse == null) {
                UtilTips.showErrHintDialog1(getActivity(), "请先扫描患者腕带");
                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak("请先扫描患者腕带", TextToSpeech.QUEUE_FLUSH);
                } else {
                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_scanwristbands);
                }
                return;
            }
            if (bottomsheet.isShown()) {
                bottomsheet.dismissSheet();
            }
            SkinTestExecDialog skinTestExecDialog = new SkinTestExecDialog();
            // Resolves the scanned plan code to an orderMainId, then looks for that order only
            // under the scanned patient.
            mPresenter.getOrderMainIdByPlanId(scanCode, new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class) {
                @Override
                public void onRespObjSuccess(BaseModel<DoctorAdviceModel_Nurse> model) {
                    super.onRespObjSuccess(model);
                    if (model.isOne()) {
                        List<DoctorAdviceModel_Nurse> doctorAdviceModels = mAdapter.findDoctorAdviceModel(finalPatientModelNurse, model.getData().getOrderMainId());
                        // Stamps the scanned code as recordAutoId, the key that the charge event
                        // later matches on.
                        Stream.of(doctorAdviceModels).forEach(e -> e.setRecordAutoId(scanCode));
                        if (doctorAdviceModels == null || doctorAdviceModels.size() == 0) {
                            UtilTips.showErrHintDialog1(getActivity(), "未找到患者医嘱");
                            if (HTTSLib.getInstance().isSupportTTS()) {
                                HTTSLib.getInstance().speak("未找到患者医嘱", TextToSpeech.QUEUE_FLUSH);
                            } else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_nofindpatadvice);
                            }
                            return;
                        }
                        // The first order carries the patient's name and bed for the dialog header
                        // data.
                        doctorAdviceModels.get(0).setPatientName(finalPatientModelNurse.getPatName());
                        doctorAdviceModels.get(0).setBedNo(finalPatientModelNurse.getBedNo());
                        Hawk.put("skin_test_patient_extra_data", doctorAdviceModels);
                        // The advice key is cleared, unlike the item-click path, which stores the
                        // clicked order there.
                        Hawk.put("skin_test_patient_advice_extra_data", null);
                        Hawk.put("EXTRA_DATA_IS_BABY", isBabyCode);
                        skinTestExecDialog.show(getFragmentManager(), R.id.bottomsheet);
                    } else {
                        UtilTips.showErrHintDialog1(getActivity(), model.getMessage());
                        if (HTTSLib.getInstance().isSupportTTS()) {
                            HTTSLib.getInstance().speak(model.getMessage(), TextToSpeech.QUEUE_FLUSH);
                        } else {
                            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSuccessPatList(List<MultiItemEntity> newData) {
        // Replaces the whole list; any expanded rows and their order rows are dropped.
        skeletonScreen.hide();
        mAdapter.setNewData(newData);
    }

    @Override
    public void onFailPatList(String msg) {
        skeletonScreen.hide();
        // The error layout is wired to onClick for retry and shows the server's failure message;
        // the adapter is emptied so the error view appears.
        View empty = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
        TextView tv_try = empty.findViewById(R.id.tv_try);
        tv_try.setOnClickListener(this);
        tv_try.setVisibility(View.VISIBLE);
        mAdapter.setNewData(new ArrayList<MultiItemEntity>());
        mAdapter.setEmptyView(empty);
        TextView tv_hint = empty.findViewById(R.id.tv_hint);
        tv_hint.setText(msg);
    }

    @Override
    public void onErrorPatList(Throwable msg) {
        skeletonScreen.hide();
        // Same error view as onFailPatList, but with a fixed interface-error text instead of a
        // server message.
        View empty = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
        TextView tv_try = empty.findViewById(R.id.tv_try);
        tv_try.setOnClickListener(this);
        tv_try.setVisibility(View.VISIBLE);
        mAdapter.setEmptyView(empty);
        mAdapter.setNewData(new ArrayList<MultiItemEntity>());
        TextView tv_hint = empty.findViewById(R.id.tv_hint);
        tv_hint.setText(R.string.interface_err);
    }

    @Override
    public void onSuccessPatAdviceList(int selectIndex, List<DoctorAdviceModel_Nurse> newData, boolean isScan, String patCode) {
        // Walks from the end because collapsing a row removes the child rows after it, which would
        // shift the positions still to be visited. The selected patient gets newData as its
        // sub-items and is expanded.
        for (int i = mAdapter.getData().size(); i >= 0; i--) {
            if (mAdapter.getItem(i) instanceof PatientModel_Nurse && ((PatientModel_Nurse) mAdapter.getItem(i)).isExpanded()) {
                mAdapter.collapse(i);
            }
            if (i == selectIndex) {
                ((PatientModel_Nurse) (mAdapter.getItem(selectIndex))).setNewSubItems(newData);
                mAdapter.setNewData(mAdapter.getData());
                mAdapter.expand(selectIndex);
            }
        }
        // Maps order rows to "" so only a patient row can match patCode, then scrolls to that
        // patient.
        List<String> patCodes = Stream.of(mAdapter.getData()).map(value -> {
            if (value instanceof PatientModel_Nurse) {
                return ((PatientModel_Nurse) value).getPatInHosCode();
            }
            return "";
        }).collect(Collectors.toList());
        int patCodePosition = patCodes.indexOf(patCode);

        mAdapter.getRecyclerView().smoothScrollToPosition(patCodePosition);

        // After a scan-triggered load inside ExecuteActivity, the scanner opens again for the next
        // code.
        if (isScan && getActivity() instanceof ExecuteActivity) {
            ((ExecuteActivity) getActivity()).jumpScanQRCode();
        }
    }

    @Override
    public void scanHandlerQR(ScanEventBus bus) {
        scanHander(bus);
    }
}
