/*
 * Shows one scored assessment form for a patient, lets the user pick an earlier record, start a
 * new one, save it or delete it. open writes the patient list, the chosen patient and the score
 * tab to Hawk, and initViewAndData reads them back, so open must run first. getHisDataOrAddData
 * fetches the patient's saved records, then getAssessmentFormByTabId loads either the first record
 * or a blank form into VteFormAdapter. The adapter's select callback recalculates the total score
 * and risk text as choices change, and saveAssessmentWait turns the adapter's data into an
 * AssSaveModel and reloads the list. waitId is the state shared by these steps: empty means the
 * shown form is a new, unsaved record.
 */
package com.dratemex.md.modules.vte;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.dratemex.EimMvpApp;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.md.modules.vte.adapter.VteFormAdapter;
import com.dratemex.md.modules.vte.model.VtePatientModel;
import com.dratemex.md.util.Util;
import com.dratemex.model.AssSaveModel;
import com.dratemex.model.AssWaitModel;
import com.dratemex.model.AssessmentItemModel;
import com.dratemex.model.DeptModel;
import com.dratemex.model.InputSaveModel;
import com.dratemex.model.ScoreTabModel;
import com.dratemex.model.ScoringItemModel;
import com.dratemex.model.ScoringItemValueModel;
import com.dratemex.model.VteFormModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.nurseinternet.databinding.ActVteFormBinding;
import com.dratemex.utils.DateUtil;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.core.utils.HResUtils;
import com.cyrorel.lib.manager.HAppManager;
import com.cyrorel.lib.xpopup.XPopup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class VteFormActivity extends BaseExtActivity {

    ActVteFormBinding binding;
    VtePatientModel patientModel;
    List<VtePatientModel> patientModels;

    ScoreTabModel scoreTabModel;
    VteFormAdapter formAdapter = new VteFormAdapter();
    /**
     * Records returned by the last list fetch; the history picker's positions index straight into
     * this list, so it must not be reordered between building the labels and handling a pick.
     */
    List<AssWaitModel> assWaitList = new ArrayList<>();
    /**
     * Id of the record on screen; empty while a new record is being filled in. It is sent as the
     * record id on save and is checked by the add button.
     */
    String waitId = "";

    /**
     * Hawk keys used to hand data to this screen; the Intent built in open carries no extras.
     */
    public static final String VTE_CACHE_PAT_LIST = "VTE_CACHE_PAT_LIST";
    public static final String VTE_CACHE_PAT = "VTE_CACHE_PAT";
    public static final String VTE_CACHE_SCORETAB = "VTE_CACHE_SCORETAB";

    /**
     * Writes all three values before starting the activity, because initViewAndData reads only
     * these keys. The Intent is started from the last activity HAppManager reports rather than
     * from a caller-supplied Context.
     */
    public static void open(List<VtePatientModel> patientModels, VtePatientModel patientModel, ScoreTabModel scoreTabModel) {
        Hawk.put(VTE_CACHE_PAT_LIST, patientModels);
        Hawk.put(VTE_CACHE_PAT, patientModel);
        Hawk.put(VTE_CACHE_SCORETAB, scoreTabModel);
        Intent intent = new Intent(HAppManager.getInstance().getLastActivity(), VteFormActivity.class);
        HAppManager.getInstance().getLastActivity().startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_vte_form;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        patientModel = Hawk.get(VTE_CACHE_PAT);
        patientModels = Hawk.get(VTE_CACHE_PAT_LIST);
        scoreTabModel = Hawk.get(VTE_CACHE_SCORETAB);

        initToolbar(scoreTabModel.getScoringName());
        // Binds to the layout already set as content (the first child of the content frame)
        // instead of inflating a second copy.
        binding = ActVteFormBinding.bind(((ViewGroup) getWindow().getDecorView()
                .findViewById(android.R.id.content)).getChildAt(0));
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvList.setAdapter(formAdapter);
        setPatInfo(patientModel);
        // Save stays disabled until a form has loaded successfully, so an empty form cannot be
        // submitted.
        binding.tvSave.setEnabled(false);
        getHisDataOrAddData();
    }

    void setPatInfo(VtePatientModel patientModel) {
        this.patientModel = patientModel;
        binding.tvPatinfo.setText("患者: " + patientModel.getInPatName());
    }
 /**
  * Fetches the patient's saved records for this score tab. With at least one record, the first
  * one's time is shown and its form is loaded. With none, a dialog that can't be dismissed by
  * outside touch, drag or back forces a choice: confirm loads a blank form, cancel closes the
  * screen.
  */
 void getHisDataOrAddData() {
        binding.tvSave.setEnabled(false);
        CommonInterface.getAssessmentWaitByPatInHosId(patientModel, scoreTabModel, new AppResultCallback<AssWaitModel>(AssWaitModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<AssWaitModel>> model) {
                super.onRespListSuccess(model);
                if (model.isSuccess()) {
                    // The list is replaced even when it is null or empty; the history button
                    // checks both cases.
                    assWaitList = model.getData();
                    if (model.getData() != null && !model.getData().isEmpty()) {
                        binding.tvTime.setText(model.getData().get(0).getAssessTime());
                        getAssessmentFormByTabId(model.getData().get(0).getId());
                    } else {
                        new XPopup.Builder(VteFormActivity.this)
                                .dismissOnTouchOutside(false)
                                .enableDrag(false)
                                .dismissOnBackPressed(false)
                                .asConfirm("提示", "暂无记录,是否新建记录", "取消", "确定",
                                        () -> {
                                            getAssessmentFormByTabId("");
                                        }, () -> {
                                            finish();
                                        }, false)
                                .show();
                    }
                } else {
                    UtilTips.showTips(model.getMessage());
                }
            }

            @Override
            public void onRespFailure(String responseBody, String msg) {
                super.onRespFailure(responseBody, msg);
                UtilTips.showTips(msg);
            }

            @Override
            public void onError(Throwable e, boolean isNetWorkError) {
                super.onError(e, isNetWorkError);
                UtilTips.showTips("网络或服务错误");
            }
        });
    }

    /**
     * An empty waitId requests a blank form. The time is then reset to now with seconds set to 00
     * and delete is hidden, because there is nothing saved to delete. The server response carries
     * the item definitions plus the saved answers, and both are merged before the adapter gets
     * them.
     */
    void getAssessmentFormByTabId(String waitId) {
        binding.tvSave.setEnabled(false);
        this.waitId = waitId;
        if (TextUtils.isEmpty(waitId)) {
            binding.tvTime.setText(DateUtil.getToday("yyyy-MM-dd HH:mm:00"));
            binding.tvDel.setVisibility(View.GONE);
        } else {
            binding.tvDel.setVisibility(View.VISIBLE);
        }
        CommonInterface.getAssessmentFormByTabId(patientModel, scoreTabModel, waitId, new AppResultCallback<VteFormModel>(VteFormModel.class, true) {
            @Override
            public void onRespObjSuccess(BaseModel<VteFormModel> model) {
                super.onRespObjSuccess(model);
                if (model.isSuccess()) {
                    binding.tvSave.setEnabled(true);
                    VteFormModel vteFormModel = model.getData();
                    AssSaveModel assessmentWaitVo = vteFormModel.getAssessmentWaitVo();
                    List<ScoringItemModel> scoringItemVoList = vteFormModel.getScoringItemVoList();
                    // No saved record means no stored score, so the label starts at 0分.
                    if (assessmentWaitVo == null) {
                        binding.tvScore.setText("0分");
                    } else {
                        // Joins score and risk only when present; for example totalScore "5" and
                        // risk "低危" give "5分(低危)", and a risk without a score gives just "(低危)".
                        StringBuilder sb = new StringBuilder();
                        if (!TextUtils.isEmpty(assessmentWaitVo.getTotalScore())) {
                            sb.append(assessmentWaitVo.getTotalScore() + "分");
                        }
                        if (!TextUtils.isEmpty(assessmentWaitVo.getRisk())) {
                            sb.append("(" + assessmentWaitVo.getRisk() + ")");
                        }
                        binding.tvScore.setText(sb);
                    }
                    // Copies each item's type onto its values so value-level code (the score
                    // callback, input handling) can branch on type. A value is marked selected
                    // when the saved answers contain its id; for type "3" the typed text is also
                    // restored.
                    Stream.of(scoringItemVoList).forEach(item -> {
                        Stream.of(item.getScoringItemValueVoList()).forEach(value -> {
                            value.setItemType(item.getItemType());
                            Optional<AssessmentItemModel> itemModelOptional = Stream.of(item.getAssessmentItemVoList())
                                    .filter(assit -> TextUtils.equals(assit.getItemId(), value.getScoringItemValueId())).findFirst();
                            if (itemModelOptional.isPresent()) {
                                if (TextUtils.equals(value.getItemType(), "3")) {
                                    value.setItemContent(itemModelOptional.get().getItemContent());
                                }
                                value.setSelected(true);
                            }
                        });
                    });
                    // Alert ranges are kept in the adapter for the score callback to map a total
                    // to a risk label.
                    formAdapter.setScoringAlertVoList(vteFormModel.getScoringAlertVoList());
                    // Risk and total are taken from the saved record when one came back; a blank
                    // form resets them to match the 0分 label.
                    if (vteFormModel.getAssessmentWaitVo() != null) {
                        formAdapter.setRisk(vteFormModel.getAssessmentWaitVo().getRisk());
                        formAdapter.setTotalScore(vteFormModel.getAssessmentWaitVo().getTotalScore());
                    } else {
                        formAdapter.setRisk("");
                        formAdapter.setTotalScore("0");
                    }
                    formAdapter.setNewData(scoringItemVoList);
                } else {
                    UtilTips.showTips(model.getMessage());
                }
            }
        });
    }

    /**
     * The button is disabled during the request to stop repeated deletes and is re-enabled on
     * every outcome. On success the list is fetched again, which either shows the next record or
     * offers to create a new one.
     */
    void delAssmentWait(String waitId) {
        binding.tvDel.setEnabled(false);
        CommonInterface.delAssmentWait(waitId, new AppResultCallback<Object>(Object.class, true) {
            @Override
            public void onRespObjSuccess(BaseModel<Object> objectBaseModel) {
                super.onRespObjSuccess(objectBaseModel);
                binding.tvDel.setEnabled(true);
                UtilTips.showTips(objectBaseModel.getMessage());
                if (objectBaseModel.isSuccess()) {
                    binding.tvDel.setVisibility(View.GONE);
                    getHisDataOrAddData();
                }
            }

            @Override
            public void onRespFailure(String responseBody, String msg) {
                super.onRespFailure(responseBody, msg);
                UtilTips.showTips(msg);
                binding.tvDel.setEnabled(true);
            }

            @Override
            public void onError(Throwable e, boolean isNetWorkError) {
                super.onError(e, isNetWorkError);
                UtilTips.showTips("网络或服务错误");
                binding.tvDel.setEnabled(true);
            }
        });
    }

    /**
     * Save is disabled for the whole request. The time typed in tvTime is reused for every assess,
     * confirm, create and update time field, and user fields come from the current logged-in user.
     */
    void saveAssessmentWait() {
        binding.tvSave.setEnabled(false);
        AssSaveModel assSaveModel = new AssSaveModel();
        String toDay = binding.tvTime.getText().toString();
        DeptModel isoUser = EimMvpApp.getCurrentUser().getIsoUser();
        assSaveModel.setId(waitId);
        assSaveModel.setListId(scoreTabModel.getScoringTabId());
        assSaveModel.setListTitle(scoreTabModel.getScoringName());
        assSaveModel.setInHosId(patientModel.getPatInHosId());
        assSaveModel.setInHosCode(patientModel.getPatInHosCode());
        assSaveModel.setPatientName(patientModel.getInPatName());
        assSaveModel.setWardId(patientModel.getWardId());
        assSaveModel.setWardName(patientModel.getWardName());
        assSaveModel.setDepartmentId(patientModel.getDeptId());
        assSaveModel.setDepartmentName(patientModel.getDeptName());
        assSaveModel.setBedName(patientModel.getBedShowNo());
        assSaveModel.setPatientInTime(patientModel.getPatInTime());
        // The total and risk are whatever the select callback or the loaded record last placed in
        // the adapter, not recomputed here.
        assSaveModel.setTotalScore(formAdapter.getTotalScore());
        List<String> list = new ArrayList<>();
        // For type "4" items with at least one selected value, the item name's prefix picks a
        // code: "基" gives 1, "物理" gives 2, "药物" gives 3. For example, selections under a "物理" item
        // and a "药物" item, in that order, give takeSteps "2,3". Items with other prefixes add
        // nothing.
        Stream.of(formAdapter.getData()).filter(a -> TextUtils.equals(a.getItemType(), "4")).forEach(item -> {
            Optional<ScoringItemValueModel> checkItem = Stream.of(item.getScoringItemValueVoList())
                    .filter(ScoringItemValueModel::getSelected).findFirst();
            if (checkItem.isPresent() && item.getItemName().startsWith("基")) {
                list.add("1");
            } else if (checkItem.isPresent() && item.getItemName().startsWith("物理")) {
                list.add("2");
            } else if (checkItem.isPresent() && item.getItemName().startsWith("药物")) {
                list.add("3");
            }
        });
        String takeSteps = Stream.of(list).collect(Collectors.joining(","));
        assSaveModel.setTakeSteps(takeSteps);
        assSaveModel.setVte("");
        assSaveModel.setAssessUsername(isoUser.getUserName()); //当前用户
        assSaveModel.setAssessTime(toDay); //时间
        assSaveModel.setConfirmUsername(isoUser.getUserName());//当前用户
        assSaveModel.setConfirmTime(toDay);
        assSaveModel.setUserSysId(isoUser.getUserId());
        assSaveModel.setFlagInvalid("0");
        assSaveModel.setRisk(formAdapter.getRisk());
        assSaveModel.setCreateTime(toDay);
        assSaveModel.setTakeStepsText("");
        assSaveModel.setSource("0");
        assSaveModel.setHisOrgId(isoUser.getOrgId());
        assSaveModel.setHospitalId(isoUser.getHospitalId());
        assSaveModel.setHisCreaterId(isoUser.getUserGrayId());
        assSaveModel.setHisCreateTime(toDay);
        assSaveModel.setHisUpdaterId(isoUser.getUserGrayId());
        assSaveModel.setHisUpdateTime(toDay);
        assSaveModel.setHisCreaterName(isoUser.getUserName());
        assSaveModel.setVersion("1");
        HashMap<String, InputSaveModel> inputItems = new HashMap<>();
        // Every value of a type "3" item is sent, selected or not, keyed by its value id; a later
        // value with the same id replaces an earlier one.
        Stream.of(formAdapter.getData()).filter(a -> TextUtils.equals(a.getItemType(), "3")).forEach(item -> {
            Stream.of(item.getScoringItemValueVoList()).forEach(value -> {
                inputItems.put(value.getScoringItemValueId(), new InputSaveModel(value.getScoringItemValueId(), value.getItemContent(),
                        value.getItemValue(), value.getItemDisplay()));
            });
        });
        assSaveModel.setInputItems(inputItems);
        assSaveModel.setPatId(patientModel.getOutPatId());
        HashMap<String, Object> items = new HashMap<>();
        // All other types, type "4" included, send only selected value ids under the item id. Type
        // "1" sends the first selected id as a single string, other types send the whole list, and
        // items with nothing selected are left out.
        Stream.of(formAdapter.getData()).filter(a -> !TextUtils.equals(a.getItemType(), "3")).forEach(item -> {
            List<String> selectId = Stream.of(item.getScoringItemValueVoList()).filter(i -> i.getSelected())
                    .map(it -> it.getScoringItemValueId()).toList();
            if (!selectId.isEmpty()) {
                if (TextUtils.equals(item.getItemType(), "1")) {
                    items.put(item.getScoringItemId(), selectId.get(0));
                } else {
                    items.put(item.getScoringItemId(), selectId);
                }
            }
        });
        assSaveModel.setItems(items);
        // After a successful save the list is reloaded and save stays disabled until the form
        // finishes loading again; any failure re-enables it so the user can retry.
        CommonInterface.saveAssessmentWait(assSaveModel, new AppResultCallback<Object>(Object.class, true) {
            @Override
            public void onRespObjSuccess(BaseModel<Object> objectBaseModel) {
                super.onRespObjSuccess(objectBaseModel);
                UtilTips.showTips(objectBaseModel.getMessage());
                if (objectBaseModel.isSuccess()) {
                    getHisDataOrAddData();
                } else {
                    binding.tvSave.setEnabled(true);
                }
            }

            @Override
            public void onRespFailure(String responseBody, String msg) {
                super.onRespFailure(responseBody, msg);
                UtilTips.showTips(msg);
                binding.tvSave.setEnabled(true);
            }

            @Override
            public void onError(Throwable e, boolean isNetWorkError) {
                super.onError(e, isNetWorkError);
                UtilTips.showTips("网络或服务错误");
                binding.tvSave.setEnabled(true);
            }
        });

    }


    @Override
    public void setListener() {
        // Each label shows time, user, score and risk on two lines; the picked position selects
        // the record with the same index in assWaitList.
        binding.tvHis.setOnClickListener(v -> {
            if (assWaitList == null || assWaitList.isEmpty()) {
                UtilTips.showTips("没有记录");
                return;
            }
            String[] items = Stream.of(assWaitList).map(m -> {
                return m.getAssessTime() + "\n" + m.getAssessUsername() + " " + m.getTotalScore() + "分 " + m.getRisk();
            }).toArray(String[]::new);
            new XPopup.Builder(VteFormActivity.this)
                    .maxHeight((int) (HResUtils.getDisplayHeight() * 0.6))
                    .asBottomList("", items, null,
                            -1, (position, text) -> {
                                getAssessmentFormByTabId(assWaitList.get(position).getId());
                            }, 0, R.layout.adapter_xpopup_adapter_text_match).show();
        });
        // A new blank form is only offered while a saved record is shown, so an unsaved new record
        // cannot be silently discarded by starting another.
        binding.tvAdd.setOnClickListener(v -> {
            if (TextUtils.isEmpty(waitId)) {
                UtilTips.showTips("请先保存新增记录");
            } else {
                getAssessmentFormByTabId("");
            }
        });
        // Cancel does nothing; confirm deletes the record currently held in waitId.
        binding.tvDel.setOnClickListener(v -> {
            new XPopup.Builder(VteFormActivity.this)
                    .asConfirm("提示", "是否确定删除此数据", "取消", "确定", () -> {
                        delAssmentWait(waitId);
                    }, () -> {
                    }, false).show();
        });
        binding.tvSave.setOnClickListener(v -> {
            saveAssessmentWait();
        });
        // Lists the patients handed in through open as bed plus name. Picking one replaces the
        // current patient and restarts the load from the record list.
        binding.llChangePat.setOnClickListener(v -> {
            String[] items = Stream.of(patientModels).map(m -> m.getBedShowNo() + "床 " + m.getInPatName()).toArray(String[]::new);
            new XPopup.Builder(VteFormActivity.this)
                    .maxHeight((int) (HResUtils.getDisplayHeight() * 0.6))
                    .asBottomList("", items, (position, text) -> {
                        setPatInfo(patientModels.get(position));
                        getHisDataOrAddData();
                    }).show();
        });
        // Recalculates the score after every selection change. Type "3" values add their itemValue
        // whenever text has been entered, whether or not they are selected. Type "4" values never
        // add anything. Every other type adds itemValue only when selected. itemValue must be a
        // numeric string, since the BigDecimal constructor throws otherwise. Atomic holders are
        // used only because lambdas can't assign local variables.
        formAdapter.setSelectCallBack(() -> {
            AtomicBoolean existHigh = new AtomicBoolean(false);
            AtomicReference<BigDecimal> totalScorel = new AtomicReference<>(new BigDecimal("0"));
            Stream.of(formAdapter.getData()).forEach(item -> {
                Stream.of(item.getScoringItemValueVoList()).forEach(value -> {
                    // A selected "是" answer under any item whose name starts with "主观" marks the
                    // form high risk, whatever the total.
                    if (item.getItemName().startsWith("主观") && value.getSelected() && TextUtils.equals(value.getItemDisplay(), "是")) {
                        existHigh.set(true);
                    }
                    if (TextUtils.equals(value.getItemType(), "3")) {
                        if (!TextUtils.isEmpty(value.getItemContent())) {
                            BigDecimal curBigDecimal = totalScorel.get().add(new BigDecimal(value.getItemValue()));
                            totalScorel.set(curBigDecimal);
                        }
                    } else if (!TextUtils.equals(value.getItemType(), "4")) {
                        if (value.getSelected()) {
                            BigDecimal curBigDecimal = totalScorel.get().add(new BigDecimal(value.getItemValue()));
                            totalScorel.set(curBigDecimal);
                        }
                    }

                });
            });
            AtomicReference<String> tips = new AtomicReference<>("");
            formAdapter.setRisk("");
            // Picks the alert whose range holds the total, both ends inclusive: compareTo below 1
            // means total ≤ max, above -1 means total ≥ min. For example, a total of 3 matches a
            // range of 3 to 4. findFirst ends the scan at the first match, so only that alert's
            // text becomes the risk.
            Stream.of(formAdapter.getScoringAlertVoList()).filter(alert -> {
                if (totalScorel.get().compareTo(alert.getAlertMax()) < 1 && totalScorel.get().compareTo(alert.getAlertMin()) > -1) {
                    tips.set(alert.getAlertContent());
                    formAdapter.setRisk(tips.get());
                    return true;
                }
                return false;
            }).findFirst();
            // The high-risk flag is applied after the range lookup so it overrides any range
            // label.
            if (existHigh.get()) {
                tips.set("高危");
                formAdapter.setRisk("高危");
            }
            // toPlainString keeps scores such as 12.5 in plain notation instead of exponent form.
            formAdapter.setTotalScore(totalScorel.get().toPlainString());
            // The risk is added in parentheses only when one was found, for example "3分(低危)"; with
            // no match the label is just "3分".
            binding.tvScore.setText(totalScorel.get().toPlainString() + "分" +
                    (!TextUtils.isEmpty(tips.get()) ? "(" + tips.get() + ")" : ""));
        });
        // The picker starts at the time currently shown, parsed with a seconds pattern. The chosen
        // time is written back at minute precision with ":00" added, matching the format of the
        // default time set for a blank form.
        binding.tvTime.setOnClickListener(v -> {
            new CardDatePickerDialog.Builder(getActivity())
                    .setDefaultTime(Util.getDate(binding.tvTime.getText().toString(), "yyyy-MM-dd HH:mm:ss").getTime())
                    .setTitle("选择时间")
                    .setDisplayType(0, 1, 2, 3, 4)
                    .showBackNow(false)
                    .showDateLabel(true)
                    .setBackGroundModel(2)
                    .setThemeColor(getResources().getColor(R.color.smartgreen, null))
                    .showFocusDateInfo(false)
                    .setOnChoose("确定", millisecond -> {
                        String date = Util.getDate(new Date(millisecond), "yyyy-MM-dd HH:mm") + ":00";
                        binding.tvTime.setText(date);
                        return null;
                    })
                    .build().show();
        });
    }
}
