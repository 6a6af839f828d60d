/*
 * Binds infusion patrol rows, showing the drug names, infusion speed, patient identity and last
 * patrol time. The row also has a care-level label whose text and colour come from the
 * nursing-class code. Unlike the general patrol list, there is no patrol-state label.
 */
package com.dratemex.md.modules.execute.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.PatrolModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class PatrolInfusionAdapter extends BaseQuickAdapter<PatrolModel, BaseViewHolder> {

    public PatrolInfusionAdapter(List<PatrolModel> data) {
        super(R.layout.adapter_patrol_influsion, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolModel item) {
        helper.setText(R.id.tv_drugName, item.getOrderNames());
        helper.setText(R.id.tv_drugSpeed, item.getInfusionSpeed());
        helper.setText(R.id.tv_patName, item.getPatName());
        helper.setText(R.id.tv_sex, item.getSexName());
        // Labels for the inpatient number, bed and last patrol time are joined directly to their
        // values with no separator, so a null value appears as the text "null".
        helper.setText(R.id.tv_hoscode, "住院号" + item.getPatInHosCode());
        helper.setText(R.id.tv_bed, "床号" + item.getBedNo());
        helper.setText(R.id.tv_lastTime, "最后巡视时间" + item.getTourTime());

        int color = R.color.blacktext;
        String name = "未知";

        // Same mapping as the general patrol rows: "0" to "3" give the top to third care levels
        // with matching colours; any other code, null included, gives the unknown label in black.
        if ("0".equals(item.getNursingClass())) {
            color = R.color.nursecloass0;
            name = "特级护理";
        } else if ("1".equals(item.getNursingClass())) {
            color = R.color.nursecloass1;
            name = "一级护理";
        } else if ("2".equals(item.getNursingClass())) {
            color = R.color.nursecloass2;
            name = "二级护理";
        } else if ("3".equals(item.getNursingClass())) {
            color = R.color.nursecloass3;
            name = "三级护理";
        } else {
            color = R.color.blacktext;
            name = "未知";
        }
        helper.setText(R.id.tv_nurseType, name);
        helper.setTextColor(R.id.tv_nurseType, mContext.getResources().getColor(color));


    }
}
