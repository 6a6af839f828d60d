/*
 * Binds one doctor-advice row per DoctorAdviceModel_Nurse: the order text, dose, group bracket,
 * execution status and patient header, plus three nested lists (records or nurse plans, hints,
 * charges) rebuilt on every bind. The exeWorkType fixed at construction decides which views show
 * and which status field colors the row, and showHint swaps the record list for the hint list.
 * Group position comes from groupStr, so details shared by a group show once.
 */
package com.dratemex.md.modules.execute.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.md.modules.execute.SampleState;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.NursingOrderExecPlanModel;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlideUtils;
import com.dratemex.utils.GlobalVar;
import com.dratemex.widget.decoration.SpaceVerItemDecoration;
import com.cyrorel.lib.core.utils.HResUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class DoctorAdviceItemAdapter extends BaseQuickAdapter<DoctorAdviceModel_Nurse, BaseViewHolder> {
    /**
     * Fixed at construction; when true the hint list shows and the record list is hidden, and when
     * false the reverse.
     */
    boolean showHint = false;
    /**
     * Drives the per-type rules in the bind; only the values compared below (2, 3, 4, 7, 8, 11,
     * 14, 16, 17) change anything.
     */
    int exeWorkType;
    /**
     * Handed to each row's charge adapter; the default does nothing, and it is read at bind time.
     */
    OnItemChildClickListener rvListChildItemClick = (adapter, view, position) -> {

    };

    /**
     * Lets a subclass supply its own row layout, which must contain every view id bound below.
     */
    public DoctorAdviceItemAdapter(int layoutResId, List<DoctorAdviceModel_Nurse> data, int exeWorkType) {
        super(layoutResId, data);
        this.exeWorkType = exeWorkType;
    }

    public DoctorAdviceItemAdapter(List<DoctorAdviceModel_Nurse> nurseItem, int exeWorkType) {
        super(R.layout.item_infusion_advice, nurseItem);
        this.exeWorkType = exeWorkType;
    }

    public DoctorAdviceItemAdapter(List<DoctorAdviceModel_Nurse> nurseItem, boolean showHint, int exeWorkType) {
        super(R.layout.item_infusion_advice, nurseItem);
        this.showHint = showHint;
        this.exeWorkType = exeWorkType;
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorAdviceModel_Nurse item) {
        bindPatientAdviceList(helper, item);

    }

    /**
     * Rows are recycled, so most conditional settings are paired with a reset in the other branch
     * to clear the previous item's state.
     */
    protected void bindPatientAdviceList(BaseViewHolder helper, DoctorAdviceModel_Nurse item) {
        LogUtil.d(item.getRecordAutoId());

        String remindInfo = item.getRemindInfo();
        // With a remindInfo the title becomes that text in red at 80% size followed by the plain
        // order name; a remindInfo of length 4 is styled over 0–4, and SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps the appended name unstyled.
        if (TextUtils.isEmpty(remindInfo)) {
            helper.setText(R.id.tv_orderName, item.getOrderName());
        } else {
            SpannableStringBuilder content = new SpannableStringBuilder(remindInfo);
            content.setSpan(new ForegroundColorSpan(Color.parseColor("#EF5350")), 0, remindInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new RelativeSizeSpan(0.8f), 0, remindInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.append(item.getOrderName());
            helper.setText(R.id.tv_orderName, content);
        }
        TextView textView = helper.getView(R.id.tv_orderName);
        // Types 7 and 8 cap the title width at 15 ems so it wraps earlier.
        if (exeWorkType == 7 || exeWorkType == 8) {
            textView.setMaxEms(15);
        }
        // 增加可以换行
        textView.setMaxLines(10);
        helper.setText(R.id.tv_insertTime, item.getInsertTime());
        helper.setGone(R.id.tv_type_tend, false);
        helper.setText(R.id.tv_frequencytimestr, item.getFrequencyTimesStr());
        helper.setText(R.id.tv_spec, item.getSpec());
        // Dosage reads as dosageName followed by dosageUnit, e.g. "0.5" and "g" give "0.5g"; with
        // no unit the text is blank and the view is gone.
        helper.setText(R.id.tv_dosage, !TextUtils.isEmpty(item.getDosageUnit()) ? item.getDosageName() + item.getDosageUnit() : "");
        helper.setGone(R.id.tv_dosage, !TextUtils.isEmpty(item.getDosageUnit()));
        // Quantity with its unit is hidden for types 4, 7, 8 and 11; types 7 and 8 show the
        // tv_frqTimes line instead.
        helper.setGone(R.id.tv_quantity, exeWorkType != 7 && exeWorkType != 8 && exeWorkType != 4 && exeWorkType != 11);
        helper.setText(R.id.tv_quantity, !TextUtils.isEmpty(item.getQuantity()) ? item.getQuantity() + item.getQuantityUnit() : "");
        helper.setText(R.id.tv_type, TextUtils.equals("1", item.getOrderType()) ? "长期" : "临时");
        helper.setText(R.id.tv_group, item.getGroupStr());
        // "┓" opens a group and "┛" closes it; an empty groupStr is a single row that counts as
        // both. Shared details (usage, frequency, time, memo, records) sit on the bottom row and
        // the header block on the top row.
        boolean isFlagBottom = TextUtils.equals(item.getGroupStr(), "┛") || TextUtils.isEmpty(item.getGroupStr());
        boolean isFlagTop = TextUtils.equals(item.getGroupStr(), "┓") || TextUtils.isEmpty(item.getGroupStr());

        helper.setGone(R.id.tv_usageName, isFlagBottom);
        helper.setGone(R.id.tv_frequencyName, isFlagBottom);
        helper.setGone(R.id.tv_insertTime, isFlagBottom);
        helper.setVisible(R.id.tv_type, isFlagTop && exeWorkType != 4);
        helper.setVisible(R.id.tv_type, isFlagTop && exeWorkType != 4 && !TextUtils.isEmpty(item.getOrderType()));
        helper.setGone(R.id.rl_top, isFlagTop);
        helper.setGone(R.id.tv_frequencytimestr, !TextUtils.isEmpty(item.getFrequencyTimesStr()) && exeWorkType != 4);
        // tv_exec starts hidden; only the type 11 charge branch further down shows it again,
        // though its text and color are still set below.
        helper.setGone(R.id.tv_exec, false);

        // BigDecimal normalizes the quantity, so "2.500" gives 数量:2.5 and "10.00" gives 数量:10
        // (toPlainString avoids 1E+1); a non-numeric quantity throws NumberFormatException.
        helper.setText(R.id.tv_frqTimes, TextUtils.isEmpty(item.getQuantity()) ? ""
                : "数量:" + new BigDecimal(item.getQuantity()).stripTrailingZeros().toPlainString());
        helper.setGone(R.id.tv_frqTimes, exeWorkType == 7 || exeWorkType == 8);

        helper.setText(R.id.tv_usageName, item.getUsageName());
        helper.setText(R.id.tv_frequencyName, item.getFrequencyName());
        // Plain background first; the status branches below switch executed rows to
        // selector_item_bg.
        helper.itemView.setBackgroundResource(R.color.white5);

        helper.setGone(R.id.tv_beizhu, isFlagBottom(item) && !TextUtils.isEmpty(item.getMemo()));
        helper.setText(R.id.tv_beizhu, "备注：" + item.getMemo());
        // Type 17 hides the time row and shows the pairs count (3 gives "3付") under the same
        // bottom-row-with-memo rule as the memo line.
        helper.setGone(R.id.rlTime, exeWorkType != 17);
        helper.setGone(R.id.tv_fushu, !TextUtils.isEmpty(item.getMemo()) && isFlagBottom(item) && exeWorkType == 17);
        helper.setText(R.id.tv_fushu, item.getPairs() + "付");
        //医护执行
        helper.setBackgroundRes(R.id.tv_exec, R.color.redtext4);
        // The first non-empty of isChecked, isDispensing and execStatus decides the badge; only
        // "1" (or execStatus "35") turns it green with 已执行 (executed), anything else reads 未执行
        // (not executed) on the red reset color.
        if (!TextUtils.isEmpty(item.isChecked())) {
            helper.itemView.setBackgroundResource(R.color.white5);
            if (TextUtils.equals("1", item.isChecked())) {
                helper.setText(R.id.tv_exec, "已执行");
                helper.setBackgroundRes(R.id.tv_exec, R.color.greentext3);
                helper.itemView.setBackgroundResource(com.dratemex.irongcloud.R.drawable.selector_item_bg);
            } else if (TextUtils.equals("0", item.isChecked())) {
                helper.setText(R.id.tv_exec, "未执行");
            } else {
                helper.setText(R.id.tv_exec, "未执行");
            }
        } else if (!TextUtils.isEmpty(item.isDispensing())) {
            helper.itemView.setBackgroundResource(R.color.white5);
            if (TextUtils.equals("1", item.isDispensing())) {
                helper.itemView.setBackgroundResource(com.dratemex.irongcloud.R.drawable.selector_item_bg);
                helper.setText(R.id.tv_exec, "已执行");
                helper.setBackgroundRes(R.id.tv_exec, R.color.greentext3);
            } else if (TextUtils.equals("0", item.isDispensing())) {
                helper.setText(R.id.tv_exec, "未执行");
            } else {
                helper.setText(R.id.tv_exec, "未执行");
            }
        } else if (!TextUtils.isEmpty(item.getExecStatus())) {
            if (TextUtils.equals(item.getExecStatus(), "35")) {
                helper.setBackgroundRes(R.id.tv_exec, R.color.greentext3);
                helper.setText(R.id.tv_exec, "已执行");
            } else {
                helper.setText(R.id.tv_exec, "未执行");
            }
        }
        // 执行过变色
        if ((TextUtils.equals("1", item.isChecked()) && exeWorkType == 2)
                || (TextUtils.equals("1", item.isDispensing()) && exeWorkType == 3)
                || (TextUtils.equals("1", item.getAuditStatus()) && exeWorkType == 14)
                || TextUtils.equals(item.getExecStatus(), "35")) {
            // Reached when the field matching exeWorkType is "1" (isChecked for 2, isDispensing
            // for 3, auditStatus for 14) or execStatus is "35"; the else branch restores black so
            // recycled rows lose the green.
            helper.setTextColor(R.id.tv_orderName, HResUtils.getIntColor(R.color.greentext2));
            helper.setTextColor(R.id.tv_insertTime, HResUtils.getIntColor(R.color.greentext2));
            helper.setTextColor(R.id.tv_spec, HResUtils.getIntColor(R.color.greentext2));
            helper.setTextColor(R.id.tv_quantity, HResUtils.getIntColor(R.color.greentext2));
            helper.setTextColor(R.id.tv_usageName, HResUtils.getIntColor(R.color.greentext2));

            helper.setTextColor(R.id.tv_frequencyName, HResUtils.getIntColor(R.color.greentext2));
            helper.setTextColor(R.id.tv_count, HResUtils.getIntColor(R.color.greentext2));
            helper.setTextColor(R.id.tv_type, HResUtils.getIntColor(R.color.greentext2));
            helper.setTextColor(R.id.tv_dosage, HResUtils.getIntColor(R.color.greentext2));
            helper.setTextColor(R.id.tv_group, HResUtils.getIntColor(R.color.greentext2));
            helper.setTextColor(R.id.tv_beizhu, HResUtils.getIntColor(R.color.greentext2));
            helper.setTextColor(R.id.tv_fushu, HResUtils.getIntColor(R.color.greentext2));
            helper.setTextColor(R.id.tv_samplestate, HResUtils.getIntColor(R.color.greentext2));
        } else {
            helper.setTextColor(R.id.tv_orderName, HResUtils.getIntColor(R.color.blacktext6));
            helper.setTextColor(R.id.tv_insertTime, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_spec, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_quantity, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_usageName, HResUtils.getIntColor(R.color.blacktext1));

            helper.setTextColor(R.id.tv_frequencyName, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_count, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_type, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_dosage, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_group, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_beizhu, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_fushu, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_samplestate, HResUtils.getIntColor(R.color.blacktext1));
        }
        // 设置执行记录列表
        final RecyclerView rvRecord = helper.getView(R.id.rv_record);
        rvRecord.setLayoutManager(new LinearLayoutManager(mContext));
        if (rvRecord.getItemDecorationCount() == 0) {
            rvRecord.addItemDecoration(new SpaceVerItemDecoration(10));
        }

        // Types 7 and 8 list nurse execution plans that have a planExecNurseId (a null plan list
        // gives an empty one); other types list getRecordList(), which must be non-null because
        // its size is read directly.
        if (exeWorkType != 7 && exeWorkType != 8) {
            new DoctorAdviceRecordsAdapter(item.getRecordList(), exeWorkType)
                    .bindToRecyclerView(rvRecord);
            // Records appear only when hints are off, the list has entries and this is the group's
            // bottom row.
            helper.setGone(R.id.rv_record, !showHint && item.getRecordList().size() > 0 && isFlagBottom);
        } else {
            List<NursingOrderExecPlanModel> list = new ArrayList<>();
            if (item.getNursingOrderExecPlanVOS() != null) {
                list = Stream.of(item.getNursingOrderExecPlanVOS())
                        .filter(model -> !TextUtils.isEmpty(model.getPlanExecNurseId()))
                        .collect(Collectors.toList());
            }
            new DoctorAdviceRecordsNurseExecPlanAdapter(list)
                    .bindToRecyclerView(rvRecord);
            helper.setGone(R.id.rv_record, !showHint && list.size() > 0);
        }

        // The record heading shows only for types 2, 3, 4, 14 and 16 with a non-empty record list
        // on a bottom row; those types get the red 执行记录 title, others a blank black one.
        helper.setGone(R.id.tv_record, item.getRecordList() != null && item.getRecordList().size() > 0 && isFlagBottom
                && (exeWorkType == 2 || exeWorkType == 3 || exeWorkType == 14 || exeWorkType == 16 || exeWorkType == 4));

        if (exeWorkType == 3 || exeWorkType == 14 || exeWorkType == 2 || exeWorkType == 4 || exeWorkType == 16) {
            helper.setText(R.id.tv_record, "执行记录");
            helper.setTextColor(R.id.tv_record, HResUtils.getIntColor(R.color.redtext2));
        } else {
            helper.setText(R.id.tv_record, "");
            helper.setTextColor(R.id.tv_record, HResUtils.getIntColor(R.color.blacktext1));
        }

        // 设置温馨提示列表
        final RecyclerView rv_hint = helper.getView(R.id.rv_hint);
        rv_hint.setLayoutManager(new LinearLayoutManager(mContext));
        if (rv_hint.getItemDecorationCount() == 0) {
            rv_hint.addItemDecoration(new SpaceVerItemDecoration(2));
        }
        // getSampleNoticeVOs() must be non-null since its size decides visibility.
        new DoctorAdviceHintsAdapter(item.getSampleNoticeVOs()).bindToRecyclerView(rv_hint);
        helper.setGone(R.id.rv_hint, showHint && item.getSampleNoticeVOs().size() > 0);

        // 设置费用列表
        final RecyclerView rv_charge = helper.getView(R.id.rv_charge);
        rv_charge.setLayoutManager(new LinearLayoutManager(mContext));
        if (rv_charge.getItemDecorationCount() == 0) {
            rv_charge.addItemDecoration(new SpaceVerItemDecoration(2));
        }
        // The charge adapter takes whatever handler rvListChildItemClick holds now;
        // getChargeList() must be non-null, and the list shows only when it has entries.
        DoctorAdviceChargeAdapter doctorAdviceChargeAdapter = new DoctorAdviceChargeAdapter(item.getChargeList());
        doctorAdviceChargeAdapter.setOnItemChildClickListener(rvListChildItemClick);

        doctorAdviceChargeAdapter.bindToRecyclerView(rv_charge);
        helper.setGone(R.id.rv_charge, item.getChargeList().size() > 0);

        helper.setGone(R.id.tv_suspend, TextUtils.equals(item.isSuspend(), "1"));
        helper.setGone(R.id.tv_stop_status, TextUtils.equals(item.getOrderStatus(), "50"));
        helper.setGone(R.id.tv_suspend_status, TextUtils.equals(item.getOrderStatus(), "55"));

        if (!TextUtils.isEmpty(item.getInPatName())) {
            helper.setGone(R.id.rl_pat, true);
            helper.setText(R.id.tv_name, item.getInPatName());
            // Appends 床 unless already present: "12" becomes "12床", "12床" stays as is; getBedNo()
            // must be non-null once inPatName is set.
            helper.setText(R.id.tv_bedno, item.getBedNo().contains("床") ? item.getBedNo() : item.getBedNo() + "床");
            helper.setText(R.id.tv_age, item.getPatAge());
            helper.setText(R.id.tv_sex, item.getSexName());
        } else {
            helper.setGone(R.id.rl_pat, false);
        }

        // Type 4 only: a URL not starting with "http" (which also matches "https") is prefixed
        // with GlobalVar.N_HIS_PAGE_URL, so "/img/t.png" becomes N_HIS_PAGE_URL + "/img/t.png".
        if (exeWorkType == 4) {
            helper.setGone(R.id.iv_testTube, !TextUtils.isEmpty(item.getBuretImgUrl()));
            if (!TextUtils.isEmpty(item.getBuretImgUrl())) {
                ImageView imageView = helper.getView(R.id.iv_testTube);

                String url = item.getBuretImgUrl();
                if (!url.startsWith("http")) {
                    url = GlobalVar.N_HIS_PAGE_URL + url;
                }
                GlideUtils.imageLoader(url, imageView);
            }
        } else {
            helper.setGone(R.id.iv_testTube, false);
        }

        // Runs after the status branches and overrides them on type 11 top rows: chargeStatus "20"
        // shows 已计费 (charged), "50" shows 已退费 (refunded) on the red shape, anything else hides the
        // badge.
        if (exeWorkType == 11 && isFlagTop) {
            if (TextUtils.equals(item.getChargeStatus(), "20")) {
                helper.setGone(R.id.tv_exec, true);
                helper.setText(R.id.tv_exec, "已计费");
                helper.setBackgroundRes(R.id.tv_exec, com.dratemex.mvp.R.drawable.shape_46);
            } else if (TextUtils.equals(item.getChargeStatus(), "50")) {
                helper.setGone(R.id.tv_exec, true);
                helper.setText(R.id.tv_exec, "已退费");
                helper.setBackgroundRes(R.id.tv_exec, com.dratemex.mvp.R.drawable.shape_red);
            } else {
                helper.setGone(R.id.tv_exec, false);
                helper.setText(R.id.tv_exec, "");
                helper.setBackgroundRes(R.id.tv_exec, com.dratemex.mvp.R.drawable.shape_46);
            }
        }

        // Shows the label SampleState.getContentByCode gives for statusId, hidden when empty;
        // other types leave tv_samplestate's visibility untouched.
        if (4 == exeWorkType) {
            String contentByCode = SampleState.getContentByCode(item.getStatusId());
            helper.setGone(R.id.tv_samplestate, !TextUtils.isEmpty(contentByCode));
            helper.setText(R.id.tv_samplestate, contentByCode);
        }
    }

    /**
     * Same rule as the local isFlagTop in the bind; the select subclass uses it to show its
     * checkbox once per group.
     */
    boolean isFlagTop(DoctorAdviceModel_Nurse item) {
        return TextUtils.equals(item.getGroupStr(), "┓") || TextUtils.isEmpty(item.getGroupStr());
    }

    boolean isFlagBottom(DoctorAdviceModel_Nurse item) {
        return TextUtils.equals(item.getGroupStr(), "┛") || TextUtils.isEmpty(item.getGroupStr());
    }



    /**
     * Replaces each model at the index indexOf finds and redraws that row; each model must already
     * be in the data by equals, since otherwise indexOf gives -1 and that index goes straight to
     * setData.
     */
    public void refreshDoctorAdvice(DoctorAdviceModel_Nurse... doctorAdviceModels) {
        Stream.of(doctorAdviceModels).forEach((model) -> setData(getData().indexOf(model), model));
    }

    /**
     * Searches subItems, falling back to adviceList when null, and returns every advice whose
     * orderMainId equals the given one (null matches null); null only when both lists are null,
     * empty when nothing matches.
     */
    public List<DoctorAdviceModel_Nurse> findDoctorAdviceModel(PatientModel_Nurse patientModel_nurse, String orderMainId) {
        List<DoctorAdviceModel_Nurse> subItems = patientModel_nurse.getSubItems();
        if (subItems == null) {
            subItems = patientModel_nurse.getAdviceList();
        }
        if (subItems == null) {
            return null;
        }
        return Stream.of(subItems)
                .filter(adviceModel -> TextUtils.equals(orderMainId, adviceModel.getOrderMainId()))
                .toList();
    }

    /**
     * Takes effect only for rows bound after the call, since each bind reads the field when it
     * builds the charge adapter.
     */
    public void setRvListChildItemClick(OnItemChildClickListener rvListChildItemClick) {
        this.rvListChildItemClick = rvListChildItemClick;
    }
}
