/*
 * Renders doctor-advice lines for an execution list from DoctorAdviceModel_Nurse.
 * bindPatientAdviceList fills the text fields and sets visibility by group marker and by which
 * fields are present. It then picks a text color and count badge by comparing executed and total
 * counts. setTextColor and setViewTextColor apply that color to a fixed set of views.
 */
package com.dratemex.md.modules.execute.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.md.modules.execute.ExeWorkType;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.nurseinternet.R;
import com.cyrorel.lib.core.utils.HResUtils;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class DoctorAdviceGroupPlanItemAdapter extends BaseQuickAdapter<DoctorAdviceModel_Nurse, BaseViewHolder> {
    /**
     * ExeWorkType category passed to the constructor, compared with LIS when setting tv_type.
     */
    int exeWorkType;

    public DoctorAdviceGroupPlanItemAdapter(List<DoctorAdviceModel_Nurse> data, int exeWorkType) {
        super(R.layout.item_infusion_advice_group, data);
        this.exeWorkType = exeWorkType;
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorAdviceModel_Nurse item) {
        bindPatientAdviceList(helper, item);
    }

    /**
     * 绑定输液单显示列表
     */
    protected void bindPatientAdviceList(BaseViewHolder holder, DoctorAdviceModel_Nurse m) {


        // Logs the record id on every bind.
        LogUtil.d(m.getRecordAutoId());

        String content = m.getRemindInfo();
        if (TextUtils.isEmpty(content)) {
            holder.setText(R.id.tv_orderName, m.getOrderName());
        } else {
            // Both spans cover only the remind text. SPAN_EXCLUSIVE_EXCLUSIVE keeps the order name
            // appended afterwards in its normal color and size.
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#EF5350")), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(0.8f), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(m.getOrderName());
            holder.setText(R.id.tv_orderName, builder);
        }
        ((TextView) holder.getView(R.id.tv_orderName)).setMaxLines(2);
        holder.setText(R.id.tv_insertTime, m.getInsertTime());
        holder.setText(R.id.tv_spec, m.getSpec());
        // Dosage shows name plus unit and stays visible only when the unit is non-empty. Otherwise
        // it is set GONE.
        holder.setText(R.id.tv_dosage, !TextUtils.isEmpty(m.getDosageUnit()) ? m.getDosageName() + m.getDosageUnit() : "");
        holder.setGone(R.id.tv_dosage, !TextUtils.isEmpty(m.getDosageUnit()));
        holder.setGone(R.id.tv_quantity, true);
        holder.setText(R.id.tv_quantity, !TextUtils.isEmpty(m.getQuantity()) ? m.getQuantity() + m.getQuantityUnit() : "");
        holder.setText(R.id.tv_type, TextUtils.equals("1", m.getOrderType()) ? "长期" : "临时");
        holder.setText(R.id.tv_group, m.getGroupStr());
        // Usage, frequency and insert time stay visible only when the group string is "┛" or
        // empty. Any other marker, such as "┓", hides them.
        boolean groupStr = TextUtils.equals(m.getGroupStr(), "┛")
                || TextUtils.isEmpty(m.getGroupStr());
        boolean groupStr1 = TextUtils.equals(m.getGroupStr(), "┓")
                || TextUtils.isEmpty(m.getGroupStr());
        holder.setGone(R.id.tv_usageName, groupStr);
        holder.setGone(R.id.tv_frequencyName, groupStr);
        holder.setGone(R.id.tv_insertTime, groupStr);

        holder.setVisible(R.id.tv_type, groupStr1 && exeWorkType != ExeWorkType.LIS);
        // tv_type is shown when the conditions above hold and the order type is non-empty, and
        // otherwise set INVISIBLE so it keeps its space.
        holder.setVisible(R.id.tv_type, groupStr1 && exeWorkType != ExeWorkType.LIS && !TextUtils.isEmpty(m.getOrderType()));
        holder.setText(R.id.tv_usageName, m.getUsageName());
        holder.setText(R.id.tv_frequencyName, m.getFrequencyName());
        // The background is reset on every bind so recycled rows start from the same color.
        holder.itemView.setBackgroundResource(R.color.white5);
        holder.setGone(R.id.tv_beizhu, !TextUtils.isEmpty(m.getMemo()));
        holder.setText(R.id.tv_beizhu, "备注：" + m.getMemo());

        // Counts are compared as strings, and equality is checked first. "3" of "3" is green, "0"
        // of "3" is black, "2" of "3" is blue, and "0" of "0" is green.
        if (TextUtils.equals(m.getOrderExecCount(), m.getOrderTotalCount())) {
            setTextColor(holder, R.color.greentext2);
            holder.setBackgroundRes(R.id.tv_group_count, com.dratemex.mvp.R.drawable.round_stroke_green);
        } else if (TextUtils.equals(m.getOrderExecCount(), "0")) {
            setTextColor(holder, R.color.blacktext1);
            holder.setBackgroundRes(R.id.tv_group_count, com.dratemex.mvp.R.drawable.round_stroke_black);

        } else {
            setTextColor(holder, R.color.bluetext2);
            holder.setBackgroundRes(R.id.tv_group_count, com.dratemex.mvp.R.drawable.round_stroke_blue);
        }
    }


    /**
     * Applies one color resource to nine text views. tv_group_count only gets the background
     * chosen above.
     */
    void setTextColor(BaseViewHolder holder, Integer color) {
        setViewTextColor(holder, color,
                R.id.tv_orderName, R.id.tv_insertTime, R.id.tv_spec, R.id.tv_quantity, R.id.tv_usageName,
                R.id.tv_frequencyName, R.id.tv_type, R.id.tv_dosage, R.id.tv_group);
    }


    /**
     * Each view id gets the color that HResUtils.getIntColor resolves from the color resource
     * passed in.
     */
    void setViewTextColor(BaseViewHolder holder, Integer color, Integer... resId) {

        Stream.of(resId).forEach(f -> holder.setTextColor(f, HResUtils.getIntColor(color)));


    }


}
