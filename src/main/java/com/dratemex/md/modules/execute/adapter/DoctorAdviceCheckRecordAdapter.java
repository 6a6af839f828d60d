/*
 * Lists advice check records from DoctorAdviceRecordNurseModel. Each row shows the executing
 * nurse's name and the checked time.
 */
package com.dratemex.md.modules.execute.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.DoctorAdviceRecordNurseModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class DoctorAdviceCheckRecordAdapter extends BaseQuickAdapter<DoctorAdviceRecordNurseModel, BaseViewHolder> {

    public DoctorAdviceCheckRecordAdapter(List<DoctorAdviceRecordNurseModel> data) {
        super(R.layout.item_doctor_advice_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorAdviceRecordNurseModel item) {

        // Both fields are set on every bind, so a recycled row never shows stale values.
        helper.setText(R.id.tv_msg, item.getExeNurseName());
        helper.setText(R.id.tv_time, item.getCheckedTime());


    }
}
