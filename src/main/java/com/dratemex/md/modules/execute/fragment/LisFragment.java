/*
 * Runs a nurse's lab-sample collection screen. It loads the patients for the current department,
 * collection filter and date range, and expands a patient into their lab orders on a tap or a
 * wristband scan. When an order barcode is scanned, it executes that order and then charges for
 * it. Each scan is resolved by the server in scanCode and then split in scanPatcodeOrAdviceCode: a
 * patient code sets resultModelTemp and expands that patient, and an order code needs that earlier
 * patient scan and a certificate authorisation before real_executeMedicalAdvice and
 * execChargeForLis run. The fields collectType, startTime, endTime, classId and deptModelCache are
 * shared query state read by every request, and the two horizontal menus rewrite them before
 * reloading.
 */
package com.dratemex.md.modules.execute.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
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
import com.dratemex.md.modules.execute.adapter.ExecuteMenuAdapter;
import com.dratemex.md.modules.execute.adapter.ExecuteMenuTypeAdapter;
import com.dratemex.md.modules.execute.adapter.Madapter;
import com.dratemex.md.modules.execute.base.BaseExeFragment;
import com.dratemex.md.modules.execute.caauth.AuthBeforeOptCallback;
import com.dratemex.md.modules.execute.caauth.CertAuthUtil;
import com.dratemex.md.modules.execute.dialog.DoctorAdviceExecDialog;
import com.dratemex.md.modules.execute.dialog.SelectTimeDialog;
import com.dratemex.md.modules.execute.listener.InterfaceCallbackListener;
import com.dratemex.md.modules.execute.listener.SelectTimeListener;
import com.dratemex.md.modules.execute.model.LisDaysSection;
import com.dratemex.md.modules.execute.model.LisMenuTypeSection;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Setting;
import com.dratemex.md.util.Util;
import com.dratemex.model.DeptModel;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.DoctorAdviceRecordNurseModel;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.model.SampleNoticeVO;
import com.dratemex.model.ScanCodeResultModel;
import com.dratemex.model.SelectTimeModel;
import com.dratemex.model.YXNurseConfigModel;
import com.dratemex.model.event.InspectExecEventBus;
import com.dratemex.model.event.RefreshAdviceChargeEventBus;
import com.dratemex.model.event.ScanEventBus;
import com.dratemex.net.AppHttpUtils;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.SoundPoolManager;
import com.dratemex.utils.UtilTips;
import com.dratemex.utils.overtoptip.OverTopTip;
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

public class LisFragment extends BaseExeFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, View.OnClickListener {
    /**
     * Holds one flat mixed list: patient rows (view type 0), each followed by its order rows (view
     * type 1) while expanded.
     */
    Madapter madapter;
    /**
     * Placeholder rows shown while the patient list request runs; any response that is still the
     * latest hides them.
     */
    RecyclerViewSkeletonScreen skeletonScreen;
    /**
     * With endTime, the date range sent with the list, detail, execution and charge requests; it
     * stays empty until a day option sets it.
     */
    String startTime = "";
    String endTime = "";
    /**
     * Value of the selected collection-type chip (2, 1 or 0 from initMenuType), sent as a filter
     * with every request; 0 matches the chip marked default at start.
     */
    int collectType = 0;
    /**
     * Department used for all queries; it starts as the user's current department and is replaced
     * when a scanned patient belongs to another department in the user's list.
     */
    DeptModel deptModelCache = null;
    BottomSheetLayout bottomsheet;
    TextView tvCode;

    /**
     * Last order row whose barcode matched an execution or charge response; its tube image URL and
     * colour drive the tube-colour announcement.
     */
    DoctorAdviceModel_Nurse adviceModel_nurse_scan = null;
    /**
     * Server result of the latest wristband scan; an order scan is refused until this holds a
     * patient stay id.
     */
    ScanCodeResultModel resultModelTemp = null;
    /**
     * Taken from the host activity's intent extra "classId" and sent only with the patient list
     * query.
     */
    String classId = "";

    @Override
    protected int getExeWorkType() {
        // Passed to Madapter's constructor and to DoctorAdviceExecDialog.open together with
        // getExecType.
        return 4;
    }

    @Override
    protected String getExecType() {
        return "6";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_lis;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        deptModelCache = EimApplication.getCurrentUser().getIsoUser();
        classId = getActivity().getIntent().getStringExtra("classId");
        RecyclerView rv_list = mContentView.findViewById(R.id.rv_list);
        bottomsheet = mContentView.findViewById(R.id.bottomsheet);
        tvCode = mContentView.findViewById(R.id.tvCode);
        rv_list.setLayoutManager(new SmoothLinearLayoutManager(mContext));

        // Created with no data; the empty list set a few lines below gives the adapter a non-null
        // list before the skeleton wraps it.
        madapter = new Madapter(null, getExeWorkType());
        madapter.bindToRecyclerView(rv_list);
        initExeMenu();
        initMenuType();
        ArrayList<MultiItemEntity> data = new ArrayList<>();
        madapter.setNewData(data);

        // Frozen skeleton of 10 patskeletonitem rows stands in for the list until a response calls
        // hide.
        skeletonScreen = Skeleton.bind(rv_list)
                .adapter(madapter)
                .frozen(true)
                .count(10)
                .load(R.layout.patskeletonitem)
                .show();

        /**
         * 查询病人列表信息和配液个数和执行个数
         */
        getPatientInfoAndFluidNumAndExecuteNumList();

        /**
         * 查询医嘱条码已打印未扫码个数
         */
        getUnPrintBarCodeNum();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Ends the pull gesture at once; the reload shows the skeleton instead of the refresh
        // spinner.
        refreshLayout.finishRefresh();
        /**
         * 查询医嘱条码已打印未扫码个数
         */
        getUnPrintBarCodeNum();
        /**
         * 查询病人列表信息和配液个数和执行个数
         */
        getPatientInfoAndFluidNumAndExecuteNumList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.schedule_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void setListener() {
        // Item taps go to onItemClick and pull-to-refresh goes to onRefresh; retry-button clicks
        // are wired separately when an error view is built.
        RefreshLayout refreshLayout = mContentView.findViewById(R.id.refreshLayout);
        madapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View view) {
        // tv_try only exists inside the error empty view built by the list failure callbacks,
        // which set this fragment as its click listener.
        if (view.getId() == R.id.tv_try) {
            getPatientInfoAndFluidNumAndExecuteNumList();
        }
    }

    private static int REQUEST_SELECTTIME_CODE = 1;

    private static int REQUEST_REMARK_CODE = 2;//采集备注


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the remarks web page opened by onEvenExec(InspectExecEventBus) comes
        // back with RESULT_OK.
        if (requestCode == REQUEST_REMARK_CODE && resultCode == Activity.RESULT_OK) {
            getPatientInfoAndFluidNumAndExecuteNumList();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A patient row toggles: collapsing stays local, while expanding always asks the server
        // again, so the order rows are fresh each time.
        if (adapter.getItemViewType(position) == 0) {
            PatientModel_Nurse patientModelNurse = (PatientModel_Nurse) adapter.getItem(position);
            if (patientModelNurse.isExpanded()) {
                adapter.collapse(position);
            } else {
                // Marks the row selected in the adapter before the detail request; the request
                // then collapses and re-expands it.
                madapter.setSelect(true, position);
                getPatientMedicalAdviceDetailListByPatInHosCode(position, patientModelNurse.getPatInHosCode(), false, "");

            }

        } else if (adapter.getItemViewType(position) == 1) {
            // An order row opens the execution dialog with a single record built from the row's
            // own executing nurse and time, without querying the record history.
            DoctorAdviceModel_Nurse doctoradvicemodelNurse = (DoctorAdviceModel_Nurse) madapter.getData().get(position);
            List<DoctorAdviceRecordNurseModel> doctorAdviceRecordNurseModels = new ArrayList<>();
            DoctorAdviceRecordNurseModel item = new DoctorAdviceRecordNurseModel();
            item.setExeNurseName(doctoradvicemodelNurse.getExecNurse());
            item.setExeTime(doctoradvicemodelNurse.getExecTime());
            doctorAdviceRecordNurseModels.add(item);
            DoctorAdviceExec(doctoradvicemodelNurse, doctorAdviceRecordNurseModels);
        }
    }

    @Deprecated
    private void getRecordList(DoctorAdviceModel_Nurse doctoradvicemodelNurse) {
        CommonInterface.getExecRecord(doctoradvicemodelNurse.getRecordAutoId(), new AppResultCallback<DoctorAdviceRecordNurseModel>(DoctorAdviceRecordNurseModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<DoctorAdviceRecordNurseModel>> result) {
                if (result.isOne() && result.getData() != null && !result.getData().isEmpty()) {
                    DoctorAdviceExec(doctoradvicemodelNurse, result.getData());
                } else {
                    DoctorAdviceExec(doctoradvicemodelNurse, null);
                }
            }
        });

    }

    private void getUnPrintBarCodeNum() {
        // Writes the server's count string straight into tvCode; a response that is not a success
        // leaves the previous text.
        CommonInterface.getUnPrintBarCodeNum(new AppResultCallback<String>(String.class, true) {
            @Override
            public void onRespObjSuccess(BaseModel<String> result) {
                super.onRespObjSuccess(result);
                if (result.isSuccess()) {
                    tvCode.setText(result.getData());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenExec(InspectExecEventBus inspectExecEventBus) {
        DoctorAdviceModel_Nurse doctoradvicemodelNurse = inspectExecEventBus.getDoctoradvicemodelNurse();
        String url = GlobalVar.N_HIS_PAGE_URL_NURSE + "MobileNurse/lis/lisCollectSpecialRemarks.html?orderPlanId=" + doctoradvicemodelNurse.getBarcode() + "&patInHosId=" + inspectExecEventBus.getPatInHosId();
        WebViewActivity.open(getActivity(), "", url, REQUEST_REMARK_CODE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenExec(RefreshAdviceChargeEventBus refreshChargeEventBus) {
        boolean success = refreshChargeEventBus.getSuccess();
        DoctorAdviceModel_Nurse doctoradvicemodelNurse = refreshChargeEventBus.getDoctoradvicemodelNurse();
        if (success) {
            Stream.of(madapter.getData()).forEach(multiItemEntity -> {
                if (multiItemEntity instanceof DoctorAdviceModel_Nurse) {
                    if (TextUtils.equals(doctoradvicemodelNurse.getBarcode(), ((DoctorAdviceModel_Nurse) multiItemEntity).getBarcode())) {
                        ((DoctorAdviceModel_Nurse) multiItemEntity).setCharge("1");
                    }
                }
            });
            madapter.notifyDataSetChanged();
        }
    }

    /**
     * 执行操作
     *
     * @param doctoradvicemodelNurse
     * @param doctorAdviceRecordNurseModels
     */
    public void DoctorAdviceExec(DoctorAdviceModel_Nurse doctoradvicemodelNurse,
                                 List<DoctorAdviceRecordNurseModel> doctorAdviceRecordNurseModels) {
        // Searches only the expanded patient rows, using the key barcode + orderMainId. For
        // example, barcode "B12" with main id "7" gives "B127". At least one match is expected.
        List<DoctorAdviceModel_Nurse> doctorAdviceModel_nurses = madapter.findDoctorAdviceModelByBarcode(Stream.of(madapter.getData()).filter(value -> {
            if (value instanceof PatientModel_Nurse) {
                return ((PatientModel_Nurse) value).isExpanded();
            }
            return false;
        }).toList(), doctoradvicemodelNurse.getBarcode() + doctoradvicemodelNurse.getOrderMainId());

        // The last match is the order that receives the record list and supplies the patient stay
        // id, while the dialog gets every match.
        doctoradvicemodelNurse = doctorAdviceModel_nurses.get(doctorAdviceModel_nurses.size() - 1);
        doctoradvicemodelNurse.setRecordList(doctorAdviceRecordNurseModels);
        String patInHosId = doctoradvicemodelNurse.getPatInHosId();
        DoctorAdviceExecDialog.open(doctorAdviceModel_nurses, getExeWorkType(), getExecType(), patInHosId, getFragmentManager(), R.id.bottomsheet);
    }

    void getPatientInfoAndFluidNumAndExecuteNumList() {
        // Overload for callers that need no result; both callbacks do nothing.
        getPatientInfoAndFluidNumAndExecuteNumList(new ExecuteGetPatCallBack() {
            @Override
            public void getPatSuccess(List<MultiItemEntity> list) {

            }

            @Override
            public void getPatFaild() {

            }
        });
    }

    void getPatientInfoAndFluidNumAndExecuteNumList(ExecuteGetPatCallBack callback) {
        // Resets the empty view to the normal empty layout so an error view from an earlier
        // failure does not stay after a new request.
        madapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.custom_empty_view, null));
        skeletonScreen.show();
        // Only the latest request may update the list. Each call stores a millisecond stamp under
        // "contrastStr" in Hawk, and each callback returns early when the stored stamp is no
        // longer its own. For example, request A stamps ...000 and request B then stamps ...250;
        // when A's answer arrives Hawk holds B's stamp, so A is dropped.
        String contrastStr = Util.getToday("yyyy-MM-ddHH:mm:ssSSS");
        Hawk.put("contrastStr", contrastStr);
        CommonInterface.getLisItemAdviceList(deptModelCache, collectType, "0", startTime, endTime,classId, new AppResultCallback<PatientModel_Nurse>(PatientModel_Nurse.class, false) {
            @Override
            public void onRespListSuccess(BaseModel baseModel) {
                super.onRespListSuccess(baseModel);
                if (!TextUtils.equals(Hawk.get("contrastStr", contrastStr), contrastStr)) {
                    return;
                }
                skeletonScreen.hide();
                // Only an isOne result replaces the data and calls getPatSuccess; any other code
                // just hides the skeleton and keeps the old rows.
                if (baseModel.isOne()) {
                    // Drops patients with an empty in-hospital code, because expansion, scan
                    // matching and scrolling all key on that code.
                    List<MultiItemEntity> data = Stream.of((List<MultiItemEntity>) baseModel.getData()).filter(value -> {
                        if (!TextUtils.isEmpty(((PatientModel_Nurse) value).getPatInHosCode())) {
                            return true;
                        } else {
                            return false;
                        }
                    }).collect(Collectors.toList());
                    madapter.setNewData(data);
                    callback.getPatSuccess(data);
                }
            }

            @Override
            public void onRespFailure(String errorCode, String message) {
                super.onRespFailure(errorCode, message);
                if (!TextUtils.equals(Hawk.get("contrastStr", contrastStr), contrastStr)) {
                    return;
                }
                skeletonScreen.hide();
                // Empties the list and shows the network-error layout with the server message as
                // hint; its retry button calls back into onClick.
                View inflate = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                TextView viewById = inflate.findViewById(R.id.tv_try);
                viewById.setOnClickListener(LisFragment.this);
                viewById.setVisibility(View.VISIBLE);
                madapter.setEmptyView(inflate);
                madapter.setNewData(new ArrayList<>());
                TextView hint = inflate.findViewById(R.id.tv_hint);
                hint.setText(message);
            }

            @Override
            public void onError(Throwable e, boolean interceptedResultCallback) {
                // Same as onRespFailure, but the hint is the generic interface error string
                // instead of a server message.
                super.onError(e, interceptedResultCallback);
                if (!TextUtils.equals(Hawk.get("contrastStr", contrastStr), contrastStr)) {
                    return;
                }
                skeletonScreen.hide();
                View inflate = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                TextView viewById = inflate.findViewById(R.id.tv_try);
                viewById.setOnClickListener(LisFragment.this);
                viewById.setVisibility(View.VISIBLE);
                madapter.setEmptyView(inflate);
                madapter.setNewData(new ArrayList<>());
                TextView hint = inflate.findViewById(R.id.tv_hint);
                hint.setText(R.string.interface_err);
            }
        });
    }

    void getPatientMedicalAdviceDetailListByPatInHosCode(int pos, String patInHosCode, boolean isScanPatCode, String scancode) {
        // Overload with a listener that does nothing, used for taps and wristband scans.
        getPatientMedicalAdviceDetailListByPatInHosCode(pos, patInHosCode, isScanPatCode, scancode, () -> {

        });
    }

    void getPatientMedicalAdviceDetailListByPatInHosCode(int pos, String patInHosCode, boolean isScanPatCode, String scancode, InterfaceCallbackListener callbackListener) {
        // Collapses the target row first so its old order rows are removed before the new ones are
        // attached.
        madapter.collapse(pos);
        CommonInterface.getLisItemAdviceDetailListByPatInHosCode(collectType, patInHosCode, deptModelCache.getDeptId(), "", "","0", startTime, endTime, new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class, false) {
            @Override
            public void onRespListSuccess(BaseModel baseModel) {
                super.onRespListSuccess(baseModel);
                if (baseModel.isOne()) {
                    List<DoctorAdviceModel_Nurse> data = (List<DoctorAdviceModel_Nurse>) baseModel.getData();

                    // Walks backward, so collapsing row i only removes rows after i that were
                    // already visited, and lower indexes, including pos, stay valid. Every
                    // expanded patient is collapsed. The target gets the fresh orders as sub-items
                    // and is expanded, which leaves at most one patient open.
                    for (int i = madapter.getData().size(); i >= 0; i--) {
                        if (madapter.getItem(i) instanceof PatientModel_Nurse && ((PatientModel_Nurse) madapter.getItem(i)).isExpanded()) {
                            madapter.collapse(i);
                        } else if (i == pos) {
                            PatientModel_Nurse patientModelNurse = (PatientModel_Nurse) madapter.getItem(pos);
                            patientModelNurse.setNewSubItems(data);
                            madapter.setNewData(madapter.getData());
                            madapter.expand(pos);
                        }
                    }
                    // Runs after the expansion, so callers such as execChargeForLis see the new
                    // order rows in the adapter.
                    callbackListener.success();
                    // Finds the patient's current position by mapping each row to its code (order
                    // rows map to "") and scrolls there; the position can shift after the
                    // collapses above.
                    int indexOf = Stream.of(madapter.getData()).map(value -> {
                        if (value instanceof PatientModel_Nurse) {
                            return ((PatientModel_Nurse) value).getPatInHosCode();
                        }
                        return "";
                    }).collect(Collectors.toList()).indexOf(patInHosCode);
                    madapter.getRecyclerView().smoothScrollToPosition(indexOf);
                    // Only for wristband scans: it shows and speaks the scanned text (speech if
                    // supported, else a recorded prompt), then asks ExecuteActivity to reopen the
                    // scanner.
                    if (isScanPatCode) {
                        UtilTips.showTips(scancode);
                        if (HTTSLib.getInstance().isSupportTTS()) {
                            HTTSLib.getInstance().speak(scancode, 0);
                        } else {
                            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_scanliscode);
                        }
                        if (getActivity() instanceof ExecuteActivity) {
                            ((ExecuteActivity) getActivity()).jumpScanQRCode();
                        }
                    }
                }
            }
        });
    }

    void executeMedicalAdvice(ScanCodeResultModel scanCodeResultModel, String scancode, String currentPatInHosId) {
        // Every execution needs a certificate authorisation first. On success the first attempt is
        // sent with both continue flags false, and the token is not passed on. On failure only the
        // message is shown.
        CertAuthUtil.getInstance().getAuthBeforeOpt(getActivity(), new AuthBeforeOptCallback() {
            @Override
            public void success(String token) {
                real_executeMedicalAdvice(scanCodeResultModel, scancode, false, currentPatInHosId, false);
            }

            @Override
            public void fail(String Errmsg) {
                UtilTips.showErrHintDialog1(getActivity(), Errmsg);
            }
        });
    }

    void real_executeMedicalAdvice(ScanCodeResultModel scanCodeResultModel, String scancode, boolean continueExcecute, String currentPatInHosId, boolean huimeiContinue) {
        // Response codes decide the path. isOne updates rows and starts the charge step. The
        // rule-violation and 24-hour codes confirm and resend with continueExcecute true.
        // CONFIRM_LIS_HUIMEI resends with huimeiContinue true. Each resend keeps the other flag,
        // so after two confirmations both can be true.
        CommonInterface.execLisItemAdvice(collectType, deptModelCache, scanCodeResultModel, scancode, startTime, endTime, currentPatInHosId, continueExcecute, huimeiContinue, new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class, false) {

            @Override
            public void onRespListSuccess(BaseModel<List<DoctorAdviceModel_Nurse>> listBaseModel) {
                super.onRespListSuccess(listBaseModel);
                if (listBaseModel.isOne()) {
                    // Speaks the server message when speech is supported, otherwise plays the
                    // success sound.
                    if (HTTSLib.getInstance().isSupportTTS()) {
                        HTTSLib.getInstance().speak(listBaseModel.getMessage(), 0);
                    } else {
                        SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_success);
                    }
                    // Row updates happen only when the adapter holds a scanned patient, which
                    // setSelectAndHasScanAndScanCodeResult sets; otherwise the server message is
                    // just shown.
                    if (madapter.getHasScan() != null) {
                        // AtomicInteger carries the found index out of the lambda. Orders of the
                        // scanned patient whose barcode appears in the response get exec status
                        // "35", and the last one becomes adviceModel_nurse_scan.
                        AtomicInteger atomicInteger = new AtomicInteger(-1);
                        Stream.of(madapter.getData()).forEachIndexed((i, doctoradvicemodelNurse) -> {
                            if (doctoradvicemodelNurse instanceof PatientModel_Nurse) {
                                if (TextUtils.equals(scanCodeResultModel.getPatInHosId(), ((PatientModel_Nurse) doctoradvicemodelNurse).getPatInHosId())) {
                                    atomicInteger.set(i);
                                    Stream.of(((PatientModel_Nurse) doctoradvicemodelNurse).getAdviceList()).forEach(doctoradvicemodelNurse1 -> {
                                        if (Stream.of(listBaseModel.getData()).filter(doctoradvicemodelNurse2 -> TextUtils.equals(doctoradvicemodelNurse1.getBarcode(), doctoradvicemodelNurse2.getBarcode())).collect(Collectors.toList()).size() > 0) {
                                            doctoradvicemodelNurse1.setExecStatus("35");
                                            adviceModel_nurse_scan = doctoradvicemodelNurse1;
                                        }
                                    });
                                }
                            }
                        });

                        // Collapses the patient so that the charge step below can reload and
                        // re-expand it with updated orders.
                        if (atomicInteger.get() >= 0 && ((PatientModel_Nurse) madapter.getData().get(atomicInteger.get())).isExpanded()) {
                            madapter.collapse(atomicInteger.get());
                        }
                        // The charge call reuses the scan, code, continue flag and current id, but
                        // not huimeiContinue.
                        execChargeForLis(scanCodeResultModel, scancode, continueExcecute, currentPatInHosId);

                        // Clears the sample notices on every returned order except the last, so
                        // only the last one carries notices for the overlay below.
                        Stream.of(listBaseModel.getData()).forEachIndexed((i, doctoradvicemodelNurse) -> {
                            if (i < listBaseModel.getData().size() - 1) {
                                doctoradvicemodelNurse.setSampleNoticeVOs(new ArrayList<SampleNoticeVO>());
                            }
                        });
                        // If the matched order has a tube image URL, the tube colour is announced
                        // and shown; otherwise the server message is shown.
                        if (adviceModel_nurse_scan != null && !TextUtils.isEmpty(adviceModel_nurse_scan.getBuretImgUrl())) {
                            if (HTTSLib.getInstance().isSupportTTS()) {
                                HTTSLib.getInstance().speak("试管颜色" + adviceModel_nurse_scan.getBuretColore(), 1);
                            } else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_noticetesttubecolor);
                            }
                            UtilTips.showTips("试管颜色" + adviceModel_nurse_scan.getBuretColore());

                        } else {
                            UtilTips.showTips(listBaseModel.getMessage());
                        }
                        // The last returned order's notices are joined with newlines, and a null
                        // notice becomes "". All newlines and tabs are then stripped before HTML
                        // parsing, so line breaks come only from the markup, and the text shows
                        // under a "注意事项:" heading for a long duration.
                        if (listBaseModel.getData() != null && listBaseModel.getData().get(listBaseModel.getData().size() - 1) != null && listBaseModel.getData().get(listBaseModel.getData().size() - 1).getSampleNoticeVOs() != null && listBaseModel.getData().get(listBaseModel.getData().size() - 1).getSampleNoticeVOs().size() > 0) {
                            String sample = Optional.ofNullable(Stream.of(listBaseModel.getData().get(listBaseModel.getData().size() - 1).getSampleNoticeVOs())
                                    .map(it -> Optional.ofNullable(it.getSampleNotice()).orElse(""))
                                    .collect(Collectors.joining("\n"))
                            ).orElse("");
                            String noticeText = Html.fromHtml(sample.replaceAll("\\n", "").replaceAll("\\t", "")).toString();
                            noticeText = "注意事项:" + "\n" + noticeText;
                            OverTopTip.show(getActivity(), noticeText, "", OverTopTip.DURATION_TIME.LONG);
                        }
                    } else {
                        UtilTips.showTips(listBaseModel.getMessage());
                    }
                } else if (TextUtils.equals(listBaseModel.getCode(), ErrCode.OREDER_ADVICE_INFRINGE_RULES.getErrCode()) || TextUtils.equals(listBaseModel.getCode(), ErrCode.CONFIRM_LIS_RULE_24H_CONTINUE.getErrCode())) {

                    // Speaks the server's voice message when present, otherwise plays the
                    // check-info sound before asking.
                    if (!TextUtils.isEmpty(listBaseModel.getVoiceMessage())) {
                        if (HTTSLib.getInstance().isSupportTTS()) {
                            HTTSLib.getInstance().speak(listBaseModel.getVoiceMessage(), 0);
                        } else {
                            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                        }
                    }
                    MaterialDialog build = new MaterialDialog.Builder(getActivity())
                            .title("温馨提示")
                            .content(listBaseModel.getMessage())
                            .positiveText("执行")
                            .negativeText("取消")
                            .onPositive((dialog, which) -> {
                                // Confirming repeats the same execution with continueExcecute
                                // true, keeping the current huimeiContinue.
                                real_executeMedicalAdvice(scanCodeResultModel, scancode, true, currentPatInHosId, huimeiContinue);
                                dialog.dismiss();
                            })
                            .onNegative((dialog, which) -> {
                                dialog.dismiss();
                            })
                            .build();
                    build.show();

                } else if (TextUtils.equals(listBaseModel.getCode(), ErrCode.CONFIRM_LIS_HUIMEI.getErrCode())) {
                    if (!TextUtils.isEmpty(listBaseModel.getVoiceMessage())) {
                        if (HTTSLib.getInstance().isSupportTTS()) {
                            HTTSLib.getInstance().speak(listBaseModel.getVoiceMessage(), 0);
                        } else {
                            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                        }
                    }
                    MaterialDialog build = new MaterialDialog.Builder(getActivity())
                            .title("温馨提示")
                            .content(listBaseModel.getMessage())
                            .positiveText("执行")
                            .negativeText("取消")
                            .onPositive((dialog, which) -> {
                                // Confirming repeats the same execution with huimeiContinue true,
                                // keeping the current continueExcecute.
                                real_executeMedicalAdvice(scanCodeResultModel, scancode, continueExcecute, currentPatInHosId, true);
                                dialog.dismiss();
                            })
                            .onNegative((dialog, which) -> {
                                dialog.dismiss();
                            })
                            .build();
                    build.show();
                } else {
                    // Any other code is a failure: it speaks the voice message or plays the fail
                    // sound, then shows the message in an error dialog.
                    if (!TextUtils.isEmpty(listBaseModel.getVoiceMessage())) {
                        if (HTTSLib.getInstance().isSupportTTS()) {
                            HTTSLib.getInstance().speak(listBaseModel.getVoiceMessage(), 0);
                        } else {
                            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
                        }
                    }
                    UtilTips.showErrHintDialog1(getActivity(), listBaseModel.getMessage());
                }

            }

        });
    }

    void execChargeForLis(ScanCodeResultModel scanCodeResultModel, String scancode, boolean continueExcecute, String currentPatInHosId) {
        // Charges for the scanned order once execution succeeded; only a success with a non-empty
        // list changes any rows.
        CommonInterface.execChargeForLis(collectType, deptModelCache, scanCodeResultModel.getPatInHosId(), scancode, startTime, endTime, currentPatInHosId, continueExcecute, new AppResultCallback<DoctorAdviceModel_Nurse>(DoctorAdviceModel_Nurse.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<DoctorAdviceModel_Nurse>> baseModel) {
                super.onRespListSuccess(baseModel);
                if (baseModel.isOne()) {
                    if (baseModel != null && baseModel.getData().size() > 0) {

                        if (madapter.getHasScan() != null) {
                            AtomicInteger atomicInteger = new AtomicInteger(-1);
                            // Each order of the scanned patient whose barcode appears in the
                            // response takes the first response item's charge value, whichever
                            // item matched.
                            Stream.of(madapter.getData()).forEachIndexed((i, doctoradvicemodelNurse) -> {
                                if (doctoradvicemodelNurse instanceof PatientModel_Nurse) {
                                    if (TextUtils.equals(scanCodeResultModel.getPatInHosId(), ((PatientModel_Nurse) doctoradvicemodelNurse).getPatInHosId())) {
                                        atomicInteger.set(i);
                                        Stream.of(((PatientModel_Nurse) doctoradvicemodelNurse).getAdviceList()).forEach(doctoradvicemodelNurse1 -> {
                                            if (Stream.of(baseModel.getData()).filter(doctoradvicemodelNurse2 -> TextUtils.equals(doctoradvicemodelNurse1.getBarcode(), doctoradvicemodelNurse2.getBarcode())).collect(Collectors.toList()).size() > 0) {
                                                doctoradvicemodelNurse1.setCharge(baseModel.getData().get(0).isCharge());
                                                adviceModel_nurse_scan = doctoradvicemodelNurse1;
                                            }
                                        });
                                    }
                                }
                            });

                            if (atomicInteger.get() < 0) {
                                return;
                            }
                            if (((PatientModel_Nurse) madapter.getData().get(atomicInteger.get())).isExpanded()) {
                                madapter.collapse(atomicInteger.get());
                            }
                            // The reload keys on the patient row's own in-hospital code rather
                            // than the scan result.
                            PatientModel_Nurse remindPatModel = (PatientModel_Nurse) madapter.getData().get(atomicInteger.get());


                            // The detail call collapses and re-expands the patient itself; the
                            // listener then refreshes execution counts and expands again at the
                            // same index.
                            getPatientMedicalAdviceDetailListByPatInHosCode(atomicInteger.get(), remindPatModel.getPatInHosCode(), false, "", () -> {

                                madapter.refreshPatExeStatustimesByBarcode();

                                madapter.expand(atomicInteger.get());
                                PatientModel_Nurse selectPatientModelNurse = madapter.getHasScan();
                                // Done only when the executed and total order counts are equal
                                // strings and the total count is not "0". For example, "3" of "3"
                                // announces that all scans are complete, and "2" of "3" reopens
                                // the scanner for the next tube.
                                if (selectPatientModelNurse != null && TextUtils.equals(selectPatientModelNurse.getOrderExecCount(), selectPatientModelNurse.getOrderTotalCount()) && !TextUtils.equals(selectPatientModelNurse.getTotalCount(), "0")) {
                                    if (HTTSLib.getInstance().isSupportTTS()) {
                                        HTTSLib.getInstance().speak("全部扫描完成", 1);
                                    } else {
                                        SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_allscancomplied);
                                    }

                                } else {
                                    if (getActivity() instanceof ExecuteActivity) {
                                        ((ExecuteActivity) getActivity()).jumpScanQRCode();
                                    }
                                }
                            });

                        }
                    }
                }

            }
        });
    }

    void scanCode(String scancode, AppResultCallback appResultCallback) {
        // Resolves the raw code on the server with exec type "6" and the current department id.
        CommonInterface.scanCode(scancode, "", "6", deptModelCache.getDeptId(), appResultCallback);
    }

    @Override
    public void scanHander(ScanEventBus scanEventBus) {
        super.scanHander(scanEventBus);
        scanCode(scanEventBus.getMessage());
    }

    void scanCode(String scancode) {
        scanCode(scancode, new AppResultCallback<ScanCodeResultModel>(ScanCodeResultModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<ScanCodeResultModel> baseModel) {
                super.onRespObjSuccess(baseModel);
                if (baseModel.isSuccess()) {
                    // The server message goes second and is what scanPatcodeOrAdviceCode shows and
                    // speaks; the raw code goes third and decides the branch.
                    scanPatcodeOrAdviceCode(baseModel.getData(), baseModel.getMessage(), scancode);
                } else {
                    if (TextUtils.equals(baseModel.getCode(), ErrCode.PAT_NOT_THIS_DEPT.getErrCode())) {
                        // The first department in the user's list with the patient's department
                        // id is found here; it replaces deptModelCache only when confirmed.
                        Optional<DeptModel> scanDept = Stream.of(EimApplication.getCurrentUser().getIsoData()).filter(deptModelCache -> {
                            if (TextUtils.equals(deptModelCache.getDeptId(), baseModel.getData().getDeptId())) {
                                return true;
                            } else {
                                return false;
                            }
                        }).findFirst();
                        if (scanDept.isPresent()) {
                            String x = "此患者属于【" + baseModel.getData().getDeptName() + "】，是否继续执行？";
                            MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                                    .title("提示")
                                    .content(x)
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> {
                                        // Confirming reloads the patient list under the new
                                        // department, and once it loads, sends the same scan
                                        // again.
                                        LisFragment.this.deptModelCache = scanDept.get();
                                        getPatientInfoAndFluidNumAndExecuteNumList(new ExecuteGetPatCallBack() {
                                            @Override
                                            public void getPatSuccess(List<MultiItemEntity> list) {
                                                scanCode(scancode);
                                            }

                                            @Override
                                            public void getPatFaild() {

                                            }
                                        });
                                    })
                                    .onNegative((dialog, which) -> dialog.dismiss())
                                    .build();
                            materialDialog.show();
                        } else {
                            // The patient's department is not in the user's list, so only an error
                            // dialog is shown.
                            String x = "此患者属于【" + baseModel.getData().getDeptName() + "】，您无权操作";
                            UtilTips.showErrHintDialog(getActivity(),"提示",x);
                        }

                    } else {
                        // Shows the error, then speaks the voice message or plays the fail sound
                        // when one is present.
                        UtilTips.showErrHintDialog1(getActivity(), baseModel.getMessage());
                        if (!TextUtils.isEmpty(baseModel.getVoiceMessage())) {
                            if (HTTSLib.getInstance().isSupportTTS()) {
                                HTTSLib.getInstance().speak(baseModel.getVoiceMessage(), 0);
                            } else {
                                SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);
                            }
                        }
                    }
                }
            }
        });
    }

    void scanPatcodeOrAdviceCode(ScanCodeResultModel scanCodeResultModel, String scancode, String patOrAdviceCode) {
        // Decides between a wristband and an order barcode from the raw code alone, before looking
        // at the list.
        List<MultiItemEntity> data = madapter.getData();
        int patLen = 0;
        try {
            // A missing or non-numeric configured length leaves patLen at 0, so only the D1 prefix
            // marks a wristband.
            patLen = Integer.parseInt(ConfigDao.query().getPat_in_hos_code_length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A wristband code starts with D1 or has the configured in-hospital code length
        if (patOrAdviceCode.startsWith(Setting.D1) || (!patOrAdviceCode.startsWith(Setting.D1) && patLen > 0 && patOrAdviceCode.length() == patLen)) {
            // Stored even when the patient is not in the loaded list, so later order scans for
            // that patient can still run.
            resultModelTemp = scanCodeResultModel;
            AtomicInteger atomicInteger = new AtomicInteger(-1);
            // The filter records the first patient row with the same in-hospital code; findFirst
            // is only used to stop the search.
            IntStream.range(0, data.size()).filter(value -> {
                boolean samePatient = false;
                MultiItemEntity multiItemEntity = data.get(value);
                if (multiItemEntity instanceof PatientModel_Nurse) {
                    samePatient = TextUtils.equals(scanCodeResultModel.getPatInHosCode(), ((PatientModel_Nurse) multiItemEntity).getPatInHosCode());
                }
                if (samePatient) {
                    atomicInteger.set(value);
                }
                return samePatient;
            }).findFirst();
            if (atomicInteger.get() >= 0) {
                // Marks the row as selected and scanned, scrolls to it and loads its orders with
                // isScanPatCode true, which announces the scan and reopens the scanner.
                madapter.setSelectAndHasScanAndScanCodeResult(scanCodeResultModel, atomicInteger.get());
                madapter.getRecyclerView().smoothScrollToPosition(atomicInteger.get());
                getPatientMedicalAdviceDetailListByPatInHosCode(atomicInteger.get(), scanCodeResultModel.getPatInHosCode(), true, scancode);
            } else {
                // The patient is not in the list, yet the scan is still announced and the scanner
                // reopened; resultModelTemp already holds the patient.
                UtilTips.showTips(scancode);
                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak(scancode, 0);
                } else {
                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_scanliscode);
                }
                if (getActivity() instanceof ExecuteActivity) {
                    ((ExecuteActivity) getActivity()).jumpScanQRCode();
                }
            }
        } else {
            // An order barcode before any wristband scan is refused with a spoken prompt asking
            // for the wristband first.
            if (resultModelTemp == null || TextUtils.isEmpty(resultModelTemp.getPatInHosId())) {
                UtilTips.showErrHintDialog1(getActivity(), "请先扫描患者腕带");
                if (HTTSLib.getInstance().isSupportTTS()) {
                    HTTSLib.getInstance().speak("请先扫描患者腕带", 0);
                } else {
                    SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_scanwristbands);
                }
                return;
            }
            String patInHosCode = resultModelTemp.getPatInHosId();
            // The order code goes through regexPatientHandleReplace before execution, and
            // resultModelTemp's patient id is sent as the current id.
            String handlerAdviceCode = regexPatientHandleReplace(patOrAdviceCode);
            executeMedicalAdvice(resultModelTemp, handlerAdviceCode, resultModelTemp.getPatId());
        }

    }

    @Override
    public void scanHandlerQR(ScanEventBus scanEventBus) {
        // QR scans go through the same handler as the hardware scanner.
        scanHander(scanEventBus);
    }

    /**
     * Adapters for the collection-type chips and the day-range chips, set up once in
     * initViewAndData.
     */
    ExecuteMenuTypeAdapter executeMenuTypeAdapter;
    ExecuteMenuAdapter executeMenuAdapter;

    void initMenuType() {
        RecyclerView rv_menu = mContentView.findViewById(R.id.rv_menu_type);
        rv_menu.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_menu.addItemDecoration(new SpaceVerItemDecoration(5));
        List<LisMenuTypeSection> menuList = new ArrayList<>();
        // Third-party mode gets no chips, so collectType stays 0; otherwise the values are 2, 1
        // and 0, with 0 marked default.
        if (!AppHttpUtils.getInstance().isThirdParty()) {
            menuList = Arrays.asList(
                    new LisMenuTypeSection(2, "未采集"),
                    new LisMenuTypeSection(1, "采血"),
                    new LisMenuTypeSection(0, "全部", true)
            );
        }
        executeMenuTypeAdapter = new ExecuteMenuTypeAdapter(menuList);
        executeMenuTypeAdapter.bindToRecyclerView(rv_menu);
        executeMenuTypeAdapter.setNewData(menuList);
        // A tap clears every default flag, marks the tapped chip, redraws, stores its value as
        // collectType and reloads the patient list.
        executeMenuTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<LisMenuTypeSection> data = adapter.getData();
            Stream.of(data).forEach(value -> {
                value.setIsdefault(false);
            });
            data.get(position).setIsdefault(true);
            adapter.setNewData(data);
            collectType = ((LisMenuTypeSection) adapter.getItem(position)).getValue();
            getPatientInfoAndFluidNumAndExecuteNumList();
        });
    }

    void initExeMenu() {
        RecyclerView rv_menu = mContentView.findViewById(R.id.rv_menu);
        YXNurseConfigModel yxNurseConfigModel = ConfigDao.query();
        // The day options come from the config's lis_search_days JSON array; an empty setting
        // hides the menu and leaves both dates empty.
        if (!TextUtils.isEmpty(yxNurseConfigModel.getLis_search_days())) {
            rv_menu.setVisibility(View.VISIBLE);
            ArrayList<LisDaysSection> menuList = GsonUtils.jsonOnlyArrayList(yxNurseConfigModel.getLis_search_days(), LisDaysSection.class);
            Optional<LisDaysSection> isdefaultopt = Stream.of(menuList).filter(value -> value.isdefault()).findFirst();
            // A default option of d days sets the range from d-1 days before today to today. For
            // example, d=3 covers today and the two days before, and d=1 covers only today. With
            // no default, the dates stay empty until a chip is tapped.
            if (!isdefaultopt.isEmpty()) {
                int day = isdefaultopt.get().getValue();
                endTime = Util.getToday(SelectTimeActivity.dateformat);
                startTime = Util.getBeforeDay(SelectTimeActivity.dateformat, day - 1);
            }
            rv_menu.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rv_menu.addItemDecoration(new SpaceVerItemDecoration(10));
            executeMenuAdapter = new ExecuteMenuAdapter(menuList);
            executeMenuAdapter.bindToRecyclerView(rv_menu);
            executeMenuAdapter.setNewData(menuList);
            executeMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
                List<LisDaysSection> data = adapter.getData();
                int day = data.get(position).getValue();
                // -1 means a custom date range picked in a dialog
                if (day == -1) {
                    String today = Util.getToday(SelectTimeActivity.dateformat);
                    SelectTimeDialog.open(today, today, getFragmentManager(), new SelectTimeListener() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void sure(SelectTimeModel model) {
                            Stream.of(data).forEach(value -> {
                                value.setIsdefault(false);
                            });
                            data.get(position).setIsdefault(true);
                            adapter.setNewData(data);

                            startTime = model.getStartTime();
                            endTime = model.getEndTime();
                            getPatientInfoAndFluidNumAndExecuteNumList();
                        }
                    });
                } else {
                    // Any fixed day option moves the selection, recomputes the range ending today
                    // and reloads at once.
                    Stream.of(data).forEach(value -> {
                        value.setIsdefault(false);
                    });
                    data.get(position).setIsdefault(true);
                    adapter.setNewData(data);
                    endTime = Util.getToday(SelectTimeActivity.dateformat);
                    startTime = Util.getBeforeDay(SelectTimeActivity.dateformat, day - 1);
                    getPatientInfoAndFluidNumAndExecuteNumList();
                }
            });
        } else {
            rv_menu.setVisibility(View.GONE);
        }
    }
}
