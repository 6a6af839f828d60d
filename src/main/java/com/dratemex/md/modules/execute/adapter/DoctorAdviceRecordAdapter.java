/*
 * Lists an order's execution records, one row each, as a nurse name plus a time in the
 * item_doctor_advice_record layout. The exeWorkType given at construction picks which pair of
 * fields fills the row.
 */
package com.dratemex.md.modules.execute.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.DoctorAdviceRecordNurseModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class DoctorAdviceRecordAdapter extends BaseQuickAdapter<DoctorAdviceRecordNurseModel, BaseViewHolder> {
    int exeWorkType;

    public DoctorAdviceRecordAdapter(List<DoctorAdviceRecordNurseModel> list, int exeWorkType) {
        super(R.layout.item_doctor_advice_record, list);
        this.exeWorkType = exeWorkType;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DoctorAdviceRecordNurseModel item) {
        // Work type 14 shows the audit nurse and audit time; every other type shows the executing
        // nurse and execution time.
        if(exeWorkType == 14){
            helper.setText(R.id.tv_msg, item.getAuditNurseName());
            helper.setText(R.id.tv_time, item.getAuditDatetime());
        }else{
            helper.setText(R.id.tv_msg, item.getExeNurseName());
            helper.setText(R.id.tv_time, item.getExeTime());
        }
    }

    //执行方式：
    private String castExeTypeText(String execType) {
        // Null or empty input returns "" before the switch, because switching on a null String
        // throws NullPointerException. Codes outside "0" to "8" also end with "", e.g. "9" gives
        // "".
        if (TextUtils.isEmpty(execType)) {
            return "";
        }
        String s = "";
        switch (execType) {
            case "0":
                s = "输液";
                break;
            case "1":
                s = "静滴";
                break;
            case "2":
                s = "注射";
                break;
            case "3":
                s = "雾化";
                break;
            case "4":
                s = "口服";
                break;
            case "5":
                s = "皮试";
                break;
            case "6":
                s = "检验";
                break;
            case "7":
                s = "输血";
                break;
            case "8":
                s = "护理";
                break;
        }
        return s;
    }
}
