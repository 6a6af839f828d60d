/*
 * Extends Madapter's advice-row binding to show how often each nursing order has been executed.
 * After the base binding it writes the execution count and quantity, shows or hides the baby name,
 * and colours the row's text by comparing the execution count with the frequency: black when never
 * executed, blue when partly done, green when the frequency is reached or exceeded.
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

public class TendAdapter extends Madapter {

    /**
     * Passes data and totalRowNum unchanged to Madapter.
     */
    public TendAdapter(List<MultiItemEntity> data, int totalRowNum) {
        super(data, totalRowNum);
    }

    @Override
    protected void bindPatientAdviceList(BaseViewHolder helper, DoctorAdviceModel_Nurse item) {
        // The base binding runs first so every visibility, text and colour setting below overrides
        // what Madapter put on the shared row views.
        super.bindPatientAdviceList(helper, item);
        LogUtil.d(item.getOrderMainId());
        // For 3 executions the count reads "x 3次".
        helper.setText(R.id.tv_count, "x"+" "+item.getExecTimes() + "次");

        // The execution label and the plain quantity view are hidden here; tv_exec still receives
        // its text in the branches below.
        helper.setGone(R.id.tv_exec,false);
        helper.setGone(R.id.tv_quantity,false);

        helper.setGone(R.id.tv_frqTimes,true);
        // The quantity is shown in tv_frqTimes instead, with trailing zeros stripped: "2.500"
        // becomes "2.5", and "10.0" becomes "10" because toPlainString avoids the "1E+1" form. A
        // null or empty quantity gives empty text, while a non-numeric one makes the BigDecimal
        // constructor throw NumberFormatException.
        helper.setText(R.id.tv_frqTimes, TextUtils.isEmpty(item.getQuantity()) ? "" : "数量:" + (new BigDecimal(item.getQuantity()).stripTrailingZeros().toPlainString()));
        // Both branches set visibility and text because row views are recycled; without the else
        // branch a baby name from an earlier item would remain on this row.
        if (!TextUtils.isEmpty(item.getBabyName())){
            helper.setGone(R.id.tv_babyname,true);
            helper.setText(R.id.tv_babyname,"【"+item.getBabyName()+"】");
        }else {
            helper.setGone(R.id.tv_babyname,false);
            helper.setText(R.id.tv_babyname,"");
        }
        // Zero executions: the order name in blacktext6, the other fields in blacktext1, and the
        // label "未执行".
        if (item.getExecTimes()==0){
            helper.setTextColor(R.id.tv_orderName, HResUtils.getIntColor( R.color.blacktext6));
            helper.setTextColor(R.id.tv_insertTime, HResUtils.getIntColor( R.color.blacktext1));
            helper.setTextColor(R.id.tv_spec, HResUtils.getIntColor( R.color.blacktext1));
            helper.setTextColor(R.id.tv_quantity, HResUtils.getIntColor( R.color.blacktext1));
            helper.setTextColor(R.id.tv_dosage, HResUtils.getIntColor( R.color.blacktext1));
            helper.setTextColor(R.id.tv_usageName, HResUtils.getIntColor( R.color.blacktext1));
            helper.setTextColor(R.id.tv_frequencyName, HResUtils.getIntColor( R.color.blacktext1));
            helper.setTextColor(R.id.tv_count, HResUtils.getIntColor( R.color.blacktext1));
            helper.setTextColor(R.id.tv_type, HResUtils.getIntColor( R.color.blacktext1));
            helper.setTextColor(R.id.tv_frqTimes, HResUtils.getIntColor( R.color.blacktext1));
            helper.setTextColor(R.id.tv_type_tend, HResUtils.getIntColor( R.color.blacktext1));

            helper.setText(R.id.tv_exec, "未执行");
        }else if (item.getExecTimes() < item.getFrequencyTimes()) {
            helper.setTextColor(R.id.tv_orderName, HResUtils.getIntColor( R.color.bluetext1));
            helper.setTextColor(R.id.tv_insertTime, HResUtils.getIntColor( R.color.bluetext1));
            helper.setTextColor(R.id.tv_spec, HResUtils.getIntColor( R.color.bluetext1));
            helper.setTextColor(R.id.tv_quantity, HResUtils.getIntColor( R.color.bluetext1));
            helper.setTextColor(R.id.tv_dosage, HResUtils.getIntColor( R.color.bluetext1));
            helper.setTextColor(R.id.tv_usageName, HResUtils.getIntColor( R.color.bluetext1));
            helper.setTextColor(R.id.tv_frequencyName, HResUtils.getIntColor( R.color.bluetext1));
            helper.setTextColor(R.id.tv_count, HResUtils.getIntColor( R.color.bluetext1));
            helper.setTextColor(R.id.tv_type, HResUtils.getIntColor( R.color.bluetext1));
            helper.setTextColor(R.id.tv_frqTimes, HResUtils.getIntColor( R.color.bluetext1));
            helper.setTextColor(R.id.tv_type_tend, HResUtils.getIntColor( R.color.bluetext1));
            helper.setText(R.id.tv_exec, "已执行");
        }else if (item.getExecTimes() >= item.getFrequencyTimes()){
            helper.setTextColor(R.id.tv_orderName, HResUtils.getIntColor( R.color.greentext2));
            helper.setTextColor(R.id.tv_insertTime, HResUtils.getIntColor( R.color.greentext2));
            helper.setTextColor(R.id.tv_spec, HResUtils.getIntColor( R.color.greentext2));
            helper.setTextColor(R.id.tv_quantity, HResUtils.getIntColor( R.color.greentext2));
            helper.setTextColor(R.id.tv_dosage, HResUtils.getIntColor( R.color.greentext2));
            helper.setTextColor(R.id.tv_usageName, HResUtils.getIntColor( R.color.greentext2));
            helper.setTextColor(R.id.tv_frequencyName, HResUtils.getIntColor( R.color.greentext2));
            helper.setTextColor(R.id.tv_count, HResUtils.getIntColor( R.color.greentext2));
            helper.setTextColor(R.id.tv_type, HResUtils.getIntColor( R.color.greentext2));
            helper.setTextColor(R.id.tv_frqTimes, HResUtils.getIntColor( R.color.greentext2));
            helper.setTextColor(R.id.tv_type_tend, HResUtils.getIntColor( R.color.greentext2));

            helper.setText(R.id.tv_exec, "已执行");
        }else  {
            helper.setTextColor(R.id.tv_orderName, HResUtils.getIntColor( R.color.blacktext6));
            helper.setTextColor(R.id.tv_insertTime, HResUtils.getIntColor( R.color.blacktext1));
            helper.setTextColor(R.id.tv_spec, HResUtils.getIntColor( R.color.blacktext1));
            helper.setTextColor(R.id.tv_quantity, HResUtils.getIntColor( R.color.blacktext1));
            helper.setTextColor(R.id.tv_dosage, HResUtils.getIntColor( R.color.blacktext1));
            helper.setTextColor(R.id.tv_usageName, HResUtils.getIntColor( R.color.blacktext1));
            helper.setTextColor(R.id.tv_frequencyName, HResUtils.getIntColor( R.color.blacktext1));
            helper.setTextColor(R.id.tv_count, HResUtils.getIntColor( R.color.blacktext1));
            helper.setTextColor(R.id.tv_type, HResUtils.getIntColor( R.color.blacktext1));
            helper.setTextColor(R.id.tv_frqTimes, HResUtils.getIntColor( R.color.blacktext1));
            helper.setTextColor(R.id.tv_type_tend, HResUtils.getIntColor( R.color.blacktext1));
            helper.setText(R.id.tv_exec, "已执行2");
        }

    }
}
