/*
 * Renders oral-medication advice rows by running the parent class's advice binding first and then
 * changing its output. It hides three detail views and shows an executed/total group badge whose
 * colour shows progress. Because the super call runs first, every setting here overrides what the
 * parent set on the same views.
 */
package com.dratemex.md.modules.execute.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.nurseinternet.R;

import java.util.List;

/**
 * 口服药
 */
public class OralNewAdapter extends Madapter {

    public OralNewAdapter(List<MultiItemEntity> data, int color) {
        super(data, color);
    }

    @Override
    protected void bindPatientAdviceList(BaseViewHolder holder, final DoctorAdviceModel_Nurse item) {
        super.bindPatientAdviceList(holder, item);

        // Hides frequency, plan id and execution views for oral rows; these calls must stay after
        // the super call or the parent's binding would win.
        holder.setGone(R.id.tv_frequencytimestr,false);
        holder.setGone(R.id.tv_planid,false);
        holder.setGone(R.id.tv_exec,false);

        //计划组
        holder.setVisible(R.id.tv_group_count, isBottom(item));
        // Both counts are shown as strings, e.g. "2/3".
        holder.setText(R.id.tv_group_count, item.getOrderExecCount() + "/" + item.getOrderTotalCount());
        // Counts are compared as text: equal means the group is done (green), "0" executed means
        // none done (black), anything else is partial (blue). For example 2/3 is blue and 3/3 is
        // green; 0/0 is green because equality is tested first.
        if (TextUtils.equals(item.getOrderExecCount(), item.getOrderTotalCount())) {
            setTextColor(holder, R.color.greentext2);
            holder.setBackgroundRes(R.id.tv_group_count, com.dratemex.mvp.R.drawable.round_stroke_green);
        } else if (TextUtils.equals(item.getOrderExecCount(), "0")) {
            setTextColor(holder, R.color.blacktext1);
            holder.setBackgroundRes(R.id.tv_group_count, com.dratemex.mvp.R.drawable.round_stroke_black);
        } else {
            setTextColor(holder, R.color.bluetext2);
            holder.setBackgroundRes(R.id.tv_group_count, com.dratemex.mvp.R.drawable.round_stroke_blue);
        }

    }


}
