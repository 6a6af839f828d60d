/*
 * Adds a selection checkbox to the doctor-advice row with its own layout: after the base binding,
 * tv_check shows the checked or unchecked icon from clientFlagCheck.
 */
package com.dratemex.md.modules.execute.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class DoctorAdviceItemSelectAdapter extends DoctorAdviceItemAdapter {



    public DoctorAdviceItemSelectAdapter(List<DoctorAdviceModel_Nurse> data, int exeWorkType) {
        super(R.layout.item_infusion_advice_select, data, exeWorkType);
    }


    @Override
    protected void bindPatientAdviceList(BaseViewHolder helper, DoctorAdviceModel_Nurse item) {
        super.bindPatientAdviceList(helper, item);
        helper.setImageResource(R.id.tv_check, item.getClientFlagCheck() ? com.dratemex.mvp.R.drawable.ic_check_true : com.dratemex.mvp.R.drawable.ic_check_false);
        // Only a group's top row, or an ungrouped row, shows the box; other rows keep its space as
        // INVISIBLE.
        helper.setVisible(R.id.tv_check, isFlagTop(item));
    }
}
