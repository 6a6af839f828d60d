/*
 * Runs one skin-test order for a nurse in a bottom sheet, in one of two modes picked by the
 * order's exec status. When the status is "0", the sheet starts the test. It sends the wait time
 * and unit, then for minute timers it asks for notification, overlay and battery permissions
 * before setting a reminder. For any other status, it records the chosen result from the grid and
 * may need a second nurse's scanned id. The order, exec type and baby flag are read from Hawk, so
 * the caller must store them before the sheet is created. The fields checkNurseId, hasSubmit and
 * typeHour carry state between clicks, scans and network callbacks.
 */
package com.dratemex.md.modules.execute.dialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.im.util.NoticeUtil;
import com.dratemex.md.dao.ConfigDao;
import com.dratemex.md.http.OutCommonInterface;
import com.dratemex.md.modules.execute.adapter.ChargeRecordAdapter;
import com.dratemex.md.modules.execute.adapter.SkinResultItemAdapter;
import com.dratemex.md.modules.execute.base.BottomSheetFragment;
import com.dratemex.md.util.Util;
import com.dratemex.md.util.Utils;
import com.dratemex.model.AdviceChargeModel;
import com.dratemex.model.DeptModel;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.SkinTestResultModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.EventUtils;
import com.dratemex.utils.MVPUtils;
import com.dratemex.utils.SettingPermissionsUtil;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.decoration.SpaceVerItemDecoration;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.htts.HTTSLib;

import java.util.ArrayList;
import java.util.List;

public class SkinTestExecDialog extends BottomSheetFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    public static final String EXTRA_DATA = "skin_test_patient_extra_data";
    public static final String EXECTYPE_DATA = "exectype_data";
    public static final String EXTRA_DATA_IS_BABY = "EXTRA_DATA_IS_BABY";
    /**
     * Sent as-is with the start request. It is replaced in onCreateView by the Hawk value, which
     * defaults to "0".
     */
    String isBaby = "0";
    public static final String EXTRA_DATA_ADVICE = "skin_test_patient_advice_extra_data";
    /**
     * The order everything acts on. It comes from Hawk's EXTRA_DATA_ADVICE entry, or else the
     * first entry of data.
     */
    DoctorAdviceModel_Nurse mAdviceModelNurse;
    List<DoctorAdviceModel_Nurse> data;
    TextView tv_wait_time_unit;
    TextView tv_wait_time_hour_unit;
    View ll_double_sign;
    TextView tv_insert_result;
    TextView tv_check_nurse_name;
    RecyclerView rv_result;
    TextView tv_check_time;

    /**
     * Passed to the charge-record query. It is read from Hawk in onCreateView with "-1" as the
     * default.
     */
    String execType = "";
    /**
     * Second nurse's id from handleScanCode. It stays empty until a non-empty scan arrives.
     */
    String checkNurseId = "";
    /**
     * Set when submit was pressed before the second nurse was scanned, so the next valid scan
     * submits on its own.
     */
    boolean hasSubmit = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_skin_test_exec, container, false);
        tv_wait_time_unit = view.findViewById(R.id.tv_wait_time_unit);
        tv_wait_time_hour_unit = view.findViewById(R.id.tv_wait_time_hour_unit);
        tv_insert_result = view.findViewById(R.id.tv_insert_result);
        tv_check_nurse_name = view.findViewById(R.id.tv_check_nurse_name);
        ll_double_sign = view.findViewById(R.id.ll_double_sign);
        tv_check_time = view.findViewById(R.id.tv_check_time);
        tv_wait_time_unit.setOnClickListener(this);
        tv_wait_time_hour_unit.setOnClickListener(this);
        // Reset on every view creation so a flag left from an earlier showing cannot trigger an
        // automatic submit.
        hasSubmit = false;
        data = Hawk.get(EXTRA_DATA, null);
        execType = Hawk.get(EXECTYPE_DATA, "-1");
        isBaby = Hawk.get(EXTRA_DATA_IS_BABY, "0");
        mAdviceModelNurse = Hawk.get(EXTRA_DATA_ADVICE, data.get(0));
        tv_order_name = view.findViewById(R.id.tv_order_name);
        tv_nurse_name = view.findViewById(R.id.tv_nurse_name);
        tv_time = view.findViewById(R.id.tv_time);
        rv_result = view.findViewById(R.id.rv_result);
        tv_item_result = view.findViewById(R.id.tv_item_result);
        tv_submit = view.findViewById(R.id.tv_submit);
        tv_title = view.findViewById(R.id.tv_title);
        tv_wait_time = view.findViewById(R.id.tv_wait_time);
        tv_item_time = view.findViewById(R.id.tv_item_time);
        tv_item_nurse = view.findViewById(R.id.tv_item_nurse);
        tv_memo = view.findViewById(R.id.tv_memo);
        // Twelve spans with each result item taking 4 (below) gives three result choices per row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 12);
        rv_result.setLayoutManager(manager);
        rv_result.addItemDecoration(new SpaceVerItemDecoration(10));
        madapter = new SkinResultItemAdapter(new ArrayList<>());
        madapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            return 4;
        });
        madapter.setOnItemClickListener(this);
        rv_result.setAdapter(madapter);
        // bindData must run after all views are found, because it sets visibility and text on
        // nearly every one of them.
        bindData();
        bindSkinResult();
        queryExecChargeRecordList();
        tv_submit.setOnClickListener(this);
        // Tapping blank space hides the keyboard. Returning false lets the touch carry on to other
        // handlers.
        view.setOnTouchListener((view1, motionEvent) -> {
            Utils.hideSoftKeyBoard(getActivity(), tv_wait_time);
            return false;
        });
        getExecChargeRecordList(view);
        return view;
    }

    /**
     * Loads the list of possible skin-test results. It pre-selects the one whose value equals the
     * order's stored result, so an already-recorded result shows as chosen.
     */
    private void bindSkinResult() {
        OutCommonInterface.getSkinTestResultList(new AppResultCallback<SkinTestResultModel>(SkinTestResultModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<SkinTestResultModel>> model) {
                if (model.isOne()) {
                    List<SkinTestResultModel> data = model.getData();
                    madapter.setNewData(data);
                    // Selection is set after setNewData on the same item objects. The adapter
                    // holds those objects, so its selected value follows these flags.
                    Stream.of(data).forEach(item -> item.setSelected(TextUtils.equals(item.getValue(), mAdviceModelNurse.getSkinTestResult())));
                }
            }
        });
    }


    /**
     * Fills the header from the order, then splits on exec status. "0" (not started) hides the
     * result area and enables wait-time entry with minutes marked active. Any other status shows
     * the stored wait time read-only, with only the stored unit's button visible.
     */
    public void bindData() {
        tv_nurse_name.setText(mAdviceModelNurse.getOperNurseName());
        tv_order_name.setText(mAdviceModelNurse.getOrderName());
        tv_time.setText(mAdviceModelNurse.getOperateDateTime());
        tv_title.setText(mAdviceModelNurse.getPatientName());


        if (TextUtils.isEmpty(mAdviceModelNurse.getMemo())) {
            tv_memo.setVisibility(View.GONE);
        } else {
            tv_memo.setVisibility(View.VISIBLE);
        }
        tv_insert_result.setText("录入结果：" + mAdviceModelNurse.getResultNurseName());
        tv_check_time.setText("录入时间：" + mAdviceModelNurse.getResultTime());
        // The checking nurse is shown only when the double-sign setting is "1".
        if (TextUtils.equals(ConfigDao.query().is_skin_test_double_sign(), "1")) {
            tv_check_nurse_name.setText("核对护士：" + mAdviceModelNurse.getCheckNurseName());
            tv_check_nurse_name.setVisibility(View.VISIBLE);
        } else {
            tv_check_nurse_name.setVisibility(View.GONE);
        }


        tv_memo.setText("备注信息： " + mAdviceModelNurse.getMemo());
        if (TextUtils.equals("0", mAdviceModelNurse.getExecStatus())) {
            tv_submit.setText("保存");
            ll_double_sign.setVisibility(View.GONE);
            tv_item_result.setVisibility(View.INVISIBLE);
            rv_result.setVisibility(View.GONE);
            tv_item_nurse.setVisibility(View.GONE);
            tv_nurse_name.setVisibility(View.GONE);
            tv_item_time.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);
            tv_wait_time.setEnabled(true);
            // shape_39 marks the active unit and shape_45 the other, matching typeHour's default
            // of false (minutes).
            tv_wait_time_unit.setBackgroundResource(com.dratemex.mvp.R.drawable.shape_39);
            tv_wait_time_hour_unit.setBackgroundResource(com.dratemex.mvp.R.drawable.shape_45);
            tv_wait_time_unit.setEnabled(true);
            tv_wait_time_hour_unit.setEnabled(true);
            tv_wait_time_unit.setVisibility(View.VISIBLE);
            tv_wait_time_hour_unit.setVisibility(View.VISIBLE);
        } else {
            ll_double_sign.setVisibility(View.VISIBLE);
            tv_wait_time.setText(mAdviceModelNurse.getSkinTestTimes());
            tv_wait_time.setEnabled(false);
            tv_wait_time_unit.setBackgroundResource(R.color.white);
            tv_wait_time_hour_unit.setBackgroundResource(R.color.white);
            tv_wait_time_unit.setEnabled(false);
            tv_wait_time_hour_unit.setEnabled(false);
            // A stored unit of "h" shows only the hour button. Any other value, including null,
            // shows the minute button.
            if (TextUtils.equals(mAdviceModelNurse.getSkinTestTimesUnit(), "h")) {
                tv_wait_time_unit.setVisibility(View.GONE);
                tv_wait_time_hour_unit.setVisibility(View.VISIBLE);
            } else {
                tv_wait_time_unit.setVisibility(View.VISIBLE);
                tv_wait_time_hour_unit.setVisibility(View.GONE);
            }
            tv_submit.setText("提交结果");
        }


    }

    /**
     * Chosen wait-time unit: false means minutes, true means hours. It decides the 59-minute
     * limit, the "h"/"m" code sent, and whether a reminder is set.
     */
    boolean typeHour = false;


    /**
     * Fetches the charge records for this order and exec type. The list and its title are made
     * visible only when the response reports success, and otherwise keep their layout state.
     */
    public void getExecChargeRecordList(View view) {
        RecyclerView rv_charge = view.findViewById(R.id.rv_charge);
        TextView tv_time_title = view.findViewById(R.id.tv_time_title);
        rv_charge.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_charge.addItemDecoration(new SpaceVerItemDecoration(2));
        ChargeRecordAdapter adviceChargeAdapter = new ChargeRecordAdapter(new ArrayList<>());
        adviceChargeAdapter.bindToRecyclerView(rv_charge);
        CommonInterface.getExecChargeRecordList(mAdviceModelNurse.getOrderMainId(), execType, new AppResultCallback<AdviceChargeModel>(AdviceChargeModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<AdviceChargeModel>> model) {
                super.onRespListSuccess(model);
                if (model.isSuccess()) {
                    rv_charge.setVisibility(View.VISIBLE);
                    tv_time_title.setVisibility(View.VISIBLE);
                    adviceChargeAdapter.setNewData(model.getData());
                }
            }
        });
    }

    /**
     * True only when exec status is exactly "1". Other non-"0" statuses also take the
     * record-result path in onClick.
     */
    public boolean hasExeced() {
        return TextUtils.equals("1", mAdviceModelNurse.getExecStatus());
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_submit) {
            // Status "0" starts the test. Any other status submits a result.
            if (TextUtils.equals("0", mAdviceModelNurse.getExecStatus())) {
                executeMedicalAdvice(mAdviceModelNurse.getPatInHosId(), mAdviceModelNurse.getRecordAutoId(), mAdviceModelNurse.getOrderMainId(), mAdviceModelNurse.getBabyId());
            } else {
                // A second nurse is needed only when the exec-sign setting is not "1" and
                // double-sign is "1". In every other case the result goes out with an empty
                // check-nurse id.
                if (!TextUtils.equals(ConfigDao.query().is_open_skin_test_exec_sgin(), "1") && TextUtils.equals(ConfigDao.query().is_skin_test_double_sign(), "1")) {
                    if (TextUtils.isEmpty(checkNurseId)) {
                        UtilTips.showTips("请扫描另一个护士的二维码");
                        HTTSLib.getInstance().speak("请扫描另一个护士的二维码", 0);
                        // Remembers the attempt so handleScanCode submits as soon as a valid code
                        // is scanned.
                        hasSubmit = true;
                    } else {
                        updateExecAdvice(checkNurseId);
                    }
                } else {
                    updateExecAdvice("");
                }
            }
        } else if (i == R.id.tv_wait_time_unit) {
            // Picking minutes presets 20 and picking hours presets 72. Selection 2 puts the cursor
            // after those two characters.
            tv_wait_time.setText("20");
            tv_wait_time.setSelection(2);
            typeHour = false;
            tv_wait_time_unit.setBackgroundResource(com.dratemex.mvp.R.drawable.shape_39);
            tv_wait_time_hour_unit.setBackgroundResource(com.dratemex.mvp.R.drawable.shape_45);
        } else if (i == R.id.tv_wait_time_hour_unit) {
            tv_wait_time.setText("72");
            tv_wait_time.setSelection(2);
            typeHour = true;
            tv_wait_time_unit.setBackgroundResource(com.dratemex.mvp.R.drawable.shape_45);
            tv_wait_time_hour_unit.setBackgroundResource(com.dratemex.mvp.R.drawable.shape_39);
        }
    }

    SkinResultItemAdapter madapter;

    /**
     * Sends the selected result with the current user's id, name and department, the order ids and
     * the given check-nurse id. It stops early if nothing is selected in the grid.
     */
    private void updateExecAdvice(String checkNurseId) {
        if (madapter.getSelectValue() == null) {
            UtilTips.showTips("没有选择皮试结果");
            return;
        }
        DeptModel user = EimApplication.getCurrentUser().getIsoUser();
        OutCommonInterface.updateExecSkinTest(user.getUserId(), user.getUserName(), mAdviceModelNurse.getPatInHosId(), mAdviceModelNurse.getOrderMainId(), madapter.getSelectValue().getValue(), user.getDeptName(), user.getDeptId(), checkNurseId, mAdviceModelNurse.getInDocOrderId(), new AppResultCallback<Object>(Object.class) {
            @Override
            public void onRespObjSuccess(BaseModel model) {
                super.onRespObjSuccess(model);
                if (model.isOne()) {
                    // Only a response that is isOne posts the result event (flag false, unlike the
                    // start event) and closes the sheet. The server message is shown and spoken
                    // either way.
                    EventUtils.postSkinResult(mAdviceModelNurse.getPatInHosId(), mAdviceModelNurse.getOrderMainId(), false);
                    Utils.hideSoftKeyBoard(getActivity(), tv_wait_time);
                    dismiss();
                }
                UtilTips.showTips(model.getMessage());
                HTTSLib.getInstance().speak(model.getMessage(), 0);
            }

            @Override
            public void onRespFailure(String code, String message) {
                super.onRespFailure(code, message);
                UtilTips.showTips(message);
                HTTSLib.getInstance().speak(message, 0);
            }
        });
    }


    /**
     * Validates the typed wait time, then asks the server to start the skin test with the time,
     * the unit code and the baby flags. After a successful start, minute timers go on to set up
     * the local reminder.
     */
    void executeMedicalAdvice(String patInHosId, String recordid, String orderMainId, String babyId) {
        DeptModel user = EimApplication.getCurrentUser().getIsoUser();
        final String skinTestTimes = tv_wait_time.getText().toString();
        if (TextUtils.isEmpty(skinTestTimes)) {
            UtilTips.showTips("时间不能为空");
            return;
        }
        // If the text does not parse as an integer, 20 is used for the limit check and reminder
        // delay. The raw text is still what gets sent.
        int time = 20;
        try {
            time = Integer.parseInt(skinTestTimes);
        } catch (Exception e) {

        }
        //按分钟计时时不能超过59分钟
        if (!typeHour) {
            if (time > 59) {
                UtilTips.showTips("不能超过59分钟");
                return;
            }
        }
        // Copied into a final local so the permission lambdas below can capture it.
        final int finalTime = time;
        OutCommonInterface.requestExecSkinTest(user.getDeptId(), user.getUserId(), user.getUserName(), patInHosId, recordid,
                skinTestTimes, "5", "2", typeHour ? "h" : "m", babyId, isBaby, new AppResultCallback<Object>(Object.class) {
                    @Override
                    public void onRespObjSuccess(BaseModel model) {
                        super.onRespObjSuccess(model);
                        if (!TextUtils.isEmpty(model.getMessage())) {
                            HTTSLib.getInstance().speak(model.getMessage(), 0);
                            UtilTips.showTips(model.getMessage());
                        }
                        if (model.isOne()) {
                            // The start event carries the record id, the raw time text and the
                            // unit code.
                            EventUtils.postSkinResult(patInHosId, orderMainId, true, recordid, skinTestTimes, typeHour ? "h" : "m");
                            // Hour timers close the sheet and return here, so the reminder chain
                            // below does not run.
                            if (typeHour) {//按小时计时的不设置提醒
                                dismiss();
                                return;
                            }
                            // Permission steps are nested: notification first, then overlay, then
                            // battery optimisation. Each step runs only from the previous step's
                            // callback.
                            SettingPermissionsUtil.INSTANCE.requestPermission(getActivity(), "皮试设置提醒功能需要设置通知权限，请在设置页面开通通知权限", "去设置", "android.permission.NOTIFICATION_SERVICE", granted -> {
                                if (granted) {
                                    // The delay passed is finalTime * 60. For example, 20 minutes
                                    // gives 1200.
                                    MVPUtils.skinTestNotifyStart(getActivity(), "皮试提醒", mAdviceModelNurse.getPatientName(), mAdviceModelNurse.getBedNo() + "床" + mAdviceModelNurse.getPatientName() + "的皮试结果已到时，请注意查看！", "", finalTime * 60);
                                    NoticeUtil.insertSkinTestNotice(getActivity(), "皮试提醒", mAdviceModelNurse.getBedNo() + "床" + mAdviceModelNurse.getPatientName() + "的皮试结果" + Util.getEndTimeFormat(finalTime) + "到时，请注意查看");
                                    Context context = getActivity();
                                    SettingPermissionsUtil.INSTANCE.requestPermission(getActivity(), "皮试设置提醒功能需要设置浮动窗权限，请在设置页面开启弹窗权限", "去设置", Manifest.permission.SYSTEM_ALERT_WINDOW, overlay -> {
                                        if (overlay) {
                                            Intent intent = new Intent();
                                            String packageName = context.getPackageName();
                                            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                                            // Opens the battery-optimisation settings only when
                                            // the app is not already exempt.
                                            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                                                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                                                context.startActivity(intent);
                                            }
                                        } else {
                                            UtilTips.showTips("无法获取浮动窗权限，请到设置页面-应用-开启浮动窗权限");
                                        }
                                        return null;
                                    });
                                    // Runs right after the overlay request is started, without
                                    // waiting for its answer. When notification permission is
                                    // refused, the sheet stays open.
                                    dismiss();
                                } else {
                                    UtilTips.showTips("无法获取通知权限，请到设置页面-应用-通知-开启通知权限");
                                }
                                return null;
                            });
                        }
                    }
                });
    }

    TextView tv_title, tv_order_name, tv_nurse_name, tv_item_nurse, tv_memo;
    EditText tv_wait_time;
    TextView tv_time;
    TextView tv_submit;
    TextView tv_item_time, tv_item_result;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Marks the tapped result. updateExecAdvice later reads it back through getSelectValue.
        madapter.setSelect(position);
    }

    private void queryExecChargeRecordList() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 处理扫码结果
     */
    public void handleScanCode(String result) {
        // Any non-empty scan is taken as the second nurse's id. It is used right away if submit
        // was already pressed, and otherwise kept for the next submit.
        if (!TextUtils.isEmpty(result)) {
            checkNurseId = result;
            if (hasSubmit) {
                UtilTips.showTips("已扫描护士的二维码,正在提交结果");
                updateExecAdvice(checkNurseId);
            } else {
                UtilTips.showTips("已扫描护士的二维码,请提交结果");
                HTTSLib.getInstance().speak("已扫描护士的二维码,请提交结果", 0);
            }
        } else {
            UtilTips.showTips("条码信息不正确");
            HTTSLib.getInstance().speak("条码信息不正确", 0);
        }
    }
}
