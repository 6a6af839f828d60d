/*
 * Binds execution-count rows on top of MadapterProject, where rows are coloured by bed number and
 * patient name rather than order name. After the base binding it writes the execution count and
 * quantity, toggles the entrust marker, hides the dosage and quantity views, and colours the text
 * black, blue or green according to whether the order has never run, has run fewer times than its
 * frequency, or has reached that frequency.
 */
package com.dratemex.md.modules.execute.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.nurseinternet.R;
import com.cyrorel.lib.core.utils.HResUtils;

import java.math.BigDecimal;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class TendAdapterProject extends MadapterProject {

    /**
     * Passes data and totalRowNum unchanged to MadapterProject.
     */
    public TendAdapterProject(List<MultiItemEntity> data, int totalRowNum) {
        super(data, totalRowNum);
    }

    @Override
    protected void bindPatientAdviceList(BaseViewHolder helper, DoctorAdviceModel_Nurse item) {
        // Calls the base binding first so that the visibility and colour changes below take
        // precedence over it.
        super.bindPatientAdviceList(helper, item);
        LogUtil.d(item.getOrderMainId());
        // Zero executions reads "x 0次", three reads "x 3次".
        helper.setText(R.id.tv_count, "x" + " " + item.getExecTimes() + "次");

        // tv_exec, tv_quantity and tv_dosage are hidden here, although later lines still set their
        // text or colour.
        helper.setGone(R.id.tv_exec, false);
        // The tv_zhutuo marker shows only when the entrust flag is exactly "1"; TextUtils.equals
        // treats a null flag as unequal, so a null flag hides it.
        helper.setGone(R.id.tv_zhutuo,TextUtils.equals(item.getEntrustFlag(),"1"));
        helper.setGone(R.id.tv_quantity, false);
        helper.setGone(R.id.tv_dosage, false);

        helper.setGone(R.id.tv_frqTimes, true);
        // The quantity goes to tv_frqTimes with trailing zeros stripped, e.g. "1.50" shows as
        // "数量:1.5". A null or empty value gives blank text, and a non-numeric value makes the
        // BigDecimal constructor throw.
        helper.setText(R.id.tv_frqTimes, TextUtils.isEmpty(item.getQuantity()) ? "" : "数量:" + (new BigDecimal(item.getQuantity()).stripTrailingZeros().toPlainString()));

        // Never executed: bed number and patient name in blacktext6, the other fields in
        // blacktext1, and the label "未执行".
        if (item.getExecTimes() == 0) {
            helper.setTextColor(R.id.tv_bedno, HResUtils.getIntColor(R.color.blacktext6));
            helper.setTextColor(R.id.tv_patname, HResUtils.getIntColor(R.color.blacktext6));
            helper.setTextColor(R.id.tv_insertTime, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_spec, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_quantity, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_dosage, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_usageName, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_frequencyName, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_count, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_type, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_frqTimes, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_type_tend, HResUtils.getIntColor(R.color.blacktext1));

            helper.setText(R.id.tv_exec, "未执行");
        } else if (item.getExecTimes() < item.getFrequencyTimes()) {
            helper.setTextColor(R.id.tv_bedno, HResUtils.getIntColor(R.color.bluetext1));
            helper.setTextColor(R.id.tv_patname, HResUtils.getIntColor(R.color.bluetext1));
            helper.setTextColor(R.id.tv_insertTime, HResUtils.getIntColor(R.color.bluetext1));
            helper.setTextColor(R.id.tv_spec, HResUtils.getIntColor(R.color.bluetext1));
            helper.setTextColor(R.id.tv_quantity, HResUtils.getIntColor(R.color.bluetext1));
            helper.setTextColor(R.id.tv_dosage, HResUtils.getIntColor(R.color.bluetext1));
            helper.setTextColor(R.id.tv_usageName, HResUtils.getIntColor(R.color.bluetext1));
            helper.setTextColor(R.id.tv_frequencyName, HResUtils.getIntColor(R.color.bluetext1));
            helper.setTextColor(R.id.tv_count, HResUtils.getIntColor(R.color.bluetext1));
            helper.setTextColor(R.id.tv_type, HResUtils.getIntColor(R.color.bluetext1));
            helper.setTextColor(R.id.tv_frqTimes, HResUtils.getIntColor(R.color.bluetext1));
            helper.setTextColor(R.id.tv_type_tend, HResUtils.getIntColor(R.color.bluetext1));
            helper.setText(R.id.tv_exec, "已执行");
        } else if (item.getExecTimes() >= item.getFrequencyTimes()) {
            helper.setTextColor(R.id.tv_bedno, HResUtils.getIntColor(R.color.greentext2));
            helper.setTextColor(R.id.tv_patname, HResUtils.getIntColor(R.color.greentext2));
            helper.setTextColor(R.id.tv_insertTime, HResUtils.getIntColor(R.color.greentext2));
            helper.setTextColor(R.id.tv_spec, HResUtils.getIntColor(R.color.greentext2));
            helper.setTextColor(R.id.tv_quantity, HResUtils.getIntColor(R.color.greentext2));
            helper.setTextColor(R.id.tv_dosage, HResUtils.getIntColor(R.color.greentext2));
            helper.setTextColor(R.id.tv_usageName, HResUtils.getIntColor(R.color.greentext2));
            helper.setTextColor(R.id.tv_frequencyName, HResUtils.getIntColor(R.color.greentext2));
            helper.setTextColor(R.id.tv_count, HResUtils.getIntColor(R.color.greentext2));
            helper.setTextColor(R.id.tv_type, HResUtils.getIntColor(R.color.greentext2));
            helper.setTextColor(R.id.tv_frqTimes, HResUtils.getIntColor(R.color.greentext2));
            helper.setTextColor(R.id.tv_type_tend, HResUtils.getIntColor(R.color.greentext2));

            helper.setText(R.id.tv_exec, "已执行");
        } else {
            helper.setTextColor(R.id.tv_orderName, HResUtils.getIntColor(R.color.blacktext6));
            helper.setTextColor(R.id.tv_insertTime, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_spec, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_quantity, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_dosage, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_usageName, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_frequencyName, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_count, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_type, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_frqTimes, HResUtils.getIntColor(R.color.blacktext1));
            helper.setTextColor(R.id.tv_type_tend, HResUtils.getIntColor(R.color.blacktext1));
            helper.setText(R.id.tv_exec, "已执行2");
        }

    }
}
