/*
 * Binds one execution record inside the plan-item adapter's nested list: who acted and when, a
 * puncture marker, and a finish block. The constructor's exeWorkType picks the fields. Types 2 and
 * 16 use the checking data, 14 uses the audit data, and all others use the executing nurse and
 * execution time. convert only forwards to the protected bindPatientAdviceRecordList.
 */
package com.dratemex.md.modules.execute.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.DoctorAdviceRecordNurseModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

/**
 * 输液医嘱三级适配器
 */
public class DoctorAdviceRecordsAdapter extends BaseQuickAdapter<DoctorAdviceRecordNurseModel, BaseViewHolder> {
    int exeWorkType;
    public DoctorAdviceRecordsAdapter(List<DoctorAdviceRecordNurseModel> list,  int exeWorkType) {
        super(R.layout.item_infusion_advice_record, list);
        this.exeWorkType=exeWorkType;
    }
    @Override
    protected void convert(final BaseViewHolder helper, final DoctorAdviceRecordNurseModel item) {
        bindPatientAdviceRecordList(helper,item);
    }
    protected void bindPatientAdviceRecordList(final BaseViewHolder helper, final DoctorAdviceRecordNurseModel item) {
        // Work type 2 shows the executing nurse and the checked time. When a second checking nurse
        // is recorded, the name becomes a pair, e.g. "A/B".
        if (exeWorkType==2){
            helper.setText(R.id.tv_record,item.getExeNurseName());
            helper.setText(R.id.tv_time,item.getCheckedTime());

            if (exeWorkType == 2 && !TextUtils.isEmpty(item.getSecondCheckNurseName())) {
                helper.setText(R.id.tv_record, item.getExeNurseName() + "/" + item.getSecondCheckNurseName());
            }

        }else if (exeWorkType == 16){
            // Work type 16 shows the same nurse and checked time as type 2. The inner test needs
            // type 2, so no second-checker pair is ever added here.
            helper.setText(R.id.tv_record,item.getExeNurseName());
            helper.setText(R.id.tv_time,item.getCheckedTime());

            if (exeWorkType == 2 && !TextUtils.isEmpty(item.getSecondCheckNurseName())) {
                helper.setText(R.id.tv_record, item.getExeNurseName() + "/" + item.getSecondCheckNurseName());
            }

        }else if (exeWorkType == 3) {

            helper.setText(R.id.tv_record, item.getExeNurseName());
            helper.setText(R.id.tv_time, item.getExeTime());

        } else if (exeWorkType == 14) {
            // For work type 14 the two views swap roles: tv_time gets the audit nurse's name and
            // tv_record gets the labelled audit time.
            helper.setText(R.id.tv_time, item.getAuditNurseName());
            helper.setText(R.id.tv_record, "【配药审核】：" + item.getAuditDatetime());

        } else if (exeWorkType == 4) {
            helper.setText(R.id.tv_record, item.getExeNurseName());
            helper.setText(R.id.tv_time, item.getExeTime());

        } else {
            helper.setText(R.id.tv_record, item.getExeNurseName());
            helper.setText(R.id.tv_time, item.getExeTime());
        }

        // The puncture marker shows only when isPuncture is exactly "1".
        helper.setGone(R.id.tv_puncture, TextUtils.equals("1", item.isPuncture()));

        // A finished record (flagFinish "1") reveals the stop block with the finishing nurse and
        // time. The else branch hides it again, which matters because holders are reused across
        // records.
        if (TextUtils.equals(item.getFlagFinish(), "1")) {
            helper.setGone(R.id.rl_record_stop, true);
            helper.setText(R.id.tv_stop_record, item.getFinishNurseName());
            helper.setText(R.id.tv_stop_time, item.getFinishTime());
        } else {
            helper.setGone(R.id.rl_record_stop, false);
        }
    }
}
