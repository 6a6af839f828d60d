/*
 * Extends Madapter for the infusion screen and changes only how a patient's advice row is bound.
 * The base binding runs first. Then three base fields are hidden and an executed/total counter is
 * shown, coloured by progress.
 */
package com.dratemex.md.modules.execute.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.nurseinternet.R;

import java.util.List;

/**
 * 输液处重写adapter
 */

public class InfusionNewAdapter extends Madapter {
    public InfusionNewAdapter(List<MultiItemEntity> data, int exeWorkType) {

        super(data, exeWorkType);
    }

    @Override
    protected void bindPatientAdviceList(BaseViewHolder helper, DoctorAdviceModel_Nurse doctorAdvice) {
        // Runs before the changes below so that these visibility and colour settings win over
        // whatever the base binding set.
        super.bindPatientAdviceList(helper, doctorAdvice);
        // setGone with false removes the views from layout entirely instead of leaving blank
        // space.
        helper.setGone(R.id.tv_frequencytimestr, false);
        helper.setGone(R.id.tv_planid, false);
        helper.setGone(R.id.tv_exec, false);

        // setVisible toggles VISIBLE/INVISIBLE, so the counter keeps its space even on rows where
        // isBottom is false.
        helper.setVisible(R.id.tv_group_count, isBottom(doctorAdvice));
        helper.setText(R.id.tv_group_count,doctorAdvice.getOrderExecCount() + "/" + doctorAdvice.getOrderTotalCount());
        // Counts are compared as strings. "3/3" is green and "0/3" is black; any other mix such as
        // "1/3" is blue. "0/0" matches the first test and is green.
        if (TextUtils.equals(doctorAdvice.getOrderExecCount(), doctorAdvice.getOrderTotalCount())) {
            setTextColor(helper, R.color.greentext2);
            helper.setBackgroundRes(R.id.tv_group_count, com.dratemex.mvp.R.drawable.round_stroke_green);
        } else if (TextUtils.equals(doctorAdvice.getOrderExecCount(), "0")) {
            setTextColor(helper, R.color.blacktext1);
            helper.setBackgroundRes(R.id.tv_group_count, com.dratemex.mvp.R.drawable.round_stroke_black);
        } else {
            setTextColor(helper, R.color.bluetext2);
            helper.setBackgroundRes(R.id.tv_group_count, com.dratemex.mvp.R.drawable.round_stroke_blue);
        }
    }
}
