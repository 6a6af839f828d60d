/*
 * Renders patient history entries as a two-sided timeline with BaseQuickAdapter. Outpatient
 * entries put the time on the left and the description in a box on the right, with a green dot.
 * Inpatient and discharge entries swap the sides and use an orange dot.
 */
package com.dratemex.md.modules.patient.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.PatHistoryModel;
import com.dratemex.nurseinternet.R;
import com.cyrorel.lib.core.utils.HResUtils;

import java.util.List;

/**
 * 患者历史记录列表adapter
 */
public class PatHistoryAdapter extends BaseQuickAdapter<PatHistoryModel, BaseViewHolder> {

    /**
     * @param list 历史记录列表
     */
    public PatHistoryAdapter(List<PatHistoryModel> list) {
        super(R.layout.adapter_pat_history, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatHistoryModel model) {

        // The iv_time visibility depends only on whether this row is at adapter position 0, so the
        // first row differs from all later rows.
        helper.setGone(R.id.iv_time, helper.getAdapterPosition() == 0);
        TextView tvHistoryLeft = helper.getView(R.id.tv_history_left);
        TextView tvHistoryRight = helper.getView(R.id.tv_history_right);
        // isMz is compared as a String. Only "1" takes the outpatient layout, and null or any
        // other value takes the inpatient one. Both branches set every text, background, color and
        // size, so a recycled row never keeps the other branch's style.
        if (TextUtils.equals(model.isMz(), "1")) {//门急诊
            helper.setText(R.id.tv_history_left, model.getPatInTime());
            helper.setText(R.id.tv_history_right, model.getPatInDescribe());
            helper.setBackgroundRes(R.id.tv_history_left, R.color.white);
            helper.setBackgroundRes(R.id.tv_history_right, R.drawable.box2);
            helper.setTextColor(R.id.tv_history_left, HResUtils.getIntColor(R.color.blacktext3));
            helper.setTextColor(R.id.tv_history_right, HResUtils.getIntColor(R.color.white));
            // The float overload of setTextSize uses sp units, so the time text is 12 sp and the
            // description 14 sp.
            tvHistoryLeft.setTextSize(12f);
            tvHistoryRight.setTextSize(14f);
            helper.setImageResource(R.id.iv_dot, R.drawable.green);
        } else {//住院 出院
            helper.setText(R.id.tv_history_left, model.getPatInDescribe());
            helper.setText(R.id.tv_history_right, model.getPatInTime());
            helper.setBackgroundRes(R.id.tv_history_left, R.drawable.box);
            helper.setBackgroundRes(R.id.tv_history_right, R.color.white);
            helper.setTextColor(R.id.tv_history_left, HResUtils.getIntColor(R.color.white));
            helper.setTextColor(R.id.tv_history_right, HResUtils.getIntColor(R.color.blacktext3));
            tvHistoryLeft.setTextSize(14f);
            tvHistoryRight.setTextSize(12f);
            helper.setImageResource(R.id.iv_dot, R.drawable.orange);
        }
    }
}
