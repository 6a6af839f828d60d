/*
 * Shows a department's dispensing worklist of patients and their orders, filtered by a
 * dispensing-type tab and a date, and executes dispensing when a barcode is scanned.
 * initViewAndData builds the tab adapter and the patient list and then loads data. Tab clicks,
 * pull-to-refresh, the retry button and date changes all reload through
 * getDispensingPatAdviceList, which reads the selected tab and the date text. Scans go through
 * scanHander, which matches the code against the loaded orders and calls execDispensing. On
 * success that call marks orders dispensed, scrolls to them and keeps the current patient in Hawk
 * under "EXE_DISPENSING_PATIENT"; some error codes open dialogs that retry with a continue flag
 * set.
 */
package com.dratemex.md.modules.execute.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.SelectTimeActivity;
import com.dratemex.md.dao.ConfigDao;
import com.dratemex.md.model.ErrCode;
import com.dratemex.md.modules.execute.ExecuteActivity;
import com.dratemex.md.modules.execute.adapter.DispensingAdapter;
import com.dratemex.md.modules.execute.adapter.Madapter;
import com.dratemex.md.modules.execute.base.BaseExeFragment;
import com.dratemex.md.modules.execute.dialog.DoctorAdviceExecDialog;
import com.dratemex.md.modules.execute.listener.ChageDeptGetPatCallBack;
import com.dratemex.md.util.Util;
import com.dratemex.model.DeptModel;
import com.dratemex.model.DispensingType;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.DoctorAdviceRecordNurseModel;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.model.event.ScanEventBus;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.SoundPoolManager;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.SmoothLinearLayoutManager;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrorel.lib.htts.HTTSLib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.xutils.common.util.LogUtil;

public class DispensingFragment extends BaseExeFragment implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener, OnRefreshListener {

    /**
     * Tab definitions, indexed by the tab adapter's selected position to get the query type.
     * setDispensingType replaces this with a fixed-size list from Arrays.asList.
     */
    List<DispensingType> dispensingTypeList = new ArrayList<>();
    /**
     * Its selected position is the only source of the type used by every load and every execution.
     */
    DispensingAdapter dispensingAdapter;
    /**
     * Mixed list of patient rows (view type 0) and their order rows (view type 1), which are
     * expanded and collapsed in place.
     */
    Madapter madapter;
    /**
     * Its text is sent as the query start date and as the operation time, so it must always hold a
     * date in SelectTimeActivity.dateformat.
     */
    TextView tv_time;

    SmartRefreshLayout refreshLayout;

    private static final int REQUEST_SELECTTIME_CODE = 1;
    /**
     * Placeholder rows shown while a load is in flight and hidden when a response arrives.
     */
    RecyclerViewSkeletonScreen skeletonScreen;

    /**
     * Department sent with every query and execution. It starts from the current user and is
     * replaced in execDispensing when the server reports that the patient belongs to another of
     * the user's departments.
     */
    DeptModel deptModelCache = null;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dispensing;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        // Resets the department and forgets any remembered patient, so a new fragment never
        // continues an earlier dispensed count.
        deptModelCache = EimApplication.getCurrentUser().getIsoUser();
        Hawk.delete("EXE_DISPENSING_PATIENT");
        RecyclerView rv_list = mContentView.findViewById(R.id.rv_list);
        tv_time = mContentView.findViewById(R.id.tv_time);
        // The date defaults to today.
        tv_time.setText(Util.getToday(SelectTimeActivity.dateformat));

        refreshLayout = mContentView.findViewById(R.id.refreshLayout);

        rv_list.setLayoutManager(new SmoothLinearLayoutManager(mContext));
        // Created without data; rows arrive from the first load.
        madapter = new Madapter(null, getExeWorkType());
        madapter.bindToRecyclerView(rv_list);
        //骨架屏
        skeletonScreen = Skeleton.bind(rv_list)
                .adapter(madapter)
                .frozen(true)
                .count(10)
                .load(R.layout.patskeletonitem)
                .show();

        // Must run before the load, because getDispensingPatAdviceList reads dispensingAdapter and
        // dispensingTypeList. Without it dispensingAdapter would still be null.
        setDispensingType();
        // The selection is 0 here, set by setDispensingType.
        getDispensingPatAdviceList(dispensingAdapter.getSelectPosition());
    }


    private void setDispensingType() {
        // When the config flag equals "1", the tab with type 10 is left out; otherwise there are
        // seven tabs. Each tab's type is sent to the server as the query type.
        if (TextUtils.equals(ConfigDao.query().is_use_comm_usage_config(), "1")) {
            dispensingTypeList = Arrays.asList(
                    new DispensingType("全部", 0),
                    new DispensingType("静滴", 1),
                    new DispensingType("注射", 2),
                    new DispensingType("雾化", 3),
                    new DispensingType("泵入", 13),
                    new DispensingType("皮试", 5)
            );
        } else {
            dispensingTypeList = Arrays.asList(
                    new DispensingType("全部", 0),
                    new DispensingType("静滴", 1),
                    new DispensingType("注射", 2),
                    new DispensingType("雾化", 3),
                    new DispensingType("泵入", 13),
                    new DispensingType("其他", 10),
                    new DispensingType("皮试", 5)
            );
        }

        RecyclerView rv_tab = mContentView.findViewById(R.id.rv_tab);
        rv_tab.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        dispensingAdapter = new DispensingAdapter(dispensingTypeList);
        dispensingAdapter.bindToRecyclerView(rv_tab);
        dispensingAdapter.setOnItemClickListener(this);
        // The first tab (type 0) is selected by default.
        dispensingAdapter.setSelectPosition(0);
    }

    @Override
    public void setListener() {
        tv_time.setOnClickListener(this);
        madapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Overload used for ordinary reloads, with a callback that does nothing.
     */
    void getDispensingPatAdviceList(int position) {
        getDispensingPatAdviceList(position, new ChageDeptGetPatCallBack() {
            @Override
            public void success() {

            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * Loads patients and orders for the cached department, the selected tab's type and the shown
     * date. The position argument records which tab was selected when the request started, so a
     * late response for another tab can be dropped.
     */
    void getDispensingPatAdviceList(int position, ChageDeptGetPatCallBack chageDeptGetPatCallBack) {
        //默认显示空布局
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.custom_empty_view, null);
        // Puts back the normal empty view in case an earlier failure left the error view in place.
        madapter.setEmptyView(emptyView);

        int selectPos = dispensingAdapter.getSelectPosition();
        // The query type comes from the current selection, not from the position argument; the two
        // are equal when the request starts.
        int queryType = dispensingTypeList.get(selectPos).getType();
        skeletonScreen.show();
        String startDate = tv_time.getText() == null ? "" : tv_time.getText().toString();
        CommonInterface.getDispensingPatAdviceList(deptModelCache.getDeptId(), queryType + "", "0", startDate, new AppResultCallback<PatientModel_Nurse>(PatientModel_Nurse.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<PatientModel_Nurse>> baseModel) {
                super.onRespListSuccess(baseModel);
                int position1 = dispensingAdapter.getSelectPosition();
                // Drops a stale response. For example, the user taps tab 1 and then tab 2; tab 1's
                // reply arrives while the selection is 2, so it is ignored and tab 2's reply fills
                // the list.
                if (position1 != position) {
                    return;
                }
                skeletonScreen.hide();
                // When isOne is false, the list and the refresh indicator are left unchanged, but
                // the callback below still runs.
                if (baseModel.isOne()) {
                    List<PatientModel_Nurse> data = baseModel.getData();
                    madapter.setNewData((List) data);
                    refreshLayout.finishRefresh();
                }
                // Lets the department-switch flow in execDispensing re-run the scan after the list
                // has reloaded.
                chageDeptGetPatCallBack.success();

            }

            @Override
            public void onRespFailure(String errCode, String failMsg) {
                super.onRespFailure(errCode, failMsg);
                // On failure the list is cleared so that the error view shows; its retry button
                // goes to onClick, which reloads the current tab.
                skeletonScreen.hide();
                View wifi_err_view = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                TextView tv_try = wifi_err_view.findViewById(R.id.tv_try);
                tv_try.setOnClickListener(DispensingFragment.this);
                tv_try.setVisibility(View.VISIBLE);
                madapter.setEmptyView(wifi_err_view);
                madapter.setNewData(new ArrayList<>());
                TextView tv_hint = wifi_err_view.findViewById(R.id.tv_hint);
                // Shows the server's failure message in the error view.
                tv_hint.setText(failMsg);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                skeletonScreen.hide();
                View wifi_err_view = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                TextView tv_try = wifi_err_view.findViewById(R.id.tv_try);
                tv_try.setOnClickListener(DispensingFragment.this);
                tv_try.setVisibility(View.VISIBLE);
                madapter.setEmptyView(wifi_err_view);
                madapter.setNewData(new ArrayList<>());
                TextView tv_hint = wifi_err_view.findViewById(R.id.tv_hint);
                // On an exception, a fixed string resource is shown instead of a server message.
                tv_hint.setText(R.string.interface_err);
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Normal scan entry, with all three continue flags false.
     */
    void execDispensing(PatientModel_Nurse patient, String patInHosId, String orderMainId, String orderPlanIdOrBarCode) {
        execDispensing(patient, patInHosId, orderMainId, orderPlanIdOrBarCode, false, false, false);
    }

    /**
     * Executes dispensing for one scanned code. Each continue flag is set to true by the positive
     * button of a dialog tied to one error code, and the call repeats with the other flags kept.
     * Confirmations therefore add up across retries. The patient argument is only passed on to
     * those retries.
     */
    void execDispensing(PatientModel_Nurse patient, String patInHosId, String orderMainId, String orderPlanIdOrBarCode, boolean isContinue, boolean isContinueNoToday, boolean isContinueClosedLoopControl) {
        int selectPos = dispensingAdapter.getSelectPosition();
        int queryType = dispensingTypeList.get(selectPos).getType();

        // The operation time is the date shown in tv_time.
        String oper_time = tv_time.getText() == null ? "" : tv_time.getText().toString();


        CommonInterface.execDispensing(deptModelCache, patInHosId, orderMainId, orderPlanIdOrBarCode, "0", queryType + "", "", oper_time, isContinue, isContinueNoToday, isContinueClosedLoopControl, new AppResultCallback<PatientModel_Nurse>(PatientModel_Nurse.class) {

            @Override
            public void onRespObjSuccess(BaseModel<PatientModel_Nurse> baseModel) {
                super.onRespObjSuccess(baseModel);
                if (baseModel.isOne()) {
                    // The local list is updated only when isLastDay is not "1"; the message and
                    // sound below run in both cases.
                    if (!TextUtils.equals(baseModel.getData().isLastDay(), "1")) {
                        AtomicInteger oldPosition = new AtomicInteger(-1);
                        Stream.of(madapter.getData()).forEachIndexed((position, item) -> {
                            if (item instanceof PatientModel_Nurse) {
                                PatientModel_Nurse model = (PatientModel_Nurse) item;
                                if (TextUtils.equals(patInHosId, model.getPatInHosId())) {
                                    oldPosition.set(position);
                                    Stream.of(model.getAdviceList()).forEach((doctorAdviceModel_nurse) -> {
                                        // An order matches on its record id, or on a non-empty
                                        // infusion barcode equal to the code. The match is marked
                                        // dispensed in the loaded model itself.
                                        if (TextUtils.equals(doctorAdviceModel_nurse.getRecordAutoId(), orderPlanIdOrBarCode)
                                                || (!TextUtils.isEmpty(doctorAdviceModel_nurse.getInfusionBarCode()) && TextUtils.equals(orderPlanIdOrBarCode, doctorAdviceModel_nurse.getInfusionBarCode()))) {
                                            doctorAdviceModel_nurse.setDispensing("1");
                                        }
                                    });
                                }
                            }
                        });
                        // Runs only when the patient is in the loaded list; oldPosition holds the
                        // position of the last patient row with that patInHosId.
                        if (oldPosition.get() > -1) {
                        PatientModel_Nurse patientModel_nurse = (PatientModel_Nurse) madapter.getData().get(oldPosition.get());
                        // Collapsing, refreshing and then expanding rebuilds the patient's child
                        // rows from the models just changed.
                        if (patientModel_nurse.isExpanded()) {
                            madapter.collapse(oldPosition.get());
                        }
                        madapter.refreshPatDispensed();
                        madapter.expand(oldPosition.get());
                        // The filter lambda records only a matching position. Because findFirst
                        // stops at the first match, index ends at the matched order row, or stays
                        // -1 if nothing matches.
                        AtomicInteger index = new AtomicInteger(-1);
                        Stream.of(madapter.getData()).filterIndexed((position, item) -> {
                            if (item instanceof DoctorAdviceModel_Nurse) {
                                DoctorAdviceModel_Nurse advice = (DoctorAdviceModel_Nurse) item;
                                if (TextUtils.equals(orderPlanIdOrBarCode, advice.getRecordAutoId())
                                        || (!TextUtils.isEmpty(advice.getInfusionBarCode()) && TextUtils.equals(orderPlanIdOrBarCode, advice.getInfusionBarCode()))) {
                                    index.set(position);
                                    return true;
                                }
                                return false;
                            } else {
                                return false;
                            }
                        }).findFirst();
                        if (index.get() > -1) {
                            madapter.getRecyclerView().smoothScrollToPosition(index.get());
                        }

                        // Remembers the patient until all their orders are dispensed. For example,
                        // with a total of 3 and a count of 2 the patient is stored for the next
                        // scan; at 3 of 3 the entry is removed.
                        patientModel_nurse.setDispensingedCount(String.valueOf(patientModel_nurse.getParseDispensingCount()));
                        if (patientModel_nurse.getParseDispensingTotalCount() != null && patientModel_nurse.getParseDispensingTotalCount().equals(patientModel_nurse.getParseDispensingCount())) {
                            Hawk.delete("EXE_DISPENSING_PATIENT");
                        } else {
                            Hawk.put("EXE_DISPENSING_PATIENT", patientModel_nurse);
                        }
                        }
                    }

                    // On success the message is spoken when TTS is available; otherwise a success
                    // sound plays.
                    UtilTips.showTips(baseModel.getMessage());

                    if (HTTSLib.getInstance().isSupportTTS()) {
                        HTTSLib.getInstance().speak(baseModel.getMessage(), 0);
                    } else {
                        SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_success);

                    }

                    //跳转到扫二维码页面
                    if (getActivity() instanceof ExecuteActivity) {
                        ((ExecuteActivity) getActivity()).jumpScanQRCode();
                    }

                } else {
                    // Department mismatch. The filter lambda looks for a department in the user's
                    // iso data whose id matches the response; deptModelCache is switched to it
                    // only when the dialog is confirmed.
                    if (TextUtils.equals(baseModel.getCode(), ErrCode.PAT_NOT_THIS_DEPT.getErrCode())) {
                        Optional<DeptModel> match = Stream.of(EimApplication.getCurrentUser().getIsoData()).filter(isoDataBean -> {
                            if (TextUtils.equals(isoDataBean.getDeptId(), baseModel.getData().getDeptId())) {
                                return true;
                            }
                            return false;
                        }).findFirst();

                        if (match.isPresent()) {
                            String content = baseModel.getMessage();
                            // Confirming reloads the list for the new department and then replays
                            // the same code through scanHander.
                            new MaterialDialog.Builder(getActivity())
                                    .title("提示")
                                    .content(content)
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> {
                                        deptModelCache = match.get();

                                        getDispensingPatAdviceList(dispensingAdapter.getSelectPosition(), new ChageDeptGetPatCallBack() {
                                            @Override
                                            public void success() {
                                                ScanEventBus scanEventBus = new ScanEventBus();
                                                scanEventBus.setMessage(orderPlanIdOrBarCode);
                                                // scanHander matches the code again, this time
                                                // against the newly loaded list.
                                                scanHander(scanEventBus);
                                            }

                                            @Override
                                            public void fail() {

                                            }
                                        });
                                    })
                                    .onNegative((dialog, which) -> dialog.dismiss())
                                    .build()
                                    .show();
                        } else {
                            // The user has no such department, so an error dialog names the
                            // department that owns the code.
                            String deptName = "此条码属于【" + baseModel.getData().getDeptName() + "】，您无权操作";
                            UtilTips.showErrHintDialog(getActivity(), "提示", deptName);
                        }
                    } else if (TextUtils.equals(baseModel.getCode(), ErrCode.OREDER_ADVICE_STOP.getErrCode())) {
                        // Plays an audio cue, then offers to execute again with isContinue set.
                        if (HTTSLib.getInstance().isSupportTTS()) {
                            HTTSLib.getInstance().speak(baseModel.getMessage(), 0);
                        } else {
                            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);

                        }
                        new MaterialDialog.Builder(getActivity())
                                .title("温馨提示")
                                .content(baseModel.getMessage())
                                .positiveText("执行")
                                .negativeText("取消")
                                .onPositive((dialog, which) -> {
                                    // Retries with isContinue true and the other two flags
                                    // unchanged.
                                    execDispensing(patient, patInHosId, orderMainId, orderPlanIdOrBarCode, true, isContinueNoToday, isContinueClosedLoopControl);
                                    dialog.dismiss();
                                })
                                .onNegative((dialog, which) -> dialog.dismiss())
                                .build()
                                .show();

                    } else if (TextUtils.equals(baseModel.getCode(), ErrCode.OREDER_ADVICE_NOPLAN.getErrCode())) {
                        // Same pattern as above, but the retry sets isContinueNoToday.
                        if (HTTSLib.getInstance().isSupportTTS()) {
                            HTTSLib.getInstance().speak(baseModel.getMessage(), 0);
                        } else {
                            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);

                        }
                        new MaterialDialog.Builder(getActivity())
                                .title("温馨提示")
                                .content(baseModel.getMessage())
                                .positiveText("执行")
                                .negativeText("取消")
                                .onPositive((dialog, which) -> {
                                    // Retries with isContinueNoToday true.
                                    execDispensing(patient, patInHosId, orderMainId, orderPlanIdOrBarCode, isContinue, true, isContinueClosedLoopControl);
                                    dialog.dismiss();
                                })
                                .onNegative((dialog, which) -> dialog.dismiss())
                                .build()
                                .show();
                    } else if (TextUtils.equals(baseModel.getCode(), ErrCode.CONTINUE_CLOSED_LOOP_CONTROL.getErrCode())) {
                        // Same pattern as above, but the retry sets isContinueClosedLoopControl.
                        if (HTTSLib.getInstance().isSupportTTS()) {
                            HTTSLib.getInstance().speak(baseModel.getMessage(), 0);
                        } else {
                            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);

                        }
                        new MaterialDialog.Builder(getActivity())
                                .title("温馨提示")
                                .content(baseModel.getMessage())
                                .positiveText("执行")
                                .negativeText("取消")
                                .onPositive((dialog, which) -> {
                                    // Retries with isContinueClosedLoopControl true.
                                    execDispensing(patient, patInHosId, orderMainId, orderPlanIdOrBarCode, isContinue, isContinueNoToday, true);
                                    dialog.dismiss();
                                })
                                .onNegative((dialog, which) -> dialog.dismiss())
                                .build()
                                .show();
                    } else if (TextUtils.equals(baseModel.getCode(), ErrCode.EXE_OVER_ONE_HOUR.getErrCode())) {
                        // For this code the dialog only informs the user; nothing is retried.
                        if (HTTSLib.getInstance().isSupportTTS()) {
                            HTTSLib.getInstance().speak(baseModel.getMessage(), 0);
                        } else {
                            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_checkinfo);
                        }
                        new MaterialDialog.Builder(getActivity())
                                .title("电子病历评级提醒")
                                .content(baseModel.getMessage())
                                .positiveText("确定")
                                .onPositive((dialog, which) -> dialog.dismiss())
                                .show();
                    } else {
                        // Any other code shows the message and plays the failure cue.
                        UtilTips.showTips(baseModel.getMessage());

                        if (HTTSLib.getInstance().isSupportTTS()) {
                            HTTSLib.getInstance().speak(baseModel.getMessage(), 0);
                        } else {
                            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_fail);

                        }
                    }


                }
            }
        });
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof DispensingAdapter) {
            // A tab click selects the tab and reloads with that position, which the stale-response
            // check relies on.
            dispensingAdapter.setSelectPosition(position);
            getDispensingPatAdviceList(position);
        } else {
            // View type 0 is a patient row and 1 is an order row.
            int i = adapter.getItemViewType(position);
            if (i == 0) {
                PatientModel_Nurse patientModel_nurse = (PatientModel_Nurse) adapter.getItem(position);
                // Tapping an expanded patient only collapses it.
                if (patientModel_nurse.isExpanded()) {
                    adapter.collapse(position);
                } else {
                    // Otherwise the patient is selected, every expanded patient is collapsed and
                    // the tapped one is expanded. The loop runs downward because collapsing or
                    // expanding a row only adds or removes rows after it, so positions not yet
                    // visited, including the tapped one, stay valid.
                    madapter.setSelect(true, position);
                    for (int i1 = madapter.getData().size(); i1 >= 0; i1--) {
                        if (madapter.getItem(i1) instanceof PatientModel_Nurse && ((PatientModel_Nurse) madapter.getItem(i1)).isExpanded()) {
                            madapter.collapse(i1);
                        } else {
                            if (i1 == position) {
                                madapter.expand(position);
                            }
                        }
                    }
                    // Positions move after collapsing, so each row is mapped to its patient code
                    // ("" for order rows) and indexOf finds the tapped patient's first row to
                    // scroll to.
                    List<String> patList = Stream.of(madapter.getData()).map(value -> {
                        if (value instanceof PatientModel_Nurse) {
                            return ((PatientModel_Nurse) value).getPatInHosCode();
                        }
                        return "";
                    }).collect(Collectors.toList());
                    int index = patList.indexOf(patientModel_nurse.getPatInHosCode());
                    madapter.getRecyclerView().smoothScrollToPosition(index);
                }
            } else if (i == 1) {
                // Tapping an order row loads its execution records and then opens the detail
                // dialog.
                DoctorAdviceModel_Nurse doctorAdviceModel_nurse = (DoctorAdviceModel_Nurse) madapter.getData().get(position);
                getRecordList(doctorAdviceModel_nurse);
            }

        }
    }

    /**
     * Only the list-success path opens the dialog; a non-empty result passes the records, and
     * anything else passes an empty list.
     */
    private void getRecordList(DoctorAdviceModel_Nurse finalDoctorAdviceModel_nurse) {
        CommonInterface.getDispensingAllExecRecord(finalDoctorAdviceModel_nurse.getRecordAutoId(), new AppResultCallback<DoctorAdviceRecordNurseModel>(DoctorAdviceRecordNurseModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<DoctorAdviceRecordNurseModel>> baseModel) {
                if (baseModel.isOne() && baseModel.getData() != null && !baseModel.getData().isEmpty()) {
                    DoctorAdviceExec(finalDoctorAdviceModel_nurse, baseModel.getData());
                } else {
                    DoctorAdviceExec(finalDoctorAdviceModel_nurse, new ArrayList<>());
                }
            }
        });
    }

    /**
     * Looks among expanded patients for orders with the same record id, attaches the records to
     * the last one found, and opens the bottom-sheet dialog with all of them. At least one match
     * is expected.
     */
    public void DoctorAdviceExec(DoctorAdviceModel_Nurse doctorAdviceModel_nurse, List<DoctorAdviceRecordNurseModel> listBeanList) {
        List<MultiItemEntity> patientList = Stream.of(madapter.getData()).filter(value -> {
            if (value instanceof PatientModel_Nurse && ((PatientModel_Nurse) value).isExpanded()) {
                return true;
            } else {
                return false;
            }
        }).toList();
        List<DoctorAdviceModel_Nurse> arrayList = madapter.findDoctorAdviceModelByAutoId(patientList, doctorAdviceModel_nurse.getRecordAutoId());
        arrayList.get(arrayList.size() - 1).setRecordList(listBeanList);
        DoctorAdviceExecDialog.open(arrayList, getExeWorkType(), getExecType(), getFragmentManager(), R.id.bottom_sheet_dispensing);
    }


    /**
     * Decides which patient and order a scan belongs to before executing.
     */
    @Override
    public void scanHander(ScanEventBus scanEventBus) {
        super.scanHander(scanEventBus);
        String barcodeStr = scanEventBus.getMessage();

        List<MultiItemEntity> data = madapter.getData();
        // With no list loaded, the server resolves the code on its own.
        if (data == null || data.isEmpty()) {
            String str = regexPatientHandleReplace(barcodeStr);
            execDispensing(null, "", "", str);
        } else {
            // 先看是否新病人
            PatientModel_Nurse exeDispensingPatient = Hawk.get("EXE_DISPENSING_PATIENT", null);
            LogUtil.d("-----check: 新患者的查对");

            // The scanned text after regexPatientHandleReplace is used both for matching and as
            // the code sent to the server.
            String str = regexPatientHandleReplace(barcodeStr);
            DoctorAdviceModel_Nurse finalDoctorAdviceModel_nurse = null;
            // Only record ids are compared here, not infusion barcodes. The break ends only the
            // order loop, so later patients are still searched and the last match wins.
            for (int i = 0; i < data.size(); i++) {
                MultiItemEntity multiItemEntity = data.get(i);
                if (multiItemEntity instanceof PatientModel_Nurse) {
                    PatientModel_Nurse newPatientModel = (PatientModel_Nurse) multiItemEntity;
                    for (DoctorAdviceModel_Nurse doctorAdviceModel : newPatientModel.getAdviceList()) {
                        if (TextUtils.equals(str, doctorAdviceModel.getRecordAutoId())) {
                            madapter.setSelectAndHasScan(true, i);
                            exeDispensingPatient = newPatientModel;
                            finalDoctorAdviceModel_nurse = doctorAdviceModel;
                            break;
                        }
                    }
                }
            }

            // No patient is known, so the code alone is sent.
            if (null == exeDispensingPatient) {
                execDispensing(null, "", "", str);
            } else {
                // When the patient's total count is empty, the scan ends here without any request.
                if (!TextUtils.isEmpty(exeDispensingPatient.getDispensingTotalCount())) {
                    // Counts are compared as strings; for example, "4" and "4" means the patient
                    // is done, so only a notice and sound follow.
                    if (TextUtils.equals(exeDispensingPatient.getDispensingTotalCount(), exeDispensingPatient.getDispensingedCount())) {
                        UtilTips.showTips("配药已完成");
                        if (HTTSLib.getInstance().isSupportTTS()) {
                            HTTSLib.getInstance().speak("配药已完成", 0);
                        } else {
                            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_dispensingcomplied);

                        }
                    } else {
                        LogUtil.d("-----dis: 新配药患者 " + exeDispensingPatient.getPatName());
                        // A remembered patient whose loaded orders don't contain the code also
                        // falls back to sending the code alone.
                        if (finalDoctorAdviceModel_nurse == null || TextUtils.isEmpty(finalDoctorAdviceModel_nurse.getRecordAutoId())) {
                            execDispensing(null, "", "", str);
                        } else {
                            // The matched order's orderMainId is passed as the orderMainId
                            // argument.
                            String linkBarCode = finalDoctorAdviceModel_nurse.getOrderMainId();
                            execDispensing(exeDispensingPatient, exeDispensingPatient.getPatInHosId(), linkBarCode, str);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The retry button on the error view reloads the current tab.
        if (i == R.id.tv_try) {
            getDispensingPatAdviceList(dispensingAdapter.getSelectPosition());
        } else if (i == R.id.tv_time) {
            Intent it = new Intent(getActivity(), SelectTimeActivity.class);
            TextView tv = (TextView) v;
            // Passes the current date text so the picker starts there.
            it.putExtra("startDate", tv.getText());
            startActivityForResult(it, REQUEST_SELECTTIME_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SELECTTIME_CODE && resultCode == Activity.RESULT_OK) {
            String selectdate;
            selectdate = data.getStringExtra("selectdate");
            // An empty result falls back to today's date.
            if (TextUtils.isEmpty(selectdate)) {
                selectdate = Util.getToday(SelectTimeActivity.dateformat);
            }
            tv_time.setText(selectdate);
            // The remembered patient's counts belong to the old date, so the entry is dropped
            // before reloading.
            Hawk.delete("EXE_DISPENSING_PATIENT");
            getDispensingPatAdviceList(dispensingAdapter.getSelectPosition());
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The indicator stops in the load callbacks, not here.
        getDispensingPatAdviceList(dispensingAdapter.getSelectPosition());
    }

    @Override
    public void scanHandlerQR(ScanEventBus scanEventBus) {
        // QR scans follow the same path as barcode scans.
        scanHander(scanEventBus);
    }

    @Override
    protected BasePresenter createPresenter() {
        // This fragment uses no presenter.
        return null;
    }

    @Override
    protected int getExeWorkType() {
        // Passed to Madapter and to the record dialog.
        return 3;
    }

    @Override
    protected String getExecType() {
        // Passed to the record dialog along with the work type.
        return "-1";
    }
}
