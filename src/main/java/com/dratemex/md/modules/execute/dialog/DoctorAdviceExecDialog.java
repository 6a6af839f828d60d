/*
 * Shows a bottom sheet for acting on one or more nursing orders; which buttons appear depends on
 * the numeric work type, the first order's flags and the ward configuration. The static open
 * methods store their arguments in Hawk, and onCreateView reads them back, so a dialog only sees
 * what the latest open call wrote under each key. The dialog never calls execution services
 * itself: submit, reject and pause actions post EventBus events for a subscriber elsewhere and
 * then dismiss. Only the charge-record list, the charge retry and the continuous-order start/stop
 * call CommonInterface directly and update the view from their callbacks.
 */
package com.dratemex.md.modules.execute.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flipboard.bottomsheet.commons.BottomSheetFragment;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.dao.ConfigDao;
import com.dratemex.md.modules.execute.adapter.DoctorAdviceItemAdapter;
import com.dratemex.md.modules.execute.adapter.SetTimeAdapter;
import com.dratemex.md.modules.execute.fragment.CooperateSelectFragment;
import com.dratemex.md.modules.execute.listener.DialogCallbackListener;
import com.dratemex.md.modules.execute.model.ConfigNursingExecBtn;
import com.dratemex.md.modules.execute.util.InputFilterMinMax;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.util.Util;
import com.dratemex.model.AdviceChargeModel;
import com.dratemex.model.DeptUser;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.model.YXNurseConfigModel;
import com.dratemex.model.event.InfusionOrderCancelRefusesEventBus;
import com.dratemex.model.event.InfusionOrderExecEventBus;
import com.dratemex.model.event.InspectExecEventBus;
import com.dratemex.model.event.OrderExecEventBus;
import com.dratemex.model.event.RefreshAdviceChargeEventBus;
import com.dratemex.model.event.RefreshContinueEventBus;
import com.dratemex.model.event.SuspendExecEventBus;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.EventUtils;
import com.dratemex.utils.GlobalVar;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.decoration.SpaceVerItemDecoration;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.xpopup.XPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 医嘱执行对话框
 */
public class DoctorAdviceExecDialog extends BottomSheetFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Hawk keys that carry the open arguments into onCreateView; each open overload writes only
     * some of them, and a key it skips keeps its previous value.
     */
    public static final String EXTRA_DATA = "doctoradvice_patient_extra_data";
    public static final String WORKTYPE_DATA = "worktype_data";
    public static final String PATID_DATA = "PATID_DATA1";
    public static final String EXE_PAT_DATA = "exec_pat_data";
    public static final String EXECTYPE_DATA = "exectype_data";
    /**
     * Read from Hawk and never changed afterward; it picks the buttons, the charge fetch and the
     * long-press behaviour.
     */
    int workType;
    /**
     * Coworkers chosen through CooperateSelectFragment; it starts empty and is passed back in each
     * time so earlier choices stay selected.
     */
    List<DeptUser> deptUserList = new ArrayList<>();
    DoctorAdviceItemAdapter madapter;
    /**
     * Not final and compared only in onActivityResult against the request code of a time-picking
     * result.
     */
    static int REQUESTCODE_SETTIME = 1;
    TextView tv_nursingTimes;
    /**
     * The orders being acted on; the first one (mAdviceModelNurse) drives every visibility rule,
     * and the last one receives the fetched charge list.
     */
    List<DoctorAdviceModel_Nurse> data;
    MaterialDialog dialog;
    AppCompatEditText acet_time;
    TextView tv_names;
    String patInHosId;
    DoctorAdviceModel_Nurse mAdviceModelNurse;
    PatientModel_Nurse patientModelNurse = null;
    /**
     * Defaults to "-1" when no value is stored; it is passed unchanged to the charge-record query.
     */
    String execType;

    public static DoctorAdviceExecDialog open(List<DoctorAdviceModel_Nurse> data, int workType, String execType,
                                              FragmentManager fragment, int requestCo) {
        // Delegates with a null patient, so getHasScan is never consulted and PATID_DATA keeps
        // whatever an earlier call stored.
        return open(null, data, workType, execType, fragment, requestCo);
    }

    public static DoctorAdviceExecDialog open(PatientModel_Nurse patientModelNurse, List<DoctorAdviceModel_Nurse> data, int workType, String execType,
                                              FragmentManager fragment, int requestCo) {

        // Arguments go through Hawk rather than a Bundle, so onCreateView must run after these
        // puts and reads back whatever the latest open call stored.
        Hawk.put(EXTRA_DATA, data);
        Hawk.put(WORKTYPE_DATA, workType);
        Hawk.put(EXECTYPE_DATA, execType);
        Hawk.put(EXE_PAT_DATA, patientModelNurse);
        DoctorAdviceExecDialog doctorAdviceExecDialog = new DoctorAdviceExecDialog();
        // requestCo is handed to BottomSheetFragment.show as its second argument; the int is not
        // used anywhere else in this class.
        doctorAdviceExecDialog.show(fragment, requestCo);

        return doctorAdviceExecDialog;
    }

    public static DoctorAdviceExecDialog open(List<DoctorAdviceModel_Nurse> data, int workType, String execType, String patInHosId,
                                              FragmentManager fragment, int requestCo) {

        // Unlike the patient overload, this one writes PATID_DATA and leaves EXE_PAT_DATA as an
        // earlier call stored it.
        Hawk.put(EXTRA_DATA, data);
        Hawk.put(WORKTYPE_DATA, workType);
        Hawk.put(PATID_DATA, patInHosId);
        Hawk.put(EXECTYPE_DATA, execType);
        DoctorAdviceExecDialog doctorAdviceExecDialog = new DoctorAdviceExecDialog();
        doctorAdviceExecDialog.show(fragment, requestCo);

        return doctorAdviceExecDialog;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_doctoradvice_exec, container, false);
        // Restores the state the open methods put into Hawk; onCreateView is the only place these
        // fields are assigned from storage.
        patientModelNurse = Hawk.get(EXE_PAT_DATA, null);
        data = Hawk.get(EXTRA_DATA, null);
        workType = Hawk.get(WORKTYPE_DATA, 0);
        execType = Hawk.get(EXECTYPE_DATA, "-1");
        // All visibility and action rules below look only at this first order, even when data
        // holds several.
        mAdviceModelNurse = data.get(0);//主要列表中的第一个
        patInHosId = Hawk.get(PATID_DATA, null);//住院id
        RecyclerView rvcontacts = view.findViewById(R.id.rv_result);
        rvcontacts.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvcontacts.addItemDecoration(new SpaceVerItemDecoration(10));
        // Created empty and filled by setNewData once the reject button is set up; item clicks,
        // long presses and child clicks in nested lists all route back to this dialog.
        madapter = new DoctorAdviceItemAdapter(null, workType);
        madapter.setOnItemClickListener(this);
        madapter.setOnItemLongClickListener(this);
        madapter.bindToRecyclerView(rvcontacts);
        madapter.setRvListChildItemClick(this);
        view.findViewById(R.id.tv_submit).setOnClickListener(this);
        tv_names = view.findViewById(R.id.tv_names);
        TextView tv_reject = view.findViewById(R.id.tv_reject);
        // The reject button exists only for workType 1: an order already flagged as refused offers
        // to cancel the refusal, one with execStatus "25" offers to record a refusal, and any
        // other order hides the button.
        if (TextUtils.equals(mAdviceModelNurse.isPatRefusesUse(), "1") && workType == 1) {
            //取消拒用
            tv_reject.setText("取消拒用");
            tv_reject.setVisibility(View.VISIBLE);
            tv_reject.setOnClickListener(view1 -> new XPopup.Builder(getActivity())
                    .asConfirm("", "是否取消拒用？", "否", "是",
                            () -> {
                                // Posts the first order plus the full list and dismisses; the
                                // subscriber performs the actual cancellation.
                                EventUtils.post(new InfusionOrderCancelRefusesEventBus(mAdviceModelNurse, data));
                                dismiss();
                            }, () -> {
                            }, false)
                    .show());
        } else if (TextUtils.equals(mAdviceModelNurse.getExecStatus(), "25") && workType == 1) {
            tv_reject.setVisibility(View.VISIBLE);
            tv_reject.setText("患者拒用");
            tv_reject.setOnClickListener(view1 -> new XPopup.Builder(getActivity())
                    .asConfirm("", "是否执行患者拒用？", "否", "是",
                            () -> {
                                EventUtils.post(new InfusionOrderExecEventBus(mAdviceModelNurse, data));
                                dismiss();
                            }, () -> {
                            }, false)
                    .show());
        } else {
            tv_reject.setVisibility(View.GONE);
        }
        madapter.setNewData(data);
        // Charge records are fetched only for these four work types; the result arrives
        // asynchronously and re-binds the adapter.
        if (1 == workType || 5 == workType || 9 == workType || 4 == workType) {
            getExecChargeRecordList();
        }

        // The nursing-time row appears only for workTypes 7 and 8 when the first order has preset
        // execution times, starting with the first preset.
        if ((workType == 7 || workType == 8) && mAdviceModelNurse.getExecutionTimes() != null && mAdviceModelNurse.getExecutionTimes().size() > 0) {
            view.findViewById(R.id.ll_nursingTimes).setVisibility(View.VISIBLE);
            tv_nursingTimes = view.findViewById(R.id.tv_nursingTimes);
            tv_nursingTimes.setText(mAdviceModelNurse.getExecutionTimes().get(0));
            view.findViewById(R.id.ll_nursingTimes).setOnClickListener(this);
        } else {
            view.findViewById(R.id.ll_nursingTimes).setVisibility(View.GONE);
        }
        // Configuration is read once here; the branches below compare its string flags with "1" or
        // "0".
        YXNurseConfigModel yxNurseConfigModel = ConfigDao.query();
        view.findViewById(R.id.rl_cooperate).setVisibility(View.GONE);
        if (workType == 7 || workType == 8) {
            view.findViewById(R.id.rl_cooperate).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rl_cooperate).setOnClickListener(this);
            ConfigNursingExecBtn configNursingExecBtn = null;
            try {
                // The button config is stored as a JSON string; if parsing throws, the stack trace
                // is printed and the config stays null, which leaves enable false.
                configNursingExecBtn = GsonUtils.jsonOnlyObject((yxNurseConfigModel != null ? yxNurseConfigModel.getOpen_nursing_tap_btn_exec_config() : ""), ConfigNursingExecBtn.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean enable = false;
            if (configNursingExecBtn != null) {
                String exec_dept_id = configNursingExecBtn.getExec_dept_id();//执行科室
                List deptidList = Arrays.asList(exec_dept_id.split(","));
                // Enabled only when the switch is "1" and the current user's department is in the
                // comma list or the list is exactly "all"; for example "12,15" with department
                // "15" gives true.
                enable = TextUtils.equals(configNursingExecBtn.getIs_open_nursing_tap_btn_exec(), "1")
                        && (deptidList.contains(EimApplication.getCurrentUser().getIsoUser().getDeptId())
                        || TextUtils.equals("all", exec_dept_id));
            }
            // A patient already scanned can execute even when the department config does not allow
            // it.
            if (!enable && (patientModelNurse != null && patientModelNurse.getHasScan())) {//不可执行 但是 已确认--继续可执行
                enable = true;
            }
            if (!enable) {

                ((TextView) view.findViewById(R.id.tv_submit)).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.rl_cooperate).setVisibility(View.INVISIBLE);
            } else {
                // With the "0" rule, submit and cooperate stay visible only while execTimes is
                // below frequencyTimes: 2 of 3 shows them, 3 of 3 hides them.
                if (yxNurseConfigModel != null && TextUtils.equals(yxNurseConfigModel.is_exec_times_more(), "0")) {//0 执行达到频次不能再执行，1 可以再执行
                    ((TextView) view.findViewById(R.id.tv_submit)).setVisibility(mAdviceModelNurse.getExecTimes() < mAdviceModelNurse.getFrequencyTimes() ? View.VISIBLE : View.INVISIBLE);
                    view.findViewById(R.id.rl_cooperate).setVisibility(mAdviceModelNurse.getExecTimes() < mAdviceModelNurse.getFrequencyTimes() ? View.VISIBLE : View.INVISIBLE);
                } else {
                    ((TextView) view.findViewById(R.id.tv_submit)).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.rl_cooperate).setVisibility(View.VISIBLE);
                }

            }
            // A continuous order replaces submit and cooperate with start/stop controls, whatever
            // the enable result above.
            if (TextUtils.equals(mAdviceModelNurse.getContinuedFlag(), "1")) {
                ((TextView) view.findViewById(R.id.tv_submit)).setVisibility(View.GONE);
                view.findViewById(R.id.rl_cooperate).setVisibility(View.GONE);
                view.findViewById(R.id.rl_continue).setVisibility(View.VISIBLE);
                TextView tv_continue = view.findViewById(R.id.tv_continue);
                TextView tv_continueTime = view.findViewById(R.id.tv_continueTime);
                TextView tv_stratTime = view.findViewById(R.id.tv_stratTime);
                // No start time, or an end time already set, means the order is not running, so
                // the button starts it with type "1"; otherwise it ends it with type "2".
                if (TextUtils.isEmpty(mAdviceModelNurse.getStartTime()) || !TextUtils.isEmpty(mAdviceModelNurse.getEndTime())) {
                    tv_stratTime.setVisibility(View.GONE);
                    tv_continueTime.setVisibility(View.GONE);
                    tv_continue.setText("开始持续医嘱");
                    tv_continue.setOnClickListener(view1 -> {
                        editContinuedTime(tv_continue, "1");
                    });
                } else {
                    tv_stratTime.setVisibility(View.VISIBLE);
                    tv_stratTime.setText("开始时间:" + mAdviceModelNurse.getStartTime());
                    tv_continueTime.setVisibility(View.VISIBLE);
                    tv_continue.setText("结束持续医嘱");

                    // Elapsed minutes are measured against server time instead of the device
                    // clock; the label stays blank if the request fails.
                    CommonInterface.getServerTime(new AppResultCallback<String>(String.class) {
                        @Override
                        public void onRespObjSuccess(BaseModel<String> stringBaseModel) {
                            super.onRespObjSuccess(stringBaseModel);
                            if (stringBaseModel.isSuccess()) {
                                String time = stringBaseModel.getData();
                                tv_continueTime.setText("已经持续时间:" + Util.getMinutesDiff(mAdviceModelNurse.getStartTime(), time, "yyyy-MM-dd HH:mm:ss") + "分钟");
                            }
                        }
                    });

                    tv_continue.setOnClickListener(view1 -> {
                        editContinuedTime(tv_continue, "2");
                    });
                }

            }
        } else if (workType == 5) {//口服
            // Oral orders show submit only when the oral switch is "1" and execStatus is not "35";
            // the external branch below follows the same rule with its own switch.
            if (!TextUtils.equals(yxNurseConfigModel.is_open_oral_tap_btn_exec(), "1")) {
                ((TextView) view.findViewById(R.id.tv_submit)).setVisibility(View.INVISIBLE);
            } else {
                if (TextUtils.equals(mAdviceModelNurse.getExecStatus(), "35")) {
                    ((TextView) view.findViewById(R.id.tv_submit)).setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) view.findViewById(R.id.tv_submit)).setVisibility(View.VISIBLE);
                }
            }
        } else if (workType == 9) {//外用
            if (!TextUtils.equals(yxNurseConfigModel.is_open_external_tap_btn_exec(), "1")) {
                ((TextView) view.findViewById(R.id.tv_submit)).setVisibility(View.INVISIBLE);
            } else {
                if (TextUtils.equals(mAdviceModelNurse.getExecStatus(), "35")) {
                    ((TextView) view.findViewById(R.id.tv_submit)).setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) view.findViewById(R.id.tv_submit)).setVisibility(View.VISIBLE);
                }
            }
        } else if (workType == 4) {//检验
            // For lab orders the submit button is reused as a remarks button, which onClick routes
            // to InspectAddRemark.
            TextView tv_submit = view.findViewById(R.id.tv_submit);
            if (!TextUtils.equals(yxNurseConfigModel.is_open_lis_special_remarks(), "1")) {
                tv_submit.setVisibility(View.INVISIBLE);
            } else {
                tv_submit.setVisibility(View.VISIBLE);
                tv_submit.setText("备注");
            }
        } else if (workType == 1) {//暂停
            TextView tv_submit = view.findViewById(R.id.tv_submit);
            boolean isFinish = false;
            // isFinish is true if any record of the first order has flagFinish "1"; a finished
            // order cannot be paused or resumed from here.
            if (Stream.of(mAdviceModelNurse.getRecordList()).filter(n -> TextUtils.equals(n.getFlagFinish(), "1")).findFirst().isPresent()) {
                isFinish = true;
            }
            if (TextUtils.equals(mAdviceModelNurse.isSuspend(), "-1")) {//不能处理暂停
                tv_submit.setVisibility(View.INVISIBLE);
            }
            // A refused order hides submit completely, so the earlier "-1" check has no visible
            // effect in that case.
            if (TextUtils.equals("1", mAdviceModelNurse.isPatRefusesUse())) {//0.否 1.是
                tv_submit.setVisibility(View.GONE);
            } else {
                tv_submit.setVisibility(View.VISIBLE);
                // isSuspend "0" shows the pause label, "1" shows the resume label, and any other
                // value hides the button.
                if (TextUtils.equals(mAdviceModelNurse.isSuspend(), "0")) {
                    tv_submit.setText("暂停");
                    if (isFinish) {
                        tv_submit.setVisibility(View.INVISIBLE);
                    } else {
                        tv_submit.setVisibility(View.VISIBLE);
                    }
                } else if (TextUtils.equals(mAdviceModelNurse.isSuspend(), "1")) {
                    tv_submit.setText("恢复");
                    if (isFinish) {
                        tv_submit.setVisibility(View.INVISIBLE);
                    } else {
                        tv_submit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tv_submit.setVisibility(View.INVISIBLE);
                }
            }
            tv_submit.setOnClickListener(this);
        } else {
            ((TextView) view.findViewById(R.id.tv_submit)).setVisibility(View.INVISIBLE);
        }


        return view;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            // Copies the selected nursing time into the order before any event is posted, so
            // subscribers see it; only orders with preset times are changed.
            if (tv_nursingTimes != null && mAdviceModelNurse.getExecutionTimes() != null && mAdviceModelNurse.getExecutionTimes().size() > 0) {
                mAdviceModelNurse.setNursingTimes(tv_nursingTimes.getText().toString());
            }
            //暂停/恢复
            if (workType == 1) {
                // The flag sent is the opposite of the current state: "0" sends "1" (pause), and
                // anything else sends "0" (resume).
                if (TextUtils.equals(mAdviceModelNurse.isSuspend(), "0")) {
                    suspendOrderAndSaveRecord(data, "1");
                } else {
                    suspendOrderAndSaveRecord(data, "0");
                }
            } else {
                //执行口服，外用，输液执行
                if (workType == 4) {//检验备注
                    InspectAddRemark(mAdviceModelNurse, patInHosId);
                } else {
                    executeMedicalAdvice(mAdviceModelNurse, data);
                }
            }
        } else if (id == R.id.ll_nursingTimes) {
            // This local list hides the data field: it holds the preset time strings, not the
            // orders.
            List<String> data = mAdviceModelNurse.getExecutionTimes();
            MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                    .customView(R.layout.act_settime, false)
                    .positiveText("确定")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            tv_nursingTimes.setText(acet_time.getText());
                            dialog.dismiss();
                        }
                    }).show();
            // The edit field is looked up when the dialog shows and limited by InputFilterMinMax
            // to 0–1200, then pre-filled with the current time text.
            dialog.setOnShowListener(dialogInterface -> {
                acet_time = (AppCompatEditText) dialog.findViewById(R.id.acet_time);
                acet_time.setFilters(new InputFilter[]{new InputFilterMinMax(0f, 1200f)});
                acet_time.setText(tv_nursingTimes.getText());
                acet_time.requestFocus();
            });

            // Clearing these window flags lets the EditText inside the MaterialDialog take focus
            // and raise the soft keyboard, which the next line asks to keep visible.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            RecyclerView rv_list = (RecyclerView) dialog.findViewById(R.id.rv_list);
            rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
            rv_list.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

            SetTimeAdapter timeAdapter = new SetTimeAdapter(data);
            rv_list.setAdapter(timeAdapter);
            // Tapping a preset writes it straight to the row and closes the dialog; the positive
            // button instead copies whatever was typed.
            timeAdapter.setOnItemClickListener((adapter, view, position) -> {
                tv_nursingTimes.setText((String) adapter.getItem(position));
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            });
        } else if (id == R.id.rl_cooperate) {
            // The selection result replaces deptUserList, is stored on the first order for the
            // later execute event, and its names are joined with "、", e.g. two users A and B
            // become "A、B".
            CooperateSelectFragment.newInstance(deptUserList, new DialogCallbackListener<List<DeptUser>>() {
                @Override
                public void submitSuccess(List<DeptUser> data) {
                    deptUserList = data;
                    mAdviceModelNurse.setDeptUsers(data);
                    String name = Stream.of(data).map(DeptUser::getUserName).collect(Collectors.joining("、"));
                    tv_names.setText(name);
                }
            }).show(getFragmentManager(), "CooperateSelectFragment");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the "time" extra from a successful result for REQUESTCODE_SETTIME; other request
        // codes and cancelled results leave the text unchanged.
        if (requestCode == REQUESTCODE_SETTIME) {
            if (resultCode == Activity.RESULT_OK) {
                String time = data.getStringExtra("time");
                tv_nursingTimes.setText(time);
            }
        }
    }

    /**
     * Execution is handed off as an OrderExecEventBus carrying the first order and the whole list;
     * the dialog closes right after posting, before any result.
     */
    void executeMedicalAdvice(DoctorAdviceModel_Nurse doctorAdviceModel, List<DoctorAdviceModel_Nurse> data) {
        OrderExecEventBus execEventBus = new OrderExecEventBus(doctorAdviceModel, data);
        EventBus.getDefault().post(execEventBus);
        dismiss();
    }

    /**
     * isSuspend is the target state chosen in onClick; the third event argument is always an empty
     * string here.
     */
    void suspendOrderAndSaveRecord(List<DoctorAdviceModel_Nurse> data, String isSuspend) {
        SuspendExecEventBus suspendExecEventBus = new SuspendExecEventBus(data, isSuspend, "");
        EventBus.getDefault().post(suspendExecEventBus);
        dismiss();
    }


    /**
     * 检验备注
     *
     * @param doctorAdviceModel
     * @param patInHosId
     */
    void InspectAddRemark(DoctorAdviceModel_Nurse doctorAdviceModel, String patInHosId) {

        // Sends the order together with the inpatient id read from Hawk, then closes without
        // waiting.
        InspectExecEventBus inspectExecEventBus = new InspectExecEventBus(doctorAdviceModel, patInHosId);
        EventBus.getDefault().post(inspectExecEventBus);
        dismiss();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }


    /**
     * 长按打开药品说明
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the drug work types 1, 5 and 9 open the instruction page; the drug id and the
        // encoded order name are appended to the query string.
        if (workType == 1 || workType == 5 || workType == 9) {
            DoctorAdviceModel_Nurse doctorAdviceModel = (DoctorAdviceModel_Nurse) adapter.getItem(position);

            WebViewActivity.open("", GlobalVar.N_HIS_PAGED_DOCTOR_URL +
                    "/MobileDoctor/MedicationInstructionDetail.html?ProductId=" + doctorAdviceModel.getDrugId() +
                    "&ProductName=" + Uri.encode(doctorAdviceModel.getOrderName()));
        }

        // Returning false leaves the long press unconsumed for every work type.
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Retries one charge row; the button is disabled until the success, failure or error
        // callback turns it back on, which prevents double submission.
        if (view.getId() == R.id.tv_recharge) {
            view.setEnabled(false);
            // The adapter here is the nested charge list, so its items are AdviceChargeModel, and
            // position indexes that list.
            List<AdviceChargeModel> list = adapter.getData();
            CommonInterface.reExecChargeRecord(EimApplication.getCurrentUser().getIsoUser(), list.get(position),
                    new AppResultCallback<String>(String.class, true) {
                        @Override
                        public void onRespObjSuccess(BaseModel<String> stringBaseModel) {
                            super.onRespObjSuccess(stringBaseModel);
                            view.setEnabled(true);
                            UtilTips.showTips(stringBaseModel.getMessage());
                            if (stringBaseModel.isSuccess()) {
                                // The retried row is marked "1" locally, and success means no row
                                // is still "2"; for statuses "1","2" after retrying the first,
                                // success is false.
                                list.get(position).setChargeStatus("1");//设置为执行成功 状态
                                //没有状态为2的记录则视为成功
                                boolean success = !Stream.of(list).anyMatch(ch -> TextUtils.equals(ch.getChargeStatus(), "2"));

                                // Posts with the first order and the computed flag, then closes;
                                // on a failed response the dialog stays open after showing the
                                // message.
                                EventBus.getDefault().post(new RefreshAdviceChargeEventBus(mAdviceModelNurse, success));
                                dismiss();
                            }
                        }

                        @Override
                        public void onRespFailure(String code, String message) {
                            super.onRespFailure(code, message);
                            view.setEnabled(true);
                        }

                        @Override
                        public void onError(Throwable e, boolean isNetError) {
                            super.onError(e, isNetError);
                            view.setEnabled(true);
                        }
                    });
        }
    }

    /**
     * Queries charge records by barcode when workType is 4 and by the record auto id otherwise,
     * filtered by execType.
     */
    public void getExecChargeRecordList() {
        String autoid = mAdviceModelNurse.getRecordAutoId();//workType为4时改用条码

        CommonInterface.getExecChargeRecordList(4 == workType ? mAdviceModelNurse.getBarcode() : autoid, execType, new AppResultCallback<AdviceChargeModel>(AdviceChargeModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<AdviceChargeModel>> listBaseModel) {
                super.onRespListSuccess(listBaseModel);
                if (listBaseModel.isSuccess()) {
                    // The fetched list is attached to the last order in data and the adapter is
                    // rebound so the charge rows appear; a failed response changes nothing.
                    data.get(data.size() - 1).setChargeList(listBaseModel.getData());
                    madapter.setNewData(data);
                }
            }
        });
    }


    /**
     * Returns the patient read from Hawk, which is null when the dialog was opened through the
     * overload that passes no patient.
     */
    public PatientModel_Nurse getPatientModelNurse() {
        return patientModelNurse;
    }

    /**
     * type is "1" to start and "2" to end the continuous order; the button stays disabled until a
     * callback returns.
     */
    void editContinuedTime(TextView tv_continue, String type) {
        tv_continue.setEnabled(false);
        CommonInterface.editContinuedTime(mAdviceModelNurse.getOrderMainId(), type, new AppResultCallback<Object>(Object.class) {
            @Override
            public void onRespObjSuccess(BaseModel<Object> objectBaseModel) {
                super.onRespObjSuccess(objectBaseModel);
                tv_continue.setEnabled(true);
                // Only success posts the refresh event and closes the dialog, but the server
                // message is shown in both cases.
                if (objectBaseModel.isSuccess()) {
                    RefreshContinueEventBus refreshContinueEventBus = new RefreshContinueEventBus();
                    EventBus.getDefault().post(refreshContinueEventBus);
                    dismiss();
                }
                UtilTips.showTips(objectBaseModel.getMessage());
            }

            @Override
            public void onRespFailure(String code, String message) {
                super.onRespFailure(code, message);
                tv_continue.setEnabled(true);
            }

            @Override
            public void onError(Throwable e, boolean isNetError) {
                super.onError(e, isNetError);
                tv_continue.setEnabled(true);
            }
        });
    }
}
