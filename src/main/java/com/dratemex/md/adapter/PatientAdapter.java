/*
 * Fills item_patient rows from PatientModel consultation records; BaseQuickAdapter calls convert
 * once for each bound row. It writes the patient details, maps CONSULT_STATE to a colored status
 * label and reformats START_DATE for display. ctx is kept only to resolve colors.
 */
package com.dratemex.md.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.im.util.DateUtil;
import com.dratemex.model.PatientModel;
import com.dratemex.nurseinternet.R;

import java.util.Date;
import java.util.List;

public class PatientAdapter extends BaseQuickAdapter<PatientModel, BaseViewHolder> {


    Context ctx;

    public PatientAdapter(Context ctx, List<PatientModel> data) {
        super(R.layout.item_patient, data);
        this.ctx = ctx;

    }

    @Override
    protected void convert(BaseViewHolder helper, PatientModel item) {

        helper.setText(R.id.tv_name, item.getUSER_NAME());
        helper.setText(R.id.tv_sex_name, item.getSEX());
        // Appending an empty string turns the age into text, so setText shows it as characters.
        helper.setText(R.id.tv_age, item.getAGE() + "");
        helper.setText(R.id.tv_content, item.getDESCRIPTION());
        // Status is shown only when a start date exists. The else branch blanks the label and
        // resets its color so a recycled row does not keep an old label. For example, state "1"
        // gives the pending label in bluetext2. "5", "6", "7" or "12" give the ended label in
        // redtext1. Any other state, such as "3", gives the in-progress label in greentext1.
        if(!TextUtils.isEmpty(item.getSTART_DATE())) {
            if (item.getCONSULT_STATE().equals("1")) {
                helper.setText(R.id.tv_state, "待接诊");
                helper.setTextColor(R.id.tv_state,ctx.getResources().getColor(R.color.bluetext2));
            } else if (item.getCONSULT_STATE().equals("5") || item.getCONSULT_STATE().equals("6")
                    || item.getCONSULT_STATE().equals("7") || item.getCONSULT_STATE().equals("12")) {
                helper.setText(R.id.tv_state, "已结束");
                helper.setTextColor(R.id.tv_state,ctx.getResources().getColor(R.color.redtext1));
            } else {
                helper.setText(R.id.tv_state, "接诊中");
                helper.setTextColor(R.id.tv_state,ctx.getResources().getColor(R.color.greentext1));
            }
        }else{
            helper.setText(R.id.tv_state, "");
            helper.setTextColor(R.id.tv_state,ctx.getResources().getColor(R.color.blacktext1));
        }
        // The timestamp is parsed with the full pattern down to seconds. It is shown again with a
        // two-digit year, dot separators and no seconds.
        Date date = DateUtil.str2Date(item.getSTART_DATE(), "yyyy-MM-dd HH:mm:ss");
        helper.setText(R.id.tv_time, DateUtil.date2Str(date, "yy.MM.dd HH:mm"));


    }


}
