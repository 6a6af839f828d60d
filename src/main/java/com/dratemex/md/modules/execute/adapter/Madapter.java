/*
 * Binds a two-level RecyclerView list for nurse execution screens: patient header rows (item type
 * 0) that expand into doctor-advice rows (item type 1). It also keeps the selection, scan and
 * execution counters of those rows in step with user actions. The work-type integer passed to the
 * constructor is read on every bind and decides which badges, columns, status labels and click
 * targets each row shows, so one adapter serves several execution modes. convert sends each entity
 * to bindPatientList or bindPatientAdviceList by item type. The selection helpers keep at most one
 * patient selected or scanned; the refresh and compute methods find that patient through
 * getSelect, recount its advice rows, store the result on it and rebind with setNewData.
 */
package com.dratemex.md.modules.execute.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.king.view.waveview.WaveView;
import com.dratemex.md.modules.SkintestClickCallBack;
import com.dratemex.md.modules.execute.SampleState;
import com.dratemex.md.modules.execute.SignClickCallBack;
import com.dratemex.md.modules.execute.view.AppointClickCallBack;
import com.dratemex.md.modules.execute.view.BatteryView;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.Drip_Nurse;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.model.PatientModel_Nurse_LisCheck;
import com.dratemex.model.ScanCodeResultModel;
import com.dratemex.net.AppHttpUtils;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlideUtils;
import com.dratemex.utils.GlobalVar;
import com.cyrorel.lib.core.utils.HResUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.xutils.common.util.LogUtil;

/**
 * <p>文件描述：<p>输液执行
 */
@SuppressWarnings("all")
public class Madapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * Work mode fixed at construction and read on every bind. For example, 4 prefixes the order
     * name with the sample class and shows tube images, 11 shows charge and appointment state, and
     * 14 counts audits instead of executions.
     */
    int exeWorkType;
    /**
     * Receivers for appointment, patient-signature and skin-test taps. They are called from
     * listeners installed during binding, so each must be set before the user can tap the matching
     * view.
     */
    AppointClickCallBack appointClickCallBack;
    SignClickCallBack signClickCallBack;
    SkintestClickCallBack skintestClickCallBack;

    /**
     * When true, the per-row rl_progress block stays hidden even in work type 1.
     */
    boolean isNewInfusion = false;


    /**
     * Type 0 binds with item_infusion_pat and type 1 with item_infusion_advice. Entities must
     * report one of these two types, since convert treats every type other than 0 as an advice
     * row.
     */
    public Madapter(List<MultiItemEntity> data, int type) {
        super(data);

        this.exeWorkType = type;
        addItemType(0, R.layout.item_infusion_pat);
        addItemType(1, R.layout.item_infusion_advice);
    }

    public void setNewInfusion(boolean newInfusion) {
        isNewInfusion = newInfusion;
    }

    public void setAppointClickCallBack(AppointClickCallBack appointClickCallBack) {
        this.appointClickCallBack = appointClickCallBack;
    }

    public void setSignClickCallBack(SignClickCallBack signClickCallBack) {
        this.signClickCallBack = signClickCallBack;
    }

    public void setSkintestClickCallBack(SkintestClickCallBack skintestClickCallBack) {
        this.skintestClickCallBack = skintestClickCallBack;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return super.getRecyclerView();
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The cast is chosen by item type alone, so a type-0 entity must be a PatientModel_Nurse
        // and any other a DoctorAdviceModel_Nurse, or a ClassCastException is thrown.
        if (item.getItemType() == 0) {
            bindPatientList(helper, (PatientModel_Nurse) item);
        } else {
            bindPatientAdviceList(helper, (DoctorAdviceModel_Nurse) item);
        }
    }


    /**
     * Binds one advice row. Each condition sets the view in both branches because recycled view
     * holders carry state from the previous row. Order matters: later blocks (patient refusal, the
     * work type 11 report and charge states) overwrite tv_exec text set earlier. Group position
     * comes from getGroupStr: "┓" marks the first row of a grouped order, "┛" the last, and an
     * empty string a single-row order that counts as both first and last.
     */
    protected void bindPatientAdviceList(BaseViewHolder helper, DoctorAdviceModel_Nurse model) {
        LogUtil.d(model.getRecordAutoId());
        // The send-drug badge appears only in work type 1. Codes "0", "15" and "35" map to 未发药,
        // 已发药 and 已退药 with yellow, green and red styles; any other non-empty code hides it.
        if (exeWorkType == 1 && !TextUtils.isEmpty(model.getSendDrugStatus())) {
            helper.setGone(R.id.tvSendDrugStatus, true);
            if (TextUtils.equals(model.getSendDrugStatus(), "0")) {
                helper.setBackgroundRes(R.id.tvSendDrugStatus, R.drawable.round_stroke_yellow1);
                helper.setTextColor(R.id.tvSendDrugStatus, HResUtils.getIntColor(R.color.yellowtext2));
                helper.setText(R.id.tvSendDrugStatus, "未发药");
            } else if (TextUtils.equals(model.getSendDrugStatus(), "15")) {
                helper.setBackgroundRes(R.id.tvSendDrugStatus, R.drawable.round_stroke_green1);
                helper.setTextColor(R.id.tvSendDrugStatus, HResUtils.getIntColor(R.color.greentext5));
                helper.setText(R.id.tvSendDrugStatus, "已发药");
            } else if (TextUtils.equals(model.getSendDrugStatus(), "35")) {
                helper.setBackgroundRes(R.id.tvSendDrugStatus, R.drawable.round_stroke_red1);
                helper.setTextColor(R.id.tvSendDrugStatus, HResUtils.getIntColor(R.color.redtext7));
                helper.setText(R.id.tvSendDrugStatus, "已退药");
            } else {
                helper.setGone(R.id.tvSendDrugStatus, false);
            }
        } else {
            helper.setGone(R.id.tvSendDrugStatus, false);
        }
        // The baby name is shown in brackets, such as 【name】, only in work types 1, 17, 5, 9 and
        // 4. Elsewhere it is cleared as well as hidden so no stale text stays in a recycled view.
        if (!TextUtils.isEmpty(model.getBabyName())) {
            if (exeWorkType == 1 || exeWorkType == 17 || exeWorkType == 5|| exeWorkType == 9|| exeWorkType == 4) {
                helper.setGone(R.id.tv_babyname1, true);
                helper.setText(R.id.tv_babyname1, "【" + model.getBabyName() + "】");
            } else {
                helper.setGone(R.id.tv_babyname1, false);
                helper.setText(R.id.tv_babyname1, "");
            }
        } else {
            helper.setGone(R.id.tv_babyname1, false);
            helper.setText(R.id.tv_babyname1, "");
        }
        String remindInfo = model.getRemindInfo();
        String strname = model.getOrderName();
        // In work type 4, a sampleClassName "X" and order name "Y" give the text "[X]Y".
        if (exeWorkType == 4 && !TextUtils.isEmpty(model.getSampleClassName())) {
            strname = "[" + model.getSampleClassName() + "]" + strname;
        }
        // A non-empty remindInfo is placed before the order name in red at 0.8 size. The spans
        // cover only remindInfo's length, so the name appended afterwards keeps the default style.
        // For remindInfo "R" and name "N" the view shows a styled "R" followed by a plain "N".
        if (TextUtils.isEmpty(remindInfo)) {
            helper.setText(R.id.tv_orderName, strname);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(remindInfo);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#EF5350")), 0, remindInfo.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            builder.setSpan(new RelativeSizeSpan(0.8f), 0, remindInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            builder.append(strname);
            helper.setText(R.id.tv_orderName, builder);
        }


        TextView tvname = helper.getView(R.id.tv_orderName);
        // Only work type 4 raises the line limit to 10. Because exeWorkType is fixed per adapter,
        // recycled rows of other modes keep the limit from the layout.
        if (exeWorkType == 4) {
            tvname.setMaxLines(10);
        }

        // In these calls setGone(id, true) shows a view and false hides it. These three badges
        // show only when their flag equals "1".
        helper.setGone(R.id.tv_zibei, TextUtils.equals(model.getOneselfDrugFlag(), "1"));
        helper.setGone(R.id.tv_zhutuo, TextUtils.equals(model.getEntrustFlag(), "1"));
        helper.setGone(R.id.tv_new, TextUtils.equals(model.getNewFlag(), "1"));
        // Work type 4 labels the time as a print time; every other mode labels it as an order
        // time.
        helper.setText(R.id.tv_insertTime, (exeWorkType == 4 ? "打印时间：" : "医嘱时间：") + model.getInsertTime());
        helper.setText(R.id.tv_frequencytimestr, model.getFrequencyTimesStr());
        helper.setText(R.id.tv_spec, model.getSpec());
        // Dosage text is the name followed by the unit with no separator, so "0.5" and "g" give
        // "0.5g"; it is empty when the unit is empty. The same text goes to two views: tv_dosage1
        // is used in work type 5 and tv_dosage in all others, so at most one of them shows.
        helper.setText(R.id.tv_dosage, !TextUtils.isEmpty(model.getDosageUnit()) ? model.getDosageName() + "" + model.getDosageUnit() : "");
        helper.setGone(R.id.tv_dosage, !TextUtils.isEmpty(model.getDosageUnit()) && exeWorkType != 5);
        helper.setText(R.id.tv_dosage1, !TextUtils.isEmpty(model.getDosageUnit()) ? model.getDosageName() + "" + model.getDosageUnit() : "");
        helper.setGone(R.id.tv_dosage1, !TextUtils.isEmpty(model.getDosageUnit()) && exeWorkType == 5);
        // Quantity is hidden in work types 4, 11 and 5. Its text joins quantity and unit, so "2"
        // and "ml" give "2ml".
        helper.setGone(R.id.tv_quantity, exeWorkType != 4 && exeWorkType != 11 && exeWorkType != 5);
        helper.setText(R.id.tv_quantity, !TextUtils.isEmpty(model.getQuantity()) ? model.getQuantity() + "" + model.getQuantityUnit() : "");
        // The charge badge shows only in work type 1, on the last row of a group, and only when
        // isCharge is non-empty and not "0". A value of "1" styles it blue as 计费成功 and "2" styles
        // it red as 计费失败.
        helper.setGone(R.id.tv_chargeStatus, !TextUtils.isEmpty(model.isCharge())
                && !TextUtils.equals(model.isCharge(), "0")
                && exeWorkType == 1 && isBottom(model));
        String itemCharge = "";
        if (TextUtils.equals(model.isCharge(), "1")) {
            helper.setBackgroundRes(R.id.tv_chargeStatus, com.dratemex.mvp.R.drawable.round_stroke_blue);
            helper.setTextColor(R.id.tv_chargeStatus, HResUtils.getIntColor(R.color.bluetext3));
            itemCharge = "计费成功";
        } else if (TextUtils.equals(model.isCharge(), "2")) {
            helper.setBackgroundRes(R.id.tv_chargeStatus, com.dratemex.mvp.R.drawable.round_stroke_red);
            helper.setTextColor(R.id.tv_chargeStatus, HResUtils.getIntColor(R.color.redbutton2));
            itemCharge = "计费失败";
        }
        helper.setText(R.id.tv_chargeStatus, itemCharge);
        // Order type "1" reads 长期 and any other non-empty value reads 临时. Work type 7 writes the
        // label to tv_type_tend and clears tv_type; other modes do the reverse, so only one of the
        // two views carries text.
        if (exeWorkType == 7) {
            helper.setText(R.id.tv_type_tend, TextUtils.isEmpty(model.getOrderType()) ? "" :
                    TextUtils.equals("1", model.getOrderType()) ? "长期" : "临时");
            helper.setText(R.id.tv_type, "");
        } else {
            helper.setText(R.id.tv_type, TextUtils.isEmpty(model.getOrderType()) ? "" :
                    TextUtils.equals("1", model.getOrderType()) ? "长期" : "临时");
            helper.setText(R.id.tv_type_tend, "");
        }
        helper.setText(R.id.tv_group, model.getGroupStr());
        // In a three-row group marked "┓", a middle mark, then "┛", the first row is top, the last
        // is bottom and the middle row is neither. Usage, frequency and time show only on bottom
        // rows, while rl_top shows only on top rows, so each group shows them once.
        boolean bottom = TextUtils.equals(model.getGroupStr(), "┛") || TextUtils.isEmpty(model.getGroupStr());
        boolean top = TextUtils.equals(model.getGroupStr(), "┓") || TextUtils.isEmpty(model.getGroupStr());
        helper.setGone(R.id.tv_line, bottom);
        helper.setGone(R.id.tv_usageName, bottom);
        helper.setGone(R.id.tv_frequencyName, bottom);
        helper.setGone(R.id.tv_insertTime, bottom);
        // The top-row type label is further hidden in work types 4 and 7. tv_type_tend shows only
        // on bottom rows in work type 7.
        helper.setGone(R.id.tv_type, top && exeWorkType != 4 && exeWorkType != 7);

        helper.setGone(R.id.tv_type_tend, bottom && exeWorkType == 7);

        helper.setGone(R.id.rl_top, top);
        // The frequency-times text shows when non-empty, except in work type 4.
        helper.setGone(R.id.tv_frequencytimestr, !TextUtils.isEmpty(model.getFrequencyTimesStr()) && exeWorkType != 4);
        // tv_exec sits on the top row of each group and is hidden here in work type 11. The work
        // type 11 block further down shows it again for top rows that have report or charge
        // states.
        helper.setGone(R.id.tv_exec, top && 11 != exeWorkType);

        helper.setText(R.id.tv_planid, model.getRecordAutoId());

        // The record id shows only in work type 1 and the self-use toggle only in work type 5,
        // each only when its value is non-empty.
        helper.setGone(R.id.tv_planid, !TextUtils.isEmpty(model.getRecordAutoId()) && exeWorkType == 1);
        helper.setGone(R.id.tv_selfuse, !TextUtils.isEmpty(model.getSelfUseFlag()) && exeWorkType == 5);

        helper.setText(R.id.tv_beizhu, "备注：" + model.getMemo());

        // The memo shows when it is non-empty and either the row is a group's last row in work
        // type 17, or the mode is 1, 2, 3, 5, 7, 9 or 14 (any row). tv_fushu shows pairs with the
        // 付 suffix, such as "3付", and appears only alongside the memo on last rows of work type
        // 17.
        helper.setGone(R.id.tv_beizhu, !TextUtils.isEmpty(model.getMemo()) && (

                (isBottom(model) && exeWorkType == 17) ||

                        (exeWorkType == 1 || exeWorkType == 2 || exeWorkType == 5 || exeWorkType == 9 || exeWorkType == 3 || exeWorkType == 14
                                || exeWorkType == 7)));
        helper.setGone(R.id.tv_fushu, !TextUtils.isEmpty(model.getMemo()) && isBottom(model) && exeWorkType == 17);
        helper.setText(R.id.tv_fushu, model.getPairs() + "付");


        //静配
        if (TextUtils.equals(model.isDrugReception(), "1")) {
            helper.setBackgroundRes(R.id.tv_isDrugReception, com.dratemex.mvp.R.drawable.round_shape_green);
            helper.setTextColor(R.id.tv_isDrugReception, HResUtils.getIntColor(R.color.white));
        } else {
            helper.setBackgroundRes(R.id.tv_isDrugReception, com.dratemex.mvp.R.drawable.round_stroke_gray);
            helper.setTextColor(R.id.tv_isDrugReception, HResUtils.getIntColor(R.color.blacktext5));
        }
        // Each status pill here is filled green with white text when its flag equals "1", and
        // gray-bordered with dark text for any other value, including null.
        if (TextUtils.equals(model.isChecked(), "1")) {
            helper.setBackgroundRes(R.id.tv_isCheck, com.dratemex.mvp.R.drawable.round_shape_green);
            helper.setTextColor(R.id.tv_isCheck, HResUtils.getIntColor(R.color.white));
        } else {
            helper.setBackgroundRes(R.id.tv_isCheck, com.dratemex.mvp.R.drawable.round_stroke_gray);
            helper.setTextColor(R.id.tv_isCheck, HResUtils.getIntColor(R.color.blacktext5));
        }
        //调配结果
        if (TextUtils.equals(model.isDispensing(), "1")) {
            helper.setBackgroundRes(R.id.tv_isDispensing, com.dratemex.mvp.R.drawable.round_shape_green);
            helper.setTextColor(R.id.tv_isDispensing, HResUtils.getIntColor(R.color.white));
        } else {
            helper.setBackgroundRes(R.id.tv_isDispensing, com.dratemex.mvp.R.drawable.round_stroke_gray);
            helper.setTextColor(R.id.tv_isDispensing, HResUtils.getIntColor(R.color.blacktext5));
        }
        // Only the exact value "-1" removes the dispensing pill; null or empty values still show
        // it in gray.
        helper.setGone(R.id.tv_isDispensing, !TextUtils.equals(model.isDispensing(), "-1"));

        //输液执行
        if (TextUtils.equals(model.getExecStatus(), "35")) {
            helper.setBackgroundRes(R.id.tv_isExe, com.dratemex.mvp.R.drawable.round_shape_green);
            helper.setTextColor(R.id.tv_isExe, HResUtils.getIntColor(R.color.white));
        } else {
            helper.setBackgroundRes(R.id.tv_isExe, com.dratemex.mvp.R.drawable.round_stroke_gray);
            helper.setTextColor(R.id.tv_isExe, HResUtils.getIntColor(R.color.blacktext5));
        }

        // The progress block shows only in work type 1, on a group's last row, and only while
        // isNewInfusion is false.
        helper.setGone(R.id.rl_progress, !isNewInfusion && 1 == exeWorkType && isBottom(model));

        // In work type 5 the self-use toggle draws the unchecked icon when selfUseFlag is "0" and
        // the checked icon for any other value, including null. setBounds is needed because
        // setCompoundDrawables, unlike the WithIntrinsicBounds variant, uses the drawable's own
        // bounds.
        if (exeWorkType == 5) {
            TextView tv_selfuse = helper.getView(R.id.tv_selfuse);
            Drawable drawable = mContext.getResources().getDrawable(TextUtils.equals(model.getSelfUseFlag(), "0") ? com.dratemex.mvp.R.drawable.ic_check_false_small : com.dratemex.mvp.R.drawable.ic_check_true_small, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_selfuse.setCompoundDrawables(null, null, drawable, null);
        }

        // Taps on tv_selfuse go to the adapter's item-child click listener, not to a listener set
        // here. The view is registered in every mode, whether or not it is visible.
        helper.addOnClickListener(R.id.tv_selfuse);

        helper.setText(R.id.tv_usageName, model.getUsageName());
        helper.setText(R.id.tv_frequencyName, model.getFrequencyName());

        // An executed row ("35") gets the selector background and other rows plain white. The
        // branches for work types 16, 2, 3 and 14 below overwrite this from their own status
        // fields.
        if (TextUtils.equals(model.getExecStatus(), "35")) {
            helper.itemView.setBackgroundResource(com.dratemex.irongcloud.R.drawable.selector_item_bg);
        } else {
            helper.itemView.setBackgroundResource(R.color.white5);
        }

        // setVisible keeps the indicator's space when hidden. The indicator is visible only on a
        // group's last row once that row is marked scanned.
        if (bottom) {
            helper.setVisible(R.id.progress, model.getHasScan());
        } else {
            helper.setVisible(R.id.progress, false);
        }


        // Reset to the red background first, so a row that was green in an earlier bind starts
        // from the not-done style; the branches below switch to green when the row is done.
        helper.setBackgroundRes(R.id.tv_exec, R.color.redtext4);
        helper.setText(R.id.tv_exec, "未执行");
        // The field that decides done-ness depends on the mode: isChecked for 16 and 2,
        // isDispensing for 3, auditStatus for 14 (with 已审核/未审核 labels), and execStatus otherwise.
        // A mode-specific branch is taken only when its field is non-empty; an empty field falls
        // through to the execStatus test.
        if (!TextUtils.isEmpty(model.isChecked()) && exeWorkType == 16) {
            helper.itemView.setBackgroundResource(R.color.white5);
            if (TextUtils.equals("1", model.isChecked())) {
                helper.setText(R.id.tv_exec, "已执行");
                helper.setBackgroundRes(R.id.tv_exec, R.color.greentext3);
                helper.itemView.setBackgroundResource(com.dratemex.irongcloud.R.drawable.selector_item_bg);
            } else if (TextUtils.equals("0", model.isChecked())) {
                helper.setText(R.id.tv_exec, "未执行");

            } else {
                helper.setText(R.id.tv_exec, "未执行");
            }

        } else if (!TextUtils.isEmpty(model.isChecked()) && exeWorkType == 2) {
            helper.itemView.setBackgroundResource(R.color.white5);
            if (TextUtils.equals("1", model.isChecked())) {
                helper.setText(R.id.tv_exec, "已执行");
                helper.setBackgroundRes(R.id.tv_exec, R.color.greentext3);
                helper.itemView.setBackgroundResource(com.dratemex.irongcloud.R.drawable.selector_item_bg);
            } else if (TextUtils.equals("0", model.isChecked())) {
                helper.setText(R.id.tv_exec, "未执行");
            } else {

                helper.setText(R.id.tv_exec, "未执行");
            }
        } else if (!TextUtils.isEmpty(model.isDispensing()) && exeWorkType == 3) {
            helper.itemView.setBackgroundResource(R.color.white5);
            if (TextUtils.equals("1", model.isDispensing())) {
                helper.itemView.setBackgroundResource(com.dratemex.irongcloud.R.drawable.selector_item_bg);
                helper.setText(R.id.tv_exec, "已执行");
                helper.setBackgroundRes(R.id.tv_exec, R.color.greentext3);
            } else if (TextUtils.equals("0", model.isDispensing())) {
                helper.setText(R.id.tv_exec, "未执行");
            } else {
                helper.setText(R.id.tv_exec, "未执行");
            }
        } else if ((!TextUtils.isEmpty(model.getAuditStatus())) && exeWorkType == 14) {
            helper.itemView.setBackgroundResource(R.color.white5);
            if (TextUtils.equals("1", model.getAuditStatus())) { //"审核状态：0：未审核，1：已审核",
                helper.itemView.setBackgroundResource(com.dratemex.irongcloud.R.drawable.selector_item_bg);
                helper.setText(R.id.tv_exec, "已审核");
                helper.setBackgroundRes(R.id.tv_exec, R.color.greentext3);
            } else if (TextUtils.equals("0", model.getAuditStatus())) {
                helper.setText(R.id.tv_exec, "未审核");
            } else {
                helper.setText(R.id.tv_exec, "未审核");
            }
        } else if (!TextUtils.isEmpty(model.getExecStatus())) {
            // In the execStatus branch "35" shows 已执行. An exeType of "1" then refines this to 输液中,
            // or to 输液结束 once flagFinish is "1"; an exeType of "3" refines it to 雾化中 or 雾化结束 the
            // same way.
            if (TextUtils.equals(model.getExecStatus(), "35")) {
                helper.setBackgroundRes(R.id.tv_exec, R.color.greentext3);
                helper.setText(R.id.tv_exec, "已执行");
                if (TextUtils.equals(model.getExeType(), "1")) {
                    if (!TextUtils.equals(model.getFlagFinish(), "1")) {
                        helper.setText(R.id.tv_exec, "输液中");
                    } else if (TextUtils.equals(model.getFlagFinish(), "1")) {
                        helper.setText(R.id.tv_exec, "输液结束");
                    }
                } else if (TextUtils.equals(model.getExeType(), "3")) {
                    if (!TextUtils.equals(model.getFlagFinish(), "1")) {
                        helper.setText(R.id.tv_exec, "雾化中");
                    } else if (TextUtils.equals(model.getFlagFinish(), "1")) {
                        helper.setText(R.id.tv_exec, "雾化结束");
                    }
                }
            } else {
                helper.setText(R.id.tv_exec, "未执行");
            }
        }

        // Nurse and time are joined by one space. They show only in work type 1 and only when both
        // are non-empty; otherwise the view is cleared and hidden.
        if (!TextUtils.isEmpty(model.getExecNurse()) && !TextUtils.isEmpty(model.getExecTime()) && exeWorkType == 1) {
            helper.setText(R.id.tv_exe_info, model.getExecNurse() + " " + model.getExecTime());
            helper.setGone(R.id.tv_exe_info, true);
        } else {
            helper.setText(R.id.tv_exe_info, "");
            helper.setGone(R.id.tv_exe_info, false);
        }

        // In work type 1 a patient refusal overrides both execution labels with 患者拒用, even after
        // the status branches above. Otherwise the tv_isExe pill reads 执行.
        if (exeWorkType == 1 && TextUtils.equals("1", model.isPatRefusesUse())) {
            helper.setText(R.id.tv_exec, "患者拒用");
            helper.setText(R.id.tv_isExe, "患者拒用");
        } else {
            helper.setText(R.id.tv_isExe, "执行");
        }

        // rlTime is hidden only in work type 17.
        helper.setGone(R.id.rlTime, this.exeWorkType!=17);

        // Row text turns green under the same done conditions the status branches use, plus
        // execStatus "35" in any mode. Every other row is set back to the default color, so a
        // recycled view loses any earlier green.
        if ((TextUtils.equals("1", model.isChecked()) && exeWorkType == 16) ||
                (TextUtils.equals("1", model.isChecked()) && exeWorkType == 2) ||
                (TextUtils.equals("1", model.isDispensing()) && exeWorkType == 3) ||
                (TextUtils.equals("1", model.getAuditStatus()) && exeWorkType == 14) ||
                TextUtils.equals(model.getExecStatus(), "35")
        ) {
            setTextColor(helper, R.color.greentext2);
        } else {
            setTextColor(helper, R.color.blacktext1);
        }

        // The suspend and self-patient badges follow "1" flags. Order status "50" shows
        // tv_stop_status and "55" shows tv_suspend_status.
        helper.setGone(R.id.tv_suspend, TextUtils.equals(model.isSuspend(), "1"));
        helper.setGone(R.id.tv_patself, TextUtils.equals(model.isPatSelf(), "1"));
        helper.setGone(R.id.tv_stop_status, TextUtils.equals(model.getOrderStatus(), "50"));
        helper.setGone(R.id.tv_suspend_status, TextUtils.equals(model.getOrderStatus(), "55"));

        // The stop time shows only in work type 1 and only when present.
        helper.setGone(R.id.tv_stop_time, exeWorkType == 1 && !TextUtils.isEmpty(model.getStopTime()));
        helper.setText(R.id.tv_stop_time, model.getStopTime());

        // Speed is joined to its unit without a space and shows only on a group's last row.
        if (bottom && !TextUtils.isEmpty(model.getSpeed())) {
            helper.setGone(R.id.tv_speed, true);
            helper.setText(R.id.tv_speed, model.getSpeed() + model.getSpeedUnit());
        } else {
            helper.setGone(R.id.tv_speed, false);
        }


        // In work type 4 a tube image path that does not start with "http" is prefixed with
        // GlobalVar.N_HIS_PAGE_URL, so "/a.png" becomes that base plus "/a.png". A path starting
        // with "http", which also covers "https", is loaded through GlideUtils unchanged.
        if (this.exeWorkType == 4) {
            helper.setGone(R.id.iv_testTube, !TextUtils.isEmpty(model.getBuretImgUrl()));
            if (!TextUtils.isEmpty(model.getBuretImgUrl())) {
                ImageView ivTest = helper.getView(R.id.iv_testTube);
                String buretImgUrl = model.getBuretImgUrl();
                if (!buretImgUrl.startsWith("http"))
                    buretImgUrl = GlobalVar.N_HIS_PAGE_URL + buretImgUrl;
                GlideUtils.imageLoader(buretImgUrl, ivTest);
            }
        } else {
            helper.setGone(R.id.iv_testTube, false);
        }


        // For top rows in work type 11 the checks run in this order: processStatus "4" or "5"
        // shows 已出报告, then chargeStatus "20" shows 已计费, then "50" shows 已退费 with a red shape. Any
        // other state hides tv_exec and clears its text.
        if (exeWorkType == 11 && top) {
            if (TextUtils.equals(model.getProcessStatus(), "4")||TextUtils.equals(model.getProcessStatus(), "5")) {
                //已出报告
                helper.setGone(R.id.tv_exec, true);
                helper.setText(R.id.tv_exec, "已出报告");
                helper.setBackgroundRes(R.id.tv_exec, com.dratemex.mvp.R.drawable.shape_46);
            } else if (TextUtils.equals(model.getChargeStatus(), "20")) {
                //已计费
                helper.setGone(R.id.tv_exec, true);
                helper.setText(R.id.tv_exec, "已计费");
                helper.setBackgroundRes(R.id.tv_exec, com.dratemex.mvp.R.drawable.shape_46);
            } else if (TextUtils.equals(model.getChargeStatus(), "50")) {
                //已退费
                helper.setGone(R.id.tv_exec, true);
                helper.setText(R.id.tv_exec, "已退费");
                helper.setBackgroundRes(R.id.tv_exec, com.dratemex.mvp.R.drawable.shape_red);
            } else {
                //未计费，隐藏显示
                helper.setGone(R.id.tv_exec, false);
                helper.setText(R.id.tv_exec, "");
                helper.setBackgroundRes(R.id.tv_exec, com.dratemex.mvp.R.drawable.shape_46);
            }
        }


        if (4 == this.exeWorkType) {
            // The label text comes from SampleState.getContentByCode for the row's status id; an
            // empty result hides the label.
            String sampleStateName = SampleState.getContentByCode(model.getStatusId());
            helper.setGone(R.id.tv_samplestate, !TextUtils.isEmpty(sampleStateName));
            helper.setText(R.id.tv_samplestate, sampleStateName);
        }


        TextView tv_appoint = helper.getView(R.id.tv_appoint);//预约
        TextView tv_cacelappoint = helper.getView(R.id.tv_cacelappoint);//取消预约
        TextView tv_changeappoint = helper.getView(R.id.tv_changeappoint);//更改预约
        TextView tv_bappiont_time = helper.getView(R.id.tv_bappiont_time);//预约时间
        // Hidden at the start of every bind, so only rows that reach the appointment branch with
        // an appointment time show it.
        tv_bappiont_time.setVisibility(View.GONE);
        // Appointment controls appear only in work type 11, on a group's last row, for applyType
        // "1", and while chargeStatus is neither "20" nor "50". The listeners capture this row's
        // model, so they are replaced on every bind. appointClickCallBack must be set by then, or
        // a tap throws a NullPointerException.
        if (this.exeWorkType == 11  && !TextUtils.equals(model.getChargeStatus(), "20") && !TextUtils.equals(model.getChargeStatus(), "50") && bottom && TextUtils.equals(model.getApplyType(), "1")) {
            helper.setVisible(R.id.rl_appiont, true);
            tv_appoint.setOnClickListener(v -> {
                appointClickCallBack.appointClick(model);
            });
            tv_cacelappoint.setOnClickListener(v -> {
                appointClickCallBack.cancelAppointClick(model);
            });
            tv_changeappoint.setOnClickListener(v -> {
                appointClickCallBack.changeAppointClick(model);
            });
            // An existing appointInfo switches the row to the cancel and change buttons, with the
            // time line shown only when appointTime is non-empty. Without appointInfo, only the
            // appoint button shows.
            if (model.getAppointInfo() != null) {
                if (!TextUtils.isEmpty(model.getAppointInfo().getAppointTime())) {
                    tv_bappiont_time.setVisibility(View.VISIBLE);
                    tv_bappiont_time.setText("预约时间:" + model.getAppointInfo().getAppointTime());
                }
                tv_cacelappoint.setVisibility(View.VISIBLE);
                tv_changeappoint.setVisibility(View.VISIBLE);
                tv_appoint.setVisibility(View.GONE);

            } else {
                tv_cacelappoint.setVisibility(View.GONE);
                tv_changeappoint.setVisibility(View.GONE);
                tv_appoint.setVisibility(View.VISIBLE);
            }
        } else {
            // Listeners are cleared as well as hidden, so a recycled view cannot fire a callback
            // for the row it showed before.
            helper.setGone(R.id.rl_appiont, false);
            tv_appoint.setVisibility(View.GONE);
            tv_cacelappoint.setVisibility(View.GONE);
            tv_changeappoint.setVisibility(View.GONE);
            tv_appoint.setOnClickListener(null);
            tv_cacelappoint.setOnClickListener(null);
            tv_changeappoint.setOnClickListener(null);
        }



    }

    /**
     * Applies one color resource to every text view of an advice row: green for done rows and the
     * default dark color otherwise.
     */
    void setTextColor(BaseViewHolder helper, Integer textColor) {
        setViewTextColor(helper, textColor,
                R.id.tv_orderName,
                R.id.tv_insertTime,
                R.id.tv_spec,
                R.id.tv_quantity,
                R.id.tv_usageName,
                R.id.tv_frequencyName,
                R.id.tv_count,
                R.id.tv_type,
                R.id.tv_type_tend,
                R.id.tv_dosage,
                R.id.tv_group,
                R.id.tv_speed,
                R.id.tv_group_count,
                R.id.tv_beizhu,
                R.id.tv_type_tend,
                R.id.tv_samplestate,
                R.id.tv_exe_info,
                R.id.tv_dosage1,
                R.id.tv_fushu
        );
    }

    /**
     * Each id is resolved through HResUtils.getIntColor, and its text color is set in turn.
     */
    void setViewTextColor(BaseViewHolder helper, Integer textColor, Integer... resid) {

        Stream.of(resid).forEach(i -> {
            helper.setTextColor(i, HResUtils.getIntColor(textColor));
        });
    }


    /**
     * An empty group mark counts as both bottom and top, because a single-row order is its own
     * first and last row. The same tests appear inline as bottom and top in bindPatientAdviceList.
     */
    boolean isBottom(DoctorAdviceModel_Nurse model) {
        return TextUtils.equals(model.getGroupStr(), "┛") || TextUtils.isEmpty(model.getGroupStr());
    }

    boolean isTop(DoctorAdviceModel_Nurse model) {
        return TextUtils.equals(model.getGroupStr(), "┓") || TextUtils.isEmpty(model.getGroupStr());
    }


    /**
     * Binds a patient header. The count label reads executed over total, such as "3/5", and uses
     * the audit counts in work type 14. hasTodoWork then colors it orange while executed is below
     * total and green once they match.
     */
    protected void bindPatientList(BaseViewHolder helper, PatientModel_Nurse model) {
        helper.setGone(R.id.tvCross, TextUtils.equals(model.getFlagCross(), "1"));
        helper.setText(R.id.tv_name, model.getPatName());
        helper.setText(R.id.tv_bedno, model.getBedNo());



        helper.setText(R.id.tv_sex, model.getSexName());
        helper.setText(R.id.tv_age, model.getAgeName());
        helper.setText(R.id.tv_inday, model.getInHosDay());
        helper.setText(R.id.tv_diag, model.getMainDiagName());
        helper.setText(R.id.tv_patcode, model.getPatInHosCode());
        String countall = "";
        countall = (exeWorkType == 14 ? model.getAuditExecCount() + "/" + model.getAuditTotalCount() : model.getExecCount() + "/" + model.getTotalCount());
        helper.setText(R.id.tv_count, countall);  //  已执行/总数

        // The arrow follows the expandable state: it points up while the patient's advice rows are
        // expanded.
        helper.setImageResource(R.id.iv_arrow, model.isExpanded() ? com.dratemex.mvp.R.drawable.ic_arrow_up_black : com.dratemex.mvp.R.drawable.ic_arrow_down_black);
        helper.setVisible(R.id.progress, model.getHasScan());

        // By default the baby name is hidden and rl_hand is shown. Only a scanned patient whose
        // scan result is a baby code swaps them, showing the scanned baby's name.
        helper.setGone(R.id.tv_babyName, false);
        helper.setGone(R.id.rl_hand, true);

        if (model.getScanCodeResult() != null) {
            ScanCodeResultModel scanCodeResult = model.getScanCodeResult();
            if (model.getHasScan() && TextUtils.equals(scanCodeResult.isBabyCode(), "1")) {
                helper.setText(R.id.tv_babyName, scanCodeResult.getBabyName());
                helper.setGone(R.id.tv_babyName, true);
                helper.setGone(R.id.rl_hand, false);
            }
        }
        helper.setGone(R.id.tv_discharge, TextUtils.equals(model.getPatInStatus(), "2"));
        TextView tv_name = helper.getView(R.id.tv_name);
        helper.setGone(R.id.tv_skintest, TextUtils.equals(model.isSkinTestAndAllergenRecord(), "1"));
        // The patrol and channel buttons show only for the scanned patient in work type 1. Patrol
        // additionally requires that AppHttpUtils reports no third-party mode. Their taps go
        // through the item-child click listener.
        helper.setGone(R.id.tv_partol, !AppHttpUtils.getInstance().isThirdParty() && model.getHasScan() && exeWorkType == 1);
        helper.addOnClickListener(R.id.tv_partol, R.id.tv_singlechannel, R.id.tv_dualchannel);

        helper.setGone(R.id.tv_singlechannel, model.getHasScan() && exeWorkType == 1);
        helper.setGone(R.id.tv_dualchannel, model.getHasScan() && exeWorkType == 1);

        // The two channel buttons swap border and text colors. An infusionChannelType of "1" gives
        // the single-channel button the skin_border style with white text; any other value gives
        // that style to the dual-channel button.
        if (TextUtils.equals(model.getInfusionChannelType(), "1")) {
            helper.setBackgroundRes(R.id.tv_dualchannel, R.drawable.skin_border_white);
            helper.setBackgroundRes(R.id.tv_singlechannel, R.drawable.skin_border);
            helper.setTextColor(R.id.tv_dualchannel, mContext.getResources().getColor(R.color.redtext2));
            helper.setTextColor(R.id.tv_singlechannel, mContext.getResources().getColor(R.color.white));
        } else {
            helper.setBackgroundRes(R.id.tv_dualchannel, R.drawable.skin_border);
            helper.setBackgroundRes(R.id.tv_singlechannel, R.drawable.skin_border_white);
            helper.setTextColor(R.id.tv_dualchannel, mContext.getResources().getColor(R.color.white));
            helper.setTextColor(R.id.tv_singlechannel, mContext.getResources().getColor(R.color.redtext2));

        }

        // The listener is set on every patient row whether or not the badge is visible, so
        // skintestClickCallBack must be non-null before a tap.
        TextView tv_skintest = helper.getView(R.id.tv_skintest);
        tv_skintest.setOnClickListener((View v) -> {
            skintestClickCallBack.signClick(model);
        });

        // drawable stays null unless the sign flag is non-empty in work types 1, 5 or 7, so
        // setCompoundDrawables below clears the sign icon on every other row. A sign value of "1"
        // uses the signed icon and anything else the unsigned one. Tapping the name then passes
        // the patient's in-hospital id to signClickCallBack.
        Drawable drawable = null;
        if (!TextUtils.isEmpty(model.isSign())
                &&
                (this.exeWorkType == 1 || this.exeWorkType == 5 || this.exeWorkType == 7)
        ) {
            if (TextUtils.equals(model.isSign(), "1")) {
                drawable = mContext.getResources().getDrawable(R.drawable.ic_sign_pat_sign, null);
            } else {
                drawable = mContext.getResources().getDrawable(R.drawable.ic_sign_pat_nosign, null);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            tv_name.setOnClickListener(v -> {
                signClickCallBack.signClick(model.getPatInHosId());
            });

        } else {
            tv_name.setOnClickListener(null);
        }

        tv_name.setCompoundDrawables(null, null, drawable, null);

        // The drip panel appears only when a drip record with a non-empty bed show number exists;
        // bindDripNruse then fills it.
        if (model.getDripNurse() != null && !TextUtils.isEmpty(model.getDripNurse().getBedShowNo())) {
            Drip_Nurse dripNurse = model.getDripNurse();
            helper.setGone(R.id.rl_bottom, true);
            bindDripNruse(helper, dripNurse);
        } else {
            helper.setGone(R.id.rl_bottom, false);
        }


        if (hasTodoWork(model, this.exeWorkType)) {
            helper.setBackgroundRes(R.id.tv_count, com.dratemex.mvp.R.drawable.round_orange);
            helper.setTextColor(R.id.tv_count, HResUtils.getIntColor(R.color.redtext3));
        } else {
            helper.setBackgroundRes(R.id.tv_count, com.dratemex.mvp.R.drawable.round_green1);
            helper.setTextColor(R.id.tv_count, HResUtils.getIntColor(R.color.white));
        }

    }

    /**
     * Both counts are strings and must parse as integers, or Integer.parseInt throws
     * NumberFormatException during binding. Work type 14 compares audit counts, so "2" of "4"
     * returns true; other modes compare execution counts.
     */
    private boolean hasTodoWork(PatientModel_Nurse model, int exeWorkType) {
        if (exeWorkType == 14) {
            return  Integer.parseInt(model.getAuditExecCount()) < Integer.parseInt(model.getAuditTotalCount());
        } else {
            return  Integer.parseInt(model.getExecCount()) < Integer.parseInt(model.getTotalCount());
        }

    }

    /**
     * Fills the drip monitor panel with the warning text, the real speed, a wave whose height and
     * color come from the progress state, and the battery level. The wave animation is started
     * again on every bind.
     */
    void bindDripNruse(BaseViewHolder helper, Drip_Nurse drip) {
        helper.setGone(R.id.rl_drip, !TextUtils.isEmpty(drip.getBedShowNo()));//床号不为空才显示
        BatteryView batteryView = helper.getView(R.id.bv_power);
        WaveView bvDrip = (WaveView) helper.getView(R.id.bv_drip);
        helper.setText(R.id.tv_warninginfo, drip.getWarningInfoDesc());
        helper.setText(R.id.tv_dripspeed, drip.getRealitySpeed());
        bvDrip.start();
        // 按进度状态设置水波的进度与颜色
        switch (drip.getProgressState()) {
            case "0":
                // 进度 = 100 - 剩余量 / 总量 * 100
                float a = 100f - (((Float.parseFloat(drip.getRealityAmount())) / (Float.parseFloat(drip.getImagineAmount()))) * 100);
                setinfusion(mContext, bvDrip, a, helper);
                bvDrip.setVisibility(View.VISIBLE);
                bvDrip.setWaveColorResource(R.color.wavecolor);
                break;
            case "1":
                bvDrip.setVisibility(View.VISIBLE);
                setinfusion(mContext, bvDrip, 10, helper);
                bvDrip.setWaveColorResource(R.color.yellowtext2);
                break;
            case "3":
                bvDrip.setVisibility(View.VISIBLE);
                bvDrip.setWaveColorResource(R.color.redtext5);
                setinfusion(mContext, bvDrip, 0, helper);
                break;
            default:
                bvDrip.setVisibility(View.GONE);
                bvDrip.setWaveColorResource(R.color.wavecolor);
                setinfusion(mContext, bvDrip, 0, helper);
                break;
        }
        // A negative level is shown as 100. Levels above 20 use powercolor; 20 or below use
        // powercolor1. A level that does not parse as an integer is caught and hides the battery
        // view. tv_power is hidden in both outcomes, so only BatteryView shows the level.
        try {
            int current = Integer.parseInt(drip.getElectricQuantity());
            if (current < 0) {
                current = 100;
            }
            //设置当前电量
            if (current > 20) {
                batteryView.setColor(mContext.getResources().getColor(R.color.powercolor));
            } else {
                batteryView.setColor(mContext.getResources().getColor(R.color.powercolor1));
            }
            batteryView.setPower(current);
            helper.setText(R.id.tv_power, current + "");


            batteryView.setVisibility(View.VISIBLE);
            helper.setGone(R.id.tv_power, false);
        } catch (Exception e) {
            e.printStackTrace();
            batteryView.setVisibility(View.GONE);
            helper.setGone(R.id.tv_power, false);
        }
    }

    /**
     * 设置进度
     *
     * @param context
     * @param view    设置进度的view
     * @param height  进度百分比
     * @param helper
     */
    void setinfusion(Context context, View view, float height, BaseViewHolder helper) {
        // The float is written as is, so 40 shows as "40.0%". The view's layout params must be
        // RelativeLayout params for the cast to succeed. A fill of 10 gives 4.8dp before
        // HResUtils.dp2px converts it.
        helper.setText(R.id.tv_drip, height + "%");
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) view.getLayoutParams(); //取控件当前的布局参数
        linearParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;// 宽度铺满
        linearParams.height = HResUtils.dp2px(((height / 100) * 48));// 高度按百分比换算，满值48dp
        view.setLayoutParams(linearParams); //应用布局参数
    }


    /**
     * 把所有adviceList放到一个list中，然后返回出来
     */
    public List<DoctorAdviceModel_Nurse> getAllSubs() {
        // Collects the sub-items of every patient header in list order. Advice entries in the data
        // list are skipped, so each advice row is collected only through its patient.
        List<DoctorAdviceModel_Nurse> all = new ArrayList<>();
        Stream.of(getData()).forEach(item -> {
            if (item.getItemType() == 0) {
                all.addAll(((PatientModel_Nurse) item).getSubItems());
            }
        });
        return all;
    }

    /**
     * 将列表中选中的设为是与否
     *
     * @param isSelect 是否选中
     * @param position 当前position
     */
    public void setSelect(boolean isSelect, int position) {
        // Acts only when the position holds a patient row. Every patient is deselected first, so
        // at most one stays selected, and then the whole list is redrawn.
        if (getItem(position).getItemType() == 0) {
            for (int j = 0; j < getData().size(); j++) {
                if (getItem(j) instanceof PatientModel_Nurse) {
                    ((PatientModel_Nurse) getItem(j)).setSelected(false);
                }
            }
            ((PatientModel_Nurse) getItem(position)).setSelected(isSelect);
            notifyDataSetChanged();
        }
    }

    /**
     * 将列表中选中的设为是与否
     * 并且设置是否扫描
     *
     * @param isSelect 是否选中
     * @param position 当前position
     */
    public void setSelectAndHasScan(boolean isSelect, int position) {
        // Same as setSelect, but the scanned flag moves with the selection, so selection and scan
        // stay on the same single patient.
        if (getItem(position).getItemType() == 0) {
            for (int j = 0; j < getData().size(); j++) {
                if (getItem(j) instanceof PatientModel_Nurse) {
                    ((PatientModel_Nurse) getItem(j)).setSelected(false);
                    ((PatientModel_Nurse) getItem(j)).setHasScan(false);
                }
            }
            ((PatientModel_Nurse) getItem(position)).setSelected(isSelect);
            ((PatientModel_Nurse) getItem(position)).setHasScan(isSelect);
            notifyDataSetChanged();
        }
    }

    /**
     * 全部设置 未选中 未扫描
     */
    public void setAllNotSelectAndHasScan() {
        // Clears both flags on every patient row and redraws the list.
        Boolean isSelect = false;
        for (int j = 0; j < getData().size(); j++) {
            if (getItem(j) instanceof PatientModel_Nurse) {
                ((PatientModel_Nurse) getItem(j)).setSelected(isSelect);
                ((PatientModel_Nurse) getItem(j)).setHasScan(isSelect);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * 将当前position设为选中并已扫描
     * 并且绑定扫码得到的数据
     *
     * @param scanCodeResultModel 扫码得到的数据
     * @param position            当前position
     */
    public void setSelectAndHasScanAndScanCodeResult(ScanCodeResultModel scanCodeResultModel, int position) {
        // Other patients get a new ScanCodeResultModel instead of keeping an old scan result. The
        // chosen patient always ends up selected and scanned, whatever flags it had before.
        if (getItem(position).getItemType() == 0) {
            for (int j = 0; j < getData().size(); j++) {
                if (getItem(j) instanceof PatientModel_Nurse) {
                    ((PatientModel_Nurse) getItem(j)).setSelected(false);
                    ((PatientModel_Nurse) getItem(j)).setHasScan(false);
                    ((PatientModel_Nurse) getItem(j)).setScanCodeResult(new ScanCodeResultModel());
                }
            }
            ((PatientModel_Nurse) getItem(position)).setSelected(true);
            ((PatientModel_Nurse) getItem(position)).setHasScan(true);
            ((PatientModel_Nurse) getItem(position)).setScanCodeResult(scanCodeResultModel);
            notifyDataSetChanged();
        }
    }

    /**
     * 将列表中选中的设为是与否
     * 并且设置是否扫描
     *
     * @param isSelect 是否选中
     * @param position 当前position
     */
    public void setChildSelectAndHasScan(boolean isSelect, int position) {
        // Applies the same single-selection rule to advice rows. It acts only on a type-1 position
        // and clears the selected and scanned flags of every other advice row.
        if (getItem(position).getItemType() == 1) {
            for (int j = 0; j < getData().size(); j++) {
                if (getItem(j) instanceof DoctorAdviceModel_Nurse) {
                    ((DoctorAdviceModel_Nurse) getItem(j)).setSelected(false);
                    ((DoctorAdviceModel_Nurse) getItem(j)).setHasScan(false);
                }
            }
            ((DoctorAdviceModel_Nurse) getItem(position)).setSelected(isSelect);
            ((DoctorAdviceModel_Nurse) getItem(position)).setHasScan(isSelect);
            notifyDataSetChanged();
        }
    }

    /**
     * 得到已经选择的的患者
     */
    public PatientModel_Nurse getSelect() {
        // Returns the first selected patient in list order, or null when none is selected; advice
        // rows never match.
        Optional<MultiItemEntity> o = Stream.of(getData()).filter(item -> {
            if (item instanceof PatientModel_Nurse) {
                return (((PatientModel_Nurse) item).getSelected());
            }
            return false;
        }).findFirst();

        if (o != null && !o.isEmpty()) {
            return (PatientModel_Nurse) o.get();
        }
        return null;
    }

    /**
     * 得到选择的索引
     */
    public int getSelectIndex() {
        // filterIndexed records each visited index, and findFirst stops at the first match, so
        // index then holds the selected patient's position. With no selection the method returns
        // 0, the same value as a selection at position 0.
        AtomicInteger index = new AtomicInteger(0);
        Optional<MultiItemEntity> selectedItem = Stream.of(getData()).filterIndexed((int i, MultiItemEntity item) -> {
            index.set(i);
            if (item instanceof PatientModel_Nurse) {
                return (((PatientModel_Nurse) item).getSelected());
            }
            return false;
        }).findFirst();
        if (selectedItem != null && !selectedItem.isEmpty()) {
            return index.get();
        }
        return 0;
    }

    /**
     * 得到已经扫描的的患者Model
     */
    public PatientModel_Nurse getHasScan() {
        // Returns the first patient marked scanned, or null when none is.
        Optional<MultiItemEntity> scannedItem = Stream.of(getData()).filter(item -> {
            if (item instanceof PatientModel_Nurse) {
                return (((PatientModel_Nurse) item).getHasScan());
            }
            return false;
        }).findFirst();
        if (scannedItem != null && !scannedItem.isEmpty()) {

            return (PatientModel_Nurse) scannedItem.get();
        }
        return null;

    }

    public void removeSubs(int i) {
        // Acts only on a patient row; an advice row at position i is left alone.
        if (getItem(i).getItemType() == 0) {
            for (int j = ((PatientModel_Nurse) getItem(i)).getSubItems().size() - 1; j >= 0; j--) {
                ((PatientModel_Nurse) getItem(i)).removeSubItem(j);
            }
        }
    }

    /**
     * 刷新已执行的数量
     */
    public void refreshPatExeStatus() {
        // This and the refresh methods below need a selected patient; getSelect returns null
        // otherwise and the calls that follow fail. The count is the number of distinct record ids
        // among rows with execStatus "35", so rows of one record count once: records A, A and B
        // all at "35" give 2. setNewData then rebinds the list with the updated header.
        PatientModel_Nurse select = getSelect();
        int i = getData().indexOf(select);
        long count = Stream.of(select.getAdviceList()).filter(item -> TextUtils.equals(item.getExecStatus(), "35")).groupBy(rsIt -> rsIt.getRecordAutoId()).count();
        ((PatientModel_Nurse) getData().get(i)).setOrderExecCount(count + "");
        setNewData(getData());
    }

    /**
     * 根据recordAutoId得到对应的orderMainId
     */
    public String getOrderMainIdByPlanId(List<DoctorAdviceModel_Nurse> data, String recordAutoId) {
        // The first row whose record id matches supplies the orderMainId. With no match, get() on
        // the empty Optional throws NoSuchElementException.
        DoctorAdviceModel_Nurse doctorAdviceModel_nurse = Stream.of(data)
                .filter(item -> TextUtils.equals(item.getRecordAutoId(), recordAutoId))
                .findFirst().get();
        return doctorAdviceModel_nurse.getOrderMainId();
    }

    /**
     * 刷新已检验的数量(执行)
     */
    public void refreshPatChecked() {
        // Stores the number of distinct record ids with isChecked "1" as the checked count. Unlike
        // the other refreshes, this one rebinds with only the patient rows, so expanded advice
        // rows are dropped from the list.
        PatientModel_Nurse select = getSelect();
        List<MultiItemEntity> data = getData();
        int i = data.indexOf(select);
        long count = Stream.of(select.getAdviceList()).filter(item ->
                TextUtils.equals(item.isChecked(), "1")).groupBy(rsIt -> rsIt.getRecordAutoId()).count();
        ((PatientModel_Nurse) data.get(i)).setCheckedCount(count + "");
        List<MultiItemEntity> newData = Stream.of(data).filter(item -> item.getItemType() == 0).toList();
        setNewData(newData);
    }

    /**
     * 刷新已调配的数量(执行)
     */
    public void refreshPatDispensed() {
        // Counts the same way on isDispensing "1" and stores the result as the dispensed count.
        PatientModel_Nurse select = getSelect();
        int i = getData().indexOf(select);
        long count = Stream.of(select.getAdviceList()).filter(item ->
                TextUtils.equals(item.isDispensing(), "1")).groupBy(rsIt -> rsIt.getRecordAutoId()).count();
        ((PatientModel_Nurse) getData().get(i)).setDispensingedCount(count + "");
        setNewData(getData());
    }


    /**
     * 刷新检验条码数量
     */
    public void refreshPatLisCheck(List<DoctorAdviceModel_Nurse> doctorAdviceModel_nurses) {
        PatientModel_Nurse select = getSelect();
        int i = getData().indexOf(select);

        // Counts distinct barcodes among the passed rows, not the selected patient's own list,
        // considering only rows with isChecked "1". Rows with barcodes X, X and Y, all checked,
        // give 2.
        long count = Stream.of(doctorAdviceModel_nurses).filter(item ->
                TextUtils.equals(item.isChecked(), "1")).groupBy(rsIt -> rsIt.getBarcode()).count();


        //设置执行标签的个数
        ((PatientModel_Nurse) getData().get(i)).setOrderExecCount(count + "");
        setNewData(getData());
    }

    /**
     * 刷新已审核的数量(执行)
     */
    public void refreshPatAudit() {
        PatientModel_Nurse select = getSelect();
        int i = getData().indexOf(select);
        // Counts distinct record ids with auditStatus "1" and stores them through
        // setAuditDispensingedCount.
        long count = Stream.of(select.getAdviceList()).filter(item -> {
            return TextUtils.equals(item.getAuditStatus(), "1");
        }).groupBy(rsIt -> rsIt.getRecordAutoId()).count();
        ((PatientModel_Nurse) getData().get(i)).setAuditDispensingedCount(count + "");
        setNewData(getData());
    }


    /**
     * 刷新已执行的数量  正常情况
     */
    public void refreshPatExeStatustimes() {
        PatientModel_Nurse select = getSelect();
        int i = getData().indexOf(select);
        List<DoctorAdviceModel_Nurse> adviceList = select.getAdviceList();
        // The key joins record id and orderMainId with "_", so rows sharing both count once.
        // execStatus must be non-null because equals is called on it.
        long count = Stream.of(adviceList).filter(item -> item.getExecStatus().equals("35"))
                .groupBy(rsIt -> rsIt.getRecordAutoId() + "_" + rsIt.getOrderMainId()).count();
        ((PatientModel_Nurse) getData().get(i)).setOrderExecCount(count + "");
        setNewData(getData());
    }

    /**
     * 刷新已执行的数量 口服的
     */
    public void refreshPatExeOralStatustimes() {
        PatientModel_Nurse select = getSelect();
        int i = getData().indexOf(select);
        List<DoctorAdviceModel_Nurse> adviceList = select.getAdviceList();
        // A self-use row counts whether or not it is executed. The self-use test runs first, so
        // such rows never reach the execStatus check.
        long count = Stream.of(adviceList).filter(item -> TextUtils.equals(item.getSelfUseFlag(), "1") || item.getExecStatus().equals("35"))
                .groupBy(rsIt -> rsIt.getRecordAutoId() + "_" + rsIt.getOrderMainId()).count();
        ((PatientModel_Nurse) getData().get(i)).setOrderExecCount(count + "");
        setNewData(getData());
    }


    /**
     * 执行次数加一
     */
    public void addPatExeTimes() {
        PatientModel_Nurse select = getSelect();
        int i = getData().indexOf(select);
        // The stored count must parse as an integer; "4" becomes "5".
        int count = Integer.parseInt(((PatientModel_Nurse) getData().get(i)).getOrderExecCount());
        count = count + 1;
        ((PatientModel_Nurse) getData().get(i)).setOrderExecCount(count + "");
        setNewData(getData());
    }

    /**
     * 计算执行次数：自用的计总次数，其余计已执行次数
     */
    public void computePatExeTimes() {
        PatientModel_Nurse select = getSelect();
        int i = getData().indexOf(select);
        AtomicInteger atomicInteger = new AtomicInteger();
        // Self-use rows add their total count and other rows their executed count, so a self-use
        // row with total 3 plus another row with 2 executions gives "5". Every count string must
        // parse as an integer.
        Stream.of(select.getAdviceList()).forEach(item -> {
            if (TextUtils.equals(item.getSelfUseFlag(), "1")) {
                atomicInteger.addAndGet(Integer.parseInt(item.getOrderTotalCount()));
            } else {
                atomicInteger.addAndGet(Integer.parseInt(item.getOrderExecCount()));
            }
        });
        ((PatientModel_Nurse) getData().get(i)).setOrderExecCount(atomicInteger + "");
        setNewData(getData());
    }

    /**
     * 刷新已执行的数量 把所有带有barcode标签的都放置在数量里面
     */
    public void refreshPatExeStatustimesByBarcode() {
        PatientModel_Nurse select = getSelect();
        int i = getData().indexOf(select);
        List<DoctorAdviceModel_Nurse> adviceList = select.getAdviceList();
        // execCount is the number of distinct barcode_orderMainId keys among executed rows, and totalCount
        // the same over all rows. Keys B1_9, B1_9 and B2_9 with only the B2 row executed give 1 of
        // 2. With no advice rows the patient is collapsed before it is removed, so its child rows
        // leave the list while the header index is still valid.
        long execCount = Stream.of(adviceList).filter(item -> item.getExecStatus().equals("35"))
                .groupBy(rsIt -> rsIt.getBarcode() + "_" + rsIt.getOrderMainId()).count();
        long totalCount = Stream.of(adviceList).groupBy(rsIt -> rsIt.getBarcode() + "_" + rsIt.getOrderMainId()).count();
        ((PatientModel_Nurse) getData().get(i)).setOrderExecCount(execCount + "");
        ((PatientModel_Nurse) getData().get(i)).setOrderTotalCount(totalCount + "");
        //如果没有数据，隐藏患者
        if (adviceList == null || adviceList.size() <= 0) {
            collapse(i);
            getData().remove(i);
        }
        setNewData(getData());
    }

    /**
     * 刷新执行次数
     */
    public void refreshPatExetimes() {
        PatientModel_Nurse select = getSelect();
        int i = getData().indexOf(select);
        // Sums each row's execTimes, so rows with 2, 1 and 0 give "3".
        int count = Stream.of(select.getAdviceList()).mapToInt(DoctorAdviceModel_Nurse::getExecTimes).sum();
        ((PatientModel_Nurse) getData().get(i)).setOrderExecCount(count + "");
        setNewData(getData());
    }


    /**
     * 刷新医嘱，不在当前列表中的忽略
     */
    public void refreshDoctorAdvice(DoctorAdviceModel_Nurse... doctorAdviceModel_nurses) {
        // Matches entries by equals on the data list. An item not found is skipped; a found one
        // replaces the stored entry at its index through setData.
        Stream.of(doctorAdviceModel_nurses).forEach(item -> {
            int indexOf = getData().indexOf(item);
            if (indexOf == -1) {
                return;
            }
            setData(indexOf, item);

        });


    }

    /**
     * 从患者中根据orderMainId找到这个subList
     */
    public List<DoctorAdviceModel_Nurse> findDoctorAdviceModel(PatientModel_Nurse item,
                                                               String recordAutoId) {
        // Uses the expandable sub-items when present and falls back to the full advice list. The
        // value passed as recordAutoId is compared with each row's orderMainId, and null is
        // returned only when both lists are null.
        List<DoctorAdviceModel_Nurse> adviceList = item.getSubItems();
        if (adviceList == null) {
            adviceList = item.getAdviceList();
        }
        if (adviceList == null) return null;

        return Stream.of(adviceList).filter(obj -> TextUtils.equals(recordAutoId, obj.getOrderMainId())).toList();

    }

    /**
     * 根据multiList 与orderMainId找到对应的subList
     */
    public List<DoctorAdviceModel_Nurse> findDoctorAdviceModelByList(List<MultiItemEntity> multiItemEntities,
                                                                     String recordAutoId) {
        // Every entity in the list must be a PatientModel_Nurse, because each is cast to read its
        // advice list. All patients' advice lists are flattened before filtering by orderMainId.
        List<DoctorAdviceModel_Nurse> adviceList = Stream.of(multiItemEntities).flatMap((item) ->
                Stream.of(((PatientModel_Nurse) item).getAdviceList()))
                .collect(Collectors.toList());
        if (adviceList == null) return null;

        return Stream.of(adviceList).filter(obj -> TextUtils.equals(recordAutoId, obj.getOrderMainId())).toList();

    }

    /**
     * 根据multiList 与recordAutoId找到对应的subList
     */
    public List<DoctorAdviceModel_Nurse> findDoctorAdviceModelByAutoId(List<MultiItemEntity> multiItemEntities,
                                                                     String recordAutoId) {
        // Flattens the advice lists the same way, then filters by each row's record id.
        List<DoctorAdviceModel_Nurse> adviceList = Stream.of(multiItemEntities).flatMap((item) ->
                Stream.of(((PatientModel_Nurse) item).getAdviceList()))
                .collect(Collectors.toList());
        if (adviceList == null) return null;

        return Stream.of(adviceList).filter(obj -> TextUtils.equals(recordAutoId, obj.getRecordAutoId())).toList();

    }

    /**
     * 根据multiList 与orderMainId找到对应的subList
     */
    public List<DoctorAdviceModel_Nurse> findDoctorAdviceModelByOrderMainId(List<MultiItemEntity> multiItemEntities,
                                                                            String orderMainId) {
        // Flattens the advice lists the same way, then filters by orderMainId.
        List<DoctorAdviceModel_Nurse> adviceList = Stream.of(multiItemEntities).flatMap((item) ->
                Stream.of(((PatientModel_Nurse) item).getAdviceList()))
                .collect(Collectors.toList());
        if (adviceList == null) return null;
        return Stream.of(adviceList).filter(obj -> TextUtils.equals(orderMainId, obj.getOrderMainId())).toList();

    }

    /**
     * 根据multiList 与barcode+orderMainId找到对应的subList
     */
    public List<DoctorAdviceModel_Nurse> findDoctorAdviceModelByBarcode(List<MultiItemEntity> multiItemEntities,
                                                                        String barcode) {
        List<DoctorAdviceModel_Nurse> adviceList = Stream.of(multiItemEntities).flatMap((item) ->
                Stream.of(((PatientModel_Nurse) item).getAdviceList()))
                .collect(Collectors.toList());
        if (adviceList == null) return null;
        // The argument must be barcode and orderMainId joined without a separator: a row with
        // barcode "B1" and orderMainId "9" matches "B19".
        return Stream.of(adviceList).filter(obj -> TextUtils.equals(barcode, obj.getBarcode() + obj.getOrderMainId())).toList();

    }

    /**
     * 根据检验multiList 与barcode+orderMainId找到对应的subList
     */
    public List<DoctorAdviceModel_Nurse> findDoctorAdviceModelByBarcodeLisCheck(List<MultiItemEntity> multiItemEntities,
                                                                                String barcode) {
        // Uses the same concatenated match, but each entity must be a PatientModel_Nurse_LisCheck,
        // and its detail list is searched.
        List<DoctorAdviceModel_Nurse> adviceList = Stream.of(multiItemEntities).flatMap((item) ->
                Stream.of(((PatientModel_Nurse_LisCheck) item).getGetPatLisCheckDetailVoList()))
                .collect(Collectors.toList());
        if (adviceList == null) return null;
        return Stream.of(adviceList).filter(obj -> TextUtils.equals(barcode, obj.getBarcode() + obj.getOrderMainId())).toList();

    }

    /**
     * 设置患者签名
     */
    public void setSignPatData(String patInHosId) {
        // Every patient row with the matching in-hospital id gets sign "1", so its next bind shows
        // the signed icon in work types 1, 5 and 7.
        Stream.of(getData()).forEach(item->{
            if(item instanceof PatientModel_Nurse){
                PatientModel_Nurse patient = ((PatientModel_Nurse) item);
                if(TextUtils.equals(patient.getPatInHosId(),patInHosId)){
                    patient.setSign("1");
                }
            }
        });

        notifyDataSetChanged();
    }





}
